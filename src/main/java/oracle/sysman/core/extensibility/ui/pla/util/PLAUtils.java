/*
 * Static helpers for the plugin deployment pages of an ADF Faces UI: they find and refresh
 * components, push popup JavaScript, read table and tree selections, read and write page-flow
 * scope and EL values, and look up localized text that falls back to the key. The data helpers run
 * JDBC queries against the plugin and target repository tables to build version lists, target-type
 * comparisons and agent/host lists, and build filter conditions whose bind values go into a
 * parallel list. The class has no instance fields. Several methods cache results on the objects
 * they are given, such as target types and restart or prerequisite flags on EMPluginVersionInfo
 * and content-type bits in the PluginNode's agent map, and later calls read those caches. The UI
 * helpers need an active FacesContext and RequestContext, and the model getters resolve objects
 * from view or page-flow scope, so they work only during a request on the matching page.
 */
package oracle.sysman.core.extensibility.ui.pla.util;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTree;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.core.common.extensibility.plugin.EMAgentHostInfo;
import oracle.sysman.core.common.extensibility.plugin.EMPluginInfo;
import oracle.sysman.core.common.extensibility.plugin.EMPluginTargetTypeInfo;
import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.EMPluginVersionInfo;
import oracle.sysman.core.common.extensibility.plugin.TargetTypeVersionInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentMsg;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginOMSDeploymentService;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.OMSInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.prereq.PrereqValidationContext;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.prereq.PrereqValidationService;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.prereq.validators.ValidPrereqResultCheck;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentContextState;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatusHelper;
import oracle.sysman.core.common.extensibility.plugin.jaxb.PluginCategoryTypeT;
import oracle.sysman.core.common.extensibility.plugin.ui.DeploymentStatusUtils;
import oracle.sysman.core.common.extensibility.plugin.ui.PluginDeploymentStatus;
import oracle.sysman.core.extensibility.ui.pla.model.DeploymentStatusModel;
import oracle.sysman.core.extensibility.ui.pla.model.MultiPluginDeployServerTrainModel;
import oracle.sysman.core.extensibility.ui.pla.model.PluginDeployHostTaskflowModel;
import oracle.sysman.core.extensibility.ui.pla.model.PluginDeploymentModel;
import oracle.sysman.core.extensibility.ui.pla.model.PluginInformationModel;
import oracle.sysman.core.extensibility.ui.pla.model.PluginUndeployAgentTaskflowModel;
import oracle.sysman.core.extensibility.ui.pla.model.PluginUndeployServerTaskflowModel;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.DeployServerBean;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.ManagedHostDetails;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.PluginDeploymentPageModel;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.PluginMismatchPageModel;
import oracle.sysman.core.extensibility.ui.pla.pagemodel.PluginNode;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginException;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.extensibility.plugin.InvalidPluginException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.pdba.PDBAUtils;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * This util class has the static helper methods for plugin deployment pages
 * 
 */
public class PLAUtils
{
    //@formatter:off
    public final static String        RETURNACTION                  = "returnAction";
    public final static String        RETURNACTION_CANCEL           = "RA_CANCEL";
    public final static String        RETURNACTION_DEPLOY_OMS       = "RA_DEPLOY_OMS";
    public final static String        RETURNACTION_DEPLOY_AGENT     = "RA_DEPLOY_AGENT";
    public final static String        RETURNACTION_UNDEPLOY_OMS     = "RA_UNDEPLOY_OMS";
    public final static String        RETURNACTION_UNDEPLOY_AGENT   = "RA_UNDEPLOY_AGENT";
    public final static String        DESTINATION_PAGE              = "destinationPage";
    public final static String        PAGE_DEPLOY_STATUS            = "goto_deploystatus";
    /**
     * Holds the same text as the literal key that redirectToErrorPage uses when it stores the
     * message in the inter-page parameter map.
     */
    public final static String        PARAM_ERROR_MSG               = "errorMessage";

    public final static String        PLUGIN_DEP_TYPE_PLATFORM          = "PlatformType";
    public final static String        PLUGIN_DEP_TYPE_COMPILE           = "CompileTime";
    public final static String        PLUGIN_DEP_TYPE_RUNTIME_MANDATORY = "RunTimeMandatory";
    public final static String        PLUGIN_DEP_TYPE_RUNTIME           = "RunTime";

    /**
     * Content-type codes used as bit flags. getAgentInfoForPlugin ORs them per agent and version,
     * so an agent with both monitoring and discovery content ends with 1 | 2 = 3, and readers test
     * each bit with &.
     */
    public final static Integer PLUGIN_CONTENT_TYPE_MONITORING = 1;
    public final static Integer PLUGIN_CONTENT_TYPE_DISCOVERY = 2;

    /**
     * Row cap written into the agent subquery of getAgentInfoForPlugin. The ROWNUM limit applies
     * to the agent-plugin rows before the host join and before the optional name search, so the
     * search only looks among those first rows.
     */
    public final static Integer MAX_AGENT_INFO_FETCH_COUNT = 1000;

    /* ids of plugins that are not displayed */
    public final static ArrayList<String> PLUGINS_NOT_DISPLAYED = new ArrayList<String>();

    /**
     * Bundle read by both getResourceString overloads, using the client locale from NLSUtil.
     */
    public final static String PLA_RESOURCE_BUNDLE            = "oracle.sysman.core.extensibility.ui.CoreExtensibilityUiMsg";

    /**
     * Shared EMPluginVersionInfo with id -1 and revision 0. getAgentWithoutPluginHostDetails
     * assigns it to every host row that has no current version and revision, so all those rows
     * point to this one instance.
     */
    public static final EMPluginVersionInfo EMPTY_VERSION_INFO = new EMPluginVersionInfo(-1, new EMPluginVersion(""), new EMPluginRevision("0"));
    
    //@formatter:on
 
    static
    {
        // Filled once when the class loads. The list is public and mutable, so these three ids are
        // only its starting contents.
        PLUGINS_NOT_DISPLAYED.add("oracle.sysman.emrep");
        PLUGINS_NOT_DISPLAYED.add("oracle.sysman.oh");
        PLUGINS_NOT_DISPLAYED.add("oracle.sysman.csa");
    }
    
    /**
     * Joins each target type declared by a plugin version, with its optional min/max version
     * ranges from the outer join, to the registered target type to get a display name. It has one
     * bind variable, the plugin_version_id. A type with several ranges yields one row per range,
     * and getPluginTargetTypeInfo folds those rows into one EMPluginTargetTypeInfo. Rows are
     * ordered by display name, then by min version, then by max version; the display name is null
     * when no registered type matches.
     */
    public static final String SQL_TARGET_TYPE_INFO = 
                    "WITH plugin_tgt_types AS ("+
                    "SELECT ptt.target_type, min_version, max_version, is_excluded, "+
                    "       plugin_id, version, pv.plugin_version_id " +
                    "  FROM em_plugin_version pv, em_plugin_tgt_type_version pttv, " +
                    "       em_plugin_tgt_type ptt "+
                    " WHERE pv.plugin_version_id = ptt.plugin_version_id "+
                    "   AND ptt.plugin_target_type_id = pttv.plugin_target_type_id(+) "+
                    "), "+
                    "tgt_types AS ("+
                    "SELECT plugin_id, plugin_version_id version, mttv.target_type, mttv.type_display_name, "+
                    "       mttv.type_display_nlsid , mttv.type_resource_bundle "+
                    "  FROM mgmt_target_types mtt, mgmt_target_type_versions mttv "+
                    " WHERE mtt.target_type = mttv.target_type "+
                    ") "+
                    "SELECT tt1.target_type, tt1.min_version, tt1.max_version, tt1.is_excluded, "+
                    "      tt.type_display_name "+
                    " FROM tgt_types tt, plugin_tgt_types tt1 "+
                    "WHERE tt.target_type(+) = tt1.target_type "+ 
                    "  AND tt.plugin_id(+) = tt1.plugin_id "+
                    "  AND tt.version(+) = tt1.version "+
                    "  AND tt1.plugin_version_id = ? " +
                    "ORDER BY tt.type_display_name, 2, 3";
    
    /**
     * Deployment history for one bound plugin id. It returns one row per deployment detail on a
     * Management Server (dest type 1) or agent (dest type 3), limited to plugin_bits_type 1 and
     * deployment ids below 100000. DECODE labels the destination, and correlated subqueries give
     * the earliest step start and the latest step end. The newest request comes first.
     */
    public static final String SQL_RECENT_ACTIVITIES = 
                    "select deploy_action, s.deployment_id, "+
                    "      DECODE(d.dest_type,1, 'Management Server',3,'Agent') action_on, "+
                    "      d.dest_type, d.dest_guid, "+ 
                    "      pv.plugin_version_id, user_name, s.req_date, d.status, "+ 
                    "      (select min(start_time) from em_plugin_deploy_step_status ss where ss.deployment_instance_id = d.deploy_detail_id) start_time, "+
                    "      (select max(end_time) from em_plugin_deploy_step_status ss where ss.deployment_instance_id = d.deploy_detail_id) end_time "+
                    " from em_plugin_deploy_summary s, em_plugin_deploy_detail d, EM_PLUGIN_VERSION pv"+
                    " where s.deployment_id = d.deployment_id"+ 
                    "   and d.dest_type IN (1,3)"+ 
                    "   and d.plugin_version_id = pv.plugin_version_id" +
                    "   and d.plugin_bits_type = 1"+
                    "   and pv.plugin_id = ?"+
                    "   and s.deployment_id < 100000"+
                    " order by s.req_date DESC";

    /**
     * Has no bind variables. For each plugin id it picks the row with the highest
     * plugin_version_id, so the result holds one entry per plugin, sorted by display name.
     */
    public static final String SQL_PLUGIN_LIST_FOR_DEP_ACTIVITES = 
                    "WITH latest_plugin as " + 
                    "    (select max(plugin_version_id) pv_id, plugin_id " + 
                    "       from em_plugin_version " + 
                    "      group by plugin_id) "+ 
                    "SELECT plugin_version_id, pv.plugin_id, display_name, plugin_type " + 
                    "  from em_plugin_version pv, latest_plugin lp " + 
                    " where pv.plugin_version_id = lp.pv_id " + 
                    " order by display_name";
    
    /**
     * Returns the GUIDs of agents (dest type 3) that have any version of the bound plugin id
     * deployed and whose availability status is 1. getAgentWithPluginTargetFilter uses it as the
     * SQL of a target filter and binds only the plugin id.
     */
    private static final String SQL_AGENT_WITH_PLUGIN = 
                    "select DEST_ID "+ 
                    " from em_current_deployed_plugin cdp, " + 
                    "      em_plugin_version pv, " + 
                    "      em_current_availability ca " + 
                    " where plugin_id = ? " + 
                    "   and dest_type = 3 " + 
                    "   and pv.plugin_version_id = cdp.plugin_version_id " + 
                    "   and target_guid = DEST_ID " +
                    "   and current_status = 1";
    
    /**
     * Reads the OS property of one target. The GUID is bound as a hex string and converted with
     * HEXTORAW.
     */
    public static final String SQL_AGENT_OS = "SELECT property_value host_os " + 
                    " FROM mgmt_target_properties prop" + 
                    " WHERE target_guid = HEXTORAW(?) " + 
                    "  AND prop.property_name = 'OS'";

    
    /**
     * Lists agents (oracle_emd) with host platform, agent version, availability (-1 when no
     * availability row exists) and the version of the plugin currently deployed on each agent.
     * Only agents where the plugin is absent or older than the bound version are kept. Bind order
     * is: the version to compare, the plugin id in the inner view, and the plugin id in the outer
     * join. The nested REGEXP_REPLACE pads each number to at least five digits so that text
     * comparison follows numeric order: 13.2.1 becomes 00013.00002.00001 and 9.1 becomes
     * 00009.00001, so 9.1 sorts below 13.2.1.
     */
    private static final String SQL_AGENT_WITHOUT_PLUGIN_DETAILS = 
                    "SELECT * " +
                    " FROM   " + 
                    "(SELECT tgt.target_guid, tgt.target_name, tgt.target_type, tgt.timezone_region," + 
                    "          tgt.display_name, tgt.type_display_name, tgt.host_name, tgt.emd_url," + 
                    "          tgt.type_meta_ver, NVL(avail.current_status, -1) cur_status," + 
                    "          p1.property_value agent_version, plat.platform_name os_name," +
                    "          pv_cdp.version cur_version, pv_cdp.rev_version cur_revision," + 
                    "          REGEXP_REPLACE ( REGEXP_REPLACE  (pv_cdp.version , '(\\d+)' , '0000\\1') , '0+(\\d{5})' , '\\1') deployed_ver," + 
                    "          REGEXP_REPLACE ( REGEXP_REPLACE  (? , '(\\d+)' , '0000\\1') , '0+(\\d{5})' , '\\1') input_version" + 
                    "     FROM mgmt_targets tgt, mgmt_targets host," + 
                    "          mgmt_current_availability avail," + 
                    "          mgmt_target_properties p1, mgmt_target_properties p2 ," + 
                    "          mgmt_aru_platforms plat," + 
                    "          (SELECT plugin_id, version, rev_version, dest_id" + 
                    "             FROM em_current_deployed_plugin cdp, em_plugin_version pv" + 
                    "            WHERE pv.plugin_version_id = cdp.plugin_version_id" +
                    "              AND plugin_id = ?" +
                    "              AND dest_type = 3" +
                    "              AND plugin_bits_type = 1) pv_cdp" + 
                    "    WHERE host.host_name = tgt.host_name" + 
                    "      AND host.emd_url = tgt.emd_url" + 
                    "      AND tgt.target_guid = avail.target_guid" + 
                    "      AND tgt.target_type = 'oracle_emd'" + 
                    "      AND tgt.target_guid = p1.target_guid"+ 
                    "      AND p1.property_name = 'Version'" +
                    "      AND host.target_type = 'host'" + 
                    "      AND p2.target_guid = host.target_guid"+ 
                    "      AND p2.property_name = 'ARUID'" + 
                    "      AND plat.platform_id = p2.property_value" + 
                    "      AND pv_cdp.dest_id(+) = tgt.target_guid" + 
                    "      AND pv_cdp.plugin_id(+) = ? " +
                    " ) WHERE deployed_ver is NULL OR deployed_ver < input_version";
    
    /**
     * Maps a job execution id to the deployment id of the detail rows whose steps ran under that
     * job.
     */
    public static final String GET_DEPLOYMENT_ID = "SELECT DEPLOYMENT_ID FROM em_plugin_deploy_detail " + 
                    " WHERE DEPLOY_DETAIL_ID in (SELECT distinct DEPLOYMENT_INSTANCE_ID " + 
                    "                              FROM em_plugin_deploy_step_status" + 
                    "                             WHERE JOB_EXEC_ID = ?)";

    /**
     * Query for the supported plugin versions on agent.
     */
    public final static String SQL_PLUGIN_VER_ON_AGENT = "SELECT comp_version FROM em_plugin_comp_dep WHERE plugin_version_id=? AND plugin_comp_type = 'Agent'";
    
    /**
     * Shared by all helpers. Many methods log a failure and return a default value instead of
     * throwing it.
     */
    private static final Logger   s_log                         = Logger.getLogger(PLAUtils.class);
    
    /**
     * Refresh the passed UIComponent on the client side by adding it as a partial target of the current
     * RequestContext.
     */
    public static void refreshUIComponent(UIComponent component)
    {
        // A null component is ignored. Otherwise the component is re-rendered in the current
        // partial page response, so this must run during a request that has an active
        // RequestContext.
        if (component != null)
        {
            RequestContext.getCurrentInstance().addPartialTarget(component);
        }
    }

    /**
     * This method searches for a UIComponent with given component id,If successful, the component will be searched from
     * the current instance of view root of facesContext.
     */
    public static UIComponent findUIComponent(String compId)
    {
        // The id is resolved from the view root of the current request by
        // UIComponent.findComponent rules, and the result is null when nothing matches.
        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        return viewRoot.findComponent(compId);
    }

    /**
     * This is called by the various helper methods to call a piece of JavaScript from the application logic. The
     * script is added through the ExtendedRenderKitService acquired from the RenderKit.
     */
    public static void pushJavaScript(String script)
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        // The render kit service queues the script to run on the client with the response. The
        // popup helpers below build their JavaScript and send it through this method.
        ExtendedRenderKitService service = (ExtendedRenderKitService) Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        service.addScript(fc, script);
    }

    /**
     * Launch the Popup Dialog with the passed component id
     */
    public static void launchPopupDialog(String componentId)
    {
        StringBuilder jsResponse = new StringBuilder();

        // The component id is placed unchanged inside a single-quoted JavaScript literal, so it
        // must be the client id of an ADF popup and contain no quote characters.
        jsResponse.append("AdfPage.PAGE.findComponent('");
        jsResponse.append(componentId);
        jsResponse.append("').show();");

        pushJavaScript(jsResponse.toString());
    }

    /**
     * Launch the Popup Dialog with the given component id and alignId
     */
    public static void launchPopupDialog(String componentId, String alignId)
    {
        StringBuilder jsResponse = new StringBuilder();

        jsResponse.append("AdfPage.PAGE.findComponent('");
        jsResponse.append(componentId);
        // show() receives an alignment hint that places the popup after the start of the component
        // with client id alignId. For ids p1 and b1 the script is
        // AdfPage.PAGE.findComponent('p1').show({align : AdfRichPopup.ALIGN_AFTER_START, alignId :
        // 'b1'});
        jsResponse.append("').show({");

        jsResponse.append("align : AdfRichPopup.ALIGN_AFTER_START, ");

        jsResponse.append("alignId : '").append(alignId).append("'");

        jsResponse.append("});");

        pushJavaScript(jsResponse.toString());
    }

    /**
     * Close the Popup Dialog with the passed component id
     */
    public static void closePopupDialog(String componentId)
    {
        StringBuilder jsResponse = new StringBuilder();

        // Same as launchPopupDialog but calls hide(). For id p1 the script is
        // AdfPage.PAGE.findComponent('p1').hide();
        jsResponse.append("AdfPage.PAGE.findComponent('");
        jsResponse.append(componentId);
        jsResponse.append("').hide();");

        pushJavaScript(jsResponse.toString());
    }

    /**
     * This method is used to display the messages on a given component. The declarations and usage are based upon the
     * JSF api.
     */
    public static void setMessageOnComponent(String componentId, String message)
    {
        // The component must exist, because its client id is the key the message is added under.
        // The message is then shown next to that component instead of as a global message.
        UIComponent comp = findUIComponent(componentId);
        FacesContext facesContext = FacesContext.getCurrentInstance();

        /*
         * The 3rd arg to the constructor is a detail message that can be accessed via getDetail().
         */
        FacesMessage facesMsg = new FacesMessage(FacesMessage.SEVERITY_ERROR, message, null);

        // Added with error severity, with the text as the summary.
        facesContext.addMessage(comp.getClientId(facesContext), facesMsg);
    }

    /**
     * Sets a value on the page flow scope shared across pages in a multi-page taskflow
     */
    public static void setPageFlowScopeValue(String key, Object value)
    {
        // Values put here stay in the page flow scope of the current taskflow instance, so later
        // pages of the same flow and getPageFlowScopeValue can read them.
        RequestContext.getCurrentInstance().getPageFlowScope().put(key, value);
    }

    /**
     * Gets the value from stored the page flow scope shared across pages in a multi-page taskflow
     */
    public static Object getPageFlowScopeValue(String key)
    {
        // Returns null when the key is absent.
        return RequestContext.getCurrentInstance().getPageFlowScope().get(key);
    }

    /**
     * Remove the value from stored the page flow scope shared across pages in a multi-page taskflow
     */
    public static Object removePageFlowScopeKey(String key)
    {
        // Returns the removed value, or null if the key was not set.
        return RequestContext.getCurrentInstance().getPageFlowScope().remove(key);
    }

    /**
     * In order to access data from EL we can use the getValue() on the ValueExpression class
     */
    public static Object getValueFromExpression(String expr, Class classType)
    {
        // Builds the expression with getValueExpression and evaluates it against the current
        // ELContext. expr must be in EL syntax, such as #{pageFlowScope.x}.
        ValueExpression valueExpr = getValueExpression(expr, classType);
        return valueExpr.getValue(FacesContext.getCurrentInstance().getELContext());
    }

    /**
     * In order to push data into a given expression we need to use the setValue() on the ValueExpression class
     */
    public static void setValueToExpression(String expr, Class classType, Object param)
    {
        ValueExpression valueExpr = getValueExpression(expr, classType);
        // Writes param through the expression, so the target must be writable.
        valueExpr.setValue(FacesContext.getCurrentInstance().getELContext(), param);
    }

    /**
     * This is a generic method that gets passed a RichTable component and based on what row has been selected on that
     * table, the getSelectedRowData() API on RichTable returns the underlying data associated with the selected row
     * from the table model.
     */
    public static Object getSelectedTableData(RichTable richTable)
    {
        Object selected = null;
        if (richTable != null)
        {
            RowKeySet rowKeySet = richTable.getSelectedRowKeys();
            // A table without a selection key set is treated as having nothing selected.
            int size = rowKeySet != null ? rowKeySet.getSize() : 0;

            if (size > 0)
            {
                // Reached only when at least one row key is selected; otherwise null is returned.
                selected = richTable.getSelectedRowData();
            }
        }
        return selected;
    }
    
    /**
    * This method is used to get the list of selected plugins from treeTable objects.
    * @param treeTable
    * @return -  List of selected plugins
    */
    @SuppressWarnings("unchecked")
    public static List<PluginNode> getSelectedPlugins(RichTreeTable treeTable)
    {
        List<PluginNode> pluginList = new ArrayList<PluginNode>();
        if (treeTable != null)
        {
            RowKeySet selectedRowKeys = treeTable.getSelectedRowKeys();
            int size = selectedRowKeys != null ? selectedRowKeys.getSize() : 0;
            if (size > 0)                                
            {
                for (Object rowKey : selectedRowKeys)
                {
                    // Setting the row key makes that row current so that getRowData returns its
                    // node. Every selected row must hold a PluginNode for the cast to work, and
                    // the loop leaves the tree table positioned on the last selected row.
                    treeTable.setRowKey(rowKey);
                    PluginNode node = (PluginNode) treeTable.getRowData();
                    pluginList.add(node);
                }
            }
        }        
        return pluginList;
    }

    /**
     * This is a generic method that returns the list of selected row objects of the RichTable passed in
     * 
     * @param table
     * @return the list of selected row objects for the table passed in
     */
    @SuppressWarnings("unchecked")
    public static List<Object> getSelectedTableRows(RichTable table)
    {
        List<Object> list = new ArrayList<Object>();
        if (table != null)
        {
            RowKeySet selectedRowKeys = table.getSelectedRowKeys();
            int size = selectedRowKeys != null ? selectedRowKeys.getSize() : 0;
            if (size > 0)
            {
                for (Object rowKey : selectedRowKeys)
                {
                    // Same row-key walk as getSelectedPlugins, but keeps the raw row objects. The
                    // table is left positioned on the last selected row.
                    table.setRowKey(rowKey);
                    list.add(table.getRowData());
                }
            }
        }
        return list;
    }

    /**
     * This is a generic method that when passed the component Id of a RichTable and the number of the row to be set as
     * 'selectedRow' goes about doing that. Note that the number of the row has to be the same as the index in the
     * collection (ArrayList etc) the table has bound to.
     */
    public static void setSelectedTableRow(String tableId, int rowIndex)
    {
        RichTable table = (RichTable) findUIComponent(tableId);
        if (table != null && table.getSelectedRowKeys() != null)
        {
            RowKeySet rowKeySet = table.getSelectedRowKeys();
            // The existing key set is cleared and reused. After this call exactly one row is
            // selected, keyed by the boxed Integer rowIndex; for example, rowIndex 2 selects the
            // third element of the bound list.
            rowKeySet.clear();
            rowKeySet.add(rowIndex);
            table.setSelectedRowKeys(rowKeySet);
        }
    }

    /**
     * This is a generic method that when passed the component Id of a RichTable clears its selected row set.
     */
    public static void clearTableSelection(String compId)
    {
        // The cast requires compId to name a RichTable. A missing component or a missing selection
        // set leaves nothing to clear.
        RichTable table = (RichTable) findUIComponent(compId);
        if (table != null && table.getSelectedRowKeys() != null)
        {
            RowKeySet rowKeySet = table.getSelectedRowKeys();
            rowKeySet.clear();
        }
    }

    /**
     * This is a generic method that when passed the component Id of a RichTreeTable clears its selected row set.
     */
    public static void clearTreeTableSelection(String compId)
    {
        // The cast requires compId to name a RichTreeTable.
        RichTreeTable richTreeTable = (RichTreeTable) findUIComponent(compId);
        if (richTreeTable != null && richTreeTable.getSelectedRowKeys() != null)
        {
            RowKeySet rowKeySet = richTreeTable.getSelectedRowKeys();
            rowKeySet.clear();
        }
    }

    /*
     * Returns the row data of the first selected row of the given tree, read from the model backing the tree. The
     * model's current row key is restored afterwards.
     */

    public static Object getSelectedTreeData(RichTree tree, TreeModel model)
    {
        Object selected = null;

        Object rowKey = null;

        // Only the first key in the selection set is used, so with multiple selection the result
        // depends on the set's iteration order. A tree with no selection returns null.
        RowKeySet rowKeySet = tree.getSelectedRowKeys();
        if (rowKeySet != null && rowKeySet.getSize() > 0)
        {
            rowKey = rowKeySet.iterator().next();
        }
        if (rowKey != null)
        {
            // setRowKey moves the shared model's current row. Putting the saved key back keeps
            // that position unchanged for other readers of the model.
            Object oldRowKey = model.getRowKey();

            model.setRowKey(rowKey);
            selected = model.getRowData();

            model.setRowKey(oldRowKey);
        }
        return selected;
    }

    /**
     * A helper method that directly returns the PluginDeploymentModel backing the taskflow
     * 
     * @return The backing model for the entire taskflow (shared across pages)
     */
    public static PluginDeploymentModel getModel()
    {
        // Each call looks the object up again by its view-scope name through EMObjectUtil.
        // getConnection and the host-count helpers depend on this lookup working during a request
        // on the deployment page.
        PluginDeploymentModel model = (PluginDeploymentModel) EMObjectUtil.getEMObject("viewScope.core_extensibility_pla_model_plugin_deployment");

        return model;
    }

    /**
     * A helper method that directly returns the PluginDeploymentPageModel backing the currently active page within the
     * taskflow
     * 
     * @return The PluginDeploymentPageModel backing the current page
     */
    public static PluginDeploymentPageModel getPageModel()
    {
        PluginDeploymentPageModel pageModel = (PluginDeploymentPageModel) EMObjectUtil
                .getEMObject("viewScope.core_extensibility_pla_pagemodel_plugin_deployment");

        return pageModel;
    }
    
    /**
     * A helper method that directly returns the DeploymentStatusModel backing the currently active page within the
     * taskflow
     * 
     * @return The DeploymentStatusModel backing the current page
     */
    public static DeploymentStatusModel getDeploymentStatusModel()
    {
        DeploymentStatusModel model = (DeploymentStatusModel) EMObjectUtil.getEMObject("viewScope.core_extensibility_pla_model_dep_status");
        return model;
    }

    /**
     * A helper method that directly returns the Model backing the currently active page within the PluginInformation
     * taskflow
     * 
     * @return The PluginInformationModel backing the current page
     */
    public static PluginInformationModel getPluginInformationModel()
    {
        PluginInformationModel model = (PluginInformationModel) EMObjectUtil.getEMObject("viewScope.core_extensibility_pla_model_plugin_info");

        return model;
    }

    /**
     * A helper method that directly returns Plugin Mismatch page model
     * 
     * @return the backing pagemodel for the mismatch page
     */
    public static PluginMismatchPageModel getPluginMismatchPageModel()
    {
        PluginMismatchPageModel model = (PluginMismatchPageModel) EMObjectUtil
                .getEMObject("viewScope.core_extensibility_pla_pagemodel_mismatch");

        return model;
    }

    /**
     * Helper method to get the Connection used by the plugin model to execute objects
     */
    public static Connection getConnection()
    {
        // Uses the connection held by the view-scope deployment model, so it works only where
        // getModel resolves.
        return getModel().getConnection();
    }

    /**
     * This method is used to get the model details for the plugin deployment on agent
     */
    public static PluginDeployHostTaskflowModel getPluginDeployHostTFModel()
    {
        // The taskflow models are read from pageFlowScope under fixed names, so each getter works
        // only inside a taskflow that stored an object under that name.
        ValueExpression valExpr = getValueExpression("#{pageFlowScope.deploy_agent_tf_model}", PluginDeployHostTaskflowModel.class);
        return (PluginDeployHostTaskflowModel) valExpr.getValue(FacesContext.getCurrentInstance().getELContext());
    }

    /**
     * This method is used to get the model details for the plugin undeployment on server
     */
    public static PluginUndeployServerTaskflowModel getPluginUnDeployServerTFModel()
    {
        ValueExpression valExpr = getValueExpression("#{pageFlowScope.undeploy_server_tf_model}", PluginUndeployServerTaskflowModel.class);
        return (PluginUndeployServerTaskflowModel) valExpr.getValue(FacesContext.getCurrentInstance().getELContext());
    }

    /**
     * This method is used to get the model details for the plugin undeployment on agent
     */
    public static PluginUndeployAgentTaskflowModel getPluginUnDeployAgentTFModel()
    {
        ValueExpression valExpr = getValueExpression("#{pageFlowScope.undeploy_agent_tf_model}", PluginUndeployAgentTaskflowModel.class);
        return (PluginUndeployAgentTaskflowModel) valExpr.getValue(FacesContext.getCurrentInstance().getELContext());
    }

    /**
     * Get the selected Plugin object from the page flow scope
     */
    public static PluginNode getPluginNodeFromPFS()
    {
        ELContext elContext = FacesContext.getCurrentInstance().getELContext();
        ValueExpression valueExpr = getValueExpression("#{pageFlowScope.pluginNode}", PluginNode.class);
        return (PluginNode) valueExpr.getValue(elContext);
    }

    /**
     * Get the Train Model from Page Flow Scope
     */
    public static MultiPluginDeployServerTrainModel getMultiPluginDeployServerModel()
    {
        ValueExpression valExpr = getValueExpression("#{pageFlowScope.trainModel}", MultiPluginDeployServerTrainModel.class);
        return (MultiPluginDeployServerTrainModel) valExpr.getValue(FacesContext.getCurrentInstance().getELContext());
    }

    /**
     * Returns the resource string for the given key from the given bundle.
     */
    public static String getResourceStringFromBundle(String bundleName, String key)
    {
        // value starts as the key, so a missing bundle or a missing key returns the key itself.
        // The lookup uses the client locale, so the same key can give different text for different
        // users.
        String value = key;
        ResourceBundle resBundle;

        try
        {
            resBundle = ResourceBundle.getBundle(bundleName, NLSUtil.getClientLocale());
            value = resBundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            // Both a missing bundle and a missing key end up here, because getBundle and getString
            // both throw MissingResourceException.
            s_log.warning("No resource bundle value found,",e);
        }

        return value;
    }

    /**
     * Returns the resource string for the given key from the coreextensibility ui bundle.
     */
    public static String getResourceString(String key)
    {
        String value = key;
        // Unlike getResourceStringFromBundle, the bundle is loaded outside the try block. A
        // missing PLA bundle therefore throws to the caller, and only a missing key falls back to
        // the key.
        ResourceBundle resBundle = ResourceBundle.getBundle(PLA_RESOURCE_BUNDLE, NLSUtil.getClientLocale());

        try
        {
            value = resBundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            s_log.warning("No resource bundle value found,",e);
        }

        return value;
    }

    /**
     * Returns the resource string (uses coreextensibility ui bundle) for the given key after substituting the
     * arguments.
     */
    public static String getResourceString(String key, Object... arguments)
    {
        String value = getResourceString(key);

        // MessageFormat substitutes {0}, {1} and so on by position: for the text Deploying {0} on
        // {1} with arguments X and Y the result is Deploying X on Y. Single quotes in the text act
        // as MessageFormat quoting. Because a missing key is returned as the text, an unknown key
        // is itself formatted as the pattern.
        return MessageFormat.format(value, arguments);
    }

    /**
     * Returns the resource string (uses coreextensibility bundle) for the given key from EMPLuginMsg.
     */
    public static String getEMPluginResourceString(String key)
    {
        // Same key fallback as getResourceStringFromBundle, applied to the EMPluginMsg bundle.
        return getResourceStringFromBundle("oracle.sysman.core.common.extensibility.plugin.EMPluginMsg", key);
    }

    /**
     * Returns the resource string for the given key from the EMPluginDeploymentMsg bundle.
     */
    public static String getEMPluginDeployResourceString(String key)
    {
        return getResourceStringFromBundle(EMPluginDeploymentMsg.class.getName(), key);
    }

    /**
     * Returns the resource string for the given key from the EMPluginDeploymentMsg bundle. The given arguments are
     * substituted in the message String.
     */
    public static String getEMPluginDeployResourceString(String key, Object... arguments)
    {
        String value = getResourceStringFromBundle(EMPluginDeploymentMsg.class.getName(), key);

        // Same positional substitution as getResourceString with arguments. When the key is
        // missing, the key itself is used as the pattern.
        return MessageFormat.format(value, arguments);
    }

    /**
     * Method for retrieving the corresponding string label of a platform ID. The labels are in the resource bundle.
     */
    public static String getPlatformDisplayString(int platformId)
    {
        PluginPlatform pp = PluginPlatform.get(platformId);
        // The object that PluginPlatform.get returns for the id supplies the bundle key through
        // toString. getResourceString shows that key itself when the bundle has no entry for it.
        return getResourceString(pp.toString());
    }

    /**
     * Helper method to get the internationalized string for the category type.
     * 
     * @param category
     */
    public static String getCategoryDisplayString(String category)
    {
        String key = category;

        try
        {
            // fromValue maps the stored category value to the schema enum, and the enum's toString
            // becomes the bundle key. An unknown value throws IllegalArgumentException, and the
            // raw category stays as the key.
            key = PluginCategoryTypeT.fromValue(category).toString();
        }
        catch (IllegalArgumentException e)
        {
            s_log.warning("Unable get category display string,",e);
        }

        String displayCategory = getResourceString(key);

        // getResourceString returns its key when no text is found, so equality means the lookup
        // failed and the raw category is shown instead of the enum's name. For example, an unknown
        // category foo gives key foo, the lookup returns foo, and foo is returned.
        if (displayCategory.equals(key))
        {
            displayCategory = category;
        }

        return displayCategory;
    }
    
    /**
     * Return the list of versions that can be deployed on OMS. If the current version is not deployed on
     * all OMSes, include it into this list.
     * 
     * @param pluginInfo -
     *            EMPluginInfo object for which the match of versions has to be checked.
     * 
     * @return List of versions deployable on OMS
     */
    public static List<EMPluginVersionInfo> getDeployableOnOMSVersionList(EMPluginInfo pluginInfo, Connection conn)
    {
        List<EMPluginVersionInfo> allVerList = pluginInfo.getAllVersionInfoList();

        // Result order is the current version first (only when it is missing from at least one
        // OMS), then newer versions in the order of getAllVersionInfoList.
        List<EMPluginVersionInfo> versionList = new ArrayList<EMPluginVersionInfo>(allVerList.size());

        EMPluginVersionInfo curVer = pluginInfo.getCurrentVersion();
        if (curVer != null)
        {
            try
            {
                EMPlugin emPlugin = new EMPlugin(pluginInfo.getPluginId(), curVer.getPluginVersion(), curVer.getPluginRevision(), conn);
                // If this check throws, the failure is logged and the current version is left out,
                // but the loop below still adds the newer versions.
                if (!EMPluginDeploymentUtil.isPluginDeployedOnAllOMSes(emPlugin, conn))
                {
                    versionList.add(curVer);
                }
            }
            catch (SQLException e)
            {
                s_log.log(Level.WARNING, "Exception when fetching deployable OMS version list", e);
            }
            catch (InvalidPluginException e)
            {
                s_log.log(Level.WARNING, "Exception when fetching deployable OMS version list", e);
            }
            catch (EMPluginException e)
            {
                s_log.log(Level.WARNING, "Exception when fetching deployable OMS version list", e);
            }

            for (EMPluginVersionInfo verInfo : allVerList)
            {
                // A version is offered only when it compares greater than the current one and its
                // download status is not 0. For current 13.1, with 13.2 downloaded and 13.3 at
                // status 0, the list gets only 13.2.
                if (verInfo.compareTo(curVer) > 0 && verInfo.getDownloadStatus() != 0)
                {
                    versionList.add(verInfo);
                }
            }
        }
        else
        {
            // When no current version is set, every version whose download status is not 0
            // qualifies.
            for (EMPluginVersionInfo verInfo : allVerList)
            {
                if (verInfo.getDownloadStatus() != 0)
                {
                    versionList.add(verInfo);
                }
            }
        }
        
        return versionList;
    }
    
    /**
     * Returns the list of versions on the Agent
     * 
     * @param plugin -
     *            plugin node
     * 
     * @return list of versions on the Agent
     */
    public static List<Map<String, Object>> getVersionInfoForAgentList(PluginNode plugin)
    {
        List<Map<String, Object>> infoList = new ArrayList<Map<String, Object>>();

        List<EMPluginVersionInfo> agentVerList = new ArrayList<EMPluginVersionInfo>();

        EMPluginInfo pluginInfo = plugin.getPluginInfo();

        // The current version must be set. Versions at or below it are kept by comparing the
        // plugin version only, so every revision of the current version is included.
        EMPluginVersionInfo currVerInfo = pluginInfo.getCurrentVersion();

        for (EMPluginVersionInfo verInfo : pluginInfo.getAllVersionInfoList())
        {
            if (verInfo.getPluginVersion().compareTo(currVerInfo.getPluginVersion()) <= 0)
            {
                agentVerList.add(verInfo);
            }
        }

        for (EMPluginVersionInfo verInfo : agentVerList)
        {
            String versionRev = verInfo.getVersionRevision();
            // Versions with no monitoring agents are skipped. The result holds one map per version
            // in use, with keys VERSION, VERSION_ID, OS and AGENT_COUNT.
            int count = getManagedHostCountWithPlugin(verInfo);
            if (count > 0)
            {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("VERSION", versionRev);
                map.put("VERSION_ID", verInfo.getPluginVersionId());
                // The OS list reuses the plugin node's content-type map when getAgentInfoForPlugin
                // has already filled it.
                map.put("OS", getHostOSNameList(verInfo, plugin.getAgentContentTypeMap()));
                map.put("AGENT_COUNT", count);
                
                infoList.add(map);
            }
        }
        return infoList;
    }

    /**
     * This method returns the no of managed hosts that has the given plugin deployed on them.
     */
    public static int getManagedHostCountWithPlugin(EMPluginVersionInfo verInfo)
    {
        PluginDeploymentModel model = getModel();
        // The count comes from the deployment model by plugin_version_id, not from verInfo's host
        // list.
        return model.getMonitoringAgentPluginCount(verInfo.getPluginVersionId());
    }

    /**
     * This method returns the list hosts OS name which has
     * the given plugin version id. 
     */
    public static String getHostOSNameList(EMPluginVersionInfo verInfo, ConcurrentHashMap<String, Integer> agentContentTypeMap)
    {
        String osNameList = "";
        // Holds agent GUIDs recorded on the version, for example by getAgentInfoForPlugin.
        List<String> m_hostInfoList = verInfo.getHostInfoList();
        
        PluginDeploymentModel model = getModel();
        
        if (m_hostInfoList != null && m_hostInfoList.size() > 0)
        {
            StringBuilder osNames = new StringBuilder("");
            for (String agentGuid : m_hostInfoList)
            {
                int contentType = 0;
                // A non-empty map means agent rows were already loaded, so the content type is
                // read from the map under the key versionId:agentGuid, such as 42:ABCD. Otherwise
                // the model is asked for each agent. In the map case, every listed agent needs an
                // entry in the map.
                if (!agentContentTypeMap.isEmpty())
                {
                    contentType = agentContentTypeMap.get(verInfo.getPluginVersionId() + ":" + agentGuid);
                }
                else
                {
                    contentType = model.getPluginContentTypeOnAgent(verInfo.getPluginVersionId(), agentGuid);
                }

                EMAgentHostInfo hostInfo = model.getAgentHostInfo(agentGuid);

                // An OS is listed once, only for agents that have monitoring content. The indexOf
                // check matches whole entries delimited by ", ".
                if ((contentType & PLUGIN_CONTENT_TYPE_MONITORING) != 0 && (", " + osNames).indexOf(", " + hostInfo.getHostOS() + ", ") == -1)
                {
                    osNames.append(hostInfo.getHostOS()).append(", ");
                }
            }
            if (osNames.length() > 0)
            {
                // Drops the trailing separator: Linux, Windows, becomes Linux, Windows. If no
                // agent had monitoring content, the builder is empty and the initial value is
                // returned.
                osNameList = osNames.substring(0, osNames.length() - 2);
            }
        }
        return osNameList;
    }
    
    /**
     * This method will get the configured version list in manageable format
     */
    public static List<SelectItem> getVersionSelectItems (List<String> versionList)
    {
        List<SelectItem> selectItems = new ArrayList<SelectItem>();
        
        // Each version string becomes both the value and the label of its item. Null or empty
        // input gives an empty list.
        if (versionList != null && versionList.size() > 0)
        {
            for (String version : versionList)
            {
                selectItems.add(new SelectItem(version));                
            }
        }
            
        return selectItems;
    }
    
    /* 
     * This method will get the versions to String from List of EMPluginVersionInfo
     */
    public static List<SelectItem> getVersionInfoSelectItems (List<EMPluginVersionInfo> verInfoList)
    {
        List<SelectItem> selectItems = new ArrayList<SelectItem>();
        
        if (verInfoList != null && verInfoList.size() > 0)
        {
            // Sorts the caller's list in place by its natural order and then reverses it, so the
            // newest version comes first and the caller's own list is reordered. Each item's value
            // is the EMPluginVersionInfo itself and its label is the version-revision text.
            Collections.sort(verInfoList);
            Collections.reverse(verInfoList);
            
            for (EMPluginVersionInfo verInfo : verInfoList)
            {
                selectItems.add(new SelectItem(verInfo, verInfo.getVersionRevision()));                
            }
        }
            
        return selectItems;
    }
    
    /**
     * This method sets on the plugin node whether the restart message can be displayed for the given version.
     */
    public static void setRestartMessage(PluginNode pluginNode, Connection conn, EMPluginVersion version, EMPluginRevision revision, boolean forUndeployment)
    {
        try
        {
            // Builds an EMPlugin for the given version and revision so that shouldOMSBeBounced can
            // decide whether deploying, or undeploying when forUndeployment is true, needs an OMS
            // restart. On any exception the failure is logged and the node's flag keeps its
            // previous value.
            EMPlugin plugin = new EMPlugin(pluginNode.getPluginInfo().getPluginId(), version, revision, conn);
            boolean restart = EMPluginDeploymentUtil.shouldOMSBeBounced(Arrays.asList(plugin), conn, forUndeployment);
            pluginNode.setCanDisplayRestartMessage(restart);
        }
        catch (Exception e)
        {
            s_log.log(Level.WARNING, "Exception when fetching constructing EMPlugin object:", e);
        }
    }
    
    /**
     * Get the select items for the target types in the given Collection.
     * 
     * @param targetTypes - Collection of targettypes.
     * 
     * @return - select items with the localized target type labels.
     */
    public static List<SelectItem> getTargetTypeSelectItems(Collection<String> targetTypes)
    {
        // Pre-sized to the input. Item order follows the collection's iteration order.
        List<SelectItem> selectItems = new ArrayList<SelectItem>(targetTypes.size());

        for(String targetType:targetTypes)
        {
            String label = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
            if (label == null)
            {
                // if we did not find a localized label, use the internal target type
                label = targetType;
            }

            selectItems.add(new SelectItem(targetType, label));
        }
        
        return selectItems;
    }
    
    /**
     * This method will do the common job for generating ValueExpression.
     */
    public static ValueExpression getValueExpression(String el, Class classType)
    {
        // Each call builds a new expression from the application's ExpressionFactory. classType is
        // the expected type the value is coerced to.
        FacesContext context = FacesContext.getCurrentInstance();

        ExpressionFactory factory = context.getApplication().getExpressionFactory();

        ELContext elContext = context.getELContext();

        return factory.createValueExpression(elContext, el, classType);
    }
    
    /**
     * Calls the method expression. 
     */
    public static Object invokeELMethod(String expression, Class returnType, Class[] argumentType)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        ExpressionFactory factory = context.getApplication().getExpressionFactory();

        ELContext elContext = context.getELContext();
        // The expression is created with the given return and parameter types but invoked with no
        // argument values, so it suits methods that take no parameters.
        MethodExpression me = factory.createMethodExpression(elContext, expression, returnType, argumentType);
        return me.invoke(elContext, null);
    }
 
    /**
     * Returns the discovery agent count. 
     */
    public static int getAgentCountWithDiscoveryBits(EMPluginInfo pluginInfo)
    {
        // Sums the per-version discovery agent counts over every version of the plugin.
        int discoveryCount = 0;
        List<EMPluginVersionInfo> allVerInfo = pluginInfo.getAllVersionInfoList();
        for (EMPluginVersionInfo verInfo : allVerInfo)
        {
            discoveryCount += getAgentCountWithDiscoveryBits(verInfo);
        }
        return discoveryCount;
    }

    /**
     * This method returns the no of agents that have the discovery content of the given plugin version.
     */
    public static int getAgentCountWithDiscoveryBits(EMPluginVersionInfo verInfo)
    { 
        PluginDeploymentModel model = getModel(); 
        return model.getDiscoveryAgentPluginCount(verInfo.getPluginVersionId()); 
    }
    
    /**
     * Get the managed host count with plugin.
     * @param pluginNode
     */
    public static int getManagedHostCountForPlugin(PluginNode pluginNode)
    {
        // Sums the per-version monitoring agent counts from the model over every version of the
        // plugin.
        int managedHosts = 0;
        List<EMPluginVersionInfo> allVerInfo = pluginNode.getPluginInfo().getAllVersionInfoList();
        for (EMPluginVersionInfo verInfo : allVerInfo)
        {
            managedHosts += getManagedHostCountWithPlugin(verInfo);
        }
        return managedHosts;
    }
    
    
    /**
     * Returns the target types a plugin version supports, loading them once from the repository
     * and caching them on verInfo. When verInfo has no cached list, SQL_TARGET_TYPE_INFO runs for
     * its plugin_version_id. Each row either creates the EMPluginTargetTypeInfo for its type or
     * adds another version range to the one already seen. A null verInfo gives an empty list.
     */
    public static List<EMPluginTargetTypeInfo> getPluginTargetTypeInfo(EMPluginVersionInfo verInfo, Connection connection)
    {
        List<EMPluginTargetTypeInfo> ttVersions = new ArrayList<EMPluginTargetTypeInfo>();
        if (verInfo != null)
        {
            ttVersions = verInfo.getTargetTypes();
            if (ttVersions == null)
            {
                PreparedStatement stmt = null;
                ResultSet rs = null;

                try
                {
                    stmt = connection.prepareStatement(PLAUtils.SQL_TARGET_TYPE_INFO);
                    
                    stmt.setInt(1, verInfo.getPluginVersionId());                    
                    
                    rs = stmt.executeQuery();

                    while (rs.next())
                    {
                        String targetType = rs.getString("TARGET_TYPE");
                        // Several rows can share a target type, one per version range. Looking the
                        // type up first keeps one info object per type, so its ranges accumulate
                        // on it.
                        EMPluginTargetTypeInfo ttInfo = verInfo.getPluginTargetTypeInfo(targetType);

                        if (ttInfo == null)
                        {
                            ttInfo = new EMPluginTargetTypeInfo(targetType);
                            String ttDisplayName = rs.getString("TYPE_DISPLAY_NAME");
                            ttInfo.setTargetTypeDisplayName(ttDisplayName);
                            
                            verInfo.addPluginTargetTypeInfo(ttInfo);
                        }

                        // A null MIN_VERSION or MAX_VERSION is passed on as a null bound,
                        // including rows where the outer join found no range.
                        EMPluginVersion minVer = null;
                        String minVerStr = rs.getString("MIN_VERSION");
                        if (minVerStr != null)
                        {
                            minVer = new EMPluginVersion(minVerStr);
                        }

                        EMPluginVersion maxVer = null;
                        String maxVerStr = rs.getString("MAX_VERSION");
                        if (maxVerStr != null)
                        {
                            maxVer = new EMPluginVersion(maxVerStr);
                        }

                        // getInt returns 0 for a null IS_EXCLUDED.
                        int isExcluded = rs.getInt("IS_EXCLUDED");

                        TargetTypeVersionInfo ttVersionInfo = new TargetTypeVersionInfo(minVer, maxVer, isExcluded);
                        ttInfo.addTargetTypeVersion(ttVersionInfo);
                    }
                }
                catch (SQLException sqle)
                {
                    // A query failure is logged, not thrown. Any rows added before the failure
                    // stay cached on verInfo.
                    s_log.severe("Exception when fetching target types,", sqle);
                }
                finally
                {
                    JDBCUtil.close(stmt, rs);
                }

                // Read again after loading so the result reflects the cache that was just filled.
                // It can still be null if nothing was added.
                ttVersions = verInfo.getTargetTypes();
            }
        }

        List<EMPluginTargetTypeInfo> ttInfoList = null;
        if (ttVersions != null)
        {
            // Each cached entry is wrapped in a new EMPluginTargetTypeInfo built from it. Callers
            // that set state on the result, as getComparedTargetTypeInfoList does, therefore
            // change distinct objects rather than the entries held by verInfo.
            ttInfoList = new ArrayList<EMPluginTargetTypeInfo>(ttVersions.size());

            for (EMPluginTargetTypeInfo ttInfo : ttVersions)
            {
                ttInfoList.add(new EMPluginTargetTypeInfo(ttInfo));
            }
        }
        else
        {
            ttInfoList = new ArrayList<EMPluginTargetTypeInfo>();
        }
        
        return ttInfoList;
    }
    
    /**
     * Builds table rows that compare the target types of verInfo (the version to deploy) with
     * those of curVerInfo (the deployed version). Each map has TARGET_TYPE, DEPLOY_VER and
     * CURR_VER. New, changed and deleted types have their display name wrapped in <b> tags, so the
     * page must render that value as markup to show bold.
     */
    public static List<Map<String, String>> getComparedTargetTypeInfoList(EMPluginVersionInfo verInfo, EMPluginVersionInfo curVerInfo, Connection conn)
    {
        List<Map<String, String>> m_targetTypeInfoList = new ArrayList<Map<String, String>>();

        List<EMPluginTargetTypeInfo> ttList = getPluginTargetTypeInfo(verInfo, conn);
        List<EMPluginTargetTypeInfo> curList = getPluginTargetTypeInfo(curVerInfo, conn);
        
        // With no current target types, for example when curVerInfo is null, every type is listed
        // plainly with an empty current column.
        if(curList.size() > 0)
        {
            for(EMPluginTargetTypeInfo ttInfo : ttList)
            {
                // These calls compare this type against the current list, and the resulting state
                // decides which columns are filled.
                ttInfo.setState(curList);
                ttInfo.setTargetTypeVersionState(curList);                
                Map<String, String> map = new HashMap<String, String>();
                map.put("DEPLOY_VER", ttInfo.getTargetTypeVersionsForUI());
                if(EMPluginTargetTypeInfo.State.CHANGED == ttInfo.getState())
                {
                    map.put("TARGET_TYPE", "<b>" + ttInfo.getTargetTypeDisplayNameForUI() + "</b>");
                    // For a changed type, the current column shows the ranges of the type with the
                    // same name in curList.
                    for(EMPluginTargetTypeInfo ptti : curList)
                    {
                        if(ptti.getTargetType().equals(ttInfo.getTargetType()))
                        {
                            map.put("CURR_VER", ptti.getTargetTypeVersionsForUI());
                        }
                    }
                }
                else if(EMPluginTargetTypeInfo.State.UNCHANGED == ttInfo.getState())
                {
                    map.put("TARGET_TYPE", ttInfo.getTargetTypeDisplayNameForUI());
                    // Unchanged types show localized same-version text instead of repeating the
                    // ranges.
                    map.put("CURR_VER", getResourceString("SAME_VERSION"));
                }
                else if(EMPluginTargetTypeInfo.State.NEW == ttInfo.getState())
                {
                    map.put("TARGET_TYPE", "<b>" + ttInfo.getTargetTypeDisplayNameForUI() + "</b>");
                    map.put("CURR_VER", "");
                }
                m_targetTypeInfoList.add(map);                
            }
            
            List<EMPluginTargetTypeInfo> tempCurList = new ArrayList<EMPluginTargetTypeInfo>(curList);

            // removeAll uses equals. hasTargetType then keeps only entries whose type name is
            // absent from the new list, so a type present in both lists with different ranges is
            // not reported as deleted. Each deleted type gets a row with an empty deploy column
            // and its current ranges.
            tempCurList.removeAll(ttList);
            
            List<EMPluginTargetTypeInfo> deletedTargets = new ArrayList<EMPluginTargetTypeInfo>();
            for(EMPluginTargetTypeInfo ttInfo : tempCurList)
            {
                if(!ttInfo.hasTargetType(ttList))
                {                        
                    EMPluginTargetTypeInfo delTarget = new EMPluginTargetTypeInfo(ttInfo);
                    delTarget.setState(EMPluginTargetTypeInfo.State.DELETED);
                    deletedTargets.add(delTarget);
                    
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("TARGET_TYPE", "<b>" + ttInfo.getTargetTypeDisplayNameForUI() + "</b>");
                    map.put("DEPLOY_VER", "");
                    map.put("CURR_VER", ttInfo.getTargetTypeVersionsForUI());
                    m_targetTypeInfoList.add(map);
                }
            }                
        }
        else
        {
            for(EMPluginTargetTypeInfo ttInfo : ttList)
            {                
                Map<String, String> map = new HashMap<String, String>();
                map.put("TARGET_TYPE", ttInfo.getTargetTypeDisplayNameForUI());
                map.put("DEPLOY_VER", ttInfo.getTargetTypeVersionsForUI());
                map.put("CURR_VER", "");
                m_targetTypeInfoList.add(map);
            }
        }
        return m_targetTypeInfoList;
    }
        
    /**
     * Counts the agent GUIDs recorded on every version of the plugin. A version whose host list
     * was never filled adds nothing.
     */
    public static int getAgentWithPluginCount(PluginNode pluginNode)
    {
        int count = 0;
        List<EMPluginVersionInfo> verInfoList = pluginNode.getPluginInfo().getAllVersionInfoList();
        for (EMPluginVersionInfo verInfo : verInfoList)
        {
            List<String> agentGuidList = verInfo.getHostInfoList();

            if (agentGuidList != null)
            {
                count += agentGuidList.size();
            }
        }
        return count;
    }
    
    /**
     * Get the name of the destination based on the given destination type and
     * guid.
     * 
     * @param destType dest type
     * @param destGuid dest guid
     * @param conn connection
     * @return String - name of target
     */
    public static String getDestinationName(int destType, String destGuid, Connection conn)
    {
        OracleCallableStatement cstmt = null;
        ResultSet rset = null;
        String destName = null;
        try
        {
            // Calls the repository function em_plugin_util.get_dest_name with the destination type
            // and GUID. Selecting from dual yields a single row, so the first column is read
            // directly. On a SQL failure the error is logged and null is returned.
            String guidQuery = "SELECT em_plugin_util.get_dest_name(?, ?) from dual";

            cstmt = (OracleCallableStatement) conn.prepareCall(guidQuery);
            cstmt.setInt(1, destType);
            cstmt.setString(2, destGuid);

            rset = cstmt.executeQuery();

            rset.next();
            destName = rset.getString(1);

        }
        catch (SQLException sqle)
        {
            s_log.severe("Exception when fetching destination name,", sqle);
        }
        finally
        {
            JDBCUtil.close(cstmt, rset);
        }
        return destName;
    }
    
    /**
     * Treats the user as SYSDBA only when the name is sys in any letter case: SYS and Sys validate
     * as SYSDBA, system does not.
     */
    public static boolean validateSysPassword(String userName, String password)
    { 
        return validateSysPassword(userName,password,"sys".equalsIgnoreCase(userName));
    }
    
    /**
     * This method will validate the sys password
     */
    public static boolean validateSysPassword(String userName, String password, boolean isSysDba)
    {
        // The oracle home is taken from the ORACLE_HOME system property.
        String oh = System.getProperty("ORACLE_HOME");
        if (oh == null)
        {
            System.err.println("System property ORACLE_HOME is null. Cannot proceed further");
        }
        // The repository credential check gets the Oracle home from the ORACLE_HOME system
        // property as a File, together with the SYSDBA flag.
        File file = new File(oh);

        boolean isPasswordValid = EMPluginDeploymentUtil.isReposCredsValid(userName, password, file, isSysDba);
        return isPasswordValid;
    }

    /**
     * Shows an error-type message dialog with the given header and text inside the layout whose id
     * is emT:inlineMsgParentLayout.
     */
    public static void showMessageDialgo(String header, String msg)
    {
    	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, header, msg, true, "emT:inlineMsgParentLayout");
    }
    
    /**
     * Wraps SQL_AGENT_WITH_PLUGIN in a target filter with one string bind variable, the plugin id.
     * The filter selects agents that have the plugin and availability status 1, and its display
     * name is set empty.
     */
    public static SQLTargetFilter getAgentWithPluginTargetFilter(String pluginId)
    {
        SQLTargetFilter sqlFilter = new SQLTargetFilter();

        sqlFilter.setDisplayName("");

        String qry = SQL_AGENT_WITH_PLUGIN;
 
        List<TargetFilterBindVariable> vars = new ArrayList<TargetFilterBindVariable>();
        vars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, pluginId));
        
        sqlFilter.setSql(qry);
        sqlFilter.setBindVariables(vars);

        return sqlFilter;
    }
    
    /**
     * Redirect the page to error page with given message.
     * @param msg Error message
     */
    public static void redirectToErrorPage(String msg)
    {
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        Map params = ipmBean.getParams();
        // The message is stored in the inter-page parameter map before navigation so the error
        // page can read it under errorMessage.
        params.put("errorMessage", msg);
        PLAUtils.handleNavigation("goto_errorPage");
    }
    
    /**
     * This method will handle the navigation for the given outcome.
     */
    public static void handleNavigation(String outcome)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        NavigationHandler nh = context.getApplication().getNavigationHandler();
        // A null from-action makes the navigation handler resolve the outcome from the navigation
        // rules alone.
        nh.handleNavigation(context, null, outcome);
    }

    /**
     * This method is used to get the display name of the plugin from available plugin version.
     * @param pluginId
     * @return display name
     */    
    public static String getDisplayNameFromAnyVersion(String pluginId)
    {
        String displayName = "";
        EMPluginId emPluginId = new EMPluginId(pluginId);
        // Uses the plugin information model's connection, so this works only on pages where that
        // model is in view scope. A null name or a SQL failure returns the initial value.
        Connection conn = getPluginInformationModel().getConnection();
        try
        {
            displayName = EMPluginUtil.getNonNullDispName1(conn, emPluginId);
            
            if(displayName == null)
            {
                displayName = "";
            }           
        }
        catch(SQLException e)
        {
            s_log.severe("Exception when fetching display name for any version,", e);
        }
        
        return displayName;
    }
    
    /**
     * Returns the list of supported versions on the agent.
     * @param verInfo
     */
    public static List<EMPluginVersionInfo> getSupportedVersionListOnAgent(Connection conn, PluginNode pluginNode, EMPluginVersionInfo verInfo)
    {
        List<EMPluginVersionInfo> verList = new ArrayList<EMPluginVersionInfo>();
        EMPluginInfo pluginInfo = pluginNode.getPluginInfo();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            // Lists the versions that this plugin version's agent component declares as supported,
            // then keeps the matching entries from the plugin's own version list.
            stmt = conn.prepareStatement(PLAUtils.SQL_PLUGIN_VER_ON_AGENT);
            
            stmt.setInt(1, verInfo.getPluginVersionId());
            
            rs = stmt.executeQuery();

            while (rs.next())
            {
                String version = rs.getString("comp_version");
                if (version != null)
                {
                    EMPluginVersion ver = new EMPluginVersion(version);
                    for (EMPluginVersionInfo vInfo : pluginInfo.getAllVersionInfoList())
                    {
                        // Matching is on version only, so every revision of a matching version is
                        // added.
                        if(vInfo.getPluginVersion().equals(ver))
                        {
                            verList.add(vInfo);
                        }
                    }
                }
            }            
       }
        catch (SQLException sqle)
        {
            s_log.severe("Exception when fetching supported versions,", sqle);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        // verInfo itself is added only when at least one supported version was found; with no rows
        // the list stays empty. The result is sorted newest first.
        if(verList.size() > 0 && !verList.contains(verInfo))
        {
            verList.add(verInfo);
        }
        Collections.sort(verList);
        Collections.reverse(verList);
         
        return verList;        
    }
    
    
    /**
     * Returns deployment details for the agents whose emd URLs are given, one entry per distinct
     * row of agent, status, platform and deployed version of the node's plugin. The URL list is
     * bound as an Oracle collection of type MGMT_MEDIUM_STRING_ARRAY and joined through
     * TABLE(CAST(...)), so any number of URLs uses one bind variable. The plugin id is the second
     * bind variable.
     */
    public static List<ManagedHostDetails> getManagedHostDetails(List<String> emdUrls, PluginNode pluginNode, Connection conn)
    {
        String getManagedHostSql = 
          "     select DISTINCT mt1.target_name target_name,mt1.emd_url emd_url, "
          + "           mca.current_status status, pv.plugin_version_id plugin_version_id, "
          + "           pv.version plugin_ver,pv.rev_version plugin_rev, "
          + "           map.platform_name os_platform "
          + "      from mgmt_targets mt1, mgmt_targets mt2, mgmt_current_availability mca, mgmt_aru_platforms map, "
          + "           mgmt_target_properties mtp, em_current_deployed_plugin cdp, em_plugin_version pv, "
          + "           TABLE(CAST(? AS MGMT_MEDIUM_STRING_ARRAY)) agt_urls "
          + "     where mt1.target_guid =mca.target_guid  "
          + "        and cdp.dest_id = mt1.target_guid "
          + "        and mt1.emd_url = mt2.emd_url "
          + "        and mt2.target_type = 'host' "
          + "        and mt1.target_type='oracle_emd' "
          + "        and mtp.target_guid = mt2.target_guid "
          + "        and mtp.property_name = 'ARUID' "
          + "        and mtp.property_value= map.platform_id "
          + "        and cdp.plugin_version_id = pv.plugin_version_id "
          + "        and pv.plugin_id = ?  "
          + "        and mt1.emd_url = agt_urls.COLUMN_VALUE";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<ManagedHostDetails>  returnList = new ArrayList<ManagedHostDetails>();        
        String pluginId = pluginNode.getPluginInfo().getPluginId().getId();
       
        try
        {
            stmt = conn.prepareCall(getManagedHostSql);
            ArrayDescriptor aDescr = 
              new ArrayDescriptor("MGMT_MEDIUM_STRING_ARRAY", conn);
            // The ARRAY is built on the same connection as the statement, from the URL strings in
            // list order.
            ARRAY array = new ARRAY(aDescr, conn, emdUrls.toArray());
            stmt.setArray(1, array);
            stmt.setString(2, pluginId);
            rs = stmt.executeQuery();
            
            while(rs.next())
            {
                EMPluginVersion ver = new EMPluginVersion(rs.getString("plugin_ver"));
                EMPluginRevision rev = new EMPluginRevision(rs.getString("plugin_rev"));
                EMPluginVersionInfo verInfo = new EMPluginVersionInfo(rs.getInt("plugin_version_id"), ver, rev);
                // Each row builds its own EMPluginVersionInfo from the deployed version id,
                // version and revision.
                returnList.add(new ManagedHostDetails(rs.getString("target_name"), rs.getString("emd_url"), verInfo, rs.getInt("status"),rs.getString("os_platform")));
            }
        }
        catch (SQLException sqle)
        {
            // A failure is logged, and the rows read so far are returned.
            s_log.severe("Exception when fetching host list,", sqle);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }      
        return returnList;
    }
    
    /**
     * Loads every agent that has any version of the plugin deployed, with host name, OS, agent
     * version and which content is present, and merges the rows per agent GUID. It also changes
     * pluginNode: the agent GUID is added to the host list of the version from that agent's first
     * row, and the node's content-type map gathers bits per version and agent, which
     * getHostOSNameList later reads.
     */
    public static List<ManagedHostDetails> getAgentInfoForPlugin(String pluginId, Connection conn, String searchAgent, PluginNode pluginNode)
    {
        String getAgentHostInfoForPluginSQL = 
          "WITH agent as (\n" + 
          "   SELECT  agt.target_guid agent_guid, agt.target_name agent_name, agt.emd_url,\n" + 
          "          agt.host_name host_name, pv.plugin_id plugin_id, pv.version plugin_version,\n" + 
          "          cdp.plugin_bits_type content_type, pv.plugin_version_id,\n" + 
          "          pv.rev_version,prop.property_value agent_version\n" + 
          "     FROM mgmt_targets agt, mgmt_target_properties prop,\n" + 
          "          em_current_deployed_plugin cdp, em_plugin_version pv\n" + 
          "    WHERE agt.target_type = 'oracle_emd' \n" + 
          "      AND prop.target_guid(+) = agt.target_guid\n" + 
          "      AND prop.property_name(+) = 'Version'\n" + 
          "      AND agt.target_guid = cdp.dest_id\n" + 
          "      AND cdp.dest_type = 3 \n" + 
          "      AND cdp.plugin_version_id = pv.plugin_version_id\n" + 
          "      AND pv.plugin_id = ? \n" + 
          "      AND ROWNUM <= " + MAX_AGENT_INFO_FETCH_COUNT + " \n" + 
          "      ),\n" +
          "     host as (\n" +
          "   SELECT host.target_guid host_guid, host.target_name host_name, prop.property_value aru_id, host.emd_url emd_url\n" + 
          "     FROM mgmt_targets host, mgmt_target_properties prop\n" + 
          "    WHERE host.target_type = 'host' \n" + 
          "      AND prop.target_guid(+) = host.target_guid\n" + 
          "      AND prop.property_name(+) = 'ARUID')\n" +
          "   SELECT agt.agent_guid, agt.agent_name, agt.emd_url,\n" + 
          "          host.host_guid, host.host_name, host.aru_id,\n" + 
          "          agt.plugin_id, agt.plugin_version,\n" + 
          "          agt.content_type, agt.plugin_version_id,\n" + 
          "          agt.rev_version, agt.agent_version\n" + 
          "     FROM agent agt, host host\n" + 
          "    WHERE agt.host_name = host.host_name\n" + 
          "      and agt.emd_url = host.emd_url\n";
        
          // The optional name search adds a second bind variable, so bind order is the plugin id,
          // then the search pattern.
          if (searchAgent != null)
          {
            getAgentHostInfoForPluginSQL += " and agt.agent_name like ?";
          }
                
        PreparedStatement stmt = null;
        ResultSet rs = null;        
        List<ManagedHostDetails> returnManagedHost = new ArrayList<ManagedHostDetails>();
        Map<String, ManagedHostDetails> agentGUIDHostDetailsMap = new HashMap<String, ManagedHostDetails>();

        try
        {
            stmt = conn.prepareCall(getAgentHostInfoForPluginSQL);

            /*
             *  the statement has these bind variables:
                - plugin id
                - (optional) search agents
            */
            stmt.setString(1, pluginId);
            if (searchAgent != null)
            {
                // The search text is wrapped in % on both sides, which makes it a substring match:
                // web becomes %web%.
                stmt.setString(2, "%" + searchAgent + "%");
            }
            
            rs = stmt.executeQuery();

            while (rs.next())
            {
                /* This resultset contains
                 *  1 __ agent_guid 
                 *  2 __ agent_name
                 *  3 __ emd_url in agent
                 *  4 __ host_guid
                 *  5 __ host_name
                 *  6 __ aru_id
                 *  7 __ plugin_id
                 *  8 __ plugin_version
                 *  9 __ content_type
                 *  10 __plugin_version_id
                 *  11 __ rev_version
                 *  12 __ agent_version
                 */
                String agentGUID = rs.getString("agent_guid");
                String agentName = rs.getString("agent_name");
                String emdURL = rs.getString("emd_url");
                String hostName = rs.getString("host_name");
                int aruId = rs.getInt("aru_id");
                // aru_id is read as an int and mapped to a platform name by the model. getInt
                // returns 0 when the host has no ARUID property.
                String hostOS = PluginDeploymentModel.getPlatformName(aruId);
                int contentType = rs.getInt("content_type");
                String agentVer = rs.getString("agent_version");
                int pluginVersionId = rs.getInt("plugin_version_id");

                EMAgentHostInfo agentHostInfo = null;

                /* 
                 * check if we have seen this agent before or not
                 * we reuse the previous ManagedHostDetails if we have previously seen this agent
                 */
                ManagedHostDetails hostDetails = agentGUIDHostDetailsMap.get(agentGUID);
                // Only the first row for an agent creates its details and records the agent GUID
                // on that row's version. Later rows for the same agent only add content flags.
                if (hostDetails == null)
                {
                    agentHostInfo = new EMAgentHostInfo(agentGUID);
                    agentHostInfo.setAgentName(agentName);
                    agentHostInfo.setHostName(hostName);
                    agentHostInfo.setHostOS(hostOS);
                    agentHostInfo.setAgentEmdUrl(emdURL);
                    agentHostInfo.setAgentVersion(agentVer);
                    hostDetails = new ManagedHostDetails(agentHostInfo);
                    hostDetails.setHostOs(hostOS);
                    hostDetails.setTargetName(hostName);
                    
                    EMPluginInfo pluginInfo = pluginNode.getPluginInfo();
                    // The row's plugin_version_id must be present in the plugin node's version
                    // list, because the returned info is used immediately.
                    EMPluginVersionInfo versionInfo = pluginInfo.getEMPluginVersionInfo(pluginVersionId);
                    
                    hostDetails.setCurrentlyDeployedVerInfo(versionInfo);

                    versionInfo.addAHostInfo(agentGUID);
                    agentGUIDHostDetailsMap.put(agentGUID, hostDetails);
                }

                /*
                 * check if this is a monitoring plugin row or a discovery plugin row
                 * Add this row to the appropriate image status
                 */
                if (contentType == PLUGIN_CONTENT_TYPE_MONITORING)
                {
                    hostDetails.setIsMonitoringContentDeployed(true);
                }
                else
                {
                    // it has to be discovery content for it to hit this condition
                    hostDetails.setIsDiscoveryContentDeployed(true);
                }

                /*
                 *  For the host + plugin_version_id combination we need to get the contentType
                 */
                String key = pluginVersionId + ":" + agentGUID;
                Integer contentTypeInt = pluginNode.getAgentContentTypeMap().get(key);
                if (contentTypeInt == null)
                {
                    contentTypeInt = 0;
                }

                /*
                 * update the value for the map
                 */
                contentTypeInt = (contentTypeInt | contentType);
                pluginNode.getAgentContentTypeMap().put(key, contentTypeInt);

            }
        }
        catch (SQLException sqle)
        {
            // A query failure is logged, and agents merged before it are still returned.
            s_log.severe("Exception when fetching host list,", sqle);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        
        // Agent order in the result follows the HashMap, not the query.
        Collection<ManagedHostDetails> collectionManagedHost = agentGUIDHostDetailsMap.values();
        if (collectionManagedHost != null && !collectionManagedHost.isEmpty())
        {
            returnManagedHost.addAll(collectionManagedHost);
        }
        return returnManagedHost;
    }
    
    public static List<PluginDeploymentStatus> getPreReqStepsForMultiDeploy(Integer preReqDepId, Connection conn) throws SQLException
    {   
        // Loads the step states of the prerequisite deployment and converts them to UI status
        // rows. SQL errors propagate to the caller.
        List<EMPluginDeploymentContextState> contextList = EMPluginDeploymentStatusHelper.getDeploymentStatus(preReqDepId, conn); 
        List<PluginDeploymentStatus> depStatusList = DeploymentStatusUtils.getDeploymentStatusForMultiDeploy(contextList);
        return depStatusList;
    }
    
    /**
     * This method will make the EMCredsSegmentBean for Target type "oracle_database"
     */
    public static EMCredsSegmentBean getCredsSegmentBean(String beanName)
    {      
        // Builds a credential segment for the oracle_database target type. The instruction text
        // and the SYSDBA option depend on the PDB admin user property.
        EMCredsSegmentBean credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean(beanName);
        // Setting the title to null. Then the title is used from the page the component is included in.
        credsSegmentBean.setTitle(null);
        
        //Setting the text of the header depending on the admin user property
        boolean pdbaEnabled = getPDBAdminUserEnabledProperty();

        if (pdbaEnabled)
        {
            credsSegmentBean.setInstruction(getResourceString("CREDS_HEADER_ADMIN"));
        }
        else
        { 
            // This matches validateNamedCredentials, which accepts only SYS when the admin user
            // property is off.
            credsSegmentBean.setInstruction(getResourceString("CREDS_HEADER"));
            
            //force DBCreds to use SysDBA Role
            credsSegmentBean.addConfigOption("dbcreds.force_sysdba_role", "true");
        }
        
        credsSegmentBean.setShowBorder(true);
        credsSegmentBean.setStripeName("TARGETS");
        credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);

        credsSegmentBean.setSearchByCredSet(false);

        credsSegmentBean.setTarget("", "oracle_database");
        credsSegmentBean.setAlwaysSaveNewCred(true);

        try
        {
            // A failure here is logged, and the partly configured bean is still returned.
            credsSegmentBean.setAuthenticatingTargetType("oracle_database");
            
            credsSegmentBean.applyInputSettings();
        }
        catch (EMCredentialException e)
        {
            s_log.log(Level.SEVERE, "Exception when creating credsegbean", e);
        }
        
        return credsSegmentBean;
    }

    /**
     * This method authenticate the given userName and password pair.
     * It will return the null if credential is valid. Otherwise it will include error string here.
     * @param credsSegmentBean
     */
    public static String validateNamedCredentials(EMCredsSegmentBean credsSegmentBean)
    {
        // Returns null for valid credentials and message text otherwise. With the admin property
        // off, user SYSTEM returns INVALID_CRED_MSG without checking the password, and user sys
        // with a wrong password returns INVALID_SYS_PASSWORD. With the property on, a wrong
        // password returns INVALID_ADMIN_PASSWORD.
        try
        {
            EMCredential emCredential = credsSegmentBean.getCredentialReference().getCredential();
            String userName = emCredential.getTargetUsername();
            boolean pdbaEnabled = getPDBAdminUserEnabledProperty();

            if (!pdbaEnabled && (!"SYS".equalsIgnoreCase(userName)))
            {
                return getResourceString("INVALID_CRED_MSG");
            }
            // SYSDBA is used only for SYS, so an admin user is validated with a normal connection.
            boolean isSysDba = "SYS".equalsIgnoreCase(userName) ? true : false;

            // The password characters are turned into a String for validateSysPassword.
            char[] passwdChar = emCredential.getAttributeValue("DBPassword");
            String sysPassword = new String(passwdChar);
            if (PLAUtils.validateSysPassword(userName, sysPassword, isSysDba))
            {
                return null;
            }
            else
            {
                if (pdbaEnabled)
                {
                    return getResourceString("INVALID_ADMIN_PASSWORD");
                }
                return getResourceString("INVALID_SYS_PASSWORD");
            }
        }
        catch (EMCredentialException e)
        {
            // Errors from reading the credential return their own message, or the generic
            // invalid-credential text when that message is null.
            return (e.getMessage() != null) ? e.getMessage() : getResourceString("INVALID_CRED_MSG");
        }
        catch (Exception e)
        {
            return (e.getMessage() != null) ? e.getMessage() : getResourceString("INVALID_CRED_MSG");
        }
    }
    
    /**
     * Stores on verInfo whether deploying, or undeploying, this version needs an OMS restart. Any
     * failure while building the plugin or running the check is logged and recorded as false.
     */
    public static void setRestartRequired(EMPluginId pluginId, EMPluginVersionInfo verInfo, Connection conn, boolean forUndeployment)
    {
        boolean isRestartRequired = false;
        try
        {
            EMPlugin plugin = new EMPlugin(pluginId, verInfo.getPluginVersion(), verInfo.getPluginRevision(), conn);
            isRestartRequired = EMPluginDeploymentUtil.shouldOMSBeBounced(Arrays.asList(plugin), conn, forUndeployment);
        }
        catch (Exception e)
        {
            s_log.log(Level.SEVERE, "Exception when creating plugin object", e);
        }
        verInfo.setDowntimeRequired(isRestartRequired);
    }
    
    /**
     * Runs only the ValidPrereqResultCheck prerequisite for this version against the given OMSes
     * and records the outcome on verInfo as useLastPrereq. The value is true when validate returns
     * normally and false when any step throws; the exception is logged at FINEST.
     */
    public static void setUseLastPrereq(DeployServerBean deployBean, EMPluginVersionInfo verInfo, List<OMSInfo> omsInfoList, Connection conn)
    {
        Boolean useLastPrereq = null;
        try
        {
            EMPlugin plugin = new EMPlugin(deployBean.getPlugin().getPluginId(), verInfo.getPluginVersion(), verInfo.getPluginRevision(), conn);
            PrereqValidationContext prereqContext = new PrereqValidationContext.Builder(EMPluginDeploymentClientType.PLA_UI, Arrays.asList(plugin), 
                    EMPluginOMSDeploymentService.TaskCode.ALL)
                .conn(conn).omsesToBeConsidered(omsInfoList).build();
            PrereqValidationService prereqService = new PrereqValidationService(prereqContext);            
            Set<String> selectedPrereqs = new HashSet<String>();
            selectedPrereqs.add(ValidPrereqResultCheck.class.getSimpleName());                  
            prereqService.selectPrereqs(selectedPrereqs);
            prereqService.validate();
            useLastPrereq = true;
        }
        catch (Exception e)
        {
            useLastPrereq = false;
            s_log.log(Level.FINEST, "Exception when obtaining prerequiste information", e);
        }        
        verInfo.setUseLastPrereq(useLastPrereq);
    }
    
    /**
     * Sets the version on the bean, then fills the two cached flags on verInfo only when they are
     * still null. Selecting the same version again therefore does not rerun the restart check or
     * the prerequisite validation. The restart check is run for deployment, with forUndeployment
     * false.
     */
    public static void setDeployBeanAttributes(DeployServerBean deployBean, EMPluginVersionInfo verInfo,List<OMSInfo> omsInfoList,  Connection conn)
    {
        deployBean.setVersionToDeploy(verInfo);

        Boolean isDowntimeReq = verInfo.getDowntimeRequired();
        if (isDowntimeReq == null)
        {
            setRestartRequired(deployBean.getPlugin().getPluginId(), verInfo, conn, false);
        }

        Boolean useLastPrereq = verInfo.getUseLastPrereq();
        if (useLastPrereq == null)
        {
            setUseLastPrereq(deployBean, verInfo, omsInfoList, conn);
        }
    }
    
    /**
     * A restart-required deployment always gets the emctl status command, even when a plugin id is
     * given. Otherwise the command is specific to the plugin when an id is given, or generic when
     * it is null.
     */
    public static String getDeploymentStatusCommand(EMPluginId pluginId, boolean isRestartRequired)
    {
        String cmd = "";
        if (isRestartRequired)
        {
            cmd = EMPluginDeploymentUtil.getPluginDeploymentStatusEmctlCommand();
        }
        else if (pluginId != null)
        {
            cmd = EMPluginDeploymentUtil.getPluginDeploymentStatusCommand(pluginId);
        }
        else
        {
            cmd = EMPluginDeploymentUtil.getPluginDeploymentStatusCommand();
        }
        return cmd;
    }

    
    /**
     * Set the managed host details for the Plugin node.
     * @param pluginNode
     * @param model
     */
    public static void addManagedHostDetails(PluginNode pluginNode, PluginDeploymentModel model)
    { 
        // Cleared first so a repeated call rebuilds the list instead of appending to it.
        pluginNode.getManagedHostDetails().clear();
        List<EMPluginVersionInfo> verInfoList = pluginNode.getPluginInfo().getAllVersionInfoList();
        if (verInfoList != null && verInfoList.size() > 0)
        {
            for(EMPluginVersionInfo emVerInfo : verInfoList)
            {
                if (emVerInfo.getHostInfoList() != null)
                {
                    for (String agentGuid : emVerInfo.getHostInfoList())
                    {
                        // Unlike getAgentInfoForPlugin, host data and content type are fetched
                        // from the model for each agent, adding one entry per agent per listed
                        // version.
                        EMAgentHostInfo agentInfo = model.getAgentHostInfo(agentGuid);
                        
                        ManagedHostDetails hostDetails = new ManagedHostDetails(agentInfo);
                        hostDetails.setCurrentlyDeployedVerInfo(emVerInfo);
                        
                        //Get the contenttype from DB
                        int contentType = model.getPluginContentTypeOnAgent(emVerInfo.getPluginVersionId(), agentGuid);
                        // Both flags can be set: a content type of 3 marks both monitoring and
                        // discovery.
                        if ((contentType & PLUGIN_CONTENT_TYPE_MONITORING) != 0)
                        {
                            hostDetails.setIsMonitoringContentDeployed(true);
                        }
                        if ((contentType & PLUGIN_CONTENT_TYPE_DISCOVERY) != 0)
                        {
                            hostDetails.setIsDiscoveryContentDeployed(true);
                        }                        
                        pluginNode.addManagedHostDetails(hostDetails);
                    }
                }
            }
        }
    }

    
    /**
     * Returns agents where the plugin is missing or older than version, shaped for the
     * deploy-to-agent table. When callForDependent is set and filterParams is non-empty, the
     * filter is replaced by an IN list over emd URLs with one placeholder per parameter, so
     * filterParams must then hold URLs.
     */
    public static List<ManagedHostDetails> getAgentWithoutPluginHostDetails(String pluginId, String version, String filterQuery, List<String> filterParams, int maximumRows, boolean callForDependent)
    {
        List<ManagedHostDetails> retval = new ArrayList<ManagedHostDetails>();

        PluginNode pluginNode = PLAUtils.getPluginNodeFromPFS();
        
        // The version chosen for deployment on the plugin node in page flow scope. Each agent's
        // deployed version is compared against it below.
        EMPluginVersion emPToDeploy = pluginNode.getVerInfoToDeploy().getPluginVersion();
        String qry = "SELECT x.* FROM (" + SQL_AGENT_WITHOUT_PLUGIN_DETAILS + " ) x ";
        if (callForDependent && filterParams.size() > 0)
        {
            StringBuilder sb = new StringBuilder();
            int sizeOfParams = filterParams.size();
            boolean isFirst = true;
            sb.append("x.emd_url IN (");
            // For three parameters this builds x.emd_url IN (?,?,?).
            while (sizeOfParams > 0)
            {
                if (isFirst)
                {
                    sb.append("?");
                    isFirst = false;
                }
                else
                {
                    sb.append(",?");
                }
                sizeOfParams--;
            }
            sb.append(")");
            filterQuery = sb.toString();
        }
        
        // For maximumRows 500 and a name filter the query ends in SELECT x.* FROM (...) x WHERE
        // ROWNUM <= 500 AND x.display_name LIKE ?.
        qry = addFilterToQuery(qry, filterQuery, maximumRows);

        // create param list
        List<String> params = new ArrayList<String>();
        // Bind order must match the placeholders: the version for input_version, the plugin id for
        // the inner view, the plugin id for the outer join, then the filter values in the order
        // they were added.
        params.add(version);
        params.add(pluginId);
        params.add(pluginId);        

        if (filterParams.size() > 0)
        {
            params.addAll(filterParams);
        }
        
        // get the targetName, agentVersion, hostOs, status, emdUrl
        String targetName = null;
        String agentVersion = null;
        String osName=null;
        String emdUrl = null;
        int status = -1;
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            Connection conn = getPluginDeployHostTFModel().getConnection();
            stmt = conn.prepareStatement(qry);

            if (params.size() > 0)
            {
                for (int i = 0; i < params.size(); i++)
                {
                    stmt.setString(i + 1, params.get(i));
                }
            }
            
            rs = stmt.executeQuery();
            while (rs.next())
            {
                targetName = rs.getString("display_name");
                agentVersion = rs.getString("agent_version");
                osName = rs.getString("os_name");
                status = rs.getInt("cur_status");
                emdUrl = rs.getString("emd_url");
                
                // Agents without a deployed version share EMPTY_VERSION_INFO. Agents with one get
                // a new info object with id -1.
                EMPluginVersionInfo verInfo = EMPTY_VERSION_INFO;
                String curVersion = rs.getString("cur_version");
                String curRevision = rs.getString("cur_revision");
                boolean isRestartRequired = false;
                
                if(curVersion != null && curRevision != null)
                {
                    EMPluginVersion emPDeployed = new EMPluginVersion(curVersion);                
                    verInfo = new EMPluginVersionInfo(-1, emPDeployed, new EMPluginRevision(curRevision));
                    // A restart is flagged only when the version to deploy is newer than the
                    // deployed one. For 13.2 over 13.1 it is true; for an agent with nothing
                    // deployed it stays false.
                    if(emPToDeploy.compareTo(emPDeployed) > 0)
                    {
                        isRestartRequired = true;
                    }
                }
                
                ManagedHostDetails hostDetails = new ManagedHostDetails(targetName, emdUrl, verInfo, status, osName);
                hostDetails.setAgentVersion(agentVersion);   
                hostDetails.setRestartRequired(isRestartRequired);                
                retval.add(hostDetails);
            }
        }
        catch (SQLException sqle)
        {
            // A failure is logged, and the rows read so far are returned.
            s_log.log(Level.SEVERE, "Exception when fetching agent data during plug-in deployment", sqle);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return retval;
    }
    
    /**
     * Check max records returned when application of filters on the agent table.
     * 
     * @param filterQuery
     * @param filterParams
     * @return boolean true if record count is greater then max allowed.
     */
    public static boolean checkMaxRecordsForAgentWithoutPlugin(String pluginId, String version, String filterQuery, List<String> filterParams, int maximumRows)
    {
        String qry = 
        "SELECT count(*) record_count FROM (" + SQL_AGENT_WITHOUT_PLUGIN_DETAILS + " ) x ";

        // Counts without a row cap (0 adds no ROWNUM) and then compares the count with
        // maximumRows, so exactly maximumRows matches gives false and one more gives true. Bind
        // order matches getAgentWithoutPluginHostDetails, but the filter is used as given, with no
        // emd URL list.
        qry = addFilterToQuery(qry, filterQuery, 0);

        // create param list
        List<String> params = new ArrayList<String>();
        params.add(version);
        params.add(pluginId);
        params.add(pluginId);        

        if (filterParams.size() > 0)
        {
            params.addAll(filterParams);
        }
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            Connection conn = getPluginDeployHostTFModel().getConnection();
            stmt = conn.prepareStatement(qry);
            
            if (params.size() > 0)
            {
                for (int i = 0; i < params.size(); i++)
                {
                    stmt.setString(i + 1, params.get(i));
                }
            }
            
            rs = stmt.executeQuery();
            
            // A count query returns one row. A missing row and a SQL error both give false.
            if (!rs.next())
            {
                return false;
            }

            int recordCount = rs.getInt("record_count");
            
            return (recordCount > maximumRows);
        }
        catch (SQLException sqle)
        {
            s_log.log(Level.SEVERE, "Exception when checking max records during plug-in deployment", sqle);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return false;
    }
    
    /**
     * Add the query filter options to the base query.
     * 
     * @param    baseQuery - The base SQL Query that the filterQuery will be added to.
     * @param    filterQuery - The filtered SQL Query that will be added to the base query.
     * @param    maximumRows - The maximum no of rows; the row limit is only added when it is greater than zero.
     * @return   String - The combination of the both the base and filtered query.
     *            
     */
    private static String addFilterToQuery(String baseQuery, String filterQuery, int maximumRows)
    {
        // ROWNUM and the filter are attached to the outer SELECT on alias x, so filters must refer
        // to x columns. With maximumRows 0 and filter x.cur_status = ? the query ends in WHERE
        // x.cur_status = ?. A null or empty filter adds nothing.
        boolean l_addedWhere = false;
        StringBuilder l_sb = new StringBuilder(baseQuery);
        
        if(maximumRows > 0)
        {
          l_sb.append(" WHERE ROWNUM <= ").append(maximumRows).append(" ");
          l_addedWhere = true;
        }
        
        if(filterQuery != null && !"".equalsIgnoreCase(filterQuery))
        {
          l_sb.append(l_addedWhere ? "   AND " : " WHERE ").append(filterQuery);
        }

        return l_sb.toString();
    }
    
    /**
     * Validate and map filter values to agent table columns. Apply proper
     * operators and wildcards based on the prefix and postfix found on filter
     * text.
     * 
     * @param    filters - the filter values keyed by column key
     * @param    params - list that receives the bind values
     * @return   String - The filtered SQL Query whose values are bind variables
     *                    The values are captured in the list of params.
     *            
     */
    public static String validateAgentFilterValues(Map<String, Object> filters, List<String> params) throws IllegalArgumentException
    {
        // Turns the UI filter map into an AND-joined condition on columns of the inline view x,
        // adding one bind value per condition to params in the same order. Null or empty values
        // are skipped, and an unknown key throws IllegalArgumentException. For example, targetName
        // web* and curStatus 1 give x.display_name LIKE ? and x.cur_status = ? with params web%
        // and 1, in the map's key order.
        boolean l_first = true;
        StringBuilder l_sb = new StringBuilder();

        if (filters != null)
        {
            for (String l_key : filters.keySet())
            {
                // Each value is cast to String, so every filter value must be text.
                String l_value = (String) filters.get(l_key);

                if (l_value != null && !"".equalsIgnoreCase(l_value))
                {
                    String l_column = null;

                    if ("targetName".equalsIgnoreCase(l_key))
                    {
                        l_column = "display_name";
                    }
                    if ("agentVersion".equalsIgnoreCase(l_key))
                    {
                        l_column = "agent_version";
                    }
                    if ("hostOs".equalsIgnoreCase(l_key))
                    {
                        l_column = "os_name";
                    }
                    if ("pluginVersion".equalsIgnoreCase(l_key))
                    {
                        l_column = "cur_version";
                    }
                    if ("curStatus".equalsIgnoreCase(l_key))
                    {
                        // column is within the inline view x
                        l_sb.append(l_first ? "x." : "   AND x.").append("cur_status").append(" = ? ");
                        params.add(l_value);
                        l_first = false;
                        continue;
                    }

                    if (l_column != null)
                    {
                        // column is within the inline view x
                        l_sb.append(l_first ? "x." : "   AND x.").append(mapFilterValueToQueryComponent(l_column, l_value, params));
                        l_first = false;
                        continue;
                    }

                    throw new IllegalArgumentException("Unrecognized filter key: " + l_key);
                }
            }
        }
        return l_sb.toString();
    }
    
    /**
     * Decides how a filter text is matched. Wildcards are checked before operators, and a leading
     * mark wins over a trailing one: *abc and %abc give *, abc* and abc% give %, <=5 gives <=
     * because it is tried before <, and plain text gives an empty operator, which means equality.
     */
    private static String getFilterTermOperator(String value)
    {
        // 1. check for wildcard
        if (value.startsWith("*"))
        {
            return "*";
        }

        if (value.endsWith("*"))
        {
            return "%";
        }

        if (value.startsWith("%"))
        {
            return "*";
        }

        if (value.endsWith("%"))
        {
            return "%";
        }

        // 2. check for operator
        if (value.startsWith("<="))
        {
            return "<=";
        }

        if (value.startsWith("<"))
        {
            return "<";
        }

        if (value.startsWith(">="))
        {
            return ">=";
        }

        if (value.startsWith(">"))
        {
            return ">";
        }

        if (value.startsWith("="))
        {
            return "=";
        }

        return "";
    }
    
    /**
     * Builds one condition and appends its bind value to params. For % the trailing character is
     * cut off; otherwise the operator's length is cut from the front. So *abc gives LIKE ? with
     * %abc, abc* gives LIKE ? with abc%, >=10 gives >= ? with 10, and abc gives = ? with abc.
     */
    private static String mapFilterValueToQueryComponent(String field, String value, List<String> params)
    {
        String operator = getFilterTermOperator(value);
        String literal = ("%".equals(operator)) ? value.substring(0, (value.length() - 1)) : value.substring(operator.length());

        StringBuilder sb = new StringBuilder(field).append(" ");

        if ("*".equals(operator) || "%".equals(operator))
        {
            sb.append("LIKE ?");
            params.add((("*".equals(operator)) ? "%" + literal : literal + "%"));
        }
        else
        {
            sb.append(("".equals(operator)) ? "=" : operator).append(" ");
            sb.append("?");
            params.add(literal);
        }

        return sb.toString();
    }
    
    /*
     * This method will return the value of the config property which determines the agent loading behavior.
     * 
     * oracle.sysman.core.extensibility.ui.model.loadAgentInfo=false means dont load agent
     */
    public static boolean getLoadAgentInfoProperty()
    {
        ConfigManager mgr = ConfigManager.getInstance();
        // Read from the EM configuration with true as the default, so agent info loads unless the
        // property is set to false.
        return mgr.getBooleanProperty("oracle.sysman.core.extensibility.ui.model.loadAgentInfo", true);
    }
    
    public static void setLoadAgentInfoProperty(String boolValue)
    {
        ConfigManager mgr = ConfigManager.getInstance();
        // Stores the text as given; getLoadAgentInfoProperty reads it back as a boolean.
        mgr.setProperty("oracle.sysman.core.extensibility.ui.model.loadAgentInfo", boolValue);
    }
    
    /**
     * This method is used in order to get property to show DBA user instead of SYS.
     */
    public static boolean getPDBAdminUserEnabledProperty()
    {
        // Delegates to PDBAUtils. When it is true, the admin user replaces SYS in the credential
        // header and in validateNamedCredentials.
        return PDBAUtils.getPDBAdminUserEnabledProperty();
    }
    
    /**
     * Returns error text rather than a boolean: null means no error was reported, and a failure
     * while reading the credential returns its exception message.
     */
    public static String isLCMAdminUser(EMCredsSegmentBean credsSegmentBean, Connection connection)
    {
        try
        {
            EMCredential emCredential = credsSegmentBean.getCredentialReference().getCredential();
            String userName = emCredential.getTargetUsername();
            
            // The validation call throws when the user is not a valid admin, and that message is
            // returned. A SQL failure is logged and also returns null.
            EMPluginDeploymentUtil.isDBAdminUserValid(userName, connection, s_log);
                
            return null;
        }
        catch (SQLException e)
        {
            s_log.warning("Could not validate admin user on repository: " + e.getMessage(), e);
            return null;
        }
        catch (Exception e)
        {
            return e.getMessage();
        }
    }
}
