package oracle.sysman.emInternalSDK.db.dbclone.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Helpers of the database lifecycle steps shared across clusters.
 */
public class DLMCommonUtil
{
  private static final String HOST_IS_UP =
    "select 1 from MGMT$TARGET t, MGMT_CURRENT_AVAILABILITY a where t.target_type = 'host'"
    + " and t.target_name = ? and a.target_guid = t.target_guid and a.current_status = 1";

  /**
   * The node of the cluster that a RAC step runs its one-time work on: the first of the nodes, in
   * their order, whose host the repository shows up; the first node when none is; null when there
   * are no nodes.
   */
  public static String computeRacReferenceNode(Connection conn, String clusterName, List<String> nodeList)
    throws SQLException
  {
    if (nodeList == null || nodeList.isEmpty())
      return null;
    for (String node : nodeList)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt = conn.prepareStatement(HOST_IS_UP);
        stmt.setString(1, node);
        rs = stmt.executeQuery();
        if (rs.next())
          return node;
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    return nodeList.get(0);
  }
}
