/*
 * Manages one HSM-type keystore in a target database. Callers fill in its state (location, status,
 * wallet type, auto-open flags, container scope, passwords and master keys) through setters, and
 * that state decides which key-management SQL open, close, commit, reverse migration and uniting
 * send through the given EMConnection. Each SQL action picks the 12.1+ ADMINISTER KEY MANAGEMENT
 * syntax or the older ALTER SYSTEM wallet syntax from the connection version. It binds passwords
 * through SYS.DBMS_ASSERT quoting and frees its statement in the shared close helper. The OKV
 * methods instead fill a credentials bean, delegate to the target's utility and turn its returned
 * error text into exceptions.
 */
package oracle.sysman.db.datasecurity.tde;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.datasecurity.tde.exceptions.OKVConnectException;
import oracle.sysman.db.datasecurity.tde.exceptions.OKVCredentialException;
import oracle.sysman.db.datasecurity.tde.exceptions.OKVWalletDownloadException;
import oracle.sysman.db.datasecurity.tde.service.TDEService;
import oracle.sysman.db.datasecurity.tde.service.TDESqlQueries;
import oracle.sysman.db.datasecurity.tde.service.TargetPropertyFinder;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emo.adm.security.tde.TDECredsBean;

public class HSM implements Keystore, TDESqlQueries {
	private boolean keystoreOnRoot = false;
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance(HSM.class);

	/**
	 * isKeystoreNew compares these status and wallet-type values against the stored fields without
	 * regard to case.
	 */
	public static final String WALLET_TYPE_UNKNOWN = "UNKNOWN";
	public static final String WALLET_STATUS_CLOSED = "CLOSED";
	public static final String WALLET_STATUS_OPENED = "OPEN";
	public static final String WALLET_STATUS_OPEN_NO_MSTR_KEY = "OPEN_NO_MASTER_KEY";
	public static final String WALLET_NOT_CONFIGURED_STATUS = "NOT_AVAILABLE";
	/**
	 * The text fields start empty, not null, so getWalletType().equalsIgnoreCase in open and close
	 * does not throw before setWalletType is called. An unset wallet type selects the
	 * password-based statements.
	 */
	private String location = "";
	private String type = "";
	private String status = "";
	private String walletType = "";
	private boolean inUse;
	private boolean isInitParamSet = false;
	private boolean isolatedKeystoreMode = false;
	private boolean unitedKeystoreMode = false;
	private boolean localAutoOpen;
	private boolean autoOpen;
	/**
	 * commit passes this stored password both to open and to every master key. newPassword is set
	 * only through the checks in setNewPassword.
	 */
	private String password;
	private String newPassword;
	private boolean isPasswordChanged;
	private List<MasterKey> masterKeys;

	/**
	 * When true and the connection is on the root container, the password-based open and both
	 * 12.1+ close forms append CONTAINER = ALL.
	 */
	private boolean operationAllContainer = false;

	public HSM() {
	}

	/**
	 * Sends the keystore-open statement, and does nothing when the connection is null. AUTOLOGIN
	 * and LOCAL_AUTOLOGIN wallet types, in any case, open without a password and never with
	 * CONTAINER = ALL. For example, an empty wallet type on a 12.1 root with operationAllContainer
	 * true runs OPEN IDENTIFIED BY "pw" CONTAINER = ALL.
	 */
	@Override
	public void open(EMConnection emConnection, String password)
			throws SQLException {
		boolean isAutoOpen = false;
		if (getWalletType().equalsIgnoreCase("AUTOLOGIN")
				|| getWalletType().equalsIgnoreCase("LOCAL_AUTOLOGIN")) {
			isAutoOpen = true;
		}
		Statement stmt = null;
		CallableStatement proc = null;
		try {
			if (emConnection != null) {
				if (!isAutoOpen) {
					if (emConnection.isVersionEqualOrHigher("12.1")) {
						if (TDEService.isRootContainer(emConnection) && operationAllContainer) {
							// enquote_name(?, FALSE) wraps the bound password in double quotes
							// without upper-casing it, so its case is kept inside the dynamic
							// statement.
							proc =
								emConnection
										.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER = ALL ';END;");
						} else {
							proc =
								emConnection
										.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
						}
					} else {
						proc = emConnection
								.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
					}
					// Only the password forms contain a placeholder, so the bind is done here and
					// not after the auto-open branch.
					proc.setString(1, password);
				} else {
					if (emConnection.isVersionEqualOrHigher("12.1")) {
						proc = emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN ';END;");
					} else {
						proc = emConnection.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET OPEN  ';END;");
					}
				}
				proc.execute();
			}
		} catch (SQLException e) {
			s_log.error("Error occurred while opening the HSM", e);
			// A SQLException with vendor code 28354 is logged but not rethrown, so open returns
			// normally. Any other code propagates after logging.
			if (e.getErrorCode() != 28354) {
				throw e;
			}
		} catch (RuntimeException re) {
			s_log.error("Error occurred while opening the HSM", re);
			throw re;
		} finally {
			// stmt is never assigned here, so in practice only proc is released.
			close(stmt, proc, null);
		}
	}

	/**
	 * Mirrors open. Auto-login wallet types close without a password and the others bind it.
	 * Unlike open, the 12.1+ auto-login close can also carry CONTAINER = ALL. Pre-12.1 statements
	 * never add a container clause, and vendor code 28365 is swallowed after logging.
	 */
	@Override
	public void close(EMConnection emConnection, String password)
			throws SQLException {
		boolean isAutoOpen = false;
		if (getWalletType().equalsIgnoreCase("AUTOLOGIN")
				|| getWalletType().equalsIgnoreCase("LOCAL_AUTOLOGIN")) {
			isAutoOpen = true;
		}
		Statement stmt = null;
		CallableStatement proc = null;
		try {
			if (emConnection != null) {
				if (emConnection.isVersionEqualOrHigher("12.1")) {
					if (isAutoOpen) {
						if (TDEService.isRootContainer(emConnection) && operationAllContainer) {
							proc =
								emConnection
										.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE '||' CONTAINER = ALL ';END;");
						} else {
							proc =
									emConnection
											.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE ';END;");
						}
					} else {
						if (TDEService.isRootContainer(emConnection) && operationAllContainer) {
							proc =
								emConnection
										.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' CONTAINER = ALL ';END;");
						} else {
							proc =
								emConnection
										.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET KEYSTORE CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
						}
						// The bind stays inside the password branch because the auto-login
						// statements have no placeholder.
						proc.setString(1, password);
					}
				} else {
					if (isAutoOpen) {
						proc = emConnection
								.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE  ';END;");
					} else {
						proc = emConnection
								.prepareCall("BEGIN EXECUTE IMMEDIATE 'ALTER SYSTEM SET ENCRYPTION WALLET CLOSE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;");
						proc.setString(1, password);
					}
				}
				proc.execute();
			}
		} catch (SQLException e) {
			s_log.error("Error occurred while closing the HSM", e);
			if (e.getErrorCode() != 28365) {
				throw e;
			}
		} catch (RuntimeException re) {
			s_log.error("Error occurred while closing the HSm", re);
			throw re;
		} finally {
			close(stmt, proc, null);
		}
	}

	/**
	 * Re migrate from the hardware keystore to Software keystore.
	 *
	 * @param emConnection
	 * @param hsmPassword
	 * @param softPassword
	 * @param backupId
	 *          - backup_id to be used for the backup of keystore
	 * @exception SQLException
	 * @exception RuntimeException
	 */
	public final void reverseMigrateFromHardware(EMConnection emConnection, String hsmPassword, String softPassword, String backupId)
			throws SQLException {
		Statement stmt = null;
		CallableStatement proc = null;
		try {
			if (emConnection != null) {
				// A null backupId gives a plain WITH BACKUP. Otherwise enquote_literal wraps the
				// id in single quotes and it is appended as WITH BACKUP USING 'id'.
				if (backupId == null) {
					proc =
							emConnection
									.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' REVERSE MIGRATE USING '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;");
					// The first placeholder, after IDENTIFIED BY, takes the software keystore
					// password, and the second, after REVERSE MIGRATE USING, takes the HSM
					// password. Swapping the binds would send each password to the wrong keystore.
					proc.setString(1, softPassword);
					proc.setString(2, hsmPassword);
				} else {
					proc =
							emConnection
							.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' REVERSE MIGRATE USING '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP USING '||SYS.DBMS_ASSERT.enquote_literal(?); END;");
					proc.setString(1, softPassword);
					proc.setString(2, hsmPassword);
					proc.setString(3, backupId);
				}
				proc.execute();
			}
		} catch (SQLException e) {
			s_log.error("SQLException occured while reverse migrating keystore to hardware", e);
			throw e;
		} catch (RuntimeException re) {
			s_log.error("Error occured while reverse migrating keystore to hardware", re);
			throw re;
		} finally {
			close(stmt, proc, null);
		}
	}

	@Override
	public void validateOKVCredentials(String targetName, String targetType, String okvLibPath, String okvWalletGroup,
				String okvEndPointPassword, EMCredsSegmentBean creds,
				EMConnection emConnection)
			throws OKVConnectException, OKVCredentialException, Exception {
		// This check sits outside the try, so the exception skips the logging done by the catch
		// blocks below.
		if (okvEndPointPassword == null) {
			String errorMsg = "OKV_INVALID_CREDS_ERROR";
			throw new OKVCredentialException(errorMsg);
		}
		try {
			s_log.debug("Inside validateOKVCredentials :: start");
			TargetPropertyFinder propFinder = new TargetPropertyFinder(targetName, targetType, emConnection);
			EMDClient client = EMDClient.createRemoteEMDClient(targetName, targetType);
			TDECredsBean credsBean = new TDECredsBean();
			credsBean.setCredSegmentBean(creds);
			credsBean.setHsmPasswd(okvEndPointPassword);
			// The utility reports failure only as text. A null or empty result counts as success
			// and nothing is thrown.
			String error =
				propFinder.getUtil().validateOKVEndPointCredentials(propFinder.getRepositoryConnection(), emConnection, client, credsBean, okvLibPath, okvWalletGroup, targetName, targetType);
			s_log.debug("Inside validateOKVCredentials :: validating okv crendentials against okv server" + error);
			if (error != null && error.length() > 0) {
				String errorMsg = "";
				// Checks run in order. Text containing "No such file or directory" fails with the
				// whole text. Otherwise, for text containing "Error", the part after the first
				// "Error:" becomes the message if it is not blank; for example, "x Error: bad
				// login" gives " bad login".
				if (error.indexOf("No such file or directory") > 0) {
					s_log.error("Inside validateOKVCredentials :: result" + error);
					throw new OKVConnectException(error);
				} else if (error.indexOf("Error") > 0) {
					String[] splitErr = error.split("Error:");
					errorMsg = splitErr[1];
					s_log.error("Inside validateOKVCredentials :: result" + errorMsg);
					if (errorMsg != null && !"".equals(errorMsg) && errorMsg.trim().length() > 0) {
						throw new OKVConnectException(errorMsg);
					}
				}
				// Reached only when the branches above did not throw. Any remaining all-caps or
				// lower-case error word fails with the whole text.
				if (error.indexOf("ERROR") > 0 || error.indexOf("error") > 0) {
					s_log.error("Inside validateOKVCredentials :: result" + error);
					throw new OKVConnectException(error);
				}
			}
		} catch (OKVConnectException okvException) {
			s_log.error(okvException);
			throw okvException;
		} catch (Exception e) {
			s_log.error("validateOKVCredentials", e);
			throw e;
		}
		s_log.debug("Inside validateOKVCredentials:: end");
	}


	@Override
	public void downloadWalletFromOKV(String targetName, String targetType,
				String walletPassword, String walletDownloadPath,
				String okvLibPath, String okvWalletGroup,
				String okvEndPointPassword, EMCredsSegmentBean creds,
				EMConnection emConnection)
			throws OKVWalletDownloadException, OKVCredentialException, Exception {
		try {
			s_log.debug("Inside downloadWalletFromOKV :: start");
			// Unlike validateOKVCredentials, this check is inside the try, so the credential
			// exception passes through the generic catch and is logged before it is rethrown.
			if (okvEndPointPassword == null) {
				String errorMsg = "OKV_INVALID_CREDS_ERROR";
				throw new OKVCredentialException(errorMsg);
			}
			TargetPropertyFinder propFinder = new TargetPropertyFinder(targetName, targetType, emConnection);
			EMDClient client = EMDClient.createRemoteEMDClient(targetName, targetType);
			propFinder.getHostName();
			TDECredsBean credsBean = new TDECredsBean();
			credsBean.setCredSegmentBean(creds);
			// Besides the end-point password, the bean carries the wallet password and the path
			// the downloaded wallet should be written to.
			credsBean.setWalletPasswd(walletPassword);
			credsBean.setHsmPasswd(okvEndPointPassword);
			credsBean.setProposedWalletLocation(walletDownloadPath);
			String error =
				propFinder.getUtil().downloadWalletFromOKV(propFinder.getRepositoryConnection(), emConnection, client, credsBean, okvLibPath, okvWalletGroup, targetName, targetType);
			s_log.debug("Inside downloadWalletFromOKV :: download wallet from okv server result" + error);
			if (error != null && error.length() > 0) {
				String errorMsg = "";
				// Missing-file text raises OKVConnectException, which the generic catch logs and
				// rethrows. Text after "Error:" raises OKVWalletDownloadException. There is no
				// all-caps or lower-case check here, so any other non-empty text returns normally.
				if (error.indexOf("No such file or directory") > 0) {
					s_log.error("Inside validateOKVCredentials :: result" + error);
					throw new OKVConnectException(error);
				} else if (error.indexOf("Error") > 0) {
					String[] splitErr = error.split("Error:");
					errorMsg = splitErr[1];
					s_log.error("Inside downloadWalletFromOKV :: download wallet from okv server result" + errorMsg);
					if (errorMsg != null && !"".equals(errorMsg) && errorMsg.trim().length() > 0) {
						throw new OKVWalletDownloadException(errorMsg);
					}
				}
			}
		} catch (OKVWalletDownloadException okvException) {
			s_log.error("OKV download error", okvException);
			throw okvException;
		} catch (Exception e) {
			s_log.error("wallet download from okv error", e);
			throw e;
		}
		s_log.debug("Inside downloadWalletFromOKV:: end");
	}


	/**
	 * Opens the keystore with the stored password, then asks each master key, in list order, to
	 * commit. The first SQLException stops the loop and leaves the later keys uncommitted. A null
	 * masterKeys list throws NullPointerException.
	 */
	@Override
	public void commit(EMConnection emConnection) throws SQLException {
		try {
			open(emConnection, password);
			for (MasterKey key : masterKeys) {
				key.commit(emConnection, password);
			}
		} catch (SQLException e) {
			throw e;
		}
	}

	/**
	 * Returns the SQL statements a commit would run, with passwords masked.
	 * @param emConnection
	 * @return
	 */
	public ArrayList<String> getSQLs(EMConnection emConnection) {
		ArrayList<String> sqls = new ArrayList<String>();
		// The open statement always comes first. The list then holds one entry for each master key
		// whose rekey SQL is non-empty.
		sqls.add(getKeystoreOpenSQL(emConnection));
		String sqlsToExecute = "";
		int index = 0;
		for (MasterKey key : masterKeys) {
			String keySql = key.getRekeySQL(emConnection);
			if (keySql.length() > 0) {
				sqls.add(keySql);
			}
		}
		for (index = 0; index < sqls.size(); index++) {
			sqlsToExecute = sqlsToExecute + sqls.get(index);
			if (index == sqls.size() - 1) {
				sqlsToExecute = sqlsToExecute + " , ";
			}
		}
		return sqls;
	}

	/**
	 * Chooses the text by the autoOpen flag, not by wallet type as open does. The password appears
	 * as asterisks and no CONTAINER clause is shown.
	 */
	private String getKeystoreOpenSQL(EMConnection emConnection) {
		if (emConnection.isVersionEqualOrHigher("12.1")) {
			if (autoOpen) {
				return "ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN";
			}
			return "ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY ******* ";
		} else {
			if (autoOpen) {
				return "ALTER SYSTEM SET WALLET OPEN";
			}
			return "ALTER SYSTEM SET WALLET OPEN IDENTIFIED BY ******* ";
		}
	}

	@Override
	public void setLocation(String location) {
		this.location = location;
	}

	@Override
	public String getLocation() {
		return location;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String getStatus() {
		return status;
	}

	@Override
	public void setWalletType(String walletType) {
		this.walletType = walletType;
	}

	@Override
	public String getWalletType() {
		return walletType;
	}

	@Override
	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}

	@Override
	public boolean isInUse() {
		return inUse;
	}

	@Override
	public void setLocalAutoOpen(boolean localAutoOpen) {
		this.localAutoOpen = localAutoOpen;
	}

	@Override
	public boolean isLocalAutoOpen() {
		return localAutoOpen;
	}

	@Override
	public void setAutoOpen(boolean autoOpen) {
		this.autoOpen = autoOpen;
	}

	@Override
	public boolean isAutoOpen() {
		return autoOpen;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getPassword() {
		return password;
	}

	/**
	 * Accepts the new password only when it is non-empty and isKeystoreNew is false, and only then
	 * marks isPasswordChanged. Wallet type and status should therefore be set first. For example,
	 * walletType "unknown" with status "closed" counts as new, so the value is silently dropped.
	 */
	@Override
	public void setNewPassword(String newPassword) {
		if (newPassword != null && newPassword.length() > 0
				&& !isKeystoreNew()) {
			this.newPassword = newPassword;
			isPasswordChanged = true;
		}
	}

	public void setIsPasswordChanged(boolean isPasswordChanged) {
		this.isPasswordChanged = isPasswordChanged;
	}

	public boolean isIsPasswordChanged() {
		return isPasswordChanged;
	}

	@Override
	public void setMasterKeys(List<MasterKey> masterKeys) {
		this.masterKeys = masterKeys;
	}

	@Override
	public List<MasterKey> getMasterKeys() {
		return masterKeys;
	}

	/**
	 * True for an UNKNOWN wallet type that is CLOSED, or for a NOT_AVAILABLE status whatever the
	 * wallet type.
	 */
	private boolean isKeystoreNew() {
		if ((WALLET_TYPE_UNKNOWN.equalsIgnoreCase(walletType) &&
				WALLET_STATUS_CLOSED.equalsIgnoreCase(status)) ||
				WALLET_NOT_CONFIGURED_STATUS.equalsIgnoreCase(status)) {
			return true;
		}
		return false;
	}

	/**
	 * Closes the result set, then the statement, then the callable statement, skipping nulls. Any
	 * Throwable is logged at debug level and not rethrown, so the finally blocks that call this
	 * cannot mask the original exception.
	 */
	protected void close(Statement stmt, CallableStatement proc, ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
			if (proc != null) {
				proc.close();
				proc = null;
			}
		} catch (Throwable t) {
			s_log.debug("Exception in closing the DB resources:", t);
		}
	}

	@Override
	public String getNewPassword() {
		return newPassword;
	}

	@Override
	public void setOperationAllContainer(boolean operateAllContainer) {
		this.operationAllContainer = operateAllContainer;
	}

	@Override
	public boolean isOperationAllContainer() {
		return operationAllContainer;
	}

	public void setKeystoreOnRoot(boolean keystoreOnRoot) {
		this.keystoreOnRoot = keystoreOnRoot;
	}

	@Override
	public boolean isIsolatedKeystoreMode() {
		return this.isolatedKeystoreMode;
	}

	@Override
	public boolean isUnitedKeystoreMode() {
		return this.unitedKeystoreMode;
	}

	@Override
	public void setIsolatedKeystoreMode(boolean isolatedKeystoreMode) {
		this.isolatedKeystoreMode = isolatedKeystoreMode;
	}

	@Override
	public void setUnitedKeystoreMode(boolean unitedKeystoreMode) {
		this.unitedKeystoreMode = unitedKeystoreMode;
	}

	/**
	 * The isolated keystore password binds to the first placeholder and the root keystore password
	 * to the second, after WITH ROOT KEYSTORE IDENTIFIED BY. A backup is always requested, and a
	 * null connection makes this a no-op.
	 */
	@Override
	public void uniteKeystore(EMConnection emConnection, String rootKeystorePassword, String isolateKeystorePassword) throws SQLException {
		Statement stmt = null;
		CallableStatement proc = null;
		try {
			if (emConnection != null) {
				proc =
						emConnection
								.prepareCall("BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT UNITE KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH ROOT KEYSTORE IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;");
				proc.setString(1, isolateKeystorePassword);
				proc.setString(2, rootKeystorePassword);
				proc.execute();
			}
		} catch (SQLException e) {
			s_log.error("SQLException occured while uniting keystore with root keystore", e);
			throw e;
		} catch (RuntimeException re) {
			s_log.error("Error occured while uniting keystore with root keystore", re);
			throw re;
		} finally {
			close(stmt, proc, null);
		}
	
	}

	@Override
	public void isolateKeystore(EMConnection emConnection, String rootKeystorePassword, String isolateKeystorePassword) throws SQLException {
	}

	@Override
	public void setIsInitParamSet(boolean isInitParamSet) {
		this.isInitParamSet = isInitParamSet;
	}

	@Override
	public boolean isIsInitParamSet() {
		return isInitParamSet;
	}
}
