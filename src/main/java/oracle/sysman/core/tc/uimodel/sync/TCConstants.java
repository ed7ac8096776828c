package oracle.sysman.core.tc.uimodel.sync;

/**
 * Shared codes for sync status, actions and messages.
 */
public interface TCConstants {
    //target status
    int TGT_STATUS_SUCCESS = 0;
    int TGT_STATUS_FAILURE = 1;
    int TGT_STATUS_RUNNING = 3;
    int TGT_NOT_PENDING_SYNC = 0; //not pending to sync
    int TGT_PENDING_GLOBAL_SYNC = 1; //pending for global sync
    /**
     * This shares the value 4 with TGT_STATUS_ABORTED, so the meaning depends on which field is
     * being read.
     */
    int TGT_PENDING_IMMEDIATE_SYNC = 4; //pending for immediate sync
    int TGT_STATUS_ACCEPTED = 2; //Value associated with accepted target
    int TGT_STATUS_ABORTED = 4; //Value associated with Synchronization in aborted state
    int TGT_STATUS_UNSYNCED = 5; //Value associated with unsynced target
    int TGT_STATUS_EXCLUDED = 9; //Value associated with excluded target
    int TGT_STATUS_NOT_APPLICABLE = 7; //Value associated with not applicable target
    int TGT_STATUS_REMOVE_FAILED = 8;
    //a separator string used to separate differnt messages returned from the task in a string
    String TC_MESSAGE_SEPARATOR = "##&TC_SEPER&##";
    //action on a template collection
    int TC_CREATE_ACTION = 1;
    int TC_EDIT_ACTION = 2;
    int TC_VIEW_ACTION = 3;
    //Flag for indicating that both library and aggregate settings action on second tabs of create and edit tc
    int TC_LIBRARY = 1;
    int TC_AGG_SETTINGS = 2;
    //some commnly used success messages after tc operation done
    int REVERT_TEMPLATE_SUCC = 1; //After tc revert operation
    int CREATE_TEMPLATE_SUCC = 2; //After tc create operation
    int EDIT_TEMPLATE_SUCC = 3; //After tc edit operation
    String TC_ID = "TC_ID";
    String MESSAGE = "MESSAGE"; 
    
    int REASON_USER_REQUEST = 1;
    int REASON_ADD_TARGET = 2;
    int REASON_REMOVE_TARGET = 3;
    int REASON_GLOBAL_SYNC = 4;
    int REASON_CHANGE_MEMBERSHIP = 5;
    int REASON_BASE_TARGET_SYNC = 6;
    int REASON_DELETE_HIERARCHY = 7;
    
    int TC_SYNC_TYPE_GLOBAL = 0;
    int TC_SYNC_TYPE_IMMEDIATE = 1;
    
    
    int ERR_MISSINGPARAM = 1;
    int UNKNOWN_SYNC_ERROR = 9;
    
    String CONTENTS_FACET = "contents";
    String SUMMARY_FACET = "summary";
    /**
     * Error numbers in the range 20503 and 20507.
     */
    int ERR_TC_AG_ALREADY_ASSOC = 20503;

    int ERR_SYNC_RUNNING = 20507;
    
    String ACTION = "ACTION";
    String PAGE_ID = "PAGE_ID";
    String PAGE_TYPE = "PAGE_TYPE";
    String PAGE_PATH = "PAGE_PATH";
}
