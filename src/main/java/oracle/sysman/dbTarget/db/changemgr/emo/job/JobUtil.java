package oracle.sysman.dbTarget.db.changemgr.emo.job;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.JobEngineConstants;

/**
 * Job helpers of the change management jobs.
 */
public class JobUtil
{
  private static final String GET_EXEC_STATUS_SQL =
    "SELECT status FROM MGMT_JOB_EXEC_SUMMARY WHERE execution_id = HEXTORAW(?)";

  private JobUtil()
  {
  }

  /**
   * Whether the job execution of that id (hex) is still running: false when it is not found or
   * has ended (completed, failed, aborted, stopped or skipped).
   */
  public static boolean getIsJobRunning(Connection repConn, String execId)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(GET_EXEC_STATUS_SQL);
      stmt.setString(1, execId);
      rs = stmt.executeQuery();
      if (!rs.next())
        return false;
      switch (rs.getInt(1))
      {
        case JobEngineConstants.STATUS_COMPLETED:
        case JobEngineConstants.STATUS_FAILED:
        case JobEngineConstants.STATUS_ABORTED:
        case JobEngineConstants.STATUS_STOPPED:
        case JobEngineConstants.STATUS_SKIPPED:
          return false;
        default:
          return true;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
