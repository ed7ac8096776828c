package oracle.sysman.emo.util.workload;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The workload replays of a database, as its DBA_WORKLOAD_REPLAYS view lists them.
 */
public class ReplayBean
{
  private static final String COUNT_RUNNING_REPLAYS_SQL =
    "SELECT COUNT(*) FROM dba_workload_replays WHERE status = ?";

  /** Whether any replay of the database is in progress. */
  public static boolean isReplayRunning(Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(COUNT_RUNNING_REPLAYS_SQL);
      stmt.setString(1, "IN PROGRESS");
      rs = stmt.executeQuery();
      return rs.next() && rs.getInt(1) > 0;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
