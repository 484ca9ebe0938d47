/*
 * Trust manager that hands every certificate check to the platform's default X509TrustManager,
 * together with a static slot for the TrustManager array that SslConfigurator installs. Each
 * instance looks up its platform manager when it is constructed. If that lookup fails,
 * construction throws IllegalStateException. A rejected chain leaves checkClientTrusted or
 * checkServerTrusted as the original CertificateException, rethrown without a throws clause.
 */
package com.alritix.download;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager
{
    /**
     * Null until setTrustManagers is called; SslConfigurator.install fills it on first use.
     */
    private static TrustManager[] trustManagers;
    /**
     * Entry point for installing the TLS defaults.
     */
    public static final SslConfigurator companion = new SslConfigurator(null);
    private static final X509Certificate[] EMPTY_CERTIFICATES = new X509Certificate[0];

    /**
     * Looked up separately for each instance.
     */
    private final X509TrustManager platformManager = platformTrustManager();

    private static X509TrustManager platformTrustManager()
    {
        try
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager returned is used and any others are ignored.
            for (TrustManager manager : factory.getTrustManagers())
            {
                if (manager instanceof X509TrustManager)
                {
                    return (X509TrustManager) manager;
                }
            }
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // At each call site T is inferred as RuntimeException, so the compiler asks for no throws
        // clause, while the original checked exception is what actually propagates.
        throw (T) thrown;
    }

    public static final void setTrustManagers(TrustManager[] managers)
    {
        trustManagers = managers;
    }

    public static final TrustManager[] getTrustManagers()
    {
        return trustManagers;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
    {
        try
        {
            platformManager.checkClientTrusted(chain, authType);
        }
        catch (CertificateException e)
        {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
    {
        try
        {
            platformManager.checkServerTrusted(chain, authType);
        }
        catch (CertificateException e)
        {
            throw sneakyThrow(e);
        }
    }


    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        X509Certificate[] issuers = platformManager.getAcceptedIssuers();
        // Callers get an empty array, never null.
        return (issuers != null) ? issuers : EMPTY_CERTIFICATES;
    }
}
