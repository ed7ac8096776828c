package oracle.sysman.db.rac.util;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.http.HttpSession;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * A cluster database's instances, cluster and configuration, as the repository holds them: its
 * members (MGMT$TARGET_MEMBERS), their properties (MGMT$TARGET_PROPERTIES) and the configuration
 * data that the repository's EMD_RAC package gives for it. The methods without a connection use
 * the repository connection of the current request. A repository error is logged, and the answer
 * is then null (no map, no name), false or NONE.
 */
public class RacDatabaseUtil
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(RacDatabaseUtil.class);

  private static final String INST_NAMES_SQL =
    "SELECT p.PROPERTY_VALUE, m.MEMBER_TARGET_NAME FROM MGMT$TARGET_MEMBERS m, MGMT$TARGET_PROPERTIES p "
    + "WHERE m.AGGREGATE_TARGET_NAME = ? AND m.AGGREGATE_TARGET_TYPE = ? AND m.MEMBER_TARGET_TYPE = 'oracle_database' "
    + "AND p.TARGET_NAME = m.MEMBER_TARGET_NAME AND p.TARGET_TYPE = m.MEMBER_TARGET_TYPE AND p.PROPERTY_NAME = ?";

  private static final String INST_ON_MASTER_AGENT_SQL =
    "SELECT i.TARGET_NAME FROM MGMT$TARGET_MEMBERS m, MGMT_TARGETS r, MGMT_TARGETS i "
    + "WHERE m.AGGREGATE_TARGET_NAME = ? AND m.AGGREGATE_TARGET_TYPE = 'rac_database' AND m.MEMBER_TARGET_TYPE = 'oracle_database' "
    + "AND r.TARGET_NAME = m.AGGREGATE_TARGET_NAME AND r.TARGET_TYPE = m.AGGREGATE_TARGET_TYPE "
    + "AND i.TARGET_NAME = m.MEMBER_TARGET_NAME AND i.TARGET_TYPE = m.MEMBER_TARGET_TYPE AND i.EMD_URL = r.EMD_URL";

  private static final String TARGET_EXISTS_SQL =
    "SELECT COUNT(*) FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?";

  private static final String MEMBER_COUNT_SQL =
    "SELECT COUNT(*) FROM MGMT$TARGET_MEMBERS WHERE AGGREGATE_TARGET_NAME = ? AND AGGREGATE_TARGET_TYPE = ? "
    + "AND MEMBER_TARGET_TYPE = 'oracle_database'";

  private static final String CONFIG_DATA_CALL = "BEGIN emd_rac.get_dbhome_menus_config_data(?,?,?,?); END;";

  private static final String DATABASE_TYPE_CALL = "BEGIN EMD_RAC.get_database_type(?,?); END;";

  private static final String RAC_ONE_NODE = "RACOneNode";

  /** The instance target names of the cluster database, by the instance's SID. */
  public static Hashtable<String, String> getInstNamesMap(Connection repConn, String racName, String racType)
  {
    try
    {
      return instanceMap(repConn, racName, racType, "SID");
    }
    catch (SQLException e)
    {
      s_log.error("The instances of " + racName + " can't be read", e);
      return null;
    }
  }

  /** The instance target names of the cluster database, by the instance's number. */
  public static Map<String, String> getInstanceNumberToNameMap(String racName)
  {
    try
    {
      return instanceMap(EMSecurityContext.getConnection(), racName, RacTargetUtil.RAC_DATABASE, "InstanceNumber");
    }
    catch (SQLException e)
    {
      s_log.error("The instances of " + racName + " can't be read", e);
      return null;
    }
  }

  /**
   * The instance of the cluster database that the agent monitoring the cluster database itself
   * monitors; null when there is none.
   */
  public static String getInstOnMasterAgent(Connection repConn, String racName)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(INST_ON_MASTER_AGENT_SQL);
      stmt.setString(1, racName);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    catch (SQLException e)
    {
      s_log.error("The instance on the master agent of " + racName + " can't be read", e);
      return null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** The cluster that the cluster database runs on, or null. */
  public static String getClusterTarget(Connection repConn, String racName)
  {
    try
    {
      return RacTargetUtil.getParent(repConn, racName, RacTargetUtil.RAC_DATABASE);
    }
    catch (SQLException e)
    {
      s_log.error("The cluster of " + racName + " can't be read", e);
      return null;
    }
  }

  public static String getClusterTarget(String racName)
  {
    try
    {
      return getClusterTarget(EMSecurityContext.getConnection(), racName);
    }
    catch (SQLException e)
    {
      s_log.error("The cluster of " + racName + " can't be read", e);
      return null;
    }
  }

  /** How the cluster database's instances are placed; NONE when the repository doesn't say. */
  public static RacDbConfigType getConfigurationType(String racName)
  {
    return RacDbConfigType.fromStringValue(getConfigData(racName).get("DbConfigType"));
  }

  /** Whether the repository has no configuration data of the cluster database yet. */
  public static boolean isRACDbConfigurationEmpty(String racName)
  {
    return !"true".equalsIgnoreCase(getConfigData(racName).get("ConfigDataAvailable"));
  }

  /**
   * Whether the cluster database is a RAC One Node database; the answer is kept in the session
   * for the target.
   */
  public static boolean isRACOneNodeDB(HttpSession session, String targetName, String targetType)
  {
    String key = targetName + targetType + "M_DATABASE_TYPE";
    String dbType = session == null ? null : (String) session.getAttribute(key);
    if (dbType == null)
    {
      CallableStatement stmt = null;
      try
      {
        stmt = EMSecurityContext.getConnection().prepareCall(DATABASE_TYPE_CALL);
        stmt.setString(1, targetName);
        stmt.registerOutParameter(2, Types.VARCHAR);
        stmt.execute();
        dbType = stmt.getString(2);
      }
      catch (SQLException e)
      {
        s_log.error("The database type of " + targetName + " can't be read", e);
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
      if (dbType != null && session != null)
        session.setAttribute(key, dbType);
    }
    return RAC_ONE_NODE.equalsIgnoreCase(dbType);
  }

  /**
   * Whether the target is in the repository and, for a cluster database, has its instances
   * too.
   */
  public static boolean isTargetDiscoveredCompletely(Connection repConn, String targetName, String targetType)
  {
    try
    {
      if (count(repConn, TARGET_EXISTS_SQL, targetName, targetType) == 0)
        return false;
      return !RacTargetUtil.RAC_DATABASE.equals(targetType) || count(repConn, MEMBER_COUNT_SQL, targetName, targetType) > 0;
    }
    catch (SQLException e)
    {
      s_log.error("The target " + targetName + " can't be read", e);
      return false;
    }
  }

  private static Hashtable<String, String> instanceMap(Connection repConn, String racName, String racType, String keyProperty)
    throws SQLException
  {
    Hashtable<String, String> map = new Hashtable<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(INST_NAMES_SQL);
      stmt.setString(1, racName);
      stmt.setString(2, racType);
      stmt.setString(3, keyProperty);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        if (rs.getString(1) != null)
          map.put(rs.getString(1), rs.getString(2));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return map;
  }

  /** The configuration data of the cluster database, "name:value" entries as a map; empty when it can't be read. */
  private static Map<String, String> getConfigData(String racName)
  {
    return getConfigData(racName, RacTargetUtil.RAC_DATABASE, RacTargetUtil.CLUSTER);
  }

  /**
   * The data of the database home menus of the target (its parent of the given type), "name:value"
   * entries as a map; empty when it can't be read.
   */
  public static Map<String, String> getConfigData(String targetName, String targetType, String parentType)
  {
    Map<String, String> data = new HashMap<String, String>();
    CallableStatement stmt = null;
    try
    {
      stmt = EMSecurityContext.getConnection().prepareCall(CONFIG_DATA_CALL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, parentType);
      stmt.registerOutParameter(4, Types.ARRAY, "MGMT_MEDIUM_STRING_ARRAY");
      stmt.execute();
      Array arr = stmt.getArray(4);
      Object[] entries = arr == null ? new Object[0] : (Object[]) arr.getArray();
      for (Object entry : entries)
      {
        String[] nameValue = String.valueOf(entry).split(":", 2);
        if (nameValue.length == 2)
          data.put(nameValue[0], nameValue[1]);
      }
    }
    catch (SQLException e)
    {
      s_log.error("The configuration data of " + targetName + " can't be read", e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return data;
  }

  private static int count(Connection repConn, String sql, String name, String type) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, name);
      stmt.setString(2, type);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getInt(1) : 0;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
