package oracle.sysman.db.migration.model.internal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.DatabaseConnectDescriptor;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * This class provides API support to internal classes to extract target specific information from the EM repository.
 */
public class MigrationInternalApiTargetUtil {

  private static final Logger s_log = Logger.getLogger(MigrationInternalApiTargetUtil.class);

  //Target Type Constants
  public static final String TARGET_TYPE_ADW = "oracle_cloud_adw";
  public static final String TARGET_TYPE_ATP = "oracle_cloud_atp";
  public static final String TARGET_TYPE_DATABASE = "oracle_database";

  public static final String CRED_TYPE_NAMED = "named";//Stored named
  public static final String CRED_TYPE_PREFERRED = "preferred"; //Preferred Cred

  private final static String TARGET_NAME_AND_TYPE_QUERY_PREFIX =
      "SELECT  T.TARGET_NAME as target_name,    \n" + "        T.TARGET_TYPE as target_type     \n" + "FROM    MGMT_TARGETS T\n"
          + "WHERE   T.TARGET_GUID = hextoraw(?) ";

  /**
   Query to retrieve target properties from the ECM table
   */
  private final static String CONFIG_PROPERTIES_QUERY_PREFIX =
      " SELECT ci.NAME as name,   \n" + "        ci.VALUE as value, \n" + "        ci.ISDEFAULT as isDefault       \n"
          + " FROM   MGMT_DB_INIT_PARAMS_ECM ci,     \n" + "        MGMT$ECM_VISIBLE_SNAPSHOTS s    \n"
          + " WHERE  ci.ecm_snapshot_id = s.ecm_snapshot_id AND  \n"
          + " TARGET_NAME = ? AND TARGET_TYPE = ? AND SNAPSHOT_TYPE = ? ";

  /**
   Query to retrieve the latest metric values from the GC_METRIC_LATEST table
   */
  private final static String TARGET_METRICS_QUERY_PREFIX =
      " SELECT m.METRIC_COLUMN_NAME as name, m.VALUE as value   \n" + " FROM   GC_METRIC_LATEST m \n"
          + " WHERE  m.ENTITY_GUID = hextoraw(?) AND m.METRIC_GROUP_NAME = ? AND m.METRIC_COLUMN_NAME in ";

  /**
   * Stores the ARUID property of a oracle_host
   */
  private static final String PROPERTY_KEY_ARUID = "ARUID";

  /**
   * Stores the ARUID platform string of a oracle_host
   */
  private static final String PROPERTY_KEY_ARU_PLATFORM_TEXT = "ARU_PLATFORM_TEXT";

  /**
   * Stores the Agent Staging Directory of a oracle_host
   */
  private static final String AGENT_STAGING_DIR = "AgentStagingDir";

  /**
   Query to retrieve database datafile names from the CM$MGMT_DB_DATAFILES_ECM table
   */
  private final static String DB_DATAFILES_QUERY_PREFIX =
      " SELECT FILE_NAME   \n" + " FROM   CM$MGMT_DB_DATAFILES_ECM  \n" + " WHERE  CM_TARGET_TYPE = ? AND CM_TARGET_NAME = ? ";

  /**
   * Retrieves target type and target name based on target guid
   *
   * @param conn - input OMS connection
   * @param targetGuid - target guid
   *
   * @return String 2 element array - target name and target type
   */
  public static String[] getTargetTypeAndNameByGuid(Connection conn, String targetGuid) throws Exception {
    PreparedStatement stmt = null;
    ResultSet set = null;
    try {
      if (s_log.isFineEnabled()) {
        s_log.fine("[MigrationInternalApiTargetUtil] MigrationInternalApiTargetUtil -> MigrationInternalApiTargetUtil -> Query SQL : "
            + TARGET_NAME_AND_TYPE_QUERY_PREFIX);
      }
      stmt = conn.prepareStatement(TARGET_NAME_AND_TYPE_QUERY_PREFIX);

      stmt.setString(1, targetGuid);
      set = stmt.executeQuery();
      // No row, or a null name or type, gives null rather than an exception. Callers must check
      // for it.
      if (!set.next()) {
        return null;
      }

      String name = set.getString("target_name");
      String type = set.getString("target_type");

      if (name == null || type == null) {
        return null;
      }
      // The name comes first, despite the method name.
      return new String[] { name, type };
    } catch (Exception e) {
      throw e;
    } finally {
      JDBCUtil.close(set);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Retrieves all the properties associated with a given target
   *
   * @param conn - input OMS connection
   * @param locale - user locale
   * @param targetName - target name
   * @param targetType - target type
   * @param propertyNames - names of the properties to return, or null for all
   *
   * @return JSONObject containing all the target properties
   */
  private static JSONObject _getTargetProperties(Connection conn, Locale locale, String targetName, String targetType,
      List<String> propertyNames) throws Exception {
    try {

      TargetManager tgtMgr = TargetManager.getInstance();
      TargetInstance inst = tgtMgr.getTargetInstance(targetName, targetType, conn);

      // inst is used unchecked, so a target unknown to TargetManager fails here rather than giving
      // an empty result.
      TargetProperties targetProperties = inst.getProperties();
      JSONObject result = new JSONObject();
      // Iterate over each property, and add it to the JSON result

      if (targetProperties != null) {
        Enumeration enu = targetProperties.elements();
        // make sure we have some properties in target properties
        if (enu != null) {
          while (enu.hasMoreElements()) {
            TargetProperty prop = (TargetProperty) enu.nextElement();
            String name = prop.getName();

            // Ignore any values that are encrypted, returned "******"
            // Ignore the properties not requested in propertyNames if provided
            if (prop.isValueEncrypted() == false) {
              // A null propertyNames means no filter. Encrypted values are always left out
              // whatever is requested.
              if (propertyNames == null || propertyNames.contains(name)) {
                result.put(prop.getName(), prop.getValue());
              }
            }

          }
        }
      }

      return result;
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Retrieves ECM config properties which are not otherwise available part of target properties object
   *
   * @param conn - input OMS connection
   * @param targetName - target name
   * @param targetType - target type
   * @param snapType - ECM snapshot type
   * @param propertyNames - names of the config properties to retrieve
   *
   * @return map of config property name to value
   */
  private static Map<String, Object> getConfigProperties(Connection conn, String targetName, String targetType, String snapType,
      String[] propertyNames) throws Exception {

    String sqlString = CONFIG_PROPERTIES_QUERY_PREFIX;

    // Property names are quoted into the SQL text instead of being bound. With a null or empty
    // array the IN filter is left out and the first row of any name is returned.
    if (propertyNames != null && propertyNames.length > 0) {
      StringBuilder properties = new StringBuilder();
      for (int i = 0; i < propertyNames.length; i++) {
        if (i > 0) {
          properties.append(",");
        }
        properties.append("\'" + propertyNames[i] + "\'");
      }
      sqlString += " AND ci.NAME IN (" + properties.toString() + ")";
    }
    if (s_log.isFineEnabled()) {
      s_log.fine("[MigrationInternalApiTargetUtil] getConfigPorperties -> Query SQL : " + sqlString);
    }
    PreparedStatement stmt = null;
    ResultSet set = null;
    Map<String, Object> result = new HashMap<String, Object>();
    try {

      stmt = conn.prepareStatement(sqlString);

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, snapType);

      set = stmt.executeQuery();

      // Only the first matching row is read, so with several requested names just one ends up in
      // the map. Callers get an empty map, never null, when nothing matches.
      if (set.next()) {
        String name = set.getString("name");
        String type = set.getString("value");
        set.getString("isDefault");
        result.put(name, type);
      }
      return result;
    } catch (Exception e) {
      throw e;
    } finally {
      JDBCUtil.close(set);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Retrieves the latest values of the given metric columns of a target
   *
   * @param conn - input OMS connection
   * @param targetGui - target guid
   * @param metricGroupName - metric group name
   * @param metricCloumnNames - metric column names
   *
   * @return map of metric column name to value, or null if the input is incomplete
   */
  private static Map<String, String> getTargetMetrics(Connection conn, String targetGui, String metricGroupName,
      String[] metricCloumnNames) throws Exception {

    String sqlString = TARGET_METRICS_QUERY_PREFIX;

    // The IN list must be non-empty, because "IN ()" is not valid SQL. Returning null here lets
    // the caller skip adding metrics.
    if (targetGui == null || metricCloumnNames == null || metricCloumnNames.length == 0) {
      return null;
    }

    StringBuilder metricsNamesString = new StringBuilder();
    // Each column name is wrapped in single quotes and joined with commas. For example
    // {"ALLOCATED_GB","USED_GB"} gives " ('ALLOCATED_GB','USED_GB')". A name holding a quote
    // changes the statement.
    for (String metricsCol : metricCloumnNames) {
      if (metricsNamesString.length() > 0) {
        metricsNamesString.append(",");
      }
      metricsNamesString.append("\'" + metricsCol + "\'");
    }
    sqlString += " (" + metricsNamesString.toString() + ")";

    if (s_log.isLoggable(Level.INFO)) {
      s_log.info("[MigrationInternalApiTargetUtil] getTargetMetrics sqlString : " + sqlString);
    }

    Map<String, String> result = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet set = null;
    try {

      stmt = conn.prepareStatement(sqlString);

      stmt.setString(1, targetGui);
      stmt.setString(2, metricGroupName);

      set = stmt.executeQuery();

      while (set.next()) {
        String name = set.getString("name");
        String value = set.getString("value");
        result.put(name, value);
      }
      return result;
    } catch (Exception e) {
      s_log.warning("[MigrationInternalApiTargetUtil] Error occurred in getTargetMetrics : " + e);
      throw e;
    } finally {
      JDBCUtil.close(set);
      JDBCUtil.close(stmt);
    }
  }

  public static JSONArray getPdbNames(Connection conn, String targetGuid) throws Exception {

    String sqlString = "select tp.property_value from gc$assoc_instances assoc, mgmt$target mt, mgmt$target_properties tp\n"
        + "where assoc.dest_me_guid = mt.target_guid and mt.target_guid = tp.target_guid and tp.property_name = 'Name'\n"
        + "and assoc.assoc_type = 'app_composite_contains' \n" + "and mt.target_type = 'oracle_pdb'\n" + "and assoc.source_me_guid = ?";

    // A null guid returns null. An unknown guid returns an empty array.
    if (targetGuid == null) {
      return null;
    }

    JSONArray res = new JSONArray();
    PreparedStatement stmt = null;
    ResultSet set = null;
    try {
      stmt = conn.prepareStatement(sqlString);
      stmt.setString(1, targetGuid);
      set = stmt.executeQuery();
      while (set.next()) {
        String name = set.getString(1);
        res.put(name);
      }
      return res;
    } catch (Exception e) {
      s_log.warning("[MigrationInternalApiTargetUtil] Error occurred in getTargetMetrics : " + e);
      throw e;
    } finally {
      JDBCUtil.close(set);
      JDBCUtil.close(stmt);
    }
  }

  private static void addTargetMetricsToTargetPropertiesResult(JSONObject result, Connection conn, String targetGui,
      String metricGroupName, String[] metricCloumnNames) throws Exception {
    Map<String, String> metrics = getTargetMetrics(conn, targetGui, metricGroupName, metricCloumnNames);
    if (metrics != null) {
      for (String name : metrics.keySet()) {
        String value = metrics.get(name);
        // Keys get the group name as a prefix so columns from different groups cannot collide. For
        // example group "DATABASE_SIZE" and column "USED_GB" give "DATABASE_SIZE_USED_GB".
        result.put(metricGroupName + "_" + name, value);
      }
    }
  }

  /**
   * Retrieves information about a database target such as oracle_database, rac_database, oracle_pdb, oracle_cloud_adw, oracle_cloud_atp
   *
   * @param conn - OMS connection
   *
   * @return property key-value pairs for the database target
   */
  public static JSONObject getTargetProperties(Connection conn, Locale locale, String targetGuid, String targetName,
      String targetType) throws Exception {

    try {
      // If either the name or the type is missing, both are replaced from the guid lookup. That
      // lookup returns null for an unknown guid, so the indexing below then throws
      // NullPointerException.
      if (targetName == null || targetType == null) {
        String[] dbTargetNameType = getTargetTypeAndNameByGuid(conn, targetGuid);
        targetName = dbTargetNameType[0];
        targetType = dbTargetNameType[1];
      }

      JSONObject result = _getTargetProperties(conn, locale, targetName, targetType, null);

      // Add the associated host and agent properties also
      String dbHost = ConfigUtil.getDbHostTarget(conn, targetName, targetType);

      // Without a monitoring host no agent properties can be gathered, so a localized error is
      // raised instead of returning partial data.
      if (dbHost == null) {
        String errorMessage = MigrationUtil.getLocalizedMessage("EMUSER_PRIV_MSG_RESOLVING_HOST_ERROR",
            new Object[] { targetName + "(" + targetType + ")" });
        throw new Exception(errorMessage);
      }

      // A null filter makes _getTargetProperties return every unencrypted host property.
      List<String> hostPropertyName = null;//GetTargetProperties API don't need to filter the host properties, return whatever the hostTarget Connected has
      JSONObject agentHostProperties = _getTargetProperties(conn, locale, dbHost, "host", hostPropertyName);
      result.put("monitoring_agent", agentHostProperties);
      result.put("monitoring_agent_host", dbHost);

      // optString with a null default yields null when the key is absent, so the else branch
      // logs the missing property.
      String aruid = (String) agentHostProperties.optString(PROPERTY_KEY_ARUID, null);
      if (aruid != null) {
        String aruPlatformText = PrereqUtils.getPlatformString(aruid);
        if (aruPlatformText != null) {
          agentHostProperties.put(PROPERTY_KEY_ARU_PLATFORM_TEXT, aruPlatformText);
        }
      } else {
        s_log.warning("[MigrationInternalApiTargetUtil] aruid property not found for host target : " + dbHost);
      }
      // This uses the execution context's connection, not conn, so it depends on a context being
      // set up for the current thread.
      String stgDir = ConfigUtil.getStageDirectory(EMExecutionContext.getExecutionContext().getConnection(), dbHost);
      if (stgDir != null) {
        agentHostProperties.put(AGENT_STAGING_DIR, stgDir);
      }

      //Let's add ASM properties if ASM target exist
      String asmTargetName = ConfigDataUtil.getASMTargetName(targetName, targetType);
      if (asmTargetName != null && !asmTargetName.isEmpty()) {
        result.put("ASMTargetName", asmTargetName);
      }

      //Let's add DB diskgroups if any
      JSONArray diskgroups = getDbDatafileConfigMetrics(conn, targetType, targetName);
      if (diskgroups != null && diskgroups.length() > 0) {
        result.put("Diskgroups", diskgroups);
      }

      //Incase of rac, fetch first cluster instanceproperties
      if ("rac_database".equals(targetType)) {
        JSONObject masterInstanceProperties = _getRacMasterInstanceTargetProperties(conn, locale, targetName);
        if (masterInstanceProperties != null) { //fail safe, status quo behaviour
          result.put("master_instance_properties", masterInstanceProperties);
        } else {
          s_log.warning("[MigrationInternalApiTargetUtil] Not able to get Master Instance for RAC DB target " + targetName);
        }
      }

      //add primaryDb TargetProperty incase of standby
      if ("rac_database".equals(targetType) || "oracle_database".equals(targetType)) {
        // The primary is added only for standby non-CDB or RAC databases. PDBs check their CDB
        // further down.
        if (TargetUtil.isStandByDB(targetName, targetType)) {
          result.put("primaryDatabase", StandbyUtil.getPrimaryTargetForStandby(conn, targetName, targetType));
        }
      }

      //Incase of PDB, get the CDB properties
      if ("oracle_pdb".equals(targetType)) {
        // A PDB with no CDBTargetGuid property gives null here, and the CDB data is skipped.
        String cdbGuid = result.optString("CDBTargetGuid", null);
        if (cdbGuid != null && cdbGuid.trim().length() > 0) {

          String[] cdbTargetNameType = getTargetTypeAndNameByGuid(conn, cdbGuid);
          if (cdbTargetNameType != null) {

            String cdbTargetType = cdbTargetNameType[1];
            String cdbTargetName = cdbTargetNameType[0];

            // For a CDB on RAC, only the master instance properties are added and "cdb_properties"
            // is not set. If this runs after the same key was set earlier, it overwrites that
            // value.
            if ("rac_database".equals(cdbTargetType)) {
              JSONObject masterInstanceProperties = _getRacMasterInstanceTargetProperties(conn, locale, cdbTargetName);
              if (masterInstanceProperties != null) { //fail safe, status quo behaviour
                result.put("master_instance_properties", masterInstanceProperties);
              }
            } else {
              JSONObject cdbProperties = _getTargetProperties(conn, locale, cdbTargetNameType[0], cdbTargetNameType[1], null);
              result.put("cdb_properties", cdbProperties);
            }
            //add primaryDb TargetProperty incase of standby
            if (TargetUtil.isStandByDB(cdbTargetName, cdbTargetType)) {
              result.put("primaryDatabase", StandbyUtil.getPrimaryTargetForStandby(conn, cdbTargetName, cdbTargetType));
            }

            //Let's add ASM properties if ASM target exist
            asmTargetName = ConfigDataUtil.getASMTargetName(cdbTargetName, cdbTargetType);
            if (asmTargetName != null && !asmTargetName.isEmpty()) {
              result.put("ASMTargetName", asmTargetName);
            }

            //Let's add DB diskgroups if any
            diskgroups = getDbDatafileConfigMetrics(conn, cdbTargetType, cdbTargetName);
            if (diskgroups != null && diskgroups.length() > 0) {
              result.put("Diskgroups", diskgroups);
            }

          } else {
            s_log.warning("[MigrationInternalApiTargetUtil] Not able to get CDB target for PDB " + targetName);
          }
        }
      }

      // Get and add metrics data from the database
      // Metrics for ADW,ATP has separate set of collection
      if (TARGET_TYPE_ADW.equals(targetType) || TARGET_TYPE_ATP.equals(targetType)) {
        // incase of adw/atp, retrieve tns name and connect descriptor information

        List<DatabaseConnectDescriptor> tnsConnDescs = TargetUtil.getADBTnsNames(targetName, targetType);
        List<JSONObject> tnsNames = new ArrayList<JSONObject>();
        if (!ConfigDataUtil.isNullOrEmpty(tnsConnDescs)) {
          for (DatabaseConnectDescriptor dcd : tnsConnDescs) {
            JSONObject entry = new JSONObject();
            entry.put("tnsAlias", dcd.getTnsAlias());
            entry.put("connDesc", dcd.getConnDesc());
            entry.put("type", dcd.getConnType());
            tnsNames.add(entry);
          }
        }
        result.put("adb_tns_names", tnsNames);

        String snapshot_type = "oracle_cloud_atpconfig";
        String[] propertiers = { "cpu_count" };
        // For ADW and ATP the CPU count comes from the ECM config snapshot, since it is not among
        // the target properties.
        Map<String, Object> configProperties = getConfigProperties(conn, targetName, targetType, snapshot_type, propertiers);
        if (configProperties != null) {
          Object cpuCount = configProperties.get("cpu_count");
          if (cpuCount != null) {
            result.put("cpu_count", cpuCount);
          }
        }

        String MetricsGroup = "storage";
        String MetricsColAllocated = "storage_total";
        String MetricsColUsed = "storage_used";

        // ADW and ATP report storage under the "storage" metric group. All other types use
        // DATABASE_SIZE, so the result keys differ by type. Both use targetGuid, which is null
        // here when only the name and type were passed in.
        addTargetMetricsToTargetPropertiesResult(result, conn, targetGuid, MetricsGroup, new String[] { MetricsColAllocated,
            MetricsColUsed });
      } else {
        String MetricsGroup = "DATABASE_SIZE";
        String MetricsColAllocated = "ALLOCATED_GB";
        String MetricsColUsed = "USED_GB";

        addTargetMetricsToTargetPropertiesResult(result, conn, targetGuid, MetricsGroup, new String[] { MetricsColAllocated,
            MetricsColUsed });
      }

      return result;
    } catch (Exception e) {
      s_log.warning("MigrationInternalApiDbUtil : Exception occurred when retrieving getDatabaseInfo: ", e);
      throw e;

    }
  }

  /**
   * Retrieves information about the cluster instance of a RAC target
   *
   * @param conn - OMS connection
   *
   * @return property key-value pairs for the database target
   */
  private static JSONObject _getRacMasterInstanceTargetProperties(Connection conn, Locale locale, String targetName)
      throws Exception {

    JSONObject result = null;
    try {
      String masterInstanceTargetName = CreateDBUtil.getMasterInstanceForRACDatabase(targetName);
      // A missing master instance returns null with a warning. Callers treat null as "leave the
      // key unset".
      if (masterInstanceTargetName != null) {
        result = _getTargetProperties(conn, locale, masterInstanceTargetName, TARGET_TYPE_DATABASE, null);
      } else {
        s_log.warning("[MigrationInternalApiTargetUtil] MigrationInternalApiTargetUtil -> _getRacMasterInstanceTargetProperties : Master instance not found for RAC :"
            + targetName);
      }
      return result;
    } catch (Exception e) {
      s_log.warning("[MigrationInternalApiTargetUtil] Exception occurred when retrieving getDatabaseInfo: ", e);
      throw e;

    }
  }

  /**
   * Retrieves the ASM diskgroups holding the datafiles of a database target
   *
   * @param conn - input OMS connection
   * @param targetType - target type
   * @param targetName - target name
   *
   * @return JSONArray of diskgroup names, or null if the input is incomplete
   */
  private static JSONArray getDbDatafileConfigMetrics(Connection conn, String targetType, String targetName) throws Exception {

    String sqlString = DB_DATAFILES_QUERY_PREFIX;

    // Null input returns null. Otherwise an empty array is returned when no ASM files are found.
    if (targetType == null || targetName == null) {
      return null;
    }

    if (s_log.isLoggable(Level.INFO)) {
      s_log.info("[MigrationInternalApiTargetUtil] getTargetMetrics sqlString : " + sqlString);
    }

    JSONArray result = new JSONArray();
    PreparedStatement stmt = null;
    ResultSet set = null;
    // A set removes duplicates, so a diskgroup holding many datafiles is reported once. The
    // HashSet gives the output array no fixed order.
    Set<String> diskgroups = new HashSet<String>();
    try {

      stmt = conn.prepareStatement(sqlString);

      stmt.setString(1, targetType);
      stmt.setString(2, targetName);

      set = stmt.executeQuery();

      while (set.next()) {
        // Only names starting with "+" are kept, and each is cut at the first "/" to its
        // diskgroup. For example "+DATA/ORCL/DATAFILE/users.dbf" becomes "+DATA". A "+" name with
        // no "/" makes indexOf return -1, so substring throws StringIndexOutOfBoundsException and
        // the whole call fails.
        String fileName = set.getString("FILE_NAME");
        if (fileName != null && fileName.startsWith("+")) {
          // keep only the diskgroup part, e.g. "+DATA"
          fileName = fileName.substring(0, fileName.indexOf("/"));
          diskgroups.add(fileName);
        }
      }

      if (diskgroups.size() > 0) {
        for (String diskgrp : diskgroups) {
          result.put(diskgrp);
        }
      }
      return result;
    } catch (Exception e) {
      s_log.warning("[MigrationInternalApiTargetUtil] Error occurred in getDbDatafileConfigMetrics : " + e);
      throw e;
    } finally {
      JDBCUtil.close(set);
      JDBCUtil.close(stmt);
    }
  }
}
