package oracle.sysman.has.util;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Checks of the values read from the cluster ready services' attributes.
 */
public class HASUtil
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(HASUtil.class);

  /**
   * Logs the message of a failure of the cluster pages.
   */
  public static void error(String message)
  {
    s_log.error(message);
  }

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
