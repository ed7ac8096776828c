/*
 * Gathers the string keys, names and numeric codes used by the beacon monitoring UI, extending the
 * monitoring Constants so an implementer sees both sets. The values form groups: metric and
 * property names, page property and parameter names, event and action names for create, edit,
 * revert and delete, table and form names, threshold suffixes, and integer error codes. Several
 * names hold the same value, so a comparison by value cannot tell them apart.
 */
package oracle.sysman.eml.beacon;

import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.resources.beacon.BeaconResourceBundle;

/**
 * The BeaconConstants interface
 */
public interface BeaconConstants extends Constants 
{
  /**
   * TRUE and FALSE hold the same strings as TRUE_VALUE and FALSE_VALUE further down, so either
   * pair matches the same values.
   */
  static final String TRUE  = "true";
  static final String FALSE = "false";

  /**
   * BCN_SYNC and BEACON_SYNC are different strings, so a test against one will not match the
   * other.
   */
  static final String BCN_ADD_RM          = "addRm";
  static final String BCN_SYNC            = "sync";
  static final String BEACON_SYNC         = "beacon_sync";
  static final String BCN_TARGET_BCN_TABLE_NAME = "BeaconTable";
  /**
   * PING and TRACEROUTE below carry the same values as the first two metric names here.
   */
  static final String BCN_PING_METRIC_NAME = "ping";
  static final String BCN_TRACEROUTE_METRIC_NAME = "traceroute";
  static final String BCN_HTTP_PING_METRIC_NAME = "http_response";
  static final String BCN_HTTP_CONTENT_METRIC_NAME = "http_content";
  static final String BCN_HTTP_PING_PROP_TRANS_NM = "TxnName";
  /**
   * Keys are case-sensitive: this one is beaconName while BCN_HTTP_PING_PROP_BEACON_NM is
   * BeaconName, so each must be used with its own metric.
   */
  static final String BCN_PING_PROP_BEACON_NM ="beaconName";
  static final String BCN_HTTP_PING_PROP_BEACON_NM ="BeaconName";

  /**
   * The id key is named GUID in Java but its value is BeaconTargetId; all four values share the
   * BeaconTarget prefix.
   */
  static final String BCN_TARGET_NAME = "BeaconTargetName"; 
  static final String BCN_TARGET_TYPE = "BeaconTargetType";
  static final String BCN_TARGET_GUID = "BeaconTargetId";
  static final String BCN_TARGET_LINK = "BeaconTargetLink";

  static final String BCN_HTTP_PING_PROP_TXN_DEF = "TxnDetails";
  static final String BCN_HTTP_PING_PROP_AUTH_REALM = "authrealm";
  static final String BCN_HTTP_PING_PROP_AUTH_USER = "authuser";
  static final String BCN_HTTP_PING_PROP_AUTH_PWD = "authpwd";
  static final String BCN_HTTP_PING_PROP_RETRIES = "retries";
  /**
   * The value url= includes the equals sign and is four characters long, so a value can be
   * appended with no separator.
   */
  static final String BCN_HTTP_PING_TXN_DEF_PRFX = "url=";
  static final String BCN_PING_PROP_BEACON_NM_VAL = "-";
  static final String BCN_PING_PROP_TARGET_HOST = "targetHost";
  static final String BCN_PING_PROP_MODE = "mode";
  static final String BCN_PING_PROP_OPTIONAL_PROPS = "optionalProps";
  /**
   * These three values begin with a dash, unlike the other property keys, in the form of
   * command-line options.
   */
  static final String BCN_PING_PROP_NUMPACKETS = "-numpackets";
  static final String BCN_PING_PROP_MAX_TTL = "-maxttl";
  static final String BCN_PING_PROP_TIMEOUT = "-maxtime";


  /**
   * Each event has an inter variant with an inter_ infix, for example event_ping and
   * event_inter_ping, and the two are distinct strings.
   */
  static final String BCN_TRACEROUTE_EVENT = "event_traceroute";
  static final String BCN_INTER_TRACEROUTE_EVENT = "event_inter_traceroute";
  static final String BCN_PING_EVENT = "event_ping";
  static final String BCN_INTER_PING_EVENT = "event_inter_ping";
  static final String BCN_PING_HTTP_EVENT = "event_http_ping";
  static final String BCN_INTER_PING_HTTP_EVENT = "event_inter_http_ping";

  //error and info msg table and titles
  static final String BCN_ERR_TABLE = "errTable";
  static final String BCN_ERR_TITLE = "errTitle";
  static final String BCN_ERR_MSG =   "errMsg";
  static final String BCN_INFO_TABLE = "infoTable";
  static final String BCN_INFO_TITLE = "infoTitle";
  static final String BCN_INFO_MSG = "infoMsg";

  //metric column names 
  static final String BCN_PING_METRIC_AVERAGE_COLUMN = "avg";
  static final String BCN_PING_METRIC_DROP_RATE_COLUMN = "drop_rate";
  static final String BCN_PING_METRIC_HOPS_COLUMN = "number_of_hops";
  /**
   * Page property for emd url
   */
  static final String EMD_URL_PAGE_PROPERTY = "emdUrl";
  /**
   * BEACON_NAME_PAGE_PROPERTY holds beaconName, the same value as BCN_PING_PROP_BEACON_NM, so both
   * keys reach the same entry of any map keyed by these strings.
   */
  static final String TARGET_GUID_PAGE_PROPERTY = "targetGUID";
  static final String BEACON_GUID_PAGE_PROPERTY = "beaconGUID";
  static final String BEACON_NAME_PAGE_PROPERTY = "beaconName";
  static final String TRANSACTION_GUID_PAGE_PROPERTY = "transactionGuid";
  static final String TRANSACTION_NAME_PAGE_PROPERTY = "transactionName";
  static final String TRANSACTION_TYPE_PAGE_PROPERTY = "transactionType";
  /**
   * URL below holds the same value, url, as URL_TRANSACTION_TYPE.
   */
  static final String URL_TRANSACTION_TYPE = "url";
  static final String IP_TRANSACTION_TYPE = "ip";
  static final String BCN_OBJID = "objId";
  static final String BEACON_BUNDLE = "defaultMsgBundle";
  static final String EVENT = "event";
  /**
   * MODE has the same value as BCN_PING_PROP_MODE.
   */
  static final String MODE = "mode";
  static final String DEFINE_MODE = "defineMode";
  static final String OPERATION = "operation";
  static final String DELETE_TRANSACTION = "deleteTransaction";
  static final String BEFORE_OPERATION_CONFIRMATION = "beforeOperation";
  static final String AFTER_OPERATION_CONFIRMATION = "afterOperation";
  /**
   * MESSAGE_TYPE_INFO and MESSAGE_TYPE_INFORMATION both hold info, so either name works in a
   * message-type comparison.
   */
  static final String MESSAGE_TYPE_INFO = "info";
  static final String MESSAGE_TYPE_WARNING = "warning";
  static final String MESSAGE_TYPE_ERROR = "error";
  static final String MESSAGE_TABLE = "messageTable";
  static final String TITLE_TEXT = "titleText";
  static final String MAIN_TEXT = "mainText";
  static final String TRUE_VALUE = "true";
  static final String FALSE_VALUE = "false";
  static final String DEFAULT_BEAN = "defaultBean";
  static final String ERROR_TYPE = "errorType";
  static final String UI_INPUT_ERROR = "uiInputError";
  static final String INTERNAL_ERROR = "internalError";
  static final String MESSAGE_TYPE_INFORMATION = "info";
  /**
   * Apply and revert actions come in four combinations of create or edit with IP or URL, each a
   * distinct string.
   */
  static final String APPLY = "apply";
  static final String APPLY_CREATE_IP = "applyCreateIP";
  static final String APPLY_CREATE_URL = "applyCreateURL";
  static final String APPLY_EDIT_IP = "applyEditIP";
  static final String APPLY_EDIT_URL = "applyEditURL";
  static final String REVERT_CREATE_IP = "revertCreateIP";
  static final String REVERT_CREATE_URL = "revertCreateURL";
  static final String REVERT_EDIT_IP = "revertEditIP";
  static final String REVERT_EDIT_URL = "revertEditURL";
  static final String DELETE = "delete";
  static final String DELETE_CONFIRMATION = "deleteConfirmation";
  static final String PING = "ping";
  static final String TRACEROUTE = "traceroute";
  static final String IP_ADDRESS = "ipAddress";
  static final String URL = "url";
  static final String INTERVAL = "interval";
  static final String NUMBER_OF_PACKETS = "numberOfPackets";
  static final String MAXIMUM_TIME_TO_LIVE = "maximumTimeToLive";
  static final String TIMEOUT = "timeout";
  static final String PING_TABLE = "BeaconPingTable";
  static final String HTTP_TABLE = "BeaconHTTPTable";
  static final String IP_THRESHOLDS_TABLE = "IPThresholdsTable";
  static final String URL_THRESHOLDS_TABLE = "URLThresholdsTable";
  /**
   * Each value begins with a colon, so appending one to a name gives a compound key, for example
   * IPThresholdsTable with HOPS_WARNING_THRESHOLD gives IPThresholdsTable:hopsWarningThreshold.
   */
  static final String NUMBER_OF_HOPS = ":numberOfHops";
  static final String RESPONSE_WARNING_THRESHOLD = ":responseWarningThreshold";
  static final String RESPONSE_CRITICAL_THRESHOLD = ":responseCriticalThreshold";
  static final String AVERAGE_RESPONSE_TIME_WARNING_THRESHOLD = ":averageResponseTimeWarningThreshold";
  static final String AVERAGE_RESPONSE_TIME_CRITICAL_THRESHOLD = ":averageResponseTimeCriticalThreshold";
  static final String MAXIMUM_RESPONSE_TIME_WARNING_THRESHOLD = ":maximumResponseTimeWarningThreshold";
  static final String MAXIMUM_RESPONSE_TIME_CRITICAL_THRESHOLD = ":maximumResponseTimeCriticalThreshold";
  static final String PACKETS_WARNING_THRESHOLD = ":packetsWarningThreshold";
  static final String PACKETS_CRITICAL_THRESHOLD = ":packetsCriticalThreshold";
  static final String HOPS_WARNING_THRESHOLD = ":hopsWarningThreshold";
  static final String HOPS_CRITICAL_THRESHOLD = ":hopsCriticalThreshold";
  static final String TABLE_FORM = "TblForm";
  static final String TX_NAME_FORM = "TxNameForm";
  /**
   * SELECTED uses the same colon-prefixed suffix form as the threshold keys.
   */
  static final String SELECTED = ":selected";
  /**
   * Target type strings compared as exact values.
   */
  static final String BEACON_TYPE = "oracle_beacon";
  static final String WEBSITE_TYPE = "website";
  static final String COLLECT = "collect";
  static final String NUMBER_OF_BEACONS_PAGE_PROPERTY = "numberOfBeacons";
  static final String BACK = "back";
  static final String TO_HOMEPAGE = "toHomepage";
  static final String YES = "yes";
  static final String NO = "no";
  
  static final String PERF_DETAILS = "perf_details";
  static final String USER_IPURL_VALUE = "user_input";
  static final String HOSTNAME = "hostname";
  static final String INTERACTIVE_CHOICE_VALUES = "interactive_values";
  static final String INTERACTIVE_EVENT = "interactive_event";

  /**
   * Unlike the other keys these values contain spaces and capitals, for example Network Response,
   * so they match only with the same spacing and case.
   */
  static final String PINGPROP = "Network Response";
  static final String TRACEROUTEPROP = "Network Route";
  static final String HTTPRESPONSEPROP = "HTTP Response";
  static final String SYNCSTATUSCHK = "Out Of Sync";

  /**
   * Delete and edit action names, again split into IP and URL forms.
   */
  static final String DELETE_FROM_TABLE = "deleteFromTable";
  static final String DELETE_IP = "deleteIP";
  static final String DELETE_URL = "deleteURL";
  static final String EDIT_IP = "editIP";
  static final String EDIT_URL = "editURL";
  static final String CATEGORY_BEACON = "console.csm.beacon";

  static final String EMPTY_STRING = "";
  
  /**
   * The scheme with both slashes is seven characters, so a host name can follow directly.
   */
  static final String HTTP_PROMPT = "http://";
  static final String COLON = ":";
  static final String SEMI_COLON = ";";
  static final String TGT_BEACONS = "tgtBeacons";
  static final String TRAILING = "trailing";
  static final String ITEMS = "items";  
  /**
   * Unlike the other fields this one is computed from a class name, so it is not a compile-time
   * constant and cannot serve as a switch case label; it is fixed when the interface is
   * initialized.
   */
  static final String BEACON_RESOURCE_BUNDLE = BeaconResourceBundle.class.getName();
  static final String BOLD_TEXT_CLASS = "OraInstructionTextStrong";
  static final String TABLE_KEY = "tableKey";

  // Error codes
  static final int ORA_ERR            = 1;	// "General Beacon callback error"
  /**
   * The error codes run from 1 to 20 with no gaps or repeats, so a new code would take 21.
   */
  static final int BAD_PARAMS         = 2;	// "Missing or inappropriate parameters for Beacon Feature"
  static final int DUP_ID  	      = 3;	// "Another monitor thread already running"
  static final int TGT_NOT_FOUND      = 4;	// "Target not found"
  static final int TARGET_IN_USE      = 5;	// "One of the targets is already being monitored by Beacon."
  static final int TXN_NOT_FOUND      = 6;	// "Transaction not found"
  static final int BCN_NOT_FOUND      = 7;	// "Beacon not found"
  static final int REP_TXN            = 8;	// "This transaction already exits."
  static final int TXN_MONITORING     = 9;	// "Transaction is already under Beacon monitoring."
  static final int TXN_NOT_MONITORING = 10; 	// "Transaction is not under Beacon monitoring."
  static final int TXN_DELETING       = 11;	// "Transaction is under deletion"  
  static final int BCN_IN_AVAIL       = 12;	// "Beacon is not available, cannot be removed"
  static final int BCN_DELETING       = 13;	// "Beacon is under deletion"
  static final int INVALID_METRIC     = 14;	// "Invalid metric collection"
  static final int TXN_OUT_OF_SYNC    = 15;	// "Transaction is out of sync"
  static final int BCN_OUT_OF_SYNC    = 16;	// "Some Beacons may be out of sync"
  static final int INVALID_REPOS      = 17;	// "Failed to insert error into repository"
  static final int INVALID_TXN        = 18;	// "Transaction is invalid"
  static final int INVALID_PING_OP    = 19;	// "Ping operations may only be performed on selected Beacons"
  static final int INVALID_BCN_OP     = 20;	// "Ping operations is valid, some beacons are out of sync"
 
  /**
   * A root-relative path, so it resolves against whatever host serves the current page.
   */
  static final String BEACON_LIST_PG_URL = "/em/faces/core-services-listBeacon";
}
