/*
 * A steps mapper that maps no steps: getMappingSteps returns an empty list for every operation
 * type. The constructor only stores the deployment options and the target-to-patch map it is
 * given.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.StepsMapper;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;

public class ExalyticsStepsMapper implements StepsMapper
{
	private DeploymentOption depOption;
	private Map<Target, List<Patch>> targetToPatch;

	public ExalyticsStepsMapper(DeploymentOption depOption,
			Map<Target, List<Patch>> targetToPatch) 
	{

		this.depOption = depOption;
		this.targetToPatch = targetToPatch;
	}

	public List<Map<String, String>> getMappingSteps( OptionData.OperationType operation) 
	{
		// Collections.emptyList is immutable, so a caller that tries to add steps to the result
		// gets UnsupportedOperationException.
		return Collections.emptyList();
	}
}
