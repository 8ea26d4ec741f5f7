/*
 * Builds and sends one HTTP or HTTPS request over HttpURLConnection and reads its response.
 * Callers get a subclass from create or createRequest, then set the query, headers, cookies and
 * one body mode: form pairs in params, or a single raw JSON, XML or text entry at params[0],
 * chosen by bodyType. After that they call connect or a getter that connects lazily.
 * connectWithProxy opens the connection, lets the subclass configure it, applies timeouts and
 * headers, and writes the body. It then sorts the status: 2xx opens inputStream, 301/302 stores
 * cookies and re-enters through followRedirect, and any other code exposes errorStream.
 */
package app.util;

import app.device.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Lightweight HTTP(S) request client built on {@link HttpURLConnection}.
 * Supports form, JSON, XML and plain-text bodies, gzip request/response bodies,
 * cookie capture and redirect handling.
 */
public abstract class HttpRequest {
    private static final Logger log = Logger.getInstance();

    /** Form-encoded body type. */
    public static final int CONTENT_FORM = 1;
    /** JSON body type. */
    public static final int CONTENT_JSON = 2;
    /** XML body type. */
    public static final int CONTENT_XML = 3;
    /** Plain-text body type. */
    public static final int CONTENT_TEXT = 4;
    /** No request body. */
    public static final int CONTENT_NONE = 0;

    /** Final response code from the server. */
    public int responseCode;
    /** Response body stream available after connecting. */
    public InputStream inputStream = null;
    /** Error response body stream available when status code is an error. */
    public InputStream errorStream = null;
    /** Last captured Content-Type header. */
    public String contentType;
    /** Error message captured from connection failures. */
    public String errorMessage;

    /**
     * Live connection of the current hop. connectWithProxy sets it, each redirect replaces it and
     * close() sets it to null; getCharset and getErrorText need it non-null.
     */
    public HttpURLConnection connection = null;

    /**
     * appendParams and addQueryParam extend this, and followRedirect replaces it with the resolved
     * Location, so after a redirect it names the last hop.
     */
    public String url;

    /** Request body entries. */
    public List<FormParam> params = null;
    /** Request headers keyed by header name. */
    public HashMap<String, String> headers = new HashMap<>(10);
    /** Set when one or more redirects occurred. */
    public boolean redirected = false;
    /**
     * Null until setCookies runs or a 2xx, 301 or 302 response arrives. setCookies keeps the
     * caller's map by reference, so storeCookies adds captured cookies into that same map.
     */
    public HashMap<String, String> cookies;

    /**
     * Milliseconds; 0 or a negative value makes connectWithProxy use 20000 ms instead.
     */
    public int readTimeout = 0;
    /** Requested body serialization mode. */
    public int bodyType = 0;
    /**
     * Used to URL-encode parameter values and to decode response and error text; raw JSON, XML and
     * text bodies are always sent as UTF-8 regardless.
     */
    private Charset charset;

    /** Enables gzip request bodies for large JSON, XML or text payloads. */
    public boolean gzipEnabled = true;

    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";

    public HttpRequest(String url) {
        this.url = url;
        this.charset = StandardCharsets.UTF_8;
    }

    public static HttpRequest create(String url) {
        return createRequest(url, StandardCharsets.UTF_8);
    }

    public static HttpRequest createWithCharset(String url, String charset) {
        return createRequest(url, Charset.forName(charset));
    }

    /**
     * Picks the subclass by scheme prefix; any other URL, including a relative one, yields null,
     * which callers must check.
     */
    public static HttpRequest createRequest(String url, Charset charset) {
        if (url.startsWith(HTTP_PREFIX)) {
            return new HttpPlainRequest(url, charset);
        } else if (url.startsWith(HTTPS_PREFIX)) {
            return new HttpsRequest(url, charset);
        }
        return null;
    }

    /** Resolves a relative redirect URL against the original request URL. */
    public static String resolveUrl(String originUrl, String newUrl) {
        if (newUrl.startsWith(HTTP_PREFIX) || newUrl.startsWith(HTTPS_PREFIX)) {
            return decodeAmpersand(newUrl);
        } else {
            if (newUrl.charAt(0) == '/') {
                int s = originUrl.indexOf('/', 10);
                if (s > 0) {
                    originUrl = originUrl.substring(0, s);
                }
                newUrl = originUrl + newUrl;
            } else {
                int s = originUrl.lastIndexOf('/');
                if (s > 7) {
                    originUrl = originUrl.substring(0, s);
                }
                newUrl = originUrl + '/' + newUrl;
            }
        }
        return decodeAmpersand(newUrl);
    }

    public static String getHost(String url) {
        if (url.startsWith(HTTP_PREFIX)) {
            url = url.substring(7);
            int start = url.indexOf('/');
            if (start == -1) return url;
            return url.substring(0, start);
        } else if (url.startsWith(HTTPS_PREFIX)) {
            url = url.substring(8);
            int start = url.indexOf('/');
            if (start == -1) return url;
            return url.substring(0, start);
        } else {
            return null;
        }
    }

    /**
     * The pattern holds no regex metacharacters, so replaceAll acts as a literal replacement of
     * every occurrence.
     */
    public static String decodeAmpersand(String url) {
        return url.replaceAll("&amp;", "&");
    }

    /** Appends encoded parameters to the query string and switches to no-body mode. */
    public void appendParams(Map<String, ?> params) {
        // An empty map leaves both url and bodyType untouched.
        if (params.isEmpty()) return;
        // CONTENT_NONE makes connectWithProxy skip writeBody, so the request goes out as the
        // default GET; an existing params list is kept but not sent.
        bodyType = HttpRequest.CONTENT_NONE;
        StringBuilder sb = new StringBuilder(128);
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            sb.append('&').append(entry.getKey()).append('=')
                    .append(StringUtils.urlEncodeObjectCharset(entry.getValue(), charset.name()));
        }
        if (url.indexOf('?') == -1) sb.setCharAt(0, '?');
        url += sb.toString();
    }

    /** Switches the request to form-encoded POST mode. */
    public void setFormBody() {
        bodyType = HttpRequest.CONTENT_FORM;
    }

    /** Converts parsed JSON data into form parameters. */
    public void setParamsFromJson(JSONObject json) {
        setFormParams(json.getInnerMap());
    }

    /**
     * Pairs accumulate in call order and duplicate names are kept, each sent as its own pair; the
     * list is created on first use.
     */
    public void addParam(String name, String value) {
        bodyType = HttpRequest.CONTENT_FORM;
        if (params == null) params = new ArrayList<>();
        params.add(new FormParam(name, value));
    }

    public void writeBody(HttpURLConnection conn) throws IOException {
        // POST is set whenever connectWithProxy calls this, even with no params, in which case
        // nothing is written.
        conn.setRequestMethod("POST");
        if (params != null && !params.isEmpty()) {

            conn.setDoOutput(true);
            conn.setDoInput(true);
            // JSON, XML and TEXT (2 to 4) send params[0] as one raw body; FORM (1) takes the
            // encoded branch below.
            if (!(bodyType < CONTENT_JSON)) {
                byte[] body = params.get(0).getValue().getBytes(StandardCharsets.UTF_8);
                // A default Content-Type is added only when the headers map has no exact,
                // case-sensitive "Content-Type" key, so a caller's own value, already applied by
                // connectWithProxy, wins.
                if (headers.get("Content-Type") == null) {
                    if (bodyType == CONTENT_JSON) {
                        conn.setRequestProperty("Content-Type", "application/json");
                    } else if (bodyType == CONTENT_XML) {
                        conn.setRequestProperty("Content-Type", "application/xml");
                    } else if (bodyType == CONTENT_TEXT) {
                        conn.setRequestProperty("Content-Type", "text/plain");
                    }
                }
                // Bodies over 20480 bytes are gzip-compressed in memory; a 30000-byte JSON body is
                // sent compressed, and Content-Length then gives the compressed size.
                if (gzipEnabled && body.length > 20480) {
                    conn.setRequestProperty("Content-Encoding", "gzip");
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    GZIPOutputStream gzip = new GZIPOutputStream(bos);
                    gzip.write(body);
                    // Closing the gzip stream writes its trailer, so bos is read only after this.
                    gzip.close();
                    body = bos.toByteArray();
                    bos.close();
                }
                // Request properties must all be set before connect() and getOutputStream(), since
                // HttpURLConnection rejects changes once connected.
                conn.setRequestProperty("Content-Length", Integer.toString(body.length));
                conn.connect();
                OutputStream os = conn.getOutputStream();
                os.write(body, 0, body.length);
                os.flush();
                os.close();
            } else {
                // The PrintWriter encodes getBodyString with the platform default charset; no
                // Content-Length is set on this path.
                if (headers.get("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
                try (PrintWriter pw = new PrintWriter(conn.getOutputStream())) {
                    pw.print(getBodyString());
                    pw.flush();
                }
            }
        }
    }

    /**
     * Set parameters of this POST request.
     *
     * @param params Map of name/value.
     */
    public void setFormParams(Map<String, ?> params) {
        // Adds to any pairs already present rather than replacing them; String.valueOf turns a
        // null value into the text null.
        bodyType = HttpRequest.CONTENT_FORM;
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            addParam(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public void setJsonObject(JSONObject json) {
        setJsonBody(json.toJSONString());
    }

    public void setJsonBody(String jsonText) {
        // Replaces any earlier params with one nameless entry that writeBody and getBodyString
        // treat as the whole body; setTextBody and setXmlBody do the same.
        params = new ArrayList<>(1);
        params.add(new FormParam(null, jsonText));
        bodyType = HttpRequest.CONTENT_JSON;
    }

    public void setJsonMap(Map<String, ?> body) {
        setJsonBody(JSON.toJSONString(body));
    }

    public void setTextBody(String text) {
        params = new ArrayList<>(1);
        params.add(new FormParam(null, text));
        bodyType = HttpRequest.CONTENT_TEXT;
    }

    public void setXmlBody(String xml) {
        params = new ArrayList<>(1);
        params.add(new FormParam(null, xml));
        bodyType = HttpRequest.CONTENT_XML;
    }

    /** Sets or replaces a single request header. */
    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setHeaders(Map<String, ?> headers) {
        for (Map.Entry<String, ?> entry : headers.entrySet()) {
            // Values go through String.valueOf and overwrite an entry with the same exact name.
            this.headers.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /** Stores cookies and emits them as a Cookie header. */
    public void setCookies(HashMap<String, String> cookies) {
        this.cookies = cookies;
        buildCookieHeader(cookies);
    }

    public void setReadTimeout(int timeout) {
        this.readTimeout = timeout;
    }

    /**
     * Disconnects the connection and closes the response stream.
     */
    public boolean close() {
        try {
            // Because connection becomes null here, any header still needed must be read first;
            // the next lazy getter will then open a new connection.
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
        } catch (IOException e) {
            // The connection has already been dropped when closing the stream fails.
            return false;
        }
        return true;
    }

    public abstract boolean disconnect();

    public InputStream getInputStream() {
        if (connection == null) {
            connect();
        }
        return inputStream;
    }

    /** Reads the response body using the configured charset. */
    public String getResponseText() {
        // A failed connect leaves inputStream null, so this returns null.
        if (connection == null) {
            connect();
        }
        if (inputStream == null) {
            return null;
        }
        byte[] body;
        // Only an exact lowercase gzip Content-Encoding triggers decompression; anything else is
        // read as is.
        String gzipEncoding = connection.getHeaderField("Content-Encoding");
        if ("gzip".equals(gzipEncoding)) {
            try {
                body = ByteUtil.readAllBytes(new GZIPInputStream(inputStream));
            } catch (IOException e) {
                log.warnCause(e);
                body = null;
            }
        } else {
            body = ByteUtil.readAllBytes(inputStream);
        }
        if (body == null) {
            return null;
        }
        try {
            // Uses the charset set at construction, not the one getCharset reports.
            return new String(body, charset);
        } catch (Exception e) {
            log.warnCause(e);
            return null;
        }
    }

    /** Reads the response body as raw bytes. */
    public byte[] getBytes() {
        // Unlike getResponseText this checks connect()'s result and does no gzip decoding, so the
        // bytes are exactly as received.
        if (connection == null && !connect()) {
            return null;
        }
        if (inputStream == null) {
            return null;
        }
        return ByteUtil.readAllBytesOrPartial(inputStream, true);
    }

    public int getResponseCode() {
        return responseCode;
    }

    /** Extracts the charset parameter from Content-Type when present. */
    public String getCharset() {
        String charset = null;
        // Needs a live connection, so call it after connect and before close; it also stores the
        // lowercased header in contentType.
        contentType = connection.getHeaderField("Content-Type");
        if (contentType != null) {
            contentType = contentType.toLowerCase();
            if (contentType.contains("charset")) {
                String tmp = contentType;
                // Example: text/html; Charset=GBK is lowercased, cut to charset=gbk and, having no
                // ';' after it, yields gbk; with charset=utf-8; x the part before ';' gives utf-8.
                // Surrounding quotes are kept.
                tmp = tmp.substring(tmp.indexOf("charset"));
                if (tmp.indexOf(';') > -1) {
                    String[] splits = tmp.split(";", 2);
                    charset = splits[0].substring(splits[0].indexOf('=') + 1);
                } else {
                    charset = tmp.substring(tmp.indexOf('=') + 1);
                }
            }
        }
        return charset;
    }

    public HashMap<String, String> getCookies() {
        return cookies;
    }

    /** Reads the error response body using the configured charset. */
    public String getErrorText() {
        // errorStream is set only after a status other than 2xx, 301 or 302, when connection is
        // still present for the header lookup below.
        if (errorStream == null) {
            return null;
        }
        byte[] body;
        String gzipEncoding = connection.getHeaderField("Content-Encoding");
        if ("gzip".equals(gzipEncoding)) {
            try {
                body = ByteUtil.readAllBytes(new GZIPInputStream(errorStream));
            } catch (IOException e) {
                log.warnCause(e);
                body = null;
            }
        } else {
            body = ByteUtil.readAllBytes(errorStream);
        }
        if (body == null) {
            return null;
        }
        try {
            return new String(body, charset);
        } catch (Exception e) {
            log.warnCause(e);
            return null;
        }
    }

    public String getBodyString() {
        if (params == null || params.isEmpty()) return "";
        // Raw modes return params[0] unchanged.
        if (bodyType >= CONTENT_JSON) {
            return params.get(0).value;
        }
        StringBuilder sb = new StringBuilder(128);
        for (FormParam fp : params) {
            // Pairs are joined as name=value behind '&' and substring(1) drops the first '&', so
            // (a,1),(b,2) give a=1&b=2.
            sb.append('&').append(fp.getName()).append('=').append(StringUtils.urlEncodeCharset(fp.getValue(), charset.name()));
        }
        return sb.substring(1);
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Called by connectWithProxy right after the connection opens, before timeouts, headers or
     * body are applied.
     */
    public abstract void configureConnection();

    /**
     * Follows a single HTTP redirect. Collected cookies and custom headers go on only to the same
     * host, and not from https to plain http.
     */
    public boolean followRedirect() {
        // Location has to be read before close(), which discards the connection.
        String newUrl = connection.getHeaderField("Location");
        close();
        if (newUrl.startsWith("location:")) newUrl = newUrl.substring(9);
        redirected = true;
        newUrl = resolveUrl(this.url, newUrl);
        boolean sameOrigin = getHost(this.url).equals(getHost(newUrl))
                && !(this.url.startsWith(HTTPS_PREFIX) && newUrl.startsWith(HTTP_PREFIX));
        this.url = newUrl;
        if (sameOrigin) {
            // Rebuilds the Cookie header so cookies just captured from the redirect response go to
            // the next hop.
            buildCookieHeader(cookies);
        } else {
            // Every header is dropped, custom ones and Cookie included, and a fresh map collects
            // cookies for the new origin.
            headers.clear();
            cookies = new HashMap<>();
        }
        // bodyType and params are kept, so a request with a body repeats it as POST on the next
        // hop; the chain's final outcome is returned.
        return connect();
    }

    public boolean connect() {
        return connectWithProxy(null);
    }

    public boolean connectWithProxy(Proxy proxy) {
        try {
            URL urlObject = new URL(url);
            if (proxy == null) {
                connection = (HttpURLConnection) urlObject.openConnection();
            } else {
                connection = (HttpURLConnection) urlObject.openConnection(proxy);
            }
            configureConnection();
            // The connect timeout is fixed; the read timeout uses readTimeout only when it is
            // positive.
            connection.setConnectTimeout(10000); // 10 seconds
            if (readTimeout > 0) {
                connection.setReadTimeout(readTimeout);
            } else {
                connection.setReadTimeout(20000); // 20 seconds
            }
            // Headers go on before writeBody, since that method connects and no property can be
            // set afterwards.
            if (headers != null && headers.size() > 0) {
                for (String string : headers.keySet()) {
                    String headerValue = headers.get(string);
                    connection.setRequestProperty(string, headerValue);
                }
            }

            if (bodyType >= CONTENT_FORM) {
                writeBody(connection);
            }
            responseCode = connection.getResponseCode();
            // Only 2xx, 301 and 302 take this path; other codes, other 3xx included, leave
            // errorStream set and return false.
            if (responseCode / 100 == 2 || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                // Cookies are captured on redirects too, so a cookie set by a 302 reaches the next
                // hop.
                if (cookies == null) cookies = new HashMap<>();
                storeCookies();
                if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    return followRedirect();
                }
                try {
                    inputStream = connection.getInputStream();
                } catch (IOException e) {
                    errorMessage = e.getMessage();
                    return false;
                }
            } else {
                // getErrorStream may return null when the server sent no error body; getErrorText
                // then returns null.
                errorStream = connection.getErrorStream();
                return false;
            }
        } catch (Exception e) {
            // Any failure, from a malformed URL to a timeout or a failing redirect hop, becomes
            // false with its message in errorMessage.
            errorMessage = e.getMessage();
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Connects if needed and reads inputStream; the stream is not reset, so a second call does
        // not see the text already read.
        return getResponseText();
    }

    /** Captures Set-Cookie response headers into the cookie map. */
    public void storeCookies() {
        // connectWithProxy creates the map before calling this.
        if (cookies == null) return;
        int index = 0;
        while (true) {
            // Index 0 may be the status line, whose key is null; the headers end at a null field.
            String key = connection.getHeaderFieldKey(index);
            String field = connection.getHeaderField(index);
            if (field == null) break;
            if (key != null && key.equalsIgnoreCase("set-cookie")) {
                // Only the name=value part before the first ';' is kept and attributes are
                // dropped. A later cookie with the same name overwrites, and a part without '=' is
                // ignored. Example: sid=abc; Path=/ stores sid as abc.
                String[] splits = field.split(";", 2);
                int s = splits[0].indexOf('=');
                if (s != -1) cookies.put(splits[0].substring(0, s), splits[0].substring(s + 1));
            }
            index++;
        }
    }

    public void setResponseCode(int code) {
        responseCode = code;
    }

    public void buildCookieHeader(HashMap<String, String> cookies) {
        // Produces a=1; b=2; with a trailing separator; an empty map yields an empty Cookie value
        // and a null map throws.
        StringBuilder cookieBuilder = new StringBuilder(64);
        for (String key : cookies.keySet()) {
            String value = cookies.get(key);
            cookieBuilder.append(key).append('=').append(value).append("; ");
        }
        setHeader("Cookie", cookieBuilder.toString());
    }

    /** Appends a query-string parameter and switches to no-body mode. */
    public void addQueryParam(String key, String value) {
        // Like appendParams this forces CONTENT_NONE, but the value goes through
        // StringUtils.urlEncode without the request charset, and the key is left as given.
        bodyType = HttpRequest.CONTENT_NONE;
        if (url.indexOf('?') == -1) url += "?";
        else url += "&";
        url += key + "=" + StringUtils.urlEncode(value);
    }

    /** One request parameter, optionally representing a file-like value. */
    public static class FormParam {
        /**
         * Null for the single raw-body entries made by setJsonBody, setTextBody and setXmlBody.
         */
        public String name;
        public String value;
        public boolean file = false;

        public FormParam(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public boolean isFile() {
            return file;
        }

        public FormParam(String name, String value, boolean file) {
            this.name = name;
            this.value = value;
            this.file = file;
        }
    }

    /**
     * Charset.forName throws for an unknown or illegal name, so construction fails instead of
     * keeping UTF-8.
     */
    public HttpRequest(String url, String charset) {
        this(url);
        this.charset = Charset.forName(charset);
    }

    public HttpRequest(String url, Charset charset) {
        this(url);
        this.charset = charset;
    }
}
