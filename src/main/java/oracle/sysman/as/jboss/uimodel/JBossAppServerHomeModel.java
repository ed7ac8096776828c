/*
 * Builds the data behind the JBoss server home page for the current target. `initializeData`
 * creates one `JBossServerInfo`, fills in availability and the default values, then version and
 * agent host from the target properties, and then metric values. `setMetrics` reads the page
 * header's availability status and loads the enabled state of each metric from the repository. It
 * then queries two metric providers: a home-page one for response, heap and thread metrics, and a
 * real-time one for deployments and transactions. Results go into the shared `m_serverInfo` and
 * `m_deploymentsList`, which the page reads through the getters.
 */
package oracle.sysman.as.jboss.uimodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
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
 * Model for the JBoss Server home page
 *
 */
public class JBossAppServerHomeModel extends EMObject {
    /**
     * Scope-qualified key made from the `viewScope` prefix and the bean id, so one instance exists
     * per view.
     */
    public static final String BEAN_NAME = "viewScope" + "." + "as_jboss_uimodel_JBossAppServerHomeModel"; 
    private static final String JBOSS_APP_SERVER_TYPE = "jboss_app_server";
    private static Logger s_log = Logger.getLogger(JBossServerHomeModel.class);
    /**
     * The target name is bound as the only parameter, while the target type is fixed in the SQL
     * text. The IN list limits the result to five metric names, so at most five rows reach the
     * enabled map.
     */
    private final String m_metricQuery = "SELECT metric_name, is_enabled FROM gc$target_metric_collections "+
    "WHERE target_name = ? AND target_type = " + "'" + JBOSS_APP_SERVER_TYPE + "'" +
    " AND metric_name IN ('Response','server_info','ResourceUsage','JVMThreads','DataSourceMetrics')";
    private JBossServerInfo m_serverInfo;
    /**
     * A capacity of 11 with load factor 1.0 holds the at most five entries from `m_metricQuery`
     * without rehashing. Metrics with no row stay absent, which `isMetricEnabled` treats as
     * enabled.
     */
    private Map<String, Boolean> m_metricEnabledMap = new HashMap<String, Boolean>(11, 1.0f);
    /**
     * Combined with the server being up, this flag decides whether full metrics are queried or
     * only the response metric.
     */
    private boolean m_monitoringEnabled = true;
    private boolean m_jvmMetricAvail;

    /**
     * Filled once by `setMetrics` with unique deployments in row order; the getter returns this
     * same list.
     */
    private List<JBossDeploymentsInfo> m_deploymentsList = new ArrayList<JBossDeploymentsInfo>();
    // column names for each metric
    private static List<String> s_jvmColNames = new ArrayList<String>(2);
    private static List<String> s_memoryUsageColNames;
    private static List<String> s_serverColNames;
    private static List<String> s_serverCPUUsage;
    private static List<String> s_serverServletColNames;
    private static List<String> s_jvmThreadColNames;
    private static List<String> s_datasourceColNames;
    private static List<String> s_deploymentsColNames;
    private static List<String> s_transactionColNames;

    static {
        s_jvmColNames.add("jvm_vendor_name");
        s_jvmColNames.add("jdk_version");
        s_memoryUsageColNames = Collections.singletonList("HeapMemoryMB");
        s_serverColNames = Collections.singletonList("Status");
        s_serverCPUUsage = Collections.singletonList("JBossCPUPercentageUsage");
        
        s_serverServletColNames = new ArrayList<String>(3);
        s_serverServletColNames.add("activeSessions");
        s_serverServletColNames.add("AvgExecTimeLastUpload");
        s_serverServletColNames.add("CurrentReqRate");
        
        // These names must match the keys `setMetrics` reads from the `JVMThreads` row; a name
        // that is absent there reads as 0 through `getNumberValue`.
        s_jvmThreadColNames = new ArrayList<String>(4);
        s_jvmThreadColNames.add("ThreadCount");
        s_jvmThreadColNames.add("PeakThreadCount");
        s_jvmThreadColNames.add("DaemonThreadCount");
        s_jvmThreadColNames.add("DeltaTotalStartedThreadsRate");
        
        s_datasourceColNames = new ArrayList<String>(4);
        s_datasourceColNames.add("ActiveCount");
        s_datasourceColNames.add("AvailableCount");
        s_datasourceColNames.add("CreatedRate");
        s_datasourceColNames.add("DestroyedRate");

        // Read back by the same names in the deployment loop of `setMetrics`. `Name` and
        // `RuntimeName` together decide duplicates.
        s_deploymentsColNames = new ArrayList<String>(3);
        s_deploymentsColNames.add("Name");
        s_deploymentsColNames.add("RuntimeName");
        s_deploymentsColNames.add("Status");
        
        // Each name here is read back from the single `TransactionMetrics` row in `setMetrics` and
        // stored as a double rate.
        s_transactionColNames = new ArrayList<String>(6);
        s_transactionColNames.add("TransactionCountRate");
        s_transactionColNames.add("CommittedCountRate");
        s_transactionColNames.add("AbortedCountRate");
        s_transactionColNames.add("TimedOutCountRate");
        s_transactionColNames.add("ApplicationRollbackCountRate");
        s_transactionColNames.add("ResourceRollbackCountRate");  
        
    }

    
    @Override
    @PostConstruct
    public void initializeData() {
        super.initializeData();
        String serverTargetName = getTargetName();
        // `m_serverInfo` must exist before the three setters run. `setServerAvailability` must run
        // before `setMetrics`, because it writes defaults (status down, memory -1) that
        // `setMetrics` then overwrites.
        m_serverInfo = new JBossServerInfo();
        m_serverInfo.setDisplayName(serverTargetName);
        setServerAvailability();
        setServerVersion();
        setMetrics();
    }

    private void setMetrics() {
        // The status comes from the page template's context header, not from this model.
        // `findByName` maps the name to an `AvailState`, or to null if none matches.
        String serverStatusStr =
            (String) AdfUtil.evaluateExpression("#{viewScope.sdk_pagetemplate_model.contextHeader.availStatus }", String.class);
        AvailState serverStatus = AvailState.findByName(serverStatusStr);
        // The status is stored even when null, which replaces the `AVAIL_DOWN` default from
        // `setServerAvailability`. In that case no metric is loaded at all.
        m_serverInfo.setStatus(serverStatus);
        if (serverStatus != null) {
            setMetricEnabledMap();
            boolean isServerUp = (serverStatus.getStatusCode() == AvailState.AVAIL_UP.getStatusCode());
            // `serverMetricOnly` is true when the server is not up or monitoring is off. Example:
            // a down server gives `!false || !true`... more precisely `!isServerUp` is true, so
            // only `Response` is requested.
            MetricBatchProvider mbp = setupMetricBatchProvider(!isServerUp || !m_monitoringEnabled);
            
            List<Map<String, Object>> serverMetricRows = mbp.getMetricRows("Response", getTargetName(), "jboss_app_server");
            // Only a single row is accepted for this single-target metric; zero or several rows
            // leave the response unset.
            if (serverMetricRows != null && serverMetricRows.size() == 1) {
                Map<String, Object> metricRow = serverMetricRows.get(0);
                Number val = (Number) metricRow.get("Status");
                if (val != null) {
                    m_serverInfo.setResponse(val.intValue());
                }
            }
            
            
            // `server_info` is fetched here, but its rows are not used. Heap and thread values are
            // read only for a monitored up server; otherwise they keep their defaults, such as
            // memory -1.
            if (isServerUp && m_monitoringEnabled) {
                mbp.getMetricRows("server_info", getTargetName(), "jboss_app_server");
                List<Map<String, Object>> jvmThreadMetricRows = mbp.getMetricRows("JVMThreads", getTargetName(), "jboss_app_server");
                List<Map<String, Object>> memoryUsageMetricRows = mbp.getMetricRows("ResourceUsage",getTargetName(), "jboss_app_server");
                
                if (memoryUsageMetricRows != null && memoryUsageMetricRows.size() == 1) {
                    Map<String, Object> metricRow = memoryUsageMetricRows.get(0);
                    Number val = getNumberValue(metricRow, "HeapMemoryMB");
                    // `getNumberValue` turns a missing column into 0, so a row without
                    // `HeapMemoryMB` sets memory usage to 0.0 instead of leaving -1.
                    m_serverInfo.setMemoryUsage(val.floatValue());
                }
                if (jvmThreadMetricRows != null && jvmThreadMetricRows.size() == 1) {
                    Map<String, Object> metricRow = jvmThreadMetricRows.get(0);
                    Number val = getNumberValue(metricRow, "ThreadCount");
                    m_serverInfo.setThreadCount(val.longValue());
                    val = getNumberValue(metricRow, "PeakThreadCount");
                    m_serverInfo.setPeakThreadCount(val.longValue());
                    val = getNumberValue(metricRow, "DaemonThreadCount");
                    m_serverInfo.setDaemonThreadCount(val.longValue());
                    val = getNumberValue(metricRow,"DeltaTotalStartedThreadsRate");
                    m_serverInfo.setDeltaTotalStartedThreadsRate(val.doubleValue());
                }
            }
            
            // This uses the same flag as the home-page provider. When it is true the real-time
            // query is not run, so any deployment and transaction rows below come only from what
            // the provider holds without a query.
            MetricBatchProvider deploymentMbp = setupMetricBatch(!isServerUp || !m_monitoringEnabled);
            
            List<Map<String, Object>> deploymentsMetricRows = deploymentMbp.getMetricRows("Deployments", 
                                                                                          getTargetName(), 
                                                                                          "jboss_app_server"); 
            // Each row becomes a `JBossDeploymentsInfo` built from its `Name`, `RuntimeName` and
            // `Status` strings. A non-string value would throw `ClassCastException` on the cast.
            if (deploymentsMetricRows != null) {
            Iterator<Map<String, Object>> itr = deploymentsMetricRows.iterator();
            while (itr.hasNext()) {
                Map<String, Object> metricRow = itr.next();
                JBossDeploymentsInfo deployment = new JBossDeploymentsInfo();
                String val = (String) metricRow.get("Name");
                deployment.setName(val);
                val = (String) metricRow.get("RuntimeName");
                deployment.setRuntimeName(val);
                val = (String) metricRow.get("Status");
                deployment.setDepStatus(val);
                // Duplicate check uses JBossDeploymentsInfo.equals: name ignoring case plus exact
                // runtime name. A null Name or RuntimeName matches only the same null.
                if (!m_deploymentsList.contains(deployment)) 
                    m_deploymentsList.add(deployment);
                }
                
            }
            List<Map<String, Object>> transactionMetricRows = deploymentMbp.getMetricRows("TransactionMetrics", 
                                                                                          getTargetName(), 
                                                                                          "jboss_app_server");
            // Like `Response`, transaction rates are set only when exactly one row is returned;
            // missing columns become 0.0 through `getNumberValue`.
            if (transactionMetricRows != null && transactionMetricRows.size() == 1) {
                Map<String, Object> metricRow = transactionMetricRows.get(0);
                Number val = getNumberValue(metricRow, "TransactionCountRate");
                m_serverInfo.setTransactionCountRate(val.doubleValue());
                val = getNumberValue(metricRow, "CommittedCountRate");
                m_serverInfo.setCommittedCountRate(val.doubleValue());
                val = getNumberValue(metricRow, "AbortedCountRate");
                m_serverInfo.setAbortedCountRate(val.doubleValue());
                val = getNumberValue(metricRow, "TimedOutCountRate");
                m_serverInfo.setTimedOutCountRate(val.doubleValue());
                val = getNumberValue(metricRow, "ApplicationRollbackCountRate");
                m_serverInfo.setApplicationRollbackCountRate(val.doubleValue());
                val = getNumberValue(metricRow, "ResourceRollbackCountRate");
                m_serverInfo.setResourceRollbackCountRate(val.doubleValue());
            }
        }
    }

    public List<JBossDeploymentsInfo> getDeploymentsList() {
        return m_deploymentsList;
    }




    private void setServerAvailability() {
        // `GeneralRegionBean` fills the two maps passed in, keyed by `LABEL_KEY` and `VALUE_KEY`,
        // with the up-since and availability-percentage texts.
        TargetInstance inst = new TargetInstance(JBOSS_APP_SERVER_TYPE, getTargetName());
        GeneralRegionBean grBean = new GeneralRegionBean();
        Map<String, String> currentAvailabilitySince = new HashMap<String, String>();
        Map<String, String> availabilityPercentage = new HashMap<String, String>();
        grBean.getAvailabilityPercentageAndSinceTime(inst, availabilityPercentage, currentAvailabilitySince);
        String upSinceLabel = currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);
        ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
        // The label from the map is a message key resolved against `SDKUIMsg` in the client
        // locale. `ResourceBundle.getString` throws `MissingResourceException` for an unknown key
        // and `NullPointerException` for null.
        m_serverInfo.setUpSinceLabel(mntrBundle.getString(upSinceLabel));
        m_serverInfo.setUpSinceText(currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY));
        m_serverInfo.setAvailabilityPercentage(availabilityPercentage.get(GeneralRegionBean.VALUE_KEY));
        m_serverInfo.setAvailabilityPercentageLabel(grBean.getAvailabilityPercentageMsg());
        // -1 is the starting value for CPU and memory. Only memory can be replaced later, by
        // `setMetrics`; CPU is not set again in this class.
        m_serverInfo.setCpuUsage(-1);
        m_serverInfo.setMemoryUsage(-1);
        // The status starts as down and is replaced by `setMetrics` with the header's status.
        m_serverInfo.setStatus(AvailState.AVAIL_DOWN); 
    }
    
    private void setServerVersion() {
        TargetInstance serverInstance = null;
        try {
            // Version and agent host come from the `version` and `agentHost` target properties. A
            // null instance leaves both unset.
            serverInstance = TargetManager.getInstance().getTargetInstance(getTargetName(), JBOSS_APP_SERVER_TYPE);
            if (serverInstance != null) {
                m_serverInfo.setVersion(serverInstance.getProperty("version"));
                m_serverInfo.setAgent(serverInstance.getProperty("agentHost"));
            }
        } catch (TargetException e) {
            if (s_log.isFinerEnabled()) {
                s_log.finer("Error getting TargetInstance for JBoss Server target: " + getTargetName(), e);
            }
        }
    }

    public JBossServerInfo getServerInfo() {
        return m_serverInfo;
    }

    /**
     * Set a map indicating which metric collections are enabled/disabled
     */
    private void setMetricEnabledMap() {
        String serverTargetName = getTargetName();
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;

        OracleConnection conn = null;

        try {
            conn = (OracleConnection) getConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(m_metricQuery);
            // Parameters are cleared before the target name is bound to the only placeholder.
            stmt.clearParameters();
            stmt.setString(1, serverTargetName);
            if (s_log.isFinerEnabled()) {
                s_log.finer("Invoking query to get collection enabled state of " +
                            "metrics for JBoss Server home page for target: " + serverTargetName);
            }
            result = (OracleResultSet) stmt.executeQuery();
            while (result.next()) {
                String metricName = result.getString(1);
                int isEnabled = result.getInt(2);
                // `is_enabled` equal to 1 maps to true and any other value to false. A metric name
                // returned twice keeps its last value.
                m_metricEnabledMap.put(metricName, isEnabled == 1);
            }
        } catch (Exception ex) {
                 if (s_log.isFinerEnabled()) {
                  s_log.finer("Error getting collection enabled state of " + 
                              "metrics for GlassFish Server home page for target: " + serverTargetName,
                     ex);
        }
      } finally {
        // The statement and result set are closed here; the connection from `getConnection` is not
        // closed in this method.
        JDBCUtil.close(stmt, result);
      }
    }

    /**
     * Check if the metric collection is enabled
     * @param metricName - the metric name
     * @return false if the collection is known to be disabled, else true
     */
    public Boolean isMetricEnabled(String metricName) {
        // Boxing `isEnabled == 1` uses `Boolean.valueOf`, so stored false values are the
        // `Boolean.FALSE` instance and the reference test works. Example: a missing `Response`
        // gives null, which is not `Boolean.FALSE`, so the result is true.
        return m_metricEnabledMap.get(metricName) != Boolean.FALSE;
    }

    /**
     * Set up the real-time deployment and transaction metrics, and query
     * them unless only server metrics are wanted
     */
    private MetricBatchProvider setupMetricBatch(boolean serverMetricOnly) {

        List<MetricQueryInput> mqiList = new ArrayList<MetricQueryInput>();
        

        // Unlike `setupMetricBatchProvider`, these inputs do not check `isMetricEnabled`;
        // `Deployments` and `TransactionMetrics` are also outside `m_metricQuery`.
        MetricQueryInput mqi = new MetricQueryInput("Deployments", s_deploymentsColNames);
        mqiList.add(mqi);
        
       mqi = new MetricQueryInput("TransactionMetrics",s_transactionColNames);
       mqiList.add(mqi);
      
        // Real-time duration, with both metric inputs passed in at creation instead of through
        // `addMetricParams`.
        MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME, mqiList);

        //assign the Target Name and Target Type
        String serverTargetName = getTargetName();
        mbp.setTargetName(serverTargetName);
        mbp.setTargetType("jboss_app_server");
        // The provider is returned even when the query is skipped or fails; a failure is only
        // logged at fine level.
        if (!serverMetricOnly) {
            try {
                mbp.queryMetrics();
            } catch (EMSystemException e) {
                if (s_log.isFineEnabled()) {
                    s_log.fine("Error getting metrics on the JBoss server home page", e);
                }
            }
        }       
        return mbp;        
    }

    /**
     * Set the metric collection parameters for the MetricBatchProvider,
     * and execute the metric collection
     */
    private MetricBatchProvider setupMetricBatchProvider(boolean serverMetricOnly) {
        // One home-page provider collects every requested metric, and `queryMultiMetricsOneQuery`
        // fetches them in a single query.
        MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);

        //assign the Target Name and Target Type
        String serverTargetName = getTargetName();
        mbp.setTargetName(serverTargetName);
        mbp.setTargetType("jboss_app_server");
        MetricQueryInput mqi = null;
        
        // `Response` is added whenever it is enabled, even for a down server, so `setMetrics` can
        // still read the response status.
        if (isMetricEnabled("Response")) {
            mqi = new MetricQueryInput("Response",s_serverColNames, null); 
            mbp.addMetricParams(mqi);
        }
        // Heap and thread metrics are added only for a full query and only when enabled; each is
        // tied to this target through `addTarget`.
        if (!serverMetricOnly) {
            
            if (isMetricEnabled("ResourceUsage")) {
                mqi = new MetricQueryInput("ResourceUsage", s_memoryUsageColNames, null);
                mqi.addTarget(serverTargetName, "jboss_app_server");
                mbp.addMetricParams(mqi);  
            }

            if (isMetricEnabled("JVMThreads")) {
                mqi = new MetricQueryInput("JVMThreads", s_jvmThreadColNames, null);
                mqi.addTarget(serverTargetName,"jboss_app_server" );
                mbp.addMetricParams(mqi);
            }         
        }
         try {
            // Double precision is set before the query runs. On `EMSystemException` the provider
            // is still returned, and callers then read whatever rows it has.
            mbp.setDoublePrecision(true);
            mbp.queryMultiMetricsOneQuery();
        } catch (EMSystemException e) {
            if (s_log.isFineEnabled()) {
                s_log.fine("Error getting metrics on the JBoss server home page", e);
            }
        }    
        return mbp;
    }

    public boolean isJvmMetricAvail() {
        return m_jvmMetricAvail;
    }
    
    /**
     * Missing or null columns become `Integer` 0, so callers can unbox without null checks.
     * Example: `{ThreadCount=12}` gives 12 for `ThreadCount` and 0 for `PeakThreadCount`. A
     * non-`Number` value throws `ClassCastException`.
     */
    public static Number getNumberValue(Map<String, Object> metricRow, String colName) {
        Number val = (Number) metricRow.get(colName);
        if(val == null) {
            val = new Integer(0);
        }
        return val;
    }
}
