/*
 * Supplies the English message texts for job commands as a Java resource bundle, keyed by string
 * IDs such as "CLI-20051" or "JOB_CREATED". The class returns one static two-column table, and the
 * standard ResourceBundle machinery turns it into a key-to-text map the first time a key is looked
 * up. The table holds three kinds of text: short error and status lines, table column headings,
 * and long multi-line blocks of property-file guidance whose lines start with '#'. Many texts have
 * positional placeholders such as {0} or {1} that the caller fills in when it formats the message.
 */
package oracle.sysman.resources.emdrep.jobs.convertor;

import java.util.ListResourceBundle;

/**
 * Because it extends ListResourceBundle, its only job is to hand over the key/value rows; lookups,
 * caching and parent fallback come from the JDK base class. The class name has no locale suffix,
 * so it is the base bundle for this name. ResourceBundle.getBundle falls back to it for any locale
 * when no more specific bundle with this name is found. A key that is missing from the table makes
 * getString throw MissingResourceException, so callers need each key they use to be present here.
 */
public class JobOMSSideMsg extends ListResourceBundle
{
  /**
   * Returns an array containing the actual contents that must be defined
   * in this class. The contents is an array of message id and message text.
   * The text belongs to the message id.
   *
   * @return an array containing the contents
   */
  @Override
  public Object[][] getContents()
  {
    // This returns the shared static array itself, with no defensive copy. ListResourceBundle
    // calls this method lazily, on the first lookup against an instance, and copies the rows into
    // its own internal map. Edits made to the array after that load are therefore not seen by that
    // instance. ResourceBundle.getBundle also caches bundle instances, so in practice the table is
    // read once.
    return contents;
  }

  /**
   * Each row is a key followed by its text. ListResourceBundle casts the key to String and rejects
   * a null key or a null value with NullPointerException, so every new row needs a non-null String
   * in both cells. The field is final, but the array it refers to is not frozen. Placeholder
   * numbers are positional, so the position of a value in the argument list matters, not the order
   * of the braces in the text. For example, N_JOBS_SUSPENDED_FMT only uses {1}, so formatting it
   * with java.text.MessageFormat and arguments ("nightly", 3) gives "3 jobs suspended
   * successfully:", and the first argument is ignored. The '#'-prefixed blocks read as comment
   * lines in a generated properties file. JOB_TYPE_EMPTY_TGT_LIST_HEADER is the exception: it ends
   * in a bare target_list= line that would be parsed as a real entry.
   */
  static final Object[][] contents =
  {
    // Job Internal Error Message
    {"DELETE_LIB_JOB_SUCCESS","Library job {0}:{1} deleted successfully."},
    {"JOB_NEVER_OCCURS_ERR","Error: The specified start and end dates will never cause this job to be scheduled"},
    {"CLI-20051", "Error: The job/execution is invalid (or non-existent)"},
    {"CLI-20052","Error: Another job with the same name already exists"},
    {"CLI-20118","Error: One or more of the required parameter(s) are missing"},
    {"CLI-20054","Error: The specified execution does not exist"},
    {"CLI-20055","Error: The specified job execution does not exist or has not failed"},
    {"CLI-20056","Error: Cannot restart job of a non-restartable type"},
    {"CLI-20119","Error: The specified job execution has already been restarted"},
    {"NO_JOB_FOUND","Error: Job does not exist or the current user does not have privileges to view it."},
    {"CLI-20057","Error: Cannot delete a job with active executions. Before deletion, the job status must be one of STOPPED,COMPLETED,ABORTED, or FAILED."},

    //Express Express specific error code
    {"MALFORMED_PDP_ERR", "Error: One or more of the required pdp parameter(s) are missing."},
    {"PROFILE_SPECIFIED_IN_SUDO","Error: profile is not a valid option for Sudo."},
    {"DATE_PARSING_EXCP", "Error: Unable to parse date \"{0}\", use one of the following formats: \"{1}\""},
    {"NOW_DATE_PARSING_EXCP", "Error: Unable to parse date \"{0}\", use NOW# to specify a number of seconds from now.  For example NOW10 is 10 seconds from now."},
    {"INVALID_PDP_TYPE_FMT", "Error: Invalid PDP option value, Valid values are \"{0}\"."},
    {"INVALID_LARGE_PARAMETER_USAGE_FMT", "Error: Invalid parameters specify only one of the following parameters \"{0}\"."},
    {"INVALID_TIMEZONE_REGION_ERR", "Error: Specified timezone region is not valid"},
    {"SYNTAX_SCHEDULE_TZREGION_NOT_NEEDED_ERR", "Syntax Error: -schedule argument \"tzregion\" must be specified only when \"tzinfo\" is \"specified\""},
    {"SYNTAX_SCHEDULE_TZOFFSET_NEEDED_ERR", "Syntax Error: -schedule argument \"tzoffset\" must be specified when \"tzinfo\" is the target timezone"},
    {"SYNTAX_SCHEDULE_TZOFFSET_NOT_NEEDED_ERR", "Syntax Error: -schedule argument \"tzoffset\" must be specified only when \"tzinfo\" is specified as \"target\" or \"specified\""},
    {"SYNTAX_SCHEDULE_TZOFFSET_OR_TZREGION_NEEDED_ERR", "Syntax Error: -schedule argument \"tzoffset\" or \"tzregion\" must be specified when \"tzinfo\" is \"specified\""},
    {"SYNTAX_OUTPUT_LENGTH_INCORRECT", "Syntax Error: only positive integer values are allowed with \"-tailLength\" option"},
    {"XML_GENERATION_FAILURE", "Error: Failed to generate XML representation due to internal error. More information in emcli log files."},
    {"DATA_FETCH_ERROR", "Error: Failed to display results due to internal error. More information in emcli log files."},
    {"NO_WILDCARD_IN_LIST", "Error: When specifying list of values for Filters, Wildcard character(%) is not supported."},
    {"EMPTY_PROPS_IGNORED", "The following properties were not set to any value and were ignored: {0}"},
    {"INPUT_NULL_ERROR", "Error: One or more of the verb inputs are null. Please check the values submitted."},

    // ChefExpressor Errors
    {"CHEF_MAX_RECIPES_ALLOWED_ERROR","Number of recipes entered {0} exceeds maximum number of recipes allowed {1}."},
    {"CHEF_COMPONENTNAME_NULL_ERROR","Error: The Software library component name must be specified."},
    {"CHEF_FOLDERNAME_NULL_ERROR","Error: The Software library folder name must be specified."},
    {"CHEF_RECIPES_NULL_ERROR","Error: The Chef cookbook recipe names must be specified."},
    {"CHEF_COOKBOOKFILE_NULL_ERROR","Error: Chef cookbook file name must be specified."},

    // Common Internal Error Message
    {"NO_JOB_FOR_FILTER_CRITERIA", "No job definitions match the filter criteria."},
    {"NUMBER_OF_TARGETS_FMT","#Number of targets : {0}"},
    {"EXPORT_JOB_FAILED", "Job export failed"},
    {"EXPORT_FILE_MARSHALING_ERROR", "Error converting Job data in to XML representation."},
    {"CREDENTIAL_DOES_NOT_EXIST", "Credential does not exist"},
    {"SWLIBRARY_STORAGE_NOT_CONFIGURED", "Error - Software library storage location is not configured. Please setup software library."},
    {"SWLIBRARY_DIRECTIVE_EXISTS","Error - Software library Directive with name \"{0}\" already exists in the folder \"{1}\"."},
    {"SWLIBRARY_COMPONENT_EXISTS","Error - Software library component with name \"{0}\" already exists in the folder \"{1}\"."},
    {"IMPORT_JOB_FAILED", "Job import failed"},
    {"DELETE_CHEF_COMP_FAILURE", "Failed to delete software library components and directives for the chef cookbook."},
    {"CHEF_ENTITIES_DELETE_SUCCESS_FMT","Chef component with name \"{0}\" and directives were successfully deleted from software library folder \"{1}\"."},
    {"SPECIAL_CHARS_ERROR_FMT", "The following special chars \"{0}\" are not allowed values for \"{1}\" ."},
    {"IMPORT_FILE_FORMAT_ERROR_FMT", "The input file \"{0}\" may not be in zip format. Please check the file format."},
    {"NOTE_LIMITED_JOB_TYPES_SUPPORT","Note: Only jobs of type supported by emcli get_job_types verb can be exported or imported."},
    {"INVALID_TARGET_FORMAT", "Format for target data is invalid. Please check the emcli verb help."},

    // command-side message.
    {"EXPORT_FILE_FILE_NAME_MANDATORY", "File name should be specified for exporting jobs."},
    {"EXPORT_FILE_PATH_NOT_EXIST", "Check whether directories exist for the Jobs export file  \"{0}\""},
    {"EXPORT_FILE_CREATE_SUCCESS_FMT", "Jobs exported to file \"{0}\" successfully"},

    {"CHEF_ENTITIES_CREATE_SUCCESS_FMT","Software library component and directives were created in the folder \"{0}\" successfully"},
    {"EXPORT_FILE_CREATE_SUMMARY_FMT", "The following \"{0}\" Jobs were exported:"},
    {"LIBRARY_NOT_CONFIGURED", "Software Library not configured. Please setup library before proceeding."},
    {"SWLIBRARY_ACCESS_ERROR","Software Library access failure."},
    {"SWLIBRARY_FOLDER_NOT_FOUND_ERROR","Software Library folder \"{0}\" does not exist."},
    {"COOKBOOK_NOT_FOUND_ERROR","Chef cookbook file \"{0}\" does not exist in the path specified."},
    {"CHEF_COMPONENT_NOT_FOUND_ERROR", "Chef cookbook component \"{0}\" does not exist in the software library folder \"{1}\"."},
    {"DIRECTIVE_SAVE_ERROR", "Directive \"{0}\" could not be saved."},
    {"COMPONENT_SAVE_ERROR", "Component \"{0}\" could not be saved."},
    {"CHEF_PATH_ERROR", "Path was not set for the chef solo and the chef configuration files.\nBoth must be set to add components.\n  emctl set property -name oracle.sysman.core.jobs.chef.defaultExecutablePath\n  emctl set property -name oracle.sysman.core.jobs.chef.defaultConfigFilePath."},

    //fileProcessor Error messages
    {"IMPORT_FILE_PREVIEW_SUMMARY_FMT", "The following \"{0}\" Jobs match the filter criteria specified:"},
    {"IMPORT_FILE_NOT_FOUND_FMT", "The input file \"{0}\" was not found."},
    {"IMPORT_FILE_PROCESS_ERROR_FMT", "The contents of Job import input file \"{0}\" could not be processed."},
    {"IMPORT_FILE_PREVIEW_NO_DUP", "No conflicting jobs(with the same name and owner) were found at this Enterprise Manager Site."},
    {"IMPORT_FILE_PREVIEW_DUP_SUMMARY", "The following jobs in the import file conflict with existing jobs at this Enterprise Manager Site:"},
    {"IMPORT_FILE_CREATE_STATUS", "Status of the import_job verb is as follows:"},

    //Table headers for reporting
    {"EXPORT_EMCLI_DATA_HEADER_JOBNAME", "Job Name"},
    {"EXPORT_EMCLI_DATA_HEADER_NOTES", "Reason for failure"}, // Notes in roll back example
    {"SUCCESS", "Success"},
    {"ERROR", "Error"},
    {"FOUND", "Found"},
    {"NOTFOUND", "Not Found"},
    {"ROLLBACK", "Rollback"},
    {"ROLLBACKERROR", "Rollback Error"},
    {"IMPORTNOTATTEMPTED", "Import Not Attempted"},
    {"IMPORT_FILE_EDIT_SUCCESS_FMT", "The following \"{0}\" jobs were overwritten by jobs in the import file:"},

    //Edit Job runtime Properties error message
    {"PROPERTY_NOT_SUPPORTED_FOR_TASK", "The property \"{0}\" can not be applied on Task:"},
    {"INVALID_RUNTIME_PROPERTY", "The runtime property \"{0}\" is unknown or unsupported"},
    {"RUNTIME_PROPERTY_TYPE_MISMATCH", "Numeric property \"{0}\" requires a numeric value but received: \"{1}\""},
    {"RUNTIME_PROPERTY_NOT_IN_RANGE_NUMBER", "Given value \"{0}\" for numeric property \"{1}\" is not in the range {2} - {3}"},
    {"RUNTIME_PROPERTY_NOT_IN_RANGE_STRING", "Given value for string property \"{0}\" exceeded the max length of \"{1}\""},
    {"RUNTIME_PROPERTY_NOT_IN_RANGE_BOOLEAN", "Boolean property \"{0}\" must be either TRUE or FALSE"},
    {"EXPORT_JOB_FAILURE","The following jobs could not be exported:"},
    {"IMPORT_FILE_FAILURE_SUMMARY","The following jobs could not be created from the import file:"},

    // Job Status Values
    {"UNKNOWN_STATUS", "Unknown"},

    // Job Progress Error Values
    {"JOB_NAME_EXIST", "job already exists."},
    {"JOB_CRED_NOT_VISIBLE", "job's credential is not accessible by EMCLI user."},
    {"INTERNAL_ERROR", "Internal error has occurred. More information is available in the OMS logs."},

    // Job Progress Simulated Values
    {"JOB_CONFLICT_YES", "Yes"},
    {"JOB_CONFLICT_NO", "No"},

    // oracle.sysman.oms.job.express.msg
    {"LIB_JOB_NO_FOUND_ERR", "Unable to lookup library job {0}: {1}"},
    {"LIB_JOB_TYPE_INVALID_ERR", "Expected library job {0} to be of type {1}, but was type {2}."},
    {"LIB_JOB_TARGET_PROP_FOUND_ERR", "The Library job {0} variable {1} may not contain a target property {2}."},
    {"TARGETS_DIFF_OS_ERR", "All targets need to be on the same operating system."},
    {"NO_TGT_FOUND_ERR", "No target is specified. Target(s) can be provided either from \"-targets\" option, library job or a property file. Check help instructions for details."},
    {"NO_CMD_FOUND_ERR", "The operation to execute is not defined."},
    {"NO_VALID_TGT_ERR", "The operation has no valid targets. Check all targets provided and their credentials."},
    {"FETCH_REPOS_DATA_ERR", "Unable to get target and agent information from repository: {0}"},
    {"MARSHALL_REQ_ERR", "Failed to get request information for the express command: {0}"},
    {"EMPTY_REQ_ERR", "No able to load request information for the express command."},
    {"UNMARSHALL_RESPONSE_ERR", "Failed to resolve response information: {0}"},
    {"NO_SERVER_URL_FOUND_ERR", "ServerUrl is not set. Unable to send request to Express Server."},
    {"RESOLVE_NAMED_CREDS_ERR", "Unable to fetch named credentials. Error: {0}"},
    {"FETCH_REPOS_TGT_OS_ERR", "Unable to get target OS from repository: {0}"},
    {"TARGET_TYPE_NOT_HOST_ERR", "Expected target {0} to be a host, but was type {1}."},
    {"NO_CRED_FOR_TGT_ERR", "Unable to lookup credential for target {0}:{1}."},

    {"HEADER_JOB_COMPLETED", "Completed"},
    {"HEADER_JOB_ID", "Job ID"},
    {"HEADER_JOB_NAME", "Name"},
    {"HEADER_JOB_OWNER", "Owner"},
    {"HEADER_JOB_SCHEDULED", "Scheduled"},
    {"HEADER_JOB_TYPE", "Type"},
    {"HEADER_JOB_TYPE", "Type"},
    {"HEADER_JOB_CONFLICT", "Conflict"},
    {"HEADER_JOBS_ALLOWED", "Run Jobs"},
    {"HEADER_EXEC_ID", "Execution ID"},
    {"HEADER_TARGET_NAME", "Target Name"},
    {"HEADER_TARGET_TYPE", "Target Type"},
    {"HEADER_TZ_OFFSET", "TZ Offset"},
    {"HEADER_TZ_REGION", "TZ Region"},
    {"HEADER_STATUS", "Status"},
    {"HEADER_STATUS_ID", "Status ID"},
    {"HEADER_HOSTNAME", "Hostname"},
    {"HEADER_REQ_ID", "Request ID:"},
    {"HEADER_COUNT", "Count"},
    {"HEADER_ID", "ID"},
    {"HEADER_EXIT_CODE", "Exit Code/ Error"},
    {"HEADER_OUTPUT", "Output"},

    {"TARGETLESS", "Targetless"},
    {"MULTIPLETARGET", "Multi-target"},
    {"FAILED_TO_CREATE_CREDS", "Failed to create named credentials from credential parameters provided."},
    {"JOB_TYPE_UNRECOGNIZED",
      "Unrecognized Job Type specified. Please use either OSCommand or SQLScript only."},

    // Job Improvement Project Errors

    // Error message when no usable job types are found.
    {"JT_SEARCH_QUERY_FAILURE", "No Job Types found which could be used to create jobs or library job from EMCLI."},
    {"JOB_TYPE_MSG_HDR", "Following is the list of job types that can be used to create jobs or library jobs from EMCLI:"},
    // No Job name provided
    {"JOB_NAME_EMPTY", "Job name is either not specified or blank."},
    // Job type not supplied
    {"JOB_TYPE_EMPTY", "Syntax Error: Missing required argument -type"},

    /**
     * Get Job Metadata Response MEssage The response message for retrieving job metadata
     */
    {"JOB_TYPE_TGT_TYPE_HEADER", "\n\n# Target Type. \n"
     + "# The target type to use for this job.\n"
     + "# When the target list contains targets of a different type than the default, \n"
     + "# or when it contains a group or other aggregate target, \n"
     + "# specify a target type to override the default target type of the job type.\n"
     + "# Example 1: submit an OSCommand with database or listener targets.\n"
     + "# Example 2: group A contains a host, listener, database and a rac database.\n"
     + "# If the target type is host, only the host target is selected.\n"
     + "# If the target type is oracle_database, both the database and the rac target\n"
     + "# are selected because they are both databases.\n"
     + "# If target type is not specified, the job type's default target type is used.\n"},
    {"JOB_TYPE_TGT_TYPE_INFO_FMT", "# The default target type for {0} is {1}.\n"},
    {"JOB_TYPE_TGT_LIST_HEADER", "\n\n# Target List. \n"
     + "# In a target list, each member is specified using the target name and type\n"
     + "# in the following fashion: \n"
     + "#    target_name:target_type\n"
     + "# To specify an element of the target list, the following notation is used:\n"
     + "#    target_list=target_name:target_type\n"
     + "# The suffix \"_list\" after the key word \"target\" signifies that the entry\n"
     + "# is part of a list; subsequent entries will be appended to the list.\n"
     + "#\n"
     + "# The target target_name:target_type must exists in EM.\n"
     + "#\n"
     + "# The target list can only contain targets of the same target type. \n"
     + "# A cluster, group, domain or system target must not be intermixed \n"
     + "# with targets of the other target types.\n"},
    {"JOB_TYPE_EMPTY_TGT_LIST_HEADER", "\n"
     + "# Fill in the target list before submitting.\n"
     + "# For Example:\n"
     + "#     target_list=MyTarget:{0}\n"
     + "target_list=<target_name>:<target_type>\n\n"},
    {"JOB_TYPE_EMPTY_TGT_HEADER", "\n"
     + "# No targets are specified. Either no target criteria is provided \n"
     + "# or the target criteria is invalid.\n\n"},
    {"JOB_TYPE_TGT_CRITERIA_HEADER", "\n\n# Target Criteria. \n"
     + "# Specify the targets that match a criteria rather than specifying\n"
     + "# them one by one in a list.\n"
     + "#\n"
     + "# For example:\n"
     + "#     target_criteria.target.target_name=<name_pattern>\n"
     + "#     target_criteria.target.target_name=<name_pattern2>\n"
     + "#     target_criteria.target.target_type=<target_type>\n"
     + "#     target_criteria.property.<target_property_name>=<target_property_value>\n"
     + "#     target_criteria.config.<target_config_name>=<target_config_value>\n"
     + "#     target_criteria.NOT.<category>.<name>=<value>\n"
     + "#         where <category> can be target, property or config\n"
     + "#\n"
     + "# The calculated target list will only contain targets of the same target type.\n"},
    {"JOB_TYPE_NO_TGT_CRITERIA_HEADER", "\n"
     + "# Fill in the target criteria before submitting.\n"
     + "# For example:\n"
     + "#     target_criteria.target.target_type=oracle_database\n"
     + "#     target_criteria.property.Version=%12%\n\n"},

    {"JOB_TYPE_VARIABLE_LIST_HEADER", "\n\n# Variable List. \n"
     + "# In a variable list, each member is specified in the following way: \n"
     + "#\n"
     + "# Scalar variable: A variable whose value can be represented as a single string.\n"
     + "#    variable.variable_name=variable_value\n"
     + "# Here, \"variable\" is a keyword.  The \"variable_name\" is the name of the\n"
     + "# variable whose value is being specified.\n"
     + "# The \"variable_value\" is specified to the right of the equals sign.\n"
     + "#\n"
     + "# Vector variable: A variable whose value is represented as an array or list of string values.\n"
     + "#    variable_list.variable_name=value1\n"
     + "#    variable_list.variable_name=value2\n"
     + "# The suffix \"_list\" after the key word \"variable\" signifies that the entry\n"
     + "# is part of a list; subsequent entries will be appended to the list.\n"
     + "#\n"
     + "# Multi-line values: A variable can have its value formatted across multiple lines.\n"
     + "# For example, a script can be provided using the following format:\n"
     + "#    variable.variable_name=<<MULTILINE\n"
     + "#    #!/bin/sh \n"
     + "#    /bin/echo hello $USER \n"
     + "#    exit 0; \n"
     + "#    MULTILINE\n"
     + "# Here the word \"MULTILINE\" depicts the start boundary and the end boundary of the value.\n"
     + "# The begin boundary of a multi-line value is identified using the pattern <<[Word in all capitals]\n"
     + "# after an equals sign on the line where a variable value should be present.\n"
     + "# The end boundary is identified using the same word in all capitals on a new line without \n"
     + "# leading or traling spaces.\n"
     + "# In the above example, the value of the variable with name \"variable_name\" would become:\n"
     + "# #!/bin/sh \n"
     + "# /bin/echo hello $USER \n"
     + "# exit 0; \n"
     + "# The word \"MULTILINE\" can be replaced with any word in all capitals.\n"
  },
    // JOB TYPE Credential list
    {"JOB_TYPE_CREDUSAGE_LIST_HEADER", "\n\n# Credential List. \n"
     + "# This is the list of credential usages declared by the job type. \n"
     + "#\n"
     + "# Each entry takes the form: \n"
     + "#    cred.credusage_name.target_details=cred_type:cred_details\n"
     + "#\n"
     + "# The prefix \"cred\" is a keyword signifying that this line represents \n"
     + "# a credential entry.  The \"credusage_name\" would be substituted \n"
     + "# with the name of the credential usage declared in the job type.\n"
     + "# This is followed by the target details, which take the following form:\n"
     + "#    target_name:target_type\n"
     + "#\n"
     + "# If the same credential is applicable for all targets of a type for the \n"
     + "# \"credusage_name\" then \"<all_targets>\" must be used as the target name.\n"
     + "#\n"
     + "# The value for this credential usage entry is specified using the type of\n"
     + "# the credential and its details.  The \"cred_type\" can take either\n"
     + "# \"SET\" or \"NAMED\" as its value, depending on whether the credential is\n"
     + "# a credential set or a named credential.\n"
     + "# The \"cred_details\" can specify either the name of a credential set or \n"
     + "# the name of a named credential based on the \"cred_type\"\n"
     + "#\n"
     + "# A sample entry for a target target1:host for credential usage\n"
     + "# defaultHostCred for a credential set could look like:\n"
     + "#    cred.defaultHostCred.target1:host=SET:HostCredsNormal\n"
     + "#\n"
     + "# A sample entry for a target target1:host for credential usage\n"
     + "# defaultHostCred for a named credential could look like:\n"
     + "#    cred.defaultHostCred.target1:host=NAMED:MyNamedCredential\n"
     + "#\n"
     + "# A sample entry for a target target1:host for credential usage defaultHostCred\n"
     + "# for a named credential shared by EM Admin \"admin1\" could look like:\n"
     + "#    cred.defaultHostCred.target1:host=NAMED:admin1:MyNamedCredential\n"
     + "#\n"
     + "# A sample entry for a credential for all host targets could look like:\n"
     + "#    cred.defaultHostCred.<all_targets>:host=NAMED:admin1:MyNamedCredential\n"},

    // Multi-task message
    {"JOB_TASK_HEADER", "\n\n# Task Structure.\n"
     + "# \n"
     + "# A multitask job is constructed of sub jobs, or tasks, and the success/fail\n"
     + "# dependencies between them.  Tasks can all operate on the same targets,\n"
     + "# or each task may operate on different targets.  Scheduling and notification\n"
     + "# happen at the multitask job level, but each task has its own variables\n"
     + "# and credential settings.\n"
     + "# \n"
     + "# Task properties are set using the same properties as the job_type\n"
     + "# with which they are associated.  The only difference is they have a\n"
     + "# prefix: \"task.<task_name>\", where task_name is the name of the task.\n"
     + "# The task_name can only contain characters and numbers.  If the task\n"
     + "# display name contains spaces or special characters, it can be set using\n"
     + "# \"task.<task_name>.name=<display_name>\".  If task...name is not set\n"
     + "# the task_name will be used as the display name.\n"
     + "# \n"
     + "# The dependsOn property is restricted to multitask job tasks.\n"
     + "# This property controls the orchestration between the tasks.\n"
     + "# \n"
     + "# For example:\n"
     + "# \n"
     + "# task.doMoreWork.dependsOn=successOf:doWork\n"
     + "#     Make sure that the task \"doMoreWork\" only runs if task \"doWork\"\n"
     + "#     succeeds.  If \"doWork\" fails, \"doMoreWork\" will not be run.\n"
     + "#     Note: The task \"doWork\" must be defined before \"doMoreWork\".\n"
     + "# \n"
     + "# task.cleanupWorkFailure.dependsOn=failureOf:doWork\n"
     + "#     The task \"cleanupWorkFailure\" runs when task \"doWork\" fails.\n"
     + "# \n"
     + "# task.doEvenMoreWork.dependsOn=successOf:doWork\n"
     + "#     When two or more tasks specify the same task and dependency,\n"
     + "#     they all run when the dependency is met for the original task.\n"
     + "#     Thus, if \"doMoreWork\" fails, \"doEvenMoreWork\" will still run.\n"
     + "# \n"
     + "# task.jobFailed.dependsOn=abort\n"
     + "#     This will create the abort handler for this job.\n"
     + "#     Normally, tasks are only aborted by the framework, and it generally\n"
     + "#     indicates a framework error.  This is different from a failure,\n"
     + "#     where the task did run, but then failed to reach a desired state.\n"
     + "#     If any task in the multitask job aborts, orchestration stops, and\n"
     + "#     the abort step, if defined, is run.\n"
     + "# \n"
     + "# Same Targets for All Tasks or Different Targets for Each Task?\n"
     + "# \n"
     + "# The targets for a multitask job may be defined at the job level\n"
     + "# or at the task level.  If they are defined at the job level, all tasks\n"
     + "# use the same targets.  Otherwise they are defined at the task level.\n"
     + "# \n"
     + "# Note: A good way to create a multitask job property file, is to export an\n"
     + "# existing multitask job and use \"emcli describe_job\" output to create\n"
     + "# a template file for the new multitask job.\n"
     + "# Use \"emcli describe_job_type\" on job types to determine the\n"
     + "# set of allowed variables.  The same variables can be used by a task\n"
     + "# of that job type.\n"
     + "# \n"
     + "# Example: Multitask Job Property File\n"
     + "# \n"
     + "# name=my multitask job\n"
     + "# type=multitask\n"
     + "# target_list=myHost:host\n"
     + "# \n"
     + "# task.LS.type=OSCommand\n"
     + "# task.LS.variable.default_shell_command=ls\n"
     + "# \n"
     + "# task.echo.dependsOn=successOf:LS\n"
     + "# task.echo.name=Echo Task\n"
     + "# task.echo.type=OSCommand\n"
     + "# task.echo.variable.default_shell_command=echo hello world\n"
     + "# \n"
  },
   {"JOB_DEPENDS_ON_HEADER", "\n\n# Task Dependency.\n"
   + "# Specify a dependency from a parent task to this task.\n"
   + "# A top level task can run always (default) or as an abort task.\n"
   + "# There can be only one abort task.\n"
   + "# A child task can have a successOf or failureOf dependency on their parent.\n"
   + "# The parent task must already exist.\n"
   + "#\n"
   + "# For example:\n"
    + "# task.Task2.dependOn=successOf:Task1 \n"
    + "# Note: Task1 must be defined, or at least mentioned, before Task2. \n"
    },
   {"JOB_TASK_NAME_HEADER", "\n\n# Task Name.\n"
   + "# Specify a unique name for each task in the multitask job.\n"
   + "# This can be any name that is useful or meaningful to associate with this task.\n"
   + "#\n"
   + "# Note: If not specified, the name after 'task.' will be used.\n"},

  {"JOB_PROP_GEN_HEADER", "\n\n# Job Name.\n"
  + "# Specify a unique name for each job.\n"
  + "# This can be any name that is useful or meaningful to associate with this job.\n"
  + "#\n"
  + "# Note: A job name can also be specified on the emcli command line.\n"
  + "# In that case a name need not be specified in the input file. \n"
  + "# If a name is specified in both places, the command line name is used. \n"},
  {"JOB_TYPE_PROP_GEN_HEADER", "\n\n# Job Type. \n"
  + "# Every job must have an associated job type.\n"
  + "# Each job type performs a different task. \n"
  + "# Be sure to chose the correct job type for your needs. \n"
  + "#\n"
  + "# Note: A job type can also be specified on the emcli command line.\n"
  + "# In that case a type need not be specified in the input file. \n"
  + "# If a type is specified in both places, the command line type is used. \n"},
  {"JOB_TYPE_TARGETS", "#\n"
  + "# The {0} job type supports the following target types:\n"
  + "#    {1}\n"},
  {"JOB_TYPE_TARGETLESS", "#\n"
  + "# The {0} job type is target-less; it requires no targets.\n"},
  {"JOB_DESCRIPTION_HEADER", "\n\n# Job Description. \n"
  + "# Specify a description for a job.\n"
  + "# This can be anything that is useful or meaningful to describe this job.\n"},
  {"JOB_OWNER_HEADER", "\n\n# Job Owner. \n"
  + "# Every job must have an owner.\n"
  + "# Normally, this is the same user that creates the job.\n"},
  {"JOB_KIND_HEADER", "\n\n# Kind of Job. \n"
  + "# What kind of job is this, active or library?\n"
  + "#\n"
  + "# By default, all jobs are assumed to be active jobs.\n"
  + "# If \"create_library_job\" is used, the resulting job will be a library job \n"
  + "# regardless of the setting in this file.\n"},

  //  Schedule using Newbie Friendly format
  {"JOB_TYPE_SCH_HEADER", "\n\n# Schedule.\n"
  + "# Specify a schedule for the job. Detailed instructions as per below:\n"
  + "#\n"
  + "# Frequency: Specifies the frequency for repeated instances of this job.\n"
  + "#    schedule.frequency=<frequency_type>\n"
  + "# frequency_type could be one of the following:\n"
  + "# (1) IMMEDIATE: Run the job immediately.  Other schedule fields are ignored.\n"
  + "# (2) ONCE: Run the job once at a later time. Start time must be provided. \n"
  + "# (3) WEEKLY: Run the job weekly. \n"
  + "# (4) MONTHLY: Run the job monthly. \n"
  + "# (5) YEARLY: Run the job yearly. \n"
  + "# (6) REPEAT_BY_MINUTES: Repeat the job every <interval> minutes. \n"
  + "# (7) REPEAT_BY_HOURS: Repeat the job every <interval> hours. \n"
  + "# (8) REPEAT_BY_DAYS: Repeat the job every <interval> days. \n"
  + "# (9) REPEAT_BY_WEEKS: Repeat the job every <interval> weeks. \n"
  + "#\n"
  + "# Interval: The interval of repetition; required for REPEAT_BY* frequencies.\n"
  + "# The unit of interval depends on the repetition frequency.\n"
  + "#    schedule.interval=<number>\n"
  + "#\n"
  + "# Start Time: Start time for the schedule.\n"
  + "#    schedule.startTime=yyyy-MM-dd HH:mm:ss\n"
  + "#\n"
  + "# End Time: End time for the schedule.\n"
  + "#    schedule.endTime=yyyy-MM-dd HH:mm:ss\n"
  + "#\n"
  + "# For specifying date and time, only the following formats are supported:\n"
  + "# (1) yyyy-MM-dd HH:mm:ss \n"
  + "# (2) yyyy-MM-dd HH:mm \n"
  + "# (3) yyyy-MM-dd HH \n"
  + "# (4) yyyy-MM-dd \n"
  + "# (5) MM-dd-yyyy HH:mm:ss \n"
  + "# (6) MM-dd-yyyy HH:mm \n"
  + "# (7) MM-dd-yyyy HH \n"
  + "# (8) MM-dd-yyyy \n"
  + "# Where:\n"
  + "# yyyy - Year in 4 digit notation, like 2012.\n"
  + "# MM   - Month number. 01 for January to 12 for December.\n"
  + "# dd   - Day of the month, like 01 for the first day of the month.\n"
  + "# HH   - Hours of the day in 24 hour format. Value in between 00 to 23.\n"
  + "# mm   - Minutes within an hour. Value in between 00 to 59.\n"
  + "# ss   - Seconds within a minute. Value in between 00 to 59.\n"
  + "# If start time is not specified, then the current time is used.\n"
  + "#\n"
  + "# Grace Period: Grace period in minutes for the schedule.\n"
  + "#    schedule.gracePeriod=<number>\n"
  + "#\n"
  + "# Months : Months for repetition. January is denoted by 1 and December by 12\n"
  + "#    schedule.months=1,2,3\n"
  + "#\n"
  + "# Days: Days of the week or month for repetition. \n"
  + "#    Sunday is denoted by 1 and Saturday by 7.\n"
  + "#    The first day of the month is denoted by 1, the second by 2 and so on.\n"
  + "#    The last day of the month can be denoted by -1.\n"
  + "# For example:\n"
  + "#    schedule.days=1,2,3\n"
  + "#\n"
  + "# Timezone: The timezone region string, for example: US/Pacific.\n"
  + "#    schedule.timezone.region : timezone region\n"
  + "# Note: Use {0} to have each target run in its own timezone.\n"
  + "#\n"
  + "# Following is a complete schedule section, remove #  and populate as needed:\n"
  + "#\n"
  + "# Sample: repeat a job execution every 10 minutes\n"
  + "# schedule.frequency=REPEAT_BY_MINUTES\n"
  + "# schedule.interval=10\n"
  + "# schedule.startTime=2012-12-21 10:05\n"
  + "# schedule.endTime=2014-12-21 09:05\n"
  + "# schedule.gracePeriod=10\n"
  + "# schedule.months=\n"
  + "# schedule.days=\n"
  + "# schedule.timezone.region=\n"
  + "#\n"
  + "# When no schedule section is provided, the IMMEDIATE schedule is used.\n"
  + "# Attributes which are not required may be omitted.\n"},

  {"JOB_TYPE_ACCESS_HEADER", "\n\n# Access Grants.\n"
  + "# Specify access grants to other users or roles for the job.\n"
  + "# Each user or role can be granted a different privilege.\n"
  + "#\n# Allowed Values:\n#    {0}\n#\n"
  + "# For example,\n"
  + "# This will allow {2} to view the job and {4} to modify it:\n"
  + "#    {1}.{2}={3}\n"
  + "#    {1}.{4}={5}\n"
  + "#\n"},

  {"JOB_TYPE_NOTIFY_HEADER", "\n\n# Notify Rules.\n"
  + "# Specify owner notification rules for the job.\n"
  + "# \n"
  + "# There are two ways a user can get notified about job status changes:\n"
  + "#     Event rules and owner notifications.\n"
  + "# Notifications are generated in both cases.\n"
  + "#\n"
  + "# Event Rules are setup from the Enterprise Manager console.\n"
  + "# Owner notifications are setup as part of the job notify rules.\n"
  + "#\n"
  + "# List the states for which the owner receives a notification.\n"
  + "# Allowed Values:\n"
  + "#    {0}={1}\n"
  + "# For example:\n"
  + "#    {0}={2}\n"
  + "#\n"
  + "# List the severities for which the owner receives a notification.\n"
  + "# Allowed Values:\n"
  + "#    {3}={4}\n"
  + "#\n"
  + "# Notification option to match status and severity\n"
  + "# Allowed Values:\n"
  + "#    {5}={6}\n"
  + "#\n"
  + "# Only states listed will generate owner notifications.\n"
  + "#\n"
  + "# When no notification section is provided,\n"
  + "# generic Event Rules may still generate notifications.\n"},

  {"JOB_STATUS_HEADER", "\n# Current status of the job is {0}.\n"},
  {"BOTH_OBS_JOB_TYPE_ERROR", "Can not specify values for both \"-{0}\" and \"-{1}\" (obsolete).\n\n"},
  {"CONFLICTING_CLI_FLAGS_ERROR", "Can not specify values for both \"-{0}\" and \"-{1}\".\n\n"},
  {"EMPTY_JOB_PROPERTIES", "No properties could be read from the properties file. "
      + "This can happen when no input_file is specified, an invalid file name or file path is specified, "
      + "or the user does not have read access to the file."},
  {"JOB_RUNTIME_PROPERTIES_HEADER", "\n\n# Specify job run time properties for this job. \n"
  + "# For example : \n"
  + "# To throttle (set a limit on) the number of concurrent executions of this job \n"
  + "# properties.max_concurrent_executions=5 \n"
  + "# Note: this limit ensures a maximum concurrency, but does NOT imply a minimum. \n"
  + "# If the job system is busy or the limit is large, the actual number of running \n"
  + "# executions of this job may be less than the limit. \n"},
  {"JOB_RUNTIME_PROPERTIES_DESCRIPTION", "The run time properties for the job"},

  // Job Create messages
  {"JOB_CREATED", "Creation of job \"{0}\" was successful."},
  {"LIB_JOB_CREATED", "Creation of library job \"{0}\" was successful."},
  {"PARSING_EXCEPTION", "Parsing failed on line \"{1}\": \n{0}\nPossible cause: {2}\n"},
  {"PARSING_INTERNAL_ERROR", "Internal error occurred while parsing the properties."},
  {"PARSING_NAME_UNKNOWN_ERROR", "Property name unrecognized: \"{0}\""},
  {"MULTILINE_NOT_SUPPORTED", "The property \"{0}\" does not support a multi line value"},
  {"PARSING_VALUE_UNKNOWN_EXP_ERROR", "Property value \"{1}\" unrecognized for name \"{0}\".  Expected: \"{2}\"."},
  {"PARSING_TARGET_ERROR", "Targets are expected to be specified as \"<name>:<type>\".\n"
      + "The name may have a \":\", but the type may not."},
  {"PARSING_TARGET_CRITERIA_ERROR",
    "Target criteria are expected to be specified as \"<name>:<value>\".\n"},
  {"PARSING_CRED_ERROR",
    "Invalid credential usage specified; expected cred.<usage>.<target_name>:<target_type>."},
  {"PARSING_CRED_TYPE_ERROR",
    "Invalid credential type specified; expected one of NAMED:<name> or NAMED:<owner>:<name> or SET:<set_name>."},
  {"PARSING_TASK_DEPENDS_ERROR",
    "Invalid task dependency specified: {0}:{1}.  Expected one of: always, abort, successOf:<taskName> or failureOf:<taskName>.  The parent task for success or failure named <taskName> must already be defined.  Always and abort are only at the top level and have no parent."},
  {"MISSING_PARENT_TASK_ERROR", "The parent task {0} specified for task {1} was not found; it must be specified before the child task."},
  {"PARSING_TASK_ERROR", "Invalid task specified; expected task.<taskName>.<item>=<itemValue>, where item=itemValue is any pair allowed for a task."},
  {"PARSING_NOTIFY_STATE_ERROR", "Unrecognized notify state: \"{0}\".  Expected: \"{1}\"."},
  {"PARSING_NOTIFY_SEVERITY_ERROR", "Unrecognized notify severity: \"{0}\".  Expected: \"{1}\"."},
  {"PARSING_NOTIFY_MATCH_OPTION_ERROR", "Unrecognized notify match option: \"{0}\".  Expected: \"{1}\"."},
  {"PARSING_ACCESS_UNSUPPORTED", "Access privilege: \"{0}\" is not supported.  Expected: \"{1}\"."},
  {"PARSING_NUM_FMT_ERROR", "Unable to parse a number list."},
  {"CHANGE_TASKS_NYI", "Changing or modifying tasks of a multitask job is not supported."},
  {"JOB_TYPE_DIFF_FROM_LIB_JOB_ERROR", "Library job \"{0}\" is based on job type \"{1}\",\n"
  + "but the property file specifies the job type as \"{2}\".\n"
  + "Changing the job type is not supported.\n"
  + "Please remove the job type entry from the property file.\n"},
  {"PROP_FILE_PARSING_EXCP", "Failed to parse the property file. Error encountered : %s\n"},
  {"OPTION_NOT_ALONE_ERROR", "The \"{0}\" option must not be specified with other options.\n"},
  {"MISSING_OPTION_ERROR", "At least one of the following options must be provided: {0}\n"},

  {"NO_JOBS_UPDATED", "No matching jobs were found."},
  {"N_JOBS_TO_BE_UPDATED", "The following jobs would be updated:"},
  {"ONE_JOB_SUSPENDED_FMT", "Job \"{0}\" suspended successfully"},
  {"ONE_JOB_RESUMED_FMT", "Job \"{0}\" resumed successfully"},
  {"N_JOBS_SUSPENDED_FMT", "{1} jobs suspended successfully:"},
  {"N_JOBS_RESUMED_FMT", "{1} jobs resumed successfully:"},
  {"N_EXEC_OF_ONE_JOB_SUSPENDED_FMT", "{1} executions of job \"{0}\" suspended successfully"},
  {"N_EXEC_OF_ONE_JOB_RESUMED_FMT", "{1} executions of job \"{0}\" resumed successfully"},
  {"EXEC_OF_N_JOBS_SUSPENDED_FMT", "{1} executions suspended successfully:"},
  {"EXEC_OF_N_JOBS_RESUMED_FMT", "{1} executions resumed successfully:"},
  {"ERRORS_ON_SUSPEND", "The following jobs could not be suspended:"},
  {"ERRORS_ON_RESUME", "The following jobs could not be resumed:"},
  {"ONE_JOB_STOPPED_FMT", "Job \"{0}\" stopped successfully"},
  {"ONE_JOB_DELETED_FMT", "Job \"{0}\" deleted successfully"},
  {"N_JOBS_STOPPED_FMT", "{1} jobs stopped successfully:"},
  {"N_JOBS_DELETED_FMT", "{1} jobs deleted successfully:"},
  {"N_EXEC_OF_ONE_JOB_STOPPED_FMT", "{1} executions of job \"{0}\" stopped successfully"},
  {"N_EXEC_OF_ONE_JOB_DELETED_FMT", "{1} executions of job \"{0}\" deleted successfully"},
  {"EXEC_OF_N_JOBS_STOPPED_FMT", "{1} executions stopped successfully:"},
  {"EXEC_OF_N_JOBS_DELETED_FMT", "{1} executions deleted successfully:"},
  {"ERRORS_ON_STOP", "The following jobs could not be stopped:"},
  {"ERRORS_ON_DELETE", "The following jobs could not be deleted:"},
  {"SECRET_VARIABLE_MSG", "\nThis variable is commented out because it is marked \"secret\".\nOracle recommends you provide this value in a secure way.\nOr you may remove the comment for the following line and provide the value in plain text."},

  {"JOB_TYPE_NO_MATCH_MSG", "\nNo Job Type matching the pattern."}
};
}
