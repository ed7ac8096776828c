package oracle.sysman.emWebservices.inbound.jobs;

import java.util.Date;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * A one-time job's schedule is checked with its time zone before the job is submitted.
 */
public class ScheduleTimeZoneTest
{
  private static Schedule onceAt(TimeZone timeZone)
  {
    return new Schedule(Frequency.ONCE, new Date(), null, null, null, null, null, timeZone);
  }

  /** Twelve hours east or west of GMT, 720 minutes, are the ends of the valid range. */
  @Test
  public void offsetOfTwelveHoursIsValid() throws Exception
  {
    onceAt(new TimeZone(TimeZoneType.TIMEZONE_SPECIFIED, null, 720, null)).validate();
    onceAt(new TimeZone(TimeZoneType.TIMEZONE_SPECIFIED, null, -720, null)).validate();
  }

  /** A time zone given as an offset type with no offset, as a payload may send it, is refused. */
  @Test
  public void offsetTypeWithoutOffsetIsRefused() throws Exception
  {
    TimeZone timeZone = new TimeZone();
    timeZone.setType(TimeZoneType.TIMEZONE_SPECIFIED);
    try
    {
      onceAt(timeZone).validate();
      Assert.fail("validated");
    }
    catch (JobServiceFault fault)
    {
      Assert.assertEquals(fault.getMessageId(), "INVALID_TZ_OFFSET");
    }
  }
}
