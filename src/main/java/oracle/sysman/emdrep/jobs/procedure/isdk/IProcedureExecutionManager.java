/*
 * Execution operations on a step state or a submission: confirming, ignoring or retrying a step
 * state, running an action with varargs, and deleting or undeleting a submission by id. Each
 * reports failure as a PAFException.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import java.util.Map;

import oracle.sysman.emInternalSDK.job.procedure.ProcExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.job.procedure.ui.PAFExecutionAction;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.StepParameterList;

public interface IProcedureExecutionManager extends ProcExecutionManager
{
  /**
   * Confirmation carries a comment and string parameters, whereas a retry takes a
   * StepParameterList instead.
   */
  void confirmState(StepState state,
      String comment, Map<String, String> parameters) throws PAFException;

  void ignoreState(StepState state, String comment)
      throws PAFException;

  void retryState(StepState state,
      StepParameterList parameters) throws PAFException;

  void deleteSubmission(String submissionId) throws PAFException;

  void performOperation(StepState state,
      PAFExecutionAction action, Object... args) throws PAFException;

  void unDeleteExecution(String submissionId) throws PAFException;
}
