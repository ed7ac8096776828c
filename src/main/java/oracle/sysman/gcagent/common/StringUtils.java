package oracle.sysman.gcagent.common;

/**
 * String helpers.
 */
public class StringUtils
{
    private static final char VAR_DELIMITER = '%';

    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    /**
     * Replaces, in place, each variable written %name% with its value from the source. A
     * variable that the source has no value for is left as it stands when keepUnresolved is
     * true, and removed otherwise. A lone % is left alone.
     */
    public static void doSubstitute(StringBuilder text, boolean keepUnresolved, PropertiesSource source)
    {
        int from = 0;
        while (true)
        {
            int start = text.indexOf(String.valueOf(VAR_DELIMITER), from);
            if (start < 0)
                return;
            int end = text.indexOf(String.valueOf(VAR_DELIMITER), start + 1);
            if (end < 0)
                return;
            String name = text.substring(start + 1, end);
            String value = name.length() == 0 ? null : source.getProperty(name);
            if (value != null)
            {
                text.replace(start, end + 1, value);
                from = start + value.length();
            }
            else if (keepUnresolved || name.length() == 0)
            {
                from = end;
            }
            else
            {
                text.delete(start, end + 1);
                from = start;
            }
        }
    }
}
