/*
 * Names the procedure operations, from stop and start to switchover, failover and standby
 * conversions, each with a string equal to its constant name.
 */
package oracle.sysman.ai.siteguard.pojo.procedure;

public enum UseCase {
	STOP("STOP"), 
	START("START"), 
	SWITCHOVER("SWITCHOVER"), 
	FAILOVER("FAILOVER"), 
	CONVERT_PHYSICAL_TO_SNAPSHOT_STANDBY("CONVERT_PHYSICAL_TO_SNAPSHOT_STANDBY"),
	REVERT_SNAPSHOT_TO_PHYSICAL_STANDBY("REVERT_SNAPSHOT_TO_PHYSICAL_STANDBY");
		
    private final String value;
    
    UseCase(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Case-insensitive linear scan. "switchover" returns SWITCHOVER, while null or an unknown
     * string throws IllegalArgumentException.
     */
    public static UseCase fromValue(String v) {
    	for (UseCase usecase : UseCase.values()) {
    		if (usecase.value.equalsIgnoreCase(v)) {
    			return usecase;
    		}
    	}
    	
        throw new IllegalArgumentException(v);
    }
}
