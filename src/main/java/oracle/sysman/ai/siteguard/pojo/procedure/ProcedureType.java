/*
 * Site procedure kinds with their text names.
 */
package oracle.sysman.ai.siteguard.pojo.procedure;

public enum ProcedureType {

	START_SITE("StartSite"),
	STOP_SITE("StopSite"),
	ROLE_REVERSE_DATABASE("RoleReverseDatabase"),
	SWITCHOVER_SITE("SwitchoverSite"),
	FAILOVER_SITE("FailoverSite"),
	PRECHECK_SITE("PreCheckSite"),
	OPEN_FOR_VALIDATION("OpenForValidation"),
	REVERT_TO_STANDBY("RevertToStandby");

	private final String value;

	ProcedureType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Exact, case-sensitive match: "PreCheckSite" gives PRECHECK_SITE, but "PrecheckSite" or null
	 * throws IllegalArgumentException.
	 */
	public static ProcedureType fromValue(String v) {
		for (ProcedureType c: ProcedureType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
