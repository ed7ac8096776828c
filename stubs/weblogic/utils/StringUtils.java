/*
 * Stand-in for the application server's string helpers (its library is not
 * served by a registry); only the members that the callers use.
 */
package weblogic.utils;

public class StringUtils
{
    /** The parts of the text between the separator characters, empty parts included. */
    public static String[] split(String text, char separator)
    {
        java.util.List<String> parts = new java.util.ArrayList<String>();
        int start = 0;
        for (int i = text.indexOf(separator); i >= 0; i = text.indexOf(separator, start))
        {
            parts.add(text.substring(start, i));
            start = i + 1;
        }
        parts.add(text.substring(start));
        return parts.toArray(new String[parts.size()]);
    }

    /** True when the text is null or has no characters. */
    public static boolean isEmptyString(String text)
    {
        return text == null || text.length() == 0;
    }
}
