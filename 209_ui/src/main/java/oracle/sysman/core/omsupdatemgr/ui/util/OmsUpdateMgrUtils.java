/*
 * Static helpers for the update manager UI. Within a faces request they look up the page's model
 * beans by scope name, push client script to show or hide popups, re-render parts of the page,
 * show messages and navigate. Other helpers convert between the UI's Update tree nodes and
 * EMUpdateData, flatten Update trees, and count and summarise selections for display. Download and
 * deployment statuses are turned into yes/no checks or into a per-update tree of DeployStatusNode
 * rows. Preferences are set one property at a time on the customizer Properties and then written
 * in one step by savePreferences, and the credential helpers accept only a SYS login whose
 * password passes validation.
 */
package oracle.sysman.core.omsupdatemgr.ui.util;

import java.io.IOException;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.core.common.updatemanager.common.EMUpdateManagerConstants;
import oracle.sysman.core.common.updatemanager.deployment.OmsUpdateManagerActivityStatus;
import oracle.sysman.core.common.updatemanager.deployment.UpdateEntityStatus;
import oracle.sysman.core.common.updatemanager.deployment.UpdateManagerOmsInfo;
import oracle.sysman.core.common.updatemanager.deployment.UpdateManagerStep;
import oracle.sysman.core.common.updatemanager.deployment.plugin.PluginDeploymentUtil;
import oracle.sysman.core.common.updatemanager.download.DownloadActivityStatus;
import oracle.sysman.core.common.updatemanager.download.EMDownloadUpdateException;
import oracle.sysman.core.common.updatemanager.download.EMUpdateDownloadHelper;
import oracle.sysman.core.common.updatemanager.model.EMUpdateData;
import oracle.sysman.core.cust.EMCustomizationControl;
import oracle.sysman.core.omsupdatemgr.ui.model.OmsInventoryUpdateMgrModel;
import oracle.sysman.core.omsupdatemgr.ui.model.OmsUpdateMgrModel;
import oracle.sysman.core.omsupdatemgr.ui.model.Preferences;
import oracle.sysman.core.omsupdatemgr.ui.model.UpdatesViewModel;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.DeployStatusNode;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.HistoryPageModel;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.OmsInventoryUpdateMgrPageModel;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.OmsUpdateMgrPageModel;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.Update;
import oracle.sysman.core.omsupdatemgr.ui.pagemodel.UpdatesViewPageModel;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.cust.EMCustomizationFactory;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Holds no state besides the logger, since every field is static and final; the private
 * constructor keeps the class from being instantiated.
 */
public class OmsUpdateMgrUtils {

    private static final Logger logger             = Logger.getLogger(OmsUpdateMgrUtils.class);

    /**
     * Filter value listed first in both the type and the mode select lists, labelled with the ALL
     * resource string.
     */
    public static final String  ALL                = "ALL";
    /** Plugin bundle */
    public static final String  UPD_CAT_PLUGINBUNDLE = "PLUGIN_BUNDLE";
    /** Plugin */
    public static final String  UPD_CAT_PLUGIN     = "PLUGIN";
    /** Patch */
    public static final String  UPD_CAT_PATCH      = "PATCH";
    /**
     * System property holding the Oracle home
     */
    public static final String  PROPERTY_ORACLE_HOME  = "ORACLE_HOME";

    ////////////////////////////OMS UPDATE MANAGER UI Preferences //////////////

    public static final String OMS_UPDMGR_UI_PREFS                    = "OMS_UPDMGR_UI_PREFS";

    /**
     * Keys under which savePreferences stores each Preferences value, as strings from
     * String.valueOf, inside the customizer named by OMS_UPDMGR_UI_PREFS; fetchPropertyFromMDS
     * reads them back by the same keys.
     */
    public static final String OMS_UPDMGR_UI_PREFS_UPDSRC_MOS         = "OMS_UPDMGR_UI_PREFS_UPDSRC_MOS";
    public static final String OMS_UPDMGR_UI_PREFS_UPDSRC_FILE        = "OMS_UPDMGR_UI_PREFS_UPDSRC_FILE";
    public static final String OMS_UPDMGR_UI_PREFS_MODE_ONLINE        = "OMS_UPDMGR_UI_PREFS_MODE_ONLINE";
    public static final String OMS_UPDMGR_UI_PREFS_ONLINE_FREQUENCY   = "OMS_UPDMGR_UI_PREFS_ONLINE_FREQUENCY";
    public static final String OMS_UPDMGR_UI_PREFS_AUTODOWNLOAD_REC   = "OMS_UPDMGR_UI_PREFS_AUTODOWNLOAD_REC";
    public static final String OMS_UPDMGR_UI_PREFS_OFFLINE_CHECKEDDAYS   = "OMS_UPDMGR_UI_PREFS_OFFLINE_CHECKEDDAYS";



    /**
     * Counts agents whose emd_url equals an OMS target's emd_url, grouped as UP when
     * current_status is 1 and as DOWN for any other value, so the query returns at most two rows
     * of status and count.
     */
    public static final String SQL_AGENT_STAT_COUNT                   =
                                                                       "SELECT decode(current_status,1,'UP','DOWN') status, count(*) count  "+
                                                                                                                                                   "FROM mgmt_current_Availability avail, mgmt_targets oms, mgmt_targets agents "+
                                                                                                                                                   "WHERE oms.target_type = 'oracle_oms' "+
                                                                                                                                                   "  AND agents.target_type = 'oracle_emd' "+
                                                                                                                                                   "  AND oms.emd_url = agents.emd_url "+
                                                                                                                                                   "  AND avail.target_guid = agents.target_guid "+
                                                                                                                                                   "GROUP BY decode(current_status,1,'UP','DOWN')";

    /**
     * Update Manager states, each with the icon shown for it.
     */
    public static enum UpdateManagerState {
        /**
         * Each constant carries the image path that getIcon returns; several states share one
         * image, so the icon alone does not identify the state.
         */
        CHECKING_UPDATES("/images/checking_update.png"), // Checking for EM Updates
        UPTODATE_UPDATES("/images/up_to_date48.png"), // EM Updates are already up to date
        MGMT_AGENT_DOWN("/images/warning_24.png"), //Management agent down
        REC_UPDATES("/images/recommended48.png"), // Available Recommended Updates
        ONLY_OPTIONAL_UPDATES("/images/up_to_date48.png"), 
        SELECT_UPDATES(""), // User needs to select the update from the grid
        DOWNLOAD_UPDATES("/images/download_inprogress48.png"), // Download in progress
        DEPLOY_UPDATES("/images/recommended48.png"), // Recommended updates available for selected destination/OMS's
        DEPLOY_COMPLETED("/images/up_to_date48.png"), //Updates deployement is completed.
        EXCEPTION("/images/connectionfailed.png"), // UI exception occurred
        ERROR("/images/connectionfailed.png"); //Updates could not be downloaded as all are in 'Error' state

        private final String icon;

        private UpdateManagerState(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        /**
         * Based on State the Transfer table will show/hide the updates
         * @return boolean
         */
        public boolean getCanShowUpdates() {
            // Only UPTODATE_UPDATES and ERROR hide the updates; every other state, including
            // EXCEPTION and MGMT_AGENT_DOWN, shows them.
            boolean canShow = true;

            if (this == UpdateManagerState.UPTODATE_UPDATES || this == UpdateManagerState.ERROR) {
                canShow = false;
            }

            return canShow;
        }

    }

    /**
     * Update view type denotes Recommended, Optional or Inventory Updates view
     */
    public static enum UpdateViewType {
        /**
         * Display names are looked up once, when the enum class is initialised, using the client
         * locale in effect at that moment, so later locale changes do not alter them; a missing
         * key leaves the key itself as the display name.
         */
        RECOMMENDED("RECOMMENDED", OmsUpdateMgrUtils.getResourceString("RECOMMENDED")),
        OPTIONAL("OPTIONAL", OmsUpdateMgrUtils.getResourceString("OPTIONAL")),
        INVENTORY("INVENTORY", OmsUpdateMgrUtils.getResourceString("INVENTORY"));

        /**
         * getName returns this field, which in each constant equals the constant's own name.
         */
        private final String name;
        private final String displayName;

        private UpdateViewType(String name, String displayName) {
            this.name = name;
            this.displayName = displayName;
        }

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }

    }

    /**
     * Private, so the class is used only through its static members.
     */
    private OmsUpdateMgrUtils() {
        // Use Static methods
    }

    /**
     * Refreshes the UI
     * @param component
     */
    public static void refreshUIComponent(UIComponent component) {
        // A null component, such as the result of a failed findUIComponent lookup, is skipped;
        // this lets callers pass lookup results straight through. Otherwise the component is added
        // as a partial target and re-rendered in the partial response.
        if (component != null) {
            RequestContext.getCurrentInstance().addPartialTarget(component);
        }
    }

    /**
     * Locate the UI Component based on id
     * @param compId
     * @return
     */
    public static UIComponent findUIComponent(String compId) {
        // Get the viewroot for the corresponding page/pageDef from facesContext
        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        // Use the UIViewRoot’s findComponent method and pass the component id to locate the desired component
        return viewRoot.findComponent(compId);
    }

    /**
     * Adds the script to the current response
     * @param script
     */
    public static void pushJavaScript(String script) {
        // The script is attached to the response being rendered for the current request, so it
        // runs in the browser once that response arrives and has no effect on the server.
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = (ExtendedRenderKitService) Service.getRenderKitService(fc,
                ExtendedRenderKitService.class);
        service.addScript(fc, script);
    }

    /**
     * This method launches the popupDialog
     * 
     * @param popupId
     * @param align variable can be null
     * @param alignId variable can be null
     */

    public static void launchPopupDialog(String popupId, String align, String alignId) {
        // Builds a client script that finds the popup by its client id and shows it with a hints
        // object. The hints object is always created and stays empty when either align argument is
        // null. align is inserted unquoted as a script expression, while alignId is inserted as a
        // quoted string.
        StringBuilder jsResponse = new StringBuilder();
        jsResponse.append("var hints = new Object();");
        if (align != null && alignId != null) {
            jsResponse.append("hints[AdfRichPopup.HINT_ALIGN] = " + align + ";");
            jsResponse.append("hints[AdfRichPopup.HINT_ALIGN_ID] ='" + alignId + "';");
        }
        jsResponse.append("var popupObj=AdfPage.PAGE.findComponent('" + popupId + "'); popupObj.show(hints);");
        pushJavaScript(jsResponse.toString());
    }

    public static void closePopupDialog(String componentId) {
        // Calls hide() in the browser on the component found by this id, so the argument must be
        // the component's client id.
        StringBuilder jsResponse = new StringBuilder();
        jsResponse.append("AdfPage.PAGE.findComponent('");
        jsResponse.append(componentId);
        jsResponse.append("').hide();");
        pushJavaScript(jsResponse.toString());
    }

    /**
     * Returns a {@link ValueExpression} object that may be used to access an object via an EL expression.
     * 
     * @param el
     * @param classType
     * @return the value expression
     */
    public static ValueExpression getValueExpression(String el, Class classType) {
        // A new expression is built on every call from the application's factory and the current
        // EL context; classType is the expected type that the value is coerced to.
        FacesContext context = FacesContext.getCurrentInstance();
        ExpressionFactory factory = context.getApplication().getExpressionFactory();
        ELContext elContext = context.getELContext();
        return factory.createValueExpression(elContext, el, classType);
    }

    /**
     * Returns the value referenced by value expression
     * 
     * @param expr
     * @param classType
     * @return value
     */
    public static Object getValueFromExpression(String expr, Class classType) {
        // Builds a fresh expression and evaluates it against the current request's EL context, so
        // the result reflects the scopes as they are at the moment of the call.
        ValueExpression valueExpr = getValueExpression(expr, classType);
        return valueExpr.getValue(FacesContext.getCurrentInstance().getELContext());
    }

    /**
     * Set the value of the specified object
     * 
     * @param expr
     * @param classType
     * @param param
     */
    public static void setValueToExpression(String expr, Class classType, Object param) {
        // Writes param through the expression, so the expression must resolve to a writable
        // property or scoped variable.
        ValueExpression valueExpr = getValueExpression(expr, classType);
        valueExpr.setValue(FacesContext.getCurrentInstance().getELContext(), param);
    }

    /**
     * Handles Navigation
     * 
     * @param outcome
     */
    public static void handleNavigation(String outcome) {
        FacesContext context = FacesContext.getCurrentInstance();
        NavigationHandler nh = context.getApplication().getNavigationHandler();
        // Passes null as the from-action, so the navigation rules are matched on the outcome
        // string.
        nh.handleNavigation(context, null, outcome);
    }

    public static void showInlineMessage(String summaryMsgKey, String detailMsgKey) {

        // The summary and detail arguments are keys into this bundle, shown as a confirmation
        // message inside the layout component named by the last argument.
        String rb = "oracle.sysman.core.omsupdatemgr.ui.CoreOmsupdatemgrUiMsg";
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb, summaryMsgKey, detailMsgKey, true,
                "emT:inlineMsgParentLayout");
    }

    public static void passMessage(String summary, String detailTxt) {
        // Unlike showInlineMessage, summary and detailTxt are shown exactly as given rather than
        // looked up as bundle keys.
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, summary, detailTxt, true);
    }

    /**
     * Exception Handler , will log the message and pass an error message
     * that contains the exception Message
     * 
     * @param e
     * @param logMsg
     */
    public static void handleExceptionInUi(Exception e, String logMsg) {
        // Logs the full exception with its stack at SEVERE, but shows only its message as the
        // error detail under an empty summary; an exception without a message gives a null detail.
        logger.log(Level.SEVERE, logMsg, e);
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, "", e.getMessage());
    }

    /**
     * 
     * @param pref
     */
    public static void savePreferences(Preferences pref) {
        // Each of the six values is set on the customizer Properties before the single write call
        // below. String.valueOf turns booleans into true or false and numbers into their decimal
        // form.
        savePropertyToMDS(OMS_UPDMGR_UI_PREFS_UPDSRC_MOS, String.valueOf(pref.isMosUpdateSource()));
        savePropertyToMDS(OMS_UPDMGR_UI_PREFS_UPDSRC_FILE, String.valueOf(pref.isFileUpdateSource()));
        savePropertyToMDS(OMS_UPDMGR_UI_PREFS_MODE_ONLINE, String.valueOf(pref.isOnlineMode()));
        savePropertyToMDS(OMS_UPDMGR_UI_PREFS_ONLINE_FREQUENCY, String.valueOf(pref.getOnlineRefreshFrequency()));
        savePropertyToMDS(OMS_UPDMGR_UI_PREFS_AUTODOWNLOAD_REC,
                String.valueOf(pref.isAutoDownloadRecommendedUpdates()));
        savePropertyToMDS(OMS_UPDMGR_UI_PREFS_OFFLINE_CHECKEDDAYS, String.valueOf(pref.getOfflineUpdateCheckedDays()));
        // Called once, after all six properties are set, so the values are written together.
        EMCustomizationControl.write();
    }

    public static String fetchPropertyFromMDS(String propertyName) {
        EMCustomizationFactory custFact = EMCustomizationFactory.getFactory();
        // Returns null when the key has never been saved, as Properties.getProperty does for
        // absent keys, so callers must supply their own default.
        Properties props = custFact.getCustomizer(OMS_UPDMGR_UI_PREFS);
        return props.getProperty(propertyName);
    }

    public static void savePropertyToMDS(String propertyName, String propertyValue) {
        EMCustomizationFactory custFact = EMCustomizationFactory.getFactory();
        Properties props = custFact.getCustomizer(OMS_UPDMGR_UI_PREFS);
        // Only changes the Properties object obtained from the customizer; savePreferences follows
        // its six calls with EMCustomizationControl.write().
        props.setProperty(propertyName, propertyValue);
    }

    public static void switchToDeployProgressPage(OmsUpdateManagerActivityStatus deployStatus) {
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map params = ipmBean.getParams();
        // The status must be stored before navigating so that the deploy progress page can read it
        // from the inter-page params under the key deployStatus.
        params.put("deployStatus", deployStatus);
        handleNavigation("goto_deployprog");
    }

    /** Redirects to the job execution page, or to its step page when a step is given
     * @param execId
     * @param stepId
     */

    public static void redirectToJobPage(String execId, String stepId) {
        // Nothing happens when execId is null. With a stepId the URL is built for the step page,
        // and without one for the run page; expanded results are requested in both cases.
        String jobUrl = null;
        if (execId != null) {
            JobResultsURLCreator jobresultURL = new JobResultsURLCreator(execId);
            jobresultURL.setShowExpendedResults(true);
            if(stepId != null)
                jobresultURL.setStepId(stepId);
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
            // The URL creator needs the servlet context, which is reached here through the HTTP
            // session of the current request.
            ServletContext sCon = request.getSession().getServletContext();
            if (stepId != null) {
                jobUrl = jobresultURL.createJobsStepPageURL(sCon);
            } else {
                jobUrl = jobresultURL.createJobsRunPageURL(sCon);
            }
            try {
                // A failed redirect is logged and shown to the user as an error message instead of
                // being thrown to the caller.
                context.getExternalContext().redirect(jobUrl);
            } catch (IOException e) {
                handleExceptionInUi(e, "Exception when redirecting to Jobs page");
            }
        }
    }

    public static String getSplitServerName(String serverName) {
        // Returns an empty string for null or blank input. Otherwise each colon is followed by a
        // line break and the result is wrapped in pre tags, so a:b becomes a pre block holding a:
        // on one line and b on the next.
        String splitName = "";
        if (serverName != null) {
            serverName = serverName.trim();
            if (!"".equals(serverName)) {
                splitName = serverName.replace(":", ":\n");
                splitName = "<pre>" + splitName + "</pre>";
            }

        }
        return splitName;
    }

    public static OmsUpdateMgrModel getModel() {
        // The model beans are looked up by view-scope name, so each lookup returns the instance
        // for the current view; the cast fails if an object of another type is bound to that name.
        OmsUpdateMgrModel model = (OmsUpdateMgrModel) EMObjectUtil
                .getEMObject("viewScope.core_omsupdatemgr_model_omsupdmgr");
        return model;
    }

    public static OmsUpdateMgrPageModel getPageModel() {
        OmsUpdateMgrPageModel pageModel = (OmsUpdateMgrPageModel) EMObjectUtil
                .getEMObject("viewScope.core_omsupdatemgr_pagemodel_omsupdmgr");
        return pageModel;
    }

    public static OmsInventoryUpdateMgrModel getInventoryUpdateMgrModel() {
        OmsInventoryUpdateMgrModel model = (OmsInventoryUpdateMgrModel) EMObjectUtil
                .getEMObject("viewScope.core_omsupdatemgr_model_invupdmgr");
        return model;
    }

    public static OmsInventoryUpdateMgrPageModel getInventoryUpdateMgrPageModel() {
        OmsInventoryUpdateMgrPageModel model = (OmsInventoryUpdateMgrPageModel) EMObjectUtil
                .getEMObject("viewScope.core_omsupdatemgr_pagemodel_invupdmgr");
        return model;
    }

    public static UpdatesViewModel getUpdatesViewModel() {
        // Unlike the view-scope lookups around it, the updates view beans are read from
        // pageFlowScope through an EL expression.
        return (UpdatesViewModel) getValueFromExpression("#{pageFlowScope.core_omsupdatemgr_model_updatesview}",
                UpdatesViewModel.class);
    }

    public static UpdatesViewPageModel getUpdatesPageModel() {
        return (UpdatesViewPageModel) getValueFromExpression("#{pageFlowScope.core_omsupdatemgr_pagemodel_updatesview}",
                UpdatesViewPageModel.class);
    }

    public static HistoryPageModel getHistoryPageModel() {
        HistoryPageModel model = (HistoryPageModel) EMObjectUtil
                .getEMObject("viewScope.core_omsupdatemgr_pagemodel_history");
        return model;
    }

    /**
     * Refresh OMS list and the Update manager state.
     */
    public static void refreshLeftPane() {
        // findUIComponent returns null when the id is not in the current view, and
        // refreshUIComponent then does nothing; the same holds for the two refresh methods below.
        UIComponent comp = OmsUpdateMgrUtils.findUIComponent("emT:oumsv1:lppsl1");
        OmsUpdateMgrUtils.refreshUIComponent(comp);
    }

    /**
     * Refresh the update manager state
     */
    public static void refreshUpdateManagerState() {
        UIComponent comp = OmsUpdateMgrUtils.findUIComponent("emT:oumsv1:lppgl2");
        OmsUpdateMgrUtils.refreshUIComponent(comp);
    }

    /**
     * Refresh the button pane
     */
    public static void refreshButtonPane() {
        UIComponent comp = OmsUpdateMgrUtils.findUIComponent("emT:oumsv1:lpsv2:bppgl1");
        OmsUpdateMgrUtils.refreshUIComponent(comp);
    }

    /**
     * get selected row data
     * @param treeTable
     * @return object
     */
    public static Object getSelectedTreeTableData(RichTreeTable treeTable) {
        // Returns null when the table is null or nothing is selected. With several rows selected,
        // only the first key from the set's iterator is used, so which row that is depends on the
        // set's iteration order.
        Object selected = null;
        if (treeTable != null) {
            RowKeySet rowKeySet = treeTable.getSelectedRowKeys();
            int size = (rowKeySet != null) ? rowKeySet.getSize() : 0;
            if (size > 0) {
                Object rowKey = rowKeySet.iterator().next();
                if (rowKey != null) {
                    // setRowKey makes that row current so that getRowData returns it, and the
                    // table stays positioned on that row afterwards.
                    treeTable.setRowKey(rowKey);
                    selected = treeTable.getRowData();
                }
            }
        }
        return selected;

    }

    /**
     * Get the resource String for the passed key from the given bundle
     * @param bundleName
     * @param key
     * @return the resource String, or the key itself if it is missing
     */
    public static String getResourceStringFromBundle(String bundleName, String key) {
        // Starting with the key means that a missing bundle or a missing key returns the key
        // itself after a SEVERE log, because ResourceBundle reports both as
        // MissingResourceException; the UI then shows the raw key instead of failing.
        String value = key;
        try {
            ResourceBundle resBundle = ResourceBundle.getBundle(bundleName, NLSUtil.getClientLocale());
            value = resBundle.getString(key);
        } catch (MissingResourceException e) {
            logger.log(Level.SEVERE, "Missing resource bundle key,", e);
        }
        return value;
    }

    public static String getResourceString(String key) {
        return getResourceStringFromBundle("oracle.sysman.core.omsupdatemgr.ui.CoreOmsupdatemgrUiMsg", key);
    }

    public static String getEMUpdMgrResourceString(String key) {
        return getResourceStringFromBundle(
                "oracle.sysman.core.common.updatemanager.resources.EMUpdateManagerMsg", key);
    }

    public static String getResourceString(String key, Object... arguments) {
        // The looked-up text is used as a MessageFormat pattern, so {0}, {1} and so on are
        // replaced by the arguments in order; a missing key makes the key itself the pattern.
        String value = getResourceString(key);
        return MessageFormat.format(value, arguments);
    }

    public static List<EMUpdateData> getEMUpdateDataList(List<Update> updateList) {
        // updateList must not be null; the result holds what getData returns for each Update, in
        // input order.
        List<EMUpdateData> emUpdList = new ArrayList(updateList.size());
        for (Update upd : updateList) {
            emUpdList.add(upd.getData());
        }
        return emUpdList;
    }

    public static List<Update> getUpdateList(List<EMUpdateData> emUpdateList) {
        // Wraps each EMUpdateData in a new Update node in input order. Unlike the overload below,
        // no status is fetched and the nodes are not marked as roots.
        List<Update> updateList = new ArrayList(emUpdateList.size());
        for (EMUpdateData emUpdateData : emUpdateList) {
            Update upd = new Update(emUpdateData);
            updateList.add(upd);
        }
        return updateList;
    }
    
    public static List<Update> getUpdateList(List<EMUpdateData> emUpdateList, Connection conn) throws EMDownloadUpdateException  {
        List<Update> updateList = new ArrayList(emUpdateList.size());
        // An empty input skips creating the helper and querying statuses. Otherwise the result is
        // built from the status list the helper returns, so its order and length follow that list
        // rather than emUpdateList, and each node is marked as a root and given its download
        // status.
        if(emUpdateList.size() > 0 ) {
            EMUpdateDownloadHelper downloadHelper = new EMUpdateDownloadHelper(conn);
            List<DownloadActivityStatus> activityStatusList = downloadHelper.getDownloadUpdateStatus(emUpdateList);
            for(DownloadActivityStatus status: activityStatusList) {
                Update upd = new Update(status.getUpdateData());
                upd.setIsRootNode(true);
                upd.setStatus(status.getStatus());
                updateList.add(upd);                
            }
        }
        return updateList;
    }

    public static List<SelectItem> getTypeSelectItems() {
        List<SelectItem> selectItems = new ArrayList();
        // ALL comes first, followed by the three categories; their values match the UPD_CAT_*
        // constants and their labels come from the update manager bundle.
        selectItems.add(new SelectItem(ALL, getResourceString("ALL")));
        selectItems.add(new SelectItem(UPD_CAT_PLUGINBUNDLE, getEMUpdMgrResourceString("CAT_PLUGIN_BUNDLE")));
        selectItems.add(new SelectItem(UPD_CAT_PLUGIN, getEMUpdMgrResourceString("CAT_PLUGIN")));
        selectItems.add(new SelectItem(UPD_CAT_PATCH, getEMUpdMgrResourceString("CAT_PATCH")));
        return selectItems;
    }

    public static List<SelectItem> getModeSelectItems() {
        List<SelectItem> selectItems = new ArrayList();
        selectItems.add(new SelectItem(ALL, getResourceString("ALL")));
        // Option values are the deployment mode names, so a selected filter value matches
        // DEPLOYMENT_MODE.getName() of the mode it stands for.
        selectItems.add(new SelectItem(EMUpdateManagerConstants.DEPLOYMENT_MODE.HOT.getName(),
                getEMUpdMgrResourceString(EMUpdateManagerConstants.DEPLOYMENT_MODE.HOT.getResId())));
        selectItems.add(new SelectItem(EMUpdateManagerConstants.DEPLOYMENT_MODE.DOWNTIME.getName(),
                getEMUpdMgrResourceString(EMUpdateManagerConstants.DEPLOYMENT_MODE.DOWNTIME.getResId())));
        return selectItems;
    }

    
    
    public static List<Update> getSelectedUpdates(List<Update> updateList) {
        // Keeps the input order and checks only the given list, not the children of each Update.
        List<Update> selectedUpdates = new ArrayList();
        for (Update upd : updateList) {
            if (upd.getSelected()) {
                selectedUpdates.add(upd);
            }
        }
        return selectedUpdates;
    }

    /**
     * Iterates over the tree and returns all nodes, including the given roots, as a list.
     * @param updates
     * @return
     */
    public static List<Update> getTreeNodeAsList(List<Update> updates) {
        // Walks the tree depth first with an explicit stack, so each node is listed before its
        // children but siblings come out in reverse order. For roots A and B, where A has children
        // A1 and A2, the stack pops B, then A, then A2, then A1, so the list is B, A, A2, A1. A
        // null or empty input gives an empty list, and a node reachable by two paths is listed
        // once per path.
        List<Update> childrenAsList = new ArrayList();
        if (updates != null && updates.size() > 0) {
            Deque<Update> stack = new ArrayDeque<Update>();
            for (Update upd : updates) {
                stack.push(upd);
            }
            while (!stack.isEmpty()) {
                Update upd = stack.pop();
                childrenAsList.add(upd);
                // A null or empty children list ends the walk at that node.
                List<Update> childUpdates = upd.getChildren();
                if (childUpdates != null && childUpdates.size() > 0) {
                    for (Update update : childUpdates) {
                        stack.push(update);
                    }
                }
            }
        }
        return childrenAsList;
    }

    /**
     * Iterates over the tree and builds the tree children into list.
     * @param update
     * @return
     */
    public static List<Update> getChildUpdatesAsList(Update update) {
        // Uses the same stack walk as getTreeNodeAsList but starts from the children, so the given
        // update itself is left out; update must not be null.
        List<Update> childrenAsList = new ArrayList();
        List<Update> children = update.getChildren();
        if (children != null && children.size() > 0) {
            Deque<Update> stack = new ArrayDeque<Update>();
            for (Update upd : children) {
                stack.push(upd);
            }
            while (!stack.isEmpty()) {
                Update upd = stack.pop();
                childrenAsList.add(upd);
                List<Update> childUpdates = upd.getChildren();
                if (childUpdates != null && childUpdates.size() > 0) {
                    for (Update childUpd : childUpdates) {
                        stack.push(childUpd);
                    }
                }
            }
        }
        return childrenAsList;
    }

    public static String getSelectedCountText(List<Update> updateList) {
        // total counts the whole list, and selected counts only the flagged top-level entries;
        // they fill arguments 0 and 1 of the SELECTED_UPD_TEXT pattern.
        int total = updateList.size();
        int selected = getSelectedUpdates(updateList).size();
        return getResourceString("SELECTED_UPD_TEXT", selected, total);
    }

    /**
     * Returns a string displaying the break-up of the updates. 
     * Eg - (2 plugin bundles, 3 plugins, 2 patches)
     * @param updateList
     * @return
     */
    public static String getUpdateCountWithBreakup(List<Update> updateList) {
        // Any update that is neither a plugin nor a patch is counted as a plugin bundle. Singular
        // labels come from the update manager bundle and plural ones from the UI bundle, and
        // commas go only between non-zero groups. For one plugin and two patches the text is a
        // space, an opening bracket, 1 with the CAT_PLUGIN label, a comma, 2 with the PATCHES
        // label and a closing bracket; an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (updateList.size() > 0) {
            int pbCount = 0;
            int pluginCount = 0;
            int patchCount = 0;
            for (Update upd : updateList) {
                if (upd.getData().getIsPlugin()) {
                    pluginCount = pluginCount + 1;
                } else if (upd.getData().getIsPatch()) {
                    patchCount = patchCount + 1;
                } else { //Plugin Bundle
                    pbCount = pbCount + 1;
                }
            }
            sb.append(" (");
            if (pbCount > 0) {
                sb.append(pbCount).append(" ");
                sb.append((pbCount == 1) ? getEMUpdMgrResourceString("CAT_PLUGIN_BUNDLE") : getResourceString("PLUGIN_BUNDLES"));
                if (pluginCount > 0 || patchCount > 0) {
                    sb.append(", ");
                }
            }
            if (pluginCount > 0) {
                sb.append(pluginCount).append(" ");
                sb.append((pluginCount == 1) ?  getEMUpdMgrResourceString("CAT_PLUGIN") : getResourceString("PLUGINS"));
                if (patchCount > 0) {
                    sb.append(", ");
                }
            }
            if (patchCount > 0) {
                sb.append(patchCount).append(" ");
                sb.append((patchCount == 1) ?  getEMUpdMgrResourceString("CAT_PATCH") : getResourceString("PATCHES"));
            }
            sb.append(")");
        }
        return sb.toString();
    }



    /**
     * returns the number of selected updates as a string along with the break up by category,
     * or a message that all updates are deployed when the list is empty.
     * @param updateList
     * @return
     */
    public static String getSelectedCountTextWithBreakup(List<Update> updateList) {
        StringBuilder sb = new StringBuilder();

        // The breakup counts every update in the list, selected or not. With five updates of which
        // two are selected, the text is the selected-count message for 2 of 5 followed by the
        // breakup of all five; an empty list gives the ALL_UPD_DEPLOYED message instead.
        if (updateList.size() > 0) {
            sb.append(getSelectedCountText(updateList));

            sb.append(getUpdateCountWithBreakup(updateList));

        } else {
            sb.append(getResourceString("ALL_UPD_DEPLOYED"));
        }
        return sb.toString();
    }

    /**
     * Sets up a credential segment in edit mode for the oracle_database target type that forces
     * the SYSDBA role and saves new credentials when they are created.
     */
    public static EMCredsSegmentBean getCredsSegmentBean(String beanName) {
        EMCredsSegmentBean credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(beanName); // uniquely identifies the credsSegment
        credsSegmentBean.setTitle(null); //just to hide the title
        credsSegmentBean.setInstruction(OmsUpdateMgrUtils.getResourceString("CREDS_HEADER"));
        credsSegmentBean.setShowBorder(true);
        credsSegmentBean.setStripeName("TARGETS"); // Used to identify the set of creds to be used for the current creds segment instance.
        credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE); // for using in edit mode
        credsSegmentBean.setSearchByCredSet(false);
        credsSegmentBean.setTarget("", "oracle_database");
        credsSegmentBean.setAlwaysSaveNewCred(true); //newly created credentials need to be saved at the time of creation.
        credsSegmentBean.addConfigOption("dbcreds.force_sysdba_role", "true");

        try {
            // applyInputSettings runs after all the setters so that their settings take effect; a
            // credential error here is only logged, and the bean is still returned.
            credsSegmentBean.setAuthenticatingTargetType("oracle_database");
            credsSegmentBean.applyInputSettings();
        } catch (EMCredentialException e) {
            logger.log(Level.SEVERE, "Exception when creating credsegbean", e);
        }
        return credsSegmentBean;
    }

    public static String validateNamedCredentials(EMCredsSegmentBean credsSegmentBean) {

        try {
            // A null anywhere along this chain raises an exception that the generic catch below
            // turns into a message.
            EMCredential emCredential = credsSegmentBean.getCredentialReference().getCredential();
            String userName = emCredential.getTargetUsername();
            // Only the SYS user is accepted, with any letter case. A null result means the
            // credential is valid; any other result is the message to show. Any exception is
            // turned into its message, or into the invalid-credential message when it has none.
            if ("SYS".equalsIgnoreCase(userName)) {
                String sysPassword = getSysPassword(credsSegmentBean);
                if (validateSysPassword(sysPassword)) {
                    return null;
                } else {
                    return getResourceString("INVALID_SYS_PASSWORD");
                }
            } else {
                return getResourceString("INVALID_CRED_MSG");
            }
        } catch (EMCredentialException e) {
            return (e.getMessage() != null) ? e.getMessage() : getResourceString("INVALID_CRED_MSG");
        } catch (Exception e) {
            return (e.getMessage() != null) ? e.getMessage() : getResourceString("INVALID_CRED_MSG");
        }
    }
    /**
     * Fetches sysPassword from creds Segment bean.
     * @return sysPassword as a String.
     */
     public static String getSysPassword(EMCredsSegmentBean credsSegmentBean)
     {
        // Returns an empty string when the bean is null or reading the credential fails; otherwise
        // the password is read from the DBPassword attribute and copied into a String.
        String sysPassword = "";
         try{
            if(credsSegmentBean != null)
            {                
                char[] passwdChar = credsSegmentBean.getCredentialReference().getCredential().getAttributeValue("DBPassword");
                sysPassword = new String(passwdChar);
            }
         }catch(EMCredentialException e){
             logger.log(Level.SEVERE, "Unable to obtain sys password,", e);
         }
         return sysPassword;
     
     }

    public static boolean validateSysPassword(String sysPassword) {
        // Reads the same system property named by PROPERTY_ORACLE_HOME and passes it with the
        // password to the plugin deployment check, returning that check's result unchanged.
        String oracleHome = System.getProperty("ORACLE_HOME");
        return PluginDeploymentUtil.validateSysPassword(oracleHome, sysPassword);
    }

    public static void downloadUpdates(List<Update> updateList, Connection conn) throws EMDownloadUpdateException {
        // A new helper is bound to the caller's connection on each call, and this method does not
        // close the connection.
        EMUpdateDownloadHelper downloadHelper = new EMUpdateDownloadHelper(conn);
        List<EMUpdateData> emUpdList = getEMUpdateDataList(updateList);
        downloadHelper.downloadEMUpdates(emUpdList);
    }
    
    public static List<DownloadActivityStatus> getDownloadStatus(List<Update> updateList, Connection conn) throws EMDownloadUpdateException {
        // Converts the UI nodes to EMUpdateData and returns the helper's statuses for them, the
        // kind of list that isDownloadCompleted and haveAllUpdatesDownloaded take.
        EMUpdateDownloadHelper downloadHelper = new EMUpdateDownloadHelper(conn);
        List<EMUpdateData> emUpdList = getEMUpdateDataList(updateList);
          return downloadHelper.getDownloadUpdateStatus(emUpdList);
    }

    /**
     * Returns true if any of the updates has the downtime deployment mode.
     * @param updateList
     * @return
     */
    public static boolean isRestartRequired(List<Update> updateList) {
        // Stops at the first DOWNTIME update; an empty list returns false.
        boolean requiresRestart = false;
        for(Update upd : updateList){
            if(EMUpdateManagerConstants.DEPLOYMENT_MODE.DOWNTIME == upd.getData().getDeploymentMode()){
                requiresRestart = true;
                break;    
            }
        }               
        return requiresRestart;
    }

    /**
     * Returns true if no updates are in AVAILABLE,IN_PROGRESS or SCHEDULED state. 
     * @param statusList
     * @return
     */
    public static boolean isDownloadCompleted(List<DownloadActivityStatus> statusList) {
        // An empty list counts as completed. An update still AVAILABLE, scheduled or in progress
        // makes the result false, while failed or cancelled downloads count as completed here and
        // are detected by haveAllUpdatesDownloaded instead.
        boolean isCompleted = true;
        for(DownloadActivityStatus status : statusList){
            if(EMUpdateManagerConstants.ACTIVITY_STATUS.DOWNLOAD_IN_PROGRESS == status.getStatus() 
                || EMUpdateManagerConstants.ACTIVITY_STATUS.AVAILABLE  == status.getStatus() 
                || EMUpdateManagerConstants.ACTIVITY_STATUS.DOWNLOAD_SCHEDULED  == status.getStatus()){
                isCompleted=false;
                break;
            }
        }
        return isCompleted;
    }
    
    public static boolean isDeploymentCompleted(OmsUpdateManagerActivityStatus deployStatus) {
        // A null status is not completed. Both DEPLOYED and DEPLOY_FAILED count as completed, so
        // true does not mean the deployment succeeded.
        boolean isCompleted = false;
        if(deployStatus != null){
            EMUpdateManagerConstants.ACTIVITY_STATUS actStatus = deployStatus.getGlobalStatus().getStatus(); 
            if (EMUpdateManagerConstants.ACTIVITY_STATUS.DEPLOYED == actStatus 
            ||  EMUpdateManagerConstants.ACTIVITY_STATUS.DEPLOY_FAILED == actStatus){
                isCompleted = true;
            }
        }
        return isCompleted;
    }

    /**
     * Returns false if any update download failed or was cancelled.
     * @param statusList
     * @return
     */
    public static boolean haveAllUpdatesDownloaded(List<DownloadActivityStatus> statusList) {
        // Only failed or cancelled downloads make this false, so an empty list, or one whose
        // downloads are still in progress, returns true; isDownloadCompleted tells those cases
        // apart.
        boolean  allDownloaded = true;
        for(DownloadActivityStatus status: statusList) {
            if(EMUpdateManagerConstants.ACTIVITY_STATUS.DOWNLOAD_FAILED == status.getStatus() 
                || EMUpdateManagerConstants.ACTIVITY_STATUS.DOWNLOAD_CANCELLED == status.getStatus()){
                allDownloaded = false;
                break;
            }
        }
        return allDownloaded;
    }

    public static List<DeployStatusNode> getDeployStatusNodeList(OmsUpdateManagerActivityStatus activityStatus) {
        // Builds one top-level node per update name across all OMSs, keyed by name, and one child
        // node per update and step type. For two OMSs that both report update U with steps S1 and
        // S2, the result is one U node with a status added for each OMS guid, and two step
        // children that each get a status and a step for both guids.
        Map<String,DeployStatusNode>entityMap = new HashMap<String,DeployStatusNode>();
        Map<String,DeployStatusNode>stepMap = new HashMap<String,DeployStatusNode> ();
        for(UpdateManagerOmsInfo oms : activityStatus.getOmsList()) {
            List<UpdateEntityStatus> updates = oms.getUpdates();
            for(UpdateEntityStatus upd: updates){
                DeployStatusNode updNode = entityMap.get(upd.getUpdateData().getUpdateName());
                if(updNode == null){
                    DeployStatusNode node = new DeployStatusNode(upd.getUpdateData().getUpdateName());
                    node.setCategory(upd.getUpdateData().getCategory());
                    entityMap.put(upd.getUpdateData().getUpdateName(), node);
                    updNode = node;
                }
                // The update's status is added under this OMS's guid, so an update reported by
                // several OMSs collects one entry per OMS on the same node.
                updNode.addOmsStatus(oms.getOmsGuid(), upd.getUpdateStatus());
                List<UpdateManagerStep> steps = upd.getSteps();

                for(UpdateManagerStep step : steps) {
                    // The key joins the update name, an underscore and the step id, so the same
                    // step type under different updates becomes separate nodes; each node is
                    // labelled with the localized step name.
                    String stepMapKey = upd.getUpdateData().getUpdateName() + "_" + step.getStepType().getStepId();
                    DeployStatusNode stepNode = stepMap.get(stepMapKey);
                    if(stepNode == null){
                        String stepName = getEMUpdMgrResourceString(step.getStepType().getNlsId());
                        DeployStatusNode node = new DeployStatusNode(stepName);
                        updNode.addChildren(node);
                        stepMap.put(stepMapKey, node);
                        stepNode = node;
                    }
                    stepNode.addOmsStatus(oms.getOmsGuid(), step.getStatus());
                    stepNode.addUpdateManagerStep(oms.getOmsGuid(), step);
                }
            }
        }
        // HashMap defines no iteration order, so the top-level nodes are returned in no particular
        // order.
        List<DeployStatusNode> entityStatus = new ArrayList(entityMap.values());
        return entityStatus;
    }

}
