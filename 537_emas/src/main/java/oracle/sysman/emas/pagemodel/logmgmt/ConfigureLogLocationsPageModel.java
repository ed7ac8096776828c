/*
 * Backs a page that configures where log files are read from for a target's online logs and
 * archive logs, and saves that configuration. initializeData looks up the shared view-scope model
 * and decides whether the page renders. If no page configuration was supplied, it builds a default
 * one. It then runs updateModelData to query targets and updateDefaultPageUI to wrap the model's
 * lists in table and tree models. Row-selection handlers find the rendered tables by fixed
 * component ids, update the selected targets through the model, and recompute the boolean button
 * flags that the page reads through getters. handleOkButtonClick saves the sections that are shown
 * and queues navigation to the target home.
 */
package oracle.sysman.emas.pagemodel.logmgmt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.output.RichPanelCollection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.ConfigureLogLocationsIpmBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.HierarchicalLogTarget;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.HostLogTarget;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.IConfigureLogLocations;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.config.ResourceBundleMessage;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.logmgmt.agent.LogTarget;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.logmgmt.ConfigureLogLocationsModel;
import oracle.sysman.emas.model.logmgmt.MASUtil;
import oracle.sysman.emas.rsc.logmgmt.MASLogViewerMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Keeps all UI state in instance fields that the page reads through getters; nothing here works
 * until initializeData has set m_model.
 */
public class ConfigureLogLocationsPageModel extends EMObject implements
        TemplateModelCustomization
{
    
    /**
     * View-scope key that names this page model, in the same form as the model key looked up in
     * initializeData.
     */
    public static final String BEAN_NAME = "viewScope.emas_pagemodel_logmgmt_ConfigureLogLocationsPageModel";

    /**
     * Logs under the "oracle.sysman.emas.logmgmt" logger, with the MASLogViewerMsg class name
     * given as the message bundle.
     */
    private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.logmgmt", MASLogViewerMsg.class.getName());

    /**
     * Shared model that holds the online and archive target lists; assigned in initializeData, so
     * every handler and count getter requires that method to have run first.
     */
    private ConfigureLogLocationsModel m_model;
    
    /**
     * Page configuration: headers, which of the online and archive sections to show, the online
     * table settings and an optional load callback; defaulted in initializeData when the caller
     * left it null.
     */
    private ConfigureLogLocationsIpmBean m_configureLogLocationsIpmBean;
    
    /**
     * True only when target name and type are present and either a configuration bean exists or
     * the type is weblogic_domain or fusion_apps_instance.
     */
    private boolean m_renderPage = false;
    
    /**
     * Set true only for weblogic_domain and fusion_apps_instance targets, so the
     * default-agent-route control appears only for those types.
     */
    private boolean m_renderOnlineDefaultAgentRouteComp = false;
    
    /**
     * Default-agent-route choice for the host-centric table; recomputed from the online host
     * targets in updateDefaultPageUI and pushed onto every host target when OK is clicked.
     */
    private boolean m_onlineDefaultAgentRoute = true;
    
    // Online Logs - Host Centric
    private SortableModel m_onlineHostTargetTableModel;
    
    /**
     * Online logs render either this flat host table or the online tree table, never both; the
     * configuration's host-centric flag picks which one.
     */
    private boolean m_renderOnlineHostTargetTable = false;
    
    /**
     * Disabled until updateHostTargetTableRowSelectionUI finds at least one selected host that is
     * monitored with a new enough agent.
     */
    private boolean m_onlineHostCredsButtonDisabled = true;
    
    /**
     * Enabled only for a single eligible selected host that already has credentials.
     */
    private boolean m_onlineHostLogLocationButtonDisabled = true;
    
    
    // Online Logs - Hierarchical, Tree-Table
    private TreeModel m_onlineTargetTreeModel;
    
    /**
     * Set when the online configuration is not host-centric.
     */
    private boolean m_renderOnlineTargetTreeTable = false;
    
    /**
     * Recomputed by updateOnlineTargetTableRowSelectionUI from the hosts of the selected tree
     * rows.
     */
    private boolean m_onlineTargetCredsButtonDisabled = true;
    
    /**
     * Enabled only when exactly one eligible tree row with credentials is selected.
     */
    private boolean m_onlineTargetLogLocationButtonDisabled = true;
    
    /**
     * Passed to m_model.updateHostCreds for the online tree; updateDefaultPageUI resets it to
     * true.
     */
    private boolean m_applyOnlineTargetCredSettingsToChildren = true;
    
    
    // Archive Logs, Hierarchical Tree-Table
    private TreeModel m_archiveTargetTreeModel;
    
    /**
     * Host name entered for archive credentials; handleArchiveTargetHostCredsPopupOkButtonClick
     * validates it before it is used.
     */
    private String m_archiveTargetHostName;
    
    /**
     * Set whenever the configuration shows the archive section.
     */
    private boolean m_renderArchiveTargetTreeTable = false;
    
    /**
     * Enabled by any archive tree selection.
     */
    private boolean m_archiveTargetCredsButtonDisabled = true;
    
    /**
     * Enabled only when the selected archive row already has host credentials.
     */
    private boolean m_archiveTargetLogLocationButtonDisabled = true;
    
    /**
     * Enabled only when the selected archive row has a non-empty log location and at least one
     * child.
     */
    private boolean m_archiveTargetDeriveLocButtonDisabled = true;
    
    /**
     * Reset to true both on page setup and on every archive selection change.
     */
    private boolean m_applyArchiveTargetCredSettingsToChildren = true;
    
    /**
     * Changed only through its setter.
     */
    private String m_errorPopupMessage;
    
    // resource bundle class where all the keys for this page are stored
    private String m_rsbClass = MASLogViewerMsg.class.getName();


    /**
     * Leaves the template model unchanged.
     */
    public PageTemplateModel customizePageTemplateModel(
            PageTemplateModel ptm)
    {
        return ptm;
    }
    
    /**
     * Falls back to the CONFIGURE_LOG_LOCATIONS_HDR bundle key when there is no configuration bean
     * or it has no page header, then adds page context to the localized text.
     */
    public String getBrowserTitle()
    {
        ResourceBundleMessage rbm = null;
        if(m_configureLogLocationsIpmBean != null){
            rbm = m_configureLogLocationsIpmBean.getPageHeader();
        }
        if(rbm == null){
            rbm = new ResourceBundleMessage(m_rsbClass, "CONFIGURE_LOG_LOCATIONS_HDR", null);
        }
        return PageUtil.getFormattedPageTitleWithContext(rbm.getMessage(NLSUtil.getClientLocale()));
    }

    /**
     * Same header fallback as getBrowserTitle, but returns the plain localized text without page
     * context.
     */
    public String getPageTitle()
    {
        ResourceBundleMessage rbm = null;
        if(m_configureLogLocationsIpmBean != null){
            rbm = m_configureLogLocationsIpmBean.getPageHeader();
        }
        if(rbm == null){
            rbm = new ResourceBundleMessage(m_rsbClass, "CONFIGURE_LOG_LOCATIONS_HDR", null);
        }
        return rbm.getMessage(NLSUtil.getClientLocale());
    }

    /**
     * Falls back to CONFIGURE_LOG_LOCATIONS_HDR_MSG when no bean or header message is present.
     */
    public String getPageInstructionText()
    {
        ResourceBundleMessage rbm = null;
        if(m_configureLogLocationsIpmBean != null){
            rbm = m_configureLogLocationsIpmBean.getPageHeaderMessage();
        }
        if(rbm == null){
            rbm = new ResourceBundleMessage(m_rsbClass, "CONFIGURE_LOG_LOCATIONS_HDR_MSG", null);
        }
        return rbm.getMessage(NLSUtil.getClientLocale());
    }
    
    /**
     * Formats IMPACTED_TARGETS with the localized label of the online impacted target type; with
     * the default configuration that type is weblogic_j2eeserver. Requires the configuration bean
     * and its online config to be set.
     */
    public String getImpactedTargetsBundleText()
    {
        String targetType;
        targetType = m_configureLogLocationsIpmBean.getOnlineLogsConfig().getImpactedTargetType();
        String targetTypeStr;
        // typically the online target type is java tgt type
        targetTypeStr = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
        return MASUtil.getResourceBundleMsg(NLSUtil.getClientLocale(), "IMPACTED_TARGETS",
                new String[] { targetTypeStr });
    }
    
    /**
     * Uses the same IMPACTED_TARGETS key, filled with the parent target type instead; the default
     * configuration gives weblogic_domain.
     */
    public String getImpactedParentTargetsBundleText()
    {
        String targetType;
        targetType = m_configureLogLocationsIpmBean.getOnlineLogsConfig().getImpactedParentTargetType();
        String targetTypeStr;
        targetTypeStr = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
        return MASUtil.getResourceBundleMsg(NLSUtil.getClientLocale(), "IMPACTED_TARGETS",
                new String[] { targetTypeStr });
    }

    /**
     * Requires the configuration bean to be set; only a missing online config or header falls back
     * to ONLINE_LOG_CONFIG_HDR.
     */
    public String getOnlineTargetsTableHeader()
    {
        ResourceBundleMessage rbm = null;
        if(m_configureLogLocationsIpmBean.getOnlineLogsConfig() != null){
            rbm = m_configureLogLocationsIpmBean.getOnlineLogsConfig().getHeader();
        }
        if(rbm == null){
            rbm = new ResourceBundleMessage(m_rsbClass, "ONLINE_LOG_CONFIG_HDR", null);
        }
        return rbm.getMessage(NLSUtil.getClientLocale());
    }
    

    /**
     * Falls back to ONLINE_LOG_CONFIG_HDR_MSG when the online config or its header message is
     * absent.
     */
    public String getOnlineTargetsTableHeaderMsg()
    {
        ResourceBundleMessage rbm = null;
        if(m_configureLogLocationsIpmBean.getOnlineLogsConfig() != null){
            rbm = m_configureLogLocationsIpmBean.getOnlineLogsConfig().getHeaderMessage();
        }
        if(rbm == null){
            rbm = new ResourceBundleMessage(m_rsbClass, "ONLINE_LOG_CONFIG_HDR_MSG", null);
        }
        return rbm.getMessage(NLSUtil.getClientLocale());
    }
    
    /**
     * Falls back to ARCHIVE_LOG_CONFIG_HDR when the archive config or its header is absent.
     */
    public String getArchiveTargetsTableHeader()
    {
        ResourceBundleMessage rbm = null;
        if(m_configureLogLocationsIpmBean.getArchiveLogsConfig() != null){
            rbm = m_configureLogLocationsIpmBean.getArchiveLogsConfig().getHeader();
        }
        if(rbm == null){
            rbm = new ResourceBundleMessage(m_rsbClass, "ARCHIVE_LOG_CONFIG_HDR", null);
        }
        return rbm.getMessage(NLSUtil.getClientLocale());
    }
    
    /**
     * Falls back to ARCHIVE_LOG_CONFIG_HDR_MSG when the archive config or its header message is
     * absent.
     */
    public String getArchiveTargetsTableHeaderMsg()
    {
        ResourceBundleMessage rbm = null;
        if(m_configureLogLocationsIpmBean.getArchiveLogsConfig() != null){
            rbm = m_configureLogLocationsIpmBean.getArchiveLogsConfig().getHeaderMessage();
        }
        if(rbm == null){
            rbm = new ResourceBundleMessage(m_rsbClass, "ARCHIVE_LOG_CONFIG_HDR_MSG", null);
        }
        return rbm.getMessage(NLSUtil.getClientLocale());
    }

    /**
     * Only delegates to the parent.
     */
    public void prePassivate()
    {
        super.prePassivate();
    }


    /**
     * Runs page setup in a fixed order: model lookup, render decision, default configuration, data
     * query, then UI models.
     */
    public void initializeData()
    {
        super.initializeData();

        // Get Model based on EL binding.
        m_model = (ConfigureLogLocationsModel) EMObjectUtil.getEMObject("viewScope.emas_model_logmgmt_ConfigureLogLocationsModel");
        
        // For example, a weblogic_domain target with no bean passes, while any other type passes
        // only when a configuration bean was supplied.
        if (getTargetName() != null && getTargetType() != null &&
            (getConfigureLogLocationsIpmBean() != null ||
                    getTargetType().equals("weblogic_domain") || getTargetType().equals("fusion_apps_instance")))
        {
            m_renderPage = true;
            if (getTargetType().equals("weblogic_domain") ||
                getTargetType().equals("fusion_apps_instance"))
            {
                m_renderOnlineDefaultAgentRouteComp = true;
            }
            // A default bean is built only when none was supplied, so configuration passed in by a
            // caller is kept.
            if (getConfigureLogLocationsIpmBean() == null)
            {
                // incase of direct nav to the page or for domains
                // set the default page config
                setConfigureLogLocationsIpmBean(getDefaultIpmBean());
            }
            // Data is queried first because updateDefaultPageUI wraps the model's resulting lists.
            updateModelData();
            updateDefaultPageUI();
        }
        else
        {
            m_renderPage = false;
            // No table or tree model is built on this path; the user sees the
            // TARGET_URL_PARAMS_EMPTY error dialog.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, MASUtil
                    .getResourceBundleMsg(NLSUtil.getClientLocale(),
                            "TARGET_URL_PARAMS_EMPTY", null), null);
        }
    }

    /**
     * Update the core page related page model data + any other callback method
     * specified in ipmBean
     */
    private void updateModelData()
    {

        // Optional hook from the configuration bean; it may be null.
        IConfigureLogLocations configureLogLocationsCallback;
        configureLogLocationsCallback = m_configureLogLocationsIpmBean.getConfigureLogLocationsCallback();
        
        if (configureLogLocationsCallback != null)
        {
            // invoke the callback on load method
            try
            {
                // Any exception from the callback is logged as a warning and loading continues
                // with the queries.
                configureLogLocationsCallback.invokeOnLoad(getTargetName(), getTargetType(),
                        getConnection());
            }
            catch (Exception ex)
            {
                s_log.warning("Failed to invoke the callback method on load for target: " + getTargetName(),
                        ex);
            }
        }

        // query and update online logs config info
        if (m_configureLogLocationsIpmBean.isShowOnlineLogsConfig())
        {
            // The impacted type, parent type and host-centric flag all come from the online config
            // and are passed straight to the model query.
            boolean isHostCentric = m_configureLogLocationsIpmBean.getOnlineLogsConfig().isHostCentric();
            m_model.queryOnlineTargets(m_configureLogLocationsIpmBean.getOnlineLogsConfig().getImpactedTargetType(),
                    m_configureLogLocationsIpmBean.getOnlineLogsConfig().getImpactedParentTargetType(),
                    isHostCentric);
        }

        // query and update archive logs config info
        if (m_configureLogLocationsIpmBean.isShowArchiveLogsConfig())
        {
            // Archive targets are queried only when the archive section is shown.
            m_model.queryArchiveTargets();
        }

    }
    
    /**
     * Builds the configuration used when no bean was supplied; through initializeData this happens
     * only for weblogic_domain and fusion_apps_instance targets.
     */
    private ConfigureLogLocationsIpmBean getDefaultIpmBean(){
        ConfigureLogLocationsIpmBean ipmBean = new ConfigureLogLocationsIpmBean();
        
        ipmBean.setPageHeader(new ResourceBundleMessage(m_rsbClass, "CONFIGURE_LOG_LOCATIONS_HDR", null));
        ipmBean.setPageHeaderMessage(new ResourceBundleMessage(m_rsbClass, "CONFIGURE_LOG_LOCATIONS_HDR_MSG", null));
        
        // default online logs table config
        ConfigureLogLocationsIpmBean.LogLocationTableConfig onlineTableConfig = new ConfigureLogLocationsIpmBean.LogLocationTableConfig();
        onlineTableConfig.setHeader(new ResourceBundleMessage(m_rsbClass, "ONLINE_LOG_CONFIG_HDR", null));
        // for domains display different help header message
        if(getTargetType().equals("weblogic_domain")){
           // get isJRFApplicable EM Target property for the domain
            boolean isNonJRFEnabled = true;
            
            try
            {
                TargetManager tm = TargetManager.getInstance();
                TargetInstance secureTargetInstance = tm.getTargetInstance(getTargetName(),getTargetType());
                String isJRFApplicableStr = secureTargetInstance.getProperty("isJRFApplicable");
                isNonJRFEnabled = (isJRFApplicableStr != null && isJRFApplicableStr.equals("false")) ;
            }
            catch(Exception ex){
                s_log.severe("Unable to find the jrf property for the domain target",ex);
            }

            if(isNonJRFEnabled){
                onlineTableConfig.setHeaderMessage(new ResourceBundleMessage(m_rsbClass, "DOMAIN_ONLINE_LOG_CONFIG_NONJRF_HDR_MSG", null));
            }else{
                onlineTableConfig.setHeaderMessage(new ResourceBundleMessage(m_rsbClass, "DOMAIN_ONLINE_LOG_CONFIG_HDR_MSG", null));
            }
            
        }
        else{
            // Reached for fusion_apps_instance, the only other type that gets a default bean.
            onlineTableConfig.setHeaderMessage(new ResourceBundleMessage(m_rsbClass, "FUSION_INSTANCE_ONLINE_LOG_CONFIG_HDR_MSG", null));
        }
        // Host-centric, so the online section renders the flat host table with weblogic_j2eeserver
        // targets under weblogic_domain parents.
        onlineTableConfig.setHostCentric(true);
        onlineTableConfig.setImpactedTargetType("weblogic_j2eeserver");
        onlineTableConfig.setImpactedParentTargetType("weblogic_domain");
        onlineTableConfig.setShowImpactedParentTargetTypeColumn(true);
        // The online log location column is hidden, while the archive table below shows it.
        onlineTableConfig.setShowLogLocationColumn(false);
        ipmBean.setOnlineLogsConfig(onlineTableConfig);
        ipmBean.setShowOnlineLogsConfig(true);
        
        // default archive logs table config
        ConfigureLogLocationsIpmBean.LogLocationTableConfig archiveTableConfig = new ConfigureLogLocationsIpmBean.LogLocationTableConfig();
        
        archiveTableConfig.setHeader(new ResourceBundleMessage(m_rsbClass, "ARCHIVE_LOG_CONFIG_HDR", null));
        archiveTableConfig.setHeaderMessage(new ResourceBundleMessage(m_rsbClass, "ARCHIVE_LOG_CONFIG_HDR_MSG", null));
        archiveTableConfig.setShowLogLocationColumn(true);
        ipmBean.setArchiveLogsConfig(archiveTableConfig);
        ipmBean.setShowArchiveLogsConfig(true);
        
        // for domains don't display the impacted parent target type which won't make any sense
        if(getTargetType().equals("weblogic_domain")){
            onlineTableConfig.setShowImpactedParentTargetTypeColumn(false);
        }
        
        return ipmBean;
    }
    
    /**
     * Clears every table model, render flag and button flag, then rebuilds only the sections the
     * configuration shows.
     */
    private void updateDefaultPageUI()
    {
        // Reset Model
        
        // online, host target table
        m_onlineHostTargetTableModel = null;
        m_renderOnlineHostTargetTable = false;
        
        // online, target tree table
        m_onlineTargetTreeModel = null;
        m_renderOnlineTargetTreeTable = false;
        
        // archive tree table
        m_archiveTargetTreeModel = null;
        m_renderArchiveTargetTreeTable = false;
        
        // table row selections
        m_onlineHostCredsButtonDisabled = true;
        m_onlineHostLogLocationButtonDisabled  = true;
        m_onlineTargetCredsButtonDisabled = true;
        m_onlineTargetLogLocationButtonDisabled = true;
        m_applyOnlineTargetCredSettingsToChildren = true;
        m_archiveTargetCredsButtonDisabled = true;
        m_archiveTargetLogLocationButtonDisabled = true;
        m_archiveTargetDeriveLocButtonDisabled = true;
        m_applyArchiveTargetCredSettingsToChildren = true;
        
        // update if online logs config needs to be displayed
        if(m_configureLogLocationsIpmBean.isShowOnlineLogsConfig()){
            if(m_configureLogLocationsIpmBean.getOnlineLogsConfig().isHostCentric()){
                m_renderOnlineHostTargetTable = true;
                // Wraps the model's online list; the empty sort criteria start the table unsorted.
                m_onlineHostTargetTableModel = new SortableModel(m_model.getOnlineTargets());
                List<SortCriterion> sortCriteria = new ArrayList<SortCriterion>();
                m_onlineHostTargetTableModel.setSortCriteria(sortCriteria);
                // Initializes the agent-route checkbox from the targets just loaded.
                m_onlineDefaultAgentRoute = isDefaultAgentRoute(m_model.getOnlineTargets());
            }else{
                m_renderOnlineTargetTreeTable = true;
                // Tree children are read from each row's "childLogTargets" property.
                m_onlineTargetTreeModel = new ChildPropertyTreeModel(
                        m_model.getOnlineTargets(), "childLogTargets");
            }
        }
        
        // update if archive logs config needs to be displayed
        if(m_configureLogLocationsIpmBean.isShowArchiveLogsConfig()){
            m_renderArchiveTargetTreeTable = true;
            // Archive targets always render as a tree with the same child property.
            m_archiveTargetTreeModel = new ChildPropertyTreeModel(
                    m_model.getArchiveTargets(), "childLogTargets");
        }
    }

    /**
     * Sets the flag on every host target; does nothing for a null or empty list.
     */
    private void setDefaultAgentRoute(boolean m_defaultAgentRoute, List<HostLogTarget> hostLogTargets) {
        if(hostLogTargets != null && hostLogTargets.size() > 0)
        {
            
            for(HostLogTarget logTarget: hostLogTargets){
                logTarget.setDefaultAgentRoute(m_defaultAgentRoute);
            }
        }
    }
    
    /**
     * Returns true if any host target has the flag. For a null or empty list it returns true only
     * when the type is neither weblogic_domain nor fusion_apps_instance; for example, an empty
     * list for a weblogic_domain returns false.
     */
    private boolean isDefaultAgentRoute(List<HostLogTarget> hostLogTargets) {
        if(hostLogTargets != null && hostLogTargets.size() > 0)
        {
            
            for(HostLogTarget logTarget: hostLogTargets){
                if(logTarget.isDefaultAgentRoute()){
                    return true;
                }
            }
        }else if (!getTargetType().equals("weblogic_domain") && !getTargetType().equals("fusion_apps_instance")){
            return true;
        }
        return false;
    }

    /**
     * Copies the agent-route choice onto the host targets only when the host table is shown. The
     * three render flags tell the model which sections to save, then a success message is shown
     * and TARGET_HOME navigation is queued.
     */
    public String handleOkButtonClick() throws EMSystemException
    {
        // save all the trees and navigate to target home
        if(isRenderOnlineHostTargetTable()){
            setDefaultAgentRoute(m_onlineDefaultAgentRoute,m_model.getOnlineTargets());
        }
        m_model.saveTargetConfiguration(isRenderOnlineHostTargetTable(),
                isRenderOnlineTargetTreeTable(), isRenderArchiveTargetTreeTable());
        
        // show the success message to the user via a popup dialog
        String id = "CONFIGURE_LOG_LOCATIONS_SAVE_SUCCESS";
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, MASUtil
                .getResourceBundleMsg(NLSUtil.getClientLocale(), id, null), null, true,
                "emT:inlineMsgParentLayout");
        
        // navigate to target home page
        InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
        Map ipmbMap = ipmb.getParams();
        // Cleared so that parameters left from earlier navigation are not passed to the target
        // home.
        ipmbMap.clear();
        ipmbMap
                .put("sdk_navi_param_activity_type", "TARGET_HOME");
        ipmbMap.put("target", getTargetName()); //set target-name state-Object to ipmb
        ipmbMap.put("type", getTargetType()); //set target-type state-Object to ipmb
        // Outcome name that triggers navigation using the parameters just put in the map.
        return "navigateToLogicalActivity";
    }

    /**
     * With no selection it returns early, so the button flags are not recomputed.
     */
    public void handleHostTargetHostCredsPopupOkButtonClick()
            throws EMApplicationException, EMSystemException
    {
        List<HostLogTarget> selectedTargets = getSelectedHostTargets();
        if(selectedTargets != null && selectedTargets.size() > 0 ){
            m_model.updateHostCreds(selectedTargets);
        } else {
            return;
        }
        updateHostTargetTableRowSelectionUI();
    }

    /**
     * Passes the apply-to-children setting so the model can decide whether child rows get the same
     * credentials.
     */
    public void handleOnlineTargetHostCredsPopupOkButtonClick()
            throws EMApplicationException, EMSystemException
    {
        List<HierarchicalLogTarget> selectedTargets = getSelectedOnlineTargets();
        if(selectedTargets != null && selectedTargets.size() > 0 ){
            m_model.updateHostCreds(selectedTargets, isApplyOnlineTargetCredSettingsToChildren());
        } else {
            return;
        }
        updateOnlineTargetTableRowSelectionUI();
    }

    /**
     * validateHostName throws before any update, so an empty or unknown host leaves the archive
     * credentials unchanged.
     */
    public void handleArchiveTargetHostCredsPopupOkButtonClick()
            throws EMApplicationException, EMSystemException
    {
        String hostName = getArchiveTargetHostName();
        validateHostName(hostName);
        m_model.updateArchiveHostCreds(getSelectedArchiveTarget(), hostName,
                isApplyArchiveTargetCredSettingsToChildren());
        updateArchiveTargetTableRowSelectionUI();
    }
    
    /**
     * Blank or whitespace-only names fail with HOST_NAME_EMPTY_MSG; names the model does not know
     * fail with HOST_NAME_INVALID_MSG, which includes the name.
     */
    private void validateHostName(String hostName) throws EMApplicationException, EMSystemException
    {
        LocalizedMessage lm;
        if (hostName == null || hostName.trim().length() == 0){
            lm = new LocalizedMessage(MASUtil.getResourceBundleMsg(
                    NLSUtil.getClientLocale(), "HOST_NAME_EMPTY_MSG", null));
            throw new EMApplicationException(MessageType.ERROR, lm, lm);
        }
        boolean flag = m_model.isHostExists(hostName);
        
        if(!flag){
            lm = new LocalizedMessage(MASUtil.getResourceBundleMsg(
                    NLSUtil.getClientLocale(), "HOST_NAME_INVALID_MSG", new String[] {hostName}));
            throw new EMApplicationException(MessageType.ERROR, lm, lm);
        }
    }
    

    /**
     * Applies the files only when exactly one host row is selected and the list is non-empty,
     * copying the host's locations to each child target; the button flags are recomputed in every
     * case.
     */
    public void handleHostTargetFileBrowserFiles(List<String> fileList)
    {
        List<HostLogTarget> hostTargets = getSelectedHostTargets();
        if (hostTargets != null && hostTargets.size() == 1 && fileList != null && fileList.size() > 0)
        {
            HostLogTarget hostTarget = hostTargets.get(0);
            hostTarget.setLocations(fileList);
            // update the log locations of the child targets as well with the hostTarget locations
            for(LogTarget logTarget : hostTarget.getChildLogTargets()){
                logTarget.setLocations(hostTarget.getLocations());
            }
        }
        updateHostTargetTableRowSelectionUI();
    }

    public void handleOnlineTargetFileBrowserFiles(List<String> fileList)
    {
        List<HierarchicalLogTarget> selectedTargets = getSelectedOnlineTargets();
        if (selectedTargets != null && selectedTargets.size() == 1 && fileList != null && fileList.size() > 0)
        {
            HierarchicalLogTarget selectedTarget = selectedTargets.get(0);
            // Host rows are updated through the model, while other rows get the locations set
            // directly.
            if(selectedTarget instanceof HostLogTarget){
                m_model.updateLogLocations(selectedTarget, fileList);
            }
            else{
                selectedTarget.setLocations(fileList);
            }
        }
        updateOnlineTargetTableRowSelectionUI();
    }

    /**
     * Needs a selection and a non-empty file list; the button flags are recomputed either way.
     */
    public void handleArchiveTargetFileBrowserFiles(List<String> fileList)
    {
        HierarchicalLogTarget selectedTarget = getSelectedArchiveTarget();
        if (selectedTarget != null && fileList != null && fileList.size() > 0)
        {
            selectedTarget.setLocations(fileList);
        }
        updateArchiveTargetTableRowSelectionUI();
    }

    /**
     * Derives archive locations for the selected row's children from its host and log location,
     * then refreshes the archive tree.
     */
    public void handleDeriveArcLocationsButtonClick() throws EMSystemException
    {
        HierarchicalLogTarget selectedTarget = getSelectedArchiveTarget();
        if (selectedTarget != null)
        {
            m_model.deriveHierArchiveLocations(selectedTarget, selectedTarget.getHostName(),
                    selectedTarget.getLogLocation());
            
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, MASUtil
                    .getResourceBundleMsg(NLSUtil.getClientLocale(), "DERIVE_ARC_LOCATIONS_INFO_MSG", null),
                    null, true, "emT:inlineMsgParentLayout");
        }
        updateArchiveTargetTableRowSelectionUI();
        
        // Base the update on the pc that contains the tree.
        RichPanelCollection rpCollection = (RichPanelCollection) FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc3");
        if (rpCollection != null) {
            RequestContext.getCurrentInstance().addPartialTarget(rpCollection);
        }
    }


    /**
     * Returns null when the table component with id emT:pc1:table1 is not in the view.
     */
    public List<HostLogTarget> getSelectedHostTargets()
    {
        List<HostLogTarget> selectedHostTargets = null;
        UIViewRoot facesRoot = FacesContext.getCurrentInstance().getViewRoot();
        RichTable table = (RichTable) facesRoot.findComponent("emT:pc1:table1");
        if(table != null){
            selectedHostTargets = (List<HostLogTarget>) TableUtilBean
                    .getSelectedRowData(table);
        }
        return selectedHostTargets;
    }
    
    /**
     * Starts from an empty list, so a missing emT:pc2:tree1 component yields an empty list.
     */
    public List<HierarchicalLogTarget> getSelectedOnlineTargets()
    {
        List<HierarchicalLogTarget> selectedOnlineTargets = new ArrayList<HierarchicalLogTarget>();
        UIViewRoot facesRoot = FacesContext.getCurrentInstance().getViewRoot();
        RichTreeTable table = (RichTreeTable) facesRoot.findComponent("emT:pc2:tree1");
        if(table != null){
            selectedOnlineTargets = (List<HierarchicalLogTarget>) TableUtilBean
                    .getSelectedRowData(table);
        }
        return selectedOnlineTargets;
    }

    /**
     * Returns the first selected row of emT:pc3:tree2, or null when nothing is selected or the
     * tree is absent.
     */
    public HierarchicalLogTarget getSelectedArchiveTarget()
    {
        List<HierarchicalLogTarget> selectedArchiveTargets = new ArrayList<HierarchicalLogTarget>();
        UIViewRoot facesRoot = FacesContext.getCurrentInstance().getViewRoot();
        RichTreeTable table = (RichTreeTable) facesRoot
                .findComponent("emT:pc3:tree2");
        if (table != null)
        {
            selectedArchiveTargets = (List<HierarchicalLogTarget>) TableUtilBean
                    .getSelectedRowData(table);
        }
        if (selectedArchiveTargets != null && selectedArchiveTargets.size() > 0)
        {
            return selectedArchiveTargets.get(0);
        }
        return null;
    }

    /**
     * Enables credentials when any selected host is monitored and its agent compares at or above
     * 12.1.0.8.0. Browse needs exactly one such host that has credentials. For example, if one
     * unmonitored host and one monitored host with agent 12.1.0.7.0 are selected, both buttons
     * stay disabled and a dialog names the first selected target.
     */
    public void updateHostTargetTableRowSelectionUI()
    {
        m_onlineHostCredsButtonDisabled = true;
        m_onlineHostLogLocationButtonDisabled = true;
        
        List<HostLogTarget> hostTargets = getSelectedHostTargets();
        if(hostTargets != null && hostTargets.size() > 0)
        {
            boolean hasAtleastOneMonitoredHostExist = false;
            // process the logic for set/reset button
            for(HostLogTarget hostTarget : hostTargets){
                if (hostTarget.isHostMonitored() && VersionUtil
                            .compareVersions(hostTarget.getAgentVersion(), "12.1.0.8.0",
                                    4) >= 0)
                {
                    hasAtleastOneMonitoredHostExist = true;
                    break;
                    
                }
            }

            if (hasAtleastOneMonitoredHostExist)
            {
                m_onlineHostCredsButtonDisabled = false;
            }

            // With a single selection, the eligibility flag refers to that same host.
            if (hostTargets.size() == 1 && hasAtleastOneMonitoredHostExist && hostTargets.get(0).getHostCreds() != null)
            {
                // process logic for browse button
                m_model.updateFileBrowserParams(hostTargets.get(0), false);
                m_onlineHostLogLocationButtonDisabled  = false;
            }

            if(m_onlineHostCredsButtonDisabled)
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, MASUtil.getResourceBundleMsg(
                        NLSUtil.getClientLocale(), "ARCHIVE_INVALID_HOST", 
                        new Object[] {hostTargets.get(0).getTargetName()}), null);
            }
        }
    }
    
    /**
     * Eligibility works as for the host table, but each tree row is matched to its online host
     * target by host name.
     */
    public void updateOnlineTargetTableRowSelectionUI()
    {
        m_onlineTargetCredsButtonDisabled = true;
        m_onlineTargetLogLocationButtonDisabled = true;
        
        List<HierarchicalLogTarget> selectedTargets = getSelectedOnlineTargets();
        if(selectedTargets != null && selectedTargets.size() > 0 ){
            
            // Build the host name to host target mapping.
            Map<String, HostLogTarget> hostNameMap = new HashMap<String, HostLogTarget>();
            for(HostLogTarget hostTarget : m_model.getOnlineTargets()){
                hostNameMap.put(hostTarget.getHostName(), hostTarget);
            }
            
            boolean hasAtleastOneMonitoredHostExist = false;
            // process the logic for set/reset button
            for(HierarchicalLogTarget logTarget : selectedTargets){
                HostLogTarget hostTarget = hostNameMap.get(logTarget.getHostName());
                if (hostTarget.isHostMonitored() && VersionUtil
                            .compareVersions(hostTarget.getAgentVersion(), "12.1.0.8.0",
                                    4) >= 0)
                {
                    hasAtleastOneMonitoredHostExist = true;
                    break;
                    
                }
            }

            if (hasAtleastOneMonitoredHostExist)
            {
                m_onlineTargetCredsButtonDisabled = false;
            }

            if (selectedTargets.size() == 1 && hasAtleastOneMonitoredHostExist && selectedTargets.get(0).getHostCreds() != null)
            {
                // process logic for browse button
                m_model.updateFileBrowserParams(selectedTargets.get(0), false);
                m_onlineTargetLogLocationButtonDisabled  = false;
            }
        
        }
    }
    

    /**
     * Any archive selection enables credentials; browse also needs credentials, and derive needs a
     * log location plus children.
     */
    public void updateArchiveTargetTableRowSelectionUI()
    {
        m_archiveTargetCredsButtonDisabled = true;
        m_archiveTargetLogLocationButtonDisabled = true;
        m_archiveTargetDeriveLocButtonDisabled = true;
        m_applyArchiveTargetCredSettingsToChildren = true;

        HierarchicalLogTarget selectedTarget = getSelectedArchiveTarget();
        if (selectedTarget != null){
            m_archiveTargetCredsButtonDisabled = false;
            if(selectedTarget.getHostCreds() != null){
                // The true argument marks this file-browser setup as archive, unlike the online
                // handlers, which pass false.
                m_model.updateFileBrowserParams(selectedTarget, true);
                m_archiveTargetLogLocationButtonDisabled = false;
            }
            if(selectedTarget.getLogLocation() != null && selectedTarget.getLogLocation().length() > 0 && selectedTarget.getChildLogTargets().size() > 0){
                m_archiveTargetDeriveLocButtonDisabled = false;
            }
        }
 

    }

    public TreeModel getArchiveTargetTreeModel()
    {
        return m_archiveTargetTreeModel;
    }
    
    /**
     * Counts entries in the model's archive map rather than tree rows.
     */
    public int getArchiveTargetsCount()
    {
        return m_model.getArchiveTargetsMap().size();
    }
    
    public boolean isRenderPage()
    {
        return m_renderPage;
    }
    
    public String getErrorPopupMessage()
    {
        return m_errorPopupMessage;
    }


    public void setConfigureLogLocationsIpmBean(ConfigureLogLocationsIpmBean m_configureLogLocationsIpmBean)
    {
        this.m_configureLogLocationsIpmBean = m_configureLogLocationsIpmBean;
    }


    public ConfigureLogLocationsIpmBean getConfigureLogLocationsIpmBean()
    {
        return m_configureLogLocationsIpmBean;
    }


    public SortableModel getOnlineHostTargetTableModel()
    {
        return m_onlineHostTargetTableModel;
    }
    

    /**
     * Size of the model's online host list.
     */
    public int getHostTargetsCount()
    {
        return m_model.getOnlineTargets().size();
    }


    public boolean isRenderOnlineHostTargetTable()
    {
        return m_renderOnlineHostTargetTable;
    }


    public boolean isOnlineHostCredsButtonDisabled()
    {
        return m_onlineHostCredsButtonDisabled;
    }


    public boolean isOnlineHostLogLocationButtonDisabled()
    {
        return m_onlineHostLogLocationButtonDisabled;
    }


    public TreeModel getOnlineTargetTreeModel()
    {
        return m_onlineTargetTreeModel;
    }
    
    /**
     * Adds the online map size to the host target count; for example, 3 map entries and 2 hosts
     * give 5.
     */
    public int getOnlineTargetsCount()
    {
        return m_model.getOnlineTargetsMap().size() + getHostTargetsCount();
    }


    public boolean isRenderOnlineTargetTreeTable()
    {
        return m_renderOnlineTargetTreeTable;
    }


    public boolean isOnlineTargetCredsButtonDisabled()
    {
        return m_onlineTargetCredsButtonDisabled;
    }


    public boolean isOnlineTargetLogLocationButtonDisabled()
    {
        return m_onlineTargetLogLocationButtonDisabled;
    }


    public boolean isRenderArchiveTargetTreeTable()
    {
        return m_renderArchiveTargetTreeTable;
    }


    public boolean isArchiveTargetCredsButtonDisabled()
    {
        return m_archiveTargetCredsButtonDisabled;
    }


    public boolean isArchiveTargetLogLocationButtonDisabled()
    {
        return m_archiveTargetLogLocationButtonDisabled;
    }


    public boolean isArchiveTargetDeriveLocButtonDisabled()
    {
        return m_archiveTargetDeriveLocButtonDisabled;
    }


    public void setApplyOnlineTargetCredSettingsToChildren(
            boolean m_applyOnlineTargetCredSettingsToChildren)
    {
        this.m_applyOnlineTargetCredSettingsToChildren = m_applyOnlineTargetCredSettingsToChildren;
    }


    public boolean isApplyOnlineTargetCredSettingsToChildren()
    {
        return m_applyOnlineTargetCredSettingsToChildren;
    }
    
    public void setApplyArchiveTargetCredSettingsToChildren(
            boolean m_applyArchiveTargetCredSettingsToChildren)
    {
        this.m_applyArchiveTargetCredSettingsToChildren = m_applyArchiveTargetCredSettingsToChildren;
    }


    public boolean isApplyArchiveTargetCredSettingsToChildren()
    {
        return m_applyArchiveTargetCredSettingsToChildren;
    }


    public void setArchiveTargetHostName(String m_archiveTargetHostName)
    {
        this.m_archiveTargetHostName = m_archiveTargetHostName;
    }


    public String getArchiveTargetHostName()
    {
        return m_archiveTargetHostName;
    }


    public void setErrorPopupMessage(String m_errorPopupMessage)
    {
        this.m_errorPopupMessage = m_errorPopupMessage;
    }
    
    
    /**
     * Read directly from the online config, so the configuration bean must be set.
     */
    public boolean isShowOnlineTargetLogLocationColumn(){
        return m_configureLogLocationsIpmBean.getOnlineLogsConfig().isShowLogLocationColumn();
    }
    
    /**
     * Read directly from the archive config.
     */
    public boolean isShowArchiveTargetLogLocationColumn(){
        return m_configureLogLocationsIpmBean.getArchiveLogsConfig().isShowLogLocationColumn();
    }
    
    /**
     * False for weblogic_domain under the default configuration.
     */
    public boolean isShowOnlineTargetParentTargetTypeColumn(){
        return m_configureLogLocationsIpmBean.getOnlineLogsConfig().isShowImpactedParentTargetTypeColumn();
    }

    public boolean isRenderOnlineDefaultAgentRouteComp()
    {
        return m_renderOnlineDefaultAgentRouteComp;
    }

    /**
     * Holds the checkbox value until handleOkButtonClick copies it onto the host targets.
     */
    public void setOnlineDefaultAgentRoute(boolean m_onlineDefaultAgentRoute)
    {
        this.m_onlineDefaultAgentRoute = m_onlineDefaultAgentRoute;
    }

    public boolean isOnlineDefaultAgentRoute()
    {
        return m_onlineDefaultAgentRoute;
    }
}
