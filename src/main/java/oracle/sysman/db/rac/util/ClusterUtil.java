package oracle.sysman.db.rac.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Helpers of the cluster database pages.
 */
public class ClusterUtil
{
  private static final String EMD_URL_SQL =
    "SELECT emd_url FROM mgmt_targets WHERE target_name = ? AND target_type = ?";

  /**
   * The URL of the agent that monitors the target, as the repository holds it; null when the
   * repository holds no such target.
   */
  public static String getEMDFromRep(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(EMD_URL_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Whether every string is a value: not null, not blank and not the text "null" (trimmed);
   * false for no strings.
   */
  public static boolean isValidStringValue(String... strs)
  {
    if (strs == null || strs.length == 0)
      return false;
    for (String str : strs)
    {
      if (str == null || str.trim().length() == 0 || str.trim().equals("null"))
        return false;
    }
    return true;
  }
}
