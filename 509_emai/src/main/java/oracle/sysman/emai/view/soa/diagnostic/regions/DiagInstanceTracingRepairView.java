/*
 * Backs the instance tracing repair dialog, where validateInstTracingSettings asks the page-flow
 * model to check the settings and turns the STATUS entry of a side output map into a pass or fail.
 * On a pass it calls saveInstTracingSettings with a null event, so the settings are stored at
 * once. Each step writes the result, message type, scan text and property list on the model's
 * diagnostic feature, then recomputes the inline message height from them. The model is looked up
 * again on every call, so all shared state lives in that page-flow bean.
 */
package oracle.sysman.emai.view.soa.diagnostic.regions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.diagnostic.common.DiagnosticUtil;
import oracle.sysman.emai.model.soa.diagnostic.common.FunctionalityProperty;
import oracle.sysman.emai.model.soa.diagnostic.regions.DiagInstanceTracingRepairModel;
import oracle.sysman.emai.rsc.soa.SOAInfraMsg;
import oracle.sysman.emai.view.soa.diagnostic.common.DiagnosticViewUtil;

/**
 * Instance Tracing Repair View Layer Java class which calls model methods to validate and save the
 * Instance Tracing Settings
 */
public class DiagInstanceTracingRepairView
{
    public static final String BEAN_NAME = "pageFlowScope.emai_view_soa_diagnostic_regions_DiagInstanceTracingRepairView";

    private static final Logger s_log    = Logger.getLogger(DiagInstanceTracingRepairView.class);

    /**
     * Method to validate the Instance Tracing Setting
     *
     * @param clickEvent
     */
    public void validateInstTracingSettings(ActionEvent clickEvent)
    {
        DiagInstanceTracingRepairModel model = getModel();

        Map<String, Object> testResult = new HashMap<String, Object>();
        String status = null;
        // The returned text becomes the scan details, while the STATUS entry of testResult alone
        // decides pass or fail, and only the exact string PASS counts as a pass.
        String result = model.validateInstTracingSettings(testResult);
        if (testResult.get("STATUS") != null)
        {
            status = testResult.get("STATUS").toString();
        }
        if (status != null && status.equals("PASS"))
        {
            model.setTestSucceeded(true);
        }
        else
        {
            model.setTestSucceeded(false);
        }
        // Written before the save so a save failure message can replace the validation detail.
        model.getDiagFeature().setScanDetails(result);
        if (model.isTestSucceeded())
        {
            model.getDiagFeature().setResult("Passed");
            model.getDiagFeature().setMessageType("confirmation");
            // The null event keeps the current property list, so the success entry is added to it
            // instead of replacing it.
            saveInstTracingSettings(null);
        }
        else
        {
            model.getDiagFeature().setResult("Failed");
            model.getDiagFeature().setMessageType("error");
        }
        DiagnosticUtil.setInlineMsgHeight(model.getDiagFeature().getScanDetails(), model.getDiagFeature().getFuncProp(),
                model.getDiagFeature());
    }

    /**
     * Method to store the changes to Instance Tracing Setting
     *
     * @param clickEvent
     */
    public void saveInstTracingSettings(ActionEvent clickEvent)
    {
        DiagInstanceTracingRepairModel model = getModel();
        FunctionalityProperty instance = null;
        ArrayList<FunctionalityProperty> funcProp = (ArrayList<FunctionalityProperty>) model.getDiagFeature().getFuncProp();
        // A direct click starts from an empty property list, so only the new save message is
        // shown.
        if (clickEvent != null)
        {
            ArrayList<FunctionalityProperty> newProp = new ArrayList<FunctionalityProperty>();
            model.getDiagFeature().setFuncProp(newProp);
        }
        boolean saveSucceeded = false;
        saveSucceeded = model.saveInstTracingSettings();
        if (saveSucceeded)
        {
            instance = new FunctionalityProperty();
            model.getDiagFeature().setMessageType("confirmation");
            // The list is read again because it may have been replaced just above.
            funcProp = (ArrayList<FunctionalityProperty>) model.getDiagFeature().getFuncProp();
            funcProp.add(FunctionalityProperty.createInstance(getBundle().getString("SUCC_SAVE_MSG_INS_TRAC"), "", "1", false));
            model.getDiagFeature().setFuncProp(funcProp);
            model.getDiagFeature().setResult("Passed");
        }
        else
        {
            // On failure the scan text, message type and result change.
            model.getDiagFeature().setScanDetails(getBundle().getString("FAIL_SAVE_MSG_INS_TRAC"));
            model.getDiagFeature().setMessageType("error");
            model.getDiagFeature().setResult("Failed");
        }
        DiagnosticUtil.setInlineMsgHeight(model.getDiagFeature().getScanDetails(), model.getDiagFeature().getFuncProp(),
                model.getDiagFeature());
    }

    /**
     * The model is resolved through the page-flow expression on each call and is not stored.
     */
    private DiagInstanceTracingRepairModel getModel()
    {
        return (DiagInstanceTracingRepairModel) AdfUtil.evaluateExpression(
                "#{pageFlowScope.emai_model_soa_diagnostic_regions_DiagInstanceTracingRepairModel}",
                DiagInstanceTracingRepairModel.class);
    }

    /**
     * @return bundle
     */
    protected static ResourceBundle getBundle()
    {
        return ResourceBundle.getBundle(SOAInfraMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());
    }

    /**
     * Closes the popup
     */
    public void cancelPopUp(ActionEvent actionEvent)
    {

        // A null event skips hiding and only writes the trace line.
        if (actionEvent != null)
        {
            DiagnosticViewUtil.hideParentPopup(actionEvent.getComponent());
        }
        if (s_log.isFinestEnabled())
            s_log.finest("Popup Closed successfully in DiagInstanceTracingRepairView() ");
    }

}
