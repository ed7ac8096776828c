/*
 * Holds the names, route templates and error texts shared by the SQL Firewall REST classes. The
 * route templates embed the path parameter names as placeholders, so a parameter constant and its
 * placeholder must be changed together. The error fragments that start in lower case get a
 * resource name put in front of them by SQLFirewallExceptionMapping.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.common;

/**
 * Class used for storing constants for SQLFirewall.
 */

public class SQLFirewallConstants {
    /**
     * Each value must match a placeholder written in the path templates below; for example,
     * PATH_PARAM_DBID matches {databaseID}.
     */
    public static final String PATH_PARAM_DBID = "databaseID";
    public static final String PATH_PARAM_USER_NAME = "userName";
    public static final String PATH_PARAM_SQLID = "allowedSqlId";

    /**
     * The full endpoint paths below repeat this "/databases/{databaseID}/" prefix as literal text
     * instead of building on COMMON_PATH, so editing one does not change the others.
     */
    public static final String COMMON_PATH = "/databases/{databaseID}/";
    public static final String USER_NAME_PATH = "/{userName}";

    /*
     * Endpoint Path Constants
     */
    public static final String STATUS_PATH = "/databases/{databaseID}/sqlFirewallStatus";
    public static final String CAPTURES_PATH = "/databases/{databaseID}/sqlFirewallCaptures";
    public static final String ALLOWLIST_PATH = "/databases/{databaseID}/sqlFirewallAllowLists";
    public static final String VIOLATIONS_PATH = "/databases/{databaseID}/sqlFirewallViolations";
    public static final String USERS_PATH = "/databases/{databaseID}/sqlFirewallUsers";
    /**
     * These relative templates start with the {userName} segment; ALLOWED_SINGLE_SQL_PATH also
     * carries {allowedSqlId}, which must stay equal to PATH_PARAM_SQLID.
     */
    public static final String CAPTURE_LOGS_PATH = "/{userName}/captureLogs";
    public static final String ALLOWED_CONTEXTS_PATH = "/{userName}/allowedContexts";
    public static final String ALLOWED_SQL_PATH = "/{userName}/allowedSqls";
    public static final String ALLOWED_SINGLE_SQL_PATH = "/{userName}/allowedSqls/{allowedSqlId}";

    /*
     Error Message Constants
     */
    //error strings not enabled, already exist, not found
    public static final String ERROR_NOT_ENABLED = "The SQL firewall is not enabled";
    public static final String ERROR_NOT_ALLOWED = "The SQL Firewall operation is not allowed on this user";
    /**
     * These fragments have no subject; for example, "Capture " + ERROR_EXISTS reads "Capture
     * already exist for this user".
     */
    public static final String ERROR_EXISTS = "already exist for this user";
    public static final String ERROR_NOT_FOUND = "not found for this user";
    public static final String ERROR_RUNNING = "is enabled for this user";
    public static final String ERROR_NO_LOG = "The corresponding record does not exist in the SQL Firewall specified log";
    public static final String ERROR_USER_NOT_FOUND = "User not found";
    /**
     * These end with ": " so the caller can append the supported or missing parameter names.
     */
    public static final String ERROR_INVALID_PARAMETER = "Invalid parameter, parameter not supported, only supported: ";
    public static final String ERROR_INVALID_PARAMETER_TYPE = "Invalid Parameter, Please ensure all the parameters are in the expected format and type";
    public static final String ERROR_PARAMETER_REQUIRED = "Parameter required: ";
}
