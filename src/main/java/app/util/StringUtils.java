/*
 * Null-tolerant text checks, cutting text at a character, and URL encoding in which null becomes
 * an empty string.
 */
package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {

    /**
     * True for null, "" and text of white space alone.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isWhitespace does not count the no-break space U+00A0, so text made only
            // of such spaces is not blank.
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the text is not null and its length lies from min to max, both included.
     */
    public static boolean lengthBetween(String text, int min, int max) {
        return text != null && text.length() >= min && text.length() <= max;
    }

    /**
     * The text before the first c, or all of it when c does not occur.
     */
    public static String substringBeforeChar(String text, char c) {
        // A null text throws NullPointerException; for "a.b.c" and '.' the result is "a".
        int index = text.indexOf(c);
        return index < 0 ? text : text.substring(0, index);
    }

    public static String urlEncode(String value) {
        return urlEncodeCharset(value, "UTF-8");
    }

    /**
     * URL-encodes the value in the named charset; null becomes "".
     */
    public static String urlEncodeCharset(String value, String charset) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder writes a space as "+" and keeps letters, digits and . - * _ as they are.
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name surfaces as IllegalArgumentException, with that name as its
            // message.
            throw new IllegalArgumentException(charset, e);
        }
    }

    public static String urlEncodeObjectCharset(Object value, String charset) {
        return urlEncodeCharset(value == null ? null : value.toString(), charset);
    }
}
