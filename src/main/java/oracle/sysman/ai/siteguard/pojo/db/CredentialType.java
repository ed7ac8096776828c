package oracle.sysman.ai.siteguard.pojo.db;

/**
 * The credential types of Site Guard, as the repository's credential type table names them
 * (HostNormal, HostPrivileged, HostCustom, WLSAdmin, DatabaseSysdba, NodeManager).
 */
public enum CredentialType {
    HOSTNORMAL("HostNormal"),
    HOSTPRIVILEGED("HostPrivileged"),
    HOSTCUSTOM("HostCustom"),
    WLSADMIN("WLSAdmin"),
    DATABASE_SYSDBA("DatabaseSysdba"),
    NODEMANAGER("NodeManager");


    private final String value;

    CredentialType(String v) {
        value = v;
    }

    public String value() { return value; }

    /**
     * Matching ignores case; no match, or null, throws IllegalArgumentException.
     */
    public static CredentialType fromValue(String v) {
        for (CredentialType c: values()) {
            if (c.value.equalsIgnoreCase(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
