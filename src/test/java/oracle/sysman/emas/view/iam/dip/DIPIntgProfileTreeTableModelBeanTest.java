/*
 * Checks that formatDate gives the medium date and time in the given locale, followed by the
 * default zone's short name.
 */
package oracle.sysman.emas.view.iam.dip;

import static org.testng.Assert.assertEquals;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.testng.annotations.Test;

public class DIPIntgProfileTreeTableModelBeanTest
{
  /**
   * A profile's execution time is shown in the server's time zone, shifted by its offset once.
   */
  @Test
  public void executionTimeIsShownInTheServerTimeZone()
  {
    TimeZone saved = TimeZone.getDefault();
    // Kolkata's offset of +5:30 is no whole hour, and finally restores the saved zone.
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
    try
    {
      // Epoch zero reads 5:30 AM there; an offset applied twice would give 11:00 AM.
      Date run = new Date(0L);
      String expected = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US).format(run)
                        + " " + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US);

      assertEquals(DIPIntgProfileTreeTableModelBean.formatDate(run, Locale.US), expected);
    }
    finally
    {
      TimeZone.setDefault(saved);
    }
  }
}
