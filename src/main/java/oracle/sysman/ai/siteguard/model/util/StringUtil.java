package oracle.sysman.ai.siteguard.model.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * String helpers of Site Guard.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** True when the string is null or empty. */
    public static boolean isEmpty(String str) {
        return !isNotEmpty(str);
    }

    /** True when the string holds a character other than white space. */
    public static boolean hasText(String str) {
        return str != null && str.trim().length() > 0;
    }

    /** True when the string is neither null nor empty. */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * Splits the string at each occurrence of the delimiter, taken literally; null gives an empty
     * list, and an empty or null delimiter gives the whole string.
     */
    public static List<String> delimitedStringToList(String str, String delimiter) {
        List<String> result = new ArrayList<String>();
        if (str == null) {
            return result;
        }
        if (delimiter == null || delimiter.length() == 0) {
            result.add(str);
            return result;
        }
        int pos = 0;
        int next;
        while ((next = str.indexOf(delimiter, pos)) != -1) {
            result.add(str.substring(pos, next));
            pos = next + delimiter.length();
        }
        result.add(str.substring(pos));
        return result;
    }

    /**
     * Joins the strings with the delimiter between them; null gives an empty string.
     */
    public static String collectionToDelimitedString(Collection<?> strings, String delimiter) {
        StringBuilder result = new StringBuilder();
        if (strings == null) {
            return "";
        }
        boolean first = true;
        for (Object str : strings) {
            if (!first) {
                result.append(delimiter);
            }
            result.append(str);
            first = false;
        }
        return result.toString();
    }

    /**
     * Joins the strings with the delimiter between them, each between prefix and suffix; null
     * gives an empty string.
     */
    public static String collectionToDelimitedString(Collection<?> strings, String delimiter,
                                                     String prefix, String suffix) {
        StringBuilder result = new StringBuilder();
        if (strings == null) {
            return "";
        }
        boolean first = true;
        for (Object str : strings) {
            if (!first) {
                result.append(delimiter);
            }
            result.append(prefix).append(str).append(suffix);
            first = false;
        }
        return result.toString();
    }

    /** Joins the values with commas between them; null gives an empty string. */
    public static String collectionToCommaDelimitedString(Collection<?> values) {
        return collectionToDelimitedString(values, ",");
    }

    /** Collapses each run of white space to one blank; null stays null. */
    public static String removeExtraSpaces(String str) {
        return str == null ? null : str.replaceAll("\\s+", " ");
    }

    /**
     * The index-th (counted from 1) of the tokens that the delimiter separates in str, e.g. "DB"
     * for ("Stop_DB", "_", 2); null when str is null or has fewer tokens.
     */
    public static String getToken(String str, String delimiter, int index) {
        if (str == null || index < 1) {
            return null;
        }
        String[] tokens = str.split(java.util.regex.Pattern.quote(delimiter), -1);
        return index <= tokens.length ? tokens[index - 1] : null;
    }
}
