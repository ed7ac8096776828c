/*
 * Static helpers for the WebLogic group pages. They query the management repository through SQL
 * and stored procedures to find servers, domains, top servers, configuration change counts and
 * incident counts, and turn the results into lists and maps. Other helpers format numbers, pie
 * labels, chart series and drop-down entries, and search a JSF component tree. The constant lists
 * are the only shared state. Each database method works on the caller's connection and hands its
 * statement and cursor to JDBCUtil.close in a finally block. Incident counts flow from
 * getIncidents, which batches GUID pairs, into fetchIncidentHelper, which writes counts into the
 * caller's row maps.
 */
package oracle.sysman.emas.model.weblogicGroup;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.component.UIComponent;

import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emas.model.audit.LabelValue;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * This class contains the model and utilities for the weblogic Group screens
 */
public class WebLogicGroupUtil {
    // get the logger for the weblogic group
    private static LoggerWrapper s_log = LoggerWrapper.getLogger(WebLogicGroupUtil.class);

    /**
     * Upper bound on GUID pairs sent in one incident-count call; getIncidents skips any source
     * with this many destinations or more.
     */
    private static final int MAX_FETCH_INCIDENTS_SIZE = 1500;
    private static final String GET_INCIDENT_COUNTS =
        "begin ?:= EMAS_MWM_UTIL.GET_TARGET_INCIDENT_COUNTS(?); end;";
    public final static String INSERT_TARGET_PROPERTY = "INSERT INTO MGMT_TYPE_PROPERTIES VALUES (?,?,?)";
    public final static String GET_TARGET_GUID = "select target_guid from mgmt_targets where target_type=? and target_name=?";
    public final static String SELECT_PROPERTY =
        "SELECT PROPERTY_VALUE FROM MGMT_TYPE_PROPERTIES WHERE TARGET_TYPE = ? AND PROPERTY_NAME = ?";
    public final static String GET_TOP_SERVERS =
        "begin emas_mwm_util.get_top_servers_for_composites(?,?,?,?,?,?); end; ";
    public final static String GET_DOMAINS =
        "SELECT MEMBER_TARGET_NAME FROM MGMT_TARGET_MEMBERSHIPS WHERE COMPOSITE_TARGET_NAME = ? AND COMPOSITE_TARGET_TYPE = ? AND MEMBER_TARGET_TYPE=?";
    /**
     * The $ inside the IN list is not a JDBC marker, so it must be replaced in the text before
     * preparing; getReplaceString builds a matching run of ? markers.
     */
    public final static String GET_HOSTS =
        "SELECT DISTINCT HOST_NAME FROM MGMT_TARGETS WHERE TARGET_TYPE = ? AND TARGET_NAME IN ($)";

    /**
     * As with GET_HOSTS, $1 is a text token to replace before the statement is prepared.
     */
    public final static String GET_PATCHES =
        "select target_name, count(*) from MGMT$OH_PATCH p where p.target_name in ($1) group by target_name";
    public final static String GET_CONFIG_CHANGES_COUNTS =
        "begin  ?:=GC$ECM_CONFIG_HISTORY.GET_CONFIG_CHANGES_COUNTS (p_target_names => ?,p_target_types => ?, p_after_date => ?, p_before_date => ?, p_config_or_assoc => ? , p_grouped => ? ); end; ";
    public final static String GET_TARGETS_SUMMARY =
        "begin emas_mwm_util.get_composite_target_details(?,?,?,?,?,?,?,?,?,?,?,?); end;";
    public static final String GET_DOMAIN_LIST = "begin emas_mwm_util.get_domain_list(?,?,?,?,?,?,?,?); end;";
    public static final String GET_METRICS_FOR_TARGETS = "begin emas_mwm_util.get_metrics_for_targets(?,?,?,?,?); end;";    
    public static final String GET_FILTERED_DOMAINS_FOR_APPS = "begin emas_mwm_util.get_filtered_domains_for_apps(?,?,?,?,?); end;";    
    
   
    
    
    public final static String GET_SERVERS =
        "SELECT MEMBER_TARGET_NAME from mgmt$target_flat_members where aggregate_target_name = ? and aggregate_target_type = ?and member_target_type = ?";

    /**
     * Fixed list of metric names filled once at class load; it is public and mutable, so callers
     * share the same instance.
     */
    public static final ArrayList<String> s_metricNames = new ArrayList<String>();
    static {
        s_metricNames.add("server_servlet_jsp");
        s_metricNames.add("server");
        s_metricNames.add("server_module");
        s_metricNames.add("server_jms_server");
        s_metricNames.add("server_ejb_pool");
        s_metricNames.add("server_ejb_transaction");
        s_metricNames.add("jta");
        s_metricNames.add("server_work_manager");
        s_metricNames.add("jvm");
    }
    /**
     * Column keys in a fixed order, filled once at class load; the list grows past its initial
     * capacity as entries are added.
     */
    public static final ArrayList<String> s_serverOverviewColNames = new ArrayList(11);
    static {
        s_serverOverviewColNames.add("service.throughput");
        s_serverOverviewColNames.add("service.time");
        s_serverOverviewColNames.add("session.active");
        s_serverOverviewColNames.add("messagesPending.active");
        s_serverOverviewColNames.add("ejbPoolAccess.throughput");
        s_serverOverviewColNames.add("ejbTransactionRollback.throughput");
        s_serverOverviewColNames.add("ejbTransactionTimeout.throughput");
        s_serverOverviewColNames.add("jtaTransactionRollback.throughput");
        s_serverOverviewColNames.add("jtaTransactionCommit.throughput");
        s_serverOverviewColNames.add("jtaTransactions.active");
        s_serverOverviewColNames.add("wmPending.active");
        s_serverOverviewColNames.add("wmProcessed.throughput");
        s_serverOverviewColNames.add("wmStuck.active");
        s_serverOverviewColNames.add("listenPort.value");
        s_serverOverviewColNames.add("cpuUsage.percentage");
        s_serverOverviewColNames.add("heapUsed.value");
        s_serverOverviewColNames.add("heapUsedPercentage.value");
    }

    /**
     * Utility method to get the String equivalent of an int
     */
    public static String getString(int value) {
        String stringValue = (new Integer(value)).toString();
        return stringValue;
    }

    /**
     * Calls the top-servers procedure for the given composites and returns at most noOfServers
     * server names, in the order the procedure's cursor yields them.
     */
    public static List<String> getTopServers(List<String> composites, String compositeType, String metric,
        String column, int noOfServers, Connection conn) throws SQLException {

        String[] domainArray = (String[])composites.toArray(new String[0]);
        List<String> topServers = new ArrayList<String>();
        OracleCallableStatement stmt = null;
        ResultSet rs = null;

        try {

            String query = GET_TOP_SERVERS;
            stmt = (OracleCallableStatement)conn.prepareCall(query);
            // The composite names go in as one SMP_EMD_STRING_ARRAY bind, so the procedure gets
            // the whole set in one call.
            JDBCUtil.setArray(conn, stmt, 1, "SMP_EMD_STRING_ARRAY", domainArray);
            stmt.setString(2, compositeType);
            stmt.setString(3, metric);
            stmt.setString(4, column);
            stmt.setString(5, "weblogic_j2eeserver");        
            // Parameter 6 is the out parameter that getCursor(6) reads back as a result set after
            // execute.
            stmt.registerOutParameter(6, -10);
            stmt.execute();
            rs = stmt.getCursor(6);

            // The count is checked after rs.next(), so one extra row may be advanced; a
            // noOfServers of zero or less gives an empty list.
            while (rs.next() && noOfServers > 0) {
                topServers.add(rs.getString(1));
                --noOfServers;
            }

        } catch (SQLException ex) {
            s_log.debug("SQLException occured during getTopServers()", ex);
            throw ex;
        } finally {
            JDBCUtil.close(null, stmt, rs);
        }
        return topServers;
    }

    /**
     * Treats null the same as an empty list, so callers need no separate null check.
     */
    public static boolean isListEmpty(List list){        
        return (list==null || list.isEmpty());        
    }
    
    public static int getSize(List list){        
        return (isListEmpty(list)?0:list.size());        
    }
    
    /**
     * Utility method for getting the ARRAY data type of a list of domains
     */
    public static ARRAY getArrayObject(List<WebLogicDomainInfo> domains, Connection conn) throws SQLException {
        // Returns null rather than an empty ARRAY when there are no domains.
        if (isListEmpty(domains))return null;
        int size = domains.size();        
        // Each row is a name/type pair, and every type is "weblogic_domain"; for example two
        // domains A and B give {{A, weblogic_domain}, {B, weblogic_domain}}.
        Object[][] selectedMbrTgts = new Object[size][2];
        for (int itr0 = 0; itr0 < size; itr0++) {
            WebLogicDomainInfo domain = domains.get(itr0);
            selectedMbrTgts[itr0][0] = domain.getName();
            selectedMbrTgts[itr0][1] = "weblogic_domain";
        }
        try {
                ArrayDescriptor nvpairDesc =
                    ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);
                ARRAY arrayObject = new ARRAY(nvpairDesc, conn, selectedMbrTgts);        
        return arrayObject;
            } catch (SQLException e) {
              s_log.debug("SQLException occured during getArrayObject()", e);
              throw e;
            }
    }

    /**
     * Utility method for format a double value which as a non-empty string value
     */
    public static String formatDecimalValue(String str, Locale locale) {
        // Null or empty input gives "" without parsing; any other non-numeric text makes
        // Double.parseDouble throw NumberFormatException.
        if (str == null || "".equals(str))
            return "";
        double d = Double.parseDouble(str);
        DecimalFormat df = (DecimalFormat)NumberFormat.getInstance(locale);
        // The pattern keeps at least one integer digit and exactly two decimals, so "3.14159"
        // becomes "3.14" and "0.5" becomes "0.50"; the locale decides the decimal separator.
        df.applyPattern("##0.00");
        return df.format(d);
    }

    public static boolean isEmptyString(String value) {
        if (value == null || value.trim().equals(""))
            return true;
        return false;
    }

    /**
     * Builds a comma-separated list of count ? markers, e.g. 3 gives "?,?,?": each loop adds ",?"
     * and substring(1) drops the leading comma. Zero gives "''" so an IN list stays valid SQL and
     * matches nothing.
     */
    public static String getReplaceString(int count) {
        String replaceString = "";
        if (count == 0) {
            replaceString = "''";
            return replaceString;
        }
        for (int itr0 = 0; itr0 < count; itr0++) {
            replaceString = replaceString + "," + "?";
        }
        replaceString = replaceString.substring(1);
        return replaceString;
    }

    /**
     * Returns every weblogic_j2eeserver member name under the given aggregate target, or an empty
     * list when it has none.
     */
    public static List<String> getServers(String target, String type, Connection conn) throws SQLException {
        List<String> servers = new ArrayList<String>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            pstmt = conn.prepareStatement(GET_SERVERS);
            pstmt.setString(1, target);
            pstmt.setString(2, type);
            pstmt.setString(3, "weblogic_j2eeserver");

            rs = pstmt.executeQuery();
            while (rs.next()) {
                servers.add(rs.getString(1));
            }
        } catch (SQLException ex) {
            s_log.debug("SQLException occured during getServers()", ex);
            throw ex;
        } finally {
            JDBCUtil.close(null, pstmt, rs);
        }
        return servers;

    }

    /**
     * get the configuration change counts for servers
     */
    public static HashMap<String, String> getConfigChangesCounts(String[] targetNames, String[] targetTypes,
        Connection conn, int noOfDays) throws SQLException {
        // Maps each target name to its change count as a string.
        HashMap<String, String> servers = new HashMap<String, String>();
        String configStmt = GET_CONFIG_CHANGES_COUNTS;
        OracleCallableStatement configSt = null;

        // The descriptors are built outside the try, so a failure here propagates as SQLException,
        // unlike failures inside the try.
        ArrayDescriptor tgtTypeDesc =
            ArrayDescriptor.createDescriptor("MGMT_SHORT_STRING_ARRAY", conn);
        ArrayDescriptor tgtNameDesc =
            ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", conn);

        long pastTime = 0L;
        ARRAY configCountArray = null;

        try {
            configSt = (OracleCallableStatement)conn.prepareCall(configStmt);
            configSt.clearParameters();
            configSt.registerOutParameter(1, Types.ARRAY, "SMP_NUMBER_ARRAY"); 
            ARRAY tgtTypesArray = new ARRAY(tgtTypeDesc, conn, targetTypes);
            ARRAY tgtNamesArray = new ARRAY(tgtNameDesc, conn, targetNames); 
            configSt.setARRAY(2, tgtNamesArray);
            configSt.setARRAY(3, tgtTypesArray);
            
            Date sysdate = new Date();            
            long currentTime = sysdate.getTime();
            // The window runs from noOfDays before now until now, in milliseconds; 60L keeps the
            // product in long arithmetic, e.g. 7 days is 604,800,000 ms.
            pastTime = currentTime - (60L * 60 * 24 * noOfDays * 1000);
            configSt.setTimestamp(4, new Timestamp(pastTime)); 
            configSt.setTimestamp(5, new Timestamp(currentTime)); 
            configSt.setString(6 , "Configuration");
            configSt.setString(7 , "Grouped");
            configSt.execute();

            configCountArray = (ARRAY)configSt.getObject(1);
            int count[] = configCountArray.getIntArray();
            for (int i = 0; i < count.length; i++) {
                // Pairs counts with names by position, so the procedure's result must keep the
                // order of targetNames.
                servers.put(targetNames[i], Integer.toString(count[i]));
            }
            
        } catch (SQLException e) {
            s_log.debug("SQLException occured during getConfigChangesCounts()", e);
            // A failure inside the try is logged and the method returns the map as filled so far,
            // often empty, instead of throwing.
            return servers;
        } finally {
            JDBCUtil.close(null, configSt);
        }

        return servers;

    }

    /**
     * Gives each color a Series keyed by its position in the list, starting at 0; a null list
     * gives an empty map.
     */
    public static Map<Integer, Series> getSeriesMap(List<Color> colorList) {

        Map<Integer, Series> seriesMap = new HashMap<Integer, Series>();
        Series series;
        int idx = 0;
        if (colorList != null) {
            for (Color color: colorList) {
                series = new Series();
                series.setIndex(idx);
                series.setColor(color);
                seriesMap.put(idx, series);
                idx++;
            }
        }
        return seriesMap;

    }
    
    /**
     * The literal text "null" is treated like a null reference and becomes "".
     */
    public static String parseNull(final String in){
      if(in==null || "null".equals(in))
        return "";
      return in;      
    }

    /**
     * Splits the source-to-destination GUID pairs into batches of at most MAX_FETCH_INCIDENTS_SIZE
     * and runs fetchIncidentHelper on each, which writes counts into rawData rows keyed by target
     * GUID. Returns at once if either map is null or empty.
     */
    public static void getIncidents(final Map rawData, final Map<String, Set<String>> srcDestMap, final Connection conn) throws SQLException{
      if(rawData==null || rawData.size()==0 || srcDestMap==null || srcDestMap.size()==0)return;  
      STRUCT[] objs = null;
      objs = new STRUCT[MAX_FETCH_INCIDENTS_SIZE+1];
      int currentCount = 0;
      int i = 0;
      if(srcDestMap!=null){
        for(String src:srcDestMap.keySet()){
          Set<String> dests = srcDestMap.get(src);
          // Sources with a null set, or with so many destinations that they could never fit a
          // batch, are skipped.
          if(dests==null || dests.size()>=MAX_FETCH_INCIDENTS_SIZE)continue;
          // Flushes before a set would overflow the batch; for example, sets of 1000 and 600 pairs
          // go out as two calls, since 1000 + 600 exceeds 1500.
          if(currentCount + dests.size() > MAX_FETCH_INCIDENTS_SIZE){
              // the batch is full, fetch it and start a new one
              fetchIncidentHelper(objs, rawData, conn);
              currentCount = 0;              
              i=0;
              objs = new STRUCT[MAX_FETCH_INCIDENTS_SIZE];
          }
          // Each pair becomes a MGMT_GUID_PAIR_OBJ struct in the next free slot; i tracks the slot
          // and currentCount the batch size.
          for(String dest:dests)objs[i++] = JDBCUtil.getStruct(conn, "MGMT_GUID_PAIR_OBJ", new Object[]{src, dest});// will return a populated oracle.sql.STRUCT

            currentCount = currentCount + dests.size(); 
          // rawData holds references, so the rows are updated in place by the fetch
        }
          // Sends the last partly filled batch once all sources have been seen.
          fetchIncidentHelper(objs, rawData, conn);// fetch the remaining results on the list
          
      }
    }

    /**
     * Sends the pairs as one MGMT_GUID_PAIR_ARRAY to the incident-count function and copies each
     * row's four counts into the rawData row with the matching target GUID.
     */
    public static void fetchIncidentHelper(final STRUCT[] obj, final Map<String, Map<String, Object>> rawData, final Connection conn) throws SQLException{
      
      OracleCallableStatement stmtIncidents = null;
      ResultSet resultSet = null;
      try{
          
          ArrayDescriptor arrayDesc =
              ArrayDescriptor.createDescriptor("MGMT_GUID_PAIR_ARRAY", conn);
          ARRAY guidsArray = new ARRAY(arrayDesc, conn, obj);
          stmtIncidents = (OracleCallableStatement)conn.prepareCall(GET_INCIDENT_COUNTS);
          stmtIncidents.setARRAY(2, guidsArray);
          stmtIncidents.registerOutParameter(1, -10);
          stmtIncidents.execute();      
          resultSet = (ResultSet)stmtIncidents.getCursor(1);
          // variables which will hold the index
          int targetGUIDDataIdx = resultSet.findColumn("TARGET_GUID");
          int fatal_countIdx = resultSet.findColumn("FATAL_COUNT");
          int critical_countIdx =
            resultSet.findColumn("CRITICAL_COUNT");
          int warnig_countIdx = resultSet.findColumn("WARNING_COUNT");
          int escalation_countIdx =
            resultSet.findColumn("ESCALATED_COUNT");
          
          while (resultSet.next()) {
            String guid = resultSet.getString(targetGUIDDataIdx);
            Map<String, Object> oneRow = rawData.get(guid);
            // Rows whose GUID has no entry in rawData are ignored; no new rows are created.
            if (oneRow == null)continue;
            int fatal = resultSet.getInt(fatal_countIdx);
            int critical = resultSet.getInt(critical_countIdx);
            int warning = resultSet.getInt(warnig_countIdx);
            int escalation = resultSet.getInt(escalation_countIdx); 
            // Counts are stored as strings under fixed keys, overwriting any earlier values for
            // that row.
            oneRow.put("FATAL_INCIDENTS", WebLogicGroupUtil.getString(fatal));
            oneRow.put("CRITICAL_INCIDENTS",
                       WebLogicGroupUtil.getString(critical));
            oneRow.put("WARNING_INCIDENTS",
                       WebLogicGroupUtil.getString(warning));
            oneRow.put("ESCALATED_INCIDENTS",
                       WebLogicGroupUtil.getString(escalation)); 
          }
        } catch (SQLException sqe) {
              throw sqe;
            } finally {
              JDBCUtil.close(null, stmtIncidents, resultSet);
            }     
    }

    /**
     * Depth-first search for components with the given id. A matching base is returned alone
     * without searching below it. Among its facets and children, a direct match ends the scan of
     * the remaining siblings. Otherwise each child's subtree is searched, and matches from several
     * subtrees can all be collected.
     */
    public static List<UIComponent> findComponent(UIComponent base, String id) {
        List<UIComponent> results = new ArrayList<UIComponent>();
        //First check self
        if (id.equals(base.getId())) {
            results.add(base);
            return results;
        }
        //Prepare to iterate through children and facets
        UIComponent child = null;
        UIComponent result = null;

        Iterator<UIComponent> children = base.getFacetsAndChildren();

        //Iterate and check result
        while (children.hasNext() && (result == null)) {
            child = children.next();

            if (id.equals(child.getId())) {

                results.add(child);
                break; //This causes the loop to end

            } else {

                //Only if no match so far
                results.addAll(findComponent(child, id));

            }
        }
        return results;

    }

    /**
     * Null or non-integer text gives 0, e.g. "42" gives 42 while "4.2" and "" give 0.
     */
    public static int parseInt(String str) {
        try {
            if (str == null)
                return 0;
            return Integer.parseInt(str);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * Returns the map's keys ordered by their values in ascending natural order. Keys with null
     * values sort after the others. Values that are not Comparable compare as equal, and the
     * stable sort then keeps those keys in key-set order.
     */
    public static List sortByValue(final Map m) {
        List keys = new ArrayList();
        keys.addAll(m.keySet());
        Collections.sort(keys, new Comparator() {
                public int compare(Object o1, Object o2) {
                    Object v1 = m.get
                        (o1);
                    Object v2 = m.get
                        (o2);
                    if (v1 == null) {
                        return (v2 == null) ? 0 : 1;
                    } else if (v1 instanceof Comparable) {
                        return ((Comparable)v1).compareTo(v2);
                    } else {
                        return 0;
                    }
                }
            });
        return keys;
    }

    /**
     * Zero-pads each part to at least three digits and joins them with a dot, so ("5", "12") gives
     * "005.012", (null, "7") gives "000.007", and parts longer than three digits are left as they
     * are.
     */
    public static String getHiddenValue(String critical, String warning) {
        String finalIntValue = critical;
        String finalDecValue = warning;
        if (critical == null) {
            finalIntValue = "";
        }
        if (warning == null) {
            finalDecValue = "";
        }
        int intLength = finalIntValue.length();
        int decLength = finalDecValue.length();
        for (int x = 0; x < (3 - intLength); x++) {
            finalIntValue = "0" + finalIntValue;
        }
        for (int y = 0; y < (3 - decLength); y++) {
            finalDecValue = "0" + finalDecValue;
        }
        String finalString = finalIntValue + "." + finalDecValue;
        return finalString;
    }

    /**
     * Looks up the availability text for the status index in AVAIL_MSG_IDS and appends the count
     * in parentheses, e.g. a count of 4 gives "<text>(4)"; MessageFormat applies locale grouping
     * to large counts.
     */
    public static String formatPieLabel(int count, int status, ResourceBundle sdkBundle) {

        String availability = sdkBundle.getString(WebLogicGroupConstants.AVAIL_MSG_IDS[status]);
        String pieLabel = MessageFormat.format("{0}({1})", availability, count);
        return pieLabel;

    }

    /**
     * True when any non-zero slice is under 15 percent of the total, using integer division:
     * counts {2, 18} of 20 give 10 percent and return true, while {3, 17} give exactly 15 and do
     * not count. Zero counts never count as slices.
     */
    public static boolean hasSkinnySlice(int[] counts, int totalCount) {

        boolean foundSkinnySlice = false;

        for (int count:counts) {
            if (count > 0) {
                if (((100 * count) / totalCount) < 15) {
                    foundSkinnySlice = true;
                    break;
                }
            }
        }

        return foundSkinnySlice;
    }
    /**
     * Null becomes Integer 0; any non-Number argument makes the cast throw ClassCastException.
     */
    public static Number getNumberValue(final Object numValue) {
        Number val = (Number)numValue;
        if (val == null)
            val = new Integer(0);
        return val;

    }

    /**
     * Builds the status filter options in the order Up, Down, Unknown, Blackout, each pairing its
     * bundle text with the status code string that the list submits.
     */
    public static List<LabelValue> getStatusDropDown(ResourceBundle pBundle) {
        List<LabelValue> statusDrowDown = new ArrayList<LabelValue>();
        statusDrowDown.add(new LabelValue(pBundle.getString("STATUS_UP"), "1"));
        statusDrowDown.add(new LabelValue(pBundle.getString("STATUS_DOWN"), "0"));
        statusDrowDown.add(new LabelValue(pBundle.getString("STATUS_UNKNOWN"), "6"));
        statusDrowDown.add(new LabelValue(pBundle.getString("STATUS_BLACKOUT"), "5"));
        return statusDrowDown;

    }
    
    /**
     * Calls the filtered-domains procedure with the parent and target filters and collects the
     * targetGUIDData column of each cursor row. A SQLException is logged and the list gathered so
     * far is returned, so callers cannot tell a failure from an empty result.
     */
    public static ArrayList<String> getFilteredDomains(Connection connection, String parentName , String parentType , String targetType, String targetName){
          OracleCallableStatement pstmt = null;  
          ResultSet rs = null;
          ArrayList<String> targets = new ArrayList <String>();
          try {  
                            pstmt = (OracleCallableStatement)connection.prepareCall(GET_FILTERED_DOMAINS_FOR_APPS);
                            pstmt.setString(1, parentName);
                            pstmt.setString(2, parentType);
                            pstmt.setString(3, targetType);
                            pstmt.setString(4, targetName);
                            pstmt.registerOutParameter(5, OracleTypes.CURSOR);
                            pstmt.execute();  
                            // get the cursor results into the result set, for looping through and populating the Objects               
                            rs = (ResultSet)pstmt.getCursor(5);
                            while (rs.next()) {
                                String target = rs.getString("targetGUIDData");
                                targets.add(target);
                            }//end while(rs.getCursor)  
                  }
                  catch(SQLException ex){
                      s_log.error("Error occured in getFilteredDomains", ex);
                  }
                  finally {  
                      JDBCUtil.close(pstmt, rs);  
                  }
          return targets;
    }
}
