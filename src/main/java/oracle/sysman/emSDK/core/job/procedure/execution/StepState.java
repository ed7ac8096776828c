/*
 * State of one step within an execution, linked into a tree through getParent and getChildren. It
 * carries its timing, status, Step, Target, job identifiers, iteration context and the GUID of an
 * embedded execution.
 */
package oracle.sysman.emSDK.core.job.procedure.execution;

import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.job.model.Status;

public interface StepState
{
  String getGUID();

  Date getStartTime();

  Date getEndTime();

  Date getLastUpdatedTime();

  Status getStatus();

  Step getStep();

  Target getTarget();

  String getJobID();

  String getJobExecID();

  String getExecutionGUID();

  StepState getParent();

  List<StepState> getChildren();

  Iteration getIteration();

  /**
   * All enclosing iterations, in contrast to getIteration, which gives only this state's own
   * iteration.
   */
  List<Iteration> getAncestorIterations();

  String getEmbeddedExecutionGUID();

}
