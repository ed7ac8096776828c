package oracle.sysman.emSDK.agent.client;

import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.MonthSchedule;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.Scheduleable;
import oracle.sysman.emSDK.emd.dtd.WeekSchedule;
import oracle.sysman.gcagent.common.ScheduleUtils.DayOfWeek;

import org.xml.sax.SAXException;

/**
 * The schedule of a collection item on the agent, as its metadata states it or as a pattern
 * gives it; either is read as the other.
 */
public class TMCollectionSchedule extends TMSchedule
{
  private final Schedule m_schedule;

  /** A schedule that its pattern gives. */
  public TMCollectionSchedule()
  {
    m_schedule = null;
  }

  public TMCollectionSchedule(Schedule schedule)
  {
    m_schedule = schedule;
  }

  /**
   * The schedule as the metadata states it: the one given, else the one that the pattern makes,
   * else null.
   *
   * @throws IllegalArgumentException when the pattern holds a unit, interval or day that the
   *         metadata can't state
   */
  public Schedule getSchedule()
  {
    Pattern pattern = getPattern();
    if (m_schedule != null || pattern == null)
      return m_schedule;
    Schedule schedule = new Schedule();
    schedule.setScheduleable(toScheduleable(pattern));
    return schedule;
  }

  /** The pattern that was set, else the one that the stated schedule has, else null. */
  public Pattern getPattern()
  {
    Pattern pattern = super.getPattern();
    if (pattern != null || m_schedule == null || m_schedule.getScheduleable() == null)
      return pattern;
    return toPattern(m_schedule.getScheduleable());
  }

  private static Scheduleable toScheduleable(Pattern pattern)
  {
    if (pattern instanceof IntervalPattern)
    {
      IntervalSchedule interval = new IntervalSchedule();
      try
      {
        interval.setTimeUnit(((IntervalPattern) pattern).getUnits());
        interval.setTimeLength(((IntervalPattern) pattern).getMagnitude());
      }
      catch (SAXException e)
      {
        throw new IllegalArgumentException(e.getMessage(), e);
      }
      return interval;
    }
    if (pattern instanceof WeeklyPattern)
    {
      WeekSchedule weekly = new WeekSchedule();
      for (DayOfWeek day : ((WeeklyPattern) pattern).getDistinctDaysOfWeek())
        weekly.getSchedule()[day.ordinal()] = true;
      return weekly;
    }
    MonthSchedule monthly = new MonthSchedule();
    for (String day : ((MonthlyPattern) pattern).getDaysOfMonth().split(","))
    {
      if ("LAST".equals(day.trim()))
        monthly.setScheduleOnLastDay(true);
      else
        monthly.getSchedule()[Integer.parseInt(day.trim()) - 1] = true;
    }
    return monthly;
  }

  private static Pattern toPattern(Scheduleable scheduleable)
  {
    if (scheduleable instanceof IntervalSchedule)
    {
      IntervalPattern interval = new IntervalPattern();
      interval.setUnits(((IntervalSchedule) scheduleable).getTimeUnit());
      interval.setMagnitude(((IntervalSchedule) scheduleable).getTimeLength());
      return interval;
    }
    StringBuilder days = new StringBuilder();
    if (scheduleable instanceof WeekSchedule)
    {
      boolean[] flags = ((WeekSchedule) scheduleable).getSchedule();
      for (DayOfWeek day : DayOfWeek.values())
        if (flags[day.ordinal()])
          days.append(days.length() == 0 ? "" : ",").append(day.name());
      WeeklyPattern weekly = new WeeklyPattern();
      weekly.setDaysOfWeek(days.toString());
      return weekly;
    }
    MonthSchedule month = (MonthSchedule) scheduleable;
    boolean[] flags = month.getSchedule();
    for (int i = 0; i < flags.length; i++)
      if (flags[i])
        days.append(days.length() == 0 ? "" : ",").append(i + 1);
    if (month.isScheduleOnLastDay())
      days.append(days.length() == 0 ? "" : ",").append("LAST");
    MonthlyPattern monthly = new MonthlyPattern();
    monthly.setDaysOfMonth(days.toString());
    return monthly;
  }
}
