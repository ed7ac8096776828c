/*
 * Supplies the user-facing text for the Site Guard command layer as one fixed key-to-text table.
 * The table holds error and syntax messages, success confirmations, column headings, status words,
 * and privilege names and descriptions. The class keeps no state besides the static table, and
 * getContents is its only method: it hands the table to the ListResourceBundle machinery, which
 * performs every lookup. Templates mark each argument as {n} by index, not by position in the
 * sentence, so the meaning of each argument slot is fixed by the key. For example,
 * SCRIPT_CONFIGURED_SUCCESSFULLY prints argument 5 (the role) before argument 4 (the script ID).
 */
package oracle.sysman.ai.siteguard.model.rsc;

import java.util.ListResourceBundle;

/**
 * Base message bundle for the Site Guard view layer. ResourceBundle.getBundle falls back to this
 * class for any key that a locale-specific subclass (same base name plus a locale suffix) does not
 * define, so every key used by callers should be present here. Lookups go by the String key in the
 * first column. The second column is the text shown to the user, or a template with numbered
 * placeholders.
 */
public class SiteGuardViewMsg extends ListResourceBundle 
{

  /**
   * ListResourceBundle calls this once, on first lookup, and copies each {key, value} pair into
   * its own map. Each inner array must therefore have exactly two elements, a String key followed
   * by a non-null value, or loading the bundle fails with an exception. If a key appears more than
   * once, the later entry replaces the earlier one, so only the last value for that key is ever
   * returned.
   */
  public Object[][] getContents() 
  {
    // This returns the static array itself rather than a copy. The bundle reads it while building
    // its lookup map and does not read it again after that.
    return contents;
  }

  /**
   * Rows are grouped loosely by feature: plans, prechecks, health checks, configuration,
   * credentials, auxiliary hosts, scripts, steps, lag, schedules, tags and site properties. Row
   * order affects lookups only when a key repeats. A template may skip indices it does not need.
   * The preferred-credential association messages use {1}, {2} and {3} but never {0}, and
   * MessageFormat ignores arguments that no placeholder names, so the same four-argument layout
   * fits the named-credential variants too. Long texts are joined with +, so each piece must carry
   * its own boundary space, as in "only valid for " + "Failover operation plans".
   */
  private static final Object[][] contents = 
  {
    { "INTERNAL_ERROR", "An internal error occurred while processing the command"},
    { "TARGET_TYPE_NOT_SUPPORTED", "Error: {0} is not a supported target type"},
    { "OPERATION_TYPE_NOT_SUPPORTED", "Error: {0} is not a supported operation"},
    { "SPECIFY_BOTH_PRIMARY_AND_STANDBY_SITE_NAME", "Error: specify both primary_system_name and standby_system_name" },
    { "SPECIFY_EITHER_PROPERTY_OR_SITE_NAME", "Error: properties cannot be specified with system_name, primary_system_name, standby_system_name" },
    { "SPECIFY_SITE_OR_PRIMARY_OR_STANDBY_NAME", "Error: Specify system_name, primary_system_name, or standby_system_name" },
    { "SPECIFY_SITE_NAME", "Error: specify system_name" },
    { "OPERATION_PLAN_CREATED_SUCCESSFULLY", "Operation plan {0} created successfully" },
    { "OPERATION_PLAN_ALREADY_EXISTS", "Operation plan {0} already exists" },
    { "NO_OPERATION_PLAN_FOUND","No operation plan found" },
    { "SPECIFY_OPERATION_TYPE_OR_LIKE", "Missing argument -operation or -like" },
    { "SPECIFY_OPERATION_PLAN_NAME", "Specify valid operation plan name" },
    { "OPERATION_PLAN_DO_NOT_EXIST", "Operation plan {0} does not exist" },
    { "STOP_PRIMARY_NOT_VALID", "Option -stop_primary is only valid for " +
                                "Failover operation plans" },
    { "DB_LAG_CHECK_NOT_VALID", "Option -database_lag_check is only valid for " +
                                 "Switchover or Failover operation plans" },
    { "DB_TRACE_NOT_VALID", "Option -database_trace_enable is only valid for " +
                                "Switchover or Failover operation plans" },
    { "DB_IMMED_FAIL_NOT_VALID", "Option -database_immediate_failover is only valid for " +
                                 "Failover operation plans" },
    { "IGNORE_WARNINGS_NOT_VALID", "Options -ignore_warnings and -database_force_failover " +
                                   "are only valid for Failover operation plans" },
    { "DB_FORCE_FAIL_DEPRECATED_WARNING", "WARNING: Option -database_force_failover has been " +
                                          "deprecated.  Use -ignore_warnings instead" },
    { "PRECHECK_CANNOT_BE_EXECUTED", "Unable to execute Prechecks for operation plan {0}. Ensure that the role of system {1} is Primary " +
                                     "and the role of System {2} is Standby"},
    { "PRECHECK_OPEN_FOR_VALIDATION_CANNOT_BE_EXECUTED", "Unable to execute Prechecks for operation plan {0}. Ensure that the role of " +
                                                         "system {1} is Standby"},
    { "PRECHECK_REVERT_TO_STANDBY_CANNOT_BE_EXECUTED", "Unable to execute Prechecks for operation plan {0}. Ensure that the role of " +
                                                       "system {1} is Standby (Open For Validation)"},
    { "HEALTHCHECK_CANNOT_BE_CONFIGURED", "Unable to configure Health checks for operation plan {0}. Ensure that the role of system {1} is Primary " +
                                          "and the role of System {2} is Standby"},
    { "HEALTHCHECK_OPEN_FOR_VALIDATION_CANNOT_BE_CONFIGURED", "Unable to configure Health checks for operation plan {0}. Ensure that the role of " +
                                                              "system {1} is Standby"},
    { "HEALTHCHECK_REVERT_TO_STANDBY_CANNOT_BE_CONFIGURED", "Unable to configure Health checks for operation plan {0}. Ensure that the role of " +
                                                            "system {1} is Standby (Open For Validation)"},
    { "OPERATION_PLAN_SUBMIT_TOPOLOGY_CHECK_FAILED", "Failed to submit operation plan " +
                                      "{0} for execution. Steps of this plan are not compatible " +
                                      "with current topology of system(s). Recreate operation plan." },
    { "OPERATION_PLAN_SUBMITTED_SUCCESSFULLY", "Operation plan {0} submitted successfully. " +
                                                "Please check the Enterprise Manager Cloud Control Console for status." },
    { "OPERATION_PLAN_SUBMIT_FAILED", "Failed to submit operation plan for execution" }, 
    { "SPECIFY_PROPER_VALUE_FOR_CRED_TYPE", "The credential_type {0} is not supported for this operation." +
                                            " The credential_type should be either HostNormal or HostPrivileged" },
    { "SPECIFY_CRED_TYPE_OR_CRED_NAME", "Missing argument -credential_type or -credential_name" },
    { "PRECHECKS_TOPOLOGY_CHECK_FAILED", "Failed to run Prechecks for operation plan " +
                                          "{0}. Steps of this plan are not compatible " +
                                          "with current topology of system(s). Recreate operation plan." },
    { "PRECHECKS_SUBMITTED_SUCCESSFULLY", "Prechecks for operation plan {0} submitted successfully. " +
                                          "Please check the Enterprise Manager Cloud Control Console for status" },
    { "PRECHECKS_SUBMIT_FAILED", "Failed to run Prechecks for operation plan" },
    { "HEALTHCHECK_SCHEDULED_SUCCESSFULLY", "Health checks for operation plan {0} scheduled successfully" },
    { "HEALTHCHECK_SCHEDULE_FAILED", "Failed to schedule Health checks for operation plan" },  
    { "HEALTHCHECK_STOPPED_SUCCESSFULLY", "All future Health check executions of operation plan {0} stopped successfully" },
    { "HEALTHCHECK_STOP_FAILED", "Failed to stop scheduled Health checks for operation plan" },  
    { "HEALTHCHECK_DO_NOT_EXIST", "Health checks are not scheduled for the operation plan {0}" },
    { "HEALTHCHECK_EXIST", "Health checks are already scheduled for the operation plan {0}" },
    { "HEALTHCHECK_SCHEDULE", "Health checks for this operation plan are scheduled to run \n {0}" },
    { "HEALTH_CHECK_SEND_EXECUTION", "Send execution status email to {0} "},
    { "HEALTH_CHECK_NOTIFY_ON_FAILURE", "(Notify on failed execution only)"},
    { "HEALTHCHECK_REPORT_FAILED", "Failed to generate Health check report" },
    { "OPERATION_PLAN_DELETED_SUCCESSFULLY", "Operation plan {0} deleted successfully" },
    { "SPECIFY_PRIMARY_SYSTEM_NAME", "Specify primary_system_name" },
    { "SPECIFY_STANDBY_SYSTEM_NAME", "Specify standby_system_name" },
    { "SPECIFY_DIFF_PRIMARY_STANDBY_SYSTEM", "Specify different Primary and Standby systems" },
    { "SITEGUARD_CONFIGURATION_ALREADY_EXISTS", "Site Guard configuration already exists for primary system {0}" },
    { "SITEGUARD_CONFIGURATION_CREATED_SUCCESSFULLY",
      "Site Guard configuration created successfully for primary system {0} and standby system(s) {1}" },
    { "SITEGUARD_CONFIGURATION_FOR_SINGLE_SYSTEM_CREATED_SUCCESSFULLY",
      "Site Guard configuration created successfully for primary system {0}" },
    { "PRIMARY_SYSTEM_DOES_NOT_EXIST", "The primary system {0} does not exist" },
    { "STANDBY_SYSTEM_DOES_NOT_EXIST", "The standby system {0} does not exist" },
    { "SITEGUARD_CONFIGURATION_DOES_NOT_EXIST", "The Site Guard configuration does not exist for the primary system {0}. Please create the Site Guard configuration" },
    { "SITEGUARD_CONFIGURATION_ALREADY_EXIST_FOR_STANDBY", "The Site Guard configuration already exists for standby system {0}"},
    { "SITEGUARD_CONFIGURATION_UPDATED_SUCCESSFULLY", "The Site Guard configuration was updated successfully for primary system {0}" +
                                                       ". The following standby systems are added, {1}" },
    { "SYSTEM_TARGET_DOES_NOT_EXIST", "System {0} does not exist" },
    { "TARGET_DOES_NOT_EXIST", "Target {0} does not exist" },
    { "TARGET_DOES_NOT_BELONG_TO_SITE", "Target {0} does not belong to site {1}"},
    { "CREDENTIAL_TYPE_NOT_FOUND_IN_SITE", "No targets of credential type {0} were found in site {1}"},
    { "CREDENTIAL_TYPE_NOT_SUPPORTED", "The credential_type {0} is not supported. " + 
                                        "The credential_type should be HostNormal, HostPrivileged, WLSAdmin or DatabaseSysdba"},
    { "CREDENTIAL_DOES_NOT_EXIST", "The credential {0} does not exist" }, 
    { "CREDENTIAL_NAME_AND_OR_CREDENTIAL_OWNER_IS_INCORRECT", "The credential name {0} and/or credential owner {1} is incorrect"},
    { "CREDENTIAL_PARAM_ALREADY_EXIST", "Credential parameter with credential name {0} and credential owner {1} already exist for the script {2}"},
    { "TARGET_CREDENTIAL_NAME_AND_OR_CREDENTIAL_OWNER_IS_INCORRECT", "Target storage credential name {0} and/or credential owner {1} is incorrect"},
    { "SOURCE_CREDENTIAL_NAME_AND_OR_CREDENTIAL_OWNER_IS_INCORRECT", "Source storage credential name {0} and/or credential owner {1} is incorrect"},
    { "CREDENTIAL_NAME_OR_CREDENTIAL_OWNER_MISSING", "Syntax Error: Missing argument -credential_name or -credential_owner"},
    { "TARGET_CREDENTIAL_NAME_OR_CREDENTIAL_OWNER_MISSING", "Syntax Error: Missing argument -target_storage_credential_name or -credential_owner"},
    { "SOURCE_CREDENTIAL_NAME_OR_CREDENTIAL_OWNER_MISSING", "Syntax Error: Missing argument -source_storage_credential_name or -credential_owner"},
    { "TARGET_CREDENTIAL_NAME_OR_SOURCE_CREDENTIAL_NAME_MISSING", "Syntax Error: Missing argument -credential_name or -target_storage_credential_name "+
      "or -source_storage_credential_name"},
    { "TARGET_SOURCE_CREDENTIAL_NAME_OR_CREDENTIAL_OWNER_MISSING", "Syntax Error: Missing argument -target_storage_credential_name or "+
      "-source_storage_credential_name or -credential_owner"},
    { "PREFERRED_CREDENTIAL_DOES_NOT_EXIST_TARGET", "Preferred credential of type {0} does not exist for target {1}"},
    { "PREFERRED_CREDENTIAL_DOES_NOT_EXIST_SYSTEM", "Preferred credential of type {0} does not exist for the following target(s)" },
    { "PREFERRED_CREDENTIAL_OR_CREDENTIAL_NAME_MISSING", "Syntax Error: Missing argument -use_preferred_credential or -credential_name"},
    { "PREFERRED_CREDENTIAL_AND_CREDENTIAL_NAME_BOTH_PRESENT", "Syntax Error: Conflicting options. Use only one of -use_preferred_credential or -credential_name"},
    { "SITEGUARD_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_CREATED_SUCCESSFULLY", "The Site Guard credential association for system {2} with credential name {0} " +
                                                                           "and credential type {1} has been created successfully" },
    { "SITEGUARD_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_AND_TARGET_CREATED_SUCCESSFULLY", "The Site Guard credential association " +
                                                                           "for target {3} belonging to " +
                                                                           "system {2} with credential name {0} and " +
                                                                           "credential type {1} has been created " +
                                                                           "successfully" },
    { "SITEGUARD_PREF_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_CREATED_SUCCESSFULLY", "The Site Guard credential association for system {2} " +
                                                                               "with preferred credential and " +
                                                                               "credential type {1} has been " +
                                                                               "created successfully" },
    { "SITEGUARD_PREF_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_AND_TARGET_CREATED_SUCCESSFULLY", "The Site Guard credential association " +
                                                                           "for target {3} belonging to " +
                                                                           "system {2} with preferred credential and " +
                                                                           "credential type {1} has been created " +
                                                                           "successfully" },
    { "CREDENTIAL_ASSOCIATION_DOES_NOT_EXIST_FOR_SYSTEM_AND_TARGET", "The Site Guard credential association for "+
                                                                      "target {1} belonging to system {0} does not exist"},
    { "CREDENTIAL_ASSOCIATION_DOES_NOT_EXIST_FOR_SYSTEM", "The Site Guard credential association does not exist "+
                                                           "for system {0}"},
    { "SITEGUARD_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_UPDATED_SUCCESSFULLY", "The Site Guard credential association for system {2} with " +
                                                                           "credential name {0} and credential type " +
                                                                           "{1} has been updated successfully" },
    { "SITEGUARD_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_AND_TARGET_UPDATED_SUCCESSFULLY", "The Site Guard credential association for target {3} belonging to system {2} " +
                                                                                      "with credential name {0} and credential type {1} " +
                                                                                      "has been updated successfully" },
    { "SITEGUARD_PREF_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_UPDATED_SUCCESSFULLY", "The Site Guard credential association for system {2} " +
                                                                                "with preferred credential and credential type {1} " +
                                                                                "has been updated successfully" },
    { "SITEGUARD_PREF_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_AND_TARGET_UPDATED_SUCCESSFULLY", "The Site Guard credential association for target {3} belonging to system {2} "+
                                                                                           "with preferred credential and credential type {1} has been updated successfully" },
    { "CREDENTIAL_ASSOCIATION_ALREADY_EXIST_FOR_SYSTEM_AND_TARGET", "The Site Guard credential association already exists for " + 
                                                                     "system {0} and target {1}" },
    { "CREDENTIAL_ASSOCIATION_ALREADY_EXIST_FOR_SYSTEM", "The Site Guard credential association already exists for " + 
                                                          "system {0}" },
    { "CREDENTIAL_ASSOCIATION_OPERATION_PLAN_REFERENCE", "This credential is being used in one or more operation plans. " + 
                                                          "Delete operation plans before deleting credential association" },  
    { "AUX_HOST_DOES_NOT_EXIST_FOR_SYSTEM", "Auxiliary host is not associated with the system {0}" },
    { "AUX_HOST_ALREADY_EXIST_FOR_SYSTEM", "One or more auxiliary host(s) already associated with the system {0}"},
    { "AUX_HOSTS_NOT_CONFIGURED", "No auxiliary host(s) configured for system {0}"},
    { "AUX_HOSTS_CONFIGURED_SUCCESSFULLY", "Auxiliary host(s) added to system {0}"},
    { "AUX_HOSTS_DELETED_SUCCESSFULLY", "All auxiliary hosts deleted from system {0}" },
    { "AUX_HOST_DELETED_SUCCESSFULLY", "Auxiliary host {1} deleted from system {0}" },
    { "AUX_HOST_NOT_SPECIFIED", "No auxiliary host(s) specified" },
    { "SYSTEM_IS_NOT_CONFIGURED", "No configuration found for system {0}. Use Site Guard create " +
                                  "configuration command to configure the system" },
    { "SCRIPT_TYPE_NOT_SUPPORTED", "Script type {0} is not supported" },
    { "SPECIFY_PROPER_VALUE_FOR_RUNTIME_SCRIPT", "Invalid value specified for runtime_script. "+
                                                  "The value should be either true or false." },
    { "SPECIFY_PROPER_VALUE_FOR_RUN_ON", "Invalid value specified for run_on. "+
                                                  "The value should be either any or all" },
    { "RUN_ON_OPTION_NOT_SUPPORTED", "The value specified for run_on is not supported for script of type {0}"},
    { "ENTER_ALL_HOSTS_OR_HOST_NAME", "Set all_hosts or specify host_name" },
    { "HOST_DOES_NOT_EXIST", "Host {0} does not exist in the Enterprise Manager target model" },
    { "ONE_OR_MORE_HOSTS_NOT_IN_SYSTEM", "One or more host(s) does not belong to the system {0}" },
    { "SCRIPT_ALREADY_CONFIGURED", "The script {0} with path {1} is already configured with operation {2} for " + 
                                   "system {3} when its role is {4}" },
    { "SCRIPT_CONFIGURED_SUCCESSFULLY", "The script {0} with path {1} has been configured successfully with operation {2} " +
                                        "for system {3} when its role is {5}. The script ID is {4}" },
    { "NO_CREDENTIAL_PARAMS_FOR_SCRIPT_NAME_OWNER", "No credential parameters found for script {0} with credential name {1} and owner {2}"}, 
    { "NO_CREDENTIAL_PARAMS_FOR_SCRIPT_NAME", "No credential parameters found for script {0} with credential name {1}"},
    { "NO_CREDENTIAL_PARAMS_FOR_SCRIPT_OWNER", "No credential parameters found for script {0} with credential owner {1}" },
    { "NO_CREDENTIAL_PARAMS_FOR_SCRIPT", "No credential parameters found for script {0}" },
    { "SCRIPT_CREDENTIAL_PARAMS_ADDED_SUCCESSFULLY", "Credential parameters added to script {0}"},
    { "SCRIPT_CREDENTIAL_PARAMS_DELETED_SUCCESSFULLY", "Credential parameters deleted from script {0}"},
    { "SCRIPT_ID_NOT_VALID", "The script ID {0} is not valid" },
    { "SCRIPT_DOES_NOT_EXIST", "No script found with script ID {0}"},
    { "SCRIPT_IS_REFERENCED", "This script [Id:{0}] is being used in one or more operation plans." },
    { "SCRIPT_DELETE_INVALID", "{0} It cannot be deleted." },
    { "SCRIPT_UPDATE_ANYHOST_INVALID", "{0} Run on cannot be updated." },
    { "SCRIPT_UPDATE_HOSTS_INVALID", "{0} Hosts cannot be updated." },
    { "SOFTLIB_COMPONENT_DOES_NOT_EXIST", "Software Library entity {0} does not exist" },
    { "SOFTLIB_COMPONENT_HAS_NO_FILES", "Software Library entity {0} does not have any files"},
    { "SOFTLIB_SCRIPT_DOES_NOT_EXIST", "Script {1} does not exist in Software Library entity {0}" },
    { "ENTER_ALL_HOSTS_OR_PATH", "Specify path, all_hosts or credential_type" },
    { "SCRIPT_UPDATED_SUCCESSFULLY", "Script with ID {0} updated successfully" },
    { "SCRIPTS_NOT_FOUND", "No scripts found for {1} operation on system {0}" },
    { "SCRIPT_ID_HEADER", "Script ID"},
    { "SCRIPT_TYPE_HEADER", "Type"},
    { "OPERATION_TYPE_HEADER", "Operation"},
    { "SCRIPT_PATH_HEADER", "Path" },
    { "COMPONENT_PATH_HEADER", "Component Path" },
    { "SCRIPT_DELETED_SUCCESSFULLY", "Script associations for script with ID {0} have been deleted successfully" },
    { "PRIMARY_SYSTEM_NAME_HEADER", "Primary System" },
    { "STANDBY_SYSTEM_NAME_HEADER", "Standby System" },
    { "STANDBY_SYSTEM_NAMES_HEADER", "Standby System(s)" },
    { "SITEGUARD_CONFIGURATION_MATCHING_SITES_SUFFIX", "Sites with the \"**\" suffix match the specified properties" },
    { "SITEGUARD_CONFIGURATION_DOES_NOT_EXIST", "No Site Guard configuration exists" },
    { "NO_MATCHING_SITEGUARD_CONFIGURATION_FOUND", "No matching Site Guard configuration was found" },
    { "SITEGUARD_CONFIGURATION_DOES_NOT_EXIST_FOR_PRIMARY_AND_STANDBY_SYSTEM", "Site Guard configuration does not exist for primary system {0} and standby "
                                                                                + "system {1}"},
    { "SITEGUARD_CONFIGURATION_DOES_NOT_EXIST_FOR_STANDBY_SYSTEM", "Site Guard configuration does not exist for standby system {0}" },
    { "SITEGUARD_CONFIGURATION_DOES_NOT_EXIST_FOR_PRIMARY_SYSTEM", "Site Guard configuration does not exist for primary system {0}" },
    { "SITEGUARD_CONFIGURATION_ALREADY_EXISTS_FOR_ONE_OF_THE_STANDBY_SYSTEM", "Site Guard configuration already exists for one of the standby systems in {0}" }, 
    { "SPECIFY_EITHER_PRIMARY_SYSTEM_NAME_OR_STANDBY_SYSTEM_NAME_OR_FORCE_OPTION", "Specify primary_system_name, standby_system_name or -force" },
    { "SITEGUARD_CONFIGURATION_DELETED_SUCCESSFULLY_FOR_PRIMARY_SYSTEM", "Site Guard configuration (site association, credential associations, scripts, " +
                                                                          "operation plans) has been deleted successfully for the primary system " +
                                                                          "{0} and all the standby systems associated with this primary system" },
    { "SITEGUARD_CONFIGURATION_DELETED_SUCCESSFULLY_FOR_STANDBY_SYSTEM", "Site Guard configuration (site association, credential associations, scripts, " +
                                                                          "operation plans) has been deleted successfully for " +
                                                                          "the standby system(s) {0}" },
    { "SITEGUARD_CONFIGURATION_DELETED_SUCCESSFULLY", "Site Guard configuration (site association, credential associations, scripts, " +
                                                        "operation plans) has been deleted successfully for system(s) {0}" },
    { "NO_SITEGUARD_CONFIGURATIONS_FOUND_TO_DELETED", "No stale Site Guard configuration(s) found" },
    { "DELETE_SITEGUARD_CONFIGURATION_SKIPPED", "Delete Site Guard configuration(s) skipped" },
    { "DELETE_SITEGUARD_CONFIGURATION_SKIPPED_STALE_CONFIGS_FOUND", "Delete Site Guard configuration(s) skipped. Stale configurations found for system(s) {0}" },
    { "SITEGUARD_STALE_CONFIGS_FOUND", "Stale configurations found for system(s) {0}" },
    { "SITEGUARD_STALE_CONFIGS_FOUND_AND_DELETED", "Stale configurations found and deleted for system(s) {0}" },
    { "SITEGUARD_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_DELETED_SUCCESSFULLY", "The Site Guard credential association for system {0} " +
                                                                           "with credential type {1} has been deleted successfully" },
    { "SITEGUARD_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_AND_TARGET_DELETED_SUCCESSFULLY", "The Site Guard credential association " +
                                                                           "for target {2} belonging to " +
                                                                           "system {0} with credential type {1} has been deleted " +
                                                                           "successfully" },
    { "CREDENTIAL_ASSOCIATION_DOES_NOT_EXIST_FOR_SYSTEM_TARGET_AND_CREDENTIAL", "The Site Guard credential association of credential type " +
                                                                 "{2} for target {1} belonging to system {0} does not exist"},
    { "CREDENTIAL_ASSOCIATION_DOES_NOT_EXIST_FOR_SYSTEM_AND_CREDENTIAL", "The Site Guard credential association for credential type " +
                                                                           "{1} for system {0} does not exist"},
    { "TARGET_NAME_HEADER", "Target Name"},
    { "TARGET_TYPE_HEADER", "Target Type"},
    { "CREDENTIAL_NAME_HEADER", "Credential Name" },
    { "CREDENTIAL_OWNER_HEADER", "Credential Owner" },
    { "TARGET_CREDENTIAL_NAME_HEADER", "Target Storage Credential" },
    { "SOURCE_CREDENTIAL_NAME_HEADER", "Source Storage Credential" },
    { "CREDENTIAL_TYPE_HEADER", "Credential Type"},
    { "PREFERRED_CREDENTIAL_HEADER", "Preferred Credentials"},
    { "RUN_ON_HEADER", "Run On"},
    { "RUN_ON_ANY", "Any Host"},
    { "RUN_ON_ALL", "All Hosts"},
    { "RUNTIME_SCRIPT_HEADER", "Runtime Script"},
    { "HOST_ALREADY_CONFIGURED_WITH_SCRIPT", "The host {0} is already configured with the script ID {1}" },
    { "ALL_HOSTS_FLAG_SET", "This script is already configured to run on all the hosts in the system {0}"} ,  
    { "SCRIPT_HOST_ADDED_SUCCESSFULLY", "All the host(s) added to the script with ID {0} successfully" },
    { "HOST_NOT_CONFIGURED_WITH_SCRIPT", "The host {0} is not configured with the script with ID {1}" },
    { "SCRIPT_HOST_DELETED_SUCCESSFULLY", "All the host(s) successfully deleted for the script with ID {0}"},
    { "CANNOT_DELETE_ALL_REMANING_SCRIPT_HOSTS", "Cannot delete all remaining hosts configured for script with ID {0}" }, 
    { "HOST_NAME_HEADER", "Host Name(s)"},
    { "HOSTS_NOT_FOUND_FOR_SCRIPT", "No host(s) configured for script with ID {0}"},
    { "SYSTEM_DOES_NOT_EXIST", "The system {0} does not exist" },
    { "SITEGUARD_CONFIGURATION_DOES_NOT_EXIST_FOR_SYSTEM", "Site Guard configuration does not exist for system {0}"},
    { "HEADER_PLAN_NAME", "Plan Name"},
    { "HEADER_OPERATION", "Operation"},
    { "HEADER_CONFIG_GUID", "Configuration GUID"},
    { "HEADER_CREATED_ON", "Created On"},
    { "HEADER_TAGS", "Tags"},
    { "HEADER_SITE_NAME", "System Name" },
    { "HEADER_SITE_PROPERTY_NAME", "Property Name" },
    { "HEADER_SITE_PROPERTY_VALUE", "Property Value" },
    { "TARGET_HOST_HEADER", "Target Host"},
    { "DATABASE_SYSTEM_EXIST", "Database system(s) exist in {0}. Please remove the database system(s) from " +
                               "{0} before creating the operation plan" },
    { "OPERATION_PLAN_DETAILS_NOT_FOUND", "Error: Cannot fetch operation plan details for plan {0}"},
    { "CREDENTIAL_ASSOCIATION_MISSING", "Credential association for credential type {0} is missing for target " +
                                        "{1} belonging to system {2}" },
    { "TARGET_ERROR_MODE_HEADER", "Error Mode" },
    { "TARGET_STEP_NUMBER_HEADER", "Step No" },
    { "ERROR_MODE_NOT_SUPPORTED", "The error mode {0} is not supported. The error mode should be either Stop or Continue" },
    { "STEP_NUMBER_IS_NOT_VALID", "The step number {0} is not valid, please enter a valid step number" },
    { "NO_STEP_EXIST_FOR_STEP_NUMBER", "No step exists for step number {0} in operation plan {1}" },
    { "OPERATION_PLAN_UPDATED_SUCCESSFULLY", "Operation plan {0} updated successfully" },
    { "OPERATION_PLAN_TOPOLOGY_CHECK_FAILED", "Operation plan {0} was created with a different site topology and contains steps that cannot be executed."},
    { "TARGET_RUN_MODE_HEADER", "Run Mode" },
    { "TARGET_EXECUTION_MODE_HEADER", "Execution Mode" },
    { "TARGET_EXECUTION_GROUP_HEADER", "Execution Group" },
    { "TARGET_TIMEOUT_HEADER", "Timeout" },
    { "SPECIFY_EITHER_ERROR_MODE_OR_ENABLED_OR_EXECUTION_MODE_OR_MOVE_TYPE", "Specify at least one of the arguments -error_mode, -enabled, -execution_mode, -execution_group, -timeout, -move or -delete" },
    { "SPECIFY_PROPER_VALUE_FOR_ENABLED_PARAMETER",  "Invalid value specified for parameter -enabled. The value must be either true or false" },
    { "SPECIFY_EITHER_STEP_NUMBER_OR_TARGET_HOST", "Specify either step_number or target_host" },
    { "NO_STEP_EXIST_FOR_TARGET_HOST", "No step exists for host name {0} in operation plan {1}" },
    { "NO_STEP_EXIST_FOR_TARGET_NAME", "No step exists for target {0} in operation plan {1}" },
    { "ASSOCIATION_DOES_NOT_EXIST", "The primary system {0} is not associated with the standby system {1}, please " +
                                     "check the Site Guard configuration" },
    { "SITE_TYPE_NOT_SUPPORTED", "Site role {0} is not supported. The role must be Primary, Standby or ValidateStandby" },
    { "ROLE_HEADER", "Role" },
    { "SPECIFY_ROLE", "For {1} operation {0} script type, role must be specified" },
    { "SCRIPT_INVALID_TYPE_OPERATION_ROLE", "Script of type {0} cannot be configured for {1} operation with {2} role" },
    { "SCRIPT_TYPE_NOT_SUPPORTED_FOR_OPERATION", "The script type {0} is not supported for operation {1}" },
    { "SPECIFY_ROLE_ONLY_FOR_START_STOP", "The role option is only valid for Start and Stop operations" },
    { "SPECIFY_ROLE_ONLY_FOR_PRE_POST_SCRIPTS", "The role option is only valid for Pre-Script and Post-Script script types" },
    { "MUST_SPECIFY_ROLE_FOR_PRE_POST_SCRIPTS", "The role option must be specified for Precheck-Script, Pre-Script, and Post-Script script types" },
    { "EXECUTION_MODE_NOT_SUPPORTED", "The execution mode {0} is not supported. The execution mode should be either Serial or Parallel" },
    { "EXECUTION_GROUP_NOT_SUPPORTED", "The execution group {0} is not supported. The execution group should "+ 
                                       "be an integer between 1 and {1} (the number of targets in the bucket)" },
    { "EXECUTION_GROUP_NOT_SUPPORTED_FOR_STEP", "Execution groups are not supported for step {0}" },
    { "CANNOT_UPDATE_EXECUTION_GROUP_FOR_SERIAL", "The execution group can only be updated for steps whose execution mode is parallel.  Steps whose execution mode is serial are executed in serial in a single execution group, 1." },
    { "EXECUTION_GROUP_NAME_NOT_SUPPORTED", "The execution group name {0} is not supported. The execution "+ 
                                            "group name should not contains any special characters, should "+ 
                                            "not start with a space and should be 15 characters or less" },
    { "TIMEOUT_NOT_SUPPORTED", "The timeout {0} is not supported. The timeout should be an integer between 1 second and 86400 seconds (24 hours)" },
    { "TARGET_HOST_PARAMETER_IS_INVALID_WITH_MOVE", "The target_host parameter is not supported when -move parameter is specified" },
    { "MOVE_TYPE_SUPPORTED", "The move type {0} is not supported. The move type should be either Up or Down" },
    { "CANNOT_MOVE_STEP", "Move {1} not permitted for step {0}" },
    { "SPECIFY_EITHER_ERROR_MODE_OR_ENABLED", "Specify parameter -error_mode or -enabled or both" },
    { "PREFERRED_CREDENTIAL_SET", "Yes" },
    { "PREFERRED_CREDENTIAL_NOT_SET", "No" },
    { "SUBMIT_OPERATION_FAILED", "{0} Operation plan {1} cannot be submitted for execution." },
    { "SCHEDULE_HEALTHCHECK_FAILED", "{0} Health Checks for Operation plan {1} cannot be scheduled for execution." },
    { "HEALTHCHECK_EMAIL_IS_INVALID", "Specify valid email address for notifications" },
    { "INSTANCE_OF_THE_PLAN_ALREADY_RUNNING", "An instance of this operation plan is already running." },
    { "START_OPERATION_IN_PROGRESS", "A start operation for the system(s) configured in this plan is already running." },
    { "STOP_OPERATION_IN_PROGRESS", "A stop operation for the system(s) configured in this plan is already running." },
    { "SWITCHOVER_OPERATION_IN_PROGRESS", "A switchover operation for the system(s) configured in this plan is already running." },
    { "FAILOVER_OPERATION_IN_PROGRESS", "A failover operation for the system(s) configured in this plan is already running." },
    { "SYSTEM_IS_ALREADY_PRIMARY", "The system {0} is already in Primary role. Please check the Site Guard configuration." },
    { "ILLEGAL_STATE_TRANSITION", "Operation of type {0} cannot be submitted when one of the systems in this plan is in {1} role." },
    { "ILLEGAL_STATE_TRANSITION_SWITCHOVER", "An operation of type Switchover can only be submitted when one of the systems is in a Primary role and the other is in a Standby role." },
    { "ILLEGAL_STATE_TRANSITION_FAILOVER", "An operation of type Failover can only be submitted when one of the systems is in a Primary role and the other is in a Standby role." },
    { "ILLEGAL_STATE_TRANSITION_REVERT_TO_STANDBY", "An operation of type Revert to Standby can only be submitted when the system is in Validate Standby role." },
    { "ILLEGAL_STATE_TRANSITION_OPEN_FOR_VALIDATION", "An operation of type Open For Validation can only be submitted when the system is in Standby role." },
    { "TARGETS_EXIST_IN_BOTH_THE_SYSTEMS", "The target(s) {2} exist in both {0} and {1} systems. Please check the system configuration" },
    { "OPEN_FOR_VALIDATION_TYPE", "Open For Validation" },
    { "APP_TYPE_HEADER", "App Type"},
    { "ACCESS_DENIED", "Access denied. You do not have sufficient privileges to perform this operation" },
    { "EM_SG_ADMINISTRATOR_DESC_NLSID", "Site Guard Administrator" },
    { "SECURITY_CLASS_NAME", "Site Guard" },
    { "SECURITY_CLASS_DESC", "Site Guard provided Disaster Recovery capabilities" },
    { "SEC_PRIV_NAME_CONFIGURE", "Configure sites" },
    { "SEC_PRIV_DESC_CONFIGURE", "Gives capability to configure sites using Site Guard" },
    { "SEC_PRIV_NAME_OPERATIONS", "Create, delete, and customize operation plans" },
    { "SEC_PRIV_DESC_OPERATIONS", "Gives capability to create, delete, and customize Site Guard operation plans" },
    { "SEC_PRIV_NAME_OPACTIVITIES", "Run prechecks, execute and track operation plans" },
    { "SEC_PRIV_DESC_OPACTIVITIES", "Gives capability to run prechecks, execute and track Site Guard operation plans" },
    { "INVALID_PROPERTY_VALUE", "Invalid Property value"},
    { "INVALID_PROPERTY_NAME", "Invalid type {0}. Valid values are \"apply_lag\" and \"transport_lag\""},
    { "SYSTEM_PROPERTY_NOT_CONFIGURED", "Property Type {0} is not configured for system {1}" },
    { "TARGET_PROPERTY_NOT_CONFIGURED", "Property Type {0} is not configured for the target {1}" },
    { "SYSTEM_APPLY_LAG_ALREADY_CONFIGURED", "Apply Lag already configured for system {0}" },
    { "TARGET_APPLY_LAG_ALREADY_CONFIGURED", "Apply Lag already configured for system {0} and target {1}" },
    { "SYSTEM_APPLY_LAG_NOT_CONFIGURED", "Apply Lag is not configured for system {0}" },
    { "TARGET_APPLY_LAG_NOT_CONFIGURED", "Apply Lag is not configured for system {0} and target {1}" },
    { "SYSTEM_TRANSPORT_LAG_ALREADY_CONFIGURED", "Transport Lag already configured for system {0}" },
    { "SYSTEM_APPLY_LAG_CONFIGURED_SUCCESSFULLY", "Apply Lag configured for all databases of system {0}" },
    { "TARGET_APPLY_LAG_CONFIGURED_SUCCESSFULLY", "Apply Lag configured for database(s) {1} of system {0}" },
    { "TARGET_TRANSPORT_LAG_ALREADY_CONFIGURED", "Transport Lag already configured for system {0} and target {1}" },
    { "SYSTEM_TRANSPORT_LAG_NOT_CONFIGURED", "Transport Lag is not configured for system {0}" },
    { "TARGET_TRANSPORT_LAG_NOT_CONFIGURED", "Transport Lag is not configured for system {0} and target {1}" },
    { "SYSTEM_TRANSPORT_LAG_CONFIGURED_SUCCESSFULLY", "Transport Lag configured for all databases of system {0}" },
    { "TARGET_TRANSPORT_LAG_CONFIGURED_SUCCESSFULLY", "Transport Lag configured for database(s) of system {0}"},
    { "SYSTEM_APPLY_LAG_UPDATED_SUCCESSFULLY", "Apply Lag updated for all databases of system {0}"},
    { "TARGET_APPLY_LAG_UPDATED_SUCCESSFULLY", "Apply Lag updated for database(s) {1} of system {0}"},
    { "SYSTEM_TRANSPORT_LAG_UPDATED_SUCCESSFULLY", "Transport Lag updated for all databases of system {0}"},
    { "TARGET_TRANSPORT_LAG_UPDATED_SUCCESSFULLY", "Transport Lag updated for selected database(s) of system {0}"},
    { "SYSTEM_APPLY_LAG_DELETED_SUCCESSFULLY", "Apply Lag deleted for all databases of system {0}"},
    { "TARGET_APPLY_LAG_DELETED_SUCCESSFULLY", "Apply Lag deleted for database(s) {1} of system {0}"},
    { "SYSTEM_TRANSPORT_LAG_DELETED_SUCCESSFULLY", "Transport Lag deleted for all databases of system {0}"},
    { "TARGET_TRANSPORT_LAG_DELETED_SUCCESSFULLY", "Transport Lag deleted for database(s) {1} of system {0}"},
    { "LAG_HEADER", "Lag Limit"},
    { "SPECIFY_PROPER_VALUE_FOR_SCHEDULE", "Invalid Schedule"},
    { "STARTTIME_NOT_FUTURE", "The start time has to be a time in the future"},
    { "SCH_REPEAT_MISS", "If the frequency is interval then repeat(s) must be provided indicating interval times"},
    { "SCH_DAYS_WEEK_MISS", "If the frequency is weekly then day(s) must be provided indicating repeating days of a week"},    
    { "SCH_DAYS_MONTH_MISS", "If the frequency is monthly then day(s) must be provided indicating repeating days of a month"},
    { "SCH_DAYS_AND_MONTHS_MISS", "If the frequency is yearly then day(s) and month(s) must be provided indicating " +
                                  "repeating days of a year"},
    { "SCH_FREQ_FORMAT_ERROR", "The format of frequency is wrong"},
    { "SCH_INTERVAL_FORMAT_ERROR", "The format of interval is wrong. The format should be an integer followed by a character"},
    { "SCH_DAYS_WEEK_FORMAT_ERROR", "Day(s) of a week must be an integer from 1-7"},    
    { "SCH_DAYS_MONTH_FORMAT_ERROR", "Day(s) of a month must be an integer from 1-31"},
    { "SCH_MONTH_FORMAT_ERROR", "Month(s) of a year must be an integer from 1-12"},
    { "INVALID_DATE", "Invalid Date"},
    { "INVALID_TIME", "Invalid Time"},
    { "INVALID_TIMEZONE", "Invalid TimeZone"},
    { "INVALID_GRACE_PERIOD", "Grace period"},
    { "SPECIFY_MAXIMUM_OF_ONE_STANDBY_SYSTEM", "Specify maximum of one standby system"},
    { "ROLES_REVERSED_SUCCESSFULLY", "Site roles have been reversed successfully. {1} has become Primary" },
    { "ROLE_UPDATED_SUCCESSFULLY", "Site role of {0} is updated successfully to {1}" },
    { "SYSTEM_IS_IN_STANDBY_ROLE", "Update Failed. System {0} is already in Standby role."},
    { "SYSTEM_IS_IN_VALIDATE_STANDBY_ROLE", "Update Failed. System {0} is already in Validate Standby role." },
    { "EXECUTION_GUID", "Execution Guid - {0}"},
    { "TAGS_ALREADY_EXIST", "Operation plan {0} is already tagged with {1}" },
    { "UNSUPPORTED_CHARACTER_TAG", "Comma (,) is not a supported character for tags" },
    { "NO_TAGS_SPECIFIED", "Syntax Error: Argument -tags must be specified with a value" },
    { "NO_TAGS_EXIST", "No tags exist for the operation plan {0}" },
    { "TAGS_TOO_LONG", "One or more tags exceeds the maximum allowed length" },
    { "INVALID_TAGS", "Operation plan {0} does not have tags - {1}" },
    { "ADD_TAGS_SUCCESSFUL", "Tags - {1} added to operation plan {0}" },
    { "DELETE_TAGS_SUCCESSFUL", "Tags - {1} deleted for operation plan {0}" },
    { "DELETE_ALL_TAGS_SUCCESSFUL", "All tags deleted for operation plan {0}" },
    { "HOST_STATUS_HEADER", "Host Status" },
    { "DATABASE_STATUS_HEADER", "Database Status" },
    { "STORAGE_STATUS_HEADER", "Storage Status" },
    { "CUSTOM_SCRIPT_STATUS_HEADER", "Custom Precheck Status" },
    { "OVERALL_STATUS_HEADER", "DR Readiness" },
    { "ERROR_MESSAGE_HEADER", "Error Message" },
    { "LAST_CHECK_HEADER", "Last Checked" },
    { "OPERATION_PLAN_HEADER", "Plan Name" },
    { "OPERATION_ACTIVITY_HEADER", "Activity Name" },
    { "STATUS_UNKNOWN", "Unknown" },
    { "STATUS_SUCCESS", "Success" },
    { "STATUS_WARNING", "Warning" },
    { "STATUS_FAILED", "Failed" },
    { "STATUS_SKIPPED", "Skipped" },
    { "STATUS_READY", "Ready" },
    { "STATUS_READY_WITH_WARNINGS", "Ready (With Warnings)" },
    { "STATUS_NOT_READY", "Not Ready" },
    { "DEPRECATED_SYNTAX_KEY", "Deprecated Syntax Warning: Use -{1} instead of -{0}" },
    { "DEPRECATED_SYNTAX_BOOLEAN", "Deprecated Syntax Warning: {0} " +
                                   "cannot be specified with a value" },
    { "MISSING_VALUE", "Syntax Error: Missing value for argument -{0}" },
    { "SYSTEM_DO_NOT_EXIST", "System - {0} does not exist or is not configured as site in Site Guard" },
    { "SYSTEMS_NOT_CONFIGURED", "Systems - {0} and {1} are not configured as primary and standby sites in Site Guard" },
    { "ADD_SITE_PROPERTIES_SUCCESSFUL", "Properties {1} successfully added to site {0}" },
    { "DELETE_SITE_PROPERTIES_SUCCESSFUL", "Properties {1} successfully deleted for site {0}" },
    { "DELETE_ALL_SITE_PROPERTIES_SUCCESSFUL", "All properties successfully deleted for site {0}" },
    { "UPDATE_SITE_PROPERTIES_SUCCESSFUL", "Properties {1} successfully updated for site {0}" },
    { "SITE_PROPERTY_NO_PROPERTIES_AVAILABLE", "No properties found for site {0}" },
    { "SITE_PROPERTY_NO_MATCHING_SITES", "No sites match the specified properties" },
    { "SITE_PROPERTY_ALREADY_EXISTS_ERR", "Error: Property {1} already exists for site {0}" },
    { "SITE_PROPERTY_NOT_FOUND_ERR", "Error: Property {1} not found for site {0}" },
    { "SITE_PROPERTY_NAME_VALUE_EMPTY_ERR", "Error: Property name-value string was empty or malformed" },
    { "SITE_PROPERTY_NAME_VALUE_TOO_LONG", "Error: Property name or value string exceeded maximum allowed length" },
    { "SITE_PROPERTY_PROPERTY_AND_ALL_MISSING_ERR", "Error: Must specify either -properties or -all options" },
    { "SITE_NAME_AND_PROPERTY_EMPTY_ERR", "Error: Must specify either -system_name, or -properties, or both" },
    { "SITE_PROPERTY_ILLEGAL_OPTIONS_ERR", "Error: Illegal combination of command line options" },
    { "SITE_PROPERTIES_UNSUPPORTED_CHARACTER", "Error: Equals-sign (=) character can only be used when specifying property values for names" },
    { "SITE_PROPERTIES_INTERNAL_ERROR", "Internal Error. Both property list and property map cannot be specified" }

  };  
}
