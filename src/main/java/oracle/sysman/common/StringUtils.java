package oracle.sysman.common;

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
}
