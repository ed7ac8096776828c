package oracle.sysman.emSDK.util.check;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks and quotes names and literals that are written into SQL text, so that none of them
 * can change the statement.
 */
public class SQLCheckUtil
{
  /** A simple name: a letter, then letters, digits, _, $ and #. */
  private static final Pattern SIMPLE_NAME = Pattern.compile("\\p{L}[\\p{L}\\p{N}_$#]*");
  /** A quoted name: anything but a double quote or NUL between double quotes. */
  private static final Pattern QUOTED_NAME = Pattern.compile("\"[^\"\\u0000]+\"");
  /** Simple or quoted names joined by dots, such as SCHEMA.TABLE. */
  private static final Pattern QUALIFIED_NAME = Pattern.compile(
    "(" + SIMPLE_NAME.pattern() + "|" + QUOTED_NAME.pattern() + ")(\\.(" + SIMPLE_NAME.pattern() + "|"
    + QUOTED_NAME.pattern() + "))*");

  private SQLCheckUtil()
  {
  }

  /**
   * The name, if it is a simple SQL name or a quoted one.
   * @throws IllegalArgumentException if it is neither
   */
  public static String SimpleSQLName(String name)
  {
    String n = (name == null) ? "" : name.trim();
    if (SIMPLE_NAME.matcher(n).matches() || QUOTED_NAME.matcher(n).matches())
      return n;
    throw new IllegalArgumentException("Invalid SQL name: " + name);
  }

  /**
   * The name, if it is a simple or quoted SQL name or such names joined by dots (SCHEMA.TABLE).
   * @throws IllegalArgumentException if it is not
   */
  public static String QualifiedSQLName(String name)
  {
    String n = (name == null) ? "" : name.trim();
    if (QUALIFIED_NAME.matcher(n).matches())
      return n;
    throw new IllegalArgumentException("Invalid SQL name: " + name);
  }

  /**
   * The name between double quotes, in upper case first if capitalize is set; a name already
   * quoted is returned as it is.
   * @throws IllegalArgumentException if the name is empty or holds a double quote
   */
  public static String enquoteName(String name, boolean capitalize)
  {
    if (name != null && QUOTED_NAME.matcher(name).matches())
      return name;
    if (name == null || name.length() == 0 || name.indexOf('"') >= 0 || name.indexOf('\0') >= 0)
      throw new IllegalArgumentException("Invalid SQL name: " + name);
    return '"' + (capitalize ? name.toUpperCase(Locale.ENGLISH) : name) + '"';
  }

  /** The text as a SQL string literal: between single quotes, each quote in it doubled. */
  public static String enquoteLiteral(String text)
  {
    return "'" + (text == null ? "" : text.replace("'", "''")) + "'";
  }
}
