/*
 * Builds the sorted list of per-host row maps shown in the host list region, from one call to the
 * PL/SQL procedure emas_mwm_util.get_host_list_and_metrics. getTargetData runs getAllTargetsData,
 * which fills m_rawData and then merges in metric, OVS and incident data; processData then turns
 * those raw rows into m_processedData. m_rawData is keyed by target GUID and only getTargetDetails
 * creates its entries. For that reason the details cursor must be read before metrics, OVS details
 * and incidents, which can only add to rows that already exist. srcDestMap is also filled by
 * getTargetDetails and is then handed to MWMUtil.getIncidents.
 */
package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class MWMHostListRegionData
{
  private final static LoggerWrapper s_log = LoggerWrapper.getLogger(MWMHostListRegionData.class);
  private Locale m_locale;
  /**
   * Raw rows keyed by target GUID; a new map is made on each getAllTargetsData call.
   */
  Map<String, Map<String, Object>> m_rawData = null;
  /**
   * Output of processData: one map per host, rebuilt on each call and returned by getTargetData.
   */
  private List<Map> m_processedData = null;
  HashMap m_colMapping = new HashMap();
  HashMap m_metricValues = new HashMap();
  /**
   * Each target GUID maps to a one-element list holding that same GUID, which MWMUtil.getIncidents
   * uses to match incidents to rows.
   */
  private Map<String, ArrayList<String>> srcDestMap = new HashMap<String, ArrayList<String>>();
  private static final String METRIC_NAME = "metricName";
  private static final String METRIC_COLUMN = "metricColumn";
  private static final String METRIC_VALUE = "metricValue";

  /**
   * Total row count from OUT parameter 11; it stays 0 until a load succeeds.
   */
  private int m_resultsCount;

  private int BAR_WIDTH_IN_PIXEL_WIDE = 165;

  // Constructor
  public MWMHostListRegionData(Locale locale)
  {
    this.m_locale = locale;
  }

  private static final String targetTypes[] = new String[]
  {"host"};
  private static final String targetTypes1[] = new String[]
  {"host"};
  private static final String parentTypes[] = new String[]
  {"host"};
  private static final String PROPERTY_TYPES[] = new String[]
  {"version"};

  /**
   * Loads the raw data and then sorts and flattens it. If loading throws, the exception is logged
   * at debug level and rethrown, so processData never runs on a partial load.
   */
  public List getTargetData(Connection conn, String target_name, String target_type, String host_search[],
			     String region_search[], String page_search[], String discType) throws SQLException
  {
    try
    {
      getAllTargetsData(conn, target_name, target_type, host_search, region_search, page_search, discType);
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException occured MWMHostListRegionData:getTargetData()", ex);
      }

      throw ex;
    }
    processData();
    return m_processedData;
  }

  // Loads target details, metrics, OVS details, the row count and incidents into m_rawData.
  public void getAllTargetsData(Connection conn, String target_name, String target_type,
                                 String host_search[], String region_search[], String page_search[], String discType)
      throws SQLException
  {
    // Replacing the map drops rows from any earlier call on this instance.
    m_rawData = new HashMap();

    OracleCallableStatement stmt = null;
    ResultSet details = null;
    ResultSet metrics = null;
    ResultSet ovsDetails = null;
    int rowCnt = 0;
    try
    {
      // Eleven binds: seven inputs (name, type, three search arrays, row limit, discovery type),
      // three REF CURSOR outputs and one integer output.
      String query = "begin emas_mwm_util.get_host_list_and_metrics(?,?,?,?,?,?,?,?,?,?,?); end;";

      stmt = (OracleCallableStatement) conn.prepareCall(query);
      stmt.setString(1, target_name);
      stmt.setString(2, target_type);
      JDBCUtil.setArray(conn, stmt, 3, "SMP_EMD_STRING_ARRAY", host_search);
      JDBCUtil.setArray(conn, stmt, 4, "SMP_EMD_STRING_ARRAY", region_search);
      JDBCUtil.setArray(conn, stmt, 5, "SMP_EMD_STRING_ARRAY", page_search);
      // The procedure is given the row limit from MWMUtil.getMaxNumRows.
      stmt.setInt(6, MWMUtil.getMaxNumRows());
      stmt.setString(7, discType);
      stmt.registerOutParameter(8, OracleTypes.CURSOR);
      stmt.registerOutParameter(9, OracleTypes.CURSOR);
      stmt.registerOutParameter(10, OracleTypes.CURSOR);
      stmt.registerOutParameter(11, Types.INTEGER);

      stmt.execute();

      // The details cursor is read first because it creates the GUID-keyed rows that the metrics,
      // OVS and incident steps merge into.
      details = stmt.getCursor(8);
      getTargetDetails(details);

      metrics = stmt.getCursor(9);
      getTargetMetrics(metrics);
      
      ovsDetails = stmt.getCursor(10);
      getOvsDetails(ovsDetails);

      // Read only after the cursors have been consumed; getResultsCount returns this value.
      rowCnt = stmt.getInt(11);
      this.setResultsCount(rowCnt);

      // An incident failure is swallowed, so rows keep no incident keys and processData reports 0
      // for each count.
      try {
        this.getIncidents(conn);
      } catch (SQLException e) {}
      
    }
    catch (SQLException e)
    {
      s_log.error("SQLException occured MWMHostListRegionData:getAllTargetsData()", e);
      throw e;
    }
    finally
    {
      // The three cursors and then the statement are closed whether the call succeeds or fails.
      JDBCUtil.close(details);
      JDBCUtil.close(metrics);
      JDBCUtil.close(ovsDetails);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Column positions are looked up once by name and then reused for every row. Each row becomes a
   * map stored under its GUID, so a duplicate GUID replaces the earlier row. INFRA_STRUCTURE is
   * always set to "Not Available".
   */
  private void getTargetDetails(ResultSet resultSet)
    throws SQLException
  {
    try {
      int targetNameDataIdx = resultSet.findColumn("targetNameData");
      int targetTypeDataIdx = resultSet.findColumn("targetTypeData");
      int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
      int displayNameDataIdx = resultSet.findColumn("displayNameData");
      int typeDisplayNameDataIdx = resultSet.findColumn("typeDisplayNameData");
      int availabilityIdx = resultSet.findColumn("availability");

      while(resultSet.next()) {
        Map<String, Object> oneRow = new HashMap<String, Object>();
        
        String name = resultSet.getString(targetNameDataIdx);
        String type = resultSet.getString(targetTypeDataIdx);
        String guid = resultSet.getString(targetGUIDDataIdx);
        String displayName = resultSet.getString(displayNameDataIdx);
        String typeDisplayName = resultSet.getString(typeDisplayNameDataIdx);
        String currentStatus = resultSet.getString(availabilityIdx);

        oneRow.put("targetNameData", name);
        oneRow.put("targetTypeData", type);
        oneRow.put("targetGUIDData", guid);
        oneRow.put("displayNameData", displayName);
        oneRow.put("typeDisplayNameData", typeDisplayName);
        // A SQL NULL is stored as null, which processData treats as status 0.
        oneRow.put("currentStatusCode", currentStatus);
        oneRow.put("INFRA_STRUCTURE", "Not Available");
        
        m_rawData.put(guid, oneRow);
        
        ArrayList<String> desList = new ArrayList<String>();
        // Save the target guid. This will be used later when collecting incidents
        desList.add(guid);
        srcDestMap.put(guid, desList);
      }
    } catch (SQLException e) {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("SQLException occured MWMHostListRegionData:getTargetDetails()", e);
      }
      throw e;
    }
  }

  /**
   * Adds the three OVS fields to the row with the same GUID. A GUID that is not already in
   * m_rawData is ignored. The cursor's displayNameData column goes under "ovsDisplayNameData", and
   * its ovsDisplayName column goes under "ovsDisplayName".
   */
  private void getOvsDetails(ResultSet resultSet)
    throws SQLException
  {
    try {
      int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
      int displayNameDataIdx = resultSet.findColumn("displayNameData");
      int targetTypeDataIdx = resultSet.findColumn("targetTypeData");
      int ovsDisplayNameIdx = resultSet.findColumn("ovsDisplayName");

      while(resultSet.next()) {      
        String guid = resultSet.getString(targetGUIDDataIdx);
        
        Map<String, Object> oneRow = m_rawData.get(guid);
        if(oneRow != null)
        {
          String displayName = resultSet.getString(displayNameDataIdx);
          oneRow.put("ovsDisplayNameData", displayName);
          String ovsTargetType = resultSet.getString(targetTypeDataIdx);
          oneRow.put("ovsTargetTypeData", ovsTargetType);
          String dom0DisplayName = resultSet.getString(ovsDisplayNameIdx);
          oneRow.put("ovsDisplayName", dom0DisplayName);
        }
      }
    } catch (SQLException e) {
      s_log.error("SQLException occured MWMUtil:getOvsDetails", e);
      throw e;
    }
  }

  /**
   * Converts each raw row into a display row, with status and incident counts normalised to
   * numeric strings. The rows are then ordered by the hidden alert value. Integer.parseInt throws
   * NumberFormatException on any non-numeric status or count string.
   */
  private List processData() {
    Map<String, String> incidentsMap = new HashMap<String,String>();
    Map<String, Map> rowmap = new HashMap<String, Map>();
    m_processedData = new ArrayList<Map>();

    Collection actualDataList = m_rawData.values();
    Map<String,Object> oneRow = null;
    Map dataRow = null;

    String targetName = null;
    String targetType = null;
    String displayName = null;
    String typeDisplayName = null;
    String currentStatusStr = null;
    String infraStructure = null;
    int currentStatus = 0;
    String ovsDisplayName = null;
    String ovsTargetType = null;
    String dom0DisplayName = null;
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
    Iterator iter = actualDataList.iterator();
    while (iter.hasNext()) {
      dataRow = (Map)iter.next();

      targetName = (String) dataRow.get("targetNameData");
      targetType = (String) dataRow.get("targetTypeData");
      displayName = (String) dataRow.get("displayNameData");
      typeDisplayName = (String) dataRow.get("typeDisplayNameData");
      infraStructure = (String) dataRow.get("INFRA_STRUCTURE");
      ovsDisplayName = (String) dataRow.get("ovsDisplayNameData");
      ovsTargetType = (String) dataRow.get("ovsTargetTypeData");
      dom0DisplayName = (String) dataRow.get("ovsDisplayName");

      // Each value is reset inside the loop so a missing key does not inherit the previous row's
      // number.
      currentStatus = 0;
      currentStatusStr = (String) dataRow.get("currentStatusCode");
      if(currentStatusStr != null)
        currentStatus = Integer.parseInt(currentStatusStr);

      fatalIncidents = 0;
      fatalIncidentsStr = (String) dataRow.get("FATAL_INCIDENTS");
      if(fatalIncidentsStr != null)
        fatalIncidents = Integer.parseInt(fatalIncidentsStr);

      criticalIncidents = 0;
      criticalIncidentsStr = (String) dataRow.get("CRITICAL_INCIDENTS");
      if(criticalIncidentsStr != null)
        criticalIncidents = Integer.parseInt(criticalIncidentsStr);

      warningIncidents = 0;
      warningIncidentsStr = (String) dataRow.get("WARNING_INCIDENTS");
      if(warningIncidentsStr != null)
        warningIncidents = Integer.parseInt(warningIncidentsStr);

      escalatedIncidents = 0;
      escalatedIncidentsStr = (String) dataRow.get("ESCALATED_INCIDENTS");
      if(escalatedIncidentsStr != null)
        escalatedIncidents = Integer.parseInt(escalatedIncidentsStr);

      String targetGUID = (String) dataRow.get("targetGUIDData");
      
      oneRow = new HashMap<String,Object>();
      oneRow.put("targetName", targetName);
      oneRow.put("targetTypeData", targetType);
      oneRow.put("typeName", typeDisplayName);
      // A missing status becomes "0". For example, a null currentStatusCode is stored as "0" and
      // then skips the metric block below.
      oneRow.put("currentStatusCode", currentStatus + "");
      oneRow.put("targetGUIDData", targetGUID);
      oneRow.put("INFRA_STRUCTURE", infraStructure);
      oneRow.put("ovsDisplayNameData", ovsDisplayName);
      oneRow.put("ovsTargetTypeData", ovsTargetType);
      oneRow.put("ovsDisplayName", dom0DisplayName);
      oneRow.put("FATAL_INCIDENTS", fatalIncidents + "");
      oneRow.put("CRITICAL_INCIDENTS", criticalIncidents + "");
      oneRow.put("WARNING_INCIDENTS", warningIncidents + "");
      oneRow.put("ESCALATED_INCIDENTS", escalatedIncidents + "");

      // The value from MWMUtil.getHiddenValue, computed from the fatal and critical counts, is
      // also the sort key in incidentsMap.
      oneRow.put("hiddenAlertCol", MWMUtil.getHiddenValue(fatalIncidents + "", criticalIncidents + ""));
      // Utilization values and cigar charts are copied only for status 1. For any other status
      // they are left out, and MWMHostListRegionInfo then reads the usages as 0.0.
      if(currentStatus == 1)
      {
        oneRow.put("Mem Util %currentValue", dataRow.get("Mem Util %currentValue"));
        oneRow.put("CPU Util %currentValue", dataRow.get("CPU Util %currentValue"));
        // The casts require the metric step to have stored these values as Double.
        cpuUtil = (Double)dataRow.get("CPU Util %currentValue");
        memUtil = (Double)dataRow.get("Mem Util %currentValue");

        // If a chart cannot be built, the failure is logged at debug level and the row is kept
        // without that chart.
        try {
          if(cpuUtil != null)
            oneRow.put("CPU Util %cigarChart", MWMUtil.getCigarChart(cpuUtil));
          if(memUtil != null)
            oneRow.put("Mem Util %cigarChart", MWMUtil.getCigarChart(memUtil));
        } catch (Exception ex) {
          if (s_log.isDebugEnabled()) {
            s_log.debug("Could not add Cigar Chart for CPU or MemoryUtil for target: " + targetName + " - " + ex.getMessage());
          }
        }
      }
      
      incidentsMap.put(targetGUID, (String)(oneRow.get("hiddenAlertCol")));
      rowmap.put(targetGUID, oneRow); 
    }

    // Rows are appended in the key order that MWMUtil.sortByValue gives for the hidden alert
    // values, and the whole list is then reversed. Rows whose GUID is null share a single map key,
    // so only the last of them survives.
    Iterator i = MWMUtil.sortByValue(incidentsMap).iterator();
      while(i.hasNext())
      {
        String key = (String)i.next();
        m_processedData.add(rowmap.get(key));
      }
      Collections.reverse(m_processedData);

    return m_processedData;
  }

  /**
   * Must run after getTargetDetails, since it relies on both m_rawData and srcDestMap already
   * being filled.
   */
  private void getIncidents(Connection conn)
    throws SQLException
  {
     MWMUtil.getIncidents(m_rawData, srcDestMap, conn);       
  }
  
  /**
   * Delegates cursor reading to MWMUtil. processData later looks for the values under "CPU Util
   * %currentValue" and "Mem Util %currentValue".
   */
  private void getTargetMetrics(ResultSet resultSet)
    throws SQLException
  {
     MWMUtil.getCpuAndMemUtil(resultSet, m_rawData);
  }

  private void setResultsCount(int resultsCount)
  {
    m_resultsCount = resultsCount;
  }

  public int getResultsCount()
  {
    return m_resultsCount;
  }
}
