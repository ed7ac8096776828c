/*
 * Builds the data for a domain home page: server, deployment and cluster tables with availability,
 * incident counts, listen ports, load metrics and status pie charts, plus filtered views of each
 * table. initializeData drives the whole load. In repository mode it first runs SQL for member
 * parents, cluster sizes and host and type properties. It then walks the context-pane tree, or, in
 * repository mode with no folder roots, reads a flat SQL member list, to fill m_servers,
 * m_clusters and the m_deployments tree. Statuses come from one association-based response query
 * and server load from one batched metric query; cluster settings come from SQL, or from cluster
 * MBeans over JMX when there is no repository. The doFilter methods build filtered copies, which
 * the public getters return while the matching m_shouldFilter flag is set.
 */
package oracle.sysman.emas.model.as;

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

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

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
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.AbstractRegistry;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.rsc.tree.TreeMsg;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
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
import oracle.sysman.emSDK.sec.targetauth.emas.ASTool;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.nodemanager.NodemanagerBasicUtil;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.sdk.model.TargetInfo;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;
import oracle.sysman.emas.sdk.view.discovery.FmwDiscoveryUtil;

public class DomainHomeModel extends EMASObject
{
  private static Logger s_log = Logger.getLogger(DomainHomeModel.class);

  /**
   * Name of the page-state variable that getContextPaneHTree resolves and resets before it reads
   * the tree.
   */
  private static final String TREE_STATE_BEAN = "cpPageState";

  // true when EM runs without a repository
  private boolean          m_isRepolessMode;

  //------------------------------------------------------------------------------------------------------------
  // Data for DOMAIN_PARENTS query

  // SQL for getting the parent of all servers and deployments in the domain
  private static final String          s_parentQuery =
                                                 "SELECT t.target_name, t.target_type, ct.target_name, ct.display_name, ct.target_type " +
                                                     "FROM mgmt_targets t, mgmt_targets ct, gc_assoc_instances ai " +
                                                     "WHERE ai.dest_me_guid = t.target_guid " +
                                                     "AND t.target_name LIKE ? " +
                                                     "AND t.target_type IN ('fusion_apps_cluster_app', 'fusion_apps_j2ee_app', " +
                                                         "'j2ee_application_cluster', 'j2ee_application', 'weblogic_j2eeserver', " +
                                                         "'oracle_soainfra', 'oracle_soainfra_cluster', 'j2ee_application_partition') " +
                                                     "AND ai.assoc_type='app_composite_contains' " +
                                                     "AND ct.target_guid = ai.source_me_guid " +
                                                     "AND ct.target_type IN ('weblogic_cluster', 'weblogic_j2eeserver', " +
                                                         "'weblogic_domain_partition')";

  /**
   * Maps each member target name to a TargetInfo for its parent cluster, server or partition.
   * getServerDeploymentParents fills it, in repository mode only. populateServerData reads a
   * server's cluster from it, and setTarget reads a deployment's deployed-on target.
   */
  private Map<String, TargetInfo> m_parentMap       = new HashMap<String, TargetInfo>();                                                     

  /**
   * Maps a cluster target name to the number of server rows that name it as parent. It stays null
   * without a repository, so only repository-mode code may read it.
   */
  private Map<String, Integer> m_clusterSvrsMap  = null;

  //------------------------------------------------------------------------------------------------------------
  // Data for DOMAIN_PROPERTIES query

  // Get property values: host name, is admin server, type, version category
  private static final String s_propertiesQuery =
      "SELECT t.target_name, t.host_name, p.property_name, p.property_value " +
          "FROM mgmt_targets t, mgmt_target_properties p " +
          "WHERE p.property_name IN ('isAdminServer','Type','VersionCategory') " +
          "AND (t.target_type = 'weblogic_j2eeserver' OR t.target_type = 'weblogic_domain') " +
          "AND p.target_guid = t.target_guid " +
          "AND t.target_name LIKE ?";

  // Get cluster property values
  private static final String s_clusterPropsQuery =

      " SELECT DISTINCT mwc.CLUSTER_ADDRESS, mwc.CLUSTER_BROADCAST_CHANNEL, mwc.CLUSTER_MESSAGING_MODE," +
        "         mwc.DEFAULT_LOAD_ALGO, mwc.CLUSTER_TYPE, s.target_name " +
        " FROM mgmt_targets d, GC_ASSOC_INSTANCES ai, MGMT$ECM_CURRENT_SNAPSHOTS s, MGMT_WEBLOGIC_CLUSTER mwc " +
        " WHERE d.target_name = ? AND d.target_type = 'weblogic_domain' AND ai.SOURCE_ME_GUID = d.target_guid " +
        " AND s.target_guid = ai.DEST_ME_GUID AND ai.ASSOC_TYPE = 'app_composite_contains' AND s.target_type = 'weblogic_cluster' " +
        " AND mwc.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID";

  //------------------------------------------------------------------------------------------------------------
  // Data for CUSTOM_TREE query

  // Use this SQL when the Domain page is invoked from a custom tree root
  private static final String CUSTOM_TREE_SQL =
      "SELECT t.target_name, t.display_name, t.target_type, t.target_guid " +
          "FROM mgmt_targets t, mgmt_targets d, mgmt_flat_target_assoc a " +
          "WHERE d.target_name = ? " +
          "AND d.target_type = 'weblogic_domain' " +
          "AND a.source_target_guid = d.target_guid " +
          "AND a.is_membership = 1 " +
          "AND a.assoc_target_guid = t.target_guid " +
          "AND t.target_type IN ('weblogic_cluster', 'weblogic_j2eeserver', 'j2ee_application_domain', 'j2ee_application_cluster', " +
               "'j2ee_application', 'fusion_apps_cluster_app', 'fusion_apps_j2ee_app', 'oracle_soainfra_cluster', " +
               "'oracle_soainfra', 'oracle_soa_folder', 'oracle_soa_composite')";

  //------------------------------------------------------------------------------------------------------------

  private Map<String, String> m_hostMap            = new HashMap<String, String>();

  /**
   * Maps target name to its VersionCategory property, for servers and for the domain target
   * itself, because the properties query covers both types; getDomainVersionCategory reads the
   * domain's entry.
   */
  private Map<String, String> m_versionCategoryMap = new HashMap<String, String>();

  // The Type property is set to "Dynamic" for dynamic servers
  private Map<String, String> m_serverTypeMap      = new HashMap<String, String>();

  /**
   * Host names that are themselves targets, as returned by ClusterHomeModel.getHostTargets;
   * populateServerData sets hostIsTarget from it in repository mode.
   */
  private Set<String>         m_hostTargets        = null;

  // Admin server target name as found by the properties query
  private String              m_adminServerNameFromQuery;

  /**
   * Filled once per load in repository mode, before populateServerData reads it; servers with no
   * entry get no node manager fields.
   */
  private Map<String, TargetInfo> m_nmInfoMap; // target name -> node manager info

  /**
   * Column names of the server metric. populateServerData reads the same keys back from the single
   * returned row to set the listen port and its tooltip.
   */
  static List<String>                  s_serverColNames         = new ArrayList<String>(4);
  static
  {
    s_serverColNames.add("listenPort.value");
    s_serverColNames.add("sslListenPort.value");
    s_serverColNames.add("listenPort.enabled");
    s_serverColNames.add("sslListenPort.enabled");
  }

  /**
   * Columns of the server_overview metric, queried only without a repository. That single metric
   * carries all four load figures, which the repository path gathers from three separate metrics.
   */
  static List<String>                  s_serverOverviewColNames = new ArrayList<String>(4);
  static
  {
    s_serverOverviewColNames.add("session.active");
    s_serverOverviewColNames.add("service.time");
    s_serverOverviewColNames.add("service.throughput");
    s_serverOverviewColNames.add("ejbPoolAccess.throughput");
  }

  /**
   * Single column of the server_ejb_pool metric, queried only on the repository path.
   */
  private static List<String> s_serverEjbPoolColNames  = Collections.singletonList("ejbPoolAccess.throughput");

  /**
   * JVM metric columns giving CPU percentage and heap used; they are read only for servers whose
   * status is up.
   */
  private static List<String>          s_jvmColNames            = new ArrayList<String>(2);
  static
  {
    s_jvmColNames.add("cpuUsage.percentage");
    s_jvmColNames.add("heapUsed.value");
  }

  static List<String> s_clusterColNames = new ArrayList<String>(4);
  static
  {
    s_clusterColNames.add("ClusterAddress");
    s_clusterColNames.add("ClusterMessagingMode");
    s_clusterColNames.add("DefaultLoadAlgorithm");
    s_clusterColNames.add("ClusterBroadcastChannel");
  }

  public static final String           BEAN_NAME                = "viewScope.emas_model_as_DomainHomeModel";

  /**
   * AppServerMsg bundle for the client locale, loaded in initializeData. Server types, console
   * text, cluster labels and filter messages come from it, so those methods need initializeData to
   * have run first.
   */
  private ResourceBundle               m_asBundle;

  /**
   * Tree-folder bundle, used for the F_FUSIONAPPS folder name and the ANNOTATED_FUSIONAPPS display
   * pattern.
   */
  private ResourceBundle               m_treeFoldersBundle;

  /**
   * Localized folder name. It is compared with folder target names to decide whether a deployment
   * folder gets the parent-name annotation.
   */
  private String                       m_fusionApplicationsFolderName;

  /**
   * Maps target name to its availability as returned by the response query. populateDeploymentData
   * reads it, and any target missing from it counts as AVAIL_ERROR.
   */
  private Map<String, AvailState>      m_statusMap;

  /**
   * Maps target GUID to that target's info object and is filled by saveTargetGuid while the tables
   * are built. getIncidentCounts sends its keys to the database, and insertIncidentCounts maps
   * each result row back through it.
   */
  private Map<String, TargetInfo>      m_targetGuidMap = new HashMap<String, TargetInfo>();

  /**
   * The admin server fields are set once by populateServerData, from the first server recognized
   * as the admin server, and stay null when none is found.
   */
  private String                       m_adminServerDisplayName;

  private String m_adminServerTargetName;
  public String getAdminServerDisplayName()
  {
    return m_adminServerDisplayName;
  }



  public String getAdminServerTargetName()
  {
    return m_adminServerTargetName;
  }


private String                       m_adminServerHost;

  
  public String getAdminServerHost()
  {
    return m_adminServerHost;
  }



  private boolean                      m_adminServerHostIsTarget;

  
  public boolean getAdminServerHostIsTarget()
  {
    return m_adminServerHostIsTarget;
  }



  /**
   * Set only when the plain listen port is enabled and reported by the server metric; otherwise it
   * stays null.
   */
  private Integer                       m_adminServerListenPort;

  
  public Integer getAdminServerListenPort()
  {
    return m_adminServerListenPort;
  }



  /**
   * Set only when the SSL listen port is enabled and reported; it is filled independently of the
   * plain port.
   */
  private Integer                      m_adminServerSSLListenPort;

  
  public Integer getAdminServerSSLListenPort()
  {
    return m_adminServerSSLListenPort;
  }



  /**
   * Pie slices and colors built by WLSUtils.populateStatusPieData from per-status server counts.
   * The label position it returns replaces the starting value 3.
   */
  private List<Object[]>               m_serverStatusPieData;

  private List<Color>                  m_serverStatusPieColors;
  
  private int m_serverStatusPieLabelPosition = 3;   // default value

  /**
   * Same three pie fields for deployments, built from counts of rows that have a target type.
   */
  private List<Object[]> m_deploymentStatusPieData;
  private List<Color>    m_deploymentStatusPieColors;
  private int    m_deploymentStatusPieLabelPosition = 3;   // default value

  /**
   * Unfiltered table rows. populateDomainTables replaces them with new lists on every load.
   */
  private List<WLServerInfo> m_servers;
  /**
   * Top-level deployment rows. Folders and parent applications hold their children in
   * childApplications, so this is a tree. The SQL path is the exception: every row there sits at
   * the top level.
   */
  private List<WLDeploymentInfo> m_deployments;

  /**
   * Number of rows with a target type across the whole deployment tree; folders are not counted.
   * While a deployment filter is active, it counts only the copied matching rows.
   */
  private int m_numDeployments;

  /**
   * Set true only on the SQL path, where the deployment list is flat.
   */
  private boolean m_deploymentColumnsSortable;

  private List<WLClusterInfo> m_clusters;

  /**
   * Servers whose metrics are queried. Without a repository, a server is included only when
   * WLSUtils.isJrfEnabled accepts it.
   */
  private Set<String> m_serverTargetNames;
  
  /**
   * Filter text entered by the user. doFilterServers reads it and treats null or blank text as no
   * filter; the deployment and cluster filters below follow the same rule.
   */
  private String m_serversFilter;

  public String getServersFilter()
  {
    return m_serversFilter;
  }

  public void setServersFilter(String filter)
  {
    m_serversFilter = filter;
  }

  
  private String m_deploymentsFilter;
  
  public String getDeploymentsFilter()
  {
    return m_deploymentsFilter;
  }

  public void setDeploymentsFilter(String filter)
  {
    m_deploymentsFilter = filter;
  }

  private String m_clustersFilter;
  
  public String getClustersFilter()
  {
    return m_clustersFilter;
  }

  public void setClustersFilter(String filter)
  {
    m_clustersFilter = filter;
  }

  /**
   * Cluster MBeans from the domain MBean's Clusters attribute. They are set only without a
   * repository, where populateClusterData looks each cluster up in them by name.
   */
  private ObjectName[] m_clusterObjs;
  
  /**
   * Formatted text holding the console anchor links; only repository-less mode clears it to null
   * when no console URL is returned.
   */
  private String       m_wlConsoleText;

  public String getWebLogicConsoleText()
  {
    return m_wlConsoleText;
  }

  /**
   * While true, the server getters return the filtered list and pie data instead of the full ones;
   * doFilterServers sets and clears it.
   */
  private boolean      m_shouldFilterServers;
  private List<WLServerInfo> m_filteredServers;
  private List<Object[]>     m_filteredServerStatusPieData;
  private List<Color>        m_filteredServerStatusPieColors;
  private int                m_filteredServerStatusPieLabelPosition;

  private boolean      m_shouldFilterDeployments;
  private List<WLDeploymentInfo> m_filteredDeployments;
  private List<Object[]>         m_filteredDeploymentStatusPieData;
  private List<Color>            m_filteredDeploymentStatusPieColors;
  private int                    m_filteredDeploymentStatusPieLabelPosition;

  private boolean                m_shouldFilterClusters;
  private List<WLClusterInfo>    m_filteredClusters;
  
  public boolean getShouldFilterDeployments()
  {
    return m_shouldFilterDeployments;
  }

  /**
   * Maps raw DefaultLoadAlgorithm values to bundle keys; msgFromMap returns unknown values
   * unchanged.
   */
  static Map<String, String> s_clusterLoadAlgorithmMsgIds   = new HashMap<String, String>(6);

  static
  {
    s_clusterLoadAlgorithmMsgIds.put("round-robin", "ROUND_ROBIN");
    s_clusterLoadAlgorithmMsgIds.put("weight-based", "WEIGHT_BASED");
    s_clusterLoadAlgorithmMsgIds.put("random", "RANDOM");
    s_clusterLoadAlgorithmMsgIds.put("round-robin-affinity", "ROUND_ROBIN_AFFINITY");
    s_clusterLoadAlgorithmMsgIds.put("weight-based-affinity", "WEIGHT_BASED_AFFINITY");
    s_clusterLoadAlgorithmMsgIds.put("random-affinity", "RANDOM_AFFINITY");
  }

  /**
   * Maps raw ClusterMessagingMode values to bundle keys, used the same way.
   */
  static Map<String, String> s_clusterMessagingModeMsgIds   = new HashMap<String, String>(2);

  static
  {
    s_clusterMessagingModeMsgIds.put("multicast", "MULTICAST");
    s_clusterMessagingModeMsgIds.put("unicast", "UNICAST");
  }

  /**
   * Maps raw ClusterType values to bundle keys for the replication type label.
   */
  static Map<String, String> s_clusterReplicationTypeMsgIds = new HashMap<String, String>(3);

  static
  {
    s_clusterReplicationTypeMsgIds.put("none", "REP_TYPE_NONE");
    s_clusterReplicationTypeMsgIds.put("wan", "REP_TYPE_WAN");
    s_clusterReplicationTypeMsgIds.put("man", "REP_TYPE_MAN");
  }

  
  /**
   * Becomes true once any server has a cluster, and initializeData resets it to false on each
   * load.
   */
  private boolean m_showClusterColumn;

  public boolean getShowClusterColumn()
  {
    return m_showClusterColumn;
  }

  /**
   * Problem count from EventAccessManager; it stays -1 until a count is returned.
   */
  private int m_swbProblems = -1;

  private String m_lastRefreshTime;

  /**
   * Short names of the FATAL, CRITICAL and WARNING severity codes, set by getIncidentCounts in
   * repository mode.
   */
  private String m_fatalSeverityVal;
  private String m_criticalSeverityVal;
  private String m_warningSeverityVal;

  /**
   * Sums open incidents that are not suppressed and not ADR-aware into fatal, critical and warning
   * counts per target GUID, plus an escalated count. The single bind variable is a
   * MGMT_TARGET_GUID_ARRAY collection turned into a table, so any number of GUIDs goes into one
   * statement.
   */
  private static final String GET_INCIDENT_COUNTS = 
                 "SELECT it.target_guid,   SUM (DECODE(i.severity,32,1,0) ) AS fatal_count,   " + 
                 "  SUM (DECODE(i.severity,16,1,0) ) AS critical_count,   SUM (DECODE(i.severity,8,1,0) ) AS warning_count,   " + 
                 "  SUM (i.is_escalated) AS escalated_count " +
                 "FROM gc_open_incidents i, gc_open_incident_target it " + 
                 "WHERE i.incident_id = it.incident_id   AND i.suppressed = 0 " +
                 "AND i.is_adr_aware = 0   " +
                 "AND it.target_guid in (SELECT /*+ CARDINALITY(guids 10) */ * FROM TABLE( CAST ( ? as MGMT_TARGET_GUID_ARRAY ) ) guids) " + 
                 "GROUP BY target_guid";
  
  public DomainHomeModel()
  {
    super();
  }

  public int getNumDeployments()
  {
    return m_numDeployments;
  }

  public boolean getDeploymentColumnsSortable()
  {
    return m_deploymentColumnsSortable;
  }

  public int getSwbProblems()
  {
    return (m_swbProblems);
  }

  public String getLastRefreshTime()
  {
    return (m_lastRefreshTime);
  }

  public String getFatalSeverityVal()
  {
    return m_fatalSeverityVal;
  }

  public String getCriticalSeverityVal()
  {
    return m_criticalSeverityVal;
  }

  public String getWarningSeverityVal()
  {
    return m_warningSeverityVal;
  }

  /**
   * This function is overridden since it is called when the model data is loaded.<br>
   * 
   */
  @Override
  public void initializeData()
  {
    super.initializeData();

    // The mode is read again on every load, and the helpers below branch on the field.
    m_isRepolessMode = EMServletUtil.isEMRepositoryless();

    String domainTargetName = getTargetName();
    // Without a target name the method returns before any table is built.
    if(domainTargetName == null)
    {
      return;
    }
    String domainDisplayName = WLSUtils.extractDisplayName(domainTargetName);

    //Initialize the Sortable flag to false. It will be true only if Deployment columns is Sortable.
    m_deploymentColumnsSortable = false;
    
    // Filtered views from an earlier load are dropped, so the getters fall back to the fresh full
    // lists.
    m_shouldFilterServers = false;
    m_filteredServers = null;
    m_filteredServerStatusPieData = null;
    m_filteredServerStatusPieColors = null;

    m_shouldFilterDeployments = false;
    m_filteredDeployments = null;
    m_filteredDeploymentStatusPieData = null;
    m_filteredDeploymentStatusPieColors = null;

    m_shouldFilterClusters = false;
    m_filteredClusters = null;

    m_showClusterColumn = false;

    m_asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());

    m_treeFoldersBundle    = ResourceBundle.getBundle(TreeMsg.class.getName(), NLSUtil.getClientLocale());

    m_fusionApplicationsFolderName = m_treeFoldersBundle.getString("F_FUSIONAPPS");

    // Repository-only lookups. A failure in each one is logged at fine level and does not stop the
    // page from loading.
    if (!m_isRepolessMode)
    {
      try
      {          
        m_lastRefreshTime = FmwDiscoveryUtil.getDomainRefreshDisplayTime( domainTargetName, "weblogic_domain", getConnection());
      }
      catch (Exception e)
      {
        if(s_log.isFineEnabled())
        {
          s_log.fine("Error getting Domain Refreshed time for WebLogic Domain target: " + domainTargetName, e);
        }
      }            
      try
      {
        // The problem count is fetched only for domains that isJRFApplicable accepts; otherwise
        // m_swbProblems keeps its current value.
        if (true == FmwDiscoveryUtil.isJRFApplicable(domainTargetName, "weblogic_domain"))
        {
          try
          {
            m_swbProblems = EventAccessManager.getProblemCounts( domainTargetName, "weblogic_domain",
                0, getConnection());
          }
          catch (Exception e)
          {
            if(s_log.isFineEnabled())
            {
              s_log.fine("Error getting Support Workbench Problems count for WebLogic Domain target: " + domainTargetName, e);
            }
      
          }      
        }
      }
      catch (Exception e)
      {
        if(s_log.isFineEnabled())
        {
          s_log.fine("Error getting TargetInstance for WebLogic Domain target: " + domainTargetName, e);
        }
      }      

      // The map must exist before getServerDeploymentParents runs, because its incrementSvrCount
      // adds to it.
      m_clusterSvrsMap = new HashMap<String, Integer>();

      // Parents and properties are loaded before the tables because populateServerData, setTarget
      // and populateClusterData read the maps they fill.
      getServerDeploymentParents();
      getPropertyValues();
    }
    // Collects every server, cluster and typed deployment by target name while the tables are
    // built, so one response query can set all their statuses.
    Map<String, Object> responseMetricTargets = new HashMap<String, Object>();
    populateDomainTables(responseMetricTargets);

    // In repository-less mode an MBean server connection is required
    MBeanServerConnection conn = null;
    // Without a repository the console URL and cluster settings come from MBeans, so a missing
    // connection aborts the load with EMSystemException.
    if (m_isRepolessMode) 
    {
      conn = getMasConn();
      if (conn == null) 
      {
        throw new EMSystemException(MessageType.ERROR,
                                    new LocalizedMessage("Failed to get WebLogic Server MBean connection"),
                                    null);
      }
    }

    // Get the WebLogic console text for the Domain
    if (m_isRepolessMode)
    {
      // Domain MBean name built from the display name; for example, display name dom1 gives
      // com.bea:Name=dom1,Type=Domain.
      String domainBeanName = "com.bea:Name=" + domainDisplayName + ",Type=Domain";
      ObjectName domainBean =
        JMXUtil.createObjectName( domainBeanName);
      String wlConsoleUrl    = WLSConsoleIntegration.getDomainHomeURL( conn, domainBean, domainDisplayName);
      if (SDKUtil.isEmpty(wlConsoleUrl))
      {
        m_wlConsoleText = null;
      }
      else
      {
        String wlConsoleAnchor = WLSConsoleIntegration.getWebLogicConsoleAnchor(wlConsoleUrl);
        m_wlConsoleText = MessageFormat.format(m_asBundle.getString("DOMAIN_CONFIG_TEXT"), wlConsoleAnchor);
      }

      // Kept for populateClusterData, which looks up each cluster MBean in this array by its Name
      // key.
      m_clusterObjs = (ObjectName[]) JMXUtil.getAttributeValue( conn, domainBean, "Clusters");
    }
    else
    {
      String wlConsoleUrl = null;
      String fmwControlUrl = null;
      try
      {
        // The first URL is the console URL. The optional second one is URL-encoded before it is
        // placed in an anchor. A lookup failure is logged at finest level and leaves both URLs
        // null.
        ArrayList<String> urlList = ASTool.getUrlsNew(domainTargetName, "weblogic_domain");
        if (!SDKUtil.isEmpty(urlList))
        {
          wlConsoleUrl = urlList.get(0);
          if (urlList.size() > 1)
          {
            fmwControlUrl = urlList.get(1);
            if (!SDKUtil.isEmpty(fmwControlUrl))
            {
              fmwControlUrl = EMEncodeUtil.encodeURL(fmwControlUrl);
            }
          }
        }
      }
      catch (Exception e)
      {
        if (s_log.isFinestEnabled())
        {
          s_log.finest("Error getting WebLogic Console and Fusion Middleware Control URLs for Domain home page for target: " + domainTargetName, e);
        }
      }

      // With both URLs the two-anchor message is used; with only the console URL, the one-anchor
      // message. With neither, the text is left as it was.
      if (!SDKUtil.isEmpty(wlConsoleUrl))
      {
        String wlConsoleAnchor = WLSConsoleIntegration.getWebLogicConsoleAnchor(wlConsoleUrl);
        if (!SDKUtil.isEmpty(fmwControlUrl))
        {
          String fmwControlAnchor = WLSConsoleIntegration.getFusionMiddlewareControlAnchor(fmwControlUrl);
          m_wlConsoleText = MessageFormat.format(m_asBundle.getString("DOMAIN_CONFIG_TEXT_REPOS_MODE"), fmwControlAnchor, wlConsoleAnchor);
        }
        else
        {
          m_wlConsoleText = MessageFormat.format(m_asBundle.getString("DOMAIN_CONFIG_TEXT"), wlConsoleAnchor);
        }
      }
      // Runs after populateDomainTables because it needs the GUIDs that saveTargetGuid collected
      // there.
      getIncidentCounts();
    }
    
    // Get the status of servers, clusters and deployments
    m_statusMap = new HashMap<String, AvailState>();
    // Statuses must be set before populateServerData, which reads load metrics only for servers
    // that are up, and before populateDeploymentData, which reads m_statusMap.
    setStatusFromResponseMetric(responseMetricTargets, m_statusMap, domainTargetName, "weblogic_domain");
    
    // Depends on m_serverTargetNames, which is filled while the tables are built.
    MetricBatchProvider mbp = setupMetricBatchProvider(m_serverTargetNames);

    if (!m_isRepolessMode)
    {
      // Pick up running status of node managers for the servers
      m_nmInfoMap = NodemanagerBasicUtil.getNmInfoMapForServersInDomain( domainTargetName, getConnection());
    }

    populateServerData(mbp);
    populateDeploymentData();

    // Get cluster properties
    Map<String, ObjectName> clusterMap = new HashMap<String, ObjectName>();
    // Cluster fields come last. Without a repository clusterMap starts empty, and getBean fills it
    // from m_clusterObjs on first use.
    populateClusterData(conn, clusterMap);
  }

  /**
   * Turns one tree node under a domain into a table row. A server becomes a WLServerInfo. A
   * cluster becomes a WLClusterInfo, and its child nodes are processed the same way, so servers
   * inside clusters also land in m_servers. Nodes of any other type, and servers without a display
   * name, are skipped and not descended into.
   */
  private void processNode( Node node, Map<String, Object> responseMetricTargets)
  {
    Map<String, ? extends Object> targetData  = node.getData();
    String targetType  = (String) targetData.get(TargetControlsStandards.TARGET_TYPE_KEY);
    String targetName  = (String) targetData.get(TargetControlsStandards.TARGET_NAME_KEY);
    String targetDisplayName  = (String) targetData.get(TargetControlsStandards.TARGET_DISPLAY_NAME_KEY);
    String guid = getTargetGuid(node, targetType, targetName);
    if("weblogic_j2eeserver".equals(targetType))
    {
      if (targetDisplayName != null)
      {
        WLServerInfo info = new WLServerInfo();
        info.setTargetName(targetName);
        info.setDisplayName(targetDisplayName);
        info.setTargetType(targetType);
        saveTargetGuid (info, guid);

        m_servers.add(info);
        // With a repository every server is queued for metrics; without one, only servers that
        // isJrfEnabled accepts are queued.
        if (!m_isRepolessMode || WLSUtils.isJrfEnabled(targetName, targetType))
        {
          m_serverTargetNames.add(targetName);
        }
        // Keyed by target name, so a later target with the same name replaces the earlier entry in
        // the status request.
        responseMetricTargets.put(targetName, info);
      }
    }
    else if("weblogic_cluster".equals(targetType))
    {
      WLClusterInfo clusterInfo = new WLClusterInfo();
      clusterInfo.setTargetName(targetName);
      clusterInfo.setDisplayName(targetDisplayName);
      clusterInfo.setTargetType(targetType);
      saveTargetGuid (clusterInfo, guid);

      m_clusters.add(clusterInfo);
      responseMetricTargets.put(targetName, clusterInfo);

      // Continue the recursion into the members of the cluster
      List<? extends Node> childNodes = node.getChildren();
      if (childNodes != null)
      for(Node childNode : childNodes)
      {
        processNode( childNode, responseMetricTargets);
      }
    }
  }
  
  /**
   * Get the application name of a deployment. In repository-less mode, the "appName" property
   * is used when the display name looks like it has a qualifier in parentheses.
   *
   * @param targetDisplayName The display name
   * @param targetName The target name
   * @param targetType The target type
   * @return application name
   */
  public static String getDeploymentAppName(String targetDisplayName, String targetName, String targetType)
  {
    String appName = targetDisplayName;
    // In repository-less mode, use the "appName" property value if it exists
    if ((EMServletUtil.isEMRepositoryless()) && (targetDisplayName != null) && (targetDisplayName.endsWith(")")) && (targetDisplayName.indexOf(',') > 0))
    {
      // The qualifier test needs a closing parenthesis at the end and a comma after the first
      // character; x(a,b) qualifies, x does not. When the lookup throws or the property is absent,
      // the display name is returned.
      try
      {
        TargetInstance deploymentInstance = TargetManager.getInstance().getTargetInstance( targetName, targetType);
        String appNamePropVal = deploymentInstance.getProperty("appName");
        if (appNamePropVal != null)
        {
          appName = appNamePropVal;
        }
      }
      catch (TargetException e)
      {
        if (s_log.isFinerEnabled())
        {
          s_log.finer("Error getting TargetInstance for target: " + targetName, e);
        }
      }
    }
    return appName;
  }
  
  /**
   * If the incoming {@link Node} represents a WebLogic Domain member target
   * or a custom folder, return a {@link WLDeploymentInfo}
   * describing the member.  
   *   
   * @param node a {@link Node} that we may need to extract state from
   * @return See above
   */
  static WLDeploymentInfo wlDeploymentInfoForNode( Node node)
  {
    // Non-EM nodes, and node types other than StaticFolderImpl and TARGET, give null.
    // processDeploymentNodeRecursive then skips that node and its whole subtree.
    WLDeploymentInfo answer = null;
    if (node instanceof EMNode)
    {
      EMNode emNode = (EMNode)node;
      String dataKey = emNode.getDataKey();
      String nodeType = TargetControlsStandards.extractDatakeyType(dataKey);
      Map<String, ? extends Object> nodeData = emNode.getData();
  
      // The child list starts empty so the recursive builder can append children to it directly.
      answer = new WLDeploymentInfo();
  
      // Child applications are added to this list later
      List<WLDeploymentInfo> childList = new ArrayList<WLDeploymentInfo>();
      answer.setChildApplications(childList);
  
      // A folder keeps a null target type. Later code uses that null to tell folders from targets,
      // leaving them out of counts, status, GUIDs and filter name matches.
      if("StaticFolderImpl".equals(nodeType))
      {
        // This is a custom folder
        String folderName = (String) nodeData.get("FOLDER_NAME");
        answer.setDisplayName(folderName);
        answer.setTargetName(folderName);
      }
      else if("TARGET".equals(nodeType))
      {
        // This is a "real" target node, maybe with children
        String targetType        = (String)nodeData.get(TargetControlsStandards.TARGET_TYPE_KEY);
        String targetName        = (String)nodeData.get(TargetControlsStandards.TARGET_NAME_KEY);
        String targetDisplayName = (String)nodeData.get(TargetControlsStandards.TARGET_DISPLAY_NAME_KEY);
        if (null == targetDisplayName || targetDisplayName.length() <= 0)
        {
          targetDisplayName = targetName;
        }
        answer.setTargetType(targetType);
        answer.setTargetName(targetName);
        answer.setDisplayName(targetDisplayName);
      } 
      else 
      {
        answer = null;
      }
    }
    return answer;
  }

  /*
   * Builds the deployment info tree for a node and its children; processing holds the data keys already visited
   */
  private void processDeploymentNodeRecursive( HNode rootNode,
                                             Map<Node, String> fusionAppsFolderParentNames,                                             
                                             List<WLDeploymentInfo> addTo,
                                             Map<String, Object> responseMetricTargets,
                                             Set<String> processing)
  {
    // One processing set is shared by all folders of one load, so a node reached twice, even
    // through another folder, is added only under its first parent.
    String datakey = rootNode.getDataKey();
    if (processing.contains(datakey))
    {
      // Avoid infinite recursion
      return;
    }
    // The key is marked before the deployment check, so a node that is not a deployment is never
    // examined again either.
    processing.add(datakey);
    WLDeploymentInfo rootDI = wlDeploymentInfoForNode(rootNode);
    if (null == rootDI)
    {
      return;
    }
    String targetType        = rootDI.getTargetType();
    String targetName        = rootDI.getTargetName();
    String guid = getTargetGuid(rootNode, targetType, targetName);

    // A null type marks a folder row.
    if(targetType == null)
    {
        // If two "Fusion Applications" folders, put product family name from parent in parens after name
        if ((fusionAppsFolderParentNames.size() > 1) && m_fusionApplicationsFolderName.equals(targetName))
        {
          // The annotation applies only when more than one folder was recorded, and only to a
          // folder whose name equals the localized folder name. A null parent name leaves the
          // display name unchanged.
          String productFamilyName = fusionAppsFolderParentNames.get(rootNode);
          if (productFamilyName != null)
          {
            String annotatedFolderName =
              MessageFormat.format( m_treeFoldersBundle.getString("ANNOTATED_FUSIONAPPS"), productFamilyName);
            rootDI.setDisplayName( annotatedFolderName);
          }
        }
        
        rootDI.setFatalIncidents(-1);  // mark - do not try to process issues and dashboard icon for this
        rootDI.setCriticalIncidents(-1);
        rootDI.setWarningIncidents(-1);
        rootDI.setEscalatedIncidents(-1);
    }
    else
    {
      saveTargetGuid (rootDI, guid);
    }

    // The parent is appended before recursion, so it precedes its children, which go into its own
    // childApplications list.
    addTo.add(rootDI); // with recursive approach, addTo might be parent's list of childApplications    

    // Real targets get their status from the response metric
    if(targetType != null  && targetName != null)
    {
      responseMetricTargets.put(targetName,rootDI);
    }

    List<WLDeploymentInfo> childAddTo = rootDI.getChildApplications();
    
    List<? extends Node> childNodes = rootNode.getChildren();
    // Only hierarchical child nodes are descended into; other child node kinds are ignored.
    for (Node childNode : childNodes)
    {
      if (childNode instanceof HNode)
      {
        processDeploymentNodeRecursive( (HNode) childNode, fusionAppsFolderParentNames, childAddTo, responseMetricTargets, processing);
      }
    }
  }

  /**
   * get the context pane Htree
   */
  static ReadableCPTree getContextPaneHTree ()
  {
    // The page-state variable is reset before the tree is read. If resolving or resetting it
    // fails, the error is logged at fine level and the tree is still read.
    try
    {
      Object emObject = AdfUtil.resolveVariable(TREE_STATE_BEAN);   
      ((EMObject) emObject).reset();
    }
    catch (Exception e)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Error in getContextPaneHTree", e);
      }
    }

    ReadableCPTree htree = CPTreeUtil.getReadableCPTree();
    return htree;
  }

  private void populateDomainTablesWithSql( Map<String, Object> responseMetricTargets)
  {
    // Flat alternative to the tree walk. Each member row becomes a server, cluster or deployment
    // by its type, and no deployment gets a child list, so the deployment table has a single
    // level.
    String domainName = getTargetName();
    // Use SQL to get the members when the Domain page is invoked from a custom tree root
    OraclePreparedStatement stmt = null;
    OracleResultSet         result = null;
    OracleConnection conn = (OracleConnection) getConnection();
    try
    {
      stmt =
          (OraclePreparedStatement) conn.prepareStatement(CUSTOM_TREE_SQL);
      stmt.clearParameters();
      stmt.setString(1, domainName);
      if(s_log.isFinerEnabled())
      {
        s_log.finer("Invoking query to get Domain members when Domain page is invoked from a custom tree: "
            + domainName + " " + CUSTOM_TREE_SQL);
      }
      result = (OracleResultSet) stmt.executeQuery();
      while (result.next())
      {
        String targetName = result.getString(1);
        String targetDisplayName = result.getString(2);
        String targetType = result.getString(3);
        String targetGuid = result.getString(4);

        // Every type other than server and cluster, including the folder and composite types the
        // query returns, becomes a deployment row.
        if("weblogic_j2eeserver".equals(targetType))
        {
          WLServerInfo serverInfo = new WLServerInfo();
          serverInfo.setTargetName(targetName);
          serverInfo.setDisplayName(targetDisplayName);
          serverInfo.setTargetType(targetType);
          saveTargetGuid(serverInfo, targetGuid);

          m_servers.add(serverInfo);
          m_serverTargetNames.add(targetName);
          responseMetricTargets.put(targetName, serverInfo);
        }
        else if("weblogic_cluster".equals(targetType))
        {
          WLClusterInfo clusterInfo = new WLClusterInfo();
          clusterInfo.setTargetName(targetName);
          clusterInfo.setDisplayName(targetDisplayName);
          clusterInfo.setTargetType(targetType);
          saveTargetGuid(clusterInfo, targetGuid);

          m_clusters.add(clusterInfo);
          responseMetricTargets.put(targetName, clusterInfo);
        }
        else
        {
          WLDeploymentInfo depInfo = new WLDeploymentInfo();
          depInfo.setTargetName(targetName);
          depInfo.setDisplayName(targetDisplayName);
          depInfo.setTargetType(targetType);
          saveTargetGuid(depInfo, targetGuid);

          m_deployments.add(depInfo);
          responseMetricTargets.put(targetName, depInfo);
        }
      }
    }
    catch (SQLException ex)
    {
      // A failed query is logged as severe and keeps the rows already added; the rest of the load
      // continues with them.
      s_log.severe("Error getting Domain members when Domain page is invoked from a custom tree: " + domainName,
                     ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  private void populateDomainTables(Map<String, Object> responseMetricTargets)
  {
    // initialize the lists
    m_servers = new ArrayList<WLServerInfo>();
    // New lists each load; filtered copies made from earlier lists are dropped in initializeData.
    m_deployments = new ArrayList<WLDeploymentInfo>();
    m_clusters = new ArrayList<WLClusterInfo>();

    m_serverTargetNames = new HashSet<String>();

    /*
     * There could be more than one "Fusion Applications" folder (representing more than one Product
     * Family). The first-level "Fusion Applications" folders are queued up for later processing.
     * Must keep the association between the folder node and the product family name
     * to use for annotating the "Fusion Applications" folder display name later.
     * Anything else at the first level is ignored unless it is a domain, application or SOA folder. 
     */
    ReadableCPTree htree = getContextPaneHTree();
    
    // Deployment folders are queued up during the processing.
    // We go through them later and create the WLDeploymentInfo objects.
    List<Node> deploymentFolders = new ArrayList<Node>();

    Map<Node, String> fusionAppsFolderParentNames = new HashMap<Node, String>();

    List<? extends Node> rootNodes = AbstractRegistry.getAllFolderRoots(htree);
    
    // The SQL path is taken only in repository mode when the tree has no folder roots; every other
    // case walks the tree.
    if (!m_isRepolessMode && SDKUtil.isEmpty(rootNodes))
    {
      m_deploymentColumnsSortable = true;
      // Run query when invoked from a custom tree
      populateDomainTablesWithSql(responseMetricTargets);
    }
    else
    {
      for (Node rootNode : rootNodes)
      {
        String rootNodeDisplayName = null;
        // The display name of a TARGET root is kept as the parent name for any fusion-apps folder
        // found under it.
        if (rootNode instanceof EMNode)
        {
          EMNode emNode = (EMNode)rootNode;
          String dataKey = emNode.getDataKey();
          String nodeType = TargetControlsStandards.extractDatakeyType(dataKey);
          if("TARGET".equals(nodeType))
          {
            Map<String, ? extends Object> nodeData = emNode.getData();
            rootNodeDisplayName = (String) nodeData.get(TargetControlsStandards.TARGET_DISPLAY_NAME_KEY);
          }
        }

        List<? extends Node> topLevelFolders = rootNode.getChildren();
        // A root without children is skipped, and the walk continues with the next root.
        if (topLevelFolders == null)
        {
          continue;
        }
  
        topLevelFolders = new ArrayList<Node>( topLevelFolders);
        for (Node folder : topLevelFolders)
        {
          // Only weblogic_domain children of the domain folder are expanded, and their children go
          // to processNode, which builds server and cluster rows.
          if (SFolder.SF_WEBLOGICDOMAIN.matches(folder))
          {        
            List<? extends Node> domainFolderChildren = folder.getChildren();
            if (domainFolderChildren == null)
              continue;
            
            for (Node node : domainFolderChildren)
            {
              Map<String, ? extends Object> targetData  = node.getData();
              String targetType  = (String) targetData.get(TargetControlsStandards.TARGET_TYPE_KEY);
              if("weblogic_domain".equals(targetType))
              {
                List<? extends Node> domainNodes = node.getChildren();
                if (domainNodes != null)
                {
                  for(Node theNode : domainNodes)
                  {
                    processNode(theNode, responseMetricTargets);
                  }
                }
              }
            }
          }
          // Application and SOA folders
          else if (SFolder.SF_APPLICATIONS.matches(folder) || SFolder.SF_SOA.matches(folder))
          {
            // Deployment folders are only queued here and expanded after all roots are scanned, so
            // the count of fusion-apps folders is complete before any folder name is annotated.
            deploymentFolders.add(folder);
          }
          // Fusion Applications folders
          else if (SFolder.SF_FUSIONAPPS.matches(folder))
          {
            deploymentFolders.add(folder);
            fusionAppsFolderParentNames.put(folder, rootNodeDisplayName);
          }
        }
      }
      // Support multiple fusionApps folders
      processDeploymentFolders( deploymentFolders, fusionAppsFolderParentNames, responseMetricTargets);
    }
  }

  private void processDeploymentFolders( List<Node> deploymentFolders, 
                                         Map<Node, String> fusionAppsFolderParentNames,
                                         Map<String, Object> responseMetricTargets)
  {
    // One processing set spans all queued folders. Only nodes that WLFarmHomeModel.isFolderNode
    // accepts and that are hierarchical are expanded, each into m_deployments.
    if (deploymentFolders.isEmpty())
    {
      return;
    }
    Set<String> processing = new HashSet<String>();
    for (Node deploymentFolder : deploymentFolders)
    {
      if (WLFarmHomeModel.isFolderNode(deploymentFolder) && (deploymentFolder instanceof HNode))
      {
        HNode folderHNode = (HNode) deploymentFolder;
        processDeploymentNodeRecursive( folderHNode, fusionAppsFolderParentNames, m_deployments, responseMetricTargets, processing);
      }
    }
  }

  /**
   * Builds the name-to-bean map lazily on the first call that finds it empty, keying each
   * ObjectName by its Name property (Name=c1 gives key c1); beans without that key are left out.
   * Later calls only look up. A null bean array keeps the map empty, and null is returned.
   */
  private ObjectName getBean( String beanName, Map<String, ObjectName> beanMap, ObjectName[] beans)
  {
    if (beanMap.isEmpty() && (beans != null))
    {
      for (ObjectName bean : beans)
      {
        String name = bean.getKeyProperty("Name");
        if (name != null)
        {
          beanMap.put(name, bean);
        }
      }
    }
    return beanMap.get(beanName);
  }

  private MetricBatchProvider setupMetricBatchProvider(Set<String> serverTargetNames)
  {
    // With no server names nothing is queried, the provider is returned empty, and
    // populateServerData finds no metric rows.
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
    
    MetricQueryInput   mqi;
    try
    {
      if(!serverTargetNames.isEmpty())
      {
        mqi = new MetricQueryInput( "server", s_serverColNames, null);
        // Without a repository each query input lists its targets explicitly. With one, the
        // association detail set below selects the domain's servers, so no targets are added here.
        if (m_isRepolessMode)
        {
          for (String serverTargetName : serverTargetNames)
          {
            mqi.addTarget(serverTargetName, "weblogic_j2eeserver");            
          }
        }
        mbp.addMetricParams(mqi);

        if (m_isRepolessMode)
        {
          mqi = new MetricQueryInput( "server_overview", s_serverOverviewColNames, null);
          for (String serverTargetName : serverTargetNames)
          {
            mqi.addTarget(serverTargetName, "weblogic_j2eeserver");            
          }
          mbp.addMetricParams(mqi);
        }
        else
        {
          // Query the servers of the domain by association
          List<String> incTypes = Collections.singletonList("weblogic_j2eeserver");
          MetricAssocDetail assocDetail = new MetricAssocDetail(getTargetName(), "weblogic_domain", false, null, incTypes, null);
          mbp.setMetricAssocDetail(assocDetail);      
          
          mqi = new MetricQueryInput( "server_module", ServerHomeModel.s_serverModuleColNames, null);
          mbp.addMetricParams( mqi);
    
          mqi = new MetricQueryInput( "server_servlet_jsp", ServerHomeModel.s_serverServletJspColNames, null);
          mbp.addMetricParams( mqi);  
  
          mqi = new MetricQueryInput( "server_ejb_pool", s_serverEjbPoolColNames, null);
          mbp.addMetricParams( mqi);        
        }

        mqi = new MetricQueryInput("jvm", s_jvmColNames, null);
        if (m_isRepolessMode)
        {
          for (String serverTargetName : serverTargetNames)
          {
            mqi.addTarget(serverTargetName, "weblogic_j2eeserver");            
          }
        }
        mbp.addMetricParams(mqi);
  
        // All query inputs go out together in one call. An error is logged at fine level, and the
        // provider is returned with whatever it holds.
        mbp.setDoublePrecision(true);
        mbp.queryMultiMetricsByAssocOneQuery();
      }
    }
    catch (Exception e)
    {
      if(s_log.isFineEnabled())
      {
        s_log.fine("Error setting up MetricBatchProvider for domain: " + getTargetName(), e);
      }
    }

    return mbp;
  }

  /**
   * The table shows the plain listen port; the SSL port replaces it only when the plain port is
   * disabled and SSL is enabled. Example: 7001 disabled and 7002 SSL-enabled give port 7002 and
   * the LISTEN_PORT_TIP_SSL tooltip with 7002 then 7001. A null port appears as an empty string in
   * the tooltip, and with both ports disabled the tooltip is null.
   */
  static void setServerListenPortValues( WLServerInfo info, Number listenPort, Number sslListenPort, boolean listenPortEnabled, boolean sslListenPortEnabled) 
  {
    if (listenPort != null)
    {
      info.setListenPort(listenPort.intValue());
    }
    if ((!listenPortEnabled) && sslListenPortEnabled && (sslListenPort != null))
    {
      info.setListenPort(sslListenPort.intValue()); 
    }

    String listenPortTooltip = null;
    String listenPortStr = listenPort==null?"":Integer.toString(listenPort.intValue());
    String sslListenPortStr = sslListenPort==null?"":Integer.toString(sslListenPort.intValue());
    // Loaded here because this static method has no access to m_asBundle.
    ResourceBundle asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());
    if (listenPortEnabled)
    {
      if (sslListenPortEnabled)
      {
        listenPortTooltip = MessageFormat.format(asBundle.getString("LISTEN_PORT_TIP_BOTH"), listenPortStr, sslListenPortStr);
      }
      else
      {
        listenPortTooltip = MessageFormat.format(asBundle.getString("LISTEN_PORT_TIP"), listenPortStr, sslListenPortStr);
      }
    }
    else if (sslListenPortEnabled)
    {
      listenPortTooltip = MessageFormat.format(asBundle.getString("LISTEN_PORT_TIP_SSL"), sslListenPortStr, listenPortStr);
    }
    info.setListenPortTip(listenPortTooltip);
  }
  
  private void getPropertyValues()
  {
    String domainName = getTargetName();

    // Get the host, type, version category and isAdminServer property values
    OraclePreparedStatement stmt = null;
    OracleResultSet         result = null;
    OracleConnection conn = (OracleConnection) getConnection();
    // Distinct host names seen in the rows. After the query they are checked in one call to find
    // which are targets, even when the query failed part way.
    Set<String> hosts = new HashSet<String>();
    try
    {
      stmt =
          (OraclePreparedStatement) conn.prepareStatement(s_propertiesQuery);
      stmt.clearParameters();
      // The pattern is the domain name followed by %, so it matches every server and domain target
      // whose name starts with the domain name.
      stmt.setString(1, domainName + "%");
      if(s_log.isFinerEnabled())
      {
        s_log.finer("Invoking query to get host and isAdminServer property values for servers in Domain: "
            + domainName + " " + s_propertiesQuery);
      }
      result = (OracleResultSet) stmt.executeQuery();
      while (result.next())
      {
        String targetName = result.getString(1);
        String hostName = result.getString(2);
        String propertyName = result.getString(3);
        String propertyValue = result.getString(4);

        // The query returns one row per property, so a target's host is stored once for each of
        // its properties, each time with the host name from the same target row.
        m_hostMap.put(targetName, hostName);
        hosts.add(hostName);
        // The first row with isAdminServer exactly YES wins, and later admin rows are ignored.
        if (m_adminServerNameFromQuery == null && "isAdminServer".equals(propertyName) &&
              "YES".equals(propertyValue))
        {
          m_adminServerNameFromQuery = targetName;
        }
        if ("VersionCategory".equals(propertyName))
        {
          m_versionCategoryMap.put(targetName, propertyValue);
        }
        else if ("Type".equals(propertyName))
        {
          m_serverTypeMap.put(targetName, propertyValue);
        }
      }
    }
    catch (SQLException ex)
    {
      s_log.severe("Error getting host, version category, server type and isAdminServer property values for targets in Domain: " + domainName,
                     ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    // Figure out which hosts are targets
    m_hostTargets = ClusterHomeModel.getHostTargets(hosts, conn);
  }

  // Fills m_parentMap with key = member target name and value = parent TargetInfo,
  // and counts the servers of each cluster.
  private void getServerDeploymentParents()
  {
    String domainName = getTargetName();
    OraclePreparedStatement stmt = null;
    OracleResultSet         result = null;
    try
    {
      OracleConnection conn = (OracleConnection) getConnection();
      stmt =
          (OraclePreparedStatement) conn.prepareStatement(s_parentQuery);
      // Fetch size 100 sets how many rows the driver fetches per round trip.
      stmt.setFetchSize(100);
      stmt.clearParameters();
      stmt.setString(1, domainName + "%");
      if(s_log.isFinerEnabled())
      {
        s_log.finer("Invoking query to get parent of all WebLogic Servers and Deployments in Domain: "
            + domainName + " " + s_parentQuery);
      }
      result = (OracleResultSet) stmt.executeQuery();
      while (result.next())
      {
        String targetName = result.getString(1);
        String targetType = result.getString(2);
        String parentTargetName = result.getString(3);
        String parentDisplayName = result.getString(4);
        String parentType = result.getString(5);
        // Rows with any null name, display name or type are skipped. A member that appears with
        // several parents keeps the last one read.
        if (targetName != null && parentTargetName != null && parentDisplayName != null && parentType != null)
        {
          TargetInfo info = new TargetInfo();
          info.setTargetName(parentTargetName);
          info.setDisplayName(parentDisplayName);
          info.setTargetType(parentType);
          m_parentMap.put(targetName, info);

          // get server count for this cluster
          if ("weblogic_j2eeserver".equals(targetType) && (("weblogic_cluster".equals(parentType))))
          {
            // Only server-to-cluster rows count toward cluster sizes; two server rows naming
            // cluster c1 give c1 a count of 2.
            incrementSvrCount(parentTargetName);
          }
        }
      }
    }
    catch (SQLException ex)
    {
      s_log.severe("Error getting parent of all WebLogic Servers and Deployments in Domain : " + domainName,
                     ex);
      // On failure the maps keep whatever was read before the error.
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    } 

  }

  /**
   * A cluster not yet in the map starts at 1, and each later call adds 1: the first call for c1
   * stores 1, the next stores 2.
   */
  private void incrementSvrCount(String clusterName)
  {
    Integer numSvrs = m_clusterSvrsMap.get(clusterName);
    if (numSvrs == null)
    {
      m_clusterSvrsMap.put(clusterName, 1);
    }
    else
    {
      int newValue = numSvrs.intValue() + 1;
      m_clusterSvrsMap.put(clusterName, newValue);
    }
  }

  /**
   * Fills each server row in order: node manager, host and admin flag, type label, cluster, listen
   * ports, admin-server fields, then load metrics for running servers. It ends by counting
   * statuses for the server pie. A TargetException skips only the lookups of that row; the port
   * and metric steps still run for it.
   */
  private void populateServerData(MetricBatchProvider mbp)
  {

    if(m_servers.size() > 0)
    {
      for (WLServerInfo info : m_servers)
      {
        String serverTargetName = info.getTargetName();
        TargetInstance serverInstance = null;
        try
        {
          if (!m_isRepolessMode)
          {
            // m_nmInfoMap is keyed by server target name; a server without an entry keeps empty
            // node manager fields.
            TargetInfo nmInfo = m_nmInfoMap.get(serverTargetName);
            if (nmInfo != null)
            {
              info.setNmTargetName(nmInfo.getTargetName());
              info.setNmDisplayName(nmInfo.getDisplayName());
              info.setNmStatus(nmInfo.getStatus());
            }
          }

          String isAdmin = null;
          String versionCategory = null;
          String serverType = null;

          if (m_isRepolessMode)
          {
            // Without a repository, each server's host and properties come from its
            // TargetInstance, and a null instance leaves them unset.
            serverInstance =
                TargetManager.getInstance().getTargetInstance(serverTargetName, "weblogic_j2eeserver");
            if (serverInstance != null)
            {
              String host = serverInstance.getHost();
              info.setHost(host);
              isAdmin = serverInstance.getProperty("isAdminServer");
              versionCategory = serverInstance.getProperty("VersionCategory");
              serverType = serverInstance.getProperty("Type");
            }
          }
          else
          {
            String host = m_hostMap.get(serverTargetName);
            info.setHost(host);
            if (host != null)
            {
              info.setHostIsTarget(m_hostTargets.contains(host));
            }
            versionCategory = m_versionCategoryMap.get(serverTargetName);
            serverType = m_serverTypeMap.get(serverTargetName);
            // Repository mode marks the admin server by matching the name found by the properties
            // query.
            if (m_adminServerNameFromQuery != null && m_adminServerNameFromQuery.equals(serverTargetName))
            {
              isAdmin = "Yes";
            }
          }

          // Type precedence is admin server, then a pre-12 version category as managed server,
          // then the Configured or Dynamic Type property. Any other case leaves the type unset.
          // The admin test ignores case, so both Yes and YES match.
          if ("Yes".equalsIgnoreCase(isAdmin))
          {
            info.setType(m_asBundle.getString("ADMIN_SERVER"));
          }
          else if (ServerHomeModel.isPre12VersionCategory(versionCategory))
          {
            info.setType(m_asBundle.getString("MANAGED_SERVER"));
          } 
          // If the possible values for Type property are "Configured" and "Dynamic", display as string in
          // Type column. It is possible that the property may not exist or hold a null value in rare cases
          // which shouldn't cause exception. No need to specifically check for null in if condition because
          // equals method just returns false if compared object is null.
          else if ("Configured".equals(serverType))
          {
            info.setType(m_asBundle.getString("SERVER_TYPE_CONFIGURED"));
          }
          else if ("Dynamic".equals(serverType))
          {
            info.setType(m_asBundle.getString("SERVER_TYPE_DYNAMIC"));
          }
  
          // Cluster membership comes from ServerHomeModel without a repository and from
          // m_parentMap with one; either way a null cluster leaves the row without one.
          if (m_isRepolessMode)
          {
            ServerHomeModel.setClusterName(serverTargetName, info);
          }
          else
          {
            TargetInfo clusterInfo = m_parentMap.get(serverTargetName);
            if (clusterInfo != null)
            {
              info.setClusterTargetName(clusterInfo.getTargetName());
              info.setCluster(clusterInfo.getDisplayName());
            }
          }
          // One server with a cluster turns the cluster column on for the whole table.
          if (info.getCluster() != null)
          {
            m_showClusterColumn = true;
          }

        }
        catch (TargetException e)
        {
          if(s_log.isFinerEnabled())
          {
            s_log.finer("Error getting weblogic_j2eeserver TargetInstance for target: " + serverTargetName,
                           e);
          }
        }

        List<Map<String, Object>> serverMetricRows = mbp.getMetricRows("server", info.getTargetName(), "weblogic_j2eeserver");
        boolean listenPortEnabled = false;
        boolean sslListenPortEnabled = false;
        Number listenPort = null;
        Number sslListenPort = null;
        // Port values are used only when exactly one row comes back for the server; otherwise the
        // port and tooltip stay unset.
        if ((serverMetricRows != null) && (serverMetricRows.size() == 1))
        {
          Map<String, Object> metricRow = serverMetricRows.get(0);
          listenPortEnabled = Boolean.parseBoolean((String)metricRow.get("listenPort.enabled"));
          sslListenPortEnabled = Boolean.parseBoolean((String)metricRow.get("sslListenPort.enabled"));
          listenPort = (Number)metricRow.get("listenPort.value");
          sslListenPort = (Number)metricRow.get("sslListenPort.value");
          setServerListenPortValues( info, listenPort, sslListenPort, listenPortEnabled, sslListenPortEnabled);
        }

        // Record the admin server data from the first server identified as admin server
        if (m_adminServerTargetName == null)
        {
          boolean isAdminServer = false;
          if (m_isRepolessMode)
          {
            if (serverInstance != null)
            {
              isAdminServer =
                "YES".equalsIgnoreCase(serverInstance.getProperty("isAdminServer"));
            }
          }
          else
          {
            if (m_adminServerNameFromQuery != null && m_adminServerNameFromQuery.equals(serverTargetName))
            {
              isAdminServer = true;
            }
          }
          if (isAdminServer)
          {
            m_adminServerTargetName = serverTargetName;
            m_adminServerDisplayName = info.getDisplayName();
            m_adminServerHost = info.getHost();
            m_adminServerHostIsTarget = info.getHostIsTarget();
            // Ports are recorded only when enabled. Unlike the table column, the SSL port does not
            // replace a disabled plain port here.
            if (listenPortEnabled && (listenPort != null))
            {
              m_adminServerListenPort = listenPort.intValue();
            }
            if (sslListenPortEnabled && (sslListenPort != null))
            {
              m_adminServerSSLListenPort = sslListenPort.intValue();
            }
          }
        }
        
        // -1 means no value. It remains for servers that are not up or that have no single JVM
        // row.
        info.setCpuUsage(-1);
        info.setMemoryUsage(-1);
        
        // Load metrics are read only for servers whose status is AVAIL_UP, a status set earlier by
        // setStatusFromResponseMetric.
        if (info.getStatus() != null && info.getStatus().getStatusCode() == AvailState.AVAIL_UP.getStatusCode())
        {
          // This is WLS metrics
          if (m_isRepolessMode)
          {
            List<Map<String, Object>> serverOverviewMetricRows = mbp.getMetricRows("server_overview", info.getTargetName(), "weblogic_j2eeserver");
            if ((serverOverviewMetricRows != null) && (serverOverviewMetricRows.size() == 1))
            {
              Map<String, Object> metricRow = serverOverviewMetricRows.get(0);
              
              Number val = ServerHomeModel.getNumberValue(metricRow, "session.active");
              info.setActiveSessions(val.longValue());
              
              val = ServerHomeModel.getNumberValue(metricRow, "service.time");
              info.setRequestProcessingTime(val.doubleValue());
              
              val = ServerHomeModel.getNumberValue(metricRow, "service.throughput");
              info.setRequestsPerMinute(val.doubleValue());
              
              val = ServerHomeModel.getNumberValue(metricRow, "ejbPoolAccess.throughput");
              info.setBeanAccessRate(val.doubleValue());
            }
          }
          else
          {
            // With a repository the same four figures come from three metrics: sessions from
            // server_module, time and throughput from server_servlet_jsp, bean access rate from
            // server_ejb_pool. Each is used only when exactly one row returns.
            List<Map<String, Object>> metricRows = mbp.getMetricRows("server_module", info.getTargetName(), "weblogic_j2eeserver");
            if ((metricRows != null) && (metricRows.size() == 1))
            {
              Map<String, Object> metricRow = metricRows.get(0);
              Number val = ServerHomeModel.getNumberValue(metricRow, "session.active");
              info.setActiveSessions(val.longValue());
            }
            
            metricRows = mbp.getMetricRows("server_servlet_jsp", info.getTargetName(), "weblogic_j2eeserver");
            if ((metricRows != null) && (metricRows.size() == 1))
            {
              Map<String, Object> metricRow = metricRows.get(0);

              Number val = ServerHomeModel.getNumberValue(metricRow, "service.time");
              info.setRequestProcessingTime(val.doubleValue());

              val = ServerHomeModel.getNumberValue(metricRow, "service.throughput");
              info.setRequestsPerMinute(val.doubleValue());
            }
            
            metricRows = mbp.getMetricRows("server_ejb_pool", info.getTargetName(), "weblogic_j2eeserver");
            if ((metricRows != null) && (metricRows.size() == 1))
            {
              Map<String, Object> metricRow = metricRows.get(0);
              Number val = ServerHomeModel.getNumberValue(metricRow, "ejbPoolAccess.throughput");
              info.setBeanAccessRate(val.doubleValue());
            }
          }
          

          
          List<Map<String, Object>> jvmMetricRows = mbp.getMetricRows("jvm", info.getTargetName(), "weblogic_j2eeserver");
          if ((jvmMetricRows != null) && (jvmMetricRows.size() == 1))
          {
            Map<String, Object> metricRow = jvmMetricRows.get(0);
            // CPU is read straight from the row and skipped when null; heap goes through
            // ServerHomeModel.getNumberValue.
            Number val = (Number)metricRow.get("cpuUsage.percentage");
            if (val != null)
            {
              info.setCpuUsage(val.floatValue());
            }

            val = ServerHomeModel.getNumberValue(metricRow, "heapUsed.value");
            if (val != null)
            {
              info.setMemoryUsage(val.floatValue());
            }
          }
        }
      }
    }
    // Five slots. Each status with a non-negative pie index adds one to the slot that
    // s_statusIndexArray gives for that index; negative indexes are skipped.
    int [] serverStatusCount = new int[5];
    
    for(WLServerInfo serverInfo : m_servers)
    {
      int stat = WLSUtils.getStatusPieIndex(serverInfo.getStatus());
      if (stat >= 0)
      {
        serverStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
      }
    }
    
    m_serverStatusPieData = new ArrayList<Object[]>();
    m_serverStatusPieColors = new ArrayList<Color>();
    m_serverStatusPieLabelPosition = WLSUtils.populateStatusPieData(serverStatusCount, m_serverStatusPieData, m_serverStatusPieColors);
  }

  /**
   * Fills the deployed-on target map with displayName, targetType and targetName. A capacity of 3
   * with load factor 1.0 holds the three entries without resizing. When no parent is found, the
   * target is left unset.
   */
  private void setTarget(WLDeploymentInfo deploymentInfo)
  {
    if (m_isRepolessMode)
    {
      TargetInstance deployedOnInst = WLFarmHomeModel.getDeployedOnTargetInstance(deploymentInfo.getTargetName(), deploymentInfo.getTargetType());
      if (deployedOnInst != null)
      {
        Map <String, String> targetMap = new HashMap<String, String>(3, 1.0f);
        targetMap.put("displayName", deployedOnInst.getDisplayName());
        targetMap.put("targetType", deployedOnInst.getType());
        targetMap.put("targetName", deployedOnInst.getName());
        deploymentInfo.setTarget(targetMap);
      }
    }
    else
    {
      TargetInfo info = m_parentMap.get(deploymentInfo.getTargetName());
      if (info != null)
      {
        Map <String, String> targetMap = new HashMap<String, String>(3, 1.0f);
        targetMap.put("displayName", info.getDisplayName());
        targetMap.put("targetType", info.getTargetType());
        targetMap.put("targetName", info.getTargetName());
        deploymentInfo.setTarget(targetMap);
      }
    }
  }

  /**
   * Fallback when the response query throws: every info object in the map gets AVAIL_ERROR.
   */
  private static void setErrorStatusValues(Map<String, Object> responseMetricTargets)
  {
    for(Map.Entry<String, Object> entry : responseMetricTargets.entrySet())
    {
      Object entryVal = entry.getValue();
      if(entryVal instanceof TargetInfo)
      {
        TargetInfo info = (TargetInfo)entryVal;
        info.setStatus(AvailState.AVAIL_ERROR);
      }
    }
  }
  
  /**
   * Method to get the availability state of the server, cluster, and application that we are interested in.<br>
   * 
   * @param responseMetricTargets
   */
  static void setStatusFromResponseMetric( Map<String, Object> responseMetricTargets,
                                           Map<String, AvailState> statusMap,
                                           String assocTargetName, String assocTargetType)
  {
    // Empty or null input returns at once, leaving statusMap and every status unchanged.
    if (responseMetricTargets == null || responseMetricTargets.isEmpty())
    {
      return;
    }
    
    List<MetricTargetDetail> targetList = new ArrayList<MetricTargetDetail>();
    Set<String> incTypes = new HashSet<String>();
    
    for(Map.Entry<String, Object> entry : responseMetricTargets.entrySet())
    {
      String targetName = entry.getKey();
      String targetType = null;
      Object obj = entry.getValue();
      // Only TargetInfo values with a type are sent, and their distinct types become the include
      // list of the association with the given target.
      if(obj instanceof TargetInfo)
        targetType = ((TargetInfo)obj).getTargetType();
      
      if (targetType != null)
      {
        incTypes.add(targetType);
        MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
        targetList.add(mtd);
      }
    }
    MetricAssocDetail assocDetail = new MetricAssocDetail( assocTargetName, assocTargetType, 
                                                           false, null, new ArrayList<String>(incTypes), null);
    try
    {
      Map<MetricTargetDetail, AvailState> responses = 
          MetricUtil.getFullResponseByAssociation(targetList, assocDetail);

      // A null response changes nothing. Otherwise each info object gets its returned state, or
      // AVAIL_ERROR when absent, while statusMap holds only the states the response returned.
      if (responses != null)
      {
        for (Map.Entry<MetricTargetDetail, AvailState> entry : responses.entrySet())
        {
          AvailState stat = entry.getValue();
          MetricTargetDetail detail = entry.getKey();
          String name = detail.getTargetName();
          statusMap.put(name, stat);
        }
        for (Map.Entry<String, Object> entry : responseMetricTargets.entrySet())
        {
          String targetName = entry.getKey();
          AvailState stat = statusMap.get(targetName);
          if (stat == null)
          {
            stat = AvailState.AVAIL_ERROR;
          }
          Object entryVal = entry.getValue();
          if (entryVal instanceof TargetInfo)
          {
            TargetInfo info = (TargetInfo)entryVal;
            info.setStatus(stat);
          }
        }
      }
    }
    catch (Exception e)
    {
      if(s_log.isFineEnabled())
      {
        s_log.fine("Error getting Response metrics", e);
      }
      setErrorStatusValues(responseMetricTargets);
    }
    
  }

  /**
   * Counts and colors only rows with a target type; folders are walked for their children but add
   * nothing. Status comes from m_statusMap, with AVAIL_ERROR for missing targets, which matches
   * what setStatusFromResponseMetric set on the same objects.
   */
  private void populateDeploymentDataRecursive( WLDeploymentInfo deploymentInfo, int [] appStatusCount)
  {
    String targetType = deploymentInfo.getTargetType();

    if (targetType != null)
    {
      m_numDeployments++;

      String appTargetName = deploymentInfo.getTargetName();
      AvailState status = m_statusMap.get(appTargetName);
      if (status == null)
      {
        status = AvailState.AVAIL_ERROR;
      }
      deploymentInfo.setStatus(status);
      int stat = WLSUtils.getStatusPieIndex(status);
      if (stat >= 0)
      {
        appStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
      }
      
      setTarget(deploymentInfo);
    }
    List<WLDeploymentInfo> childApps = deploymentInfo.getChildApplications();
    if (childApps != null)
    {
      for (WLDeploymentInfo childInfo : childApps)
      {
        populateDeploymentDataRecursive( childInfo, appStatusCount);
      }
    }
  }
  
  private void populateDeploymentData()
  {
    int [] appStatusCount = new int[5];
    // Reset first, because the recursive walk only adds to the count.
    m_numDeployments = 0;
    
    for(WLDeploymentInfo deploymentInfo : m_deployments)
    {
      populateDeploymentDataRecursive( deploymentInfo, appStatusCount);
    }
    
    m_deploymentStatusPieData = new ArrayList<Object[]>();
    m_deploymentStatusPieColors = new ArrayList<Color>();
    m_deploymentStatusPieLabelPosition = WLSUtils.populateStatusPieData(appStatusCount, m_deploymentStatusPieData, m_deploymentStatusPieColors);
  }
  
  // Set the cluster properties from the cluster MBean
  static void setClusterFields( WLClusterInfo clusterInfo, ObjectName clusterBean, MBeanServerConnection conn, ResourceBundle asBundle, OracleResultSet result) 
  {
    // All six attributes are read in one call. The server count is the length of the Servers
    // array, or 0 when it is absent, and the three coded values become labels through msgFromMap.
    // Without a bean or a connection the info is left untouched.
    if(clusterBean != null && conn != null)
    {
      String[] attrs = {"Servers", "ClusterAddress", "ClusterBroadcastChannel", "ClusterMessagingMode", 
                        "DefaultLoadAlgorithm", "ClusterType"
                       };
      Map<String, Object> vals = JMXUtil.getAttributeValues( conn, clusterBean, attrs);
    
      ObjectName[] serverObjs = (ObjectName[]) vals.get("Servers");
      int numServers = (serverObjs == null) ? 0 : serverObjs.length;
      clusterInfo.setNumServers(numServers);

      clusterInfo.setClusterAddress((String) vals.get("ClusterAddress"));

      clusterInfo.setBroadcastChannel((String) vals.get("ClusterBroadcastChannel"));

      String clusterMessagingModeVal = (String) vals.get("ClusterMessagingMode");
      clusterInfo.setMessagingMode(msgFromMap( clusterMessagingModeVal, s_clusterMessagingModeMsgIds, asBundle));
      
      String defaultLoadAlgorithmVal = (String) vals.get("DefaultLoadAlgorithm");
      clusterInfo.setLoadAlgorithm(msgFromMap( defaultLoadAlgorithmVal, s_clusterLoadAlgorithmMsgIds, asBundle));
      String repTypeVal = (String) vals.get("ClusterType");
      clusterInfo.setReplicationType( msgFromMap( repTypeVal, s_clusterReplicationTypeMsgIds, asBundle));
    }   
  }

  /**
   * Matches each result row to a cluster in the given list by target name with a linear scan, and
   * ignores rows whose cluster is not in the list. Columns are found by name, so the query must
   * return target_name and the five cluster columns read below. The server count is not set here.
   */
  protected static void setClusterFieldsRepo( String queryString, OracleConnection orclConn, List<WLClusterInfo> m_clusters, String targetName, ResourceBundle asBundle)
  {
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null; 
    WLClusterInfo clusterInfo = null;
    try
    {
      stmt = (OraclePreparedStatement) orclConn.prepareStatement( queryString);
      stmt.setString( 1, targetName);
      if (s_log.isFinerEnabled())
      {
        s_log.finer("Invoking query to get property values for domainHome: "
          + targetName + " " + queryString);
      }
      result = (OracleResultSet) stmt.executeQuery();
      
      while (result.next())
      {
        int nameIndex = result.findColumn("target_name");
        String clusterTgtName = result.getString( nameIndex); 
        clusterInfo = null;        
        
        for ( WLClusterInfo info : m_clusters)
        {
          if ((clusterTgtName != null) && (clusterTgtName.equals(info.getTargetName())))
          {
            clusterInfo = info;
            break;
          }
        }
        if (clusterInfo != null)
        {
          int addrIndex = result.findColumn("CLUSTER_ADDRESS");
          int brdChnIndex = result.findColumn("CLUSTER_BROADCAST_CHANNEL");
          int msgModeIndex = result.findColumn("CLUSTER_MESSAGING_MODE");
          int loadAlgoIndex = result.findColumn("DEFAULT_LOAD_ALGO");
          int typeIndex = result.findColumn("CLUSTER_TYPE");
          
          clusterInfo.setClusterAddress( result.getString( addrIndex));
          clusterInfo.setBroadcastChannel( result.getString( brdChnIndex));
          String clusterMessagingModeVal = result.getString( msgModeIndex);
          clusterInfo.setMessagingMode( msgFromMap( clusterMessagingModeVal, s_clusterMessagingModeMsgIds, asBundle));
          String defaultLoadAlgorithmVal = result.getString( loadAlgoIndex);
          clusterInfo.setLoadAlgorithm( msgFromMap( defaultLoadAlgorithmVal, s_clusterLoadAlgorithmMsgIds, asBundle));
          String repTypeVal = result.getString( typeIndex);
          clusterInfo.setReplicationType( msgFromMap( repTypeVal, s_clusterReplicationTypeMsgIds, asBundle));
        } 
      }
    }
    catch (SQLException ex)
    {
      s_log.severe("Error fetching cluster property values: " + targetName, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
       
  /**
   * Known raw values become localized text; round-robin becomes the bundle string for ROUND_ROBIN.
   * Unknown values are returned unchanged, and null stays null because none of these maps holds a
   * null key.
   */
  private static String msgFromMap( String inVal, Map<String, String> msgIdMap, ResourceBundle bundle)
  {
    String msgId = msgIdMap.get(inVal);
    String resultMsg; 
    if (msgId == null)
    {
      resultMsg = inVal;
    }
    else
    {
      resultMsg = bundle.getString(msgId);
    }
    return resultMsg;
  }
 
  /**
   * Repository mode copies the server count from m_clusterSvrsMap, and clusters absent from it
   * keep their current count. Without a repository each cluster's MBean is found by display name,
   * and clusters with no MBean are skipped.
   */
  private void populateClusterData(MBeanServerConnection conn, Map<String, ObjectName> clusterMap)
  {
    if (!m_isRepolessMode)
    {
      OracleConnection orclConn = (OracleConnection) getConnection();
      setClusterFieldsRepo( s_clusterPropsQuery, orclConn, m_clusters, getTargetName(), m_asBundle);
      for(WLClusterInfo info : m_clusters)
      {
        Integer numSvrs = m_clusterSvrsMap.get(info.getTargetName());
        if (numSvrs != null)
        {
          info.setNumServers(numSvrs);
        }
      }      
    }
    else
    {
      for(WLClusterInfo clusterInfo : m_clusters)
      {
        String clusterName = clusterInfo.getDisplayName();
        ObjectName clusterBean = getBean(clusterName, clusterMap, m_clusterObjs);
        if(clusterBean == null)
        {
          continue;
        }

        setClusterFields(clusterInfo, clusterBean, conn, m_asBundle, null);
      } 
    }    
  }

  // Looks up the target GUID in the tree's cache data
  private String getTargetGuid (Node node, String targetType, String targetName)
  {
    String guid = (String)null;
    // The tree cache key is TARGET-, the type, a semicolon and the name, for example
    // TARGET-weblogic_cluster;c1. Any null argument gives a null GUID.
    if (null != node && null != targetType && null != targetName)
    {
      node.getData();
      EMTree htree = (EMTree) node.getTree();
      String targetKey = "TARGET-"+targetType+";"+targetName;
      Map<String, Object> cacheData = htree.getCacheData(targetKey);
      guid = (String) cacheData.get("TARGET_GUID");
    }
    return guid;
  }

  /**
   * Registers the object under its GUID so incident rows can be matched back to it; a null info
   * object is ignored.
   */
  private void saveTargetGuid (TargetInfo targetInfo, String targetGuid)
  {
    if (targetInfo != null)
    {
      targetInfo.setTargetGuid( targetGuid);
      m_targetGuidMap.put( targetGuid, targetInfo);
    }
  }

  /**
   * While a server filter is active, the pie is shown only when the filtered data has slices.
   */
  public boolean getShowServerStatus()
  {
    if(m_shouldFilterServers)
      return m_filteredServerStatusPieData != null && m_filteredServerStatusPieData.size() > 0;
    return m_serverStatusPieData != null && m_serverStatusPieData.size() > 0;
  }

  public boolean getShowDeploymentStatus()
  {
    if(m_shouldFilterDeployments)
      return m_filteredDeploymentStatusPieData != null && m_filteredDeploymentStatusPieData.size() > 0;
    return m_deploymentStatusPieData != null && m_deploymentStatusPieData.size() > 0;
  }

  /**
   * Case-insensitive substring match on display name: filter man matches ManagedServer1. Null or
   * blank text turns filtering off. When nothing matches, filtering is turned off, an information
   * dialog names the filter, and the full lists show again.
   */
  public void doFilterServers()
  {
    if(m_serversFilter != null && m_serversFilter.trim().length() != 0)
    {
      m_shouldFilterServers = true;
      m_filteredServers = new ArrayList<WLServerInfo>();
      int [] filteredServerStatusCount = new int[5];
      
      for(WLServerInfo serverInfo : m_servers)
      {
        String name = serverInfo.getDisplayName();
        if(name.toUpperCase().indexOf(m_serversFilter.toUpperCase()) != -1)
        {
          m_filteredServers.add(serverInfo);
          int stat = WLSUtils.getStatusPieIndex(serverInfo.getStatus());
          if (stat >= 0)
          {
            filteredServerStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
          }
        }
      }
      
      m_filteredServerStatusPieData = new ArrayList<Object[]>();
      m_filteredServerStatusPieColors = new ArrayList<Color>();
      
      if(m_filteredServers.isEmpty())
      {
        m_shouldFilterServers = false;
        String errMsg = MessageFormat.format(m_asBundle.getString("SEARCH_NO_SERVERS"),  m_serversFilter);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, null, false);
        return;
      }
      
      // The filtered rows' statuses are counted with the same slot mapping as the full pie.
      int [] filteredStatusCount = new int[5];
      
      for(WLServerInfo serverInfo : m_filteredServers)
      {
        int stat = WLSUtils.getStatusPieIndex(serverInfo.getStatus());
        if (stat >= 0)
        {
          filteredStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
        }
      }
      
      m_filteredServerStatusPieLabelPosition = WLSUtils.populateStatusPieData(filteredStatusCount, m_filteredServerStatusPieData, m_filteredServerStatusPieColors);
      return;
    }
      
    m_shouldFilterServers = false;
  }

  /**
   * True when this row or any descendant matches. Only rows with a target type are compared, so a
   * folder matches only through its contents. The filter text must be non-null when this runs.
   */
  private boolean foundDeploymentIn( WLDeploymentInfo deploymentInfo)
  {
    boolean found = false;
    if (deploymentInfo.getTargetType() != null)
    {
      String name = deploymentInfo.getDisplayName().toUpperCase();
      String filterName = m_deploymentsFilter.toUpperCase();
      if (name.indexOf(filterName) != -1)
        found = true;
    }
    if (!found)
    {
      List<WLDeploymentInfo> children = deploymentInfo.getChildApplications();
      if (children != null)
        for(WLDeploymentInfo child : children)
        {
          found = foundDeploymentIn(child);
          if (found)
          {
            break;
          }
        }
    }
    return found;
  }
  
  /**
   * A matching subtree is copied with name, display name, type, status and deployed-on target, and
   * only matching descendants are copied under it. Example with filter hr: folder F holding HRApp
   * and Payroll yields a copy of F holding only HRApp, and the count rises by 1, because folders
   * are not counted.
   */
  private void processFilteredDeploymentsRecursive( WLDeploymentInfo deploymentInfo, List<WLDeploymentInfo> addTo)
  {
    List<WLDeploymentInfo> depChildren = deploymentInfo.getChildApplications();
    
    if (foundDeploymentIn( deploymentInfo))
    {
      WLDeploymentInfo depInfo = new WLDeploymentInfo();
      depInfo.setTargetName(deploymentInfo.getTargetName());
      depInfo.setDisplayName(deploymentInfo.getDisplayName());
      String typ = deploymentInfo.getTargetType();
      depInfo.setTargetType(typ);
      depInfo.setStatus(deploymentInfo.getStatus());
      depInfo.setTarget(deploymentInfo.getTarget());
      List<WLDeploymentInfo> filteredChildren = new ArrayList<WLDeploymentInfo>();
      depInfo.setChildApplications(filteredChildren);
      if (typ != null)
      {
        m_numDeployments++;
      }
      addTo.add(depInfo);
      if (depChildren != null)
      {
        for (WLDeploymentInfo child : depChildren)
        {
          processFilteredDeploymentsRecursive( child, filteredChildren);
        }
      }
    }
    else if (depChildren != null)
    {
      for (WLDeploymentInfo child : depChildren)
      {
        processFilteredDeploymentsRecursive( child, addTo);
      }
    }
  }
  
  /**
   * Same slot counting as populateDeploymentDataRecursive, done on the filtered copies and leaving
   * the deployment count alone.
   */
  private void populateFilteredDeploymentStatusCountsRecursive( WLDeploymentInfo deploymentInfo, int [] appStatusCount)
  {
    String targetType = deploymentInfo.getTargetType();

    if (targetType != null)
    {
      int stat = WLSUtils.getStatusPieIndex(deploymentInfo.getStatus());
      if (stat >= 0)
      {
        appStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
      }
 
    }
    List<WLDeploymentInfo> childApps = deploymentInfo.getChildApplications();
    if (childApps != null)
    {
      for (WLDeploymentInfo childInfo : childApps)
      {
        populateFilteredDeploymentStatusCountsRecursive( childInfo, appStatusCount);
      }
    }
  }

  /**
   * Recounts typed rows across the full tree after filtering has changed the count.
   */
  private void setNumDeployments()
  {
    m_numDeployments = 0;
    for(WLDeploymentInfo deploymentInfo : m_deployments)
    {
      setNumDeploymentsRecursive(deploymentInfo);
    }
   
  }

  private void setNumDeploymentsRecursive( WLDeploymentInfo deploymentInfo)
  {
    String typ = deploymentInfo.getTargetType();
    if (typ != null)
    {
      m_numDeployments++;
    }
    List<WLDeploymentInfo> depChildren = deploymentInfo.getChildApplications();
    if (depChildren != null)
    {
      for (WLDeploymentInfo child : depChildren)
      {
        setNumDeploymentsRecursive( child);
      }
    }    
  }

  
  /**
   * While filtering, the count is rebuilt from the filtered copies. With no match, or with blank
   * text, setNumDeployments restores the full count and the full lists are shown.
   */
  public void doFilterDeployments()
  {
    if(m_deploymentsFilter != null && m_deploymentsFilter.trim().length() != 0)
    {
      m_shouldFilterDeployments = true;
      m_filteredDeployments = new ArrayList<WLDeploymentInfo>();
      m_numDeployments = 0;
      
      for(WLDeploymentInfo deploymentInfo : m_deployments)
      {
        processFilteredDeploymentsRecursive( deploymentInfo, m_filteredDeployments);
      }
      
      m_filteredDeploymentStatusPieData = new ArrayList<Object[]>();
      m_filteredDeploymentStatusPieColors = new ArrayList<Color>();
      
      if(m_filteredDeployments.isEmpty())
      {
        m_shouldFilterDeployments = false;
        setNumDeployments();   // re-set counts that were run through the first time                   
        String errMsg = MessageFormat.format(m_asBundle.getString("SEARCH_NO_DEPLOYMENTS"),  m_deploymentsFilter);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, null, false);
        return;
      }
      
      int [] appStatusCount = new int[5];
      
      for (WLDeploymentInfo deploymentInfo : m_filteredDeployments)
      {
        populateFilteredDeploymentStatusCountsRecursive( deploymentInfo, appStatusCount);
      }
      
      m_filteredDeploymentStatusPieLabelPosition = WLSUtils.populateStatusPieData(appStatusCount, m_filteredDeploymentStatusPieData, m_filteredDeploymentStatusPieColors);
      return;
    }
      
    m_shouldFilterDeployments = false;
    setNumDeployments();   // re-set counts that were run through the first time
  }
  
  /**
   * Same matching as doFilterServers, applied to cluster display names. Clusters have no pie, so
   * only the list changes; with no match the dialog is shown and the full list returns.
   */
  public void doFilterClusters() 
  {
    if(m_clustersFilter != null && m_clustersFilter.trim().length() != 0)
    {
      m_shouldFilterClusters = true;
      m_filteredClusters = new ArrayList<WLClusterInfo>();
      
      for(WLClusterInfo clusterInfo : m_clusters)
      {
        String name = clusterInfo.getDisplayName();
        if(name.toUpperCase().indexOf(m_clustersFilter.toUpperCase()) != -1)
          m_filteredClusters.add(clusterInfo);
      }
      if(m_filteredClusters.isEmpty())
      {
        m_shouldFilterClusters = false;
        String errMsg = MessageFormat.format(m_asBundle.getString("SEARCH_NO_CLUSTERS"),  m_clustersFilter);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, null, false);
      }
      return;
    }
      
    m_shouldFilterClusters = false;
  }

  // Get only the three incident severities that will be displayed: fatal, critical, and warning.
  // Also get is_escalated count
  private void getIncidentCounts()
  {
    // Severity names are set before the query, so they are available even when the query fails.
    m_fatalSeverityVal = SeverityCode.FATAL.getShortName();
    m_criticalSeverityVal = SeverityCode.CRITICAL.getShortName();
    m_warningSeverityVal = SeverityCode.WARNING.getShortName();
    
    Connection conn = getConnection();

    OraclePreparedStatement stmtIncidents = null;
    ResultSet resultsIncidents = null;   
    // to pass down into .. in query - copy the key list into another List object 
    List<String> guidList = new ArrayList<String>();
    guidList.addAll( m_targetGuidMap.keySet());
    
    // Only non-suppressed open incidents are counted
    try
    {
      stmtIncidents =
          (OraclePreparedStatement) conn.prepareStatement(GET_INCIDENT_COUNTS);
      // All GUID keys go in as one array bind. Each result row carries one GUID and is mapped back
      // by insertIncidentCounts.
      JDBCUtil.setArray(conn, stmtIncidents, 1, "MGMT_TARGET_GUID_ARRAY", guidList.toArray());
      stmtIncidents.execute();
      resultsIncidents = stmtIncidents.getResultSet();

      int guidCol = resultsIncidents.findColumn("target_guid");
      int fatalCol = resultsIncidents.findColumn("fatal_count");
      int warningCol = resultsIncidents.findColumn("warning_count");
      int criticalCol = resultsIncidents.findColumn("critical_count");
      int escalatedCol = resultsIncidents.findColumn("escalated_count");
      while (resultsIncidents.next())
      {
        String targetGuid = resultsIncidents.getString(guidCol);
        int fatalCount  = resultsIncidents.getInt(fatalCol);
        int criticalCount  = resultsIncidents.getInt(criticalCol);
        int warningCount = resultsIncidents.getInt(warningCol);
        int escalatedCount = resultsIncidents.getInt(escalatedCol);
        
        insertIncidentCounts( targetGuid, fatalCount, criticalCount, warningCount, escalatedCount);
      }
    } 
    catch (SQLException ex)
    {
      if(s_log.isFineEnabled())
      {
        s_log.fine("Error getting incident counts for targets",
                   ex);
      }
      // On error, counts already inserted stay; other rows keep whatever counts they had.
      return;
    }
    finally
    {
      JDBCUtil.close(stmtIncidents, resultsIncidents);
    }
  }
  
  /**
   * Returns false and logs at fine level when the GUID is unknown, leaving every count untouched;
   * otherwise sets all four counts and returns true.
   */
  private boolean insertIncidentCounts( String targetGuid, int fatalCount, int criticalCount, int warningCount, int escalatedCount)
  {
    TargetInfo tgtInfo = m_targetGuidMap.get( targetGuid);
    if (tgtInfo == null)
    {
      if(s_log.isFineEnabled())
      {
        s_log.fine( "Error in insertIncidentCounts(): cannot find target for guid "+ targetGuid);
      }
      return false;
    }
    tgtInfo.setFatalIncidents( fatalCount);
    tgtInfo.setCriticalIncidents( criticalCount);
    tgtInfo.setWarningIncidents( warningCount);
    tgtInfo.setEscalatedIncidents( escalatedCount);
    return true;
  }

  /**
   * Returns the filtered list while a server filter is active; the server pie getters below use
   * the same switch.
   */
  public List<WLServerInfo> getServers()
  {
    if(m_shouldFilterServers)
      return m_filteredServers;
    return m_servers;
  }

  public List<Object[]> getServerStatusPieData()
  {
    if(m_shouldFilterServers)
      return m_filteredServerStatusPieData;
    return m_serverStatusPieData;
  }
  
  public List<Color> getServerStatusPieColors()
  {
    if(m_shouldFilterServers)
      return m_filteredServerStatusPieColors;
    return m_serverStatusPieColors;
  }

  public int getServerStatusPieLabelPosition()
  {
    if(m_shouldFilterServers)
      return m_filteredServerStatusPieLabelPosition;
    return m_serverStatusPieLabelPosition;
  }
  
  public List<WLDeploymentInfo> getDeployments()
  {
    if(m_shouldFilterDeployments)
      return m_filteredDeployments;
    return m_deployments;
  }

  public List<Object[]> getDeploymentStatusPieData()
  {
    if(m_shouldFilterDeployments)
      return m_filteredDeploymentStatusPieData;
    return m_deploymentStatusPieData;
  }
  
  public List<Color> getDeploymentStatusPieColors()
  {
    if(m_shouldFilterDeployments)
      return m_filteredDeploymentStatusPieColors;
    return m_deploymentStatusPieColors;
  }

  public int getDeploymentStatusPieLabelPosition()
  {
    if(m_shouldFilterDeployments)
      return m_filteredDeploymentStatusPieLabelPosition;
    return m_deploymentStatusPieLabelPosition;
  }
  
  public List<WLClusterInfo> getClusters()
  {
    if(m_shouldFilterClusters)
      return m_filteredClusters;
    return m_clusters;
  }

  /**
   * Reads the version category stored for the domain target itself. It is null without a
   * repository, where the map is never filled.
   */
  public String getDomainVersionCategory()
  {
    return m_versionCategoryMap.get(getTargetName());
  }  
}
