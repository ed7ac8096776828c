/*
 * Names the property keys, step fields and coded values of an HTTP transaction as string
 * constants, on a subclass of TransactionData whose constructors only delegate to the superclass.
 * The collection generator uses the step-field names (url, req_mode, http_method, target_frame,
 * anchor_hint, hidden_input_hint, headers, post_data) as the keys of its "key=value" step string.
 * Several other values here equal string literals the generator writes on its own, so renaming a
 * constant does not change what the generator emits.
 */
package oracle.sysman.eml.chronos.data;

import oracle.sysman.emSDK.aslm.chronos.admin.InvalidArgumentException;
import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;

import org.apache.log4j.Category;

public class HTTPTxnConfiguration extends TransactionData
{
	public static final String HTTP_TYPE = "HTTP";
	/**
	 * Keys of the "key=value" pairs in the TxnDetails step string built by getTxnDetails; changing
	 * a value changes the serialized format.
	 */
	public static final String HTTP_URL = "url";
	public static final String HTTP_METHOD = "http_method";
	public static final String INTERVAL = "Collection Interval";
	public static final String TIME_ZONE = "Time Zone";
	public static final String TIME_ZONE_REGION = "Time Zone Region";
	/**
	 * FailureString, useCache, timeout, connectionTimeout, readTimeout, retryInterval, retries and
	 * numThreads equal entries of the generator's own propertyList literals.
	 */
	public static final String HTTP_SUCCESS_STRINGS = "SuccessString";
	public static final String HTTP_FAILURE_STRINGS = "FailureString";
	public static final String HTTP_MATCH_STR_IN_HDR = "MatchStringsInHeader";
	public static final String HTTP_CHARSET = "charset";
	public static final String HTTP_USE_CACHE = "useCache";
	public static final String HTTP_TIMEOUT = "timeout";
	public static final String HTTP_CONN_TIMEOUT = "connectionTimeout";
	public static final String HTTP_READ_TIMEOUT = "readTimeout";
	public static final String HTTP_RETRY_INTERVAL = "retryInterval";
	public static final String HTTP_RETRIES = "retries";
	/**
	 * These equal the generator's AUTHREALM, AUTHUSER and AUTHPWD literals, under which
	 * credentials are pushed encrypted.
	 */
	public static final String HTTP_AUTH_REALM = "authrealm";
	public static final String HTTP_AUTH_USER = "authuser";
	public static final String HTTP_AUTH_PASSWD = "authpwd";
	public static final String HTTP_POST_DATA = "post_data";
	public static final String DONT_URLENCODE = "dont_urlencode";
	public static final String HTTP_ANCHOR_HINT = "anchor_hint";
	public static final String HTTP_HIDDEN_INPUT_HINT = "hidden_input_hint";
	public static final String HTTP_HEADERS = "headers";
	public static final String HTTP_TARGET_FRAME = "target_frame";
	public static final String HTTP_REQUEST_MODE = "req_mode";
	public static final String HTTP_NUM_THREADS = "numThreads";
	public static final String HTTP_GRANULARITY = "granularity";
	public static final String HTTP_PAGE_DATA_ON_FAIL = "pageDataOnFailure";
	public static final String HTTP_WINDOW_ID = "window_id";
	public static final String HTTP_USER_AGENT = "UserAgent";
	/**
	 * Single-letter codes for the HTTP methods GET, POST and HEAD.
	 */
	public static final String GET = "G";
	public static final String POST = "P";
	public static final String HEAD = "H";
	public static final String HTTP_ACCEPT_LANGUAGE = "AcceptLanguage";
	public static final String HTTP_SENSITIVE_VALUES = "sensitive_values";
	public static final String HTTP_IS_FORM_SUBMIT = "is_form_submit";
	public static final String HTTP_ACTIONS = "actions";
	/**
	 * Codes "1" to "6" for the ways a step can be reached: a user action, an HTTP redirect, a meta
	 * or script redirect, an onload submit or a frame.
	 */
	public static final String USER_ACTION = "1";
	public static final String REDIRECT = "2";
	public static final String META_REDIRECT = "3";
	public static final String SCRIPT_REDIRECT = "4";
	public static final String ONLOAD_SUBMIT = "5";
	public static final String FRAME = "6";
	public static final String HTTP_SUCCESS_STRING_MODES = "successStringModes";
	public static final String HTTP_FAILURE_STRING_MODES = "failureStringModes";
	public static final String HTTP_SESSION_PARAMETERS = "session_parameters";
	public static final String HTTP_IGNORE_HIDDEN_INPUT_HINT = "ignore_input_hint";
	
	public static final String NO = "no";
	public static final String YES = "yes";
	public static final String TRUE = "true";
	public static final String FALSE = "false";
	
	/**
	 * HTTP Collection specific properties
	 */
	public static final String TRANSACTION = "transaction"; 
	public static final String UAGROUP = "uagroup";
	public static final String PAGE = "page";
	public static final String HTTP_CONTENT = "content";
	/**
	 * The yes and no codes differ from property to property (certificates use "0" for yes,
	 * components use "2"), so compare against the named constant instead of assuming a value.
	 */
	public static final String CONTENT_NO = "0";
	public static final String CONTENT_YES = "1";
	public static final String HTTP_CERTIFICATES = "certValidationMode";
	public static final String CERTIFICATES_YES = "0";
	public static final String CERTIFICATES_NO = "1";
	public static final String HTTP_COMPONENTS = "stringValidationMode";
	public static final String COMPONENTS_YES = "2";
	public static final String COMPONENTS_NO = "1";
	public static final String HTTP_REGEX_VARIABLES = "variables";
	public static final String HTTP_VARIABLES_MODES = "variablesModes";
	public static final String HTTP_CONST_VARIABLES = "constants";
	public static final String HTTP_MAX_DOWNLOAD = "maxDownloadSize";
	public static final String HTTP_NONSENSITIVE_VALUES = "nonsensitive_values";
	public static final String HTTP_REC_VERSION = "recVersion";
	
	/**
	 * Regular expression types
	 */
	public static final String REGULAR_TEXT = "regularText";
	public static final String REGULAR_EXPRESSION = "regex";
	public static final String URL_ENCODE = "urlEncode";
	public static final String RAW_TEXT = "rawText";
	public static final String CHAR_REF_DECODE = "charRefDecode";
	public static final String CHAR_REF_URL_ENCODE = "charRefUrlEncode";
	
	/**
	 * HTTP Test creator specific properties
	 */
	public static final String HTTP_QUERY_PARAM = "query_param";
	public static final String HTTP_TEST_CREATOR = "testCreator";
	public static final String HTTP_SENSITIVE_VALUES_PROTECTION = "sensitiveValuesProtection";
	/**
	 * Codes for the sensitiveValuesProtection property, "0" meaning no and "1" meaning yes.
	 */
	public static final String SENSITIVE_VALUES_PROTECTION_NO = "0";
	public static final String SENSITIVE_VALUES_PROTECTION_YES = "1";
	
    /**
     * HTTP Status Codes
     */
    public static final String HTTP_IGNORE_STATUS_CODES = "ignore_error_codes";
	/*
	 * logging category
	 */
	private final Category m_log = Category.getInstance("console.csm.target");
	
	/**
	 * Empty constructor
	 */
	public HTTPTxnConfiguration()
	{
	}
	
	/**
	 * Passes the target name and type straight to TransactionData, which may reject them with
	 * InvalidArgumentException.
	 */
	public HTTPTxnConfiguration(String targetName, String type)
	throws InvalidArgumentException
	{
		super(targetName, type);
	}
}
