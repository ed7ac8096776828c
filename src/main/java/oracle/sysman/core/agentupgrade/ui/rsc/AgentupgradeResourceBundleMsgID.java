/*
 * Defines the string constants that the agent upgrade UI code works with. Its own section comments
 * call them message keys and step IDs, and they are grouped by page or feature. Each constant's
 * value is its own name spelled letter for letter, so any lookup or comparison through a constant
 * uses exactly that text, and it is case-sensitive. The interface has no methods and holds no
 * state. Callers either name the fields directly or implement the interface to use them
 * unqualified. Every field is a compile-time String constant, so Java copies the value into each
 * class that reads it, and a changed value takes effect there only after those classes are
 * recompiled.
 */
package oracle.sysman.core.agentupgrade.ui.rsc;

/**
 * Interface fields are always public, static and final, so the modifiers written on each line
 * below add nothing. Nothing here can be assigned at run time.
 */
public interface AgentupgradeResourceBundleMsgID
{
  /**
   * The uppercase keys keep the constant's name as their value. Renaming only the Java identifier
   * leaves every lookup unchanged, but editing the quoted text changes which entry is matched.
   */
  public static final String PAGE_TITLE_AGENT_UPGRADE_CONSOLE = "PAGE_TITLE_AGENT_UPGRADE_CONSOLE";

  /** Common Agent Upgrade Page keys/msg ids */
  public static final String PAGE_HEADING = "PAGE_HEADING";
  public static final String JOB_NAME = "JOB_NAME";
  public static final String NEW_BASE_DIR = "NEW_BASE_DIR";
  /**
   * This is a separate key from NEW_BASE_DIR and not one derived from it. The shared prefix links
   * nothing, so each key resolves on its own.
   */
  public static final String NEW_BASE_DIR_WARNMSG = "NEW_BASE_DIR_WARNMSG";
  public static final String STAGE_LOCATION = "STAGE_LOCATION";
  public static final String STAGE_LOCATION_DESC = "STAGE_LOCATION_DESC";
  public static final String UPGRADE_PLUGINS = "UPGRADE_PLUGINS";
  public static final String TABLE_TITLE = "TABLE_TITLE";
  public static final String ADD_COMMAND_BUTTON = "ADD_COMMAND_BUTTON";
  public static final String REF_COMMAND_BUTTON = "REF_COMMAND_BUTTON";
  public static final String REMOVE_COMMAND_BUTTON = "REMOVE_COMMAND_BUTTON";
  public static final String RELATED_AGENTS_COMMAND_BUTTON = "RELATED_AGENTS_COMMAND_BUTTON";
  public static final String VIEW_PLUGIN = "VIEW_PLUGIN";
  /**
   * The COL_ keys run from COL_NAME to COL_VERSION2. COL_VERSION2 is a distinct key with its own
   * value, not an alias of COL_VERSION.
   */
  public static final String COL_NAME = "COL_NAME";
  public static final String COL_VERSION = "COL_VERSION";
  public static final String COL_UPGRADABLE_VERSION = "COL_UPGRADABLE_VERSION";
  public static final String COL_PLATFORM = "COL_PLATFORM";
  public static final String COL_ORACLEHOME = "COL_ORACLEHOME";
  public static final String COL_TEMP = "COL_TEMP";
  public static final String COL_SBIN_CHANGED = "COL_SBIN_CHANGED";
  public static final String COL_PRIVILEGED_CREDENTIALS = "COL_PRIVILEGED_CREDENTIALS";
  public static final String COL_VERSION2 = "COL_VERSION2";

  public static final String PRE_SCRIPT = "PRE_SCRIPT";
  public static final String POST_SCRIPT = "POST_SCRIPT";
  /**
   * The checkbox keys differ from PRE_SCRIPT and POST_SCRIPT above, so the label for a checkbox
   * and the label for its script field can each resolve to different text.
   */
  public static final String PRE_SCRIPT_CHECKBOX = "PRE_SCRIPT_CHECKBOX";
  public static final String POST_SCRIPT_CHECKBOX = "POST_SCRIPT_CHECKBOX";
  public static final String ADDITIONAL_PARAMS = "ADDITIONAL_PARAMS";

  public static final String ADDITIONAL_INPUTS = "ADDITIONAL_INPUTS";
  public static final String ADDITIONAL_PARAM_NAME = "ADDITIONAL_PARAM_NAME";
  public static final String ADDITIONAL_PARAM_VALUE = "ADDITIONAL_PARAM_VALUE";

  public static final String BASE_DIRECTORY = "BASE_DIRECTORY";
  public static final String SCRIPT_LOCATED_ON_OMS = "SCRIPT_LOCATED_ON_OMS";

  /**
   * These four SHORTDESC keys go with PRE_SCRIPT, POST_SCRIPT, ADDITIONAL_PARAMS and NEW_BASE_DIR
   * only by their shared words. No code here links a short description to its field.
   */
  public static final String PRESCRIPT_SHORTDESC = "PRESCRIPT_SHORTDESC";
  public static final String POSTSCRIPT_SHORTDESC = "POSTSCRIPT_SHORTDESC";
  public static final String ADDITIONAL_PARAMS_SHORTDESC = "ADDITIONAL_PARAMS_SHORTDESC";
  public static final String NEWBASEDIR_SHORTDESC = "NEWBASEDIR_SHORTDESC";

  /* Keys for Messages */
  public static final String ROOTSH_CANNOT_BE_RUN = "ROOTSH_CANNOT_BE_RUN";
  
  public static final String INITIALIZE_AUCBEAN = "INITIALIZE_AUCBEAN";

  /**
   * The EMPTY and NOT_EMPTY keys are two independent strings. Whatever code picks between them
   * must choose one explicitly, because neither value is built from the other.
   */
  public static final String AGENTLIST_FROM_MTM_EMPTY = "AGENTLIST_FROM_MTM_EMPTY" ;
  public static final String AGENTLIST_FROM_MTM_NOT_EMPTY = "AGENTLIST_FROM_MTM_NOT_EMPTY" ;

  public static final String UPGRADE_JOB_SUBMITTED = "UPGRADE_JOB_SUBMITTED";
  public static final String UPGRADE = "UPGRADE";
  public static final String NO_AGENTS_FOUND = "NO_AGENTS_FOUND";
  public static final String AGENT="AGENT";
  public static final String ROOT_FAILED = "ROOT_FAILED";
  public static final String RUN_ROOTSH = "RUN_ROOTSH";

  public static final String SUBMIT = "SUBMIT";
  public static final String CANCEL = "CANCEL";

  public static final String RELATED_AGT_TITLE = "RELATED_AGT_TITLE";
  public static final String RELATED_AGT_MSG1 = "RELATED_AGT_MSG1";
  public static final String RELATED_AGT_MSG2 = "RELATED_AGT_MSG2";
  public static final String RELATED_AGT_MSG3 = "RELATED_AGT_MSG3";
  
  public static final String SUMMARY1 = "SUMMARY1";
  public static final String SUMMARY2 = "SUMMARY2";

  public static final String ROOT_CRED_MIS_TITLE = "ROOT_CRED_MIS_TITLE";
  public static final String REASON = "REASON";

  public static final String JOB_SUBMIT = "JOB_SUBMIT";
  public static final String CANNOT_SUBMIT_JOB = "CANNOT_SUBMIT_JOB";
  public static final String TABLE_SUMMARY="TABLE_SUMMARY";
  /**
   * The value is the nine letters of the name, not an empty string. Any blank text a caller gets
   * through this key comes from whatever the key resolves to, not from this constant.
   */
  public static final String EMPTY_STRING="EMPTY_STRING";
  public static final String YES="YES";
  public static final String NO="NO";
  public static final String CREDENTIAL_SET="CREDENTIAL_SET";
  public static final String CREDENTIAL_NOT_SET="CREDENTIAL_NOT_SET";
  /**
   * The CRED_MIS_REASON series is numbered 1 through 6 with no gaps. Each number is its own key
   * with a value equal to its name.
   */
  public static final String CRED_MIS_REASON1="CRED_MIS_REASON1";
  public static final String CRED_MIS_REASON2="CRED_MIS_REASON2";
  public static final String CRED_MIS_REASON3="CRED_MIS_REASON3";
  public static final String CRED_MIS_REASON4="CRED_MIS_REASON4";
  public static final String CRED_MIS_REASON5="CRED_MIS_REASON5";
  public static final String CRED_MIS_REASON6="CRED_MIS_REASON6";
  public static final String IMAGE_MISSING="IMAGE_MISSING";
  public static final String AGENT_NOT_RUNNING="AGENT_NOT_RUNNING";
  public static final String UNSECURE="UNSECURE";
  public static final String UPGRADE_VIA_PUC="UPGRADE_VIA_PUC";
  public static final String ORACLE_HOME_PROP_MISSING="ORACLE_HOME_PROP_MISSING";
  public static final String NO_AGENTS_SELECTED="NO_AGENTS_SELECTED";
  public static final String CHOOSE_CREDENTIALS = "CHOOSE_CREDENTIALS";
  /**
   * PPC and OPC hold only their own letters. The same letters end the step IDs runRootShPPC and
   * runRootShOPC further down, but those are different strings, and a comparison with one set
   * never matches the other.
   */
  public static final String PPC = "PPC";
  public static final String OPC = "OPC";

  public static final String CREATE_CREDENTIAL="CREATE_CREDENTIAL";
  public static final String ENTER_CREDENTIALS="ENTER_CREDENTIALS";
  
  /* Plugin Selection Keys */
  public static final String PLUGIN_INFO_HEADR="PLUGIN_INFO_HEADR";
  public static final String PLUGIN_INFO_TXT="PLUGIN_INFO_TXT";
  public static final String PLUGIN_ERROR_TXT="PLUGIN_ERROR_TXT";
  public static final String SUMMARY_PLUGIN="SUMMARY_PLUGIN";
  public static final String PLUGIN_ID="PLUGIN_ID";
  public static final String PLUGIN_OLD_VER="PLUGIN_OLD_VER";
  public static final String PLUGIN_NEW_VER="PLUGIN_NEW_VER";
  public static final String PLUGIN_TYPE="PLUGIN_TYPE";

  /**
   * PLUGIN_TYPE1 to PLUGIN_TYPE3 are three separate keys next to PLUGIN_TYPE. The trailing digit
   * is part of each value, so PLUGIN_TYPE and PLUGIN_TYPE1 never match each other.
   */
  public static final String PLUGIN_TYPE1="PLUGIN_TYPE1";

  public static final String PLUGIN_TYPE2="PLUGIN_TYPE2";

  public static final String PLUGIN_TYPE3="PLUGIN_TYPE3";
  
  /* Agent List keys */
  
  public static final String MASTER_AGENT="MASTER_AGENT";
  public static final String SHARED_TARGET="SHARED_TARGET";
  
  /* Operating System  Keys */
  public static final String OPER_SYSTEM="OPER_SYSTEM";
  public static final String OPER_SYSTEM_TITLE="OPER_SYSTEM_TITLE";
  public static final String OPER_SYSTEM_TEXT="OPER_SYSTEM_TEXT";
  public static final String OPER_SYSTEM_ERROR="OPER_SYSTEM_ERROR";
  public static final String OPER_SYSTEM_ERROR2="OPER_SYSTEM_ERROR2";
  /**
   * OPER_SYSTEM_ERROR, OPER_SYSTEM_ERROR2 and OPER_SYSTEM_ERROR3 differ only by suffix, and the
   * first one has no digit. A key built by appending "1" would not match any constant here.
   */
  public static final String OPER_SYSTEM_ERROR3="OPER_SYSTEM_ERROR3";


  /* Results Page Keys */
  
  public static final String AGENT_UPG_SS_TITLE="AGENT_UPG_SS_TITLE";
  public static final String AGENT_UPG_RESULTS="AGENT_UPG_RESULTS";
  public static final String SEARCH="SEARCH";
  /**
   * SEARCH2 and INPROGRESS2 below are separate keys from SEARCH and INPROGRESS, not alternate
   * spellings of them.
   */
  public static final String SEARCH2="SEARCH2";
  public static final String NO_DATA="NO_DATA";
  public static final String ACCESS_DENIED="ACCESS_DENIED";
  public static final String SESSION="SESSION";
  public static final String TARGETS="TARGETS";
  public static final String AGENTS="AGENTS";
  public static final String STARTED="STARTED";
  public static final String ENDED="ENDED";
  public static final String FAILED="FAILED";
  public static final String INPROGRESS="INPROGRESS";
  public static final String SUCCESS="SUCCESS";
  public static final String STATUS="STATUS";
  public static final String INPROGRESS2="INPROGRESS2";
  public static final String SEVERITY="SEVERITY";
  public static final String SEVID="SEVID";

  /* Upgrade Status keys*/
  
  public static final String STATUS_TITLE="STATUS_TITLE";
  public static final String UPGRADE_STATUS="UPGRADE_STATUS";
  public static final String UPGRADE_SUMMARY="UPGRADE_SUMMARY";
  public static final String UPGRADE_DETAILS="UPGRADE_DETAILS";
  public static final String NO_AGENTS_UPGRADING="NO_AGENTS_UPGRADING";
  public static final String INIT_MSG="INIT_MSG";
  public static final String DETAIL_TABLE_EMPTY="DETAIL_TABLE_EMPTY";
  public static final String DETAIL_TABLE_SUMMARY="DETAIL_TABLE_SUMMARY";
  public static final String DETAIL_JOBNAME="DETAIL_JOBNAME";
  public static final String JOBNAME="JOBNAME";
  public static final String DETAIL_STATUS="DETAIL_STATUS";
  public static final String DETAIL_ERROR="DETAIL_ERROR";
  public static final String DETAIL_RECOMMENDATION="DETAIL_RECOMMENDATION";
  public static final String MASTER_AGENT_NAME="MASTER_AGENT_NAME";
  public static final String MASTER_AGENT_STATUS="MASTER_AGENT_STATUS";
  /**
   * STATUS_SUC, STATUS_DIF and STATUS_PROGRESS are three keys in the status-page group. Their
   * short suffixes are kept as written, and the values match them letter for letter.
   */
  public static final String STATUS_SUC="STATUS_SUC";
  public static final String STATUS_DIF="STATUS_DIF";
  public static final String STATUS_PROGRESS="STATUS_PROGRESS";
  public static final String NO_OF_SUC="NO_OF_SUC";
  public static final String NO_OF_FAILED="NO_OF_FAILED";
  public static final String MASTER_TABLE_SUMMARY="MASTER_TABLE_SUMMARY";

  public static final String GO="GO";
  public static final String DONE="DONE";

  public static final String CRED_MESSAGE="CRED_MESSAGE";
  public static final String CREDENTIAL_PROFILE_INSTRUCTION="CREDENTIAL_PROFILE_INSTRUCTION";
  public static final String REMOVE_ERROR="REMOVE_ERROR";
  
  public static final String BASEDIR_VALIDATION_ERROR="BASEDIR_VALIDATION_ERROR";
  public static final String BASEDIR_FACES_MESSAGE="BASEDIR_FACES_MESSAGE";
  public static final String BASEDIR_VALIDATION_NULL_ERROR="BASEDIR_VALIDATION_NULL_ERROR";

  // Agent Upgrade Console / Upgrade Setup Page keys
  public static final String NOT_UPG_AGENTS="NOT_UPG_AGENTS";
  public static final String NO_DATA_FOUND="NO_DATA_FOUND";
  public static final String UPGRADABLE_AGENTS_HDR="UPGRADABLE_AGENTS_HDR";
  /**
   * This key and EMPTY_STRING above have different values. A lookup through one never reads the
   * entry of the other, so swapping them changes which entry is used.
   */
  public static final String EMTPY_STRING="EMTPY_STRING";
  public static final String NO_JOB_SPECIFIED="NO_JOB_SPECIFIED";
  public static final String NO_BASEDIR_SPECIFIED="NO_BASEDIR_SPECIFIED";
  public static final String NO_STAGE_SPECIFIED="NO_STAGE_SPECIFIED";
  public static final String OLD_VER_COL="OLD_VER_COL";
  public static final String NEW_VER_COL="NEW_VER_COL";
  public static final String RECOMMENDATION_COL="RECOMMENDATION_COL";
  /**
   * RECOMMENDATION_SU, RECOMMENDATION_SU1 and RECOMMENDATION_SU2 are three keys. The form without
   * a digit stands alone, it is not the first of a series.
   */
  public static final String RECOMMENDATION_SU="RECOMMENDATION_SU";
  public static final String RECOMMENDATION_SU1="RECOMMENDATION_SU1";
  public static final String RECOMMENDATION_SU2="RECOMMENDATION_SU2";
  public static final String RECOMMENDATION_AR="RECOMMENDATION_AR";
  public static final String RECOMMENDATION_AS="RECOMMENDATION_AS";
  public static final String RECOMMENDATION_AP="RECOMMENDATION_AP";
  public static final String RECOMMENDATION_OH="RECOMMENDATION_OH";

  /**
   * JOB_NAME_LENGTHY and JOB_NAME_EXISTS are two separate keys next to JOB_NAME. Each has its own
   * value.
   */
  public static final String JOB_NAME_LENGTHY = "JOB_NAME_LENGTHY";

  public static final String JOB_NAME_EXISTS = "JOB_NAME_EXISTS";
  
  
  //////////////////////////////////Step IDs/////////////////////////////////////////////////////
  
  public static final String blackoutStart="blackoutStart";

  /**
   * The step IDs from blackoutStart to sharedBlackoutStopOnAbort switch to camelCase values that
   * equal their names. A step name matches one of them only with the exact same letters and case,
   * so "RunRootSh" would not equal runRootSh.
   */
  public static final String initializeParams="initializeParams";

  public static final String runPreScript="runPreScript";

  public static final String pushAgentImage="pushAgentImage";
  
  public static final String pushPluginsBits="pushPluginsBits";

  public static final String unzipAgentImage="unzipAgentImage";

  public static final String runPreReqs="runPreReqs";

  public static final String startUpgrade="startUpgrade";

  public static final String upgradeAgent="upgradeAgent";

  public static final String pluginUpgrade="pluginUpgrade";

  public static final String runRootSh="runRootSh";
  
  /**
   * runRootShPPC and runRootShOPC are two IDs besides the plain runRootSh. The suffix is part of
   * the value, so the three never compare as equal.
   */
  public static final String runRootShPPC="runRootShPPC";
  
  public static final String runRootShOPC="runRootShOPC";

  public static final String postRootShSuccess="postRootShSuccess";

  public static final String runPostScript="runPostScript";
  
  public static final String cleanup="cleanup";

  public static final String blackoutStop="blackoutStop";

  /**
   * blackoutStopOnAbort is an ID separate from blackoutStop, so code matching the normal stop step
   * does not also match the abort variant.
   */
  public static final String blackoutStopOnAbort="blackoutStopOnAbort";

  public static final String checkFreeSpace="checkFreeSpace";
  /**
   * sharedCheckFreeSpace adds a "shared" prefix to checkFreeSpace, with the first letter of the
   * base name capitalized. The two values differ and are matched separately.
   */
  public static final String sharedCheckFreeSpace="sharedCheckFreeSpace";
  
//Master Steps
  public static final String masterBlackoutStart="masterBlackoutStart";

  /**
   * Each master ID prefixes a plain step ID with "master" and capitalizes its first letter. For
   * example, runRootSh becomes masterRunRootSh and blackoutStopOnAbort becomes
   * masterBlackoutStopOnAbort.
   */
  public static final String masterInitializeParams="masterInitializeParams";

  public static final String masterRunPreScript="masterRunPreScript";

  public static final String masterPushAgentImage="masterPushAgentImage";
  
  /**
   * This ID keeps the lowercase "p" of pushPluginsBits after the prefix, so it is "master"
   * followed by the plain ID unchanged. Any code that builds or compares it must use that exact
   * spelling.
   */
  public static final String masterpushPluginsBits="masterpushPluginsBits";

  public static final String masterUnzipAgentImage="masterUnzipAgentImage";

  public static final String masterRunPreReqs="masterRunPreReqs";

  public static final String masterStartUpgrade="masterStartUpgrade";

  public static final String masterUpgradeAgent="masterUpgradeAgent";

  public static final String masterPluginUpgrade="masterPluginUpgrade";

  public static final String masterRunRootSh="masterRunRootSh";

  public static final String masterRunPostScript="masterRunPostScript";
  
  public static final String masterCleanup="masterCleanup";

  public static final String masterBlackoutStop="masterBlackoutStop";

  public static final String masterBlackoutStopOnAbort="masterBlackoutStopOnAbort";
  
  ///////////Shared
  
  public static final String sharedBlackoutStart="sharedBlackoutStart";

  /**
   * sharedStartUpgrade and startSharedUpgrade use the same words in a different order. They are
   * two different values, and one cannot stand in for the other.
   */
  public static final String sharedStartUpgrade="sharedStartUpgrade";
  
  public static final String startSharedUpgrade="startSharedUpgrade";

  public static final String sharedUpgradeAgent="sharedUpgradeAgent";
  
  public static final String sharedBlackoutStop="sharedBlackoutStop";

  public static final String sharedBlackoutStopOnAbort="sharedBlackoutStopOnAbort";
  
  //Upgrade Status Page messages 
  
  public static final String JOBID_NOT_AVAILABLE="JOBID_NOT_AVAILABLE";
  
  /**
   * JOB_PURGED and STEP_PURGED are two keys in the status-page message group, and each resolves on
   * its own.
   */
  public static final String JOB_PURGED="JOB_PURGED";
  
  public static final String STEP_PURGED="STEP_PURGED";
  
  /**
   * The UPGRADE_POPUP_MSG keys declared here are numbered 1, 4 and 5 only, so each number is a
   * separate key rather than part of a full sequence.
   */
  public static final String UPGRADE_POPUP_MSG1="UPGRADE_POPUP_MSG1";
  
  public static final String UPGRADE_POPUP_MSG4="UPGRADE_POPUP_MSG4";
  
  public static final String UPGRADE_POPUP_MSG5="UPGRADE_POPUP_MSG5";
  
  /**
   * The value repeats this constant's name letter for letter. The entry it resolves to must be
   * spelled the same way to be found.
   */
  public static final String SIGN_OFF_JOB_SUBMIITED="SIGN_OFF_JOB_SUBMIITED";
  
  public static final String SIGN_OFF_SETUP1="SIGN_OFF_SETUP1";
  
  public static final String SIGN_OFF_SETUP2="SIGN_OFF_SETUP2";
  
  /**
   * SIGN_OFF_TAB1 to SIGN_OFF_TAB8 form a run of eight numbered keys. Each value ends in its own
   * digit.
   */
  public static final String SIGN_OFF_TAB1="SIGN_OFF_TAB1";
  
  public static final String SIGN_OFF_TAB2="SIGN_OFF_TAB2";
  
  public static final String SIGN_OFF_TAB3="SIGN_OFF_TAB3";
  
  public static final String SIGN_OFF_TAB4="SIGN_OFF_TAB4";
  
  public static final String SIGN_OFF_TAB5="SIGN_OFF_TAB5";
  
  public static final String SIGN_OFF_TAB6="SIGN_OFF_TAB6";
  
  public static final String SIGN_OFF_TAB7="SIGN_OFF_TAB7";
  
  public static final String SIGN_OFF_TAB8="SIGN_OFF_TAB8";
  
  
  /* Page Description keys */

  public static final String UPGRADE_AGENTS_PAGE_DESC = "UPGRADE_AGENTS_PAGE_DESC";

  /**
   * The page description keys, from UPGRADE_AGENTS_PAGE_DESC to AGENT_CLEANUP_RESULTS_DESC, are
   * six separate keys. None of them shares a value with the page title keys above.
   */
  public static final String NOT_UPGRADABLE_AGENTS_DESC = "NOT_UPGRADABLE_AGENTS_DESC";

  public static final String AGENT_UPGRADE_RESULTS_DESC = "AGENT_UPGRADE_RESULTS_DESC";

  public static final String AGENT_UPGRADE_STATUS_DESC = "AGENT_UPGRADE_STATUS_DESC";

  public static final String AGENT_CLEANUP_DESC = "AGENT_CLEANUP_DESC";
  
  public static final String AGENT_CLEANUP_RESULTS_DESC = "AGENT_CLEANUP_RESULTS_DESC";

  /* Agent Image Pre Stage Wizard Keys */ 

  public static final String AGT_UPG_PRE_STAGE_JOB_NAME="AGT_UPG_PRE_STAGE_JOB_NAME";
  /**
   * STAGE_LOC and STAGE_LOC_HINT are separate from STAGE_LOCATION and STAGE_LOCATION_DESC near the
   * top. A lookup with one pair never reads the other.
   */
  public static final String STAGE_LOC="STAGE_LOC";
  public static final String STAGE_LOC_HINT="STAGE_LOC_HINT";
  /**
   * AGENT_PRE_UPDATE_JOB_TYPE and AGENT_UPDATE_JOB_TYPE below are two different keys. The word PRE
   * is part of the value, so one never matches the other.
   */
  public static final String AGENT_PRE_UPDATE_JOB_TYPE="AGENT_PRE_UPDATE_JOB_TYPE";
  
  public static final String VALIDATE_AGENT="VALIDATE_AGENT";
  public static final String SUBMIT_UPDATE_JOB="SUBMIT_UPDATE_JOB";
  public static final String UPDATE_SUBMIT_JOB_FAILED="UPDATE_SUBMIT_JOB_FAILED";
  
  //Update Agent Keys
  
  public static final String AGENT_UPDATE_JOB_TYPE="AGENT_UPDATE_JOB_TYPE";
   
   /**
    * The camelCase step IDs start again here, after the uppercase keys. The deeper indentation
    * changes nothing, and these values still equal their names exactly.
    */
   public static final String checkIfAgentUpdated="checkIfAgentUpdated";
   
   public static final String runPreScriptUpdate="runPreScriptUpdate";
   
   public static final String runCleanupScriptUpdate="runCleanupScriptUpdate";
   
   public static final String runPostCleanupScriptUpdate="runPostCleanupScriptUpdate";
   
   public static final String pushFile="pushFile";
   
   public static final String pullGoldImage="pullGoldImage";
   
   public static final String checkStagedImage="checkStagedImage";
   
   public static final String deployAgent="deployAgent";
   
   /**
    * deployAgentUpgrade and deployAgent are separate IDs. A match on the shorter value does not
    * cover the longer one, because the values are compared as whole strings.
    */
   public static final String deployAgentUpgrade="deployAgentUpgrade";   
   
   public static final String additionalOMSpatching="additionalOMSpatching";
   
   public static final String updateAgent="updateAgent";
   
   public static final String updateAgentStatus="updateAgentStatus";
   
   public static final String runPostScriptUpdate="runPostScriptUpdate";
   
   public static final String cleanupAgent="cleanupAgent";
   
   
   /**
    * The IDs with Shared in them, from runCleanupScriptSharedUpdate to cleanupAgentShared, each
    * pair with a plain update ID. The position of "Shared" varies, for example updateAgentShared
    * next to updateAgent and deploySharedAgent next to deployAgent.
    */
   public static final String checkIfAgentUpdatable="checkIfAgentUpdatable";
   
   public static final String runCleanupScriptSharedUpdate="runCleanupScriptSharedUpdate";
   
   public static final String deploySharedAgent="deploySharedAgent";
   
   public static final String updateAgentShared="updateAgentShared";
   
   public static final String updateAgentSharedStatus="updateAgentSharedStatus";
   
   public static final String cleanupAgentShared="cleanupAgentShared";
   
   public static final String runUpdateProfile="runUpdateProfile";
   
   /**
    * From here on the constants are uppercase keys again, with values equal to their names.
    */
   public static final String NOT_SUBSCRIBED="NOT_SUBSCRIBED";
      
   /**
    * UNSECURE_AGENT and UNSECURE above are distinct keys, and each resolves on its own.
    */
   public static final String UNSECURE_AGENT="UNSECURE_AGENT";

   public static final String AGENT_DOWN="AGENT_DOWN";
   
   public static final String PLATFORM_DIFF = "PLATFORM_DIFF";
   
   public static final String JOB_ALREADY_RUNNING="JOB_ALREADY_RUNNING";
   
   public static final String AGENT_UPDATED="AGENT_UPDATED";
   
   public static final String OTHER_GI_SERIES="OTHER_GI_SERIES";
   
   public static final String HIGHER_CORE="HIGHER_CORE";
   public static final String UPGRADE_NOT_SUPPORTED="UPGRADE_NOT_SUPPORTED";
   public static final String SHARED_NOT_SUPPORTED="SHARED_NOT_SUPPORTED";
   
   public static final String INCOMPATIBLE="INCOMPATIBLE";
   
   public static final String LESSER_PLUGIN_VERSION="LESSER_PLUGIN_VERSION";
   public static final String CENTRAL_AGENT="CENTRAL_AGENT";
   public static final String MISSING_AGENTS="MISSING_AGENTS";
   public static final String MISSING_SHARED="MISSING_SHARED";
   public static final String MISSING_MASTER="MISSING_MASTER"; 
   public static final String JOB_SUBMISSION_FAILED="JOB_SUBMISSION_FAILED"; 
   public static final String AUTO_ADD_AGENTS="AUTO_ADD_AGENTS";
   public static final String MISSING_OH_INVENTORY="MISSING_OH_INVENTORY";
   public static final String JOB_STOPPED="JOB_STOPPED";
   public static final String VALIDATION_FAILED="VALIDATION_FAILED";
   
   /**
    * ComplianceReport is a camelCase value among the uppercase keys, and it too is matched exactly
    * as written. AGENT_GI_COMPLIACE_JOB_TYPE keeps the spelling of its name in its value.
    */
   public static final String AGENT_GI_COMPLIACE_JOB_TYPE="AGENT_GI_COMPLIACE_JOB_TYPE";
   public static final String ComplianceReport="ComplianceReport";
   public static final String SOURCE_AGENT="SOURCE_AGENT";
   public static final String SUCCESS_CRITERIA_NOT_MET="SUCCESS_CRITERIA_NOT_MET";
   /**
    * The REFRESH_COUNT_VAL keys and the REFRESH_COUNT_LABEL keys below are numbered 1 to 3 each,
    * so each value key has a label key with the same number. The pairing exists only through the
    * digits.
    */
   public static final String REFRESH_COUNT_VAL_1="REFRESH_COUNT_VAL_1";
   public static final String REFRESH_COUNT_VAL_2="REFRESH_COUNT_VAL_2";
   public static final String REFRESH_COUNT_VAL_3="REFRESH_COUNT_VAL_3";
   public static final String REFRESH_COUNT_LABEL_1="REFRESH_COUNT_LABEL_1";
   public static final String REFRESH_COUNT_LABEL_2="REFRESH_COUNT_LABEL_2";
   public static final String REFRESH_COUNT_LABEL_3="REFRESH_COUNT_LABEL_3";
   public static final String REFRESH="REFRESH"; 
   public static final String ROOT_RUN_CHECK="ROOT_RUN_CHECK"; 
   public static final String STEP_FAILED="STEP_FAILED"; 
   /**
    * The CREDUPD_MIS_REASON series declares only 1, 3, 5 and 6. Unlike CRED_MIS_REASON, which runs
    * from 1 to 6, no constant is declared here for 2 or 4.
    */
   public static final String CREDUPD_MIS_REASON1="CREDUPD_MIS_REASON1";
   public static final String CREDUPD_MIS_REASON3="CREDUPD_MIS_REASON3";
   public static final String CREDUPD_MIS_REASON5="CREDUPD_MIS_REASON5";
   public static final String CREDUPD_MIS_REASON6="CREDUPD_MIS_REASON6";
   
   /**Security Update check box **/
   public static final String ALLOW_MD5="ALLOW_MD5";
    /**Security Update Tooltips **/
   public static final String MD5_TOOL_TIPS="MD5_TOOL_TIPS";

   /**
    * SECURITY_INPUT ends the security-update group that starts with ALLOW_MD5 and MD5_TOOL_TIPS.
    * Like the rest, its value equals its name.
    */
   public static final String SECURITY_INPUT="SECURITY_INPUT";   
   
   
}
