/*
 * Runs transparent data encryption keystore operations against an Oracle database target: merging
 * keystores, opening and closing the keystore, creating an auto-login copy, reading wallet details
 * and deciding whether TDE is in use. Methods given a repository connection and credential
 * reference open their own target connection through DBConnectionUtil and close it before
 * returning. Methods given a target connection use it and leave it open for the caller. Keystore
 * DDL runs as dynamic SQL inside an anonymous PL/SQL block, with JDBC binds quoted by DBMS_ASSERT
 * before concatenation. Most methods rethrow failures as WalletException carrying only the
 * original localized message, while the isTdeConfigured overloads let theirs propagate.
 */
package oracle.sysman.emInternalSDK.db.security.tde.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;

/**
 * Helper class for TDE wallet operations
 * 
 */
public class TdeConfigUtil
{
	/**
	 * Private so the class is used only through its static methods.
	 */
	private TdeConfigUtil()
	{
	}

	/**
	 * Merges a password-protected source keystore into the existing destination keystore, backing
	 * up the destination first under the tag init_params. The target connection is built from the
	 * repository connection and the resolved credential, and is closed in finally whatever the
	 * outcome. Any exception from connecting, executing or the later target lookup is reported as
	 * a merge failure.
	 */
	public static void mergeWallet(Connection repConn, String targetName,
			String targetType, EMCredentialReference dbCredRef,
			String sourceWalletPwd, String destinationWalletpwd,
			String soureWalletLocation, String destinationWalletLocation)
			throws WalletException
	{
		Connection dbConn = null;
		// The placeholders bind into the PL/SQL block, not the DDL itself. enquote_literal
		// single-quotes the locations and backup tag, and enquote_name with FALSE double-quotes
		// the passwords without folding case, before EXECUTE IMMEDIATE runs the assembled
		// statement.
		final String MERGE_KEYSTORE_INTO_EXISTING_KEYSTORE_WITH_BACKUP_ID = "BEGIN \n"
				+ "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT MERGE KEYSTORE ' \n"
				+ "||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY ' \n"
				+ "||SYS.DBMS_ASSERT.enquote_name(? , FALSE) \n"
				+ "||' INTO EXISTING KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?) \n"
				+ "||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE) \n"
				+ "||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?); \n"
				+ "END; \n";

		CallableStatement callStmt = null;
		ResultSet rs = null;
		try
		{
			dbConn = DBConnectionUtil.getConnection(targetName, targetType,
					dbCredRef.getCredential(), repConn);
			callStmt = dbConn
					.prepareCall(MERGE_KEYSTORE_INTO_EXISTING_KEYSTORE_WITH_BACKUP_ID);
			// Bind order must match the placeholders: source location, source password,
			// destination location, destination password, backup tag.
			callStmt.setString(1, soureWalletLocation);
			callStmt.setString(2, sourceWalletPwd);
			callStmt.setString(3, destinationWalletLocation);
			callStmt.setString(4, destinationWalletpwd);
			// Fixed identifier given to the backup that WITH BACKUP USING takes of the destination
			// keystore.
			callStmt.setString(5, "init_params");
			callStmt.execute();
			// Runs only after the merge statement succeeded, so any exception thrown by this
			// lookup still surfaces as a merge error although the keystore has already changed.
			TargetManager targetMgr = TargetManager.getInstance();
			TargetInstance destTargetInst = null;
			destTargetInst = targetMgr.getTargetInstance(targetName, targetType);
		}
		catch (Exception se)
		{
			final String errMsg = "Error while merging wallet: "
					+ se.getLocalizedMessage();
			throw new WalletException(errMsg);
		}
		finally
		{
			JDBCUtil.close(callStmt, rs);
			JDBCUtil.close(dbConn);
		}
	}

	/**
	 * Variant for an auto-login source keystore: the source needs no password, so there is one
	 * fewer placeholder. It binds source location, destination location, destination password and
	 * the backup tag in that order. Connection handling and error wrapping match the
	 * password-protected overload.
	 */
	public static void mergeWallet(Connection repConn, String targetName,
			String targetType, EMCredentialReference dbCredRef,
			String destinationWalletpwd, String soureWalletLocation,
			String destinationWalletLocation) throws WalletException
	{
		Connection dbConn = null;
		final String MERGE_AUTLOGIN_KEYSTORE_INTO_EXISTING_KEYSTORE_WITH_BACKUP_ID = "BEGIN \n"
				+ "EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT MERGE KEYSTORE ' \n"
				+ "||SYS.DBMS_ASSERT.enquote_literal(?)  \n"
				+ "||' INTO EXISTING KEYSTORE '||SYS.DBMS_ASSERT.enquote_literal(?) \n"
				+ "||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE) \n"
				+ "||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?); \n"
				+ "END; \n";
		CallableStatement callStmt = null;
		ResultSet rs = null;
		try
		{
			dbConn = DBConnectionUtil.getConnection(targetName, targetType,
					dbCredRef.getCredential(), repConn);
			callStmt = dbConn
					.prepareCall(MERGE_AUTLOGIN_KEYSTORE_INTO_EXISTING_KEYSTORE_WITH_BACKUP_ID);
			callStmt.setString(1, soureWalletLocation);
			callStmt.setString(2, destinationWalletLocation);
			callStmt.setString(3, destinationWalletpwd);
			callStmt.setString(4, "init_params");
			callStmt.execute();
			TargetManager targetMgr = TargetManager.getInstance();
			TargetInstance destTargetInst = null;
			destTargetInst = targetMgr.getTargetInstance(targetName, targetType);
		}
		catch (Exception se)
		{
			final String errMsg = "Error while merging wallet: "
					+ se.getLocalizedMessage();
			throw new WalletException(errMsg);
		}
		finally
		{
			JDBCUtil.close(callStmt, rs);
			JDBCUtil.close(dbConn);
		}
	}

	/**
	 * Opens the keystore through the caller's connection, which stays open; only the statement is
	 * closed here. The SQL form is picked from the target instance's DBVersion and CDB properties,
	 * and null arguments are rejected before any SQL runs.
	 */
	public static void openWallet(Connection conn, TargetInstance dbTgtInst,
			String walletPassword) throws WalletException
	{
		final String OPEN_WALLET_SQL_V112 = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
		final String OPEN_WALLET_SQL_V112_CDB = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;";

		// 12.1 and later use ADMINISTER KEY MANAGEMENT, while the ALTER SYSTEM SET ENCRYPTION
		// WALLET forms serve earlier releases. The CDB variants append CONTAINER=ALL so the
		// statement applies to every container.
		final String OPEN_WALLET_SQL_V121 = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
		final String OPEN_WALLET_SQL_V121_CDB = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;";

		boolean versionGreaterThanOrEqualTo12c = true;
		if (conn == null)
		{
			throw new WalletException(
					"Connection object passed to the method is null.");
		}
		if (dbTgtInst == null)
		{
			throw new WalletException(
					"Database Target Instance object passed to the method is null.");
		}

		String version = dbTgtInst.getProperty("DBVersion");
		// The target is treated as 12c or later unless compareVersions of 12.1.0.0.0 against
		// DBVersion returns 1, which selects the older ALTER SYSTEM statements instead.
		versionGreaterThanOrEqualTo12c = (VersionUtil.compareVersions(
				"12.1.0.0.0", version) != 1);
		String cdbProperty = dbTgtInst.getProperty("CDB");
		// Only a CDB value of YES, in any letter case, marks a container database. A missing
		// property yields false because equalsIgnoreCase is called on the literal.
		boolean isTgtCdb = "YES".equalsIgnoreCase(cdbProperty);
		String openWalletSql = null;

		if (versionGreaterThanOrEqualTo12c)
		{
			openWalletSql = isTgtCdb ? OPEN_WALLET_SQL_V121_CDB
					: OPEN_WALLET_SQL_V121;
		}
		else
		{
			openWalletSql = isTgtCdb ? OPEN_WALLET_SQL_V112_CDB
					: OPEN_WALLET_SQL_V112;
		}
		CallableStatement proc = null;
		try
		{
			proc = conn.prepareCall(openWalletSql);
			proc.setString(1, walletPassword);
			proc.execute();
		}
		catch (SQLException e)
		{
			final String errMsg = "Error while opening wallet: "
					+ e.getLocalizedMessage();
			throw new WalletException(errMsg);
		}
		finally
		{
			JDBCUtil.close(proc);
		}
	}

	/**
	 * Mirror of openWallet that closes the keystore. It applies the same null checks and the same
	 * version and CDB choice among four statements, and it also leaves the caller's connection
	 * open.
	 */
	public static void closeWallet(Connection conn, TargetInstance dbTgtInst,
			String walletPassword) throws WalletException
	{
		final String CLOSE_WALLET_SQL_V112 = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
		final String CLOSE_WALLET_SQL_V112_CDB = "BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;";

		final String CLOSE_WALLET_SQL_V121 = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";
		final String CLOSE_WALLET_SQL_V121_CDB = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER=ALL';END;";

		boolean versionGreaterThanOrEqualTo12c = true;
		if (conn == null)
		{
			throw new WalletException(
					"Connection object passed to the method is null.");
		}
		if (dbTgtInst == null)
		{
			throw new WalletException(
					"Database Target Instance object passed to the method is null.");
		}

		String version = dbTgtInst.getProperty("DBVersion");
		versionGreaterThanOrEqualTo12c = (VersionUtil.compareVersions(
				"12.1.0.0.0", version) != 1);
		String cdbProperty = dbTgtInst.getProperty("CDB");
		boolean isTgtCdb = "YES".equalsIgnoreCase(cdbProperty);
		String closeWalletSql = null;

		if (versionGreaterThanOrEqualTo12c)
		{
			closeWalletSql = isTgtCdb ? CLOSE_WALLET_SQL_V121_CDB
					: CLOSE_WALLET_SQL_V121;
		}
		else
		{
			closeWalletSql = isTgtCdb ? CLOSE_WALLET_SQL_V112_CDB
					: CLOSE_WALLET_SQL_V112;
		}
		CallableStatement proc = null;
		try
		{
			proc = conn.prepareCall(closeWalletSql);
			proc.setString(1, walletPassword);
			proc.execute();
		}
		catch (SQLException e)
		{
			final String errMsg = "Error while closing wallet: "
					+ e.getLocalizedMessage();
			throw new WalletException(errMsg);
		}
		finally
		{
			JDBCUtil.close(proc);
		}
	}

	/**
	 * Opens a target connection, reads the primary wallet through WalletManager, returns its
	 * location and closes the connection in finally. The connection is cast to EMConnection, so
	 * DBConnectionUtil must return one. A failed cast or a null wallet ends up as a
	 * WalletException through the catch-all.
	 */
	public static String getTdeWalletLocation(Connection repConn,
			String targetName, String targetType, EMCredentialReference dbCredRef)
			throws WalletException
	{
		String location = null;
		Connection dbConn = null;
		CallableStatement callStmt = null;

		try
		{
			dbConn = DBConnectionUtil.getConnection(targetName, targetType,
					dbCredRef.getCredential(), repConn);
			WalletBean primaryWallet = WalletManager
					.getWallet((EMConnection) dbConn);
			location = primaryWallet.getLocation();
		}
		catch (Exception se)
		{
			final String errMsg = "Error while getting wallet location: "
					+ se.getLocalizedMessage();
			throw new WalletException(errMsg);
		}
		finally
		{
			JDBCUtil.close(callStmt);
			JDBCUtil.close(dbConn);
		}
		return location;
	}

	/**
	 * Same connection handling as getTdeWalletLocation, but it returns the whole WalletBean for
	 * callers that need its status as well as its location.
	 */
	public static WalletBean getTdeWallet(Connection repConn,
			String targetName, String targetType, EMCredentialReference dbCredRef)
			throws WalletException
	{
		WalletBean primaryWallet = null;
		Connection dbConn = null;
		CallableStatement callStmt = null;

		try
		{
			dbConn = DBConnectionUtil.getConnection(targetName, targetType,
					dbCredRef.getCredential(), repConn);
			primaryWallet = WalletManager.getWallet((EMConnection) dbConn);
		}
		catch (Exception se)
		{
			final String errMsg = "Error while getting wallet details: "
					+ se.getLocalizedMessage();
			throw new WalletException(errMsg);
		}
		finally
		{
			JDBCUtil.close(callStmt);
			JDBCUtil.close(dbConn);
		}
		return primaryWallet;
	}

	/**
	 * Determine if TDE is set up on the target.
	 * 
	 * @param targetName
	 * @param targetType
	 * @param dbCredRef
	 * @param emReposConn
	 * @return
	 * @throws WalletException
	 * @throws EMCredentialException
	 * @throws TargetException
	 * @throws SQLException
	 * @throws InvalidArgumentException
	 */
	public static boolean isTdeConfigured(String targetName,
			String targetType, EMCredentialReference dbCredRef,
			Connection emReposConn) throws WalletException,
			EMCredentialException, TargetException, SQLException,
			InvalidArgumentException
	{
		boolean keystoreUsedForTde = false;
		// The keystore status is read before any target connection is opened, and exceptions from
		// this lookup propagate unwrapped. A keystore that is not OPEN yields false without
		// connecting.
		WalletBean keystore = WalletManager.getWallet(targetName, targetType,
				dbCredRef.getCredential());
		boolean keystoreOpen = WalletBean.WalletStatus.OPEN.equals(keystore
				.getStatus());
		EMConnection targetConn = null;
		if (keystoreOpen)
		{
			try
			{
				// There is no catch here, so failures propagate as declared, and the finally block
				// still closes the connection opened for this check.
				targetConn = (EMConnection) DBConnectionUtil.getConnection(
						targetName, targetType, dbCredRef.getCredential(),
						emReposConn);
				boolean isDB121OrHigher = targetConn
						.isVersionEqualOrHigher("12.1");
				if (isDB121OrHigher)
				{
					keystoreUsedForTde = isTdeEncryptionKeySet(targetName,
							targetType, targetConn);
				}
				else
				{
					// Before 12.1 no encryption-key check is run, so an open keystore alone counts
					// as TDE being configured.
					keystoreUsedForTde = true;
				}
			}
			finally
			{
				JDBCUtil.close(targetConn);
			}
		}
		return keystoreUsedForTde;
	}

	/**
	 * Determine if TDE is set up on the 12c target using 12c SQL <br>
	 * 
	 * @param targetName
	 * @param targetType
	 * @param targetConn
	 * @return
	 * @throws SQLException
	 * @throws WalletException
	 * @throws TargetException
	 */
	private static boolean isTdeEncryptionKeySet(String targetName,
			String targetType, Connection targetConn) throws SQLException,
			WalletException, TargetException
	{
		boolean keystoreUsedForTde = false;
		// Target types other than oracle_pdb, oracle_database and rac_database match neither
		// branch and return false.
		if ("oracle_pdb".equals(targetType))
		{
			// A PDB is checked by its target name alone, while database and RAC targets also pass
			// the target type.
			keystoreUsedForTde = WalletManager.isTdeEncryptionKeySetForPdb(
					targetConn, targetName);
		}
		else if ("oracle_database".equals(targetType)
				|| "rac_database".equals(targetType))
		{
			keystoreUsedForTde = WalletManager.isTdeEncryptionKeySet(
					targetConn, targetName, targetType);
		}
		return keystoreUsedForTde;
	}

	/**
	 * Determine if TDE is set up on the target.
	 * 
	 * @param targetName
	 * @param targetType
	 * @param targetConn
	 * @return
	 * @throws SQLException
	 * @throws WalletException
	 * @throws TargetException
	 */
	public static boolean isTdeConfigured(String targetName,
			String targetType, Connection targetConn) throws SQLException,
			WalletException, TargetException
	{
		boolean keystoreUsedForTde = false;
		// The caller's connection must be an EMConnection and is not closed here. Unlike the other
		// overload, no new connection is opened, so the wallet lookup and the key check share one
		// session.
		WalletBean keystore = WalletManager
				.getWallet((EMConnection) targetConn);
		boolean keystoreOpen = WalletBean.WalletStatus.OPEN.equals(keystore
				.getStatus());
		if (keystoreOpen)
		{
			EMConnection dbConn = (EMConnection) targetConn;
			boolean isDB121OrHigher = dbConn.isVersionEqualOrHigher("12.1");
			if (isDB121OrHigher)
			{
				keystoreUsedForTde = isTdeEncryptionKeySet(targetName,
						targetType, targetConn);
			}
			else
			{
				keystoreUsedForTde = true;
			}
		}
		return keystoreUsedForTde;
	}

	/**
	 * Creates an auto-login keystore from the password-protected keystore at walletLocation, using
	 * the caller's connection and closing only the statement. Only SQLException is wrapped, and
	 * other exceptions propagate as declared.
	 */
	public static void createAutoLoginWallet(Connection conn,
			String walletLocation, String walletPassword)
			throws WalletException, Exception
	{
		// Blocks the calling thread for ten seconds before the statement runs. An interrupt during
		// the wait ends the call with InterruptedException, which the throws Exception clause
		// allows.
		TimeUnit.SECONDS.sleep(10);
		final String sqlCommand = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT CREATE AUTO_LOGIN KEYSTORE FROM KEYSTORE ' ||SYS.DBMS_ASSERT.enquote_literal(?)||' IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE); END;";
		CallableStatement proc = null;
		try
		{

			proc = conn.prepareCall(sqlCommand);
			// The location is bound first and the password second, matching the enquote_literal
			// and enquote_name placeholders in that order.
			proc.setString(1, walletLocation);
			proc.setString(2, walletPassword);
			proc.execute();
		}
		catch (SQLException e)
		{
			final String errMsg = "Error while creating AutoLogin keystore"
					+ e.getLocalizedMessage();
			throw new WalletException(errMsg);
		}
		finally
		{
			JDBCUtil.close(proc);
		}
	}

}
