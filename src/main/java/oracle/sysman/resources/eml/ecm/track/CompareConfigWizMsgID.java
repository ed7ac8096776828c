/*
 * Declares the keys for CompareConfigWizMsg. Each constant's value is its own name, and the bundle
 * builds its table rows from these fields, so code that fetches the text can refer to a field
 * instead of retyping the key. The class only holds constants: it is final, and its constructor is
 * private, so it can be neither extended nor instantiated.
 */
package oracle.sysman.resources.eml.ecm.track;

public final class CompareConfigWizMsgID 
{
	/**
	 * These are compile-time constants, so their values are copied into CompareConfigWizMsg and
	 * every other class that reads them. Changing a value means recompiling those classes. Any
	 * bundle that spells a key out as plain text, such as a properties file for another locale,
	 * must be changed to match.
	 */
	public static final String COMPARE_CONFIGURATIONS_HDR="COMPARE_CONFIGURATIONS_HDR";
	public static final String COMPARE_FIRST_CONFIG_HDR="COMPARE_FIRST_CONFIG_HDR";
	public static final String COMPARE_SECOND_CONFIG_HDR="COMPARE_SECOND_CONFIG_HDR";
	public static final String ADDMORE_CONFIGS_HDR="ADDMORE_CONFIGS_HDR";
		
	/**
	 * Step labels whose English text reads First Configuration, Comparison Configurations,
	 * Schedule and Review.
	 */
	public static final String COMPARE_WIZ_FIRSTCONFIG="COMPARE_WIZ_FIRSTCONFIG";
	public static final String COMPARE_WIZ_COMPARISONCONFIGS="COMPARE_WIZ_COMPARISONCONFIGS";
	public static final String COMPARE_WIZ_SCHEDULE="COMPARE_WIZ_SCHEDULE";
	public static final String COMPARE_WIZ_REVIEW="COMPARE_WIZ_REVIEW";
	public static final String CTX_FIRST_CONFIG_TARGET_LBL="CTX_FIRST_CONFIG_TARGET_LBL";
	public static final String CTX_FIRST_CONFIG_TARGET_TYPE_LBL="CTX_FIRST_CONFIG_TARGET_TYPE_LBL";
	public static final String CTX_FIRST_CONFIG_TARGET_COLLECTED_LBL="CTX_FIRST_CONFIG_TARGET_COLLECTED_LBL";
	/**
	 * Page instruction keys. The English COMPARISON_CONFIGS_PAGE_INFO text names the Add
	 * Configurations button, whose label comes from BTN_ADD_CONFIGURATIONS, so the two wordings
	 * have to agree.
	 */
	public static final String FIRST_CONFIG_PAGE_INFO="FIRST_CONFIG_PAGE_INFO";
	public static final String SECOND_CONFIG_PAGE_INFO="SECOND_CONFIG_PAGE_INFO";
	public static final String COMPARISON_CONFIGS_PAGE_INFO="COMPARISON_CONFIGS_PAGE_INFO";
	public static final String ADDMORE_CONFIGS_PAGE_INFO="ADDMORE_CONFIGS_PAGE_INFO";
	public static final String COMPARISON_CONFIGS_REVIEW_PAGE_INFO="COMPARISON_CONFIGS_REVIEW_PAGE_INFO";
	
	public static final String SEARCH_NO_LBL="SEARCH_NO_LBL";
	public static final String SEARCH_CONFIG_LBL="SEARCH_CONFIG_LBL";
	public static final String SEARCH_LATEST_CONFIG_LBL="SEARCH_LATEST_CONFIG_LBL";
	public static final String SEARCH_SAVED_CONFIG_LBL="SEARCH_SAVED_CONFIG_LBL";
	public static final String BTN_COMPARE_CONFIGURATION="BTN_COMPARE_CONFIGURATION";
	public static final String BTN_COMPARE_CONFIGURATION_JOB="BTN_COMPARE_CONFIGURATION_JOB";		
	
	public static final String BTN_GO_SEARCH="BTN_GO_SEARCH";	
	public static final String BTN_ADD_CONFIGURATIONS="BTN_ADD_CONFIGURATIONS";	
	public static final String BTN_IMPORT_CONFIG="BTN_IMPORT_CONFIG";	
	public static final String MSG_NO_ITEMS_FOUND="MSG_NO_ITEMS_FOUND";
	public static final String MSG_SELECT_ROW="MSG_SELECT_ROW";
	public static final String MSG_NOT_AVAILABLE="MSG_NOT_AVAILABLE";
	public static final String MSG_ERROR="MSG_ERROR";
	public static final String MSG_WARNING="MSG_WARNING";
	/**
	 * The bundle text for this key has one {0} slot inside escaped double quotes. If it is
	 * formatted with no argument, MessageFormat leaves the literal {0} in place.
	 */
	public static final String MSG_COMPARE_JOB_CONFIRM="MSG_COMPARE_JOB_CONFIRM";
	public static final String LBL_CONFIG_GUID="LBL_CONFIG_GUID";
	public static final String LBL_SNAPSHOT_TYPE="LBL_SNAPSHOT_TYPE";
	public static final String LBL_DISPLAY_TARGET_NAME="LBL_DISPLAY_TARGET_NAME";
	public static final String LBL_DISPLAY_TARGET_TYPE="LBL_DISPLAY_TARGET_TYPE";
	/**
	 * LBL_TARGET_NAME, LBL_DISPLAY_TARGET_NAME and LBL_NAME are distinct keys whose English text
	 * is the same, Target Name. Likewise LBL_TARGET_TYPE, LBL_DISPLAY_TARGET_TYPE and LBL_TYPE all
	 * read Target Type.
	 */
	public static final String LBL_TARGET_NAME="LBL_TARGET_NAME";
	public static final String LBL_TARGET_TYPE="LBL_TARGET_TYPE";
	public static final String LBL_COLLECTED_TIME="LBL_COLLECTED_TIME";
	public static final String LBL_NAME="LBL_NAME";
	public static final String LBL_TYPE="LBL_TYPE";
	public static final String LBL_SNAP_TYPE="LBL_SNAP_TYPE";
	public static final String LBL_SAVED_TIME="LBL_SAVED_TIME";
	public static final String LBL_DESC="LBL_DESC";
	public static final String LBL_OWNER="LBL_OWNER";
	public static final String LBL_SCHEDULE="LBL_SCHEDULE";
	public static final String LBL_JOBNAME="LBL_JOBNAME";
	
	public static final String LBL_COLLECTED_BEFORE="LBL_COLLECTED_BEFORE";
	public static final String LBL_COLLECTED_AFTER="LBL_COLLECTED_AFTER";
	public static final String LBL_LIST_TARGETS="LBL_LIST_TARGETS";
	public static final String LBL_COLL_TIME_LATEST="LBL_COLL_TIME_LATEST";
	public static final String LBL_COLL_TIME_UNAVAILABLE="LBL_COLL_TIME_UNAVAILABLE";

	public static final String TXT_MULTIPLE_CONFIGS="TXT_MULTIPLE_CONFIGS";	
	public static final String HDR_TARGET_SEL="HDR_TARGET_SEL";
	
	public static final String COMPARED_CONFIGURATION_LABEL="COMPARED_CONFIGURATION_LABEL";
	public static final String COMPARISON_RESULT_COLUMN_HDR="COMPARISON_RESULT_COLUMN_HDR";
	public static final String CONFIGURATION_FOR_COLUMN_HDR="CONFIGURATION_FOR_COLUMN_HDR";
	public static final String MULTI_CONFIGS_COMPARISON_RESULTS_SUMMARY_PAGE_HDR="MULTI_CONFIGS_COMPARISON_RESULTS_SUMMARY_PAGE_HDR";
	
	/**
	 * Title keys. Their English text is the text of the matching _HDR key with the same prefix put
	 * in front.
	 */
	public static final String TITLE_COMPARE_FIRST_CONFIG="TITLE_COMPARE_FIRST_CONFIG";
	public static final String TITLE_COMPARE_SECOND_CONFIG="TITLE_COMPARE_SECOND_CONFIG";
	public static final String TITLE_ADDMORE_CONFIGS="TITLE_ADDMORE_CONFIGS";
	/**
	 * COMPARE_JOBNAME takes one argument, {0}, and COMPARE_JOBDESC takes two, {0} then {1}.
	 * Arguments must be passed in that order when formatting.
	 */
	public static final String COMPARE_JOBNAME="COMPARE_JOBNAME";
	public static final String COMPARE_JOBDESC="COMPARE_JOBDESC";
	
	
	
	/**
	 * These keys are declared in a different order than their rows in the bundle table. That is
	 * harmless, because lookup is by key, not by position.
	 */
	public static final String ALL_TARGETS="ALL_TARGETS";
	public static final String DATABASE_TARGET="DATABASE_TARGET";
	public static final String HOST_TARGET="HOST_TARGET";
	public static final String IAS_TARGET="IAS_TARGET";
		
	/**
	 * MSGHDR_ keys pair by suffix with MSG_ keys, for example MSGHDR_NOSELECT with MSG_NOSELECT
	 * and MSGHDR_SCHEDULE_PAST with MSG_SCHEDULE_PAST.
	 */
	public static final String MSGHDR_NOSELECT = "MSGHDR_NOSELECT";
    public static final String MSG_NOSELECT = "MSG_NOSELECT";
    public static final String MSG_NOSELECT_SINGLE = "MSG_NOSELECT_SINGLE";
    public static final String MSG_SCHEDULE_PAST = "MSG_SCHEDULE_PAST";
    public static final String MSGHDR_SCHEDULE_PAST = "MSGHDR_SCHEDULE_PAST";

    public static final String MSG_NO_JOB_RESULT="MSG_NO_JOB_RESULT";
    /**
     * MSG_COMPARE_URL_NOT_FOUND, MSG_VIEW_URL_MISSING and MSG_COMPARE_URL_MISSING each take a
     * single {0} argument.
     */
    public static final String MSG_COMPARE_URL_NOT_FOUND="MSG_COMPARE_URL_NOT_FOUND";
	public static final String TITLE_VIEW_URL_MISSING="TITLE_VIEW_URL_MISSING";
	public static final String TITLE_COMPARE_URL_MISSING="TITLE_COMPARE_URL_MISSING";
    public static final String MSG_VIEW_URL_MISSING="MSG_VIEW_URL_MISSING";
    public static final String MSG_COMPARE_URL_MISSING="MSG_COMPARE_URL_MISSING";
    public static final String MSG_FIRST_CONFIG_INFO_ERROR_HDR = "MSG_FIRST_CONFIG_INFO_ERROR_HDR";
	public static final String MSG_FIRST_CONFIG_INFO_ERROR = "MSG_FIRST_CONFIG_INFO_ERROR";
	public static final String  MSG_FIRST_CONFIG_NOSELECT="MSG_FIRST_CONFIG_NOSELECT";
 
	/**
	 * ERROR_MSG_TITLE and WARNING_MSG_TITLE have the same English text as MSG_ERROR and
	 * MSG_WARNING, Error and Warning, yet are separate keys.
	 */
	public static final String ERROR_MSG_TITLE = "ERROR_MSG_TITLE";
	public static final String WARNING_MSG_TITLE = "WARNING_MSG_TITLE";
	public static final String INFO_MSG_TITLE = "INFO_MSG_TITLE";

	public static final String SUMMARY_SELECTCONFIGITEM = "SUMMARY_SELECTCONFIGITEM";
	public static final String SUMMARY_SELECTEDCONFIGITEMS = "SUMMARY_SELECTEDCONFIGITEMS";
	
	public static final String MSG_REMOVE_ERROR = "MSG_REMOVE_ERROR";
	public static final String REMOVE_ERROR = "REMOVE_ERROR";
	
	/**
	 * In the bundle, each progress-page value begins with a space and three of them also end with
	 * one; lookup returns these spaces unchanged. COMPARE_PROGRESS_PAGE_PRIMARY_MSG takes one {0}
	 * argument.
	 */
	public static final String COMPARE_PROGRESS_PAGE_STEP_MSG ="COMPARE_PROGRESS_PAGE_STEP_MSG";
	public static final String COMPARE_PROGRESS_PAGE_PAGE_HEADER ="COMPARE_PROGRESS_PAGE_PAGE_HEADER";
	public static final String COMPARE_PROGRESS_PAGE_PRIMARY_MSG ="COMPARE_PROGRESS_PAGE_PRIMARY_MSG";
	public static final String COMPARE_PROGRESS_PAGE_SECONDARY_MSG ="COMPARE_PROGRESS_PAGE_SECONDARY_MSG";
	public static final String MSG_FAILED_JOB_RESULT="MSG_FAILED_JOB_RESULT";
	public static final String MSG_SKIPPED_JOB_RESULT="MSG_SKIPPED_JOB_RESULT";

	/**
	 * Private and never called within the class, so no instance is ever made; all fields are read
	 * statically.
	 */
	private CompareConfigWizMsgID() {}
	
}
