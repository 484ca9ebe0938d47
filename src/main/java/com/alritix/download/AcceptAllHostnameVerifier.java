/*
 * Hostname check that passes every call to the default verifier HttpsURLConnection held when this
 * class was initialized.
 */
package com.alritix.download;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier
{
    public static final AcceptAllHostnameVerifier INSTANCE = new AcceptAllHostnameVerifier();

    /**
     * Read once at class initialization; when install first touches INSTANCE this runs before its
     * setDefaultHostnameVerifier call, so it holds the earlier default.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session)
    {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
