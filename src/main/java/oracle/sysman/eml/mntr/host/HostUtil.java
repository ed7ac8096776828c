package oracle.sysman.eml.mntr.host;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Helpers of the host monitoring pages.
 */
public class HostUtil
{
    /**
     * The number as the locale writes numbers: its grouping and decimal separators, at most three
     * decimals and no trailing zeros, so 1234.5 is "1,234.5" in English and "1.234,5" in German.
     */
    public static String normalizeNumStr(double value, Locale locale)
    {
        return NumberFormat.getNumberInstance(locale == null ? Locale.getDefault() : locale).format(value);
    }
}
