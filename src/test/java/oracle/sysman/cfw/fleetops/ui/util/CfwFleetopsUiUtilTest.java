package oracle.sysman.cfw.fleetops.ui.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.testng.annotations.Test;

import static org.testng.Assert.assertTrue;

public class CfwFleetopsUiUtilTest
{
  /** A month-long grace period before a start 20 days ahead has already begun. */
  @Test
  public void monthLongGracePeriodHasStarted()
  {
    SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z", Locale.US);
    String start = sdf.format(new Date(System.currentTimeMillis() + 20L * 24 * 60 * 60000));
    assertTrue(CfwFleetopsUiUtil.gracePeriodStarted("43200", start));
  }
}
