/*
 * Declares what a keystore must offer. It covers SQL actions that take an EMConnection and
 * passwords, commit for applying pending changes, and OKV credential validation and wallet
 * download. It also covers getters and setters for the state those actions read. HSM keeps that
 * state in fields and picks its statements from it.
 */
package oracle.sysman.db.datasecurity.tde;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.datasecurity.tde.exceptions.OKVConnectException;
import oracle.sysman.db.datasecurity.tde.exceptions.OKVCredentialException;
import oracle.sysman.db.datasecurity.tde.exceptions.OKVWalletDownloadException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public interface Keystore {
	/**
	 * Opens the keystore
	 * @param emConnection
	 * @param dbPassword
	 * @throws SQLException
	 */
	public void open(EMConnection emConnection, String dbPassword)
			throws SQLException;

	/**
	 * Closes the keystore
	 * @param emConnection
	 * @param dbPassword
	 * @throws SQLException
	 */
	public void close(EMConnection emConnection, String dbPassword)
			throws SQLException;

	/**
	 * Unite the isolated keystore to root keystore
	 * @param emConnection
	 * @param rootKeystorePassword
	 * @param isolateKeystorePassword
	 * @throws SQLException
	 */
	public void uniteKeystore(EMConnection emConnection, String rootKeystorePassword, String isolateKeystorePassword) throws SQLException;

	/**
	 *  Isolate the keystore from root keystore
	 * @param emConnection
	 * @param rootKeystorePassword
	 * @param isolateKeystorePassword
	 * @throws SQLException
	 */
	public void isolateKeystore(EMConnection emConnection, String rootKeystorePassword, String isolateKeystorePassword) throws SQLException;

	/**
	 * applies the pending changes
	 * @param emConnection
	 * @throws SQLException
	 */
	public void commit(EMConnection emConnection) throws SQLException;
	/**
	 * These getters return what the setters below stored. In HSM, the wallet type decides whether
	 * open and close need a password, and isOperationAllContainer adds CONTAINER = ALL at the
	 * root.
	 */
	public String getLocation();
	public String getStatus();
	public String getType();
	public String getWalletType();
	public String getPassword();
	public String getNewPassword();
	public boolean isAutoOpen();
	public boolean isLocalAutoOpen();
	public boolean isInUse();
	public boolean isOperationAllContainer();
	public boolean isIsolatedKeystoreMode();
	public boolean isUnitedKeystoreMode();
	public boolean isIsInitParamSet();
	public List<MasterKey> getMasterKeys();
	public void setOperationAllContainer(boolean operateAllContainer);
	public void setWalletType(String walletType);
	public void setLocation(String location);
	public void setType(String type);
	public void setPassword(String password);
	public void setAutoOpen(boolean autoOpen);
	public void setLocalAutoOpen(boolean localAutoOpen);
	public void setMasterKeys(List<MasterKey> masterKeys);
	public void setInUse(boolean inUse);
	/**
	 * An implementation may ignore the argument. HSM ignores empty input and any value given while
	 * the keystore is judged new.
	 */
	public void setNewPassword(String newPassword);
	public void setStatus(String status);
	public void setIsolatedKeystoreMode(boolean isolatedKeystoreMode);
	public void setUnitedKeystoreMode(boolean unitedKeystoreMode);
	public void setIsInitParamSet(boolean isInitParamSet);

	/**
	 * HSM throws OKVCredentialException for a null end-point password and OKVConnectException when
	 * the check's text reports a failure. It returns normally on success.
	 */
	public void validateOKVCredentials(String targetName, String targetType,
							String okvLibPath, String okvWalletGroup,
							String okvEndPointPassword, EMCredsSegmentBean creds,
							EMConnection emConnection) throws
						OKVConnectException,
						OKVCredentialException, Exception;

	/**
	 * HSM sends the wallet password and download path with the credentials. It reports a failure
	 * reported by the utility as OKVWalletDownloadException or OKVConnectException.
	 */
	public void downloadWalletFromOKV(String targetName, String targetType,
								String walletPassword, String walletDownloadPath,
								String okvLibPath, String okvWalletGroup,
								String okvEndPointPassword, EMCredsSegmentBean creds,
								EMConnection emConnection) throws
								OKVWalletDownloadException, OKVCredentialException, Exception;

}
