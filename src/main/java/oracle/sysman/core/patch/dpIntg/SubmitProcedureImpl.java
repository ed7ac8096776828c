/*
 * Submits a procedure configuration to the job system through a ProcedureManager and wraps the
 * outcome in an ExecutionInstance. That instance holds the submission GUID, the first execution's
 * GUID, a tracking URL and a start time. The ProcedureData argument is never read; PatchDriverImpl
 * passes null for it. Connection errors, validation errors and job-system errors become
 * SubmitFailedException, while a failed execution lookup after submission is absorbed.
 */
package oracle.sysman.core.patch.dpIntg;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.SubmitProcedure;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * This class implements SubmitProcedure interface using PAF
 */
public class SubmitProcedureImpl implements SubmitProcedure
{

  /**
   * This method submits the given procedure for execution and returns the instance of the procedure
   * with details related to its submission
   * 
   * @see oracle.sysman.emInternalSDK.core.patch.dpIntg.SubmitProcedure#submitProcedureForExecution(oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureData,
   *      oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration, String
   *      procInstanceName)
   */
  @Override
  public ExecutionInstance submitProcedureForExecution(ProcedureData procedure,
      ProcedureConfiguration configuration, String procInstanceName) throws SubmitFailedException
  {
    Connection conn;
    try
    {
      conn = PCHelper.getConnection();
    }
    catch (SQLException e)
    {
      throw new SubmitFailedException(e);
    }

    ProcedureManagerFactory procedureMgrFactory = ProcedureManagerFactory.instance(conn);
    ProcedureManager procedureMgr = procedureMgrFactory.getManager();

    String guid;
    try
    {
      // A non-empty name is passed through to the job system; a null or empty name uses the
      // overload without a name.
      if (procInstanceName != null && !procInstanceName.isEmpty())
      {
        guid = procedureMgr.submitProcedure(configuration, procInstanceName);
      }
      else
      {
        guid = procedureMgr.submitProcedure(configuration);
      }
    }
    catch (ValidationException e)
    {
      throw new SubmitFailedException(e);
    }
    catch (PAFException e)
    {
      throw new SubmitFailedException(e);
    }

    ServletContext servlet = PCHelper.getServletContext();
    String execGuid = null;
    try
    {
      // Submitting returns a submission GUID, while the execution GUID is a separate ID taken from
      // the first execution info.
      List<ProcedureExecutionInfo> execInfos = procedureMgr.getExecutionInfosBySubmissionID(guid);
      execGuid = execInfos.get(0).getGUID();
    }
    catch (Exception e)
    {
      // the execution guid stays null if it cannot be looked up
    }

    // This relative tracking path is kept when there is no servlet context; when a context exists,
    // the job system builds the URL instead.
    String url = "/em/faces/core-jobs-procedureExecutionTracking?" + "executionGUID=" + execGuid;
    if (servlet != null)
    {
      url = procedureMgr.getExecutionTrackingURL(execGuid, servlet);
    }

    Schedule schedule = configuration.getSchedule();

    // The start time is the schedule's start when both the schedule and its start time exist;
    // otherwise it is the current time, so an unscheduled submission records the moment it was
    // submitted.
    Date startTime = ((schedule != null && schedule.getStartTime() != null)) ? schedule.getStartTime()
        : new Date();


    ExecutionInstance executionInstance = new ExecutionInstance(guid, execGuid, url, startTime);
    return executionInstance;
  }
}
