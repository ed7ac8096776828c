/*
 * Holds string constants, each a key that other code compares against or looks up by its literal
 * text. The keys fall into groups: generic words, policy categories, subject types, algorithm
 * suite descriptions, bulk attachment results, metrics and dashboard labels, and policy set
 * status. The class has no state and no methods, only a private constructor, so callers only read
 * its static fields. Java treats these fields as compile-time constants and copies their values
 * into each calling class when that class is compiled. A changed value therefore reaches another
 * class only after that class is recompiled, and the literal value, not the field name, is what
 * callers see.
 */
package oracle.sysman.emas.rsc.wsm;

/**
 * This class identifies the message ID for WSM's resource bundle.
 */
public final class WsmMsgID
{
    /**
     * Private, and the class is final, so other classes can neither create an instance nor
     * subclass it. The fields are reached only as static members, for example WsmMsgID.ALL.
     */
    private WsmMsgID(){
        // intentionally unused constructor for "util" class
    }

    /**
     * Each key is a compile-time constant String, so it can serve as a case label in a switch on a
     * String. Constant literals are interned, so both equals and == hold between this field and
     * the same literal written in another class.
     */
    public static final String ALL = "ALL";

    /**
     * Unlike its neighbours this value is in mixed case, and String comparison is case-sensitive,
     * so "Any" equals neither "ANY" nor "any".
     */
    public static final String ANY = "Any";

    public static final String GENERIC = "GENERIC";

    /**
     * YES and NO are separate keys from TRUE and FALSE near the end; the strings differ, so a
     * comparison against one pair never matches the other.
     */
    public static final String YES = "YES";

    public static final String NO = "NO";
    public static final String NAME = "NAME";

    /**
     * ORIGINAL_VALUE ends with "VALUE", so a suffix or contains test for VALUE would also match
     * it; only an exact comparison tells the two apart.
     */
    public static final String ORIGINAL_VALUE = "ORIGINAL_VALUE";
    public static final String VALUE = "VALUE";
    public static final String POLICY = "POLICY";

    public static final String VIEW_DETAIL = "VIEW_DETAIL";
    public static final String LINK_TO_HELP_TOPIC = "LINK_TO_HELP_TOPIC";

    /**
     * Nine POL_CATEGORY_ keys share this prefix, and no other key here begins with it, so a
     * startsWith test on "POL_CATEGORY_" selects exactly these nine.
     */
    public static final String POL_CATEGORY_SECURITY = "POL_CATEGORY_SECURITY";
    public static final String POL_CATEGORY_MANAGEMENT =  "POL_CATEGORY_MANAGEMENT";
    public static final String POL_CATEGORY_MTOM = "POL_CATEGORY_MTOM";
    public static final String POL_CATEGORY_WSRM = "POL_CATEGORY_WSRM";
    public static final String POL_CATEGORY_ADDRESSING = "POL_CATEGORY_ADDRESSING";
    public static final String POL_CATEGORY_WSMC = "POL_CATEGORY_WSMC";
    public static final String POL_CATEGORY_WSTX = "POL_CATEGORY_WSTX";
    public static final String POL_CATEGORY_CONFIG = "POL_CATEGORY_CONFIG";
    public static final String POL_CATEGORY_WSSOAPJMS = "POL_CATEGORY_WSSOAPJMS"; 
        
    // WS Subject Type
    public static final String APPLY_TO_WSENDPOINT = "APPLY_TO_WSENDPOINT";
    /**
     * Four APPLY_TO_ keys make up this group. They are distinct from the SUBJECT_TYPE_ keys below
     * even where the suffix matches: APPLY_TO_WSCLIENT and SUBJECT_TYPE_WSCLIENT are different
     * strings.
     */
    public static final String APPLY_TO_WSCLIENT = "APPLY_TO_WSCLIENT";
    public static final String APPLY_TO_SOA_COMPONENT = "APPLY_TO_SOA_COMPONENT";
    public static final String APPLY_TO_SERVICE_BINDING = "APPLY_TO_SERVICE_BINDING";
    
    /**
     * The BIZ_, PROXY_ and SCA_ keys come in plain, JCA and REST forms. For example,
     * SUBJECT_TYPE_BIZ_SERVICE, SUBJECT_TYPE_BIZ_JCA_SERVICE and SUBJECT_TYPE_BIZ_REST_SERVICE are
     * each their own string.
     */
    public static final String SUBJECT_TYPE_BIZ_JCA_SERVICE = "SUBJECT_TYPE_BIZ_JCA_SERVICE";
    public static final String SUBJECT_TYPE_BIZ_REST_SERVICE = "SUBJECT_TYPE_BIZ_REST_SERVICE";
    public static final String SUBJECT_TYPE_BIZ_SERVICE = "SUBJECT_TYPE_BIZ_SERVICE";
    public static final String SUBJECT_TYPE_DOCUMENT = "SUBJECT_TYPE_DOCUMENT";
    public static final String SUBJECT_TYPE_JOB_CALLBACK = "SUBJECT_TYPE_JOB_CALLBACK";
    public static final String SUBJECT_TYPE_JOB_INVOKE = "SUBJECT_TYPE_JOB_INVOKE";
    public static final String SUBJECT_TYPE_PROXY_JCA_SERVICE = "SUBJECT_TYPE_PROXY_JCA_SERVICE";
    public static final String SUBJECT_TYPE_PROXY_REST_SERVICE = "SUBJECT_TYPE_PROXY_REST_SERVICE";
    public static final String SUBJECT_TYPE_PROXY_SERVICE= "SUBJECT_TYPE_PROXY_SERVICE";
    public static final String SUBJECT_TYPE_REST_CLIENT = "SUBJECT_TYPE_REST_CLIENT";
    public static final String SUBJECT_TYPE_REST_RESOURCE = "SUBJECT_TYPE_REST_RESOURCE";
    public static final String SUBJECT_TYPE_SCA_COMPONENT = "SUBJECT_TYPE_SCA_COMPONENT";
    public static final String SUBJECT_TYPE_SCA_COMPOSITE = "SUBJECT_TYPE_SCA_COMPOSITE";
    public static final String SUBJECT_TYPE_SCA_JCA_REFERENCE = "SUBJECT_TYPE_SCA_JCA_REFERENCE";
    public static final String SUBJECT_TYPE_SCA_JCA_SERVICE = "SUBJECT_TYPE_SCA_JCA_SERVICE";
    public static final String SUBJECT_TYPE_SCA_REST_REFERENCE = "SUBJECT_TYPE_SCA_REST_REFERENCE";
    public static final String SUBJECT_TYPE_SCA_REST_SERVICE = "SUBJECT_TYPE_SCA_REST_SERVICE";
    public static final String SUBJECT_TYPE_SCA_REFERENCE = "SUBJECT_TYPE_SCA_REFERENCE";
    public static final String SUBJECT_TYPE_SCA_SERVICE = "SUBJECT_TYPE_SCA_SERVICE";
    public static final String SUBJECT_TYPE_WLS_REFERENCE = "SUBJECT_TYPE_WLS_REFERENCE";
    public static final String SUBJECT_TYPE_WLS_SERVICE = "SUBJECT_TYPE_WLS_SERVICE";
    /**
     * This key differs from SUBJECT_TYPE_WSCLIENT further down by one underscore only. Both are
     * valid constants, so choosing the wrong one compiles cleanly and simply fails to match.
     */
    public static final String SUBJECT_TYPE_WS_CLIENT = "SUBJECT_TYPE_WS_CLIENT";    
    public static final String SUBJECT_TYPE_WS_CALLBACK = "SUBJECT_TYPE_WS_CALLBACK";
    /**
     * The same one-underscore difference separates this key from SUBJECT_TYPE_WSCONNECTION below.
     */
    public static final String SUBJECT_TYPE_WS_CONNECTION = "SUBJECT_TYPE_WS_CONNECTION";
    public static final String SUBJECT_TYPE_WS_SERVICE = "SUBJECT_TYPE_WS_SERVICE";
    
    /**
     * SUBJECT_TYPE_REPOS_DOCUMENT is a separate string from SUBJECT_TYPE_DOCUMENT above, so a
     * check for one does not cover the other.
     */
    public static final String SUBJECT_TYPE_APPLICATION = "SUBJECT_TYPE_APPLICATION";
    public static final String SUBJECT_TYPE_REPOS_DOCUMENT = "SUBJECT_TYPE_REPOS_DOCUMENT";
    
    public static final String SUBJECT_TYPE_WSENDPOINT = "SUBJECT_TYPE_WSENDPOINT";
    public static final String SUBJECT_TYPE_WSCLIENT = "SUBJECT_TYPE_WSCLIENT";
    public static final String SUBJECT_TYPE_WSCONNECTION = "SUBJECT_TYPE_WSCONNECTION";
    /**
     * The SOA_ keys share suffixes with the SCA_ keys above (COMPONENT, COMPOSITE, SERVICE,
     * REFERENCE) but are different strings. One set never matches the other in a comparison.
     */
    public static final String SUBJECT_TYPE_SOA_COMPONENT = "SUBJECT_TYPE_SOA_COMPONENT";
    public static final String SUBJECT_TYPE_SOA_COMPOSITE = "SUBJECT_TYPE_SOA_COMPOSITE";
    public static final String SUBJECT_TYPE_SOA_SERVICE = "SUBJECT_TYPE_SOA_SERVICE";
    public static final String SUBJECT_TYPE_SOA_REFERENCE = "SUBJECT_TYPE_SOA_REFERENCE";
    
    /**
     * The word CALLBACK appears in three subject type keys: SUBJECT_TYPE_JOB_CALLBACK,
     * SUBJECT_TYPE_WS_CALLBACK and this one. A contains test on "CALLBACK" matches all three.
     */
    public static final String SUBJECT_TYPE_CALLBACK_CLIENT = "SUBJECT_TYPE_CALLBACK_CLIENT";
    /**
     * SUBJECT_TYPE_WLS_WSENDPOINT and SUBJECT_TYPE_WLS_WSCLIENT add WLS_ in front of the
     * SUBJECT_TYPE_WSENDPOINT and SUBJECT_TYPE_WSCLIENT suffixes, and each is a distinct key.
     */
    public static final String SUBJECT_TYPE_WLS_WSENDPOINT = "SUBJECT_TYPE_WLS_WSENDPOINT";
    public static final String SUBJECT_TYPE_WLS_WSCLIENT = "SUBJECT_TYPE_WLS_WSCLIENT";
    
    // OSB Subject Type
    public static final String SUBJECT_TYPE_OSB_PROXY = "SUBJECT_TYPE_OSB_PROXY";
    /**
     * SUBJECT_TYPE_OSB_PROXY and this key form a pair of their own. They are separate from
     * SUBJECT_TYPE_PROXY_SERVICE and SUBJECT_TYPE_BIZ_SERVICE above.
     */
    public static final String SUBJECT_TYPE_OSB_BUSINESS = "SUBJECT_TYPE_OSB_BUSINESS";
    
    /**
     * A non-null String like every other key here, so code that uses it as a fallback still holds
     * a non-null value.
     */
    public static final String SUBJECT_TYPE_UNKNOWN = "SUBJECT_TYPE_UNKNOWN";

    /**
     * Sixteen ALGORITHM_SUITE_DESC_ keys follow: BASIC at 128, 192 and 256, plus TRIPLE_DES. Each
     * comes in a plain form and in RSA15, SHA256 and SHA256_RSA15 forms, so 4 times 4 gives 16.
     * The bit size is preceded by an underscore only in the plain BASIC form, as in
     * ALGORITHM_SUITE_DESC_BASIC_128 against ALGORITHM_SUITE_DESC_BASIC128_RSA15.
     */
    public static final String ALGORITHM_SUITE_DESC_BASIC_128 = "ALGORITHM_SUITE_DESC_BASIC_128";

    public static final String ALGORITHM_SUITE_DESC_BASIC_192 = "ALGORITHM_SUITE_DESC_BASIC_192";

    public static final String ALGORITHM_SUITE_DESC_BASIC_256 = "ALGORITHM_SUITE_DESC_BASIC_256";

    public static final String ALGORITHM_SUITE_DESC_BASIC128_RSA15 = "ALGORITHM_SUITE_DESC_BASIC128_RSA15";

    public static final String ALGORITHM_SUITE_DESC_BASIC192_RSA15 = "ALGORITHM_SUITE_DESC_BASIC192_RSA15";

    public static final String ALGORITHM_SUITE_DESC_BASIC256_RSA15 = "ALGORITHM_SUITE_DESC_BASIC256_RSA15";

    public static final String ALGORITHM_SUITE_DESC_BASIC128_SHA256 = "ALGORITHM_SUITE_DESC_BASIC128_SHA256";

    public static final String ALGORITHM_SUITE_DESC_BASIC192_SHA256 = "ALGORITHM_SUITE_DESC_BASIC192_SHA256";

    public static final String ALGORITHM_SUITE_DESC_BASIC256_SHA256 = "ALGORITHM_SUITE_DESC_BASIC256_SHA256";

    public static final String ALGORITHM_SUITE_DESC_BASIC128_SHA256_RSA15 = "ALGORITHM_SUITE_DESC_BASIC128_SHA256_RSA15";

    public static final String ALGORITHM_SUITE_DESC_BASIC192_SHA256_RSA15 = "ALGORITHM_SUITE_DESC_BASIC192_SHA256_RSA15";

    public static final String ALGORITHM_SUITE_DESC_BASIC256_SHA256_RSA15 = "ALGORITHM_SUITE_DESC_BASIC256_SHA256_RSA15";

    public static final String ALGORITHM_SUITE_DESC_TRIPLE_DES = "ALGORITHM_SUITE_DESC_TRIPLE_DES";

    public static final String ALGORITHM_SUITE_DESC_TRIPLE_DES_RSA15 = "ALGORITHM_SUITE_DESC_TRIPLE_DES_RSA15";

    public static final String ALGORITHM_SUITE_DESC_TRIPLE_DES_SHA256 = "ALGORITHM_SUITE_DESC_TRIPLE_DES_SHA256";

    /**
     * Last of the sixteen suite keys. Code that builds one of these keys from parts, rather than
     * using the constant, must reproduce this underscore placement exactly.
     */
    public static final String ALGORITHM_SUITE_DESC_TRIPLE_DES_SHA256_RSA15 = "ALGORITHM_SUITE_DESC_TRIPLE_DES_SHA256_RSA15";

    /**
     * BULK_POLICY_ATTACHMENT is a prefix of each key in this group. A startsWith test on it also
     * matches the RESULT, SUCCESSFUL, CANCELLED, FAILED and FAILED_WITH_DETAIL keys.
     */
    public static final String BULK_POLICY_ATTACHMENT = "BULK_POLICY_ATTACHMENT";
    public static final String BULK_POLICY_ATTACHMENT_RESULT = "BULK_POLICY_ATTACHMENT_RESULT";

    public static final String BULK_POLICY_ATTACHMENT_SUCCESSFUL = "BULK_POLICY_ATTACHMENT_SUCCESSFUL";
        
    public static final String BULK_POLICY_ATTACHMENT_CANCELLED = "BULK_POLICY_ATTACHMENT_CANCELLED";
    public static final String BULK_POLICY_ATTACHMENT_FAILED = "BULK_POLICY_ATTACHMENT_FAILED";
    /**
     * BULK_POLICY_ATTACHMENT_FAILED is in turn a prefix of this key. The two differ only by the
     * _WITH_DETAIL suffix, so only an exact comparison separates them.
     */
    public static final String BULK_POLICY_ATTACHMENT_FAILED_WITH_DETAIL = "BULK_POLICY_ATTACHMENT_FAILED_WITH_DETAIL";

    public static final String WSCLIENT_NAME = "WSCLIENT_NAME";
    public static final String WSREFERENCE_NAME = "WSREFERENCE_NAME";
    
    /**
     * The step keys are numbered 1 to 3, not from 0.
     */
    public static final String STEP1 = "STEP1";
    public static final String STEP2 = "STEP2";
    public static final String STEP3 = "STEP3";
	
    public static final String PMR_POLICY_MANAGER_SERVICE_NOT_FOUND = "POLICY_MANAGER_SERVICE_NOT_FOUND";
    /**
     * The _DETAIL keys, here and in the IS_DOWN pair below, are standalone strings tied to their
     * shorter key by name only. Nothing in the class derives one from the other, so changing one
     * leaves its partner as it is.
     */
    public static final String PMR_POLICY_MANAGER_SERVICE_NOT_FOUND_DETAIL =  "PMR_POLICY_MANAGER_SERVICE_NOT_FOUND_DETAIL";
    
    public static final String PMR_POLICY_MANAGER_IS_DOWN = "PMR_POLICY_MANAGER_IS_DOWN";
    public static final String PMR_POLICY_MANAGER_IS_DOWN_DETAIL = "PMR_POLICY_MANAGER_IS_DOWN_DETAIL";
    
    public static final String PMR_POLICY_NOT_FOUND = "PMR_POLICY_NOT_FOUND";
	public static final String SHOW_OPTION = "SHOW_OPTION";
	public static final String SHOW_COMPITABLE_CLIENT_POLICY = "SHOW_COMPATIBLE_CLIENT_POLICY";
	public static final String SHOW_ALL_POLICY = "SHOW_ALL_POLICY";
	
	public static final String CONSTANT = "CONSTANT";
	public static final String OPTIONAL =  "OPTIONAL";
	public static final String REQUIRED = "REQUIRED";
	
	public static final String FAIL_TO_INITIALIZE = "FAIL_TO_INITIALIZE";
	public static final String ERRORS_DETECTED = "ERRORS_DETECTED";
	public static final String METRICS_ERROR = "METRICS_ERROR";
	
	public static final String OFF = "OFF";
	public static final String ON = "ON";
	public static final String CHECK_IDENTITY = "CHECK_IDENTITY";
	
	// metrics 
	public static final String REFRESH_RATE_MANUAL = "REFRESH_RATE_MANUAL";
	/**
	 * MANUAL and the three realtime keys carry the interval only as words in the text (ONE, FIVE,
	 * TEN). No number of minutes is defined here, so code that needs a duration must map the key
	 * itself.
	 */
	public static final String REFRESH_RATE_REALTIME_ONE_MINUTE = "REFRESH_RATE_REALTIME_ONE_MINUTE";
	public static final String REFRESH_RATE_REALTIME_FIVE_MINUTE = "REFRESH_RATE_REALTIME_FIVE_MINUTE";
	public static final String REFRESH_RATE_REALTIME_TEN_MINUTE = "REFRESH_RATE_REALTIME_TEN_MINUTE";
		
	/**
	 * The same holds for the three history ranges: 24 hours, 7 days and 31 days exist only as text
	 * in the key.
	 */
	public static final String HISTORY_LAST_24_HOURS = "HISTORY_LAST_24_HOURS";
	public static final String HISTORY_LAST_7_DAYS = "HISTORY_LAST_7_DAYS";
	public static final String HISTORY_LAST_31_DAYS = "HISTORY_LAST_31_DAYS";
	
	public static final String LABEL_MOST_VIOLATED_POLICIES = "LABEL_MOST_VIOLATED_POLICIES";
	/**
	 * The counts 5, 10 and 20 also appear only in the key text. The most-used group below repeats
	 * them, each as its own string.
	 */
	public static final String TOP_5_MOSTLY_VIOLATED = "TOP_5_MOSTLY_VIOLATED";
	public static final String TOP_10_MOSTLY_VIOLATED = "TOP_10_MOSTLY_VIOLATED";
	public static final String TOP_20_MOSTLY_VIOLATED = "TOP_20_MOSTLY_VIOLATED";
	
	public static final String LABEL_MOST_USED_POLICIES = "LABEL_MOST_USED_POLICIES";
	public static final String TOP_5_MOSTLY_USED = "TOP_5_MOSTLY_USED";
	public static final String TOP_10_MOSTLY_USED = "TOP_10_MOSTLY_USED";
	public static final String TOP_20_MOSTLY_USED = "TOP_20_MOSTLY_USED";
	
	/**
	 * Seven aggregation level keys are declared here. Declaration order means nothing to Java, so
	 * any ordering a caller needs, such as enterprise before port, must come from the caller.
	 */
	public static final String AGGREGATE_LEVEL_ENTERPRISE = "AGGREGATE_LEVEL_ENTERPRISE";
	public static final String AGGREGATE_LEVEL_DOMAIN = "AGGREGATE_LEVEL_DOMAIN";
	public static final String AGGREGATE_LEVEL_SERVER = "AGGREGATE_LEVEL_SERVER";
	public static final String AGGREGATE_LEVEL_APPLICATION = "AGGREGATE_LEVEL_APPLICATION";
	public static final String AGGREGATE_LEVEL_DEPLOYMENT_TARGET = "AGGREGATE_LEVEL_DEPLOYMENT_TARGET";
	public static final String AGGREGATE_LEVEL_WEBSERVICES = "AGGREGATE_LEVEL_WEBSERVICES";
	public static final String AGGREGATE_LEVEL_PORT = "AGGREGATE_LEVEL_PORT"; 
	
	public static final String LABEL_ENFORCEMENT = "LABEL_ENFORCEMENT";
	public static final String LABEL_USAGE = "LABEL_USAGE";
	public static final String LABEL_VIEW_DATA = "LABEL_VIEW_DATA";
	public static final String LABEL_VIEW_SUMMARY = "ABEL_VIEW_SUMMARY"; 
	public static final String LABEL_VIEW_DETAIL = "LABEL_VIEW_DETAIL";
	public static final String LABEL_VIEW = "LABEL_VIEW";
	public static final String LABEL_USAGE_COUNT = "LABEL_USAGE_COUNT";
	public static final String LABEL_VIOLATION_COUNT = "LABEL_VIOLATION_COUNT";
	public static final String LABEL_VIOLATION_DETAILS = "LABEL_VIOLATION_DETAILS";
	
	public static final String LABEL_FILTER = "LABEL_FILTER";
	public static final String LABEL_AGGREGATION_LEVEL = "LABEL_AGGREGATION_LEVEL";

	public static final String LABEL_WS_POLICY_ENFORCEMENT_DASHBOARD = "LABEL_WS_POLICY_ENFORCEMENT_DASHBOARD";
	/**
	 * This key has no LABEL_ prefix, unlike the dashboard label above it. It is looked up exactly
	 * as WS_POLICY_ENFORCEMENT_DASHBOARD_TOP_HELP.
	 */
	public static final String WS_POLICY_ENFORCEMENT_DASHBOARD_TOP_HELP="WS_POLICY_ENFORCEMENT_DASHBOARD_TOP_HELP";
	public static final String LABEL_POLICY_ENFORCEMENT_METRICS = "LABEL_POLICY_ENFORCEMENT_METRICS";

	public static final String LABEL_COLUMNS = "LABEL_COLUMNS";
	public static final String LABEL_REORDER_COLUMNS = "LABEL_REORDER_COLUMNS";
	public static final String LABEL_SHOW_ALL = "LABEL_SHOW_ALL";
	public static final String LABEL_SHOW_DETAIL = "LABEL_SHOW_DETAIL";
	/**
	 * LABEL_SHOW_DETAIL, LABEL_SHOW_SUMMARY and the SHOW and HIDE subject type labels are four
	 * separate keys with no link between them.
	 */
	public static final String LABEL_SHOW_SUMMARY = "LABEL_SHOW_SUMMARY";
	public static final String LABEL_SHOW_SUBJECT_TYPE = "LABEL_SHOW_SUBJECT_TYPE";
	public static final String LABEL_HIDE_SUBJECT_TYPE = "LABEL_HIDE_SUBJECT_TYPE";	
	public static final String LABEL_ENDPOINT_INFO = "LABEL_ENDPOINT_INFO"; 
	public static final String LABEL_CATEGORY = "LABEL_CATEGORY";
	public static final String LABEL_CATEGORY_POLICY = "LABEL_CATEGORY_POLICY";
	
	public static final String LABEL_VERSION = "LABEL_VERSION";
	
	public static final String LABEL_PERCENTAGE_OF_VIOLATIONS = "LABEL_PERCENTAGE_OF_VIOLATIONS";
	public static final String LABEL_TOTAL_POLICY_VIOLATIONS = "LABEL_TOTAL_POLICY_VIOLATIONS";
	
	/**
	 * Success and violation counts come as separate keys: one pair for security overall, then one
	 * violation key and one success key for each of authentication, authorization, confidentiality
	 * and integrity.
	 */
	public static final String LABEL_SECURITY_SUCCESSES = "LABEL_SECURITY_SUCCESSES";
	public static final String LABEL_SECURITY_VIOLATIONS = "LABEL_SECURITY_VIOLATIONS";
	
	public static final String LABEL_AUTHENTICATION_VIOLATIONS = "LABEL_AUTHENTICATION_VIOLATIONS";
	public static final String LABEL_AUTHORIZATION_VIOLATIONS = "LABEL_AUTHORIZATION_VIOLATIONS";
	public static final String LABEL_CONFIDENTIALITY_VIOLATIONS = "LABEL_CONFIDENTIALITY_VIOLATIONS";
	public static final String LABEL_INTEGITY_VIOLATIONS = "LABEL_INTEGITY_VIOLATIONS";
	
	public static final String LABEL_AUTHENTICATION_SUCCESSES = "LABEL_AUTHENTICATION_SUCCESSES";
	public static final String LABEL_AUTHORIZATION_SUCCESSES = "LABEL_AUTHORIZATION_SUCCESSES";
	public static final String LABEL_CONFIDENTIALITY_SUCCESSES = "LABEL_CONFIDENTIALITY_SUCCESSES";
	public static final String LABEL_INTEGRITY_SUCCESSES = "LABEL_INTEGRITY_SUCCESSES";
	public static final String LABEL_ALERT_HISTORY = "LABEL_ALERT_HISTORY";
	public static final String ALERTS = "ALERTS";
	public static final String INCIDENTS = "INCIDENTS";
	public static final String CRITICAL = "CRITICAL"; 
	public static final String WARNING = "WARNING";
	
	/**
	 * These bare keys are distinct from the LABEL_ and AGGREGATE_LEVEL_ keys of similar meaning.
	 * For example, SERVER, LABEL_SERVER and AGGREGATE_LEVEL_SERVER are three different strings.
	 */
	public static final String APP_OR_COMPOSITE = "APP_OR_COMPOSITE";
	public static final String DEPLOYMENT_TARGET	= "DEPLOYMENT_TARGET" ;
	public static final String DOMAIN = "DOMAIN";
	public static final String DRILL_DOWN = "DRILL_DOWN";
	public static final String SEARCH_FILTER = "SEARCH_FILTER";
	public static final String SERVER = "SERVER";
	public static final String VIEW_LOG_MESSAGE = "VIEW_LOG_MESSAGE";
	
	public static final String NOT_ABLE_TO_GET_APP_DATA = "NOT_ABLE_TO_GET_APP_DATA";
	public static final String OPEN_WSDL_ERR_TITLE = "OPEN_WSDL_ERR_TITLE";
	/**
	 * Shares its whole text with NOT_ABLE_TO_GET_APP_DATA plus a _LONG suffix, so only an exact
	 * comparison separates the long form from the short one.
	 */
	public static final String NOT_ABLE_TO_GET_APP_DATA_LONG = "NOT_ABLE_TO_GET_APP_DATA_LONG";
	public static final String TIP_POLICY_MGR_ACCESS_MSG1 = "TIP_POLICY_MGR_ACCESS_MSG1";
	public static final String FUSION_MIDDLEWARE_CONTROL = "FUSION_MIDDLEWARE_CONTROL";
	public static final String METRICS_AND_POLICY_SETTINGS ="METRICS_AND_POLICY_SETTINGS";
	public static final String ALL_METRICS = "ALL_METRICS";
	
	public static final String RELATED_LINKS = "RELATED_LINKS";
	public static final String TIP_WSMMT_ACCESS_MSG = "TIP_WSMMT_ACCESS_MSG";
    public static final String LABEL_STATUS ="LABEL_STATUS";
    public static final String LABEL_SUBJECT_COUNT = "LABEL_SUBJECT_COUNT";
    public static final String LABEL_SUBJECT_TYPE = "LABEL_SUBJECT_TYPE";
    
    public static final String LABEL_POLICY_NAME = "LABEL_POLICY_NAME";
    public static final String LABEL_VIEW_OPTION = "LABEL_VIEW_OPTION";
    public static final String LABEL_ENTERPRISE = "LABEL_ENTERPRISE";
	
	public static final String LABEL_LOCAL_DOMAIN = "LABEL_LOCAL_DOMAIN";
	public static final String LABEL_CELL = "LABEL_CELL";
	public static final String LABEL_DOMAIN = "LABEL_DOMAIN";
	
	/**
	 * LABEL_LOCAL_DOMAIN_OR_CELL and LABEL_DOMAIN_OR_CELL are separate from LABEL_LOCAL_DOMAIN,
	 * LABEL_CELL and LABEL_DOMAIN above. Neither is built from those keys.
	 */
	public static final String LABEL_LOCAL_DOMAIN_OR_CELL = "LABEL_LOCAL_DOMAIN_OR_CELL";
	public static final String LABEL_DOMAIN_OR_CELL = "LABEL_DOMAIN_OR_CELL"; 
	public static final String LABEL_SERVER = "LABEL_SERVER";
	public static final String LABEL_APPLICATION = "LABEL_APPLICATION";
	public static final String LABEL_PARTITION = "LABEL_PARTITION";
	public static final String LABEL_DOCUMENTTYPE = "LABEL_DOCUMENTTYPE";
	public static final String LABEL_DOCUMENTURI = "LABEL_DOCUMENTURI";
	public static final String LABEL_COMPONENT = "LABEL_COMPONENT";
	public static final String LABEL_COMPOSITE = "LABEL_COMPOSITE";	
	public static final String LABEL_COMPOSITELABEL = "LABEL_COMPOSITELABEL";	
	public static final String LABEL_IMPLEMENTATION = "LABEL_IMPLEMENTATION"; 
	
	public static final String LABEL_JOBNAME = "LABEL_JOBNAME";
	public static final String LABEL_MODULE = "LABEL_MODULE";
	public static final String LABEL_SERVICE = "LABEL_SERVICE"; 
	public static final String LABEL_PATH = "LABEL_PATH";
	public static final String LABEL_PLATFORM = "LABEL_PLATFORM";
	public static final String LABEL_REFERENCE = "LABEL_REFERENCE";  
	public static final String LABEL_REVISION = "LABEL_REVISION";
	public static final String LABEL_PORT = "LABEL_PORT";
	public static final String LABEL_REFRESH = "LABEL_REFRESH";  	
		
	public static final String POLICY_SUBJECT_LIST = "POLICY_SUBJECT_LIST";
	public static final String BACKTRACING_RECORDS = "BACKTRACING_RECORDS";
		
	public static final String ATTACHED_POLICIES_GLOBAL = "ATTACHED_POLICIES_GLOBAL";
	public static final String ATTACHED_POLICIES_DIRECT = "ATTACHED_POLICIES_DIRECT";
	

	/**
	 * The term appears both as POLICY_SET and as POLICYSET, for example EFFECTIVE_POLICY_SET_MSG
	 * beside EFFECTIVE_POLICYSET_STATUS_SECURE. Each key is used as written, so one spelling
	 * cannot be inferred from the other.
	 */
	public static final String POLICY_SET = "POLICY_SET";
	public static final String ENABLE = "ENABLE";
	public static final String DISABLE = "DISABLE";
	public static final String NONE = "NONE";
	public static final String EFFECTIVE_ONLY = "EFFECTIVE_ONLY";
	public static final String EFFECTIVE_POLICY_STATUS = "EFFECTIVE_POLICY_STATUS";
	/**
	 * A test such as endsWith("SECURE") is true for both this key and
	 * EFFECTIVE_POLICYSET_STATUS_UNSECURE, so only whole-string comparison tells secure from
	 * unsecure.
	 */
	public static final String EFFECTIVE_POLICYSET_STATUS_SECURE = "EFFECTIVE_POLICYSET_STATUS_SECURE";
	public static final String EFFECTIVE_POLICYSET_STATUS_UNSECURE = "EFFECTIVE_POLICYSET_STATUS_UNSECURE";
	public static final String EFFECTIVE_POLICYSET_STATUS_INVALID = "EFFECTIVE_POLICYSET_STATUS_INVALID";
	
	public static final String POLICYSET_CONSTRAINT = "POLICYSET_CONSTRAINT";
	public static final String EFFECTIVE_POLICY_SET_MSG = "EFFECTIVE_POLICY_SET_MSG";
	public static final String POLICY_SET_VALIDATION_DETAILS = "POLICY_SET_VALIDATION_DETAILS";
	
	public static final String VALIDATION_ERROR_CODE = "VALIDATION_ERROR_CODE";
	public static final String VALIDATION_ERROR_MESSAGE = "VALIDATION_ERROR_MESSAGE";
	public static final String SHOW_TABLE_ROWCOUNT_STATUS = "SHOW_TABLE_ROWCOUNT_STATUS";
	
	/**
	 * Upper-case strings: Boolean.parseBoolean ignores case and reads them as true and false, but
	 * equals against "true" or "false" fails.
	 */
	public static final String TRUE = "TRUE";
	public static final String FALSE = "FALSE";	
	/**
	 * New keys need a literal no other field here uses. Nothing in the class enforces uniqueness,
	 * and two fields with the same value compare equal and cannot be told apart.
	 */
	public static final String MAS_CONN_ERROR="MAS_CONN_ERROR";
}
