package oracle.sysman.emai.model.soa.common.faultmgmt;

/**
 * Fault recovery type. Can be 1 of 9 types.
 */
public enum FaultRecoveryType {
    ALL , ADMIN_RECOVERY, BPEL_ACTIVITY_RECOVERY, BPEL_INVOKE_RECOVERY, BPEL_CALLBACK_RECOVERY,  EDN_RECOVERY, MEDIATOR_RECOVERY, HUMAN_WORKFLOW_RECOVERY , REJ_MSGS_RECOVERY , 
}
