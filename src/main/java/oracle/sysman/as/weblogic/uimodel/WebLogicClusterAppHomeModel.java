/*
 * Backs a home page for a WebLogic application target that may span a cluster. It combines target
 * properties from TargetManager, repository SQL queries, availability states from MetricUtil and
 * metric values from a MetricBatchProvider. initializeData runs once after construction: it reads
 * target details, then fills the availability, metric and deployment-status tiles. The
 * populateSummaryPageData, populateMonitoringPageData and populateDeploymentTableData methods load
 * page data on demand, and a flag stops each from loading twice. m_deployments and m_statusMap are
 * shared state built during initialization; populateDeploymentTableData later writes per-server
 * metrics into those same deployment entries, so it depends on initializeData having run first.
 */
package oracle.sysman.as.weblogic.uimodel;

import java.awt.Color;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.as.fmwregions.pojo.DeploymentsInfo;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.rsc.deployment.DeploymentMsg;

/**
 * Target name, target type and the database connection all come from the inherited getTargetName,
 * getTargetType and getConnection; every query and metric request here is keyed by that target.
 */
public class WebLogicClusterAppHomeModel extends EMASObject {

  private static Logger s_log = Logger.getLogger(WebLogicClusterAppHomeModel.class);

  public static final String BEAN_NAME = "viewScope.as_weblogic_uimodel_WebLogicClusterAppHomeModel";

  /**
   * Finds the cluster, managed server or domain partition that holds this application through the
   * 'app_composite_contains' association; binds are target name then target type, and
   * getDeployedOnValuesReposMode reads only the first row's name, display name and type.
   */
  private static final String s_deploymentDeployedOnQuery = 
    "SELECT ct.target_name, ct.display_name, ct.target_type " +
    "FROM mgmt_targets t, mgmt_targets ct, gc_assoc_instances ai " +
    "WHERE ai.dest_me_guid = t.target_guid AND t.target_name = ? AND t.target_type = ? AND " +
    "ai.assoc_type = 'app_composite_contains' AND ct.target_guid = ai.source_me_guid AND " +
    "ct.target_type IN ('weblogic_cluster', 'weblogic_j2eeserver', 'weblogic_domain_partition')";

  /**
   * Sums service.deltaCompleted from the deployment_servlet_jsp_delta group per
   * key_part_1/key_part_2 pair inside a time window, with both bounds shifted by
   * mgmt_global.adjust_tz from the bound zone to each row's timezone_region; the outer rownum
   * filter keeps the three largest sums, ties ordered by key. Binds in order: entity type, entity
   * name, start, zone, end, zone.
   */
  private static final String s_mostReqQuery =
      "select * from ( " +
      " SELECT key_part_1, key_part_2, metric_column_name, SUM(value) " +
      " FROM gc_metric_values " +
      " WHERE entity_type = ? " +
      " AND entity_name = ? " +
      " AND collection_time >= mgmt_global.adjust_tz(?, ?, timezone_region) " +
      "  AND collection_time <= mgmt_global.adjust_tz(?, ?, timezone_region) " +
      "  AND metric_group_name = 'deployment_servlet_jsp_delta' " +
      " AND metric_column_name ='service.deltaCompleted' " +
      " GROUP BY key_part_1, key_part_2, metric_column_name " +
      " ORDER BY  SUM(value) DESC, key_part_1, key_part_2, metric_column_name " +
      ") " +
      "WHERE rownum <= 3";

  /**
   * Lists the j2ee_application or fusion_apps_j2ee_app members of this composite, joined through
   * the 'managedServer' association to their weblogic_j2eeserver; an application hosted on several
   * servers yields one row per server, sorted by member name.
   */
  private static final String s_deploymentMembersQuery =
      "SELECT /* DeploymentsTblRegionModel SQL Query For ClusterApp & Fusion ClusterApp */ " +
      "mt.target_name, mt.display_name, mt.target_type, " +
      "server.target_name, server.display_name " +
      "FROM mgmt_targets mt, mgmt_targets cat, " +
      "mgmt_targets server, " +
      "gc_assoc_instances ai, gc_agent_assoc_instances ag " +
      "WHERE cat.target_name = ? AND cat.target_type = ? AND " +
      "mt.target_type IN ('j2ee_application', 'fusion_apps_j2ee_app') AND " +
      "server.target_type = 'weblogic_j2eeserver' AND " +
      "ai.assoc_type = 'app_composite_contains' AND ag.assoc_type = 'managedServer' AND " +
      "ai.source_me_guid = cat.target_guid AND ai.dest_me_guid = mt.target_guid AND " +
      "ag.dest_me_guid = server.target_guid AND ag.source_me_guid = mt.target_guid " +
      "ORDER BY mt.target_name";

  // Column indexes of the most requested servlets query
  private static final int SERVLET_NAME_COL        = 1;
  /**
   * 1-based JDBC column positions that must match the select list of s_mostReqQuery: key_part_1 is
   * read as the servlet name and key_part_2 as the web module.
   */
  private static final int WEB_MODULE_NAME_COL     = 2;
  private static final int METRIC_COL_NAME_COL     = 3;
  private static final int SUM_COL                 = 4;
  
  /**
   * Keys of target properties read from the TargetInstance in populateSummaryPageData.
   */
  public static final String APP_VERSION = "appVersion";
  public static final String PLAN_VERSION = "planVersion";

  /**
   * Boolean.parseBoolean is applied to this property, so only a case-insensitive "true" marks a
   * cluster app; a missing value gives false.
   */
  public static final String PROP_IS_CLUSTER_APP = "isClusterApp";
  // Variables for Deployment Status Pie Chart
  private String                  m_targetNameSep;
  /**
   * Counts deployment nodes with a non-null target type, children included, as visited by
   * populateDeploymentDataRecursive.
   */
  private int                     m_numDeployments;
  /**
   * Filled by WLSUtils.populateStatusPieData; the size of the color list also sets the tile height
   * in initializeData.
   */
  private List<Object[]>          m_deploymentStatusPieData;
  private List<Color>             m_deploymentStatusPieColors;
  private String                  m_version;
  /**
   * Maps a deployment's full target name to its availability state; it is rebuilt on each
   * populateDeploymentsAndResponse, and a name absent from it is treated as AVAIL_ERROR when the
   * pie counts are made.
   */
  Map<String,AvailState>          m_statusMap;
  
  public String getTargetNameSep()
  {
    return m_targetNameSep;
  }

  public int getNumDeployments()
  {
    return m_numDeployments;
  }

  public List<Object[]> getDeploymentStatusPieData()
  {
    return m_deploymentStatusPieData;
  }
  
  public List<Color> getDeploymentStatusPieColors()
  {
    return m_deploymentStatusPieColors;
  }
  
  public String getVersion()
  {
    return m_version;
  }

  public Map<String,AvailState> getStatusMap()
  {
    return m_statusMap;
  }
  
  /**
   * Metric Columns used in the deployments table 
   */
  private static List<String> s_deployment_metricColNames =
            Arrays.asList(new String[] {"session.active","service.time","service.throughput"});
  
  /**
   * Every deployment_overview column the monitoring page needs; initGeneral reads each of these
   * twelve names from the single overview row.
   */
  private static final List<String> s_deploymentOverviewColNames = new ArrayList<String>(10);
  static
  {    
    s_deploymentOverviewColNames.add("session.active");
    s_deploymentOverviewColNames.add("service.time");
    s_deploymentOverviewColNames.add("service.throughput");
    s_deploymentOverviewColNames.add("wmProcessed.throughput");
    s_deploymentOverviewColNames.add("wmPending.active");
    s_deploymentOverviewColNames.add("ejbPoolUsed.active");
    s_deploymentOverviewColNames.add("ejbPoolAccess.throughput");
    s_deploymentOverviewColNames.add("ejbPoolAccessSuccess.percentage");
    s_deploymentOverviewColNames.add("ejbTransactionCommit.throughput");
    s_deploymentOverviewColNames.add("ejbTransactionTimeout.throughput");
    s_deploymentOverviewColNames.add("ejbTransactionCommit.percentage");
    s_deploymentOverviewColNames.add("ejbTransactionRollback.throughput");
  }

  /**
   * Only the two columns populateMonitoringTileData reads, so the tile query stays smaller than
   * the monitoring-page query.
   */
  private static final List<String> s_deploymentOverviewColNamesForTile;
  static
  {    
    s_deploymentOverviewColNamesForTile = new ArrayList<String>(2);
    s_deploymentOverviewColNamesForTile.add("service.time");
    s_deploymentOverviewColNamesForTile.add("service.throughput");
  }

  /**
   * Set in initializeData from EMServletUtil; when true the availability summary is skipped and
   * setupMetricBatchProvider does not check the admin server.
   */
  private boolean m_isRepolessMode;

  /**
   * Taken from TargetInstance.getName in initializeData; stays null if the target lookup fails.
   */
  private String m_canonicalName;
  private String m_configObjectName;
  private String m_appVersion;
  /**
   * Returns the localized label built by getAppDeploymentTypeDisplayString, not the raw AppType
   * property.
   */
  public String getAppType()
  {
    return m_appType;
  }

  private String m_depPlanVersion;
  private String m_appType;
  private String m_serverName;

  /**
   * Set only for cluster apps, by WLSUtils.extractServerName on the canonical name; otherwise
   * null, and it is still passed as is to the admin-server checks.
   */
  private String m_clusterCanonicalName;

  /**
   * Metric fields stay null until a metric load succeeds; m_reqProcTime and m_reqsPerMinute are
   * written by both the tile loader and initGeneral, so the later call wins.
   */
  private Long m_activeSessions;
  
  private Double m_reqProcTime;
  
  private Double m_reqsPerMinute;

  private Double m_reqsProcPerMinute;

  private Long m_pendingRequests;

  private Long m_beansInUse;

  private Double m_beanAccessRate;

  private Double m_beanAccessSuccesses;

  private Double m_beanTransactionCommitRate;

  private Double m_beanTransactionTimeoutRate;

  private Double m_beanTransactionCommits;

  private Double m_beanTransactionRollbackRate;

  /**
   * Replaces the list that populateDeploymentTableData later writes metrics into; the entries must
   * carry a status, or the status-code comparison in insertMetrics fails.
   */
  public void setDeployments(List<DeploymentsInfo> m_deployments)
  {
    this.m_deployments = m_deployments;
  }

  public List<DeploymentsInfo> getDeployments()
  {
    return m_deployments;
  }

  private String m_partitionName;
  private String m_clusterName;
  private String m_deployedTo;
  private String m_deployedToTargetName;
  
  /**
   * Non-null only when initializeData found the cluster's admin server not running.
   */
  public String getNoMetricsMsg()
  {
    return m_noMetricsMsg;
  }

  private String m_deployedToTargetType;

  private List<DeploymentsInfo> m_deployments;

  private String m_noMetricsMsg;

  // General -- Availability
  private boolean m_showUnavailable = false;

  /**
   * The four availability strings stay null unless GeneralRegionBean returns a label message id.
   */
  private String m_upSinceLabel;

  private String m_upSince;

  private String m_availabilityPercentageLabel;

  private String m_availabilityPercentage;

  
  public String getUpSinceLabel()
  {
    return m_upSinceLabel;
  }

  
  public String getUpSince()
  {
    return m_upSince;
  }

  
  public String getAvailabilityPercentageLabel()
  {
    return m_availabilityPercentageLabel;
  }

  
  public String getAvailabilityPercentage()
  {
    return m_availabilityPercentage;
  }
  
  /**
   * Set from the isClusterApp target property; it decides whether setupMetricBatchProvider checks
   * the admin server.
   */
  private boolean m_isClusterApp = false;

  /**
   * The three fetched flags are cleared in initializeData and make each matching populate method
   * load at most once per bean instance.
   */
  private boolean m_summaryPageDataFetched;

  private boolean m_monitoringPageDataFetched;

  private boolean m_deploymentsTableDataFetched;

  /**
   * Tile height as a string for the page; initializeData sets it to 150 when the pie has more than
   * three colors, otherwise 120.
   */
  private String m_tileHeight = "120";

  private ResourceBundle m_bundle;

  public String getTileHeight()
  {
    return m_tileHeight;
  }
  
  public void reset()
  {
  }

  /**
   * Runs after construction. It resets the load flags, loads the message bundles, and reads the
   * target status code from the page template header. Target details come next; any exception
   * there is logged at fine level and ignored, so the tiles still load with whatever was set. It
   * returns early when the target name or type is null, which leaves the pie lists unset. The
   * deployments tile must run before the tile-height check, because that tile creates
   * m_deploymentStatusPieColors.
   */
  @Override
  @PostConstruct
  public void initializeData()
  {
    super.initializeData();
    m_isRepolessMode = EMServletUtil.isEMRepositoryless();
    m_summaryPageDataFetched = false;
    m_monitoringPageDataFetched = false;
    m_deploymentsTableDataFetched = false;
    m_bundle = ResourceBundle.getBundle("oracle.sysman.as.weblogic.ui.AsWeblogicUiMsg", NLSUtil.getClientLocale());
    ResourceBundle asBundle = ResourceBundle.getBundle(AppServerMsg.class.getName(), NLSUtil.getClientLocale());
    Integer deploymentStatus = (Integer)AdfUtil.evaluateExpression("#{viewScope.sdk_pagetemplate_model.contextHeader.targetStatus}",Integer.class);
    // A null status counts as available, so metrics load; any code other than AVAIL_UP's, for
    // example a down status, sets m_showUnavailable and skips the tile and monitoring metric
    // queries.
    m_showUnavailable = (deploymentStatus!=null && deploymentStatus != AvailState.AVAIL_UP.getStatusCode()) ? true : false;
    String clusterAppTargetName = getTargetName();
    String clusterAppTargetType = getTargetType();

    // Get canonical name and cluster details of the target
    if (clusterAppTargetName == null || clusterAppTargetType == null)
    {
      return;
    }
    try {
      // A missing target lands in the catch below, leaving the canonical name, cluster flag and
      // separator unset.
      TargetInstance tInst = TargetManager.getInstance().getTargetInstance(clusterAppTargetName, clusterAppTargetType);
      m_canonicalName = tInst.getName();
      m_isClusterApp = Boolean.parseBoolean(tInst.getProperty(PROP_IS_CLUSTER_APP));
      if (m_isClusterApp) {
        m_clusterCanonicalName = WLSUtils.extractServerName(m_canonicalName);
      } 
      // The separator is derived from the target name itself and exposed through getTargetNameSep.
      m_targetNameSep = WLSUtils.getTargetNameSeparator(clusterAppTargetName);                 

      // When the admin server is reported down, only the message is set here;
      // setupMetricBatchProvider repeats the same check for cluster apps in repository mode.
      if (!WLSUtils.isAdminServerRunning(m_clusterCanonicalName, "weblogic_cluster"))
      {
        m_noMetricsMsg = asBundle.getString("CLUSTER_APP_HOME_ADMINSERVER_DOWN");
      }
    }
    catch (Exception e) {
      s_log.fine("Exception occured while getting target instance in initializeData");
    }
    // populateDeploymentsTileData must run last, because it builds the deployment list, the status
    // map and the pie lists that the height check below reads.
    populateSummaryTileData();
    populateMonitoringTileData();
    populateDeploymentsTileData();
    
    // For example, four statuses in use give four colors, so the height becomes 150 to fit the
    // legend.
    if (m_deploymentStatusPieColors.size() > 3)
    {
      m_tileHeight = "150";
    }
    else
    {
      m_tileHeight = "120";
    }
  }

  // Iterate through the composites for deployments on this target
  private void populateDeploymentsTileData()
  {
    // Rebuilds m_deployments and m_statusMap first, because the counting loop below reads both.
    populateDeploymentsAndResponse();

    // One counter per pie bucket; the index comes from WLSUtils.s_statusIndexArray, so the length
    // must cover every index in that array.
    int[] deploymentStatusCount = new int[5];
 
    // Reset so that a repeated call does not add to an earlier count.
    m_numDeployments = 0;
    for (DeploymentsInfo deploymentInfo : m_deployments)
    {
      populateDeploymentDataRecursive(deploymentInfo, deploymentStatusCount);
    }

    // Fresh lists each call; populateStatusPieData fills the data rows and the matching colors
    // from the bucket counts.
    m_deploymentStatusPieData = new ArrayList<Object[]>();
    m_deploymentStatusPieColors = new ArrayList<Color>();

    // Populate the pie chart data
    WLSUtils.populateStatusPieData(deploymentStatusCount, 
                                   m_deploymentStatusPieData, 
                                   m_deploymentStatusPieColors,
                                   false
                                   );
  }

  /**
   * Reads the member query into new DeploymentsInfo entries, one per application and server row,
   * so an application on three servers gives three entries. It then fetches availability for each
   * entry. A SQL error is logged at finer level and keeps whatever rows were read, possibly none,
   * and the status lookup still runs on that list.
   */
  private void populateDeploymentsAndResponse()
  {
    m_deployments = new ArrayList<DeploymentsInfo>();

    String targetName = getTargetName();
    String targetType = getTargetType();

    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    
    // Get all the deployments that are members of this target
    try
    {
      stmt = (OraclePreparedStatement) getConnection().prepareStatement(s_deploymentMembersQuery);
      // Bind order must follow the placeholders: composite target name first, composite type
      // second.
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      if (s_log.isFinerEnabled())
      {
        s_log.finer("Invoking query to get deployment members for target: " + targetName +
                    ", type: " + targetType + " " + s_deploymentMembersQuery);
      }
      result = (OracleResultSet) stmt.executeQuery();
      while (result.next())
      {
        String memberTargetName = result.getString(1);
        String memberDisplayName = result.getString(2);
        String memberTargetType = result.getString(3);
        DeploymentsInfo app = new DeploymentsInfo();
        app.setDeploymentFullName(memberTargetName);
        app.setDeploymentDisplayName(memberDisplayName);
        app.setDeploymentTargetType(memberTargetType);
        
        String deployedOnServerName = result.getString(4);
        String deployedOnServerDisplayName = result.getString(5);
        app.setDeployedOnFullName(deployedOnServerName);
        app.setDeployedOnDisplayName(deployedOnServerDisplayName);
        // The query restricts the server alias to weblogic_j2eeserver, so the type is fixed rather
        // than read.
        app.setDeployedOnTargetType("weblogic_j2eeserver");
        // Currently using metric collection name == targetType for all columns in the table
        app.setMetricName(memberTargetType);
        m_deployments.add(app);
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isFinerEnabled())
      {
        s_log.finer("Error getting Deployed On values for Deployment target: " + targetName + 
                    ", type: " + targetType, ex);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    // Builds one response-metric request per entry; duplicate names from multi-server rows produce
    // duplicate requests.
    List<MetricTargetDetail> responseMetricTargets = new ArrayList<MetricTargetDetail>();
    //Fetch Response Status for Children
    MetricTargetDetail mtd = null;
    for(DeploymentsInfo depInfo : m_deployments)
    {
      mtd = new MetricTargetDetail(depInfo.getDeploymentFullName(), depInfo.getDeploymentTargetType());
      responseMetricTargets.add(mtd);
    }
    
    Map<MetricTargetDetail, AvailState> responses = null;
    // A new map each call, so statuses from an earlier load never linger.
    m_statusMap = new HashMap<String,AvailState>();
    try
    {
      // A null result leaves the map empty, and every deployment then ends up as AVAIL_ERROR in
      // populateDeploymentDataRecursive.
      responses = MetricUtil.getFullResponseMetrics(responseMetricTargets);
      if (responses != null)
      {
        for (Map.Entry<MetricTargetDetail, AvailState> entry : responses.entrySet())
        {
          AvailState stat = entry.getValue();
          mtd = entry.getKey();
          // insertStatus tags only the first entry with this name, but the map entry lets
          // populateDeploymentDataRecursive set the same status on every entry with that name.
          insertStatus(m_deployments, mtd.getTargetName(), stat);
          m_statusMap.put(mtd.getTargetName(), stat);
        }
      }
    } catch (Throwable t)
    {
      // Any throwable, including errors, marks every deployment as AVAIL_ERROR, so the pie shows
      // errors instead of stale states.
      for(DeploymentsInfo depInfo : m_deployments)
      {
        depInfo.setStatus(AvailState.AVAIL_ERROR);
        m_statusMap.put(depInfo.getDeploymentFullName(), AvailState.AVAIL_ERROR);
      }
    }

  }
  
  /**
   * Scans the list in order and sets the status on the first entry whose full name equals
   * targetName; entries with a null name are skipped, and a null list or no match changes nothing.
   */
  private void insertStatus(List<DeploymentsInfo> deployments, String targetName,
                            AvailState stat)
  {
    if (deployments == null) return;
    
    for (Iterator i = deployments.iterator(); i.hasNext();)
    {
      DeploymentsInfo info = (DeploymentsInfo)i.next();
      String infoName = info.getDeploymentFullName();
      if (infoName != null && infoName.equals(targetName))
      {
        info.setStatus(stat);
        return;
      }
    }
  }

  /**
   * Fills the up-since and availability-percentage strings, only in repository mode and when the
   * target exists. GeneralRegionBean fills two maps keyed by its LABEL_KEY and VALUE_KEY, and the
   * label value is a message id that is resolved in the SDKUIMsg bundle. Any exception, such as a
   * missing message id, is logged at fine level and leaves the fields null.
   */
  public void populateSummaryTileData()
  {
    try {
      TargetInstance tInst = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
      if (!m_isRepolessMode && tInst != null)
      {
        GeneralRegionBean grBean = new GeneralRegionBean();
        Map<String, String> currentAvailabilitySince = new HashMap<String, String>();
        Map<String, String> availabilityPercentage = new HashMap<String, String>();
        grBean.getAvailabilityPercentageAndSinceTime(tInst, availabilityPercentage, currentAvailabilitySince);
        String upSinceLabelMsgId = currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);
        if (upSinceLabelMsgId != null)
        { 
          ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
          m_upSinceLabel=mntrBundle.getString(upSinceLabelMsgId);
          m_upSince = currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY);
          m_availabilityPercentageLabel = grBean.getAvailabilityPercentageMsg();
          m_availabilityPercentage = availabilityPercentage.get(GeneralRegionBean.VALUE_KEY);
        }
      }
    }
    catch (Exception e)
    {
      s_log.fine("Exception occured while getting GeneralRegionBean data : " + e);
    }
}

  /**
   * Loads the summary page data once.
   */
  public void populateSummaryPageData()
  {
    // The flag makes repeat calls return at once, even after an earlier failed load.
    if (!m_summaryPageDataFetched)
    {
      String clusterAppTargetName = getTargetName();
      String clusterAppTargetType = getTargetType();
      TargetInstance tInst = null;
  
      try {
        tInst = TargetManager.getInstance().getTargetInstance(clusterAppTargetName, clusterAppTargetType);
        // Each property may be null when the target does not define it; the getters then return
        // null.
        m_appVersion = tInst.getProperty(APP_VERSION);
        m_depPlanVersion = tInst.getProperty(PLAN_VERSION);
        m_serverName = tInst.getProperty("ServerNames");
        // The raw AppType, such as "war", becomes a localized label.
        m_appType = getAppDeploymentTypeDisplayString(tInst.getProperty("AppType"));
        m_clusterName = tInst.getProperty("ClusterName");
        m_partitionName = tInst.getProperty("PartitionName");
        m_version = tInst.getProperty("version");
        // The three deployed-to fields are set only when a row was found; otherwise they stay
        // null.
        String[] deployedOnValues = getDeployedOnValuesReposMode(clusterAppTargetName, clusterAppTargetType);
        if (deployedOnValues != null && deployedOnValues.length == 3)
        {
          m_deployedToTargetName = deployedOnValues[0];
          m_deployedTo = deployedOnValues[1];
          m_deployedToTargetType = deployedOnValues[2];
        }
      } catch(TargetException e)
      {
        if (s_log.isFineEnabled()) {
          s_log.fine("++++ WebLogicClusterAppHomeModel.initializeData exception :" + e, e);
        }
      }
      // Set after a TargetException too, so a failed lookup is not retried on later calls.
      m_summaryPageDataFetched = true;  
    }
  }

  /**
   * Loads the metrics shown in the monitoring tile.
   */
  public void populateMonitoringTileData()
  {
    // Unlike the page loaders, this method has no once-only flag; each call queries the tile
    // metrics again.
    String clusterAppTargetName = getTargetName();
    String clusterAppTargetType = getTargetType();

    MetricBatchProvider mbp = null;
    // Metrics are skipped when the header status showed the target as not up.
    if (!m_showUnavailable) {
      try {
        // "TILE" asks only for service.time and service.throughput from deployment_overview.
        mbp = setupMetricBatchProvider("TILE");
      } catch(Throwable t)
      {
        mbp = null;
        if (s_log.isFineEnabled()) {
          s_log.fine("++++ WebLogicClusterAppHomeModel.populateMonitoringTileData metrics exception :" + t, t);
        }
      }
      if(mbp != null)
      {
        List<Map<String, Object>> metricRows =
          mbp.getMetricRows("deployment_overview", clusterAppTargetName, clusterAppTargetType);
        // Exactly one overview row is expected for this target; zero or several rows leave both
        // fields unchanged.
        if (metricRows != null && metricRows.size() == 1)
        {
          Map<String, Object> metricRow = metricRows.get(0);
          // A missing column reads as 0 through getNumberValue, so the tile shows 0.0 rather than
          // null.
          Number val = getNumberValue(metricRow, "service.time");
          m_reqProcTime =val.doubleValue();
          val = getNumberValue(metricRow, "service.throughput");
          m_reqsPerMinute = val.doubleValue();
        }
      }
    }
  }

  /**
   * Loads the monitoring page data once.
   */
  public void populateMonitoringPageData()
  {
    // Loads the twelve overview metrics once; the flag is set even when the target is unavailable
    // or the query failed.
    if (!m_monitoringPageDataFetched)
    {
      String clusterAppTargetName = getTargetName();
      String clusterAppTargetType = getTargetType();
      MetricBatchProvider mbp = null;

      if (!m_showUnavailable) {
        try {
          // "MONITORING" selects the full twelve-column overview list.
          mbp = setupMetricBatchProvider("MONITORING");
        } catch (Throwable t) {
          mbp = null  ;
          if (s_log.isFineEnabled()) {
            s_log.fine("++++ WebLogicClusterAppHomeModel.populateMonitoringPageData metrics exception :" + t, t);
          }
        }
        if (mbp != null) {
          List<Map<String, Object>> overviewMetricRows =
            mbp.getMetricRows("deployment_overview", clusterAppTargetName, clusterAppTargetType);
          initGeneral(overviewMetricRows);
        }
      }
      m_monitoringPageDataFetched = true;
    }
  }
  /**
   * Loads the deployment table metrics once.
   */
 public void populateDeploymentTableData()
 {
   // Not gated by m_showUnavailable, unlike the two metric loaders above.
   if (!m_deploymentsTableDataFetched)
   { 
     MetricBatchProvider mbp;
     try {
       // "DEPLOYMENTS" falls into the by-server branch of setupMetricBatchProvider, as any context
       // other than TILE or MONITORING would.
       mbp = setupMetricBatchProvider("DEPLOYMENTS");
     } catch(Throwable t)
     {
       mbp = null;
       if (s_log.isFineEnabled()) {
         s_log.fine("++++ WeblogicClusterAppHomeModel.populateDeploymentTableData metrics exception :" + t, t);
       }
     }
     if(mbp != null)
     {
       List<Map<String, Object>> metricRows =
         mbp.getMetricRows("deployment_overview_by_server", getTargetName(), getTargetType());
       // Writes into m_deployments, so initializeData must already have built that list and set
       // each entry's status.
       initDeploymentMetrics(metricRows);
     }
     m_deploymentsTableDataFetched=true;    
   }
   
 }
  // Update metrics data for each of the deployment entries
  private void initDeploymentMetrics(List<Map<String, Object>> metricRows)
  {
    // Each row holds one server's values; its serverName is matched against the deployed-on
    // display name of the entries.
    if (metricRows != null)
    {
      for (Map<String, Object> metricRow : metricRows)
      {
        String serverName = (String)metricRow.get("serverName");  
        Number activeSessions = getNumberValue(metricRow, "session.active");
        Number reqPerMin = getNumberValue(metricRow, "service.throughput");
        Number reqProcTime = getNumberValue(metricRow, "service.time");
        insertMetrics(m_deployments, serverName, activeSessions, reqPerMin, reqProcTime);
      }
    }
  }
  
  /**
   * Copies one server's metrics onto the first entry whose deployed-on display name equals
   * serverName and whose status code equals AVAIL_UP's. For example, with entries (app, server1,
   * down) and (app, server1, up), the second entry receives the values. An entry with a null
   * status stops the scan with an exception.
   */
  private void insertMetrics(List<DeploymentsInfo> deployments, String serverName,
                            Number activeSessions, Number reqPerMin, Number reqProcTime)
  {
    if (deployments == null) return;
    
    for (Iterator i = deployments.iterator(); i.hasNext();)
    {
      DeploymentsInfo info = (DeploymentsInfo)i.next();
      String server = info.getDeployedOnDisplayName();
      // Compare statuses by their status code
      AvailState depStat = info.getStatus();
      // Comparison uses the display name, not the server's full target name, because that is what
      // the deployed-on display column carries.
      if (server != null && server.equals(serverName) 
          && depStat.getStatusCode() == AvailState.AVAIL_UP.getStatusCode())
      {
        info.setActiveSessions(activeSessions.longValue());
        info.setReqPerMin(reqPerMin.doubleValue());
        info.setReqProcTime(reqProcTime.doubleValue());
        return;
      }
    }
  }

  /**
   * Counts one node only if it has a target type, sets its status from m_statusMap (AVAIL_ERROR
   * when absent), and adds one to the pie bucket chosen through getStatusPieIndex and
   * s_statusIndexArray, where a negative index is not counted. Children, if any, are then visited
   * depth first with the same counter array, so a parent and its children each count once.
   */
  private void populateDeploymentDataRecursive(DeploymentsInfo deploymentInfo, int[] deploymentStatusCount)
  {
    String targetType = deploymentInfo.getDeploymentTargetType();
    if (targetType != null)
    {
      m_numDeployments++;
      String appTargetName = deploymentInfo.getDeploymentFullName();
      AvailState status = m_statusMap.get(appTargetName);
      if (status == null)
      {
        status = AvailState.AVAIL_ERROR; 
      }
      deploymentInfo.setStatus(status);
      // Increment count based on the status
      int stat = WLSUtils.getStatusPieIndex(status);
      if (stat >= 0) 
      {
        deploymentStatusCount[WLSUtils.s_statusIndexArray[stat]] += 1;
      }
    } // end targettype != null
    // Check the children
    List<DeploymentsInfo> childApps = deploymentInfo.getChildren();
    if (childApps != null)
    {
      for (DeploymentsInfo childInfo : childApps)
      {
        populateDeploymentDataRecursive(childInfo, deploymentStatusCount);
      }
    }
  }

  /**
   * Runs only for exactly one overview row, and fills all twelve fields from it. A missing column
   * becomes 0, not null; the Long fields take longValue, so a value such as 2.7 pending requests
   * becomes 2.
   */
  private void initGeneral(List<Map<String, Object>> overviewMetricRows)
  {
    if (overviewMetricRows != null && overviewMetricRows.size()==1)
    {
      Map<String, Object> metricRow = overviewMetricRows.get(0);      
      Number val = getNumberValue(metricRow, "session.active");
      m_activeSessions = val.longValue();
      val = getNumberValue(metricRow, "service.time");
      m_reqProcTime = val.doubleValue();
      val = getNumberValue(metricRow, "service.throughput");
      m_reqsPerMinute = val.doubleValue();
      val = getNumberValue(metricRow, "wmProcessed.throughput");
      m_reqsProcPerMinute = val.doubleValue();
      val = getNumberValue(metricRow, "wmPending.active");
      m_pendingRequests = val.longValue();
      val = getNumberValue(metricRow, "ejbPoolUsed.active");
      m_beansInUse = val.longValue();
      val = getNumberValue(metricRow, "ejbPoolAccess.throughput");
      m_beanAccessRate = val.doubleValue();
      val = getNumberValue(metricRow, "ejbPoolAccessSuccess.percentage");
      m_beanAccessSuccesses = val.doubleValue();
      val = getNumberValue(metricRow, "ejbTransactionCommit.throughput");
      m_beanTransactionCommitRate = val.doubleValue();
      val = getNumberValue(metricRow, "ejbTransactionTimeout.throughput");
      m_beanTransactionTimeoutRate = val.doubleValue();
      val = getNumberValue(metricRow, "ejbTransactionCommit.percentage");
      m_beanTransactionCommits = val.doubleValue();
      val = getNumberValue(metricRow, "ejbTransactionRollback.throughput");
      m_beanTransactionRollbackRate = val.doubleValue();
    }
  }
  
  
  /**
   * Returns a provider whose query has already run, or null when a cluster app in repository mode
   * has no running admin server, when the target name is null, or when the query throws. The
   * context, compared without regard to case, picks the metric group and columns: "TILE" gives two
   * overview columns, "MONITORING" gives twelve, and anything else gives three by-server columns
   * keyed by serverName.
   */
  private MetricBatchProvider setupMetricBatchProvider(String context) 
  {
    if (!m_isRepolessMode && m_isClusterApp && 
      !WLSUtils.isAdminServerRunning(m_clusterCanonicalName, "weblogic_cluster")) {
    
      return null;
    }
    // The provider uses the home-page default duration for every context.
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
    String clusterAppTargetName = getTargetName();
    String clusterAppTargetType = getTargetType();
    if (clusterAppTargetName == null)
    {
      return null;
    }

    MetricQueryInput mqi = null;

    if ("TILE".equalsIgnoreCase(context))
    {
      mqi = new MetricQueryInput("deployment_overview", s_deploymentOverviewColNamesForTile, null);
    }
    else if ("MONITORING".equalsIgnoreCase(context))
    {
      mqi = new MetricQueryInput("deployment_overview", s_deploymentOverviewColNames, null);
    }
    else
    {
      LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap <String, String>();
      // Declares serverName as the key column; initDeploymentMetrics reads it back from each
      // by-server row.
      mqiKeyInfo.put("serverName", null);
      mqi = new MetricQueryInput("deployment_overview_by_server", s_deployment_metricColNames, mqiKeyInfo);
    }
    // Only this one target is added, so getMetricRows later asks for the same name and type.
    mqi.addTarget(clusterAppTargetName, clusterAppTargetType);
    mbp.addMetricParams(mqi);

    try
    {
      // Numeric values come back as doubles and string columns are not fetched, which suits
      // getNumberValue's casts.
      mbp.setDoublePrecision(true);
      mbp.setStrColDataReqd(false);
      // On failure the provider is dropped, so callers see null and leave their fields untouched.
      mbp.queryMetrics();
    } 
    catch (Exception e)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Error getting metrics for Deployment Summary region for target: " + 
                    clusterAppTargetName + " type: " + clusterAppTargetType, e);
      }
      mbp = null;
    }
    return mbp;
  }

  /**
   * Returns name, display name and type, in that order, of the first container found by
   * s_deploymentDeployedOnQuery; returns null when no row matches or a SQL error occurs, which is
   * logged at finer level.
   */
  public String[] getDeployedOnValuesReposMode(String clusterAppTargetName, String clusterAppTargetType)
  {
    String[] deployedOnValues = null;
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    OracleConnection conn = null;

    try
    {
      conn = (OracleConnection)getConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(s_deploymentDeployedOnQuery);
      stmt.clearParameters();
      stmt.setString(1, clusterAppTargetName);
      stmt.setString(2, clusterAppTargetType);

      if (s_log.isFinerEnabled())
      {
        s_log.finer("Invoking query to get Deployed On target name for Deployment target: " + clusterAppTargetName +
                    ", type: " + clusterAppTargetType + " " + s_deploymentDeployedOnQuery);
      }
      result = (OracleResultSet) stmt.executeQuery();
      if (result.next())
      {
        deployedOnValues = new String[3];
        deployedOnValues[0] = result.getString(1);
        deployedOnValues[1] = result.getString(2);
        deployedOnValues[2] = result.getString(3);
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isFinerEnabled())
      {
        s_log.finer("Error getting Deployed On values for Deployment target: " + clusterAppTargetName +
                    ", type: " + clusterAppTargetType, ex);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return deployedOnValues;
  }

  /**
   * Maps "ear", "war" and "gar" to localized labels from DeploymentMsg; any other value, null
   * included, is returned unchanged.
   */
  private String getAppDeploymentTypeDisplayString(String appType)
  {
    // Default is the raw deployment type
    String appTypeDisplayString = appType;
    ResourceBundle bundle = ResourceBundle.getBundle(DeploymentMsg.class.getName(), 
                                                     NLSUtil.getClientLocale());
    if ("ear".equals(appType)) 
    {
      appTypeDisplayString = bundle.getString("APP_TYPE_EAR");
    }
    else if ("war".equals(appType)) 
    {
      appTypeDisplayString = bundle.getString("APP_TYPE_WAR");
    }
    else if ("gar".equals(appType))
    {
      appTypeDisplayString = bundle.getString("APP_TYPE_GAR");
    }
    return appTypeDisplayString;
  }

  /**
   * Reads a numeric column from a metric row; a missing or null value gives Integer 0, and a
   * non-Number value fails the cast.
   */
  static Number getNumberValue(Map<String, Object> metricRow, String colName)
  {
    Number val = (Number)metricRow.get(colName);
    if (val == null)
    {
      val = 0;
    }
    return val;
  }
  
  /**
   * Returns up to three servlets with the most completed requests over the 24 hours ending now, in
   * descending order. Requests per minute divides the total by 1440 minutes, so 2880 completed
   * requests give 2.0 per minute. On a SQL error the query is logged as severe, and the entries
   * read so far, possibly none, are returned.
   */
  public List<MostRequestedServletInfo> fetchMostRequestedServletsData(String targetName)
  {
    List<MostRequestedServletInfo> mostRequestedList = new ArrayList<MostRequestedServletInfo>();
    
    Date startDate = null;
    Date endDate = null;

    // The window is computed in JVM local time; stepping DAY_OF_YEAR back by one rolls correctly
    // across a year boundary.
    Calendar cal = Calendar.getInstance(Locale.getDefault());      
    endDate = cal.getTime();
    // Retrieve the metric data collected for the last 24 hours to compute the Most Requested Servlet data
    cal.add(Calendar.DAY_OF_YEAR, -1);
    startDate = cal.getTime();
    
    if (startDate == null || endDate == null) return mostRequestedList;
    
    OraclePreparedStatement stmt = null;
    OracleResultSet resultSet = null;
    
    try
    {
      OracleConnection conn = (OracleConnection)getConnection();

      String query = s_mostReqQuery;

      stmt = (OraclePreparedStatement)conn.prepareStatement(query);
      // The outer query returns at most three rows, so the fetch size of 100 only sets an upper
      // bound per round trip.
      stmt.setFetchSize(100);
      stmt.clearParameters();

      int paramNum = 1;
      // The JVM's zone id is bound next to each timestamp so adjust_tz can convert local times to
      // each row's time zone.
      String localTZID = TimeZone.getDefault().getID();
      
      Timestamp sqlStartTimestamp = new Timestamp(startDate.getTime());
      // Bind order must match s_mostReqQuery: type, name, start, zone, end, zone.
      stmt.setString(paramNum++, getTargetType()); // Type of the current target
      stmt.setString(paramNum++, targetName);
      stmt.setTimestamp(paramNum++, sqlStartTimestamp);
      stmt.setString(paramNum++, localTZID);

      Timestamp sqlEndTimestamp = new Timestamp(endDate.getTime());
      stmt.setTimestamp(paramNum++, sqlEndTimestamp);
      stmt.setString(paramNum++, localTZID);
     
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
        metricColName = resultSet.getString(METRIC_COL_NAME_COL);
        // Only deltaCompleted values are used
        if (servletName != null && webModuleName != null && metricColName != null && 
            "service.deltaCompleted".equals(metricColName))
        {
          // getFloat returns 0 for a SQL NULL sum, per JDBC.
          totalCompleted = resultSet.getFloat(SUM_COL);
          MostRequestedServletInfo info = new MostRequestedServletInfo();
          info.setName(servletName);
          if (totalCompleted != null) {
            // intValue truncates, so a sum of 12.9 is reported as 12 processed requests.
            info.setRequestsProcessed(totalCompleted.intValue());
            info.setRequestsPerMinute(totalCompleted / (24 * 60));
          }
          mostRequestedList.add(info);
        }
      }
    }
    catch (SQLException ex)
    {
      s_log.severe("Error executing query for Most Requested region data for target: " + targetName, ex); 
      return mostRequestedList;
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
    return mostRequestedList;
  }
  
// **** Getters and Setters ***
  public void setAppVersion(String m_appVersion)
  {
    // Overrides the value loaded from the appVersion target property.
    this.m_appVersion = m_appVersion;
  }

  public String getAppVersion()
  {
    return m_appVersion;
  }

  public String getDepPlanVersion()
  {
    return m_depPlanVersion;
  }

  public String getServerName()
  {
    return m_serverName;
  }

  public String getCanonicalName()
  {
    return m_canonicalName;
  }

  public String getConfigObjectName()
  {
    return m_configObjectName;
  }

  public String getClusterCanonicalName()
  {
    return m_clusterCanonicalName;
  }

  public Long getActiveSessions()
  {
    return m_activeSessions;
  }

  public Double getReqProcTime()
  {
    return m_reqProcTime;
  }

  public Double getReqsPerMinute()
  {
    return m_reqsPerMinute;
  }

  public Double getReqsProcPerMinute()
  {
    return m_reqsProcPerMinute;
  }

  public Long getPendingRequests()
  {
    return m_pendingRequests;
  }

  public Long getBeansInUse()
  {
    return m_beansInUse;
  }

  public Double getBeanAccessRate()
  {
    return m_beanAccessRate;
  }

  public Double getBeanAccessSuccesses()
  {
    return m_beanAccessSuccesses;
  }

  public Double getBeanTransactionCommitRate()
  {
    return m_beanTransactionCommitRate;
  }

  public Double getBeanTransactionTimeoutRate()
  {
    return m_beanTransactionTimeoutRate;
  }

  public Double getBeanTransactionCommits()
  {
    return m_beanTransactionCommits;
  }

  public Double getBeanTransactionRollbackRate()
  {
    return m_beanTransactionRollbackRate;
  }

  public String getClusterName()
  {
    return m_clusterName;
  }

  public String getDeployedTo()
  {
    return m_deployedTo;
  }

  public void setDeployedTo(String deployedTo)
  {
    // Replaces the display name loaded by populateSummaryPageData without changing the deployed-to
    // target name or type.
    this.m_deployedTo = deployedTo;
  }

  public String getDeployedToTargetName()
  {
    return m_deployedToTargetName;
  }

  public String getDeployedToTargetType()
  {
    return m_deployedToTargetType;
  }

  /**
   * Names the metric group used by both the tile and the monitoring-page queries.
   */
  public String getMetricName()
  {
    return "deployment_overview";
  }
}
