package oracle.sysman.eml.gensvc.test.http.resources;

/**
 * <p><code><b>HTTPTestResourceID</b></code> class contains the list
 * of resource keys used in the HTTP test resource files, so that the keys
 * are used consistently.</p>
 */
public interface HTTPTestResourceID
{
	/**
	 * The value of key is "HTTP".
	 */
	String HTTP = "HTTP";

	/**
	 * The value of key is "HTTP_INTERACTIVE_PLAY".
	 */
	String HTTP_INTERACTIVE_PLAY = "HTTP_INTERACTIVE_PLAY";

	/**
	 * The value of key is "HTTP_INPUT_VALUES".
	 */
	String HTTP_INPUT_VALUES = "HTTP_INPUT_VALUES";

	/**
	 * The value of key is "HTTP_ACTIONS_GROUP".
	 */
	String HTTP_ACTIONS_GROUP = "HTTP_ACTIONS_GROUP";

	/**
	 * The value of key is "HTTP_REQUEST".
	 */
	String HTTP_REQUEST = "HTTP_REQUEST";

	/**
	 * The value of key is "HTTP_INTERVAL".
	 */
	String HTTP_INTERVAL = "HTTP_INTERVAL";

	/**
	 * The value of key is "HTTP_VALIDATION".
	 */
	String HTTP_VALIDATION = "HTTP_VALIDATION";

	/**
	 * The value of key is "HTTP_BASIC_AUTH".
	 */
	String HTTP_BASIC_AUTH = "HTTP_BASIC_AUTH";

	/**
	 * The value of key is "HTTP_AUTH".
	 */
	String HTTP_AUTH = "HTTP_AUTH";

	/**
	 * The value of key is "HTTP_COLLECTION".
	 */
	String HTTP_COLLECTION = "HTTP_COLLECTION";

	/**
	 * The value of key is "HTTP_MISC".
	 */
	String HTTP_MISC = "HTTP_MISC";

	/**
	 * The value of key is "HTTP_URL".
	 */
	String HTTP_URL = "HTTP_URL";

	/**
	 * The value of key is "HTTP_METHOD".
	 */
	String HTTP_METHOD = "HTTP_METHOD";

	/**
	 * The value of key is "HTTP_GET".
	 */
	String HTTP_GET = "HTTP_GET";

	/**
	 * The value of key is "HTTP_POST".
	 */
	String HTTP_POST = "HTTP_POST";

	/**
	 * The value of key is "HTTP_HEAD".
	 */
	String HTTP_HEAD = "HTTP_HEAD";

	/**
	 * The value of key is "HTTP_HEADERS".
	 */
	String HTTP_HEADERS = "HTTP_HEADERS";

	/**
	 * The value of key is "HTTP_POST_DATA".
	 */
	String HTTP_POST_DATA = "HTTP_POST_DATA";

	/**
	 * The value of key is "HTTP_REQUEST_MODE".
	 */
	String HTTP_REQUEST_MODE = "HTTP_REQUEST_MODE";

	/**
	 * The value of key is "HTTP_USER_ACTION".
	 */
	String HTTP_USER_ACTION = "HTTP_USER_ACTION";

	/**
	 * The value of key is "HTTP_REDIRECT".
	 */
	String HTTP_REDIRECT = "HTTP_REDIRECT";

	/**
	 * The value of key is "HTTP_META_REDIRECT".
	 */
	String HTTP_META_REDIRECT = "HTTP_META_REDIRECT";

	/**
	 * The value of key is "HTTP_SCRIPT_REDIRECT".
	 */
	String HTTP_SCRIPT_REDIRECT = "HTTP_SCRIPT_REDIRECT";

	/**
	 * The value of key is "HTTP_ONLOAD_SUBMIT".
	 */
	String HTTP_ONLOAD_SUBMIT = "HTTP_ONLOAD_SUBMIT";

	/**
	 * The value of key is "HTTP_FRAME".
	 */
	String HTTP_FRAME = "HTTP_FRAME";

	/**
	 * The value of key is "HTTP_TARGET_FRAME".
	 */
	String HTTP_TARGET_FRAME = "HTTP_TARGET_FRAME";

	/**
	 * The value of key is "HTTP_COLLECTION_INTERVAL".
	 */
	String HTTP_COLLECTION_INTERVAL = "HTTP_COLLECTION_INTERVAL";

	/**
	 * The value of key is "HTTP_SUCCESS_STRING".
	 */
	String HTTP_SUCCESS_STRING = "HTTP_SUCCESS_STRING";

	/**
	 * The value of key is "HTTP_SUCCESS_STRING_TIP".
	 */
	String HTTP_SUCCESS_STRING_TIP = "HTTP_SUCCESS_STRING_TIP";

	/**
	 * The value of key is "HTTP_SESSION_PARAMETERS".
	 */
	String HTTP_SESSION_PARAMETERS = "HTTP_SESSION_PARAMETERS";

	/**
	 * The value of key is "HTTP_SESSION_PARAMETERS_TIP".
	 */
	String HTTP_SESSION_PARAMETERS_TIP = "HTTP_SESSION_PARAMETERS_TIP";

	/**
	 * The value of key is "HTTP_FAILURE_STRING".
	 */
	String HTTP_FAILURE_STRING = "HTTP_FAILURE_STRING";

	/**
	 * The value of key is "HTTP_FAILURE_STRING_TIP".
	 */
	String HTTP_FAILURE_STRING_TIP = "HTTP_FAILURE_STRING_TIP";

	/**
	 * The value of key is "HTTP_REALM".
	 */
	String HTTP_REALM = "HTTP_REALM";

	/**
	 * The value of key is "HTTP_REALM_TIP".
	 */
	String HTTP_REALM_TIP = "HTTP_REALM_TIP";

	/**
	 * The value of key is "HTTP_USER".
	 */
	String HTTP_USER = "HTTP_USER";

	/**
	 * The value of key is "HTTP_USER_TIP".
	 */
	String HTTP_USER_TIP = "HTTP_USER_TIP";

	/**
	 * The value of key is "HTTP_PASSWORD".
	 */
	String HTTP_PASSWORD = "HTTP_PASSWORD";

	/**
	 * The value of key is "HTTP_ANCHOR_HINT".
	 */
	String HTTP_ANCHOR_HINT = "HTTP_ANCHOR_HINT";

	/**
	 * The value of key is "HTTP_HIDDEN_INPUT_HINT".
	 */
	String HTTP_HIDDEN_INPUT_HINT = "HTTP_HIDDEN_INPUT_HINT";

	/**
	 * The value of key is "HTTP_IGNORE_HIDDEN_INPUT_HINT".
	 */
	String HTTP_IGNORE_HIDDEN_INPUT_HINT = "HTTP_IGNORE_HIDDEN_INPUT_HINT";

	/**
	 * The value of key is "HTTP_TIMEOUT".
	 */
	String HTTP_TIMEOUT = "HTTP_TIMEOUT";

	/**
	 * The value of key is "HTTP_CONN_TIMEOUT".
	 */
	String HTTP_CONN_TIMEOUT = "HTTP_CONN_TIMEOUT";

	/**
	 * The value of key is "HTTP_READ_TIMEOUT".
	 */
	String HTTP_READ_TIMEOUT = "HTTP_READ_TIMEOUT";

	/**
	 * The value of key is "HTTP_RETRIES".
	 */
	String HTTP_RETRIES = "HTTP_RETRIES";

	/**
	 * The value of key is "HTTP_RETRY_INTERVAL".
	 */
	String HTTP_RETRY_INTERVAL = "HTTP_RETRY_INTERVAL";

	/**
	 * The value of key is "HTTP_GRANULARITY".
	 */
	String HTTP_GRANULARITY = "HTTP_GRANULARITY";

	/**
	 * The value of key is "HTTP_GRANULARITY_TIP".
	 */
	String HTTP_GRANULARITY_TIP = "HTTP_GRANULARITY_TIP";

	/**
	 * The value of key is "HTTP_TRANSACTION".
	 */
	String HTTP_TRANSACTION = "HTTP_TRANSACTION";

	/**
	 * The value of key is "HTTP_UAGROUP".
	 */
	String HTTP_UAGROUP = "HTTP_UAGROUP";

	/**
	 * The value of key is "HTTP_PAGE".
	 */
	String HTTP_PAGE = "HTTP_PAGE";

	/**
	 * The value of key is "HTTP_MATCH_STRINGS_IN_HEADER".
	 */
	String HTTP_MATCH_STRINGS_IN_HEADER = "HTTP_MATCH_STRINGS_IN_HEADER";

	/**
	 * The value of key is "HTTP_PAGE_DATA_ON_FAILURE".
	 */
	String HTTP_PAGE_DATA_ON_FAILURE = "HTTP_PAGE_DATA_ON_FAILURE";

	/**
	 * The value of key is "HTTP_CHARSET".
	 */
	String HTTP_CHARSET = "HTTP_CHARSET";

	/**
	 * The value of key is "HTTP_USE_CACHE".
	 */
	String HTTP_USE_CACHE = "HTTP_USE_CACHE";

	/**
	 * The value of key is "HTTP_YES".
	 */
	String HTTP_YES = "HTTP_YES";

	/**
	 * The value of key is "HTTP_NO".
	 */
	String HTTP_NO = "HTTP_NO";

	/**
	 * The value of key is "HTTP_TIME_ZONE".
	 */
	String HTTP_TIME_ZONE = "HTTP_TIME_ZONE";

	/**
	 * The value of key is "HTTP_TIME_ZONE_REGION".
	 */
	String HTTP_TIME_ZONE_REGION = "HTTP_TIME_ZONE_REGION";

	/**
	 * The value of key is "HTTP_NUM_THREADS".
	 */
	String HTTP_NUM_THREADS = "HTTP_NUM_THREADS";

	/**
	 * The value of key is "HTTP_STEP_NAME".
	 */
	String HTTP_STEP_NAME = "HTTP_STEP_NAME";

	/**
	 * The value of key is "HTTP_ACCEPT_LANGUAGE".
	 */
	String HTTP_ACCEPT_LANGUAGE = "HTTP_ACCEPT_LANGUAGE";

	/**
	 * The value of key is "HTTP_USER_AGENT".
	 */
	String HTTP_USER_AGENT = "HTTP_USER_AGENT";

	/**
	 * The value of key is "HTTP_USER_AGENT_TIP".
	 */
	String HTTP_USER_AGENT_TIP = "HTTP_USER_AGENT_TIP";

	/**
	 * The value of key is "HTTP_CONTENT".
	 */
	String HTTP_CONTENT = "HTTP_CONTENT";

	/**
	 * The value of key is "HTTP_CERTIFICATES".
	 */
	String HTTP_CERTIFICATES = "HTTP_CERTIFICATES";

	/**
	 * The value of key is "HTTP_REGEX_VARIABLES".
	 */
	String HTTP_REGEX_VARIABLES = "HTTP_REGEX_VARIABLES";

	/**
	 * The value of key is "HTTP_CONST_VARIABLES".
	 */
	String HTTP_CONST_VARIABLES = "HTTP_CONST_VARIABLES";

	/**
	 * The value of key is "HTTP_WINDOW_ID".
	 */
	String HTTP_WINDOW_ID = "HTTP_WINDOW_ID";

	/**
	 * The value of key is "HTTP_COMPONENTS".
	 */
	String HTTP_COMPONENTS = "HTTP_COMPONENTS";

	/**
	 * The value of key is "HTTP_MAX_DOWNLOAD".
	 */
	String HTTP_MAX_DOWNLOAD = "HTTP_MAX_DOWNLOAD";

	/**
	 * The value of key is "HTTP_SENSITIVE_VALUES".
	 */
	String HTTP_SENSITIVE_VALUES = "HTTP_SENSITIVE_VALUES";

	/**
	 * The value of key is "HTTP_SENSITIVE_VALUES_TIP".
	 */
	String HTTP_SENSITIVE_VALUES_TIP = "HTTP_SENSITIVE_VALUES_TIP";

	/**
	 * The value of key is "HTTP_FORM_SUBMIT".
	 */
	String HTTP_FORM_SUBMIT = "HTTP_FORM_SUBMIT";

	/**
	 * The value of key is "HTTP_IGNORE_STATUS_CODES".
	 */
	String HTTP_IGNORE_STATUS_CODES = "HTTP_IGNORE_STATUS_CODES";

	/**
	 * The value of key is "HTTP_DONT_URLENCODE".
	 */
	String HTTP_DONT_URLENCODE = "HTTP_DONT_URLENCODE";

	/**
	 * The value of key is "HTTP_SUCCESS_STRING_MODES".
	 */
	String HTTP_SUCCESS_STRING_MODES = "HTTP_SUCCESS_STRING_MODES";

	/**
	 * The value of key is "HTTP_FAILURE_STRING_MODES".
	 */
	String HTTP_FAILURE_STRING_MODES = "HTTP_FAILURE_STRING_MODES";

	/**
	 * The value of key is "HTTP_VARIABLES_MODES".
	 */
	String HTTP_VARIABLES_MODES = "HTTP_VARIABLES_MODES";

	/**
	 * The value of key is "HTTP_REGULAR_TEXT".
	 */
	String HTTP_REGULAR_TEXT = "HTTP_REGULAR_TEXT";

	/**
	 * The value of key is "HTTP_REGULAR_EXPRESSION".
	 */
	String HTTP_REGULAR_EXPRESSION = "HTTP_REGULAR_EXPRESSION";

	/**
	 * The value of key is "HTTP_URL_ENCODE".
	 */
	String HTTP_URL_ENCODE = "HTTP_URL_ENCODE";

	/**
	 * The value of key is "HTTP_RAW_TEXT".
	 */
	String HTTP_RAW_TEXT = "HTTP_RAW_TEXT";

	/**
	 * The value of key is "HTTP_CHAR_REF_DECODE".
	 */
	String HTTP_CHAR_REF_DECODE = "HTTP_CHAR_REF_DECODE";

	/**
	 * The value of key is "HTTP_CHAR_REF_URL_ENCODE".
	 */
	String HTTP_CHAR_REF_URL_ENCODE = "HTTP_CHAR_REF_URL_ENCODE";

	/**
	 * The value of key is "HTTP_NONSENSITIVE_VALUES".
	 */
	String HTTP_NONSENSITIVE_VALUES = "HTTP_NONSENSITIVE_VALUES";

	/**
	 * The value of key is "HTTP_NONSENSITIVE_VALUES_TIP".
	 */
	String HTTP_NONSENSITIVE_VALUES_TIP = "HTTP_NONSENSITIVE_VALUES_TIP";

	/**
	 * The value of key is "HTTP_PLAYBACK_MODE".
	 */
	String HTTP_PLAYBACK_MODE = "HTTP_PLAYBACK_MODE";

	/**
	 * The value of key is "HTTP_ACTIONS_PLAYBACK".
	 */
	String HTTP_ACTIONS_PLAYBACK = "HTTP_ACTIONS_PLAYBACK";

	/**
	 * The value of key is "HTTP_REQUEST_SIMULATION_PLAYBACK".
	 */
	String HTTP_REQUEST_SIMULATION_PLAYBACK = "HTTP_REQUEST_SIMULATION_PLAYBACK";

	/**
	 * The value of key is "HTTP_REC_VERSION".
	 */
	String HTTP_REC_VERSION = "HTTP_REC_VERSION";

	/**
	 * The value of key is "HTTP_ACTIONS".
	 */
	String HTTP_ACTIONS = "HTTP_ACTIONS";

	/**
	 * The value of key is "HTTP_ACTIONS_TIP".
	 */
	String HTTP_ACTIONS_TIP = "HTTP_ACTIONS_TIP";

	/**
	 * The value of key is "HTTP_QUERY_PARAM".
	 */
	String HTTP_QUERY_PARAM = "HTTP_QUERY_PARAM";

	/**
	 * The value of key is "HTTP_QUERY_PARAM_TIP".
	 */
	String HTTP_QUERY_PARAM_TIP = "HTTP_QUERY_PARAM_TIP";

	/** The value of key is "HTTP_TEST_CREATOR". */
	String HTTP_TEST_CREATOR = "HTTP_TEST_CREATOR";

	/** The value of key is "HTTP_TEST_CREATOR_TIP". */
	String HTTP_TEST_CREATOR_TIP = "HTTP_TEST_CREATOR_TIP";

	/** The value of key is "HTTP_SENSITIVE_VALUES_PROTECTION". */
	String HTTP_SENSITIVE_VALUES_PROTECTION = "HTTP_SENSITIVE_VALUES_PROTECTION";

	/** The value of key is "HTTP_SENSITIVE_VALUES_PROTECTION_TIP". */
	String HTTP_SENSITIVE_VALUES_PROTECTION_TIP = "HTTP_SENSITIVE_VALUES_PROTECTION_TIP";
}
