/*
 * Holds the shared string and number constants of the dbreplay UI: navigation outcomes for task
 * flows, request and query parameter names, servlet and page paths, wizard step numbers, report
 * titles, popup window settings and database status values. The class has no state or behavior,
 * and callers read its static fields directly. Every field is a compile-time constant, so the Java
 * compiler copies its value into each class that uses it, and a changed value takes effect there
 * only after those classes are recompiled. Many constants in different groups share one value,
 * such as "cancel", "submit" or "initialized", so a value alone does not tell which flow produced
 * it.
 */
package oracle.sysman.db.dbreplay.ui.util;

public class DbreplayConstants {
	/**
	 * The only constructor is private and empty, so no instance can be created and the class
	 * cannot be subclassed from outside; every member is reached statically.
	 */
	private DbreplayConstants() {
	}

	/**
	 * Both bundle names are written as dotted, fully qualified names, and the case must match
	 * exactly.
	 */
	public static final String DB_DBREPLAY_UI_MSG_BUNDLE = "oracle.sysman.db.dbreplay.ui.DbDbreplayUiMsg";
	public static final String SDK_CORE_RESOURCES_POJO_MSG_BUNDLE = "oracle.sysman.emSDK.core.resources.pojo.SdkcoreResourcesPublicPojoMsg";

	/**
	 * Operation parameter IDs
	 */
	public static final String OP_PARAM_ID = "id";  
	/**
	 * The value "type" is also used by PKG_PARAM_TARGET_TYPE further down, so the two keys cannot
	 * be told apart by value.
	 */
	public static final String OP_WORKLOAD_TYPE = "type";  
	public static final String OP_PARAM_FILTER = "filter"; 

	/**
	 * Captured and not-captured keys come in pairs for five breakdowns: wait class, service,
	 * module, user and pdb. The replayed group below mirrors them. These keys say pdb, but the
	 * ASH_RPT_ titles near the end say Container for the same breakdown.
	 */
	public static final String OP_IS_CAPTURED_WAIT_CLASS = "is_captured_wait_class";
	public static final String OP_IS_NOT_CAPTURED_WAIT_CLASS = "is_not_captured_wait_class";
	public static final String OP_IS_CAPTURED_SERVICE = "is_captured_service";
	public static final String OP_IS_NOT_CAPTURED_SERVICE = "is_not_captured_service";
	public static final String OP_IS_CAPTURED_MODULE = "is_captured_module";
	public static final String OP_IS_NOT_CAPTURED_MODULE = "is_not_captured_module";
	public static final String OP_IS_CAPTURED_USER = "is_captured_user";
	public static final String OP_IS_NOT_CAPTURED_USER = "is_not_captured_user";
	public static final String OP_IS_CAPTURED_PDB = "is_captured_pdb";
	public static final String OP_IS_NOT_CAPTURED_PDB = "is_not_captured_pdb";
	
	public static final String OP_IS_REPLAYED_WAIT_CLASS = "is_replayed_wait_class";
	public static final String OP_IS_NOT_REPLAYED_WAIT_CLASS = "is_not_replayed_wait_class";
	public static final String OP_IS_REPLAYED_SERVICE = "is_replayed_service";
	public static final String OP_IS_NOT_REPLAYED_SERVICE = "is_not_replayed_service";
	public static final String OP_IS_REPLAYED_MODULE = "is_replayed_module";
	public static final String OP_IS_NOT_REPLAYED_MODULE = "is_not_replayed_module";
	public static final String OP_IS_REPLAYED_USER = "is_replayed_user";
	public static final String OP_IS_NOT_REPLAYED_USER = "is_not_replayed_user";
	public static final String OP_IS_REPLAYED_PDB = "is_replayed_pdb";
	public static final String OP_IS_NOT_REPLAYED_PDB = "is_not_replayed_pdb";
	
	/**
	 * The four total keys match by name the four ASH_RPT_TOTAL_..._BY_WORKLOAD titles near the end
	 * of the class.
	 */
	public static final String OP_IS_TOTAL_SQL_WAIT_EVENTS = "is_total_sql_wait_events";
	public static final String OP_IS_TOTAL_SERVICE_MODULE = "is_total_service_module";
	public static final String OP_IS_TOTAL_USER_SQL = "is_total_user_sql";
	public static final String OP_IS_TOTAL_USER_CONTAINER = "is_total_user_container";

	// these query parameter are specified in the dbreplay workload named query
	// changes to the below strings must be accoompanied by changes in the query
	public static final String OP_WORKLOAD_PARAM_WKLD_ID = "wkldId";
	/**
	 * Unlike the snake_case operation ids above, these keys are camelCase and are matched
	 * case-sensitively, so "wkldid" would not bind to "wkldId".
	 */
	public static final String OP_WORKLOAD_PARAM_CTX_NAME = "ctxName";
	public static final String OP_WORKLOAD_PARAM_EDIT_MODE = "editMode";
	public static final String OP_WORKLOAD_PARAM_ACTION_MODE = "actionMode";
	public static final String OP_WORKLOAD_PARAM_JOB_ID = "jobId";

	// actions modes for Wkld Creating/Editing
	public static final String CREATE_LIKE_CONCURRENT_CAPTURE = "CREATE_LIKE_CONCURRENT_CAPTURE"; 
	/**
	 * Each action mode's value spells its own constant name, so a value seen in request data or
	 * logs leads straight to the matching constant.
	 */
	public static final String EDIT_THIS_CAPTURE = "EDIT_THIS_CAPTURE";
	public static final String EDIT_CONCURRENT_CAPTURE = "EDIT_CONCURRENT_CAPTURE";
	public static final String RENAME_THIS_CAPTURE = "RENAME_THIS_CAPTURE";
	public static final String RENAME_CONCURRENT_CAPTURE = "RENAME_CONCURRENT_CAPTURE";
	public static final String EDIT_SUBSET_CAPTURE = "EDIT_SUBSET_CAPTURE";
	
	/**
	 * Navigation rules for page flows
	 */
	// go to replay homepage
	public static final String NAV_DB_DBREPLAY_REPLAY_HOME = "goto_db-dbreplay-replayHome";
	// go to task homepage (Task Tree)
	public static final String NAV_DB_DBREPLAY_TASK_HOME = "goto_db-dbreplay-taskHome";

	// go to the create workload page
	public static final String NAV_CREATE_WORKLOAD_TASK_FLOW = "goto_db-dbreplay-create-workload-task-flow";
	/**
	 * The value "initialized" is shared with NAV_IMPORT_REPLAY_INIT, NAV_REPLAY_INITIATE_INIT and
	 * NAV_ADD_REPLAY_CLIENT_HOST_INITIALIZED, and "simpleEdit" on the next line is shared with
	 * NAV_REPLAY_EDIT_SIMPLE_EDIT.
	 */
	public static final String NAV_CREATE_WORKLOAD_WKLD_CREATED = "initialized";
	public static final String NAV_EDIT_WORKLOAD_WKLD_SIMPLE_EDIT = "simpleEdit";
	
	/**
	 * Six cancel outcomes in this class hold the same "cancel" value; only
	 * NAV_COPY_WORKLOAD_CANCEL uses a distinct string.
	 */
	public static final String NAV_CREATE_WORKLOAD_CANCEL = "cancel";

	// The workload view object iterator from the adf binding file
	public static final String BINDINGS_WKLD_VO_ITER = "bindings.DbReplayWorkloadVOIterator";
	
	/**
	 * Only the subset flow uses the "populated" outcome in this class; its value differs from the
	 * "initialized" outcomes of the other flows.
	 */
	public static final String NAV_SUBSET_WORKLOAD_WKLD_POPULATED = "populated";
	
	// go to the subset capture page
	public static final String NAV_SUBSET_WORKLOAD_TASK_FLOW = "goto_db-dbreplay-subset-workload-task-flow";
	
	// go to the copy workload page
	public static final String NAV_COPY_WORKLOAD_TASK_FLOW = "goto_db-dbreplay-workload-transfer-task-flow";

	/**
	 * Job Results Integration Context and Class names
	 */
	public static final String JOB_RESULTS_INTEGRATION_CTX_DBREPLAY = "dbreplay";
	/**
	 * The class name is a plain string, so the compiler does not check it; renaming or moving that
	 * class will not update this value.
	 */
	public static final String JOB_RESULTS_INTEGRATION_CLASS = "oracle.sysman.db.dbreplay.ui.DbreplayJobResultsIntegration";

	/**
	 * create workload/task flow related constants 
	 */
	// general flow options
	public static final int MAX_JOB_NAME_LENGTH = 64;
	public static final int MAX_JOB_DESCRIPTION_LENGTH = 4000;
	public static final int MAX_DIRECTORY_OBJECT_NAME_LENGTH = 30;
	/**
	 * Start and stop types reuse the values 0 and 1, so a bare number means something only when
	 * you know whether it is a start or a stop setting. Only the stop setting has a third value,
	 * 2.
	 */
	public static final int SCHEDULE_START_TYPE_IMMEDIATE = 0;
	public static final int SCHEDULE_START_TYPE_TIME = 1;
	public static final int SCHEDULE_STOP_TYPE_NONE = 0;
	public static final int SCHEDULE_STOP_TYPE_TIME = 1;
	public static final int SCHEDULE_STOP_TYPE_DURATION = 2;
	/**
	 * The L suffix is required because 2160000000 is larger than Integer.MAX_VALUE (2147483647);
	 * without it the literal does not compile as an int.
	 */
	public static final long CJ_CONST_MAX_INDEFINITE_CAPTURE_DURATION_IN_MS = 2160000000L; // current set at 25 days

	/**
	 * The product 5*60*1000 is computed in int arithmetic as 300000 and then widened to long. That
	 * fits, but a larger product, such as one counting days in milliseconds, would overflow before
	 * widening unless a factor is made long.
	 */
	public static final long WKLD_AWR_EXPORT_DELAY_IN_MS = 5*60*1000; // 5 minutes

	/**
	 * The value is 300000 ms, the same as WKLD_AWR_EXPORT_DELAY_IN_MS, but the two are separate
	 * constants, so changing one leaves the other as it is.
	 */
	public static final long SCHEDULE_DEFAULT_DURATION = 5*60*1000; // 5 minutes

	// panel indexes
	public static final int STEP_INDEX_WKLD_PLANENV = 1;
	/**
	 * The workload wizard steps run from 1 to 5 with no gaps, the same range as the subset steps
	 * further down.
	 */
	public static final int STEP_INDEX_WKLD_DATABASE = 2;
	public static final int STEP_INDEX_WKLD_OPTIONS = 3;
	public static final int STEP_INDEX_WKLD_SCHEDULE = 4;
	public static final int STEP_INDEX_WKLD_REVIEW = 5;

	/**
	 * capture-workload task flow related constants
	 */
	// go to the create task flow
	public static final String NAV_CREATE_TASK_TASK_FLOW = "goto_db-dbreplay-task-create-task-flow";
	// specify the task flow actions
	public static final String NAV_CREATE_TASK_CANCEL = "cancel";
	/**
	 * "submitWithReplay" is the only submit variant in this group; the plain "submit" value is
	 * shared by five other flows.
	 */
	public static final String NAV_CREATE_TASK_SUBMIT = "submit";
	public static final String NAV_CREATE_TASK_SUBMIT_WITH_REPLAY = "submitWithReplay";
	public static final String NAV_CREATE_TASK_CREATED = "taskCreated";

	/**
	 * The schedule plan choice is held as the strings "0" and "1", not as ints, so it must be
	 * compared with equals and not ==.
	 */
	public static final String DEFAULT_SCHEDULE_REPLAY_PLAN = "0";
	public static final String CUSTOMIZED_SCHEDULE_REPLAY_PLAN = "1";

	
	/**
	 * General PopupWindow Constants and Actions for Capture and Replay.
	 */
	public static final String NAV_WORKLOAD_HOMEPAGE = "goto_db-dbreplay-workloadHome";
	/**
	 * These two names are distinct from every navigation outcome value in the class, so they do
	 * not collide with the goto_ or task-flow action strings.
	 */
	public static final String ROOT_ACTION_OUTCOME = "rootActionOutcome";
	public static final String NAV_TO_ROOT_ACTION = "navigateToRootAction";
	
	/**
	 * create replay trial flow related constants
	 */
	// specify the task flow actions
	public static final String NAV_CREATE_TRIAL_CANCEL = "cancel";
	public static final String NAV_CREATE_TRIAL_SUBMIT = "submit";
	public static final String NAV_CREATE_TRIAL_CREATED = "trialCreated";
	/**
	 * edit workload/replay task flow related constants
	 */
// specify the task flow actions
	public static final String NAV_EDIT_WORKLOAD_CANCEL = "cancel";
	public static final String NAV_EDIT_WORKLOAD_SUBMIT = "submit";
	

	
	
	/**
	 * Import capture workload to successor replay flow related constants
	 */
	public static final String NAV_IMPORT_REPLAY_TASK_FLOW = "goto_db-dbreplay-import-replay-task-flow";
	/**
	 * "error" appears only here, while the init outcome on the next line shares "initialized" with
	 * three other flows.
	 */
	public static final String NAV_IMPORT_REPLAY_ERROR = "error";
	public static final String NAV_IMPORT_REPLAY_INIT = "initialized";
	public static final String PARAM_IMPORT_REPLAY_TASK_ID = "taskId";
	/**
	 * The pattern follows the java.text date-format letters: MM is month and mm is minute, and HH
	 * gives a 24-hour clock. It carries no milliseconds and no time zone, so parsed values take
	 * the zone of the formatter.
	 */
	public static final String SNAPSHOT_DATE_FORMAT= "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * replay initiate task flow related constants
	 */
	public static final String NAV_REPLAY_INITIATE_TASK_FLOW = "goto_db-dbreplay-replay-initiate-task-flow";
	public static final String NAV_REPLAY_INITIATE_CANCEL = "cancel";
	public static final String NAV_REPLAY_INITIATE_SUBMIT = "submit";
	public static final String NAV_REPLAY_INITIATE_INIT = "initialized";
	/**
	 * This is the only replay-initiate outcome beyond cancel, submit and initialized.
	 */
	public static final String NAV_REPLAY_INITIATE_PREPARE_LOCATE_WORKLOAD = "prepareLocateWorkload";
	
	/**
	 * "taskId" is also the value of PARAM_IMPORT_REPLAY_TASK_ID and PARAM_REPLAY_EDIT_TASK_ID, and
	 * "trialId" matches PARAM_REPLAY_EDIT_TRIAL_ID.
	 */
	public static final String PARAM_REPLAY_INITIATE_TASK_ID = "taskId";
	public static final String PARAM_REPLAY_INITIATE_TRIAL_ID = "trialId";
	public static final String PARAM_REPLAY_INITIATE_PREPROCESS_MODE = "preprocessMode";
	public static final String PARAM_REPLAY_INITIATE_LAUNCH_PAGE_NAME = "launchPageName";
	

	//Replay wizard panel indexes

	// These are the 'step' # visible on the page.
	public static final int STEP_INDEX_REPLAY_INITIATE_DATABASE = 1;
	/**
	 * The replay-initiate steps run from 1 to 7 with no gaps.
	 */
	public static final int STEP_INDEX_REPLAY_INITIATE_LOCATE_WORKLOAD = 2;
	public static final int STEP_INDEX_REPLAY_INITIATE_CONNECTION_MAPPINGS = 3;
	public static final int STEP_INDEX_REPLAY_INITIATE_CUSTOMIZE_OPTIONS = 4;
	public static final int STEP_INDEX_REPLAY_INITIATE_PREPARE_CLIENTS = 5;
	public static final int STEP_INDEX_REPLAY_INITIATE_WAIT_CLIENTS = 6;
	public static final int STEP_INDEX_REPLAY_INITIATE_REVIEW = 7;
	/**
	 * The preprocess steps reuse 1 to 3, the same numbers as the first three replay-initiate
	 * steps, so a step number must be read together with its wizard.
	 */
	public static final int STEP_INDEX_PREPROCESS_DATABASE = 1;
	public static final int STEP_INDEX_PREPROCESS_LOCATE_WORKLOAD = 2;
	public static final int STEP_INDEX_PREPROCESS_SCHEDULE = 3;

	/**
	 * launch add client host task flow
	 */
	public static final String NAV_ADD_REPLAY_CLIENT_HOST_TASK_FLOW = "dialog:clientHostConfigurationDialog";
	public static final String NAV_ADD_REPLAY_CLIENT_HOST_INITIALIZED = "initialized";
	public static final String NAV_ADD_REPLAY_CLIENT_HOST_RETURN = "return";
	public static final String PARAM_ADD_REPLAY_CLIENT_HOST_CONFIGURATION = "configuration";
	public static final String PARAM_ADD_REPLAY_CLIENT_HOST_TRAIN_BEAN = "trainBean";
	public static final String PARAM_ADD_REPLAY_CLIENT_HOST_MODE = "mode";

	/**
	 * The view parameters hold the same strings as the add parameters "configuration" and "mode"
	 * above.
	 */
	public static final String PARAM_VIEW_REPLAY_CLIENT_HOST_CONFIGURATION = "configuration";
	public static final String PARAM_VIEW_REPLAY_CLIENT_HOST_MODE = "mode";

	/**
	 * edit replay flow related constants
	 */
	// specify the task flow actions
	public static final String NAV_REPLAY_EDIT_TASK_FLOW = "goto_db-dbreplay-replay-edit-task-flow";
	/**
	 * "simpleEdit", "cancel" and "submit" repeat values from other flows; "exit" appears only here
	 * in the class.
	 */
	public static final String NAV_REPLAY_EDIT_SIMPLE_EDIT = "simpleEdit";
	public static final String NAV_REPLAY_EDIT_CANCEL = "cancel";
	public static final String NAV_REPLAY_EDIT_SUBMIT = "submit";
	public static final String NAV_REPLAY_EDIT_EXIT = "exit";
	public static final String PARAM_REPLAY_EDIT_TASK_ID = "taskId";
	public static final String PARAM_REPLAY_EDIT_TRIAL_ID = "trialId";

	/**
	 * Replay servlet control URLs
	 */

	public static final String SETUP_TEST_DATABASE_URL = "/em/console/database/workload/testDb";
	/**
	 * Some of these paths already carry a query string, such as "?event=isolateReplay", so further
	 * parameters must be appended with & and not a second ?. SETUP_TEST_DATABASE_URL and
	 * INSTALL_PACKAGE_URL have none.
	 */
	public static final String ISOLATE_TEST_DATABASE_URL = "/em/console/database/workload/replay?event=isolateReplay";
	public static final String PROPROCESS_WORKLOAD_URL = "/em/console/database/workload/preprocess?wizardMode=true";
	public static final String DEPLOY_REPLAY_CLIENTS_URL = "/em/console/database/workload/captureReplay?event=setUpReplayClientDeployment";
	public static final String COPY_WORKLOAD_TO_REPLAY_CLIENT_HOST_URL = "/em/console/database/workload/captureReplay?event=setUpWorkloadCopying&transferPurpose=REPLAY_CLIENT";
	/**
	 * The path after "/em/faces/" is the same page id as PACKAGE_DEPLOYMENT_PAGE, which adds the
	 * goto_ prefix to it.
	 */
	public static final String INSTALL_PACKAGE_URL = "/em/faces/db-homepage-packageDeployment";
	public static final String REPLAY_WORKLOAD_URL = "/em/console/database/workload/replay?event=start&wizardMode=true";
	/**
	 * WorkloadServlet URL
	 */
	public static final String RUN_COMPARE_PERIOD_ADDM_URL = "/em/console/database/instance/comparePeriodReport?event=doLoad";
	public static final String REPORT_TYPE_XML= "XML";
	//For PopUps ..
	public static final String WINDOW_OPTIONS = "location=0,status=1,scrollbars=0,width=1000,height=750,resizable=1,menubar=1,titlebar=1";
	public static final String WINDOW_OPTIONS_SCROLLBAR = "location=0,status=1,scrollbars=1,width=1000,height=750,resizable=1,menubar=1,titlebar=1";
	/**
	 * Despite the _URL suffix, ADDM_VIEW_URL, REPLAY_COMPARE_VIEW_URL and ASH_VIEWER_URL are bare
	 * page ids with no leading slash, while HTML_REPORT_VIEW_URL is a full /em path.
	 */
	public static final String ADDM_VIEW_URL = "db-dbreplay-compare-addm-report";
	public static final String REPLAY_COMPARE_VIEW_URL = "db-dbreplay-replay-compare-report";
	public static final String HTML_REPORT_VIEW_URL =  "/em/console/database/workload/report";
	public static final String ASH_VIEWER_URL =  "db-dbreplay-ash-viewer-report";
	public static final String PARAM_STS_COMPARE_REPORT_SOURCE_URL  = "spiaSourceURL";
	public static final String PARAM_STS_COMPARE_REPORT_SOURCE_LABEL  = "spiaSourceLabel";
	/**
	 * The report types are the strings "1" and "2", not ints.
	 */
	public static final String CAPTURE_HTML_REPORT_TYPE = "1";
	public static final String REPLAY_HTML_REPORT_TYPE = "2";
	
	/**
	 * target property names
	 */
	public static final String TARGET_PROPERTY_NAME_DB_VERSION = "DBVersion";
	public static final String TARGET_PROPERTY_NAME_DB_NAME = "DBName";
	public static final String TARGET_PROPERTY_NAME_OS = "OS";
	/**
	 * The key contains a dot and a leading underscore, so it must be sent exactly as written.
	 */
	public static final String PARAM_NO_NAV = "_em.noNav";

	/**
	 * Like TASK_HOME_URL, this path is "/faces/" followed by a page id, and the matching NAV_
	 * constant is "goto_" followed by the same id. Unlike the servlet paths above, neither path
	 * starts with "/em".
	 */
	public static final String REPLAY_HOME_URL = "/faces/db-dbreplay-replayHome";

	/**
	 * This destination starts with "/console" with no "/em" prefix; with "/em" in front it gives
	 * the path used by REPLAY_WORKLOAD_URL and ISOLATE_TEST_DATABASE_URL, minus their query
	 * strings.
	 */
	public static final String REPLAY_WORKLOAD_BASE_DEST = "/console/database/workload/replay";

	public static final String TASK_HOME_URL = "/faces/db-dbreplay-taskHome";

	/**
	 * The six divergence type values are camelCase strings and are matched case-sensitively.
	 */
	public static final String PARAM_REPLAY_DIVERGENCE_FILTERBY_TYPE = "divergenceFilterByType";
	public static final String REPLAY_DIVERGENCE_TYPE_SESSION_FAILURE = "sessionFailures";
	public static final String REPLAY_DIVERGENCE_TYPE_ERROR_MISSING = "missingErrors";
	public static final String REPLAY_DIVERGENCE_TYPE_ERROR_NEW = "newErrors";
	public static final String REPLAY_DIVERGENCE_TYPE_ERROR_MUTATED = "mutatedErrors";
	public static final String REPLAY_DIVERGENCE_TYPE_DML_DIFF = "dmlDataDivergence";
	public static final String REPLAY_DIVERGENCE_TYPE_QUERY_DIFF = "queryDataDivergence";
	
	/**
	 * "event" is the same query key that appears in several servlet paths above, such as
	 * "?event=start".
	 */
	public static final String PARAM_EVENT = "event";
	public static final String QUERY_DIVERGENCE_DETAILS = "queryDivergenceDetails";

	
	/**
	 * general contexts
	 */
	public static final String WKLD_HOMEPAGE = "db-dbreplay-workloadHome";
	public static final String REPLAY_HOMEPAGE = "db-dbreplay-replayHome";
	public static final String TARGET_HOST_TYPE = "host";
	// Packagae Deployment Page Constants
	public static final String PKG_PARAM_TARGET_NAME = "target";
	public static final String PKG_PARAM_TARGET_TYPE = "type";
	public static final String PKG_PARAM_RETURN_URL = "returnUrl";
	public static final String PKG_PARAM_FEATURE_NAME = "featureName";
	public static final String PACKAGE_DEPLOYMENT_PAGE = "goto_db-homepage-packageDeployment" ;
	/**
	 * pop window names for different dialogs
	 */
	public static final String REPLAY_COMPARE_ADDM_REPORT_WINDOW_NAME = "REPLAY_COMPARE_ADDM_REPORT";
	public static final String REPLAY_COMPARE_REPORT_WINDOW_NAME = "REPLAY_COMPARE_REPORT";
	public static final String REPLAY_AWR_COMPARE_REPORT_WINDOW_NAME = "REPLAY_AWR_COMPARE_REPORT";
	public static final String REPLAY_REPORT_WINDOW_NAME = "REPLAY_REPORT";
	public static final String REPLAY_ASH_REPORT_WINDOW_NAME = "REPLAY_ASH_REPORT";
	public static final String CAPTURE_ASH_REPORT_WINDOW_NAME = "CAPTURE_ASH_REPORT";
	public static final String WORKLOAD_ANALYZER_REPORT_WINDOW_NAME = "WORKLOAD_ANALYZER_REPORT";
	public static final String CAPTURE_REPORT_WINDOW_NAME = "CAPTURE_REPORT";
	// Target Home Pop up window constants
	public static final String TR_TR_COMPARE_PERIOD_ADDM_WINDOW_NAME = "TR_TR_COMPARE_PERIOD_ADDM" ;
	public static final String TR_TR_REPLAY_COMPARE_WINDOW_NAME = "TR_TR_REPLAY_COMPARE" ;
	public static final String TR_TR_AWR_COMPARE_WINDOW_NAME = "TR_TR_AWR_COMPARE";

	/**
	 * AWR data directory names
	 */
	public static final String DIR_AWR_DATA = "cap";
	public static final String DIR_AWR_DATA_FLAT = ".";
	
	/**
	 * The titles form a grid: Captured Workload, Excluded Activity, Replayed Workload and Other
	 * Workload, each broken down by Wait Class, User, Service, Module and Container. The extra
	 * spaces before = only align the code; the string values contain single spaces.
	 */
	public static final String ASH_RPT_CAPTURED_SQL_WAIT_EVENTS_BY_WAIT_CLASS  = "Captured Workload SQL and Wait Events by Wait Class";
	public static final String ASH_RPT_CAPTURED_SQL_WAIT_EVENTS_BY_USER    = "Captured Workload SQL and Wait Events by User";
	public static final String ASH_RPT_CAPTURED_SQL_WAIT_EVENTS_BY_SERVICE               = "Captured Workload SQL and Wait Events by Service";
	public static final String ASH_RPT_CAPTURED_SQL_WAIT_EVENTS_BY_MODULE               = "Captured Workload SQL and Wait Events by Module";
	public static final String ASH_RPT_CAPTURED_SQL_WAIT_EVENTS_BY_CONTAINER               = "Captured Workload SQL and Wait Events by Container";
	public static final String ASH_RPT_EXCLUDED_SQL_WAIT_EVENTS_BY_WAIT_CLASS   = "Excluded Activity SQL and Wait Events by Wait Class";
	public static final String ASH_RPT_EXCLUDED_SQL_WAIT_EVENTS_BY_USER              = "Excluded Activity SQL and Wait Events by User";
	public static final String ASH_RPT_EXCLUDED_SQL_WAIT_EVENTS_BY_SERVICE                          = "Excluded Activity SQL and Wait Events by Service";
	public static final String ASH_RPT_EXCLUDED_SQL_WAIT_EVENTS_BY_MODULE                          = "Excluded Activity SQL and Wait Events by Module";
	public static final String ASH_RPT_EXCLUDED_SQL_WAIT_EVENTS_BY_CONTAINER                          = "Excluded Activity SQL and Wait Events by Container";
	public static final String ASH_RPT_REPLAYED_SQL_WAIT_EVENTS_BY_WAIT_CLASS  = "Replayed Workload SQL and Wait Events by Wait Class";
	public static final String ASH_RPT_REPLAYED_SQL_WAIT_EVENTS_BY_USER                  = "Replayed Workload SQL and Wait Events by User";
	public static final String ASH_RPT_REPLAYED_SQL_WAIT_EVENTS_BY_SERVICE                          = "Replayed Workload SQL and Wait Events by Service";
	public static final String ASH_RPT_REPLAYED_SQL_WAIT_EVENTS_BY_MODULE                          = "Replayed Workload SQL and Wait Events by Module";
	public static final String ASH_RPT_REPLAYED_SQL_WAIT_EVENTS_BY_CONTAINER                          = "Replayed Workload SQL and Wait Events by Container";
	public static final String ASH_RPT_OTHER_SQL_WAIT_EVENTS_BY_WAIT_CLASS          = "Other Workload SQL and Wait Events by Wait Class";
	public static final String ASH_RPT_OTHER_SQL_WAIT_EVENTS_BY_USER                  = "Other Workload SQL and Wait Events by User";
	public static final String ASH_RPT_OTHER_SQL_WAIT_EVENTS_BY_SERVICE                          = "Other Workload SQL and Wait Events by Service";
	public static final String ASH_RPT_OTHER_SQL_WAIT_EVENTS_BY_MODULE                          = "Other Workload SQL and Wait Events by Module";
	public static final String ASH_RPT_OTHER_SQL_WAIT_EVENTS_BY_CONTAINER                          = "Other Workload SQL and Wait Events by Container";
	/**
	 * The four totals are the only titles that end in "by Workload".
	 */
	public static final String ASH_RPT_TOTAL_SQL_WAIT_EVENTS_BY_WORKLOAD      = "Total Workload SQL and Wait Events by Workload";
	public static final String ASH_RPT_TOTAL_SERVICE_MODULE_BY_WORKLOAD                  = "Total Workload Service and Module by Workload";
	public static final String ASH_RPT_TOTAL_USER_SQL_BY_WORKLOAD                  = "Total Workload User and SQL by Workload";
	public static final String ASH_RPT_TOTAL_USER_CONTAINER_BY_WORKLOAD                  = "Total Workload User and Container by Workload";
	
	/**
	 * Copy Workload flow related constants
	 */
	public static final String NAV_COPY_WORKLOAD_CANCEL = "copyWorkloadCancel";
	/**
	 * The cancel value "copyWorkloadCancel" is unique to this flow, but "submit" is shared with
	 * five other flows.
	 */
	public static final String NAV_COPY_WORKLOAD_SUBMIT = "submit";
	/**
	 * SubSet Transfer specific facades
	 */
	// panel indexes
	public static final int STEP_INDEX_SUBSET_DEFINE = 1;
	/**
	 * The subset wizard steps run from 1 to 5 with no gaps.
	 */
	public static final int STEP_INDEX_SUBSET_DATABASE = 2;
	public static final int STEP_INDEX_SUBSET_STORAGE = 3;
	public static final int STEP_INDEX_SUBSET_SCHEDULE = 4;
	public static final int STEP_INDEX_SUBSET_REVIEW = 5;

	/**
	 * Both pairs hold plain lower-case strings: "horizontal" and "vertical" for layout, "always"
	 * and "never" for header display.
	 */
	public static final String COPY_WORKLOAD_PANEL_HORIZONTAL_LAYOUT = "horizontal"; 
	public static final String COPY_WORKLOAD_PANEL_VERTICAL_LAYOUT = "vertical";  
	
	public static final String COPY_WORKLOAD_PANEL_SHOW_HEADER = "always";  
	public static final String COPY_WORKLOAD_PANEL_NOT_SHOW_HEADER = "never";
	
	/**
	 * The three subset pairs all use the strings "0" and "1", so the field a value came from
	 * decides its meaning, and comparison must use equals.
	 */
	public static final String SUBSET_SNAPSHOT_TIME_MODE = "0";
	public static final String SUBSET_CALENDAR_TIME_MODE = "1";
	
	public static final String SUBSET_DEFAULT_PARAM_MODE = "0";
	public static final String SUBSET_CUSTOMIZED_PARAM_MODE = "1";
	
	public static final String SUBSET_REMOTE_ACCESS_ON = "0";
	public static final String SUBSET_REMOTE_COPY_TO = "1";
	
	/**
	 * Status related constants
	 */
	public static final String DB_STATUS_IN_PROGRESS = "IN PROGRESS";
	public static final String DB_STATUS_COMPLETED = "COMPLETED";
	public static final String DB_STATUS_FAILED = "FAILED";
	public static final String DB_STATUS_INCOMPLETE = "INCOMPLETE";
	public static final String DB_STATUS_INITIALIZED = "INITIALIZED";
	public static final String DB_STATUS_PREPARE = "PREPARE";
	public static final String DB_STATUS_CANCELLED = "CANCELLED";
	/**
	 *   namespace to expect to find in dbreplay XML files 
	 */
	public static final String XML_NAMESPACE  = "http://xmlns.oracle.com/sysman/db/dbreplay";

	/*
	 *  Max number of times we are allowed to attempt to connect to chosen host
	 */
	public static final int MAX_CONNECTION_CHECKS  = 120;
	
	// the maximum diplayed length beyond which we shall ellipsize a provided string
	public static final int MAX_DISPLAYED_LENGTH = 45;
	
	// setting the value to -1 puts the progress handler in an indeterminate state
	public static final long PROGRESS_HANDLER_INDETERMINATE_LENGTH_VALUE_MAX = -1;
	/**
	 * Unlike the -1 value above, this value is 0; both are long, matching each other's type.
	 */
	public static final long PROGRESS_HANDLER_INDETERMINATE_LENGTH_VALUE_DONE = 0;

	
}
