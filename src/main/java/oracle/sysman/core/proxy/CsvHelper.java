package oracle.sysman.core.proxy;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CsvHelper
{
  private CsvHelper() {}

  public static String removeDuplicates(String csv)
  {
    if (csv == null)
    {
      return null;
    }
    return toCsv(toSet(csv));
  }

  /**
   * Splits on unescaped commas, ignoring leading commas and whitespace and trimming each value;
   * order of first appearance is kept and duplicates are dropped. Example: " a, b,,a\,c " yields
   * {a, b, a,c}.
   */
  public static Set<String> toSet(String csv)
  {
    if (csv == null)
    {
      return null;
    }
    Set<String> values = new LinkedHashSet<String>();
    int i = 0;
    while (i < csv.length())
    {
      i = getValueStartIndex(csv, i); // skip commas and whitespace, as both are ignored
      if (i == csv.length())
      {
        break; // Nothing left.
      }
      // i is Index of either ' or a-z (The first letter of Agent name) or any other character that agent name can support
      int valueStart = i;
      i = getValueEndIndex(csv, i); // find the end index, skipping escaped characters
      String value = csv.substring(valueStart, i).trim();
      values.add(unescapeComma(value));
    }
    return values;
  }

  private static int getValueStartIndex(String csv, int startIndex)
  {
    int i = startIndex;
    while (i < csv.length() && (csv.charAt(i) == ',' || Character.isWhitespace(csv.charAt(i))))
    {
      i++;
    }
    return i;
  }

  private static int getValueEndIndex(String csv, int startIndex)
  {
    // The first character is taken as part of the value even if it is a backslash; scanning
    // resumes after it.
    int i = startIndex + 1;
    while (i < csv.length() && csv.charAt(i) != ',')
    {
      // A backslash consumes the following character too, so "\," does not end the value.
      if (csv.charAt(i) == '\\')
      {
        // if '\\' is last character then so be it! ignore it.
        // if \ is not last character then there is some character that follows it and it needs to be ignored.
        // So skip it
        i++;
        if (i < csv.length())
        {
          // If we are not at the end, then skip the next character too
          i++;
        }
      }
      else
      {
        // It is a character, so skip to next.
        i++;
      }
    }
    return i;
  }

  public static String toCsv(Collection<String> values)
  {
    if (values == null)
    {
      return null;
    }
    StringBuilder csv = new StringBuilder("");
    for (String v : values)
    {
      if (!Helper.eitherNullOrEmpty(v))
      {
        // Each value gets a leading comma, and the first one is stripped below; null or empty
        // values are skipped, so an all-empty collection yields "".
        csv.append(',').append(escapeComma(v.trim()));
      }
    }
    if (csv.length() != 0)
    {
      return csv.substring(1);
    }
    return "";
  }

  private static String escapeComma(String value)
  {
    if (value != null && value.contains(","))
    {
      StringBuilder returnValue = new StringBuilder("");
      for (int i = 0; i < value.length(); i++)
      {
        char currentChar = value.charAt(i);
        // An existing escape pair is copied unchanged so an already escaped comma is not escaped
        // twice.
        if (currentChar == '\\' && i < value.length() - 1)
        {
          returnValue.append(currentChar);
          i++;
          currentChar = value.charAt(i);
        }
        else if (currentChar == ',')
        {
          returnValue.append('\\');
        }
        returnValue.append(currentChar);
      }
      return returnValue.toString();
    }
    return value;
  }

  private static String unescapeComma(String value)
  {
    // Unescaping runs only when the value contains a comma; other backslash pairs are kept as they
    // are.
    if (value != null && value.contains(","))
    {
      StringBuilder returnValue = new StringBuilder("");
      for (int i = 0; i < value.length(); i++)
      {
        char currentChar = value.charAt(i);
        if (currentChar == '\\' && i < value.length() - 1)
        {
          i++;
          char nextChar = value.charAt(i);
          if (nextChar != ',')
          {
            returnValue.append(currentChar);
          }
          returnValue.append(nextChar);
        }
        else
        {
          returnValue.append(currentChar);
        }
      }
      return returnValue.toString();
    }
    return value;
  }

  /**
   * Returns csv1 without duplicates and without any value that appears in csv2; if either side is
   * null or empty, csv1 is only de-duplicated.
   */
  public static String minus(String csv1, String csv2)
  {
    if (Helper.eitherNullOrEmpty(csv1) || Helper.eitherNullOrEmpty(csv2))
    {
      return removeDuplicates(csv1);
    }
    Set<String> result = toSet(csv1);
    result.removeAll(toSet(csv2));
    return toCsv(result);
  }

  /**
   * With one side null or empty the other side is returned de-duplicated; if both are null, null
   * is returned.
   */
  public static String union(String csv1, String csv2)
  {
    if (Helper.eitherNullOrEmpty(csv1))
    {
      if (csv2 != null)
      {
        return removeDuplicates(csv2);
      }
      return (csv1 == null) ? null : "";
    }
    else if (Helper.eitherNullOrEmpty(csv2))
    {
      if (csv1 != null)
      {
        return removeDuplicates(csv1);
      }
      return (csv2 == null) ? null : "";
    }
    Set<String> result = toSet(csv1);
    result.addAll(toSet(csv2));
    return toCsv(result);
  }
}
