/*
 * Builds the view-scoped data behind a domain home page: lists of servers, clusters, partitions
 * and deployments, their availability, per-status pie-chart data and per-page table details.
 * initializeData runs after construction. It collects members either by walking the context-pane
 * tree folders or, when the tree has no folder roots, by one repository query. It then fetches
 * availability for all collected targets in one association query and fills the tile pie data. The
 * populate*TableData methods are called later and each runs once behind its own fetched flag,
 * loading parent, incident, node-manager, metric and cluster-property data on demand. The
 * doFilter* methods build filtered copies that the list getters return in place of the full lists
 * while filtering is on.
 */
package oracle.sysman.as.weblogic.uimodel;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emInternalSDK.core.metricabs.MetricAssocDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.AbstractRegistry;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.rsc.tree.TreeMsg;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.CPTreeUtil;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.ReadableCPTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMNode;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.EMTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.hlevel.hierarchical.HNode;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.as.WLClusterInfo;
import oracle.sysman.emas.model.as.WLDeploymentInfo;
import oracle.sysman.emas.model.as.WLServerInfo;
import oracle.sysman.emas.model.nodemanager.NodemanagerBasicUtil;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.sdk.model.TargetInfo;
import oracle.sysman.emas.sdk.view.discovery.FmwDiscoveryUtil;

/**
 * getTargetName and getConnection are inherited; they supply the domain target name and the
 * repository connection that every query in this class uses.
 */
public class WebLogicDomainHomeModel extends EMObject {

  private static Logger s_log = Logger.getLogger(WebLogicDomainHomeModel.class);

  /**
   * Expression name of the tree-state bean that getContextPaneHTree resolves and resets before the
   * context-pane tree is read.
   */
  private static final String TREE_STATE_BEAN = "cpPageState";

  public static final String BEAN_NAME =
      "viewScope.as_weblogic_uimodel_WebLogicDomainHomeModel";

  // used to help make a key for a map where the key consists of the target name
  // and the target type
  private static final char STATUS_MAP_KEY_SEP = '\0';

  /**
   * Property name shared by s_propertiesQuery and the repository-less lookup in initializeData; in
   * both places a value of "YES" marks the admin server.
   */
  private static final String IS_ADMIN_SERVER = "isAdminServer";
  
  /**
   * Property whose value is compared with the category constants below by isPre12VersionCategory
   * and getSupportsMultiTenancy.
   */
  private static final String PROP_VERSION_CATEGORY = "VersionCategory";
  private static final String PROP_VERSION_CATEGORY_V_11PLUS = "11plus";
  private static final String PROP_VERSION_CATEGORY_V_11PS2PLUS = "11ps2plus";
  private static final String PROP_VERSION_CATEGORY_V_11PS3PLUS = "11ps3plus";
  private static final String PROP_VERSION_CATEGORY_V_11PS4PLUS = "11ps4plus";
  
  /**
   * Server property whose values DYNAMIC and CONFIGURED pick the type label of 12-and-later
   * servers in populateServersTableData.
   */
  private static final String TYPE = "Type";

  private static final String DYNAMIC = "Dynamic";

  private static final String CONFIGURED = "Configured";

  /**
   * Domain target-instance property names read by populateSummaryPageData for the version, domain
   * home and JRF labels.
   */
  private static final String COMP_VERSION = "version";

  private static final String WL_DOMAIN_HOME = "DOMAIN_HOME";

  private static final String JRF_RESTRICTED_PROP = "JRF";
  
  /**
   * Returns one row per target and property, so a target with three matching properties gives
   * three rows that repeat its host name. The constants are concatenated into the SQL when the
   * class loads; only the target-name prefix is bound at run time.
   */
  private static final String s_propertiesQuery = 
      "SELECT t.target_name, t.host_name, p.property_name, p.property_value"+
      " FROM mgmt_targets t, mgmt_target_properties p"+ 
      " WHERE p.property_name IN ('"  +
        IS_ADMIN_SERVER   + "','"+
        TYPE                    + "','"+
        PROP_VERSION_CATEGORY  + "')"+ 
          " AND (t.target_type = 'weblogic_j2eeserver' OR t.target_type = 'weblogic_domain')"+
          " AND p.target_guid = t.target_guid AND t.target_name LIKE ?";

  /**
   * Returns the configuration snapshot columns of the clusters linked to the named domain by
   * 'app_composite_contains'; the trailing target_name column is how setClusterFields matches each
   * row to a WLClusterInfo.
   */
  private static final String s_clusterPropsQuery =  " SELECT DISTINCT mwc.CLUSTER_ADDRESS, mwc.CLUSTER_BROADCAST_CHANNEL, mwc.CLUSTER_MESSAGING_MODE, "+
    "        mwc.DEFAULT_LOAD_ALGO, mwc.CLUSTER_TYPE, s.target_name " +
    " FROM mgmt_targets d, GC_ASSOC_INSTANCES ai, MGMT$ECM_CURRENT_SNAPSHOTS s, MGMT_WEBLOGIC_CLUSTER mwc " +
    " WHERE d.target_name = ? AND d.target_type = 'weblogic_domain' AND ai.SOURCE_ME_GUID = d.target_guid " + 
   " AND s.target_guid = ai.DEST_ME_GUID AND ai.ASSOC_TYPE = 'app_composite_contains' AND s.target_type = 'weblogic_cluster' " +
   " AND mwc.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID";

   

  /**
   * Maps raw load-algorithm values to m_bundle keys for msgFromMap; a value not listed here is
   * shown unlocalized.
   */
  static Map<String, String> s_clusterLoadAlgorithmMsgIds = new HashMap(6);
  static {
    s_clusterLoadAlgorithmMsgIds.put("round-robin", "ROUND_ROBIN");
    s_clusterLoadAlgorithmMsgIds.put("weight-based", "WEIGHT_BASED");
    s_clusterLoadAlgorithmMsgIds.put("random", "RANDOM");
    s_clusterLoadAlgorithmMsgIds.put("round-robin-affinity",
                                     "ROUND_ROBIN_AFFINITY");
    s_clusterLoadAlgorithmMsgIds.put("weight-based-affinity",
                                     "WEIGHT_BASED_AFFINITY");
    s_clusterLoadAlgorithmMsgIds.put("random-affinity", "RANDOM_AFFINITY");
  }

  /**
   * Messaging-mode values "multicast" and "unicast" mapped to bundle keys; other values pass
   * through msgFromMap unchanged.
   */
  static Map<String, String> s_clusterMessagingModeMsgIds;
  static {
    s_clusterMessagingModeMsgIds = new HashMap(2);
    s_clusterMessagingModeMsgIds.put("multicast", "MULTICAST");
    s_clusterMessagingModeMsgIds.put("unicast", "UNICAST");
  }

  /**
   * Replication-type values mapped to bundle keys, read from the CLUSTER_TYPE column by
   * setClusterFields.
   */
  static Map<String, String> s_clusterReplicationTypeMsgIds;
  static {
    s_clusterReplicationTypeMsgIds = new HashMap(3);
    s_clusterReplicationTypeMsgIds.put("none", "REP_TYPE_NONE");
    s_clusterReplicationTypeMsgIds.put("wan", "REP_TYPE_WAN");
    s_clusterReplicationTypeMsgIds.put("man", "REP_TYPE_MAN");
  }

  /**
   * Child target name to its parent target, filled by getServerDeploymentParents. Servers read it
   * for the cluster column and deployments for their target map; it stays empty in repository-less
   * mode.
   */
  private Map<String, TargetInfo> m_parentMap = new HashMap();

  /**
   * Cluster target name to the number of member servers found by the parent query; replaced each
   * time getServerDeploymentParents runs.
   */
  private Map<String, Integer> m_clusterSvrsMap = new HashMap();

  /**
   * Returns one row per GUID that has open, unsuppressed incidents, with per-severity sums and an
   * escalated count. The single parameter is the whole GUID list bound as one
   * MGMT_TARGET_GUID_ARRAY, and the CARDINALITY hint tells the optimizer to expect a small array.
   */
  private static final String GET_INCIDENT_COUNTS =
    "SELECT it.target_guid, " +
    "  SUM (DECODE(i.severity,32,1,0) ) AS fatal_count, " +
    "  SUM (DECODE(i.severity,16,1,0) ) AS critical_count, " +
    "  SUM (DECODE(i.severity,8,1,0) ) AS warning_count, " +
    "  SUM (i.is_escalated) AS escalated_count " +
    "FROM gc_open_incidents i, gc_open_incident_target it " +
    "WHERE i.incident_id = it.incident_id " +
    "  AND i.suppressed = 0 AND i.is_adr_aware = 0 " +
    "  AND it.target_guid in " +
    "(SELECT /*+ CARDINALITY(guids 10) */ * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) guids)" +
    " GROUP BY target_guid";

  /**
   * Page messages for the client locale, loaded in initializeData before any method that formats
   * labels, tooltips or filter dialogs.
   */
  private ResourceBundle m_bundle;

  private ResourceBundle m_treeFoldersBundle;

  /**
   * Localized F_FUSIONAPPS folder name; processDeploymentNodeRecursive compares folder rows
   * against it to decide which folders get a product family annotation.
   */
  private String m_fusionApplicationsFolderName;

  /**
   * While true, getServers returns m_filteredServers instead of m_servers. The same pairing of
   * flag, filtered list and filter text holds for deployments, clusters and partitions below.
   */
  private boolean m_shouldFilterServers;

  private List<WLServerInfo> m_filteredServers;

  private String m_serversFilter;

  private boolean m_shouldFilterDeployments;

  private List<WLDeploymentInfo> m_filteredDeployments;

  private String m_deploymentsFilter;

  private boolean m_shouldFilterClusters;
    
  private List<WLClusterInfo> m_filteredClusters;

  private String m_clustersFilter;

  private boolean m_shouldFilterPartitions;

  private List<PartitionInfo> m_filteredPartitions;

  private String m_partitionsFilter;

  /**
   * Summary fields. Version, home and JRF come from populateSummaryPageData; the admin server name
   * comes from getPropertyValues or the repository-less loop in initializeData.
   */
  private String m_version;

  private String m_domainHome;

  private String m_jrf;

  private String m_adminServerDisplayName;

  private String m_adminServerTargetName;

  private String m_adminServerHost;

  private boolean m_adminServerHostIsTarget;

  /**
   * Boxed so that null means the port is disabled or no single metric row was found; the SSL port
   * below follows the same rule.
   */
  private Integer m_adminServerListenPort;

  private Integer m_adminServerSSLListenPort;

  private String m_adminServerStatusStr;
  public String getServersFilter() {
    return m_serversFilter;
  }

  public void setServersFilter(String filter) {
    m_serversFilter = filter;
  }

  /**
   * Only the deployments filter flag is exposed, while the other flags only switch their getters.
   */
  public boolean getShouldFilterDeployments() {
    return m_shouldFilterDeployments;
  }

  public void setDeploymentsFilter(String m_deploymentsFilter) {
    this.m_deploymentsFilter = m_deploymentsFilter;
  }

  public String getDeploymentsFilter() {
    return m_deploymentsFilter;
  }

  public void setClustersFilter(String m_clustersFilter) {
    this.m_clustersFilter = m_clustersFilter;
  }

  public String getClustersFilter() {
    return m_clustersFilter;
  }

  public void setPartitionsFilter(String m_partitionsFilter) {
    this.m_partitionsFilter = m_partitionsFilter;
  }

  public String getPartitionsFilter() {
    return m_partitionsFilter;
  }

  public String getVersion() {
    return m_version;
  }

  public String getDomainHome() {
    return m_domainHome;
  }

  public String getJrf() {
    return m_jrf;
  }

  public String getAdminServerDisplayName() {
    return m_adminServerDisplayName;
  }

  public String getAdminServerTargetName() {
    return m_adminServerTargetName;
  }

  public String getAdminServerHost() {
    return m_adminServerHost;
  }

  public boolean getAdminServerHostIsTarget() {
    return m_adminServerHostIsTarget;
  }

  public Integer getAdminServerListenPort() {
    return m_adminServerListenPort;
  }

  public Integer getAdminServerSSLListenPort() {
    return m_adminServerSSLListenPort;
  }

  public String getAdminServerStatusStr() {
    return m_adminServerStatusStr;
  }


  /**
   * Target name to host name, filled only by getPropertyValues, so it stays empty when no
   * repository is used and every host lookup then returns null.
   */
  private Map<String, String> m_hostMap = new HashMap();

  /**
   * Target name to version category. The property query also covers domain targets, so
   * getSupportsMultiTenancy can look up the domain itself here.
   */
  private Map<String, String> m_versionCategoryMap = new HashMap(); 

  private Map<String, String> m_serverTypeMap = new HashMap(); 

  /**
   * Host names that exist as host targets. It is null until getPropertyValues runs, and that
   * method always sets it whenever it fills m_hostMap.
   */
  private Set<String> m_hostTargets = null; 

  /**
   * Short names of the severity codes, exposed for the page to compare with incident severities.
   */
  private String m_fatalSeverityVal;

  private String m_criticalSeverityVal;

  private String m_warningSeverityVal;

  private String m_lastRefreshTime;
  public String getFatalSeverityVal() {
    return m_fatalSeverityVal;
  }

  public String getCriticalSeverityVal() {
    return m_criticalSeverityVal;
  }

  public String getWarningSeverityVal() {
    return m_warningSeverityVal;
  }

  public String getLastRefreshTime() {
    return m_lastRefreshTime;
  }

  /**
   * Stays -1 unless the problem count query succeeds in populateSummaryPageData.
   */
  private int m_swbProblems = -1;

  /**
   * Turned on by populateServersTableData as soon as one server has a parent in m_parentMap.
   */
  private boolean m_showClusterColumn;

  private List<WLServerInfo> m_servers;

  /**
   * Pie rows and colors filled by WLSUtils.populateStatusPieData. The size of each color list
   * decides the tile height in initializeData.
   */
  private List<Object[]> m_serverStatusPieData;

  private List<Color> m_serverStatusPieColors;

  private List<WLClusterInfo> m_clusters;

  private List<Object[]> m_clusterStatusPieData;

  private List<Color> m_clusterStatusPieColors;

  private List<PartitionInfo> m_partitions;

  private List<Object[]> m_partitionStatusPieData;

  private List<Color> m_partitionStatusPieColors;

  private List<WLDeploymentInfo> m_deployments;

  /**
   * Counts only rows with a target type, so folder rows are excluded. Filtering resets it to the
   * count of the filtered copy, and clearing the filter recounts the full tree.
   */
  private int m_numDeployments;

  /**
   * True only on the SQL path, where deployment rows form a flat list instead of a folder tree.
   */
  private boolean m_deploymentColumnsSortable;

  private List<Object[]> m_deploymentStatusPieData;

  private List<Color> m_deploymentStatusPieColors;

  /**
   * Availability by statusMapKey, filled by setStatusFromResponseMetric; lookups that miss are
   * treated as AVAIL_ERROR by callers.
   */
  private Map<String, AvailState> m_statusMap;
  public int getSwbProblems() {
    return m_swbProblems;
  }

  public boolean getShowClusterColumn() {
    return m_showClusterColumn;
  }

  /**
   * Returns the filtered list only while a filter with at least one match is active; otherwise the
   * full list.
   */
  public List<WLServerInfo> getServers() {
    if (m_shouldFilterServers) {
      return m_filteredServers;
    } else {
      return m_servers;
    }
  }

  public List<Object[]> getServerStatusPieData() {
    return m_serverStatusPieData;
  }

  public List<Color> getServerStatusPieColors() {
    return m_serverStatusPieColors;
  }


  /**
   * Same switch as getServers, driven by doFilterClusters.
   */
  public List<WLClusterInfo> getClusters() {
    if (m_shouldFilterClusters) {
      return m_filteredClusters;
    } else {
      return m_clusters;
    }
  }

  public List<Object[]> getClusterStatusPieData() {
    return m_clusterStatusPieData;
  }

  public List<Color> getClusterStatusPieColors() {
    return m_clusterStatusPieColors;
  }

  /**
   * Same switch as getServers, driven by doFilterPartitions.
   */
  public List<PartitionInfo> getPartitions() {
    if (m_shouldFilterPartitions) {
      return m_filteredPartitions;
    } else {
      return m_partitions;
    }
  }

  public List<Object[]> getPartitionStatusPieData() {
    return m_partitionStatusPieData;
  }

  public List<Color> getPartitionStatusPieColors() {
    return m_partitionStatusPieColors;
  }

  /**
   * Same switch as getServers, driven by doFilterDeployments; the filtered list holds copies of
   * the matching rows.
   */
  public List<WLDeploymentInfo> getDeployments() {
    if (m_shouldFilterDeployments) {
      return m_filteredDeployments;
    } else {
      return m_deployments;
    }
  }

  public int getNumDeployments() {
    return m_numDeployments;
  }

  public boolean getDeploymentColumnsSortable() {
    return m_deploymentColumnsSortable;
  }

  public List<Object[]> getDeploymentStatusPieData() {
    return m_deploymentStatusPieData;
  }

  public List<Color> getDeploymentStatusPieColors() {
    return m_deploymentStatusPieColors;
  }

  /**
   * GUID to the TargetInfo it was saved for. getIncidentCounts binds its keys as the query array
   * and writes counts back through it.
   */
  private Map<String, TargetInfo> m_targetGuidMap = new HashMap();

  /**
   * Names of collected servers; when empty, setupServersMetricBatchProvider skips the metric
   * query.
   */
  private Set<String> m_serverTargetNames;

  /**
   * Node-manager details by server target name, fetched once on first use in
   * populateServersTableData.
   */
  private Map<String, TargetInfo> m_nmInfoMap;

  /**
   * Keeps setClusterFields from running twice, separately from the clusters page flag.
   */
  private boolean m_clustersTableDataFetched;

  /**
   * Shared by all table pages through getTableData, so parent and incident queries run at most
   * once per model.
   */
  private boolean m_parentsAndIncidentsDataFetched;

  /**
   * Page-level once-only flags. Each is set at the end of its populate method, even when parts of
   * the load failed and were only logged.
   */
  private boolean m_summaryPageDataFetched;

  private boolean m_serversPageDataFecthed;

  private boolean m_clustersPageDataFetched;

  private boolean m_deploymentsPageDataFetched;

  private boolean m_partitionsPageDataFetched;

  /**
   * Metric column names for the "server" metric group. It is used both for the admin server ports
   * on the summary page and for all servers on the servers page.
   */
  private static final List<String> s_serverColNames;

  /**
   * Column lists for the server module, servlet/JSP, EJB pool, JVM and partition metric groups,
   * each passed to a MetricQueryInput.
   */
  static final List<String> s_serverModuleColNames;

  static final List<String> s_serverServletJspColNames;

  private static List<String> s_serverEjbPoolColNames;

  private static List<String> s_jvmColNames;

  private static List<String> s_partitionStateColNames;

  private static List<String> s_partitionRCMColNames;

  static {
    s_serverColNames = new ArrayList(4);
    s_serverColNames.add("listenPort.value");
    s_serverColNames.add("sslListenPort.value");
    s_serverColNames.add("listenPort.enabled");
    s_serverColNames.add("sslListenPort.enabled");
    s_serverModuleColNames = Collections.singletonList("session.active");
    s_serverServletJspColNames = new ArrayList(2);
    s_serverServletJspColNames.add("service.time");
    s_serverServletJspColNames.add("service.throughput");
    s_serverEjbPoolColNames = new ArrayList(3);
    s_serverEjbPoolColNames.add("ejbPoolUsed.active");
    s_serverEjbPoolColNames.add("ejbPoolAccess.throughput");
    s_serverEjbPoolColNames.add("ejbPoolAccessSuccess.percentage");
    s_jvmColNames = new ArrayList(4);
    s_jvmColNames.add("cpuUsage.percentage");
    s_jvmColNames.add("heapUsed.value");
    s_jvmColNames.add("jdkVendor.value");
    s_jvmColNames.add("jdkVersion.value");
    s_partitionStateColNames = Collections.singletonList("state");
    s_partitionRCMColNames = Collections.singletonList("cpu.percentage");
  }

  /**
   * Height passed to the tiles; initializeData switches it to "150" when any pie has more than
   * three colors.
   */
  private String m_tileHeight = "120"; 

  public String getTileHeight() {
    return m_tileHeight;
  }


  public WebLogicDomainHomeModel() {
    super();
    
  }

  public void reset() {
  }

  /**
   * Order matters here: the bundles and the folder name must exist before populateDomainTables,
   * because deployment folder processing reads them. Statuses must be set before the tile methods
   * count them, and the tile height is read only after all four pies are built.
   */
  @PostConstruct
  public void initializeData() {

    super.initializeData();
    String domainTargetName = getTargetName();

    // localized data
    m_bundle =
        ResourceBundle.getBundle("oracle.sysman.as.weblogic.ui.AsWeblogicUiMsg",
                                 NLSUtil.getClientLocale());

    // Loaded before the tree walk so processDeploymentNodeRecursive can compare folder rows with
    // the localized name and format annotated names.
    m_treeFoldersBundle = 
      ResourceBundle.getBundle(TreeMsg.class.getName(), NLSUtil.getClientLocale());
    m_fusionApplicationsFolderName = m_treeFoldersBundle.getString("F_FUSIONAPPS");

    // Every flag and filtered list is reset, so each initialization starts with unfiltered lists
    // and no page data marked as fetched.
    m_showClusterColumn = false;
    m_deploymentColumnsSortable = false;
    m_parentsAndIncidentsDataFetched = false;
    m_clustersTableDataFetched = false;
    m_shouldFilterServers = false;
    m_filteredServers = null;
    m_shouldFilterDeployments = false;
    m_filteredDeployments = null;
    m_shouldFilterClusters = false;
    m_filteredClusters = null;
    m_shouldFilterPartitions = false;
    m_filteredPartitions = null;
    m_summaryPageDataFetched = false;
    m_serversPageDataFecthed = false;
    m_clustersPageDataFetched = false;
    m_deploymentsPageDataFetched = false;
    m_partitionsPageDataFetched = false;

    m_fatalSeverityVal = SeverityCode.FATAL.getShortName();
    m_criticalSeverityVal = SeverityCode.CRITICAL.getShortName();
    m_warningSeverityVal = SeverityCode.WARNING.getShortName();

    // Filled during the tree walk or SQL load with one TargetInfo per collected target, keyed by
    // statusMapKey; it is the input for the availability query.
    Map<String, Object> responseMetricTargets = new HashMap(); 
    populateDomainTables(responseMetricTargets);

    // Created only after the members are collected. setStatusFromResponseMetric fills it, and
    // populateSummaryTileData and populateDeploymentDataRecursive read from it.
    m_statusMap = new HashMap();

    // Availability is fetched in one call for all collected targets, scoped by their association
    // to this domain.
    setStatusFromResponseMetric(responseMetricTargets, m_statusMap, domainTargetName, "weblogic_domain");
    
    // Without a repository the admin server cannot be found by SQL, so it is taken from the first
    // server whose target instance has isAdminServer set to "YES".
    if (EMServletUtil.isEMRepositoryless() ) {
       // get admin server target
       try {
         for(WLServerInfo serverInfo : m_servers) {
           String serverTargetName = serverInfo.getTargetName();
           TargetInstance svrInstance = 
             TargetManager.getInstance().getTargetInstance(serverTargetName, "weblogic_j2eeserver");
           
           if (svrInstance != null  && "YES".equalsIgnoreCase(svrInstance.getProperty(IS_ADMIN_SERVER))) {
             // This is the repoless Admin Server

             m_adminServerTargetName = serverTargetName; 
             // In repository-less mode this display name is later replaced by
             // populateSummaryTileData, which derives it from the target name.
             m_adminServerDisplayName = serverInfo.getDisplayName();
             break;
           }
         }
       } catch (TargetException e) {
           s_log.fine("Exception occured at WebLogicDomainHomeModel.initializeData while getting adminserver in repoless case " + e);
       }
    }



    // set up data for Summary page

    populateSummaryTileData();

    // set up data for Servers page
    populateServersTileData();

    // set up data for Clusters page

    populateClustersTileData();


    // set up data for Deployments page
    populateDeploymentsTileData();

    // set up data for Partitions page
    populatePartitionsTileData();

     // Tiles are taller when any pie has more than three colored slices. For example, four server
     // states (4 colors) switch every tile to "150".
     if ( ( m_serverStatusPieColors.size() <= 3 ) &&
          ( m_clusterStatusPieColors.size() <= 3 ) &&
          ( m_deploymentStatusPieColors.size() <= 3 ) &&
          ( m_partitionStatusPieColors.size() <= 3 ) ) 
          { 
           m_tileHeight = "120"; 
           }
      else {
           m_tileHeight = "150"; 
           }
  }


  /**
   * Resolves the admin server, its display name, its status and the last refresh time. With a
   * repository, getPropertyValues finds the admin server by SQL. A status missing from m_statusMap
   * becomes AVAIL_ERROR, so the summary always has a status string once an admin server is known.
   */
  private void populateSummaryTileData() {
    if (!EMServletUtil.isEMRepositoryless() ) {
    // Also fills m_hostMap, m_versionCategoryMap, m_serverTypeMap and m_hostTargets, which the
    // servers table and summary page read later.
    getPropertyValues();
    } 
    if(m_adminServerTargetName != null) {
      m_adminServerDisplayName = 
        WLSUtils.extractDisplayName(m_adminServerTargetName);

      // The key must be built the same way as in setStatusFromResponseMetric, or the lookup misses
      // and the admin server shows as AVAIL_ERROR.
      AvailState adminServerAvailState = 
        m_statusMap.get(statusMapKey(m_adminServerTargetName, "weblogic_j2eeserver"));
      if (adminServerAvailState == null) {
        adminServerAvailState = AvailState.AVAIL_ERROR;
      }
      m_adminServerStatusStr = adminServerAvailState.toString();
    }


    // On failure the error is only logged and m_lastRefreshTime keeps its previous value, null on
    // first load.
    try {
      m_lastRefreshTime = FmwDiscoveryUtil.getDomainRefreshDisplayTime(getTargetName(),
                                                                        "weblogic_domain", getConnection());
    } catch (Exception e) {
      s_log.fine("Error getting Domain Refreshed time for WebLogic Domain target: " +
                 getTargetName(), e);
    }
  }

  /**
   * Loads summary-page details once: domain properties, the problem count and the admin server
   * ports and host. Each part has its own try, so a failure in one part is logged and the others
   * still run. The fetched flag is set at the end either way.
   */
  public void populateSummaryPageData() {
    if (!m_summaryPageDataFetched) {
      TargetInstance domainInstance = null;
      
      String domainTargetName = getTargetName();
      try {
        domainInstance = 
            TargetManager.getInstance().getTargetInstance(domainTargetName,
                                                          "weblogic_domain");
        if (domainInstance != null) {
          m_version = domainInstance.getProperty(COMP_VERSION);
            m_domainHome = domainInstance.getProperty(WL_DOMAIN_HOME);
            String jrfPropVal = domainInstance.getProperty(JRF_RESTRICTED_PROP);
            String jrfNlsVal = null;
            ResourceBundle asBundle = 
                ResourceBundle.getBundle(AppServerMsg.class.getName(),
                                         NLSUtil.getClientLocale());
            // Only the three known JRF values get a label; any other value, including null, leaves
            // m_jrf null.
            if ("none".equals(jrfPropVal)) {
                jrfNlsVal = asBundle.getString("JRF_NONE");
            } else if ("full".equals(jrfPropVal)) {
                jrfNlsVal = asBundle.getString("JRF_FULL");
            } else if ("restricted".equals(jrfPropVal)) {
                jrfNlsVal = asBundle.getString("JRF_RESTRICTED");
            }
            
            m_jrf = jrfNlsVal;
        }
      } catch (Exception e) {
        s_log.fine("Error getting TargetInstance for WebLogic Domain target: " +
                   domainTargetName, e);
      }

        
        // The outer try covers the isJRFApplicable check and the inner one covers the count, so
        // either failure leaves m_swbProblems at -1.
        try {
            if (FmwDiscoveryUtil.isJRFApplicable(domainTargetName,
                                                 "weblogic_domain")) {
                try {
                    // Get the support workbench problems count
                    m_swbProblems =
                            EventAccessManager.getProblemCounts(domainTargetName,
                                                                "weblogic_domain",
                                                                0, getConnection());
                } catch (Exception e) {
                    s_log.fine("Error getting Support Workbench Problems count for WebLogic Domain target: " +
                               domainTargetName, e);
                }

            }

        } catch (Exception e) {
            s_log.fine("Error getting TargetInstance for WebLogic Domain target: " +
                       domainTargetName, e);
        }
      

     // Depends on populateSummaryTileData or the repository-less loop having found the admin
     // server; without one, no ports or host are shown.
     if (m_adminServerTargetName != null) {
         // A separate provider is queried only for the admin server's "server" group, independent
         // of the servers page provider.
         MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
         try {
             MetricQueryInput mqi = new MetricQueryInput("server", s_serverColNames,
                                                         null);
             mqi.addTarget(m_adminServerTargetName, "weblogic_j2eeserver");
             mbp.addMetricParams(mqi);
             mbp.queryMetrics();
             List<Map<String, Object>> serverMetricRows =  
                 mbp.getMetricRows("server", m_adminServerTargetName, "weblogic_j2eeserver");
                 boolean listenPortEnabled = false;
                 boolean sslListenPortEnabled = false;
                 Number listenPort = null;
                 Number sslListenPort = null;
                 // The admin port is shown only if its enabled flag is "true". A row lacking the
                 // port value while enabled fails on intValue and is caught below.
                 if (serverMetricRows != null && serverMetricRows.size() == 1) {
                     Map<String, Object> metricRow = serverMetricRows.get(0);
                     listenPortEnabled =
                             Boolean.parseBoolean((String)metricRow.get("listenPort.enabled"));
                     sslListenPortEnabled =
                             Boolean.parseBoolean((String)metricRow.get("sslListenPort.enabled"));
                     listenPort = (Number)metricRow.get("listenPort.value");
                     sslListenPort = (Number)metricRow.get("sslListenPort.value");
                    
                    if (listenPortEnabled) {
                        m_adminServerListenPort = listenPort.intValue();
                    }

                    if (sslListenPortEnabled) {
                        m_adminServerSSLListenPort = sslListenPort.intValue();
                    }
                }
                // A non-null host means getPropertyValues filled m_hostMap, and that method always
                // sets m_hostTargets, so the contains call has a set to test.
                String host = m_hostMap .get(m_adminServerTargetName);
              if(host != null) {
                m_adminServerHost = host;
                m_adminServerHostIsTarget = m_hostTargets.contains(host);
              }
             } catch (Exception e) {
                 s_log.fine("Error setting up MetricBatchProvider for domain: " + getTargetName(), e);
             }
     } 
      // Set after all parts, including failed ones, so a failed part is not retried on the next
      // call.
      m_summaryPageDataFetched = true;
    }
  }



  /**
   * Rebuilds the four member lists and the server-name set, then fills them. With folder roots it
   * walks the tree: server, cluster and partition nodes go through processNode, and deployment
   * folders are collected and processed after all roots. Without folder roots it fills everything
   * from one SQL query.
   */
  public void populateDomainTables(Map<String, Object> responseMetricTargets) {
    m_servers = new ArrayList();
    m_deployments = new ArrayList();
    m_clusters = new ArrayList();
    m_partitions = new ArrayList();


    // Rebuilt together with m_servers so the empty check in setupServersMetricBatchProvider
    // matches the collected servers.
    m_serverTargetNames = new HashSet();

    // Resetting the tree-state bean happens inside this call, before the tree is read.
    ReadableCPTree htree = getContextPaneHTree();
    List<? extends Node> rootNodes = AbstractRegistry.getAllFolderRoots(htree);
    // With no folder roots, such as a page opened from a custom tree, all members come from SQL;
    // deployment rows are then flat and can be sorted.
    if (SDKUtil.isEmpty(rootNodes)) {
      // no folder roots in the tree, so we populate the domain tables using only SQL.
      m_deploymentColumnsSortable = true;
      populateDomainTablesWithSql(responseMetricTargets);
    } else {


      // Deployment folders from all roots are gathered first and processed once, because the
      // Fusion folder annotation depends on how many such folders were found in total.
      List<Node>deploymentFolders = new ArrayList();
      Map<Node, String> fusionAppsFolderParentNames = 
        new HashMap();

      for (Node rootNode : rootNodes) {
        String rootNodeDisplayName = null;
        // Only EMNode roots whose data key type is TARGET give a display name. Other roots leave
        // it null, and a null product family name later skips the annotation for their folders.
        if (rootNode instanceof EMNode ) {
          EMNode emNode = (EMNode) rootNode;
          String dataKey = emNode.getDataKey();
          String nodeType = TargetControlsStandards.extractDatakeyType(dataKey);
          if ("TARGET".equals(nodeType)) {
            // a root may be a Fusion Applications tree node with the
            // root's name being the product family name
            Map<String, ? extends Object> nodeData = emNode.getData();
            rootNodeDisplayName = (String)nodeData.get(TargetControlsStandards.TARGET_DISPLAY_NAME_KEY);
          }
        }

        // A root without children is skipped, and the walk continues with the next root.
        List<? extends Node> topLevelFolders = rootNode.getChildren();
        if (topLevelFolders == null) {
          continue;
        }
        // Iterates over a copy so the tree's own child list is never changed.
        topLevelFolders = new ArrayList(topLevelFolders);

        for (Node folder : topLevelFolders) {
          if (SFolder.SF_WEBLOGICDOMAIN.matches(folder)) {
            // servers and clusters are found under the domain nodes
            // in the WebLogic Domain folder
            List<? extends Node> domainFolderChildren = folder.getChildren();
            if (domainFolderChildren == null) {
              continue;
            } 
            // Each child's data map is read directly, with no null check.
            for (Node node : domainFolderChildren) {
              Map<String, ? extends Object> targetData = node.getData();
              String targetType = (String)targetData.get(TargetControlsStandards.TARGET_TYPE_KEY);

              // Only domain-type children are expanded; any other child of the domain folder is
              // ignored.
              if ("weblogic_domain".equals(targetType)) {
                List<? extends Node> domainNodes = node.getChildren();
                if (domainNodes != null) {
                  for (Node theNode : domainNodes) {
                    // processNode recurses through clusters, so servers listed under a cluster
                    // node are also collected.
                    processNode(theNode,responseMetricTargets);
                  }
                }
              }
            }
          } else if (SFolder.SF_APPLICATIONS.matches(folder) ||
            SFolder.SF_SOA.matches(folder)) {
            deploymentFolders.add(folder);
          } else if (SFolder.SF_FUSIONAPPS.matches(folder)) {
            deploymentFolders.add(folder);
            fusionAppsFolderParentNames.put(folder, rootNodeDisplayName);
          } else if (SFolder.SF_PARTITION.matches(folder)) {
            List<? extends Node> partitionNodes = folder.getChildren();
            if (partitionNodes == null) {
              continue;
            }
            for (Node node : partitionNodes) {
              processNode(node, responseMetricTargets);
            }  
          }
        }
      }

       // Runs once after the walk, with the complete folder list and the product family names of
       // all Fusion folders.
       processDeploymentFolders(deploymentFolders, fusionAppsFolderParentNames, responseMetricTargets);
    }

    return;
  }

  /**
   * Builds the composite key "name" + '\0' + "type", for example "srv1\0weblogic_j2eeserver". The
   * NUL separator keeps a name and type pair from colliding with another pair whose concatenation
   * reads the same.
   */
  private static String statusMapKey(String targetName, String targetType) {
    return targetName + STATUS_MAP_KEY_SEP + targetType;
  }

  /**
   * Returns the part before the first NUL. The key must come from statusMapKey; a key without the
   * separator makes indexOf return -1 and substring throw.
   */
  private static String statusMapKeyTargetName(String key) {
    int sepPos = key.indexOf(STATUS_MAP_KEY_SEP);
    return key.substring(0, sepPos);
  }

  /**
   * Turns one tree node into a member row and registers it for the availability query. Servers
   * without a display name are skipped. Clusters are always added and their children walked.
   * Partitions are added without a saved GUID, so they never receive incident counts. Nodes of any
   * other type are ignored together with their children.
   */
  private void processNode(Node node, Map<String, Object> responseMetricTargets) {
    Map<String, ? extends Object> targetData = node.getData();
    String targetType = (String)targetData.get(TargetControlsStandards.TARGET_TYPE_KEY);
    String targetName = (String)targetData.get(TargetControlsStandards.TARGET_NAME_KEY);
    String targetDisplayName = 
      (String)targetData.get(TargetControlsStandards.TARGET_DISPLAY_NAME_KEY);
    // The GUID is looked up for every node before the type check; getTargetGuid returns null when
    // the type or name is missing.
    String guid = getTargetGuid(node, targetType, targetName);

    if ("weblogic_j2eeserver".equals(targetType)) { 
      if (targetDisplayName != null) {
        WLServerInfo info = new WLServerInfo();
        info.setTargetName(targetName);
        info.setDisplayName(targetDisplayName);
        info.setTargetType(targetType);
        saveTargetGuid(info, guid);
        m_servers.add(info);
        m_serverTargetNames.add(targetName);
        responseMetricTargets.put(statusMapKey(targetName, targetType), info);
      }
    } else if ("weblogic_cluster".equals(targetType)) {
        WLClusterInfo clusterInfo = new WLClusterInfo();
        clusterInfo.setTargetName(targetName);
        clusterInfo.setDisplayName(targetDisplayName);
        clusterInfo.setTargetType(targetType);
        saveTargetGuid(clusterInfo, guid);
        m_clusters.add(clusterInfo);
        responseMetricTargets.put(statusMapKey(targetName, targetType), clusterInfo);
        // Walking a cluster's children adds its member servers to m_servers alongside servers
        // found directly under the domain node.
        List<? extends Node> childNodes = node.getChildren();
        if(childNodes != null) {
          for (Node childNode : childNodes) {
            processNode(childNode, responseMetricTargets);
          }
        }
    } else if("weblogic_domain_partition".equals(targetType)) {
        // Unlike servers and clusters, partitions are not passed to saveTargetGuid, so they stay
        // out of m_targetGuidMap and the incident query.
        PartitionInfo partitionInfo = new PartitionInfo();
        partitionInfo.setTargetType(targetType);
        partitionInfo.setTargetName(targetName);
        partitionInfo.setDisplayName(targetDisplayName);
        m_partitions.add(partitionInfo);
        responseMetricTargets.put(statusMapKey(targetName, targetType),partitionInfo);
      }
  } 

  /**
   * Must run after setStatusFromResponseMetric, since it buckets each server by the status set
   * there; the buckets are then turned into pie data and colors.
   */
  private void populateServersTileData() {
  
    // Five buckets, indexed through WLSUtils.s_statusIndexArray. Statuses that map to a negative
    // pie index are not counted.
    int[] serverStatusCount = new int[5];

    for (WLServerInfo serverInfo : m_servers) {
      int stat = WLSUtils.getStatusPieIndex(serverInfo.getStatus());
      if (stat >= 0){
        serverStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
      }
    }

    // New lists on every call, so the tile-height check in initializeData reads the colors of this
    // call only.
    m_serverStatusPieData = new ArrayList();
    m_serverStatusPieColors = new ArrayList();
    WLSUtils.populateStatusPieData(serverStatusCount, m_serverStatusPieData,
                                   m_serverStatusPieColors, false); 
  }

  /**
   * Shared first step of the servers, clusters and deployments table pages; it skips all
   * repository SQL when no repository is in use.
   */
  private void getTableData() {
    
    // if this is a repoless case. do not execute the SQLs of this function
    if (EMServletUtil.isEMRepositoryless() ) {
      return;
    }

    // Parent and incident data are loaded once and shared by the servers, clusters and deployments
    // pages.
    if (!m_parentsAndIncidentsDataFetched) {
      getServerDeploymentParents();
      getIncidentCounts();
      m_parentsAndIncidentsDataFetched = true;
    }
  }

  /**
   * Fills the servers table once. It loads shared parent and incident data, node-manager details
   * and one batch of metrics, then for each server sets node manager, host, type label, cluster,
   * ports, and for servers that are up, CPU, heap, sessions, request and bean access figures.
   */
  public void populateServersTableData() {
    if (!m_serversPageDataFecthed) {
      getTableData();
      String domainTargetName = getTargetName();

      // Fetched only the first time; a later call keeps the map from the first fetch.
      if (m_nmInfoMap == null) {
        m_nmInfoMap = NodemanagerBasicUtil.getNmInfoMapForServersInDomain(domainTargetName, getConnection());
      }

      // One provider holds metric rows for all servers, so the loop below only reads rows and runs
      // no further queries.
      MetricBatchProvider mbp = setupServersMetricBatchProvider();

      for (WLServerInfo info : m_servers) {
        String serverTargetName = info.getTargetName();
        TargetInfo nmInfo = m_nmInfoMap.get(serverTargetName);
        if (nmInfo != null) {
          info.setNmTargetName(nmInfo.getTargetName());
          info.setNmDisplayName(nmInfo.getDisplayName());
          info.setNmStatus(nmInfo.getStatus()); 
        }
        boolean isAdmin = false;
        String versionCategory = null;
        String serverType = null;

        // Null in repository-less mode, because m_hostMap is filled only by getPropertyValues; the
        // host-target flag is then left unset.
        String host = m_hostMap.get(serverTargetName);
        info.setHost(host);
        if (host != null) {
          info.setHostIsTarget(m_hostTargets.contains(host));
        }

        versionCategory = m_versionCategoryMap.get(serverTargetName);
        serverType = m_serverTypeMap.get(serverTargetName);

        if ( (m_adminServerTargetName != null) && 
             (m_adminServerTargetName.equals(serverTargetName))  ) {
          isAdmin = true;
        }

        // Label priority: admin server first, then "managed" for 11.x categories, then configured
        // or dynamic for later versions. A later-version server with any other type value gets no
        // label.
        if (isAdmin) {
          info.setType(m_bundle.getString("ADMIN_SERVER"));
        } else if (isPre12VersionCategory(versionCategory)){
          info.setType(m_bundle.getString("MANAGED_SERVER"));
        } else {
          if (CONFIGURED.equals(serverType)) {
            info.setType(m_bundle.getString("SERVER_TYPE_CONFIGURED"));
          } else if (DYNAMIC.equals(serverType)) {
            info.setType(m_bundle.getString("SERVER_TYPE_DYNAMIC"));
          }
        }


        // Any parent found by s_parentQuery is shown in the cluster column, whatever its type.
        TargetInfo clusterInfo = m_parentMap.get(serverTargetName);
        if (clusterInfo != null) {
          info.setClusterTargetName(clusterInfo.getTargetName());
          info.setCluster(clusterInfo.getDisplayName());
          m_showClusterColumn = true;
        }



        List<Map<String, Object>> serverMetricRows =  
            mbp.getMetricRows("server", serverTargetName, "weblogic_j2eeserver");
        boolean listenPortEnabled = false;
        boolean sslListenPortEnabled = false;
        Number listenPort = null;
        Number sslListenPort = null;
        // Metric values are read only when exactly one row came back for the target; zero or
        // several rows leave the defaults.
        if (serverMetricRows != null &&  serverMetricRows.size() == 1) {
            Map<String, Object> metricRow = serverMetricRows.get(0);
            listenPortEnabled = Boolean.parseBoolean((String)metricRow.get("listenPort.enabled"));
            sslListenPortEnabled = Boolean.parseBoolean((String)metricRow.get("sslListenPort.enabled"));
            listenPort = (Number)metricRow.get("listenPort.value");
            sslListenPort = (Number)metricRow.get("sslListenPort.value");
            setServerListenPortValues(info, listenPort, sslListenPort, listenPortEnabled, sslListenPortEnabled);
        }          
         

        // -1 marks CPU and memory as not available. It remains for servers that are not up or have
        // no single JVM row, and for CPU when its value is null.
        info.setCpuUsage(-1.0f); 
        info.setMemoryUsage(-1.0f); 
        // only populate other values for servers that are up
        if (info.getStatus() != null && info.getStatus().getStatusCode() == AvailState.AVAIL_UP.getStatusCode()) {
          List<Map<String, Object>> jvmMetricRows =  
            mbp.getMetricRows("jvm", serverTargetName, "weblogic_j2eeserver");
          if (jvmMetricRows != null &&  jvmMetricRows.size() == 1) {
              Map<String, Object> metricRow = jvmMetricRows.get(0);
              Number val = (Number)metricRow.get("cpuUsage.percentage");
              if (val != null){
                info.setCpuUsage(val.floatValue());
              }
              // Heap goes through getNumberValue, so a missing value becomes 0 rather than keeping
              // the -1 used for CPU.
              val = getNumberValue(metricRow, "heapUsed.value");
              info.setMemoryUsage(val.floatValue());
          }          
          List<Map<String, Object>> metricRows =  
            mbp.getMetricRows("server_module", serverTargetName, "weblogic_j2eeserver");
          if (metricRows != null &&  metricRows.size() == 1) {
              Map<String, Object> metricRow = metricRows.get(0);
              // Read through getNumberValue, so a missing value counts as zero sessions.
              Number val = getNumberValue(metricRow, "session.active");
              // rounded value
              long lval = val.longValue();
              info.setActiveSessions(lval);
          }
          metricRows =  
            mbp.getMetricRows("server_servlet_jsp", serverTargetName, "weblogic_j2eeserver");
          if (metricRows != null &&  metricRows.size() == 1) {
              Map<String, Object> metricRow = metricRows.get(0);
              Number val = getNumberValue(metricRow, "service.time");
              info.setRequestProcessingTime(val.doubleValue());
              val = getNumberValue(metricRow, "service.throughput");
              info.setRequestsPerMinute(val.doubleValue());
          }
          metricRows =  
            mbp.getMetricRows("server_ejb_pool", serverTargetName, "weblogic_j2eeserver");
          if (metricRows != null &&  metricRows.size() == 1) {
              Map<String, Object> metricRow = metricRows.get(0);
              Number val = getNumberValue(metricRow, "ejbPoolAccess.throughput");
              info.setBeanAccessRate(val.doubleValue());
          }
          
        }
      }    
      m_serversPageDataFecthed = true;
    }
  }
  
  /**
   * Same bucketing as populateServersTileData, applied to cluster statuses set by
   * setStatusFromResponseMetric.
   */
  private void populateClustersTileData() {
  
    int[] clusterStatusCount = new int[5];

    for (WLClusterInfo clusterInfo : m_clusters) {
      int stat = WLSUtils.getStatusPieIndex(clusterInfo.getStatus());
      if (stat >= 0){
        clusterStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
      }
    }

    m_clusterStatusPieData = new ArrayList();
    m_clusterStatusPieColors = new ArrayList();
    
    WLSUtils.populateStatusPieData(clusterStatusCount, m_clusterStatusPieData,
                                   m_clusterStatusPieColors, false); 
  }


  /**
   * Fills the clusters table once: cluster configuration from the snapshot query, then member
   * server counts from m_clusterSvrsMap, which getTableData fills by way of
   * getServerDeploymentParents.
   */
  public void populateClustersTableData() {

    if (!m_clustersPageDataFetched) {
      getTableData();
      // set cluster data
      if (!m_clustersTableDataFetched && !EMServletUtil.isEMRepositoryless() ) {
        // The snapshot query needs a repository, which is why the guard above skips it in
        // repository-less mode.
        OracleConnection conn = (OracleConnection)getConnection();
        setClusterFields(s_clusterPropsQuery, conn, m_clusters,
                         getTargetName(), m_bundle);
        m_clustersTableDataFetched = true;
      }

      for(WLClusterInfo info : m_clusters) {
        Integer numSvrs = m_clusterSvrsMap.get(info.getTargetName());
        // Clusters with no servers in the parent data keep their default server count.
        if(numSvrs != null) {
          info.setNumServers(numSvrs);
        }
      }
      m_clustersPageDataFetched = true;
    }
  }

  /**
   * Walks the deployment tree, setting each typed row's status from m_statusMap and counting it in
   * both m_numDeployments and the status buckets; folder rows contribute only their children.
   */
  private void populateDeploymentsTileData() {
    int[] deploymentStatusCount = new int[5];
    m_numDeployments = 0;
    for (WLDeploymentInfo deploymentInfo : m_deployments) {
      populateDeploymentDataRecursive(deploymentInfo, deploymentStatusCount);
    }
    m_deploymentStatusPieData = new ArrayList();
    m_deploymentStatusPieColors = new ArrayList();

    WLSUtils.populateStatusPieData(deploymentStatusCount, m_deploymentStatusPieData,
                                   m_deploymentStatusPieColors, false); 

  }

  /**
   * Attaches the parent target map to every typed deployment row. In repository-less mode
   * m_parentMap is empty, so no row gets a target.
   */
  public void populateDeploymentsTableData() {
    if (!m_deploymentsPageDataFetched) {
      getTableData();
      for (WLDeploymentInfo info : m_deployments) {
        populateDeploymentTargetDataRecursive(info);
      }    
      m_deploymentsPageDataFetched = true;
    }
  }

  /**
   * Same bucketing as populateServersTileData, applied to partition statuses.
   */
  private void populatePartitionsTileData() {

    int[] partitionStatusCount = new int[5];

    for (TargetInfo partitionInfo : m_partitions) {
      int stat = WLSUtils.getStatusPieIndex(partitionInfo.getStatus());
      if (stat >= 0){
        partitionStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
      }
    }


    m_partitionStatusPieData = new ArrayList();
    m_partitionStatusPieColors = new ArrayList();
    
    WLSUtils.populateStatusPieData(partitionStatusCount, m_partitionStatusPieData,
                                   m_partitionStatusPieColors, false); 
 
  }

  /**
   * Fills the partitions table once from one association query over the domain's partitions,
   * reading the state and CPU metric groups. It does not go through getTableData, so it runs no
   * parent or incident SQL.
   */
  public void populatePartitionsTableData() {

    if (!m_partitionsPageDataFetched) {
      String domainName = getTargetName();

      MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
            
      List<String> incTypes = Collections.singletonList("weblogic_domain_partition");
      MetricAssocDetail assocDetail = new MetricAssocDetail(domainName, "weblogic_domain", true, null, incTypes, null);
      mbp.setMetricAssocDetail(assocDetail);

      MetricQueryInput mqi = new MetricQueryInput("partition_state", s_partitionStateColNames,
                                                  null);
      mbp.addMetricParams(mqi);

      mqi = new MetricQueryInput("rcm_resources", s_partitionRCMColNames,
                                                  null);
      mbp.addMetricParams(mqi);

      mbp.setDoublePrecision(true);

      mbp.queryMultiMetricsByAssocOneQuery();

      for (PartitionInfo partition : m_partitions) {

        // Every partition starts with the state text for an empty value, so a partition without
        // metric rows still has a state.
        partition.setState(WLSUtils.getPartitionStateString(""));

        List<Map<String, Object>> partitionStateMetricRows =  
          mbp.getMetricRows("partition_state", partition.getTargetName(), "weblogic_domain_partition");
        if (partitionStateMetricRows != null &&  partitionStateMetricRows.size() == 1) {
          Map<String, Object> metricRow = partitionStateMetricRows.get(0);
          String state = (String) metricRow.get("state");
          partition.setState(WLSUtils.getPartitionStateString(state));
        }        
        // -1 means no CPU value. It stays when there is no single rcm_resources row or the value
        // is null.
        partition.setCpuUsage(-1.0f);
        partitionStateMetricRows =  
          mbp.getMetricRows("rcm_resources", partition.getTargetName(), "weblogic_domain_partition");
        if (partitionStateMetricRows != null &&  partitionStateMetricRows.size() == 1) {
            Map<String, Object> metricRow = partitionStateMetricRows.get(0);
            Number cpu = (Number)metricRow.get("cpu.percentage");
            if (cpu != null) {
              partition.setCpuUsage(cpu.floatValue());
            }
        }        

      }


      m_partitionsPageDataFetched = true;
    }
  
  }

  /**
   * Builds and runs the server metric batch. The association detail limits the query to server
   * members of this domain, and every group is added before the single query. With no servers, or
   * after a logged failure, the provider is returned without results for the caller to read.
   */
  private MetricBatchProvider setupServersMetricBatchProvider() {
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);

    // if no servers, don't query
    if (m_serverTargetNames.isEmpty() ) {
      return mbp;
    }

    try {
      MetricQueryInput mqi = new MetricQueryInput("server", s_serverColNames,
                                                  null);

      // add MetricQueryInput
      mbp.addMetricParams(mqi);

      List<String> incTypes = Collections.singletonList("weblogic_j2eeserver");
      // Metrics are fetched for all server members of the domain in one association query instead
      // of one query per server.
      MetricAssocDetail assocDetail = new MetricAssocDetail(getTargetName(), "weblogic_domain", false, null, incTypes, null);
      mbp.setMetricAssocDetail(assocDetail);

      mqi = new MetricQueryInput("server_module", s_serverModuleColNames,
                                                  null);
      mbp.addMetricParams(mqi);


      mqi = new MetricQueryInput("server_servlet_jsp", s_serverServletJspColNames,
                                                       null);
      mbp.addMetricParams(mqi);

      mqi = new MetricQueryInput("server_ejb_pool", s_serverEjbPoolColNames,
                                                       null);
      mbp.addMetricParams(mqi);

      mqi = new MetricQueryInput("jvm", s_jvmColNames,
                                                       null);
      mbp.addMetricParams(mqi);

      mbp.setDoublePrecision(true);

      mbp.queryMultiMetricsByAssocOneQuery();

    } catch (Exception e) {
      s_log.fine("Error setting up MetricBatchProvider for domain: " + getTargetName(), e);
    }

    return mbp;
  }

  /**
   * Sets the port shown in the table and its tooltip. Example: plain port 7001 disabled and SSL
   * 7002 enabled gives port 7002 and the SSL tooltip with 7002 then 7001. Both enabled gives 7001
   * and the both-ports tooltip. Neither enabled gives 7001 and no tooltip.
   */
  private void setServerListenPortValues(WLServerInfo info, Number listenPort, 
                                        Number sslListenPort, boolean listenPortEnabled,
                                        boolean sslListenPortEnabled) {
    if (listenPort != null) {
      info.setListenPort(listenPort.intValue());
    }

    // When only SSL is enabled, the SSL port replaces the plain port shown in the table.
    if ((!listenPortEnabled) && sslListenPortEnabled) {
      if (sslListenPort != null) {
        // set listen port to just ssl, ie, regular port is disabled
        info.setListenPort(sslListenPort.intValue());
      }
    }

    String listenPortTooltip = null;
    // A missing port formats as an empty string in the tooltip instead of "null".
    String listenPortStr = 
      (listenPort == null) ? "" : Integer.toString(listenPort.intValue());
    String sslListenPortStr = 
      (sslListenPort == null) ? "" : Integer.toString(sslListenPort.intValue());
    if (listenPortEnabled) {
      if (sslListenPortEnabled) {
        // set tool tip with both
        listenPortTooltip = MessageFormat.format(m_bundle.getString("LISTEN_PORT_TIP_BOTH"), 
                                                 new Object[]{listenPortStr, 
                                                              sslListenPortStr});
      } else {
        listenPortTooltip = MessageFormat.format(m_bundle.getString("LISTEN_PORT_TIP"), 
                                                 new Object[]{listenPortStr, 
                                                              sslListenPortStr});
      }
    } else if (sslListenPortEnabled) {
      // The SSL pattern takes the SSL port as its first argument and the plain port second, the
      // reverse of the other two patterns.
      listenPortTooltip = MessageFormat.format(m_bundle.getString("LISTEN_PORT_TIP_SSL"), 
                                               new Object[]{sslListenPortStr, 
                                                            listenPortStr});
    }
    // Null when neither port is enabled.
    info.setListenPortTip(listenPortTooltip);
 
  } 


  /**
   * Turns the collected deployment folders into nested WLDeploymentInfo rows in m_deployments.
   * Only static-folder HNodes are processed, and one processing set is shared by all folders, so a
   * node reachable from two folders appears only under the first.
   */
  private void processDeploymentFolders(List<Node> deploymentFolders,
                                           Map<Node, String> fusionAppsFolderParentNames,
                                           Map<String, Object> responseMetricTargets) {
    if (deploymentFolders.isEmpty()){
      return;
    }


    Set<String> processing = new HashSet();

    for (Node deploymentFolder : deploymentFolders) {

      if (!isFolderNode(deploymentFolder)) {
        continue;
      }
      if (deploymentFolder instanceof HNode) {
        processDeploymentNodeRecursive((HNode)deploymentFolder, fusionAppsFolderParentNames, m_deployments,
                                       responseMetricTargets, processing);
      }  
    }
  }

  /**
   * Maps a tree node to a deployment row. Static folders become rows named after the folder with
   * no target type. Target nodes carry type, name and display name. Any other node, or a node that
   * is not an EMNode, yields null. Each returned row starts with its own empty child list.
   */
  static WLDeploymentInfo wlDeploymentInfoForNode(Node node) {
     WLDeploymentInfo answer = null;

     if (node instanceof EMNode ) {
       EMNode emNode = (EMNode) node;
       String dataKey = emNode.getDataKey();
       String nodeType = TargetControlsStandards.extractDatakeyType(dataKey);
       Map<String, ? extends Object> nodeData = emNode.getData();

       answer = new WLDeploymentInfo();
       List<WLDeploymentInfo> childList = new ArrayList();
       answer.setChildApplications(childList);

       // Static folders become grouping rows named after the folder; they have no target type.
       // Node types other than folder and target give null and are skipped.
       if ("StaticFolderImpl".equals(nodeType)) {
         String folderName = 
           (String)nodeData.get("FOLDER_NAME");

           // use the folder name as the displayName and targetName
           answer.setDisplayName(folderName);
           answer.setTargetName(folderName);
       } else if ("TARGET".equals(nodeType)) {
           String targetType = 
             (String)nodeData.get(TargetControlsStandards.TARGET_TYPE_KEY);
           String targetName = 
             (String)nodeData.get(TargetControlsStandards.TARGET_NAME_KEY);
           String targetDisplayName = 
             (String)nodeData.get(TargetControlsStandards.TARGET_DISPLAY_NAME_KEY);
           // An empty or missing display name falls back to the target name.
           if (null == targetDisplayName ||
               targetDisplayName.length() <= 0) {
             targetDisplayName = targetName;
           }
           answer.setTargetType(targetType);
           answer.setTargetName(targetName);
           answer.setDisplayName(targetDisplayName);
       } else {
           answer = null;
       }

     }

     return answer;

   }

  /**
   * Builds one row for the node, adds it to the given list and recurses into HNode children with
   * the row's own child list, so the row tree mirrors the folder tree. Typed rows are registered
   * for GUIDs and availability; folder rows get -1 incident counts.
   */
  private void processDeploymentNodeRecursive(HNode rootNode, Map<Node, String> fusionAppsFolderParentNames,
                                              List<WLDeploymentInfo> addTo,
                                              Map<String, Object> responseMetricTargets, Set<String> processing) {

    String datakey = rootNode.getDataKey();

    if (processing.contains(datakey)) {
      // A node reached twice through the tree is added only once; its data key marks it as seen
      // before any work is done, so a cycle or shared subtree cannot recurse forever or duplicate
      // rows.
      return;
    }

    processing.add(datakey);


    WLDeploymentInfo rootDI = wlDeploymentInfoForNode(rootNode);

    if (null == rootDI) {
      return;
    }

    String targetType = rootDI.getTargetType();
    String targetName = rootDI.getTargetName();
    // Folder rows have no target type, so getTargetGuid returns null for them.
    String guid = getTargetGuid(rootNode, targetType, targetName);

    if (targetType == null) {
       // The product family annotation is applied only when more than one Fusion Applications
       // folder was collected, so a single folder keeps its plain localized name.
       if (fusionAppsFolderParentNames.size() > 1) {
         // A folder row's target name is its folder name, set by wlDeploymentInfoForNode, so this
         // compares the folder name with the localized Fusion folder name.
         if (m_fusionApplicationsFolderName.equals(targetName)) {
           // Only top-level folders were recorded, so a nested folder with the same name finds no
           // family name and keeps its plain name.
           String productFamilyName = fusionAppsFolderParentNames.get(rootNode);
           if (productFamilyName != null) {
             String annotatedFolderName = MessageFormat.format(m_treeFoldersBundle.getString("ANNOTATED_FUSIONAPPS"),
                                                                   new Object[] {productFamilyName});
             rootDI.setDisplayName(annotatedFolderName);
           }
         }
       }

      // note that this node is not actually an entry in the deployments table, so we don't set values
      rootDI.setFatalIncidents(-1);
      // Folder rows never enter m_targetGuidMap, so getIncidentCounts never overwrites these -1
      // values.
      rootDI.setCriticalIncidents(-1);
      rootDI.setWarningIncidents(-1);
      rootDI.setEscalatedIncidents(-1);
    } else {
      saveTargetGuid(rootDI, guid);
    }
    
    // The row is added before its children are walked, so rows keep the tree's order.
    addTo.add(rootDI);
    // in case the root is a target node, add to responseMetricTargets
    if (targetType != null && targetName != null) {
      responseMetricTargets.put(statusMapKey(targetName, targetType), rootDI);
    }
    List<WLDeploymentInfo> childAddTo = rootDI.getChildApplications(); 

    List<? extends Node> childNodes = rootNode.getChildren();

    // Only HNode children are walked; other node kinds are skipped together with their subtrees.
    for (Node childNode : childNodes) {   
      if (childNode instanceof HNode) {
        processDeploymentNodeRecursive((HNode)childNode, fusionAppsFolderParentNames, 
                                       childAddTo, responseMetricTargets, processing);
      }
    }
  }

  // return a read-only view of the underlying context pane tree.
  // do not modify the return value in any way.
  private ReadableCPTree getContextPaneHTree() {
    // reset the node before making the subsequent calls.
    try {
      // The tree-state bean is reset before the tree is read; a failure is only logged, and the
      // tree is read anyway.
      Object emObject = AdfUtil.resolveVariable(TREE_STATE_BEAN);
      ((EMObject)emObject).reset();
    } catch (Exception e) {
      s_log.fine("Error in getContextPaneHTree", e);
    }

    return CPTreeUtil.getReadableCPTree();
  }

  /**
   * True only for an EMNode whose data key type is "StaticFolderImpl"; any other node is not a
   * folder.
   */
  private boolean isFolderNode(Node node) {
    boolean isFolder = false;
    if (node instanceof EMNode ) {
      EMNode emNode = (EMNode) node;
      String dataKey = emNode.getDataKey();
      String dataKeyType = TargetControlsStandards.extractDatakeyType(dataKey);
      isFolder = "StaticFolderImpl".equals(dataKeyType);
    }
    return isFolder;
  }

  /**
   * Example: a folder holding two applications, one up and one absent from m_statusMap, adds 2 to
   * m_numDeployments. It counts one row in the up bucket and sets the other to AVAIL_ERROR before
   * counting it.
   */
  private void populateDeploymentDataRecursive(WLDeploymentInfo deploymentInfo, 
                                                       int[] deploymentStatusCount) {
    String targetType = deploymentInfo.getTargetType();
    // Only rows with a target type count as deployments; folder rows are walked only for their
    // children.
    if(targetType != null) {
      m_numDeployments++;
      String appTargetName = deploymentInfo.getTargetName();
      AvailState status = 
        m_statusMap.get(statusMapKey(appTargetName, targetType));
      if (status == null) {
        status = AvailState.AVAIL_ERROR;
      }
      deploymentInfo.setStatus(status);
      int stat = WLSUtils.getStatusPieIndex(status);
      if (stat >= 0){
        deploymentStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
      }
    }

    List<WLDeploymentInfo> childApps = deploymentInfo.getChildApplications(); 
    if (childApps != null) {
      for(WLDeploymentInfo childInfo : childApps ) {
        populateDeploymentDataRecursive(childInfo, deploymentStatusCount);
      }
    }

  }

  /**
   * Same walk as the tile count, but attaches the parent target map to typed rows.
   */
  private void populateDeploymentTargetDataRecursive(WLDeploymentInfo deploymentInfo) {
    String targetType = deploymentInfo.getTargetType();
    if(targetType != null) {
      setTarget(deploymentInfo);
    }

    List<WLDeploymentInfo> childApps = deploymentInfo.getChildApplications(); 
    if (childApps != null) {
      for(WLDeploymentInfo childInfo : childApps ) {
        populateDeploymentTargetDataRecursive(childInfo);
      }
    }
 
  }

  /**
   * Queries availability for every TargetInfo in responseMetricTargets in one association call,
   * stores the results in statusMap by statusMapKey, and sets each target's status. An empty or
   * null input does nothing, and a failed query marks every target AVAIL_ERROR.
   */
  private void setStatusFromResponseMetric(Map<String, Object> responseMetricTargets, 
                                           Map<String, AvailState> statusMap, 
                                           String assocTargetName, String assocTargetType) {
    if (responseMetricTargets == null  || responseMetricTargets.isEmpty()) {
      return;
    }
    // Example: keys for one server and one cluster give a target list of two entries and include
    // types {"weblogic_j2eeserver", "weblogic_cluster"}.
    List<MetricTargetDetail> targetList = new ArrayList();
    Set<String> incTypes = new HashSet();
    // Here we build the list of target types that need to be included
    // in the metric query from responseMetricTargets.keySet() and a
    // a corresponding target list from responseMetricTargets.values(),
    // depending on whether the value is a WLServerInfo, WLClusterInfo
    // or some other TargetInfo object
    for(Map.Entry<String, Object> entry : responseMetricTargets.entrySet()) {
      // Only the name is taken back from the key; the type comes from the TargetInfo value, and
      // entries whose value is not a TargetInfo are left out of the query.
      String targetName = statusMapKeyTargetName(entry.getKey());
      String targetType = null;
      Object obj = entry.getValue();
      if (obj instanceof TargetInfo) {
          targetType = ((TargetInfo)obj).getTargetType();
        }
      if(targetType != null) {
              incTypes.add(targetType);
              MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
          targetList.add(mtd);
        }
      }
            
    // create the MetricAssocDetail from the given association
    MetricAssocDetail assocDetail = 
      new MetricAssocDetail(assocTargetName, assocTargetType, false,
                            null, new ArrayList(incTypes), null);
  
    // The response is keyed by MetricTargetDetail; its name and type are turned back into
    // statusMapKey strings below.
    try {
      Map<MetricTargetDetail, AvailState> responses = 
                           MetricUtil.getFullResponseByAssociation(targetList, assocDetail);
      // A null response sets nothing, so statuses and statusMap stay as they were.
      if (responses != null) {
        for(Map.Entry<MetricTargetDetail, AvailState> entry : responses.entrySet()){
          AvailState stat = entry.getValue();
          MetricTargetDetail detail = entry.getKey();
          String name = detail.getTargetName();
          String type = detail.getTargetType();
          // Keys are built exactly as when the targets were collected, so the loop below finds
          // each target's status under its own key.
          statusMap.put(statusMapKey(name, type),stat);
        }

        // Every collected target gets a status. Targets missing from the response become
        // AVAIL_ERROR, so the pie charts never see a null status.
        for( Map.Entry<String, Object> entry : responseMetricTargets.entrySet()) {
          AvailState stat = statusMap.get(entry.getKey()); 
          if (stat == null) {
            stat = AvailState.AVAIL_ERROR;
          }
          Object entryVal = entry.getValue();
          if (entryVal instanceof TargetInfo) {
            TargetInfo info = (TargetInfo)entryVal;
            info.setStatus(stat);
          }
        }
      }
    } catch (Exception e) {
        s_log.fine("Error getting Response metrics", e);
        // On any failure of the response query all targets are marked AVAIL_ERROR rather than left
        // without a status.
        setErrorStatusValues(responseMetricTargets);
    }
    return;
  }

  /**
   * Only the TargetInfo objects are changed; the status map stays without entries, so later
   * lookups by the summary and deployment code also fall back to AVAIL_ERROR.
   */
  private static void setErrorStatusValues(Map<String, Object> responseMetricTargets) {
    for (Map.Entry<String, Object> entry : responseMetricTargets.entrySet()) {
      Object entryVal = entry.getValue();
      if (entryVal instanceof TargetInfo) {
        TargetInfo info = (TargetInfo)entryVal;
        info.setStatus(AvailState.AVAIL_ERROR);
      }
    }
  }

  // Get host and isAdminServer properties for targets in the domain

    private void getPropertyValues() {
    // Skips the query only when host map, admin server name and host targets are all already
    // filled; if any is missing the query runs again and adds to the same maps.
    if (!SDKUtil.isEmpty(m_hostMap) && !SDKUtil.isEmpty(m_adminServerTargetName) && 
        !SDKUtil.isEmpty(m_hostTargets)) {
      return;
    }
        // Runs s_propertiesQuery for all servers and domains whose names start with the domain
        // name. It fills the host, version category and server type maps and the admin server
        // name, then resolves which hosts are host targets.
        String domainName = getTargetName();

        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;

        // The connection is kept outside the try because getHostTargets uses it after the
        // statement is closed.
        OracleConnection conn = (OracleConnection) getConnection();
        Set<String> hosts = new HashSet();
        try {
            stmt =
                    (OraclePreparedStatement)conn.prepareStatement(s_propertiesQuery);

            stmt.clearParameters();
            // bind domain_name + '%'
            stmt.setString(1,domainName + '%');


            s_log.finer("Invoking query to get host and " + IS_ADMIN_SERVER + " property values for servers in Domain: " + domainName +
                        " " + s_propertiesQuery);

            // One row per target and property, so a target with three properties is visited three
            // times.
            result = (OracleResultSet)stmt.executeQuery();
            while (result.next()) {
        String targetName = result.getString(1);
              String hostName = result.getString(2);
              String propertyName = result.getString(3);
              String propertyValue = result.getString(4);
              // Repeated rows write the same host again; the hosts set keeps each host name once
              // for the host-target query.
              m_hostMap .put(targetName, hostName);
              hosts.add(hostName);
              // The first row with isAdminServer = "YES" wins; later matches do not replace it.
              if((m_adminServerTargetName == null) &&  IS_ADMIN_SERVER.equals(propertyName) && "YES".equals(propertyValue)) {
                   m_adminServerTargetName = targetName;
                } 
              // Only the category and type properties are stored here; isAdminServer rows are
              // handled by the check above.
              if ( PROP_VERSION_CATEGORY.equals(propertyName)) {
                m_versionCategoryMap.put(targetName,propertyValue);
              }
              else if ( TYPE.equals(propertyName)) {
                m_serverTypeMap.put(targetName,propertyValue);
              }
            }
        } catch (SQLException ex) {
            s_log.severe("Error getting host, version category, server type and " +
                         IS_ADMIN_SERVER + " property values for targets in Domain: " + domainName,
                         ex);
        } finally {
            // Closed before getHostTargets runs its own statement on the same connection.
            JDBCUtil.close(stmt, result);
        }

      // m_hostTargets is set even when the query failed, so callers that test host membership
      // receive an empty set instead of null.
      m_hostTargets = getHostTargets(hosts, conn);
    }

  /**
   * Reads the domain's own category, which only getPropertyValues stores. In repository-less mode,
   * or before that query runs, the lookup gives null and the method returns false. Any non-null
   * category outside the five listed returns true.
   */
  public boolean getSupportsMultiTenancy() {
    boolean supportMT = true;
    String domainVersion = m_versionCategoryMap.get(getTargetName());
    // A null category is treated as not multi-tenant, the same as the 7x, 8x, pre11 and 11plus
    // categories.
    if(domainVersion == null || "7x".equals(domainVersion) ||
       "8x".equals(domainVersion) ||
       "pre11".equals(domainVersion) ||
       PROP_VERSION_CATEGORY_V_11PLUS.equals(domainVersion)) {
      supportMT = false;
    }
    return supportMT; 
  }
   /**
    * Returns one row per child and parent link for servers and deployments whose names start with
    * the domain name, where the parent is a cluster, server or partition.
    */
   private static final String s_parentQuery = 
        "SELECT t.target_name, t.target_type, ct.target_name, ct.display_name, ct.target_type " +
        "FROM mgmt_targets t, mgmt_targets ct, gc_assoc_instances ai " +
        "WHERE ai.dest_me_guid = t.target_guid " +
        "AND t.target_name LIKE ? " +
        "AND t.target_type IN " +
        "('fusion_apps_cluster_app', 'fusion_apps_j2ee_app', " + 
                  "'j2ee_application_cluster', 'j2ee_application', " + 
                  "'weblogic_j2eeserver', " + 
                  "'oracle_soainfra', 'oracle_soainfra_cluster', " + 
                  "'j2ee_application_partition') " +         
        "AND ai.assoc_type='app_composite_contains' " +
        "AND ct.target_guid = ai.source_me_guid " +
        "AND ct.target_type IN " +
        "('weblogic_cluster', 'weblogic_j2eeserver', 'weblogic_domain_partition')";

    // Get the parent of all WebLogic Servers and Deployments in the Domain
    private void getServerDeploymentParents() {
        // A new map on each call keeps server counts from adding up across calls; m_parentMap is
        // not replaced, and its entries are only overwritten.
        m_clusterSvrsMap = new HashMap();
        String domainName = getTargetName();

        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;

        try {
            OracleConnection conn = (OracleConnection) getConnection();
            stmt =
                    (OraclePreparedStatement)conn.prepareStatement(s_parentQuery);
            // Fetches up to 100 rows per round trip.
            stmt.setFetchSize(100);

            stmt.clearParameters();
            // The same domain-name prefix match is used here; each child keeps only the last
            // parent row returned for its name.
            stmt.setString(1,domainName + '%');

            s_log.finer("Invoking query to get parent of all WebLogic Servers and Deployments in Domain: " +
                        domainName + " " + s_parentQuery);

            result = (OracleResultSet)stmt.executeQuery();
            while (result.next()) {
                String targetName = result.getString(1);
                String targetType = result.getString(2);
                String parentTargetName = result.getString(3);
                String parentDisplayName = result.getString(4);
                String parentType = result.getString(5);
                // Rows with any null name or type are skipped, so every stored parent has a name,
                // display name and type.
                if(targetName != null && parentTargetName != null && parentDisplayName != null && 
                   parentType != null) {
                    TargetInfo info = new TargetInfo();
                    info.setTargetName(parentTargetName);
                    info.setDisplayName(parentDisplayName);
                    info.setTargetType(parentType);
                    m_parentMap.put(targetName, info);
                    // Cluster server counts include only server-to-cluster links. A server listed
                    // twice would be counted twice.
                    if ("weblogic_j2eeserver".equals(targetType) &&
                        "weblogic_cluster".equals(parentType)) {
                        incrementSvrCount(parentTargetName);
                    }

                }

            }

        } catch (SQLException ex) {
            s_log.severe("Error getting parent of all WebLogic Servers and Deployments in Domain : " + domainName,
                         ex);
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }


    /**
     * Runs GET_INCIDENT_COUNTS once for every GUID saved so far and writes the counts onto the
     * matching targets. A failure is logged and leaves all counts at their defaults.
     */
    private void getIncidentCounts() {
        Connection conn = getConnection();
        OraclePreparedStatement stmtIncidents = null;
        ResultSet resultsIncidents = null;

        List<String> guidList = new ArrayList();
        // All GUIDs saved by saveTargetGuid are bound as one array, so a single query returns
        // counts for servers, clusters and deployments together.
        guidList.addAll(m_targetGuidMap.keySet());

        try {
            stmtIncidents = (OraclePreparedStatement)conn.prepareStatement(GET_INCIDENT_COUNTS);
            // bind array
            JDBCUtil.setArray(conn, stmtIncidents, 
                                  1, "MGMT_TARGET_GUID_ARRAY", guidList.toArray()); 
                              
                              
            // Executed with execute and read through getResultSet; the columns are then resolved
            // by name once before the loop.
            stmtIncidents.execute();

            resultsIncidents = stmtIncidents.getResultSet();
                          
            int guidCol = resultsIncidents.findColumn("target_guid");
            // got count for each severity in each target                           
            int fatalCol = resultsIncidents.findColumn("fatal_count");
            int warningCol = resultsIncidents.findColumn("warning_count");
            int criticalCol = resultsIncidents.findColumn("critical_count");
            int escalatedCol = resultsIncidents.findColumn("escalated_count");

                        
            while (resultsIncidents.next()) {
                String targetGuid = resultsIncidents.getString(guidCol);                         
                int fatalCount = resultsIncidents.getInt(fatalCol);
                int criticalCount = resultsIncidents.getInt(criticalCol);
                int warningCount = resultsIncidents.getInt(warningCol);
                int escalatedCount = resultsIncidents.getInt(escalatedCol);
                insertIncidentCounts(targetGuid, fatalCount, criticalCount, warningCount, escalatedCount);
            } 
          
        } catch (SQLException ex) {
                s_log.fine("Error getting incident counts for targets", ex);
        } finally {
            JDBCUtil.close(stmtIncidents, resultsIncidents);
        }
    }

    /**
     * Writes the four counts onto the target saved for the GUID. Targets with no open incidents
     * return no row and are never passed here, so they keep their default counts.
     */
    private boolean insertIncidentCounts(String targetGuid, 
                                         int fatalCount, int criticalCount, 
                                         int warningCount, int escalatedCount) {

        TargetInfo tgtInfo = m_targetGuidMap.get(targetGuid);
        // Rows for GUIDs not in the map are logged and skipped.
        if (tgtInfo == null) {
            s_log.fine("Error in insertIncidentCounts(): cannot find target for guid " + targetGuid);
            return false;
        }
        tgtInfo.setFatalIncidents(fatalCount);
        tgtInfo.setCriticalIncidents(criticalCount);
        tgtInfo.setWarningIncidents(warningCount);
        tgtInfo.setEscalatedIncidents(escalatedCount);
        return true;
    }

  /**
   * Looks the GUID up in the tree's cache under a key built from type and name. It expects the
   * node's tree to be an EMTree that has a cache entry for the key. It returns null without a
   * lookup when the node, type or name is null.
   */
  private String getTargetGuid(Node node, String targetType, String targetName) {
    String guid = null;

    if (node != null && targetType != null && targetName != null) {
      node.getData();


      EMTree htree = (EMTree)node.getTree();
      // The tree cache key has the form "TARGET-" + type + ";" + name, for example
      // "TARGET-weblogic_j2eeserver;srv1".
      String targetKey = "TARGET-" + targetType + ";" + targetName;

       Map<String, Object> cacheData = htree.getCacheData(targetKey);
   
      guid = (String)cacheData.get("TARGET_GUID");
    }
    return guid;
  }


  /**
   * Records the GUID on the target and indexes the target by that GUID for the incident query.
   */
  private void saveTargetGuid(TargetInfo targetInfo, String targetGuid) {
    if (targetInfo != null ) {
      targetInfo.setTargetGuid(targetGuid);
      // The map is keyed by GUID, so a null GUID stores under the null key and a repeated GUID
      // keeps only the last TargetInfo.
      m_targetGuidMap.put(targetGuid, targetInfo);
    }
  }



  /**
   * Example: "round-robin" with s_clusterLoadAlgorithmMsgIds returns the bundle text for
   * ROUND_ROBIN, while an unlisted value such as "custom" is returned as "custom".
   */
  private static String msgFromMap(String inVal, 
                                   Map<String, String> msgIdMap, 
                                   ResourceBundle bundle) {
    String msgId = msgIdMap.get(inVal);
    String resultMsg;
    // Values with no message id, including null, are shown exactly as stored instead of being
    // localized.
    if (msgId == null) {
      resultMsg = inVal;
    } else {
      resultMsg = bundle.getString(msgId);
    }
    return resultMsg;    
  }

  /**
   * Example: the first server of cluster "c1" stores 1, and the second replaces it with 2.
   */
  private void incrementSvrCount(String clusterName) {
    Integer numSvrs = m_clusterSvrsMap.get(clusterName);
    if (numSvrs == null) {
      m_clusterSvrsMap.put(clusterName, 1);
    } else {
      int newValue = numSvrs.intValue() + 1;
      m_clusterSvrsMap.put(clusterName, newValue);
    }
  }


  /**
   * Attaches the deployment's parent from m_parentMap as a map of display name, type and name; a
   * deployment with no parent gets no target map.
   */
  private void setTarget(WLDeploymentInfo deploymentInfo) {
    TargetInfo info = m_parentMap.get(deploymentInfo.getTargetName());
    if (info != null) {
      // 3 entries: displayName, targetType, and targetName
      Map<String, String> targetMap = new HashMap(3, 1.0f);
      targetMap.put("displayName", info.getDisplayName());
      targetMap.put("targetType", info.getTargetType());
      targetMap.put("targetName", info.getTargetName());
      deploymentInfo.setTarget(targetMap);
    }
  } 

  /**
   * Lists every member of the named domain that has one of the listed types, following membership
   * associations; this is the SQL-only source of the member lists.
   */
  private static final String s_targetQuery = 
    "SELECT t.target_name, t.display_name, t.target_type, t.target_guid " +
    "FROM mgmt_targets t, mgmt_targets d, mgmt_flat_target_assoc a " +
    "WHERE d.target_name = ? " +
      "AND d.target_type = 'weblogic_domain' " +
      "AND a.source_target_guid = d.target_guid " +
      "AND a.is_membership = 1 " +
      "AND a.assoc_target_guid = t.target_guid " +
      "AND t.target_type IN " +
      "('weblogic_cluster'" +
       ", 'weblogic_j2eeserver'" +
       ", 'j2ee_application_domain'" +
       ", 'j2ee_application_cluster'" +
       ", 'j2ee_application'" +
       ", 'fusion_apps_cluster_app'" +
       ", 'fusion_apps_j2ee_app'" +
       ", 'oracle_soainfra_cluster'" +
       ", 'oracle_soainfra'" +
       ", 'oracle_soa_folder'" +
       ", 'oracle_soa_composite'" +
       ",  'weblogic_domain_partition'" +
       ", 'j2ee_application_partition')";
  
  /**
   * Fills the member lists from s_targetQuery when the tree has no folder roots. Servers, clusters
   * and partitions go to their own lists; every other listed type becomes a flat deployment row.
   * All rows are registered for availability, and all but partitions get their GUID saved.
   */
  private void populateDomainTablesWithSql(Map<String, Object> responseMetricTargets) {

    String domainName = getTargetName();

    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;

    OracleConnection conn = (OracleConnection)getConnection();

    try {
      stmt = (OraclePreparedStatement)conn.prepareStatement(s_targetQuery);
      stmt.clearParameters();
      stmt.setString(1,domainName);

      // The guard avoids building the long log string when finer logging is off.
      if (s_log.isFinerEnabled()) {
        s_log.finer("Invoking query to get Domain members when Domain page is invoked " +
                    "from a custom tree: " + domainName + " " + s_targetQuery);
      }


      result = (OracleResultSet)stmt.executeQuery();
      while (result.next()) {
        String targetName = result.getString(1);
        String targetDisplayName = result.getString(2);
        String targetType = result.getString(3);
        String targetGuid = result.getString(4);
        
        if ("weblogic_j2eeserver".equals(targetType)) { 
            WLServerInfo serverInfo = new WLServerInfo();
            serverInfo.setTargetName(targetName);
            serverInfo.setDisplayName(targetDisplayName);
            serverInfo.setTargetType(targetType);
            saveTargetGuid(serverInfo, targetGuid);
            m_servers.add(serverInfo);
            m_serverTargetNames.add(targetName);
            responseMetricTargets.put(statusMapKey(targetName, targetType), serverInfo);
        } else if ("weblogic_cluster".equals(targetType)) {
            WLClusterInfo clusterInfo = new WLClusterInfo();
            clusterInfo.setTargetName(targetName);
            clusterInfo.setDisplayName(targetDisplayName);
            clusterInfo.setTargetType(targetType);
            saveTargetGuid(clusterInfo, targetGuid);
            m_clusters.add(clusterInfo);
            responseMetricTargets.put(statusMapKey(targetName, targetType), clusterInfo);
        } else if("weblogic_domain_partition".equals(targetType)) {
            PartitionInfo partitionInfo = new PartitionInfo();
            partitionInfo.setTargetName(targetName);
            partitionInfo.setDisplayName(targetDisplayName);
            partitionInfo.setTargetType(targetType);
            m_partitions.add(partitionInfo);
            responseMetricTargets.put(statusMapKey(targetName, targetType),partitionInfo);
        } else {
            // deployment
            WLDeploymentInfo depInfo = new WLDeploymentInfo();
            depInfo.setTargetName(targetName);
            depInfo.setDisplayName(targetDisplayName);
            depInfo.setTargetType(targetType);
            saveTargetGuid(depInfo, targetGuid);
            m_deployments.add(depInfo);
            responseMetricTargets.put(statusMapKey(targetName, targetType), depInfo);
         }
       } // end while
     } catch (SQLException ex) {
       s_log.severe("Error getting Domain members when Domain page is invoked " +
                     "from a custom tree: " + domainName, ex);
     } finally {
       JDBCUtil.close(stmt, result);
     }
  }

    /**
     * Returns the subset of the given host names that exist as host targets, using one query with
     * an IN list sized to the set. A query failure is logged and the result is then the empty set.
     */
    static Set<String> getHostTargets(Set<String> hosts, OracleConnection conn) {
        Set<String> hostTargets = new HashSet();
        // With an empty host set no query runs and the result is an empty set.
        if ( hosts.size() > 0) {
           final String queryFrag = "SELECT target_name FROM mgmt_targets " +
              "WHERE target_type='host' AND target_name in (?";

          OraclePreparedStatement stmt = null;
          OracleResultSet result = null;

          try {
            StringBuilder query = new StringBuilder(queryFrag);
            int numHosts = hosts.size();
            // Adds one "?" per host after the first already in queryFrag. Three hosts give "in
            // (?,?,?)".
            for (int i = 1; i < numHosts; i++) {
              query.append(",?");
            }
            query.append(")");

            stmt = (OraclePreparedStatement)conn.prepareStatement(query.toString());
            stmt.clearParameters();

            int idx = 1;
            for (String host : hosts) {
                // Binds hosts in the set's iteration order; the order does not matter for an IN
                // list.
                stmt.setString(idx++, host);
            }
           
            
            result = (OracleResultSet)stmt.executeQuery();
            while (result.next()) {
              String hostName = result.getString(1);
              hostTargets.add(hostName);
            }
          } catch (SQLException ex) {
            s_log.severe(   "Error getting host targets", ex);
          } finally {
            JDBCUtil.close(stmt, result);
          }
        }
        return hostTargets;
      }

/**
   * Sets the cluster property fields for the given clusters
   * @param queryString - SQL query string
   * @param orclConn - Oracle Connection
   * @param clusters - A list of cluster target using which the properties are fetched
   * @param targetName - The name of the target whose properties need to be fetched
   * @param bundle - Resource Bundle for the locale
   */
    static void setClusterFields(String queryString, OracleConnection orclConn, List<WLClusterInfo> clusters,
                                 String targetName, ResourceBundle bundle) {
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        WLClusterInfo clusterInfo = null;
        try {
            stmt = (OraclePreparedStatement)orclConn.prepareStatement(queryString);
            stmt.setString(1, targetName);
            s_log.finer("Invoking query to get property values for target: " + targetName +
                        " " + queryString);

            result = (OracleResultSet)stmt.executeQuery();
            while (result.next()) {
                
                // The column index is resolved for every row, which gives the same index each
                // time.
                int nameIndex = result.findColumn("target_name");                          
                String clusterTgtName = result.getString(nameIndex);
                clusterInfo = null;
                // Each row is matched by a linear scan over the clusters; rows for clusters not in
                // the list are ignored.
                for (WLClusterInfo info : clusters) {
                    if(clusterTgtName != null && clusterTgtName.equals(info.getTargetName())) {
                        clusterInfo = info;
                        break;
                    }
                }
                // Rows for clusters not in the list are skipped; a cluster matched by several rows
                // keeps the values of the last one.
                if(clusterInfo != null) {
                    int addrIndex = result.findColumn("CLUSTER_ADDRESS");
                    int brdChnIndex = result.findColumn("CLUSTER_BROADCAST_CHANNEL");
                    int msgModeIndex = result.findColumn("CLUSTER_MESSAGING_MODE");
                    int loadAlgoIndex = result.findColumn("DEFAULT_LOAD_ALGO");
                    int typeIndex = result.findColumn("CLUSTER_TYPE");

                    clusterInfo.setClusterAddress(result.getString(addrIndex));
                    clusterInfo.setBroadcastChannel(result.getString(brdChnIndex));
                    String clusterMessagingModeVal = result.getString(msgModeIndex);
                    // Raw messaging mode, load algorithm and replication type are localized
                    // through msgFromMap; values without a message id are shown as stored.
                    clusterInfo.setMessagingMode(msgFromMap(clusterMessagingModeVal,
                                                            s_clusterMessagingModeMsgIds,
                                                            bundle));
                    String defaultLoadAlgorithmVal = result.getString(loadAlgoIndex);
                    clusterInfo.setLoadAlgorithm(msgFromMap(defaultLoadAlgorithmVal,
                                                            s_clusterLoadAlgorithmMsgIds,
                                                            bundle));
                    String repTypeVal = result.getString(typeIndex);
                    clusterInfo.setReplicationType(msgFromMap(repTypeVal,
                                                              s_clusterReplicationTypeMsgIds,
                                                              bundle));

                }
            }
        } catch (SQLException ex) {
            s_log.severe("Error fetching cluster property values: " + targetName,
                         ex);
        }
        finally {
            JDBCUtil.close(stmt, result);
        }

    }
    
/**
     * @param vc versionCategory
     * @return true if versionCategory represents a version < 12
     */
    static boolean isPre12VersionCategory(String vc) {     
      // Only the four 11.x categories count as pre-12; null or any other value is treated as 12 or
      // later.
      return ( PROP_VERSION_CATEGORY_V_11PLUS.equals(vc) ||
               PROP_VERSION_CATEGORY_V_11PS2PLUS.equals(vc) ||
               PROP_VERSION_CATEGORY_V_11PS3PLUS.equals(vc) ||
               PROP_VERSION_CATEGORY_V_11PS4PLUS.equals(vc) );
    }

  // If the value of the column is null, we set it to zero
  public static Number getNumberValue(Map<String, Object> metricRow, 
                                        String colName) {
  Number val = (Number)metricRow.get(colName);
  // A missing column is read as 0, so callers can unbox without checking for null.
  if (val == null) {
      val = 0;
  }
  return val;
  }

  /**
   * Keeps servers whose display name contains the filter text, ignoring case in the default
   * locale; for example "srv" matches "MySrv1". A null or blank filter turns filtering off and
   * leaves the previous filtered list in place.
   */
  public void doFilterServers() {
    if ((m_serversFilter == null) || (m_serversFilter.trim().length() == 0)) {
       m_shouldFilterServers = false;
       return;
    } else {
      m_shouldFilterServers = true;
    }

    m_filteredServers = new ArrayList();
    
    for (WLServerInfo serverInfo : m_servers ) {
      String name = serverInfo.getDisplayName();

      if ((name.toUpperCase().indexOf(m_serversFilter.toUpperCase())) != -1) {
        m_filteredServers.add(serverInfo);
      }
   }
   // A filter with no matches switches filtering off, so the full list stays visible, and an
   // information dialog is shown.
   if (m_filteredServers.isEmpty()) {
     m_shouldFilterServers = false;
     String errMsg=
       MessageFormat.format(m_bundle.getString("SEARCH_NO_SERVERS"), 
                            new Object[] {m_serversFilter});
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, null, false); 
   }
  }

  private void processFilteredDeploymentsRecursive(WLDeploymentInfo deploymentInfo, 
                                                   List<WLDeploymentInfo> addTo) {
    List<WLDeploymentInfo> depChildren = deploymentInfo.getChildApplications();  
    
    // A matching node is copied together with its matching descendants; a non-matching node is
    // dropped and its matching children move up to its parent's list.
    if (foundDeploymentIn(deploymentInfo)){
      // A new row is built rather than the original reused, so the filtered tree can hold fewer
      // children than the full tree.
      WLDeploymentInfo depInfo = new WLDeploymentInfo();
      depInfo.setTargetName(deploymentInfo.getTargetName());
      depInfo.setDisplayName(deploymentInfo.getDisplayName());
      String typ = deploymentInfo.getTargetType();
      depInfo.setTargetType(typ);
      depInfo.setStatus(deploymentInfo.getStatus());
      depInfo.setTarget(deploymentInfo.getTarget());
      List<WLDeploymentInfo> filteredChildren = new ArrayList();
      depInfo.setChildApplications(filteredChildren);
      
      if(typ != null) {
        // Only typed copies are counted, so m_numDeployments reflects the filtered tree.
        m_numDeployments++;
      }
      addTo.add(depInfo);
      if (depChildren != null ) {
        for (WLDeploymentInfo child : depChildren) {
          processFilteredDeploymentsRecursive(child, filteredChildren);
        }
      }
    } else {
      if (depChildren != null ) {
        for (WLDeploymentInfo child : depChildren) {
          processFilteredDeploymentsRecursive(child, addTo);
        }
      }
    }
  }

  /**
   * Example: with filter "pay", a folder holding "PayrollApp" matches through its child, while the
   * folder row itself, having no type, never matches on its own name.
   */
  private boolean foundDeploymentIn(WLDeploymentInfo deploymentInfo) {
    boolean found = false;
    if (deploymentInfo.getTargetType() != null) {
      // A row matches when its display name contains the filter, ignoring case, or when any
      // descendant does.
      String name = deploymentInfo.getDisplayName().toUpperCase();
      String filterName = m_deploymentsFilter.toUpperCase();
      if (name.indexOf(filterName) != -1) {
        found = true;
      }
    }
    if (!found) {
      List<WLDeploymentInfo> children = deploymentInfo.getChildApplications();
      if (children != null ) {
        for (WLDeploymentInfo child : children) {
          found = foundDeploymentIn(child);
          if (found) {
            break;
          }
        }
      } 
    }

    return found;
  }


  /**
   * Rebuilds m_filteredDeployments from the whole tree and resets the deployment count to the
   * filtered rows. A null or blank filter, or one without matches, restores the full count and
   * turns filtering off.
   */
  public void doFilterDeployments() {
    if ((m_deploymentsFilter == null) || (m_deploymentsFilter.trim().length() == 0)) {
       m_shouldFilterDeployments = false;
       // Clearing the filter counts the full tree again, because filtering changed
       // m_numDeployments.
       setNumDeployments();
       return;
    } else {
      m_shouldFilterDeployments = true;
    }

    m_filteredDeployments = new ArrayList();
    // Reset before the walk because processFilteredDeploymentsRecursive increments it for each
    // typed copy.
    m_numDeployments = 0;    
    for (WLDeploymentInfo deploymentInfo : m_deployments ) {
      processFilteredDeploymentsRecursive(deploymentInfo, m_filteredDeployments);
   }
   if (m_filteredDeployments.isEmpty()) {
     m_shouldFilterDeployments = false;
     // Recounts the full tree because the failed walk has just changed the count.
     setNumDeployments();
     String errMsg=
       MessageFormat.format(m_bundle.getString("SEARCH_NO_DEPLOYMENTS"), 
                            new Object[] {m_deploymentsFilter});
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, null, false); 
   }
  }

  /**
   * Recounts every typed row in the full deployment tree, the same rule as
   * populateDeploymentDataRecursive but without touching statuses.
   */
  private void setNumDeployments() {
    m_numDeployments = 0;
    for (WLDeploymentInfo deploymentInfo : m_deployments ) {
      setNumDeploymentsRecursive(deploymentInfo);
    }
  }

  private void setNumDeploymentsRecursive(WLDeploymentInfo deploymentInfo) {
    String typ = deploymentInfo.getTargetType();
    if(typ != null) {
      m_numDeployments++;
    }
    List<WLDeploymentInfo> depChildren = deploymentInfo.getChildApplications();  
    if (depChildren != null ) {
        for (WLDeploymentInfo child : depChildren) {
          setNumDeploymentsRecursive(child);
        }
      }
    }

  /**
   * Same case-insensitive contains match as doFilterServers, applied to cluster display names.
   */
  public void doFilterClusters() {
    if ((m_clustersFilter == null) || (m_clustersFilter.trim().length() == 0)) {
       m_shouldFilterClusters = false;
       return;
    } else {
      m_shouldFilterClusters = true;
    }

    m_filteredClusters = new ArrayList();
    for (WLClusterInfo clusterInfo : m_clusters ) {
      String name = clusterInfo.getDisplayName();

      if ((name.toUpperCase().indexOf(m_clustersFilter.toUpperCase())) != -1) {
        m_filteredClusters.add(clusterInfo);
      }
   }
   if (m_filteredClusters.isEmpty()) {
     m_shouldFilterClusters = false;
     String errMsg=
       MessageFormat.format(m_bundle.getString("SEARCH_NO_CLUSTERS"), 
                            new Object[] {m_clustersFilter});
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, null, false); 
   }
  }

  /**
   * Same match as the other filters, except that both sides are upper-cased in the client locale.
   */
  public void doFilterPartitions() {
    if ((m_partitionsFilter == null) || (m_partitionsFilter.trim().isEmpty())) {
       m_shouldFilterPartitions = false;
       return;
    } else {
      m_shouldFilterPartitions = true;
    }

    m_filteredPartitions = new ArrayList();
    for (PartitionInfo partitionInfo : m_partitions ) {
      String name = partitionInfo.getDisplayName();

      // Partitions compare case-insensitively using the client locale; the other filters use the
      // default locale.
      if ((name.toUpperCase(AdfUtil.getClientLocale()).indexOf(m_partitionsFilter.toUpperCase(AdfUtil.getClientLocale()))) != -1) {
        m_filteredPartitions.add(partitionInfo);
      }
   }
   if (m_filteredPartitions.isEmpty()) {
     m_shouldFilterPartitions = false;
     String errMsg=
       MessageFormat.format(m_bundle.getString("SEARCH_NO_PARTITIONS"), 
                            new Object[] {m_partitionsFilter});
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, null, false); 
   }
  }

}
