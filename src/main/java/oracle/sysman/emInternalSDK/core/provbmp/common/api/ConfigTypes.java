package oracle.sysman.emInternalSDK.core.provbmp.common.api;

/**
 * Enum for the IP configuration types of a network interface: a static address, DHCP, or the
 * addresses of a network profile. The value is the address type that the provisioning
 * properties carry (NETWORK_AddrType).
 */
public enum ConfigTypes {

    STATIC("STATIC"),
    DHCP("DHCP"),
    NETWORK_PROFILE("NETWORK_PROFILE");

    private String value;

    private ConfigTypes(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the value; unknown input returns null and a null argument
     * throws.
     */
    public static ConfigTypes getFromString(String configType) {
        for (ConfigTypes t : values()) {
            if (configType.equals(t.getValue())) {
                return t;
            }
        }
        return null;
    }
}
