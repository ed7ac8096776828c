package oracle.sysman.db.discovery.target.manager.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Repository reads of the database discovery: the agent of a host and the hosts of a cluster. A
 * failed read is logged and gives no agent, or no hosts.
 */
public class TargetDiscoveryUtil
{
  private static final Logger s_log = Logger.getLogger(TargetDiscoveryUtil.class);

  private static final String GET_HOST_EMD_URL =
      "SELECT emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = 'host'";

  private static final String GET_CLUSTER_HOSTS =
      "SELECT assoc_target_name FROM mgmt$target_associations " +
      " WHERE source_target_name = ? AND source_target_type = 'cluster' " +
      "   AND assoc_def_name = 'cluster_contains' AND assoc_target_type = 'host' " +
      " ORDER BY assoc_target_name";

  /** The URL of the agent on the host, or null. */
  public static String getEmdUrl(String hostName)
  {
    List<String> urls = query(GET_HOST_EMD_URL, hostName);
    return urls.isEmpty() ? null : urls.get(0);
  }

  /** The hosts of the cluster. */
  public static List<String> getClusterHosts(String clusterTargetName)
  {
    return query(GET_CLUSTER_HOSTS, clusterTargetName);
  }

  private static List<String> query(String sql, String param)
  {
    List<String> values = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, param);
      rs = stmt.executeQuery();
      while (rs.next())
        values.add(rs.getString(1));
    }
    catch (SQLException e)
    {
      s_log.severe("Reading the discovery targets of " + param + " failed", e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return values;
  }
}
