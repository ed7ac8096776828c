/*
 * Defines the message and label keys for the Common facility. Each key is a ResourceID built from
 * the shared FACILITY string and a key string that repeats the field's own name letter for letter.
 * The interface has no methods, so the constants do nothing themselves; other code passes them
 * wherever a ResourceID is expected. Interface fields are implicitly public, static and final.
 * Each ResourceID here is therefore created once, when the interface is first initialized, and
 * that one instance is shared by every class that reads the field.
 */
package oracle.sysman.csp.resources;

import oracle.sysman.csp.common.ResourceID;

/**
 * A class that implements this interface can use the constants by bare name; any other class
 * writes CommonMsgID followed by the field name. The public static final modifiers written on each
 * field are the ones Java gives interface fields anyway, so leaving them out would change nothing.
 */
public interface CommonMsgID
{
  /**
   * FACILITY is a compile-time constant String, so the Java compiler copies its value into every
   * class that reads it directly. If it changes, those classes must be recompiled. The ResourceID
   * fields below read it when this interface is initialized, so they pick up a new value as soon
   * as this file is rebuilt.
   */
  public static final String FACILITY = "Common";
  /**
   * Configuration and property validation keys start here. Every field in this file keeps its key
   * text identical to its field name. A rename should change both strings together, or a key found
   * by searching for its field name will no longer match.
   */
  public static final ResourceID CONFIG_INVALID = new ResourceID( FACILITY, "CONFIG_INVALID" );
  public static final ResourceID INVALID_NUMERIC_PROPERTY = new ResourceID( FACILITY, "INVALID_NUMERIC_PROPERTY" );
  public static final ResourceID CSP_DTD_NOT_FOUND = new ResourceID( FACILITY, "CSP_DTD_NOT_FOUND" );
  /**
   * Startup and shutdown keys sit next to the STARTUP_ERROR variant, so an outcome key and its
   * failure key can be told apart by the _ERROR suffix alone.
   */
  public static final ResourceID SERVER_STARTUP = new ResourceID( FACILITY, "SERVER_STARTUP" );
  public static final ResourceID SERVER_SHUTDOWN = new ResourceID( FACILITY, "SERVER_SHUTDOWN" );
  public static final ResourceID STARTUP_ERROR = new ResourceID( FACILITY, "STARTUP_ERROR" );
  /**
   * Failure keys tied to resolving the host name and to the connection cache during startup; both
   * are plain keys with no paired success key in this file.
   */
  public static final ResourceID HOSTNAME_ERROR = new ResourceID( FACILITY, "HOSTNAME_ERROR" );
  public static final ResourceID CONNCACHE_ERROR = new ResourceID( FACILITY, "CONNCACHE_ERROR" );
  public static final ResourceID SERVICE_START_ERROR = new ResourceID( FACILITY, "SERVICE_START_ERROR" );
  /**
   * Service lifecycle keys come in start and stop pairs, each with its own _ERROR variant, plus a
   * separate key for the phase in which services are being started.
   */
  public static final ResourceID STARTING_SERVICES = new ResourceID( FACILITY, "STARTING_SERVICES" );
  public static final ResourceID SERVICE_START = new ResourceID( FACILITY, "SERVICE_START" );
  public static final ResourceID SERVICE_STOP = new ResourceID( FACILITY, "SERVICE_STOP" );
  public static final ResourceID SERVICE_STOP_ERROR = new ResourceID( FACILITY, "SERVICE_STOP_ERROR" );
  /**
   * Keys for handler registration and loading; MISSING_HANDLER further down belongs to the same
   * topic but is declared apart from this block.
   */
  public static final ResourceID NO_APP_SERVER_HANDLERS = new ResourceID( FACILITY, "NO_APP_SERVER_HANDLERS" );
  public static final ResourceID COULD_NOT_REGISTER_HANDLERS = new ResourceID( FACILITY, "COULD_NOT_REGISTER_HANDLERS" );
  public static final ResourceID HANDLER_LOAD_ERROR = new ResourceID( FACILITY, "HANDLER_LOAD_ERROR" );
  /**
   * A key for a message lookup that found nothing locally, followed by the keys for data sources
   * that are absent overall or absent by a given name.
   */
  public static final ResourceID LOCAL_MESSAGE_NOT_FOUND = new ResourceID( FACILITY, "LOCAL_MESSAGE_NOT_FOUND" );
  public static final ResourceID NO_DATASOURCES = new ResourceID( FACILITY, "NO_DATASOURCES" );
  public static final ResourceID NO_SUCH_DATASOURCE = new ResourceID( FACILITY, "NO_SUCH_DATASOURCE" );
  /**
   * The login adapter keys differ only by their trailing letters. Those suffixes are kept as they
   * stand, because the key text repeats the field name exactly.
   */
  public static final ResourceID NO_LOGINADAPTERS = new ResourceID( FACILITY, "NO_LOGINADAPTERS" );
  public static final ResourceID INVALID_LOGINADAPTER = new ResourceID( FACILITY, "INVALID_LOGINADAPTER" );
  public static final ResourceID LOGINADAPTER_CNFE = new ResourceID( FACILITY, "LOGINADAPTER_CNFE" );
  public static final ResourceID LOGINADAPTER_IE = new ResourceID( FACILITY, "LOGINADAPTER_IE" );
  public static final ResourceID LOGINADAPTER_IAE = new ResourceID( FACILITY, "LOGINADAPTER_IAE" );
  public static final ResourceID COULD_NOT_LOAD_LOGIN_ADAPTERS = new ResourceID( FACILITY, "COULD_NOT_LOAD_LOGIN_ADAPTERS" );
  /**
   * Parse and missing-handler failure keys; together with MISSING_XML_ELEMENT below they cover
   * malformed or incomplete input.
   */
  public static final ResourceID RESOURCE_PARSE_ERROR = new ResourceID( FACILITY, "RESOURCE_PARSE_ERROR" );
  public static final ResourceID MISSING_HANDLER = new ResourceID( FACILITY, "MISSING_HANDLER" );
  /**
   * Authentication and preference keys. SAVE_PREF_ERROR and GET_PREF_ERROR pair with the plain
   * GET_PREF, GET_PREFS and SAVE_PREFS keys declared further down.
   */
  public static final ResourceID AUTH_ERROR = new ResourceID( FACILITY, "AUTH_ERROR" );
  public static final ResourceID SAVE_PREF_ERROR = new ResourceID( FACILITY, "SAVE_PREF_ERROR" );
  public static final ResourceID GET_PREF_ERROR = new ResourceID( FACILITY, "GET_PREF_ERROR" );
  public static final ResourceID PREF_ERROR = new ResourceID( FACILITY, "PREF_ERROR" );
  public static final ResourceID MISSING_XML_ELEMENT = new ResourceID( FACILITY, "MISSING_XML_ELEMENT" );
  /**
   * Keys for user-information failures and for a user outside the expected organisation.
   */
  public static final ResourceID USER_INFO_ERROR = new ResourceID( FACILITY, "USER_INFO_ERROR" );
  public static final ResourceID NOT_IN_ORG = new ResourceID( FACILITY, "NOT_IN_ORG" );
  /**
   * Privilege keys all follow the NO_..._PRIV pattern, one per guarded action.
   * NO_SR_CREATE_PRIV_FOR_CSI is a narrower form of NO_SR_CREATE_PRIV and is kept as a separate
   * key.
   */
  public static final ResourceID NO_SUPERUSER_PRIV = new ResourceID( FACILITY, "NO_SUPERUSER_PRIV" );
  public static final ResourceID NO_PROJECT_VIEW_PRIV = new ResourceID( FACILITY, "NO_PROJECT_VIEW_PRIV" );
  public static final ResourceID NO_PROJECT_CREATE_PRIV = new ResourceID( FACILITY, "NO_PROJECT_CREATE_PRIV" );
  public static final ResourceID NO_PROJECT_DELETE_PRIV = new ResourceID( FACILITY, "NO_PROJECT_DELETE_PRIV" );
  public static final ResourceID NO_PROJECT_UPDATE_PRIV = new ResourceID( FACILITY, "NO_PROJECT_UPDATE_PRIV" );
  public static final ResourceID NO_SR_READ_PRIV = new ResourceID( FACILITY, "NO_SR_READ_PRIV" );
  public static final ResourceID NO_NEWS_READ_PRIV = new ResourceID( FACILITY, "NO_NEWS_READ_PRIV" );
  public static final ResourceID NO_SR_UPDATE_PRIV = new ResourceID( FACILITY, "NO_SR_UPDATE_PRIV" );
  public static final ResourceID NO_SR_CREATE_PRIV = new ResourceID( FACILITY, "NO_SR_CREATE_PRIV" );
  public static final ResourceID NO_SR_CREATE_PRIV_FOR_CSI = new ResourceID( FACILITY, "NO_SR_CREATE_PRIV_FOR_CSI" );
  public static final ResourceID NO_SR_CLOSE_PRIV = new ResourceID( FACILITY, "NO_SR_CLOSE_PRIV" );
  /**
   * CSI keys for a user who has none and for one whose CSI is not valid; NO_CSIS and
   * INVALID_CSI_FORMAT further down cover the same values from another angle.
   */
  public static final ResourceID NO_CSI_FOR_USER = new ResourceID( FACILITY, "NO_CSI_FOR_USER" );
  public static final ResourceID INVALID_CSI_FOR_USER = new ResourceID( FACILITY, "INVALID_CSI_FOR_USER" );
  /**
   * Authentication-state key, followed by the plain preference operation keys that match the
   * _ERROR keys above.
   */
  public static final ResourceID USER_NOT_AUTHENTICATED = new ResourceID( FACILITY, "USER_NOT_AUTHENTICATED" );
  public static final ResourceID GET_PREF = new ResourceID( FACILITY, "GET_PREF" );
  public static final ResourceID GET_PREFS = new ResourceID( FACILITY, "GET_PREFS" );
  public static final ResourceID SAVE_PREFS = new ResourceID( FACILITY, "SAVE_PREFS" );
  /**
   * Login outcome keys, then account-state keys: username form, invalid, frozen, no TCR and
   * pending.
   */
  public static final ResourceID LOGIN_FAILURE = new ResourceID( FACILITY, "LOGIN_FAILURE" );
  public static final ResourceID LOGIN_SUCCESS = new ResourceID( FACILITY, "LOGIN_SUCCESS" );
  public static final ResourceID NOT_LONG_USERNAME = new ResourceID( FACILITY, "NOT_LONG_USERNAME" );
  public static final ResourceID USER_INVALID = new ResourceID( FACILITY, "USER_INVALID" );
  public static final ResourceID USER_FROZEN = new ResourceID( FACILITY, "USER_FROZEN" );
  public static final ResourceID USER_NO_TCR = new ResourceID( FACILITY, "USER_NO_TCR" );
  public static final ResourceID USER_PENDING = new ResourceID( FACILITY, "USER_PENDING" );
  /**
   * Key for user information that was read before it was initialized.
   */
  public static final ResourceID USERINFO_NOT_INITIALIZED = new ResourceID( FACILITY, "USERINFO_NOT_INITIALIZED" );
  /**
   * Cookie keys come in plural and singular forms: one for no cookies at all and one for a single
   * expected cookie that is absent.
   */
  public static final ResourceID NO_COOKIES = new ResourceID( FACILITY, "NO_COOKIES" );
  public static final ResourceID NO_COOKIE = new ResourceID( FACILITY, "NO_COOKIE" );
  /**
   * Format-validation keys for CSI values and SR numbers.
   */
  public static final ResourceID NO_CSIS = new ResourceID( FACILITY, "NO_CSIS" );
  public static final ResourceID INVALID_CSI_FORMAT = new ResourceID( FACILITY, "INVALID_CSI_FORMAT" );
  public static final ResourceID INVALID_SR_NUMBER_FORMAT = new ResourceID( FACILITY, "INVALID_SR_NUMBER_FORMAT" );
  /**
   * Feedback keys: an error key, a send key, then one key per field in a feedback message.
   */
  public static final ResourceID FEEDBACK_ERROR = new ResourceID( FACILITY, "FEEDBACK_ERROR" );
  public static final ResourceID SEND_FEEDBACK = new ResourceID( FACILITY, "SEND_FEEDBACK" );
  public static final ResourceID FEEDBACK_SUBJECT = new ResourceID( FACILITY, "FEEDBACK_SUBJECT" );
  public static final ResourceID FEEDBACK_CONTEXT = new ResourceID( FACILITY, "FEEDBACK_CONTEXT" );
  public static final ResourceID FEEDBACK_COMMENTS = new ResourceID( FACILITY, "FEEDBACK_COMMENTS" );
  public static final ResourceID FEEDBACK_CONTACT = new ResourceID( FACILITY, "FEEDBACK_CONTACT" );
  public static final ResourceID FEEDBACK_CUSTOMER = new ResourceID( FACILITY, "FEEDBACK_CUSTOMER" );
  public static final ResourceID FEEDBACK_CSI = new ResourceID( FACILITY, "FEEDBACK_CSI" );
  /**
   * FEEDBACK_NOCSI sits beside FEEDBACK_CSI so that text for a missing CSI has its own key instead
   * of an empty value.
   */
  public static final ResourceID FEEDBACK_NOCSI = new ResourceID( FACILITY, "FEEDBACK_NOCSI" );
  public static final ResourceID FEEDBACK_SUBJECT_FOLLOWUP = new ResourceID( FACILITY, "FEEDBACK_SUBJECT_FOLLOWUP" );
  public static final ResourceID FEEDBACK_SUPPORT_IDENTIFIER = new ResourceID( FACILITY, "FEEDBACK_SUPPORT_IDENTIFIER" );
  public static final ResourceID FEEDBACK_TOPIC = new ResourceID( FACILITY, "FEEDBACK_TOPIC" );
  /**
   * Clickstream keys: one for the save operation and one for its failure.
   */
  public static final ResourceID SAVE_CLICKSTREAM = new ResourceID( FACILITY, "SAVE_CLICKSTREAM" );
  public static final ResourceID CLICKSTREAM_ERROR = new ResourceID( FACILITY, "CLICKSTREAM_ERROR" );
  /**
   * General-purpose keys for an unset value and for an initialization failure message.
   */
  public static final ResourceID NOT_SPECIFIED = new ResourceID( FACILITY, "NOT_SPECIFIED" );
  public static final ResourceID INITIALIZATION_ERROR_MSG = new ResourceID( FACILITY, "INITIALIZATION_ERROR_MSG" );
  /**
   * Report keys: one key per report operation, then one per report category.
   */
  public static final ResourceID GET_REPORTS = new ResourceID( FACILITY, "GET_REPORTS" );
  public static final ResourceID GET_REPORT_GRID = new ResourceID( FACILITY, "GET_REPORT_GRID" );
  public static final ResourceID GET_REPORT_TREND = new ResourceID( FACILITY, "GET_REPORT_TREND" );
  public static final ResourceID GET_REPORT_DETAILS = new ResourceID( FACILITY, "GET_REPORT_DETAILS" );
  /**
   * Table-of-contents keys. Plural forms such as TOC_HOSTS sit apart from singular forms such as
   * TOC_HOST, so lists and single entries use different keys.
   */
  public static final ResourceID GET_TOC = new ResourceID( FACILITY, "GET_TOC" );
  public static final ResourceID INV_USAGE_REPORT = new ResourceID( FACILITY, "INV_USAGE_REPORT" );
  public static final ResourceID SR_REPORT = new ResourceID( FACILITY, "SR_REPORT" );
  public static final ResourceID HEALTH_REPORT = new ResourceID( FACILITY, "HEALTH_REPORT" );
  public static final ResourceID ADMIN_REPORT = new ResourceID( FACILITY, "ADMIN_REPORT" );
  public static final ResourceID TOC_HOSTS = new ResourceID( FACILITY, "TOC_HOSTS" );
  public static final ResourceID TOC_DATABASES = new ResourceID( FACILITY, "TOC_DATABASES" );
  public static final ResourceID TOC_APP_SERVERS = new ResourceID( FACILITY, "TOC_APP_SERVERS" );
  public static final ResourceID TOC_MGMT_SOFTWARE = new ResourceID( FACILITY, "TOC_MGMT_SOFTWARE" );
  public static final ResourceID TOC_APPLICATIONS = new ResourceID( FACILITY, "TOC_APPLICATIONS" );
  public static final ResourceID TOC_HOST = new ResourceID( FACILITY, "TOC_HOST" );
  public static final ResourceID TOC_DATABASE = new ResourceID( FACILITY, "TOC_DATABASE" );
  public static final ResourceID TOC_APP_SERVER = new ResourceID( FACILITY, "TOC_APP_SERVER" );
  public static final ResourceID TOC_APPLICATION = new ResourceID( FACILITY, "TOC_APPLICATION" );
  /**
   * TOC_SR_ keys, one per dimension, then asset and inventory entries.
   */
  public static final ResourceID TOC_SR_PRODUCT = new ResourceID( FACILITY, "TOC_SR_PRODUCT" );
  public static final ResourceID TOC_SR_PLATFORM = new ResourceID( FACILITY, "TOC_SR_PLATFORM" );
  public static final ResourceID TOC_SR_STATUS = new ResourceID( FACILITY, "TOC_SR_STATUS" );
  public static final ResourceID TOC_SR_SEVERITY = new ResourceID( FACILITY, "TOC_SR_SEVERITY" );
  public static final ResourceID TOC_SR_COUNTRY = new ResourceID( FACILITY, "TOC_SR_COUNTRY" );
  public static final ResourceID TOC_SR_TIME_TO_CLOSE = new ResourceID( FACILITY, "TOC_SR_TIME_TO_CLOSE" );
  public static final ResourceID TOC_ASSET_NAME = new ResourceID( FACILITY, "TOC_ASSET_NAME" );
  public static final ResourceID TOC_SR_CSI = new ResourceID( FACILITY, "TOC_SR_CSI" );
  public static final ResourceID TOC_SR_USERID = new ResourceID( FACILITY, "TOC_SR_USERID" );
  public static final ResourceID TOC_INV = new ResourceID( FACILITY, "TOC_INV" );
  /**
   * Inventory sub-entries for hardware, operating systems and other software.
   */
  public static final ResourceID TOC_HARDWARE = new ResourceID( FACILITY, "TOC_HARDWARE" );
  public static final ResourceID TOC_OPERATING_SYSTEMS = new ResourceID( FACILITY, "TOC_OPERATING_SYSTEMS" );
  public static final ResourceID TOC_OTHER_SOFTWARE = new ResourceID( FACILITY, "TOC_OTHER_SOFTWARE" );
  /**
   * BY_ keys are grouping labels, one per attribute a report can be broken down by. OS-specific
   * forms such as BY_OS_VERSION are separate keys from their general forms such as BY_VERSION.
   */
  public static final ResourceID BY_PRODUCT = new ResourceID( FACILITY, "BY_PRODUCT" );
  public static final ResourceID BY_VERSION = new ResourceID( FACILITY, "BY_VERSION" );
  public static final ResourceID BY_PLATFORM_VERSION = new ResourceID( FACILITY, "BY_PLATFORM_VERSION" );
  public static final ResourceID BY_LIFECYCLE = new ResourceID( FACILITY, "BY_LIFECYCLE" );
  public static final ResourceID BY_VENDOR = new ResourceID( FACILITY, "BY_VENDOR" );
  public static final ResourceID BY_TYPE = new ResourceID( FACILITY, "BY_TYPE" );
  public static final ResourceID BY_PLATFORM = new ResourceID( FACILITY, "BY_PLATFORM" );
  public static final ResourceID BY_OS_PLATFORM = new ResourceID( FACILITY, "BY_OS_PLATFORM" );
  public static final ResourceID BY_OS_VERSION = new ResourceID( FACILITY, "BY_OS_VERSION" );
  public static final ResourceID BY_NEW_PATCH_AVAILABILITY = new ResourceID( FACILITY, "BY_NEW_PATCH_AVAILABILITY" );
  public static final ResourceID BY_OS_VENDOR = new ResourceID( FACILITY, "BY_OS_VENDOR" );
  public static final ResourceID BY_MODEL = new ResourceID( FACILITY, "BY_MODEL" );
  public static final ResourceID BY_VIRTUAL_CPU = new ResourceID( FACILITY, "BY_VIRTUAL_CPU" );
  public static final ResourceID BY_MEMORY = new ResourceID( FACILITY, "BY_MEMORY" );
  public static final ResourceID BY_CONTRACT_EXPIRATION = new ResourceID( FACILITY, "BY_CONTRACT_EXPIRATION" );
  /**
   * Availability keys: SERVICE_UNAVAILABLE and A_SERVICE_UNAVAILABLE are distinct keys, and
   * EXCEPTION_IN_SERVICE covers a failure raised inside a service.
   */
  public static final ResourceID SERVICE_UNAVAILABLE = new ResourceID( FACILITY, "SERVICE_UNAVAILABLE" );
  public static final ResourceID A_SERVICE_UNAVAILABLE = new ResourceID( FACILITY, "A_SERVICE_UNAVAILABLE" );
  public static final ResourceID EXCEPTION_IN_SERVICE = new ResourceID( FACILITY, "EXCEPTION_IN_SERVICE" );
  /**
   * Key for wildcard input rejected by SES.
   */
  public static final ResourceID BAD_SES_WILDCARDS = new ResourceID( FACILITY, "BAD_SES_WILDCARDS" );
  /**
   * Operation keys for bundles, collector info, names and favorites; the favorites error keys are
   * grouped further down.
   */
  public static final ResourceID GET_BUNDLE = new ResourceID( FACILITY, "GET_BUNDLE" );
  public static final ResourceID GET_COLLECTOR_INFO = new ResourceID( FACILITY, "GET_COLLECTOR_INFO" );
  public static final ResourceID GET_CNAMES = new ResourceID( FACILITY, "GET_CNAMES" );
  public static final ResourceID GET_FAVS = new ResourceID( FACILITY, "GET_FAVS" );
  public static final ResourceID ADD_FAV = new ResourceID( FACILITY, "ADD_FAV" );
  public static final ResourceID DELETE_FAV = new ResourceID( FACILITY, "DELETE_FAV" );
  /**
   * Project operation keys. Their failure and validation keys, such as CREATE_PROJECT_FAILED and
   * PROJECT_WITHOUT_OWNER, are declared later in the file.
   */
  public static final ResourceID CREATE_PROJECT = new ResourceID( FACILITY, "CREATE_PROJECT" );
  public static final ResourceID DELETE_PROJECT = new ResourceID( FACILITY, "DELETE_PROJECT" );
  public static final ResourceID UPDATE_PROJECT = new ResourceID( FACILITY, "UPDATE_PROJECT" );
  public static final ResourceID GET_PROJECT_SUMMARY = new ResourceID( FACILITY, "GET_PROJECT_SUMMARY" );
  public static final ResourceID GET_PROJECT_DETAILS = new ResourceID( FACILITY, "GET_PROJECT_DETAILS" );
  /**
   * Remove-preference keys, declared in error-then-operation order, the reverse of the order used
   * for saving preferences above.
   */
  public static final ResourceID REMOVE_PREF_ERROR = new ResourceID( FACILITY, "REMOVE_PREF_ERROR" );
  public static final ResourceID REMOVE_PREF = new ResourceID( FACILITY, "REMOVE_PREF" );
  /**
   * Separate keys for an unaccepted license, a communication failure and NLS file retrieval.
   */
  public static final ResourceID LICENSE_NOT_ACCEPTED = new ResourceID( FACILITY, "LICENSE_NOT_ACCEPTED" );
  public static final ResourceID COMM_ERROR = new ResourceID( FACILITY, "COMM_ERROR" );
  public static final ResourceID NLSGETFILE = new ResourceID( FACILITY, "NLSGETFILE" );
  /**
   * Configuration update outcome keys: success, failure, failure with detail, and a failure
   * specific to lifecycle.
   */
  public static final ResourceID CONFIG_UPDATE_SUCC = new ResourceID( FACILITY, "CONFIG_UPDATE_SUCC" );
  public static final ResourceID CONFIG_UPDATE_FAIL = new ResourceID( FACILITY, "CONFIG_UPDATE_FAIL" );
  public static final ResourceID CONFIG_UPDATE_FAIL_DETAIL = new ResourceID( FACILITY, "CONFIG_UPDATE_FAIL_DETAIL" );
  public static final ResourceID CONFIG_UPDATE_LIFECYCLE_FAIL = new ResourceID( FACILITY, "CONFIG_UPDATE_LIFECYCLE_FAIL" );
  /**
   * Labels for the fields of a configuration: context, description, lifecycle and name.
   */
  public static final ResourceID CONFIG_CONTEXT = new ResourceID( FACILITY, "CONFIG_CONTEXT" );
  public static final ResourceID CONFIG_DESC = new ResourceID( FACILITY, "CONFIG_DESC" );
  public static final ResourceID CONFIG_LIFECYCLE = new ResourceID( FACILITY, "CONFIG_LIFECYCLE" );
  public static final ResourceID CONFIG_NAME = new ResourceID( FACILITY, "CONFIG_NAME" );
  /**
   * Activation and deactivation outcome keys for configurations, plus keys for configurations or
   * targets that were not found.
   */
  public static final ResourceID CONFIG_SUCCESSFULLY_ACTIVATED = new ResourceID( FACILITY, "CONFIG_SUCCESSFULLY_ACTIVATED" );
  public static final ResourceID CONFIG_SUCCESSFULLY_DEACTIVATED = new ResourceID( FACILITY, "CONFIG_SUCCESSFULLY_DEACTIVATED" );
  public static final ResourceID CONFIG_NOT_FOUND = new ResourceID( FACILITY, "CONFIG_NOT_FOUND" );
  public static final ResourceID TARGET_NOT_FOUND = new ResourceID( FACILITY, "TARGET_NOT_FOUND" );
  /**
   * These keys leave a space out after the opening parenthesis; that is formatting only and does
   * not change the key.
   */
  public static final ResourceID SUCCESSFULLY_ACTIVATED = new ResourceID(FACILITY, "SUCCESSFULLY_ACTIVATED" );
  public static final ResourceID FAILED = new ResourceID(FACILITY, "FAILED" );
  public static final ResourceID ISSUES = new ResourceID(FACILITY, "ISSUES" );
  /**
   * Activation keys for an error other than the listed ones and for a deactivation refused for
   * lack of permission.
   */
  public static final ResourceID OTHER_ERROR_ON_SET_ACTIVATE = new ResourceID(FACILITY, "OTHER_ERROR_ON_SET_ACTIVATE" );
  public static final ResourceID CONFIG_NO_PERM_FOR_DEACTIVATE = new ResourceID(FACILITY, "CONFIG_NO_PERM_FOR_DEACTIVATE" );
  /**
   * Favorites error keys, one per operation. GET_FAV_ERROR, GET_FAVS_ERROR and GET_TYPEFAVS_ERROR
   * split single, all and by-type lookups into separate keys.
   */
  public static final ResourceID SAVE_FAV_ERROR = new ResourceID( FACILITY, "SAVE_FAV_ERROR" );
  public static final ResourceID GET_FAV_ERROR = new ResourceID( FACILITY, "GET_FAV_ERROR" );
  public static final ResourceID GET_FAVS_ERROR = new ResourceID( FACILITY, "GET_FAVS_ERROR" );
  public static final ResourceID GET_TYPEFAVS_ERROR = new ResourceID( FACILITY, "GET_TYPEFAVS_ERROR" );
  public static final ResourceID DELETE_FAV_ERROR = new ResourceID( FACILITY, "DELETE_FAV_ERROR" );
  /**
   * Key for a favorite that does not exist, followed by the update pair and the add error key.
   */
  public static final ResourceID NO_SUCH_FAV = new ResourceID( FACILITY, "NO_SUCH_FAV" );
  public static final ResourceID UPDATE_FAV_ERROR = new ResourceID( FACILITY, "UPDATE_FAV_ERROR" );
  public static final ResourceID UPDATE_FAV = new ResourceID( FACILITY, "UPDATE_FAV" );
  public static final ResourceID ADD_FAV_ERROR = new ResourceID( FACILITY, "ADD_FAV_ERROR" );
  /**
   * Article display keys, then not-found keys. PLAIN_ARTICLE_NOT_FOUND is a separate key from
   * ARTICLE_NOT_FOUND.
   */
  public static final ResourceID SHOW_ARTICLE = new ResourceID( FACILITY, "SHOW_ARTICLE" );
  public static final ResourceID RENDER_ARTICLE_ERROR = new ResourceID( FACILITY, "RENDER_ARTICLE_ERROR" );
  public static final ResourceID ARTICLE_NOT_FOUND = new ResourceID( FACILITY, "ARTICLE_NOT_FOUND" );
  public static final ResourceID PLAIN_ARTICLE_NOT_FOUND = new ResourceID( FACILITY, "PLAIN_ARTICLE_NOT_FOUND" );
  /**
   * Article permission keys; ARTICLE_BUG_PERM and ARTICLE_VIEW_SR cover narrower cases than
   * ARTICLE_NO_PERM and ARTICLE_NO_PRIVS.
   */
  public static final ResourceID ARTICLE_NO_PERM = new ResourceID( FACILITY, "ARTICLE_NO_PERM" );
  public static final ResourceID ARTICLE_BUG_PERM = new ResourceID( FACILITY, "ARTICLE_BUG_PERM" );
  public static final ResourceID ARTICLE_VIEW_SR = new ResourceID( FACILITY, "ARTICLE_VIEW_SR" );
  public static final ResourceID ARTICLE_NO_PRIVS = new ResourceID( FACILITY, "ARTICLE_NO_PRIVS" );
  /**
   * Session, unclassified configuration and RI keys; SET_RI_ERROR and GET_RIS_ERROR split writing
   * one RI from reading several.
   */
  public static final ResourceID SESSION_ERROR = new ResourceID( FACILITY, "SESSION_ERROR" );
  public static final ResourceID UNKNOWN_CONFIG_ERROR = new ResourceID( FACILITY, "UNKNOWN_CONFIG_ERROR" );
  public static final ResourceID SET_RI_ERROR = new ResourceID( FACILITY, "SET_RI_ERROR" );
  public static final ResourceID GET_RIS_ERROR = new ResourceID( FACILITY, "GET_RIS_ERROR" );
  /**
   * Collector registration keys come in singular and plural forms for both failure and success,
   * four keys in all.
   */
  public static final ResourceID COLLECTOR_REGISTRATION_FAILED = new ResourceID( FACILITY, "COLLECTOR_REGISTRATION_FAILED" );
  public static final ResourceID COLLECTORS_REGISTRATION_FAILED = new ResourceID( FACILITY, "COLLECTORS_REGISTRATION_FAILED" );
  /**
   * The declaration wraps onto the next line; the key string there still repeats the field name
   * exactly.
   */
  public static final ResourceID COLLECTOR_REGISTRATION_SUCCESSFUL = new ResourceID( FACILITY,
      "COLLECTOR_REGISTRATION_SUCCESSFUL" );
  public static final ResourceID COLLECTORS_REGISTRATION_SUCCESSFUL = new ResourceID( FACILITY,
      "COLLECTORS_REGISTRATION_SUCCESSFUL" );
  /**
   * Compare parameter keys, one per required input that is null: metric, first GUID, both times
   * and the results id.
   */
  public static final ResourceID COMPARE_NULL_PARAM_METRIC = new ResourceID( FACILITY, "COMPARE_NULL_PARAM_METRIC" );
  public static final ResourceID COMPARE_NULL_PARAM_GUID1 = new ResourceID( FACILITY, "COMPARE_NULL_PARAM_GUID1" );
  public static final ResourceID COMPARE_NULL_PARAM_TIME1 = new ResourceID( FACILITY, "COMPARE_NULL_PARAM_TIME1" );
  public static final ResourceID COMPARE_NULL_PARAM_TIME2 = new ResourceID( FACILITY, "COMPARE_NULL_PARAM_TIME2" );
  public static final ResourceID COMPARE_NULL_PARAM_RESULTS_ID = new ResourceID( FACILITY, "COMPARE_NULL_PARAM_RESULTS_ID" );
  /**
   * Compare keys for a bad time range, missing metadata, no collection and empty results.
   */
  public static final ResourceID COMPARE_INVALID_TIME_RANGE = new ResourceID( FACILITY, "COMPARE_INVALID_TIME_RANGE" );
  public static final ResourceID COMPARE_NO_METADATA_SNAP = new ResourceID( FACILITY, "COMPARE_NO_METADATA_SNAP" );
  public static final ResourceID COMPARE_NO_METADATA_METRIC = new ResourceID( FACILITY, "COMPARE_NO_METADATA_METRIC" );
  public static final ResourceID COMPARE_NO_COLLECTION = new ResourceID( FACILITY, "COMPARE_NO_COLLECTION" );
  public static final ResourceID COMPARE_EMPTY_RESULTS = new ResourceID( FACILITY, "COMPARE_EMPTY_RESULTS" );
  /**
   * Compare keys for each snapshot GUID missing on its own side, then a general compare failure
   * key.
   */
  public static final ResourceID COMPARE_NO_SNAPSHOT_GUID1 = new ResourceID( FACILITY, "COMPARE_NO_SNAPSHOT_GUID1" );
  public static final ResourceID COMPARE_NO_SNAPSHOT_GUID2 = new ResourceID( FACILITY, "COMPARE_NO_SNAPSHOT_GUID2" );
  public static final ResourceID COMPARE_FAILURE = new ResourceID( FACILITY, "COMPARE_FAILURE" );
  /**
   * Key for a failed advanced query.
   */
  public static final ResourceID ADVANCED_QUERY_ERROR = new ResourceID( FACILITY, "ADVANCED_QUERY_ERROR" );
  /**
   * History keys mirror the compare set, but with a single GUID instead of a numbered pair and
   * with no results-id key.
   */
  public static final ResourceID HISTORY_NULL_PARAM_METRIC = new ResourceID( FACILITY, "HISTORY_NULL_PARAM_METRIC" );
  public static final ResourceID HISTORY_NULL_PARAM_GUID = new ResourceID( FACILITY, "HISTORY_NULL_PARAM_GUID" );
  public static final ResourceID HISTORY_NULL_PARAM_TIME1 = new ResourceID( FACILITY, "HISTORY_NULL_PARAM_TIME1" );
  public static final ResourceID HISTORY_NULL_PARAM_TIME2 = new ResourceID( FACILITY, "HISTORY_NULL_PARAM_TIME2" );
  public static final ResourceID HISTORY_INVALID_TIME_RANGE = new ResourceID( FACILITY, "HISTORY_INVALID_TIME_RANGE" );
  public static final ResourceID HISTORY_NO_METADATA_SNAP = new ResourceID( FACILITY, "HISTORY_NO_METADATA_SNAP" );
  public static final ResourceID HISTORY_NO_METADATA_METRIC = new ResourceID( FACILITY, "HISTORY_NO_METADATA_METRIC" );
  public static final ResourceID HISTORY_NO_COLLECTION = new ResourceID( FACILITY, "HISTORY_NO_COLLECTION" );
  public static final ResourceID HISTORY_EMPTY_RESULTS = new ResourceID( FACILITY, "HISTORY_EMPTY_RESULTS" );
  /**
   * Key for a history snapshot GUID that is missing, and the general history failure key.
   */
  public static final ResourceID HISTORY_NO_SNAPSHOT_GUID = new ResourceID( FACILITY, "HISTORY_NO_SNAPSHOT_GUID" );
  public static final ResourceID HISTORY_FAILURE = new ResourceID( FACILITY, "HISTORY_FAILURE" );
  /**
   * Service display-name keys, one per service. SERVICE_NAME_GR belongs to the same family but is
   * declared well below this block, so a search for all service names should not stop at the end
   * of it.
   */
  public static final ResourceID SERVICE_NAME_KM = new ResourceID(FACILITY, "SERVICE_NAME_KM" );
  public static final ResourceID SERVICE_NAME_RI = new ResourceID(FACILITY, "SERVICE_NAME_RI" );
  public static final ResourceID SERVICE_NAME_FAV = new ResourceID(FACILITY, "SERVICE_NAME_FAV" );
  public static final ResourceID SERVICE_NAME_UDP = new ResourceID(FACILITY, "SERVICE_NAME_UDP" );
  public static final ResourceID SERVICE_NAME_ARTICLE = new ResourceID(FACILITY, "SERVICE_NAME_ARTICLE" );
  public static final ResourceID SERVICE_NAME_SR = new ResourceID(FACILITY, "SERVICE_NAME_SR" );
  public static final ResourceID SERVICE_NAME_BUG = new ResourceID(FACILITY, "SERVICE_NAME_BUG" );
  public static final ResourceID SERVICE_NAME_PREF = new ResourceID(FACILITY, "SERVICE_NAME_PREF" );
  public static final ResourceID SERVICE_NAME_PROD = new ResourceID(FACILITY, "SERVICE_NAME_PROD" );
  public static final ResourceID SERVICE_NAME_CUA = new ResourceID(FACILITY, "SERVICE_NAME_CUA" );
  public static final ResourceID SERVICE_NAME_ASSET = new ResourceID(FACILITY, "SERVICE_NAME_ASSET" );
  public static final ResourceID SERVICE_NAME_NEWS = new ResourceID(FACILITY, "SERVICE_NAME_NEWS" );
  public static final ResourceID SERVICE_NAME_CONFIG = new ResourceID(FACILITY, "SERVICE_NAME_CONFIG" );
  public static final ResourceID SERVICE_NAME_HEALTH = new ResourceID(FACILITY, "SERVICE_NAME_HEALTH" );
  public static final ResourceID SERVICE_NAME_PROJECT = new ResourceID(FACILITY, "SERVICE_NAME_PROJECT" );
  public static final ResourceID SERVICE_NAME_REG = new ResourceID(FACILITY, "SERVICE_NAME_REG" );
  public static final ResourceID SERVICE_NAME_ADMIN = new ResourceID(FACILITY, "SERVICE_NAME_ADMIN" );
  public static final ResourceID SERVICE_NAME_FEEDBACK = new ResourceID(FACILITY, "SERVICE_NAME_FEEDBACK" );
  public static final ResourceID SERVICE_NAME_CLICK = new ResourceID(FACILITY, "SERVICE_NAME_CLICK" );
  public static final ResourceID SERVICE_NAME_COLLECTOR_INFO = new ResourceID(FACILITY, "SERVICE_NAME_COLLECTOR_INFO" );
  public static final ResourceID SERVICE_NAME_PATCH = new ResourceID(FACILITY, "SERVICE_NAME_PATCH" );
  public static final ResourceID SERVICE_NAME_CRM = new ResourceID(FACILITY, "SERVICE_NAME_CRM" );
  public static final ResourceID SERVICE_NAME_ARU = new ResourceID(FACILITY, "SERVICE_NAME_ARU" );
  public static final ResourceID SERVICE_NAME_CERTIFY = new ResourceID(FACILITY, "SERVICE_NAME_CERTIFY" );
  /**
   * Project validation keys for a missing owner, an invalid restricting CSI list, and an
   * organisation id that cannot be changed.
   */
  public static final ResourceID PROJECT_WITHOUT_OWNER = new ResourceID(FACILITY, "PROJECT_WITHOUT_OWNER" );
  public static final ResourceID PROJECT_RESTRICTING_CSI_LIST_INVALID = new ResourceID(FACILITY,
      "PROJECT_RESTRICTING_CSI_LIST_INVALID" );
  public static final ResourceID PROJECT_ORG_ID_CANNOT_BE_CHANGED = new ResourceID(FACILITY,
      "PROJECT_ORG_ID_CANNOT_BE_CHANGED" );
  /**
   * Article search and bookmark keys. The bookmark error has a separate title key and body key.
   */
  public static final ResourceID ARTICLE_SEARCH_ERROR = new ResourceID(FACILITY, "ARTICLE_SEARCH_ERROR" );
  public static final ResourceID ARTICLE_BOOKMARK_ERROR_TITLE = new ResourceID(FACILITY, "ARTICLE_BOOKMARK_ERROR_TITLE" );
  public static final ResourceID ARTICLE_BOOKMARK_ERROR = new ResourceID(FACILITY, "ARTICLE_BOOKMARK_ERROR" );
  /**
   * ARTICLE_BUG_ label keys. Several come in pairs where a _TOOLTIP key holds hover text beside
   * the visible label key.
   */
  public static final ResourceID ARTICLE_BUG_ATTRIBUTES_TOOLTIP = new ResourceID(FACILITY, "ARTICLE_BUG_ATTRIBUTES_TOOLTIP" );
  public static final ResourceID ARTICLE_BUG_ATTRIBUTES = new ResourceID(FACILITY, "ARTICLE_BUG_ATTRIBUTES" );
  public static final ResourceID ARTICLE_BUG_RELATED_PRODUCTS_TOOLTIP = new ResourceID(FACILITY,
      "ARTICLE_BUG_RELATED_PRODUCTS_TOOLTIP" );
  public static final ResourceID ARTICLE_BUG_RELATED_PRODUCTS = new ResourceID(FACILITY, "ARTICLE_BUG_RELATED_PRODUCTS" );
  public static final ResourceID ARTICLE_BUG_TYPE = new ResourceID(FACILITY, "ARTICLE_BUG_TYPE" );
  public static final ResourceID ARTICLE_BUG_FIXED_IN_PRODUCT_VERSION = new ResourceID(FACILITY,
      "ARTICLE_BUG_FIXED_IN_PRODUCT_VERSION" );
  public static final ResourceID ARTICLE_BUG_SEVERITY = new ResourceID(FACILITY, "ARTICLE_BUG_SEVERITY" );
  public static final ResourceID ARTICLE_BUG_SEE_FIX = new ResourceID(FACILITY, "ARTICLE_BUG_SEE_FIX" );
  public static final ResourceID ARTICLE_BUG_PRODUCT_VERSION = new ResourceID(FACILITY, "ARTICLE_BUG_PRODUCT_VERSION" );
  public static final ResourceID ARTICLE_BUG_STATUS = new ResourceID(FACILITY, "ARTICLE_BUG_STATUS" );
  public static final ResourceID ARTICLE_BUG_PLATFORM_NAME = new ResourceID(FACILITY, "ARTICLE_BUG_PLATFORM_NAME" );
  public static final ResourceID ARTICLE_BUG_CREATED = new ResourceID(FACILITY, "ARTICLE_BUG_CREATED" );
  public static final ResourceID ARTICLE_BUG_PLATFORM_VERSION = new ResourceID(FACILITY, "ARTICLE_BUG_PLATFORM_VERSION" );
  public static final ResourceID ARTICLE_BUG_UPDATED = new ResourceID(FACILITY, "ARTICLE_BUG_UPDATED" );
  /**
   * Further bug field labels: base bug, database version, affected platforms and versions, and the
   * product hierarchy.
   */
  public static final ResourceID ARTICLE_BUG_BASE_BUG = new ResourceID(FACILITY, "ARTICLE_BUG_BASE_BUG" );
  public static final ResourceID ARTICLE_BUG_DATABASE_VERSION = new ResourceID(FACILITY, "ARTICLE_BUG_DATABASE_VERSION" );
  public static final ResourceID ARTICLE_BUG_AFFECTED_PLATFORMS = new ResourceID(FACILITY, "ARTICLE_BUG_AFFECTED_PLATFORMS" );
  public static final ResourceID ARTICLE_BUG_PRODUCT_SOURCE = new ResourceID(FACILITY, "ARTICLE_BUG_PRODUCT_SOURCE" );
  public static final ResourceID ARTICLE_BUG_AFFECTED_VERSION = new ResourceID(FACILITY, "ARTICLE_BUG_AFFECTED_VERSION" );
  public static final ResourceID ARTICLE_BUG_PRODUCT_LINE = new ResourceID(FACILITY, "ARTICLE_BUG_PRODUCT_LINE" );
  public static final ResourceID ARTICLE_BUG_PRODUCT_FAMILY = new ResourceID(FACILITY, "ARTICLE_BUG_PRODUCT_FAMILY" );
  public static final ResourceID ARTICLE_BUG_PRODUCT_AREA = new ResourceID(FACILITY, "ARTICLE_BUG_PRODUCT_AREA" );
  public static final ResourceID ARTICLE_BUG_PRODUCT_NAME = new ResourceID(FACILITY, "ARTICLE_BUG_PRODUCT_NAME" );
  /**
   * Label for a bug that carries more than one id.
   */
  public static final ResourceID ARTICLE_BUG_MULTIPLE_IDS = new ResourceID(FACILITY, "ARTICLE_BUG_MULTIPLE_IDS" );
  /**
   * ARTICLE_DOC_ label keys for document fields. The _TOOLTIP pairing used for bug labels is
   * repeated for attachments, related items and the back-to-top link.
   */
  public static final ResourceID ARTICLE_DOC_TYPE = new ResourceID(FACILITY, "ARTICLE_DOC_TYPE" );
  public static final ResourceID ARTICLE_DOC_UPDATED = new ResourceID(FACILITY, "ARTICLE_DOC_UPDATED" );
  public static final ResourceID ARTICLE_DOC_STATUS = new ResourceID(FACILITY, "ARTICLE_DOC_STATUS" );
  public static final ResourceID ARTICLE_DOC_MIGRATEDID = new ResourceID( FACILITY, "ARTICLE_DOC_MIGRATEDID" );
  public static final ResourceID ARTICLE_DOC_ATTACHMENTS_TOOLTIP = new ResourceID(FACILITY, "ARTICLE_DOC_ATTACHMENTS_TOOLTIP" );
  public static final ResourceID ARTICLE_DOC_ATTACHMENTS = new ResourceID(FACILITY, "ARTICLE_DOC_ATTACHMENTS" );
  public static final ResourceID ARTICLE_DOC_RELATED_TOOLTIP = new ResourceID(FACILITY, "ARTICLE_DOC_RELATED_TOOLTIP" );
  public static final ResourceID ARTICLE_DOC_RELATED = new ResourceID(FACILITY, "ARTICLE_DOC_RELATED" );
  /**
   * Document classification labels for products, keywords, errors and classifications.
   */
  public static final ResourceID ARTICLE_DOC_PRODUCTS = new ResourceID(FACILITY, "ARTICLE_DOC_PRODUCTS" );
  public static final ResourceID ARTICLE_DOC_KEYWORDS = new ResourceID(FACILITY, "ARTICLE_DOC_KEYWORDS" );
  public static final ResourceID ARTICLE_DOC_ERRORS = new ResourceID(FACILITY, "ARTICLE_DOC_ERRORS" );
  public static final ResourceID ARTICLE_DOC_CLASSIFICATIONS = new ResourceID(FACILITY, "ARTICLE_DOC_CLASSIFICATIONS" );
  public static final ResourceID ARTICLE_DOC_TO_TOP = new ResourceID(FACILITY, "ARTICLE_DOC_TO_TOP" );
  public static final ResourceID ARTICLE_DOC_TO_TOP_TOOLTIP = new ResourceID(FACILITY, "ARTICLE_DOC_TO_TOP_TOOLTIP" );
  /**
   * Article rating keys for prompts and titles, then one key per rating level.
   */
  public static final ResourceID ARTICLE_FEEDBACK_RATE_THIS_DOCUMENT = new ResourceID(FACILITY,
      "ARTICLE_FEEDBACK_RATE_THIS_DOCUMENT" );
  public static final ResourceID ARTICLE_FEEDBACK_RATE_THIS_ARTICLE_TITLE = new ResourceID(FACILITY,
      "ARTICLE_FEEDBACK_RATE_THIS_ARTICLE_TITLE" );
  public static final ResourceID ARTICLE_FEEDBACK_EXCELLENT = new ResourceID(FACILITY, "ARTICLE_FEEDBACK_EXCELLENT" );
  public static final ResourceID ARTICLE_FEEDBACK_GOOD = new ResourceID(FACILITY, "ARTICLE_FEEDBACK_GOOD" );
  public static final ResourceID ARTICLE_FEEDBACK_POOR = new ResourceID(FACILITY, "ARTICLE_FEEDBACK_POOR" );
  /**
   * Relevancy question keys: the question itself and its yes, no and not-sure answers.
   */
  public static final ResourceID ARTICLE_FEEDBACK_RELEVANCY = new ResourceID(FACILITY, "ARTICLE_FEEDBACK_RELEVANCY" );
  public static final ResourceID ARTICLE_FEEDBACK_YES = new ResourceID(FACILITY, "ARTICLE_FEEDBACK_YES" );
  public static final ResourceID ARTICLE_FEEDBACK_NO = new ResourceID(FACILITY, "ARTICLE_FEEDBACK_NO" );
  public static final ResourceID ARTICLE_FEEDBACK_NOT_SURE = new ResourceID(FACILITY, "ARTICLE_FEEDBACK_NOT_SURE" );
  /**
   * Ease-of-use question keys: the question and its three answer levels.
   */
  public static final ResourceID ARTICLE_FEEDBACK_EASE_OF_USE = new ResourceID(FACILITY, "ARTICLE_FEEDBACK_EASE_OF_USE" );
  public static final ResourceID ARTICLE_FEEDBACK_VERY_EASY = new ResourceID(FACILITY, "ARTICLE_FEEDBACK_VERY_EASY" );
  public static final ResourceID ARTICLE_FEEDBACK_SOMEWHAT_EASY = new ResourceID(FACILITY,
      "ARTICLE_FEEDBACK_SOMEWHAT_EASY" );
  public static final ResourceID ARTICLE_FEEDBACK_NOT_EASY = new ResourceID(FACILITY, "ARTICLE_FEEDBACK_NOT_EASY" );
  /**
   * Comment and action labels for the feedback form.
   */
  public static final ResourceID ARTICLE_FEEDBACK_COMMENTS = new ResourceID(FACILITY, "ARTICLE_FEEDBACK_COMMENTS" );
  public static final ResourceID ARTICLE_FEEDBACK_PROVIDE_FEEDBACK = new ResourceID(FACILITY,
      "ARTICLE_FEEDBACK_PROVIDE_FEEDBACK" );
  public static final ResourceID ARTICLE_FEEDBACK_CANCEL_LABEL = new ResourceID(FACILITY, "ARTICLE_FEEDBACK_CANCEL_LABEL" );
  /**
   * Submit label and outcome keys for sending a rating, plus keys for required-field and notice
   * text.
   */
  public static final ResourceID ARTICLE_FEEDBACK_SUBMIT_RATING = new ResourceID(FACILITY, "ARTICLE_FEEDBACK_SUBMIT_RATING" );
  public static final ResourceID ARTICLE_FEEDBACK_FAILURE = new ResourceID(FACILITY, "ARTICLE_FEEDBACK_FAILURE" );
  public static final ResourceID ARTICLE_FEEDBACK_SUCCESS = new ResourceID(FACILITY, "ARTICLE_FEEDBACK_SUCCESS" );
  public static final ResourceID ARTICLE_FEEDBACK_PROVIDE_MANDATORY = new ResourceID(FACILITY,
      "ARTICLE_FEEDBACK_PROVIDE_MANDATORY" );
  public static final ResourceID ARTICLE_FEEDBACK_IMPORTANT_NOTE = new ResourceID(FACILITY,
      "ARTICLE_FEEDBACK_IMPORTANT_NOTE" );
  /**
   * Suppression keys for failures when adding and when removing.
   */
  public static final ResourceID ADD_SUPPRESSION_ERROR =
      new ResourceID(FACILITY, "ADD_SUPPRESSION_ERROR" );
  public static final ResourceID REMOVE_SUPPRESSION_ERROR =
      new ResourceID(FACILITY, "REMOVE_SUPPRESSION_ERROR" );
  /**
   * Key for a failure to get a collector.
   */
  public static final ResourceID UNABLE_TO_GET_COLLECTOR =
      new ResourceID(FACILITY, "UNABLE_TO_GET_COLLECTOR" );
  /**
   * KM back-end keys for a timeout and for a back end that is not available.
   */
  public static final ResourceID KM_BACKEND_TIMEOUT =
      new ResourceID(FACILITY, "KM_BACKEND_TIMEOUT" );
  public static final ResourceID KM_BACKEND_NOT_AVAILABLE =
      new ResourceID(FACILITY, "KM_BACKEND_NOT_AVAILABLE" );
  /**
   * KM product keys for configuration and PV cases that yield no products.
   */
  public static final ResourceID KM_CONFIG_NO_PRODUCTS =
      new ResourceID(FACILITY, "KM_CONFIG_NO_PRODUCTS" );
  public static final ResourceID KM_PV_NO_PRODUCTS =
      new ResourceID(FACILITY, "KM_PV_NO_PRODUCTS" );
  /**
   * KM input keys for an invalid GUID and for generic or negative SES queries.
   */
  public static final ResourceID KM_INVALID_GUID =
      new ResourceID(FACILITY, "KM_INVALID_GUID" );
  public static final ResourceID KM_SES_GENERIC_QUERY =
      new ResourceID(FACILITY, "KM_SES_GENERIC_QUERY" );
  public static final ResourceID KM_SES_NEGATIVE_QUERY =
      new ResourceID(FACILITY, "KM_SES_NEGATIVE_QUERY" );
  /**
   * Key for a failed update of the configuration context; CONFIG_CONTEXT above is its label.
   */
  public static final ResourceID UNABLE_TO_UPDATE_CONFIG_CONTEXT =
      new ResourceID(FACILITY, "UNABLE_TO_UPDATE_CONFIG_CONTEXT" );
  /**
   * Project creation failure keys. A name conflict has its own key, separate from the general
   * failure.
   */
  public static final ResourceID CREATE_PROJECT_FAILED =
      new ResourceID(FACILITY, "CREATE_PROJECT_FAILED" );
  public static final ResourceID CREATE_PROJECT_NAME_CONFLICT =
      new ResourceID(FACILITY, "CREATE_PROJECT_NAME_CONFLICT" );
  /**
   * Key for a failed preference update, separate from the save, get and remove error keys above.
   */
  public static final ResourceID UPDATE_PREF_ERROR =
      new ResourceID( FACILITY, "UPDATE_PREF_ERROR" );
  /**
   * Key for going past the saved-item limit; the limit itself is not defined in this file.
   */
  public static final ResourceID SAVED_ITEM_LIMIT_EXCEEDED =
      new ResourceID( FACILITY, "SAVED_ITEM_LIMIT_EXCEEDED" );
  /**
   * Community keys for posting and for reading posts, then the invite and first-post text.
   */
  public static final ResourceID COMMUNITY_SERVICE_CREATE_POST_ERROR =
      new ResourceID( FACILITY, "COMMUNITY_SERVICE_CREATE_POST_ERROR" );
  public static final ResourceID COMMUNITY_SERVICE_GET_POSTS =
      new ResourceID( FACILITY, "COMMUNITY_SERVICE_GET_POSTS" );
  public static final ResourceID COMMUNITY_INVITE_TEXT =
      new ResourceID( FACILITY, "COMMUNITY_INVITE_TEXT" );
  public static final ResourceID COMMUNITY_FIRST_POST =
      new ResourceID( FACILITY, "COMMUNITY_FIRST_POST" );
  /**
   * MISSING_HEALTHCHECK_METADATA is declared inside the community keys but does not use the
   * COMMUNITY_ prefix; COMMUNITY_HC_FIRST_POST follows it.
   */
  public static final ResourceID MISSING_HEALTHCHECK_METADATA =
      new ResourceID( FACILITY, "MISSING_HEALTHCHECK_METADATA" );
  public static final ResourceID COMMUNITY_HC_FIRST_POST =
      new ResourceID( FACILITY, "COMMUNITY_HC_FIRST_POST" );
  /**
   * Community failure keys, one per operation: missing community, thread creation, document and
   * thread reads, and subscribing and unsubscribing.
   */
  public static final ResourceID COMMUNITY_DOES_NOT_EXIST_ERROR =
      new ResourceID( FACILITY, "COMMUNITY_DOES_NOT_EXIST_ERROR" );
  public static final ResourceID COMMUNITY_CREATE_THREAD_ERROR =
      new ResourceID( FACILITY, "COMMUNITY_CREATE_THREAD_ERROR" );
  public static final ResourceID COMMUNITY_SERVICE_GET_DOC_ERROR =
      new ResourceID( FACILITY, "COMMUNITY_SERVICE_GET_DOC_ERROR" );
  public static final ResourceID COMMUNITY_SERVICE_GET_THREAD_ERROR =
      new ResourceID( FACILITY, "COMMUNITY_SERVICE_GET_THREAD_ERROR" );
  public static final ResourceID COMMUNITY_SERVICE_UNSUBSCRIBE_ERROR =
      new ResourceID( FACILITY, "COMMUNITY_SERVICE_UNSUBSCRIBE_ERROR" );
  public static final ResourceID COMMUNITY_SERVICE_SUBSCRIBE_ERROR =
    new ResourceID(FACILITY, "COMMUNITY_SERVICE_SUBSCRIBE_ERROR" );
  /**
   * Service display-name key that belongs to the SERVICE_NAME_ family declared above.
   */
  public static final ResourceID SERVICE_NAME_GR =
    new ResourceID(FACILITY, "SERVICE_NAME_GR" );
  /**
   * General description label key.
   */
  public static final ResourceID DESCRIPTION =
    new ResourceID( FACILITY, "DESCRIPTION" );
  /**
   * Key for a contacts request made without a customer id.
   */
  public static final ResourceID ACS_MYCONTACTS_NO_CUSTOMER_ID =
      new ResourceID( FACILITY, "ACS_MYCONTACTS_NO_CUSTOMER_ID" );
  /**
   * Favorite reconciliation keys, one per missing field (id, type, action), then one for an
   * unsupported action and one for an XML error.
   */
  public static final ResourceID RECONCILE_FAV_NO_ID =
      new ResourceID( FACILITY, "RECONCILE_FAV_NO_ID" );
  public static final ResourceID RECONCILE_FAV_NO_TYPE =
      new ResourceID( FACILITY, "RECONCILE_FAV_NO_TYPE" );
  public static final ResourceID RECONCILE_FAV_NO_ACTION =
    new ResourceID( FACILITY, "RECONCILE_FAV_NO_ACTION" );
  public static final ResourceID RECONCILE_FAV_UNSUPPORTED_ACTION =
      new ResourceID( FACILITY, "RECONCILE_FAV_UNSUPPORTED_ACTION" );
  public static final ResourceID RECONCILE_FAV_XML_ERROR =
      new ResourceID( FACILITY, "RECONCILE_FAV_XML_ERROR" );
  /**
   * Key for a failure when setting a target's lifecycle; it is the last constant in the interface.
   */
  public static final ResourceID SET_LIFECYCLE_TARGET_ERROR =
    new ResourceID( FACILITY, "SET_LIFECYCLE_TARGET_ERROR" );


}
