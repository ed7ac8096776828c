package oracle.sysman.dbTarget.db.changemgr.emo.job;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The repository's side of the change management jobs: whether an execution still runs, and the
 * number that makes the name of a new job unique.
 */
public class JobUtil
{
  private static final String RUNNING_SQL =
    "SELECT COUNT(*) FROM mgmt$job_execution_history WHERE execution_id = HEXTORAW(?) " +
    "   AND state_cycle IN ('RUNNING', 'SUSPENDED')";

  /** The time of the repository to the millisecond, which no two submissions share. */
  private static final String NEXT_SEQUENCE_SQL = "SELECT TO_CHAR(SYSTIMESTAMP, 'YYYYMMDDHH24MISSFF3') FROM dual";

  /** Whether the execution (its id in hexadecimal) is running or suspended. */
  public static boolean getIsJobRunning(Connection repConn, String executionId) throws SQLException
  {
    return Integer.parseInt(single(repConn, RUNNING_SQL, executionId)) > 0;
  }

  /** The number to append to the name of a new job. */
  public static String getNextJobSequence(Connection repConn) throws SQLException
  {
    return single(repConn, NEXT_SEQUENCE_SQL);
  }

  private static String single(Connection repConn, String sql, String... params) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(sql);
      for (int i = 0; i < params.length; i++)
        stmt.setString(i + 1, params[i]);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
