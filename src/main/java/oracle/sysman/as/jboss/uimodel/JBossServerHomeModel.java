package oracle.sysman.as.jboss.uimodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * View-scoped backing bean for the JBoss server home page. It fills one JBossServerInfo from the
 * target's availability, its properties and a single batched metric query, all run once after
 * construction.
 */
public class JBossServerHomeModel extends EMObject {

  public static final String BEAN_NAME = "viewScope.as_jboss_uimodel_JBossServerHomeModel";

  private static final String JBOSS_SERVER_TYPE = "jboss_j2eeserver";

  private static Logger s_log = Logger.getLogger(JBossServerHomeModel.class);

  /**
   * Only these six metrics are looked up, with the target type fixed in the SQL. Any metric not
   * returned here is treated as enabled by isMetricEnabled.
   */
  private final String m_metricQuery =
      "SELECT metric_name, is_enabled FROM gc$target_metric_collections WHERE target_name = ? " +
          "AND target_type = 'jboss_j2eeserver' AND metric_name IN " +
          "('Response','jvm_info','JBossCPUUsage','ServerData','JVMThreads','datasource_rollup')";

  private JBossServerInfo m_serverInfo;

  /**
   * A capacity of 11 with load factor 1.0 holds the six metric names from m_metricQuery without a
   * rehash.
   */
  private Map<String, Boolean> m_metricEnabledMap = new HashMap<String, Boolean>(11, 1.0f);

  private boolean m_monitoringEnabled = true;

  // whether JVM metric data was returned
  private boolean m_jvmMetricAvail;

  // JVM metric column names
  private static List<String> s_jvmColNames = new ArrayList<String>(3);
  static {
    s_jvmColNames.add("HeapMemoryMB");
    s_jvmColNames.add("jvm_vendor_name");
    s_jvmColNames.add("jvm_version");
  }

  // Metric Column names:
  private static List<String> s_serverColNames = Collections.singletonList("Status");
  private static List<String> s_serverCPUUsage = Collections.singletonList("JBossCPUPercentageUsage");
  private static List<String> s_serverServletColNames = new ArrayList<String>(3);
  static {
    s_serverServletColNames.add("activeSessions");
    s_serverServletColNames.add("AvgExecTimeLastUpload");
    s_serverServletColNames.add("CurrentReqRate");
  }

  private static List<String> s_jvmThreadColNames = new ArrayList<String>(4);
  static {
	  s_jvmThreadColNames.add("ThreadCount");
	  s_jvmThreadColNames.add("PeakThreadCount");
	  s_jvmThreadColNames.add("DaemonThreadCount");
	  s_jvmThreadColNames.add("DeltaTotalStartedThreadsRate");  
  }
  
  private static List<String> s_datasourceColNames = new ArrayList<String>(4);
  static {
	  s_datasourceColNames.add("InUseConnectionCount");
	  s_datasourceColNames.add("currentPoolSize");
	  s_datasourceColNames.add("deltaCreateRate");
	  s_datasourceColNames.add("deltaDestroyRate");  
  }
  
  /*===========================================================
   * PUBLIC BEAN METHODS
   *===========================================================*/
  @Override
  @PostConstruct
  public void initializeData() {
    // setup properties on EMObject that we might use in queries
    super.initializeData();
     
    // targetName to be used for queries
    String serverTargetName = getTargetName();
    
    // instantiate JBossServerInfo and push into model
    m_serverInfo = new JBossServerInfo();
    m_serverInfo.setDisplayName(serverTargetName);

    // Order matters here. setServerAvailability fills in the -1 and AVAIL_DOWN placeholders that
    // setMetrics later overwrites. If the two calls were swapped, real values would be reset to
    // placeholders.
    setServerAvailability();
    setServerVersion();
    setMetrics();
  }

  /**
   * Fills the up-since and availability-percentage fields from GeneralRegionBean, then seeds
   * placeholder metric values.
   */
  private void setServerAvailability() {
    // for the JBoss Server Target  
    TargetInstance inst = new TargetInstance(JBOSS_SERVER_TYPE, getTargetName());
    GeneralRegionBean grBean = new GeneralRegionBean();

    // Get the "Up Since" info for the JBoss Server
    Map<String, String> currentAvailabilitySince = new HashMap<String, String>();
    Map<String, String> availabilityPercentage = new HashMap<String, String>();
    grBean.getAvailabilityPercentageAndSinceTime(inst, availabilityPercentage,
                                                 currentAvailabilitySince);

    String upSinceLabel = currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);

    ResourceBundle mntrBundle =
      ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());

    // The label returned by GeneralRegionBean is used as a key into the SDKUIMsg bundle.
    // ResourceBundle.getString throws if the key is null or absent.
    m_serverInfo.setUpSinceLabel(mntrBundle.getString(upSinceLabel));
    m_serverInfo.setUpSinceText(currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY));
    m_serverInfo.setAvailabilityPercentage(availabilityPercentage.get(GeneralRegionBean.VALUE_KEY));
    m_serverInfo.setAvailabilityPercentageLabel(grBean.getAvailabilityPercentageMsg());

    // intitialize all the metric information in case they don't get
    // set correctly
    m_serverInfo.setCpuUsage(-1.0f);
    m_serverInfo.setMemoryUsage(-1.0f);
    m_serverInfo.setStatus(AvailState.AVAIL_DOWN);
  }

  /**
   * Reads the page's availability status and loads only the metrics that make sense for it. All
   * metrics are loaded only when the server is up and monitoring is on. Otherwise only Response is
   * loaded.
   */
  private void setMetrics() {

    // Set the server availability because ultimately we need to determine whether this is safe to query the
    // metrics.
    String serverStatusStr =
      (String)AdfUtil.evaluateExpression("#{viewScope.sdk_pagetemplate_model.contextHeader.availStatus }",
                                         String.class);
    // An unknown or missing status name gives null, which replaces the AVAIL_DOWN placeholder and
    // skips every metric query below.
    AvailState serverStatus = AvailState.findByName(serverStatusStr);
    m_serverInfo.setStatus(serverStatus);
    
    if(serverStatus != null) {
      // Get all of the metric collections states
      setMetricEnabledMap();
      
      // check if the server is up 
      boolean isServerUp = serverStatus.getStatusCode() == AvailState.AVAIL_UP.getStatusCode();

      // setup MBP
      MetricBatchProvider mbp = setupMetricBatchProvider(!isServerUp || !m_monitoringEnabled);

      // get server metric information
      List<Map<String, Object>> serverMetricRows =
        mbp.getMetricRows("Response", getTargetName(), JBOSS_SERVER_TYPE);

      m_serverInfo.setStatus(serverStatus);

      // Exactly one row is expected for this single target. Zero rows or several rows leave the
      // field unset.
      if (serverMetricRows != null && serverMetricRows.size() == 1) {
        Map<String, Object> metricRow = serverMetricRows.get(0);
        // response value is a number
        Number val = (Number)metricRow.get("Status");
        if (val != null) {
          m_serverInfo.setResponse(val.intValue());
        }
      }

      // This condition must match the serverMetricOnly argument above. The metrics read here were
      // only queried when it holds.
      if (isServerUp && m_monitoringEnabled) {

        List<Map<String, Object>> jvmMetricRows =
          mbp.getMetricRows("jvm_info", getTargetName(), JBOSS_SERVER_TYPE);
       
        List<Map<String, Object>> cpuMetricRows =
          mbp.getMetricRows("JBossCPUUsage", getTargetName(), JBOSS_SERVER_TYPE);

        List<Map<String, Object>> servletMetricRows =
          mbp.getMetricRows("ServerData", getTargetName(), JBOSS_SERVER_TYPE);
        
        List<Map<String, Object>> jvmThreadMetricRows =
          mbp.getMetricRows("JVMThreads", getTargetName(), JBOSS_SERVER_TYPE);
        
        List<Map<String, Object>> datasourceMetricRows =
          mbp.getMetricRows("datasource_rollup", getTargetName(), JBOSS_SERVER_TYPE);
        

        // m_jvmMetricAvail stays false unless exactly one jvm_info row comes back. Disabled
        // collection, a failed query or a down server all leave it false.
        if (jvmMetricRows != null && jvmMetricRows.size() == 1) {
          m_jvmMetricAvail = true;

          Map<String, Object> metricRow = jvmMetricRows.get(0);
          // getNumberValue maps a missing column to 0. If the row exists but HeapMemoryMB is null,
          // memory shows 0 instead of the -1 placeholder.
          Number val = getNumberValue(metricRow, "HeapMemoryMB");
          m_serverInfo.setMemoryUsage(val.floatValue());
          m_serverInfo.setJavaVendor((String)metricRow.get("jvm_vendor_name"));
          m_serverInfo.setJavaVersion((String)metricRow.get("jvm_version"));
        }

        if (cpuMetricRows != null && cpuMetricRows.size() == 1) {
          Map<String, Object> metricRow = cpuMetricRows.get(0);
          Number val = getNumberValue(metricRow, "JBossCPUPercentageUsage");
          m_serverInfo.setCpuUsage(val.floatValue());
        }

        if (servletMetricRows != null && servletMetricRows.size() == 1) {
          Map<String, Object> metricRow = servletMetricRows.get(0);
          Number val = getNumberValue(metricRow, "AvgExecTimeLastUpload");
          m_serverInfo.setRequestProcessingTime(val.doubleValue());

          val = getNumberValue(metricRow, "CurrentReqRate");
          m_serverInfo.setRequestsPerMinute(val.doubleValue());

          val = getNumberValue(metricRow, "activeSessions");
          m_serverInfo.setActiveSessions(val.longValue());
        }
        
        if (jvmThreadMetricRows != null && jvmThreadMetricRows.size() == 1) {
            Map<String, Object> metricRow = jvmThreadMetricRows.get(0);
            Number val = getNumberValue(metricRow, "ThreadCount");
            m_serverInfo.setThreadCount(val.longValue());
            
            val = getNumberValue(metricRow, "PeakThreadCount");
            m_serverInfo.setPeakThreadCount(val.longValue());
            
            val = getNumberValue(metricRow, "DaemonThreadCount");
            m_serverInfo.setDaemonThreadCount(val.longValue());
            
            val = getNumberValue(metricRow, "DeltaTotalStartedThreadsRate");
            m_serverInfo.setDeltaTotalStartedThreadsRate(val.doubleValue());
        }
        
        if (datasourceMetricRows != null && datasourceMetricRows.size() == 1) {
            Map<String, Object> metricRow = datasourceMetricRows.get(0);
            
            Number val = getNumberValue(metricRow, "InUseConnectionCount");
            m_serverInfo.setInUseConnectionCount(val.longValue());
            
            val = getNumberValue(metricRow, "currentPoolSize");
            m_serverInfo.setCurrentPoolSize(val.longValue());
            
            val = getNumberValue(metricRow, "deltaCreateRate");
            m_serverInfo.setDeltaCreateRate(val.doubleValue());
            
            val = getNumberValue(metricRow, "deltaDestroyRate");
            m_serverInfo.setDeltaDestroyRate(val.doubleValue());
          }
        
      }
    }
  }


  /**
   * Reads the version and agentHost properties of the target. On TargetException both fields stay
   * unset and the page still renders.
   */
  private void setServerVersion() {
    // pick up server version via a TargetInstance from the 
    // TargetManager
    TargetInstance serverInstance = null;

    try {
      serverInstance =
          TargetManager.getInstance().getTargetInstance(getTargetName(), JBOSS_SERVER_TYPE);
      if (serverInstance != null) {
        m_serverInfo.setVersion(serverInstance.getProperty("version"));
        m_serverInfo.setAgent(serverInstance.getProperty("agentHost"));
      }
    } catch (TargetException e) {
      // just log and keep going
      if (s_log.isFinerEnabled()) {
        s_log.finer("Error getting TargetInstance for JBoss Server target: " + getTargetName(), e);
      }
    }

  }

  /*===========================================================
   * PUBLIC ACCESSORS
   *===========================================================*/
  public JBossServerInfo getServerInfo() {
    return m_serverInfo;
  }

  /**
   * This function sets up a map between the JBoss server metric and its collection enabled 
   * state. This enabled or disabled state is obtained by querying the "gc$target_metric_collections"
   * table.
   */
  private void setMetricEnabledMap() {
    // Fills m_metricEnabledMap from the repository. When a query error occurs, rows read before
    // the failure are kept and the remaining metrics default to enabled.
    String serverTargetName = getTargetName();

    // get the collection enabled state of the home page metrics
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    OracleConnection conn = null;

    try {
      // get connection and query the repository for the
      // collection state of each metric
      conn = (OracleConnection)getConnection();
      stmt = (OraclePreparedStatement)conn.prepareStatement(m_metricQuery);
      // Parameters are cleared before binding the only placeholder, the target name.
      stmt.clearParameters();
      stmt.setString(1, serverTargetName);

      if (s_log.isFinerEnabled()) {
        s_log.finer("Invoking query to get collection enabled state of metrics for " +
          "JBoss Server home page for target: " + serverTargetName);
      }

      result = (OracleResultSet)stmt.executeQuery();

      while (result.next()) {
        String metricName = result.getString(1);
        int isEnabled = result.getInt(2);

        // Only is_enabled = 1 counts as enabled. Any other value, including 0 or a SQL NULL read
        // as 0, stores FALSE.
        m_metricEnabledMap.put(metricName, (isEnabled == 1 ? Boolean.TRUE : Boolean.FALSE));
      }
    }
    // on any error just log and keep what has been read so far
    catch (Exception ex) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("Error getting collection enabled state of metrics for GlassFish Server " +
          "home page for target: " + serverTargetName, ex);
      }
    }
    // always close the statement and result set
    finally {
      // Only the statement and the result set are closed here.
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * This function notifies the caller whether a metric has been enabled/disabled. 
   * @param metricName The name of the metric which needs to be checked for enabled state.
   * @return true if the metric is enabled, otherwise false.
   */
  public Boolean isMetricEnabled(String metricName) {
    // Metrics that are not in the map (no collection state found)
    // are treated as enabled; only an explicit FALSE disables them.
    return m_metricEnabledMap.get(metricName) != Boolean.FALSE;
  }

  /**
   * Builds one batch for the home-page duration and runs every enabled metric in a single query.
   * When serverMetricOnly is true, only Response is included. The provider is returned even if the
   * query failed, and getMetricRows is then called on it.
   */
  private MetricBatchProvider setupMetricBatchProvider(boolean serverMetricOnly) {
    // get a metric batch provider for the home page duration
    MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);
    String serverTargetName = getTargetName();
    // update MetricBatchProvider state with target information
    mbp.setTargetName(serverTargetName);
    mbp.setTargetType(JBOSS_SERVER_TYPE);
    MetricQueryInput mqi = null;

    // Server metrics
    
    if (isMetricEnabled("Response")) {
      // When a metric is disabled it is never added, so getMetricRows for that name yields no
      // usable row and the model keeps its placeholder.
      mqi = new MetricQueryInput("Response", s_serverColNames, null);
      mbp.addMetricParams(mqi);
    }
    
    if (!serverMetricOnly) {

      // JVM metrics

      if (isMetricEnabled("jvm_info")) {
        mqi = new MetricQueryInput("jvm_info", s_jvmColNames, null);
        // jvm_info is the only metric that also registers the target on its own query input. The
        // others rely on the target set on the provider above.
        mqi.addTarget(serverTargetName, JBOSS_SERVER_TYPE);
        mbp.addMetricParams(mqi);
      }
      
      // CPU metrics
      if (isMetricEnabled("JBossCPUUsage")) {
        mqi = new MetricQueryInput("JBossCPUUsage", s_serverCPUUsage, null);
        mbp.addMetricParams(mqi);
      }
      
      // Servlet metrics

      if (isMetricEnabled("ServerData")) {
        mqi = new MetricQueryInput("ServerData", s_serverServletColNames, null);
        mbp.addMetricParams(mqi);
      }
      
      // Thread info metrics
      
      if (isMetricEnabled("JVMThreads")) {
        mqi = new MetricQueryInput("JVMThreads", s_jvmThreadColNames, null);
        mbp.addMetricParams(mqi);
      }
      
      if (isMetricEnabled("datasource_rollup")) {
          mqi = new MetricQueryInput("datasource_rollup", s_datasourceColNames, null);
          mbp.addMetricParams(mqi);
      }
    }
    

    try {
      // Double precision is set before the query runs, so fractional values such as rates and CPU
      // percentages are kept as doubles.
      mbp.setDoublePrecision(true);
      // An EMSystemException here is logged only at fine level. The caller still reads rows and
      // simply finds none.
      mbp.queryMultiMetricsOneQuery();
    } catch (EMSystemException e) {
      // Just put a message in the log if we can't get the metrics
      if (s_log.isFineEnabled()) {
        s_log.fine("Error getting metrics on the JBoss server home page", e);
      }
    }
    return mbp;

  }

  /**
   * @return the m_jvmMetricAvail
   */
  public boolean isJvmMetricAvail() {
    return m_jvmMetricAvail;
  }
  
  /**
   * Returns the column as a Number, or Integer 0 when the column is absent or null. For example, a
   * missing CurrentReqRate becomes 0.0 after doubleValue(). A non-numeric value throws
   * ClassCastException.
   */
  public static Number getNumberValue(Map<String, Object> metricRow, String colName) {
    Number val = (Number)metricRow.get(colName);
    if (val == null) {
      val = new Integer(0);
    }
    return val;
  }

}
