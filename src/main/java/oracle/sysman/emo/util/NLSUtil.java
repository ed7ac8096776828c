package oracle.sysman.emo.util;

import java.util.Locale;

/**
 * Locale lookups of the database pages; they hand on to the console's NLSUtil.
 */
public class NLSUtil
{
  /**
   * Returns the locale of the current execution context.
   */
  public static Locale getClientLocale()
  {
    return oracle.sysman.emSDK.util.jdk.NLSUtil.getClientLocale();
  }
}
