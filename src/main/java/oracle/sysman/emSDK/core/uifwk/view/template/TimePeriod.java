package oracle.sysman.emSDK.core.uifwk.view.template;

import java.util.Date;

/**
 * A time period of the pages' time selector: one of the fixed periods, a custom range from a start
 * to an end date, or the last N hours.
 */
public class TimePeriod
{
  public enum Period
  {
    REAL_TIME,
    LAST_2_HOURS,
    LAST_24_HOURS,
    LAST_7_DAYS,
    LAST_31_DAYS,
    CUSTOM,
    CUSTOM_LAST_N_HOURS
  }

  private final Period m_period;
  private final Date m_startDate;
  private final Date m_endDate;
  private final int m_lastNHour;

  public TimePeriod(Period period, Date startDate, Date endDate)
  {
    m_period = period;
    m_startDate = startDate;
    m_endDate = endDate;
    m_lastNHour = 0;
  }

  /** The last lastNHour hours, up to now. */
  public TimePeriod(int lastNHour)
  {
    m_period = Period.CUSTOM_LAST_N_HOURS;
    m_startDate = null;
    m_endDate = null;
    m_lastNHour = lastNHour;
  }

  public Period getPeriod()
  {
    return m_period;
  }

  public Date getStartDate()
  {
    return m_startDate;
  }

  public Date getEndDate()
  {
    return m_endDate;
  }

  public int getLastNHour()
  {
    return m_lastNHour;
  }
}
