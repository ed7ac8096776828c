/*
 * Holds the fixed English texts for health-check names, status words, user actions, operation
 * names and error messages, each reached by a constant key. The one method, getContents, hands the
 * table to the ListResourceBundle base class, which loads it into a key map on first lookup;
 * callers then read texts through the standard ResourceBundle lookups such as getString. Most
 * values are complete sentences, some are fragments built to be joined with a name or an outcome
 * word, and a few are format patterns with placeholders.
 */
package oracle.sysman.db.gefcore.pojo.rsc;

import java.util.ListResourceBundle;

/**
 * English message bundle for the Cloud Bridge and OCI data export screens, keyed by the constant
 * names in the table. ListResourceBundle resolves a key by looking in this table first and then in
 * the parent bundle. A locale-specific subclass therefore only has to list the keys it translates.
 */
public class GefCoreMsg extends ListResourceBundle
{
  /**
   * Returns the shared static array itself, so each call hands back the same table object.
   * ListResourceBundle reads this array once, on first lookup, and builds its own key map from it.
   * Every row must be a two-element pair: a String key followed by its value. A null key or a null
   * value makes that load throw, and then no message in the bundle can be found.
   */
  public Object[][] getContents()
    {
        // A getString or getObject call for a key found neither here nor in any parent bundle
        // throws MissingResourceException instead of returning null. getString also casts the
        // stored value to String. Every value in this table is a String, so that cast holds for
        // each key listed here.
        return contents;
  }
  /**
   * Keys match exactly and are case-sensitive. UNSUCCESSFULLY is listed twice. Loading puts the
   * rows into a map in array order, so the later row replaces the earlier one without error, and
   * both rows carry the same text. The HOST_SPACE rows are Formatter patterns. For example,
   * String.format on HOST_SPACE_UNAVAILABLE with "h1" and "12 GB" gives "Host does not have space
   * available (> 80% used)." followed by lines for host h1 and 12 GB, because %% becomes one
   * percent sign. The same escape in HOST_SPACE_UNAVAILABLE_ACTN shows as a single % only after
   * formatting. Values ending in ": " or a trailing space are prefixes, with a host, target or id
   * appended after them.
   */
  static final Object[][] contents = {

         {"REGISTER_ANALYTICS", "Register Analytics with ETL Framework. "},
         {"NO_REPOS_CONN", "Repository connection not found. "},
         {"DIR_NOT_FOUND", "Directory containing integrators json file not found. "},
         {"NO_FILES_FOUND", "No integrator json(s) found. "},
         {"PURGE_METADATA", "Purge metadata"},
         {"REG_JOB_SUBMITTED", "Successfully submitted analytics registration job with execution id: "},
         {"RESTART_ETLJOBS", "Re-Start Data Export Jobs"},
         {"SERVICE_STATUS_CHK", "Service status check"},
         {"SERVICE_STATUS_ACTION", "Use OCI Service level menu -> Repair"},
         {"OCI_CONNECTIVITY", "Connectivity to OCI object store"},
         {"WH_CONNECTIVITY", "Connectivity to warehouse"},
         {"OCI_USER_ACTION", "Check OCI named credential, OMS host preferred credential and OCI bridge details."},
         {"WH_USER_ACTION", "Check warehouse database credential."},
         {"SOURCE_AVAIL_SUMMARY", "Source EM availability summary"},
         {"DATA_EXPORT_SUMMARY", "Data export summary"},
         {"SOURCE_ETL_STA_SUMMARY", "Source data export summary"},
         {"EMEXT_ETL_STA_SUMMARY", "EM Repository extractors data export status"},
         {"SOURCE_USER_ACTION", "For sources paused at service or group level perform Restart Data Export from service or group level menu (as applicable). \n \n"
                                   + "If a source is excluded from data export due to errors, use Source level menu -> Toggle Status to bring the source out of exclusion.\n"
                                   + "Alternatively use group level menu -> Restart Data Export, to bring multiple sources out of exclusion. \n \n"
                                   + "Tip: To completely re-start data export for a service, perform OCI Service level menu -> Pause Data Export. "
                                   + "After the operation is successful, perform OCI Service level menu -> Restart Data Export."},
         {"SOURCE_AVAIL_USER_ACTION", "Ensure targets participating in data export are Up / Available."},
         {"HOST_PREF_CREDS", "Preferred credential set for source hosts"},
         {"ETL_JOB_STATUS", "Data export job"},
         {"DATA_COLLECTION_JOB_STATUS", "Data collection job(s) for the service"},
         {"SCHEDULED", "Scheduled"},
         {"NOT_SCHEDULED", "Not Scheduled"},
         {"DATA_EXP_PAUSED_AT_SVC", "Data export is paused at the service level"},
         {"JOB_USER_ACTION", "Use OCI Service level menu -> Restart Data Export job, to start the data export job(s)."},
         {"ETL_ERROR_USER_ACTION", "Check job log(s) for more details.\n To view source specific errors, use OCI Service level menu -> View Errors"},
         {"NONE", "None."},
         {"OTH_EXTRACTOR_JOB_STATUS", "Data export job other extractor(s)"},
         {"ETL_ERRORS", "Data export errors \n (Errors related to OCI service and all its sources)"},
         {"WH_CONFIG_ERRORS", "Warehouse configuration errors"},
         {"UNABLE_TO_DETERMINE", "Unable to determine"},
         {"NOT_APPLICABLE", "Not Applicable"},
         {"COMPLETE", "Complete"},
         {"WARNING", "Warning"},
         {"ERROR", "Error"},
         {"RUNNING", "Running"},
         {"SKIPPED", "Skipped"},
         {"INFO", "Info"},
         {"DB_GEF_MEN", "Cloud Bridge"},
         {"PREF_CRED_NOT_SET", "Unable to validate OCI bridge due to missing host preferred credential for "},
         {"INCORRECT_BUCKET", "Bucket not found"},
         {"CHECK_LOG", "Check OMS logs for more details"},
         {"SERVICE_INACTIVE", "The service is not in active state. Use the repair option from the service menu."},
         {"INVALID_OCI_BRIDGE", "No valid OCI Bridge found"},
         {"UNABLE_TO_REMOVE_OCIBRIDGE", "Unable to edit OCI bridge : Pause data export for all service(s) using this bridge."},
         {"UNABLE_TO_DELETE_OCIBRIDGE", "Unable to delete OCI bridge : Service(s) using this bridge exists. Deconfigure service to continue."},
         {"UNABLE_TO_DELETE_OCIBRIDGE_CONSUMER_EXISTS", "Unable to delete OCI bridge : Consumers(s) using this bridge exists. Delete Warehouse Consumers to continue."},
         {"UNABLE_TO_CREATE_OCIBRIDGE", "Unable to create OCI bridge"},
         {"DUPLICATE_OCI_BRIDGE", "OCI Bridge with same name exists"},
         {"BUCKET_PUBLIC", "A bucket with public access is not allowed"},
         {"ACTIVE_JOB", "Unable to complete operation. Data Export Job(s) are running."},
         {"SCHEDULED_JOB", "Unable to complete operation. Data Export not paused."},
         {"MISSING_OCI_CRED_ACCESS", "Unable to complete operation. The current EM user does not have privileges on the OCI Credential used."},
         {"MULTIPLE_OCI_CRED", "Unable to complete operation. More than one OCI Credential found."},
         {"MISSING_JOB_ACCESS", "Unable to complete operation. The current EM user does not have privileges on the data export job(s)."},
         {"PERFORMED", "performed"},
         {"GEF_USER_ACTION", "Cloud Bridge"},
         {"GEF_CREATE_OCIBRIDGE", "Create OCI bridge"},
         {"GEF_EDIT_OCIBRIDGE", "Edit OCI bridge"},
         {"GEF_DELETE_OCIBRIDGE", "Delete OCI bridge"},
         {"GEF_PAUSE_ETL", "Pause Data Export Job(s)"},
         {"GEF_RESUME_ETL", "Resume Data Export Job(s)"},
         {"GEF_RESTART_ETL", "Restart Data Export Job(s)"},
         {"GEF_DECONFIG_ANALYTICS", "De-configure Analytics"},
         {"FOR_ANALYTICS", "for OCI service"},
         {"SUCCESSFULLY", "Successfully"},
         {"UNSUCCESSFULLY", "Unsuccessfully"},

         {"INVALID_HOST_PREF_CRED", "Invalid preferred host credential."},

         {"GEF_CREATE_WH_CONSUMER", "Create warehouse consumer"},
         {"GEF_EDIT_WH_CONSUMER", "Edit warehouse consumer"},
         {"GEF_DELETE_WH_CONSUMER", "Delete warehouse consumer"},
         {"INVALID_WH_CRED", "Invalid warehouse database credential."},
         {"UNABLE_TO_CREATE_WH", "Failed to create warehouse. Check log for more details."},
         {"UNABLE_TO_CREATE_CONSUMER", "Failed to add warehouse consumer. Check log for more details."},
         {"UNABLE_TO_REMOVE_WH", "Unable to remove warehouse : Consumer(s) exist for the warehouse."},
         {"UNABLE_TO_REMOVE_CONSUMER", "Unable to remove warehouse consumer : Service using this consumer exists. "
                                       + "Deconfigure service to continue.."},
         {"UNABLE_TO_EDIT_CONSUMER", "Unable to edit warehouse consumer : Pause Data Export."},
         {"WH_IN_ERROR", "Warehouse status is not active. Go to Manage OCI Connectivity."},
         {"WH_NOT_CONFIGURED", "Warehouse is not configured. Go to Manage OCI Connectivity."},
         {"CONSUMER_IN_ERROR", "Warehouse consumer status is not active. Go to Manage OCI Connectivity."},
         {"CONSUMER_NOT_CONFIGURED", "OCI Service is not configured as warehouse consumer. Go to Manage OCI Connectivity."},
         {"EXPORT_JOB_EXIST", "Data Export Job(s) already exist."},
         {"EXPORT_JOB_NOT_EXIST", "Data Export Job(s) do not exist."},
         {"EXPORT_JOB_NOT_SCHEDULED", "Unable to complete operation. Data Export Job(s) are not in scheduled status."},
         {"UPGRADE_IN_PROGRESS", "Action not allowed. Data Export Jobs(s) upgrade in progress. "},
         {"UNSUCCESSFULLY", "Unsuccessfully"},
         {"UNABLE_TO_RERUN_SETUP", "Unable to rerun setup : Pause Data Export."},
         {"WAREHOUSE_IS_DOWN", "Warehouse is down."},

         {"INCORRECT_BASE_URL", "Incorrect base URL. Check the base URL"},
         {"PREF_CRED_NO_ACCESS", "The Preferred Host Credential user does not have access to the OMS agent folder. "
                                 + "Make sure the user has access to the Agent location on the host"},
         {"PREF_CRED_NO_ACCESS_PROXY", "Make sure network proxy (if applicable) is set up correctly on the OMS host(s)"},
         {"AGENT_PLUGIN_OBSELETE", "The db plug-in on the OMS agent is obsolete. Make sure the DB plug-in on the OMS agent is updated"},
         {"INVALID_PREF_CRED", "The Preferred Host Credential set is invalid. Check the Preferred Host Credential"},
         {"INVALID_PRIVATE_KEY", "Invalid Private Key. Check the private key."},
         {"TARGET_EXTRACTION", " (Target based extraction applicable)"},
         {"OMS_DB_PLUGIN_CHECK", "DB plug-in deployed on agent(s) monitoring OMS host(s)"},
         {"OMS_DB_PLUGIN_CHECK_OUT", "DB plug-in not deployed on one or more agent(s) monitoring OMS host(s).\n"
          + "This can potentially impact data export of all OCI Service(s)."},
         {"OMS_DB_PLUGIN_USR_ACTION", "Ensure DB plug-in is deployed on all agent(s) monitoring OMS host(s)"},
         {"TARGET_AVAILABILITY_STATUS", "Target availability status"},
         {"HOST_PREF_CRED_CHECK", "Preferred Host credential check"},
         {"MONITORING_CRED_CHECK", "DB Monitoring credential check"},
         {"OCI_CRED_VALIDATION", "OCI connectivity validation"},
         {"DB_PLUGIN_VERSION_CHECK", "DB Plug-in deployment status"},
         {"TARGET_UNAVAIABLE", "Target availability status is not Up"},
         {"TARGET_UNAVAIABLE_ACTN", "Ensure the target availability status is Up"},
         {"HOST_PREF_CRED_NOT_SET", "Preferred Host credential not set for : "},
         {"HOST_PREF_CRED_NOT_SET_ACTN", "Ensure valid host preferred credential is set for target host"},
         {"HOST_PREF_CRED_INVALID", "Preferred Host credential invalid for : "},
         {"MONITORING_CRED_INVALID", "Monitoring credential invalid for : "},
         {"MONITORING_CRED_INVALID_ACTN", "Ensure valid monitoring credential is set for the target"},
         {"DB_PLUGIN_VERSION", "DB Plug-in version on agent :"},
         {"DB_PLUGIN_UNAVAILABLE_ACTN", "Ensure DB Plug-in is deployed on the monitoring agent"},
         {"HOST_CRED_USER_ACCESS_CHECK", "Host preferred credential, user access validation"},
         {"GEF_JAR_CHECK", "Cloud Bridge jar(s) availability on monitoring agent"},
         {"SERVICE_JAR_CHECK", "OCI Service jar(s) availability on monitoring agent"},
         {"STATE_DIR_SPACE_CHECK", "Monitoring agent Host space availability check"},
         {"OCI_CRED_VALIDATION_AGNT", "OCI OSS api invocation from monitoring agent"},
         {"OCI_CRED_VALIDATION_CURL", "OCI OSS api invocation from monitoring agent via CURL"},
         {"AGENT_PROXY_CHECK", "Cloud Bridge proxy environment variable check"},
         {"PROXY_NOT_SET", "Cloud Bridge proxy environment variable not set on the target host."},
         {"DB_PLUGIN_UNAVAILABLE", "DB Plug-in not deployed on the monitoring agent for :"},
         {"JAVA_WITHOUT_PREMISSION", "User specified in host preferred credential does not have access on the Java executable"},
         {"JAVA_WITHOUT_PREMISSION_ACTN", "Ensure user specified in host preferred credential has execute privilege on Agent JDK"},
         {"STATEDIR_WITHOUT_PREMISSION", "User specified in host preferred credential does not have write access on Agent state directory"},
         {"STATEDIR_WITHOUT_PREMISSION_ACTN", "Ensure user specified in host preferred credential has write privilege on Agent state directory"},
         {"JARS_WITHOUT_PERMISSION", "User specified in host preferred credential does not have access on the archive folder "},
         {"JARS_WITHOUT_PERMISSION_ACTN", "Ensure user specified in host preferred credential has execute privilege on the Cloud Bridge and the OCI Service jars"},
         {"GEF_JARS_MISSING", "Cloud Bridge jar(s) not available on agent : "},
         {"GEF_JARS_MISSING_ACTN", "Ensure Cloud Bridge jar(s) are available on monitoring agent"},
         {"SVC_JARS_MISSING", "OCI Service jar(s) not available on agent : "},
         {"SVC_JARS_MISSING_ACTN", "Ensure OCI Service jar(s) are available on monitoring agent"},
         {"UNABLE_TO_VALIDATE_OCI_CRED", "Unable to invoke OCI OSS api from monitoring agent"},
         {"UNABLE_TO_VALIDATE_OCI_CRED_ACTN", "Make sure the OCI Credential details are correctly set."},
         {"UNABLE_TO_VALIDATE_OCI_CRED_CURL", "Unable to invoke OCI OSS api from monitoring agent via CURL"},
         {"UNABLE_TO_VALIDATE_OCI_CRED_CURL_ACTN", "Make sure the proxy is set on the monitoring Agent host"},
         {"PREREQ_FAILED", "The pre-requisite action either failed OR was skipped"},
         {"NOT_APPLICABLE_FOR_TARGET", "Not applicable for the target type OR service."},
         {"HOST_SPACE_AVAILABILITY", "Host : %s \nSpace Used : %s"},
         {"HOST_SPACE_UNAVAILABLE", "Host does not have space available (> 80%% used). \nHost : %s \nSpace Available : %s"},
         {"HOST_SPACE_UNABLE", "Unable to determine host space for : "},
         {"HOST_SPACE_UNAVAILABLE_ACTN", "Ensure used space on host is less than 80%%."},
         {"CURL_NOT_SUPPORTED", "CURL is not supported on the Operating System"},
         {"AGENT_AVAIL_STATUS", "Unable to connect to the agent at %s "}


  };
}
