/*
 * Holds string keys as public constants, each value equal to its own constant name except the last
 * two, which both hold "OBSOLETE". The keys fall into groups: ticket and event operation outcomes,
 * reasons for skipping a message, external event attributes and their descriptions, region title
 * and data or status keys, resolution state names, a deployer failure, and connector property
 * descriptions. The class has only constants and no methods, so other code reads these fields
 * directly.
 */
package oracle.sysman.core.connector.common.util;

public final class ConnectorMsgID {

	/**
	 * Each ticket operation has SUCCEED, FAIL and, except publish-status, FAIL_RETRY keys; only
	 * create also has CONSOLE variants of succeed and fail.
	 */
	public static final String CREATE_TICKET_SUCCEED = "CREATE_TICKET_SUCCEED";
	public static final String CREATE_TICKET_SUCCEED_CONSOLE ="CREATE_TICKET_SUCCEED_CONSOLE";
	public static final String CREATE_TICKET_FAIL = "CREATE_TICKET_FAIL";
	public static final String CREATE_TICKET_FAIL_CONSOLE = "CREATE_TICKET_FAIL_CONSOLE";
	public static final String CREATE_TICKET_FAIL_RETRY = "CREATE_TICKET_FAIL_RETRY";
	public static final String UPDATE_TICKET_SUCCEED = "UPDATE_TICKET_SUCCEED";
	public static final String UPDATE_TICKET_FAIL = "UPDATE_TICKET_FAIL";
	public static final String UPDATE_TICKET_FAIL_RETRY = "UPDATE_TICKET_FAIL_RETRY";
	public static final String REOPEN_TICKET_SUCCEED = "REOPEN_TICKET_SUCCEED";
	public static final String REOPEN_TICKET_FAIL = "REOPEN_TICKET_FAIL";
	public static final String REOPEN_TICKET_FAIL_RETRY = "REOPEN_TICKET_FAIL_RETRY";
	public static final String PUBLISH_TICKET_STATUS_SUCCEED = "PUBLISH_TICKET_STATUS_SUCCEED";
	public static final String PUBLISH_TICKET_STATUS_FAIL = "PUBLISH_TICKET_STATUS_FAIL";

	/**
	 * Event outcomes use the same SUCCEED, FAIL and FAIL_RETRY pattern for create and update,
	 * without console variants.
	 */
	public static final String CREATE_EVENT_SUCCEED = "CREATE_EVENT_SUCCEED";
	public static final String CREATE_EVENT_FAIL = "CREATE_EVENT_FAIL";
	public static final String CREATE_EVENT_FAIL_RETRY = "CREATE_EVENT_FAIL_RETRY";
	public static final String UPDATE_EVENT_SUCCEED = "UPDATE_EVENT_SUCCEED";
	public static final String UPDATE_EVENT_FAIL = "UPDATE_EVENT_FAIL";
	public static final String UPDATE_EVENT_FAIL_RETRY = "UPDATE_EVENT_FAIL_RETRY";
	/**
	 * General skip key; the more specific SKIP_MSG_ reasons are defined further down as separate
	 * constants.
	 */
	public static final String SKIP_MESSAGE = "SKIP_MESSAGE";

	//for external event class attributes
	public static final String EXTERNAL_EVENT_DESC = "EXTERNAL_EVENT_DESC";	
	/**
	 * With EXTERNAL_EVENT_DESC above, this DESC_ group holds twelve keys, the same count as the
	 * group starting at EXTERNAL_EVENT: one event key, six external attribute keys and custom
	 * fields 1 to 5.
	 */
	public static final String DESC_EXTERNAL_EVENT_ID = "DESC_EXTERNAL_EVENT_ID";
	public static final String DESC_EXTERNAL_RULE_ID = "DESC_EXTERNAL_RULE_ID";
	public static final String DESC_EXTERNAL_HOST = "DESC_EXTERNAL_HOST";
	public static final String DESC_EXTERNAL_SOURCE = "DESC_EXTERNAL_SOURCE";
	public static final String DESC_EXTERNAL_RESOLUTION_STATE = "DESC_EXTERNAL_RESOLUTION_STATE";
	public static final String DESC_EXTERNAL_SEVERITY = "DESC_EXTERNAL_SEVERITY";
	public static final String DESC_CUSTOM_FIELD_1 = "DESC_CUSTOM_FIELD_1";
	public static final String DESC_CUSTOM_FIELD_2 = "DESC_CUSTOM_FIELD_2";
	public static final String DESC_CUSTOM_FIELD_3 = "DESC_CUSTOM_FIELD_3";
	public static final String DESC_CUSTOM_FIELD_4 = "DESC_CUSTOM_FIELD_4";
	public static final String DESC_CUSTOM_FIELD_5 = "DESC_CUSTOM_FIELD_5";
	
	public static final String EXTERNAL_EVENT = "EXTERNAL_EVENT";	
	public static final String EXTERNAL_EVENT_ID = "EXTERNAL_EVENT_ID";
	public static final String EXTERNAL_RULE_ID = "EXTERNAL_RULE_ID";
	public static final String EXTERNAL_HOST = "EXTERNAL_HOST";
	public static final String EXTERNAL_RESOURCE = "EXTERNAL_RESOURCE";
	/**
	 * The value matches the constant name exactly as written, so any text compared against it must
	 * use this same spelling.
	 */
	public static final String EXTERNAL_SERVERITY = "EXTERNAL_SERVERITY";
	public static final String EXTERNAL_STATUS = "EXTERNAL_STATUS";
	public static final String CUSTOM_FIELD_1 = "CUSTOM_FIELD_1";
	public static final String CUSTOM_FIELD_2 = "CUSTOM_FIELD_2";
	public static final String CUSTOM_FIELD_3 = "CUSTOM_FIELD_3";
	public static final String CUSTOM_FIELD_4 = "CUSTOM_FIELD_4";
	public static final String CUSTOM_FIELD_5 = "CUSTOM_FIELD_5";
	
	public static final String TDEVICE_REGION_TITLE = "TDEVICE_REGION_TITLE";
	public static final String NO_DATA_FOUND = "NO_DATA_FOUND";
	public static final String NO_DATA_SELECTED = "NO_DATA_SELECTED";
	
	public static final String UNCONFIGURED_STATUS = "UNCONFIGURED_STATUS";
	public static final String DISABLED_STATUS = "DISABLED_STATUS";
	public static final String DATA_NOT_AVAILABLE = "DATA_NOT_AVAILABLE";
	
	//resolution state names
	public static final String CLEAR = "CLEAR";
	/**
	 * Together with CLEAR above these form ten resolution state keys: the levels INFO, WARNING and
	 * CRITICAL, then three conditions (unreachable, blackout, metric error), each with a start key
	 * and a matching clear or end key.
	 */
	public static final String INFO = "INFO";
	public static final String WARNING = "WARNING";
	public static final String CRITICAL = "CRITICAL";
	public static final String UNREACHABLE_CLEAR = "UNREACHABLE_CLEAR";	
	public static final String UNREACHABLE_START = "UNREACHABLE_START";	
	public static final String BLACKOUT_END = "BLACKOUT_END";	
	public static final String BLACKOUT_START = "BLACKOUT_START";	
	public static final String METRIC_ERROR_END = "METRIC_ERROR_END";	
	public static final String METRIC_ERROR_START = "METRIC_ERROR_START";	
	
	public static final String CNTR_DEVICE_NOT_FOUND = "CNTR_DEVICE_NOT_FOUND";
	public static final String CNTR_TEMPLATE_NOT_FOUND = "CNTR_TEMPLATE_NOT_FOUND";
	public static final String LAST_COMMENT = "LAST_COMMENT";
	public static final String TARGET_HOST = "TARGET_HOST";
	
	/**
	 * Six specific skip reasons, kept apart from the general SKIP_MESSAGE key so each reason has
	 * its own identifier.
	 */
	public static final String SKIP_MSG_TRK_RD_NULL = "SKIP_MSG_TRK_RD_NULL";
	public static final String SKIP_MSG_TRK_OUT_OF_DATE = "SKIP_MSG_TRK_OUT_OF_DATE";
	public static final String SKIP_MSG_REQ_EXPIRED = "SKIP_MSG_REQ_EXPIRED";
	public static final String SKIP_MSG_REQ_INVALID = "SKIP_MSG_REQ_INVALID";
	public static final String SKIP_MSG_TKT_CREATED = "SKIP_MSG_TKT_CREATED";
	public static final String SKIP_MSG_TKT_EXISTS = "SKIP_MSG_TKT_EXISTS";
	// deployer message
	public static final String DEP_FAILED_LOWER_THAN_MIN_VER = "DEP_FAILED_LOWER_THAN_MIN_VER";
	
	// Description of connector properties
	public static final String WS_CONNECTION_TIMEOUT_IN_MS = "WS_CONNECTION_TIMEOUT_IN_MS";
	/**
	 * These values are key names, not the timeout numbers or flag settings themselves.
	 */
	public static final String WS_REQUEST_TIMEOUT_IN_MS = "WS_REQUEST_TIMEOUT_IN_MS";
	public static final String CONN_FRAME_ENABLE_REST ="CONN_FRAME_ENABLE_REST";
	public static final String ENABLE_TEMPLATE_MODE = "ENABLE_TEMPLATE_MODE";
	
	//obsolete
	public static final String UPDATE_TICKET_STATUS = "OBSOLETE";
	/**
	 * This and UPDATE_TICKET_STATUS share the value "OBSOLETE", so comparing values cannot tell
	 * them apart, and no other constant here holds that value.
	 */
	public static final String PUBLISH_TICKET_STATUS = "OBSOLETE";
}
