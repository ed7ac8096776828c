/*
 * Backs the SOA target diagnostics page. It starts functionality and system scans, tracks which
 * diagnostic features are selected, and builds the repair popup title and an availability page
 * URL. Both scan actions go through progressRegionInvocation, which registers a message store and
 * then either queues the work behind a progress popup or runs the system scan directly. The
 * selection handlers push the chosen feature into the TargetDiagnosticModel held in view scope and
 * keep the target name and type in this bean, which getAvlbHomeUrl reads later. The page model is
 * looked up once, in the constructor.
 */
package oracle.sysman.emai.view.soa.diagnostic;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emai.model.soa.diagnostic.TargetDiagnosticModel;
import oracle.sysman.emai.model.soa.diagnostic.common.DiagnosticConstants;
import oracle.sysman.emai.model.soa.diagnostic.common.DiagnosticFeature;
import oracle.sysman.emai.model.soa.diagnostic.common.SystemDiagnosticFeature;
import oracle.sysman.emai.model.soa.util.ResourceUtils;
import oracle.sysman.emai.pagemodel.soa.diagnostic.TargetDiagnosticPageModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class TargetDiagnosticView {
    private static final Logger s_log =
        Logger.getLogger(TargetDiagnosticView.class);
    public static final String BEAN_NAME =
        "viewScope.emai_view_soa_view_diagnostic_TargetDiagnosticView";
    private TargetDiagnosticPageModel targetDiagPageModel;
    /**
     * Set to true by diagSelectEvent and never reset by this class, since setSelectedFeature
     * ignores its argument.
     */
    private boolean selectedFeature = false;
    private String emptyTaskFlowId = "";
    private String diagResult;
    private String popupRepairTitle;
    private DiagnosticFeature selectedDiagFeature = null;
    private String targetName;
    private String targetType;

    public TargetDiagnosticView() {
        targetDiagPageModel =
                (TargetDiagnosticPageModel)EMObjectUtil.getEMObject("viewScope.emai_pagemodel_soa_diagnostic_TargetDiagnosticPageModel");
        if (s_log.isFinestEnabled()) {
            s_log.finest("TargetDiagnosticView initialized");
        }
    }

    /**
     * Any exception from starting the scan is logged at severe level and not rethrown, so the
     * action ends normally for the page.
     */
    public void functionalityScan(ActionEvent actionEvent) {
        String regName = "functionalityScanTaskCompletionMsgStore";
        String methodName = "functionalityScan";
        String taskName = "Functionality Scan";

        try {
            if (s_log.isFinestEnabled()) {
                s_log.finest("TargetDiagnosticView : functionalityScan");
            }
            progressRegionInvocation(targetDiagPageModel, regName, methodName,
                                     taskName);
        } catch (Exception e) {
            s_log.severe("in TargetDiagnosticView : functionality Scan : Error :: ", e);
        }

    }

    /**
     * Follows the same pattern as functionalityScan but uses system-scan names, and its task name
     * sends it down the direct-call path in progressRegionInvocation.
     */
    public void systemScan(ActionEvent actionEvent) {
        String regName = "systemScanTaskCompletionMsgStore";
        String methodName = "systemScan";
        String taskName = "System Scan";
        try {
            if (s_log.isFinestEnabled()) {
                s_log.finest("TargetDiagnosticView : systemScan");
            }
            progressRegionInvocation(targetDiagPageModel, regName, methodName,
                                     taskName);
        } catch (Exception e) {
            s_log.severe("in TargetDiagnosticView : systemScan : Error :: ", e);
        }
    }

    public void progressRegionInvocation(TargetDiagnosticPageModel targetDiagPageModel,
                                         String regName,
                                         String methodName,
                                         String taskName) {
        TargetDiagnosticModel diagModel =
            (TargetDiagnosticModel)EMObjectUtil.getEMObject("viewScope.emai_model_soa_diagnostic_TargetDiagnosticModel");
        // A new message store is registered on every call. Its id is given both to the queued work
        // or the direct scan and to the progress region parameters.
        String messageStoreID =
            MessageStore.getInstance().register(regName, "internal");
        // The path is chosen by comparing the task name text, so only exactly "Functionality Scan"
        // is queued. Any other name runs systemScan on the current thread, and methodName is not
        // used on that path.
        if (taskName.equals("Functionality Scan")) {
            WorkWrapper wrapper = new WorkWrapper();
            wrapper.setProcessingObject(targetDiagPageModel);
            wrapper.setMethod(methodName);
            wrapper.setMessageId(messageStoreID);
            // The argument types and the argument values are given in matching order, here
            // (TargetDiagnosticModel, String).
            wrapper.setArgTypes(new Class[] { TargetDiagnosticModel.class,
                                String.class });
            wrapper.setArgs(new Object[] { diagModel, messageStoreID });
            WorkManager.getInstance().addWork(wrapper);
            ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                     NLSUtil.getClientLocale());
            // The popup is set up with no cancel button and no log view, and it is stored under
            // progressRegionParam in page flow scope before the popup is shown.
            ProgressRegionParam param = new ProgressRegionParam();
            param.setMessageStoreId(messageStoreID);
            param.setTaskName(taskName);
            param.setCancelButtonVisible(false);
            param.setShowViewLogMessages(false);
            param.setDisplayAllProgressTexts(
                    true); // show all progress messages, not only the latest
            RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam",
                                                                       param);
            ProgressRegionView.showProgressRegionPopup();
        } else {
            targetDiagPageModel.systemScan(diagModel, messageStoreID);
        }
    }

    /**
     * Only the first selected row is used; a null or empty selection leaves the earlier feature,
     * flag and title unchanged. The feature and its popup task flow id are also stored on the
     * view-scoped TargetDiagnosticModel.
     */
    public void diagSelectEvent(SelectionEvent event) {
        List<DiagnosticFeature> diagFeature =
            (List<DiagnosticFeature>)TableUtilBean.getSelectedRowData(event);
        if (diagFeature != null && diagFeature.size() > 0) {
            selectedFeature = true;
            selectedDiagFeature = diagFeature.get(0);
            TargetDiagnosticModel instance =
                (TargetDiagnosticModel)EMObjectUtil.getEMObject("viewScope.emai_model_soa_diagnostic_TargetDiagnosticModel");
            instance.setSelectedDiagFeature(selectedDiagFeature);
            instance.setPopupTaskFlowId(selectedDiagFeature.getPopupTaskFlowId());
            setPopupRepairTitle(selectedDiagFeature.getName());
        }
    }

    /**
     * Keeps the target name and type of the first selected system feature, which getAvlbHomeUrl
     * uses; with no selection, the earlier values stay.
     */
    public void diagSysSelectEvent(SelectionEvent event) {

        List<SystemDiagnosticFeature> diagSysFeature =
            (List<SystemDiagnosticFeature>)TableUtilBean.getSelectedRowData(event);

        if (diagSysFeature != null && diagSysFeature.size() > 0) {
            SystemDiagnosticFeature selectedSysDiagFeature =
                diagSysFeature.get(0);
            TargetDiagnosticModel instance =
                (TargetDiagnosticModel)EMObjectUtil.getEMObject("viewScope.emai_model_soa_diagnostic_TargetDiagnosticModel");
            instance.setSelectedSysDiagFeature(selectedSysDiagFeature);
            targetName = selectedSysDiagFeature.getTargetName();
            targetType = selectedSysDiagFeature.getTargetType();
        }
    }

    /**
     * Compares the trimmed name with four bundle strings in order and uses the first match as the
     * title, otherwise the REPAIR string; a null name goes straight to REPAIR. Each result is
     * passed through MessageFormat.format with no arguments, so apostrophe quoting in the bundle
     * text is applied and placeholders stay as written.
     */
    public void setPopupRepairTitle(String name) {
        ResourceBundle msg = getBundle();
        if (name != null && name.trim().equals(msg.getString("DEHYD_STORE_NAME"))) {
            popupRepairTitle =
                    MessageFormat.format(msg.getString("DEHYD_STORE_NAME"), null);
        } else if (name != null && name.trim().equals(msg.getString("INST_TRAC_FUNCTIONALITY_NAME11"))) {
            popupRepairTitle =
                    MessageFormat.format(msg.getString("INST_TRAC_FUNCTIONALITY_NAME11"),
                                         null);
        } else if (name != null && name.trim().equals(msg.getString("INST_TRAC_FUNCTIONALITY_NAME"))) {
            popupRepairTitle =
                    MessageFormat.format(msg.getString("INST_TRAC_FUNCTIONALITY_NAME"),
                                         null);
        } else if (name != null && name.trim().equals(msg.getString("SOA_MONT_FUNCT_NAME"))) {
            popupRepairTitle =
                    MessageFormat.format(msg.getString("SOA_MONT_FUNCT_NAME"),
                                         null);
        } else {
            popupRepairTitle =
                    MessageFormat.format(msg.getString("REPAIR"), null);
        }
    }

    /**
     * Does nothing except write a finest-level log message.
     */
    public void initializePopup(PopupFetchEvent pfe) {
        if (s_log.isFinestEnabled()) {
            s_log.finest("TargetDiagnosticView pop up initialized");
        }
    }

    /**
     * Builds an availability page URL for the target last chosen through diagSysSelectEvent;
     * before any such selection, the target and type in the map are null. The AVAILABILITY
     * activity and the map select the generator from IntegrationManager, and no extra parameter
     * list is passed.
     */
    public String getAvlbHomeUrl() {
        Map systemUrlMap = new HashMap();
        systemUrlMap.put("target", targetName);
        systemUrlMap.put("type", targetType);
        systemUrlMap.put("pageType", "byDay");
        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletRequest sRequest =
            (ServletRequest)fContext.getExternalContext().getRequest();
        ServletContext context =
            (ServletContext)fContext.getExternalContext().getContext();
        String activityType = "AVAILABILITY";
        ArrayList parametersList = null;
        IntegrationManager im = IntegrationManager.getInstance(context);
        URLGenerator ug =
            im.getPageURLGenerator(context, sRequest, activityType, systemUrlMap);
        String url = ug.getURL(context, sRequest, systemUrlMap, parametersList);
        if (s_log.isFinestEnabled()) {
            s_log.finest("TargetDiagnosticView : in getAvlbHomeUrl() url is " +
                         url);
        }
        return url;
    }

    public void setDiagResult(String diagResult) {
        this.diagResult = diagResult;
    }

    public String getDiagResult() {
        return diagResult;
    }

    public boolean isSelectedFeature() {
        return selectedFeature;
    }

    public void setSelectedFeature(boolean selectedFeature) {
        // selection state is only set by diagSelectEvent
    }

    /**
     * Appends the REPAIR text to the stored title, so a title T with REPAIR text R gives "T - R";
     * the stored title comes from setPopupRepairTitle.
     */
    public String getPopupRepairTitle() {
        String popupTitle = getBundle().getString("REPAIR");

        popupTitle = popupRepairTitle + " - " + popupTitle;
        return popupTitle;
    }

    /**
     * Loaded on each call in the client locale, so the messages follow the current request's
     * locale.
     */
    private ResourceBundle getBundle() {
        return ResourceBundle.getBundle(DiagnosticConstants.SOA_BUNDLE_NAME,
                                        NLSUtil.getClientLocale());
    }

    public void setSelectedDiagFeature(DiagnosticFeature selectedDiagFeature) {
        this.selectedDiagFeature = selectedDiagFeature;
    }

    public DiagnosticFeature getSelectedDiagFeature() {
        return selectedDiagFeature;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }
}
