/*
 * Wraps calls to the database's DBMS_DRS package and builds PL/SQL blocks that manage redo apply,
 * redo routes and broker members. Operation names select SQL text through drsOperationMap. The
 * executeDbmsDrsFunction overloads bind strings and/or a number in order, run the query and return
 * the first column as an int return code. executeDbmsDrsOperation runs anonymous blocks that have
 * a leading numeric OUT and a trailing VARCHAR OUT. Nonzero codes are turned into text by
 * getSQLErrorMsg. The script builders only return PL/SQL text for a caller to run, while
 * stopRedoApply, startRedoApply and disableMember build their block and run it on the connection
 * they are given.
 */
package oracle.sysman.db.dg.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.dg.xml.DRSOperationResult;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Holds only static members, so every method works on the connection or values passed to it.
 */
public class DGUtil
{

  // DRS Operations
  public static final String DRS_REMOVE_DATABASE = "remove_database";

  public static final String DRS_ADD_DATABASE = "add_database";

  public static final String DRS_CREATE_CONFIG = "create_config";

  public static final String DRS_REMOVE_CONFIG = "remove_config";

  public static final String DRS_ENABLE_FSFO = "enable_fsfo";

  public static final String DRS_ENABLE_FSFO_OBSERVE_ONLY = "enable_fsfo_observe_only";

  public static final String DRS_DISABLE_FSFO = "disable_fsfo";

  public static final String DRS_DISABLE_DATABASE = "disable_database";

  public static final String DRS_ENABLE_DATABASE = "enable_database";

  public static final String DRS_STOP_OBSERVER = "stop_observer";

  public static final String DRS_TOGGLE_HC = "toggle_hc";

  public static final String DRS_HEALTH_CHECK = "health_check";
  
  public static final String DRS_GET_DB_PROPERTY = "get_db_property";
  
  public static final String DRS_SET_DB_PROPERTY = "set_db_property";
  
  public static final String DRS_RESET_DB_PROPERTY = "reset_db_property";
  
  public static final String DRS_GET_CONFIG_PROPERTY = "get_config_property";
  
  public static final String DRS_SET_CONFIG_PROPERTY = "set_config_property";
  
  public static final String DRS_RESET_CONFIG_PROPERTY = "reset_config_property";
  
  public static final String DRS_SET_PROTECTION_MODE = "set_protection_mode";
  
  public static final String DRS_GET_DG_STATUS = "get_dg_status";
  
  public static final String DRS_ENABLE_FS_FAILOVER_CONDITION = "enable_fsfo_condition";
  
  public static final String DRS_DISABLE_FS_FAILOVER_CONDITION = "disable_fsfo_condition";
  
  public static final String DRS_DO_FAILOVER = "failover";
  /**
   * Switchover, reinstate and convert_to_physical are mapped to BEGIN ? := ... END blocks, which
   * need executeDbmsDrsOperation; failover and convert_to_snapshot are mapped to SELECT ... FROM
   * DUAL text, which goes through executeDbmsDrsFunction.
   */
  public static final String DRS_DO_SWITCHOVER = "switchover";
  public static final String DRS_REINSTATE_DB = "reinstate";
  public static final String DRS_CONVERT_TO_PHYSICAL = "convert_to_physical";
  public static final String DRS_CONVERT_TO_SNAPSHOT = "convert_to_snapshot";
  public static final String DRS_DISABLE_CONFIGURATION = "disable_configuration";
  public static final String DRS_ENABLE_CONFIGURATION = "enable_configuration";
  public static final String DRS_APPLY_ON = "apply_on";
  public static final String DRS_INSTANCE_APPLY_ON = "instance_apply_on";
  public static final String DRS_APPLY_OFF = "apply_off";
  public static final String DRS_TRANSPORT_ON = "transport_on";
  public static final String DRS_TRANSPORT_OFF = "transport_off";
  
  // Constants for boolean
  public static final int TRUE = 1;
  public static final int FALSE = 0;
  
  /**
   * These string forms go into DBMS_DRS property values, while the int TRUE and FALSE above are
   * numeric flags.
   */
  public static final String TRUE_STR = "TRUE";
  public static final String FALSE_STR = "FALSE";
  
  public static final String COMPLETE_FAILOVER = "COMPLETE";
  public static final String IMMEDIATE_FAILOVER = "IMMEDIATE";
  
  public static final String SEVERITY_WARNING = "WARNING";
  /**
   * Each SELECT ... FROM DUAL text calls one DBMS_DRS function as a one-row, one-column query. Its
   * question marks are bound by position, in the order the caller supplies the values.
   */
  public static final String DRS_ADD_DATABASE_SQL = "SELECT DBMS_DRS.add_database(?, ?) FROM DUAL";

  public static final String DRS_REMOVE_DATABASE_SQL = "SELECT DBMS_DRS.remove2(?, ?) FROM DUAL";

  public static final String DRS_REMOVE_CONFIG_SQL = "SELECT DBMS_DRS.remove_configuration2(?) FROM DUAL";

  public static final String DRS_CREATE_CONFIG_SQL = "SELECT DBMS_DRS.create_configuration(?, ?) FROM DUAL";

  public static final String DRS_ENABLE_FSFO_SQL = "SELECT DBMS_DRS.enable_fs_failover() FROM DUAL";

  /**
   * Differs from DRS_ENABLE_FSFO_SQL only by the literal argument. Neither text has a placeholder,
   * so both belong with the no-parameter executeDbmsDrsFunction.
   */
  public static final String DRS_ENABLE_FSFO_OBSERVE_ONLY_SQL = "SELECT DBMS_DRS.enable_fs_failover(1) FROM DUAL";

  public static final String DRS_DISABLE_FSFO_SQL = "SELECT DBMS_DRS.disable_fs_failover2(?) FROM DUAL";

  public static final String DRS_DISABLE_DATABASE_SQL = "SELECT DBMS_DRS.disable_database(?) FROM DUAL";

  public static final String DRS_ENABLE_DATABASE_SQL = "SELECT DBMS_DRS.enable_database(?) FROM DUAL";

  public static final String DRS_STOP_OBSERVER_SQL = "SELECT DBMS_DRS.stop_observer(?) FROM DUAL";
  
  /**
   * The property name is fixed in the text, so only the value fills the single placeholder.
   */
  public static final String DRS_TOGGLE_HC_SQL = "SELECT DBMS_DRS.set_configuration_property('HEALTH_CHECK_INTERVAL', ?) FROM DUAL";

  /**
   * Has no placeholders, so it is run with the no-parameter overload.
   */
  public static final String DRS_HEALTH_CHECK_SQL = "SELECT DBMS_DRS.HEALTH_CHECK() FROM DUAL";
  
  /**
   * Used directly by getDbmsDrsProperty and also mapped under DRS_GET_CONFIG_PROPERTY. The two SQL
   * nulls fill the first two arguments, and only the property name is bound.
   */
  public static final String DRS_GET_CONFIG_PROPERTY_SQL = "SELECT DBMS_DRS.GET_PROPERTY(null, null, ?) FROM DUAL";
  
  public static final String DRS_GET_MONITOR_PROPERTY_SQL = "SELECT DBMS_DRS.GET_PROPERTY2(?, null, ?) FROM DUAL";

  /**
   * The first placeholder takes the object ID and the second takes the property name;
   * getDbmsDrsPropertyUsingID binds them in that order.
   */
  public static final String DRS_GET_PROPERTY_USING_ID_SQL = "SELECT DBMS_DRS.GET_PROPERTY_OBJ(?, ?) FROM DUAL";

  public static final String DRS_SET_DB_PROPERTY_SQL = "SELECT DBMS_DRS.SET_DATABASE_PROPERTY(?, ?, ?) FROM DUAL";

  public static final String DRS_RESET_DB_PROPERTY_SQL = "SELECT DBMS_DRS.RESET_DATABASE_PROPERTY(?, ?) FROM DUAL";

  public static final String DRS_SET_CONFIG_PROPERTY_SQL = "SELECT DBMS_DRS.SET_CONFIGURATION_PROPERTY(?, ?) FROM DUAL";

  public static final String DRS_RESET_CONFIG_PROPERTY_SQL = "SELECT DBMS_DRS.RESET_CONFIGURATION_PROPERTY(?) FROM DUAL";
  
  public static final String DRS_SET_PROTECTION_MODE_SQL = "SELECT DBMS_DRS.SET_PROTECTION_MODE(?) FROM DUAL";

  /**
   * The enable and disable condition texts share one placeholder, which takes the condition
   * string.
   */
  public static final String DRS_ENABLE_FS_FAILOVER_CONDITION_SQL = "SELECT DBMS_DRS.enable_fs_failover_condition(?) FROM DUAL";
  
  public static final String DRS_DISABLE_FS_FAILOVER_CONDITION_SQL = "SELECT DBMS_DRS.disable_fs_failover_condition(?) FROM DUAL";
  
    public static final String GET_STATUS_SQL = "SELECT STATUS, STATUS_MESSAGE, SEVERITY FROM V$DG_BROKER_CONFIG WHERE DATABASE = ?";

    /**
     * The block negates the bound code before calling SQLERRM. For example, binding 1 evaluates
     * SQLERRM(-1), so callers pass the positive return code they got from DBMS_DRS.
     */
    public static final String GET_SQL_ERROR_MSG = "BEGIN ? := SQLERRM(-?); END;";

    /**
     * Has no placeholders and selects the STATUS property through the same GET_PROPERTY(NULL,
     * NULL, name) form used for configuration properties.
     */
    public static final String GET_DG_STATUS_SQL = "SELECT DBMS_DRS.GET_PROPERTY(NULL, NULL, 'STATUS') FROM DUAL";
  
    /**
     * Placeholder 1 is the OUT return code, 2 and 3 are the database and property name, and 4 is
     * the OUT value; getDbMonitorProperty registers and binds them in exactly this order.
     */
    public static final String DRS_GET_MONITOR_PROPERTY2_SQL = "BEGIN ? := DBMS_DRS.GET_PROPERTY2(?, ?, ?);  END;";

    /**
     * For executeDbmsDrsOperation, the first ? is the numeric OUT, the next ones are bound
     * strings, and the last is a VARCHAR OUT. With one string, index 2 is input and index 3 is
     * output.
     */
    public static final String DRS_DO_SWITCHOVER_SQL = "BEGIN ? := DBMS_DRS.SWITCHOVER(?, ?);  END;";

    /**
     * Unlike the neighbouring blocks, FAILOVER is a SELECT with two binds, so it goes through the
     * list overload of executeDbmsDrsFunction.
     */
    public static final String DRS_DO_FAILOVER_SQL = "SELECT DBMS_DRS.FAILOVER(?, ?) FROM DUAL";

    public static final String DRS_REINSTATE_DB_SQL = "BEGIN ? := DBMS_DRS.REINSTATE(?, ?);  END;";

    public static final String DRS_DO_CONVERT_TO_PHYSICAL_SQL = "BEGIN ? := DBMS_DRS.CONVERT_TO_PHYSICAL(?, ?);  END;";

    public static final String DRS_DO_CONVERT_TO_SNAPSHOT_SQL = "SELECT DBMS_DRS.CONVERT_TO_SNAPSHOT(?) FROM DUAL";

    public static final String DRS_DISABLE_CONFIGURATION_SQL = "SELECT DBMS_DRS.DISABLE_CONFIGURATION() FROM DUAL";

    public static final String DRS_ENABLE_CONFIGURATION_SQL = "SELECT DBMS_DRS.ENABLE_CONFIGURATION() FROM DUAL";

    public static final String DRS_APPLY_ON_SQL = "SELECT DBMS_DRS.SET_STATE_APPLY_ON(?) FROM DUAL";

    /**
     * Adds a second bind to the same function; setApplyOn chooses this text only when its args
     * parameter is non-null.
     */
    public static final String DRS_INSTANCE_APPLY_ON_SQL = "SELECT DBMS_DRS.SET_STATE_APPLY_ON(?, ?) FROM DUAL";

    public static final String DRS_APPLY_OFF_SQL = "SELECT DBMS_DRS.SET_STATE_APPLY_OFF(?) FROM DUAL";

    public static final String DRS_TRANSPORT_ON_SQL = "SELECT DBMS_DRS.SET_STATE_TRANSPORT_ON(?) FROM DUAL";
  
    public static final String DRS_TRANSPORT_OFF_SQL = "SELECT DBMS_DRS.SET_STATE_TRANSPORT_OFF(?) FROM DUAL";
  
  public static final String GET_REDO_SOURCE_AND_ENABLED = "SELECT DATABASE, REDO_SOURCE, ENABLED FROM V$DG_BROKER_CONFIG";
  
  /**
   * Has two placeholders, one per UNION ALL branch, and each takes a
   * SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY of names. The first branch gives one row per
   * oracle_database or oracle_farsync target with instance, SID and machine. The second gives one
   * row per rac_database target with only its cluster name. Nulls fill the columns a branch lacks,
   * so both branches share one column list. Names are compared after UPPER on both sides, so the
   * match ignores case.
   */
  public static final String GET_RAC_INST_PROPERTIES_SQL = 
    "(SELECT p0.property_value AS DBUniqueName, p1.property_value AS InstanceName, p2.property_value AS SID, p3.property_value as MachineName, \n"+
    "null as ClusterName, t.target_type as TargetType\n"+
    "  FROM mgmt$target t, mgmt$target_properties p0, mgmt$target_properties p1, mgmt$target_properties p2, mgmt$target_properties p3\n"+
    " WHERE t.target_guid = p0.target_guid\n" +
    "   AND t.target_guid = p1.target_guid\n" + 
    "   AND t.target_guid = p2.target_guid\n" + 
    "   AND t.target_guid = p3.target_guid\n" + 
    "   AND t.target_type IN ('oracle_database', 'oracle_farsync')\n"+
    "   AND p0.property_name = 'DBName'\n" +
    "   AND UPPER(p0.property_value) IN (SELECT UPPER(column_value) FROM table (cast(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY))) \n" +
    "   AND p1.property_name = 'InstanceName'\n" +
    "   AND p2.property_name = 'SID'\n" +
    "   AND p3.property_name = 'MachineName')\n"+
    "UNION ALL\n"+
    "(SELECT p0.property_value as DBUniqueName, null as InstanceName, null as SID, null as MachineName, p1.property_value as ClusterName, t.target_type as TargetType\n" +
    "  FROM mgmt$target t, mgmt$target_properties p0, mgmt$target_properties p1\n" +
    " WHERE t.target_guid = p0.target_guid\n" +
    "   AND t.target_guid = p1.target_guid\n" +
    "   AND t.target_type IN ('rac_database')\n"+
    "   AND p0.property_name = 'DBName'\n" +
    "   AND UPPER(p0.property_value) IN (SELECT UPPER(column_value) FROM table (cast(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY))) \n"+
    "   AND p1.property_name = 'ClusterName')"
    ;  
  
  /**
   * The single placeholder takes the name array. A name is dropped when any rac_database target
   * has it, compared in lower case. For example, if DB1 has both a rac_database and an
   * oracle_database target, no DB1 row is returned, while a name with only oracle_database targets
   * comes back with its type.
   */
  public static final String VERIFY_TARGET_TYPES_SQL = 
    "WITH name_type AS "+
    "  (SELECT p0.property_value as DBUniqueName, t.target_type as TargetType\n"+
    "     FROM mgmt$target t, mgmt$target_properties p0 \n"+
    "    WHERE t.target_guid = p0.target_guid\n"+
    "      AND t.target_type IN ('rac_database', 'oracle_database', 'oracle_farsync')\n"+
    "      AND p0.property_name = 'DBName'\n" +
    "      AND UPPER(p0.property_value) IN (SELECT UPPER(column_value) FROM table (cast(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY)))) \n"+
    "SELECT DBUniqueName, TargetType\n"+
    "  FROM name_type n1\n"+
    " WHERE NOT EXISTS(SELECT 1 from name_type n2\n"+
    "                   WHERE lower(n1.DBUniqueName) = lower(n2.DBUniqueName)\n"+
    "                     AND n2.TargetType = 'rac_database')\n";
  /**
   * Property names passed as plain strings to the DBMS_DRS getters and setters.
   */
  public static final String FSFO_CONDITION_PROPERTIES = "FastStartFailoverConditions";
  
  public static final String DRS_STATUS_SUMMARY_PROPERTY = "StatusSummary";
  
  public static final String DRS_STATUS_PROPERTY = "STATUS";
  
  public static final String DRS_INTENDED_STATE_PROPERTY = "INTENDED_STATE";
  
  /**
   * Most logging in this class goes through this category. The debug calls are wrapped in
   * isDebugEnabled, so their message strings are built only when debug output is on.
   */
  public static final Category logger = Category.getInstance("em.dataguard");
  
  /**
   * Double-brace initialization fills an anonymous HashMap subclass once, when the class loads. A
   * name missing from it returns null SQL text, so callers must pass one of the keys put here.
   * DRS_GET_DB_PROPERTY and DRS_GET_DG_STATUS have no entry.
   */
  static HashMap<String, String> drsOperationMap =  new HashMap<String, String>()
  { 
      {
          put(DRS_REMOVE_DATABASE, DRS_REMOVE_DATABASE_SQL);
          put(DRS_ADD_DATABASE, DRS_ADD_DATABASE_SQL);
          put(DRS_CREATE_CONFIG, DRS_CREATE_CONFIG_SQL);
          put(DRS_REMOVE_CONFIG, DRS_REMOVE_CONFIG_SQL);
          put(DRS_ENABLE_FSFO, DRS_ENABLE_FSFO_SQL);
          put(DRS_ENABLE_FSFO_OBSERVE_ONLY, DRS_ENABLE_FSFO_OBSERVE_ONLY_SQL);
          put(DRS_DISABLE_FSFO, DRS_DISABLE_FSFO_SQL);
          put(DRS_DISABLE_DATABASE, DRS_DISABLE_DATABASE_SQL);
          put(DRS_ENABLE_DATABASE, DRS_ENABLE_DATABASE_SQL);
          put(DRS_STOP_OBSERVER, DRS_STOP_OBSERVER_SQL);
          put(DRS_TOGGLE_HC, DRS_TOGGLE_HC_SQL);
          put(DRS_HEALTH_CHECK, DRS_HEALTH_CHECK_SQL);
          put(DRS_SET_DB_PROPERTY, DRS_SET_DB_PROPERTY_SQL);
          put(DRS_RESET_DB_PROPERTY, DRS_RESET_DB_PROPERTY_SQL);
          put(DRS_GET_CONFIG_PROPERTY, DRS_GET_CONFIG_PROPERTY_SQL);
          put(DRS_SET_CONFIG_PROPERTY, DRS_SET_CONFIG_PROPERTY_SQL);
          put(DRS_RESET_CONFIG_PROPERTY, DRS_RESET_CONFIG_PROPERTY_SQL);
          put(DRS_SET_PROTECTION_MODE, DRS_SET_PROTECTION_MODE_SQL);
          put(DRS_ENABLE_FS_FAILOVER_CONDITION, DRS_ENABLE_FS_FAILOVER_CONDITION_SQL);
          put(DRS_DISABLE_FS_FAILOVER_CONDITION, DRS_DISABLE_FS_FAILOVER_CONDITION_SQL);
          // These three entries are blocks with OUT parameters, and the other entries are queries;
          // choosing the wrong execute method for an entry leaves placeholders unbound or wrongly
          // typed.
          put(DRS_DO_SWITCHOVER, DRS_DO_SWITCHOVER_SQL);
          put(DRS_DO_FAILOVER, DRS_DO_FAILOVER_SQL);
          put(DRS_REINSTATE_DB, DRS_REINSTATE_DB_SQL);
          put(DRS_CONVERT_TO_PHYSICAL, DRS_DO_CONVERT_TO_PHYSICAL_SQL);
          put(DRS_CONVERT_TO_SNAPSHOT, DRS_DO_CONVERT_TO_SNAPSHOT_SQL);
          put(DRS_DISABLE_CONFIGURATION, DRS_DISABLE_CONFIGURATION_SQL);
          put(DRS_ENABLE_CONFIGURATION, DRS_ENABLE_CONFIGURATION_SQL);
          put(DRS_APPLY_ON, DRS_APPLY_ON_SQL);
          put(DRS_INSTANCE_APPLY_ON, DRS_INSTANCE_APPLY_ON_SQL);
          put(DRS_APPLY_OFF, DRS_APPLY_OFF_SQL);
          put(DRS_TRANSPORT_ON, DRS_TRANSPORT_ON_SQL);
          put(DRS_TRANSPORT_OFF, DRS_TRANSPORT_OFF_SQL);
      }
  };

  /**
   * The operation name selects the SQL, the string fills placeholder 1, and the int in column 1 of
   * the single row is returned as the DBMS_DRS code. Other methods here treat 0 as success. For
   * example, setApplyOff passes DRS_APPLY_OFF and a member name, which runs
   * SET_STATE_APPLY_OFF(name).
   */
  public static int executeDbmsDrsFunction(Connection conn, String drsOperation, String strParam1)
          throws SQLException
  {
    String drsSQL = drsOperationMap.get(drsOperation);
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int value;
    try
    {

      pstmt = conn.prepareStatement(drsSQL);
      pstmt.setString(1, strParam1);
      rs = pstmt.executeQuery();
      // A SELECT ... FROM DUAL yields one row, so the cursor is advanced once before column 1 is
      // read.
      rs.next();
      // Under JDBC getInt, a SQL NULL in this column reads as 0.
      value = rs.getInt(1);
    } finally
    {
      // Closes the statement and result set on both paths; the value is returned only when the try
      // block completed.
      JDBCUtil.close(pstmt, rs);
    }

    return value;

  }

  /**
   * For texts with no placeholders, such as DRS_HEALTH_CHECK_SQL or DRS_ENABLE_FSFO_SQL; any other
   * texts would fail with an unbound parameter.
   */
  public static int executeDbmsDrsFunction(Connection conn, String drsOperation) throws SQLException
  {
    String drsSQL = drsOperationMap.get(drsOperation);
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int value;
    try
    {
      pstmt = conn.prepareStatement(drsSQL);

      rs = pstmt.executeQuery();
      rs.next();
      value = rs.getInt(1);
    } finally
    {
      JDBCUtil.close(pstmt, rs);
    }
    return value;

  }

  /**
   * Binds one int at index 1, for texts whose only argument is numeric, such as the interval in
   * DRS_TOGGLE_HC_SQL.
   */
  public static int executeDbmsDrsFunction(Connection conn, String drsOperation, int numberParam1)
          throws SQLException
  {
    String drsSQL = drsOperationMap.get(drsOperation);
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int value;
    try
    {

      pstmt = conn.prepareStatement(drsSQL);

      pstmt.setInt(1, numberParam1);
      rs = pstmt.executeQuery();
      rs.next();
      value = rs.getInt(1);
    } finally
    {
      JDBCUtil.close(pstmt, rs);
    }
    return value;

  }

  /**
   * Runs GET_PROPERTY(null, null, name) and returns column 1 as text; a NULL property value is
   * returned as Java null.
   */
  public static String getDbmsDrsProperty(Connection conn, String propertyName)
          throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String value = null;
    if (logger.isDebugEnabled())
    {
      logger.debug("DGUtil:getDbmsDrsProperty() propertyName : " + propertyName);
    }
    try
    {
      pstmt = conn.prepareStatement(DRS_GET_CONFIG_PROPERTY_SQL);
      pstmt.setString(1, propertyName);
      rs = pstmt.executeQuery();
      rs.next();
      value = rs.getString(1);
    } finally
    {
      JDBCUtil.close(pstmt, rs);
    }

    return value;

  }

  /**
   * Uses an anonymous block because GET_PROPERTY2 returns the value through an OUT argument. A
   * nonzero return code is turned into message text by getSQLErrorMsg and thrown as
   * VxxStandbyException, carrying the code, the message, the database and the property name. The
   * value is read before the check but is returned only when the code is 0.
   */
  public static String getDbMonitorProperty(Connection conn, String dbName, String propertyName)
          throws SQLException, VxxStandbyException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String value = null;
    if (logger.isDebugEnabled())
    {
      logger.debug("DGUtil:getDbMonitorProperty() propertyName : " + propertyName);
    }
    CallableStatement callStmt = null;
    try
    {
      
      // The cast to OracleCallableStatement needs an Oracle JDBC connection; any other driver's
      // statement fails the cast with ClassCastException.
      callStmt = (OracleCallableStatement)conn.prepareCall(DRS_GET_MONITOR_PROPERTY2_SQL);
      // Both OUT slots must be registered before execute, or their values cannot be read
      // afterwards.
      callStmt.registerOutParameter(1, Types.NUMERIC);

      callStmt.registerOutParameter(4, Types.VARCHAR);
      callStmt.setString(2, dbName);
      callStmt.setString(3, propertyName);
      callStmt.execute();
      int retCode = callStmt.getInt(1);
      value = callStmt.getString(4);
      if (retCode != 0)
      {
        // getSQLErrorMsg returns an empty string when its own lookup fails, so the thrown message
        // can lack the error text without a second exception.
        String sqlErrorMsg = DGUtil.getSQLErrorMsg(conn, retCode);
        if (StandbyUtil.logger.isDebugEnabled())
        {
          StandbyUtil.logger.error("Error running get_property2 ORA-" + retCode);
        }
        throw new VxxStandbyException(retCode, "get_property2 :: " + sqlErrorMsg + " " + dbName
                + " " + propertyName, new String[0]);
      }
    } finally
    {
      JDBCUtil.close(callStmt, rs);
    }
    return value;
  }

  
  
  /**
   * The bind order is objectID first and then propertyName, the reverse of this method's parameter
   * order, matching GET_PROPERTY_OBJ(?, ?).
   */
  public static String getDbmsDrsPropertyUsingID(Connection conn, String propertyName, String objectID)
      throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String value = null;
    if (logger.isDebugEnabled())
    {
      logger.debug("DGUtil:getDbmsDrsPropertyUsingID() propertyName : " + propertyName + "  objectID: " + objectID);
    }
    try
    {
      pstmt = conn.prepareStatement(DRS_GET_PROPERTY_USING_ID_SQL);
      pstmt.setString(1, objectID);
      pstmt.setString(2, propertyName);
      rs = pstmt.executeQuery();
      rs.next();
      value = rs.getString(1);
    } finally
    {
      JDBCUtil.close(pstmt, rs);
    }

    return value;

  }

  /**
   * Binds each string in list order from index 1, so the list size must equal the placeholder
   * count of the chosen SQL. For example, DRS_INSTANCE_APPLY_ON with [member, instance] fills
   * indexes 1 and 2. An empty list binds nothing. A null list throws NullPointerException in the
   * binding loop, and in the debug loop when debug is on.
   */
  public static int executeDbmsDrsFunction(Connection conn, String drsOperation,
          ArrayList<String> strParams) throws SQLException
  {
    String drsSQL = drsOperationMap.get(drsOperation);
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    if (logger.isDebugEnabled())
    {
      logger.debug("DGUtil:executeDbmsDrsFunction() drsOperation : " + drsOperation);
      for (String strParam : strParams)
      {
        logger.debug("DGUtil:String Parameter :: " + strParam);
      }
    }
    int value;
    try
    {
      pstmt = conn.prepareStatement(drsSQL);

      int i = 1;
      for (String strParam : strParams)
      {
        pstmt.setString(i++, strParam);
      }
      rs = pstmt.executeQuery();
      rs.next();
      value = rs.getInt(1);
      if (logger.isDebugEnabled())
      {
        logger.debug("DGUtil:executeDbmsDrsFunction() returnValue : " + value);
      }
    } finally
    {
      JDBCUtil.close(pstmt, rs);
    }
    return value;
  }

  /**
   * Strings are bound first and the int goes into the next index. With two strings, for example,
   * the number fills placeholder 3, so the SQL must put its numeric argument last.
   */
  public static int executeDbmsDrsFunction(Connection conn, String drsOperation,
          ArrayList<String> strParams, int numberParam1) throws SQLException
  {
    String drsSQL = drsOperationMap.get(drsOperation);
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    if (logger.isDebugEnabled())
    {
      logger.debug("DGUtil:executeDbmsDrsFunction() drsOperation : " + drsOperation);
      for (String strParam : strParams)
      {
        logger.debug("DGUtil:String Parameter :: " + strParam);
      }
      logger.debug("DGUtil:Number Parameter :: " + numberParam1);
    }
    int value;
    try
    {
      pstmt = conn.prepareStatement(drsSQL);

      int i = 1;
      for (String strParam : strParams)
      {
        pstmt.setString(i++, strParam);
      }

      pstmt.setInt(i++, numberParam1);
      rs = pstmt.executeQuery();
      rs.next();
      value = rs.getInt(1);
      if (logger.isDebugEnabled())
      {
        logger.debug("DGUtil:executeDbmsDrsFunction() returnValue : " + value);
      }
    } finally
    {
      JDBCUtil.close(pstmt, rs);
    }
    return value;
  }

  /**
   * Registers a NUMERIC OUT at 1, binds the strings from index 2, then registers a VARCHAR OUT
   * just after the last string. With [db] and DRS_DO_SWITCHOVER_SQL, index 2 takes db and index 3
   * returns text. The code and that text are wrapped in DRSOperationResult.
   */
  public static DRSOperationResult executeDbmsDrsOperation(Connection conn, String drsOperation,
          ArrayList<String> strParams) throws SQLException
  {
    String drsSQL = drsOperationMap.get(drsOperation);
    CallableStatement cstmt = null;

    if (logger.isDebugEnabled())
    {
      logger.debug("DGUtil:executeDbmsDrsOperation() drsOperation : " + drsOperation);
      for (String strParam : strParams)
      {
        logger.debug("DGUtil:String Parameter :: " + strParam);
      }
    }
    DRSOperationResult result = null;
    try
    {
      cstmt = conn.prepareCall(drsSQL);
      int i = 1;
      cstmt.registerOutParameter(i++, Types.NUMERIC);

      for (String strParam : strParams)
      {
        cstmt.setString(i++, strParam);
      }
      // At this point i points one past the last bound string, so the OUT slot is the final
      // placeholder. A list one element too short or too long moves it onto the wrong position.
      cstmt.registerOutParameter(i, Types.VARCHAR);

      cstmt.execute();
      int outCode = cstmt.getInt(1);
      String opTable = cstmt.getString(i);
      result = new DRSOperationResult(outCode, opTable);
      if (logger.isDebugEnabled())
      {
        logger.debug("DGUtil:executeDbmsDrsOperation() returnValue : " + result.getReturnCode());
      }
    } finally
    {
      JDBCUtil.close(cstmt);
    }
    return result;
  }

  /**
   * Binds the positive code, which the block negates, and returns SQLERRM's text. Any SQLException
   * is logged at debug level and turned into an empty string, so a failed lookup adds no second
   * exception to an error path.
   */
  public static String getSQLErrorMsg(Connection conn, int errorCode)
  {
    OracleCallableStatement callStmt = null;
    ResultSet rs = null;
    
    try
    {
        if (logger.isDebugEnabled())
        {
          logger.debug("DGUtil:getSQLErrorMsg() errorCode : " + errorCode);
        }
        callStmt = (OracleCallableStatement)conn.prepareCall(GET_SQL_ERROR_MSG);
    
        callStmt.registerOutParameter(1, Types.VARCHAR);
        callStmt.setInt(2, errorCode);
        callStmt.execute();
        String retStatusText = callStmt.getString(1);
        return retStatusText;
    }
    catch (SQLException ex)
    {
        logger.debug("DGUtil:getSQLErrorMsg() Failed getting error message :: " + ex.getMessage());
        return "";
    }
    finally
    {
        JDBCUtil.close(callStmt);
    }
  }

  /**
   * Runs PL/SQL supplied by the caller whose only placeholder is an OUT number at index 1, such as
   * the text from getModifyRedoRouteScript(List, List), which ends with ? := p. Returns that
   * number. If preparing or running the block throws, returnCode keeps its initial 0, so callers
   * cannot tell a failure from a zero result.
   */
  public static int executeCallableStatement(Connection conn, String plSqlString) 
  {
    OracleCallableStatement callStmt = null;
    ResultSet rs = null;
    int returnCode = 0;
    try
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("DGUtil:executeCallableStatement() entry. ");
            }
            callStmt = (OracleCallableStatement)conn.prepareCall(plSqlString);
            callStmt.registerOutParameter(1, java.sql.Types.NUMERIC);
            callStmt.execute();
            returnCode = callStmt.getInt(1);
        }
        catch (SQLException ex)
        {
            logger.debug("DGUtil:executeCallableStatement() Failed getting error message :: " + ex.getMessage());
            return returnCode;
        }
        finally
        {
            JDBCUtil.close(callStmt);
        }
        return returnCode;
  }

  // Doubles single quotes so the value can be embedded in a PL/SQL string literal
  private static String escapeSqlLiteral(String value)
  {
    // A null input comes back as null, which string concatenation then writes as the text null
    // inside the quotes.
    return value == null ? null : value.replace("'", "''");
  }
  

  /**
   * Pairs the lists by index: redoRoutes entry i becomes the redoroutes property of the broker
   * name of dbList entry i. Each step is wrapped in IF p = 0, so after one set_database_property
   * returns nonzero the remaining steps are skipped and that code reaches ? := p. redoRoutes needs
   * at least as many entries as dbList, or get(i) throws IndexOutOfBoundsException. Null dbList
   * entries are skipped but still use up their index.
   */
  public static String getModifyRedoRouteScript(List<DBInfo> dbList, List<String> redoRoutes)
  {
    StringBuilder modifyRedoRoutes = new StringBuilder("DECLARE \n")
    .append("p BINARY_INTEGER := 0; \n")
    .append("BEGIN \n");
    
    if( dbList != null && redoRoutes != null)
    {
      for (int i =0 ; i< dbList.size(); i++)
      {
        DBInfo info = dbList.get(i);
        if( info != null)
        {
          modifyRedoRoutes.append(" IF p = 0   \n")
          .append(" THEN   \n")
          .append("     dbms_output.put_line('Configuring RedoRoutes property for database "+escapeSqlLiteral(info.getBrokerName())+"' );\n")
          .append("     p := dbms_drs.set_database_property(database_name => '"+escapeSqlLiteral(info.getBrokerName())+"',\n")
          .append("         property_name => 'redoroutes',\n")
          .append("     value => '" + escapeSqlLiteral(redoRoutes.get(i)) + "' );\n\n")

          .append("     dbms_output.put_line('Configuring RedoRoutes property Return value: ' || p);\n")
          .append(" END IF;   \n");
      }
      }
    }
    // This OUT placeholder is appended even when no step was added, so a caller such as
    // executeCallableStatement always finds slot 1; with null lists the block returns 0.
    modifyRedoRoutes.append(" ? := p; \n");
    modifyRedoRoutes.append("END; \n");
    
    return modifyRedoRoutes.toString();
    
  }
  
  /**
   * Builds a block for one database with no bind placeholders and no OUT value. Success or the
   * failing code is reported only through dbms_output lines, and nothing is set when either
   * argument is null.
   */
  public static String getModifyRedoRouteScript(String dbBrokerName, String redoRoute) {
    StringBuilder modifyRedoRoutes = new StringBuilder("DECLARE \n")
    .append("p BINARY_INTEGER := 0; \n")
    .append("BEGIN \n");
    
    if( dbBrokerName != null && redoRoute != null)
    {
        modifyRedoRoutes
        .append("     dbms_output.put_line('Changing RedoRoutes property for database "+escapeSqlLiteral(dbBrokerName)+"' );\n")
        .append("     p := dbms_drs.set_database_property(database_name => '"+escapeSqlLiteral(dbBrokerName)+"',\n")
        .append("         property_name => 'redoroutes',\n")
        .append("     value => '" + escapeSqlLiteral(redoRoute) + "' );\n\n")
        .append("     IF ( p=0 ) \n")
        .append("     THEN \n")
        .append("        dbms_output.put_line('Changing RedoRoutes property SUCCESS ');\n")
        .append("     ELSE \n")
        .append("        dbms_output.put_line('Changing RedoRoutes property FAILED Return value: ORA-' || p);\n")
        .append("     END IF; \n");
    }
    
    modifyRedoRoutes.append("END; \n");
    
    return modifyRedoRoutes.toString();
  }
  
  /**
   * Copies getDbConfigProperties into a raw Hashtable. Hashtable rejects null values, so each NULL
   * property value is stored as an empty string; for example, {A=x, B=null} becomes {A=x, B=""}.
   */
  public static Hashtable getDbConfigPropsTable(Connection conn, String dbUniqueName)
  {
    HashMap<String,String> dbConfigProperties = DGUtil.getDbConfigProperties(conn, dbUniqueName);
    Hashtable dbConfigPropsTable = new Hashtable();
    
    // convert hashtable and replace null with ""
    for (String prop : dbConfigProperties.keySet())
    {
      if( dbConfigProperties.get(prop) != null )
      {
        dbConfigPropsTable.put(prop, dbConfigProperties.get(prop));
      }
      else
        dbConfigPropsTable.put(prop, "");
    }
    return dbConfigPropsTable;
    
  }
  
  /**
   * Reads every CONFIGURABLE property row for one member into a map keyed by property name, so a
   * repeated name keeps the last row read. On SQLException it logs the error and returns the rows
   * collected before the failure, possibly none, without rethrowing.
   */
  public static  HashMap<String,String> getDbConfigProperties(Connection conn, String dbUniqueName)
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    HashMap<String,String> dbConfigProperties = new HashMap<String,String>();

    String GET_DB_CONFIG_PROPERTIES = 
      "SELECT property, value FROM V$DG_BROKER_PROPERTY_INT "
      +" WHERE member = ? and property_type = 'CONFIGURABLE'";

    try 
    {
        if (logger.isDebugEnabled())
        {
                logger.debug("DGUtil:getDbConfigProperties() entry. ");
        }
        pStmt = conn.prepareStatement(GET_DB_CONFIG_PROPERTIES);
        pStmt.setString(1, dbUniqueName);
        rs = pStmt.executeQuery();

        while (rs.next())
        {
                String name = rs.getString(1);
                String value = rs.getString(2);
                dbConfigProperties.put(name, value);
        }
    } catch (SQLException ex)
    {
        logger.error("DGUtil:executeCallableStatement() Failed getting database properties :: " + ex.getMessage());
        return dbConfigProperties;
    } finally
    {
        JDBCUtil.close(pStmt, rs);
    }

    return dbConfigProperties;
  }
  
  /**
   * A null args selects the one-bind SET_STATE_APPLY_ON(member). Any other value, including an
   * empty string, becomes the second bind of the two-argument form.
   */
  public static int setApplyOn(Connection conn, String memberName, String args) throws SQLException{
    if(args == null) {
      return DGUtil.executeDbmsDrsFunction(conn, DRS_APPLY_ON, memberName);
    } else {
      ArrayList<String> strParams = new ArrayList<String>();
      strParams.add(memberName);
      strParams.add(args);
      return DGUtil.executeDbmsDrsFunction(conn, DRS_INSTANCE_APPLY_ON, strParams);
    }
  }
  
  public static int setApplyOff(Connection conn, String memberName) throws SQLException{
      return DGUtil.executeDbmsDrsFunction(conn, DRS_APPLY_OFF, memberName);
  }
  
  /**
   * These wrappers differ only in the mapped SQL, and each returns the raw DBMS_DRS code
   * unchanged.
   */
  public static int setTransportOn(Connection conn, String memberName) throws SQLException{
    return DGUtil.executeDbmsDrsFunction(conn, DRS_TRANSPORT_ON, memberName);
  }
  
  public static int setTransportOff(Connection conn, String memberName) throws SQLException{
    return DGUtil.executeDbmsDrsFunction(conn, DRS_TRANSPORT_OFF, memberName);
  }

  /**
   * The block looks the name up in V$DG_BROKER_CONFIG and counts MRP-named processes. When
   * dbhandle is set and the count is at least 1, it calls set_state_apply_off; in the ELSE branch
   * it cancels managed recovery with ALTER DATABASE. A name with no row raises NO_DATA_FOUND from
   * the SELECT INTO, which reaches Java as SQLException and is rethrown. Broker failures are only
   * printed, never thrown.
   */
  public static void stopRedoApply(EMConnection targetConn, String dbUniqueName) throws SQLException
  {

      if (logger.isDebugEnabled())
      {
          logger.debug("Stop redo apply : init");
          logger.debug("dbUniqueName :: " + dbUniqueName);
      }

      OracleCallableStatement cstmt = null;
      ResultSet rs = null; 

      try
      {
          StringBuffer input = new StringBuffer();
          input.append("declare \n");
          input.append("dbname varchar2(256) := ?;\n");
          // dbhandle is varchar2(256), wide enough for any database unique name returned by the
          // SELECT INTO.
          input.append("dbhandle varchar2(256) := NULL;\n");
          input.append("mrp_on integer;\n");
          input.append("sqlstr2 varchar2(4000);\n");
          input.append("outcode integer;\n");
          input.append("errmsg varchar2(4000);\n");
          input.append("begin \n");
          input.append("  sqlstr2 :='select database from v$dg_broker_config where database = :1';\n");
          input.append("  execute immediate sqlstr2 into dbhandle using dbname;\n");
          // The doubled quotes are needed because this query sits in a PL/SQL string literal that
          // is itself inside a Java string.
          input.append("  execute immediate 'select count(*) from v$dataguard_process where name like ''MRP%''' into mrp_on;\n");
          input.append("  if (dbhandle IS NOT NULL) then \n ");
          input.append("    if (mrp_on >= 1) then \n ");
          input.append("      outcode := dbms_drs.set_state_apply_off(dbhandle);\n");
          input.append("      if (outcode != 0) then \n");
          input.append("        errmsg := SQLERRM(-outcode);\n");
          input.append("        dbms_output.put_line('Set state apply off Error: ' || errmsg);\n");
          input.append("      else \n");
          input.append("        dbms_output.put_line('Set state apply off : Success');\n");
          input.append("      end if;\n");
          input.append("    end if;\n");
          input.append("  else \n ");
          input.append("    if (mrp_on >= 1) then \n ");
          input.append("      execute immediate 'alter database recover managed standby database cancel';\n");
          input.append("    end if;\n");
          input.append("  end if;\n");
          input.append("end;\n");

          String redoApplyStopSQL = input.toString();

          if (logger.isDebugEnabled())
          {
              logger.debug("redoApplyStopSQL: " + redoApplyStopSQL);
          }

          // Run the block that stops redo apply
          cstmt = (OracleCallableStatement) targetConn.prepareCall(redoApplyStopSQL);
          // The only JDBC placeholder is the dbname initializer; the block's :1 is bound inside
          // PL/SQL by USING, not by JDBC.
          cstmt.setString(1, dbUniqueName);
          // The block is run only for its effects: nothing is read from rs, and dbms_output lines
          // are not fetched here.
          rs = cstmt.executeQuery();

      } catch (SQLException e)
      {
          logger.error(e.getMessage(), e);
          if (logger.isDebugEnabled())
          {
            logger.debug("Stop redo apply : failed :ERROR", e);
          }
          // Rethrown after logging, so the caller still sees the failure.
          throw e;
      } finally
      {
          JDBCUtil.close(cstmt, rs);
      }
      if (logger.isDebugEnabled())
      {
          logger.debug("Stop redo apply : done");
      }
  }

  /**
   * Like stopRedoApply, but first, when dg_broker_start is TRUE, it polls a masked flags value
   * from x$rfmp until it equals 1. It then starts apply only when no MRP-named process is counted:
   * through set_state_apply_on when dbhandle is set, or with ALTER DATABASE RECOVER MANAGED
   * STANDBY DATABASE otherwise. After ten unsuccessful polls it goes on anyway.
   */
  public static void startRedoApply(EMConnection targetConn, String dbUniqueName) throws SQLException
  {

      if (logger.isDebugEnabled())
      {
          logger.debug("Start redo apply : init");
          logger.debug("dbUniqueName :: " + dbUniqueName);
      }

      OracleCallableStatement cstmt = null;
      ResultSet rs = null; 
 
      try
      {
          StringBuffer input = new StringBuffer();
          input.append("declare \n");
          input.append("dbname varchar2(256) := ?;\n");
          // dbhandle holds up to 256 characters, so any matching database unique name fits the
          // SELECT INTO.
          input.append("dbhandle varchar2(256) := NULL;\n");
          input.append("mrp_on integer;\n");
          input.append("sqlstr2 varchar2(4000);\n");
          input.append("flags integer;\n");
          input.append("outcode integer;\n");
          input.append("errmsg varchar2(4000);\n");

          input.append("dg_broker_start varchar2(8);\n");
          input.append("begin \n");
          // UPPER makes the TRUE comparison ignore case; varchar2(8) is enough for TRUE or FALSE.
          input.append("  execute immediate 'select upper(value) from v$parameter where name=''dg_broker_start''' into dg_broker_start;\n");
          input.append("  if (dg_broker_start = 'TRUE') then \n");
          // Each pass reads the flags and leaves at once on 1, otherwise it sleeps 10. The worst
          // case is ten reads and ten sleeps, and a first read of 1 causes no sleep.
          input.append("    for i in 1..10 loop \n");
          input.append("      execute immediate  'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp' into flags;\n");
          input.append("      exit when flags = 1;\n");
          input.append("      dbms_drs.sleep(10);\n");
          input.append("    end loop;\n");
          input.append("  end if;\n");

          input.append("  sqlstr2 :='select database from v$dg_broker_config where database = :1';\n");
          input.append("  execute immediate sqlstr2 into dbhandle using dbname;\n");
          input.append("  execute immediate 'select count(*) from v$dataguard_process where name like ''MRP%''' into mrp_on;\n");
          input.append("  if (dbhandle IS NOT NULL) then \n");
          // Apply is started only when the count is 0, so calling this while apply already runs
          // changes nothing.
          input.append("    if (mrp_on < 1) then \n");
          input.append("      outcode := dbms_drs.set_state_apply_on(dbhandle);\n");
          input.append("      if (outcode != 0) then \n");
          input.append("        errmsg := SQLERRM(-outcode);\n");
          input.append("        dbms_output.put_line('Set state apply on Error: ' || errmsg);\n");
          input.append("      else \n");
          input.append("        dbms_output.put_line('Set state apply on : Success');\n");
          input.append("      end if;\n");
          input.append("    end if;\n");
          input.append("  else \n");
          input.append("    if (mrp_on < 1) then \n");
          input.append("      execute immediate 'ALTER DATABASE RECOVER MANAGED STANDBY DATABASE THROUGH ALL SWITCHOVER DISCONNECT USING CURRENT LOGFILE';\n");
          input.append("    end if;\n");
          input.append("  end if;\n");
          input.append("end;\n");

          String redoApplyStartSQL = input.toString();

          if (logger.isDebugEnabled())
          {
              logger.debug("redoApplyStartSQL: " + redoApplyStartSQL);
          }

          // Run the block that starts redo apply
          cstmt = (OracleCallableStatement) targetConn.prepareCall(redoApplyStartSQL);
          // As in stopRedoApply, this fills only the dbname initializer; the :1 inside the block
          // is bound by USING.
          cstmt.setString(1, dbUniqueName);
          rs = cstmt.executeQuery();
        
      } catch (SQLException e)
      {
          logger.error(e.getMessage(), e);
          if (logger.isDebugEnabled())
          {
            logger.debug("Start redo apply : failed :ERROR", e);
          }
          throw e;
      } finally
      {
          JDBCUtil.close(cstmt, rs);
      }
      if (logger.isDebugEnabled())
      {
          logger.debug("Start redo apply : done");
      }
  }

  /**
   * Produces the same script with isDB23 false, so the ClusterwareManaged step is never added.
   */
  public static String prepareResetBroker(String dbUniqueName, 
                                          String dbTargetName, 
                                          String oldInstanceName, 
                                          String tnsDescriptor, 
                                          String clusterName) throws SQLException
  {
    return DGUtil.prepareResetBroker(dbUniqueName, 
                                     dbTargetName, 
                                     oldInstanceName, 
                                     tnsDescriptor, 
                                     clusterName,
                                     false);
  }

  /**
   * Builds a PL/SQL script that disables the broker member, updates its
   * properties and enables it again.
   * 
   * @param dbUniqueName
   * @param dbTargetName
   * @param oldInstanceName
   * @param tnsDescriptor 
   * @param clusterName
   * @param isDB23
   * @return String
   * @throws SQLException
   */
  public static String prepareResetBroker(String dbUniqueName,
                                          String dbTargetName,
                                          String oldInstanceName,
                                          String tnsDescriptor,
                                          String clusterName,
                                          boolean isDB23) throws SQLException
  {

      if (logger.isDebugEnabled())
      {
          logger.debug("Reset Broker: start >>");
          logger.debug("Params: dbUniqueName :: " + dbUniqueName + "  dbTargetName :: "
                  + dbTargetName + "   oldInstanceName :: " + oldInstanceName
                  + "   tnsDescriptor :: " + tnsDescriptor + "   clusterName :: " + clusterName);
      }
      StringBuffer input = new StringBuffer();
      input.append("declare \n");
      // Values are embedded as quoted literals, not bind variables, so each one goes through
      // escapeSqlLiteral; a name like O'X becomes 'O''X'. A null dbUniqueName yields the literal
      // 'null'; a null oldInstanceName leaves instname NULL.
      input.append("dbname varchar2(256) := '" + escapeSqlLiteral(dbUniqueName) + "';\n");
      input.append("instname varchar2(256) := " + (oldInstanceName == null ? "NULL" : "'" + escapeSqlLiteral(oldInstanceName) + "'") + ";\n");
      input.append("sqlstr varchar2(4000);\n"); 
      input.append("sqlstr2 varchar2(4000);\n");
      input.append("flags integer;\n");
      input.append("insthandle varchar2(256) := NULL;\n");
      input.append("dbhandle varchar2(256) := NULL;\n");
      input.append("rid integer;\n");
      input.append("outcode integer;\n");
      input.append("errmsg varchar2(4000);\n");
      input.append("indoc varchar2(4000);\n");
      input.append("outdoc varchar2(4000);\n");
      input.append("p integer;\n");
      input.append("begin \n");
      // flags is read once before the loop and again after each sleep, so at most ten sleeps of 10
      // happen; if the tenth read is still not 1, the script continues without the broker being
      // ready.
      input.append("  sqlstr := 'select BITAND(flags, bin_to_num(1,0,0,1,0,0,0,0,0,0,0,1)) from x$rfmp';\n");
      input.append("  execute immediate sqlstr into flags;\n");
      input.append("  for i in 1..10 loop \n");
      input.append("    if (flags != 1) then \n");
      input.append("      dbms_output.put_line('Waiting for broker');\n");
      input.append("      dbms_drs.sleep(10);\n");
      input.append("      execute immediate sqlstr into flags;\n");
      input.append("    else \n");
      input.append("      dbms_output.put_line('broker started');\n");
      input.append("      exit;\n");
      input.append("    end if;\n");
      input.append("  end loop;\n");
      input.append("  sqlstr2 :='select database from v$dg_broker_config where database = :1';\n");
      // A dbname with no row raises NO_DATA_FOUND here and stops the whole block with an error
      // before any change is made.
      input.append("  execute immediate sqlstr2 into dbhandle using dbname;\n");
      input.append("  if (dbhandle IS NOT NULL) then \n");
      // The old instance is removed only when oldInstanceName was given. A failure is printed
      // through SQLERRM but does not stop the later steps.
      input.append("    if (instname IS NOT NULL) then \n");
      input.append("      dbms_output.put_line('Removing old instance');\n");
      input.append("      outcode := 0;\n");
      input.append("      outcode := DBMS_DRS.REMOVE_INSTANCE(dbhandle, instname); \n");
      input.append("      if (outcode != 0) then \n");
      input.append("        errmsg := 0;\n");
      input.append("        errmsg := SQLERRM(-outcode); \n");
      input.append("        dbms_output.put_line('Remove old instance result: ' || errmsg);\n");
      input.append("      else \n");
      input.append("        dbms_output.put_line('Remove old instance: Success');\n");
      input.append("      end if;\n");
      input.append("    end if;\n");
      // The member is disabled before its properties change and enabled again at the end. Each
      // step prints its SQLERRM text on a nonzero code and the script goes on.
      input.append("    outcode := dbms_drs.disable(dbhandle);\n");
      input.append("    if (outcode != 0) then \n");
      input.append("      errmsg := SQLERRM(-outcode); \n");
      input.append("      dbms_output.put_line('Disable Member Result: ' || errmsg);\n");
      input.append("    else \n");
      input.append("      dbms_output.put_line('Disable Member Result: Success');\n");
      input.append("    end if;\n");
      input.append("  end if;\n");
      
      // A blank or whitespace-only descriptor leaves out the DGConnectIdentifier step entirely, so
      // the stored value is not overwritten with an empty one.
      if( tnsDescriptor != null && tnsDescriptor.trim().length() > 0) 
      {
        input.append("  if (dbhandle IS NOT NULL) then \n");
        input.append("    dbms_output.put_line('Changing listener port properties');\n");
        input.append("    outcode := 0;\n");
        input.append("    outcode := DBMS_DRS.SET_DATABASE_PROPERTY(dbhandle, 'DGConnectIdentifier', '"+escapeSqlLiteral(tnsDescriptor)+"'); \n");
        input.append("    if (outcode != 0) then \n");
        input.append("      errmsg := 0;\n");
        input.append("      errmsg := SQLERRM(-outcode); \n");
        input.append("      dbms_output.put_line('Reset listener port result: ' || errmsg);\n");
        input.append("    else \n");
        input.append("      dbms_output.put_line('Reset listener port result: Success');\n");
        input.append("    end if;\n");
        input.append("  end if;\n");
      }
      // ClusterName is set for any non-blank clusterName; the ClusterwareManaged step below also
      // needs isDB23 to be true.
      if( clusterName != null && clusterName.trim().length() > 0) 
      {
        input.append("  if (dbhandle IS NOT NULL) then \n");
        input.append("    dbms_output.put_line('Setting Cluster Name');\n");
        input.append("    outcode := 0;\n");
        input.append("    outcode := DBMS_DRS.SET_DATABASE_PROPERTY(dbhandle, 'ClusterName', '"+escapeSqlLiteral(clusterName)+"'); \n");
        input.append("    if (outcode != 0) then \n");
        input.append("      errmsg := 0;\n");
        input.append("      errmsg := SQLERRM(-outcode); \n");
        input.append("      dbms_output.put_line('Set ClusterName result: ' || errmsg);\n");
        input.append("    else \n");
        input.append("      dbms_output.put_line('Set ClusterName result: Success');\n");
        input.append("    end if;\n");
        input.append("  end if;\n");
      }
      if( clusterName != null && clusterName.trim().length() > 0 && isDB23) 
      {
        input.append("  if (dbhandle IS NOT NULL) then \n");
        input.append("    dbms_output.put_line('Setting Clusterware Managed property');\n");
        input.append("    outcode := 0;\n");
        input.append("    outcode := DBMS_DRS.SET_DATABASE_PROPERTY(dbhandle, 'ClusterwareManaged', 'TRUE'); \n");
        input.append("    if (outcode != 0) then \n");
        input.append("      errmsg := 0;\n");
        input.append("      errmsg := SQLERRM(-outcode); \n");
        input.append("      dbms_output.put_line('Set ClusterwareManaged result: ' || errmsg);\n");
        input.append("    else \n");
        input.append("      dbms_output.put_line('Set ClusterwareManaged result: Success');\n");
        input.append("    end if;\n");
        input.append("  end if;\n");
      }
      
      
      // dbUniqueName is dereferenced here, so a null dbUniqueName with a non-null dbTargetName
      // throws NullPointerException. equals is case-sensitive, so DB1 against db1 still sets
      // dbDisplayName.
      if( dbTargetName != null && !dbUniqueName.equals(dbTargetName))
      {
        input.append("  if (dbhandle IS NOT NULL) then \n");
        input.append("    dbms_output.put_line('Setting the broker name to match the target name');\n");
        input.append("    outcode := 0;\n");
        input.append("    outcode := DBMS_DRS.SET_DATABASE_PROPERTY(dbhandle, 'dbDisplayName', '"+escapeSqlLiteral(dbTargetName)+"'); \n");
        input.append("    if (outcode != 0) then \n");
        input.append("      errmsg := 0;\n");
        input.append("      errmsg := SQLERRM(-outcode); \n");
        input.append("      dbms_output.put_line('Set broker name result: ' || errmsg);\n");
        input.append("    else \n");
        input.append("      dbms_output.put_line('Set broker name result: Success');\n");
        input.append("    end if;\n");
        input.append("  end if;\n");
      }

      input.append("  outcode := 0;\n");
      // ENABLE runs whatever the optional steps above returned, so a failed property change does
      // not leave the member disabled by this script.
      input.append("  outcode := DBMS_DRS.ENABLE(dbhandle); \n");
      input.append("  if (outcode != 0) then \n");
      input.append("      errmsg := 0;\n");
      input.append("    errmsg := SQLERRM(-outcode); \n");
      input.append("    dbms_output.put_line('Enable Member Result: ' || errmsg);\n");
      input.append("  else \n");
      input.append("    dbms_output.put_line('Enable Member Result: Success');\n");
      input.append("  end if;\n");
      input.append("end;\n");
      // The trailing slash line ends the block for a script runner; the text has no JDBC
      // placeholders, since every value is embedded as a literal.
      input.append("/\n");

      if (logger.isDebugEnabled())
      {
          logger.debug("Reset Broker: << End ");
      }
      return input.toString();

  }

  /**
   * The block finds the member in V$DG_BROKER_CONFIG, calls dbms_drs.disable on it, and prints the
   * code with any SQLERRM text. Only a SQLException reaches the caller, for example NO_DATA_FOUND
   * for an unknown name, and it is logged before being rethrown.
   */
  public static void disableMember(EMConnection targetConn, String dbUniqueName) throws SQLException
  {

      if (logger.isDebugEnabled())
      {
          logger.debug("DisableBroker: start >>");
          logger.debug(" dbUniqueName::" + dbUniqueName);
      }
      OracleCallableStatement cstmt = null;
      ResultSet rs = null; 

      try
      {
          StringBuffer input = new StringBuffer();
          input.append("declare \n");
          input.append("dbname varchar2(256) := ?;\n");
          input.append("sqlstr varchar2(4000);\n");
          input.append("outcode number;\n");
          input.append("errmsg varchar2(4000);\n");
          input.append("dbhandle varchar2(4000) := NULL;\n");
          input.append("begin \n");
          input.append("  sqlstr :='select database from v$dg_broker_config where database = :1';\n");
          input.append("  execute immediate sqlstr into dbhandle using dbname;\n");
          input.append("  if (dbhandle IS NOT NULL) then \n");
          input.append("    outcode := dbms_drs.disable(dbhandle);\n");
          input.append("    if (outcode != 0) then \n");
          input.append("      errmsg := SQLERRM(-outcode); \n");
          input.append("    end if;\n");
          input.append("    dbms_output.put_line(outcode||' :: '||errmsg);\n");
          input.append("  end if;\n");
          input.append("end;\n");

          // Prepare the call to disable the member
          cstmt = (OracleCallableStatement) targetConn.prepareCall(input.toString());
          // Binds the name into the dbname initializer, the block's only JDBC placeholder; the :1
          // in sqlstr is bound by USING inside PL/SQL.
          cstmt.setString(1, dbUniqueName);

          // Execute the statement to disable the member.
          rs = cstmt.executeQuery();
        
      } catch (SQLException e)
      {
          logger.error("DisableBroker: Failed :ERROR", e);
          throw e;
      } finally
      {
          JDBCUtil.close(cstmt, rs);
      }

      if (logger.isDebugEnabled())
      {
          logger.debug("DisableBroker: << End ");
      }

  }
}
