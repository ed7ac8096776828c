/*
 * Loads the details and output of job steps, and checks whether a step belongs to an execution.
 * With a step id of -1 and a step node in hand, a log entry is built from the node's own fields
 * with no query. Otherwise the repository is read through JobExecOutput on the caller's
 * connection. fetchStepOutput and the membership check take their connection from
 * EMSecurityContext instead.
 */
package oracle.sysman.core.jobs.uimodel.results;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.results.JobExecOutput;
import oracle.sysman.emdrep.jobs.results.StepLog;
import oracle.sysman.emdrep.jobs.results.StepOutput;
import oracle.sysman.eml.jobs.results.StepInfoNode;

public class StepDetailsDAO
  {
  public static StepLog fetchStepDetails(long stepId, Connection conn, StepInfoNode step) throws SQLException
    {
    // The node path needs both conditions; a -1 id with a null node still goes to the repository.
    if (step != null && stepId == -1)
      {
      return fetchStepDetails(step);
    }
    JobExecOutput jobExecOutput = new JobExecOutput(conn, stepId);
    StepLog[] allStepLog = jobExecOutput.getStepLog();
    // With no log rows the result is null; when there are several, only the first is returned.
    if (allStepLog.length == 0)
      {
      return null;
    }
    StepLog stepDetails = allStepLog[0];
    return stepDetails;
  }

  public static StepLog fetchStepDetails(StepInfoNode step)
    {
    StepLog stepDetails = new StepLog();
    stepDetails.setStepName(step.getStepName());
    stepDetails.setStepId(step.getStepId());
    stepDetails.setNStatus(step.getStepStatus());
    stepDetails.setNStepType(step.getStepType());
    // The retry attempt is fixed at 0 rather than read from the node.
    stepDetails.setCurrentRetryAttempt(0);
    return stepDetails;
    }

  /**
   * Loads the output of a step; returns null when no output id is given.
   */
  public static StepOutput fetchStepOutput(String stepOutputId) throws SQLException, IOException
    {
    // Both a null id and an empty id give null before any connection is taken.
    if (LangUtil.isEmpty(stepOutputId))
      {
      return null;
    }
    Connection conn = EMSecurityContext.getConnection();
    StepOutput stepOutput = new StepOutput(conn, stepOutputId);

    stepOutput.loadOutput();
    return stepOutput;
    }

  public static boolean checkIfStepIdIsInExecutionTree(String executionId, Long stepId) throws SQLException
    {
    final String sql = " SELECT count(step_id) step_count " + " FROM mgmt_job_history " + " WHERE execution_id=? " + "   AND step_id=?";
    boolean stepExists = false;
    PreparedStatement ps = null;
    ResultSet rs = null;
    try
      {
      Connection conn = EMSecurityContext.getConnection();
      ps = conn.prepareStatement(sql);
      ps.setString(1, executionId);
      ps.setLong(2, stepId);
      rs = ps.executeQuery();

      if (rs.next())
        {
        int count = rs.getInt("step_count");
        // A count of one or more means the step is in that execution, for example a count of 2
        // gives true. A COUNT query returns one row, so the else branch is only a fallback.
        stepExists = (1 <= count) ? true : false;
      }
      else
        {
        stepExists = false;
      }
    }
  finally
      {
      // The statement and result set are closed even when the query throws.
      JDBCUtil.close(ps, rs);
    }

    return stepExists;
  }
}
