package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.security.bean.User;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * The Class UserAccountsDao.
 * 
 * 
 *         This class provides the metrics related to "User Accounts" of a database
 */
public class UserAccountsDao extends BaseDao implements UserAccountsDaoSQL {

	/** The count of user with  administration privileges. */
	private Integer noOfUsersWithPrivileges = 0;

	/** The no of users with dba role. */
	private Integer noOfUsersWithDbaRole = null;

	/** The no of users with privs  exemptAccessPolicy. */
	private Integer noOfUsersWithExemptAccessPolicyPriv = null;

	/** The no of user with EXP_FULL_DATABASE and IMP_FULL_DATABASE roles. */
	private Integer noOfUsersWithEmpDBAndImpDBRoles = 0;

	/** The no of users with resource role. */
	private Integer noOfUsersWithResourceRole = null;

	/** The no of accounts unlocked. */
	private Integer noOfUnlockedUserAccounts = null;

	/**
	 * The count of  No Of Users Identified Externally Or Globally
	 * 
	 */
	private Integer noOfUsersIdentifiedExternallyOrGlobally = null;

	/** The No of active "Out of the Box" Accounts With Default Password */
	private Integer noOfActiveOOBUsersWithDefPassword = 0;

	/**
	 * Counts accounts whose expiry date fell in the last 24 hours, not every expired account.
	 */
	private Integer noOfExpiredUser = 0;

	/**
	 * Counts accounts whose lock date fell in the last 24 hours, not every locked account.
	 */
	private Integer noOfLockedUser = 0;
	/** Connection object */
	private Connection conn;

	/**
	 * Instantiates a new user accounts dao.
	 * 
	 * @param conn
	 *            the conn
	 */
	public UserAccountsDao(Connection conn) throws SQLException {
		// The constructor runs every count query at once, so the getters only return cached values
		// and never touch the database.
		debug("Creating instance of UserAccountsDao");
		this.conn = conn;
		// One grouped query yields up to four rows, one per role, each with the number of non-role
		// grantees.
		Statement stmt = conn.createStatement();
		ResultSet rs = null;
		try {
			rs = stmt.executeQuery(noOfUsersWithDbaExpImpResource);
			while (rs.next()) {
				String name = rs.getString(1);
				// A role with no user grantees returns no row, so its field stays null rather than
				// zero, except the export/import sum, which starts at 0.
				if (name.equals(DBA))
					noOfUsersWithDbaRole = rs.getInt(2);
				else if (name.equals(EXP_FULL_DATABASE))
					noOfUsersWithEmpDBAndImpDBRoles = noOfUsersWithEmpDBAndImpDBRoles + rs.getInt(2);
				else if (name.equals(IMP_FULL_DATABASE))
					noOfUsersWithEmpDBAndImpDBRoles = noOfUsersWithEmpDBAndImpDBRoles + rs.getInt(2);
				else if (name.equals(RESOURCE))
					noOfUsersWithResourceRole = rs.getInt(2);
			}

			// No of users with admin priv
			noOfUsersWithPrivileges = executeCountSQL(conn, noOfUsersWithAdminPrivSQL);

			// No of users with EXEMPT ACCESS POLICY
			noOfUsersWithExemptAccessPolicyPriv = executeCountSQL(conn, noOfUsersWithExemptAccessPolicy);

			// No of users with Account unlocked
			noOfUnlockedUserAccounts = executeCountSQL(conn, noOfUsersWithUnlockedAccounts);

			// No of active OOB users with default password and users identified Externally Or Globally (11.2 and above)
			EMConnection emConn = null;
			// The cast requires the connection to be an EMConnection; any other Connection fails here
			// with ClassCastException.
			emConn = (EMConnection) conn;
			// Below 11.2 these two counts are not queried, so the default-password count stays 0 and
			// the external/global count stays null.
			if (emConn.isVersionEqualOrHigher("11.2")) {
				noOfActiveOOBUsersWithDefPassword = executeCountSQL(conn, noOfActiveOOBUsersWithDefPassword1);
				noOfUsersIdentifiedExternallyOrGlobally = executeCountSQL(conn, noOfExternalOrGlobalUsersSql);
			}
			// The expiry and lock counts run on every version, after the version-gated queries.
			noOfExpiredUser = executeCountSQL(conn, noOfExpiredUserSql);
			noOfLockedUser = executeCountSQL(conn, noOfLockedUserSql);
		} finally {
			// The role statement stays open until here and is closed even when an earlier count
			// throws and leaves the constructor.
			close(stmt, rs);
		}
		// Builds the summary with toString() after every field has been set.
		debug("UserAccountsDao: " + toString());

		info("Created instance of UserAccountsDao");
	}

	/**
	 * Gets the no of users with dba role.
	 * 
	 * @return the noOfUsersWithDbaRole
	 */
	public Integer getNoOfUsersWithDbaRole() {
		return noOfUsersWithDbaRole;
	}

	/**
	 * Gets the no of users with exempt access policy priv.
	 * 
	 * @return the noOfUsersWithExemptAccessPolicyPriv
	 */
	public Integer getNoOfUsersWithExemptAccessPolicyPriv() {
		return noOfUsersWithExemptAccessPolicyPriv;
	}

	/**
	 * Gets the no of users with emp db and imp db roles.
	 * 
	 * @return the noOfUsersWithEmpDBAndImpDBRoles
	 */
	public Integer getNoOfUsersWithEmpDBAndImpDBRoles() {
		return noOfUsersWithEmpDBAndImpDBRoles;
	}

	/**
	 * Gets the no of users with resource role.
	 * 
	 * @return the noOfUsersWithResourceRole
	 */
	public Integer getNoOfUsersWithResourceRole() {
		return noOfUsersWithResourceRole;
	}

	/**
	 * Gets the no of unlocked user accounts.
	 * 
	 * @return the noOfUnlockedUserAccounts
	 */
	public Integer getNoOfUnlockedUserAccounts() {
		return noOfUnlockedUserAccounts;
	}

	/**
	 * Gets the no of users identified externally or globally.
	 */
	public Integer getNoOfUsersIdentifiedExternallyOrGlobally() {
		return noOfUsersIdentifiedExternallyOrGlobally;
	}

	/**
	 * Gets the no of active "Out of the Box" users with default password.
	 */
	public Integer getNoOfActiveOOBUsersWithDefPassword() {
		return noOfActiveOOBUsersWithDefPassword;
	}

	/**
	 * Gets the no of users whose account expired within the last day.
	 * 
	 */
	public Integer getNoOfExpiredUser() {
		return noOfExpiredUser;
	}

	public Integer getNoOfLockedUser() {
		return noOfLockedUser;
	}

	/**
	 * Gets the details of users locked within the last day
	 * 
	 */
	public List<User> getListOfLockedUserDetails() {
		// Unlike the constructor, each list query runs on demand against the connection kept from
		// construction.
		ResultSet rs = null;
		Statement stmt = null;
		List<User> lockedUsers = new ArrayList<User>(10);
		try {
			stmt = conn.createStatement();
			// Columns are read by position: name, status, then lock date already formatted as text
			// by the SQL.
			rs = stmt.executeQuery(listOfLockedUserSql);
			while (rs.next()) {

				User user = new User();
				user.setUserName(rs.getString(1));
				user.setAccountStatus(rs.getString(2));
				user.setLockDate(rs.getString(3));
				lockedUsers.add(user);

			}

		} catch (SQLException e) {
			// An SQLException is logged and swallowed, so callers get an empty or partial list,
			// never an exception.
			debug("UserAccountsDao: unable to retrieve locked user details");
		} finally {
			close(stmt, rs);
		}
		return lockedUsers;

	}

	/**
	 * Gets the details of users expired within the last day
	 * 
	 */
	public List<User> getListOfExpiredUserDetails() {
		ResultSet rs = null;
		Statement stmt = null;
		List<User> expiredUsers = new ArrayList<User>(10);
		try {
			stmt = conn.createStatement();
			// Same column order as the locked list, with the third column holding the formatted
			// expiry date.
			rs = stmt.executeQuery(listOfExpiredUserSql);
			while (rs.next()) {

				User user = new User();
				user.setUserName(rs.getString(1));
				user.setAccountStatus(rs.getString(2));
				user.setExpiryDate(rs.getString(3));
				expiredUsers.add(user);

			}

		} catch (SQLException e) {
			debug("UserAccountsDao: unable to retrieve expired user details");
		} finally {
			close(stmt, rs);
		}
		return expiredUsers;

	}

	/**
	 * Gets the List of active OOB users with default password
	 * 
	 */
	public List<User> getListOfUserWithDefPass() {
		ResultSet rs = null;
		Statement stmt = null;
		List<User> users = new ArrayList<User>(10);
		try {
			stmt = conn.createStatement();
			// This query reads a view that is only counted on 11.2 or above, but the list is
			// fetched without any version check.
			rs = stmt.executeQuery(listOfActiveOOBUsersWithDefPasswordSql);
			while (rs.next()) {

				User user = new User();
				user.setUserName(rs.getString(1));
				user.setAccountStatus(rs.getString(2));
				users.add(user);

			}

		} catch (SQLException e) {
			debug("UserAccountsDao: unable to retrieve active default user details");
		} finally {
			close(stmt, rs);
		}
		return users;

	}

	/**
	 * Gets the List of users with external or global authentication
	 * 
	 */
	public List<User> getListOfExternalAndGlobalUsers() {
		ResultSet rs = null;
		Statement stmt = null;
		List<User> users = new ArrayList<User>(10);
		try {
			stmt = conn.createStatement();

			// The third column carries the authentication type, either EXTERNAL or GLOBAL by the
			// filter.
			rs = stmt.executeQuery(listOfExternalOrGlobalUserSql);
			while (rs.next()) {
				User user = new User();
				user.setUserName(rs.getString(1));
				user.setAccountStatus(rs.getString(2));
				user.setAuthenticationType(rs.getString(3));

				users.add(user);

			}

		} catch (SQLException e) {
			debug("UserAccountsDao: unable to retrieve external/global user details");
		} finally {
			close(stmt, rs);
		}
		return users;

	}

	/**
	 * Gets the no of users with administrative privilege.
	 * 
	 * @return the count of users with administrative privileges
	 */

	public Integer getNoOfUsersWithPrivileges() {
		return noOfUsersWithPrivileges;
	}

	public boolean isVersionEqualToOrHigherThan11() {
		boolean indicator = ((EMConnection) conn).isVersionEqualOrHigher("11.1.0.6");
		return indicator;
	}

}
