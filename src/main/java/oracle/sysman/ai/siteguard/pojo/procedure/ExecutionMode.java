/*
 * Execution modes, each in a capitalized and a lower-case spelling.
 */
package oracle.sysman.ai.siteguard.pojo.procedure;

public enum ExecutionMode {

	PARALLEL("Parallel"),
	SERIAL("Serial"),
	DP_PARALLEL("parallel"),
	DP_SERIAL("serial");

	private final String value;

	ExecutionMode(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Because matching ignores case and runs in declaration order, this never returns DP_PARALLEL
	 * or DP_SERIAL.
	 */
	public static ExecutionMode fromValue(String v) {
		for (ExecutionMode c: ExecutionMode.values()) {
			if (c.value.equalsIgnoreCase(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

	/**
	 * PARALLEL and DP_PARALLEL give "parallel". Every other constant gives "serial".
	 */
	public String getDPValue()
	{
		if ( value.equalsIgnoreCase(PARALLEL.value()))
			return DP_PARALLEL.value();

		return DP_SERIAL.value();
	}
}
