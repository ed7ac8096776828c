package oracle.sysman.core.blackoutapi.model;

import oracle.sysman.core.common.blackouts.enums.BlackoutType;

/**
 * JSON model for blackout type, mapped to {@link oracle.sysman.core.common.blackouts.enums.BlackoutType}
 *
 */
public enum ApiBlackoutType {
	/**
	 * Maps to BlackoutType.BLACKOUT
	 */
		PATCHING,
	
	/**
	 * Maps to BlackoutType.BROWNOUT
	 */
	NOTIFICATION,

	/**
	 * Maps to BlackoutType.MAINTENANCE_BROWNOUT
	 */
	NOTIFICATION_MAINTENANCE;

	/**
	 * Provide a display name for this blackout type
	 */
	public String getDisplayName() {
		// Anything other than PATCHING or NOTIFICATION falls to MAINTENANCE_BROWNOUT, so a newly
		// added constant would silently get that display name.
		switch(this) {
		case PATCHING:
			return BlackoutType.BLACKOUT.getLocalizedBlackoutTypeString();
		case NOTIFICATION:
			return BlackoutType.BROWNOUT.getLocalizedBlackoutTypeString();
		default:
			return BlackoutType.MAINTENANCE_BROWNOUT.getLocalizedBlackoutTypeString();
		}
	}
}
