package oracle.sysman.gcagent.common;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A decimal format that writes numbers the same way in every locale (dot as decimal separator, no
 * grouping), so that its text can be parsed back as a number.
 */
public class LocaleDecimalFormat
{
    private final DecimalFormat formatter =
        new DecimalFormat("0.################", DecimalFormatSymbols.getInstance(Locale.US));

    public DecimalFormat getFormatter()
    {
        return formatter;
    }
}
