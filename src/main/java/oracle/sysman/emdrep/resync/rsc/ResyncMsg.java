/*
 * Supplies the English display texts for the resync pages, jobs and dialogs as a Java resource
 * bundle. Each key constant from ResyncMsgID is paired with its text in one static two-column
 * table. Callers obtain the bundle through ResourceBundle.getBundle and look a text up by key.
 * ListResourceBundle calls getContents to build its key-to-value lookup, so the table is the only
 * source of texts. Some values are complete sentences; others are patterns with {0} or {1} slots
 * that a caller must fill, for example with java.text.MessageFormat, before display.
 */
package oracle.sysman.emdrep.resync.rsc;

import java.util.ListResourceBundle;

/**
 * Each row of the contents table must hold exactly two elements, a String key first and a non-null
 * value second. ListResourceBundle rejects a null key or value with a NullPointerException when it
 * builds the lookup, and a key listed twice leaves only one of its texts reachable. A lookup such
 * as getString(ResyncMsgID.STATUS_ABORTED) returns "Stopped", while CMD_LBL_ABORT gives "Stop", so
 * key names and shown words need not match. Asking for a key that is absent from the table and
 * from any parent bundle throws MissingResourceException.
 */
public class  ResyncMsg extends ListResourceBundle
{

//-------------------------------------------------------------------------------------
// LABELS
//------------------------------------------------------------------------------------


    
    static final Object[][] contents = { 

    {ResyncMsgID.LBL_AGENT_NAME, "Agent Name"}, 
    {ResyncMsgID.LBL_SHOW_STATUS, "Show Status"}, 
	
    {ResyncMsgID.CMD_LBL_ABORT, "Stop"},
    {ResyncMsgID.CMD_LBL_RESUBMIT, "Resubmit"},
    
    {ResyncMsgID.STATE_PAGE_HEADER, "State Synchronization"},
    {ResyncMsgID.STATE_HIST_PAGE_HEADER, "Past State Synchronization"}, 
    {ResyncMsgID.STATE_HIST_SUMM_PAGE_HEADER, "Past State Synchronization Summary"}, 
    {ResyncMsgID.REPOS_SYNC_PAGE_HEADER, "Repository Synchronization"},
    {ResyncMsgID.REPOS_SYNC_HIST_PAGE_HEADER, "Past Repository Synchronization"}, 
    {ResyncMsgID.REPOS_SYNC_HIST_SUMM_PAGE_HEADER, "Past Repository Synchronization Summary"}, 
        
    {ResyncMsgID.STATE_PAGE_MSG1,
				 "Repository Synchronization is used to synchronize state between agents and the repository." +
				 " Use this page to monitor the most recent resynchronization operation."
    }, 
         
    {ResyncMsgID.OLD_AGENT_TIP,
                                 "Repository synchronization only works " +
                                 "for agents of version 10.2.0.5.0 or newer.  Older agents need to be synchronized manually."
    },

// Table Headers

    {ResyncMsgID.TBL_HEADER_RESYNC_NAME, "Resync Name"}, 
    {ResyncMsgID.TBL_HEADER_AGENT, "Agent"}, 
    {ResyncMsgID.TBL_HEADER_START_TIME, "Started"}, 
    {ResyncMsgID.TBL_HEADER_END_TIME, "Ended"}, 
    {ResyncMsgID.TBL_HEADER_SUCC_COUNT, "Success Count"}, 
    {ResyncMsgID.TBL_HEADER_STOP_COUNT, "Stopped Count"},
    {ResyncMsgID.TBL_HEADER_FAIL_COUNT, "Error Count"}, 
    {ResyncMsgID.TBL_HEADER_STATUS, "Status"}, 

// Commands

    {ResyncMsgID.CMD_LBL_GO, "Go"}, 
    {ResyncMsgID.CMD_LBL_SEARCH, "Search"}, 
    
    {ResyncMsgID.NO_DATA_FOUND, "No Data Found."},
    {ResyncMsgID.STATE_RESYNC_INFO, "State Synchronization table."},
    {ResyncMsgID.STATE_RESYNC_HIST_INFO, "Past State Synchronization table."},
    {ResyncMsgID.STATE_RESYNC_HIST_SUMM_INFO, "Past State Synchronization History table."},

    {ResyncMsgID.TBL_HEADER_MESSAGE, "Message"}, 
    {ResyncMsgID.STATE_RESYNC_CONF_MESSAGE_FMT, "Are you sure you want to {0} selected operations ?"}, // needs format param
    {ResyncMsgID.STATE_RESYNC_OP_SUBMITTED_FMT, "{0} Operation submitted successfully."}, // needs format param
    {ResyncMsgID.NO_EXECUTION_SELECTED, "No rows are currently selected."}, 
// Menu Titles
    {ResyncMsgID.AGENT_RESYNCHRONIZATION, "Agent Resynchronization"},

    
    {ResyncMsgID.AGENT_PAGE_MSG1, 
                        "Agent resync clears all state from the agent and pushes targets from the repository" +
			" to the agent. Use this to recover state after restoring or reinstalling an agent."
    }, 

    {ResyncMsgID.CMD_LBL_INITITIATE_RESYNC, "Initiate Resync"},

    {ResyncMsgID.AGENT_RESYNC_CONF_MSG1, 
        "Agent resync clears all state from the agent and pushes targets from the repository" +
        " to the agent. Use this to recover state after restoring or reinstalling an agent."
        },

    {ResyncMsgID.AGENT_RESYNC_CONF_MSG2, "Unblock agent on successful completion of agent resynchronization."},

    

    {ResyncMsgID.AGENT_RESYNC_IN_PROGRESS, "Agent resynchronization operation is in progress."},

    {ResyncMsgID.AGENT_OP_COMPLETED_SUCCESSSFULLY_UNBLOCKED, 
      "Agent Operation completed successfully. Agent has been unblocked."
    },
    {ResyncMsgID.AGENT_OP_COMPLETED_SUCCESSSFULLY_BLOCKED, 
      "Agent Operation completed successfully. Agent has not been unblocked."
    },

    {ResyncMsgID.AGENT_OP_COMPLETED_WITH_ERRORS, 
     "Agent Operation completed with errors. For those targets that could not be saved, please go to the target's monitoring configuration page to save them. All other targets have been saved successfully. Agent has not been unblocked."
    },

    {ResyncMsgID.INSUFFICIENT_PRIVILEGE_ERR_MSG, 
      "Could not start agent resync operation as you do not have SUPER_USER privileges." 
    },

    {ResyncMsgID.UNKNOWN_ERROR, "Unknown Error."},

    {ResyncMsgID.STATUS_SCHEDULED, "Scheduled"}, 
    {ResyncMsgID.STATUS_SUSPENDED, "Suspended"}, 
    {ResyncMsgID.STATUS_STARTED, "Started"}, 
    {ResyncMsgID.STATUS_FINISHED, "Finished"},
    {ResyncMsgID.STATUS_ABORTED, "Stopped"}, 
    {ResyncMsgID.STATUS_ERROR, "Error"}, 
    {ResyncMsgID.STATUS_ALL, "All"}, 
        

    {ResyncMsgID.REFRESHED_AT, "Page Refreshed"},                        

    {ResyncMsgID.MISMATCH_AGENT_RESYNC_MSG, 
        "Plug-in mismatch found between agent and repository. " +
        "Please perform an agent resync to unblock the agent. " +
        "Mismatched plug-ins: {0}"
    },

    {ResyncMsgID.BLOCK_AGENT_ERR_MSG,
                "The Oracle Management Server(OMS) has blocked this agent because it has either been reinstalled or restored from a filesystem backup.  " +
                "Please click on the Agent Resynchronization button to resync the agent."
    },

    {ResyncMsgID.BLOCK_AGENT_ERR_MSG2,
        "The Oracle Management Server(OMS) has blocked this agent because it has either been reinstalled or restored from a filesystem backup.  " +
        "It appears that you have already run an Agent Resynchronization against this agent.  " +
        "Please correct any errors that may have occurred during that resync, and then manually unblock the agent using the Unblock button below."
    },


    {ResyncMsgID.RES_ALR_RUN_ERR_MSG, 
    		"Cannot perform resync. A resync process is already running."+
    		" Either wait for its completion or force it to stop."
    },
    {ResyncMsgID.UNBLK_AGT_CONF_MSG, 
        "One or more of the agents that you are attempting to unblock has been blocked because it is out-of-sync with the repository.  " +
        "Please run an Agent Resynchronization against each of these agents before attempting to manually unblock them.  " +
        "Do you wish to continue?"
    },

    {ResyncMsgID.UNBLK_AGT_CONF_MSG2, 
        "The agent that you are attempting to unblock has been blocked because it is out-of-sync with the repository.  " +
        "Please run an Agent Resynchronization against this agent before attempting to manually unblock it.  " +
        "Do you wish to continue?"
    },

    
    /* Messages from Sync Job */

    {ResyncMsgID.USER_REQ_ABORT, "User requested stop of resync operation."},
    {ResyncMsgID.MASTER_AG_ERR, "Error obtaining master agent information."},
    {ResyncMsgID.RESYNC_ERR, "Error while contacting agent to resync state."}, 
    {ResyncMsgID.BAD_CREDS_ERR, "Unable to obtain correct host credentials from repository."},
    {ResyncMsgID.JOB_RESYNC_ERR, "Error while updating job step status in repository."},
    {ResyncMsgID.UNEX_EXC_ERR, "Unexpected exception caught while running resyncState job: {0}"},
    {ResyncMsgID.RESYNC_JOB_SUBMIT_MSG, 
         "A job has been submitted for resync. "+
         "Please monitor progress of the resync job from jobs page: "},
   {ResyncMsgID.RESYNC_JOB_FAILED_MSG, 
        "Failed to submit job for resync. Please check log {0} for details."},
    {ResyncMsgID.RESYNC_JOB_FAILED_NOPRIVI, 
         "User does not have required privilege to submit resync operation. " +
         "Please check log {0} for further details."},
    
    {ResyncMsgID.RESYNC_NOTVALID_BLKBYUSER, "System has not detected an out-of-sync condition between agent and repository. Do you want to continue?"}, 
    {ResyncMsgID.RESYNC_NOTVALID_UPGRADEFAIL, "System has detected a plug-in mismatch after upgrade - The repository does not have enough information to restore this agent. Check the upgrade logs to identify the problem."},
    {ResyncMsgID.RESYNC_NOTVALID_WELLFORMED, "System has detected that this agent never uploaded to the repository successfully. Repository does not have enough information to restore this agent."},
    {ResyncMsgID.RESYNC_NOTVALID_OP, "System has detected that this agent is not blocked. Resync is not a valid operation to perform."},
    {ResyncMsgID.PLUGIN_DEPLOYMENT_FAILURE, "Plug-in deployment failed for Agent with EMD URL {0}. Message: {1}"},
    {ResyncMsgID.BLOCKED_AGENT_VERSION_MISMATCH, "Blocked Agent version {0} does not match with the Repository version {1}"},
    {ResyncMsgID.BLOCKED_AGENT_PLATFORM_MISMATCH, "Blocked Agent platform {0} does not match with the Repository platform {1}"},
    {ResyncMsgID.BLOCKED_AGENT_INSTALL_LOC_MISMATCH, "Blocked Agent install locations differ. Updating the new values in the Repository failed. Resync Operation cannot be performed."}

};
                              
									  
    
    
   
    /**
     * Entries whose text carries placeholders are MessageFormat patterns. Formatting the
     * BLOCKED_AGENT_VERSION_MISMATCH text with arguments "x" and "y" yields "Blocked Agent version
     * x does not match with the Repository version y". PLUGIN_DEPLOYMENT_FAILURE also takes two
     * arguments, while UNEX_EXC_ERR, RESYNC_JOB_FAILED_MSG, RESYNC_JOB_FAILED_NOPRIVI,
     * MISMATCH_AGENT_RESYNC_MSG and the two _FMT entries take one. In such a pattern a single
     * quote starts quoted text, so an apostrophe added to a placeholder entry must be written as
     * two quotes to appear. Entries without placeholders can be shown exactly as returned.
     */
    public Object[][] getContents()
    
    {
    	// Hands back the shared static array itself rather than a copy, so every instance of this
    	// bundle reads the same rows, and a write into contents from code in this package changes
    	// the texts that later loads serve. Adding a text means adding a constant to ResyncMsgID
    	// and a matching row to the table. A row whose key has no constant still loads, but it can
    	// only be looked up by its literal string.
    	return contents;
    }

}
