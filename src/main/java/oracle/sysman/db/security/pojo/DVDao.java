package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * This class fetches ODV information from the DB and exposes it using POJO class. Database Vault status, no of policy changes, No of attempted violations are the 3 important quantities that will be available. 
 */
public class DVDao extends BaseDao implements DVDaoSQL {
	/**
	 * When true, the counts hold only what was read before the failing query, and the rest keep
	 * their defaults of 0.
	 */
	private boolean userPrivilegeIssue = false;
	/** The absorbed failure of the privilege issue above; null without one. */
	private Throwable thExp = null;
	/**
	 * Stays false unless one of the two status routes sets it, and it alone decides whether any
	 * count query runs.
	 */
	private Boolean isEnabled = new Boolean(false);
	private Integer noOfAttmptedViolation = new Integer(0);
	private Integer noOfPolicyChanges = new Integer(0);
	private Integer noOfRealmsEnabled = new Integer(0);
	private Integer noOfRealmsDisabled = new Integer(0);
	private Integer noOfCommandRuleEnabled = new Integer(0);
	private Integer noOfCommandRuleDisabled = new Integer(0);
	/**
	 * This is set only after isDBVersion121OrHigher is true, so it stays false for every target
	 * below 12.1.
	 */
	private boolean isDBVersion12102OrHigher = false;
	/**
	 * Chooses between the two sets of audit-trail count queries.
	 */
	private boolean isDBVersion121OrHigher = false;
	
	// db version lower than 12.1.0.2 -> dv status, isinstall status
	private boolean dvConfigureStatus = false;
	private boolean dvInstallStatus = false;
	
	// db version 12.1.0.2 or higher --> dv_configure_status, dv_enable_status
	private String COL_NAME_DV_CONFIGURE_STATUS = "DV_CONFIGURE_STATUS";
	/**
	 * Both names are compared with the NAME column ignoring case.
	 */
	private String COL_NAME_DV_ENABLE_STATUS = "DV_ENABLE_STATUS";
	
	/**
	 * Constructor populates the POJO object with the ODV information read from the database.
	 * @param conn
	 * @throws SQLException 
	 */
	public DVDao(Connection conn) throws SQLException {
		debug("Creating instance of DVDao");
		
		int statusValue = -2;
		
		// The constructor needs an EMConnection; any other Connection fails this cast with
		// ClassCastException.
		isDBVersion121OrHigher = isDBVersion1201OrHigher((EMConnection)conn);
		if (isDBVersion121OrHigher) {
			isDBVersion12102OrHigher = ((EMConnection)conn).isVersionEqualOrHigher("12.1.0.2");
		}
		if (isDBVersion12102OrHigher) {
			Statement stmt = null;		
			ResultSet rs = null;
			
			try {
				stmt = conn.createStatement();
				rs = stmt.executeQuery(DV_STATUS);
				// On this route, getting a result set back from the status view is taken to mean
				// the option is installed.
				dvInstallStatus = true;
				
				while (rs.next()) {
					if (COL_NAME_DV_CONFIGURE_STATUS.equalsIgnoreCase(rs.getString("NAME"))) {
						// Any STATUS other than "false", ignoring case, counts as true, including
						// null.
						dvConfigureStatus = !"false".equalsIgnoreCase(rs.getString("STATUS"));
						// Stopping here leaves any later rows unread, so if the configure row
						// comes first and says false, isEnabled stays false and no counts are run.
						if (!dvConfigureStatus) {
							break;
						}
					}
					
					if (COL_NAME_DV_ENABLE_STATUS.equalsIgnoreCase(rs.getString("NAME"))) {
						isEnabled = !"false".equalsIgnoreCase(rs.getString("STATUS"));
					}
				}
				
			} catch(SQLException e) {
				throw e;
			} finally {
				// Runs on success and on error, so the statement is released before an exception
				// reaches the caller.
				close(stmt,rs);
			}
			
			debug("dv Configure Status for target >=12.1.0.2 version is: " + dvConfigureStatus);
			debug("dv Enable Status for target >=12.1.0.2 version is: " + isEnabled);
			
		} else {
 			// On a container database the status query is limited to the current container.
 			if (isCDBEnabled((EMConnection)conn)) {
				statusValue = executeCountSQL(conn,v$option_cdb_env );
			} else {	
				statusValue = executeCountSQL(conn,v$option );
			}
			
			debug("Status value of DV for target <=12.1 version is:" + statusValue);
			
			// Example: 1 sets all three flags; 0 means installed and configured but not enabled;
			// -1 means installed only; -2 or any unexpected value clears all three.
			switch (statusValue) {
			case -2: 
				isEnabled = false;
				dvInstallStatus = false;
				dvConfigureStatus = false;

				break;
			case -1:
				isEnabled = false;
				dvInstallStatus = true;
				dvConfigureStatus = false;

				break;
			case 0: 
				isEnabled = false;
				dvInstallStatus = true;
				dvConfigureStatus = true;

				break;
			case 1: 
				isEnabled = true;
				dvInstallStatus = true;
				dvConfigureStatus = true;

				break;

			default:
				isEnabled = false;
				dvInstallStatus = false;
				dvConfigureStatus = false;

				break;
			}
			
		}
		
		if (isEnabled) {
			try {
				if (isDBVersion121OrHigher) {
					// The counts run in this order, so if the first query fails with error 942,
					// all six stay 0.
					noOfPolicyChanges = executeCountSQL(conn,dba_audit_trail_1201_or_higher);
					noOfAttmptedViolation = executeCountSQL(conn,audit_trail$_1201_or_higher);
				} else {
					noOfPolicyChanges = executeCountSQL(conn, dba_audit_trail);
					noOfAttmptedViolation = executeCountSQL(conn, audit_trail$);					
				}
				
				noOfRealmsEnabled = executeCountSQL(conn, dv$realm_enabled);
				noOfRealmsDisabled = executeCountSQL(conn, dv$realm_disabled);
				noOfCommandRuleEnabled = executeCountSQL(conn, dv$command_rule_enabled);
				noOfCommandRuleDisabled = executeCountSQL(conn, dv$command_rule_disabled);
			} catch (SQLException e) {
				error("Exception occurred while retrieving ODV values - ", e);
				int oraErrorCode = e.getErrorCode();
				error("oraErrorCode - " + oraErrorCode);
				// With either of these codes the constructor still returns normally, so callers
				// must check isUserPrivilegeIssue before trusting the counts.
				if ((oraErrorCode == 942) || (oraErrorCode == 1031)) { //user privilege insufficient - ORA-00942: table or view does not exist ORA-01031: insufficient privileges
					userPrivilegeIssue = true;
					thExp = e;
				} else {
					throw e;
				}
				
			}
		}
		debug("DVDao: " + toString());
		info("Created instance of DVDao");
	}
	
	/**
	 * Returns true if database is using CDB environment.
	 * 
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	private boolean isCDBEnabled(EMConnection conn) throws SQLException {
		boolean isCDBEnabled = false;
		
		PreparedStatement stmt = null; 
		ResultSet result = null;
		String getCDBEnabled = "select CDB from v$database";
		
		try {
			if (conn != null && conn.isVersionEqualOrHigher("12.0")) { // CDB check will work only if target >=12c DB
				stmt = conn.prepareStatement(getCDBEnabled);
			   
				result = stmt.executeQuery();

				if (result != null && result.next()) {
					isCDBEnabled = result.getString(1).equalsIgnoreCase("YES");
				}
			}
		} finally {
			JDBCUtil.close(stmt, result);
		}
		
		return isCDBEnabled;
	}
	
	public Boolean getIsEnabled() {
		return isEnabled;
	}

	public Integer getNoOfAttmptedViolation() {
		return noOfAttmptedViolation;
	}

	public Integer getNoOfPolicyChanges() {
		return noOfPolicyChanges;
	}


	public Integer getNoOfRealmsEnabled() {
		return noOfRealmsEnabled;
	}

	public Integer getNoOfRealmsDisabled() {
		return noOfRealmsDisabled;
	}

	public Integer getNoOfCommandRuleEnabled() {
		return noOfCommandRuleEnabled;
	}

	public Integer getNoOfCommandRuleDisabled() {
		return noOfCommandRuleDisabled;
	}

	public boolean isUserPrivilegeIssue() {
		return userPrivilegeIssue;
	}
	
	public boolean isDvConfigureStatus() {
		return dvConfigureStatus;
	}

	public boolean isDvInstallStatus() {
		return dvInstallStatus;
	}

	public Throwable getthExp() {
		return thExp;
	}
}
