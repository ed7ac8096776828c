package oracle.sysman.emInternalSDK.core.provbmp.common.api;

/**
 * Enum for the bonding modes of a bonding master interface; the value is the mode's number:
 * balance-rr 0, active-backup 1, balance-xor 2, broadcast 3, 802.3ad 4, balance-tlb 5,
 * balance-alb 6.
 */
public enum BondingMode {

    ZERO("0"),
    ONE("1"),
    TWO("2"),
    THREE("3"),
    FOUR("4"),
    FIVE("5"),
    SIX("6");

    private String value;

    private BondingMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Exact match on the mode's number; unknown input returns null and a null argument throws.
     */
    public static BondingMode getFromString(String bondingMode) {
        for (BondingMode m : values()) {
            if (bondingMode.equals(m.getValue())) {
                return m;
            }
        }
        return null;
    }
}
