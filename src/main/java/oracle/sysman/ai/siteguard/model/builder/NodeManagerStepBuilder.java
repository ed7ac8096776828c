/*
 * Turns node managers into start or stop PlanDetails steps. Unlike the other builders shown, it
 * does not read the target name from the target. TargetHelper builds it from getWlsVersion,
 * getDomainHome and getWlsHome. Steps run in parallel in the default group with the node manager
 * timeout and carry the builder's current error mode and enabled flag.
 */
package oracle.sysman.ai.siteguard.model.builder;

import java.util.List;

import oracle.sysman.ai.siteguard.model.helper.TargetHelper;
import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ExecutionMode;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.targets.NodeManager;

public class NodeManagerStepBuilder {
	/**
	 * Stop on error and enabled hold until setStepProperties changes them.
	 */
	private ErrorMode errorMode = ErrorMode.STOP;
	private boolean enabled = true;

	public void setStepProperties(ErrorMode errorMode, boolean enabled) {
		this.errorMode = errorMode;
		this.enabled = enabled;
	}

	private void addSteps(List<PlanDetails> steps, long siteId, String targetListName, 
			List<NodeManager> nodeManagerTargets, String operation) {
		// An empty list adds nothing. Otherwise there is one step per node manager, in list order.
		if (CollectionUtil.isEmpty(nodeManagerTargets)) return;
		for(NodeManager nodeManager : nodeManagerTargets) {
			String targetName = TargetHelper.getNodeManagerTargetName(nodeManager.getWlsVersion(), 
					nodeManager.getDomainHome(), nodeManager.getWlsHome());
			PlanDetails step = new PlanDetails();
			step.setTargetName(targetName);
			step.setTargetHost(nodeManager.getTargetHostName());
			step.setSiteId(siteId);
			step.setOperationTypeStr(operation);
			step.setTargetListName(targetListName);
			step.setErrorMode(errorMode.value());
			step.setEnabled(enabled);
			step.setExecutionMode(ExecutionMode.PARALLEL);
			step.setExecutionGroupStr(PropertyType.EXECUTION_GROUP_DEFAULT.value());
			// Of the builders shown, only this one uses the node manager timeout. CAM and database
			// steps use the database timeout.
			step.setTimeoutStr(PropertyType.TIMEOUT_NODE_MANAGER.value());
			steps.add(step);
		}
	}
		
	public void addStartSteps(List<PlanDetails> steps, long siteId, String targetListName, 
			List<NodeManager> nodeManagerTargets) {
		addSteps(steps, siteId, targetListName, nodeManagerTargets, "Start NodeManager");
	}
	
	public void addStopSteps(List<PlanDetails> steps, long siteId, String targetListName, 
			List<NodeManager> nodeManagerTargets) {
		addSteps(steps, siteId, targetListName, nodeManagerTargets, "Stop NodeManager");
	}
}
