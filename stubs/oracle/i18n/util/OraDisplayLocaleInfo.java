// Stand-in for the globalization kit's OraDisplayLocaleInfo (not available here): names shown in
// one locale; a time zone region's is the JDK's long name of the zone.
package oracle.i18n.util;

import java.util.Locale;

public class OraDisplayLocaleInfo
{
  private final Locale m_locale;

  private OraDisplayLocaleInfo(Locale locale)
  {
    m_locale = locale == null ? Locale.getDefault() : locale;
  }

  public static OraDisplayLocaleInfo getInstance(Locale locale)
  {
    return new OraDisplayLocaleInfo(locale);
  }

  public String getDisplayTimeZone(String region)
  {
    return TimeZone.getTimeZone(region).getDisplayName(java.util.TimeZone.LONG, m_locale);
  }
}
