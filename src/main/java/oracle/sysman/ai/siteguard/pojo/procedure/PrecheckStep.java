/*
 * Kinds of precheck, each paired with a check code that differs from the constant name.
 */
package oracle.sysman.ai.siteguard.pojo.procedure;

public enum PrecheckStep {

	ComputeStep("COMPUTE_STEP_CHECK"),
	Agent("AGENT_CHECK"),
	Topology("TOPOLOGY_CHECK"),
	SoftwareLibrary("SWLIB_CHECK"),
	Scripts("SCRIPTS_CHECK"),
	Databases("DATABASE_CHECK"),
	Storage("STORAGE_CHECK"),
	CustomScripts("CUSTOM_CHECK");

	private final String value;

	PrecheckStep(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Parses the code, not the constant name: "AGENT_CHECK" or "agent_check" gives Agent, while
	 * "Agent" throws IllegalArgumentException.
	 */
	public static PrecheckStep fromValue(String v) {
		for (PrecheckStep c: PrecheckStep.values()) {
			if (c.value.equalsIgnoreCase(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
