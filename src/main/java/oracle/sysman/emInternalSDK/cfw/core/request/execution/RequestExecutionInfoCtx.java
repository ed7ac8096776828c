package oracle.sysman.emInternalSDK.cfw.core.request.execution;

import oracle.sysman.emInternalSDK.cfw.core.executable.ExecutableType;

/**
 * The job or procedure step that processes a request: its submission and execution, the job or
 * procedure's name and kind, and the step's id and name.
 */
public interface RequestExecutionInfoCtx
{
  String getSubmissionGuid();

  String getExecutionGuid();

  String getExecutableName();

  ExecutableType getExecutableType();

  String getStepId();

  String getStepName();
}
