/*
 * Defines the keys for message lookups in OmsPropertyApiMsg, which implements this interface so
 * that its table and its callers name the same constants. A lookup matches on a constant's string
 * value, not its field name, and the two can differ, as with INTERNAL_SERVER_ERROR and
 * SOME_ATTR_VALUE_EMPTY_ERROR. Code that goes through the constants keeps working if a value
 * changes, since both sides pick up the new value.
 */
package oracle.sysman.core.omsproperties.service;

/*
 * Define MessageID constants for message resource bundle lookups
 */

public interface OmsPropertyApiMsgID
{         
  public static final String EMPTY_PROPERTY_ERROR            = "EMPTY_PROPERTY_ERROR";
  public static final String EMPTY_REQUEST_BODY_ERROR        = "EMPTY_REQUEST_BODY_ERROR";
  /**
   * The lookup key is "SEE_LOG_FILES_ERROR", and its text directs the user to the log file.
   */
  public static final String INTERNAL_SERVER_ERROR           = "SEE_LOG_FILES_ERROR";
  public static final String INVALID_PAGE_TOKEN_ERROR        = "INVALID_PAGE_TOKEN_ERROR";
  public static final String INVALID_PAGE_TOKEN_USAGE_ERROR  = "INVALID_PAGE_TOKEN_USAGE_ERROR";
  /**
   * Its text carries one slot, filled with the maximum allowed row count when the history service
   * rejects an oversized limit.
   */
  public static final String LIMIT_EXCEEDED_ERROR            = "LIMIT_EXCEEDED_ERROR";
  public static final String PATTERN_ENDS_WITH_ESCAPE_ERROR  = "PATTERN_ENDS_WITH_ESCAPE_ERROR";
  public static final String PATTERN_WRONG_USE_OF_ESCAPE_ERROR  = "PATTERN_WRONG_USE_OF_ESCAPE_ERROR";
  public static final String SERVICE_UNAVAILABLE_ERROR       = "SERVICE_UNAVAILABLE_ERROR";
  public static final String UNSUPPORTED_SORT_DIRECTION_ERROR = "UNSUPPORTED_SORT_DIRECTION_ERROR";
  public static final String UNSUPPORTED_SORT_FIELD_ERROR    = "UNSUPPORTED_SORT_FIELD_ERROR";
  public final static String MISSING_ATTRIBUTE = "MISSING_ATTRIBUTE";
  public final static String INVALID_OMSNAME_RESETDEFAULT= "INVALID_OMSNAME_RESETDEFAULT";
  public static final String MISSING_PRIVILEGE_ERROR         = "MISSING_PRIVILEGE_ERROR";
  public static final String INVALID_PATH_PARAM_INPUT        = "INVALID_PATH_PARAM_INPUT";
  public static final String UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR = "UNAUTHORIZED_OR_PROPERTY_NOT_EXIST_ERROR";
  /**
   * The value drops the trailing _ERROR that the constant's name carries.
   */
  public static final String SOME_ATTR_VALUE_EMPTY_ERROR     = "SOME_ATTR_VALUE_EMPTY";
  public static final String SOME_ATTR_VALUE_MAX_LENGTH_ERROR = "SOME_ATTR_VALUE_MAX_LENGTH_ERROR";
  public static final String RESTORE_DEFAULT_SUCCESS         = "RESTORE_DEFAULT_SUCCESS";
  public static final String OMSNAME_REQ_LOCAL               = "OMSNAME_REQ_LOCAL";
  public static final String OMSNAME_NOTREQ_FOR_GLOBAL       = "OMSNAME_NOTREQ_FOR_GLOBAL";
  public static final String PROP_UNMODIFIABLE_RESTORE       = "PROP_UNMODIFIABLE_RESTORE";
  public static final String LIMIT_LESS_THAN_ZERO_ERROR      = "LIMIT_LESS_THAN_ZERO_ERROR";
  public static final String INVALID_ADVANCE_SEARCH_CONSTANT = "INVALID_ADVANCE_SEARCH_CONSTANT";
  /**
   * The last two keys map to privilege display names rather than error texts.
   */
  public static final String MANAGE_OMS_PROPERTY_DISPLAY_NAME = "MANAGE_OMS_PROPERTY_DISPLAY_NAME";
  public static final String VIEW_OMS_PROPERTY_DISPLAY_NAME = "VIEW_OMS_PROPERTY_DISPLAY_NAME";
}
