/*
 * Checks how the schedule page model maps its frequency field onto the Schedule bean it wraps,
 * both when a frequency is set and when a one-time schedule is loaded.
 */
package oracle.sysman.emSDK.pagemodel.schedule;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.sql.Timestamp;

import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

import org.testng.annotations.Test;

public class SchedulePageModelTest
{
  @Test
  public void weeklyRepeatSendsAnIntervalOfOneToTheSchedule()
  {
    Schedule schedule = new Schedule();
    schedule.setTimeZoneInfo(new TimeZoneInfo("Europe/Paris"));
    SchedulePageModel model = new SchedulePageModel();
    model.setScheduleBean(schedule);

    // Setting frequency code "4" must set the bean's interval to 1, which the model then reports
    // as the text "1".
    model.setFrequency("4");

    assertEquals(model.getScheduleBean().getInterval(), 1);
    assertEquals(model.getFrequencyInterval(), "1");
  }

  @Test
  public void aLoadedOneTimeScheduleDoesNotRepeat()
  {
    // A schedule built from only a start time one hour ahead and a zone has no repeat, so the
    // model reports DO_NOT_REPEAT and asks for no interval.
    Schedule schedule = new Schedule(new Timestamp(System.currentTimeMillis() + 3600000L),
        new TimeZoneInfo("Europe/Paris"));
    SchedulePageModel model = new SchedulePageModel();
    model.setScheduleBean(schedule);

    assertEquals(model.getFrequency(), SchedulePageModel.DO_NOT_REPEAT);
    assertFalse(model.isIntervalRequired());
  }
}
