package oracle.sysman.eml.ip.render.elem.emr.services.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The time ranges of the service level reports, as the report's time period selector encodes
 * them, decoded into their start and end.
 */
public class SLDBHelperTest
{
  private static final long HOUR = 3600 * 1000L;

  @Test
  public void rangesEndWhereTheirPeriodsEnd()
  {
    Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    today.set(Calendar.HOUR_OF_DAY, 0);
    today.set(Calendar.MINUTE, 0);
    today.set(Calendar.SECOND, 0);
    today.set(Calendar.MILLISECOND, 0);
    long midnight = today.getTimeInMillis();

    // the previous 2 days: from midnight two days ago to the last second of yesterday
    ArrayList previous = SLDBHelper.getDates("1:2:1", "UTC");
    Assert.assertEquals(((Long) previous.get(0)).longValue(), midnight - 48 * HOUR);
    Assert.assertEquals(((Long) previous.get(1)).longValue(), midnight - 1000);

    // this month: from its first day up to now
    today.set(Calendar.DAY_OF_MONTH, 1);
    ArrayList month = SLDBHelper.getDates("2:2 [This Month]", "UTC");
    Assert.assertEquals(((Long) month.get(0)).longValue(), today.getTimeInMillis());

    // the last 7 days, moved back 2 hours
    ArrayList last = SLDBHelper.getDates("0:1:-2:0", "UTC");
    long end = ((Long) last.get(1)).longValue();
    Assert.assertEquals(end - ((Long) last.get(0)).longValue(), 168 * HOUR, 1000);
    Assert.assertEquals(end, System.currentTimeMillis() - 2 * HOUR, 60000);
  }

  @Test
  public void aCustomSpanTakesWholeDaysAndAnUnreadableRangeGivesNone()
  {
    ArrayList custom = SLDBHelper.getDates("3:01-05-2010:03-05-2010", "UTC");
    Assert.assertEquals(((Long) custom.get(1)).longValue() - ((Long) custom.get(0)).longValue(), 72 * HOUR);
    Assert.assertTrue(SLDBHelper.getDates("1:x:1").isEmpty());
  }
}
