/*
 * Reports the Setup Assistant entry for LBR configurations: the step name comes from a localized
 * message, the task flow is a fixed path, validation accepts any input, and the step status is
 * CONFIGURED only when at least one LBR entry can be read from the database.
 */
package oracle.sysman.emas.mwc.common.model.handler;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.setting.handler.AbstractSettingHandler;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStatus;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.fmw.lbr.pojo.util.LBRUtil;

/**
 * A handler that gives the set up step status and step name for the entry in the Setup Assistant table.
 * 
 */
public class MwcFamilySettingsHandler extends AbstractSettingHandler {
 
    // method to validate the Service Settings.
    @Override
    public boolean validate(
            Map<String, ValueHolder> serviceUserPreferences)
            throws CfwValidationException {
        // Accepts every preference map, including an empty one, so this step never blocks on
        // validation.
        return true;
    }

    @Override
    public String getTaskFlowId() {
        String taskFlowId = "/WEB-INF/mwc/common/setup/mwc-lbr-configs-task-flow.xml#mwc-lbr-configs-task-flow";
        return taskFlowId;
    }
    
    @Override
    public CfwWorkflowStatus getSetupStepStatus() {
        EMExecutionContext cxt = EMExecutionContext.getExecutionContext();
        LBRUtil lbrUtil = new LBRUtil();
        // OPTIONAL is the fallback for a null or empty result and for any exception, so a failed
        // database read never reports the step as configured.
        CfwWorkflowStatus setupStatus = CfwWorkflowStatus.OPTIONAL;
        try {
            Connection conn = cxt.getConnection();
            List lbrEntries = lbrUtil.getAllLBREntries(conn);           
            if((null == lbrEntries) || lbrEntries.isEmpty()){
                // Implies, no lbr configs has been done so far.
                setupStatus = CfwWorkflowStatus.OPTIONAL;
            } else {
                setupStatus = CfwWorkflowStatus.CONFIGURED;
            }
        } catch (Exception e) {
            setupStatus = CfwWorkflowStatus.OPTIONAL;
        }
        return setupStatus;
    }
    
    @Override
    public String getSetupStepName() {
        // The message is looked up in the client's locale; a missing bundle or key throws
        // MissingResourceException to the caller.
        ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.emas.mwc.common.ui.MwcCommonUiMsg", NLSUtil.getClientLocale());
        return bundle.getString("MWAAS_SETUP_LBR_CONFIGS_CAMELCAPS_PLURAL");
    }

}
