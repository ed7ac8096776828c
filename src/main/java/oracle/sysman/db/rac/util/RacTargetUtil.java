package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.eml.target.MultiTargetUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Looks up a cluster database's instances, and an instance's cluster database, in the
 * repository's target memberships (MGMT$TARGET_MEMBERS).
 */
public class RacTargetUtil
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(RacTargetUtil.class);

  public static final String RAC_DATABASE = "rac_database";
  public static final String DATABASE = "oracle_database";
  public static final String CLUSTER = "cluster";

  private static final String GET_PARENT_SQL =
    "SELECT AGGREGATE_TARGET_NAME FROM MGMT$TARGET_MEMBERS WHERE MEMBER_TARGET_NAME = ? "
    + "AND MEMBER_TARGET_TYPE = ? AND AGGREGATE_TARGET_TYPE = ?";

  private static final String GET_GUID_SQL =
    "SELECT RAWTOHEX(TARGET_GUID) FROM MGMT$TARGET WHERE TARGET_NAME = ? AND TARGET_TYPE = ?";

  private static final String GET_COMPS_SQL =
    "SELECT MEMBER_TARGET_NAME FROM MGMT$TARGET_MEMBERS WHERE AGGREGATE_TARGET_NAME = ? "
    + "AND AGGREGATE_TARGET_TYPE = ? AND MEMBER_TARGET_TYPE = ? ORDER BY MEMBER_TARGET_NAME";

  private static final String GET_DBSYS_SQL =
    "SELECT SOURCE_TARGET_NAME FROM MGMT$TARGET_ASSOCIATIONS WHERE ASSOC_DEF_NAME = 'relies_on_key_component' "
    + "AND SOURCE_TARGET_TYPE = 'oracle_dbsys' AND ASSOC_TARGET_NAME = ? AND ASSOC_TARGET_TYPE = ?";

  private static final String GET_COMP_HOSTS_SQL =
    "SELECT t.HOST_NAME FROM MGMT$TARGET_MEMBERS m, MGMT$TARGET t WHERE m.AGGREGATE_TARGET_NAME = ? "
    + "AND m.AGGREGATE_TARGET_TYPE = ? AND m.MEMBER_TARGET_TYPE = ? "
    + "AND t.TARGET_NAME = m.MEMBER_TARGET_NAME AND t.TARGET_TYPE = m.MEMBER_TARGET_TYPE "
    + "ORDER BY m.MEMBER_TARGET_NAME";

  /**
   * The type of the target that holds a target of the given type: an instance is held by its
   * cluster database, a cluster database by its cluster; null for any other type.
   */
  public static String getParentType(String targetType)
  {
    if (DATABASE.equals(targetType))
      return RAC_DATABASE;
    if (RAC_DATABASE.equals(targetType))
      return CLUSTER;
    return null;
  }

  /**
   * The name of the target of the parent type (see getParentType) that has the given target as
   * a member, or null when there is none.
   */
  public static String getParent(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    String parentType = getParentType(targetType);
    if (parentType == null)
      return null;
    Vector<String> parents = query(conn, GET_PARENT_SQL, targetName, targetType, parentType);
    return parents.isEmpty() ? null : parents.get(0);
  }

  /**
   * The name of the database system (oracle_dbsys) that relies on the database as its key
   * component, or null when there is none.
   */
  public static String getDatabaseSystemName(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    Vector<String> names = query(conn, GET_DBSYS_SQL, targetName, targetType);
    return names.isEmpty() ? null : names.get(0);
  }

  /**
   * The name and GUID (hex) of the target that holds the target (see getParent): {name, guid};
   * both null when there is none or the repository can't be read.
   */
  public static String[] getRacOrClusterInfo(Connection conn, String targetName, String targetType)
  {
    String[] info = new String[2];
    try
    {
      info[0] = getParent(conn, targetName, targetType);
      if (info[0] != null)
      {
        Vector<String> guids = query(conn, GET_GUID_SQL, info[0], getParentType(targetType));
        info[1] = guids.isEmpty() ? null : guids.get(0);
      }
    }
    catch (SQLException e)
    {
      s_log.error("The cluster of " + targetName + " (" + targetType + ") can't be read: " + e.getMessage());
    }
    return info;
  }

  /** Whether the target of the page's request is a cluster database. */
  public static boolean isRac(javax.servlet.ServletContext context, javax.servlet.http.HttpServletRequest request,
                              String targetName, String targetType)
  {
    return RAC_DATABASE.equals(targetType);
  }

  /**
   * The cluster database that the target is an instance of, or an empty string when it is none.
   */
  public static String isRacInstance(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    if (!DATABASE.equals(targetType))
      return "";
    String parent = getParent(conn, targetName, targetType);
    return parent == null ? "" : parent;
  }

  /**
   * The cluster database of the instance of the page's request, or the target's own name when it
   * is no instance of one or the lookup fails.
   */
  public static String getRacTargetName(javax.servlet.ServletContext context, javax.servlet.http.HttpServletRequest request,
                                        String targetName, String targetType)
  {
    try
    {
      String racName = isRacInstance(oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection(), targetName, targetType);
      return racName.isEmpty() ? targetName : racName;
    }
    catch (SQLException e)
    {
      s_log.error("Unable to find the cluster database of " + targetName, e);
      return targetName;
    }
  }

  /**
   * Whether the database instance of this name belongs to a cluster database; false when the
   * lookup fails.
   */
  public static boolean isClusterInstance(Connection conn, String targetName)
  {
    try
    {
      return getParent(conn, targetName, DATABASE) != null;
    }
    catch (SQLException e)
    {
      s_log.error("Unable to find the cluster database of " + targetName, e);
      return false;
    }
  }

  /**
   * The instance target names of a cluster database, in name order.
   */
  public static Vector<String> getComps(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    return query(conn, GET_COMPS_SQL, targetName, targetType, DATABASE);
  }

  /**
   * Gives the connection the addresses of the cluster database's instances (their host, port and
   * SID, over TCPS where their protocol is tcps), and the cluster database's service name.
   */
  public static void setRacAddress(Connection conn, String targetName, String targetType, DBMetaConnection metaConn)
    throws SQLException
  {
    for (String instance : getComps(conn, targetName, targetType))
    {
      Hashtable<String, String> props = ClusterUtil.getPropValues(conn, instance, DATABASE);
      metaConn.addAddressList(props.get("MachineName"), props.get("Port"), props.get("SID"),
                              "tcps".equalsIgnoreCase(props.get("Protocol")));
    }
    metaConn.setServiceName(ClusterUtil.getPropValue(conn, targetName, targetType, "ServiceName"));
  }

  public static int getCompsCount(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    return getComps(conn, targetName, targetType).size();
  }

  /**
   * The hosts of the instances of a cluster database, in the order of the instances' names; null
   * when the repository can't be read.
   */
  public static Vector<String> getHost4Comps(Connection conn, String targetName, String targetType)
  {
    try
    {
      return query(conn, GET_COMP_HOSTS_SQL, targetName, targetType, DATABASE);
    }
    catch (SQLException e)
    {
      s_log.error("The hosts of the instances of " + targetName + " can't be read", e);
      return null;
    }
  }

  private static Vector<String> query(Connection conn, String sql, String... params)
    throws SQLException
  {
    Vector<String> result = new Vector<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < params.length; i++)
        stmt.setString(i + 1, params[i]);
      rs = stmt.executeQuery();
      while (rs.next())
        result.add(rs.getString(1));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return result;
  }

  /** The repository connection of the page's request, or null when none can be had. */
  public static Connection getRepConnection(PageInfo pageInfo)
  {
    return MultiTargetUtil.getRepositoryConnection(pageInfo);
  }
}
