package oracle.sysman.db.adm.util;

/**
 * Turns what a user typed in a search field into the pattern that a LIKE clause binds.
 */
public class SearchKeyUtils
{
  /**
   * A key in double quotes is taken as typed, without its quotes (a case-sensitive match);
   * any other key is matched in upper case, as the dictionary stores unquoted names, and
   * matches as a prefix unless it already ends in '%'. A null or blank key matches all ('%').
   */
  public static String convertSearchKey(String key)
  {
    if (key == null || key.trim().length() == 0)
      return "%";
    String text = key.trim();
    if (isDoubleQuoted(text))
      return text.substring(1, text.length() - 1);
    text = text.toUpperCase();
    return text.endsWith("%") ? text : text + "%";
  }

  /**
   * True when the key starts and ends with a double quote.
   */
  public static boolean isDoubleQuoted(String key)
  {
    return key != null && key.length() >= 2 && key.startsWith("\"") && key.endsWith("\"");
  }

  /**
   * The key without its enclosing double quotes; any other key as it is.
   */
  public static String stripDoubleQuotes(String key)
  {
    return isDoubleQuoted(key) ? key.substring(1, key.length() - 1) : key;
  }

  /**
   * The name in double quotes, as a case-sensitive identifier is written in SQL.
   */
  public static String addDoubleQuotes(String name)
  {
    return "\"" + name + "\"";
  }

  /**
   * The pattern of a search as files are searched: '*' stands for any text and '?' for any one
   * character, and a search with no wildcard matches anywhere in the name. A null search matches
   * all ('%').
   */
  public static String handleFileSearch(String search)
  {
    if (search == null)
      return "%";
    String pattern = search.trim().replace('*', '%').replace('?', '_');
    return pattern.indexOf('%') >= 0 || pattern.indexOf('_') >= 0 ? pattern : "%" + pattern + "%";
  }
}
