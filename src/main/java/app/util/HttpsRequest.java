/*
 * HTTPS subclass of HttpRequest: configureConnection gives each opened connection a socket factory
 * from a newly initialised SSLContext before connectWithProxy applies timeouts, headers and body.
 */
package app.util;

import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/** HTTPS implementation of {@link HttpRequest}. */
public class HttpsRequest extends HttpRequest {

    private HttpsURLConnection secureConnection = null;

    /**
     * Creates an HTTPS HttpRequest.
     * @param url	Target URL.
     */
    public HttpsRequest(String url) {
        super(url);
    }

    @Override
    public boolean disconnect() {
        if (secureConnection != null) secureConnection.disconnect();
        return true;
    }

    /** Installs an SSL socket factory backed by the platform's default trust managers. */
    @Override
    public void configureConnection() {
        try {
            // connectWithProxy has just assigned connection; a non-https connection would fail
            // this cast and be caught below.
            HttpsURLConnection conn = (HttpsURLConnection) connection;
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            conn.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            // Failures are only recorded; connectWithProxy carries on and the connection keeps its
            // default socket factory.
            errorMessage = e.getMessage();
        }
    }

    public HttpsRequest(String url, String charset) {
        super(url, charset);
    }

    public HttpsRequest(String url, Charset charset) {
        super(url, charset);
    }
}
