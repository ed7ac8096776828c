/*
 * Defines the service overview step of a per-service setup workflow. Its constructor sets a
 * localized name, the overview weight, the shared workflow action, the getting-started task flow
 * and a title built from that name.
 */
package oracle.sysman.cfw.admin.ui.workflow.steps;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStep;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowWeight;

public class CfwOverviewWorkflowStep extends CfwWorkflowStep {
    public CfwOverviewWorkflowStep(String svcType, String dispSvcType) {
        super(CfwAdminUiUtil.getResourceString("SERVICE_OVERVIEW"), svcType);

        setStepWeight(CfwWorkflowWeight.SERVICE_OVERVIEW);
        setStepAction(WF_ACTION);
        setStepTaskflowId(GETTING_STARTED_TASK_FLOW_ID);
        setStepTitle(CfwAdminUiUtil.getResourceString("WORKFLOW_STEP_TITLE", dispSvcType, getStepName()));
    }

    /**
     * Holds the task flow document path and the flow id, joined by '#'.
     */
    private static String GETTING_STARTED_TASK_FLOW_ID = "/WEB-INF/cfw/admin/workflow/cfw-workflow-getstarted-task-flow.xml#cfw-workflow-getstarted-task-flow";
}
