package oracle.sysman.gcagent.common;

/**
 * String checks and conversions shared by the agent's classes.
 */
public final class StringUtils
{
  private StringUtils()
  {
  }

  /**
   * True when the value is null or has no characters.
   */
  public static boolean isEmpty(String value)
  {
    return value == null || value.length() == 0;
  }

  /**
   * Rejects a null or empty value, naming the argument in the message.
   */
  public static void checkEmpty(String value, String name)
  {
    if (isEmpty(value))
      throw new IllegalArgumentException(name + " is empty");
  }

  /**
   * True for the spellings of a true setting: true, yes, on, 1 (any case, trimmed).
   */
  public static boolean checkTrue(String value)
  {
    if (value == null)
      return false;
    String v = value.trim();
    return v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("on") || v.equals("1");
  }

  /**
   * True for the spellings of a false setting: false, no, off, 0 (any case, trimmed).
   */
  public static boolean checkFalse(String value)
  {
    if (value == null)
      return false;
    String v = value.trim();
    return v.equalsIgnoreCase("false") || v.equalsIgnoreCase("no") || v.equalsIgnoreCase("off") || v.equals("0");
  }

  /**
   * True when the value holds any of the given characters.
   */
  public static boolean containsChars(String value, char[] chars)
  {
    if (value == null)
      return false;
    for (char c : chars)
    {
      if (value.indexOf(c) >= 0)
        return true;
    }
    return false;
  }

  /**
   * The value with each of the special characters, and the escape character itself, preceded by
   * the escape character: escape("a(b", '\\', "(,)") is "a\\(b".
   */
  public static String escape(String value, char escapeChar, String specials)
  {
    if (value == null)
      return null;
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if (c == escapeChar || specials.indexOf(c) >= 0)
        sb.append(escapeChar);
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Writes one value as a CSV field: quoted, with its quotes doubled, when it holds a comma, a
   * quote or a line break.
   */
  public static String encodeCSV(String value)
  {
    if (value == null)
      return "";
    if (value.indexOf(',') < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0 && value.indexOf('\r') < 0)
      return value;
    return '"' + value.replace("\"", "\"\"") + '"';
  }

  /**
   * Splits one CSV line into its fields, undoing the quoting of encodeCSV.
   */
  public static String[] splitCSV(String encoded)
  {
    java.util.List<String> fields = new java.util.ArrayList<String>();
    StringBuilder field = new StringBuilder();
    boolean quoted = false;
    for (int i = 0; i < encoded.length(); i++)
    {
      char c = encoded.charAt(i);
      if (quoted)
      {
        if (c == '"' && i + 1 < encoded.length() && encoded.charAt(i + 1) == '"')
        {
          field.append('"');
          i++;
        }
        else if (c == '"')
          quoted = false;
        else
          field.append(c);
      }
      else if (c == '"')
        quoted = true;
      else if (c == ',')
      {
        fields.add(field.toString());
        field.setLength(0);
      }
      else
        field.append(c);
    }
    fields.add(field.toString());
    return fields.toArray(new String[fields.size()]);
  }

  private static final char VAR_DELIMITER = '%';

  /**
   * Replaces, in place, each variable written %name% with its value from the source. A
   * variable that the source has no value for is left as it stands when keepUnresolved is
   * true, and removed otherwise. A lone % is left alone.
   */
  public static void doSubstitute(StringBuilder text, boolean keepUnresolved, PropertiesSource source)
  {
    int from = 0;
    while (true)
    {
      int start = text.indexOf(String.valueOf(VAR_DELIMITER), from);
      if (start < 0)
        return;
      int end = text.indexOf(String.valueOf(VAR_DELIMITER), start + 1);
      if (end < 0)
        return;
      String name = text.substring(start + 1, end);
      String value = name.length() == 0 ? null : source.getProperty(name);
      if (value != null)
      {
        text.replace(start, end + 1, value);
        from = start + value.length();
      }
      else if (keepUnresolved || name.length() == 0)
      {
        from = end;
      }
      else
      {
        text.delete(start, end + 1);
        from = start;
      }
    }
  }
}
