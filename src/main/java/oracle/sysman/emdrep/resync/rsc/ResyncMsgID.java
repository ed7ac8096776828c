/*
 * Defines the string keys under which ResyncMsg stores its display texts, one constant per
 * message, each holding its own name as its value. Code that shows a resync label, table header,
 * status or error passes one of these constants to the bundle lookup instead of a literal. Every
 * constant here has a row in ResyncMsg's table. Because the fields are compile-time constants,
 * Java copies their values into the classes that use them, so changing a value requires
 * recompiling those classes as well as ResyncMsg.
 */
package oracle.sysman.emdrep.resync.rsc;

/**
 * Interface fields are implicitly public, static and final. The bundle matches on the value, not
 * the field name, so two fields with equal values would select the same text.
 */
public interface ResyncMsgID
{

//-------------------------------------------------------------------------------------
// LABELS
//------------------------------------------------------------------------------------

    public static final String LBL_AGENT_NAME = "LBL_AGENT_NAME"; 
    public static final String LBL_SHOW_STATUS = "LBL_SHOW_STATUS"; 
	
    /**
     * CMD_LBL_ABORT resolves to "Stop", not to a word taken from its name.
     */
    public static final String CMD_LBL_ABORT = "CMD_LBL_ABORT";
    public static final String CMD_LBL_RESUBMIT = "CMD_LBL_RESUBMIT";
    
    public static final String STATE_PAGE_HEADER = "STATE_PAGE_HEADER";
    public static final String STATE_HIST_PAGE_HEADER = "STATE_HIST_PAGE_HEADER"; 
    public static final String STATE_HIST_SUMM_PAGE_HEADER = "STATE_HIST_SUMM_PAGE_HEADER"; 
    
    public static final String STATE_PAGE_MSG1 = "STATE_PAGE_MSG1"; 
    
         
    public static final String OLD_AGENT_TIP = "OLD_AGENT_TIP";
		
// Table Headers
				
    public static final String TBL_HEADER_RESYNC_NAME = "TBL_HEADER_RESYNC_NAME"; 
    public static final String TBL_HEADER_AGENT = "TBL_HEADER_AGENT"; 
    public static final String TBL_HEADER_START_TIME = "TBL_HEADER_START_TIME"; 
    public static final String TBL_HEADER_END_TIME = "TBL_HEADER_END_TIME"; 
    public static final String TBL_HEADER_SUCC_COUNT = "TBL_HEADER_SUCC_COUNT"; 
    public static final String TBL_HEADER_STOP_COUNT = "TBL_HEADER_STOP_COUNT";
    public static final String TBL_HEADER_FAIL_COUNT = "TBL_HEADER_FAIL_COUNT"; 
    public static final String TBL_HEADER_STATUS = "TBL_HEADER_STATUS"; 
    
// Commands
    
    public static final String CMD_LBL_GO = "CMD_LBL_GO"; 
    public static final String CMD_LBL_SEARCH = "CMD_LBL_SEARCH";
    
    public static final String NO_DATA_FOUND = "NO_DATA_FOUND";
    public static final String STATE_RESYNC_INFO = "STATE_RESYNC_INFO";
    public static final String STATE_RESYNC_HIST_INFO = "STATE_RESYNC_HIST_INFO";
    public static final String STATE_RESYNC_HIST_SUMM_INFO = "STATE_RESYNC_HIST_SUMM_INFO";
    

    public static final String TBL_HEADER_MESSAGE = "TBL_HEADER_MESSAGE";                          
    /**
     * Keys ending in _FMT name texts with one {0} slot, so the looked-up value must be formatted
     * with one argument before display.
     */
    public static final String STATE_RESYNC_CONF_MESSAGE_FMT = "STATE_RESYNC_CONF_MESSAGE_FMT";
    public static final String STATE_RESYNC_OP_SUBMITTED_FMT = "STATE_RESYNC_OP_SUBMITTED_FMT";
    public static final String NO_EXECUTION_SELECTED = "NO_EXECUTION_SELECTED";
        
    public static final String REPOS_SYNC_PAGE_HEADER = "REPOS_SYNC_PAGE_HEADER";
    public static final String REPOS_SYNC_HIST_PAGE_HEADER = "REPOS_SYNC_HIST_PAGE_HEADER"; 
    public static final String REPOS_SYNC_HIST_SUMM_PAGE_HEADER = "REPOS_SYNC_HIST_SUMM_PAGE_HEADER";
    
// Menu Titles

    public static final String AGENT_RESYNCHRONIZATION = "AGENT_RESYNCHRONIZATION";

    
    public static final String AGENT_PAGE_MSG1 = "AGENT_PAGE_MSG1"; 


    public static final String CMD_LBL_INITITIATE_RESYNC = "CMD_LBL_INITITIATE_RESYNC";

    public static final String AGENT_RESYNC_CONF_MSG1 = "AGENT_RESYNC_CONF_MSG1";

    public static final String AGENT_RESYNC_CONF_MSG2 = "AGENT_RESYNC_CONF_MSG2";


    public static final String AGENT_RESYNC_IN_PROGRESS = "AGENT_RESYNC_IN_PROGRESS";

    public static final String AGENT_OP_COMPLETED_SUCCESSSFULLY_UNBLOCKED =      
      "AGENT_OP_COMPLETED_SUCCESSSFULLY_UNBLOCKED";


    public static final String AGENT_OP_COMPLETED_SUCCESSSFULLY_BLOCKED =      
      "AGENT_OP_COMPLETED_SUCCESSSFULLY_BLOCKED";


    public static final String AGENT_OP_COMPLETED_WITH_ERRORS = "AGENT_OP_COMPLETED_WITH_ERRORS";

    public static final String INSUFFICIENT_PRIVILEGE_ERR_MSG = 
      "INSUFFICIENT_PRIVILEGE_ERR_MSG";



    public static final String UNKNOWN_ERROR = "UNKNOWN_ERROR";

    /**
     * STATUS_ABORTED resolves to "Stopped", so for this key the id and the shown word differ.
     */
    public static final String STATUS_SCHEDULED = "STATUS_SCHEDULED"; 
    public static final String STATUS_SUSPENDED = "STATUS_SUSPENDED"; 
    public static final String STATUS_STARTED = "STATUS_STARTED"; 
    public static final String STATUS_FINISHED = "STATUS_FINISHED"; 
    public static final String STATUS_ABORTED = "STATUS_ABORTED"; 
    public static final String STATUS_ERROR = "STATUS_ERROR"; 
    public static final String STATUS_ALL = "STATUS_ALL";                    


    public static final String REFRESHED_AT = "REFRESHED_AT"; 

    /**
     * Its text ends with "Mismatched plug-ins: {0}", so the caller supplies the mismatched
     * plug-ins as the single argument.
     */
    public static final String MISMATCH_AGENT_RESYNC_MSG = "MISMATCH_AGENT_RESYNC_MSG";


    public static final String BLOCK_AGENT_ERR_MSG =
      "BLOCK_AGENT_ERR_MSG"; 

    public static final String BLOCK_AGENT_ERR_MSG2 =
      "BLOCK_AGENT_ERR_MSG2"; 


    public static final String RES_ALR_RUN_ERR_MSG =
    		"RES_ALR_RUN_ERR_MSG"; 

    public static final String UNBLK_AGT_CONF_MSG =
        "UNBLK_AGT_CONF_MSG"; 

    public static final String UNBLK_AGT_CONF_MSG2 =
        "UNBLK_AGT_CONF_MSG2"; 
    
    /**
     * Of the keys from here through UNEX_EXC_ERR, only UNEX_EXC_ERR's text has a slot, one {0}
     * after the colon.
     */
    public static final String USER_REQ_ABORT = "USER_REQ_ABORT";
    public static final String MASTER_AG_ERR = "MASTER_AG_ERR";
    public static final String RESYNC_ERR = "RESYNC_ERR";
    public static final String BAD_CREDS_ERR = "BAD_CREDS_ERR";
    public static final String JOB_RESYNC_ERR = "JOB_RESYNC_ERR";
    public static final String UNEX_EXC_ERR = "UNEX_EXC_ERR";
    /**
     * This text ends with a colon and a space and has no placeholder slot.
     */
    public static final String RESYNC_JOB_SUBMIT_MSG = "RESYNC_JOB_SUBMIT_MSG";
    /**
     * Both failure keys resolve to texts with one {0} slot, placed where the log is named in the
     * sentence.
     */
    public static final String RESYNC_JOB_FAILED_MSG = "RESYNC_JOB_FAILED_MSG";
    
    public static final String RESYNC_JOB_FAILED_NOPRIVI = "RESYNC_JOB_FAILED_NOPRIVI";
    
    // ids to handle the different scenarios in which the resync button click from agent homepage should not go ahead.
      
   public static final String RESYNC_NOTVALID_BLKBYUSER="RESYNC_NOTVALID_BLKBYUSER";
   /**
    * Of these four texts, only RESYNC_NOTVALID_BLKBYUSER's ends in a question to the user.
    */
   public static final String RESYNC_NOTVALID_UPGRADEFAIL="RESYNC_NOTVALID_UPGRADEFAIL";
   public static final String RESYNC_NOTVALID_WELLFORMED="RESYNC_NOTVALID_WELLFORMED";
   public static final String RESYNC_NOTVALID_OP="RESYNC_NOTVALID_OP";
    
   /**
    * The text has two slots, {0} after "EMD URL" and {1} after "Message:", so it needs two
    * arguments in that order.
    */
   public static final String PLUGIN_DEPLOYMENT_FAILURE="PLUGIN_DEPLOYMENT_FAILURE";
   /**
    * The version and platform texts each take the blocked agent's value as {0} and the
    * repository's as {1}; the install-location text takes no arguments.
    */
   public static final String BLOCKED_AGENT_VERSION_MISMATCH = "BLOCKED_AGENT_VERSION_MISMATCH";
   public static final String BLOCKED_AGENT_PLATFORM_MISMATCH = "BLOCKED_AGENT_PLATFORM_MISMATCH";
   public static final String BLOCKED_AGENT_INSTALL_LOC_MISMATCH = "BLOCKED_AGENT_INSTALL_LOC_MISMATCH";
  
   
}
