/*
 * Gathers a large set of public static final String fields whose values are short uppercase keys,
 * such as MAIN_HELP or AGENT_START_FAILED, so that other code can name them through a field
 * instead of retyping the literals. The class has no methods and no mutable state: it is final,
 * and its only constructor is private. Every field is a compile-time constant, so the Java
 * compiler copies its value into each class that references it. A value edited here therefore
 * reaches such a class only after that class is recompiled as well.
 */
package oracle.sysman.eml.admin.rep.emdConfig;

/**
 * Final, with only a private constructor, so the type can be neither subclassed nor instantiated;
 * every member is a static field read through the class name.
 */
public final class EmdConfigMsgID
{
    /**
     * The value MAIN_HELP is shorter than the field name. Anything handed this constant receives
     * those nine characters, so a lookup or comparison keyed on it must use MAIN_HELP, not
     * MAIN_HELPER_TEXT.
     */
    public final static String MAIN_HELPER_TEXT = "MAIN_HELP";

    /**
     * MAIN_HEAD shares its MAIN_ prefix with MAIN_HELP above, and the two differ only in their
     * last four letters. Picking the wrong field still compiles and yields the other key.
     */
    public final static String MAIN_HEADER_TEXT = "MAIN_HEAD";
    
    /**
     * The value HOME_HEAD has no AGENT part even though the field name does; the field name is
     * only a Java handle and never appears at run time through this constant.
     */
    public final static String AGENT_HOMEPAGE_HEADER_TEXT = "HOME_HEAD";

    public final static String METRIC_HELPER_TEXT = "MET_HELP";

    /**
     * MET_HELP and MET_DEF share the MET_ prefix but are independent literals; nothing here links
     * them, so changing one leaves the other as it is.
     */
    public final static String METRIC_HELPER_DEF_TEXT = "MET_DEF";

    /**
     * Its partner DIS_HEAD is declared much further down, so search for the DIS_ prefix before
     * changing either value.
     */
    public final static String DISCOVER_HELPER_TEXT = "DIS_HELP";

    /**
     * DEL_MET starts a run of DEL_ values. Each literal is a plain uppercase token with
     * underscores, and a new key added here should keep that form to match its neighbours.
     */
    public final static String DELETE_METRIC_TEXT = "DEL_MET";

    /**
     * From here the modifiers read static final instead of final static. Java accepts both orders
     * with the same meaning, so the mix in this file has no effect on the fields.
     */
    public static final String DELETE_HOST_ERR_MSG = "DEL_HOST";

    /**
     * DEL_HOST and DEL_HOSTAGENT share a prefix, so a startsWith test on DEL_HOST is true for both
     * strings; they are two separate keys.
     */
    public static final String DELETE_HOST_AGT_MSG = "DEL_HOSTAGENT";

    /**
     * DEL_NOPRIV, CONF_NOPRIV and CRT_NOPRIV below share the NOPRIV ending but are three distinct
     * strings, one per field.
     */
    public static final String DELETE_TGT_NO_PRIV_ERR_MSG = "DEL_NOPRIV";

    /**
     * Here the value repeats the field name in full, unlike the abbreviated values above. Both
     * styles appear throughout the class, so a value can never be inferred from a field name by
     * rule.
     */
    public static final String DEL_TARGET_NOT_EXISTS = "DEL_TARGET_NOT_EXISTS";

    /**
     * Mirrors DEL_TARGET_NOT_EXISTS in form; the two values differ only in their first word.
     */
    public static final String EDIT_TARGET_NOT_EXISTS = "EDIT_TARGET_NOT_EXISTS";



    /**
     * DELETE_TGT_MSG holds DEL_TGT, a different string from DEL_TARGET_NOT_EXISTS above and from
     * the DELETE_TARGET_SUCCEED value declared later.
     */
    public static final String DELETE_TGT_MSG = "DEL_TGT";

    public static final String CONFIG_TGT_NO_PRIV_ERR_MSG = "CONF_NOPRIV";

    /**
     * Wrapped across two lines only for width; the initializer is still one string literal, so the
     * field stays a compile-time constant.
     */
    public static final String PROP_GROUP_NO_PRIV_ERR_MSG =
            "PROP_GROUP_NO_PRIV_ERR_MSG";

    /**
     * CONF_GROUP is short and shares no spelling with PROP_GROUP_NO_PRIV_ERR_MSG above, although
     * both field names mention a group.
     */
    public static final String CONFIG_GROUP_ERR_MSG = "CONF_GROUP";

    public static final String CREATE_TGT_NO_PRIV_ERR_MSG = "CRT_NOPRIV";

    /**
     * EDT_HEADER ends in HEADER, while most header values above end in HEAD; a string written out
     * by hand must match the exact literal.
     */
    public static final String EDIT_TARGET_HEADER = "EDT_HEADER";

    public static final String GENERAL_HELPER_TEXT = "GEN_HEADER";

    /**
     * Keeps its full name as its value and is a separate key from NO_PROPS_MODIFIED and EDITABLE,
     * both declared later.
     */
    public static final String NO_EDITABLE_PROP_TEXT = "NO_EDITABLE_PROP_TEXT";

    public static final String PROPERTY_DESC = "PROP_DES";

    /**
     * TARGET_NAME holds TGTNAME and NAME holds NAME; they are distinct strings, so one cannot
     * stand in for the other.
     */
    public static final String TARGET_NAME = "TGTNAME";

    public static final String NAME = "NAME";

    /**
     * TARGET_TYPE holds TGTTYPE, while TGT_TYPE further down holds TGT_TYPE with an underscore.
     * These are two different keys despite the near-identical spelling.
     */
    public static final String TARGET_TYPE = "TGTTYPE";

    public static final String METRIC_DESC = "MET_DESC";

    /**
     * UNCONF is distinct from UNCONFIG_TGT, UNCONF_HELPER and TOT_UNCONF_TGTS below; each is
     * reached only through its own field.
     */
    public static final String UNCONFIGURED = "UNCONF";

    public static final String BROWSER_REMOVE_HEADER = "REM_HEAD";

    /**
     * ADD_HEAD follows the same short-word-plus-HEAD pattern as MAIN_HEAD, HOME_HEAD and REM_HEAD.
     */
    public final static String ADD_TARGET_HEADER = "ADD_HEAD";

    /**
     * EDIT and ADD equal their names. Equal constant strings are the same interned instance, but
     * equals, not ==, is the comparison that does not depend on interning.
     */
    public final static String EDIT = "EDIT";

    public final static String ADD = "ADD";

    public final static String DISCOVER_HEADER_TEXT = "DIS_HEAD";

    /**
     * DEFAULT_MNTR_LEVEL holds METLVL, while MONITORING_LEVEL below holds MNTRLVL; the two strings
     * are different keys.
     */
    public final static String DEFAULT_MNTR_LEVEL = "METLVL";

    public final static String MISSING_PROP_HEADER = "MISPRO_HEAD";

    /**
     * MISSING_PROP_HEADER holds MISPRO_HEAD and this field holds MISPRO, so this value is a prefix
     * of the header value; a startsWith test on MISPRO matches both.
     */
    public final static String MISSING_PROP_TEXT = "MISPRO";

    /**
     * Worked case: a class that reads SUCCESS compiles the literal SUC into its own constant pool.
     * If this value is edited and only this class is rebuilt, that caller keeps using SUC.
     */
    public final static String SUCCESS = "SUC";

    /**
     * DBSUCMSG and CONN_SUCCESS further down are separate keys. Both field names speak of a
     * successful connection, but their strings share nothing.
     */
    public final static String DB_CONN_SUCCESS_MSG = "DBSUCMSG";

    /**
     * FAILED keeps its full name as its value, unlike SUCCESS just above, so the two do not share
     * an abbreviation style.
     */
    public final static String FAILED = "FAILED";



    public static final String MONITORING_LEVEL = "MNTRLVL";

    /**
     * AGENTS and AGENT, declared below, differ only in the trailing S; together with
     * MANAGEMENT_AGENT they are three separate keys.
     */
    public static final String AGENTS = "AGENTS";

    //help messages alert format

    public static final String TARGET_NAME_ERR = "TGTNAME_ERR";

    /**
     * Continues the group under the comment above. TGT_ERR_INL and TARGET_DUP_NAME_ERR_INLINE both
     * carry an inline marker in their names but spell it differently in their values.
     */
    public static final String TARGET_NAME_ERR_INLINE = "TGT_ERR_INL";

    public static final String TARGET_DUP_NAME_ERR_INLINE =
        "TARGET_DUP_NAME_ERR_INLINE";
    public static final String TARGET_NAME_ERR_ACT = "TGT_ERR_ACT";

    /**
     * DB_RESP_HEAD, DB_RESP_HELP and DB_RESP_PROM form a set that differs only in its final word.
     */
    public static final String DB_RESP_MEA_HEADER = "DB_RESP_HEAD";

    public static final String DB_RESP_MEA_HELPER = "DB_RESP_HELP";

    public static final String DB_RESP_MEA_PROMPT = "DB_RESP_PROM";

    /**
     * UNCONFIG_TGT is yet another spelling from the UNCONF family above and is not interchangeable
     * with it.
     */
    public static final String UNCONFIG_TGT_TEXT = "UNCONFIG_TGT";

    public static final String AGENT = "AGENT";
    
    public static final String MANAGEMENT_AGENT = "MANAGEMENT_AGENT";

    /**
     * MESSAGE holds MSG. SUCC_MSG, ERROR_MSG and the many other fields ending in _MSG are
     * independent values, not built from this one.
     */
    public static final String MESSAGE = "MSG";

    public static final String LAST_CONFIG_TIMESTAMP = "LST_CONF_TIME";

    public static final String TOTAL_UNCONFIG_TGTS = "TOT_UNCONF_TGTS";

    /**
     * TOT_UNCONF_TGTS and TOT_CONF_TGTS differ only by the letters UN; UNCONF_HELPER after them
     * belongs to the same family by prefix only.
     */
    public static final String TOTAL_CONFIG_TGTS = "TOT_CONF_TGTS";

    public static final String TOTAL_UNCONFIG_HELPER = "UNCONF_HELPER";

    /**
     * UNAVAIL is abbreviated, whereas later values such as NOT_UPLOADING and NOT_MONITORED spell
     * out their words.
     */
    public static final String UNAVAILABLE = "UNAVAIL";

    /**
     * SELHOST has no underscore, while SELECT_HOST_HEADER below holds SEL_HOST_HEADER, so take
     * care when either literal is typed by hand.
     */
    public static final String SELECT_HOST_HELPER = "SELHOST";

    public final static String NO_EMDURL_ERROR = "NO_EMD_ERR";

    /**
     * NO_EMD_ERR and MANY_EMD_ERR differ only in their first word; each is its own key.
     */
    public final static String MANY_EMDURL_ERROR = "MANY_EMD_ERR";

    public final static String SELECT_HOST_HEADER = "SEL_HOST_HEADER";

    public final static String MODIFY_TARGET_SUCCEED = "MODIFY_OK";

    public final static String ADD_TARGET_SUCCEED = "ADD_OK";

    /**
     * MODIFY_OK and ADD_OK are short values, while DELETE_TARGET_SUCCEED spells out its value; the
     * three keys are independent.
     */
    public final static String DELETE_TARGET_SUCCEED =
        "DELETE_TARGET_SUCCEED";

    /**
     * DEL_TGT_AGT_DN differs from DEL_TGT, held by DELETE_TGT_MSG, only by the suffix _AGT_DN, so
     * the two are easy to confuse.
     */
    public final static String DELETE_TARGET_AGENT_DOWN =
        "DEL_TGT_AGT_DN";

    public final static String HOST_FIELD_INSTRUCTION =
        "HOST_FIELD_INSTRUCTION";

    public final static String CASE_SENSITIVE_TIP = "CASE_SENSITIVE_TIP";

    /**
     * OVERVIEW_HEADER, ADD_TARGET_REASON and ADD_TARGET_REQUIREMENT all repeat their field names
     * exactly as their values.
     */
    public final static String OVERVIEW_HEADER = "OVERVIEW_HEADER";

    public final static String ADD_TARGET_REASON = "ADD_TARGET_REASON";

    public final static String ADD_TARGET_REQUIREMENT =
        "ADD_TARGET_REQUIREMENT";

    /**
     * Each METRIC_UPLOAD_ field from here to METRIC_UPLOAD_HELP drops METRIC_ from its value; for
     * example, this field gives UPLOAD_HDR. The later METRIC_UPLOAD_SUC_MSG2,
     * METRIC_UPLOAD_OPERATION_ERROR and METRIC_UPLOAD_COMM_ERROR keep the prefix.
     */
    public final static String METRIC_UPLOAD_HEADER = "UPLOAD_HDR";

    public final static String METRIC_UPLOAD_FILE_PENDING =
        "UPLOAD_FILE_PEND";

    public final static String METRIC_UPLOAD_DIRECTORY = "UPLOAD_DIR";

    public final static String METRIC_UPLOAD_LAST_ATTEMPTED =
        "UPLOAD_ATTEMPTED";

    /**
     * METRIC_UPLOAD_LAST_UPLOAD gives UPLOAD_LAST_SUC, while METRIC_UPLOAD_LAST_ATTEMPTED gives
     * UPLOAD_ATTEMPTED without LAST; the words in the values do not track the words in the field
     * names one for one.
     */
    public final static String METRIC_UPLOAD_LAST_UPLOAD =
        "UPLOAD_LAST_SUC";

    public final static String METRIC_UPLOAD_BUTTON = "UPLOAD_BUTTON";

    public final static String METRIC_UPLOAD_SUC_MSG = "UPLOAD_SUC_MSG";

    /**
     * UPLOAD_SUC_MSG and UPLOAD_SUC_MSG1 differ only by a trailing digit; the digit is part of the
     * key, so each must be referenced separately.
     */
    public final static String METRIC_UPLOAD_SUC_MSG1 = "UPLOAD_SUC_MSG1";

    /**
     * UPLOAD_ERR_LINK keeps the UPLOAD_ prefix, while RESOURCE_UTIL just below switches to the
     * unrelated form RSC_UTL.
     */
    public final static String UPLOAD_ERROR_LINK = "UPLOAD_ERR_LINK";

    public final static String RESOURCE_UTIL = "RSC_UTL";

    public final static String METRIC_UPLOAD_HELP = "UPLOAD_HELP";

    public final static String NO_SUCH_TARGET_ERROR = "NO_TGT_ERR";

    /**
     * NO_TGT_ERR and AGT_DOWN_ERR end in _ERR, while other error keys in the class end in ERROR,
     * ERR_MSG or FAILURE, so the suffix alone does not group them.
     */
    public final static String AGENT_DOWN_ERROR = "AGT_DOWN_ERR";

    public final static String AGENT_UNRCH_HOST_RCH = "AGENT_UNRCH_HOST_RCH";
    
    /**
     * AGENT_UNRCH_HOST_RCH and AGENT_UNRCH_HOST_UNRCH differ only after HOST_; choose the field
     * carefully, because both compile anywhere a String is expected.
     */
    public final static String AGENT_UNRCH_HOST_UNRCH = "AGENT_UNRCH_HOST_UNRCH";

    public static final String NO_DELETE = "NO_DELETE";

    /**
     * NO_DELETE and NO_MODIFY form a pair whose values match their names.
     */
    public static final String NO_MODIFY = "NO_MODIFY";

    public static final String READONLY_PROP_TIP = "READONLY_PROP_TIP";

    /**
     * Wrapped only for width. TARGET_LIST_CONTINUE_MESSAGE and TARGET_LIST_LINK below share the
     * TARGET_LIST_ prefix but are separate keys.
     */
    public static final String TARGET_LIST_CONTINUE_MESSAGE =
        "TARGET_LIST_CONTINUE_MESSAGE";

    public static final String TARGET_LIST_LINK = "TARGET_LIST_LINK";

    /**
     * ADD_HOST_DESC, ADD_HOST_DESC1 and ADD_HOST_DESC2 are three separate keys; the unnumbered one
     * is a key of its own, and ADD_HOST_LINK completes the group.
     */
    public static final String ADD_HOST_DESC = "ADD_HOST_DESC";

    public static final String ADD_HOST_DESC1 = "ADD_HOST_DESC1";

    public static final String ADD_HOST_DESC2 = "ADD_HOST_DESC2";

    public static final String ADD_HOST_LINK = "ADD_HOST_LINK";

    /**
     * SFTWRMGMT packs the words of the field name into one run with no underscores, unlike most
     * values here.
     */
    public static final String SOFT_WARE_MANAGEMENT = "SFTWRMGMT";

    public static final String PATCH = "PATCH";

    public static final String INVALID_OMS_URL = "INVLAID_OMS_URL";

    /**
     * Spelled out in full, this is a different string from DEL_HOSTAGENT, which
     * DELETE_HOST_AGT_MSG near the top holds.
     */
    public static final String DEL_HOST_AGENT_ERR_MSG =
        "DEL_HOST_AGENT_ERR_MSG";

    /**
     * A general key, separate from the NOPRIV values above such as DEL_NOPRIV.
     */
    public static final String NO_PRIV_ERR_MSG = "NO_PRIV_ERR_MSG";

    public static final String MONITOR_PROPS = "MONITOR_PROPS";

    /**
     * MONITOR_PROPS and GENERAL_PROPS form a pair; ALL_PROPS, BASIC_PROPS and ADVANCED_PROPS below
     * are a different set.
     */
    public static final String GENERAL_PROPS = "GENERAL_PROPS";

    public static final String CONN_SUCCESS = "CONN_SUCCESS";

    /**
     * SNMP_WARNING1 to SNMP_WARNING3 are three numbered keys with no unnumbered SNMP_WARNING, so a
     * caller must name one of the three.
     */
    public static final String SNMP_WARNING1 = "SNMP_WARNING1";

    public static final String SNMP_WARNING2 = "SNMP_WARNING2";

    public static final String SNMP_WARNING3 = "SNMP_WARNING3";

    public static final String CLICK_OK_MESSAGE = "CLICK_OK_MESSAGE";

    public static final String CONN_FAILED_MESSAGE_HEADER =
        "CONN_FAILED_MESSAGE_HEADER";

    public static final String CONN_FAILED_GENERIC_HEADER =
        "CONN_FAILED_GENERIC_HEADER";

    /**
     * The three CONN_FAILED_ header keys end in MESSAGE, GENERIC and TIMEOUT; TIMEOUT_ERR,
     * declared later, is a separate key from this one.
     */
    public static final String CONN_FAILED_TIMEOUT_HEADER =
        "CONN_FAILED_TIMEOUT_HEADER";

    public static final String CLUSTER_DB_DISCOVERY_TIP =
        "CLUSTER_DB_DISCOVERY_TIP";

    public static final String CLICK_FOR_HOST = "CLICK_FOR_HOST";


    public static final String CONFIG_PROP_PAGE_TITLE =
        "CONFIG_PROP_PAGE_TITLE";

    public static final String CONFIG_PROP_PAGE_HEADER =
        "CONFIG_PROP_PAGE_HEADER";

    /**
     * CONFIG_PROP_PAGE_TITLE, CONFIG_PROP_PAGE_HEADER and this field share the CONFIG_PROP_
     * prefix, as does CONFIG_PROP_DESC just below.
     */
    public static final String CONFIG_PROP_TABLE_HEADER =
        "CONFIG_PROP_TABLE_HEADER";

    public static final String CONFIG_PROP_DESC = "CONFIG_PROP_DESC";

    public static final String PROPERTY_NAME = "PROPERTY_NAME";

    /**
     * PROPERTY_NAME and PROPERTY_VALUE are distinct from PROPERTY_DESC, whose value is PROP_DES,
     * and from VALUE further down; each field owns its own literal.
     */
    public static final String PROPERTY_VALUE = "PROPERTY_VALUE";

    public static final String FILE_NAME = "FILE_NAME";

    public static final String DESCRIPTION = "DESCRIPTION";

    /**
     * APPLY through CONFIRM are one-word values equal to their names; CLOSE, RETRY, HELP and TIP
     * further on follow the same style.
     */
    public static final String APPLY = "APPLY";

    public static final String REVERT = "REVERT";

    public static final String GO = "GO";


    public static final String SEARCH = "SEARCH";

    public static final String CANCEL = "CANCEL";

    public static final String CONTINUE = "CONTINUE";

    public static final String OK = "OK";

    public static final String CONFIRM = "CONFIRM";

    /**
     * EMPTY_TABLE_TXT here and EMPTY_TABLE_TEXT further down differ only in TXT versus TEXT; they
     * are two different strings, and ME_EMPTY_TABLE_TEXT is a third.
     */
    public static final String EMPTY_TABLE_TXT = "EMPTY_TABLE_TXT";

    public static final String PROCEED_TXT = "PROCEED_TXT";

    public static final String CATEGORIES_ID = "CATEGORIES_ID";

    public static final String EMD_CONFIRM_MSG = "EMD_CONFIRM_MSG";

    /**
     * ALL, EDITABLE and READ_ONLY are one-word values; SHOW_ONLY_EDITABLE later is a separate
     * literal, not built from EDITABLE.
     */
    public static final String ALL = "ALL";

    public static final String EDITABLE = "EDITABLE";

    public static final String READ_ONLY = "READ_ONLY";

    /**
     * ALL_PROPS, BASIC_PROPS and ADVANCED_PROPS end in PROPS, while TOTAL_PROP, BASIC_PROP and
     * ADV_PROP further down end in PROP, so BASIC_PROPS and BASIC_PROP are distinct keys.
     */
    public static final String ALL_PROPS = "ALL_PROPS";

    public static final String BASIC_PROPS = "BASIC_PROPS";

    public static final String ADVANCED_PROPS = "ADVANCED_PROPS";

    public static final String PROCEED_POPUP_TITLE = "PROCEED_POPUP_TITLE";

    /**
     * The four fields starting with ERROR_ share that prefix in their values; ERROR alone,
     * declared later, is another key.
     */
    public static final String ERROR_INVALID_PROP_NAME =
        "ERROR_INVALID_PROP_NAME";

    public static final String ERROR_NON_MODIFIABLE = "ERROR_NON_MODIFIABLE";

    public static final String ERROR_NON_VIEWABLE = "ERROR_NON_VIEWABLE";

    public static final String ERROR_INVALID_VALUE = "ERROR_INVALID_VALUE";

    public static final String NO_PROPS_MODIFIED = "NO_PROPS_MODIFIED";

    public static final String PROPS_SAVED_SUCCESSFULLY =
        "PROPS_SAVED_SUCCESSFULLY";

    /**
     * Worked case: RESTART has RESTART, RESTART_ELLIPSE, RESTART_CRED_TXT, AGENT_RESTART_FAILED,
     * AGENT_RESTART_SUCCESS, PROCESSING_TITLE_RESTART and RESTART_PROCESSING_TXT. RELOAD has no
     * _ELLIPSE, PROCESSING_TITLE_ or _PROCESSING_TXT field, so a new operation needs its suffixed
     * fields chosen one by one.
     */
    public static final String START = "START";

    public static final String RESTART = "RESTART";

    public static final String UNSECURE = "UNSECURE";

    public static final String SECURE = "SECURE";

    public static final String RESECURE = "RESECURE";

    public static final String RELOAD = "RELOAD";

    public static final String STOP = "STOP";

    public static final String ADMINISTRATION = "ADMINISTRATION";

    public static final String CONFIGURATION = "CONFIGURATION";

    /**
     * SHUT_DOWN and START_UP are distinct from STOP and START above; the _ELLIPSE fields below
     * build on SHUT_DOWN and START_UP, not on STOP and START.
     */
    public static final String SHUT_DOWN = "SHUT_DOWN";

    public static final String START_UP = "START_UP";

    /**
     * Six _ELLIPSE fields follow, for SHUT_DOWN, START_UP, RESTART, UNSECURE, SECURE and RESECURE;
     * PROPERTIES_ELLIPSE is declared much later, and none exists for RELOAD.
     */
    public static final String SHUT_DOWN_ELLIPSE = "SHUT_DOWN_ELLIPSE";

    public static final String START_UP_ELLIPSE = "START_UP_ELLIPSE";

    public static final String RESTART_ELLIPSE = "RESTART_ELLIPSE";

    public static final String UNSECURE_ELLIPSE = "UNSECURE_ELLIPSE";

    public static final String SECURE_ELLIPSE = "SECURE_ELLIPSE";

    public static final String RESECURE_ELLIPSE = "RESECURE_ELLIPSE";

    /**
     * Seven _CRED_TXT fields, for START, STOP, RESTART, RELOAD, UNSECURE, SECURE and RESECURE;
     * this list uses STOP where the _ELLIPSE list uses SHUT_DOWN.
     */
    public static final String START_CRED_TXT = "START_CRED_TXT";

    public static final String STOP_CRED_TXT = "STOP_CRED_TXT";

    public static final String RESTART_CRED_TXT = "RESTART_CRED_TXT";

    public static final String RELOAD_CRED_TXT = "RELOAD_CRED_TXT";

    public static final String UNSECURE_CRED_TXT = "UNSECURE_CRED_TXT";

    public static final String SECURE_CRED_TXT = "SECURE_CRED_TXT";

    public static final String RESECURE_CRED_TXT = "RESECURE_CRED_TXT";

    public static final String NO_ACTION_FOUND = "NO_ACTION_FOUND";

    /**
     * REGISTRATION_PWD spells its words out, while REGIS_PWD_REQ_MSG and REGIS_PWD_CANNOT_EMPTY
     * later shorten them to REGIS.
     */
    public static final String REGISTRATION_PWD = "REGISTRATION_PWD";

    /**
     * CONFIRMATION is a separate key from CONFIRM above; each holds its own name.
     */
    public static final String CONFIRMATION = "CONFIRMATION";

    public static final String CLOSE = "CLOSE";

    /**
     * Seven AGENT_..._FAILED fields, in the same operation order as the _CRED_TXT list above:
     * START, STOP, RESTART, RELOAD, UNSECURE, SECURE, RESECURE.
     */
    public static final String AGENT_START_FAILED = "AGENT_START_FAILED";

    public static final String AGENT_STOP_FAILED = "AGENT_STOP_FAILED";

    public static final String AGENT_RESTART_FAILED = "AGENT_RESTART_FAILED";

    public static final String AGENT_RELOAD_FAILED = "AGENT_RELOAD_FAILED";

    public static final String AGENT_UNSECURE_FAILED =
        "AGENT_UNSECURE_FAILED";

    public static final String AGENT_SECURE_FAILED = "AGENT_SECURE_FAILED";

    public static final String AGENT_RESECURE_FAILED =
        "AGENT_RESECURE_FAILED";

    /**
     * The AGENT_..._SUCCESS fields repeat the same seven operations; AGENT_CLEANUP_SUCCESS after
     * them has no matching _FAILED field.
     */
    public static final String AGENT_START_SUCCESS = "AGENT_START_SUCCESS";

    public static final String AGENT_STOP_SUCCESS = "AGENT_STOP_SUCCESS";

    public static final String AGENT_RESTART_SUCCESS =
        "AGENT_RESTART_SUCCESS";

    public static final String AGENT_RELOAD_SUCCESS =
        "AGENT_RELOAD_SUCCESS";

    public static final String AGENT_UNSECURE_SUCCESS =
        "AGENT_UNSECURE_SUCCESS";

    public static final String AGENT_SECURE_SUCCESS =
        "AGENT_SECURE_SUCCESS";

    public static final String AGENT_RESECURE_SUCCESS =
        "AGENT_RESECURE_SUCCESS";

    public static final String AGENT_CLEANUP_SUCCESS =
        "AGENT_CLEANUP_SUCCESS";

    public static final String TRACE_INFORMATION = "TRACE_INFORMATION";

    /**
     * TRACE_INFORMATION and TRACE_INFO_NOT_FOUND share only the TRACE_ prefix; INFORMATION and
     * INFO are not the same word in the keys.
     */
    public static final String TRACE_INFO_NOT_FOUND =
        "TRACE_INFO_NOT_FOUND";

    public static final String AGENT_CHECK_DELETE_SUCCESS =
        "AGENT_CHECK_DELETE_SUCCESS";

    public static final String PROPERTIES = "PROPERTIES";

    /**
     * The fields from here to AGNT_DCM_TABLE_SUMMARY use AGNT_ in both name and value, not AGENT_
     * or AG_; a search for keys by prefix has to cover all three spellings.
     */
    public static final String AGNT_REPOS_DOWN = "AGNT_REPOS_DOWN";

    public static final String AGNT_DCM = "AGNT_DCM";

    public static final String AGNT_DCOM_HEAD = "AGNT_DCOM_HEAD";

    public static final String AGNT_ERROR_UP_UP = "AGNT_ERROR_UP_UP";

    public static final String AGNT_REPOS_DOWN_AGNT_UP =
        "AGNT_REPOS_DOWN_AGNT_UP";

    public static final String AGNT_DECOM_INFO = "AGNT_DECOM_INFO";

    public static final String AGNT_CONFIRM_MSG = "AGNT_CONFIRM_MSG";

    /**
     * AGNT_DETAIL_MSG is followed by AGNT_DETAIL_MSG2 and AGNT_DETAIL_MSG3, with no
     * AGNT_DETAIL_MSG1 between them.
     */
    public static final String AGNT_DETAIL_MSG = "AGNT_DETAIL_MSG";

    public static final String AGNT_DETAIL_MSG2 = "AGNT_DETAIL_MSG2";

    public static final String AGNT_DETAIL_MSG3 = "AGNT_DETAIL_MSG3";

    public static final String AGNT_DELETION_FAIL_MSG =
        "AGNT_DELETION_FAIL_MSG";

    public static final String AGNT_DCM_TABLE_SUMMARY =
        "AGNT_DCM_TABLE_SUMMARY";

    public static final String EXPAND_ALL = "EXPAND_ALL";

    public static final String COLLAPSE_ALL = "COLLAPSE_ALL";

    public static final String SHOW = "SHOW";

    /**
     * SHOW and SHOW_ONLY_EDITABLE are independent; the longer key is not composed from SHOW at run
     * time.
     */
    public static final String SHOW_ONLY_EDITABLE = "SHOW_ONLY_EDITABLE";

    public static final String ERR_GETTING_AGENT_INFO =
        "ERR_GETTING_AGENT_INFO";

    /**
     * ERR_GETTING_AGENT_INFO and ERR_GETTING_AGENT_PROPS share the ERR_GETTING_ prefix with
     * ERR_GETTING_CONN and ERR_GETTING_CREDS below.
     */
    public static final String ERR_GETTING_AGENT_PROPS =
        "ERR_GETTING_AGENT_PROPS";

    public static final String ERR_IN_SAVING_PROPS = "ERR_IN_SAVING_PROPS";

    public static final String INT_VALUE_REQUIRED = "INT_VALUE_REQUIRED";

    /**
     * INT_VALUE_REQUIRED and DECIMAL_VALUE_REQUIRED are separate from INT_VALIDATION_MSG and
     * NUM_VALIDATION_MSG near the end of the class.
     */
    public static final String DECIMAL_VALUE_REQUIRED =
        "DECIMAL_VALUE_REQUIRED";

    public static final String PRIV_HOST_CRED_NOT_FOUND =
        "PRIV_HOST_CRED_NOT_FOUND";

    /**
     * PRIV_HOST_CRED_NOT_FOUND and NORMAL_HOST_CRED_NOT_FOUND differ only in their first word.
     */
    public static final String NORMAL_HOST_CRED_NOT_FOUND =
        "NORMAL_HOST_CRED_NOT_FOUND";

    public static final String AGENT_NAME_NOT_FOUND = "AGENT_NAME_NOT_FOUND";

    public static final String ERR_GETTING_CONN = "ERR_GETTING_CONN";

    /**
     * ERR_GETTING_CREDS is a different key from ERR_OBTAINING_CRED further down, even though both
     * names refer to credentials.
     */
    public static final String ERR_GETTING_CREDS = "ERR_GETTING_CREDS";

    public static final String AGENT_HOME_NOT_FOUND =
        "AGENT_HOME_NOT_FOUND";

    /**
     * CONN_TO_AGENT_FAILED here and COMM_TO_AGENT_FAILED further down differ by one letter, N
     * versus M; they are two keys, so check the spelling when referring to either.
     */
    public static final String CONN_TO_AGENT_FAILED =
        "CONN_TO_AGENT_FAILED";

    public static final String TIMEOUT_ERR = "TIMEOUT_ERR";

    public static final String AGENT_UP_RUNNING = "AGENT_UP_RUNNING";

    public static final String AGENT_COMPS_NOT_READY =
        "AGENT_COMPS_NOT_READY";

    public static final String IO_ERR = "IO_ERR";

    public static final String INTERNAL_SERV_ERR = "INTERNAL_SERV_ERR";

    public static final String OPERATION_ABORTED_BY_AGENT =
        "OPERATION_ABORTED_BY_AGENT";

    /**
     * The literal is UNKOWN_ERR exactly, and UNKNOWN_ERROR further down is a different key; go
     * through the field rather than retyping either value.
     */
    public static final String UNKOWN_ERR = "UNKOWN_ERR";

    public static final String ERR_REVERSE_PING = "ERR_REVERSE_PING";

    /**
     * WAIT_FOR_STATUS is also the tail of PING_FAILED_WAIT_FOR_STATUS below, so an endsWith test
     * on it matches both strings.
     */
    public static final String WAIT_FOR_STATUS = "WAIT_FOR_STATUS";

    public static final String USER_NAME_REQ_MSG = "USER_NAME_REQ_MSG";

    public static final String PWD_REQ_MSG = "PWD_REQ_MSG";

    /**
     * USER_NAME_REQ_MSG, PWD_REQ_MSG and REGIS_PWD_REQ_MSG share the _REQ_MSG ending.
     */
    public static final String REGIS_PWD_REQ_MSG = "REGIS_PWD_REQ_MSG";

    /**
     * Six PROCESSING_TITLE_ fields, for START, STOP, RESTART, UNSECURE, SECURE and RESECURE; none
     * exists for RELOAD.
     */
    public static final String PROCESSING_TITLE_START =
        "PROCESSING_TITLE_START";

    public static final String PROCESSING_TITLE_STOP =
        "PROCESSING_TITLE_STOP";

    public static final String PROCESSING_TITLE_RESTART =
        "PROCESSING_TITLE_RESTART";

    public static final String PROCESSING_TITLE_UNSECURE =
        "PROCESSING_TITLE_UNSECURE";

    public static final String PROCESSING_TITLE_SECURE =
        "PROCESSING_TITLE_SECURE";

    public static final String PROCESSING_TITLE_RESECURE =
        "PROCESSING_TITLE_RESECURE";

    /**
     * The _PROCESSING_TXT fields cover the same six operations as the titles above;
     * PROCESSING_TIP_TXT after them is a separate key for all of them.
     */
    public static final String START_PROCESSING_TXT =
        "START_PROCESSING_TXT";

    public static final String STOP_PROCESSING_TXT = "STOP_PROCESSING_TXT";

    public static final String RESTART_PROCESSING_TXT =
        "RESTART_PROCESSING_TXT";

    public static final String UNSECURE_PROCESSING_TXT =
        "UNSECURE_PROCESSING_TXT";

    public static final String SECURE_PROCESSING_TXT =
        "SECURE_PROCESSING_TXT";

    public static final String RESECURE_PROCESSING_TXT =
        "RESECURE_PROCESSING_TXT";

    public static final String PROCESSING_TIP_TXT = "PROCESSING_TIP_TXT";

    public static final String AUTHENTICATION_FAILUER =
        "AUTHENTICATION_FAILUER";

    public static final String PING_FAILED_WAIT_FOR_STATUS =
        "PING_FAILED_WAIT_FOR_STATUS";

    /**
     * RELOAD_ERROR_OCCURRED and RELOAD_DEFAULT_ERR_MSG are both reload keys, independent of
     * AGENT_RELOAD_FAILED above.
     */
    public static final String RELOAD_ERROR_OCCURRED =
        "RELOAD_ERROR_OCCURRED";

    public static final String RETRY = "RETRY";

    public static final String HELP = "HELP";

    /**
     * WANT_TO_RETRY is separate from RETRY just above, and TIP here is separate from TIP_LBL
     * further on.
     */
    public static final String WANT_TO_RETRY = "WANT_TO_RETRY";

    public static final String TIP = "TIP";

    public static final String REMOTE_HOSTS = "REMOTE_HOSTS";

    public static final String REMOTE_READY = "REMOTE_READY";

    public static final String NO_AGENT_ERROR = "NO_AGENT_ERROR";

    public static final String METRIC_COL_ERROR = "METRIC_COL_ERROR";

    /**
     * UNKNOWN_ERROR, NO_AGENT_ERROR and METRIC_COL_ERROR end in _ERROR, unlike IO_ERR and the
     * other _ERR values above.
     */
    public static final String UNKNOWN_ERROR = "UNKNOWN_ERROR";

    public static final String RELOAD_DEFAULT_ERR_MSG =
        "RELOAD_DEFAULT_ERR_MSG";

    public static final String CREDENTIAL_TYPE = "CREDENTIAL_TYPE";

    /**
     * Together with UPLOAD_SUC_MSG and UPLOAD_SUC_MSG1 this continues the numbering, but its value
     * is METRIC_UPLOAD_SUC_MSG2, not UPLOAD_SUC_MSG2.
     */
    public static final String METRIC_UPLOAD_SUC_MSG2 =
        "METRIC_UPLOAD_SUC_MSG2";

    public static final String METRIC_UPLOAD_OPERATION_ERROR =
        "METRIC_UPLOAD_OPERATION_ERROR";

    public static final String METRIC_UPLOAD_COMM_ERROR =
        "METRIC_UPLOAD_COMM_ERROR";

    public static final String DATA_UPLOAD_NOT_RETURN =
        "DATA_UPLOAD_NOT_RETURN";

    public static final String UPLOAD_METRIC_TASK = "UPLOAD_METRIC_TASK";

    /**
     * TOTAL_PROPERTIES and TOTAL_PROP, declared later, are two distinct keys.
     */
    public static final String TOTAL_PROPERTIES = "TOTAL_PROPERTIES";

    public static final String EMD_CONNECTION_FAIL = "EMD_CONNECTION_FAIL";

    public static final String EMD_REFRESH_FAIL = "EMD_REFRESH_FAIL";

    /**
     * EMD_CONNECTION_FAIL, EMD_REFRESH_FAIL and EMD_SSH_CONNECTION_FAIL end in FAIL, while most
     * other keys use FAILED or FAILURE.
     */
    public static final String EMD_SSH_CONNECTION_FAIL =
        "EMD_SSH_CONNECTION_FAIL";

    public static final String ERROR_TARGET_DELETE = "ERROR_TARGET_DELETE";

    public static final String EMD_ADMIN_SET_PROP_PRIV =
        "EMD_ADMIN_SET_PROP_PRIV";

    public static final String EMD_ADMIN_SET_PROP_SUCCESS =
        "EMD_ADMIN_SET_PROP_SUCCESS";

    /**
     * The EMD_ADMIN_SET_PROP_ keys end in PRIV, SUCCESS and NULL; the EMD_ADMIN_GET_PROP_ keys
     * below end in NULL and in numbered success forms.
     */
    public static final String EMD_ADMIN_SET_PROP_NULL =
        "EMD_ADMIN_SET_PROP_NULL";

    public static final String DEL_IN_PROGRESS_PM = "DEL_IN_PROGRESS_PM";

    /**
     * DEL_IN_PROGRESS_PM and DEL_IN_PROGRESS_SM differ only in their final two letters.
     */
    public static final String DEL_IN_PROGRESS_SM = "DEL_IN_PROGRESS_SM";

    public static final String DELETING = "DELETING";

    public static final String ERROR_IN_DEL = "ERROR_IN_DEL";

    /**
     * DELETING, ERROR_IN_DEL and PROGRESSING_DEL_HDR each use a different spelling of the delete
     * idea, so no single prefix finds them all.
     */
    public static final String PROGRESSING_DEL_HDR = "PROGRESSING_DEL_HDR";

    public static final String EMD_UPLOAD_OP_HEADER =
        "EMD_UPLOAD_OP_HEADER";

    /**
     * EMD_UPLOAD_OP_HEADER and EMD_UPLOAD_OP_MSG form a header and body pair, distinct from the
     * METRIC_UPLOAD_ keys above.
     */
    public static final String EMD_UPLOAD_OP_MSG = "EMD_UPLOAD_OP_MSG";

    public static final String EMD_LIST_TIP = "EMD_LIST_TIP";

    public static final String CONFIG_HELP = "CONFIG_HELP";

    /**
     * CONFIG_HELP and REMOVE_HELP share the _HELP ending with MAIN_HELP and DIS_HELP above, but
     * those values are abbreviated and these are not.
     */
    public static final String REMOVE_HELP = "REMOVE_HELP";

    public static final String DUP_EMREP_TGT_ERR_MSG =
        "DUP_EMREP_TGT_ERR_MSG";

    public static final String SQL_ERR_MSG = "SQL_ERR_MSG";

    public static final String SYSTEM_USED_IN_SERVICES =
        "SYSTEM_USED_IN_SERVICES";

    /**
     * EMD_ADMIN_GET_PROP_NULL mirrors EMD_ADMIN_SET_PROP_NULL above; the two differ only in GET
     * versus SET.
     */
    public static final String EMD_ADMIN_GET_PROP_NULL =
        "EMD_ADMIN_GET_PROP_NULL";

    public static final String EMD_ADMIN_GET_PROP_SUCCESS1 =
        "EMD_ADMIN_GET_PROP_SUCCGESS1";

    public static final String EMD_ADMIN_GET_PROP_SUCCESS2 =
        "EMD_ADMIN_GET_PROP_SUCCESS2";

    public static final String EMD_ADMIN_INAVLID_FORMAT =
        "EMD_ADMIN_INAVLID_FORMAT";

    public static final String PROPERTY_DEFAULT_VALUE =
        "PROPERTY_DEFAULT_VALUE";

    public static final String VALID_MSG = "VALID_MSG";

    public static final String CATEGORY_LABEL = "CATEGORY_LABEL";

    public static final String SUCC_MSG = "SUCC_MSG";

    /**
     * SUCC_MSG and ERROR are short generic keys alongside the many specific success and error keys
     * in this class.
     */
    public static final String ERROR = "ERROR";

    public static final String SELECT_CREDENTIAL = "SELECT_CREDENTIAL";

    public static final String CRED_TITLE = "CRED_TITLE";

    /**
     * SELECT_CREDENTIAL, CRED_TITLE and CRED_INSTRUCTION are separate from CRED_TITLE_NO_NEW_CRED
     * and CRED_TXT_NO_NEW_CRED further on.
     */
    public static final String CRED_INSTRUCTION = "CRED_INSTRUCTION";

    public static final String AGENT_INFO_ERROR_FOR_CONTROL_OP =
        "AGENT_INFO_ERROR_FOR_CONTROL_OP";

    public static final String CRED_SEGBEAN_ERROR_FOR_CONTROL_OP =
        "CRED_SEGBEAN_ERROR_FOR_CONTROL_OP";

    /**
     * Six _AGENT fields, for START_UP, RESTART, SHUT_DOWN, SECURE, RESECURE and UNSECURE; they
     * follow the START_UP and SHUT_DOWN wording and have none for RELOAD.
     */
    public static final String START_UP_AGENT = "START_UP_AGENT";

    public static final String RESTART_AGENT = "RESTART_AGENT";

    public static final String SHUT_DOWN_AGENT = "SHUT_DOWN_AGENT";

    public static final String SECURE_AGENT = "SECURE_AGENT";

    public static final String RESECURE_AGENT = "RESECURE_AGENT";

    public static final String UNSECURE_AGENT = "UNSECURE_AGENT";

    public static final String INVALID_AGENT_NAME = "INVALID_AGENT_NAME";

    public static final String HOST_EMPTY = "HOST_EMPTY";

    public static final String SELECT_HOST_FROM_LIST =
        "SELECT_HOST_FROM_LIST";

    public static final String CHECK_LOG_FILE = "CHECK_LOG_FILE";

    public static final String NO_DATA_FOUND_FOR_AG =
        "NO_DATA_FOUND_FOR_AG";

    public static final String COMM_TO_AGENT_FAILED =
        "COMM_TO_AGENT_FAILED";

    /**
     * Six _CANNOT_EMPTY keys follow, one each for AGENT_NAME, HOST_USERNAME, HOST_PWD, CRED_NAME,
     * CRED_SETNAME and REGIS_PWD; HOST_EMPTY above is a separate key.
     */
    public static final String AGENT_NAME_CANNOT_EMPTY =
        "AGENT_NAME_CANNOT_EMPTY";

    public static final String HOST_USERNAME_CANNOT_EMPTY =
        "HOST_USERNAME_CANNOT_EMPTY";

    public static final String HOST_PWD_CANNOT_EMPTY =
        "HOST_PWD_CANNOT_EMPTY";

    public static final String CRED_NAME_CANNOT_EMPTY =
        "CRED_NAME_CANNOT_EMPTY";

    public static final String CRED_SETNAME_CANNOT_EMPTY =
        "CRED_SETNAME_CANNOT_EMPTY";

    public static final String REGIS_PWD_CANNOT_EMPTY =
        "REGIS_PWD_CANNOT_EMPTY";

    public static final String EMD_CONTROL_OP_PRIV = "EMD_CONTROL_OP_PRIV";

    public static final String EMD_DECOMM_OP = "EMD_CONTROL_OP_PRIV";

    public static final String CRED_NAME_NOT_FOUND = "CRED_NAME_NOT_FOUND";

    /**
     * CRED_NAME_NOT_FOUND and CRED_SET_NOT_FOUND share the _NOT_FOUND ending but name different
     * things.
     */
    public static final String CRED_SET_NOT_FOUND = "CRED_SET_NOT_FOUND";

    public static final String ERR_OBTAINING_CRED = "ERR_OBTAINING_CRED";

    public static final String OPERATION = "OPERATION";

    /**
     * OPERATION and UNKNOWN_OPERATION are plain values equal to their names.
     */
    public static final String UNKNOWN_OPERATION = "UNKNOWN_OPERATION";

    public static final String AGENTS_CONTROL_OP = "AGENTS_CONTROL_OP";

    public static final String AGENTS_CONTROL_OP_CRED_HEADER =
        "AGENTS_CONTROL_OP_CRED_HEADER";

    public static final String AGENTS_CONTROL_OP_CRED_DESC =
        "AGENTS_CONTROL_OP_CRED_DESC";

    /**
     * AGENTS_CONTROL_OP, AGENT_CONTROL_OPERATION and AGENTS_CONFIG_OP, declared later, differ by a
     * plural S and by OP versus OPERATION, so each must be named exactly.
     */
    public static final String AGENT_CONTROL_OPERATION =
        "AGENT_CONTROL_OPERATION";

    public static final String ERR_OBTAINING_AGENT_URL =
        "ERR_OBTAINING_AGENT_URL";

    public static final String ERR_OBTAINING_AGENT_DETAILS =
        "ERR_OBTAINING_AGENT_DETAILS";

    public static final String ERR_SELECT_AGENT_FOR_CONTROL_OP =
        "ERR_SELECT_AGENT_FOR_CONTROL_OP";

    public static final String AGENT_CONTROL_OP_JOB_CONFIRMATION =
        "AGENT_CONTROL_OP_JOB_CONFIRMATION";

    public static final String AGENT_DECOMM_OP_JOB_CONFIRMATION =
        "AGENT_DECOMM_OP_JOB_CONFIRMATION";

    /**
     * Only the control operation has a _JOB_FAILURE key; the config and decomm operations have
     * _JOB_CONFIRMATION keys alone.
     */
    public static final String AGENT_CONTROL_OP_JOB_FAILURE =
        "AGENT_CONTROL_OP_JOB_FAILURE";

    public static final String AGENT_CONFIG_OP = "AGENT_CONFIG_OP";

    public static final String AGENT_CONFIG_OP_JOB_CONFIRMATION =
        "AGENT_CONFIG_OP_JOB_CONFIRMATION";

    public static final String ERR_SELECT_AGENT_FOR_CONFIG_OP =
        "ERR_SELECT_AGENT_FOR_CONFIGL_OP";

    public static final String ERR_CACHE_EXPIRED = "ERR_CACHE_EXPIRED";

    public static final String AGENT_CONFIG_TABLE_SUMMARY =
        "AGENT_CONFIG_TABLE_SUMMARY";

    /**
     * AGENT_CONFIG_TABLE_SUMMARY and AGENT_CONFIG_TABLE_ALTERNATE form a pair of table keys.
     */
    public static final String AGENT_CONFIG_TABLE_ALTERNATE =
        "AGENT_CONFIG_TABLE_ALTERNATE";

    /**
     * ERR_FETCHING_CONFIG_PROP and PROP_FETCH_ERR, declared later, are two distinct keys for
     * similar wording.
     */
    public static final String ERR_FETCHING_CONFIG_PROP =
        "ERR_FETCHING_CONFIG_PROP";

    public static final String AGENT_EXCEPTION = "AGENT_EXCEPTION";

    public static final String AGENT_CONFIG_PROPERTIES =
        "AGENT_CONFIG_PROPERTIES";

    public static final String AGENT_CONFIG_SUCC_MSG =
        "AGENT_CONFIG_SUCC_MSG";

    public static final String AGENT_CONFIG_FAILED_MSG =
        "AGENT_CONFIG_FAILED_MSG";

    public static final String SEE_JOB_EXECUTIONS = "SEE_JOB_EXECUTIONS";

    public static final String CONFIGURE = "CONFIGURE";

    public static final String REMOVE = "REMOVE";

    public static final String ENABLED = "ENABLED";

    /**
     * ENABLED and NOT_ENABLED form a pair whose values match their names.
     */
    public static final String NOT_ENABLED = "NOT_ENABLED";


    public static final String RES_CONSUMPTION = "RES_CONSUMPTION";

    public static final String UPLOAD_TO = "UPLOAD_TO";

    /**
     * IS_AG_COLLECT, IS_AG_BACKOFF, IS_AG_BLOCK and IS_AG_PURGE form a group of four that share
     * the IS_AG_ prefix.
     */
    public static final String IS_AG_COLLECT = "IS_AG_COLLECT";

    public static final String IS_AG_BACKOFF = "IS_AG_BACKOFF";

    public static final String IS_AG_BLOCK = "IS_AG_BLOCK";

    public static final String IS_AG_PURGE = "IS_AG_PURGE";


    public static final String METRIC_EXT = "METRIC_EXT";

    public static final String DEPLOYED_AGTS = "DEPLOYED_AGTS";

    public static final String METRIC_BROWSER = "METRIC_BROWSER";

    public static final String OWNER = "OWNER";

    public static final String TGT_TYPE = "TGT_TYPE";

    public static final String STATE_DIR = "STATE_DIR";

    public static final String AGENT_USER_NAME = "AGENT_USER_NAME";

    public static final String NUM_RESTARTS = "NUM_RESTARTS";

    public static final String AG_UPLOAD_INTV = "AG_UPLOAD_INTV";

    public static final String AG_HEART_BEAT_INTV = "AG_HEART_BEAT_INTV";

    /**
     * MGMT_SVC_TO_AG_RES and AG_TO_MGMT_SVC_RES use the same words in reverse order, so the order
     * of the words is what tells the two keys apart.
     */
    public static final String MGMT_SVC_TO_AG_RES = "MGMT_SVC_TO_AG_RES";

    public static final String AG_TO_MGMT_SVC_RES = "AG_TO_MGMT_SVC_RES";

    public static final String METRIC_BROWSER_DSC = "METRIC_BROWSER_DSC";

    public static final String INCIDENT_CNT = "INCIDENT_CNT";

    public static final String LAST_EDITED = "LAST_EDITED";

    public static final String CREATED = "CREATED";

    public static final String DISPLAY_NAME = "DISPLAY_NAME";

    public static final String PLUGINS = "PLUGINS";

    public static final String PLUGIN_NAME = "PLUGIN_NAME";

    public static final String OP_COMPLETE_MSG = "OP_COMPLETE_MSG";

    /**
     * EMPTY_TABLE_TEXT is distinct from EMPTY_TABLE_TXT above and from ME_EMPTY_TABLE_TEXT near
     * the end.
     */
    public static final String EMPTY_TABLE_TEXT = "EMPTY_TABLE_TEXT";

    public static final String MONITORED_TABLE_SUMMARY =
        "MONITORED_TABLE_SUMMARY";

    public static final String PLUGIN_TABLE_SUMMARY =
        "PLUGIN_TABLE_SUMMARY";

    /**
     * Five _AGENTS_DSC keys follow, for ALL, UP, DOWN, BLACKOUT and UNRECHABLE.
     */
    public static final String ALL_AGENTS_DSC = "ALL_AGENTS_DSC";

    public static final String UP_AGENTS_DSC = "UP_AGENTS_DSC";

    public static final String DOWN_AGENTS_DSC = "DOWN_AGENTS_DSC";

    public static final String BLACKOUT_AGENTS_DSC = "BLACKOUT_AGENTS_DSC";

    public static final String UNRECHABLE_AGENTS_DSC =
        "UNRECHABLE_AGENTS_DSC";

    public static final String WARNING_ALERTS = "WARNING_ALERTS";

    /**
     * WARNING_ALERTS and CRITICAL_ALERTS are separate from the bare WARNING and CRITICAL values
     * further down.
     */
    public static final String CRITICAL_ALERTS = "CRITICAL_ALERTS";

    public static final String AGENTS_CONFIG_OP = "AGENTS_CONFIG_OP";

    public static final String PROP_FETCH_ERR = "PROP_FETCH_ERR";

    public static final String VALUE = "VALUE";

    public static final String ADD_CUST_PROP = "ADD_CUST_PROP";

    public static final String TOTAL_PROP = "TOTAL_PROP";

    public static final String BASIC_PROP = "BASIC_PROP";

    public static final String ADV_PROP = "ADV_PROP";

    /**
     * MONI_TABLE_SUM and MONITORED_TABLE_SUMMARY above are two different keys, as are MET_EXT_SUM
     * and METRIC_EXT.
     */
    public static final String MONI_TABLE_SUM = "MONI_TABLE_SUM";

    public static final String MET_EXT_SUM = "MET_EXT_SUM";

    public static final String DEP_TGTS_SUM = "DEP_TGTS_SUM";

    public static final String CRED_TXT_NO_NEW_CRED = "CRED_TXT_NO_NEW_CRED";

    public static final String CRED_TITLE_NO_NEW_CRED =
        "CRED_TITLE_NO_NEW_CRED";

    /**
     * The four ERR_DEL_ keys share a prefix, and ERR_DEL_OMS_TGT is a prefix of neither longer OMS
     * value, so exact comparison tells them apart.
     */
    public static final String ERR_DEL_EMREP_TGT = "ERR_DEL_EMREP_TGT";

    public static final String ERR_DEL_OMS_CONSOLE_TGT =
        "ERR_DEL_OMS_CONSOLE_TGT";

    public static final String ERR_DEL_OMS_PBS_TGT = "ERR_DEL_OMS_PBS_TGT";

    public static final String ERR_DEL_OMS_TGT = "ERR_DEL_OMS_TGT";

    public static final String RESYNCHRONIZATION = "RESYNCHRONIZATION";

    public static final String METRIC_TIP_DESC = "METRIC_TIP_DESC";

    public static final String TIP_LBL = "TIP_LBL";

    public static final String NOT_MONITORED = "NOT_MONITORED";

    public static final String TOT_TGTS_MONI = "TOT_TGTS_MONI";

    public static final String TOT_TGTS_NOT_MONI = "TOT_TGTS_NOT_MONI";

    /**
     * TOT_TGTS_NOT_MONI ends with TGTS_NOT_MONI, so an endsWith test on this value matches both
     * keys.
     */
    public static final String TGTS_NOT_MONI = "TGTS_NOT_MONI";

    public static final String AG_LIST_SUMMARY = "AG_LIST_SUMMARY";

    /**
     * AG_LIST_SUMMARY and AG_LIST_EMPTY have an underscore between AG and LIST, while the AGLIST_
     * keys near the end do not.
     */
    public static final String AG_LIST_EMPTY = "AG_LIST_EMPTY";

    public final static String ACCESS_DENIED = "ACCESS_DENIED";

    public static final String NO = "NO";

    /**
     * NO and YES hold their own names; they share no prefix with NO_DELETE, NO_MODIFY or the other
     * NO_ keys.
     */
    public static final String YES = "YES";

    public static final String UNBLOCK_AGENTS = "UNBLOCK_AGENTS";

    public static final String UNBLOCK_CONFIRM_DIALOG_TXT =
        "UNBLOCK_CONFIRM_DIALOG_TXT";

    /**
     * UNBLOCK_AGENTS, UNBLOCK_CONFIRM_DIALOG_TXT and UNBLOCK_SELECT_ERROR are separate from
     * UNBLOCK_AG_AFTER_FIXING and UNBLOCK_AG_HERE in the section below.
     */
    public static final String UNBLOCK_SELECT_ERROR = "UNBLOCK_SELECT_ERROR";

    public static final String SHOWING = "SHOWING";

    public static final String PLATFORM = "PLATFORM";

    public static final String TIMEZONE = "TIMEZONE";

    public static final String BACKLOG_KB = "BACKLOG_KB";

    public static final String UPGRADABLE = "UPGRADABLE";

    /**
     * UPGRADABLE is a prefix of NOT_UPGRADABLE only after NOT_, so the two compare unequal with
     * equals.
     */
    public static final String NOT_UPGRADABLE = "NOT_UPGRADABLE";

    public static final String TGTS_WITH_METRIC_ERRORS =
        "TGTS_WITH_METRIC_ERRORS";

    /**
     * FATAL, CRITICAL, WARNING and ESCALATED are four one-word values equal to their names.
     */
    public static final String FATAL = "FATAL";

    public static final String CRITICAL = "CRITICAL";

    public static final String WARNING = "WARNING";

    public static final String ESCALATED = "ESCALATED";

    /**
     * PROPERTIES_ELLIPSE joins the six _ELLIPSE keys declared earlier.
     */
    public static final String PROPERTIES_ELLIPSE = "PROPERTIES_ELLIPSE";


    public static final String SLB_HELP_MSG = "SLB_HELP_MSG";

    /**
     * SLB_HELP_MSG and SLB_URL share only the SLB_ prefix.
     */
    public static final String SLB_URL = "SLB_URL";

    public static final String MONITORING = "MONITORING";

    public static final String BROKEN = "BROKEN";

    public static final String TARGETS = "TARGETS";

    public static final String NOT_UPLOADING = "NOT_UPLOADING";

    public static final String MONITORED_TGTS = "MONITORED_TGTS";

    public static final String BROKEN_REASON = "BROKEN_REASON";

    /**
     * UPLOADING here and NOT_UPLOADING above are separate keys; the negative form is not derived
     * from this one.
     */
    public static final String UPLOADING = "UPLOADING";

    public static final String ON_REMOTE_HOST = "ON_REMOTE_HOST";

    public static final String LAST_UPLOAD_TIME = "LAST_UPLOAD_TIME";

    public static final String METRIC_ISSUES = "METRIC_ISSUES";

    public static final String METRIC_ERRORS = "METRIC_ERRORS";

    public static final String SUSPENDED_METRICS = "SUSPENDED_METRICS";

    public static final String TOP_COLLECTIONS = "TOP_COLLECTIONS";

    public static final String FAILOVER_AGENTS = "FAILOVER_AGENTS";

    /**
     * METRIC_ISSUES, SUSPENDED_METRICS, TOP_COLLECTIONS and FAILOVER_AGENTS each have a later key
     * ending in _SUMMARY or starting with TIP_, declared separately.
     */
    public static final String UNSUSPEND_METRIC = "UNSUSPEND_METRIC";

    public static final String ERROR_MSG = "ERROR_MSG";

    public static final String UPLOAD_TIP = "UPLOAD_TIP";

    public static final String COLL_PERF_TIP = "COLL_PERF_TIP";

    public static final String PERF_USAGE = "PERF_USAGE";

    public static final String UPLOAD_RATE = "UPLOAD_RATE";

    public static final String UPLOAD_BACKLOG = "UPLOAD_BACKLOG";

    public static final String COLL_PERF = "COLL_PERF";

    public static final String CPU_UTIL = "CPU_UTIL";

    public static final String MEM_UTIL = "MEM_UTIL";

    public static final String JAVA_HEAP_UTIL = "JAVA_HEAP_UTIL";

    /**
     * UPLD_PERF is abbreviated differently from UPLOAD_RATE and UPLOAD_BACKLOG beside it, and from
     * COLL_PERF above.
     */
    public static final String UPLD_PERF = "UPLD_PERF";

    public static final String IN_ERROR = "IN_ERROR";

    public static final String SUSPENDED = "SUSPENDED";

    /**
     * SUSPENDED_UNTIL begins with SUSPENDED, so a startsWith test on SUSPENDED matches both keys.
     */
    public static final String SUSPENDED_UNTIL = "SUSPENDED_UNTIL";

    public static final String SHOW_DATA = "SHOW_DATA";

    public static final String HIDE_DATA = "HIDE_DATA";

    public static final String VIEW_DATA = "VIEW_DATA";

    public static final String HISTORICAL = "HISTORICAL";

    public static final String HISTORICAL_N_REAL_TIME =
        "HISTORICAL_N_REAL_TIME";

    public static final String SHOW_REALTIME_DATA = "SHOW_REALTIME_DATA";

    /**
     * SHOW_DATA and HIDE_DATA, and SHOW_REALTIME_DATA and HIDE_REALTIME_DATA, form two SHOW and
     * HIDE pairs; VIEW_DATA is a third, separate key.
     */
    public static final String HIDE_REALTIME_DATA = "HIDE_REALTIME_DATA";

    public static final String COLLECTION_NAME = "COLLECTION_NAME";

    public static final String ELAPSED_TIME = "ELAPSED_TIME";

    public static final String EXECUTIONS = "EXECUTIONS";

    public static final String UNSUSP_METRIC_CONFIRM_TXT =
        "UNSUSP_METRIC_CONFIRM_TXT";

    public static final String UNSUSP_METRIC_CONFIRM_MSG =
        "UNSUSP_METRIC_CONFIRM_MSG";

    /**
     * The three UNSUSP_METRIC_ keys end in CONFIRM_TXT, CONFIRM_MSG and FAIL_MSG.
     */
    public static final String UNSUSP_METRIC_FAIL_MSG =
        "UNSUSP_METRIC_FAIL_MSG";

    public static final String LOAD_REALTIME_DATA_FAILED =
        "LOAD_REALTIME_DATA_FAILED";

    public static final String DETAILED_STATUS = "DETAILED_STATUS";

    public static final String METRIC_ERRORS_OF_TARGETS =
        "METRIC_ERRORS_OF_TARGETS";

    public static final String TIP_SUSPENDED_METRICS =
        "TIP_SUSPENDED_METRICS";

    public static final String TIP_TOP_COLLECITON = "TIP_TOP_COLLECITON";

    public static final String TOP_COLL_SUMMARY = "TOP_COLL_SUMMARY";

    public static final String FAILOVER_AGENTS_SUMMARY =
        "FAILOVER_AGENTS_SUMMARY";

    public static final String METRIC_ISSUES_SUMMARY =
        "METRIC_ISSUES_SUMMARY";

    //Symptom here onwards

    public static final String AGENT_STATUS_SYMPTOM_ID =
        "AGENT_STATUS_SYMPTOM_ID";

    /**
     * Pairs with AGENT_STATUS_SYMPTOM_ID just above; the value keeps the _ID suffix.
     */
    public static final String AGENT_STATUS_SYMPTOM_IMPACT_ID =
        "AGENT_STATUS_SYMPTOM_IMPACT_ID";

    /**
     * Four _DESC_ID keys follow; OMS_PING_AG_DESC_ID and AG_PING_OMS_DESC_ID use the same words in
     * swapped order.
     */
    public static final String IS_AGENT_BLOCKED_DESC_ID =
        "IS_AGENT_BLOCKED_DESC_ID";

    public static final String IS_AG_HOST_AVAIL_DESC_ID =
        "IS_AG_HOST_AVAIL_DESC_ID";

    public static final String OMS_PING_AG_DESC_ID = "OMS_PING_AG_DESC_ID";

    public static final String AG_PING_OMS_DESC_ID = "AG_PING_OMS_DESC_ID";

    public static final String UNBLOCK_AG_AFTER_FIXING =
        "UNBLOCK_AG_AFTER_FIXING";

    public static final String UNBLOCK_AG_HERE = "UNBLOCK_AG_HERE";

    public static final String AGENT_IS_BLOCKED_ID = "AGENT_IS_BLOCKED_ID";

    /**
     * AGENT_IS_BLOCKED_ID and AGENT_NOT_BLOCKED_ID form a pair of opposite keys.
     */
    public static final String AGENT_NOT_BLOCKED_ID =
        "AGENT_NOT_BLOCKED_ID";

    public static final String CHECK_AG_HOST_AVAILABLE =
        "CHECK_AG_HOST_AVAILABLE";

    public static final String AG_HOST_UNREACHABLE = "AG_HOST_UNREACHABLE";

    /**
     * AG_HOST_UNREACHABLE and AG_HOST_REACHABLE differ only by the UN prefix.
     */
    public static final String AG_HOST_REACHABLE = "AG_HOST_REACHABLE";

    public static final String OMS_TO_AGENT_COMM_SUCCESS =
        "OMS_TO_AGENT_COMM_SUCCESS";

    public static final String OMS_TO_AGENT_COMM_FAILURE =
        "OMS_TO_AGENT_COMM_FAILURE";

    public static final String AG_TO_OMS_COMM_SUCCESS =
        "AG_TO_OMS_COMM_SUCCESS";

    /**
     * Each SUCCESS and FAILURE pair here is declared SUCCESS first; declaration order does not
     * matter, because each field is an independent constant.
     */
    public static final String AG_TO_OMS_COMM_FAILURE =
        "AG_TO_OMS_COMM_FAILURE";

    public static final String CHECK_AGENT_IS_BLOCKED =
        "CHECK_AGENT_IS_BLOCKED";

    public static final String COULD_NOT_REACH_AGENT =
        "COULD_NOT_REACH_AGENT";

    public static final String CHECK_AGENT_UP = "CHECK_AGENT_UP";

    public static final String START_AGENT_UP = "START_AGENT_UP";

    public static final String ME_EMPTY_TABLE_TEXT = "ME_EMPTY_TABLE_TEXT";

    public static final String UPLOAD_TIP_WITHOUT_PRIV =
        "UPLOAD_TIP_WITHOUT_PRIV";

    public static final String TGTS_NOT_UPLOADING_TIP =
        "TGTS_NOT_UPLOADING_TIP";

    public static final String OPERATING_SYSTEM = "OPERATING_SYSTEM";

    public static final String ORA_HOME_N_PATCH_DETAILS =
        "ORA_HOME_N_PATCH_DETAILS";

    public static final String INT_VALIDATION_MSG = "INT_VALIDATION_MSG";

    public static final String NUM_VALIDATION_MSG = "NUM_VALIDATION_MSG";

    /**
     * OMS_TO_AGNT_FAILED uses AGNT and is distinct from OMS_TO_AGENT_COMM_FAILURE above.
     */
    public static final String OMS_TO_AGNT_FAILED = "OMS_TO_AGNT_FAILED";

    public static final String TIP_AGENT_TO_OMS_RESP_TIME =
        "TIP_AGENT_TO_OMS_RESP_TIME";

    public static final String AGENT_TO_OMS_COMM_SUCCESS =
        "AGENT_TO_OMS_COMM_SUCCESS";

    public static final String AGENT_TO_OMS_COMM_FAILURE =
        "AGENT_TO_OMS_COMM_FAILURE";

    public static final String AGENT_PING_OMS_DESC_ID =
        "AGENT_PING_OMS_DESC_ID";

    /**
     * The AGENT_TO_OMS_ keys are distinct from the AG_TO_OMS_ keys above, and
     * AGENT_PING_OMS_DESC_ID is distinct from AG_PING_OMS_DESC_ID.
     */
    public static final String AGENT_TO_OMS_COMM_RESOLUTION =
        "AGENT_TO_OMS_COMM_RESOLUTION";

    /**
     * Three groups follow, each with a _DESC_ID, a _FAILURE and a _SUCCESS key, here listed
     * FAILURE before SUCCESS.
     */
    public static final String AGENT_CLEAN_HEARTBEAT_DESC_ID =
        "AGENT_CLEAN_HEARTBEAT_DESC_ID";

    public static final String AGENT_CLEAN_HEARTBEAT_FAILURE =
        "AGENT_CLEAN_HEARTBEAT_FAILURE";

    public static final String AGENT_CLEAN_HEARTBEAT_SUCCESS =
        "AGENT_CLEAN_HEARTBEAT_SUCCESS";

    public static final String AGENT_UPLOADING_TO_OMS_DESC_ID =
        "AGENT_UPLOADING_TO_OMS_DESC_ID";

    public static final String AGENT_UPLOAD2OMS_FAILURE =
        "AGENT_UPLOAD2OMS_FAILURE";

    public static final String AGENT_UPLOAD2OMS_SUCCESS =
        "AGENT_UPLOAD2OMS_SUCCESS";

    public static final String AGENT_RESP_SEVERITY_BACKLOG_DESC_ID =
        "AGENT_RESP_SEVERITY_BACKLOG_DESC_ID";

    public static final String AGENT_RESP_SEVERITY_BACKLOG_FAILURE =
        "AGENT_RESP_SEVERITY_BACKLOG_FAILURE";

    public static final String AGENT_RESP_SEVERITY_BACKLOG_SUCCESS =
        "AGENT_RESP_SEVERITY_BACKLOG_SUCCESS";

    public static final String ANLYSING_SYMPTOM_TXT =
        "ANLYSING_SYMPTOM_TXT";

    public static final String SYMP_DIAG_SUPPORT_TXT =
        "SYMP_DIAG_SUPPORT_TXT";

    public static final String BULK_AGT_ERR_MSG = "BULK_AGT_ERR_MSG";

    public static final String ANLYSIS_RESULT = "ANLYSIS_RESULT";

    /**
     * ERR_AG_UNRCH_SYMP_DIAG shares UNRCH with AGENT_UNRCH_HOST_RCH above but no other part of its
     * value.
     */
    public static final String ERR_AG_UNRCH_SYMP_DIAG =
        "ERR_AG_UNRCH_SYMP_DIAG";

    /**
     * Four _INFO_NOT_FOUND keys, whose names line up with the clean heartbeat, ping, last upload
     * and pending response severity keys above.
     */
    public static final String CLEAN_HEARTBEAT_INFO_NOT_FOUND =
        "CLEAN_HEARTBEAT_INFO_NOT_FOUND";

    public static final String PING_INFO_NOT_FOUND = "PING_INFO_NOT_FOUND";

    public static final String LAST_UPLOAD_INFO_NOT_FOUND =
        "LAST_UPLOAD_INFO_NOT_FOUND";

    public static final String PENDING_RESPSEVERITY_INFO_NOT_FOUND =
        "PENDING_RESPSEVERITY_INFO_NOT_FOUND";

    public static final String OPERATION_OUTPUT = "OPERATION_OUTPUT";

    public static final String STATUS_MSG_TIP = "STATUS_MSG_TIP";

    public static final String CHECK_REASON_UNRCHABLE_IN_REPOS =
        "CHECK_REASON_UNRCHABLE_IN_REPOS";

    public static final String NO_REASON_FOUND_IN_REPOS =
        "NO_REASON_FOUND_IN_REPOS";

    /**
     * CHECK_REASON_UNRCHABLE_IN_REPOS, NO_REASON_FOUND_IN_REPOS and ERR_AVAIL_DATA_FROM_REPOS are
     * three separate keys ending in REPOS.
     */
    public static final String ERR_AVAIL_DATA_FROM_REPOS =
        "ERR_AVAIL_DATA_FROM_REPOS";

    /**
     * AGLIST_PRIV_CHECK_FAILURE and AGLIST_NO_PRIV_ON_AGENTS precede six numbered
     * AGLIST_PRIV_CONFIRM_MSG_ keys, _1 through _6, whose digit follows an underscore, unlike
     * ADD_HOST_DESC1 or SNMP_WARNING1.
     */
    public static final String AGLIST_PRIV_CHECK_FAILURE = "AGLIST_PRIV_CHECK_FAILURE";
    public static final String AGLIST_NO_PRIV_ON_AGENTS = "AGLIST_NO_PRIV_ON_AGENTS";
    public static final String AGLIST_PRIV_CONFIRM_MSG_1 = "AGLIST_PRIV_CONFIRM_MSG_1";
    public static final String AGLIST_PRIV_CONFIRM_MSG_2 = "AGLIST_PRIV_CONFIRM_MSG_2";
    public static final String AGLIST_PRIV_CONFIRM_MSG_3 = "AGLIST_PRIV_CONFIRM_MSG_3";
    public static final String AGLIST_PRIV_CONFIRM_MSG_4 = "AGLIST_PRIV_CONFIRM_MSG_4";
    public static final String AGLIST_PRIV_CONFIRM_MSG_5 = "AGLIST_PRIV_CONFIRM_MSG_5";
    public static final String AGLIST_PRIV_CONFIRM_MSG_6 = "AGLIST_PRIV_CONFIRM_MSG_6";
    
    public static final String DETAILS = "DETAILS";
    
    /**
     * ENABLE_COLLECTIONS and DISABLE_COLLECTIONS each have a matching _SUCCESSFULLY key and no
     * failure key.
     */
    public static final String ENABLE_COLLECTIONS = "ENABLE_COLLECTIONS";
    public static final String DISABLE_COLLECTIONS = "DISABLE_COLLECTIONS";
    public static final String COLLECTIONS_ENABLED_SUCCESSFULLY = "COLLECTIONS_ENABLED_SUCCESSFULLY";
    public static final String COLLECTIONS_DISABLED_SUCCESSFULLY = "COLLECTIONS_DISABLED_SUCCESSFULLY";
    
    public final static String DIAGNOSE_FOR_STATUS = "DIAGNOSE_FOR_STATUS";
    /**
     * AG_UNREACH_SYMP_ and AG_NO_CLEAN_HEARTBEAT_SYMP_ each come as TITLE1 and TITLE2.
     */
    public final static String AG_UNREACH_SYMP_TITLE1 = "AG_UNREACH_SYMP_TITLE1";
    public final static String AG_UNREACH_SYMP_TITLE2 = "AG_UNREACH_SYMP_TITLE2";
    public final static String AG_NO_CLEAN_HEARTBEAT_SYMP_TITLE1 = "AG_NO_CLEAN_HEARTBEAT_SYMP_TITLE1";
    public final static String AG_NO_CLEAN_HEARTBEAT_SYMP_TITLE2 = "AG_NO_CLEAN_HEARTBEAT_SYMP_TITLE2";
    public final static String TARGET_IS_REPOS_TGT_FAILURE = "TARGET_IS_REPOS_TGT_FAILURE";    
    public static final String MONITORED_BY = "MONITORED_BY";
    /**
     * The four _NLSID keys carry that suffix in their values too; AG_NOCLEAN_HRTBEAT here differs
     * in spelling from AG_NO_CLEAN_HEARTBEAT above.
     */
    public static final String AG_NOCLEAN_HRTBEAT_DIAG_TITLE_NLSID = "AG_NOCLEAN_HRTBEAT_DIAG_TITLE_NLSID";
    public final static String AG_NOCLEAN_HRTBEAT_DIAG_DESC_NLSID = "AG_NOCLEAN_HRTBEAT_DIAG_DESC_NLSID";
    public final static String AG_UNREACHABLE_DIAG_TITLE_NLSID = "AG_UNREACHABLE_DIAG_TITLE_NLSID";
    public final static String AG_UNREACHABLE_DIAG_DESC_NLSID = "AG_UNREACHABLE_DIAG_DESC_NLSID";
                                   
    public final static String SYMPTOM_ERROR = "SYMPTOM_ERROR";
    public final static String HOST_REMOVE_HEADER = "HOST_REMOVE_HEADER";
    /**
     * HOST_REMOVE_HEADER and AGENT_DECOMMISSION_INSTRUCTIONS repeat their names as their values.
     */
    public final static String AGENT_DECOMMISSION_INSTRUCTIONS = "AGENT_DECOMMISSION_INSTRUCTIONS";
    public final static String REMOTE_HOST_REMOVE_DETAIL_MSG = "REMOTE_HOST_REMOVE_CONFIRM_MSG";
    public final static String REMOTE_HOST_REMOVE_HEADER = "REMOTE_HOST_HEADER";       

    public final static String  GOLDIMAGE_NAME = "GOLDIMAGE_NAME";
    public final static String  RU_VERSION = "RU_VERSION";
    public final static String NMO_NOT_SETUID = "NMO_NOT_SETUID";
    /**
     * NMO_NOT_SETUID and AGENT_TYPE, like GOLDIMAGE_NAME and RU_VERSION above, hold their own
     * names as values.
     */
    public final static String AGENT_TYPE = "AGENT_TYPE";

    /**
     * Private and empty, so no instance can be made; with the class final, the static fields are
     * the whole of its use.
     */
    private EmdConfigMsgID() {}
}
