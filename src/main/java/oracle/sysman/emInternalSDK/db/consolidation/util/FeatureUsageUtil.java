package oracle.sysman.emInternalSDK.db.consolidation.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Records in the repository that a feature of a licensed pack was used on a target.
 */
public class FeatureUsageUtil
{
  private static final String LOG_FEATURE_SQL =
    "begin GC$FEATURE_USAGE.LOG_FEATURE(pack_label=> ?, feature_id=> ?, tgt_name => ?, tgt_type => ?, cnt => ?); end;";

  private FeatureUsageUtil()
  {
  }

  /** Records one use of the pack's feature on the target, through the given repository connection. */
  public static void logFeatureUsage(Connection conn, String packLabel, String featureId,
                                     String targetName, String targetType) throws SQLException
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(LOG_FEATURE_SQL);
      stmt.setString(1, packLabel);
      stmt.setString(2, featureId);
      stmt.setString(3, targetName);
      stmt.setString(4, targetType);
      stmt.setInt(5, 1);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
