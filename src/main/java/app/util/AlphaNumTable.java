/*
 * A 62-entry alphabet: digits, then lower-case, then upper-case letters, indexed 0 to 61.
 */
package app.util;

/**
 * The 62 characters that random tokens are drawn from.
 */
public final class AlphaNumTable {
    public static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
}
