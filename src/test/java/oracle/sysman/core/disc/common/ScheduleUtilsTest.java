/*
 * Round-trips SDK schedules through the ScheduleEx text of ScheduleUtils and back, checking both
 * the text written and the schedule read. onDays builds a schedule from a frequency code and day
 * numbers, while interval schedules are built with the constructor from a count of minutes.
 */
package oracle.sysman.core.disc.common;

import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

public class ScheduleUtilsTest
{
  private static Schedule onDays(int frequency, int... days)
  {
    Schedule schedule = new Schedule();
    schedule.setFrequencyCode(frequency);
    schedule.setDays(days);
    return schedule;
  }

  /**
   * Weekly days (1 for Sunday to 7 for Saturday) and monthly days (-1 for the last) come back from
   * the agent's ScheduleEx form as they went in.
   */
  @Test
  public void weeklyAndMonthlyDaysSurviveTheScheduleEx() throws Exception
  {
    // Days 1, 4 and 7 are written as one comma-separated list in the DAYS attribute.
    String weekly = ScheduleUtils.toScheduleEx(onDays(Schedule.WEEKLY_FREQUENCY_CODE, 1, 4, 7));
    assertTrue(weekly.contains("<WeekSchedule DAYS=\"1,4,7\""), weekly);
    Schedule back = ScheduleUtils.toSdkSchedule(weekly);
    assertEquals(back.getFrequencyCode(), Schedule.WEEKLY_FREQUENCY_CODE);
    assertEquals(back.getDays(), new int[] { 1, 4, 7 });

    // The -1 for the last day of the month comes back unchanged beside the ordinary days.
    back = ScheduleUtils.toSdkSchedule(ScheduleUtils.toScheduleEx(onDays(Schedule.MONTHLY_FREQUENCY_CODE, 1, 15, -1)));
    assertEquals(back.getFrequencyCode(), Schedule.MONTHLY_FREQUENCY_CODE);
    assertEquals(back.getDays(), new int[] { 1, 15, -1 });
  }

  /** Minute intervals take the largest unit that divides them; hours come back as minutes. */
  @Test
  public void intervalsTakeTheLargestWholeUnit() throws Exception
  {
    // 120 minutes is exactly 2 hours, so the text says 2 Hr, and reading it back gives 120 minutes
    // again.
    String hours = ScheduleUtils.toScheduleEx(new Schedule(Schedule.INTERVAL_FREQUENCY_CODE, 120, null, null, new TimeZoneInfo()));
    assertTrue(hours.contains("INTERVAL=\"2\" TIME_UNIT=\"Hr\""), hours);
    Schedule back = ScheduleUtils.toSdkSchedule(hours);
    assertEquals(back.getFrequencyCode(), Schedule.INTERVAL_FREQUENCY_CODE);
    assertEquals(back.getInterval(), 120);

    // 2880 minutes is 2 days of 1440 minutes each; 90 minutes is not a whole number of hours, so
    // it stays in minutes.
    assertTrue(ScheduleUtils.toScheduleEx(new Schedule(Schedule.INTERVAL_FREQUENCY_CODE, 2880, null, null, new TimeZoneInfo()))
                 .contains("INTERVAL=\"2\" TIME_UNIT=\"Day\""));
    assertTrue(ScheduleUtils.toScheduleEx(new Schedule(Schedule.INTERVAL_FREQUENCY_CODE, 90, null, null, new TimeZoneInfo()))
                 .contains("INTERVAL=\"90\" TIME_UNIT=\"Min\""));
  }
}
