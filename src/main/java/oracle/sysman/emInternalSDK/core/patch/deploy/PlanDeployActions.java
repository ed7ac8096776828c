package oracle.sysman.emInternalSDK.core.patch.deploy;

/**
 * <B>Enumeration of the possible UI actions for this plan for deploy by the user.
 *
 */
public enum PlanDeployActions
{
    /** The planContext is being edited and not ready for deploy yet **/
    DISABLE_AS_PENDING,

    /** The planDeploy operation cannot be performed now **/
    CANNOT_DEPLOY,

    /** The status of the latest execution is shown to the user and the DEPLOY button is enabled. **/
    SHOW_DEPLOY,

    /** The DEPLOY button is disabled as the PLAN has not been pre-deployed **/
    DISABLE_DEPLOY_NOT_READY,

    /** The DEPLOY button is disabled as the PLAN deployment is in progress and can't be re-deployed **/
    DISABLE_DEPLOY_IN_PROGRESS,

    /**
     * The DEPLOY button is disabled as the PLAN is already deployed. When the plan state is in RESTORE_FAILED the
     * patched target is is inconsistent state. DEPLOY should be performed at the earliest
     **/
    DISABLE_AS_DEPLOY_DONE,

    /** The planPreDeploy operation cannot be performed now **/
    CANNOT_PRE_DEPLOY,

    /** The PREDEPLOY button is disabled as no targets in the plan support the Preploy feature **/
    NO_PRE_DEPLOY,

    /**
     * The status of the latest planPreDeploy execution is shown and the PREDEPLOY button is enabled for the next pre
     * deploy run
     **/
    SHOW_PRE_DEPLOY,

    /** The PREDEPLOY button is disabled as the PLAN context is being edited currently **/
    DISABLE_PRE_DEPLOY_NOT_READY,

    /** The PREDEPLOY button is disabled as PLAN pre-deployment in progress and can't be executed again **/
    DISABLE_PRE_DEPLOY_IN_PROGRESS,

    /** The PREDEPLOY button is disabled as the PLAN is already deployed. **/
    DISABLE_PRE_DEPLOY_AS_DEPLOY_DONE,

    /** The plan is pre-deployed and the status of the pre-deployment is shown to the user **/
    SHOW_PRE_DEPLOY_AGAIN,

    /**
     * The PREDEPLOY button is disabled as the PLAN is already pre-deployed successfully and in pre-deployed state
     **/
    DISABLE_PRE_DEPLOY_AS_PREDEPLOY_DONE,

    /** The PREDEPLOY button is disabled as no targets in the plan support the Preploy feature **/
    DISABLE_PRE_DEPLOY_AS_NOT_APPLICABLE,

    /** The planSwitchBack operation cannot be performed now **/
    CANNOT_SWITCH_BACK,

    /** SwitchBack button is disabled as plan deployment is yet to begin. **/
    NO_SWITCH_BACK,

    /** The Switch back button is shown to the user. **/
    SHOW_SWITCH_BACK,

    /** The SWITCH BACK button is disabled as the PLAN context is being edited currently **/
    DISABLE_SWITCH_BACK_NOT_READY,

    /** The SwitchBack button is disabled as the plan switch back is in progress . **/
    DISABLE_SWITCH_BACK_IN_PROGRESS,

    /**
     * The SwitchBack button is disabled as no targets in the Plan support the SwitchBack feature.
     */
    DISABLE_SWITCH_BACK_AS_NOT_APPLICABLE,

    /** The SwitchBack button is disabled as the PLAN is already reverted. */
    DISABLE_SWITCH_BACK_ALREADY_DONE, 
    
    /** The planRestore operation cannot be performed now. **/
    CANNOT_RESTORE,

    /**
     * The RESTORE button is disabled as the OPatch patches can not be applied to none of the targets of the Plan.
     **/
    DISABLE_RESTORE_AS_NOT_APPLICABLE,

    /**
     * The status of the latest restore execution is shown to the user and the RESTORE button is enabled for restoring
     * it again.
     **/
    SHOW_RESTORE,

    /** The RESTORE button is disabled as the PLAN restore is in progress, can't do multiple restores. **/
    DISABLE_RESTORE_IN_PROGRESS,

    /** The PLAN is already restored and the RESTORE button is disabled. **/
    DISABLE_RESTORE_ALREADY_DONE,

    /** The RESTORE button is disabled as the PLAN context is being edited currently. **/
    DISABLE_RESTORE_NOT_READY,

    /** The operation can NOT be performed now as the PLAN has not been deployed. **/
    NO_RESTORE

}
