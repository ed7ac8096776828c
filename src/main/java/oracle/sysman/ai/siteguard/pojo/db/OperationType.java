/*
 * Enumerates the operations a script can belong to, each paired with a text form; fromValue maps
 * such text back to its constant.
 */
package oracle.sysman.ai.siteguard.pojo.db;

/**
 * Operation Type enum
 */
public enum OperationType {
    START("Start"),
    STOP("Stop"),
    SWITCHOVER("Switchover"),
    FAILOVER("Failover"),
    OPEN_FOR_VALIDATION("OpenForValidation"),
    REVERT_TO_STANDBY("RevertToStandby"),
    ZFS_SWITCHOVER_PRECHECKS("Switchover_PreChecks"),
    ZFS_FAILOVER_PRECHECKS("Failover_PreChecks"),
    STATUS("Status"),
    RUN("Run"),
    MOUNT("Mount"),
    U_MOUNT("UMount");
    
    private final String value;

    OperationType(String v) {
        value = v;
    }

    public String value() { return value; }

    /**
     * Matching ignores case, so "switchover" returns SWITCHOVER, while text with no match, such as
     * "Restart", throws IllegalArgumentException carrying that text.
     */
    public static OperationType fromValue(String v) {
        for (OperationType c: values()) {
            if (c.value.equalsIgnoreCase(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
