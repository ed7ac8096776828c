/*
 * Submits jobs for procedure steps through two EM_PAF_CONFIG functions, each given a state GUID
 * and a top job ID, and reads the new job ID from the registered out parameter. submitJob also
 * binds the serialized Job and a credential array and stores the returned ID on the job. It then
 * looks up the job's executions and sets the first one as the execution ID. Neither method
 * commits; statements come from JobEngine and are closed in finally.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.RepositorySerializer;

public class SubmitDPStepJob extends DataAccessObject
{
  public void submitJob(Connection conn, Job job, String stateGUID, String topJobID) throws SQLException
  {
    String sql = null;
    OracleCallableStatement stmt = null;
    try
    {
      sql = "BEGIN ? := EM_PAF_CONFIG.submit_dp_step_job(?,?,?,?); END;";
      JobEngine.instance();
      stmt = JobEngine.createCallableStatement(conn, sql);

      int bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, java.sql.Types.VARCHAR);
      RepositorySerializer.setJobStruct(conn, stmt, ++bindIndex, job);
      stmt.setString(++bindIndex, stateGUID);
      stmt.setString(++bindIndex, topJobID);

      JobCredRecord[] overriddenJobCredList = null;
      CredentialData credData = job.getJobCredentials();
      
      // Saved or updated credential records are bound only when the job carries no explicit
      // credential data; otherwise the bound array is null.
      if (credData == null || credData.size() == 0)
      {
        // use saved or updated credentials
        overriddenJobCredList = job.getJobCredsList();
      }
      
      JobCredRecord.bindArray(conn, stmt, ++bindIndex, overriddenJobCredList);

      stmt.execute();
      job.setJobId(stmt.getString(2));
      
      // Uses the ID just set on job, so this lookup must follow setJobId; when no executions are
      // found, the execution ID is left unchanged.
      List<String> execs = JobEngine.instance().getJobExecutions(conn, job.getJobId()); 
      
      if (execs.size() > 0)
      {
        job.setExecutionId(execs.get(0));
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Submits a library job by name and owner instead of a Job object, with no credential binding,
   * and returns the job ID read back from the out parameter.
   */
  public String submitLibJob(Connection conn, String libJobName, String libJobOwner, String stateGUID, String topJobID) throws SQLException,
                                                                                                                       CredentialException
  {
    String sql = null;
    OracleCallableStatement stmt = null;
    try
    {
      sql = "BEGIN ? := EM_PAF_CONFIG.submit_dp_step_lib_job(?,?,?,?); END;";
      JobEngine.instance();
      stmt = JobEngine.createCallableStatement(conn, sql);

      int bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, java.sql.Types.VARCHAR);
      stmt.setString(++bindIndex, libJobName);
      stmt.setString(++bindIndex, libJobOwner);
      stmt.setString(++bindIndex, stateGUID);
      stmt.setString(++bindIndex, topJobID);

      stmt.execute();

      return stmt.getString(2);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
