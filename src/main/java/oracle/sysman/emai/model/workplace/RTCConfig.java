/*
 * Holds the settings of one real-time collaboration connection, which RTCModel copies to and from
 * an MBean. Adapter-type queries are all derived from adapterName: getIsAdapterOCS and
 * getIsAdapterLCSorOCS make the same null-safe test, and the other three return false whatever the
 * name. The adapter label is looked up in a resource bundle for the client locale, and
 * getIsSecuredConnection is derived from the policy URI.
 */
package oracle.sysman.emai.model.workplace;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

/**
 *	RTC configuration DTO.
 */
public class RTCConfig extends ConfigDTOBase
{
	/**
	 * Fields initialize in declaration order, so the locale and bundle must stay above
	 * adapterLabel, whose initializer reads resBundle.
	 */
	private Locale locale = NLSUtil.getClientLocale();
	private ResourceBundle resBundle = ResourceBundle.getBundle(WorkplaceMsg.class.getName(),locale);

	private static final long serialVersionUID = 1L;

	/**
	 * Marks an unset timeout or cache expiration. RTCModel leaves -1 in place when the MBean gives
	 * no timeout, and writes the current value back as is.
	 */
	public static final int DEFAULT_VALUE = -1;
	private String adapterName = "OCS2007";
	private String adapterLabel = resBundle.getString("RTC_LABEL_ADAPTER_NAME_OCS2007");
	private String baseConnectionURL;
	private String domain;
	private String userDomain;
	private String mLcsPoolName;
	private String mOcsServer;
	private String mPolicyURI = "oracle/wss10_saml_token_client_policy";
	/**
	 * Starts as an empty string, so getRecipientAlias is non-null until a value is set. RTCModel
	 * only replaces it with a non-empty MBean value.
	 */
	private String mRecipientAlias = "";
	private boolean mSecuredConnection;
	private String mAdminUserName;
	private String mAdminPassword;
	private boolean mAdminPasswordChanged;
	/**
	 * Stays true unless RTCModel finds a non-LCS/OCS adapter with a null or empty external app ID.
	 */
	private boolean mAuthMethod = true;

	private int connectionTimeout = DEFAULT_VALUE;
    private int cacheExpirationTime = DEFAULT_VALUE;

	  // Security properties...
	private List<KeyValueHolder> mSecurityProperty = new ArrayList<KeyValueHolder>();

    public void setDomain(String domain)
    {
        this.domain = domain;
    }


    public String getDomain()
    {
        return domain;
    }


	public String getAdapterName()
	{
		return adapterName;
	}

	/**
	 * The short name "OCS" is stored as the default adapter name, so getIsAdapterOCS then returns
	 * true. A null name is stored as null. The label is reset from the same bundle key whatever
	 * the name.
	 */
	public void setAdapterName(String adapterName)
	{
		this.adapterName = adapterName;

		if ("OCS".equals(adapterName))
		{// a saved MBean with OCS as the AdapterName prop is treated as OCS2007
			this.adapterName = "OCS2007";
		}

		this.adapterLabel = resBundle.getString("RTC_LABEL_ADAPTER_NAME_OCS2007");
	}

	public String getAdapterLabel()
	{
		return adapterLabel;
	}

	public String getBaseConnectionURL()
	{
		return baseConnectionURL;
	}

	public void setBaseConnectionURL(String baseConnectionURL)
	{
		this.baseConnectionURL = baseConnectionURL;
	}

	public void setConnectionTimeout(int connectionTimeout)
	{
		this.connectionTimeout = connectionTimeout;
	}

	public int getConnectionTimeout()
	{
		return connectionTimeout;
	}

	public void setCacheExpirationTime(int cacheExpirationTime)
	{
		this.cacheExpirationTime = cacheExpirationTime;
	}

	public int getCacheExpirationTime()
	{
		return cacheExpirationTime;
	}

	public void setLcsPoolName(String mLcsPoolName) {
		this.mLcsPoolName = mLcsPoolName;
	}

	public String getLcsPoolName() {
		return mLcsPoolName;
	}

	/**
	 * The match is exact and case-sensitive. For example, "ocs2007" gives false, and so does a
	 * null name.
	 */
	public boolean getIsAdapterOCS()
	{
		if(adapterName == null)
		{
			return false;
		}
		else
		{
			return adapterName.equals("OCS2007");
		}
	}

	/**
	 * Returns false whatever the adapter name.
	 */
	public boolean getIsAdapterLCS()
	{
		return false;
	}

	public boolean getIsAdapterLCSorOCS()
	{
		if(adapterName == null)
		{
			return false;
		}
		else
		{
			return(adapterName.equals("OCS2007"));
		}
	}

	public boolean getIsAdapterBeehive()
	{
		return false;
	}

	public boolean getIsAdapterOWLCS()
	{
		return false;
	}
	  public void setPolicyURI(String policyURI)
	  {
		  this.mPolicyURI = policyURI;
	  }

	  public String getPolicyURI()
	  {
		  return this.mPolicyURI;
	  }


	  public void setAdminUserName(String adminUserName)
	  {
		  this.mAdminUserName = adminUserName;
	  }

	  public String getAdminUserName()
	  {
		  return this.mAdminUserName;
	  }

	  public void setAdminPassword(String adminPassword)
	  {
		  this.mAdminPassword = adminPassword;
	  }

	  public String getAdminPassword()
	  {
		  return this.mAdminPassword;
	  }

	  public void setAuthMethod(boolean authMethod)
	  {
		  this.mAuthMethod = authMethod;
	  }

	  public boolean getAuthMethod()
	  {
		  return this.mAuthMethod;
	  }

	  public void setAdminPasswordChanged(boolean newPwd)
	  {
		  this.mAdminPasswordChanged = newPwd;
	  }

	  public boolean isAdminPasswordChanged()
	  {
		  return this.mAdminPasswordChanged;
	  }

	  /**
	   * Returns the live list, not a copy, so changes made by callers show up in this object.
	   */
	  public List<KeyValueHolder> getSecurityProperty()
	  {
		  return mSecurityProperty;
	  }

	  public void setOcsServer(String ocsServer)
	  {
		  this.mOcsServer = ocsServer;
	  }

	  public String getOcsServer()
	  {
		  return this.mOcsServer;
	  }


	  public void setUserDomain(String userDomain)
		{
		  this.userDomain = userDomain;
		}

		public String getUserDomain()
		{
	        return userDomain;
		}

	  public void setRecipientAlias(String recipientAlias)
	  {
		  this.mRecipientAlias = recipientAlias;
	  }

	  public String getRecipientAlias()
	  {
		  return this.mRecipientAlias;
	  }

	  public void setSecuredConnection(boolean secured)
	  {
		  this.mSecuredConnection = secured;
	  }

	  /**
	   * Ignores the stored secured flag and compares only mPolicyURI. The default policy URI gives
	   * false, and a null policy URI throws NullPointerException.
	   */
	  public boolean getIsSecuredConnection()
	  {
		  boolean secured = mPolicyURI.equals("oracle/wss11_saml_token_with_message_protection_client_policy");

		  return secured;
	  }
}
