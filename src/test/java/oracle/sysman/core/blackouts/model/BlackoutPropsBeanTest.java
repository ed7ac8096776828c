/*
 * Three targets, two started and one scheduled, are set on a BlackoutPropsBean, and the status
 * breakup string and the selected list are checked before and after a status filter is set. The
 * check runs inside an execution context with the US locale, which the finally block clears even
 * when an assertion fails.
 */
package oracle.sysman.core.blackouts.model;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.common.blackouts.enums.BlackoutStatus;
import oracle.sysman.core.common.blackouts.model.internal.BlackoutTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.Test;

public class BlackoutPropsBeanTest
{
  /**
   * A target with only its blackout status string set, in the form BlackoutStatus gives it.
   */
  private static BlackoutTarget target(BlackoutStatus status)
  {
    BlackoutTarget t = new BlackoutTarget();
    t.setBlackoutStatus(status.getBlackoutStatusString());
    return t;
  }

  /**
   * The properties page counts the selected targets by the blackout's state on each, whatever the
   * filter, and with a state as filter lists only the targets in that state.
   */
  @Test
  public void selectedTargetsAreCountedByStateAndFiltered()
  {
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setLocale(Locale.US);
    EMExecutionContext.setExecutionContext(ctx);
    try
    {
      check();
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
    }
  }

  private void check()
  {
    List<BlackoutTarget> targets = new ArrayList<BlackoutTarget>();
    targets.add(target(BlackoutStatus.BLK_STATE_STARTED));
    targets.add(target(BlackoutStatus.BLK_STATE_SCHEDULED));
    targets.add(target(BlackoutStatus.BLK_STATE_STARTED));
    BlackoutPropsBean bean = new BlackoutPropsBean();
    bean.setSelectedTargets(targets);

    assertSame(bean.getSelectedTargets(), targets);
    String started = BlackoutStatus.BLK_STATE_STARTED.getBlackoutStatusString();
    String scheduled = BlackoutStatus.BLK_STATE_SCHEDULED.getBlackoutStatusString();
    // Each state appears once after ", " with its count: started for the first and third targets,
    // scheduled for the second.
    assertEquals(bean.getSelTgtStatusBreakupStr(), ", " + started + "-2, " + scheduled + "-1");

    bean.setSelTgtStatusFilter(scheduled);
    List<BlackoutTarget> filtered = bean.getSelectedTargets();
    assertEquals(filtered.size(), 1);
    // The filtered list holds the original object, the second target.
    assertSame(filtered.get(0), targets.get(1));
    assertEquals(bean.getSelTgtStatusBreakupStr(), ", " + started + "-2, " + scheduled + "-1");
  }
}
