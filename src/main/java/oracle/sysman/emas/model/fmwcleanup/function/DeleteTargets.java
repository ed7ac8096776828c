/*
 * Reads the DOMAIN_NAME procedure variable, logs it, and has DeleteTargetUtil delete the target of
 * that name and type "weblogic_domain" over the step's database connection, returning null on
 * success.
 */
package oracle.sysman.emas.model.fmwcleanup.function;

import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvCommonComputeStep;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.util.DeleteTargetUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;

public class DeleteTargets extends ProvCommonComputeStep
{

	@Override
	public Object execute(Object[] args) throws ProcedureException
	{

		try
		{
			String domainName = getVariableValueAsString("DOMAIN_NAME");

			writeDebugMsgToJobLog("DOMAIN NAME : " + domainName + "\n");

			StringBuffer output = new StringBuffer();

			DeleteTargetUtil.deleteTarget(domainName, "weblogic_domain", true, getConn(), output);

		}

		catch (Exception e)
		{
			// Any failure, including the variable lookup, is logged with its message and rethrown
			// as a ProcedureException so the step fails.
			writeErrMsgToJobLog("Exception in DeleteTargets : " + e.getMessage() + "\n");
			throw new ProcedureException("Exception in Delete Targets", e);

		}

		return null;
	}

}
