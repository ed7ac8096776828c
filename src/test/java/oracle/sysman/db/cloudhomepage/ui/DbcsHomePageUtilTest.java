/*
 * Checks schedule parsing and writing in DbcsHomePageUtil: a repeating schedule without an end
 * time makes the round trip, and an hour of 24 is rejected.
 */
package oracle.sysman.db.cloudhomepage.ui;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;

import oracle.sysman.emSDK.sch.Schedule;

import org.testng.annotations.Test;

public class DbcsHomePageUtilTest
{
  @Test
  public void testRepeatingScheduleWithoutEndTimeIsWritten() throws Exception
  {
    // The schedule text is semicolon-separated name:value pairs with no end_time.
    Schedule s = DbcsHomePageUtil.parseSchedule("start_time:25-03-07 10:30;tz:UTC;frequency:daily;repeat:60");
    assertNull(s.getEndTime());
    String written = DbcsHomePageUtil.parseScheduleObj(s);
    assertFalse(written.contains("end_time"));
    // Parsing the written text again must keep the repeat of 60 as the interval.
    assertEquals(DbcsHomePageUtil.parseSchedule(written).getInterval(), 60);
  }

  @Test(expectedExceptions = Exception.class)
  public void testHourTwentyFourIsRefused() throws Exception
  {
    // The test expects an exception here rather than a date moved into the next day.
    DbcsHomePageUtil.getDate("25-03-07 24:30");
  }
}
