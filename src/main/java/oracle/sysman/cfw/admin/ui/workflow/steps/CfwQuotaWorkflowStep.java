/*
 * Defines the quota step of a per-service setup workflow. Its task flow is supplied by the given
 * quota handler, and it hands the family type to that flow as its serviceSelection parameter.
 */
package oracle.sysman.cfw.admin.ui.workflow.steps;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.quota.handler.AbstractQuotaHandler;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStep;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowWeight;

public class CfwQuotaWorkflowStep extends CfwWorkflowStep {
    public CfwQuotaWorkflowStep(String svcType, String dispSvcType, String familyType, AbstractQuotaHandler qHandler)
    {
        super(CfwAdminUiUtil.getResourceString("CFW_SETUP_QUOTA"), svcType);

        setStepWeight(CfwWorkflowWeight.QUOTA);
        setStepAction("goto_cfw-setup-workflow");
        // qHandler must not be null, because it is dereferenced without a check.
        setStepTaskflowId(qHandler.getTaskFlowId());
        addParam("serviceSelection", familyType);
        setStepTitle(CfwAdminUiUtil.getResourceString("WORKFLOW_STEP_TITLE", dispSvcType, getStepName()));
    }
}
