/*
 * Maps literal keys to the English labels, descriptions, operator names, field names and error
 * texts of the Oracle Diagnostic Logging diagnostic type through a ListResourceBundle. Callers
 * fetch a text by its exact key string with getString, and a key missing here and in any parent
 * bundle makes that call throw MissingResourceException. Several keys, such as TYPE_DISPLAY_NAME
 * and ERROR_MSG_COUNT, share their spelling with JVMDDiagMsgID constants, yet this table carries
 * its own wording, so the two types can show different text under the same key. The summary
 * entries here also add notification-level, per-ECID and per-target counts.
 */
package oracle.sysman.emas.rsc.offlinediag;

import java.util.ListResourceBundle;

/**
 * This class represents the messages used by Oracle Diagnostic Logging diagnostic type.
 */
public class ODLDiagMsg extends ListResourceBundle
{
	/**
	 *
	 * {@inheritDoc}
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the shared static table, which ListResourceBundle copies into its lookup map on
		// first use, so later changes to the array are not seen. Entries holding numbered
		// placeholders, from {0} to {3}, come back from getString as raw patterns and need a
		// formatter to fill them. Passed through java.text.MessageFormat with 12 and "10:05",
		// MSG_TYPE_SUMMARY_VAL gives "12 (Last occurred: 10:05)". INPUT_DATE_DURATION_ERROR takes
		// four arguments: two labels, each followed by its value.
		return contents;
	}

	/** constant for the messages used by ODL diagnostic type */
	static final Object[][] contents =
	{
		//resource/link label and description messages
		{"DIAGNOSTIC_SNAPSHOTS_TITLE", "Diagnostic Snapshots"},
		{"TYPE_DISPLAY_NAME", "Oracle Diagnostic Logging"},
		{"CREATE_DESCRIPTION", "Choose one or more target types for this diagnostic type"},
		{"VIEW_DESCRIPTION", "Following table displays the target types chosen for this diagnostic type"},
		{"ANALYZE_SUMMARY_DESCRIPTION", "This section displays a summary of the diagnostic snapshot data for the Oracle Diagnostic Logging diagnostic type."},
		{"MORE_DETAILS_LINK_NAME", "More Details..."},
		
		//error messages
		{"NO_MESSAGE_TYPES_SELECTED", "No message types selected. Select at least one message type."},
		
		//Diagnostic messages summary messages
		{"INCIDENT_ERROR_MSG_COUNT", "Total messages - Incident error log level"},
		{"ERROR_MSG_COUNT", "Total messages - Error log level"},
		{"WARNING_MSG_COUNT", "Total messages - Warning Log Level"},
		{"TRACE_MSG_COUNT", "Total Messages - Trace log level"},
		{"UNKNOWN_MSG_COUNT", "Total messages - Unknown log level"},
		{"NOTIFICATION_MSG_COUNT", "Total messages - Notification log level"},
		{"MSG_TYPE_SUMMARY_VAL", "{0} (Last occurred: {1})"},
		{"ECID_INCIDENT_ERROR_MSG_COUNT", "ECID with most messages - Incident error log level"},
		{"ECID_ERROR_MSG_COUNT", "ECID with most messages - Error log level"},
		{"ECID_WARNING_MSG_COUNT", "ECID with most messages - Warning log level"},
		{"ECID_TRACE_MSG_COUNT", "ECID with most messages - Trace log level"},
		{"ECID_UNKNOWN_MSG_COUNT", "ECID with most messages - Unknown log level"},
		{"ECID_NOTIFICATION_MSG_COUNT", "ECID with most messages - Notification log level"},
		{"TARGET_INCIDENT_ERROR_MSG_COUNT", "Target with most messages - Incident error log level"},
		{"TARGET_ERROR_MSG_COUNT", "Target with most messages - Error log level"},
		{"TARGET_WARNING_MSG_COUNT", "Target with most messages - Warning log level"},
		{"TARGET_TRACE_MSG_COUNT", "Target with most messages - Trace log level"},
		{"TARGET_UNKNOWN_MSG_COUNT", "Target with most messages - Unknown log level"},
		{"TARGET_NOTIFICATION_MSG_COUNT", "Target with most messages - Notification log level"},
		
		//Diagnostic messages data messages
		{"ODL_LOG_MESSAGES_HEADER", "Oracle Diagnostic Logging - Diagnostic data details: {0}"},
		{"ODL_LOG_MESSAGES_HEADER_MSG", "This page displays the data for the \"Oracle Diagnostic Logging\" diagnostic type of the diagnostic snapshot. This page also allows to analyze the data for the \"Oracle Diagnostic Logging\" diagnostic type"},
		{"FEWER_MESSAGES_DISPLAYED_MSG", "First {0} messages that matched the search criteria have been displayed. Refine the search criteria to work with all matching messages."},
		{"ODL_LOG_MESSAGES_SUMMARY", "Diagnostic log messages summary"},
		{"DATE_RANGE", "Date Range"},
		{"FROM", "From"},
		{"TO", "To"},
		{"MESSAGE_TYPES", "Messages Types"},
		{"UNKNOWN", "Unknown"},
		{"UNKNOWN_MESSAGE_SHORT_DESC", "Unknown"},
		{"TRACE", "Trace"},
		{"TRACE_MESSAGE_SHORT_DESC", "Trace"},
		{"NOTIFICATION", "Notification"},
		{"NOTIFICATION_MESSAGE_SHORT_DESC", "Notification"},
		{"WARNING", "Warning"},
		{"WARNING_MESSAGE_SHORT_DESC", "Warning"},
		{"ERROR", "Error"},
		{"ERROR_MESSAGE_SHORT_DESC", "Error"},
		{"INCIDENT_ERROR", "Incident error"},
		{"INCIDENT_ERROR_MESSAGE_SHORT_DESC", "Incident error"},
		{"OP_IS_IGNORE_CASE", "is"},
		{"OP_IS_NOT_IGNORE_CASE", "is not"},
		{"OP_CONTAINS_IGNORE_CASE", "contains"},
		{"OP_DOES_NOT_CONTAIN_IGNORE_CASE", "does not contain"},
		{"OP_STARTS_WITH_IGNORE_CASE", "starts with"},
		{"OP_DOES_NOT_START_WITH_IGNORE_CASE", "does not start with"},
		{"OP_ENDS_WITH_IGNORE_CASE", "ends with"},
		{"OP_DOES_NOT_END_WITH_IGNORE_CASE", "does not end with"},
		{"OP_MATCHES_IGNORE_CASE", "matches"},
		{"OP_DOES_NOT_MATCH_IGNORE_CASE", "does not match"},
		{"ADD_FIELDS", "Add fields"},
		{"DELETE_A_FIELD", "Remove this field"},
		{"NO_FIELD_SELECTED", "No field was selected. Select one or more fields before clicking the Add button."},
		{"TSTZ_ORIGINATING", "Timestamp (Originating)"},
		{"TSTZ_NORMALIZED", "Timestamp (Normalized)"},
		{"ORGANIZATION_ID", "Organization"},
		{"INSTANCE_ID", "Instance"},
		{"COMPONENT_ID", "Component"},
		{"MESSAGE_ID", "Message ID"},
		{"HOSTING_CLIENT_ID", "Hosting Client"},
		{"MESSAGE_TYPE", "Message Type"},
		{"MESSAGE_GROUP", "Message Group"},
		{"MESSAGE_LEVEL", "Message Level"},
		{"HOST_ID", "Host"},
		{"HOST_NWADDR", "Host IP Address"},
		{"MODULE_ID", "Module"},
		{"PROCESS_ID", "Process ID"},
		{"THREAD_ID", "Thread ID"},
		{"USER_ID", "User"},
		{"SUPPL_ATTR", "Supplemental Attribute"},
		{"SUPPL_ATTR_NAME", "Supplemental Attribute Name"},
		{"SUPPL_ATTR_VALUE", "Supplemental Attribute Value"},
		{"UPSTREAM_COMPONENT_ID", "Upstream Component"},
		{"DOWNSTREAM_COMPONENT_ID", "Downstream Component"},
		{"EXECUTION_CONTEXT", "Execution Context"},
		{"EXEC_CONTEXT_UNIQUE_ID", "ECID"},
		{"EXEC_CONTEXT_SEQ", "Relationship ID"},
		{"INCIDENT_ID", "Incident ID"},
		{"ERROR_UNIQUE_ID", "Error Instance ID"},
		{"ERROR_SEQ", "Error Instance Sequence Number"},
		{"MESSAGE_TEXT", "Message"},
		{"MSG_ARG", "Argument"},
		{"MSG_ARGS", "Message Arguments"},
		{"MSG_ARG_NAME", "Message Argument Name"},
		{"MSG_ARG_VALUE", "Message Argument Value"},
		{"DETAIL_LOCATION", "Detail Location"},
		{"SUPPL_DETAIL", "Supplemental Detail"},
		{"LOG_MSG_SUMMARY", "Log Messages Summary"},
		{"TOTAL_ROWS", "Total rows"},
		{"EMPTY_LOG_MSG_TABLE_TEXT", "No messages found"},
		{"INPUT_DATE_DURATION_ERROR", "The label \"{0}\" value \"{1}\" must be lesser than the label \"{2}\" value \"{3}\"."},
		
		//error messages
		{"DIAG_SUMMARY_INFO_ERROR", "Failed to retrieve the diagnostic summary information."} , 
		{"DIAG_DATA_ERROR", "Failed to retrieve the diagnostic log messages."} , 
		{"INVALID_TARGET", "These targets may not exist. Check the log file for more information"} ,
		{"INVALID_SERVER_NAME", "These targets have the invalid ServerNames property value. Check the log file for more information"} , 
		{"TARGET_PROPS_NOT_FOUND", "Required target properties are not found"} ,
		{"NO_SECURE_TARGET", "Unable to find the secure target information for these targets"} , 
		{"NO_SECURE_TARGET_PROPS_AVAIL", "Unable to find the secure target properties for these targets"} , 
		{"NO_MBEAN_CONNECTION", "Unable to make a connection to secure target mbean server"} , 
		{"JRF_NOT_ENABLED", "JRF is not enabled on the corresponding Weblogic domain for these targets"} , 
		{"NO_MONITOR_CREDS", "Monitoring credentials are not available for the corresponding Weblogic domain"} ,
		{"MBEAN_NOT_REACHABLE", "{0}. These targets may not be up"} ,
		{"NO_HOST_CREDS", "Either archive host credentials are not configured or user don't have privileges to access the archive host credentials for these targets"} , 
		{"NO_LOCATION", "Archive log location is not configured for these targets"} , 
		{"CREATE_VALIDATE_ERROR", "Targets {0} are invalid for online log collection. {1}"} , 
		{"CREATE_ARCHIVE_VALIDATE_ERROR", "Targets {0} are invalid for archive log collection. {1}"} ,
		{"ARCHIVE_LOG_COLLECTION_ERROR", "Failed to collect the archive logs for targets {0}. {1}"} ,
		{"ONLINE_LOG_COLLECTION_ERROR", "Failed to collect the online logs for targets {0}. {1}"} ,
		{"CREATE_NO_DATA_TO_STORE_ERROR", "Diagnostic information is not available between the given duration"} ,
		{"NAME_URL_PARAM_EXPECTED", "URL parameter expected - Name"}, 
		{"OWNER_URL_PARAM_EXPECTED", "URL parameter expected - Owner"},

		//CSV Export messages
		{"EXPORT_TO_FILE", "Export"},
		{"EXPORT_TO_FILE_TOOLTIP", "Export matching messages to file in Comma-Separated Value or ODL format"},
		{"EXPORT_AS_CSV", "As Comma-Separated List (.csv)"},
	};
}
