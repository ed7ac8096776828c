/*
 * Holds a calendar schedule's repeat rule as the client sends it, and checks it in validate.
 * validate takes the fields in turn: the repeat type must be in REPEAT_TYPES, interval is
 * optional, and each weekday name must be in DAYS_OF_THE_WEEK in any case. A month is set either
 * by a list of days or by one Day, never both. Day is nested only to carry the pair of place and
 * weekday.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * How an automatic task's job repeats, in the terms of a scheduler calendar (see
 * CalendarRepeatIntervalGenerator): every interval minutes, hours, days, weeks or months
 * (repeatTypeName MINUTELY, HOURLY, DAILY, WEEKLY, MONTHLY); weeks on daysOfTheWeek (MON to SUN);
 * months on daysOfTheMonth (1 to 31, -1 for the last) or on one day, such as the 2nd TUE or the
 * last (-1) FRI.
 */
public class CalendarRepeatTypeDetails
{
  /**
   * Arrays.asList gives a fixed-size list, so adding or removing names throws, though set can
   * still replace one.
   */
  public static final List<String> REPEAT_TYPES = Arrays.asList("MINUTELY", "HOURLY", "DAILY", "WEEKLY", "MONTHLY");

  /**
   * Must stay upper case, because validateDayOfTheWeek upper-cases its input before contains;
   * "mon" passes only because of that.
   */
  public static final List<String> DAYS_OF_THE_WEEK = Arrays.asList("MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN");

  /**
   * A day of a month by its place: dayNum 1 to 5, or -1 for the last, of dayOfTheWeek.
   */
  public static class Day
  {
    /**
     * Not range-checked inside Day; the outer validate checks it when this Day is set.
     */
    Integer dayNum;
    String dayOfTheWeek;

    public void setDayNum(Integer dayNum)
    {
      this.dayNum = dayNum;
    }

    public Integer getDayNum()
    {
      return dayNum;
    }

    public void setDayOfTheWeek(String dayOfTheWeek)
    {
      this.dayOfTheWeek = dayOfTheWeek;
    }

    public String getDayOfTheWeek()
    {
      return dayOfTheWeek;
    }
  }

  String repeatTypeName;
  Integer interval;
  List<String> daysOfTheWeek;
  /**
   * Each entry must be 1 to 31 or -1; a null entry is rejected.
   */
  List<Integer> daysOfTheMonth;
  Day day;

  public void setRepeatTypeName(String repeatTypeName)
  {
    this.repeatTypeName = repeatTypeName;
  }

  public String getRepeatTypeName()
  {
    return repeatTypeName;
  }

  public void setInterval(Integer interval)
  {
    this.interval = interval;
  }

  public Integer getInterval()
  {
    return interval;
  }

  public void setDaysOfTheWeek(List<String> daysOfTheWeek)
  {
    this.daysOfTheWeek = daysOfTheWeek;
  }

  public List<String> getDaysOfTheWeek()
  {
    return daysOfTheWeek;
  }

  public void setDaysOfTheMonth(List<Integer> daysOfTheMonth)
  {
    this.daysOfTheMonth = daysOfTheMonth;
  }

  public List<Integer> getDaysOfTheMonth()
  {
    return daysOfTheMonth;
  }

  public void setDay(Day day)
  {
    this.day = day;
  }

  public Day getDay()
  {
    return day;
  }

  public void validate() throws IllegalArgumentException
  {
    PerfUtils.validateRequiredParameter("repeatTypeName", repeatTypeName);
    PerfUtils.validateOptionalParameterValueFromList("repeatTypeName", repeatTypeName, REPEAT_TYPES);
    PerfUtils.validateOptionalIntegerParameter("interval", interval, true);
    // A null list is skipped and an empty one passes; a null entry fails in validateDayOfTheWeek.
    if (daysOfTheWeek != null)
    {
      for (String d : daysOfTheWeek)
      {
        validateDayOfTheWeek(d);
      }
    }
    // Only a non-empty list counts as set here, so an empty daysOfTheMonth together with a Day
    // still passes.
    if (daysOfTheMonth != null && !daysOfTheMonth.isEmpty() && day != null)
    {
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_BY_MONTHS_SCHEDULE"));
    }
    if (daysOfTheMonth != null)
    {
      for (Integer d : daysOfTheMonth)
      {
        // The null check comes first so that unboxing d in the comparisons cannot throw. For
        // example, 0 and 32 fail, while -1 and 31 pass.
        if (d == null || (d != -1 && (d < 1 || d > 31)))
        {
          throw new IllegalArgumentException("InvalidParameter",
                                             PerfUtils.getMessageForKey("INVALID_SCHEDULE_DAY_OF_MONTH", String.valueOf(d)));
        }
      }
    }
    if (day != null)
    {
      Integer n = day.getDayNum();
      // The same check as for days of the month, but with 5 as the top: -1 passes, 6 fails.
      if (n == null || (n != -1 && (n < 1 || n > 5)))
      {
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SCHEDULE_DAYNUM", String.valueOf(n)));
      }
      validateDayOfTheWeek(day.getDayOfTheWeek());
    }
  }

  private static void validateDayOfTheWeek(String d) throws IllegalArgumentException
  {
    // A null d is rejected, and the message then carries null as the day.
    if (d == null || !DAYS_OF_THE_WEEK.contains(d.toUpperCase()))
    {
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_SCHEDULE_DAY_OF_WEEK", d));
    }
  }
}
