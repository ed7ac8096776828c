/*
 * Reads, stops, cancels and reschedules procedure runs in the job system. Each run is identified
 * by the submission (instance) GUID held in an ExecutionInstance. Every public method opens a
 * repository connection through PCHelper, gets a ProcedureManager from ProcedureManagerFactory and
 * looks up execution infos by submission ID, using only the first one returned. Connection
 * failures, job-system errors and helper errors are rethrown as InvalidInstanceException.
 * Cancelling and rescheduling also mark the old execution record stale with a status that names
 * the action. Rescheduling additionally updates the caller's ExecutionInstance in place with the
 * new execution GUID, tracking URL and start date.
 */
package oracle.sysman.core.patch.dpIntg;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionStatus;
import oracle.sysman.emInternalSDK.core.patch.deploy.InstanceStatus;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureStatusGetter;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * ProcedureStatusGetterImpl
 */
public class ProcedureStatusGetterImpl implements ProcedureStatusGetter
{

  /**
   * @see oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureStatusGetter#getProcedureStatus(oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance)
   */
  @Override
  public ExecutionStatus getProcedureStatus(ExecutionInstance execInst) throws InvalidInstanceException
  {

    Connection conn = null;

    try
    {
      // A SQLException here is a checked exception the method cannot declare, so it is wrapped in
      // InvalidInstanceException, the only checked type this interface method throws.
      conn = PCHelper.getConnection();
    }
    catch (SQLException e)
    {
      throw new InvalidInstanceException("Unable to get the repository connection", e);
    }


    ProcedureManagerFactory procedureMgrFactory = ProcedureManagerFactory.instance(conn);
    ProcedureManager procedureMgr = procedureMgrFactory.getManager();

    // The instance GUID is the submission ID returned when the procedure was submitted; execution
    // infos are looked up by it, not by the execution GUID.
    String instanceGuid = execInst.getInstanceGuid();

    Status status = null;

    try
    {
      List<ProcedureExecutionInfo> execInfos = procedureMgr.getExecutionInfosBySubmissionID(instanceGuid);
      // Only the first execution info's status is read, and a null status is reported as an
      // invalid instance GUID.
      status = execInfos.get(0).getStatus();
      if (status == null)
      {
        throw new InvalidInstanceException("Invalid Instance Guid!");
      }
    }
    catch (InvalidInstanceException e)
    {
      // The null-status error is passed on unchanged rather than wrapped again.
      throw e;
    }
    catch (PAFException e)
    {
      throw new InvalidInstanceException(e);
    }

    // For example, a job-system EXECUTING status comes back to the caller as RUNNING.
    InstanceStatus instanceStatus = getInstanceStatus(status);

    // The message is left empty; the mapped status alone carries the result.
    ExecutionStatus executionStatus = new ExecutionStatus(execInst, instanceStatus, "");
    return executionStatus;
  }

  /**
   * This function returns the instance status
   * 
   * @param status
   * @return
   */
  private InstanceStatus getInstanceStatus(Status status)
  {

    // SCHEDULED maps to SCHEDULED, EXECUTING to RUNNING, COMPLETED to SUCCEEDED and FAILED to
    // FAILED; any other value, including null, falls through to COMPLETED_WITH_ERRORS.
    if (Status.SCHEDULED.equals(status))
      return InstanceStatus.SCHEDULED;
    else if (Status.EXECUTING.equals(status))
      return InstanceStatus.RUNNING;
    else if (Status.COMPLETED.equals(status))
      return InstanceStatus.SUCCEEDED;
    else if (Status.FAILED.equals(status))
      return InstanceStatus.FAILED;
    else
      return InstanceStatus.COMPLETED_WITH_ERRORS;
  }

  /**
   * @see oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureStatusGetter#stopRunningProcedure(oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance)
   */
  @Override
  public void stopRunningProcedure(ExecutionInstance execInst) throws InvalidInstanceException
  {
    Connection conn = null;

    try
    {
      conn = PCHelper.getConnection();
    }
    catch (SQLException e)
    {
      throw new InvalidInstanceException("Unable to get the repository connection", e);
    }

    ProcedureManagerFactory procedureMgrFactory = ProcedureManagerFactory.instance(conn);
    ProcedureManager procedureMgr = procedureMgrFactory.getManager();

    String instanceGuid = execInst.getInstanceGuid();

    try
    {
      List<ProcedureExecutionInfo> execInfos = procedureMgr.getExecutionInfosBySubmissionID(instanceGuid);
      // stop is given the execution GUID of the first execution info, not the submission GUID used
      // for the lookup.
      procedureMgr.stop(execInfos.get(0).getGUID());
    }
    catch (PAFException e)
    {
      throw new InvalidInstanceException(e);
    }
  }

  /*
   * cancels a scheduled procedure instance (non-Javadoc)
   * @see oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureStatusGetter#cancelScheduledProcedureInstance(oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance)
   */
  @Override
  public void cancelScheduledProcedureInstance(ExecutionInstance execInst) throws InvalidInstanceException
  {
    Connection conn = null;
    try
    {
      conn = PCHelper.getConnection();
    }
    catch (SQLException e)
    {
      throw new InvalidInstanceException("Unable to get the repository connection", e);
    }

    ProcedureManagerFactory procedureMgrFactory = ProcedureManagerFactory.instance(conn);
    ProcedureManager procedureMgr = procedureMgrFactory.getManager();

    String instanceGuid = execInst.getInstanceGuid();

    try
    {
      List<ProcedureExecutionInfo> execInfos = procedureMgr.getExecutionInfosBySubmissionID(instanceGuid);
      String execGuid = execInfos.get(0).getGUID();

      // Cancelling only proceeds while the execution is still scheduled; a running or finished
      // execution is refused with InvalidInstanceException instead of being stopped.
      boolean isScheduled = procedureMgr.isScheduled(execGuid);

      if (isScheduled)
      {
        // The execution is stopped before its record is marked stale, so if marking fails the
        // caller gets an exception even though the stop has already taken effect.
        procedureMgr.stop(execGuid);

        try
        {
          // The record for this submission and execution pair is flagged CANCEL_DP_STALE, and any
          // exception from the helper is wrapped.
          PCHelper.setExecutionInstanceRecordStale(conn, instanceGuid, execGuid,
              ExecutionInstance.RecordStatus.CANCEL_DP_STALE);
        }
        catch (Exception e)
        {
          throw new InvalidInstanceException(
              "Error occurred while setting the execution instance record stale", e);
        }
      }
      else
      {
        throw new InvalidInstanceException("The instance is not in scheduled state. Cannot cancel it.");
      }

    }
    catch (PAFException e)
    {
      throw new InvalidInstanceException(e);
    }

  }

  /*
   * cancels the current schedule of the DP and reschedules a new DP (non-Javadoc)
   * @see oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureStatusGetter#reschedule(oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance, oracle.sysman.emSDK.sch.Schedule)
   */
  @Override
  public ExecutionInstance reschedule(ExecutionInstance execInst, Schedule newSchedule)
      throws InvalidInstanceException
  {
    // A null schedule makes the call a no-op: no connection is opened and execInst is returned
    // unchanged.
    if (newSchedule != null)
    {
      Connection conn = null;

      try
      {
        conn = PCHelper.getConnection();
      }
      catch (SQLException e)
      {
        throw new InvalidInstanceException("Unable to get the repository connection", e);
      }

      ProcedureManagerFactory procedureMgrFactory = ProcedureManagerFactory.instance(conn);
      ProcedureManager procedureMgr = procedureMgrFactory.getManager();

      String instanceGuid = execInst.getInstanceGuid();
      // The old execution GUID is taken from the caller's object before rescheduling, because the
      // lookup done after rescheduling yields the new execution GUID.
      String oldExecGuid = execInst.getExecutionGuid();

      try
      {
        // Rescheduling is keyed by the submission GUID, so the instance GUID in execInst stays the
        // same afterwards.
        procedureMgr.reschedule(instanceGuid, newSchedule);
      }
      catch (PAFException e)
      {
        throw new InvalidInstanceException("Error occurred while rescheduling the DP", e);
      }

      try
      {
        // The superseded execution record is flagged RESCHEDULE_STALE only after the reschedule
        // has succeeded, so a failed reschedule leaves that record as it was.
        PCHelper.setExecutionInstanceRecordStale(conn, instanceGuid, oldExecGuid,
            ExecutionInstance.RecordStatus.RESCHEDULE_STALE);
      }
      catch (Exception e)
      {
        throw new InvalidInstanceException(
            "Error occurred while setting the execution instance record stale", e);
      }

      ServletContext servlet = PCHelper.getServletContext();
      String execGuid = null;
      try
      {
        // Any failure in this lookup becomes InvalidInstanceException, even though the reschedule
        // and the stale marking have already been applied.
        List<ProcedureExecutionInfo> execInfos = procedureMgr.getExecutionInfosBySubmissionID(instanceGuid);
        execGuid = execInfos.get(0).getGUID();
      }
      catch (Exception e)
      {
        throw new InvalidInstanceException("Could not retrieve the new execution guid for the rescheduled DP", e);
      }

      // Without a servlet context, the URL field holds the bare execution GUID instead of a
      // tracking URL.
      String url = execGuid;
      if (servlet != null)
      {
        url = procedureMgr.getExecutionTrackingURL(execGuid, servlet);
      }

      // execInst is changed in place and then returned, so the caller's object and the return
      // value are the same instance.
      execInst.setExecutionGuid(execGuid);
      execInst.setInstanceURL(url);
      execInst.setScheduledDate(newSchedule.getStartTime());

    }
    return execInst;
  }

}
