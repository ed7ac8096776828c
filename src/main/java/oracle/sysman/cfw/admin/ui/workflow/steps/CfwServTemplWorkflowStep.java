/*
 * Defines the service templates step of a per-service setup workflow. The constructor sets the
 * action, a fixed templates task flow, the weight and the title, then attaches a filter parameter
 * so that the templates region lists only templates of this step's service type.
 */
package oracle.sysman.cfw.admin.ui.workflow.steps;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.param.CfwServiceTemplateFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStep;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowWeight;

public class CfwServTemplWorkflowStep extends CfwWorkflowStep {
  public CfwServTemplWorkflowStep(String svcType, String dispSvcType) {
    super(CfwAdminUiUtil.getResourceString("SERVICE_TEMPLATES"), svcType);

    setStepAction(WF_ACTION);
    setStepTaskflowId(TMPL_TASK_FLOW_ID);
    setStepWeight(CfwWorkflowWeight.SERVICE_TEMPLATE);
    setStepTitle(CfwAdminUiUtil.getResourceString("WORKFLOW_STEP_TITLE", dispSvcType, getStepName()));

    // This runs last so the filter can read the step type already set by the super call.
    addPageParams();
  }

  public void addPageParams() {
    CfwServiceTemplateFilterParam cfwServiceTemplateFilterParam = new CfwServiceTemplateFilterParam();
    // Only the service type is set on the filter, and its other criteria are left at their
    // defaults.
    cfwServiceTemplateFilterParam.setServiceType(getStepType());

    addParam("cfwServiceTemplateFilterParam", cfwServiceTemplateFilterParam);
  }

  private static String TMPL_TASK_FLOW_ID = "/WEB-INF/sdkInternal/cfw/regions/cfw-service-templates-task-flow.xml#cfw-service-templates-task-flow";

}
