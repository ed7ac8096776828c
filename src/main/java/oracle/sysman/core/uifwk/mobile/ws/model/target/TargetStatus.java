/*
 * A mutable bean for a target's status: three integer status codes plus display strings for the
 * icon, label, target name, type name and host. The three-argument constructor sets only the
 * codes. The eight-argument one chains to it and then fills in the strings. Accessors just read or
 * assign fields.
 */
package oracle.sysman.core.uifwk.mobile.ws.model.target;

public class TargetStatus {

    /**
     * Primitive ints default to 0 when the no-argument constructor is used, so "not set" cannot be
     * told apart from a real code of 0.
     */
    private int status;
    private int subStatus;
    private int brownoutStatus;
    private String statusIcon;
    private String statusLabel;
    private String displayName;
    private String typeDisplayName;
    private String hostName;

    public TargetStatus() {
        super();
    }

    /**
     * Leaves all five String fields null; callers that need labels must use the full constructor
     * or the setters.
     */
    public TargetStatus(int status, int subStatus, int brownoutStatus) {
        super();
        this.status = status;
        this.subStatus = subStatus;
        this.brownoutStatus = brownoutStatus;
    }

    public TargetStatus(int status, int subStatus, int brownoutStatus,
                        String statusIcon, String statusLabel, String displayName,
                        String typeDisplayName, String hostName) {
        // Delegating to the three-argument constructor keeps the code assignment in one place,
        // before the display strings are set.
        this(status, subStatus, brownoutStatus);
        this.statusIcon = statusIcon;
        this.statusLabel = statusLabel;
        this.displayName = displayName;
        this.typeDisplayName = typeDisplayName;
        this.hostName = hostName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public void setBrownoutStatus(int brownoutStatus) {
        this.brownoutStatus = brownoutStatus;
    }

    public void setStatusIcon(String statusIcon) {
        this.statusIcon = statusIcon;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setTypeDisplayName(String typeDisplayName) {
        this.typeDisplayName = typeDisplayName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getStatus() {
        return status;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public int getBrownoutStatus() {
        return brownoutStatus;
    }

    public String getStatusIcon() {
        return statusIcon;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getTypeDisplayName() {
        return typeDisplayName;
    }

    public String getHostName() {
        return hostName;
    }

}
