/*
 * Holds the shared constants of the SQL firewall REST layer: the minimum database version, the
 * path templates used in JAX-RS @Path annotations, and the message texts given to exceptions.
 * Templates with placeholders are built by concatenating the parameter-name constants, so
 * STATUS_PATH expands to "/databases/{databaseID}/sqlFirewallStatus" and each placeholder must
 * match the name a method reads with @PathParam. Messages are either complete sentences or
 * fragments that callers extend.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.common;

public class SQLFirewallConstants
{

  /**
   * The violations API compares the target version from TargetUtils.getTargetDBVersion with this
   * value; below it, the connection is closed and an InvalidParameterException carrying
   * ERROR_MIN_DB_VER is thrown. That message concatenates this number, so the two stay in step.
   */
  public static final int MIN_DATABASE_VERSION = 23;

  // user, dbid and allowedSqlId paths. this are used as arguments in Path
  // annotations in the corresponding DBSqlFirewallAPIs
  public static final String PATH_PARAM_DBID = "databaseID";
  /**
   * Besides naming the path placeholder, this string is the required key of the violations purge
   * JSON body, so renaming it changes both the URL template and the accepted body key.
   */
  public static final String PATH_PARAM_USER_NAME = "userName";
  public static final String PATH_PARAM_SQLID = "allowedSqlId";

  public static final String ACTIONS_PATH = "/actions/";
  public static final String COMMON_PATH = "/databases/{" + PATH_PARAM_DBID + "}/";
  public static final String USER_NAME_PATH = "/{" + PATH_PARAM_USER_NAME + "}";

  // the endpoints used in the @Path annotations
  public static final String STATUS_PATH = "/databases/{" + PATH_PARAM_DBID
      + "}/sqlFirewallStatus";
  public static final String CAPTURES_PATH = "/databases/{" + PATH_PARAM_DBID
      + "}/sqlFirewallCaptures";
  public static final String ALLOWLIST_PATH = "/databases/{" + PATH_PARAM_DBID
      + "}/sqlFirewallAllowLists";
  public static final String VIOLATIONS_PATH = "/databases/{" + PATH_PARAM_DBID
      + "}/sqlFirewallViolations";
  public static final String USERS_PATH = "/databases/{" + PATH_PARAM_DBID
      + "}/sqlFirewallUsers";

  public static final String CAPTURE_LOGS_PATH = "/{" + PATH_PARAM_USER_NAME + "}/captureLogs";
  public static final String ALLOWED_CONTEXTS_PATH = "/{" + PATH_PARAM_USER_NAME
      + "}/allowedContexts";
  public static final String ALLOWED_SQL_PATH = "/{" + PATH_PARAM_USER_NAME + "}/allowedSqls";
  public static final String ALLOWED_SINGLE_SQL_PATH = "/{" + PATH_PARAM_USER_NAME
      + "}/allowedSqls/{" + PATH_PARAM_SQLID + "}";
  public static final String DELETE_ALLOWED_CONTEXTS_PATH = "/{" + PATH_PARAM_USER_NAME
      + "}/allowedContexts/actions/clear";

  public static final String PURGE_CAPTURE_PATH = "/actions/purgeCaptureLogs";
  /**
   * Appended to the class path, this gives POST
   * /databases/{databaseID}/sqlFirewallViolations/actions/purgeViolationLogs on the violations
   * resource.
   */
  public static final String PURGE_VIOLATION_PATH = "/actions/purgeViolationLogs";

  public static final String UPDATE_ALL_PATH = "/actions/updateAll";
  public static final String EXPORT_PATH = "/actions/export";
  public static final String IMPORT_PATH = "/actions/import";

  // error messages
  public static final String ERROR_MIN_DB_VER = "The SQL firewall is only available from DB "
      + MIN_DATABASE_VERSION;

  public static final String ERROR_NOT_ENABLED = "The SQL firewall is not enabled";

  public static final String ERROR_NOT_ALLOWED = "The SQL Firewall operation is not allowed on this user";

  /**
   * These fragments start in lower case and expect a noun such as Capture or Allow List in front
   * of them.
   */
  public static final String ERROR_EXISTS = "already exist for this user";

  public static final String ERROR_NOT_FOUND = "not found for this user";

  public static final String ERROR_RUNNING = "is enabled for this user";

  public static final String ERROR_NOT_RUNNING = "is not enabled for this user";

  public static final String ERROR_NO_LOG = "The corresponding record does not exist in the SQL Firewall specified log";

  public static final String ERROR_USER_NOT_FOUND = "User not found";

  /**
   * Callers append the accepted keys; the purge endpoint adds 'timeToPurge' and 'userName' when
   * the body has any other key.
   */
  public static final String ERROR_INVALID_PARAMETER = "Invalid parameter, parameter not supported, "
      + "only supported: ";
  public static final String ERROR_INVALID_PARAMETER_TYPE = "Invalid Parameter, Please ensure "
      + "all the parameters are in the expected format and type";

  /**
   * Callers append the parameter name, giving for example Parameter required: "userName".
   */
  public static final String ERROR_PARAMETER_REQUIRED = "Parameter required: ";
  public static final String ERROR_CANNOT_EDIT = "cannot be changed right now, other operations may be in progress";

  public static final String ERROR_CANNOT_IMPORT = "Allow list cannot be imported";
}
