/*
 * Checks that the public cloud workflow handler removes exactly the quota, request settings and
 * chargeback steps, in that order, by comparing the removed steps' weights with the
 * CfwWorkflowWeight constants.
 */
package oracle.sysman.cfw.core.model.impl.workflow.handler;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStep;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowWeight;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** The public cloud's setup workflow leaves out the quota, request settings and chargeback steps. */
public class CfwOPCWorkFlowHandlerTest
{
  @Test
  public void cloudWorkflowDropsQuotaRequestSettingsAndChargeback()
  {
    List<Integer> weights = new ArrayList<Integer>();
    // removeWorkflowSteps is called with null and only the weights of the returned steps are kept.
    // List equality compares position by position, so the order of the removed steps matters.
    for (CfwWorkflowStep step : new CfwOPCWorkFlowHandler().removeWorkflowSteps(null))
      weights.add(step.getStepWeight());
    List<Integer> expected = new ArrayList<Integer>();
    expected.add(CfwWorkflowWeight.QUOTA);
    expected.add(CfwWorkflowWeight.REQUEST_SETTINGS);
    expected.add(CfwWorkflowWeight.CHARGEBACK);
    assertEquals(weights, expected);
  }
}
