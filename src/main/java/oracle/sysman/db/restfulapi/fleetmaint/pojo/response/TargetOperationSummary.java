/*
 * Carries one row of a target operation report as plain strings: the target it ran on (name and
 * type), the operation's name and status, and the deployment procedure and execution that carry it
 * out. It is filled through setters and read through getters with no checks or conversion, so any
 * field left unset reads as null.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.response;

/**
 * One target's fleet operation: the target, the operation and its status, and the deployment
 * procedure execution that runs it.
 */
public class TargetOperationSummary {

    private String targetName;
    private String targetType;
    private String status;
    private String operationName;
    private String deploymentProcedureName;
    /**
     * Held as text only; nothing here checks that this execution belongs to
     * deploymentProcedureName.
     */
    private String deploymentProcedureExecutionId;
    /**
     * Kept as a string, not a date, so it is returned exactly as set and nothing here parses or
     * orders it.
     */
    private String timeCreated;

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

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getDeploymentProcedureName() {
        return deploymentProcedureName;
    }

    public void setDeploymentProcedureName(String deploymentProcedureName) {
        this.deploymentProcedureName = deploymentProcedureName;
    }

    public String getDeploymentProcedureExecutionId() {
        return deploymentProcedureExecutionId;
    }

    public void setDeploymentProcedureExecutionId(String deploymentProcedureExecutionId) {
        this.deploymentProcedureExecutionId = deploymentProcedureExecutionId;
    }

    public String getTimeCreated() {
        return timeCreated;
    }

    public void setTimeCreated(String timeCreated) {
        this.timeCreated = timeCreated;
    }
}
