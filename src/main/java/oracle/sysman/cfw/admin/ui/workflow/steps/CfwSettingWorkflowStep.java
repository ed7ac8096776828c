/*
 * Defines the settings step for a service family. A setting handler can supply the step's name,
 * and it supplies the task flow.
 */
package oracle.sysman.cfw.admin.ui.workflow.steps;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.emInternalSDK.cfw.core.setting.handler.AbstractSettingHandler;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStep;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowWeight;

public class CfwSettingWorkflowStep extends CfwWorkflowStep {
    public CfwSettingWorkflowStep(String svcFamType, String dispSvcFamType, AbstractSettingHandler sHandler)
    {
        super(CfwAdminUiUtil.getResourceString("CFW_SETUP_SETTINGS_LABEL"), svcFamType);
        // A handler that returns a setup step name replaces the default localized name, while a
        // null name keeps the default. This has to come before the title, which embeds
        // getStepName().
        if (sHandler != null) {
            String name = sHandler.getSetupStepName();
            if (name != null)
                setStepName(name);
        }
        setStepWeight(CfwWorkflowWeight.SERVICE_SETTING);
        setStepAction("goto_cfw-setup-workflow");
        setStepTaskflowId(sHandler.getTaskFlowId());
        // The family type itself is passed as the serviceSelection parameter.
        addParam("serviceSelection", svcFamType);
        setStepTitle(CfwAdminUiUtil.getResourceString("WORKFLOW_STEP_TITLE", dispSvcFamType, getStepName()));
    }
}
