/*
 * Joins string arrays with commas; a null entry becomes the word null.
 */
package app.util;

public class ArrayUtil {

    /**
     * Joins the entries with "," and no spaces, the form AppPrefs.getDomainList splits again.
     */
    public static String joinStrings(String[] values) {
        return String.join(",", values);
    }
}
