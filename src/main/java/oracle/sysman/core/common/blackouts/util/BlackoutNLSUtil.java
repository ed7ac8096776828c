package oracle.sysman.core.common.blackouts.util;

import java.util.Date;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Blackout times as the console shows them.
 */
public class BlackoutNLSUtil
{
  private BlackoutNLSUtil()
  {
  }

  /**
   * The time in the time zone region (the JVM's zone when none is given) and the locale of the
   * current execution context; null for no time.
   */
  public static String getFormattedTime(Date time, String timezoneRegion)
  {
    if (time == null)
      return null;
    return NLSUtil.getFormattedDateWithTZ(NLSUtil.getClientLocale(), time, timezoneRegion);
  }
}
