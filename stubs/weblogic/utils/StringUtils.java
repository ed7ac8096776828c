/*
 * Stand-in for the application server's string helpers (its library is not
 * served by a registry); only the member that the callers use.
 */
package weblogic.utils;

public class StringUtils
{
    /** True when the text is null or has no characters. */
    public static boolean isEmptyString(String text)
    {
        return text == null || text.length() == 0;
    }
}
