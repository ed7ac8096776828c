/*
 * Turns each CAM component into one PlanDetails step labelled "Start CAMComponent" or "Stop
 * CAMComponent". Each step carries the builder's current error mode and enabled flag. All steps
 * run in parallel in the default execution group and use the database timeout property.
 */
package oracle.sysman.ai.siteguard.model.builder;

import java.util.List;

import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ExecutionMode;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.targets.CAMComponent;

public class CAMComponentStepBuilder {
	/**
	 * These defaults, stop on error and enabled, hold until setStepProperties replaces them.
	 */
	private ErrorMode errorMode = ErrorMode.STOP;
	private boolean enabled = true;
	
	public void setStepProperties(ErrorMode errorMode, boolean enabled) {
		this.errorMode = errorMode;
		this.enabled = enabled;
	}

	/**
	 * Appends one step per component, in list order, and adds nothing for an empty list. errorMode
	 * and enabled are read at each call, so a setStepProperties between calls only changes later
	 * steps.
	 */
	private void addSteps(List<PlanDetails> steps, long siteId, String targetListName, 
			List<CAMComponent> camComponents, String operation) {
		if (CollectionUtil.isEmpty(camComponents)) return;
		for(CAMComponent camComponent : camComponents) {
			PlanDetails step = new PlanDetails();
			step.setTargetName(camComponent.getName());
			step.setTargetHost(camComponent.getTargetHostName());
			step.setSiteId(siteId);
			step.setOperationTypeStr(operation);
			step.setTargetListName(targetListName);
			step.setErrorMode(errorMode.value());
			step.setEnabled(enabled);
			step.setExecutionMode(ExecutionMode.PARALLEL);
			step.setExecutionGroupStr(PropertyType.EXECUTION_GROUP_DEFAULT.value());
			step.setTimeoutStr(PropertyType.TIMEOUT_DATABASE.value());
			steps.add(step);
		}
	}
		
	public void addStartSteps(List<PlanDetails> steps, long siteId, String targetListName, 
			List<CAMComponent> camComponents) {
		addSteps(steps, siteId, targetListName, camComponents, "Start CAMComponent");
	}
	
	public void addStopSteps(List<PlanDetails> steps, long siteId, String targetListName, 
			List<CAMComponent> camComponents) {
		addSteps(steps, siteId, targetListName, camComponents, "Stop CAMComponent");
	}	
}
