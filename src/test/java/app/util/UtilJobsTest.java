/*
 * Pins behaviour that callers of the app.util helpers depend on: date parsing and formatting, file
 * read/write and checksums, the HttpRequest client, request signing and small string and value
 * utilities. The HTTP test runs an in-process server with one context per case (echo, gzip,
 * non-200 success, cross-host redirect, error) and stops it in finally. Two checks run after the
 * stop, to cover a rejected scheme and a refused connection.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.Adler32;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void dateFormattingParsingAndArithmetic() throws Exception {
        // Parsed with the default zone, the same zone the formatter uses, so the round trip
        // reproduces the text.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-15 09:30:05");
        assertEquals("2024-03-15 09:30:05", DateUtil.formatDateTime(date));
        // Null formats to an empty string rather than throwing.
        assertEquals("", DateUtil.formatDateTime((Date) null));
        // Partial dates are filled toward the start or the end of the period.
        assertEquals("2024-03-01 00:00:00", DateUtil.formatDateTime(DateUtil.parseStartDate("2024-03", null)));
        // End dates are pushed to the last second of the named day.
        assertEquals("2024-03-31 23:59:59", DateUtil.formatDateTime(DateUtil.parseEndDate("2024-03-31", null)));
        // The compact yyyyMMdd form is accepted as well as the dashed form.
        assertEquals("2024-03-15 23:59:59", DateUtil.formatDateTime(DateUtil.parseEndDate("20240315", null)));
        // A shorter month ends on its own last day.
        assertEquals("2023-02-28 23:59:59", DateUtil.formatDateTime(DateUtil.parseEndDate("2023-02", null)));
        // A six-digit yyyyMM value is read as a month and filled to its last day, 30 for April.
        assertEquals("2024-04-30 23:59:59", DateUtil.formatDateTime(DateUtil.parseEndDate("202404", null)));
        Date fallback = new Date(0);
        // This full date-time string is not turned into an end date; the caller's fallback comes
        // back unchanged.
        assertEquals(fallback, DateUtil.parseEndDate("1999-01-01 00:00:00", fallback));
        // Blank input also returns the fallback.
        assertEquals(fallback, DateUtil.parseStartDate(" ", fallback));
        // Text that does not match the pattern gives null.
        assertNull(DateUtil.parseDate("not a date", "yyyy"));

        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DATE, 3);
        // The result packs date and time as digits yyyyMMddHHmmss.
        long compact = DateUtil.compactDateTimeAfterDays(3);
        assertEquals(expected.get(Calendar.YEAR) * 10000 + (expected.get(Calendar.MONTH) + 1) * 100
                + expected.get(Calendar.DAY_OF_MONTH), compact / 1000000);
        // A moment already past gives the expired text instead of a duration.
        assertEquals("已失效", DateUtil.formatRemaining(new Date(System.currentTimeMillis() - 1000)));
        // Two days plus one minute shows only the day count, so smaller units are dropped once
        // days are present.
        assertEquals("2天", DateUtil.formatRemaining(new Date(System.currentTimeMillis() + 2 * 86400000L + 60000)));
        // One hour minus 100 ms is 59 minutes 59.9 seconds, which rounds down to 59 minutes.
        assertEquals("59分", DateUtil.formatRemaining(new Date(System.currentTimeMillis() + 3600000L - 100)));
    }

    @Test
    public void filesAreWrittenReadAndChecksummed() throws Exception {
        // The sub directory does not exist yet; writeText succeeding shows it creates missing
        // parent directories.
        File file = new File(tmp.getRoot(), "sub/note.txt");
        assertTrue(FileUtils.writeText(file, "第一行\nline 2"));
        assertEquals("第一行\nline 2\n", FileUtils.readText(file).toString());
        assertEquals(2, FileUtils.readLines(file).size());

        byte[] data = {1, 2, 3, 4, 5};
        File bin = new File(tmp.getRoot(), "data.bin");
        assertTrue(FileUtils.writeBytes(bin, data));
        assertArrayEquals(data, FileUtils.readFileBytes(bin));
        Adler32 adler = new Adler32();
        adler.update(data);
        // checksumFile must equal an Adler32 taken over the same bytes.
        assertEquals(adler.getValue(), FileUtils.checksumFile(bin));
        // A missing file gives null rather than an exception.
        assertNull(FileUtils.readFileBytes(new File(tmp.getRoot(), "missing")));
    }

    @Test
    public void httpRequestPostsJsonAndReadsPlainGzipAndErrorReplies() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the method, token header, content type and body in one string, so a single
        // assertion checks everything the client sent.
        server.createContext("/echo", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            String reply = ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("X-Token")
                    + " " + ex.getRequestHeaders().getFirst("Content-Type") + " " + new String(body, StandardCharsets.UTF_8);
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // A cookie with a Path attribute checks that only the name and value are kept.
            ex.getResponseHeaders().add("Set-Cookie", "sid=s1; Path=/");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.createContext("/gzip", ex -> {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Closing the gzip stream before the body is sent writes the trailer, without which
            // the body would be incomplete.
            try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
                gz.write("packed 文字".getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().add("Content-Encoding", "gzip");
            ex.sendResponseHeaders(200, bos.size());
            ex.getResponseBody().write(bos.toByteArray());
            ex.close();
        });
        server.createContext("/created", ex -> {
            // A 201 status must be read as success just like 200.
            ex.sendResponseHeaders(201, 2);
            ex.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            ex.close();
        });
        server.createContext("/moved", ex -> {
            ex.getResponseHeaders().add("Location", "https://localhost:1/x");
            // A length of -1 sends the 302 with no body.
            ex.sendResponseHeaders(302, -1);
            ex.close();
        });
        server.createContext("/fail", ex -> {
            byte[] bytes = "no such thing".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(404, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            HttpRequest post = HttpRequest.create(base + "/echo");
            post.setHeader("X-Token", "t1");
            // A JSON body turns the request into a POST with an application/json content type.
            post.setJsonBody("{\"a\":1}");
            assertEquals("POST t1 application/json {\"a\":1}", new String(post.getBytes(), StandardCharsets.UTF_8));
            assertEquals(200, post.getResponseCode());
            assertEquals("s1", post.getCookies().get("sid"));
            post.close();
            assertEquals("ok", new String(HttpRequest.create(base + "/created").getBytes(), StandardCharsets.UTF_8));

            // A redirect to another host takes neither the custom headers nor the cookies.
            HttpRequest moved = HttpRequest.create(base + "/moved");
            moved.setHeader("X-Token", "t1");
            moved.setCookies(new HashMap<>(Map.of("sid", "s1")));
            // The redirect target is a different host on a port expected to refuse, so no body
            // arrives, yet the URL already points at the Location value.
            assertNull(moved.getBytes());
            assertEquals("https://localhost:1/x", moved.getUrl());
            // headers is reached directly here; both it and the cookies are empty after the
            // cross-host redirect.
            assertTrue(moved.headers.isEmpty() && moved.getCookies().isEmpty());

            HttpRequest gzip = HttpRequest.create(base + "/gzip");
            // The Content-Encoding header makes the client gunzip before decoding the text as
            // UTF-8.
            assertEquals("packed 文字", gzip.getResponseText());

            HttpRequest fail = HttpRequest.create(base + "/fail");
            // For an error status, getBytes gives null while the code and the error body stay
            // readable.
            assertNull(fail.getBytes());
            assertEquals(404, fail.getResponseCode());
            assertEquals("no such thing", fail.getErrorText());
        } finally {
            server.stop(0);
        }
        // Schemes other than HTTP(S) are refused at creation with null.
        assertNull(HttpRequest.create("ftp://127.0.0.1/x"));
        // With the server stopped the connection fails, and getBytes reports that as null.
        assertNull(HttpRequest.create(base + "/gone").getBytes());
    }

    @Test
    public void requestSignerSignsNonBlankParamsWithTheKey() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("b", "2");
        params.put("empty", " ");
        params.put("sign", "old");
        params.put("a", "1");
        // Entries keep insertion order; the blank value and the sign key are skipped and "&key=K"
        // is appended, giving b=2&a=1&key=K as value B.
        assertEquals("b=2&a=1&key=K", RequestSigner.signParams(params, "K").getValueB());
        // Value A is the MD5 hex of the value B string.
        assertEquals(ValueUtils.md5Hex("b=2&a=1&key=K"), RequestSigner.signParams(params, "K").getValueA());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ValueUtils.md5Hex("abc"));
        // With the flag false the key is appended bare, with no "&key=".
        assertEquals("b=2&a=1K", RequestSigner.buildSignatureWithFlag(params, "K", false).getValueB());
        // Only the keys listed between pipes are used, and sign is still excluded, leaving a=1
        // followed by K.
        assertEquals("a=1K", RequestSigner.signSelected(params, "a|sign", "K", false, false).getValueB());
        String token = RequestSigner.randomToken();
        assertTrue(token.matches("[0-9a-zA-Z]{6,15}"));
        // A SHA-256 MAC is 32 bytes, so 64 hex characters.
        assertEquals(64, RequestSigner.hmacSha256("msg", "key").length());
    }

    @Test
    public void valueAndStringRulesThatCallersRelyOn() {
        assertTrue(ValueUtils.isBlank(null) && ValueUtils.isBlank(" \t") && !ValueUtils.isBlank(" x"));
        // Truncation keeps the first n characters; null stays null.
        assertEquals("abc", ValueUtils.truncateString("abcdef", 3));
        assertNull(ValueUtils.truncateString(null, 3));
        assertTrue(StringUtils.lengthBetween("123456789", 9, 32));
        // Both bounds are inclusive: 9 characters pass with a minimum of 9, 8 do not, and null is
        // never in range.
        assertFalse(StringUtils.lengthBetween("12345678", 9, 32) || StringUtils.lengthBetween(null, 9, 32));
        // Everything before the first '#' is kept, the trailing space included.
        assertEquals("10.0.0.1 host ", StringUtils.substringBeforeChar("10.0.0.1 host #note", '#'));
        // Form encoding: '&' becomes %26 and a space becomes '+'.
        assertEquals("a%26b+c", StringUtils.urlEncodeObjectCharset("a&b c", "UTF-8"));
        assertTrue(ValueUtils.containsAny("run exit code 1", "exit code", "x"));
        assertFalse(ValueUtils.containsAny(null, "x"));
        assertTrue(ValueUtils.equalsAny("https", "http", "https") && !ValueUtils.equalsAny(null, "http", "https"));
        assertTrue(EmailUtils.isValidEmail("a.b@mail.example.com"));
        assertFalse(EmailUtils.isEmail("a@b") || EmailUtils.isEmail("ab.com") || EmailUtils.isEmail(null));
        assertArrayEquals(new String[]{"a.example", "b.example"}, ArrayUtil.joinStrings(new String[]{"a.example", "b.example"}).split(","));
        // Bytes 01 02 03 are 24 bits, split into the 6-bit groups 0, 16, 8, 3, which map to A, Q,
        // I, D.
        assertEquals("AQID", ByteUtil.encodeBase64(new byte[]{1, 2, 3}));
        // Lowercase hex, two digits per byte: 10 becomes 0a, and -1 is read as unsigned ff.
        assertEquals("0aff", ByteUtil.toHex(new byte[]{10, -1}));
    }
}
