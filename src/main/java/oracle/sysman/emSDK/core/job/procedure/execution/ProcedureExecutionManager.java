package oracle.sysman.emSDK.core.job.procedure.execution;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * Looks up, controls and deletes procedure executions.
 */
public interface ProcedureExecutionManager
{
  /**
   * Unlike the two-argument form, this one declares no PAFException.
   */
  public ProcedureExecution getExecution(final String guid);
  
  /**
   * Set includeDeleted to true to also return executions that are marked deleted.
   */
  public ProcedureExecution getExecution(final String guid, final boolean includeDeleted) throws PAFException;
  
  public ProcedureExecution getExecutionByNameAndOwner(final String name, final String owner) throws PAFException;

  public ProcedureExecution getExecutionBySubmissionID(final String submissionId) throws PAFException;

  public Status getStatus(final String executionGUID);
  
  // Schedule related methods

  public boolean isScheduled (final String guid);
  
  /**
   * To check if the procedure is valid
   *
   */
  
  public boolean isValid(final String guid);
  
  /**
   * Resumes the execution.
   * 
   * @param guid
   * @throws PAFException 
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public boolean resume(final String guid) throws PAFException;

  /**
   * Retries the execution.
   * 
   * @param guid
   * @throws PAFException 
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public boolean retry(final String guid) throws PAFException;

 
  /**
   * Enables debug for the execution.
   * @throws PAFException 
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public boolean enableDebug(final String executionGUID) throws PAFException;

  
  /**
   * Stops the execution.
   * @throws PAFException 
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public boolean stop(final String executionGUID) throws PAFException;
  
  
  /**
   * Cleans up the execution.
   * @throws PAFException 
   */
  
  public boolean cleanup(final String guid) throws PAFException;
  
  
  /**
   * Cleans up the failed targets of the execution.
   * @throws PAFException 
   */
  public boolean cleanupFailedTargets(final String guid) throws PAFException;

  /**
   * The deprecated boolean control methods are replaced by the void *Execution and *State methods
   * below.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public boolean suspend(final String executionGUID) throws PAFException;

  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public boolean resumeStep(StepState stepState)throws PAFException;

  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public boolean retryStep(StepState stepState)throws PAFException;

  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public boolean stopStep(StepState stepState)throws PAFException;

  /**
   * This form sets the status only. The overload below also attaches attributes.
   */
  public void markStatus(StepState stepState, Status desiredStatus) throws PAFException;
  
  public void markStatus(StepState stepState, Status desiredStatus, Map<String, String> attributes) throws PAFException;

  @Deprecated
  @DeprecatedSince("12.1.0.2")
  public boolean suspendStep(StepState stepState) throws PAFException;

  /**
   *
   *
   * @param configuration
   * @return execution guid.
   * @throws ValidationException
   * @throws PAFException
   */
  public String submitProcedure(final ProcedureConfiguration configuration) throws ValidationException, PAFException;

  /**
   *
   * @param procedureGUID
   * @param configuration
   * @return execution guid.
   * @throws ValidationException
   * @throws PAFException
   */
  public String submitProcedure(final String procedureGUID, final ProcedureConfiguration configuration) throws ValidationException, PAFException;

  /**
   *
   *
   * @param configuration
   * @param submissionName
   * @return execution guid.
   * @throws ValidationException
   * @throws PAFException
   */
    public String submitProcedure(final ProcedureConfiguration configuration, final String submissionName) throws ValidationException, PAFException;

    /**
     *
     * @param procedureGUID
     * @param configuration
     * @param submissionName
     * @return execution guid.
     * @throws ValidationException
     * @throws PAFException
     */
      public String submitProcedure(final String procedureGUID, final ProcedureConfiguration configuration, final String submissionName) throws ValidationException, PAFException;

  /**
   * A submission can produce several executions, so this returns a list.
   */
  public List<ProcedureExecutionInfo> getExecutionInfosBySubmissionID(final String submissionId) throws PAFException;

  /**
   * Returns information on the executions matching the given filters.
   *
   * @param type
   * @param timestampStarts earliest date timestamp of executions returned
   * @param timestampEnds latest date timestamp of executions returned
   * @param name
   * @param guid
   * @param status
   * @param includeDeleted
   * @throws PAFException
   */
  public List<ProcedureExecutionInfo> getProcedureExecutionInfos(final ProcedureType type, final String timestampStarts, final String timestampEnds, final String name, final String guid, Status status, Boolean includeDeleted) throws PAFException;
  
  public Map<String, String> getCustomAttributesForExec(final String executionGUID) throws PAFException;
  
  public void setCustomAttributeValuesForExec(final String executionGUID, final Map<String, String> attributes) throws PAFException;
  
  public Map<String, String> getCustomAttributesForSubmission(final String submissionGUID) throws PAFException;
  
  public void setCustomAttributeValuesForSubmission(final String submissionGUID, final Map<String, String> attributes) throws PAFException;

  /**
   * Changes the schedule of an existing execution rather than submitting a new one.
   */
  public void reschedule (final String executionGUID, final Schedule schedule) throws PAFException;
  
  public void retryExecution (final String executionGUID) throws PAFException;
  
  public void resumeExecution (final String executionGUID) throws PAFException;
  
  public void suspendExecution (final String executionGUID) throws PAFException;
  
  public void stopExecution (final String executionGUID) throws PAFException;
  
  /**
   * The scope of "all" is decided by the implementation from the given execution GUID.
   */
  public void stopAllExecutions (final String executionGUID) throws PAFException;
  
  public void retryState (final StepState stepState) throws PAFException;
  
  public void ignoreState (final StepState stepState) throws PAFException;
  
  /**
   * The force flag is passed through to the implementation. This overload takes no doValidation
   * flag.
   */
  public void deleteExecution (final String executionGUID, final boolean force) throws PAFException;
  
  /**
   * Lets the caller skip validation before the delete.
   */
  public void deleteExecution (final String executionGUID, final boolean force, final boolean doValidation) throws PAFException;
  
  /**
   * Deletes by submission GUID rather than by a single execution GUID.
   */
  public void deleteBySubmissionId (final String submissionGUID, final boolean doValidation) throws PAFException;

  public String getExecutionName(String executionId);
}
