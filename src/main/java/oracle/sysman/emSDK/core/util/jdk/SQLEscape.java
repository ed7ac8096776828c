package oracle.sysman.emSDK.core.util.jdk;

import java.util.StringTokenizer;

/**
 * Module: SQLEscape
 * Package: oracle.sysman.emSDK.core.util.jdk
 *
 * Description:
 *   Contains static methods to escape strings and characters such that they
 *   can be entered into SQL statements.
 */
public class SQLEscape
 {
  /**
   * Both characters are returned as single tokens, so they can be rewritten separately.
   */
  private static final String DELIM_STRING = "'@";

  /**
   * Converts a string into a quoted SQL string literal. Single quotes are
   * doubled and '@' characters are written as CHR(ASCII('@')) expressions.
   *
   * @param inString input string
   *
   * @return the SQL-escaped string, or <code>null</code> if
   *         <code>inString</code> is <code>null</code>
   */
  public static String escapeStrLiteral(String inString)
   {
    if (inString == null)
      return null;

    StringTokenizer st = new StringTokenizer(inString,DELIM_STRING,true);

    StringBuilder sb = new StringBuilder();

    sb.append('\'');
    while (st.hasMoreTokens())
     {
      String t = st.nextToken();

      // Only a one-character token that is a delimiter is rewritten; other text is copied
      // unchanged.
      if ((t.length() == 1) && (DELIM_STRING.indexOf(t) >= 0))
       {
        if (t.equals("'"))
          sb.append("''");
        else
         {
          // Example: "a@b" becomes 'a' || CHR(ASCII('@')) || 'b'.
          sb.append("' || CHR(ASCII('");
          sb.append(t);
          sb.append("')) || '");
         }
       }
      else
        sb.append(t);
     }
    sb.append('\'');

    return sb.toString();
   }
 }
