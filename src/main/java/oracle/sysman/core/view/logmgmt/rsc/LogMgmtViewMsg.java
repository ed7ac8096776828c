/*
 * Supplies the English display text for a log-viewing and log-monitoring user interface as a Java
 * resource bundle that maps fixed string keys to labels, tooltips, menu captions and error
 * messages. Callers do not create it themselves: ResourceBundle.getBundle finds this class by its
 * fully qualified name, builds it through its public no-argument constructor, and then calls
 * getContents to fill its key map. Any locale-specific subclass named with a locale suffix falls
 * back to this base bundle for keys it does not define. The only state is the static contents
 * table, which every instance returns.
 */
package oracle.sysman.core.view.logmgmt.rsc;

import java.util.ListResourceBundle;

/**
 * Acts as the base, locale-neutral bundle, so a lookup such as getString("ERROR") returns "Error"
 * unless a more specific locale bundle overrides that key. If a key is missing from this table and
 * from every parent bundle, getString throws MissingResourceException, so renaming a key here
 * breaks every caller that still uses the old name. Values that contain numbered placeholders such
 * as {0} and {1} come back unchanged. For example, SELECTED_TARGETS returns the literal text
 * "Selected Targets ({0})", and the code reading the string must fill in the number.
 */
public class LogMgmtViewMsg extends ListResourceBundle
{

    /**
     * Constructor
     */
    public LogMgmtViewMsg()
    {

    }

    /**
     * Implementation of ListResourceBundle
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static table itself, and ListResourceBundle reads it when a key is
        // first requested. Each row must be a two-element pair: a non-null String key followed by
        // a non-null value, or building the lookup throws NullPointerException. If two rows use
        // the same key, the later row's value is the one kept. Adjacent literals joined with + are
        // folded into one constant string at compile time. Inside a literal, "\\" produces a
        // single backslash, so the TIP example "a\\, b" appears on screen as a\, b.
        return contents;
    }

    /**
     * Messages
     */
    static final Object[][] contents =
    {

    // ODLWR Attributes
    { "TSTZ_ORIGINATING", "Timestamp (Originating)" },
    { "TSTZ_NORMALIZED", "Timestamp (Normalized)" },

    // Attributes
    { "ORGANIZATION_ID", "Organization" },
    { "INSTANCE_ID", "Instance" },
    { "COMPONENT_ID", "Component" },
    { "MESSAGE_ID", "Message ID" },
    { "HOSTING_CLIENT_ID", "Hosting Client" },
    { "MESSAGE_TYPE", "Message Type" },
    { "MESSAGE_GROUP", "Message Group" },
    { "MESSAGE_LEVEL", "Message Level" },
    { "HOST_ID", "Host" },
    { "HOST_NWADDR", "Host IP Address" },
    { "MODULE_ID", "Module" },
    { "PROCESS_ID", "Process ID" },
    { "THREAD_ID", "Thread ID" },
    { "ARCHIVE", "Archive" },
    { "USER_ID", "User" },
    { "SUPPL_ATTR", "Supplemental Attribute" },
    { "SUPPL_ATTR_NAME", "Supplemental Attribute Name" },
    { "SUPPL_ATTR_VALUE", "Supplemental Attribute Value" },
    { "UPSTREAM_COMPONENT_ID", "Upstream Component" },
    { "DOWNSTREAM_COMPONENT_ID", "Downstream Component" },
    { "EXECUTION_CONTEXT", "Execution Context" },
    { "EXEC_CONTEXT_UNIQUE_ID", "ECID" },
    { "EXEC_CONTEXT_SEQ", "Relationship ID" },
    { "INCIDENT_ID", "Incident ID" },
    { "ERROR_UNIQUE_ID", "Error Instance ID" },
    { "ERROR_SEQ", "Error Instance Sequence Number" },
    { "SQL_EXCEPTION", "Failed to get Associated Targets for the Member Target(s) Passed : {0}"},
    { "MESSAGE_TEXT", "Message" },
    { "MSG_ARG", "Argument" },
    { "MSG_ARGS", "Message Arguments" },
    { "MSG_ARG_NAME", "Message Argument Name" },
    { "MSG_ARG_VALUE", "Message Argument Value" },
    { "DETAIL_LOCATION", "Detail Location" },
    { "SUPPL_DETAIL", "Supplemental Detail" },
    { "INCIDENT_ERROR", "Incident Error" },
    { "ERROR", "Error" },
    { "WARNING", "Warning" },
    { "NOTIFICATION", "Notification" },
    { "TRACE", "Trace" },
    { "UNKNOWN", "Unknown" },
    { "INCIDENT_ERRORS", "Incident Errors" },
    { "ERRORS", "Errors" },
    { "WARNINGS", "Warnings" },
    { "NOTIFICATIONS", "Notifications" },
    { "TRACES", "Traces" },
    { "UNKNOWNS", "Unknowns" },
    { "MATCH", "Match" },
    { "ALL", "All" },
    { "ANY", "Any" },
    { "SEARCH_MODE", "Search Mode" },
    { "COLLECT_ONLINE_LOGS", "Online Logs" },
    { "COLLECT_ARCHIVE_LOGS", "Archive Logs" },
    { "COLLECT_BOTH_LOGS", "Both" },
    { "ODL_TRACE_ID", "Trace ID" },
    { "ENTERPRISE_ID", "Enterprise ID" },
    { "ENTERPRISE_NAME", "Enterprise Name" },

    { "SEARCH", "Search" },
    { "FOR", "for" },

    { "YES", "Yes" },
    { "NO", "No" },

    { "TARGET_URL_PARAM_EXPECTED", "URL parameter expected - Target" },
    { "TYPE_URL_PARAM_EXPECTED", "URL parameter expected - Type" },

    { "PAGE_NOT_SUPPORTED",
            "Viewing the Log Messages option is currently not available for the target {0} ( {1} ). Logging configuration is invalid."},
    { "MODEL_CREATION_FAILED", "Failed to instantiate required classes for the page." },

    { "LOGS_MENU", "Logs" },
    { "VIEW_LOG_MESSAGES_MENU", "View Log Messages" },
    { "MSG_ALERTS", "Message Alerts" },
    { "MSG_ALERT_RULES", "Log Monitoring Rules" },
    { "MSG_ALERT_RULES_SHORT_DESC", "View, create or edit monitoring rules against log messages" },
    { "FILES", "Files" },
    { "SAVE_SEARCH", "Save Search" },
    { "SAVED_SEARCHES", "Saved Searches" },
    { "NO_SAVED_SEARCH", "No Saved Search" },
    { "MANAGE_SAVED_SEARCHES", "Manage Saved Searches" },
    { "SAVE_SEARCH_SUCCESS_TITLE", "Confirmation:Your search has been saved" },
    { "SAVE_SEARCH_FAILURE_TITLE", "Confirmation:Your search has not been saved" },
    { "SAVE_SEARCH_SUCCESS_MESSAGE", "Your search has been successfully saved as :{0}. " +
            "You can use or manage saved searches from the Saved Searches or the Favorites menu." },
    { "SAVE_SEARCH_FAILURE_MESSAGE", "Error" },
    { "LOG_SAVED_SEARCH_NAME", "Log Messages - Saved Search: " },

    { "LAST", "Last " },
    { "MINUTES", "Minutes" },
    { "HOURS", "Hours" },
    { "DAYS", "Days" },

    { "NO_SEARCH_PERFORMED_YET",
            "Perform search after adding one or more targets to search criteria." },
    { "SEARCH_FAILED", "Search failed" },
    { "NO_MESSAGES_MATCHED", "No messages matched the search criteria." },
    { "NO_MESSAGES_MATCHED_FIRST_LAUNCH",
            "No messages matched the search criteria. Search after removing ECID from " +
                    "search criteria to view related messages based on time." },

    // Auto Refresh Choices
    { "REFRESH_CHOICE_MANUAL", "Manual Refresh" },
    { "REFRESH_CHOICE_AUTO_15_SEC", "15 Second Refresh" },
    { "REFRESH_CHOICE_AUTO_30_SEC", "30 Second Refresh" },
    { "REFRESH_CHOICE_AUTO_1_MIN", "1 Minute Refresh" },

    // Main Menu and Titles
    { "LOG_MESSAGES", "Log Messages" },
    { "LOGS", "Logs" },
    { "LOG_SAVED_SEARCHES", "Log Saved Searches" },

    // Navigation
    { "DSID", "Diagnostic Session ID" },

    { "MESSAGE_TYPE_SUMMARY", "Summary, by Message Type" },
    { "SUMMARY_BY_MESSAGE_ID", "Summary, by Message ID" },

    // Grid Options
    { "GROUP_BY_MESSAGE_TYPE", "Group by Message Type" },
    { "GROUP_BY_USER_ID_MESSAGE_TYPE", "Group by User" },
    { "GROUP_BY_HOST_ID_MESSAGE_TYPE", "Group by Host" },
    { "GROUP_BY_HOST_NWADDR_MESSAGE_TYPE", "Group by Host IP Address" },
    { "GROUP_BY_MODULE_ID_MESSAGE_TYPE", "Group by Module" },
    { "GROUP_BY_EXEC_CONTEXT_UNIQUE_ID_EXEC_CONTEXT_SEQ_MESSAGE_TYPE",
            "Group by ECID, Relationship ID" },
    { "GROUP_BY_INCIDENT_ID_MESSAGE_TYPE", "Group by Incident ID" },
    { "GROUP_BY_THREAD_ID_MESSAGE_TYPE", "Group by Thread ID" },
    { "GROUP_BY_TARGET_MESSAGE_TYPE", "Group by Target" },
    { "GROUP_BY_MESSAGE_ID", "Group by Message ID" },

    { "TARGET_EXPANDED", "Target (Expanded)" },

    // Headings & Titles
    { "MESSAGES", "Messages" },
    { "TARGET_SELECTOR_HEADER", "Select Targets" },
    { "TARGET_SELECTOR_EMPTY_TEXT_NO_TARGETS",
            "No targets with log functionality support found." },
    { "TARGET_SELECTOR_EMPTY_TEXT_NO_ADDITIONAL_TARGETS",
            "No additional targets with log functionality support found." },

    { "OPTIMIZE_OVER_COLL_STATS", "Optimize Over Collected statistics" },
    { "OPTIMIZE_SEARCH_OVER_COLL_STATS", "Optimize Search Over Collected Statistics" },
    // Common
    { "MAX_ROWS_DISPLAYED", "Maximum Rows Displayed" },
    { "MAX_ROWS_DISPLAYED_SHORT_DESC",
            "Number of rows displayed in the search result is controlled by Maximum Rows Displayed field. It has an upper limit of 1000."
            },
    { "SELECTED_TARGETS", "Selected Targets ({0})" },
    { "PARENT_TARGETS", "Go to Log Messages Page for " },
    { "RELATED_MESSAGES_PARENT_TARGETS", "View {0} for " },
    { "BROADEN_TARGET_SCOPE", "Broaden Target Scope" },
    { "ADD_TARGETS", "Add Targets" },
    { "DELETE_TARGETS", "Remove Targets" },
    { "TARGET_ONLINE_LOGS_SUPPORT", "Valid For Querying Online Logs" },
    { "TARGET_ARCHIVE_LOGS_SUPPORT", "Valid For Querying Archive Logs" },

    { "DATE_RANGE", "Date Range" },
    { "MOST_RECENT", "Most Recent" },
    // Search By
    { "INVALID_VALUE_SPECIFIED",
            "{0} - Value entered ({1}) is invalid." },

    // Field Search
    { "NO_FIELD_SELECTED", "No field was selected. Select one or more fields before clicking " +
            "the Add button." },
    { "TIME_INTERVAL", "Time Interval" },
    { "MESSAGE_TYPES", "Message Types" },
    { "ADD_FIELDS", "Add Fields" },

    { "DELETE_A_FIELD", "Remove this field" },
    { "NO_TARGETS_SELECTED", "No targets selected. Add at least one target to search the " +
            "associated logs." },
    { "NO_SEARCH_PERFORMED", "No search performed." },
    { "TOTAL_ROWS", "Total Rows" },

    // Operations
    { "OP_IS_IGNORE_CASE", "is" },
    { "OP_IS_NOT_IGNORE_CASE", "is not" },

    { "OP_CONTAINS_IGNORE_CASE", "contains" },
    { "OP_DOES_NOT_CONTAIN_IGNORE_CASE", "does not contain" },

    { "OP_STARTS_WITH_IGNORE_CASE", "starts with" },
    { "OP_DOES_NOT_START_WITH_IGNORE_CASE", "does not start with" },

    { "OP_ENDS_WITH_IGNORE_CASE", "ends with" },
    { "OP_DOES_NOT_END_WITH_IGNORE_CASE", "does not end with" },

    { "OP_MATCHES_IGNORE_CASE", "matches" },
    { "OP_DOES_NOT_MATCH_IGNORE_CASE", "does not match" },

    { "OCCURRENCES", "Occurrences" },
    { "RELATED_MESSAGES", "Related Messages" },
    { "VIEW_RELATED_MESSAGES", "View Related Messages" },
    { "VIEW", "View" },
    { "BY_TIME", "by Time" },
    { "BY_EC", "by ECID (Execution Context ID)" },
    { "BY_EC_SHORT", "by ECID" },
    { "VIEW_RELATED_MESSAGES_BY_EC", "View Related Messages by ECID (Execution Context ID)" },
    { "WITHIN_EC_PERIOD", "within Execution Context Time Period" },
    { "DISABLED_WHEN_MULTIPLE_MESSAGES_SELECTED",
            "This menu is disabled when more than one messages are selected" },
    { "EXPORT_TO_FILE", "Export Messages to File" },
    { "EXPORT_TO_FILE_TOOLTIP", "Export matching messages to file in Comma-Separated Value or ODL format" },
    { "EXPORT_AS_CSV", "As Comma-Separated List (.csv)" },
    { "EXPORT_AS_ODL", "As Oracle Diagnostic Log XML (.xml)" },
    { "EXPORT_AS_TEXT", "As Oracle Diagnostic Log Text (.txt)" },
    { "NOT_SEARCHED", "Not searched" },

    { "SEARCH_METALINK", "Search Metalink" },
    { "IERROR_MESSAGE_SHORT_DESC", "Internal errors in the product. Typically require administrator attention." },
    { "ERROR_MESSAGE_SHORT_DESC", "Error messages. Typically require administrator attention." },
    { "WARNING_MESSAGE_SHORT_DESC", "Warning messages.  May require administrator attention." },
    { "NOTIF_MESSAGE_SHORT_DESC", "Informational messages" },
    { "TRACE_MESSAGE_SHORT_DESC", "Debug and trace messages" },
    { "UNKNOWN_MESSAGE_SHORT_DESC", "Unclassified messages" },

    { "EMPTY_TEXT", "" },
    { "TIP", "Enter one or more keywords separated by a comma. Example: a, b, c. If the keyword contains comma then prefix the comma with '\\'. Example: a\\, b" },
    { "OPERATION", "Operation" },
    { "TIP_FOR_SEARCH_CRITERIA", "Enter one or more keywords separated by a comma." },
    { "SELECTED_FIELDS", "Selected Fields" },
    { "ALL_FIELDS", "All Fields" },
    { "KEYWORD", "Keyword" },
    { "SELECTED_FIELDS_SHORT_DESC", "Use search selected fields to search on multiple fields" },
    { "ALL_FIELDS_SHORT_DESC", "Search on all fields supported by ODL" },

    { "LOG_FILES", "Log Files" },
    { "LOG_FILES_SHORT_DESC", "View list of log files" },
    { "TARGET_LOG_FILES", "Target Log Files" },
    { "TARGET_LOG_FILES_SHORT_DESC", "View list of target log files" },

    { "VIEW_LOG_FILE", "View Log File" },
    { "LOG_MESSAGES_DISPLAYED", "Log Messages Displayed" },
    { "LOG_MESSAGES_DISPLAYED_LAST_50", "Last 50" },
    { "LOG_MESSAGES_DISPLAYED_LAST_100", "Last 100" },
    { "LOG_MESSAGES_DISPLAYED_LAST_500", "Last 500" },
    { "LOG_MESSAGES_DISPLAYED_LAST_1000", "Last 1000" },
    { "LOG_MESSAGES_DISPLAYED_LAST_2000", "Last 2000" },
    { "DOWNLOAD", "Download" },
    { "DIRECTORY", "Directory" },
    { "LOG_TYPE", "Log Type" },
    { "LAST_MODIFIED", "Last Modified" },
    { "SIZE_KB", "Size (KB)" },

    // Error/Log Strings
    { "ERROR_GETTING_DATA_FROM_REPOS", "Error getting data from the repository for target {0}. " +
            "Exception: {1}" },
    { "ERROR_GETTING_TARGET_DETAILS_REPOLESS", "Error getting details for target {0} in " +
            "repository less deployment mode. Exception: {1}" },
    { "FAILED_TO_CONNECT_TO_TARGET", "Failed to establish a connection with target {0}." },
    { "START_DATE_IS_NULL", "Start Date is empty." },
    { "END_DATE_IS_NULL", "End Date is empty." },
    { "START_END_DATES_INVALID", "Start Date or End Date is not a valid date." },
    { "START_TIME_LATER_THAN_END_TIME_ERROR",
            "Invalid Time Interval specified. Start time is later than the end time." },
    { "LOG_SEARCH_FAILED", "Failed to get {0} for target {1}." },
    { "LOG_SEARCH_FAILED_REPO", "Failed to get {0} for target {1}. For more details, refer to " +
            "the support note 1467809.1 for diagnosing the log viewer issues." },
    { "FEWER_TARGETS_SUMMARIZED",
            "{0} obtained for fewer targets than those selected. Number of selected targets {1} is " +
                    "more than the limit {2}." },
    { "FEWER_UNIQUE_MESSAGES_DISPLAYED",
            "First {0} unique messages that matched the search criteria have been displayed. " +
                    "Number of rows displayed in the search result is controlled by Maximum Rows Displayed field. Increase its value " + "or refine the search criteria." },
    { "FEWER_MESSAGES_DISPLAYED",
            "First {0} messages that matched the search criteria have been displayed. " +
                    "Number of rows displayed in the search result is controlled by Maximum Rows Displayed field. Increase its value " + "or refine the search criteria." },
    { "FEWER_TAIL_MESSAGES_DISPLAYED",
            "Latest {0} messages that matched the search criteria have been displayed. " +
                    "Number of rows displayed in the search result is controlled by Maximum Rows Displayed field. Increase its value " + "or refine the search criteria." },
    { "FEWER_TARGETS_SUMMARIZED_2",
            "First {0} target message type summaries have been displayed. Refine the search " +
                    "criteria to fetch targeted summaries." },
    { "FEWER_UNIQUE_MESSAGES_DISPLAYED_2",
            "First {0} unique messages that matched the search criteria have been displayed. " +
                    "Refine the search criteria to fetch targeted summaries." },
    { "FEWER_MESSAGES_DISPLAYED_2",
            "First {0} messages that matched the search criteria have been displayed. " +
                    "Refine the search criteria or export messages to a file to work with all " + "matching messages offline." },
    { "FEWER_TAIL_MESSAGES_DISPLAYED_2",
            "Latest {0} messages that matched the search criteria have been displayed. " +
                    "Refine the search criteria or export messages to a file to work with all " + "matching messages offline." },
    { "FEWER_RELATED_MESSAGES_DISPLAYED", "First {0} related messages have been displayed. " +
            "Reduce the scope or export messages to a file to work with all matching messages offline." },
    { "FEWER_DRILLDOWN_MESSAGES_DISPLAYED", "First {0} matching messages have been displayed. " +
            "Refine the search criteria or export messages to a file to work with all matching messages offline." },
    { "FAILED_TO_GET_SUPPLEMENTAL_ATTRIBUTES",
            "Failed to get supplemental attributes for target {0}." },
    // Logging configuration error strings
    { "MISCONFIGURED_TARGET",
            "Logging configuration is missing or invalid for target: {0}. {1}" },
    { "MISCONFIGURED_TARGETS",
            "Logging configuration is missing or invalid for targets: {0}. {1}" },
    { "CHECK_TARGET_UP", "Also, make sure that this target is up." },
    { "CHECK_TARGETS_UP", "Also, make sure that these targets are up." },
    { "CHECK_TARGET_UP_REPO", "Also, make sure that this target is up, and no connectivity " +
            "issues to the corresponding WebLogic Domain. For more details, refer to the support note 1467809.1 for diagnosing the log viewer issues." },
    { "CHECK_TARGETS_UP_REPO", "Also, make sure that these targets are up, and no connectivity " +
            "issues to the corresponding WebLogic Domains. For more details, refer to the support note 1467809.1 for diagnosing the log viewer issues." },
    { "INVALID_TIME_PERIOD_SPECIFIED", "Invalid time period specified. Using defaults." },

    { "VIEW_THESE_MESSAGES", "View these messages" },
    { "MESSAGE_TREND_FOR", "message trend for" },
    { "INVALID_VALUE_SPECIFIED_USING_DEFAULTS ", "Invalid value specified. Using defaults." },
    { "NO_MESSAGE_TYPES_SELECTED ", "No message types selected. Select at least one message type." },
    { "NO_UP_VALID_TARGETS", "No valid targets present to perform this operation." },

    // Navigation
    { "MESSAGES_BY_TYPE", "Messages by Message Type" },

    // Headings
    { "MESSAGES_BY_COLUMN_TYPE", "Messages by Message Type for {0}" },
    { "UNIQUE_MESSAGES", "Messages by Message ID {0} for Target" },
    { "RELATED_MESSAGES_BY_TIME_INSTRUCTION",
            "Page displays log messages within a scope interval relative to the selected message." },
    { "SCOPE", "Scope" },

    { "SCOPE_1_SEC", "1 second" },
    { "SCOPE_3_SEC", "3 seconds" },
    { "SCOPE_5_SEC", "5 seconds" },
    { "SCOPE_10_SEC", "10 seconds" },
    { "SCOPE_15_SEC", "15 seconds" },
    { "SCOPE_30_SEC", "30 seconds" },

    { "SCOPE_1_MIN", "1 minute" },
    { "SCOPE_5_MIN", "5 minutes" },
    { "SCOPE_10_MIN", "10 minutes" },
    { "SCOPE_30_MIN", "30 minutes" },

    { "SCOPE_1_HOUR", "1 hour" },
    { "FAILED_TO_EXPORT_THE_FILE", "Failed to export the result to a file. {0}." },
    { "NO_LOG_FILES_FOUND", "No log files available." },
    { "FAILED_TO_GET_LOG_FILES", "Failed to get log files for target {0}." },
    { "FAILED_TO_OPEN_LOG_FILE_FOR_READ", "Failed to open the log file {0} for reading." },
    { "FAILED_TO_READ_LOG_FILE_CONTENTS", "Failed to read contents of log file {0}." },
    { "FAILED_TO_DOWNLOAD_LOG_FILE", "Failed to download the log file. Reason: {0}." },
    { "LOG_FILE_IS_EMPTY", "Log file is empty." },

    { "FEWER_MESSAGES_DISPLAYED_LOG_FILE",
            "Log File contains more messages than those displayed. Increase the " +
                    "\"Log Messages Displayed\" value or click on the file name to download the whole file." },

    // Alert Rules Strings
    { "LOG_MESSAGE_ALERT_RULES", "Log Monitoring Rules" },
    { "LOG_MESSAGE_ALERT_RULE_EDIT", "Edit Log Monitoring Rule" },
    { "LOG_MESSAGE_ALERT_RULE_VIEW", "View Log Monitoring Rule" },
    { "LOG_MESSAGE_ALERT_RULE_ADD", "Create Log Monitoring Rule" },
    { "LOG_MESSAGE_ALERT_RULE_DELETE", "Delete Log Monitoring Rule" },
    { "LOG_MESSAGE_ALERT_RULES_INSTRUCTION",
            "An event will be raised for all messages that match the criteria specified. " +
                    "Specify sufficiently restrictive criteria to match only the log messages for which you want an event." },
    { "SYSTEM_PROVIDED_RULE", "System-provided Rule" },
    { "RULE_NAME", "Name" },
    { "SEVERITY_TYPE", "Event Severity" },
    { "ENABLED", "Enabled" },
    { "PARAMETERS", "Pattern Matching Criteria" },
    { "CORRECTIVE_ACTION", "Corrective Action" },
    { "EDIT_ALERT_RULE", "Edit Log Monitoring Rule" },
    { "ADD_ALERT_RULE", "Create Log Monitoring Rule" },
    { "VIEW_ALERT_RULE", "View Log Monitoring Rule" },
    { "LOG_ALERT_RULES_INIT_FAILED", "Log monitoring rules initialization failed." },
    { "FAILED_TO_GET_ALERT_RULES", "Failed to get log monitoring rules." },
    { "FAILED_TO_UPDATE_ALERT_RULES",
            "Failed to update log monitoring rules. {0}." },
    { "BOTH_WARNING_AND_CRITICAL_CORRECTIVE_ACTION_DEFINED",
            "Can not have both warning and critical corrective actions defined for an alert rule." },
    { "LOG_ALERT_RULE_SYSTEM", "(SYSTEM)" },
    { "MISSING_LAUNCHED_FROM_PARAM", "Missing launchedFrom URL parameter." },
    { "USER_RULES_FULL", "Can not add more user log monitoring rules than the limit {0}." },
    { "NO_LOG_MESSAGE_ALERT_RULES_EXIST",
            "No log monitoring rules exist for this target." },
    { "FAILED_TO_SAVE_LOG_MESSAGE_ALERT_RULES",
            "Failed to save log monitoring rules. {0}." },
    { "LOG_MESSAGE_ALERTS_METRIC_NOT_DEFINED",
            "LogMessageAlerts metric does not exist for target {0} ({1}). Refer to " +
                    "Management Agent log files for possible errors."},
    { "AGENT_UNREACHABLE_MESSAGE", "The Management Agent monitoring this target cannot be reached. " +
            "The Management Agent must be reachable in order to save changes to log message alert rules." },
    { "DELETED_ALERT_RULE_NOT_SAVED_YET",
            "The rule has been deleted from the table but not saved to the repository." },
    { "ALERT_RULE_NOT_FOUND", "Log monitoring rule not found." },
    { "ALERT_RULE_NAME_SHORT_DESC",
            "Log monitoring rule name. Should be unique within a target." },
    { "TEMPLATE_OVERRIDE", "Exclude from Monitoring Standard Operations" },
    { "CORRECTIVE_ACTION_NAME", "Name" },
    { "EDIT_ALERT_RULE_PARAMS_INSTRUCTION",
            "Parameters can not be edited for system-provided rules." },
    { "CORRECTIVE_ACTION_INSTRUCTION",
            "Allow only one corrective action for this metric to run at any given time" },
    { "TEMPLATE_OVERRIDE_INSTRUCTION",
            "Prevent this rule from being edited or deleted via monitoring standards. Also exclude this rule when comparing a monitoring standard against this target." },
    { "RULE_NAME_EXISTS",
            "Log monitoring rule {0} already exists for this target. Specify a different name." },
    { "EDIT_ALERT_RULE_BREADCRUMB", "{0}" },
    { "ADDED_ALERT_RULE_NOT_SAVED_YET",
            "The rule has been added to the table but not saved to the repository." },
    { "EDITED_ALERT_RULE_NOT_SAVED_YET",
            "The rule has been modified but changes have not been saved to the repository." },
    { "CLICK_OK_BUTTON_TO_SAVE_CHANGES",
            "Click on the OK button to save your changes." },
    { "CLICK_CONTINUE_BUTTON",
            "Click on the Continue button to go to {0} page, where you can save your changes." },
    { "NO_FIELDS_ADDED_TO_PATTERN_MATCHING_CRITERIA",
            "Either no fields were added to the Pattern Matching Criteria or values were not " +
                    "specified for any added fields. Use Add Fields button to add one or more fields and " +
                    "specify values for added fields. Thereafter, click Continue button again to proceed." },

    // View Log Messages
    { "VIEW_LOG_MSG_BY_ECID", "View Log Messages (By ECID)" },
    { "VIEW_LOG_MESSAGES", "View Log Messages (Event Occurrence Time)" },
    { "VIEW_LOG_IERROR_MSG_SUMMARY", "View Log Incident Error Message Summary (Event Occurrence Time)" },
    { "VIEW_LOG_ERROR_MSG_SUMMARY", "View Log Error Message Summary (Event Occurrence Time)" },
    { "VIEW_LOG_WARNING_MSG_SUMMARY", "View Log Warning Message Summary (Event Occurrence Time)" },
    { "VIEW_LOG_NOTIFICATION_MSG_SUMMARY", "View Log Notification Message Summary (Event Occurrence Time)" },
    { "VIEW_LOG_TRACE_MSG_SUMMARY", "View Log Trace Message Summary (Event Occurrence Time)" },
    { "VIEW_LOG_UNKNOWN_MSG_SUMMARY", "View Log Unknown Message Summary (Event Occurrence Time)" },
    { "VIEW_LOG_MSGS", "View Log Messages" },
    { "SHOW_LOG_MSGS_CONF_MSG", "This error message dialog will be closed if you navigate away from " +
            "this page. You can Save the error message or Print before navigating away." },
    { "SHOW_LOG_MSGS_CONF_MSG_QUES_TEST", "Are you sure you want to navigate to View Log Messages?" },
    { "SHOW_LOG_MSGS_CONF_MSG_PREFERENCE", "Do not show this popup again. (Note, this preference " +
            "will be valid only for this session.)" },

    { "SEARCH_CRITERIA", "Search Criteria" },
    { "SELECTED_TARGETS_LIST", "Selected Targets List" },
    { "MESSAGE_COUNT", "Number of messages exported" },
    { "RELATED_MESSAGES_ANCHOR_MESSAGE", "Message whose related messages are exported" },
    { "LOG_FILE", "Log File" },

    // Log file strings
    { "FILE_SEARCH_FAILED",
            "No messages matched the search criteria, it could happen due to the rotation " +
                    "of underlying log file." },
    { "MISSING_LAUNCH_CONTEXT",
            "Internal Error: Page invoked with invalid parameters: {0}" },
    { "FEWER_FILE_MESSAGES_DISPLAYED",
            "First {0} messages that matched the search criteria have been displayed. Refine " +
                    "the search criteria or download the file to work with it offline." },
    { "FEWER_FILE_TAIL_MESSAGES_DISPLAYED",
            "Latest {0} messages have been displayed. Refine the search criteria or download " +
                    "the file to work with it offline." },
    { "FEWER_LEGACY_FILE_MESSAGES_DISPLAYED",
            "This log file cannot be searched because it does not have a well known format. " +
                    "Latest {0} messages have been displayed. Download the file to work with it offline." },

    // Table Summaries
    { "SUMMARY_TABLE_LOGFILE_LIST", "List of Log Files" },
    { "SUMMARY_TABLE_LOGFILE_CONTENTS_ODL", "Log File Content" },
    { "SUMMARY_TABLE_LOGFILE_CONTENTS_NONODL", "Log File Content" },
    { "SUMMARY_TABLE_TARGETS", "List of Selected Targets" },
    { "SUMMARY_TABLE_ALERT_RULES", "List of Log Monitoring Rules" },
    { "SUMMARY_TABLE_MESSAGE_TYPE_SUMMARY_RESULT",
            "Matching Messages Summary, by Message Type" },
    { "SUMMARY_TABLE_UNIQUE_MESSAGE_SUMMARY_RESULT",
            "Matching Messages Summary, by Message ID" },
    { "SUMMARY_TABLE_MESSAGE_RESULT", "Matching Messages" },
    { "SHORTDESC_NEW_MESSAGE_ICON","New Message" },
    { "SHORTDESC_INCIDENT_ERROR_TREND_ICON","Incident Error Trend" },
    { "SHORTDESC_INCIDENT_ERROR_COUNT_CHANGED_ICON","Incident Error Count Changed" },
    { "SHORTDESC_ERROR_TREND_ICON","Error Trend" },
    { "SHORTDESC_ERROR_COUNT_CHANGED_ICON","Error Count Changed" },
    { "SHORTDESC_WARNING_TREND_ICON","Warning Trend" },
    { "SHORTDESC_WARNING_COUNT_CHANGED_ICON","Warning Count Changed" },
    { "SHORTDESC_NOTIFICATION_TREND_ICON","Notification Trend" },
    { "SHORTDESC_NOTIFICATION_COUNT_CHANGED_ICON","Notification Count Changed" },
    { "SHORTDESC_TRACE_TREND_ICON","Trace Trend" },
    { "SHORTDESC_TRACE_COUNT_CHANGED_ICON","Trace Count Changed" },
    { "SHORTDESC_UNKNOWN_TREND_ICON","Unknown Trend" },
    { "SHORTDESC_UNKNOWN_COUNT_CHANGED_ICON","Unknown Count Changed" },
    { "SHORTDESC_UNIQUE_MESSAGE_COUNT_CHANGED_ICON","Count of messages with this message id has changed" },
    { "SHORTDESC_METALINK", "Metalink" },
    { "PAGE_REFRESH", "Page Refresh" },
    { "MOST_RECENT_CHOICES", "Most Recent Choices" },
    { "START_TIME_HOUR", "Start Time In Hour" },
    { "START_TIME_MINUTE", "Start Time In Minute" },
    { "START_TIME_AM", "Start Time In AM" },
    { "START_TIME_PM", "Start Time In PM" },
    { "END_TIME_HOUR", "End Time In Hour" },
    { "END_TIME_MINUTE", "End Time In Minute" },
    { "END_TIME_AM", "End Time In AM" },
    { "END_TIME_PM", "End Time In PM" },
    { "LOG_CONFIG_INVALID",
            "Logging configuration is missing or invalid. Possible reasons are : 1. Target version is not supported." },
    { "LOG_SUPPORT_NOTE",
            "For more details, refer to the support note 1467809.1 for diagnosing the log viewer issues." },
    { "LIST_IMPACTED_TARGETS", "List of impacted targets: " }, };

}
