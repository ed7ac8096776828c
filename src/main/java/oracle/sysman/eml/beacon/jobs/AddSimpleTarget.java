package oracle.sysman.eml.beacon.jobs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Job helper for adding a simple target: finds the agent (emd_url) that
 * monitors a target.
 */
public class AddSimpleTarget
{
  // SQL statement for getting the emd_url of a target
  private final static String       getEmdUrl             =
                                                              "SELECT emd_url "
                                                                  + "FROM mgmt_targets "
                                                                  + "WHERE target_name = ? "
                                                                  + "AND target_type = ?";

  /*------------------------------------------------------------------------*/
  /**
   * Utility method to get the emd_url of a target
   *
   * @param conn the db connection
   * @param targetName the target name
   * @param targetType the target type
   * @return the emd_url, or null when the target is not known
   */
  public static String getEmdUrl(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    String emdUrl = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.prepareStatement(getEmdUrl);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
        emdUrl = rs.getString(1);
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return emdUrl;
  }
}
