// Stand-in for the globalization kit's TimeZone (not available here): a time zone region by its
// id, held as the JDK's zone. An id that the JDK doesn't know, the empty one included, gives GMT.
package oracle.i18n.util;

import java.util.Locale;

public class TimeZone
{
  private final java.util.TimeZone m_zone;

  private TimeZone(java.util.TimeZone zone)
  {
    m_zone = zone;
  }

  public static TimeZone getTimeZone(String id)
  {
    return new TimeZone(java.util.TimeZone.getTimeZone(id));
  }

  /**
   * The zone's standard-time name in the locale, long or short as java.util.TimeZone's styles.
   */
  public String getDisplayName(int jdkStyle, Locale locale)
  {
    return m_zone.getDisplayName(false, jdkStyle, locale);
  }
}
