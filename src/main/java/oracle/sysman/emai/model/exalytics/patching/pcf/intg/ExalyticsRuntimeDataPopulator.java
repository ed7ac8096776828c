/*
 * A runtime data step that leaves the procedure configuration untouched. populateRuntimeData
 * returns the same procConfig it receives and ignores the target map, the options and the
 * operation type, so any values the procedure needs must already be set in procConfig.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.RuntimeDataPopulator;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

public class ExalyticsRuntimeDataPopulator implements RuntimeDataPopulator
{
	@Override
	public ProcedureConfiguration populateRuntimeData(Map<Target, List<Patch>> patchTargetMap,
			ProcedureConfiguration procConfig,
			DeploymentOption options,
			OptionData.OperationType operation ) 
	{
		return procConfig;
	}

}
