package oracle.sysman.ai.siteguard.pojo.procedure;

/**
 * Whether a step of an operation plan runs; its text is the step's ENABLED property value.
 */
public enum RunMode {

	ENABLED("true"),
	DISABLED("false");

	private final String value;

	RunMode(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	@Override
	public String toString() {
		return value;
	}

}
