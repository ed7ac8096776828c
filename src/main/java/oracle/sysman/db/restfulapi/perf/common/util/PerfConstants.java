/*
 * Gathers shared string and number constants: UTC time patterns, HTTP header and query parameter
 * names, length limits, error code strings, target type names and role names. Some values are
 * derived from others. Task names take the database object name limit, the suffix minimum equals
 * the length of a millisecond timestamp, and the ellipsis length is computed from its text, so
 * changing a base value also moves the values that depend on it.
 */
package oracle.sysman.db.restfulapi.perf.common.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Class for various constants.
 **/
public class PerfConstants
{ 
  /**
   * The quoted 'Z' is printed as the literal letter, not as a zone offset. A formatter using this
   * pattern must also be set to TIMEZONE_UTC for the output to be true UTC.
   */
  public static final String TIME_FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
  /**
   * Same as TIME_FORMAT_UTC without the .SSS milliseconds, so both patterns must be changed
   * together if the date part changes.
   */
  public static final String TIME_FORMAT_UTC_WITHOUT_SEC_FRACTION = "yyyy-MM-dd'T'HH:mm:ss'Z'";
  public static final String TIMEZONE_UTC = "UTC";
  public static final String TRUE = "TRUE";
  public static final String FALSE = "FALSE";
  public static final String DB_ID_PATH_PARAMETER = "databaseId";
  
  public static final String HDR_DBTARGET_AUTHORIZATION="orcl-em-dbtarget-authorization";
  public static final String HDR_PROCESSING_TIME="orcl-em-processing-time";
  public static final String HDR_NEXT_PAGE="orcl-em-next-page";
  public static final String HDR_PREV_PAGE="orcl-em-prev-page";
  public static final String REQUEST_BODY = "requestBody";

  public static final String PAGE_PARAM = "page";
  public static final String LIMIT_PARAM = "limit";
  public static final String SORT_PARAM = "sort";
  
  /**
   * Millisecond epoch timestamps currently have 13 digits.
   */
  public static final int CURRENT_TIME_MS_LENGTH = 13;
  public static final int MAX_DB_OBJECT_NAME_LENGTH = 30;
  /**
   * Reserving a suffix this long within MAX_DB_OBJECT_NAME_LENGTH leaves 30 - 13 = 17 characters
   * for the rest of a name.
   */
  public static final int MIN_DB_OBJECT_SUFFIX_LENGTH = CURRENT_TIME_MS_LENGTH;
  
  /**
   * Tied to the database object name limit, so a task name can never be longer than 30 characters.
   */
  public static final int MAX_TASK_NAME_LENGTH = MAX_DB_OBJECT_NAME_LENGTH;
  public static final int MAX_TASK_DESCRIPTION_LENGTH = 256;
  
  public static final String ELLIPSE = "...";  
  /**
   * Evaluates to 3. Cutting text to MAX_TASK_DESCRIPTION_LENGTH and appending ELLIPSE leaves 256 -
   * 3 = 253 characters of the original.
   */
  public static final int ELLIPSE_LENGTH = ELLIPSE.length();
  
  public static final String UNUSED = "UNUSED";
  
  public static final String COMMA = ",";
  public static final String COLON = ":";
  public static final String NEW_LINE = "\n";

  // Error codes
  public static final String INVALID_PARAMETER = "InvalidParameter";
  public static final String MISSING_PARAMETER = "MissingParameter";
  public static final String LIMIT_EXCEEDED = "LimitExceeded";
  public static final String RELATED_RESOURCE_NOT_AUTH_OR_NOT_FOUND = "RelatedResourceNotAuthorizedOrNotFound";
  public static final String NOT_AUTHENTICATED = "NotAuthenticated";
  public static final String NOT_AUTHORIZED = "NotAuthorized";
  public static final String NOT_AUTHORIZED_OR_NOT_FOUND = "NotAuthorizedOrNotFound";
  public static final String NOT_AUTHORIZED_OR_ALREADY_EXISTS = "NotAuthorizedOrResourceAlreadyExists";
  public static final String INCORRECT_STATE = "IncorrectState";
  public static final String INTERNAL_SERVER_ERROR = "InternalServerError";
  public static final String SERVICE_UNAVAILABLE_ERROR = "ServiceUnavailable";
  
  /**
   * The field is raw-typed, so elements read from it are typed as Object. final fixes only the
   * reference, and the HashSet itself can still be changed.
   */
  public static final Set adbTargetTypes = new HashSet<String>(Arrays.asList("oracle_cloud_atp", "oracle_cloud_adw"));
  
  // RBAC roles
  public static final String DB_SPA_ADMIN = "DB_SPA_ADMIN";
  public static final String DB_SPA_VIEW = "DB_SPA_VIEW";
  public static final String DB_SQL_TUNING_SET_VIEW = "DB_SQL_TUNING_SET_VIEW";
  public static final String DB_SQL_TUNING_SET_ADMIN = "DB_SQL_TUNING_SET_ADMIN";
  public static final String DB_PARAMETER_ADMIN = "DB_PARAMETER_ADMIN";
  public static final String DB_DBLINK_ADMIN = "DB_DBLINK_ADMIN";
  public static final String DB_DBLINK_VIEW = "DB_DBLINK_VIEW";
  
  public static final String CREATE_PUBLIC_DATABASE_LINK_PRIV = "CREATE PUBLIC DATABASE LINK";   
  
  public static final int PLSQL_INTERNAL_ERROR_CODE = 20102;
  
}
