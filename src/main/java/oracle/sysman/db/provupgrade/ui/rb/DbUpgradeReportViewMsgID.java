/*
 * Holds the message keys for DbUpgradeReportViewMsg as public string constants, so code refers to
 * a message by constant rather than by a hand-typed literal. Each constant's value is exactly its
 * own name, and DbUpgradeReportViewMsg uses these constants as the first element of its rows. Such
 * compile-time constants are inlined into the classes that use them, so changing a value means
 * recompiling the bundle and every caller. The one bundle row written with a literal key,
 * SELECT_TARGET_TITLE, has to be kept in step by hand.
 */
package oracle.sysman.db.provupgrade.ui.rb;

/**
 * Declares only static constants, so no instance is needed to use them.
 */
public class DbUpgradeReportViewMsgID
{

	/**
	 * Keys for the notices shown after deleting a target or submitting a report, each as a header,
	 * success and failure triple. In the bundle, the submit success text ends with a colon, ready
	 * for the instance name to follow it.
	 */
	public static final String SELECT_TARGET_TITLE = "SELECT_TARGET_TITLE"/*NonNLS*/;
	public static final String INFO_DELETE_TARGET_HDR = "INFO_DELETE_TARGET_HDR"/*NonNLS*/;
	public static final String INFO_DELETE_TARGET_SUCESS_MSG = "INFO_DELETE_TARGET_SUCESS_MSG"/*NonNLS*/;
	public static final String INFO_DELETE_TARGET_FAIL_MSG = "INFO_DELETE_TARGET_FAIL_MSG"/*NonNLS*/;
	public static final String INFO_SUBMIT_REPORT_HDR = "INFO_SUBMIT_REPORT_HDR"/*NonNLS*/;
	public static final String INFO_SUBMIT_REPORT_SUCESS_MSG = "INFO_SUBMIT_REPORT_SUCESS_MSG"/*NonNLS*/;
	public static final String INFO_SUBMIT_REPORT_FAIL_MSG = "INFO_SUBMIT_REPORT_FAIL_MSG"/*NonNLS*/;
	/**
	 * Keys for the report list page title, its type labels, and the toolbar actions with their
	 * delete and rerun confirmation dialogs.
	 */
	public static final String UPG_REPORT_NAME = "UPG_REPORT_NAME"/*NonNLS*/;
	public static final String DB_UPGRADE_REPORT = "DB_UPGRADE_REPORT"/*NonNLS*/;
	public static final String UPG_REPORT_TYPE = "UPG_REPORT_TYPE"/*NonNLS*/;
	public static final String UPG_TARGET_TYPE = "UPG_TARGET_TYPE"/*NonNLS*/;
	public static final String UPG_RERUN = "UPG_RERUN"/*NonNLS*/;
	public static final String UPG_DELETE = "UPG_DELETE"/*NonNLS*/;
	public static final String UPG_NEW = "UPG_NEW"/*NonNLS*/;
	public static final String UPG_CONFIRM_DELETE = "UPG_CONFIRM_DELETE"/*NonNLS*/;
	public static final String UPG_CONFIRM_DELETE_QUES = "UPG_CONFIRM_DELETE_QUES"/*NonNLS*/;
	public static final String UPG_CONFIRM_RERUN_TITLE = "UPG_CONFIRM_RERUN_TITLE"/*NonNLS*/;
	public static final String UPG_CONFIRM_RERUN_QUES = "UPG_CONFIRM_RERUN_QUES"/*NonNLS*/;
	public static final String UPG_FILTER = "UPG_FILTER"/*NonNLS*/;
	

	
	/**
	 * UPG_EMPTY_TABLE labels the empty report table, and the UPG_REPORT_CO_ keys are that table's
	 * column headers, from report through creation time.
	 */
	public static final String UPG_EMPTY_TABLE = "UPG_EMPTY_TABLE"/*NonNLS*/;
	public static final String UPG_REPORT_CO_REPORT = "UPG_REPORT_CO_REPORT"/*NonNLS*/;
	public static final String UPG_REPORT_CO_TGT_NAME = "UPG_REPORT_CO_TGT_NAME"/*NonNLS*/;
	public static final String UPG_REPORT_CO_DESC = "UPG_REPORT_CO_DESC"/*NonNLS*/;
	public static final String UPG_REPORT_CO_SCORE = "UPG_REPORT_CO_SCORE"/*NonNLS*/;
	public static final String UPG_REPORT_CO_DP_NAME = "UPG_REPORT_CO_DP_NAME"/*NonNLS*/;
	public static final String UPG_REPORT_CO_STATUS = "UPG_REPORT_CO_STATUS"/*NonNLS*/;
	public static final String UPG_REPORT_CO_TARGETS = "UPG_REPORT_CO_TARGETS"/*NonNLS*/;
	public static final String UPG_REPORT_CO_OWNDER = "UPG_REPORT_CO_OWNDER"/*NonNLS*/;
	public static final String UPG_REPORT_CO_CREATED_TIME = "UPG_REPORT_CO_CREATED_TIME"/*NonNLS*/;
	/**
	 * Keys for the version check, lifetime support and end-of-life labels, and for the last report
	 * run line.
	 */
	public static final String UPG_VERSIN_CHECK = "UPG_VERSIN_CHECK"/*NonNLS*/;
	public static final String UPG_VERSIN_AVAILABLE = "UPG_VERSIN_AVAILABLE"/*NonNLS*/;
	public static final String UPG_REPORT_DESC = "UPG_REPORT_DESC"/*NonNLS*/;
	public static final String UPG_LIFE_TIME_TITLE = "UPG_LIFE_TIME_TITLE"/*NonNLS*/;
	public static final String UPG_END_OF_LIFE = "UPG_END_OF_LIFE"/*NonNLS*/;
	public static final String UPG_OUT_OF_SUPPORT = "UPG_OUT_OF_SUPPORT"/*NonNLS*/;
	public static final String UPG_CHECK_UPG = "UPG_CHECK_UPG"/*NonNLS*/;
	public static final String UPG_LAST_REPORT_RUN = "UPG_LAST_REPORT_RUN"/*NonNLS*/;
	
	/**
	 * Keys for the report creation form: its title and description, the name and description
	 * fields, the target version and the credential.
	 */
	public static final String UPG_CREATE_UPG_REPORT = "UPG_CREATE_UPG_REPORT"/*NonNLS*/;
	public static final String UPG_CREATE_REPORT_DESC = "UPG_CREATE_REPORT_DESC"/*NonNLS*/;
	public static final String UPG_CREATE_REPORT_NAME = "UPG_CREATE_REPORT_NAME"/*NonNLS*/;
	public static final String UPG_CREATE_REPORT_DESCRPTION = "UPG_CREATE_REPORT_DESCRPTION"/*NonNLS*/;
	public static final String UPG_TO_VERSION = "UPG_TO_VERSION"/*NonNLS*/;
	public static final String UPG_CREDENTIAL = "UPG_CREDENTIAL"/*NonNLS*/;
	
	/**
	 * Keys for the target selection table on the creation form: its add and delete actions with
	 * their confirmation, the empty message and the UPG_CO_ column headers.
	 */
	public static final String UPG_ADD_TARGET = "UPG_ADD_TARGET"/*NonNLS*/;
	public static final String UPG_DELETE_TARGET = "UPG_DELETE_TARGET"/*NonNLS*/;
	public static final String UPG_DELETE_TARGET_CONFIRM_TIT = "UPG_DELETE_TARGET_CONFIRM_TIT"/*NonNLS*/;
	public static final String UPG_DELETE_TARGET_CONFIRM_MSG = "UPG_DELETE_TARGET_CONFIRM_MSG"/*NonNLS*/;
	public static final String UPG_SELECTED_TARGET = "UPG_SELECTED_TARGET"/*NonNLS*/;
	public static final String UPG_NO_TARGET = "UPG_NO_TARGET"/*NonNLS*/;
	public static final String UPG_CO_TARGET_NAME = "UPG_CO_TARGET_NAME"/*NonNLS*/;
	public static final String UPG_CO_TARGET_TYPE = "UPG_CO_TARGET_TYPE"/*NonNLS*/;
	public static final String UPG_CO_TARGET_HOST = "UPG_CO_TARGET_HOST"/*NonNLS*/;
	public static final String UPG_CO_ORACLE_HOME = "UPG_CO_ORACLE_HOME"/*NonNLS*/;
	public static final String UPG_CO_VERSION = "UPG_CO_VERSION"/*NonNLS*/;
	public static final String UPG_CO_CRED_NAME = "UPG_CO_CRED_NAME"/*NonNLS*/;
	public static final String UPG_CO_NAME_CRED = "UPG_CO_NAME_CRED"/*NonNLS*/;
	public static final String UPG_CO_WORK_DIR = "UPG_CO_WORK_DIR"/*NonNLS*/;
	
	/**
	 * Keys for the RAC check utility labels; in the bundle, UPG_RAC_CHECK_VERSION maps to a fixed
	 * list of versions.
	 */
	public static final String UPG_RAC_CHECK_UTIL = "UPG_RAC_CHECK_UTIL"/*NonNLS*/;
	public static final String UPG_RAC_CHECK_LATEST = "UPG_RAC_CHECK_LATEST"/*NonNLS*/;
	public static final String UPG_RAC_CHECK_VERSION = "UPG_RAC_CHECK_VERSION"/*NonNLS*/;
	public static final String UPG_RAC_CHECK_CREATED = "UPG_RAC_CHECK_CREATED"/*NonNLS*/;
	
	/**
	 * Quick link and navigation labels; in the bundle, UPG_SEPARATION maps to a vertical bar
	 * padded with spaces.
	 */
	public static final String UPG_QUICK_LINKS = "UPG_QUICK_LINKS"/*NonNLS*/;
	public static final String UPG_CERTIFICATION = "UPG_CERTIFICATION"/*NonNLS*/;
	public static final String UPG_CHECK_MOS = "UPG_CHECK_MOS"/*NonNLS*/;
	public static final String UPG_CHECK_UPLOAD = "UPG_CHECK_UPLOAD"/*NonNLS*/;
	public static final String UPG_ALL_TARGET = "UPG_ALL_TARGET"/*NonNLS*/;
	public static final String UPG_DATABASE = "UPG_DATABASE"/*NonNLS*/;
	public static final String UPG_MAINTEN = "UPG_MAINTEN"/*NonNLS*/;
	public static final String UPG_UPGRADABILITY = "UPG_UPGRADABILITY"/*NonNLS*/;
	public static final String UPG_SEPARATION = "UPG_SEPARATION"/*NonNLS*/;
	
	
	/**
	 * Keys for the detail table: its two instructions, where UPG_DETAIL_DESC2 carries the health
	 * score rule, and the column headers for target, score, pass, fail, info and warning.
	 */
	public static final String UPG_DETAIL_DESC1 = "UPG_DETAIL_DESC1"/*NonNLS*/;
	public static final String UPG_DETAIL_DESC2 = "UPG_DETAIL_DESC2"/*NonNLS*/;
	public static final String UPG_DETAIL_CO_TARGET_NAME = "UPG_DETAIL_CO_TARGET_NAME"/*NonNLS*/;
	public static final String UPG_DETAIL_CO_SCORE = "UPG_DETAIL_CO_SCORE"/*NonNLS*/;
	public static final String UPG_DETAIL_CO_PASS = "UPG_DETAIL_CO_PASS"/*NonNLS*/;
	public static final String UPG_DETAIL_CO_FAIL = "UPG_DETAIL_CO_FAIL"/*NonNLS*/;
	public static final String UPG_DETAIL_CO_INFO = "UPG_DETAIL_CO_INFO"/*NonNLS*/;
	public static final String UPG_DETAIL_CO_WARNING = "UPG_DETAIL_CO_WARNING"/*NonNLS*/;
	public static final String UPG_DETAIL_REP_NAME = "UPG_DETAIL_REP_NAME"/*NonNLS*/;
	
	/**
	 * Its bundle text says that no reports were found.
	 */
	public static final String UPG_DETAIL_NO_REP = "UPG_DETAIL_NO_REP"/*NonNLS*/;
	
	
	
	/**
	 * The last key; its row closes the bundle's table.
	 */
	public static final String UPG_NULL_LABEL = "UPG_NULL_LABEL"/*NonNLS*/;

}
