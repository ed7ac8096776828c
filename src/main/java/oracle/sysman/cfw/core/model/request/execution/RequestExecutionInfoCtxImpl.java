/*
 * Holds the identifiers of one execution step: submission guid, execution id, executable name,
 * step id, step name and executable type. The values are fixed once built, because there are no
 * setters. Three constructors fill them: one from a procedure ExecutionContext with type DP, one
 * from explicit values, and one from a job CommandManager with type JOB.
 */
package oracle.sysman.cfw.core.model.request.execution;

import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.execution.RequestExecutionInfoCtx;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.job.CommandManager;

/**
 * This class provides the data related to the individual execution step.
 */
public class RequestExecutionInfoCtxImpl implements RequestExecutionInfoCtx
{

  private String _submissionGuid;
  private String _executableName;
  private String _executionId;
  private String _stepId;
  private String _stepName;
  private ExecutableType execType;

  /**
   * The executable name is the current procedure's name and the step id is the current step's
   * GUID, so both getCurrentProcedure and getCurrentStep must return non-null.
   */
  public RequestExecutionInfoCtxImpl(ExecutionContext executionContext) throws RequestException
  {
    this._submissionGuid = executionContext.getJobId();
    this._executionId = executionContext.getExecutionId();
    this._executableName = executionContext.getCurrentProcedure().getName();
    this._stepId = executionContext.getCurrentStep().getGUID();
    this._stepName = executionContext.getCurrentStep().getName();
    this.execType = ExecutableType.DP;

  }

  /**
   * Stores each argument as given, with no checks; jobDpName becomes the executable name.
   */
  public RequestExecutionInfoCtxImpl(String subId, String execId, String jobDpName, String stepId, String stepName, ExecutableType executableType)
  {
    this._submissionGuid = subId;
    this._executionId = execId;
    this._executableName = jobDpName;
    this._stepId = stepId;
    this._stepName = stepName;
    this.execType = executableType;

  }

  /**
   * The executable name comes from the job type. The step id is turned into text by concatenating
   * it with an empty string, so a value of 7 becomes "7".
   */
  public RequestExecutionInfoCtxImpl(CommandManager cmdMgr, String stepName) throws RequestException
  {
    this._submissionGuid = cmdMgr.getJobId();
    this._executionId = cmdMgr.getExecutionId();
    this._executableName = cmdMgr.getJobType();
    this._stepId = cmdMgr.getStepId() + "";
    this._stepName = stepName;
    this.execType = ExecutableType.JOB;
  }

  @Override
  public String getSubmissionGuid()
  {
    return _submissionGuid;
  }

  public String getExecutableName()
  {
    return _executableName;
  }

  /**
   * Returns the execution id that the constructors stored.
   */
  public String getExecutionGuid()
  {
    return _executionId;
  }

  @Override
  public String getStepId()
  {
    return _stepId;
  }

  @Override
  public String getStepName()
  {
    return _stepName;
  }

  public ExecutableType getExecutableType()
  {
    return execType;
  }

}
