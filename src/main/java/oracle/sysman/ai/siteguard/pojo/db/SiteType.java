package oracle.sysman.ai.siteguard.pojo.db;

/**
 * The role of a Site Guard site: Primary, Standby or ValidateStandby.
 */
public enum SiteType {
    PRIMARY("Primary"),
    STANDBY("Standby"),
    VALIDATE_STANDBY("ValidateStandby");


    private final String value;

    SiteType(String v) {
        value = v;
    }

    public String value() { return value; }

    /**
     * Matching ignores case; no match, or null, throws IllegalArgumentException.
     */
    public static SiteType fromValue(String v) {
        for (SiteType c: values()) {
            if (c.value.equalsIgnoreCase(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
