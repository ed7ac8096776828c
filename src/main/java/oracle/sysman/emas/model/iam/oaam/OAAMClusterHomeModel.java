/*
 * Backs the home page of an OAAM cluster target. initializeData calls fetchDeploymentsData, which
 * first builds one OAAMDeploymentInfo per oracle_oaam member from target properties, associated
 * managed servers and repository metrics. It then parses the cluster's JDBCDataStore URL into
 * database host, port and SID, matches these against host and database targets with SQL, and
 * records one StoreInfo. The page reads the results through getters, and the DB setters ignore
 * their argument. Errors are logged rather than thrown, so fields keep whatever was filled before
 * a failure.
 */
package oracle.sysman.emas.model.iam.oaam;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.model.iam.common.FetchStoreInfo;
import oracle.sysman.emas.model.iam.common.StoreInfo;
import oracle.sysman.emas.rsc.iam.IAMMsg;

/*
 * OAAMClusterHomeModel class 
 * This class contains among other things, OAAMClusterHomeModel.BEAN_NAME and
 * getter/setter members
 */
public class OAAMClusterHomeModel extends EMASObject {
    /**
     * Key under which this bean is kept in the view scope.
     */
    public static final String BEAN_NAME = "viewScope.emas_model_iam_oaam_OAAMClusterHomeModel";
    private static final LoggerWrapper m_log = LoggerWrapper.getLogger(OAAMClusterHomeModel.class);
    private ResourceBundle m_bundle;
    private List<StoreInfo> dataIdentityStores;

    private final String LOCAL_HOST = "localhost";
    //attributes
    private List<OAAMDeploymentInfo> deployments;
    private String RESOURCE_USAGE_METRIC = "ResourceUsage";
    private String DATASOURCE_METRIC = "JDBCDataStore";
    private String LOGINS_METRIC = "Logins";
    /**
     * These three start as "n/a"; host and port are reset to the bundle's NA text when the
     * database lookup begins and end as the parsed or matched values.
     */
    private String dbHostName = "n/a";
    private String dbPort = "n/a";
    private String dbSID = "n/a";
    /**
     * Set only by the SID query in fetchDeploymentsData; the dbFound declared later inside that
     * method is a separate local and never changes this field.
     */
    private boolean dbFound = false;
    /**
     * True once the host query has matched at least one host target.
     */
    private boolean dbHostFound = false;
    /**
     * Column names requested from the ResourceUsage, Logins and JDBCDataStore metrics; the loops
     * below read the values back by these same keys.
     */
    private String[] RESOURCE_COLS = { "memoryPercentage.component", "cpu.component" };
    private String[] LOGIN_METRIC_COLS = { "Login_Total_delta", "Login_Success_delta", "Login_Failed_delta" };
    private String[] DATASOURCE_METRIC_COLS = { "JDBCURL" };

    /*
   * Constructor
   */
    public OAAMClusterHomeModel() {
        m_bundle = ResourceBundle.getBundle(IAMMsg.class.getName(), NLSUtil.getClientLocale());
    }

    /**
     * Loads everything after the base class initializes. An exception from fetchDeploymentsData is
     * only logged, so the page renders partial data, and deployments stays null if the member
     * lookup itself fails.
     */
    @Override
    public void initializeData() {
        super.initializeData();
        try {
            fetchDeploymentsData();
        } catch (Exception e) {
            m_log.error(e);

        }
    }

    /**
   * This method determines if Enterprise Manager Application runs in repository less mode
   * @return repository less mode status
   */
    public boolean isGridMode() {
        // True when the application is not running repository-less.
        return !EMServletUtil.isEMRepositoryless();
    }

    /*
     * Loads the OAAM member deployments and the database store info of this cluster.
     */
    private void fetchDeploymentsData() throws Exception {

        Collection<TargetInstance> instances =
            TargetManager.getInstance().getMembers(getTargetName(), getTargetType());
        deployments = new ArrayList<OAAMDeploymentInfo>();
        // Members of other types are skipped, so deployments holds only oracle_oaam members, in
        // the order getMembers returns them.
        for (Iterator iter = instances.iterator(); iter.hasNext();) {
            TargetInstance target = (TargetInstance)iter.next();

            String memberName = target.getName();
            String memberType = target.getType();
            String hostName = null;
            String port = null;
            if (memberType.equals("oracle_oaam")) {

                // The member is looked up again to read its display name and its ServerNames
                // property.
                TargetInstance memberInstance =
                    TargetManager.getInstance().getTargetInstance(memberName, memberType);
                OAAMDeploymentInfo deployment = new OAAMDeploymentInfo();
                deployment.setInstanceName(memberInstance.getDisplayName());
                deployment.setTargetName(memberInstance.getName());
                deployment.setTargetType(memberInstance.getType());
                // getProperty may return null here; the display name is then left null.
                String serverNames = memberInstance.getProperty("ServerNames");
                deployment.setServerDisplayName(serverNames == null ? null : serverNames.trim());

                // Each managed server overwrites server name, host and port, so with several
                // servers the last one wins. hostName and port are declared per member, so a
                // server whose URL doesn't parse keeps the previous server's values.
                Collection<TargetInstance> servers =
                    TargetManager.getInstance().getAssociatedTargets(memberName, memberType,
                                                                     "managedServer");
                if (servers != null) {
                    for (Iterator iter2 = servers.iterator(); iter2.hasNext();) {
                        TargetInstance serverInstance = (TargetInstance)iter2.next();
                        deployment.setServerName(serverInstance.getName());
                        String serviceURL = serverInstance.getProperty("serviceURL");
                        if (serviceURL != null) {
                            int hostIndex = serviceURL.indexOf("://") + 3;
                            if (hostIndex > 3) {
                                int portIndex = serviceURL.indexOf(":", hostIndex) + 1;
                                if (portIndex > hostIndex) {
                                    hostName = serviceURL.substring(hostIndex, portIndex - 1);
                                    int jndiIndex = serviceURL.indexOf("jndi", portIndex + 1);

                                    if (jndiIndex > portIndex)
                                        port = serviceURL.substring(portIndex, jndiIndex - 1);
                                }
                            }
                            deployment.setHost(hostName);
                            deployment.setPort(port);
                        }
                    }
                }

                // Float deltas are truncated to int, e.g. 12.9 becomes 12; with several rows only
                // the last row's values remain.
                List<Map<String, Object>> loginMets =
                    MetricUtil.getMetrics(new EMASObjectImpl(deployment.getTargetType(),
                                                             deployment.getTargetName()), LOGINS_METRIC,
                                          LOGIN_METRIC_COLS, MetricUtil.Duration.CURRENT_REPO_MAS);
                if (loginMets != null && !loginMets.isEmpty()) {
                    for (int i = 0; i < loginMets.size(); i++) {

                        Map<String, Object> thisMap = loginMets.get(i);
                        Float loginMetric = (Float)thisMap.get("Login_Total_delta");
                        deployment.setLoginTotal((loginMetric.intValue()));
                        loginMetric = (Float)thisMap.get("Login_Success_delta");
                        deployment.setLoginSuccess((loginMetric.intValue()));
                        loginMetric = (Float)thisMap.get("Login_Failed_delta");
                        deployment.setLoginFailed((loginMetric.intValue()));
                    }
                }

                MetricTargetDetail mtd =
                    new MetricTargetDetail(deployment.getTargetName(), deployment.getTargetType());
                // Status is set only when the response map has an entry for this member; otherwise
                // it keeps the int default 0.
                Map<MetricTargetDetail, Integer> responseMap = MetricUtil.getResponseMetrics(Collections.singletonList(mtd));
                if (responseMap.get(mtd) != null) {
                    deployment.setStatus(responseMap.get(mtd));
                }

                // CPU and memory are stored as the returned Floats, the last row winning; they
                // stay null when the metric has no rows.
                List<Map<String, Object>> resUsage =
                    MetricUtil.getMetrics(new EMASObjectImpl(deployment.getTargetType(),
                                                             deployment.getTargetName()), RESOURCE_USAGE_METRIC,
                                          RESOURCE_COLS, MetricUtil.Duration.CURRENT_REPO_MAS);
                if (resUsage != null && !resUsage.isEmpty()) {
                    for (int i = 0; i < resUsage.size(); i++) {
                        deployment.setCpuUsage((Float)resUsage.get(i).get("cpu.component"));
                        deployment.setMemoryUsage((Float)resUsage.get(i).get("memoryPercentage.component"));
                    }
                }

                deployments.add(deployment);
            }
        }

        //Code to get database  info
        TargetInstance instance = null;
        String host = "";
        boolean targetFound = false;

        //for the security datastore table
        dataIdentityStores = new ArrayList<StoreInfo>();
        // Reset so that a missing or empty JDBCDataStore metric leaves host and port as the NA
        // text; dbSID is not reset here and keeps its earlier value.
        dbHostName = m_bundle.getString("NA");
        dbPort = m_bundle.getString("NA");
        OracleConnection conn = (OracleConnection)getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            List<Map<String, Object>> dataSource =
                MetricUtil.getMetrics(new EMASObjectImpl(getTargetType(), getTargetName()), DATASOURCE_METRIC,
                                      DATASOURCE_METRIC_COLS, MetricUtil.Duration.CURRENT_REPO_MAS);
            // Everything below, including the StoreInfo, happens only when the cluster reports a
            // JDBCDataStore value; otherwise dataIdentityStores stays empty.
            if (dataSource != null && !dataSource.isEmpty()) {
                for (int i = 0; i < dataSource.size(); i++) {
                    String value =
                        getMetricValueAsString(dataSource.get(i), DATASOURCE_METRIC_COLS[0], false);
                    // The URL is split at "@". x@dbhost:1521:ORCL gives host dbhost, port 1521 and
                    // SID ORCL, while x@dbhost:1521/orcl takes the else branch and gives port 1521
                    // and SID orcl. With several rows only the last is kept.
                    String vals[] = value.split("@");
                    String val1[] = vals[1].split(":");
                    //get host name and port
                    dbHostName = val1[0];
                    if (val1.length == 3) {
                        dbSID = val1[2];
                        dbPort = val1[1];
                    } else {
                        vals = val1[1].split("/");
                        dbPort = vals[0];
                        dbSID = vals[1];
                    }
                }

                ps = null;
                ps =
conn.prepareStatement("select target_name from mgmt_targets where target_type=" +
"'host' and target_name like ?");
                // Substring match on the parsed host name. Each matching host target replaces
                // dbHostName, so the last row returned wins, and the parsed text stays when
                // nothing matches.
                ps.setString(1, "%" + dbHostName + "%");
                rs = ps.executeQuery();
                while (rs != null && rs.next()) {
                    dbHostName = rs.getString("target_name");
                    dbHostFound = true;
                }
                rs.close();
                ps.close();

                // If several databases match the SID pattern, the last row returned is kept.
                ps =
conn.prepareStatement("select target_name from mgmt_targets where" +
" target_guid in (select target_guid from mgmt_target_properties where target_guid in "
+
"(select target_guid from mgmt_targets where target_type=" +
"'oracle_database') and property_name=" +
"'SID' and property_value like ?)");
                // Matches database targets whose SID property contains the parsed SID. On a match,
                // dbSID changes from a SID to that database's target name, which the target lookup
                // below relies on.
                ps.setString(1, "%" + dbSID + "%");
                rs = ps.executeQuery();
                while (rs != null && rs.next()) {
                    dbSID = rs.getString("target_name");
                    dbFound = true;
                }
                rs.close();
                ps.close();

                instance = TargetManager.getInstance().getTargetInstance(getTargetName(), getTargetType());
                TargetInstance instance1 = null;
                boolean dbFound = true;
                // Only an exception from getTargetInstance marks the database as absent; this
                // local flag picks which StoreInfo is built.
                try {
                    instance1 =
                        TargetManager.getInstance().getTargetInstance(dbSID, "oracle_database");
                } catch (Exception e) {
                    dbFound = false;
                }
                StoreInfo dbStoreInfo = new StoreInfo();
                if (!dbFound) { //if the database target for this cluster does not exist, just show the database info we have got

                    // Filled from the values gathered above; hostTarget records whether the host
                    // name matched a host target.
                    dbStoreInfo.setHost(dbHostName);
                    dbStoreInfo.setHostTarget(dbHostFound);
                    dbStoreInfo.setPort(dbPort);
                    dbStoreInfo.setType("oracle_database");
                    dbStoreInfo.setDisplayType(TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_database"));
                    dbStoreInfo.setName(dbSID);
                    dataIdentityStores.add(dbStoreInfo);

                } else {
                    dbStoreInfo =
                            FetchStoreInfo.dbSysAdd(dbSID, getTargetName(), getTargetType(), conn);
                    dataIdentityStores.add(dbStoreInfo);
                }
            }


        } catch (Exception e) {
            // A parse or query failure lands here. The error is logged, dataIdentityStores keeps
            // whatever was added before, and the DB fields keep their latest values.
            m_log.error("Cannot obtain DB info for OAAM cluster " + getTargetName() + ": ", e);
        } finally {
            // Each close has its own try, so a failure closing rs still lets ps be closed.
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception e) {
                m_log.error(e);
            }
            try {
                if (ps != null)
                    ps.close();
            } catch (Exception e) {
                m_log.error(e);
            }
        }
    }

    /**
     * Strings are returned as they are. A Float below zero becomes "0"; with intVal it is rounded
     * (2.5 gives "3"); otherwise it is formatted in the client locale with at most two decimals,
     * e.g. 1234.567 as "1,234.57" in an English locale. A null or empty map, a null name, a
     * missing key or any other value type gives null.
     */
    private String getMetricValueAsString(Map<String, Object> mets, String metricName, boolean intVal) {
        if (mets == null || mets.isEmpty() || metricName == null)
            return null;
        Object value = mets.get(metricName);
        if (value instanceof String)
            return (String)value;
        if (value instanceof Float) {
            Float f = (Float)value;
            if (f < 0)
                return "0";
            if (intVal)
                return Integer.toString(Math.round(f));
            NumberFormat numForm = NumberFormat.getNumberInstance(NLSUtil.getClientLocale());
            numForm.setMaximumFractionDigits(2);
            return numForm.format(f);
        }
        return null;
    }

    /**
     * Minimal EMASObject carrying only a target type and name, so MetricUtil.getMetrics can be
     * called for a member target as well as for this cluster.
     */
    private class EMASObjectImpl extends EMASObject {

        public EMASObjectImpl(String type, String tgt) {
            setTargetType(type);
            setTargetName(tgt);
        }
    }

    //getters and setters for fields found in Dashboard TAB
    public void setDeployments(List<OAAMDeploymentInfo> deployments) {
        this.deployments = deployments;
    }

    public List<OAAMDeploymentInfo> getDeployments() {
        return deployments;
    }

    public String getDBHost() {
        return dbHostName;
    }

    /**
     * Ignores its argument; the DB values come only from fetchDeploymentsData.
     */
    public void setDBHost(String s) {
    }

    public String getDBPort() {
        return dbPort;
    }

    /**
     * Ignores its argument, like setDBHost.
     */
    public void setDBPort(String s) {
    }

    public String getDBSid() {
        return dbSID;
    }

    public void setDBSid(String s) {
    }

    /**
     * Stays false when there was no metric URL or the host query found no match.
     */
    public boolean getDBHostFound() {
        return dbHostFound;
    }

    public boolean getDBFound() {
        return dbFound;
    }

    public List<StoreInfo> getDataIdentityStores() {
        return dataIdentityStores;
    }

}
