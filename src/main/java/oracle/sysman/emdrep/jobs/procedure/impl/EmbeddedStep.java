package oracle.sysman.emdrep.jobs.procedure.impl;

import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;

/**
 * A step that runs another procedure inside the running one.
 */
public interface EmbeddedStep extends Step
{
  /**
   * The procedure that the step runs, in the context of the running procedure.
   */
  public ProcedureImpl getProcedure(ExecutionContext context) throws ParameterEvaluationException;

  /**
   * The name of the procedure that the step runs, in the context of the running procedure.
   */
  public String getResolvedProcedureName(ExecutionContext context) throws ParameterEvaluationException;
}
