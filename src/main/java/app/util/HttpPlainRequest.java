/*
 * Plain-http subclass of HttpRequest: it leaves each opened connection with its default settings
 * and, on disconnect, only ends that connection.
 */
package app.util;

import java.net.HttpURLConnection;
import java.nio.charset.Charset;

/** HTTP implementation using the default URL connection settings. */
public class HttpPlainRequest extends HttpRequest {
    /**
     * Creates an HTTP-only HttpRequest transferred using HTTP protocol.
     * @param url	Target URL string.
     */
    public HttpPlainRequest(String url) {
        super(url);
    }

    @Override
    public void configureConnection() {
    }

    @Override
    public boolean disconnect() {
        // Ends the connection only; unlike close() it leaves connection and inputStream set, and
        // it always returns true.
        HttpURLConnection conn = connection;
        if (conn != null) conn.disconnect();
        return true;
    }


    public HttpPlainRequest(String url, String charset) {
        super(url, charset);
    }

    public HttpPlainRequest(String url, Charset charset) {
        super(url, charset);
    }
}
