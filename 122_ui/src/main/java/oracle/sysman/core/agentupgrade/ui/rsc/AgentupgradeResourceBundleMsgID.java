/*
 * Declares a large set of string constants whose values repeat their own field names, grouped by
 * the file's own comments into pages, dialogs, job steps, reason codes and refresh settings. There
 * are no methods and no state beyond these fields. Other code refers to a constant instead of
 * typing the literal, so the identifier and the text stay in step.
 */
package oracle.sysman.core.agentupgrade.ui.rsc;

/**
 * Interface fields are implicitly public, static and final, so every field here is a compile-time
 * constant, whatever modifiers are written. Java copies such constants into each class file that
 * references them, so a changed value only reaches callers after those callers are recompiled.
 */
public interface AgentupgradeResourceBundleMsgID
{
	/**
	 * Each value is the exact text of its own field name. The compiler rejects two fields with one
	 * name in the same interface, so no two constants here can share a value while that pattern
	 * holds.
	 */
	public static String PAGE_TITLE_AGENT_UPGRADE_CONSOLE="PAGE_TITLE_AGENT_UPGRADE_CONSOLE";
    public static String PAGE_HEADING = "PAGE_HEADING";
	
	public static String JOB_NAME = "JOB_NAME";
    public static String STAGE_LOCATION = "STAGE_LOCATION";
    public static String STAGE_LOCATION_DESC = "STAGE_LOCATION_DESC";
    public static String UPGRADE_PLUGINS = "UPGRADE_PLUGINS";
	public static String TABLE_TITLE = "TABLE_TITLE";
	/**
	 * The three button constants are independent values: ADD_COMMAND_BUTTON, REF_COMMAND_BUTTON
	 * and REMOVE_COMMAND_BUTTON differ only in their first word, and equals compares the full
	 * text.
	 */
	public static String ADD_COMMAND_BUTTON = "ADD_COMMAND_BUTTON";
	public static String REF_COMMAND_BUTTON = "REF_COMMAND_BUTTON";
	public static String REMOVE_COMMAND_BUTTON = "REMOVE_COMMAND_BUTTON";
	public static String RELATED_AGENTS_COMMAND_BUTTON = "RELATED_AGENTS_COMMAND_BUTTON";	
	public static String VIEW_PLUGIN = "VIEW_PLUGIN";
	
	public static String COL_NAME = "COL_NAME";
	public static String COL_VERSION = "COL_VERSION";
	public static String COL_UPGRADABLE_VERSION = "COL_UPGRADABLE_VERSION";
	public static String COL_PLATFORM = "COL_PLATFORM";
	public static String COL_ORACLEHOME = "COL_ORACLEHOME";
	public static String COL_TEMP = "COL_TEMP";
	public static String COL_SBIN_CHANGED = "COL_SBIN_CHANGED";
	public static String COL_PRIVILEGED_CREDENTIALS = "COL_PRIVILEGED_CREDENTIALS";
	/**
	 * COL_VERSION2 is a separate constant from COL_VERSION with a different value, so the two can
	 * carry different text and must not be used interchangeably.
	 */
	public static String COL_VERSION2 = "COL_VERSION2";
	public static String PRE_SCRIPT = "PRE_SCRIPT";
	public static String POST_SCRIPT = "POST_SCRIPT";
	/**
	 * PRE_SCRIPT_CHECKBOX and POST_SCRIPT_CHECKBOX are values of their own, distinct from
	 * PRE_SCRIPT and POST_SCRIPT declared just above.
	 */
	public static String PRE_SCRIPT_CHECKBOX = "PRE_SCRIPT_CHECKBOX";
	public static String POST_SCRIPT_CHECKBOX = "POST_SCRIPT_CHECKBOX";
	public static String ADDITIONAL_PARAMS = "ADDITIONAL_PARAMS";
	public static String ADDITIONAL_INPUTS = "ADDITIONAL_INPUTS";
	public static String ADDITIONAL_PARAM_NAME = "ADDITIONAL_PARAM_NAME";
	public static String ADDITIONAL_PARAM_VALUE = "ADDITIONAL_PARAM_VALUE";

	public static String SCRIPT_LOCATED_ON_OMS = "SCRIPT_LOCATED_ON_OMS";
	public static String PRESCRIPT_SHORTDESC = "PRESCRIPT_SHORTDESC";
	public static String POSTSCRIPT_SHORTDESC = "POSTSCRIPT_SHORTDESC";
	public static String ADDITIONAL_PARAMS_SHORTDESC = "ADDITIONAL_PARAMS_SHORTDESC";
	
	public static String ROOTSH_CANNOT_BE_RUN = "ROOTSH_CANNOT_BE_RUN";
	public static String INITIALIZE_AUCBEAN = "INITIALIZE_AUCBEAN";
	public static String AGENTLIST_FROM_MTM_EMPTY = "AGENTLIST_FROM_MTM_EMPTY";
	public static String AGENTLIST_FROM_MTM_NOT_EMPTY = "AGENTLIST_FROM_MTM_NOT_EMPTY";

	// for Confirm Submit page
	public static String UPGRADE_JOB_SUBMITTED = "UPGRADE_JOB_SUBMITTED";
	/**
	 * Constants from here to the next group comment sit under the Confirm Submit heading by
	 * position only; nothing in the code ties them to that page.
	 */
	public static String UPGRADE = "UPGRADE";
	public static String NO_AGENTS_FOUND = "NO_AGENTS_FOUND";
	public static String AGENT = "AGENT";
	public static String ROOT_FAILED = "ROOT_FAILED";
	public static String RUN_ROOTSH = "RUN_ROOTSH";
	
	public static String SUBMIT = "SUBMIT";
	public static String CANCEL = "CANCEL";
	
	public static String RELATED_AGT_TITLE = "RELATED_AGT_TITLE";
	/**
	 * RELATED_AGT_MSG1 to RELATED_AGT_MSG3 are three consecutively numbered values with no
	 * unnumbered base constant, unlike the PLUGIN_TYPE and OPER_SYSTEM_ERROR groups further down.
	 */
	public static String RELATED_AGT_MSG1 = "RELATED_AGT_MSG1";
	public static String RELATED_AGT_MSG2 = "RELATED_AGT_MSG2";
	public static String RELATED_AGT_MSG3 = "RELATED_AGT_MSG3";
	
	public static String SUMMARY1 = "SUMMARY1";	
	public static String SUMMARY2 = "SUMMARY2";	
	
	public static String ROOT_CRED_MIS_TITLE = "ROOT_CRED_MIS_TITLE";
	public static String REASON = "REASON";
	
	public static String JOB_SUBMIT = "JOB_SUBMIT";
    public static String CANNOT_SUBMIT_JOB = "CANNOT_SUBMIT_JOB";
    public static String TABLE_SUMMARY = "TABLE_SUMMARY";
    /**
     * The value is the eleven-character word of its own name, not an empty string, so passing it
     * where "" is expected hands over that literal text.
     */
    public static String EMPTY_STRING = "EMPTY_STRING";
	public static String YES = "YES";
	public static String NO = "NO";
    public static String CREDENTIAL_SET = "CREDENTIAL_SET";
    public static String CREDENTIAL_NOT_SET = "CREDENTIAL_NOT_SET";
	/**
	 * CRED_MIS_REASON1 through CRED_MIS_REASON6 run without gaps. The CREDUPD_MIS_REASON group
	 * near the end defines only 1, 3, 5 and 6, so a name built by appending a number reaches a
	 * declared constant for every number here but not there.
	 */
	public static String CRED_MIS_REASON1 = "CRED_MIS_REASON1";
    public static String CRED_MIS_REASON2 = "CRED_MIS_REASON2";
    public static String CRED_MIS_REASON3 = "CRED_MIS_REASON3";
    public static String CRED_MIS_REASON4 = "CRED_MIS_REASON4";
	public static String CRED_MIS_REASON5 = "CRED_MIS_REASON5";
	public static String CRED_MIS_REASON6 = "CRED_MIS_REASON6";
	public static String IMAGE_MISSING = "IMAGE_MISSING";
	public static String AGENT_NOT_RUNNING = "AGENT_NOT_RUNNING";
    /**
     * UNSECURE differs from UNSECURE_AGENT in the gold image reason codes below; equals treats
     * them as unrelated strings.
     */
    public static String UNSECURE = "UNSECURE";
    public static String UPGRADE_VIA_PUC = "UPGRADE_VIA_PUC";
	public static String ORACLE_HOME_PROP_MISSING = "ORACLE_HOME_PROP_MISSING";
    public static String NO_AGENTS_SELECTED = "NO_AGENTS_SELECTED";
    public static String CHOOSE_CREDENTIALS = "CHOOSE_CREDENTIALS";
    public static String PPC = "PPC";
    public static String OPC = "OPC";
    public static String CREATE_CREDENTIAL = "CREATE_CREDENTIAL";
    public static String ENTER_CREDENTIALS = "ENTER_CREDENTIALS";
    
    // Plugin Information dialog
    public static String PLUGIN_INFO_HEADR = "PLUGIN_INFO_HEADR";
    public static String PLUGIN_INFO_TXT = "PLUGIN_INFO_TXT";
    public static String PLUGIN_ERROR_TXT = "PLUGIN_ERROR_TXT";
    public static String SUMMARY_PLUGIN = "SUMMARY_PLUGIN";
    public static String PLUGIN_ID = "PLUGIN_ID";
    public static String PLUGIN_OLD_VER = "PLUGIN_OLD_VER";
    public static String PLUGIN_NEW_VER = "PLUGIN_NEW_VER";
    public static String PLUGIN_TYPE = "PLUGIN_TYPE";
    /**
     * PLUGIN_TYPE1 to PLUGIN_TYPE3 are three more values alongside the unnumbered PLUGIN_TYPE,
     * giving four distinct strings in this family.
     */
    public static String PLUGIN_TYPE1 = "PLUGIN_TYPE1";
    public static String PLUGIN_TYPE2 = "PLUGIN_TYPE2";
    public static String PLUGIN_TYPE3 = "PLUGIN_TYPE3";
	public static String MASTER_AGENT = "MASTER_AGENT";
	public static String SHARED_TARGET = "SHARED_TARGET";
	
	// Operating System Information dialog
	public static String OPER_SYSTEM = "OPER_SYSTEM";
	public static String OPER_SYSTEM_TITLE = "OPER_SYSTEM_TITLE";
	public static String OPER_SYSTEM_TEXT = "OPER_SYSTEM_TEXT";
	public static String OPER_SYSTEM_ERROR = "OPER_SYSTEM_ERROR";
	/**
	 * OPER_SYSTEM_ERROR, OPER_SYSTEM_ERROR2 and OPER_SYSTEM_ERROR3 are three distinct values; the
	 * first has no numeric suffix, so a name built as the prefix plus "1" matches none of them.
	 */
	public static String OPER_SYSTEM_ERROR2 = "OPER_SYSTEM_ERROR2";
	public static String OPER_SYSTEM_ERROR3 = "OPER_SYSTEM_ERROR3";
    
	// Agent Upgrade status TableView
	static String AGENT_UPG_SS_TITLE = "AGENT_UPG_SS_TITLE";
	/**
	 * From here on the fields omit the public static modifiers. As interface members they are
	 * still public, static and final, exactly like those above, so code outside the package reads
	 * them the same way.
	 */
	static String AGENT_UPG_RESULTS = "AGENT_UPG_RESULTS";
	
	static String SEARCH="SEARCH";
	static String SEARCH2="SEARCH2";
	static String NO_DATA="NO_DATA";
	static String ACCESS_DENIED="ACCESS_DENIED";
	
	static String SESSION="SESSION";
	static String TARGETS="TARGETS";
	static String AGENTS="AGENTS";
	static String STARTED="STARTED";
	static String ENDED="ENDED";
	static String FAILED="FAILED";
	static String INPROGRESS="INPROGRESS";
	static String SUCCESS="SUCCESS";
	static String STATUS="STATUS";
	/**
	 * INPROGRESS2 is its own value beside INPROGRESS, as SEARCH2 is beside SEARCH, so the paired
	 * names can carry different text.
	 */
	static String INPROGRESS2="INPROGRESS2";
	static String SEVERITY="SEVERITY";
	static String SEVID="SEVID";
	static String STATUS_TITLE="STATUS_TITLE";
	
	static String UPGRADE_STATUS = "UPGRADE_STATUS";
	static String UPGRADE_SUMMARY = "UPGRADE_SUMMARY";
	static String UPGRADE_DETAILS = "UPGRADE_DETAILS";
	static String NO_AGENTS_UPGRADING = "NO_AGENTS_UPGRADING";
	static String INIT_MSG = "INIT_MSG";
	static String DETAIL_TABLE_EMPTY = "DETAIL_TABLE_EMPTY";
	static String DETAIL_TABLE_SUMMARY = "DETAIL_TABLE_SUMMARY";
	static String DETAIL_JOBNAME = "DETAIL_JOBNAME";
	static String JOBNAME = "JOBNAME";
	static String DETAIL_STATUS = "DETAIL_STATUS";
	static String DETAIL_ERROR = "DETAIL_ERROR";
	static String DETAIL_RECOMMENDATION = "DETAIL_RECOMMENDATION";
	static String MASTER_AGENT_NAME = "MASTER_AGENT_NAME";
	static String MASTER_AGENT_STATUS = "MASTER_AGENT_STATUS";
	/**
	 * STATUS_SUC, STATUS_DIF and STATUS_PROGRESS are three distinct values. A string switch or
	 * equals test over them matches only their exact upper-case text.
	 */
	static String STATUS_SUC = "STATUS_SUC";
	static String STATUS_DIF = "STATUS_DIF";
	static String STATUS_PROGRESS = "STATUS_PROGRESS";
	static String NO_OF_SUC = "NO_OF_SUC";
	static String NO_OF_FAILED = "NO_OF_FAILED";
	static String MASTER_TABLE_SUMMARY = "MASTER_TABLE_SUMMARY";
	static String GO = "GO";
	static String DONE = "DONE";
	
	// Credential Set dialog
	static String CRED_MESSAGE = "CRED_MESSAGE";
	static String CREDENTIAL_PROFILE_INSTRUCTION = "CREDENTIAL_PROFILE_INSTRUCTION";
	static String REMOVE_ERROR = "REMOVE_ERROR";
	
	// SIGN OFF DIALOG I18N
	static String NOT_UPG_AGENTS = "NOT_UPG_AGENTS";
	static String NO_DATA_FOUND = "NO_DATA_FOUND";
	static String UPGRADABLE_AGENTS_HDR = "UPGRADABLE_AGENTS_HDR";
	/**
	 * EMTPY_STRING is a different field with a different value from EMPTY_STRING declared earlier.
	 * Swapping one for the other changes which string a caller receives.
	 */
	static String EMTPY_STRING = "EMTPY_STRING";
	
	static String NO_JOB_SPECIFIED = "NO_JOB_SPECIFIED";
	static String NO_STAGE_SPECIFIED = "NO_STAGE_SPECIFIED";
	
	
	static String OLD_VER_COL = "OLD_VER_COL";
	static String NEW_VER_COL = "NEW_VER_COL";
	static String RECOMMENDATION_COL = "RECOMMENDATION_COL";
	static String RECOMMENDATION_SU = "RECOMMENDATION_SU";
	static String RECOMMENDATION_SU1 = "RECOMMENDATION_SU1";
	static String RECOMMENDATION_SU2 = "RECOMMENDATION_SU2";	
	static String RECOMMENDATION_AR = "RECOMMENDATION_AR";
	static String RECOMMENDATION_AS = "RECOMMENDATION_AS";
	static String RECOMMENDATION_AP = "RECOMMENDATION_AP";
	static String RECOMMENDATION_OH = "RECOMMENDATION_OH";
	
	static String JOB_NAME_LENGTHY="JOB_NAME_LENGTHY";
	static String JOB_NAME_EXISTS = "JOB_NAME_EXISTS";
	
     /**
      * The job step constants from here on are camelCase in both name and value, unlike the
      * upper-case constants above. String comparison is case-sensitive, so a step string compared
      * against these must use the same casing.
      */
     static String blackoutStart = "blackoutStart";
     static String initializeParams = "initializeParams";
     static String runPreScript = "runPreScript";
     static String pushAgentImage = "pushAgentImage";
     static String pushPluginsBits = "pushPluginsBits";
     static String unzipAgentImage = "unzipAgentImage";
     static String runPreReqs = "runPreReqs";
     static String startUpgrade = "startUpgrade";
     static String upgradeAgent = "upgradeAgent";
     static String pluginUpgrade = "pluginUpgrade";
     static String runRootSh = "runRootSh";
     static String postRootShSuccess = "postRootShSuccess";
     static String runPostScript = "runPostScript";
     static String cleanup = "cleanup";
     static String blackoutStop = "blackoutStop";
     static String blackoutStopOnAbort = "blackoutStopOnAbort";
     static String checkFreeSpace = "checkFreeSpace";     

     // Common Job Steps of Master agent
     static String sharedCheckFreeSpace = "sharedCheckFreeSpace";
     /**
      * Master step values are mostly the plain step value with "master" in front and its first
      * letter capitalised; for example, blackoutStart becomes masterBlackoutStart.
      */
     static String masterBlackoutStart = "masterBlackoutStart";
     static String masterInitializeParams = "masterInitializeParams";
     static String masterRunPreScript = "masterRunPreScript";
     static String masterPushAgentImage = "masterPushAgentImage";
     /**
      * This value keeps a lowercase p after the prefix, so capitalising pushPluginsBits after
      * "master" gives masterPushPluginsBits, which does not equal it.
      */
     static String masterpushPluginsBits = "masterpushPluginsBits";
     static String masterUnzipAgentImage = "masterUnzipAgentImage";
     static String masterRunPreReqs = "masterRunPreReqs";
     static String masterStartUpgrade = "masterStartUpgrade";
     static String masterUpgradeAgent = "masterUpgradeAgent";
     static String masterPluginUpgrade = "masterPluginUpgrade";
     static String masterRunRootSh = "masterRunRootSh";
     static String masterRunPostScript = "masterRunPostScript";
     static String masterCleanup = "masterCleanup";
     static String masterBlackoutStop = "masterBlackoutStop";
     static String masterBlackoutStopOnAbort = "masterBlackoutStopOnAbort";
     
     // Common Job Steps of SharedAgent
     static String sharedBlackoutStart = "sharedBlackoutStart";
     /**
      * sharedStartUpgrade and startSharedUpgrade hold the same words in a different order and are
      * separate values, so each must be referenced by its exact field.
      */
     static String sharedStartUpgrade = "sharedStartUpgrade";
     static String startSharedUpgrade = "startSharedUpgrade";
     static String sharedUpgradeAgent = "sharedUpgradeAgent";
     static String sharedBlackoutStop = "sharedBlackoutStop";
     static String sharedBlackoutStopOnAbort = "sharedBlackoutStopOnAbort";
	
	static String JOBID_NOT_AVAILABLE = "JOBID_NOT_AVAILABLE";
	static String JOB_PURGED = "JOB_PURGED";
	static String STEP_PURGED = "STEP_PURGED";

	/**
	 * Only UPGRADE_POPUP_MSG1, UPGRADE_POPUP_MSG4 and UPGRADE_POPUP_MSG5 are declared in this
	 * numbered series.
	 */
	static String UPGRADE_POPUP_MSG1 = "UPGRADE_POPUP_MSG1";
	static String UPGRADE_POPUP_MSG4 = "UPGRADE_POPUP_MSG4";
	static String UPGRADE_POPUP_MSG5 = "UPGRADE_POPUP_MSG5";

	static String SIGN_OFF_JOB_SUBMIITED = "SIGN_OFF_JOB_SUBMIITED";
	/**
	 * SIGN_OFF_SETUP1 and SIGN_OFF_SETUP2, followed by SIGN_OFF_TAB1 through SIGN_OFF_TAB8, form
	 * two numbered families with no gaps.
	 */
	static String SIGN_OFF_SETUP1 = "SIGN_OFF_SETUP1";
	static String SIGN_OFF_SETUP2 = "SIGN_OFF_SETUP2";
	static String SIGN_OFF_TAB1 = "SIGN_OFF_TAB1";
	static String SIGN_OFF_TAB2 = "SIGN_OFF_TAB2";
	static String SIGN_OFF_TAB3 = "SIGN_OFF_TAB3";
	static String SIGN_OFF_TAB4 = "SIGN_OFF_TAB4";
	static String SIGN_OFF_TAB5 = "SIGN_OFF_TAB5";
	static String SIGN_OFF_TAB6 = "SIGN_OFF_TAB6";
	static String SIGN_OFF_TAB7 = "SIGN_OFF_TAB7";
	static String SIGN_OFF_TAB8 = "SIGN_OFF_TAB8";

	static String UPGRADE_AGENTS_PAGE_DESC = "UPGRADE_AGENTS_PAGE_DESC";
	static String NOT_UPGRADABLE_AGENTS_DESC = "NOT_UPGRADABLE_AGENTS_DESC";
	static String AGENT_UPGRADE_RESULTS_DESC = "AGENT_UPGRADE_RESULTS_DESC";
	static String AGENT_UPGRADE_STATUS_DESC = "AGENT_UPGRADE_STATUS_DESC";
	static String AGENT_CLEANUP_DESC = "AGENT_CLEANUP_DESC";
	static String AGENT_CLEANUP_RESULTS_DESC = "AGENT_CLEANUP_RESULTS_DESC";

	// Agent Update Preconditions Job
	static String AGT_UPG_PRE_STAGE_JOB_NAME = "AGT_UPG_PRE_STAGE_JOB_NAME";
	/**
	 * STAGE_LOC and STAGE_LOC_HINT are separate from STAGE_LOCATION and STAGE_LOCATION_DESC near
	 * the top; the shorter and longer names hold different values.
	 */
	static String STAGE_LOC = "STAGE_LOC";
	static String STAGE_LOC_HINT = "STAGE_LOC_HINT";
	static String AGENT_PRE_UPDATE_JOB_TYPE = "AGENT_PRE_UPDATE_JOB_TYPE";
	static String VALIDATE_AGENT = "VALIDATE_AGENT";
	static String SUBMIT_UPDATE_JOB = "SUBMIT_UPDATE_JOB";
	static String UPDATE_SUBMIT_JOB_FAILED = "UPDATE_SUBMIT_JOB_FAILED";
	
	// Agent Update Job
	static String AGENT_UPDATE_JOB_TYPE = "AGENT_UPDATE_JOB_TYPE";
	/**
	 * checkIfAgentUpdated differs from checkIfAgentUpdatable, declared a few lines below, only in
	 * its ending. Both are full distinct values.
	 */
	static String checkIfAgentUpdated = "checkIfAgentUpdated";
	static String runPreScriptUpdate = "runPreScriptUpdate";
	static String runCleanupScriptUpdate = "runCleanupScriptUpdate";
	static String runPostCleanupScriptUpdate = "runPostCleanupScriptUpdate";
	static String pushFile = "pushFile";
	static String pullGoldImage = "pullGoldImage";
	static String checkStagedImage = "checkStagedImage";
	static String deployAgent = "deployAgent";
	static String deployAgentUpgrade = "deployAgentUpgrade";
	static String additionalOMSpatching = "additionalOMSpatching";
	static String updateAgent = "updateAgent";
	static String updateAgentStatus = "updateAgentStatus";
	static String runPostScriptUpdate = "runPostScriptUpdate";
	static String cleanupAgent = "cleanupAgent";
	static String checkIfAgentUpdatable = "checkIfAgentUpdatable";
	/**
	 * Shared variants such as this one and deploySharedAgent are standalone values, not derived
	 * from their unshared counterparts by any shown code, so each name has to be kept as written.
	 */
	static String runCleanupScriptSharedUpdate = "runCleanupScriptSharedUpdate";
	static String deploySharedAgent = "deploySharedAgent";
	static String updateAgentShared = "updateAgentShared";
	static String updateAgentSharedStatus = "updateAgentSharedStatus";
	static String cleanupAgentShared = "cleanupAgentShared";
	static String runUpdateProfile = "runUpdateProfile";
	
	// Agent gold Image Validation Reason Codes
	static String NOT_SUBSCRIBED = "NOT_SUBSCRIBED";
	/**
	 * The gold image reason codes are plain upper-case values; any code matching a reason string
	 * against them needs the same exact text, including underscores.
	 */
	static String UNSECURE_AGENT = "UNSECURE_AGENT";
	static String AGENT_DOWN = "AGENT_DOWN";
	static String PLATFORM_DIFF = "PLATFORM_DIFF";
	static String JOB_ALREADY_RUNNING = "JOB_ALREADY_RUNNING";
	static String AGENT_UPDATED = "AGENT_UPDATED";
	static String OTHER_GI_SERIES = "OTHER_GI_SERIES";
	static String HIGHER_CORE = "HIGHER_CORE";
	
	// Agent View/Update messages
	static String UPGRADE_NOT_SUPPORTED = "UPGRADE_NOT_SUPPORTED";
	static String SHARED_NOT_SUPPORTED = "SHARED_NOT_SUPPORTED";
	static String INCOMPATIBLE = "INCOMPATIBLE";
	static String LESSER_PLUGIN_VERSION = "LESSER_PLUGIN_VERSION";
	static String CENTRAL_AGENT = "CENTRAL_AGENT";
	static String MISSING_AGENTS = "MISSING_AGENTS";
	static String MISSING_SHARED = "MISSING_SHARED";
	static String MISSING_MASTER = "MISSING_MASTER";
	static String JOB_SUBMISSION_FAILED = "JOB_SUBMISSION_FAILED";
	static String AUTO_ADD_AGENTS = "AUTO_ADD_AGENTS";
	static String MISSING_OH_INVENTORY = "MISSING_OH_INVENTORY";
	static String JOB_STOPPED = "JOB_STOPPED";
	static String VALIDATION_FAILED = "VALIDATION_FAILED";
	
	// Agent GI Compliance Report Job
	static String AGENT_GI_COMPLIACE_JOB_TYPE = "AGENT_GI_COMPLIACE_JOB_TYPE";
	/**
	 * Unlike the other step values in this file, which are lowercase-first camelCase, this one
	 * begins with a capital letter, and it must be matched with that casing.
	 */
	static String ComplianceReport = "ComplianceReport";
	static String SOURCE_AGENT = "SOURCE_AGENT";
	static String SUCCESS_CRITERIA_NOT_MET = "SUCCESS_CRITERIA_NOT_MET";
	
	// Auto Refresh Values for Agent Upgrade Status scenario
	static String REFRESH_COUNT_VAL_1 = "REFRESH_COUNT_VAL_1";
	/**
	 * REFRESH_COUNT_VAL_1 to _3 and REFRESH_COUNT_LABEL_1 to _3 share numbering only by name.
	 * Nothing here links a VAL to its LABEL, so adding a fourth step means declaring both
	 * constants.
	 */
	static String REFRESH_COUNT_VAL_2 = "REFRESH_COUNT_VAL_2";
	static String REFRESH_COUNT_VAL_3 = "REFRESH_COUNT_VAL_3";
	
	static String REFRESH_COUNT_LABEL_1 = "REFRESH_COUNT_LABEL_1";
	static String REFRESH_COUNT_LABEL_2 = "REFRESH_COUNT_LABEL_2";
	static String REFRESH_COUNT_LABEL_3 = "REFRESH_COUNT_LABEL_3";

	static String REFRESH ="REFRESH";
	static String ROOT_RUN_CHECK ="ROOT_RUN_CHECK";
	static String STEP_FAILED = "STEP_FAILED";
	/**
	 * The update credential reasons exist only for numbers 1, 3, 5 and 6, matching the same
	 * numbers in the CRED_MIS_REASON group but not its 2 and 4.
	 */
	static String CREDUPD_MIS_REASON1 = "CREDUPD_MIS_REASON1";
    static String CREDUPD_MIS_REASON3 = "CREDUPD_MIS_REASON3";
	static String CREDUPD_MIS_REASON5 = "CREDUPD_MIS_REASON5";
	static String CREDUPD_MIS_REASON6 = "CREDUPD_MIS_REASON6";  
	
	/**
	 * The final three constants follow the same rule as the rest: each value is its exact field
	 * name, in upper case with underscores.
	 */
	static String ALLOW_MD5="ALLOW_MD5";
	static String MD5_TOOL_TIPS="MD5_TOOL_TIPS";
	static String SECURITY_INPUT="SECURITY_INPUT";
}
