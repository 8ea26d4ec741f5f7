/*
 * Turns bytes into Base64 or hexadecimal text, and drains input streams into byte arrays or UTF-8
 * strings. readString and readAllBytes both go through readAllBytesOrPartial, which decides what a
 * read failure yields.
 */
package app.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ByteUtil {
    /**
     * Digit table for toHex, indexed by a 4-bit value from 0 to 15.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Base64 without line breaks; null stays null.
     */
    public static String encodeBase64(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Reads the stream to its end; null when reading fails.
     */
    public static byte[] readAllBytes(InputStream in) {
        return readAllBytesOrPartial(in, false);
    }

    /**
     * Reads the stream to its end. When reading fails, the bytes read so far are returned if
     * partial is true, otherwise null.
     */
    public static byte[] readAllBytesOrPartial(InputStream in, boolean partial) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int n;
            // Copies in 8 KB chunks until read reports -1. The stream is left open, and a null
            // stream throws NullPointerException, which is not caught.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return partial ? out.toByteArray() : null;
        }
        return out.toByteArray();
    }

    /**
     * Reads the stream as UTF-8 text; null when reading fails.
     */
    public static String readString(InputStream in) {
        byte[] bytes = readAllBytes(in);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Lower-case hexadecimal, two digits a byte.
     */
    public static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask after the shift drops the sign bits of negative bytes: byte 0xAB (-85)
            // gives indices 10 and 11, so "ab".
            chars[2 * i] = HEX[(bytes[i] >> 4) & 0xF];
            chars[2 * i + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(chars);
    }
}
