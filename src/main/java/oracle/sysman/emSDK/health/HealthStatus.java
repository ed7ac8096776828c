package oracle.sysman.emSDK.health;

public enum HealthStatus {
    UP(1),
    DOWN(2),
    WARNING(3),
    UNKNOWN(4),
    DISABLED(5);

    private int internalValue;

    private HealthStatus(int internalValue) {
        this.internalValue = internalValue;
    }

    public int getInternalValue() {
        return this.internalValue;
    }

    /**
     * Only 1 to 3 map back; 4, 5 and any other value all yield UNKNOWN, so DISABLED never
     * round-trips.
     */
    public static HealthStatus getHealthStatus(int internalValue) {
        switch(internalValue) {
            case 1: return UP;
            case 2: return DOWN;
            case 3: return WARNING;
        }
        return UNKNOWN;
    }
}
