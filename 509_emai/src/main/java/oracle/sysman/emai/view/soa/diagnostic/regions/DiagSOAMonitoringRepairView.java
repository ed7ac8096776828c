/*
 * Backs the SOA monitoring repair dialog, which only validates. It asks the page-flow model to
 * check the monitoring settings, turns the STATUS entry of a side output map into a pass or fail,
 * and writes the result, message type and scan text on the model's diagnostic feature. No save
 * step follows a pass, and the inline message height is recomputed last from the final scan text
 * and property list.
 */
package oracle.sysman.emai.view.soa.diagnostic.regions;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.diagnostic.common.DiagnosticUtil;
import oracle.sysman.emai.model.soa.diagnostic.regions.DiagSOAMonitoringRepairModel;
import oracle.sysman.emai.rsc.soa.SOAInfraMsg;
import oracle.sysman.emai.view.soa.diagnostic.common.DiagnosticViewUtil;

/**
 * This is the SOA Monitoring repair view Layer Java class
 *
 */
public class DiagSOAMonitoringRepairView
{
    public static final String BEAN_NAME = "pageFlowScope.emai_view_soa_diagnostic_regions_DiagSOAMonitoringRepairView";

    private static final Logger s_log    = Logger.getLogger(DiagSOAMonitoringRepairView.class);

    /**
     * Method to validate the SOA monitoring settings.
     *
     * @param clickEvent
     */
    public void validateSOAMonitoringSettings(ActionEvent clickEvent)
    {
        DiagSOAMonitoringRepairModel model = getModel();
        Map<String, Object> testResult = new HashMap<String, Object>();
        String status = null;
        String result = model.validateSOAMonitoringSettings(testResult);
        if (testResult.get("STATUS") != null)
        {
            status = testResult.get("STATUS").toString();
        }
        // Only an exact PASS passes; a missing or null STATUS, or any other value, gives Failed
        // with an error message type.
        if (status != null && status.equals("PASS"))
        {
            model.setTestSucceeded(true);
        }
        else
        {
            model.setTestSucceeded(false);
        }
        if (model.isTestSucceeded())
        {
            model.getDiagFeature().setResult("Passed");
            model.getDiagFeature().setMessageType("confirmation");
        }
        else
        {
            model.getDiagFeature().setResult("Failed");
            model.getDiagFeature().setMessageType("error");
        }
        // Set after the result fields because no save step can replace it here; setInlineMsgHeight
        // below must see this text.
        model.getDiagFeature().setScanDetails(result);
        DiagnosticUtil.setInlineMsgHeight(model.getDiagFeature().getScanDetails(), model.getDiagFeature().getFuncProp(),
                model.getDiagFeature());
    }

    /**
     * The model is resolved from page flow scope on each call rather than kept in a field.
     */
    private DiagSOAMonitoringRepairModel getModel()
    {
        return (DiagSOAMonitoringRepairModel) AdfUtil.evaluateExpression(
                "#{pageFlowScope.emai_model_soa_diagnostic_regions_DiagSOAMonitoringRepairModel}",
                DiagSOAMonitoringRepairModel.class);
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

        // With no event nothing is hidden; only the trace line is logged.
        if (actionEvent != null)
        {
            DiagnosticViewUtil.hideParentPopup(actionEvent.getComponent());
        }
        if (s_log.isFinestEnabled())
            s_log.finest("Popup Closed successfully in DiagSOAMonitoringRepairView() ");
    }

}
