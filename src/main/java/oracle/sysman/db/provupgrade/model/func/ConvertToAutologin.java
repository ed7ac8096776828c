/*
 * Turns the target database's TDE password keystore into an auto-login keystore as one job step.
 * execute reads job variables, resolves the SYSDBA named credential, the target instance, the
 * keystore password and the host credential, opens a JDBC connection and checks whether the SYSTEM
 * tablespace is encrypted. When it is encrypted and the version is below 19c, the database is
 * restarted to MOUNT before the conversion and opened again afterwards: RAC through srvctl run as
 * a perl script, single instance through SQL*Plus. In every other case the keystore is closed on
 * the open connection and converted in place. The helpers read the connection and credential
 * fields that execute sets, so they depend on that setup.
 */
package oracle.sysman.db.provupgrade.model.func;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.tde.util.TdeConfigUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;

public class ConvertToAutologin extends DbProvCommonComputeStep {

	/**
	 * These fields are filled by execute and shared with the helpers. For example, runSrvctl uses
	 * hostCredsRef, and openKeystoreStartup uses dbCredRef, TargetName and TargetType.
	 */
	protected String TargetName = null;
	protected String TargetType = null;
	Connection dbConn = null;
	protected EMCredentialReference hostCredsRef = null;
	protected EMCredentialReference dbCredRef = null;
	/**
	 * STOP and START are passed as the srvctl operation, and MOUNT and OPEN as the value of its -o
	 * start option.
	 */
	private static final String STOP = "STOP";
	private static final String START = "START";
	private static final String MOUNT = "MOUNT";
	private static final String OPEN = "OPEN";
	private static final Logger logger = Logger.getLogger(ConvertToAutologin.class);

	@Override
	public Object execute() throws ProcedureException {
		writeDebugMsgToJobLog("\nConvert Password Wallet type to AutoLogin\n");
		TargetName = getVariableValueAsString("TARGET_NAME");
		TargetType = getVariableValueAsString("TARGET_TYPE");
		writeDebugMsgToJobLog("\nTarget Name: " + TargetName);
		writeDebugMsgToJobLog("\nTarget Type: " + TargetType);
		TargetInstance dbTgtInst = null;
		String srcKeystorePwd = null;
		String srcDBVersion = null;
		try {
			String namedCredentials = getVariableValueAsString("SYS_DBA_CREDS");
			// The credential must be "name:owner". split with limit 2 keeps any later colons in
			// the owner, so "DBCRED:OWNER" gives name "DBCRED" and owner "OWNER", and "A:B:C"
			// gives owner "B:C".
			if (DbProvCommonUtil.isNullOrEmpty(namedCredentials) || (namedCredentials.contains(":") == false)) {
				throw new ProcedureException(
						"\n SYSDBA Credentials are mandatory for converting TDE Password wallet type to Autologin. \n");

			}
			String tempCredsString[] = (namedCredentials).split(":", 2);
			dbCredRef = ExecutionUtils.retrieveNamedCreds(tempCredsString[0], tempCredsString[1]);
			writeDebugMsgToJobLog("\nDatabase cred: " + tempCredsString[0]);
			writeDebugMsgToJobLog("\nDatabase cred owner:" + tempCredsString[1]);

			dbTgtInst = TargetManager.getInstance()
					.getTargetInstance(TargetName, TargetType);
			if (dbTgtInst == null) {
				writeErrMsgToJobLog("\nError in getting instance details");
				throw new ProcedureException("Error in getting instance details");
			}
			// The DBVersion property decides below whether the restart path is needed.
			srcDBVersion = dbTgtInst.getProperty("DBVersion");
			writeDebugMsgToJobLog("\nSource DB Version is: " + srcDBVersion);
			srcKeystorePwd = getVariableValueAsString("SRC_KEYSTORE_PWD");
			if (DbProvCommonUtil.isNullOrEmpty(srcKeystorePwd)) {
				writeErrMsgToJobLog("\nError in getting wallet password");
				throw new ProcedureException("Error in getting wallet password");
			}
			// The host credential is used later for both the SQL*Plus shutdown and startup and the
			// srvctl perl script.
			hostCredsRef = EMSecurityContext.getCredentialService()
					.getCredentialReference(getVariableValueAsString("HOST_CRED_GUID"));
			String SID = getVariableValueAsString("SID");
			// The connection is opened before the encryption check because
			// checkEncryptedTablespaces queries through it.
			dbConn = DBConnectionUtil.getConnection(TargetName, TargetType, dbCredRef.getCredential(),
					getConn());
			boolean isInternalEncrypted = checkEncryptedTablespaces(dbConn, dbTgtInst);
			if (isInternalEncrypted) {
			logger.info("System table spaces are encrypted");
				writeDebugMsgToJobLog("\nSystem table spaces are encrypted \n ");
			}

			// Branch choice: SYSTEM encrypted with a version the helper treats as below 19c takes
			// the restart path. SYSTEM encrypted on 19c or later, or SYSTEM not encrypted on any
			// version, takes the close-and-convert path.
			if (isInternalEncrypted && !ConfigUtil.isDbVersion19cOrGreater(srcDBVersion)) {
			logger.info("Database will be shutdown and started to close the keystore for DB version 18c and below");
				writeDebugMsgToJobLog(
						"\nDatabase will be shutdown and started to close the keystore for DB version 18c and below\n ");
				// If the database is RAC, then RAC specific commands should be used.
				if ("rac_database".equalsIgnoreCase(TargetType)) {
					// 1. stop the database for RAC
					runSrvctl(dbTgtInst, STOP, null);
					// Fixed 10-second pauses separate each srvctl step; the code does not poll the
					// database state in between.
					TimeUnit.SECONDS.sleep(10);
					// 2. start with mount
					runSrvctl(dbTgtInst, START, MOUNT);
					TimeUnit.SECONDS.sleep(10);
					// The restart makes the old session unusable, so a new connection to the
					// mounted database replaces it before the conversion.
					JDBCUtil.close(dbConn);
					dbConn = DBConnectionUtil.getConnection(TargetName, TargetType, dbCredRef.getCredential(),
							getConn());
					// 3. Convert to Auto Login
					convertToAutologin(dbConn, srcKeystorePwd);
					TimeUnit.SECONDS.sleep(10);
					// 4. stop the database for RAC
					runSrvctl(dbTgtInst, STOP, null);
					TimeUnit.SECONDS.sleep(10);
					// 5. start with open for RAC
					runSrvctl(dbTgtInst, START, OPEN);
				} else if ("oracle_database".equalsIgnoreCase(TargetType)) {
					// 1. shutdown the database and start with mount
					closeKeystoreShutdownAndStartup(dbTgtInst, hostCredsRef, SID);
					// After the restart, the connection opened before shutdown is replaced with a
					// new one.
					TimeUnit.SECONDS.sleep(30);
					// In the single-instance branch, a target type other than rac_database or
					// oracle_database matches neither branch, so no conversion happens and no
					// error is raised.
					JDBCUtil.close(dbConn);
					dbConn = DBConnectionUtil.getConnection(TargetName, TargetType, dbCredRef.getCredential(),
							getConn());
					// 2. Convert to Auto Login
					convertToAutologin(dbConn, srcKeystorePwd);
					// 3. open database
					openDatabase(dbConn);
				}
			} else {
				// closeKeystore uses the dbConn field, which here is still the connection opened
				// above.
				closeKeystore(dbTgtInst, srcKeystorePwd);
				convertToAutologin(dbConn, srcKeystorePwd);
			}
		} catch (EMCredentialException e) {
			logger.severe("Error while getting credentials", e);
			throw new ProcedureException("Error while getting credentials");
		} catch (TargetException e) {
			logger.severe("Error while getting database target instance", e);
			throw new ProcedureException("Error while getting database target instance.");
		} catch (WalletException e) {
			logger.severe("Error while converting wallet to Autologin", e);
			throw new ProcedureException("Error while converting wallet to Autologin");
		}
		catch (Exception e) {
			logger.severe("Error while converting wallet to Autologin", e);
			throw new ProcedureException("Error while converting wallet to Autologin");
		} finally {
			// Closes whichever connection dbConn holds last, which is the reopened one after a
			// restart.
			JDBCUtil.close(dbConn);
		}

		return null;
	}
	/**
	 * The wallet location comes from the WALLET_ROOT job variable. Any failure, including
	 * WalletException, is rethrown as ProcedureException.
	 */
	private void convertToAutologin(Connection dbConn, String walletPassword)
			throws WalletException, ProcedureException {
		try {
			String walletLocation = getVariableValueAsString("WALLET_ROOT");
			writeDebugMsgToJobLog("\nSource walletLocation = " + walletLocation + "\n");
			TdeConfigUtil.createAutoLoginWallet(dbConn, walletLocation, walletPassword);
		} catch (Exception e) {
		logger.severe("Error while creating autologin wallet", e);
			throw new ProcedureException("Error while creating autologin wallet");
		}
	}

	/**
	 * This method will close the keystore
	 * 
	 * @param dbTgtInst
	 * @param srcKeystorePwd
	 * @throws ProcedureException
	 */
	private void closeKeystore(TargetInstance dbTgtInst, String srcKeystorePwd) throws ProcedureException {
		try {
			// Uses the dbConn field, not a parameter, so execute must have opened the connection
			// first.
			TdeConfigUtil.closeWallet(dbConn, dbTgtInst, srcKeystorePwd);
		} catch (Exception e) {
			logger.severe("Error while closing wallet", e);
			throw new ProcedureException("Error while closing wallet");
		}
	}

	/**
	 * This method will open the keystore
	 * 
	 * @param dbTgtInst
	 * @param srcKeystorePwd
	 * @throws ProcedureException
	 */
	private void openKeystore(TargetInstance dbTgtInst, String srcKeystorePwd) throws ProcedureException {
		try {
			// Like closeKeystore, this depends on the dbConn field that execute has set.
			TdeConfigUtil.openWallet(dbConn, dbTgtInst, srcKeystorePwd);
		} catch (Exception e) {
			logger.severe("Error while opening wallet", e);
			throw new ProcedureException("Error while opening wallet");
		}
	}

	/**
	 * This method will shutdown the database and start with mount. It is used
	 * while converting to Autologin for DB version 18c and below.
	 * 
	 * @param dbTgtInst
	 * @param hostCredsRef
	 * @param SID
	 * @throws SQLException
	 * @throws ProcedureException
	 */
	public void closeKeystoreShutdownAndStartup(TargetInstance dbTgtInst, EMCredentialReference hostCredsRef,
			String SID) throws SQLException, ProcedureException {

		// Both commands run in one SYSDBA session on the host, which leaves the instance mounted
		// but not open. openDatabase must later open it through a new connection.
		String sqlCommand = "SHUTDOWN IMMEDIATE; \n STARTUP MOUNT";

		String hostName = dbTgtInst.getHost();
		String oracleHome = dbTgtInst.getProperty("OracleHome");
		try {
			String output = ConfigUtil.executeSQLPLUSSYSDBA(sqlCommand, hostName, hostCredsRef, oracleHome, SID);
			writeDebugMsgToJobLog("\n shutdown immediate and startup mount success\n" + output);
		} catch (Exception e) {
			logger.severe("Error while shutdown immediate and startup mount", e);
			throw new ProcedureException("Error while shutdown immediate and startup mount");
		}
	}

	/**
	 * This function mounts the database, then opens the keystore and the
	 * database.
	 * 
	 * @throws SQLException
	 * @throws ProcedureException
	 */
	public void openKeystoreStartup(Connection conn, TargetInstance dbTgtInst, String walletPassword,
			EMCredentialReference hostCredsRef, String SID) throws SQLException, ProcedureException {

		// The two statements are closed in the finally block in reverse order of creation.
		CallableStatement cStmtProc2 = null;
		CallableStatement cStmtProc3 = null;

		// Mount the database
		String sqlCommand = "STARTUP MOUNT;\n exit";
		String hostName = dbTgtInst.getHost();
		String oracleHome = dbTgtInst.getProperty("OracleHome");
		try {
			String output = ConfigUtil.executeSQLPLUSSYSDBA(sqlCommand, hostName, hostCredsRef, oracleHome,
					SID);
			writeDebugMsgToJobLog("\n startup mount success\n" + output);
		} catch (Exception e) {
			// A failed mount is only logged and the method carries on, so the error shows up later
			// when the keystore or database open fails.
			writeDebugMsgToJobLog("\n startup mount error\n");
		}

		// The bound password is appended to the ADMINISTER KEY MANAGEMENT text inside the PL/SQL
		// block before EXECUTE IMMEDIATE runs it.
		String OPEN_PASSWD_KEYSTORE = "BEGIN " + "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE "
				+ "OPEN IDENTIFIED BY ' || ? ; " + "END;";
		String ALTER_DB_OPEN = "BEGIN " + "EXECUTE IMMEDIATE 'ALTER DATABASE OPEN'; " + "END;";

		try {
			TimeUnit.SECONDS.sleep(30);
			// Replaces the shared dbConn field, so a later close of that field, such as the one in
			// execute's finally block, closes this connection.
			dbConn = DBConnectionUtil.getConnection(TargetName, TargetType, dbCredRef.getCredential(),
					getConn());
			// Open the Keystore
			cStmtProc2 = dbConn.prepareCall(OPEN_PASSWD_KEYSTORE);
			cStmtProc2.setString(1, walletPassword);
			cStmtProc2.execute();

			// Open the database
			cStmtProc3 = dbConn.prepareCall(ALTER_DB_OPEN);
			cStmtProc3.execute();
		} catch (Exception e) {
			logger.severe("Error while opening keystore", e);
			throw new ProcedureException("Error while opening keystore");
		} finally {
			JDBCUtil.close(cStmtProc3);
			JDBCUtil.close(cStmtProc2);
		}
	}

	/**
	 * This function is used to check whether if system tablespaces are encrypted
	 * 
	 * @param conn
	 * @param dbTgtInst
	 * @throws SQLException
	 * @throws ProcedureException
	 */
	public static boolean checkEncryptedTablespaces(Connection conn, TargetInstance dbTgtInst)
			throws SQLException, ProcedureException {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean tablespaceEncrypted = false;
		String systemTblSpaceName = null;
		String SELECT_TBLSPC_SYSTEM_ENC = "SELECT TABLESPACE_NAME,encrypted from DBA_TABLESPACES "
				+ "WHERE TABLESPACE_NAME = ?";

		try {

			stmt = conn.prepareStatement(SELECT_TBLSPC_SYSTEM_ENC);
			stmt.setString(1, "SYSTEM");
			rs = stmt.executeQuery();

			// Only one row is read. If no SYSTEM row is returned, the method returns false, and
			// any encrypted value other than "yes" (any letter case) also gives false.
			if (rs.next()) {
				systemTblSpaceName = rs.getString(1);
				String isEncrypted = rs.getString(2);

				if (isEncrypted.equalsIgnoreCase("yes")) {
					tablespaceEncrypted = true;
				}
			}

		} catch (SQLException e) {
			logger.severe("Error while checking, if SYSTEM table spaces are encrypted", e);
			throw new ProcedureException("Error while checking, if SYSTEM table spaces are encrypted");
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return tablespaceEncrypted;
	}

	/**
	 * This method will open the database
	 * 
	 * @param dbConn
	 * @throws SQLException
	 * @throws ProcedureException
	 */
	public void openDatabase(Connection dbConn) throws SQLException, ProcedureException {

		CallableStatement cstmt = null;
		// The statement is wrapped in an anonymous PL/SQL block and called through prepareCall. It
		// succeeds only against a mounted instance that is not yet open.
		String ALTER_DB_OPEN = "BEGIN " + "EXECUTE IMMEDIATE 'ALTER DATABASE OPEN'; " + "END;";
		try {
			cstmt = dbConn.prepareCall(ALTER_DB_OPEN);
			cstmt.execute();
		} catch (Exception e) {
			logger.severe("Error while opening database", e);
			throw new ProcedureException("Error while opening database");
		} finally {
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Execute the srvctl oper
	 * 
	 * @param dbTgtInst
	 * @param oper
	 * @param mode
	 * @throws ProcedureException
	 */
	public void runSrvctl(TargetInstance dbTgtInst, final String oper, final String mode)
			throws ProcedureException {
		String script = getSrvctlScript(oper, mode);
		writeDebugMsgToJobLog("\n Executing command: " + script + " \n");
		String hostName = dbTgtInst.getHost();
		try {
			// Runs the script on the host named by the instance, using "host" as the target type
			// and the shared hostCredsRef, with no script arguments.
			RemoteOperationResult result = ConfigUtil.executePerlScript(hostName, "host", hostCredsRef, script, new String[0]);
            writeDebugMsgToJobLog("\n Result of command: " + result + " \n");
		} catch (Exception e) {
			logger.severe("Error while executing srvctl using perl script", e);
			throw new ProcedureException("Error while executing srvctl script");
		}

	}
	
    /**
     * Builds the perl script that runs srvctl for the database
     * @param oper
     * @param mode
     * @return the perl script
     */
	private String getSrvctlScript(String oper, String mode) {
		// Builds a perl list-form system() call, so the arguments reach srvctl without shell
		// parsing. With SOURCE_HOME "/u01/db", DB_NAME "orcl", oper START and mode MOUNT, the
		// script is system('/u01/db/bin/srvctl', 'START', 'database', '-d', 'orcl', '-o',
		// 'MOUNT'); and a null mode leaves out the -o pair.
		StringBuffer script = new StringBuffer();
		if (mode == null) {
			script.append("system(" + perlQuote(getVariableValueAsString("SOURCE_HOME") + "/bin/srvctl") + ", "
					+ perlQuote(oper) + ", 'database', '-d', " + perlQuote(getVariableValueAsString("DB_NAME"))
					+ ");\n");
		}
		else {
			script.append("system(" + perlQuote(getVariableValueAsString("SOURCE_HOME") + "/bin/srvctl") + ", "
					+ perlQuote(oper) + ", 'database', '-d', " + perlQuote(getVariableValueAsString("DB_NAME"))
					+ ", '-o', " + perlQuote(mode) + ");\n");
		}
		return script.toString();
	}

	/**
	 * Returns the value as a single-quoted perl string literal.
	 * @param value
	 * @return the perl string literal
	 */
	private static String perlQuote(String value) {
		// Backslashes are escaped before quotes, since the reverse order would double the
		// backslashes just added. "a\b" becomes 'a\\b', "O'Neil" becomes 'O\'Neil', and a null
		// value becomes 'null' through String.valueOf.
		return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'";
	}
}
