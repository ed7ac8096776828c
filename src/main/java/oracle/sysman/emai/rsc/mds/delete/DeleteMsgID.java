/*
 * Declares the keys that DeleteResources uses for the partition-delete texts. Every value is
 * identical to the same-named constant in DeleteConstants, so a key from either interface finds
 * the same text in DeleteMsg or DeleteResources.
 */
package oracle.sysman.emai.rsc.mds.delete;

public interface DeleteMsgID {

    public static final String CONFIRM_DELETE_PARTITION = "CONFIRM_DELETE_PARTITION";
    public static final String CONFIRM_DELETE_PARTITION_DETAIL = "CONFIRM_DELETE_PARTITION_DETAIL";

    public static final String LABEL_HELP = "LABEL_HELP";
    public static final String LABEL_OK = "LABEL_OK";
    public static final String LABEL_CANCEL = "LABEL_CANCEL";
    
    public static final String DELETE_LABEL_SHORT = "DELETE_LABEL_SHORT";
    
    public static final String DELETE_PROGRESS_MESSAGE = "DELETE_PROGRESS_MESSAGE";
    public static final String DELETE_STATUS_SUCCESS = "DELETE_STATUS_SUCCESS";
    public static final String DELETE_STATUS_FAILURE = "DELETE_STATUS_FAILURE";
}
