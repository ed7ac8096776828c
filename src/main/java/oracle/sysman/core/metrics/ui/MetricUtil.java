/*
 * Reads and updates metric data in the monitoring repository for the metric UI, using SQL queries
 * and stored-procedure calls over JDBC. Methods that take no connection get one from the current
 * EMExecutionContext and close it when they finish; methods that take a Connection close only
 * their own statements and cursors, so the caller keeps the connection. Results are returned as
 * plain lists, sets and maps of strings, name/value pairs, agent ids and chart beans for the UI
 * layer. The user-defined chart methods act on the current EM user from the execution context, and
 * getUserDefinedCharts reads back what addUserDefinedChart and deleteUserDefinedChart write.
 */
package oracle.sysman.core.metrics.ui;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.eml.ecm.policy.util.PolicyJspUtil;
import oracle.sysman.eml.metrics.target.CollectionUtil;
import oracle.sysman.eml.metrics.target.TargetAgentInfo;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Contains utility functions for the metric UI.
 */
public class MetricUtil {

  /**
   * Shared logger for every method here; most failures are logged through it before being
   * rethrown, and some are only logged at debug level and then swallowed.
   */
  public static final Category m_log = Category.getInstance(MetricUtil.class);

  /**
   * Returns the metrics that are affected by the collection collectionName belonging to
   * the targetName of targetType. For each metric group row of type 2, 3 or 5 a
   * <metricguid,localized_label> pair is added into the List.
   * @param targetName String
   * @param targetType String
   * @param collectionName String
   * @throws SQLException
   * @return List
   */
  public static List<NVPair> getAffectedMetrics(
    String targetName,
    String targetType,
    String collectionName)
    throws SQLException {
    // The procedure returns two cursors, but only the first one (parameter 6) is read; the
    // language and the country of the execution context locale are passed in so that it can return
    // localized labels.
    List<NVPair> vals = new ArrayList<NVPair>();
    ResultSet metricCur = null;
    Connection conn = null;
    OracleCallableStatement stmt = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      String query = null;
      query = "begin emd_mntr.get_target_collection_info(?,?,?,?,?,?,?); end;";
      stmt = (OracleCallableStatement)conn.prepareCall(query);
      stmt.clearParameters();
      stmt.setString(1,targetName);
      stmt.setString(2,targetType);
      stmt.setString(3,collectionName);
      stmt.setString(4,EMExecutionContext.getExecutionContext().getLocale().getLanguage());
      stmt.setString(5,PolicyJspUtil.getCountry(EMExecutionContext.getExecutionContext().getLocale()));
      stmt.registerOutParameter(6,OracleTypes.CURSOR);
      stmt.registerOutParameter(7,OracleTypes.CURSOR);

      // Rows are fetched 50 at a time from the cursor.
      stmt.setFetchSize(50);
      stmt.execute();
      metricCur = stmt.getCursor(6);
      // Column positions are looked up by name once, before the loop, so each row is read by
      // index. The values for metric_name and column_label_nlsid are fetched but thrown away.
      int metricGuidIdx = metricCur.findColumn("metric_guid");
      int metricNameIdx = metricCur.findColumn("metric_name");
      int metricLabelIdx = metricCur.findColumn("metric_label");
      int metricLabelNLSIDIdx = metricCur.findColumn("metric_label_nlsid");
      int metricColumnIdx = metricCur.findColumn("metric_column");
      int columnLabelIdx = metricCur.findColumn("column_label");
      int columnLabelNLSIDIdx = metricCur.findColumn("column_label_nlsid");
      int metricTypeIdx = metricCur.findColumn("metric_type");
      int storageTableNameIdx = metricCur.findColumn("storage_table_name");
      int parentMetricType = 0;
      while(metricCur != null && metricCur.next()) {
        String metricGuid = metricCur.getString(metricGuidIdx);
        metricCur.getString(metricNameIdx);
        String metricLabel = metricCur.getString(metricLabelIdx);
        String metricLabelNLSID = metricCur.getString(metricLabelNLSIDIdx);
        String metricColumn = metricCur.getString(metricColumnIdx);
        String columnLabel = metricCur.getString(columnLabelIdx);
        metricCur.getString(columnLabelNLSIDIdx);
        int metricType = metricCur.getInt(metricTypeIdx);
        String storageTableName = metricCur.getString(storageTableNameIdx);
        // A row with a non-blank metric_column describes one column of a metric group and is
        // skipped; only group rows, whose metric_column is blank, go on.
        if(metricColumn.trim().length() != 0) {
          // only the metric group rows (no column) are of interest
          continue;
        }
        parentMetricType = metricType ;
        // Only group rows whose metric_type is 2, 3 or 5 are added. A row of type 1, for example,
        // is read and then dropped.
        if(parentMetricType == 2 || parentMetricType == 3 || parentMetricType == 5) {
          // The label comes from TargetMetricUtil, which is given the current JSF request, so this
          // method needs an active FacesContext. The column_label read from the cursor is
          // overwritten here and never used.
          columnLabel = TargetMetricUtil.getLocalizedLabelAllMetrics((HttpServletRequest)FacesContext.
            getCurrentInstance().getExternalContext().getRequest(), targetType, metricLabel,
                                                                     metricLabelNLSID,
                                                                     storageTableName);

          // Each pair has the metric GUID as its name and the localized group label as its value.
          NVPair pair = new NVPair(metricGuid,columnLabel);
          vals.add(pair);

        }


      }
    }finally {
      // Closes the connection obtained above together with the statement and the cursor, whether
      // the loop finished or failed.
      JDBCUtil.close(conn, stmt,metricCur);
    }
    return vals;
  }

  /**
   * to find the current availability of the target.
   * @param targetName String
   * @param targetType String
   * @return int availabilty value
   * @throws SQLException
   */
  public static int getCurrentStatus(
    String targetName,
    String targetType)
    throws SQLException {
    // Stays -1 when the query returns no row.
    int val = -1;
    ResultSet statCur = null;
    Connection conn = null;
    OracleCallableStatement stmt = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // Takes the emd_url of the named target, finds the 'oracle_emd' target that has that same
      // URL, and reads that target's current_status. The status returned is therefore the
      // availability of that 'oracle_emd' target, not of the named target.
      String qry =
      "select current_status from mgmt_current_availability where target_guid =(\n" +
      " select target_guid from mgmt_targets where emd_url=(select emd_url from mgmt_targets where target_name=? and target_type=?)\n"+
      " and target_type='oracle_emd')";
      stmt = (OracleCallableStatement)conn.prepareCall(qry);
      stmt.clearParameters();
      stmt.setString(1,targetName);
      stmt.setString(2,targetType);
      statCur = stmt.executeQuery();
      // Only the first row is read.
      if(statCur != null && statCur.next()) {

        val = statCur.getInt(1);
      }
    }finally {
      JDBCUtil.close(conn, stmt,statCur);
    }

    return val;
  }

  /**
   * returns the number of days metric data retention period
   * @return number of days
   * @throws SQLException
   */

  public static int getRetentionPeriod() throws SQLException {
    // Overwritten with the first row's value; the aggregate query yields a single row.
    int val = -1;
    ResultSet statCur = null;
    Connection conn = null;
    OracleCallableStatement stmt = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // Works out a retention in days for each of the three metric value tables and returns the
      // largest. With partition_size 'M', 12 retained partitions count as 365 days and any other
      // count n as n*30, so 3 gives 90. For any other partition size the partition count is taken
      // as days, so 7 gives 7.
      String qry=" select max(days) from (\n"+
      " select table_name, decode(partition_size,'M',decode(partitions_retained,12,365,partitions_retained*30),partitions_retained) days,partitions_retained,partition_size\n"+
      " from em_int_partitioned_tables \n"+
      " where table_name in ('EM_METRIC_VALUES','EM_METRIC_VALUES_HOURLY','EM_METRIC_VALUES_DAILY')) ";
      stmt = (OracleCallableStatement)conn.prepareCall(qry);

      statCur = stmt.executeQuery();

      statCur.next();
      val = statCur.getInt(1);


    }finally {
      JDBCUtil.close(conn, stmt,statCur);
    }

    return val;
  }

  /**
   *  returns the number of days metric data retention period for the given target
   * @param targetName String .
   * @param targetType String .
   * @return number of days
   * @throws SQLException
   */

  public static int getRetentionPeriod(String targetName,String targetType)
    throws SQLException {
    // Holds whatever the procedure returns in its third parameter; stays -1 only if the call fails
    // before that parameter is read.
    int val = -1;
    ResultSet statCur = null;
    Connection conn = null;
    OracleCallableStatement stmt = null;

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // The stored procedure computes the retention for this one target and returns it through the
      // NUMBER out parameter.
      String qry = " BEGIN em_metric_ui.get_retention_period(?,?,?); end; ";
      stmt = (OracleCallableStatement)conn.prepareCall(qry);
      stmt.setString(1,targetName);
      stmt.setString(2,targetType);
      stmt.registerOutParameter(3, OracleTypes.NUMBER);
      stmt.execute();
      val = stmt.getInt(3);

    }finally {
      // statCur is never assigned in this method, so only the connection and the statement have
      // anything to close.
      JDBCUtil.close(conn, stmt,statCur);
    }

    return val;
  }

  /**
   * Looks up the display name of a target and falls back to targetName when no row matches, when
   * the stored display_name is null, or when the query fails. Failures are logged only at debug
   * level and never thrown. The caller's connection is left open.
   */
  public static String getTargetDisplayName(Connection conn, String targetName, String targetType) {
    String displayName = targetName;
    PreparedStatement stmt = null;
    ResultSet result = null;
    String query;
    query = "select display_name from mgmt_targets where target_name = ? and target_type = ? ";
    try {

      stmt = conn.prepareStatement(query);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      result = stmt.executeQuery();

      if (result.next()) {
        // We expect only one row here
        displayName = result.getString(1);
      }
    } catch (SQLException e) {
      if (m_log.isDebugEnabled()) {
        m_log.debug("Exception while getting the target display name for target " + targetName
                    + ", target type " + targetType + ", query: " + query, e);
      }
    } finally {
      JDBCUtil.close(stmt, result);
    }
    return (displayName == null) ? targetName : displayName;
  }
  
  
  /**
   * Runs the open-event-count procedure for the target and the given event class, then turns the
   * returned cursor into a list of maps through getDisableScheduleEvents. A SQLException is logged
   * at error level and rethrown. The statement and the cursor are closed, but the caller's
   * connection is not.
   */
  public static List<Map<String,String>> findDisableScheduleEvents(Connection conn,
                                                                  String targetName,String targetType,String eventClass) throws SQLException {
    OracleCallableStatement pstmt = null;
    ResultSet rs = null;
    List<Map<String,String>> events = null;
    try {
          pstmt = (OracleCallableStatement)conn.prepareCall("begin em_metric_ui.get_open_event_count(?,?,?,?); end;");                   
          pstmt.setString(1,targetName);
          pstmt.setString(2,targetType);
          pstmt.setString(3,eventClass);           
          pstmt.registerOutParameter(4, OracleTypes.CURSOR);
          // Rows are fetched 50 at a time from the returned cursor.
          pstmt.setFetchSize(50);

          pstmt.execute();
          rs = pstmt.getCursor(4);
          events = getDisableScheduleEvents(rs);
    }catch(SQLException sqle) {
      m_log.error("Error getting open Event Count for target=" + targetName + ", targetType="
                  + targetType + ",eventClass "+eventClass, sqle);
      throw sqle;
    }
    finally {
       JDBCUtil.close(pstmt, rs);
    }
    return events;
  }
  /**
   * Reads event name and open count pairs from the given cursor.
   * @param rs
   * @return list of maps with the keys "eventName" and "count"
   * @throws SQLException
   */
  public static List<Map<String,String>>  getDisableScheduleEvents(ResultSet rs) throws SQLException {
    // A null cursor or a cursor with no rows gives an empty list, not null.
    List<Map<String,String>> events =  new ArrayList<Map<String,String>>();
    Map<String,String> ev;
    while(rs != null && rs.next()){ 
    
      ev = new HashMap<String,String>();  
      ev.put("eventName",rs.getString(1));
      // The count is read as an int and stored as its decimal string, so a count of 4 is stored as
      // "4"; a SQL NULL count reads as 0 and is stored as "0".
      ev.put("count",String.valueOf(rs.getInt(2)));
      events.add(ev);          
    }
    return events;
  }  

  /**
   * Turns each cursor row into its own single-entry map that uses the first column as the key and
   * the second column as the value. Two rows therefore give two maps, even when they have the same
   * key. A null cursor gives an empty list.
   */
  public static  List<Map<String,String>> getQuarantinedEvents(ResultSet rs) throws SQLException {
    List<Map<String,String>> events =  new ArrayList<Map<String,String>>();
    Map<String,String> ev;
    while(rs != null && rs.next()){ 
      ev = new HashMap<String,String>();
      ev.put(rs.getString(1),rs.getString(2));
      events.add(ev);          
    }
    return events;
  }  

  
  /**
  * to get the agents monitoring the target from targetname and targettype.
  * @param targetName String.
  * @param targetType String.
  * @return  List of agent ids; a single empty id if no agent is found.
  */
  public static List<MextTargetID> getAgentDetails(String targetName, String targetType) throws Exception {
    Connection conn = null;
    MextTargetID agentID = null;
    String agentName = null;
    List<MextTargetID> agentIDs = new ArrayList<MextTargetID>();

    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // Get all the agents

      List<TargetAgentInfo> targetAgentsInfo = CollectionUtil.getTargetAgentsInfo(conn, targetName, targetType,
                                                                                  true);
      // Holds the URLs already handled, so that several entries from the same agent produce one
      // id. For example, entries with URLs A, A and B give two ids, for A and then B, in the order
      // they were first seen.
      Set<String> processedAgents = new HashSet<String>();

      for (TargetAgentInfo targetAgentInfo : targetAgentsInfo) {
        if (processedAgents.contains(targetAgentInfo.getEmdUrl()))
          continue;

        processedAgents.add(targetAgentInfo.getEmdUrl());
        // The agent name used in the id is derived from the agent URL.
        agentName = EntityUtil.getAgentNameFromUrl(targetAgentInfo.getEmdUrl());
        agentID = new MextTargetID("oracle_emd", agentName);
        agentIDs.add(agentID);

      }
      // When no agent is found, a single id with empty type and empty name is returned instead of
      // an empty list, so callers can always read the first element.
      if (agentIDs.size() == 0) {
        agentID = new MextTargetID("", "");
        agentIDs.add(agentID);
      }

    } catch (Exception ex) {
      m_log.error("Error getting agent name and type for target name =" + targetName + ", type = " +
                  targetType);
      throw ex;
    } finally {
      JDBCUtil.close(conn);
    }
    return agentIDs;
  }
  /**
   * Asks the data-load controller procedure for the target's quarantined metrics and returns them
   * as a set of strings. Duplicate names collapse into one entry. A SQLException is logged and an
   * empty set is returned instead of being thrown. Only the statement is closed; the connection
   * belongs to the caller.
   */
  public static Set<String> getQuarantinedMetrics(Connection conn,
                                                  String targetName,String targetType) {
    Set<String> quarantinedMetrics = new HashSet<String>();
    OracleCallableStatement pstmt = null;
      Object[] quarantinedMetricsArr = null;
    try {
          pstmt = (OracleCallableStatement)conn.prepareCall("begin em_metric_data_load_controller.get_blacklist_metrics(?,?,?,?); end;");                   
          pstmt.setString(1,targetName);
          pstmt.setString(2,targetType);
          pstmt.registerOutParameter(3, OracleTypes.NUMBER);
          // The fourth out parameter is a database collection of the named type
          // MGMT_SHORT_STRING_ARRAY and is read back as a Java Object array.
          pstmt.registerOutParameter(4, OracleTypes.ARRAY, "MGMT_SHORT_STRING_ARRAY");
          pstmt.execute();
          int targetQuarantined = pstmt.getInt(3);
          quarantinedMetricsArr = (Object[])pstmt.getARRAY(4).getArray();
          // Names are collected only when the third out parameter is 0. For any other value the
          // method returns an empty set, even if the array has entries.
          if(targetQuarantined == 0 && quarantinedMetricsArr != null && quarantinedMetricsArr.length > 0){      
            for(int i=0;i<quarantinedMetricsArr.length;i++) {
              String s = (String)quarantinedMetricsArr[i];
              quarantinedMetrics.add(s);
            }
          }
    }catch(SQLException sqle) {
      m_log.error("Error getting quarantined metrics for target=" + targetName + ", targetType="
                  + targetType, sqle);
      return quarantinedMetrics;
    }
    finally {
       JDBCUtil.close(pstmt);
    }
    return quarantinedMetrics;    
  }


    /**
     * Returns the charts to show for one target, merging the columns that have display priority 1
     * with the charts the current user has added. Rows are ordered by metric group name and then
     * by column name. targetGuid is a hex string that the query turns into a raw GUID. A
     * SQLException is logged at debug level and rethrown.
     */
    public static List<TargetTypeChart> getUserDefinedCharts(Connection conn, String targetGuid  ) throws SQLException {
        String curUser      = null;
        List<TargetTypeChart> defaultChartList = new ArrayList<TargetTypeChart>();
        PreparedStatement stmt = null;
        ResultSet result = null;
        try{
            curUser = EMExecutionContext.getExecutionContext().getEMUser();
            // The outer joins keep every column of the target. The inner CASE gives -1 to any
            // column the current user has a chart row for; other columns keep their own
            // display_priority. The outer filter keeps only 1 and -1, and -1 is then reported as
            // 0. A user-added column is therefore kept whatever its own priority, and marked with
            // 0 instead of 1.
            stmt = conn.prepareStatement("SELECT target_type, target_name, metric_group_name, metric_column_name, key_value, CASE WHEN display_priority = -1 THEN 0 ELSE display_priority END AS display_priority " +
                    "FROM (   SELECT tgt.entity_type target_type, tgt.entity_name target_name,   tgt.metric_group_name, " +
                    "tgt.metric_column_name, Nvl(ud.key_value,'') AS key_value, " +
                    "   CASE WHEN ud.metric_column_id IS NOT NULL THEN -1 ELSE tgt.display_priority END AS display_priority " +
                    "FROM gc_metric_columns_target tgt, em_metric_user_def_chart_met ud  " +
                    "WHERE tgt.entity_guid = ud.target_guid(+) " +
                    "AND tgt.metric_group_id = ud.metric_group_id(+) " +
                    "AND tgt.metric_column_id = ud.metric_column_id(+) " +
                    "AND num_keys = 0 " +
                    "AND ud.user_name(+) = ? " +
                    "AND tgt.entity_guid = HexToRaw(?)) " +
                    "WHERE DISPLAY_PRIORITY IN (1, -1) " +
                    "ORDER BY metric_group_name, metric_column_name" );

            stmt.setString(1,curUser);
            stmt.setString(2,targetGuid);
            result = stmt.executeQuery();
            while(result != null && result.next()) {
                TargetTypeChart defaultChart = new TargetTypeChart();
                defaultChart.setTargetType(result.getString(1));
                defaultChart.setTargetName(result.getString(2));
                defaultChart.setMetricGroup(result.getString(3));
                defaultChart.setMetricColumn(result.getString(4));
                defaultChart.setKeyValue(result.getString(5));
                // A value of 1 marks a default display-priority chart; 0 marks a chart the user
                // added.
                boolean isDisplayPriorityChart =  (result.getInt(6) == 1) ? true: false;
                defaultChart.setDisplayPriorityChart(isDisplayPriorityChart);

                defaultChartList.add(defaultChart);
            }

        }catch(SQLException e) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("Exception while getting user defined charts for user " + curUser + ", target " +
                        targetGuid +
                        ", query: " +
                        "SELECT target_type, target_name, metric_group_name, metric_column_name, key_value, CASE WHEN display_priority = -1 THEN 0 ELSE display_priority END AS display_priority " +
                        "FROM (   SELECT tgt.entity_type target_type, tgt.entity_name target_name,   tgt.metric_group_name, " +
                        "tgt.metric_column_name, Nvl(ud.key_value,'') AS key_value, " +
                        "   CASE WHEN ud.metric_column_id IS NOT NULL THEN -1 ELSE tgt.display_priority END AS display_priority " +
                        "FROM gc_metric_columns_target tgt, em_metric_user_def_chart_met ud  " +
                        "WHERE tgt.entity_guid = ud.target_guid(+) " +
                        "AND tgt.metric_group_id = ud.metric_group_id(+) " +
                        "AND tgt.metric_column_id = ud.metric_column_id(+) " +
                        "AND num_keys = 0 " +
                        "AND ud.user_name(+) = ? " +
                        "AND tgt.entity_guid = HexToRaw(?)) " +
                        "WHERE DISPLAY_PRIORITY IN (1, -1) " +
                        "ORDER BY metric_group_name, metric_column_name", e);
            }
            throw e;
        }finally {
            JDBCUtil.close(stmt, result);
        }
        return defaultChartList;
    }

    /**
     * Inserts one chart row for the current user and commits it on the caller's connection. If the
     * insert fails, or reports fewer than one row, the connection is rolled back and the
     * SQLException is rethrown. The result variable is never assigned, so only the statement is
     * really closed.
     */
    public static void addUserDefinedChart(Connection conn, String targetGuid, oracle.jbo.domain.Number metricGroupId, oracle.jbo.domain.Number metricColumnId, String keyValue ) throws SQLException {
        String curUser      = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try{
            curUser = EMExecutionContext.getExecutionContext().getEMUser();
            stmt = conn.prepareStatement("INSERT INTO em_metric_user_def_chart_met " +
                    "(user_name, target_guid, metric_group_id, metric_column_id, " +
                    " key_value) VALUES(?, ?, ?, ?, ?)");

            stmt.setString(1,curUser);
            stmt.setString(2,targetGuid);
            // The repository ids are passed to the insert as BigDecimal values taken from the
            // framework Number type.
            stmt.setBigDecimal(3, metricGroupId.getBigDecimalValue());
            stmt.setBigDecimal( 4, metricColumnId.getBigDecimalValue());
            stmt.setString(5,keyValue);
            stmt.setFetchSize(50);
            int res = stmt.executeUpdate();
            // A zero row count is turned into a SQLException here, so it goes through the same
            // catch block, with its rollback, as a driver error.
            if (res < 1)
                throw new SQLException("Metric not added to database");
            else
                conn.commit();

        }catch(SQLException e) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("Exception while adding user defined charts for target Guid" + targetGuid + ", metric Group id " +
                        metricGroupId + ", metric Column id " + metricColumnId + ", key value " + keyValue +
                        ", query: " + "INSERT INTO em_metric_user_def_chart_met " +
                        "(user_name, target_guid, metric_group_id, metric_column_id, " +
                        " key_value) VALUES(?, ?, ?, ?, ?)", e);
            }
            conn.rollback();
            throw e;
        }finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Deletes the current user's chart row that matches the target, group id, column id and key
     * value. Unlike addUserDefinedChart, it issues no commit or rollback of its own, so the
     * transaction is left to whoever owns the connection.
     */
    public static void deleteUserDefinedChart(Connection conn, String targetGuid, oracle.jbo.domain.Number metricGroupId, oracle.jbo.domain.Number metricColumnId, String keyValue ) throws SQLException {
        String curUser      = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try{
            curUser = EMExecutionContext.getExecutionContext().getEMUser();
            // keyValue is bound twice so that a null key value matches rows whose key_value is
            // NULL; without the IS NULL branch, key_value = NULL would match no row.
            stmt = conn.prepareStatement("DELETE  FROM em_metric_user_def_chart_met WHERE user_name = ? AND target_guid = ? AND metric_group_id = ? AND metric_column_id = ? AND (key_value = ? OR (key_value IS NULL AND ? IS NULL))");

            stmt.setString(1,curUser);
            stmt.setString(2,targetGuid);
            stmt.setBigDecimal( 3, metricGroupId.getBigDecimalValue());
            stmt.setBigDecimal( 4, metricColumnId.getBigDecimalValue());
            stmt.setString(5,keyValue);
            stmt.setString(6,keyValue);
            stmt.setFetchSize(50);
            int res = stmt.executeUpdate();
            // Deleting zero rows counts as a failure and is raised as a SQLException, which the
            // catch block logs and rethrows.
            if (res < 1)
                throw new SQLException("Metric not deleted from database");

        }catch(SQLException e) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("Exception while deleting user defined charts for user " + curUser + ", target Guid " +
                        targetGuid + ", metric group id " + metricGroupId + ", metric column id " + metricColumnId +
                        ", key value " + keyValue + ", query: " +
                        "DELETE  FROM em_metric_user_def_chart_met WHERE user_name = ? AND target_guid = ? AND metric_group_id = ? AND metric_column_id = ? AND (key_value = ? OR (key_value IS NULL AND ? IS NULL))", e);
            }
            throw e;
        }finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Finds the metric group and column ids from the target type and the group and column names,
     * then deletes the chart through deleteUserDefinedChart on the same connection. Any
     * SQLException from either step is logged at debug level and rethrown.
     */
    public static void deleteTgtViewUserDefinedChart(Connection conn, String targetGuid, String tgtType, String metricGroupName, String metricColumnName, String keyValue ) throws SQLException {
        String curUser      = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        BigDecimal metricGroupId = null, metricColumnId =null ;
        try{
            stmt = conn.prepareStatement("SELECT metric_group_id, metric_column_id FROM gc_metric_columns WHERE entity_type = ? AND metric_group_name = ? AND metric_column_name = ?");

            stmt.setString(1,tgtType);
            stmt.setString(2,metricGroupName);
            stmt.setString( 3, metricColumnName);
            result = stmt.executeQuery();
            // If the names match more than one row, the ids from the last row are the ones used.
            while(result != null && result.next()){
                metricGroupId = result.getBigDecimal(1);
                metricColumnId = result.getBigDecimal(2);

            }
                    deleteUserDefinedChart(conn, targetGuid, new oracle.jbo.domain.Number(metricGroupId), new oracle.jbo.domain.Number(metricColumnId), keyValue);


        }catch(SQLException e) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("Exception while deleting user defined charts for user " + curUser + ", target Guid " +
                        targetGuid + ", metric group name " + metricGroupName + ", metric column name " + metricColumnName +
                        ", key value " + keyValue + ", query: " +
                        "SELECT metric_group_id, metric_column_id FROM gc_metric_columns WHERE entity_type = ? AND metric_group_name = ? AND metric_column_name = ?", e);
            }
            throw e;
        }finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Reduces two cursors to a map of three Integer counts: open warning alerts, open critical
     * alerts and metric collection errors. Each count defaults to 0. A SQLException is logged at
     * debug level and swallowed; if it happens before the counts are stored, the map comes back
     * empty. Neither cursor is closed here.
     */
    public static Map<String,Object> getTargetMiscDetails(ResultSet alertsCur,ResultSet metricCollErrorsCur) throws SQLException {
        int warningAlertsCount = 0;
        int criticalAlertsCount = 0;
        int metricCollErrorsCount = 0;
        Map<String,Object>  resultMap = new HashMap<String,Object>();
        try{
            int violationLevelIdx = alertsCur.findColumn("violation_level");
            int alertsCountIdx = alertsCur.findColumn("alerts_count");
            // Only violation levels 20 and 25 are used; level 20 sets the warning count and level
            // 25 the critical count. If the same level appears in more than one row, the last row
            // wins. Rows with other levels are ignored.
            while(alertsCur != null && alertsCur.next()) {
                int violationLevel = alertsCur.getInt(violationLevelIdx);
                if(violationLevel == 20) {
                    warningAlertsCount = alertsCur.getInt(alertsCountIdx);
                }else if(violationLevel == 25){
                    criticalAlertsCount = alertsCur.getInt(alertsCountIdx);
                }
            }
            // The collection-error cursor is optional; when it is null the count stays 0, and
            // otherwise only its first row is read.
            if(metricCollErrorsCur!=null){
                metricCollErrorsCur.next();
                int metricCollErrorsIdx = metricCollErrorsCur.findColumn("metric_coll_errors");
                metricCollErrorsCount = metricCollErrorsCur.getInt(metricCollErrorsIdx);
            }
            // These three keys are always present together in a map that is returned without an
            // error.
            resultMap.put("OPEN_ALERTS_WARNING",warningAlertsCount);
            resultMap.put("OPEN_ALERTS_CRITICAL",criticalAlertsCount);
            resultMap.put("METRIC_COLL_ERROR",metricCollErrorsCount);
        } catch(SQLException e) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("Exception while getting target misc details" , e);
            }
        }
        return resultMap;
    }
}
