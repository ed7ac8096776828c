/*
 * Changes the schedule of an existing job. It reads the job's owner from MGMT_JOB, passes the
 * owner and the new Schedule to JobManager.editJob, commits, and rolls back on any failure in that
 * step.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.sch.Schedule;

public class UpdateJobSchedule extends DataAccessObject
{
  public String updateJobSchedule(Connection conn, String jobName, Schedule schedule) throws SQLException
  {
    String jobOwner = null;

    // The lookup treats jobName as a job_id. It runs before the try, so a failure here is not
    // rolled back, and a missing job yields a null owner.
    jobOwner = getJobOwner(conn, jobName);

    try
    {
      JobManager.instance().editJob(conn, jobName, false, jobOwner, null, null, null, schedule);
      conn.commit();

      return jobName;
    }
    catch (SQLException e)
    {
      conn.rollback();
      throw e;
    }
    catch (Exception e)
    {
      conn.rollback();
      // Non-SQL exceptions are wrapped in DALException after the rollback.
      throw new DALException(e);
    }
  }

  /**
   * Returns null when the ID is null or no job row matches; the ID is bound through setRawParam.
   */
  private String getJobOwner(Connection conn, String instanceGUID) throws SQLException
  {
    String sql = null;
    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    String result = null;

    if (instanceGUID != null)
    {
      try
      {
        sql = "SELECT job_owner FROM MGMT_JOB WHERE job_id = :1";
        pStmt = conn.prepareStatement(sql);
        setRawParam(pStmt, 1, instanceGUID);
        rSet = pStmt.executeQuery();

        if (rSet.next())
        {
          result = rSet.getString(1);
        }
      }
      finally
      {
        closeStatement(pStmt);
        closeResultSet(rSet);
      }
    }
    
    return result;
  }
}
