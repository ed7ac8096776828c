/*
 * Defines health states, each paired with a fixed integer code; getInternalValue turns a state
 * into its code and getHealthStatus turns a code back into a state.
 */
package oracle.sysman.emSDK.health;

public enum HealthStatus {
    UP(1),
    DOWN(2),
    WARNING(3),
    UNKNOWN(4),
    DISABLED(5);

    /**
     * Set only by the constructor, so each constant's code never changes.
     */
    private int internalValue;

    private HealthStatus(int internalValue) {
        this.internalValue = internalValue;
    }

    public int getInternalValue() {
        return this.internalValue;
    }

    /**
     * Values 1 to 3 and 5 map back; 4 and any other value yield UNKNOWN.
     */
    public static HealthStatus getHealthStatus(int internalValue) {
        switch(internalValue) {
            case 1: return UP;
            case 2: return DOWN;
            case 3: return WARNING;
            case 5: return DISABLED;
        }
        return UNKNOWN;
    }
}
