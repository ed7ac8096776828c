/*
 * Defines a resource provider step of a setup workflow whose name the caller supplies, and unlike
 * the other steps it sets no weight. The constructor sets the action, task flow and title, then
 * attaches page parameters that limit the resource provider region to this step's type.
 */
package oracle.sysman.cfw.admin.ui.workflow.steps;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStep;

public class CfwRsrcProvWorkflowStep  extends CfwWorkflowStep {
  public CfwRsrcProvWorkflowStep(String name, String svcType, String dispSvcType) {
    super(name, svcType);

    setStepAction(WF_ACTION);
    setStepTaskflowId(RP_TASK_FLOW_ID);
    setStepTitle(CfwAdminUiUtil.getResourceString("WORKFLOW_STEP_TITLE", dispSvcType, getStepName()));

    addPageParams();
  }

  public void addPageParams() {
    CfwFilterParam cfwFilterParam = new CfwFilterParam();
    List<String> rsrcProvTypes = new ArrayList<String>();
    // The list holds a single entry, so the region is filtered to exactly one provider type.
    rsrcProvTypes.add(getStepType());
    cfwFilterParam.setRsrcProvTypes(rsrcProvTypes);

    // The step name also serves as the region's datakey parameter.
    addParam("datakey", getStepName());
    addParam("cfwResourceProviderFilterParam", cfwFilterParam);
  }

  private static String RP_TASK_FLOW_ID = "/WEB-INF/sdkInternal/cfw/regions/cfw-resource-provider-task-flow.xml#cfw-resource-provider-task-flow";
}
