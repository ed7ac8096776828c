/*
 * Provides English text as one ListResourceBundle for several areas of the log viewer: the log
 * location settings pages, the archive and online log location configuration jobs, the log query
 * script, and log query error reporting. ResourceBundle lookup calls getContents, builds a
 * key-to-text map from the pairs, and then returns entries by their string key, such as HOST_NAME.
 * Entries holding {0}, {1} or {2} are message patterns that callers fill in with arguments. The
 * number and order of those arguments must match the placeholders in the text.
 */
package oracle.sysman.emas.rsc.logmgmt;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so java.util.ResourceBundle.getBundle can load this class by its
 * fully qualified name. For a requested locale that has no MASLogViewerMsg subclass of its own,
 * lookup falls back to these base entries. Asking getString for a key that appears nowhere in the
 * chain ends in MissingResourceException.
 */
public class MASLogViewerMsg extends ListResourceBundle
{

  /**
   * Returns the shared static array itself, not a copy. ListResourceBundle reads it when it first
   * builds its lookup table. There, a null key or null text would throw NullPointerException, and
   * a key listed twice would keep only its later text. Changes made to the array after that first
   * lookup no longer affect what the bundle returns.
   */
  public Object[][] getContents()
  {
    // getString hands back the text exactly as stored, so a doubled apostrophe and braces such as
    // {0} stay as written until a caller formats the pattern.
    return contents;
  }
  
  /**
   * Each row is a key followed by its text, and being package-private the array can also be read
   * directly from the same package. Under java.text.MessageFormat a doubled apostrophe, as in
   * HOST_NAME_INVALID_MSG, prints as one, and placeholders are filled in order. For example,
   * HOST_LOGIN_ERROR with "h1", "u1" and "timed out" gives "Connection to host h1 as user u1
   * failed: timed out", and IMPACTED_TARGETS with "Host" gives "Impacted Hosts".
   * MBEAN_CONNECTION_FAILED embeds newline characters, so its numbered reasons break across lines
   * wherever the text is shown as is.
   */
  static final Object[][] contents =
  {
    { "CONFIGURE_LOG_LOCATIONS_HDR", "Configure Log Location Settings" },
    { "CONFIGURE_LOG_LOCATIONS_HDR_MSG", "Use this page to configure the log locations. These configuration settings " + 
      "are used in fetching the log messages" },
    { "ONLINE_LOG_CONFIG_HDR", "Configure Log Locations" },
    { "ONLINE_LOG_CONFIG_HDR_MSG", "Use this table to provide the Host name, Login Credentials and Locations of the log files for every target. " + 
      "These credentials and log file locations are used to fetch the log messages of the selected target. " + 
      "Select any target and click on the \"Assign Host Credentials\" button to provide the Host name and Login credentials. " + 
      "After providing the Host name and Login credentials, click on the \"Assign Log Location\" button to provide the log file locations." },
    { "DOMAIN_DEFAULT_QUERY_MSG", "Query the log messages via agent by default" },
    { "DOMAIN_ONLINE_LOG_CONFIG_HDR_MSG", "Use this table to provide the Login Credentials for the hosts in this WebLogic Domain. " + 
      "These credentials are used to connect to the host and fetch the log messages when the WebLogic Domain targets are down. " + 
      "Select one or more hosts and click on the \"Assign Host Credentials\" button to provide the Login credentials. " + 
      "Note that you can configure the Login credentials only for the hosts which are monitored by an agent with version not less than 12.1.0.5." },
    { "DOMAIN_ONLINE_LOG_CONFIG_NONJRF_HDR_MSG", "Use this table to provide the Login Credentials for the hosts in this WebLogic Domain. " + 
      "These credentials are used to connect to the host and fetch the log messages for the Non JRF WebLogic Domain targets. " + 
      "Select one or more hosts and click on the \"Assign Host Credentials\" button to provide the Login credentials. " + 
      "Note that you can configure the Login credentials only for the hosts which are monitored by an agent with version not less than 12.1.0.5." },
    { "FUSION_INSTANCE_ONLINE_LOG_CONFIG_HDR_MSG", "Use this table to provide the Login Credentials for the hosts in this Fusion Instance. " +
      "These credentials are used to connect to the host and fetch the log messages when the Fusion Instance targets are down. " + 
      "Select one or more hosts and click on the \"Assign Host Credentials\" button to provide the Login credentials. " + 
      "Note that you can configure the Login credentials only for the hosts which are monitored by an agent with version not less than 12.1.0.5." },
    
    { "ARCHIVE_LOG_CONFIG_HDR", "Configure Log Archive Locations" },
    { "ARCHIVE_LOG_CONFIG_HDR_MSG", "Use this table to provide the Host name, Login Credentials and Locations of the log archive files for every target. " + 
     "These credentials and log archive file locations are used to fetch the archive log messages of the selected target. " + 
     "Select any target and click on the \"Assign Host Credentials\" button to provide the Host name and Login credentials. " + 
     "After providing the Host name and Login credentials, click on the \"Assign Log Archive Location\" button to provide the log archive file locations. " +
     "After providing the log archive file location, click on the \"Extract Log Archive Locations\" button to extract " + 
     "the log archive file locations for the children of the selected target." },
     
    { "ASSIGN_HOST_CREDS", "Assign Host Credentials" },
    { "ASSIGN_ARC_LOCATION", "Assign Log Archive Location" },
    { "ASSIGN_ONLINE_LOCATION", "Assign Log Location" },
    { "DERIVE_ARC_LOCATION", "Extract Log Archive Locations" },
    { "TOTAL_ROWS", "Total rows" },
    { "NO_TARGETS_FOUND", "No targets found" },
    { "TARGET_NAME", "Target Name" },
    { "TARGET_TYPE", "Target Type" },
    { "HOST_NAME", "Host" },
    { "HOST_NAME_REQ_MSG", "A valid host must be provided" },
    { "HOST_NAME_EMPTY_MSG", "Please enter a valid host name for the field \"Host\"" },
    { "HOST_NAME_INVALID_MSG", "Host \"{0}\" doesn''t exists. Please enter a valid host name" },
    { "IMPACTED_TARGETS", "Impacted {0}s" },
    { "USER_NAME", "User Name" },
    { "PASSWORD", "Password" },
    { "ARCHIVE_LOCATION", "Log Archive Location" },
    { "ONLINE_LOCATION", "Log Location" },
    { "ASSIGN_HOST_CREDS_DIALOG_MSG", "Use this dialog to provide the credentials for multiple targets" },
    { "ASSIGN_HOST_AND_CREDS_DIALOG_MSG", "Use this dialog to provide the host and credentials for multiple targets" },
    { "SELECT_HOST_CREDS_SEGMENT_TITLE", "Host Credentials" },
    { "SELECT_HOST_CREDS_SEGMENT_INST_MSG", "These credentials will be used to connect to the host and retrieve the log locations. " +  
                                            "Make sure that these credentials will have the read access to any file in the above host." },
    { "APPLY_HOST_CREDS_CHILD_CHECKBOX", "Apply Above Host Credentials to Child Targets" },
    { "ARCHIVE_LOG_CONFIG_SAVE_FAILED", "Failed to save the log archive location configuration details. {0}" },
    { "ONLINE_LOG_CONFIG_SAVE_FAILED", "Failed to save the log location configuration details. {0}" },
    { "DOMAIN_ONLINE_LOG_CONFIG_SAVE_FAILED", "Failed to save the host credentials configuration details. {0}" },
    { "CONFIGURE_LOG_LOCATIONS_SAVE_SUCCESS", "Successfully saved the log location settings configuration changes" },
    { "DERIVE_ARC_LOCATIONS_INFO_MSG", "Extracted the log archive locations for the child targets. " +
                                       "Please make sure that these new extracted log archive locations exist." },
    { "TARGET_URL_PARAMS_EMPTY", "Target specific parameters are not provided" },
    { "HOST_LOGIN_ERROR", "Connection to host {0} as user {1} failed: {2}" },
    { "HOST_PRIV_LOAD_ERROR", "Failed to retrieve the Host Credentials for the targets {0}. User don't have " + 
                              "the required privileges to access the Host Credentials" },

    // Archive log location configuration job messages
    { "JOB_TYPE_LABEL", "Configure Log Archive Locations" },
    { "JOB_COMMAND_STEP", "Command Step" },
    { "JOB_TARGET_NAME", "Target name" },
    { "JOB_TARGET_TYPE", "Target type" },
    { "JOB_ARCHIVE_HOST", "Archive host target name" },
    { "JOB_ARCHIVE_HOST_TIP", "Archive host target name must be provided" },
    { "JOB_ARCHIVE_HOST_CREDS", "Named credentials of the archive host target" },
    { "JOB_ARCHIVE_HOST_CREDS_TIP", "Named credentials of the archive host target must be provided" },
    { "JOB_ARCHIVE_LOCATION", "Log archive directory path" },
    { "JOB_ARCHIVE_LOCATION_TIP", "Log archive directory path must be provided" },
    { "JOB_NO_UPDATE", "Don't update targets already configured" },
    { "JOB_NO_UPDATE_TIP", "Accepted values are true or false. Default is set to false" },
    { "JOB_NAMED_CREDS_OWNER", "Owner of the named credentials" },
    { "JOB_NAMED_CREDS_OWNER_TIP", "Owner of the named credentials is optional. Default is current user" },
    { "JOB_DB_CONNECTION_ERROR", "Failed to make a database connection. {0}" },
    { "JOB_INPUT_PARAM_NULL", "Input Parameter \"{0}\" value is empty" },
    { "JOB_INPUT_PARAM_INVALID", "Input Parameter \"{0}\" value \"{1}\" is invalid" },
    { "JOB_TARGET_NOT_EXIST_ERROR", "Target \"{0}({1})\" not exists" },
    { "JOB_TARGET_CHECK_SQL_ERROR", "Target existance check failed for \"{0}({1})\". {2}" },
    { "JOB_TARGET_CONFIG_PRIV_ERROR", "User should have \"Operator Target\" privilege on \"{0}({1})\" to perform this operation" },
    { "JOB_VALID_HOSTS_SQL_ERROR", "Failed to retrieve the valid archive host targets list. {0}" },
    { "JOB_INVALID_ARCHIVE_HOST", "Archive host target \"{0}\" is not a valid host target. Also check the agent monitoring this host " +
                                  "has the Fusion Middleware 12.1.0.4 plug-in installed" },
    { "JOB_ARCHIVE_HOST_CREDS_CHECK_ERROR", "Archive host target named credentials \"{0}\" does n't exists. Also check whether " +
                                            "you have the sufficient privileges to access it" },
    { "JOB_HOST_LOGIN_FAILED", "Connection to host {0} as user {1} failed: {2}" },
    { "JOB_ARCHIVE_HOST_CREDS_INVALID", "Archive host target named credentials \"{0}\" invalid. {1}" },
    { "JOB_TARGET_HIERARCHY_SQL_ERROR", "Failed to retrieve the target hierarchy for the target \"{0}({1})\". {2}" }, 
    { "JOB_UPDATE_FAILED_TARGETS_MSG", "Failed to update the archive configuration changes for target \"{0}({1})\". {2}" },
    { "JOB_NONUPDATED_TARGETS_MSG", "{0} targets are not updated because they are already configured" }, 
    { "JOB_UPDATED_TARGETS_NSG", "{0} targets are successfully updated with archive configuration changes" },
    { "JOB_EMTPY_UPDATE_TARGETS_MSG", "No targets available for update" },
    { "JOB_PARAM_VALIDATION", "Validating the input parameters" },
    { "JOB_RETRIEVING_HIERARCHY", "Retrieving the target hierarchy for {0}({1})" },
    { "JOB_PROCESSING_TARGETS", "Processing the targets" },
    { "JOB_DB_UPDATION", "Updating the modified archive configuration changes into db" },
    
    // Log message query script messages
    { "SCRIPT_USAGE_ERROR", "Usage: {0}" },
    { "SCRIPT_ARGUMENT_NOVALUE", "Value is not provider for argument \"{0}\"" },
    { "SCRIPT_ARGUMENT_VALUE_INVALID", "Value \"{0}\" is invalid for argument \"{1}\"" },
    { "SCRIPT_TARGET_DIR_INVALID", "Invalid target directory combination \"{0}\" provided" },
    { "SCRIPT_TARGET_OBJECT_INVALID", "Invalid target object name \"{0}\" provided" },
    { "SCRIPT_GROUPBY_INVALID", "Invalid GroupBy name \"{0}\" provided" },
    { "SCRIPT_START_TIME_INVALID", "Invalid start time \"{0}\" provided" },
    { "SCRIPT_END_TIME_INVALID", "Invalid end time \"{0}\" provided" },
    { "SCRIPT_START_EMD_TIMES_INVALID", "Invalid start time \"{0}\" and end time \"{1}\" provided. " + 
                                        "End time is before start time" },
    { "SCRIPT_MESSAGE_TYPE_INVALID", "Invalid message type \"{0}\" provided" },
    { "SCRIPT_SEARCH_KEYWORD_INVALID", "Invalid search keyword \"{0}\" provided" },
    { "SCRIPT_SEARCH_ELEMENT_INVALID", "Invalid search element \"{0}\" provided" },
    { "SCRIPT_SUPP_SEARCH_ELEMENT_INVALID", "Invalid supplemental search element \"{0}\" provided" },
    { "SCRIPT_MATCH_ALL_INVALID", "Invalid match all flag value \"{0}\" provided" },
    { "SCRIPT_TARGET_DIR_LIST_EMPTY", "Input directory list is empty" },
    { "SCRIPT_TARGET_DIR_LIST_INVALID", "Invalid directories {0} specified" },
    { "SCRIPT_TARGET_FIND_LOGS_FAILED", "Failed to get the input log file list. {0}" },
    { "SCRIPT_LOGREP_CREATION_FAILED", "Failed to create the log repository with directory list {0}. {1}" },
    { "SCRIPT_LOGREPQUERY_CREATION_FAILED", "Failed to create the log repository query. {0}" },
    { "SCRIPT_LOGREPQUERY_SC_FAILED", "Failed to set the search criteria to log repository query. {0}" }, 
    { "SCRIPT_GROUPBY_FAILED", "GroupBy operation failed. {0}" },
    { "SCRIPT_QUERYLOGS_FAILED", "Querying Logs operation failed. {0}" },
    { "SCRIPT_QUERYLOGS_PARSE_FAILED", "Failed to parse the queried logs. {0}" },
    { "GET_CREDS_FAILED", "Failed to fetch the credentials. {0}" },
    { "GET_CRED_REF_FAILED", "Failed to fetch the credential reference from GUID. {0}" },
    { "SERVER_NAME_INVALID", "Invalid value for \"Server Names\" property. Make sure " +
                             "the value is not empty and has valid name of the associated server." },
    { "MBEAN_CONNECTION_FAILED", "Failed to establish MBean connection. " +
        "Possible reasons are: " + 
        "1. The Admin Server is behind the firewall and \n" +
        "the mbean server connection fails because of the ports not opened up; " + 
        "2. The external listen address is \n" +
        "not configured; " +  
        "3. The JMX service url has a logical host name and the logical host name is not resolvable \n" + 
        "from the OMS host; " +  
        "4. There is no JMX connectivity from OMS to the WLS domain's Admin Server; " +  
        "5. Admin \n" +  
        "Server is down; " +  
        "6. Invalid monitoring credentials." },
    { "LOG_CONFIG_INVALID", "Logging configuration is missing or invalid. Possible reasons are : " + 
                            "1. Target version is not supported." },
    { "TARGET_DOWN_FAILED", "Target validation failed. Make sure target status is up." },
    { "SECURE_TARGET_NO_JRF_ENABLED", "JRF is not enabled on the Secure Target." },
    { "SECURE_TARGET_NO_JMX_URL", "Secure Target doesn''t have the JMX Service URL Property." },
    { "SECURE_TARGET_NO_MON_CREDS", "Secure Target doesn''t have the monitoring credentials." },
    { "PREFERRED_CRED_NOT_SET", "Host Preferred Credentials not set for agent host or target {0}." }, 
    { "JRFTGT_NO_HOST_SET", "Credentials are not set for the WebLogic Domain targets. {0}" },
    { "JRFTGT_INVALID_CREDS", "You may not have the privileges to access the Host credentials " + 
                              "configured for the WebLogic Domain targets. {0}" },
    { "JRFTGT_AUTH_CREDS_FAILED", "Authentication failed with the Host credentials configured " + 
                                  "for the WebLogic Domain targets. {0}" },
    { "NONJRF_NO_HOST_SET", "Credentials are not set for the Non JRF targets. {0}" },
    { "NONJRF_INVALID_CREDS", "You may not have the privileges to access the Host credentials " + 
                              "configured for the Non JRF targets. {0}" },
    { "NONJRF_AUTH_CREDS_FAILED", "Authentication failed with the Host credentials configured " +
                                  "for the Non JRF targets. {0}" },
    { "DOWNTGT_NO_HOST_SET", "Credentials are not set for the WebLogic Server down targets. {0}" },
    { "DOWNTGT_INVALID_CREDS", "You may not have the privileges to access the Host credentials " + 
                               "configured for the WebLogic Server down targets. {0}" },
    { "DOWNTGT_AUTH_CREDS_FAILED", "Authentication failed with the Host credentials configured " +
                                   "for the WebLogic Server down targets. {0}" },
    { "ADMINDOWNTGT_NO_HOST_SET", "Credentials are not set for the WebLogic Domain targets " + 
                                  "where AdminServer is down. {0}" },
    { "ADMINDOWNTGT_INVALID_CREDS", "You may not have the privileges to access the Host credentials " + 
                                    "configured for the WebLogic Domain targets where AdminServer is down. {0}" },
    { "ADMINDOWNTGT_AUTH_CREDS_FAILED", "Authentication failed with the Host credentials configured " +
                                        "for the WebLogic Domain targets where AdminServer is down. {0}" },
    { "NAV_CONF_LOG_SETTINGS_PAGE", "Configure Credentials by navigating to corresponding WebLogic Domain " + 
                                    "Menu -> Logs -> Configure Log Locations Settings." }, 
    { "NAV_CONF_ARCHIVE_LOG_SETTINGS_PAGE", "Please contact Administrator to navigate to the \"Configure Log " + 
                                            "Location Settings\" page in the context of corresponding " + 
                                            "WebLogic Domain target for configuring the log archive locations." },
    { "UNABLE_TO_VALIDATE_TARGETS", "Unable to identify the provider for the targets" },
    { "ARCHIVE_NO_CONFIG", "Archive log location settings are not configured. {0}" },
    { "ARCHIVE_INVALID_CREDS", "Either the Host credentials are not configured or you may not have " + 
                               "the privileges to access the Host credentials for accessing the archive log locations. {0}" },
    { "ARCHIVE_INVALID_HOST", "Selected host {0} is either not monitored by local agent or agent version is less than 12.1.0.5." },
    
    { "INVALID_PARTITION_APP_TARGET", "Invalid partition targets. Application Name is missing in the target property list" },
    { "INVALID_PARTITION_TARGET", "Invalid partition targets. Partition Name is missing in the target property list" },
    { "INVALID_PARTITION_SERVERS", "Invalid partition targets. All the WebLogic J2EE Servers in this partition are down or Non JRF enabled" },
    
    // Online log location configuration job messages
    { "JOB_ONLINE_TYPE_LABEL", "Configure Log Online Locations" },
    { "JOB_ONLINE_DEFAULT_AGENT_ROUTE", "Default Agent Route" },
    { "JOB_ONLINE_DEFAULT_AGENT_ROUTE_TIP", "Value is Y/y/N/n. If the value is set to Y, then " +
                                            "the agent route will be used as default for log query mechanism. " +
                                            "Otherwise JMX route will be used default." },
    { "JOB_ONLINE_COMMON_HOST_CREDS", "Common Host Named Credentials" },
    { "JOB_ONLINE_COMMON_HOST_CREDS_TIP", "A host named credentials which is common across " + 
                                          "all hosts in the setup." },
    { "JOB_ONLINE_COMMON_HOST_CREDS_OWNER", "Owner of the Above Named Credentials" },
    { "JOB_ONLINE_COMMON_HOST_CREDS_CHECK_ERROR", "Common host named credentials \"{0}\" and " + 
                                                  "credentials owner \"{1}\" combination may not " + 
                                                  "exist. Check whether you have the sufficient " +
                                                  "privileges to access it" },
    { "JOB_ONLINE_HOST_CREDS_INVALID", "Common host named credentials \"{0}\" invalid. {1}" },
    { "JOB_ONLINE_UPDATED_TARGETS_MSG", "Following targets are updated successfully" },
    { "JOB_ONLINE_UPDATE_FAILED_TARGETS_MSG", "Failed to update the following targets. {1}" },
    { "JOB_ONLINE_EMTPY_UPDATE_TARGETS_MSG", "No targets available for update" }
    
  };
}
