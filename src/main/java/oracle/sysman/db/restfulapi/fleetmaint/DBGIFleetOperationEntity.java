/*
 * Mutable bean with the implicit no-argument constructor and a getter and setter for each of its
 * seven text fields, so a caller or a bean-based mapper can fill it one field at a time; every
 * field starts null and stays null until it is set.
 */
package oracle.sysman.db.restfulapi.fleetmaint;

/**
 * One target of a fleet operation as the operation status answers it: the target, the operation
 * and its status, the procedure that runs it and when it started.
 */
public class DBGIFleetOperationEntity {

    private String targetName;
    private String targetType;
    /**
     * Free text: any value, null included, is accepted, with no check against a fixed set of
     * statuses.
     */
    private String status;
    private String operation;
    private String procedureName;
    private String procedureExecutionGuid;
    /**
     * Kept as text rather than a date type, so its format is neither parsed nor checked; whatever
     * string is set comes back unchanged.
     */
    private String startDate;

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }

    public String getProcedureExecutionGuid() {
        return procedureExecutionGuid;
    }

    public void setProcedureExecutionGuid(String procedureExecutionGuid) {
        this.procedureExecutionGuid = procedureExecutionGuid;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
