/*
 * Supplies English text for web-services policy dashboard, policy attachment and error screens as
 * a Java resource bundle. A single static table maps string keys to display strings, and
 * getContents hands that table to ListResourceBundle, which builds its lookup map from it on the
 * first key request. The empty WsmMsg_en subclass inherits the same table, so an en-locale lookup
 * returns these same values. Callers fetch text by key through ResourceBundle methods such as
 * getString. Some values hold numbered placeholders like {0}, which this bundle returns as-is for
 * the caller to fill. The only shared state is the static table, and the only call order needed is
 * to obtain the bundle before asking for keys.
 */
package oracle.sysman.emas.rsc.wsm;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle so that key lookup, caching and parent-chain fallback come from the
 * JDK, and this class only supplies the data. When ResourceBundle.getBundle is called with this
 * class's fully qualified name as the base name, this class is the root bundle. A key absent from
 * the table makes getString try any parent bundle and then throw MissingResourceException if no
 * bundle has it. WsmMsg_en inherits getContents, so it finds every key in its own copy of the
 * lookup map without falling back to this class.
 */
public class WsmMsg extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this on the first lookup of a bundle instance and copies the rows
	 * into a HashMap at that point. Each row must therefore be a two-element array with a String
	 * key and a non-null value. A null key or value makes that load throw NullPointerException,
	 * and a key that is not a String makes it throw ClassCastException. Because the map is built
	 * once per instance, changes to the array after that instance's first lookup are not seen by
	 * it.
	 */
	protected Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy, so every instance of this class and
		// of WsmMsg_en reads the same rows.
		return contents;
	}

	/**
	 * Each row is a {key, value} pair, and the rows are grouped by the comments inside. Row order
	 * does not affect lookup except when a key repeats: the later row then overwrites the earlier
	 * one in the lookup map. LABEL_SUBJECT_TYPE appears twice, both times as "Subject Type", so
	 * editing only its first copy changes nothing that is shown. Values with {0} and {1} are
	 * patterns. For example, java.text.MessageFormat with the arguments 5 and 20 turns "Showing
	 * {0} out of {1} Rows" into "Showing 5 out of 20 Rows". In a pattern, a lone apostrophe starts
	 * quoted text, so a literal apostrophe must be doubled. Plain values such as
	 * EFFECTIVE_POLICY_STATUS keep their apostrophe when read through getString.
	 */
	static final Object[][] contents = new Object[][]
	{
			// Generic Key,value pairs
			{ "ALL", "All" }, { "Any", "Any" }, { "GENERIC", "Generic" }, { "YES", "Yes" },
			{ "NO", "No" }, { "NAME", "Name" }, { "ORIGINAL_VALUE", "Original Value" },
			{ "VALUE", "Value" }, { "POLICY", "Policy" }, { "VIEW_DETAIL", "View Detail" },
			{ "LINK_TO_HELP_TOPIC", "Link to Help Topic" },

			// Policy Categories
			{ "POL_CATEGORY_SECURITY", "Security" }, { "POL_CATEGORY_MANAGEMENT", "Management" },
			{ "POL_CATEGORY_MTOM", "MTOM Attachments" },
			{ "POL_CATEGORY_WSRM", "Reliable Messaging" },
			{ "POL_CATEGORY_ADDRESSING", "WS-Addressing" },
			{ "POL_CATEGORY_WSMC", "Make Connection" },
			{ "POL_CATEGORY_WSTX", "Atomic Transactions" },
			{ "POL_CATEGORY_CONFIG", "Configuration" },
			{ "POL_CATEGORY_WSSOAPJMS", "SOAP Over JMS Transport" },

			// Apply To related labels
			{ "APPLY_TO_WSENDPOINT", "Service Endpoints" },
			{ "APPLY_TO_WSCLIENT", "Service Clients" },
			{ "APPLY_TO_SOA_COMPONENT", "SOA Components" },
			{ "APPLY_TO_SERVICE_BINDING", "Service Bindings" },
			// Subject types
			{ "SUBJECT_TYPE_BIZ_JCA_SERVICE", "OSB JCA Business Service" },
			{ "SUBJECT_TYPE_BIZ_REST_SERVICE", "OSB RESTful Business Service" },
			{ "SUBJECT_TYPE_BIZ_SERVICE", "OSB SOAP Business Service" },
			{ "SUBJECT_TYPE_DOCUMENT", "OWSM Repository Document" },
			{ "SUBJECT_TYPE_JOB_CALLBACK", "ESS SOAP Job Callback" },
			{ "SUBJECT_TYPE_JOB_INVOKE", "ESS SOAP Job Invoker" },
			{ "SUBJECT_TYPE_PROXY_JCA_SERVICE", "OSB JCA Proxy Service" },
			{ "SUBJECT_TYPE_PROXY_REST_SERVICE", "OSB RESTful Proxy Service" },
			{ "SUBJECT_TYPE_PROXY_SERVICE", "OSB SOAP Proxy Service" },
			{ "SUBJECT_TYPE_REST_CLIENT", "RESTful Client" },
			{ "SUBJECT_TYPE_REST_RESOURCE", "RESTful Resource" },
			{ "SUBJECT_TYPE_SCA_COMPONENT", "SOA Component" },
			{ "SUBJECT_TYPE_SCA_COMPOSITE", "SOA Composite" },
			{ "SUBJECT_TYPE_SCA_JCA_REFERENCE", "SOA JCA Reference" },
			{ "SUBJECT_TYPE_SCA_JCA_SERVICE", "SOA JCA Service" },
			{ "SUBJECT_TYPE_SCA_REST_REFERENCE", "SOA RESTful Reference" },
			{ "SUBJECT_TYPE_SCA_REST_SERVICE", "SOA RESTful Service" },
			{ "SUBJECT_TYPE_SCA_REFERENCE", "SOA SOAP Reference" },
			{ "SUBJECT_TYPE_SCA_SERVICE", "SOA SOAP Service" },
			{ "SUBJECT_TYPE_WLS_REFERENCE", "WebLogic Web Service Client" },
			{ "SUBJECT_TYPE_WLS_SERVICE", "WebLogic Web Service" },
			{ "SUBJECT_TYPE_WS_CLIENT", "SOAP Web Service Client" },
			{ "SUBJECT_TYPE_WS_CALLBACK", "SOAP Asynchronous Callback Client" },
			{ "SUBJECT_TYPE_WS_CONNECTION", "ADF SOAP Web Service Connection" },
			{ "SUBJECT_TYPE_WS_SERVICE", "SOAP Web Service" },

			{ "SUBJECT_TYPE_APPLICATION", "Application" },
			{ "SUBJECT_TYPE_REPOS_DOCUMENT", "Repository Document" },
			{ "SUBJECT_TYPE_WSENDPOINT", "Oracle Infrastructure Web Service Endpoint" },
			{ "SUBJECT_TYPE_WSCLIENT", "Oracle Infrastructure Web Service Client" },
			{ "SUBJECT_TYPE_WSCONNECTION", "Oracle Infrastructure Web Service Connection" },

			{ "SUBJECT_TYPE_SOA_COMPONENT", "SOA Component" },
			{ "SUBJECT_TYPE_SOA_COMPOSITE", "SOA Composite" },
			{ "SUBJECT_TYPE_SOA_SERVICE", "SOA Service" },
			{ "SUBJECT_TYPE_SOA_REFERENCE", "SOA Reference" },
			{ "SUBJECT_TYPE_CALLBACK_CLIENT", "Oracle Asynchronous Callback Client" },
			{ "SUBJECT_TYPE_WLS_WSENDPOINT", "Java EE Web Service Endpoint" },
			{ "SUBJECT_TYPE_WLS_WSCLIENT", "Java EE Web Service Client" },
			{ "SUBJECT_TYPE_OSB_PROXY", "OSB Proxy" }, { "SUBJECT_TYPE_OSB_BUSINESS", "OSB Business" },
			{ "SUBJECT_TYPE_UNKNOWN", "Unknown" },

			// Algorithm suite descriptions
			{
					"ALGORITHM_SUITE_DESC_BASIC_128",
					"Basic128 - This algorithm suite uses SHA-1 digest with AES-128 encryption and RSA-OAEP Asymmetric Key Wrap." },
			{
					"ALGORITHM_SUITE_DESC_BASIC_192",
					"Basic192 - This algorithm suite uses SHA-1 digest with AES-192 encryption and RSA-OAEP Asymmetric Key Wrap." },
			{
					"ALGORITHM_SUITE_DESC_BASIC_256",
					"Basic256 - This algorithm suite uses SHA-1 digest with AES-256 encryption and RSA-OAEP Asymmetric Key Wrap." },
			{
					"ALGORITHM_SUITE_DESC_BASIC128_RSA15",
					"Basic128Rsa15 - This algorithm suite uses SHA-1 digest with AES-128 encryption and RSA-1_5 Asymmetric Key Wrap." },
			{
					"ALGORITHM_SUITE_DESC_BASIC192_RSA15",
					"Basic192Rsa15 - This algorithm suite uses SHA-1 digest with AES-192 encryption and RSA-1_5 Asymmetric Key Wrap." },
			{
					"ALGORITHM_SUITE_DESC_BASIC256_RSA15",
					"Basic256Rsa15 - This algorithm suite uses SHA-1 digest with AES-256 encryption and RSA-1_5 Asymmetric Key Wrap." },

			{
					"ALGORITHM_SUITE_DESC_BASIC128_SHA256",
					"Basic128Sha256 - This algorithm suite uses SHA-2 digest with AES-128 encryption and RSA-OAEP Asymmetric Key Wrap." },
			{
					"ALGORITHM_SUITE_DESC_BASIC192_SHA256",
					"Basic192Sha256 - This algorithm suite uses SHA-2 digest with AES-192 encryption and RSA-OAEP Asymmetric Key Wrap." },
			{
					"ALGORITHM_SUITE_DESC_BASIC256_SHA256",
					"Basic256Sha256 - This algorithm suite uses SHA-2 digest with AES-256 encryption and RSA-OAEP Asymmetric Key Wrap." },
			{
					"ALGORITHM_SUITE_DESC_BASIC128_SHA256_RSA15",
					"Basic128Sha256Rsa15 - This algorithm suite uses SHA-2 digest with AES-128 encryption and RSA-1_5 Asymmetric Key Wrap." },
			{
					"ALGORITHM_SUITE_DESC_BASIC192_SHA256_RSA15",
					"Basic192Sha256Rsa15 - This algorithm suite uses SHA-2 digest with AES-192 encryption and RSA-1_5 Asymmetric Key Wrap." },
			{
					"ALGORITHM_SUITE_DESC_BASIC256_SHA256_RSA15",
					"Basic256Sha256Rsa15 - This algorithm suite uses SHA-2 digest with AES-256 encryption and RSA-1_5 Asymmetric Key Wrap." },

			{
					"ALGORITHM_SUITE_DESC_TRIPLE_DES",
					"TripleDes - This algorithm suite uses SHA-1 digest with Triple DES encryption and RSA-OAEP Asymmetric Key Wrap." },
			{
					"ALGORITHM_SUITE_DESC_TRIPLE_DES_RSA15",
					"TripleDesRsa15 - This algorithm suite uses SHA-1 digest with Triple DES encryption and RSA-1_5 Asymmetric Key Wrap." },
			{
					"ALGORITHM_SUITE_DESC_TRIPLE_DES_SHA256",
					"TripleDesSha256 - This algorithm suite uses SHA-2 digest with Triple DES encryption and RSA-OAEP Asymmetric Key Wrap." },
			{
					"ALGORITHM_SUITE_DESC_TRIPLE_DES_SHA256_RSA15",
					"TripleDesSha256Rsa15 - This algorithm suite uses SHA-2 digest with Triple DES encryption and RSA-1_5 Asymmetric Key Wrap." },

			// Bulk policy attachment dialog labels
			{ "BULK_POLICY_ATTACHMENT", "Bulk Policy Attachment" },
			{ "BULK_POLICY_ATTACHMENT_RESULT", "Bulk Policy Attachment Result" },
			{ "BULK_POLICY_ATTACHMENT_SUCCESSFUL",
					"Bulk policy attachment operation has been completed successfully." },
			{
					"BULK_POLICY_ATTACHMENT_FAILED",
					"Bulk policy attachment operation encountered exception. View log file for detail." },
			{ "BULK_POLICY_ATTACHMENT_FAILED_WITH_DETAIL",
					"Bulk policy attachment operation encountered exception: {0}" },
			{ "BULK_POLICY_ATTACHMENT_CANCELLED", "Bulk policy attachment operation has been cancelled." },
			{ "WSCLIENT_NAME", "Web Service Client Name" },
			{ "WSREFERENCE_NAME", "Service Reference Name" },
			{ "STEP1", "Select Policy Subjects" },
			{ "STEP2", "Select Policies" },
			{ "STEP3", "Summary" },

			// Policy manager related error labels
			{ "POLICY_MANAGER_SERVICE_NOT_FOUND", "Cannot locate policy manager query/update service." },
			{
					"PMR_POLICY_MANAGER_SERVICE_NOT_FOUND_DETAIL",
					"Cannot locate policy manager query/update service. Policy manager service look up did not find a valid service. View log file for further detail." },
			{ "PMR_POLICY_MANAGER_IS_DOWN",
					"Encountered exception in communicating with policy manager server." },
			{
					"PMR_POLICY_MANAGER_IS_DOWN_DETAIL",
					"Encountered exception in communicating with policy manager server. View log file for further detail." },
			{ "PMR_POLICY_NOT_FOUND", "Cannot find policy. View log file for further detail." },

			// Policy display options
			{ "SHOW_OPTION", "Option" },
			{ "SHOW_COMPATIBLE_CLIENT_POLICY", "Compatible Client Policies" },
			{ "SHOW_ALL_POLICY", "All Policies" },
			{ "CONSTANT", "Constant" },
			{ "OPTIONAL", "Optional" },
			{ "REQUIRED", "Required" },

			// Errors and messages
			{
					"FAIL_TO_INITIALIZE",
					"There are errors during initialization. Please see log file for details." },
			{ "ERRORS_DETECTED", "Errors have been detected. Please check log files." },
			{
					"METRICS_ERROR",
					"Error in retrieving metrics data on metrics table {0} for application {1}" },

			{ "OFF", "Off" }, { "ON", "On" }, { "CHECK_IDENTITY", "Check Identity" },

			// Refresh rate options and history options
			{ "REFRESH_RATE_MANUAL", "Real Time: Manual Refresh" },
			{ "REFRESH_RATE_REALTIME_ONE_MINUTE", "Real Time: 1 Minute Refresh" },
			{ "REFRESH_RATE_REALTIME_FIVE_MINUTE", "Real Time: 5 Minute Refresh" },
			{ "REFRESH_RATE_REALTIME_TEN_MINUTE", "Real Time: 10 Minute Refresh" },
			{ "HISTORY_LAST_24_HOURS", "Last 24 Hours" },
			{ "HISTORY_LAST_7_DAYS", "Last 7 Days" },
			{ "HISTORY_LAST_31_DAYS", "Last 31 Days" },

			// Policy Dashboard options
			{ "LABEL_MOST_VIOLATED_POLICIES", "Most Violated Policies" },
			{ "TOP_5_MOSTLY_VIOLATED", "Top 5 Mostly Violated" },
			{ "TOP_10_MOSTLY_VIOLATED", "Top 10 Mostly Violated" },
			{ "TOP_20_MOSTLY_VIOLATED", "Top 20 Mostly Violated" },
			{ "LABEL_MOST_USED_POLICIES", "Most Used Policies" },
			{ "TOP_5_MOSTLY_USED", "Top 5 Mostly Used" },
			{ "TOP_10_MOSTLY_USED", "Top 10 Mostly Used" },
			{ "TOP_20_MOSTLY_USED", "Top 20 Mostly Used" },

			// Aggregation levels
			{ "AGGREGATE_LEVEL_ENTERPRISE", "Enterprise" },
			{ "AGGREGATE_LEVEL_DOMAIN", "Domain" },
			{ "AGGREGATE_LEVEL_SERVER", "Server" },
			{ "AGGREGATE_LEVEL_APPLICATION", "Application/Composite" },
			{ "AGGREGATE_LEVEL_DEPLOYMENT_TARGET", "Deployment Target" },
			{ "AGGREGATE_LEVEL_WEBSERVICES", "Web Services" },
			{ "AGGREGATE_LEVEL_PORT", "Port" },

			// Table and Filter Column labels
			{ "LABEL_STATUS", "Status" },
			{ "LABEL_SUBJECT_COUNT", "Subject Count" },
			{ "LABEL_SUBJECT_TYPE", "Subject Type" },
			{ "LABEL_POLICY_NAME", "Policy Name" },
			{ "LABEL_VIEW_OPTION", "View Option" },
			{ "LABEL_ENTERPRISE", "Enterprise" },
			{ "LABEL_LOCAL_DOMAIN", "Local Domain" },
			{ "LABEL_CELL", "Cell" },
			{ "LABEL_DOMAIN", "Domain" },
			{ "LABEL_LOCAL_DOMAIN_OR_CELL", "Local Domain/Cell" },
			{ "LABEL_DOMAIN_OR_CELL", "Domain/Cell" },
			{ "LABEL_SERVER", "Server" },
			{ "LABEL_APPLICATION", "Application" },
			{ "LABEL_PARTITION", "Partition" },

			// OWSM Repository
			{ "LABEL_DOCUMENTTYPE", "Document Type" },
			{ "LABEL_DOCUMENTURI", "Document Uri" },

			// SOA Columns
			{ "LABEL_COMPONENT", "Component" },
			{ "LABEL_COMPOSITE", "Composite" },
			{ "LABEL_COMPOSITELABEL", "Label" },
			{ "LABEL_IMPLEMENTATION", "Implementation" },

			// ESS
			{ "LABEL_JOBNAME", "Job Name" },

			// OSB Columns
			{ "LABEL_MODULE", "Module" },
			{ "LABEL_SERVICE", "Service" },
			{ "LABEL_PATH", "Path" },

			// Client Columns
			{ "LABEL_PLATFORM", "Platform" },
			{ "LABEL_REFERENCE", "Reference" },

			// Repository Columns
			{ "LABEL_REVISION", "Revision" },

			// Endpoint
			{ "LABEL_PORT", "Port" },

			{ "LABEL_REFRESH", "Refresh" }, { "LABEL_ENFORCEMENT", "Enforcement" },
			{ "LABEL_USAGE", "Usage" }, { "LABEL_VIEW_DATA", "View Data" },
			{ "ABEL_VIEW_SUMMARY", "Summary" }, { "LABEL_VIEW_DETAIL", "Detail" },
			{ "LABEL_VIEW", "VIEW" },

			// Count labels
			{ "LABEL_USAGE_COUNT", "Usage Count" },
			{ "LABEL_VIOLATION_COUNT", "Violation Count" },

			// Table Names
			{ "LABEL_VIOLATION_DETAILS", "Violation Details" },

			// Filter Dialogs
			{ "LABEL_FILTER", "Filter" },
			{ "LABEL_AGGREGATION_LEVEL", "Aggregation Level" },

			// Main Dashboard Labels
			{ "LABEL_WS_POLICY_ENFORCEMENT_DASHBOARD", "Web Services Policy Dashboard" },
			{
					"WS_POLICY_ENFORCEMENT_DASHBOARD_TOP_HELP",
					"Use the Web Services Policy Dashboard page to view collected data at various aggregation levels related to Web Service policy enforcement metrics and contains both enforcement dashboard and usage data. Both real time and historical data can be viewed." },
			{ "LABEL_POLICY_ENFORCEMENT_METRICS", "Policy Enforcement Metrics" },
			{ "LABEL_COLUMNS", "Columns" },
			{ "LABEL_REORDER_COLUMNS", "Reorder Columns" },
			{ "LABEL_SHOW_ALL", "Show All" },
			{ "LABEL_SHOW_DETAIL", "Show Detail" },
			{ "LABEL_SHOW_SUMMARY", "Show Summary" },
			{ "LABEL_SUBJECT_TYPE", "Subject Type" },
			{ "LABEL_SHOW_SUBJECT_TYPE", "Show Subject Type" },
			{ "LABEL_HIDE_SUBJECT_TYPE", "Hide Subject Type" },
			{ "LABEL_ENDPOINT_INFO", "Endpoint Info" },
			{ "LABEL_CATEGORY", "Category" },
			{ "LABEL_CATEGORY_POLICY", "Category/Policy Name" },
			{ "LABEL_VERSION", "Version" },

			// Chart Labels
			{ "LABEL_PERCENTAGE_OF_VIOLATIONS", "Percentage of Violations" },

			// Doughnut and Pie charts
			{ "LABEL_TOTAL_POLICY_VIOLATIONS", "Total Policy Violations" },
			{ "LABEL_SECURITY_SUCCESSES", "Security Successes" },
			{ "LABEL_SECURITY_VIOLATIONS", "Security Violations" },
			{ "LABEL_AUTHENTICATION_VIOLATIONS", "Authentication Violations" },
			{ "LABEL_AUTHORIZATION_VIOLATIONS", "Authorization Violations" },
			{ "LABEL_CONFIDENTIALITY_VIOLATIONS", "Confidentiality Violations" },
			{ "LABEL_INTEGITY_VIOLATIONS", "Integrity Violations" },
			{ "LABEL_AUTHENTICATION_SUCCESSES", "Authentication Successes" },
			{ "LABEL_AUTHORIZATION_SUCCESSES", "Authorization Successes" },
			{ "LABEL_CONFIDENTIALITY_SUCCESSES", "Confidentiality Successes" },
			{ "LABEL_INTEGRITY_SUCCESSES", "Integrity Successes" },

			{ "LABEL_ALERT_HISTORY", "Alert History" }, { "ALERTS", "Alerts" },
			{ "INCIDENTS", "Incidents" }, { "CRITICAL", "Critical" }, { "WARNING", "Warning" },
			{ "APP_OR_COMPOSITE", "Application/Composite" },
			{ "DEPLOYMENT_TARGET", "Deployment Target" }, { "DOMAIN", "Domain" },
			{ "DRILL_DOWN", "Drill Down" }, { "SEARCH_FILTER", "Search Filter" },
			{ "SERVER", "Server" }, { "VIEW_LOG_MESSAGE", "View Log Message" },

			// WSDL Opening related messages
			{ "OPEN_WSDL_ERR_TITLE", "Opening WSDL failed" },
			{ "NOT_ABLE_TO_GET_APP_DATA", "Not able to get application data." },

			{ "NOT_ABLE_TO_GET_APP_DATA_LONG", "WSDL could not be opened - {0}" },

			// Segment Labels
			{ "TIP_POLICY_MGR_ACCESS_MSG1", "To configure and manage Web Services policies, use {0}." },
			{ "FUSION_MIDDLEWARE_CONTROL", "Fusion Middleware Control" },

			// Global labels
			{ "METRICS_AND_POLICY_SETTINGS", "Metrics and Policy Settings" },
			{ "ALL_METRICS", "All Metrics" }, { "RELATED_LINKS", "Related Links" },

			// OWSM related labels
			{ "TIP_WSMMT_ACCESS_MSG", "To configure and manage Web service application, use {0}." },

			// UI label

			{ "POLICY_SUBJECT_LIST", "Policy Subject List" },

			// Usage records
			{ "BACKTRACING_RECORDS", "Usage records" },

			// Policy attachment labels
			{ "ATTACHED_POLICIES_GLOBAL", "Globally Attached Policies" },
			{ "ATTACHED_POLICIES_DIRECT", "Directly Attached Policies" },
			{ "POLICY_SET", "Policy Set" }, { "ENABLE", "Enable" }, { "DISABLE", "Disable" },

			// Effective policy labels
			{ "NONE", "None" }, { "EFFECTIVE_ONLY", "Effective Only" },
			{ "EFFECTIVE_POLICY_STATUS", "Subject's Overall Policy Configuration Status:" },
			{ "EFFECTIVE_POLICYSET_STATUS_SECURE", "Secure" },
			{ "EFFECTIVE_POLICYSET_STATUS_UNSECURE", "Not Secure" },
			{ "EFFECTIVE_POLICYSET_STATUS_INVALID", "Not Valid" },
			{ "POLICYSET_CONSTRAINT", "Constraint" },
			{
					"EFFECTIVE_POLICY_SET_MSG",
					"Select an expression from the Constraint dropdown to view the corresponding effective policy references. For policy set flagged as \"Not Valid\", click the link to view the validation error details. For security policy references, click the violations count link to view violation details. When policies are attached/detached, effective policy references are recalculated." },
			{ "POLICY_SET_VALIDATION_DETAILS", "Policy Set Validation Details" },
			{ "VALIDATION_ERROR_CODE", "Error Code" },
			{ "VALIDATION_ERROR_MESSAGE", "Error Message" },

			// Table row count status
			{ "SHOW_TABLE_ROWCOUNT_STATUS", "Showing {0} out of {1} Rows" },

			{ "TRUE", "True" },
			{ "FALSE", "False" },
			{ "MAS_CONN_ERROR", "Could not get MBeanServer connection." },
	};
}
