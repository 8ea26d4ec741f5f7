package app.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * TrustAllHostnameVerifier is an unsafe hostname verifier that accepts every host.
 */
public class TrustAllHostnameVerifier implements HostnameVerifier {
    /** Accepts every hostname. */
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
