package oracle.sysman.emSDK.sch;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * What a schedule page shows and takes: when a job starts (now or later), how it repeats (once, by
 * an interval of some unit, by month or by year), until when, and in which time zone.
 */
public class ScheduleBean
{
  public static final String SCHED_NOW = "now";
  public static final String SCHED_LATER = "later";

  public static final String REPEAT_ONCE = "oneTimeOnly";
  public static final String REPEAT_INTERVAL = "interval";

  public static final String END_TYPE_INDEFINITE = "indefinite";
  public static final String END_TYPE_CUSTOM = "custom";

  /** Units of the repeat interval. */
  public static final int INTERVAL_MINUTES = 0;
  public static final int INTERVAL_HOURS = 1;
  public static final int INTERVAL_DAYS = 2;
  public static final int INTERVAL_WEEKS = 3;
  public static final int INTERVAL_MONTHS = 4;
  public static final int INTERVAL_YEARS = 5;

  private String m_scheduleType = SCHED_NOW;
  private String m_repeatType = REPEAT_ONCE;
  private String m_repeatUntilType = END_TYPE_INDEFINITE;
  private TimeZoneInfo m_timeZoneInfo;
  private TimeZoneInfo m_onlyTimeZone;
  private int m_gracePeriod = -1;
  private Calendar m_startDate;
  private Calendar m_endDate;
  private int m_repeatCount;
  private int m_repeatInterval = INTERVAL_MINUTES;
  private boolean m_editable;
  private int m_accuracyMinutes = 1;
  private boolean m_showTimeZone = true;
  private boolean m_showOneTimeOnlyRepeatType = true;
  private boolean m_showDuration = true;
  private boolean m_useLocaleDateFormat;

  /**
   * @param gracePeriod minutes a late start is still allowed; -1 for no limit
   * @param repeatCount how many units of the repeat interval lie between two runs
   * @param repeatInterval the unit of the interval, one of the INTERVAL_ values
   * @param editable whether the page lets the schedule be changed
   */
  public void init(String scheduleType, String repeatType, String repeatUntilType, TimeZoneInfo timeZoneInfo,
                   int gracePeriod, Calendar startDate, Calendar endDate, int repeatCount, int repeatInterval,
                   boolean editable)
  {
    m_scheduleType = scheduleType;
    m_repeatType = repeatType;
    m_repeatUntilType = repeatUntilType;
    m_timeZoneInfo = timeZoneInfo;
    m_gracePeriod = gracePeriod;
    m_startDate = startDate;
    m_endDate = endDate;
    m_repeatCount = repeatCount;
    m_repeatInterval = repeatInterval;
    m_editable = editable;
  }

  public String getScheduleTypeSB()
  {
    return m_scheduleType;
  }

  public String getRepeatTypeSB()
  {
    return m_repeatType;
  }

  public String getRepeatUntilTypeSB()
  {
    return m_repeatUntilType;
  }

  /** @return the time zone picked on the page; the only one offered, when one was set */
  public TimeZoneInfo getTimeZoneInfo()
  {
    return m_onlyTimeZone != null ? m_onlyTimeZone : m_timeZoneInfo;
  }

  /** Offers the given time zone alone on the page. */
  public void setOnlyTimeZone(TimeZoneInfo timeZoneInfo)
  {
    m_onlyTimeZone = timeZoneInfo;
  }

  public int getGracePeriod()
  {
    return m_gracePeriod;
  }

  public Calendar getStartDate()
  {
    return m_startDate;
  }

  public Calendar getEndDate()
  {
    return m_endDate;
  }

  public int getRepeatCountSB()
  {
    return m_repeatCount;
  }

  public int getRepeatInterval()
  {
    return m_repeatInterval;
  }

  public boolean isEditable()
  {
    return m_editable;
  }

  /**
   * init without a time zone: the page's default time zone applies.
   */
  public void init(String scheduleType, String repeatType, String repeatUntilType, int gracePeriod,
                   Calendar startDate, Calendar endDate, int repeatCount, int repeatInterval, boolean editable)
  {
    init(scheduleType, repeatType, repeatUntilType, null, gracePeriod, startDate, endDate, repeatCount,
         repeatInterval, editable);
  }

  /** The start time is picked in steps of five minutes. */
  public void set5MinuteAccuracy()
  {
    m_accuracyMinutes = 5;
  }

  public void setShowTimeZone(boolean show)
  {
    m_showTimeZone = show;
  }

  public void setShowOneTimeOnlyRepeatTypeSB(boolean show)
  {
    m_showOneTimeOnlyRepeatType = show;
  }

  public void setShowDurationSB(boolean show)
  {
    m_showDuration = show;
  }

  public void setUseLocaleDateFormat(boolean useLocaleDateFormat)
  {
    m_useLocaleDateFormat = useLocaleDateFormat;
  }

  public void setScheduleTypeSB(String scheduleType)
  {
    m_scheduleType = scheduleType;
  }

  /**
   * Sets the day of the start, given as MM-dd-yyyy; the time of day stays as set.
   */
  public void setStartDateSB(String date) throws ParseException
  {
    SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
    format.setLenient(false);
    Calendar day = Calendar.getInstance();
    day.setTime(format.parse(date));
    Calendar start = startCalendar();
    start.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
  }

  /** Sets the hour of the start on the 12 hour clock (1 to 12). */
  public void setStartHourSB(String hour)
  {
    startCalendar().set(Calendar.HOUR, Integer.parseInt(hour) % 12);
  }

  public void setStartMinuteSB(String minute)
  {
    startCalendar().set(Calendar.MINUTE, Integer.parseInt(minute));
  }

  public void setStartSecondSB(String second)
  {
    startCalendar().set(Calendar.SECOND, Integer.parseInt(second));
  }

  /** "PM_VALUE" for the afternoon, else the morning. */
  public void setStartAmPmSB(String amPm)
  {
    startCalendar().set(Calendar.AM_PM, "PM_VALUE".equals(amPm) ? Calendar.PM : Calendar.AM);
  }

  private Calendar startCalendar()
  {
    if (m_startDate == null)
    {
      m_startDate = Calendar.getInstance();
      m_startDate.set(Calendar.MILLISECOND, 0);
    }
    return m_startDate;
  }
}
