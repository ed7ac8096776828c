/*
 * Lists the action codes that the TargetDeployer checks (canDoAnalyze, canDoDeploy,
 * canDoPreDeploy, canDoRevert, canDoRestore) return, grouped by the operation they concern.
 */
package oracle.sysman.emInternalSDK.core.patch.target.maintenance;

public enum TargetDeployActions
{
  //No actions performed on the target
  DISABLE_AS_PENDING,
  
  //Analyze actions
  DISABLE_ANALYSIS_IN_PROGRESS,
  /**
   * The group comments do not affect the type: the constants carry no fields, and moving one
   * changes only its ordinal().
   */
  SHOW_ANALYZE,
  CANNOT_DEPLOY,
  
  //Deploy actions
  SHOW_DEPLOY,
  DISABLE_DEPLOY_NOT_READY,
  DISABLE_DEPLOY_IN_PROGRESS,
  DISABLE_AS_DEPLOY_DONE,
  
  //Prerequisite Deployment Actions
  CANNOT_PRE_DEPLOY,
  NO_PRE_DEPLOY,
  SHOW_PRE_DEPLOY,
  DISABLE_PRE_DEPLOY_NOT_READY,
  DISABLE_PRE_DEPLOY_IN_PROGRESS,
  DISABLE_PRE_DEPLOY_AS_DEPLOY_DONE,
  SHOW_PRE_DEPLOY_AGAIN,
  DISABLE_PRE_DEPLOY_AS_PREDEPLOY_DONE,
  DISABLE_PRE_DEPLOY_AS_NOT_APPLICABLE,
  
  //Revert actions
  CANNOT_REVERT,
  NO_REVERT,
  SHOW_REVERT,
  DISABLE_REVERT_NOT_READY,
  DISABLE_REVERT_IN_PROGRESS,
  DISABLE_REVERT_AS_NOT_APPLICABLE,
  DISABLE_REVERT_ALREADY_DONE,
  
  //Restore Actions
  CANNOT_RESTORE,
  DISABLE_RESTORE_AS_NOT_APPLICABLE,
  SHOW_RESTORE,
  DISABLE_RESTORE_IN_PROGRESS,
  DISABLE_RESTORE_ALREADY_DONE,
  DISABLE_RESTORE_NOT_READY,
  NO_RESTORE
}
