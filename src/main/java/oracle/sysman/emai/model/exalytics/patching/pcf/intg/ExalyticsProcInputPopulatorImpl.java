/*
 * Supplies default inputs for generating a deployment procedure: a fixed name prefix and
 * description, a command shell chosen from the platform of one target, and default_home for both
 * home types. Only the first key of targetToPatch is read, and options is ignored.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.ProcInputPopulator;

/**
 * The EL implementation of the ProcInputPopulator interface. The return value
 * from this implementation sets up the procedure configuration with default
 * values.
 * 
 */
public class ExalyticsProcInputPopulatorImpl implements ProcInputPopulator
{
	public Map<ProcInputPopulator.PropertyName, String> getInputValues(DeploymentOption options,
			Map<Target, List<Patch>> targetToPatch) 
	{
		// prepare parameter map
		Map<ProcInputPopulator.PropertyName, String> inputValues = new HashMap<ProcInputPopulator.PropertyName, String>();

		inputValues.put(ProcInputPopulator.PropertyName.PROCEDURE_PREFIX, "EL_PATCHING_");
		
		inputValues.put(ProcInputPopulator.PropertyName.PROCEDURE_DESC,
				"Dynamically generated deployment procedure for patching Exalogic targets");

		// Only the first target in the map's iteration order decides the shell. An empty map
		// throws NoSuchElementException.
		Target target = targetToPatch.keySet().iterator().next();
		String platform = target.getPlatform();

		// platform id 912 denotes Windows
		boolean onWindows = "912".equalsIgnoreCase(platform);

		// Any platform other than 912 gets /bin/bash. A null platform also counts as not Windows,
		// because equalsIgnoreCase returns false for a null argument.
		if (!onWindows)
		{
			inputValues.put(ProcInputPopulator.PropertyName.HOST_CMD_SHELL, "/bin/bash");
		}
		else
		{
			inputValues.put(ProcInputPopulator.PropertyName.HOST_CMD_SHELL, "");
		}

		inputValues.put(ProcInputPopulator.PropertyName.FIRST_HOME_TYPE, "default_home");
		inputValues.put(ProcInputPopulator.PropertyName.SECOND_HOME_TYPE, "default_home");

		return inputValues;
	}
}
