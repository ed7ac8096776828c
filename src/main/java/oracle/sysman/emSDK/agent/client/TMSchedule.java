package oracle.sysman.emSDK.agent.client;

import java.util.EnumSet;
import java.util.Set;

import oracle.sysman.gcagent.common.ScheduleUtils.DayOfWeek;

/**
 * A schedule of the agent, given by its pattern: every so many time units, on days of the week or
 * on days of the month.
 */
public class TMSchedule
{
  /** The pattern of a schedule: an IntervalPattern, a WeeklyPattern or a MonthlyPattern. */
  public interface Pattern
  {
  }

  /** The units of an interval, as the agent writes them. */
  public enum TimeUnit
  {
    SECONDS("Sec"), MINUTES("Min"), HOURS("Hr"), DAYS("Day");

    private final String m_value;

    private TimeUnit(String value)
    {
      m_value = value;
    }

    public String getValue()
    {
      return m_value;
    }
  }

  /** Every magnitude units, the units being a TimeUnit's value. */
  public static class IntervalPattern implements Pattern
  {
    private String m_units;
    private int m_magnitude;

    public String getUnits()
    {
      return m_units;
    }

    public void setUnits(String units)
    {
      m_units = units;
    }

    public int getMagnitude()
    {
      return m_magnitude;
    }

    public void setMagnitude(int magnitude)
    {
      m_magnitude = magnitude;
    }
  }

  /** On the days of the week that a list such as "MON,THU" names. */
  public static class WeeklyPattern implements Pattern
  {
    private String m_daysOfWeek;

    public String getDaysOfWeek()
    {
      return m_daysOfWeek;
    }

    public void setDaysOfWeek(String daysOfWeek)
    {
      m_daysOfWeek = daysOfWeek;
    }

    /**
     * The days that the list names, each once, from Sunday on.
     *
     * @throws IllegalArgumentException when the list names no day of the week
     */
    public Set<DayOfWeek> getDistinctDaysOfWeek()
    {
      Set<DayOfWeek> days = EnumSet.noneOf(DayOfWeek.class);
      if (m_daysOfWeek != null)
        for (String day : m_daysOfWeek.split(","))
          if (day.trim().length() > 0)
            days.add(DayOfWeek.valueOf(day.trim()));
      return days;
    }
  }

  /** On the days of the month that a list such as "1,15,LAST" names, LAST being its last day. */
  public static class MonthlyPattern implements Pattern
  {
    private String m_daysOfMonth;

    public String getDaysOfMonth()
    {
      return m_daysOfMonth;
    }

    public void setDaysOfMonth(String daysOfMonth)
    {
      m_daysOfMonth = daysOfMonth;
    }
  }

  private Pattern m_pattern;

  public Pattern getPattern()
  {
    return m_pattern;
  }

  public void setPattern(Pattern pattern)
  {
    m_pattern = pattern;
  }
}
