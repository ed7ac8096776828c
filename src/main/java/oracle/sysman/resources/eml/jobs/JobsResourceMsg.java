/*
 * Supplies the English text for messages, labels, tooltips, privilege names and validation errors
 * of the jobs components, keyed by string IDs. The class plugs into java.util.ResourceBundle: a
 * caller obtains it by bundle name, and ListResourceBundle calls getContents once to build its key
 * lookup. After that, getString or getObject returns the text for a key. Text with {n}
 * placeholders comes back raw, and the caller fills in the arguments itself. Keys are matched
 * exactly and case-sensitively, so upper-case IDs and lower-case IDs such as the id_jobs_ entries
 * are separate keys.
 */
package oracle.sysman.resources.eml.jobs;

import java.util.ListResourceBundle;

/**
 * Message Resource file for jobs components.
 */
public class JobsResourceMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this method when the bundle is first queried and builds its lookup
   * from the returned rows. Later getString calls are served from that lookup, so this method is
   * not called again on every lookup. If a key is null, that load step throws
   * NullPointerException. If two rows share a key, the later row replaces the earlier one, because
   * rows are loaded in array order into a map.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy, so any caller that writes into the rows
    // changes the table for every user of this class. The ResourceBundle lookup is unaffected once
    // it has been built.
    return contents;
  }

  /**
   * Each row holds exactly two elements: a String key, then its value, which is always a String
   * here. Removing or renaming a key makes getString throw MissingResourceException for callers
   * that still ask for it. Placeholders follow java.text.MessageFormat numbering, and their order
   * in the text need not match the argument order. For example, DJV_DIFF_VAR_TYPE_DEF_VAL
   * formatted with ("STRING", "MyType", "INT") gives: Variable is declared as "STRING" in job type
   * MyType, but its value has been submitted as "INT". Likewise LOG_REPORT_TITLE with ("run1")
   * becomes "Log Report: run1". Strings joined with + are compile-time constants, so each value is
   * still one literal. A single quote, as in 'true', is an ordinary character here. It is treated
   * as MessageFormat quoting only if a caller passes that text through MessageFormat.
   */
  static final Object[][] contents =
  {
    {"EM-89540", "TEST CASE"},
    {"JOB_CRED_RESOLVE_WARNING_EDIT",
     "One or more credentials used here are not displayed because they no longer exist or are no longer visible. Default preferred credentials appear in place of those."},

    {"JOB_CRED_RESOLVE_WARNING_VIEW",
     "One or more credentials used here are not displayed because they no longer exist or are no longer visible. No credentials are shown in their place."},

    {"JOB_NO_CRED_USAGE_MSG",
     "Credential cannot be displayed for this Job or Corrective Action."},

    {"JOB_CRED_RESOLVE_GEN_ERROR",
     "Unexpected error in resolving credentials or related data. Check log files for more details."},

    {"JOB_PREF_CRED_NOT_SET",
     "The following preferred credentials are not set : {0}. Either set preferred credentials for these targets, or specify named credentials."},
     
    {"JOB_STATUS_CHANGE",
     "Job Status Change"},

    {"JOB_EVENT_CLASS_DESC",
     "In Enterprise Manager, all changes to the status of a job are treated as events, and these events are made available via the Job Status Change event class. " + 
     "A pre-requisite to creating Incident Rules is to enable the relevant job status and add required targets to job event generation criteria. " + 
     "To change this criteria, visit Setup->Incidents->Job Events."},

    {"DESC_EVENT_JOB_NAME", "Name of the job"},
    {"DESC_EVENT_JOB_OWNER", "Owner of the job"},
    {"DESC_EVENT_JOB_TYPE", "Job Type"},
    {"DESC_EVENT_JOB_STATUS", "The status of the job execution"},
    {"DESC_EVENT_JOB_ID", "Unique ID of job"},
    {"DESC_EVENT_EXECUTION_ID", "Unique ID of the job execution"},
    {"DESC_EVENT_OCCURRED_AT", "The time of occurrence of the event"},
    {"DESC_EVENT_EXECUTION_STATUS_CODE", "Execution status code of job execution"},
    {"DESC_EVENT_STATUS_BUCKET", "The status bucket for the job execution status"},
    {"DESC_EVENT_TARGET_ID", "Unique ID of target"},
    {"DESC_EVENT_TARGET_NAME", "Name of the target"},
    {"DESC_EVENT_EXECUTION_LOG", "The job output of the last step executed"},
    {"DESC_EVENT_STATE_CHANGE_GUID", "Unique ID of last status change."},

    {"EVENT_CONSOLE_JOB_NAME", "Job Name"},
    {"EVENT_CONSOLE_JOB_OWNER", "Job Owner"},
    {"EVENT_CONSOLE_JOB_TYPE", "Job Type"},
    {"EVENT_CONSOLE_JOB_STATUS", "Job Status"},
    {"EVENT_CONSOLE_JOB_ID", "Job ID"},
    {"EVENT_CONSOLE_EXECUTION_ID", "Execution ID"},
    {"EVENT_CONSOLE_OCCURRED_AT", "Occurred At"},
    {"EVENT_CONSOLE_EXECUTION_STATUS_CODE", "Job Status Code"},
    {"EVENT_CONSOLE_STATUS_BUCKET", "Status Bucket"},
    {"EVENT_CONSOLE_TARGET_ID", "Target GUID"},
    {"EVENT_CONSOLE_TARGET_NAME", "Target Name"},
    {"EVENT_CONSOLE_EXECUTION_LOG", "Execution Log"},
    {"EVENT_CONSOLE_STATE_CHANGE_GUID", "State Change ID"},

    {"LOG_REPORT_TITLE", "Log Report: {0}"},
    {"LOG_REPORT_TITLE_PAF", "Procedure Step Log Report: {0}"},
    
    {"JOB_AUTO_CLEAR_OOB_RULENAME_NLSID",               "Clear job status change events older than 7 days"},
    {"JOB_AUTO_CLEAR_OOB_RULEDESC_NLSID",   "Rule to clear job status change events corresponding to terminal job status which are older than 7 days."},
    {"JOB_LIBRARY_SEARCH_ERROR", "Error occurred while retrieving Library jobs."},
    {"JOB_CA_SEARCH_ERROR", "Error occurred while retrieving Corrective Actions."},
    {"JOB_RUNS_SEARCH_ERROR", "Error occurred while retrieving Job Runs information."},
    {"JOB_EXEC_SEARCH_ERROR", "Error occurred while retrieving Job Execution information."},
    {"JOBTYPE_RETRIEVAL_ERROR", "Error occurred while retrieving Job Types."},
    {"TARGETYPE_RETRIEVAL_ERROR", "Error occurred while retrieving Target Types."},
    {"JOBOWNER_RETRIEVAL_ERROR", "Error occurred while retrieving Job Owners."},
    {"TARGETNAME_RETRIEVAL_ERROR", "Error occurred while retrieving Target Names."},
    
    {"EVENT_OPERATOR_SELECTION_LABEL", "Match status and severity"},
    {"EVENT_OPERATOR_MATCH_BOTH", "Both"},
    {"EVENT_OPERATOR_MATCH_EITHER", "Either"},
    {"NOTIFY_STATUS_BUCKET_SELECTION_LABEL", "Select status"},
    {"NOTIFY_EVENT_SEVERITY_SELECTION_LABEL", "Select severity of status"},
    
    {"ENABLE_DEBUG_FAILED_MSG_1", "The selected execution has already terminated. Hence unable to enable DEBUG logging."},
    {"ENABLE_DEBUG_FAILED_MSG_2", "The selected execution is already at DEBUG logging level"},
    {"ERROR_NAVIGATING_LOGREPORT", "Unable to navigate to Log Report page due to an invalid URL. Please try again selecting other execution"},
    
    {"CA_EVENT_TYPE", "Event type"},

 // This is logged to the user when validation of a Job fails.
    {"DJV_JOB_NULL", "Job Object is null."},
    {"DJV_JOB_NAME_EMPTY", "Job name is empty."},
    {"DJV_JOB_TYPE_EMPTY","Job type is empty."},
    {"DJV_JOB_TYPE_DIFF", "Signature of job type {0} does not match that of job type, {1}."},
    {"DJV_LIB_JOB_WITH_SCH", "A schedule must not be specified with a library job."},
    {"DJV_NO_VARDEF_WITH_VAR_VALUE", "No variable declarations are present in the job type {0}, but variables have been submitted."},
    {"DJV_DIFF_VAR_TYPE_DEF_VAL", "Variable is declared as \"{0}\" in job type {1}, but its value has been submitted as \"{2}\"."},
    {"DJV_NO_VAR_FOR_VARDEF", "No variable value has been provided for {0} \"{1}\" declared as required in the job type {2}."},
    {"DJV_NO_VAR_FOR_VARDEF_LIST", "At least {1} of the following variables must be specified for job type \"{0}\": {2}."},
    {"DJV_0_OR_1_VAR_FOR_VARDEF_LIST", "Only 1 of the following variables may be provided for job type \"{1}\": {2}."},
    {"DJV_N_VAR_FOR_VARDEF_LIST", "{0} of the following variables were provided, but job type \"{1}\" requires exactly {2} of them to be provided: {3}."},
    {"DJV_NO_PARENT_VAR_FOR_CHILD", "Job type \"{0}\" requires a value for {1} when providing a value for {2}."},
    {"DJV_NO_PARENT_VAR_FOR_CHILDREN", "Job type \"{0}\" requires a value for {1} when providing a value for any of these variables: {2}."},
    {"DJV_NO_CHILD_FOR_PARENT_VAR", "Job type \"{0}\" requires values for both {1} and {2} when either is provided."},
    {"DJV_NO_CHILDREN_FOR_PARENT_VAR", "When {1} is provided in job type \"{0}\", at least one of the following must also be provided: {2}."},
    {"DJV_INVALID_DEF_SHELL_USE", "The variable \"{0}\" was unexpectedly set to \"{2}\".  Job type \"{1}\" only allows \"{3}\" to be set to \"{2}\" when \"{4}\" has the actual command."},
    {"DJV_VAR_UNDECLARED", "Variable \"{0}\" is not declared in the job type \"{1}\"."},
    {"DJV_MT_JOB_TYPE_MISMATCH", "Unexpected job type {0}; the job type for a multi task job, if specified, must be {1}."},
    {"DJV_MT_JOB_NO_TASKS", "A multi task job must have tasks."},
    {"DJV_MT_TGT_UNEXPECTED", "The multi task job {0} expects targets defined at the task level but they are defined at the job level."},
    {"DJV_TASK_TGT_UNEXPECTED", "This multi task job expects targets to be specified job level but targets are specified for task {0}."},
    {"DJV_NO_SUPP_TGT_TYPE_WIHT_TGTLIST", "Job type {0} does not declare supported target types, but the job submission has a target list."},
    {"DJV_TGT_TYPE_EMPTY","Target name or type is empty for target \"{0}\"."},
    {"DJV_GROUP_NOT_SUPP", "Either group {0} does not exists, or logged-in EM Admin does not have view permissions on the group, or the group does not contain any target of the supported target types. Supported target types consists of: {1}."},
    {"DJV_NO_SUPP_TGT_TYPE", "Target type {0} is not part of the supported target list. Supported target types consists of: {1}."},
    {"DJV_TGT_LIST_REQUIRED", "At least one target is required for job {0}."},
    
    // Messages for Job Activity Region on home page
    {"SR_REGION_SUMMARY", "Summary of jobs whose start date is within the last {0} days."},
    {"SR_SHOW_RUNS_LABEL", "Show"},
    {"SR_SHOW_ALL_RUNS", "All Runs"},
    {"SR_SHOW_LATEST_RUNS", "Latest Run"},
    {"SR_SEARCH_LABEL", "Search"},
    {"SR_SEARCH_TYPE_UNSELECTED", "Select one"},
    {"SR_SEARCH_TYPE_BY_JOB_NAME", "Job Name"},
    {"SR_SEARCH_TYPE_BY_JOB_OWNER", "Job Owner"},
    {"SR_SEARCH_TYPE_BY_TGT_NAME", "Target Name"},
    {"SR_SEARCH_TYPE_BY_JOB_TYPE", "Job Type"},
    {"SR_STATUS_TOTAL_JOBS", "Total Jobs"},
    
    {"SR_EMPTY_SEARCH_VALUE_ERR_TITLE", "Filter value is empty"},
    {"SR_EMPTY_SEARCH_VALUE_ERR_DESC", "The data cannot be filtered using a empty value. \nPlease provide some input to the Filter value."},
    // This is used in the case while applying search filter to targets. {0} is the pre selected searchbyvalue filter
    {"SR_TARGET_NAME_TEMPLATE", "{0} Targets "},
    {"SR_RUN_NAME_TEMPLATE", "Run: {0}"},
    {"SR_EXECUTION_NAME_TEMPLATE", "Execution: {0}"},
    // Default breadcrumb label name in used by region 
    {"SR_DEFAULT_BREADCRUMB_TITLE", "Job Activity Region"},
    // multiple tgts appended to the searchbyvalue filter while displaying in the table
    {"SR_TARGET_TYPE_TEMPLATE", "Multiple Targets"},    
    {"SR_NO_JOB_RUNS_FOUND", "No job runs found"},
    // Tooltip for filter value field
    {"SR_FILTER_VALUE_TIP", "Value used to filter the executions"},
    // Job Activity Region EMCatalog Parameters
    {"JOB_REGION_EM_CATALOG_TITLE", "Job Activity Region"},
    {"JOB_REGION_CATALOG_DESCRIPTION", "Provides a list of jobs and their executions relevant to the current context."},
    // Tooltip message for execution limit of rows for page summary with regionmodel
    {"SR_EXECUTION_LIMIT_TIP", "The job information displayed here is limited to the latest {0} executions.Please visit Job Activity page for complete results"},
    // Tooltips for Show Latest Runs and Show All runs radio buttons 
    {"SR_LATEST_RUNS_TIP", "Show the latest runs of all jobs that executed in the last {0} days."},
    {"SR_ALL_RUNS_TIP", "Show all runs of all jobs that executed in the last {0} days."},
    {"SR_STATUS_TOTAL_EXECUTIONS", "Total Executions"},
    {"SR_EXECUTION_SUMMARY_LABEL", "Status"},  
    {"SR_FILTER_TOGGLE_SELECTED_TIP", "{0}: Click to filter out these executions"},
    {"SR_FILTER_TOGGLE_UNSELECTED_TIP", "{0}: Click to filter in these executions"},
    {"SR_PROBLEM_FILTER_TOGGLE_TIP", "Problem Executions"},
    {"SR_SUSPENDED_FILTER_TOGGLE_TIP", "Suspended Executions"},
    {"SR_RUNNING_FILTER_TOGGLE_TIP", "Running Executions"},
    {"SR_COMPLETED_FILTER_TOGGLE_TIP", "Succeeded Executions"},    
    {"TIP", "TIP"},
    // Job Summary Region
    {"JOB_SUMMARY_REGION_CATALOG_TITLE", "Job Summary Region"},
    {"JOB_SUMMARY_REGION_CATALOG_DESC", "This region provides summary of the jobs submitted."},
    {"SR_JOBTYPES_LOADING_EXCEPTION", "Error while loading Job Types. Please try again."},
    {"SR_CHOOSE_TGTLESS_JOBS", "Choose Targetless from Target Type to see jobs that are not running against any targets"},
    {"JOBS_NOT_QUERIED_MSG","Jobs are not queried by default. Expand to see jobs"},
    {"QUERY_JOBS","Show Jobs"},
    
    // Validation error details; for targets {0} is the target name and {1} its type
    {"JVE_TARGET_INFO", "Error encountered while validating target with name {0} and type {1}.\n"},
    {"JVE_VARIABLE_INFO", "Error encountered while validating variable with name {0}.\n"},
    
    {"id_jobs_fk_mgmt_job_execution", "Check the foreign key references for MGMT_JOB_EXECUTION"},
    {"reco_id_jobs_fk_mgmt_job_execution", "All entries for execution_id in MGMT_JOB_EXECUTION must point to a valid entry in MGMT_JOB_EXEC_SUMMARY or be NULL."},
    {"detailed_reco_id_jobs_fk_mgmt_job_execution", "The foreign key dependency for MGMT_JOB_EXECUTION is critical for the functioning of the job system. It is important that any non-conforming rows be deleted from MGMT_JOB_EXECUTION."},
    {"id_jobs_unique_job_type_info", "Check for job type uniqueness in MGMT_JOB_TYPE_INFO."},
    {"reco_id_jobs_unique_job_type_info", "There should not be any duplicate entries in MGMT_JOB_TYPE_INFO for the following set of columns: job_type, job_type_owner, major_version, minor_version1, minor_version2."},
    {"detailed_reco_id_jobs_unique_job_type_info", "The uniqueness in MGMT_JOB_TYPE_INFO for the columns job_type, job_type_owner, major_version, minor_version1, minor_version2 is critical to the upgrade process. Any duplicates based on this set of columns must be deleted."},

    // Generic data not available message
    {"DATA_NOT_AVAILABLE", "Data not available"},

    // Generic Thread Pool Types
    {"THREAD_POOL_SHORT", "User Short"},
    {"THREAD_POOL_LONG", "User Long"},
    {"THREAD_POOL_CRITICAL", "System Critical"},
    {"THREAD_POOL_NON_CRITICAL", "System Normal"},
    {"THREAD_POOL_INTERNAL", "Internal"},

    {"JOB_ACTIVITY_REGION_DAYS_INFO", "Defines a number N, default set to 3, to be used by job activity region on console home page to display the number of executions in suspended, problem, action required status in last N days"},

    // Labels of the steps in the Job Creation Wizard
    {"JOB_CREATE_WIZARD_TRAIN_STOP_IDEN",         "Identification"},
    {"JOB_CREATE_WIZARD_TRAIN_STOP_PARAM",        "Parameters"},
    {"JOB_CREATE_WIZARD_TRAIN_STOP_TARGETCREDS",  "Targets and Credentials"},
    {"JOB_CREATE_WIZARD_TRAIN_STOP_SCHEDULE",     "Schedule"},
    {"JOB_CREATE_WIZARD_TRAIN_STOP_ACCESS",       "Access"},
    {"JOB_CREATE_WIZARD_TRAIN_STOP_NOTIF",        "Notification"},
    {"JOB_CREATE_WIZARD_TRAIN_STOP_REVIEW",       "Review"},

    // Target type filter options of the job type selector
    {"JOB_TYPE_SELECTOR_TGT_TYPE_ALL",         "All"},
    {"JOB_TYPE_SELECTOR_TGT_TYPE_NONE",        "None"},
    {"JOB_TYPE_SELECTOR_TGT_TYPE_TARGETLESS",  "Targetless"},

    {"EMCTL_USE_ADF_EXECUTION_UI_DESC", 
     "Property to specify whether to use the ADF based execution details UI for viewing the execution details." + 
     " When set to 'true' the user is taken to the ADF Execution Details UI and when set to 'false' the user is taken to the UIX based Execution Details UI."},

    {"CA_CREATE_PRIV_NAME",        "Create"},
    {"CA_CREATE_PRIV_DESC",        "Ability to create Library Corrective Action."},

    {"CA_FULL_CA_PRIV_NAME",       "Full"},
    {"CA_FULL_CA_PRIV_DESC",       "Ability to edit, delete a Library Corrective Action."},

    {"CA_FULL_ANY_CA_PRIV_NAME",   "Full Any"},
    {"CA_FULL_ANY_CA_PRIV_DESC",   "Ability to edit, delete any Library Corrective Action."},

    {"CA_VIEW_CA_PRIV_NAME",       "View"},
    {"CA_VIEW_CA_PRIV_DESC",       "Ability to view a library Corrective Action."},
    

    {"CA_VIEW_ANY_CA_PRIV_NAME",   "View Any"},
    {"CA_VIEW_ANY_CA_PRIV_DESC",   "Ability to view all the Library Corrective Actions."},

    {"CA_EDIT_CA_PRIV_NAME",       "Edit"},
    {"CA_EDIT_CA_PRIV_DESC",       "Ability to edit a library Corrective Action."},

    {"CA_SECURITY_CLASS_NAME",       "Corrective Actions"},
    {"CA_SECURITY_CLASS_DESC",       "Corrective Actions can be set as automated response to an incoming event."},

    {"LIB_CA_FULL_PRIV_TIP",         "Owner has Full privilege on the Corrective Action. Super Administrators have Full privilege on all the library Corrective Actions."},
    {"LIB_CA_OWNER_TIP",             "Only the CA owner or a Super Administrators can change the access privilege of a user on a Corrective Action."},
    
    {"AUDIT_EVENT_SUSPEND_EXECUTION", "Suspend Execution"},
    {"AUDIT_EVENT_RESUME_EXECUTION",  "Resume Execution"},
    {"AUDIT_EVENT_STOP_EXECUTION",    "Stop Execution"},
    {"AUDIT_EVENT_DELETE_EXECUTION",  "Delete Execution"},
    {"AUDIT_EVENT_RETRY_EXECUTION",   "Retry Execution"},
    
    {
      "EMCTL_USE_ADF_JOB_ACTIVITY_UI_DESC",
      "Property to specify whether to use the ADF based Job Activity UI for viewing the job activity details." + 
      "When set to 'true' the user is taken to the ADF Job Activity UI and when set to 'false' the user is taken to the UIX based Job Activity UI."
    },

    {
      "EMCTL_AUTOQUERY_JOB_ACTIVITY_UI_FLAG_DESC", 
      "Property to specify if query should be executed when the user opens the job tab in the console page. " + 
      "This should be set to false if the activity page is too slow while loading. " + 
      "When is set to false result of the query is cached for specific period of time. Manual refresh is required to get up-to-date data."
    },
    {"CACHE_IS_EMPTY", "Cache is empty."}
  };
}
