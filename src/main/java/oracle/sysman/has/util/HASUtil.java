package oracle.sysman.has.util;

/**
 * Checks of the values read from the cluster ready services' attributes.
 */
public class HASUtil
{
  /**
   * Whether the value holds more than blanks.
   */
  public static boolean isProperString(String value)
  {
    return value != null && value.trim().length() > 0;
  }

  /**
   * Whether the value is a whole number that an int holds.
   */
  public static boolean isProperInt(String value)
  {
    if (!isProperString(value))
      return false;
    try
    {
      Integer.parseInt(value.trim());
      return true;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }
}
