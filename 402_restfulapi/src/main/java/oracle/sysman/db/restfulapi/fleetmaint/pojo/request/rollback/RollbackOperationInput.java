/*
 * Extends UpdateOperationInput with a single target name and a downgrade flag, adding two plain
 * fields and their getters and setters to the inherited update settings.
 */
package oracle.sysman.db.restfulapi.fleetmaint.pojo.request.rollback;

import oracle.sysman.db.restfulapi.fleetmaint.pojo.request.update.UpdateOperationInput;

public class RollbackOperationInput extends UpdateOperationInput {
    private String targetName;
    /**
     * The flag is null until set. This lets "not specified" be told apart from an explicit false.
     */
    private Boolean isDowngradeOperation = null;
    
    public RollbackOperationInput(){
        
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setIsDowngradeOperation(Boolean isDowngradeOperation) {
        this.isDowngradeOperation = isDowngradeOperation;
    }

    public Boolean getIsDowngradeOperation() {
        return isDowngradeOperation;
    }
}
