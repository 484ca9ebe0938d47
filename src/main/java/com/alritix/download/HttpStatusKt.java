/*
 * Helpers that treat any 2xx response code as success, turning the connection's checked
 * IOException into an undeclared throw.
 */
package com.alritix.download;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * HTTP status helpers
 *  
 */
public final class HttpStatusKt
{
	public static final boolean isSucceedStatusCode(int code)
	{
		// Inclusive 2xx range: 204 passes, 199 and 300 fail.
		return (code >= 200) && (code <= 299);
	}

	public static final boolean isSucceedStatus(HttpURLConnection conn)
	{
		try
		{
			// getResponseCode returns -1 for a reply that is not valid HTTP, which counts as
			// failure.
			return isSucceedStatusCode(conn.getResponseCode());
		}
		catch (IOException e)
		{
			throw sneakyThrow(e);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
