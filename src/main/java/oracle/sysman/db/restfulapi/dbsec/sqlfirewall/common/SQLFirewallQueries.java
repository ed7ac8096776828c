package oracle.sysman.db.restfulapi.dbsec.sqlfirewall.common;

/**
 * Holds SQL text and DBMS_SQL_FIREWALL calls as constants. User-supplied values reach the
 * statements only through the "?" bind markers, never through string concatenation.
 */
public class SQLFirewallQueries {

	// STATUS - Enabled or Disabled
	public static final String SQL_FIREWALLSTATUS = "SELECT * FROM DBA_SQL_FIREWALL_STATUS";

	// List of views
	/* CAPTURES */
	public static final String SQL_GET_FIREWALLCAPTURES = "DBA_SQL_FIREWALL_CAPTURES";

	/* ALLOWLISTS */
	public static final String SQL_GET_FIREWALLALLOWLISTS = "DBA_SQL_FIREWALL_ALLOW_LISTS";

	/* VIOLATIONS */
	public static final String SQL_GET_FIREWALLVIOLATIONS = "DBA_SQL_FIREWALL_VIOLATIONS";

	/* GET USERS - distinct entries */
	// create a base clause for reusability
	private static final String SQL_GROUP_CLAUSE = " GROUP BY u.USER_ID, u.USERNAME, a.STATUS, c.STATUS";

	// base query without WHERE and GROUP BY, extended by the queries below
	public static final String SQL_GET_FIREWALLUSERS_BASE = "SELECT u.USER_ID, u.USERNAME, a.STATUS AS ALLOWLIST, c.STATUS AS CAPTURE, COUNT(DISTINCT v.OCCURRED_AT) AS VIOLATIONS, COUNT(DISTINCT ALLOWED_SQL_ID) AS ALLOWEDSQL FROM "
	    + "all_users u LEFT JOIN DBA_SQL_FIREWALL_ALLOW_LISTS a ON u.USERNAME = a.USERNAME LEFT JOIN DBA_SQL_FIREWALL_CAPTURES c ON u.USERNAME = c.USERNAME LEFT JOIN "
	    + "DBA_SQL_FIREWALL_VIOLATIONS v ON u.USERNAME = v.USERNAME LEFT JOIN DBA_SQL_FIREWALL_ALLOWED_SQL s "
	    + "ON u.USERNAME = s.USERNAME";

	/**
	 * The GROUP BY is needed because the joins fan out to one row per violation and allowed SQL.
	 * The COUNT(DISTINCT ...) columns collapse those rows back to one per user. A user with no
	 * firewall rows still appears, with null statuses and zero counts, because every join is a
	 * LEFT JOIN.
	 */
	public static final String SQL_GET_FIREWALLUSERS = SQL_GET_FIREWALLUSERS_BASE + SQL_GROUP_CLAUSE;

	/* GET CAPTURES value object*/
	public static final String SQL_GET_FIREWALLCAPTURE_LOGS = "SELECT * FROM DBA_SQL_FIREWALL_CAPTURE_LOGS WHERE upper(USERNAME) = upper(?)";

	/* GET ALLOWLISTS value object */
	public static final String SQL_GET_FIREWALLALLOWED_SQL = "SELECT * FROM DBA_SQL_FIREWALL_ALLOWED_SQL WHERE upper(USERNAME) = upper(?)";

	/* GET CONTEXTS value object */
	public static final String SQL_GET_FIREWALLALLOWED_CONTEXTS_IP = 
			"SELECT USERNAME,IP_ADDRESS as VALUE, 'IP_ADDRESS' as TYPE FROM DBA_SQL_FIREWALL_ALLOWED_IP_ADDR WHERE upper(USERNAME) = upper(?)";

	/**
	 * All three context queries return the same columns (USERNAME, VALUE, TYPE), so they can be
	 * combined with UNION below. Changing one column list breaks the union.
	 */
	public static final String SQL_GET_FIREWALLALLOWED_CONTEXTS_USER = 
			"SELECT USERNAME,OS_USER as VALUE, 'OS_USER' as TYPE FROM DBA_SQL_FIREWALL_ALLOWED_OS_USER WHERE upper(USERNAME) = upper(?)";

	/**
	 * The combined context query repeats the username marker three times, so the caller must bind
	 * the same username to parameters 1, 2 and 3.
	 */
	public static final String SQL_GET_FIREWALLALLOWED_CONTEXTS_PROGRAM = 
			"SELECT USERNAME,OS_PROGRAM as VALUE, 'OS_PROGRAM' as TYPE FROM DBA_SQL_FIREWALL_ALLOWED_OS_PROG WHERE upper(USERNAME) = upper(?)";

	// derived from the above to simplify code
	public static final String SQL_GET_FIREWALLALLOWED_CONTEXTS = SQL_GET_FIREWALLALLOWED_CONTEXTS_IP + " union "
	    + SQL_GET_FIREWALLALLOWED_CONTEXTS_USER + " union " + SQL_GET_FIREWALLALLOWED_CONTEXTS_PROGRAM;

	/* GET SINGLE USER (this function needs only the user ID as the argument) */
	// reuse base query and add the remaining details
	public static final String SQL_GET_SINGLE_FIREWALLUSER = SQL_GET_FIREWALLUSERS_BASE
	    + " WHERE u.USER_ID = ?" + SQL_GROUP_CLAUSE;

	/**
	 * upper() on both sides makes the username match case-insensitive, so "scott" and "SCOTT" find
	 * the same allow list.
	 */
	public static final String SQL_GET_SINGLE_FIREWALLALLOWLIST = "SELECT * FROM DBA_SQL_FIREWALL_ALLOW_LISTS WHERE upper(USERNAME) = upper(?)";

	/**
	 * Like the allow list lookup, this matches the username case-insensitively.
	 */
	public static final String SQL_GET_SINGLE_FIREWALLALLCAPTURE = "SELECT * FROM DBA_SQL_FIREWALL_CAPTURES WHERE upper(USERNAME) = upper(?)";

	/* GET SINGLE ALLOWEDSQL */
	// get one by ALLOWED_SQL_ID
	public static final String SQL_GET_SINGLE_FIREWALLALLOWED_SQL = "SELECT * FROM DBA_SQL_FIREWALL_ALLOWED_SQL WHERE upper(USERNAME) = upper(?) AND ALLOWED_SQL_ID = ?";
	// get one by SQL_SIGNATURE
	public static final String SQL_GET_SINGLE_FIREWALLALLOWED_SQL_NOID = "SELECT * FROM DBA_SQL_FIREWALL_ALLOWED_SQL WHERE upper(USERNAME) = upper(?) and SQL_SIGNATURE = ?";

	// MAKE CHANGES TO DATA - Using SYS.DBMS_SQL_FIREWALL
	/* GENERAL - enable, disable, include, exclude */
	public static final String SQL_ENABLE_FIREWALL = "CALL SYS.DBMS_SQL_FIREWALL.ENABLE()";

	/**
	 * The enable and disable calls take no parameters, so they run without any bind values.
	 */
	public static final String SQL_DISABLE_FIREWALL = "CALL SYS.DBMS_SQL_FIREWALL.DISABLE()";

	/**
	 * Takes one bind value, passed straight to DBMS_SQL_FIREWALL.INCLUDE.
	 */
	public static final String SQL_INCLUDE_FEATURES = "CALL SYS.DBMS_SQL_FIREWALL.INCLUDE(?)";

	/**
	 * Takes one bind value, passed straight to DBMS_SQL_FIREWALL.EXCLUDE.
	 */
	public static final String SQL_EXCLUDE_FEATURES = "CALL SYS.DBMS_SQL_FIREWALL.EXCLUDE(?)";

	/* CAPTURE - enable and disable/stop */
	public static final String SQL_ENABLE_CAPTURE = "CALL SYS.DBMS_SQL_FIREWALL.START_CAPTURE (?)";

	/**
	 * Takes one bind value, the same as START_CAPTURE, so callers can bind both the same way.
	 */
	public static final String SQL_DISABLE_CAPTURE = "CALL SYS.DBMS_SQL_FIREWALL.STOP_CAPTURE (?)";

	/* Capture LOG - purge */
	public static final String SQL_PURGE_LOGS = "CALL SYS.DBMS_SQL_FIREWALL.PURGE_LOG(?,?,?)";

	// ALLOWLIST - append, enable, disable, update, export, import
	/* ALLOWLIST - append*/
	public static final String SQL_APPEND_ALLOWLIST = "CALL SYS.DBMS_SQL_FIREWALL.APPEND_ALLOW_LIST(?,?)";

	/* ALLOWLIST - enable */
	public static final String SQL_ENABLE_ALLOWLIST = "CALL SYS.DBMS_SQL_FIREWALL.ENABLE_ALLOW_LIST(?,?,?)";

	/* ALLOWLIST - disable */
	public static final String SQL_DISABLE_ALLOWLIST = "CALL SYS.DBMS_SQL_FIREWALL.DISABLE_ALLOW_LIST (?)";

	/* ALLOWLIST - update */
	public static final String SQL_UPDATE_ALLOWLIST = "CALL SYS.DBMS_SQL_FIREWALL.UPDATE_ALLOW_LIST_ENFORCEMENT (?,?,?)";

	/* ALLOWLIST - export */
	public static final String SQL_EXPORT = "CALL SYS.DBMS_SQL_FIREWALL.EXPORT_ALLOW_LIST(?,?)";

	/* ALLOWLIST - import */
	public static final String SQL_IMPORT = "CALL SYS.DBMS_SQL_FIREWALL.IMPORT_ALLOW_LIST(?,?)";

	// CREATE
	/* Capture - create */
	public static final String SQL_CREATE_CAPTURE = "CALL SYS.DBMS_SQL_FIREWALL.CREATE_CAPTURE(?,?,?)";

	/* ALLOWLIST - create */
	public static final String SQL_CREATE_ALLOWLIST = "CALL SYS.DBMS_SQL_FIREWALL.GENERATE_ALLOW_LIST(?)";

	/* Allowed Context - create*/
	public static final String SQL_CREATE_ALLOWED_CONTEXT = "CALL SYS.DBMS_SQL_FIREWALL.ADD_ALLOWED_CONTEXT(?,?,?)";

	/* Allowed Sql - create */
	public static final String SQL_CREATE_ALLOWED_SQL = "CALL SYS.DBMS_SQL_FIREWALL.APPEND_ALLOW_LIST_SINGLE_SQL(?,?,?,?,?)";

	// DELETE
	/* Capture - delete */
	public static final String SQL_DELETE_CAPTURE = "CALL SYS.DBMS_SQL_FIREWALL.DROP_CAPTURE(?)";

	/* Allowlist - delete */
	public static final String SQL_DELETE_ALLOWLIST = "CALL SYS.DBMS_SQL_FIREWALL.DROP_ALLOW_LIST(?)";

	/* Allowed Sql - delete */
	public static final String SQL_DELETE_ALLOWED_SQL = "CALL SYS.DBMS_SQL_FIREWALL.DELETE_ALLOWED_SQL(?,?)";

	/* Allowed Context - delete */
	public static final String SQL_DELETE_ALLOWED_CONTEXT = "CALL SYS.DBMS_SQL_FIREWALL.DELETE_ALLOWED_CONTEXT(?,?,?)";
}
