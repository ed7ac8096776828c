/*
 * Converts a sensitivity status between its enum name, as given in requests, and the stored
 * integer codes 1, 2 and 3.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd.bean;

public enum SensitiveStatus {
    SENSITIVE,
    NOT_SENSITIVE,
    UNDEFINED;

    public int getInternalStatus() {
        switch (this) {
        case SENSITIVE:
            return 1;
        case NOT_SENSITIVE:
            return 2;
        default:
            return 3;
        }
    }

    /**
     * Matches names ignoring case, so "not_sensitive" gives NOT_SENSITIVE. Blank or unknown text
     * gives null, and only the blank check trims, so " sensitive " counts as unknown.
     */
    public static SensitiveStatus fromString(String sensitiveStatus) {
        if (sensitiveStatus == null || sensitiveStatus.trim().isEmpty()) {
            return null;
        }
        for (SensitiveStatus status : values()) {
            if (status.name().equalsIgnoreCase(sensitiveStatus)) {
                return status;
            }
        }
        return null;
    }

    /**
     * Any code other than 1 and 2, such as 0 or 7, gives UNDEFINED, whose own code is 3.
     */
    public static SensitiveStatus fromInternalStatus(int internalStatus) {
        switch (internalStatus) {
        case 1:
            return SENSITIVE;
        case 2:
            return NOT_SENSITIVE;
        default:
            return UNDEFINED;
        }
    }
}
