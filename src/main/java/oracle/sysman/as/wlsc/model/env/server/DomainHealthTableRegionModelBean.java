/*
 * Builds the health view for a WebLogic domain, server or cluster target: a table of per-subsystem
 * health rows plus pie-chart data sets for the same page. initializeData wraps the edit and
 * runtime MBean connections in BulkMBeanServerConnection and stores them in the model context. It
 * then runs _initializeHealthData, _initializePieData and _initializeSubsystemPieData in that
 * order, because both pie builders read the row list the first step stores in _monitorHealthList.
 * Each pie is kept as three index-aligned lists (slice data, colors, key strings), so a clicked
 * slice index maps back to its key through the *ByRowIndex methods. The menu context of the region
 * decides which pies, titles and help topic apply.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.HealthStateBean;
import oracle.sysman.as.wlsc.model.cvo.ServerStatus;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerHealthStateBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.HealthUtils;
import oracle.sysman.as.wlsc.model.utils.JMXHealthUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.GraphConstants;

import weblogic.health.HealthState;
import weblogic.management.jmx.MBeanServerInvocationHandler;
import weblogic.management.runtime.ServerLifeCycleRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * DomainHealthTableRegionModelBean - view model bean for the domain, server and cluster health region
 */
public class DomainHealthTableRegionModelBean extends BaseRegionModelBean
{
    /**
     * Stores the refresh time string that getRefreshTime hands back; nothing is parsed or checked
     * here.
     */
    @Override
    public void setRefreshTime(String refreshTime) {
        this._refreshTime = refreshTime;
    }
    
    // logger
    private static final Logger                     s_log                                    =
    Logger.getLogger(DomainHealthTableRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
    // view keys
    public static final String VIEW_KEY_TABLE_MODEL                   =
    // table model view key
    "view_key_DomainHealthTableRegionModelBean_table_model";
    /**
     * Expression path of this bean in page-flow scope; the key is the package and class name with
     * the dots replaced by underscores.
     */
    public static final String BEAN_NAME                              =
    // bean name
    "pageFlowScope.oracle_sysman_as_wlsc_model_env_server_DomainHealthTableRegionModelBean";
    
    // Enable only when tracing of JMX connection is needed to know the number of remote calls made etc.
    private boolean _bulkConnProfiling = false;
    
    /**
     * Tab names stored on rows through setDisclosedTab. JMS rows get JMS and thread pool rows get
     * THREAD. Both kinds of row link to the same server monitoring page, so the tab value is what
     * tells the page which section to open.
     */
    public static final String JMS = "JMS";
    public static final String THREAD = "Thread";
    
    /**
     * Created by initializeData on its first run only and reused by later runs; passed to
     * ConsoleUtils.getServerLink for every row built.
     */
    private EMTargetManager _emTargetManager;
    
    /**
     * Bulk wrappers around the runtime and edit connections. initializeData creates them and
     * installs them in the model context; _prefetch reassigns them from the context when the
     * context holds bulk instances, and the server proxies are built over bulkRuntimeConn.
     */
    BulkMBeanServerConnection bulkRuntimeConn = null;
    BulkMBeanServerConnection bulkEditConn = null;
    /**
     * Set by initializeData and read by _initializeHealthData, _initializePieData and
     * isServerFromCluster, so those methods rely on initializeData having run first.
     */
    WLSModelContext modelContext = null;
    /**
     * Cached server configuration wrappers shared by several methods. Domain branches fill it only
     * when it is null, cluster branches overwrite it with the filtered subset, and the server
     * branch overwrites it with one entry, so a later reader sees whatever the last branch left.
     * initializeData clears it before each rebuild.
     */
    WLSMBeanWrapper[] serverMBeans = null;
    
    /**
     * Backing field of getRefreshTime and setRefreshTime.
     */
    private String _refreshTime;
    
    /**
     * Captured from getDomainVersion at the start of each initializeData run, before the
     * superclass initialization.
     */
    private String _wlsDomainVersion;
    
    // Private member that holds the collection returned from get collection method 
    private List<ConsoleValueObject> _monitorHealthList;
    
    /**
     * The following lists save the information for pie on dashboard.
     * 
     * _healthPieData contains <subsystems, health, count> tuples for pie data.
     * _healthPieColors contains the color for slice
     */
    protected List<Object[]> _healthPieData;
    /**
     * Index-aligned with _healthPieData: entry i is the color of slice i.
     */
    protected List<Color> _healthPieColors;
    /**
     * Key string of each slice of the main pie at the same index as _healthPieData. In domain and
     * cluster contexts it is a health key from HEALTH_PIE_COLOR_MAP; in a single-server view it is
     * the localized subsystem name. getHealthStringByRowIndex reads it.
     */
    protected List<String> _healthList;
    
    /**
     * Application health pie. Like the nine other subsystem groups below, its data, color and key
     * lists stay index-aligned and are rebuilt together by _initilaizePieList and
     * _populatePieData.
     */
    protected List<Object[]> _appPieData;
    protected List<Color> _appPieColors;
    protected List<String> _appList;
    
    protected List<Object[]> _jmsPieData;
    protected List<Color> _jmsPieColors;
    protected List<String> _jmsList;
    
    /**
     * Cluster health pie; getClusterPieRender decides whether the page shows it.
     */
    protected List<Object[]> _clusterPieData;
    protected List<Color> _clusterPieColors;
    protected List<String> _clusterList;
    
    protected List<Object[]> _jservicePieData;
    protected List<Color> _jservicePieColors;
    protected List<String> _jserviceList;
    
    /**
     * JMS server pie, separate from the JMS group above: rows typed as JMSServerRuntime are
     * counted here, rows typed as JMSRuntime in the _jms lists.
     */
    protected List<Object[]> _jmsServerPieData;
    protected List<Color> _jmsServerPieColors;
    protected List<String> _jmsServerList;
    
    protected List<Object[]> _jtaPieData;
    protected List<Color> _jtaPieColors;
    protected List<String> _jtaList;
    
    protected List<Object[]> _pstorePieData;
    protected List<Color> _pstorePieColors;
    protected List<String> _pstoreList;
    
    protected List<Object[]> _safPieData;
    protected List<Color> _safPieColors;
    protected List<String> _safList;
    
    /**
     * Counts rows of type ServerRuntime by their subsystem health. This differs from
     * _healthPieData, which counts the integrated health of each server.
     */
    protected List<Object[]> _serverPieData;
    protected List<Color> _serverPieColors;
    protected List<String> _serverList;
    
    protected List<Object[]> _tpoolPieData;
    protected List<Color> _tpoolPieColors;
    protected List<String> _tpoolList;
    
    /**
     * Return the region refresh time
     * 
     * @returns returns the refresh time.
     */
    @Override
    public String getRefreshTime() {
        return this._refreshTime;
    }
    
    /**
     * Returns the bare suffix text; getSubPbText and getSubHealthPbText append it to their titles
     * outside the server-environment context.
     */
    public String getSubPBText() {
        return _subPBText;
    }
    
    /*
     * Used to tag health types
     */
    public enum Type
    {
        /**
         * Constant names are compared, ignoring case, with HealthState.getMBeanType() through
         * toString(), so each name has to spell an MBean type exactly apart from case.
         */
        JMSRuntime
        , SAFRuntime
        , ApplicationRuntime
        , JDBCServiceRuntime
        , JTARuntime
        , PersistentStoreRuntime
        , ServerRuntime
        , ThreadPoolRuntime
        , JMSServerRuntime
        , ClusterRuntime
    }
    
    
    /**
     * Suffix shown after the subsystem pie titles. It starts as the localized all-servers title
     * and is replaced through updateSubPbText.
     */
    protected String _subPBText = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                                   "servers.all.title");
    /**
     * Last cluster-membership answer; true until getClusterPieRender or updateClusterPieRender
     * sets it.
     */
    protected boolean _clusterPieRender = true;
    
    /*
     * Constants used to identify row type
     */
    public static final int APPLICATION_CONST = 11;
    /**
     * In this class the row-type codes 11 through 21 serve as the first column of
     * SERVER_SUBSYS_COLOR_MAP. Lookups in that table match on the localized name built from the
     * third column, not on these codes.
     */
    public static final int CLUSTER_CONST = 12;
    public static final int JDBCSERVICE_CONST = 13;
    public static final int JMS_CONST = 14;
    public static final int JMSSERVER_CONST = 15;
    public static final int JTA_CONST = 16;
    public static final int PERSISTENTSTORE_CONST = 17;
    public static final int SAF_CONST = 18;
    public static final int SERVER_CONST = 19;
    public static final int THREADPOOL_CONST = 20;
    /**
     * UNKNW keys the last SERVER_SUBSYS_COLOR_MAP row, which _getServerSubsysPieDefEntry returns
     * when no localized subsystem name matches.
     */
    public static final int UNKNW = 21;
    
    /**
     * Colors for this graph displayed in the same order of pies in this constant.
     */
    private static final Object[][] HEALTH_PIE_COLOR_MAP =
        { { Integer.toString(HealthState.HEALTH_CRITICAL), GraphConstants.STATE_COLOR_ERROR, "core.server.servermonitoringhealth.critical" },
          { Integer.toString(HealthState.HEALTH_FAILED), GraphConstants.STATE_COLOR_DOWN, "core.server.servermonitoringhealth.failed" },
          { Integer.toString(HealthState.HEALTH_OK), GraphConstants.STATE_COLOR_UP, "core.server.servermonitoringhealth.ok" },
          { Integer.toString(HealthState.HEALTH_OVERLOADED), GraphConstants.STATE_COLOR_UNREACHABLE, "core.server.servermonitoringhealth.overloaded" },
          { Integer.toString(HealthState.HEALTH_WARN), GraphConstants.STATE_COLOR_WARNING, "core.server.servermonitoringhealth.warning" },
          { Integer.toString(6), GraphConstants.STATE_COLOR_UNKNOWN, "core.server.servermonitoringhealth.unknown" }
      }; 
    
    /**
     * Same three columns as HEALTH_PIE_COLOR_MAP (code as string, color, message key), here one
     * row per row type. It colors the per-server subsystem pie built by updatePieDataForServer.
     * Its last row has to stay the unknown entry, because the lookup falls back to the last row.
     */
    private static final Object[][] SERVER_SUBSYS_COLOR_MAP =
        { { Integer.toString(APPLICATION_CONST), GraphConstants.STATE_COLOR_ERROR, "server.domainhealth.application" },
          { Integer.toString(CLUSTER_CONST), GraphConstants.STATE_COLOR_DOWN, "server.domainhealth.cluster" },
          { Integer.toString(JDBCSERVICE_CONST), GraphConstants.STATE_COLOR_UP, "server.domainhealth.jdbcservice" },
          { Integer.toString(JMS_CONST), GraphConstants.STATE_COLOR_UNREACHABLE, "server.domainhealth.jms" },
          { Integer.toString(JMSSERVER_CONST), GraphConstants.STATE_COLOR_WARNING, "server.domainhealth.jmsserver" },
          { Integer.toString(JTA_CONST), GraphConstants.STATE_COLOR_UNREACHABLE, "server.domainhealth.jta" },
          { Integer.toString(PERSISTENTSTORE_CONST), GraphConstants.CRITICAL_THRESHOLD_COLOR, "server.domainhealth.persistentstore" },
          { Integer.toString(SAF_CONST), GraphConstants.STATE_COLOR_STATUSPENDING, "server.domainhealth.saf" },
          { Integer.toString(SERVER_CONST), GraphConstants.GRID_COLOR, "server.domainhealth.server" },
          { Integer.toString(THREADPOOL_CONST), GraphConstants.CRITICAL_BAND_COLOR, "server.domainhealth.threadpool" },
          { Integer.toString(UNKNW), GraphConstants.STATE_COLOR_UNKNOWN, "servers.status.unknown" }
      };
    
    /*
     * Map of server lifecycle states to the display strings used in table
     */
    private static Map<String, String> _getStateDisplayMap() {
        // Keys are lifecycle states spelled with a leading capital and the rest lower case, the
        // form _initializeHealthData produces before the lookup: RUNNING becomes Running and
        // FORCE_SHUTTING_DOWN becomes Force_shutting_down. A new map is built on every call, and a
        // state not listed here maps to null.
        Map<String, String> _stateMap = new HashMap<String, String>();
        _stateMap.put("Running",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.running"));
        _stateMap.put("Shutdown",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.shutdown"));
        _stateMap.put("Starting",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.starting"));
        _stateMap.put("Standby",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.standby"));
        _stateMap.put("Admin",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.admin"));
        _stateMap.put("Suspending",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.suspending"));
        _stateMap.put("Resuming",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.resuming"));
        _stateMap.put("Failed",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.failed"));
        _stateMap.put("Unknown",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.unknown"));
        _stateMap.put("Discovered",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.discovered"));
        _stateMap.put("Activate_later",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.activate.later"));
        _stateMap.put("Failed_migratable",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.failed.migratable"));
        _stateMap.put("Failed_not_restartable",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.failed.not.restartable"));
        _stateMap.put("Failed_restarting",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.failed.restarting"));
        _stateMap.put("Force_shutting_down",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.force.shutting.down"));
        _stateMap.put("Force_suspending",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.force.suspending"));
        _stateMap.put("Shutdown_in_process",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.shutdown.inprocess"));
        _stateMap.put("Shutdown_pending",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.shutdown.pending"));
        _stateMap.put("Shutting_down",
                      MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.shuttingdown"));
        return _stateMap;
    }
    
    /**
     * Look up legal color definition entry for given threshold.
     * 
     * @param health health value defined in <code>weblogic.health.HealthState</code>
     * @return Corresponding definition entry Not <code>null</code>
     */
    private Object[] _getHealthPieDefEntry(String health) {
        // Linear scan over HEALTH_PIE_COLOR_MAP, whose rows hold the health value as a string, the
        // slice color and a message key, in that order. The match is exact. The key "6" matches
        // the last row directly; any other unmatched value, or null, reaches that same row through
        // the fallback below, so callers always get a three-element row.
        for (int i = 0; i < HEALTH_PIE_COLOR_MAP.length; i++) {
            if (health != null && health.equals(HEALTH_PIE_COLOR_MAP[i][0])) {
                return HEALTH_PIE_COLOR_MAP[i];
            }
        }
        
        // Falls back to the last (unknown) entry
        return HEALTH_PIE_COLOR_MAP[HEALTH_PIE_COLOR_MAP.length - 1];
    }
    
    /**
     * Look up legal color definition entry for given subsystem.
     * 
     * @param type localized subsystem type
     * @return Corresponding definition entry Not <code>null</code>
     */
    private Object[] _getServerSubsysPieDefEntry(String type) {
        // Each pass resolves the row's message key through the server message bundle and compares
        // it, ignoring case, with the given type. Callers pass the localized type stored on a
        // health row, so a match depends on both sides coming from the same bundle and locale.
        for (int i = 0; i < SERVER_SUBSYS_COLOR_MAP.length; i++) {
            if (type != null &&
                type.equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                                       SERVER_SUBSYS_COLOR_MAP[i][2].toString()))) {
                return SERVER_SUBSYS_COLOR_MAP[i];
            }
        }
        
        // Falls back to the last (unknown) entry
        return SERVER_SUBSYS_COLOR_MAP[SERVER_SUBSYS_COLOR_MAP.length - 1];
    }
    
    /**
     * Get the health color datas for the pie on dashboard.
     * 
     * @return health color data
     */
    public List<Color> getHealthPieColor() {
        // Colors of the main health pie, index-aligned with getHealthPieData. Each rebuild assigns
        // a new list rather than clearing this one, so a caller holding the old reference keeps
        // the old colors; the getters below behave the same for their groups.
        return _healthPieColors;
    }
    
    /**
     * Like the other subsystem getters, returns the current list reference, which is null until
     * the first subsystem pie build.
     */
    public List<Color> getAppPieColor() {
        return _appPieColors;
    }
    
    public List<Color> getJmsPieColor() {
        return _jmsPieColors;
    }
    
    public List<Color> getClusterPieColor() {
        return _clusterPieColors;
    }
    
    public List<Color> getJservicePieColor() {
        return _jservicePieColors;
    }
    
    public List<Color> getJmsServerPieColor() {
        return _jmsServerPieColors;
    }
    
    public List<Color> getJtaPieColor() {
        return _jtaPieColors;
    }
    
    public List<Color> getPstorePieColor() {
        return _pstorePieColors;
    }
    
    public List<Color> getSafPieColor() {
        return _safPieColors;
    }
    
    public List<Color> getServerPieColor() {
        return _serverPieColors;
    }
    
    public List<Color> getTpoolPieColor() {
        return _tpoolPieColors;
    }
    
    public void refreshPieData() {
        // Recomputes only the main health pie from the current server state; the table rows and
        // the ten subsystem pies are left as they are.
        _initializePieData();
    }
    
    /**
     * Specifies which columns of the table or tree-table are to be searched
     * for exact matches in additional to case-insensitive partial matches.
     * Any column that contains only images must be added to the set
     * returned by this method.
     * If i18n is required, return a set of column accessor,
     * or return a set of column indices. Any object that has a correct
     * equals and hashCode method can be used.
     * Usually a String set is used, like the following:<br/>
     * <br/>
     * <code> <pre>
     *  final Set<String> set = new HashSet<String>();
     *  Collections.addAll(set, "myAccessor1", "myAccessor2");
     *  return set;
     * </pre></code>
     * @return set of exact match sensitive columns
     */
    @Override
    public Set<String> getExactSearchColumns() {
        // The names are row property accessors; these columns are matched exactly in searches, in
        // addition to the partial matching.
        final Set<String> columns = new HashSet<String>();
        columns.add("health");
        columns.add("serverStatus");
        columns.add("serverState");
        columns.add("serverHealth");
        columns.add("type");
        return columns;
    }
    
    /**
     * 
     * @return true if the menu context is domain-environment
     * or cluster-environment
     */
    public boolean getDropDownRender() {

        // True in the domain and cluster environment menus, compared ignoring case. False whenever
        // the region context or its menu context is null.
        if (getRegionContext() != null && getRegionContext().getMenuContext() != null &&
            (getRegionContext().getMenuContext().equalsIgnoreCase ("DOMAIN-ENVIRONMENT") || getRegionContext().getMenuContext().equalsIgnoreCase("CLUSTER-ENVIRONMENT"))){
            return true;
        }
        return false;
    }
    
    /**
     * 
     * @return true if the menu context is domain-environment
     */
    public boolean getDmnTextRender() {

        // Uses the same null checks as getDropDownRender; true only for the domain environment
        // menu.
        if (getRegionContext() != null && getRegionContext().getMenuContext() != null &&
            getRegionContext().getMenuContext().equalsIgnoreCase ("DOMAIN-ENVIRONMENT")) {
            return true;
        }
        return false;
    }
    
    /**
     * 
     * @return true if the menu context is server-environment
     */
    public boolean getSrvTextRender() {

        // Uses the same null checks; true only for the server environment menu.
        if (getRegionContext() != null && getRegionContext().getMenuContext() != null &&
            getRegionContext().getMenuContext().equalsIgnoreCase ("SERVER-ENVIRONMENT")) {
            return true;
        }
        return false;
    }
    
    /**
     * 
     * @return true if the menu context is cluster-environment
     */
    public boolean getClstTextRender() {

        // Uses the same null checks; true only for the cluster environment menu.
        if (getRegionContext() != null && getRegionContext().getMenuContext() != null &&
            getRegionContext().getMenuContext().equalsIgnoreCase ("CLUSTER-ENVIRONMENT")) {
            return true;
        }
        return false;
    }
    
    /**
     * 
     * @return pb text, the server title in server-environment,
     * otherwise the servers title
     */
    public String getPbText() {

        // Singular server title in the server-environment context, plural title everywhere else,
        // including when no context is set.
        if (getRegionContext() != null && getRegionContext().getMenuContext() != null &&
            getRegionContext().getMenuContext().equalsIgnoreCase ("SERVER-ENVIRONMENT")) {
            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                    "server.title");
        }

        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                "servers.title");
    }
    
    /**
     * 
     * @return false if target is server and dont belong to cluster
     * & menu context is server-environment
     */
    public boolean getClusterPieRender() {

        // In the server-environment context the check runs again on every call. The last
        // "/"-separated token of _targetName is taken as the server name, so /farm/dom1/ms1 gives
        // ms1, and the answer overwrites _clusterPieRender. In other contexts the stored value is
        // returned unchanged.
        if (getRegionContext() != null && getRegionContext().getMenuContext() != null &&
            getRegionContext().getMenuContext().equalsIgnoreCase ("SERVER-ENVIRONMENT")) {
            
            // StringTokenizer skips empty tokens, so a leading or doubled slash never yields an
            // empty last token; with no tokens at all, targetName stays null.
            StringTokenizer st = new StringTokenizer(_targetName, "/");
            String targetName = null;
            while (st.hasMoreTokens()) {
                targetName = st.nextToken();
            }
            
            // isServerFromCluster answers false on any lookup failure, which also hides the
            // cluster pie.
            _clusterPieRender = isServerFromCluster(targetName);
            return _clusterPieRender;
        }
        return _clusterPieRender;
    }
    
    /**
     * Update clusterPieRender property
     * @param visible
     */
    public void updateClusterPieRender(boolean visible){
        // Sets the value getClusterPieRender returns outside the server-environment context;
        // inside it, the next call replaces this value.
        _clusterPieRender = visible;
    }
    
    /**
     * 
     * @return pb text for subsystems pie's in s-e page
     */
    public String getSubPbText() {

        String targetName = null;
        
        // In the server-environment context only the localized title is returned. Elsewhere " : "
        // and the current _subPBText are appended, giving for example "<subsystems title> : <all
        // servers title>" until updateSubPbText changes the suffix.
        if (getRegionContext() != null && getRegionContext().getMenuContext() != null &&
            getRegionContext().getMenuContext().equalsIgnoreCase ("SERVER-ENVIRONMENT")) {
            StringTokenizer st = new StringTokenizer(_targetName, "/");
            
            while (st.hasMoreTokens()) {
                targetName = st.nextToken();
            }
            
            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                    "server.subsystems.title");
        }

        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                "server.subsystems.title") + " : " + _subPBText;
    }
    
    /**
     * 
     * @return pb text for subsystems health pie's in s-e page
     */
    public String getSubHealthPbText() {

        String targetName = null;
        
        // Splits on context the same way as getSubPbText, using the subsystem health title key.
        if (getRegionContext() != null && getRegionContext().getMenuContext() != null &&
            getRegionContext().getMenuContext().equalsIgnoreCase ("SERVER-ENVIRONMENT")) {
            StringTokenizer st = new StringTokenizer(_targetName, "/");
            
            while (st.hasMoreTokens()) {
                targetName = st.nextToken();
            }
            
            return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                    "server.subsystem.health");
        }

        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                "server.subsystem.health") + " : " + _subPBText;
    }
    
    /**
     * Update the pb text for subsystems pie's in s-e page
     * @param text
     */
    public void updateSubPbText(String text) {
        // The new text shows in both subsystem pie titles outside the server-environment context
        // from the next read on.
        _subPBText = text;
    }
    
    /**
     * @see oracle.sysman.as.wlsc.model.BaseRegionModelBean#initializeData()
     */
    @Override
    public void initializeData() {
        // An exception in any step below skips the remaining steps and is only logged. Fields set
        // before the failure keep their new values, and the rest keep their old ones.
        try {
            _wlsDomainVersion = getDomainVersion();
            super.initializeData();

            
            // The connections are wrapped and installed in the model context before any data is
            // read. _prefetch takes them back from the context and prefetches only when they are
            // BulkMBeanServerConnection instances, so this installation has to come before
            // _initializeHealthData.
            bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
            bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
            modelContext = getWLSModelContext();
            
            // setting bulkeditconn and bulkRuntimeConn in modelContext
            modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
            modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
            
            // The target manager is kept across repeated initializeData calls.
            if ( _emTargetManager == null){
                _emTargetManager = new EMTargetManager();
            }
            
            // Clearing the cache makes the domain and cluster branches reload the server list from
            // the domain MBean instead of reusing one narrowed for an earlier target. The table
            // rows are then built before both pie builders, because those read _monitorHealthList.
            serverMBeans = null;
            
            // Get the monitor health list
            _initializeHealthData();
            
            //initialize Pie Data for DomainEnvironmment page
            _initializePieData();
            
            //Initialize Subsystem Pie Data for SystemEnvironment pages
            _initializeSubsystemPieData();

           // Profile reports are logged only when _bulkConnProfiling is on and FINEST logging is
           // enabled; _prefetch passes the same flag to setDoProfiling on each connection.
           if (_bulkConnProfiling && s_log.isLoggable(Level.FINEST)) {
                    // The casts assume the context still holds the bulk connections installed
                    // above.
                    String report =
                        ((BulkMBeanServerConnection)modelContext.getDomainEditMBeanServerConnection()).getProfileReport();
                    s_log.finest(report);

                    String report2 =
                        ((BulkMBeanServerConnection)modelContext.getDomainRuntimeMBeanServerConnection()).getProfileReport();
                    s_log.finest(report2);
                }
            
        } catch (Exception e) {
            if (s_log.isLoggable(Level.WARNING)) {
                s_log.warning("Exception while initializing the data : ", e);
            }
        }
    }

    /*
     * Return collection of rows after the ms data is retrieved
     * @See oracle.sysman.as.wlsc.model.BaseRegionModelBean.getCollection()
     *
     */
    @Override
    public List<ConsoleValueObject> getCollection() throws Exception {
        // Load the data for the first time only
        if (_monitorHealthList == null) {
            // Rows are built only while no list exists yet. _initializeHealthData catches its own
            // failures and leaves _monitorHealthList untouched, so after a failed first load this
            // returns null and the next call tries the build again.
            try {
                _initializeHealthData();
            } catch (Exception e) {
                if (s_log.isLoggable(Level.WARNING)) {
                    s_log.warning("Exception occurred while getting the health table.", e);
                }
            }
        }
        // Returns the shared list itself; the same reference is kept until a successful rebuild
        // replaces it.
        return _monitorHealthList;

    }

    /**
     * Runtime proxies keyed by server name, filled by _prefetch from the Name key of each
     * ServerRuntime object name. _initializeHealthData treats a server with no entry as a server
     * without runtime data and gives it a placeholder row.
     */
    Map<String, weblogic.management.runtime.ServerRuntimeMBean> serverRuntimeMBeans = new HashMap<String, weblogic.management.runtime.ServerRuntimeMBean>();
    /**
     * Lifecycle runtime proxies keyed the same way. When a server has no entry, its rows show the
     * localized unknown state.
     */
    Map<String, weblogic.management.runtime.ServerLifeCycleRuntimeMBean> serverLifeCycleRuntimes =
        new HashMap<String, weblogic.management.runtime.ServerLifeCycleRuntimeMBean>();

    /**
     * Fetch bulk attributes.
     * 
     * @param context
     * @param adminServerName
     */
    protected void _prefetch(WLSModelContext context, String adminServerName) throws Exception {
        // Attributes are prefetched only on connections that are BulkMBeanServerConnection
        // instances. With plain connections nothing is fetched and both maps keep their previous
        // contents; while those are still empty, every server gets the placeholder row.
        MBeanServerConnection eConn = context.getDomainEditMBeanServerConnection();
        MBeanServerConnection rConn = context.getDomainRuntimeMBeanServerConnection();
        
        if (eConn instanceof BulkMBeanServerConnection) {
            bulkEditConn = (BulkMBeanServerConnection)eConn;
            // Profiling is switched on or off per connection by the class flag.
            bulkEditConn.setDoProfiling(_bulkConnProfiling);
            
            // Domain.AdminServerName
            String[] attrDomain = { "AdminServerName" };
            // Patterns ending in ",*" cover every MBean with the given key properties. The
            // Location=adminServerName patterns further down narrow the runtime queries to MBeans
            // that the admin server hosts.
            bulkEditConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);
            
            // EditService.DomainConfiguration
            String[] attrEditServiceMBean = { "DomainConfiguration" };
            bulkEditConn.prefetch(new ObjectName("com.bea:" + "Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean"),
                                  attrEditServiceMBean);
        }
        
        if (rConn instanceof BulkMBeanServerConnection) {
            bulkRuntimeConn = (BulkMBeanServerConnection)rConn;
            bulkRuntimeConn.setDoProfiling(_bulkConnProfiling);
            
            // Server.Cluster
            String[] attrServer = { "Cluster" };
            bulkRuntimeConn.prefetch(new ObjectName("com.bea:" + "Type=Server," + "Location=" + adminServerName + ",*"), attrServer);
            
            // Cluster.Name
            String[] attrCluster = { "Name" };
            bulkRuntimeConn.prefetch(new ObjectName("com.bea:" + "Type=Cluster," + "Location=" + adminServerName + ",*"),
                                     attrCluster);

            // Domain.Servers
            String[] attrDomainRuntime = { "Servers" };
            bulkRuntimeConn.prefetch(new ObjectName("com.bea:" + "Type=Domain," + "Location=" + adminServerName + ",*"),
                                     attrDomainRuntime);
            
            // AppDeployment.ApplicationName
            String[] attrapp = { "ApplicationName" };
            bulkRuntimeConn.prefetch(new ObjectName("com.bea:" + "Type=AppDeployment," + "Location=" + adminServerName + ",*"),
                                     attrapp);

            //Prefetching all wanted attributes of ServerRuntime and starting to collect in maps
            String[] attrServerRuntime = { "HealthState", "Name", "SubsystemHealthStates"};
            // Only this result and the ServerLifeCycleRuntime result below are kept. Each returned
            // map carries the MBean's object name under "Result:ObjectName", which the loops below
            // read to build proxies.
            Map<String,Object>[] svrRTData = bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"),attrServerRuntime);
            
            //Prefetching all wanted attributes of ServerLifeCycleRuntime and starting to collect in maps
            String[] attrServerLifeCycleRuntime = { "State"};
            Map<String,Object>[] svrLifecycleRTData = bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=ServerLifeCycleRuntime,*"),attrServerLifeCycleRuntime );
            

            //Prefetching all wanted attributes of DomainRuntime and starting to collect in maps
            String[] attrRuntimeDomain = { "InternalAppDeployments", "Servers"};
            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Type=Domain,Location="+adminServerName+",*"), attrRuntimeDomain);

            //Prefetching all wanted attributes of DomainRuntimeService and starting to collect in maps
            String[] attrDomainRuntimeService = { "DomainRuntime"};
            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean"), attrDomainRuntimeService);
            
            //Prefetching all wanted attributes of RuntimeService and starting to collect in maps
            // RuntimeService.DomainConfiguration
            String[] attrRuntimeService = { "DomainConfiguration" };
            bulkRuntimeConn.prefetch(new ObjectName("com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean,Location="+adminServerName),attrRuntimeService);
            
            // populate the maps
            serverRuntimeMBeans = new HashMap<String, weblogic.management.runtime.ServerRuntimeMBean>();
            for (int i=0; i<svrRTData.length; i++){
                ObjectName oName = (ObjectName)svrRTData[i].get("Result:ObjectName");
                String svrName = oName.getKeyProperty("Name");
                // The proxy is built over bulkRuntimeConn, so later attribute reads on it go
                // through the connection the prefetch ran on. If two object names carry the same
                // Name, the later proxy replaces the earlier one.
                serverRuntimeMBeans.put(svrName, (weblogic.management.runtime.ServerRuntimeMBean)MBeanServerInvocationHandler.newProxyInstance(bulkRuntimeConn, oName));
            }
            // populate the maps
            serverLifeCycleRuntimes = new HashMap<String, weblogic.management.runtime.ServerLifeCycleRuntimeMBean>();
            for (int i=0; i<svrLifecycleRTData.length; i++){
                // Same pattern for lifecycle runtimes, keyed by the Name key property.
                ObjectName oName = (ObjectName)svrLifecycleRTData[i].get("Result:ObjectName");
                String svrName = oName.getKeyProperty("Name");
                serverLifeCycleRuntimes.put(svrName, (weblogic.management.runtime.ServerLifeCycleRuntimeMBean)MBeanServerInvocationHandler.newProxyInstance(bulkRuntimeConn, oName));
            }
            
        }
    }

    /**
     * Gets the list of health state objects for the selected target and fills the data in each health bean
     * into _monitorHealthList
     */
    public void _initializeHealthData() throws Exception {

        HealthState healthState = null;
        WLSMBeanWrapper sMBean = null;
        String targetName = null;
        Handle handle = null;
        String farmBase = null;
        String domain = null;
        // Start time for the FINE timing message written once all rows are built.
        long start = System.currentTimeMillis(); // check time taken for the below code to execute
        // Rows collect here and reach _monitorHealthList only after every server is processed, so
        // a failure part way through leaves the previous list in place.
        List<ConsoleValueObject> hList = new ArrayList<ConsoleValueObject>();

        try {
            
            // The admin server name comes from the modelContext field set by initializeData, while
            // context is fetched again here; both are passed on to helpers below.
            String adminServerName = JMXMBeanUtils.getAdminServerName(modelContext);
            
            WLSModelContext context = getWLSModelContext();
            
            // Prefetch all attributes at once
            _prefetch(context,adminServerName);
            
       
            // _targetName is "/"-separated: the first token is the farm, the second the domain
            // and, for server and cluster targets, the third the server or cluster name. For
            // /farm1/dom1/ms1, serverTargetName becomes /farm1/dom1/ and targetName becomes ms1.
            // Fewer tokens throw NoSuchElementException, which the catch at the end of this method
            // logs.
            StringTokenizer st = new StringTokenizer(_targetName, "/");
            farmBase = st.nextToken();
            domain = st.nextToken();

            String state = null;
            // Prefix of each row's subsystem target name; the server, cluster or application name
            // is appended to it.
            String serverTargetName = "/"+farmBase+"/"+domain+"/";
        //If the target is domain, then look up for all the wrapper mbeans for servers
        if ("weblogic_domain".equalsIgnoreCase (_targetType)) {
            // Get the list of servers from domain config mbean
            if (serverMBeans == null) {
                    // A domain target reuses the cached server list when one exists.
                    serverMBeans =
                            JMXMBeanUtils.getDomainMBeanOnAdminServer(modelContext).getAttributeMBeanArray("Servers");
                }
        }
        //If the target is server, then look only for the selected wrapper server mbean
        else if ("weblogic_j2eeserver".equalsIgnoreCase (_targetType)) {
                // A server target looks up only the named server through the lookupServer
                // operation of the domain MBean on the admin server.
                targetName = st.nextToken();

                // retrieve the server bean
                sMBean = JMXMBeanUtils.getDomainMBeanOnAdminServer(modelContext).invokeOperationMBean("lookupServer",targetName);

                // handle to retrieve the server runtime mbean
                handle = new JMXHandle(sMBean.getObjectName());

                // now create a collection of servers and add the server found for use.
                serverMBeans = new WLSMBeanWrapper[1];
                // The one-entry array replaces any cached list, so later readers of serverMBeans
                // see only this server.
                serverMBeans[0] = sMBean;
            }
        //If the target is cluster, then look for the wrapper mbeans for servers that are present in the selected cluster
        else if ("weblogic_cluster".equalsIgnoreCase (_targetType)) {
                // A cluster target keeps the servers whose Cluster attribute has a name equal to
                // the target name, ignoring case; servers without a cluster drop out.
                List<WLSMBeanWrapper> clustServers = new ArrayList<WLSMBeanWrapper>();
                targetName = st.nextToken();

                if (serverMBeans == null) {
                    serverMBeans =
                            JMXMBeanUtils.getDomainMBeanOnAdminServer(modelContext).getAttributeMBeanArray("Servers");
                }

                // loop through all servers and find servers in the cluster and add them
                for (WLSMBeanWrapper mBean: serverMBeans) {
                                WLSMBeanWrapper cluster = mBean.getAttributeMBean("Cluster");
                                if (cluster!=null && cluster.getName() != null && cluster.getName().equalsIgnoreCase(targetName)){
                                    clustServers.add(mBean);
                                }
                            }
                // The filtered array replaces the cache, so a later domain-context call that finds
                // serverMBeans non-null works with this subset until initializeData clears it.
                serverMBeans = new WLSMBeanWrapper[clustServers.size()];
                serverMBeans = clustServers.toArray(new WLSMBeanWrapper[clustServers.size()]);
                
                }
        
        //Get the server runtime mbean for every server and prepare health state wrappers for each row item accordingly
        ServerStatus sStatus = new ServerStatus(serverMBeans, null);
        // For a target type other than domain, server or cluster, serverMBeans is used as earlier
        // calls left it. Status is computed per server from one ServerStatus built over the whole
        // selected array.
        int serverStatus ;
            for (WLSMBeanWrapper serverMBean: serverMBeans) {
                
                // Prefetched proxies are looked up by configured server name; a configured server
                // without a ServerRuntime entry takes the placeholder branch further down.
                String serverName = serverMBean.getName();
                ServerRuntimeMBean serverRuntimeMBean = serverRuntimeMBeans.get(serverName);
                ServerLifeCycleRuntimeMBean serverLifeCycleRuntime = serverLifeCycleRuntimes.get(serverName);
                serverStatus = sStatus.getServerStatus(serverMBean, null);
            
                if (serverRuntimeMBean!=null ) {
                    // One row is produced for each subsystem health state that passes the filters
                    // below.
                    HealthState[] healthStates = serverRuntimeMBean.getSubsystemHealthStates();
                    
                    for (int k = 0; k < healthStates.length; k++) {
                        healthState = healthStates[k];
                        // If the internal-deployment check throws, the exception is logged and the
                        // state still becomes a row, because neither continue statement runs.
                        try {
                            if ("ApplicationRuntime".equalsIgnoreCase(healthState.getMBeanType()) && DeploymentUtils.isInternalDeployment(healthState.getMBeanName(),modelContext,serverName)) {
                                //Internal deployments: no need to display on the monitor health table.
                                continue;
                            }
                            //MessageDrivenEJBRuntime states are not added to the list.
                            else if ("MessageDrivenEJBRuntime".equalsIgnoreCase(healthState.getMBeanType())) {
                                continue;
                            }
                        } catch (Exception e) {
                            if (s_log.isLoggable(Level.WARNING)) {
                                s_log.warning("Exception occured in _initializeHealthData. ", e);
                            }
                        }
                        HealthStateBean subsystemHealthBean = null;
                        ServerHealthStateBean sBean = null;
                        // Application and JMS server states get a handle resolved for their own
                        // subsystem MBean, starting from the server handle. All other states keep
                        // the server handle and record their MBean type as the interface class
                        // name.
                        if ("ApplicationRuntime".equalsIgnoreCase(healthState.getMBeanType()) || "JMSServerRuntime".equalsIgnoreCase(healthState.getMBeanType())) {
                            subsystemHealthBean = HealthUtils.populateHealthStateBean(HealthUtils.getHandleForHealthState(modelContext, healthState,new JMXHandle(serverMBean.getObjectName())),healthState.getSubsystemName(), healthState);
                        }else {
                            subsystemHealthBean = HealthUtils.populateHealthStateBean(new JMXHandle(serverMBean.getObjectName()), healthState.getSubsystemName(), healthState);
                            //the mbean type is carried as the interface class name of the health state bean
                            subsystemHealthBean.setInterfaceClassName(healthState.getMBeanType());
                        }
                        
                        // The lifecycle state is read once per subsystem row, so a server with n
                        // states reads it n times.
                        if (serverLifeCycleRuntime != null){
                            state = serverLifeCycleRuntime.getState();
                        }
                        else {
                            state = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                     "core.server.servermonitoringhealth.unknown");
                        }
                        
                        // Copies handle, name, health, icon and reason into a new row bean; the
                        // fields below complete it.
                        sBean = _convertHBeanToSBean(subsystemHealthBean);
                        
                        // Normalizes case before the lookup: "RUNNING" becomes "R" + "unning" =
                        // "Running". A state missing from _getStateDisplayMap sets a null display
                        // state. An empty state string throws StringIndexOutOfBoundsException,
                        // which ends the whole build through the outer catch.
                        state =
                                _getStateDisplayMap().get(state.substring(0, 1).toUpperCase() + state.substring(1).toLowerCase());
                        sBean.setServerState(state);
                        sBean.setServerStatus(serverStatus);
                        // Each branch compares the MBean type with an enum constant name ignoring
                        // case and sets the localized type text that _initializeSubsystemPieData
                        // and updatePieDataForServer later match on.
                        if (healthState.getMBeanType().equalsIgnoreCase(Type.ApplicationRuntime.toString())){
                            sBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                                           "server.domainhealth.application"));
                            //names containing underscores are turned into name(part,part) target names
                            if (healthState.getMBeanName().contains("_")) {
                                StringTokenizer tokens = new StringTokenizer(healthState.getMBeanName(), "_");
                                String token1 = tokens.nextToken();
                                String token2 = tokens.nextToken();
                                String appName = "";
                                if (tokens.hasMoreTokens()) 
                                  appName = token1 + "(" + token2 + "," + tokens.nextToken() + ")";
                                else
                                 appName = token1 + "(" + token2 + ")";
                                sBean.setSubSystemTargetName(serverTargetName + appName);
                            }
                            //otherwise the mbean name is used as it is
                            else{
                                sBean.setSubSystemTargetName(serverTargetName + healthState.getMBeanName());
                            }
                            // Application rows target the application itself rather than its
                            // server.
                            sBean.setSubSystemTargetType("j2ee_application_domain");
                        }
                        else if(healthState.getMBeanType().equalsIgnoreCase(Type.JDBCServiceRuntime.toString())) {
                            // The server-scoped subsystems below all target the server and differ
                            // only in type text, link and, for JMS and thread pool, the disclosed
                            // tab.
                            sBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                                           "server.domainhealth.jdbcservice"));
                            sBean.setSubSystemTargetName(serverTargetName + serverName);
                            sBean.setSubSystemTargetType("weblogic_j2eeserver");
                            sBean.setSubSystemLink("goto_as_jdbc_datasourcesMain");
                        }
                        else if(healthState.getMBeanType().equalsIgnoreCase(Type.JMSRuntime.toString())) {
                            sBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                                           "server.domainhealth.jms"));
                            sBean.setSubSystemTargetName(serverTargetName + serverName);
                            sBean.setSubSystemTargetType("weblogic_j2eeserver");
                            sBean.setSubSystemLink("goto_as_wlsc_server_environment_monitoring");
                            // JMS and thread pool rows share one monitoring link; the tab name
                            // picks the section to open.
                            sBean.setDisclosedTab(JMS);
                        }
                        else if(healthState.getMBeanType().equalsIgnoreCase(Type.JTARuntime.toString())) {
                            sBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                                           "server.domainhealth.jta"));
                            sBean.setSubSystemTargetName(serverTargetName + serverName);
                            sBean.setSubSystemTargetType("weblogic_j2eeserver");
                            sBean.setSubSystemLink("goto_as_wlsc_server_jtatab");
                        }
                        else if(healthState.getMBeanType().equalsIgnoreCase(Type.PersistentStoreRuntime.toString())) {
                            sBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                                           "server.domainhealth.persistentstore"));
                            sBean.setSubSystemTargetName(serverTargetName + serverName);
                            sBean.setSubSystemTargetType("weblogic_j2eeserver");
                            sBean.setSubSystemLink("goto_as_smenu_pers_stores");
                        }
                        else if(healthState.getMBeanType().equalsIgnoreCase(Type.SAFRuntime.toString())) {
                            sBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                                           "server.domainhealth.saf"));
                            sBean.setSubSystemTargetName(serverTargetName + serverName);
                            sBean.setSubSystemTargetType("weblogic_j2eeserver");
                            sBean.setSubSystemLink("goto_as_wlsc_jms_safagent_main");
                        }
                        else if(healthState.getMBeanType().equalsIgnoreCase(Type.ServerRuntime.toString())) {
                            sBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                                           "server.domainhealth.server"));
                            sBean.setSubSystemTargetName(serverTargetName + serverName);
                            sBean.setSubSystemTargetType("weblogic_j2eeserver");
                            sBean.setSubSystemLink("goto_as_wlsc_server_config_general");
                        }
                        else if(healthState.getMBeanType().equalsIgnoreCase(Type.ThreadPoolRuntime.toString())) {
                            sBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                                           "server.domainhealth.threadpool"));
                            sBean.setSubSystemTargetName(serverTargetName + serverName);
                            sBean.setSubSystemTargetType("weblogic_j2eeserver");
                            sBean.setSubSystemLink("goto_as_wlsc_server_environment_monitoring");
                            sBean.setDisclosedTab(THREAD);
                        }
                        else if(healthState.getMBeanType().equalsIgnoreCase(Type.JMSServerRuntime.toString())) {
                            sBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                                           "server.domainhealth.jmsserver"));
                            sBean.setSubSystemTargetName(serverTargetName + serverName);
                            sBean.setSubSystemTargetType("weblogic_j2eeserver");
                            sBean.setSubSystemLink("goto_as_wlsc_jms_server_main");
                        }
                        else if (healthState.getMBeanType().equalsIgnoreCase(Type.ClusterRuntime.toString())) {
                            sBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                                           "server.domainhealth.cluster"));
                            sBean.setSubSystemTargetName(serverTargetName + healthState.getMBeanName());
                            sBean.setSubSystemTargetType("weblogic_cluster");
                            sBean.setSubSystemLink("goto_as_wlsc_edit_ClusterConfigGeneral");
                        }
                        else {
                            sBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                           "core.server.servermonitoringhealth.unknown"));
                        }
                        // Every row records its server, which the per-server pie filters compare
                        // against ignoring case.
                        sBean.setServerName(serverName);
                        
                        //Integrated health state of the server
                        HealthState serverHealthState = HealthUtils.getIntegratedHealthState(serverRuntimeMBean,modelContext);
                        
                        //Set the information into ServerHealthStateBean
                        sBean.setServerHealth(HealthUtils.mapHealthStateToString(serverHealthState));
                        sBean.setServerHealthIcon(HealthUtils.mapHealthStateIconToString(serverHealthState));
                        //set the server link and type
                        ConsoleUtils.getServerLink(context, _emTargetManager, sBean,serverName);
                        hList.add(sBean);
                    }
                }
                else {
                    // Placeholder row for a server without a prefetched runtime proxy. It has
                    // unknown health, state and type, the error icon and an empty reason, so the
                    // server still appears once in the table.
                    ServerHealthStateBean sBean = new ServerHealthStateBean();
                    
                    sBean.setName(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                   "server.table.transitionactivity.none"));
                    sBean.setHealth(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                     "core.server.servermonitoringhealth.unknown"));
                    sBean.setHealthIcon("/images/agenterror_ena.png");
                    sBean.setServerName(serverName);
                    sBean.setServerHealth(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                           "core.server.servermonitoringhealth.unknown"));
                    sBean.setServerHealthIcon("/images/agenterror_ena.png");
                    sBean.setReason("");
                    sBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                   "core.server.servermonitoringhealth.unknown"));
                    sBean.setServerStatus(serverStatus);
                    sBean.setServerState(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                          "core.server.servermonitoringhealth.unknown"));
                    ConsoleUtils.getServerLink(context, _emTargetManager, sBean,serverName);
                    hList.add(sBean);
                }
            }
            // Elapsed milliseconds since start, logged at FINE.
            s_log.fine("Fetching the Health table took: " + (System.currentTimeMillis() - start));

            // The old list reference is replaced only here, after every server is done; the new
            // list is a copy of hList.
            _monitorHealthList = new ArrayList<ConsoleValueObject>(hList);
        }
        catch (Exception e) {
            // Failures are logged and not rethrown, so the previous _monitorHealthList stays in
            // place.
            if (s_log.isLoggable(Level.WARNING)) {
                s_log.warning("Exception occured while initializing Health Data. ", e);
            }
        }
    }
    
    /**
     * Method to convert the health bean to ServerHealthStateBean
     * @param hBean - This is HealthBean derived from HealthState and consolevalue object
     * @return ServerHealthStateBean
     */
    private ServerHealthStateBean _convertHBeanToSBean(HealthStateBean hBean) {
        // Only handle, name, health, icon and reason are copied; type, server name, state, status
        // and links are set afterwards by _initializeHealthData.
        ServerHealthStateBean sBean = new ServerHealthStateBean();
        sBean.setHandle(hBean.getHandle());
        sBean.setName(hBean.getName());
        sBean.setHealth(hBean.getHealth());
        sBean.setHealthIcon(hBean.getHealthIcon());
        sBean.setReason(hBean.getReason());
        return sBean;
    }

    /*
     * method to return list of server names for server drop down combox box.
     */
    public List<String> getServers() {

        // Names are keyed by their lower-case form, so the result is sorted ignoring case, and
        // names differing only in case collapse into the last one put. Servers "b" and "A" give
        // [A, b].
        TreeMap<String, String> tm = new TreeMap<String, String>();
        // The last "/"-separated token of the target name, used as the cluster name in the
        // cluster-environment context.
        String targetName = null;
        StringTokenizer st = new StringTokenizer(_targetName, "/");
        while (st.hasMoreTokens()) {
            targetName = st.nextToken();
        }

        try {
            // This local context shadows the modelContext field for the rest of the method.
            WLSModelContext modelContext = getWLSModelContext();
            // Get the domain mbean and then the list of servers
            if (serverMBeans == null) {
                serverMBeans =
                        JMXMBeanUtils.getDomainMBeanOnAdminServer(modelContext).getAttributeMBeanArray("Servers");
            }
            // now add each server name to the sorted map
            for (WLSMBeanWrapper s: serverMBeans) {

                    // In the cluster-environment context only servers whose Cluster name matches
                    // the last token, ignoring case, are listed; in every other context all cached
                    // servers are.
                    if (getRegionContext() != null && getRegionContext().getMenuContext() != null &&
                        getRegionContext().getMenuContext().equalsIgnoreCase ("CLUSTER-ENVIRONMENT")) {

                        WLSMBeanWrapper cluster = s.getAttributeMBean("Cluster");
                        if (cluster!=null && cluster.getName() != null && cluster.getName().equalsIgnoreCase(targetName)){
                            tm.put(s.getName().toLowerCase(), s.getName());
                        }
                    }
                    else {
                        tm.put(s.getName().toLowerCase(), s.getName());
                    }
                }
        } catch (Exception e) {
            if (s_log.isLoggable(Level.WARNING)) {
                // The names gathered before a failure are still returned, sorted.
                s_log.warning("Exception occured in getServers. ", new Object[] { e.getMessage() });
            }
        }
        return new ArrayList<String>(tm.values());

    }

    /**
     * Get the health pie data for the target type either server or domain.
     * 
     * @return health pie data
     */
    public List<Object[]> getHealthPieData() {
        // In domain and cluster contexts each entry is {server health label, state label with
        // count, count}, one per integrated health state. In a single-server view each entry
        // stands for one subsystem type, built by updatePieDataForServer.
        return _healthPieData;
    }
    
    /**
     * Compute the PieData for _healthPieData, _healthPieColor for the current target
    */
    protected void _initializePieData() {
        try {
    
        // Get the last portion of target name
        String targetName = null;
        // The last token names the server in the server-environment context and the cluster in the
        // cluster-environment context.
        StringTokenizer st = new StringTokenizer(_targetName, "/");
        while (st.hasMoreTokens()) {
            targetName = st.nextToken();
        }
            if (getRegionContext() != null && getRegionContext().getMenuContext() != null &&
                getRegionContext().getMenuContext().equalsIgnoreCase ("SERVER-ENVIRONMENT")) {
            
            // The server-environment context builds a subsystem-type pie for that server instead
            // of a health-state pie. updatePieDataForServer reads _monitorHealthList, so the rows
            // have to exist first.
            updatePieDataForServer(targetName);
           }
         else
          {
            try {
                // The domain context loads every configured server only when the cache is empty,
                // so a cache left by a server or cluster build is reused as it is.
                if (getRegionContext() != null && getRegionContext().getMenuContext() != null &&
                    getRegionContext().getMenuContext().equalsIgnoreCase ("DOMAIN-ENVIRONMENT")) {

                    // Get the domain mbean and then the list of servers
                    if (serverMBeans == null) {
                        serverMBeans =
                                JMXMBeanUtils.getDomainMBeanOnAdminServer(modelContext).getAttributeMBeanArray("Servers");
                    } 
                }
                else if (getRegionContext() != null && getRegionContext().getMenuContext() != null && getRegionContext().getMenuContext().equalsIgnoreCase ("CLUSTER-ENVIRONMENT")) {
                    // The cluster context narrows the cache to the cluster's servers and stores
                    // the subset back in serverMBeans.
                    List<WLSMBeanWrapper> clustServers = new ArrayList<WLSMBeanWrapper>();
                    if (serverMBeans == null) {
                        serverMBeans =
                                JMXMBeanUtils.getDomainMBeanOnAdminServer(modelContext).getAttributeMBeanArray("Servers");
                    } 
                    // loop through all servers and find servers in the cluster and add them
                    for (WLSMBeanWrapper mBean: serverMBeans) {
                                    WLSMBeanWrapper cluster = mBean.getAttributeMBean("Cluster");
                                    if (cluster!=null && cluster.getName() != null && cluster.getName().equalsIgnoreCase(targetName)){
                                        clustServers.add(mBean);
                                    }
                                }
                    serverMBeans = new WLSMBeanWrapper[clustServers.size()];
                    serverMBeans = clustServers.toArray(new WLSMBeanWrapper[clustServers.size()]);
                }                    
                // TreeMap - key: status, value: count
                
                    TreeMap<String, Integer> healthMap = new TreeMap<String, Integer>();
                    // Runtime MBeans are looked up here through JMXMBeanUtils, not through the
                    // prefetched maps that the table uses.
                    WLSMBeanWrapper serverRuntimeMBean;
                    String serverHealth = null;
                    for (WLSMBeanWrapper serverMBean : serverMBeans) {
                        serverRuntimeMBean = JMXMBeanUtils.getServerRuntimeMBean(modelContext, serverMBean.getName());
                        
                        if (serverRuntimeMBean != null) {
                            // Using JMXHealthUtils.getIntegratedHealthState() for the server health
                            HealthState serverHealthState = JMXHealthUtils.getIntegratedHealthState(modelContext,
                                                                                                    serverRuntimeMBean);

                            // Keys are the integrated state as a decimal string. A server without
                            // a runtime MBean is counted under "6", the key of the unknown row of
                            // HEALTH_PIE_COLOR_MAP. With three servers, two in state s and one
                            // without runtime, the map holds {s:2, "6":1}.
                            serverHealth = Integer.toString(serverHealthState.getState());
                        } else {
                            serverHealth = Integer.toString(6);
                        }

                        // Counting step: a missing key starts at zero, and the put stores the
                        // previous count plus one.
                        Integer healthCount = healthMap.get(serverHealth);
                        if (healthCount == null) {
                            healthCount = new Integer(0);
                        }
                        healthMap.put(serverHealth, new Integer(healthCount.intValue() + 1));
                    }

                    // New lists replace the old ones at this point, so a failure before it leaves
                    // the previous pie intact.
                    _healthPieData = new ArrayList<Object[]>();
                    _healthPieColors = new ArrayList<Color>();
                    _healthList = new ArrayList<String>();
                    
                    // healthMap contains all the states and their counts
                    for (String s: healthMap.keySet()) {
                        Integer count = healthMap.get(s);
                        if (count == null || count.intValue() == 0) {
                            // Do not include this status in the chart
                            continue;
                        }
                        
                        // Retrieve the color and status display string from description map
                        Object[] pieDef = _getHealthPieDefEntry(s);
                        // one of the key element is missing, skip you data handling.
                        if (pieDef == null || pieDef.length < 3) {
                            continue;
                        }
                        
                        // Add the pie data to _healthPieData/colors
                        // The slice's bucket name computed is Health state(Count)
                        _healthPieData.add(new Object[] { MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.servermonitoringhealth.serverhealth.label"),  MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", (String)pieDef[2]) + "(" + count + ")", count });
                        _healthPieColors.add((Color)pieDef[1]);
                        // The key string is stored at the slice's index so
                        // getHealthStringByRowIndex can turn a clicked slice back into a state
                        // label.
                        _healthList.add(pieDef[0].toString());
                    }
                } catch (Exception e) {
                    if (s_log.isLoggable(Level.WARNING)) {
                        s_log.warning("Exception occured in getServers. ", new Object[] { e.getMessage() });
                    }
                }
          }
    } catch (Exception e) {
        s_log.warning("Exception occured in _initializesPieData. ", e);
    }
    
}
    
    /**
     * Get the health pie data for app in domain target type.
     * 
     * @return app pie data
     */
    public List<Object[]> getAppPieData() {
        return _appPieData;
    }
    
    /**
     * Get the health pie data for jms in domain target type.
     * 
     * @return jms pie data
     */
    public List<Object[]> getJmsPieData() {
        return _jmsPieData;
    }
    
    /**
     * Get the health pie data for cluster in domain target type.
     * 
     * @return cluster pie data
     */
    public List<Object[]> getClusterPieData() {
        return _clusterPieData;
    }
    
    /**
     * Get the health pie data for jdbc in domain target type.
     * 
     * @return jdbc pie data
     */
    public List<Object[]> getJservicePieData() {
        return _jservicePieData;
    }
    
    /**
     * Get the health pie data for jmsserver in domain target type.
     * 
     * @return jmsserver pie data
     */
    public List<Object[]> getJmsServerPieData() {
        return _jmsServerPieData;
    }
    
    /**
     * Get the health pie data for jta in domain target type.
     * 
     * @return jta pie data
     */
    public List<Object[]> getJtaPieData() {
        return _jtaPieData;
    }
    
    /**
     * Get the health pie data for pstore in domain target type.
     * 
     * @return pstore pie data
     */
    public List<Object[]> getPstorePieData() {
        return _pstorePieData;
    }
    
    /**
     * Get the health pie data for saf in domain target type.
     * 
     * @return saf pie data
     */
    public List<Object[]> getSafPieData() {
        return _safPieData;
    }
    
    /**
     * Get the health pie data for server in domain target type.
     * 
     * @return server pie data
     */
    public List<Object[]> getServerPieData() {
        return _serverPieData;
    }
    
    /**
     * Get the health pie data for tpool in domain target type.
     * 
     * @return tpool pie data
     */
    public List<Object[]> getTpoolPieData() {
        return _tpoolPieData;
    }
    
    /**
     * Compute the PieData for all the _monitorHealthList entries
     */
    protected void _initializeSubsystemPieData() {
        // Tallies the rows of _monitorHealthList per subsystem type and health, then rebuilds all
        // ten subsystem pies. With a null list every map stays empty and every pie gets the single
        // unknown slice.
        try {
        TreeMap<String, Integer> applMap = new TreeMap<String, Integer>();
        TreeMap<String, Integer> jmsMap = new TreeMap<String, Integer>();
        TreeMap<String, Integer> clusterMap = new TreeMap<String, Integer>();
        TreeMap<String, Integer> jserviceMap = new TreeMap<String, Integer>();
        TreeMap<String, Integer> jmsServerMap = new TreeMap<String, Integer>();
        TreeMap<String, Integer> jtaMap = new TreeMap<String, Integer>();
        TreeMap<String, Integer> pstoreMap = new TreeMap<String, Integer>();
        TreeMap<String, Integer> safMap = new TreeMap<String, Integer>();
        TreeMap<String, Integer> serverMap = new TreeMap<String, Integer>();
        TreeMap<String, Integer> tpoolMap = new TreeMap<String, Integer>();
        
        //fill the details from _monitorHealthList

            if (_monitorHealthList != null) {
                for (ConsoleValueObject cvo: _monitorHealthList) {
                        // Every row _initializeHealthData stores is a ServerHealthStateBean, which
                        // this cast relies on.
                        ServerHealthStateBean shb = (ServerHealthStateBean)cvo;
                        if (shb!=null && shb.getType() != null) {
                            // Row types are compared with the same localized messages that
                            // _initializeHealthData uses to set them. A row is counted only when
                            // its type equals one of these names, ignoring case.
                            if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.application"))) {
                                // The row's display health is mapped back to a state value through
                                // HealthUtils.mapHealthStringToState. That value becomes the map
                                // key that _populatePieData passes to _getHealthPieDefEntry, where
                                // a value matching no row is drawn as unknown.
                                Integer count = applMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                if (count == null) {
                                    count = new Integer(0);
                                }
                                applMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                            }
                            else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.jms"))) {
                                Integer count = jmsMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                if (count == null) {
                                    count = new Integer(0);
                                }
                                jmsMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                            }
                            else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.cluster"))) {
                                Integer count = clusterMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                if (count == null) {
                                    count = new Integer(0);
                                }
                                clusterMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                            }
                            else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.jdbcservice"))) {
                                Integer count = jserviceMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                if (count == null) {
                                    count = new Integer(0);
                                }
                                jserviceMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                            }
                            else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.jmsserver"))) {
                                Integer count = jmsServerMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                if (count == null) {
                                    count = new Integer(0);
                                }
                                jmsServerMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                            }
                            else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.jta"))) {
                                Integer count = jtaMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                if (count == null) {
                                    count = new Integer(0);
                                }
                                jtaMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                            }
                            else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.persistentstore"))) {
                                Integer count = pstoreMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                if (count == null) {
                                    count = new Integer(0);
                                }
                                pstoreMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                            }
                            else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.saf"))) {
                                Integer count = safMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                if (count == null) {
                                    count = new Integer(0);
                                }
                                safMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                            }
                            else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.server"))) {
                                Integer count = serverMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                if (count == null) {
                                    count = new Integer(0);
                                }
                                serverMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                            }
                            else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.threadpool"))) {
                                Integer count = tpoolMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                if (count == null) {
                                    count = new Integer(0);
                                }
                                tpoolMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                            }
                        }
                        
                    }
            }
            
            // Every subsystem list is replaced before filling, so each group is rebuilt even when
            // its map is empty.
            _initilaizePieList();
                    
            //application
            _populatePieData(applMap,_appPieData,_appPieColors,_appList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.applicationspiechart"));
                    
            //jms
            _populatePieData(jmsMap,_jmsPieData,_jmsPieColors,_jmsList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.jmspiechart"));
            
            //cluster
            _populatePieData(clusterMap,_clusterPieData,_clusterPieColors,_clusterList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.clusterspiechart"));
                    
            //jdbc service
            _populatePieData(jserviceMap,_jservicePieData,_jservicePieColors,_jserviceList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.jdbcservicespiechart"));
            
            //jms server
            _populatePieData(jmsServerMap,_jmsServerPieData,_jmsServerPieColors,_jmsServerList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.jmsserverspiechart"));
                    
            //jta
            _populatePieData(jtaMap,_jtaPieData,_jtaPieColors,_jtaList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.jtapiechart"));
                    
            //persistentstore
            _populatePieData(pstoreMap,_pstorePieData,_pstorePieColors,_pstoreList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.persistentstorespiechart"));
            
            //saf
            _populatePieData(safMap,_safPieData,_safPieColors,_safList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.safpiechart"));
                    
            //server
            _populatePieData(serverMap,_serverPieData,_serverPieColors,_serverList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.serverspiechart"));
                    
            //threadpool
            _populatePieData(tpoolMap,_tpoolPieData,_tpoolPieColors,_tpoolList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.threadpoolspiechart"));            
        }
        catch (Exception e) {
            if (s_log.isLoggable(Level.WARNING)) {
                s_log.warning("Exception occurred while initiating _initializeSubsystemPieData.",e);
            }
        }
    }
    
    /**
     * Initialize all the Map data into the pie datas
     * 
     * @param map
     * @param pieData
     * @param pieColor
     * @param pieList
     * @param subSystemName
     */
    private void _populatePieData(TreeMap<String, Integer> map, List<Object[]> pieData, List<Color> pieColor, List<String> pieList,String subSystemName){
        
        // A non-empty map gives one slice per key, in key order, labelled and colored from
        // HEALTH_PIE_COLOR_MAP: {k:3} gives {subSystemName, "<label of k>(3)", 3}. An empty map
        // gives one unknown slice with count 1 and no count suffix, so the pie always has at least
        // one slice.
        if (map.size() > 0) {
            for (String s: map.keySet()) {
                Integer count = map.get(s);
                if (count == null || count.intValue() == 0) {
                    // Do not include this status in the chart
                    continue;
                }
                // Retrieve the color and status display string from description map
                Object[] pieDef = _getHealthPieDefEntry(s);
                // one of the key element is missing, skip you data handling.
                if (pieDef == null || pieDef.length < 3) {
                    continue;
                }
                pieData.add(new Object[] { subSystemName,  MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", (String) pieDef[2]) +"(" + count + ")", count });
                pieColor.add((Color)pieDef[1]);
                // The raw key goes into pieList at the slice's index, for the *ByRowIndex lookups.
                pieList.add(pieDef[0].toString());
            }
        }
        else {
            // The unknown slice is appended to whatever lists were passed in; both callers pass
            // the new lists made by _initilaizePieList.
            Object[] pieDef = _getHealthPieDefEntry(Integer.toString(6));
            pieData.add(new Object[] { subSystemName, MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", (String) pieDef[2]), Integer.valueOf(1) });   
            pieColor.add((Color)pieDef[1]);
            pieList.add(pieDef[0].toString());
        }
    }
    
    /**
     * Initialize all the Pie Lists
     */
    private void _initilaizePieList(){
        // Allocates new lists for all ten subsystem groups and leaves the _health lists untouched;
        // references the page already holds keep their old content.
        _appPieData = new ArrayList<Object[]>();
        _appPieColors = new ArrayList<Color>();
        _jmsPieData = new ArrayList<Object[]>();
        _jmsPieColors = new ArrayList<Color>();
        _jmsList = new ArrayList<String>();
        _appList = new ArrayList<String>();
        _clusterPieData = new ArrayList<Object[]>();
        _clusterPieColors = new ArrayList<Color>();
        _clusterList = new ArrayList<String>();
        _jservicePieData = new ArrayList<Object[]>();
        _jservicePieColors = new ArrayList<Color>();
        _jserviceList = new ArrayList<String>();
        _jmsServerPieData = new ArrayList<Object[]>();
        _jmsServerPieColors = new ArrayList<Color>();
        _jmsServerList = new ArrayList<String>();
        _jtaPieData = new ArrayList<Object[]>();
        _jtaPieColors = new ArrayList<Color>();
        _jtaList = new ArrayList<String>();
        _pstorePieData = new ArrayList<Object[]>();
        _pstorePieColors = new ArrayList<Color>();
        _pstoreList = new ArrayList<String>();
        _safPieData = new ArrayList<Object[]>();
        _safPieColors = new ArrayList<Color>();
        _safList = new ArrayList<String>();
        _serverPieData = new ArrayList<Object[]>();
        _serverPieColors = new ArrayList<Color>();
        _serverList = new ArrayList<String>();
        _tpoolPieData = new ArrayList<Object[]>();
        _tpoolPieColors = new ArrayList<Color>();
        _tpoolList = new ArrayList<String>();
    }

    /**
     * Update all the pie data for the selected server
     * 
     * @param serverName 
     */
    public void updateSubSystemPieDataForServer(String serverName) {
    // Same tallies as _initializeSubsystemPieData, limited to rows whose server name equals
    // serverName ignoring case; "All" in any case counts every row. A null _monitorHealthList
    // leaves every map empty, so all ten pies show the unknown slice.
    try{
    TreeMap<String, Integer> appMap = new TreeMap<String, Integer>();
    TreeMap<String, Integer> serverMap = new TreeMap<String, Integer>();
    TreeMap<String, Integer> clusterMap = new TreeMap<String, Integer>();
    TreeMap<String, Integer> jmsMap = new TreeMap<String, Integer>();
    TreeMap<String, Integer> jserviceMap = new TreeMap<String, Integer>();
    TreeMap<String, Integer> jmsServerMap = new TreeMap<String, Integer>();
    TreeMap<String, Integer> jtaMap = new TreeMap<String, Integer>();
    TreeMap<String, Integer> pstoreMap = new TreeMap<String, Integer>();
    TreeMap<String, Integer> safMap = new TreeMap<String, Integer>();
    TreeMap<String, Integer> tpoolMap = new TreeMap<String, Integer>();
    
    //fill the details from _monitorHealthList

        if (_monitorHealthList != null) {
                    for (ConsoleValueObject cvo: _monitorHealthList) {
                    ServerHealthStateBean shb = (ServerHealthStateBean)cvo;
                                if (shb!=null && shb.getType() != null) {
                                    // Conditions are tested in order and a row passes at most one
                                    // branch. Rows of other servers fail the server test in every
                                    // branch and are not counted.
                                    if ((serverName.equalsIgnoreCase("All") || shb.getServerName().equalsIgnoreCase(serverName)) &&  shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.application"))){
                                            Integer count = appMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                            if (count == null) {
                                                count = new Integer(0);
                                            }
                                            appMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                                    }
                                    else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.server")) && (shb.getServerName().equalsIgnoreCase(serverName) || serverName.equalsIgnoreCase("ALL"))) {
                                            Integer count = serverMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                            if (count == null) {
                                                count = new Integer(0);
                                            }
                                            serverMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                                        }
                                    else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.cluster")) && (shb.getServerName().equalsIgnoreCase(serverName) || serverName.equalsIgnoreCase("ALL"))) {
                                            Integer count = clusterMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                            if (count == null) {
                                                count = new Integer(0);
                                            }
                                            clusterMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                                        }
                                    else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.jms")) && (shb.getServerName().equalsIgnoreCase(serverName) || serverName.equalsIgnoreCase("ALL"))) {
                                            Integer count = jmsMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                            if (count == null) {
                                                count = new Integer(0);
                                            }
                                            jmsMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                                    }
                                    else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.jdbcservice")) && (shb.getServerName().equalsIgnoreCase(serverName) || serverName.equalsIgnoreCase("ALL"))) {
                                            Integer count = jserviceMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                            if (count == null) {
                                                count = new Integer(0);
                                            }
                                            jserviceMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                                    }
                                    else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.jmsserver")) && (shb.getServerName().equalsIgnoreCase(serverName) || serverName.equalsIgnoreCase("ALL"))) {
                                            Integer count = jmsServerMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                            if (count == null) {
                                                count = new Integer(0);
                                            }
                                            jmsServerMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                                    }
                                    else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.jta")) && (shb.getServerName().equalsIgnoreCase(serverName) || serverName.equalsIgnoreCase("ALL"))) {
                                            Integer count = jtaMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                            if (count == null) {
                                                count = new Integer(0);
                                            }
                                            jtaMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                                    }
                                    else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.persistentstore")) && (shb.getServerName().equalsIgnoreCase(serverName) || serverName.equalsIgnoreCase("ALL"))) {
                                            Integer count = pstoreMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                            if (count == null) {
                                                count = new Integer(0);
                                            }
                                            pstoreMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                                    }
                                    else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.saf")) && (shb.getServerName().equalsIgnoreCase(serverName) || serverName.equalsIgnoreCase("ALL"))) {
                                            Integer count = safMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                            if (count == null) {
                                                count = new Integer(0);
                                            }
                                            safMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                                    }
                                    else if (shb.getType().equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.threadpool")) && (shb.getServerName().equalsIgnoreCase(serverName) || serverName.equalsIgnoreCase("ALL"))) {
                                            Integer count = tpoolMap.get(HealthUtils.mapHealthStringToState(shb.getHealth()));
                                            if (count == null) {
                                                count = new Integer(0);
                                            }
                                            tpoolMap.put(HealthUtils.mapHealthStringToState(shb.getHealth()),new Integer(count.intValue() + 1));
                                    }
                                }
                    }
                }
    
    // The lists are replaced only after all counting has finished.
    _initilaizePieList();
                
                //application
                _populatePieData(appMap,_appPieData,_appPieColors,_appList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.applicationspiechart"));
                
                //jms
                _populatePieData(jmsMap,_jmsPieData,_jmsPieColors,_jmsList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.jmspiechart"));
                
                //cluster
                _populatePieData(clusterMap,_clusterPieData,_clusterPieColors,_clusterList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.clusterspiechart"));
                
                //jdbc service
                _populatePieData(jserviceMap,_jservicePieData,_jservicePieColors,_jserviceList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.jdbcservicespiechart"));
                
                //jms server
                _populatePieData(jmsServerMap,_jmsServerPieData,_jmsServerPieColors,_jmsServerList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.jmsserverspiechart"));
                
                //jta
                _populatePieData(jtaMap,_jtaPieData,_jtaPieColors,_jtaList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.jtapiechart"));
                
                //persistentstore
                _populatePieData(pstoreMap,_pstorePieData,_pstorePieColors,_pstoreList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.persistentstorespiechart"));
                
                //saf
                _populatePieData(safMap,_safPieData,_safPieColors,_safList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.safpiechart"));
                
                //server
                _populatePieData(serverMap,_serverPieData,_serverPieColors,_serverList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.serverspiechart"));
                
                //threadpool
                _populatePieData(tpoolMap,_tpoolPieData,_tpoolPieColors,_tpoolList,MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.domainhealth.threadpoolspiechart"));            
            }
            catch (Exception e) {
                if (s_log.isLoggable(Level.WARNING)) {
                    s_log.warning("Exception occurred while initiating _initializeAppPieData.",e);
                }
            }
    }
    
    /**
     * Update all the Pie Data accordingly for the selected Server
     * @param serverName
     */
    public void updatePieDataForServer(String serverName) {
        // Generate the pie data for the server target type and update it when combo box value is changed.
       try {
        
        // "All", in any case, rebuilds the main pie through _initializePieData. Any other name
        // builds a per-subsystem pie for that server from _monitorHealthList; if that list is
        // null, the loop throws and only the catch below runs.
        if (serverName.equalsIgnoreCase("All")) {
            _initializePieData();
        }
        else {
            TreeMap<String, Integer> appMap = new TreeMap<String, Integer>();
            for (ConsoleValueObject cvo: _monitorHealthList) {
                ServerHealthStateBean shb = (ServerHealthStateBean)cvo;
                if (shb!=null && shb.getServerName().equalsIgnoreCase(serverName) && shb.getType() != null) {
                // Keyed by the localized row type, so slices group rows by subsystem: two JMS rows
                // and one thread pool row give {jmsType:2, tpoolType:1}.
                Integer appCount = appMap.get(shb.getType());
                if (appCount == null) {
                    appCount = new Integer(0);
                }
                appMap.put(shb.getType(), new Integer(appCount.intValue() + 1));
                }
            }
            // The main pie lists are replaced here, so in this view the main pie shows subsystem
            // types instead of health states.
            _healthPieData = new ArrayList<Object[]>();
            _healthPieColors = new ArrayList<Color>();
            _healthList = new ArrayList<String>();
            for (String s: appMap.keySet()) {
                    Integer count = appMap.get(s);
                    if (count == null || count.intValue() == 0) {
                        // Do not include this status in the chart
                        continue;
                    }

                    // Retrieve the color and status display string from description map
                    Object[] pieDef = _getServerSubsysPieDefEntry(s);
                    // one of the key element is missing, skip you data handling.
                    if (pieDef == null || pieDef.length < 3) {
                        continue;
                    }
                    
                    // Add the pie data to _healthPieData/colors
                    if(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", pieDef[2].toString()).equalsIgnoreCase("Unknown")){
                        _healthPieData.add(new Object[] { MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.subsystems"),  MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", (String)pieDef[2]), Integer.valueOf(1) });
                    }
                    else {
                    _healthPieData.add(new Object[] { MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.subsystems"),  MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", (String)pieDef[2]) + "(" + count + ")", count });
                    }
                    _healthPieColors.add((Color)pieDef[1]);
                    // Stores the localized subsystem name, not a health key; getHealthString
                    // returns it unchanged unless it equals one of the health key strings.
                    _healthList.add(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", pieDef[2].toString()));
                }
            }
        }
        catch (Exception e) {
            if (s_log.isLoggable(Level.WARNING)) {
                s_log.warning("Exception occurred while initiating _initializeAppPieData.",e);
            }
        }
    }
    
    /**
     * Translate health enum to Display string
     * 
     * @param rowIndex Pie slice selection row index
     * @return a valid string like "Critical" or null
     */
    public String getHealthStringByRowIndex(int rowIndex) {
        // The index follows the slice order of the matching pie. A negative or out-of-range index,
        // or a list not yet built, returns null. Otherwise the stored key goes through
        // getHealthString, so the key "6" yields the localized unknown label.
        if (_healthList == null || rowIndex < 0 || rowIndex >= _healthList.size()) {
            return null;
        }
        
        return getHealthString(_healthList.get(rowIndex).toString());
    }
    
    /**
     * The same contract holds for each subsystem pie below, each reading its own key list built by
     * _populatePieData.
     */
    public String getAppHealthStringByRowIndex(int rowIndex) {
        if (_appList == null || rowIndex < 0 || rowIndex >= _appList.size()) {
            return null;
        }
        
        return getHealthString(_appList.get(rowIndex).toString());
    }
    
    public String getClusterHealthStringByRowIndex(int rowIndex) {
        if (_clusterList == null || rowIndex < 0 || rowIndex >= _clusterList.size()) {
            return null;
        }
        
        return getHealthString(_clusterList.get(rowIndex).toString());
    }
    
    public String getJserviceHealthStringByRowIndex(int rowIndex) {
        if (_jserviceList == null || rowIndex < 0 || rowIndex >= _jserviceList.size()) {
            return null;
        }
        
        return getHealthString(_jserviceList.get(rowIndex).toString());
    }
    
    public String getJmsHealthStringByRowIndex(int rowIndex) {
        if (_jmsList == null || rowIndex < 0 || rowIndex >= _jmsList.size()) {
            return null;
        }
        
        return getHealthString(_jmsList.get(rowIndex).toString());
    }
    
    public String getJmsServerStringByRowIndex(int rowIndex) {
        if (_jmsServerList == null || rowIndex < 0 || rowIndex >= _jmsServerList.size()) {
            return null;
        }
        
        return getHealthString(_jmsServerList.get(rowIndex).toString());
    }
    
    public String getJtaStringByRowIndex(int rowIndex) {
        if (_jtaList == null || rowIndex < 0 || rowIndex >= _jtaList.size()) {
            return null;
        }
        
        return getHealthString(_jtaList.get(rowIndex).toString());
    }
    
    public String getPstoreStringByRowIndex(int rowIndex) {
        if (_pstoreList == null || rowIndex < 0 || rowIndex >= _pstoreList.size()) {
            return null;
        }
        
        return getHealthString(_pstoreList.get(rowIndex).toString());
    }
    
    public String getSafStringByRowIndex(int rowIndex) {
        if (_safList == null || rowIndex < 0 || rowIndex >= _safList.size()) {
            return null;
        }
        
        return getHealthString(_safList.get(rowIndex).toString());
    }
    
    public String getServerStringByRowIndex(int rowIndex) {
        if (_serverList == null || rowIndex < 0 || rowIndex >= _serverList.size()) {
            return null;
        }
        
        return getHealthString(_serverList.get(rowIndex).toString());
    }
    
    public String getTpoolStringByRowIndex(int rowIndex) {
        if (_tpoolList == null || rowIndex < 0 || rowIndex >= _tpoolList.size()) {
            return null;
        }
        
        return getHealthString(_tpoolList.get(rowIndex).toString());
    }
    
    
    /**
     * @param health health state value as string
     * @return health prop String for display
     */
    public static String getHealthString(String health) {
        // Exact string match on the key column, resolved through the core bundle. Unmatched input,
        // including null, is returned as given.
        for (int i = 0; i < HEALTH_PIE_COLOR_MAP.length; i++) {
            if (health != null && health.equals(HEALTH_PIE_COLOR_MAP[i][0].toString())) {
                return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                        HEALTH_PIE_COLOR_MAP[i][2].toString());
            }
        }
        return health;
    }
    
    public boolean isServerFromCluster(String serverName){
        try{
            // Looks the server up by name through the domain MBean; true when its Cluster
            // attribute resolves to an MBean with a name. A lookup that throws is logged and
            // counts as not clustered.
            WLSMBeanWrapper sMBean = JMXMBeanUtils.getDomainMBeanOnAdminServer(modelContext).invokeOperationMBean("lookupServer", serverName);
            WLSMBeanWrapper cluster = sMBean.getAttributeMBean("Cluster");
            if (cluster!=null && cluster.getName() != null ){
                return true;
            }
            return false;
        }catch (Exception e) {
                s_log.warning("Exception occurred while initiating isServerFromCluster.",e);
                return false;
            }
    }
    public String getHelpTopicId() {
        // The help topic follows the menu context, compared ignoring case; a null or unmatched
        // context gives an empty topic id.
        if (getRegionContext() != null && getRegionContext().getMenuContext() != null) {
            if (getRegionContext().getMenuContext().equalsIgnoreCase("DOMAIN-ENVIRONMENT"))
                return "Corecoredomaindomainmonitorhealthtitle";
            else if (getRegionContext().getMenuContext().equalsIgnoreCase("SERVER-ENVIRONMENT"))
                return "Corecoreserverservermonitoringhealthtitle";
            else if (getRegionContext().getMenuContext().equalsIgnoreCase("CLUSTER-ENVIRONMENT"))
                return "Corecoreclusterclustermonitorhealthtitle";
        }
        return "";
    }
}
