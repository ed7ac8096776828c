/*
 * Keeps the SQL text and view names for the SQL Firewall endpoints: plain selects on the
 * DBA_SQL_FIREWALL views, a per-user summary join, and CALL statements for the
 * SYS.DBMS_SQL_FIREWALL package. The statements with placeholders take positional bind values, so
 * callers must bind them in the order the "?" marks appear.
 */
package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.common;

public class SQLFirewallQueries {
    public static final String SQL_FIREWALLSTATUS = "SELECT * FROM DBA_SQL_FIREWALL_STATUS";
    /**
     * These three hold only a view name, not a full statement; for example,
     * SqlFirewallViolationCollection returns SQL_GET_FIREWALLVIOLATIONS from getQuery.
     */
    public static final String SQL_GET_FIREWALLCAPTURES = "DBA_SQL_FIREWALL_CAPTURES";
    public static final String SQL_GET_FIREWALLALLOWLISTS = "DBA_SQL_FIREWALL_ALLOW_LISTS";
    public static final String SQL_GET_FIREWALLVIOLATIONS = "DBA_SQL_FIREWALL_VIOLATIONS";

    /**
     * The GROUP BY is kept apart from the base query so that SQL_GET_SINGLE_FIREWALLUSER can
     * insert its WHERE clause before it.
     */
    private static final String SQL_GROUP_CLAUSE = " GROUP BY u.USER_ID, u.USERNAME, a.STATUS, c.STATUS";
    /**
     * LEFT JOINs keep users who have no firewall data; for those users the status columns are null
     * and both counts are 0. The counts use DISTINCT because the four joins multiply rows. For
     * example, a user with 3 violations and 2 allowed SQL rows joins to 6 rows, and
     * COUNT(DISTINCT) still gives 3 and 2.
     */
    public static final String SQL_GET_FIREWALLUSERS_BASE = "SELECT u.USER_ID, u.USERNAME, a.STATUS AS ALLOWLIST, c.STATUS AS CAPTURE, " +
    "COUNT(DISTINCT v.OCCURRED_AT) AS VIOLATIONS, COUNT(DISTINCT ALLOWED_SQL_ID) AS ALLOWEDSQL " +
    "FROM all_users u " +
    "LEFT JOIN DBA_SQL_FIREWALL_ALLOW_LISTS a ON u.USERNAME = a.USERNAME " +
    "LEFT JOIN DBA_SQL_FIREWALL_CAPTURES c ON u.USERNAME = c.USERNAME " +
    "LEFT JOIN DBA_SQL_FIREWALL_VIOLATIONS v ON u.USERNAME = v.USERNAME " +
    "LEFT JOIN DBA_SQL_FIREWALL_ALLOWED_SQL s ON u.USERNAME = s.USERNAME";

    public static final String SQL_GET_FIREWALLUSERS = SQL_GET_FIREWALLUSERS_BASE + SQL_GROUP_CLAUSE;

    /**
     * Applying upper() to both sides makes the user name match ignore case; each of these selects
     * takes one bind value.
     */
    public static final String SQL_GET_FIREWALLCAPTURE_LOGS = "SELECT * FROM DBA_SQL_FIREWALL_CAPTURE_LOGS WHERE upper(USERNAME) = upper(?)";
    public static final String SQL_GET_FIREWALLALLOWED_SQL = "SELECT * FROM DBA_SQL_FIREWALL_ALLOWED_SQL WHERE upper(USERNAME) = upper(?)";

    /**
     * Each of the three context selects returns USERNAME, VALUE and TYPE, so their columns line up
     * for the UNION. TYPE holds a fixed label that tells which view a row came from.
     */
    public static final String SQL_GET_FIREWALLALLOWED_CONTEXTS_IP = "SELECT USERNAME,IP_ADDRESS as VALUE, 'IP_ADDRESS' as TYPE FROM DBA_SQL_FIREWALL_ALLOWED_IP_ADDR WHERE upper(USERNAME) = upper(?)";
    public static final String SQL_GET_FIREWALLALLOWED_CONTEXTS_USER = "SELECT USERNAME,OS_USER as VALUE, 'OS_USER' as TYPE FROM DBA_SQL_FIREWALL_ALLOWED_OS_USER WHERE upper(USERNAME) = upper(?)";
    public static final String SQL_GET_FIREWALLALLOWED_CONTEXTS_PROGRAM = "SELECT USERNAME,OS_PROGRAM as VALUE, 'OS_PROGRAM' as TYPE FROM DBA_SQL_FIREWALL_ALLOWED_OS_PROG WHERE upper(USERNAME) = upper(?)";
    /**
     * The combined statement has three "?" marks, one per branch, and each must be bound to the
     * same user name. UNION also removes duplicate rows.
     */
    public static final String SQL_GET_FIREWALLALLOWED_CONTEXTS = SQL_GET_FIREWALLALLOWED_CONTEXTS_IP + " union " +
                                                          SQL_GET_FIREWALLALLOWED_CONTEXTS_USER + " union " +
                                                          SQL_GET_FIREWALLALLOWED_CONTEXTS_PROGRAM;
    /**
     * The WHERE clause sits between the base query and GROUP BY, and it binds a numeric USER_ID
     * rather than a user name.
     */
    public static final String SQL_GET_SINGLE_FIREWALLUSER = SQL_GET_FIREWALLUSERS_BASE + " WHERE u.USER_ID = ?" + SQL_GROUP_CLAUSE;
    public static final String SQL_GET_SINGLE_FIREWALLALLOWLIST = "SELECT * FROM DBA_SQL_FIREWALL_ALLOW_LISTS WHERE upper(USERNAME) = upper(?)";
    public static final String SQL_GET_SINGLE_FIREWALLALLCAPTURE = "SELECT * FROM DBA_SQL_FIREWALL_CAPTURES WHERE upper(USERNAME) = upper(?)";
    /**
     * This takes two bind values, the user name and then the allowed SQL id; the NOID form below
     * matches on SQL_SIGNATURE in place of the id.
     */
    public static final String SQL_GET_SINGLE_FIREWALLALLOWED_SQL = "SELECT * FROM DBA_SQL_FIREWALL_ALLOWED_SQL WHERE upper(USERNAME) = upper(?) AND ALLOWED_SQL_ID = ?";
    public static final String SQL_GET_SINGLE_FIREWALLALLOWED_SQL_NOID = "SELECT * FROM DBA_SQL_FIREWALL_ALLOWED_SQL WHERE upper(USERNAME) = upper(?) and SQL_SIGNATURE = ?";

    /*
    Stored procedures
     */

    /*
    SYS.DBMS_SQL_FIREWALL
     */
    public static final String SQL_ENABLE_FIREWALL = "CALL SYS.DBMS_SQL_FIREWALL.ENABLE()";
    public static final String SQL_DISABLE_FIREWALL = "CALL SYS.DBMS_SQL_FIREWALL.DISABLE()";
    public static final String SQL_INCLUDE_FEATURES = "CALL SYS.DBMS_SQL_FIREWALL.INCLUDE(?)";
    public static final String SQL_EXCLUDE_FEATURES = "CALL SYS.DBMS_SQL_FIREWALL.EXCLUDE(?)";
    public static final String SQL_CREATE_CAPTURE = "CALL SYS.DBMS_SQL_FIREWALL.CREATE_CAPTURE(?,?,?)";
    public static final String SQL_CREATE_ALLOWLIST = "CALL SYS.DBMS_SQL_FIREWALL.GENERATE_ALLOW_LIST(?)";
    public static final String SQL_CREATE_ALLOWED_CONTEXT = "CALL SYS.DBMS_SQL_FIREWALL.ADD_ALLOWED_CONTEXT(?,?,?)";
    public static final String SQL_CREATE_ALLOWED_SQL = "CALL SYS.DBMS_SQL_FIREWALL.APPEND_ALLOW_LIST_SINGLE_SQL(?,?,?,?,?)";
    public static final String SQL_DELETE_CAPTURE = "CALL SYS.DBMS_SQL_FIREWALL.DROP_CAPTURE(?)";
    public static final String SQL_DELETE_ALLOWLIST = "CALL SYS.DBMS_SQL_FIREWALL.DROP_ALLOW_LIST(?)";
    public static final String SQL_DELETE_ALLOWED_SQL = "CALL SYS.DBMS_SQL_FIREWALL.DELETE_ALLOWED_SQL(?,?)";
    public static final String SQL_DELETE_ALLOWED_CONTEXT = "CALL SYS.DBMS_SQL_FIREWALL.DELETE_ALLOWED_CONTEXT(?,?,?)";


}
