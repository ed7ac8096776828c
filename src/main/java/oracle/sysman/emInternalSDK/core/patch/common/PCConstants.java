/*
 * Defines the shared constants for patch-plan handling: action and operation names, job types,
 * option keys, XML tag and attribute names, text markers and regex fragments, plus one lookup map.
 * The class has no methods and no instance state, so callers read its static fields directly.
 * Every field except LIB_PREREQTYPE is a static final compile-time constant. LIB_PREREQTYPE is a
 * single HashMap that maps prerequisite names and type names to PrereqType. It is filled once by
 * the static initializer when the class is first initialized and is then shared by all callers.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqType;

/**
 * Patch Constants
 */
public class PCConstants
{
    // Plan name patterns
    public static final String    PLAN_WORD_PATTERN          = "[a-zA-Z]\\w";
    /**
     * PLAN_WORD_PATTERN above matches exactly two characters, a letter followed by a word
     * character, so "a1" matches and "1a" does not. This pattern is a single character class that
     * matches one letter, digit, underscore, dot or one of the listed symbols, all literal inside
     * the brackets. Callers must add a quantifier such as + to check a whole name.
     */
    public static final String    PLAN_FULL_TEXT_PATTERN     = "[a-zA-Z_0-9$\\.!@#$^&*()]";

    /**
     * Callers compare actions by value, and several values differ from their field names:
     * ACTION_EDIT_PLAN is "MODIFY_PLAN", ACTION_CHANGE_OWNER is "ASSIGN_OWNER" and
     * ACTION_GRANT_PRIV_PLAN is "GRANT_PRIVILEGES". Stored or received text carries the value, not
     * the field name.
     */
    public static final String    ACTION_CREATE_PLAN          = "CREATE_PLAN";
    public static final String    ACTION_VIEW_PLAN            = "VIEW_PLAN";
    public static final String    ACTION_EDIT_PLAN            = "MODIFY_PLAN";
    public static final String    ACTION_DELETE_PLAN          = "DELETE_PLAN";
    public static final String    ACTION_ANALYZE_PLAN         = "ANALYZE_PLAN";
    public static final String    ACTION_DEPLOY_PLAN          = "DEPLOY_PLAN";
    public static final String    ACTION_CHANGE_OWNER         = "ASSIGN_OWNER";
    public static final String    ACTION_GRANT_PRIV_PLAN      = "GRANT_PRIVILEGES";

    public static final String    ACTION_PATCH_SETUP_MODIFY   = "PATCH_SETUP";
    public static final String ACTION_CREATE_PLAN_TEMPLATE = "CREATE_PLAN_TEMPLATE";
    
    /**
     * Operation labels are mixed case, unlike the upper-case action values above, so
     * "Create".equals("CREATE") is false. Matching across the two sets would need
     * equalsIgnoreCase.
     */
    public static final String    OPERATION_CREATE            = "Create";
    public static final String    OPERATION_VIEW              = "View";
    public static final String    OPERATION_DELETE            = "Delete";
    public static final String    OPERATION_DEPLOY            = "Deploy";
    public static final String    OPERATION_ANALYZE           = "Analyze";
    public static final String    OPERATION_EDIT              = "Edit";

    
    /**
     * PATCH_UPLOAD_JOB ("PatchUploadJob") and UPD_JOB_TYPE ("UploadPatchJob") differ only in word
     * order, so they are distinct strings and one cannot stand in for the other.
     */
    public static final String    PATCH_UPD_JOB_NAME_MSG      = "Uploading Patch";
    public static final String PATCH_UPLOAD_JOB = "PatchUploadJob";
    public static final String PATCH_UPGRADE_JOB_TYPE = "UpgradeComponentsJob";
    public static final String PATCH_DOWNLOAD_JOB_TYPE = "PatchDownloadJob";
    public static final String    UPLOAD_SRC_TGT              = "srcTgt";
    public static final String    LARGE_PARAM                 = "largeParam";
    public static final String    UPLOAD_USERNAME             = "uploadUsername";
    public static final String    UPLOAD_PASSWORD             = "uploadPassword";
    public static final String    UPD_JOB_TYPE                = "UploadPatchJob";
    public static final String    ARUID                       = "aruID";
    /**
     * Fully qualified class names held as strings are resolved by name at run time, for example
     * through ResourceBundle.getBundle or Class.forName. Renaming or moving the named class is
     * therefore not caught by the compiler and shows up only as a lookup failure.
     */
    public static final String    PC_RB_CLASS                 = "oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg";
    public static final String    PA_RB_CLASS                 = "oracle.sysman.emInternalSDK.core.patch.resource.PatchAdvisorResourceMsg";
    public static final String    OPTION_STAGE_LOCATION       = "StageLocation";
    
    /**
     * The leading underscore is part of the suffix, so appending it to "X" yields "X_OPlan_Data"
     * without a separate UNDERLINE.
     */
    public static final String OPLAN_STEPS_COMP_SUFFIX = "_OPlan_Data";
    public static final String ANALYSIS_STEPS_PROCESSED = "analysisStepsProcessed";
    public static final String OPERATION_TYPE = "operationType";
    public static final String PATCH_DETAIL = "patchDetail";
    /**
     * As a compile-time int constant, this value is copied into each referencing class when that
     * class is compiled. A class built against an older value keeps using it until it is
     * recompiled, and the same holds for every string constant here.
     */
    public static final int PAF_INSTANCE_NAME_LIMIT = 64;

    /**
     * AGENT_CORE and SMP_INTELLIGENT_AGENT hold the same string, so
     * AGENT_CORE.equals(SMP_INTELLIGENT_AGENT) is true and a comparison against either gives the
     * same result.
     */
    public static final String    AGENT_CORE                  = "9801";

    public static final String    SMP_INTELLIGENT_AGENT       = "9801";
    public static final String    INTELLIGENT_AGENT           = "Intelligent Agent";
    public static final String    SMP                         = "9800";

    public static final String    COMPWITHVERSION             = "CompWithVersion";
    public static final String    PATCHSET                    = "PATCHSET";
    /**
     * PLAT_GENERIC ("GenericPlatform") and GENERIC_PLATFORM further down ("2000") have similar
     * names but hold different strings, so neither can replace the other.
     */
    public static final String    PLAT_GENERIC                = "GenericPlatform";
    /**
     * FALSE and TRUE are strings, not booleans. Boolean.parseBoolean accepts them regardless of
     * case, but equals is case-sensitive, so "True".equals(TRUE) is false.
     */
    public static final String    FALSE                       = "false";

    /**
     * Property keys
     */

    public static final String    OPTION_ADVANCED_OPATCH_OPTIONS           = "AdvancedOPatchOptions";
    public static final String    OPTION_PATCHING_MODE                     = "PatchingMode";
    /**
     * OPTION_ROLLBACK ("RollbackPatches"), OPTION_ROLLBACK_MODE ("rollbackMode") and
     * IS_ROLLBACK_OPERATION near the end are three separate keys that differ in both text and
     * case.
     */
    public static final String    OPTION_ROLLBACK                          = "RollbackPatches";

    public static final String    OPTION_STAGE_PATCHES                     = "StagePatches";
    public static final String    OPTION_IS_STAGE_LOCATION_SHARED          = "isStageLocationShared";
    public static final String    IS_DISPATCHER_ENABLED                    = "isDispatcherEnabled";
    public static final String    IS_DISPATCHER_LOC_SHARED                 = "isDispatcherLocShared";
    /**
     * DISPATCHER_LOCATION is upper case with an underscore, unlike the camel-case keys around it.
     * Keys are matched exactly, so its spelling must stay as it is.
     */
    public static final String    DISPATCHER_LOCATION                      = "DISPATCHER_LOC";
    public static final String    PATCHING_MODE_ALL_NODES                  = "AllNodes";
    public static final String    PATCHING_MODE_ROLLING                    = "Rolling";
    public static final String    ROLLBACK_ALL_PATCHES                     = "RollbackAll";
    public static final String    ROLLBACK_NONE                            = "RollbackNone";
    public static final String    OPTION_ROLLBACK_MODE                     = "rollbackMode";
    public static final String    OPTION_REVERT_AS_SWITCHBACK              = "revertAsSwitchBack";
    public static final String    OPTION_OPATCH_UPGRADE                    = "opatchUpgrade";
    public static final String    OPTION_SAFE_MODE                         = "safeMode";
    public static final String    OPTION_PREVIOUS_PLAN_DEPLOY_STATE        = "previousPlanDeployState";
    public static final String    OPTION_PREVIOUS_PLAN_STATUS              = "previousPlanStatus";
    public static final String    OPTION_IS_PRIV_CREDS_MANDATORY           = "isPrivCredMandatory";
    public static final String    OPTION_TGT_MAINT_MODE                    = "isTargetMaintMode";
    /**
     * The percent-delimited token is kept literally, because Java performs no substitution on it.
     * Any expansion into a real path happens wherever the option value is consumed.
     */
    public static final String    DEFAULT_STAGE_LOCATION                   = "%emd_emstagedir%";
    
    public static final String    TRUE                                     = "true";

    /**
     * Deep Analysis Constants
     */
    public static final String    ANALYZE_JOB_NAME                         = "DeepAnalyzeAgentTarget";
    public static final String    STEPNAME_CHECK_TARGET_STATUS             = "Check for Target Status";
    public static final String    STEPNAME_PREREQ_CHECK                    = "Run Prerequisite Checks";
    /**
     * The two prefixes below keep their trailing space as part of the value. For the line
     * "Performing check for CheckJDK", substring(OPATCH_PREREQ_NAME_BEGIN.length()) therefore
     * gives "CheckJDK" with no leading space.
     */
    public static final String    OPATCH_PREREQ_START                      = "START_OF_PREREQ_OUTPUT";
    public static final String    OPATCH_PREREQ_END                        = "END_OF_PREREQ_OUTPUT";
    public static final String    OPATCH_PREREQ_NAME_BEGIN                 = "Performing check for ";
    public static final String    OPATCH_PREREQ_REMEDY_BEGIN               = "Recommendation: ";
    /**
     * As regular expressions, "=*=" matches one or more '=' characters and "<*<" one or more '<'.
     * For example, "a===b".split(OPATCH_PREREQ_DELIM_REGEX) gives ["a", "b"].
     */
    public static final String    OPATCH_PREREQ_DELIM_REGEX                = "=*=";
    public static final String    OPATCH_PREREQ_STATUS_REGEX               = "<*<";
    /**
     * The brackets are plain strings and are literal when used with indexOf or substring. A lone
     * "[" is an invalid regular expression, so it must be quoted before being passed to split or
     * matches.
     */
    public static final String    OPATCH_PRAREQ_ERRMSG_BEGIN               = "[";
    public static final String    OPATCH_PRAREQ_ERRMSG_END                 = "]";    
    /**
     * NEW_LINE is a single line feed, so splitting text with "\r\n" line ends on it leaves a
     * trailing '\r' on each piece. NEW_LINE_ALTERNATE is a separate four-character marker.
     */
    public static final String    NEW_LINE                                 = "\n";
    public static final String    NEW_LINE_ALTERNATE                       = "#@#@";
    public static final String    EMPTY                                    = "";
    public static final String    UNDERLINE                                = "_";
    public static final String    SPACE                                    = " ";
    public static final String    POUND                                    = "#";
    /**
     * SLASH holds "|" and REG_SLASH holds its regex-escaped form. "a|b".split(REG_SLASH) yields
     * ["a", "b"], whereas split(SLASH) treats the bar as an alternation of empty patterns and
     * splits between every character, giving ["a", "|", "b"].
     */
    public static final String    SLASH                                    = "|";
    public static final String    REG_SLASH                                    = "\\|";
    public static final String    COMMA                                    = ",";
    public static final String TAB                                         = "\t";
    /**
     * WIN_SEP is one backslash character, which is an incomplete escape when used as a regular
     * expression. Splitting on it needs Pattern.quote(WIN_SEP), while LINUX_SEP can be passed to
     * split directly.
     */
    public static final String    WIN_SEP                                  = "\\";
    public static final String    LINUX_SEP                                = "/";
    public static final String    PATCH_COMPOSITE_PREFIX                   = "p";
    /**
     * EXECUTION_SUCCEEDED is "Succeeded" in mixed case, while TARGET_LOG_SUCCEEDED_STATUS later is
     * "SUCCEEDED", so equals between them is false.
     */
    public static final String    EXECUTION_SUCCEEDED                      = "Succeeded";
    /**
     * Both names equal keys put into LIB_PREREQTYPE below.
     * LIB_PREREQTYPE.get(PREREQ_NAME_CHECKAPPLICABLE) returns PrereqType.PATCH_STATE, and
     * PREREQ_NAME_CHECKCONFLICT returns UNSUPPORTED_CONFIGURATION.
     */
    public static final String    PREREQ_NAME_CHECKAPPLICABLE              = "CheckApplicable";
    public static final String    PREREQ_NAME_CHECKCONFLICT                = "CheckConflictAgainstOH";
    // Placeholder target GUID
    public static final String    DUMMY_TARGET_GUID                        = "0000000000000000";
    public static final String MAIN_DIRECTIVE_STEP_NAME = "inlineTransferExec";
    public static final String MAIN_COMPUTATIONAL_STEP_NAME = "evaluateExpression";
    /**
     * The flags keep their leading hyphen, so they can be appended to an option string unchanged.
     * An equals test against "skip_conflict" without the hyphen does not match.
     */
    public static final String ADVANCED_OPATCH_OPTION_SKIP_CONFLICTS = "-skip_conflict";
    public static final String ADVANCED_OPATCH_OPTION_FORCE_CONFLICTS = "-force_conflict";
    
    /**
    *Mapping between lib function and pre-requisite type
    */
   public static Map<String, PrereqType> LIB_PREREQTYPE = new HashMap<String, PrereqType>();
    
    static    {
        // The static initializer runs once, when the class is initialized, so the entries exist
        // before any code reads the map. Because the map is public and not wrapped, a later put
        // from any caller changes the one shared instance. Keys are case-sensitive:
        // get("checkjdk") returns null, as does any unlisted key. Each key appears once, so no
        // entry here overwrites another.
        LIB_PREREQTYPE.put("CheckUserAdminPrivilege", PrereqType.APPLICABILITY);
        LIB_PREREQTYPE.put("CheckIfOHLockedForPatching", PrereqType.APPLICABILITY);
        LIB_PREREQTYPE.put("CheckJDK", PrereqType.APPLICABILITY);
        LIB_PREREQTYPE.put("CheckOracleHome", PrereqType.APPLICABILITY);
        LIB_PREREQTYPE.put("CheckOraInstLocation", PrereqType.APPLICABILITY);
        LIB_PREREQTYPE.put("CheckCentralInventoryLocation", PrereqType.APPLICABILITY);
        LIB_PREREQTYPE.put("CheckCentralInventoryForOH", PrereqType.APPLICABILITY);
        LIB_PREREQTYPE.put("CheckCentralInventoryForRWSession", PrereqType.APPLICABILITY);
        // Among the function-name entries, only CheckOUILocation and
        // CheckOPatchMinVersionRequirement map to PATCH_TOOL_CHECK.
        LIB_PREREQTYPE.put("CheckOUILocation", PrereqType.PATCH_TOOL_CHECK);
        LIB_PREREQTYPE.put("CheckRequiredLibs", PrereqType.APPLICABILITY);
        LIB_PREREQTYPE.put("CheckPatchShipHome", PrereqType.PATCH_STATE);
        LIB_PREREQTYPE.put("CheckSystemCommandAvailable", PrereqType.APPLICABILITY);
        LIB_PREREQTYPE.put("CheckSystemSpace", PrereqType.APPLICABILITY);
        // CheckConflictAgainstOH is the only function-name entry mapped to
        // UNSUPPORTED_CONFIGURATION.
        LIB_PREREQTYPE.put("CheckConflictAgainstOH", PrereqType.UNSUPPORTED_CONFIGURATION);
        LIB_PREREQTYPE.put("CheckPatchSetUpdateCompatible", PrereqType.PATCH_STATE);
        LIB_PREREQTYPE.put("CheckPatchSetUpdateComponents", PrereqType.PATCH_STATE);
        LIB_PREREQTYPE.put("CheckOPatchMinVersionRequirement", PrereqType.PATCH_TOOL_CHECK);
        LIB_PREREQTYPE.put("CheckPatchApplyDependents", PrereqType.PATCH_STATE);
        LIB_PREREQTYPE.put("CheckPatchApplicableOnCurrentPlatform", PrereqType.PATCH_STATE);
        LIB_PREREQTYPE.put("CheckApplicable", PrereqType.PATCH_STATE);
        
        // These keys are the type names themselves, each mapped to the PrereqType constant of the
        // same name, so a string already holding "PATCH_STATE" resolves directly. TARGET_STATE is
        // reachable only through its entry here, because no function name maps to it.
        LIB_PREREQTYPE.put("APPLICABILITY", PrereqType.APPLICABILITY);
        LIB_PREREQTYPE.put("PATCH_STATE", PrereqType.PATCH_STATE);
        LIB_PREREQTYPE.put("PATCH_TOOL_CHECK", PrereqType.PATCH_TOOL_CHECK);
        LIB_PREREQTYPE.put("TARGET_STATE", PrereqType.TARGET_STATE);
        LIB_PREREQTYPE.put("UNSUPPORTED_CONFIGURATION", PrereqType.UNSUPPORTED_CONFIGURATION);
        
    }
    
    /**
     * Markers used in Deep Analysis output
     */    
    
    public static final String OMS_TARGET             = "OMS";
    /**
     * Unlike OMS_TARGET above, these markers end in a colon that is part of the value. For the
     * line "PREREQ_STATUS:SUCCESS", substring(PREREQ_STATUS.length()) yields "SUCCESS", which
     * equals SUCCESS below.
     */
    public static final String ORACLE_HOME           = "ORACLE_HOME:";
    public static final String PREREQ_NAME           = "PREREQ_NAME:";    
    public static final String PREREQ_DESC           = "PREREQ_DESC:";    
    public static final String PREREQ_TYPE           = "PREREQ_TYPE:";
    public static final String PREREQ_STATUS          = "PREREQ_STATUS:";
    public static final String PREREQ_MESG           = "PREREQ_MESG:";
    public static final String PREREQ_REMEDY         = "PREREQ_REMEDY:";
    /**
     * Because PREREQ_REMEDY ends in a colon, it is not a prefix of "PREREQ_REMEDY_DETAILS:", so a
     * startsWith test for one marker never matches a line carrying the other.
     */
    public static final String PREREQ_REMEDY_DETAILS = "PREREQ_REMEDY_DETAILS:";
    public static final String SUCCESS                = "SUCCESS";
    /**
     * FAILED holds the same text as TARGET_LOG_FAILED_STATUS, so the two compare equal. SUCCESS
     * ("SUCCESS") does not equal TARGET_LOG_SUCCEEDED_STATUS ("SUCCEEDED").
     */
    public static final String FAILED                 = "FAILED";
    public static final String NOTEXECUTED            ="NOTEXECUTED";
    public static final String WARNING                ="WARNING";
    public static final String COMPUTE_STEP_TYPE      = "COMPUTATIONAL_STEP";

    public static final String PURPOSE_PATCHTOOL_PREREQ = "Run_Patchtool_Prereq";
    public static final String PURPOSE_PREREQ = "Run_Prereq";
    public static final String PURPOSE_LOOP_OVER_HOSTS = "Run_host_level_prereqs";
    public static final String PURPOSE_LOOP_OVER_HOMES = "Run_home_level_prereqs";
    
    public static final String OH_TARGET_TYPE = "oracle_home";
    /**
     * HOME_CREDS_NORMAL ("HomeCreds_Normal") and USAGE_HOSTCREDS_NORMAL ("HostCreds_Normal")
     * differ by a single word, so a typo between them yields a different key rather than an error.
     */
    public static final String HOME_CREDS_NORMAL = "HomeCreds_Normal";
    public static final String HOME_CREDS_PRIV = "HomeCreds_Priv";
    public static final String TARGET_CREDENTIALS_MODE = "TargetCredentialsMode";
    public static final String DUMMY_CREDS_OPTION_OHLESS = "DummyCredentialsOHLess";
    public static final String UNBOUND_VARIABLES = "UnboundVariables";
    /**
     * VARIABLES_TAG is the plural "variables", while VARIABLE_TAG further down is "variable", so
     * the two name different elements.
     */
    public static final String    VARIABLES_TAG                           = "variables";
    public static final String    UNBOUND_VARIABLE_TAG                    = "unbound_variable";
    public static final String    STEP_NAME_ATTR                          = "step_name";
    public static final String    STEP_DISPLAY_NAME_ATTR                  = "step_display_name";
    public static final String    VAR_NAME_ATTR                           = "var_name";
    public static final String    VAR_DISPLAY_NAME_ATTR                   = "var_display_name";
    /**
     * VALUE_ATTR and VALUE_TAG both hold "value", and OPT_NAME_ATTR and NAME_ATTR both hold
     * "name". Whether an attribute or an element is meant depends only on how the caller uses the
     * string.
     */
    public static final String    VALUE_ATTR                              = "value";
    public static final String    DEPLOYMENT_OPTIONS_TAG                  = "deployment_options";
    public static final String    OPTION_TAG                              = "option";
    public static final String    CUSTOM_TAG                              = "custom";
    public static final String    COMMON_TAG                              = "common";
    public static final String    VALUE_TAG                               = "value";
    public static final String    OPT_NAME_ATTR                          = "name";
    public static final String    RENDERED_ATTR                          = "rendered";
    public static final String    ENABLED_ATTR                           = "enabled";
    /**
     * Concatenation builds markup from these, so XML_OPEN_TAG + OPTION_TAG + XML_CLOSE_TAG gives
     * "<option>". No escaping is applied, so the joined names must already be valid XML names.
     */
    public static final String    XML_OPEN_TAG                            = "<";
    public static final String    XML_CLOSE_TAG                           = ">";
    public static final String    GENERIC_PLATFORM                        = "2000";
    
    public static final String OPTION_INSTANCE_NAME_PREFIX = "instanceNamePrefix";
    
    public static final String    OPTION_PRE_DEPLOY_STATUS                 = "preDeployStatus";
    public static final String    OPTION_PATCH_ANALYSIS_STATUS             = "patchAnalysisStatus";
    public static final String    OPTION_SPLIT_PLAN                        = "splitPlan";
    
    public static final String OPTION_PERFORM_ARU_ANALYSIS = "performAruAnalysis";
    public static final String OPTION_NOTIFY = "notify";
        
    public static final String    REMEDY_TYPE_MANUAL                     = "MANUAL";
    public static final String    REMEDY_TYPE_DELETE_PATCH               = "DELETE_PATCH";
    public static final String    REMEDY_TYPE_DEPLOY_OPTION              = "DEPLOY_OPTION";
    /**
     * As with the resource-bundle names above, these class names are plain strings resolved at run
     * time, so the compiler does not check them.
     */
    public static final String DB_PCF_UTILITIES_IMPL_CLASS = "oracle.sysman.emInternalSDK.db.patch.util.DBPCUtilities";
    public static final String OPTION_PLAN_GUID = "planGuid";
    public static final String WLS_PCF_UTILITIES_IMPL_CLASS = "oracle.sysman.emInternalSDK.weblogic.patch.util.WLSPCUtilities";
    /**
     * VIEW_PATCH_PLAN_PRIV holds "VIEW_PATCH_PLAN", while VIEW below holds the bare "VIEW", so
     * they are separate values and neither equals the other.
     */
    public static final String VIEW_PATCH_PLAN_PRIV = "VIEW_PATCH_PLAN";
    public static final String FULL_PATCH_PLAN_PRIV = "FULL_PATCH_PLAN";
    /*
     * Privilege OPTION STRING CONSTANT
     */
    public static final String FULL = "FULL";
    /**
     * NULL below is the four-letter text "null", not a null reference. NULL.equals(null) is false,
     * while String.valueOf((Object) null) returns "null", which equals NULL.
     */
    public static final String VIEW = "VIEW";
    
    /*
     * String NULL matching xml NULL value
     */
    public static final String NULL = "null";
    
    /*
     * Generic Deployment Procedure constants
     */
    public static final String    OPTION_DEPLOYMENT_PROCEDURE              = "deploymentProcedure";
    /**
     * VARLIST_TAG ("procedureVariables") and CREDLIST_TAG ("credentials") name list elements,
     * while VARIABLE_TAG and CRED_TAG name single items. NAME_ATTR holds the same text as
     * OPT_NAME_ATTR.
     */
    public static final String    VARIABLE_TAG                             = "variable";
    public static final String    CRED_TAG                                 = "credential";
    public static final String    BINDING_TAG                              = "binding";
    public static final String    MANUAL_STEP_TAG                           = "manualStep";
    public static final String    TEXT_TAG                                 = "text";
    public static final String    HOST_COMMAND_STEP_TAG                    = "hostCommandStep";
    public static final String    COMMAND_TAG                               = "command";
    public static final String    SCRIPT_TAG                               = "script";
    public static final String    DIRECTIVE_STEP_TAG                       = "directiveStep";
    public static final String    PLACEHOLDER_TAG                          = "placeHolder";
    public static final String    VARLIST_TAG                               = "procedureVariables";
    public static final String    CREDLIST_TAG                             = "credentials";
    public static final String    CUSTOMSTEPS_TAG                          = "customSteps";
    public static final String    CUSTOMIZATIONS_TAG                       = "customizations";
    public static final String    PROCEDURE_TAG                            = "procedure";
    public static final String    DESCRIPTION_ATTR                         = "description";
    public static final String    NAME_ATTR                                = "name";
    public static final String    DISPLAYNAME_ATTR                         = "displayName";
    public static final String    CREDREF_ATTR                             = "credReference";
    public static final String    DIRECTIVE_ATTR                           = "directive";
    public static final String    BUNDLECLASS_ATTR                         = "bundleClass";
    /**
     * These attribute names are camel case, and XML names are case-sensitive, so "isstatic" would
     * not match ISSTATIC_ATTR.
     */
    public static final String    REASON_DISABLE_ATTR                      = "reasonForDisabled";
    public static final String    ISSTATIC_ATTR                            = "isStatic";
    
    public static final String COMPUTE_NODE_PRE_SCRIPT_OPT_NAME = "computeNodePreScript";
    public static final String COMPUTE_NODE_POST_SCRIPT_OPT_NAME = "computeNodePostScript";
    /**
     * The ${...} text is an ordinary string that Java does not interpolate, so the expression
     * reaches whatever consumes the option value unevaluated.
     */
    public static final String COMPUTE_NODE_PRE_SCRIPT_OPT_VALUE = "${ora:getEntityURN('Patching/Common/DB/All/Generic/Directives/Compute Node Pre Script')}";
    public static final String COMPUTE_NODE_POST_SCRIPT_OPT_VALUE = "${ora:getEntityURN('Patching/Common/DB/All/Generic/Directives/Compute Node Post Script')}";
    public static final String ORACLE_EXADATA = "oracle_exadata";
    public static final String IB_SWITCH = "oracle_ibswitch";
    public static final String OPTION_INCLUDE_DATABASE_PATCHES = "includeDatabasePatches";
    
    public static final String OPTION_IS_SYSTEM_PLAN_CONTEXT = "isSystemPlanContext";
    /**
     * These values contain spaces and capitals, such as "Physical Standby", so exact comparisons
     * must keep both.
     */
    public static final String PRIMARY_DG = "Primary";
    public static final String STANDBY_DG = "Physical Standby";
    public static final String CLUSTER_DB = "Cluster Database";
    public static final String SIDB = "Database Instance";
    public static final String OPTION_TARGET_MAINTENANCE_OPERATION = "targetMaintenanceOperation";
    
    public static final String COMPONENT_TYPE = "ComponentType";
    
    public static final String PREFERENCE_PLAN_GUID = "PreferencePlanGuid";

	public static final String ON_DEMAND_EXACHK_JOBTYPE = "OnDemandExachkJob";
	public static final String USAGE_HOSTCREDS_NORMAL = "HostCreds_Normal";
	public static final String HOST_NAME = "HostName";
	public static final String EXACHK_DIR = "ExachkDirectory";
	public static final String JOB_NAME="JobName";
	public static final String EXADATA_RELEASE_VERSION = "ExadataReleaseVersion";
	/**
	 * This value equals javax.xml.XMLConstants.FEATURE_SECURE_PROCESSING. Passing it to a JAXP
	 * factory's setFeature with true turns on that factory's secure-processing limits.
	 */
	public static final String XML_SECURE_PROCESSING = "http://javax.xml.XMLConstants/feature/secure-processing";
	/**
	 * This is the Apache Xerces feature name. Set to true on a parser factory that supports it,
	 * any document containing a DOCTYPE declaration fails to parse.
	 * DocumentBuilderFactory.setFeature throws ParserConfigurationException if the factory does
	 * not recognize the feature.
	 */
	public static final String XML_DISALLOW_DOCTYPE_DECL = "http://apache.org/xml/features/disallow-doctype-decl";

    public static final String IS_ROLLBACK_OPERATION = "isRollbackOperation";
    
    //Target Logging Constants
    public static final String TARGET_LOG_IN_PROGRESS_STATUS    = "IN_PROGRESS";
    /**
     * The statuses are upper case, and IN_PROGRESS contains an underscore, so "In Progress" or "IN
     * PROGRESS" would not match.
     */
    public static final String TARGET_LOG_SUCCEEDED_STATUS    = "SUCCEEDED";
    public static final String TARGET_LOG_FAILED_STATUS    = "FAILED";
    public static final String KEY_MAPPINGS_FOR_DYNAMIC_STEPS_IN_ROOT_DISPATCHER = "keyMappingsForDynamicStepsInRootDispatcher";
    public static final String KEY_FILE_NAME_USED_FOR_ROOT_COMMANDS = "keyFileNameUsedForRootCommands";
    
    public static final String CIPHER_KEY_OPTION = "cipherKeyOPtion";
    public static final String DEFAULT_KEY_FOR_AES_CIPHER = "<DEFAULT_AES_CIPHER_KEY>";
}
