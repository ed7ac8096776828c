/*
 * Builds per-target summary rows for WebLogic domain, cluster and server targets. A stored
 * procedure is called once with the target type lists and the requested target, and the rows from
 * its cursors are merged into one flat string map per target GUID in m_rawData. Incident counts
 * are then added in batches. Before display rows are built, availability, alert and policy counts
 * are rolled up from servers to clusters to domains. processData then turns each raw map into a
 * row of counts, flags and console URLs. getTargetData runs these steps in order and keeps all
 * intermediate state in instance fields, so each call replaces the previous result. URL building
 * needs a current FacesContext.
 */
package oracle.sysman.emas.sdk.model.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ASTargetData
{
    private static Logger s_log = Logger.getLogger(ASTargetData.class);

    /**
     * Row keys for the four incident counts. fetchIncidentHelper writes them into raw rows and
     * processData copies them, as decimal strings, into output rows.
     */
    public final static String  FATAL_INCIDENTS = "FATAL_INCIDENTS";
    public final static String  CRITICAL_INCIDENTS = "CRITICAL_INCIDENTS";
    public final static String  WARNING_INCIDENTS = "WARNING_INCIDENTS";
    public final static String  ESCALATED_INCIDENTS = "ESCALATED_INCIDENTS";

    public final static String DOMAIN_NAME_KEY = "domainName";
    public final static String SERVER_NAME_KEY = "serverName";

    /**
     * Raw and output rows hold the target's availability code ("0" to "6") as a string under this
     * key.
     */
    public final static String CURRENT_STATUS_CODE = "currentStatusCode";
    public final static String WARNING_COUNT_NAME_KEY = "warningCountName"; // String
    public final static String CRITICAL_COUNT_NAME_KEY = "criticalCountName"; // String
    public final static String POLICY_INFORMATION_COUNT_NAME_KEY = "policyInformationCountName"; // String
    public final static String POLICY_CRITICAL_COUNT_NAME_KEY = "policyCriticalCountName"; // String
    public final static String POLICY_WARNING_COUNT_NAME_KEY = "policyWarningCountName"; // String

    /**
     * Keys for the policy-violation counts and for the three violation-search URLs that
     * addPolicyViolationsRow builds.
     */
    public final static String POLICY_COMPLIANCE_SCORE_KEY = "policyComplianceScore";
    public final static String POLICY_INFORMATION_DEST_KEY = "policyInformationDest"; // String
    public final static String POLICY_WARNING_DEST_KEY        = "policyWarningDest"; // String
    public final static String POLICY_CRITICAL_DEST_KEY = "policyCriticalDest"; // String

    /**
     * Metric values are stored under a metric prefix plus this suffix, for example CPU_METRIC +
     * CURRENT_VALUE_KEY gives "CPUcurrentValue".
     */
    public final static String CURRENT_VALUE_KEY = "currentValue";
    public final static String CONTEXT_TYPE = "ctxType";
    public final static String IAS_CONTEXT_TYPE = "applicationServers";
    public final static String TARGET_NAME_KEY = "targetName"; // String

    public final static String TYPE_COLUMN = "typeName";
    public final static String TARGET_TYPE_DATA_ATTR        = "targetTypeData";

    public final static String TARGET_GUID_DATA_ATTR = "targetGUIDData";
    public final static String TARGET_NAME_DATA_ATTR = "targetNameData";
    public final static String TARGET_NAME_DISP_DATA_ATTR = "displayNameData";
    public final static String TARGET_TYPE_DISP_DATA_ATTR = "typeDisplayNameData";
    public final static String PARENT_TARGET_NAME_DATA_ATTR = "parentName";
    public final static String PARENT_TARGET_TYPE_DATA_ATTR = "parentType";
    public final static String PARENT_TARGET_GUID_DATA_ATTR = "parentGuid";

    /**
     * Column names in the details cursor; the same strings are used as keys in the row maps.
     */
    public final static String AVAIL_COLUMN = "availability"; // source column name, dest alias name
    public final static String HOST_NAME = "hostname"; // source column name, dest alias name

    public final static String IS_HOST_A_TARGET = "isHostATarget";
    public final static String PROPERTY_NAME = "property_name";
    public final static String PROPERTY_VALUE = "property_value";
    public final static String TRUE = "true";
    public final static String HAS_SPACE = "hasSpace";

    public final static String CPU_METRIC = "CPU";
    public final static String MEMORY_METRIC = "MEMORY";
    public final static String CONFIG_CHANGES_24_HOURS       = "CONFIG_CHANGES_24_HOURS";
    public final static String CONFIG_CHANGES_7_DAYS       = "CONFIG_CHANGES_7_DAYS";

    public final static String CONFIG_CHANGES_24HRS_URL = "CONFIG_CHANGES_24HRS_URL";
    public final static String CONFIG_CHANGES_7DAYS_URL = "CONFIG_CHANGES_7DAYS_URL";

    public final static String PATCHES = "PATCHES";
    public final static String PATCHES_URL = "PATCHES_URL";

    /**
     * HAS_STATUS is a prefix joined to a status code, so an output row carries flags such as
     * "has0" or "has5" set to TRUE.
     */
    public final static String HAS_TOTAL_COUNT = "hasTotalCount";
    public final static String TOTAL_COMPONENT_COUNT = "totalComponentsCount";
    public final static String HAS_STATUS = "has";

    /**
     * The status codes also serve as row-map keys. During rollup, a key such as "1" holds the
     * number of up components under a parent. Codes 2, 3 and 4 are always folded into "6" before
     * they are counted.
     */
    public final static String STATUS_TARGET_DOWN = "0";
    public final static String STATUS_TARGET_UP = "1";
    public final static String STATUS_TARGET_ERROR = "2";
    public final static String STATUS_TARGET_AGENT_DOWN = "3";
    public final static String STATUS_TARGET_UNREACHABLE = "4";
    public final static String STATUS_TARGET_BLACKOUT = "5";
    public final static String STATUS_TARGET_UNKNOWN = "6";

    public final static String[] CHART_CRITERIA = new String[] { "CRITERIA_CPU", "CRITERIA_MEMORY" };
    public final static String   KEY_CRITERIA_NAME = "NAME";
    public final static String   KEY_CRITERIA_DISPLAY_NAME = "DISPLAY_NAME";
    public final static String   KEY_CRITERIA_HELP = "HELP";

    public final static int AVAIL_DOWN_IDX               = 0;
    public final static int AVAIL_COMBINED_UNKNOWN_IDX = 1;
    public final static int AVAIL_BLACKOUT_IDX       = 2;
    public final static int AVAIL_UP_IDX                 = 3;

    public final static String KEY_MW_HOME = "KEY_MW_HOME";
    public final static String KEY_HOST = "KEY_HOST";

    /**
     * Largest number of GUIDs bound into one incident-count call; initIncidents splits larger sets
     * into batches of this size.
     */
    private static final int MAX_FETCH_INCIDENTS_SIZE = 500;

    /**
     * Parameter 1 returns a ref cursor, parameter 2 takes the GUID array and parameter 3 an
     * integer flag set by fetchIncidentHelper.
     */
    public final static String GET_INCIDENT_COUNTS = "begin ?:= EMAS_MWM_UTIL.GET_TARGET_INCIDENT_COUNTS(?,?); end;";

    /**
     * These arrays are bound as string-array inputs 1 to 4 of GET_TARGETS_SUMMARY.
     */
    private final static String[] domainTargetTypes = new String[] { "weblogic_domain" };
    private final static String[] targetTypes = new String[] { "weblogic_domain", "weblogic_cluster", "weblogic_j2eeserver" };
    private final static String[] parentTypes = new String[] { "weblogic_domain", "weblogic_cluster", "weblogic_j2eeserver" };

    private final static String[] PROPERTY_TYPES = new String[] { "version" };
    private static final String METRIC_NAME = "metricName";
    private static final String METRIC_COLUMN = "metricColumn";
    private static final String METRIC_VALUE = "metricValue";
    
    /**
     * Inputs 1 to 6 are the type arrays, the target name and the target type. Outputs 7 to 12 are
     * ref cursors.
     */
    private static final String GET_TARGETS_SUMMARY = "begin emas_mwm_util.get_composite_target_details(?,?,?,?,?,?,?,?,?,?,?,?); end;";

    /**
     * Target GUID mapped to a flat string map. Each map mixes detail, parent, metric, property,
     * incident and rollup-count entries under distinct keys.
     */
    private Map<String, Map<String, String>> m_rawData;

    /**
     * Output of processData: one map per raw row, rebuilt on each call to getTargetData.
     */
    private List<Map> m_processedData;
    /**
     * Set by getTargetData. getConfigChangesURL uses m_targetName as the "group" value for server
     * rows.
     */
    private String m_targetName;
    private String m_targetType;

    /**
     * Locale used by formatDecimalValue when formatting metric values.
     */
    private Locale m_locale;
    private Map<String, Map<String, Integer>> m_patches = null;
    private Map<String, Map<String, String>> m_hostAndMWHomes = null;
    private boolean m_loadPatchData = false;

    /**
     * Only the locale is set here; every other field is filled by getTargetData.
     */
    public ASTargetData(Locale locale) {
        m_locale = locale;
    }

    /**
     * Loads the raw data and then converts it. If loading throws for any reason, the error is
     * logged and null is returned instead of a list, so callers must handle null. An empty list
     * means the procedure returned no detail rows.
     */
    public List getTargetData(Connection conn, String target_name, String target_type) throws Exception {
        m_targetName = target_name;
        m_targetType = target_type;

        try {
            initAllTargetsData(conn, target_name, target_type);
        } catch (Exception ex) {
            s_log.severe("getTargetData failed", ex);
            return null;
        }

        // Runs only after a successful load, because processData and its rollup read m_rawData.
        processData();
        return m_processedData;
    }

    /**
     * Calls the summary procedure and fills m_rawData from its cursors. Detail rows must be loaded
     * first, because parent, metric and property rows are attached by GUID only to rows that
     * already exist. All cursors and the statement are closed in the finally block, whether or not
     * an error occurs.
     */
    public void initAllTargetsData(Connection conn, String target_name, String target_type) throws SQLException {
        // Starts a fresh map, so data from an earlier call never mixes into this one.
        m_rawData = new HashMap<String, Map<String, String>>();

        OracleCallableStatement stmt = null;

        ResultSet details = null;
        ResultSet parents = null;
        ResultSet metrics = null;
        ResultSet properties = null;
        ResultSet incidents = null;

        try {
            String query = GET_TARGETS_SUMMARY;
            stmt = (OracleCallableStatement) conn.prepareCall(query);

            // The four arrays are bound as the database string-array type named here; the type
            // name must match the procedure's parameter type.
            JDBCUtil.setArray(conn, stmt, 1, "SMP_EMD_STRING_ARRAY", domainTargetTypes);
            JDBCUtil.setArray(conn, stmt, 2, "SMP_EMD_STRING_ARRAY", targetTypes);
            JDBCUtil.setArray(conn, stmt, 3, "SMP_EMD_STRING_ARRAY", parentTypes);
            JDBCUtil.setArray(conn, stmt, 4, "SMP_EMD_STRING_ARRAY", PROPERTY_TYPES);
            stmt.setString(5, target_name);
            stmt.setString(6, target_type);
            // All six outputs are registered as cursors so that the call can execute, even though
            // only cursors 7, 10, 11 and 12 are read below.
            stmt.registerOutParameter(7, OracleTypes.CURSOR);
            stmt.registerOutParameter(8, OracleTypes.CURSOR);
            stmt.registerOutParameter(9, OracleTypes.CURSOR);
            stmt.registerOutParameter(10, OracleTypes.CURSOR);
            stmt.registerOutParameter(11, OracleTypes.CURSOR);
            stmt.registerOutParameter(12, OracleTypes.CURSOR);

            stmt.execute();
            // The details cursor creates the rows; every later reader skips a GUID that has no row
            // here.
            details = stmt.getCursor(7);
            initTargetDetails(details);

            parents = stmt.getCursor(10);
            initParentTargetDetails(parents);

            metrics = stmt.getCursor(11);
            initTargetMetrics(metrics);

            properties = stmt.getCursor(12);
            initTargetProperties(properties);

            // Incident counts are fetched in separate calls after the rows exist, because
            // fetchIncidentHelper ignores GUIDs that are absent from m_rawData.
            initIncidents(m_rawData, conn);

        } catch (SQLException e) {
            s_log.severe("initAllTargetsData failed", e);
            throw e;
        } finally {
            JDBCUtil.close(details);
            JDBCUtil.close(parents);
            JDBCUtil.close(metrics);
            JDBCUtil.close(properties);
            JDBCUtil.close(incidents);
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Adds incident counts to every row in rawData, keyed by GUID. A null or empty map returns at
     * once without touching the database. GUIDs are sent in batches of at most
     * MAX_FETCH_INCIDENTS_SIZE.
     */
    public static void initIncidents(Map<String, Map<String, String>> rawData, Connection conn) throws SQLException {

        String[] targetGuidArr = null;

        if (rawData != null && rawData.size() > 0) {

            // The map's keys are the target GUIDs, so they form the list that is sent to the
            // database.
            targetGuidArr = rawData.keySet().toArray(new String[0]);

        } else {
            return;
        }

        ArrayList<String> guidTempLst = new ArrayList<String>();

        // fetch incident counts in batches of at most MAX_FETCH_INCIDENTS_SIZE targets
        for (int i = 0; i < targetGuidArr.length; i++) {
            guidTempLst.add(targetGuidArr[i]);
            // A batch is sent when it reaches the limit or when the last GUID has been added. For
            // example, 1200 GUIDs go out as batches of 500, 500 and 200.
            if (guidTempLst.size() == MAX_FETCH_INCIDENTS_SIZE || i == targetGuidArr.length - 1) {
                fetchIncidentHelper(guidTempLst, rawData, conn);
                // The list is reused for the next batch, so it must be emptied after each send.
                guidTempLst.clear();
            }
        }
    }

    /**
     * Sends one batch of GUIDs as a database GUID array and writes the four counts from each
     * returned row into the matching raw row. The statement and cursor are closed even if a step
     * fails, and any SQLException reaches the caller.
     */
    public static void fetchIncidentHelper(ArrayList<String> guidList, Map<String, Map<String, String>> rawData, Connection conn) throws SQLException {

        OracleCallableStatement stmtIncidents = null;
        ResultSet resultSet = null;

        try {
            // fetch Incident rows
            ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
            // The list elements are passed as an Object array for the array's elements.
            ARRAY guidsArray = new ARRAY(arrayDesc, conn, guidList.toArray());
            stmtIncidents = (OracleCallableStatement) conn.prepareCall(GET_INCIDENT_COUNTS);
            stmtIncidents.setARRAY(2, guidsArray);
            stmtIncidents.setInt(3, 1);
            // The function result is output parameter 1 and is read back as a cursor after
            // execute.
            stmtIncidents.registerOutParameter(1, OracleTypes.CURSOR);

            stmtIncidents.execute();
            resultSet = stmtIncidents.getCursor(1);

            // Column positions are looked up once by name before the loop; findColumn throws
            // SQLException if a column is missing.
            int targetGUIDDataIdx = resultSet.findColumn("TARGET_GUID");
            int fatal_countIdx = resultSet.findColumn("FATAL_COUNT");
            int critical_countIdx = resultSet.findColumn("CRITICAL_COUNT");
            int warnig_countIdx = resultSet.findColumn("WARNING_COUNT");
            int escalation_countIdx = resultSet.findColumn("ESCALATED_COUNT");

            while (resultSet.next()) {
                String guid = resultSet.getString(targetGUIDDataIdx);
                Map<String, String> oneRow = rawData.get(guid);

                // Rows for GUIDs that are not in rawData are skipped, so the procedure can return
                // extra targets without causing a failure.
                if (oneRow == null) {
                    continue;
                }

                int fatal = resultSet.getInt(fatal_countIdx);
                int critical = resultSet.getInt(critical_countIdx);
                int warning = resultSet.getInt(warnig_countIdx);
                int escalation = resultSet.getInt(escalation_countIdx);

                // All four counts are stored as decimal strings; processData parses them back into
                // ints.
                oneRow.put(FATAL_INCIDENTS, fatal + "");
                oneRow.put(CRITICAL_INCIDENTS, getString(critical));
                oneRow.put(WARNING_INCIDENTS, getString(warning));
                oneRow.put(ESCALATED_INCIDENTS, getString(escalation));
             }
        } finally {
            JDBCUtil.close(stmtIncidents, resultSet);
        }

    }

    /**
     * Creates one raw row per details-cursor row, keyed by GUID. This is the only place rows are
     * created.
     */
    private void initTargetDetails(ResultSet resultSet) throws SQLException {

        int targetNameDataIdx = resultSet.findColumn(TARGET_NAME_DATA_ATTR);
        int targetTypeDataIdx = resultSet.findColumn(TARGET_TYPE_DATA_ATTR);
        int targetGUIDDataIdx = resultSet.findColumn(TARGET_GUID_DATA_ATTR);
        int displayNameDataIdx = resultSet.findColumn(TARGET_NAME_DISP_DATA_ATTR);
        int typeDisplayNameDataIdx = resultSet.findColumn(TARGET_TYPE_DISP_DATA_ATTR);
        int availabilityIdx = resultSet.findColumn(AVAIL_COLUMN);
        int hostnameIdx = resultSet.findColumn(HOST_NAME);

        while (resultSet.next()) {

            Map<String, String> oneRow = new HashMap<String, String>();

            String name = resultSet.getString(targetNameDataIdx);
            String type = resultSet.getString(targetTypeDataIdx);
            String guid = resultSet.getString(targetGUIDDataIdx);

            String displayName = resultSet.getString(displayNameDataIdx);
            String typeDisplayName = resultSet.getString(typeDisplayNameDataIdx);
            String hostname = resultSet.getString(hostnameIdx);
            // getInt returns 0 for a SQL NULL, so a missing availability value is read as code 0.
            int status = resultSet.getInt(availabilityIdx);

            oneRow.put(TARGET_NAME_DATA_ATTR, name);
            oneRow.put(TARGET_TYPE_DATA_ATTR, type);
            oneRow.put(TARGET_NAME_DISP_DATA_ATTR, displayName);
            oneRow.put(TARGET_TYPE_DISP_DATA_ATTR, typeDisplayName);
            oneRow.put(TARGET_GUID_DATA_ATTR, guid);
            // Host names that are null or the text "null" become an empty string.
            oneRow.put(HOST_NAME, parseNull(hostname));

            // Under these keys the raw row holds display names. processData later writes the
            // internal name under TARGET_NAME_KEY in the output row.
            oneRow.put(TARGET_NAME_KEY, displayName);
            oneRow.put(TYPE_COLUMN, typeDisplayName);
            oneRow.put(CURRENT_STATUS_CODE, status + "");

            // If the same GUID appears twice, the later row replaces the earlier one.
            m_rawData.put(guid, oneRow);

        }
    }

    /**
     * Adds parent name, type and GUID to existing rows. Only a row that appears in this cursor
     * gets parent keys; the rollup treats a row with no parent GUID key as an orphan.
     */
    private void initParentTargetDetails(ResultSet resultSet) throws SQLException {

        int targetGUIDDataIdx = resultSet.findColumn(TARGET_GUID_DATA_ATTR);
        int parentNameIdx = resultSet.findColumn(PARENT_TARGET_NAME_DATA_ATTR);
        int parentTypeIdx = resultSet.findColumn(PARENT_TARGET_TYPE_DATA_ATTR);
        int parentGuidIdx = resultSet.findColumn(PARENT_TARGET_GUID_DATA_ATTR);

        while (resultSet.next()) {

            String guid = resultSet.getString(targetGUIDDataIdx);

            String parentName = resultSet.getString(parentNameIdx);
            String parentType = resultSet.getString(parentTypeIdx);
            String parentGuid = resultSet.getString(parentGuidIdx);

            Map<String, String> oneRow = m_rawData.get(guid);
            // Rows whose GUID was not created from the details cursor are ignored.
            if (oneRow != null) {
                // set the row values
                oneRow.put(PARENT_TARGET_NAME_DATA_ATTR, parseNull(parentName));
                // Null parent values are stored as an empty string, so such a row is not counted
                // as an orphan. Its empty parent GUID also finds no parent map during rollup.
                oneRow.put(PARENT_TARGET_TYPE_DATA_ATTR, parseNull(parentType));
                oneRow.put(PARENT_TARGET_GUID_DATA_ATTR, parseNull(parentGuid));
            }
        }
    }

    /**
     * Stores formatted metric values in rows. The JVM cpuUsage.percentage column is stored under
     * "CPUcurrentValue" and the JVM heapUsed.value column under "MEMORYcurrentValue".
     */
    private void initTargetMetrics(ResultSet resultSet) throws SQLException {

        int targetGUIDDataIdx = resultSet.findColumn(TARGET_GUID_DATA_ATTR);
        int metricNameIdx = resultSet.findColumn(METRIC_NAME);
        int metricColumnIdx = resultSet.findColumn(METRIC_COLUMN);
        int metricValueIdx = resultSet.findColumn(METRIC_VALUE);

        while (resultSet.next()) {
            String guid = resultSet.getString(targetGUIDDataIdx);
            Map<String, String> oneRow = m_rawData.get(guid);
            // Reset for each row. A column other than the two recognised ones keeps the empty
            // prefix and is stored under the bare "currentValue" key.
            String metShortName = "";

            if (oneRow != null) {
                String metricName = resultSet.getString(metricNameIdx);
                String metricColumn = resultSet.getString(metricColumnIdx);
                Object value = resultSet.getObject(metricValueIdx);
                // A null value becomes an empty string, which formatDecimalValue returns unchanged
                // instead of parsing.
                String str = (value == null) ? "" : value.toString();
                String stringValue = formatDecimalValue(str, m_locale);
                // A row with a null column name stores nothing.
                if (metricColumn != null) {
                    if ("cpuUsage.percentage".equals(metricColumn) && "jvm".equals(metricName)) {
                        metShortName = CPU_METRIC;
                    } else if ("heapUsed.value".equals(metricColumn) && "jvm".equals(metricName)) {
                        metShortName = MEMORY_METRIC;
                    }
                    oneRow.put(metShortName + CURRENT_VALUE_KEY, stringValue);
                }
            }
        }
    }

    /**
     * Copies each property name and value pair directly into the row, for example a "version"
     * entry. The property name itself becomes the map key.
     */
    private void initTargetProperties(ResultSet resultSet) throws SQLException {

        int targetGUIDDataIdx = resultSet.findColumn(TARGET_GUID_DATA_ATTR);
        int nameIdx = resultSet.findColumn(PROPERTY_NAME);
        int valueIdx = resultSet.findColumn(PROPERTY_VALUE);

        while (resultSet.next()) {
            String guid = resultSet.getString(targetGUIDDataIdx);
            Map<String, String> oneRow = m_rawData.get(guid);
            if (oneRow != null) {
                String propName = resultSet.getString(nameIdx);
                String propValue = resultSet.getString(valueIdx);
                // A pair is skipped when either the name or the value is null.
                if (propName != null && propValue != null) {
                    oneRow.put(propName, propValue);
                }
            }
        }
    }

    /**
     * Turns null, and the literal text "null" that can come back from the database, into an empty
     * string. Any other value is returned unchanged.
     */
    private String parseNull(String in) {
        if (in == null || "null".equals(in)) {
            return "";
        } else {
            return in;
        }
    }

    /**
     * Converts the raw target data into the UI table data source format
     **/
    private void processData() {
        // The list is always replaced, so an empty m_rawData gives an empty list rather than null.
        m_processedData = new ArrayList<Map>();

        if (m_rawData == null || m_rawData.size() <= 0) {
            return;
        }
        // The rollup must run first, because it writes the total and per-status counts and the
        // summed alert and policy counts that the loop below reads.
        createRollupStatus();
        Collection actualDataList = m_rawData.values();

        Map oneRow = null;
        Map dataRow = null;

        String targetName = null;
        String targetType = null;
        String displayName = null;
        String typeDisplayName = null;
        String hostName = null;
        String currentStatusStr = null;
        int currentStatus = 0;

        String fatalIncidentsStr = null;
        int fatalIncidents  = 0;
        String criticalIncidentsStr = null;
        int criticalIncidents = 0;
        String warningIncidentsStr = null;
        int warningIncidents= 0;
        String escalatedIncidentsStr = null;
        int escalatedIncidents    = 0;
        String warningStr = null;
        int warning = 0;
        String criticalStr = null;
        int critical = 0;
        String policyInformationStr = null;
        int policyInformation = 0;
        String policyWarningStr = null;
        int policyWarning = 0;
        String policyCriticalStr = null;
        int policyCritical = 0;

        Iterator iter = actualDataList.iterator();
        // Values come from a HashMap, so the order of output rows is unspecified.
        while (iter.hasNext()) {
            dataRow = (Map) iter.next();
            targetName = (String) dataRow.get(TARGET_NAME_DATA_ATTR);
            targetType = (String) dataRow.get(TARGET_TYPE_DATA_ATTR);
            displayName = (String) dataRow.get(TARGET_NAME_DISP_DATA_ATTR);
            typeDisplayName = (String) dataRow.get(TARGET_TYPE_DISP_DATA_ATTR);
            hostName = (String) dataRow.get(HOST_NAME);
            // Every count is reset before it is read, so a missing key gives 0 instead of the
            // previous row's value. A non-numeric string makes Integer.parseInt throw.
            currentStatus = 0;
            currentStatusStr = (String) dataRow.get(CURRENT_STATUS_CODE);
            if (currentStatusStr != null) {
                currentStatus = Integer.parseInt(currentStatusStr);
            }

            warning = 0;
            warningStr = (String) dataRow.get(WARNING_COUNT_NAME_KEY);
            if (warningStr != null) {
                warning = Integer.parseInt(warningStr);
            }

            critical = 0;
            criticalStr = (String) dataRow.get(CRITICAL_COUNT_NAME_KEY);
            if (criticalStr != null) {
                critical = Integer.parseInt(criticalStr);
            }

            policyInformation = 0;
            policyInformationStr = (String) dataRow.get(POLICY_INFORMATION_COUNT_NAME_KEY);
            if (policyInformationStr != null) {
                policyInformation = Integer.parseInt(policyInformationStr);
            }

            policyWarning = 0;
            policyWarningStr = (String) dataRow.get(POLICY_WARNING_COUNT_NAME_KEY);
            if (policyWarningStr != null) {
                policyWarning = Integer.parseInt(policyWarningStr);
            }

            policyCritical = 0;
            policyCriticalStr = (String) dataRow.get(POLICY_CRITICAL_COUNT_NAME_KEY);
            if (policyCriticalStr != null) {
                policyCritical = Integer.parseInt(policyCriticalStr);
            }

            fatalIncidents = 0;
            fatalIncidentsStr = (String) dataRow.get(FATAL_INCIDENTS);
            if (fatalIncidentsStr != null) {
                fatalIncidents = Integer.parseInt(fatalIncidentsStr);
            }

            criticalIncidents = 0;
            criticalIncidentsStr = (String) dataRow.get(CRITICAL_INCIDENTS);
            if (criticalIncidentsStr != null) {
                criticalIncidents = Integer.parseInt(criticalIncidentsStr);
            }

            warningIncidents = 0;
            warningIncidentsStr = (String) dataRow.get(WARNING_INCIDENTS);
            if (warningIncidentsStr != null) {
                warningIncidents = Integer.parseInt(warningIncidentsStr);
            }

            escalatedIncidents = 0;
            escalatedIncidentsStr = (String) dataRow.get(ESCALATED_INCIDENTS);
            if (escalatedIncidentsStr != null) {
                escalatedIncidents = Integer.parseInt(escalatedIncidentsStr);
            }

            String targetGUID = (String) dataRow.get(TARGET_GUID_DATA_ATTR);

            oneRow = new HashMap<String, String>();

            // The output row carries the internal target name, while the raw row's TARGET_NAME_KEY
            // held the display name.
            oneRow.put(TARGET_NAME_KEY, targetName);
            oneRow.put(TARGET_TYPE_DATA_ATTR, targetType);
            oneRow.put(TYPE_COLUMN, typeDisplayName);
            oneRow.put(HOST_NAME, hostName);
            oneRow.put(CURRENT_STATUS_CODE, currentStatus + "");

            oneRow.put(TARGET_GUID_DATA_ATTR, targetGUID);
            // Parent values are passed through parseNull again, so rows without parent data get
            // empty strings instead of null.
            oneRow.put(PARENT_TARGET_GUID_DATA_ATTR, parseNull((String) dataRow.get(PARENT_TARGET_GUID_DATA_ATTR)));
            oneRow.put(PARENT_TARGET_NAME_DATA_ATTR, parseNull((String) dataRow.get(PARENT_TARGET_NAME_DATA_ATTR)));
            oneRow.put(PARENT_TARGET_TYPE_DATA_ATTR, parseNull((String) dataRow.get(PARENT_TARGET_TYPE_DATA_ATTR)));

            addAlertsRow(oneRow, warning, critical);

            // Each severity gets its own parameter map with the same target and type plus the
            // context type. The maps are turned into URLs in addPolicyViolationsRow.
            Map policyInformationURLMap = getPolicyURLMap(targetName, targetType, "information");
            policyInformationURLMap.put(CONTEXT_TYPE, IAS_CONTEXT_TYPE);

            Map policyWarningURLMap = getPolicyURLMap(targetName, targetType, "warning");
            policyWarningURLMap.put(CONTEXT_TYPE, IAS_CONTEXT_TYPE);

            Map policyCriticalURLMap = getPolicyURLMap(targetName, targetType, "critical");
            policyCriticalURLMap.put(CONTEXT_TYPE, IAS_CONTEXT_TYPE);

            addPolicyViolationsRow(oneRow, policyInformation, policyInformationURLMap, policyWarning, policyWarningURLMap, policyCritical, policyCriticalURLMap);

            oneRow.put(FATAL_INCIDENTS, fatalIncidents + "");
            oneRow.put(CRITICAL_INCIDENTS, criticalIncidents + "");
            oneRow.put(WARNING_INCIDENTS, warningIncidents + "");
            oneRow.put(ESCALATED_INCIDENTS, escalatedIncidents + "");

            // CPU and memory values are copied only for targets whose status code is 1 (up).
            if (currentStatus == 1) {

                oneRow.put(MEMORY_METRIC + CURRENT_VALUE_KEY, parseNull((String) dataRow.get(MEMORY_METRIC + CURRENT_VALUE_KEY)));
                oneRow.put(CPU_METRIC + CURRENT_VALUE_KEY, parseNull((String) dataRow.get(CPU_METRIC + CURRENT_VALUE_KEY)));
            }

            String cntStr = (String) dataRow.get(TOTAL_COMPONENT_COUNT);
            // The lenient parseInt used here treats a missing or non-numeric value as 0.
            int totalCount = parseInt(cntStr);
            if (totalCount > 0) {
                oneRow.put(HAS_TOTAL_COUNT, TRUE);
                oneRow.put(TOTAL_COMPONENT_COUNT, totalCount + "");
            }
            // Per-status counts exist only after the rollup. A "has" flag is set whenever the
            // count is above 0.
            cntStr = (String) dataRow.get(STATUS_TARGET_DOWN);
            int cnt0 = parseInt(cntStr);
            if (cnt0 > 0) {
                oneRow.put(HAS_STATUS + STATUS_TARGET_DOWN, TRUE);
                // The number itself is left out only for a leaf row that marked just its own
                // status. For example, an up server has "1" mapped to 1 and a total of 0, so it
                // gets has1 with no count. A domain with 3 servers (2 up, 1 down) gets has1 and
                // has0 together with the counts 2 and 1.
                if (!(totalCount == 0 && cnt0 == 1)) {
                    oneRow.put(STATUS_TARGET_DOWN, cnt0 + "");
                }
            }

            cntStr = (String) dataRow.get(STATUS_TARGET_UP);
            int cnt1 = parseInt(cntStr);
            if (cnt1 > 0) {
                oneRow.put(HAS_STATUS + STATUS_TARGET_UP, TRUE);
                if (!(totalCount == 0 && cnt1 == 1)) {
                    oneRow.put(STATUS_TARGET_UP, cnt1 + "");
                }
            }

            cntStr = (String) dataRow.get(STATUS_TARGET_BLACKOUT);
            int cnt5 = parseInt(cntStr);
            if (cnt5 > 0) {
                oneRow.put(HAS_STATUS + STATUS_TARGET_BLACKOUT, TRUE);
                if (!(totalCount == 0 && cnt5 == 1)) {
                    oneRow.put(STATUS_TARGET_BLACKOUT, cnt5 + "");
                }
            }

            cntStr = (String) dataRow.get(STATUS_TARGET_UNKNOWN);
            int cnt6 = parseInt(cntStr);
            if (cnt6 > 0) {
                oneRow.put(HAS_STATUS + STATUS_TARGET_UNKNOWN, TRUE);
                if (!(totalCount == 0 && cnt6 == 1)) {
                    oneRow.put(STATUS_TARGET_UNKNOWN, cnt6 + "");
                }
            }

            // Flags for pairs of status groups in the order down, unknown, blackout, up. A flag is
            // set only when a group is non-zero and some earlier group in that order is also
            // non-zero. With 1 down and 2 up, only hasSpace3 is set.
            if (cnt0 > 0 && cnt6 > 0) {
                oneRow.put(HAS_SPACE + "1", TRUE);
            }
            if ((cnt0 > 0 || cnt6 > 0) && cnt5 > 0) {
                oneRow.put(HAS_SPACE + "2", TRUE);
            }
            if ((cnt0 > 0 || cnt6 > 0 || cnt5 > 0) && cnt1 > 0) {
                oneRow.put(HAS_SPACE + "3", TRUE);
            }

            // These keys are read from the raw row as they stand; a URL is built only when a value
            // is present.
            String configChanges7Days = (String) dataRow.get(CONFIG_CHANGES_7_DAYS);
            String configChanges24Hrs = (String) dataRow.get(CONFIG_CHANGES_24_HOURS);

            // The "7" and "1" interval values select the 7-day and 24-hour URLs.
            if (configChanges7Days != null) {
                // URL for configuration changes from last 7 days
                String configChanges7DaysURL = getConfigChangesURL(targetName, targetType, "7");
                oneRow.put(CONFIG_CHANGES_7_DAYS, configChanges7Days);
                oneRow.put(CONFIG_CHANGES_7DAYS_URL, configChanges7DaysURL);
            }

            if (configChanges24Hrs != null) {
                // URL for configuration changes from last 24 hours
                String configChanges24HrsURL = getConfigChangesURL(targetName, targetType, "1");
                oneRow.put(CONFIG_CHANGES_24_HOURS, configChanges24Hrs);
                oneRow.put(CONFIG_CHANGES_24HRS_URL, configChanges24HrsURL);
            }

            m_processedData.add(oneRow);
        }
    }

    /**
     * Builds a path-info style URL to the Oracle home page for the given host and home location.
     * The "?event=doLoad" suffix is appended after the generator's output. It needs a current
     * FacesContext with an HTTP request and session.
     */
    private String getPatchURL(String host, String home) {
        FacesContext fContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
        ServletContext servletContext = request.getSession().getServletContext();
        HashMap<String, String> pageParams = new HashMap<String, String>();
        pageParams.put("target", host);
        pageParams.put("type", "host");
        pageParams.put("location", home);

        URLGenerator ug = new URLGenerator();
        ug.setEncodeType("PATHINFO");
        ug.setPageName("ecm/track/view/oracleHome");
        String url = ug.getURL(servletContext, request, pageParams) + "?event=" + "doLoad";
        return url;
    }

    /**
     * Clusters are rolled up before domains, so a cluster's totals are complete before they are
     * added to its domain. Orphans run last, so only rows that received no status entries from
     * either pass are marked.
     */
    private void createRollupStatus() {
        createParentRollupStatus("weblogic_cluster");
        createParentRollupStatus("weblogic_domain");
        rollupOrphans();
    }

    // Orphan: target without a parent
    private void rollupOrphans() {

        // Marks each row that has no parent GUID key and no per-status entries with a count of 1
        // under its own status, so processData can show it. Codes 2, 3 and 4 are folded into 6.
        Iterator<Map<String, String>> iter = m_rawData.values().iterator();
        while (iter.hasNext()) {
            Map<String, String> row = iter.next();
            String parentGuid = row.get(PARENT_TARGET_GUID_DATA_ATTR);

            // Any existing status entry means the row was already counted as a rolled-up parent or
            // as a child, so it is left as it is.
            if ((parentGuid == null) && ((null == row.get(STATUS_TARGET_DOWN) && (null == row.get(STATUS_TARGET_UP))) && (null == row.get(STATUS_TARGET_BLACKOUT)) && (null == row.get(STATUS_TARGET_UNKNOWN)))) {
                String statusString = row.get(CURRENT_STATUS_CODE);
                if (statusString != null) {
                    /* 2,3,4 -> 6 (unknown) */
                    if (STATUS_TARGET_ERROR.equals(statusString)) {
                        statusString = STATUS_TARGET_UNKNOWN;
                    } else if (STATUS_TARGET_AGENT_DOWN.equals(statusString)) {
                        statusString = STATUS_TARGET_UNKNOWN;
                    } else if (STATUS_TARGET_UNREACHABLE.equals(statusString)) {
                        statusString = STATUS_TARGET_UNKNOWN;
                    }
                    // A row with no status code gets no status entry.
                    row.put(statusString, "1");
                }
            }
        }
    }

    /**
     * Adds each child whose parent type matches parentType into its parent row. Children whose
     * parent GUID is missing, or not present in m_rawData, are skipped.
     */
    private void createParentRollupStatus(String parentType) {

        Iterator<Map<String, String>> iter = m_rawData.values().iterator();
        while (iter.hasNext()) {
            Map<String, String> row = iter.next();
            String currParentType = row.get(PARENT_TARGET_TYPE_DATA_ATTR);
            String parentGuid = row.get(PARENT_TARGET_GUID_DATA_ATTR);
            if (parentGuid == null) {
                continue;
            }

            // The parent is found in the same map, keyed by GUID. Updates to parentMap are
            // therefore visible when that parent is later handled as a child in the domain pass.
            Map<String, String> parentMap = m_rawData.get(parentGuid);
            if (parentMap != null) {
                if (parentType.equals(currParentType)) {
                    // Alert and policy counts are summed before status counts, and only for a
                    // matching parent type.
                    updateParentAlertAndPolicyCount(row, parentMap);

                    String childTotalStr = row.get(TOTAL_COMPONENT_COUNT);
                    int childTotalCnt = parseInt(childTotalStr);
                    // A child with no components of its own (for example a server) counts once
                    // under its own status. A child that already has a total (for example a
                    // cluster) passes on its per-status counts instead.
                    if (childTotalCnt == 0) {
                        // no need to add children subcounts
                        // just increase corresponding status count
                        updateParentCount(row, parentMap);
                    } else {
                        // Only the keys "0", "1", "5" and "6" are summed, because codes 2 to 4
                        // have already been folded into "6". For example, a cluster with "1"=3 and
                        // "0"=1 adds 3 and 1 to its domain's "1" and "0".
                        for (int i = 0; i < 2; i++) {
                            String parentCntStr = parentMap.get(i + "");
                            String childCntStr = row.get(i + "");
                            int parCnt = parseInt(parentCntStr) + parseInt(childCntStr);
                            parentMap.put(i + "", parCnt + "");
                        }
                        for (int i = 5; i < 7; i++) {
                            String parentCntStr = parentMap.get(i + "");
                            String childCntStr = row.get(i + "");
                            int parCnt = parseInt(parentCntStr) + parseInt(childCntStr);
                            parentMap.put(i + "", parCnt + "");
                        }
                        // The domain's total grows by the cluster's total and not by 1, so the
                        // total counts leaf components.
                        String parentTotalStr = parentMap.get(TOTAL_COMPONENT_COUNT);
                        int parTotalCnt = parseInt(parentTotalStr) + childTotalCnt;
                        parentMap.put(TOTAL_COMPONENT_COUNT, parTotalCnt + "");
                    }
                }
            }
        }
    }

    /**
     * Folds status codes 2, 3 and 4 into 6, marks the child row with a count of 1 under that
     * status, and adds 1 to the parent's count for that status and to its total. A row with a null
     * status code changes neither map.
     */
    private void updateParentCount(Map<String, String> row, Map<String, String> parentMap) {
        String statusString = row.get(CURRENT_STATUS_CODE);
        if (statusString != null) {
            /* 2,3,4 -> 6 (unknown) */
            if (STATUS_TARGET_ERROR.equals(statusString)) {
                statusString = STATUS_TARGET_UNKNOWN;
            } else if (STATUS_TARGET_AGENT_DOWN.equals(statusString)) {
                statusString = STATUS_TARGET_UNKNOWN;
            } else if (STATUS_TARGET_UNREACHABLE.equals(statusString)) {
                statusString = STATUS_TARGET_UNKNOWN;
            }

            // This entry also stops rollupOrphans from marking the same child again.
            row.put(statusString, "1");

            // A missing parent entry parses as 0, so the first child produces a count of 1.
            String cntStr = parentMap.get(statusString);
            int cnt = parseInt(cntStr);
            cnt++;
            parentMap.put(statusString, cnt + "");

            String totalCntStr = parentMap.get(TOTAL_COMPONENT_COUNT);
            int totalCnt = parseInt(totalCntStr);
            totalCnt++;
            parentMap.put(TOTAL_COMPONENT_COUNT, totalCnt + "");
        }
    }

    /**
     * Returns 0 for null or for text that is not a valid int, instead of throwing. For example,
     * "12" gives 12 and "abc" gives 0.
     */
    private static int parseInt(String str) {
        try {
            if (str == null) {
                return 0;
            }
            return Integer.parseInt(str);
        } catch (NumberFormatException ex) {
            return 0;
        }

    }

    /**
     * Writes the warning and critical alert counts as decimal strings.
     */
    private void addAlertsRow(Map<String, String> oneRow, int warning, int critical) {
        oneRow.put(WARNING_COUNT_NAME_KEY, warning + "");
        oneRow.put(CRITICAL_COUNT_NAME_KEY, critical + "");
    }

    /**
     * Stores the three policy counts and one violation-search URL per severity. Each URL is the
     * console path plus the encoded parameters from its map, followed by an "&event=doSearch"
     * suffix.
     */
    private void addPolicyViolationsRow(Map<String, String> oneRow, int policyInformation, Map policyInformationURLMap, int policyWarning, Map policyWarningURLMap, int policyCritical, Map policyCriticalURLMap) {

        oneRow.put(POLICY_INFORMATION_COUNT_NAME_KEY, policyInformation + "");
        oneRow.put(POLICY_WARNING_COUNT_NAME_KEY, policyWarning + "");
        oneRow.put(POLICY_CRITICAL_COUNT_NAME_KEY, policyCritical + "");

        String consolePath = "/em/console/ecm/policy/policyViolations";
        String policyInfoURL = URLUtil.getURL(consolePath, null, policyInformationURLMap) + "&" + "event" + "=" + "doSearch";
        oneRow.put(POLICY_INFORMATION_DEST_KEY, policyInfoURL);

        String policyWarningURL = URLUtil.getURL(consolePath, null, policyWarningURLMap) + "&" + "event" + "=" + "doSearch";
        oneRow.put(POLICY_WARNING_DEST_KEY, policyWarningURL);

        String policyCriticalURL = URLUtil.getURL(consolePath, null, policyCriticalURLMap) + "&" + "event" + "=" + "doSearch";
        oneRow.put(POLICY_CRITICAL_DEST_KEY, policyCriticalURL);

    }

    /**
     * Returns a new mutable map each time, because the caller adds the context-type entry to it.
     */
    private HashMap<String, String> getPolicyURLMap(String targetName, String targetType, String severityLevel) {
        HashMap<String, String> urlMap = new HashMap<String, String>();
        urlMap.put("target", targetName);
        urlMap.put("type", targetType);
        urlMap.put("severityType", severityLevel);

        return urlMap;
    }

    /**
     * Builds a configuration-history URL for the given interval in days. The type parameter is
     * always the server type. A target parameter is added only for a server row. The group is the
     * row's own name for a cluster or domain, and otherwise the name passed to getTargetData.
     */
    private String getConfigChangesURL(String targetName, String targetType, String interval) {
        HashMap<String, String> urlMap = new HashMap<String, String>();
        urlMap.put("interval", interval);
        urlMap.put("event", "doLoad");
        urlMap.put("groupby", "1");
        urlMap.put("type", "weblogic_j2eeserver");
        if ("weblogic_j2eeserver".equals(targetType)) {
            urlMap.put("target", targetName);
        }
        if ("weblogic_cluster".equals(targetType) || "weblogic_domain".equals(targetType)) {
            urlMap.put("group", targetName);
        } else {
            urlMap.put("group", m_targetName);
        }

        // The console servlet path comes from the servlet context of the current JSF request, so
        // this must run inside a request.
        FacesContext fContext = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
        ServletContext servletContext = request.getSession().getServletContext();

        String consolePath = EMServletUtil.getConsoleServletPath(servletContext) + "/" + "ecm/history/configHistory";
        String url = URLUtil.getURL(consolePath, null, urlMap);

        return url;
    }

    /**
     * Returns the column's value as a Number, with Integer 0 when it is absent. A value that is
     * not a Number throws ClassCastException.
     */
    public static Number getNumberValue(Map<String, Object> metricRow, String colName) {
        Number val = (Number) metricRow.get(colName);
        if (val == null) {
            val = new Integer(0);
        }
        return val;
    }



    /**
     * Adds a child's counts into its parent row. Warning and critical alert counts are added only
     * when the child's status is "1".
     */
    private void updateParentAlertAndPolicyCount(Map<String, String> row, Map<String, String> parentMap) {
        // --- update alert counts only if the target status is UP
        String currentStatusStr = row.get(CURRENT_STATUS_CODE);
        if (currentStatusStr != null && currentStatusStr.equals("1")) {
            updateCount(row, parentMap, "warningCountName");
            updateCount(row, parentMap, "criticalCountName");
        }

        // --- update Policy Violation counts irrespective of status of child
        updateCount(row, parentMap, POLICY_CRITICAL_COUNT_NAME_KEY);
        // Policy counts are added for every matching child, regardless of status.
        updateCount(row, parentMap, POLICY_WARNING_COUNT_NAME_KEY);
        updateCount(row, parentMap, POLICY_INFORMATION_COUNT_NAME_KEY);
    }

    /**
     * Adds the child's int value for the key to the parent's, treating null or empty as 0. Unlike
     * parseInt, other non-numeric text throws NumberFormatException here. For example, a child
     * value of "2" and a parent value of "3" store "5".
     */
    private void updateCount(Map<String, String> row, Map<String, String> parentMap, String key) {
        String childValueStr = row.get(key);
        String parentValueStr = parentMap.get(key);

        int childValue = 0;
        int parentValue = 0;
        if (childValueStr != null && !childValueStr.equals("")) {
            childValue = Integer.parseInt(childValueStr);
        }

        if (parentValueStr != null && !parentValueStr.equals("")) {
            parentValue = Integer.parseInt(parentValueStr);
        }

        parentValue = parentValue + childValue;
        parentMap.put(key, getString(parentValue));
    }

    /**
     * Parses the string as a double and formats it for the locale with at least one integer digit
     * and exactly two fraction digits. Null or empty input returns an empty string, and
     * non-numeric text throws NumberFormatException. For example, "12.3456" becomes "12.35" in a
     * locale that uses a point and "12,35" in one that uses a comma.
     */
    public static String formatDecimalValue(String str, Locale locale) {
        if (str == null || "".equals(str)) {
            return "";
        }
        double d = Double.parseDouble(str);
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(locale);
        // The pattern has no grouping separator, so 1234.5 becomes "1234.50".
        df.applyPattern("##0.00");
        return df.format(d);
    }

    /**
     * Whitespace-only input counts as empty, as does null.
     */
    public static boolean isEmptyString(String value) {
        if (value == null || value.trim().equals("")) {
            return true;
        }

        return false;
    }

    /**
     * Returns the decimal form of value, for example 7 gives "7".
     */
    public static String getString(int value) {
        String stringValue = (new Integer(value)).toString();

        return stringValue;
    }

}
