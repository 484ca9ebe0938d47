/*
 * Sets process-wide HttpsURLConnection defaults. The hostname verifier becomes
 * AcceptAllHostnameVerifier.INSTANCE. The socket factory comes from a TLS context built on the
 * trust managers shared through TrustAllManager. That shared array is created on the first install
 * and reused by later ones.
 */
package com.alritix.download;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * SSL configurator
 */
public final class SslConfigurator
{
	private SslConfigurator() {}

	public SslConfigurator(DefaultConstructorMarker marker)
	{
		this();
	}
	
	public final void install() 
	{
		// The defaults apply to HTTPS connections created after this call.
		HttpsURLConnection.setDefaultHostnameVerifier(AcceptAllHostnameVerifier.INSTANCE);

		SSLContext sslContext = null;

		// An array set earlier through setTrustManagers is kept and used as it is.
		if (TrustAllManager.getTrustManagers() == null)
		{
			TrustAllManager.setTrustManagers(new TrustManager[]{ new TrustAllManager() });
		}

		try
		{
			sslContext = SSLContext.getInstance("TLS");
			if (sslContext != null)
			{
				sslContext.init(null, TrustAllManager.getTrustManagers(), new SecureRandom());
			}
		}
		catch (NoSuchAlgorithmException e)
		{
			// Failures are printed and not rethrown, so install returns normally.
			e.printStackTrace();
		}
		catch (KeyManagementException e)
		{
			e.printStackTrace();
		}

		HttpsURLConnection.setDefaultSSLSocketFactory((sslContext != null) ? sslContext.getSocketFactory() : null);
	}
}
