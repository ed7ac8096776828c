package oracle.sysman.emas.pagemodel.sbrm;

import java.util.List;

/**
 * Page model for the Encryption subpage
 *
 *	<!--@Region EncryptionRegionPageModel-->
 *
 */
public class EncryptionRegionPageModel
{

	/**
	 * doNotEncrypt, encryptUsrPass and encryptOracleWallet are separate flags; nothing here keeps
	 * only one of them true.
	 */
	private boolean doNotEncrypt;
	private boolean encryptUsrPass;
	private boolean encryptOracleWallet;
	/**
	 * Passwords are held as plain strings and confirmation fields are never compared against them
	 * in this class.
	 */
	private String password;
	private String confirmPassword;
	private String wallet;
	private String walletPassword;
	private String walletConfirmPassword;
	private String encryptionAlgorithm;
	private List<String> allEncryptionAlgorithm;


	public EncryptionRegionPageModel()
	{
	}

	/** Action for the Apply button
	 * @return navigation string, null meant to stay on the same page
	 */
	public String save()
	{
		// TODO: Implement
		String result = null;

		return null;
	}

	/** Action for the Select button for selecting the wallet
	 * @return navigation string, null meant to stay on the same page
	 */
	public String selectWallet()
	{
		// TODO: Implement
		String result = null;

		return null;
	}

	/**
	 * @return the doNotEncrypt
	 */
	public boolean isDoNotEncrypt()
	{
		return doNotEncrypt;
	}

	/**
	 * @param doNotEncrypt the doNotEncrypt to set
	 */
	public void setDoNotEncrypt(boolean doNotEncrypt)
	{
		this.doNotEncrypt = doNotEncrypt;
	}

	/**
	 * @return the encryptUsrPass
	 */
	public boolean isEncryptUsrPass()
	{
		return encryptUsrPass;
	}

	/**
	 * @param encryptUsrPass the encryptUsrPass to set
	 */
	public void setEncryptUsrPass(boolean encryptUsrPass)
	{
		this.encryptUsrPass = encryptUsrPass;
	}

	/**
	 * @return the encryptOracleWallet
	 */
	public boolean isEncryptOracleWallet()
	{
		return encryptOracleWallet;
	}

	/**
	 * @param encryptOracleWallet the encryptOracleWallet to set
	 */
	public void setEncryptOracleWallet(boolean encryptOracleWallet)
	{
		this.encryptOracleWallet = encryptOracleWallet;
	}

	/**
	 * @return the password
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * @return the confirmPassword
	 */
	public String getConfirmPassword()
	{
		return confirmPassword;
	}

	/**
	 * @param confirmPassword the confirmPassword to set
	 */
	public void setConfirmPassword(String confirmPassword)
	{
		this.confirmPassword = confirmPassword;
	}

	/**
	 * @return the wallet
	 */
	public String getWallet()
	{
		return wallet;
	}

	/**
	 * @param wallet the wallet to set
	 */
	public void setWallet(String wallet)
	{
		this.wallet = wallet;
	}

	/**
	 * @return the walletPassword
	 */
	public String getWalletPassword()
	{
		return walletPassword;
	}

	/**
	 * @param walletPassword the walletPassword to set
	 */
	public void setWalletPassword(String walletPassword)
	{
		this.walletPassword = walletPassword;
	}

	/**
	 * @return the walletConfirmPassword
	 */
	public String getWalletConfirmPassword()
	{
		return walletConfirmPassword;
	}

	/**
	 * @param walletConfirmPassword the walletConfirmPassword to set
	 */
	public void setWalletConfirmPassword(String walletConfirmPassword)
	{
		this.walletConfirmPassword = walletConfirmPassword;
	}

	/**
	 * @return the encryptionAlgorithm
	 */
	public String getEncryptionAlgorithm()
	{
		return encryptionAlgorithm;
	}

	/**
	 * @param encryptionAlgorithm the encryptionAlgorithm to set
	 */
	public void setEncryptionAlgorithm(String encryptionAlgorithm)
	{
		this.encryptionAlgorithm = encryptionAlgorithm;
	}

	/**
	@param allEncryptionAlgorithm to set
	 */
	public void setAllEncryptionAlgorithm(List<String> allEncryptionAlgorithm)
	{
		this.allEncryptionAlgorithm = allEncryptionAlgorithm;
	}

	/**
	 * @return the allEncryptionAlgorithm
	 */
	public List<String> getAllEncryptionAlgorithm()
	{
		return allEncryptionAlgorithm;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return	"doNotEncrypt " + doNotEncrypt + "\n" +
		"encryptUsrPass " + encryptUsrPass + "\n" +
		"encryptOracleWallet " + encryptOracleWallet + "\n" +
		"password " + password + "\n" +
		"confirmPassword " + confirmPassword + "\n" +
		"wallet " + wallet + "\n" +
		"walletPassword " + walletPassword + "\n" +
		"walletConfirmPassword " + walletConfirmPassword + "\n" +
		"encryptionAlgorithm " + encryptionAlgorithm + "\n" +
		"allEncryptionAlgorithm " + allEncryptionAlgorithm + "\n";
	}
}
