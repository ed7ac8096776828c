/*
 * Supplies the English display text for the job system's console pages, dialogs, confirmations,
 * error messages and event descriptions as a Java resource bundle keyed by fixed string
 * identifiers. The class hands its static key/value table to ListResourceBundle through
 * getContents, and the library turns that table into a lookup map the first time any key is
 * requested. Callers load it with ResourceBundle.getBundle under the name
 * oracle.sysman.resources.eml.jobs.JobsResource. As the bundle without a locale suffix, it is the
 * fallback whose keys locale-specific bundles of the same family inherit. Values containing {0},
 * {1} placeholders are java.text.MessageFormat patterns.
 */
package oracle.sysman.resources.eml.jobs;

import java.util.ListResourceBundle;

/**
 * The bundle's base name is this class's fully qualified name, so moving the package or renaming
 * the class changes the name that every getBundle call and every locale variant (for example a
 * JobsResource_fr class in the same package) must use. ListResourceBundle supplies getString,
 * getObject and getKeys on top of the table. A key not found here is searched for in the parent
 * bundle, and if no bundle in the chain has it, getString throws MissingResourceException rather
 * than returning null. A key added here becomes visible to every locale bundle that lacks its own
 * translation of it.
 */
public class JobsResource extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when the first lookup or key enumeration needs the table, and
   * copies the pairs into a map it keeps for the life of the bundle instance.
   * ResourceBundle.getBundle caches that instance, so later lookups reuse the map instead of
   * calling this again. Every pair must hold a String key and a non-null value, or building the
   * map throws: NullPointerException for a null key or value, ClassCastException for a key that is
   * not a String. When the same key appears in two pairs, the later pair's value replaces the
   * earlier one in the map.
   */
  @Override
  public Object[][]    getContents()
  {
    // Returns the shared static array itself rather than a copy, so an element changed through the
    // returned reference changes the table for every bundle of this class. A change made after a
    // bundle has built its lookup map is not seen by that bundle, because the map already holds
    // the old values. The field is package-private, so other classes in this package can also read
    // the table directly without going through a bundle.
    return contents;
  }

  /**
   * Each inner array is one {key, value} pair: the key is the identifier passed to getString, and
   * the value is the displayed text. In MessageFormat patterns, two single quotes print one
   * apostrophe, and {n} takes the nth argument. For example, HEADER_EDIT_JOB with "OS Command" and
   * "nightly" gives Edit 'OS Command' Job: nightly, and STEP_LOG_RETRY_ATTEMPT_COUNT with 2 and 3
   * gives 2 of 3. Number arguments are formatted for the locale, so 1200 in
   * JOBS_TABLE_TIMEFRAME_N_DAYS gives Last 1,200 days in English. Keys in the ORA-nnnnn form hold
   * text for those Oracle error codes.
   */
  static final Object[][]  contents =
  {
    {"JOB_LABEL",    "Job"}
    ,{"JOB_TYPE_LABEL",    "Job Type"}
    ,{"JOBS_ADMINISTRATORS_AND_ROLES",    "Administrators or Roles"}
    ,{"JOBS_TABLE_HEADER",    "Jobs"}
    ,{"JOBS_TABLE_HEADER_ALL",    "Job Activity"}
    ,{"JOBS_TABLE_HEADER_ACTIVE",    "Active Jobs"}
    ,{"JOBS_TABLE_HEADER_HISTORY",    "Job History"}
    ,{"JOBS_TABLE_HEADER_LIBRARY",    "Job Library"}
    ,{"JOBS_TABLE_HEADER_CA_LIBRARY",    "Corrective Action Library"}
    ,{"JOBS_ADV_SEARCH_HEADER",    "Advanced Search"}
    ,{"JOBS_ADV_RESULTS_HEADER",    "Results"}
    ,{"JOBS_SUBTAB_ALL",    "Job Activity"}
    ,{"JOBS_SUBTAB_ACTIVE",    "Active"}
    ,{"JOBS_SUBTAB_HISTORY",    "History"}
    ,{"JOBS_SUBTAB_LIBRARY",    "Job Library"}
    ,{"JOBS_SUBTAB_CA_LIBRARY",    "Corrective Action Library"}
    ,{"JOBS_SUBTAB_BROKEN_CA",    "Broken Corrective Actions"}
    ,{"LBL_BROKEN_CA",    "Broken Corrective Actions"}
    ,{"SHORTDESC_BROKEN_CA",    "Broken Corrective Actions {0}"}
    ,{"BROKEN_CA_APPLIES_TO",    "Applies To"}
    ,{"LBL_POLICYRULE",    "Policy Rule"}
    ,{"LBL_KEYVALUE",    "Key"}
    ,{"JOBS_TABLE_ALL_TYPE",    "All"}
    ,{"JOBS_TABLE_MORE",    "More..."}
    ,{"JOBS_TABLE_REFRESH",    "Refresh..."}
    ,{"JOBS_TABLE_NO_JOBS",    "No Jobs Found"}
    ,{"JOBS_TABLE_FILTER",    "Search"}
    ,{"JOBS_TABLE_CREATE",    "Create Job"}
    ,{"JOBS_TABLE_GO_BUTTON",    "Go"}
    ,{"JOBS_TABLE_ADV_SEARCH_BUTTON",    "Advanced Search"}
    ,{"JOBS_TABLE_SEARCH_BUTTON",    "Search"}
    ,{"JOBS_TABLE_SIMPLE_SEARCH_BUTTON",    "Simple Search"}
    ,{"JOBS_TABLE_24_HR_DEFAULT_TIP",    "By default, results for the last 24 hours are displayed. Use 'Advanced Search' for more options."}
    ,{"JOBS_TABLE_DELETE_BUTTON",    "Delete"}
    ,{"JOBS_TABLE_DELETE_ALL_BUTTON",    "Delete All Occurrences"}
    ,{"JOBS_TABLE_STOP_BUTTON",    "Stop"}
    ,{"JOBS_TABLE_STOP_DELETE_BUTTON",    "Stop and Delete"}
    ,{"JOBS_TABLE_SUSPEND_BUTTON",    "Suspend"}
    ,{"JOBS_TABLE_RESUME_BUTTON",    "Resume"}
    ,{"JOBS_TABLE_RETRY_BUTTON",    "Retry"}
    ,{"JOBS_TABLE_RUN_RETRY_BUTTON",    "Retry Run"}
    ,{"JOBS_TABLE_CREATE_LIKE_BUTTON",    "Create Like"}
    ,{"JOBS_TABLE_VIEW_BUTTON",    "View Definition"}
    ,{"JOBS_TABLE_EDIT_BUTTON",    "Edit"}
    ,{"JOBS_TABLE_DETALS_BUTTON",    "View Results"}
    ,{"JOBS_TABLE_DELETE_RUN_BUTTON",    "Delete Run"}
    ,{"JOBS_TABLE_SUSPEND_All_BUTTON",    "Suspend Job"}
    ,{"JOBS_TABLE_SUSPEND_EXEC_BUTTON",    "Suspend Execution"}
    ,{"JOBS_TABLE_STOP_ALL_BUTTON",    "Stop All Executions"}
    ,{"JOBS_TABLE_RESUME_JOB_BUTTON",    "Resume Job"}
    ,{"JOBS_TABLE_STOP_JOB_BUTTON",    "Stop Job"}
    ,{"JOBS_TABLE_COPY_LIB_BUTTON",    "Copy To Library"}
    ,{"JOBS_TABLE_TEST_CA_LIB_BUTTON",    "Test"}
    ,{"JOBS_TABLE_TEST_CA_LIB_BUTTON_DESC",    "Execute the selected Corrective Action for an event."}
    ,{"JOBS_TABLE_FILTER_TYPE",    "Type"}
    ,{"JOBS_TABLE_FILTER_NAME",    "Name"}
    ,{"JOBS_TABLE_FILTER_OWNER",    "Owner"}
    ,{"JOBS_TABLE_FILTER_STATUS",    "Status"}
    ,{"JOBS_TABLE_FILTER_OVERALL_STATUS",    "Run"}
    ,{"JOBS_TABLE_FILTER_TIMEFRAME",    "Start Time"}
    ,{"JOBS_TABLE_FILTER_TARGET_TYPE",    "Target Type"}
    ,{"JOBS_TABLE_FILTER_TARGET_NAME",    "Target Name"}
    ,{"EVENT_TYPE", "Event Type"}
    ,{"EVENT_TYPES", "Event Types"}

    ,{"DATAPUMP_JOB_STATUS_TIP",    "If an Import or Export job for a 10g database is suspended, the status on this page will be shown as \"Failed\".  See Help for more information."}
    ,{"GRP_NO_JOB_TYPES_AVAILABLE_TIP",    "No appropriate job types were found for this target and its members."}

    ,{"JOBS_TABLE_RUNS_OR_EXEC",    "View"}
    ,{"JOBS_TABLE_RUNS",    "Runs"}
    ,{"JOBS_TABLE_EXECUTIONS",    "Executions"}

    ,{"FAILED_RETRY_TIP",    "The Retry operation will run immediately and may skip steps that have already completed successfully."}
    ,{"EXECUTING_SUSPEND_TIP",    "'Suspend' will wait for the currently running steps to complete."}
    ,{"EXECUTING_STOP_TIP",    "'Stop' will stop running steps if it can. If the current running step can not be stopped then the execution status will be set to 'stop pending' and it will be set to 'stopped' after the step execution is finished."}
    ,{"EXECUTING_STOP_AND_RESUME_TIP",    "'Resume' will resume a previously suspended job where from the point at which it was suspended.'Stop' will stop this execution."}

    ,{"SCHEDULED_STOP_TIP",    "The stop operation will stop the scheduled job execution."}
    ,{"SCHEDULED_SUSPEND_TIP",    "The Suspend operation will prevent the job from running at its scheduled time.  A suspended job can be resumed later."}

    ,{"RUN_DETAILS_OPERATION_TIP",    "A job run is made up of one or more executions.  An execution has zero or more targets.  The Retry operation will run immediately and may skip steps that are already completed successfully.  The Stop and Suspend operations will wait for the current step of a running execution to complete.  The Suspend operation will prevent a scheduled execution from running at its scheduled time.  A suspended job can be resumed later."}

    ,{"JOBS_TABLE_TIMEFRAME_DAY",    "Last 24 hours"}
    ,{"JOBS_TABLE_TIMEFRAME_WEEK",    "Last 7 days"}
    ,{"JOBS_TABLE_TIMEFRAME_THREE_DAYS",    "Last 3 days"}
    ,{"JOBS_TABLE_TIMEFRAME_N_DAYS",    "Last {0} days"}
    ,{"JOBS_TABLE_TIMEFRAME_MONTH",    "Last 31 days"}
    ,{"JOBS_TABLE_JOB_CREATED",    "The job was created successfully"}
    ,{"JOBS_TABLE_JOB_MODIFIED",    "The job was modified successfully"}

    ,{"JOBS_TABLE_JOB_RUN_RETRIED",    "Retry run succeeded. One execution was successfully retried."}
    ,{"JOBS_TABLE_JOB_RUN_RETRIED_1",    "Retry run succeeded. {0} executions were successfully retried."}
    ,{"JOBS_TABLE_JOB_RUN_RETRIED_WITH_1_PROBLEM",    "Retry run failed. One execution was retried which had following problem while retrying:"}
    ,{"JOBS_TABLE_JOB_RUN_RETRIED_WITH_N_PROBLEMS",    "Retry run failed. {0} executions were retried, all of which failed to retry with the following problems:"}
    ,{"JOBS_TABLE_JOB_RUN_RETRIED_WITH_1_SUC_N_PROBLEMS",    "Retry run succeeded. {0} executions were retried, one execution was successful and {1} executions had following problems while retrying:"}
    ,{"JOBS_TABLE_JOB_RUN_RETRIED_WITH_N_SUC_1_PROBLEM",    "Retry run succeeded. {0} executions were retried; {1} executions were successful and one execution had following problem while retrying:"}
    ,{"JOBS_TABLE_JOB_RUN_RETRIED_WITH_1_SUC_1_PROBLEM",    "Retry run succeeded. 2 executions were retried; one execution was successful and the other one has following problem while retrying:"}
    ,{"JOBS_TABLE_JOB_RUN_RETRIED_WITH_N_SUC_N_PROBLEMS",    "Retry run succeeded. {0} executions were retried; {1} executions were successful and {2} executions had following problems while retrying:"}

    ,{"JOBS_TABLE_JOB_RETRIED",    "The job was retried successfully"}
    ,{"JOBS_TABLE_JOB_RETRIED_SUM",    "The job was retried successfully.  Click on the 'Next Try' link below to view the Summary for the retried instance of this job.  From that page, click 'Previous Try' to come back to this Summary."}
    ,{"JOBS_TABLE_JOB_SUSPENDED",    "The job was suspended successfully. Currently running steps will not be suspended."}
    ,{"JOBS_TABLE_JOB_EXEC_SUSPENDED",    "The job execution was suspended successfully. Currently running steps will not be suspended."}
    ,{"JOBS_TABLE_JOB_RESUMED",    "The job was resumed successfully"}
    ,{"JOBS_TABLE_JOB_EXEC_RESUMED",    "The job execution was resumed successfully"}
    ,{"JOBS_TABLE_JOB_STOPPED",    "All the executions of this job are being stopped. Attempts will be made to stop currently running steps. Steps that are already stop pending would be marked stopped without stopping the actual process."}
    ,{"JOBS_TABLE_JOB_RUN_STOPPED",    "This job run is being stopped. Attempts will be made to stop currently running steps. Steps that are already stop pending would be marked stopped without stopping the actual process."}
    ,{"JOBS_TABLE_JOB_EXEC_STOPPED",    "This job execution is being stopped. Attempts will be made to stop currently running steps. Steps that are already stop pending would be marked stopped without stopping the actual process."}
    ,{"JOBS_TABLE_JOB_DELETED",    "The job was deleted successfully"}
    ,{"JOBS_TABLE_JOB_DELETED_NAME",    "The job {0} was deleted successfully"}
    ,{"JOBS_TABLE_JOB_RUN_DELETED",    "The job run was deleted successfully"}
    ,{"JOBS_TABLE_JOB_RUN_DELETED_NAME",    "The job run {0} was deleted successfully"}
    ,{"JOBS_TABLE_JOB_RUN_DEL_SCHED",    "The job run was deleted successfully and the next run was scheduled"}
    ,{"JOBS_TABLE_JOB_ALL_DELETED",    "All occurrences of the job were deleted successfully"}
    ,{"JOBS_TABLE_NO_JOBS_ERROR",    "Unable to retrieve the jobs list.  Check the log file for error details."}
    ,{"JOBS_TABLE_HEADER_NAME",    "Name"}
    ,{"JOBS_TABLE_HEADER_JOB_TYPE",    "Job Type"}
    ,{"JOBS_TABLE_HEADER_STATUS",    "Status"}
    ,{"JOBS_TABLE_HEADER_OWNER",    "Owner"}
    ,{"JOBS_TABLE_HEADER_SCHEDULED",    "Scheduled"}
    ,{"JOBS_TABLE_HEADER_ENDED",    "Ended"}
    ,{"JOBS_TABLE_HEADER_TARGET",    "Targets"}
    ,{"JOBS_TABLE_HEADER_TARGET_TYPE",    "Target Type"}
    ,{"JOBS_TABLE_HEADER_REPEATING",    "Repeating"}
    ,{"JOBS_TABLE_HEADER_SUBMITTED_TO",    "Submitted To"}
    ,{"JOBS_TABLE_HEADER_NEXT_SCHEDULED",    "Next Scheduled"}

    ,{"JOBS_TABLE_OTHER_STATUS",    "Others"}

    ,{"RUN_DETAILS_SUMMARY",    "Run Summary"}
    ,{"RUN_DETAILS_EXEC_LIST",    "Executions"}
    ,{"RETRY_OF_PRIOR_EXECUTION",    "This execution has been retried at least once."}
    ,{"RUN_DETAILS_NO_EXECS",    "No executions found"}
    ,{"RUN_DETAILS_NO_TASK",    "No steps or sub task found"}

    ,{"SUMMARY_RESULTS_LINK",    "Results"}
    ,{"SUMMARY_SUMMARY_LINK",    "Summary"}
    ,{"SUMMARY_LOGS_LINK",    "Steps"}
    ,{"SUMMARY_JOB",    "Job"}
    ,{"SUMMARY_JOB_TYPE",    "Type"}
    ,{"SUMMARY_JOB_OWNER",    "Owner"}
    ,{"SUMMARY_JOB_DESC",    "Description"}
    ,{"SUMMARY_JOB_RETRY_PREV_EXEC",    "Previous Try"}
    ,{"SUMMARY_JOB_RETRY_NEXT_EXEC",    "Next Try"}

    ,{"SUMMARY_JOB_TARGETS",    "Targets"}
    ,{"SUMMARY_JOB_N_TARGETS_FMT",    "{0} targets"}
    ,{"SUMMARY_JOB_N_STEPS_FMT",    "{0} steps"}
    ,{"SUMMARY_JOB_START_TIME",    "Start Time"}
    ,{"SUMMARY_JOB_END_TIME",    "End Time"}
    ,{"SUMMARY_CONFIRMATION",    "Confirmation"}
    ,{"SUMMARY_JOB_AUTO_RESUBMITS",    "Automatic Resubmits"}
    ,{"SUMMARY_JOB_AUTO_RETRIES",    "Automatic Retries"}

    ,{"SUMMARY_STATUS",    "Status"}
    ,{"SUMMARY_SCHEDULED",    "Scheduled"}
    ,{"SUMMARY_REPEATING",    "Repeating"}
    ,{"SUMMARY_RUNNING_TIME",    "Elapsed Time"}
    ,{"SUMMARY_RUNNING_TIME_NEGLABEL", "Not yet started"}
    ,{"SUMMARY_STEP_RUNNING_TIME",    "Step Elapsed Time"}
    ,{"SUMMARY_STEP_RETRY_MESSAGE",    "Rescheduled due to error: \"{0}\""}
    ,{"SUMMARY_STARTED",    "Started"}
    ,{"SUMMARY_STEPS_COMPLETED",    "Steps Completed"}
    ,{"SUMMARY_IN_STATUS_STEPS_FMT",    "{0} Steps"}

    ,{"SUMMARY_GROUP",    "Submitted to the {0}"}
    ,{"SUMMARY_MEMBER",    "Submitted to any member"}
    ,{"SUMMARY_TARGET",    "Submitted to this target"}
    ,{"SUMMARY_SUBMIT",    "Submitted to"}
    ,{"SUMMARY_ANY_TGT", "Submitted To Any Target"}
    ,{"SUMMARY_SUBMIT_MEMBER",    "Any {0} Member"}
    ,{"SUMMARY_SUBMIT_ANY_MEMBER",    "Any Member"}
    ,{"SUMMARY_PARAMETERS_HEADER",    "Parameters"}

    ,{"LOG_TABLE_NAME_COLUMN",    "Name"}
    ,{"LOG_TABLE_TARGETS_COLUMN",    "Targets"}
    ,{"LOG_TABLE_STATUS_COLUMN",    "Status"}
    ,{"LOG_TABLE_STARTED_COLUMN",    "Started"}

    ,{"EXEC_TABLE_RUNNING_TIME_COLUMN",    "Elapsed Time (seconds)"}
    ,{"EXEC_TABLE_VIEW_MENU_EXEC_PLAN",    "Execution Plan"}
    ,{"DETAILED_VIEW",    "Detailed View"}
    ,{"COMPACT_VIEW",    "Compact View"}
    ,{"LOG_TABLE_NO_STEPS",    "No steps found"}
    ,{"LOG_TABLE_NO_STEPS_YET",    "No steps yet"}


    ,{"STEP_LOG_STEPSET_HEADER_FMT",    "{0} Info"}
    ,{"STEP_LOG_STEP_ID",    "Step ID"}
    ,{"STEP_LOG_EXIT_CODE",    "Exit Code"}
    ,{"STEP_LOG_STOPPED_BY",    "Stopped By"}
    ,{"STEP_LOG_ITERATE_PARAM",    "Iterate Param"}
    ,{"STEP_LOG_ITERATE_PARAM_INDEX",    "Iterate Param Index"}
    ,{"STEP_LOG_COMMAND",    "Command"}
    ,{"STEP_LOG_SHOW_MORE",    "Show more"}
    ,{"STEP_LOG_NEXT_PAGE",    "Next Page"}
    ,{"STEP_LOG_PREV_PAGE",    "Previous Page"}
    ,{"STEP_LOG_FIRST_PAGE", "First Page"}
    ,{"STEP_LOG_LAST_PAGE",    "Last Page"}
    ,{"STEP_LOG_SKIPPED_CHARS",    "characters skipped..."}
    ,{"FIRST_N_LINES_NOT_SHOWN",    "----- First {0} lines not shown -----"}
    ,{"STEP_LOG_NO_OUTPUT", "No Output for this step"}
    ,{"STEP_LOG_NO_ERROR_YET",    "Waiting for Error Log"}
    ,{"STEP_LOG_NO_OUTPUT_YET",    "Waiting for Output Log"}
    ,{"STEP_LOG_NOT_STARTED_YET",    "No output as the step has not yet started"}
    ,{"STEP_LOG_NO_OUTPUT_YET_AGT", "Waiting for output from agent"}
    ,{"STEP_LOG_OUTPUT_HEADER",    "Output Log"}
    ,{"STEP_LOG_ERROR_HEADER",    "Error Log"}
    ,{"STEP_LOG_RESUBMIT_ATTEMPT",    "Resubmit Attempt"}
    ,{"STEP_LOG_RETRY_ATTEMPT",    "Retry Attempt"}
    ,{"STEP_LOG_RETRY_ATTEMPT_COUNT",    "{0} of {1}"}
    ,{"STEP_LOG_KILL_STEP_BUTTON",    "Stop Step"}
    ,{"STEP_LOG_KILL_INFO_MISSING_ERR", "Failed to retrieve all the information required to kill the step."}
    ,{"STEP_LOG_KILL_AGENT_UNSUPPORTED_ERR", "This operation is not supported by the agent that is running this step."}
    ,{"STEP_LOG_KILL_AGENT_COMM_ERR", "There was a problem in communicating with the agent. Error: {0}"}
    ,{"STEP_LOG_KILL_OPERATION_ERR", "Failed to kill the step. Error: {0}" }
    ,{"STEP_LOG_KILL_SUCCESSFUL", "The step was killed successfully." }
    ,{"STEP_LOG_KILL_ALREADY_COMPLETED", " The step was not killed because it has already completed." }
    ,{"STEP_LOG_KILL_NON_STOPPABLE", " The step was not killed because it is currently running a non stoppable command." }
    ,{"STEP_LOG_KILL_REPO_ERR", "Failed to update step status due to a repository error." }
    ,{"STEP_LOG_ASYNC_AGENT", "Agent"}
    ,{"STEP_LOG_ASYNC_AGENT_TIP", "The agent used to execute this step."}
    ,{"STEP_LOG_ASYNC_LAST_UPDATE", "Last Agent Update"}

    ,{"LINK_JOB_RUN_DETAILS_LINK_FMT",    "Job Run: {0}"}
    ,{"LINK_JOB_RESULTS_LINK_FMT",    "Execution: {0}"}
    ,{"LINK_JOB_RESULTS_LINK",    "Execution"}
    ,{"LINK_CA_RESULTS_LINK_FMT",    "Corrective Action Execution: {0}"}
    ,{"LINK_JOB_TASK_LINK_FMT",    "Task: {0}"}
    ,{"LINK_JOB_STEP_LINK_FMT",    "Step: {0}"}
    ,{"LINK_JOB_SUBSCRIBE_LINK_FMT",    "Subscribe: {0}"}
    ,{"LINK_JOB_SUSPEND_LINK_FMT",    "Suspend: {0}"}
    ,{"LINK_JOB_ACTION_REQD_LINK_FMT",    "Action Required: {0}"}
    ,{"LINK_JOB_ASSIGN_LINK_FMT",    "Assign: {0}"}
    ,{"LINK_JOB_SUMMARY_LINK_FMT",    "{0} : Summary"}
    ,{"LINK_JOB_LOG_LINK_FMT",    "{0} : Logs"}
    ,{"LINK_STEP_LOG_FMT",    "Step: {0}"}
    ,{"LINK_CREATE_JOB_FMT",    "Create ''{0}'' Job"}
    ,{"LINK_CREATE_JOB_SCHEDULE_FMT",    "Create ''{0}'' Job : Schedule"}
    ,{"LINK_CREATE_JOB_ACCESS_FMT", "Create ''{0}'' Job : Access"}
    ,{"LINK_CREATE_JOB_ADD_ACCESS_FMT", "Create ''{0}'' Job : Add Administrators and Roles"}
    ,{"LINK_VIEW_JOB_FMT", "View Job {0}"}
    ,{"LINK_VIEW_JOB_SCHEDULE_FMT", "View Job {0} : Schedule"}
    ,{"LINK_VIEW_JOB_ACCESS_FMT", "View Job {0} : Access"}
    ,{"LINK_VIEW_JOB_ADD_ACCESS_FMT", "View Job {0} : Add Administrators and Roles"}
    ,{"LINK_EDIT_JOB_FMT", "Edit Job {0}"}
    ,{"LINK_EDIT_JOB_SCHEDULE_FMT", "Edit Job {0} : Schedule"}
    ,{"LINK_EDIT_JOB_ACCESS_FMT", "Edit Job {0} : Access"}
    ,{"LINK_EDIT_JOB_ADD_ACCESS_FMT", "Edit Job {0} : Add Administrators and Roles"}

    ,{"HEADER_CREATE_JOB",    "Create ''{0}'' Job"}
    ,{"HEADER_CREATE_LIB_JOB", "Create ''{0}'' Library Job"}
    ,{"HEADER_CREATE_COPY_LIB_JOB", "Create ''{0}'' Library Job From Job ''{1}''"}
    ,{"HEADER_CREATE_SUBMIT_LIB_JOB", "Submit ''{0}'' Job From Library Job ''{1}''"}
    ,{"HEADER_CREATE_SUBMIT_LIB_JOB_2", "Create ''{0}'' Job From Library Job ''{1}''"}
    ,{"HEADER_CREATE_CA", "Create ''{0}'' Corrective Action"}
    ,{"HEADER_EDIT_JOB",    "Edit ''{0}'' Job: {1}"}
    ,{"HEADER_EDIT_LIB_JOB", "Edit ''{0}'' Library Job: {1}"}
    ,{"HEADER_EDIT_CA", "Edit ''{0}'' Corrective Action: {1}"}
    ,{"HEADER_VIEW_JOB",    "View ''{0}'' Job: {1}"}
    ,{"HEADER_VIEW_CA", "View ''{0}'' Corrective Action: {1}"}
    ,{"HEADER_CREATE_TASK",    "Add ''{0}'' Task"}
    ,{"HEADER_EDIT_TASK",    "Edit ''{0}'' Task: {1}"}
    ,{"HEADER_VIEW_TASK",    "View ''{0}'' Task: {1}"}
    ,{"HEADER_CREATE_ABORT_TASK",    "Add ''{0}'' Error Handler Task"}
    ,{"HEADER_EDIT_ABORT_TASK",    "Edit ''{0}'' Error Handler Task: {1}"}
    ,{"HEADER_VIEW_ABORT_TASK",    "View ''{0}'' Error Handler Task: {1}"}
    ,{"SET_CREDENTIALS_HEADER",    "Set ''{0}'' Credentials: {1}"}
    ,{"CA_TEST_MESSAGE",               "Please follow the steps below in Incident Manager to test the corrective action on relevant events -"}
    ,{"CA_TEST_MESSAGE2",              "1. Incident manager will show all matching open events which can be used for testing the corrective action. Select one of the events and wait for the details to show up."}
    ,{"CA_TEST_MESSAGE3",              "2. In details section, click on link \"Submit Corrective Action from Library\" under \"Guided Resolution\" section."}
    ,{"CA_TEST_MESSAGE4",              "3. If the corrective action being tested is a draft one, select check box \"Search draft Corrective Actions\" in the pop up to get the list draft corrective actions"}
    ,{"CA_TEST_MESSAGE5",              "4. Select your corrective action and click Submit."}
    ,{"CA_TEST_MESSAGE6",              "5. Ensure event details to ensure that the corrective action is executed successfully."}
    ,{"CA_EVENT_PROP_MSG",    "If you are using event context parameter those parameters must be prefixed with EVTCTX."}
    ,{"CREATE_JOB_CLOSE_BUTTON",    "Close"}
    ,{"CREATE_JOB_CANCEL_BUTTON",    "Cancel"}
    ,{"CREATE_JOB_OK_BUTTON",    "OK"}
    ,{"CREATE_JOB_CONTINUE_BUTTON",    "Continue"}
    ,{"CREATE_JOB_DEFINITION_LINK", "General"}
    ,{"CREATE_JOB_PARAMETERS_LINK", "Parameters"}
    ,{"CREATE_JOB_CREDENTIALS_LINK", "Credentials"}
    ,{"CREATE_JOB_SCHEDULE_LINK",    "Schedule"}
    ,{"CREATE_JOB_ACCESS_LINK",    "Access"}
    ,{"CREATE_JOB_TASKS_LINK",    "Tasks"}
    ,{"CREATE_JOB_SQL_SCRIPT",    "SQL Script"}
    ,{"CREATE_JOB_SQL_SCRIPT_TIP",    "Enter SQL or a fully qualified script name on the remote hosts, for example, \"@script\""}
    ,{"CREATE_JOB_SQL_PARAMETERS_TIP",    "Enter optional parameters to SQL*Plus."}
    ,{"CREATE_JOB_DB_GROUP_TARGET",    "Database Group"}
    ,{"CREATE_JOB_RAC_TARGET",    "Cluster Databases"}
    ,{"CREATE_JOB_DB_TARGET",    "Databases"}
    ,{"CREATE_JOB_DB_TARGET_TIP",    "Add or Remove databases on which to run this job.  All listed databases will be used for this job.  To remove a database, select it and press 'Remove'."}
    ,{"CREATE_JOB_NAME",    "Job Name"}
    ,{"CREATE_JOB_DESCRIPTION",    "Description"}
    ,{"CREATE_JOB_AUTO_ATTEMPTS",    "Automatic Attempts"}
    ,{"CREATE_JOB_AUTO_ATTEMPTS_TIP",    "The maximum number of times to automatically re-attempt this job if it fails"}
    ,{"CREATE_JOB_AUTO_RESUBMIT",    "Submit a new job"}
    ,{"CREATE_JOB_AUTO_RETRY",    "Retry the original job"}
    ,{"CREATE_JOB_AUTO_TYPE_TIP",    "Action to take if the job fails"}
    ,{"CREATE_JOB_AUTO_DELAY_TIP",    "The number of minutes between attempts"}
    ,{"CREATE_JOB_IMPORT",    "Import"}
    ,{"CREATE_JOB_PARAMETERS",    "Parameters"}
    ,{"CREATE_JOB_HOST_CREDENTIALS",    "Host Credentials"}
    ,{"CREATE_JOB_HOST_CREDENTIALS_TIP",    "These credentials will be used for all hosts"}
    ,{"CREATE_JOB_DB_CREDENTIALS",    "Database Credentials"}
    ,{"CREATE_JOB_DB_CREDENTIALS_TIP",    "These credentials will be used for all databases"}
    ,{"CREATE_JOB_USERNAME",    "Username"}
    ,{"CREATE_JOB_PASSWORD",    "Password"}
    ,{"CREATE_JOB_CONFIRM_PARAM",    "Confirm {0}"}
    ,{"CREATE_JOB_CONFIRM_HINT",    "Re-enter the value for {0}"}
    ,{"CREATE_JOB_ROLE",    "Role"}
    ,{"CREATE_JOB_OS_COMMAND",    "Command"}
    ,{"CREATE_JOB_OS_COMMAND_TIP",    "Enter the full command, including parameters."}
    ,{"CREATE_JOB_OS_PARAMETERS_TIP",    "Optional command parameters, separated by comma(,)"}
    ,{"CREATE_JOB_HOST_GROUP_TARGET",    "Host Group"}
    ,{"CREATE_JOB_CLUSTER_TARGET",    "Clusters"}
    ,{"CREATE_JOB_HOST_TARGET",    "Hosts"}
    ,{"CREATE_JOB_TARGET",    "Target"}
    ,{"CREATE_JOB_TARGETS",    "Targets"}
    ,{"CREATE_JOB_TARGET_TIP",    "Add or Remove targets on which to run this job.  All listed targets will be used for this job.  To remove a target, select it and press 'Remove'."}
    ,{"CREATE_JOB_HEADER_TARGET_NAME",    "Target Name"}
    ,{"CREATE_JOB_HEADER_TARGET_TYPE",    "Target Type"}
    ,{"CREATE_JOB_HEADER_TARGET_HOST",    "Host"}
    ,{"CREATE_JOB_NO_TARGETS_SELECTED",    "No targets are currently selected."}
    ,{"CREATE_JOB_NO_TASKS_ADDED",    "No tasks added."}
    ,{"CREATE_JOB_OS_SCRIPT",    "OS Script"}
    ,{"CREATE_JOB_OS_SCRIPT_TIP",    "Enter Script."}
    ,{"CREATE_JOB_ADD_TARGETS",    "Add Targets"}
    ,{"CREATE_JOB_ADD_GROUP",    "Add Group"}
    ,{"CREATE_JOB_TARGETS_OR_GROUP",    "Either select a single group or a set of targets as the destination for this job.  If a group is the destination of the job, it must be the only destination."}

 	  ,{"CREATE_JOB_NO_SELECTION_ERROR", "No job selected"}
    ,{"CREATE_JOB_MAYBE_MORE_EXECS",    "The job is currently executing.  If this is the last execution, edits will be ignored."}
    ,{"CREATE_JOB_NO_MORE_EXECS",    "No scheduled executions - this job cannot be modified."}
    ,{"CREATE_JOB_NO_MORE_EX_EXCPT_ACC",    "No scheduled executions, this job cannot be modified except for access."}
    ,{"CREATE_JOB_NO_VIEW_ALL_TARGETS",    "You cannot edit the job since you do not have VIEW or above privilege on all the targets on which this job will run."}
    ,{"CREATE_JOB_RETRY_IGNORES_CHGS",    "If this job is retried, the changes made will be ignored and the original parameters of the job will be used.  Create like and run the job again to use new parameters."}
    ,{"CREATE_JOB_NO_JOB_DATA_ERROR",    "Unable to get data for this job.  "}
    ,{"CREATE_JOB_REASSIGNED_ERROR",    "This job was reassigned to the current owner upon deletion of previous owner. Go to the Credentials page and specify the job credentials to be used."}
    ,{"CREATE_JOB_MT_REASSIGNED_ERROR",    "This job was reassigned to the current owner upon deletion of previous owner. Go to the Credentials page of each task and specify the credentials that each task should use."}
    ,{"CREATE_JOB_OPERATION_NOT_PERMITTED",    "This operation is not permitted."}

    ,{"RETRY_CONFIRM_WARN_FMT",    "Retry this execution of job: {0}?"}
    ,{"RETRY_CONFIRM_WARN_TGT_FMT",    "Retry this execution of job: {0} on target: {1}?"}
    ,{"RUN_RETRY_CONFIRM_WARN_FMT",    "Retry all the failed executions in this run of job: {0}?"}
    ,{"RESUME_CONFIRM_WARN_FMT",    "Only this execution cannot be resumed since entire job is suspended. Do you want to resume job: {0}?"}
    ,{"RETRY_CONFIRM_WARN2",    "The Retry job will run immediately.  Successfully completed steps are normally skipped."}
    ,{"RUN_RETRY_CONFIRM_WARN2",    "The retried executions in this run will start immediately.  Successfully completed steps in those executions are normally skipped."}
    ,{"STOP_DELETE_CONFIRM_WARN_FMT",    "Do you want to stop and delete job: {0}"}
    ,{"STOP_DELETE_RUN_CONFIRM_WARN2",    "This job run has executions that are scheduled, still running or suspended. This operation will attempt to stop the current executions before deleting. The operation may fail for executions with running steps. In that case, the execution(s) must be stopped first."}
    ,{"STOP_DELETE_CONFIRM_WARN2",    "This job has executions that are scheduled, still running or suspended. This operation will attempt to stop the current executions before deleting. The operation may fail for executions with running steps. In that case, the execution(s) must be stopped first."}
    ,{"DELETE_CONFIRM_FMT",    "Delete job: {0}?"}
    ,{"DELETE_ALL_CONFIRM_FMT",    "Delete just this run or delete all runs of job: {0}?"}
    ,{"DELETE_ALL_REPEAT_CONFIRM",  "This job has a repeating schedule."}
    ,{"DELETE_ALL_REPEAT_DONE_CONFIRM",  "This job has a repeating schedule, and all runs have been scheduled."}
    ,{"STOP_REPEAT_EXEC_CONFIRM",  "This action will only affect current selected execution. Any future execution for this job will not be affected."}
    ,{"STOP_REPEAT_RUN_CONFIRM",  "This action will also stop scheduling any future executions for this job."}
    ,{"STOP_CONFIRM_FMT",    "Stop all executions in this job: {0}?"}
    ,{"STOP_CONFIRM_ALL_TGT_FMT", "Stop all executions in this job: {0} on all {1} targets?"}
    ,{"STOP_CONFIRM_ALL_TGT_WITHOUT_PROCESS_FMT", "Stop all executions in this job: {0} on all {1} targets without stopping any background processes?"}
    ,{"STOP_CONFIRM_TGT_FMT", "Stop all executions in this job: {0} on target: {1}?"}
    ,{"STOP_CONFIRM_TGT_WITHOUT_PROCESS_FMT","Stop all executions in this job: {0} on target: {1} without stopping any background processes?"}
    ,{"SUSPEND_CONFIRM_FMT",    "Suspend job: {0}?"}
    ,{"SUSPEND_CONFIRM_ALL_TGT_FMT", "Suspend job: {0} on all {1} targets?"}
    ,{"SUSPEND_CONFIRM_TGT_FMT", "Suspend job: {0} on target: {1}?"}

    ,{"RETRY_JOB_TITLE_FMT",  "Retry Job {0}"}
    ,{"DELETE_JOB_TITLE_FMT",    "Delete Job {0}"}
    ,{"STOP_JOB_TITLE_FMT",    "Stop Job {0}"}
    ,{"SUSPEND_JOB_TITLE_FMT",    "Suspend Job {0}"}

    ,{"DELETE_JOB_GENERIC_ERROR",    "An error occurred suspending, stopping or deleting the job"}
    ,{"RETRY_JOB_GENERIC_ERROR",    "An error occurred retrying the job"}

    ,{"SUSPEND_CONFIRM2",    "If the entire job is suspended, any new executions will also be suspended."}
    ,{"STOP_ONE_EXEC_CONFIRM_FMT",    "Stop this execution of job: {0}?"}
    ,{"STOP_ONE_EXEC_CONFIRM_TGT_FMT",    "Stop this execution of job: {0} on target: {1}?"}
    ,{"STOP_ONE_EXEC_CONFIRM_WITHOUT_PROCESS_FMT","Stop this execution of the job: {0} without stopping any background processes?"}
    ,{"STOP_ONE_RUN_CONFIRM_FMT",    "Stop this run of job: {0}?"}
    ,{"STOP_ONE_RUN_CONFIRM_TGT_FMT", "Stop this run of job: {0} on all {1} targets?"}
    ,{"RETRY_All_CONFIRM_WARN_FMT",    "Retry just this execution, or all failed executions in this run of job: {0}?"}
    ,{"SUSPEND_ALL_CONFIRM_FMT",    "Suspend the entire job, or just this execution of job: {0}?"}
    ,{"SUSPEND_CONFIRM_EXEC_TGT_FMT", "Suspend this execution of job: {0} on target: {1}?"}
    ,{"SUSPEND_CONFIRM_EXEC_FMT",    "Suspend this execution of job: {0}?"}

    ,{"CREATE_UNSUPPORTED_ERROR",    "Create is not supported for this job type"}
    ,{"VIEW_UNSUPPORTED_ERROR",    "View is not supported for this job type"}
    ,{"CREATE_LIKE_UNSUPPORTED_ERROR",    "Create Like is not supported for this job type."}
    ,{"CREATE_COPY_LIB_UNSUPPORTED_ERROR",    "Copy To Library is not supported for this job type."}
    ,{"EDIT_UNSUPPORTED_WARNING",    "Edit is not supported for this job type, only general information about the job can be updated"}
    ,{"VIEW_UNSUPPORTED_WARNING",    "View is not supported for this job type, only general information about the job can be viewed"}
    ,{"NO_SUCH_JOB_ERROR",    "The job no longer exists or is not accessible."}
    ,{"EDIT_UNSUPPORTED_ERROR",    "Edit is not supported for this job type."}
    ,{"RETRY_UNSUPPORTED_ERROR",    "Retry is not supported for this job type."}
    ,{"SUSPEND_UNSUPPORTED_ERROR",    "Suspend and Resume are not supported for this job type."}
    ,{"NO_PRIVILEGE_FOR_MODIFY_INFO",    "You can only view this job."}
    ,{"MODIFY_JOB_PAGES_INFO",    "You can edit only {0} in this job."}

    ,{"STOP_DELETE_RUN_OPTION",          "Delete only this run of job."}
    ,{"STOP_DELETE_ALL_RUN_OPTION",          "Delete all runs of job"}
    ,{"DELETE_RUN_OPTION",          "Delete only this run of job"}
    ,{"DELETE_JOB_LABEL",          "Delete Job"}
    ,{"DELETE_ALL_RUN_OPTION",          "Delete all runs of job"}
    ,{"ONE_TYPE_RESTRICTION",    "Databases and Real Application Clusters may be added or Hosts and Clusters may be added, but targets of all four types cannot be selected together.  To select targets of this type, remove all currently selected targets."}
    ,{"JOB_PROPERTY_CONCURRENT_EXEC",    "Maximum Parallel Executions"}

    ,{"LINK_CREATE_JOB_ACCESS_LIB_FMT","Create ''{0}'' Library Job : Access"}
    ,{"LINK_CREATE_JOB_ADD_ACCESS_LIB_FMT", "Create ''{0}'' Library Job : Add Administrators and Roles"}
    ,{"LINK_VIEW_JOB_ACCESS_LIB_FMT", "View Library Job {0} : Access"}
    ,{"LINK_VIEW_JOB_ADD_ACCESS_LIB_FMT", "View Library Job {0} : Add Administrators and Roles"}
    ,{"LINK_EDIT_JOB_ACCESS_LIB_FMT", "Edit Library Job {0} : Access"}
    ,{"LINK_EDIT_JOB_ADD_ACCESS_LIB_FMT", "Edit Library Job {0} : Add Administrators and Roles"}

    ,{"SEARCHTEXT_ADDACCESSPAGE","To find your item, enter a word in the text field and/or select from type field, then click Go. To see a list of all items, clear the search box and click Go."}

    ,{"TIP_ACCESS_PAGE1","This table contains Administrators and Roles that have access to this job."}
    ,{"TIP_ACCESS_PAGE2","This table contains Administrators and Roles that have access to this corrective action."}

    ,{"NAME","Name"}
    ,{"TYPE","Type"}
    ,{"ACCESS_TO_ALL_TARGETS", "Access To All Targets"}
    ,{"ADD","Add"}
    ,{"EDIT","Edit"}
    ,{"UPDATE", "Update"}
    ,{"ACCESS_LEVEL","Access Level"}
    ,{"VIEW","View"}
    ,{"FULL","Full"}
    ,{"SUPERADMINISTRATOR", "Super Administrator"}
    ,{"ADMINISTRATOR","Administrator"}
    ,{"ROLE","Role"}
    ,{"PRIVATE","Private Role"}
    ,{"OWNER","Owner"}
    ,{"ALL","Administrator and Role"}
    ,{"SEARCH","Search"}
    ,{"RESULTS","Results"}
    ,{"ACCESS_USER_LIST_SPECIFIED","Specify list of users to add separated by semicolon"}
    ,{"NEW","New"}
    ,{"REMOVE","Remove"}
    ,{"REMOVE_ALL", "Remove All"}
    ,{"ADD_BUTTON", "Add"}
    ,{"NO_ITEMS_FOUND","No items found"}
    ,{"DUPLICATE_ROWS","Some Administrators or roles were not added because they were already in the table."}
    ,{"NO_SELECTION_ADD","Make a selection and click Select or click Cancel."}
    ,{"ZERO_SELECTION", "To add administrators or roles, enter search criteria, click GO, select one or more administrators or roles from the results, then click Select."}
    ,{"WARNING","Information"}
    ,{"ERROR","Error"}

    ,{"CREATE_JOB_SUBMIT_BUTTON", "Submit"}
    ,{"SAVE_TO_LIBRARY_BUTTON", "Save to Library"}
    ,{"CREATE_JOB_SAVE_TO_LIBRARY_BUTTON", "Submit and Save"}
    ,{"JOB_SAVE_BUTTON", "Save"}

    ,{"LIB_JOBS_TABLE_ACCESS", "Access"}
    ,{"JOBS_TABLE_NO_LIB_JOBS",    "No Library Jobs Found"}
    ,{"LIB_JOBS_TABLE_CREATE",    "Create Library Job"}
    ,{"LINK_CREATE_LIB_JOB_FMT",    "Create ''{0}'' Library Job"}
    ,{"LINK_CREATE_LIB_JOB_SCHEDULE_FMT",    "Create ''{0}'' Library Job : Schedule"}
    ,{"LINK_VIEW_LIB_JOB_FMT", "View Library Job {0}"}
    ,{"LINK_VIEW_LIB_JOB_SCHEDULE_FMT", "View Library Job {0} : Schedule"}
    ,{"LINK_EDIT_LIB_JOB_FMT", "Edit Library Job {0}"}
    ,{"LINK_EDIT_LIB_JOB_SCHEDULE_FMT", "Edit Library Job {0} : Schedule"}
    ,{"DELETE_LIB_JOB_TITLE_FMT",    "Delete Library Job {0}"}
    ,{"LIB_DELETE_CONFIRM_FMT",    "Delete library job: {0}?"}
    ,{"LIB_SUBMIT_CONFIRM_FMT",    "Submit library job: {0}?"}
    ,{"LIB_SUBMIT_JOB_TITLE_FMT",    "Submit Library Job: {0}"}
    ,{"LIB_SUBMIT_JOB_NAME_TIP",    "Provide a unique name for the job to be submitted."}
    ,{"LIB_JOB_CREATED",    "The library job was created successfully"}
    ,{"LIB_JOB_MODIFIED",    "The library job was modified successfully"}
    ,{"LIB_JOB_DELETED",    "The library job was deleted successfully"}
    ,{"LIB_JOB_SUBMITTED",    "The job was submitted successfully from library"}

    ,{"CHEF_JSON_INVALID_FORMAT_FAILURE_MSG", "Invalid Json format."}

    ,{"SEARCH_TIP_TEXT",    "Entering \"backup\" will return all jobs with a name starting with \"backup\" (case-sensitive)."}

    ,{"LIB_JOB_INTRO", "Library jobs are job definition templates that can be re-used among administrators."}
    ,{"GROUP_NAME_NOT_UNIQUE", "You must specify exactly one Group, Cluster or Cluster Database."}

    //  Oracle Errors
       ,{"ORA-20198","Only Super Users can grant to or revoke from the PUBLIC role"}
       ,{"ORA-20200","Invalid user name - must be less than 31 characters, begin with alpha and contain only alphanumeric or underscore"}
       ,{"ORA-20201","Invalid password - must  be less than 31 characters, begin with alpha and contain only alphanumeric or underscore"}
       ,{"ORA-20203","Invalid role name - must  be less than 26 characters, begin with alpha and contain only alphanumeric or underscore"}
       ,{"ORA-20206","No targets matching the search criteria were found."}
       ,{"ORA-20207","Invalid description - can be no longer than 64 characters"}
       ,{"ORA-20217","Failed to modify"}
       ,{"ORA-20219","Failed to grant"}
       ,{"ORA-20221","You do not have sufficient access to perform this operation."}
       ,{"ORA-20221_CREATE_JOB","Create Job privilege is required for this operation.  Request the Super Administrator to grant you the privilege."}

       ,{"ORA-20426","Cannot suspend job: no active executions to suspend."}
       ,{"ORA-20427","job type does not allow suspend."}
       ,{"ORA-20428","Cannot suspend execution: job currently suspended."}
       ,{"ORA-20429","Cannot suspend finished executions."}
       ,{"ORA-20430","Cannot suspend execution: execution currently suspended."}
       ,{"ORA-20437","Cannot suspend job: job is currently reassigned."}
       ,{"ORA-20437","Cannot suspend job: job is currently reassigned."}
       ,{"ORA-20438","Cannot suspend execution: job is currently reassigned."}
       ,{"ORA-20431","Cannot resume job: job is not suspended but executions may be suspended. If one or more executions are suspended then resume executions individually."}
       ,{"ORA-20432","Cannot resume execution: job is currently suspended but executions may not be suspended. To resume the job, you need to resume the job run."}
       ,{"ORA-20433","Cannot resume execution: execution is currently not suspended."}
       ,{"ORA-20233", "The target list of the job is empty or the schedule provided had invalid start/end times."}
       ,{"ORA-20401", "A job with the specified name already exists. Provide a different name."}
			,{"ORA-20458", "A library corrective action with the specified name already exists."}
       ,{"ORA-20464", "A corrective action with the same name already exists on this target."}
			,{"ORA-20465", "A corrective action with the same name already exists in this template."}
       ,{"ORA-20459", "Job name is very long."}
       ,{"ORA-20460", "Job description is very long."}
       ,{"ORA-20461", "CA task name is very long."}
       ,{"ORA-20462", "CA task description is very long."}

       ,{"ORA-20400","The job type does not exist or is not accessible."}
       ,{"ORA-20402","One or more required job parameters are missing."}
       ,{"ORA-20403","The job or CA no longer exists or is not accessible."}
       ,{"ORA-20404","One or more source parameters for the specified job are missing or invalid."}
       ,{"ORA-20405","The SQL parameter source encountered an error while executing a SQL statement."}
       ,{"ORA-20406","One or more targets are invalid while submitting a job."}
       ,{"ORA-20407","There are one or more incorrect parameter values."}
       ,{"ORA-20408","The specified job has already finished execution and cannot be suspended."}
       ,{"ORA-20409","The specified job cannot be re-submitted.  It has active executions, it has no failed executions, it does not exist or is not accessible."}
       ,{"ORA-20410","The specified schedule for the job is invalid."}
       ,{"ORA-20411","One or more job parameters are incorrectly specified."}
       ,{"ORA-20413","One or more security parameters for the job are invalid."}
       ,{"ORA-20414","The specified job, job run or execution is still active.  It must finish running, or be stopped before it can be deleted.  Filter on status 'Active' to see active executions."}
       ,{"ORA-20415","The specified execution does not exist or is not accessible."}
       ,{"ORA-20418","One or more parameters are invalid for the specified event."}
       ,{"ORA-20419","cannot acquire global or exclusive locks for the specified execution."}
       ,{"ORA-20422","Cannot suspend job: job already suspended."}
       ,{"ORA-20423","The specified job execution has already been restarted."}
       ,{"ORA-20434","The specified step does not exist."}
       ,{"ORA-20439","There are scheduled executions beyond the specified end time."}
       ,{"ORA-20441","The target list is empty or the composite selected doesn't have targets of the required type."}
       ,{"ORA-20442","The start and/or end time is invalid."}
       ,{"ORA-20443","This execution cannot be retried. Either the job or the job type has been marked non-restartable."}
       ,{"ORA-20444","This execution cannot be retried. One or more targets on which the execution ran have been deleted."}
       ,{"ORA-20448","The step does not exist or has already completed."}
       ,{"ORA-20450","This operation is not allowed on this execution."}
       ,{"ORA-20453","This operation is not allowed on this job type."}
       ,{"ORA-20451","A Group must be the only target in the list."}
       ,{"ORA-20452","Only one target may be selected for this operation."}
       ,{"ORA-20454","The step is not running."}
       ,{"ORA-20455","You do not have access to kill the step."}
       ,{"ORA-20456","This step cannot be killed."}
       ,{"ORA-20463","Specified execution is no longer active."}

      ,{"LIB_ORA_20233",    "No targets are currently selected for library job {0}.  Either edit the library job and select at least one target, or use Create Like library job."}

    ,{"CREATE_JOB_HOST_PREFCRED_TIP",    "Specify the Host credentials to be used for the job.  You can use preferred credentials, or override them for all targets."}
    ,{"CREATE_JOB_HOSTDB_PREFCRED_TIP",    "Specify the Host and Database credentials to be used for the job.  You can use preferred credentials, or override them for all targets."}

    ,{"HOST_DATABASE_CREDENTIALS",    "Host and Database Credentials"}
    ,{"USE_PREF_CRED",    "Use Preferred Credentials"}
    ,{"OVERRIDE_PREF_CRED",    "Override Preferred Credentials"}
    ,{"PREF_CRED_TYPE",    "Credential Type"}
    ,{"PREF_CRED_LEVEL_NORMAL",    "Normal"}
    ,{"PREF_CRED_LEVEL_PRIV",    "Privileged"}

    ,{"HOST_USERNAME",    "Host User Name"}
    ,{"HOST_PASSWORD",    "Host Password"}
    ,{"DATABASE_USERNAME",    "Database User Name"}
    ,{"DATABASE_PASSWORD",    "Database Password"}
    ,{"DATABASE_ROLE",    "Database Role"}
    ,{"REENTER_HOST_PASSWORD",    "Confirm Host Password"}
    ,{"REENTER_DB_PASSWORD",    "Confirm Database Password"}
    ,{"JOB_CRED_INSTR",    "The {0} will use following credentials:"}
    ,{"SHOW_LINK",    "Show"}
    ,{"obsolete",    "Related Links"}
    ,{"SHOW_PREF_CREDS",    "Show Preferred Credentials"}
    ,{"PREFERRED_CREDENTIALS",    "Preferred Credentials"}
    ,{"INVALID_CREDS",    "Invalid Credentials."}
    ,{"INVALID_HOST_CREDS_USERNAME",    "Host user name must be specified."}
    ,{"INVALID_HOST_CREDS_PASSWORD",    "Host password must be specified."}
    ,{"INVALID_HOST_PASSWORD_REENTER",    "Re-entered host password does not match the original."}

    ,{"INVALID_DB_CREDS_USERNAME",    "Database user name must be specified."}
    ,{"INVALID_DB_CREDS_PASSWORD",    "Database password must be specified."}
    ,{"INVALID_DB_PASSWORD_REENTER",    "Re-entered database password does not match the original."}

    ,{"PREF_CRED_UNSUPPORTED",    "Using preferred credentials is not supported for this job."}
    ,{"PREF_CRED_UNSUPPORTED_KEY",    "Preferred Credentials Not Supported"}

    ,{"TARGET_PREF_CRED_NOTSET",    "The following preferred credentials are not set:{0}. Either set preferred credentials for these targets, or override preferred credentials{1}."}

    ,{"TARGET_PREF_CRED_NOTSET_COUNT",    "Preferred credentials are not set for {0} targets."}

    ,{"PREF_CRED_NOTSET_INSTRUCTION",    " Either set preferred credentials for all selected targets, or use Override Preferred Credentials."}

    ,{"OBSOLETE_AVAILABLE_PROPERTIES", "OBSOLETE_Available Properties"}
    ,{"SHOW_AVAILABLE_PROPERTIES", "Show Available Target Properties"}
    ,{"HIDE_AVAILABLE_PROPERTIES", "Hide Available Target Properties"}
    ,{"AVAILABLE_PROPERTIES_SUMMARY", "This table lists the properties that can be specified for the job."}
    ,{"PROP_NAME", "Name"}
    ,{"PROP_DESC", "Description"}
    ,{"PROP_EMD_ROOT_DESC", "location of Agent"}
    ,{"PROP_PERLBIN_DESC", "location of Perl binary used by Agent"}
    ,{"PROP_SCRIPTSDIR_DESC", "location of scripts used by Agent"}
    ,{"PROP_NAME_DESC", "target name"}
    ,{"PROP_TYPE_DESC", "target type"}
    ,{"PROP_OS_DESC", "operating system"}
    ,{"PROP_VERSION_DESC", "operating system version"}
    ,{"PROP_PLATFORM_DESC", "host hardware platform"}
    ,{"PROP_MACHINENAME_DESC", "name of host"}
    ,{"PROP_MACHINELIST_DESC", "list of hosts in cluster"}
    ,{"PROP_PORT_DESC", "listener port"}
    ,{"PROP_SID_DESC", "Oracle SID"}
    ,{"PROP_INSTANCENAME_DESC", "database instance name"}
    ,{"PROP_ORACLEHOME_DESC", "directory where database is installed"}
    ,{"PROP_DBVERSION_DESC", "database version"}
    ,{"PROP_RACOPTION_DESC", "indicates if the database is clustered"}
    ,{"PROP_CONNECTSTRING_DESC", "full address list for connecting to the Clustered Database"}
    ,{"PROP_CLUSTER_DESC", "cluster name"}
    ,{"PROP_DATABASE_DESC", "database name"}
    ,{"PROP_THROTTLE_DESC", "Provide a numeric value greater than 0. Default is Null, indicating 'all executions together' "}
    ,{"PROPS_TIP",    "Property names are case-sensitive."}
    ,{"INVALID_PROPERTY_ERROR",    "The following property is incorrectly specified. Verify that property names are spelled correctly, are in the proper case and are enclosed in percent signs. {0}"}
    ,{"INVALID_PROPERTY_LINK",    "Invalid Property"}

    ,{"DEFAULT_FILTER_JOB_TYPES", "All Job Types"}
    ,{"NO_SEARCH_CONDUCTED", "(No search conducted)"}
    ,{"ADD_ADMIN_AND_ROLES",  "Add Administrators and Roles"}
    ,{"JOBS_TABLE_HEADER_STATUS_EXEC",  "Status (Executions)"}
    ,{"ALL_TARGETS",  "All Targets"}
    ,{"ALL_GROUPS",  "All Groups"}
   	,{"ALL_EXECUTED_TARGETS",  "All Target Types against which jobs were executed"}
   	,{"ALL_SUBMITTED_TARGETS",  "All Target Types against which jobs were submitted"}
   	,{"ALL_TARGET_IN_GROUP",  "All Member Targets of the Target Named Below"}
   	,{"ALL_TARGETLESS",  "Targetless"}
   	,{"AGENT_TIMEZONE",  "Agent"}
 		,{"AVAILABLE_PROPERTIES_OSCOMMAND_HINT",  "Target Properties can be used in Command"}
 		,{"AVAILABLE_PROPERTIES_SQLSCRIPT_HINT",  "Target Properties can be used in Parameters"}
    ,{"DELETE_ALL_RUN_CONFIRM",  "This job is part of a run and there are multiple executions."}
    ,{"WITHIN_24_HOURS", "Within 24 hours."}
    ,{"WITHIN_7_DAYS", "Within 7 days."}
    ,{"WITHIN_31_DAYS", "Within 31 days."}
    ,{"NOT_ALL_ITEMS_DISPLAYED_TIP", "Only the first {0} items are displayed. You may want to use different search criteria to refine the results."}
    ,{"TYPE_LIMITTED_TIP", "Types are limited to those for which you have access to at least one target"}
    ,{"MEMBER_TYPE", "Member Type"}
    ,{"MEMBER_NAME", "Member Name"}
    ,{"MEMBER_TYPE_TIP", "Filters results to groups having at least one target of the selected member type"}
    ,{"MEMBER_NAME_TIP", "Filters results to groups having at least one target of the specified member name"}
    ,{"SCHEDULED_START_LAST_WEEK_HINT", "For jobs whose start date is within the last 7 days."}
    ,{"SCHEDULED_START_FILTER_HINT", "Show jobs scheduled to start during or after the selected period."}
    ,{"EXEC_SCHEDULED_START_LAST_WEEK_HINT", "Job executions scheduled to start no more than 7 days ago, directly on the target, or on any of it's members"}
    ,{"OMS_NAME", "Management Service"}
    ,{"OMS_NAME_MSG", "Management Service from which the job step was dispatched."}
    ,{"NOT_APPLICABLE", "n/a"}
    ,{"CRED_INSTR_TEXT_JOB", "If you choose Preferred Credentials, the job will use your preferred credentials for each target at the time job runs, and therefore requires credentials for all targets to be set. If you choose to override the preferred credentials, one set of credentials will be used for all targets of each type."}
    ,{"CRED_INSTR_TEXT_CA",              "If you choose Preferred Credentials, the corrective action will use your preferred credentials for each target at the time corrective action runs, and therefore requires credentials for all targets to be set. If you choose to override the preferred credentials, one set of credentials will be used for all targets of each type."}
    ,{"NO_CRED_INSTR_TEXT","This {0} does not require any credentials."}
    ,{"CRED_INSTR_TEXT_EVENT_CA","You have selected to submit ''{0}'' Corrective Action {1}."}
    ,{"CRED_INSTR_TEXT_EVENT_CA2","By default Corrective Action will use Preferred Credentials. you can override it by choosing a named credential."}
    ,{"TEMPLATE_MS_CRED_INSTR_TEXT","Credentials for corrective actions are specified during the template apply operation.  As part of the template apply operation, the administrator should specify whether his/her own preferred credentials for the destination targets will be used or explicit credentials will be provided for the corrective actions in the template.  In either case, the corrective action will be marked as broken for targets where target credentials are not set."}
    ,{"COMMAND_OR_SCRIPT",              "Script/Command"}
   	,{"RESPONSE_ACTION_TIP",  ": This Agent-side response action will run if either a Warning or Critical event is detected."}
    ,{"COMMAND_TIP", "Provide the executable command/script. You can use values from the Available Properties table below. For example, %perlBin%perl %scriptsDir%myScript.pl"}
    ,{"ASSOCIATE_WITH_METRIC", "Associate with Metric"}
    ,{"NO_DATA_FOUND", "No Data Found"}
    ,{"FIX_CA",              "Broken Corrective Actions"}
    ,{"AGENT_SIDE_RESPONSE_ACTION",              "Agent Side Response Action"}
    ,{"COMMAND_SCRIPT_EMPTY_ERROR",              "Command/Script cannot be empty."}
    ,{"JOB_LOWER",              "job"}
    ,{"JOB_UPPER",              "Job"}
    ,{"TASK_LOWER",              "task"}
    ,{"TASK_UPPER",              "Task"}
    ,{"CORRECTIVE_ACTION_LOWER",              "corrective action"}
    ,{"CORRECTIVE_ACTION_UPPER",              "Corrective Action"}
    ,{"CORRECTIVE_ACTIONS",              "Corrective Actions"}
    ,{"CORRECTIVE_ACTION_TYPE",              "Corrective Action Type"}
    ,{"LINK_CA_RUN_DETAILS_LINK_FMT",  "Corrective Action Run: {0}"}
    ,{"JOB_PROPERTIES", "Properties"}
    ,{"JOB_PROPERTIES_CONFIGURE", "Configure"}
    ,{"NAME_EMPTY_ERROR", "Name is empty."}
    ,{"NAME_TOO_LONG_ERROR", "Name cannot be more than 64 characters."}
    ,{"FIELD_EMPTY_ERROR", "{0} cannot be empty."}
    ,{"CONFIRM_PASSWORD_NOT_MATCH_MSG", "{0} does not match the original."}
    ,{"CONFIRM", "Confirm "}
    ,{"PARAMETERS_REQUIRED_ERROR", "Some of the required parameters have not been specified."}
    ,{"CREDENTIALS_REQUIRED_ERROR", "Some of the credentials have not been specified."}
    ,{"TEMPLATE_CA_CREDENTIALS_ERROR", "Override credentials not allowed in a Template Corrective Action."}
    ,{"TARGET_TYPE_TABLE_HEADER", "Target Properties"}
    ,{"TARGET_TYPE_EVENT_TABLE_HEADER", "Target and Event Properties"}
    ,{"TARGET_TYPE_TABLE_COLUMN_NAME", "Name"}
    ,{"TARGET_TYPE_TABLE_COLUMN_DESCRIPTION", "Description"}
    ,{"TARGET_TYPE_TABLE_TIP", "Property names are case-sensitive. To escape '%', use '%%'."}
    ,{"TARGET_TYPE_TABLE_INSTRUCTION_TEXT", "Target properties can be used in parameters"}
    ,{"TARGET_TYPE__EVENT_TABLE_INSTRUCTION_TEXT", "Target and Event properties can be used in parameters"}
    ,{"NO_PARAMETERS_SPECIFIED","This {0} does not require any parameters."}
    ,{"INVALID_TARGET_PROPERTY_ERROR","The following property is incorrectly specified: {0} "}
    ,{"REQUIRED_PARAMETER_EMPTY_ERROR","Required field cannot be empty."}
    ,{"JOBS_GENERAL_PARAMETER_SET_INSTR","All required parameters are set"}
    ,{"JOBS_GENERAL_PARAMETER_NOT_SET_INSTR","All required parameters are not set"}
    ,{"JOBS_GENERAL_PROPERTIES_SET_INSTR","All required properties are set"}
    ,{"JOBS_GENERAL_PROPERTIES_NOT_SET_INSTR","All required properties are not set"}
    ,{"CA_NO_PRIVILEGE_FOR_MODIFY_INFO", "You can only view this corrective action."}
    ,{"MODIFY_CA_PAGES_INFO", "You can edit only {0} in this corrective action."}
    ,{"CA_LIB_JOBS_TABLE_CREATE",    "Create Library Corrective Action"}
    ,{"JOBS_TABLE_NO_LIB_CAS",    "No Library Corrective Actions Found"}
    ,{"JOBS_TABLE_NO_REUSE_CAS",    "No Corrective Action on this target for reuse"}
    ,{"MS_CACHE_ERROR",    "No Monitoring Settings cache found"}
    ,{"FIX_CRED_INSTR", "The following Corrective Actions are missing valid credentials and will not run if triggered by the corresponding event conditions. When run, Corrective Actions use either preferred credentials for specified targets or valid named credentials."}
    ,{"FIX_CRED_INSTR2", "Either set preferred credentials for each target on preferred credential's page or edit the Corrective Action to specify valid named credentials."}
    ,{"PREVIOUS_OWNER", "Previous Owner"}
    ,{"CURRENT_OWNER",               "Current Owner"}
    ,{"SEVERITY", "Severity"}
    ,{"METRIC", "Metric"}
    ,{"REASON", "Reason"}
    ,{"SELECT_TARGETS_MODE_INSTR_CA", "Changing the current selection will cause all currently-defined Tasks to be removed."}

    ,{"PUBLISH", "Publish"}
    ,{"PUBLISHED", "Published"}
    ,{"DRAFT", "Draft"}
    ,{"CA_PUBLISH_DESC", "Publish a Library Corrective Action"}
    ,{"REFERENCES", "References"}
    ,{"CA_REFERENCES", "Corrective Action References"}
    ,{"VERSION", "Version"}
    ,{"CREATE_NEXT_VERSION", "Create next version"}
    ,{"CA_CREATE_NEXT_VERSION_DESC", "Create the next version of a library Corrective Action."}
    ,{"CREATE_NEXT_VERSION_CA", "Create next version :{0}"}
    ,{"CREATE_NEXT_VERSION_CA_ERR_MSG",               "An Unpublished version of this Corrective Action already exists."}
    ,{"REF_TABLE_SUMMARY",  "This table lists the details about the usages of the Corrective Action."}
    ,{"INCIDENT_RULE_SET", "Incident Rule Set"}
    ,{"COMPLIANCE_RULE_SET", "Compliance Rule Set"}
    ,{"TARGET", "Target"}
    ,{"MONITORING_TEMPLATE", "Monitoring template"}
    ,{"ENTITY_TYPE", "Entity type"}
    ,{"ENTITY_NAME","Entity name"}
    ,{"SUB_ENTITY_NAME", "Sub-entity name"}
    ,{"DESCRIPTION", "Description"}
    ,{"CREATE_CA_TARGETS_SELECTED", "No targets should be selected for a corrective action."}
    ,{"CREATE_CA_TARGET_TYPE_EMPTY", "Target type must be selected for a corrective action."}
    ,{"CREATE_CA_INVALID_FOR_TEMPLATE", "Multi-Task corrective actions with different targets for different tasks may not be associated with a management template."}
    ,{"JOB_INTERNAL_ERROR", "An Internal error has occurred."}
    ,{"LIB_CA_DELETE_CONFIRM_FMT",    "Delete library corrective action: {0}?"}
    ,{"LIB_CA_DELETE_HAS_REF_CONFIRM_FMT",    "This library corrective action is being used by other sub systems. do you still want to delete this library corrective action: {0}?"}
    ,{"LIB_CA_PUBLISH_CONFIRM_FMT",    "Publish library corrective action: {0}?"}
    ,{"LIB_CA_DELETE_HAS_REF_COUNT",    "This library corrective action is currently in use and it can not be deleted."}
    ,{"LIB_CA_CREATED",    "The library corrective action was created successfully"}
    ,{"LIB_CA_MODIFIED",    "The library corrective action was modified successfully"}
    ,{"LIB_CA_DELETED",    "The library corrective action was deleted successfully"}
    ,{"LIB_CA_PUBLISHED",    "The library corrective action was published successfully"}
    ,{"BROKEN_CA_FIXED",    "Broken Credentials successfully set"}
    ,{"BROKEN_CA_ALERTS",    "Alerts"}
    ,{"BROKEN_CA_POLICY_VIOLATIONS",    "Policy Violations"}
    ,{"BROKEN_REUSED_CA",    "This corrective action is associated with multiple metric thresholds on target {0}."}
    ,{"BROKEN_REF_CA_MSG",                "This corrective action is a reference of library Corrective Action {0}. Only the credentials of this Corrective Action can be changed."}
    ,{"CA_ASSOCIATE_BUTTON",    "Associate with Metric"}
    ,{"CA_SAVE_TO_LIBRARY_BUTTON", "Save to Library"}
    ,{"CA_SAVE_AND_ASSOCIATE_BUTTON", "Associate and Save"}
    ,{"RA_CONFIRM_QUESTION",    "Remove Previous Corrective Action"}
    ,{"RA_CONFIRM_TEXT",    "If you set this response action, the corrective action you had previously configured for this metric will be removed.  Are you sure you want to do this?"}
    ,{"ADD_CA_TITLE",    "Add Corrective Action"}
    ,{"ADD_CA_INSTR",    "Create a new corrective action, reuse one already defined on this {0}, or apply one from your library."}
    ,{"REUSE_ACTION",    "Reuse Action"}
    ,{"REUSE_ACTION_INSTR",    "Select one of the corrective actions already defined for this {0}."}
    ,{"FROM_LIBRARY",    "From Library"}
    ,{"FROM_LIBRARY_INSTR",    "Select a corrective action from the library to be used as the basis for creating a corrective action on this {0}.  Click Continue to specify a name and modify settings for the new corrective action."}
    ,{"CA_SCOPE_TARGET",    "target"}
    ,{"CA_SCOPE_TEMPLATE",    "template"}
    ,{"PROP_METRIC_DESC", "metric for which the alert has been triggered"}
    ,{"PROP_METRIC_VALUE_DESC", "value of the metric for which the alert has been triggered"}
    ,{"PROP_METRIC_NAME_DESC", "internal name of metric (see online help for more information)"}
    ,{"PROP_COLUMN_NAME_DESC", "internal name of metric column (see online help for more information)"}
    ,{"PROP_POLICY_NAME_DESC", "policy rule for which the violation has been triggered"}
    ,{"PROP_TIMESTAMP_DESC", "time of the alert or violation; format is DD-MON-YY HH24:MM (14-Jun-05 13:50)"}
    ,{"PROP_SEVERITY_DESC", "severity level of the alert or violation"}
		,{"PROP_KEY_VALUE_DESC", "monitored object for which the alert or violation has been triggered"}
    ,{"PROP_CONTEXT_VALUE_DESC", "value of a related metric in the alert or violation context"}

    ,{"TIMEZONE",        "Time Zone"}
    ,{"CHANGE_TARGET_TYPE","Change Target Type"}
    ,{"SELECT_TARGET_TYPE_INSTR", "Changing the target type will cause any specified Targets, Parameters and Credentials to be removed."}
    ,{"SELECT_MT_TARGET_TYPE_INSTR", "Changing the target type will cause any specified Targets and Tasks to be removed."}
    ,{"SELECT_TARGET_TYPE_INSTR_CA", "Changing the target type will cause any specified Parameters and Credentials to be removed."}
    ,{"SELECT_MT_TARGET_TYPE_INSTR_CA", "Changing the target type will cause any specified Tasks to be removed."}
    ,{"CHANGE",          "Change"}
    ,{"TARGET_TABLE_INSTR","Add an individual target."}
    ,{"TARGETS_TABLE_INSTR","Add individual targets or one composite target, such as a Group."}
    ,{"TARGET_TYPE_CHANGE_FAILED", "Failed to change target type. Error: {0}"}
    ,{"SAME_TARGETS_FOR_TASKS", "Same targets for all tasks"}
    ,{"THIS_TARGET_FOR_TASKS", "This target for all tasks"}
    ,{"DIFFERENT_TARGETS_FOR_TASKS", "Different targets for different tasks"}
    ,{"CHANGE_TARGETS_MODE", "Change Targets Mode"}
    ,{"SELECT_TARGETS_MODE_INSTR", "Changing the current selection will cause the job-level Targets, as well as all currently-defined Tasks, to be removed."}
    ,{"JOB_ACTIVITY_HEADER","Job Activity"}
    ,{"JOB_ACTIVITY_HEADER_DESC","This region provides summary of jobs submitted."}
    ,{"CONFIRM_TASK_DELETE","Remove task {0} and all its dependent tasks?"}
    ,{"CONFIRM_ABORT_TASK_DELETE","Remove Error Handler task {0}?"}
    ,{"ABORT_TASK_HEADER","Error Handler Task"}
    ,{"ABORT_TASK_INSTRUCTION_TEXT","Define a Task that you can run if any of the above tasks causes an Error. This task will be run if possible. It is not guaranteed to succeed. After this task, no other task will be run."}
    ,{"TASK_INSTRUCTION_TEXT","The Tasks are run in sequence."}
    ,{"ALWAYS","Always"}
    ,{"ON_SUCCESS","On Success"}
    ,{"ON_FAILURE","On Failure"}
    ,{"CONDITION","Condition"}
    ,{"DEPENDS_ON","Depends On"}
    ,{"TARGETS_PARAMS_NOT_SPECIFIED","Task {0}: Required parameters are not specified. Targets are not specified."}
    ,{"PARAMS_NOT_SPECIFIED","Task {0}: Required parameters are not specified."}
    ,{"TARGETS_NOT_SPECIFIED","Task {0}: Targets are not specified."}
    ,{"NO_TASKS_FOR_MULTITASK_ERR","There are no tasks for this multi task job. Visit Tasks page to add tasks for this job."}
    ,{"EXECUTES_ON_SUCCESS","Executes on Success of "}
    ,{"EXECUTES_ON_FAILURE","Executes on Failure of "}
    ,{"TASK_INIT_INFO_ERROR", "Task initialization information not available."}
    ,{"DUPLICATE_TASK_ERROR", "A task with the same name already exists."}
    ,{"MULTI_TASK_JOB_TYPE", "Multi-Task"}
    ,{"OSCOMMAND_JOB_TYPE", "OS Command"}
    ,{"SQLSCRIPT_JOB_TYPE", "SQL Script"}
    ,{"NO_ABORT_TEXT", "No Error Handler task is defined for this {0}."}
    ,{"SUBMIT_LIB_ERROR", "The following errors occurred while submitting the library job. Either edit the library job, or use Create Like library job."}
    ,{"MULTI_TASK_JOB_TYPE", "Multi-Task"}
    ,{"TASK_CANNOT_MOVE_UP", "Task ''{0}'' cannot be moved up."}
    ,{"TASK_CANNOT_MOVE_DOWN", "Task ''{0}'' cannot be moved down."}
    ,{"ALL_EXECUTIONS", "All Executions"}
    ,{"TASK", "Task"}
    ,{"ITERATIVE SERIAL", "Iterative Serial"}
    ,{"ITERATIVE PARALLEL", "Iterative Parallel"}
    ,{"SERIAL", "Serial"}
    ,{"PARALLEL", "Parallel"}
    ,{"SWITCH", "Switch"}
    ,{"STEP", "Step"}
    ,{"ITERATION", "Iteration {0}"}
    ,{"ITERATION_SCHEDULED", "Iteration"}
    ,{"STEPLOG_PAGE_MORE_LINK", "View Complete Log..."}
    ,{"BROKEN_USER_REASSIGN",    "Previous owner deleted"}
    ,{"BROKEN_NO_CREDS",    "No credentials"}
    ,{"BROKEN_NO_PRIVS",    "Owner has insufficient privileges"}
    ,{"BROKEN_TARGET_DELETED",  "One or more targets specified in Corrective Action have been deleted"}

    ,{"RESULTS_TARGETS_LOWER_FMT", "{0} targets"}
    ,{"HOST_COMMAND_COMMAND_TYPE", "Command Type"}
    ,{"HOST_COMMAND_OPT_COMMAND_NO_SHELL", "Single Operation Without Shell"}
    ,{"HOST_COMMAND_OPT_COMMAND_NO_SHELL_TIP", "Select this option if assignment of a default shell to parse the command line is not supported, especially when privilege delegation is enabled"}
    ,{"HOST_COMMAND_OPT_COMMAND", "Single Operation"}
    ,{"HOST_COMMAND_OPT_SCRIPT", "Script"}
    ,{"HOST_COMMAND_INTERPRETER","Interpreter"}
    ,{"HOST_COMMAND_INTERPRETER_DESC","If you change the interpreter to be used on the host instead of the default, it is recommended you provide the full path (Example: %perlbin%/perl)"}

    ,{"CREATE_JOB_NOTIFICATION_LINK" , "Notification"}
    ,{"JOBS_NOTIF_RUNNING_TIME_LIMIT" , "Running Time Limit"}
    ,{"JOBS_NOTIF_RUNNING_TIME_LIMIT_DESC" , "Set the time period for which job system will wait for job to be completed from the scheduled time. If job is still running after the given time you can choose to send email notification and/or force stop the job."}
    ,{"JOBS_NOTIF_NOTIFY_JOB_OWNER" , "Notify job owner"}
    ,{"JOBS_NOTIF_STOP_JOB_EXECUTIONS" , "Stop job executions"}
    ,{"JOBS_NOTIF_HOURS" , "Hours"}
    ,{"JOBS_NOTIF_MINUTES"    ,"Minutes"}
    ,{"JOBS_NOTIF_INVALID_HOURS_ERR" , "Invalid Hours. Enter a valid numeric value for Hours."}
    ,{"JOBS_NOTIF_INVALID_MINUTES_ERR" , "Invalid Minutes. Enter a valid numeric value for Minutes."}
    ,{"JOBS_NOTIF_MINUTES_OUT_OF_BOUND_ERR" , "Invalid Minutes. Enter a value greater than 0 minutes and less than 60 minutes."}
    ,{"JOBS_NOTIF_HOURS_OUT_OF_BOUND_ERR" , "Invalid Hours. Enter a value greater than 0 hours and less than 24 hours."}
    ,{"JOBS_NOTIF_INVALID_HOURS_SHORT_ERR" , "Invalid Hours."}
    ,{"JOBS_NOTIF_INVALID_MINUTES_SHORT_ERR" , "Invalid Minutes."}
    ,{"JOBS_NOTIF_RTL_NOT_PROVIDED" , "Enter a valid numeric value for Running Time Limit."}
    ,{"JOBS_NOTIF_RTL_ACTION_NOT_PROVIDED_FMT" , "No Running Time Limit Action selected. Select {0} and/or {1}."}
    ,{"JOBS_NOTIF_RTL_ACTION_NOT_PROVIDED_ANCHOR"   ,"Running Time Limit exceeded Action"}
    ,{"JOBS_NOTIF_HEADER" , "E-Mail Notification for Owner"}
    ,{"JOBS_NOTIF_DESC" , "A Notification rule may be used by any Administrator to receive notifications about this job. The owner may choose to receive e-mail notifications based on severity of status and status values below. E-mail will be sent based on the Owner's notification schedule."}
    ,{"INFO_MSG", "Information"}
    ,{"WARNING_MSG", "Warning"}
    ,{"SKIPPED_REASON", "Skipped Reason"}
    ,{"SKIPPED_USER_SUSPEND", "An execution in the current run or one of the previous runs of was suspended by a user."}
    ,{"SKIPPED_SYSTEM_SUSPEND", "An execution in the current run or one of the previous runs was suspended by the system."}
    ,{"SKIPPED_RUNNING", "An execution in one of the previous runs of the job was still running."}
    ,{"SKIPPED_STOP_PND_NO_SCH_NEXT", "A job or execution was stopped and no further executions will be scheduled."}
    ,{"SKIPPED_STOP_PND_SCH_NEXT", "A job or execution was stopped, future executions will continue as scheduled."}
    ,{"SKIPPED_EXPIRY", "The grace period expired."}
    ,{"SKIPPED_USER", "Explicit choice by the user."}
    ,{"SKIPPED_SYSTEM", "A management system issue (e.g., the OMS and/or repository was down, which prevented the execution from running)."}
    ,{"SKIPPED_REASSIGNED", "Previous owner deleted."}
    ,{"SKIPPED_UNMIGRATED", "Some targets for this job had not been migrated before the scheduled start time."}
    ,{"JOBS_NOTIF_NO_EMAIL_ADDRESS" , "No E-mail addresses are found."}
    ,{"JOBS_NOTIF_SET_EMAIL_ADDRESS" , "Add E-mail addresses."}
    ,{"JOBS_NOTIF_NO_SCHEDULE" , "The notification schedule is not defined."}
    ,{"JOBS_NOTIF_SET_SCHEDULE" , "Define notification schedule."}
    ,{"JOBS_NOTIF_NON_JOB_OWNER" , "Non owners must use event rules to get notifications on this job."}

    ,{"INVALID_TIMEZONE_VIEW_MODE_REPOSITORY" , "The ''{0}'' timezone specified in job schedule is no longer supported.  However the job will continue to run with this timezone till it is edited.  If you save the job to the library, the timezone specified in Schedule page will be used."}
    ,{"INVALID_TIMEZONE_VIEW_MODE_OFFSET" , "The ''{0}'' timezone offset specified in job schedule is no longer supported.  However the job will continue to run with this timezone till it is edited. If you save the job to the library, the timezone specified in Schedule page will be used."}
    ,{"INVALID_TIMEZONE_EDIT_MODE_REPOSITORY" , "The ''{0}'' timezone specified in job schedule is no longer supported.  Visit the Schedule page to specify a new timezone."}
    ,{"INVALID_TIMEZONE_EDIT_MODE_OFFSET" , "The ''{0}'' timezone offset specified in job schedule is no longer supported.  Visit the Schedule page to specify a new timezone."}
    ,{"EXECUTION_NOT_SCHEDULED_FMT" , "{0} execution(s) yet to be scheduled. They will be scheduled once the previous run completes."}
    ,{"MIXED_TARGET_TYPE", "Mixed"}
    ,{"ON_TASKS", "on tasks"}
    ,{"ON_TARGETS", "on targets"}
    ,{"SHOW_NONE", "<none>"}

    ,{"SELECT_TASK_TYPE_TITLE", "Select Task Type"}
    ,{"SELECT_TASK_TYPE", "Select the Task Type and click Continue"}
    ,{"TASK_TYPE", "Task Type"}
    ,{"SELECTED_TARGETS", "Selected Targets"}
    ,{"SELECT_CREDENTIAL_SET", "Select Credential Set"}
    ,{"SELECT_ACCESS_LEVEL", "Select Access Level"}
    ,{"SELECTED_ADMIN_AND_ROLES", "Selected Administrators and Roles"}
    ,{"JOB_RUNS_TABLE", "Job Runs Table"}
    ,{"JOB_EXEC_TABLE", "Job Executions Table"}
    ,{"JOBS_LIBRARY_TABLE", "Job Library Table"}
    ,{"CA_LIBRARY_TABLE", "Corrective Actions Library Table"}
    ,{"TASKS_TABLE", "Tasks Table"}
    ,{"CA_TABLE", "Corrective Actions Table"}
    ,{"ACCESS_TABLE", "Job Administrators and Roles Table"}
    ,{"TARGET_PROP_ON_TARGETS", "{0} on {1}"}
    ,{"TARGET_PROP_NOT_EXIST", "Following target properties are not set: {0} . Job may have unexpected behavior when it runs.  Are you sure you want to proceed?"}
    ,{"TARGET_PROP_NOT_EXIST_MSG", "Following target properties are not set: {0} . Job may have unexpected behavior when it runs."}
    ,{"TARGET_PROP_NOT_DEFINED", "Following target properties are not defined: {0}. It may cause unexpected behaviour in CA execution.  Are you sure you want to proceed?"}
    ,{"DELETED_TARGET", "(Deleted Target)"}
    ,{"INSUFFICIENT_PRIVILEGES", "(Insufficient privileges)"}
    ,{"DELETED_TARGET_INSTRUCTION_TEXT", "Some of the targets have been deleted. So you may not see all the information."}
    ,{"INSUFFICIENT_PRIVILEGES_INSTRUCTION_TEXT", "You do not have VIEW privilege on some of the targets.  Some target information will not be available."}
    ,{"PDP_TYPE_SUDO", "Sudo"}
    ,{"PDP_TYPE_POWERBROKER", "Power Broker"}
    ,{"PDP_TYPE_NONE", "None"}

    ,{"PDP_COLUMN_RUNAS", "Run as"}
    ,{"PDP_COLUMN_PROFILE", "Profile"}
    ,{"PDP_REQUIRED_COL_MISSING", "Required value missing."}
    ,{"RESUME_STEP_TITLE_FMT2",  "Resume Step \"{0}\" of Job {1}"}
    ,{"RESUME_STEP_COMMENT_LABEL", "Comment"}
    ,{"RESUME_STEP_COMMENT_TIP",            "Comments will be appended to the step output"}
    ,{"RESUME_STEP_DEF_INSTR_HEADING", "Manual Action Required"}
    ,{"RESUME_STEP_SUCCEEDED_BUTTON", "Succeeded"}
    ,{"RESUME_STEP_FAILED_BUTTON", "Failed"}
    ,{"RESUME_STEP_ABORTED_BUTTON", "Aborted"}
    ,{"RESUME_MULTI_TITLE_FMT", "Resume Multiple Steps for Job: {0}"}
    ,{"RESUME_MULTI_TOP_INSTR_FMT", "Pick a valid resume status to resume the step.  Steps with {0} will not be resumed."}
    ,{"RESUME_MULTI_INSTR_LABEL", "Instructions"}
    ,{"RESUME_MULTI_R_STATUS_LABEL",   "Resume Status"}
    ,{"RESUME_MULTI_NO_RESUME_BUTTON", "<do not resume>"}
    ,{"RESUME_ALL_TITLE_FMT", "Resume All Steps for Job: {0}"}
    ,{"RESUME_ALL_TOP_INSTR", "Resume all these steps and resume the job.  Pick a valid resume status for all steps."}
    ,{"FORCED_RESUME_TITLE_FMT2", "Force Resume of Step \"{0}\" of Job {1}"}
    ,{"FORCED_RESUME_TOP_INSTR", "This step is normally resumed automatically.  Are you sure you want to manually override that process?"}
    ,{"FORCED_RESUME_JUSTIFY_LABEL", "Justification"}
    ,{"FORCED_RESUME_JUSTIFY_TIP", "The justification will be appended to the step output."}
    ,{"FORCED_RESUME_DEF_INSTR_HEADING", "Forced Resume"}
    ,{"ERROR_STEP_ID_NOT_FOUND_FMT", "Lookup of step id {0} failed, no data found."}
    ,{"ERROR_CAN_NOT_RESUME_STEP", "This step can not be resumed.  It may have already been resumed."}
    ,{"SELECT_TARGET_LOV_FIELD_LABEL", "Target"}
    ,{"SELECT_TARGET_DESCRIPTIVE_TEXT", "Select the target to launch the wizard."}
		,{"NO_MATCHING_TARGET", "Target {0} does not exist. Specify a valid target."}
    ,{"MORE_THAN_ONE_MATCHING_TARGET", "There are more than one matching targets. Use the target selector to choose the desired target."}
    ,{"SCHEDULE_NOT_SPECIFIED_ERROR", "This job require schedule to be specified explicitly."}
    ,{"PICK_TARGET_FIRST_ERROR", "Specify targets before clicking on this button."}
    ,{"JOBS_STOP_SOME_NOT_STOPPABLE_MSG",
		  "Some steps in the execution do not support the stop operation and will be allowed to complete."
		+ "All other steps Will be stopped."}
    ,{"JOBS_FORCE_STOP_CMD_BTN",
		  "Force Stop"}
    ,{"JOBS_STOP_ERROR_LOG_HEADER","Stop Error Log" }
    ,{"ACTIVITY_REGION_ERROR_FETCHING_DATA", "Error occurred while fetch job Activity information."}
    ,{"RESULTS_STATUS_STOP_PENDING_TOOLTIP", "Errors while stopping step"}
    ,{"RESULTS_NON_STOPPABLE_STEP_TOOLTIP", "Non stoppable step"}
    ,{"RESULTS_STOP_STEP_CONFIRMATION", "Are you sure you want to stop step : {0} ?"}
    ,{"ERROR_GETTING_VALUE_FOR_LARGE_PARAMETER", "Error getting value for large parameter."}
    ,{"ERROR_GETTING_EXECUTION_LEVEL_ERRORS", "Error getting execution level errors."}
    ,{"ERROR_GETTING_VALUE_FOR_PARAMETER", "Error getting value for parameter."}

    ,{"CREDS_PDP_TOOLTIP", "The privilege settings must be already set for the targets of this job if Sudo/Powerbroker option is selected."}
    ,{"CREDS_RUN_AS_TOOLTIP", "(example: root)"}
    ,{"CREDS_PROFILE_TOOLTIP",    "(example: admin)"}
    ,{"ERROR_PAGE_ATTRIBUTE_ERROR",    "page attribute error"}
    ,{"ERROR_PAGE_ATTRIBUTE_ERROR",    "page initialization error"}

    ,{"CHEF_PARAMS_NOT_SET_ERROR",    "Chef properties executable_path and config_file not set."}

    //Events descriptions
    ,{"DESC_EVENT_JOB_NAME"    ,"Name of the job"}
    ,{"DESC_EVENT_JOB_OWNER"    ,"Owner of the job"}
    ,{"DESC_EVENT_JOB_TYPE"    ,"Job Type"}
    ,{"DESC_EVENT_JOB_STATUS"    ,"The status of the job execution"}
    ,{"DESC_EVENT_JOB_ID"    ,"Unique ID of job"}
    ,{"DESC_EVENT_EXECUTION_ID"    ,"Unique ID of the job execution"}
    ,{"DESC_EVENT_OCCURRED_AT"    ,"The time of occurrence of the event"}
    ,{"DESC_EVENT_NEW_STATE"    ,"New status code of job execution"}
    ,{"DESC_EVENT_STATUS_BUCKET"    ,"The status bucket for the job execution status"}
    ,{"DESC_EVENT_TARGET_ID"    ,"Unique GUID of target"}
    ,{"DESC_EVENT_TARGET_NAME"    ,"Name of the target"}
    ,{"DESC_EVENT_EXECUTION_LOG"    ,"The job output of the last step executed"}

	,{"EVENT_CONSOLE_JOB_NAME"  ,"Job Name"}
	,{"EVENT_CONSOLE_JOB_OWNER" ,"Job Owner"}
	,{"EVENT_CONSOLE_JOB_TYPE" ,"Job Type"}
	,{"EVENT_CONSOLE_JOB_STATUS" ,"Job Status"}
	,{"EVENT_CONSOLE_JOB_ID" ,"Job ID"}
	,{"EVENT_CONSOLE_EXECUTION_ID" ,"Execution ID"}
	,{"EVENT_CONSOLE_OCCURRED_AT" ,"Occurred At"}
	,{"EVENT_CONSOLE_NEW_STATE" ,"New Status"}
	,{"EVENT_CONSOLE_STATUS_BUCKET" ,"Status Bucket"}
	,{"EVENT_CONSOLE_TARGET_ID" ,"Target GUID"}
	,{"EVENT_CONSOLE_TARGET_NAME" ,"Target Name"}
	,{"EVENT_CONSOLE_EXECUTION_LOG" ,"Execution Log"}

	,{"JOB_EVENT_CLASS_DESC" ,"In Enterprise Manager, all changes to the status of a job are treated as events, and these events are made available via the Job Status Change event class."}
	,{"JOB_STATE_CHANGE" ,"Job Status Change"}
	,{"JOB_SCHEDULED_EVENT_MSG" ,"Job {0} is scheduled for execution."}
	,{"JOB_EXECUTING_EVENT_MSG" ,"Job {0} is running."}
	,{"JOB_COMPLETED_EVENT_MSG" ,"Job {0} completed successfully."}
	,{"JOB_RTL_EXCEEDED_EVENT_MSG" ,"Job {0} exceeded the run time limit."}
	,{"JOB_SUSPENDED_EVENT_MSG" ,"Job {0} is suspended."}
	,{"JOB_AR_EVENT_MSG" ,"Job {0} is suspended on Action Required."}
	,{"JOB_PROBLEM_EVENT_MSG" ,"Job {0} failed."}

	,{"JOB_ACTION_REQUIRED_ACTION_MSG" ,"Resume the suspended steps."}
	,{"JOB_SUSPENDED_AGENT_DOWN_ACTION_MSG" ,""}
	,{"JOB_MISSING_CREDS_ACTION_MSG" ,"Edit the job {0} or supply preferred credentials."}
	,{"JOB_ABORTED_ACTION_MSG" ,"Retry the execution."}
	,{"JOB_FAILED_ACTION_MSG" ,"Retry the execution"}
	,{"JOB_REASSIGNED_ACTION_MSG" ,"Edit the job {0} to set up your credentials."}

  ,{"ACTION_REQUIRED", "Action Required"}

  ,{"EVT_CA_RGN_TITLE", "Corrective Actions"}
  ,{"EVT_CA_NO_CA", "No corrective action"}
  ,{"EVT_CA_SEVERITY", "Severity"}
  ,{"EVT_CA_NAME", "CA Name"}
  ,{"EVT_CA_EXEC", "Execution"}
  ,{"EVT_CA_LINK_DESC", "Click to view execution details"}

	,{"RULE_ALL_OWNERS" ,"All Owners"}

	,{"RULE_SEARCH" ,"Search"}
	,{"RULE_NO_JOB_FOUND" ,"No job found"}
	,{"RULE_NO_JOB_SELECTED" ,"No job selected"}

	,{"RULE_TABLE_JOB_NAME" ,"Job Name"}
	,{"RULE_TABLE_JOB_OWNER" ,"Job Owner"}
	,{"RULE_TABLE_JOB_TYPE" ,"Job Type"}

	,{"FILTER_JOB_RUN" ,"Job Run"}
	,{"FILTER_JOB_RUN_EARLIEST" ,"Earliest"}
	,{"FILTER_JOB_RUN_LATEST" ,"Latest"}
	,{"FILTER_JOB_RUN_SCHEDULED" ,"Scheduled Runs"}


	,{"RULE_TABLE_JOB_STATUS" ,"Job Status"}
	,{"RULE_TABLE_SUMMARY" ,"Job status change event rules"}
	,{"ADD_SPECIFIC_SUMMARY" ,"Select specific jobs"}
	,{"ADD_JOBS_BY_CRITERIA" ,"Add Jobs by Criteria"}
	,{"ADD_SPECIFIC_JOBS" ,"Add Specific Jobs"}
	,{"ADD_JOBS_BY_CRITERIA_HINT"     ,"Specify the job criteria for which you would like to receive notifications. Either % or * may be used as wildcards."}
	,{"ADD_SPECIFIC_JOBS_HINT"        ,"Select specific jobs for which you would like to receive notifications. Either % or * may be used as wildcards."}
	,{"SELECT_STATUS_HINT"            ,"Select the status for which you would like to receive notifications"}

	,{"FILTER_TITLE"  ,"Job Status Event Setup"}
	,{"FILTER_REVERT"  ,"Revert"}
	,{"FILTER_REVERT_CFM"  ,"Setting has been converted."}
	,{"FILTER_REVERT_HINT"  ,"Restore to the previous setting."}
	,{"FILTER_APPLY"  ,"Apply"}
	,{"FILTER_APPLY_CFM"  ,"Changes have been applied."}
	,{"FILTER_AUTH_FAIL"  ,"Only super administrators can edit the job status change event setting."}
	,{"FILTER_APPLY_HINT"  ,"Apply the changes."}
	,{"FILTER_INSTRU_TEXT"  ,"All changes to the status of a job could generate events in Enterprise Manager. Select the job status changes, for which you want to generate events to show up in the Event Console"}
	,{"FILTER_INSTRU_TITLE"  ,"Only create events for changes to the status of a job for the selected job statuses."}
	,{"FILTER_JOB_STATUS_LABEL" ,"Job Status"}

  // The Status labels
  ,{"STATUS_SCHEDULED", "{0}: the job has been scheduled and is now ready for execution. If the job is edited, new changes will be reflected in this execution."}
	,{"STATUS_EXECUTING" ,"{0}: the job is currently running."}
  ,{"STATUS_ABORTED" ,"{0}: the job experienced an error. If you retry this execution, this event will be cleared for you.  Otherwise it must be manually cleared."}
  ,{"STATUS_FAILED" ,"{0}: the job has failed. If you retry this execution, this event will be cleared for you.  Otherwise it must be manually cleared."}
  ,{"STATUS_COMPLETED" ,"{0}: the job has successfully completed. You can see the results by clicking the job name."}
  ,{"STATUS_SUSPEND_PENDING", "{0}: the job will be suspended once the current step completes. It will then remain suspended until it is resumed."}
  ,{"STATUS_SUSPENDED", "{0}: the job has been suspended. The job will not start or continue until it is resumed."}
  ,{"STATUS_SUSPENDED_USER", "{0}: the job has been suspended by an administrator. The job will not start or continue until it is resumed."}
  ,{"STATUS_SUSPENDED_AGENT_DOWN", "{0}: the job is suspended because the agent is down. Refer to the agent page for details."}
  ,{"STATUS_SUSPENDED_LOCK", "{0}: the job is suspended because a required resource is locked."}
  ,{"STATUS_SUSPENDED_EVENT", "{0}: the job is suspended for waiting an event."}
  ,{"STATUS_SUSPENDED_BLACKOUT", "{0}: the job is suspended because of the blackout of a target."}
  ,{"STATUS_REASSIGNED", "{0}: the job has been reassigned. Edit the job to set up credentials."}
  ,{"STATUS_MISSING_CREDS", "{0}: the job is suspended due to missing credentials. Edit the job and or supply preferred credentials."}
	,{"STATUS_ACTION_REQUIRED" ,"{0}: the job has a step requiring user action to resume."}
	,{"STATUS_ACTION_REQUIRED_STEP" ,"{0}: the step requires user action to resume."}
	,{"STATUS_ACTION_REQUIRED_CLEAR" ,"{0}: the action required step was resumed."}
  ,{"STATUS_RTL_EXCEEDED", "{0}: the job has exceeded the running time limit."}
  ,{"STATUS_STOPPED" ,"{0}: the job has been stopped."}
  ,{"STATUS_STOP_PENDING", "{0}: the job is being stopped."}
  ,{"STATUS_SKIPPED", "{0}: this execution has been skipped after the grace period expired, or this execution has been skipped because the next execution time arrived."}
  ,{"STATUS_BROKEN_TARGET" ,"{0}: the job is suspended because the target is broken."}
  ,{"STATUS_UNKNOWN", "{0}: unknown job status"}
  ,{"STATUS_SYSTEM_CLEAR", "{0}: the event has been cleared by the system."}

  // CON labels
  ,{"CON_RESUME_EXEC" ,"Resume Execution"}
	,{"CON_VIEW_RESULTS" ,"View Results"}
	,{"CON_RETRY_EXEC" ,"Retry Execution"}
	,{"CON_EDIT_JOB" ,"Edit Job"}

	,{"CON_AR_COMPLETE" ,"Manually complete this step from job console"}

  //Notifications
  ,{"JOB_EVENT_FILTER_SUCCESS_MSG",    "The Job events generation criteria changes have been successfully applied."}
  ,{"JOB_EVENT_FILTER_FAILURE_MSG",    "{0} {1}. Failed to apply the Job events generation criteria changes."}
  ,{"JOB_EVENT_FILTER_ADD_FAILURE_MSG", "Targets {0} not added in the target filter."}
  ,{"JOB_EVENT_FILTER_RMV_FAILURE_MSG", "Targets {0} not removed from the target filter."}

  // Step Centralized Logging Page
  ,{"STEP_OBJECT_LOG_LEVEL",  "Log Level"}
  ,{"STEP_OBJECT_LOG_TIMESTAMP",  "Time"}
  ,{"STEP_OBJECT_LOG_MESSAGE",  "Log Message"}

  ,{"SUMMARY_JOB_INCIDENTS" ,"Incidents"}
	,{"SUMMARY_JOB_INCIDENT_ID" ,"Incident ID"}
	,{"SUMMARY_JOB_REMOTE_FILES" ,"Remote Log Files"}
  // Step Centralized Logging
  ,{"STEP_OBJECT_LOG_HEADER", "Centralized Logging"}
  ,{"JOBS_TABLE_ENABLE_LOGGING_BUTTON",	"Debug"}
  ,{"DEBUG_LOGGING_SUCCESS_MSG",	"Successfully enabled logging at DEBUG level"}
	,{"DEBUG_LOGGING_FAILURE_MSG",	"Failed to enable logging at DEBUG level"}
	,{"EXECUTION_REPORT_HEADER",	"Log Report"}
	,{"EXECUTION_REPORT_HEADER_PAF",	"Procedure Step Log Report"}
	,{"EXECUTION_OBJECT_LOG_HEADER",	"Execution Log"}
	,{"DEBUG_LOGGING_STATUS_TEXT",	"Object Logging"}
	,{"DEBUG_LOGGING_STATUS_VALUE",	"Debug"}
	,{"EXECUTION_REPORT_FAILURE_MSG", "Exception while retrieving execution details"}
	,{"RETRY_JOB_DEBUG_MESSAGE", "Enable DEBUG mode for this execution."}
	,{"EXEC_REPORT_STEP_LOG_TEXT", "Go to Step Log page"}
	,{"JOB_DONE_BUTTON", "Done"}
	,{"EXEC_REPORT_JOB_SCHEDULED", "The job is scheduled, but has not started yet."}
	,{"EXEC_REPORT_JOB_SUSPENDED", "The job is currently suspended."}
	,{"EXEC_REPORT_JOB_RUNNING", "The job is still Running."}
	,{"REPORT_REPOS_ERROR", "There was an error getting Log report data from the repository."}
	,{"EXEC_REPORT_JOB_ACTION_REQUIRED", "The job is paused waiting for user input, complete the required action(s) so the job can continue."}


  ,{"JOB_ACTIVITY_REGION_GROUP_SUMMARY","This table summarizes the jobs submitted on a group target and the members of the group."}
  ,{"JOB_CREATE_CRED_SUBTAB_GLOBAL_CRED_MSG", "Select global named credentials. Target instance associated credentials are not supported."}

	,{"TEST_5091767_RESULTS_LINK_FMT",    "Test 5091767''s Execution: {0}"}
	,{"TEST_5091767_RESULTS_LINK",    "Test 5091767's Execution"}
	,{"TEST_FINE_LEVEL_MSG", "This is a logging message at the FINE Level: {0}"}
	,{"TEST_WARNING_LEVEL_MSG", "This is a logging message at the WARNING Level: {0}"}
	,{"TEST_JOB_URLS", "Test Job URLs"}

  // Dynamic refresh
  ,{"REFRESH_DYNAMICSEC_TEXT", "Dynamic"}
  ,{"REFRESH_OFFSEC_TEXT", "Off"}
  ,{"REFRESH_15SEC_TEXT", "15 seconds"}
  ,{"REFRESH_30SEC_TEXT", "30 seconds"}
  ,{"REFRESH_60SEC_TEXT", "1 minute"}
  ,{"REFRESH_300SEC_TEXT", "5 minutes"}
  ,{"REFRESH_LINK_ALT_TEXT", "Click to Refresh"}
  ,{"REFRESH_MSG_PROMPT", "Auto Refresh"}

  // Template import and export errors
  ,{"EXPORT_TEMPL_CA_ERROR_FMT",    "Unable to export Corrective Action \"{0}\": {1}"}
  ,{"EXPORT_TEMPL_ERROR_FMT",    "Unable to export Corrective Actions.  Internal Error: {1}"}
  ,{"IMPORT_TEMPL_CA_ERROR_FMT",    "Unable to import Corrective Action from file \"{0}\": {1}"}
  ,{"IMPORT_TEMPL_ERROR_FMT",    "Unable to import Corrective Actions.  Internal Error: {1}"}

  // Rerun confirmation message title
  ,{"EXECUTION_RETRY_CONFIRMATION_TITLE"	,"Confirmation"}
  ,{"SWITCH_TO_NEW_UI", "Switch to Advanced View"}

  ,{"ACTIVITY_CHART_VIEW_COUNT", "Number Of Job Runs"}
  ,{"CACHE_REFRESH" , "Cache Refreshed"}

  // Job visibility filter
  ,{"VISIBILITY", "Visibility"}
  ,{"USER_JOBS_ONLY", "User Jobs Only"}
  ,{"SYSTEM_JOBS_ONLY", "System Jobs Only"}
  ,{"SYSTEM_JOBS_RETRIED_ONLY", "System Job Retried Only"}
  ,{"PAF_JOBS_ONLY", "PAF Jobs Only"}
  ,{"INVALID_JOB_VISIBILITY", "Invalid job visibility or system flag ${0} passed."}

  ,{"JOB_EXECUTIONS_TABLE_DISPLAY", "'Runs' are only supported for Visibility = User Jobs. Other Visibility settings must use 'Executions'"}
  };
}
