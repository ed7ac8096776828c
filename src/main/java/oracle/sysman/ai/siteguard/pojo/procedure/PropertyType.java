package oracle.sysman.ai.siteguard.pojo.procedure;

/**
 * Default property values that the step builders give a new step of an operation plan: its
 * execution group, and its timeout in seconds (the plan accepts 1 to 86400); and the names of a
 * step target's execution group properties.
 */
public enum PropertyType {

	EXECUTION_GROUP("ExecutionGroup"),
	EXECUTION_GROUP_NAME("ExecutionGroupName"),
	EXECUTION_GROUP_DEFAULT("1"),
	TIMEOUT_ADMIN_SERVER("1800"),
	TIMEOUT_MANAGED_SERVER("1800"),
	TIMEOUT_DATABASE("3600"),
	TIMEOUT_NODE_MANAGER("600"),
	TIMEOUT_OPMN("1800"),
	TIMEOUT_SCRIPT("3600");

	private final String value;

	PropertyType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

}
