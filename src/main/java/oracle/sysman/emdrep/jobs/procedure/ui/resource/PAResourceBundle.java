package oracle.sysman.emdrep.jobs.procedure.ui.resource;

import java.util.ListResourceBundle;

import oracle.sysman.emdrep.jobs.procedure.ui.PAConstants;

/**
 * Locale-neutral message table for the procedure UI; ListResourceBundle looks up each value by its
 * string key, and a locale-specific subclass falls back to this bundle for any key it does not
 * define.
 */
public class PAResourceBundle extends ListResourceBundle
{
  /**
   * Returns the contents of this <code>PAResourceBundle</code>.
   *
   * @return the contents of this <code>PAResourceBundle</code>.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself rather than a copy, so any caller that changes an
    // element changes what every later lookup of that key sees.
    return contents;
  }

  /**
   * Each row is a key and its value, with the key first. Most values are message text, but several
   * (the "..._CH_NAME", "..._INPUT", "..._CHOICE" and "..._VALUE" keys) are form field names,
   * table names or action codes that other code matches against, so changing them changes
   * behaviour and not just wording. Values containing {0} or {1} are java.text.MessageFormat
   * patterns whose argument order is fixed by the callers. A key that appears twice keeps only its
   * last value once the bundle builds its lookup table, as happens here with
   * PA_RECYCLE_BIN_RESTORE_ERROR_HDR, PA_RECYCLE_BIN_RESTORE_ERROR_MSG, PA_DIR_COMP_JOB_PUT_DIR
   * and PA_CHOOSE_SWLIB_VARIABLE_HDR. No
   * key or value may be null, because ListResourceBundle throws a NullPointerException when it
   * loads a row with one.
   */
  static final Object[][] contents =
  {
    {"PAF_JOB_FILE_TRANSFER_DESCRIPTION",
     "File transfer between two hosts, with the ability to compress files for transfer."}
    , {"PAF_JOB_VOL_CLONING_DESCRIPTION",
       "Clones a NetApp flexible parent volume to a new clone volume. Communication with the filer is carried out using the SSH protocol."}
    , {"PAF_JOB_CREATE_COMP_DESCRIPTION",
       "Creates a software library component and uploads the files associated with it."}
    , {"PAF_JOB_CREATE_COMP_DESCRIPTION2",
       "Creates a component and uploads it to the software library"}
    , {"PAF_CONFIG_COLLECTION_DESCRIPTION",
       "Refreshes the configuration information about EM Targets"}

    // Job types
    , {"VOLCLONING_DISP_NAME", "NetApp Volume Cloning"}
    , {"PAFFILETRANSFER_DISP_NAME", "File Transfer"}
      
    , {"OPATCHDLOAD_DISP_NAME", "OPatch Update"}

    , {"OPATCHDLOAD_DESTDIR_DISP_NAME", "Working Directory"}

    , {"OPATCHDLOAD_ARGS_HINT", 
      "Dump directory accessible by the OMS."}
      
    , {"PAFCOMPONENT_DISP_NAME", "Component Step Job"}
    , {"PAFDIRECTIVE_DISP_NAME", "Directive Step Job"}
    , {"PAF_JOB_CREATE_COMP_DISP_NAME", "Create Component Job"}
    , {"PAF_JOB_CREATE_COMP_DISP_NAME2", "Upload Component Job"}
    , {"PAF_JOB_VOL_CLONING_DISP_NAME", "Volume Cloning"}

    , {"PA_PROVISIONING_ADVISOR", "Provisioning Advisor"}
    , {"PAF_CONTEXT_HEADER", "Provisioning"}

    , {"LBL_Any",                  "--Any--"}

    , {"PA_NOT_APPLICABLE_STRING",     "Not Applicable"}
    , {"PA_N_A_STRING",                "N/A"}

    , {"PA_EXCEPTION_NO_DATABASE_CONNECTION_MSG",
	  "No database connection is available in the PAF context.  This will happen if a PAF context is used after it has expired."}
    , {"PA_UNEXPECTED_ENUM_VALUE",     "<UNKNOWN VALUE>"}
    
    , {"PA_ERROR_LOAD_REPOS_DATA", "Unable to load data from the repository."}
    , {"PA_UNEXPECTED_ERROR_CRITICAL",
        "An unexpected error occurred. Details may be found in the log files. It is recommended that you log out and log in again to avoid further errors."}

    , {"PA_ACTIVE_EXECUTIONS_EXIST", 
        "The deployment procedure to be de-registered has active executions :  {0} "}
    , {"REQUIRED_VARS_NOT_FILLED_ERROR",
        "Variables: {0} are required but not assigned values. Please assign values and resubmit. "}

    // ======================================================================================
    // Step Types
    // ======================================================================================
    , {"PA_STEP_TYPE_FILE_TRANSFER", "File Transfer"}     // NLS Tagged 
    , {"PA_STEP_TYPE_GENERIC_COMPONENT", "Component"}     // NLS Tagged
    , {"PA_STEP_TYPE_COMPUTATIONAL", "Computational"}     // NLS Tagged
    , {"PA_STEP_TYPE_REST", "Rest"}                       // NLS Tagged
    , {"PA_STEP_TYPE_DIRECTIVE", "Directive"}             // NLS Tagged
    , {"PA_STEP_TYPE_HOST_COMMAND", "Host Command"}       // NLS Tagged
    , {"PA_STEP_TYPE_REGISTERED_COMPONENT", "Registered Component"}          // NLS Tagged
    , {"PA_STEP_TYPE_JOB", "Job"}                         // NLS Tagged
    , {"PA_STEP_TYPE_MANUAL", "Manual"}                   // NLS Tagged
    , {"PA_STEP_TYPE_PARALLEL_PHASE", "Parallel"}              // NLS Tagged
    , {"PA_STEP_TYPE_ROLLING_PHASE", "Rolling"}               // NLS Tagged
    , {"PA_STEP_TYPE_DYNAMIC_PHASE", "Dynamic"}                // NLS Tagged
    , {"PA_STEP_TYPE_GROUP", "Step Collection"}                // NLS Tagged
    , {"PA_STEP_TYPE_GENERIC_COMPONENT_PDP", "Component (Privilege Delegation)"}     // NLS Tagged
    , {"PA_STEP_TYPE_DIRECTIVE_PDP", "Directive (Privilege Delegation)"}             // NLS Tagged
    , {"PA_STEP_TYPE_HOST_COMMAND_PDP", "Host Command (Privilege Delegation)"}       // NLS Tagged
    , {"PA_STEP_TYPE_JOB_PDP", "Job (Privilege Delegation)"}                         // NLS Tagged
    , {"PA_STEP_TYPE_PROC", "Procedure Step"}                         // NLS Tagged
    , {"PA_STEP_TYPE_DYNAMIC_PROC", "Dynamic Procedure Step"}                         // NLS Tagged

    // ======================================================================================
    // Step Status
    // ======================================================================================
    , {"PA_STATUS_SCHEDULED", "Scheduled"}     // NLS Tagged
    , {"PA_STATUS_RUNNING", "Running"}         // NLS Tagged
    , {"PA_STATUS_ACTION_REQUIRED", "Action Required"}       // NLS Tagged
    , {"PA_STATUS_PAUSED", "Suspended"}         // NLS Tagged
    , {"PA_STATUS_FAILED", "Failed"}           // NLS Tagged
    , {"PA_STATUS_COMPLETED", "Succeeded"}      // NLS Tagged
    , {"PA_STATUS_ABORTED", "Stopped"}          // NLS Tagged
    , {"PA_STATUS_SKIPPED", "Skipped"}          // NLS Tagged
    , {"PA_STATUS_SAVED", "Saved"}              // NLS Tagged
    , {"PA_STATUS_COMPLETED_WITH_ERROR",
       "Completed with Errors"}           // NLS Tagged

    // ======================================================================================
    // Manual Step Detailed Status 
    // ======================================================================================
    , {"PA_STEP_SUCCEEDED", "Step Succeeded"}       // NLS Tagged
    , {"PA_STEP_FAILED", "Step Failed"}           // NLS Tagged
    , {"PA_DATABASE_ERROR", "Database Error"}              //  NLS Tagged 
    
    // ======================================================================================
    // Step Detailed Status - Error Handling
    // ======================================================================================
    , {"PA_CONTINUE_ON_ERROR", "Continue on Error. {0}"}   // NLS Tagged
    , {"PA_ERROR_IGNORED", "Error Ignored"}                // NLS Tagged
    , {"PA_SKIP_TARGET", "Skip Target. {0}"}                    // NLS Tagged

    // ======================================================================================
    // Job Detailed Status 
    // ======================================================================================
    , {"PA_JOB_SUCCEEDED",  "Job Succeeded"}                // NLS Tagged
    , {"PA_JOB_FAILED", "Job Failed "}                        // NLS Tagged
    , {"PA_JOB_SKIPPED_STOP",  "Stop on Error. Job Failed: Job grace period expired."}          // NLS Tagged
    , {"PA_JOB_SKIPPED_CONTINUE",  "Continue on Error. Job Failed: Job grace period expired"}    // NLS Tagged
    , {"PA_JOB_SKIPPED_SKIP",  "Skip Target. Job Failed: Job grace period expired"}              // NLS Tagged
    , {"PA_JOB_SUSPENDED",  "Job Suspended"}                  // NLS Tagged
    , {"PA_JOB_STOPPED",  "Job Stopped"}                      // NLS Tagged
    
    // ======================================================================================
    // Job Detailed Status
    // ======================================================================================
    , {"PA_USER_CONFIRM", "User Confirmed"}                   // NLS Tagged
    , {"PA_USER_PAUSED", "User Suspended"}                   // NLS Tagged
    , {"PA_USER_IGNORE", "User Ignored"}                   // NLS Tagged
    , {"PA_USER_RETRY", "User Retry"}                   // NLS Tagged
    , {"PA_USER_ABORTED", "User Stopped"}                   // NLS Tagged
    , {"PA_USER_STOP_ALL_EXECUTIONS", "User Stopped all future executions."}                   // NLS Tagged
    , {"PA_REASON_UNKNOWN", "Unknown"}               // NLS Tagged 
    
    // ======================================================================================
    // Skipped Step Detailed Status 
    // ======================================================================================
    , {"PA_REASON_IGNORE_FAILURE",  "Ignore Failure"}             // NLS Tagged
    , {"PA_REASON_REPOS_RESYNC",  "Repository Resynchronization"}    // NLS Tagged
    , {"PA_REASON_CONDITION_FALSE",  "Condition evaluated to false"}   // NLS Tagged
    , {"PA_USER_RESUME", "User Resumed"}                      // NLS Tagged

    // ======================================================================================  
    // Error Mode resolution  
    // ======================================================================================  
    , {"PA_REASON_ERRORMODE_FAIL", "Error while resolving error mode expression: {0}"}    // NLS Tagged
    , {"PA_REASON_EXECMODE_FAIL", "Error while resolving execution mode expression: {0}"}   // NLS Tagged

    , {"PA_ERROR_INIT_TARGET_LIST",
       "Error initializing target list {0}."}        // NLS Tagged
    , {"PA_ERROR_PARSE_EXPR",
       "Error parsing expression {0}."}              // NLS Tagged
    , {"PA_ERROR_EVAL_EXPR",
       "Error evaluating expression {0}."}           // NLS Tagged
    , {"PA_ERROR_ASSIGN_EXPR",
       "Error assigning value {0} to expression {1}."} // NLS Tagged
    , {"PA_ERROR_PARSE_PARAM",
       "Error parsing expression {0} for parameter {1}."} // NLS Tagged
    , {"PA_ERROR_PARSE_PARAM_STAGEAREA", "Error while parsing the expression {0} for parameter {1}. Correct the expression for parameter {1}."} // NLS Tagged
    , {"PA_ERROR_EVAL_PARAM",
       "Error evaluating expression {0} for parameter {1}."} // NLS Tagged
    , {"PA_ERROR_SUBMITTING_JOB",
       "Error submitting job. Please check log file for more details."} // NLS Tagged

    , {"PA_LIB_JOB_SUBMISSION_ERROR", // NLS Tagged
       "Error in submitting job using specified library job."}          // NLS Tagged
    , {"PA_LIB_JOB_VAR_WRONG_FORMAT_ERROR", // NLS Tagged
       "Error in submitting job. Reason is that variable used for conveying library job information is neither of type Scalar nor List."}          // NLS Tagged
    , {"PA_LIB_JOB_EXPRESSION_ERROR", // NLS Tagged
        "Error in submitting job. Reason is that expression used for conveying library job information is not of a valid format."} // NLS Tagged
    , {"PA_LIB_JOB_GUID_NOT_FOUND_ERROR", // NLS Tagged
        "Error in submitting job. Reason is that specified library job guid does not match with any library job in the system."} // NLS Tagged
    , {"PA_LIB_JOB_LIST_SIZE_ERROR", // NLS Tagged
      "Error in submitting job. Reason is that the list to specify library job name and owner information does not have exactly two elements."} // NLS Tagged

    , {"PA_ERROR_SUBMITTING_EMBEDDED_EXECUTION",
       "Error submitting execution for embedded procedure step."} // NLS Tagged
    , {"PA_ERROR_JOB_NOT_SUBMITTED",
       "Job Submission failed due to internal errors."} // NLS Tagged
    , {"PA_GET_REPOS_ERROR",
       "Error getting data from repository."}        // NLS Tagged

    , {"PA_JOB_VALIDATION_ERROR", "Error validating job parameters before submission. {0}"}  // NLS Tagged
    , {"PA_POST_JOB_VARS_ERROR", "Error adding post job submission variables. {0}"}  // NLS Tagged
    , {"PA_GET_CREDENTIAL_ERROR", "Error while getting credential usage from the repository. {0}"}  // NLS Tagged
    , {"PA_GET_CREDENTIAL_REF_ERROR", "Error getting credential reference. {0}"}  // NLS Tagged
    , {"PA_GET_JOB_SIG_ERROR", "Error while getting job type signature from the repository. {0}"}  // NLS Tagged
    , {"PA_ADD_CREDENTIAL_ERROR", "Error while adding cred usage to the job. {0}"}  // NLS Tagged
    , {"PA_JOB_SUBMIT_ERROR", "Error while submitting the job. {0}"}  // NLS Tagged

    // ======================================================================================  
    // JobExecutePrivilegeTypes support  
    // ======================================================================================  
    , {"PA_PRIVILEGE_NORMAL",                        "Normal"}  // NLS Tagged
    , {"PA_PRIVILEGE_SUDO",                          "sudo"}    // NLS Tagged 
    , {"PA_PRIVILEGE_PAM",                           "PAM"}     // NLS Tagged 
    , {"PA_PRIVILEGE_PBRUN",                         "Powerbroker"}  // NLS Tagged 
    , {"PA_PRIVILEGE_PDP",                           "Privilege Delegation"}  // NLS Tagged  
    , {"PA_PRIVILEGE_PASSWORD_REQUIRED",             "{0} (Password Required)"}  // NLS Tagged 
    , {"PA_PRIVILEGE_PASSWORD_NOT_REQUIRED",         "{0} (Password Not Required)"}  // NLS Tagged 
    , {"PA_PRIVILEGE_PASSWORD_REQUIRED_UNKNOWN",     "{0} (Unknown)"}  // NLS Tagged 
    , {"PA_PRIVILEGE_EXECUTE_AS_ROOT",               "{0} (root)"}  // NLS Tagged 

    , {"PA_PROC_OBJECT_TYPE", "Procedure"}                    // NLS Tagged 
    , {"PA_CONFIG_OBJECT_TYPE", "Configuration"}              // NLS Tagged
    
    // ======================================================================================  
    // Refresh Time String Values 
    // ======================================================================================    
    , {"PA_REFRESH_TIME_CHOICE", "refreshTimeChoice"}            // NLS Tagged 
    , {"PA_REFRESH_TIME_CHOICE_PROMPT", "View Data"}             // NLS Tagged   
    , {"PA_REFRESH_TIME_FIVE_SECONDS_OPTION", "Real Time: 5 Second Refresh"}       // NLS Tagged 
    , {"PA_REFRESH_TIME_THIRTY_SECONDS_OPTION", "Real Time: 30 Second Refresh"}    // NLS Tagged 
    , {"PA_REFRESH_TIME_ONE_MINUTE_OPTION", "Real Time: 1 Minute Refresh"}         // NLS Tagged 
    , {"PA_REFRESH_TIME_FIVE_MINUTES_OPTION", "Real Time: 5 Minute Refresh"}       // NLS Tagged 
    , {"PA_REFRESH_TIME_MANUAL_OPTION", "Real Time: Manual Refresh"}               // NLS Tagged 
    , {"PA_REFRESH_TIME_MANUAL_VALUE", "manual"}                 // NLS Tagged
    , {"PA_REFRESH_BTN", "Refresh"}                                                // NLS Tagged
    , {"PA_REFRESH", "refresh"}                                  // NLS Tagged 

    // ======================================================================================
    // Deployment Procedures String Values 
    // ======================================================================================
    , {"PA_MAIN_PAGE_HDR", "Deployment Procedure Manager"}        // NLS Tagged
    
    // ======================================================================================
    // Deployment Procedure String Values - Table Names and Html Table Names
    // ======================================================================================
    , {"PA_PROCEDURE_TABLE", "procTable"}                      // NLS Tagged 
    , {"PA_INSTANCE_TABLE", "instTable"}                      // NLS Tagged
    , {"PA_RECYCLE_BIN_TABLE", "recycleBinTable"}                      // NLS Tagged

    // ======================================================================================
    // Deployment Procedures String Values - Column Headings 
    // ======================================================================================
    , {"PA_NAME_CH", "Name"}                                   // NLS Tagged
    , {"PA_NAME_CH_NAME", "name"}                                   // NLS Tagged 
    , {"PA_PROCEDURE_NAME_CH", "Procedure"}                                   // NLS Tagged
    , {"PA_PROCEDURE_NAME_CH_NAME", "procedureName"}                                   // NLS Tagged
    , {"OBJECT_TYPE_CH", "Object Type"}                                   // NLS Tagged 
    , {"OBJECT_TYPE_CH_NAME", "objectType"}                                   // NLS Tagged
    , {"PA_PROCEDURE_TYPE_CH", "Type"}                         // NLS Tagged
    , {"PA_PROCEDURE_PARENT_CH_NAME", "parentProcName"}                   // NLS Tagged
    , {"PA_NONE",  "None"}                                      // NLS Tagged
    , {"PA_PROCEDURE_PARENT_CH", "Parent"}                   // NLS Tagged
    , {"PA_PROCEDURE_TYPE_CH_NAME", "procedureType"}                                   // NLS Tagged
    , {"PA_PROCEDURE_DESCRIPTION_CH", "Description"}                         // NLS Tagged
    , {"PA_PROCEDURE_DESCRIPTION_CH_NAME", "procedureDescription"}                                   // NLS Tagged
    , {"PA_CREATED_BY_CH", "Last Modified By"}                     // NLS Tagged
    , {"PA_CREATED_BY_CH_NAME", "createdBy"}                            // NLS Tagged
    , {"PA_OWNER_CH", "Owner"}                                // NLS Tagged
    , {"PA_OWNER_CH_NAME", "owner"}                                 // NLS Tagged 
    , {"PA_VERSION_CH", "Version"}                             // NLS Tagged
    , {"PA_VERSION_CH_NAME", "version"}                             // NLS Tagged 
    , {"PA_START_DATE_CH", "Start Date"}                            // NLS Tagged
    , {"PA_START_DATE_CH_NAME", "startDate"}                                 // NLS Tagged
    , {"PA_LAST_UPDATED_CH", "Last Updated"}                           // NLS Tagged 
    , {"PA_LAST_UPDATED_CH_NAME", "lastUpdated"}                                 // NLS Tagged

    , {"PA_INSTANCE_NAME_CH", "Run"}                           // NLS Tagged
    , {"PA_INSTANCE_NAME_CH_NAME", "instanceName"}                                 // NLS Tagged
    , {"PA_INSTANCE_STATUS_CH", "Status"}                             // NLS Tagged
    , {"PA_INSTANCE_STATUS_CH_NAME", "status"}                                 // NLS Tagged 
    , {"PA_INSTANCE_OWNER_CH", "Owner"}                                // NLS Tagged
    , {"PA_INSTANCE_OWNER_CH_NAME", "owner"}                                 // NLS Tagged 

    // ======================================================================================
    // Deployment Procedures String Values - Table Summaries 
    // ======================================================================================
    , {"PA_PROCEDURE_TABLE_SELECT", "Select Procedure"}          // NLS Tagged 
    , {"PA_PROCEDURE_TABLE_SUMMARY", "List of Deployment Procedures"}        // NLS Tagged 
    , {"PA_INSTANCE_TABLE_SUMMARY", "List of Deployment Procedure Runs"}        // NLS Tagged
    , {"PA_RECYCLE_BIN_TABLE_SUMMARY", "List of Deleted Deployment Procedures and Deployment Procedure Runs"} // NLS Tagged
    , {"PA_PROCEDURE_STEP_TABLE_SUMMARY", "List of Steps of The Deployment Procedure"} // NLS Tagged
    
    // ======================================================================================
    // Deployment Procedures String Values - Form Variables
    // ======================================================================================
    , {"PA_GUID_FORM_VALUE", "guid"}            // NLS Tagged
    , {"PA_TABLE_ACTION_PROMPT", "Action: "}    // NLS Tagged
    , {"PA_CREATE_NEW_BTN", "Create New"}       // NLS Tagged
    , {"PA_CREATE_LIKE_BTN", "Create Like"}     // NLS Tagged
    , {"PA_DELETE_PROCEDURE_BTN",    "Delete"}          // NLS Tagged
    , {"PA_LAUNCH_PROCEDURE_BTN", "Launch"}            // NLS Tagged
    , {"PA_LAUNCH_PROCEDURE_BTN_TIP", 
       "Launch Interview to submit or create configuration"}      // NLS Tagged
    , {"PA_SELECT_PROC_FIRST", 
       "Select a Procedure."}      // NLS Tagged

    , {"PA_OBSOLETE_PROC_UNSUPPORTED_OP_TIP",  "Obsolete Procedure selected. This action is not supported on an Obsolete Procedure."}  // NLS Tagged 
    , {"PA_CANT_LAUNCH_BROKEN_PROC_TIP",  "This is a Broken Procedure. Fix it first to launch it."}  // NLS Tagged 
    , {"PA_PROC_NOT_FOUND_DISABLE_ACTION_TIP",  "Cannot find this Procedure in repository. Try again by refreshing the page and re-selecting the procedure."}  // NLS Tagged 

    , {"PA_DEPR_PROC_UNSUPPORTED_OP_TIP",  "Deprecated procedure selected. This action is not supported on a Deprecated Procedure."}  // NLS Tagged 

    , {"PA_OOB_PROC_UNSUPPORTED_OP_TIP",  "This action is not supported on Oracle-provided Procedure."}  // NLS Tagged 
    
    , {"PA_SEARCH_BTN", "Go"}                    // NLS Tagged
    , {"PA_GO_BTN", "Go"}                        // NLS Tagged
    , {"PA_RESTORE_BTN",  "Restore"}             // NLS Tagged
    , {"PA_EMPTY_BTN", "Empty"}                  // NLS Tagged
    , {"PA_PURGE_ALL_BTN", "Empty All"}          // NLS Tagged
    , {"PA_ADD_TARGET_BTN", "Select Target"}        // NLS Tagged
    , {"PA_PROCEDURE_ACTIONS_BTN", "Procedure Actions" }           // NLS Tagged
    , {"PA_ACTIONS_BTN", "Actions" }           // NLS Tagged
    
    // ======================================================================================
    // Deployment Procedures String Values - Table ToolTips
    // ======================================================================================
    , {"PA_CREATE_NEW_BTN_TIP", "Creates a new procedure."}   // NLS Tagged
    , {"PA_CREATE_LIKE_BTN_TIP", "Creates a copy of the procedure."}   // NLS Tagged

    // ======================================================================================
    // Strings Defined by Forms
    // ======================================================================================
    , {"PA_PROCEDURE_GUID_PARAM", "proc_guid"}                  // NLS Tagged 

    // ======================================================================================
    // Deployment Procedures TABLE String Values 
    // ======================================================================================
    , {"PA_PROCEDURE_TYPE_CHOICE", "procedureTypeChoice"}      // NLS Tagged  
    , {"PA_PROCEDURE_TYPE_CHOICE_PROMPT", "Type"}          // NLS Tagged  
    , {"PA_STATUS_CHOICE", "statusChoice"}               // NLS Tagged  
    , {"PA_STATUS_CHOICE_PROMPT", "Status"}           // NLS Tagged  
    , {"PA_CREATED_BY_CHOICE", "createdByChoice"}                // NLS Tagged  
    , {"PA_CREATED_BY_CHOICE_PROMPT", "Last Modified by"}           // NLS Tagged  
    , {"PA_DELETED_VIEW_CHOICE", "deletedViewChoice"}           // NLS Tagged  
    , {"PA_DELETED_VIEW_CHOICE_PROMPT", "View"}       // NLS Tagged  
    , {"PA_DELETED_VIEW_PROCEDURES_OPTION", "Deleted Procedures"} //NLS Tagged  
    , {"PA_DELETED_VIEW_INSTANCES_OPTION", "Deleted Runs"}   // NLS Tagged 
    , {"PA_DELETED_VIEW_PROCEDURES_VALUE", "procedures"}     // NLS Tagged  
    , {"PA_DELETED_VIEW_INSTANCES_VALUE", "instances"}       // NLS Tagged
    , {"PA_SEARCH_INPUT", "searchInput"}  // NLS Tagged                 
    , {"PA_SEARCH_PROMPT", "Search Text Fields"}        // NLS Tagged 
    , {"PA_DEPLOYMENT_PROCEDURES_LINK", "Procedure Library"}        // NLS Tagged
    , {"PA_INSTANCES_LINK", "Procedure Activity"}              // NLS Tagged 
    , {"PA_PREREQ_RESULT_LINK", "Prerequisite Executions"}      // NLS Tagged 
    , {"PA_RECYCLE_BIN_LINK", "Recycle Bin"}              // NLS Tagged 
    , {"PA_ENABLE_ADVANCED_SEARCH", "Advanced Search"}                // NLS Tagged 
    , {"PA_DISABLE_ADVANCED_SEARCH", "Simple Search"}                // NLS Tagged 
    , {"PA_SEARCH_DESC", "Search All Fields"}                // NLS Tagged

    // ======================================================================================
    // Context Sensitive Links 
    // ====================================================================================== 
    , {"PA_ABORT_INSTANCE_SHORT_DESC", "Completed or stopped runs cannot be stopped."}
    , { "PA_RESCHEDULE_INSTANCE_SHORT_DESC", "Only Procedure that are in Scheduled state can be Rescheduled."}
    , {"PA_PAUSE_INSTANCE_SHORT_DESC", "Only procedures that are running can be suspended."}
    , {"PA_RESUME_INSTANCE_SHORT_DESC", "Only suspended runs can be resumed."}
    , {"PA_RETRY_INSTANCE_SHORT_DESC", "Only failed runs can be retried."}
    , {"PA_DELETE_INSTANCE_SHORT_DESC", "Only completed or stopped runs can be moved to the Recycle Bin."}
    , {"PA_RUN_INSTANCE_SHORT_DESC", "Only saved runs can be run."}
    , {"PA_CLEANUP_INSTANCE_SHORT_DESC", "Only instances with 'Cleanup All' steps support this operation."}
    , {"PA_CLEANUP_FAILED_INSTANCE_SHORT_DESC", "Only failed instances with 'Cleanup Failed' steps support this operation."}
    , {"PA_PREREQ_RESULT_SHORT_DESC", "Shows the detailed results of prerequisite execution on remote hosts."}
    , {"PA_ADDITIONAL_HELP", "Click Here For Additional Help"}

    // ======================================================================================
    // Recycle Bin ERROR Msgs
    // ======================================================================================
    , {"PA_RECYCLE_BIN_PURGING_ERROR_HDR",  "Purging not completed"}     // NLS Tagged 
    , {"PA_RECYCLE_BIN_PURGING_ERROR_MSG",  "There was an error while purging the procedures."}     // NLS Tagged 
    ,  {"PA_RECYCLE_BIN_RESTORE_ERROR_HDR",  "Restoring procedure runs failed"}      // NLS Tagged 
    ,  {"PA_RECYCLE_BIN_RESTORE_ERROR_MSG",  "Error while restoring the procedure runs."}      // NLS Tagged 
    ,  {"PA_RECYCLE_BIN_RESTORE_ERROR_HDR",  "Restoring procedure failed"}      // NLS Tagged 
    ,  {"PA_RECYCLE_BIN_RESTORE_ERROR_MSG",  "Error while restoring the procedure."}      // NLS Tagged
    , {"PA_RECYCLE_BIN_DELETE_ERROR_HDR",  "Deletion Error"}      // NLS Tagged 
    ,  {"PA_RECYCLE_BIN_DELETE_ERROR_MSG",  "Error while deleting the procedure."}      // NLS Tagged
    
    // ======================================================================================
    // Deployment Procedures LINK String Values
    // ======================================================================================
    , {"PA_CREATE_LIKE_PROCEDURE", "createLikeProcedure"}       // NLS Tagged 
    , {"PA_DELETE_PROCEDURE", "deleteProcedure"}            // NLS Tagged
    , {"PA_LAUNCH_PROCEDURE", "launch"}                 // NLS Tagged 
    , {"PA_SEARCH", "search"}                   // NLS Tagged 
    , {"PA_RESTORE", "restore"}                // NLS Tagged
    , {"PA_PURGE_ALL", "purgeAll"}                   // NLS Tagged

    // ======================================================================================
    // Defines Used for Different User Types that can see Default Entities
    // ======================================================================================
    , {"PA_ORACLE_CORP_USER", "Oracle"}
    , {"PA_NON_ORACLE_CORP_USERS", "All other users"}   // NLS Tagged 
    , {"PROCEDURE_NOT_FOUND_ERROR", "Procedure not present in the repository or the user does not have the permission to access this Procedure."}   // NLS Tagged 
    
    // ======================================================================================
    // TAB MESSAGES
    // ======================================================================================
    , {"PA_PROCEDURES_MSG", 
        "Procedures are best practices provided by Oracle for various Provisioning and Patching tasks. Procedures created by Oracle cannot be edited, but can be extended using 'Create Like', so that you can customize the procedure to fit your environment."}  // NLS Tagged 
    , {"PA_INSTANCES_MSG", 
        "All deployment procedures in various stages of their lifecycle are shown below. Set the refresh settings to update the page automatically. Click on the link in the Run column to get more details on that run."} // NLS Tagged 
    , {"PA_RECYCLE_BIN_MSG", 
        "Procedures and runs that are deleted are placed here. Remove them permanently or restore them back to the Procedures or Procedure Completion Status screens. The Recycle Bin has to be explicitly emptied to clear its contents."} // NLS Tagged
    , {"PA_SELECTED_INSTANCE", "Selected run"}        // NLS Tagged

    // ======================================================================================
    // Confirmation Messages
    // ======================================================================================
    , {"PA_PROCEDURE_DELETED", "{0} is now in the Recycle Bin."}   // NLS Tagged
    , {"PA_CONFIG_DELETED",  "{0} is now deleted."}   // NLS Tagged
    , {"PA_INSTANCE_DELETED", "{0} is now in the Recycle Bin."}   // NLS Tagged
    , {"PA_INCIDENT_CREATED", "Created incident {0} for {1}."}   // NLS Tagged         
    , {"PA_INSTANCE_ABORTED", "{0} is stopped."}   // NLS Tagged
    , {"PA_PROCEDURES_RESTORED", "All of the selected procedures are restored."}   // NLS Tagged
    , {"PA_INSTANCES_RESTORED", "All of the selected runs are restored."}   // NLS Tagged
    , {"PA_PROCEDURES_DELETED", "All procedures that are selected and can be deleted are permanently deleted."}   // NLS Tagged
    , {"PA_INSTANCES_DELETED", "All of the selected runs are permanently deleted."}   // NLS Tagged
    , {"PA_PROCEDURES_PURGED", "All procedures which can be deleted have been deleted."}   // NLS Tagged
    , {"PA_INSTANCES_PURGED", "All runs are deleted."}   // NLS Tagged

    
    // ======================================================================================
    // Execution REST API error messages
    // ======================================================================================
    , {"PA_EXECUTION_NOT_FOUND",  "Could not find the execution."}   // NLS Tagged
    , {"PA_ERR_EXEC_DELETE",  "Error in deleting the execution, please make sure that it is in skipped, stopped, completed or completed with error status. "}   // NLS Tagged
    , {"PA_POLLING_TIMEOUT_FOR_TERMINAL_STATUS_FOR_EXEC",  "Error in deleting the execution. Polling timeout reached before execution status could go into terminal status (skipped, stopped, completed or completed with error status). "}   // NLS Tagged
    , {"PA_ERR_EXEC_PURGE",  "Error in deleting the execution permanently."}   // NLS Tagged
    , {"PA_ERR_EXEC_RESTORE",  "Error in restoring the execution from recycle bin. "}   // NLS Tagged
    , {"PA_ERR_STATUS_EXECS_DELETE",  "Error in deleting the executions that are in specified status, please make sure to pass one of the skipped, stopped completed or completed with error status only. "}   // NLS Tagged        
    , {"PA_ERR_STATUS_EXECS_PURGE",  "Error in deleting the executions permanently that are in specified status, please make sure to pass one of the skipped, stopped completed or completed with error status only. "}   // NLS Tagged      
    , {"PA_ERR_STATUS_EXECS_RESTORE",  "Error in restoring the executions from recycle bin that are in specified status, please make sure to pass one of the skipped, stopped completed or completed with error status only. "}   // NLS Tagged

    // ======================================================================================
    // Incomplete Software Library Setup
    // ======================================================================================
    , {"PA_SWLIB_NOT_CONFIGURED_MSG",  "Software Library setup is incomplete. Deployment Procedures will not work if the Software Library is not configured properly. To configure the Software Library, go to Setup > Provisioning and Patching > Software Library and add a storage location for uploading files to Software Library. For more information on using the Software Library, review the online help or refer to the Chapter \"Using a Software Library\" in the Oracle Enterprise Manager Administrator's Guide for Software and Server Provisioning and Patching Guide."}   // NLS Tagged   

    // ======================================================================================
    // Error Messages
    // ======================================================================================
    , {"PA_ERROR_PROCEDURE_NOT_AVAILABLE", "The requested procedure is not available."}  // NLS Tagged   
    , {"PA_ERROR_NO_PROCEDURE_SPECIFIED", "No procedure was specified."}  // NLS Tagged   
    , {"PA_ERROR_NO_INSTANCE_SPECIFIED", "No run was specified."}  // NLS Tagged   
    , {"PA_ERROR_NO_STEP_SPECIFIED", "No step was specified."}  // NLS Tagged   
    , {"PA_ERROR_UNABLE_TO_RETRIEVE_PROCEDURE", "Unable to retrieve procedure with GUID={0}"}     // NLS Tagged   
    , {"PA_ERROR_UNABLE_TO_RETRIEVE_STEP", "Unable to find a step in the procedure with GUID={0}"}     // NLS Tagged   
    , {"PA_ERROR_CANNOT_EDIT_ORACLE_PROCEDURES", "You cannot edit original Oracle procedures. You can do \"Create Like\" to create an editable copy."}  // NLS Tagged   
    , {"PA_ERROR_OPERATION_NO_LONGER_VALID", "Sorry, that operation is no longer valid."}    // NLS Tagged  
    , {"PA_APP_PAGE_NOT_FOUND_ERR_MSG_HDR", "Run Error"}  // NLS Tagged 
    , {"PA_APP_PAGE_NOT_FOUND_ERR_MSG", "The application page to configure the procedure could not be found."}  // NLS Tagged   
    , {"PA_NO_SELECTION_RESTORE_PROCEDURE_ERR_MSG", "Select one or more procedures to restore."}  // NLS Tagged 
    , {"PA_NO_SELECTION_DELETE_PROCEDURE_ERR_MSG", "Select one or more procedures to delete permanently."}  // NLS Tagged 
    , {"PA_NO_SELECTION_RESTORE_INSTANCE_ERR_MSG", "Select one or more runs to restore."}  // NLS Tagged 
    , {"PA_NO_SELECTION_DELETE_INSTANCE_ERR_MSG", "Select one or more runs to delete permanently."}  // NLS Tagged
    , {"PA_NO_SELECTION_PERMANENT_DELETE_PROCEDURE_ERR_MSG_HDR", "Procedure Delete Error"}  // NLS Tagged 
    , {"PA_NO_SELECTION_PERMANENT_DELETE_PROCEDURE_ERR_MSG", "Stop the runs of the procedure, or wait for the runs to complete before deleting this procedure."}  // NLS Tagged 
    , {"PA_INCOMPATIBLE_AGENTS_ERR_MSG", "The following agents have incompatible versions."}  // NLS Tagged 
    , {"PA_NO_PROCEDURE_CONTEXT_ERR_MSG", "The procedure context is not set."}  // NLS Tagged
    , {"PA_CANNOT_LAUNCH_INTW_ERR_MSG_HDR", "Interview Launch Error"}     // NLS Tagged 
    , {"PA_CANNOT_LAUNCH_INTW_ERR_MSG", "Error while launching Procedure Interview. Details may be found in the log files."}     // NLS Tagged
    , {"PA_INTW_NOT_CONFIGURED_ERR_MSG", "Error while launching Procedure Interview. Interview URL is not configured."}     // NLS Tagged
    , {"PA_AGENT_VERSION_INFO_NOT_REACHABLE_ERR_MSG", "Could not retrieve agent version info."}  // NLS Tagged
    , {"PA_ERROR_SUBMITTING_PROCEDURE_ERR_MSG", "Error submitting procedure."}  // NLS Tagged
    , {"PA_ERROR_CLEANUP_INSTANCE_ERR_MSG", "Error while 'Cleanup' operation."}  // NLS Tagged
    , {"PA_ERROR_CLEANUP_FAILED_INSTANCE_ERR_MSG", "Error while 'Cleanup Failed' operation."}  // NLS Tagged
    , {"PA_ERROR_SETTING_JOBGRANTS_ERR_MSG", "Error setting user access privileges for jobs of this instance."}  // NLS Tagged
    , {"PA_PROV_DAEMON_ERR_MSG_HDR", "Provisioning Daemon Error"}  // NLS Tagged
    , {"PA_PROV_DAEMON_ERR_MSG", "Error occurred while trying to start daemon. Please refer to Getting Started page to start daemon manually."} // NLS Tagged
    , {"PA_SWLIB_LOCATION_ERR_MSG", "The following error(s) are found when checking the Software Library location(s): {0}"}    // NLS Tagged 

    // ======================================================================================
    // Error Messages - Scheduler specific
    // ======================================================================================
    , {"PA_INVALID_SCHEDULE_SUBMISSION_ERR_MSG", "Procedure can not be submitted because of invalid schedule options:"}    // NLS Tagged
    
    // ======================================================================================
    // Confirmation Messages for Manage Procedures Page
    // ======================================================================================
    , {"PA_CONFIRM_DELETE_CONFIG", "{0} is a saved procedure. It will be permanently deleted from the system. Are you sure you want to continue?"}    // NLS Tagged 
    , {"PA_CONFIRM_DELETE_PROCEDURE", "Delete Procedure: {0}?"}    // NLS Tagged 
    , {"PA_CONFIRM_DELETE_PROCEDURE_SUBTEXT", "Note: All versions of this procedure will be deleted."}    // NLS Tagged 
    , {"PA_CONFIRM_PURGE_PROCEDURES", "Permanently delete all procedures?"}    // NLS Tagged
    , {"PA_CONFIRM_PURGE_PROCEDURES_SUBTEXT", "Note: All related stopped and completed runs will also be deleted permanently. Procedure(s) with running, failed, scheduled or suspended runs cannot be emptied from the Recycle Bin until the runs are completed or stopped."}    // NLS Tagged 
    , {"PA_CONFIRM_PURGE_INSTANCES", "Permanently delete all runs?"}    // NLS Tagged 
    , {"PA_CONFIRM_DELETE_PROCEDURE_RECYCLE_BIN", "Permanently delete selected procedure(s)?"}    // NLS Tagged 
    , {"PA_CONFIRM_DELETE_PROCEDURE_RECYCLE_BIN_SUBTEXT", "Note: All related stopped and completed runs will also be deleted permanently. Procedure(s) with running, failed, scheduled or suspended runs cannot be emptied from the Recycle Bin until the runs are completed or stopped."}    // NLS Tagged
    , {"PA_CONFIRM_DELETE_INSTANCE_RECYCLE_BIN", "Permanently delete the selected run(s)?"}    // NLS Tagged    
    , {"PA_CONFIRM_DELETE_INSTANCE", "Delete the {0} run?"}    // NLS Tagged  
     
    , {"PA_CONFIRM_CREATE_INCIDENT", "Create incident for {0} run?"}    // NLS Tagged  
    , {"PA_CONFIRM_ABORT_INSTANCE", "Stop the {0} run?"}    // NLS Tagged 
    , {"PA_CONFIRM_DELETE_STEP", "Are you sure you want to delete the selected step(s)?"}    // NLS Tagged 
    , {"PA_CONFIRM_EDIT_PROCEDURE", "Are you sure you want to cancel the changes made to {0}?"}   // NLS Tagged
    , {"PA_CONFIRM_CANCEL_CREATE_LIKE_PROCEDURE",
       "Are you sure you want to cancel the creation of {0}?"} //NLS Tagged
    , {"PA_CONFIRM_CANCEL_CREATE",
       "Are you sure you want to cancel the creation of this {0}?"} //NLS Tagged
    , {"PA_CONFIRM_CANCEL_CREATE_WITH_NAME",
       "Are you sure you want to cancel the creation of the {0}?"} //NLS Tagged
    , {"PA_CONFIRM_CANCEL_EDIT",
       "Are you sure you want to cancel the changes made to this {0}?"} //NLS Tagged
    , {"PA_CONFIRM_CANCEL_EDIT_WITH_NAME",
       "Are you sure you want to cancel the changes made to the {0}?"} //NLS Tagged
    , {"PA_CONFIRM_IGNORE", 
       "Are you sure you want to ignore the selected step?"}    // NLS Tagged 
    , {"PA_CONFIRM_IGNORE_SUBTEXT", 
       "Note: For a step within a phase, this step will be ignored for the selected targets."}    // NLS Tagged 
    , {"PA_CONFIRM_RETRY_INSTANCE", "Do you want to retry the {0} run?"}

    // ======================================================================================
    // Deployment String Values
    // ======================================================================================
    , {"PA_TABLE_NO_ITEMS_FOUND", "No items were found."}  // NLS Tagged
    , {"PA_VIEW_PERM_BTN", "View Permissions"} // NLS Tagged
    , {"PA_EDIT_PERM_BTN", "Edit Permissions..."} // NLS Tagged
    , {"PA_VIEW_BTN", "View Procedure Definition"} // NLS Tagged 
    , {"PA_EDIT_BTN", "Edit Procedure Definition..."} // NLS Tagged 
    , {"PA_RUN_BTN", "Schedule Deployment..."} // NLS Tagged 
    , {"PA_CLEANUP_BTN", "Cleanup All Targets"} // NLS Tagged
    , {"PA_CLEANUP_FAILED_BTN", "Cleanup Failed Targets"} // NLS Tagged 
    , {"PA_CANCEL_BTN", "Cancel"} // NLS Tagged 
    , {"PA_SAVE_AND_CLOSE_BTN", "Save and close"} // NLS Tagged 
    , {"PA_SAVE_BTN", "Save"} // NLS Tagged 
    , {"PA_STOP_BTN", "Stop"} // NLS Tagged 
    , {"PA_PAUSE_BTN", "Suspend"} // NLS Tagged
    , {"PA_RESUME_BTN", "Resume"} // NLS Tagged
    , {"PA_RETRY_BTN", "Retry"} // NLS Tagged
    , {"PA_DONE_BTN", "Done"} // NLS Tagged
    , {"PA_CONFIRM_BTN", "Confirm"} // NLS Tagged
    , {"PA_ABORT_BTN", "Stop"} // NLS Tagged
    , {"PA_RESCHEDULE_BTN", "Reschedule"} // NLS Tagged
    , {"PA_REVERT_BTN", "Revert"} // NLS Tagged
    , {"PA_REVERT_EDIT_BTN", "Revert & Edit"} // NLS Tagged
    , {"PA_DEBUG_BTN", "Debug"} // NLS Tagged
    
    , {"PA_VIEW_PERM_BTN_TIP", "View the permissions for this object"} // NLS Tagged 
    , {"PA_EDIT_PERM_BTN_TIP", "Edit the permissions for this object"} // NLS Tagged
    , {"PA_VIEW_BTN_TIP", "View the steps and detailed information for this procedure"} // NLS Tagged 
    , {"PA_EDIT_BTN_TIP", "Edit the steps and detailed information for this procedure"} // NLS Tagged 
    , {"PA_RUN_BTN_TIP", "Schedule Deployment Procedure..."} // NLS Tagged

    , {"PA_RUN_BTN_DISABLED_NOT_RUNNABLE_FROM_PAF_TIP", 
      "This procedure type cannot be scheduled from this page."} // NLS Tagged
      
    , {"PA_CANCEL_BTN_TIP", "Cancel"} // NLS Tagged 
    , {"PA_SAVE_AND_CLOSE_BTN_TIP", "Save procedure changes and return to Procedure Library"} // NLS Tagged 
    , {"PA_SAVE_PROC_BTN_TIP", "Save procedure changes and stay on the same page"} // NLS Tagged 
    , {"PA_SAVE_BTN_TIP", "Save changes"} // NLS Tagged 
    , {"PA_STOP_BTN_TIP", "Stop Run"} // NLS Tagged 
    , {"PA_PAUSE_BTN_TIP", "Suspend Run"} // NLS Tagged
    , {"PA_RESUME_BTN_TIP", "Resume Run"} // NLS Tagged
    , {"PA_RETRY_BTN_TIP", "Retry"} // NLS Tagged 
    , {"PA_DONE_BTN_TIP", "Done"} // NLS Tagged
    , {"PA_CONFIRM_BTN_TIP", "Confirm"} // NLS Tagged
    , {"PA_ABORT_BTN_TIP", "Stop Run"} // NLS Tagged
    , {"PA_RESCHEDULE_BTN_TIP", "Reschedule Run"} // NLS Tagged
    , {"PA_REVERT_BTN_TIP", "Revert procedure to any previously saved version"} // NLS Tagged
    , {"PA_DEBUG_BTN_TIP", "Debug"} // NLS Tagged

    // ======================================================================================
    // Primary Action Strings
    // ======================================================================================
    , {"PA_VIEW_PROCEDURE", "viewProcedure"}        // NLS Tagged
    , {"PA_EDIT_PROCEDURE", "editProcedure"}            // NLS Tagged 
    , {"PA_RUN_PROCEDURE", "runProcedure"}            // NLS Tagged 
    , {"PA_CLEANUP_PROCEDURE", "cleanUp"}            // NLS Tagged 
    , {"PA_CLEANUP_FAILED_PROCEDURE", "cleanUpFailed"}       // NLS Tagged 
    , {"PA_CANCEL", "cancel"}                   // NLS Tagged 
    , {"PA_SAVE", "save"}                      // NLS Tagged 
    , {"PA_SAVE_AND_CLOSE", "saveAndClose"}                    // NLS Tagged 
    , {"PA_STOP", "stop"}                        // NLS Tagged 
    , {"PA_PAUSE", "pause"}                       // NLS Tagged
    , {"PA_RESUME", "resume"}                      // NLS Tagged
    , {"PA_RETRY", "retry"}                       // NLS Tagged
    , {"PA_DONE", "done"}                        // NLS Tagged
    , {"PA_CONFIRM", "confirm"}                       // NLS Tagged
    , {"PA_ABORT", "abort"}                        // NLS Tagged
    , {"PA_RESCHEDULE", "reschedule"}                       // NLS Tagged
    , {"PA_REVERT", "revert"}                       // NLS Tagged
    , {"PA_DEBUG", "debug"}                       // NLS Tagged
    
    // ======================================================================================
    // List of possible tips for disabled actions
    // ======================================================================================
    , {"PA_EDIT_BUTTON_DISABLED_TIP", "Oracle default procedures cannot be edited. Use Create Like to make a copy and edit the copy instead."} // NLS Tagged
    , {"PA_DELETE_PROCEDURE_BUTTON_DISABLED_TIP", "Oracle default procedures cannot be deleted."} // NLS Tagged
    , {"PA_DELETE_PROCEDURE_BUTTON_ENABLED_TIP", "Delete the Procedure."} // NLS Tagged
    
    , {"PA_REVERT_PROCEDURE_BUTTON_DISABLED_TIP", "Oracle default procedures cannot be reverted."} // NLS Tagged
    , {"PA_REVERT_PROCEDURE_BUTTON_DISABLED_NO_PREV_VERSION_TIP", "The selected procedure does not have previously saved version."} // NLS Tagged
      
    // ======================================================================================
    // Window Close 
    // ======================================================================================
    , {"WINDOW_CLOSE", "Close"}                    // NLS Tagged 
    , {"WINDOW_CLOSE_SCRIPT", "window.close()"}    // NLS Tagged Not Translatable
    
    // ======================================================================================
    // Step Changes
    // ======================================================================================
    , {"STEP_CHANGES", "Changes done in this Step"}    // NLS Tagged
    , {"STEP_CHANGES_DETAILS", "{0} has changed to {1}."}    // NLS Tagged
    , {"STEP_CHANGES_MODIFIED", "Modified"}    // NLS Tagged
    , {"STEP_CHANGES_NEW", "New"}    // NLS Tagged 
    , {"STEP_DISPLAYNAME","Display Name"} // NLS Tagged
    , {"STEP_DESCRIPTION","Description"} // NLS Tagged
    
    // ======================================================================================
    // Deployment Procedures String Values - General Column Headings 
    // ======================================================================================
    , {"PA_PROC_STEP_NAME_CH", "Name"}                         // NLS Tagged
    , {"PA_PROC_BREAKPOINT_CH", "Breakpoint"}                   // NLS Tagged
    , {"PA_PROC_TYPE_CH", "Type"}                          // NLS Tagged
    , {"PA_PROC_DESCRIPTION_CH", "Description"}                    // NLS Tagged
    , {"PA_PROC_ERROR_HANDLING_CH", "Error Handling Mode"}                    // NLS Tagged
    , {"PA_PROC_DELETE_CH", "Delete"}                         // NLS Tagged
    , {"PA_PROC_ENABLED_CH", "Enabled"}                        // NLS Tagged
    , {"PA_PROC_STATUS_CH", "Status"}                         // NLS Tagged
    , {"PA_PROC_START_DATE_CH", "Start Date"}                      // NLS Tagged
    , {"PA_PROC_ELAPSED_TIME_CH", "Elapsed Time"}                   // NLS Tagged
    , {"PA_PROC_COMPLETED_DATE_CH", "Completed Date"}                 // NLS Tagged
    , {"PA_CRED_USAGES_USED_CH",  "Credentials Used"}                 // NLS Tagged
    , {"PA_EXEC_PRIV_PDP_MODE_CH", "Run Privilege"}                   // NLS Tagged
    , {"PA_PRIV_COMMAND_PDP_SETTINGS_CH", "Run Privilege Command/Privilege Delegation"}         // NLS Tagged
    , {"PA_CHANGE_STATUS_CH", "Change History"}               // NLS Tagged
    
    , {"PA_PROC_STEP_REPORT_HEADER",  "Step Execution Report"}  // NLS Tagged
    
    , {"PA_ENABLE_BTN", "Enable"}                        // NLS Tagged 
    , {"PA_DISABLE_BTN", "Disable"}                       // NLS Tagged
    , {"PA_DELETE_BTN", "Delete"}                        // NLS Tagged
    , {"PA_INSERT_BTN", "Insert"}                        // NLS Tagged 
    , {"PA_IGNORE_BTN", "Ignore"}                        // NLS Tagged 
    , {"PA_INCIDENT_BTN", "Incident"}                        // NLS Tagged 
    , {"PA_EDIT_STEP_BTN", "Edit Step"}                     // NLS Tagged
    , {"PA_ENABLE_BTN_TIP", "Enables one or more selected steps."} // NLS Tagged
    , {"PA_DISABLE_BTN_TIP", "Disables one or more selected steps."} // NLS Tagged
    , {"PA_DELETE_BTN_TIP", "Deletes one or more selected steps from the procedure."} // NLS Tagged
    , {"PA_INCIDENT_BTN_TIP", "Creates an incident for this execution."} // NLS Tagged
    , {"PA_INSERT_BTN_TIP", 
        "Inserts a custom step before, after, or into one selected step."} // NLS Tagged
    , {"PA_INSERT_BTN_DISABLED_TIP", 
        "This procedure does not allow insertion of new Steps."} // NLS Tagged
    , {"PA_IGNORE_BTN_TIP", 
        "Ignores errors on the selected step and moves on to the next step."} // NLS Tagged
    , {"PA_EDIT_STEP_BTN_TIP", 
        "Edit the name, description, or details of one step."} // NLS Tagged
    , {"PA_EDIT_STEP_BTN_DISABLED_TIP",
        "This procedure does not allow editing of original procedure steps."} // NLS Tagged

    // ======================================================================================
    // Step Cleanup Icons
    // ======================================================================================    
    , {"PA_ERROR_CANNOT_INIT_CLEANUP", "Cannot initialize the Clean Up buttons."} // NLS Tagged
    
    // ======================================================================================
    // Error Handling Drop down Options 
    // ======================================================================================
    , {"PA_ERROR_HANDLING_EDIT_CHOICE", "errorHandlingEditChoice"}  // NLS Tagged 
    , {"PA_ERROR_HANDLING_INHERIT_OPTION", "Inherit"}       // NLS Tagged 
    , {"PA_ERROR_HANDLING_INHERIT_STOP_OPTION", "Inherit (Stop On Error)"} // NLS Tagged
    , {"PA_ERROR_HANDLING_INHERIT_CONTINUE_OPTION", "Inherit (Continue On Error)"} // NLS Tagged
    , {"PA_ERROR_HANDLING_INHERIT_SKIP_OPTION", "Inherit (Skip Target)"}     // NLS Tagged
    , {"PA_ERROR_HANDLING_STOP_OPTION", "Stop On Error"}     // NLS Tagged
    , {"PA_ERROR_HANDLING_CONTINUE_OPTION", "Continue On Error"} // NLS Tagged
    , {"PA_ERROR_HANDLING_SKIP_OPTION", "Skip Target"}       // NLS Tagged
    , {"PA_ERROR_HANDLING_INHERIT_VALUE", "inherit"}         // NLS Tagged    
    , {"PA_ERROR_HANDLING_STOP_VALUE", 
       PAConstants.ERROR_HANDLING_STOP_VALUE}                       // NLS Tagged  
    , {"PA_ERROR_HANDLING_CONTINUE_VALUE", 
       PAConstants.ERROR_HANDLING_CONTINUE_VALUE}               // NLS Tagged  
    , {"PA_ERROR_HANDLING_SKIP_VALUE", 
       PAConstants.ERROR_HANDLING_SKIP_VALUE}                     // NLS Tagged  
    , {"PA_ENABLE", "enable"}       // NLS Tagged  
    , {"PA_DISABLE", "disable"}      // NLS Tagged  
    , {"PA_DELETE", "delete"}       // NLS Tagged  
    , {"PA_INSERT", "insert"}       // NLS Tagged  
    , {"PA_IGNORE", "ignore"}       // NLS Tagged  
    , {"PA_EDIT_STEP", "editStep"}       // NLS Tagged  
    , {"PA_IGNORE_GLOBAL_JOB", "ignore global job step"}       // NLS Tagged
    , {"PA_RETRY_GLOBAL_JOB", "retry global job step"}       // NLS Tagged
    , {"PA_UPDATE_AND_RETRY_GLOBAL_JOB", "updateRetryGlobalJob"}       // NLS Tagged 
    
    // ======================================================================================
    // View Procedure strings
    // ======================================================================================
    , {"PA_VIEW_HDR", "View Procedure"}     // NLS Tagged    
    , {"PA_VIEW_BC", "View "}     // NLS Tagged    
    , {"PA_VIEW_INFO_PROCEDURE_NAME_PROMPT", "Name"}     // NLS Tagged    
    , {"PA_VIEW_INFO_PROCEDURE_DESCRIPTION_PROMPT", "Description"}     // NLS Tagged    
    , {"PA_VIEW_INFO_PROCEDURE_TYPE_PROMPT", "Type"}     // NLS Tagged    
    , {"PA_VIEW_INFO_PROCEDURE_CREATED_BY_PROMPT", "Last Modified By"}     // NLS Tagged    
    , {"PA_VIEW_INFO_PROCEDURE_VERSION_PROMPT", "Version"}     // NLS Tagged    
    , {"PA_VIEW_INFO_PROCEDURE_LAST_UPDATED_PROMPT", "Last Updated"}     // NLS Tagged    
    , {"PA_VIEW_INFO_PROCEDURE_SUDO_COMMAND_PROMPT", "Sudo Command"}     // NLS Tagged    
    , {"PA_VIEW_INFO_PROCEDURE_PAM_COMMAND_PROMPT", "PAM Command"}     // NLS Tagged    
    , {"PA_VIEW_INFO_PROCEDURE_SHELL_COMMAND_PROMPT", "Preferred Command Interpreter for PAM and sudo"}     // NLS Tagged    
    , {"PA_VIEW_INFO_PROCEDURE_STAGING_AREA_PROMPT", "Procedure Utilities Staging Path"}     // NLS Tagged    
    , {"PA_VIEW_INFO_PROCEDURE_ENV_VAR_PROMPT", "Environment Variables for sudo or PAM"}     // NLS Tagged    
    , {"PA_VIEW_INFO_LICENSE_MGMT_PACKS_PROMPT", "License Management Packs"}     // NLS Tagged
    , {"PA_VIEW_INFO_PROCEDURE_RUNAS_USER_PROMPT", "Run as (Privilege Delegation Settings)"}     // NLS Tagged
    , {"PA_VIEW_INFO_PROCEDURE_PROFILE_PROMPT", "Profile (Privilege Delegation Settings)"}     // NLS Tagged
    
    , {"PA_REVERT_HDR", "Revert Procedure"}     // NLS Tagged    
    , {"PA_REVERT_BC", "Revert "}     // NLS Tagged    
    , {"PA_VERSION_CHOICE", "versionChoice"}     // NLS Tagged    
    , {"PA_VERSION_CHOICE_PROMPT", "Revert to Version"}     // NLS Tagged    
    , {"PA_REVERT_NAME_INPUT", "revertNameInput"}     // NLS Tagged    
    , {"PA_REVERT_PROCEDURE_MSG", "Select the version to revert to. Note that reverting a procedure will increment the version of the procedure."}     // NLS Tagged
    , {"PA_REVERT_PROCEDURE_SAVED_MSG", "{0} was saved. After reverting, the version number is now incremented to {1}."}  // NLS Tagged
    , {"PA_REVERT_PROCEDURE_SAME_NAME_ERR_MSG", "This name already exists. Edit the name of this procedure, and then choose Save."}     // NLS Tagged
    
    , {"PA_SWITCH_CLASSIC_VIEW_LINK", "Switch to Classic View"} // NLS Tagged
    , {"PA_SWITCH_NEW_VIEW_LINK", "Switch to Advanced  View"} // NLS Tagged
    
    // ======================================================================================
    // Edit Procedure strings
    // ======================================================================================
    , {"PA_EDIT_HDR", "Edit Procedure"}     // NLS Tagged    
    , {"PA_PROC_GEN_INFO", "General Information"}     // NLS Tagged    
    , {"PA_PROC_VARS", "Procedure Variables"}     // NLS Tagged    
    , {"PA_PROC_STEPS", "Procedure Steps"}     // NLS Tagged    
    , {"PA_PROC_TARGET_LISTS", "Target Lists"}     // NLS Tagged    
    
    // ======================================================================================
    // Create Like Procedure strings
    // ======================================================================================
    , {"PA_CREATE_LIKE_HDR", "Create Like Procedure"}     // NLS Tagged    

    // ======================================================================================
    // Create New Procedure strings  
    // ====================================================================================== 
    , {"PA_CREATE_NEW_HDR", "Create New Procedure"}     // NLS Tagged    

    // ======================================================================================
    // Edit strings
    // ======================================================================================
    , {"PA_EDIT_BC", "Edit "}     // NLS Tagged    
    , {"PA_NAME_EDIT_INPUT", "nameEditInput"}                      // NLS Tagged 
    , {"PA_NAME_EDIT_INPUT_PROMPT", "Name"}           // NLS Tagged   
    , {"PA_DESC_EDIT_INPUT", "descEditInput"}                      // NLS Tagged 
    , {"PA_DESC_EDIT_INPUT_PROMPT", "Description"}           // NLS Tagged 
    , {"PA_STAGING_AREA_EDIT_INPUT", "stagingAreaEditInput"}                      // NLS Tagged 
    , {"PA_NOTEMESSAGE_AREA_EDIT_INPUT", "noteMessageEditInput"}         // NLS Tagged 
    , {"PA_STAGING_AREA_EDIT_INPUT_PROMPT", "Procedure Utilities Staging Path"}           // NLS Tagged 
    , {"PA_SUDO_EDIT_INPUT", "sudoEditInput"}                      // NLS Tagged 
    , {"PA_SUDO_EDIT_INPUT_PROMPT", "Sudo Command"}           // NLS Tagged 
    , {"PA_PAM_EDIT_INPUT", "pamEditInput"}                      // NLS Tagged 
    , {"PA_PAM_EDIT_INPUT_PROMPT", "PAM Command"}           // NLS Tagged 
    , {"PA_ENV_VAR_EDIT_INPUT", "envVarEditInput"}                      // NLS Tagged 
    , {"PA_ENV_VAR_EDIT_INPUT_PROMPT", "Environment Variables"}           // NLS Tagged 
    , {"PA_NOTIFICATION_PREPEND_INPUT", "notificationPrependInput"}                      // NLS Tagged 
    , {"PA_NOTIFICATION_PREPEND_INPUT_PROMPT", "Procedure Status Notification Job Tag"}           // NLS Tagged 
    , {"PA_SHELL_COMMAND_EDIT_INPUT", "shellCommandEditInput"}                      // NLS Tagged 
    , {"PA_SHELL_TYPE_CHOICE", "shellTypeChoice"}                // NLS Tagged 
    , {"PA_SHELL_EDIT_PROMPT", "Preferred Command Interpreter for PAM and sudo"}     // NLS Tagged 
    , {"PA_RUNAS_USER_EDIT_INPUT", "runAsEditInput"}                      // NLS Tagged
    , {"PA_RUNAS_USER_EDIT_INPUT_PROMPT", "Run as (Privilege Delegation Settings)"}     // NLS Tagged 
    , {"PA_PROFILE_EDIT_INPUT", "profileEditInput"}                      // NLS Tagged
    , {"PA_PROFILE_EDIT_INPUT_PROMPT", "Profile (Privilege Delegation Settings)"}     // NLS Tagged

    , {"PA_NOTIFICATION_CHECK", "notifyCheck"}                        // NLS Tagged
    , {"PA_NOTIFICATION_PROMPT", "Enable Notification"}           // NLS Tagged
    , {"PA_NOTIFICATION_ENABLED_PROMPT", "Notification Enabled"}           // NLS Tagged
    , {"PA_NOTIFICATION_STATUS_LIST", "notificationStatusList"}              // NLS Tagged
    , {"PA_NOTIFICATION_STATUS_LIST_PROMPT", "Status for which Notification is to be Sent"}           // NLS Tagged 
    
    // ======================================================================================
    // Selection Error Messages
    // ======================================================================================
    , {"PA_SELECTION_ERR_MSG_HDR", "Selection Error"}           // NLS Tagged  
    , {"PA_NO_SELECTION_ENABLE_ERR_MSG", "Select one or more steps to enable."}    // NLS Tagged 
    , {"PA_NO_SELECTION_DISABLE_ERR_MSG", "Select one or more steps to disable."}   // NLS Tagged
    , {"PA_NO_SELECTION_INSERT_ERR_MSG", "Select one step to use as the insert location."}    // NLS Tagged 
    , {"PA_NO_SELECTION_EDIT_ERR_MSG", "Select one step to edit."}    // NLS Tagged 
    , {"PA_NO_SELECTION_DELETE_ERR_MSG", "Select one or more steps to delete."}    // NLS Tagged 
    , {"PA_MULTIPLE_SELECTIONS_INSERT_ERR_MSG", "Select only one step."}     // NLS Tagged
    , {"PA_MULTIPLE_SELECTIONS_EDIT_ERR_MSG", "Select only one step."}     // NLS Tagged

    // ======================================================================================
    // Save Messages (Both Error and Confirmation)
    // ====================================================================================== 
    , {"PA_SAVE_ERR_MSG_HDR", "Save Error"}                    // NLS Tagged  
    , {"PA_EMPTY_SUDO_COMMAND_ERR_MSG", "Specify the sudo command. Some steps of the procedure are set to run using sudo privilege."}   // NLS Tagged 
    , {"PA_EMPTY_PAM_COMMAND_ERR_MSG", "Specify the PAM command. Some steps of the procedure are set to run using PAM privilege."}          // NLS Tagged
    , {"PA_EMPTY_SHELL_COMMAND_ERR_MSG", "Specify the full path to the command interpreter for sh."}          // NLS Tagged
    , {"PA_RUN_CHANGED_PROCEDURE_ERR_MSG", "Save your changes before running the procedure."}          // NLS Tagged
    
    // ======================================================================================
    // Edit Not Allowed Error Messages
    // ====================================================================================== 
    , {"PA_EDIT_ERR_MSG_HDR", "Edit"}                            // NLS Tagged 
    , {"PA_EDIT_NOT_ALLOWED_ERR_MSG_HDR", "Edit Not Allowed"}    // NLS Tagged
    , {"PA_NO_EDIT_PROCEDURE_STEP_ERR_MSG", "Edit operation for procedure step type is not supported."}  // NLS Tagged
    , {"PA_NO_EDIT_COMPUTATIONAL_STEP_ERR_MSG", "Edit operation for computational step type is not supported."}   // NLS Tagged
    , {"PA_NO_EDIT_NON_EDITABLE_STEP_ERR_MSG", "You cannot edit non editable step type."}         // NLS Tagged
    , {"PA_NO_EDIT_STEP_TYPE_ERR_MSG", "Editing of {0} steps is not supported."}          // NLS Tagged
    , {"PA_NO_EDIT_ACTION_POLICY_NOT_ALLOWED_FOR_STEP_ERR_MSG", "Editing of this step is not allowed."}          // NLS Tagged
    , {"PA_FAILED_TO_SAVE_PROCEDURE", "An error occurred while saving the procedure: {0}"}          // NLS Tagged

    , {"PA_PROCEDURE_NAME_TOO_LONG_ERR_MSG", "Procedure Name is too long."}   // NLS Tagged
    , {"PA_PROCEDURE_NAME_NOT_UNIQUE_ERR_MSG", "Procedure Name is not unique."}   // NLS Tagged

    // ======================================================================================
    // Procedure Description Strings 
    // ====================================================================================== 
    , {"PA_STAGING_AREA_TIP", "Enter the target's complete path to place binaries when running this procedure (e.g.,  /tmp/oracle)."} // NLS Tagged  
    , {"PA_SUDO_COMMAND_TIP", "Enter sudo command. If it is not in default path, specify full path (e.g., /usr/local/bin/sudo)."} // NLS Tagged
    , {"PA_PAM_COMMAND_TIP", "Enter Pluggable Authentication Module command. If it is not in default path, specify full path (e.g., /usr/bin/pbrun)."} // NLS Tagged
    , {"PA_ENV_VAR_TIP", "Enter environment variables for component and directive step types in Perl format (6000 characters or less).  Example: If you want to set my_var to value 'ABC', then the following line should be added above: $ENV{'my_var'} = \"ABC\"; "} // NLS Tagged
    , {"PA_NOTIFICATION_PREPEND_TIP", "The text provided will be prepended to the Notification Job Name (30 characters max.)."} // NLS Tagged
    , {"PA_NOTIFICATION_STATUS_LIST_TIP", "Notification will be sent when procedure is in one of selected Status in the list."} // NLS Tagged 
    , {"PA_SHELL_TYPE_COMMAND_TIP", "Choose the preferred shell and enter the full path to the shell command (Example: sh and /bin/sh). Default shell is perl (%perlbin%/perl)."}          // NLS Tagged  
    
    // user name and profile tips
    , {"PA_RUNAS_USER_TIP", "The user that you want this step to run as. Example: oracle"}          // NLS Tagged 
    , {"PA_PROFILE_TIP", "Profile is only applicable when the privilege settings for the target is set to Powerbroker. Example: admin"}          // NLS Tagged
    
    // ======================================================================================
    // Success Messages
    // ====================================================================================== 
    , {"PA_SAVE_MSG_HDR", "Save Successful"}                    // NLS Tagged  
    , {"PA_SAVE_PROCEDURE_MSG", "{0} is successfully saved."}                    // NLS Tagged  

    , {"PA_EDIT_OPERATION_MSG_HDR", "Operation Successful"}                    // NLS Tagged 
    , {"PA_ENABLE_MSG", "Selected steps are now enabled."}                     // NLS Tagged 
    , {"PA_DISABLE_MSG", "Selected steps are now disabled."}                     // NLS Tagged
    , {"PA_DELETE_STEP_MSG", "Selected steps are deleted from the procedure."}                     // NLS Tagged     

    // ======================================================================================
    // MISC STRINGS
    // ====================================================================================== 
    , {"PROC_STRUCTURE_LABEL", "Procedure Structure"}                // NLS Tagged 
    , {"SELECT_OPTION", "-- Select --"}    // NLS Tagged      
    , {"CREDENTIAL_USAGE_DISPLAY_NAME", "Impersonating {0}"}                    // NLS Tagged   
    , {"CREDENITAL_USAGE_FIX_INSTRUCTION", "Set fields for the Credential Usages"}                    // NLS Tagged 
    , {"CREDENTIAL_USAGE_HEADER", "Credential Usage"}                    // NLS Tagged 
    , {"RUN_AS_HEADER", "Run as"}                    // NLS Tagged  
    , {"RUN_AS_CMD", "'Run as' command before upgrade: {0}"}
    , {"NO_RUN_AS_CMD", "No 'Run as' command specified before upgrade"}
    , {"PROFILE_HEADER", "Profile"} // NLS Tagged     
    , {"PDP_TYPE_LABEL", "Privilege Delegation Type"}            // NLS Tagged 
    , {"PDP_SETTINGS_LABEL", "Privilege Delegation Settings"} // NLS Tagged 
    , {"PA_BROKEN_PROC", "This Procedure is broken post upgrade. It can be fixed by editing it."} // NLS Tagged 
    , {"PA_FIX_BROKEN_PROC", "This Procedure is broken post upgrade. Set its 'Privilege Delegation Type' for this Procedure and define its'Privilege Delegation Settings' to fix it."} // NLS Tagged 

    // ======================================================================================
    // Custom Variable Description Strings
    // ====================================================================================== 
    , {"VARIABLES_SUMMARY", "Custom variables in the Procedure."} // NLS Tagged 
    , {"NO_CUSTOM_VARS", "No custom variables present in this Procedure."} // NLS Tagged 
    , {"ADD_VARIABLE", "Add Row"} // NLS Tagged 
    , {"DELETE_VARIABLE", "Delete Row"} // NLS Tagged
    , {"ADD_VARIABLE_DESC", "Add custom variable to the Procedure"} // NLS Tagged
    , {"TYPE_CHANGE_EVENT_DESC", "Variable Type or Value Option Change Event"} // NLS Tagged 
    , {"DELETE_VARIABLE_DESC", "Delete custom variable of the Procedure"} // NLS Tagged

    , {"VAR_DISP_TYPE_TEXT", "Text"} // NLS Tagged
    , {"VAR_DISP_TYPE_PASSWORD", "Password"} // NLS Tagged
    , {"VAR_DISP_TYPE_VAL_OPTIONS", "List of Values"} // NLS Tagged 
    , {"EDIT_VAL_OPTIONS_LBL", "Edit Options"} // NLS Tagged 
    , {"VAL_OPTION_VALUE_HDR", "Value"} // NLS Tagged 
    , {"VAL_OPTION_DISP_VALUE_HDR", "Display Text"} // NLS Tagged 
    , {"VAL_OPTION_DESCRIPTION_HDR", "Description"} // NLS Tagged

    , {"ADD_TARGET_LIST", "Add Row"} // NLS Tagged 
    , {"DELETE_TARGET_LIST", "Delete Row"} // NLS Tagged
    , {"ADD_TARGET_LIST_DESC", "Add target list to the Procedure"} // NLS Tagged
    , {"DELETE_TARGET_LIST_DESC", "Delete target list of the Procedure"} // NLS Tagged

    , {"SELECT_COL_HDR", "Select"} // NLS Tagged
    , {"VAR_NAME_COL_HDR", "Name"} // NLS Tagged
    , {"NAME_COL_HDR", "Display Name"} // NLS Tagged
    , {"DESC_COL_HDR", "Description"} // NLS Tagged
    , {"TYPE_COL_HDR", "Type"} // NLS Tagged
    , {"SECRET_COL_HDR", "Password"} // NLS Tagged
    , {"VALUE_OPTIONS_COL_HDR", "Value Options"} // NLS Tagged
    , {"REQUIRED_COL_HDR", "Required"} // NLS Tagged
    
    , {"VAR_TYPE_SCALAR", "String"} // NLS Tagged
    , {"VAR_TYPE_SWLIBREF", "Software Library Entity"} // NLS Tagged

    // ======================================================================================
    // Step Creation Strings (Shared between Edit and Create)
    // ====================================================================================== 
    , {"PA_CREATE_NAVIGATION_BAR", "createNavBar"}          // NLS Tagged
    , {"PA_FINISH_BTN", "Finish"}              // NLS Tagged
    , {"PA_CREATE_TRAIN", "Create"}       // NLS Tagged
    , {"PA_INSERT_TRAIN", "Insert"}       // NLS Tagged 
    , {"PA_EDIT_TRAIN", "Edit"}       // NLS Tagged 
    , {"PA_DIRECTIVE_TRAIN", "Select Directive"}       // NLS Tagged 
    , {"PA_COMPONENT_TRAIN", "Select Component"}       // NLS Tagged
    , {"PA_JOB_STEP_TRAIN", "Select Type"}       // NLS Tagged
    , {"PA_SELECT_COMPONENT_TYPE_TRAIN", "Select Type"}       // NLS Tagged
    , {"PA_REGISTERED_COMPONENT_TRAIN", "Select Component"}       // NLS Tagged
    , {"PA_PARAMETERS_TRAIN", "Map Parameters"}                // NLS Tagged
    , {"PA_PROPERTIES_TRAIN", "Map Properties"}                // NLS Tagged
    , {"PA_MANUAL_TRAIN", "Enter Instructions"}       // NLS Tagged
    , {"PA_HOST_COMMAND_TRAIN", "Enter Command"}       // NLS Tagged  
    , {"PA_FILE_TRANSFER_TRAIN", "Map File Transfer Properties"}       // NLS Tagged
    , {"PA_FILE_TRANSFER_REVIEW_HDR", "File Transfer Properties"}       // NLS Tagged
    , {"PA_TARGET_LIST_TRAIN", "Select Target List"}       // NLS Tagged
    , {"PA_GROUP_TRAIN", "Select Step Collection"}                // NLS Tagged
    , {"PA_MAP_PHASES_TARGET_LISTS_TRAIN", "Map Phases to Target Lists"} // NLS Tagged
    , {"PA_REVIEW_TRAIN", "Review"}       // NLS Tagged  
    , {"PA_DETAILS_TRAIN", "Enter Step Details"}      // NLS Tagged
    , {"PA_CANCEL_CREATE", "cancelCreate"}       // NLS Tagged 
    , {"PA_FINISH", "finish"}            // NLS Tagged  
    , {"PA_CREATE_TYPE_HDR", "Create {0}"}    // NLS Tagged 
    , {"PA_EDIT_TYPE_HDR", "Edit {0}"}    // NLS Tagged 
    , {"PA_CREATE_STEPTYPE_HDR", "Create {0} Step"}    // NLS Tagged 
    , {"PA_EDIT_STEPTYPE_HDR", "Edit {0} Step"}    // NLS Tagged 
    , {"PA_CREATE_PHASETYPE_HDR", "Create {0} Phase"}    // NLS Tagged 
    , {"PA_EDIT_PHASETYPE_HDR", "Edit {0} Phase"}    // NLS Tagged 
    , {"PA_CREATE_GROUPTYPE_HDR", "Create Step Collection"}    // NLS Tagged 
    , {"PA_EDIT_GROUPTYPE_HDR", "Edit Step Collection"}    // NLS Tagged 

    , {"PA_STEP_DISABLED_MSG", 
      "Note: This step is currently disabled. It can be enabled from the procedure edit page."}    // NLS Tagged 

    // ======================================================================================
    // Step Creation Strings
    // ====================================================================================== 
    , {"PA_CREATE_HDR", "Create"}   // NLS Tagged   
    , {"PA_EDIT_STEP_HDR", "Edit"}   // NLS Tagged
    , {"PA_CREATE_BC", "Create "}   // NLS Tagged    
    , {"PA_STEP_PHASE_CHOICE", "stepPhaseChoice"}   // NLS Tagged 
    , {"PA_STEP_PHASE_CHOICE_PROMPT", "Select"}   // NLS Tagged 
    , {"PA_TYPE_CHOICE", "typeChoice"}   // NLS Tagged 
    , {"PA_TYPE_CHOICE_PROMPT", "Type"}   // NLS Tagged
    , {"PA_ERROR_HANDLING_CHOICE", "errorHandlingChoice"}   // NLS Tagged 
    , {"PA_ERROR_HANDLING_CHOICE_PROMPT", "Error Handling"}   // NLS Tagged     
    , {"PA_INSERT_PLACE_CHOICE", "insertPlaceChoice"}   // NLS Tagged
    , {"PA_INSERT_PLACE_CHOICE_PROMPT", "Insert Location"}   // NLS Tagged 
    , {"PA_PHASE_OPTION", "Phase"}   // NLS Tagged 
    , {"PA_STEP_OPTION", "Step"}   // NLS Tagged 
    , {"PA_GROUP_OPTION", "Step Collection"}   // NLS Tagged 
    , {"PA_PHASE_OPTION_VALUE", "phase"}   // NLS Tagged 
    , {"PA_STEP_OPTION_VALUE", "step"}   // NLS Tagged 
    , {"PA_GROUP_OPTION_VALUE", "step collection"}   // NLS Tagged 
    
    // -------------------------------
    // Step Type Option texts
    , {"PA_ROLLING_PHASE_OPTION_TEXT", "Rolling"}   // NLS Tagged 
    , {"PA_PARALLEL_PHASE_OPTION_TEXT", "Parallel"}   // NLS Tagged 
    , {"PA_DIRECTIVE_STEP_OPTION_TEXT", "Library: Directive"}   // NLS Tagged 
    , {"PA_COMPONENT_STEP_OPTION_TEXT", "Library: Component"}   // NLS Tagged 
    , {"PA_REGISTERED_COMPONENT_STEP_OPTION_TEXT", "Library: Registered Component"}   // NLS Tagged  
    , {"PA_MANUAL_STEP_OPTION_TEXT", "Manual"}   // NLS Tagged 
    , {"PA_FT_STEP_OPTION_TEXT", "File Transfer"}   // NLS Tagged 
    , {"PA_HOST_COMMAND_STEP_OPTION_TEXT", "Host Command"}   // NLS Tagged 
    , {"PA_JOB_STEP_OPTION_TEXT", "Job"}   // NLS Tagged 
    , {"PA_COMPUTATIONAL_STEP_OPTION_TEXT", "Computational"}   // NLS Tagged 
    , {"PA_GROUP_OPTION_TEXT", "Step Collection"}   // NLS Tagged 
    , {"PA_DIRECTIVE_PDP_STEP_OPTION_TEXT", "Library: Directive (Privilege Delegation)"}   // NLS Tagged 
    , {"PA_COMPONENT_PDP_STEP_OPTION_TEXT", "Library: Generic Component (Privilege Delegation)"}   // NLS Tagged 
    , {"PA_HOST_COMMAND_PDP_STEP_OPTION_TEXT", "Host Command (Privilege Delegation)"}   // NLS Tagged 
    , {"PA_JOB_PDP_STEP_OPTION_TEXT", "Job (Privilege Delegation)"}   // NLS Tagged 

    // -------------------------------
    // Insert Location Option texts 
    , {"PA_INSERT_BEFORE_OPTION_TEXT", "Before \"{0}\""}   // NLS Tagged 
    , {"PA_INSERT_AFTER_OPTION_TEXT", "After \"{0}\""}   // NLS Tagged 
    , {"PA_INSERT_INTO_OPTION_TEXT", "Inside of \"{0}\""}   // NLS Tagged 

    , {"PA_PROC_NAME_INPUT", "nameInput"}                      // NLS Tagged 
    , {"PA_PROC_NAME_PROMPT", "Name"}           // NLS Tagged 
    , {"PA_DESCRIPTION_INPUT", "descInput"}          // NLS Tagged 
    , {"PA_DESCRIPTION_PROMPT", "Description"}               // NLS Tagged 
    , {"PA_CONDITION_INPUT", "conditionInput"}          // NLS Tagged 
    , {"PA_CONDITION_PROMPT", "Condition"}               // NLS Tagged 
    , {"PA_SUDO_CHECK", "sudoCheck"}          // NLS Tagged 
    , {"PA_SUDO_PROMPT", "Run using sudo"}               // NLS Tagged 

    // ======================================================================================
    // Step Information strings
    // ====================================================================================== 
    , {"PA_INSERT_BEFORE", "insertBefore"}      // NLS Tagged 
    , {"PA_INSERT_AFTER", "insertAfter"}      // NLS Tagged 
    , {"PA_INSERT_INTO", "insertInto"}      // NLS Tagged 
    , {"PA_EDIT_STEP_INFO_MSG","Edit the general information of the step or phase."} // NLS Tagged 
    , {"PA_CREATE_INFO_MSG","Specify the general information of the new step or phase."} // NLS Tagged 
    , {"PA_TYPE_CHOICE_TOP_LEVEL_TIP", "This new step is not within a phase. Therefore, it can only be either a manual step or a job step."} // NLS Tagged
    , {"PA_INSERT_BEFORE_TIP", "This new step will be inserted before and at the same level as the selected step."} // NLS Tagged
    , {"PA_INSERT_INTO_TIP", "This new step will be the first step in the selected step."} // NLS Tagged 
    , {"PA_INSERT_AFTER_TIP", "This new step will be inserted after and at the same level as the selected step."} // NLS Tagged 

    // ======================================================================================
    // Step Information Required Field Messages
    // ====================================================================================== 
    , {"PA_REQUIRED_FIELD_VALUE_MSG_HDR", "Invalid Value"}    // NLS Tagged 
    , {"PA_REQUIRED_FIELD_MISSING_MSG_HDR", "Required Fields Missing"}    // NLS Tagged 
    , {"PA_REQUIRED_FIELD_SELECTION_MSG_HDR", "Invalid Selection"}    // NLS Tagged     
    , {"PA_REQUIRED_FIELD_NAME_ERR_MSG", "Set the step name before continuing."}   // NLS Tagged         
    , {"PA_FT_STEP_FIELDS_MISSING_ERR_MSG", "Set \"{0}\" before continuing."}    // NLS Tagged     
        
    // ======================================================================================
    // Invalid user access privilege format
    // ====================================================================================== 
    , {"PA_INVALID_JOBGRANTS_PAIR", "Invalid user access privilege format: Value has "
        + "to be in user:privilege pair, where user = em user name and privilege = "
        + " VIEW_JOB or FULL_JOB."}   // NLS Tagged         
    , {"PA_INVALID_JOBGRANTS_TYPE", "Invalid access privilege type: privilege "
        + "has to be either VIEW_JOB or FULL_JOB."}    // NLS Tagged   

    // ======================================================================================
    // Components Strings
    // ====================================================================================== 

    , {"PA_COMPONENTS_TABLE", "componentsTable"}    // NLS Tagged  
    , {"PA_COMP_NAME_CH",  "Component Name"}    // NLS Tagged  
    , {"PA_DIR_NAME_CH",  "Directive Name"}    // NLS Tagged  
    , {"PA_COMP_TYPE_CH", "Type"}    // NLS Tagged  
    , {"PA_COMP_REVISION_CH", "Revision"}    // NLS Tagged  
    , {"PA_COMP_STATUS_CH",  "Status"}    // NLS Tagged  
    , {"PA_COMP_MATURITY_CH", "Maturity"}    // NLS Tagged  
    , {"PA_COMP_LAST_MODIFIED_BY_CH", "Last Modified By"}    // NLS Tagged 
    , {"PA_COMP_LAST_MODIFIED_CH", "Last Modified"}    // NLS Tagged 
    , {"PA_COMP_DESC_CH",  "Description"}     // NLS Tagged 
    
    , {"PAF_SUDO_COMMAND", "Sudo Command"}     // NLS Tagged 
    , {"PAF_SUDO_COMMAND_ARGS", "Sudo Arguments"}     // NLS Tagged 
    , {"PAF_PAM_COMMAND", "PAM Command"}     // NLS Tagged 
    , {"PAF_PAM_COMMAND_ARGS", "PAM Arguments"}     // NLS Tagged

    , {"PAF_PRIVILEGE_MODE", "Privilege Mode"} // NLS Tagged
    , {"PAF_PRIVILEGE_COMMAND", "Privilege Command"} //NLS Tagged 

    , {"PA_COMP_PRODUCT_NAME_CH", "Product Name"}     // NLS Tagged     	  
    , {"PA_COMP_PRODUCT_VERSION_CH", "Product Version"}     // NLS Tagged 

    , {"PA_REVISION_CHOICE", "revisionChoice"}       // NLS Tagged  
    , {"PA_REVISION_CHOICE_PROMPT", "Revision"}      // NLS Tagged              
    , {"PA_COMP_SUBTYPE_CHOICE", "compSubTypeChoice"}       // NLS Tagged  
    , {"PA_COMP_SUBTYPE_CHOICE_PROMPT", "Subtype"}          // NLS Tagged          
    , {"PA_MATURITY_CHOICE", "maturityChoice"}       // NLS Tagged  
    , {"PA_MATURITY_CHOICE_PROMPT", "Maturity"}          // NLS Tagged          
    , {"PA_COMP_STATUS_CHOICE", "compStatusChoice"}       // NLS Tagged  
    , {"PA_COMP_STATUS_CHOICE_PROMPT", "Status"}          // NLS Tagged
            
    , {"PA_ALL_VERSIONS_OPTION", "All Versions"}          // NLS Tagged
    , {"PA_HIGHEST_VERSION_OPTION", "Highest Version"}          // NLS Tagged
    , {"PA_LATEST_VERSION_OPTION", "Latest Version"}          // NLS Tagged
    , {"PA_CURRENT_VERSION_OPTION", "Current Version"}          // NLS Tagged
    , {"PA_PRODUCTION_VERSION_OPTION", "Production Version"}          // NLS Tagged
    , {"PA_SELECT_COMP_RADIO_BTN", "selectCompRadio"}          // NLS Tagged      
    , {"PA_SELECT_COMP_RADIO_BTN_PROMPT", "Select Component"}          // NLS Tagged 
    , {"PA_SELECT_COMP_RADIO_NOW_OPTION", "Now"}          // NLS Tagged  
    , {"PA_SELECT_COMP_RADIO_RUNTIME_OPTION", "At run-time"}          // NLS Tagged 
    , {"PA_REF_NAME_INPUT", "referenceNameInput"}                      // NLS Tagged 
    , {"PA_REF_NAME_INPUT_PROMPT", "Component Name"}           // NLS Tagged

    , {"PA_FILENAME_INPUT", "filenameInput"}                      // NLS Tagged
    , {"PA_FILENAME_INPUT_PROMPT", "File name"}           // NLS Tagged

    , {"PA_ORAWALLET_PWD_INPUT", "oraWalletPwdInput"}                      // NLS Tagged 
    , {"PA_ORAWALLET_PWD_INPUT_PROMPT", "Oracle Wallet Password"}           // NLS Tagged 

    , {"PA_AUTHOR_INPUT", "authorInput"}                      // NLS Tagged 
    , {"PA_AUTHOR_INPUT_PROMPT", "Owner"}           // NLS Tagged 
    , {"PA_PRODUCT_NAME_INPUT", "productNameInput"}                      // NLS Tagged 
    , {"PA_PRODUCT_NAME_INPUT_PROMPT", "Product Name"}           // NLS Tagged 

    , {"PA_COMPONENT_SEARCH", "compSearch"}           // NLS Tagged 

    // ======================================================================================
    // Component Table Strings
    // ====================================================================================== 
    , {"PA_COMPONENT_TABLE_CHOOSE_LATER", "<Select at Run-Time>"} // NLS Tagged 
    , {"PA_COMPONENT_TABLE_NO_ITEMS_FOUND", "No items were found."} // NLS Tagged

    // ==========================================================================
    , {"PA_CREATE_COMPONENT_HDR",          "{0}: Select Component"}    // NLS Tagged
    , {"PA_CHOOSE_COMPONENT_HDR",          "Select Component"}    // NLS Tagged
    , {"PA_CHOOSE_COMPONENT__PROP_HDR",    "Select Component for Properties"} // NLS Tagged
    , {"PA_CHOOSE_SWLIB_VARIABLE_HDR",    "Select Software Library Entity Variable"}    // NLS Tagged

    , {"PA_RETAIN_COMP_RADIO_BTN",  "retainCompRadio"} // NLS Tagged
    , {"PA_RETAIN_COMP_RADIO_OPTION",  "Retain Selection"} // NLS Tagged
    , {"PA_RETAIN_COMP_VAR_RADIO_BTN",  "retainCompVarRadio"} // NLS Tagged
    , {"PA_RETAIN_COMP_VAR_RADIO_OPTION",  "Retain Software Library Entity Variable"}    // NLS Tagged
    , {"PA_SELECT_NEW_COMP_RADIO_BTN",  "selectNewCompRadio"} // NLS Tagged
    , {"PA_SELECT_NEW_COMP_RADIO_OPTION",  "Select New Component"}         // NLS Tagged
    , {"PA_SELECT_NEW_COMP_VAR_RADIO_BTN",  "selectNewCompVarRadio"} // NLS Tagged
    , {"PA_SELECT_NEW_COMP_VAR_RADIO_OPTION",  "Select New Software Library Entity Variable"}         // NLS Tagged
    , {"PA_SELECT_NEW_COMP_VAR_PROP_RADIO_BTN",  "selectNewCompVarPropRadio"} // NLS Tagged
    , {"PA_SELECT_NEW_COMP_VAR_PROP_RADIO_OPTION",  "Select New Software Library Entity Variable with Component Properties"}         // NLS Tagged

    , {"PA_CURRENT_COMPONENT_PROMPT",  "Current Component Selected"}         // NLS Tagged

    , {"PA_CREATE_COMPONENT_INFO_MSG",          "Select a component. Components can be created in the Components page in the Provisioning subtab, under Deployments."}    // NLS Tagged
    , {"PA_CREATE_COMPONENT_GETURNFROMPATH_INFO_MSG",   "A component is currently selected based on its location in the Software Library. You can retain this selection, or you can select a new component. Components can be created in the Components page in the Provisioning subtab, under Deployments."}   // NLS Tagged
    , {"PA_CREATE_COMPONENT_INFO_WITH_VAR_MSG",          "Select a component or software library entity variable. Components can be created in the Components page in the Provisioning subtab, under Deployments."}    // NLS Tagged
    , {"PA_CREATE_COMPONENT_GETURNFROMPATH_INFO_WITH_VAR_MSG",   "A component is currently selected based on its location in the Software Library. You can retain this selection, or you can select a new component or software library entity variable. Components can be created in the Components page in the Provisioning subtab, under Deployments."}   // NLS Tagged
    , {"PA_CREATE_COMPONENT_INFO_WITH_VAR_SET_MSG",   "A component is currently selected based on a software library entity variable. You can retain this selection, or you can select a new component or software library entity variable. Components can be created in the Components page in the Provisioning subtab, under Deployments."}   // NLS Tagged
    , {"PA_CREATE_COMPONENT_USE_LATEST_REVISION_INFO_MSG",   "By checking this, the latest revision of the selected component will be used. Latest revision will be calculated at the time when this step is run. Please make sure that the latest revision is currently selected in the table when checking this."}   // NLS Tagged
    , {"PA_REQUIRED_FIELD_COMPONENT_ERR_MSG",   "Select a component. If you do not have any components, you will have to cancel this step and create one in the Components page in the Provisioning subtab, under Deployments."} // NLS Tagged
    , {"PA_REQUIRED_FIELD_COMPONENT_LATEST_REVISION_ERR_MSG",   "Select the latest revision of the component, or you can uncheck the \"Always Use Latest Revision\" checkbox."} // NLS Tagged

    , {"PA_SEARCH_ENTITIES_ERR_HDR", "Search Failed"} // NLS Tagged
    , {"PA_SEARCH_ENTITIES_ERR_MSG", "Cannot retrieve Software Library entities. Please check log file (emoms.log) for details."} // NLS Tagged

    , {"PA_CHOOSE_SWLIB_VARIABLE_HDR",  "Select Software Library Entity Variable"}         // NLS Tagged
    , {"PA_SELECT_SWLIB_VAR",  "Software Library Entity Variable"} // NLS Tagged
    , {"PA_SELECT_SWLIB_VAR_DIRECTIVE_TIP",  "Select the Software Library Entity variable to use for the Directive"} // NLS Tagged
    , {"PA_SELECT_SWLIB_VAR_COMPONENT_TIP",  "Select the Software Library Entity variable to use for the Component"} // NLS Tagged

    // ==========================================================================
    , {"PA_CREATE_DIRECTIVE_HDR",          "{0}: Select Directive"}    // NLS Tagged
    , {"PA_CHOOSE_DIRECTIVE_HDR",          "Select Directive"}    // NLS Tagged
    , {"PA_CHOOSE_DIRECTIVE_PROP_HDR",     "Select Directive for Properties"}    // NLS Tagged

    , {"PA_RETAIN_DIR_RADIO_BTN",  "retainCompRadio"} // NLS Tagged
    , {"PA_RETAIN_DIR_RADIO_OPTION",  "Retain Directive Selection"} // NLS Tagged
    , {"PA_RETAIN_DIR_VAR_RADIO_BTN",  "retainCompVarRadio"} // NLS Tagged
    , {"PA_RETAIN_DIR_VAR_RADIO_OPTION",  "Retain Software Library Entity Variable Selection"}         // NLS Tagged
    , {"PA_SELECT_NEW_DIR_RADIO_BTN",  "selectNewDirRadio"} // NLS Tagged
    , {"PA_SELECT_NEW_DIR_RADIO_OPTION",  "Select New Directive"}         // NLS Tagged
    , {"PA_SELECT_NEW_DIR_VAR_RADIO_BTN",  "selectNewDirVarRadio"} // NLS Tagged
    , {"PA_SELECT_NEW_DIR_VAR_RADIO_OPTION",  "Select New Software Library Entity Variable"}         // NLS Tagged
    , {"PA_SELECT_NEW_DIR_VAR_PROP_RADIO_BTN",  "selectNewDirVarPropRadio"} // NLS Tagged
    , {"PA_SELECT_NEW_DIR_VAR_PROP_RADIO_OPTION",  "Select New Software Library Entity Variable with Directive Properties"}         // NLS Tagged

    , {"PA_ALWAYS_USE_LATEST_REVISION_CHECK",  "alwaysUseLatestRevisionCheck"} // NLS Tagged 
    , {"PA_ALWAYS_USE_LATEST_REVISION_PROMPT",  "Always Use Latest Revision"}         // NLS Tagged

    , {"PA_CURRENT_DIRECTIVE_PROMPT",  "Current Directive Selected"}         // NLS Tagged

    , {"PA_CREATE_DIRECTIVE_INFO_MSG",          "Select a directive. Directives can be created in the Directives page in the Provisioning subtab, under Deployments."}    // NLS Tagged
    , {"PA_CREATE_DIRECTIVE_GETURNFROMPATH_INFO_MSG",   "A directive is currently selected based on its location in the Software Library. You can retain this selection, or you can select a new directive. Directives can be created in the Directives page in the Provisioning subtab, under Deployments."}   // NLS Tagged
    , {"PA_CREATE_DIRECTIVE_INFO_WITH_VAR_MSG",          "Select a directive or software library entity variable. Directives can be created in the Directives page in the Provisioning subtab, under Deployments."}    // NLS Tagged
    , {"PA_CREATE_DIRECTIVE_GETURNFROMPATH_INFO_WITH_VAR_MSG",   "A directive is currently selected based on its location in the Software Library. You can retain this selection, or you can select a new directive or software library entity variable. Directives can be created in the Directives page in the Provisioning subtab, under Deployments."}   // NLS Tagged
    , {"PA_CREATE_DIRECTIVE_INFO_WITH_VAR_SET_MSG",   "A directive is currently selected based on a software library entity variable. You can retain this selection, or you can select a new directive or software library entity variable. Directives can be created in the Directives page in the Provisioning subtab, under Deployments."}   // NLS Tagged
    , {"PA_CREATE_DIRECTIVE_USE_LATEST_REVISION_INFO_MSG",   "By checking this, the latest revision of the selected directive will be used. Latest revision will be calculated at the time when this step is run. Please make sure that the latest revision is currently selected in the table when checking this."}   // NLS Tagged
    , {"PA_REQUIRED_FIELD_DIRECTIVE_ERR_MSG",   "Select a directive. If you do not have any directives, you will have to cancel this step and create one in the Components page in the Provisioning subtab, under Deployments."} // NLS Tagged
    , {"PA_REQUIRED_FIELD_DIRECTIVE_LATEST_REVISION_ERR_MSG",   "Select the latest revision of the directive, or you can uncheck the \"Always Use Latest Revision\" checkbox."} // NLS Tagged

    // ==========================================================================
    , {"PA_CREATE_JOB_STEP_HDR",          "{0}: Select Type"}    // NLS Tagged

    , {"PA_JOB_TYPE_NAME_CH",   "Job Type"} // NLS Tagged
    , {"PA_JOB_TYPE_DESCRIPTION_CH",   "Description"} // NLS Tagged

    , {"PA_CREATE_JOB_STEP_INFO_MSG",   "Select the appropriate job type. The job type defines the task that the step will perform."} // NLS Tagged
    , {"PA_JOB_TYPE_CANNOT_BE_EDITED",   "The job type is {0}. It cannot be changed."} // NLS Tagged
    , {"PA_REQUIRED_FIELD_JOBTYPE_ERR_MSG",   "Select a job type. If no job types exist, then job steps cannot be created."} // NLS Tagged

    // ==========================================================================
    , {"PA_CREATE_SELECT_REGISTERED_COMPONENT_TYPE_HDR",          "{0}: Select Type"}    // NLS Tagged

    , {"PA_COMPONENT_TYPE_NAME_CH",   "Component Type"} // NLS Tagged

    , {"PA_CREATE_SELECT_REGISTERED_COMPONENT_TYPE_INFO_MSG",   "Select a component type. The list is a subset of Component Types in the Components page in the Provisioning tab. Each type in the list has a specific job associated with it. These jobs will stage and install the components."} // NLS Tagged
    , {"PA_REQUIRED_FIELD_COMPTYPE_ERR_MSG",   "Select a component type. If no component types exist, then registered component steps cannot be created."} // NLS Tagged

    // ==========================================================================
    , {"PA_CREATE_REGISTERED_COMPONENT_HDR",          "{0}: Select Component"}    // NLS Tagged
    , {"PA_CHOOSE_REGISTERED_COMPONENT_HDR",          "Select Component"}    // NLS Tagged
    , {"PA_REGISTERED_COMPONENT_TYPE_CHOICE_PROMPT",  "Registered Component Type"}         // NLS Tagged

    , {"PA_CREATE_REGISTERED_COMPONENT_INFO_MSG",          "Select a component associated with the previously selected type. Components can be created in the Components page in the Provisioning subtab, under Deployments."}    // NLS Tagged
    , {"PA_REQUIRED_FIELD_REGCOMP_ERR_MSG",   "Select a component. If you do not have any components of the selected type, you can create one in the Components page in the Provisioning subtab, under Deployments. Alternatively, you can also select the component at run-time."} // NLS Tagged

    // ======================================================================================
    // Mapping Page Strings 
    // ====================================================================================== 
    , {"PA_CREATE_MAP_PROPERTIES_HDR",          "{0}: Map Properties"}    // NLS Tagged
    , {"PA_CREATE_MAP_PARAMETERS_HDR",          "{0}: Map Parameters"}    // NLS Tagged

    , {"PA_CREATE_MAP_FILE_TRANSFER_HDR",      "File Transfer Job Parameters"}    // NLS Tagged 
    
    , {"PA_CREATE_MAP_FILE_TRANSFER_SOURCE_HDR",   "Source"}    // NLS Tagged
    , {"PA_CREATE_MAP_FILE_TRANSFER_DEST_HDR",     "Destination"}    // NLS Tagged
    , {"PA_CREATE_MAP_FILE_TRANSFER_CMD_HDR",      "Commands"}    // NLS Tagged
    , {"PA_CREATE_MAP_JOB_TYPE_HDR",   "Job Type Parameters"}    // NLS Tagged

    , {"PA_CREATE_MAP_EXECUTION_MODE_HDR",   "Run Mode"}    // NLS Tagged
    , {"PA_CREATE_MAP_PDP_SETTINGS_HDR",     "Privilege Delegation Provider Values"}    // NLS Tagged  
    , {"PA_CREATE_MAP_DIRECTIVE_RUN_MODE_HDR", "Directive Run Mode"} // NLS Tagged

    , {"PA_CREATE_MAP_COMPONENT_HDR",  "Component Properties"}    // NLS Tagged
    , {"PA_CREATE_MAP_DIRECTIVE_HDR",  "Directive Properties"}    // NLS Tagged

    , {"PA_CREATE_MAP_VOL_CLONING_HDR",  "NetApp Volume Cloning Job Parameters"}    // NLS Tagged 

    , {"PA_CREATE_MAP_CREATE_COMP_HDR",  "Create Component Job Parameters"}    // NLS Tagged 

    , {"PA_CREATE_MAP_UPLOAD_COMP_HDR",  "Upload Component Job Parameters"}    // NLS Tagged

    // ======================================================================================
    // Mapping Page - Common Strings 
    // ====================================================================================== 
    , {"PA_CREATE_MAP_CREDS_HDR",  "Credentials"}    // NLS Tagged    
    , {"PA_SELECT_CREDENTIALS_PROMPT",  "Credential Usage"}   // NLS Tagged
    , {"PA_SELECT_CREDENTIALS_TIP",  "Credential Usage in the Target List to be applied for this Step."}   // NLS Tagged 
    , {"PA_EXECUTION_PRIVILEGE_CHOICE", "privilegeChoice"}   // NLS Tagged 
    , {"PA_EXECUTION_PRIVILEGE_CHOICE_PROMPT",  "Run Privilege"}   // NLS Tagged
    , {"PA_SOURCE_EXECUTION_PRIVILEGE_CHOICE", "sourcePrivilegeChoice"} // NLS Tagged 
    , {"PA_SOURCE_EXECUTION_PRIVILEGE_CHOICE_PROMPT",  "Run Privilege for Source Target"}   // NLS Tagged
    , {"PA_DEST_EXECUTION_PRIVILEGE_CHOICE", "destPrivilegeChoice"} // NLS Tagged 
    , {"PA_DEST_EXECUTION_PRIVILEGE_CHOICE_PROMPT",  "Run Privilege for Destination Target"}   // NLS Tagged
    , {"PA_PDP_MODE_CHOICE",  "pdpModeChoice"}  // NLS Tagged
    , {"PA_PDP_MODE_CHOICE_PROMPT",   "Mode"}   // NLS Tagged
    , {"PA_SOURCE_TARGET_TYPE_CHOICE",  "srcTargetTypeChoice"}  // NLS Tagged
    , {"PA_DEST_TARGET_TYPE_CHOICE",   "destTargetTypeChoice"}   // NLS Tagged 
    , {"PA_EXECUTION_PRIVILEGE_DETAIL_INPUT", "privilegeDetailInput"} // NLS Tagged 
    , {"PA_EXECUTION_PRIVILEGE_DETAIL_SHORT_PROMPT",  "Run Privilege Command"}   // NLS Tagged
    , {"PA_EXECUTION_PRIVILEGE_DETAIL_PROMPT",  "Run Privilege Command for This Step"}   // NLS Tagged
    , {"PA_EXECUTION_PRIVILEGE_SUDO_DETAIL_PROMPT",  "Sudo Command for This Step"}   // NLS Tagged 
    , {"PA_EXECUTION_PRIVILEGE_PAM_DETAIL_PROMPT",  "PAM Command for This Step"}   // NLS Tagged
    , {"PA_SOURCE_EXECUTION_PRIVILEGE_DETAIL_INPUT",  "sourcePrivilegeDetailInput"}   // NLS Tagged
    , {"PA_SOURCE_EXECUTION_PRIVILEGE_DETAIL_SHORT_PROMPT",  "Run Privilege Command for Source Target"}   // NLS Tagged 
    , {"PA_SOURCE_EXECUTION_PRIVILEGE_DETAIL_PROMPT",   "Run Privilege Command of Source Target for This Step"}   // NLS Tagged
    , {"PA_SOURCE_EXECUTION_PRIVILEGE_SUDO_DETAIL_PROMPT",   "Sudo Command of Source Target for This Step"}   // NLS Tagged
    , {"PA_SOURCE_EXECUTION_PRIVILEGE_PAM_DETAIL_PROMPT",   "PAM Command of Source Target for This Step"}   // NLS Tagged
    , {"PA_DEST_EXECUTION_PRIVILEGE_DETAIL_INPUT",   "destPrivilegeDetailInput"}   // NLS Tagged
    , {"PA_DEST_EXECUTION_PRIVILEGE_DETAIL_SHORT_PROMPT",   "Run Privilege Command for Destination Target"}   // NLS Tagged
    , {"PA_DEST_EXECUTION_PRIVILEGE_DETAIL_PROMPT",   "Run Privilege Command of Destination Target for This Step"}   // NLS Tagged
    , {"PA_DEST_EXECUTION_PRIVILEGE_SUDO_DETAIL_PROMPT",   "Sudo Command of Destination Target for This Step"}   // NLS Tagged
    , {"PA_DEST_EXECUTION_PRIVILEGE_PAM_DETAIL_PROMPT",   "PAM Command of Destination Target for This Step"}   // NLS Tagged 
    , {"PA_RUNAS_USER_INPUT", "runasUserInput"} //NLS Tagged
    , {"PA_RUNAS_USER_PROMPT", "Run as"} // NLS Tagged
    , {"PA_SOURCE_RUNAS_USER_INPUT", "sourceRunasUserInput"} //NLS Tagged
    , {"PA_SOURCE_RUNAS_USER_PROMPT", "Run as Setting for Source Target"} // NLS Tagged
    , {"PA_DEST_RUNAS_USER_INPUT", "destRunasUserInput"} //NLS Tagged
    , {"PA_DEST_RUNAS_USER_PROMPT", "Run as Setting for Destination Target"} // NLS Tagged
    , {"PA_PROFILE_INPUT", "profileInput"} // NLS Tagged
    , {"PA_PROFILE_PROMPT", "Profile"} // NLS Tagged
    , {"PA_SOURCE_PROFILE_INPUT", "sourceProfileInput"} // NLS Tagged
    , {"PA_SOURCE_PROFILE_PROMPT", "Profile Setting for Source Target"} // NLS Tagged
    , {"PA_DEST_PROFILE_INPUT", "destProfileInput"} // NLS Tagged
    , {"PA_DEST_PROFILE_PROMPT", "Profile Setting for Destination Target"} // NLS Tagged
    
    , {"PA_CURRENT_TARGET_VALUE",                   "currentTarget"}    // NLS Tagged
    , {"PA_SELECT_TARGET_VALUE",                   "selectTarget"}    // NLS Tagged
    , {"PA_EXECUTE_DIRECTIVE_CHECK", "executeDirectiveCheck"} // NLS Tagged
    , {"PA_EXECUTE_DIRECTIVE_PROMPT", "Run Directive"} // NLS Tagged
    , {"PA_DO_CLEANUP_CHECK", "doCleanupCheck"} // NLS Tagged
    , {"PA_DO_CLEANUP_PROMPT", "Perform Cleanup"} // NLS Tagged

    , {"PA_BINDING_TYPE_UNBOUND",                   "Ask User during Procedure Interview"}    // NLS Tagged
    , {"PA_BINDING_TYPE_VARIABLE",                  "Choose Variable"}    // NLS Tagged
    , {"PA_BINDING_TYPE_VALUE",                     "Set Value"}    // NLS Tagged
    , {"PA_BINDING_PROCEDURE_VARIABLE",             "Procedure Variable: {0}"}    // NLS Tagged
    , {"PA_BINDING_TARGET_VARIABLE",                "Target Variable: {0}"}    // NLS Tagged
    , {"PA_BINDING_GROUP_VARIABLE",                "Step Collection Variable: {0}"}    // NLS Tagged
    , {"PA_PROPERTY_EDITING_NOT_SUPPORTED",   "Editing is not supported for this property."}    // NLS Tagged
    , {"PA_NO_COMPATIBLE_VARIABLES",   "There are no variables with a compatible type available."}    // NLS Tagged
    , {"PA_COMPONENT_NO_PROPERTIES_TO_MAP",   "The selected component has no properties to set."}    // NLS Tagged
    , {"PA_DIRECTIVE_NO_PROPERTIES_TO_MAP",   "The selected directive has no properties to set."}    // NLS Tagged
    , {"PA_JOB_TYPE_NO_PROPERTIES_TO_MAP",   "The selected job type has no parameters to set."}    // NLS Tagged
    , {"PA_CURRENT_TGT_VARIABLE", "Current Target"} // NLS Tagged

    // ======================================================================================
    // Mapping Page 
    // Skeleton Component Descriptions and Names  
    // ====================================================================================== 
    , {"PA_BINDING_DESCRIPTION",  "<Enter Description Here>"}                    // NLS Tagged
    , {"PA_BINDING_DISPLAY_NAME", "<Enter Display Name for {0}>"}                 // NLS Tagged
    
    , {"PA_FILE_TRANSFER_SOURCE_HDR", "Source"} // NLS Tagged
    , {"PA_FILE_TRANSFER_ARCHIVE_HDR", "Archive"} // NLS Tagged
    , {"PA_FILE_TRANSFER_DESTINATION_HDR", "Destination"} // NLS Tagged
    , {"PA_FILE_TRANSFER_TRANSFER_HDR", "Transfer options"} // NLS Tagged
    , {"PA_FILE_TRANSFER_SKIP_ARCHIVE_HDR", "Zip options"} // NLS Tagged

    , {"PA_SOURCE_TARGET_INPUT_PROMPT", "Source Target"} // NLS Tagged
    , {"PA_SOURCE_DIR_INPUT_PROMPT", "Source Directory"} // NLS Tagged
    , {"PA_SOURCE_FILE_LIST_INPUT_PROMPT", "Source File(s)"} // NLS Tagged
    , {"PA_ARCHIVE_COMMAND_INPUT_PROMPT", "Archive Command"} // NLS Tagged
    , {"PA_ARCHIVE_FILENAME_INPUT_PROMPT", "Archive Filename"} // NLS Tagged
    , {"PA_DEST_TARGET_INPUT_PROMPT", "Destination Target"} // NLS Tagged
    , {"PA_DEST_DIR_INPUT_PROMPT", "Destination Directory"} // NLS Tagged
    , {"PA_RESTORE_COMMAND_INPUT_PROMPT", "Restore Command"} // NLS Tagged

    , {"PA_SOURCE_TARGET_INPUT_TIP", "Select or enter the source host."} // NLS Tagged
    , {"PA_SOURCE_DIR_INPUT_TIP", "Enter full path to the directory in the source host where the files reside."} // NLS Tagged
    , {"PA_SOURCE_FILE_LIST_INPUT_TIP", "Enter the files to archive (space separated). Enter '*' for all files in the source directory."} // NLS Tagged
    , {"PA_ARCHIVE_COMMAND_INPUT_TIP", "Enter the command to archive the selected files."} // NLS Tagged
    , {"PA_ARCHIVE_FILENAME_INPUT_TIP", "Enter the archive filename."} // NLS Tagged
    , {"PA_DEST_TARGET_INPUT_TIP", "Select or enter the destination host."} // NLS Tagged
    , {"PA_DEST_DIR_INPUT_TIP", "Enter full path to the directory or location to put the files in the destination host."} // NLS Tagged
    , {"PA_RESTORE_COMMAND_INPUT_TIP", "Enter the command to restore the archived files."} // NLS Tagged

    , {"PA_MAP_FILE_TRANSFER_PROPS_HDR",          "Map the properties for File Transfer"}    // NLS Tagged
    , {"PA_SELECT_SOURCE_TGT_PROMPT",          "Source Target"}    // NLS Tagged
    , {"PA_SELECT_SOURCE_TGT_OPTION",          "-- Select Source --"}    // NLS Tagged
    , {"PA_SELECT_SOURCE_TGT_TIP",          "Source Target from which the files are to be transferred."}    // NLS Tagged
    , {"PA_SELECT_SOURCE_CRED_PROMPT",   "Source Credential Usage"} // NLS Tagged
    , {"SOURCE_PATH",  "Source Target Path"} // NLS Tagged
    , {"PA_SELECT_DEST_TGT_PROMPT",          "Destination Target"}    // NLS Tagged
    , {"PA_SELECT_DEST_TGT_OPTION",          "-- Select Destination --"}    // NLS Tagged
    , {"PA_SELECT_DEST_TGT_TIP",          "Destination Target to which the files are to be transferred."}    // NLS Tagged
    , {"PA_SELECT_DEST_CRED_PROMPT",   "Destination Credential Usage"} // NLS Tagged
    , {"DEST_PATH", "Destination Target Path"} // NLS Tagged

    , {"TOP_LEVEL_TARGET", "First Target of \"{0}\" in Procedure"}
    , {"PHASE_LEVEL_TARGET", "Current Target in Phase \"{0}\""}
    , {"PARENT_PHASE_LEVEL_TARGET", "Current Target in Parent Phase \"{0}\""}

    , {"DEST_FILE", "Destination File Name"} // NLS Tagged
    , {"SOURCE_FILE", "Source File Name"} // NLS Tagged
    , {"ALL_FILES", "Transfer all files in the path"} // NLS Tagged
    
    , {"ALL_FILES_TIP", "If this option is selected, all files in the source path will be transferred. If this is not selected, then only one file will be transferred and the source file name must be specified."} // NLS Tagged
    , {"DEST_FILE_TIP", "If this option is left empty, it will default to the source file name."} // NLS Tagged
    , {"FILES_NOT_SPECIFIED", "Specify the name of the file you intend to transfer."} // NLS Tagged

    , {"PA_USE_FTP_TRANSFER_TIP",  "Enter if FTP should be used for transfer."} // NLS Tagged
    , {"PA_USE_SKIP_ARCHIVE_TIP",  "Enter if zip creation should be skipped."} // NLS Tagged

    , {"PA_CONFIG_COLLECTION_SNAPSHOT_HDR", "Snapshot"} // NLS Tagged
    , {"PA_SNAPSHOT_TYPE", "snapshotType"} // NLS Tagged
    , {"PA_SNAPSHOT_KIND", "snapshotKind"} // NLS Tagged

    // ======================================================================================
    // Mapping Page   
    // ====================================================================================== 
    , {"PA_CREATE_MAP_PARAMETERS_INFO_MSG",          "Specify the values for the job parameters. Some parameters may be read-only, depending on the selected job type."}    // NLS Tagged
    , {"PA_CREATE_MAP_PROPERTIES_INFO_MSG",          "Specify the values for the component and/or directive properties."}    // NLS Tagged
    , {"PA_CREATE_MAP_PROPERTIES_PDP_INFO_MSG",          "Values in this section will only be used if privilege settings for the targets are set."}    // NLS Tagged
    , {"PA_PDP_INFO_TIP",          "Privilege Delegation Provider settings in this section will override the values provided in the credentials. Profile value is only applicable when the target is set with Powerbroker setting."}    // NLS Tagged 
    , {"PA_PARAMETER_READ_ONLY_TIP",   "This parameter is read-only."} // NLS Tagged
    , {"PA_PROPERTY_READ_ONLY_TIP",   "This property is read-only."} // NLS Tagged
    
    , {"PA_EXECUTION_PRIVILEGE_DETAIL_TIP",   "This overrides the procedure-level sudo or PAM settings for the step."} // NLS Tagged     
    , {"PA_EXECUTION_PRIVILEGE_SUDO_DETAIL_TIP",   "This overrides the procedure-level sudo settings for the step."} // NLS Tagged 
    , {"PA_EXECUTION_PRIVILEGE_PAM_DETAIL_TIP",   "This overrides the procedure-level PAM settings for the step."} // NLS Tagged
    , {"PA_EXECUTE_DIRECTIVE_TIP",   "Uncheck this checkbox to skip running the script."} // NLS Tagged
    , {"PA_DO_CLEANUP_TIP",   "Uncheck this checkbox to skip cleaning up the files after step is run."} // NLS Tagged

    , {"PA_INVALID_SOURCE_HOST_ERR_MSG", "The specified host for Source Target is not valid."} // NLS Tagged
    , {"PA_INVALID_DEST_HOST_ERR_MSG", "The specified host for Destination Target is not valid."} // NLS Tagged
    , {"PA_INVALID_FILENAME_ERR_MSG", "Value for Archive Filename is not a valid filename."} // NLS Tagged

    , {"PA_VOL_CLONE_FILER_HDR", "Filer Information"} // NLS Tagged
    , {"PA_VOL_CLONE_CLONING_HDR", "Cloning"} // NLS Tagged
    
    , {"PA_HOST_TARGET_INPUT_PROMPT", "Host"} // NLS Tagged
    , {"PA_FILER_TARGET_INPUT_PROMPT", "Filer"} // NLS Tagged
    , {"PA_COMM_PROTOCOL_INPUT_PROMPT", "Protocol"} // NLS Tagged
    , {"PA_USERNAME_INPUT_PROMPT", "Username"} // NLS Tagged
    , {"PA_PASSWORD_INPUT_PROMPT", "Password"} // NLS Tagged
    , {"PA_CONFIRM_PASSWORD_PROMPT", "Confirm Password"} // NLS Tagged
    , {"PA_PRIV_USERNAME_INPUT_PROMPT", "Privileged Username"} // NLS Tagged
    , {"PA_PRIV_PASSWORD_INPUT_PROMPT", "Privileged Password"} // NLS Tagged
    , {"PA_CONFIRM_PRIV_PASSWORD_INPUT_PROMPT", "Confirm Privileged Password"} // NLS Tagged
    , {"PA_PARENT_VOL_INPUT_PROMPT", "Parent Volume"} // NLS Tagged
    , {"PA_NEW_VOL_INPUT_PROMPT", "New Volume"} // NLS Tagged
    , {"PA_DEST_HOST_INPUT_PROMPT", "Destination Host"} // NLS Tagged
    , {"PA_DEST_DIR_INPUT_VOLCLONE_PROMPT", "Destination Directory"} // NLS Tagged
    , {"PA_CLONING_COMMAND_INPUT_PROMPT", "Cloning Command"} // NLS Tagged
    , {"PA_ARGUMENTS_INPUT_VOLCLONE_PROMPT", "Arguments"} // NLS Tagged
  
    , {"PA_HOSTS_INPUT_PROMPT", "Hosts"} // NLS Tagged
    , {"PA_COMMANDS_INPUT_PROMPT", "Commands"} // NLS Tagged

    , {"PA_HOST_TARGET_INPUT_TIP", "Select or enter the host where the NetApp Administration Server is running."} // NLS Tagged
    , {"PA_FILER_TARGET_INPUT_TIP", "Select or enter the NetApp filer where the parent volume resides. Note that SSH must be enabled on the filer."} // NLS Tagged
    , {"PA_FILER_TARGET_INPUT_TIP2", "Enter the filer where the volume to clone resides."} // NLS Tagged
    , {"PA_COMM_PROTOCOL_INPUT_TIP", "Select a method of communication to establish a connection to the filer."} // NLS Tagged
    , {"PA_COMM_PROTOCOL_INPUT_TIP2", "Select a method of communication to establish a connection between the host running the NetApp Administration Server and the filer."} // NLS Tagged
    , {"PA_USERNAME_INPUT_TIP", "Enter the username to connect to the filer."} // NLS Tagged
    , {"PA_PASSWORD_INPUT_TIP", "Enter the password to connect to the filer."} // NLS Tagged
    , {"PA_CONFIRM_PASSWORD_TIP", "Re-enter the password to confirm."} // NLS Tagged
    , {"PA_ADMIN_USERNAME_INPUT_TIP", "Enter the privileged username to connect to the filer."} // NLS Tagged
    , {"PA_ADMIN_PASSWORD_INPUT_TIP", "Enter the privileged password to connect to the filer."} // NLS Tagged
    , {"PA_ADMIN_CONFIRM_PASSWORD_INPUT_TIP", "Re-enter the privileged password to confirm."} // NLS Tagged
    , {"PA_PARENT_VOL_INPUT_TIP", "Select or enter the NetApp flexible volume to clone."} // NLS Tagged
    , {"PA_PARENT_VOL_INPUT_TIP2", "Enter the name of the NetApp flexible volume to clone."} // NLS Tagged
    , {"PA_NEW_VOL_INPUT_TIP", "Enter a name for the new clone volume."} // NLS Tagged
    , {"PA_DEST_HOST_INPUT_TIP", "Select or enter the host where the new volume is to be mounted."} // NLS Tagged
    , {"PA_DEST_DIR_INPUT_VOLCLONE_TIP", "Select or enter full path to the host directory where the new volume is to be mounted."} // NLS Tagged
    , {"PA_DEST_DIR_INPUT_VOLCLONE_TIP2", "Enter full path to the host directory where the new volume is to be mounted."} // NLS Tagged
    , {"PA_CLONING_COMMAND_INPUT_TIP", "Enter the command to clone the parent volume. A default command is provided."} // NLS Tagged
    , {"PA_CLONING_COMMAND_INPUT_TIP2", "If necessary, modify the clone command."} // NLS Tagged
    , {"PA_ARGUMENTS_INPUT_VOLCLONE_TIP", "Enter the command parameters."} // NLS Tagged

    , {"PA_COMMANDS_INPUT_TIP", "Enter commands to clone the volume and perform post-cloning steps on the filer. Commands should be separated by a semicolon. Default commands to clone the specified volume and modify the NFS export settings of the new volume are provided. The values for the above parameters for Hosts, Parent Volume and New Volume can be referenced in the Commands textbox by using %hosts%, %parent_volume% and %new_volume% respectively."} // NLS Tagged
    , {"PA_HOSTS_INPUT_TIP", "Optional: Enter a colon separated list of hosts that should be able to access the new volume, for example: host1:host2:host3"} // NLS Tagged

    , {"PA_INVALID_FILER_ERR_MSG", "The specified filer is not valid."} // NLS Tagged
    , {"PA_EMPTY_COMMANDS_ERR_MSG", "The Commands textbox cannot be left empty. Please enter the commands to execute on the filer."} // NLS Tagged
    , {"PA_EMPTY_USERNAME_ERR_MSG", "The username textbox cannot be left empty if the 'Set Value' option is selected."} // NLS Tagged
    , {"PA_EMPTY_PASSWD_ERR_MSG", "The password textbox cannot be left empty if the 'Set Value' option is selected."} // NLS Tagged
    , {"PA_EMPTY_FILER_ERR_MSG", "The filer textbox cannot be left empty if the 'Set Value' option is selected."} // NLS Tagged

    , {"PA_HOST_TARGET_INPUT_CREATE_COMP_PROMPT", "Host"} // NLS Tagged
    , {"PA_HOME_LOCATION_PROMPT", "Home Location"} // NLS Tagged
    , {"PA_USERNAME_CREATE_COMP_PROMPT", "Username"} // NLS Tagged
    , {"PA_PASSWORD_CREATE_COMP_PROPMT", "Password"} // NLS Tagged

    , {"PA_WORK_DIR_PROMPT", "Working Directory"} // NLS Tagged
    , {"PA_FILES_EXCLUDE_PROMPT", "Files to Exclude"} // NLS Tagged
    , {"PA_HOST_TARGET_INPUT_CREATE_COMP_TIP", "The fully qualified domain name of the host where the Oracle Home is located."} // NLS Tagged
    , {"PA_HOME_LOCATION_TIP", "Click the image next to the host field to select an Oracle Home."} // NLS Tagged
    , {"PA_USERNAME_CREATE_COMP_TIP", "Enter the username and password for the host."} // NLS Tagged

    , {"PA_WORK_DIR_TIP", "Enter a working directory on the host in which you have permissions to write."} // NLS Tagged
    , {"PA_FILES_EXCLUDE_TIP", "Enter a comma-separated list of files to exclude (for example \"*.dbf,*.log\")."} // NLS Tagged
    , {"PA_TIMEOUT_PROP_HDR", "Time limit properties"} // NLS Tagged
    , {"PA_TIMEOUT_PROP_TIP", "The maximum time allowed in seconds for the operation to complete before forceful termination. Value 0 indicates infinite time limit (default)."} // NLS Tagged
    , {"PA_TIMEOUT_VALUE_PROMPT", "Time limit for script execution"} // NLS Tagged
    , {"PA_TIMEOUT_STAGING_VALUE_PROMPT", "Time limit for staging artifact"} // NLS Tagged

    // =======================================================================
    
    , {"PA_CREATE_HOST_COMMAND_HDR",          "{0}: Enter Command"}                         // NLS Tagged
    , {"PA_TARGET_PROPERTIES_HDR",            "Target Properties"}             // NLS Tagged
    , {"PA_PROCEDURE_VARIABLES_HDR",          "Procedure Variables"}             // NLS Tagged

    , {"PA_TARGET_PROPERTIES_TABLE",          "targetPropertiesTable"}               // NLS Tagged
    , {"PA_PROCEDURE_VARIABLES_TABLE",          "procedureVariablesTable"}               // NLS Tagged
    , {"PA_TARGET_PROPERTY_NAME_CH", "Name"}             // NLS Tagged
    , {"PA_TARGET_PROPERTY_DESC_CH", "Description"}                // NLS Tagged
    , {"PA_PROCEDURE_VARIABLE_NAME_CH", "Name"}             // NLS Tagged
    , {"PA_PROCEDURE_VARIABLE_DESC_CH", "Description"}                // NLS Tagged

    , {"PA_COMMAND_TYPE_CHOICE",          "commandTypeChoice"}  // NLS Tagged
    , {"PA_COMMAND_TYPE_CHOICE_PROMPT",   "Command Type"}       // NLS Tagged

    , {"PA_COMMAND_OPTION",               "Single Operation"}    // NLS Tagged
    , {"PA_SCRIPT_OPTION",                "Script"}         // NLS Tagged

    , {"PA_COMMAND_OPTION_VALUE",               "command"}    // NLS Tagged
    , {"PA_SCRIPT_OPTION_VALUE",                "script"}         // NLS Tagged
    
    , {"PA_COMMAND_INPUT",          "commandInput"}  // NLS Tagged
    , {"PA_COMMAND_INPUT_PROMPT",   "Command"}       // NLS Tagged
    , {"PA_INTERPRETER_INPUT",          "interpreterInput"}  // NLS Tagged
    , {"PA_INTERPRETER_INPUT_PROMPT",   "Interpreter"}       // NLS Tagged
    , {"PA_ARGUMENTS_INPUT",          "argumentsInput"}  // NLS Tagged
    , {"PA_ARGUMENTS_INPUT_PROMPT",   "Arguments"}       // NLS Tagged
    , {"PA_SCRIPT_INPUT",          "scriptInput"}  // NLS Tagged
    , {"PA_SCRIPT_INPUT_PROMPT",   "Script"}       // NLS Tagged

    , {"PA_COMMAND_INPUT_TIP",              "Enter the full command, including parameters (Example: ls -la %emd_root%, or chmod 777 ${target.oraHome}/example.txt)"}  // NLS Tagged 
    , {"PA_ARGUMENTS_INPUT_TIP",              "Parameters or Arguments (optional)"}  // NLS Tagged 
    , {"PA_SCRIPT_INPUT_TIP",              "Enter Script of 4000 bytes or less. Example: use File::Copy; copy (\"${target.oraHome}/example.txt\", \"${target.oraHome}/example.txt.bak\"); chmod 0777, ${target.oraHome}/example.txt;"}  // NLS Tagged 
    , {"PA_INTERPRETER_INPUT_TIP",        "If you change the interpreter to be used on the host instead of the default, it is recommended you provide the full path (Example: %perlbin%/perl)"}    // NLS Tagged    
    , {"PA_TARGET_PROPERTIES_TIP",        "Property names are case sensitive. To escape '%', use '%%'."}    // NLS Tagged    

    , {"PA_TARGET_PROPERTIES_DESCRIPTION",        "Target properties can be used in parameters"}    //NLS Tagged
    , {"PA_TARGET_PROPERTIES_TBL_SUMMARY",    "List of available Target properties"}                  // NLS Tagged
    , {"PA_PROCEDURE_VARIABLES_DESCRIPTION",        "Procedure variables can be used in parameters"}    //NLS Tagged

    , {"PA_CREATE_HOST_COMMAND_INFO_MSG",          "Specify the command or script to be run on the target"}     // NLS Tagged

    // ==========================================================================
    , {"PA_CREATE_MANUAL_HDR",          "{0}: Enter Instructions"}             // NLS Tagged
    , {"PA_INSTRUCTION_INPUT",          "instructionInput"}  // NLS Tagged
    , {"PA_INSTRUCTION_INPUT_PROMPT",   "Instructions"}       // NLS Tagged    
    , {"PA_CREATE_MANUAL_INFO_MSG",          "Specify the manual tasks that need to be done."}     // NLS Tagged
    
    // ==========================================================================
    // Target List
    // ========================================================================== 
    , {"PA_CREATE_SELECT_TARGET_LIST_HDR", "{0}: Select Target List"}     // NLS Tagged 
    , {"PA_TARGET_LIST_CHOICE", "targetListChoice"}     // NLS Tagged 
    , {"PA_TARGET_LIST_CHOICE_PROMPT", "Target List"}     // NLS Tagged    
    , {"PA_EMPTY_REQUIRED_FIELD_TARGETLIST_ERR_MSG", 
       "No target list variables are available. Phase creation is not allowed."} // NLS Tagged 
    , {"PA_CREATE_SELECT_TARGET_LIST_INFO_MSG", 
       "Select which target list to use for this phase. The actual targets in the chosen list are calculated at run-time."} // NLS Tagged    

    // ==========================================================================
    // Step Collection
    // ========================================================================== 
    , {"PA_CREATE_GROUP_HDR", "{0}: Select Step Collection"}                     // NLS Tagged
    , {"PA_GROUP_TYPES_TABLE", "groupTypesTable"}             // NLS Tagged
    , {"PA_GROUP_NAME_CH", "Name"}                              // NLS Tagged 
    , {"PA_GROUP_NAME_CH_NAME", "groupName"}                      // NLS Tagged
    , {"PA_GROUP_DESCRIPTION_CH", "Description"}                       // NLS Tagged 
    , {"PA_GROUP_DESCRIPTION_CH_NAME", "groupDescription"}                // NLS Tagged
    , {"PA_GROUP_TYPE_FORM_VALUE", "groupType"}                 // NLS Tagged   
    , {"PA_CREATE_GROUP_INFO_MSG",          "Select the appropriate step collection. A step collection is a set of steps that performs a particular task."}     // NLS Tagged
    , {"PA_GROUP_TYPE_CANNOT_BE_EDITED",   "The step collection is {0}. It cannot be changed."} // NLS Tagged
    , {"PA_REQUIRED_FIELD_GROUP_ERR_MSG",   "Select a step collection. If no step collections exist, then step collections cannot be created."} // NLS Tagged

    // ==========================================================================
    // Rolling Phase 
    //============================================================================
    , {"PA_MAP_PHASES_TARGET_LISTS_HDR", "{0}: Map Phases to Target Lists"}                   // NLS Tagged
    , {"PA_PHASE_NAME_CH", "Phase"}                                // NLS Tagged 
    , {"PA_TARGET_LIST_CH", "Target List"}                             // NLS Tagged 
    , {"PA_MAP_PHASES_TARGET_LISTS_INFO_MSG",   "Select the target list for each phase in the step collection."} // NLS Tagged    
    , {"PA_REQUIRED_FIELD_AP_PHASES_TARGET_LISTS_ERR_MSG",   
        "Select a target list for each phase." +
        "If no target list is shown, that means there are no valid target lists " +
        "available for that phase. In that case, you will not be able " +
        "to insert this step collection."} // NLS Tagged

    // ==========================================================================
    // Review
    // ==========================================================================
    , {"PA_CREATE_REVIEW_HDR",                      "{0}: Review"} // NLS Tagged
    , {"PA_CREATE_REVIEW_SELECTION_HDR",            "Selection"} // NLS Tagged
    
    // -------------------------------------------------------------------------
    , {"PA_CREATE_REVIEW_DETAILS_HDR",              "Details"} // NLS Tagged
    , {"PA_VIEW_STEP_HOST_COMMAND_HDR",                "Host Command"} // NLS Tagged 
    , {"PA_VIEW_STEP_SELECTED_COMPONENT_TYPE_HDR",  "Selected Component Type"}     // NLS Tagged   
    , {"PA_CREATE_REVIEW_SELECTED_JOB_TYPE_HDR",    "Selected Job Type"}     // NLS Tagged   
    , {"PA_CREATE_REVIEW_SELECTED_COMPONENT_HDR",   "Selected Component"}     // NLS Tagged 
    , {"PA_CREATE_REVIEW_SELECTED_DIRECTIVE_HDR",   "Selected Directive"} // NLS Tagged 
    , {"PA_CREATE_REVIEW_SELECTED_COMPONENT_VAR_HDR",    "Selected Variable for Component"}     // NLS Tagged      
    , {"PA_CREATE_REVIEW_SELECTED_DIRECTIVE_VAR_HDR",    "Selected Variable for Directive"}     // NLS Tagged  
    , {"PA_CREATE_REVIEW_GROUP_DETAILS_HDR",        "Step Collection Details"} // NLS Tagged    
    , {"PA_PARAMETER_CH", "Parameter"}   // NLS Tagged 
    , {"PA_PROPERTY_CH", "Property"}   // NLS Tagged 
    , {"PA_DESCRIPTION_CH", "Description"}   // NLS Tagged 
    , {"PA_DISPLAY_NAME_CH", "Display Name"}   // NLS Tagged 
    , {"PA_VALUE_CH", "Value"}   // NLS Tagged 
    , {"PA_CREATE_REVIEW_NO_COMPONENT_TYPE_SELECTED", "No component type was selected."} // NLS Tagged
    , {"PA_CREATE_REVIEW_NO_JOB_TYPE_SELECTED", "No job type was selected."} // NLS Tagged   
    , {"PA_CREATE_REVIEW_NO_COMPONENT_SELECTED", "No component was selected."} // NLS Tagged
    , {"PA_CREATE_REVIEW_NO_DIRECTIVE_SELECTED", "No directive was selected."} // NLS Tagged    
    , {"PA_PARAMETER_SET_AT_RUNTIME", "Set at run-time"} // NLS Tagged 
    , {"PA_PARAMETER_VARIABLE", "Variable"} // NLS Tagged 
    , {"PA_PARAMETER_VALUE", "Value"} // NLS Tagged 
    , {"PA_GROUP_NAME_MSG_PROMPT", "Step Collection Name"} // NLS Tagged
    , {"PA_GROUP_DESCRIPTION_MSG_PROMPT", "Step Collection Description"} // NLS Tagged     

    // ==========================================================================
    // Review - Messages differ depending what was clicked
    // --------------------------------------------------------------------------
    , {"PA_EMPTY_REQUIRED_FIELD_ERR_MSG_HDR", "Missing Required Values"} // NLS Tagged 
    , {"PA_EMPTY_REQUIRED_FIELD_ERR_MSG", "Fill in all required fields."} // NLS Tagged
    , {"PA_CREATE_REVIEW_INFO_MSG", "Review the information below before saving the changes."}   // NLS Tagged 

    , {"PA_CREATE_STEP_CONF_MSG_HDR", "Create Successful"} // NLS Tagged 
    , {"PA_CREATE_STEP_CONF_MSG", "{0} is successfully created and inserted into the procedure."} // NLS Tagged
    , {"PA_EDIT_STEP_CONF_MSG_HDR", "Edit Successful"} // NLS Tagged 
    , {"PA_EDIT_STEP_CONF_MSG", "Changes to {0} are saved successfully."} // NLS Tagged 

    // ======================================================================================
    // Step Status strings
    // ====================================================================================== 
    , {"PA_STEP_DETAILS_HDR",                       "Step Details"}     // NLS Tagged
    , {"PA_PROCEDURE_EXECUTION_HDR",                "Procedure Execution"}     // NLS Tagged
    , {"PA_EXECUTION_DETAILS_HDR",                  "Execution Details"}      // NLS Tagged
    , {"PA_STATUS_HDR",                             "Status: {0}"}     // NLS Tagged
    , {"PA_STATUS_GENERAL_INFO_HDR",                "General Information"}     // NLS Tagged
    , {"PA_STATUS_DETAIL_INFO_HDR",                 "Status Detail"}     // NLS Tagged
    , {"PA_STATUS_JOBS_TABLE",                      "jobsTable"}      // NLS Tagged
    , {"PA_JOBS_JOB_GUID_CH",                       "Job ID"}       // NLS Tagged     
    , {"PA_JOBS_JOB_GUID_CH_NAME",                       "jobGUID"}      // NLS Tagged 
    , {"PA_JOBS_JOB_NAME_CH",                       "Job Name"}        // NLS Tagged    
    , {"PA_JOBS_JOB_NAME_CH_NAME",                       "jobName"}      // NLS Tagged 
    , {"PA_JOBS_JOB_TYPE_CH",                       "Job Type"}        // NLS Tagged   
    , {"PA_JOBS_JOB_TYPE_CH_NAME",                       "jobType"}      // NLS Tagged 
    , {"PA_JOBS_JOB_DESCRIPTION_CH",                 "Job Description"}        // NLS Tagged
    , {"PA_JOBS_JOB_DESCRIPTION_CH_NAME",                 "jobDescription"}        // NLS Tagged
    , {"PA_JOBS_TARGET_CH",                         "Target"}        // NLS Tagged 
    , {"PA_JOBS_TARGET_CH_NAME",                         "targetName"}        // NLS Tagged 
    , {"PA_JOBS_STATUS_CH",                         "Status"}        // NLS Tagged 
    , {"PA_JOBS_STATUS_CH_NAME",                         "stepStatus"}        // NLS Tagged 
    , {"PA_EMBEDDED_DP_STATUS_CH",                         "Embedded Procedure Execution Status"}        // NLS Tagged 
    , {"PA_JOBS_JOB_STATUS_CH",                     "Job Status"}        // NLS Tagged 
    , {"PA_JOBS_JOB_STATUS_CH_NAME",                     "jobStatus"}        // NLS Tagged 
    , {"PA_JOBS_LAST_UPDATED_CH",                   "Last Updated"}        // NLS Tagged
    , {"PA_JOBS_LAST_UPDATED_CH_NAME",                   "lastUpdated"}        // NLS Tagged  
    , {"PA_JOB_GUID_FORM_VALUE",                    "jobGUID"}        // NLS Tagged
    , {"PA_JOB_EXECUTION_GUID_FORM_VALUE",          "jobExecutionGUID"}        // NLS Tagged    
    , {"PA_STATUS_FILTER_CHOICE",          "statusFilterChoice"}        // NLS Tagged
    , {"PA_STATUS_FILTER_CHOICE_PROMPT",          "Status"}        // NLS Tagged

    // ======================================================================================
    // Instance Information bubble strings
    // ====================================================================================== 
    , {"PA_INFO_JOB_PARAMETERS_PROMPT",                  "Job Parameters"} // NLS Tagged
    , {"PA_INFO_DOWNLOAD_LOG_PROMPT",                    "Download Log..."} // NLS Tagged
    , {"PA_INFO_INSTANCE_STEPS_EMPTY_PROMPT",                    "No Steps configured for the selected Procedure Execution"} // NLS Tagged
    , {"PA_INFO_INSTANCE_NAME_PROMPT",                  "Run"}        // NLS Tagged 
    , {"PA_INFO_CREATED_ON_PROMPT",                       "Created On"}        // NLS Tagged 
    , {"PA_INFO_PROCEDURE_NAME_PROMPT",                      "Procedure"}        // NLS Tagged
    , {"PA_INFO_LAST_UPDATED_PROMPT",                        "Last Updated"} // NLS Tagged
    , {"PA_INFO_STATUS_PROMPT",                         "Status"} // NLS Tagged
    , {"PA_INFO_START_DATE_PROMPT",                        "Start Date"} // NLS Tagged 
    , {"PA_INFO_OWNER_PROMPT",                    "Owner"} // NLS Tagged
    , {"PA_INFO_COMPLETED_DATE_PROMPT",    "Completed Date"} // NLS Tagged
    , {"PA_INFO_AUTO_RERUN_COUNT_PROMPT",  "Auto Rerun Count"} // NLS Tagged
    , {"PA_INFO_ERROR_HANDLING_PROMPT",    "Error Handling Mode"} // NLS Tagged
    , {"PA_INFO_PROCEDURE_VERSION_PROMPT",   "Procedure Version"} // NLS Tagged

    , {"PA_DEBUG_LOGGING_STATUS_TEXT", "Object Logging"} // NLS Tagged
    , {"PA_DEBUG_LOGGING_STATUS_VALUE", "Debug"} // NLS Tagged

    // ======================================================================================
    // Generic Status Table Strings
    // ====================================================================================== 

    , {"PA_EXECUTION_REPORT_TEXT", "Report"}    // NLS Tagged
    , {"PA_EXECUTION_MORE_STEP_OUTPUT_TEXT", " (.........) "} // NLS Tagged

    , {"PA_EXECUTION_ID", "Execution Id"}     // NLS Tagged 
    , {"PA_ELAPSED_TIME_NOT_APPLICABLE", "N/A (Scheduled)"}     // NLS Tagged 
    
    , {"PA_LAST_INCIDENT_ID", "Last Filed Incident"}     // NLS Tagged 

    , {"PA_STEPS_LINK", "Steps"}                     // NLS Tagged
    , {"PA_JOBS_LINK", "Jobs"}                      // NLS Tagged  
    , {"PA_LOG_LINK", "Log"}                      // NLS Tagged  
    , {"PA_RESULTS_LINK", "Results"}                      // NLS Tagged
    
    , {"PA_JOB_NAME_LINK_TIP", "Clicking the Job Name link will take you to the Job Run page in the Jobs tab. Use the Back button to return here."} // NLS Tagged
    , {"PA_ACTION_REQUIRED_STEP_TIP", "Click on the step to see the instructions required to be performed manually. Once the manual tasks are done the procedure will resume its normal run."} // NLS Tagged
    
    // ======================================================================================
    // Messages
    // ======================================================================================      

    , {"PA_INVALID_INSTANCE_ERR_MSG_HDR",          "Invalid Run"} // NLS Tagged  
    , {"PA_INVALID_INSTANCE_ERR_MSG",          "Select a valid run."} // NLS Tagged

    , {"PA_INSTANCE_OPERATION_MSG_HDR",          "Operation Successful"} // NLS Tagged
    , {"PA_INSTANCE_OPERATION_FAIL_HDR",          "Operation Failed"} // NLS Tagged  
    
    , {"PA_RUN_MSG",          "{0} is scheduled to run."} // NLS Tagged  
    , {"PA_ABORT_MSG",          "{0} is stopped."} // NLS Tagged 
    , {"PA_ABORT_FAIL_MSG",          "{0} could not be stopped"} // NLS Tagged 
    , {"PA_PAUSE_MSG",          "{0} is suspended."} // NLS Tagged 
    , {"PA_RESUME_MSG",          "{0} is resumed."} // NLS Tagged 
    , {"PA_RETRY_MSG",          "{0} was retried."} // NLS Tagged     
    , {"PA_UPDATE_RETRY_MSG",          "{0} was retried with updated values"} // NLS Tagged

    , {"PA_UPDATE_RETRY_FAIL_MSG",          "{0} could not be retried with updated values. Please check the logs for more details"} // NLS Tagged
    
    , {"PA_CLEANUP_MSG",          "Cleanup triggered for '{0}'."} // NLS Tagged 
    , {"PA_CLEANUP_FAILED_MSG",          "Cleanup Failed triggered for '{0}'."} // NLS Tagged 
    , {"PA_DEBUG_MSG",          "Successfully set logging level to DEBUG for {0}"} // NLS Tagged 
    
    , {"PA_DEBUG_MSG_FAIL",          "Failed to set logging level for {0}"} // NLS Tagged
    , {"PA_RETRY_DEBUG_MSG_FAIL",          "Failed to set logging level for {0} during retry"} // NLS Tagged

    , {"PA_RETRY_FAIL_HDR",          "Retry failed"} // NLS Tagged
    , {"PA_RETRY_FAIL_MSG",          "{0} could not be retried. Please check the logs for more details"} // NLS Tagged    

    , {"PA_INCIDENT_FAIL_MSG",          "Incident could not be created for {0}. Please check the logs for more details"} // NLS Tagged     
    , {"PA_INSTANCE_OPERATION_FAIL_MSG",          "An Error happened while taking desired action. Please check log file for details."} // NLS Tagged    

    // ======================================================================================
    // Status Step specific strings
    // ====================================================================================== 
    , {"PA_STATUS_STEP_DETAIL_HDR",                        "Step Status: {0}"}     // NLS Tagged
    
    , {"PA_STATUS_MANUAL_HDR",                     "Manual Instructions"}         // NLS Tagged
    , {"PA_STATUS_TARGETS_HDR",                    "Targets"}                      // NLS Tagged
    , {"PA_STATUS_JOB_HDR",                    "Job Step"}                       // NLS Tagged    
    , {"PA_STATUS_EMBEDDED_DP_HDR",                    "Embedded Procedure Step"}    // NLS Tagged
    
    , {"PA_STATUS_TARGETS_TABLE",                  "targetsTable"}                    // NLS Tagged    
    , {"PA_TARGETS_TARGET_CH",                         "Target"}                     // NLS Tagged
    , {"PA_TARGETS_TARGET_CH_NAME",                         "targetName"}                     // NLS Tagged
    , {"PA_TARGETS_TARGET_TYPE_CH",                         "Type"}                     // NLS Tagged
    , {"PA_TARGETS_TARGET_TYPE_CH_NAME",                         "targetType"}                     // NLS Tagged
    , {"PA_TARGETS_BREAKPOINT_CH",          "Breakpoint"}                     // NLS Tagged
    , {"PA_TARGETS_JOB_GUID_CH",                         "Job ID"}                      // NLS Tagged 
    , {"PA_TARGETS_JOB_GUID_CH_NAME",                         "jobGUID"}                      // NLS Tagged
    , {"PA_TARGETS_STATUS_CH",                         "Status"}                      // NLS Tagged 
    , {"PA_TARGETS_STATUS_CH_NAME",                         "stepStatus"}                      // NLS Tagged    
    , {"PA_TARGETS_JOB_STATUS_CH",                         "Job Status"}                      // NLS Tagged    
    , {"PA_TARGETS_JOB_STATUS_CH_NAME",                         "jobStatus"}                      // NLS Tagged 
    , {"PA_TARGETS_NOTES_CH",                         "Note"}                      // NLS Tagged     
    , {"PA_TARGETS_NOTES_CH_NAME",                         "note"}                      // NLS Tagged      
    , {"PA_TARGETS_INSTRUCTION_CH",                         "Instruction"}                  // NLS Tagged 
    , {"PA_TARGETS_INSTRUCTION_CH_NAME",                         "instruction"}                  // NLS Tagged
    , {"PA_STATE_GUID_FORM_VALUE",                    "stateGUID"}                  // NLS Tagged 
    , {"PA_EXECUTION_GUID_FORM_VALUE",                    "executionGUID"}                  // NLS Tagged 
    , {"PA_INSTANCE_GUID_FORM_VALUE",                    "instanceGUID"}                  // NLS Tagged 
    , {"PA_TARGETS_STATUS_ALTERNATE_TEXT", "No Targets Found."}      // NLS Tagged

    , {"PA_GLOBAL_CONFIRM_BTN", "Confirm"}                  // NLS Tagged 
    , {"PA_STATUS_INSTRUCTION_INPUT", "statusManualInstInput"}          // NLS Tagged
    , {"PA_TARGETS_NOTE_INPUT", "noteInput"}          // NLS Tagged    
    , {"PA_INFO_STEP_NAME_PROMPT", "Step Name"}          // NLS Tagged
    , {"PA_INFO_STEP_TYPE_PROMPT", "Type"}          // NLS Tagged
    , {"PA_INFO_STEP_DESCRIPTION_PROMPT", "Description"} // NLS Tagged
    , {"PA_INFO_INSTRUCTION_MSG", "For each of the target present in the table, manually perform " +
        "the action required. Once the actions have been performed, select the target and click on the " +
        "confirm button for the procedure to continue. The Note field can be used to add any comments " +
        "while confirming the manual operations that have been performed"}     // NLS Tagged
    , {"PA_MANUAL_INSTRUCTION_TIP", "Please make sure all of the instructions are completed before you confirm."} // NLS Tagged
    , {"PA_NOTE_TIP", "The note field is only saved when an action is taken on the selected step."} // NLS Tagged
    , {"PA_GLOBAL_JOB_STEP_TIP", "The note field is saved when you ignore a failed job step."} // NLS Tagged
    , {"PA_SELECT_PAF_ARTIFACT_INFO_MSG", "Select an execution step from the Procedure Steps tree on the left to see the details."}     // NLS Tagged    
    , {"PA_MANUAL_STEP_INFO_MSG", "The following manual instructions are to be followed. Use the Confirm button to allow this procedure to continue."}     // NLS Tagged    
    , {"PA_GLOBAL_CONFIRMED_INFO_MSG", "This manual step is confirmed."}     // NLS Tagged    
    , {"PA_TARGETS_RETRIED_INFO_MSG", "Selected failed steps were retried."}     // NLS Tagged       
    , {"PA_TARGETS_IGNORED_INFO_MSG", "Selected steps are ignored."}     // NLS Tagged   
    , {"PA_TARGETS_CONFIRMED_INFO_MSG", "All of the selected steps were confirmed."}  // NLS Tagged   
    , {"PA_NO_SELECTION_CONFIRM_ERR_MSG",   "Select one or more manual steps to confirm."} // NLS Tagged 
    , {"PA_DELETE_OOB_STEPS_ERR_MSG",   
      "Pre-defined steps in an Oracle Procedure cannot be deleted. You can delete only custom steps. Use disable instead."} // NLS Tagged 
    , {"PA_NO_SELECTION_IGNORE_ERR_MSG",   "Select one or more failed steps to ignore."} // NLS Tagged 
    , {"PA_NO_SELECTION_RETRY_ERR_MSG",   "Select one or more failed steps to retry."} // NLS Tagged 
    , {"PA_INVALID_STEP_ERR_MSG_HDR",          "Invalid Step"} // NLS Tagged  
    , {"PA_INVALID_STEP_ERR_MSG",          "Select a valid step or phase."} // NLS Tagged
    
    , {"PA_GLOBAL_CONFIRM", "globalConfirm"}          // NLS Tagged

    // ======================================================================================
    // Phase Status Strings
    // ====================================================================================== 
    , {"PA_STATUS_PHASE_DETAIL_HDR", "Phase Status"}      // NLS Tagged
    , {"PA_INFO_PHASE_NAME_PROMPT", "Phase Name"}               // NLS Tagged
    , {"PA_INFO_PHASE_TYPE_PROMPT", "Type"}               // NLS Tagged
    , {"PA_INFO_PHASE_DESCRIPTION_PROMPT", "Description"} // NLS Tagged

    // ======================================================================================
    // Step Status Strings
    // ====================================================================================== 
    , {"PA_VIEW_STEP_HDR", "View Step"}                  // NLS Tagged
    
    // ======================================================================================
    // Retry step strings
    // ====================================================================================== 
    , {"PA_STATUS_RETRY_STEP_HDR",                 "Retry Step"}     // NLS Tagged
    , {"PA_STATUS_RETRY_PARAMS_HDR",                "Parameters"}      // NLS Tagged    
    , {"PA_STEP_PARAM_NAME_CH",           "Parameter"}      // NLS Tagged
    , {"PA_STEP_PARAM_DESC_CH",           "Description"}      // NLS Tagged
    , {"PA_STEP_PARAM_VALUE_CH",           "Value"}      // NLS Tagged  
    , {"PA_RETRY_DIFF_PARAM_BTN",           "Update and Retry"}      // NLS Tagged
    , {"PA_RETRY_DIFF_PARAM_BTN_TIP",           "Update the parameters and retry the step on selected targets"}      // NLS Tagged 
    , {"PA_NO_TARGET_ERR_MSG",           "Select at least one target to retry."}      // NLS Tagged 
    , {"PA_NO_TARGET_ERR_MSG_HDR",           "No Target Error"}      // NLS Tagged 
    , {"PA_RETRY_DIFF_PARAM",           "retryDiffParam"}      // NLS Tagged    

    , {"PAF_DAEMON_JOB", "Provisioning Daemon"}     // NLS Tagged
    
    , {"COPY_OF", "Copy of {0}"}     // NLS Tagged
    , {"NEW_PROC", "New {0}"}     // NLS Tagged

    , {"PA_ERROR_DP_WITH_DUP_NAME",
        "Deployment procedures with same name are not allowed. Please choose a unique name."}     // NLS Tagged

    // -------------------------------
    // Getting Started Strings
    // -------------------------------
    , {"PAF_GS_MAIN", "The Procedure Manager allows you to view, edit, run and monitor deployment procedures. "
          + "Deployment procedures are best practices provided by Oracle for various provisioning tasks. "
          + "The Procedure Manager has three tabs : Procedures, Procedure Completion Status and Recycle Bin."}        // NLS Tagged

    , {"PAF_GS_PROC_HEADER", "Procedures Tab"}        // NLS Tagged
    , {"PAF_GS_PROC_TEXT", "This tab lists all available Deployment Procedures. Procedures created by Oracle Corporation cannot be edited, "
        + "but can be copied using  Create Like, so that you can customize the procedure to fit your environment. " + 
        "For more information on Procedures tab, click Help on that page."}         // NLS Tagged

    , {"PAF_GS_INST_HEADER", "Procedure Completion Status Tab"}        // NLS Tagged
    , {"PAF_GS_INST_TEXT", "This tab lists all the Deployment Procedures at various stages of their lifecycle. " 
         + "For more information on Procedure Completion Status tab, click Help on that page."}                                     // NLS Tagged

    , {"PAF_GS_RECY_HEADER", "Recycle Bin Tab"}                                         // NLS Tagged
    , {"PAF_GS_RECY_TEXT", "You can delete procedures and runs. When procedures or " +
            "runs are deleted, they will be internally marked as deleted and will not be " +
            "listed in the Procedures or Procedure Completion Status tab. "
            + "Instead they would be displayed in the Recycle Bin tab.  " +
            "For more information on Recycle Bin tab, click Help on that page."}                   // NLS Tagged

    , {"PAF_HOST_CMD_DISP_NAME", "Provisioning Host Command"}     // NLS Tagged
    , {"PAF_HOST_CMD_JOB_EXEC_COMMAND_NORMAL", "Execute command as normal user"}     // NLS Tagged
    , {"PAF_HOST_CMD_JOB_EXEC_COMMAND_PDP", "Execute command using Privilege Delegation"}     // NLS Tagged
    , {"PAF_HOST_CMD_JOB_EXEC_COMMAND_SUDO", "Execute command using sudo"}     // NLS Tagged
    , {"PAF_HOST_CMD_JOB_EXEC_COMMAND_PAM", "Execute command using PAM"}     // NLS Tagged
    , {"PAF_HOST_CMD_JOB_VERIFY_STEP", "Verification step"}     // NLS Tagged
    , {"PAF_HOST_CMD_JOB_TEST_SUDO_POLICY", "Check password policy for sudo. " + 
       "If status of this step is Failed, it means we have determined that sudo execution " + 
       "in this environment will require password."}     // NLS Tagged
    , {"PAF_HOST_CMD_JOB_TEST_PAM_POLICY", "Check password policy for PAM. "  + 
       "If status of this step is Failed, it means we have determined that PAM execution " + 
       "in this environment will require password."}     // NLS Tagged

    , {"PAF_HOST_CMD_JOB_REM_TIMESTAMP", "Remove timestamp"}     // NLS Tagged

    , {"PAF_DIR_COMP_JOB_COMPONENT_URN_LABEL", "Component URN"}     // NLS Tagged
    , {"PAF_DIR_COMP_JOB_COMPONENT_URN_HINT", "URN of the Component. " + 
       "This is applicable only to Component Steps."}  // NTSN
    , {"PAF_DIR_COMP_JOB_DIRECTIVE_URN_LABEL", "Directive URN"}     // NLS Tagged 
    , {"PAF_DIR_COMP_JOB_DIRECTIVE_URN_HINT", "URN of the Directive."} // NTSN

    , {"PAF_HOST_COMMAND_COMMAND_HINT",                
        "Enter the full command, including parameters (Example: ls -la %emd_root%, " + 
        "or chmod 777 ${target.oraHome}/example.txt). For script executions, command " +
        "is the interpreter of the script. In this case, please provide full path " +
        "of the interpreter (Example: %perlbin%/perl)"}                         

    , {"PAF_FILE_TRANSFER_SOURCE_USERNAME_LABEL",               "Source Username"} // NLS TAGGED
    , {"PAF_FILE_TRANSFER_SOURCE_USERNAME_HINT",                "Username of the source target."} // NTSN
    , {"PAF_FILE_TRANSFER_SOURCE_PASSWORD_LABEL",               "Source Password"} // NLS TAGGED
    , {"PAF_FILE_TRANSFER_SOURCE_PASSWORD_HINT",                "Password of the source target."} // NTSN
    , {"PAF_FILE_TRANSFER_DEST_USERNAME_LABEL",                 "Destination Username"} // NLS TAGGED
    , {"PAF_FILE_TRANSFER_DEST_USERNAME_HINT",                "Username of the destination target."} // NTSN
    , {"PAF_FILE_TRANSFER_DEST_PASSWORD_LABEL",                 "Destination Password"} // NLS TAGGED
    , {"PAF_FILE_TRANSFER_DEST_PASSWORD_HINT",                "Password of the destination target."} // NTSN
    , {"PAF_FILE_TRANSFER_STAGING_AREA_HINT",                   "The directory to stage temporary files."} // NTSN
    , {"PAF_FILE_TRANSFER_USE_FTP_HINT",
        "Specify \"true\" to use FTP to transfer the files. Otherwise, specify \"false\"."} // NTSN
    , {"PAF_FILE_TRANSFER_USE_SKIP_ARCHIVE_HINT",
        "Specify \"true\" to skip zip creation. Otherwise, specify \"false\"."} // NTSN
    , {"PAF_FILE_TRANSFER_SKIP_ARCHIVE_LABEL",
        "Skip zip creation"} // NTSN 
    , {"PAF_FILE_TRANSFER_SKIP_ARCHIVE_HINT",
        "Specify \"true\" to skip archive of selected source files. Otherwise, specify \"false\"."} // NTSN
    , {"PAF_FILE_TRANSFER_SOURCE_TARGET_HINT",                  "Specify the source host."} // NTSN
    , {"PAF_FILE_TRANSFER_DEST_TARGET_HINT",                    "Specify the destination host."} // NTSN
    
    , {"PAF_DIR_COMP_JOB_PUT_PROP_INIT_JOB", "Transfer properties file and initialize job parameters"}     // NLS Tagged
    , {"PAF_DIR_COMP_JOB_PUT_DIR", "Transfer component"}     // NLS Tagged
    , {"PAF_DIR_COMP_JOB_PUT_DIR", "Transfer directive"}     // NLS Tagged
    , {"PAF_DIR_COMP_JOB_CHMOD_DIR", "Change directory permission"}    // NTSN
    , {"PAF_DIR_COMP_JOB_EXEC_DIR", "Execute directive"}     // NLS Tagged

    , {"PAF_DIR_COMP_CHMOD_700", "Change directory permission"}    // NTSN
    , {"PAF_DIR_COMP_JOB_EXIT_1", "exit_1 step"}     // NLS Tagged
    , {"PAF_DIR_COMP_JOB_CLEANUP", "Cleanup step"}     // NLS Tagged
    , {"PAF_DIR_COMP_JOB_TRANSFER_AND_EXECUTE", "Transfer files and/or execute directive"}     // NLS Tagged
    , {"PAF_DIR_COMP_JOB_SETUP_TRANSFER", "Transfer binaries and properties file"}     // NLS Tagged
    , {"PAF_DIR_COMP_JOB_SETUP_TRANSFER_2", "Transfer binaries and properties file (first retry)"}     // NLS Tagged
    , {"PAF_DIR_COMP_JOB_SETUP_TRANSFER_3", "Transfer binaries and properties file (second retry)"}     // NLS Tagged
    , {"PAF_DIR_COMP_JOB_SETUP_TRANSFER_DIAG", "Diagnostic step (on abort or failure)"}     // NLS Tagged

    // Shell jobs
    , {"PAF_DIR_COMP_JOB_EXEC_CLEANUP_PERL", "Execute directive and clean up (Perl)"}     // NLS Tagged
    , {"PAF_DIR_COMP_JOB_EXEC_CLEANUP_SHELL", "Execute directive and clean up (Shell)"}     // NLS Tagged

    , {"PA_ADMIN_OVERVIEW_HDR", "Overview"}      // NLS Tagged
    , {"PA_ADMIN_OVERVIEW_MSG", "This page allows you to install new " +
        "deployment procedures and configure Deployment Procedure Manager functionality. " +
        "Select the task you want to perform on the left."}                                // NLS Tagged
    , {"PA_ADMIN_PROC_INSTALL_HDR", "Upload Procedure File"}     // NLS Tagged 
    , {"PA_ADMIN_PAR_FILE_UPLOAD_INPUT", "fileUploadInput"}                      // NLS Tagged
    , {"PA_ADMIN_PAR_FILE_UPLOAD_INPUT_PROMPT", "PAR File To Upload"}           // NLS Tagged
    , {"PA_ADMIN_UPLOAD_CRITERIA_RADIO_BTN", "uploadCriteria"}   // NLS Tagged    
    , {"PA_ADMIN_TARGET_NAME_INPUT", "targetNameInput"}                      // NLS Tagged
    , {"PA_ADMIN_SOURCE_FILENAME_INPUT", "fileNameInput"}                      // NLS Tagged 
    , {"PA_ADMIN_UPLOAD_BTN", "Import"}      // NLS Tagged
    , {"PA_ADMIN_UPLOAD_BTN_TIP", "Upload new procedures"}                 // NLS Tagged
    , {"PA_ADMIN_UPLOAD", "fileUpload"}        // NLS Tagged   
    , {"PA_ADMIN_PROC_INSTALL_MSG", "Please upload a PAR (Provisioning Archive) file "  //  NLS Tagged
        + "to install. A PAR file may contain new procedures and/or new software "
        + "library entities."}                                                                       // NLS Tagged
    , {"PA_ADMIN_SWLIB_WARNING_MSG", 
       "Note: Software Library path is not configured. Please go to "
       + "Administration page in Provisioning subtab and setup the path if you are "
       + "uploading new software library entities."} // NLS Tagged
    , {"PA_ADMIN_PREFERRED_CREDENTIALS_WARNING_MSG", 
       "Normal Preferred Credentials need to be set for the selected target. " 
       +"You can set it by going to the Setup->security->Preferred Credential page."}   // NLS Tagged
    , {"PA_ADMIN_NO_DESTINATION_ERR_MSG_HDR", "No Destination Error"}   // NLS Tagged
    , {"PA_ADMIN_NO_DESTINATION_ERR_MSG", 
      "No temporary directory can be found to store the uploaded PAR file."}   // NLS Tagged
    , {"PA_ADMIN_OMS_WRITE_ERR_MSG_HDR", "I/O Error"}   // NLS Tagged
    , {"PA_ADMIN_OMS_WRITE_ERR_MSG", "Unable to copy PAR file to OMS. "
       + "Please check log file (emoms.log) for details."}   // NLS Tagged
    , {"PA_ADMIN_CREDENTIALS_ERR_MSG_HDR", "Credentials Error"}   // NLS Tagged
    , {"PA_ADMIN_CREDENTIALS_ERR_MSG", "Preferred credentials for {0} is not set."}   // NLS Tagged
    , {"PA_ADMIN_REMOTE_GET_ERR_MSG_HDR", "Remote Operation Error"}   // NLS Tagged
    , {"PA_ADMIN_REMOTE_GET_ERR_MSG", "Unable to copy the remote file to this OMS. "
       + "Please check log file (emoms.log) for details."}   // NLS Tagged
    , {"PA_ADMIN_INVALID_PAR_ERR_MSG_HDR", "Invalid PAR File"}   // NLS Tagged
    , {"PA_ADMIN_INVALID_PAR_ERR_MSG", "The file uploaded is not in a valid "
       + "Provisioning Archive (PAR) file format. See Help for more details."}   // NLS Tagged

    , {"PA_ADMIN_PAR_DEPLOY_HDR", "Upload Procedure Confirmation"}  // NLS Tagged
    , {"PA_PAR_NAME_CH", "Name"}  // NLS Tagged
    , {"PA_PAR_DISPLAY_NAME_CH", "Display Name"}  // NLS Tagged
    , {"PA_PAR_FILENAME_CH", "Filename"}  // NLS Tagged
    , {"PA_PAR_DESCRIPTION_CH", "Description"}  // NLS Tagged
    , {"PA_TYPE_CH", "Type"}  // NLS Tagged
    , {"PA_SWLIB_DIRECTORY_CH", "Software Library Directory"}  // NLS Tagged
    , {"PA_ADMIN_DEPLOY_BTN", "Save"}   // NLS Tagged
    , {"PA_ADMIN_FORCE_UPLOAD_CHECK", "forceUploadCheck"} // NLS Tagged 
    , {"PA_ADMIN_PAR_FILENAME_PROMPT", "PAR Filename"} // NLS Tagged 
    , {"PA_ADMIN_PAR_NAME_PROMPT", "Name"} // NLS Tagged 
    , {"PA_ADMIN_PAR_DESC_PROMPT", "Description"} // NLS Tagged 
    , {"PA_ADMIN_FORCE_UPLOAD_PROMPT", "Force Upload"} // NLS Tagged 
    
    , {"PA_ADMIN_DEPLOY", "deploy"}  // NLS Tagged

    , {"PA_TYPE_XML_DP", "Deployment Procedures"}  // NLS Tagged    
    , {"PA_TYPE_SQL", "SQL Script"}  // NLS Tagged    
    , {"PA_TYPE_SQL_JOBCMD", "Job Commands"}  // NLS Tagged    
    , {"PA_TYPE_SQL_JOBTYPE", "Job Types"}  // NLS Tagged    
    , {"PA_TYPE_SQL_APP", "Applications"}  // NLS Tagged    
    , {"PA_TYPE_SQL_DP", "Deployment Procedures"}  // NLS Tagged      
    , {"PA_TYPE_SWLIB", "Software Library Entities"}  // NLS Tagged
    , {"PA_TYPE_DLF", "Translations"} // NLS Tagged
    
    , {"PA_ADMIN_PAR_DEPLOY_MSG", 
      "Please confirm the content of the uploaded PAR file before saving it."}   // NLS Tagged
    , {"PA_SWLIB_PATH_MSG", 
      "The path for Software Library is not configured. Please go to the "
      + "Deployments tab, the Provisioning subtab and click on the <a href=\"{0}\">"
      + "Administration</a> page. You can set the path there."}
    , {"PA_SWLIB_ADMIN_PAGE_MSG", ""}   // NLS Tagged
    , {"PA_SWLIB_PATH_2_MSG", ""}   // NLS Tagged
    , {"PA_ADMIN_CONFLICT_MSG", 
      "Entities shown in red and bold denotes that those entities are found "
      + "in the Software Library."}                     // NLS Tagged 
    , {"PA_SWLIB_UPLOAD_NEEDED_MSG", "<Upload Needed>"} // NLS Tagged
    , {"PA_ADMIN_DEPLOY_CONF_MSG_HDR", "Upload Successful"}   // NLS Tagged
    , {"PA_ADMIN_DEPLOY_CONF_MSG", "Uploaded PAR file is successfully saved. "
        + "The new procedures are now ready to use."}   // NLS Tagged
    , {"PA_ADMIN_CONFIRM_DEPLOY_MSG", "Are you sure you want to save {0}?"}   // NLS Tagged  
    , {"PA_ADMIN_CONFIRM_DEPLOY_SUBTEXT", 
       "Warning: Some items you are uploading already exist. "
       + "If you save this file, you will replace them with the ones you are saving."}   // NLS Tagged 
    , {"PA_ADMIN_INVALID_PAR_PATH_ERR_MSG_HDR", "Upload Error"}   // NLS Tagged
    , {"PA_ADMIN_INVALID_PAR_PATH_ERR_MSG", 
       "Uploaded PAR file is not found. Please re-upload."}       // NLS Tagged
    , {"PA_ADMIN_DEPLOY_ERR_MSG_HDR", "Deploy Error"}   // NLS Tagged
    , {"PA_ADMIN_DEPLOY_ERR_MSG", 
      "Error occurred during saving. Please retry or cancel."}   // NLS Tagged
    , {"PA_SWLIB_CONFIG_ERR_MSG_HDR", "Software Library Configuration Error"}  // NLS Tagged
    , {"PA_SWLIB_CONFIG_ERR_MSG", 
      "Software Library path needs to be configured before you can save this PAR file."}   // NLS Tagged
    , {"PA_ORAWALLET_PWD_NULL", 
       "PAR file {0} contains an Oracle Wallet. Re-upload the PAR file and use valid Oracle Wallet password."}   // NLS Tagged
    , {"PA_ORAWALLET_PWD_INVALID", 
      "Oracle Wallet could not be opened using the given password. Re-upload the PAR file and use valid Oracle Wallet password."}   // NLS Tagged
    , {"PA_ORAWALLET_PWD_TIP", "Password is required when the PAR file contains an Oracle Wallet."} // NLS Tagged 
    

    // Provisioning daemon related strings
    , {"PA_ADMIN_PROV_DAEMON_HDR", "Provisioning Daemon"} // NLS Tagged
    , {"PA_ADMIN_DAEMON_INTERVAL_CHOICE", "daemonIntervalChoice"} // NLS Tagged
    , {"PA_ADMIN_DAEMON_INTERVAL_CHOICE_PROMPT", "Interval"} // NLS Tagged
    , {"PA_ADMIN_START_DAEMON_BTN", "Start"} // NLS Tagged
    , {"PA_ADMIN_STOP_DAEMON_BTN", "Stop"} // NLS Tagged
    , {"PA_ADMIN_RESTART_DAEMON_BTN", "Restart"} // NLS Tagged
    , {"PA_ADMIN_START_DAEMON", "startDaemon"} // NLS Tagged
    , {"PA_ADMIN_STOP_DAEMON", "stopDaemon"} // NLS Tagged
    , {"PA_ADMIN_RESTART_DAEMON", "restartDaemon"} // NLS Tagged
    , {"PA_ADMIN_DAEMON_STATUS_STARTED", "Started"} // NLS Tagged
    , {"PA_ADMIN_DAEMON_STATUS_STOPPED", "Stopped"} // NLS Tagged
    , {"PA_ADMIN_DAEMON_STATUS_PROMPT", "Daemon Status"} // NLS Tagged
    , {"PA_ADMIN_PROV_DAEMON_MSG",
        "This page allows you to start, stop, and restart Provisioning Daemon job. " +
        "Provisioning Daemon must be started before users can use Deployment Procedure Manager."} // NLS Tagged

    , {"PA_CONNECTION_FAILED_MSG", "Failed to get connection to the repository"} // NLS Tagged
    , {"PA_ORACLE_SID_MSG", "Environment variable ORACLE_SID might not have been set"} // NLS Tagged
            
    // Patching Prereq Check checker
    , {"RUN_THE_PREREQS", "Run Prerequisite Checks"} // NLS Tagged
    , {"PREREQ_PASSED", "Passed"} // NLS Tagged
    , {"PREREQ_FAILED", "Failed"} // NLS Tagged
    , {"PATCH_PREREQUISITES", "Patch Prerequisites"} // NLS Tagged
    , {"PREREQUISITE", "Prerequisite"} // NLS Tagged

    , {"NO_ITEMS_FOUND", "No Items Found."} // NLS Tagged
    
    , {"PREREQ_STATUS", "Status"} // NLS Tagged
    , {"PREREQ_DETAILS", "Details"} // NLS Tagged
    , {"RESULTS_DISCLAIMER1",  "Prerequisite checks 'Check patch conflicts' and 'Check applicability of the patch on the Oracle home' can be overridden using OPatch options. In such cases the checks are interpreted as success but reported as failure below."} // NLS Tagged
    , {"RESULTS_DISCLAIMER2",  "Some of the steps would be marked as 'Failed' if there are 'WARNINGS'. Review the warnings and ignore the step if its safe to continue with Patching."} // NLS Tagged
    , {"PATCH_PREREQ_HDR", "Oracle Patch Prerequisite checker for Standalone Database"} // NLS Tagged
    , {"PATCH_PREREQ_CRS_HDR", "Oracle Patch Prerequisite Checker for CRS"} // NLS Tagged
    , {"PATCH_PREREQ_RAC_HDR", "Oracle Patch Prerequisite Checker for RAC Database"} // NLS Tagged
    , {"PATCH_PREREQ_ASM_HDR", "Oracle Patch Prerequisite Checker for ASM"} // NLS Tagged
    , {"PATCH_PREREQ_ASM_CLUSTER_HDR", "Oracle Patch Prerequisite Checker for ASM Cluster"} // NLS Tagged
    
    // Step NAMES
    , {"CheckUserAdminPrivilege", "Check administrator privileges for current user"} // NLS Tagged
    , {"CheckOracleHome", "Check validity of Oracle Home"} // NLS Tagged
    , {"CheckIfOHLockedForPatching", "Check presence of patching locks in Oracle Home"} // NLS Tagged
    , {"CheckJDK", "Check presence of Java Development Kit in Oracle Home"} // NLS Tagged
    , {"CheckOraInstLocation", "Check validity of oraInst.loc"} // NLS Tagged
    , {"CheckCentralInventoryLocation", "Check sanity of central inventory"} // NLS Tagged
    , {"CheckCentralInventoryForOH", "Check registration of Oracle Home in the Central Inventory"} // NLS Tagged
    , {"CheckCentralInventoryForRWSession", "Check creation of inventory session in read/write mode"} // NLS Tagged
    , {"CheckOUILocation", "Check validity of Oracle Universal Installer location"} // NLS Tagged
    , {"CheckOUIVersionCompatible", "Check compatibility of Oracle Universal Installer version"} // NLS Tagged
    , {"CheckRequiredLibs", "Check presence of required libraries in Oracle Home"} // NLS Tagged
    , {"CheckPatchShipHome", "Check validity of the patch shiphome"} // NLS Tagged
    , {"CheckSystemCommandAvailable", "Check availability of required system commands"} // NLS Tagged
    , {"CheckActiveFilesAndExecutables", "Check files and executables that are active"} // NLS Tagged
    , {"CheckActiveServices", "Check services that are active"} // NLS Tagged
    , {"CheckSystemSpace", "Check system space"} // NLS Tagged
    , {"CheckConflictAgainstOH", "Check patch conflicts"} // NLS Tagged
    , {"CheckPatchApplicableOnCurrentPlatform", "Check validity of the patch on current platform"} // NLS Tagged
    , {"CheckApplicable", "Check applicability of the patch on the Oracle home"} // NLS Tagged
    , {"CheckRACNodeList", "Check reachability of Real Application Cluster nodes"} // NLS Tagged
    , {"CheckRemoteCommandInvocable", "Check Real Application Cluster nodes for remote command invocation"} // NLS Tagged
    , {"CheckRemoteCopyAndRemove", "Check Real Application Cluster nodes for remote file copy and removal"} // NLS Tagged
    , {"CheckForCRSHomeIfRAC", "Check presence of Oracle Clusterware"} // NLS Tagged
    , {"CheckPatchSetUpdateCompatible", "Check compatibility of Patch Set Update(s) with OUI"} // NLS Tagged
    , {"CheckPatchSetUpdateComponents", "Check for valid Patch Set Update components"} // NLS Tagged
    , {"CheckOPatchMinVersionRequirement", "Check for minimum version of OPatch required"} // NLS Tagged
    
    // Step Descriptions
    , {"CheckUserAdminPrivilegeDesc", "Finds out if the current user is an " +
        "administrator. OPatch cannot be run as an administrator."} // NLS Tagged
    , {"CheckOracleHomeDesc", "Finds out if the Oracle Home exists in the given location."} // NLS Tagged
    , {"CheckIfOHLockedForPatchingDesc", "Finds out if the Oracle Home is locked by some previous unsuccessful " +
        "OPatch session"} // NLS Tagged
    , {"CheckJDKDesc", "Finds out if Java Development Kit (JDK) is present in the Oracle Home. " +
        "JDK is required for patching using OPatch."} // NLS Tagged
    , {"CheckOraInstLocationDesc", "Finds out if the oraInst.loc file exists and has read permissions. " +
        "oraInst.loc is a file that points to the Central Inventory."} // NLS Tagged
    , {"CheckCentralInventoryLocationDesc", "Finds out if the Central Inventory exists, has read permission and " +
        "contains the required files. Central Inventory is the registry for all Oracle products."} // NLS Tagged
    , {"CheckCentralInventoryForOHDesc", "Verifies that the given Oracle Home is registered with the Central Inventory. " +
        "Every Oracle Home should be registered with the Central Inventory."} // NLS Tagged
    , {"CheckCentralInventoryForRWSessionDesc", "Verifies that read/write session can be spawned on the Central Inventory. " +
        "It should be possible to create a read/write session on the Central Inventory for successful patching operation."} // NLS Tagged
    , {"CheckOUILocationDesc", "Verifies that Oracle Universal Installer (OUI) is present. " +
        "OUI is required to perform patching operation through OPatch."} // NLS Tagged
    , {"CheckOUIVersionCompatibleDesc", "OUI version 10.2 or above is required to perform patching operations " +
        "using OPatch version 10.2 or above. The results of this check can be ignored if you are using OPatch " +
        "version 10.1."} // NLS Tagged
    , {"CheckRequiredLibsDesc", "Verifies that the libraries required for OPatch are available on the system."} // NLS Tagged
    , {"CheckPatchShipHomeDesc", "Verifies that the patch shiphome contains the required files and the files " +
        "have read permissions."} // NLS Tagged
    , {"CheckSystemCommandAvailableDesc", "Verifies that the system commands such as jar, ar, etc... required " +
        "by OPatch for patching are available on the system."} // NLS Tagged
    , {"CheckActiveFilesAndExecutablesDesc", "Verifies that none of the executables which would be modified " +
        "during patching are being used by other processes in the system. Patching can involve rebuilding the " +
        "executables."} // NLS Tagged
    , {"CheckActiveServicesDesc", "Verifies that there are no services running from the Oracle Home being patched. " +
        "This check is valid on windows operation system only. Patching would require you to shutdown all the services " +
        "running from the Oracle Home."} // NLS Tagged
    , {"CheckSystemSpaceDesc", "Verifies that there is sufficient disk space available on the system " +
        "for performing the patching operation."} // NLS Tagged
    , {"CheckConflictAgainstOHDesc", "Finds out if the patches to be applied conflict with the existing patches " +
        "in the system. Also verifies that there is no conflicts among the patches to be applied."} // NLS Tagged
    , {"CheckPatchApplicableOnCurrentPlatformDesc", "Verifies that the patch can be applied to Oracle Homes " +
        "installed in the current platform."} // NLS Tagged
    , {"CheckApplicableDesc", "Verifies that the OUI components which are required by the patch are installed " +
        "on the Oracle Home."} // NLS Tagged
    , {"CheckRACNodeListDesc", "Verifies that all nodes of the Real Application Cluster (RAC) are alive and reachable."} // NLS Tagged
    , {"CheckRemoteCommandInvocableDesc", "Verifies that commands can be invoked on the RAC nodes."} // NLS Tagged
    , {"CheckRemoteCopyAndRemoveDesc", "Verifies that files can be copied to or removed from RAC nodes."} // NLS Tagged
    , {"CheckForCRSHomeIfRACDesc", "Verifies that Cluster Ready Services (CRS) is installed on the RAC nodes."} // NLS Tagged
    , {"CheckPatchSetUpdateCompatibleDesc", "Check for compatibility of Patch Set Update(s) with OUI " +
        "in the target Oracle Home"} // NLS Tagged
    , {"CheckPatchSetUpdateComponentsDesc", "Check for valid Patch Set Update components that can be upgraded " +
        "to new versions"} // NLS Tagged
    , {"CheckOPatchMinVersionRequirementDesc", "Check for minimum version of OPatch required that can apply " +
        "all the selected patch(es)"} // NLS Tagged
        
    // Additional Steps 
    , {"CheckPatchApplyDependentsDesc", "Check if all the dependent patches are already present in the Oracle " +
        "Home or are being applied here in the same session"} // NLS Tagged
    

    // Folder names
    , {"systemChecks", "System checks"} // NLS Tagged
    , {"centralInvChecks", "Central Inventory checks"} // NLS Tagged
    , {"oracleHomeChecks", "Oracle Home checks"} // NLS Tagged
    , {"patchChecks", "Patch checks"} // NLS Tagged
    , {"racChecks", "Real Application Cluster checks"} // NLS Tagged

    , {"PAF_ELAPSED_TIME_HEAD",  "Elapsed Time"}                                            // NLS Tagged  
    , {"PAF_ELAPSED_TIME_SECOND",  "Second"}                                                // NLS Tagged
    , {"PAF_ELAPSED_TIME_SECONDS",  "Seconds"}                                              // NLS Tagged

    , {"PAF_NOTIFY_JOB_DISP_NAME", "PAF Notification Job"}                      // NLS Tagged    
    , {"PA_PAF_NOTIFICATION_EMAIL_SUBJECT", "Status for Procedure Instance {0} Is Now {1}"}       // NLS Tagged
    , {"PA_PAF_NOTIFICATION_EMAIL_SCHEDULED_SUBJECT",                      
       "Procedure Instance {0} Is Scheduled to Run at {1}"}                     // NLS Tagged
    , {"PA_PAF_NOTIFICATION_EMAIL_SCHEDULED_IMMEDIATE_SUBJECT",             
      "Procedure Instance {0} Is Scheduled to Run Immediately"}                 // NLS Tagged
    , {"PA_PAF_NOTIFICATION_EMAIL_RUNNING_SUBJECT",                          
      "Procedure Instance {0} Is Running"}                                      // NLS Tagged
    , {"PA_PAF_NOTIFICATION_EMAIL_ACTION_REQUIRED_SUBJECT",                  
      "Action Is Required for Procedure Instance {0}"}                          // NLS Tagged
    , {"PA_PAF_NOTIFICATION_EMAIL_PAUSED_SUBJECT",                           
      "Procedure Instance {0} Is Suspended"}                                    // NLS Tagged
    , {"PA_PAF_NOTIFICATION_EMAIL_PAUSED_USER_SUBJECT",                      
      "Procedure Instance {0} Is Suspended by {1}"}                             // NLS Tagged
    , {"PA_PAF_NOTIFICATION_EMAIL_FAILED_SUBJECT",                           
      "Failure Occurred in Procedure Instance {0}"}                             // NLS Tagged
    , {"PA_PAF_NOTIFICATION_EMAIL_COMPLETED_SUBJECT",                        
      "Procedure Instance {0} Has Succeeded"}                                   // NLS Tagged
    , {"PA_PAF_NOTIFICATION_EMAIL_ABORTED_SUBJECT",                          
      "Procedure Instance {0} Is Stopped"}                                      // NLS Tagged
    , {"PA_PAF_NOTIFICATION_EMAIL_ABORTED_USER_SUBJECT",                     
      "Procedure Instance {0} Is Stopped by {1}"}                               // NLS Tagged
    , {"PA_PAF_NOTIFICATION_EMAIL_URL_INTRO",                                
      "To view the current status of the instance, please click on the link below:"}   // NLS Tagged
    , {"PA_PAF_NOTIFICATION_EMAIL_PROC_STATUS_INTRO",                        
      "Here is a snapshot of the status of the instance when this notification was sent:"} // NLS Tagged

    , {"PA_ZIP_DESTINATION_HDR", "Archive Job"}                             // NLS Tagged
    , {"PA_ZIP_ARCHIVE_HDR", "Archive"}                                     // NLS Tagged
    
    , {"PA_ARCHIVE_OPERATION", "Archive "}                                  // NLS Tagged
    , {"PA_ARCHIVE_NAME_PROMPT", "Archive Name"}                            // NLS Tagged
    , {"PA_HOME_DIRECTORY_PROMPT", "Home Directory"}                        // NLS Tagged
    , {"PA_SOURCE_EXCLUDE_PROMPT", "Source to Exclude"}                     // NLS Tagged
    , {"PA_EXCLUDE_LIST_FILE_PROMPT", "Exclude List"}                       // NLS Tagged
    
    , {"PAF_JOB_FILE_ZIP_DESCRIPTION", "Zip/Unzip Files "}                  // NLS Tagged 
    , {"PAF_DESTINATION_PROMPT", "Destination Folder "}                     // NLS Tagged    
    , {"PAF_ARCHIVE_SRC_HOST", "Source Host Name "}                         // NLS Tagged

    , {"PAF_VOL_CLONING_GRP_DESCRIPTION", 
      "Collection of steps that clones a NetApp Flexible volume, exports the new volume via NFS " +
      "and mounts it on a list of specified hosts running on the Unix environment. Communication with " + 
      "the filer is carried out using the SSH protocol. This step collection includes a directive " + 
      "step that uses a default directive to mount the new volume on the specified hosts. " + 
      "In order to use the default directive, volumeMount.par located in $ORACLE_HOME/sysman/prov/paf " + 
      "has to be uploaded to the Software Library prior to running the procedure. Alternatively, after " + 
      "this step collection is added, the included directive step can be edited to use a custom directive " + 
      "instead."} // NLS Tagged
    , {"PAF_VOL_CLONING_GRP_DISLAY_NAME",                "NetApp Volume Cloning Step Collection"} // NLS Tagged
    , {"PAF_GROUP_STEP_NAME", "NetApp Volume Cloning Step Collection"}                // NLS Tagged
    , {"PAF_GROUP_STEP_DESCRIPTION", "Collection of steps to clone a NetApp Flexible volume, " + 
       "export it via NFS and mount it on a list of hosts."}                              // NLS Tagged
    , {"PAF_CLONE_JOBSTEP_NAME", "NetApp Volume Cloning Job"}                         // NLS Tagged
    , {"PAF_CLONE_JOBSTEP_DESCRIPTION", "Job step to clone a NetApp Flexible volume and modify the " + 
       "export settings of the new volume."}                                              // NLS Tagged
    , {"PAF_CLONE_PHASE_NAME", "Mounting Phase"}                                      // NLS Tagged
    , {"PAF_CLONE_PHASE_DESCRIPTION", "Phase to mount the new volume on a list of hosts."} // NLS Tagged
    , {"PAF_CLONE_DIR_STEP_NAME", "Mounting step"}                                     // NLS Tagged
    , {"PAF_CLONE_DIR_STEP_DESCRIPTION", "Mounts the new volume on a list of specified hosts."}   // NLS Tagged
    , {"PAF_CLONE_TARGETLIST_DESCRIPTION", "List of hosts on which the new volume is to be mounted"}    // NLS Tagged
    , {"PAF_VOLCLONING_GROUP_PAR_UPLOAD_MSG", " Note: In order to use the default directive to mount " +
          "the new volume on the specified hosts, upload volumeMount.par located in $ORACLE_HOME/sysman/prov/paf " +
          "to the Software Library."}                                                       // NLS Tagged
    , {"PA_INVALID_VOLUME_WARN_MSG",                   
        "Parent volume entered may not be a valid flexible volume on the " +
        "specified filer, or the EM repository may not have been refreshed " +
        "with this information. If the parent volume entered is not a " +
        "valid flexible volume, the cloning command will fail. " +
        "Click on 'Back' to make a change or click on 'Finish' to ignore this warning " +
        "and continue."}                                                            // NLS Tagged

    , {"PA_SHOW_ALL_DETAILS", "Show All Details"}                                     // NLS Tagged
    , {"PA_HIDE_ALL_DETAILS", "Hide All Details"}                                     // NLS Tagged
    , {"PA_SHOW", "Show"}                                     // NLS Tagged
    , {"PA_HIDE", "Hide"}                                     // NLS Tagged
    , {"PA_VIEW_COMPLETE_OUTPUT", "View Complete Output..."} // NLS Tagged
 
    , {"PA_COMPUTE_STEP_JOB", "Compute Step Job"}     // NLS Tagged
    , {"PA_COMPUTE_STEP_EXECUTE", "Execute Compute Step"}     // NLS Tagged

    , {"PA_TARGETS_LIST", "List of targets"}     // NLS Tagged
    , {"PA_TARGETS_DEPLOYMENT_LIST", "This is the list of targets for this deployment."}     // NLS Tagged

    , {"PA_UPLOAD_AGENT_MACHINE", "Upload from Agent Machine"}     // NLS Tagged 
    , {"PA_UPLOAD_LOCAL_MACHINE", "Upload from Local Machine"}     // NLS Tagged 
    , {"PA_SELECT_FILE", "Select File"}     // NLS Tagged   

    , {"PA_USE_FTP_TRANSFER",  "Use FTP Transfer"} // NLS Tagged
    , {"PA_USE_SKIP_ARCHIVE",  "Skip zip creation"} // NLS Tagged    
    
    , {"PA_NO_PAYLOAD_STATIC_COMPONENT", "No payload associated with the following components/directives {0}."}  // NLS Tagged

    , {"PA_PREREQCHECKER_NOTE", "Note:"}  // NLS Tagged

    , {"PA_JOB_DETAILS", "Job Details"}
    , {"PA_OMS_LOG", "OMS Log"}
    , {"PA_INSTANCE_LOG", "Instance Log"}

    , {"CUST_VAR_DEFAULT_INSTR_TXT", "Enter the value of customized parameters of this deployment procedure"} 

    , {"CUST_VAR_PROC_VAR_HEADER_SUFFIX", "{0} Custom Variables"}  // NTSN
    , {"CUST_VAR_STEP_VAR_HEADER_SUFFIX", "{0} Step Variables"}  // NTSN

    , {"NOTIFY_REG_DEFAULT_TITLE_TXT", "E-Mail Notification for Owner"} // NLS Tagged 
    , {"NOTIFY_REG_DEFAULT_INSTR_TXT", 
       "The owner may choose to receive e-mail notifications based " + 
       "on any of the selected status values below. E-mail will be sent " +
       "based on the Owner's notification schedule."} // NLS Tagged
    , {"NOTIFY_REG_SELECT_BUCKET_LABEL", "Status for Notification"} // NLS Tagged

    , {"PA_ACCESS_EDIT_ACTION",  "editPermissions"} // NLS Tagged
    , {"PA_ACCESS_VIEW_ACTION",  "viewPermissions"} // NLS Tagged
    , {"PA_ACCESS_EDIT_BUTTON_TEXT", "Edit Access Information"} // NLS Tagged
    , {"PA_ACCESS_VIEW_BUTTON_TEXT", "View Access Information"} // NLS Tagged
    , {"PA_ACCESS_EDIT_BUTTON_SHORT_DESC", "Edit Access Information"} // NLS Tagged
    , {"PA_ACCESS_VIEW_BUTTON_SHORT_DESC", "View Access Information"} // NLS Tagged
    , {"PA_ACCESS_EDIT_PAGE_HEADER", "Edit Permissions: "}  // NLS Tagged
    , {"PA_ACCESS_VIEW_PAGE_HEADER", "View Permissions: "} // NLS Tagged
    , {"PA_ACCESS_GRANT_JOB_WARN",  "You are opening this page in restricted edit mode. You can add new users with 'View' permission and/or can delete users having 'View' permission."} // NLS Tagged
    , {"PA_ACCESS_GRANT_DP_WARN",  "You are opening this page in restricted edit mode. You can add new users with 'Launch' permission and/or can delete users having 'Launch' permission for this procedure."} // NLS Tagged
    , {"PA_ACCESS_GRANT_ERROR_MSG",  "Please ensure to make following changes as you do not have sufficient privilege for certain privilege grants/revoke."} // NLS Tagged
    , {"PA_ACCESS_GRANT_FULL_JOB_TO_ROLE_ERR_MSG",  "Current user is not allowed to grant 'Full/Launch' permission to a role."} // NLS Tagged
    , {"PA_ACCESS_GRANT_REM_USR_ERR_MANAGE",  "You can not remove following user(s) as they have 'Manage' permission on this object. To resolve the issue restore these users with 'Manage' permission: "} // NLS Tagged
    , {"PA_ACCESS_GRANT_ERR_MODIFY",  "You can not modify permission for following user(s). To resolve the issue reset the permission back to '"} // NLS Tagged
    , {"PA_ACCESS_GRANT_REM_USR_ERR_FULL",  "You can not remove following user(s) as they have 'Full' permission on this object. To resolve the issue restore these users with 'Full' permission: "} // NLS Tagged
    , {"PAF_ACCESS_GRANT_NEW_USR_ERR_JOB",  "You can not grant 'Full' or 'Manage' permission to following user(s). To resolve the issue either remove these users or grant them 'View' permission: "} // NLS Tagged
    , {"PAF_ACCESS_GRANT_NEW_USR_ERR_DP",  "You can not grant 'Full' permission to following user(s). To resolve the issue either remove these users or grant them 'Launch' permission: "} // NLS Tagged
    , {"TARGET_HOME_TIP",  "Owner has Full privilege on the target. Super Administrators have Full privilege on all targets."} // NLS Tagged

    , {"PA_CREATE_DP_PRIV_NAME", "Create"}  // NLS Tagged
    , {"PA_CREATE_DP_PRIV_DESC", "Ability to create deployment procedures and edit existing customized deployment procedures."}    //NLS Tagged 

    , {"PA_IMPORT_DP_PRIV_NAME", "Import"} // NLS Tagged 
    , {"PA_IMPORT_DP_PRIV_DESC", "Ability to create deployment procedures, edit existing customized deployment procedures and ability to import/export customized deployment procedures."} // NLS Tagged 

    , {"PA_VIEW_DP_PRIV_NAME", "View"} // NLS Tagged
    , {"PA_VIEW_DP_PRIV_DESC", "Ability to have the view access on the Deployment Procedure."} // NLS Tagged

    , {"PA_LAUNCH_DP_PRIV_NAME", "Launch"} // NLS Tagged
    , {"PA_LAUNCH_DP_PRIV_DESC", "Ability to perform launch and create like operations on a Deployment Procedure."} // NLS Tagged

    , {"PA_FULL_DP_PRIV_NAME", "Full"} // NLS Tagged
    , {"PA_FULL_DP_PRIV_DESC", "Ability to perform launch, create like, edit structure and delete operations on a Deployment Procedure."} // NLS Tagged

    , {"PA_GRANT_LAUNCH_DP_PRIV_NAME", "Manage launch access"} // NLS Tagged
    , {"PA_GRANT_LAUNCH_DP_PRIV_DESC", "Ability to grant and revoke the launch access on deployment procedures to other administrators."} // NLS Tagged

    , {"PA_GRANT_FULL_DP_PRIV_NAME", "Manage full access"} // NLS Tagged
    , {"PA_GRANT_FULL_DP_PRIV_DESC", "Ability to grant and revoke up to full access on deployment procedures to other administrators."} // NLS Tagged

    , {"PA_SUBMIT_JOB_PRIV_NAME",  "Create"} // NLS Tagged
    , {"PA_SUBMIT_JOB_PRIV_DESC",  "Ability to submit jobs, create library jobs, create deployment procedure instance and create deployment procedure configuration."} // NLS Tagged

    , {"PA_VIEW_JOB_PRIV_NAME",  "View"} // NLS Tagged
    , {"PA_VIEW_JOB_PRIV_DESC",  "Ability to view, do create like on a job, launch deployment procedure configuration and view deployment procedure instance."} // NLS Tagged

    , {"PA_GRANT_VIEW_JOB_PRIV_NAME",  "Manage View Access"} // NLS Tagged
    , {"PA_GRANT_VIEW_JOB_PRIV_DESC",  "Ability to grant and revoke the view access on jobs to other administrators."} // NLS Tagged

    , {"PA_EDIT_ANY_CONFIGURATION_NAME",  "Edit any procedure configuration"} // NLS Tagged
    , {"PA_EDIT_ANY_CONFIGURATION_DESC",  "Ability to edit any procedure configuration."} // NLS Tagged

    , {"PA_MANAGE_JOB_PRIV_NAME",  "Manage"} // NLS Tagged
    , {"PA_MANAGE_JOB_PRIV_DESC",  "Ability to perform various operations except edit and delete on job, library job, deployment procedure configuration and on deployment procedure instance."} // NLS Tagged 

    , {"PA_FULL_JOB_PRIV_NAME",  "Full"} // NLS Tagged
    , {"PA_FULL_JOB_PRIV_DESC",  "Ability to perform all the valid operations on job, library job, deployment procedure configuration and on deployment procedure instance."} // NLS Tagged 

    , {"PA_DP_SECURITY_CLASS_NAME", "Deployment Procedure"} // NLS Tagged    
    , {"PA_DP_SECURITY_CLASS_DESC",   "Deployment procedures are customizable orchestration routines for various Provisioning and Patching tasks"} // NLS Tagged

    , {"PA_JOB_SECURITY_CLASS_NAME", "Job System"} // NLS Tagged
    , {"PA_JOB_SECURITY_CLASS_DESC",   "Job is a unit of work that may be scheduled that an administrator defines to automate the commonly run tasks"} // NLS Tagged

    , {"PA_OOB_OPERATOR_ROLE_DESC",  "Role has privileges for provisioning operator"} // NLS Tagged
    , {"PA_OOB_DESIGNER_ROLE_DESC",  "Role has privileges for provisioning designer"} // NLS Tagged

    , {"PA_NORMAL_JOB",  "Job"} // NLS Tagged 
    , {"PA_LIBRARY_JOB",  "Library Job"} // NLS Tagged 
    , {"PA_SYSTEM_JOB",  "System Job"} // NLS Tagged 
    , {"PA_SYSTEM_RETRY_JOB",  "System Retry Job"} // NLS Tagged 
    , {"PA_PAF_INSTANCE",  "Deployment Instance"} // NLS Tagged
    , {"PA_PAF_CONFIGURATION",  "Deployment Configuration"} // NLS Tagged

    , {"PA_OOB_DP",  "Oracle Supplied Deployment Procedure"} // NLS Tagged 
    , {"PA_USER_DP",  "User Defined Deployment Procedure"} // NLS Tagged

    , {"PA_UNKNOWN_TYPE",  "Unknown object type"} // NLS Tagged

    // General Information of Procedure Manager

    , {"PA_INFOBIN_1", "* Automated orchestration of Provisioning and Patching process."} // NLS Tagged
    , {"PA_INFOBIN_2", "* Provision and Patch Oracle Environments - RAC Databases,ASM,CRS,Dataguard, Application Servers and Management Agents."} // NLS Tagged
    , {"PA_INFOBIN_3", "* Patch Operating Systems-Linux, Solaris and Windows."} // NLS Tagged
    , {"PA_INFOBIN_4", "* Extend procedures by customizing according to environmental requirements."} // NLS Tagged
    , {"PA_INFOBIN_5", "* Run prerequisite check procedures for patches before applying."} // NLS Tagged
    , {"PA_INFOBIN_6", "* Check run details of every step through 'Procedure Completion Status'"} // NLS Tagged
    , {"PA_INFOBIN_7", "Deployment Procedures are out of box best practices that " + 
       "comprise enumeration of a set of steps that are orchestrated by Enterprise Manager."}    // NLS Tagged
    , {"PA_INFOBIN_8", "Deployment Procedure"} // NLS Tagged

    , {"OBSOLETE",  "OBSOLETE"} // NLS Tagged

    , {"STRING_TYPE_VAR",  "String"} // NLS Tagged
    , {"NO_VAR_SELECTED_DELETE_ERROR",  "No variable selected to delete"} // NLS Tagged
    , {"CUST_VAR_EDIT_ERROR",  "Error while editing Variables"} // NLS Tagged
    , {"REDUNDANT_VAR_NAMES_ERROR",  "Variable with name {0} already exists in the Procedure"} // NLS Tagged
    , {"INVALID_VAR_NAME_ERROR",  "Variable with name {0} already used as a TargetList in the Procedure"} // NLS Tagged  
    , {"REPEATING_VAR_NAMES_ERROR",  "The name(s) {0} are being used more than once."} // NLS Tagged
    , {"EMPTY_VAR_NAME_ERROR",  "Specify Name for the variable"} // NLS Tagged
    , {"TARGET_LIST_EDIT_ERROR",  "Error while editing target lists"} // NLS Tagged
    , {"NO_TARGET_LIST_SELECTED_DELETE_ERROR",  "No target list selected to delete"} // NLS Tagged
    , {"REDUNDANT_TARGET_LIST_NAMES_ERROR",  "Target list with name {0} already exists in the Procedure"} // NLS Tagged
    , {"REPEATING_TARGET_LIST_NAMES_ERROR",  "The name(s) {0} are being used more than once."} // NLS Tagged 
    , {"EMPTY_TARGET_LIST_NAME_ERROR",  "Specify Name for the target list"} // NLS Tagged
    , {"EMPTY_TARGET_LIST_DISPLAY_NAME_ERROR",  "Specify Display Name for the target list"} // NLS Tagged
    , {"TARGET_LIST_DELETED_CONFIRMATION",  "Following target lists were deleted successfully: "} // NLS Tagged
    , {"ROW_ERROR_PREFIX",  "Row {0}:"} // NLS Tagged
    , {"EMPTY_DISPLAY_NAME_ERROR",  "Specify Display Name for the variable"} // NLS Tagged 
    , {"INVALID_INTERNAL_NAMES_ERROR",  "{0} is invalid name, it must start with an alphabet and can be composed only with alphabets, numerals and underscore without any spaces"} // NLS Tagged
    , {"VARIABLE_DELETED_CONFIRMATION",  "Following variables were deleted successfully: "} // NLS Tagged  
    , {"VALIDATOR_CLASS_NOT_FOUND_ERROR",  "Validator class {0} not found."} // NLS Tagged
    , {"VALIDATOR_CLASS_INSTANTIATE_ERROR",  "Validator class {0} cannot be instantiated."} // NLS Tagged
    , {"VALIDATOR_CLASS_ERROR",  "Validator class {0} errors."} // NLS Tagged

    , {"DP_SAVE_CONFIG_ERROR_MSG",  "Error while saving the configuration"} // NLS Tagged
    , {"PROC_CONFIG_NAME_NOT_UNIQUE_ERROR",  "Procedure Configuration with the same name already exists."} // NLS Tagged 

    , {"RETRY_JOB_DEBUG_MESSAGE",  "Enable DEBUG mode for this execution."} //NLS Tagged
    , {"STOP_ALL_CONFIRMATION_MESSAGE",  "Stop all scheduled and future executions related to this submission"} // NLS Tagged
    , {"STOP_ACTION_WARNING_MESSAGE",  "Warning: Stop action will completely terminate the procedure execution and user cannot resume later"} // NLS Tagged
    , {"DELETE_INSTANCES_MESSAGE",  "Delete all related procedure runs for this submission"} // NLS Tagged
    , {"CONFIRMATION_PAGE_HEADER",  "Confirmation"} // NLS Tagged

    , {"PA_ERROR_HANDLING_ACTION",  "Error while handling the action."} // NLS Tagged
    , {"ERROR_PARSING_STATUS_STRING",  "Error while parsing the selected status. Select a valid Status and try again."} // NLS Tagged
    , {"ERROR_RETAINING_COMPONENT",  "Unable to initialize the selected component. Please retry the operation."} // NLS Tagged
    , {"ERROR_RETRIEVING_TARGET_PROPERTIES",  "Error while retrieving target properties."} // NLS Tagged
    , {"ERROR_INITIALISING_COMPONENT_TYPE",  "Error while initializing the selected component type."} // NLS Tagged
    , {"ERROR_SAVING_STEP",  "Error occurred while saving the current step."} // NLS Tagged
    , {"ERROR_GETTING_URN_FOR_PATH",  "Error getting URN for path: {0}. Please retry the operation."} // NLS Tagged
    , {"ERROR_HANDLING_VARIABLE_ACTION",  "Unable to handle the performed action. Please retry."} // NLS Tagged    

    , {"WARNING_OBSOLETE",  "The Oracle Procedure from which this procedure is create may have been obsoleted. The actions on this Procedure may not give expected results."} // NLS Tagged

    , {"UFT_HUNG",  "PAF Daemon is hung for a long time. If this issue persists, please consider bouncing the OMS."} // NLS Tagged

    , {"NO_JOB_ACCESS_ERROR",  "Execution does not exist or is not accessible to this user."} // NLS Tagged
    , {"PRIV_ERROR_MANAGE_JOB",  "User does not have MANAGE_JOB privileges on execution with guid {0}."} // NLS Tagged
    , {"PRIV_ERROR_FULL_JOB",  "User does not have FULL_JOB privileges on execution with guid {0}."} // NLS Tagged
    , {"PRIV_ERROR_LAUNCH_DP",  "User does not have LAUNCH_DP privileges on procedure submission with guid {0}."} // NLS Tagged
    , {"PRIV_ERROR_FULL_DP",  "User does not have FULL_DP privileges on procedure submission with guid {0}."} // NLS Tagged  
    , {"SUSPEND_FAILED",  "Current status of procedure instance is <{0}>, only Running instances can be suspended."} // NLS Tagged 
    , {"RESUME_FAILED",  "Current status of procedure instance is <{0}>, only Suspended instances can be resumed."} // NLS Tagged 
    , {"STOP_FAILED",  "Current status of procedure instance is <{0}>, only Scheduled, Running or Failed instance can be stopped."} // NLS Tagged 
    , {"RETRY_FAILED",  "Current status of procedure instance is <{0}>, only Failed instance can be retried."} // NLS Tagged 

    , {"DEP_PROC_EXISTS",  "Deployment Procedure with similar name exists for new owner"} // NLS Tagged
    , {"JOB_OR_INST_EXISTS",  "Job or Procedure Instance with similar name exists for new owner"} // NLS Tagged 
    , {"JOB_LIB_OR_CONFIG_EXISTS",  "Library Job or Procedure Configuration with similar name exists for new owner"} // NLS Tagged 
    , {"CREATE_JOB_PRIV_REQD_FOR_REASSIGN",  "New owner should have CREATE_JOB privilege"} // NLS Tagged      
    , {"CREATE_JOB_DP_PRIV_REQD_FOR_REASSIGN",  "New owner should have CREATE_JOB and CREATE_DP privilege"} // NLS Tagged     

    , {"HOST_CRED_NORMAL",  "Host Credentials"} // NLS Tagged   
    , {"HOST_CRED_NORMAL_DESC",  "Generic credentials for hosts"} // NLS Tagged 
    , {"HOST_CRED_PRIV",  "Privileged Host Credentials"} // NLS Tagged   
    , {"HOST_CRED_PRIV_DESC",  "Privileged credentials for hosts"} // NLS Tagged

    , {"VIEW_MDA_JOB_PRIV",  "View Middleware Diagnostics Advisor jobs"} // NLS Tagged 
    , {"VIEW_MDA_JOB_PRIV_DESC",  "View status and execution details of Middleware Diagnostics Advisor Jobs"} // NLS Tagged

};


} // end of class
