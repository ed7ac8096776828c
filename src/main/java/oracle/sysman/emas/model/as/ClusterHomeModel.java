/*
 * Builds the data behind a cluster home page: the cluster's properties, its member servers and the
 * deployments on them, with status, performance figures and host details, plus name filters for
 * the two tables. initializeData drives every step. populateTables fills the server and deployment
 * lists, either from the context-pane target tree or from one SQL query when repository mode finds
 * no folder roots. Cluster fields and console text are set next, metric batches are then queried
 * and copied onto the info objects, and host and type details come last. Repository-less mode
 * reads MBeans and target instances, while repository mode reads database tables and associations.
 * The filter methods only rebuild views over the lists initializeData produced, so they must run
 * after it.
 */
package oracle.sysman.emas.model.as;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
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
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.ReadableCPTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.hlevel.hierarchical.HNode;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.sec.targetauth.emas.ASTool;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;

/**
 * Model class for WebLogic Cluster Home Page and subpages.
 */

public class ClusterHomeModel extends EMASObject
{

  private static Logger s_log = Logger.getLogger(ClusterHomeModel.class);
  public static final String BEAN_NAME = "viewScope.emas_model_as_ClusterHomeModel";

  /**
   * Target types treated as custom applications by isCustomApp. A deployment still left in
   * m_deploymentsMap after the tree walk is listed on the page only if its type is in this set and
   * is not one of the four standard application types checked in getAppsForCluster.
   */
  private static final Set<String> s_customAppTargetTypes = SDKUtil.newSet(new String[] { "fusion_apps_j2ee_app", "oracle_bam_server",
      "oracle_bam_web", "oracle_discoverer", "oracle_eps_server", "oracle_federation", "oracle_oaam", "oracle_oam", "oracle_oim",
      "oracle_portal", "oracle_repapp", "oracle_sdpmessagingdriver_email", "oracle_sdpmessagingdriver_proxy",
      "oracle_sdpmessagingdriver_smpp", "oracle_sdpmessagingdriver_voicexml", "oracle_sdpmessagingdriver_worklist",
      "oracle_sdpmessagingdriver_xmpp", "oracle_sdpmessagingserver", "oracle_soainfra", "oracle_webcenter", "oracle_apm",
      "oracle_ucm", "oracle_irm", "scheduler_service", "oracle_portaltools" });

  /**
   * One shared instance serves every sort, since the comparator keeps no state.
   */
  private static final WLDeploymentInfoComparator S_DEPINFO_COMPARATOR = new WLDeploymentInfoComparator();

  /**
   * Metric columns read from the deployment_overview metric in repository mode. They are the same
   * keys populateDeploymentData reads from each row, so a rename here must also be made there.
   */
  private static List<String> s_deploymentOverviewColNames = new ArrayList<String>(3);
  static {
    s_deploymentOverviewColNames.add("session.active");
    s_deploymentOverviewColNames.add("service.time");
    s_deploymentOverviewColNames.add("ejbPoolAccess.throughput");
  }

  /**
   * Cluster configuration from the current configuration snapshots. Its only bind parameter is the
   * cluster target name, matched only against weblogic_cluster targets.
   */
  private static final String s_singleClusterPropsQuery = "SELECT s.target_name, mwc.CLUSTER_ADDRESS, mwc.CLUSTER_BROADCAST_CHANNEL, "
      + "mwc.CLUSTER_MESSAGING_MODE, mwc.DEFAULT_LOAD_ALGO, mwc.CLUSTER_TYPE  "
      + " FROM MGMT$ECM_CURRENT_SNAPSHOTS s, MGMT_WEBLOGIC_CLUSTER mwc WHERE mwc.ECM_SNAPSHOT_ID = s.ECM_SNAPSHOT_ID AND s.target_name = ? "
      + "AND s.target_type = 'weblogic_cluster'";

  /**
   * Member lookup used when there are no folder roots. For the bound cluster name, c is the
   * cluster and t is each member server or application reached through a membership association. p
   * is a cluster or server that contains t through an app_composite_contains association. Columns
   * 1-3 describe the member and columns 4-6 describe its parent, matching the reads in
   * populateClusterTablesWithSql.
   */
  private static final String CUSTOM_TREE_SQL = "SELECT t.target_name, t.display_name, t.target_type, p.target_name, p.display_name, p.target_type "
      + "FROM mgmt_targets t, mgmt_targets c, mgmt_targets p, mgmt_flat_target_assoc a, gc_assoc_instances ai "
      + "WHERE c.target_name = ? AND c.target_type = 'weblogic_cluster' AND a.source_target_guid = c.target_guid "
      + "AND a.is_membership = 1 AND a.assoc_target_guid = t.target_guid AND t.target_type IN ('weblogic_j2eeserver', 'j2ee_application_cluster', "
      + "'j2ee_application', 'fusion_apps_cluster_app', 'fusion_apps_j2ee_app', 'oracle_soainfra') AND ai.dest_me_guid = t.target_guid AND ai.assoc_type = 'app_composite_contains' "
      + "AND ai.source_me_guid = p.target_guid AND p.target_type IN ('weblogic_cluster', 'weblogic_j2eeserver')";

  // instance variables
  private ResourceBundle m_asBundle;

  /**
   * Cluster summary shown on the page. Each initializeData creates it afresh, and DomainHomeModel
   * fills it either from MBeans or from s_singleClusterPropsQuery.
   */
  private WLClusterInfo m_clusterInfo;

  /**
   * Full, unfiltered member servers, rebuilt by populateTables. getServers returns this list
   * unless a server filter has matched something.
   */
  private List<WLServerInfo> m_servers;
  /**
   * Top-level deployment entries: folders (null target type) that hold child applications, plus
   * applications themselves. getDeployments returns this list unless a deployment filter has
   * matched something.
   */
  private List<WLDeploymentInfo> m_deployments;
  /**
   * Count of entries with a non-null target type; folders never count. populateDeploymentData sets
   * it, and the filter methods recompute it to match what is shown.
   */
  private int m_numDeployments;
  /**
   * Set to true only on the SQL path of populateTables; initializeData resets it to false.
   */
  private boolean m_deploymentColumnsSortable;

  /**
   * Raw filter text. doFilterServers trims it only to test for blank, and matches it untrimmed and
   * case-insensitively.
   */
  private String m_serversFilter;
  private String m_deploymentsFilter;
  /**
   * While true, getServers returns m_filteredServers. It is reset to false by initializeData, by a
   * blank filter, or by a filter with no match.
   */
  private boolean m_shouldFilterServers;
  private List<WLServerInfo> m_filteredServers;
  private boolean m_shouldFilterDeployments;
  private List<WLDeploymentInfo> m_filteredDeployments;
  private ObjectName m_clusterBean;
  private String m_wlConsoleText;
  /**
   * Target names of all member servers, filled by either populate path.
   */
  private Set<String> m_serverTargetNames;
  /**
   * Servers whose metrics are queried; in repository mode every server is in it. If it is empty,
   * initializeData skips all metric queries.
   */
  private Set<String> m_jrfEnabledServerTargetNames;
  private String m_displayName;
  private boolean m_jrfEnabled;
  /**
   * Assigned only in repository-less mode when the cluster is not JRF-enabled.
   */
  private String m_jrfInfoText;

  public int getNumDeployments()
  {
    return m_numDeployments;
  }

  public boolean getDeploymentColumnsSortable()
  {
    return m_deploymentColumnsSortable;
  }

  public String getServersFilter()
  {
    return this.m_serversFilter;
  }

  public void setServersFilter(String filter)
  {
    this.m_serversFilter = filter;
  }

  public String getDeploymentsFilter()
  {
    return this.m_deploymentsFilter;
  }

  public void setDeploymentsFilter(String filter)
  {
    this.m_deploymentsFilter = filter;
  }

  public boolean getShouldFilterDeployments()
  {
    return this.m_shouldFilterDeployments;
  }

  /**
   * Null unless repository mode found the admin server not running during initializeData.
   */
  public String getNoMetricsMsg() {
    return m_noMetricsMsg;
  }

  private String m_noMetricsMsg;

  /**
   * Gets number of Support Workbench problems.<br>
   * 
   * @return the number of problems
   */
  public int getSwbProblems()
  {
    return m_swbProblems;
  }

  /**
   * Stays -1 when the count is not fetched: in repository-less mode, when the cluster is not
   * JRF-enabled, or when the lookup fails.
   */
  private int m_swbProblems                                        = -1;
  private boolean m_isRepolessMode;

  /**
   * Deployments reachable from the cluster, keyed by target name and filled by setDeploymentsMap.
   * The tree walk removes each entry it places, so whatever remains afterwards is the set of
   * candidates for custom applications.
   */
  private Map<String, WLDeploymentInfo> m_deploymentsMap           = new HashMap<String, WLDeploymentInfo>();
  /**
   * Every target type seen among the children of the cluster and of its servers. In repository
   * mode these are used as the include types of the deployment metric association.
   */
  private Set<String> m_deploymentsIncludeTypes                    = new HashSet<String>();

  /**
   * Server target name to host name, built by setHostInfo in repository mode. It stays null in
   * repository-less mode and when the cluster has no servers.
   */
  private Map<String, String> m_hostMap                            = null;
  /**
   * This map and the next hold each server's VersionCategory and Type property values, keyed by
   * server target name and read by the same setHostInfo query.
   */
  private Map<String, String> m_versionCategoryMap                 = new HashMap<String, String>();
  private Map<String, String> m_serverTypeMap                      = new HashMap<String, String>();
  /**
   * Host names that are also host targets, set from getHostTargets by setHostInfo.
   */
  private Set<String> m_hostTargets                                = null;

  public ClusterHomeModel()
  {
  }

  /**
   * Initialize the data of this model instance.
   */
  @Override
  public void initializeData()
  {

    super.initializeData();

    // Read once here. Every later step branches on this flag, so the mode stays fixed for the
    // whole load.
    m_isRepolessMode = EMServletUtil.isEMRepositoryless();
    String clusterName = getTargetName();
    if (clusterName == null) {
      return; // no data can be loaded
    }

    m_displayName = WLSUtils.extractDisplayName(clusterName);

    // A new info object on each load, so values from an earlier load are not carried over.
    m_clusterInfo = new WLClusterInfo();
    m_clusterInfo.setTargetName(getTargetName());
    m_clusterInfo.setDisplayName(getDisplayName());
    m_clusterInfo.setTargetType(getTargetType());
    // Filters are cleared on every load. A filter typed before a reload must be applied again
    // through doFilterServers or doFilterDeployments.
    m_shouldFilterServers = false;
    m_filteredServers = null;
    m_shouldFilterDeployments = false;
    m_filteredDeployments = null;
    m_deploymentColumnsSortable = false;

    // Messages follow the client's locale rather than the server's.
    m_asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());
    m_jrfEnabled = WLSUtils.isJrfEnabled(clusterName, "weblogic_cluster");
    m_noMetricsMsg = null;

    // The no-JRF notice is only set in repository-less mode.
    if (!m_jrfEnabled && m_isRepolessMode) {
      m_jrfInfoText = m_asBundle.getString("CLUSTER_HOME_NO_JRF");
    }

    // Sets the notice returned by getNoMetricsMsg. The metric queries below still run either way.
    if(!m_isRepolessMode && !WLSUtils.isAdminServerRunning(clusterName, "weblogic_cluster")) {
      m_noMetricsMsg = m_asBundle.getString("CLUSTER_HOME_ADMINSERVER_DOWN");
    }

    // get swb problem count
    if (m_jrfEnabled && !this.m_isRepolessMode) {
      try {
        // Any failure here is logged at fine level only and leaves m_swbProblems at -1.
        m_swbProblems = EventAccessManager.getProblemCounts(clusterName, "weblogic_cluster", 0, getConnection());
      } catch (Exception e) {
        if (s_log.isFineEnabled()) {
          s_log.fine("Error getting Support Workbench Problems count for WebLogic Cluster target: " + clusterName, e);
        }
      }
    }

    // this map will contain the metric targets that need to have their
    // alert status set
    Map<String, Object> responseMetricTargets = new HashMap<String, Object>();

    // Fills m_servers, m_deployments and the server name sets, and records every server and
    // deployment info object in responseMetricTargets. All the steps that follow read these lists,
    // so this must run first.
    populateTables(responseMetricTargets);

    if (this.m_isRepolessMode) {
      MBeanServerConnection conn = getMasConn();

      // error out if there is no MBean connection
      if (conn == null) {
        // Nothing in repository-less mode can be read without an MBean connection, so the load
        // stops here with an error.
        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Failed to get WebLogic Server MBean connection"), null);
      }

      // construct the cluster MBean
      String clusterBeanName = "com.bea:Name=" + m_displayName + ",Type=Cluster";
      // The MBean name is built from the display name; for example, a display name of cluster1
      // gives com.bea:Name=cluster1,Type=Cluster.
      m_clusterBean = JMXUtil.createObjectName(clusterBeanName);

      // construct the WebLogic Console URL and anchor. anchor should be null if no url
      String wlConsoleUrl = WLSConsoleIntegration.getClusterHomeURL(conn, m_clusterBean, m_displayName);

      // An empty URL leaves getWebLogicConsoleText returning null.
      if (SDKUtil.isEmpty(wlConsoleUrl)) {
        m_wlConsoleText = null;
      }
      else {
        String anchor = WLSConsoleIntegration.getWebLogicConsoleAnchor(wlConsoleUrl);
        m_wlConsoleText = MessageFormat.format(m_asBundle.getString("CLUSTER_CONFIG_TEXT"), anchor);
      }

      // Fills m_clusterInfo from the cluster MBean, using the helper shared with the domain page.
      DomainHomeModel.setClusterFields(m_clusterInfo, m_clusterBean, conn, m_asBundle, null);
    }
    else {
      OracleConnection orclConn = (OracleConnection) getConnection();

      // The shared setter takes a list, so the single cluster is wrapped in a one-element list and
      // filled in place.
      List<WLClusterInfo> m_clusters = new ArrayList<WLClusterInfo>();
      m_clusters.add(m_clusterInfo);

      DomainHomeModel.setClusterFieldsRepo(s_singleClusterPropsQuery, orclConn, m_clusters, clusterName, m_asBundle);

      String wlConsoleUrl = null;
      String fmwControlUrl = null;

      try {
        // The list holds the console URL first and, when it has two or more entries, a second
        // control URL. Any failure is logged at finest level and leaves both URLs null.
        ArrayList<String> urlList = ASTool.getUrlsNew(clusterName, "weblogic_cluster");

        if (!SDKUtil.isEmpty(urlList)) {

          wlConsoleUrl = urlList.get(0);

          if (urlList.size() > 1) { // Fusion Middleware Control URL exists
            fmwControlUrl = urlList.get(1);

            if (!SDKUtil.isEmpty(fmwControlUrl)) {
              // Only the second URL is encoded; the console URL goes to the anchor builder as
              // returned.
              fmwControlUrl = EMEncodeUtil.encodeURL(fmwControlUrl);
            }
          }
        }

      } catch (Exception e) {
        if (s_log.isFinestEnabled()) {
          s_log.finest("Error getting WebLogic Console and Fusion Middleware Control URLs for Cluster home page for target: "
              + clusterName, e);
        }
      }

      // Choosing the text: when both URLs are present, the two-anchor
      // CLUSTER_CONFIG_TEXT_REPOS_MODE message is used. A console URL alone gives
      // CLUSTER_CONFIG_TEXT. With no console URL the text stays unset, even when the second URL
      // exists.
      if (!SDKUtil.isEmpty(wlConsoleUrl)) {
        String wlConsoleAnchor = WLSConsoleIntegration.getWebLogicConsoleAnchor(wlConsoleUrl);
        if (!SDKUtil.isEmpty(fmwControlUrl)) {
          String fmwControlAnchor = WLSConsoleIntegration.getFusionMiddlewareControlAnchor(fmwControlUrl);
          m_wlConsoleText = MessageFormat.format(m_asBundle.getString("CLUSTER_CONFIG_TEXT_REPOS_MODE"), fmwControlAnchor, wlConsoleAnchor);
        }
        else {
          m_wlConsoleText = MessageFormat.format(m_asBundle.getString("CLUSTER_CONFIG_TEXT"), wlConsoleAnchor);
        }
      }
    }

    // Runs only when populateTables recorded at least one server or deployment. The info objects
    // in this map are the same ones the metric steps below test for an up status, so this step
    // comes before them.
    if (!responseMetricTargets.isEmpty()) {
      Map<String, AvailState> statusMap = new HashMap<String, AvailState>();
      DomainHomeModel.setStatusFromResponseMetric(responseMetricTargets, statusMap, clusterName, "weblogic_cluster");
    }

    // Server metrics are read before deployment metrics, each through its own batch provider. With
    // no JRF-enabled server, servers and deployments keep their default performance values.
    if (!this.m_jrfEnabledServerTargetNames.isEmpty()) {
      MetricBatchProvider mbp = setupMetricBatchProviderForServers();
      // populate the list of server values, if there are any servers
      populateServerMetricData(mbp);

      // populate the list of Deployment values, if there are any Deployments
      mbp = setupMetricBatchProviderForDeployments();
      populateDeploymentData(mbp);
    }

    // Host and type details are filled for every server, whatever the JRF and metric results.
    populateServerNonMetricData();
  }

  /**
   * Builds and runs one batch of server metrics. The server metric (listen ports) is always
   * included. Repository-less mode adds server_overview for each JRF-enabled server by name.
   * Repository mode reaches the servers through an association from the cluster and adds three
   * separate metrics for sessions, request time and bean access rate. Any exception is logged at
   * fine level and the provider is still returned, so the reader must cope with missing rows.
   */
  private MetricBatchProvider setupMetricBatchProviderForServers()
  {
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);

    try {

      MetricQueryInput mqi = new MetricQueryInput("server", DomainHomeModel.s_serverColNames, null);

      // repository-less mode queries the servers as explicit targets,
      // otherwise an association with the cluster is used
      if (this.m_isRepolessMode) {
        for (String serverTargetName : m_jrfEnabledServerTargetNames) {
          mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
        }
      }
      else {
        List<String> incTypes = Collections.singletonList("weblogic_j2eeserver");
        // Only weblogic_j2eeserver members of the cluster are included in the association.
        MetricAssocDetail assocDetail = new MetricAssocDetail(getTargetName(), "weblogic_cluster", true, null, incTypes, null);
        mbp.setMetricAssocDetail(assocDetail);
      }
      mbp.addMetricParams(mqi);

      if (this.m_isRepolessMode) {
        mqi = new MetricQueryInput("server_overview", DomainHomeModel.s_serverOverviewColNames, null);

        for (String serverTargetName : m_jrfEnabledServerTargetNames) {
          mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
        }

        mbp.addMetricParams(mqi);
      }
      else {
        mqi = new MetricQueryInput("server_module", ServerHomeModel.s_serverModuleColNames, null);
        mbp.addMetricParams(mqi);

        mqi = new MetricQueryInput("server_servlet_jsp", Collections.singletonList("service.time"), null);
        mbp.addMetricParams(mqi);

        mqi = new MetricQueryInput("server_ejb_pool", Collections.singletonList("ejbPoolAccess.throughput"), null);
        mbp.addMetricParams(mqi);
      }

      mbp.setDoublePrecision(true);
      // One query covers every metric input added above.
      mbp.queryMultiMetricsByAssocOneQuery();
    } catch (Exception e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Error setting up MetricBatchProvider for cluster: " + getTargetName(), e);
      }
    }
    return mbp;
  }

  /**
   * Builds and runs the deployment metric batch. Repository-less mode asks for app_overview rows
   * keyed by appName from each JRF-enabled server, and cluster_app_overview rows from the cluster
   * itself. Repository mode asks for four deployment metrics for targets associated with the
   * cluster whose type is in m_deploymentsIncludeTypes, so setDeploymentsMap must already have
   * run. Failures are logged at fine level and the provider is returned anyway.
   */
  private MetricBatchProvider setupMetricBatchProviderForDeployments()
  {
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
    mbp.setDoublePrecision(true);

    try {

      if (this.m_isRepolessMode) {
        LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
        mqiKeyInfo.put("appName", null);

        MetricQueryInput mqi = new MetricQueryInput("app_overview", ServerHomeModel.s_appOverviewColNames, mqiKeyInfo);

        for (String serverTargetName : m_jrfEnabledServerTargetNames) {
          mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
        }

        mbp.addMetricParams(mqi);

        // A fresh key map for the second input, so the two metric inputs do not share one map
        // instance.
        mqiKeyInfo = new LinkedHashMap<String, String>();
        mqiKeyInfo.put("appName", null);

        mqi = new MetricQueryInput("cluster_app_overview", ServerHomeModel.s_appOverviewColNames, mqiKeyInfo);
        mqi.addTarget(getTargetName(), "weblogic_cluster");

        mbp.addMetricParams(mqi);

        // query them here
        mbp.queryMetrics();
      }
      else {
        MetricQueryInput mqi = new MetricQueryInput("deployment_app_module", ServerHomeDeploymentsModel.s_deploymentAppModuleColNames,
            null);
        mbp.addMetricParams(mqi);

        mqi = new MetricQueryInput("deployment_app_servlet_jsp", ServerHomeDeploymentsModel.s_deploymentAppServletJspColNames,
            null);
        mbp.addMetricParams(mqi);

        mqi = new MetricQueryInput("deployment_app_ejb_pool", ServerHomeDeploymentsModel.s_deploymentAppEjbPoolColNames, null);
        mbp.addMetricParams(mqi);

        mqi = new MetricQueryInput("deployment_overview", s_deploymentOverviewColNames, null);
        mbp.addMetricParams(mqi);

        // The include types come from setDeploymentsMap, which runs inside populateTables before
        // this method is reached.
        MetricAssocDetail assocDetail = new MetricAssocDetail(getTargetName(), "weblogic_cluster", false,
            null, new ArrayList<String>(m_deploymentsIncludeTypes), null);

        mbp.setMetricAssocDetail(assocDetail);

        mbp.setStrColDataReqd(false);
        mbp.queryMultiMetricsByAssocOneQuery();
      }

    } catch (Exception e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Error setting up MetricBatchProvider for cluster: " + getTargetName(), e);
      }
    }
    return mbp;

  }

  /**
   * populate server info list from metric data.
   */
  private void populateServerMetricData(MetricBatchProvider mbp)
  {
    List<Map<String, Object>> serverMetricRows;
    List<Map<String, Object>> metricRows;

    for (WLServerInfo serverInfo : m_servers) {
      serverMetricRows = mbp.getMetricRows("server", serverInfo.getTargetName(), "weblogic_j2eeserver");

      // assume just a single row, but don't blow up if it's not true
      if (serverMetricRows != null && serverMetricRows.size() == 1) {
        Map<String, Object> metricRow = serverMetricRows.get(0);

        Number listenPort = (Number) metricRow.get("listenPort.value");
        // Boolean.parseBoolean returns false for null and for any text other than true (ignoring
        // case), so a missing enabled flag counts as disabled.
        boolean listenPortEnabled = Boolean.parseBoolean((String) metricRow.get("listenPort.enabled"));
        boolean sslListenPortEnabled = Boolean.parseBoolean((String) metricRow.get("sslListenPort.enabled"));
        Number sslListenPort = (Number) metricRow.get("sslListenPort.value");
        DomainHomeModel.setServerListenPortValues(serverInfo, listenPort,
            sslListenPort, listenPortEnabled, sslListenPortEnabled);
      }

      if (serverInfo.getStatus() != null && serverInfo.getStatus().getStatusCode() == AvailState.AVAIL_UP.getStatusCode()) {
        Number val;

        // Repository-less mode reads all three values from one server_overview row. Repository
        // mode reads each value from its own metric, so one can be set while another is missing.
        if (this.m_isRepolessMode) {
          List<Map<String, Object>> serverOverviewMetricRows = mbp.getMetricRows("server_overview", serverInfo.getTargetName(),
              "weblogic_j2eeserver");

          if (serverOverviewMetricRows != null && serverOverviewMetricRows.size() == 1) {
            Map<String, Object> metricRow = serverOverviewMetricRows.get(0);

            val = ServerHomeModel.getNumberValue(metricRow, "session.active");
            serverInfo.setActiveSessions(val.longValue());

            val = ServerHomeModel.getNumberValue(metricRow, "service.time");
            serverInfo.setRequestProcessingTime(val.doubleValue());

            val = ServerHomeModel.getNumberValue(metricRow, "ejbPoolAccess.throughput");
            serverInfo.setBeanAccessRate(val.doubleValue());
          }
        }
        else {
          metricRows = mbp.getMetricRows("server_module", serverInfo.getTargetName(), "weblogic_j2eeserver");
          if (metricRows != null && metricRows.size() == 1) {
            Map<String, Object> metricRow = metricRows.get(0);

            val = ServerHomeModel.getNumberValue(metricRow, "session.active");
            serverInfo.setActiveSessions(val.longValue());
          }

          metricRows = mbp.getMetricRows("server_servlet_jsp", serverInfo.getTargetName(), "weblogic_j2eeserver");
          if (metricRows != null && metricRows.size() == 1) {
            Map<String, Object> metricRow = metricRows.get(0);

            val = ServerHomeModel.getNumberValue(metricRow, "service.time");
            serverInfo.setRequestProcessingTime(val.doubleValue());
          }

          metricRows = mbp.getMetricRows("server_ejb_pool", serverInfo.getTargetName(), "weblogic_j2eeserver");
          if (metricRows != null && metricRows.size() == 1) {
            Map<String, Object> metricRow = metricRows.get(0);

            val = ServerHomeModel.getNumberValue(metricRow, "ejbPoolAccess.throughput");
            serverInfo.setBeanAccessRate(val.doubleValue());
          }
        }
      }
    }
  }

  /**
   * Return a Set of host names which are also targets in the repository, given a set of host names. The target_names of host targets are
   * their host names.
   * 
   * @param hosts
   * @param conn
   * @return a set of host names that are also host targets
   */
  public static Set<String> getHostTargets(Set<String> hosts, OracleConnection conn)
  {
    Set<String> hostTargets = new HashSet<String>();

    if (hosts.size() > 0) {

      String queryFrag = "SELECT target_name FROM mgmt_targets WHERE target_type='host' AND target_name in (?";
      OraclePreparedStatement stmt = null;
      OracleResultSet result = null;

      try {
        StringBuilder query = new StringBuilder(queryFrag);
        int numHosts = hosts.size();
        // Starts at 1 because the first placeholder is already in queryFrag.
        for (int i = 1; i < numHosts; i++) {
          query.append(",?");
        }
        query.append(")");

        stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());

        stmt.clearParameters();
        int idx = 1;
        for (String host : hosts) {
          stmt.setString(idx++, host);
        }
        result = ((OracleResultSet) stmt.executeQuery());
        while (result.next()) {
          String hostName = result.getString(1);
          hostTargets.add(hostName);
        }
      } catch (SQLException ex) {
        s_log.severe("Error getting host targets", ex);
      } finally {
        // Statement and result are closed on both success and failure.
        JDBCUtil.close(stmt, result);
      }

    }

    return hostTargets;
  }

  /**
   * Get host, VersionCategory and Type info from property tables.
   */
  private void setHostInfo()
  {
    int numServers = m_servers.size();

    // With no servers, m_hostMap and m_hostTargets stay null, and populateServerNonMetricData then
    // has no servers to look them up for.
    if (numServers == 0) {
      return;
    }

    m_hostMap = new HashMap<String, String>();
    Set<String> hosts = new HashSet<String>();

    String query1Frag = "SELECT t.target_name, t.host_name, p.property_name, p.property_value FROM mgmt_targets t, mgmt_target_properties p WHERE p.property_name IN ('Type','VersionCategory') AND t.target_type='weblogic_j2eeserver' AND p.target_guid = t.target_guid AND t.target_name IN (?";

    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;

    OracleConnection conn = (OracleConnection) getConnection();

    try {
      StringBuilder query = new StringBuilder(query1Frag);
      // One placeholder per server, bound in m_servers order; for example, four servers give IN
      // (?,?,?,?).
      for (int i = 1; i < numServers; i++) {
        query.append(",?");
      }
      query.append(")");

      stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
      stmt.clearParameters();

      int idx = 1;
      for (WLServerInfo serverInfo : m_servers) {
        stmt.setString(idx++, serverInfo.getTargetName());
      }
      result = ((OracleResultSet) stmt.executeQuery());
      while (result.next()) {
        String targetName = result.getString(1);
        String hostName = result.getString(2);
        String propertyName = result.getString(3);
        String propertyValue = result.getString(4);

        m_hostMap.put(targetName, hostName);
        hosts.add(hostName);
        if ("VersionCategory".equals(propertyName)) {
          m_versionCategoryMap.put(targetName, propertyValue);
        }
        else if ("Type".equals(propertyName)) {
          m_serverTypeMap.put(targetName, propertyValue);
        }
      }
    } catch (SQLException ex) {
      s_log.severe("Error getting hostMap, versionCategoryMap and serverTypeMap values for servers in Cluster: " + getTargetName(), ex);
    } finally {
      JDBCUtil.close(stmt, result);
    }

    // Runs even after an SQLException, using whatever hosts were collected before it.
    m_hostTargets = getHostTargets(hosts, conn);
  }

  /**
   * Populate any WLSeverinfo field not populated with metric data
   */
  private void populateServerNonMetricData()
  {
    if (!this.m_isRepolessMode) {
      setHostInfo();
    }

    for (WLServerInfo serverInfo : m_servers) {
      String serverName = serverInfo.getTargetName();

      try {
        String versionCategory = null;
        String serverType = null;

        if (this.m_isRepolessMode) {
          TargetInstance serverInstance = TargetManager.getInstance().getTargetInstance(serverName, "weblogic_j2eeserver");
          serverInfo.setHost(serverInstance.getHost());
          versionCategory = serverInstance.getProperty("VersionCategory");
          serverType = serverInstance.getProperty("Type");
        }
        else {
          String host = this.m_hostMap.get(serverName);
          serverInfo.setHost(host);
          serverInfo.setHostIsTarget(this.m_hostTargets.contains(host));
          versionCategory = this.m_versionCategoryMap.get(serverName);
          serverType = this.m_serverTypeMap.get(serverName);
        }

        if (ServerHomeModel.isPre12VersionCategory(versionCategory)) {
          serverInfo.setType(m_asBundle.getString("MANAGED_SERVER"));
        }
        else if ("Configured".equals(serverType)) {
          serverInfo.setType(m_asBundle.getString("SERVER_TYPE_CONFIGURED"));
        }
        else if ("Dynamic".equals(serverType)) {
          serverInfo.setType(m_asBundle.getString("SERVER_TYPE_DYNAMIC"));
        }
      } catch (TargetException e) {
        if (s_log.isFineEnabled()) {
          s_log.fine("Error getting weblogic_j2eeserver TargetInstance for target: " + serverInfo.getTargetName(), e);
        }
      }

    }
  }

  /**
   * recursively process the tree of deployments. Counts the deployments and sets performance data for each deployment that is up.
   * 
   * @param deploymentInfo
   * @param statusMap
   * @param activeSessionsMap
   * @param reqProcTimeMap
   * @param beanAccessRateMap
   */
  private void processDeploymentInfoRecursive(WLDeploymentInfo deploymentInfo, Map<String, AvailState> statusMap,
      Map<String, Long> activeSessionsMap, Map<String, Double> reqProcTimeMap, Map<String, Double> beanAccessRateMap)
  {
    String typ = deploymentInfo.getTargetType();
    if (typ != null) {
      m_numDeployments++;
      if (deploymentInfo.getStatus() != null && deploymentInfo.getStatus().getStatusCode() == AvailState.AVAIL_UP.getStatusCode()) {
        String appTargetName = deploymentInfo.getTargetName();
        Long activeSessions = activeSessionsMap.get(appTargetName);
        if (activeSessions != null) {
          deploymentInfo.setActiveSessions(activeSessions);
        }
        Double reqProcTime = reqProcTimeMap.get(appTargetName);
        if (reqProcTime != null) {
          deploymentInfo.setRequestProcessingTime(reqProcTime);
        }
        Double beanAccessRate = beanAccessRateMap.get(appTargetName);
        if (beanAccessRate != null) {
          deploymentInfo.setBeanAccessRate(beanAccessRate);
        }
      }
    }

    List<WLDeploymentInfo> childApps = deploymentInfo.getChildApplications();
    if (childApps != null) {
      for (WLDeploymentInfo childInfo : childApps) {
        processDeploymentInfoRecursive(childInfo, statusMap, activeSessionsMap, reqProcTimeMap, beanAccessRateMap);
      }
    }
  }

  /**
   * populate deployments with data from a MetricBatchProvider.
   */
  private void populateDeploymentData(MetricBatchProvider mbp)
  {
    // map from target name to AvailState representing status
    Map<String, AvailState> statusMap = new HashMap<String, AvailState>();

    // map from target name to long representing active sessions
    Map<String, Long> activeSessionsMap = new HashMap<String, Long>();

    // map from target name to double representing request processing time
    Map<String, Double> reqProcTimeMap = new HashMap<String, Double>();

    // map from target name to double representing bean access rate
    Map<String, Double> beanAccessRateMap = new HashMap<String, Double>();

    Number val;

    List<Map<String, Object>> metricRows;

    if (this.m_isRepolessMode) {
      ServerHomeDeploymentsModel.populateDeploymentValueMaps(mbp, this.m_jrfEnabledServerTargetNames, activeSessionsMap, reqProcTimeMap,
          beanAccessRateMap);

      String clusterName = getTargetName();

      // Cluster-wide rows are keyed by application name. Each name becomes a display name and then
      // a target name built from the cluster name. These are put after the server values, so a
      // name present in both takes the cluster figure.
      List<Map<String, Object>> clusterAppOverviewMetricRows = mbp.getMetricRows("cluster_app_overview", clusterName, "weblogic_cluster");

      if (clusterAppOverviewMetricRows != null) {
        for (Map<String, Object> metricRow : clusterAppOverviewMetricRows) {
          String appDisplayName = WLFarmHomeModel.toAppDisplayName((String) metricRow.get("appName"));
          String appTargetName = WLSUtils.buildAppTargetName(clusterName, appDisplayName);

          val = ServerHomeModel.getNumberValue(metricRow, "session.active");
          activeSessionsMap.put(appTargetName, val.longValue());

          val = ServerHomeModel.getNumberValue(metricRow, "service.time");
          reqProcTimeMap.put(appTargetName, val.doubleValue());

          val = ServerHomeModel.getNumberValue(metricRow, "ejbPoolAccess.throughput");
          beanAccessRateMap.put(appTargetName, val.doubleValue());
        }
      }

    }
    else {
      // Every target returned by a repository metric is read, and only the first row of each is
      // used.
      List<MetricTargetDetail> targetList = mbp.getMetricTargets("deployment_app_module");
      if (targetList != null) {
        for (MetricTargetDetail targetDetail : targetList) {
          String appTargetName = targetDetail.getTargetName();
          String appTargetType = targetDetail.getTargetType();

          metricRows = mbp.getMetricRows("deployment_app_module", appTargetName, appTargetType);
          if (!SDKUtil.isEmpty(metricRows)) {
            Map<String, Object> metricRow = metricRows.get(0);
            val = ServerHomeModel.getNumberValue(metricRow, "session.active");
            activeSessionsMap.put(appTargetName, val.longValue());
          }
        }
      }

      targetList = mbp.getMetricTargets("deployment_app_servlet_jsp");
      if (targetList != null) {
        for (MetricTargetDetail targetDetail : targetList) {
          String appTargetName = targetDetail.getTargetName();
          String appTargetType = targetDetail.getTargetType();

          metricRows = mbp.getMetricRows("deployment_app_servlet_jsp", appTargetName, appTargetType);

          if (!SDKUtil.isEmpty(metricRows)) {
            Map<String, Object> metricRow = metricRows.get(0);
            val = ServerHomeModel.getNumberValue(metricRow, "service.time");
            reqProcTimeMap.put(appTargetName, val.doubleValue());
          }
        }
      }

      targetList = mbp.getMetricTargets("deployment_app_ejb_pool");
      if (targetList != null) {
        for (MetricTargetDetail targetDetail : targetList) {
          String appTargetName = targetDetail.getTargetName();
          String appTargetType = targetDetail.getTargetType();

          metricRows = mbp.getMetricRows("deployment_app_ejb_pool", appTargetName, appTargetType);

          if (!SDKUtil.isEmpty(metricRows)) {
            Map<String, Object> metricRow = metricRows.get(0);
            val = ServerHomeModel.getNumberValue(metricRow, "ejbPoolAccess.throughput");
            beanAccessRateMap.put(appTargetName, val.doubleValue());
          }
        }
      }

      // deployment_overview is read last, so its values replace those from the three per-type
      // metrics for the same target. For example, a module row with 5 sessions and an overview row
      // with 7 leaves 7.
      targetList = mbp.getMetricTargets("deployment_overview");
      if (targetList != null) {
        for (MetricTargetDetail targetDetail : targetList) {
          String appTargetName = targetDetail.getTargetName();
          String appTargetType = targetDetail.getTargetType();

          metricRows = mbp.getMetricRows("deployment_overview", appTargetName, appTargetType);

          if (!SDKUtil.isEmpty(metricRows)) {
            Map<String, Object> metricRow = metricRows.get(0);

            val = ServerHomeModel.getNumberValue(metricRow, "session.active");
            activeSessionsMap.put(appTargetName, val.longValue());

            val = ServerHomeModel.getNumberValue(metricRow, "service.time");
            reqProcTimeMap.put(appTargetName, val.doubleValue());

            val = ServerHomeModel.getNumberValue(metricRow, "ejbPoolAccess.throughput");
            beanAccessRateMap.put(appTargetName, val.doubleValue());
          }
        }
      }
    }

    // The count restarts at zero so a repeated call does not add to an older total.
    m_numDeployments = 0;
    for (WLDeploymentInfo deploymentInfo : m_deployments) {
      processDeploymentInfoRecursive(deploymentInfo, statusMap, activeSessionsMap,
          reqProcTimeMap, beanAccessRateMap);
    }
  }

  /**
   * @param clusterName
   * @param jrfEnabledServers
   *          will be populated with server target names from clusterName which are jrf-enabled
   * @return a Set of all the server names in a cluster. If jrfEnabledServers is not null it will be populated with server target names from
   *         clusterName which are jrf-enabled
   */
  public static Set<String> serversInCluster(String clusterName, Set<String> jrfEnabledServers)
  {
    Set<String> serverNames = new HashSet<String>();
    ReadableCPTree tree = DomainHomeModel.getContextPaneHTree();
    Graph<String> graph = tree.getGraph();
    String clusterDatakey = TargetControlsStandards.generateTargetID("weblogic_cluster", clusterName);
    Set<String> serverDataKeys = ServerHomeModel.childrenOfType(graph, clusterDatakey, "weblogic_j2eeserver");
    boolean isReposMode = !EMServletUtil.isEMRepositoryless();
    for (String key : serverDataKeys) {
      String targetName = TargetControlsStandards.extractTargetName(key);
      serverNames.add(targetName);
      if (jrfEnabledServers != null) {
        // if we're in reposmode we don't need to lookup JRF in TargetManager.
        if (isReposMode || WLSUtils.isJrfEnabled(targetName, "weblogic_j2eeserver")) {
          jrfEnabledServers.add(targetName);
        }
      }
    }
    return serverNames;
  }

  /**
   * @param serverTargetNames
   * @return the names of the j2ee_application targets deployed on the given servers
   */
  public static Set<String> deploymentsInCluster(Set<String> serverTargetNames)
  {
    Set<String> deploymentNames = new HashSet<String>();
    ReadableCPTree tree = DomainHomeModel.getContextPaneHTree();
    Graph<String> graph = tree.getGraph();
    for (String serverTargetName : serverTargetNames) {
      String serverDatakey = TargetControlsStandards.generateTargetID("weblogic_j2eeserver", serverTargetName);
      Set<String> deploymentDataKeys = ServerHomeModel.childrenOfType(graph, serverDatakey, "j2ee_application");
      for (String key : deploymentDataKeys) {
        deploymentNames.add(TargetControlsStandards.extractTargetName(key));
      }
    }
    return deploymentNames;
  }

  /**
   * recursive method works on a list from the bottom of the folder elements and adds WLDeploymentInfo objects
   * 
   * @param rootNode
   * @param addTo
   *          list to be used to memoize the WLDeploymnetInfo objects where append is done
   * @param responseMetricTargets
   *          the list to put "interesting" nodes into for later fetch of their AlertCounts
   * @param processing
   *          the set of datakeys currently being processed, used to detect circular application references
   */
  private void processDeploymentNodeRecursive(HNode rootNode, List<WLDeploymentInfo> addTo, Map<String, Object> responseMetricTargets,
      Set<String> processing)
  {
    String datakey = rootNode.getDataKey();
    // The processing set is shared across the walk and nothing is removed from it. A node reached
    // a second time, through a cycle or through another parent, is therefore skipped.
    if (processing.contains(datakey)) {
      return;
    }

    processing.add(datakey);

    WLDeploymentInfo rootDI = DomainHomeModel.wlDeploymentInfoForNode(rootNode);
    if (null == rootDI) {
      // A node that yields no deployment info is skipped, and so are its children.
      return;
    }

    String targetType = rootDI.getTargetType();
    if ("j2ee_application_domain".equals(targetType)) {
      List<? extends Node> childNodes = rootNode.getChildren();
      for (Node childNode : childNodes) {
        // the ones we typically interact with are
        // oracle.sysman.emSDK.model.tgtctls.hlevel.hierarchical.HNode
        if (childNode instanceof HNode) {
          processDeploymentNodeRecursive((HNode) childNode, addTo, responseMetricTargets, processing);
        }
      }
    }
    else {
      if (targetType == null) {
        // a folder or category object, not a target. Save it as the
        // folder for the child applications to be added to and populate
        // the children in the loop later
        addTo.add(rootDI);
      }
      else {

        String appTargetName = rootDI.getTargetName();
        WLDeploymentInfo info = m_deploymentsMap.get(appTargetName);
        if (info != null) {
          Map<String, String> targetMap = info.getTarget();
          rootDI.setTarget(targetMap); // to clear up deployed on targets

          addTo.add(rootDI);

          // add the metric target for this deployment to the list, so
          // that
          // we can find its' AlertCount later.
          if (appTargetName != null) {
            responseMetricTargets.put(appTargetName, rootDI);
          }
          m_deploymentsMap.remove(appTargetName);
        }
      }
      // In both the folder and the target case, children are walked into rootDI's own child list.
      List<WLDeploymentInfo> childAddTo = rootDI.getChildApplications();
      List<? extends Node> childNodes = rootNode.getChildren();
      for (Node childNode : childNodes) {
        if (childNode instanceof HNode) {
          processDeploymentNodeRecursive((HNode) childNode, childAddTo, responseMetricTargets, processing);
        }
      }
    }
  }

  /**
   * get a new instance of <code>WLDeploymentInfo</code> initialized with targetName, displayName, targetType, childApplications
   * 
   * @param targetName
   *          name of current deployment
   * @param targetType
   *          type of current deployment
   * @param deployedOnTargetName
   *          name of the parent target
   * @param deployedOnTargetType
   *          type of the parent target
   * @return the new deployment info
   */
  private WLDeploymentInfo getDepInfo(String targetName, String targetType, String deployedOnTargetName, String deployedOnTargetType)
  {
    WLDeploymentInfo depInfo = new WLDeploymentInfo();

    depInfo.setTargetName(targetName);
    depInfo.setTargetType(targetType);
    depInfo.setDisplayName(WLSUtils.extractDisplayName(targetName));
    depInfo.setChildApplications(new ArrayList<WLDeploymentInfo>());

    Map<String, String> targetMap = new HashMap<String, String>(3, 1.0F);
    targetMap.put("targetType", deployedOnTargetType);
    targetMap.put("targetName", deployedOnTargetName);
    targetMap.put("displayName", WLSUtils.extractDisplayName(deployedOnTargetName));
    depInfo.setTarget(targetMap);

    return depInfo;
  }

  /**
   * Fills the deployments map with the non-server children of the cluster and the children of its servers.
   * 
   * @param htree
   */
  private void setDeploymentsMap(ReadableCPTree htree)
  {
    Graph<String> graph = htree.getGraph();
    String clusterName = getTargetName();
    String clusterDatakey = TargetControlsStandards.generateTargetID("weblogic_cluster", clusterName);
    Set<String> clusterChildDataKeys = graph.getChildNodes(clusterDatakey, "default-context");
    for (String clusterChildKey : clusterChildDataKeys) {
      String targetType = TargetControlsStandards.extractTargetType(clusterChildKey);
      // Servers are themselves children of the cluster; skipping them keeps them out of the
      // deployment map.
      if ("weblogic_j2eeserver".equals(targetType)) {
        continue;
      }

      m_deploymentsIncludeTypes.add(targetType);
      String targetName = TargetControlsStandards.extractTargetName(clusterChildKey);
      WLDeploymentInfo depInfo = getDepInfo(targetName, targetType, clusterName, "weblogic_cluster");

      m_deploymentsMap.put(targetName, depInfo);
    }

    for (WLServerInfo serverInfo : m_servers) {
      String serverName = serverInfo.getTargetName();
      String serverDatakey = TargetControlsStandards.generateTargetID("weblogic_j2eeserver", serverName);
      Set<String> serverChildDataKeys = graph.getChildNodes(serverDatakey, "default-context");
      for (String serverChildKey : serverChildDataKeys) {
        String targetType = TargetControlsStandards.extractTargetType(serverChildKey);
        m_deploymentsIncludeTypes.add(targetType);
        String targetName = TargetControlsStandards.extractTargetName(serverChildKey);
        WLDeploymentInfo depInfo = getDepInfo(targetName, targetType, serverName, "weblogic_j2eeserver");

        m_deploymentsMap.put(targetName, depInfo);
      }
    }
  }

  /**
   * return true if targetType is a <b>NON</b> OTB app type
   * 
   * @param targetType
   * @return true if targetType represents a custom app (and is a candidate for display on the cluster home page
   */
  static boolean isCustomApp(String targetType)
  {
    return s_customAppTargetTypes.contains(targetType);
  }

  /**
   * Processes data from the software discovery tree - all nodes, folders, etc. So, deployments are broken down into EAR/WAR parts, etc. These
   * all get displayed in the deployments tree.
   * 
   * @param htree
   *          the context pane tree
   * @return the sorted list of deployments for this cluster
   */
  private List<WLDeploymentInfo> getAppsForCluster(Map<String, Object> responseMetricTargets, ReadableCPTree htree)
  {
    List<WLDeploymentInfo> allApps = new ArrayList<WLDeploymentInfo>();

    setDeploymentsMap(htree);

    List<? extends Node> rootNodes = AbstractRegistry.getAllFolderRoots(htree);

    for (Node rootNode : rootNodes) {
      List<? extends Node> topLevelFolders = rootNode.getChildren();
      if (topLevelFolders == null) {
        // A root with no children ends the scan of all remaining roots, not only this one.
        break; // nothing interesting beyond this
      }

      // work on a copy of the top level folders
      topLevelFolders = new ArrayList<Node>(topLevelFolders);

      // loop throught the top level folders (they are all SFolders)
      for (Node folder : topLevelFolders) {
        if (SFolder.SF_APPLICATIONS.matches(folder) || SFolder.SF_FUSIONAPPS.matches(folder)) {
          List<? extends Node> applications = folder.getChildren();
          // we expect these to be of type HNode
          if (applications != null) {
            Set<String> processing = new HashSet<String>();
            for (Node app : applications) {
              processDeploymentNodeRecursive((HNode) app, allApps, responseMetricTargets, processing);
            }
          }
        }
      }
    }

    // Now need to find custom apps and add them to the tree.

    for (Map.Entry<String, WLDeploymentInfo> entry : m_deploymentsMap.entrySet()) {
      WLDeploymentInfo info = entry.getValue();
      String targetType = info.getTargetType();
      if ((!"j2ee_application".equals(targetType)) && (!"j2ee_application_cluster".equals(targetType))
          && (!"fusion_apps_j2ee_app".equals(targetType)) && (!"fusion_apps_cluster_app".equals(targetType)) && (isCustomApp(targetType))) {

        allApps.add(info);

        // Custom apps are recorded for the status lookup as well.
        responseMetricTargets.put(info.getTargetName(), info);
      }
    }

    Collections.sort(allApps, S_DEPINFO_COMPARATOR);

    return allApps;
  }

  /**
   * Populates the server and deployment lists of this cluster with a repository query.
   */
  private void populateClusterTablesWithSql(Map<String, Object> responseMetricTargets)
  {
    String clusterName = getTargetName();
    m_serverTargetNames = new HashSet<String>();

    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    OracleConnection conn = (OracleConnection) getConnection();

    try {
      stmt = (OraclePreparedStatement) conn.prepareStatement(CUSTOM_TREE_SQL);
      stmt.clearParameters();
      // The only bind parameter is the cluster target name.
      stmt.setString(1, clusterName);

      if (s_log.isFinerEnabled()) {
        s_log.finer("Invoking query to get Cluster members when Cluster page is invoked from a custom tree: " + clusterName + " "
            + CUSTOM_TREE_SQL);
      }

      result = ((OracleResultSet) stmt.executeQuery());
      while (result.next()) {
        String targetName = result.getString(1);
        String targetDisplayName = result.getString(2);
        String targetType = result.getString(3);

        if ("weblogic_j2eeserver".equals(targetType)) {
          WLServerInfo serverInfo = new WLServerInfo();
          serverInfo.setTargetName(targetName);
          serverInfo.setDisplayName(targetDisplayName);
          serverInfo.setTargetType(targetType);
          m_servers.add(serverInfo);
          m_serverTargetNames.add(targetName);
          m_jrfEnabledServerTargetNames.add(targetName); // JRF not known/needed

          // add the metric target for this server to the list, so that
          // we can find its' AlertCount later.
          responseMetricTargets.put(targetName, serverInfo);
        }
        else { // deployment
          String parentName = result.getString(4);
          String parentDisplayName = result.getString(5);
          String parentType = result.getString(6);
          WLDeploymentInfo depInfo = new WLDeploymentInfo();

          depInfo.setTargetName(targetName);
          depInfo.setDisplayName(targetDisplayName);
          depInfo.setTargetType(targetType);

          Map<String, String> targetMap = new HashMap<String, String>(3, 1.0F);
          targetMap.put("targetType", parentType);
          targetMap.put("targetName", parentName);
          targetMap.put("displayName", parentDisplayName);
          depInfo.setTarget(targetMap);

          m_deployments.add(depInfo);

          // add the metric target for this deployment to the list, so that
          // we can find its' AlertCount later.
          responseMetricTargets.put(targetName, depInfo);
        }
      }
    } catch (SQLException ex) {
      s_log.severe("Error getting Cluster members when Cluster page is invoked from a custom tree: " + clusterName, ex);
    } finally {
      JDBCUtil.close(stmt, result);
    }
    return;

  }

  /**
   * Resets the lists and fills them from one of two sources. Repository mode with no folder roots
   * uses the SQL query. Otherwise server names come from the context-pane graph and deployments
   * from the folder tree. If the graph holds no servers, the method returns with empty lists and
   * no deployments are looked up.
   */
  private void populateTables(Map<String, Object> responseMetricTargets)
  {
    // populate the server and deployment lists for display
    m_servers = new ArrayList<WLServerInfo>();
    m_deployments = new ArrayList<WLDeploymentInfo>();
    m_jrfEnabledServerTargetNames = new HashSet<String>();

    ReadableCPTree htree = DomainHomeModel.getContextPaneHTree();

    List<? extends Node> rootNodes = AbstractRegistry.getAllFolderRoots(htree);

    if (!this.m_isRepolessMode && SDKUtil.isEmpty(rootNodes)) {

      // without folder roots (e.g. a custom tree) the cluster members are read from the repository
      m_deploymentColumnsSortable = true; // Yes we can sort
      populateClusterTablesWithSql(responseMetricTargets);
    }
    else {
      // first set up the servers list
      String clusterName = getTargetName();
      m_serverTargetNames = serversInCluster(clusterName, m_jrfEnabledServerTargetNames);
      if (m_serverTargetNames.size() == 0) {
        return;
      }

      for (String serverTargetName : m_serverTargetNames) {
        WLServerInfo info = new WLServerInfo();
        info.setTargetName(serverTargetName);
        info.setDisplayName(WLSUtils.extractDisplayName(serverTargetName));
        info.setTargetType("weblogic_j2eeserver");

        m_servers.add(info);

        // add the metric target for this server to the list, so that we
        // can find its' AlertCount later.
        responseMetricTargets.put(serverTargetName, info);
      }

      // then determine the list of deployments
      List<WLDeploymentInfo> allApps = getAppsForCluster(responseMetricTargets, htree);

      // fill the list of deployments for all folders and applications in cluster.
      for (WLDeploymentInfo appInfo : allApps) {
        // Applications are kept, and folders only when they hold at least one child; an empty
        // folder with null type and zero children is dropped.
        if ((appInfo.getTargetType() != null) || (appInfo.getChildApplications().size() > 0)) {
          m_deployments.add(appInfo);
        }
      }
    }
  }

  public WLClusterInfo getClusterInfo()
  {
    return m_clusterInfo;
  }

  /**
   * Returns the filtered list only while a server filter has matched something.
   */
  public List<WLServerInfo> getServers()
  {
    if (m_shouldFilterServers) {
      return m_filteredServers;
    }
    else {
      return m_servers;
    }
  }

  /**
   * Returns the filtered view only while a deployment filter has matched something.
   */
  public List<WLDeploymentInfo> getDeployments()
  {
    if (m_shouldFilterDeployments) {
      return m_filteredDeployments;
    }
    else {
      return m_deployments;
    }
  }

  /**
   * Does a case-insensitive substring match on display names; filter ms keeps MS1 and node_ms2. A
   * null or blank filter shows every server. When nothing matches, the full list stays shown and
   * an information dialog shows the filter text.
   */
  public void doFilterServers()
  {
    if (m_serversFilter == null || m_serversFilter.trim().length() == 0) {
      m_shouldFilterServers = false;
    }
    else {
      m_shouldFilterServers = true;
      m_filteredServers = new ArrayList<WLServerInfo>();
      for (WLServerInfo serverInfo : m_servers) {
        String name = serverInfo.getDisplayName();
        if (name.toUpperCase().indexOf(m_serversFilter.toUpperCase()) != -1) {
          m_filteredServers.add(serverInfo);
        }
      }
      if (m_filteredServers.isEmpty()) {
        m_shouldFilterServers = false;
        String errMsg = MessageFormat.format(m_asBundle.getString("SEARCH_NO_SERVERS"), m_serversFilter);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, null, false);
      }
    }
  }

  /**
   * Counts a matched top-level entry and its direct children only, so grandchildren are not
   * counted; an entry with two children adds 3.
   */
  private void incrementNumDeployments(WLDeploymentInfo depInfo)
  {
    m_numDeployments++;
    List<WLDeploymentInfo> childApps = depInfo.getChildApplications();
    if (childApps != null) {
      m_numDeployments += childApps.size();
    }
  }

  /**
   * Full recount from zero over the unfiltered tree. Every node at any depth with a non-null type
   * counts, and folders do not.
   */
  private void setNumDeployments()
  {
    m_numDeployments = 0;
    for (WLDeploymentInfo deploymentInfo : m_deployments) {
      setNumDeploymentsRecursive(deploymentInfo);
    }
  }

  private void setNumDeploymentsRecursive(WLDeploymentInfo deploymentInfo)
  {
    String typ = deploymentInfo.getTargetType();
    if (typ != null) {
      m_numDeployments++;
    }
    List<WLDeploymentInfo> depChildren = deploymentInfo.getChildApplications();
    if (depChildren != null) {
      for (WLDeploymentInfo child : depChildren) {
        setNumDeploymentsRecursive(child);
      }
    }
  }

  /**
   * The # of apps to display depends on how many match the filter
   */
  public void doFilterDeployments()
  {
    if (m_deploymentsFilter == null || m_deploymentsFilter.trim().length() == 0) {
      m_shouldFilterDeployments = false;
      setNumDeployments();
    }
    else {
      m_shouldFilterDeployments = true;
      m_filteredDeployments = new ArrayList<WLDeploymentInfo>();
      m_numDeployments = 0;
      for (WLDeploymentInfo deploymentInfo : m_deployments) {
        // if we are filtering, folder items are removed from the list
        if (deploymentInfo.getTargetType() == null) {
          List<WLDeploymentInfo> folderApps = deploymentInfo.getChildApplications();
          if (folderApps != null) {
            List<WLDeploymentInfo> filteredApps = new ArrayList<WLDeploymentInfo>();
            for (WLDeploymentInfo folderApp : folderApps) {
              String name = folderApp.getDisplayName();
              if (name.toUpperCase().indexOf(m_deploymentsFilter.toUpperCase()) != -1) {
                filteredApps.add(folderApp);
              }
            }
            // if none in this folder are a match, don't
            // include the folder
            if (filteredApps.size() > 0) {
              // A new folder object is built so the original folder's child list in m_deployments
              // is left intact.
              WLDeploymentInfo appsFolderInfo = new WLDeploymentInfo();
              appsFolderInfo.setTargetName(deploymentInfo.getTargetName());
              appsFolderInfo.setDisplayName(deploymentInfo.getDisplayName());
              appsFolderInfo.setChildApplications(filteredApps);
              m_filteredDeployments.add(appsFolderInfo);
              m_numDeployments += filteredApps.size();
            }
          }
        }
        else {
          // check for match
          String name = deploymentInfo.getDisplayName();
          if (name.toUpperCase().indexOf(m_deploymentsFilter.toUpperCase()) != -1) {
            incrementNumDeployments(deploymentInfo);
            m_filteredDeployments.add(deploymentInfo);
          }
        }
      }

      if (m_filteredDeployments.isEmpty()) {
        m_shouldFilterDeployments = false;
        setNumDeployments();
        String errMsg = MessageFormat.format(m_asBundle.getString("SEARCH_NO_DEPLOYMENTS"), m_deploymentsFilter);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, null, false);
      }
    }
  }

  /**
   * Null when no console URL was found, or in repository mode when none of the URLs could be read.
   */
  public String getWebLogicConsoleText()
  {
    return m_wlConsoleText;
  }

  /**
   * returns the display name of this cluster
   */
  public String getDisplayName()
  {
    return m_displayName;
  }

  /**
   * This method returns whether or not this cluster has JRF enabled
   */
  public boolean getJrfEnabled()
  {
    return m_jrfEnabled;
  }

  /**
   * This method returns the informational message about the JRF non-availability for the cluster.
   */
  public String getJrfInfoText()
  {
    return m_jrfInfoText;
  }

  /**
   * Applications are sorted by display name ignoring case, with null names placed last. For
   * example, a folder named Zeta sorts before an app named alpha, and app Beta sorts after app
   * alpha.
   */
  private static class WLDeploymentInfoComparator implements Comparator<WLDeploymentInfo>
  {
    public int compare(WLDeploymentInfo info1, WLDeploymentInfo info2)
    {
      // notes: folders are first. non folder items are sorted by name,
      // ignoring case.
      String type1 = info1.getTargetType();
      String type2 = info2.getTargetType();

      String name1 = info1.getDisplayName();
      String name2 = info2.getDisplayName();

      if ((type1 == null && type2 != null) || (type1 != null && type2 == null)) {
        return type1 == null ? -1 : 1;
      }

      // Null names go after non-null ones, and two null names compare as equal.
      if (name1 == null) {
        if (name2 == null) {
          return 0;
        }
        return 1;
      }

      if (name2 == null) {
        return -1;
      }

      return name1.compareToIgnoreCase(name2);
    }
  }
}
