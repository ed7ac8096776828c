package oracle.sysman.db.adm.util;

/**
 * Helpers for the names that users type and the SQL text the console builds from them.
 */
public class BeanUtils
{
  /**
   * Puts a typed name into the form the data dictionary holds, as the database treats names:
   * a name in double quotes keeps its case and loses its quotes; any other name is upper-cased.
   * A null value stays null.
   */
  public static String prepForSQL(String value)
  {
    if (value == null)
      return null;
    if (SearchKeyUtils.isDoubleQuoted(value))
      return value.substring(1, value.length() - 1);
    return value.toUpperCase();
  }

  /**
   * Shows a name as a user would type it: a name with a space in double quotes (unless it has
   * them already); any other name, and a blank or null value, as it is.
   */
  public static String prepForDisplay(String value)
  {
    if (value == null || value.trim().isEmpty() || !value.contains(" ") || SearchKeyUtils.isDoubleQuoted(value))
      return value;
    return "\"" + value + "\"";
  }

  /**
   * Quotes an identifier (schema, table or column name) for the SQL text, keeping its case; an
   * embedded double quote is doubled.
   */
  public static String addQuotes(String name)
  {
    return "\"" + (name == null ? "" : name.replace("\"", "\"\"")) + "\"";
  }

  /**
   * Whether a user typed a name at all: a null or blank value names no object.
   */
  public static boolean validObjectName(String name)
  {
    return name != null && !name.trim().isEmpty();
  }
}
