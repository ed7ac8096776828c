/*
 * Backs the dehydration store repair dialog, where validateDehydDiagSettings asks the page-flow
 * model to check the settings, maps the STATUS entry of a side output map to a pass or fail, and
 * on a pass saves the settings at once through saveDehydDiagSettings. Every handler writes the
 * result, message type, scan text and property list on the model's diagnostic feature, then
 * recomputes the inline message height from those final values. prepareTargetSelector configures a
 * single-select database system picker, and returnFromTargetSelector records the pick and checks
 * it against the stored connection descriptor. All shared state lives in the model bean that
 * getModel resolves on each call.
 */
package oracle.sysman.emai.view.soa.diagnostic.regions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.soa.diagnostic.common.DehydrationFeatureDetails;
import oracle.sysman.emai.model.soa.diagnostic.common.DiagnosticUtil;
import oracle.sysman.emai.model.soa.diagnostic.common.FunctionalityProperty;
import oracle.sysman.emai.model.soa.diagnostic.regions.DiagDehydrationRepairModel;
import oracle.sysman.emai.model.soa.instance.SOAInfraListModel;
import oracle.sysman.emai.model.soa.instance.SOAInfraTarget;
import oracle.sysman.emai.rsc.soa.SOAInfraMsg;
import oracle.sysman.emai.view.soa.diagnostic.common.DiagnosticViewUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Dehydration functionality View Layer Java class which is used to validate
 * the dehydration DB system and store DB system related information and to
 * call Dehydration store validation and transfer the test status to the model.
 *
 */
public class DiagDehydrationRepairView
{
    /**
     * Page-flow-scope key under which this view bean is registered; getModel looks up the model
     * under the matching model key.
     */
    public static final String                              BEAN_NAME               = "pageFlowScope.emai_view_soa_diagnostic_regions_DiagDehydrationRepairView";

    /**
     * Used for the severe entry when handling a selector return fails and for the finest trace
     * when a popup closes.
     */
    private static final Logger                             s_log                   = Logger
                                                                                            .getLogger(DiagDehydrationRepairView.class);

    /**
     * Member variable to keep all the target selector parameter values as per the bean
     */
    private TargetSelectorUIBean                            m_targetSelectorUIBean  = new TargetSelectorUIBean();

    private java.util.List<SOAInfraTarget>                  soaInfraList;

    private String                                          selectedSoaInfra;

    private SOAInfraListModel                               soaInfraListModel;

    private String                                          connDescPattern;

    /**
     * True only while validateDehydDiagSettings runs; it is read through isProgress and can be set
     * through setProgress.
     */
    private boolean                                         progress                = false;

    private String                                          emptyTaskFlowId         = "";

    /**
     * Method to validate the dehydration DB store
     *
     * @param clickEvent
     */
    public void validateDehydDiagSettings(ActionEvent clickEvent)
    {
        this.progress = true;
        DiagDehydrationRepairModel model = getModel();
        DehydrationFeatureDetails dehyDetails = (DehydrationFeatureDetails) model.getDiagFeature().getDiagFeatureDetails();

        Map<String, Object> testResult = new HashMap<String, Object>();
        String status = null;

        // The model fills testResult as a side output and returns the detail text shown to the
        // user; only the STATUS entry of the map is read here.
        String result = model.validateDehydDiagSettings(testResult);

        if (testResult.get("STATUS") != null)
        {
            status = testResult.get("STATUS").toString();
        }
        // This is an exact, case-sensitive match: a map holding STATUS=PASS marks success, while a
        // missing key, a null value, "pass" or "FAIL" all mark failure.
        if (status != null && status.equals("PASS"))
        {
            model.setTestSucceded(true);
        }
        else
        {
            model.setTestSucceded(false);
        }
        // Written before the save so a save failure message can replace the validation detail.
        model.getDiagFeature().setScanDetails(result);
        if (model.isTestSucceded())
        {
            model.getDiagFeature().setResult("Passed");
            model.getDiagFeature().setMessageType("confirmation");
            // The null event keeps the current property list, so the save success entry is
            // appended to whatever the validation left there instead of replacing it.
            saveDehydDiagSettings(null);
        }
        else
        {
            model.getDiagFeature().setResult("Failed");
            model.getDiagFeature().setMessageType("error");
        }
        // This runs after any save, so the height is computed from the final scan text and
        // property list, including a save failure message.
        DiagnosticUtil.setInlineMsgHeight(model.getDiagFeature().getScanDetails(), model.getDiagFeature().getFuncProp(),
                model.getDiagFeature());

        this.progress = false;
    }

    /**
     * @return bundle
     */
    protected static ResourceBundle getBundle()
    {
        // The bundle is loaded on each call for the locale of the current EM execution context.
        return ResourceBundle.getBundle(SOAInfraMsg.class.getName(), EMExecutionContext.getExecutionContext().getLocale());
    }

    /**
     * Method to save the Dehydration store configuration settings
     *
     * @param clickEvent
     */
    public void saveDehydDiagSettings(ActionEvent clickEvent)
    {
        DiagDehydrationRepairModel model = getModel();
        FunctionalityProperty instance = null;
        ArrayList<FunctionalityProperty> funcProp = (ArrayList<FunctionalityProperty>) model.getDiagFeature().getFuncProp();
        boolean saveSucceeded = false;
        // A non-null event means the save was triggered directly, so the property list starts
        // empty and only the new entry shows; a null event comes from validateDehydDiagSettings
        // and keeps the list.
        if (clickEvent != null)
        {
            ArrayList<FunctionalityProperty> newProp = new ArrayList<FunctionalityProperty>();
            model.getDiagFeature().setFuncProp(newProp);
        }
        saveSucceeded = model.saveDehydDiagSettings();
        if (saveSucceeded)
        {
            instance = new FunctionalityProperty();
            model.getDiagFeature().setMessageType("confirmation");
            // The list is read again because the list captured at entry may have been replaced
            // above, and the message must go into the list the feature now holds.
            funcProp = (ArrayList<FunctionalityProperty>) model.getDiagFeature().getFuncProp();
            funcProp.add(FunctionalityProperty.createInstance(getBundle().getString("SUCC_SAVE_MSG_DEHY_STORE"), "", "1", false));
            model.getDiagFeature().setFuncProp(funcProp);
            model.getDiagFeature().setResult("Passed");
        }
        else
        {
            // On failure the scan text, message type and result change; the property list is left
            // as it was.
            model.getDiagFeature().setScanDetails(getBundle().getString("FAIL_SAVE_MSG_DEHY_STORE"));
            model.getDiagFeature().setMessageType("error");
            model.getDiagFeature().setResult("Failed");
        }
        DiagnosticUtil.setInlineMsgHeight(model.getDiagFeature().getScanDetails(), model.getDiagFeature().getFuncProp(),
                model.getDiagFeature());
    }

    /**
     * Method to popup the target selector
     *
     * @param ae
     */
    public void prepareTargetSelector(ActionEvent ae)
    {
        // A fresh bean on each call drops selections and settings left from an earlier popup.
        m_targetSelectorUIBean = new TargetSelectorUIBean();

        List<String> targetTypes = new ArrayList<String>();
        // Only database system targets can be picked.
        targetTypes.add("oracle_dbsys");
        m_targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypes);

        // Allow single select
        m_targetSelectorUIBean.setSingleSelect(true);
        m_targetSelectorUIBean.setSimpleSearchFilters(3);
        List<AbstractTargetSelectorColumn> dbSysTgtSelectorColumns = new ArrayList<AbstractTargetSelectorColumn>();
        dbSysTgtSelectorColumns
                .add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(),
                        TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
        dbSysTgtSelectorColumns
                .add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(),
                        TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE));
        dbSysTgtSelectorColumns
                .add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),
                        TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));

        m_targetSelectorUIBean.setColumns(dbSysTgtSelectorColumns);

        // This runs last, after the target types, selection mode and columns are set, so the
        // selector receives the complete configuration.
        TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);

    }

    /**
     * Method to return back from the target selector popup and check with model to verify the DB system is a valid one or not
     *
     * @param re
     */
    public void returnFromTargetSelector(ReturnEvent re)
    {
        // Always true on this path; it tells the model that the message comes from a selector
        // return.
        boolean returnFromTgtSelector = true;
        TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();
        // A null return value means the selector closed without a result, and nothing in the model
        // changes.
        if (bean == null)
        {
            return;
        }
        try
        {
            DiagDehydrationRepairModel model = getModel();

            DehydrationFeatureDetails dehyDetails = (DehydrationFeatureDetails) model.getDiagFeature().getDiagFeatureDetails();
            String dbConnDesc = dehyDetails.getDbConnDesc();
            boolean dbSystemCheck = false;
            boolean dbConnDescPresent = false;

            List<TargetSelectorTarget> targets = bean.getSelectedTargets();
            // Only the first selected target is used, matching the single-select setup in
            // prepareTargetSelector; an empty list throws here and ends in the catch below.
            TargetSelectorTarget tgt = targets.get(0);
            String dbSysTgtName = null;
            if (tgt != null)
            {
                dbSysTgtName = tgt.getTargetName();

                model.setDbSystemName(dbSysTgtName);

                // Any non-null pick sets the result to Passed before the descriptor check below.
                model.getDiagFeature().setResult("Passed");

                // The system is checked only when a connection descriptor is stored. With a null
                // or empty descriptor, dbSystemCheck stays false, so the pick is marked incorrect,
                // RAC is cleared and the data source type becomes the NA text. For example, an
                // empty descriptor leads to setDBSystemSelectionMessage(false, true, false).
                if (dbConnDesc != null && dbConnDesc.length() > 0)
                {
                    dbSystemCheck = model.validateDBSystemSelection(dbSysTgtName);
                    dbConnDescPresent = true;
                }
                if (dbSystemCheck)
                {
                    dehyDetails.setDbSystemNameCorrect(true);
                }
                else
                {
                    dehyDetails.setDbSystemNameCorrect(false);
                    dehyDetails.setRacDBPresent(false);
                    dehyDetails.setDataSourceType(getBundle().getString("NA"));
                }
                model.setDBSystemSelectionMessage(dbSystemCheck, returnFromTgtSelector, dbConnDescPresent);
            }
        }
        catch (Exception e)
        {
            // Exceptions are logged and not rethrown, so model updates made before the failure
            // stay in place.
            s_log.severe("Exception in returnFromTargetSelector() : DiagDehydrationRepairView ", e);
        }

    }

    /**
     * The model is resolved from page flow scope on every call, so the view keeps no reference and
     * all state it changes lives in that shared bean.
     */
    private DiagDehydrationRepairModel getModel()
    {
        return (DiagDehydrationRepairModel) AdfUtil.evaluateExpression(
                "#{pageFlowScope.emai_model_soa_diagnostic_regions_DiagDehydrationRepairModel}",
                DiagDehydrationRepairModel.class);
    }

    /**
     * @return connDescPattern
     */
    public String getConnDescPattern()
    {
        DiagDehydrationRepairModel model = getModel();
        DehydrationFeatureDetails dehyConfigDetails = (DehydrationFeatureDetails) model.getDiagFeature().getDiagFeatureDetails();
        // The sample is chosen by two flags. RAC with multiple data sources shows a full
        // descriptor with an instance name, RAC alone shows a descriptor with ENABLE=BROKEN and no
        // instance name, and anything else shows the short host and port forms.
        if (dehyConfigDetails.isRacDBPresent() && dehyConfigDetails.isMultiDataSourceCase())
        {
            connDescPattern = "Sample Format - '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=<Protocol Type>)(HOST=<Host Name>)(PORT=<Port>)))(CONNECT_DATA=(SERVICE_NAME=<Service Name>)(INSTANCE_NAME=<Instance Name>)))'";
        }
        else if (dehyConfigDetails.isRacDBPresent() && !dehyConfigDetails.isMultiDataSourceCase())
        {
            connDescPattern = "Sample Format - '(DESCRIPTION=(ENABLE=BROKEN)(ADDRESS_LIST=(ADDRESS=(PROTOCOL=<Protocol Type>)(HOST=<Host Name>)(PORT=<Port>)))(CONNECT_DATA=(SERVICE_NAME=<Service Name>)))'";
        }
        else
        {
            connDescPattern = "Sample Format - '<Host>:<Port>/<ServiceName> or <Host>:<Port>:<SID> or //<Host>:<Port>/<ServiceName>'";
        }
        // The field is overwritten on every call, so it holds only the last pattern returned.
        return connDescPattern;
    }

    /**
     * Closes the popup
     */
    public void cancelPopUp(ActionEvent actionEvent)
    {

        // With a null event no popup is hidden; only the trace line is written.
        if (actionEvent != null)
        {
            DiagnosticViewUtil.hideParentPopup(actionEvent.getComponent());
        }
        if (s_log.isFinestEnabled())
            s_log.finest("Popup Closed successfully in DiagInstanceTracingRepairView() ");
    }

    /**
     * @param progress
     */
    public void setProgress(boolean progress)
    {
        this.progress = progress;
    }

    /**
     * @return boolean
     */
    public boolean isProgress()
    {
        return progress;
    }

}
