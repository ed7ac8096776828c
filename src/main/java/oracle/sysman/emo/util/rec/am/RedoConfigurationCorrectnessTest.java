/*
 * Job function whose execute does nothing and returns null, which signals success to the job
 * framework.
 */
package oracle.sysman.emo.util.rec.am;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;

public class RedoConfigurationCorrectnessTest extends BaseDP implements Function
{
	@Override
	public Object execute(ExecutionContext execContext, Object[] argList)
			throws ProcedureException
	{
		return null;
	}
}
