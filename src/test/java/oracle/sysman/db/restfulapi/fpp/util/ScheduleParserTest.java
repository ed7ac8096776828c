/*
 * Feeds request schedules through ScheduleParser.parseSchedule and checks the frequency and days
 * of the SDK Schedule it returns. One case covers a day list with a space after the comma. The
 * other runs the parser while the JVM's default time zone is moved to one west of GMT.
 */
package oracle.sysman.db.restfulapi.fpp.util;

import static org.testng.Assert.assertEquals;

import java.util.TimeZone;

import oracle.sysman.emSDK.sch.Schedule;

import org.testng.annotations.Test;

/**
 * Sync job schedules of an FPP server, as a request gives them.
 */
public class ScheduleParserTest
{
  @Test
  public void monthlyScheduleTakesDayThirtyOneWrittenAfterASpace() throws Exception
  {
    oracle.sysman.db.restfulapi.fpp.pojo.request.Schedule request = new oracle.sysman.db.restfulapi.fpp.pojo.request.Schedule();
    request.setRecurring("frequency:monthly;days:15, 31");

    Schedule schedule = ScheduleParser.parseSchedule(request);

    assertEquals(schedule.getFrequencyCode(), Schedule.MONTHLY_FREQUENCY_CODE);
    assertEquals(schedule.getDays(), new int[] { 15, 31 });
  }

  @Test
  public void scheduleWithoutStartTimeIsTakenOnAServerWestOfGmt() throws Exception
  {
    TimeZone serverZone = TimeZone.getDefault();
    // The default zone is process-wide, so it is saved first and put back in the finally block;
    // otherwise later tests in the same JVM would run in this zone.
    TimeZone.setDefault(TimeZone.getTimeZone("Atlantic/South_Georgia"));
    try
    {
      oracle.sysman.db.restfulapi.fpp.pojo.request.Schedule request = new oracle.sysman.db.restfulapi.fpp.pojo.request.Schedule();
      request.setRecurring("frequency:daily");

      Schedule schedule = ScheduleParser.parseSchedule(request);

      assertEquals(schedule.getFrequencyCode(), Schedule.DAILY_FREQUENCY_CODE);
    }
    finally
    {
      TimeZone.setDefault(serverZone);
    }
  }
}
