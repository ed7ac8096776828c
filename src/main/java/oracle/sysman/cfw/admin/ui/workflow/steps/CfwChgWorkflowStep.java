/*
 * Defines the chargeback step of a per-service setup workflow. Its constructor fills the base step
 * with a localized name, the chargeback weight, the shared workflow action, a fixed task flow id
 * and a title.
 */
package oracle.sysman.cfw.admin.ui.workflow.steps;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStep;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowWeight;

public class CfwChgWorkflowStep extends CfwWorkflowStep {

  public CfwChgWorkflowStep(String svcType, String dispSvcType) {
    super(CfwAdminUiUtil.getResourceString("WORKFLOW_CHARGEBACK"), svcType);

    setStepWeight(CfwWorkflowWeight.CHARGEBACK);
    setStepAction(WF_ACTION);
    setStepTaskflowId(CHARGEBACK_TASK_FLOW_ID);
    // This must follow the super call, because the title is built from the step name that call
    // set.
    setStepTitle(CfwAdminUiUtil.getResourceString("WORKFLOW_STEP_TITLE", dispSvcType, getStepName()));
  }

  private static String CHARGEBACK_TASK_FLOW_ID = "/WEB-INF/cfw/admin/workflow/cfw-workflow-chargeback-task-flow.xml#cfw-workflow-chargeback-task-flow";
}
