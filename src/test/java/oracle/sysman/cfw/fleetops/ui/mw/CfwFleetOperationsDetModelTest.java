/*
 * Formats the timings of one fleet operation activity target and checks that a start time with
 * nine fractional-second digits still comes out as a readable date. The locale is set on the
 * shared execution context before formatting, and the after-method clears that context so later
 * tests don't inherit it.
 */
package oracle.sysman.cfw.fleetops.ui.mw;

import java.util.Collections;
import java.util.Locale;

import oracle.sysman.emInternalSDK.fleetops.mw.types.FleetOperationActivityTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.Test;

import static org.testng.Assert.assertTrue;

/** The fleet operation detail page's target timings, as read from the repository. */
public class CfwFleetOperationsDetModelTest
{
  @AfterMethod
  public void clear()
  {
    EMExecutionContext.clearExecutionContext();
  }

  @Test
  public void aNineDigitFractionKeepsTheStartTime()
  {
    EMExecutionContext.getExecutionContext().setLocale(Locale.ENGLISH);
    // The start time text carries nine fraction digits. The expected text keeps only whole
    // seconds, with an English month name.
    FleetOperationActivityTarget target = new FleetOperationActivityTarget("1", "A1", "1", null, null, null, null,
        "RUNNING", "host1", "host", "05-MAR-24 02.07.09.123456789 PM", null);
    new CfwFleetOperationsDetModel().formatTimings(Collections.singletonList(target));
    // startsWith lets the formatter append more, such as a zone, after the seconds and AM/PM
    // marker.
    assertTrue(target.getMStartTime().startsWith("Mar 5,2024 02:07:09 PM"), target.getMStartTime());
  }
}
