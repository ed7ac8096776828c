package oracle.sysman.ai.siteguard.model.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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

    /** True when any of the strings is null or empty. */
    public static boolean areEmpty(String... strs) {
        for (String str : strs) {
            if (isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether str matches the pattern, in which "*" stands for any run of characters, e.g.
     * "pre_*" matches "pre_check"; false when either is null.
     */
    public static boolean simpleMatch(String pattern, String str) {
        if (pattern == null || str == null) {
            return false;
        }
        int star = pattern.indexOf('*');
        if (star == -1) {
            return pattern.equals(str);
        }
        if (!str.startsWith(pattern.substring(0, star))) {
            return false;
        }
        String rest = pattern.substring(star + 1);
        for (int i = star; i <= str.length(); i++) {
            if (simpleMatch(rest, str.substring(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The last of the "/"-separated parts of a target name, e.g. "base_domain" for
     * "/Farm01_base_domain/base_domain"; null for null.
     */
    public static String getLastToken(String str) {
        return str == null ? null : str.substring(str.lastIndexOf('/') + 1);
    }

    /** The map with its keys in upper case, or in lower case when toUpper is false; null for null. */
    public static Map<String, String> convertMapCase(Map<String, String> map, boolean toUpper) {
        if (map == null) {
            return null;
        }
        Map<String, String> result = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            result.put(convertCase(entry.getKey(), toUpper), entry.getValue());
        }
        return result;
    }

    /** The strings in upper case, or in lower case when toUpper is false; null for null. */
    public static List<String> convertListCase(List<String> list, boolean toUpper) {
        if (list == null) {
            return null;
        }
        List<String> result = new ArrayList<String>();
        for (String str : list) {
            result.add(convertCase(str, toUpper));
        }
        return result;
    }

    private static String convertCase(String str, boolean toUpper) {
        if (str == null) {
            return null;
        }
        return toUpper ? str.toUpperCase(Locale.ENGLISH) : str.toLowerCase(Locale.ENGLISH);
    }

    /** True when both are null, or both hold the same characters. */
    public static boolean equals(String str1, String str2) {
        return (str1 == null) ? (str2 == null) : str1.equals(str2);
    }

    /** True when the string is neither null nor empty. */
    public static boolean hasLength(String str) {
        return isNotEmpty(str);
    }

    /** True when each of the strings is null or empty. */
    public static boolean areNullOrEmpty(String... strs) {
        for (String str : strs) {
            if (isNotEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    /** True when the string starts with the prefix, case ignored; false when either is null. */
    public static boolean startsWithIgnoreCase(String str, String prefix) {
        return str != null && prefix != null && str.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    /** Removes the later repeats of each value from the list, keeping the first ones in order. */
    public static void removeDuplicateWithOrder(List<String> list) {
        if (list == null) {
            return;
        }
        List<String> distinct = new ArrayList<String>(new java.util.LinkedHashSet<String>(list));
        list.clear();
        list.addAll(distinct);
    }

    /**
     * The name without the characters that a name can't hold because they quote or separate
     * commands and markup (' " ` ; &amp; | &lt; &gt;), and without leading and trailing white space;
     * null gives null.
     */
    public static String removeSomeSpecialCharacters(String str) {
        if (str == null) {
            return null;
        }
        return str.replaceAll("['\"`;&|<>]", "").trim();
    }

    /**
     * True when the name holds only letters, digits, spaces, '_' and '-', and does not start with
     * a space; null or empty gives false.
     */
    public static boolean containsNoSpecialCharacters(String str) {
        return isNotEmpty(str) && !str.startsWith(" ") && str.matches("[\\p{L}\\p{N} _-]+");
    }

    /** True when the value is null or its text is empty. */
    public static boolean isEmpty(Object value) {
        return value == null || value.toString().length() == 0;
    }
}
