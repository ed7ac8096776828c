/*
 * Counts the recommended patches of one classification for a target given by name and type. The
 * query joins the final recommendations to the patch rows that carry the classification, and to
 * the targets that map name and type to the target GUID.
 */
package oracle.sysman.eml.ecm.patch;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The patch recommendations that the repository holds for targets.
 */
public class PatchRecommendations
{
  private static final String SQL_RECOMMENDATIONS_COUNT =
      "SELECT COUNT(*) FROM mos$pa_final_recom p, mgmt$aru_patch_recom_md r, mgmt_targets t "
    + "WHERE r.patch_uid = p.patch_uid AND t.target_guid = p.target_guid "
    + "AND t.target_name = ? AND t.target_type = ? AND r.classification = ?";

  /** The number of patches of that classification (such as "Security") recommended for the target. */
  public static int getPatchRecommendationsCount(Connection conn, String classification,
                                                 String targetName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(SQL_RECOMMENDATIONS_COUNT);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.setString(3, classification);
      rs = stmt.executeQuery();
      // COUNT(*) returns one row even when nothing matches, which gives 0; the fallback covers a
      // missing row.
      return rs.next() ? rs.getInt(1) : 0;
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
  }
}
