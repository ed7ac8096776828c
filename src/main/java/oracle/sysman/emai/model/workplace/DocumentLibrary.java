package oracle.sysman.emai.model.workplace;

/**
 * Configuration holder for a document library connection. Password fields are held as char arrays
 * and are never null once constructed, while the other strings may stay null until set.
 */
@SuppressWarnings({ "nls" })
public class DocumentLibrary extends ConfigDTOBase
{
	private String mConnectionType;
	private String mBasePath;
	private String mDataSourceName;
	// Default applies until setAuthMethod is called. It is a plain string and is not checked
	// against any list of accepted methods.
	private String mAuthMethod = "IDENTITY_PROPAGATION";
	// Defaults to plain "socket". The two ChangedToSSL and ChangedFromSSL flags record a switch
	// away from this value and are set only by their own setters.
	private String mCisSocketType = "socket";
	private String mServerHost;
	private String mServerPort;
	private String mServerWebURL;

	private String mKeyStoreLocation;
	private char[] mKeyStorePassword;
	private String mPrivateKeyAlias;
	private char[] mPrivateKeyPassword;
	// These flags are not updated by the password setters. Callers set them explicitly so a stored
	// password can be told apart from a newly entered one.
	private boolean mPrivateKeyPasswordChanged = false;
	private boolean mKeyStorePasswordChanged = false;

	private String mSpacesRepoAdminUserName;
	private String mSpacesRepoApplicationName;
	private String mSpacesRepoRoot;
	
	private boolean mCisSocketTypeChangedToSSL = false;
	private boolean mCisSocketTypeChangedFromSSL = false;
	
	private long mTimeout;
	// Zero is the starting interval, and 1024 is the starting cache size. Neither setter checks
	// sign or range.
	private long mCacheInterval = 0L;
	private long mCacheSize = 1024L;
	private String mCacheUsername = "sysadmin";
	private String mCachePassword;
	private String mWebContextRoot;
	private String mClientPolicy;

	/**
	 * Constructor
	 */
	public DocumentLibrary()
	{
		super();

		// The connection type starts as "StellentConnection" unless setConnectionType replaces it.
		mConnectionType = "StellentConnection";
		
		// Starting with empty arrays keeps both password getters from returning null before any
		// setter runs.
		mKeyStorePassword = "".toCharArray();
		mPrivateKeyPassword = "".toCharArray();
	}

	/**
	 * Sets the ConnectionType attribute
	 * 
	 * @param connectionType
	 *            new value for ConnectionType
	 */
	public void setConnectionType(String connectionType)
	{
		mConnectionType = connectionType;
	}

	/**
	 * Gets the ConnectionType
	 */
	public String getConnectionType()
	{
		return mConnectionType;
	}

	/**
	 * @param basePath
	 *            the mBasePath to set
	 */
	public void setBasePath(String basePath)
	{
		this.mBasePath = basePath;
	}

	/**
	 * @return the mBasePath
	 */
	public String getBasePath()
	{
		return mBasePath;
	}

	public String getDataSourceName()
	{
		return mDataSourceName;
	}

	public void setDataSourceName(String dataSourceName)
	{
		mDataSourceName = dataSourceName;
	}

	/**
	 * Sets the Server Host attribute
	 * 
	 * @param serverHost
	 *            new value for Server Host
	 */
	public void setServerHost(String serverHost)
	{
		mServerHost = serverHost;
	}

	/**
	 * Gets the Server Host
	 */
	public String getServerHost()
	{
		return mServerHost;
	}

	
	/**
	 * Sets the Server Port attribute
	 * 
	 * @param serverPort
	 *            new value for Server Port
	 */
	public void setServerPort(String serverPort)
	{
		mServerPort = serverPort;
	}

	/**
	 * Gets the Server Port
	 */
	public String getServerPort()
	{
		return mServerPort;
	}

	/**
	 * Sets the mCisSocketType attribute
	 * 
	 * @param newmCisSocketType
	 *            new value for CisSocketType
	 */
	public void setCisSocketType(String newmCisSocketType)
	{
		mCisSocketType = newmCisSocketType;
	}

	/**
	 * Gets the CisSocketType
	 */
	public String getCisSocketType()
	{
		return mCisSocketType;
	}

	
	/**
	 * @param newmServerWebURL the mServerWebURL to set
	 */
	public void setServerWebURL(String newmServerWebURL)
	{
		this.mServerWebURL = newmServerWebURL;
	}

	/**
	 * @return the mServerWebURL
	 */
	public String getServerWebURL()
	{
		return mServerWebURL;
	}
	
	/**
	 * Sets the AuthMethod attribute
	 * 
	 * @param authMethod
	 *            new value for AuthMethod
	 */
	public void setAuthMethod(String authMethod)
	{
		mAuthMethod = authMethod;
	}

	/**
	 * Gets the AuthMethod
	 */
	public String getAuthMethod()
	{
		return mAuthMethod;
	}

	/**
	 * @param newmSpacesRepoAdminUserName the mSpacesRepoAdminUserName to set
	 */
	public void setSpacesRepoAdminUserName(String newmSpacesRepoAdminUserName)
	{
		mSpacesRepoAdminUserName = newmSpacesRepoAdminUserName;
	}

	/**
	 * @return the mSpacesRepoAdminUserName
	 */
	public String getSpacesRepoAdminUserName()
	{
		return mSpacesRepoAdminUserName;
	}

	/**
	 * @param newmSpacesRepoApplicationName the mSpacesRepoApplicationName to set
	 */
	public void setSpacesRepoApplicationName(String newmSpacesRepoApplicationName)
	{
		mSpacesRepoApplicationName = newmSpacesRepoApplicationName;
	}

	/**
	 * @return the mSpacesRepoApplicationName
	 */
	public String getSpacesRepoApplicationName()
	{
		return mSpacesRepoApplicationName;
	}

	/**
	 * @param newmSpacesRepoRoot the mSpacesRepoRoot to set
	 */
	public void setSpacesRepoRoot(String newmSpacesRepoRoot)
	{
		mSpacesRepoRoot = newmSpacesRepoRoot;
	}

	/**
	 * @return the mSpacesRepoRoot
	 */
	public String getSpacesRepoRoot()
	{
		return mSpacesRepoRoot;
	}

	
	/**
	 * @param mKeyStoreLocation the KeyStoreLocation to set
	 */
	public void setKeyStoreLocation(String mKeyStoreLocation)
	{
		this.mKeyStoreLocation = mKeyStoreLocation;
	}

	/**
	 * @return the KeyStoreLocation
	 */
	public String getKeyStoreLocation()
	{
		return mKeyStoreLocation;
	}
	
	/**
	 * @param mKeyStorePassword the KeyStorePassword to set
	 */
	public void setKeyStorePassword(String mKeyStorePassword)
	{
		// A null argument becomes an empty array, so getKeyStorePassword never returns null.
		if(mKeyStorePassword == null)
			this.mKeyStorePassword = "".toCharArray();
		else
			this.mKeyStorePassword = mKeyStorePassword.toCharArray();
	}
	
	/**
	 * @return the KeyStorePassword
	 */
	public char[] getKeyStorePassword()
	{
		// This returns the internal array itself, so a caller that clears or edits it changes this
		// object's password.
		return mKeyStorePassword;
	}
	
	/**
	 * @param mPrivateKeyAlias the PrivateKeyAlias to set
	 */
	public void setPrivateKeyAlias(String mPrivateKeyAlias)
	{
		this.mPrivateKeyAlias = mPrivateKeyAlias;
	}

	/**
	 * @return the PrivateKeyAlias
	 */
	public String getPrivateKeyAlias()
	{
		return mPrivateKeyAlias;
	}
	
	/**
	 * @param mPrivateKeyPassword the PrivateKeyPassword to set
	 */
	public void setPrivateKeyPassword(String mPrivateKeyPassword)
	{
		// Same rule as the key store password: null is stored as an empty array, never as null.
		if(mPrivateKeyPassword == null)
			this.mPrivateKeyPassword = "".toCharArray();
		else
			this.mPrivateKeyPassword = mPrivateKeyPassword.toCharArray();
	}

	/**
	 * @return the PrivateKeyPassword
	 */
	public char[] getPrivateKeyPassword()
	{
		// Returns the internal array. Changes made through the result show up in this object.
		return mPrivateKeyPassword;
	}
		
	/**
	 * @param passedChanged the PrivateKeyPasswordChanged to set
	 */
	public void setPrivateKeyPasswordChanged(boolean passedChanged)
	{
		this.mPrivateKeyPasswordChanged = passedChanged;
	}
	
	/**
	 * @return the PrivateKeyPasswordChanged
	 */
	public boolean isPrivateKeyPasswordChanged()
	{
		return mPrivateKeyPasswordChanged;
	}
	
	/**
	 * @param passedChanged the mKeyStorePasswordChanged to set
	 */
	public void setKeyStorePasswordChanged(boolean passedChanged)
	{
		this.mKeyStorePasswordChanged = passedChanged;
	}
	
	/**
	 * @return the mKeyStorePasswordChanged
	 */
	public boolean isKeyStorePasswordChanged()
	{
		return mKeyStorePasswordChanged;
	}
	
	/**
	 * @param socketTypeChangedToSSL the mCisSocketTypeChangedToSSL to set
	 */
	public void setCisSocketTypeChangedToSSL(boolean socketTypeChangedToSSL)
	{
		this.mCisSocketTypeChangedToSSL=socketTypeChangedToSSL;	
	}

	/**
	 * @return the mCisSocketTypeChangedToSSL
	 */
	public boolean isCisSocketTypeChangedToSSL()
	{
		return mCisSocketTypeChangedToSSL;
	}
	
	/**
	 * @param socketTypeChangedFromSSL the mCisSocketTypeChangedFromSSL to set
	 */
	public void setCisSocketTypeChangedFromSSL(boolean socketTypeChangedFromSSL)
	{
		this.mCisSocketTypeChangedFromSSL=socketTypeChangedFromSSL;	
	}

	/**
	 * @return the mCisSocketTypeChangedFromSSL
	 */
	public boolean isCisSocketTypeChangedFromSSL()
	{
		return mCisSocketTypeChangedFromSSL;
	}
	
	/**
	 * @param timeout the Timeout to set
	 */
	public void setTimeout(long timeout)
	{
		mTimeout = timeout;
	}

	/**
	 * @return the Timeout
	 */
	public long getTimeout()
	{
		return mTimeout;
	}

	/**
	 * @param cacheInterval the CacheInterval to set
	 */
	public void setCacheInterval(long cacheInterval)
	{
		mCacheInterval = cacheInterval;
	}

	/**
	 * @return the CacheInterval
	 */
	public long getCacheInterval()
	{
		return mCacheInterval;
	}
	
	/**
	 * @param cacheSize the CacheSize to set
	 */
	public void setCacheSize(long cacheSize)
	{
		mCacheSize = cacheSize;
	}

	/**
	 * @return the CacheSize
	 */
	public long getCacheSize()
	{
		return mCacheSize;
	}
	
	/**
	 * @param cacheUsername the CacheUsername to set
	 */
	public void setCacheUsername(String cacheUsername)
	{
		mCacheUsername = cacheUsername;
	}

	/**
	 * @return the CacheUsername
	 */
	public String getCacheUsername()
	{
		return mCacheUsername;
	}

	/**
	 * @param cachePassword the CachePassword to set
	 */
	public void setCachePassword(String cachePassword)
	{
		// Unlike the key store and private key passwords, the cache password is kept as a String
		// and may be null.
		mCachePassword = cachePassword;
	}

	/**
	 * @return the CachePassword
	 */
	public String getCachePassword()
	{
		return mCachePassword;
	}

	/**
	 * @param webContextRoot the webContextRoot to set
	 */
	public void setWebContextRoot(String webContextRoot)
	{
		mWebContextRoot = webContextRoot;
	}

	/**
	 * @return the webContextRoot
	 */
	public String getWebContextRoot()
	{
		return mWebContextRoot;
	}

	/**
	 * @param clientPolicy the ClientPolicy to set
	 */
	public void setClientPolicy(String clientPolicy)
	{
		mClientPolicy = clientPolicy;
	}

	/**
	 * @return the ClientPolicy
	 */
	public String getClientPolicy()
	{
		return mClientPolicy;
	}
}
