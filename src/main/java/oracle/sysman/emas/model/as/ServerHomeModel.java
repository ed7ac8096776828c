/*
 * Builds the data behind the home page of one WebLogic server target. This covers cluster, node
 * manager, server type, JRF state, problem and patch counts, availability, performance metrics and
 * console links. initializeData drives everything and picks one of two paths. Repository-less mode
 * reads live values over JMX and a single server_overview metric. Repository mode queries
 * repository views and per-area metrics, filtered by each metric's collection state.
 * setMetricEnabledMap fills a per-instance map that both setupMetricBatchProvider and the page's
 * disabled-metric lookup read, so it must run before the batch is built.
 */
package oracle.sysman.emas.model.as;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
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
import oracle.sysman.emInternalSDK.core.metricabs.MetricBatchProvider;
import oracle.sysman.emInternalSDK.core.metricabs.MetricQueryInput;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.core.oracleHome.OracleHomeManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.metrics.MetricManager;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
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
import oracle.sysman.emas.model.nodemanager.NodemanagerBasicUtil;
import oracle.sysman.emas.rsc.as.AppServerMsg;
import oracle.sysman.emas.sdk.model.TargetInfo;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;
import oracle.sysman.emas.sdk.rsc.EMASMsg;
import oracle.sysman.emas.sdk.view.FunctorMap;

public class ServerHomeModel extends EMASObject
{
    /**
     * One logger for the class; every message is built only after a level check, so disabled
     * levels cost no string concatenation.
     */
    private static Logger s_log = Logger.getLogger(ServerHomeModel.class);
    public static final String BEAN_NAME =
            "viewScope.emas_model_as_ServerHomeModel";

    /**
     * Finds weblogic_cluster targets linked to the server through an app_composite_contains
     * association, with the cluster as the source and the server as the destination. The one bind
     * parameter is the server target name, and initializeData reads only the first row.
     */
    private static final String s_clusterQuery =
            "SELECT ct.target_name FROM mgmt_targets ct, mgmt_targets t, gc_assoc_instances ai WHERE t.target_name = ? AND t.target_type = 'weblogic_j2eeserver' AND ai.assoc_type = 'app_composite_contains' AND ai.dest_me_guid = t.target_guid AND ct.target_guid = ai.source_me_guid AND ct.target_type = 'weblogic_cluster'";

    /**
     * Created with the field initializer, which runs before the static block below because it
     * comes first in the file, so the block's add calls find a non-null list; capacity 4 matches
     * the four columns added there.
     */
    private static List<String> s_jvmColNames =
        new ArrayList<String>(4);

    /**
     * The repository-less list adds startTime.value ahead of state.value; the repository list
     * holds state.value alone. setupMetricBatchProvider picks between them by mode.
     */
    private static List<String> s_serverColNamesRepolessMode;
    private static List<String> s_serverColNamesReposMode;

    /**
     * Requested only in repository mode and only when server_health collection is enabled; its one
     * column is the only source of the health text on that path.
     */
    private static List<String> s_serverHealthColNames;

    /**
     * Package-visible and final, unlike most lists here, so other classes in this package can read
     * it; the reference cannot be reassigned, but the static block decides what it holds.
     */
    static final List<String> s_serverModuleColNames;

    static final List<String> s_serverServletJspColNames;

    private static List<String> s_serverEjbPoolColNames;

    private static List<String> s_serverEjbTransactionColNames;

    private static List<String> s_serverWorkManagerColNames;

    private static List<String> s_serverDatasourceColNames;

    private static List<String> s_jtaColNames;

    private static List<String> s_serverJmsServerColNames;

    private static List<String> s_jmsColNames;

    /**
     * Twenty columns read from a single repository-less row; each name matches a column in one of
     * the repository-mode per-area lists above, so the same WLServerInfo setters receive them in
     * either mode.
     */
    private static List<String> s_serverOverviewColNames;

    static final List<String> s_appOverviewColNames;

    /**
     * Stays null until initializeData gets past the target-name check; getServerInfo hands out
     * this same object, so the page sees every setter call made on it.
     */
    private WLServerInfo m_serverInfo;

    /**
     * Set true only when the jvm metric returns exactly one row; a down server, a disabled jvm
     * metric or a failed query leaves it false.
     */
    private boolean m_jvmMetricAvail;

    /**
     * Computed from the target instance on every initializeData call; it gates the problem count
     * in repository mode and all metric reads in repository-less mode.
     */
    private boolean m_jrfEnabled;

    public boolean getJvmMetricAvail()
    {
        return m_jvmMetricAvail;
    }

    /**
     * Holds a bundle message only in repository-less mode with JRF off; in every other case it
     * stays null.
     */
    private String m_jrfInfoText;

    public boolean getJrfEnabled()
    {
        return m_jrfEnabled;
    }

    public String getJrfInfoText()
    {
        return m_jrfInfoText;
    }

    /**
     * Copied from the target's version property; stays null when the target lookup throws or finds
     * nothing.
     */
    private String m_version;

    public String getVersion()
    {
        return m_version;
    }

    /**
     * Filled only in repository mode, from the bundle entry named by the availability label key;
     * it stays null in repository-less mode.
     */
    private String m_upSinceLabel;

    public String getUpSinceLabel()
    {
        return m_upSinceLabel;
    }

    /**
     * The since-time value as GeneralRegionBean returns it, with no formatting here; repository
     * mode only.
     */
    private String m_upSince;

    public String getUpSince()
    {
        return m_upSince;
    }
    
    /**
     * Repository mode only; taken directly from GeneralRegionBean rather than from a bundle
     * lookup.
     */
    private String m_availabilityPercentageLabel;

    public String getAvailabilityPercentageLabel()
    {
        return m_availabilityPercentageLabel;
    }

    /**
     * The percentage string from the availability map's value key; null in repository-less mode or
     * when the map lacks that key.
     */
    private String m_availabilityPercentage;

    public String getAvailabilityPercentage()
    {
        return m_availabilityPercentage;
    }

    /**
     * -1 marks a count that was never obtained, which lets the page tell an unknown count from
     * zero problems.
     */
    private int m_swbProblems = -1;

    public int getSwbProblems()
    {
        return m_swbProblems;
    }

    /**
     * -1 until an Oracle Home row is found and the patch count call returns, so the page can tell
     * unknown from zero.
     */
    private int m_patchesApplied = -1;
    
    /**
     * Name of the first Oracle Home target found for this server; it is passed to the patch count
     * call.
     */
    private String m_oracleHomeName;

    public int getPatchesApplied()
    {
        return m_patchesApplied;
    }
    
    public String getOracleHomeName()
    {
        return m_oracleHomeName;
    }

    /**
     * A formatted message carrying one or two link anchors; it stays null when no console URL is
     * known or the repository-less lookup fails.
     */
    private String m_wlConsoleText;

    /**
     * HashMap rounds capacity 11 up to a 16-slot table, and with load factor 1.0 the resize
     * threshold is 16, so the twelve metric names the query can return fit without a rehash.
     */
    private Map<String, Boolean> m_metricEnabledMap =
        new HashMap<String, Boolean>(11, 1.0f);

    private boolean isMetricEnabled(String metricName)
    {
        // A metric counts as enabled unless the map holds an explicit FALSE. Metrics missing from
        // the map, or a map never filled (repository-less mode or a failed query), read as
        // enabled. The != comparison relies on Boolean.valueOf returning the cached Boolean.FALSE
        // instance, which autoboxing in setMetricEnabledMap produces.
        return m_metricEnabledMap.get(metricName) != Boolean.FALSE;
    }

    private void setMetricEnabledMap()
    {
        // Names the same twelve metrics the batch provider can request. A metric with no
        // collection row returns nothing and so stays absent from the map, which isMetricEnabled
        // reads as enabled.
        String query =
            "SELECT metric_name, is_enabled FROM gc$target_metric_collections WHERE target_name = ? AND target_type = 'weblogic_j2eeserver' AND metric_name IN ('jvm', 'server', 'server_health', 'server_module', 'server_servlet_jsp', 'server_ejb_pool', 'server_ejb_transaction', 'server_work_manager', 'server_datasource', 'jta', 'server_jms_server', 'jms')";
        // The only bind parameter; the target type is fixed in the SQL text.
        String serverTargetName = getTargetName();

        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        OracleConnection conn = null;
        try
        {
            // The connection comes from the base class and is not closed here; only the statement
            // and result set are released in the finally block.
            conn = (OracleConnection)getConnection();
            stmt = (OraclePreparedStatement)conn.prepareStatement(query);
            stmt.clearParameters();
            stmt.setString(1, serverTargetName);
            if (s_log.isFinerEnabled())
            {
                s_log.finer("Invoking query to get collection enabled state of metrics for Server home page for target: " + serverTargetName);
            }
            result = (OracleResultSet)stmt.executeQuery();

            // Each row overwrites any earlier entry for the same name, so with duplicate metric
            // names the last row wins; earlier calls' entries also persist.
            while (result.next())
            {
                String metricName = result.getString(1);
                int isEnabled = result.getInt(2);

                // is_enabled maps to TRUE only for exactly 1; any other value disables the metric
                // for this page.
                m_metricEnabledMap.put(metricName, (isEnabled == 1));
            }
        }
        catch (Exception ex)
        {
            if (s_log.isFinerEnabled())
            {
                s_log.finer("Error getting collection enabled state of metrics for Server home page for target: " + serverTargetName, 
                    ex);
            }
            // On a query failure the map keeps whatever was already put, so metrics read before
            // the error keep their state and the rest default to enabled.
            return;
        }
        finally
        {
            // Runs after the early return in the catch block as well, so the statement is released
            // on every path.
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Example: a row {"heapUsed.value"=512.5} yields 512.5, while a row without that key yields
     * Integer 0, so floatValue gives 0.0 and longValue gives 0.
     */
    public static Number getNumberValue(Map<String, Object> metricRow, 
                                        String colName)
    {
        // Treats a missing column the same as a zero reading, so callers never see null. A
        // non-Number value in the column throws ClassCastException here.
        Number val = (Number)metricRow.get(colName);
        if (val == null)
            val = 0;
        return val;
    }

    /**
     * Builds one batch for the home page and runs it as a single query. Repository-less mode
     * always asks for server, jvm and server_overview. Repository mode asks only for metrics whose
     * collection is enabled. When serverMetricOnly is true, only "server" is requested.
     */
    private MetricBatchProvider setupMetricBatchProvider(boolean isRepolessMode, boolean serverMetricOnly)
    {
        // Home-page default duration for the whole batch; each input added below shares this
        // provider and is run by the single query call at the end.
        MetricBatchProvider mbp =
            MetricUtil.getMetricBatchProvider(MetricUtil.Duration.HOME_PAGE_DEFAULT);

        String serverTargetName = getTargetName();
        // The provider-level name and type are set for every mode; repository-mode inputs add no
        // target of their own, whereas repository-less inputs each call addTarget with the same
        // name and type.
        mbp.setTargetName(serverTargetName);
        mbp.setTargetType("weblogic_j2eeserver");

        // Reused for each input; every new input is passed to addMetricParams before the variable
        // is reassigned.
        MetricQueryInput mqi = null;

        // In repository-less mode the server query also carries startTime.value, which
        // initializeData uses for the up-since date. Repository mode fetches state.value only.
        if (isRepolessMode)
        {
            mqi = new MetricQueryInput("server", s_serverColNamesRepolessMode, null);
            mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
            mbp.addMetricParams(mqi);
        }
        else
        {
            // When server collection is disabled, no server rows come back, so the status text
            // stays null; repository mode never calls setHealthAndState to fill it.
            if (isMetricEnabled("server"))
            {
                mqi = new MetricQueryInput("server", s_serverColNamesReposMode, null);
                mbp.addMetricParams(mqi);
            }
        }

        // True for a down server: only the server input above is added, so the batch carries a
        // single metric.
        if (!serverMetricOnly)
        {
            // The jvm metric is always requested in repository-less mode; in repository mode it
            // depends on its collection state like the others.
            if (isRepolessMode || isMetricEnabled("jvm"))
            {
                mqi = new MetricQueryInput("jvm", s_jvmColNames, null);
                mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
                mbp.addMetricParams(mqi);
            }

            // server_overview carries, in one row, the same columns that repository mode splits
            // across the per-area metrics below. Keep s_serverOverviewColNames in step with those
            // lists.
            if (isRepolessMode)
            {
                mqi = new MetricQueryInput("server_overview", s_serverOverviewColNames, null);
                mqi.addTarget(serverTargetName, "weblogic_j2eeserver");
                mbp.addMetricParams(mqi);
            }
            else
            {
                // Each input below is added only when its collection is enabled; a skipped metric
                // yields no rows, and the matching block in initializeData leaves its fields at
                // their defaults.
                if (isMetricEnabled("server_module"))
                {
                    mqi = new MetricQueryInput("server_module", s_serverModuleColNames, null);
                    mbp.addMetricParams(mqi);
                }

                if (isMetricEnabled("server_servlet_jsp"))
                {
                    mqi = new MetricQueryInput("server_servlet_jsp", s_serverServletJspColNames, null);
                    mbp.addMetricParams(mqi);
                }

                if (isMetricEnabled("server_ejb_pool"))
                {
                    mqi = new MetricQueryInput("server_ejb_pool", s_serverEjbPoolColNames, null);
                    mbp.addMetricParams(mqi);
                }

                if (isMetricEnabled("server_ejb_transaction"))
                {
                    mqi =
                            new MetricQueryInput("server_ejb_transaction", s_serverEjbTransactionColNames, null);
                    mbp.addMetricParams(mqi);
                }

                if (isMetricEnabled("server_work_manager"))
                {
                    mqi = new MetricQueryInput("server_work_manager", s_serverWorkManagerColNames, null);
                    mbp.addMetricParams(mqi);
                }

                if (isMetricEnabled("server_datasource"))
                {
                    mqi = new MetricQueryInput("server_datasource", s_serverDatasourceColNames, null);
                    mbp.addMetricParams(mqi);
                }

                if (isMetricEnabled("jta"))
                {
                    mqi = new MetricQueryInput("jta", s_jtaColNames, null);
                    mbp.addMetricParams(mqi);
                }

                if (isMetricEnabled("server_jms_server"))
                {
                    mqi = new MetricQueryInput("server_jms_server", s_serverJmsServerColNames, null);
                    mbp.addMetricParams(mqi);
                }

                if (isMetricEnabled("jms"))
                {
                    mqi = new MetricQueryInput("jms", s_jmsColNames, null);
                    mbp.addMetricParams(mqi);
                }

                if (isMetricEnabled("server_health"))
                {
                    mqi = new MetricQueryInput("server_health", s_serverHealthColNames, null);
                    mbp.addMetricParams(mqi);
                }
            }
        }

        try
        {
            // A query failure is only logged, and the provider is still returned. Callers must
            // handle a missing or empty row list for any metric.
            mbp.setDoublePrecision(true);
            // Worked counts: an up server in repository mode with every collection enabled sends
            // twelve inputs (server, jvm and ten per-area); repository-less sends three; a down
            // server sends one.
            mbp.queryMultiMetricsOneQuery();
        }
        catch (EMSystemException e)
        {
            if (s_log.isFineEnabled())
            {
                s_log.fine("Error getting metrics on the server home page",
                    e);
            }
        }
        
        // Returned even after a failed query, so getMetricRows may come back null or empty for any
        // metric.
        return mbp;
    }

    /**
     * True only for the four listed pre-12 version category strings. A null or unknown category
     * returns false.
     */
    public static boolean isPre12VersionCategory(String vc)
    {
        // Exact, case-sensitive matches: "11plus" is true, while "11PLUS" or any later category
        // string is false and sends the caller to the Type property.
        return "11plus".equals(vc) ||
               "11ps2plus".equals(vc) ||
               "11ps3plus".equals(vc) ||
               "11ps4plus".equals(vc);
    }

    /**
     * Fills the server home page state for the current target. It returns early, with m_serverInfo
     * left null, when there is no target name. Repository-less mode reads live data over JMX.
     * Repository mode reads from repository tables and collected metrics.
     */
    @Override
    public void initializeData()
    {
        // Base initialization runs first; the target name and connection read below come from the
        // base class.
        super.initializeData();
        // Mode is read once and reused for most branches, so it holds for the whole call.
        boolean isRepolessMode = EMServletUtil.isEMRepositoryless();

        // Both bundles use the client locale; the AppServerMsg one supplies page labels and the
        // EMASMsg one supplies state and health text.
        ResourceBundle asBundle =
            ResourceBundle.getBundle(AppServerMsg.class.getName(),
                                     NLSUtil.getClientLocale());
        ResourceBundle emasBundle =
            ResourceBundle.getBundle(EMASMsg.class.getName(),
                                     NLSUtil.getClientLocale());

        String serverTargetName = getTargetName();
        // Returning here leaves m_serverInfo null and every other field at its default or earlier
        // value; the page must handle a null getServerInfo.
        if (serverTargetName == null)
        {
            return;
        }
        // The display name also builds the JMX object names in repository-less mode, so a wrong
        // display name breaks those lookups.
        String serverDisplayName =
            WLSUtils.extractDisplayName(serverTargetName);

        // A fresh WLServerInfo replaces any from an earlier call, while the other fields,
        // including the metric map, keep earlier values until overwritten.
        m_serverInfo = new WLServerInfo();
        m_serverInfo.setDisplayName(serverDisplayName);

        if (!isRepolessMode)
        {
            // Repository mode only; a null result leaves the three node manager fields unset.
            TargetInfo nmInfo =
                NodemanagerBasicUtil.getNodemanagerManagingTarget(serverTargetName,
                                                                  "weblogic_j2eeserver");
            if (nmInfo != null)
            {
                m_serverInfo.setNmTargetName(nmInfo.getTargetName());
                m_serverInfo.setNmDisplayName(nmInfo.getDisplayName());
                m_serverInfo.setNmStatus(nmInfo.getStatus());
            }
        }

        // In repository-less mode the cluster comes from the target's composites. Otherwise the
        // association query takes the first weblogic_cluster row, if any.
        if (EMServletUtil.isEMRepositoryless())
            setClusterName(serverTargetName, m_serverInfo);
        else
        {
            OraclePreparedStatement stmt = null;
            OracleResultSet result = null;
            OracleConnection conn = null;

            try
            {
                // Separate statement from setMetricEnabledMap, on the connection the base class
                // supplies; it is not closed here.
                conn = (OracleConnection)getConnection();
                stmt =
                        (OraclePreparedStatement)conn.prepareStatement(s_clusterQuery);
                stmt.clearParameters();
                stmt.setString(1, serverTargetName);
                if (s_log.isFinerEnabled())
                {
                    s_log.finer("Invoking query to get Cluster name for WebLogic Server: " +
                        serverTargetName + " " + s_clusterQuery);
                }
                result = (OracleResultSet)stmt.executeQuery();

                // Only the first row is read, so with several linked clusters the choice depends
                // on the database's row order.
                if (result.next())
                {
                    String clusterName = result.getString(1);
                    // A null or empty name is ignored, leaving both cluster fields unset.
                    if (!SDKUtil.isEmpty(clusterName))
                    {
                        m_serverInfo.setClusterTargetName(clusterName);
                        m_serverInfo.setCluster(WLSUtils.extractDisplayName(clusterName));
                    }
                }
            }
            catch (SQLException ex)
            {
                // Only SQLException is caught here; the page goes on with no cluster shown.
                if (s_log.isFinerEnabled())
                {
                    s_log.finer("Error getting Cluster name for WebLogic Server: : " + serverTargetName, 
                        ex);
                }
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }
        }

        TargetInstance serverInstance = null;
        try
        {
            // The lookup result also feeds WLSUtils.isJrfEnabled below, even when it is null.
            serverInstance =
                    TargetManager.getInstance().getTargetInstance(serverTargetName, "weblogic_j2eeserver");
            if (serverInstance != null)
            {
                m_version = serverInstance.getProperty("version");

                String isAdmin =
                    serverInstance.getProperty("isAdminServer");
                // Case-insensitive, so "yes" and "YES" also mark an admin server; the admin check
                // wins over every version and type test.
                if ("Yes".equalsIgnoreCase(isAdmin))
                {
                    m_serverInfo.setType(asBundle.getString("ADMIN_SERVER"));
                }
                else
                {
                    // pre-12 version categories are plain managed servers; later ones use the Type property
                    if (isPre12VersionCategory(serverInstance.getProperty("VersionCategory")))
                    {
                        m_serverInfo.setType(asBundle.getString("MANAGED_SERVER"));
                    }
                    else
                    {
                        // Only "Configured" and "Dynamic" map to a label; any other value, or a
                        // missing property, leaves the server type unset.
                        String serverType = serverInstance.getProperty("Type");
                        if ("Configured".equals(serverType))
                        {
                            m_serverInfo.setType(asBundle.getString("SERVER_TYPE_CONFIGURED"));
                        }
                        else if ("Dynamic".equals(serverType))
                        {
                            m_serverInfo.setType(asBundle.getString("SERVER_TYPE_DYNAMIC"));
                        }
                    }
                }

            }
        }
        catch (TargetException e)
        {
            if (s_log.isFinerEnabled())
            {
                s_log.finer("Error getting TargetInstance for WebLogic Server target: " + 
                    serverTargetName, e);
            }
        }

        // Called even when serverInstance is null because the lookup failed or found no target.
        m_jrfEnabled = WLSUtils.isJrfEnabled(serverInstance);

        // The no-JRF notice is shown only in repository-less mode. It is chosen by whether a
        // cluster was found above, so this must run after the cluster lookup.
        if (!m_jrfEnabled && isRepolessMode==true)
        {
            // Reads the display name set by the cluster lookup; a null cluster selects the
            // server-level message.
            String clusterName = m_serverInfo.getCluster();
            if (clusterName==null)
                m_jrfInfoText =
                        asBundle.getString("SERVER_HOME_NO_JRF");
            else
                m_jrfInfoText =
                        asBundle.getString("CLUSTER_HOME_NO_JRF");
        }

        // The problem count keeps -1 unless JRF is enabled in repository mode and the count call
        // succeeds.
        if (m_jrfEnabled && !isRepolessMode)
        {
            try
            {
                // Any exception leaves the count at -1; the connection passed here is the base
                // class connection.
                m_swbProblems =
                        EventAccessManager.getProblemCounts(serverTargetName, "weblogic_j2eeserver", 0, 
                                                            getConnection());
            }
            catch (Exception e)
            {
                if (s_log.isFineEnabled())
                {
                    s_log.fine("Error getting Support Workbench Problems count for WebLogic Server target: " +
                        serverTargetName, e);
                }
            }
        }

        if (!isRepolessMode)
        {
            OraclePreparedStatement stmt = null;
            OracleResultSet result = null;
            OracleConnection conn = null;
            
            try
            {
                // Two bind parameters, instance name and type; only the first Oracle Home row is
                // used.
                String ohTgtNameQuery = 
                    "SELECT oh_target_name FROM mgmt$oh_installed_targets WHERE inst_target_name = ? AND inst_target_type = ?";                
                conn = (OracleConnection) getConnection();
                stmt = (OraclePreparedStatement) conn.prepareStatement(ohTgtNameQuery);
                stmt.clearParameters();
                stmt.setString(1, serverTargetName);
                stmt.setString(2, "weblogic_j2eeserver");                
                
                if (s_log.isFinerEnabled())
                {
                    s_log.finer("Invoking query to get OracleHome target name for Patches Applied for WebLogic Server: "
                        +
                        serverTargetName + " " + ohTgtNameQuery);
                }
                result = (OracleResultSet) stmt.executeQuery();
                
                // Only the first Oracle Home row is used; without a row the name stays null and
                // the patch count stays -1.
                if (result.next())
                {
                    m_oracleHomeName = result.getString(1);
                    // Runs only after a name was read; a null name from the row is still passed to
                    // the patch count call.
                    m_patchesApplied = OracleHomeManager.getInstance().getNumberOfPatches(getConnection(), m_oracleHomeName);
                }
            }
            catch (SQLException ex)
            {
                if (s_log.isFinerEnabled())
                {
                    s_log.finer("Error getting OracleHome target name for WebLogic Server: : " + serverTargetName,
                    ex);
                }
            }
            finally
            {
                JDBCUtil.close(stmt, result);
            }
        }

        if (!isRepolessMode)
        {
            // Repository mode only; the bean fills the two maps passed in rather than returning
            // values.
            TargetInstance inst = new TargetInstance("weblogic_j2eeserver", serverTargetName);
            GeneralRegionBean grBean = new GeneralRegionBean();
            Map<String, String> currentAvailabilitySince = new HashMap<String, String>();
            Map<String, String> availabilityPercentage = new HashMap<String, String>();
            grBean.getAvailabilityPercentageAndSinceTime(inst, availabilityPercentage, currentAvailabilitySince);
            // This key names a bundle entry, not display text; the next steps turn it into the
            // label.
            String upSinceLabelMsgId = currentAvailabilitySince.get(GeneralRegionBean.LABEL_KEY);
            ResourceBundle mntrBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
            // getString throws MissingResourceException if the label key is null or absent from
            // the bundle.
            m_upSinceLabel = mntrBundle.getString(upSinceLabelMsgId);
            m_upSince = currentAvailabilitySince.get(GeneralRegionBean.VALUE_KEY);
            // The percentage label comes straight from the bean, not from the SDKUIMsg bundle.
            m_availabilityPercentageLabel = grBean.getAvailabilityPercentageMsg();
            m_availabilityPercentage = availabilityPercentage.get(GeneralRegionBean.VALUE_KEY);
        }

        // Status comes from the page template's context header rather than from this class, so
        // that model must already be filled when this runs.
        String statusStr =
            (String)AdfUtil.evaluateExpression("#{viewScope.sdk_pagetemplate_model.contextHeader.availStatus}", 
                                               String.class);
        // A null status string or unknown name leaves serverStatus null, which skips the metric
        // block.
        AvailState serverStatus = AvailState.findByName(statusStr);

        // Metrics are read only for a server that is up or down, in repository mode or with JRF
        // enabled. Other states, or an unknown status string, skip the block.
        if ((m_jrfEnabled || !isRepolessMode) &&
            serverStatus != null &&
            (AvailState.AVAIL_DOWN.getStatusCode() == serverStatus.getStatusCode() ||
             AvailState.AVAIL_UP.getStatusCode() == serverStatus.getStatusCode()))
        {
            if (!isRepolessMode)
            {
                // Must come before setupMetricBatchProvider, which reads the enabled map to decide
                // which metrics to query.
                setMetricEnabledMap();
            }
            // For a down server only the "server" metric is fetched. The performance fields keep
            // their defaults, and m_jvmMetricAvail stays false.
            boolean justGetServerMetric = 
                (serverStatus.getStatusCode() == AvailState.AVAIL_DOWN.getStatusCode());
            // The down flag doubles as serverMetricOnly, so a down server sends a one-metric
            // batch.
            MetricBatchProvider mbp = setupMetricBatchProvider(isRepolessMode, justGetServerMetric);

            // Read for up and down servers alike; it is applied only after every performance block
            // below.
            List<Map<String, Object>> serverMetricRows = 
                mbp.getMetricRows("server", serverTargetName, "weblogic_j2eeserver");

            if (!justGetServerMetric)
            {
                List<Map<String, Object>> jvmMetricRows =
                    mbp.getMetricRows("jvm", serverTargetName, "weblogic_j2eeserver");

                // In repository-less mode only the overview list is assigned; in repository mode
                // only the per-area lists are, so the other group stays null.
                List<Map<String, Object>> serverOverviewMetricRows = null;
                List<Map<String, Object>> serverModuleMetricRows = null;
                List<Map<String, Object>> serverServletJspMetricRows = null;
                List<Map<String, Object>> serverEjbPoolMetricRows = null;
                List<Map<String, Object>> serverEjbTransactionMetricRows = null;
                List<Map<String, Object>> serverWorkManagerMetricRows = null;
                List<Map<String, Object>> serverDatasourceMetricRows = null;
                List<Map<String, Object>> jtaMetricRows = null;
                List<Map<String, Object>> serverJmsServerMetricRows = null;
                List<Map<String, Object>> jmsMetricRows = null;
                List<Map<String, Object>> serverHealthMetricRows = null;

                if (isRepolessMode)
                {
                    serverOverviewMetricRows =
                            mbp.getMetricRows("server_overview", serverTargetName, "weblogic_j2eeserver");
                }
                else
                {
                    serverModuleMetricRows =
                            mbp.getMetricRows("server_module", serverTargetName, "weblogic_j2eeserver");

                    serverServletJspMetricRows =
                            mbp.getMetricRows("server_servlet_jsp", serverTargetName, "weblogic_j2eeserver");

                    serverEjbPoolMetricRows =
                            mbp.getMetricRows("server_ejb_pool", serverTargetName, "weblogic_j2eeserver");

                    serverEjbTransactionMetricRows =
                            mbp.getMetricRows("server_ejb_transaction", serverTargetName, 
                                              "weblogic_j2eeserver");

                    serverWorkManagerMetricRows =
                            mbp.getMetricRows("server_work_manager", serverTargetName, "weblogic_j2eeserver");

                    serverDatasourceMetricRows =
                            mbp.getMetricRows("server_datasource", serverTargetName, "weblogic_j2eeserver");

                    jtaMetricRows = mbp.getMetricRows("jta", serverTargetName, "weblogic_j2eeserver");

                    serverJmsServerMetricRows =
                            mbp.getMetricRows("server_jms_server", serverTargetName, "weblogic_j2eeserver");

                    jmsMetricRows = mbp.getMetricRows("jms", serverTargetName, "weblogic_j2eeserver");

                    serverHealthMetricRows =
                            mbp.getMetricRows("server_health", serverTargetName, "weblogic_j2eeserver");
                }

                // Each block uses a metric only when it returned exactly one row. Zero or several
                // rows leave the fields untouched.
                if (jvmMetricRows != null && jvmMetricRows.size() == 1)
                {
                    m_jvmMetricAvail = true;

                    Map<String, Object> metricRow = jvmMetricRows.get(0);

                    Number val = getNumberValue(metricRow, "heapUsed.value");
                    // Example: heapUsed.value 512.5 becomes 512.5f; a missing value becomes 0.0f
                    // through getNumberValue.
                    m_serverInfo.setMemoryUsage(val.floatValue());

                    val = getNumberValue(metricRow, "cpuUsage.percentage");
                    m_serverInfo.setCpuUsage(val.floatValue());

                    // Cast to String directly, so a missing column gives null, and a non-String
                    // value throws ClassCastException.
                    m_serverInfo.setJdkVendor((String)metricRow.get("jdkVendor.value"));
                    m_serverInfo.setJdkVersion((String)metricRow.get("jdkVersion.value"));
                }

                if (serverOverviewMetricRows != null && serverOverviewMetricRows.size() == 1)
                {
                    Map<String, Object> metricRow = serverOverviewMetricRows.get(0);

                    Number val = getNumberValue(metricRow, "session.active");
                    // longValue truncates toward zero, so an active session reading of 3.7 is
                    // shown as 3.
                    m_serverInfo.setActiveSessions(val.longValue());
                    val = getNumberValue(metricRow, "service.time");
                    m_serverInfo.setRequestProcessingTime(val.doubleValue());
                    val = getNumberValue(metricRow, "service.throughput");
                    m_serverInfo.setRequestsPerMinute(val.doubleValue());

                    val = getNumberValue(metricRow, "ejbPoolUsed.active");
                    m_serverInfo.setBeansInUse(val.longValue());
                    val = getNumberValue(metricRow, "ejbPoolAccess.throughput");
                    m_serverInfo.setBeanAccessRate(val.doubleValue());
                    val = getNumberValue(metricRow, "ejbPoolAccessSuccess.percentage");
                    m_serverInfo.setBeanAccessSuccesses(val.doubleValue());

                    val = getNumberValue(metricRow, "ejbTransactionCommit.throughput");
                    m_serverInfo.setBeanTransactionCommitRate(val.doubleValue());
                    val = getNumberValue(metricRow, "ejbTransactionTimeout.throughput");
                    m_serverInfo.setBeanTransactionTimeoutRate(val.doubleValue());
                    val = getNumberValue(metricRow, "ejbTransactionRollback.throughput");
                    m_serverInfo.setBeanTransactionRollbackRate(val.doubleValue());
                    val = getNumberValue(metricRow, "ejbTransactionCommit.percentage");
                    m_serverInfo.setBeanTransactionCommits(val.doubleValue());

                    val = getNumberValue(metricRow, "connectionInUse.active");
                    m_serverInfo.setOpenConnections(val.longValue());
                    val = getNumberValue(metricRow, "connectionCreated.throughput");
                    m_serverInfo.setConnectionsCreatedPerMinute(val.doubleValue());

                    val = getNumberValue(metricRow, "jtaTransactions.active");
                    m_serverInfo.setActiveTransactions(val.longValue());
                    val = getNumberValue(metricRow, "jtaTransactionCommit.throughput");
                    m_serverInfo.setTransactionsCommittedPerMinute(val.doubleValue());
                    val = getNumberValue(metricRow, "jtaTransactionRollback.throughput");
                    m_serverInfo.setTransactionsRolledBackPerMinute(val.doubleValue());

                    val = getNumberValue(metricRow, "wmProcessed.throughput");
                    m_serverInfo.setRequestsProcessedPerMinute(val.doubleValue());
                    val = getNumberValue(metricRow, "wmPending.active");
                    m_serverInfo.setPendingRequests(val.longValue());

                    val = getNumberValue(metricRow, "servers.active");
                    m_serverInfo.setJmsServers(val.longValue());
                    val = getNumberValue(metricRow, "messagesPending.active");
                    m_serverInfo.setPendingMessages(val.longValue());
                    val = getNumberValue(metricRow, "messagesStored.active");
                    m_serverInfo.setCurrentMessages(val.longValue());
                }

                // Per-area metrics are applied only in repository mode. In repository-less mode
                // these lists stay null, and server_overview has already set the same fields.
                if (!isRepolessMode)
                {
                    if (serverModuleMetricRows != null && serverModuleMetricRows.size() == 1)
                    {
                        Map<String, Object> metricRow = serverModuleMetricRows.get(0);
                        Number val = getNumberValue(metricRow, "session.active");
                        m_serverInfo.setActiveSessions(val.longValue());
                    }

                    if (serverServletJspMetricRows != null && serverServletJspMetricRows.size() == 1)
                    {
                        Map<String, Object> metricRow = serverServletJspMetricRows.get(0);
                        Number val = getNumberValue(metricRow, "service.time");
                        m_serverInfo.setRequestProcessingTime(val.doubleValue());
                        val = getNumberValue(metricRow, "service.throughput");
                        m_serverInfo.setRequestsPerMinute(val.doubleValue());
                    }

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

                    if (serverEjbTransactionMetricRows != null && serverEjbTransactionMetricRows.size() == 1)
                    {
                        Map<String, Object> metricRow = serverEjbTransactionMetricRows.get(0);
                        Number val = getNumberValue(metricRow, "ejbTransactionCommit.throughput");
                        m_serverInfo.setBeanTransactionCommitRate(val.doubleValue());
                        val = getNumberValue(metricRow, "ejbTransactionTimeout.throughput");
                        m_serverInfo.setBeanTransactionTimeoutRate(val.doubleValue());
                        val = getNumberValue(metricRow, "ejbTransactionRollback.throughput");
                        m_serverInfo.setBeanTransactionRollbackRate(val.doubleValue());
                        val = getNumberValue(metricRow, "ejbTransactionCommit.percentage");
                        m_serverInfo.setBeanTransactionCommits(val.doubleValue());
                    }

                    if (serverWorkManagerMetricRows != null && serverWorkManagerMetricRows.size() == 1)
                    {
                        Map<String, Object> metricRow = serverWorkManagerMetricRows.get(0);
                        Number val = getNumberValue(metricRow, "wmProcessed.throughput");
                        m_serverInfo.setRequestsProcessedPerMinute(val.doubleValue());
                        val = getNumberValue(metricRow, "wmPending.active");
                        m_serverInfo.setPendingRequests(val.longValue());
                    }

                    if (serverDatasourceMetricRows != null && serverDatasourceMetricRows.size() == 1)
                    {
                        Map<String, Object> metricRow = serverDatasourceMetricRows.get(0);
                        Number val = getNumberValue(metricRow, "connectionInUse.active");
                        m_serverInfo.setOpenConnections(val.longValue());
                        val = getNumberValue(metricRow, "connectionCreated.throughput");
                        m_serverInfo.setConnectionsCreatedPerMinute(val.doubleValue());
                    }

                    if (jtaMetricRows != null && jtaMetricRows.size() == 1)
                    {
                        Map<String, Object> metricRow = jtaMetricRows.get(0);
                        Number val = getNumberValue(metricRow, "jtaTransactions.active");
                        m_serverInfo.setActiveTransactions(val.longValue());
                        val = getNumberValue(metricRow, "jtaTransactionCommit.throughput");
                        m_serverInfo.setTransactionsCommittedPerMinute(val.doubleValue());
                        val = getNumberValue(metricRow, "jtaTransactionRollback.throughput");
                        m_serverInfo.setTransactionsRolledBackPerMinute(val.doubleValue());
                    }

                    if (serverJmsServerMetricRows != null && serverJmsServerMetricRows.size() == 1)
                    {
                        Map<String, Object> metricRow = serverJmsServerMetricRows.get(0);
                        Number val = getNumberValue(metricRow, "messagesPending.active");
                        m_serverInfo.setPendingMessages(val.longValue());
                        val = getNumberValue(metricRow, "messagesStored.active");
                        m_serverInfo.setCurrentMessages(val.longValue());
                    }

                    if (jmsMetricRows != null && jmsMetricRows.size() == 1)
                    {
                        Map<String, Object> metricRow = jmsMetricRows.get(0);
                        Number val = getNumberValue(metricRow, "servers.active");
                        m_serverInfo.setJmsServers(val.longValue());
                    }
                    
                    if (serverHealthMetricRows != null && serverHealthMetricRows.size() == 1)
                    {
                        Map<String, Object> metricRow = serverHealthMetricRows.get(0);
                        String healthStrRaw = (String)metricRow.get("healthState.value");
                        if (healthStrRaw != null)
                        {
                            // The raw health value is used as a bundle key. A value missing from
                            // the bundle throws MissingResourceException, which nothing here
                            // catches.
                            String healthStr = emasBundle.getString(healthStrRaw);
                            m_serverInfo.setHealth(healthStr);                
                        }
                    }
                }
            }

            // Applied for down servers as well; a down server gets state text but no performance
            // fields.
            if (serverMetricRows != null && serverMetricRows.size() == 1)
            {
                Map<String, Object> metricRow = serverMetricRows.get(0);
                if (isRepolessMode)
                {
                    // Only the repository-less server query includes startTime.value, so the
                    // up-since date comes from here only in that mode.
                    Number upSinceVal = (Number)metricRow.get("startTime.value");
                    if (upSinceVal != null)
                    {
                        long longVal = upSinceVal.longValue();
                        // The value is taken as milliseconds since the epoch, which is what the
                        // Date(long) constructor expects.
                        m_serverInfo.setUpSince(new Date(longVal));
                    }
                }
                String stateVal = null;
                // Cast to Number, so a non-numeric value throws ClassCastException, which nothing
                // in this method catches.
                Number val = (Number)metricRow.get("state.value");
                if (val != null)
                {
                    // intValue truncates, so 2.9 selects index 2; negative values and values at or
                    // past the array length skip the lookup.
                    int intVal = val.intValue();
                    // Out-of-range state codes are ignored, which leaves the status text null for
                    // setHealthAndState to fill in repository-less mode.
                    if (intVal >= 0 && intVal < WLSUtils.s_serverStates.length)
                    {
                        // The array entry is a bundle key, and its localized text becomes the
                        // status.
                        stateVal = emasBundle.getString(WLSUtils.s_serverStates[intVal]);
                        m_serverInfo.setStatusText(stateVal);
                    }
                }
            }
        }

        if (isRepolessMode)
        {
            // A missing MBean connection aborts the page with EMSystemException. A console lookup
            // failure after this point is logged and leaves the console text unset.
            MBeanServerConnection conn = getMasConn();
            if (conn == null)
            {
                throw new EMSystemException(MessageType.ERROR,
                                            new LocalizedMessage("Failed to get WebLogic Server MBean connection"),
                                            null);
            }

            try
            {
                // Example: display name ms1 gives "com.bea:Name=ms1,Type=Server".
                String serverBeanName =
                    "com.bea:Name=" + serverDisplayName + ",Type=Server";
                ObjectName serverBean =
                    JMXUtil.createObjectName(serverBeanName);
                // An empty or null URL clears the console text; a thrown EMSystemException leaves
                // it at its earlier value.
                String wlConsoleUrl =
                    WLSConsoleIntegration.getServerHomeURL(conn, serverBean, serverDisplayName);
                if (SDKUtil.isEmpty(wlConsoleUrl))
                {
                    m_wlConsoleText = null;
                }
                else
                {
                    String anchor =
                        WLSConsoleIntegration.getWebLogicConsoleAnchor(wlConsoleUrl);
                    // The anchor fills placeholder {0} of SERVER_CONFIG_TEXT.
                    m_wlConsoleText = 
                        MessageFormat.format(asBundle.getString("SERVER_CONFIG_TEXT"), anchor);
                }
            }
            catch (EMSystemException e)
            {
                if (s_log.isFinerEnabled())
                {
                    s_log.finer("Error getting WebLogic Console URL for Server home page for target: " +
                        serverTargetName, e);
                }
            }
            // Runs even after a failed console lookup, and even when the metric block was skipped,
            // so health and status can still come from the MBean.
            setHealthAndState(conn, m_serverInfo);
        }
        else
        {
            String wlConsoleUrl = null;
            String fmwControlUrl = null;
            try
            {
                // The URL list is read by position: the first entry is the WebLogic Console URL
                // and the optional second is the Fusion Middleware Control URL. Only the latter is
                // URL-encoded here.
                ArrayList<String> urlList =
                    ASTool.getUrlsNew(serverTargetName,
                                      "weblogic_j2eeserver");
                // A null or empty list leaves both URLs null, and the console text is not set.
                if (!SDKUtil.isEmpty(urlList))
                {
                    // Position 0 is read as the console URL; no URL is checked for content here.
                    wlConsoleUrl = urlList.get(0);
                    if (urlList.size() > 1)
                    {
                        fmwControlUrl = urlList.get(1);
                        if (!SDKUtil.isEmpty(fmwControlUrl))
                            fmwControlUrl =
                                    EMEncodeUtil.encodeURL(fmwControlUrl);
                    }
                }
            }
            catch (Exception e)
            {
                if (s_log.isFinestEnabled())
                {
                    s_log.finest("Error getting WebLogic Console and Fusion Middleware Control URLs for Server home page for target: " +
                        serverTargetName, e);
                }
            }
            if (!SDKUtil.isEmpty(wlConsoleUrl))
            {
                String wlConsoleAnchor =
                    WLSConsoleIntegration.getWebLogicConsoleAnchor(wlConsoleUrl);
                // Both links are shown only when both URLs are present. Otherwise the text links
                // just the console, and with no console URL it stays null.
                if (!SDKUtil.isEmpty(fmwControlUrl))
                {
                    String fmwControlAnchor =
                        WLSConsoleIntegration.getFusionMiddlewareControlAnchor(fmwControlUrl);
                    // The Fusion Middleware Control anchor fills {0} and the console anchor fills
                    // {1} of SERVER_CONFIG_TEXT_REPOS_MODE.
                    m_wlConsoleText =
                            MessageFormat.format(asBundle.getString("SERVER_CONFIG_TEXT_REPOS_MODE"), 
                                                 fmwControlAnchor, wlConsoleAnchor);
                }
                else
                {
                    m_wlConsoleText =
                            MessageFormat.format(asBundle.getString("SERVER_CONFIG_TEXT"), wlConsoleAnchor);
                }
            }
        }
    }

    /**
     * Sets the cluster from the first weblogic_cluster composite found. With none, or on a lookup
     * error, the cluster fields stay unset.
     */
    static void setClusterName(String serverTargetName,
                               WLServerInfo serverInfo)
    {
        try
        {
            // A null collection is handled the same as an empty one: nothing is set.
            Collection<TargetInstance> comps =
                TargetManager.getInstance().getComposites(serverTargetName, "weblogic_j2eeserver");

            if (comps != null)
            {
                for (TargetInstance inst : comps)
                {
                    // Matches the type string exactly; composites of any other type are passed
                    // over.
                    if ("weblogic_cluster".equals(inst.getType()))
                    {
                        String clusterTargetName = inst.getName();
                        String clusterDisplayName =
                            WLSUtils.extractDisplayName(clusterTargetName);

                        serverInfo.setClusterTargetName(clusterTargetName);
                        serverInfo.setCluster(clusterDisplayName);
                        // Stops at the first match, so with several cluster composites the
                        // collection's iteration order decides which one is shown.
                        break;
                    }
                }
            }
        }
        catch (TargetException e)
        {
            if (s_log.isFinerEnabled())
            {
                s_log.finer("Error getting weblogic_j2eeserver TargetInstance for target: " + 
                    serverTargetName, e);
            }
        }
    }

    /**
     * Reads HealthState and StateVal from the ServerRuntime MBean, named by the display name for
     * both Name and Location. Health is read through reflection by calling getState on the
     * returned object. It writes to m_serverInfo rather than the serverInfo argument; the only
     * caller passes the same object.
     */
    private void setHealthAndState(MBeanServerConnection conn,
                                   WLServerInfo serverInfo)
    {
        String healthStr = null;

        ResourceBundle emasBundle =
            ResourceBundle.getBundle(EMASMsg.class.getName(),
                                     NLSUtil.getClientLocale());

        String serverDisplayName = serverInfo.getDisplayName();
        // Example: display name ms1 gives "com.bea:Name=ms1,Location=ms1,Type=ServerRuntime".
        String serverRuntimeBeanName =
            "com.bea:Name=" + serverDisplayName + ",Location=" + serverDisplayName +
            ",Type=ServerRuntime";

        // Starts at 0, which is also the fallback when StateVal is missing or the read fails.
        Integer stateInt = 0;
 
        try
        {
            ObjectName runtimeBean =
                JMXUtil.createObjectName(serverRuntimeBeanName);
            // Both attributes are fetched in one call, so one failure loses health and state
            // together.
            String attrs[] = { "HealthState", "StateVal" };

            Map<String, Object> vals =
                JMXUtil.getAttributeValues(conn, runtimeBean, attrs);

            Object healthStateObj = vals.get("HealthState");
            if (healthStateObj != null)
            {
                // Reflection leaves the health object's class unreferenced; a missing getState or
                // a non-Integer result throws into the catch below, with health unset and stateInt
                // at 0.
                Method getStateMethod =
                    healthStateObj.getClass().getMethod("getState");
                Integer healthState =
                    (Integer)getStateMethod.invoke(healthStateObj);
                // Health codes outside s_healthStates leave the health unset rather than failing.
                if (healthState != null &&
                    healthState >= 0 &&
                    healthState < WLSUtils.s_healthStates.length)
                {
                    healthStr =
                            emasBundle.getString(WLSUtils.s_healthStates[healthState]);
                    serverInfo.setHealth(healthStr);
                }
            }

            // A non-Integer StateVal throws ClassCastException, which the catch below logs.
            stateInt = (Integer)vals.get("StateVal");
            if (stateInt == null)
                stateInt = 0;
        }
        catch (Exception e)
        {
            if (s_log.isFinerEnabled())
            {
                s_log.finer("Error getting server Health from mbean: " + serverRuntimeBeanName,
                    e);
            }
        }

        // Status text is filled from StateVal only when the metric query left it null, so a state
        // read from the "server" metric takes precedence. If the MBean read failed, stateInt stays
        // 0 and the first s_serverStates entry is shown.
        if (serverInfo.getStatusText() == null &&
            (stateInt >= 0 && stateInt < WLSUtils.s_serverStates.length))
        {
            String stateVal =
                emasBundle.getString(WLSUtils.s_serverStates[stateInt]);
            m_serverInfo.setStatusText(stateVal);
        }
    }

    /**
     * Returns the direct children of parentDatakey in the default context that are targets of
     * targetType. The result is a new set.
     */
    static Set<String> childrenOfType(final Graph<String> graph,
                                      final String parentDatakey,
                                      final String targetType)
    {
        // Direct children only, in the default context; the graph's own set is passed to ofType,
        // which builds a new one.
        Set<String> kidDatakeys =
            graph.getChildNodes(parentDatakey, "default-context");

        return ofType(kidDatakeys, targetType);
    }

    /**
     * Mirror of childrenOfType for direct parents in the default context, filtered to datakeys of
     * targets of targetType.
     */
    static Set<String> parentsOfType(final Graph<String> graph,
                                     final String childDatakey,
                                     final String targetType)
    {
        Set<String> kidDatakeys =
            graph.getParentNodes(childDatakey, "default-context");

        return ofType(kidDatakeys, targetType);
    }

    /**
     * Keeps only TARGET datakeys whose target type equals targetType. Keys whose type cannot be
     * extracted are skipped silently. The input set is not changed.
     */
    private static Set<String> ofType(Set<String> masterSet,
                                      String targetType)
    {
        // A new set is built, so callers may change the result without touching the graph's sets.
        Set<String> answer = new HashSet<String>();

        for (String datakey : masterSet)
        {
            String tgtType = null;
            // Non-TARGET datakeys are dropped before the type is extracted.
            String datakeyType =
                TargetControlsStandards.extractDatakeyType(datakey);
            if ("TARGET".equals(datakeyType))
            {
                try
                {
                    // Exact, case-sensitive comparison with the requested target type.
                    tgtType =
                            TargetControlsStandards.extractTargetType(datakey);
                    if (tgtType.equals(targetType))
                    {
                        answer.add(datakey);
                    }
                }
                catch (IllegalArgumentException e)
                {
                    //do nothing
                }
            }
        }

        return answer;
    }

    /**
     * Null when initializeData has not run or returned early for a missing target name.
     */
    public WLServerInfo getServerInfo()
    {
        return m_serverInfo;
    }

    /**
     * Null when no console URL was found, or when the repository-less lookup failed on the first
     * call.
     */
    public String getWebLogicConsoleText()
    {
        return m_wlConsoleText;
    }

    /**
     * Repository-less mode gets a shorter chart, presumably because it charts only
     * server_overview; the heights are in the units the page uses.
     */
    public int getChartHeight()
    {
        if (EMServletUtil.isEMRepositoryless())
        {
            return 310;
        }
        else
        {
            return 450;
        }
    }
    
    /**
     * Repository-less mode charts the combined server_overview metric; repository mode charts
     * server_servlet_jsp.
     */
    public String getChartMetricName()
    {
        if (EMServletUtil.isEMRepositoryless())
            return "server_overview";
        else
            return "server_servlet_jsp";
    }
    
    /**
     * Exposed as a map so page expressions can look up a metric name as a key and get true when
     * its collection is disabled. Names never loaded read as enabled.
     */
    public Object getIsMetricDisabled()
    {
        // A new map object each call; every get reads the live enabled map, so later map changes
        // show through.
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
        // A non-String key throws ClassCastException; a null key is missing from the map, reads as
        // enabled and so returns false.
        return !isMetricEnabled((String)key);
    }
    
    /**
     * Turns on collection of the named metric for this server in the repository. Errors propagate
     * to the caller. The page model is not refreshed here.
     */
    public void enableMetricCollection(String CollectionName)
                throws Exception
    {
        // Uses this model's target name and connection; the target type is fixed as
        // weblogic_j2eeserver.
        String tgtName   = getTargetName();
        Connection conn  = getConnection();
        List<String> collNameList = 
                Collections.singletonList(CollectionName);
        // The name is wrapped in a one-element immutable list for the list-based API.
        MetricManager.modifyCollectionStatus(conn, tgtName,
                                             "weblogic_j2eeserver",
                                             collNameList,
                                             true, true);
    }

    /**
     * Column lists built with singletonList are immutable; the ArrayList ones are shared and must
     * not be changed by callers.
     */
    static
    {
        // Four jvm columns, matching the list's initial capacity; initializeData reads all four
        // from the jvm row.
        s_jvmColNames.add("cpuUsage.percentage");
        s_jvmColNames.add("heapUsed.value");
        s_jvmColNames.add("jdkVendor.value");
        s_jvmColNames.add("jdkVersion.value");

        // Two columns: startTime.value feeds the up-since date and state.value feeds the status
        // text.
        s_serverColNamesRepolessMode = new ArrayList<String>(2);
        s_serverColNamesRepolessMode.add("startTime.value");
        s_serverColNamesRepolessMode.add("state.value");

        // Immutable one-element lists back server, health, module and jms; adding to them throws
        // UnsupportedOperationException.
        s_serverColNamesReposMode =
                Collections.singletonList("state.value");

        s_serverHealthColNames =
                Collections.singletonList("healthState.value");

        s_serverModuleColNames =
                Collections.singletonList("session.active");

        // Each per-area list below matches, name for name, the columns its block in initializeData
        // reads, so adding a column there needs a matching setter call.
        s_serverServletJspColNames = new ArrayList<String>(2);
        s_serverServletJspColNames.add("service.time");
        s_serverServletJspColNames.add("service.throughput");

        s_serverEjbPoolColNames = new ArrayList<String>(3);
        s_serverEjbPoolColNames.add("ejbPoolUsed.active");
        s_serverEjbPoolColNames.add("ejbPoolAccess.throughput");
        s_serverEjbPoolColNames.add("ejbPoolAccessSuccess.percentage");

        s_serverEjbTransactionColNames = new ArrayList<String>(4);
        s_serverEjbTransactionColNames.add("ejbTransactionCommit.throughput");
        s_serverEjbTransactionColNames.add("ejbTransactionTimeout.throughput");
        s_serverEjbTransactionColNames.add("ejbTransactionRollback.throughput");
        s_serverEjbTransactionColNames.add("ejbTransactionCommit.percentage");

        s_serverWorkManagerColNames = new ArrayList<String>(2);
        s_serverWorkManagerColNames.add("wmProcessed.throughput");
        s_serverWorkManagerColNames.add("wmPending.active");

        s_serverDatasourceColNames = new ArrayList<String>(2);
        s_serverDatasourceColNames.add("connectionInUse.active");
        s_serverDatasourceColNames.add("connectionCreated.throughput");

        s_jtaColNames = new ArrayList<String>(3);
        s_jtaColNames.add("jtaTransactions.active");
        s_jtaColNames.add("jtaTransactionCommit.throughput");
        s_jtaColNames.add("jtaTransactionRollback.throughput");

        s_serverJmsServerColNames = new ArrayList<String>(2);
        s_serverJmsServerColNames.add("messagesPending.active");
        s_serverJmsServerColNames.add("messagesStored.active");

        s_jmsColNames = Collections.singletonList("servers.active");

        // These twenty columns are the union of the repository-mode per-area lists, read from a
        // single server_overview row in repository-less mode.
        s_serverOverviewColNames = new ArrayList<String>(20);
        s_serverOverviewColNames.add("session.active");
        s_serverOverviewColNames.add("service.time");
        s_serverOverviewColNames.add("service.throughput");
        s_serverOverviewColNames.add("ejbPoolUsed.active");
        s_serverOverviewColNames.add("ejbPoolAccess.throughput");
        s_serverOverviewColNames.add("ejbPoolAccessSuccess.percentage");
        s_serverOverviewColNames.add("ejbTransactionCommit.throughput");
        s_serverOverviewColNames.add("ejbTransactionTimeout.throughput");
        s_serverOverviewColNames.add("ejbTransactionRollback.throughput");
        s_serverOverviewColNames.add("ejbTransactionCommit.percentage");
        s_serverOverviewColNames.add("connectionInUse.active");
        s_serverOverviewColNames.add("connectionCreated.throughput");
        s_serverOverviewColNames.add("jtaTransactions.active");
        s_serverOverviewColNames.add("jtaTransactionCommit.throughput");
        s_serverOverviewColNames.add("jtaTransactionRollback.throughput");
        s_serverOverviewColNames.add("wmProcessed.throughput");
        s_serverOverviewColNames.add("wmPending.active");
        s_serverOverviewColNames.add("servers.active");
        s_serverOverviewColNames.add("messagesPending.active");
        s_serverOverviewColNames.add("messagesStored.active");

        // Three columns shared with other page code in the package; this class fills the list but
        // does not query it.
        s_appOverviewColNames = new ArrayList<String>(3);
        s_appOverviewColNames.add("session.active");
        s_appOverviewColNames.add("service.time");
        s_appOverviewColNames.add("ejbPoolAccess.throughput");
    }
}
