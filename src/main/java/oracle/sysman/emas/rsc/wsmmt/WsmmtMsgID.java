/*
 * Holds several hundred public String constants in one class that cannot be instantiated, so other
 * classes can name a message or label identifier through a field instead of a typed literal. Each
 * field's value is the same text as its field name, except FAIL_TO_CONNECT_TO_MAS, so no two
 * fields share a value. There is no state, no method and no required call order; the class is read
 * only through static field access. Every field is a constant expression, so javac copies the
 * literal into each class that reads it, and a changed value reaches those classes only after they
 * are recompiled.
 */
package oracle.sysman.emas.rsc.wsmmt;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated from outside; callers write WsmmtMsgID.CANCEL and never need an instance.
 */
public final class WsmmtMsgID {

	/**
	 * Values compare as ordinary Java strings, so case matters: "CANCEL".equals("Cancel") is
	 * false. New entries follow the same rule as the rest, with the value spelled exactly like the
	 * field name in capitals, so a field and its text can be found with one search.
	 */
	public static final String CANCEL = "CANCEL";
	public static final String OK = "OK";
	public static final String ADD = "ADD";
	public static final String EDIT = "EDIT";
	public static final String REVERT_DEFAULTS = "REVERT_DEFAULTS";
	public static final String DELETE = "DELETE";
	public static final String REMOVE = "REMOVE";
	public static final String BROWSE = "BROWSE";
	public static final String CREATE = "CREATE";
	public static final String CONFIGURE = "CONFIGURE";
	public static final String YES = "YES";
	public static final String NO = "NO";
	public static final String GO = "GO";
	/**
	 * The field name has FAIL_ but the stored text has FAILS_, so the value is
	 * "FAILS_TO_CONNECT_TO_MAS"; anything matched against this field must use that spelling, and a
	 * literal "FAIL_TO_CONNECT_TO_MAS" written elsewhere is not equal to it.
	 */
	public static final String FAIL_TO_CONNECT_TO_MAS = "FAILS_TO_CONNECT_TO_MAS";
	public static final String FAIL_TO_INITIALIZE_WSMMT = "FAIL_TO_INITIALIZE_WSMMT";

	/**
	 * Count entries such as NUMBER_OF_APPLICATIONS are text identifiers only; no number is stored
	 * or computed here, so any count shown with such a label is supplied by the code that uses it.
	 */
	public static final String WEB_SERVICES = "WEB_SERVICES";
	public static final String WEB_SERVICES_CONFIG = "WEB_SERVICES_CONFIG";
	public static final String WEB_SERVICES_CHARTS = "WEB_SERVICES_CHARTS";
	public static final String APPLICATION_OVERVIEW = "APPLICATION_OVERVIEW";
	public static final String APPLICATION_NAME = "APPLICATION_NAME";
	public static final String NUMBER_OF_APPLICATIONS = "NUMBER_OF_APPLICATIONS";
	public static final String NUMBER_OF_WEB_SERVICES = "NUMBER_OF_WEB_SERVICES";
	public static final String NUMBER_OF_WEB_SERVICES_PORTS = "NUMBER_OF_WEB_SERVICES_PORTS";
	public static final String NUMBER_OF_WEB_SERVICES_PORTS_DISABLED = "NUMBER_OF_WEB_SERVICES_PORTS_DISABLED";
	public static final String NUMBER_OF_ATTACHED_POLICY_REFERENCES = "NUMBER_OF_ATTACHED_POLICY_REFERENCES";
	public static final String POLICY_DOES_NOT_EXIST_MSG = "POLICY_DOES_NOT_EXIST_MSG";
	public static final String POLICY_REFERENCES_DISABLED = "POLICY_REFERENCES_DISABLED";
	public static final String NUMBER_OF_WEB_SERVICES_OPERATIONS = "NUMBER_OF_WEB_SERVICES_OPERATIONS";
	public static final String NUMBER_OF_POLICY_VIOLATIONS = "NUMBER_OF_POLICY_VIOLATIONS";

	/**
	 * LAST_30_MINUTES, LAST_2_HOURS and LAST_24_HOURS carry no duration, only their names as text,
	 * so a time span in milliseconds cannot be derived from them and has to be mapped by whoever
	 * uses them. The same holds for the later range entries from LAST_5_MINS to LAST_31_DAYS and
	 * for the LAST1H family.
	 */
	public static final String REQUESTS = "REQUESTS";
	public static final String TOP_FIVE = "TOP_FIVE";
	public static final String LAST_2_HOURS = "LAST_2_HOURS";
	public static final String LAST_30_MINUTES = "LAST_30_MINUTES";
	public static final String LAST_24_HOURS = "LAST_24_HOURS";
	public static final String NUMBER_OF_REQUESTS = "NUMBER_OF_REQUESTS";
	public static final String POLICY_VIOLATIONS = "POLICY_VIOLATIONS";

	/**
	 * Singular and plural forms are separate fields with separate values: WEB_SERVICE is
	 * "WEB_SERVICE" while WEB_SERVICES, declared earlier, is "WEB_SERVICES"; neither is derived
	 * from the other, so adding an s in calling code does not switch between them safely unless
	 * both fields exist.
	 */
	public static final String WEB_SERVICES_AND_PORTS = "WEB_SERVICES_AND_PORTS";
	public static final String INST_TREE_TABLE = "INST_TREE_TABLE";
	public static final String WEB_SERVICE = "WEB_SERVICE";
	public static final String PORT = "PORT";
	public static final String OPERATION = "OPERATION";

	/**
	 * ENABLED and DISABLED are exact values, distinct from ENDPOINT_ENABLED and the *_ENABLED
	 * configuration entries further down; "SOAP_ENABLED".equals(ENABLED) is false, although
	 * "SOAP_ENABLED".endsWith(ENABLED) is true, so only equals tells them apart.
	 */
	public static final String TYPE = "TYPE";
	public static final String STATUS = "STATUS";
	public static final String ENABLED = "ENABLED";
	public static final String DISABLED = "DISABLED";
	public static final String UNKNOWN = "UNKNOWN";
	public static final String START_TIME = "START_TIME";
	public static final String TOTAL_FAULTS = "TOTAL_FAULTS";
	public static final String WSMMT_HOME = "WSMMT_HOME";
	public static final String REQS_AND_FAULTS = "REQS_AND_FAULTS";
	public static final String TOTAL_REQS = "TOTAL_REQS";
	public static final String SEC_FAULTS = "SEC_FAULTS";
	public static final String ALL_FAULTS = "ALL_FAULTS";
	public static final String NO_FAULTS_FOUND = "NO_FAULTS_FOUND";
	public static final String WS_DETAILS = "WS_DETAILS";
	public static final String WS_VIEW = "WS_VIEW";
	/**
	 * NO_ROW_YET and TOO_MANY_ROWS hold no row count or limit; the class defines no threshold for
	 * deciding when either applies.
	 */
	public static final String NO_ROW_YET = "NO_ROW_YET";
	public static final String TOO_MANY_ROWS = "TOO_MANY_ROWS";

	public static final String WEB_SERVICE_PORT_NAME = "WEB_SERVICE_PORT_NAME";
	public static final String WEB_SERVICE_NAME = "WEB_SERVICE_NAME";
	public static final String WEB_SERVICE_OPERATION_NAME = "WEB_SERVICE_OPERATION_NAME";

	public static final String POLICY_VERSION = "POLICY_VERSION";
	/**
	 * AUTHEN, AUTHOR, CONFID and INTEGR form one set, while the prefixed sets further down use the
	 * suffixes AUTHEN, AUTHOR, CONFID and INTEGY. So "VIOLATIONS_" + AUTHEN gives
	 * "VIOLATIONS_AUTHEN", which equals a field, but "VIOLATIONS_" + INTEGR gives
	 * "VIOLATIONS_INTEGR", which equals none.
	 */
	public static final String AUTHEN = "AUTHEN";
	public static final String AUTHOR = "AUTHOR";
	public static final String CONFID = "CONFID";
	public static final String INTEGR = "INTEGR";
	public static final String SUMMARY = "SUMMARY";

	/**
	 * Near-synonyms coexist as separate values: ENDPOINT_ADDRESS here, END_POINT_ADDR in the
	 * client group and ENDPOINT_URI later are three different strings, never equal to one another,
	 * so code must pick the exact field it means.
	 */
	public static final String WEB_SERVICE_PORT = "WEB_SERVICE_PORT";
	public static final String INST_PORT = "INST_PORT";
	public static final String PORT_PROPERTIES = "PORT_PROPERTIES";
	public static final String CONFIG_PROPERTIES = "CONFIG_PROPERTIES";
	public static final String AVAILABILITY = "AVAILABILITY";
	public static final String STYLE = "STYLE";
	public static final String SOAP_VERSION = "SOAP_VERSION";
	public static final String STATEFULL = "STATEFULL";
	public static final String IMPLEMENTATION_TYPE = "IMPLEMENTATION_TYPE";
	public static final String ENDPOINT_ADDRESS = "ENDPOINT_ADDRESS";
	public static final String WSDL_DOCUMENT_LINK = "WSDL_DOCUMENT_LINK";
	public static final String OPEN_WSDL_OF_THIS_PORT = "OPEN_WSDL_OF_THIS_PORT";
	public static final String TRANSPORT = "TRANSPORT";
	public static final String DATA_BINDING = "DATA_BINDING";

	public static final String LEGACY_CONFIG = "LEGACY_CONFIG";
	public static final String IMPLEMENTATION_CLASS = "IMPLEMENTATION_CLASS";
	public static final String OPERATIONS = "OPERATIONS";
	/**
	 * NAME is also the tail of many longer entries such as APPLICATION_NAME and SERVER_NAME, so an
	 * endsWith or contains test on NAME matches those too; only equals matches this field alone.
	 */
	public static final String NAME = "NAME";
	public static final String CURRENT_VALUE = "CURRENT_VALUE";
	public static final String ORIGINAL_VALUE = "ORIGINAL_VALUE";
	public static final String ONE_WAY = "ONE_WAY";
	public static final String ACTION = "ACTION";
	public static final String INPUT_ENCODING = "INPUT_ENCODING";
	public static final String OUTPUT_ENCODING = "OUTPUT_ENCODING";

	/**
	 * INVOCATIONS, RESPONSE_TIME and FAULTS are separate from NUMBER_OF_INVOCATIONS,
	 * INVOCATION_COUNT and TOTAL_FAULTS elsewhere in the class; each spelling is its own value.
	 */
	public static final String INVOCATIONS = "INVOCATIONS";
	public static final String RESPONSE_TIME = "RESPONSE_TIME";
	public static final String FAULTS = "FAULTS";

	public static final String POLICIES = "POLICIES";
	public static final String ATTACH_DETACH = "ATTACH_DETACH";
	public static final String ATTACH_DETACH_POLICIES = "ATTACH_DETACH_POLICIES";
	public static final String CATEGORY = "CATEGORY";
	public static final String SCOPE = "SCOPE";
	public static final String PROTOCOL = "PROTOCOL";
	public static final String VIOLATIONS = "VIOLATIONS";
	public static final String POLICY_REFERENCE_STATUS = "POLICY_REFERENCE_STATUS";

	public static final String CHARTS = "CHARTS";
	public static final String RANGE = "RANGE";
	public static final String NUMBER_OF_INVOCATIONS = "NUMBER_OF_INVOCATIONS";

	public static final String CONFIGURATION = "CONFIGURATION";
	public static final String PORT_ATTRIBUTES = "PORT_ATTRIBUTES";
	public static final String APPLY = "APPLY";
	/**
	 * REVERT and REVERT_DEFAULTS are different values, yet "REVERT_DEFAULTS".startsWith(REVERT) is
	 * true, so a prefix test cannot tell them apart.
	 */
	public static final String REVERT = "REVERT";
	public static final String SOAP_ENABLED = "SOAP_ENABLED";
	/**
	 * TRUE and FALSE hold the upper-case words "TRUE" and "FALSE", while Boolean.toString gives
	 * "true" and "false"; so "true".equals(TRUE) is false and "true".equalsIgnoreCase(TRUE) is
	 * true. Boolean.parseBoolean ignores case, so it returns true for TRUE and false for FALSE.
	 */
	public static final String TRUE = "TRUE";
	public static final String FALSE = "FALSE";
	public static final String REST_ENABLED = "REST_ENABLED";	
	public static final String DIME_ENABLED = "DIME_ENABLED";
	public static final String MAX_REQUEST_SIZE = "MAX_REQUEST_SIZE";
	public static final String POSSIBLE_SUFFIX = "POSSIBLE_SUFFIX";
	public static final String WSDL_ENABLED = "WSDL_ENABLED";
	public static final String MEX_ENABLED = "MEX_ENABLED";
	public static final String TEST_ENABLED = "TEST_ENABLED";
	public static final String LOGGING_LEVEL = "LOGGING_LEVEL";
	/**
	 * The seven values from SEVERE to FINEST spell the names of the java.util.logging.Level
	 * constants in the same order, most to least severe, so Level.parse(SEVERE) returns
	 * Level.SEVERE; the fields themselves are still strings, not Level objects.
	 */
	public static final String SEVERE = "SEVERE";
	public static final String WARNING = "WARNING";
	public static final String INFO = "INFO";
	public static final String CONFIG = "CONFIG";
	public static final String FINE = "FINE";
	public static final String FINER = "FINER";
	public static final String FINEST = "FINEST";
	/**
	 * ERROR is not a java.util.logging.Level name, so Level.parse(ERROR) throws
	 * IllegalArgumentException instead of returning a level.
	 */
	public static final String ERROR = "ERROR";
	/**
	 * NULL is the four-letter string "NULL", not a null reference: NULL == null is false and
	 * NULL.length() is 4.
	 */
	public static final String NULL = "NULL";

	public static final String QUICK_LINKS = "QUICK_LINKS";
	public static final String WSMMTHOME_QUICK_LINK = "WSMMTHOME_QUICK_LINK";
	public static final String INST_QUICK_LINK = "INST_QUICK_LINK";
	public static final String WEB_SERVICES_TEST = "WEB_SERVICES_TEST";
	public static final String SAVED_TEST = "SAVED_TEST";
	public static final String MESSAGE_LOG = "MESSAGE_LOG";
	public static final String DIAGNOSTIC_LOG = "DIAGNOSTIC_LOG";
	public static final String POLICY_FAULTS = "POLICY_FAULTS";

	/**
	 * AVG_INVOCATION_TIME has two unit-suffixed relatives further down, AVG_INVOCATION_TIME_MS and
	 * AVG_INVOCATION_TIME_SEC; all three are different values.
	 */
	public static final String AVG_INVOCATION_TIME = "AVG_INVOCATION_TIME";
	public static final String RESPONSE_COUNT = "RESPONSE_COUNT";
	public static final String SERVER_NAME = "SERVER_NAME";
	public static final String RESPONSE_ERROR_COUNT = "RESPONSE_ERROR_COUNT";
	public static final String MODULE_TYPE = "MODULE_TYPE";
	public static final String MODULE_NAME = "MODULE_NAME";
	/**
	 * ALL, SCOPE_ALL, CATEGORY_ALL and SCOPE_ALL_BINDINGS are four distinct values, so a filter
	 * meaning everything for scope, category or module type has to compare against the one from
	 * its own family.
	 */
	public static final String ALL = "ALL";

	/**
	 * The SCOPE_, TOKEN_ and CATEGORY_ families each share a fixed prefix, so startsWith("SCOPE_")
	 * picks out the six scope entries; the plain SCOPE field declared earlier has no trailing
	 * underscore and is not matched. Stripping the prefix from SCOPE_GENERIC leaves "GENERIC".
	 */
	public static final String SCOPE_ALL = "SCOPE_ALL";
	public static final String SCOPE_GENERIC = "SCOPE_GENERIC";
	public static final String SCOPE_SOA_COMPONENT = "SCOPE_SOA_COMPONENT";
	public static final String SCOPE_SERVER_BINDINGS = "SCOPE_SERVER_BINDINGS";
	public static final String SCOPE_CLIENT_BINDINGS = "SCOPE_CLIENT_BINDINGS";
	public static final String SCOPE_ALL_BINDINGS = "SCOPE_ALL_BINDINGS";

	/**
	 * TOKEN_SOAP_HTTP and TOKEN_SOAP_HTTPS differ only by the trailing S, and
	 * "TOKEN_SOAP_HTTPS".startsWith(TOKEN_SOAP_HTTP) is true, as is the same test between
	 * TOKEN_HTTP and TOKEN_HTTPS; only equals separates them.
	 */
	public static final String TOKEN_HTTP = "TOKEN_HTTP";
	public static final String TOKEN_HTTPS = "TOKEN_HTTPS";
	public static final String TOKEN_SOAP = "TOKEN_SOAP";
	public static final String TOKEN_ANY_SOAP = "TOKEN_ANY_SOAP";
	public static final String TOKEN_SOAP_HTTP = "TOKEN_SOAP_HTTP";
	public static final String TOKEN_SOAP_HTTPS = "TOKEN_SOAP_HTTPS";

	public static final String CATEGORY_ALL = "CATEGORY_ALL";
	public static final String CATEGORY_MTOM = "CATEGORY_MTOM";
	public static final String CATEGORY_SECURITY = "CATEGORY_SECURITY";
	public static final String CATEGORY_WSRM = "CATEGORY_WSRM";
	public static final String CATEGORY_ADDRESSING = "CATEGORY_ADDRESSING";
	public static final String CATEGORY_MANAGEMENT = "CATEGORY_MANAGEMENT";

	public static final String APP_NO_WEB_SERVICES = "APP_NO_WEB_SERVICES";

	/**
	 * NO_TEXT holds the text "NO_TEXT", not an empty string, so NO_TEXT.isEmpty() is false; the
	 * same applies to BLANK and NO_DATA further down.
	 */
	public static final String NO_TEXT = "NO_TEXT";

	//EMWS: WebServices Management Tab Support - WSMMT Page resourcebundle IDs
	public static final String HEADER_OC4J_WEB_SERVICES_SUMMARY = "HEADER_OC4J_WEB_SERVICES_SUMMARY";
	/**
	 * The GOTO_ entries here and GOTO_EM_SERVICE later share a prefix but carry no target page or
	 * address, only their names.
	 */
	public static final String GOTO_BULK_ATTACHMENT = "GOTO_BULK_ATTACHMENT";
	public static final String PAGE_HELPTEXT_WSMMT_OC4J = "PAGE_HELPTEXT_WSMMT_OC4J";
	public static final String PAGE_HELPTEXT_WSMMT_J2EE_APP_WEB_SERVICES = "PAGE_HELPTEXT_WSMMT_J2EE_APP_WEB_SERVICES";
	public static final String PAGE_HELPTEXT_WSMMT_WEB_SERVICE_PORT = "PAGE_HELPTEXT_WSMMT_WEB_SERVICE_PORT";
	public static final String PAGE_HELPTEXT_WSMMT_WEB_SERVICE_CLIENTS = "PAGE_HELPTEXT_WSMMT_WEB_SERVICE_CLIENTS";
	public static final String PAGE_HELPTEXT_WSM_WEB_SERVICE_PORT = "PAGE_HELPTEXT_WSM_WEB_SERVICE_PORT";
	public static final String GOTO_WEB_SERVICE_CLIENT = "GOTO_WEB_SERVICE_CLIENT";
	public static final String GOTO_WEB_SERVICES_SECURITY_CONFIG = "GOTO_WEB_SERVICES_SECURITY_CONFIG";
	public static final String GOTO_WEB_SERVICE_TEST_SAVED = "GOTO_WEB_SERVICE_TEST_SAVED";
	public static final String WEB_SERVICES_SUMMARY = "WEB_SERVICES_SUMMARY";
	
	//EMWS : Client information support
	public static final String END_POINT_ADDR = "END_POINT_ADDR";
	/**
	 * Like every field in the class, CSF_KEY, HTTP_PWD and PROXY_USER_PWD hold only their own
	 * names as text; no key or password value is stored here.
	 */
	public static final String MAINTAIN_SESSION = "MAINTAIN_SESSION";
	public static final String SECURITY = "SECURITY";
	public static final String CSF_KEY = "CSF_KEY";
	public static final String SMAL_TOKEN = "SMAL_TOKEN";
	public static final String PRINCIPAL_NAME = "PRINCIPAL_NAME";
	public static final String KEYSTORE_RECI_ALIAS = "KEYSTORE_RECI_ALIAS";
	public static final String HTTP_CHUNKING = "HTTP_CHUNKING";
	public static final String STOP_CHUNKING = "STOP_CHUNKING";
	public static final String CHUNKING_SIZE = "CHUNKING_SIZE";

	/**
	 * The timeout entries carry no duration or default, and CHUNKING_SIZE and PROXY_PORT likewise
	 * hold no number; each is text only.
	 */
	public static final String HTTP_TIMEOUT = "HTTP_TIMEOUT";
	public static final String HTTP_READ_TIMEOUT = "HTTP_READ_TIMEOUT";
	public static final String HTTP_CONNECTION_TIMEOUT = "HTTP_CONNECTION_TIMEOUT";
	public static final String HTTP_BASIC_AUTH = "HTTP_BASIC_AUTH";
	public static final String HTTP_USERNAME = "HTTP_USERNAME";
	public static final String HTTP_PWD = "HTTP_PWD";
	public static final String PREEMPTIVE = "PREEMPTIVE";
	public static final String HTTP_PROXY = "HTTP_PROXY";
	public static final String PROXY_HOST = "PROXY_HOST";
	public static final String PROXY_PORT = "PROXY_PORT";
	public static final String PROXY_USERNAME = "PROXY_USERNAME";
	public static final String PROXY_USER_PWD = "PROXY_USER_PWD";
	public static final String PROXY_REALM = "PROXY_REALM";
	public static final String PROXY_AUTH_TYPE = "PROXY_AUTH_TYPE";
	
	
	public static final String WEB_SERVICE_CLIENT = "WEB_SERVICE_CLIENT";
	public static final String NOT_ABLE_TO_GET_APP_DATA="NOT_ABLE_TO_GET_APP_DATA";
	public static final String NOT_ABLE_TO_FIND_MODEL="NOT_ABLE_TO_FIND_MODEL";
	
	/**
	 * ENABLE_POLICY_REF, DISABLE_POLICY_REF and ENABLE_DISABLE_POLICY_REFERENCE are three separate
	 * values; none is built from the others, so a new action needs its own field.
	 */
	public static final String ENABLE_POLICY_REF="ENABLE_POLICY_REF";
	public static final String DISABLE_POLICY_REF="DISABLE_POLICY_REF";
	public static final String UNAVAILABLE="UNAVAILABLE";
	public static final String ENABLE_DISABLE_POLICY_REFERENCE="ENABLE_DISABLE_POLICY_REFERENCE";
	public static final String INVOCATION_COMPLETED="INVOCATION_COMPLETED";
	public static final String NOT_APPLICABLE="NOT_APPLICABLE";
	public static final String TOTAL_VIOLATIONS="TOTAL_VIOLATIONS";

	public static final String ENDPOINT_ENABLED = "ENDPOINT_ENABLED";
	
	//WebLogic WS details related keys
	public static final String SERVICE_FAULTS = "SERVICE_FAULTS";
	public static final String POLICY_NAME = "POLICY_NAME";
	
	//Security violations sub view related
	public static final String VIOLATIONS_SECURITY = "VIOLATIONS_SECURITY";
	/**
	 * The VIOLATIONS_ suffixes do not all match the CATEGORY_ suffixes: CATEGORY_WSRM pairs by
	 * meaning with VIOLATIONS_RM, and CATEGORY_MANAGEMENT with VIOLATIONS_MGMT, so swapping the
	 * prefix on CATEGORY_WSRM gives "VIOLATIONS_WSRM", which equals no field.
	 */
	public static final String VIOLATIONS_SECURITY_DETAILS = "VIOLATIONS_SECURITY_DETAILS";
	public static final String VIOLATIONS_MTOM = "VIOLATIONS_MTOM";
	public static final String VIOLATIONS_RM = "VIOLATIONS_RM";
	public static final String VIOLATIONS_ADDRESSING = "VIOLATIONS_ADDRESSING";
	public static final String VIOLATIONS_MGMT = "VIOLATIONS_MGMT";

	public static final String VIOLATIONS_AUTHEN = "VIOLATIONS_AUTHEN";
	public static final String VIOLATIONS_AUTHOR = "VIOLATIONS_AUTHOR";
	public static final String VIOLATIONS_CONFID = "VIOLATIONS_CONFID";
	public static final String VIOLATIONS_INTEGY = "VIOLATIONS_INTEGY";
	public static final String VIOLATIONS_OTHER_SECURITY = "VIOLATIONS_OTHER_SECURITY";
	/**
	 * VIOLATIONS_OTHER_SECURITY and VIOLATIONS_AND_FAULTS have no DESC_ or SUCCESS_ counterpart,
	 * so building "DESC_" + VIOLATIONS_OTHER_SECURITY yields a string that no field here holds.
	 */
	public static final String VIOLATIONS_AND_FAULTS = "VIOLATIONS_AND_FAULTS";

	
	/**
	 * The UNIT_ entries hold no multiplier: UNIT_KILOBYTES is only the text "UNIT_KILOBYTES", so
	 * whether a kilobyte counts as 1000 or 1024 bytes is not decided here, and MAX_REQUEST_SIZE
	 * carries no size either.
	 */
	public static final String UNIT_MAX_REQUEST_SIZE = "UNIT_MAX_REQUEST_SIZE";
	public static final String UNIT_BYTES = "UNIT_BYTES";
	public static final String UNIT_KILOBYTES = "UNIT_KILOBYTES";
	public static final String UNIT_MEGABYTES = "UNIT_MEGABYTES";
	public static final String UNIT_GIGABYTES = "UNIT_GIGABYTES";
	
	 public static final String UDDI_SERVICE_KEY="UDDI_SERVICE_KEY";
	 public static final String VALIDATE_UDDI_SERVICE_KEY="VALIDATE_UDDI_SERVICE_KEY";	
	 
	 public static final String CHANGES_SAVED="CHANGES_SAVED";
	
	 //WLS view icon hoover message - click here to launch page which enable you to view actual wsdl file
	 public static final String CLICK_FOR_WSDL= "CLICK_FOR_WSDL";
	 
	 //EMWS: Java/JEE WebServices Support
	 public static final String J2EE_WEB_SERVICES = "J2EE_WEB_SERVICES";
	 public static final String GENERAL = "GENERAL";
	 
	 public static final String SECURITY_CONFIG_OVERRIDE_BTN = "SECURITY_CONFIG_OVERRIDE_BTN";
	 public static final String  SECURITY_CONFIG = "SECURITY_CONFIG";
	 
	 public static final String NO_DATA = "NO_DATA";
	 public static final String WS_TYPE = "WS_TYPE";
	 public static final String ENDPOINT_URI = "ENDPOINT_URI";
	 public static final String WS_POLICIES = "WS_POLICIES";
	 
	 /**
	  * The *_AVG and *_TOTAL entries here and the *_HIGH and *_LOW ones further down are labels
	  * only; no figure is computed in this class, so a total of 600 ms over 3 invocations, giving
	  * an average of 200 ms, has to be worked out by the code that shows it.
	  */
	 public static final String INVOCATION_COUNT = "INVOCATION_COUNT";
	 public static final String DISPATCH_TIME_AVG = "DISPATCH_TIME_AVG";
	 public static final String EXECUTION_TIME_AVG = "EXECUTION_TIME_AVG";
	 public static final String RESPONSE_TIME_AVG = "RESPONSE_TIME_AVG";
	 
	 public static final String ACTIVE_SERVER_COUNT = "ACTIVE_SERVER_COUNT";
	 public static final String EXECUTION_TIME_TOTAL = "EXECUTION_TIME_TOTAL";
	 public static final String DISPATCH_TIME_TOTAL = "DISPATCH_TIME_TOTAL";
	 public static final String RESPONSE_TIME_TOTAL = "RESPONSE_TIME_TOTAL";
	 
	 /**
	  * TAB_J2EE_WEB_SERVICES and J2EE_WEB_SERVICES, like TAB_SOA_WEB_SERVICES and
	  * SOA_WEB_SERVICES, are distinct values; the TAB_ prefix is part of the text and is not added
	  * or removed automatically.
	  */
	 public static final String TAB_ORACLE_WEB_SERVICES = "TAB_ORACLE_WEB_SERVICES";
	 public static final String TAB_J2EE_WEB_SERVICES = "TAB_J2EE_WEB_SERVICES";
	 
	 /**
	  * CONFIG_UPDATE_SUCCESS_MSG and CONFIG_UPDATE_SUCCESS are different values, yet the first
	  * starts with the second, so only equals separates them; CHANGES_SAVED is a third, unrelated
	  * value.
	  */
	 public static final String CONFIG_UPDATE_SUCCESS_MSG = "CONFIG_UPDATE_SUCCESS_MSG";
	 public static final String CONFIG_CHANGE_POPUP_TITLE = "CONFIG_CHANGE_POPUP_TITLE";
	 public static final String CONFIG_UPDATE_SUCCESS="CONFIG_UPDATE_SUCCESS";
	 public static final String RESTART_APP_MSG = "RESTART_APP_MSG";
	 /**
	  * The digits in RESTART_APP_MSG_12_1_2_0_0 are part of its text like any other characters;
	  * RESTART_APP_MSG, this field and RESTART_APPS_MSG are three separate values.
	  */
	 public static final String RESTART_APP_MSG_12_1_2_0_0 = "RESTART_APP_MSG_12_1_2_0_0";
	 public static final String RESTART_APPS_MSG = "RESTART_APPS_MSG";
	 
	 public static final String REST_RESOURCES = "REST_RESOURCES";
	 
	 //Tooltip messages 
	 public static final String ENDPOINT_ENABLED_TOOLTIP = "ENDPOINT_ENABLED_TOOLTIP";
	 /**
	  * Each tooltip value is its base field's name plus "_TOOLTIP", which holds for all nine
	  * tooltip entries, counting ENDPOINT_ENABLED_TOOLTIP and SCHEMA_VALIDATION_TOOLTIP;
	  * SOAP_ENABLED and DIME_ENABLED have no tooltip field, so SOAP_ENABLED + "_TOOLTIP" matches
	  * nothing here.
	  */
	 public static final String REST_ENABLED_TOOLTIP = "REST_ENABLED_TOOLTIP";
	 public static final String WSDL_ENABLED_TOOLTIP = "WSDL_ENABLED_TOOLTIP";
	 public static final String MEX_ENABLED_TOOLTIP = "MEX_ENABLED_TOOLTIP";
	 public static final String TEST_ENABLED_TOOLTIP = "TEST_ENABLED_TOOLTIP";
	 public static final String LOGGING_LEVEL_TOOLTIP = "LOGGING_LEVEL_TOOLTIP";
	 public static final String MAX_REQUEST_SIZE_TOOLTIP = "MAX_REQUEST_SIZE_TOOLTIP";
	 public static final String UNIT_MAX_REQUEST_SIZE_TOOLTIP = "UNIT_MAX_REQUEST_SIZE_TOOLTIP";
	 
	 public static final String MAX_REQUEST_SIZE_ERROR = "MAX_REQUEST_SIZE_ERROR";

	 public static final String ASYNCHRONOUS = "ASYNCHRONOUS";
	 public static final String CALLBACK_CLIENT = "CALLBACK_CLIENT";
	 
	 public static final String ADF_WEB_SERVICES = "ADF_WEB_SERVICES";
	 public static final String JAVA_JEE_WEB_SERVICES = "JAVA_JEE_WEB_SERVICES";
	 public static final String SOA_WEB_SERVICES = "SOA_WEB_SERVICES";
	 public static final String TAB_SOA_WEB_SERVICES = "TAB_SOA_WEB_SERVICES";
	 public static final String JEE_WS_INSTRUCTION = "JEE_WS_INSTRUCTION";
	 public static final String SERVER_WS_INSTRUCTION = "SERVER_WS_INSTRUCTION";
	 
	 /**
	  * Request and response queue settings come in REQ and RES twins, such as ASYNC_REQ_QUEUE_NAME
	  * and ASYNC_RES_QUEUE_NAME; ASYNC_USE_RES_QUEUE has no REQ twin.
	  */
	 public static final String ASYNC_WS_SERVCIES = "ASYNC_WS_SERVCIES";	 
	 public static final String ASYNC_REQ_QUEUE_CONN_FACTORY_NAME = "ASYNC_REQ_QUEUE_CONN_FACTORY_NAME";
	 public static final String ASYNC_REQ_QUEUE_NAME = "ASYNC_REQ_QUEUE_NAME";
	 public static final String ASYNC_RES_QUEUE_CONN_FACTORY_NAME = "ASYNC_RES_QUEUE_CONN_FACTORY_NAME";
	 public static final String ASYNC_RES_QUEUE_NAME = "ASYNC_RES_QUEUE_NAME";
	 public static final String ASYNC_REQ_QUEUE_TXN_ENABLED = "ASYNC_REQ_QUEUE_TXN_ENABLED";
	 public static final String ASYNC_USE_RES_QUEUE = "ASYNC_USE_RES_QUEUE";
	 public static final String ASYNC_RES_QUEUE_TXN_ENABLED = "ASYNC_RES_QUEUE_TXN_ENABLED";
	 
	 public static final String SCHEMA_VALIDATION = "SCHEMA_VALIDATION";
	 public static final String SCHEMA_VALIDATION_TOOLTIP = "SCHEMA_VALIDATION_TOOLTIP";
	 
	 public static final String NO_WS_FOUND_TARGET_DOWN = "NO_WS_FOUND_TARGET_DOWN";
	 public static final String APP_TARGET_DOWN = "APP_TARGET_DOWN";
	 			
	 public static final String ASYNC_STSTEM_USER = "ASYNC_STSTEM_USER";
	 

	 /**
	  * The setting field is WS_AT_FLOW_OPTION but its choices start with WS_AT_OPTION_, so
	  * startsWith(WS_AT_FLOW_OPTION) matches none of the four choices, while
	  * startsWith(WS_AT_VERSION) matches all four version choices as well as the version field
	  * itself.
	  */
	 public static final String WS_AT_VERSION = "WS_AT_VERSION";
	 public static final String WS_AT_FLOW_OPTION = "WS_AT_FLOW_OPTION";
	 public static final String WS_AT_VERSION_WSAT10 = "WS_AT_VERSION_WSAT10";
	 public static final String WS_AT_VERSION_WSAT11 = "WS_AT_VERSION_WSAT11";
	 public static final String WS_AT_VERSION_WSAT12 = "WS_AT_VERSION_WSAT12";
	 public static final String WS_AT_VERSION_DEFAULT = "WS_AT_VERSION_DEFAULT";
	 public static final String WS_AT_OPTION_NEVER = "WS_AT_OPTION_NEVER";
	 public static final String WS_AT_OPTION_SUPPORTS= "WS_AT_OPTION_SUPPORTS";
	 public static final String WS_AT_OPTION_REQUIRED = "WS_AT_OPTION_REQUIRED";
	 public static final String WS_AT_OPTION_WSDL_DRIVEN = "WS_AT_OPTION_WSDL_DRIVEN";

	 // WS Endpoint charts
	 public static final String VIEW_DATA = "VIEW_DATA";
	 
	 //Data range selection
	 public static final String LAST_5_MINS = "LAST_5_MINS";
	 public static final String LAST_7_DAYS = "LAST_7_DAYS";
	 public static final String LAST_31_DAYS = "LAST_31_DAYS";
	 public static final String REAL_TIME = "REAL_TIME";
	 public static final String SHOW_WSDL = "SHOW_WSDL";
	 public static final String PUBLISH_TO_UDDI = "PUBLISH_TO_UDDI";
	 public static final String ACTIONS = "ACTIONS";

	 // WSONLINE pattern confirmation popup
	 public static final String CREATE_SERVICE = "CREATE_SERVICE";
	 /**
	  * The four CREATE_SOAP_TEST outcome entries are distinct; both CREATE_SOAP_TEST_FAILURE and
	  * CREATE_SOAP_TEST_ALREADY_EXIST_FAILURE end with "_FAILURE", so a suffix test groups the two
	  * failures together.
	  */
	 public static final String CREATE_SOAP_TEST = "CREATE_SOAP_TEST";
	 public static final String CREATE_SOAP_TEST_SUCCESS = "CREATE_SOAP_TEST_SUCCESS";
	 public static final String CREATE_SOAP_TEST_ADD_SUCCESS = "CREATE_SOAP_TEST_ADD_SUCCESS";
	 public static final String CREATE_SOAP_TEST_FAILURE = "CREATE_SOAP_TEST_FAILURE";
	 public static final String CREATE_SOAP_TEST_ALREADY_EXIST_FAILURE = "CREATE_SOAP_TEST_ALREADY_EXIST_FAILURE";
	 public static final String SERVICE_DEPENDENCY="SERVICE_DEPENDENCY";
	 
	 //WSONLINE Exception - invocation of service throw exception
	 public static final String ENPOINT_NOT_ATTACHABLE = "ENPOINT_NOT_ATTACHABLE";
	 /**
	  * ENPOINT_NOT_ATTACHABLE is a prefix of ENPOINT_NOT_ATTACHABLE_DUE_TO, so these two, like the
	  * other exception entries, must be told apart with equals.
	  */
	 public static final String ENPOINT_NOT_ATTACHABLE_DUE_TO = "ENPOINT_NOT_ATTACHABLE_DUE_TO";
	 public static final String NON_JAX_WS_WEBSERVICE_IS_NOT_SUPPORTED = "NON_JAX_WS_WEBSERVICE_IS_NOT_SUPPORTED";
	 public static final String WSEE_POLICY_SUBJECT_MGR_MBEAN_NOT_FOUND = "WSEE_POLICY_SUBJECT_MGR_MBEAN_NOT_FOUND";
	 public static final String EXPECTED_WSEE_PORT_MBEAN_NOT_FOUND = "EXPECTED_WSEE_PORT_MBEAN_NOT_FOUND";
	 public static final String FAILED_TO_ACCESS_POLICY_SUBJECT_ATTRIBUTE = "FAILED_TO_ACCESS_POLICY_SUBJECT_ATTRIBUTE";

	 //EMWS chart units
	 public static final String AVG_INVOCATION_TIME_MS = "AVG_INVOCATION_TIME_MS";
	 /**
	  * The _MS and _SEC suffixes are text only and rescale nothing: a reading of 2500 ms shown
	  * under AVG_INVOCATION_TIME_SEC must first be divided by 1000 to give 2.5.
	  */
	 public static final String AVG_INVOCATION_TIME_SEC = "AVG_INVOCATION_TIME_SEC";
	 
	 public static final String WEB_SERVCIE_CLIENTS = "WEB_SERVCIE_CLIENTS";
	 public static final String WEB_SERVCIE_ENDPOINTS = "WEB_SERVCIE_ENDPOINTS";
	 public static final String WEBLOGIC_POLICY_VIOLATIONS = "WEBLOGIC_POLICY_VIOLATIONS";	 
	 public static final String OWSM_EFFECTIVE_POLICIES = "OWSM_EFFECTIVE_POLICIES";	 
	 public static final String OWSM_POLICIES = "OWSM_POLICIES";
	 /**
	  * OWSM_POLICIES_FOR starts with OWSM_POLICIES, and OWSM_EFFECTIVE_POLICIES is a third value;
	  * a prefix test on OWSM_POLICIES matches the first two only.
	  */
	 public static final String OWSM_POLICIES_FOR = "OWSM_POLICIES_FOR"; 
	 public static final String SUCCESSES = "SUCCESSES";
	 public static final String SUCCESS_AUTHEN = "SUCCESS_AUTHEN";
	 public static final String SUCCESS_AUTHOR = "SUCCESS_AUTHOR";
	 public static final String SUCCESS_CONFID = "SUCCESS_CONFID";
	 public static final String SUCCESS_INTEGY = "SUCCESS_INTEGY";

	 //Descriptions	 
	 public static final String DESC_TOTAL_FAULTS = "DESC_TOTAL_FAULTS";		 
	 /**
	  * For each of the fault, violation and success entries that has one, the description value is
	  * "DESC_" plus the base value; for example "DESC_" + TOTAL_FAULTS equals DESC_TOTAL_FAULTS
	  * and "DESC_" + SUCCESS_INTEGY equals DESC_SUCCESS_INTEGY.
	  */
	 public static final String DESC_POLICY_FAULTS = "DESC_POLICY_FAULTS";
	 public static final String DESC_TOTAL_VIOLATIONS = "DESC_TOTAL_VIOLATIONS";
	 
	 public static final String DESC_VIOLATIONS_AUTHEN = "DESC_VIOLATIONS_AUTHEN";
	 public static final String DESC_VIOLATIONS_AUTHOR = "DESC_VIOLATIONS_AUTHOR";
	 public static final String DESC_VIOLATIONS_CONFID = "DESC_VIOLATIONS_CONFID";
	 public static final String DESC_VIOLATIONS_INTEGY = "DESC_VIOLATIONS_INTEGY";
	 
	 public static final String DESC_SUCCESS_AUTHEN = "DESC_SUCCESS_AUTHEN";
	 public static final String DESC_SUCCESS_AUTHOR = "DESC_SUCCESS_AUTHOR";
	 public static final String DESC_SUCCESS_CONFID = "DESC_SUCCESS_CONFID";
	 public static final String DESC_SUCCESS_INTEGY = "DESC_SUCCESS_INTEGY";
	 	 
	 public static final String PORTINFO_NAME = "PORTINFO_NAME";
	 public static final String SERV_REF_NAME = "SERV_REF_NAME";	 
	 public static final String MONITORING = "MONITORING";	 
	 public static final String EFFECTIVE = "EFFECTIVE";
	 public static final String VALID = "VALID";
	 public static final String SECURED = "SECURED";
	 
	 public static final String CLIENT_ID = "CLIENT_ID";
	 public static final String CLIENT_PORT_NAME = "CLIENT_PORT_NAME";
	 public static final String CLIENT_TOTAL_SECURITY_FAULTS = "CLIENT_TOTAL_SECURITY_FAULTS";
	 public static final String TRANSPORT_PROTOCOL_TYPE = "TRANSPORT_PROTOCOL_TYPE";
	 
	 //JEE Webservice client resources
	 public static final String JEE_CLIENT_INSTANCES = "JEE_CLIENT_INSTANCES";
	 public static final String JEE_CLIENT_PORTINFO = "JEE_CLIENT_PORTINFO";
	 public static final String JEE_WS_CLIENTS = "JEE_WS_CLIENTS";
	 
	 //JEE Client instances data columns
	 public static final String JEE_CLIENT_INSTANCE = "JEE_CLIENT_INSTANCE";
	 public static final String JEE_CLIENT_RUNTIME_INSTANCES = "JEE_CLIENT_RUNTIME_INSTANCES";
	 /**
	  * ERROR_COUNT, ERRORS and RESPONSE_ERROR_COUNT are three unrelated values; none is a plural
	  * or count form derived from another.
	  */
	 public static final String ERROR_COUNT = "ERROR_COUNT";
	 public static final String ERRORS = "ERRORS";
	 public static final String INVOCATION_STATS = "INVOCATION_STATS";
	 public static final String RESPONSE_STATS = "RESPONSE_STATS";
	 
     //JEE client port info resources	
	 public static final String JEE_CLIENT_PORT_NAME = "JEE_CLIENT_PORT_NAME";
	 /**
	  * JEE_CLIENT_PORT is a prefix of both JEE_CLIENT_PORT_NAME and JEE_CLIENT_PORTINFO, so only
	  * equals identifies it.
	  */
	 public static final String JEE_CLIENT_PORT = "JEE_CLIENT_PORT";
	 public static final String CLIENT_NAME = "CLIENT_NAME";
	 public static final String COMPONENT_NAME = "COMPONENT_NAME";

	 //EM Service options
	 public static final String EM_SERVICE = "EM_SERVICE";
	 public static final String SUCCESSFULLY_CREATE_A_SERVICE = "SUCCESSFULLY_CREATE_A_SERVICE";
	 public static final String FAIL_TO_CREATE_A_SERVICE = "FAIL_TO_CREATE_A_SERVICE";
	 /**
	  * FAIL_TO_CREATE_A_SERVICE_LOG extends FAIL_TO_CREATE_A_SERVICE with a _LOG suffix; the two
	  * are separate values.
	  */
	 public static final String FAIL_TO_CREATE_A_SERVICE_LOG = "FAIL_TO_CREATE_A_SERVICE_LOG";
	 public static final String FAIL_TO_UPDATE_POLICY_SET = "FAIL_TO_UPDATE_POLICY_SET";
	 public static final String GOTO_EM_SERVICE ="GOTO_EM_SERVICE";
	 public static final String REALTIME_DATA_NOT_AVAILABLE = "REALTIME_DATA_NOT_AVAILABLE";
	 
	//EMOER WS messages
	 public static final String EMOERWS_GETSTAT_PARAM_REQD = "EMOERWS_GETSTAT_PARAM_REQD";
	 /**
	  * Eight entries share the EMOERWS_ prefix; exactly five of them start with EMOERWS_GETINST_,
	  * two with EMOERWS_GETSTAT_, and one with EMOERWS_GETENTITYTYPES_.
	  */
	 public static final String EMOERWS_GETSTAT_NO_METRIC_AVAILABLE = "EMOERWS_GETSTAT_NO_METRIC_AVAILABLE";
	 public static final String EMOERWS_GETINST_INVALID_PARAM = "EMOERWS_GETINST_INVALID_PARAM";
	 public static final String EMOERWS_GETENTITYTYPES_INVALID_PARAMS = "EMOERWS_GETENTITYTYPES_INVALID_PARAMS";
	 public static final String EMOERWS_GETINST_INVALID_ENTITYTYPE = "EMOERWS_GETINST_INVALID_ENTITYTYPE";
	 public static final String EMOERWS_GETINST_INVALID_PROP = "EMOERWS_GETINST_INVALID_PROP";
	 public static final String EMOERWS_GETINST_REQD_KEYPROPS = "EMOERWS_GETINST_REQD_KEYPROPS";
	 public static final String EMOERWS_GETINST_NO_DATA_AVAILABLE = "EMOERWS_GETINST_NO_DATA_AVAILABLE";
	 
    //REST services and statistics
	 public static final String REST_SERVICES = "REST_SERVICES";
	 public static final String ROOT_RESOURCE_CONTEXT = "ROOT_RESOURCE_CONTEXT"; 
	 public static final String REST_APPLICATION_NAME = "REST_APPLICATION_NAME";
	 public static final String REST_APPLICATION = "REST_APPLICATION";
	 public static final String REST_RESOURCE = "REST_RESOURCE";
	 public static final String REST_RESOURCE_NAME = "REST_RESOURCE_NAME";
	 public static final String REST_RESOURCE_TYPE = "REST_RESOURCE_TYPE";
	 public static final String REST_RESOURCE_PATH = "REST_RESOURCE_PATH";
	 public static final String REST_METHODS = "REST_METHODS";
	 public static final String METHOD_NAME = "METHOD_NAME";
	 public static final String RETURN_TYPE = "RETURN_TYPE";
	 public static final String REST_PATH = "REST_PATH";
	 public static final String HTTP_METHOD = "HTTP_METHOD";
	 public static final String PRODUCING_MEDIA_TYPE = "PRODUCING_MEDIA_TYPE";
	 public static final String LAST_ERROR = "LAST_ERROR";
	 public static final String LAST_ERROR_TIME = "LAST_ERROR_TIME";
	 public static final String LAST_RESPONSE_ERROR = "LAST_RESPONSE_ERROR";
	 public static final String LAST_RESPONSE_ERROR_TIME = "LAST_RESPONSE_ERROR_TIME";
	 public static final String LAST_INVOCATION_TIME = "LAST_INVOCATION_TIME";

	 /**
	  * The HIGH and LOW entries come in three pairs for dispatch, execution and response time; no
	  * ordering between a high and a low figure is kept or checked here.
	  */
	 public static final String DISPATCH_TIME_HIGH = "DISPATCH_TIME_HIGH";
	 public static final String DISPATCH_TIME_LOW = "DISPATCH_TIME_LOW";
	 public static final String EXECUTION_TIME_HIGH = "EXECUTION_TIME_HIGH";
	 public static final String EXECUTION_TIME_LOW = "EXECUTION_TIME_LOW";
	 public static final String RESPONSE_TIME_HIGH = "RESPONSE_TIME_HIGH";
	 public static final String RESPONSE_TIME_LOW = "RESPONSE_TIME_LOW";
	 public static final String LAST_RESPONSE_TIME = "LAST_RESPONSE_TIME";
	 public static final String WEB_SERVICES_OPERATION = "WEB_SERVICES_OPERATION";
	 public static final String NUMBER_REST_APP = "NUMBER_REST_APP";	
	 public static final String NUMBER_REST_RES = "NUMBER_REST_RES";
	 public static final String NUMBER_RES = "NUMBER_RES";
	 public static final String NUMBER_METHODS = "NUMBER_METHODS";
	 public static final String NUMBER_SUB_RES_LOC = "NUMBER_SUB_RES_LOC";
	 public static final String WADL_DOCUMENT = "WADL_DOCUMENT";
	 public static final String TEST_REST_SERVICE = "TEST_REST_SERVICE";
	 /**
	  * CLICK_FOR_WADL mirrors CLICK_FOR_WSDL declared earlier; they differ by one letter and are
	  * separate values.
	  */
	 public static final String CLICK_FOR_WADL = "CLICK_FOR_WADL";
	 public static final String MODULE_NAME_REST_APP_NAME =	"MODULE_NAME_REST_APP_NAME";
	 public static final String APPLICATION = "APPLICATION";
	 public static final String SOAP_JMS_PROP = "SOAP_JMS_PROP";
	 /**
	  * DELIVERY_MODE, TIME_TO_LIVE and PRIORITY hold no JMS setting, only their names; any actual
	  * mode, lifetime or priority number comes from elsewhere.
	  */
	 public static final String DELIVERY_MODE = "DELIVERY_MODE";
	 public static final String TIME_TO_LIVE = "TIME_TO_LIVE";
	 public static final String PRIORITY = "PRIORITY";
	 public static final String RUN_AS_PRINCIPAL = "RUN_AS_PRINCIPAL";
	 public static final String RUN_AS_ROLE = "RUN_AS_ROLE";
	 public static final String MDB_PER_DEST = "MDB_PER_DEST";
	 public static final String DEST_NAME = "DEST_NAME";
	 public static final String DEST_TYPE = "DEST_TYPE";
	 public static final String JNDI_CONN_FACTORY_NAME = "JNDI_CONN_FACTORY_NAME";
	 public static final String	 JNDI_INIT_CONEXT_FCN = "JNDI_INIT_CONEXT_FCN";
	 public static final String JNDI_URL = "JNDI_URL";
	 public static final String	 JNDI_CONTEXT_PARAM = "JNDI_CONTEXT_PARAM";
	 public static final String REPLY_TO_NAME = "REPLY_TO_NAME";
	 public static final String	TARGET_SERVICE = "TARGET_SERVICE";
	 public static final String	MESSAGE_TYPE = "MESSAGE_TYPE";
	 public static final String JMS_ENABLE_HTTP_WSDL_ACCESS= "JMS_ENABLE_HTTP_WSDL_ACCESS";
	 public static final String WS_ADDR_REPLYTO = "WS_ADDR_REPLYTO";
	 public static final String BLANK = "BLANK";
	 /**
	  * MET_DISAB, MET_DISAB1 and MET_DISAB2 are three separate values; their order of declaration
	  * has no effect on any value, so fields here can be reordered freely.
	  */
	 public static final String MET_DISAB1 = "MET_DISAB1";
	 public static final String MET_DISAB = "MET_DISAB";
	 public static final String MET_DISAB2 = "MET_DISAB2";
	 public static final String METHOD_REQUEST_STATS = "METHOD_REQUEST_STATS";
	 public static final String METHOD_STATS = "METHOD_STATS";
	 public static final String REQUEST_STATS = "REQUEST_STATS";
	 /**
	  * These entries have no underscore after LAST, unlike LAST_30_MINUTES, so the two range
	  * families share only the prefix "LAST"; none of them carries a duration.
	  */
	 public static final String LAST1H = "LAST1H";
	 public static final String LAST1M = "LAST1M";
	 public static final String LAST15M = "LAST15M";
	 public static final String LAST1S = "LAST1S";
	 public static final String LAST15S = "LAST15S";
	 public static final String TOTAL_TIME = "TOTAL_TIME";
	 public static final String AV_REQ = "AV_REQ";
	 public static final String MAX_REQ = "MAX_REQ";
	 public static final String MIN_REQ = "MIN_REQ";
	 public static final String REQ_COUNT = "REQ_COUNT";
	 public static final String REQ_RATE = "REQ_RATE";
	 public static final String STATS_NAME = "STATS_NAME";
	 public static final String PROPERTIES =	"PROPERTIES";
	 public static final String REGISTERED_CLASSES = "REGISTERED_CLASSES";
	 /**
	  * ALL_REGISTERED_CLASSES ends with REGISTERED_CLASSES, so an endsWith test on the shorter
	  * field matches both.
	  */
	 public static final String ALL_REGISTERED_CLASSES = "ALL_REGISTERED_CLASSES";
	 public static final String S_NO = "S_NO";
	 public static final String PROPERTY = "PROPERTY";
	 public static final String APPLICATION_CLASS = "APPLICATION_CLASS";
	 
	 


	/**
	 * The empty private constructor has no effect beyond making new WsmmtMsgID() fail to compile
	 * outside this class.
	 */
	private WsmmtMsgID() {

	}

}
