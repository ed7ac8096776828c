/*
 * Lists the database users and roles that hold Database Vault roles, reading DVSYS.DV$SYS_GRANTEE
 * and turning each row into a DVRoleAuthorizationModel with one boolean per role. Both public
 * entry points follow the same path: pick one of four SQL variants by testing the connection
 * version against 21.0.0.0.0, 12.1.0.0.0 and 11.2.0.1.0 in that order, run it, then read per row
 * only the flag columns that the chosen variant selects, using the same version tests.
 * getAuthorizationList returns every grantee, while getFilteredAuthorizationList narrows the rows
 * with a LIKE pattern on the grantee name. No state is shared between calls except the static
 * logger, and the caller keeps ownership of the connection.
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
 * Service File to perform the DB operations for DV_OWNER list  
 * 
 */

public class DVRoleAuthorizationService {
	/**
	 * Used only by the two catch blocks, which record the exception at debug level before
	 * rethrowing it.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance(DVRoleAuthorizationService.class);

	/**
	 * Query for 21c and later: selects name, type and seven role flags (owner, admin, monitor,
	 * secanalyst, acctmgr, audit cleanup, policy owner), keeping a row only when at least one flag
	 * is 'Y'. It has no realm role columns, so the readers skip the realm flags at this version.
	 * The grantee name is passed wrapped in double quotes. NOT IN drops grantees that are
	 * themselves the listed DV role names or DVSYS. There is no ORDER BY, so getAuthorizationList
	 * appends ORDER_BY_SQL.
	 */
	public final static String DV_OWNER_AUTH_LIST_SQL_21g = "SELECT GRANTEE_NAME,GRANTEE_TYPE, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') as  DV_OWNER,  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"') as  DV_ADMIN,   dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') as  DV_MONITOR,   dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') as  DV_SECANALYST,   dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') as  DV_ACCTMGR,   dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_AUDIT_CLEANUP','\"'||GRANTEE_NAME||'\"') as DV_AUDIT_CLEANUP, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_POLICY_OWNER','\"'||GRANTEE_NAME||'\"') as DV_POLICY_OWNER from DVSYS.DV$SYS_GRANTEE"
			+ " where ( dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "   OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"')='Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "     OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_AUDIT_CLEANUP','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "   OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_POLICY_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y' )"
			+ "   AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS', "
			+ "  'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC','DV_AUDIT_CLEANUP','DV_POLICY_OWNER') ";
			
	
	public final static String DV_OWNER_AUTH_LIST_SQL_12g = "SELECT GRANTEE_NAME,GRANTEE_TYPE, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') as  DV_OWNER,  "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"') as  DV_ADMIN, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') as  DV_MONITOR, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') as  DV_SECANALYST, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') as  DV_ACCTMGR, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') as  DV_REALM_OWNER, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') as  DV_REALM_RESOURCE, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_AUDIT_CLEANUP','\"'||GRANTEE_NAME||'\"') as DV_AUDIT_CLEANUP, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_POLICY_OWNER','\"'||GRANTEE_NAME||'\"') as DV_POLICY_OWNER from DVSYS.DV$SYS_GRANTEE"
			+ " where ( dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "   OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"')='Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "     OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "     OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_AUDIT_CLEANUP','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "   OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_POLICY_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y' )"
			+ "   AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE', "
			+ "  'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC','DV_AUDIT_CLEANUP','DV_POLICY_OWNER') ";
	
	public final static String DV_OWNER_AUTH_LIST_SQL_11g = "SELECT GRANTEE_NAME,GRANTEE_TYPE, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') as  DV_OWNER,  "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"') as  DV_ADMIN, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') as  DV_MONITOR, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') as  DV_SECANALYST, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') as  DV_ACCTMGR, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') as  DV_REALM_OWNER, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') as  DV_REALM_RESOURCE "
			+ "  from DVSYS.DV$SYS_GRANTEE"
			+ " where ( dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "   OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"')='Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "     OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') = 'Y' ) "
			+ "    AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE', "
			+ "  'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC') ";
	
	/**
	 * Fallback used below 11.2.0.1.0 and as the starting value before the version tests. It
	 * selects six flags with no DV_MONITOR column and no DV_MONITOR test in WHERE, though
	 * DV_MONITOR still appears in NOT IN. The grantee name is passed bare rather than quoted.
	 */
	public final static String DV_OWNER_AUTH_LIST_SQL = "SELECT GRANTEE_NAME,GRANTEE_TYPE, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER',GRANTEE_NAME) as  DV_OWNER,  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN',GRANTEE_NAME) as  DV_ADMIN,   dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST',GRANTEE_NAME) as  DV_SECANALYST,   dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR',GRANTEE_NAME) as  DV_ACCTMGR,   dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER',GRANTEE_NAME) as  DV_REALM_OWNER,   dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE',GRANTEE_NAME) as  DV_REALM_RESOURCE   from DVSYS.DV$SYS_GRANTEE"
			+ " where ( dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER',GRANTEE_NAME) = 'Y' "
			+ "   OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN',GRANTEE_NAME)='Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST',GRANTEE_NAME) ='Y' "
			+ "     OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR',GRANTEE_NAME) = 'Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER',GRANTEE_NAME) ='Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE',GRANTEE_NAME) = 'Y' ) "
			+ "    AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE', "
			+ "  'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC')  " ;



	/**
	 * The leading space lets this be concatenated straight after the list queries, whose text
	 * already ends with a space.
	 */
	public final static String ORDER_BY_SQL     = " ORDER BY GRANTEE_NAME ASC ";

	/**
	 * LIKE-filtered twin of DV_OWNER_AUTH_LIST_SQL, used below 11.2.0.1.0. The single ? takes the
	 * name pattern, and the ordering is built in, so nothing is appended.
	 */
	public final static String SEARCH_DV_OWNER_AUTH_LIST_SQL = "SELECT GRANTEE_NAME,GRANTEE_TYPE, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER',GRANTEE_NAME) as  DV_OWNER,  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN',GRANTEE_NAME) as  DV_ADMIN,   dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST',GRANTEE_NAME) as  DV_SECANALYST,   dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR',GRANTEE_NAME) as  DV_ACCTMGR,   dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER',GRANTEE_NAME) as  DV_REALM_OWNER,   dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE',GRANTEE_NAME) as  DV_REALM_RESOURCE   from DVSYS.DV$SYS_GRANTEE"
			+ " where ( dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER',GRANTEE_NAME) = 'Y' "
			+ "   OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN',GRANTEE_NAME)='Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST',GRANTEE_NAME) ='Y' "
			+ "     OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR',GRANTEE_NAME) = 'Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER',GRANTEE_NAME) ='Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE',GRANTEE_NAME) = 'Y' ) "
			+ "    AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE', "
			+ "  'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC') "
			+ "  AND GRANTEE_NAME LIKE ? ORDER BY GRANTEE_NAME ASC ";
	
	/**
	 * LIKE-filtered twin of DV_OWNER_AUTH_LIST_SQL_11g with the same columns, so the same reader
	 * guards apply.
	 */
	public final static String SEARCH_DV_OWNER_AUTH_LIST_SQL_11g = "SELECT GRANTEE_NAME,GRANTEE_TYPE, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') as  DV_OWNER,  "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"') as  DV_ADMIN, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') as  DV_MONITOR, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') as  DV_SECANALYST, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') as  DV_ACCTMGR, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') as  DV_REALM_OWNER, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') as  DV_REALM_RESOURCE "
			+ "  from DVSYS.DV$SYS_GRANTEE"
			+ " where ( dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "   OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"')='Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "     OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') = 'Y' ) "
			+ "    AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE', "
			+ "  'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC') "
			+ " AND GRANTEE_NAME LIKE ? ORDER BY GRANTEE_NAME ASC ";
	
	/**
	 * LIKE-filtered twin of DV_OWNER_AUTH_LIST_SQL_12g, selecting all nine flags.
	 */
	public final static String SEARCH_DV_OWNER_AUTH_LIST_SQL_12g = "SELECT GRANTEE_NAME,GRANTEE_TYPE, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') as  DV_OWNER,  "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"') as  DV_ADMIN, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') as  DV_MONITOR, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') as  DV_SECANALYST, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') as  DV_ACCTMGR, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') as  DV_REALM_OWNER, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') as  DV_REALM_RESOURCE, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_AUDIT_CLEANUP','\"'||GRANTEE_NAME||'\"') as DV_AUDIT_CLEANUP, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_POLICY_OWNER','\"'||GRANTEE_NAME||'\"') as DV_POLICY_OWNER from DVSYS.DV$SYS_GRANTEE"
			+ " where ( dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "   OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"')='Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "     OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_OWNER','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_REALM_RESOURCE','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "     OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_AUDIT_CLEANUP','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "   OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_POLICY_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y' )"
			+ "   AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE', "
			+ "  'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC','DV_AUDIT_CLEANUP','DV_POLICY_OWNER') "
			+ " AND GRANTEE_NAME LIKE ? ORDER BY GRANTEE_NAME ASC ";
	/**
	 * LIKE-filtered twin of DV_OWNER_AUTH_LIST_SQL_21g, selecting seven flags and no realm
	 * columns.
	 */
	public final static String SEARCH_DV_OWNER_AUTH_LIST_SQL_21g = "SELECT GRANTEE_NAME,GRANTEE_TYPE, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') as  DV_OWNER,  "
			+ "dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"') as  DV_ADMIN, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') as  DV_MONITOR, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') as  DV_SECANALYST, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') as  DV_ACCTMGR, "
			+ "  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_AUDIT_CLEANUP','\"'||GRANTEE_NAME||'\"') as DV_AUDIT_CLEANUP, dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_POLICY_OWNER','\"'||GRANTEE_NAME||'\"') as DV_POLICY_OWNER from DVSYS.DV$SYS_GRANTEE"
			+ " where ( dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "   OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ADMIN','\"'||GRANTEE_NAME||'\"')='Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_MONITOR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_SECANALYST','\"'||GRANTEE_NAME||'\"') ='Y' "
			+ "     OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_ACCTMGR','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "    OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_AUDIT_CLEANUP','\"'||GRANTEE_NAME||'\"') = 'Y' "
			+ "   OR  dvsys.dbms_macutl.USER_HAS_ROLE_VARCHAR('DV_POLICY_OWNER','\"'||GRANTEE_NAME||'\"') = 'Y' )"
			+ "   AND GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS', "
			+ "  'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC','DV_AUDIT_CLEANUP','DV_POLICY_OWNER') "
			+ " AND GRANTEE_NAME LIKE ? ORDER BY GRANTEE_NAME ASC ";
	
	
	
	/**
	 * Returns one model per qualifying grantee, ordered by name ascending, or an empty list when
	 * no grantee holds any of the queried roles. The connection is only used, never closed here.
	 */
	public static List<DVRoleAuthorizationModel> getAuthorizationList(EMConnection conn)
			throws Exception {
		List<DVRoleAuthorizationModel> dvOwnerAuthList = new ArrayList<DVRoleAuthorizationModel>();
	
		ResultSet rs = null;
		Statement   statement = null;
		try {
			// The version tests run from the highest threshold down, so the first one that passes
			// picks the query. For example, a 19.x database fails 21.0.0.0.0, passes 12.1.0.0.0
			// and gets the 12g query. A database below 11.2.0.1.0 keeps this default.
			String sql = DV_OWNER_AUTH_LIST_SQL + ORDER_BY_SQL;
			statement = conn.createStatement();
			
			if (conn.isVersionEqualOrHigher("21.0.0.0.0")){
				sql = DV_OWNER_AUTH_LIST_SQL_21g + ORDER_BY_SQL;
			}else if (conn.isVersionEqualOrHigher("12.1.0.0.0")){
				sql = DV_OWNER_AUTH_LIST_SQL_12g + ORDER_BY_SQL;
			}else if (conn.isVersionEqualOrHigher("11.2.0.1.0")){
				sql = DV_OWNER_AUTH_LIST_SQL_11g + ORDER_BY_SQL;
			}
			// Plain Statement with concatenated constant SQL, since the unfiltered list has no
			// bind values.
			rs = statement.executeQuery(sql);
			while (rs.next()) {
				DVRoleAuthorizationModel dvOwnerAuth = new DVRoleAuthorizationModel();
				
				dvOwnerAuth.setGranteeName(rs.getString("GRANTEE_NAME"));
				dvOwnerAuth.setGranteeType(rs.getString("GRANTEE_TYPE"));
				// Each flag is true only for the exact string "Y"; any other value, such as "N",
				// gives false. A NULL column makes getString return null, and the equals call then
				// throws NullPointerException, which the catch logs and rethrows.
				dvOwnerAuth.setDV_OWNER(rs.getString("DV_OWNER").equals("Y") ? true : false);
				dvOwnerAuth.setDV_ADMIN(rs.getString("DV_ADMIN").equals("Y") ? true : false);
				// The DV_MONITOR column exists only in the versioned queries. This guard uses the
				// same threshold as the query choice, so getString is never asked for a column
				// missing from the result set, which would raise SQLException.
				if (conn.isVersionEqualOrHigher("11.2.0.1.0")){
					dvOwnerAuth.setDV_MONITOR(rs.getString("DV_MONITOR").equals("Y") ? true : false);
					}
				dvOwnerAuth.setDV_SECANALYST(rs.getString("DV_SECANALYST").equals("Y") ? true : false);
				dvOwnerAuth.setDV_ACCTMGR(rs.getString("DV_ACCTMGR").equals("Y") ? true : false);
				// The 12.1.0.0.0 threshold matches the 12g and 21g queries, both of which select
				// DV_AUDIT_CLEANUP.
				if (conn.isVersionEqualOrHigher("12.1.0.0.0")){
					dvOwnerAuth.setDV_AUDIT_CLEANUP(rs.getString("DV_AUDIT_CLEANUP").equals("Y") ? true : false);
				}
				if (conn.isVersionEqualOrHigher("12.2.0.1.0")){
					dvOwnerAuth.setDV_POLICY_OWNER(rs.getString("DV_POLICY_OWNER").equals("Y") ? true : false);
				}
				// The list holds a reference to the model, so the realm flags set just after this
				// add still show in the returned entry.
				dvOwnerAuthList.add(dvOwnerAuth);
				// All three queries below 21c select the realm columns and the 21c query does not,
				// so this negated test mirrors the query choice.
				if (!conn.isVersionEqualOrHigher("21.0.0.0.0")){
					dvOwnerAuth.setDV_REALM_OWNER(rs.getString("DV_REALM_OWNER").equals("Y") ? true : false);
					dvOwnerAuth.setDV_REALM_RESOURCE(rs.getString("DV_REALM_RESOURCE").equals("Y") ? true : false);
					}
			}				
		}
		catch (Exception e){
			// The message names getDVRoleAuthorizationList. The same exception is rethrown
			// unchanged, so the caller sees the original failure and any partly built list is
			// discarded.
			s_log.debug("Exception in getDVRoleAuthorizationList :"+e);
			throw e;
		}
		finally {
			// Runs on success and on failure alike, handing both statement and result set to
			// JDBCUtil.close. The connection is not passed and stays open for the caller.
			JDBCUtil.close(statement,rs);
		}
		
		return dvOwnerAuthList;
	}	
	
	/**
	 * Reads the pattern from the "user" key. A missing key or null value becomes null and so
	 * matches every grantee, while a non-String value throws ClassCastException before any query
	 * runs.
	 */
	public static List<DVRoleAuthorizationModel> getFilteredAuthorizationList(EMConnection conn, Map filterCriteria)
	throws Exception {
		return getFilteredAuthorizationList(conn, (String)filterCriteria.get("user"));
	
	}	
		/**
		 * Same mapping as getAuthorizationList, but restricted to grantees whose name matches a
		 * LIKE pattern derived from userNameCriteria and bound as a parameter.
		 */
		public static List<DVRoleAuthorizationModel> getFilteredAuthorizationList(EMConnection conn, String userNameCriteria)
	throws Exception {
		
		List<DVRoleAuthorizationModel> dvOwnerAuthList = new ArrayList<DVRoleAuthorizationModel>();
	
		ResultSet rs = null;
		PreparedStatement   statement = null;
		// Normalizes the input to a prefix pattern: null becomes "%" (all names), "SCOTT" becomes
		// "SCOTT%", "SC%" is left as is, and "%OTT" becomes "%OTT%". Under Oracle's default
		// settings LIKE compares case-sensitively, so "scott%" does not match SCOTT.
		if(userNameCriteria==null){
			userNameCriteria = "%";
		}else if (!userNameCriteria.endsWith("%"))
			userNameCriteria = userNameCriteria + "%";

		
		try {
				// Same version ladder and thresholds as getAuthorizationList. The search queries
				// already end with ORDER BY, so nothing is appended.
				String sql = SEARCH_DV_OWNER_AUTH_LIST_SQL;
				
				if (conn.isVersionEqualOrHigher("21.0.0.0.0")){
					sql = SEARCH_DV_OWNER_AUTH_LIST_SQL_21g;
				}else if (conn.isVersionEqualOrHigher("12.1.0.0.0")){
					sql = SEARCH_DV_OWNER_AUTH_LIST_SQL_12g;
				}else if (conn.isVersionEqualOrHigher("11.2.0.1.0")){
					sql = SEARCH_DV_OWNER_AUTH_LIST_SQL_11g;
				}
		
				// The statement is prepared only after the version tests, since the SQL text must
				// be final before preparing.
				statement = conn.prepareStatement(sql);  
				// Every search variant has exactly one placeholder, so the pattern is bound at
				// index 1 as a value rather than spliced into the SQL text.
				statement.setString(1, userNameCriteria);
			rs = statement.executeQuery();
			while (rs.next()) {
				DVRoleAuthorizationModel dvOwnerAuth = new DVRoleAuthorizationModel();
				
				dvOwnerAuth.setGranteeName(rs.getString("GRANTEE_NAME"));
				dvOwnerAuth.setGranteeType(rs.getString("GRANTEE_TYPE"));
				// Same "Y"-only rule as the full list: other values give false, and a NULL column
				// throws NullPointerException through the catch below.
				dvOwnerAuth.setDV_OWNER(rs.getString("DV_OWNER").equals("Y") ? true : false);
				dvOwnerAuth.setDV_ADMIN(rs.getString("DV_ADMIN").equals("Y") ? true : false);
				// Mirrors the query choice: only the versioned search queries select DV_MONITOR.
				if (conn.isVersionEqualOrHigher("11.2.0.1.0")){
					dvOwnerAuth.setDV_MONITOR(rs.getString("DV_MONITOR").equals("Y") ? true : false);
					}
				dvOwnerAuth.setDV_SECANALYST(rs.getString("DV_SECANALYST").equals("Y") ? true : false);
				dvOwnerAuth.setDV_ACCTMGR(rs.getString("DV_ACCTMGR").equals("Y") ? true : false);
				// realm roles are not selected on 21c and later
				if (!conn.isVersionEqualOrHigher("21.0.0.0.0")){
					// Here the realm flags are read before the add, unlike getAuthorizationList.
					// Since the list stores a reference, the order makes no difference to the
					// result.
					dvOwnerAuth.setDV_REALM_OWNER(rs.getString("DV_REALM_OWNER").equals("Y") ? true : false);
					dvOwnerAuth.setDV_REALM_RESOURCE(rs.getString("DV_REALM_RESOURCE").equals("Y") ? true : false);
					}
				// The same 12.1.0.0.0 threshold that selects the 12g or 21g search query, both of
				// which include DV_AUDIT_CLEANUP.
				if (conn.isVersionEqualOrHigher("12.1.0.0.0")){
					dvOwnerAuth.setDV_AUDIT_CLEANUP(rs.getString("DV_AUDIT_CLEANUP").equals("Y") ? true : false);
					}
				if (conn.isVersionEqualOrHigher("12.2.0.1.0")){
					dvOwnerAuth.setDV_POLICY_OWNER(rs.getString("DV_POLICY_OWNER").equals("Y") ? true : false);
					}
				dvOwnerAuthList.add(dvOwnerAuth);
			}				
		}
		catch (Exception e){
			// The message names getFilteredDV_Owner_AuthorizationList; the exception is rethrown
			// unchanged after logging.
			s_log.debug("Exception in getFilteredDV_Owner_AuthorizationList :"+e);
			throw e;
		}
		finally {
			// Releases statement and result set on every outcome, while the caller's connection
			// stays open.
			JDBCUtil.close(statement,rs);
		}
		
		// Empty when no qualifying grantee name matches the pattern. Otherwise the order comes
		// from the ORDER BY inside the search query.
		return dvOwnerAuthList;
	}	

}
