/*
 * Describes a fleet operation by name, id, display name and the list of target types it applies
 * to. The constructor sets everything except the display name, which stays null until
 * setOperationDisplayName is called.
 */
package oracle.sysman.emInternalSDK.fleetops.mw.types;

import java.util.List;

public class FleetOperationType {
    private String operationName;
    private String operationId;
    private List<String> targetType;
    private String operationDisplayName;

    /**
     * The list is kept by reference, so additions made through addTargetType are also visible to
     * whoever passed it in.
     */
    public FleetOperationType(String name, String id, List<String> ttype) {
        operationName = name;
        operationId = id;
        targetType = ttype;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setTargetType(List<String> targetType) {
        this.targetType = targetType;
    }

    public List<String> getTargetType() {
        return targetType;
    }

    /**
     * Appends to the list from the constructor or setter. A null list throws NullPointerException,
     * and an unmodifiable one throws UnsupportedOperationException. Duplicates are not filtered.
     */
    public void addTargetType(String targetType) {
        this.targetType.add(targetType);
    }

    public void setOperationDisplayName(String operationDisplayName) {
        this.operationDisplayName = operationDisplayName;
    }

    public String getOperationDisplayName() {
        return operationDisplayName;
    }
}
