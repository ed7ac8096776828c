/*
 * Precheck outcomes whose text equals the constant name. fromValue ignores case, so "warning"
 * gives WARNING, and unknown text throws IllegalArgumentException.
 */
package oracle.sysman.ai.siteguard.pojo.procedure;

public enum PrecheckStatus {

	SUCCESS("SUCCESS"),
	WARNING("WARNING"),
	FAILED("FAILED"),
	SKIPPED("SKIPPED");

	private final String value;

	PrecheckStatus(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static PrecheckStatus fromValue(String v) {
		for (PrecheckStatus c: PrecheckStatus.values()) {
			if (c.value.equalsIgnoreCase(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
