/*
 * Holds the string constants shared by the Generic Service UI code: names of session and page
 * keys, event names, page properties, message flags, job categories, and literal values such as
 * URL paths and flag strings. There are no methods and no mutable state; every member is a public
 * static final String set to a literal, so Java inlines each value into the classes that read it,
 * and changing a value here takes effect only after those classes are recompiled. Code that stores
 * a value and code that reads it stay in step only when both use the same constant.
 */
package oracle.sysman.eml.gensvc;

/**
 * This class holds the UI constants required by Generic Service UI Code 
 */
public final class GenSvcUIConstants {

	/**
	 * Keys that name the wizard's paging state (current index, nodes, length, mode); the writer
	 * and the reader of an entry must both use these constants, or the names will not match.
	 */
	public final static String CURRENT_PAGE_INDEX_KEY = "currentPageIndex";
	public final static String WIZARD_NODES_KEY="wizardNodes";
	public final static String WIZARD_STATE_KEY = "wizardState";
	public final static String WIZARD_LENGTH_KEY = "wizardLength";
	public final static String WIZARD_KEY = "wizard";
	public final static String OPERATION = "operation";
	public final static String PAGE_HEADER_KEY = "pageHeader";
	public final static String WIZARD_MODE_KEY = "wizardMode";
	public final static String PAGE_FORWARDED_KEY = "pageForwarded";
	public final static String REVIEW_HEADERS_KEY = "reviewHeaders";
	public final static String RETURN_URL_PAGE_PROPERTY = "returnUrl";
	
	
	/**
	 * Event names for the target selection flow and for clearing session data.
	 */
	public final static String INITIALIZE_TARGET_SELECTION_EVENT = "initializeTargetSelection";
	public final static String PROCESS_SELECTED_TARGETS_EVENT = "processSelectedTargets";
	public final static String CLEAN_SESSION_DATA = "cleanSessionData";
	
	
	
	/**
	 * Flags that say which buttons a page shows; some values follow the constant name
	 * ("showOKButton") and others are shortened ("showCancel", "showEdit").
	 */
	public final static String SHOW_OK_BUTTON="showOKButton";
	public final static String SHOW_CONTINUE_BUTTON="showContinueButton";
	public final static String SHOW_VERIFY_TEST_BUTTON = "showVerifyTestButton";
	public final static String SHOW_CANCEL_BUTTON = "showCancel";
	public final static String SHOW_EDIT_BUTTON = "showEdit";
	public final static String CURRENT_PAGE_KEY = "currentPage";
	
	/**
	 * Event names that page segments fire and match against; each value is a distinct short
	 * string.
	 */
	public final static String MANAGE_TESTS_EVENT = "manageTests";
	public final static String MANAGE_BEACONS_EVENT = "manageBeacons";
	public final static String BACKEND_CHANGED_EVENT = "updateBackEnd";
	public final static String PERFORM_TEST_EVENT = 	"performTest";
	public final static String DOWNLOAD_EVENT = "download";
	public final static String REVIEW_EVENT = "review";
	public final static String FINISH_EVENT = "finish";
	public final static String CONTINUE_EVENT = "continue";
	public final static String OK_EVENT = "ok";
	public final static String CANCEL_DETAILS_EVENT = "cancelDetails";
	public final static String REFRESH_BACKEND_EVENT = "refreshBackEnd";
	public final static String CLEAN_PAGE_SEGMENT_BEAN_EVENT = "cleanPageSegmentBean";
	public final static String WEBTESTER_TARGET_SELECTION="webtesterTargetSelection";
	public final static String PAGE_MODE_KEY = "pageMode";
 
	// avail eval proc
	public final static String AND_AVAIL_EVAL_PROC_NAME = "MGMT_SEVERITY_HELPER.AND_AVAIL_EVAL_PROC";
	/**
	 * Like the AND name above, this is a single string holding a dotted MGMT_SEVERITY_HELPER name;
	 * the two differ only in the AND or OR part.
	 */
	public final static String OR_AVAIL_EVAL_PROC_NAME = "MGMT_SEVERITY_HELPER.OR_AVAIL_EVAL_PROC";
	
	// Jobs categories
	public static final String ADMIN_CATEGORY = "oms.core.gensvc.admin";  // category for admin jobs
	/**
	 * Job categories share the "oms.core.gensvc." prefix; admin, view and the test category below
	 * differ only in their last segment.
	 */
	public static final String VIEW_CATEGORY = "oms.core.gensvc.view" ;   // category for view jobs
	
	// view event params
	public static final String REFRESH_UI = "REFRESH_UI";
	/**
	 * Each value here is the same as its constant's name, so for example REFRESH_UI is the literal
	 * "REFRESH_UI".
	 */
	public static final String NO_REFRESH = "NO_REFRESH";
	public static final String CHANGE_PERIOD_EVENT = "CHANGE_PERIOD";  // changing time period param
	public static final String CHANGE_KEY_COMP_EVENT = "CHANGE_KEY_COMP"; // changing key comp
	
	// test event params
	public static final String TEST_CATEGORY = "oms.core.gensvc.test";   // category for test jobs
	
	// constants for test details overview page
	public static final String CHANGE_TEST_TYPE_EVENT = "CHANGE_TEST_TYPE_EVENT";
	
	// constants for TestsSystemFields template(LatestAlertsBean)
	public static final String KEY_TEST_ALERTS = "KEY_TEST_ALERTS";
	/**
	 * Alert filter selectors for the tests and system fields template; ALL is the unqualified
	 * "ALL".
	 */
	public static final String ALL_TEST_ALERTS = "ALL_TEST_ALERTS";
	public static final String SYSTEM_ALERTS = "SYSTEM_ALERTS";
	public static final String ALL = "ALL";
	
	// constants for IncidentsSystemFields template(LatestAlertsBean)
	public static final String SVC_KEYTEST_INCIDENTS = "SVC_KEYTEST_INCIDENTS";
	/**
	 * Incident filter selectors; like the alert set, each value is the same as its constant's
	 * name.
	 */
	public static final String ALL_TEST_INCIDENTS = "ALL_TEST_INCIDENTS";
	public static final String SYSTEM_INCIDENTS = "SYSTEM_INCIDENTS";
	public static final String ALL_INCIDENTS = "ALL_INCIDENTS";
	public static final String PERF_INCIDENTS = "PERF_INCIDENTS";
	public static final String USAGE_INCIDENTS = "USAGE_INCIDENTS";
	public static final String BUSINESS_INCIDENTS = "BUSINESS_INCIDENTS";
	
	
	/**
	 * Event names that are the same as their constant names, unlike the camelCase events above.
	 */
	public static final String KEY_TEST_CHANGE_EVENT = "KEY_TEST_CHANGE_EVENT";
	public static final String HGRID_PIVOT_CHANGE_EVENT = "HGRID_PIVOT_CHANGE_EVENT";
	
	// Page properties (GenSvcTargetSelectionPageSegmentBean)
	public static final String TXN_ID_PAGE_PROPERTY = "txnId";
	/**
	 * Page property names for the transaction's id, name and type.
	 */
	public static final String TXN_NAME_PAGE_PROPERTY = "txnName";
	public static final String TXN_TYPE_PAGE_PROPERTY = "txnType";
	
	public static final String REPRESENTATIVE_CHART_METRIC = "RepresentativeMetricColumn";
	
	// Frag messages
	public static final String SHOW_CONFIRMATION_KEY = "showConfirmation";
	/**
	 * Names of the message flags and payloads; the message box id is a fixed component name rather
	 * than a flag.
	 */
	public static final String SHOW_ERROR_KEY = "showError";
	public static final String SHOW_WARNING_KEY = "showWarning";
	public static final String SHOW_INFO_KEY = "showInfo";
	public static final String SHOW_MESSAGE_KEY = "showMessage";
	public static final String MESSAGE_KEY = "message";
	public static final String MESSAGE_BOX_ID_KEY = "gensvcMessageBox";
	/**
	 * These three event values equal the SHOW_INFO_KEY, SHOW_CONFIRMATION_KEY and SHOW_WARNING_KEY
	 * values ("showInfo", "showConfirmation", "showWarning"), so a check by value alone cannot
	 * tell the event from the key.
	 */
	public static final String SHOW_INFO_EVENT = "showInfo";
	public static final String SHOW_CONFIRMATION_EVENT = "showConfirmation";
	public static final String SHOW_WARNING_EVENT = "showWarning";
	
	public static final String METRIC_KEY_VALUE_PAGE_PROPERTY = "metricKeyValue";
	
	// View page specific
	public static final String BEACON_SYNC_EVENT = "beaconSync";
	
	// target selection constants
	public static final String TEST_NAME_KEY = "testName";
	/**
	 * Key names for the test's name and its destination.
	 */
	public static final String TEST_DEST_KEY = "testDest";
	
	
	// View alerts page specific
	
	public static final String DOWNTIME_ALERTS = "downtimeAlerts";
	/**
	 * Filter values and event names for the alerts view; CHANGE_ALERTS_EVENT and ADD_COMMENT_EVENT
	 * use snake_case.
	 */
	public static final String ALL_AVAIL_ALERTS = "allAvailAlerts";
	public static final String CHANGE_ALERTS_EVENT = "change_alert_event";	
	public static final String ADD_COMMENT_EVENT = "add_comment";
	public static final String LAST_UPDATE_TIME = "lastUpdateTime";
        /**
         * Names for the refresh link and refresh image.
         */
        public static final String REFRESH_LINK = "refreshLink";
        public static final String REFRESH_IMAGE = "refreshImage";

        // Error destination
        public static final String ERROR_DESTINATION="gensvcErrorDestination";
        // Key for availability data
        public static final String AVAILABILITY_DATA_KEY = "availData";
        // Historical Alerts specific
        public static final String SORT_COLUMN="sortColumn";
        /**
         * Sort column and sort state keys for the historical alerts table.
         */
        public static final String SORT_STATE = "sortState";
	
	
	// Upload parameters
        public static final String UPLOAD_EVENT = "upload";
        /**
         * Parameter names for uploads: the popup marker, the property, and the jar.
         */
        public static final String FROM_POPUP_EVENT = "fromPopupEvent";
        public static final String PROPERTY_PARAM = "property";
        public static final String JAR_PARAM = "jar";
        // Download Parameters
        public static final String TRUE = "true";
        /**
         * TRUE is the string "true", not a Boolean, so callers compare it with equals, for example
         * TRUE.equals(param).
         */
        public static final String FILE_KEY = "fileKey";
        public static final String DOWNLOAD_ATS_ZIP = "downloadATSZip";
        public static final String DOWNLOAD_DATABANK = "downloadDatabank";
        
        /**
         * Names for the export action and the update success flag.
         */
        public static final String EXPORT_ACTION="exportAction";
        public static final String UPDATE_SUCCESS_KEY = "updateSucceeded";
        
        /**
         * Names of the SDK navigation parameters for page encoding and the old page path.
         */
        public static final String SDK_NAVI_PARAM_PAGE_ENCODING = "sdk_navi_param_page_encoding";
	public static final String SDK_NAVI_PARAM_OLDPAGE_PATH = "sdk_navi_param_oldpage_path";
	
	/**
	 * Both URLs are paths from the server root with no host or port, so they resolve against
	 * whatever host serves the page.
	 */
	public static final String BASE_URL="/em/console/";
	public static final String SVC_URL="/em/faces/core-services-allServicesHome";
	public static final String EVENT = "event";
	
	/**
	 * Operation values for adding and editing.
	 */
	public static final String ADD = "add";
	public static final String EDIT = "edit";
	
	// ORACLE BACKEND Management Constants.

	public static final String SVC_REGION_ID_CONF = "emT:svcRgn:confirmPopup";
	/**
	 * "N" is a one-letter flag value; YES further down is the matching "Y".
	 */
	public static final String SYS_INCLUDED_NO    = "N";
	public static final String SYS_INCLUDED_PROP_NAME = "system_avail_is_included";
	
	// constants for download test files
	public static final String URN         = "URN";
	/**
	 * Upper-case names for the download test file parameters.
	 */
	public static final String TEST_NAME   = "TEST_NAME";
	/**
	 * Name of the test repository selector bean.
	 */
	public static final String TEST_REPOS_SELECTOR_BEAN="testReposSelectorBean";
	// GenSvc resource bundle
	public static final String GENSVC_RB ="oracle.sysman.resources.eml.gensvc.GensvcResourceBundle";
	
	public static final String SHOW_MULTIPLE_DATABANK_INSTRUCTION_TEXT = "showMultipleDatabankInstText";
	/**
	 * "Y" is the one-letter flag matching SYS_INCLUDED_NO ("N").
	 */
	public static final String YES = "Y";
	
	// download test file actions
	public static final String DOWNLOAD_SELENIUM_TEST_FILE = "downloadSeleniumTestFile";
	
	// ATS Test Constants
	public static final String ATS_ENTITY_TYPE = "ServiceTest_ATS";
	
	// Selenium test constants
	public static final String SELENIUM_ENTITY_TYPE = "ServiceTest_SELENIUM";
	/**
	 * Upper-case name for the databank file, declared beside the Selenium entity type.
	 */
	public static final String DATABANK_FILE = "DATABANK_FILE";
	
	// generic file name property.
	public static final String FILE_NAME_PROP = "fileNameProp";
	
	
	// these are common event parameters
	public static final String GENERIC_FILE_DOWNLOAD_EVENT ="GENERIC_FILE_DOWNLOAD";
	/**
	 * Names of the parameters that carry the upload and download event names; the generic download
	 * event value above is "GENERIC_FILE_DOWNLOAD".
	 */
	public static final String UPLOAD_EVENT_NAME ="uploadEventName";
	public static final String DOWNLOAD_EVENT_NAME ="downloadEventName";
	
	/**
	 * Name of the flag that marks a file as a databank.
	 */
	public static final String IS_DATABANK = "isDataBank";
	
	
}
