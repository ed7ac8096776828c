/*
 * Takes the Base64-encoded wallet password from a request and decodes it at once, and resolves
 * where a wallet file should be written: the given directory and name, or defaults under the
 * instance's sysman tmp directory with a time-stamped, randomised name. Blank credentials are
 * recorded in missedParameters instead of throwing, so callers check isMissingParameters and
 * report getMissedParametersErrormessage. getWalletFullPath joins the resolved directory and name
 * into one path.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.io.File;
import java.time.LocalTime;
import java.util.Base64;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import oracle.sysman.emSDK.conf.ConfigManager;

import org.apache.commons.lang.StringUtils;

public class WalletCandidate 
{
	protected String						           encodedWalletPassword;
	protected String						           decodedWalletPassword;
	protected String						           preferredWalletPath;
	protected String						           preferredWalletName;
	protected Set<String> 					           missedParameters;
	protected String							       missedParamsMsgPrefix;
	protected boolean							       missingParameters;
	/**
	 * One decoder is shared by all instances; Base64.Decoder instances are thread-safe.
	 */
	final protected static Base64.Decoder 	           decoder = Base64.getDecoder();	
	protected Random 						           random;

	/**
	 * random must be created here, before the other constructors call setPreferredWalletName,
	 * which uses it for default names.
	 */
	public WalletCandidate() 
	{
		missedParameters 	  = new HashSet<String>();
		missedParamsMsgPrefix = " One or more of following parameters are invalid: ";
		random 				  = new Random();
	}

	public WalletCandidate(String walletCredentials) 
	{
		this();
		this.setEncodedWalletPassword(walletCredentials);
		this.setPreferredWalletName("");
		this.setPreferredWalletPath("");
	}

	public WalletCandidate(String walletCredentials, String preferredWalletPath, String preferredWalletName) 
	{
		this();
		this.setEncodedWalletPassword(walletCredentials);
		this.setPreferredWalletPath(preferredWalletPath);
		this.setPreferredWalletName(preferredWalletName);
	}

	public String getMissedParametersErrormessage() 
	{
		return missedParamsMsgPrefix + String.join(", ", missedParameters);
	}

	public String getEncodedWalletPassword() 
	{
		return encodedWalletPassword;
	}

	public void setEncodedWalletPassword(String encodedWalletPassword) 
	{
		if (StringUtils.isBlank(encodedWalletPassword)) 
		{
			// On blank input both the encoded and decoded passwords stay null.
			missedParameters.add("walletCredentials");
		} 
		else 
		{
			this.encodedWalletPassword = encodedWalletPassword;
			// Invalid Base64 throws IllegalArgumentException, which is not recorded in
			// missedParameters; the decoded bytes become a String with the platform default
			// charset.
			setDecodedWalletPassword(new String(decoder.decode(this.encodedWalletPassword)));
		}
	}
	
	private void setDecodedWalletPassword(String decodedWalletPassword) 
	{
		this.decodedWalletPassword = decodedWalletPassword;
	}
	
	public String getDecodedWalletPassword() 
	{
		return decodedWalletPassword;
	}

	public void setPreferredWalletPath(String preferredWalletPath) 
	{
		// Only null or "" choose the default, so a whitespace-only path is kept; the default
		// appends "tmp" and a separator directly to the sysman instance directory.
		this.preferredWalletPath = StringUtils.isNotEmpty(preferredWalletPath) ? preferredWalletPath : ConfigManager.getSysmanDirForInstance() + "tmp" + File.separator;
	}

	public String getPreferredWalletPath() 
	{
		return preferredWalletPath;
	}

	public void setPreferredWalletName(String walletName) 
	{
		// A default name looks like "wallet_ADB_14:05:33.123_42.zip", built from the current time
		// and a random number from 0 to 999.
		preferredWalletName = StringUtils.isNotEmpty(walletName) ? walletName : 
			"wallet_ADB_" + LocalTime.now().toString() + "_" + String.valueOf(random.nextInt(1000)) + ".zip";
	}

	public String getPreferredWalletName() 
	{
		return preferredWalletName;
	}
	
	public boolean isMissingParameters() 
    {
		missingParameters = missedParameters.size() > 0;
		
		return missingParameters;
	}

	public String getWalletFullPath() 
	{
		// File inserts the separator between directory and name, so a trailing separator on the
		// default directory is not doubled.
		return new File(getPreferredWalletPath(), getPreferredWalletName()).getPath();
	}
}
