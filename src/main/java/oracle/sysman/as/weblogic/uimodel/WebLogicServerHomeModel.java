/*
 * Backs the WebLogic server home page as a view-scoped bean. When the bean is created,
 * initializeData resolves the server target, adds node manager details in repository mode, loads
 * tile metrics and availability, and builds the deployments list with per-status counts for a pie
 * chart. Summary, monitoring and deployment-table data load later through populateSummaryData,
 * populateMonitoringPageData and populateDeploymentTableData; initializeData resets their flags,
 * and each then runs once per bean. Deployments come from the context-pane tree graph or, in
 * repository mode with no tree roots, from a SQL query. Their statuses go into a shared status map
 * that the table, pie and metric code all read. Metric values come from MetricBatchProvider
 * batches built per page context, which skip metrics whose collection is switched off in the
 * repository.
 */
package oracle.sysman.as.weblogic.uimodel;

import java.awt.Color;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.metricabs.MetricAssocDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.AbstractRegistry;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.core.oracleHome.OracleHomeManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.metrics.MetricManager;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.CPTreeUtil;
import oracle.sysman.emSDK.model.tgtctls.ctxtpane.ReadableCPTree;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.as.WLDeploymentInfo;
import oracle.sysman.emas.model.as.WLServerInfo;
import oracle.sysman.emas.model.nodemanager.NodemanagerBasicUtil;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.sdk.model.TargetInfo;
import oracle.sysman.emas.sdk.rsc.EMASMsg;
import oracle.sysman.emas.sdk.view.FunctorMap;

/**
 * Model bean for the WebLogic Server home page.
 */
public class WebLogicServerHomeModel extends EMASObject
{
  /**
   * getWebLogicServerHomeModel resolves the bean through the same view-scope name, written inline
   * in its EL expression.
   */
  public static final String BEAN_NAME = "viewScope.as_weblogic_uimodel_WebLogicServerHomeModel";

  private static Logger s_log = Logger.getLogger(WebLogicServerHomeModel.class);

  /**
   * Selects the weblogic_cluster target that has an app_composite_contains association to the
   * named server. The only bind value is the server target name, and getClusterName reads only the
   * first row.
   */
  private final static String s_clusterQuery = 
    "SELECT ct.target_name "                                +
    "FROM mgmt_targets ct, mgmt_targets t, gc_assoc_instances ai "    +
    "WHERE t.target_name = ? " +
        "AND t.target_type = 'weblogic_j2eeserver' " +
        "AND ai.assoc_type = 'app_composite_contains' " + 
        "AND ai.dest_me_guid = t.target_guid " +
        "AND ct.target_guid = ai.source_me_guid " +
        "AND ct.target_type = 'weblogic_cluster'";

  /**
   * Lists the application targets (j2ee_application, fusion_apps_j2ee_app, oracle_soainfra) that
   * the named server contains through app_composite_contains. Rows are ordered case-insensitively
   * by display name, and each row gives name, display name and type, in that column order.
   */
  private final static String s_deploymentMembersQuery = 
    " SELECT /* WebLogicServerHomeModel SQL Query For Server Homepage depolyments pie */ " +
    "t.target_name, t.display_name, t.target_type " + 
    " FROM mgmt_targets t, mgmt_targets s, gc_assoc_instances a " + 
    " WHERE s.target_name = ? AND s.target_type = 'weblogic_j2eeserver' AND " + 
    " a.source_me_guid = s.target_guid " +
    "AND a.assoc_type = 'app_composite_contains' AND " + 
    "a.dest_me_guid = t.target_guid AND " + 
    " t.target_type IN ('j2ee_application', 'fusion_apps_j2ee_app', 'oracle_soainfra') " + 
    " ORDER BY LOWER(t.display_name)";

  // Partition name query
  public final static String s_getPartitionNamesQuery = " select part.target_name as target_name, part.display_name as display_name " +
                                                        "from mgmt_targets dom, gc$assoc_instances assoc, mgmt_targets part " +
                                                        "where dom.target_type = 'weblogic_domain' " +
                                                        "and dom.target_name = ? " +
                                                        "and dom.target_guid = assoc.source_me_guid " +
                                                        " and assoc.assoc_type = 'app_composite_contains' " +
                                                        "and assoc.dest_me_guid = part.target_guid " +
                                                        "and part.target_type = 'weblogic_domain_partition' " ;

  public static final String SLASH = "/";
  public static final String NA = "NA";

  /**
   * False until populateDeploymentTableData has run and found partitions for this server's domain.
   */
  public boolean isShowPartitionColumn()
  {
    return m_showPartitionColumn;
  }

  /**
   * True only after doFilterDeployments has matched at least one deployment; a blank filter or a
   * filter with no match sets it back to false.
   */
  public boolean getShouldFilterDeployments()
  {
    return m_shouldFilterDeployments;
  }

  /**
   * Only stores the text. getDeployments changes only after doFilterDeployments runs with this
   * value.
   */
  public void setDeploymentsFilter(String m_deploymentsFilter)
  {
    this.m_deploymentsFilter = m_deploymentsFilter;
  }

  public String getDeploymentsFilter()
  {
    return m_deploymentsFilter;
  }

  /**
   * Returns the filtered list while a filter with matches is active, otherwise the full top-level
   * list built in initializeData. The filtered list holds the same objects, so changes made to an
   * entry show in both lists.
   */
  public List<WLDeploymentInfo> getDeployments()
  {
    if (m_shouldFilterDeployments)
      return m_filteredDeployments;

    return m_deployments;
  }

  /**
   * Counts every entry that has a target type, nested child applications included. It can
   * therefore be larger than the size of getDeployments().
   */
  public int getNumDeployments()
  {
    return m_numDeployments;
  }

  /**
   * Set at the end of initializeData: "150" when the status pie has more than three colors,
   * otherwise "120".
   */
  public String getTileHeight()
  {
    return m_tileHeight;
  }

  /**
   * Direct children of the server in the tree graph are listed as deployments only if their type
   * is in this set or is j2ee_application. isCustomApp tests membership. j2ee_application is not
   * in the set and is collected separately.
   */
  private static final Set<String> s_customAppTargetTypes =
    SDKUtil.newSet("fusion_apps_j2ee_app",
                   "oracle_bam_server",
                   "oracle_bam_web",
                   "oracle_discoverer",
                   "oracle_eps_server",
                   "oracle_federation",
                   "oracle_oaam",
                   "oracle_oam",
                   "oracle_oim",
                   "oracle_portal",
                   "oracle_repapp",
                   "oracle_sdpmessagingdriver_email",
                   "oracle_sdpmessagingdriver_proxy",
                   "oracle_sdpmessagingdriver_smpp",
                   "oracle_sdpmessagingdriver_voicexml",
                   "oracle_sdpmessagingdriver_worklist",
                   "oracle_sdpmessagingdriver_xmpp",
                   "oracle_sdpmessagingserver",
                   "oracle_soainfra",
                   "oracle_webcenter",
                   "oracle_apm",
                   "oracle_ucm",
                   "oracle_irm",
                   "scheduler_service",
                   "oracle_portaltools",
                   "oracle_knowledge");

  // Map key is applicaiton target name, value is internal target type
  Map<String, String> m_customAppTargetTypeMap;

  /**
   * Target types included in the association queries for deployment status and deployment metrics.
   * It gains an entry for each type discovered while the deployments list is built.
   */
  Set<String> m_incTypes;

  /**
   * Holds j2ee_application names first, in no defined order because they pass through a HashSet,
   * followed by custom application names. addDeploymentsData and updateDeploymentsMetricsData walk
   * it. The SQL path leaves it empty.
   */
  private List<String> m_appTargetNames;

  // May lack an entry for a custom app deployment; its status is then
  // taken from the j2ee_application with the same appName property.
  private Map<String, AvailState> m_statusMap;

  // Deployments pie data and colors
  private List<Object[]> m_deploymentStatusPieData;
  /**
   * Built in step with the pie data by WLSUtils.populateStatusPieData. Its size decides the tile
   * height.
   */
  private List<Color> m_deploymentStatusPieColors;



  /**
   * Top-level deployment entries, rebuilt by populateDeploymentsAndResponse on each
   * initializeData. Custom applications and j2ee_application entries sit side by side in this
   * list.
   */
  private List<WLDeploymentInfo> m_deployments;
  /**
   * Set to true when the deployments came from the SQL query. populateDeploymentTableData then
   * applies metrics by walking m_deployments, because m_appTargetNames is empty in that path.
   */
  private boolean m_fromCompAppTree = false;
  private boolean m_showPartitionColumn;
  private boolean m_shouldFilterDeployments;
  /**
   * References entries of m_deployments, not copies. It is rebuilt on every non-blank
   * doFilterDeployments call.
   */
  private List<WLDeploymentInfo> m_filteredDeployments;
  private String m_deploymentsFilter;
  private int m_numDeployments;
  private String m_tileHeight;
  /**
   * The three flags below let each lazy populate method run once. initializeData clears them.
   */
  private boolean m_isMonitoringPageDataEvaluated;
  private boolean m_isDeploymentTableDataEvaluated;
  private boolean m_isSummaryPageDataFetched;

  public Map<String, String> getCustomAppTargetTypeMap()
  {
    return m_customAppTargetTypeMap;
  }

  public Set<String> getIncTypes()
  {
    return m_incTypes;
  }

  public List<String> getAppTargetNames()
  {
    return m_appTargetNames;
  }

  public Map<String, AvailState> getStatusMap()
  {
    return m_statusMap;
  }

  public List<Object[]> getDeploymentStatusPieData()
  {
    return m_deploymentStatusPieData;
  }

  public List<Color> getDeploymentStatusPieColors()
  {
    return m_deploymentStatusPieColors;
  }

  /**
   * Target property whose value populateSummaryData stores in m_version. That value decides
   * whether the partition column can appear.
   */
  private static final String COMP_VERSION = "version";

  /**
   * Columns requested for the jvm metric, only in the Summary context. setSummaryPageMetrics reads
   * them back by the same names.
   */
  private static List<String> s_jvmColNames = new ArrayList<String>(4);
  static
  {
    // This list should match the constants used further below to access result data
    s_jvmColNames.add("cpuUsage.percentage");
    s_jvmColNames.add("heapUsed.value");
    s_jvmColNames.add("jdkVendor.value");
    s_jvmColNames.add("jdkVersion.value");
  }

  private static List<String> s_serverColNamesReposMode;
  static
  {
    // Repository mode asks only for the state column. Repository-less mode also adds
    // startTime.value, so that Up Since can be computed from it.
    s_serverColNamesReposMode = Collections.singletonList("state.value");
  }

  private static List<String> s_serverHealthColNames;
  static
  {
    // Requested only in the Tile context. The raw health value is later used as a resource-bundle
    // key.
    s_serverHealthColNames = Collections.singletonList("healthState.value");  
  }
  
  /**
   * Read in the Monitoring context; its single value becomes the server's active session count.
   */
  static final List<String> s_serverModuleColNames =
    Collections.singletonList("session.active");

  // This list should match the constants used to access result data
  static final List<String> s_serverServletJspColNames = new ArrayList<String>(2);
  static
  {
    s_serverServletJspColNames.add("service.time");
    s_serverServletJspColNames.add("service.throughput");
  }

  // This list should match the constants used to access result data
  private static List<String> s_serverEjbPoolColNames = new ArrayList<String>(3);
  static
  {
    s_serverEjbPoolColNames.add("ejbPoolUsed.active");
    s_serverEjbPoolColNames.add("ejbPoolAccess.throughput");
    s_serverEjbPoolColNames.add("ejbPoolAccessSuccess.percentage");
  }

  // This list should match the constants used to access result data
  private static List<String> s_serverEjbTransactionColNames = new ArrayList<String>(4);
  static
  {
    s_serverEjbTransactionColNames.add("ejbTransactionCommit.throughput");
    s_serverEjbTransactionColNames.add("ejbTransactionTimeout.throughput");
    s_serverEjbTransactionColNames.add("ejbTransactionRollback.throughput");
    s_serverEjbTransactionColNames.add("ejbTransactionCommit.percentage");
  }

  // This list should match the constants used to access result data
  private static List<String> s_serverWorkManagerColNames = new ArrayList<String>(2);
  static
  {
    s_serverWorkManagerColNames.add("wmProcessed.throughput");
    s_serverWorkManagerColNames.add("wmPending.active");
  }

  // This list should match the constants used to access result data
  private static List<String> s_serverDatasourceColNames = new ArrayList<String>(2);
  static
  {
    s_serverDatasourceColNames.add("connectionInUse.active");
    s_serverDatasourceColNames.add("connectionCreated.throughput");
  }

  // This list should match the constants used to access result data
  private static List<String> s_jtaColNames = new ArrayList<String>(3);
  static
  {
    s_jtaColNames.add("jtaTransactions.active");
    s_jtaColNames.add("jtaTransactionCommit.throughput");
    s_jtaColNames.add("jtaTransactionRollback.throughput");
  }

  // This list should match the constants used to access result data
  private static List<String> s_serverJmsServerColNames = new ArrayList<String>(2);
  static
  {
    s_serverJmsServerColNames.add("messagesPending.active");
    s_serverJmsServerColNames.add("messagesStored.active");
  }

  // This list should match the constants used to access result data
  private static List<String> s_jmsColNames =
    Collections.singletonList("servers.active");

  // Columns of the app_overview metric used for the deployments table
  static final List<String> s_appOverviewColNames = new ArrayList<String>(3);
  static
  {
    // In repository-less mode these three columns are read from every app_overview row, one row
    // per application, by populateDeploymentValueMaps.
    s_appOverviewColNames.add("session.active");
    s_appOverviewColNames.add("service.time");
    s_appOverviewColNames.add("ejbPoolAccess.throughput");
  }

  /**
   * Created in initializeData only when a target name exists. Every populate method writes its
   * results into this object.
   */
  private WLServerInfo m_serverInfo;

  /**
   * Becomes true only when the jvm metric returned exactly one row. If the server is down or the
   * query yields nothing, it stays false.
   */
  private boolean m_jvmMetricAvail;
  /**
   * @return the server info
   */
  public WLServerInfo getServerInfo()
  {
    return m_serverInfo;
  }

  /**
   * Returns true if JVM metrics are available
   * @return m_jvmMetricAvail
   */
  public boolean getJvmMetricAvail() { return m_jvmMetricAvail; }

  private boolean m_jrfEnabled;
  /**
   * @return the JRF enabled flag for the target
   */
  public boolean getJrfEnabled() { return m_jrfEnabled; }

  private String m_version;
  /**
   * @return Version for the target
   */
  public String getVersion() { return m_version; }

  private String m_upSinceLabel;
  /**
   * @return the up since label
   */
  public String getUpSinceLabel() { return m_upSinceLabel; }

  private String m_upSince;
  /**
   * @return the up since
   */
  public String getUpSince() { return m_upSince; }

  private String m_availabilityPercentageLabel;
  /**
   * @return the availability percentage label
   */
  public String getAvailabilityPercentageLabel() { return m_availabilityPercentageLabel; }

  private String m_availabilityPercentage;
  /**
   * @return the availability percentage
   */
  public String getAvailabilityPercentage() { return m_availabilityPercentage; }

  /**
   * -1 means not fetched. It changes only when JRF is enabled, the console has a repository, and
   * the problem-count call succeeds.
   */
  private int m_swbProblems = -1;
  /**
   * @return the Support Workbench problems count
   */
  public int getSwbProblems()
  {
    return m_swbProblems;
  }

  /**
   * Stays -1, and m_oracleHomeName stays null, unless getPatchesAppliedValue finds an Oracle home
   * row for the server.
   */
  private int m_patchesApplied = -1;
  /**
   * @return the number of patches applied
   */
  public int getPatchesApplied()
  {
    return m_patchesApplied;
  }

  private String m_oracleHomeName;
  /**
   * @return the name of the Oracle Home
   */
  public String getOracleHomeName()
  {
    return m_oracleHomeName;
  }

  /**
   * Collection-enabled flags keyed by metric name, filled by setMetricEnabledMap. A metric with no
   * entry counts as enabled.
   */
  private Map<String, Boolean> m_metricEnabledMap = new HashMap<String, Boolean>(11, 1.0f);


  private static final String IS_ADMIN_SERVER = "isAdminServer";
  private static final String PROP_VERSION_CATEGROY = "VersionCategory";
  private static final String PROP_VERSION_CATEGROY_V_11PLUS = "11plus";
  private static final String TYPE = "Type";
  private static final String DYNAMIC = "Dynamic";
  private static final String PROP_VERSION_CATEGORY_V_11PS2PLUS = "11ps2plus";
  private static final String CONFIGURED = "Configured";
  private static final String PROP_VERSION_CATEGORY_V_11PS3PLUS = "11ps3plus";
  private static final String PROP_VERSION_CATEGORY_V_11PS4PLUS = "11ps4plus";
  /**
   * Compares by identity with Boolean.FALSE. This works because the map values come from
   * autoboxing a boolean, which yields the shared TRUE/FALSE instances. For example, a row ('jta',
   * 0) stores FALSE, so jta is disabled; a name with no row returns null, which differs from
   * FALSE, so it counts as enabled.
   */
  private boolean isMetricEnabled(String metricName)
  {
    return m_metricEnabledMap.get(metricName) != Boolean.FALSE;
  }

  /**
   * Reads the repository collection state of the twelve server metrics that this page uses. It is
   * called only from populateMonitoringAndSummaryTileData in repository mode, before any metric
   * batch is built. If an exception occurs, it is logged at finer and any rows already read stay
   * in the map.
   */
  private void setMetricEnabledMap()
  {
    final String query = "SELECT metric_name, is_enabled FROM gc$target_metric_collections " +
                         "WHERE target_name = ? AND target_type = 'weblogic_j2eeserver' " +
                         "AND metric_name IN " +
                         "('jvm', 'server', 'server_health', 'server_module', 'server_servlet_jsp', 'server_ejb_pool', " +
                         "'server_ejb_transaction', 'server_work_manager', 'server_datasource', " +
                         "'jta', 'server_jms_server', 'jms')";
    String serverTargetName = getTargetName();
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    OracleConnection conn = null;;

    try
    {
      conn = (OracleConnection)getConnection();
      stmt = (OraclePreparedStatement)conn.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, serverTargetName);

      if (s_log.isFinerEnabled())
        s_log.finer("Invoking query to get collection enabled state of metrics for Server home page for target: " +
                    serverTargetName);

      result = (OracleResultSet)stmt.executeQuery();

      while (result.next())
      {
        String metricName = result.getString(1);
        // Any value other than 1 is stored as disabled.
        int isEnabled = result.getInt(2);

        // Metrics missing from the map are treated as enabled.
        m_metricEnabledMap.put(metricName, isEnabled == 1);
      }
    }
    catch (Exception ex)
    {
      if (s_log.isFinerEnabled())
        s_log.finer("Error getting collection enabled state of metrics for Server home page for target: " +
                    serverTargetName, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Returns the column as a Number, with a missing or null value becoming the Integer 0. For
   * example, a jvm row without heapUsed.value shows a memory usage of 0.0. A non-numeric value in
   * the column would fail the cast.
   */
  public static Number getNumberValue(Map<String, Object> metricRow, String colName)
  {
    Number val = (Number)metricRow.get(colName);
    if (val == null)
      val = 0;

    return val;
  }

  /**
   * Builds one batch for the server target. The context decides which metrics it holds: "Summary"
   * adds server and jvm, "Tile" adds server_servlet_jsp and server_health, and "Monitoring" adds
   * the module, EJB, work manager, datasource, JTA and JMS metrics. A metric is added only if
   * isMetricEnabled allows it. The server metric is added only for "Summary". If the query fails,
   * the failure is logged and the batch is still returned, so callers must accept null or empty
   * rows.
   */
  private MetricBatchProvider setupMetricBatchProvider(boolean isRepolessMode, boolean serverMetricOnly, String context)
  {
    MetricBatchProvider mbp =
      MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
    String serverTargetName = getTargetName();
    mbp.setTargetName(serverTargetName);
    mbp.setTargetType("weblogic_j2eeserver");

    MetricQueryInput mqi = null;
    if (isMetricEnabled("server"))
    {
      if ("Summary".equals(context))
      {
        // In repository-less mode the start time column is requested along with the state column;
        // repository mode requests only the state column.
        if (isRepolessMode)
          mqi = new MetricQueryInput("server", Arrays.asList("state.value", "startTime.value"), null);
        else
          mqi = new MetricQueryInput("server", s_serverColNamesReposMode, null);

        mbp.addMetricParams(mqi);
      }
    }

    // When the server target is down, only the server metric is fetched
    if (!serverMetricOnly)
    {
      // In repository-less mode jvm is requested whatever the enabled map says.
      if (isRepolessMode || isMetricEnabled("jvm"))
      {
        if ("Summary".equals(context))
        {
          mqi = new MetricQueryInput("jvm", s_jvmColNames, null);
          mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
          mbp.addMetricParams(mqi);
        }
      }

      if (isMetricEnabled("server_module"))
      {
        if("Monitoring".equals(context))
        {
          mqi = new MetricQueryInput("server_module", s_serverModuleColNames, null);
          mbp.addMetricParams(mqi);
        }
      }
      
      if (isMetricEnabled("server_servlet_jsp"))
      {
        if("Tile".equals(context))
        {
          mqi = new MetricQueryInput("server_servlet_jsp", s_serverServletJspColNames, null);
          mbp.addMetricParams(mqi);
        }
      }
      if (isMetricEnabled("server_ejb_pool"))
      {
        if("Monitoring".equals(context))
        {
          mqi = new MetricQueryInput("server_ejb_pool", s_serverEjbPoolColNames, null);
          mbp.addMetricParams(mqi);
        }
      }
      if (isMetricEnabled("server_ejb_transaction"))
      {
        if("Monitoring".equals(context))
        {
          mqi = new MetricQueryInput("server_ejb_transaction", s_serverEjbTransactionColNames, null);
          mbp.addMetricParams(mqi);
        }
      }
      if (isMetricEnabled("server_work_manager"))
      {
        if("Monitoring".equals(context))
        {
          mqi = new MetricQueryInput("server_work_manager", s_serverWorkManagerColNames, null);
          mbp.addMetricParams(mqi);
        }
      }
      if (isMetricEnabled("server_datasource"))
      {
        if("Monitoring".equals(context))
        {
          mqi = new MetricQueryInput("server_datasource", s_serverDatasourceColNames, null);
          mbp.addMetricParams(mqi);
        }
      }
      if (isMetricEnabled("jta"))
      {
        if("Monitoring".equals(context))
        {
          mqi = new MetricQueryInput("jta", s_jtaColNames, null);
          mbp.addMetricParams(mqi);
        }
      }
      if (isMetricEnabled("server_jms_server"))
      {
        if("Monitoring".equals(context))
        {
          mqi = new MetricQueryInput("server_jms_server", s_serverJmsServerColNames, null);
          mbp.addMetricParams(mqi);
        }
      }
      if (isMetricEnabled("jms"))
      {
        if("Monitoring".equals(context))
        {
          mqi = new MetricQueryInput("jms", s_jmsColNames, null);
          mbp.addMetricParams(mqi);
        }
      }
      
      if (isMetricEnabled("server_health"))
      {
        if("Tile".equals(context))
        {
          mqi = new MetricQueryInput("server_health", s_serverHealthColNames, null);
          mbp.addMetricParams(mqi);
        }
      }
      
    }

    try
    {
      mbp.setDoublePrecision(true);
      // Sends a single query covering every metric added above. The rows are then read per metric
      // through getMetricRows.
      mbp.queryMultiMetricsOneQuery();
    }
    catch (EMSystemException e)
    {
      if (s_log.isFineEnabled())
        s_log.fine("Error getting metrics on the server home page", e);
    }

    return mbp;
  }

  public void reset()
  {
  }

  /**
   * Order matters here. First the lazy flags and the bundle are reset. The method returns early
   * when there is no target name, which leaves m_serverInfo and the deployments as they were. Then
   * tile data is loaded, and only after that are the deployments built. The tile height check
   * needs the pie colors that populateDeploymentsTileData creates.
   */
  @Override
  @PostConstruct
  public void initializeData()
  {
    super.initializeData();
    m_isDeploymentTableDataEvaluated = false;
    m_isMonitoringPageDataEvaluated = false;
    m_isSummaryPageDataFetched = false;
    m_shouldFilterDeployments = false;
    m_filteredDeployments = null;
    m_showPartitionColumn = false; 
    // Used only by doFilterDeployments, for its no-match message.
    m_bundle = ResourceBundle.getBundle("oracle.sysman.as.weblogic.ui.AsWeblogicUiMsg",
                                                   NLSUtil.getClientLocale());
    final boolean isRepolessMode = EMServletUtil.isEMRepositoryless();

    String serverTargetName = getTargetName();
    if (serverTargetName == null)
      return;
    
    String serverDisplayName = WLSUtils.extractDisplayName(serverTargetName);
    m_serverInfo = new WLServerInfo();
    m_serverInfo.setDisplayName(serverDisplayName);

    // The node manager lookup runs only when the console has a repository.
    if (!isRepolessMode)
    {
      // Set Nodemanager information [start]
      TargetInfo nmInfo = NodemanagerBasicUtil.getNodemanagerManagingTarget(serverTargetName,
                                                                       "weblogic_j2eeserver");
      if (nmInfo != null)
      {
        m_serverInfo.setNmTargetName(nmInfo.getTargetName());
        m_serverInfo.setNmDisplayName(nmInfo.getDisplayName());
        m_serverInfo.setNmStatus(nmInfo.getStatus());
      }
      // Set Nodemanager information [end]
    }

    populateMonitoringAndSummaryTileData();

    populateDeploymentsTileData();
    // For example, four pie colors give "150" and three give "120".
    if (m_deploymentStatusPieColors.size() > 3)
      m_tileHeight = "150";
    else
      m_tileHeight = "120";
    
  }

  /**
   * Takes the server status from the page template's context header. Metrics are fetched only when
   * the server is up or down, and only in repository mode or when JRF is enabled. A down server
   * gets only the server metric. The JVM fields are filled only when exactly one jvm row came
   * back. The state value is an index into WLSUtils.s_serverStates, and the entry found there is
   * localized through the EMAS bundle.
   */
  private void setSummaryPageMetrics()
  {
    ResourceBundle emasBundle = ResourceBundle.getBundle(EMASMsg.class.getName(),
                                                         NLSUtil.getClientLocale());
    String statusStr = (String)AdfUtil.evaluateExpression("#{viewScope.sdk_pagetemplate_model.contextHeader.availStatus}",
                                                        String.class);
    AvailState serverStatus = AvailState.findByName(statusStr);

    final boolean isRepolessMode = EMServletUtil.isEMRepositoryless();

    // m_jrfEnabled is set by populateSummaryData just before this method is called, so in
    // repository-less mode the flag is current here.
    if ((m_jrfEnabled || !isRepolessMode) &&
        (serverStatus != null) && 
        ((AvailState.AVAIL_DOWN.getStatusCode() == serverStatus.getStatusCode()) ||
         AvailState.AVAIL_UP.getStatusCode() == serverStatus.getStatusCode()))
    {
      boolean justGetServerMetric = serverStatus.getStatusCode() == AvailState.AVAIL_DOWN.getStatusCode();
      MetricBatchProvider mbp = setupMetricBatchProvider(isRepolessMode, justGetServerMetric, "Summary");
      List<Map<String, Object>> serverMetricRows =
        mbp.getMetricRows("server", getTargetName(), "weblogic_j2eeserver");
      
      if(!justGetServerMetric)
      {
        List<Map<String, Object>> jvmMetricRows =
          mbp.getMetricRows("jvm", getTargetName(), "weblogic_j2eeserver");
        
        // A missing jvm row, or more than one, leaves every JVM field and m_jvmMetricAvail
        // unchanged.
        if (jvmMetricRows != null && jvmMetricRows.size() == 1)
        {
          m_jvmMetricAvail = true;
          Map<String, Object> metricRow = jvmMetricRows.get(0);
  
          Number val = getNumberValue(metricRow, "heapUsed.value");
          m_serverInfo.setMemoryUsage(val.floatValue());
  
          val = getNumberValue(metricRow, "cpuUsage.percentage");
          m_serverInfo.setCpuUsage(val.floatValue());
          
          m_serverInfo.setJdkVendor((String)metricRow.get("jdkVendor.value"));
          m_serverInfo.setJdkVersion((String)metricRow.get("jdkVersion.value"));
        }        
      }
        
        // The server row is read whether the server is up or down, because a down server still
        // fetches this metric.
        if (serverMetricRows != null && serverMetricRows.size() == 1)
        {
          Map<String, Object> metricRow = serverMetricRows.get(0);

          // startTime.value is requested only in repository-less mode. It is taken as epoch
          // milliseconds for the Date.
          if (isRepolessMode)
          {
            // Set 'Up Since'
            Number upSinceVal = (Number)metricRow.get("startTime.value");
            if (upSinceVal != null)
            {
              long longVal = upSinceVal.longValue();
              m_serverInfo.setUpSince(new Date(longVal));
            }
          }

          String stateVal = null;
          Number val = (Number)metricRow.get("state.value");
          if (val != null)
          {
            int intVal = val.intValue();
            // The bounds check keeps out-of-range state codes from indexing the array. For
            // example, a value of 2 selects the third entry, which is then used as a bundle key;
            // negative or too-large values leave the status text unset.
            if (intVal >= 0 && intVal < WLSUtils.s_serverStates.length)
            {
              stateVal = WLSUtils.s_serverStates[intVal];
              stateVal = emasBundle.getString(stateVal);
              m_serverInfo.setStatusText(stateVal);
            }
          }
        }
    }
  }

  /**
   * Fills the home-page tiles in two parts: server metrics when the status gate passes, then
   * availability text from GeneralRegionBean in repository mode. In repository-less mode the gate
   * also needs m_jrfEnabled. Only populateSummaryData sets that flag, so it holds its earlier
   * value when this runs from initializeData.
   */
  private void populateMonitoringAndSummaryTileData()
  {
    ResourceBundle emasBundle = ResourceBundle.getBundle(EMASMsg.class.getName(),
                                                         NLSUtil.getClientLocale());

    String statusStr = (String)AdfUtil.evaluateExpression("#{viewScope.sdk_pagetemplate_model.contextHeader.availStatus}",
                                                        String.class);
    AvailState serverStatus = AvailState.findByName(statusStr);

    final boolean isRepolessMode = EMServletUtil.isEMRepositoryless();


    // Set tile metric values
    if ((m_jrfEnabled || !isRepolessMode) &&
        (serverStatus != null)&& 
        ((AvailState.AVAIL_DOWN.getStatusCode() == serverStatus.getStatusCode()) ||
         AvailState.AVAIL_UP.getStatusCode() == serverStatus.getStatusCode()))
    {
      // The enabled map must be loaded before setupMetricBatchProvider consults isMetricEnabled.
      // In repository-less mode the map stays empty, so every metric counts as enabled.
      if (!isRepolessMode)
      {
        setMetricEnabledMap();
      }
      
      // A down server gets a "Tile" batch with no metrics, so everything below is skipped.
      boolean justGetServerMetric = serverStatus.getStatusCode() == AvailState.AVAIL_DOWN.getStatusCode();
      MetricBatchProvider mbp = setupMetricBatchProvider(isRepolessMode, justGetServerMetric, "Tile");
      if(!justGetServerMetric)
      {
        List<Map<String, Object>> serverHealthMetricRows = null;
        List<Map<String, Object>> serverServletJspMetricRows = null;
        
        if (!isRepolessMode)
        {
         
          serverServletJspMetricRows = mbp.getMetricRows("server_servlet_jsp", getTargetName(), "weblogic_j2eeserver");
          
        }
        
          // Repository-less mode sets no tile metric values.
          if (!isRepolessMode)
          {
            if (serverServletJspMetricRows != null && serverServletJspMetricRows.size() == 1)
            {
              Map<String, Object> metricRow = serverServletJspMetricRows.get(0);
  
              // service.time becomes the request processing time and service.throughput the
              // requests per minute. Either value is 0 if its column is missing.
              Number val = getNumberValue(metricRow, "service.time");
              m_serverInfo.setRequestProcessingTime(val.doubleValue());
  
              val = getNumberValue(metricRow, "service.throughput");
              m_serverInfo.setRequestsPerMinute(val.doubleValue());
            }
            
            // Get server health
            serverHealthMetricRows = mbp.getMetricRows("server_health", getTargetName(), "weblogic_j2eeserver");
            if (serverHealthMetricRows != null && serverHealthMetricRows.size() == 1)
            {
              Map<String, Object> metricRow = serverHealthMetricRows.get(0);
              String healthStrRaw = (String)metricRow.get("healthState.value");
              if (healthStrRaw != null)
              {
                // The raw health value must be a key in the EMAS bundle, or getString throws
                // MissingResourceException.
                String healthStr = emasBundle.getString(healthStrRaw);
                m_serverInfo.setHealth(healthStr);
              }
            }
          }        
      
      }
    }

    // GeneralRegionBean fills the two maps passed to it. The label entry holds a message id that
    // is then resolved in the SDKUIMsg bundle, while the value entries are shown as they are.
    if (!isRepolessMode)
    {
      TargetInstance inst = new TargetInstance("weblogic_j2eeserver", getTargetName());
      GeneralRegionBean grBean = new GeneralRegionBean();

      Map<String, String> currentAvailabilitySince = new HashMap<String, String>();
      Map<String, String> availabilityPercentage = new HashMap<String, String>();
      grBean.getAvailabilityPercentageAndSinceTime(inst, availabilityPercentage, currentAvailabilitySince);
      String upSinceLabelMsgId = currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);
      ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
      // getString needs the id to exist in the SDKUIMsg bundle. A null id or an unknown id makes
      // this line throw.
      m_upSinceLabel = mntrBundle.getString(upSinceLabelMsgId);
      m_upSince = currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY);
      m_availabilityPercentageLabel = grBean.getAvailabilityPercentageMsg();
      m_availabilityPercentage = availabilityPercentage.get(GeneralRegionBean.VALUE_KEY);          
    }
  }

  /**
   * Sums service.deltaCompleted from deployment_servlet_jsp_delta values of every application
   * associated with the server inside the time window. It groups by key parts and by the text
   * after the last '/' of entity_name, sorts by the sum in descending order, and keeps the top
   * three rows. The bind order is server name, start time, time zone, end time, time zone.
   */
  private static final String s_mostReqQuery = "select * from ( " + 
                                               "with apps_tgt as ( select assoc.dest_me_guid from gc_assoc_instances assoc, mgmt_targets tar where tar.target_type = 'weblogic_j2eeserver' AND tar.target_name = ? AND assoc.source_me_guid = tar.target_guid  AND assoc.assoc_type = 'app_composite_contains') select /*server_most_requested*/ val.key_part_1, val.key_part_2, SUBSTR(val.entity_name, INSTR(val.entity_name,'/', -1, 1) + 1), val.metric_column_name, SUM(val.value)  FROM gc_metric_values val, apps_tgt t1 where val.collection_time >= mgmt_global.adjust_tz(?, ?, val.timezone_region) " + 
                                               " and val.collection_time <= mgmt_global.adjust_tz(?, ?, val.timezone_region) " + 
                                               " and val.entity_guid = t1.dest_me_guid and val.metric_group_name = "+
                                               " 'deployment_servlet_jsp_delta' " + 
                                               " AND val.metric_column_name = 'service.deltaCompleted' GROUP BY val.key_part_1, val.key_part_2, SUBSTR(val.entity_name, INSTR(val.entity_name,'/', -1, 1) + 1), val.metric_column_name  ORDER BY SUM(val.value) DESC, val.key_part_1, SUBSTR(val.entity_name, INSTR(val.entity_name,'/', -1, 1) + 1), val.key_part_2 ) WHERE rownum <= 3";


   /**
    * 1-based positions in the select list of s_mostReqQuery: key_part_1, key_part_2, the trimmed
    * entity name, the column name and the sum.
    */
   private static final int SERVLET_NAME_COL       = 1;
   private static final int WEB_MODULE_NAME_COL    = 2;
   private static final int APP_NAME_COL           = 3;
   private static final int METRIC_COL_NAME_COL    = 4;
   private static final int SUM_COL                = 5;
  /**
   * Gets the Most Requested region data for the specified target over the last day.
   *
   * @return A List of MostRequestedServletInfo holding the query output
   */
  public List<MostRequestedServletInfo> fetchMostRequestedServletsData(String targetName)
  {
    List<MostRequestedServletInfo> mostRequestedList = new ArrayList<MostRequestedServletInfo>();
    Date startDate = null;
    Date endDate = null;

    Calendar cal = Calendar.getInstance(Locale.getDefault());
    // Set the end date to be now.
    endDate = cal.getTime();
    // Set the start date to be one day back.
    cal.add(Calendar.DAY_OF_YEAR, -1);
    startDate = cal.getTime();

    if (startDate == null || endDate == null)
      return mostRequestedList;

    OraclePreparedStatement stmt = null;
    OracleResultSet resultSet = null;
    try
    {
      OracleConnection conn = (OracleConnection)getWebLogicServerHomeModel().getConnection();
      String query = s_mostReqQuery;
      stmt = (OraclePreparedStatement)conn.prepareStatement(query);
      stmt.setFetchSize(100);
      stmt.clearParameters();

      int paramNum = 1;
 
      // The JVM's default zone id goes with each timestamp so that the repository's adjust_tz can
      // convert it into each value's own time zone region.
      final String localTZID = TimeZone.getDefault().getID();
      
      Timestamp sqlStartTimestamp = new Timestamp(startDate.getTime());
      stmt.setString(paramNum++, targetName);
      stmt.setTimestamp(paramNum++, sqlStartTimestamp);
      stmt.setString(paramNum++, localTZID);
      
      Timestamp sqlEndTimestamp = new Timestamp(endDate.getTime());
      stmt.setTimestamp(paramNum++, sqlEndTimestamp);
      stmt.setString(paramNum++,localTZID);


      resultSet = (OracleResultSet)stmt.executeQuery();
      Float totalCompleted = null;      
      String servletName = null;
      String webModuleName = null;
      String appName = null;
      String metricColName = null;

      while (resultSet.next())
      {
        servletName = resultSet.getString(SERVLET_NAME_COL);
        webModuleName = resultSet.getString(WEB_MODULE_NAME_COL);
        appName = resultSet.getString(APP_NAME_COL);
        metricColName = resultSet.getString(METRIC_COL_NAME_COL);
        
        if(servletName != null && webModuleName != null && appName != null && metricColName != null && metricColName.equals("service.deltaCompleted"))
        {
          // getFloat returns 0 for a SQL NULL, and autoboxing makes the result non-null, so the
          // null check below always passes.
          totalCompleted = resultSet.getFloat(SUM_COL);
          
          MostRequestedServletInfo info = new MostRequestedServletInfo();
          info.setName(servletName);
          if (totalCompleted != null)
          {
            info.setRequestsProcessed(totalCompleted.intValue());
            // 1440 is the number of minutes in the one-day window. For example, a sum of 2880
            // gives 2880 requests processed and 2.0 per minute; intValue truncates, so 10.9 is
            // shown as 10.
            info.setRequestsPerMinute(totalCompleted / 1440.0f);
          }
          mostRequestedList.add(info);
        }
        
      }
    }
    catch (SQLException ex)
    {
      s_log.severe("Error executing query for Most Requested region data for target: " +
                   targetName, ex);
      return mostRequestedList;
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
    
    return mostRequestedList;
  }


  /**
   * Rebuilds the deployments first, then counts statuses over every entry and its child
   * applications into five slots. WLSUtils turns those counts into the pie data and the matching
   * colors. m_numDeployments is reset before the walk, so repeated calls do not add up.
   */
  private void populateDeploymentsTileData()
  {
    populateDeploymentsAndResponse();
    // The five slots are indexed through WLSUtils.s_statusIndexArray, not by status code directly.
    int[] deploymentStatusCount = new int[5];
    m_numDeployments = 0;
    for (WLDeploymentInfo deploymentInfo : m_deployments)
      populateDeploymentDataRecursive(deploymentInfo, deploymentStatusCount);

    m_deploymentStatusPieData = new ArrayList<Object[]>();
    m_deploymentStatusPieColors = new ArrayList<Color>();
    WLSUtils.populateStatusPieData(deploymentStatusCount,
                                  m_deploymentStatusPieData,
                                  m_deploymentStatusPieColors,
                                  false);
  }

  /**
   * A depth-first walk. It resolves and stores each typed entry's status from m_statusMap and
   * tallies it in the pie counts. It also descends into child applications, whatever their type.
   */
  private void populateDeploymentDataRecursive(WLDeploymentInfo deploymentInfo, int[] deploymentStatusCount)
  {
    String targetType = deploymentInfo.getTargetType();

    // Entries without a target type are not counted, but their children are still traversed.
    if (targetType != null)
    {
      m_numDeployments++;
      String appTargetName = deploymentInfo.getTargetName();
      // A deployment with no status entry keeps any status already resolved on it; otherwise it is
      // shown and counted as AVAIL_ERROR, and the fallback status is stored on the deployment itself.
      AvailState status = m_statusMap.get(appTargetName);
      if (status == null)
        status = deploymentInfo.getStatus();
      if (status == null)
        status = AvailState.AVAIL_ERROR;
      deploymentInfo.setStatus(status);

      // A negative pie index leaves the entry out of the pie. It is still counted in
      // m_numDeployments.
      int stat = WLSUtils.getStatusPieIndex(status);
      if (stat >= 0)
        deploymentStatusCount[WLSUtils.s_statusIndexArray[stat]]++;
    }

    List<WLDeploymentInfo> childApps = deploymentInfo.getChildApplications();
    if (childApps != null)
    {
      for (WLDeploymentInfo childInfo : childApps)
        populateDeploymentDataRecursive(childInfo, deploymentStatusCount);
    }
  }

  /**
   * View-scope name of the context-pane state object. It is reset before the tree is read.
   */
  private static final String TREE_STATE_BEAN = "cpPageState";

  /**
   * Resets the context-pane state bean so that the tree is read fresh. Any failure, including a
   * name that does not resolve to an EMObject, is logged at fine, and the tree is still returned.
   */
  static ReadableCPTree getContextPaneHTree()
  {
    try
    {
      Object emObject = AdfUtil.resolveVariable(TREE_STATE_BEAN);
      ((EMObject)emObject).reset();
    }
    catch (Exception e)
    {
      if (s_log.isFineEnabled())
        s_log.fine("Error in getContextPaneHTree", e);
    }

    return CPTreeUtil.getReadableCPTree();
  }

  /**
   * Resets the shared deployment collections, then picks a source. In repository mode with no
   * folder roots in the tree it uses the SQL query. Otherwise it reads the server's children from
   * the tree graph: j2ee_application first, then the custom application types. For each one it
   * records the target for the status query. The status map is filled before the deployment
   * entries are created.
   */
  private void populateDeploymentsAndResponse()
  {
    m_deployments = new ArrayList<WLDeploymentInfo>();

    m_customAppTargetTypeMap = new HashMap<String, String>();
    m_statusMap = new HashMap<String, AvailState>();
    m_incTypes = new HashSet<String>();
    m_appTargetNames = new ArrayList<String>();

    ReadableCPTree htree = getContextPaneHTree();
    List<? extends Node> rootNodes = AbstractRegistry.getAllFolderRoots(htree);

    boolean isReposMode = !EMServletUtil.isEMRepositoryless();
    // Only in this branch does m_fromCompAppTree become true. This method never sets it back to
    // false.
    if (isReposMode && SDKUtil.isEmpty(rootNodes))
    {
      populateDeploymentsTableWithSql();
      m_fromCompAppTree = true;
    }
    else
    {
      String serverTargetName = getTargetName();
      List<MetricTargetDetail> responseMetricTargetList = new ArrayList<MetricTargetDetail>();

      Graph<String> graph = htree.getGraph();

      // j2ee_application children of the server, then custom app children below
      m_appTargetNames = appsDeployedToServer(graph, serverTargetName);
      if (!m_appTargetNames.isEmpty())
      {
        m_incTypes.add("j2ee_application");
        for (String appTargetName : m_appTargetNames)
        {
          MetricTargetDetail mtd = new MetricTargetDetail(appTargetName, "j2ee_application");
          responseMetricTargetList.add(mtd);
        }
      }

      String serverDatakey = TargetControlsStandards.generateTargetID("weblogic_j2eeserver",
                                                                      serverTargetName);
      // Edges in the "default-context" context link the server to its deployed targets. Datakeys
      // that do not describe a target are skipped.
      Set<String> childDataKeys = graph.getChildNodes(serverDatakey, "default-context");
      for (String childDataKey : childDataKeys)
      {
        if ("TARGET".equals(TargetControlsStandards.extractDatakeyType(childDataKey)))
        {
          String targetType = TargetControlsStandards.extractTargetType(childDataKey);
          // j2ee_application children were already gathered above, and types not in
          // s_customAppTargetTypes are not listed as deployments.
          if ("j2ee_application".equals(targetType) || !isCustomApp(targetType))
            continue;

          String targetName = TargetControlsStandards.extractTargetName(childDataKey);
          m_appTargetNames.add(targetName);
          m_customAppTargetTypeMap.put(targetName, targetType);
          m_incTypes.add(targetType);

          MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
          responseMetricTargetList.add(mtd);
        }
      }

      // Must run before addDeploymentsData, because addDeployment copies each status from
      // m_statusMap.
      setStatusMap(m_statusMap, responseMetricTargetList, m_incTypes);
      addDeploymentsData(serverTargetName);
    }
  }
  
  /**
   * Runs once per bean. It fills the per-application metric maps only when the server is up and
   * either a repository exists or JRF is enabled. Then it applies the values either over
   * m_deployments (SQL path) or through m_appTargetNames (tree path). The partition column depends
   * on m_version, which only populateSummaryData sets; until then it stays off.
   */
  public void populateDeploymentTableData()
  {
    if(!m_isDeploymentTableDataEvaluated)
    {
      boolean isReposMode = !EMServletUtil.isEMRepositoryless();
      String serverTargetName = getTargetName();
      
      Map<String, Long> activeSessionsMap = new HashMap<String, Long>();
      Map<String, Double> reqProcTimeMap = new HashMap<String, Double>();
      Map<String, Double> beanAccessRateMap = new HashMap<String, Double>();
      
      String statusStr = (String)AdfUtil.evaluateExpression("#{viewScope.sdk_pagetemplate_model.contextHeader.availStatus}",
                                                            String.class);
      AvailState serverStatus = AvailState.findByName(statusStr);
      // The JRF check queries WLSUtils directly here instead of reading m_jrfEnabled, so it does
      // not depend on populateSummaryData having run.
      if ((serverStatus != null) &&
          AvailState.AVAIL_UP.getStatusCode() == serverStatus.getStatusCode() &&
          (isReposMode || WLSUtils.isJrfEnabled(serverTargetName, "weblogic_j2eeserver")))
      {
        setMetricMaps(activeSessionsMap, reqProcTimeMap, beanAccessRateMap, m_incTypes);
      }
      
      if (m_fromCompAppTree)
      {
        for (WLDeploymentInfo info : m_deployments)
          setDeploymentValues(info, m_statusMap, activeSessionsMap, reqProcTimeMap, beanAccessRateMap);
      }
      else
      {
        updateDeploymentsMetricsData(activeSessionsMap, reqProcTimeMap, beanAccessRateMap, serverTargetName);
      }
      
      m_showPartitionColumn = !isServerClusterPartitionCandidate(m_version) ? false :
                              processPartitionNamesForServerDeployments(m_deployments);
      
      m_isDeploymentTableDataEvaluated = true;
    }
  }
  
  /**
   * Compares with 12.2.1.0.0 through VersionUtil. For example, "12.2.1.3.0" returns true,
   * "12.1.3.0.0" returns false, and null returns false.
   */
  public static boolean isServerClusterPartitionCandidate(String version)
  {
    if (version == null)
      return false;
    if (VersionUtil.compareVersion(version, "12.2.1.0.0") >= 0)
      return true;
    
    return false;
  }

  /**
   * Copies metric values only for targets whose status in the given map is AVAIL_UP. A value
   * missing from a map leaves that field as it was.
   */
  private void setDeploymentValues(WLDeploymentInfo info,
                                   Map<String, AvailState> statusMap,
                                   Map<String, Long> activeSessionsMap,
                                   Map<String, Double> reqProcTimeMap,
                                   Map<String, Double> beanAccessRateMap)
  {
    String appTargetName = info.getTargetName();
    AvailState stat = statusMap.get(appTargetName);
    if ((stat != null) && (stat.getStatusCode() == AvailState.AVAIL_UP.getStatusCode()))
    {
      Long activeSessions = activeSessionsMap.get(appTargetName);
      if (activeSessions != null)
        info.setActiveSessions(activeSessions);

      Double reqProcTime = reqProcTimeMap.get(appTargetName);
      if (reqProcTime != null)
        info.setRequestProcessingTime(reqProcTime);

      Double beanAccessRate = beanAccessRateMap.get(appTargetName);
      if (beanAccessRate != null)
        info.setBeanAccessRate(beanAccessRate);
    }
  }

  /**
   * Searches only the top-level list, not child applications, and updates the first entry with a
   * matching name. It returns null when there is no match, so the caller can tell that the target
   * was never added.
   */
  private WLDeploymentInfo updateDeployment(String targetName,
                                            String targetType,
                                            List<WLDeploymentInfo> addTo,
                                            Map<String, Long> activeSessionsMap,
                                            Map<String, Double> reqProcTimeMap,
                                            Map<String, Double> beanAccessRateMap)
  {
    for (WLDeploymentInfo info : addTo)
    {
      if (info.getTargetName() != null && info.getTargetName().equals(targetName))
      {
        setDeploymentMetricValues(info, activeSessionsMap, reqProcTimeMap, beanAccessRateMap);
        return info;
      }
    }

    return null;
  }

  /**
   * The display name comes from the target name through WLSUtils.extractDisplayName. The status is
   * set only if m_statusMap already has one. The new entry is appended to the given list and also
   * returned, so the caller can give it a fallback status.
   */
  private WLDeploymentInfo addDeployment(String targetName, String targetType,
                                         List<WLDeploymentInfo> addTo, Map<String, AvailState> statusMap)

  {
    WLDeploymentInfo info = new WLDeploymentInfo();
    info.setTargetName(targetName);
    String appDisplayName = WLSUtils.extractDisplayName(targetName);
    info.setDisplayName(appDisplayName);
    info.setTargetType(targetType);
    info.setAppName(getDeploymentAppName(appDisplayName, targetName, targetType));

    setDeploymentResponse(info, statusMap);

    addTo.add(info);

    return info;
  }

  private static final String APPLICATION_NAME_PROP = "appName";

  /**
   * Returns the display name unless the console runs without a repository and the display name
   * ends with ")" and has a comma after its first character. In that case the target's appName
   * property replaces it when present. For example, "orders,v1)" is replaced, while "orders" is
   * kept. A failed target lookup is logged at finer and keeps the display name.
   */
  private static String getDeploymentAppName(String targetDisplayName,
                                            String targetName, String targetType)
  {
    String appName = targetDisplayName;

    if (EMServletUtil.isEMRepositoryless() && 
        (targetDisplayName != null) && 
        targetDisplayName.endsWith(")") && 
        (targetDisplayName.indexOf(',') > 0))
    {
      // Use the appName target property.

      try
      {
        TargetInstance deploymentInstance = 
          TargetManager.getInstance().getTargetInstance(targetName, targetType);

        String appNamePropVal = deploymentInstance.getProperty(APPLICATION_NAME_PROP);
        if (appNamePropVal != null)
          appName = appNamePropVal;
      }
      catch(TargetException e)
      {
        if (s_log.isFinerEnabled())
          s_log.finer("Error getting TargetInstance for target: " +
                      targetName, e);  
      }        
    }

    return appName;
  }

  /**
   * For each listed application, j2ee_application entries get their metrics if they are up. A
   * custom application with no status of its own is checked against the j2ee_application on this
   * server that shares its appName property. If that one has a status, the custom entry's three
   * metrics are set to -1. Errors in that lookup are logged at finer.
   */
  private void updateDeploymentsMetricsData(Map<String, Long> activeSessionsMap,
                                            Map<String, Double> reqProcTimeMap,
                                            Map<String, Double> beanAccessRateMap,
                                            String serverTargetName)
  {
    for (String appTargetName : m_appTargetNames)
    {
      String targetType = m_customAppTargetTypeMap.get(appTargetName);
      if (targetType == null)
      {
        updateDeployment(appTargetName, "j2ee_application", m_deployments,
                         activeSessionsMap, reqProcTimeMap, beanAccessRateMap);
      }
      else
      {
        AvailState stat = m_statusMap.get(appTargetName);
        WLDeploymentInfo customAppInfo = updateDeployment(appTargetName, targetType, 
                         m_deployments, activeSessionsMap, reqProcTimeMap, beanAccessRateMap);

        // customAppInfo is null when the name is not in the top-level list. Then there is nothing
        // to mark.
        if (stat == null && customAppInfo != null)
        {
          // If the j2ee_application with the same appName property has a status, mark the metrics as unavailable
          try
          {
            TargetInstance tInst = 
              TargetManager.getInstance().getTargetInstance(appTargetName, targetType);

            String appNamePropVal = tInst.getProperty(APPLICATION_NAME_PROP);
            if (appNamePropVal != null)
            {
              String otherAppTargetName = WLSUtils.buildAppTargetName(serverTargetName, appNamePropVal);
              if (otherAppTargetName != null)
              {
                stat = m_statusMap.get(otherAppTargetName);
                if (stat != null)
                {
                  updateDeploymentMetric(customAppInfo);
                }
              }
            }
          }
          catch(Exception e)
          {
            if (s_log.isFinerEnabled())
              s_log.finer("Error getting TargetInstance for target: " +
                          appTargetName, e);  
          }
        }
      }
    }
  }
  
  /**
   * Sets -1 in all three metric fields of the entry.
   */
  private void updateDeploymentMetric(WLDeploymentInfo customAppInfo)
  {
    customAppInfo.setActiveSessions(-1L);
    customAppInfo.setBeanAccessRate(-1.0);;
    customAppInfo.setRequestProcessingTime(-1.0);
  }


  /**
   * Creates the entries in m_appTargetNames order. A custom application with no status of its own
   * takes the status of the j2ee_application on this server with the same appName property. If
   * that also has none, populateDeploymentDataRecursive later sets AVAIL_ERROR.
   */
  private void addDeploymentsData(String serverTargetName)
  {
    for (String appTargetName : m_appTargetNames)
    {
      String targetType = m_customAppTargetTypeMap.get(appTargetName);
      if (targetType == null)
      {
        addDeployment(appTargetName, "j2ee_application", m_deployments, m_statusMap);
      }
      else
      {
        AvailState stat = m_statusMap.get(appTargetName);
        WLDeploymentInfo customAppInfo = addDeployment(appTargetName, targetType, m_deployments, m_statusMap);

        if (stat == null)
        {
          // Need to get the status of this custom application from the j2ee_application with the same appName property
          try
          {
            TargetInstance tInst = 
              TargetManager.getInstance().getTargetInstance(appTargetName, targetType);

            String appNamePropVal = tInst.getProperty(APPLICATION_NAME_PROP);
            if (appNamePropVal != null)
            {
              String otherAppTargetName = WLSUtils.buildAppTargetName(serverTargetName, appNamePropVal);
              if (otherAppTargetName != null)
              {
                stat = m_statusMap.get(otherAppTargetName);
                if (stat != null)
                {
                  customAppInfo.setStatus(stat);
                }
              }
            }
          }
          catch(Exception e)
          {
            if (s_log.isFinerEnabled())
              s_log.finer("Error getting TargetInstance for target: " +
                          appTargetName, e);  
          }
        }
      }
    }
  }
  /**
   * Collects the names of the server's j2ee_application children in the tree graph. Passing them
   * through a HashSet drops duplicate names and leaves the order undefined. The result is a new
   * mutable ArrayList.
   */
  public static List<String> appsDeployedToServer(Graph<String> graph, String serverName)
  {
    String serverDatakey = TargetControlsStandards.generateTargetID("weblogic_j2eeserver",
                                                                    serverName);
    Set<String> appDataKeys = childrenOfType(graph, serverDatakey, "j2ee_application");

    Set<String> appNames = new HashSet<String>();
    for (String key : appDataKeys)
      appNames.add(TargetControlsStandards.extractTargetName(key));
    return new ArrayList<String>(appNames);
  }

  /**
   * Leaves the entry's status untouched when the map has no entry for it.
   */
  private void setDeploymentResponse(WLDeploymentInfo info, Map<String, AvailState> statusMap)
  {
    String appTargetName = info.getTargetName();
    AvailState stat = statusMap.get(appTargetName);
    if (stat != null)
      info.setStatus(stat);
  }

  /**
   * Same rules as setDeploymentValues, but the AVAIL_UP check reads the shared m_statusMap.
   */
  private void setDeploymentMetricValues(WLDeploymentInfo info,
                                 Map<String, Long> activeSessionsMap, Map<String, Double> reqProcTimeMap,
                                 Map<String, Double> beanAccessRateMap)

  {
    String appTargetName = info.getTargetName();
    AvailState stat = m_statusMap.get(appTargetName);
    if ((stat != null) && (stat.getStatusCode() == AvailState.AVAIL_UP.getStatusCode()))
    {
      Long activeSessions = activeSessionsMap.get(appTargetName);
      if (activeSessions != null)
        info.setActiveSessions(activeSessions);

      Double reqProcTime = reqProcTimeMap.get(appTargetName);
      if (reqProcTime != null)
        info.setRequestProcessingTime(reqProcTime);

      Double beanAccessRate = beanAccessRateMap.get(appTargetName);
      if (beanAccessRate != null)
        info.setBeanAccessRate(beanAccessRate);
    }
  }

  /**
   * Returns the parent's children in the "default-context" context, filtered to one exact target
   * type.
   */
  static Set<String> childrenOfType(Graph<String> graph, String parentDatakey, String targetType)
  {
    Set<String> kidDatakeys = graph.getChildNodes(parentDatakey, "default-context");
    return ofType(kidDatakeys, targetType);
  }

  /**
   * Keeps only datakeys of kind TARGET whose extracted type equals targetType exactly. Keys whose
   * type cannot be extracted raise IllegalArgumentException and are skipped. An empty input gives
   * an empty set.
   */
  private static Set<String> ofType(Set<String> masterSet, String targetType)
  {
    Set<String> answer = new HashSet<String>();
    for (String datakey : masterSet)
    {
      String tgtType = null;
      // skip datakeys that are not targets
      String datakeyType = TargetControlsStandards.extractDatakeyType(datakey);
      if ("TARGET".equals(datakeyType))
      {
        try
        {
          tgtType = TargetControlsStandards.extractTargetType(datakey);
          if (tgtType.equals(targetType))
            answer.add(datakey);
        }
        catch (IllegalArgumentException ex)
        {
          // ignore this and move on.
        }
      }
    }
    
    return answer;
  }

  static boolean isCustomApp(String targetType)
  {
    return s_customAppTargetTypes.contains(targetType);
  }

  /**
   * Stores the cluster target name and its extracted display name on m_serverInfo, and returns
   * nothing. Only the first row counts. An empty name, no row, or a SQLException leaves both
   * fields unset.
   */
  private void getClusterName(String serverTargetName)
  {
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    OracleConnection conn = null;;

    try
    {
      conn = (OracleConnection)getConnection();
      stmt = (OraclePreparedStatement)conn.prepareStatement(s_clusterQuery);
      stmt.clearParameters();
      stmt.setString(1, serverTargetName);

      if (s_log.isFinerEnabled())
        s_log.finer(("Invoking query to get Cluster name for WebLogic Server: " +
                    serverTargetName + " " + s_clusterQuery));

      result = (OracleResultSet)stmt.executeQuery();

      if(result.next())
      {
        String clusterName = result.getString(1);
        if (!SDKUtil.isEmpty(clusterName))
        {
          m_serverInfo.setClusterTargetName(clusterName);
          clusterName = WLSUtils.extractDisplayName(clusterName);
          m_serverInfo.setCluster(clusterName);
        }
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isFinerEnabled())
        s_log.finer("Error getting Cluster name for WebLogic Server: : " +
                    serverTargetName, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Finds the Oracle home target that the server is installed in. It then asks OracleHomeManager
   * for its patch count, on a connection obtained by a second getConnection call. With no row, or
   * on a SQLException, m_oracleHomeName and m_patchesApplied keep their earlier values.
   */
  private void getPatchesAppliedValue(String serverTargetName)
  {
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    OracleConnection conn = null;;
  
    try
    {
      final String ohTgtNameQuery = 
        "SELECT oh_target_name FROM mgmt$oh_installed_targets " +
        "WHERE inst_target_name = ? AND inst_target_type = ?";

      conn = (OracleConnection)getConnection();
      stmt = (OraclePreparedStatement)conn.prepareStatement(ohTgtNameQuery);
      stmt.clearParameters();
      stmt.setString(1, serverTargetName);
      stmt.setString(2, "weblogic_j2eeserver");
  
      if (s_log.isFinerEnabled())
        s_log.finer("Invoking query to get OracleHome target name for Patches " +
                    "Applied for WebLogic Server: " + serverTargetName + " " + 
                    ohTgtNameQuery);
  
      result = (OracleResultSet)stmt.executeQuery();
  
      if (result.next())
      {
        m_oracleHomeName = result.getString(1);
        m_patchesApplied = 
            OracleHomeManager.getInstance().getNumberOfPatches(getConnection(), 
                                                               m_oracleHomeName);
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isFinerEnabled())
        s_log.finer("Error getting OracleHome target name for WebLogic Server: : " +
                                      serverTargetName, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * True only for the four 11.x category values. Any other value, null included, gives false.
   */
  public static boolean isPre12VersionCategory(String vc)
  {
    if ( PROP_VERSION_CATEGROY_V_11PLUS.equals(vc) ||
        PROP_VERSION_CATEGORY_V_11PS2PLUS.equals(vc) ||
        PROP_VERSION_CATEGORY_V_11PS3PLUS.equals(vc) ||
        PROP_VERSION_CATEGORY_V_11PS4PLUS.equals(vc))
    return true;
    return false;
  }

  /**
   * Runs once per bean. The order is: cluster, patches, target properties, JRF flag, problem
   * count, and finally the summary metrics, which read the JRF flag set just before. The server
   * type is the admin label when isAdminServer equals "Yes" (case ignored). Otherwise pre-12
   * categories give the managed label. Any other category uses the Type property, Configured or
   * Dynamic. Anything else leaves the type unset.
   */
  public void populateSummaryData()
  {
    if(!m_isSummaryPageDataFetched)
    {
      String serverTargetName = getTargetName();
      ResourceBundle asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(),
                                                         NLSUtil.getClientLocale());
  
      boolean isRepolessMode = EMServletUtil.isEMRepositoryless();
  
      // Get attributes for the target.
      getClusterName(serverTargetName);
      getPatchesAppliedValue(serverTargetName);
  
      // Set type based on isAdminServer property.
      // Get TargetInstance for this target to get the properties.
      TargetInstance serverInstance = null;
  
      try
      {
        serverInstance = TargetManager.getInstance()
                                      .getTargetInstance(serverTargetName,
                                                         "weblogic_j2eeserver");
        if(serverInstance != null)
        {
          m_version = serverInstance.getProperty(COMP_VERSION);
          String isAdmin = serverInstance.getProperty(IS_ADMIN_SERVER);
          if ("Yes".equalsIgnoreCase(isAdmin))
            m_serverInfo.setType(asBundle.getString("ADMIN_SERVER"));
          else
          {
            if (isPre12VersionCategory(
                serverInstance.getProperty(PROP_VERSION_CATEGROY)))
              m_serverInfo.setType(asBundle.getString("MANAGED_SERVER"));
            else
            {
              String serverType = serverInstance.getProperty(TYPE);
              if (CONFIGURED.equals(serverType))
                m_serverInfo.setType(asBundle.getString("SERVER_TYPE_CONFIGURED"));
              else if (DYNAMIC.equals(serverType))
                m_serverInfo.setType(asBundle.getString("SERVER_TYPE_DYNAMIC"));
            }
          }
        }
      }
      catch (TargetException e)
      {
        if (s_log.isFinerEnabled())
          s_log.finer("Error getting TargetInstance for WebLogic Server target: " +
                      serverTargetName, e);
      }
  
      // serverInstance is null if the lookup threw, and it is passed to isJrfEnabled as it is.
      m_jrfEnabled = WLSUtils.isJrfEnabled(serverInstance);
  
      // Get swb problems count [start]
      if (m_jrfEnabled && !isRepolessMode)
      {
        try
        {
          m_swbProblems = 
              EventAccessManager.getProblemCounts(serverTargetName, "weblogic_j2eeserver",
                                                  0, getConnection());
        }
        catch (Exception e)
        {
          if (s_log.isFineEnabled())
            s_log.fine("Error getting Support Workbench Problems count for WebLogic " +
                       "Server target: " + serverTargetName, e);
        }
  
      }
      // Get swb problems count [end]
  
      setSummaryPageMetrics();
      // Marked as done even if some steps above failed, so failures are not retried for this bean.
      m_isSummaryPageDataFetched = true;
    }
  }

  /**
   * Runs once per bean, under the same up-or-down and repository/JRF gate as the summary. In
   * repository mode it reads eight server metric groups and copies each one into m_serverInfo only
   * if it returned exactly one row. The done flag is set even when the gate fails, so a later
   * change of status does not refresh the data.
   */
  public void populateMonitoringPageData()
  {
    if (!m_isMonitoringPageDataEvaluated)
    {
      String serverTargetName = getTargetName();
      final boolean isRepolessMode = EMServletUtil.isEMRepositoryless();
      ResourceBundle emasBundle = ResourceBundle.getBundle(EMASMsg.class.getName(), NLSUtil.getClientLocale());
      String statusStr = (String)AdfUtil.evaluateExpression("#{viewScope.sdk_pagetemplate_model.contextHeader.availStatus}",
                                                            String.class);
      AvailState serverStatus = AvailState.findByName(statusStr);
      // Set Monitoring metrics
      if ((m_jrfEnabled || !isRepolessMode) && 
          (serverStatus != null) && 
          ((AvailState.AVAIL_DOWN.getStatusCode() == serverStatus.getStatusCode()) ||
           AvailState.AVAIL_UP.getStatusCode() == serverStatus.getStatusCode()))
      {
        boolean justGetServerMetric = serverStatus.getStatusCode() == AvailState.AVAIL_DOWN.getStatusCode();
        MetricBatchProvider mbp = setupMetricBatchProvider(isRepolessMode, justGetServerMetric, "Monitoring");
        if (!justGetServerMetric)
        {
          List<Map<String, Object>> serverOverviewMetricRows = null;
          List<Map<String, Object>> serverModuleMetricRows = null;
          List<Map<String, Object>> serverEjbPoolMetricRows = null;
          List<Map<String, Object>> serverEjbTransactionMetricRows = null;
          List<Map<String, Object>> serverWorkManagerMetricRows = null;
          List<Map<String, Object>> serverDatasourceMetricRows = null;
          List<Map<String, Object>> jtaMetricRows = null;
          List<Map<String, Object>> serverJmsServerMetricRows = null;
          List<Map<String, Object>> jmsMetricRows = null;

          if (isRepolessMode)
          {
            // In repository-less mode only this metric's rows are looked up. None of the
            // repository-mode fields below are set.
            serverOverviewMetricRows = mbp.getMetricRows("server_overview", serverTargetName, "weblogic_j2eeserver");                   
          }
          else
          {
            serverModuleMetricRows = mbp.getMetricRows("server_module", serverTargetName, "weblogic_j2eeserver");                         
            serverEjbPoolMetricRows = mbp.getMetricRows("server_ejb_pool", serverTargetName, "weblogic_j2eeserver");
            serverEjbTransactionMetricRows = mbp.getMetricRows("server_ejb_transaction", serverTargetName, "weblogic_j2eeserver");
            serverWorkManagerMetricRows = mbp.getMetricRows("server_work_manager", serverTargetName, "weblogic_j2eeserver");
            serverDatasourceMetricRows = mbp.getMetricRows("server_datasource", serverTargetName, "weblogic_j2eeserver");
            jtaMetricRows = mbp.getMetricRows("jta", serverTargetName, "weblogic_j2eeserver");
            serverJmsServerMetricRows = mbp.getMetricRows("server_jms_server", serverTargetName, "weblogic_j2eeserver");
            jmsMetricRows = mbp.getMetricRows("jms", serverTargetName, "weblogic_j2eeserver");

            // Exactly one row is required for each metric group. Zero rows or several rows leave
            // that group's fields at their earlier values.
            if(serverModuleMetricRows != null && serverModuleMetricRows.size() == 1)
            {
              Map<String, Object> metricRow = serverModuleMetricRows.get(0);
              Number val = getNumberValue(metricRow, "session.active");
              m_serverInfo.setActiveSessions(val.longValue());
            }
          }
          
          if (!isRepolessMode)
          {
            if (serverEjbPoolMetricRows != null && serverEjbPoolMetricRows.size() == 1)
            {
              Map<String, Object> metricRow = serverEjbPoolMetricRows.get(0);

              Number val = getNumberValue(metricRow, "ejbPoolUsed.active");
              m_serverInfo.setBeansInUse(val.longValue());

              val = getNumberValue(metricRow, "ejbPoolAccess.throughput");
              m_serverInfo.setBeanAccessRate(val.doubleValue());

              val = getNumberValue(metricRow, "ejbPoolAccessSuccess.percentage");
              m_serverInfo.setBeanAccessSuccesses(val.doubleValue());
            }

            if (serverEjbTransactionMetricRows!= null &&
                serverEjbTransactionMetricRows.size() == 1)
            {
              Map<String, Object> metricRow =
                serverEjbTransactionMetricRows.get(0);

              Number val =
                getNumberValue(metricRow, "ejbTransactionCommit.throughput");
              m_serverInfo.setBeanTransactionCommitRate(val.doubleValue());

              val = getNumberValue(metricRow,
                                   "ejbTransactionTimeout.throughput");
              m_serverInfo.setBeanTransactionTimeoutRate(val.doubleValue());

              val = getNumberValue(metricRow,
                                   "ejbTransactionRollback.throughput");
              m_serverInfo.setBeanTransactionRollbackRate(val.doubleValue());

              val = getNumberValue(metricRow, "ejbTransactionCommit.percentage");
              m_serverInfo.setBeanTransactionCommits(val.doubleValue());
            }

            if (serverWorkManagerMetricRows != null &&
                serverWorkManagerMetricRows.size() == 1)
            {
              Map<String, Object> metricRow =
                serverWorkManagerMetricRows.get(0);

              Number val = getNumberValue(metricRow, "wmProcessed.throughput");
              m_serverInfo.setRequestsProcessedPerMinute(val.doubleValue());

              val = getNumberValue(metricRow, "wmPending.active");
              m_serverInfo.setPendingRequests(val.longValue());
            }

            if (serverDatasourceMetricRows != null &&
                serverDatasourceMetricRows.size() == 1)
            {
              Map<String, Object> metricRow =
                serverDatasourceMetricRows.get(0);

              Number val = getNumberValue(metricRow, "connectionInUse.active");
              m_serverInfo.setOpenConnections(val.longValue());

              val =
                  getNumberValue(metricRow, "connectionCreated.throughput");
              m_serverInfo.setConnectionsCreatedPerMinute(val.doubleValue());
            }

            if (jtaMetricRows != null &&
                jtaMetricRows.size() == 1)
            {
              Map<String, Object> metricRow =
                jtaMetricRows.get(0);

              Number val = getNumberValue(metricRow, "jtaTransactions.active");
              m_serverInfo.setActiveTransactions(val.longValue());

              val =
                  getNumberValue(metricRow, "jtaTransactionCommit.throughput");
              m_serverInfo.setTransactionsCommittedPerMinute(val.doubleValue());

              val =
                  getNumberValue(metricRow, "jtaTransactionRollback.throughput");
              m_serverInfo.setTransactionsRolledBackPerMinute(val.doubleValue());
            }
            
            if (serverJmsServerMetricRows != null &&
                serverJmsServerMetricRows.size() == 1)
            {
               Map<String, Object> metricRow = serverJmsServerMetricRows.get(0);

               Number val =
                   getNumberValue(metricRow, "messagesPending.active");
               m_serverInfo.setPendingMessages(val.longValue());

               val =
                   getNumberValue(metricRow, "messagesStored.active");
               m_serverInfo.setCurrentMessages(val.longValue());
            }
            if (jmsMetricRows != null &&
                jmsMetricRows.size() == 1)
            {
              Map<String, Object> metricRow = jmsMetricRows.get(0);

              Number val = getNumberValue(metricRow, "servers.active");
              m_serverInfo.setJmsServers(val.longValue());
            }
          } 
        }
      }
      m_isMonitoringPageDataEvaluated = true;
    }
  }
  
  /**
   * Gives the page a map-style lookup: get(metricName) answers whether that metric's collection is
   * disabled. The key must be a String, because the handler casts it.
   */
  public Object getIsMetricDisabled()
  {
    return new FunctorMap()
    {
      @Override
      public Object get(Object key)
      {
        return isMetricDisabledHandler(key);
      }
    };
  }

  private Object isMetricDisabledHandler(Object key)
  {
    return !isMetricEnabled((String)key);
  }

  /**
   * Switches on collection of one named collection for this server through MetricManager, and lets
   * any exception propagate. m_metricEnabledMap is not updated here, so isMetricEnabled keeps its
   * earlier answer until setMetricEnabledMap runs again.
   */
  public void enableMetricCollection(String CollectionName)
    throws Exception
  {
    String tgtName = getTargetName();
    Connection conn = getConnection();
    List<String> collNameList = Collections.singletonList(CollectionName);
    MetricManager.modifyCollectionStatus(conn, tgtName, "weblogic_j2eeserver", collNameList, true, true);
  }
 
  /**
   * 310 in repository-less mode, 250 otherwise. It is paired with getChartMetricName, which picks
   * the chart's metric the same way.
   */
  public int getChartHeight()
  {
    if(EMServletUtil.isEMRepositoryless())
      return 310;
    else
      return 250;
  }
  
  public String getChartMetricName()
  {
    if(EMServletUtil.isEMRepositoryless())
      return "server_overview";
    else
      return "server_servlet_jsp";
  }
  
  /**
   * Returns whatever bean the view scope holds under this name. That may be a different object
   * from the one calling it.
   */
  public static WebLogicServerHomeModel getWebLogicServerHomeModel()
  {
    return (WebLogicServerHomeModel)AdfUtil.evaluateExpression("#{viewScope.as_weblogic_uimodel_WebLogicServerHomeModel}",
                                                               WebLogicServerHomeModel.class);
  }
  
  /**
   * Recreates the shared maps and sets, then adds one entry per row of s_deploymentMembersQuery to
   * m_deployments, which the caller has just created. It also records each row's type for the
   * status query. On a SQLException it logs at severe and goes on with the rows read so far.
   * m_appTargetNames stays empty here.
   */
  private void populateDeploymentsTableWithSql()
  {
    // Get all deployments related to this server from the repository.
      String serverTargetName = getTargetName();
  
      List<MetricTargetDetail> responseMetricTargetList = new ArrayList<MetricTargetDetail>();
  
      m_customAppTargetTypeMap = new HashMap<String, String>();
      m_statusMap = new HashMap<String, AvailState>();
      m_incTypes = new HashSet<String>();
      m_appTargetNames = new ArrayList<String>();
  
      OraclePreparedStatement stmt = null;
      OracleResultSet result = null;
      OracleConnection conn = (OracleConnection)getConnection();
  
      try
      {
        stmt = 
          (OraclePreparedStatement)conn.prepareStatement(s_deploymentMembersQuery);
        stmt.clearParameters();
        stmt.setString(1, serverTargetName);
  
        if (s_log.isFinerEnabled())
          s_log.finer("Invoking query to get Server deployment members when Server " +
                      "page is invoked from a custom tree: " + serverTargetName + " " +
                      s_deploymentMembersQuery);
  
        result = (OracleResultSet)stmt.executeQuery();
  
        while (result.next())
        {
          String targetName = result.getString(1);
          String targetDisplayName = result.getString(2);
          String targetType = result.getString(3);

          WLDeploymentInfo depInfo = new WLDeploymentInfo();
          depInfo.setTargetName(targetName);
          depInfo.setDisplayName(targetDisplayName);
          depInfo.setTargetType(targetType);

          m_deployments.add(depInfo);
  
          MetricTargetDetail mtd =
            new MetricTargetDetail(targetName, targetType);
          responseMetricTargetList.add(mtd);
  
          m_incTypes.add(targetType);
        }
      }
      catch (SQLException ex)
      {
        s_log.severe("Error getting Server deployment members when Server page is " +
                     "invoked from a custom tree: " + serverTargetName, ex);
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
  
      setStatusMap(m_statusMap, responseMetricTargetList, m_incTypes);
  }
  
  /**
   * Asks for the status of every listed target in one association query rooted at this server,
   * limited to incTypes. It stores the results by target name. Targets missing from the response
   * get no entry. An empty list skips the query.
   */
  private void setStatusMap(Map<String, AvailState> statusMap,
                            List<MetricTargetDetail> responseMetricTargetList, Set<String> incTypes)
  {
    if (!responseMetricTargetList.isEmpty())
    {
      String serverTargetName = getTargetName();
      MetricAssocDetail assocDetail =
        new MetricAssocDetail(serverTargetName, "weblogic_j2eeserver", true, null,
                              new ArrayList<String>(incTypes), null);
      try
      {
        Map<MetricTargetDetail, AvailState> responses =
          MetricUtil.getFullResponseByAssociation(responseMetricTargetList, assocDetail);

        if (responses != null)
        {
          for (Map.Entry<MetricTargetDetail, AvailState> entry : responses.entrySet())
          {
            AvailState stat = entry.getValue();
            MetricTargetDetail detail = entry.getKey();
            String name = detail.getTargetName();
            statusMap.put(name, stat);
          }
        }
      }
      catch (Exception e)
      {
        if (s_log.isFineEnabled())
          s_log.fine("Error getting Response metrics", e);

        // Assume the status of all targets to be AVAIL_ERROR as we failed
        // to get any status.
        for (MetricTargetDetail target : responseMetricTargetList)
        {
          String targetName = target.getTargetName();
          statusMap.put(targetName, AvailState.AVAIL_ERROR);
        }
      }
    }
  }
  
  /**
   * In repository mode it reads the first row of each associated target for the three deployment
   * metrics. In repository-less mode it reads app_overview rows of the server, keyed by
   * application. Either way, the three maps end up keyed by application target name.
   */
  private void setMetricMaps(Map<String, Long> activeSessionsMap,
                             Map<String, Double> reqProcTimeMap,
                             Map<String, Double> beanAccessRateMap, Set<String> incTypes)
  {
    boolean isReposMode = !EMServletUtil.isEMRepositoryless();
    MetricBatchProvider mbp = setupMetricBatchProvider(isReposMode, incTypes);
  
    if (isReposMode)
    {
      List<MetricTargetDetail> targetList = mbp.getMetricTargets("deployment_app_module");
      if (targetList != null)
      {
        for (MetricTargetDetail targetDetail : targetList)
        {
          String appTargetName = targetDetail.getTargetName();
          String appTargetType = targetDetail.getTargetType();
          List<Map<String, Object>> metricRows =
            mbp.getMetricRows("deployment_app_module", appTargetName, appTargetType);
          if (metricRows != null)
          {
            Map<String, Object> metricRow = metricRows.get(0);
            Number activeSessions = getNumberValue(metricRow, "session.active");
            activeSessionsMap.put(appTargetName, activeSessions.longValue());
          }
        }
      }
  
      targetList = mbp.getMetricTargets("deployment_app_servlet_jsp");
      if (targetList != null)
      {
        for (MetricTargetDetail targetDetail : targetList)
        {
          String appTargetName = targetDetail.getTargetName();
          String appTargetType = targetDetail.getTargetType();
          List<Map<String, Object>> metricRows =
            mbp.getMetricRows("deployment_app_servlet_jsp", appTargetName, appTargetType);
          if (metricRows != null)
          {
            Map<String, Object> metricRow = metricRows.get(0);
            Number reqProcTime = getNumberValue(metricRow, "service.time");
            reqProcTimeMap.put(appTargetName, reqProcTime.doubleValue());
          }
        }
      }
  
      targetList = mbp.getMetricTargets("deployment_app_ejb_pool");
      if (targetList != null)
      {
        for (MetricTargetDetail targetDetail : targetList)
        {
          String appTargetName = targetDetail.getTargetName();
          String appTargetType = targetDetail.getTargetType();
          List<Map<String, Object>> metricRows =
            mbp.getMetricRows("deployment_app_ejb_pool", appTargetName, appTargetType);
          if (metricRows != null)
          {
            Map<String, Object> metricRow = metricRows.get(0);
            Number beanAccessRate =
              getNumberValue(metricRow, "ejbPoolAccess.throughput");
            beanAccessRateMap.put(appTargetName, beanAccessRate.doubleValue());
          }
        }
      }
    }
    else
    {
      Set<String> serverTargetNames = new HashSet<String>();
      serverTargetNames.add(getTargetName());
      populateDeploymentValueMaps(mbp,serverTargetNames,activeSessionsMap,reqProcTimeMap,beanAccessRateMap);
    }
  }
  
  /**
   * Each app_overview row names one application. Its target name is built from the server name and
   * the application name after toAppDisplayName. All three values are stored, with missing ones as
   * 0. For example, a row with appName "orders#v2" is stored under the target name built from
   * "orders,v2".
   */
  static void populateDeploymentValueMaps(MetricBatchProvider mbp, Set<String> serverTargetNames,
                                   Map<String, Long> activeSessionsMap,
                                   Map<String, Double> reqProcTimeMap,
                                   Map<String, Double> beanAccessRateMap)
  {
    for (String serverTargetName : serverTargetNames)
    {    
      List<Map<String, Object>> appOverviewMetricRows =
        mbp.getMetricRows("app_overview", serverTargetName, "weblogic_j2eeserver");
      if (appOverviewMetricRows != null)
      {
        for (Map<String, Object> metricRow : appOverviewMetricRows)
        {
          String appDisplayName =
            toAppDisplayName((String)metricRow.get("appName"));
          String appTargetName = 
              WLSUtils.buildAppTargetName(serverTargetName, appDisplayName);
          Number activeSessions = getNumberValue(metricRow, "session.active");
          activeSessionsMap.put(appTargetName, activeSessions.longValue());
    
          Number reqProcTime = getNumberValue(metricRow, "service.time");
          reqProcTimeMap.put(appTargetName, reqProcTime.doubleValue());
    
          Number beanAccessRate =
            getNumberValue(metricRow, "ejbPoolAccess.throughput");
          beanAccessRateMap.put(appTargetName, beanAccessRate.doubleValue());
        }
      }
    }
  }

  /**
   * Replaces the last '#' with ',' unless it is the first character. For example, "orders#v2"
   * becomes "orders,v2" and "#v2" is unchanged. Null is returned as null.
   */
  static String toAppDisplayName(String name)
  {
    String retName = name;

    if (name != null)
    {
      int deploymentPlanVersionPos = name.lastIndexOf('#');
      if (deploymentPlanVersionPos > 0)
      {
        StringBuilder appDisplayName = new StringBuilder(name);
        appDisplayName.setCharAt(deploymentPlanVersionPos, ',');
        retName = appDisplayName.toString();
      }
    }

    return retName;
  }

  static final List<String> s_deploymentAppModuleColNames =
    Collections.singletonList("session.active");
  static final List<String> s_deploymentAppServletJspColNames =
    Collections.singletonList("service.time") ;
  static final List<String> s_deploymentAppEjbPoolColNames =
    Collections.singletonList("ejbPoolAccess.throughput");
  
  /**
   * In repository mode it requests the three deployment metrics for every target associated with
   * the server, limited to incTypes, in one association query without string columns. In
   * repository-less mode it requests app_overview on the server alone. Query failures are logged
   * at fine, and the batch is returned anyway.
   */
  private MetricBatchProvider setupMetricBatchProvider(boolean isReposMode,
                                                       Set<String> incTypes)
  {
    MetricBatchProvider mbp =
      MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
    String serverTargetName = getTargetName();
  
    if (isReposMode)
    {
      MetricQueryInput mqi =
        new MetricQueryInput("deployment_app_module", s_deploymentAppModuleColNames, null);
      mbp.addMetricParams(mqi);
  
      mqi =
          new MetricQueryInput("deployment_app_servlet_jsp", s_deploymentAppServletJspColNames,
                               null);
  
      mbp.addMetricParams(mqi);
  
      mqi = new MetricQueryInput("deployment_app_ejb_pool", s_deploymentAppEjbPoolColNames, null);
      mbp.addMetricParams(mqi);
  
      MetricAssocDetail assocDetail =
        new MetricAssocDetail(serverTargetName, "weblogic_j2eeserver", true, null,
                              new ArrayList<String>(incTypes), null);
  
      mbp.setMetricAssocDetail(assocDetail);
    }
    else
    {
      LinkedHashMap<String, String> mqiKeyInfo =
        new LinkedHashMap<String, String>();
      // appName is the key column of app_overview, so each returned row carries the application
      // name that populateDeploymentValueMaps reads.
      mqiKeyInfo.put("appName", null);

      MetricQueryInput mqi =
        new MetricQueryInput("app_overview", s_appOverviewColNames, mqiKeyInfo);
      mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
      mbp.addMetricParams(mqi);
    }
  
    try
    {
      mbp.setDoublePrecision(true);
      if(isReposMode)
      {
        mbp.setStrColDataReqd(false);
        mbp.queryMultiMetricsByAssocOneQuery();
      }
      else
        mbp.queryMetrics();
    }
    catch (EMSystemException e)
    {
      if (s_log.isFineEnabled())
        s_log.fine("Error getting metrics for the application deployments table",
                   e);
    }
  
    return mbp;
  }

  /**
   * A null or blank filter turns filtering off. Otherwise it matches the text, case-insensitively,
   * against each top-level display name as a substring. For example, "ord" matches "Orders". If
   * nothing matches, filtering stays off and an information dialog shows the no-match message with
   * the filter text.
   */
  public void doFilterDeployments()
  {
    if (m_deploymentsFilter == null || m_deploymentsFilter.trim().length() == 0)
    {
      m_shouldFilterDeployments = false;
      return;
    }

    m_shouldFilterDeployments = true;
    m_filteredDeployments = new ArrayList<WLDeploymentInfo>();
    for (WLDeploymentInfo depInfo : m_deployments)
    {
      String name = depInfo.getDisplayName();
      if (name.toUpperCase().indexOf(m_deploymentsFilter.toUpperCase()) != -1)
        m_filteredDeployments.add(depInfo);
    }

    if (m_filteredDeployments.isEmpty())
    {
      m_shouldFilterDeployments = false;
      String errMsg = MessageFormat.format(m_bundle.getString("SEARCH_NO_DEPLOYMENTS"),
                                           m_deploymentsFilter);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, null, false);
    }
  }

  /**
   * Returns false when there are no deployments or no domain can be derived from the server name.
   * Otherwise it loads the domain's partitions by display name, and if any exist it tags each
   * deployment with its partition. On an exception it logs at fine and returns whatever
   * hasPartition held at that point. The connection is closed along with the statement.
   */
  private boolean processPartitionNamesForServerDeployments(List<WLDeploymentInfo> deployments)
  {
    boolean hasPartition = false;
    String domainName = null;
    OraclePreparedStatement stmt = null;
    OracleConnection conn = null;
    OracleResultSet rs = null;
    Map<String,String> partitionMap = null; // map of<DispName,TargetName> of the partitions

    try
    {
      if(deployments.isEmpty() || deployments.size() == 0)
        return hasPartition;
  
      domainName = WLSUtils.extractDomainTargetName(getTargetName());

      partitionMap = new HashMap();
      
      if (domainName == null)
        return hasPartition;
      
      conn = (OracleConnection)getConnection();
      stmt = (OraclePreparedStatement)conn.prepareStatement(s_getPartitionNamesQuery);
      stmt.setString(1, domainName);
      rs = (OracleResultSet)stmt.executeQuery();
      
      while(rs.next())
      {
        if(!hasPartition)
          hasPartition = true;
         
        String partitionName = rs.getString("target_name");
        String partitionDispName = rs.getString("display_name");
        partitionMap.put(partitionDispName, partitionName);
      }
      
      if(hasPartition)
      {
        // This runs only when at least one partition row was read, so deployments of a domain
        // without partitions are left untagged.
        processAppsToAddPartitionNames(deployments,partitionMap);
      }
    } catch(SQLException se)
    {
      s_log.fine("SQL Exception occured while executing WebLogicServerHomeModel.processPartitionNamesForServerDeployments " + se);
      return hasPartition;
    }
    catch(Exception e)
    {
      s_log.fine("Exception occured while executing WebLogicServerHomeModel.processPartitionNamesForServerDeployments " + e);
      return hasPartition;
    } finally
     {
       JDBCUtil.close(conn, stmt, rs);
     }
   
    return hasPartition;

  }
  
  /**
   * Derives each deployment's partition display name by removing "/" plus the display name, then
   * the server target name, then every "/" from the application target name. For example,
   * "srvA/P1/app1" with display "app1" and server "srvA" becomes "srvA/P1", then "/P1", then "P1".
   * An empty result means no partition and sets "NA" in all three fields.
   */
  private void processAppsToAddPartitionNames(List<WLDeploymentInfo> deployments,Map<String,String> partitionMap)
  {
    for(WLDeploymentInfo info : deployments)
    { 
      String appDisplayName = info.getDisplayName();
      String appTargetName = info.getTargetName();
      String partitionDisplayName = appTargetName.replace("/"+appDisplayName,"").replace(getTargetName(),"").replace("/","");
      if(partitionDisplayName.isEmpty())
      {
        populatePartitionValues(info,"NA","NA","NA");
        continue;
      }

      // A derived name with no matching partition row sets all three fields to null.
      String partitionTargetName = partitionMap.get(partitionDisplayName);
      
      if(partitionTargetName != null)
      {
        populatePartitionValues(info,partitionTargetName,"weblogic_domain_partition",partitionDisplayName);
        continue;
      }
 
      // Partition not found: leave the partition column blank
      populatePartitionValues(info,null,null,null); 
 
    }
  }
  
  /**
   * Update the passed in WLDeploymentInfo object with the passed in partition specific values
   * 
   * @param dep WLDeploymentInfo object for the deployment to be populated
   * @param partitionName Partition Target Name
   * @param partitionType Partition Type
   * @param partitionDispName Partition Display Name
   */
    private void populatePartitionValues(WLDeploymentInfo dep, String partitionName, String partitionType,
                                         String partitionDispName)
    {
      dep.setPartitionDisplayName(partitionDispName);
      dep.setPartitionTargetName(partitionName);
      dep.setPartitionTargetType(partitionType);
    }
  
  /**
   * Loaded in initializeData from the AsWeblogicUiMsg bundle in the client locale.
   * doFilterDeployments reads it for its no-match text.
   */
  private ResourceBundle m_bundle;
}
