/*
 * Callable contract that gets the execution context and positional arguments, returns any Object,
 * and may throw ProcedureException.
 */
package oracle.sysman.emSDK.core.job.procedure;

import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;

public interface Function
{
    public Object execute(ExecutionContext context, Object[] args) throws ProcedureException;
}
