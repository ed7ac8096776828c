// Stand-in for the globalization kit's DisplayNames (not available here): the names of time zones,
// languages and countries in one locale, as the JDK gives them. Style 3 asks for the long name, 2
// for the short one.
package oracle.i18n.text;

import java.util.Locale;
import java.util.MissingResourceException;

import oracle.i18n.util.TimeZone;

public class DisplayNames
{
  private final Locale m_locale;

  public DisplayNames(Locale locale)
  {
    m_locale = locale == null ? Locale.getDefault() : locale;
  }

  public String getTimeZoneName(int style, TimeZone zone)
  {
    return zone.getDisplayName(style == 2 ? java.util.TimeZone.SHORT : java.util.TimeZone.LONG, m_locale);
  }

  public String getLanguageName(Locale locale)
  {
    return locale.getDisplayLanguage(m_locale);
  }

  /** The locale's country name; a locale without a country has none. */
  public String getCountryName(Locale locale)
  {
    if (locale.getCountry().isEmpty())
      throw new MissingResourceException("No country in " + locale, Locale.class.getName(), locale.toString());
    return locale.getDisplayCountry(m_locale);
  }
}
