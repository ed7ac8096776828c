/*
 * Supplies the English texts of the Web Cache management pages as one static key-text table that
 * the ListResourceBundle machinery reads, rather than callers reading it directly. The rows are
 * grouped by page area, marked by the upper-case comment headers: tabs and menus, charts, home
 * page, passwords, caching rules, expiration, sessions, resource limits, sites, request filters,
 * access and event logging, invalidation, origin servers, cluster, and popular requests. Callers
 * reach a text through the bundle's getString with a key. Some texts carry numbered placeholders
 * such as {0} that the caller must fill.
 */
package oracle.sysman.emai.rsc.webcache;

import java.util.ListResourceBundle;

/**
 * Base English resource bundle for the Web Cache pages, found by ResourceBundle.getBundle under
 * this class's fully qualified name. A locale class such as WebCacheMsg_fr takes this class as its
 * parent, so a key it lacks falls back to the English text here. Lookups are by exact,
 * case-sensitive key, so renaming a key breaks every caller that still uses the old spelling.
 * getString throws MissingResourceException when a key is not found here or in any parent bundle.
 */
public class WebCacheMsg extends ListResourceBundle {
	/**
	 * ResourceBundle.getBundle creates the bundle by reflection and needs a public no-argument
	 * constructor. Removing this constructor, or adding a constructor with parameters and no
	 * no-argument one, stops the bundle from loading.
	 */
	public WebCacheMsg() {
	}

	/**
	 * ListResourceBundle calls this once, on the first lookup, and copies every pair into its own
	 * map. Later changes to the array therefore reach only bundle instances that have not done a
	 * lookup yet. The shared static array is returned directly. Each row must be exactly {String
	 * key, value}. A null key or a null value makes the first lookup throw NullPointerException.
	 */
	public Object[][] getContents() {
		// Row order carries no meaning for lookups. The superclass stores the rows in a hash map,
		// so getKeys and keySet return keys in no set order, and moving a row within its group
		// changes nothing.
		return contents;
	}

	/**
	 * When two rows share a key, the later row replaces the earlier one in the lookup map, so a
	 * repeated key shows the text of its last row. The WC_POPU_CACHE_REASON_n texts repeat in a
	 * cycle of 15: n, n+15, n+30 and so on give the same text, for example 1, 16 and 31.
	 * ADMIN_PROCESS_DOWN_MESSAGE and WC_POPU_EXPORT_MESG_BODY take one argument as {0}.
	 * CACHINGRULEDETAIL_ERTAB_VALIDERRORCODE refers only to {1}, so the entered value must be the
	 * second argument. Texts joined with + are single compile-time constants.
	 */
	static final Object contents[][] = {
			// LABELS SHOWN IN THE FORM OF TABS
			{ "PERFORMANCE", "Performance" }, { "WebCache", "Web Cache" },
			{ "HOME", "Home Page" },
			{ "ADMINISTRATION", "Administration" }, { "START", "Start" },
			{ "STOP", "Stop" }, { "RESTART", "Restart" },
			{ "RULES", "Caching Rules" },
			{ "SERVERPERFORMANCE", "Server Performance" },
			{ "ALLMETRICS", "All Metrics" },
			// MENU ITEMS
			{ "MENU_WEBCACHE", "Web Cache" },
			{ "MENU_RFRULES", "Request Filters" },
			{ "MENU_CACHEABILITYRULES", "Caching Rules" },
			{ "MENU_INVALIDATION", "Invalidation" },
			{ "MENU_SESSIONCONFIG", "Session Configuration" },
			{ "MENU_ERRORPAGECONFIG", "Error Page Configuration" },
			{ "MENU_DIAGNOSTICS", "Diagnostics" },
			{ "MENU_ACCESSLOG", "Access Logs" },
			{ "MENU_EVENTLOG", "Event Logs" },
			{ "MENU_SECURITY", "Passwords" },
			{ "MENU_RESOURCELINITS", "Resource Limits" },
			{ "MENU_POPULARREQUEST", "Popular Requests" },
			{ "MENU_ORGINSERVERSTATS", "Popular Requests" },
			{ "MENU_WEBCACHESTATISTICS", "WebCache Stats" },
			{ "MENU_SUMMARY", "Summary" },
			{ "MENU_EXPIRATIONCONFIG", "Expiration" },
			{ "MENU_AVALABILITY", "Availability" },
			{ "MENU_APPMANAGEMENT", "Sites" },
			{ "MENU_PORTSUSAGE", "Ports Usage" },
			{ "MENU_OPERATIONS", "Operations" },
			{ "MENU_ONDEMAND", "On Demand Rollover" },
			{ "MENU_ORIGINSERVERS", "Origin Servers" },
			{ "MENU_CLUSTER", "Cluster" },
			{ "MENU_MULTI_VERSION_COOKIES", "Multi-Version Cookies" },
			// LABELS USED IN CHARTS
			{ "CACHEHITMISSRATES", "Cache Hit and Miss Rates " },
			{ "CACHEMETRICS", "Cache Metrics" },
			{ "CACHEHITS", "Cache Hits" }, { "CACHEMISSES", "Cache Misses" },
			{ "COMPRESSIONBYSIZE", "Compression By Size" },
			{ "COMPRESSIONBYREQUESTS", "Compression By Requests" },
			{ "DENIEDREQUESTS", "Denied Requests" },
			{ "ALLOWEDREQUESTS", "Allowed Requests" },
			// SECURITY
			{ "GENERAL", "General" }, { "SECURITY", "Passwords" },
			// BUTTON LABELS
			{ "REVERT", "Revert" }, { "APPLY", "Apply" },
			// HOME PAGE RELATED
			{ "HOME_HEADER_ORIGIN_SERVERS", "Origin Servers" },
			{ "HOME_TABLE_COLUMN_SERVER", "Server" },
			{ "HOME_TABLE_COLUMN_AVAILABILITY", "Availability" },
			{ "HOME_TABLE_COLUMN_STATUS", "Current Status" },
			{ "HOME_TABLE_COLUMN_UPTIME", "Up Time (%)" },
			{ "HOME_TABLE_COLUMN_REQUESTS", "Requests" },
			{ "HOME_TABLE_COLUMN_REQTOTAL", "Total" },
			{ "HOME_TABLE_COLUMN_REQERRORS", "Errors" },
			{ "HOME_TABLE_COLUMN_REQAVGRESP", "Average Response Time" },
			{ "HOME_TABLE_COLUMN_CAPACITY", "Capacity" },
			{ "HOME_TABLE_COLUMN_CURLOAD", "Current Load" },
			{ "HOME_TABLE_COLUMN_MAXLOAD", "Maximum Load" },
			{ "HOME_TABLE_COLUMN_CONFIGURED", "Configured" },
			{ "HOME_HEADER_PERFORMANCE", "Performance" },
			{ "HOME_TABLE_BUTTON_SHOW_METRICS", "Show Metrics Since" },
			{ "HOME_TABLE_BUTTON_SHOW_RATE", "Last 5 Minutes" },
			{ "HOME_TABLE_BUTTON_SHOW_STARTUP", "Startup" },
			{ "HOME_TABLE_COLUMN_SITE", "Site" },
			{ "HOME_TABLE_COLUMN_OPEN_CONNECTIONS", "Open Connections" },
			{ "HOME_TABLE_COLUMN_REQUESTS_SERVED", "Requests Served" },
			{ "HOME_TABLE_COLUMN_CACHED_OBJECTS", "Cached Objects" },
			{ "HOME_TABLE_COLUMN_CACHE_SIZE", "Cache Size" },
			{ "HOME_TABLE_COLUMN_HIT_RATE", "Hit Rate (%)" },
			{ "HOME_TABLE_COLUMN_FILTERED_REQUESTS",
					"Requests Denied by Request Filtering" },
			{ "HOME_TABLE_COLUMN_COMPRESS_BYTES_SAVED",
					"Bytes saved by Compression" },
			{ "HOME_TABLE_COLUMN_ERROR_PAGES", "Error Pages Served" },
			{ "HOME_RESOURCE_CENTER", "Resource Center" },
			{ "HOME_CPU_MEM_USAGE", "CPU and Memory Usage" },
			{ "HOME_RESPONSE_AND_LOAD", "Response and Load" },
			// SECURITY
			{
					"SECURITYHELP",
					"You can change passwords for Web Cache invalidation and administration accounts. These accounts are used for sending invalidation, statistics monitoring requests, and administrative requests to Web Cache. If you change the password for the administrator account, then Web Cache configuration pages in Enterprise Manager will not be available. You must restart Web Cache. To restart, from the Web Cache menu, select Control > Restart. In a cache cluster, set the administrator password individually for each cache member. It is not possible to synchronize an administrator password change through the Cluster page." },
			{ "SECURITYUSERPASSWORD", "Web Cache Security Passwords" },
			{ "INVALIDATIONUSERPASSWORD", "Invalidation User Password" },
			{
					"INVALIDATIONUSERPASSWORD_ERROR",
					"New Invalidation Password and Confirm Invalidation Password have to be same" },
			{
					"INVALIDATIONUSERPASSWORDHELP",
					"Specify the password for the invalidator user. This user is permitted to send cache invalidation requests." },
			{ "USER", "User" }, { "NEWPASSWORD", "New Password" },
			{ "CONFIRMPASSWORD", "Confirm Password" },
			{ "MONITORUSERPASSWORD", "Administration User Password" },
			{
					"MONITORUSERPASSWORD_ERROR",
					"New Administration User Password and Confirm Administration User Password have to be same" },
			{
					"MONITORUSERPASSWORDHELP",
					"Specify the password for the administrator user. This user is authorized to view statistics monitoring requests, as well as to log into Web Cache Manager and submit configuration and administrative requests." },
			{
					"EMPTY_PASSWORDS_ERROR",
					"Passwords are not saved. Enter values for passwords to save." },
			{ "APPSECURITYSETTINGS", "Per Site Security Settings" },
			{ "CONFIGEXCEPTION", "Configuration error." },
			{ "DETAILEDCONFIGEXCEPTION",
					"Error happened while communicating with configuration source." },
			{
					"CACHINGRULEOVERVIEW_HEADER_MSG",
					"Web Cache gives site-specific caching rules a higher priority than the global "
							+ "caching rules. Rules are ordered; only the first matching rule is honored. When a request "
							+ "comes in, the cache compares it with the Match Criteria. If there is a match, then the "
							+ "cache performs the configured cache and compression actions for that rule." },
			{
					"CACHINGRULEOVERVIEW_APPLICATION_TABLE_MSG",
					"Site-Specific Caching Rules" },
			{ "CACHINGRULEOVERVIEW_GLOBAL_TABLE_MSG", "Global Caching Rules" },
			{ "CACHINGRULEOVERVIEW_SITESINFO_MSG",
					"Site Rules are Evaluated first followed by Global rules" },
			{ "CACHINGRULEOVERVIEW_SITESFILTER_MSG", "Site" },
			{ "CACHINGRULEOVERVIEW_RULESTABLE_RULENAME", "Rule Name" },
			{ "CACHINGRULEOVERVIEW_RULESTABLE_MATCHCRITERIA",
					"Match Criteria" },
			{ "CACHINGRULEOVERVIEW_RULESTABLE_ENABLE", "Enable" },
			{ "CACHINGRULEOVERVIEW_RULESTABLE_CACHE", "Cache" },
			{ "CACHINGRULEOVERVIEW_RULESTABLE_COMPRESS", "Compress" },
			{ "CACHINGRULEOVERVIEW_RULESTABLE_SUMMARY", "Summary" },
			{ "CACHINGRULEOVERVIEW_RULESTABLE_MULTIVERSIONING",
					"Multi Versioning" },
			{ "CACHINGRULEOVERVIEW_RULESTABLE_SESSIONS", "Sessions" },
			{ "CACHINGRULEOVERVIEW_RULESTABLE_ERRORRESPONSE",
					"Error Responses" },
			{ "CACHINGRULEOVERVIEW_RULESTABLE_MATCHED", "Matched" },
			{ "CACHINGRULEOVERVIEW_RULESTABLE_CACHE_YES", "Yes" },
			{ "CACHINGRULEOVERVIEW_RULESTABLE_CACHE_NO", "No" },
			{ "CACHINGRULEOVERVIEW_DELETECONFIRM_HEADER",
					"Confirmation Of Delete Operation" },
			{ "CACHINGRULEOVERVIEW_DELETECONFIRM_MSG",
					"Are you sure to delete the Caching Rule? Click OK to proceed" },
			{
					"CACHINGRULEDETAIL_HELP_MSG",
					"A caching rule instructs the cache how to react to each request. A rule has two parts: Matching Criteria and Actions. An incoming request is compared with the Matching Criteria. If there is a match, then the cache follows the Actions." },
			{ "CACHINGRULEDETAIL_RULENAME_MSG", "Rule Name" },
			{ "CACHINGRULEDETAIL_SITE_MSG", "Site" },
			{ "CACHINGRULEDETAIL_GENERALTAB_NAME", "General" },
			{ "CACHINGRULEDETAIL_MVCTAB_NAME", "Multi Versioning" },
			{ "CACHINGRULEDETAIL_SESSIONSTAB_NAME", "Sessions" },
			{ "CACHINGRULEDETAIL_ERTAB_NAME", "Error Responses" },
			{ "CACHINGRULEDETAIL_NAVIGATION_WARNING", "Navigation Warning" },
			{ "CACHINGRULEDETAIL_NAVIGATION_WARNING_OK", "OK" },
			{
					"CACHINGRULEDETAIL_GENERALTAB_HELP_MSG",
					"Rules instruct the cache how to react to each request. A rule has two "
							+ "parts: Selector and Instructions. First the request is compared with the Match Criteria. "
							+ "If there is a match, then the cache follows the instructions specified in the Actions "
							+ "section." },
			{ "CACHINGRULEDETAIL_GENERALTAB_RULEINFO", "Rule Information" },
			{ "CACHINGRULEDETAIL_GENERALTAB_RULEINFO_NAME", "Name" },
			{ "CACHINGRULEDETAIL_GENERALTAB_RULEINFO_DESCRIPTION",
					"Description" },
			{ "CACHINGRULEDETAIL_GENERALTAB_RULEINFO_ENABLED", "Enabled" },
			{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS", "Actions" },
			{
					"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_HELP",
					"Specify the actions for the cache to take when a request matches the "
							+ "criteria in the Match Criteria section. Do not select to compress objects which "
							+ "are already compressed, such as GIF and JPEG files." },
			{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_CACHE", "Cache" },
			{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_NOCACHE",
					"Do Not Cache" },
			{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_EXPIRATOION",
					"Expiration" },
			{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_EXPIRATOIONPOLICIES",
					"Expiration Policies" },
			{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_EXPIRATION_DEFAULT",
					"Never Expire" },
			{
					"CACHINGRULEDETAIL_GENERALTAB_ACTIONS_EXPWARNING",
					"Navigating to Expiration Policies Page - If any change was made, save before you click OK. To remain on the page to save any change click Cancel" },
			{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_COMPRESSRESPONSE",
					"Compress Response" },
			{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_COMPRESS", "Compress" },
			{ "CACHINGRULEDETAIL_GENERALTAB_ACTIONS_NOTCOMPRESS",
					"Do Not Compress" },
			{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA", "Match Criteria" },
			{
					"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_MATCHURL",
					"URL Expression" },
			{
					"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_FILEEXT",
					"File Extension" },
			{
					"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REGEX",
					"Regular Expression" },
			{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_PREFIX",
					"Path Prefix" },
			{
					"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS",
					"HTTP Methods" },
			{
					"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_HELP_MSG",
					"Select one or more HTTP request methods. If your Web site's GET with query "
							+ "string or POST methods are used for forms that make changes to the origin servers or "
							+ "database, do not select the GET with query string or POST options. These options should "
							+ "only be selected if the forms are used in search forms. " },
			{
					"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_GET",
					"GET" },
			{
					"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_GETQS",
					"GET with query string" },
			{
					"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_PBE",
					"POST Body Expression" },
			{
					"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_ERROR_HDR",
					"POST Body Expression Validation Error" },
			{
					"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_HTTPMETHODS_ERROR_MSG",
					"Cannot Enter POST Expression if URL Expression Type is File Extension" },
			{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REQPARAMS",
					"Required Request Parameters" },
			{
					"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REQPARAMS_HELP_MSG",
					"Enter any embedded URL parameters or POST body parameters for Match Criteria "
							+ "options: 1. File Extension or Path Prefix from the Match URL By list, or 2. POST "
							+ "Body Expression in the HTTP Methods section." },
			{
					"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REQPARAMS_PARAMENAME",
					"Parameter Name" },
			{ "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_REQPARAMS_VALUE",
					"Value" },
			{ "CACHINGRULEDETAIL_GENERALTAB_CACHE_RESPONSE", "Cache Response" },
			{
					"CACHINGRULEDETAIL_MVCTAB_HELP_MSG",
					"Specify settings to cache multiple-version objects based on the value "
							+ "of the cookie. The content of a response might depend upon a cookie value. For "
							+ "example, a page might use a customer-information cookie. By specifying the "
							+ "customer information cookie, you can cache multiple versions of this page for "
							+ "each customer." },
			{ "CACHINGRULEDETAIL_MVCTAB_HEADER", "Cache Multiple Versions of Objects" },
			{ "CACHINGRULEDETAIL_MVCTAB_MVCTABLE_SELECT", "Select" },
			{ "CACHINGRULEDETAIL_MVCTAB_MVCTABLE_COOKIENAME", "Cookie Name" },
			{ "CACHINGRULEDETAIL_MVCTAB_MVCTABLE_CACHEIFPRESENT",
					"Cache If Present" },
			{ "CACHINGRULEDETAIL_MVCTAB_NO_COOKIES_DEFINED", "There are no multi version cookies defined. Please define multi version cookies to associate with caching rule." },
			{
					"CACHINGRULEDETAIL_MVCTAB_AUC",
					"Avoid unwanted copies" },
			{
					"CACHINGRULEDETAIL_MVCTAB_AUC_GLOBAL_NOTDEFINED",
					"Global URL parameters to ignore - Not defined" },
			{
					"CACHINGRULEDETAIL_MVCTAB_AUC_APP_NOTDEFINED",
					"Application specific URL parameters to ignore - Not defined" },
			{
					"CACHINGRULEDETAIL_MVCTAB_COOKIESHEADER", "By Cookies" },
			{ "CACHINGRULEDETAIL_MVCTAB_MULTIVERSIONHEADERS",
					"By HTTP Request Headers" },
			{ "CACHINGRULEDETAIL_MVCTAB_AVAILABLEHEADERS", "Available Headers" },
			{ "CACHINGRULEDETAIL_MVCTAB_SELECTEDHEADERS", "Selected Headers" },
			{ "CACHINGRULEDETAIL_MVCTAB_ADDHEADER",
					"Enter Multi-Version Header" },
			{ "CACHINGRULEDETAIL_MVCTAB_ADDHEADER_ERROR",
					"Enter a valid Multi-Version Header" },
			{
					"CACHINGRULEDETAIL_SESSIONSTAB_HELP_MSG",
					"To cache or serve objects based on session information contained "
							+ "within a cookie, embedded URL parameter, or POST body parameter, select the session and "
							+ "corresponding policy. " },
			{ "CACHINGRULEDETAIL_SESSIONSTAB_HEADER_MSG",
					"Apply Session Rules" },
			{
					"CACHINGRULEDETAIL_SESSIONSTAB_NAVWARNING",
					"Navigating to Sessions Definition Page - If any change was made, save "
							+ "before you click OK. To remain on the page to save any change click Cancel." },
			{ "CACHINGRULEDETAIL_SESSIONSTAB_NO_RULES",
					"There are no session caching rules defined." },
			{ "CACHINGRULEDETAIL_SESSIONSTAB_SELECT", "Select" },
			{ "CACHINGRULEDETAIL_SESSIONSTAB_SESSIONNAME", "Session Name" },
			{ "CACHINGRULEDETAIL_SESSIONSTAB_CACHE", "Cache" },
			{ "CACHINGRULEDETAIL_SESSIONSTAB_CACHEWITHOUT",
					"Without Session" },
			{ "CACHINGRULEDETAIL_SESSIONSTAB_CACHEWITH", "With Session" },
			{ "CACHINGRULEDETAIL_SESSIONSTAB_CANBEDERIVED",
					"Substitute Default Value" },
			{ "CACHINGRULEDETAIL_SESSIONSTAB_SESSIONDEFINITION",
					"Session Definition" },
			{ "CACHINGRULEDETAIL_ERRORTAB_HELP_MSG",
					"A request might result in an HTTP error response. To cache responses for errors, specify the HTTP error code number." },
			{ "CACHINGRULEDETAIL_ERTAB_HEADER_HELP",
					"Configure Caching of Error responses" },
			{ "CACHINGRULEDETAIL_ERTAB_AVAILABLEERRORCODES",
					"Available Error Codes" },
			{ "CACHINGRULEDETAIL_ERTAB_SELECTEDERRORCODES",
					"Selected Error Codes" },
			{ "CACHINGRULEDETAIL_ERTAB_ADDERRORCODE", "Enter Error Code" },
			{
					"CACHINGRULEDETAIL_ERTAB_VALIDERRORCODE",
					"Only 2 Digit and 3 Digit Numbers are allowed. Entered "
							+ "value {1} does not match with allowed values." },
			{
					"CACHINGRULEDETAIL_ERTAB_ERRORCODE_ERROR",
					"Only 2 Digit and 3 Digit Numbers are allowed. Entered "
							+ "value does not match with allowed values." },
			{ "CACHINGRULEDETAIL_ERTAB_ADD", "Add" },
			{ "WC_ERROR_CONFIG_OBJ_NAME_INVALID",
					"Target Property is invalid for ConfigObjectName" },
			{ "WC_EXPIRATION_POLICY_HEADER", "Expiration Policies" },
			{ "WC_EXPIRATION_TABLE_EXPIRATIONSTART_COLUMN",
					"Expiration Start" },
			{ "WC_EXPIRATION_TABLE_EXPIREAFTER_COLUMN",
					"Expires After(Seconds)" },
			{ "WC_EXPIRATION_TABLE_REMOVEAFTER_COLUMN",
					"Remove After(Seconds)" },
			{ "WC_EXPIRATION_TABLE_SUMMARY_COLUMN", "Summary" },
			{ "WC_EXPIRATION_TABLE_RULESASSOCIATED_COLUMN",
					"Rules Associated" },
			{ "WC_EXPIRATION_POLICY_DIALOG_HEADER", "Expiration Policy" },
			{ "WC_EXPIRATION_POLICY_CREATE_HEADER",
					"Create Expiration Policy" },
			{ "WC_EXPIRATION_POLICY_EDIT_HEADER", "Edit Expiration Policy" },
			{ "WC_EXPIRATION_POLICY_DIALOG_OBJECTS_EXPIRE", "Objects Expire" },
			{ "WC_EXPIRATION_POLICY_DIALOG_AFTER_CACHE_ENTRY",
					"After Cache Entry" },
			{ "WC_EXPIRATION_POLICY_DIALOG_AFTER_CREATION", "After Creation" },
			{ "WC_EXPIRATION_POLICY_DIALOG_NONE",
					"As per HTTP Expires Header" },
			{ "WC_EXPIRATION_POLICY_DIALOG_TIME_LIMIT", "Time Limit" },
			{ "WC_EXPIRATION_POLICY_DIALOG_TIME_SECONDS", "seconds" },
			{ "WC_EXPIRATION_POLICY_DIALOG_EXPIRE_ACTION",
					"Action On Expired Objects" },
			{ "WC_EXPIRATION_POLICY_DIALOG_EXPIRE_ACTION_IMM",
					"Remove Immediately" },
			{ "WC_EXPIRATION_POLICY_DIALOG_EXPIRE_ACTION_LATER",
					"Refresh on Demand as Origin Server Permits" },
			{ "WC_EXPIRATION_POLICY_DIALOG_DELETE_HEADER",
					"Confirmation Of Delete Operation" },
			{
					"WC_EXPIRATION_POLICY_DIALOG_DELETE_MSG",
					"Are you sure to delete the Expiration Policy ?  Click OK to proceed" },
			{
					"WC_EXPIRATION_POLICY_DIALOG_HELP",
					"When you create an expiration policy, specify when to expire objects and"
							+ " how you want Oracle Web Cache to process objects after they have expired. " },
			{ "WC_APPLY_FAILURE_TITLE", "Expiration Policy Apply Failure" },
			{ "WC_APPLY_FAILURE", "Unable to Apply changes" },
			{ "WC_DELETE_FAILURE_TITLE", "Expiration Policy Delete Failure" },
			{ "WC_DELETE_FAILURE", "Unable to Delete Expiration Policy" },

			{ "WC_SESSIONCONFIG_HEADER", "Session Configuration" },
			{ "WC_SESSIONCONFIG_DELETE_HEADER",
					"Confirmation Of Delete Operation" },
			{ "WC_SESSIONCONFIG_DELETE_MSG",
					"Press OK, to continue delete Operation" },
			{ "WC_SESSIONCONFIG_SITE_SELECT",
					"Show Session Related Information" },
			{ "WC_SESSIONCONFIG_SITE_GLOBAL", "Global" },
			{ "WC_SESSIONCONFIG_SITE_ALLSITES", "All Sites" },
			{ "WC_SESSIONCONFIG_SD_HEADER", "Session Definitions" },
			{
					"WC_SESSIONCONFIG_SD_MESSAGE",
					"Create a session definition to associate a session with a caching "
							+ "policy, direct Web Cache to use a single origin server for all requests for a "
							+ "given user session, called session binding, or personalize content using "
							+ "session-encoded URLs in HREFs. You continue configuration for session "
							+ "policies and session binding in the Session Policy Configuration and "
							+ "Session Binding Configuration sections; you complete configuration for "
							+ "session-encoded URLs when you create a caching rule." },
			{ "WC_SESSIONCONFIG_SP_HEADER", "Session Policy Configuration" },
			{
					"WC_SESSIONCONFIG_SP_MESSAGE",
					"After you create a session definition, you can create a policy to instruct"
							+ " Web Cache to consider a request cacheable when it contains the session definition."
							+ " You can then apply this session policy when you create a caching rule." },
			{ "WC_SESSIONCONFIG_SB_HEADER", "Session Binding Configuration" },
			{
					"WC_SESSIONCONFIG_SB_MESSAGE",
					"After you create a session definition,"
							+ " you can configure Oracle Web Cache to support session binding,"
							+ " whereby a user session for a particular site is bound to an"
							+ " origin server in order to maintain state for a period of time." },
			{ "WC_SESSIONCONFIG_TABLE_SITE_COLUMN", "Site" },
			{ "WC_SESSIONCONFIG_TABLE_SESSIONNAME_COLUMN", "Session Name" },
			{ "WC_SESSIONCONFIG_TABLE_COOKIENAME_COLUMN", "Cookie Name" },
			{ "WC_SESSIONCONFIG_TABLE_URLPARAM_COLUMN",
					"URL Post Body Parameters" },
			{ "WC_SESSIONCONFIG_TABLE_DEFVALUE_COLUMN", "Default Value" },
			{ "WC_SESSIONCONFIG_TABLE_CACHE_COLUMN", "Cache" },
			{ "WC_SESSIONCONFIG_TABLE_CACHEWITHOUT_COLUMN",
					"Without Session" },
			{ "WC_SESSIONCONFIG_TABLE_CACHEWITH_COLUMN", "With Session" },
			{ "WC_SESSIONCONFIG_TABLE_DEFSUBSTITUTE_COLUMN",
					"Substitute Default Value" },
			{ "WC_SESSIONCONFIG_TABLE_BIND_COLUMN",
					"Session Binding Mechanism" },
			{ "WC_SESSIONCONFIG_TABLE_BIND_INT", "Internal-Tracking" },
			{ "WC_SESSIONCONFIG_TABLE_BIND_IAS", "Session Binding IAS" },
			{ "WC_SESSIONCONFIG_TABLE_BIND_COOKIE", "Cookie Based" },
			{ "WC_SESSIONCONFIG_TABLE_BIND_NONE", "None" },
			{ "WC_SESSIONCONFIG_BIND_GLOBAL", "Use global settings" },
			{ "WC_SESSIONCONFIG_BIND_DISABLE", "Disable session binding" },
			{
					"WC_SESSIONCONFIG_BIND_COOKIE",
					"Cookie based session binding with any Set-Cookie" },
			{ "WC_SESSIONCONFIG_BIND_SESSION", "Bind using a session" },
			{ "WC_RESOURCELIMITS_HEADER", "Resource Limits" },
			{
					"WC_RESOURCELIMITS_HEADERHELP",
					"Prior to creating caching rules, specify caching and network thresholds"
							+ " to ensure Oracle Web Cache runs efficiently." },
			{ "WC_RESOURCELIMITS_LABEL_MAXCACHEDOBJECTSIZE",
					"Maximum Cached Object Size (KB)" },
			{ "WC_RESOURCELIMITS_PANEL_HEADER_TXT",
					"Cache-Specific Resource Limits" },
			{ "WC_RESOURCELIMITS_TABLE_MEMBERNAME_COLUMN", "Cache Name" },
			{ "WC_RESOURCELIMITS_TABLE_CLUSTERCAPACITY_COLUMN",
					"Maximum Incoming Peer Connections" },
			{ "WC_RESOURCELIMITS_TABLE_MAXINCOMINGCONNECTIONS_COLUMN",
					"Maximum Incoming Connections" },
			{ "WC_RESOURCELIMITS_TABLE_CML_COLUMN", "Maximum Cache Size (MB)" },
			{ "WC_RESOURCELIMITS_TABLE_OSTIMEOUT_COLUMN",
					"Origin Server Timeout (seconds)" },
			{ "WC_RESOURCELIMITS_TABLE_KAT_COLUMN",
					"Keep Alive Timeout (seconds)" },
			{ "WC_SITEMANAGEMENT_HEADER_MSG", "Site Management" },
			{ "WC_SITEMANAGEMENT_PAGE_INLINEHELP",
					"Management of Orphaned , AS Discovered Sites help" },
			{ "WC_SITEMANAGEMENT_TABLE_APPLICATIONS_MSG",
					"Web Cache Managed Sites" },
			{ "WC_SITEMANAGEMENT_COPYCONFIG", "Copy Config" },
			{ "WC_SITEMANAGEMENT_COPYCONFIRMATION_MSG",
					"Are you sure to copy config from the Site shown below ?" },
			{ "WC_SITEMANAGEMENT_ASSOCIATESITE", "Associate Site" },
			{
					"WC_SITEMANAGEMENT_ASSOCIATESITECONFIRMATION_MSG",
					"Are you sure to Associate the Site  ? Are you sure to copy the config from the Site shown below ?" },
			{ "WC_SITEMANAGEMENT_DELETE_TITLE_MSG",
					"Confirmation Of Delete Operation" },
			{ "WC_SITEMANAGEMENT_DELETE_CONFIRMATION_MSG",
					"Are you sure to delete the Site ? Click OK to proceed" },
			{ "WC_SITEMANAGEMENT_UNASSOCIATE_TITLE_MSG",
					"Confirmation Of Disassociate Operation" },

			{
					"WC_SITEMANAGEMENT_UNASSOCIATE_CONFIRMATION_MSG",
					"Are you sure to Delete and Disassociate the Site ? Click OK to proceed" },
			{ "WC_SITEMANAGEMENT_TABLE_ACCESSPOINT", "Access Point" },
			{ "WC_SITEMANAGEMENT_TABLE_APPLICATION", "Application" },
			{ "WC_SITEMANAGEMENT_TABLE_CONTEXTPATH", "Context Path" },
			{ "WC_SITEMANAGEMENT_TABLE_STATUS", "Status" },
			{ "WC_SITEMANAGEMENT_TABLE_COMPRESSSION", "Compression" },

			{ "WC_APPLICATIONMANAGEMENT_HEADER_MSG", "Application Management" },
			{ "WC_APPLICATIONMANAGEMENT_PAGE_INLINEHELP",
					"Management of Orphaned , AS Discovered applications help" },
			{ "WC_APPLICATIONMANAGEMENT_TABLE_APPLICATIONS_MSG",
					"Web Cache Managed Applications" },

			{
					"WC_SITEMGMT_PAGE_DESC",
					"For Web Cache to act as a virtual server for one or more Web sites, configure "
							+ "Oracle Web Cache with information about the Web sites."
							+ "  Oracle Web Cache resolves an incoming request first to a site "
							+ "definition, and then to the first matching site-to-origin server mapping." },
			{ "WC_SITEMGMT_SITE_SUMMARY_HEADER", "Sites" },
			{
					"WC_SITEMGMT_SITE_PANEL_DESC",
					"Create a site definition to define site-specific caching rules, error pages, "
							+ "sessions, or aliases. You can also view performance metrics for sites. "
							+ "Order the definitions according to how you want Web Cache to "
							+ "resolve a request. Web Cache resolves a request first to a site "
							+ "definition, and then to the first matching site-to-origin server mapping." },
			{ "WC_SITEMGMT_SITE_TABLE_NO_DATA", "No sites are configured." },
			{ "WC_SITEMGMT_SITE_TABLE_COLUMN_SITE", "Site" },
			{ "WC_SITEMGMT_SITE_TABLE_COLUMN_DEFAULT_SITE", "Default Site" },
			{ "WC_SITEMGMT_SITE_TABLE_COLUMN_ALIASES", "Aliases" },
			{ "WC_SITEMGMT_SITE_TABLE_COLUMN_COMPRESSION", "Compression" },
			{ "WC_SITEMGMT_MAPPING_SUMMARY_HEADER", "Site-to-Server Mapping" },
			{
					"WC_SITEMGMT_MAPPING_PANEL_DESC",
					"Create ordered mappings of sites to origin servers. Order the mappings "
							+ "according to how you want Web Cache to map the requests. "
							+ "For each request, the first matching rule is used." },
			{ "WC_SITEMGMT_MAPPING_TABLE_NO_DATA",
					"No Site-to-Server Mappings are configured." },
			{ "WC_SITEMGMT_MAPPING_TABLE_COLUMN_HOST_PORT", "Host:Port" },
			{ "WC_SITEMGMT_MAPPING_TABLE_COLUMN_ORIGIN_SERVERS",
					"Origin Servers" },
			{ "WC_SITE_HOST_LABEL", "Host" },
			{ "WC_SITE_PORT_LABEL", "Port" },
			{ "WC_SITE_URL_PREFIX_LABEL", "URL Prefix" },
			{ "WC_SITE_COMPRESSION_LABEL", "Compression" },
			{ "WC_SITE_DEFAULT_LABEL", "Default Site" },
			{ "WC_SITE_ALIASES_HEADER", "Aliases" },
			{
					"WC_SITE_ALIASES_PANEL_DESC",
					"Identify all the aliases for a site. For example, site www.company.com:80 "
							+ "may have an alias of company.com:80. This configuration enables Web Cache "
							+ "to "
							+ "cache the same content for requests made to the site and all its known "
							+ "aliases. If a request includes a site alias that is not configured, Web "
							+ "Cache sends the request to the default site, if configured." },
			{ "WC_SITE_ALIAS_TABLE_NO_DATA", "No site aliases configured." },
			{ "WC_SITE_ALIAS_TABLE_HOST_COLUMN", "Host" },
			{ "WC_SITE_ALIAS_TABLE_PORT_COLUMN", "Port" },
			{ "WC_SITE_SERVER_MAP_PROXY", "(Proxy)" },
			{ "WC_SITE_SERVER_MAP_HOST_LABEL", "Host Pattern" },
			{ "WC_SITE_SERVER_MAP_HOST_HELP",
					"www.company.com, *.company.com, *" },
			{ "WC_SITE_SERVER_MAP_PORT_LABEL", "Port Pattern" },
			{ "WC_SITE_SERVER_MAP_URL_PREFIX_LABEL", "Prefix" },
			{ "WC_SITE_SERVER_MAP_ORIGIN_SERVERS_HEADER", "Origin Servers" },
			{ "WC_SITE_SERVER_MAP_ORIGIN_SERVERS_DESC",
					"Specify which origin server will serve this site." },

			{ "REQUESTFILTER_BC", "Request Filters Summary" },
			{ "HEADERFILTER_BC", "Header Request Filter" },
			{ "METHODFILTER_BC", "Method Request Filter" },
			{ "FORMATFILTER_BC", "Format Request Filter" },
			{ "URLFILTER_BC", "URL Request Filter" },
			{ "CLIENTIPFILTER_BC", "Client IP Request Filter" },
			{ "PRIVILIGEDIPFILTER_BC", "Privileged IP Request Filter" },
			{ "QUERYSTRINGFILTER_BC", "Query String Request Filter" },
			{ "WEBCACHE_HOME_BC", "Web Cache Home" },
			{ "SESSIONCONFIG_BC", "Session Configuration" },
			{ "CACHINGRULE_BC", "Caching Rules" },
			{ "CACHINGRULEDETAIL_BC", "Caching Rule Detail Page" },
			{ "POPULARREQUEST_BC", "Popular Requests" },
			{ "INVALIDATION_BC", "Invalidation Page" },
			{ "RESOURCELIMITS_BC", "Resource Limits Page" },
			{ "EXPIRATIONDEF_BC", "Expiration Definition page" },
			{ "ACCESSLOGGING_BC", "Access Logging, Xlf Formats, RollOver" },
			{ "DIAGNOSTICS_BC", "Diagnostics Page" },
			{ "ERRORPAGE_BC", "Error Page Configurations" },
			{ "SECUIRTY_BC", "Passwords" },
			{ "APPMANAGE_BC", "Site Management Page" },

			{ "SITEMANAGE_BC", "Sites" }, { "CREATE_SITE_BC", "Create Site" },
			{ "EDIT_SITE_BC", "Edit Site" },
			{ "CREATE_SITE_SERVER_MAP_BC", "Create Site-to-Server Mapping" },
			{ "EDIT_SITE_SERVER_MAP_BC", "Edit Site-to-Server Mapping" },
			{ "TABLE_NO_DATA_AVLBL", "No Data Available" },
			// Request Filters
			// COMMON HELP STRINGS
			{
					"WC_PAGEHELP_RF_FILTERSUMMARY",
					"You can defend against attacks by enabling request filters. "
							+ "Each filter defends against a specific kind of attack or HTTP request vulnerability. "
							+ "Select a site first, click on the link for a filter to specify rules "
							+ "for the filter, and then click Enable to enable the filter for the site. "
							+ " When done configuring and enabling filters, click Apply to save your changes before "
							+ "selecting another site." },
			{
					"WC_PAGEHELP_RF_PRIVILEGED",
					"The privileged IP request filter enables Web Cache to bypass all request filters "
							+ "for certain privileged IP addresses. Any request from a privileged IP address will "
							+ "not pass through the other request filters. Specify a rule for each privileged IP." },
			{
					"WC_PAGEHELP_RF_CLIENTIP",
					"The client IP filter restricts application access to specific IP addresses or "
							+ "range of IP addresses. Not restricting access enables access to restricted "
							+ "information and potential attackers from particular IP addresses. Specify a "
							+ "rule for each IP address you want to restrict." },
			{
					"WC_PAGEHELP_RF_METHOD",
					"The method request filter enables Web Cache to restrict access based on the "
							+ "HTTP request method. Specify rules for each of the HTTP request methods you want to restrict." },
			{
					"WC_PAGEHELP_RF_URL",
					"The URL request filter enables Web Cache to allow or deny access to a site URL "
							+ "prefix. If no URLs are specified, then all requests are checked. This filter "
							+ "protects against Internet attacks to an origin server through a specific URL. "
							+ "Specify rules for the URL prefixes." },
			{
					"WC_PAGEHELP_RF_HEADER",
					"The header filter denies site access based on HTTP header values. In addition to "
							+ "the HTTP header value, you can configure a URL to limit the rule to only requests "
							+ "that match the header value and the specified URL. This filter protects against "
							+ "clients attempting to break into an application by manually creating header values "
							+ "and clients submitting unwanted content in header values. Specify rules for each of "
							+ "HTTP header values you want to restrict." },
			{
					"WC_PAGEHELP_RF_QUERYSTRING",
					"The query string filters denies site access based on query string parameters. For a "
							+ "POST request, Oracle Web Cache checks both the query string, if is present, and "
							+ "the POST body. In addition to the query string, you can configure a URL to limit "
							+ "the rule to only requests that match the query string and the specified URL. "
							+ "This filter protects against clients attempting to break into an application by "
							+ "manually manipulating the query string parameters and values and clients submitting "
							+ "unwanted content within parameter values. Specify rules for each of parameters you "
							+ "want to restrict." },
			{
					"WC_PAGEHELP_RF_FORMAT",
					"The format filter denies site access based on the format of the HTTP request. This "
							+ "filter checks for embedded null byte characters, strict encoding and valid "
							+ "Unicode, and double URL encoding. Oracle Web Cache checks the format for each "
							+ "enabled type and denies the request if the format is invalid. Specify settings "
							+ "for each validation type." },

			// ACCESS LOGGING HELP STRINGS

			{
					"WC_PAGEHELP_ACCESSLOGGING_TAB1",
					"Access Logs contains information about HTTP requests sent to webcache." +
							" You can set up access login for individual applications." },
			{ "WC_PAGEHELP_ACCESSLOGGING_TAB2", "Brief description" },
			{ "WC_PAGEHELP_ACCESSLOGGING_TAB3", "Brief description" },

			// EVENT LOG HELP STRINGS
			{ "WC_PAGEHELP_EVENTLOG", " Brief description Event Log page" },

			// Session Configuration HELP STRING
			{
					"WC_PAGEHELP_SESSIONS",
					" Brief description Sessions Page" },

			{ "WC_PAGEHELP_GROUPHOMEPAGE", "Brief description of Group Home page" },

			// error page configuration
			{
					"WC_PAGEHELP_ERRORPAGE",
					"For situations in which there is "
							+ "a network communication error, "
							+ "site-busy error, or ESI "
							+ "<esi:include> "
							+ "error, you can configure Oracle Web Cache to serve the error page "
							+ "for the application. If the cache cannot return the requested content, "
							+ "it returns the appropriate error page. " },
			// Following messages are common for train
			{
					"WC_PAGEHELP_INVALIDATION_TRAIN1",
					"Indicate the objects you want to invalidate by specifying selection criteria. All the objects must have the same URL prefix. Invalidation is a way to remove obsolete content from the cache. Use these pages to invalidate objects based on their URLs. To ensure that you are removing only the objects you want to remove, you can preview the list of objects that meet the selection criteria you specify" },
			{
					"WC_PAGEHELP_INVALIDATION_TRAIN2",
					"Indicate the objects you want to invalidate by specifying selection criteria. All the objects must have the same URL prefix." },
			{ "WC_PAGEHELP_INVALIDATION_TRAIN3",
					"Specify when to remove entries from the cache" },
			{
					"WC_PAGEHELP_INVALIDATION_TRAIN4",
					"Please review before submitting invalidation request. Optionally preview the cache objects that are going to be invalidated by clicking here." },

			// Popular Requests
			{ "WC_PAGEHELP_POPULARREQUEST",
					"Popular requests page shows all hits and misses" },

			// Expiration Page help
			{
					"WC_PAGEHELP_EXPIRATION",
					"Create expiration policies that specify when to expire objects in the cache "
							+ "and how you want Oracle Web Cache to process objects after they have "
							+ "expired. When an object expires, Web Cache removes it either "
							+ "immediately or as permitted by origin server capacity up to a maximum "
							+ "time limit. To apply an expiration policy for an object, associate the "
							+ "appropriate expiration policy when creating a caching rule for the object." },
			{ "WC_PAGEHELP_ONDEMAND",
					"On Demand Rollover of Event log and Access Log files" },

			{ "WC_RF_PRIVILEGED", "Privileged IP" },
			{ "WC_RF_CLIENTIP", "Client IP" }, { "WC_RF_METHOD", "Method" },
			{ "WC_RF_URL", "URL" }, { "WC_RF_HEADER", "Header" },
			{ "WC_RF_QUERYSTRING", "Query String" },
			{ "WC_RF_FORMAT", "Format" },
			// COMMON PAGE HEADER STRINGS
			{ "WC_PAGEHEADER_RF_FILTERSUMMARY", "Request Filters Summary" },
			{ "WC_PAGEHEADER_RF_PRIVILEGED", "Privileged IP Request Filter" },
			{ "WC_PAGEHEADER_RF_CLIENTIP", "Client IP Request Filter" },
			{ "WC_PAGEHEADER_RF_METHOD", "Method Request Filter" },
			{ "WC_PAGEHEADER_RF_URL", "URL Request Filter" },
			{ "WC_PAGEHEADER_RF_HEADER", "Header Request Filter" },
			{ "WC_PAGEHEADER_RF_QUERYSTRING", "Query String Request Filter" },
			{ "WC_PAGEHEADER_RF_FORMAT", "Format Request Filter" },
			{ "WC_PAGEHEADER_ACCESSLOGGING_TAB1", "Access Logging" }
			// For added tabs as well as sub navigation
			, { "WC_PAGEHEADER_ACCESSLOGGING_TAB2", "" }
			// For added tabs as well as sub navigation
			, { "WC_PAGEHEADER_ACCESSLOGGING_TAB3", "" },

			// Event Log
			{ "WC_PAGEHEADER_EVENTLOG", "Event Logging and Diagnostics" }
			// added tabs
			, { "WC_PAGEHEADER_SESSIONS", "" },
			{ "WC_PAGEHEADER_GROUPHOMEPAGE", "" },
			// Train helps
			{ "WC_PAGEHEADER_INVALIDATION_TRAIN1", "" },
			{ "WC_PAGEHEADER_INVALIDATION_TRAIN2", "" },
			{ "WC_PAGEHEADER_INVALIDATION_TRAIN3", "" },
			{ "WC_PAGEHEADER_INVALIDATION_TRAIN4", "" },
			// Popular Request
			{ "WC_PAGEHEADERP_POPULARREQUEST", "Popular Request" },
			// Caching Rules Page
			{ "WC_PAGEHEADER_CACHEABILITYRULE_PAGE", "Caching Rules" },
			// tabs for caching page
			{ "WC_PAGEHEADER_CACHEABILITYRULE_TAB1", "" },
			{ "WC_PAGEHEADER_CACHEABILITYRULE_TAB2", "" },
			{ "WC_PAGEHEADER_CACHEABILITYRULE_TAB3", "" },
			{ "WC_PAGEHEADER_CACHEABILITYRULE_TAB4", "" },
			{ "WC_PAGEHEADER_CACHEABILITYRULE_CREATE", "Create Caching Rule" },
			{ "WC_PAGEHEADER_CACHEABILITYRULE_EDIT", "Edit Caching Rule" },
			// Expiration
			{ "WC_PAGEHEADER_EXPIRATION", "Expiration Policy" },

			{ "WC_PAGEHEADER_RESOURCELIMITS", "" },
			{ "WC_PAGEHEADER_MEMBERHOME", "" },
			{ "WC_PAGEHEADER_APPMANAGEMENT", "Sites" },
			{ "WC_PAGEHEADER_CREATE_SITE", "Create Site" },
			{ "WC_PAGEHEADER_EDIT_SITE", "Edit Site" },
			{ "WC_PAGEHEADER_CREATE_SITE_SERVER_MAP",
					"Create Site-to-Server Mapping" },
			{ "WC_PAGEHEADER_EDIT_SITE_SERVER_MAP",
					"Edit Site-to-Server Mapping" },
			// Security
			{ "WC_PAGEHEADER_SECURITY_TAB1", "" },
			{ "WC_PAGEHEADER_SECURITY_TAB2", "" },
			{ "WC_PAGEHEADER_ONDEMAND", "On Demand Rollover" },

			// error page configuration
			{ "WC_PAGEHEADER_ERRORPAGE", "Error Page" },

			// COMMON PAGE TITLE STRINGS
			{ "WC_TITLE_RF_FILTERSUMMARY", "Request Filters Summary" },
			{ "WC_TITLE_RF_PRIVILEGED", "Privileged IP Filter" },
			{ "WC_TITLE_RF_CLIENTIP", "Client IP Filter" },
			{ "WC_TITLE_RF_METHOD", "Method Filter" },
			{ "WC_TITLE_RF_URL", "URL Filter" },
			{ "WC_TITLE_RF_HEADER", "Header Filter" },
			{ "WC_TITLE_RF_QUERYSTRING", "Query String Filter" },
			{ "WC_TITLE_RF_FORMAT", "Format Filter" },
			{ "WC_TITLE_ACCESSLOGGING_TAB1", "Access Log Configuration" }
			// for added tabs as well as sub navigation
			, { "WC_TITLE_ACCESSLOGGING_TAB2", "Access Log Configuration" }
			// for added tabs as well as sub navigation
			, { "WC_TITLE_ACCESSLOGGING_TAB3", "Access Log Configuration" }
			// event Log Header Titile
			, { "WC_TITLE_EVENTLOG", "Event Log" }

			, { "WC_TITLE_SESSIONS", "Session Configuration" },
			{ "WC_TITLE_GROUPHOMEPAGE", "" },
			// Train helps
			{ "WC_TITLE_INVALIDATION_TRAIN1", "Invalidation Type" },
			{ "WC_TITLE_INVALIDATION_TRAIN2", "Advanced Invalidation" },
			{ "WC_TITLE_INVALIDATION_TRAIN3", "Removal Time" },
			{ "WC_TITLE_INVALIDATION_TRAIN4", "Review" },
			{ "WC_TITLE_POPULARREQUEST", "Popular Request" },
			{ "WC_TITLE_CACHEABILITYRULE_PAGE", "Caching Rules" },
			{ "WC_TITLE_CACHEABILITYRULE_TAB1", "Edit Caching Rule" },
			{ "WC_TITLE_CACHEABILITYRULE_TAB2", "" },
			{ "WC_TITLE_CACHEABILITYRULE_TAB3", "" },
			{ "WC_TITLE_CACHEABILITYRULE_TAB4", "" },
			{ "WC_TITLE_CACHEABILITYRULE_CREATE", "Create Caching Rule" },
			{ "WC_TITLE_CACHEABILITYRULE_EDIT", "Edit Caching Rule" },
			{ "WC_TITLE_EXPIRATION", "Expiration Policies" },
			{ "WC_TITLE_RESOURCELIMITS", "Resource Limits" },
			{ "WC_TITLE_MEMBERHOME", "" },
			{ "WC_TITLE_APPMANAGEMENT", "Sites" },
			{ "WC_TITLE_CREATE_SITE", "Create Site" },
			{ "WC_TITLE_EDIT_SITE", "Edit Site" },
			{ "WC_TITLE_CREATE_SITE_SERVER_MAP",
					"Create Site-to-Server Mapping" },
			{ "WC_TITLE_EDIT_SITE_SERVER_MAP", "Edit Site-to-Server Mapping" },
			{ "WC_TITLE_SECURITY_TAB1", "Security" },
			{ "WC_TITLE_SECURITY_TAB2", "" },
			{ "WC_TITLE_ONDEMAND", "On Demand Rollover Page" },
			// error page configuration
			{ "WC_TITLE_ERRORPAGE", "Error Page Configuration" },

			// INLINE MESSAGES

			{ "RF_INLINE_COMMON_SHOW_APPLICATIONS", "Rule is moved up" },
			{ "RF_INLINE_COMMON_AUDIT", "Rule is moved down" },
			{ "RF_INLINE_COMMON_COPYRULES", "Rule copy is success full" },
			{ "RF_INLINE_COMMON_DELETE", "Rule Deleted Success Fully" },
			{ "RF_INLINE_COMMON_APPCHANGE",
					"Selected application data is populated in the page" },
			{ "RF_INLINE_COMMON_ADD", "New Rule is added" },
			{ "RF_LABLES_COMMON_SHOW_APPLICATIONS", "Site" },
			{ "RF_LABLES_COMMON_AUDIT", "Audit" },
			{ "RF_LABLES_COMMON_DENY_RESPONSE", "Response to deny" },
			{ "RF_LABLES_COMMON_COPYRULES", "Copy Rules to" },
			{ "RF_LABLES_COMMON_ENABLE_RULE", "Enable" },
			{ "RF_LABLES_COMMON_URL", "URL" },
			{ "RF_LABLES_COMMON_DEFINED_RULES", "Defined Rules" },
			{ "RF_LABLES_COMMON_LEARNED_RULES", "Learned Rules" },
			{ "RF_LABLES_COMMON_COPY_LEARNED_RULE", "Add Rule to Defined Rules" },
			{ "RF_LABLES_COMMON_NO_LEARNED_RULES",
					"No Learned Rules Present" },
			{ "RF_LABLES_COMMON_TYPE_SUBSTRING", "Substring" },
			{ "RF_LABLES_COMMON_URL_TYPE", "URL Type" },
			{ "RF_LABLES_COMMON_ACTION", "Allow" },
			{ "RF_LABLES_COMMON_MONITOR_ONLY", "Monitor Only" },

			// Stats
			{ "RF_LABLES_COMMON_REQUEST_STATISTICS", "Request Statistics" },

			{ "RF_LABLES_COMMON_MATCHED", "Matched" },

			{ "RF_LABLES_COMMON_DENIED", "Denied" },

			{ "RF_LABLES_COMMON_POSTALLOW", "Post Allow" },

			{ "RF_LABLES_COMMON_SUCCEEDED", "Succeeded" },

			{ "RF_LABLES_COMMON_DENIEDLATER", "Denied Later" },

			{ "RF_LABLES_COMMON_FAILED", "Failed" },
			{ "RF_LABLES_COMMON_CASE", "Case Insensitive Match" },
			{ "RF_LABLES_COMMON_ALL_OTHER_SITES", "Undefined Sites" },
			{ "RF_LABLES_COMMON_DENY_ACTION_200",
					"200 With Apology Page" },
			{ "RF_LABLES_COMMON_DENY_ACTION_403", "403 Forbidden" },
			{ "RF_LABLES_COMMON_DENY_ACTION_404", "404 File Not Found" },

			{ "RF_LABLES_COMMON_DENY_ACTION_500",
					"500 With Apology Page" },

			{ "RF_LABLES_COMMON_DENY_ACTION_CLOSE_CONN",
					"Close Connection" },
			{ "RF_LABLES_COMMON_AUDIT_LEVEL_NONE", "None" },
			{ "RF_LABLES_COMMON_AUDIT_LEVEL_DENY", "Deny" },
			{ "RF_LABLES_COMMON_AUDIT_LEVEL_ALLOW", "Allow" },
			{ "RF_LABLES_COMMON_AUDIT_LEVEL_ALLOW_AND_DENY",
					"Allow and Deny" },
			{ "RF_LABLES_COMMON_ACTION_ALLOW", "Allow" },
			{ "RF_LABLES_COMMON_ACTION_DENY", "Deny" },
			{ "RF_LABLES_COMMON_MONITOR_ON", "On" },
			{ "RF_LABLES_COMMON_MONITOR_OFF", "Off" },
			{ "RF_LABLES_COMMON_URL_TYPE_PATH_PREFIX", "Path Prefix" },
			{ "RF_LABLES_COMMON_URL_TYPE_REGULAR_EXP",
					"Regular Expression" },
			{ "RF_LABLES_COMMON_URL_TYPE_FILE_EXTN", "File Extension" },
			{ "RF_LABLES_COMMON_INCLUDES_URL_FILTERING", "* Includes URL matching" },
			{ "RF_LABLES_COMMON_ASTERISK", "*" },
			{ "RF_LABLES_COMMON_NA", "NA" },
			// Method filter
			{ "RF_METHOD_LABEL_METHODNAME", "Method" },

			{ "WC_COMMON_SUBMIT", "Submit" }, { "WC_COMMON_GO", "Go" },
			{ "WC_COMMON_REFRESH", "Refresh" },
			{ "WC_COMMON_IPADDRESS", "IP Address" },
			{ "WC_COMMON_CONFIRM_DELETE", "Confirmation Of Delete Operation" },
			{ "WC_COMMON_CONFIRM_DELETE_MESG",
					"Press OK, to continue delete Operation" },
			{ "WC_COMMON_OK", "OK" },
			{ "WC_COMMON_CHANGESITE", "Change the Site" },
			{ "WC_COMMON_CANCEL", "Cancel" },
			{ "WC_COMMON_SITE_CHANGE_WARNING_HEADER",
					"Are you sure that you want to change the site selection?" },
			{ "WC_COMMON_SITE_CHANGE_WARNING_TEXT",
					"You will lose uncommitted changes if the site is changed." },

			{ "WC_SD_METHOD", "Enter Valid Method Name" },

			{ "WC_SD_URL", "Enter URL expression " },

			{ "WC_SD_CHANGEAPP", "Site Change action" },
			{ "WC_SD_COPY", "Copy rules" },
			{ "WC_SD_REFRESH", "Refresh table" },
			{ "WC_SD_QUERYSTRING", "Enter Query String" },
			{ "WC_SD_IPADDRESS", "Enter valid IP Address" },
			{ "WC_SD_HEADERNAME", "Enter HTTP Header" },

			// Request Filter Summary
			{ "RF_FILTERSUMMAR_FILTER_NAME", "Filter" },
			{ "RF_FILTERSUMMAR_FILTER_TOTAL_RULES", "Total Rules" },
			{ "RF_FILTERSUMMAR_FILTER_DISABLED_RULES", "Disabled Rules" },
			{ "RF_FILTERSUMMAR_FILTER_DENY_RULES", "Deny Rules" },
			{ "RF_FILTERSUMMAR_FILTER_MONITOR_ONLY_RULES",
					"Monitor Only Rules" },
			{ "RF_FILTERSUMMAR_FILTER_DENYACTION", "Deny Action" },
			{ "RF_FILTERSUMMAR_FILTER_AUDIT_LEVEL", "Audit Level" },
			{ "RF_FILTERSUMMAR_FILTER_MATCHED_CATCHALL",
					"Matched Catch All" },
			{ "RF_FILTERSUMMAR_FILTER_MATCHED_OTHERS", "Matched Others" },
			{ "RF_FILTERSUMMAR_FILTER_MATCHED_DENY", "Matched Deny" },

			// Add other common strings
			{ "FAILED_TO_COPY_REQ_FILTERS",
					"Request filters copy operation failed" },
			{ "PLEASE_SELECT_ROW", "Please select a row" },
			{ "TABLE_IS_REORDERED",
					"Table rows are reordered. Please Apply or Revert "
							+ "the changes before deleting a row." },
			{ "ROW_OPERATION_NOT_SUPPORTED",
					"Operation not supported on the selected row." },

			// Request Filter Header Filter
			{ "RF_CATCH_ALL_RULE", "Catch All" },
			{ "RF_HEADER_HEADERNAME", "Header Name" },
			{ "RF_HEADER_VALUEEXPRESSION", "Value Expression" },
			{ "RF_HEADER_TYPE", "Type" },
			{ "RF_HEADER_MATCHIFFOUND", "Match If Found" },
			// For Format Filter
			{ "RF_FORMAT_FILTER_NAME", "Filter" },
			{ "RF_FORMAT_QERYSTRING", "Check Query String" },
			// For Query String Filter
			{ "RF_QUERYSTRING_EXPRESSION", "Query String Expression" },
			{ "RF_QUERYSTRING_TYPE", "Type" },
			// For On Demand Rollover
			{ "WC_ONDEMAND_ACCESSLOG", "Rollover Access Log" },
			{ "WC_ONDEMAND_EVENTLOG", "Rollover Event Log" },
			{ "WC_ONDEMAND_FILENAME", "File Name" },
			{ "WC_ONDEMAND_APPNAME", "Site Name" },
			{ "WC_ONDEMAND_SELECTTOROLLOVER", "Select to Rollover" },
			{ "WC_ONDEMAND_EVENTLOGMSG", "Rollover Event log" },
			// popular request
			// Export to the file confirmation messages
			{ "WC_POPU_CONF_EXPORT", "Confirmation of Message" },
			{ "WC_POPU_CONF_EXPORT_MSG", "Please press OK to Export to file" },
			{ "WC_POPU_CONF_EXPORT_SUC", "Export operation is successful" },
			{ "WC_POPU_CONF_EXPORT_FAIL", "Export Operation is failed" },
			// MAin Popular request table properties
			{ "WC_POPU_FILTER_MSG", "Show Popular Requests" },
			{ "WC_POPU_NUMBER_DOC", "Number of Popular Requests " },
			{ "WC_POPU_EXPORT_FILE", "Export File" },
			{ "WC_POPU_REFRESH", "Refresh" },
			{ "WC_POPU_SNO", "Popularity" },
			{ "WC_POPU_NAME", "Name" },
			{ "WC_POPU_CACHED", "Cached?" },
			{ "WC_POPU_CACHINGDECESION", "Caching Reason" },
			{ "WC_POPU_SIZE", "Size" },
			{ "WC_POPU_COMPRESSED", "Compressed?" },
			{ "WC_POPU_VERSION", "Version" },
			{ "WC_POPU_SEARCHKEYS", "Search Keys" },
			{ "WC_POPU_GO", "Get Popular Requests" },

			{ "WC_POPU_EXPORT_MESG_HEAD", "Exported" },
			{
					"WC_POPU_EXPORT_MESG_BODY",
					"Web Cache contents are appended to webcache_contents.txt at {0}" },
			{ "WC_POPU_ACCESSPOINT", "Access Point" },
			{ "WC_POPU_APPLICATION", "Site" },
			{ "WC_POPU_HTTPMETHOD", "HTTP Method" },
			{ "WC_POPU_URL", "URL" },
			{ "WC_POPU_QUERYSTRING", "POST body" },
			{ "WC_POPU_VERSIONING", "Versioning" },
			{
					"WC_POPU_ERROR_PARSING",
					"Failed to parse the popular request result string from webcache" }

			, { "WC_POPU_MODE_ALL", "All" },
			{ "WC_POPU_MODE_CACHED", "Cache Popular Requests" },
			{ "WC_POPU_MODE_NON_CACHED", "Non Cache Popular Requests" },
			{ "WC_POPU_YES", "Yes" }, { "WC_POPU_NO", "No" },
			{ "WC_POPU_YES_EXPIRED", "Yes, but expired" },
			{ "WC_POPU_YES_NEEDS_VALIDATION",
					"Yes, but needs validation" },
			{ "WC_POPU_CACHE_REASON_1",
					"By Surrogate-Control response header" },
			{ "WC_POPU_CACHE_REASON_2", "By reference TTL in ESI tag" },
			{ "WC_POPU_CACHE_REASON_3", "By ETag response header" },
			{ "WC_POPU_CACHE_REASON_4",
					"By X-Oracle-Cache response header" },
			{ "WC_POPU_CACHE_REASON_5", "By caching rule" },
			{ "WC_POPU_CACHE_REASON_6", "By HTTP headers" },
			{ "WC_POPU_CACHE_REASON_7", "Inserted automatically" },
			{ "WC_POPU_CACHE_REASON_8", "ACL document" },
			{ "WC_POPU_CACHE_REASON_9", "No directive or rule" },
			{ "WC_POPU_CACHE_REASON_10", "Cookie mismatch" },
			{ "WC_POPU_CACHE_REASON_11", "Object is too large" },
			{ "WC_POPU_CACHE_REASON_12", "By HTTP response code" },
			{ "WC_POPU_CACHE_REASON_13", "Not a GET or POST" },
			{ "WC_POPU_CACHE_REASON_14", "POST body too large" },
			{ "WC_POPU_CACHE_REASON_15", "URL contains query string" },
			{ "WC_POPU_CACHE_REASON_16",
					"By Surrogate-Control response header" },
			{ "WC_POPU_CACHE_REASON_17", "By reference TTL in ESI tag" },
			{ "WC_POPU_CACHE_REASON_18", "By ETag response header" },
			{ "WC_POPU_CACHE_REASON_19",
					"By X-Oracle-Cache response header" },
			{ "WC_POPU_CACHE_REASON_20", "By caching rule" },
			{ "WC_POPU_CACHE_REASON_21", "By HTTP headers" },
			{ "WC_POPU_CACHE_REASON_22", "Inserted automatically" },
			{ "WC_POPU_CACHE_REASON_23", "ACL document" },
			{ "WC_POPU_CACHE_REASON_24", "No directive or rule" },
			{ "WC_POPU_CACHE_REASON_25", "Cookie mismatch" },
			{ "WC_POPU_CACHE_REASON_26", "Object is too large" },
			{ "WC_POPU_CACHE_REASON_27", "By HTTP response code" },
			{ "WC_POPU_CACHE_REASON_28", "Not a GET or POST" },
			{ "WC_POPU_CACHE_REASON_29", "POST body too large" },

			{ "WC_POPU_CACHE_REASON_30", "URL contains query string" },
			{ "WC_POPU_CACHE_REASON_31",
					"By Surrogate-Control response header" },
			{ "WC_POPU_CACHE_REASON_32", "By reference TTL in ESI tag" },
			{ "WC_POPU_CACHE_REASON_33", "By ETag response header" },
			{ "WC_POPU_CACHE_REASON_34",
					"By X-Oracle-Cache response header" },
			{ "WC_POPU_CACHE_REASON_35", "By caching rule" },
			{ "WC_POPU_CACHE_REASON_36", "By HTTP headers" },
			{ "WC_POPU_CACHE_REASON_37", "Inserted automatically" },
			{ "WC_POPU_CACHE_REASON_38", "ACL document" },
			{ "WC_POPU_CACHE_REASON_39", "No directive or rule" },
			{ "WC_POPU_CACHE_REASON_40", "Cookie mismatch" },
			{ "WC_POPU_CACHE_REASON_41", "Object is too large" },
			{ "WC_POPU_CACHE_REASON_42", "By HTTP response code" },
			{ "WC_POPU_CACHE_REASON_43", "Not a GET or POST" },
			{ "WC_POPU_CACHE_REASON_44", "POST body too large" },

			{ "WC_POPU_CACHE_REASON_45", "URL contains query string" },

			{ "WC_POPU_CACHE_REASON_46",
					"By Surrogate-Control response header" },
			{ "WC_POPU_CACHE_REASON_47", "By reference TTL in ESI tag" },
			{ "WC_POPU_CACHE_REASON_48", "By ETag response header" },
			{ "WC_POPU_CACHE_REASON_49",
					"By X-Oracle-Cache response header" },
			{ "WC_POPU_CACHE_REASON_50", "By caching rule" },
			{ "WC_POPU_CACHE_REASON_51", "By HTTP headers" },
			{ "WC_POPU_CACHE_REASON_52", "Inserted automatically" },
			{ "WC_POPU_CACHE_REASON_53", "ACL document" },
			{ "WC_POPU_CACHE_REASON_54", "No directive or rule" },
			{ "WC_POPU_CACHE_REASON_55", "Cookie mismatch" },
			{ "WC_POPU_CACHE_REASON_56", "Object is too large" },
			{ "WC_POPU_CACHE_REASON_57", "By HTTP response code" },
			{ "WC_POPU_CACHE_REASON_58", "Not a GET or POST" },
			{ "WC_POPU_CACHE_REASON_59", "POST body too large" },
			{ "WC_POPU_CACHE_REASON_60", "URL contains query string" },
			{ "WC_POPU_CACHE_REASON_61",
					"By Surrogate-Control response header" },
			{ "WC_POPU_CACHE_REASON_62", "By reference TTL in ESI tag" },
			{ "WC_POPU_CACHE_REASON_63", "By ETag response header" },
			{ "WC_POPU_CACHE_REASON_64",
					"By X-Oracle-Cache response header" },
			{ "WC_POPU_CACHE_REASON_65", "By caching rule" },

			{ "WC_POPU_CACHE_REASON_66", "By HTTP headers" },
			{ "WC_POPU_CACHE_REASON_67", "Inserted automatically" },
			{ "WC_POPU_CACHE_REASON_68", "ACL document" },
			{ "WC_POPU_CACHE_REASON_69", "No directive or rule" },
			{ "WC_POPU_CACHE_REASON_70", "Cookie mismatch" },
			{ "WC_POPU_CACHE_REASON_71", "Object is too large" },
			{ "WC_POPU_CACHE_REASON_72", "By HTTP response code" },
			{ "WC_POPU_CACHE_REASON_73", "Not a GET or POST" },
			{ "WC_POPU_CACHE_REASON_74", "POST body too large" },
			{ "WC_POPU_CACHE_REASON_75", "URL contains query string" },
			{ "WC_POPU_COMPRESS_REASONYES_LOAD_BALANCER_ONLY_MODE",
					"Yes, routing only mode" },
			{ "WC_POPU_COMPRESS_REASONYES_SITE_DISABLED",
					"Yes, site disabled" },
			{ "WC_POPU_COMPRESS_REASONYES_SIZE_TOO_SMALL",
					"Yes, object too small" },
			{ "WC_POPU_COMPRESS_REASONYES_BUGGY_BROWSER",
					"Yes, limited browser support" },
			{ "WC_POPU_COMPRESS_REASONYES_NOT_SUPPORTED_BY_BROWSER",
					"Yes, browser capability" },
			{ "WC_POPU_COMPRESS_REASONYES_SURROGATE_CONTROL",
					"Yes, by Surrogate-Control response header" },
			{ "WC_POPU_COMPRESS_REASONYES_CACHING_RULE",
					"Yes, by caching rule" },
			{ "WC_POPU_COMPRESS_REASONYES_MIME_TYPE_LEARNED",
					"Yes, by MIME type" },
			{ "WC_POPU_COMPRESS_REASONYES_MIME_TYPE_NEVER",
					"Yes, by MIME type" },
			{ "WC_POPU_COMPRESS_REASONYES_MIME_TYPE_MISSING",
					"Yes, no MIME type" },
			{ "WC_POPU_COMPRESS_REASONYES_MIME_TYPE_ALWAYS",
					"Yes, by MIME type" },
			{ "WC_POPU_COMPRESS_REASONYES_MIME_TYPE_LEARNING",
					"Yes, by MIME type" },
			{ "WC_POPU_COMPRESS_REASONYES_NEEDS_WEBCACHE_PROCESSING",
					"Yes, needs Web Cache processing" },
			{ "WC_POPU_COMPRESS_REASONYES_DEFAULT", "Yes, by default setting" },

			{ "WC_POPU_COMPRESS_REASONNO_LOAD_BALANCER_ONLY_MODE",
					"No, routing only mode" },
			{ "WC_POPU_COMPRESS_REASONNO_SITE_DISABLED", "No, site disabled" },
			{ "WC_POPU_COMPRESS_REASONNO_SIZE_TOO_SMALL",
					"No, object too small" },
			{ "WC_POPU_COMPRESS_REASONNO_BUGGY_BROWSER",
					"No, limited browser support" },
			{ "WC_POPU_COMPRESS_REASONNO_NOT_SUPPORTED_BY_BROWSER",
					"No, browser capability" },
			{ "WC_POPU_COMPRESS_REASONNO_SURROGATE_CONTROL",
					"No, by Surrogate-Control response header" },
			{ "WC_POPU_COMPRESS_REASONNO_CACHING_RULE",
					"No, by caching rule" },
			{ "WC_POPU_COMPRESS_REASONNO_MIME_TYPE_LEARNED",
					"No, by MIME type" },
			{ "WC_POPU_COMPRESS_REASONNO_MIME_TYPE_NEVER",
					"No, by MIME type" },
			{ "WC_POPU_COMPRESS_REASONNO_MIME_TYPE_MISSING",
					"No, no MIME type" },
			{ "WC_POPU_COMPRESS_REASONNO_MIME_TYPE_ALWAYS",
					"No, by MIME type" },
			{ "WC_POPU_COMPRESS_REASONNO_MIME_TYPE_LEARNING",
					"No, by MIME type" },
			{ "WC_POPU_COMPRESS_REASONNO_NEEDS_WEBCACHE_PROCESSING",
					"No, needs Web Cache processing" },
			{ "WC_POPU_COMPRESS_REASONNO_DEFAULT", "No, by default setting" },

			// Resource center langs

			{ "RES_CENTER_HEADER", "Before You Begin" },
			{ "RES_CENTER_LINK_TO_HELP", "Link to topic in the Help system" },
			{ "RES_CENTER_EXT_LINK", "Display content from external HTTP site" },
			// External link names
			{ "RES_CENTER_WC_INTRO_LINK",
					"Introduction to Oracle Web Cache" },
			{
					"RES_CENTER_GET_STARTED_LINK",
					"Getting Started with Managing Oracle Web Cache with Oracle Enterprise Manager" },
			{ "RES_CENTER_ABOUT_REQ_FILTERS_LINK",
					"About Request Filtering" },
			{ "RES_CENTER_ABOUT_CACHE_POPULATION_LINK",
					"About Cache Population" },
			{ "RES_CENTER_ADMIN_TASK_HEADER", "Typical Administration Tasks" },
			{
					"RES_CENTER_SPECIFY_PROPERTIES_LINK",
					"Specifying Properties for an Oracle Web Cache System Component" },
			{ "RES_CENTER_COFIGURE_HTTPS_LINK",
					"Configuring Oracle Web Cache for HTTPS Requests" },
			{ "RES_CENTER_COFIGURE_SESSIONS_LINK",
					"Configuring Sessions" },
			{ "RES_CENTER_COFIGURE_REQ_FILTERS_LINK",
					"Configuring Request Filters" },
			{ "RES_CENTER_COFIGURE_CACHING_RULES_LINK",
					"Configuring Caching Rules" },
			{ "RES_CENTER_MONITOR_PERF_LINK", "Monitoring Performance" },
			{ "RES_CENTER_OTHER_RES_HEADER", "Other Resources" },
			// External link names

			{ "RES_CENTER_WC_OTN_LINK",
					"Oracle Web Cache on Oracle Technology Network" },
			{ "RES_CENTER_WC_FORUM_LINK", "Oracle Web Cache Forum" },

			// Access Logging
			{ "WC_ACLOG_XLFDETAILS", "XLF Format Details" },
			{ "WC_ACLOG_XLFFORMAT", "XLF Format Name" },
			{ "WC_ACLOG_AVAILVALUES", "Available Values" },
			{ "WC_ACLOG_SELECTEVALUES", "Selected Values" },
			{ "WC_ACLOG_CUSTOMFORMAT", "Custom Format" },
			{ "WC_ACLOG_ADD", "Add" },
			{ "WC_ACLOG_SEPERATOR", "Separator" },
			{ "WC_ACLOG_WITHDIR", "With Directive" },
			{ "WC_ACLOG_DELETE_XLF", "Delete XLF Format" },
			{ "WC_ACLOG_ROLLOVERNAME", "RollOver Name" },
			{ "WC_ACLOG_MAXSIZE", "Max Log Size" },
			{ "WC_ACLOG_MAXREPSIZE", "Max Repository Size" },
			{ "WC_ACLOG_TIMERETCOUNT", "Time Retention Count" },
			{ "WC_ACLOG_TIMERETFREQ", "Time Retention Frequency" },
			{ "WC_ACLOG_FREQ", "Frequency" },
			{ "WC_ACLOG_TIMESTYLE", "Time Style" },
			{
					"WC_ACLOG_DESCRIPTION",
					"In case of DAILY, HOURLY Roll Over frequency, customized "
							+ "schedules can be added by using add button." },
			{ "WC_ACLOG_HOURS", "Hours : " },
			{ "WC_ACLOG_MINUTES", "Minutes:" },
			{ "WC_ACLOG_DELETE_CONFIRM", "Confirm Delete Action" },
			{ "WC_ACLOG_APP_CACHE_SETTINGS", "Site and Cache Settings" },
			{ "WC_ACLOG_APP_LOGSETTINGS", "Site Log Settings" },
			{ "WC_ACLOG_APPNAME", "Site Name" },
			{ "WC_ACLOG_FILENAME", "File Name" },
			{ "WC_ACLOG_TIMESTYLE", "Time Style" },
			{ "WC_ACLOG_ENABLE_ACCESSLOGGING", "Enable  Access Logging " },
			{ "WC_ACLOG_ENABLE_ENDUSER_PERF",
					"Enable End User Performance Monitoring " },
			{ "WC_ACLOG_FORMAT", "Format" },
			{ "WC_ACLOG_ROLLOVER", "Roll Over" },
			{ "WC_ACLOG_MEMBERLOG", "Member Log Settings " },
			{ "WC_ACLOG_CACHEMEMBER", "Cache Member" },
			{ "WC_ACLOG_LOGDIR", "Log Directory" },

			{ "WC_ACLOG_CUSTOMFORMATS", "Custom Formats" },
			{ "WC_ACLOG_CUSTOM_ACCESSLOG_FROMATS",
					"Custom Access Log Formats" },
			{ "WC_ACLOG_NAME", "Name" },
			{ "WC_ACLOG_XLFFIELDS", "XLF Fields" },
			{ "WC_ACLOG_CUSTOM_ROLLOVER", "Custom Rollover" },
			{ "WC_ACLOG_ACCESSLOG_ROLLVER_DESC",
					"Access Log Roll Over Schedule" },
			{ "WC_ACLOG_SCHEDULE_LIST", "Schedule List" },
			{ "WC_EVELONG_GLOBAL_CONFIG", "Global Event Log Configuration" },
			{ "WC_EVELONG_EDIT_GLOBAL_CONFIG",
					"Edit Global Event Log Configuration" },
			{ "WC_EVELONG_BASIC_EVENTLOG", "Basic Event Log Settings" },
			{ "WC_EVELONG_FILENAME", "File Name" },
			{ "WC_EVELONG_LOGTYPE", "Log Type" },
			{ "WC_EVELONG_ROLLOVERSETTINGS", "Roll Over Settings" },
			{ "WC_EVELONG_SCHEDULE", "Schedule" },
			{ "WC_EVELONG_RETENCONFIG", "Retention Configuration" },
			{ "WC_EVELONG_TIME", "Time" },
			{ "WC_EVELONG_COUNT", "Count" }, { "WC_EVELONG_SIZE", "Size" },
			{ "WC_EVELONG_MEMBER_LOGLEVEL", "Web Cache Members Event Log Level " },
			{ "WC_EVELONG_LOGLEVEL", "Log Level" },
			{ "WC_EVELONG_DIAG_CONFIG", "Diagnostics Configuration" },
			{ "WC_EVELONG_DISPLAY_PAGEBODY", "Display in page body" },
			{
					"WC_EVELONG_DIAG_DESC",
					"To see diagnostic and log information in an HTML page, enable it for the "
							+ "cache member and specify the URL flag to append to the request URL in the "
							+ "browser." },
			{ "WC_EVELONG_URLFLAG_ENABLE", "URL Flag for Diagnostics" },
			{ "WC_EVELONG_SERVERHEADER",
					"Include diagnostics information in the Server header" },
			{ "WC_EVELONG_HTMLCOMMENT", "Include HTML Comment " },
			{ "WC_EVELONG_DEBUG_ENABLE", "Enable Web Cache Debug" },
			{ "WC_EVELONG_EVENTLONG_HEADER", "Event Logging Configuration" },
			{
					"WC_EVELONG_EVENTLONG_HEADER_HELP",
					"Oracle Web Cache records event and error information in event logs. An event "
							+ "log entry can help you determine what objects have been inserted in the cache "
							+ "and alert you to any cache-related issues." },
			{ "WC_INVALIDATION", "Invalidation" },

			{ "WC_INVALIDATION_TRAIN1_CHOOSE", "" },
			{ "WC_INVALIDATION_ALL", "All" },
			{ "WC_INVALIDATION_SPECIFIED", "Specified objects" },
			{ "WC_INVALIDATION_SINGLE_ENTRY", "Single entry that URL matches " },
			{ "WC_INVALIDATION_PROTOCAL", "Protocol" },
			{ "WC_INVALIDATION_HOST", "Host" },
			{ "WC_INVALIDATION_PORT", "Port" },
			{ "WC_INVALIDATION_PATH", "Path" },
			{ "WC_INVALIDATION_METHOD", "HTTP Method" },
			{ "WC_INVALIDATION_SEARCH_KEYS", "Search Keys" },
			{ "WC_INVALIDATION_HTTP", "http" },
			{ "WC_INVALIDATION_HTTPS", "https" },
			{ "WC_INVALIDATION_GET_METHOD", "GET" },
			{ "WC_INVALIDATION_POST_METHOD", "POST" },
			{ "WC_INVALIDATION_URL", "URL Expression" },
			{ "WC_INVALIDATION_POSTBODY", "POST Body Expression" },
			{ "WC_INVALIDATION_POSTBODY_DESC", "Enter POST Body Expression" },
			{
					"WC_INVALIDATION_SKEY_DESC",
					"Please enter and press add, Search keys are separated by commas" },
			{ "WC_INVALIDATION_ADDSKEY", "Add" },
			{ "WC_INVALIDATION_COOKIEHEAD", "Cookies and Headers" },
			{ "WC_INVALIDATION_ADDSDESC", "Add a cookie or Header" },
			{ "WC_INVALIDATION_DELSDESC", "Delete a cookie or Header" },
			{ "WC_INVALIDATION_TYPE", "Type" },
			{ "WC_INVALIDATION_NAME", "Name" },
			{ "WC_INVALIDATION_COOKIE", "Cookie" },
			{ "WC_INVALIDATION_HEADER", "Header" },
			{ "WC_INVALIDATION_EXACT_STRING", "Exact String" },
			{ "WC_INVALIDATION_VALUE", "Value" },
			{ "WC_INVALIDATION_URL_PARAM", "URL Request Parameters" },

			{ "WC_INVALIDATION_ADDSDESC_RP",
					"Add URL Request Parameter" },
			{ "WC_INVALIDATION_DELSDESC_RP",
					"Delete URL Request Parameter" },
			{ "WC_INVALIDATION_MATCHTYPE", "Match Type" },
			{ "WC_INVALIDATION_REMOVEDESC",
					"Specify when to remove entries from the cache" },
			{
					"WC_INVALIDATION_REMOVE_IMMED",
					"Remove Cache Entries immediately and refresh the cache entry "
							+ "as soon as there is a request" },
			{
					"WC_INVALIDATION_REMOVE_LATER",
					"Remove objects from the cache after a duration. If origin"
							+ " server is  busy processing the request, stale contents are served for this limited time" },
			{ "WC_INVALIDATION_TIMELIMIT",
					"Time limit to serve stale objects" },
			{ "WC_COMMON_SECONDS", "Seconds" },
			{ "WC_COMMON_MINITES", "Minutes" },
			{ "WC_COMMON_HOURS", "Hours" },
			{ "WC_INVALIDATION_DOCUMENT", "Document" },
			{ "WC_INVALIDATION_PREVIEWLIST", "Invalidation Preview List" },
			{ "WC_INVALIDATION_SUCCESS",
					"Invalidation process is successful" },
			{
					"WC_INVALIDATION_FAILED",
					"Invalidation process failed, may be webcache is down" },
			{ "WC_INVALIDATION_SUBMIT", "Submit" },
			{ "WC_INVALIDATION_REVIEW",
					"Review Invalidation Request Information" },
			{ "WC_INVALIDATION_REQUEST_URL", "Request URL" },
			{ "WC_INVALIDATION_PREVIEW_BUTTON_TEXT", "Preview" },
			{ "WC_INVALIDATION_OBJECT_NAME", "Object" },
			{ "WC_INVALIDATION_ALL_DESC",
					" Invalidate All entries in the cache" },
			{ "WC_INVALIDATION_SINGLE_ENTRY_DESC",
					"Invalidate Single Entry:" },
			{ "WC_INVALIDATION_SEARCHKEYS", "Search Keys" },
			{ "WC_INVALIDATION_CO_WEBCACHE", "Coordinator Web Cache" },
			{ "WC_INVALIDATION_PREVIEW",
					"Preview Invalidation Request Result Entries" },
			{
					"WC_INVALIDATION_PREVIEW_HELP",
					"Before submitting invalidation request, Optionally preview the cached objects that are going to be invalidated" },
			{ "WC_INVALIDATION_PREVIEWCOMMAND", "Preview" },
			{ "WC_INVALIDATION_COMMAND", "Invalidate" },
			{ "WC_ERPOP_DELETE_FAILED", "Delete Operation failed" },
			{ "OS_TITLE_ORIGIN_SERVERS", "Origin Servers" },
			{ "OS_DELETE_CONFIRM_TITLE", "Delete Origin Server" },
			{
					"OS_DELETE_CONFIRM_QUESTION",
					"Are you sure you want to delete this Origin Server?" },
			{
					"OS_PAGE_TEXT",
					"Configure Web Cache with the application Web servers for internal sites "
							+ "and proxy servers for external sites outside a firewall to which it sends "
							+ "cache misses. These settings are required for load balancing, failover, "
							+ "and site-to-server mappings." },
			{ "OS_TABLE_COLUMN_HOST", "Host" },
			{ "OS_TABLE_COLUMN_PORT", "Port" },
			{ "OS_TABLE_COLUMN_PROTOCOL", "Protocol" },
			{ "OS_TABLE_COLUMN_ROUTING_ENABLED", "Routing Enabled" },
			{ "OS_TABLE_COLUMN_CAPACITY", "Capacity" },
			{ "OS_TABLE_COLUMN_PROXY_SERVER", "Proxy Server" },
			{ "OS_TITLE_ORIGINSERVERS_EDIT", "Edit Origin Server" },
			{ "OS_TITLE_ORIGINSERVERS_CREATE", "Create Origin Server" },
			{ "OS_UPDATE_FAILOVER_HEADER", "Failover" },
			{ "OS_UPDATE_PROXY_HEADER", "Proxy Server" },
			{
					"OS_UPDATE_PAGE_TEXT",
					"Specify the settings for the origin server. In order for Web Cache to forward "
							+ "requests to origin server, you must map a site to the origin server on "
							+ "the Sites page." },
			{
					"OS_UPDATE_FAILOVER_TEXT",
					"If another cluster member repeatedly fails to respond, Web Cache will assume that "
							+ "the cache server process for that member has failed. Then it will "
							+ "periodically ping the cache server until it receives a successful "
							+ "response." },
			{
					"OS_UPDATE_PROXY_TEXT",
					"Select proxy server for external sites protected by firewall. If the proxy server "
							+ "does not require a username and password leave those fields blank." },
			{ "OS_UPDATE_FIELD_HOST", "Host" },
			{ "OS_UPDATE_FIELD_PORT", "Port" },
			{ "OS_UPDATE_FIELD_CAPACITY", "Capacity" },
			{ "OS_UPDATE_FIELD_PROTOCOL", "Protocol" },
			{ "OS_UPDATE_FIELD_ROUTING_ENABLED", "Routing Enabled" },
			{ "OS_UPDATE_FIELD_FAILOVER_THRESHOLD", "Failover Threshold" },
			{ "OS_UPDATE_FIELD_PING_URL", "Ping URL" },
			{ "OS_UPDATE_FIELD_PING_FREQUENCY", "Ping Frequency (seconds)" },
			{ "OS_UPDATE_FIELD_PROXY_WEB_SERVER", "Proxy Server" },
			{ "OS_UPDATE_FIELD_PROXY_USERNAME", "Username" },
			{ "OS_UPDATE_FIELD_PROXY_PASSWORD", "Password" },
			{ "OS_UPDATE_FIELD_PROXY_CONFIRM_PASSWORD",
					"Confirm Password" },
			{
					"OS_CREDENTIALS_INCOMPLETE_ERROR",
					"Specify values for both username and password fields." },
			{ "CM_TITLE_CLUSTER", "Cluster" },
			{
					"CM_PAGE_TEXT",
					"Web Cache clusters provide failure detection and failover of Web caches, "
							+ "increasing the availability of your Web site. A cache cluster is a loosely "
							+ "coupled collection of two or more cooperating Web Cache instances working "
							+ "together to provide a single logical cache. In the table, specify "
							+ "settings for cluster membership. Cluster configuration is ignored if only "
							+ "one Web Cache instance is listed." },
			{
					"CM_PAGE_TEXT_EXT",
					"When the configuration of the current cache has been modified, restart the cache "
							+ "and check the changes. Then propagate the changes to other cluster members "
							+ "and restart them as well. For best cluster performance, stagger cache "
							+ "restart operations." },
			{ "CM_TABLE_BUTTON_START", "Start Up" },
			{ "CM_TABLE_BUTTON_STARTALL", "Start All" },
			{ "CM_TABLE_BUTTON_STOP", "Shut Down..." },
			{ "CM_TABLE_BUTTON_STOPALL", "Shut Down All..." },
			{ "CM_TABLE_BUTTON_RESTART", "Restart..." },
			{ "CM_TABLE_BUTTON_RESTARTALL", "Restart All..." },
			{ "CM_TABLE_BUTTON_PROPAGATE", "Synchronize..." },
			{ "CM_TABLE_BUTTON_PROPAGATEALL", "Propagate All To..." },
			{ "CM_TABLE_OPERATION_MODE", "" },
			{ "CM_TABLE_PERFORM_IMMEDIATELY", "Perform Immediately" },
			{ "CM_TABLE_STAGGER_1MIN", "Stagger With 1 min Interval" },
			{ "CM_TABLE_STAGGER_15MIN", "Stagger With 15 min Interval" },
			{ "CM_TABLE_STAGGER_30MIN", "Stagger With 30 min Interval" },
			{ "CM_TABLE_COLUMN_NAME", "Name" },
			{ "CM_TABLE_COLUMN_INSTANCE", "Instance" },
			{ "CM_TABLE_COLUMN_COMPONENT", "Component" },
			{ "CM_TABLE_COLUMN_CURRENT_CACHE", "Current Cache" },
			{ "CM_TABLE_COLUMN_CAPACITY", "Capacity" },
			{ "CM_TABLE_COLUMN_SUGGESTEDOP", "Suggested Operation" },
			{ "CM_PROPERTIES_HEADER", "Cluster Properties" },
			{ "CM_PROPERTIES_TEXT", "" },
			{
					"CM_FIELD_PROPOGATE_INVALIDATION",
					"Invalidation requests sent to any cluster member will be propagated to all cluster "
							+ "members." },
			{ "CM_FAILOVER_HEADER", "Failover" },
			{
					"CM_FAILOVER_TEXT",
					"If another cache cluster member repeatedly fails to respond, Web Cache assumes "
							+ "that the cache server process for that member has failed. Then, it will "
							+ "periodically ping the cache server until it receives a successful response." },
			{ "CM_FIELD_FAILOVER_THRESHOLD", "Failover Threshold" },
			{ "CM_FIELD_PING_URL", "Ping URL" },
			{ "CM_FIELD_PING_FREQUENCY", "Ping Frequency (seconds)" },
			{
					"CM_STOP_CONFIRMATION_MSG",
					"Are you sure you want to shutdown the selected webcache component(s)?" },
			{
					"CM_RESTART_CONFIRMATION_MSG",
					"Are you sure you want to restart the selected webcache component(s)?" },
			{
					"CM_PROPAGATE_CONFIRMATION_MSG",
					"This operation will copy the Current Cache's configuration to the selected Caches."
							+ " The selected Caches' configuration will be overwritten. Proceed with the operation?" },
			{ "MVC_TITLE_MULTI_VERSION_COOKIES",
					"Multi-Version Cookies" },
			{
					"MVC_PAGE_TEXT",
					"The content of a response might depend upon a cookie value. Create cookie definitions "
							+ "for these responses, and then associate caching rules with them, enabling "
							+ "Web Cache to cache multiple versions of the same object." },
			{ "MVC_TABLE_COLUMN_COOKIE_NAME", "Cookie Name" },
			{ "MVC_TABLE_COLUMN_CACHE_WITHOUT", "Cache If Absent" },
			{
					"RF_FILTERSUMMAR_FILTER_TABLE_SUMMARY",
					"Summary of request filters and statistics associated for the selected site." },
			{
					"RF_CLIENTIP_RULE_TABLE_SUMMARY",
					"Summary of client IP filter rules for the selected site." },
			{
					"RF_SUPERIP_RULE_TABLE_SUMMARY",
					"Summary of Privileged IP filter rules for the selected site." },
			{ "SITE_ALIAS_TABLE_SUMMARY", "Aliases for the site." },
			{ "SITES_TABLE_SUMMARY", "All sites that are configured." },
			{ "SITE_TO_SERVER_MAP_TABLE_SUMMARY",
					"All Site-to-Server mappings that are configured." },
			{ "SITE_TO_SERVER_MAP_AVAILABLE_SERVERS",
					"All Origin Servers" },
			{ "SITE_TO_SERVER_MAP_SELECTED_SERVERS",
					"Selected Origin Servers" },
			{ "POPULAR_REQUEST_TABLE_SUMMARY",
					"Popular requests that matched the specified query criteria." },
			{ "RF_NULL_BYTE", "Null Byte" },
			{ "RF_STRICT_ENCODING", "Valid URL Encoding" },
			{ "RF_DOUBLE_ENCODING", "Double URL Encoding" },
			{ "RF_VALID_UNICODE", "Unencoded Unicode Characters" },
			{
					"ADMIN_PROCESS_DOWN_MESSAGE",
					"Configuration pages are unavailable because the Web Cache admin server process "
							+ "for {0} is down. To start the admin server process, from the Web Cache menu, "
							+ "select Start Up." },
			{ "INVALID_IP_ADDRESS_ERROR", "Invalid IP Address" },
			{ "SESSION_ENCODE_FLAG_HEADER",
					"Process Session-Encoded URLs" },
			{
					"SESSION_ENCODE_FLAG_DESC",
					"Web Cache can personalize pages, caching only a single copy of a page, but "
							+ "serving personalized versions. The versions are personalized using a "
							+ "cookie, URL parameter, or POST body parameter value from the request. "
							+ "Session information is embedded in HREF tags in the HTML file. To "
							+ "personalize a page, Web Cache must parse the response to find the HREF "
							+ "tags." },
			{ "SESSION_ENCODE_FLAG_LABEL",
					"Process for Session-Encoded URLs" },

            {
                    "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_MATCHURL_CASE_INSENSITIVE",
                    "Case Insensitive Match"},
            { "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_MIME_TYPE",
                    "MIME Type" },
            {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_EQUALS",
                    "Equals"},
            {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_STARTS_WITH",
                    "Starts with"},
            {"CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_CONTAINS",
                    "Contains"},
            { "CACHINGRULEDETAIL_GENERALTAB_MATCHCRITERIA_DESC",
                    "If you do not select a Match Criteria option, Web Cache matches the rule to all URLs "
                            + "and all MIME types."},
            { "MATCH_ALL", "All" },
            { "ALL_ORIGIN_SERVERS_MUST_USE_SAME_PROTOCOL",
                    "All selected origin servers have to use the same protocol"},
            { "WC_SITE_IGNORE_URL_PARAMS_LABEL", "URL Parameters to Ignore" },
            { "GLOBAL_SITE_SETTINGS", "Global Site Settings" },


            { "WC_PAGEHEADER_ACCESSLOGGING", "Access Log Configuration" },
            { "WC_PAGEHELP_ACCESSLOGGING", "Oracle Web Cache records information about the received HTTP and " +
                 "HTTPS requests in access logs. Each Web site defined in Oracle Web Cache " +
                 "can have its own access log. Configure settings for each cache and the " +
                 "defined sites." },
            { "ACCESS_LOG_SETTINGS_TAB", "Log Settings" },
            { "ACCESS_LOG_FORMATS_TAB", "Log Formats" },
            { "ACCESS_LOG_ROLLOVER_TAB", "Rollover Policies" },
            { "ACCESS_LOG_CACHE_SPECIFIC_SETTINGS_HEADER", "Cache-Specific Settings" },
            { "ACCESS_LOG_CACHE_NAME_COLUMN", "Cache Name" },
            { "ACCESS_LOG_DIRECTORY_COLUMN", "Directory" },
            { "ACCESS_LOG_ENABLED_COLUMN", "Enable Logging?" },
            { "ACCESS_LOG_BUFFER_ENABLED_COLUMN", "Enable Buffering?" },
            { "ACCESS_LOG_FLUSH_INTERVAL_COLUMN", "Flush Interval (Seconds)" },
            { "ACCESS_LOG_SITE_SPECIFIC_SETTINGS_HEADER", "Site-Specific Settings" },
            { "ACCESS_LOG_SITE_NAME_COLUMN", "Site Name" },
            { "ACCESS_LOG_DEFAULT_SITE_NAME", "Default Settings" },
            { "ACCESS_LOG_FILE_NAME_COLUMN", "File Name" },
            { "ACCESS_LOG_ESI_REQUESTS_COLUMN", "Log ESI Fragment Requests?" },
            { "ACCESS_LOG_TIME_STYLE_COLUMN", "Time Style" },
            { "ACCESS_LOG_FORMAT_STYLE_COLUMN", "Log Format" },
            { "ACCESS_LOG_ROLLOVER_POLICY_COLUMN", "Rollover Policy" },
            { "ACCESS_LOG_DEFAULT_SETTINGS_COLUMN", "Use Default Settings?" },
            { "ACCESS_LOG_TIME_STYLE_LOCAL", "Local" },
            { "ACCESS_LOG_TIME_STYLE_GMT", "GMT" },
            { "ACCESS_LOG_DD_SELECT", "Select" },
            { "ACCESS_LOG_FORMATS_DESC",
                    "When you configure site-specific settings in the Log Settings tab, you select a " +
                    "log format of defined fields to appear each HTTP request in the access log. " +
                    "Create a new log format if the default formats are not suitable, or modify customized " +
                    "log formats." },
            { "ACCESS_LOG_FORMAT_NAME_COLUMN", "Format Name" },
            { "ACCESS_LOG_FORMAT_SEPERATOR_COLUMN", "Separator" },
            { "ACCESS_LOG_FORMAT_PRINT_XLF_DIR_COLUMN", "Print XLF Directive" },
            { "ACCESS_LOG_FORMAT_XLF_FIELDS_COLUMN", "Fields" },
            { "ACCESS_LOG_FORMAT_OOB_MESSAGE", "* This format is a default format provided by Oracle Web " +
                    "Cache. You cannot select to Edit or to Delete this format." },
            { "ACCESS_LOG_ROLLOVER_POLICIES_DESC",
                    "When you configure site-specific settings in the Log Settings tab, you " +
                    "select a rollover policy for log rollover and retention. If you have a " +
                    "high-volume site, create a daily or hourly policy." },
            { "ACCESS_LOG_ROLLOVER_POLICY_NAME_COLUMN", "Policy Name" },
            { "ACCESS_LOG_ROLLOVER_POLICY_FREQUENCY_COLUMN", "Frequency" },
            { "ACCESS_LOG_ROLLOVER_POLICY_SCHEDULE_COLUMN", "Schedule" },
            { "ACCESS_LOG_ROLLOVER_POLICY_ROLLOVER_BY_SIZE_COLUMN",
                    "By Size" },
            { "ACCESS_LOG_ROLLOVER_POLICY_RETENTION_BY_TIME_COLUMN",
                    "By Time" },
            { "ACCESS_LOG_ROLLOVER_POLICY_RETENTION_BY_SIZE_COLUMN",
                    "By Size" },
            { "ACCESS_LOG_ROLLOVER_POLICY_ROLLOVER_GROUP_COLUMN",
                    "Rollover" },
            { "ACCESS_LOG_ROLLOVER_POLICY_RETENTION_GROUP_COLUMN",
                    "Retention" },
            { "ACCESS_LOG_ROLLOVER_POLICY_BY_TIME_GROUP_COLUMN", "By Time" },
            { "ACCESS_LOG_ROLLOVER_POLICY_TIME_STYLE_COLUMN", "Time Style" },
            { "ACCESS_LOG_ROLLOVER_POLICY_UNLIMITED", "Unlimited" },
            { "ROLLOVER_POLICY_DIALOG_TITLE", "Add/Edit Rollover Policy" },
            { "ROLLOVER_POLICY_DIALOG_CREATE_TITLE", "Create Rollover Policy" },
            { "ROLLOVER_POLICY_DIALOG_EDIT_TITLE", "Edit Rollover Policy" },
            { "ROLLOVER_POLICY_DIALOG_DESC",
                    "Specify a rollover and retention policy for logs based on time and size." },
            { "ROLLOVER_POLICY_DIALOG_POLICY_NAME", "Policy Name" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_BY_TIME",
                    "Rollover by Time" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_BY_SIZE",
                    "Rollover by Size" },
            { "ROLLOVER_POLICY_DIALOG_RETENTION_BY_TIME",
                    "Retention by Time" },
            { "ROLLOVER_POLICY_DIALOG_RETENTION_BY_SIZE",
                    "Retention by Size" },
            { "ROLLOVER_POLICY_DIALOG_OK_BUTTON", "OK" },
            { "ROLLOVER_POLICY_DIALOG_DD_OPTION_NEVER", "Never" },
            { "ROLLOVER_POLICY_DIALOG_DD_OPTION_HOURLY", "Hourly" },
            { "ROLLOVER_POLICY_DIALOG_DD_OPTION_DAILY", "Daily" },
            { "ROLLOVER_POLICY_DIALOG_DD_OPTION_WEEKLY", "Weekly" },
            { "ROLLOVER_POLICY_DIALOG_DD_OPTION_HOURS", "Hours" },
            { "ROLLOVER_POLICY_DIALOG_DD_OPTION_DAYS", "Days" },
            { "ROLLOVER_POLICY_DIALOG_DD_OPTION_WEEKS", "Weeks" },
            { "ROLLOVER_POLICY_DIALOG_DD_OPTION_MONTHS", "Months" },
            { "ROLLOVER_POLICY_DIALOG_DD_OPTION_YEARS", "Years" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_TIME_HELP",
                    "(Frequency at which rollover occurs)" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_BY_SIZE_UNITS",
                    "MB" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_BY_SIZE_HELP",
                    "(Maximum log file size at which rollover occurs; use 0 for unlimited)" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_BY_TIME_STYLE",
                    "Time Style" },
            { "ROLLOVER_POLICY_DIALOG_RETENTION_BY_TIME_EVERY",
                    "Every" },
            { "ROLLOVER_POLICY_DIALOG_RETENTION_BY_TIME_HELP",
                    " (How long to keep log files before purging oldest ones; use 0 for unlimited)" },
            { "ROLLOVER_POLICY_DIALOG_RETENTION_BY_SIZE_UNITS", "MB" },
            { "ROLLOVER_POLICY_DIALOG_RETENTION_BY_SIZE_HELP",
                    "(Total size of all log files before purging oldest ones; use 0 for unlimited. Enter a value larger than the value you specify for the Rollover by Size field.)" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_SCHEDULE", "Scheduled Time" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_COLON", ":" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_TIME_AM", "am" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_TIME_PM", "pm" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_SUNDAY", "Sunday" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_MONDAY", "Monday" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_TUESDAY", "Tuesday" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_WEDNESDAY",
                    "Wednesday" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_THURSDAY",
                    "Thursday" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_FRIDAY", "Friday" },
            { "ROLLOVER_POLICY_DIALOG_ROLLOVER_SATURDAY",
                    "Saturday" },
            { "ROLLOVER_POLICY_DIALOG_ADD_SCHEDULE", "Add" },
            { "ROLLOVER_POLICY_DIALOG_REMOVE_SCHEDULE", "Remove" },
            { "LOG_FORMAT_DIALOG_OK_BUTTON", "OK" },
            { "LOG_FORMAT_DIALOG_DESC", "Configure format of access log files" },
            { "LOG_FORMAT_DIALOG_FORMAT_NAME", "Format Name" },
            { "LOG_FORMAT_DIALOG_SEPARATOR", "Separator" },
            { "LOG_FORMAT_DIALOG_SEPARATOR_SPACE", "Space" },
            { "LOG_FORMAT_DIALOG_SEPARATOR_TAB", "Tab" },
            { "LOG_FORMAT_DIALOG_PRINT_XLF", "Print XLF Directive" },
            { "LOG_FORMAT_DIALOG_RADIO_YES", "Yes" },
            { "LOG_FORMAT_DIALOG_RADIO_NO", "No" },
            { "LOG_FORMAT_DIALOG_TITLE", "Create/Edit Log Format" },
            { "LOG_FORMAT_DIALOG_CREATE_TITLE", "Create Log Format" },
            { "LOG_FORMAT_DIALOG_EDIT_TITLE", "Edit Log Format" },
            { "LOG_FORMAT_DIALOG_XLF_FIELDS", "XLF Fields" },
            { "LOG_FORMAT_DIALOG_FIELD_NAME", "Field Name" },
            { "LOG_FORMAT_DIALOG_HEADER_COOKIE_NAME",
                    "Header/Cookie Name" },
            { "LOG_FORMAT_DIALOG_ADD_XLF", "Add" },
            { "LOG_FORMAT_DIALOG_REMOVE_XLF", "Remove" },
            { "LOG_FORMAT_DIALOG_MOVE_UP", "Move Up" },
            { "LOG_FORMAT_DIALOG_MOVE_DOWN", "Move Down" },
            { "WC_PAGEHEADER_EVENTLOGGING", "Event Log Configuration" },
            { "EVENT_LOG_CACHE_SPECIFIC_SETTINGS_HEADER", "Cache-Specific Settings" },
            { "EVENT_LOG_CACHE_NAME_COLUMN", "Cache Name" },
            { "EVENT_LOG_DIRECTORY_COLUMN", "Directory" },
            { "EVENT_LOG_BUFFER_ENABLED_COLUMN", "Enable Buffering?" },
            { "EVENT_LOG_FLUSH_INTERVAL_COLUMN", "Flush Interval (Seconds)" },
            { "EVENT_LOG_BUFFER_SIZE_COLUMN", "Buffer Size (Bytes)" },
            { "EVENT_LOG_VERBOSITY_COLUMN", "Verbosity" },
            { "EVENT_LOG_GLOBAL_SETTINGS_HEADER", "Global Event Log Configuration" },
            { "EVENT_LOG_FILE_NAME", "File Name" },
            { "EVENT_LOG_FILE_FORMAT", "File Format" },
            { "EVENT_LOG_TIME_STYLE", "Time Style" },
            { "EVENT_LOG_LOCAL", "Local" },
            { "EVENT_LOG_GMT", "GMT" },
            { "EVENT_LOG_REQUEST_BASED_LOGGING", "Request-Based Logging" },
            { "EVENT_LOG_ENABLED", "Enabled" },
            { "EVENT_LOG_DISABLED", "Disabled" },
            { "EVENT_LOG_INCLUDE_REQUEST_DETAILS", "Include Request Details" },
            { "EVENT_LOG_YES", "Yes" },
            { "EVENT_LOG_NO", "No" },
            { "EVENT_LOG_ODL_TEXT", "ODL Text" },
            { "EVENT_LOG_ODL_XML", "ODL XML" },
            { "EVENT_LOG_CLASSIC", "Web Cache Classic" },
            { "EVENT_LOG_GLOBAL_ROLLOVER_HEADER", "Rollover Policy" },
            { "EVENT_LOG_GLOBAL_GENERAL_HEADER", "General Attributes" },
            { "EVENT_LOG_GLOBAL_ROLLOVER_BY_TIME", "Rollover By Time" },
            { "EVENT_LOG_GLOBAL_ROLLOVER_BY_TIME_FREQUENCY", "Frequency" },
            { "EVENT_LOG_GLOBAL_ROLLOVER_BY_TIME_SCHEDULE", "Schedule" },
            { "EVENT_LOG_GLOBAL_ROLLOVER_BY_TIME_STYLE", "Time Style" },
            { "EVENT_LOG_GLOBAL_ROLLOVER_BY_SIZE", "Rollover By Size" },
            { "EVENT_LOG_GLOBAL_RETENTION_BY_TIME", "Retention By Time" },
            { "EVENT_LOG_GLOBAL_RETENTION_BY_SIZE", "Retention By Size" },
            { "EVENT_LOG_GLOBAL_ROLLOVER_EDIT_BUTTON", "Edit" },
            { "EVENT_LOG_VERBOSITY_DEBUG", "Debug" },
            { "EVENT_LOG_VERBOSITY_NOTIFICATION", "Notification" },
            { "EVENT_LOG_VERBOSITY_TRACE", "Trace" },
            { "EVENT_LOG_VERBOSITY_WARNING", "Warning" },
            { "ACCESS_LOG_SITE_SPECIFIC_SETTINGS_DESC",
                    "By default, sites use the logging settings specified in row Default for all " +
                            "Sites. Specify configuration overrides in this section. Site-specific " +
                            "logging only takes effect if logging is enabled for the cache. If you " +
                            "enable the Enable Logging? setting for a site in this table, ensure " +
                            "to enable the same option in the Cache-Specific Settings table."},
            { "ACCESS_LOG_FORMAT_DIALOG_XLF_DESC",
                    "Add access log field names from the Field Name list, and order the " +
                            "fields. The order of the fields determines the order in which " +
                            "the fields are logged."},
            
            { "EVENT_LOG_DESC", "Oracle Web Cache records event and error information in event logs. An event " +
                    "log entry can help you determine what objects have been inserted in the " +
                    "cache and alert you to any cache-related issues. Configure settings for " +
                    "each cache and general settings for all the logs. If you have a high-volume " +
                    "site, specify a daily or hourly policy in the Rollover Policy section."},
            { "RF_LEARNED_RULES_DESC",
                    "Oracle Web Cache automatically creates learned rules based on client " +
                            "requests that match the filter's Catch All rule. You can then add " +
                            "learned rules to the filter. After you add a rule, you can select to " +
                            "enable or disable it just like any other rule."},
                            { "ACCESS_LOG_RESTART_MESSAGE", "All changes made in this page except Enable Buffering require a server restart to take effect."},
                            { "EVENT_LOG_RESTART_MESSAGE", "All changes made in this page except Enable Buffering and Verbosity  require a server restart to take effect."},
                            { "ROLLOVER_POLICY_DIALOG_ERROR_ROLLOVER_GT_RETNTION", "Retention by Size should be greater than Rollover by Size" },
                            { "CACHE_INVALIDATION_PROCESS", "Cache Invalidation" }
    };

};
