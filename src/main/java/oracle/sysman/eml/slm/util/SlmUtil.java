package oracle.sysman.eml.slm.util;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Display helpers of the service level management pages.
 */
public class SlmUtil
{
  private SlmUtil()
  {
  }

  /**
   * A length of time given in days, as whole days, hours and minutes (e.g. 1.5 is
   * "1 days 12 hours 0 minutes"); units above the first non-zero one are left out.
   */
  public static String formatTimeLength(Locale locale, double days)
  {
    NumberFormat format = NumberFormat.getIntegerInstance(locale);
    long minutes = Math.round(days * 24 * 60);
    long d = minutes / (24 * 60);
    long h = (minutes / 60) % 24;
    long m = minutes % 60;
    StringBuilder text = new StringBuilder();
    if (d != 0)
      text.append(format.format(d)).append(" days ");
    if (d != 0 || h != 0)
      text.append(format.format(h)).append(" hours ");
    return text.append(format.format(m)).append(" minutes").toString();
  }
}
