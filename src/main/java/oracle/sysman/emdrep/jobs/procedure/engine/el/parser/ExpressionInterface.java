/*
 * Contract for parsed expression nodes: evaluate against an execution context, with or without a
 * returnOriginal flag, or assign a value through the expression, each reporting failure as
 * EvaluationException.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.el.parser;

import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;

public interface ExpressionInterface {
  Object eval(ExecutionContext ctxt) throws EvaluationException;
  Object eval(ExecutionContext ctxt,boolean returnOriginal) throws EvaluationException;
  void assign(ExecutionContext ctxt, Object object) throws EvaluationException;
}
