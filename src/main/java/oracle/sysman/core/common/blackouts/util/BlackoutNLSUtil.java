package oracle.sysman.core.common.blackouts.util;

import java.util.Date;
import java.util.Locale;

import oracle.sysman.core.common.blackouts.model.BlackoutReasonImpl;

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

  /** The translation of a blackout reason by its key; the reason's text when there is none. */
  public static String getNLSReason(String reason, String reasonNlsId, Locale locale)
  {
    BlackoutReasonImpl r = new BlackoutReasonImpl();
    r.setReason(reason);
    r.setReasonNlsId(reasonNlsId);
    return r.getBlackoutNLSReason(locale);
  }
}
