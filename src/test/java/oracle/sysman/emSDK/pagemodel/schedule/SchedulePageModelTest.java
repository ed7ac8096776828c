package oracle.sysman.emSDK.pagemodel.schedule;

import static org.testng.Assert.assertEquals;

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

    model.setFrequency("4");

    assertEquals(model.getScheduleBean().getInterval(), 1);
    assertEquals(model.getFrequencyInterval(), "1");
  }
}
