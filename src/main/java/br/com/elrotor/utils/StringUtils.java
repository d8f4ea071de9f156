/*
 * Static helpers that pad a string on the left or right by repeating a pad string, and that strip
 * accents by decomposing characters and then dropping anything that is not printable ASCII.
 */
package br.com.elrotor.utils;

import java.text.Normalizer;

public class StringUtils {
    StringUtils instance;

    public StringUtils getInstance() {
        if(instance == null) instance = new StringUtils();

        return instance;
    }

    /**
     * The whole pad is prepended until the length is reached, so a longer pad can overshoot:
     * lpad("7", "ab", 4) goes "7", "ab7", "abab7", ending at length 5.
     */
    public static String lpad(String string, String pad, int length) {
        while(string.length() < length) {
            string = pad + string;
        }
        return string;
    }

    public static String rpad(String string, String pad, int length) {
        while(string.length() < length) {
            string = string + pad;
        }
        return string;
    }

    public static String unaccent(String input) {
        // Example: "ção" decomposes to c, cedilla, a, tilde, o; the marks are dropped, giving
        // "cao". Non-Latin letters, tabs and newlines are removed too, while spaces stay.
        return Normalizer.normalize(input, Normalizer.Form.NFD).replaceAll("[^\\p{Print}]","");
    }
}
