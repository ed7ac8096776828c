package oracle.sysman.eml.swb.framework.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The comma separated values that the ADR viewer reads and writes: a value that holds the
 * separator, a double quote or a line break is enclosed in double quotes, and a double quote
 * within it is doubled.
 */
public class CSVUtil
{
  /**
   * @return the pieces of s between the separators (trailing empty pieces dropped); an empty
   *         array for null
   */
  public static String[] split(String s, char separator)
  {
    if (s == null)
    {
      return new String[0];
    }
    List<String> pieces = new ArrayList<String>();
    int start = 0;
    for (int i = 0; i < s.length(); i++)
    {
      if (s.charAt(i) == separator)
      {
        pieces.add(s.substring(start, i));
        start = i + 1;
      }
    }
    pieces.add(s.substring(start));
    int n = pieces.size();
    while (n > 0 && pieces.get(n - 1).length() == 0)
    {
      n--;
    }
    return pieces.subList(0, n).toArray(new String[n]);
  }

  /**
   * @return the values of one comma separated line
   */
  public static List<String> parseStr(String line)
  {
    return parseStr(line, ',');
  }

  /**
   * @return the values of one line, separated by separator, quoted values unquoted
   */
  public static List<String> parseStr(String line, char separator)
  {
    List<String> values = new ArrayList<String>();
    if (line == null)
    {
      return values;
    }
    StringBuilder value = new StringBuilder();
    boolean quoted = false;
    for (int i = 0; i < line.length(); i++)
    {
      char ch = line.charAt(i);
      if (quoted)
      {
        if (ch != '"')
        {
          value.append(ch);
        }
        else if (i + 1 < line.length() && line.charAt(i + 1) == '"')
        {
          value.append('"');
          i++;
        }
        else
        {
          quoted = false;
        }
      }
      else if (ch == '"')
      {
        quoted = true;
      }
      else if (ch == separator)
      {
        values.add(value.toString());
        value.setLength(0);
      }
      else
      {
        value.append(ch);
      }
    }
    values.add(value.toString());
    return values;
  }

  /**
   * @return the values as one comma separated line
   */
  public static String fromList(List<?> values)
  {
    StringBuilder line = new StringBuilder();
    for (Object value : values)
    {
      if (line.length() > 0)
      {
        line.append(',');
      }
      String s = value == null ? "" : value.toString();
      if (s.indexOf(',') >= 0 || s.indexOf('"') >= 0 || s.indexOf('\n') >= 0 || s.indexOf('\r') >= 0)
      {
        line.append('"').append(s.replace("\"", "\"\"")).append('"');
      }
      else
      {
        line.append(s);
      }
    }
    return line.toString();
  }

  /**
   * @return the values as one comma separated line
   */
  public static String fromArray(String[] values)
  {
    List<String> list = new ArrayList<String>(values.length);
    for (String value : values)
    {
      list.add(value);
    }
    return fromList(list);
  }
}
