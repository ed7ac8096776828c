/*
 * Submits a job that refreshes storage location statistics by running a database procedure, then
 * loads that job and its first execution id. Both steps get the repository connection from the
 * current provisioning request's context through getConnection, which logs and returns null when
 * no context or connection is available. Submission failures are wrapped in EMSystemException. In
 * the job lookup, SQL error 20403 is only logged and leaves the job null, and any other lookup
 * failure is wrapped.
 */
package oracle.sysman.swlib.common.util;

import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;

public class LocationStatisticsRefresh
{
  private static final Logger logger = Logger.getLogger("swlib.storage");

  public static Job submitLocStatsRefreshJob(String pluginName)
  {

    String jobId = null;
    OracleCallableStatement cs = null;

    // The block takes three positional binds: the first is bound to SQL NULL, the second is the
    // plug-in name, and the third is a VARCHAR OUT parameter that receives the job id.
    String SUBMIT_REFRESHLOCSTATS_JOB = "BEGIN swlib_storage.submitLocStatsRefreshJob(?,?,?); END;";

    try
    {
      // If getConnection returns null, this call throws a NullPointerException, which the catch
      // below wraps like any other failure.
      cs = (OracleCallableStatement) (getConnection()
          .prepareCall(SUBMIT_REFRESHLOCSTATS_JOB));

      cs.setString(1, null);
      cs.setString(2, pluginName);
      cs.registerOutParameter(3, Types.VARCHAR);

      cs.execute();

      // The OUT value can be read only after execute; it becomes the job id passed to
      // getLocStatsRefreshJob.
      jobId = cs.getString(3);

      if (logger.isFineEnabled())
      {
        logger.fine("Swlib refresh location statistics job submitted");
      }
    } catch (Exception e)
    {
      throw new EMSystemException(MessageType.ERROR,
                      new LocalizedMessage(
                        "An error was encountered during refresh of storage location"),
                      new LocalizedMessage(
                        "Please see the log for detail."),
                      e);
    }
    finally
    {
      // The statement is closed on both the success and the failure path, and a close failure is
      // wrapped in the same EMSystemException.
      try {
        if (cs != null)
          cs.close();
      } catch (SQLException e) {
        throw new EMSystemException(MessageType.ERROR,
                        new LocalizedMessage(
                          "An error was encountered during refresh of storage location"),
                        new LocalizedMessage(
                          "Please see the log for detail."),
                        e);
      }
    }

    // Runs only after submission succeeded and the statement was closed; the lookup fetches its
    // own connection from the context.
    return getLocStatsRefreshJob(jobId);
  }

  public static Job getLocStatsRefreshJob(String jobId)
  {
    Job job = null;
    try
    {
      // getConnection is called once here and again on the next line, so each call reads the
      // context separately.
      job = JobManager.instance().getUserJob(getConnection(), jobId);
      List<String> execs = JobEngine.instance().getJobExecutions(
                                                getConnection(), jobId);
      // Only the first entry of the execution list is attached; a null or empty list leaves the
      // job's execution id unset.
      if (null != execs && execs.size() > 0)
      {
        job.setExecutionId(execs.get(0));
      }
    } catch (CredentialException | SQLException e)
    {
      if (e instanceof SQLException && ((SQLException) e).getErrorCode() == 20403)
      //No job fetched for given job id.
      {
        // For this error code the method returns null, so callers must handle a missing job.
        logger.severe("Error retrieving job details from job id : " + jobId, e);
      }
      else
      {
        throw new EMSystemException(MessageType.ERROR,
            new LocalizedMessage("An error was encountered during fetch of LocStatsRefreshJob"),
            new LocalizedMessage("Please see the log for detail."),
            e);
      }
    }

    return job;
  }


  /**
   * Returns null both when no context is set and when the context throws, logging a severe message
   * in each case; nothing here closes the connection.
   */
  public static OracleConnection getConnection()
  {
    OracleConnection conn = null;
    try
    {
      ProvisionContext context = getProvisionContext();
      if (context != null)
      {
        conn = (OracleConnection) context.getRepositoryConnection();
      } else
      {
        logger.severe(
                 "getConnection(): context was not set, returning null connection!!");
      }
    } catch (ProvisionContextException e)
    {
      logger.severe(
                "getConnection(): Error retrieving connection from context, returning null connection!!",
                e);
    }
    return conn;
  }

  /**
   * May return null when no provisioning request context is set; getConnection handles that case.
   */
  public static ProvisionContext getProvisionContext()
  {
    return ProvisioningRequest.getContext();
  }

}
