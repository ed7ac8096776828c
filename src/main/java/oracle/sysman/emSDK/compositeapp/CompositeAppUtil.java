/*
 * Reads the member targets and associated services of a named system from the repository, and
 * turns the members into chart descriptors that pair a target with a metric and column.
 * getServices and getMembers serve lists from a static cache map keyed by name, type and a suffix.
 * They reload through a SQL query or the em_groups_ui.get_system_def call when the entry is
 * missing, empty or older than a minute. getMetricsToDisplay fetches members and passes them to
 * getMetrics, which asks getTypeMetrics for a pair of metric maps per member and merges at most
 * two pairs. The cache, its load time and the region counter are static, so every instance and
 * caller shares them.
 */
package oracle.sysman.emSDK.compositeapp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class CompositeAppUtil {

    private static final String getSystemDef = "begin em_groups_ui.get_system_def(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

    private static final String getServicesForSystem = "begin em_aggsvc_ui.get_services_for_system(?,?,?); end;";

    /**
     * Finds targets associated with the named system, which is bound as destination; the source
     * side gives each service's name, type, display names, GUID and timezone, limited to
     * created_by=3 rows of assoc_type 'provided_by'.
     */
    private static final String get_associated_service = "select tgt2.target_name,tgt2.target_type,tgt2.display_name,tgt2.target_guid,tgt2.type_display_name,tgt2.timezone_region  from  mgmt_assoc_instances,mgmt_targets tgt1, mgmt_targets tgt2 where dest_me_guid = tgt1.target_guid and  tgt1.target_name=? and tgt1.target_type=? and source_me_guid=tgt2.target_guid and created_by=3 and assoc_type='provided_by'";

    public static final String SERVER_PERFORMANCE = "SERVER_PERFORMANCE";

    public static final String APPLICATION_PERFORMANCE = "APPLICATION_PERFORMANCE";

    public static final String HOST_PERFORMANCE = "HOST_PERFORMANCE";

    public static final String TARGET_NAME = "target_name";

    public static final String TARGET_TYPE = "target_type";

    public static final String METRIC_NAME = "metric_name";

    public static final String METRIC_COLUMN = "metric_column";

    public static final String TITLE = "title";

    /**
     * Shared by all instances; getMetricsToDisplay without a metric type advances it through 1, 2,
     * 0 and so on.
     */
    private static int regionNumber = 0;

    /**
     * One map holds both service and member lists; each reload replaces the whole map, so at most
     * one key survives a reload.
     */
    private static HashMap<String, ArrayList<Target>> CompositeAppMap = null;

    /**
     * A single timestamp for the whole cache, so a reload of any key restarts the one-minute
     * window for every key.
     */
    private static long loadTime = 0;

    private static final long oneMinute = 60 * 1000;

    private static final Logger m_log = Logger.getLogger(CompositeAppUtil.class);

    public CompositeAppUtil() {

        init();
    }

    private void init() {

    }

    /**
     * Key format system_name:system_type
     * @param systemName String 
     * @param systemType String
     */
    private static String getMapKey(String systemName, String systemType) {

        // For example, name "sys1" and type "generic_system" give "sys1:generic_system".
        return systemName + ":" + systemType;
    }

    public static synchronized ArrayList<Target> getServices(Connection conn, String systemName, String systemType)
            throws EMSystemException {

        m_log.finer("Inside getServices()");

        // The "_service" suffix keeps this entry apart from the "_system" member entry for the
        // same system.
        String key = getMapKey(systemName, systemType) + "_service";
        ArrayList<Target> services = null;

        if (CompositeAppMap != null) {

            services = CompositeAppMap.get(key);
        }
        else {

            CompositeAppMap = new HashMap<String, ArrayList<Target>>();
        }

        // Reloads on a miss, on an empty list, or when more than 60000 ms have passed since the
        // last load; for example, loading at t and calling at t+61000 reloads.
        if (services == null || services.size() == 0 || System.currentTimeMillis() - loadTime > oneMinute) {

            // The fresh map drops every other cached key, so only the entry loaded here remains.
            CompositeAppMap = new HashMap<String, ArrayList<Target>>();
            services = getServicesFromDB(conn, systemName, systemType);

            loadTime = System.currentTimeMillis();
            CompositeAppMap.put(key, services);
        }

        m_log.finer("End of getServices()");
        return services;
    }

    private static ArrayList<Target> getServicesFromDB(Connection conn, String systemName, String systemType)
            throws EMSystemException {

        m_log.finer("Inside getServicesFromDB()");
        ArrayList<Target> services = new ArrayList<Target>();

        PreparedStatement stmt = null;
        ResultSet result = null;
        int i = 0;

        String query = getServicesForSystem;
        try {

            stmt = conn.prepareStatement(get_associated_service);
            stmt.clearParameters();

            stmt.setString(++i, systemName);
            stmt.setString(++i, systemType);

            result = stmt.executeQuery();

            // Each row becomes one Target; no rows gives an empty list, which getServices treats
            // as stale and reloads on the next call.
            while (result.next()) {

                Target newService = new Target();
                newService.setName(result.getString(TARGET_NAME));
                newService.setDisplayName(result.getString("display_name"));
                newService.setTypeDisplayName(result.getString("type_display_name"));
                newService.setType(result.getString(TARGET_TYPE));
                newService.setGuid(result.getString("target_guid"));
                newService.setTimezone(result.getString("timezone_region"));

                services.add(newService);
            }
        }
        catch (SQLException ex) {

            // Any SQL failure is logged and rethrown as EMSystemException with the driver message
            // as detail, so callers never see a partial list.
            m_log.severe("Error while Getting Services from DB error Message= " + ex.getMessage(), new Object[] {});
            EMSystemException se = new EMSystemException(MessageType.ERROR,
                    new LocalizedMessage("Could not initialize Connection."),
                    new LocalizedMessage(ex.getMessage()), ex);
            throw se;
        }
        finally {
            // Runs on success and failure, closing the result set before its statement.
            JDBCUtil.close(result);
            JDBCUtil.close(stmt);
        }

        m_log.finest("End of getServicesFromDB()");
        return services;
    }

    public static synchronized ArrayList<Target> getMembers(Connection conn, String systemName, String systemType)
            throws EMSystemException {

        m_log.finest("Inside getmembers()");

        String key = getMapKey(systemName, systemType) + "_system";
        ArrayList<Target> members = null;

        if (CompositeAppMap != null) {

            members = CompositeAppMap.get(key);
        }
        else {

            CompositeAppMap = new HashMap<String, ArrayList<Target>>();
        }

        // Same rule as getServices: missing, empty or older than a minute forces a reload that
        // also clears all other keys.
        if (members == null || members.size() == 0 || System.currentTimeMillis() - loadTime > oneMinute) {

            CompositeAppMap = new HashMap<String, ArrayList<Target>>();
            members = getMembersFromDB(conn, systemName, systemType);

            loadTime = System.currentTimeMillis();
            CompositeAppMap.put(key, members);
        }

        m_log.finest("End of getmembers()");
        return members;
    }

    private static ArrayList<Target> getMembersFromDB(Connection conn, String systemName, String systemType)
            throws EMSystemException {

        m_log.finest("Inside getmembersFromDB()");
        ArrayList<Target> members = new ArrayList<Target>();

        OracleCallableStatement stmt = null;
        OracleCallableStatement stmt1 = null;

        OracleResultSet result = null;
        int i = 0;

        try {

            // Passed as the thirteenth parameter after the twelve bound or registered ones.
            int mode = 0;
            final String getSystemDef = "begin em_groups_ui.get_system_def(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";

            String query = getSystemDef;
            stmt = (OracleCallableStatement) conn.prepareCall(query);
            stmt.clearParameters();

            // system name and type in
            stmt.setString(++i, systemName);
            stmt.setString(++i, systemType);

            // one VARCHAR out parameter followed by nine cursor out parameters
            stmt.registerOutParameter(++i, java.sql.Types.VARCHAR);

            stmt.registerOutParameter(++i, OracleTypes.CURSOR);

            stmt.registerOutParameter(++i, OracleTypes.CURSOR);

            stmt.registerOutParameter(++i, OracleTypes.CURSOR);

            stmt.registerOutParameter(++i, OracleTypes.CURSOR);

            stmt.registerOutParameter(++i, OracleTypes.CURSOR);

            stmt.registerOutParameter(++i, OracleTypes.CURSOR);

            stmt.registerOutParameter(++i, OracleTypes.CURSOR);

            stmt.registerOutParameter(++i, OracleTypes.CURSOR);

            stmt.registerOutParameter(++i, OracleTypes.CURSOR);

            // Thirteenth placeholder: the mode input that follows the ten out parameters.
            stmt.setInt(++i, mode);

            stmt.execute();

            // Resets the index so the pre-increment below reads parameter 4, the first cursor; the
            // VARCHAR at 3 and cursors 5 to 12 are not read.
            i = 3;

            result = (OracleResultSet) stmt.getCursor(++i);//member targets

            while (result.next()) {

                Target newMemTarget = new Target();
                newMemTarget.setName(result.getString("target_name"));

                // A null or empty display name falls back to the target name, so every member has
                // a label.
                if (result.getString("display_name") != null && result.getString("display_name").length() > 0) {
                    newMemTarget.setDisplayName(result.getString("display_name"));
                }
                else {
                    newMemTarget.setDisplayName(result.getString("target_name"));
                }

                newMemTarget.setType(result.getString("target_type"));
                newMemTarget.setTypeDisplayName(result.getString("type_display_name"));
                newMemTarget.setTimezone(result.getString("timezone_region"));
                // The GUID comes back as RAW and is stored through its stringValue form, unlike
                // the services query, which reads it with getString.
                RAW targetGuidRaw = result.getRAW("target_guid");

                newMemTarget.setGuid(targetGuidRaw.stringValue());

                members.add(newMemTarget);

            }

        }
        catch (SQLException ex) {

            m_log.severe("Error while Getting Members from DB error Message= " + ex.getMessage(), new Object[] {});
            EMSystemException se = new EMSystemException(MessageType.ERROR,
                    new LocalizedMessage("Could not initialize Connection."),
                    new LocalizedMessage(ex.getMessage()), ex);
            throw se;
        }
        finally {
            JDBCUtil.close(result);
            JDBCUtil.close(stmt);
        }

        m_log.finest("End of getmembersFromDB()");
        return members;
    }

    /**
     * Accepts exactly the three performance constants; null or any other string gives false.
     */
    public boolean isValid(String metric_type) {

        if ("SERVER_PERFORMANCE".equals(metric_type))
            return true;
        if ("HOST_PERFORMANCE".equals(metric_type))
            return true;
        if ("APPLICATION_PERFORMANCE".equals(metric_type))
            return true;

        return false;
    }

    /**
     * Borrows a connection from the execution context; if that throws, the error is logged and
     * conn stays null.
     */
    public synchronized ArrayList<HashMap> getMetricsToDisplay(String target_name, String target_type,
            String metricType) {

        Connection conn = null;
        ArrayList<HashMap> metricsToDisplay = null;

        try {

            conn = EMExecutionContext.getExecutionContext().getConnection();

        }
        catch (SQLException sqe) {

            m_log.severe(sqe.getLocalizedMessage(), new Object[] {});
        }

        // With a null connection the overload below skips the lookup and returns an empty list.
        metricsToDisplay = getMetricsToDisplay(conn, target_name, target_type, metricType);

        JDBCUtil.close(conn);
        return metricsToDisplay;
    }

    /**
     * Never returns null: a null connection, an invalid metric type or no matching members all
     * give an empty list.
     */
    public synchronized ArrayList<HashMap> getMetricsToDisplay(Connection conn, String target_name, String target_type,
            String metricType) {

        ArrayList<HashMap> metricsToDisplay = null;

        if (conn != null) {

            // Members are loaded and cached before the metric type is checked, so an invalid type
            // still refreshes the cache.
            ArrayList<Target> members = getMembers(conn, target_name, target_type);

            if (isValid(metricType)) {

                metricsToDisplay = getMetrics(members, metricType);
            }
        }

        if (metricsToDisplay == null) {

            metricsToDisplay = new ArrayList<HashMap>();
        }

        return metricsToDisplay;

    }

    /**
     * Unlike the overload above, this one can return null when no member matches the chosen
     * region.
     */
    public synchronized ArrayList<HashMap> getMetricsToDisplay(Connection conn, String target_name, String target_type) {

        ArrayList<Target> Members = getMembers(conn, target_name, target_type);
        ArrayList<HashMap> metricsToDisplay = null;

        // rotate through the three metric regions on each call
        regionNumber = ++regionNumber % 3;

        // With regionNumber at 0 the calls give 1 (APPLICATION_PERFORMANCE), 2 (HOST_PERFORMANCE),
        // then 0 (SERVER_PERFORMANCE); the default branch cannot be reached because the value
        // stays in 0 to 2.
        switch (regionNumber) {
        case 0:
            metricsToDisplay = getMetrics(Members, SERVER_PERFORMANCE);
            break;
        case 1:
            metricsToDisplay = getMetrics(Members, APPLICATION_PERFORMANCE);
            break;
        case 2:
            metricsToDisplay = getMetrics(Members, HOST_PERFORMANCE);
            break;

        default:
            break;

        }

        return metricsToDisplay;
    }

    /**
     * Collects metric descriptor maps from the members in list order, keeping only the first two
     * members that yield a pair.
     */
    private ArrayList<HashMap> getMetrics(ArrayList<Target> Members, String metricsType) {

        ArrayList<HashMap> metrics = new ArrayList<HashMap>();

        if (Members != null) {

            for (Target tgt : Members) {

                ArrayList<HashMap> TargetMetrics;

                TargetMetrics = getTypeMetrics(tgt, metricsType);

                // getTypeMetrics returns null or exactly two maps, so this admits every member
                // that matched.
                if (TargetMetrics != null && TargetMetrics.size() > 1) {

                    // The first pair fills an empty list and the second is inserted at index 1;
                    // from size 4 on, nothing is added. For example, A gives [a1,a2] and B gives
                    // [b1,b2], so the result is [a1,b1,b2,a2].
                    switch (metrics.size()) {

                        case 0:
                            metrics.addAll(TargetMetrics);
                            break;

                        case 2:
                            metrics.addAll(1, TargetMetrics);
                            break;

                        default:

                            break;

                    }
                }//end of if
            }//end of for
        }//end of if
        // Returns null rather than an empty list when no member matched.
        if (metrics.size() > 0)
            return metrics;
        else
            return null;

    }

    /**
     * Returns two maps, each holding target name, target type, metric name, metric column and
     * title, or null when the type pair has no mapping.
     */
    private ArrayList<HashMap> getTypeMetrics(Target tgt, String metricsType) {

        String targetName = tgt.getName();
        String targetType = tgt.getType();
        String metric_name1 = null;
        String metric_name2 = null;
        String metric_column1 = null;
        String metric_column2 = null;
        String title = null;
        ArrayList<HashMap> metrics = null;

        // Pick the two metrics shown for this metric type and target type
        if (HOST_PERFORMANCE.equals(metricsType) && "host".equals(targetType)) {

            metric_name1 = "Load";
            metric_column1 = "cpuUtil";
            metric_name2 = "Load";
            metric_column2 = "memUsedPct";
            title = HOST_PERFORMANCE;

        }
        else if (APPLICATION_PERFORMANCE.equals(metricsType) && "j2ee_application".equals(targetType)) {

            metric_name1 = "deployment_overview";
            metric_column1 = "session.active";
            metric_name2 = "deployment_overview";
            metric_column2 = "service.throughput";
            title = APPLICATION_PERFORMANCE;
        }
        else if (SERVER_PERFORMANCE.equals(metricsType)) {

            // Server performance maps only weblogic_j2eeserver targets; other types leave the
            // names null, so null is returned.
            if ("weblogic_j2eeserver".equals(targetType)) {

                metric_name1 = "server_module";
                metric_column1 = "session.active";
                metric_name2 = "server_servlet_jsp";
                metric_column2 = "service.throughput";
                title = SERVER_PERFORMANCE;

            }

        }

        // metric_name1 is set only inside a matched branch, so it alone decides whether the pair
        // is built.
        if (metric_name1 != null) {
            metrics = new ArrayList<HashMap>();

            HashMap metric1 = new HashMap();
            metric1.put(TARGET_NAME, targetName);
            metric1.put(TARGET_TYPE, targetType);
            metric1.put(METRIC_NAME, metric_name1);
            metric1.put(METRIC_COLUMN, metric_column1);

            // The title is the metric type constant, so both maps of a pair carry the same title.
            metric1.put(TITLE, title);

            metrics.add(metric1);

            HashMap metric2 = new HashMap();
            metric2.put(TARGET_NAME, targetName);
            metric2.put(TARGET_TYPE, targetType);
            metric2.put(METRIC_NAME, metric_name2);
            metric2.put(METRIC_COLUMN, metric_column2);

            metric2.put(TITLE, title);

            metrics.add(metric2);

        }//end of if

        return metrics;
    }

    /**
     * Static form that borrows a connection from the execution context; on failure it logs and
     * passes the null connection on to the cached lookup.
     */
    public static ArrayList<Target> getMembers(String systemName, String systemType) throws EMSystemException {

        Connection conn = null;
        ArrayList<Target> members = null;

        try {

            conn = EMExecutionContext.getExecutionContext().getConnection();

        }
        catch (SQLException sqe) {
            m_log.severe(sqe.getLocalizedMessage(), new Object[] {});
        }

        members = getMembers(conn, systemName, systemType);
        return members;

    }

}//end of class declaration
