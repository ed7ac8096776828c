/*
 * Builds PolicyConfigDiff objects under a PolicyDiff for the host type. The first test compares a
 * missing source with a destination that holds one parameter. The second compares two
 * configurations that differ only in their critical corrective actions.
 */
package oracle.sysman.eml.metrics.target;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/**
 * Comparing a policy configuration that only the destination holds.
 */
public class PolicyConfigDiffTest
{
  @Test
  public void destinationOnlyParameterShowsOnDestinationSide()
  {
    // Only the target type is given to the monitoring settings diff; the other arguments are null.
    PolicyDiff pDiff = new PolicyDiff(null, new MonitoringSettingsDiff(null, null, "host", null));
    PolicyConfig dest = new PolicyConfig(" ", null, 0, 0);
    // The critical value 95 is passed before the warning value 80, as the destination-side
    // assertions show.
    dest.setPolicyConfigParam(" ", new PolicyConfigParam(" ", " ", 1, "95", "80", null,
                                                        null, null, null, 0, 0, null));

    // A null source, so the parameter exists only on the destination side.
    PolicyConfigParamDiff param = new PolicyConfigDiff(null, dest, 0, false, pDiff).getParam(" ");

    // Presence 2 is the value a destination-only parameter gets.
    assertEquals(param.getPresence(), 2);
    assertEquals(param.getWarnThreshold().getDest(), "80");
    assertEquals(param.getCritThreshold().getDest(), "95");
    // The source side of each compared value is null, not an empty or default value.
    assertNull(param.getWarnThreshold().getSrc());
    assertNull(param.getConditionOperator().getSrc());
  }

  @Test
  public void missingWarningActionsAreNotDifferentWhenCriticalActionsDiffer()
  {
    PolicyDiff pDiff = new PolicyDiff(null, new MonitoringSettingsDiff(null, null, "host", null));
    PolicyConfig src = new PolicyConfig(" ", null, 0, 0);
    // The two critical actions differ in name and in their command value, so the critical pair
    // must compare as different.
    src.setCritCA(new CorrectiveAction("ca1", null, "OSCommand", null, null, null, "A1", null));
    PolicyConfig dest = new PolicyConfig(" ", null, 0, 0);
    dest.setCritCA(new CorrectiveAction("ca2", null, "OSCommand", null, null, null, "B2", null));

    PolicyConfigDiff diff = new PolicyConfigDiff(src, dest, 0, false, pDiff);

    assertTrue(diff.getCritCA().getIsDiff());
    // Neither side has a warning or an info action, and two missing actions count as equal.
    assertFalse(diff.getWarnCA().getIsDiff());
    assertFalse(diff.getInfoCA().getIsDiff());
  }
}
