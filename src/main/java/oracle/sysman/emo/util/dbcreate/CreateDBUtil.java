package oracle.sysman.emo.util.dbcreate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Repository lookups of database creation and cloning: the master instance and host of a
 * database target, the instance of a cluster database on a host, whether a SID or service
 * name is taken, whether a host's agent has the database plug-in, and a host's CPU count. The
 * methods without a connection use the repository connection of the current request.
 */
public class CreateDBUtil
{
  private static final String MASTER_INSTANCE_SQL =
    "SELECT m.member_target_name FROM mgmt$target_members m, mgmt$target r, mgmt$target i " +
    "WHERE m.aggregate_target_name = ? AND m.aggregate_target_type = 'rac_database' " +
    "AND m.member_target_type = 'oracle_database' AND r.target_name = m.aggregate_target_name " +
    "AND r.target_type = m.aggregate_target_type AND i.target_name = m.member_target_name " +
    "AND i.target_type = m.member_target_type ORDER BY decode(i.emd_url, r.emd_url, 0, 1), m.member_target_name";
  private static final String HOST_SQL =
    "SELECT host_name FROM mgmt$target WHERE target_name = ? AND target_type IN ('oracle_database', 'rac_database', 'oracle_pdb')";
  private static final String AGENT_URL_SQL = "SELECT emd_url FROM mgmt$target WHERE target_name = ? AND target_type = 'host'";
  private static final String DB_PLUGIN_SQL =
    "SELECT count(*) FROM gc$current_deployed_plugin WHERE destination_name = ? AND content_type = 'Plugin' AND plugin_id = 'oracle.sysman.db'";
  private static final String CPU_COUNT_SQL = "SELECT cpu_count FROM mgmt$os_hw_summary WHERE host_name = ?";
  private static final String SID_ON_HOST_SQL =
    "SELECT count(*) FROM mgmt$target_properties p, mgmt$target t WHERE t.target_guid = p.target_guid " +
    "AND t.target_type = ? AND upper(t.host_name) = upper(?) AND p.property_name = 'SID' AND upper(p.property_value) = upper(?)";
  private static final String SERVICE_ON_HOST_SQL =
    "SELECT count(*) FROM mgmt$target_properties p, mgmt$target t WHERE t.target_guid = p.target_guid " +
    "AND t.target_type = ? AND upper(t.host_name) = upper(?) AND p.property_name = 'ServiceName' AND upper(p.property_value) = upper(?)";
  private static final String INSTANCE_SID_SQL =
    "SELECT p.property_value FROM mgmt$target_members m, mgmt$target t, mgmt$target_properties p " +
    "WHERE m.aggregate_target_type = 'rac_database' AND m.member_target_type = 'oracle_database' " +
    "AND t.target_name = m.member_target_name AND t.target_type = m.member_target_type " +
    "AND upper(t.host_name) = upper(?) AND p.target_guid = t.target_guid AND p.property_name = 'SID' " +
    "AND m.aggregate_target_name IN (SELECT r.target_name FROM mgmt$target r, mgmt$target_properties rp " +
    "WHERE r.target_type = 'rac_database' AND rp.target_guid = r.target_guid AND rp.property_name = 'DBName' " +
    "AND upper(rp.property_value) = upper(?))";

  /**
   * The instance of the cluster database that its master agent monitors (else its first
   * instance); null when it has none.
   */
  public static String getMasterInstanceForRACDatabase(String racTargetName) throws SQLException
  {
    return first(reposConn(), MASTER_INSTANCE_SQL, racTargetName);
  }

  public static String getHostNameForTargetDatabase(String dbTargetName) throws SQLException
  {
    return first(reposConn(), HOST_SQL, dbTargetName);
  }

  /**
   * Whether the agent of the host has the database plug-in deployed.
   */
  public static boolean doesHostHaveDbMgmtPlugin(String hostName) throws SQLException
  {
    Connection conn = reposConn();
    String url = first(conn, AGENT_URL_SQL, hostName);
    if (url == null || url.indexOf("//") < 0)
    {
      return false;
    }
    int start = url.indexOf("//") + 2;
    int end = url.indexOf('/', start);
    String agent = end < 0 ? url.substring(start) : url.substring(start, end);
    return Integer.parseInt(first(conn, DB_PLUGIN_SQL, agent)) > 0;
  }

  /**
   * The host's CPU count as the repository holds it, 0 when unknown.
   */
  public static int getCpuCount(String hostName) throws SQLException
  {
    String count = first(reposConn(), CPU_COUNT_SQL, hostName);
    return count == null ? 0 : Integer.parseInt(count.trim());
  }

  public static boolean isSidExistingInRepos(String sid, String hostName, String targetType) throws SQLException
  {
    return Integer.parseInt(first(reposConn(), SID_ON_HOST_SQL, targetType, hostName, sid)) > 0;
  }

  public static boolean isServiceNameExistingAcrossHosts(String serviceName, String[] hostNames, String targetType)
    throws SQLException
  {
    Connection conn = reposConn();
    for (String host : hostNames)
    {
      if (Integer.parseInt(first(conn, SERVICE_ON_HOST_SQL, targetType, host, serviceName)) > 0)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * The SID of the instance on the host of the cluster database of that name; the name itself
   * when the repository knows no such instance.
   */
  public static String getInstanceSIDonHost(Connection conn, String dbName, String hostName) throws SQLException
  {
    String sid = first(conn, INSTANCE_SID_SQL, hostName, dbName);
    return sid == null ? dbName : sid;
  }

  private static Connection reposConn() throws SQLException
  {
    return EMExecutionContext.getExecutionContext().getConnection();
  }

  private static String first(Connection conn, String sql, String... values) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < values.length; i++)
      {
        stmt.setString(i + 1, values[i]);
      }
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
