/*
 * Loads monitoring data for middleware targets from one database procedure call and turns it into
 * a list of per-target row maps. getTargetsData calls getAllTargetsData and then processData.
 * getAllTargetsData reads three cursors (target details, metric values, properties) into rawData,
 * keyed by target GUID, and then adds incident counts. processData copies selected keys into new
 * rows, adds config-change URLs, and adds CPU and memory charts for targets whose status is 1,
 * then orders the rows by their hidden alert value. rawData and srcDestMap are instance state
 * shared by these steps, so an instance should not be used from several threads at once.
 */
package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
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
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * MiddleWareTargetData provides raw data for middle ware Targets
 */
public class MiddleWareTargetData {

    private String m_targetName;
    private String m_targetType;

    // Locale stuff
    private Locale m_locale;

    private boolean m_loadPatchData = false;

    private static LoggerWrapper s_log =
        LoggerWrapper.getLogger(MiddleWareTargetData.class);

    /**
     * Bound as the first array argument of the procedure; the same constant also backs
     * m_hostMWtargetTypes, which getConfigChangesURL uses.
     */
    private static final String[] mwTargetTypes = MWMConstants.MW_TYPES;

    /**
     * Bound as the second array argument of the procedure.
     */
    private static final String[] parentTypes =
    { "weblogic_domain", "weblogic_cluster", "weblogic_j2eeserver",
      "oracle_coherence", "oracle_otd_instance" };

    /**
     * Only the first element is used; it is bound as the third, scalar argument.
     */
    private static final String[] PROPERTY_TYPES =
    { "version" };

    /**
     * Rebuilt on every processData call and handed back as-is by getTargetsData, so the caller
     * holds the same list instance this object keeps.
     */
    private List<Map> processedData = null;
    private HashMap<String, String> m_serversWithConfigChangesInLast24Hours;
    private HashMap<String, String> m_serversWithConfigChangesInLast7Days;

    /**
     * Keyed by target GUID; each value maps column or property names to values. It is replaced on
     * every getAllTargetsData call and then filled in by the details, metric, property and
     * incident steps in turn.
     */
    Map<String, Map<String, Object>> rawData = null;

    public MiddleWareTargetData(Locale locale) {
        m_locale = locale;
    }

    /**
     * Builds the Middleware targets list with data.
     * @param conn database connection.
     * @param target_name name of the target, if the data needs to be retrieved for one target only.
     * @param target_type type of the target, if the data needs to be retrieved for one target only.
     * @return returns the Middleware targets.
     * @throws SQLException
     */
    public List getTargetsData(Connection conn, String target_name,
                               String target_type,
                               boolean loadPatchData) throws SQLException {
        m_targetName = target_name;
        m_targetType = target_type;
        m_loadPatchData = loadPatchData;
        try {
            // On SQLException the error is logged and rethrown, so processData is skipped and no
            // list is returned.
            getAllTargetsData(conn, target_name, target_type);
        } catch (SQLException ex) {
            s_log.debug("SQLException occured MiddleWareTargetData:getTargetsData()",
                        ex);
            throw ex;
        }
        // Runs only after the raw load succeeded; it reads rawData as filled by getAllTargetsData.
        processData();
        return processedData;
    }

    /**
     * Gets the targets' data by calling the db procedure and populates the raw data map.
     * @param conn database connection.
     * @param target_name name of the target, if the data needs to be retrieved for one target only.
     * @param target_type type of the target, if the data needs to be retrieved for one target only.
     * @throws SQLException
     */
    public void getAllTargetsData(Connection conn, String target_name,
                                  String target_type) throws SQLException {
        // A new map for each call, so rows from an earlier load are not carried into this one.
        rawData = new HashMap<String, Map<String, Object>>();
        OracleCallableStatement stmt = null;
        ResultSet details = null;
        ResultSet properties = null;
        ResultSet metricDetails = null;

        try {
            // Anonymous PL/SQL block with eight bind positions: 1 to 5 are inputs and 6 to 8 are
            // ref-cursor outputs.
            String query = "begin emas_mwm_util.get_host_target_details(?,?,?,?,?,?,?,?)" +
                           ";" + " end;";
            stmt = (OracleCallableStatement) conn.prepareCall(query);
            // Both type lists are bound as Oracle collections of the SQL type SMP_EMD_STRING_ARRAY
            // through JDBCUtil.
            JDBCUtil.setArray(conn, stmt, 1, "SMP_EMD_STRING_ARRAY",
                              mwTargetTypes);
            JDBCUtil.setArray(conn, stmt, 2, "SMP_EMD_STRING_ARRAY",
                              parentTypes);
            stmt.setString(3, PROPERTY_TYPES[0]);
            // Null name or type values are passed through unchanged; the procedure decides what a
            // null means.
            stmt.setString(4, target_name);
            stmt.setString(5, target_type);
            // Out registration starts right after the five inputs; the order (details, metric
            // details, properties) must match the cursor reads at 6, 7 and 8 below.
            int index = 6;
            stmt.registerOutParameter(index++, OracleTypes.CURSOR); // details
            stmt.registerOutParameter(index++, OracleTypes.CURSOR); // metric details
            stmt.registerOutParameter(index++, OracleTypes.CURSOR); // properties
            stmt.execute();
            // Details are read first because they create the GUID-keyed rows; getTargetProperties
            // drops rows whose GUID is not already there, and the metric and incident steps
            // receive the same rawData.
            details = stmt.getCursor(6);
            getTargetDetails(details);
            metricDetails = stmt.getCursor(7);
            getMetricDetails(metricDetails);
            properties = stmt.getCursor(8);
            getTargetProperties(properties);
            // An incident failure is only logged, so the rest of the data is still returned; the
            // rows then have no incident keys, and processData counts those as 0.
            try {
                getIncidents(conn);
            } catch (SQLException ex) {
                // incident failures are logged and otherwise ignored
                s_log.debug("SQLException occured MiddleWareTargetData:getIncidents()",
                            ex);
            }
        } catch (SQLException e) {
            s_log.debug("SQLException occured MiddleWareTargetData:getAllTargetsData()",
                        e);
            throw e;
        } finally {
            // Runs on success and on failure, so the three cursors and the statement are released
            // either way.
            JDBCUtil.close(details);
            JDBCUtil.close(properties);
            JDBCUtil.close(metricDetails);
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Gives the target details.
     * @param resultSet result of a db query.
     * @throws SQLException
     */
    private void getTargetDetails(ResultSet resultSet) throws SQLException {

        try {
            // Columns are looked up by name once, before the loop; a missing column raises
            // SQLException, which is logged and rethrown.
            int targetNameDataIdx = resultSet.findColumn("targetNameData");
            int targetTypeDataIdx = resultSet.findColumn("targetTypeData");
            int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
            int displayNameDataIdx = resultSet.findColumn("displayNameData");
            int typeDisplayNameDataIdx =
                resultSet.findColumn("typeDisplayNameData");
            int availabilityIdx = resultSet.findColumn("availability");
            int hostnameIdx = resultSet.findColumn("hostname");

            while (resultSet.next()) {
                Map<String, Object> oneRow = new HashMap<String, Object>();

                String name = resultSet.getString(targetNameDataIdx);
                String type = resultSet.getString(targetTypeDataIdx);
                String guid = resultSet.getString(targetGUIDDataIdx);
                String displayName = resultSet.getString(displayNameDataIdx);
                String typeDisplayName =
                    resultSet.getString(typeDisplayNameDataIdx);
                String hostname = resultSet.getString(hostnameIdx);

                // JDBC getInt returns 0 for SQL NULL; the value is stored as a string, for example
                // 1 becomes "1".
                int status = resultSet.getInt(availabilityIdx);

                oneRow.put("targetNameData", name);
                oneRow.put("targetTypeData", type);
                oneRow.put("displayNameData", displayName);
                oneRow.put("typeDisplayNameData",
                           typeDisplayName);
                oneRow.put("targetGUIDData", guid);
                oneRow.put("hostname",
                           parseNull(hostname));
                // The display name and the type display name are also kept under the keys
                // targetName and typeName.
                oneRow.put("targetName", displayName);
                oneRow.put("typeName", typeDisplayName);
                oneRow.put("currentStatusCode", status + "");
                // Each GUID starts out mapped to a list that holds only itself; this map goes to
                // MWMUtil.getIncidents together with rawData.
                ArrayList<String> desList = new ArrayList<String>();
                desList.add(guid);
                srcDestMap.put(guid, desList);
                // If two detail rows share a GUID, the later row replaces the earlier one, both
                // here and in srcDestMap.
                rawData.put(guid, oneRow);

            }
        } catch (SQLException e) {
            s_log.debug("SQLException occured MiddleWareTargetData:getTargetDetails()",
                        e);
            throw e;
        }

    }

    /**
     * Getting the targets properties.
     * @param resultSet result of the db query
     * @throws SQLException
     */
    private void getTargetProperties(ResultSet resultSet) throws SQLException {

        try {
            int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
            int nameIdx = resultSet.findColumn("property_name");
            int valueIdx = resultSet.findColumn("property_value");

            // Rows for unknown GUIDs, and rows with a null name or value, are skipped. The
            // property name becomes the map key, so a "version" property lands under the key
            // processData later reads, and a name equal to an existing key would overwrite that
            // key.
            while (resultSet.next()) {
                String guid = resultSet.getString(targetGUIDDataIdx);
                Map<String, Object> oneRow = rawData.get(guid);
                if (null != oneRow) {
                    String propName = resultSet.getString(nameIdx);
                    String propValue = resultSet.getString(valueIdx);
                    if ((null != propName) && (null != propValue)) {
                        oneRow.put(propName, propValue);
                    }
                }
            }

        } catch (SQLException e) {
            s_log.debug("SQLException occured MiddleWareTargetData:getTargetProperties()",
                        e);
            throw e;
        }

    }

    /**
     * Adds incident counts to the rawData rows; processData reads FATAL_INCIDENTS,
     * CRITICAL_INCIDENTS, WARNING_INCIDENTS and ESCALATED_INCIDENTS from those rows as numeric
     * strings.
     */
    private void getIncidents(Connection conn) throws SQLException {
        MWMUtil.getIncidents(rawData, srcDestMap, conn);
    }

    /**
     * Getting the metric details.
     * @param resultSet result of the db query
     * @throws SQLException
     */
    private void getMetricDetails(ResultSet resultSet) throws SQLException {
        // Fills rawData from the metric cursor; processData later reads "CPU Util %currentValue"
        // and "Mem Util %currentValue" from those rows and casts them to Double.
        MWMUtil.getCpuAndMemUtil(resultSet, rawData);
    }

    /**
     * Convert null to empty string.
     * @param in string which needs to be checked for null.
     * @return in param if it's not equal to null else empty string.
     */
    private String parseNull(String in) {
        // The literal string "null" is treated the same as a real null and yields "".
        if (in == null || "null".equals(in))
            return "";

        return in;
    }

    /**
     * Processes the raw data map into the list of target rows, ordered by the hidden alert value in descending order.
     * @return the processed target rows
     */
    private List processData() {
        // Maps each GUID to its hidden alert value; it is used only to order the output rows.
        Map<String, String> incidentsMap = new HashMap<String, String>();
        processedData = new ArrayList<Map>();
        // A null or empty rawData gives a new empty list, and processedData stays as the empty
        // list created above.
        if (rawData != null && rawData.size() > 0) {
            Collection actualDataList = rawData.values();

            Map<String, Map> rowmap = new HashMap<String, Map>();

            Map<String, Object>
                oneRow = null;
            Map
                dataRow = null;
            String targetName = null;
            String targetType = null;
            String displayName = null;
            String typeDisplayName = null;
            String hostName = null;
            String version = null;

            String currentStatusStr = null;
            int currentStatus = 0;

            String fatalIncidentsStr = null;
            int fatalIncidents = 0;

            String criticalIncidentsStr = null;
            int criticalIncidents = 0;

            String warningIncidentsStr = null;
            int warningIncidents = 0;

            String escalatedIncidentsStr = null;
            int escalatedIncidents = 0;

            Double memUtil = null;
            Double cpuUtil = null;

            for (Iterator iter = actualDataList.iterator(); iter.hasNext(); ) {
                dataRow = (Map)iter.next();

                targetName = (String)dataRow.get("targetNameData");
                targetType = (String)dataRow.get("targetTypeData");
                displayName = (String)dataRow.get("displayNameData");
                typeDisplayName = (String)dataRow.get("typeDisplayNameData");
                hostName = (String)dataRow.get("hostname");
                version = (String)dataRow.get("version");

                // Each counter is reset for every row, so a missing key yields 0 and not the
                // previous row's value; a non-numeric string makes parseInt throw
                // NumberFormatException, which is not caught here.
                currentStatus = 0;
                currentStatusStr =
                        (String)dataRow.get("currentStatusCode");
                if (currentStatusStr != null) {
                    currentStatus = Integer.parseInt(currentStatusStr);
                }

                fatalIncidents = 0;
                fatalIncidentsStr =
                        (String)dataRow.get("FATAL_INCIDENTS");
                if (fatalIncidentsStr != null) {
                    fatalIncidents = Integer.parseInt(fatalIncidentsStr);
                }

                criticalIncidents = 0;
                criticalIncidentsStr =
                        (String)dataRow.get("CRITICAL_INCIDENTS");
                if (criticalIncidentsStr != null) {
                    criticalIncidents = Integer.parseInt(criticalIncidentsStr);
                }

                warningIncidents = 0;
                warningIncidentsStr =
                        (String)dataRow.get("WARNING_INCIDENTS");
                if (warningIncidentsStr != null) {
                    warningIncidents = Integer.parseInt(warningIncidentsStr);
                }

                escalatedIncidents = 0;
                escalatedIncidentsStr =
                        (String)dataRow.get("ESCALATED_INCIDENTS");
                if (escalatedIncidentsStr != null) {
                    escalatedIncidents = Integer.parseInt(escalatedIncidentsStr);
                }

                String targetGUID =
                    (String)dataRow.get("targetGUIDData");

                oneRow = new HashMap<String, Object>();
                // targetName here is the internal target name from targetNameData, not the display
                // name that the raw row keeps under the same key.
                oneRow.put("targetName", targetName);
                oneRow.put("targetTypeData",
                           targetType);
                oneRow.put("typeName", typeDisplayName);
                oneRow.put("hostname", hostName);
                oneRow.put("version", version);
                oneRow.put("currentStatusCode",
                           currentStatus + "");
                oneRow.put("targetGUIDData", targetGUID);
                oneRow.put("FATAL_INCIDENTS",
                           fatalIncidents + "");
                oneRow.put("CRITICAL_INCIDENTS",
                           criticalIncidents + "");
                oneRow.put("WARNING_INCIDENTS",
                           warningIncidents + "");
                oneRow.put("ESCALATED_INCIDENTS",
                           escalatedIncidents + "");
                // Only fatal and critical counts feed the hidden value, so warning and escalated
                // counts do not affect the ordering.
                oneRow.put("hiddenAlertCol",
                           MWMUtil.getHiddenValue(fatalIncidents+"",criticalIncidents+""));
                
                String configChanges7Days =
                    (String)dataRow.get("CONFIG_CHANGES_7_DAYS");
                String configChanges24Hrs =
                    (String)dataRow.get("CONFIG_CHANGES_24_HOURS");

                // A URL is built only when a count is present; the interval argument is in days,
                // "7" here and "1" below.
                if (configChanges7Days != null) { // 7 day interval
                    String configChanges7DaysURL =
                        getConfigChangesURL(targetName, targetType, "7");

                    oneRow.put("CONFIG_CHANGES_7_DAYS",
                               configChanges7Days);
                    oneRow.put("CONFIG_CHANGES_7DAYS_URL",
                               configChanges7DaysURL);

                }

                if (configChanges24Hrs != null) { // 1 day interval
                    String configChanges24HrsURL =
                        getConfigChangesURL(targetName, targetType, "1");

                    oneRow.put("CONFIG_CHANGES_24_HOURS",
                               configChanges24Hrs);
                    oneRow.put("CONFIG_CHANGES_24HRS_URL",
                               configChanges24HrsURL);

                }

                // Utilization values and charts are added only for status 1; other rows lack these
                // keys, and MiddleWareTargetInfo then uses 0 for usage and null for the charts.
                if (currentStatus == 1) {
                    oneRow.put("Mem Util %currentValue",
                               dataRow.get("Mem Util %currentValue"));
                    oneRow.put("CPU Util %currentValue",
                               dataRow.get("CPU Util %currentValue"));

                    // These casts sit outside the try blocks, so the stored values must be Double
                    // or null.
                    cpuUtil = (Double)dataRow.get("CPU Util %currentValue");
                    memUtil = (Double)dataRow.get("Mem Util %currentValue");

                    // A chart that cannot be built is logged and its key left out; the row itself
                    // is still kept.
                    try {
                        oneRow.put("CPU Util %cigarChart",
                                   MWMUtil.getCigarChart(cpuUtil));
                    } catch (Exception ex) {
                        s_log.debug("Invalid CPU util Found" +
                                    ex.getMessage());
                    }
                    try {
                        oneRow.put("Mem Util %cigarChart",
                                   MWMUtil.getCigarChart(memUtil));
                    } catch (Exception ex) {
                        s_log.debug("Invalid Memmory util Found" +
                                    ex.getMessage());
                    }
                }
                // Both maps are keyed by GUID, which is unique because rawData is keyed by it;
                // each row therefore appears once in the output.
                incidentsMap.put(targetGUID, (String)oneRow.get("hiddenAlertCol"));
                rowmap.put(targetGUID, oneRow);
            }
            // Rows are added in the key order that MWMUtil.sortByValue returns for incidentsMap,
            // then the list is reversed, so the last key from sortByValue comes first.
            for (Iterator i =
                     MWMUtil.sortByValue(incidentsMap).iterator();
                 i.hasNext(); ) {
                String key = (String)i.next();
                processedData.add(rowmap.get(key));
            }
            Collections.reverse(processedData);
            return processedData;

        } else {
            return new ArrayList();
        }
    }

    /**
     * Getting the config changes URL for a middle ware target.
     * @param targetName name of the target
     * @param targetType type of the target
     * @param interval interval in days
     * @return returns the URL for the given interval and target
     */
    private String getConfigChangesURL(String targetName, String targetType,
                                       String interval) {
        // Query parameters are the interval in days, event doLoad, groupby 1 and the target type;
        // the target name is added only for types in MW_TYPES, so other types link to history
        // filtered by type alone.
        HashMap<String, String> urlMap = new HashMap<String, String>();
        urlMap.put("interval", interval);
        urlMap.put("event", "doLoad");
        urlMap.put("groupby", "1");
        urlMap.put("type", targetType);

        if (m_hostMWtargetTypes.contains(targetType)) {
            urlMap.put("target", targetName);
        }
        // Needs a current FacesContext; outside a JSF request getCurrentInstance returns null and
        // this line throws NullPointerException.
        FacesContext fContext = FacesContext.getCurrentInstance();
        HttpServletRequest request =
            (HttpServletRequest)fContext.getExternalContext().getRequest();
        ServletContext servletContext =
            request.getSession().getServletContext();
        // Path is the console servlet path followed by "/ecm/history/configHistory";
        // URLUtil.getURL appends urlMap to it.
        String consolePath =
            EMServletUtil.getConsoleServletPath(servletContext) + "/" +
            "ecm/history/configHistory";
        String url = URLUtil.getURL(consolePath, null, urlMap);
        return url;
    }
    
    /**
     * Get a number value from map given a column name, or 0 if absent.
     */
    public static Number getNumberValue(Map<String, Object> metricRow,
                                 String colName) {
        // A value that is not a Number throws ClassCastException; a missing or null value yields
        // Integer 0, so getNumberValue(row, "x") on a row without "x" returns 0.
        Number val = (Number)metricRow.get(colName);
        if (val == null) {
            val = new Integer(0);
        }
        return val;
    }

    /**
     * Update the config changes count for the parent type.
     * @param row map containing child info
     * @param value config changes count of the child
     * @param key 7Days or 24Hr based on the interval passed to an API
     */
    private void updateConfigChangesForParent(Map<String,Object> row,String value, String key){
        String currParentType = (String)row.get("parentType");
        String parentGuid = (String)row.get("parentGuid");
        if(parentGuid == null)
            return;//Top level nodes
        Map<String,Object> parentMap = rawData.get(parentGuid); 
        if(parentMap != null && ("weblogic_cluster".equals(currParentType) || "weblogic_domain".equals(currParentType))){
            String configCountStr = (String)parentMap.get(key);
            if(configCountStr == null){
                parentMap.put(key, value); 
            } else {
                int configCount = (Integer.parseInt(configCountStr) + Integer.parseInt(value));
                parentMap.put(key, Integer.toString(configCount));               
            }
            //Update only in case of cluster
            if("weblogic_cluster".equals(currParentType))
                updateConfigChangesForParent(parentMap,value,key);
        }
    }
    /**
     * Maps a GUID to a list of GUIDs; getTargetDetails adds each target mapped to itself, and the
     * map is passed to MWMUtil.getIncidents. It is not cleared between loads.
     */
    private Map<String,ArrayList<String>> srcDestMap = new HashMap<String,ArrayList<String>>(); 
    /**
     * List view of MW_TYPES, used for the contains check in getConfigChangesURL.
     */
    private List<String> m_hostMWtargetTypes = Arrays.asList(MWMConstants.MW_TYPES);
}
