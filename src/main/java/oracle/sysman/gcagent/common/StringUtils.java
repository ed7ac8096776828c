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
}
