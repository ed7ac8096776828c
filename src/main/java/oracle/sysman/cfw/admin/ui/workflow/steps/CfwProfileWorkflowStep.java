/*
 * Defines the profiles step of a per-service setup workflow. The task flow comes from the given
 * profile handler, and the family type is passed to that flow as its serviceSelection page
 * parameter.
 */
package oracle.sysman.cfw.admin.ui.workflow.steps;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.profile.handler.AbstractProfileHandler;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStep;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowWeight;

public class CfwProfileWorkflowStep extends CfwWorkflowStep {
    public CfwProfileWorkflowStep(String svcType, String dispSvcType, String familyType, AbstractProfileHandler pHandler)
    {
        super(CfwAdminUiUtil.getResourceString("PROFILES"), svcType);

        setStepWeight(CfwWorkflowWeight.PROFILE);
        setStepAction("goto_cfw-setup-workflow");
        // pHandler must not be null, because its task flow id is read without a check.
        setStepTaskflowId(pHandler.getTaskFlowId());
        addParam("serviceSelection", familyType);
        setStepTitle(CfwAdminUiUtil.getResourceString("WORKFLOW_STEP_TITLE", dispSvcType, getStepName()));
    }
}
