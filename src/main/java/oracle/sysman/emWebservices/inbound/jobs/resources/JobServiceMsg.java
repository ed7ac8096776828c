/*
 * Supplies the text of the job web-service messages as a list-based resource bundle. Each row of a
 * two-column table pairs a lookup key with either fixed message text or a pattern that holds
 * numbered {0}, {1} placeholders. The standard resource bundle machinery calls getContents once,
 * copies the rows into a hash map keyed by the first column, and answers later getString or
 * getObject calls from that map. Callers need no set order of calls, only a key that exists. A key
 * found neither here nor in any parent bundle ends in MissingResourceException.
 */
package oracle.sysman.emWebservices.inbound.jobs.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle creates this class by its fully qualified name through reflection, so
 * it relies on the implicit public no-argument constructor. Adding a constructor that takes
 * parameters, without also keeping a no-argument one, would stop the bundle from loading. Its name
 * has no locale suffix, so it is the root bundle for its base name. That makes it the bundle used
 * when no locale-specific variant matches, and the last parent searched in a lookup chain.
 */
public class JobServiceMsg extends ListResourceBundle
{
        /**
         * ListResourceBundle calls this lazily, on the first key lookup, and caches the map it
         * builds. Changes made to the table after that point are not seen by that bundle instance.
         * Returning the String[][] as Object[][] relies on array covariance: the array is still a
         * String array at run time, so storing a non-String value through the returned reference
         * throws ArrayStoreException. Every row must hold a non-null key and a non-null value, or
         * building the map throws NullPointerException.
         */
        @Override
        public Object[][] getContents()
        {
                // The shared static table is returned directly, not copied, so every instance of
                // this bundle reads the same rows.
                return contents;
        }
        
        /**
         * Each row is a {key, text} pair, and the order of rows does not affect lookups. The map
         * is filled with one put per row, so a key listed more than once resolves to its last row.
         * For example, DP_TAR_NOT_FOUND yields "deployment procedure targetlist [{0}] not found!",
         * and editing an earlier copy of a key changes nothing. Placeholders are in
         * java.text.MessageFormat syntax: JOB_TYPE_NOT_EXIST formatted with "abc" gives "job type
         * [abc] does not exist.", and LIBRARY_JOB_NOT_FOUND with "A" and "B" gives "[A.B]". Each
         * DESC_DP_HEADER line starts with #, the comment marker of the java.util.Properties
         * format.
         */
        static final String [][] contents = {
                {"JOB_NAME_NOT_NULL", "job name must be specified"},
                {"TYPE_IS_NULL", "job type must be specified"},
                {"JOB_TYPE_NOT_EXIST", "job type [{0}] does not exist."},
                {"JOB_TYPE_NOT_SUPPORTED", "job type [{0}] not supported in {1}."},
                {"INCORRECT_SCHEDULE", "Schedule is incorrectly specified!"},
                {"UNEXPECTED_ERROR", "Encountered the following unexpected error: "},
                {"LIBRARY_NAME_IS_NULL", "library job name must be specified"},
                {"OWNER_IS_NULL", "owner must be specified"},
                {"LIBRARY_JOB_NOT_FOUND", "library job with name [{0}.{1}] was not found!"},
                {"TEMPLATE_GUID_NOT_NULL", "Template guid must be specified"},
                {"JOB_ID_NOT_NULL", "job ID must be specified"},
                {"EXECUTION_ID_NOT_NULL", "execution ID must be specified"},
                {"EXECUTION_NOT_FOUND", "execution was not found!"},
                {"NO_STEPS_FOUND", "No steps found for the execution!"},
                {"JOB_NOT_FOUND", "Job with name [{0}.{1}] was not found!"},
                {"CANNOT_CONNECT_TO_REPOS", "failed to obtain repository connection!"},
                {"CANNOT_CLOSE_REPOS_CONNECT", "failed to close repository connection: {0}"},
                {"TARGET_NAME_NOT_NULL", "Target name must be specified"},
                {"DP_TAR_NOT_FOUND", "TargetList name must be specified"},
                {"DP_NOT_HAVE_STEP_WITH_NAME", "Procedure doesn't have a step named = {0}"},
                {"DP_NOT_HAVE_UNBOUNDVARIABLE_WITH_NAME", "Procedure doesn't have a step named = {0}"},
                {"DP_CANT_MARSHALL", "Deployment Procedure cannot be marshalled."},

                {"DP_WITH_GUID_NOT_FOUND", "Deployment Procedure with the guid {0} is not found in repository. Please make sure the value is correct and try again."},
                {"DP_CDP_WITH_GUID_NOT_FOUND", "Deployment Procedure or Procedure Configuration with the guid {0} is not found in repository. Please make sure the value is correct and try again."},
                {"DP_CDP_WITH_NAME_NOT_FOUND", "Deployment Procedure or Procedure Configuration with the name {0} is not found in repository. Please make sure the value is correct and try again."},
                {"CDP_WITH_NO_DP_NAME", "There is a Procedure and a Procedure Configuration associated with the name={0}. If describing input of Procedure, please use Procedure's GUID;\n"
                		+ "If describing a Procedure Configuration, please provide name of Parent Procedure or use GUID of Procedure Configuration."},
                {"ERROR", "Error: "},
                {"VAR_NAME_TYPE_INVALID", "variables' name or types are invalid."},
                {"INSTANCE_GUID_NOT_FOUND", "Instance with GUID={0} is not found in repository. Please make sure the value is correct and try again."},
                {"INVALID_DPT", "Invalid Procedure Type"},
                {"INVALID_INSTANCE_GUID", "Invalid Instance GUID"},
				
                {"CHEFDELETE_INVALID_COMPONENT_FMT", "Chef cookbook component \"{0}\" does not exist in the software library folder \"{1}\"."},
                {"CHEFDELETE_INVALID_FOLDER_FMT", "Software Library folder \"{0}\" does not exist."},
                {"CHEFDELETE_DELETE_SUCCESS_FMT", "Chef component with name \"{0}\" and directives were successfully deleted from software library folder \"{1}\"."},
                
                {"INSTANCE_GUID_NOT_NULL", "Instance GUID must be specified"},
                {"UNABLE_GENERATE_XML", "Unable to generate XML data"},
                {"INSTANCE_DETAIL_JAXB_ERROR", "Exception while generating XML representation of the status for Procedure Instance guid {0}. XML generation failed."},
                {"DEFAULT_SCH", "Schedule not specified, defaults to immediate"},
                {"INVALID_JOBGRANTS_TYPE", "Invalid access privilege type: privilege has to be either VIEW_JOB or FULL_JOB or MANAGE_JOB."},
                {"DP_WITH_NAME_AND_OWNER_NOT_FOUND","Deployment Procedure with Name={0} and Owner={1} is not found in repository. Please make sure the value is correct and try again."},
                {"INVALID_DATA", "invalid target lists or variables"},
                {"INVALID_JOBSTATE_TYPE", "Invalid job state type"},
                {"INVALID_JOBSTATE", "Invalid job state."},
                {"CDP_NAME_EXISTS", "Procedure Configuration with name = {0} already exists"},
                {"CDP_WITH_NAME_NOT_FOUND", "Procedure Configuration with name={0} is not found in repository. Please make sure the value is correct and try again."},
                {"CDP_WITH_NAME_AND_OWNER_NOT_FOUND", "Procedure Configuration with name={0} and owner={1} is not found in repository. Please make sure the value is correct and try again."},
                {"CDP_NOT_HAVE_DP_WITH_NAME", "Procedure Configuration doesn't have parent Deployment Procedure with name= {0}. Please make sure the value is correct and try again."},
                {"DP_WITH_NAME_NOT_FOUND","Deployment Procedure with Name={0} is not found in repository. Please make sure the value is correct and try again."},
                {"DP_CDP_NOT_FOUND", "Deployment Procedure or Procedure Configuration is not found in repository. Please make sure the value is correct and try again."},
                {"INVALID_STATE_GUID", "Invalid State Guid"},
                {"STATE_CONFIRM_ERROR","Current status of state is <{0}>, only Action Required steps can be confirmed."},
                {"CONFIRM_STATE", "The step was confirmed successfully."},
                {"INSTANCE_DELETE_ERROR","Current status of procedure instance is <{0}>, only Stopped or Completed instance can be deleted."},
                {"INSTANCE_DELETE", "The instance was deleted successfully"},
                {"INSTANCE_IGNORE_ERROR","Current status of procedure instance is <{0}>, only states of Failed instances can be ignored."},
                {"STATE_IGNORE_ERROR","Current status of state is <{0}>, only failed states of Failed instances can be ignored."},
                {"IGNORE_STATE", "The step was ignored successfully."},
                {"INSTANCE_RESUME_ERROR","Current status of procedure instance is <{0}>, only Suspended instances can be resumed"},
                {"INSTANCE_RESUME", "The instance was resumed successfully"},
                {"STATE_RETRY_ERROR","Current status of state is <{0}>, only failed states of Failed instances can be retried."},
                {"STATE_RETRY", "The step was retried successfully."},
                {"INSTANCE_RETRY_ERROR","Current status of procedure instance is <{0}>, only Failed instances can be retried."},
                {"INSTANCE_RETRY", "The instance was retried successfully."},
                {"INSTANCE_STOP_ERROR", "Current status of procedure instance is <{0}>, only Scheduled, Running or Failed instance can be stopped."},
                {"INSTANCE_STOP", "The instance was stopped successfully"},
                {"MISMATCHED_SCHEDULE_STATUS","Current status of procedure instance is <{0}>, only Scheduled instance can be rescheduled."},
                {"INSTANCE_SUSPEND_ERROR","Current status of procedure instance is <{0}>, only Running instances can be suspended."},
                {"INSTANCE_SUSPEND", "The instance was suspended successfully"},
                {"INVALID_JOBGRANTS_PAIR", "Invalid user access privilege format: Value has to be in user:privilege pair, where user = em user name and privilege =  VIEW_JOB or FULL_JOB or MANAGE_JOB."},
                {"INVALID_INSTANCE_GUID", "Invalid Instance GUID"},
                {"INSTANCE_WITH_GUID_NOT_FOUND", "Instance with GUID={0} is not found in repository. Please make sure the value is correct and try again."},
                {"FAIL_TO_GET_ARGS", "Exception occurred when getting retry parameter list"},
                {"NO_FAILED_STEP", "No failed step of the instance with <{0}>."},
                {"INVALID_PARAMETERS_ERROR", "Invalid Parameters: value has to be in parameter_name:parameter_value pair"},
                {"FAIL_TO_UPDATE_ARGS", "Exception occurred when updating retry parameter list"},
                {"UPDATE_AND_RETRY", "The step was updated and retried successfully."},
                {"SETGRANTS_SUCCESS", "Job user access privileges are updated successfully"},
                
                {"TARGET_TYPE_NOT_NULL", "Target type must be specified"},
                {"TARGET_AND_CRITERIA_SET_ERR", "Either specify the target_list or target_criteria, but not both."},
                {"TARGET_CRITERIA_UNKNOWN_NAME_ERR_FMT", "Target criteria \"{0}\" is not valid.\nExpected one of: {1}."},
                {"TARGET_CRITERIA_UNKNOWN_COLUMN_ERR_FMT","Target criteria \"{0}\" for view \"{1}\" has no column \"{2}\".\nExpected one of: {3}."},
                {"INVALID_CRED_REF_LIST", "Invalid credential reference list!"},
                {"CRED_NAME_NOT_NULL", "Credential name must be specified"},
                {"CRED_LIST_NOT_EMPTY", "Credential reference list must be specified"},
                {"CRED_OWNER_NOT_NULL", "owner must be specified if a credential reference name has been set"},
                {"CRED_TYPE_NOT_NULL", "type must be specified credential reference name has been set"},
                {"CRED_USAGE_NOT_NULL", "usage must be specified if a credential reference name has been set"},
                {"FAILED_SETUP_CRED_REF", "Failed to set up credential reference: {0}"},
                
                {"FREQ_NOT_SUPPORTED", "Internal error: frequency [{0}] is not supported!"},
                {"JOB_STATUS_NOT_SUP", "Internal error: job status [{0}] is not supported!"},
                {"EXEC_STATUS_NOT_SUP", "Internal error: execution status [{0}] is not supported!"},
                
                {"START_TIME_NOT_SET", "Start time has to be set if frequency is :[{0}]"},
                {"INVALID_GRACE_PERIOD", "Grace period :[{0}] is not within the range of -1 or higher!"},
                {"INTERVAL_NOT_SET","Interval has to be set if frequency is :[{0}]"},
                {"INVALID_INTERVAL", "Interval [{0}] is not within the range of 1 or higher!"},
                {"MONTHS_NOT_EMPTY", "Months must be specified if frequency is :[{0}]"},
                {"INVALID_MONTH", "[{0}] is not within the range 1 - 12"},
                {"DAYS_NOT_EMPTY", "Days must be specified if frequency is :[{0}]"},
                {"INVALID_WEEK_DAY", "[{0}] is not within the range 1 - 7"},
                {"INVALID_MON_DAY","[{0}] is not within the range -1, 1 - 31"},
                {"INVALID_DAY_OF_MONTH","[{0}] is not a valid day of the month [{1}]"},
                {"INVALID_TARGET_INDEX", "targetIndex [{0}] is not in the range of 1 and up!"},
                {"INVALID_TZ_OFFSET", "Timezone offset [{0}] is outside the range -{1} and {2}"},
                {"INVALID_TZ_REGION", "region [{0}] is not a valid or supported time zone region"},
                {"TZ_NOT_SUPPORTED", "Internal error: timezone type [{0}] is not supported!"},
                {"VAR_TYPE_NOT_NULL", "Variable type must be specified"},
                {"VAR_NAME_NOT_EMPTY", "Variable name must be specified"},
                {"VAR_VALUE_NOT_NULL", "Variable value must be specified"},
                {"VARIABLE_VALUE_INVALID_CHARS_FMT","The variable {0} value {1} is invalid.  The allowed characters are: {2}"},
                {"VARIABLE_VALUE_INVALID_PATTERN_FMT", "The variable {0} value {1} is invalid; it must match the pattern: {2}"},
                {"VARIABLE_VALUE_INVALID_LIST_FMT", "The variable {0} value {1} is invalid; it must be one of: {2}"},
                {"VAR_NOT_SUPPORTED", "Unsupported Variable type!"},
                {"DP_VAR_NOT_FOUND", "deployment procedure variable [{0}] not found!"},
                {"DP_TAR_NOT_FOUND", "deployment procedure targetlist [{0}] not found!"},
                {"VAR_TYPE_NOT_SUP", "Internal error: variable type [{0}] is not supported!"},
                {"TARGETLIST_NAME_NOT_NULL", "TargetList name must be specified"},
                {"DP_NOT_HAVE_UNBOUNDVARIABLE_WITH_NAME", "Procedure doesn't have an unbound variable named {0}"},
                {"DP_NOT_HAVE_STEP_WITH_NAME", "Procedure doesn't have a step named = {0}"},
                
                {"STATUS_GUID_NOT_NULL","State GUID cannot be empty."},
                {"JOB_GRANTS_NOT_NULL", "Job grants cannot be null"},
                {"INSTANCE_EXEC_GUID_BOTH_NULL", "-instance, -exec and -name or -owner parameters cannot be all empty. Use either instance or exec or name and owner."},
                {"EXEC_GUID_NAME_OWNER_NOT_NULL", "-exec and -name or -owner parameters cannot all specify. Use either exec or name and owner."},
                {"INSTANCE_EXEC_GUID_BOTH_NOT_NULL", "-instance and -exec and -name or -owner parameters cannot be specified. Use either instance or exec or name and owner."},
                {"ILLEGAL_RETRIEVE_DP_WITH_NAME_AND_GUID", "Specify either the Deployment Procedure's name or GUID, but not both."},
                {"DP_GUID_AND_NAME_BOTH_NULL", "Deployment Procedure's name and GUID can't be both empty."},
                {"DESC_DP_HEADER", "# Target lists are formatted as targetlist.*.name=, targetlist.*.type= etc. \n"
                                + "# When setting value to properties, replace * with list index. \n"
                                + "# For example targetlist.0.name=host, targetlist.0.type=local, targetlist.0.property1=alpha \n"
                                + "# Targetlist credential usages can be defined using name as NAME:Credential Owner:Credential Name \n"
                                + "# Or if a preferred credential, using PREF:Credential Set Name. \n"
                                + "# The credential set names can be one of the following: \n"
                                + "# - HostCredsNormal: Default unprivileged credential set \n"
                                + "# - HostCredsPriv: Privileged credential set  \n"
                                + "# Please DO NOT set values to display name and description \n"},
                {"INVALID_CRED_USAGE", "Invalid credential usage in properties files."},
                {"TARGETS_NOT_EMPTY", "Target list must be specified"},
                {"TARGET_TYPE_NOT_VALID", "Target type [{0}] is not valid"},
                {"TARGET_VARIABLE_NOT_NULL", "TargetList and Variables cannot both be null!"},
                {"CONFIG_NAME_NOT_NULL", "DP configuration must be specified"},
                {"DP_NAME_NOT_NULL", "Procedure name GUID cannot be null"},
                {"TOO_MANY_TARGETS", "There can only be one target type of [{0}] in the target list"},
                {"VARS_NOT_EMPTY", "Variable list must be specified"},
                {"VALUE_VAR_NOT_EMPTY", "Value for [{0}] variable must be specified"},
                {"MISSING_VARIABLE", "Missing mandatory variable [{0}]!"},
                {"INCORRECT_OPT_VAR", "Optional second variable should be named [{0}]"},
                {"TOO_MANY_VARS", "Too many variables specified for {0}"},
                {"INCORRECT_NBR_OF_VARS", "Incorrect number of variables!"},
                {"VIEW_JOB", "VIEW_JOB"},
                {"FULL_JOB", "FULL_JOB"},
                {"MANAGE_JOB", "MANAGE_JOB"},
                
                {"DESC_DP_HEADER", "# Target lists are formatted as targetlist.*.name=, targetlist.*.type= etc. \n"
                                + "# When setting value to properties, replace * with list index. \n"
                                + "# For example targetlist.0.name=host, targetlist.0.type=local, targetlist.0.property1=alpha \n"
                                + "# Targetlist credential usages can be defined using name as NAME:Credential Owner:Credential Name \n"
                                + "# Or if a preferred credential, using PREF:Credential Set Name. \n"
                                + "# The credential set names can be one of the following: \n"
                                + "# - HostCredsNormal: Default unprivileged credential set \n"
                                + "# - HostCredsPriv: Privileged credential set  \n"
                                + "# Please DO NOT set values to display name and description \n"},
                
                {"INSTANCE_NOT_FOUND", "Instance not found"},
                {"EXEC_GUID_NAME_OWNER_NOT_NULL", "-exec and -name or -owner parameters cannot be non-null. Use either exec or name and owner."},
                {"EXEC_NAME_OWNER_BOTH_NULL", "-exec and -name or -owner parameters cannot be all null. Use either exec or name and owner."},
                {"EXECUTION_WITH_NAME_OWNER_NOT_FOUND","Execution with Name={0} and Owner ={1} is not found in repository. Please make sure the value is correct and try again."},
                {"JOB_DEFINITION_MISSING", "job definition is required, but is missing!"},
                {"CRED_REF_MISSING", "No credential reference was specified for usage {0}."},
                {"INVALID_CRED_REF_TYPE", "{0} is not a supported credential reference type!"},

                {"MISSING_JCS_CONTEXT", "Internal error: missing context for Job Control Service"},
                {"INVALID_JOB_DESCRIPTOR", "Invalid job descriptor: {0}"},
                {"DECLARED_VAR_NOT_FOUND", "Unexpected error, declared variable {0} was not found"},                
                {"ERROR_VALIDATING_VARIABLE_FMT", "Unexpected error validating variable {0} : {1}"},
                
                {"MISSING_SEARCH_FILTER", "Missing a mandatory search filter."},
                {"NAME_TOO_LONG_ERROR", "Job name \"{0}\" is more than the maximum length of 64 characters"},
                {"DESCRIPTION_TOO_LONG_ERROR", "Job description cannot be more than 4000 characters"},
                {"ABORT_TASK_ALREADY_SET_FMT", "The abort task is already set to task {0}"},
                {"ABORT_TASK_HAS_CHILDREN_FMT", "Task {0} cannot be the abort task because it has children"},
                {"UNSUPPORTED_TASK_ACTION_FMT", "Cannot set {0} for task {1}; it can only be set at the multitask job level"},
                {"UNSUPPORTED_TASK_COPY", "Cannot override library job's task information from a property file"},
                {"TASK_AND_JOB_TARGETS_ERROR_FMT", "Task {0} cannot specify a target list because a target list was specified at the job level"},
                {"MT_JOB_CREDS_ERROR", "The credentials for a multitask job must be set at the task level"},
                {"TASK_COND_NOT_SUP_FMT", "Internal error: task condition [{0}] is not supported."},
                {"DUPLICATE_TASK_DISPLAY_NAME_FMT", "Task {0} and task {1} have the same display name: {2}"},
                {"DUPLICATE_TASK_NAME_FMT", "Two Tasks have the same name: {0}"},
                {"ORPHAN_TASKS_ERROR_FMT", "Tasks were specified, but are not part of the task tree.  This can happen when there is a dependsOn cycle: {0}"},
                {"GET_TASK_LARGE_PARAM_ERROR_FMT", "Unable to get large variable {0} for task {1} of job {2}: {3}"},
                {"JOB_ALREADY_EXISTS_ERROR_FMT", "A job matching {0}:{1} already exists."},
                
                {"MT_CA_T_TYPE_MISMATCH_FMT", "The template expected a Corrective Action for target type \"{0}\", but the multitask job specified a target type of \"{1}\""},
                {"MT_TASK_CA_T_TYPE_MISMATCH_FMT", "The template expected a Corrective Action for target type \"{0}\", but the tasks in the multitask job only support {1}"},
                {"MT_TASK_NO_T_TYPES", "The tasks specified in the multitask job do not support any common target types.\n"
                                        + "Run \"emcli describe_job_type -verbose -type=<job_type>\" on the task job types to determine which job types support which target types."},
                {"MT_TASKS_NOT_SUPPORT_T_TYPE_FMT", "The property \"targetType={0}\", was specified, but the tasks only support: {1}.\n"
                                        + "Run \"emcli describe_job_type -verbose -type=<job_type>\" on the task job types to determine which job types support which target types."},
                {"MT_TASK_MANY_T_TYPES_FMT", "The tasks specified in the multitask job support multiple common target types; \"{0}\" was chosen from these possible target types: {1}.  "
                                        + "To indicate a different target type for this multitask job, specify the \"targetType\" property."},
                {"MT_CA_EXISTS_FMT", "Warning:Corrective Action by same name already exists, retaining the existing Corrective Action:{0}"}
                   
};
}
