/*
 * Null-tolerant string helpers for cutting a pattern from either end of a string, repeating a
 * string and joining strings, plus the separator that divides a jar URL from the entry inside it.
 */
package oracle.sysman.emInternalSDK.core.hwview.template.engine.util;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class Strings {
    private Strings() {
    }

    /**
     * Keeps the text before the first occurrence of the pattern, e.g. "a!/b!/c" with "!/" gives
     * "a"; returns null when the pattern is absent.
     */
    public static String trimEnd(final String string, final String patternToTrim) {
        if (string == null || patternToTrim == null) {
            return null;
        }

        int endingIndex = string.indexOf(patternToTrim);
        if (endingIndex < 0) {
            return null;
        }

        return string.substring(0, endingIndex);
    }

    public static String trimBeginning(final String string, final String beginPatternToTrim) {
        if (string == null || beginPatternToTrim == null) {
            return null;
        }
        String result;
        // A prefix is removed when it sits at the very start or right after one File.separator; on
        // Unix, "/lib/x" with "lib/" gives "x".
        if (string.startsWith(beginPatternToTrim)) {
            result = string.substring(beginPatternToTrim.length());
        } else if (string.startsWith(File.separator + beginPatternToTrim)){
            result = string.substring(beginPatternToTrim.length() + File.separator.length());
        }
        else{
            result = string;
        }

        return result;
    }

    /**
     * A count of zero gives an empty string; a negative count makes the initial capacity negative,
     * which StringBuilder rejects.
     */
    public static String repeat(String stringToRepeat, int times) {
        StringBuilder sb = new StringBuilder(stringToRepeat.length() * times);
        for (int i = 0; i < times; i++) {
            sb.append(stringToRepeat);
        }
        return sb.toString();
    }

    public static String join(String delimiter, String... strings) {
        if (strings == null) {
            return null;
        }
        return join(delimiter, Arrays.asList(strings));
    }

    /**
     * Delimiters go only between elements, so an empty list gives "" and a null element is written
     * as "null".
     */
    public static String join(String delimitter, List<String> strings) {
        if (strings == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.size(); i++) {
            if (i > 0) {
                sb.append(delimitter);
            }
            sb.append(strings.get(i));
        }

        return sb.toString();
    }

    public static final String JAR_URL_SEPARATOR = "!/";
}
