/*
 * Base for parsed expressions: the returnOriginal variant ignores its flag and calls the
 * one-argument eval that subclasses provide.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.el.parser;

import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emdrep.jobs.procedure.engine.el.EvaluationException;

public abstract class Expression implements ExpressionInterface {
  public Object eval(ExecutionContext ctxt,boolean returnOriginal) throws EvaluationException {
    return eval(ctxt);
  }
}
