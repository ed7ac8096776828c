/*
 * Reads which database grantees hold Database Vault roles and turns each row into a
 * DVRoleAuthorizationModel with one boolean per role. The unfiltered and the name-filtered lookups
 * each pick one of three SQL texts by the connected server's version, run it, and map every result
 * row through the same sequence of setters. Columns that only some SQL texts select are read only
 * when the version check shows they were selected. The SQL texts are static constants: the
 * unfiltered path appends ORDER_BY_SQL, while the search texts carry their own ordering and a LIKE
 * placeholder. No state is kept between calls.
 */
package oracle.sysman.db.dv.model.roles.service;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.roles.DVRoleAuthorizationModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Holds only static SQL text and static methods, so callers use it without an instance; each call
 * creates and closes its own statement and result set on the connection the caller passes in.
 */
public class DVRoleAuthorizationService {
	/**
	 * Used only to record query failures at debug level before they are rethrown.
	 */
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance(DVRoleAuthorizationService.class);

	/**
	 * Query for servers at 12.1.0.0.0 or later. It selects a Y/N column for nine roles, including
	 * DV_MONITOR, DV_AUDIT_CLEANUP and DV_POLICY_OWNER, and keeps a grantee when any of them is Y.
	 * Each name is wrapped in double quotes before it is passed to the role check. The NOT IN list
	 * drops DVSYS and the Vault role names themselves, so those are never returned even when they
	 * hold another Vault role. There is no ORDER BY here; callers append ORDER_BY_SQL.
	 */
	public static final String DV_OWNER_AUTH_LIST_SQL_12g = "SELECT GRANTEE_NAME,"
			+ "GRANTEE_TYPE,"
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_OWNER, "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_ADMIN,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_MONITOR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_SECANALYST,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_ACCTMGR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_REALM_OWNER,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_REALM_RESOURCE,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_AUDIT_CLEANUP','\"'||GRANTEE_NAME||'\"') as "
			+ "DV_AUDIT_CLEANUP, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_POLICY_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ "DV_POLICY_OWNER from DVSYS.DV$SYS_GRANTEE where ( dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y'   "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"')='Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') = 'Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') ='Y'  "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') = 'Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') ='Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') = 'Y'  "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_AUDIT_CLEANUP','\"'||GRANTEE_NAME||'\"') = 'Y'   "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_POLICY_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y' ) "
			+ "  AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE',  "
			+ " 'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC','DV_AUDIT_CLEANUP','DV_POLICY_OWNER') ";

	/**
	 * Query for 11.2.0.1.0 up to but not including 12.1.0.0.0. It has the same quoting and shape
	 * as the 12.1 text but only seven role columns: DV_MONITOR is included, while DV_AUDIT_CLEANUP
	 * and DV_POLICY_OWNER are left out of the columns, the role test and the NOT IN list.
	 */
	public static final String DV_OWNER_AUTH_LIST_SQL_11g = "SELECT GRANTEE_NAME,"
			+ "GRANTEE_TYPE,"
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_OWNER, "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_ADMIN,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_MONITOR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_SECANALYST,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_ACCTMGR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_REALM_OWNER,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_REALM_RESOURCE  " + " from DVSYS.DV$SYS_GRANTEE where ("
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y'   "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"')='Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') = 'Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') ='Y'  "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') = 'Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') ='Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') = 'Y' ) "
			+ "    AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE',  "
			+ " 'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC') ";

	/**
	 * Fallback query for servers older than 11.2.0.1.0. It passes GRANTEE_NAME unquoted to the
	 * role check and selects six role columns with no DV_MONITOR column, so the mapping code must
	 * not read that column on this path. DV_MONITOR still appears in the NOT IN list.
	 */
	public static final String DV_OWNER_AUTH_LIST_SQL = "SELECT GRANTEE_NAME,"
			+ "GRANTEE_TYPE,"
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER',GRANTEE_NAME) as "
			+ " DV_OWNER, "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN',GRANTEE_NAME) as "
			+ " DV_ADMIN,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST',GRANTEE_NAME) as "
			+ " DV_SECANALYST,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR',GRANTEE_NAME) as "
			+ " DV_ACCTMGR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER',GRANTEE_NAME) as "
			+ " DV_REALM_OWNER,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE',GRANTEE_NAME) as "
			+ " DV_REALM_RESOURCE  "
			+ " from DVSYS.DV$SYS_GRANTEE where ("
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER',GRANTEE_NAME) = 'Y'   "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN',GRANTEE_NAME)='Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST',GRANTEE_NAME) ='Y'  "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR',GRANTEE_NAME) = 'Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER',GRANTEE_NAME) ='Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE',GRANTEE_NAME) = 'Y' ) "
			+ "    AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE',  "
			+ " 'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC')  ";

	/**
	 * Appended only to the three unfiltered list queries. The search queries already end in their
	 * own ORDER BY, so appending this to them would produce a second ORDER BY clause.
	 */
	public static final String ORDER_BY_SQL = " ORDER BY GRANTEE_NAME ASC ";

	/**
	 * Search counterpart of DV_OWNER_AUTH_LIST_SQL for servers older than 11.2.0.1.0. It uses the
	 * identical select and filter, adds a LIKE test on GRANTEE_NAME bound as its single parameter,
	 * and sorts by name ascending itself.
	 */
	public static final String SEARCH_DV_OWNER_AUTH_LIST_SQL = "SELECT GRANTEE_NAME,"
			+ "GRANTEE_TYPE,"
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER',GRANTEE_NAME) as "
			+ " DV_OWNER, "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN',GRANTEE_NAME) as "
			+ " DV_ADMIN,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST',GRANTEE_NAME) as "
			+ " DV_SECANALYST,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR',GRANTEE_NAME) as "
			+ " DV_ACCTMGR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER',GRANTEE_NAME) as "
			+ " DV_REALM_OWNER,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE',GRANTEE_NAME) as "
			+ " DV_REALM_RESOURCE  "
			+ " from DVSYS.DV$SYS_GRANTEE where ("
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER',GRANTEE_NAME) = 'Y'   "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN',GRANTEE_NAME)='Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST',GRANTEE_NAME) ='Y'  "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR',GRANTEE_NAME) = 'Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER',GRANTEE_NAME) ='Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE',GRANTEE_NAME) = 'Y' ) "
			+ "    AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE',  "
			+ " 'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC')  "
			+ " AND GRANTEE_NAME LIKE ? ORDER BY GRANTEE_NAME ASC ";

	/**
	 * Search counterpart of the 11.2 list query, with the same quoted role checks and seven role
	 * columns; its only bind parameter is the LIKE pattern.
	 */
	public static final String SEARCH_DV_OWNER_AUTH_LIST_SQL_11g = "SELECT GRANTEE_NAME,"
			+ "GRANTEE_TYPE,"
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_OWNER, "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_ADMIN,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_MONITOR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_SECANALYST,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_ACCTMGR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_REALM_OWNER,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_REALM_RESOURCE  " + " from DVSYS.DV$SYS_GRANTEE where ("
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y'   "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"')='Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') = 'Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') ='Y'  "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') = 'Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') ='Y'    "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') = 'Y' ) "
			+ "    AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE',  "
			+ " 'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC') "
			+ " AND GRANTEE_NAME LIKE ? ORDER BY GRANTEE_NAME ASC ";

	/**
	 * Search counterpart of the 12.1 list query, selecting all nine role columns; its one
	 * placeholder is the LIKE pattern prepared by getFilteredAuthorizationList.
	 */
	public static final String SEARCH_DV_OWNER_AUTH_LIST_SQL_12g = "SELECT GRANTEE_NAME,"
			+ "GRANTEE_TYPE,"
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_OWNER, "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_ADMIN,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_MONITOR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_SECANALYST,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_ACCTMGR,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_REALM_OWNER,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') as "
			+ " DV_REALM_RESOURCE,  "
			+ " dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_AUDIT_CLEANUP','\"'||GRANTEE_NAME||'\"') as "
			+ "DV_AUDIT_CLEANUP, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_POLICY_OWNER','\"'||GRANTEE_NAME||'\"') as "
			+ "DV_POLICY_OWNER from DVSYS.DV$SYS_GRANTEE where ( dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y'   "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"')='Y'   "
			+ "  OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') = 'Y'   "
			+ "  OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') ='Y'   "
			+ "   OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') = 'Y'   "
			+ "  OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') ='Y'   "
			+ "  OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') = 'Y'    "
			+ "  OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_AUDIT_CLEANUP','\"'||GRANTEE_NAME||'\"') = 'Y'   "
			+ " OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_POLICY_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y' ) "
			+ "  AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE',  "
			+ " 'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC','DV_AUDIT_CLEANUP','DV_POLICY_OWNER') "
			+ " AND GRANTEE_NAME LIKE ? ORDER BY GRANTEE_NAME ASC ";

	/**
	 * get the list of grantees holding Database Vault roles.
	 * 
	 * @param conn
	 *            database connection.
	 * @return list of role authorization models.
	 * @throws Exception
	 */
	public static List<DVRoleAuthorizationModel> getAuthorizationList(
			EMConnection conn) throws Exception {
		List<DVRoleAuthorizationModel> dvOwnerAuthList = new ArrayList<DVRoleAuthorizationModel>();
		ResultSet rs = null;
		Statement statement = null;
		try {
			String sql = DV_OWNER_AUTH_LIST_SQL + ORDER_BY_SQL;
			statement = conn.createStatement();
			// Version checks run from newest to oldest and the first match wins. For example, a
			// 12.2.0.1.0 server passes the first test and gets the 12g text, while 11.2.0.4.0
			// fails it and gets the 11g text.
			if (conn.isVersionEqualOrHigher("12.1.0.0.0")) {
				sql = DV_OWNER_AUTH_LIST_SQL_12g + ORDER_BY_SQL;
			} else if (conn.isVersionEqualOrHigher("11.2.0.1.0")) {
				sql = DV_OWNER_AUTH_LIST_SQL_11g + ORDER_BY_SQL;
			} else {
				sql = DV_OWNER_AUTH_LIST_SQL + ORDER_BY_SQL;
			}
			// Executed as a plain Statement because none of the list texts has bind parameters.
			rs = statement.executeQuery(sql);
			// One model is built per row and added in the SQL's order, so the returned list is
			// sorted by GRANTEE_NAME ascending.
			while (rs.next()) {
				DVRoleAuthorizationModel dvOwnerAuth = new DVRoleAuthorizationModel();
				dvOwnerAuth.setGranteeName(rs.getString("GRANTEE_NAME"));
				dvOwnerAuth.setGranteeType(rs.getString("GRANTEE_TYPE"));
				// Each flag is true only for the exact string Y; any other value, such as N,
				// leaves it false.
				dvOwnerAuth.setDV_OWNER(rs.getString("DV_OWNER").equals("Y"));
				dvOwnerAuth.setDV_ADMIN(rs.getString("DV_ADMIN").equals("Y"));
				// DV_MONITOR is selected only by the 11g and 12g texts, so it is read under the
				// same 11.2.0.1.0 threshold used to choose the SQL. Reading it on the older path
				// would fail, because that result set has no such column.
				if (conn.isVersionEqualOrHigher("11.2.0.1.0")) {
					dvOwnerAuth.setDV_MONITOR(rs.getString("DV_MONITOR")
							.equals("Y"));
				}
				dvOwnerAuth.setDV_SECANALYST(rs.getString("DV_SECANALYST")
						.equals("Y"));
				dvOwnerAuth.setDV_ACCTMGR(rs.getString("DV_ACCTMGR").equals(
						"Y"));
				dvOwnerAuth.setDV_REALM_OWNER(rs.getString("DV_REALM_OWNER")
						.equals("Y"));
				dvOwnerAuth.setDV_REALM_RESOURCE(rs
						.getString("DV_REALM_RESOURCE").equals("Y"));
				// Uses the same 12.1.0.0.0 threshold that selects the 12g text, the only text
				// containing DV_AUDIT_CLEANUP; below it, this setter is not called.
				if (conn.isVersionEqualOrHigher("12.1.0.0.0")) {
					dvOwnerAuth.setDV_AUDIT_CLEANUP(rs.getString(
							"DV_AUDIT_CLEANUP").equals("Y"));
				}

				// DV_POLICY_OWNER is selected by the 12g text from 12.1.0.0.0 onward, but it is
				// copied into the model only from 12.2.0.1.0. On a 12.1 server the column is
				// fetched and left unread.
				if (conn.isVersionEqualOrHigher("12.2.0.1.0")) {
					dvOwnerAuth.setDV_POLICY_OWNER(rs.getString(
							"DV_POLICY_OWNER").equals("Y"));
				}

				dvOwnerAuthList.add(dvOwnerAuth);
			}
		} catch (Exception e) {
			// Logs at debug level and rethrows the same exception, so callers still see the
			// failure and the partly built list is discarded.
			s_log.debug("Exception in getDVRoleAuthorizationList :" + e);
			throw e;
		} finally {
			// Runs on success and failure alike and closes the statement and result set; the
			// connection itself is not passed here and remains with the caller.
			JDBCUtil.close(statement, rs);
		}
		// Empty when no grantee matches; the list is never null.
		return dvOwnerAuthList;
	}

	/**
	 * get the list of grantees holding Database Vault roles, filtered by
	 * the "user" entry of filterCriteria.
	 * 
	 * @param conn
	 *            database connection.
	 * @param filterCriteria
	 *            the filterCriteria holding the user name prefix under "user"
	 * @return list of role authorization models.
	 * @throws Exception
	 */
	public static List<DVRoleAuthorizationModel> getFilteredAuthorizationList(
			EMConnection conn, Map filterCriteria) throws Exception {
		// Reads the user entry and delegates to the String overload. A missing entry gives null,
		// which that overload turns into a match-all pattern. A non-String value fails this cast
		// with ClassCastException.
		return (getFilteredAuthorizationList(conn, (String) filterCriteria
				.get("user")));
	}

	/**
	 * get the list of grantees holding Database Vault roles whose name
	 * matches the given prefix.
	 * 
	 * @param conn
	 *            database connection.
	 * @param userNameCriteria
	 *            the user name prefix, or null for all grantees
	 * @return list of role authorization models.
	 * @throws Exception
	 */

	public static List<DVRoleAuthorizationModel> getFilteredAuthorizationList(
			EMConnection conn, String userNameCriteria) throws Exception {
		List<DVRoleAuthorizationModel> dvOwnerAuthList = new ArrayList<DVRoleAuthorizationModel>();
		ResultSet rs = null;
		PreparedStatement statement = null;
		// Builds a prefix pattern for LIKE: null becomes % and matches every grantee, SCOTT
		// becomes SCOTT%, and SC% is kept as is. Any % or _ already inside the text still acts as
		// a LIKE wildcard.
		if (userNameCriteria == null) {
			userNameCriteria = "%";
		} else if (!userNameCriteria.endsWith("%")) {
			userNameCriteria = userNameCriteria + "%";
		}
		try {
			String sql = SEARCH_DV_OWNER_AUTH_LIST_SQL;
			// Uses the same newest-first version choice as getAuthorizationList, so the column set
			// matches the reads in the loop below.
			if (conn.isVersionEqualOrHigher("12.1.0.0.0")) {
				sql = SEARCH_DV_OWNER_AUTH_LIST_SQL_12g;
			} else if (conn.isVersionEqualOrHigher("11.2.0.1.0")) {
				sql = SEARCH_DV_OWNER_AUTH_LIST_SQL_11g;
			} else {
				sql = SEARCH_DV_OWNER_AUTH_LIST_SQL;
			}
			statement = conn.prepareStatement(sql);
			// Binding the pattern as a parameter keeps the user text out of the SQL string; it
			// fills the only placeholder, the one in the LIKE clause.
			statement.setString(1, userNameCriteria);
			rs = statement.executeQuery();
			// Row mapping repeats getAuthorizationList step for step. A change to the columns or
			// to the version thresholds has to be made in both methods and in their matching SQL
			// texts.
			while (rs.next()) {
				DVRoleAuthorizationModel dvOwnerAuth = new DVRoleAuthorizationModel();
				dvOwnerAuth.setGranteeName(rs.getString("GRANTEE_NAME"));
				dvOwnerAuth.setGranteeType(rs.getString("GRANTEE_TYPE"));
				dvOwnerAuth.setDV_OWNER(rs.getString("DV_OWNER").equals("Y"));
				dvOwnerAuth.setDV_ADMIN(rs.getString("DV_ADMIN").equals("Y"));
				if (conn.isVersionEqualOrHigher("11.2.0.1.0")) {
					dvOwnerAuth.setDV_MONITOR(rs.getString("DV_MONITOR")
							.equals("Y"));
				}
				dvOwnerAuth.setDV_SECANALYST(rs.getString("DV_SECANALYST")
						.equals("Y"));
				dvOwnerAuth.setDV_ACCTMGR(rs.getString("DV_ACCTMGR").equals(
						"Y"));
				dvOwnerAuth.setDV_REALM_OWNER(rs.getString("DV_REALM_OWNER")
						.equals("Y"));
				dvOwnerAuth.setDV_REALM_RESOURCE(rs
						.getString("DV_REALM_RESOURCE").equals("Y"));
				if (conn.isVersionEqualOrHigher("12.1.0.0.0")) {
					dvOwnerAuth.setDV_AUDIT_CLEANUP(rs.getString(
							"DV_AUDIT_CLEANUP").equals("Y"));
				}
				// As in the unfiltered path, the policy-owner flag is read only from 12.2.0.1.0,
				// although the 12g search text selects it from 12.1.0.0.0.
				if (conn.isVersionEqualOrHigher("12.2.0.1.0")) {
					dvOwnerAuth.setDV_POLICY_OWNER(rs.getString(
							"DV_POLICY_OWNER").equals("Y"));
				}
				dvOwnerAuthList.add(dvOwnerAuth);
			}
		} catch (Exception e) {
			// Logged at debug level and rethrown unchanged; the finally block still closes the
			// statement and result set.
			s_log.debug("Exception in getFilteredDV_Owner_AuthorizationList :"
					+ e);
			throw e;
		} finally {
			JDBCUtil.close(statement, rs);
		}
		return dvOwnerAuthList;
	}
}
