/*
 * Reads realm definitions, their secured objects, their authorizations and candidate grantees from
 * DVSYS views into model objects, and deletes realms through stored procedure calls, all as static
 * methods over a caller-supplied EMConnection. The realm readers choose one of several SQL
 * variants by database version ("12.2" and up, "12.1" and up, or older) and by whether the session
 * counts as a policy owner. They then map rows by column label, so every variant of a query must
 * expose the labels the mapping reads. Each method opens and closes its own statements and result
 * sets, and only the delete methods commit or roll back the connection.
 */
package oracle.sysman.db.dv.model.realms;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.security.dv.util.DVRolesCheckUtil;

/**
 * Stateless: every member is static, and apart from the shared logger the fields are fixed SQL and
 * call strings.
 */
public class RealmService {
    
    private static final Log4jLogger s_log = Log4jLogger.getInstance(RealmService.class);
    
    /**
     * Realm list query for versions below 12.1; the CAST of UPDATE_DATE lets getRealmList and
     * getFilteredRealms read it back with getTimestamp.
     */
    public static final String REALM_LIST_SQL = "SELECT ID#,NAME,DESCRIPTION,AUDIT_OPTIONS,ENABLED,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE FROM DVSYS.DV$REALM ORDER BY NAME ASC";
    /**
     * Adds REALM_TYPE, which is read as a number for 12.1 and later.
     */
    public static final String REALM_LIST_SQL_12g = "SELECT ID#,NAME,DESCRIPTION,AUDIT_OPTIONS,REALM_TYPE,ENABLED,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE FROM DVSYS.DV$REALM ORDER BY NAME ASC";
    /**
     * Used from 12.2 on when the session is not treated as a policy owner. The (+) outer join
     * keeps realms that have no POLICY_OBJECT$ row, so such realms come back with a null
     * policy_name and a null policy_id#.
     */
    public static final String REALM_LIST_SQL_12g_WITH_POLICY = "SELECT dvr.ID#, dvr.NAME, dvr.DESCRIPTION, dvr.AUDIT_OPTIONS, dvr.REALM_TYPE, dvr.ENABLED, dvr.VERSION, dvr.CREATED_BY, dvr.CREATE_DATE, dvr.UPDATED_BY, CAST(dvr.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE, (CASE WHEN po.policy_id# IS NOT NULL THEN (SELECT policy_name from DVSYS.DBA_DV_POLICY where id# = po.policy_id#) "
							+ "ELSE NULL END) policy_name, po.policy_id# FROM DVSYS.DV$REALM dvr, DVSYS.POLICY_OBJECT$ po where dvr.id# = po.object_id#(+) and po.object_type(+) = 1 ORDER BY dvr.NAME ASC";
	/**
	 * Policy-owner variant: reads the POLICY_OWNER_* views and turns a null description into a
	 * single space. It fills VERSION, CREATED_BY, UPDATED_BY and the dates with constants so that
	 * the shared row mapping finds every column it reads, and it returns REALM_TYPE as text, which
	 * callers map to 0 or 1.
	 */
	public static final String REALM_LIST_SQL_DV_POLICY_OWNER = " SELECT  dvr.ID#, dvr.NAME, NVL (dvr.DESCRIPTION, ' ') DESCRIPTION, dvr.AUDIT_OPTIONS, dvr.REALM_TYPE, dvr.ENABLED, 0 VERSION,         '' CREATED_BY, NULL CREATE_DATE, '' UPDATED_BY, NULL UPDATE_DATE ,         (CASE             WHEN po.policy_name IS NOT NULL                 THEN (SELECT policy_name from DVSYS.POLICY_OWNER_POLICY where policy_name = po.policy_name)             ELSE NULL           END) policy_name, pop.id# policy_id#  FROM DVSYS.POLICY_OWNER_REALM dvr, DVSYS.POLICY_OWNER_POLICY_OBJECT po,  DVSYS.POLICY_OWNER_POLICY pop  WHERE dvr.name = po.realm_name(+) and po.object_type(+) = 'REALM' and po.policy_name=pop.policy_name  ORDER BY dvr.NAME ASC ";
	
	
	/**
	 * The search variants mirror the list variants above and add a NAME LIKE ? filter, whose
	 * pattern getFilteredRealms binds unchanged.
	 */
	public static final String SEARCH_REALMS_SQL = "SELECT ID#,NAME,DESCRIPTION,AUDIT_OPTIONS,ENABLED,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE FROM DVSYS.DV$REALM WHERE NAME LIKE ? ORDER BY NAME ASC";
    public static final String SEARCH_REALMS_SQL_12g = "SELECT ID#,NAME,DESCRIPTION,AUDIT_OPTIONS,REALM_TYPE,ENABLED,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,CAST(UPDATE_DATE AS TIMESTAMP) UPDATE_DATE FROM DVSYS.DV$REALM WHERE NAME LIKE ? ORDER BY NAME ASC";
    public static final String SEARCH_REALMS_SQL_12g_WITH_POLICY = "SELECT dvr.ID#, dvr.NAME, dvr.DESCRIPTION, dvr.AUDIT_OPTIONS, dvr.REALM_TYPE, dvr.ENABLED, dvr.VERSION, dvr.CREATED_BY, dvr.CREATE_DATE, dvr.UPDATED_BY, CAST(dvr.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE, (CASE WHEN po.policy_id# IS NOT NULL THEN (SELECT policy_name from DVSYS.DBA_DV_POLICY where id# = po.policy_id#) "
							+ "ELSE NULL END) policy_name, po.policy_id# FROM DVSYS.DV$REALM dvr, DVSYS.POLICY_OBJECT$ po where dvr.id# = po.object_id#(+) and po.object_type(+) = 1 and dvr.NAME LIKE ? ORDER BY dvr.NAME ASC";
	public static final String SEARCH_REALMS_SQL_DV_POLICY_OWNER = " SELECT  dvr.ID#, dvr.NAME, NVL (dvr.DESCRIPTION, ' ') DESCRIPTION, dvr.AUDIT_OPTIONS, dvr.REALM_TYPE, dvr.ENABLED, 0 VERSION,         '' CREATED_BY, NULL CREATE_DATE, '' UPDATED_BY, NULL UPDATE_DATE ,         (CASE             WHEN po.policy_name IS NOT NULL                 THEN (SELECT policy_name from DVSYS.POLICY_OWNER_POLICY where policy_name = po.policy_name)             ELSE NULL END) policy_name, pop.id# policy_id#  FROM DVSYS.POLICY_OWNER_REALM dvr, DVSYS.POLICY_OWNER_POLICY_OBJECT po,  DVSYS.POLICY_OWNER_POLICY pop  WHERE dvr.name = po.realm_name(+) and po.object_type(+) = 'REALM' and po.policy_name=pop.policy_name and dvr.NAME LIKE ?  ORDER BY dvr.NAME ASC ";
	
    /**
     * Single-realm lookups keyed by ID#, bound from the model's current id in initializeRealm; the
     * 12.1 and older variants return UPDATE_DATE uncast.
     */
    public static final String REALM_INIT_SQL = "SELECT ID#,NAME,DESCRIPTION,AUDIT_OPTIONS,ENABLED,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE FROM DVSYS.DV$REALM WHERE ID#=?";
    public static final String REALM_INIT_SQL_12g = "SELECT ID#,NAME,DESCRIPTION,AUDIT_OPTIONS,REALM_TYPE,ENABLED,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE FROM DVSYS.DV$REALM WHERE ID#=?";
    public static final String REALM_INIT_SQL_12g_WITH_POLICY = "SELECT dvr.ID#, dvr.NAME, dvr.DESCRIPTION, dvr.AUDIT_OPTIONS, dvr.REALM_TYPE, dvr.ENABLED, dvr.VERSION, dvr.CREATED_BY, dvr.CREATE_DATE, dvr.UPDATED_BY, CAST(dvr.UPDATE_DATE AS TIMESTAMP) UPDATE_DATE, (CASE WHEN po.policy_id# IS NOT NULL THEN (SELECT policy_name from DVSYS.DBA_DV_POLICY where id# = po.policy_id#) "
							+ "ELSE NULL END) policy_name, po.policy_id# FROM DVSYS.DV$REALM dvr, DVSYS.POLICY_OBJECT$ po where dvr.id# = po.object_id#(+) and po.object_type(+) = 1 and dvr.ID#=?"
							+ "ORDER BY dvr.NAME ASC";

	public static final String REALM_INIT_SQL_DV_POLICY_OWNER = " SELECT  dvr.ID#, dvr.NAME, NVL (dvr.DESCRIPTION, ' ') DESCRIPTION, dvr.AUDIT_OPTIONS, dvr.REALM_TYPE, dvr.ENABLED, 0 VERSION,          '' CREATED_BY, NULL CREATE_DATE, '' UPDATED_BY, NULL UPDATE_DATE ,         (CASE             WHEN po.policy_name IS NOT NULL                 THEN (SELECT policy_name from DVSYS.POLICY_OWNER_POLICY where policy_name = po.policy_name)             ELSE NULL         END) policy_name , pop.id# policy_id#  FROM DVSYS.POLICY_OWNER_REALM dvr, DVSYS.POLICY_OWNER_POLICY_OBJECT po, DVSYS.POLICY_OWNER_POLICY pop  WHERE dvr.name = po.realm_name(+) and po.object_type(+) = 'REALM' and po.policy_name=pop.policy_name and dvr.ID#=?  ORDER BY dvr.NAME ASC ";
	
	/**
	 * Grantee list used when is_dvsys_grantee_enabled reports the DV$SYS_GRANTEE view as present.
	 */
	public static final String GRANTEE_LIST_SQL = "SELECT GRANTEE_NAME,GRANTEE_TYPE FROM DVSYS.DV$SYS_GRANTEE ORDER BY GRANTEE_NAME ASC";

	/**
	 * Counts the valid views named DV$SYS_GRANTEE that all_objects shows to the session.
	 */
	public static final String CHECK_DV_SYS_GRANTEE_EXISTENCE = 
			" SELECT count(*) COUNTER "+  
			" FROM all_objects "+ 
			" WHERE "+
			"       object_type = 'VIEW' "+ 
			"       and object_name = 'DV$SYS_GRANTEE' "+
			"       and status = 'VALID' ";
	/**
	 * Fallback grantee list: users tagged 'USER' and roles tagged 'ROLE', combined with UNION,
	 * which also drops duplicate rows, then sorted by name.
	 */
	public static final String GRANTEE_LIST_SQL_DBAUSER_DBAROLES = 
			" SELECT * FROM "+ 
			"    (SELECT U.USERNAME GRANTEE_NAME, 'USER' GRANTEE_TYPE FROM SYS.DBA_USERS U "+
			"    UNION "+ 
			"    SELECT R.ROLE GRANTEE_NAME, 'ROLE' GRANTEE_TYPE FROM SYS.DBA_ROLES R ) "+
			" ORDER BY GRANTEE_NAME ASC ";
    
    /**
     * Both procedures take the realm name as their only bind argument.
     */
    public static final String REALM_DELETE_PROC = "{ call dvsys.dbms_macadm.delete_realm(?) }";
    public static final String REALM_DELETE_CASCADE_PROC = "{ call dvsys.dbms_macadm.delete_realm_cascade(?) }";
    
    /**
     * Secured objects by realm id. The policy-owner variant below is keyed by REALM_NAME instead,
     * and it returns 0 for ID#, REALM_ID# and VERSION, with constant text for the creator and
     * updater columns.
     */
    public static final String REALM_SECURED_OBJECTS_SQL = "SELECT ID#,REALM_ID#,REALM_NAME,OWNER,OBJECT_NAME,OBJECT_TYPE,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE FROM DVSYS.DV$REALM_OBJECT WHERE REALM_ID#=? ORDER BY OBJECT_NAME ASC";
    public static final String REALM_SECURED_OBJECTS_SQL_DV_POLICY_OWNER = " SELECT 0 ID#,0 REALM_ID#,REALM_NAME,OWNER,OBJECT_NAME,OBJECT_TYPE, 0 VERSION, "+ 
																	    	"    ' Not available ' CREATED_BY,NULL CREATE_DATE, ' Not available ' UPDATED_BY,NULL UPDATE_DATE "+   
																	    	" FROM DVSYS.POLICY_OWNER_REALM_OBJECT "+ 
																	    	" WHERE REALM_NAME=? ORDER BY OBJECT_NAME ASC";
    
    /**
     * Authorizations by realm id. In the policy-owner variant AUTH_OPTIONS is 0 and the view's own
     * AUTH_OPTIONS text is exposed as AUTH_OPTIONS_MEANING, so RealmAuthModel gets the text but
     * not a numeric option.
     */
    public static final String REALM_AUTHS_SQL = "SELECT ID#,REALM_ID#,REALM_NAME,GRANTEE,AUTH_RULE_SET_ID#,AUTH_RULE_SET_NAME,AUTH_OPTIONS,AUTH_OPTIONS_MEANING,VERSION,CREATED_BY,CREATE_DATE,UPDATED_BY,UPDATE_DATE FROM DVSYS.DV$REALM_AUTH WHERE REALM_ID# = ? ORDER BY GRANTEE ASC";
    public static final String REALM_AUTHS_SQL_DV_POLICY_OWNER = " SELECT  0 ID#,0 REALM_ID#,REALM_NAME,GRANTEE,0 AUTH_RULE_SET_ID#,AUTH_RULE_SET_NAME,0 AUTH_OPTIONS, "+
																			 "        AUTH_OPTIONS AUTH_OPTIONS_MEANING,0 VERSION,' Not available ' CREATED_BY, "+         
																			 "        NULL CREATE_DATE,' Not available ' UPDATED_BY,NULL UPDATE_DATE "+   
																			 "  FROM DVSYS.POLICY_OWNER_REALM_AUTH WHERE REALM_NAME = ? ORDER BY GRANTEE ASC ";
	
	/**
	 * Exact-match name checks used by isAlreadyPresent; any returned row means the name is taken.
	 */
	public static final String IS_REALM_EXISTS_SQL = "SELECT NAME FROM DVSYS.DV$REALM WHERE NAME=?";	
	public static final String IS_REALM_EXISTS_SQL_DV_POLICY_OWNER = "SELECT NAME FROM DVSYS.POLICY_OWNER_REALM WHERE NAME=?";
	
	/**
	 * Unfiltered list: a null filter makes getRealmList keep every row.
	 */
	public static List<RealmModel> getRealmList(EMConnection conn) throws Exception {
		return getRealmList(conn, null);
	}
	
	/**
	 * Runs the version- and role-specific list query and maps each row into a new RealmModel, in
	 * NAME order. Filter "enabled" keeps only rows whose ENABLED is "Y" and "disabled" only rows
	 * with "N", while null or any other value keeps all rows. For example, with filter "disabled"
	 * a realm whose ENABLED is "Y" is read and mapped but not added. Exceptions are logged at
	 * debug level and rethrown once the statement and result set are closed.
	 */
	public static List<RealmModel> getRealmList(EMConnection conn, String filter) throws Exception {
		List<RealmModel> realmList = new ArrayList<RealmModel>();
		Statement statement = null;
		ResultSet rs = null;
		String enabledStatus = "Y";
		boolean isDVPolicyOwner = false;
		
		try {
			String sql = REALM_LIST_SQL;
			statement = conn.createStatement();
			// Treated as a policy owner only when hasDVPolicyOwner is true and hasDVSecAnalyst is
			// false, so a session for which both are true gets the DV$REALM queries.
			isDVPolicyOwner = DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn);

        	// The version checks run from newest down, so a 12.2 database takes this branch even
        	// though it also passes the 12.1 test.
        	if(conn.isVersionEqualOrHigher("12.2")) {
        		// If the currently Logged in User is only DV Policy Owner then Query the POLICY_OWNER* tables 
        		sql = isDVPolicyOwner ? REALM_LIST_SQL_DV_POLICY_OWNER: REALM_LIST_SQL_12g_WITH_POLICY;
        	} else if(conn.isVersionEqualOrHigher("12.1")) {
        		sql = REALM_LIST_SQL_12g;
        	} else {
        		sql = REALM_LIST_SQL;
        	}
			
			rs = statement.executeQuery(sql);
			
			while(rs.next()) {
				RealmModel realm = new RealmModel();
				
				realm.setId(rs.getLong("ID#"));
				realm.setName(rs.getString("NAME"));
				realm.setDescription(rs.getString("DESCRIPTION"));
				realm.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
				// These version checks must match the ones used to pick the SQL. REALM_TYPE exists
				// only in the 12.1-and-later queries and POLICY_NAME/POLICY_ID# only in the 12.2
				// ones, and reading a label the query lacks throws SQLException.
				if (conn.isVersionEqualOrHigher("12.1")) {
					switch(isDVPolicyOwner ? 1 : 0) {
						case 0: 
							//For 12.1, 'REALM_TYPE' is of type integer and hence use getLong.
							realm.setRealmType(rs.getLong("REALM_TYPE"));
							break;
						case 1: {
							// In the policy-owner case REALM_TYPE is read as text: "REGULAR" in
							// any letter case becomes 0 and every other value becomes 1. A null
							// value would throw NullPointerException here.
							String realmType = rs.getString("REALM_TYPE");
							realm.setRealmType(realmType.equalsIgnoreCase("REGULAR")?0L:1L);
							break;
						}
					}					
				}
				// ENABLED is kept in enabledStatus so the filter test below can use it after the
				// model is built.
				enabledStatus = rs.getString("ENABLED");
				realm.setEnabled(enabledStatus);
				if(conn.isVersionEqualOrHigher("12.2")) {
					realm.setAssociatedPolicy(rs.getString("POLICY_NAME"));
					// A realm with no associated policy has a null POLICY_ID#, which getLong
					// returns as 0.
					realm.setAssociatedPolicyId(rs.getLong("POLICY_ID#"));
				}
				realm.setVersion(rs.getLong("VERSION"));
				realm.setCreatedBy(rs.getString("CREATED_BY"));
				realm.setCreateDate(rs.getDate("CREATE_DATE"));
				realm.setUpdatedBy(rs.getString("UPDATED_BY"));
				// Stored through setUpdateTimestamp, whereas initializeRealm stores UPDATE_DATE
				// with getDate and setUpdateDate.
				realm.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE"));
				
				if(filter!=null && (filter.equals("enabled") || filter.equals("disabled"))){
					//filtering on user's request
					if((filter.equals("enabled") && enabledStatus!=null && enabledStatus.equals("Y")) 
							|| (filter.equals("disabled") && enabledStatus!=null && enabledStatus.equals("N")))
					{
						realmList.add(realm);
					}
				}
				else{
					realmList.add(realm);
				}
			}
		} catch(Exception e) {
			s_log.debug("Exception in getRealmList :" +e);
			throw e;
		} finally {
			JDBCUtil.close(statement, rs);
		}
		
		return realmList;
	}

	/**
	 * Reports whether the DV$SYS_GRANTEE view is available. A COUNTER of 1 gives true, 2 gives
	 * false, and any other count leaves the initial false. A null connection returns false without
	 * querying, and a SQLException is logged at debug level and also yields false, so such errors
	 * reach the caller as false rather than as an exception.
	 */
	private static boolean is_dvsys_grantee_enabled(EMConnection conn) {
	
		boolean dvsys_grantee_exists = false;
		Statement statement = null;
		ResultSet rs = null;

		if (conn != null) {
			try {
				statement = conn.createStatement();
				rs = statement
						.executeQuery(CHECK_DV_SYS_GRANTEE_EXISTENCE);
				while (rs.next()) {
					// The alias COUNTER is looked up as "counter"; JDBC matches column labels
					// without regard to case.
					switch (rs.getInt("counter")) {
					case 1:
						dvsys_grantee_exists = true;
						break;
					case 2:
						dvsys_grantee_exists = false;
						break;
					}
				}
			} catch (SQLException e) {
				s_log.debug("Exception in getRealmList :" + e);
				dvsys_grantee_exists = false;
			} finally {
				JDBCUtil.close(statement, rs);
			}
		}
		return dvsys_grantee_exists;
    }
	
	/**
	 * Lists every grantee name with its type, sorted by name. The source is DV$SYS_GRANTEE when
	 * that view is reported present, and otherwise the union of DBA_USERS and DBA_ROLES. Both
	 * queries expose GRANTEE_NAME and GRANTEE_TYPE, so one mapping serves either.
	 */
	public static List<GranteeModel> getAllGrantees(EMConnection conn) throws Exception {
		List<GranteeModel> granteeList = new ArrayList<GranteeModel>();
		Statement statement = null;
		ResultSet rs = null;
		
		try {

			statement = conn.createStatement();
			// The existence check runs first on the same connection with its own statement, which
			// it closes before this query executes.
			rs = statement
					.executeQuery(is_dvsys_grantee_enabled(conn)==true?
							GRANTEE_LIST_SQL:
								GRANTEE_LIST_SQL_DBAUSER_DBAROLES);
			
			while(rs.next()) {
				GranteeModel grantee = new GranteeModel();
				
				grantee.setGranteeName(rs.getString("GRANTEE_NAME"));
				grantee.setGranteeType(rs.getString("GRANTEE_TYPE"));
				
				granteeList.add(grantee);
			}
		} catch(Exception e) {
			s_log.debug("Exception in getRealmList :" +e);
			throw e;
		} finally {
			JDBCUtil.close(statement, rs);
		}
		
		return granteeList;
	}
	
	/**
	 * Deletes by the model's name only; no other field of the model is used.
	 */
	public static boolean deleteRealm(EMConnection conn, RealmModel realm) throws Exception {
		
		return deleteRealm(conn, realm.getName());
	}

	/**
	 * Calls the delete procedure and commits on success; on any exception it rolls back, prints
	 * the stack trace and rethrows. The returned value is what CallableStatement.execute reports,
	 * true only when the first result is a ResultSet, so it is not a success flag; a failed call
	 * arrives as an exception.
	 */
	public static boolean deleteRealm(EMConnection conn, String realmName) throws Exception {
		
		boolean result = false;
		
		CallableStatement callStmt = null;
		
		try {
			callStmt = conn.prepareCall(REALM_DELETE_PROC);
			callStmt.setString(1, realmName);
			result = callStmt.execute();
			
			// The commit applies to the caller's connection as a whole, including any earlier
			// uncommitted work on it.
			conn.commit();
		} catch(Exception e) {
			conn.rollback();
			e.printStackTrace();
			throw e;
		} finally {
			JDBCUtil.close(callStmt);
		}
		
		return result;
	}

	/**
	 * Same as the RealmModel overload of deleteRealm but routed to the cascade procedure; only the
	 * realm name is passed.
	 */
	public static boolean deleteRealmCascade(EMConnection conn, RealmModel realmModel) throws Exception {
		
		return deleteRealmCascade(conn, realmModel.getName());
	}

	/**
	 * Follows the same execute, commit, and rollback-and-rethrow sequence as deleteRealm, and its
	 * returned boolean has the same meaning.
	 */
	public static boolean deleteRealmCascade(EMConnection conn, String realmName) throws Exception {
		boolean result = false;
		
		CallableStatement callStmt = null;
		
		try {
			callStmt = conn.prepareCall(REALM_DELETE_CASCADE_PROC);
			callStmt.setString(1, realmName);
			result = callStmt.execute();
			
			conn.commit();
		} catch(Exception e) {
			conn.rollback();
			e.printStackTrace();
			throw e;
		} finally {
			JDBCUtil.close(callStmt);
		}
		
		return result;
	}

	/**
	 * Fills the given model in place from the row whose ID# equals realm.getId(), choosing the SQL
	 * by version and role as getRealmList does. If no row matches, the model is left unchanged; if
	 * several rows come back, each overwrites the previous one, so the last row wins.
	 */
	static void initializeRealm(EMConnection conn, RealmModel realm) throws Exception {
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		boolean isDVPolicyOwner = false;
		try {
			isDVPolicyOwner = DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn);
			String sql = REALM_INIT_SQL;
	
			if(conn.isVersionEqualOrHigher("12.2")) {
				sql = isDVPolicyOwner ? REALM_INIT_SQL_DV_POLICY_OWNER: REALM_INIT_SQL_12g_WITH_POLICY;
	    	} else if(conn.isVersionEqualOrHigher("12.1")) {
	    		sql = REALM_INIT_SQL_12g;
	    	} else {
	    		sql = REALM_INIT_SQL;
	    	}
			
			pStatement = conn.prepareStatement(sql);
	
			// The id must be set on the model before the call, because it is the only key this
			// lookup uses.
			pStatement.setLong(1, realm.getId());
			
			rs = pStatement.executeQuery();
			
			while(rs.next()) {
				realm.setId(rs.getLong("ID#"));
				realm.setName(rs.getString("NAME"));
				realm.setDescription(rs.getString("DESCRIPTION"));
				realm.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
				// Same version-dependent column reads as getRealmList; they must track the SQL
				// choice above.
				if (conn.isVersionEqualOrHigher("12.1")) {
					switch(isDVPolicyOwner ? 1 : 0) {
						case 0: 
							//For 12.1, 'REALM_TYPE' is of type integer and hence use getLong.
							realm.setRealmType(rs.getLong("REALM_TYPE"));
							break;
						case 1: {
							String realmType = rs.getString("REALM_TYPE");
							realm.setRealmType(realmType.equalsIgnoreCase("REGULAR")?0L:1L);
							break;
						}
					}					
				}
				realm.setEnabled(rs.getString("ENABLED"));
				if(conn.isVersionEqualOrHigher("12.2")) {
					realm.setAssociatedPolicy(rs.getString("POLICY_NAME"));
					realm.setAssociatedPolicyId(rs.getLong("POLICY_ID#"));
				}
				realm.setVersion(rs.getLong("VERSION"));
				realm.setCreatedBy(rs.getString("CREATED_BY"));
				realm.setCreateDate(rs.getDate("CREATE_DATE"));
				realm.setUpdatedBy(rs.getString("UPDATED_BY"));
				realm.setUpdateDate(rs.getDate("UPDATE_DATE"));
			}
		} catch(Exception e) {
			s_log.debug("Exception in initializeRuleset :" + e);
			throw e;
		} finally {
			JDBCUtil.close(pStatement, rs);
		}
	}
	
	/**
	 * Reads secured objects by realm name, always through the POLICY_OWNER_REALM_OBJECT query
	 * whatever the version or role, so ID#, REALM_ID# and VERSION come back as 0. A null name is
	 * bound as an empty string rather than as SQL NULL.
	 */
	static List<RealmSecuredObjectModel> getRealmSecuredObjects(EMConnection conn, String realmName) throws Exception {
		List<RealmSecuredObjectModel> listRealmSecObjs = new ArrayList<RealmSecuredObjectModel>();
		PreparedStatement pStatement = null;
		
		try {
			pStatement = conn.prepareStatement(REALM_SECURED_OBJECTS_SQL_DV_POLICY_OWNER);
			pStatement.setString(1, realmName != null ? realmName : "");
			listRealmSecObjs = searchRealmSecuredObjects(pStatement);
		} catch(Exception e) {
			s_log.debug("Exception in getRealmSecuredObjects :" + e);
			throw e;
		} finally {
			JDBCUtil.close(pStatement);
		}
		
		return listRealmSecObjs;
	}

	/**
	 * Reads secured objects by realm id from DV$REALM_OBJECT, sorted by object name. realmId is
	 * unboxed for setLong, so a null id throws NullPointerException before any query runs, and
	 * that exception is logged and rethrown.
	 */
	static List<RealmSecuredObjectModel> getRealmSecuredObjects(EMConnection conn, Long realmId) throws Exception {
		List<RealmSecuredObjectModel> listRealmSecObjs = new ArrayList<RealmSecuredObjectModel>();
		PreparedStatement pStatement = null;
		
		try {
			pStatement = conn.prepareStatement(REALM_SECURED_OBJECTS_SQL);
			
			pStatement.setLong(1, realmId);
			
			listRealmSecObjs = searchRealmSecuredObjects(pStatement);
		} catch(Exception e) {
			s_log.debug("Exception in getRealmSecuredObjects :" + e);
			throw e;
		} finally {
			JDBCUtil.close(pStatement);
		}
		
		return listRealmSecObjs;
	}

	/**
	 * Executes an already bound statement and maps each row to a RealmSecuredObjectModel, in the
	 * order the query sorts them. It closes only its ResultSet; the statement stays owned by the
	 * caller, which closes it, so both query variants can share this mapping.
	 */
	static List<RealmSecuredObjectModel> searchRealmSecuredObjects(PreparedStatement pStatement) throws Exception {
		List<RealmSecuredObjectModel> listRealmSecObjs = new ArrayList<RealmSecuredObjectModel>();
		ResultSet rs = null;
		
		try {
			rs = pStatement.executeQuery();
			while (rs.next()) {
				RealmSecuredObjectModel realmSecObj = new RealmSecuredObjectModel();
				
				realmSecObj.setId(rs.getLong("ID#"));
				realmSecObj.setRealmId(rs.getLong("REALM_ID#"));
				realmSecObj.setRealmName(rs.getString("REALM_NAME"));
				realmSecObj.setOwner(rs.getString("OWNER"));
				realmSecObj.setObjectName(rs.getString("OBJECT_NAME"));
				realmSecObj.setObjectType(rs.getString("OBJECT_TYPE"));
				realmSecObj.setVersion(rs.getLong("VERSION"));
				realmSecObj.setCreatedBy(rs.getString("CREATED_BY"));
				realmSecObj.setCreateDate(rs.getDate("CREATE_DATE"));
				realmSecObj.setUpdatedBy(rs.getString("UPDATED_BY"));
				realmSecObj.setUpdateDate(rs.getDate("UPDATE_DATE"));
				
				listRealmSecObjs.add(realmSecObj);
			}
		} catch(Exception e) {
			s_log.debug("Exception in searchRealmSecuredObjects :" +e);
			throw e;
		} finally {
			JDBCUtil.close(rs);
		}
		
		return listRealmSecObjs;
	}

	/**
	 * Authorizations by realm name, always from the POLICY_OWNER_REALM_AUTH query and sorted by
	 * grantee. The ids and AUTH_OPTIONS come back as 0, and a null name is bound as an empty
	 * string.
	 */
	public static List<RealmAuthModel> getRealmAuthorizations(EMConnection conn, String realmName) throws Exception {
		List<RealmAuthModel> listAuths = new ArrayList<RealmAuthModel>();
		PreparedStatement pStatement = null;
		
		try {
			pStatement = conn.prepareStatement(REALM_AUTHS_SQL_DV_POLICY_OWNER);
			pStatement.setString(1, realmName != null ? realmName : "");
			listAuths = searchRealmAuthorizations(pStatement);
		} catch(Exception e) {
			s_log.debug("Exception in initializeRuleset :" + e);
			throw e;
		} finally {
			JDBCUtil.close(pStatement);
		}
		
		return listAuths;
	}

	/**
	 * Authorizations by realm id from DV$REALM_AUTH; a null realmId fails on unboxing before the
	 * query runs.
	 */
	public static List<RealmAuthModel> getRealmAuthorizations(EMConnection conn, Long realmId) throws Exception {
		List<RealmAuthModel> listAuths = new ArrayList<RealmAuthModel>();
		PreparedStatement pStatement = null;
		
		try {
			pStatement = conn.prepareStatement(REALM_AUTHS_SQL);
			
			pStatement.setLong(1, realmId);
			
			listAuths = searchRealmAuthorizations(pStatement);
		} catch(Exception e) {
			s_log.debug("Exception in initializeRuleset :" + e);
			throw e;
		} finally {
			JDBCUtil.close(pStatement);
		}
		
		return listAuths;
	}

	/**
	 * Maps each row of a bound, caller-owned statement into a RealmAuthModel. The id and name
	 * variants expose the same thirteen labels, so this mapping fits either. Only the ResultSet is
	 * closed here.
	 */
	public static List<RealmAuthModel> searchRealmAuthorizations(PreparedStatement pStatement) throws Exception {
		List<RealmAuthModel> listAuths = new ArrayList<RealmAuthModel>();
		ResultSet rs = null;
		
		try {
			rs = pStatement.executeQuery();
			while (rs.next()) {
				RealmAuthModel realmAuth = new RealmAuthModel();
				
				realmAuth.setId(rs.getLong("ID#"));
				realmAuth.setRealmId(rs.getLong("REALM_ID#"));
				realmAuth.setRealmName(rs.getString("REALM_NAME"));
				realmAuth.setGrantee(rs.getString("GRANTEE"));
				realmAuth.setAuthRuleSetId(rs.getLong("AUTH_RULE_SET_ID#"));
				realmAuth.setAuthRuleSetName(rs.getString("AUTH_RULE_SET_NAME"));
				realmAuth.setAuthOptions(rs.getLong("AUTH_OPTIONS"));
				realmAuth.setAuthOptionsMeaning(rs.getString("AUTH_OPTIONS_MEANING"));
				realmAuth.setVersion(rs.getLong("VERSION"));
				realmAuth.setCreatedBy(rs.getString("CREATED_BY"));
				realmAuth.setCreateDate(rs.getDate("CREATE_DATE"));
				realmAuth.setUpdatedBy(rs.getString("UPDATED_BY"));
				realmAuth.setUpdateDate(rs.getDate("UPDATE_DATE"));
				
				listAuths.add(realmAuth);
			}
		} catch(Exception e) {
			s_log.debug("Exception in initializeRuleset :" + e);
			throw e;
		} finally {
			JDBCUtil.close(rs);
		}
		
		return listAuths;
	}

	/**
	 * Takes the pattern from the "name" entry of the map. The entry must be a String or the cast
	 * throws ClassCastException, and a missing entry passes null on to the String overload.
	 */
	public static List<RealmModel> getFilteredRealms(EMConnection conn, Map filterCriteria)throws SQLException {
		
		  String realmNameCriteria = (String) filterCriteria.get("name");
		  return getFilteredRealms(conn, realmNameCriteria);

	}
	
	/**
	 * Searches for realms whose NAME matches realmNameCriteria as a SQL LIKE pattern bound
	 * unchanged, so the caller supplies any wildcards: "HR%" matches every name starting with HR,
	 * while "HR" matches only that exact name. SQL choice and row mapping follow getRealmList, but
	 * there is no enabled/disabled filter. Only SQLException is caught and logged; other
	 * exceptions pass straight through the finally block, which still closes the statement and
	 * result set.
	 */
	public static List<RealmModel> getFilteredRealms(EMConnection conn, String realmNameCriteria) throws SQLException {
		PreparedStatement pStatement = null;
		ResultSet rs = null;
		List<RealmModel> realmList = new ArrayList<RealmModel>();
		boolean isDVPolicyOwner = false;
		s_log.debug("realmNameCriteria is " + realmNameCriteria);
        
		try {
			isDVPolicyOwner = DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn);
			String sql = SEARCH_REALMS_SQL;
	    	if(conn.isVersionEqualOrHigher("12.2")) {
	    		// If the currently Logged in User is only DV Policy Owner then Query the POLICY_OWNER* tables 
	    		sql = isDVPolicyOwner ? SEARCH_REALMS_SQL_DV_POLICY_OWNER: SEARCH_REALMS_SQL_12g_WITH_POLICY;
	    	}
	    	else if(conn.isVersionEqualOrHigher("12.1")) {
	    		sql = SEARCH_REALMS_SQL_12g;
	    	}
	    	else {
	    		sql = SEARCH_REALMS_SQL;
	    	}
	    	
            pStatement = conn.prepareStatement(sql);
            pStatement.setString(1,realmNameCriteria);
            rs = pStatement.executeQuery();

            while(rs.next()) {
				RealmModel realm = new RealmModel();
				realm.setId(rs.getLong("ID#"));
				realm.setName(rs.getString("NAME"));
				realm.setDescription(rs.getString("DESCRIPTION"));
				realm.setAuditOptions(rs.getLong("AUDIT_OPTIONS"));
				if (conn.isVersionEqualOrHigher("12.1")) {
					switch(isDVPolicyOwner ? 1 : 0) {
						case 0: 
							//For 12.1, 'REALM_TYPE' is of type integer and hence use getLong.
							realm.setRealmType(rs.getLong("REALM_TYPE"));
							break;
						case 1: {
							String realmType = rs.getString("REALM_TYPE");
							realm.setRealmType(realmType.equalsIgnoreCase("REGULAR")?0L:1L);
							break;
						}
					}					
				}
				realm.setEnabled(rs.getString("ENABLED"));
				if(conn.isVersionEqualOrHigher("12.2")) {
					realm.setAssociatedPolicy(rs.getString("POLICY_NAME"));
					realm.setAssociatedPolicyId(rs.getLong("POLICY_ID#"));
				}
				realm.setVersion(rs.getLong("VERSION"));
				realm.setCreatedBy(rs.getString("CREATED_BY"));
				realm.setCreateDate(rs.getDate("CREATE_DATE"));
				realm.setUpdatedBy(rs.getString("UPDATED_BY"));
				realm.setUpdateTimestamp(rs.getTimestamp("UPDATE_DATE"));
                realmList.add(realm);
            }
        } catch (SQLException e) {
            s_log.debug("Exception in getFilteredRealms"+e);
            throw e;
        } finally {
            JDBCUtil.close(pStatement, rs);
        }
		return realmList;
	}

	/**
	 * Checks for a realm with exactly this name (equality, not LIKE), in POLICY_OWNER_REALM for a
	 * policy-owner session and in DV$REALM otherwise; unlike the list queries, this choice does
	 * not depend on the database version. Any exception is logged at error level and reported as
	 * false, so a failed check reads the same as an absent realm.
	 */
	public static boolean isAlreadyPresent(EMConnection conn, String name) {
        boolean result = false;
        PreparedStatement pStatement = null;
        ResultSet rs = null;
        boolean isDVPolicyOwner = false;
        try {
			isDVPolicyOwner = DVRolesCheckUtil.hasDVPolicyOwner(conn) && !DVRolesCheckUtil.hasDVSecAnalyst(conn);
			pStatement = isDVPolicyOwner ? conn.prepareStatement(IS_REALM_EXISTS_SQL_DV_POLICY_OWNER) : conn.prepareStatement(IS_REALM_EXISTS_SQL);
            pStatement.setString(1, name);
            rs = pStatement.executeQuery();
            if (rs != null && rs.next()) {
                result = true;
            }
        } catch (Exception e) {
            s_log.error("Exception while checking whether the Realm exists : " + e.getMessage());
        } finally {
            JDBCUtil.close(pStatement,rs);
        }
        return result;
    }
    
	/**
	 * Delegates to DVRolesCheckUtil, so callers get the same analyst test this class applies when
	 * choosing the policy-owner queries.
	 */
	public static boolean hasDVSecAnalyst(EMConnection conn) {
		return DVRolesCheckUtil.hasDVSecAnalyst(conn);
	}
}
