package oracle.sysman.db.provisioning.model.pdb.profile;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;

/**
 * Base of the steps of the pluggable database profile procedure: the database provisioning
 * step, with a target's property read as text and a failure that is written to the job's log
 * and ends the step.
 */
public abstract class PDBProfileBuilderAbstractComputeStep extends DbProvCommonComputeStep
{
	/**
	 * The target's property, trimmed; null when the target has no such property or no value.
	 */
	public String getTargetPropertyValue(Target t, String property)
	{
		ScalarValue sv = (ScalarValue) t.getProperty(property);
		if (sv != null && sv.getActualValue() != null)
		{
			return sv.getActualValue().trim();
		}
		return null;
	}

	/**
	 * Writes the message to the job's error log and fails the step with it.
	 */
	protected void throwError(String message) throws ProcedureException
	{
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}
}
