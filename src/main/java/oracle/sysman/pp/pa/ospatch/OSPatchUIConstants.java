/*
 * Defines, as static fields with no methods, the string keys, literal option values and numeric
 * and string defaults shared across the OS patching code. Most entries come in families: a key
 * naming a request, session or job parameter, followed by the literal values that key may take.
 * Several names hold the same text, so they address one key, and changing any value changes which
 * parameter every user reads or writes.
 */
package oracle.sysman.pp.pa.ospatch;

/**
 * Declared final and holding only static fields; Java supplies an implicit public constructor, but
 * an instance carries no state. Fields that are static final Strings or ints set from literals are
 * compile-time constants, which Java copies into each class that reads them, so a changed value
 * takes effect there only after those classes are recompiled.
 */
public final class OSPatchUIConstants
{
  public static final String WIZ_HEADER             = "wizHeader";

  public static final int WIZ_TABLE_BLOCK_SIZE      = 5;
  /**
   * Not final, unlike DEFAULT_BLOCK_SIZE, which holds the same 25. It is therefore read at run
   * time rather than copied into callers, and an assignment anywhere changes it for every later
   * reader in the same class loader.
   */
  public static int TABLE_DEFAULT_BLOCK_SIZE        = 25;
  /**
   * Same text as the literal logger name OSPatchUtil passes to Logger.getLogger, so both address
   * one log4j category; renaming only one would send messages to two categories.
   */
  public static final String LOGGING_CATEGORY       = "pp.OSPatch";

  /**
   * OSPatchUtil.redirectDP reads this request parameter to look up the procedure, then puts the
   * same text, written there as a literal, into the parameters of the redirect URL.
   */
  public static final String DP_GUID_PARAM          = "proc_guid";
  /**
   * Starts with a colon so it can be appended to another name; for example "patches" +
   * COL_SELECTED gives "patches:selected". COL_LENGTH and the two shuttle item suffixes have the
   * same form.
   */
  public static final String COL_SELECTED           = ":selected";

  /**
   * The case differs from DP_DISTRO_VALUE ("redhat"), and String.equals is case-sensitive, so
   * "RedHat".equals("redhat") is false and the two cannot stand in for each other.
   */
  public static final String OS_TYPE_LINUX_RH       = "RedHat";
  public static final String OS_TYPE_LINUX_SUSE     = "SUSE";
  public static final String OS_TYPE_SEL_VAL        = "osTypeSelVal";

  public static final String UPDT_TOOL_SEL_VALUE    = "updtToolSelVal";
  public static final String UPDT_TOOL_YUM          = "yum";
  public static final String UPDT_TOOL_UP2DATE      = "up2date";
  public static final String REPOS_URL_ENTERED      = "reposURL";
  public static final String SEL_PATCHES            = "patchSelected";

  public static final String UPDT_TOOL_MODE_INSTALL = "install";
  public static final String UPDT_TOOL_MODE_UPDATE  = "update";
  public static final String UPDT_TOOL_MODE_SEL_VALUE = "updtToolModeSelVal";

  public static final String STRICT_MODE_BEST       = "best";
  public static final String STRICT_MODE_ARCH       = "arch";
  public static final String STRICT_MODE_VER        = "ver";
  public static final String STRICT_MODE_SEL_VALUE  = "strictModeSelVal";
  public static final String HIDE_OBS_PATCH         = "obsPatchCheckBox";

  /**
   * Each of these *_PARAM keys is paired with a *_VALUE holding option text with two leading
   * dashes; the enable-repo, manual-reboot and timeout pairs below follow the same pattern.
   */
  public static final String ANALYZE_OPTION_PARAM   = "analyzeOption";
  public static final String ANALYZE_OPTION_VALUE   = "--analyze-only";

  public static final String ANALYZE_OPTION_BOOLEAN = "analyze_mode";
  public static final String ROLLBACK_OPTION_BOOLEAN = "rollback_mode";

  public static final String USE_ENABLE_REPO_PARAM  = "useEnableRepo";
  public static final String USE_ENABLE_REPO_VALUE  = "--use-enablerepo";

  /**
   * Same text as DP_REBOOT_PKGS, so both names address one parameter; changing either value alone
   * splits them into two.
   */
  public static final String NEED_REBOOT_PKGS       = "needRebootPkgs";
  public static final String USE_MANUAL_REBOOT      = "useManualReboot";
  public static final String MANUAL_REBOOT_OPTION_PARAM = "manualRebootOption";
  public static final String MANUAL_REBOOT_OPTION_VALUE = "--use-manual-reboot";

  public static final String USE_YUM_TIMEOUT        = "useYumTimeout";
  public static final String YUM_TIMEOUT_OPTION_PARAM = "yumTimeoutOption";
  public static final String YUM_TIMEOUT_OPTION_VALUE = "--use-timeout";

  public static final String ERROR                  = "error";
  public static final String COL_LENGTH             = ":length";
  public static final String EDIT_GROUP             = "editGroup";

  /**
   * Three distinct int codes, 0, 1 and 2. They are compared by value, so any new code needs a
   * number not already used here.
   */
  public static final int USE_PREF_NORM_CREDS       = 0;
  public static final int USE_PREF_PRIV_CREDS       = 1;
  public static final int USE_OVERRIDDEN_CREDS      = 2;

  /**
   * A single semicolon. java.util.StringTokenizer skips empty tokens, so "a;;b" yields two tokens,
   * while "a;;b".split(";") yields three with an empty middle one. The splitting method therefore
   * decides how empty items are handled.
   */
  public static final String SHUTTLE_TOKENIZER      = ";";
  public static final String LEADING_SHUTTLE_ITEMS  = ":leading:items";
  public static final String TRAILING_SHUTTLE_ITEMS = ":trailing:items";
  // Script options page constants
  public static final String PRE_SCRIPT_CHK_BX      = "preScriptChkBx";
  public static final String POST_SCRIPT_CHK_BX     = "postScriptChkBx";
  public static final String EVENT_CLK_PRE_SCRIPT_CHK_BX  = "clkPreScriptChkBx";
  public static final String EVENT_CLK_POST_SCRIPT_CHK_BX = "clkPostScriptChkBx";
  public static final String PRE_SCRIPT_LOC         = "preScriptLocation";
  public static final String POST_SCRIPT_LOC        = "postScriptLocation";
  public static final String IS_PRE_SCRIPT_UNCHKD   = "isPreScriptUnChkd";
  public static final String IS_POST_SCRIPT_UNCHKD  = "isPostScriptUnChkd";
  public static final String APPLY_PRE_AS_ROOT_CHK_BX = "applyPreAsRootChkBx";
  public static final String APPLY_POST_AS_ROOT_CHK_BX = "applyPostAsRootChkBx";
  public static final String GPG_KEY_CHECK          = "gpgCheck";
  public static final String IS_GPG_KEY_UNCHKD      = "isGpgKeyUnChkd";
  public static final String GPG_KEY_URL_CHK_BX     = "gpgKeyUrlChk";
  public static final String GPG_KEY_URL            = "gpgKeyUrl";
  public static final String SHOW_GPG_KEY_URL       = "showGpgKeyUrl";
  public static final String RENDER_SCRIPT_PAGE     = "renderScripts";
  public static final String RENDER_CREDS_PAGE      = "renderCredentials";
  public static final String RENDER_SCH_PAGE        = "renderSchedule";
  public static final String SEL_PKGS               = "selectedPkgs";

  public static final String ULN_CHANNELS_HOME_DEST = "ULNChannelsHomeDest";
  public static final String CHANNEL_NAME           = "channelName";
  public static final String STAGING_SERVER         = "stagingServer";
  public static final String CHANNEL_TYPE           = "type";
  public static final String NUM_GROUPS             = "numGroups";

  public static final String DEPLOY_EVENT           = "deploy";
  public static final String SHOW_MSG               = "showMsg";
  public static final String MSG_TYPE               = "msgType";
  public static final String MSG_TEXT               = "msgText";
  public static final String MSG_BOX_RENDER         = "msgBoxRender";

  public static final String RESET                  = "reset";
  public static final String UI_BEAN                = "uiBean";

  public static final int EPATCH_SUBTAB_IDX         = 4;
  public static final int MAX_JOB_PARAM_LENGTH      = 4000;

  public static final int ULN_CHANNELS_SUBTAB_IDX   = 5;
  public static final int CFG_FILE_CHANNELS_SUBTAB_IDX = 2;
  /**
   * Equals the initial value of TABLE_DEFAULT_BLOCK_SIZE, but because it is final it stays 25 even
   * if that field is reassigned.
   */
  public static final int DEFAULT_BLOCK_SIZE        = 25;
  public static final String CFG_FILE_CHANNEL       = "cfgFileChannel";
  public static final String FILTER_ALL_ADVISORIES  = "allAdvisories";
  public static final String FILTER_SECURITY_ADVISORIES = "SECURITY";
  public static final String FILTER_BUG_ADVISORIES  = "BUG";
  public static final String FILTER_ENHANCEMENT_ADVISORIES = "ENHANCEMENT";

  public static final String SEL_CFG_FILES          = "selCfgFiles";
  public static final String CHANNEL                = "channel";
  public static final String PKG_CHANNELS_HOME_DEST = "pkgChannelsHomeDest";
  public static final String EDIT_EVENT             = "edit";
  public static final String DIRECTORY              = "directory";
  public static final String CONFIG_FILE_CHANNELS_TABLE = "cfgFileChannelsTable";
  /**
   * Differs from HOST_PREF_PRIV_CREDS_SET ("HostCredsPriv") only by the underscore, and
   * NORMAL_USER_IN_DP differs from HOST_PREF_NORML_CREDS_SET the same way, so each pair names two
   * separate keys.
   */
  public static final String PRIV_USER_IN_DP        = "HostCreds_Priv";
  public static final String NORMAL_USER_IN_DP      = "HostCreds_Normal";
  public static final String HST_TGT_LIST           = "hostBeingPatched";
  public static final String STACK_TRACE            = "stackTrace";
  public static final String JOBS_NAMES_AND_LINKS    = "jobsNamesAndLinks";
  public static final String CHANNEL_DESC           = "channelDesc";

  /**
   * The post-script parameters below mirror these pre-script ones with the same suffixes, for
   * example prescript_args and postscript_args.
   */
  public static final String UPDATE_HOST_JOB_APPLY_PRE_PARAM  = "apply_prescript";
  public static final String UPDATE_HOST_JOB_PRE_LOC_PARAM    = "prescript";
  public static final String UPDATE_HOST_JOB_PRE_ARGS_PARAM   = "prescript_args";
  public static final String UPDATE_HOST_JOB_PRE_SUDO_PARAM   = "prescript_sumode";
  public static final String UPDATE_HOST_JOB_APPLY_POST_PARAM = "apply_postscript";
  public static final String UPDATE_HOST_JOB_POST_LOC_PARAM   = "postscript";
  public static final String UPDATE_HOST_JOB_POST_ARGS_PARAM  = "postscript_args";
  /**
   * Same text as DP_DUMMY_VALUE, although one is named as a parameter and the other as a value.
   */
  public static final String UPDATE_HOST_JOB_DUMMY_PARAM      = "_dummy_";
  public static final String UPDATE_HOST_JOB_POST_SUDO_PARAM  = "postscript_sumode";
  public static final String UPDATE_HOST_JOB_CREATE_BACKUP    = "create_backup";
  public static final String UPDATE_HOST_JOB_ALREADY_STAGED   = "already_staged";
  public static final String UPDATE_HOST_JOB_SHARED_STAGED    = "shared_staged"; 

  public static final String SWLIB_URN_LIST         = "patchURNs";

  public static final String RUN_STANDARD_PATCHING    = "run_standard_patching";
  public static final String DP_EXECUTION_MODE_PARAM  = "executionMode";
  public static final String DP_EXECUTION_MODE_PARALLEL  = "parallel";  
  public static final String DP_EXECUTION_MODE_SERIAL = "serial";
  
  /**
   * Each bundled script key (prescript, patch script, postscript, backup script) is paired with a
   * _params key for its arguments. The reboot flag is the only key in this group without one.
   */
  public static final String BUNDLED_STAGE_LOCATION   = "bundled_stage_location";
  public static final String BUNDLED_SUBPATCH_ID      = "bundled_subpatch_id";
  public static final String BUNDLED_SYSTEM_PATCH_ID  = "bundled_systempatch_id";
  public static final String BUNDLED_SUBPATCH_LOCATION= "bundled_subpatch_location";
  public static final String BUNDLED_COMPOSITE_PATCH_ID = "bundled_composite_patch_id";
  public static final String BUNDLED_PRESCRIPT        = "bundled_prescript";
  public static final String BUNDLED_PRESCRIPT_PARAMS = "bundled_prescript_params";
  public static final String BUNDLED_PATCH_SCRIPT     = "bundled_patch_script";
  public static final String BUNDLED_PATCH_SCRIPT_PARAMS = "bundled_patch_script_params";
  public static final String REBOOT_AFTER_PATCH_SCRIPT   = "reboot_after_patch_script";
  public static final String BUNDLED_POSTSCRIPT       = "bundled_postscript";
  public static final String BUNDLED_POSTSCRIPT_PARAMS= "bundled_postscript_params";
  public static final String BUNDLED_BACKUP_SCRIPT    = "bundled_backup_script";
  public static final String BUNDLED_BACKUP_SCRIPT_PARAMS = "bundled_backup_script_params";
  public static final int ADV_SUBTAB_IDX              = 1;
 
  public static final String DP_REPO_URLS             = "reposURLs";
  public static final String DP_PKGS_LIST             = "updPkgs";
  public static final String DP_EXCLUDE_PKGS          = "excludePkgs";
  public static final String DP_REBOOT_PKGS           = "needRebootPkgs";
  public static final String DP_UPDATE_COMMAND        = "updCmd";
  public static final String DP_UPDATE_OPTION         = "updOpt";
  public static final String DP_DISTRO                = "distro";
  public static final String DP_REBOOT_REQUIRED       = "isRebootReq";
  public static final String DP_PARAM_YES             = "yes";
  public static final String DP_PARAM_NO              = "no";
  /**
   * A single space, not an empty string. " ".isEmpty() is false while " ".trim().isEmpty() is
   * true, so a check for a blank value has to trim first.
   */
  public static final String DP_PARAM_EMPTY           = " ";
  public static final String DP_DISTRO_VALUE          = "redhat";
  public static final String DP_DUMMY_VALUE           = "_dummy_";
  /**
   * Three boolean encodings coexist: "1"/"0" here, "yes"/"no" above and "true"/"false" below.
   * Boolean.parseBoolean("1") returns false, so a value must be read with the same encoding it was
   * written in.
   */
  public static final String DP_BOOLEAN_STRING_YES    = "1";
  public static final String DP_BOOLEAN_STRING_NO     = "0";
  public static final String DP_VALUE_TRUE            = "true";
  public static final String DP_VALUE_FALSE           = "false";
  public static final String UPDATE_HOST_JOB_REPOSURL_PARAM = "updReposURLs";
  public static final String CONF_FILE_JOB_PARAM      = "hostPatchConf";
  /**
   * For this key the override value is the text "false" and the default is "true", the same texts
   * as DP_VALUE_FALSE and DP_VALUE_TRUE.
   */
  public static final String DONT_OVERRIDE_NR_JOB_PARAM = "alterNRlst";
  public static final String OVERRIDE_NR_JOB_PARAM_VAL= "false";
  public static final String DEFAULT_NR_JOB_PARAM_VAL = "true";
  public static final String DEFAULT_CONF_FILE_JOB_PARAM_VAL = "hostpatch.conf";
  public static final String IMM_UPD_JOB_CONF_FILE_JOB_PARAM_VAL = "adhocpatch.conf";
  public static final String DISABLE_NEED_REBOOT_FIELD = "disableNR";

  // ImageUpgrade Params
  public static final String CREATELIKE_STAGE_LOC        = "stageLocation";
  // copyPkgs paf param
  public static final String COPYPKGS_STAGE_LOC          = "stageLocation";
  /**
   * The two stage-location names just above both hold "stageLocation", so they address the same
   * key.
   */
  public static final String ARCHIVE_CMD                 = "archiveCommand";
  public static final String RESTORE_CMD                 = "restoreCommand";
  public static final String ARCHIVE_FILE                = "archiveFileName";
  /**
   * These defaults store the %...% tokens unexpanded. A value such as "%emd_root%/bin/zip" is only
   * a usable path once the token has been replaced.
   */
  public static final String DEFAULT_PAF_STAGE           = "%emd_emstagedir%";
  public static final String DEFAULT_ARCHIVE_CMD         = "%emd_root%/bin/zip";
  public static final String DEFAULT_RESTORE_CMD         = "%emd_root%/bin/unzip";
  public static final String DEFAULT_ARCHIVE_FILENAME    = "archive.zip";
  
  public static final String CREDS_PAGE_SEGMENT     = "CREDS_PAGE_SEGMENT";
  public static final String EVENT_APPLY_ENTER_CREDENTIALS  = "apply";
  public static final String EVENT_CANCEL_ENTER_CREDENTIALS = "cancel";
  public static final String HOST_PREF_PRIV_CREDS_SET = "HostCredsPriv";
  public static final String HOST_PREF_NORML_CREDS_SET = "HostCredsNormal";
  // constants for enabling rollback
  public static final String ENABLE_RPM_ROLLBACK    = "enableRPMRollback";
  /**
   * These option texts start with a single dash, unlike the two-dash option values earlier, and
   * must keep exactly this spelling.
   */
  public static final String RPM_REPKG_LOC          = "rpmRepkgLoc";
  public static final String ENABLE_RPM_ROLLBACK_OPT= "-enableRPMRollback";
  public static final String RPM_REPKG_LOC_OPT      = "-rpmRepkgLoc";
  public static final String EXCLUDED_PKGS          = "excludedPkgs";
  
  // Constants for MOS credentials
  public static final String MOS_USER = "mosUser";
  public static final String MOS_PASS = "mosPass";
  // Constants for Register Page
  public static final String TARGETS_TO_REGISTER = "hostsBeingRegistered";
  public static final String CSI = "csi";
  
  //Constants for Download Page
  public static final String TARGETS_FOR_DOWNLOAD = "hostsForDownload";
  /**
   * Constant for Update Rec Eng Job Name
   */
  public static final String UPDATE_REC_ENG_JOB_NAME    = "LinuxPatchingUpdateRecEngine";

  //Constants for Restore page
  public static final String TARGETS_FOR_RESTORE = "hostsForRestore";
  
  //Constants for updating patch management tool
  public static final String PATCH_TOOL_PATCHID            = "patching_tool_patchid";
  public static final String PATCH_TOOL_LOCATION           = "patching_tool_location";
  public static final String PATCH_TOOL_COMPOSITE_PATCHID  = "patching_tool_composite_patch_id";
  public static final String STAGE_PATCH_TOOL     = "stage_patch_tool";
  // system type key used by ospatch
  public static String SYSTEM_TYPE                = "engSysType";
  
  //Constants for the keys of Timeout Values Map
  public static final String PATCH_OP_TIMEOUT     = "patchOpTimeout";
  /**
   * The timeouts are stored as strings and must be parsed to be used as numbers; for example,
   * Integer.parseInt("7200") gives 7200, and a non-numeric value would throw NumberFormatException
   * at that point.
   */
  public static final String DEFAULT_PATCH_OP_TIMEOUT = "7200";
  public static final String OTHER_TIMEOUT        = "otherTimeout";
  public static final String DEFAULT_OTHER_TIMEOUT  = "1800";
  
  //Constants for Procedure instance Names
  public static final String DP_INSTANCE_PATCH    = "Deploy Compute Node Software Update";
  /**
   * These procedure names are English phrases containing spaces, stored as plain text rather than
   * as resource bundle keys.
   */
  public static final String DP_INSTANCE_ANALYZE    = "Analyze Compute Node Software Update";
  public static final String DP_INSTANCE_ROLLBACK    = "Rollback Compute Node Software Update";
}
