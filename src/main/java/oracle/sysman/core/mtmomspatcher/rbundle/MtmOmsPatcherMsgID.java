/*
 * Names the message keys for MtmOmsPatcherMsg. Each constant's value is its own name, so
 * identifier and bundle key match, and a mistyped constant fails at compile time rather than as a
 * missing resource.
 */
package oracle.sysman.core.mtmomspatcher.rbundle;

public class MtmOmsPatcherMsgID {
	public static final String REPOS_CONNECTION_ERROR = "REPOS_CONNECTION_ERROR";
	public static final String USER_HAS_INSUFFICIENT_PRIV = "USER_HAS_INSUFFICIENT_PRIV";
	public static final String EM_MONITOR = "EM_MONITOR";

	/**
	 * Validation texts: the limit message takes a parameter name plus lower and upper bounds, and
	 * the in-past-days one takes a parameter name.
	 */
	public static final String PARAM_LIMIT_VAL_MSG = "PARAM_LIMIT_VAL_MSG";
	public static final String PARAM_IN_PAST_DAYS_VAL_MSG = "PARAM_IN_PAST_DAYS_VAL_MSG";

	public static final String PAGE_TOKEN_PARSING_FAILURE = "PAGE_TOKEN_PARSING_FAILURE";
	public static final String ERROR_GETTING_OMSPAT_EXEC_DATA_LIST = "ERROR_GETTING_OMSPAT_EXEC_DATA_LIST";
	public static final String ERROR_GETTING_OMSPAT_OPERATION_DATA = "ERROR_GETTING_OMSPAT_OPERATION_DATA";
	/**
	 * Keys from here through PENDING are short display labels for operation kinds and statuses
	 * rather than error texts.
	 */
	public static final String APPLY_ZDT = "APPLY_ZDT";
	public static final String ROLLBACK_ZDT = "ROLLBACK_ZDT";
	public static final String APPLY_LEGACY = "APPLY_LEGACY";
	public static final String ROLLBACK_LEGACY = "ROLLBACK_LEGACY";
	public static final String STARTED = "STARTED";
	public static final String COMPLETED = "COMPLETED";
	public static final String FAILED = "FAILED";
	public static final String INCOMPLETE = "INCOMPLETE";
	public static final String PENDING = "PENDING";
	public static final String JSON_TEXT_PREPRATION_FAILURE = "JSON_TEXT_PREPRATION_FAILURE";
	public static final String PAGE_TOKEN_PREPRATION_FAILURE = "PAGE_TOKEN_PREPRATION_FAILURE";
	public static final String ERROR_INVALID_PATH_PARAM_INPUT = "ERROR_INVALID_PATH_PARAM_INPUT";
	public static final String BATCH_N_OMS = "BATCH_N_OMS";
	public static final String REPOSITORY = "REPOSITORY";
	public static final String AGENT = "AGENT";
}
