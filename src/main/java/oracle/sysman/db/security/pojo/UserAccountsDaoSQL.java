/*
 * Holds the SQL text and role names used by the user accounts DAO, which implements this interface
 * so it can refer to each constant by bare name. Count queries return one number in their first
 * column, while list and grouped queries return columns that the DAO reads by position, so
 * reordering a select list changes which User field or counter receives each value.
 */
package oracle.sysman.db.security.pojo;

/**
 * The Interface UserAccountsDaoSQL.
 */
public interface UserAccountsDaoSQL {

	/*
	 * Counts the number of users with administration privileges
	 */
	static final String noOfUsersWithAdminPrivSQL = "select count(*) from V$PWFILE_USERS";

	// No of users with dba role.
	static final String noOfUsersWithDBA = "select granted_role,count(grantee) count"
			+ " from dba_role_privs where GRANTED_ROLE in ('DBA') and grantee not in "
			+ "(select role from dba_roles) group by granted_role";

	// Counts number of users with EXEMPT ACCESS POLICY
	static final String noOfUsersWithExemptAccessPolicy = "select count(distinct grantee) from dba_sys_privs where "
			+ "privilege='EXEMPT ACCESS POLICY'";

	// Counts number of users with EXP_FULL_DATABASE and IMP_FULL_DATABASE roles
	static final String noOfUsersWithEXPDBIMPDBRoles = "select granted_role,count(grantee) count from dba_role_privs "
			+ "where GRANTED_ROLE in ('EXP_FULL_DATABASE','IMP_FULL_DATABASE') and grantee not in "
			+ "(select role from dba_roles) group by granted_role";

	// Counts number of users with resource role
	static final String noOfUsersWithResourceRole = "select granted_role,count(grantee) count from dba_role_privs "
			+ "where GRANTED_ROLE in ('RESOURCE') and grantee not in (select role from dba_roles) group by granted_role";

	// Counts number of users with Account unlocked
	static final String noOfUsersWithUnlockedAccounts = "select count(*) from dba_users where ACCOUNT_STATUS not in "
			+ "('LOCKED', 'EXPIRED & LOCKED')";

	/**
	 * Counts accounts whose authentication type is EXTERNAL or GLOBAL; the DAO runs it only on
	 * 11.2 or later.
	 */
	static final String noOfExternalOrGlobalUsersSql = "select count(*) from SYS.DBA_USERS "
			+ "where AUTHENTICATION_TYPE in ('EXTERNAL', 'GLOBAL')";

	/**
	 * Columns are read as positions 1 to 3 into user name, account status and authentication type,
	 * and the rows match those counted by noOfExternalOrGlobalUsersSql.
	 */
	static final String listOfExternalOrGlobalUserSql = "select USERNAME,ACCOUNT_STATUS,AUTHENTICATION_TYPE "
			+ "from SYS.DBA_USERS where AUTHENTICATION_TYPE in ('EXTERNAL', 'GLOBAL')";

	/**
	 * Grouping by role gives at most four rows, one per listed role that has at least one grantee,
	 * and a role with no grantees yields no row at all. Grantees that are themselves roles are
	 * excluded, so if DBA is granted to SYS, SYSTEM and a role, the DBA row counts 2.
	 */
	static final String noOfUsersWithDbaExpImpResource = "select granted_role,count(grantee) count"
			+ " from dba_role_privs where GRANTED_ROLE in ('RESOURCE','EXP_FULL_DATABASE','IMP_FULL_DATABASE','DBA') "
			+ "and grantee not in (select role from dba_roles) group by granted_role";

	// No of users with DEFAULT PASSWORD in the active "Out of the Box" Accounts
	static final String noOfActiveOOBUsersWithDefPassword1 = "SELECT  count(u.username) FROM sys.DBA_USERS_WITH_DEFPWD dp, "
			+ "sys.DBA_USERS u WHERE dp.username=u.username AND u.account_status NOT IN "
			+ "('EXPIRED & LOCKED' , 'LOCKED') ";

	/**
	 * Returns the rows counted by noOfActiveOOBUsersWithDefPassword1, with user name then account
	 * status as columns 1 and 2.
	 */
	static final String listOfActiveOOBUsersWithDefPasswordSql = "SELECT  u.username,u.ACCOUNT_STATUS FROM sys.DBA_USERS_WITH_DEFPWD dp, sys.DBA_USERS u WHERE dp.username=u.username "
			+ "AND u.account_status NOT IN ('EXPIRED & LOCKED' , 'LOCKED') ";

	// count of Expired Users
	static final String noOfExpiredUserSql = "select count(*) from dba_users where "
			+ "(expiry_date > sysdate - 1  and expiry_date < sysdate) ";

	/**
	 * In Oracle date arithmetic sysdate - 1 is one day earlier, so this covers the last 24 hours
	 * with both ends excluded, and a null expiry_date fails the test. TO_CHAR returns the date as
	 * text because the DAO reads it with getString.
	 */
	static final String listOfExpiredUserSql = "select USERNAME,ACCOUNT_STATUS, TO_CHAR(expiry_date, 'YYYY-MM-DD HH24:MI:SS') AS expiry_date from dba_users where "
			+ "(expiry_date > sysdate - 1  and expiry_date < sysdate) ";

	/**
	 * Uses the same 24-hour window on lock_date as the locked-user list below, so the count
	 * matches that list's row count.
	 */
	static final String noOfLockedUserSql = "select count(*) from dba_users where "
			+ "(lock_date > sysdate - 1 and lock_date < sysdate) ";

	static final String listOfLockedUserSql = "select USERNAME,ACCOUNT_STATUS, TO_CHAR(lock_date, 'YYYY-MM-DD HH24:MI:SS') AS lock_date from dba_users where "
			+ "(lock_date > sysdate - 1 and lock_date < sysdate) ";

	/**
	 * Matched by exact, case-sensitive String.equals against the first column of the grouped role
	 * query, so it must equal the role name as the query returns it.
	 */
	static final String DBA = "DBA";

	static final String EXP_FULL_DATABASE = "EXP_FULL_DATABASE";

	static final String IMP_FULL_DATABASE = "IMP_FULL_DATABASE";

	static final String RESOURCE = "RESOURCE";

}
