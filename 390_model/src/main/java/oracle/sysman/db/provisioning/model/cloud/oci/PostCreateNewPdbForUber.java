/*
 * A compute step that runs after a new PDB is created. It reads procedure variables, resolves the
 * CDB target, the new PDB target and a database credential, and grants the PDB admin user three
 * system privileges. It then writes the PDB and CDB names and types back into procedure variables.
 * readVariables must run first, because it fills the map, both TargetInstance fields and
 * dbCredRef, which every later method reads. Only when the running procedure is
 * CLOUD_DB_MIGRATION_DP does it go on to encrypt the USERS tablespace of the new PDB, and only if
 * the source database has encrypted tablespaces.
 */
package oracle.sysman.db.provisioning.model.cloud.oci;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

public class PostCreateNewPdbForUber extends DbProvCommonComputeStep
{
	/**
	 * Inputs are keyed by variable name. CDB_NAME and CDB_TYPE are filled from
	 * CLOUD_DB_TARGET_NAME and CLOUD_DB_TARGET_TYPE, because at read time those variables still
	 * identify the CDB.
	 */
	private Map<String, String> dpVariableValuesMap = new HashMap<String, String>();
	/**
	 * These three fields stay null until readVariables has run.
	 */
	private TargetInstance cdbTgtInstance;
	private TargetInstance pdbTgtInstance;
	private EMCredentialReference dbCredRef;
	private static final Logger logger = Logger.getLogger(PostCreateNewPdbForUber.class);
	
	@Override
	public Object execute() throws ProcedureException {
		try {
			readVariables();
			grantPrivileges();
			setVariables();

			// Any other procedure name skips the encryption step entirely.
			String currentDpName = getExecutionContext().getCurrentProcedure().getName();
			if ("CLOUD_DB_MIGRATION_DP".equals(currentDpName)) {
				encryptDestTablespace();
			}
		} catch (EMCredentialException | SQLException | TargetException e) {
			logger.severe(e.getMessage(), e);
			writeErrMsgToJobLog(e.getMessage());
			throw new ProcedureException(e.getMessage(), e);
		} catch (InvalidArgumentException e) {
			logger.severe(e.getMessage(), e);
			writeErrMsgToJobLog(e.getMessage());
			throw new ProcedureException(e.getMessage(), e);
		} catch (LockedVariableException e) {
			logger.severe(e.getMessage(), e);
			writeErrMsgToJobLog(e.getMessage());
			throw new ProcedureException(e.getMessage(), e);
		}
		//Nothing is to be returned
		return null;
	}
	
	
	private void setVariables() throws LockedVariableException, InvalidArgumentException, SQLException {

		writeDebugMsgToJobLogWithNewLine("Mapping DP variables...");

		// This overwrites CLOUD_DB_TARGET_NAME and CLOUD_DB_TARGET_TYPE, which held the CDB when
		// read, with the new PDB. The CDB identity moves to CDB_NAME and CDB_TYPE. This only
		// happens after the grant has succeeded.
		setVariableValue("CLOUD_DB_TARGET_NAME", pdbTgtInstance.getName());
		setVariableValue("CLOUD_DB_TARGET_TYPE", pdbTgtInstance.getType());
		setVariableValue("CDB_NAME", cdbTgtInstance.getName());
		setVariableValue("CDB_TYPE", cdbTgtInstance.getType());

		writeDebugMsgToJobLogWithNewLine("Mapping completed successfully.\n");
	}


	private void grantPrivileges() throws InvalidArgumentException, SQLException, EMCredentialException {
		
		writeDebugMsgToJobLogWithNewLine("Granting the required privileges to PDB Administrator...");
		writeDebugMsgToJobLogWithNewLine("PDB Administrator Name: " + dpVariableValuesMap.get("NEW_PDB_ADMIN_USER"));
		
		writeDebugMsgToJobLogWithNewLine("List of privileges: ");
		writeDebugMsgToJobLogWithNewLine("\tADMINISTER ANY SQL TUNING SET");
		writeDebugMsgToJobLogWithNewLine("\tCREATE ANY TABLE");
		writeDebugMsgToJobLogWithNewLine("\tINSERT ANY TABLE\n");
		
		Connection dbConn = null;
		PreparedStatement stmt = null;
		// The user name is validated as a simple SQL name before being placed into the dynamic GRANT
		String sql = " declare\nl_exec_string VARCHAR2(1024) := 'CREATE OR REPLACE DIRECTORY ';\nl_user  VARCHAR2(32) := ?;\nbegin\nl_exec_string := 'GRANT ADMINISTER ANY SQL TUNING SET, CREATE ANY TABLE, INSERT ANY TABLE to '|| DBMS_ASSERT.SIMPLE_SQL_NAME(l_user);\nEXECUTE IMMEDIATE (l_exec_string);\nend;\n\n";
		try {
			// The connection goes to the new PDB target, using the credential resolved against the
			// CDB in readVariables.
			dbConn = DBConnectionUtil.getConnection(pdbTgtInstance.getName(), pdbTgtInstance.getType(), dbCredRef.getCredential(),
					EMExecutionContext.getExecutionContext().getConnection());
			
			stmt = dbConn.prepareStatement(sql);
			stmt.setString(1, dpVariableValuesMap.get("NEW_PDB_ADMIN_USER"));
			// The anonymous block is run through executeUpdate, and its returned count is not
			// used.
			stmt.executeUpdate();
			writeDebugMsgToJobLogWithNewLine("Privileges granted successfully.\n");
			
		} catch (SQLException e) {
			logger.severe("Unable to grant privileges to PDB administrator: " + e.getMessage(), e);
			// The exception is rethrown after logging, and execute logs it a second time before
			// wrapping it.
			throw e;
		} finally {
			JDBCUtil.close(dbConn, stmt);
		}
	}


	private void readVariables() throws TargetException, EMCredentialException, SQLException {

		writeDebugMsgToJobLogWithNewLine("Reading inputs...");
		
		dpVariableValuesMap.put("CDB_NAME", getVariableValueAsString("CLOUD_DB_TARGET_NAME"));
		dpVariableValuesMap.put("CDB_TYPE", getVariableValueAsString("CLOUD_DB_TARGET_TYPE"));
		dpVariableValuesMap.put("NEW_PDB_IMPORT_DIR_NAME", getVariableValueAsString("NEW_PDB_IMPORT_DIR_NAME"));
		dpVariableValuesMap.put("NEW_PDB_IMPORT_DIR_LOCATION", getVariableValueAsString("NEW_PDB_IMPORT_DIR_LOCATION"));
		dpVariableValuesMap.put("NEW_PDB_NAME", getVariableValueAsString("NEW_PDB_NAME"));
		dpVariableValuesMap.put("NEW_PDB_ADMIN_USER", getVariableValueAsString("NEW_PDB_ADMIN_USER"));
		dpVariableValuesMap.put("NEW_PDB_ADMIN_PASSWORD", getVariableValueAsString("NEW_PDB_ADMIN_PASSWORD"));

		TargetManager tgtMgr = TargetManager.getInstance();
		cdbTgtInstance = tgtMgr.getTargetInstance(dpVariableValuesMap.get("CDB_NAME"), dpVariableValuesMap.get("CDB_TYPE"));
		// The PDB target name is built as CDB name + "_" + upper-cased new PDB name. For example,
		// CDB "cdb1" and PDB "sales" give "cdb1_SALES" of type oracle_pdb. NEW_PDB_NAME must be
		// set, because toUpperCase on null throws NullPointerException.
		pdbTgtInstance = tgtMgr.getTargetInstance(cdbTgtInstance.getName()+"_"+dpVariableValuesMap.get("NEW_PDB_NAME").toUpperCase(), "oracle_pdb");
		// The CLOUD_DB_CREDENTIAL name is resolved against the CDB target. The resulting reference
		// is reused for the PDB connections in grantPrivileges and encryptDestTablespace.
		String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(getVariableValueAsString("CLOUD_DB_CREDENTIAL"), cdbTgtInstance.getName(), cdbTgtInstance.getType(),true);
		dbCredRef = ConfigDataUtil.getCredentialReference(getVariableValueAsString("CLOUD_DB_CREDENTIAL"), cdbTgtInstance.getName(), cdbTgtInstance.getType(),prefCredSetName);

		writeDebugMsgToJobLogWithNewLine("Initialization complete.\n");
		
	}
	
    /**
     * Connects to the source database with SOURCE_DB_NAMED_CREDENTIAL and counts its encrypted
     * tablespaces. Only for a count above zero does it open a connection to the new PDB and
     * encrypt USERS there. With a count of 0, destDbConn stays null and nothing is changed. Any
     * exception is wrapped in a ProcedureException carrying its localized message.
     */
    private void  encryptDestTablespace() throws ProcedureException {
	String sourceDBTargetName = getVariableValueAsString("SOURCE_DB_TARGET_NAME");
    String sourceDBTargetType = getVariableValueAsString("SOURCE_DB_TARGET_TYPE");
    Connection srcDbConn = null;
	Connection destDbConn = null;
	try {
		TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(sourceDBTargetName, sourceDBTargetType);

		// Here the flag passed is false, whereas readVariables passes true for the CDB credential.
		String prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(getVariableValueAsString("SOURCE_DB_NAMED_CREDENTIAL"), targetInstance.getName(), targetInstance.getType(),false);
		EMCredentialReference credRef = ConfigDataUtil.getCredentialReference(getVariableValueAsString("SOURCE_DB_NAMED_CREDENTIAL"), targetInstance.getName(), targetInstance.getType(),prefCredSetName);
		srcDbConn = DBConnectionUtil.getConnection(targetInstance.getName(), targetInstance.getType(),
				credRef.getCredential(), EMExecutionContext.getExecutionContext().getConnection());
		int encrTblspcCount = getCountOfEncryptedTablespaces(srcDbConn);
		if(encrTblspcCount>0){
			writeDebugMsgToJobLogWithNewLine("\nCount of encrypted tablespaces at source: " + encrTblspcCount);
			destDbConn = DBConnectionUtil.getConnection(pdbTgtInstance.getName(), pdbTgtInstance.getType(),
					dbCredRef.getCredential(), EMExecutionContext.getExecutionContext().getConnection());
			encryptUserTablespace(destDbConn);
			writeDebugMsgToJobLogWithNewLine("Destination tablespace encrypted successfully\n");
		}
	} catch (Exception e) {
		throw new ProcedureException(e.getLocalizedMessage(), e);
	}
	finally {
		JDBCUtil.close(srcDbConn);
		JDBCUtil.close(destDbConn);
	}
 }
	
    /**
     * Returns 0 if the query yields no row. COUNT(*) normally returns one row, so the result is
     * the number of rows in V$ENCRYPTED_TABLESPACES.
     */
    private int getCountOfEncryptedTablespaces(Connection conn) throws SQLException {
		int countEncrTbs =0;
		Statement stmt = null;
		ResultSet rs = null;
		try{
		stmt = conn.createStatement();
		rs = stmt.executeQuery("SELECT COUNT(*) AS ENC_TS_COUNT FROM V$ENCRYPTED_TABLESPACES");
		if (rs.next()) {
				countEncrTbs = rs.getInt(1);
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return countEncrTbs;
	}
    
    /**
     * The tablespace name USERS is fixed in the statement, and the change is applied to whatever
     * database the given connection points at. It runs as an anonymous PL/SQL block through a
     * CallableStatement, and only that statement is closed here, not the connection.
     */
    public static void encryptUserTablespace(Connection dbConn) throws SQLException {
		PreparedStatement stmt = null;
		CallableStatement callStmt=null;
		String sqlQuery = "begin EXECUTE IMMEDIATE 'ALTER TABLESPACE USERS ENCRYPTION ONLINE ENCRYPT'; end;";
		
		try {
			callStmt=dbConn.prepareCall(sqlQuery);
			callStmt.execute();
			
		} 
		finally {
			JDBCUtil.close(callStmt);
		}

	}

}
