/*
 * Two error-handling choices, STOP and Continue. fromValue parses their text ignoring case and
 * throws IllegalArgumentException for unknown text.
 */
package oracle.sysman.ai.siteguard.pojo.procedure;

public enum ErrorMode {

	STOP("Stop"),
	Continue("Continue");

	private final String value;

	ErrorMode(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	public static ErrorMode fromValue(String v) {
		for (ErrorMode c: ErrorMode.values()) {
			if (c.value.equalsIgnoreCase(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
