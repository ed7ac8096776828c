package oracle.sysman.emo.net.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import oracle.sysman.db.rac.util.ClusterUtil;

/**
 * Network helpers of the console's database pages.
 */
public class NetUtil
{
  /**
   * The host target that a cluster node name (short or full) stands for in the repository; null
   * when there is none.
   */
  public static String getHostFromNodeName(Connection conn, String nodeName) throws SQLException
  {
    List<String> hosts = ClusterUtil.getHostTargetListFromAlias(conn, Collections.singletonList(nodeName));
    if (hosts == null)
      throw new SQLException("The host targets of node " + nodeName + " could not be read");
    return hosts.isEmpty() ? null : hosts.get(0);
  }
}
