/*
 * Supplies the English UI text for the log configuration, log file and trace handler pages as a
 * key-to-text lookup table that the standard resource bundle machinery reads. Callers obtain the
 * bundle through ResourceBundle.getBundle with this class's fully qualified name and ask for text
 * by key. When getBundle is asked for another locale, it looks for classes with the same base name
 * plus a locale suffix, and falls back to this class for any key those classes lack. The only
 * state is one static two-column array shared by every instance.
 */
package oracle.sysman.emas.rsc.logcfg;

import java.util.ListResourceBundle;

/**
 * Inheriting from ListResourceBundle means only getContents must be supplied. The parent class
 * builds a hash map from that array the first time any key is requested, and answers every later
 * getString, getObject or getKeys call from that map. Asking for a key that is not in the table,
 * and not in a parent bundle either, makes getString throw MissingResourceException instead of
 * returning null. So renaming a key here breaks every lookup that still uses the old name.
 */
public class LogConfigMsg extends ListResourceBundle
{
	/**
	 * The annotation makes the compiler reject this method if its signature stops matching the
	 * abstract getContents declared by ListResourceBundle.
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy, so every instance hands back the
		// same rows. ListResourceBundle copies the rows into its own map when it loads them, and
		// keeps that map for the bundle's lifetime. Changing an array element after the first
		// lookup therefore does not change what the bundle returns.
		return contents;
	}

	static final Object[][] contents = {
		//key, Translatable text

		//Log Configuration
		{"LOG_CONFIG_HEADER","Log Configuration"},
		{"LOG_CONFIG_HEADER_MSG", "Use this page to configure basic and advanced log configuration settings."},
		{"INCLUDE_RUNTIME_LOGGERS", "Include Runtime Loggers"},
		{"LOGGER_NAME", "Logger Name"},
		{"OLD_LEVEL_JAVA_LEVEL", "Oracle Diagnostic Logging Level (Java Level)"},
		{"INHERITED_LEVEL", "Inherited from parent"},
		{"INHERITED_LEVEL_SUFFIX", "[Inherited from parent]"},
		{"ALL_LEVEL", "ALL"},
		{"NONE_LEVEL", "NONE"},
		{"ROOT_LOGGER", "Root Logger"},
		{"NO_LOGGERS_FOUND", "No Loggers Found."},
		{"PERSIST_MODIFIED_LOG_LEVELS", "Persist log level state across component restarts"},
		{"ADVANCED_CONFIGURATION", "Advanced Configuration"},
		{"LOGGER_TABLE_SUMMARY", "This table displays all the loggers relevant to this component"},
		{"HANDLER_TABLE_SUMMARY", "This table displays all the log file configurations relevant to this component"},

		//	Log Configuration - Table Columns
		{"LOGGER_CONFIGURATION", "Logger Configuration"},
		{"SELECT_HANDLER", "Select"},
		{"HANDLER", "Handler"},
		{"HANDLER_COLUMN_NAME", "Handler Name"},
		{"HANDLER_NAME_REQUIRED_MSG", "Name cannot be blank. Enter a valid value for the name."},
		{"HANDLER_ALREADY_EXISTS_MSG", "The log file configuration - {0} already exists. Use a different name."},
		{"LOG_FILE_PATH", "Log Path"},
		{"LOG_FILE_PATH_REQUIRED_MSG", "Log Path cannot be blank. Enter a valid value for the log path."},
		{"LOG_FILE_FORMAT_CHANGED_MSG", "Log File Format has changed. Use a different name for the Log Path. If the Log File Format has been changed to Oracle Diagnostics Logging - XML, specify the Log Path with an extension - xml"},
		{"LOG_FILE_FORMAT", "Log File Format"},
		{"LOG_FILE_FORMAT_ODL_TEXT", "Oracle Diagnostics Logging - Text"},
		{"LOG_FILE_FORMAT_ODL_XML", "Oracle Diagnostics Logging - XML"},
		{"LOG_FILE_LOG_LEVEL", "Log Level"},
		{"USE_SOURCE_CLASS_AND_METHOD", "Use Source Class And Method"},
		{"USE_DEFAULT_ATTRIBUTES", "Use Default Attributes"},
		{"ROTATION_POLICY", "Rotation Policy"},
		{"ROTATION_POLICY_SIZE_BASED", "Size Based"},
		{"ROTATION_POLICY_TIME_BASED", "Time Based"},
		{"MAX_LOG_FILE_SIZE", "Maximum Log File Size (MB)"},
		{"MAX_LOG_FILE_SIZE_REQUIRED_MSG", "Maximum Log File Size (MB) cannot be blank. Enter a valid value for the maximum log file size (mb)"},
		{"MAX_FILES_TO_RETAIN", "Maximum Files To Retain"},
		{"MAX_SIZE_OF_ALL_LOG_FILES", "Maximum Size Of All Log Files (MB)"},
		{"START_TIME", "Start Time"},
		{"FREQUENCY_REQUIRED_MSG", "Frequency cannot be blank. Enter a valid value for the frequency."},
		{"FREQUENCY", "Frequency"},
		{"MINUTES", "Minutes"},
		{"HOURLY", "Hourly"},
		{"DAILY", "Daily"},
		{"WEEKLY", "Weekly"},
		{"RETENTION_PERIOD", "Retention Period"},
		{"DAY", "Day"},
		{"WEEK", "Week"},
		{"MONTH", "Month"},
		{"YEAR", "Year"},

		//		Log Configuration - Specify Loggers
		{"SPECIFY_LOGGERS", "Specify Loggers"},
		{"SPECIFY_LOGGERS_NAME", "Name"},
		{"SPECIFY_LOGGERS_NAME_HELP_MSG", "Specify loggers that are not runtime or not defined in the config file. Enter one or more logger names separated by a comma. Complete logger names should be entered. Example: oracle.as.cache.Bucket, oracle.as.cache.CacheAccess"},

		// Log Configuration - Exception messages
		{"GET_LOGGERS_EXCEPTION_MSG", "Failed to get the logger names for target - {0} ({1})"},
		{"GET_LOG_LEVELS_EXCEPTION_MSG", "Failed to get the log levels for target - {0} ({1})"},
		{"GET_LOGGER_HANDLERS_EXCEPTION_MSG", "Failed to get the handlers for loggers for target - {0} ({1})"},
		{"GET_LOGGER_USE_PARENT_HANDLERS_EXCEPTION_MSG", "Failed to get the \"use parent handlers\" properties for loggers for target - {0} ({1})"},
		{"GET_LOGGER_PERSISTENT_LOG_LEVEL_EXCEPTION_MSG", "Failed to get the persistent log level for loggers for target - {0} ({1})"},
		{"GET_TOPO_NODE_OBJ_NAME_EXCEPTION_MSG", "Failed to get the topology node object name for target - {0} ({1})"},
		{"GET_LOGGER_DATA_EXCEPTION_MSG", "Failed to get the logger data for target - {0} ({1})"},
		{"GET_LOG_CONFIG_OBJ_NAME_EXCEPTION_MSG", "Failed to get the log config object name for target - {0} ({1})"},
		{"JRF_PLATFORM_ERR", "JRF couldn't determine platform"},
		{"GET_HANDLERS_EXCEPTION_MSG", "Failed to get the handler names for target - {0} ({1})"},
		{"GET_HANDLER_DATA_EXCEPTION_MSG", "Failed to get the handler data for target - {0} ({1})"},

		// Log Configuration - Update messages
		{"UPDATE_SUCCEEDED_HEADER_MSG", "Update succeeded."},
		{"UPDATE_SUCCEEDED_DETAILED_MSG", "The log levels data has been updated successfully."},
		{"UPDATE_HANDLER_SUCCEEDED_DETAILED_MSG", "The log file configuration has been updated successfully."},
		{"UPDATE_HANDLER_FAILED_DETAILED_MSG", "Update of the log file configuration has failed with the following message: {0}"},
		{"UPDATE_FAILED_HEADER_MSG", "Update failed."},
		{"UPDATE_FAILED_DETAILED_MSG", "Update of the log levels has failed with the following message: {0}"},
		{"CREATE_HANDLER_SUCCEEDED_DETAILED_MSG", "The log file configuration - {0} has been created successfully."},
		{"EDIT_HANDLER_SUCCEEDED_DETAILED_MSG", "The log file configuration - {0} has been edited successfully."},
		{"NO_UPDATE_MSG", "No log levels were modified. Modify one or more log levels and then click on the \"Apply\" button"},


		// Log Configuration - Sub-tab Header
		{"LOGGER_SUBTAB_NAME", "Log Levels"},
		{"LOGGER_SUBTAB_HEADER_MSG", "Runtime Loggers are created during runtime and become active when a particular feature area is exercised. For example, oracle.j2ee.ejb.deployment.Logger is a runtime logger that becomes active when an EJB module is deployed. " +
																"If you change the log level of a Runtime Logger, your change will not persist if the component is restarted.  " +
																"If you change the log level of a Logger with Persistent Log Level State, your change will persist if the component is restarted."},
		{"RUNTIME_LOGGERS", "Runtime Loggers"},
		{"PERSISTENT_LOGGERS", "Loggers With Persistent Log Level State"},
		{"PERSISTENT_LOG_LEVEL_STATE", "Persistent Log Level State"},

		// Log Files - Table Columns
		{"HANDLER_NAME", "Log File"},

		// Log Files- Sub-tab Header
		{"HANDLER_SUBTAB_NAME", "Log Files"},
		{"HANDLER_SUBTAB_HEADER_MSG", "Use this page to create and edit log file configurations. A log file configuration specifies the log file where the log messages will be logged to, the format of the log messages, the rotation policies used, as well as other parameters depending on the log file configuration class."},
		{"CREATE_HANDLER_BUTTON_LABEL", "Create..."},
		{"CREATE_LIKE_HANDLER_BUTTON_LABEL", "Create Like..."},
		{"EDIT_HANDLER_BUTTON_LABEL", "Edit ..."},
		{"VIEW_HANDLER_BUTTON_LABEL", "View ..."},
		{"DELETE_HANDLER_BUTTON_LABEL", "Delete Configuration..."},
		{"CREATE_HANDLER_BUTTON_SHORT_DESC", "Create log file configuration"},
		{"CREATE_LIKE_HANDLER_BUTTON_SHORT_DESC", "Create like log file configuration"},
		{"EDIT_HANDLER_BUTTON_SHORT_DESC", "Edit log file configuration"},
		{"VIEW_HANDLER_BUTTON_SHORT_DESC", "View log file configuration"},
		{"DELETE_HANDLER_BUTTON_SHORT_DESC", "Delete log file configuration"},
		{"HANDLER_CLASS", "Handler Class"},
		{"CREATE_HANDLER_HEADER_MSG", "Create Log File"},
		{"CREATE_LIKE_HANDLER_HEADER_MSG", "Create Like Log File"},
		{"EDIT_HANDLER_HEADER_MSG", "Edit Log File"},
		{"VIEW_HANDLER_HEADER_MSG", "View Log File Configuration"},
		{"DELETE_HANDLER_HEADER_MSG", "Delete Log File"},
		{"SUPPLEMENTAL_ATTRIBUTES", "Supplemental Attributes"},
		{"LOGGERS_TO_ASSOCIATE", "Loggers To Associate"},
		{"ASSOCIATED_LOGGERS", "Associated Loggers"},

		{"NO_HANDLERS_FOUND", "No Log Files Found."},

		{"PAGE_NOT_SUPPORTED","Log Configuration option is currently not available for the target {0} ( {1} ). Please check whether JRF is enabled for this target."},

		// Log Configuration - Update process messages
		{"UPDATE_LOG_LEVELS_TASK_NAME", "Update Log Levels"},
		{"UPDATE_LOG_LEVELS_STEP_PRE_SAVE", "Updating log levels"},
		{"UPDATE_LOG_LEVELS_STEP_POST_SAVE", "The log levels have been updated successfully"},

		{"UPDATE_RUNTIME_LOG_LEVELS_STEP_PRE_SAVE", "Updating the log levels of runtime loggers"},
		{"UPDATE_RUNTIME_LOG_LEVELS_STEP_POST_SAVE", "The log levels of runtime loggers have been updated successfully"},

		{"UPDATE_CONFIG_LOG_LEVELS_STEP_PRE_SAVE", "Updating the log levels of persistent loggers"},
		{"UPDATE_CONFIG_LOG_LEVELS_STEP_POST_SAVE", "The log levels of persistent loggers have been updated successfully"},

		{"UPDATE_LOG_LEVELS_STEP_PRE_COMMIT", "Committing changes"},
		{"UPDATE_LOG_LEVELS_STEP_POST_COMMIT", "Changes committed"},

		{"UPDATE_LOG_LEVELS_ERROR", "Error occurred during updating the log levels."},
		{"UPDATE_LOG_LEVELS_COMP_RESTART_CONF_MSG", "Updating the log levels will also restart the component. Are you sure you want to continue?"},
		{"CREATE_LOG_FILE_CONFIG_COMP_RESTART_CONF_MSG", "Creating the log file configuration - {0} will also restart the component. Are you sure you want to continue?"},
		{"EDIT_LOG_FILE_CONFIG_COMP_RESTART_CONF_MSG", "Updating the log file configuration - {0} will also restart the component. Are you sure you want to continue?"},
		{"UPDATE_ROOT_LOGGER_LEVEL_CONF_MSG", "One of the logger levels being modified is the root logger. Changing the logger level of the root logger should be done with caution as this can lead to excessive logging and thereby effect the performance of the system. Are you sure you want to continue?"},

		{"UPDATE_LOG_FILE_CONFIG_STEP_PRE_SAVE", "Updating Log File Configuration data"},
		{"UPDATE_LOG_FILE_CONFIG_STEP_POST_SAVE", "The Log File Configuration data has been updated successfully"},
		{"CREATE_LOG_FILE_CONFIG_TASK_NAME", "Create Log File Configuration - {0}"},
		{"EDIT_LOG_FILE_CONFIG_TASK_NAME", "Edit Log File Configuration - {0}"},
		{"CREATE_LOG_FILE_CONFIG_STEP_PRE_CREATE", "Creating Log File Configuration - {0}"},
		{"CREATE_LOG_FILE_CONFIG_STEP_POST_CREATE", "Log File Configuration - {0} has been created successfully"},
		{"EDIT_LOG_FILE_CONFIG_STEP_PRE_EDIT", "Updating Log File Configuration - {0}"},
		{"EDIT_LOG_FILE_CONFIG_STEP_POST_EDIT", "Log File Configuration - {0} has been updated successfully"},

		{"LOG_FILE_CONFIG_ASSOC_LOGGER_STEP_PRE_EDIT", "Updating the association of the loggers with the Log File Configuration - {0}"},
		{"LOG_FILE_CONFIG_ASSOC_LOGGER_STEP_POST_EDIT", "Association of loggers with Log File Configuration - {0} has been updated successfully"},

		{"UPDATE_LOG_FILE_CONFIG_ERROR", "Error occurred during updating the log file configuration. The transaction is being rolled back."},

    // Log Configuration - Logger Category labels
    {"LOGGER_CATEGORY_LABEL_ALL", "All Categories"},
    {"LOGGER_CATEGORY_LABEL_ADF", "ADF"},
    {"LOGGER_CATEGORY_LABEL_BAM", "BAM"},
    {"LOGGER_CATEGORY_LABEL_CLUSTERING", "Clustering"},
    {"LOGGER_CATEGORY_LABEL_DATABASE", "Database"},
    {"LOGGER_CATEGORY_LABEL_DEPLOYMENT", "Deployment"},
    {"LOGGER_CATEGORY_LABEL_EM", "Enterprise Manager"},
    {"LOGGER_CATEGORY_LABEL_OC4J", "J2EE"},
    {"LOGGER_CATEGORY_LABEL_SECURITY_JPS", "Security - JPS"},
    {"LOGGER_CATEGORY_LABEL_SECURITY_PLATFORM", "Security - Platform"},
    {"LOGGER_CATEGORY_LABEL_SOA_SUITE", "SOA Suite"},
    {"LOGGER_CATEGORY_LABEL_SPRING", "Spring"},
    {"LOGGER_CATEGORY_LABEL_TOPLINK", "TopLink"},
    {"LOGGER_CATEGORY_LABEL_TRANSACTIONS", "Transactions"},
    {"LOGGER_CATEGORY_LABEL_WEBCENTER", "WebCenter"},
    {"LOGGER_CATEGORY_LABEL_WEBSERVICES", "Web services"},

		//Restart Banner Messages
		{"PERSISTENT_LOGGERS_RESTART_BANNER_MESSAGE", "Changes to the persistent loggers will require a restart to take effect."},
		{"HANDLERS_RESTART_BANNER_MESSAGE", "Changes to the log file configurations will require a restart to take effect."},

		//Down Banner Messages
		{"COMP_DOWN_BANNER_MESSAGE", "You cannot view or make changes to the runtime loggers at this time because the target is currently down. You can however view or make changes to the persistent loggers and the log file configurations."},
		{"JRF_TEMPLATE_NOT_ENABLED_BANNER_MESSAGE", "The JRF template has not been applied on this server or the server that is hosting this application.  The JRF template is required for the logging functionality.  See help for information on how to apply the JRF template to a server."},
		{"OPMN_MANAGED_ROOT_PROXY_MBEAN_COMP_DOWN_BANNER_MESSAGE", "You cannot view or make changes to the log levels and the log file configurations at this time because the target is currently down."},
		{"COMP_DOWN_BANNER_MESSAGE_RUNTIME_VIEW_PERSISTENT_ENABLED", "You cannot view or make changes to the runtime loggers at this time because the target is currently down. You can however view or make changes to the persistent loggers."},
		{"COMP_DOWN_BANNER_MESSAGE_RUNTIME_VIEW_PERSISTENT_DISABLED", "You cannot view or make changes to the runtime loggers at this time because the target is currently down."},
		{"COMP_DOWN_BANNER_MESSAGE_PERSISTENT_VIEW_RUNTIME_ENABLED", "You cannot view or make changes to the persistent loggers at this time because the target is currently down. You can however view or make changes to the runtime loggers."},
		{"COMP_DOWN_BANNER_MESSAGE_PERSISTENT_VIEW_RUNTIME_DISABLED", "You cannot view or make changes to the persistent loggers at this time because the target is currently down."},
		{"COMP_DOWN_BANNER_MESSAGE_HANDLER_VIEW", "You cannot view or make changes to the log file configurations at this time because the target is currently down."},
		{"COMP_DOWN_BANNER_MESSAGE_NO_DATA", "You cannot view or make changes to the log levels and the log file configurations at this time because the target is currently down."},

        // Log Files - Field validation error messages
        {"MAX_LOG_FILE_SIZE_NOT_A_NUMBER", "Maximum Log File Size (MB) is not a valid number. Enter a valid number."},
        {"ATTR_NOT_A_NUMBER","{0} is not a valid number. Enter a valid number."},
		{"MAX_SIZE_OF_ALL_LOG_FILES_NOT_A_NUMBER", "Maximum Size Of All Log Files (MB) is not a valid number. Enter a valid number."},
		{"SIZE_BASED_ROTATION_VALUES_ERROR","The value for Maximum Log File Size (MB) should be lesser than or equal to the value of Maximum Size Of All Log Files (MB)."},


		{"FREQUENCY_MINUTES_NOT_A_NUMBER", "The value of frequency in minutes is is not a valid number. Enter a valid number."},
		{"RETENTION_PERIOD_MINUTES_NOT_A_NUMBER", "The value of retention period in minutes is not a valid number. Enter a valid number."},
		{"TIME_BASED_ROTATION_VALUES_ERROR","The value for frequency should be lesser than or equal to the value of retention period."},

		// QuickTrace sub-tab - text labels
		{"QUICKTRACE_SUBTAB_NAME", "QuickTrace"},
		{"QUICKTRACE_SUBTAB_HEADER_MSG", "Use this page to configure the QuickTrace handlers and to invoke the QuickTrace dump for the configured handlers."},

		// QuickTrace Configuration - Buttons and headers
		{"CREATE_QUICKTRACE_HANDLER_BUTTON_SHORT_DESC", "Create QuickTrace handler configuration"},
		{"CREATE_QUICKTRACE_HANDLER_BUTTON_LABEL", "Create..."},
		{"CREATE_LIKE_QUICKTRACE_HANDLER_BUTTON_SHORT_DESC", "Create Like QuickTrace handler configuration"},
		{"CREATE_LIKE_QUICKTRACE_HANDLER_BUTTON_LABEL", "Create Like..."},
		{"EDIT_QUICKTRACE_HANDLER_BUTTON_SHORT_DESC", "Edit QuickTrace handler configuration"},
		{"EDIT_QUICKTRACE_HANDLER_BUTTON_LABEL", "Edit"},
		{"VIEW_QUICKTRACE_HANDLER_BUTTON_SHORT_DESC", "View QuickTrace handler configuration"},
		{"VIEW_QUICKTRACE_HANDLER_BUTTON_LABEL", "View"},
		{"QUICKTRACE_HANDLER_CLASS", "Handler Class"},
		{"CREATE_QUICKTRACE_HANDLER_HEADER_MSG", "Create QuickTrace Handler"},
		{"CREATE_LIKE_QUICKTRACE_HANDLER_HEADER_MSG", "Create Like QuickTrace Handler"},
		{"EDIT_QUICKTRACE_HANDLER_HEADER_MSG", "Edit QuickTrace Handler"},
		{"VIEW_QUICKTRACE_HANDLER_HEADER_MSG", "View QuickTrace Handler"},
		{"QUICKTRACE_SUPPLEMENTAL_ATTRIBUTES", "Supplemental Attributes"},
		{"QUICKTRACE_LOGGERS_TO_ASSOCIATE", "Loggers To Associate"},
		{"QUICKTRACE_ASSOCIATED_LOGGERS", "Associated Loggers"},
		{"INVOKE_QUICKTRACE_DUMP_BUTTON_SHORT_DESC", "Invoke QuickTrace dump"},
		{"INVOKE_QUICKTRACE_DUMP_BUTTON_LABEL", "Invoke QuickTrace Dump"},

		{"QUICKTRACE_HANDLER_TABLE_SUMMARY", "This table displays all the QuickTrace handler configurations relevant to this component"},

		{"NO_QUICKTRACE_HANDLERS_FOUND", "No QuickTrace Handlers Found"},

		// QuickTrace Configuration - Table columns
		{"QUICKTRACE_HANDLER_COLUMN_NAME", "Name"},
		{"QUICKTRACE_HANDLER_COLUMN_NAME_REQUIRED_MSG", "Name cannot be blank. Enter a valid value for the name."},
		{"QUICKTRACE_HANDLER_ALREADY_EXISTS_MSG", "The QuickTrace Handler - {0} already exists. Use a different name."},

		{"QUICKTRACE_HANDLER_COLUMN_MODE", "Mode"},
		{"QUICKTRACE_HANDLER_COLUMN_MODE_OBJREF", "Cache By Object References"},
		{"QUICKTRACE_HANDLER_COLUMN_MODE_OBJVALUE", "Cache By Object Values"},
		{"QUICKTRACE_HANDLER_COLUMN_MODE_JFR", "Use JRockit Flight Recorder to record logging data"},

		{"QUICKTRACE_HANDLER_COLUMN_BUFFER_SIZE", "Buffer Size"},
		{"QUICKTRACE_HANDLER_COLUMN_BUFFER_SIZE_INVALID", "Buffer Size must be a positive integer. Enter a valid value for the buffer size."},

		{"QUICKTRACE_HANDLER_COLUMN_MAX_FIELD_LENGTH", "Maximum Field Length"},
		{"QUICKTRACE_HANDLER_COLUMN_MAX_FIELD_LENGTH_INVALID", "Maximum Field Length must be a positive integer. Enter a valid value for the maximum field length."},

		{"QUICKTRACE_HANDLER_COLUMN_SUPPL_ATTS", "Supplemental Attributes"},

		{"QUICKTRACE_HANDLER_COLUMN_APP_CONTEXT_PROVIDER", "Application Context Provider"},
		{"QUICKTRACE_HANDLER_COLUMN_USER_CONTEXT_PROVIDER", "User Context Provider"},
		{"QUICKTRACE_HANDLER_COLUMN_HANDLER_LEVEL", "Handler Level"},
		{"QUICKTRACE_HANDLER_COLUMN_LOGGERS_TO_ASSOC", "Loggers To Associate"},

		{"QUICKTRACE_HANDLER_COLUMN_ENABLE_USER_BUFFERS", "Enable User Buffers?"},
		{"QUICKTRACE_HANDLER_COLUMN_USER_IDS_FOR_BUFFERS", "User Names for Reserve Buffer"},
		{"QUICKTRACE_HANDLER_COLUMN_FLUSH_ON_DUMP", "Flush On Dump?"},
		{"QUICKTRACE_HANDLER_COLUMN_ENABLE_DMS_METRICS", "Enable DMS Metrics?"},
		{"QUICKTRACE_HANDLER_COLUMN_USE_LOG_CONTEXT", "Use Logging Context?"},
		{"QUICKTRACE_HANDLER_COLUMN_USE_THREAD_NAME", "Use Thread Name?"},
		{"QUICKTRACE_HANDLER_COLUMN_USE_REAL_THREAD_ID", "Use Real Thread ID?"},
		{"QUICKTRACE_HANDLER_COLUMN_USE_DEFAULT_ATTS", "Use Default Attributes?"},
		{"QUICKTRACE_HANDLER_COLUMN_INCLUDE_MSG_ARGS", "Include Message Arguments"},

		// QuickTrace Dump popup - Text strings
		{"INVOKE_QUICKTRACE_DUMP_POPUP_HEADER", "Invoke QuickTrace Dump"},
		{"INVOKE_QUICKTRACE_DUMP_POPUP_HEADER_MSG", "If the user buffer is enabled for the selected QuickTrace Handler, enter the user name whose Quick Trace buffer needs to be dumped. If the user buffer is not enabled for the selected QuickTrace Handler, leave the buffer name empty. If a QuickTrace buffer is available and dumped, the user will be navigated to the View Log Messages page from where the QuickTrace dump can be analyzed."},
		{"INVOKE_QUICKTRACE_DUMP_POPUP_HANDLER_NAME", "Handler Name"},
		{"INVOKE_QUICKTRACE_DUMP_POPUP_BUFFER_NAME", "Buffer Name"},
		{"INVOKE_QUICKTRACE_DUMP_POPUP_COMMON_BUFFER", "Common Buffer"},
		{"INVOKE_QUICKTRACE_DUMP_POPUP_OK_BUTTON", "OK"},
		{"INVOKE_QUICKTRACE_DUMP_POPUP_CANCEL_BUTTON", "Cancel"},

		// QuickTrace Configuration - Dump and update process messages
		{"QUICKTRACE_INVOKE_DUMP_EXCEPTION_MSG", "Failed to invoke QuickTrace Dump for target - {0} ({1})"},
		{"QUICKTRACE_INVOKE_DUMP_DOWN_TARGET_EXCEPTION_MSG", "Failed to invoke QuickTrace Dump for target - {0} ({1}) because the target is down."},
		{"QUICKTRACE_INVOKE_DUMP_EMPTYBUF_MSG", "Cancelled the QuickTrace Dump Invoke operation. Buffer \"{0}\" is empty for the QuickTrace Handler \"{1}\"."},
		{"QUICKTRACE_YES", "Yes"},
		{"QUICKTRACE_NO", "No"},

		{"CREATE_QUICKTRACE_HANDLER_COMP_RESTART_CONF_MSG", "Creating the QuickTrace Handler - {0} will also restart the component. Are you sure you want to continue?"},
		{"EDIT_QUICKTRACE_HANDLER_COMP_RESTART_CONF_MSG", "Updating the QuickTrace Handler - {0} will also restart the component. Are you sure you want to continue?"},

		{"UPDATE_QUICKTRACE_HANDLER_STEP_PRE_SAVE", "Updating QuickTrace Handler data"},
		{"UPDATE_QUICKTRACE_HANDLER_STEP_POST_SAVE", "The QuickTrace Handler data has been updated successfully"},
		{"CREATE_QUICKTRACE_HANDLER_TASK_NAME", "Create QuickTrace Handler - {0}"},
		{"EDIT_QUICKTRACE_HANDLER_TASK_NAME", "Edit QuickTrace Handler - {0}"},
		{"CREATE_QUICKTRACE_HANDLER_STEP_PRE_CREATE", "Creating QuickTrace Handler - {0}"},
		{"CREATE_QUICKTRACE_HANDLER_STEP_POST_CREATE", "QuickTrace Handler - {0} has been created successfully"},
		{"EDIT_QUICKTRACE_HANDLER_STEP_PRE_EDIT", "Updating QuickTrace Handler - {0}"},
		{"EDIT_QUICKTRACE_HANDLER_STEP_POST_EDIT", "QuickTrace Handler - {0} has been updated successfully"},
		{"QUICKTRACE_HANDLER_ASSOC_LOGGER_STEP_PRE_EDIT", "Updating the association of the loggers with the QuickTrace Handler - {0}"},
		{"QUICKTRACE_HANDLER_ASSOC_LOGGER_STEP_POST_EDIT", "Association of loggers with QuickTrace Handler - {0} has been updated successfully"},
		{"UPDATE_QUICKTRACE_HANDLER_ERROR", "Error occurred during updating the QuickTrace Handler. The transaction is being rolled back."},

		// QuickTrace Configuration - Update messages
		{"UPDATE_QUICKTRACE_HANDLER_SUCCEEDED_DETAILED_MSG", "The QuickTrace Handler has been updated successfully."},
		{"UPDATE_QUICKTRACE_HANDLER_FAILED_DETAILED_MSG", "Update of the QuickTrace Handler has failed with the following message: {0}"},
		{"CREATE_QUICKTRACE_HANDLER_SUCCEEDED_DETAILED_MSG", "The QuickTrace Handler - {0} has been created successfully."},
		{"EDIT_QUICKTRACE_HANDLER_SUCCEEDED_DETAILED_MSG", "The QuickTrace Handler - {0} has been edited successfully."},

		// Button Labels
		{"CONNECT_BUTTON", "Apply"},
		{"INVOKE_BUTTON", "Invoke"},

		// WebLogic credentials panel strings
		{"WLS_CREDS_TITLE", "WebLogic Server Credentials"},
		{"WLS_CREDS_SEGMENT_TITLE", "Select WebLogic Server Credentials"},
		{"WLS_CREDS_INSTRUCTION", "Invoking a QuickTrace Dump requires WebLogic server credentials. Use this region to select the credentials for the WebLogic server. The WebLogic credentials should have administrator privileges on the WebLogic server."},
		{"WLS_CREDENTIAL_ERROR", "WebLogic Credentials not set for target {0} {1}"},
		{"WLS_CREDENTIAL_SAVE_ERROR", "Failed to save the WebLogic Credentials for target {0} {1}"},
		{"INVOKE_QUICKTRACE_DUMP_TARGET_NOT_FOUND", "Target {0} {1} not exist"},
		{"INVOKE_QUICKTRACE_DUMP_INVALID_CREDS", "Unable to connect to the WebLogic server, check the credentials"},
		{"INVOKE_QUICKTRACE_DUMP_NO_HANDLERS", "No QuickTrace Handlers configured for this WebLogic server"},
		{"INVOKE_QUICKTRACE_DUMP_NO_SECURE_TARGET", "Unable to find the secure target information for the target: {0} ({1})"},
		{"INVOKE_QUICKTRACE_DUMP_INVALID_SERVICE_URL", "Found invalid JMX Service URL: {0} for the target: {1} ({2})"},
		{"INVOKE_QUICKTRACE_DUMP_MBEAN_INVALID", "Invalid Target Configuration. Unable to construct the MBean for the target: {0} ({1})"},
	};
}
