package oracle.sysman.emdrep.target;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Reads targets' current availability from the repository.
 */
public class AvailUtil
{
  /** The target's availability and that of its monitoring agent (the agent of the same EMD URL). */
  private static final String SQL_TARGET_AVAIL_STATUS =
      "SELECT NVL(ta.current_sub_status, -9), ag.target_name, NVL(aa.current_status, -9), "
    + "NVL(aa.current_sub_status, -9) "
    + "FROM mgmt_targets t, mgmt_current_availability ta, mgmt_targets ag, mgmt_current_availability aa "
    + "WHERE t.target_name = ? AND t.target_type = ? AND ta.target_guid (+) = t.target_guid "
    + "AND ag.emd_url = t.emd_url AND ag.target_type = 'oracle_emd' AND aa.target_guid (+) = ag.target_guid";

  /**
   * @return the current availability of the target and of its monitoring agent; null when the
   *         repository knows no such target or no agent monitors it
   */
  public static TargetAvailObject getTargetAvailStatus(Connection conn, String targetName,
                                                       String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(SQL_TARGET_AVAIL_STATUS);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (!rs.next())
        return null;
      return new TargetAvailObject(rs.getInt(1), rs.getString(2), rs.getInt(3), rs.getInt(4));
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }
}
