/*
 * Lists the maintenance steps run on a target; getOperationsGroup picks the deploy pair or the
 * rollback pair, each ordered with its analysis step first.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

public enum TargetMaintenanceOperation
{
    Setup, Analyze, PreDeploy, Deploy, Revert, Restore, Rollback, AnalyzeRollback, RollbackOnly;
    
    private final static TargetMaintenanceOperation[] GROUP_DEPLOY   = { Analyze, Deploy };
    private final static TargetMaintenanceOperation[] GROUP_ROLLBACK = { AnalyzeRollback, Rollback };
    
    public static TargetMaintenanceOperation[] getOperationsGroup(boolean isRollback)
    { return isRollback ? GROUP_ROLLBACK : GROUP_DEPLOY; }
}
