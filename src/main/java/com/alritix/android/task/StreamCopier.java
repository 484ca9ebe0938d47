package com.alritix.android.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * 將回應串流寫入下載檔案
 *
 */
final class StreamCopier extends Lambda implements Function1 {
	final FileOutputStream output;


	StreamCopier(FileOutputStream stream)
	{
		super(1);
		
		output = stream;
	}


	/**
	 * Copies in 10240-byte chunks until end of stream, flushing each chunk. The output is closed
	 * here only after a full copy; the input is left to the caller. A read or write error is
	 * thrown on as an UncheckedIOException, so the download counts as failed.
	 */
	public final void copy(InputStream aResponse) 
	{
		final byte[] buffer = new byte[10240];
		
		try 
		{
			int bytesRead;
			
			while ((bytesRead = aResponse.read(buffer)) >= 0) 
			{
				// write bytes to file
				output.write(buffer, 0, bytesRead);
				output.flush();
			}
			
			output.close();
		}
		catch (IOException e) 
		{
			throw new UncheckedIOException(e);
		}
	}
	
	
	@Override
	public Object invoke(Object response)
	{
		copy((InputStream) response);
		
		return Unit.INSTANCE;
	}
}
