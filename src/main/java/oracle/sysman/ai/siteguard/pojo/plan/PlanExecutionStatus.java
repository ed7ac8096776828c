/*
 * Statuses of a plan run, each paired with a text form. value() returns the text and fromValue
 * parses it.
 */
package oracle.sysman.ai.siteguard.pojo.plan;

public enum PlanExecutionStatus {

	INSTANCE_ALREADY_RUNNING("InstanceAlreadyRunning"),
	SWITCHOVER_IN_PROGRESS("SwitchoverInProgress"),
	FAILOVER_IN_PROGRESS("FailoverInProgress"),
	START_IN_PROGRESS("StartInProgress"),
	STOP_IN_PROGRESS("StopInProgress"),
	OPEN_FOR_VALIDATION_IN_PROGRESS("OpenForValidationInProgress"),
	REVERT_TO_STANDBY_IN_PROGRESS("RevertToStandbyInProgress"),
	ILLEGAL_STATE_TRANSITION("IllegalStateTransition"),
	ROLES_ALREADY_REVERSED("RolesAlreadyReversed");

	private final String value;

	PlanExecutionStatus(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Ignores case, so "switchoverinprogress" gives SWITCHOVER_IN_PROGRESS. Null or unknown text
	 * throws IllegalArgumentException carrying the input.
	 */
	public static PlanExecutionStatus fromValue(String v) {
		for (PlanExecutionStatus c: PlanExecutionStatus.values()) {
			if (c.value.equalsIgnoreCase(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
