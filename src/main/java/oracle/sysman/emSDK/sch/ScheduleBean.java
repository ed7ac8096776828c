package oracle.sysman.emSDK.sch;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The state of a schedule editor: whether the job runs now or later, how it repeats (once, every
 * so many units of an interval, monthly or yearly), until when, and in which time zone. A
 * ScheduleData is built from it and initializes it for editing.
 */
public class ScheduleBean implements Serializable
{
  public static final String SCHED_NOW   = "now";
  public static final String SCHED_LATER = "later";

  public static final String REPEAT_ONCE     = "once";
  public static final String REPEAT_INTERVAL = "byInterval";

  public static final String END_TYPE_INDEFINITE = "indefinite";
  public static final String END_TYPE_CUSTOM     = "custom";

  public static final int INTERVAL_MINUTES = 1;
  public static final int INTERVAL_HOURS   = 2;
  public static final int INTERVAL_DAYS    = 3;
  public static final int INTERVAL_WEEKS   = 4;
  public static final int INTERVAL_MONTHS  = 5;
  public static final int INTERVAL_YEARS   = 6;

  private String m_scheduleType = SCHED_NOW;
  private String m_repeatType = REPEAT_ONCE;
  private String m_repeatUntilType = END_TYPE_INDEFINITE;
  private TimeZoneInfo m_timeZoneInfo;
  private TimeZoneInfo m_onlyTimeZone;
  private int m_gracePeriod = -1;
  private Calendar m_startDate;
  private Calendar m_endDate;
  private int m_repeatCount = 1;
  private int m_repeatInterval;
  private boolean m_editable = true;

  /**
   * Sets the whole schedule at once.
   *
   * @param gracePeriod minutes that a run may start late, -1 for no limit
   * @param editable whether the schedule may be changed
   */
  public void init(String scheduleType, String repeatType, String repeatUntilType,
                   TimeZoneInfo timeZoneInfo, int gracePeriod, Calendar startDate,
                   Calendar endDate, int repeatCount, int repeatInterval, boolean editable)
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

  /** Offers only this time zone, that of the schedule being edited. */
  public void setOnlyTimeZone(TimeZoneInfo timeZoneInfo)
  {
    m_onlyTimeZone = timeZoneInfo;
  }

  public TimeZoneInfo getOnlyTimeZone() { return m_onlyTimeZone; }

  public String getScheduleTypeSB() { return m_scheduleType; }

  public String getRepeatTypeSB() { return m_repeatType; }

  public String getRepeatUntilTypeSB() { return m_repeatUntilType; }

  public int getRepeatCountSB() { return m_repeatCount; }

  public int getRepeatInterval() { return m_repeatInterval; }

  public TimeZoneInfo getTimeZoneInfo() { return m_timeZoneInfo; }

  public Calendar getStartDate() { return m_startDate; }

  public Calendar getEndDate() { return m_endDate; }

  public int getGracePeriod() { return m_gracePeriod; }

  public boolean isEditable() { return m_editable; }
}
