/*
 * Lists job instance states, each carrying a fixed integer code from 1 (SCHEDULED) to 5 (FAILED).
 */
package oracle.sysman.emInternalSDK.core.patch.deploy;

public enum InstanceStatus {
	SCHEDULED(1),
	RUNNING(2),
	SUCCEEDED(3),
	COMPLETED_WITH_ERRORS(4),
	FAILED(5);
	
	private int value;
	
	InstanceStatus(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
}
