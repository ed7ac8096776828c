/*
 * Loads the control software list for one target through a single stored procedure call that
 * returns three cursors. It groups their rows by control VM GUID, merges incident counts into each
 * VM's entry and turns the result into sorted rows. getTargetData is the entry point:
 * getAllTargetsData reads the cursors into m_rawData and fills srcDestMap, getIncidents adds
 * counts from MWMUtil, and processData totals and sorts. The instance fields carry state between
 * these steps, so processData depends on getAllTargetsData having run first on the same instance.
 */
package oracle.sysman.emas.model.mwm.controlSw;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.mwm.MWMUtil;

/**
 * Bean class for Control Software List Region
 * 
 *
 */

public class MWMControlListRegionData {
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MWMControlListRegionData.class);

    private Locale                                   m_locale;
    private String[]                                 targetTypes               = { "OVS_TYPE", "GVM_TYPE", "HOST_TYPE" };
    /**
     * Sent as the third input of the stored procedure call in getAllTargetsData.
     */
    private String                                   childtargetType           = "oracle_vm_guest";
    /**
     * Raw rows keyed by control VM GUID, then by "GVM_TYPE", "OVS_TYPE" or "HOST_TYPE", then by
     * property name. It is rebuilt on each getAllTargetsData call, and processData later also puts
     * the row totals and "hiddenAlertCol" as strings into the middle map.
     */
    private Map<String, Map<String, Map<String, Object>>> m_rawData;
    /**
     * Rows built by processData, one per control VM GUID key, sorted descending by hidden alert
     * value with rows that lack it last; getTargetData returns this list itself.
     */
    private List<Map> m_processedData;
    /**
     * Maps a control VM GUID to the GUIDs of its VM, server and host, whose incidents count for
     * that VM's row, and is passed to MWMUtil.getIncidents; it is never cleared, so entries from
     * earlier loads on the same instance remain.
     */
    private Map<String, ArrayList<String>>            srcDestMap                = new HashMap<String, ArrayList<String>>();

    /**
     * @param locale
     */
    public MWMControlListRegionData(Locale locale) {

        m_locale = locale;

    }

    /**
     * 
     * @param conn
     * @param targetName
     * @param targetType
     */
    public List<Map>  getTargetData(Connection conn, String targetName, String targetType) throws Exception {
        // getAllTargetsData must run first because processData reads the m_rawData it builds; any
        // exception, including a NumberFormatException from processData's parsing, is logged and
        // rethrown unchanged.
        try {
            getAllTargetsData(conn, targetName, targetType);
            processData();
        } catch (Exception ex) {
            s_log.error("Exception occured MWMControlListRegionData:getTargetData()", ex);
            throw ex;
        } 
        return m_processedData;
    }

    /**
     * 
     * @param targetName
     * @param targetType
     * @param conn
     * @throws SQLException
     */

    public void getAllTargetsData(Connection conn, String targetName, String targetType) throws SQLException {
       
       OracleCallableStatement stmt = null;
       
       ResultSet controlVMDetails = null;
       ResultSet cotnrolOVSDetails = null;
       ResultSet controlHostDetails = null;

       try {
            // Inputs are the target name, target type and child type; outputs 4 to 6 are cursors,
            // read below under GVM_TYPE, OVS_TYPE and HOST_TYPE in that order.
            String query = "begin emas_mwm_util.get_control_software_details(?,?,?,?,?,?); end;";
            stmt = (OracleCallableStatement) conn.prepareCall(query);

            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setString(3, childtargetType);
            stmt.registerOutParameter(4, OracleTypes.CURSOR);
            stmt.registerOutParameter(5, OracleTypes.CURSOR);
            stmt.registerOutParameter(6, OracleTypes.CURSOR);
            stmt.execute();

            controlVMDetails = stmt.getCursor(4);
            cotnrolOVSDetails = stmt.getCursor(5);
            controlHostDetails = stmt.getCursor(6);
            // m_rawData is replaced before any cursor is read, so each call starts from an empty
            // set of rows.
            m_rawData = new HashMap<String, Map<String, Map<String, Object>>>();

            // All three cursors must be read before getIncidents, so that srcDestMap holds every
            // GUID for each VM when incidents are fetched.
            getTargetDetails(controlVMDetails, "GVM_TYPE");
            getTargetDetails(cotnrolOVSDetails, "OVS_TYPE");
            getTargetDetails(controlHostDetails, "HOST_TYPE");
            try{
                getIncidents(conn);
            } catch (SQLException e ) {
                s_log.error("getAllTargetsData: SQLException in getting incidents", e);
                throw e;
            }
       } catch (SQLException e){
           s_log.error("SQLException occured MWMHostListRegionData:getAllTargetsData()", e);
           throw e;
       } finally {
           // The cursors and statement are closed on every path, but the connection stays open for
           // the caller; MWMControlListRegionModel.initializeData closes it.
           JDBCUtil.close(controlVMDetails);
           JDBCUtil.close(cotnrolOVSDetails);
           JDBCUtil.close(controlHostDetails);
           JDBCUtil.close(stmt);                                                   
       }
    }

    /**
     * 
     * @param conn
     * @throws SQLException
     */
    private void getIncidents(Connection conn) throws SQLException {
        // MWMUtil.getIncidents fills incidentData from srcDestMap; its keys are then looked up as
        // control VM GUIDs in m_rawData.
        Map<String, Map<String, Object>> incidentData = new HashMap<String, Map<String, Object>>();
        MWMUtil.getIncidents(incidentData, srcDestMap, conn);
        Set<String> vms = incidentData.keySet();
        for (String vm : vms ) {
            Map<String, Object> incidents = incidentData.get(vm);
            Map<String, Map<String, Object>> onerow = m_rawData.get(vm);
            // Keys with no matching row or with null counts are skipped, and counts are merged
            // only into the row's GVM_TYPE map, so the OVS_TYPE and HOST_TYPE maps get no incident
            // entries here.
            if (incidents != null && onerow != null) {
                Map<String, Object> vmdata= onerow.get("GVM_TYPE");
                if (vmdata != null) {
                    vmdata.putAll(incidents);
                }
            }
          }
    }

    /**
     * 
     * @param resultSet
     * @param TARGET_TYPE
     * @throws SQLException
     */
    private void getTargetDetails(ResultSet resultSet, String TARGET_TYPE) throws SQLException {

        try {
            HashMap<String, Object> rowTgtProp;
            Map<String, Map<String, Object>> rowTgt;

            // findColumn throws SQLException if the cursor lacks any of these columns, before any
            // row is read.
            int controlVMTargetGuidDataIdx = resultSet.findColumn("gvmTargetGUIDData");
            int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
            int targetNameDataIdx = resultSet.findColumn ("targetNameData");
            int displayNameDataIdx = resultSet.findColumn ("displayNameData");
            int targetTypeDataIdx = resultSet.findColumn("targetTypeData");
            int typeDisplayNameDataIdx = resultSet.findColumn("typeDisplayNameData");
            int availabilityIdx = resultSet.findColumn("availability");

            while (resultSet.next()) {
                rowTgtProp = new HashMap<String, Object>();
  
                String gvmGuidKey = resultSet.getString(controlVMTargetGuidDataIdx);
                String guid = resultSet.getString(targetGUIDDataIdx);
                String name = resultSet.getString(targetNameDataIdx);
                String type = resultSet.getString(targetTypeDataIdx);
                String displayName = resultSet.getString(displayNameDataIdx);
                String typeDisplayName = resultSet.getString(typeDisplayNameDataIdx);
                String gvmCurrentStatus = resultSet.getString(availabilityIdx);

                rowTgtProp.put("targetGUIDData", guid);
                rowTgtProp.put("targetNameData", name);
                rowTgtProp.put("targetTypeData", type);
                rowTgtProp.put("displayNameData", displayName);
                rowTgtProp.put("typeDisplayNameData", typeDisplayName);
                // The availability column is kept as currentStatusCode, which processData later
                // parses as an integer.
                rowTgtProp.put("currentStatusCode", gvmCurrentStatus );

                // HashMap accepts a null key, so rows with no control VM GUID are grouped together
                // under null.
                if ( null == m_rawData.get(gvmGuidKey)) {
                    rowTgt = new HashMap<String, Map<String, Object>>();
                    m_rawData.put(gvmGuidKey, rowTgt);
                }else {
                    rowTgt = m_rawData.get(gvmGuidKey);
                }

                // A later row with the same VM GUID and type replaces the earlier one: two host
                // rows for VM G leave only the second under HOST_TYPE, while both host GUIDs still
                // reach srcDestMap.
                rowTgt.put(TARGET_TYPE, rowTgtProp);
 
                // The list is looked up and stored under gvmGuidKey, so each control VM row counts
                // the incidents of its VM, server and host.
                ArrayList<String> childList = srcDestMap.get(gvmGuidKey);
                if (childList == null ) {
                    childList = new ArrayList<String>();
                    srcDestMap.put(gvmGuidKey, childList);
                }
                // Keeps each list free of duplicate GUIDs when the same target appears again.
                if (!childList.contains(guid)){
                    childList.add(guid);
                }
            } // while
        } catch (SQLException sqle) {
            s_log.debug("SQLException occured getTargetDetails", sqle);
            throw sqle;
        }
    }

   /**
    * Totals the incident counts per control VM row and sorts the rows by the hidden alert value.
    */

    private List processData() {

        HashMap<String, String> hiddenCol = new HashMap<String, String>();
        m_processedData = new ArrayList<Map>();
        Collection actualDataList = m_rawData.keySet();
        Map dataRow = null;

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

        int totalFatal = 0;
        int totalCritical = 0;
        int totalWarning = 0;
        int totalEscalated = 0;

        Iterator iter = actualDataList.iterator();

        // Each pass handles one control VM row, normalizing every target map in it and summing
        // their counts into the four totals.
        while (iter.hasNext()) {
            String vmGuid = (String)iter.next();
            dataRow = m_rawData.get(vmGuid);
            Collection targetList = dataRow.values();
            Iterator tgtIter = targetList.iterator();
            // Only the GVM_TYPE map has incident keys at this point, so the OVS and host maps add
            // 0 to each total.
            while (tgtIter.hasNext()) {
                Object o = tgtIter.next();
                Map tgtRow = (Map)o;
                currentStatus = 0;
                currentStatusStr = (String) tgtRow.get("currentStatusCode");
                // A missing value counts as 0; a non-numeric one throws NumberFormatException out
                // of processData.
                if ( currentStatusStr != null) {
                    currentStatus = Integer.parseInt(currentStatusStr);
                }

                fatalIncidents = 0;
                fatalIncidentsStr = (String) tgtRow.get("FATAL_INCIDENTS");
                if (fatalIncidentsStr != null) {
                    fatalIncidents = Integer.parseInt(fatalIncidentsStr);
                }
                totalFatal = totalFatal + fatalIncidents;

                criticalIncidents = 0;
                criticalIncidentsStr = (String) tgtRow.get("CRITICAL_INCIDENTS");
                if (criticalIncidentsStr != null) {
                    criticalIncidents = Integer.parseInt(criticalIncidentsStr);
                }
                totalCritical = totalCritical + criticalIncidents;

                warningIncidents = 0;
                warningIncidentsStr = (String) tgtRow.get("WARNING_INCIDENTS");
                if (warningIncidentsStr != null) {
                    warningIncidents = Integer.parseInt(warningIncidentsStr);
                }
                totalWarning = totalWarning + warningIncidents;

                escalatedIncidents = 0;
                escalatedIncidentsStr = (String) tgtRow.get("ESCALATED_INCIDENTS");
                if (escalatedIncidentsStr != null) {
                    escalatedIncidents = Integer.parseInt(escalatedIncidentsStr);
                }
                totalEscalated = totalEscalated + escalatedIncidents;

                // Values are written back as strings so every target map ends with all five keys;
                // a host map with no incident keys gets "0" for each.
                tgtRow.put("currentStatusCode", currentStatus + "");
                tgtRow.put("FATAL_INCIDENTS", fatalIncidents + "");
                tgtRow.put("CRITICAL_INCIDENTS", criticalIncidents + "");
                tgtRow.put("WARNING_INCIDENTS", warningIncidents+ "");
                tgtRow.put("ESCALATED_INCIDENTS", escalatedIncidents + "");
            }
            // The hidden alert value is built from the fatal and critical totals alone, so warning
            // and escalated counts do not affect the sort.
            dataRow.put("hiddenAlertCol", MWMUtil.getHiddenValue(totalFatal + "", totalCritical + ""));
            dataRow.put("FATAL_INCIDENTS", totalFatal + "");
            dataRow.put("CRITICAL_INCIDENTS", totalCritical + "");
            dataRow.put("WARNING_INCIDENTS", totalWarning + "");
            dataRow.put("ESCALATED_INCIDENTS", totalEscalated + "");

            // Reset so the next row's sums start at 0.
            totalFatal = 0;
            totalCritical = 0;
            totalWarning = 0;
            totalEscalated = 0;

            m_processedData.add(dataRow);

        } // while

        // Descending string order on hiddenAlertCol with null last, so "b", null, "a" become "b",
        // "a", null; the comparison is lexical, so the order follows the string form that
        // MWMUtil.getHiddenValue returns.
        Collections.sort(m_processedData, new Comparator <Map>() {
            public int compare(Map o1, Map o2) {
                String key1 = null;
                String key2 = null;
                key1 = (String)o1.get("hiddenAlertCol");
                key2 = (String)o2.get("hiddenAlertCol");

                if (null == key1) {
                    return (null == key2) ? 0 : 1;
                } else if (null != key2) {
                    return (key2.compareTo(key1));
                } else {
                    return -1;
                }

            }
        });

        return m_processedData;
    }

}
