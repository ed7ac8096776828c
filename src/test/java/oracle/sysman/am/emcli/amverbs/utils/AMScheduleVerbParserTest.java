package oracle.sysman.am.emcli.amverbs.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.expectThrows;

import org.testng.annotations.Test;

/** The -schedule argument of the Recovery Appliance verbs, as the verbs parse it. */
public class AMScheduleVerbParserTest
{
  /** A weekly schedule whose day is given by name: the weekly days format error. */
  @Test
  public void weekDayGivenByNameIsTheWeeklyDaysFormatError()
  {
    AMManageException e = expectThrows(AMManageException.class,
      () -> AMScheduleVerbParser.parseSchedule("start_time:2099/01/05 10:00;frequency:weekly;days:Mon", null));
    assertEquals(e.getMessage(), "SCH_DAYS_WEEK_FORMAT_ERROR");
  }
}
