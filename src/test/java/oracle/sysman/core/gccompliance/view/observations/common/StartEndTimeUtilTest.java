/*
 * Checks that a five-minute window starts on its slot, whatever the time of day and seconds of the
 * date passed in.
 */
package oracle.sysman.core.gccompliance.view.observations.common;

import static org.testng.Assert.assertEquals;

import java.util.Calendar;
import java.util.Locale;

import org.testng.annotations.Test;

public class StartEndTimeUtilTest
{
  @Test
  public void fiveMinuteWindowStartsOnTheSlotWhateverTheSecondsOfTheDate()
  {
    Calendar date = Calendar.getInstance(Locale.US);
    date.set(2012, Calendar.MARCH, 10, 8, 47, 33);
    date.set(Calendar.MILLISECOND, 250);

    // interval 6 is five minutes; hour 10, slot 3 is 10:15 to 10:20
    StartEndTimeUtil window = new StartEndTimeUtil(Locale.US, 6, 0, 0, 10, 3, date.getTime());

    // The calendar is cleared first so its milliseconds are zero. The input's 8:47:33.250 is
    // dropped, the start is exactly 10:15:00 and the end is 300000 ms later.
    Calendar expectedStart = Calendar.getInstance(Locale.US);
    expectedStart.clear();
    expectedStart.set(2012, Calendar.MARCH, 10, 10, 15, 0);
    assertEquals(window.getLocalStartTime().getTimeInMillis(), expectedStart.getTimeInMillis());
    assertEquals(window.getLocalEndTime().getTimeInMillis(),
                 expectedStart.getTimeInMillis() + 5 * 60 * 1000L);
  }
}
