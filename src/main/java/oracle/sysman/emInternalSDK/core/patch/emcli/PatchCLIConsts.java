/*
 * Holds only constants, all strings except the two ints WIDE and MAX, shared by the patch
 * command-line code: separators, property keys, XML element and attribute names, status codes with
 * readable text, deployment option defaults, table headings and regular expressions over property
 * keys. Fields of an interface are implicitly public static final, and every value here is a
 * compile-time constant, so Java copies the value into each class that reads it; a changed value
 * takes effect there only after that class is recompiled. Several constants share one value (PATCH
 * and PATCH_TAG are both "patch", TARGET and TARGET_TAG both "target"), so a string comparison
 * cannot tell which constant produced it. The regex patterns spell out the same key names as the
 * property constants, so renaming a key also means editing the pattern that lists it.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli;

/**
 * This interface defines some constants will be used by all Patch CLI related classes.
 */
public interface PatchCLIConsts {
	//CREDENTIAL TYPE
    public static final String HOST_NORMAL_CRED = "HostCredsNormal";
    /**
     * A fully qualified class name held as plain text, so moving or renaming the class it names is
     * not caught by the compiler; the string must be edited by hand to match.
     */
    public static final String PATCH_OMS_SIDE_MSG_CLASS = "oracle.sysman.emInternalSDK.core.patch.emcli.PatchOMSSideMsg";
    
    //Variables
    public static final int WIDE = 50;
    public static final int MAX = 256;
    /**
     * When one of these is given to String.split, which takes a regular expression, ";", ":", "=",
     * " " and "," act literally.
     */
    public static final String VARIABLE_SEP = ";";
    public static final String VARIABLE_FIELD_SEP = ":";
    public static final String VARIABLE_EQUAL_SEP = "=";
    public static final String VARIABLE_SPACE_SEP = " ";
    public static final String VARIABLE_COMMA_SEP = ",";
    /**
     * "{", "(" and ")" below, and the "." of PROP_SEP, have regex meaning, so splitting on them
     * needs Pattern.quote or an escape.
     */
    public static final String VARIABLE_BRACE_LEFT_SEP = "{";
    public static final String VARIABLE_BRACE_RIGHT_SEP = "}";
    public static final String BRACKET_LEFT_SEP = "(";
    public static final String BRACKET_RIGHT_SEP = ")";
    /**
     * Capitalised display words, separate from the lower-case "true"/"false" constants at the end;
     * String.equals is case-sensitive, so "yes" does not equal YES_VALUE.
     */
    public static final String YES_VALUE = "Yes";
    public static final String NO_VALUE = "No";

    // generic variables
    public static final String PROP_SEP = ".";
    /**
     * Keys in this group are bare names with no PROP_SEP-joined prefix, which is the form
     * GENERIC_REGEX accepts.
     */
    public static final String NAME_PROP_NAME = "name";
    public static final String DESCRIPTION_PROP_NAME = "description";
    public static final String DEPLOYMENT_DATE_PROP_NAME = "deployment_date";
    /**
     * A date pattern in which yyyy is the year, MM the month, dd the day, HH the hour from 0 to 23
     * and mm the minute; swapping MM and mm reads months as minutes. It has no seconds field, so
     * parsing then formatting drops any seconds.
     */
    public static final String DEPLOYMENT_DATE_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String PLAN_PRIVILEGE_LIST_PROP_NAME = "planPrivilegeList";

    /* Variables ONLY used for command flag */
    public static final String PATCH = "patch";
    public static final String PATCHSET = "patchset";
    public static final String TARGET = "target";
    public static final String FORMAT_PRETTY = "pretty";
    public static final String FORMAT_SCRIPT = "script";
    public static final String FORMAT_CSV = "csv";
    
    // patch plan review status
    public static final String NEVER = "NEVER";
    /**
     * Review codes are upper case; the readable text for a code is the constant of the same name
     * plus _MAP, e.g. NEVER gives "new" and CONFLICTS gives "review analysis".
     */
    public static final String INPROGRESS = "INPROGRESS";
    public static final String NEEDSVALIDATION = "NEEDSVALIDATION";
    public static final String CONFLICTS = "CONFLICTS";
    public static final String CLEAN = "CLEAN";
    
    // patch plan status
    public static final String PRE_DEPLOY_INPROGRESS = "PRE_DEPLOY_INPROGRESS";
    public static final String PRE_DEPLOY_SUCCESS = "PRE_DEPLOY_SUCCESS";
    public static final String PRE_DEPLOY_FAILED = "PRE_DEPLOY_FAILED";
    public static final String PRE_DEPLOY_ERRORS = "PRE_DEPLOY_ERRORS";
    /**
     * Plan codes come in a PRE_DEPLOY_ and a DEPLOY_ family, each with INPROGRESS, SUCCESS, FAILED
     * and ERRORS variants.
     */
    public static final String DEPLOY_INPROGRESS = "DEPLOY_INPROGRESS";
    public static final String DEPLOY_SUCCESS = "DEPLOY_SUCCESS";
    public static final String DEPLOY_FAILED = "DEPLOY_FAILED";
    public static final String DEPLOY_ERRORS = "DEPLOY_ERRORS";
    public static final String ERRORS = "ERRORS";
    public static final String TERMINATED = "TERMINATED";
    public static final String NOT_APPLICABLE = "NOT_APPLICABLE";
    /**
     * Unlike its neighbours, this code has no _MAP constant giving readable text in this
     * interface.
     */
    public static final String SWITCH_TO_IP_MODE = "SWITCH_TO_IP_MODE";
    public static final String SWITCH_BACK_INPROGESS = "SWITCH_BACK_INPROGESS";
    public static final String SWITCH_BACK_SUCCESS = "SWITCH_BACK_SUCCESS";
    /**
     * Readable text for the two switch-back codes sits here beside the codes rather than in the
     * _MAP group below.
     */
    public static final String SWITCH_BACK_INPROGESS_MAP = "in the progress of switching back";
    public static final String SWITCH_BACK_SUCCESS_MAP = "switch back successfully";
    
    /**
     * Same value as SWITCH_BACK_INPROGESS, so comparing a status against either constant gives the
     * same result.
     */
    public static final String G_PLAN_STATUS_SWITCH_BACK_INPROGESS = "SWITCH_BACK_INPROGESS";
    
    // patch status (user readable)
    public static final String NEVER_MAP = "new";
    /**
     * Matched to the codes above by name: NEVER_MAP is the text for NEVER, INPROGRESS_MAP for
     * INPROGRESS, and so on.
     */
    public static final String INPROGRESS_MAP = "in the progress of analysis";
    public static final String NEEDSVALIDATION_MAP = "analysis needed";
    public static final String CONFLICTS_MAP = "review analysis";
    public static final String CLEAN_MAP = "analyze successfully ";
    public static final String PRE_DEPLOY_INPROGRESS_MAP = "preparation on progress";
    public static final String PRE_DEPLOY_SUCCESS_MAP = "preparation successful";
    public static final String PRE_DEPLOY_FAILED_MAP = "preparation failed";
    public static final String PRE_DEPLOY_ERRORS_MAP = "Preparation failed";
    public static final String DEPLOY_INPROGRESS_MAP = "in the progress of deployment";
    public static final String DEPLOY_SUCCESS_MAP = "deployment successfully";
    /**
     * Text to code is not one-to-one: DEPLOY_FAILED_MAP and DEPLOY_ERRORS_MAP hold the same text,
     * and PRE_DEPLOY_FAILED_MAP and PRE_DEPLOY_ERRORS_MAP differ only in the case of the first
     * letter.
     */
    public static final String DEPLOY_FAILED_MAP = "deploy failed";
    public static final String DEPLOY_ERRORS_MAP = "deploy failed";
    public static final String ERRORS_MAP = "error";
    public static final String TERMINATED_MAP = "analysis faild";
    public static final String NOT_APPLICABLE_MAP = "not applicable";

    
    // Nodes and attributes for xml output
    public static final String PATCH_ID_PROP_NAME = "patch_id";
    public static final String RELEASE_ID_PROP_NAME = "release_id";
    public static final String PLATFORM_ID_PROP_NAME = "platform_id";
    public static final String LANGUAGE_ID_PROP_NAME = "language_id";
    /**
     * Same value as TARGET_NAME_TAG further down, so the key and the plan element name are
     * interchangeable.
     */
    public static final String TARGET_NAME_PROP_NAME = "target_name";
    public static final String TARGET_TYPE_PROP_NAME = "target_type";
    public static final String TYPE_PROP_NAME = "type";
    /**
     * Same value as OVERRIDE_CRED_LIST_TAG further down.
     */
    public static final String OVERRIDE_CRED_LIST_NAME = "override_cred_list";
    /**
     * Two independent pairs, credential kind ("host" or "home") and privilege ("normal" or
     * "privileged"); HOST_NORMAL_CRED at the top is a single camel-case name unrelated to these
     * values.
     */
    public static final String CRED_TYPE_HOST = "host";
    public static final String CRED_TYPE_HOME = "home";
    public static final String CRED_PRIV_TYPE_NORMAL = "normal";
    public static final String CRED_PRIV_TYPE_PRIVILEGED = "privileged";

    // Flags for plan edit
    public static final String DEPLOYMENT_OPTIONS = "deploymentOptions";
    /**
     * Capitalised "StageLocation", unlike STAGE_LOCATION_TAG's "stageLocation"; the case-sensitive
     * DEPLOY_OPTIONS_REGEX accepts only the lower-case form.
     */
    public static final String STAGE_LOCATOIN = "StageLocation";
    public static final String STAGE_PATCHES = "StagePatches";
    public static final String PATCHING_MODE = "PatchingMode";
    public static final String PATCHING_MODE_CHANGED = "PATCHING_MODE_CHANGED";
    public static final String DEPL_PROCEDURE_CHANGED = "DEPL_PROCEDURE_CHANGED";

    /**
     * SAFE_MODE and OPATCH_UPGRADE hold the same values as SAFE_MODE_TAG and OPATCH_UPGRADE_TAG
     * further down.
     */
    public static final String SAFE_MODE = "safeMode";
    public static final String OPATCH_UPGRADE = "opatchUpgrade";
    public static final String TARGET_CREDENTIALS_MODE = "TargetCredentialsMode";
    public static final String UNBOUND_VARIABLES_PROP = "UnboundVariables";
    public static final String NOTIFY = "notify";
    public static final String SHUTDOWN_TIMEOUT = "shutdownTimeout";
    public static final String TREAT_MANAGE_HOME_ATPAR = "TreatManagedHomeAtPar";
    public static final String UPGRADE_PLAN = "UPGRADE";

    public static final String ADVANCED_OPATCH_OPTIONS = "AdvancedOPatchOptions";
    // Advanced Patch Options
    public static final String ADVANCED_PATCH_OPTION_FORCE = "-force_conflict";
    /**
     * Both options begin with "-" in the form of command-line flags.
     */
    public static final String ADVANCED_PATCH_OPTION_SKIP = "-skip_conflict";
    /**
     * ADVANCED_PATCH_OPTION_NULL is the four-letter text "null", not a Java null, so a check with
     * == null or isEmpty does not detect it; compare with equals.
     */
    public static final String ADVANCED_PATCH_OPTION_NULL = "null";
    public static final String ROLLBACK_MODE= "rollbackMode";

    public static final String HOW_TO_PATCH_GIRAC = "howToPatchGIRAC";

    // Nodes and attributes for xml output
    public static final String PRODUCT = "PRODUCT";
    /**
     * PRODUCT is upper case and PRODUCT_List_TAG camel case, while PRODUCT_TAG below is lower-case
     * "product"; element names are case-sensitive in XML.
     */
    public static final String PRODUCT_List_TAG = "productList";
    public static final String PRODUCT_ID_ATTR = "product_id";
    public static final String BUGDB_ID_ATTR = "bugdb_id";
    public static final String PRODUCT_TYPE_ATTR = "product_type";
    public static final String PRODUCT_NAME_ATTR = "product_name";
    public static final String PATCH_DETAILS_TAG = "patchDetails";
    public static final String PATCH_TAG = "patch";
    /**
     * "id" serves as an element name here and as an attribute name in LANGUAGE_ID_ATTR and
     * ID_ATTR; _TAG constants name elements, _ATTR constants attributes.
     */
    public static final String PATCH_ID_TAG = "id";
    public static final String PATCH_NAME_TAG = "name";
    public static final String LANGUAGE_TAG = "language";
    public static final String LANGUAGE_ID_TAG = "language_id";
    public static final String LANGUAGE_ID_ATTR = "id";
    public static final String LANGUAGE_NAME_ATTR = "name";
    public static final String PLATFORM_TAG = "platform";
    public static final String PLATFORM_ID_TAG = "platform_id";
    /**
     * PLATFORM_ID_ATTR and PLATFORM_ID_TAG share "platform_id", so the same name can appear as
     * attribute or element.
     */
    public static final String PLATFORM_ID_ATTR = "platform_id";
    public static final String PLATFORM_NAME_ATTR = "platform_name";
    public static final String PRODUCTS_TAG = "products";
    public static final String PRODUCT_TAG = "product";
    public static final String PRODUCT_ID_TAG = "product_id";
    public static final String RELEASE_TAG = "release";
    public static final String LONG_RELEASE_TAG = "long_release";
    public static final String RELEASE_ID_TAG = "release_id";
    public static final String PATCH_TYPE_TAG = "type";
    public static final String CLASSIFICATION_TAG = "classification";
    public static final String CLASSIFICATION_ID_TAG = "classification_id";
    public static final String ABSTRACT_TAG = "abstract";
    public static final String CLONE_AND_PATCH = "cloneAndPatch";
    public static final String SELECTED_PROP_NAME = "selected";
    public static final String ELEMENT = "element";
    public static final String HOST = "host";
    public static final String SOURCE = "source";
    public static final String OH_PROP_NAME = "oh";
    public static final String REMOVE_PROP_NAME = "remove";
    public static final String DESTINATION = "destination";
    public static final String BASE_PROP_NAME = "base";
    public static final String DATABASE = "database";

    public static final String MIGRATE_PROP_NAME = "migrate";

    public static final String ASM = "asm";
    public static final String LISTENER = "listener";
    public static final String EXISTING_DETAILS = "existing_details";
    public static final String NEW_DETAILS = "new_details";
    public static final String PORT_PROP_NAME = "port";
    public static final String DEPLOYMENT_PROCEDURES = "deploymentProcedure";

    public static final String OWNER_PROP_NAME = "owner";
    public static final String IS_ORACLE_PROP_NAME = "isOracle";
    public static final String ADMIN = "ADMIN";
    public static final String ROLE = "ROLE";
    public static final String VIEW = "VIEW";
    public static final String FULL = "FULL";
    public static final String IS_XOOP = "IS_XOOP";
    
    /**
     * Joined as XML_OPEN_TAG + name + XML_CLOSE_TAG these give a start tag such as "<option>"; an
     * attribute adds SPACE, the name, VARIABLE_EQUAL_SEP and a quoted value, and an end tag needs
     * "/" after the "<".
     */
    public static final String XML_OPEN_TAG = "<";
    public static final String XML_CLOSE_TAG = ">";
    public static final String SPACE = " ";
    public static final String DEPLOYMENT_OPTIONS_TAG = "deployment_options";
    public static final String OPTION_TAG = "option";
    public static final String CUSTOM_TAG = "custom";
    public static final String COMMON_TAG = "common";
    public static final String VALUE_TAG = "value";
    public static final String OPT_NAME_ATTR = "name";
    public static final String RENDERED_ATTR = "rendered";
    public static final String ENABLED_ATTR = "enabled";

    // plan
    public static final String PATCHES_TAG = "patches";
    /**
     * PATHCLIST_TAG and PATCH_LIST_TAG further down both hold "patchList".
     */
    public static final String PATHCLIST_TAG = "patchList";
    /**
     * Plan elements use snake_case names; this one equals PATCH_ID_PROP_NAME.
     */
    public static final String PLAN_PATCH_ID_TAG = "patch_id";
    public static final String REQUEST_ID_TAG = "request_id";
    public static final String PLAN_PATCH_NAME_TAG = "patch_name";
    public static final String TARGET_ID_TAG = "target_id";
    public static final String TARGET_NAME_TAG = "target_name";
    public static final String PLAN_NAME_TAG = "plan_name";
    public static final String PATCH_APPLIED_TAG = "patch_applied";
    public static final String TARGET_STATUS_TAG = "target_status";
    public static final String SELECTED_PATCHES_TAG = "selected_patches";
    public static final String TARGET_TYPE_TAG = "target_type";
    public static final String DISPLAY_TARGET_TYPE_TAG = "display_target_type";
    public static final String PLAN_PATCH_TYPE_TAG = "patch_type";
    public static final String CLASSFICATION_ID_TAG = "classification_id";
    public static final String ORACLE_HOME_TAG = "oracle_home";
    public static final String HOST_NAME_TAG = "host_name";
    public static final String ORG_ID_TAG = "org_id";
    public static final String ADDED_FROM_TAG = "added_from";
    public static final String REMOVAL_REASON_TAG = "removal_reason";
    /**
     * Removal time comes as a pair of elements, removed_on and removed_on_ms, like the other dates
     * in the plan details.
     */
    public static final String REMOVED_ON_TAG = "removed_on";
    public static final String REMOVED_ON_MS_TAG = "removed_on_ms";

    // Flags for patch plan edit
    public static final String SCRIPT_ARG_KEY = "script";
    /**
     * SCRIPT_ARG_KEY and FORMAT_SCRIPT share the value "script".
     */
    public static final String XML_ARG_KEY = "xml";
    public static final String FORMAT_ARG_KEY = "format";

    // plan details;
    public static final String PLAN_TAG = "plan";
    public static final String PLAN_DETAILS_TAG = "planDetails";
    public static final String PLAN_INFO_TAG = "planInfo";
    public static final String PLAN_ID_TAG = "plan_id";
    public static final String TYPE_TAG = "type";
    public static final String IS_DEPLOYABLE_TAG = "is_deployable";
    public static final String NAME_TAG = "name";
    public static final String DESCRIPTION_TAG = "description";
    public static final String DEPLOYMENT_DATE_TAG = "deployment_date ";
    /**
     * Each date element in this block has a twin whose name ends in _ms: deployment_date_ms,
     * conflict_check_date_ms, created_date_ms and last_updated_date_ms.
     */
    public static final String DEPLOYMENT_DATE_MS_TAG = "deployment_date_ms";
    public static final String PLAN_STATUS_TAG = "plan_status";
    public static final String REVIEW_STATUS_TAG = "review_status";
    public static final String CONFICT_CHECK_DATE_TAG = "conflict_check_date";
    public static final String CONFILICT_CHECK_DATE_MS_TAG = "conflict_check_date_ms";
    public static final String CREATED_DATE_TAG = "created_date";
    public static final String CREATED_DATE_MS_TAG = "created_date_ms";
    public static final String CREATED_BY_TAG = "created_by";
    public static final String LAST_UPDATED_DATE_TAG = "last_updated_date";
    public static final String LAST_UPDATED_DATE_MS_TAG = "last_updated_date_ms";
    public static final String LAST_UPDATED_DATE_BY_TAG = "last_updated_by";
    public static final String TO_RELEASE_TAG = "to_release";
    public static final String TO_LONG_RELEASE_TAG = "to_long_release";
    /**
     * The element text is "to_release_cid", so XML read or written through this constant uses that
     * name.
     */
    public static final String TO_RELEASE_ID_TAG = "to_release_cid";
    public static final String TO_RELEASE_ARU_ID_TAG = "to_release_aru_id";
    public static final String GRANT_PRIV_TAG = "grant_priv";
    public static final String USER_PLAN_PRIVILEGE_TAG = "user_plan_privilege";
    /**
     * Same value as PLAN_PRIVILEGE_LIST_PROP_NAME, so the property key and the element name
     * coincide.
     */
    public static final String PLAN_PRIVILEGE_LIST_TAG = "planPrivilegeList";
    public static final String HOME_GENEOUS_GROUP_LABEL_TAG = "homogeneousGroupLabel";
    public static final String SEE_ALL_TARGETS_TAG = "see_all_targets";
    public static final String DEPLOYMENT_INFO_TAG = "deploymentInfo";
    public static final String EXECUTE_GUID_TAG = "executeGuid";
    public static final String EXECUTE_URL_TAG = "executeUrl";
    public static final String DP_SCHEUDLE_TAG = "scheduleDate";
    public static final String TARGET_LIST_TAG = "target_list";
    public static final String TARGET_TAG = "target";
    public static final String NAME_ATTR = "name";
    public static final String TYPE_ATTR = "type";
    public static final String HOST_TAG = "host";
    public static final String HOSTS_TAG = "hosts";
    public static final String PATH_ATTR = "path";
    public static final String HOME_TAG = "home";
    public static final String OVERRIDE_CRED_LIST_TAG = "override_cred_list";
    public static final String ASSOC_TARGETS_TAG = "associated_targets";
    public static final String PREF_CRED_LIST_TAG = "pref_credential_list";
    public static final String CREDENTIAL_TAG = "credential";
    /**
     * IS_SELECTED_ATTR and IS_SETLECTED_ATTR both hold "isSelected", so either gives the same
     * attribute.
     */
    public static final String IS_SELECTED_ATTR = "isSelected";
    public static final String GUID_ATTR = "guid";
    public static final String PRIV_TYPE_ATTR = "privType";
    public static final String IMPACTED_TARGETS_TAG = "impacted_targets";
    public static final String IN_PLAN_TAG = "in_plan";
    public static final String VALUE_ATTR = "value";
    public static final String ANALYSIS_RESULTS_TAG = "analysisResults";
    public static final String VALIDATION_TAG = "validation";
    public static final String HOME_GROUP_TAG = "homeGroup";
    public static final String ORACLE_HOME_ATTR = "oracle_home";
    public static final String ORG_ID_ATTR = "org_id";
    public static final String HOST_NAME_ATTR = "host_name";
    public static final String MESSAGE_LIST_TAG = "messageList";
    public static final String MESSAGE_TAG = "message";
    public static final String MESSAGE_ID_ATTR = "message_id";
    public static final String CONFLICT_SET_LIST_TAG = "conflictSetList";
    public static final String PATCH_LIST_TAG = "patchList";
    /**
     * Removed patches use their own element, distinct from the "patchList" of PATCH_LIST_TAG.
     */
    public static final String REMOVED_PATHCLIST_TAG = "removedPatchList";
    public static final String SEVERITY_ATTR = "severity";
    public static final String TEXT_ATTR = "text";
    public static final String RESOLUTION_TEXT_ATTR = "resolution_text";
    public static final String CONFLICT_FREE_PATCHES_TAG = "conflictFreePatches";
    public static final String VALIDATION_STATUS_TAG = "validation_status";

    public static final String IS_SET_ATTR = "isSet";
    public static final String IS_SETLECTED_ATTR = "isSelected";
    public static final String LEVEL_ATTR = "level";
    public static final String USER_TAG = "user";
    public static final String PRIV_ATTR = "priv";
    public static final String EDITABLE_ATTR = "editable";
    public static final String IS_LOGGED_IN_ATTR = "is_logged_in";
    public static final String IS_OWNER_ATTR = "is_owner";

    public static final String DESCRIPTION_ATTR = "description";

    public static final String DEPL_PROCS_TAG = "deployment_procedures";
    public static final String DEPL_PROC_DATA_TAG = "deploymentProcedureData";

    public static final String URL_ATTR = "url";
    public static final String OWNER_ATTR = "owner";
    public static final String IS_ORACLE_ATTR = "isOracle";
    public static final String DISPLAY_STRING_ATTR = "displayString";
    public static final String ACTIONS_TAG = "actions";
    public static final String ACTION_TAG = "action";
    public static final String ID_ATTR = "id";

    // Error messages
    public static final String OPTION_PRIVS_ERRMSG = "Syntax Error: The Option -showPrivs "
            + " should be along with -Info optin.";
    public static final String OPTION_SHOW_ENABLE_ERRMSG = "Syntax Error: The Option -showPrivs "
            + " should be along with -Info optin.";
    public static final String ONLINE = "online";
    public static final String OFFLINE = "offline";

    // user defined credential names
    public static final String PREFFERED_CREDENTIAL = "PrefferedCredential";
    /**
     * Camel-case credential names, separate from the lower-case CRED_TYPE_ and CRED_PRIV_TYPE_
     * values above.
     */
    public static final String OVERRIDE_CREDENTIAL = "OverrideCredential";

    // regex JSON key starts with patch tag
    public static final String PATCH_REGEX = "patch..*.patch_id|release_id|platform_id|language_id|target_name|target_type";
    // regex JSON key starts with deploymentOptions
    public static final String DEPL_REGEX = "deploymentOptions..*";
    /**
     * In Java regex, alternation binds loosest, so under a whole-string match such as
     * String.matches this accepts exactly the four keys of NAME_PROP_NAME, DESCRIPTION_PROP_NAME,
     * DEPLOYMENT_DATE_PROP_NAME and PLAN_PRIVILEGE_LIST_PROP_NAME. The same rule makes PATCH_REGEX
     * "patch..*.patch_id" plus five bare names; each unescaped "." there matches any character, so
     * "patch.1.patch_id" matches. DEPL_REGEX needs at least one character after deploymentOptions:
     * "deploymentOptions.safeMode" matches, "deploymentOptions" alone does not.
     */
    public static final String GENERIC_REGEX = "name|description|deployment_date|planPrivilegeList";
    // simple check XML, basically means its contains a pair of correct Start and end tag.
    public static final String XML_REGEX = ".*<.*>.*</.*>.*|.*<.*/>.*";
    // regex JSON key start with target
    public static final String TARGET_REGEX = "target..*.target_name|target_type";
    /**
     * XML_REGEX accepts text holding a start and end tag, such as "<a>x</a>", or a self-closing
     * tag such as "<a/>"; by default "." does not match line breaks, so a whole-string match needs
     * the text on one line. TARGET_REGEX is "target..*.target_name" or exactly "target_type"; this
     * pattern is likewise "target..*.sys_patch.patch_id", e.g. "target.t1.sys_patch.patch_id", or
     * one of three bare sys_patch keys.
     */
    public static final String TARGET_SYSPATCH_REGEX = "target..*.sys_patch.patch_id|sys_patch.release_id|sys_patch.platform_id|sys_patch.language_id";
    public static final String COMPONENT_TYPE_REGEX = "component.type";
    /**
     * The four alternatives spell out COMPONENT_PATCH_ID_PROP_TAG, COMPONENT_RELEASE_ID_PROP_TAG,
     * COMPONENT_PLATFORM_ID_PROP_TAG and COMPONENT_LANGUAGE_ID_PROP_TAG below, so each of those
     * keys matches; a new component key needs a new alternative here.
     */
    public static final String COMPONENT_SYSPATCH_REGEX = "component.sys_patch.patch_id|component.sys_patch.release_id|component.sys_patch.platform_id|component.sys_patch.language_id";
    /**
     * Accepts exactly the five keys equal to STAGE_LOCATION_TAG, PATCHING_MODE_TAG,
     * STAGE_PATCHES_TAG, OPATCH_UPGRADE_TAG and SAFE_MODE_TAG below; matching is case-sensitive,
     * so "StageLocation" does not match.
     */
    public static final String DEPLOY_OPTIONS_REGEX = "stageLocation|patchingMode|stagePatches|opatchUpgrade|safeMode";
    
    // variables used in result messages
    public static final String ANALYZE = "analyze";
    /**
     * PREPARE_AND_DEPLOY contains spaces and SWITCHBACK is camel case, so these words are for
     * message text and not for use as single tokens.
     */
    public static final String PREPARE = "prepare";
    public static final String DEPLOY = "deploy";
    public static final String PREPARE_AND_DEPLOY = "prepare and deploy";
    public static final String SWITCHBACK = "switchBack";
    public static final String ROLLBACK = "rollback";
    
    /** Start and end markers of an XML CDATA section. */
    public static final String PREFIX_CDATA = "<![CDATA[";
    /**
     * Text between PREFIX_CDATA and SUFFIX_CDATA is not parsed as markup, e.g. "<![CDATA[a<b]]>"
     * carries a<b; the section ends at the first "]]>", so text containing "]]>" cannot be wrapped
     * in one section.
     */
    public static final String SUFFIX_CDATA = "]]>";
    
    /**
     * Heading text with spaces and capitals; XML names cannot contain spaces, so these cannot
     * serve as element names.
     */
    public static final String SYS_TARGET_TYPE_HEADER = "System Target Type";
    public static final String SYS_TARGET_NAME_HEADER = "System Target Name";
    public static final String TARGET_TYPE_HEADER = "Target Type";
    public static final String TARGET_TYPE_NAME_HEADER = "Target Type Name";
    public static final String STATUS_ID_HEADER = "Status ID";
    public static final String STATUS_HEADER = "Status";
    public static final String TARGET_NAME_HEADER = "Target Name";
    public static final String TARGET_VERSION_HEADER = "Target Version";
    public static final String PATCH_ID_HEADER = "Patch ID";
    public static final String DESCRIPTION_HEADER = "Description";
    public static final String PLATFORM_HEADER = "Platform";
    public static final String LANGUAGE_HEADER = "Language";
    public static final String CLASSIFICATION_HEADER = "Classification";
    public static final String PRODUCT_HEADER = "Product";
    public static final String PRODUCT_FAMILY_HEADER = "Product/Family";
    public static final String PATCH_COMPOSITE_ID_HEADER = "Patch Composite ID";
    public static final String RELEASE_HEADER = "Release";
    public static final String SIZE_HEADER = "Size";
    public static final String RECOMMEND_HEADER = "Recommended";
    public static final String LAST_PATCH_APPLIED_HEADER = "Last Patch Applied";
    public static final String SELECTED_PATCH_HEADER = "Selected Patch";
    public static final String PATCHING_STATUS_HEADER = "Patching Status";
    public static final String EXECUTION_ID_HEADER = "Execution Id";
    public static final String ADDED_PATCH_HEADER = "Patch Added";
    public static final String COMPONENT_HEADER = "Component";
    public static final String IS_APPLIED_HEADER = "Is Applied";
    public static final String OPERATION_TAG = "operation";
    /**
     * "sys_patch" is the middle segment of the COMPONENT_*_PROP_TAG keys below, e.g.
     * component.sys_patch.patch_id.
     */
    public static final String SYS_PATCH_TAG = "sys_patch";
    public static final String COMPONENT_TAG = "component";

    public static final String SUMMARY_TAG = "Summary";
    /**
     * A text fragment with a leading space and a trailing "(", so "3" + this yields "3 Engineered
     * System Targets (".
     */
    public static final String ENGR_SYS_TARGETS_TAG = " Engineered System Targets (";
    public static final String AND_TAG = "and";
    /**
     * String.format(SUMMARY_FORMAT_TAG, 3, "x", "y") gives "Summay: 3 Engineered System Targets of
     * x -> y."; %d needs an integral argument, otherwise IllegalFormatConversionException is
     * thrown.
     */
    public static final String SUMMARY_FORMAT_TAG = "Summay: %d Engineered System Targets of %s -> %s.";
    /**
     * Same text as COMPONENT_TYPE_REGEX, which matches this key when matched whole.
     */
    public static final String COMPONENT_TYPE_PROP_TAG = "component.type";
    public static final String COMPONENT_PATCH_ID_PROP_TAG = "component.sys_patch.patch_id";
    public static final String COMPONENT_RELEASE_ID_PROP_TAG = "component.sys_patch.release_id";
    public static final String COMPONENT_PLATFORM_ID_PROP_TAG = "component.sys_patch.platform_id";
    public static final String COMPONENT_LANGUAGE_ID_PROP_TAG = "component.sys_patch.language_id";
    public static final String STAGE_LOCATION_TAG = "stageLocation";
    public static final String PATCHING_MODE_TAG = "patchingMode";
    public static final String STAGE_PATCHES_TAG = "stagePatches";
    public static final String OPATCH_UPGRADE_TAG = "opatchUpgrade";
    public static final String SAFE_MODE_TAG = "safeMode";

    /**
     * Same values as TRUE and FALSE at the end and as the "true"/"false" defaults below.
     */
    public static final String TRUE_PROP_TAG = "true";
    public static final String FALSE_PROP_TAG = "false";
    
    /**
     * Defaults pair by name with the option keys above, each followed by its other value: stage
     * patches, opatch upgrade and safe mode default to "true" with "false" as the alternative, and
     * patching mode defaults to "rolling" with "parallel" as the alternative. The stage location
     * default is an absolute path.
     */
    public static final String DEFAULT_STAGE_LOCATION_ATTR = "/u01/stagePatch";
    public static final String DEFAULT_PATCHING_MODE_ATTR = "rolling";
    public static final String PATCHING_MODE_PARALLEL_ATTR = "parallel";
    public static final String DEFAULT_STAGE_PATCHES_ATTR = "true";
    public static final String STAGE_PATCHES_FALSE_ATTR = "false";
    public static final String DEFAULT_OPATCH_UPGRADE_ATTR = "true";
    public static final String OPATCH_UPGRADE_FALSE_ATTR = "false";
    public static final String DEFAULT_SAFE_MODE_ATTR = "true";
    public static final String SAFE_MODE_FALSE_ATTR = "false";
    
    public static final String ORACLE_DATABASE_SERVER = "Oracle Database Server";
    /**
     * COMPONENT_LEVEL and TARGET_LEVEL share their values with COMPONENT_TAG and TARGET.
     */
    public static final String COMPONENT_LEVEL = "component";
    public static final String TARGET_LEVEL = "target";
    
    /**
     * Boolean.parseBoolean returns true only for "true", ignoring case, so these values round-trip
     * through it.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    
}
