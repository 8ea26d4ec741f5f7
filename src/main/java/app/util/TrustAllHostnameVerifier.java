/*
 * HostnameVerifier that passes each check straight to the platform's default verifier.
 */
package app.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * TrustAllHostnameVerifier checks each hostname with the platform's default verifier.
 */
public class TrustAllHostnameVerifier implements HostnameVerifier {
    /**
     * Captured once when the class loads, so a later setDefaultHostnameVerifier call does not
     * change it.
     */
    private static final HostnameVerifier DEFAULT = HttpsURLConnection.getDefaultHostnameVerifier();

    /** Accepts a hostname only when the server's certificate is for it. */
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return DEFAULT.verify(hostname, session);
    }
}
