package oracle.sysman.emSDK.swb;

import java.util.Locale;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Context to be used during data collection, packaging and upload.
 */
public class DiagDriverContext
{
	private String targetType;
	private String targetName;
	private String targetVersion;
	private EMCredentialReference adrCredRef;
	private EMCredentialReference targetCredRef;
	private String username;
	private Locale locale;
	private boolean isRemoteMonitored = false;

	/**
	 * Context constructor.
	 * 
	 * @param targetType
	 * @param targetName
	 * @param targetVersion
	 * @param adrCredRef
	 * @param targetCredRef
	 * @param username
	 * @param locale
	 * @param isRemoteMonitored
	 */
	public DiagDriverContext(String targetType, String targetName,
			String targetVersion, EMCredentialReference adrCredRef,
			EMCredentialReference targetCredRef, String username, Locale locale, boolean isRemoteMonitored)
	{
		this.targetType = targetType;
		this.targetName = targetName;
		this.targetVersion = targetVersion;
		this.adrCredRef = adrCredRef;
		this.targetCredRef = targetCredRef;
		// A null username becomes an empty string and a null locale becomes Locale.US, so both
		// getters return non-null after construction.
		this.username = (username != null) ? username : "";
		this.locale = (locale != null) ? locale : Locale.US;
		this.isRemoteMonitored = isRemoteMonitored;
	}

	/**
	 * Context constructor.
	 * 
	 * @param targetType
	 * @param targetName
	 * @param targetVersion
	 * @param adrCredRef
	 * @param targetCredRef
	 * @param username
	 * @param locale
	 */
	public DiagDriverContext(String targetType, String targetName,
			String targetVersion, EMCredentialReference adrCredRef,
			EMCredentialReference targetCredRef, String username, Locale locale)
	{
		// Defaults to a target that is not remotely monitored.
		this(targetType, targetName, targetVersion, adrCredRef, targetCredRef, username, locale, false);
	}

	/**
	 * @return String
	 */
	public String getTargetType()
	{
		return targetType;
	}

	/**
	 * @return String
	 */
	public String getTargetName()
	{
		return targetName;
	}

	/**
	 * @return String
	 */
	public String getTargetVersion()
	{
		return targetVersion;
	}

	/**
	 * @return EMCredentialReference
	 */
	public EMCredentialReference getAdrCredRef()
	{
		return adrCredRef;
	}

	/**
	 * @return EMCredentialReference
	 */
	public EMCredentialReference getTargetCredRef()
	{
		return targetCredRef;
	}

	/**
	 * @return String
	 */
	public String getUsername()
	{
		return username;
	}

	/**
	 * @return Locale
	 */
	public Locale getLocale()
	{
		return locale;
	}

	/**
	 * Sets adr credential reference
	 * 
	 * @param cred
	 */
	public void setAdrCredRef(EMCredentialReference cred)
	{
		adrCredRef = cred;
	}

	/**
	 * Sets target credential reference
	 * 
	 * @param cred
	 */
	public void setTargetCredRef(EMCredentialReference cred)
	{
		targetCredRef = cred;
	}

	/**
	 * Sets username
	 * 
	 * @param username
	 */
	public void setUserName(String username)
	{
		this.username = username;
	}

	/**
	 * Sets isRemoteMonitored flag
	 * 
	 * @param isRemoteMonitored
	 */
	public void setRemoteMonitored(boolean isRemoteMonitored)
	{
		this.isRemoteMonitored = isRemoteMonitored;
	}
	
	/**
	 * Return isRemoteMonitored flag
	 * 
	 * @return boolean
	 */
	public boolean isRemoteMonitored()
	{
		return isRemoteMonitored;
	}
}
