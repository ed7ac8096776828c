/*
 * The target kinds a plan step can act on, each paired with its text form.
 */
package oracle.sysman.ai.siteguard.pojo.plan;

public enum SupportedTargetType {

	ORACLE_INSTANCE("OracleInstance"),
	DOMAIN("Domain"),
	WLS_DOMAIN("WLSDomain"),
	MANAGED_SERVER("ManagedServer"),
	ADMIN_SERVER("AdminServer"),
	NODE_MANAGER("NodeManager"),
	CAM_COMPONENT("CAMComponent"),
	DATABASE("Database"),
	STORAGE("Storage"),
	SCRIPT("Script"),
	HOST("Host");

	private final String value;

	SupportedTargetType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Matching is case-sensitive: "WLSDomain" gives WLS_DOMAIN, but "wlsdomain" throws
	 * IllegalArgumentException, and so does null.
	 */
	public static SupportedTargetType fromValue(String v) {
		for (SupportedTargetType c: SupportedTargetType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
