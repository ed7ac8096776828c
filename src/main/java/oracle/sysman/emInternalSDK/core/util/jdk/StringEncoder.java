package oracle.sysman.emInternalSDK.core.util.jdk;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers for SQL text: comparing two statements as the database reads them, and wrapping
 * a statement into lines of a given width.
 */
public class StringEncoder
{
  protected static void println(String s)
  {
    System.out.println(s);
  }

  /**
   * Whether two SQL strings say the same: white space between words counts as one blank, words
   * outside quotes are compared without case, a double-quoted name is the name itself, and a
   * single-quoted literal must match exactly.
   */
  public static boolean logicalSQLStringsEqual(String sql1, String sql2)
  {
    if (sql1 == null || sql2 == null)
      return sql1 == sql2;
    return sqlTokens(sql1).equals(sqlTokens(sql2));
  }

  /**
   * Wraps the SQL text into lines of at most width characters, breaking at blanks outside quotes;
   * a word longer than the width stands on its own line. With trim, the blanks at which a line
   * breaks are dropped.
   */
  public static String SQLStringTokenizer(String sql, int width, boolean trim)
  {
    if (sql == null)
      return null;
    StringBuilder out = new StringBuilder();
    StringBuilder line = new StringBuilder();
    int lastBreak = -1;
    char quote = 0;
    for (int i = 0; i < sql.length(); i++)
    {
      char c = sql.charAt(i);
      if (quote != 0)
      {
        if (c == quote)
          quote = 0;
      }
      else if (c == '\'' || c == '"')
        quote = c;
      else if (Character.isWhitespace(c))
        lastBreak = line.length();
      line.append(c);
      if (width > 0 && line.length() > width && lastBreak >= 0)
      {
        String head = line.substring(0, lastBreak);
        String rest = line.substring(lastBreak);
        out.append(trim ? head.replaceAll("\\s+$", "") : head).append('\n');
        line.setLength(0);
        line.append(trim ? rest.replaceAll("^\\s+", "") : rest);
        lastBreak = -1;
      }
    }
    out.append(line);
    return out.toString();
  }

  private static List<String> sqlTokens(String sql)
  {
    List<String> tokens = new ArrayList<String>();
    StringBuilder word = new StringBuilder();
    int i = 0;
    while (i < sql.length())
    {
      char c = sql.charAt(i);
      if (c == '\'' || c == '"')
      {
        int end = sql.indexOf(c, i + 1);
        if (end < 0)
          end = sql.length() - 1;
        String quoted = sql.substring(i, end + 1);
        word.append(c == '"' ? quoted.substring(1, Math.max(1, quoted.length() - 1)) : quoted);
        i = end + 1;
        continue;
      }
      if (Character.isWhitespace(c))
      {
        if (word.length() > 0)
        {
          tokens.add(word.toString());
          word.setLength(0);
        }
      }
      else
        word.append(Character.toUpperCase(c));
      i++;
    }
    if (word.length() > 0)
      tokens.add(word.toString());
    return tokens;
  }
}
