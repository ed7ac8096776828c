package oracle.sysman.ai.siteguard.pojo.procedure;

/**
 * The direction in which a step of an operation plan is moved.
 */
public enum MoveType {

	UP("Up"),
	DOWN("Down");

	private final String value;

	MoveType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

}
