package oracle.sysman.emai.model.soa.common.faultmgmt;

/**
 * This enum represents the recovery state for the fault filter.
 */
public enum RecoveryState {

	RECOVERABLE,NOT_RECOVERABLE,ALL,RECOVERY_REQUIRED, RECOVERED, SYSTEM_AUTO_RETRIES, RECOVERING, HANDLED;

}
