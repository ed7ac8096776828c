package oracle.sysman.core.model.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.conf.ConfigManager;

public class NLSUtilImpl
{
  /*
   * Has the list of languages that are supported by the Admin UI.
   */
  private static Locale[] s_adminLocales =
  { Locale.ENGLISH, Locale.FRENCH, Locale.GERMAN, Locale.ITALIAN, Locale.JAPANESE, Locale.KOREAN,
    Locale.CHINA, Locale.TAIWAN, new Locale("pt", "BR"), new Locale("es") };

  /*
   * When ever a client locale is queried, then we cache the equivalent admin locale in this map.
   */
  private static java.util.Map<Locale, Locale> s_mappedLocales = new java.util.concurrent.ConcurrentHashMap<Locale, Locale>();

  /**
   * @param l
   * @return EM Admin locale that maps to a DLF locale.
   * 
   * Several iterations are made to match a given client locale, to that of a admin Locale.
   * In the first step, if there is a cached mapping, that is returned.
   * In the second step, if the client locale is a special case of Chinese, then it is analysed and mapped either to zh-CN or zh-TW
   * by reading the country.
   * In the third step, if it matches the language and country of the client locale to that of a admin locale, then the admin locale is
   * taken
   * In the fourth step, if it matches the language of the client locale to that of an admin locale, then the admin locale is taken
   * In the fifth step, if it cannot be mapped, then ENGLISH is taken.
   */
  public static Locale getDLFLocale(Locale l)
  {
    if (l == null) {
      throw new IllegalArgumentException("Passed in locale is null");
    }

    // The cache is a static concurrent map shared by all callers, and every lookup writes to it,
    // including hits.
    Locale mappedLocale = s_mappedLocales.get(l);

    // Chinese with HK maps to Taiwan and with SG to China. Any other Chinese country, such as
    // zh-MO, falls through to the exact and language-only checks.
    if ((mappedLocale == null) && (l.getLanguage().equals(Locale.CHINESE.getLanguage()))) {
      if ("HK".equals(l.getCountry()))
        mappedLocale = Locale.TAIWAN;
      else if ("SG".equals(l.getCountry())) mappedLocale = Locale.CHINA;
    }

    if (mappedLocale == null) {
      // Dropping the variant lets e.g. pt_BR_x still match pt_BR exactly.
      Locale countryCode = new Locale(l.getLanguage(), l.getCountry());

      for (Locale adminLoc : s_adminLocales) {
        if (adminLoc.equals(countryCode)) {
          mappedLocale = adminLoc;
          break;
        }
      }
    }

    if (mappedLocale == null) {
      // Language-only match, e.g. fr_CA becomes fr and es_MX becomes es. It can never match zh
      // alone, since both Chinese admin locales carry a country.
      Locale lanuageCode = new Locale(l.getLanguage());
      for (Locale adminLoc : s_adminLocales) {
        if (adminLoc.equals(lanuageCode)) {
          mappedLocale = adminLoc;
          break;
        }
      }
    }

    // Unmatched locales such as ru are cached as English too, so the search is not repeated for
    // them.
    if (mappedLocale == null)
      mappedLocale = Locale.ENGLISH;// Default English is returned when there is
                                    // no equivalent admin UI language.

    s_mappedLocales.put(l, mappedLocale);

    return mappedLocale;
  }




  /**
   * Reads the client presentation timezone from the
   * oracle.sysman.emSDK.ui.c9timezone configuration property.
   * 
   * @return the configured time zone ID, or null if not set
   */
  public static String getC9PresentationTimezone()
  {
    final String UI_PRESENTATION_TIMEZONE = "oracle.sysman.emSDK.ui.c9timezone";
    String timezone = ConfigManager.getInstance().getProperty(UI_PRESENTATION_TIMEZONE);
    return timezone;
  }

}
