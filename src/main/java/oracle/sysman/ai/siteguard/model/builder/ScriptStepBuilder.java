/*
 * Expands scripts into run-script plan steps appended to a list the caller owns. Each script fans
 * out across its hosts, unless it may run on any host. Storage scripts use the same step layout
 * and differ only by the operation label that getOperationType returns. Error mode and the enabled
 * flag are builder state set through setStepProperties and copied onto every step added
 * afterwards.
 */
package oracle.sysman.ai.siteguard.model.builder;

import java.util.List;

import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ExecutionMode;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.targets.Host;

public class ScriptStepBuilder
{
	private ErrorMode errorMode = ErrorMode.STOP;
	private boolean enabled = true;

	public void setStepProperties(ErrorMode errorMode, boolean enabled)
	{
		this.errorMode = errorMode;
		this.enabled = enabled;
	}

	/**
	 * Treats the scripts as ordinary scripts, so their steps are labelled "Run Script".
	 */
	public void addSteps(List<PlanDetails> steps, long siteId, String targetListName, List<Script> scripts)
	{
		addSteps(steps, siteId, targetListName, scripts, false);
	}

	public void addSteps(List<PlanDetails> steps, long siteId, String targetListName, List<Script> scripts, boolean isStorageScript)
	{
		for (Script script : scripts)
		{
			// A script whose host list is empty adds no step at all.
			if (!CollectionUtil.isEmpty(script.getHosts()))
			{
				// Example: hosts [h1, h2] give one step on h1 when any host will do. Otherwise
				// they give two steps, one on h1 and one on h2, each with the script's path as the
				// target name.
				if (script.isAnyHost())
				{
					// for any host, choose only one host and add it as the only target host.
					PlanDetails step = new PlanDetails();
					step.setTargetName(script.getPath());
					step.setTargetHost(script.getHosts().get(0).getName());
					step.setSiteId(siteId);
					// The numeric script id is carried on the step as a string.
					step.setScriptId(Long.toString(script.getScriptId()));
					step.setOperationTypeStr(getOperationType(isStorageScript));
					step.setTargetListName(targetListName);
					step.setErrorMode(errorMode.value());
					step.setEnabled(enabled);
					step.setExecutionMode(ExecutionMode.PARALLEL);
					step.setExecutionGroupStr(PropertyType.EXECUTION_GROUP_DEFAULT.value());
					step.setTimeoutStr(PropertyType.TIMEOUT_SCRIPT.value());

					steps.add(step);
				}
				else if (!CollectionUtil.isEmpty(script.getHosts()))
				{
					// for specific hosts add it in its host
					for (Host host : script.getHosts())
					{
						PlanDetails step = new PlanDetails();

						step.setTargetName(script.getPath());
						step.setTargetHost(host.getName());
						step.setSiteId(siteId);
						step.setScriptId(Long.toString(script.getScriptId()));
						step.setOperationTypeStr(getOperationType(isStorageScript));
						step.setTargetListName(targetListName);
						step.setErrorMode(errorMode.value());
						step.setEnabled(enabled);
						step.setExecutionMode(ExecutionMode.PARALLEL);
						step.setExecutionGroupStr(PropertyType.EXECUTION_GROUP_DEFAULT.value());
						step.setTimeoutStr(PropertyType.TIMEOUT_SCRIPT.value());

						steps.add(step);
					}
				}
			}
		}
	}

	/**
	 * Passing true gives "Run Storage", and passing false gives "Run Script".
	 */
	public String getOperationType(boolean isStorageScript)
	{
		if (isStorageScript)
		{
			return "Run Storage";
		}

		return "Run Script";
	}
}
