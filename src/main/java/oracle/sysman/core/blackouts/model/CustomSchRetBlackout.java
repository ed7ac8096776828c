/*
 * Holds the start and end dates and the time zone of a custom blackout schedule. The maximum
 * dates, the time zone fallback, the locale and the input date pattern are worked out on each read
 * from the current clock and the client NLS settings.
 */
package oracle.sysman.core.blackouts.model;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class CustomSchRetBlackout
{
  private Date startDate;
  private Date endDate;
  private Date maxStartDate;
  private Date maxEndDate;
  private String timeZone;

  public CustomSchRetBlackout()
  {
  }

  public void setStartDate(Date startDate)
  {
    this.startDate = startDate;
  }

  public Date getStartDate()
  {
    return startDate;
  }

  public void setEndDate(Date endDate)
  {
    this.endDate = endDate;
  }

  public Date getEndDate()
  {
    return endDate;
  }

  public void setMaxStartDate(Date maxStartDate)
  {
    this.maxStartDate = maxStartDate;
  }

  /**
   * Each call overwrites the stored field with the current time, so a value passed to
   * setMaxStartDate is never returned.
   */
  public Date getMaxStartDate()
  {
    Calendar cal = new GregorianCalendar();

    maxStartDate = cal.getTime();
    return maxStartDate;
  }

  public String getTimeZone()
  {
    if (timeZone != null)
      return timeZone;
    // With no time zone set, falls back to the region of the default NLS time zone, read through a
    // TimeZoneInfo.
    return getDefaultTimeZone();
  }

  private String getDefaultTimeZone()
  {
    String dtz = NLSUtil.getDefaultTimeZone();
    TimeZoneInfo defaultTZ = new TimeZoneInfo(dtz);
    return defaultTZ.getTimezoneRegion();
  }

  public void setTimeZone(String timeZone)
  {
    this.timeZone = timeZone;
  }

  public Locale getLocale()
  {
    return NLSUtil.getClientLocale();
  }

  public String getStartDateCompPattern()
  {
    // The pattern follows the client locale, so it can differ between users.
    String pattern = NLSUtil.getInputDatePattern(getLocale());
    return pattern;
  }

  public void setMaxEndDate(Date maxEndDate)
  {
    this.maxEndDate = maxEndDate;
  }

  public Date getMaxEndDate()
  {
    // Copies the current time from getMaxStartDate on each call, overwriting any value passed to
    // setMaxEndDate.
    maxEndDate = getMaxStartDate();
    return maxEndDate;
  }
}
