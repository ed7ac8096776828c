/*
 * Holds the schema manager's user-facing messages as a fixed key-to-pattern table served through
 * Java's ListResourceBundle. Callers look a message up by key and get back a pattern whose {0},
 * {1} placeholders they fill with values in MessageFormat style. The class adds no lookup logic of
 * its own: ListResourceBundle builds its key map from getContents and answers getString and
 * getObject from that map.
 */
package oracle.sysman.emdrep.schemamanager.resources;

import java.util.ListResourceBundle;

/**
 * Provides the message resource bundle for the schema manager.
 *
 */
public class SchemaManagerResourceBundle extends ListResourceBundle
{

  /**
   * Returns the static table itself, not a copy, so altering an entry through the returned array
   * would change what later lookups see. ListResourceBundle reads this array to build its key map.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a two-element {key, pattern} pair. Callers must use the key exactly as spelled
   * here, because lookups match the string exactly and getString throws MissingResourceException
   * for an absent key. Placeholder numbers refer to argument positions: EXCEP_NOT_VALID_ACTION
   * formatted with "drop" and "create, upgrade" yields "The Action [drop] is not a valid action.
   * Valid actions are [create, upgrade]". A "\n" inside a pattern puts the following trace
   * argument on its own line, and a pattern without placeholders, such as NULL_EM_REPOS_USER_NAME,
   * comes back unchanged.
   */
  static final Object[][] contents = {
    { "EXCEP_NULL_CONNECTION",             "Cannot create connection with Connect String:[{0}] using the Database Drive [{1}]" },
    { "EXCEP_DRIVER_NOT_FOUND",            "Cannot find Database Drive [{0}] in the Class Path" },
    { "EXCEP_SQLEXCEPTION",                "SQL exception - error has occurred during the execution. The error trace message is \n {0}." },
    { "EXCEP_SQLEXCEPTION_STATEMENT",      "Available Statement is [{0}]}" },
    { "EXCEP_INVALID_CONENCTION",          "Invalid Connection Parameters Specified:Connect String:[{0}], Oracle Home: [{1}], User:[{2}], Role:[{3}], Password:[{4}]" },
    { "EXCEP_PROCESS_ID_DOES_NOT_EXIST",   "The Process ID: [{0}] does not exist.  Either it has been completed, or this is not the executing JVM" },
    { "EXCEP_NOT_VALID_ACTION",            "The Action [{0}] is not a valid action.  Valid actions are [{1}]" },
    { "EXCEP_EXISTING_PROCESS_NOT_COMPLETE", "The existing process with Process ID: [{0}] that does action [{1}] with Connection [{2}] has not been completed yet. No additional action can be submitted to the same DB server at this time" },
    { "EXCEP_ACTION_VALIDATION_FAILURE",   "Validation Failure for Action: [{0}]. The reason for failure was: [{1}]" },
    { "EXCEP_RCU_CLASS_EXCEPTION",         "Running RCU Failed with Exception Trace \n {0}" },
    { "EXCEP_UNKNOWN_EXCEPTION",           "Exception was thrown.  Any Stack Trace? \n {0}" },
    { "EXCEP_INVALID_ORACLEHOME",           "Invalid Oracle Home [{0}] specified." },
    { "NULL_EM_REPOS_USER_NAME",           "EM Repos User Name is not specified." },
    { "NULL_EM_REPOS_USER_PASSWORD",       "EM Repos User Password is not specified." },
    { "NULL_MY_ORACLE_SUPPORT_USERNAME",   "My Oracle Support Username is not specified" },
    { "NULL_MY_ORACLE_SUPPORT_PASSWORD",    "My Oracle Support Password is not specified" },
    { "EXCEP_OTHEREXCEPTION",              "Exception has occurred during the execution.  The Exception Trace is \n {0}" },
    { "INVALID_ARGUMENT",                   "Invalid Argument for {0}.  There must be a valid value to proceed."},
    { "INSUFFICIENT_ARGUMENTS",     "Not found argument: {0}" },
    { "EM_REPOS_USER_DOES_NOT_EXIST",      "EM_REPOS_USER: [{0}] does not exist." },
    { "OMS_UP_ON_HOSTS",                   "OMS is UP on hosts [{0}], stop the OMS and retry" },
    { "EM_REPOS_USER_ALREADY_EXISTS",      "EM_REPOS_USER: [{0}] already exists." },
    { "EM_UPGRADE_UTIL_DOES_NOT_EXIST",    "Package [EM_UPGRADE_UTIL] does not exist." },
    { "FAILED_REPOSITORY",                 "Failed Repository: [{0}]." },
    { "INVALID_PHASE_AND_STATUS",          "Last phase [{0}] and last status [{1}] is invalid." },
    { "VALID_OUTOFBOX_UNKNOWN",            "Outofbox Operation Cannot be performed due to unknown reasons.  Contact Support for Installation Issues" },
    { "VALID_OUTOFBOX_UNFINISH",           "Outofbox Operation Cannot be performed because there are action operations that have not been finished.  Please wait until the current schema operation has been completed" },
    { "VALID_OUTOFBOX_NOTALLOWED",           "Outofbox Operation Cannot be performed because the current schema is not created from seed template" },
    { "INVALID_PREUPGRADE_REPOS_CONNECT_STRING",         "Invalid Connect String found for Pre-upgrade Repository" },
    { "INVALID_PREUPGRADE_REPOS_NAME",                   "Invalid Repository name found for Pre-upgrade Repository" },
    { "INVALID_PREUPGRADE_REPOS_PASSWORD",               "Invalid password found for Pre-upgrade Repository" },
    { "INVALID_PREUPGRADE_REPOS_BACKUP_TIMESTAMP",       "Invalid backup time-stamp found for Pre-upgrade Repository" },
    { "NO_PLATFORM_DEPLOYMENT_WITH_NON_SYS",             "You can not upgrade Platform with non-SYS credentials" },
    { "NOT_POSSIBLE_PLUGIN_DEP_WITH_USER" ,              "One or more plugins from the selected list can not be deployed using the given repository user" },
    { "NOT_POSSIBLE_PLUGIN_UNDEP_WITH_USER" ,              "One or more plugins from the selected list can not be undeployed using the given repository user" },
    { "WRONG_LCM_ADMIN_USAGE",             "You can not use {0} to do {1} operation after using non-SYS user"},
    { "CANT_DO_LCM",                       "The user {0} does not have privileges to do {1} operation"}
  };
}
