/*
 * Carries the options for deleting a target: an access point, and whether monitored targets are
 * deleted too.
 */
package oracle.sysman.core.tmapi.model;

public class DeleteTargetRequest {
    private NameTypePair accessPoint;
    /**
     * Boxed, so it can be null as well as true or false.
     */
    private Boolean deleteMonitoredTargets;

    public DeleteTargetRequest() {
    }

    public void setAccessPoint(NameTypePair accessPoint) {
        this.accessPoint = accessPoint;
    }

    public NameTypePair getAccessPoint() {
        return this.accessPoint;
    }

    public void setDeleteMonitoredTargets(Boolean deleteMonitoredTargets) {
        this.deleteMonitoredTargets = deleteMonitoredTargets;
    }

    public Boolean getDeleteMonitoredTargets() {
        return this.deleteMonitoredTargets;
    }
}
