package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

@SuppressWarnings("all")
public class DVDao extends BaseDao implements DVDaoSQL
{
	/**
	 * Set only when the count queries fail with error 942 or 1031; other errors from them
	 * propagate out of the constructor.
	 */
	private boolean userPrivilegeIssue = false;
	/**
	 * Gates the count queries below: while false, every count field keeps its initial 0.
	 */
	private Boolean isEnabled = new Boolean(false);
	private Integer noOfAttmptedViolation = new Integer(0);
	private Integer noOfPolicyChanges = new Integer(0);
	private Integer noOfRealmsEnabled = new Integer(0);
	private Integer noOfRealmsDisabled = new Integer(0);
	private Integer noOfCommandRuleEnabled = new Integer(0);
	private Integer noOfCommandRuleDisabled = new Integer(0);
	/**
	 * Evaluated only when isDBVersion121OrHigher is true, so both flags stay false on older
	 * targets.
	 */
	private boolean isDBVersion12102OrHigher = false;
	private boolean isDBVersion121OrHigher = false;


	private boolean dvConfigureStatus = false;
	private boolean dvInstallStatus = false;
	private String COL_NAME_DV_CONFIGURE_STATUS = "DV_CONFIGURE_STATUS";
	private String COL_NAME_DV_ENABLE_STATUS="DV_ENABLE_STATUS";

	/**
	 * Holds the SQLException from the dba_dv_status read; it stays null on every other path.
	 */
	private Throwable thExp = null;

	/* c'tor */
	public DVDao(Connection conn) throws SQLException
	{
		debug("Creating instance of DVDao");
		this.isDBVersion121OrHigher = isDBVersion1201OrHigher((EMConnection) conn);
		if (this.isDBVersion121OrHigher)
			this.isDBVersion12102OrHigher = ((EMConnection) conn).isVersionEqualOrHigher("12.1.0.2");
		
		if (this.isDBVersion12102OrHigher)
		{
			Statement stmt = null;
			ResultSet rs = null;
			try
			{
				stmt = conn.createStatement();
				rs = stmt.executeQuery("SELECT NAME,STATUS FROM dba_dv_status");
				// Set as soon as the view query succeeds; if executeQuery throws, install status
				// stays false.
				dvInstallStatus = true;
				while (rs.next())
				{
					if (COL_NAME_DV_CONFIGURE_STATUS.equalsIgnoreCase(rs.getString("NAME")))
					{
						// Any STATUS other than a case-insensitive "false" counts as configured,
						// so "TRUE", "yes" and a null value all give true.
						dvConfigureStatus = !"false".equalsIgnoreCase(rs.getString("STATUS"));
						if(!dvConfigureStatus)
						{
							// Stops reading rows once DV is found unconfigured, so a
							// DV_ENABLE_STATUS row that comes later is never read and isEnabled
							// keeps false.
							break;
						}
					}
					if(COL_NAME_DV_ENABLE_STATUS.equalsIgnoreCase(rs.getString("NAME")))
					{
						
						this.isEnabled = !"false".equalsIgnoreCase(rs.getString("STATUS"));
					}					
				}	
			}
			catch(SQLException e)
			{
				error("Exception occurred while retrieving ODV values - ", e);
				int oraErrorCode = e.getErrorCode();
				error("oraErrorCode - " + oraErrorCode);
				this.thExp = e;
				// Forcing false skips the count queries, and the constructor does not throw on
				// this path.
				this.isEnabled = false;
			}
			finally
			{
				close(stmt, rs);
			}
			debug("dv Configure Status for target >=12.1.0.2 version is: "+this.dvConfigureStatus);
			debug("dv Enable Status for target >=12.1.0.2 version is: "+this.isEnabled);
		}
		else
		{
			int statusValue = -2;
			if(isCDBEnabled((EMConnection) conn))
			{
			    // Yields 1 when the DV option is TRUE and a DVSYS user exists in the current
			    // container, 0 when the option is TRUE without DVSYS, and -2 when the option is
			    // not TRUE; containers are joined through v$services.
			    statusValue = executeCountSQL(conn," with pdbview AS (SELECT DISTINCT con_id, pdb FROM v$services) SELECT CASE       WHEN ((select count(*) from v$option o, pdbview pdb where o.parameter='Oracle Database Vault'  and o.value ='TRUE' and o.con_id = pdb.con_id and o.con_id = sys_context('USERENV', 'CON_ID')) = 1) THEN                CASE                        WHEN ((select count(*) from cdb_users u,pdbview pdb where u.username='DVSYS'  and u.con_id = pdb.con_id and u.con_id = sys_context('USERENV', 'CON_ID') ) = 1) THEN 1                        ELSE 0                END         WHEN ((select count(*) from v$option o, pdbview pdb  where o.parameter='Oracle Database Vault'  and o.value ='TRUE' and o.con_id = pdb.con_id and o.con_id = sys_context('USERENV', 'CON_ID')) = 1) THEN -1     ELSE -2 END dv_status from dual");
			}
			else
			{
				// Same outcome rules as the CDB query, but against v$option and dba_users without
				// container filtering.
				statusValue = executeCountSQL(conn,"SELECT CASE        WHEN ((select count(*) from v$option where parameter='Oracle Database Vault'  and value ='TRUE') = 1) THEN                CASE                        WHEN ((select count(*) from dba_users where username='DVSYS') = 1) THEN 1                        ELSE 0                END         WHEN ((select count(*) from v$option where parameter='Oracle Database Vault'  and value ='TRUE') = 1) THEN -1     ELSE -2 END dv_status from dual ");
			}
			debug("Status value of DV for target <=12.1 version is:"+statusValue);
			// Example: a result of 0 means installed and configured but not enabled, so the count
			// queries are skipped; unexpected values are treated like -2.
			switch (statusValue)
			{
			case  -2:
				this.isEnabled = false;
				this.dvInstallStatus = false;
				this.dvConfigureStatus = false;
				break;
			case  -1:
				this.isEnabled = false;
				this.dvInstallStatus = true;
				this.dvConfigureStatus = false;
				break;
			case   0:
				this.isEnabled = false;
				this.dvInstallStatus = true;
				this.dvConfigureStatus = true;
				break;
			case   1:
				this.isEnabled = true;
				this.dvInstallStatus = true;
				this.dvConfigureStatus = true;
				break;
			default:
				this.isEnabled = false;
				this.dvInstallStatus = false;
				this.dvConfigureStatus = false;
				break;
			}
		}
		// if DV is enabled then only get other options
		if (isEnabled)
		{
			try
			{
				// On 12.1 and later, both the DVSYS and SYS configuration audit views are unioned,
				// and only rows from the last 24 hours (SYSDATE-1 to SYSDATE) are counted.
				if (this.isDBVersion121OrHigher){
					noOfPolicyChanges = executeCountSQL(conn, "SELECT count(*) FROM (SELECT TIMESTAMP,USERNAME,USERHOST,OS_USERNAME,ACTION_NAME,OBJ_NAME,OWNER                                                                       FROM DVSYS.DV$CONFIGURATION_AUDIT                                                                       UNION                                                                       SELECT EVENT_TIMESTAMP as TIMESTAMP,USERID as USERNAME,HOST_NAME AS USERHOST, OS_USER AS OS_USERNAME ,                                                                       DV_ACTION_NAME AS ACTION_NAME , OBJ_NAME , OBJ_OWNER AS OWNER FROM SYS.DV$CONFIGURATION_AUDIT                                                                       ) WHERE TIMESTAMP BETWEEN (SYSDATE-1) and SYSDATE");
					// A violation is an enforcement audit row with a nonzero return code in the
					// same 24-hour window.
					noOfAttmptedViolation = executeCountSQL(conn, "SELECT count(*) FROM (SELECT TIMESTAMP, ACTION_OBJECT_NAME , USERNAME , USERHOST, OS_USERNAME , \t\t\t\t\t\t     ACTION_COMMAND, OBJ_NAME, RETURNCODE  FROM   DVSYS.DV$ENFORCEMENT_AUDIT \t\t\t\t\t  UNION                        SELECT EVENT_TIMESTAMP AS TIMESTAMP, DV_ACTION_OBJECT_NAME AS ACTION_OBJECT_NAME, USERID as USERNAME, HOST_NAME AS USERHOST , OS_USER AS OS_USERNAME,  DBMS_LOB.SUBSTR(SQL_TEXT, 4000, 1 ) AS ACTION_COMMAND, OBJ_NAME, DV_RETURN_CODE as RETURNCODE FROM SYS.DV$ENFORCEMENT_AUDIT                      ) WHERE RETURNCODE <> 0 AND TIMESTAMP BETWEEN (SYSDATE-1) and SYSDATE");
				}
				else{
					// Older targets count DML-like actions on DVSYS or DVF objects in the standard
					// audit trail.
					noOfPolicyChanges = executeCountSQL(conn, "select count(*) from SYS.DBA_AUDIT_TRAIL where timestamp between (SYSDATE-1) and SYSDATE AND  ( ACTION_NAME IN ('INSERT','UPDATE','DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') AND OWNER IN ('DVSYS','DVF') )");
					noOfAttmptedViolation = executeCountSQL(conn, "select count(*) from dvsys.audit_trail$ where returncode <> 0 and timestamp between (SYSDATE-1) and SYSDATE");
				}
				// Realms are split on enabled='Y' and 'N'; a row with any other value falls in
				// neither count.
				noOfRealmsEnabled = executeCountSQL(conn, "select count(*) from dvsys.dv$realm where enabled='Y'");
				noOfRealmsDisabled = executeCountSQL(conn, "select count(*) from dvsys.dv$realm where enabled='N'");
				noOfCommandRuleEnabled = executeCountSQL(conn, "select count(*) from dvsys.dv$command_rule where enabled='Y'");
				noOfCommandRuleDisabled = executeCountSQL(conn, "select count(*) from dvsys.dv$command_rule where enabled='N'");
			}
			catch (SQLException e)
			{
				error("Exception occurred while retrieving ODV values - ", e);
				int oraErrorCode = e.getErrorCode();
				error("oraErrorCode - " + oraErrorCode);
				// 942 is "table or view does not exist" and 1031 is "insufficient privileges".
				// Counts assigned before the failure keep their values and the later ones stay 0.
				if (oraErrorCode == 942 || oraErrorCode == 1031)
				{
					this.userPrivilegeIssue = true;
				}
				else
				{
					throw e;
				}
			}
		}
		debug("DVDao: " + toString());
		info("Created instance of DVDao");
	}
	/**
	 * Queries and returns the status of CDB State
	 * @param conn
	 * @return True if CDB State is establish else false.
	 * @throws SQLException
	 */
	private boolean isCDBEnabled(EMConnection conn) throws SQLException
	{
		// Stays false for a null connection or a version below 12.0, and no query is run then.
		boolean isCDBEnabled = false;
		PreparedStatement stmt = null;
		ResultSet result = null;
		final String getCDBEnabled = "select CDB from v$database";
		try
		{
			if (conn != null && conn.isVersionEqualOrHigher("12.0"))
			{
				stmt = conn.prepareStatement(getCDBEnabled);
				result = stmt.executeQuery();
				if (result != null && result.next())
				{
					// Only the value "YES", in any case, marks the database as a CDB.
					isCDBEnabled = result.getString(1).equalsIgnoreCase("YES");
				}
			}
		}
		finally
		{
			// Runs in finally so the statement is released even when the query throws.
			JDBCUtil.close(stmt, result);
		}
		return isCDBEnabled;
	}
	// property getter
	public Boolean getIsEnabled()
	{
		// Returns the result decided in the constructor; it is false whenever the status read
		// failed.
		return isEnabled;
	}

	// property getter
	public Integer getNoOfAttmptedViolation()
	{
		return noOfAttmptedViolation;
	}

	// property getter
	public Integer getNoOfPolicyChanges()
	{
		return noOfPolicyChanges;
	}

	// property getter
	public Integer getNoOfRealmsEnabled()
	{
		return noOfRealmsEnabled;
	}

	// property getter
	public Integer getNoOfRealmsDisabled()
	{
		return noOfRealmsDisabled;
	}

	public Integer getNoOfCommandRuleEnabled()
	{
		return noOfCommandRuleEnabled;
	}

	public Integer getNoOfCommandRuleDisabled()
	{
		return noOfCommandRuleDisabled;
	}

	// property getter
	public Throwable getthExp()
	{
		return thExp;
	}

	// property getter
	public boolean isUserPrivilegeIssue()
	{
		return userPrivilegeIssue;
	}

	// property getter
	public boolean isDvConfigureStatus()
	{
		return dvConfigureStatus;
	}
	
	//property getter
	public boolean isDvInstallStatus()
	{
		return dvInstallStatus;
	}	
	
}
