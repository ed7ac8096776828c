package oracle.sysman.emInternalSDK.core.ppc.job;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * The job system's internal services of the procedure framework: the PL/SQL procedure that the
 * repository calls when the status of a procedure's submission changes.
 */
public class PpcInternalJobManager
{
  private static final String REGISTER_JOB_DP_CALLBACK =
    "BEGIN em_ppc_job_manager.register_job_dp_callback(?, ?); END;";

  private static final LoggerWrapper s_log =
    LoggerWrapper.getLogger(PpcInternalJobManager.class.getName());

  /**
   * Registers the procedure (PACKAGE.PROCEDURE) as the status change callback of the submission
   * (its GUID as hex), in the caller's transaction.
   */
  public static void registerJobDPCallback(Connection conn, String submissionGuid,
                                           String callbackProcedure)
    throws SQLException
  {
    CallableStatement stmt = conn.prepareCall(REGISTER_JOB_DP_CALLBACK);
    try
    {
      stmt.setString(1, submissionGuid);
      stmt.setString(2, callbackProcedure);
      stmt.execute();
      if (s_log.isDebugEnabled())
        s_log.debug("Registered " + callbackProcedure + " for submission " + submissionGuid);
    }
    finally
    {
      stmt.close();
    }
  }
}
