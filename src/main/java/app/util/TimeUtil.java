/*
 * Parses trimmed decimal text to a long; other text throws NumberFormatException.
 */
package app.util;

public class TimeUtil {

    /**
     * Reads a decimal number, such as epoch milliseconds or a compact date "20240301120000".
     */
    public static long parseLong(String text) {
        return Long.parseLong(text.trim());
    }
}
