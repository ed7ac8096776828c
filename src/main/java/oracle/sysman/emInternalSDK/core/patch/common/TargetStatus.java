/*
 * Names the availability states of a target and converts between them and their title-case display
 * text, such as Up or Unreachable.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

public enum TargetStatus {
	UP, DOWN, UNREACHABLE, UNKNOWN;

	private static Logger LOGGER = Logger.getLogger(TargetStatus.class);

	/**
	 * Keyed by the lower-cased display text (up, down, unreachable, unknown), so
	 * fromString("DOWN") finds DOWN, while unrecognised text such as "stopped" is logged and falls
	 * back to UNKNOWN.
	 */
	private static Map<String, TargetStatus> stringToEnum = new HashMap<String, TargetStatus>();
	static { // Initialize map from strings to enum
		for (TargetStatus targetStatus : values()) {
			stringToEnum.put(targetStatus.toString().toLowerCase(), targetStatus);
		}
	}

	// Returns the status for a string (case-insensitive), UNKNOWN if it is not recognized, or null for null input
	public static TargetStatus fromString(String targetStatus) {
		if (targetStatus != null) {
			String lowerStr = targetStatus.toLowerCase();
			if (stringToEnum.containsKey(lowerStr)) {
				return stringToEnum.get(lowerStr);
			}
			LOGGER.info(String.format("The input targetStatus is %s, which is not one of the valid targetStatus",targetStatus));
			return TargetStatus.UNKNOWN;
		} else {
			LOGGER.info("The input targetStatus is null");
			return null;
		}
	}

	@Override
	public String toString() {

		String status = "";

		switch (this) {
			case UP:
				status = "Up";
				break;
			case DOWN:
				status = "Down";
				break;
			case UNREACHABLE:
				status = "Unreachable";
				break;
			case UNKNOWN:
				status = "Unknown";
				break;
			// Never reached with the four current constants; a constant added without its own case
			// would print as Unknown.
			default:
				status = "Unknown";
		}
		return status;
	}

}
