package oracle.sysman.db.asm.acfs.secencr.model.encryption;

import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;

/**
 * Holds the wallet choices entered when encryption is first set up; the password and its
 * confirmation are stored as given, with no comparison here.
 */
public class InitEncryptionModel extends SecEncrModel {
	private boolean m_createPasswordProtectedWallet;
	private String m_walletPassword;
	private String m_confirmPassword;

	
	/**
	 * Passes the target name and type through to the base model.
	 */
	public InitEncryptionModel(String targetName, String targetType)
	{
		super(targetName, targetType);
	}
	
	public InitEncryptionModel()
	{
		super();
	}
	
	/**
	 * Set whether to create a password protected Wallet.
	 * @param createPasswordProtectedWallet 
	 */
	public void setCreatePasswordProtectedWallet(boolean createPasswordProtectedWallet) {
		this.m_createPasswordProtectedWallet=createPasswordProtectedWallet;
	}

	/**
	 * Get status of whether to create a password protected Wallet.
	 */
	public boolean isCreatePasswordProtectedWallet() {
		return this.m_createPasswordProtectedWallet;
	}
	
	
	// Set  WalletPassword
	public void setWalletPassword(String walletPassword) {
		this.m_walletPassword=walletPassword;
	}
	
	// get WalletPassword
	public String getWalletPassword() {
		return this.m_walletPassword;
	}
	
	// set Confirm password
	public void setConfirmPassword(String confirmPassword) {
		this.m_confirmPassword=confirmPassword;
	}
	
	// Get Confirm password
	public String getConfirmPassword() {
		return this.m_confirmPassword;
	}
	
}
