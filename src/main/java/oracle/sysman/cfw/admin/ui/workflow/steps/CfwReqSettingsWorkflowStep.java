/*
 * Defines the request settings step of a per-service setup workflow. It goes through its own setup
 * action rather than the shared workflow action.
 */
package oracle.sysman.cfw.admin.ui.workflow.steps;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStep;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowWeight;

public class CfwReqSettingsWorkflowStep extends CfwWorkflowStep {
    public CfwReqSettingsWorkflowStep(String svcType, String dispSvcType)
    {
        super(CfwAdminUiUtil.getResourceString("REQUEST_SETTINGS"), svcType);

        setStepWeight(CfwWorkflowWeight.REQUEST_SETTINGS);
        setStepAction("goto_cfw-setup-reqsettings");
        setStepTaskflowId(PLACE_HOLDER_TASK_FLOW_ID);
        // Unlike the profile and quota steps, serviceSelection here is the base step's type rather
        // than a separate family type.
        addParam("serviceSelection", getStepType());
        setStepTitle(CfwAdminUiUtil.getResourceString("WORKFLOW_STEP_TITLE", dispSvcType, getStepName()));
    }
}
