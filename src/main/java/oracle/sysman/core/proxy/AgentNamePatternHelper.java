package oracle.sysman.core.proxy;

/**
 * Translates user agent-name patterns into SQL LIKE patterns that use the backslash as the escape
 * character.
 */
public final class AgentNamePatternHelper
{
  private AgentNamePatternHelper() {}

  /**
   * This method converts an Agent Name pattern to a SQL like Pattern.
   * Agent Name pattern is a posix regular expresssion.<br />
   * For e.g. Agent Name pattern <strong>abc.def*.xyz</strong> will be converted to <strong>abc.def%.xyz</strong>.
   * <p>The following table summarizes the conversion of a posix regular expression to a SQL like Pattern</p>
   * <pre>
   *  Posix Regular Expression  |  Conversion to SQL like Pattern
   *  ---------------------------------------------------------------------------------
   *  \                         |       (Dropped when it is the last character)
   *  \\                        |  \\   (Escape character is kept escaped)
   *  ,                         |  NA   (NA: Not Applicable. It is not a special character)
   *  *                         |  %    (Zero or more characters)
   *  ?                         |  _    (A single character)
   *  %                         |  \%   (Escape character will be added)
   *  _                         |  \_   (Escape character will be added)
   *  \*                        |  *    (* lost its special meaning, removed the escape character)
   *  \?                        |  ?    (? lost its special meaning, removed the escape character)
   * </pre>
   * @param agentPattern Agent Name Pattern in a posix regular expression
   * @return String SQL Like Pattern
   */
  public static String toSqlPattern(String agentPattern)
  {
    if (agentPattern == null || agentPattern.isEmpty())
    {
      return agentPattern;
    }
    // Example: "a*b?c%" becomes "a%b_c\%", and "a\*b" becomes "a*b".
    StringBuilder sqlPattern = new StringBuilder("");
    for (int i = 0; i < agentPattern.length(); i++)
    {
      char currentChar = agentPattern.charAt(i);
      boolean isCurrentCharEscaped = false;
      
      if (currentChar == Constants.ESCAPE_CHAR)
      {
        // A trailing lone backslash escapes nothing and is dropped, so "abc\" becomes "abc".
        if ((i == agentPattern.length() - 1))
        {
          // If it is the last character then do nothing, ignore it.
          break;
        }
        // Else get the next character
        // assuming that the Pattern is correct.
        i++;
        // The escaped character is read as is; the skipped backslash is re-added below only where
        // SQL LIKE still needs it.
        currentChar = agentPattern.charAt(i);
        isCurrentCharEscaped = true;
      }
      
      if (isSqlWildcardChar(currentChar))
      {
        // A % or _ (escaped or not) is taken literally, so it is escaped for SQL Like.
        sqlPattern.append(escapeChar(currentChar));
      }
      else if (isPosixWildcardChar(currentChar))
      {
        if(isCurrentCharEscaped)
        {
          // In Posix, this character is escaped. Means we should not consider this as a 
          // wildcard. But we should consider for SQL Like
          sqlPattern.append(currentChar);
        }
        else
        {
          // In Posix, this character is not escaped. Means we should consider this as a 
          // wildcard
          sqlPattern.append(toSqlWildcardChar(currentChar));
        }
      }
      // An escaped ESCAPE_CHAR
      else if (isCurrentCharEscaped && currentChar == Constants.ESCAPE_CHAR)
      {
        // Whenever there is a \\ in posix, we have to escape it once more
        sqlPattern.append(escapeChar(currentChar));
      }
      else
      {
        // Any other escaped character loses its backslash, so "\a" becomes "a".
        sqlPattern.append(currentChar);
      }
    }
    return sqlPattern.toString();
  }

  private static char toSqlWildcardChar(char ch)
  {
    if (ch == '*')
    {
      return '%';
    }
    else if (ch == '?')
    {
      return '_';
    }
    return ch;
  }

  private static boolean isSqlWildcardChar(char ch)
  {
    return (ch == '%' || ch == '_');
  }
  
  private static boolean isPosixWildcardChar(char ch)
  {
    return (ch == '*' || ch == '?');
  }

  private static String escapeChar(char ch)
  {
    return String.valueOf(Constants.ESCAPE_CHAR) + ch;
  }
}
