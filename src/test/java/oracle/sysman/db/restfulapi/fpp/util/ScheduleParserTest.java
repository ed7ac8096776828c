package oracle.sysman.db.restfulapi.fpp.util;

import static org.testng.Assert.assertEquals;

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

    assertEquals(schedule.getFrequencyCode(), 5);
    assertEquals(schedule.getDays(), new int[] { 15, 31 });
  }
}
