package oracle.sysman.eml.ecm.util;

/**
 * Values of the configuration management scripts' output: flags written as 1 or 0 (or true and
 * false) and numbers.
 */
public class Util
{
    public static boolean parseBoolean(String value)
    {
        String v = value.trim();
        return v.equals("1") || v.equalsIgnoreCase("true");
    }

    public static long parseLong(String value)
    {
        return Long.parseLong(value.trim());
    }
}
