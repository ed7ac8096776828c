package oracle.sysman.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * String helpers.
 */
public class StringUtils
{
  private StringUtils()
  {
  }

  /** True if the string is null or has no characters. */
  public static boolean isEmpty(String s)
  {
    return s == null || s.length() == 0;
  }

  /**
   * The entries of a comma-separated value line, unquoted as gcagent's StringUtils.splitCSV does;
   * none for a null or empty line.
   */
  public static List<String> convertCSVtoList(String encodedStringsList)
  {
    if (isEmpty(encodedStringsList))
      return new ArrayList<String>();
    return new ArrayList<String>(Arrays.asList(oracle.sysman.gcagent.common.StringUtils.splitCSV(encodedStringsList)));
  }
}
