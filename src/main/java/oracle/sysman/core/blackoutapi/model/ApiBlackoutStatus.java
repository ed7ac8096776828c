/*
 * Maps each API-facing blackout status to one BlackoutStatus value and converts in both
 * directions. Going forward, getStatusCode and getDisplayName delegate to the wrapped
 * BlackoutStatus. Going backward, getStatus turns a numeric code into a BlackoutStatus and then
 * uses a reverse map, which is filled once when the enum class is initialized.
 */
package oracle.sysman.core.blackoutapi.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.core.common.blackouts.enums.BlackoutStatus;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;

/**
 * JSON model for blackout status, each value mapped to a status of oracle.sysman.core.common.blackouts.enums.BlackoutStatus.
 *
 */
public enum ApiBlackoutStatus {

  SCHEDULED(BlackoutStatus.BLK_STATE_SCHEDULED),

  START_PROCESSING(BlackoutStatus.BLK_STATE_START_PROCESSING),

  START_PARTIAL(BlackoutStatus.BLK_STATE_START_PARTIAL),

  START_FAILED(BlackoutStatus.BLK_STATE_START_FAILED),

  STARTED(BlackoutStatus.BLK_STATE_STARTED),

  STOP_PENDING(BlackoutStatus.BLK_STATE_STOP_PENDING),

  STOP_FAILED(BlackoutStatus.BLK_STATE_STOP_FAILED),

  STOP_PARTIAL(BlackoutStatus.BLK_STATE_STOP_PARTIAL),

  EDIT_FAILED(BlackoutStatus.BLK_STATE_EDIT_FAILED),

  EDIT_PARTIAL(BlackoutStatus.BLK_STATE_EDIT_PARTIAL),

  /**
   * This is the one constant whose API name departs from the wrapped name: EDIT_PENDING wraps
   * BLK_STATE_MODIFY_PENDING, so JSON shows EDIT_PENDING for that state.
   */
  EDIT_PENDING(BlackoutStatus.BLK_STATE_MODIFY_PENDING),

  STOPPED(BlackoutStatus.BLK_STATE_STOPPED),

  ENDED(BlackoutStatus.BLK_STATE_ENDED),

  END_PARTIAL(BlackoutStatus.BLK_STATE_END_PARTIAL);

  private BlackoutStatus status;
  /**
   * The map is filled in the static block below instead of in the constructor. Enum constants are
   * created before other static fields are initialized, so statusMap would still be null inside
   * the constructor.
   */
  private static Map<BlackoutStatus, ApiBlackoutStatus> statusMap = new HashMap<BlackoutStatus, ApiBlackoutStatus>();
  static {
    // If two constants ever wrapped the same BlackoutStatus, the later one in declaration order
    // would overwrite the earlier one in this map.
    for (ApiBlackoutStatus status: EnumSet.allOf(ApiBlackoutStatus.class)){
      statusMap.put(status.status, status);
    }
  }
  
  private ApiBlackoutStatus(BlackoutStatus status){
    this.status = status;
  }
  
  
  /**
   * Provide the integer representation of this status
   */
	public int getStatusCode() {
		return status.getBlackoutStatusCode();
	}
	
	/**
	 * Look up the status for the given integer representation
	 */
	public static ApiBlackoutStatus getStatus(int statusCode) throws EMBlackoutException {
		// The code is first turned into a BlackoutStatus. If no constant here wraps that status,
		// HashMap.get returns null, so callers can receive null instead of an exception.
		return statusMap.get(BlackoutStatus.getBlackoutStatus(statusCode));
	}
	
	/**
   * Provide a display name for this status
   */
  public String getDisplayName() {
    // The localized text comes entirely from the wrapped BlackoutStatus, and this enum adds no
    // wording of its own.
    return status.getLocalizedBlackoutStatusString();
  }
}
