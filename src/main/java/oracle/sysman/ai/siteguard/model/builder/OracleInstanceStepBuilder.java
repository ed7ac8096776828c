/*
 * Turns a list of Oracle instances into start or stop plan steps, one PlanDetails per instance,
 * appended to a list the caller owns. The public start and stop methods differ only in the
 * operation label they pass to the shared private loop. Error mode and the enabled flag are
 * builder state, so setStepProperties must be called before the add methods for its values to
 * reach the steps.
 */
package oracle.sysman.ai.siteguard.model.builder;

import java.util.List;

import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ExecutionMode;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.targets.OracleInstance;

public class OracleInstanceStepBuilder
{
	/**
	 * These defaults hold until setStepProperties is called: a failing step stops the run, and
	 * every step is enabled.
	 */
	private ErrorMode errorMode = ErrorMode.STOP;
	private boolean enabled = true;

	public void setStepProperties(ErrorMode errorMode, boolean enabled)
	{
		this.errorMode = errorMode;
		this.enabled = enabled;
	}
	public void addStartSteps(List<PlanDetails> steps, long siteId, String targetListName, List<OracleInstance> oracleInstances)
	{
		addSteps(steps, siteId, targetListName, oracleInstances, "Start Oracle Instance");
	}


	private void addSteps(List<PlanDetails> steps, long siteId, String targetListName, List<OracleInstance> oracleInstances, String operation)
	{
		// A list that CollectionUtil reports as empty adds nothing, and steps is left unchanged.
		if (CollectionUtil.isEmpty(oracleInstances))
		{
			return;
		}

		// Each instance becomes one step, so three instances add three steps that share the site
		// id, list name and operation.
		for (OracleInstance oracleInstance : oracleInstances)
		{
			PlanDetails step = new PlanDetails();

			step.setTargetName(oracleInstance.getTargetName());
			step.setTargetHost(oracleInstance.getTargetHostName());
			step.setSiteId(siteId);
			step.setOperationTypeStr(operation);
			step.setTargetListName(targetListName);
			step.setErrorMode(errorMode.value());
			step.setEnabled(enabled);
			step.setExecutionMode(ExecutionMode.PARALLEL);
			step.setExecutionGroupStr(PropertyType.EXECUTION_GROUP_DEFAULT.value());
			step.setTimeoutStr(PropertyType.TIMEOUT_OPMN.value());

			steps.add(step);
		}
	}

	public void addStopSteps(List<PlanDetails> steps, long siteId, String targetListName, List<OracleInstance> oracleInstances)
	{
		addSteps(steps, siteId, targetListName, oracleInstances, "Stop Oracle Instance");
	}
}
