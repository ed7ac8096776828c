/*
 * Groups three TargetOperationDetails values for one target: the target's own operation, the
 * operation it was initiated on, and the operation it is waiting on. Each slot has its own setter
 * and getter, none depends on another, and a slot never set stays null.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

public class TargetOperationCollection {

    private TargetOperationDetails targetOperationDetails;
    /**
     * All three fields share one type, so only the accessor a caller picks says which relation a
     * value describes.
     */
    private TargetOperationDetails targetInitiatedOnOperationDetails;
    private TargetOperationDetails targetWaitingOnOperationDetails;

    public void setTargetOperationDetails(
        TargetOperationDetails targetOperationDetails) {
        this.targetOperationDetails = targetOperationDetails;
    }

    public TargetOperationDetails getTargetOperationDetails() {
        return targetOperationDetails;
    }

    public void setTargetInitiatedOnOperationDetails(
        TargetOperationDetails targetInitiatedOnOperationDetails) {
        this.targetInitiatedOnOperationDetails =
            targetInitiatedOnOperationDetails;
    }

    public TargetOperationDetails getTargetInitiatedOnOperationDetails() {
        return targetInitiatedOnOperationDetails;
    }

    public void setTargetWaitingOnOperationDetails(
        TargetOperationDetails targetWaitingOnOperationDetails) {
        this.targetWaitingOnOperationDetails = targetWaitingOnOperationDetails;
    }

    public TargetOperationDetails getTargetWaitingOnOperationDetails() {
        return targetWaitingOnOperationDetails;
    }
}
