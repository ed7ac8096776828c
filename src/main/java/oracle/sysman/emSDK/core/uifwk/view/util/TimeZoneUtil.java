package oracle.sysman.emSDK.core.uifwk.view.util;

import java.util.Arrays;
import java.util.TimeZone;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * The console's check of a time zone picked on a page against the time zones that the
 * scheduler supports.
 */
public final class TimeZoneUtil
{
  private TimeZoneUtil()
  {
  }

  /**
   * Whether the zone's id is one of the supported time zone ids.
   */
  public static boolean isTimeZoneSupported(TimeZone tz)
  {
    String[] ids = NLSUtil.getSupportedTZIDs();
    return tz != null && ids != null && Arrays.asList(ids).contains(tz.getID());
  }

  /**
   * The supported zone of the same rules as the given one, else the zone of zero offset.
   */
  public static TimeZone convertToSupportedTZ(TimeZone tz)
  {
    return TimeZone.getTimeZone(NLSUtil.getSupportedTimeZoneRegion(tz.getID(), true));
  }
}
