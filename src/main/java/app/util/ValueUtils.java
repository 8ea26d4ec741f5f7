/*
 * Small null-tolerant checks on text, collections and arrays, plus MD5 hex hashing, a sleep that
 * keeps interrupts, and truncation. Most checks hand off to StringUtils, Objects or ByteUtil.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ValueUtils {

    /**
     * True when the text holds one of the parts; null text holds none.
     */
    public static boolean containsAny(String text, String... parts) {
        if (text == null) {
            return false;
        }
        // An empty parts array gives false; a null part throws NullPointerException from contains.
        for (String part : parts) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The MD5 digest of the text's UTF-8 bytes, in lower-case hexadecimal: the hashed half of a
     * RequestSigner signature.
     */
    public static String md5Hex(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The 16-byte digest becomes 32 hex characters through ByteUtil.toHex; a null text
            // throws NullPointerException.
            return ByteUtil.toHex(md5.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch only turns a checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static boolean equalsAny(String value, String first, String second) {
        // Objects.equals treats two nulls as equal, so a null value matches a null first or
        // second.
        return Objects.equals(value, first) || Objects.equals(value, second);
    }

    public static boolean equalsAny(int value, int first, int second) {
        return value == first || value == second;
    }

    public static boolean isBlank(CharSequence text) {
        return StringUtils.isBlank(text);
    }

    public static boolean isNotBlank(CharSequence text) {
        return !StringUtils.isBlank(text);
    }

    public static boolean isEmptyList(List<?> list) {
        // Null and an empty list both count as empty.
        return list == null || list.isEmpty();
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean isNotEmptyMap(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmptySet(Set<?> set) {
        return set != null && !set.isEmpty();
    }

    public static boolean isNotEmptyStringArray(String[] array) {
        return array != null && array.length > 0;
    }

    /**
     * Sleeps; an interrupt ends the sleep early and is kept on the thread.
     */
    public static void sleepMillis(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Setting the flag again lets callers further up see the interrupt that
            // InterruptedException cleared.
            Thread.currentThread().interrupt();
        }
    }

    public static String toStringOrDefault(Object value, String defaultValue) {
        return value == null ? defaultValue : value.toString();
    }

    /**
     * The first maxLength characters of the text; shorter text and null come back as they are.
     */
    public static String truncateString(String text, int maxLength) {
        // maxLength 3 turns "abcdef" into "abc"; a negative maxLength on non-null text throws from
        // substring.
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength);
    }

    public static String urlEncodeUtf8(String text) {
        return StringUtils.urlEncode(text);
    }
}
