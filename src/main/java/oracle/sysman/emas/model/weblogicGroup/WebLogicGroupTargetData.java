/*
 * Loads a WebLogic domain, cluster or server group and its members from one PL/SQL call, and turns
 * the results into display rows plus parent-to-child lists. getTargetData runs the steps in order.
 * First getAllTargetsData reads five cursors into m_rawData, a map from target GUID to a row map.
 * Next the seven-day config change counts are loaded. Last, processData rolls member status counts
 * up into clusters and domains and builds one output row per target. The output rows are also
 * filed into the domain, cluster and server lists that the getters return, so those getters are
 * only filled after getTargetData has run.
 */
package oracle.sysman.emas.model.weblogicGroup;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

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
 * Data structure class to hold required target information for WebLogic
 * Domains/Clusters
 */
public class WebLogicGroupTargetData
{
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(WebLogicGroupTargetData.class);

  /**
   * Positions 1 to 7 are inputs: the type arrays, the target name and type, and the metric names
   * and columns. Positions 8 to 12 are REF CURSOR outputs, read in getAllTargetsData.
   */
  private static final String GET_DOMAIN_MEMBERS_LIST = "begin emas_mwm_util.get_domain_members_list(?,?,?,?,?,?,?,?,?,?,?,?); end;";

  /**
   * Bound as parameter 1. The next two arrays are bound as parameters 2 and 3, all as
   * SMP_EMD_STRING_ARRAY.
   */
  private static final String[] domainTargetTypes = { "weblogic_domain" };
  private static final String[] targetTypes = { 
    "weblogic_domain",
    "weblogic_cluster",
    "weblogic_j2eeserver"
  };

  private static final String[] parentTypes = { 
    "weblogic_domain",
    "weblogic_cluster",
    "weblogic_j2eeserver"
  };

  private static List<String> s_jvmColNames = new ArrayList<String>(2);
  static {
    s_jvmColNames.add("cpuUsage.percentage");
    s_jvmColNames.add("heapUsed.value");
  }

  private static final String METRIC_NAME = "metricName";
  private static final String METRIC_COLUMN = "metricColumn";
  private static final String METRIC_VALUE = "metricValue";

  //a map of target-guid to raw data Map
  Map<String, Map<String, Object>> m_rawData = null;
  /**
   * Rebuilt on every processData call and returned from getTargetData; one map per row of
   * m_rawData.
   */
  private List<Map> processedData = null;

  /**
   * Keyed by internal target name, not GUID, and holding counts as strings; addConfigChanges reads
   * it, so it must be loaded before processData runs.
   */
  private HashMap<String,String> m_serversWithConfigChangesInLast7Days;

  /**
   * Besides recording the request, this is used by getConfigChangesURL as the group parameter for
   * rows that are neither clusters nor domains.
   */
  private String m_targetName;
  private String m_targetType;
  private Locale m_locale;
  private Map<String, Map<String, Integer>> m_patches = null;
  private Map<String, Map<String, String>> m_oracleHomes = null;
  /**
   * When false, processData leaves the PATCHES and ORACLE_HOME_NAME keys out of server rows, even
   * if the patches cursor returned them.
   */
  private boolean m_loadPatchData = false;
  /**
   * Maps each target GUID to a set holding that GUID itself, and for domains also the GUIDs of
   * their direct cluster and server children. The set is passed to the incident lookup.
   */
  private Map<String, Set<String>> srcDestMap = new HashMap<String, Set<String>>();
  //a map of server target guid to another map of metric columns
  private HashMap<String,HashMap<String,HashMap<String,Object>>> m_srvrTgtMetricsMap = 
    new HashMap<String,HashMap<String,HashMap<String,Object>>>();
  //cluster to domain map
  private Map<String, String> clusterDomainMap = new HashMap<String, String>();
  //domain to child servers map
  private Map<String,ArrayList<HashMap>> m_domSvrMap = new HashMap<String, ArrayList<HashMap>>();
  /**
   * Domain GUID to cluster rows and cluster GUID to server rows. Like m_domSvrMap, the keys are
   * created empty in getTargetDetails and the rows are added in processData. Unlike m_rawData,
   * these maps are created once per instance and never replaced.
   */
  private Map<String,ArrayList<HashMap>> m_domClusterMap = new HashMap<String, ArrayList<HashMap>>();
  private Map<String,ArrayList<HashMap>> m_clusterSvrMap = new HashMap<String, ArrayList<HashMap>>();
  /**
   * Output rows of domain and cluster targets, replaced with new lists at each processData call.
   */
  private ArrayList<HashMap> m_domains ;
  private ArrayList<HashMap> m_clusters ;

  /**
   * Only stores the locale; all loading happens in getTargetData.
   */
  public WebLogicGroupTargetData(Locale locale)
  {
    m_locale = locale;
  }

  /**
   * Populate the required information about the target in a map.
   */
  public List getTargetData(Connection conn, String target_name, String target_type, boolean loadPatchData) throws SQLException
  {
    // Delegates with a null selDomainName.
    return getTargetData(conn, target_name, target_type, loadPatchData, null);
  }
  
  /**
   * Sets the request fields, fills m_rawData and the config change map, then builds the rows. A
   * SQLException from loading is logged at error level and rethrown, so no partial rows are built.
   */
  public List getTargetData(Connection conn, String target_name, String target_type, boolean loadPatchData, String selDomainName) throws SQLException
  {
    m_targetName = target_name;
    m_targetType = target_type;
    m_loadPatchData   = loadPatchData;

    try
    {
      getAllTargetsData(conn, target_name, target_type, selDomainName);
      // Must follow getAllTargetsData because it reads target names from m_rawData, and must
      // precede processData because addConfigChanges reads the map it fills.
      loadConfigChangesForLast7Days(conn);
    }
    catch (SQLException ex)
    {
      s_log.error("SQLException occured during getTargetData ",ex);
      throw ex;
    }

    processData();
    return processedData;
  }

  /**
   * Get all details of provided group target.
   */
  public void getAllTargetsData(Connection conn, String target_name, String target_type, String selDomainName) throws SQLException
  {
    // Starts an empty raw map on each load. The helper maps fed alongside it keep entries from
    // earlier loads on the same instance.
    m_rawData = new HashMap<String, Map<String, Object>>();
    
    OracleCallableStatement stmt = null;
    ResultSet details = null;
    ResultSet parents = null;
    ResultSet metrics = null;
    ResultSet patches = null;
    ResultSet hosts   = null;

    try
    {
      String query = null;
      query = GET_DOMAIN_MEMBERS_LIST;

      // The cast to OracleCallableStatement is needed for getCursor, which returns the REF CURSOR
      // outputs as ResultSets.
      stmt = (OracleCallableStatement)conn.prepareCall(query);

      JDBCUtil.setArray(conn,stmt,1,"SMP_EMD_STRING_ARRAY", domainTargetTypes);
      JDBCUtil.setArray(conn,stmt,2,"SMP_EMD_STRING_ARRAY", targetTypes);
      JDBCUtil.setArray(conn,stmt,3,"SMP_EMD_STRING_ARRAY", parentTypes);
      stmt.setString(4, target_name);
      stmt.setString(5, target_type);
      // Metric names and server overview columns come from WebLogicGroupUtil and are converted to
      // String arrays for binding as SQL arrays.
      JDBCUtil.setArray(conn,stmt,6,"SMP_EMD_STRING_ARRAY", WebLogicGroupUtil.s_metricNames.toArray(new String[0]));
      JDBCUtil.setArray(conn,stmt,7,"SMP_EMD_STRING_ARRAY", WebLogicGroupUtil.s_serverOverviewColNames.toArray(new String[0]));
      stmt.registerOutParameter(8, OracleTypes.CURSOR);
      stmt.registerOutParameter(9, OracleTypes.CURSOR);
      stmt.registerOutParameter(10,OracleTypes.CURSOR);
      stmt.registerOutParameter(11,OracleTypes.CURSOR);
      stmt.registerOutParameter(12,OracleTypes.CURSOR);
      stmt.execute();

      // details ==> targetName, Type, displayName, typeDisplayName, and GUID
      details = (ResultSet)stmt.getCursor(8);     
      // this should not be null.
      if(details != null)
      {
        // Details are read first because every later reader looks up rows by GUID in m_rawData and
        // skips GUIDs that are not there. When the details cursor is null, none of the other
        // cursors are read.
        getTargetDetails(details);

        // parent ==> domain, cluster ==> WL_DOMAIN, WL_CLUSTER
        parents = (ResultSet)stmt.getCursor(9);
        getParentTargetDetails(parents);

        // metrics
        metrics = (ResultSet)stmt.getCursor(10);
        getTargetMetrics(metrics);
        // patches
        patches = (ResultSet)stmt.getCursor(11);
        getTargetPatches(patches);
        // hosts
        hosts = (ResultSet)stmt.getCursor(12);
        getHostDetails(hosts);
        // incidents
        getIncidents(conn);
      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("SQLException occured during getAllTargetsData ", e);
      // Logged only at debug level here; getTargetData logs the same exception again at error
      // level.
      throw e;
    }
    finally
    {
      // All five cursors and the statement are closed on both success and failure paths.
      JDBCUtil.close(details);
      JDBCUtil.close(parents);
      JDBCUtil.close(metrics);
      JDBCUtil.close(patches);
      JDBCUtil.close(hosts);
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Populate following details into Map oneRow
   * and put it on m_rawData, keyed by target guid:
   * targetName, targetType, guid, displayName, typeName, hostname, currentStatusCode.
   * Also prepares the child lists for domains and clusters.
   * @param resultSet
   * @throws SQLException 
   */
  private void getTargetDetails(ResultSet resultSet) throws SQLException
  {
    try
    {
      // Column positions are looked up once by name, so the procedure may return the cursor
      // columns in any order.
      int targetNameDataIdx = resultSet.findColumn("targetNameData");
      int targetTypeDataIdx = resultSet.findColumn("targetTypeData");
      int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
      int displayNameDataIdx = resultSet.findColumn("displayNameData");
      int typeDisplayNameDataIdx = resultSet.findColumn("typeDisplayNameData");
      int availabilityIdx = resultSet.findColumn("availability");
      int hostnameIdx = resultSet.findColumn("hostname");
      
      while (resultSet.next())
      {
        Map<String, Object> oneRow = new HashMap<String, Object>();
        String name = resultSet.getString(targetNameDataIdx);
        String type = resultSet.getString(targetTypeDataIdx);
        String guid = resultSet.getString(targetGUIDDataIdx);
        String displayName = resultSet.getString(displayNameDataIdx);
        String typeDisplayName = resultSet.getString(typeDisplayNameDataIdx);
        String hostname = resultSet.getString(hostnameIdx);
        // getInt returns 0 for SQL NULL, so a missing availability becomes status "0".
        int status = resultSet.getInt(availabilityIdx);
  
        oneRow.put("targetNameData", name);
        oneRow.put("targetTypeData", type);
        oneRow.put("displayNameData", displayName);
        oneRow.put("typeDisplayNameData", typeDisplayName);
  
        oneRow.put("targetGUIDData", guid);
        oneRow.put("hostname", parseNull(hostname));
        // In the raw row, targetName holds the display name while targetNameData holds the
        // internal name; processData's output row puts the internal name under targetName.
        oneRow.put("targetName", displayName);
        oneRow.put("typeName", typeDisplayName);
   
  
        // current status
        oneRow.put("currentStatusCode", status  + "");
        
        // Each target's incident set always includes its own GUID; getParentTargetDetails later
        // adds the children to a domain's set.
        Set<String> dests = srcDestMap.get(guid);
        if (dests == null)
        {
          dests = new HashSet<String>();
          srcDestMap.put(guid, dests); 
        }
        dests.add(guid); 
        
        // Creates the empty child lists that processData fills later. A member whose parent GUID
        // has no list here is never filed under that parent.
        if ("weblogic_domain".equals(type))
        {
          ArrayList<HashMap> servers = new ArrayList<HashMap>();
          m_domSvrMap.put(guid, servers);   
          ArrayList<HashMap> clusters = new ArrayList<HashMap>();
          m_domClusterMap.put(guid, clusters);   
        }
        else if ("weblogic_cluster".equals(type))
        {
          ArrayList<HashMap> servers = new ArrayList<HashMap>();
          m_clusterSvrMap.put(guid, servers);   
        }
        
        // A repeated GUID in the cursor replaces the earlier row, and its child lists are
        // recreated empty.
        m_rawData.put(guid, oneRow);
      }
    }
    catch(SQLException e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("SQLException occured during getTargetDetails ",e);
      throw e;
    }
  }
  
  /**
   *  Get incidents for all loaded targets.
   */
  private void getIncidents(Connection conn) throws SQLException
  {
    // Hands over all rows together with the GUID sets; processData later reads the FATAL,
    // CRITICAL, WARNING and ESCALATED incident keys from each row, treating a missing key as 0.
    WebLogicGroupUtil.getIncidents(m_rawData, srcDestMap, conn);
  }
  
  /**
   * helper to parse a string result set (parentGuid, parentName, parentType)
   * to populate the values with "" if its NULL.
   * @param resultSet
   * @throws SQLException 
   */
  private void getParentTargetDetails(ResultSet resultSet) throws SQLException
  {
    try
    {
      int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
      int parentNameIdx = resultSet.findColumn("parentName");
      int parentTypeIdx = resultSet.findColumn("parentType");
      int parentGuidIdx = resultSet.findColumn("parentGuid");
      int parentDisplayNameIdx = resultSet.findColumn("parentDisplayName");
      
      while (resultSet.next()) 
      {
        String guid = resultSet.getString(targetGUIDDataIdx);
        String parentName = resultSet.getString(parentNameIdx);
        String parentType = resultSet.getString(parentTypeIdx);
        String parentGuid = resultSet.getString(parentGuidIdx);
        String parentDisplayName = resultSet.getString(parentDisplayNameIdx);
        // Parent rows for GUIDs not loaded by getTargetDetails are ignored. When a GUID has
        // several parent rows, the last one wins.
        Map<String, Object> oneRow = m_rawData.get(guid);

        if (oneRow != null)
        {
          String targetType = (String)oneRow.get("targetTypeData");
          
          oneRow.put("parentName", parseNull(parentName));
          oneRow.put("parentType", parseNull(parentType));
          oneRow.put("parentGuid", parseNull(parentGuid));
          oneRow.put("parentDisplayName", parseNull(parentDisplayName));
          
          // Only direct children of a domain join the domain's incident set; servers inside a
          // cluster join the cluster's set only if a parent row names a domain for them.
          if ("weblogic_domain".equals(parentType) && 
                ("weblogic_cluster".equals(targetType) || 
                 "weblogic_j2eeserver".equals(targetType)) )
          {
            Set<String> childs = srcDestMap.get(parentGuid);
            if (childs != null)
            {
              childs.add(guid);
            }
          }
          if ("weblogic_domain".equals(parentType) && 
                "weblogic_cluster".equals(targetType))
          {
            // Stores the domain's internal name, not its GUID; processData uses it to fill
            // domainName for servers whose parent is a cluster.
            clusterDomainMap.put(guid, parentName);
          }
        }
      }
    }
    catch(SQLException e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("SQLException occured during getParentTargetDetails ",e);
      throw e;
    }
  }

  /**
   * Get the metrics data and populate m_rawData.
   * If the metirc column is CPU/Memory then populate CPU/MEMORY-currnetValue.
   * If there are other metrics then populate map m_srvrTgtMetricsMap
   * @param resultSet
   */
  private void getTargetMetrics(ResultSet resultSet) throws SQLException
  {
    try
    {
      int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
      int metricNameIdx = resultSet.findColumn("metricName");
      int metricColumnIdx = resultSet.findColumn("metricColumn");
      int metricValueIdx = resultSet.findColumn("metricValue");
      // Declared outside the loop and set only in the JVM branch below, where one of the two cases
      // always matches.
      String metShortName = "";
      while (resultSet.next())
      {
        String guid = resultSet.getString(targetGUIDDataIdx);
        Map<String, Object> oneRow = m_rawData.get(guid);
        HashMap<String,HashMap<String,Object>> metricMap = 
            m_srvrTgtMetricsMap.get(guid);
        if (oneRow != null)
        {
          String metricName = resultSet.getString(metricNameIdx);
          String metricColumn = resultSet.getString(metricColumnIdx);
          Object value = resultSet.getObject(metricValueIdx);
          // Values are converted to Double before storing, so both the row keys and the metric map
          // hold doubles.
          Number val = WebLogicGroupUtil.getNumberValue(value);
          Double metricValue = val.doubleValue();
          if (metricColumn != null)
          {
            // The two JVM columns go straight onto the row as CPUcurrentValue and
            // MEMORYcurrentValue. Every other metric is filed in m_srvrTgtMetricsMap under GUID,
            // then metric name, then column. For example, metric jvm with column heapUsed.value
            // and value 512 gives MEMORYcurrentValue = 512.0.
            if (("cpuUsage.percentage".equals(metricColumn) && "jvm".equals(metricName)) ||
                ("heapUsed.value".equals(metricColumn) && "jvm".equals(metricName)))
            {
              if ("cpuUsage.percentage".equals(metricColumn) && "jvm".equals(metricName))
                metShortName = "CPU"; 
              else if ("heapUsed.value".equals(metricColumn) && "jvm".equals(metricName))
                metShortName = "MEMORY"; 

            oneRow.put(metShortName+"currentValue", metricValue);
            }
            else
            {
              // The per-GUID and per-metric maps are created lazily, so targets with no other
              // metrics get no entry here. processData still creates one for each server.
              if (metricMap == null)
              {
                metricMap = new HashMap<String,HashMap<String,Object>>();
                m_srvrTgtMetricsMap.put(guid, metricMap);
              }
  
              HashMap<String,Object> metricColMap = metricMap.get(metricName);
              if (metricColMap == null)
              {
                metricColMap = new HashMap<String,Object>();
                metricMap.put(metricName, metricColMap);
              }
              metricColMap.put(metricColumn,metricValue);
            }
          }
        }
      }
    }
    catch(SQLException e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("SQLException occured during getTargetMetrics ",e);
      throw e;
    }
  }

  /**
   * Get Server Oracle Homes and patch counts and populate map m_rawData
   * @param resultSet
   */
  private void getTargetPatches(ResultSet resultSet) throws SQLException
  {
    try
    {
      int targetGuidDataIdx = resultSet.findColumn("targetGUIDData");
      int OracleHomeNameIdx = resultSet.findColumn("oracleHomeName");
      int patchesIdx = resultSet.findColumn("PATCHES");
      while (resultSet.next())
      {
        String guid = resultSet.getString(targetGuidDataIdx);
        Map<String, Object> oneRow = m_rawData.get(guid);

        if (oneRow != null)
        {
          String oracleHome = resultSet.getString(OracleHomeNameIdx);
          String patches = resultSet.getString(patchesIdx);
          // The home and count are stored only as a pair; if either is null, the row gets neither
          // key.
          if (oracleHome != null && patches != null)
          {
            oneRow.put("KEY_ORACLE_HOME_NAME", oracleHome);
            oneRow.put("PATCHES", patches);
          }
        }
      }
    }
    catch(SQLException e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("SQLException occured WLGroupTargetData:getTargetPatches()");
      throw e;
    }
  }
  
  /**
   * get Host details
   * @param resultSet
   * @throws SQLException
   */
  private void getHostDetails(ResultSet resultSet) throws SQLException
  {
    try
    {
      int targetGUIDDataIdx = resultSet.findColumn("targetGUIDData");
      int hostTargetGUIDDataIdx = resultSet.findColumn("hostTargetGUIDData");
      while (resultSet.next())
      {
        String guid = resultSet.getString(targetGUIDDataIdx);
        Map<String, Object> oneRow = m_rawData.get(guid);

        if (oneRow != null)
        {
          String hostGuid = resultSet.getString(hostTargetGUIDDataIdx);
          // Stores "true" or "false" as strings, depending on whether the host GUID column is
          // non-null.
          if (hostGuid != null)
            oneRow.put("isHostATarget", "true");
          else
            oneRow.put("isHostATarget", "false");
        }
      }
    }
    catch(SQLException e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("SQLException occured WLGroupTargetData:getHostDetails()");
      throw e;
    }
  }

  private String parseNull(String in)
  {
    // Treats the literal text "null" the same as a Java null, so both become the empty string.
    if (null == in || "null".equals(in))
      return "";
    return in;
  }
  
  /**
   * For each target in m_rawData, populate config-changes in last 7 days in the form of Map
   * m_serversWithConfigChangesInLast7Days, key: target name -> value: count of config-changes.
   * This map will be used later while constructing target map in processData()
   * @param conn
   */
  private void loadConfigChangesForLast7Days(Connection conn) throws SQLException
  {
    // prepare target names array and types array from m_rawData;
    List<String> targetNamesList = new ArrayList<String>() ;
    List<String> targetTypesList = new ArrayList<String>() ;
    // Builds two parallel arrays, so names and types at the same index belong to the same row.
    Iterator<Map<String, Object>> itr = m_rawData.values().iterator();
    while(itr.hasNext())
    {
      Map<String, Object> row = itr.next();
      String targetName = (String)row.get("targetNameData");
      String targetType = (String)row.get("targetTypeData");
   
      targetNamesList.add(targetName);
      targetTypesList.add(targetType);
    }
    //convert to array
    String[] targetNamesArr = targetNamesList.toArray(new String[targetNamesList.size()]);
    String[] targetTypesArr = targetTypesList.toArray(new String[targetTypesList.size()]);
    // The 7 is the look-back window in days, matching the CONFIG_CHANGES_7_DAYS key that
    // addConfigChanges writes.
    m_serversWithConfigChangesInLast7Days = WebLogicGroupUtil.getConfigChangesCounts(targetNamesArr, targetTypesArr, conn, 7);
  }
  
  /**
   * Put details from m_rawData into given processedData list.
   * @throws SQLException
   */
  private List processData() throws SQLException
  {
    String targetName = null;
    String targetType = null;
    String displayName = null;
    String typeDisplayName = null;
    String hostName = null;
    String parentType = null; 
    String parentGuid = null; 
    String parentName = null; 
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

    // The output list and the domain and cluster lists are reset even when there is no raw data,
    // so an empty load leaves them empty rather than stale.
    processedData = new ArrayList<Map>();
    m_clusters = new ArrayList<HashMap>();
    m_domains = new ArrayList<HashMap>();
    if(m_rawData != null && m_rawData.size() > 0)
    {
      // Rollup and config changes write into the raw rows, so they must run before those rows are
      // copied below.
      createRollupStatus();
      addConfigChanges() ;
      Collection actualDataList = m_rawData.values();
      Map<String, Object> oneRow = null;
      Map dataRow = null;
      Iterator iter = actualDataList.iterator();

      while(iter.hasNext())
      {
        dataRow = (Map)iter.next();
        targetName = (String)dataRow.get("targetNameData");
        targetType = (String)dataRow.get("targetTypeData");
        displayName = (String)dataRow.get("displayNameData");
        typeDisplayName = (String)dataRow.get("typeDisplayNameData");

        hostName = (String)dataRow.get("hostname");

        currentStatus = 0;
        currentStatusStr = (String)dataRow.get("currentStatusCode");
        if(currentStatusStr != null)
        {
          // Uses Integer.parseInt directly, unlike the lenient parseInt helper, so non-numeric
          // status or incident text throws NumberFormatException here.
          currentStatus = Integer.parseInt(currentStatusStr);
        }
        
        fatalIncidents = 0;
        fatalIncidentsStr = (String)dataRow.get("FATAL_INCIDENTS");
        if(fatalIncidentsStr != null)
        {
          fatalIncidents = Integer.parseInt(fatalIncidentsStr);
        }
 
        criticalIncidents = 0;
        criticalIncidentsStr = (String)dataRow.get("CRITICAL_INCIDENTS");
        if(criticalIncidentsStr != null)
        {
          criticalIncidents = Integer.parseInt(criticalIncidentsStr);
        }
        
        warningIncidents = 0;
        warningIncidentsStr = (String)dataRow.get("WARNING_INCIDENTS");
        if(warningIncidentsStr != null)
        {
          warningIncidents = Integer.parseInt(warningIncidentsStr);
        }
        
        escalatedIncidents = 0;
        escalatedIncidentsStr = (String)dataRow.get("ESCALATED_INCIDENTS");
        if(escalatedIncidentsStr != null)
        {
          escalatedIncidents = Integer.parseInt(escalatedIncidentsStr);
        }
                
        String targetGUID = (String)dataRow.get("targetGUIDData");
        parentType = parseNull((String)dataRow.get("parentType"));
        parentGuid = parseNull((String)dataRow.get("parentGuid"));
        parentName = parseNull((String)dataRow.get("parentName"));


        oneRow = new HashMap<String, Object>();
        oneRow.put("targetName",   targetName);
        oneRow.put("displayNameData",   displayName);
        oneRow.put("targetTypeData",   targetType);
        oneRow.put("typeName",   typeDisplayName);
        oneRow.put("hostname", hostName);
        oneRow.put("currentStatusCode", currentStatus + "");
        oneRow.put("targetGUIDData", targetGUID);
        oneRow.put("parentGuid", parentGuid);
        oneRow.put("parentName", parentName);
        oneRow.put("parentType", parentType);
        oneRow.put("FATAL_INCIDENTS", fatalIncidents + "");
        oneRow.put("CRITICAL_INCIDENTS", criticalIncidents + "");
        oneRow.put("WARNING_INCIDENTS", warningIncidents + "");
        oneRow.put("ESCALATED_INCIDENTS", escalatedIncidents + "");
        // CPU and memory values are copied onto the output row only when the status code is 1; the
        // server_gendata map below copies them whatever the status.
        if (currentStatus == 1)
        {
          oneRow.put("MEMORYcurrentValue", dataRow.get("MEMORYcurrentValue"));
          oneRow.put("CPUcurrentValue", dataRow.get("CPUcurrentValue"));
        }
        
        String cntStr = (String)dataRow.get("totalComponentsCount");
        // totalComponentsCount is only present on parents that received rollup counts; 0 or
        // missing leaves hasTotalCount unset.
        int totalCount = parseInt(cntStr);
        if (totalCount > 0)
        {
          oneRow.put("hasTotalCount", "true");
          oneRow.put("totalComponentsCount", ""+totalCount);
        }
        
        // Buckets 0, 1, 5 and 6 are status counts from the rollup. A bucket with a positive count
        // sets its has flag. The number itself is omitted only for a leaf row whose own status
        // mark is 1: a server with status 1 and no total gets has1 but no "1" key, while a cluster
        // with "1"="1" and total 2 shows both.
        int cnt0 = parseInt((String)dataRow.get("0"));
        if (cnt0 > 0)
        {
          oneRow.put("has0", "true");
          if (totalCount != 0 || cnt0 != 1 )
             oneRow.put("0", cnt0 + "");
        }
        int cnt1 = parseInt((String)dataRow.get("1"));
        if (cnt1 > 0)
        {
          oneRow.put("has1", "true");
          if (totalCount != 0 || cnt1 != 1 )
             oneRow.put("1", cnt1 + "");
        }
        int cnt5 = parseInt((String)dataRow.get("5"));
        if (cnt5 > 0)
        {
          oneRow.put("has5", "true");
          if (totalCount != 0 || cnt5 != 1 )
             oneRow.put("5", cnt5 + "");
        }
        int cnt6 = parseInt((String)dataRow.get("6"));
        if (cnt6 > 0)
        {
          oneRow.put("has6", "true");
          if (totalCount != 0 || cnt6 != 1 )
             oneRow.put("6", cnt6 + "");
        }
        
        // In the order 0, 6, 5, 1, each hasSpace flag marks that bucket 6, 5 or 1 is present
        // together with at least one bucket earlier in that order. For example, counts in 0 and 1
        // only set just hasSpace3.
        if (cnt0 > 0 && cnt6 > 0)
          oneRow.put("hasSpace1", "true");
        if ((cnt0 > 0 || cnt6 > 0) && cnt5 > 0)
          oneRow.put("hasSpace2", "true");
        if ((cnt0 > 0 || cnt6 > 0 || cnt5 > 0) && cnt1 > 0)
          oneRow.put("hasSpace3", "true");        

        String configChanges7Days = (String)dataRow.get("CONFIG_CHANGES_7_DAYS");
        String configChanges24Hrs = (String)dataRow.get("CONFIG_CHANGES_24_HOURS");

        // CONFIG_CHANGES_7_DAYS is always present after addConfigChanges, so the 7-day URL is
        // built for every row; the 24-hour pair is added only when the raw row carries that key.
        if (configChanges7Days != null){
          String configChanges7DaysURL = getConfigChangesURL(targetName, targetType, "7");          
          oneRow.put("CONFIG_CHANGES_7_DAYS", configChanges7Days);        
          oneRow.put("CONFIG_CHANGES_7DAYS_URL", configChanges7DaysURL);
        }
        if (configChanges24Hrs != null) {
          String configChanges24HrsURL = getConfigChangesURL(targetName, targetType, "1");
          oneRow.put("CONFIG_CHANGES_24_HOURS", configChanges24Hrs);         
          oneRow.put("CONFIG_CHANGES_24HRS_URL", configChanges24HrsURL);
        }

        if(m_loadPatchData && 
            "weblogic_j2eeserver".equals(targetType))
        {
          String oracleHome = (String)dataRow.get("KEY_ORACLE_HOME_NAME");
          String count = (String)dataRow.get("PATCHES");
          // A patch count of zero or null shows no patch data for the server.
          if(count != null && Integer.parseInt(count) > 0)
          {
            oneRow.put("PATCHES", count);
            oneRow.put("ORACLE_HOME_NAME", oracleHome);
          }
        }
        
        // Each server gets a server_gendata entry beside its metric maps, giving getServerMaps one
        // combined map per server.
        if ("weblogic_j2eeserver".equals(targetType))
        {
          HashMap<String,HashMap<String,Object>> srvrTgtMetricMap = 
            m_srvrTgtMetricsMap.get(targetGUID);
            if (srvrTgtMetricMap == null)
            {
              srvrTgtMetricMap = new HashMap<String,HashMap<String,Object>>();
              m_srvrTgtMetricsMap.put(targetGUID,srvrTgtMetricMap);  
            }

            HashMap<String,Object> metricColMap = new HashMap<String,Object>();
            metricColMap.put("currentStatusCode", currentStatus + "");
            metricColMap.put("CPUcurrentValue", dataRow.get("CPUcurrentValue"));
            metricColMap.put("MEMORYcurrentValue", dataRow.get("MEMORYcurrentValue"));
            String domain = null;
            metricColMap.put("serverName", targetName);
            metricColMap.put("displayNameData", displayName);
            metricColMap.put("hostname", hostName);
            if("weblogic_cluster".equals(parentType))
            {
              metricColMap.put("parentName", parentName);
              metricColMap.put("parentDisplayName", dataRow.get("parentDisplayName"));
              // For a clustered server, the domain name is found through the parent cluster's GUID
              // in clusterDomainMap; a server without a cluster or domain parent gets an empty
              // domainName.
              domain = clusterDomainMap.get(dataRow.get("parentGuid"));
            }
            else if("weblogic_domain".equals(parentType))
            {
              domain = (String)dataRow.get("parentName");
            }
            metricColMap.put("domainName", parseNull(domain));
            metricColMap.put("isHostATarget", dataRow.get("isHostATarget"));
          metricColMap.put("FATAL_INCIDENTS", fatalIncidents + "");
          metricColMap.put("CRITICAL_INCIDENTS", criticalIncidents + "");
          metricColMap.put("WARNING_INCIDENTS", warningIncidents + "");
          metricColMap.put("ESCALATED_INCIDENTS", escalatedIncidents + "");

          srvrTgtMetricMap.put("server_gendata", metricColMap);
        }
        // The same output row object goes into processedData, into at most one parent list, and,
        // for domains and clusters, into m_domains or m_clusters, so a change through any of them
        // shows in all.
        if ("weblogic_domain".equals(parentType) &&
            "weblogic_cluster".equals(targetType))
        {
          ArrayList<HashMap> childs = m_domClusterMap.get(parentGuid);
          if (childs != null)
          {
            childs.add((HashMap)oneRow);
          }
        }
        else if ("weblogic_domain".equals(parentType) &&
            "weblogic_j2eeserver".equals(targetType))
        {
          ArrayList<HashMap> childs = m_domSvrMap.get(parentGuid);
          if (childs != null)
          {
            childs.add((HashMap)oneRow);
          }
        }
        else if ("weblogic_cluster".equals(parentType) &&
            "weblogic_j2eeserver".equals(targetType))
        {
          ArrayList<HashMap> childs = m_clusterSvrMap.get(parentGuid);
          if (childs != null)
          {
            childs.add((HashMap)oneRow);
          }
        }
        if ("weblogic_domain".equals(targetType))
        {
          m_domains.add((HashMap)oneRow);
        }
        else  if ("weblogic_cluster".equals(targetType))
        {
          m_clusters.add((HashMap)oneRow);
        }
        processedData.add(oneRow);
      }
    }
    else
    {
      // Returns a fresh empty list, while processedData itself stays the empty list created above,
      // which is what getTargetData returns.
      return new ArrayList<Map>();
    }    
    return processedData;
  }
  
  /**
   * Clusters are rolled up before domains so that each cluster's totals are complete when the
   * domain pass adds them in. Orphans are handled last, so only rows that still have no buckets
   * get their own status mark.
   */
  private void createRollupStatus() 
  {
    createParentRollupStatus("weblogic_cluster");
    createParentRollupStatus("weblogic_domain");
    rollupOrphans();
  }
  
  /**
   * This fakes the StatusCounts for targets
   * which have no parents and no status counts yet.
   */
  private void rollupOrphans()
  {
    // Gives each row that received no parent row and has no bucket counts a single mark in its own
    // status bucket, so it still shows a status.
    Iterator<Map<String, Object>> iter = m_rawData.values().iterator();
    while(iter.hasNext())
    {
      Map<String, Object> row = iter.next();
      String parentGuid = (String)row.get("parentGuid");
      if(parentGuid == null && (null == row.get("0")) &&  
                               (null == row.get("1")) && 
                               (null == row.get("5")) && 
                               (null == row.get("6")))
      {
        String statusString = (String)row.get("currentStatusCode");
        if(statusString != null)
        {
          // statuses 2, 3 and 4 are counted as status 6
          if("2".equals(statusString)  ||
             "3".equals(statusString) ||
             "4".equals(statusString))
          {
            statusString = "6";
          }
          // For example, status "3" with no parent gives "6"="1", and status "1" gives "1"="1".
          row.put(statusString,"1");
        }
      }         
    }
  }

  private void createParentRollupStatus(String parentType)
  {
    // One pass over all rows, adding each row that has the given parent type into that parent's
    // buckets and total. Parents missing from m_rawData are skipped.
    Iterator<Map<String, Object>> iter = m_rawData.values().iterator();
    while(iter.hasNext())
    {
      Map<String, Object> row = iter.next();
      String currParentType = (String)row.get("parentType");
      String parentGuid = (String)row.get("parentGuid");
      if(parentGuid == null)
        continue;

      Map<String, Object> parentMap = m_rawData.get(parentGuid);
      if(parentMap != null && parentType.equals(currParentType))
      {
        String childTotalStr = (String)row.get("totalComponentsCount");
        int childTotalCnt = parseInt(childTotalStr);

        if(childTotalCnt == 0) // either a server with no children or a group w/ no members.
        {              
          if("weblogic_domain".equals(currParentType) &&
             "weblogic_cluster".equals(row.get("targetTypeData")))
          {
            // A cluster with no counted members is not added to its domain, and its own status is
            // not counted there either.
            continue;// ignoring Group-in-a-Group parent
          }

          updateParentCount(row, parentMap);
        }
        else
        {
          // For groups, just sum up child counts into parent.
          for(int i=0; i<2; i++)
          {
            // For example, a cluster with "1"="1", "6"="1" and total 2 adds 1 to the domain's "1",
            // 1 to its "6", 0 to its "0" and "5", and 2 to its total. Missing parent buckets start
            // at 0 and are written as "0".
            String parentCntStr = (String)parentMap.get(""+i);
            String childCntStr = (String)row.get(""+i);
            int parCnt = parseInt(parentCntStr) + parseInt(childCntStr);
            parentMap.put(""+i, parCnt + "");
          }
          for(int i=5; i<7; i++)
          {
            String parentCntStr = (String)parentMap.get(""+i);
            String childCntStr = (String)row.get(""+i);
            int parCnt = parseInt(parentCntStr) + parseInt(childCntStr);
            parentMap.put(""+i, parCnt + "");
          }
          String parentTotalStr = (String)parentMap.get("totalComponentsCount");
          int parTotalCnt = parseInt(parentTotalStr) + childTotalCnt;
          parentMap.put("totalComponentsCount", parTotalCnt + "");
        }
      }
    }
  }
  
  private void updateParentCount(Map<String, Object> row, Map<String, Object> parentMap)
  {
      // A null status adds nothing. Statuses 2, 3 and 4 all count under bucket "6".
      String statusString = (String)row.get("currentStatusCode");

      if(statusString != null)
      {
        if("2".equals(statusString)  ||
           "3".equals(statusString) ||
           "4".equals(statusString))
        {
          statusString = "6";
        }
        // Marks the child's own bucket with "1" as well as raising the parent's count; processData
        // reads that mark for leaf rows, and it also stops rollupOrphans from re-marking them.
        row.put(statusString,"1");
        String cntStr = (String)parentMap.get(statusString);
        int cnt = parseInt(cntStr);
        cnt++;
        parentMap.put(statusString,cnt + "");

        String totalCntStr = (String)parentMap.get("totalComponentsCount");
        int totalCnt = parseInt(totalCntStr);
        totalCnt++;      
        parentMap.put("totalComponentsCount",totalCnt + "");

      }
  }

  private void updateParentIncidentsCount(Map<String, Object> row, Map<String, Object> parentMap)
  {
    // Adds the row's four incident counts into the parent's, one key at a time through
    // updateCount.
    updateCount(row, parentMap, "FATAL_INCIDENTS");
    updateCount(row, parentMap, "CRITICAL_INCIDENTS");
    updateCount(row, parentMap, "WARNING_INCIDENTS");
    updateCount(row, parentMap, "ESCALATED_INCIDENTS");
  }
  
  private static int parseInt(String str)
  {
    try
    {
      // Returns 0 for null and for any text Integer.parseInt rejects, such as "" or "abc", so
      // missing bucket counts read as zero.
      if (str == null)
        return 0;
      else
        return Integer.parseInt(str);
    }
    catch (NumberFormatException ex)
    {
      return 0;
    }
  }
  
  private String getConfigChangesURL(String targetName, String targetType, String interval){
    
    // The type parameter is always weblogic_j2eeserver. A server row adds its own name as target
    // and uses the loaded group name as group; a cluster or domain row uses its own name as group.
    HashMap<String, String> urlMap = new HashMap<String, String>();
    urlMap.put("interval",interval);
    urlMap.put("event", "doLoad");
    urlMap.put("groupby","1");
    urlMap.put("type","weblogic_j2eeserver");   
    if("weblogic_j2eeserver".equals(targetType)){
    urlMap.put("target",targetName);
    }
    if("weblogic_cluster".equals(targetType) || "weblogic_domain".equals(targetType)){
      urlMap.put("group",targetName);
    }else{
      urlMap.put("group",m_targetName);
    }
    
    // Reads the request from the current FacesContext, so this only works while a JSF request is
    // being handled on this thread.
    FacesContext fContext = FacesContext.getCurrentInstance();    
    HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
    ServletContext servletContext = request.getSession().getServletContext();
    String consolePath =
      EMServletUtil.getConsoleServletPath(servletContext) + "/" + "ecm/history/configHistory";
    // Query parameters from urlMap are appended to the console path ending in
    // ecm/history/configHistory.
    String url = URLUtil.getURL(consolePath, null, urlMap);
    return url;

  }  

  /** return the number inside map for a column. Return 0 if value is null
   */
  public static Number getNumberValue(Map<String, Object> metricRow, String colName)
  {
    // The value must be a Number or null; null becomes Integer 0.
    Number val = (Number)metricRow.get(colName);
    if(val == null)
      val = new Integer(0);
    return val;
  }
  
  private void addConfigChanges() throws SQLException
  {
    // Every raw row gets CONFIG_CHANGES_7_DAYS, defaulting to "0" when its name has no count. Rows
    // with the same name share one count, because the map is keyed by name.
    Iterator<Map<String, Object>> orgIter = m_rawData.values().iterator();
    while(orgIter.hasNext())
    {
      Map<String, Object> row = orgIter.next();
      String targetName = (String)row.get("targetNameData");
      String configChanges7Days = m_serversWithConfigChangesInLast7Days.get(targetName);   
      configChanges7Days = (configChanges7Days == null) ? "0" : configChanges7Days;
      row.put("CONFIG_CHANGES_7_DAYS",configChanges7Days);
    }
  }

  private void updateCount(Map<String, Object> row, Map<String, Object> parentMap, String key)
  {
    String childValueStr = (String)row.get(key);
    String parentValueStr = (String)parentMap.get(key);
    int childValue = 0;
    int parentValue = 0;
    // Null or empty strings count as 0, but other non-numeric text throws NumberFormatException.
    if (childValueStr != null && !childValueStr.equals(""))
    {
      childValue = Integer.parseInt(childValueStr);
    }
    if (parentValueStr != null && !parentValueStr.equals(""))
    {
      parentValue = Integer.parseInt(parentValueStr);
    }
    parentValue += childValue;
    // For example, child "2" and parent "3" store the string form of 5 under the key in parentMap.
    parentMap.put(key, WebLogicGroupUtil.getString(parentValue));
  }
  
  public ArrayList<HashMap<String,HashMap<String,Object>>> getServerMaps()
  {
    // The list is new, but it holds the same per-server maps that m_srvrTgtMetricsMap holds, not
    // copies.
    return new ArrayList<HashMap<String,HashMap<String,Object>>>(m_srvrTgtMetricsMap.values());
  }
  
  public Map<String,ArrayList<HashMap>> getDomSvrMap()
  {
    // Returns the field itself, so callers see later loads and share any changes they make to it.
    return m_domSvrMap;
  }
  
  public Map<String,ArrayList<HashMap>> getDomClusterMap()
  {
    return m_domClusterMap;
  }
  
  public Map<String,ArrayList<HashMap>> getClusterSvrMap()
  {
    return m_clusterSvrMap;
  }

  public ArrayList<HashMap> getDomains()
  {
    // Null until processData has run at least once.
    return m_domains;
  }
  
  public ArrayList<HashMap> getClusters()
  {
    return m_clusters;
  } 
}
