/*
 * Declares the operations on a procedure execution instance that is already submitted: reading its
 * status, stopping it while it runs, cancelling it while only scheduled, and rescheduling it under
 * a new Schedule. An instance the implementation cannot handle is rejected with
 * InvalidInstanceException.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionStatus;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emSDK.sch.Schedule;

public interface ProcedureStatusGetter
{
  public ExecutionStatus getProcedureStatus(
    ExecutionInstance inst) throws InvalidInstanceException;

  public void stopRunningProcedure(
    ExecutionInstance instance) throws InvalidInstanceException;

  public void cancelScheduledProcedureInstance(
    ExecutionInstance instance) throws InvalidInstanceException;

  public ExecutionInstance reschedule(
    ExecutionInstance instance, Schedule schedule) throws InvalidInstanceException;
}
