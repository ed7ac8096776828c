// Stand-in for the globalization kit's LocaleMapper (not available here): maps a Java locale to
// the database's NLS language and territory names, for the languages the product ships messages
// in and their countries, and to the IANA character sets that mail on Windows (4) or UNIX (5)
// uses for its language.
package oracle.i18n.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleMapper
{
  private static final Map<String, String> LANGUAGES = new HashMap<String, String>();
  static
  {
    LANGUAGES.put("en", "AMERICAN");
    LANGUAGES.put("de", "GERMAN");
    LANGUAGES.put("fr", "FRENCH");
    LANGUAGES.put("es", "SPANISH");
    LANGUAGES.put("it", "ITALIAN");
    LANGUAGES.put("ja", "JAPANESE");
    LANGUAGES.put("ko", "KOREAN");
    LANGUAGES.put("pt", "PORTUGUESE");
    LANGUAGES.put("pt_BR", "BRAZILIAN PORTUGUESE");
    LANGUAGES.put("zh_CN", "SIMPLIFIED CHINESE");
    LANGUAGES.put("zh_TW", "TRADITIONAL CHINESE");
  }

  private static final Map<String, String> TERRITORIES = new HashMap<String, String>();
  static
  {
    TERRITORIES.put("US", "AMERICA");
    TERRITORIES.put("GB", "UNITED KINGDOM");
    TERRITORIES.put("DE", "GERMANY");
    TERRITORIES.put("FR", "FRANCE");
    TERRITORIES.put("ES", "SPAIN");
    TERRITORIES.put("IT", "ITALY");
    TERRITORIES.put("JP", "JAPAN");
    TERRITORIES.put("KR", "KOREA");
    TERRITORIES.put("PT", "PORTUGAL");
    TERRITORIES.put("BR", "BRAZIL");
    TERRITORIES.put("CN", "CHINA");
    TERRITORIES.put("TW", "TAIWAN");
  }

  /** The character set of a language's mail on Windows and on UNIX; others use the Latin ones. */
  private static final Map<String, String[]> CHARSETS = new HashMap<String, String[]>();
  static
  {
    CHARSETS.put("ja", new String[] { "Shift_JIS", "EUC-JP" });
    CHARSETS.put("ko", new String[] { "EUC-KR", "EUC-KR" });
    CHARSETS.put("zh_CN", new String[] { "GBK", "GB2312" });
    CHARSETS.put("zh_TW", new String[] { "Big5", "Big5" });
    CHARSETS.put("", new String[] { "windows-1252", "ISO-8859-1" });
  }

  /**
   * The IANA character sets for the locale's language on the platform (4: Windows, 5: UNIX),
   * the preferred first; null for another platform.
   */
  public static String[] getIANACharSetFromLocale(int platform, Locale locale)
  {
    if (platform != 4 && platform != 5)
      return null;
    String[] charsets = CHARSETS.get(locale.getLanguage() + "_" + locale.getCountry());
    if (charsets == null)
      charsets = CHARSETS.get(locale.getLanguage());
    if (charsets == null)
      charsets = CHARSETS.get("");
    return new String[] { charsets[platform - 4] };
  }

  /**
   * The NLS language of the locale (language and country first, then language alone); AMERICAN
   * when the language is not known.
   */
  public static String getOraLanguage(Locale locale)
  {
    String lang = LANGUAGES.get(locale.getLanguage() + "_" + locale.getCountry());
    if (lang == null)
      lang = LANGUAGES.get(locale.getLanguage());
    return (lang == null) ? "AMERICAN" : lang;
  }

  /**
   * The NLS territory of the locale's country; AMERICA when the country is not known.
   */
  public static String getOraTerritory(Locale locale)
  {
    String territory = TERRITORIES.get(locale.getCountry());
    return (territory == null) ? "AMERICA" : territory;
  }
}
