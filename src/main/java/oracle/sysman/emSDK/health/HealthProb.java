/*
 * Describes one health problem of a target: its name, type, display name, status and message, all
 * fixed by the constructor since the class has no setters.
 */
package oracle.sysman.emSDK.health;

public class HealthProb {
    private String tgtName;
    private String tgtType;
    private String displayName;
    private HealthStatus status;
    private String message;

    /**
     * No argument is checked, so null values pass straight through to the getters.
     */
    public HealthProb(String tgtName, String tgtType, String displayName, HealthStatus status, String message) {
        this.tgtName     = tgtName;
        this.tgtType     = tgtType;
        this.displayName = displayName;
        this.status      = status;
        this.message     = message;
    }

    public String getTgtName() {
        return tgtName;
    }

    public String getTgtType() {
        return tgtType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public HealthStatus getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
