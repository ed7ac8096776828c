/*
 * Builds one PlanDetails step per Oracle database for six operations: start, stop, switchover,
 * failover, open for validation and revert to standby. The operations differ only in the operation
 * string. Each step copies the builder's current error mode and enabled flag and runs in parallel
 * in the default group under the database timeout.
 */
package oracle.sysman.ai.siteguard.model.builder;

import java.util.List;

import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ExecutionMode;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.targets.OracleDatabase;

public class DatabaseStepBuilder {
	/**
	 * Stop on error and enabled apply until setStepProperties is called.
	 */
	private ErrorMode errorMode = ErrorMode.STOP;
	private boolean enabled = true;
	
	public void setStepProperties(ErrorMode errorMode, boolean enabled) {
		this.errorMode = errorMode;
		this.enabled = enabled;
	}

	/**
	 * Single loop shared by all six public methods. Steps follow the order of databaseTargets, and
	 * an empty list adds nothing.
	 */
	private void addSteps(List<PlanDetails> steps, long siteId, String targetListName, 
			List<OracleDatabase> databaseTargets, String operation) {
		if (CollectionUtil.isEmpty(databaseTargets)) return;
		for(OracleDatabase database : databaseTargets) {
			PlanDetails step = new PlanDetails();
			step.setTargetName(database.getName());
			step.setTargetHost(database.getTargetHostName());
			
			// Only RAC databases get a parent target name, taken from the cluster database target
			// name. For the others, the parent field is left as a new PlanDetails holds it.
			if (database.isRACDatabase())
				step.setParentTargetName(database.getClusterDatabaseTargetName());
			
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
			List<OracleDatabase> databaseTargets) {
		addSteps(steps, siteId, targetListName, databaseTargets, "Start Database");
	}
	
	public void addStopSteps(List<PlanDetails> steps, long siteId, String targetListName, 
			List<OracleDatabase> databaseTargets) {
		addSteps(steps, siteId, targetListName, databaseTargets, "Stop Database");
	}
	
	public void addSwitchoverSteps(List<PlanDetails> steps, long siteId, String targetListName, 
			List<OracleDatabase> databaseTargets) {
		addSteps(steps, siteId, targetListName, databaseTargets, "Switchover Database");
	}
	
	public void addFailoverSteps(List<PlanDetails> steps, long siteId, String targetListName, 
			List<OracleDatabase> databaseTargets) {
		addSteps(steps, siteId, targetListName, databaseTargets, "Failover Database");
	}
	
	/**
	 * Despite the method name, the operation string is "OpenForValidation Database".
	 * OpenForValidationDirector uses this method for its Dataguard databases.
	 */
	public void addCreateCloneSteps(List<PlanDetails> steps, long siteId, String targetListName, 
			List<OracleDatabase> databaseTargets) {
		addSteps(steps, siteId, targetListName, databaseTargets, "OpenForValidation Database");
	}
	
	/**
	 * Emits "RevertToStandby Database" steps with the same settings as every other operation here.
	 */
	public void addRestoreStandbySteps(List<PlanDetails> steps, long siteId, String targetListName, 
			List<OracleDatabase> databaseTargets) {
		addSteps(steps, siteId, targetListName, databaseTargets, "RevertToStandby Database");
	}
}
