package oracle.sysman.emInternalSDK.core.util.jdk;

/**
 * String helpers for SQL texts: comparing two texts as SQL, and wrapping one to a width.
 */
public class StringEncoder
{
  protected static void println(String line)
  {
    System.out.println(line);
  }

  /**
   * Whether two SQL texts say the same: runs of white space count as one space and the ends are
   * trimmed; outside single-quoted literals case does not count and double quotes are dropped.
   */
  public static boolean logicalSQLStringsEqual(String sql1, String sql2)
  {
    if (sql1 == null || sql2 == null)
      return sql1 == sql2;
    return normalizeSQL(sql1).equals(normalizeSQL(sql2));
  }

  private static String normalizeSQL(String sql)
  {
    StringBuilder out = new StringBuilder();
    boolean inLiteral = false;
    boolean space = false;
    for (char c : sql.trim().toCharArray())
    {
      if (c == '\'')
        inLiteral = !inLiteral;
      if (!inLiteral && Character.isWhitespace(c))
      {
        space = true;
        continue;
      }
      if (!inLiteral && c == '"')
        continue;
      if (space && out.length() > 0)
        out.append(' ');
      space = false;
      out.append(inLiteral ? c : Character.toUpperCase(c));
    }
    return out.toString();
  }

  /**
   * The SQL text wrapped into lines of at most width characters, broken at spaces; a word longer
   * than the width stands on a line of its own, cut into pieces of the width when splitLongWords.
   */
  public static String SQLStringTokenizer(String sql, int width, boolean splitLongWords)
  {
    StringBuilder out = new StringBuilder();
    int lineLength = 0;
    for (String word : sql.trim().split("\\s+"))
    {
      while (splitLongWords && word.length() > width && width > 0)
      {
        if (lineLength > 0)
          out.append('\n');
        out.append(word, 0, width);
        word = word.substring(width);
        lineLength = width;
      }
      if (word.isEmpty())
        continue;
      if (lineLength > 0 && lineLength + 1 + word.length() > width)
      {
        out.append('\n');
        lineLength = 0;
      }
      else if (lineLength > 0)
      {
        out.append(' ');
        lineLength++;
      }
      out.append(word);
      lineLength += word.length();
    }
    return out.toString();
  }
}
