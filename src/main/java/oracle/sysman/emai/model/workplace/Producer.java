package oracle.sysman.emai.model.workplace;

/**
 * Connection settings of a portlet producer.
 */
public class Producer extends ConfigDTOBase
{

  /**
   * Constructor
   */
  public Producer()
  {
    // New producers start with the placeholder id, so an id that still equals
    // DEFAULT_PROD_ID_UNINITIED marks a producer not yet given a real id.
    super();
    mProducerId = DEFAULT_PROD_ID_UNINITIED;
  }

  /**
   * @param pURLendPoint to set
   */
  public void setUrlEndPoint(String pURLendPoint)
  {
    mUrlEndPoint = pURLendPoint;
  }

  /**
   * @Return URL End Point
   */
  public String getUrlEndPoint()
  {
    return mUrlEndPoint;
  }

  /**
   * @param pDefaultExceutionTimeOut to set
   */
  public void setDefaultExceutionTimeOut(int pDefaultExceutionTimeOut)
  {
    mDefaultExceutionTimeOut = pDefaultExceutionTimeOut;
  }

  /**
   * @return Default Execution Timeout
   */
  public int getDefaultExceutionTimeOut()
  {
    return mDefaultExceutionTimeOut;
  }

  /**
   * @return the producer type
   */
  public String getProducerType()
  {
    return mProducerType;
  }

  /**
   * @param type the producer type to set
   */
  public void setProducerType(String type)
  {
    // Only "TYPE_JPDK" and "TYPE_WSRP" are stored. Any other value, including null, is ignored
    // silently and the previous type is kept, which starts as "TYPE_WSRP".
    if ("TYPE_JPDK".equals(type) || "TYPE_WSRP".equals(type))
    {
      if ("TYPE_JPDK".equals(type) || "TYPE_WSRP".equals(type) ||
        "TYPE_WEB".equals(type))
        mProducerType = type;
    }
  }

  /**
   * @return the producer type label
   */
  public String getProducerTypeLabel()
  {
    return mProducerTypeLabel;
  }

  /**
   * @param type the producer type Label to set
   */
  public void setProducerTypeLabel(String type)
  {
    mProducerTypeLabel = type;
  }

  /**
   * @returns Keystore Configuration
   */
  public String getKeystoreConfig()
  {
    return mKeystoreConfig;
  }

  /**
   * @param type Keystore Configuration to set
   */
  public void setKeystoreConfig(String type)
  {
    // Only "TYPE_DEFAULT" and "TYPE_CUSTOM" are stored. Other values, including null, leave the
    // current setting unchanged.
    if ("TYPE_DEFAULT".equals(type) || "TYPE_CUSTOM".equals(type))
    {
      mKeystoreConfig = type;
    }
  }

  /**
   * @return the producer Id
   */
  public String getProducerId()
  {
    return mProducerId;
  }

  /**
   * @param producerId set the Producer Id
   */
  public void setProducerId(String producerId)
  {
    mProducerId = producerId;
  }

  /**
   * @param subscriberId
   */
  public void setSubscriberId(String subscriberId)
  {
    mSubscriberId = subscriberId;
  }

  /**
   * @return the mSubscriberId
   */
  public String getSubscriberId()
  {
    return mSubscriberId;
  }

  /**
   * @param establishSession the establishSession to set
   */
  public void setEstablishSession(boolean establishSession)
  {
    mEstablishSession = establishSession;
  }

  /**
   * @return the establishSession
   */
  public boolean isEstablishSession()
  {
    return mEstablishSession;
  }

  /**
   * @param mapUser the mapUser to set
   */
  public void setMapUser(boolean mapUser)
  {
    mMapUser = mapUser;
  }

  /**
   * @return the mapUser
   */
  public boolean isMapUser()
  {
    return mMapUser;
  }

  /**
   * @param sharedKey the sharedKey to set
   */
  public void setSharedKey(String sharedKey)
  {
    mSharedKey = sharedKey;
  }

  /**
   * @return the sharedKey
   */
  public String getSharedKey()
  {
    return mSharedKey;
  }

  /**
   * @param serviceId the serviceId to set
   */
  public void setServiceId(String serviceId)
  {
    mServiceId = serviceId;
  }

  /**
   * @return the serviceId
   */
  public String getServiceId()
  {
    return mServiceId;
  }

  /**
   * @param proxyHost the proxyHost to set
   */
  public void setProxyHost(String proxyHost)
  {
    mProxyHost = proxyHost;
  }

  /**
   * @return the proxyHost
   */
  public String getProxyHost()
  {
    return mProxyHost;
  }

  /**
   * @param proxyPort the proxyPort to set
   */
  public void setProxyPort(int proxyPort)
  {
    mProxyPort = proxyPort;
  }

  /**
   * @return the proxyPort
   */
  public int getProxyPort()
  {
    return mProxyPort;
  }

  /**
   * @param underlyingConnectionName the underlying connection name to set
   */
  public void setUnderlyingConnectionName(String underlyingConnectionName)
  {
    mUnderlyingConnectionName = underlyingConnectionName;
  }

  /**
   * @return the underlying connection name
   */
  public String getUnderlyingConnectionName()
  {
    return mUnderlyingConnectionName;
  }

  /**
   * @param proxyEnabled the proxyEnabled to set
   */
  public void setProxyEnabled(boolean proxyEnabled)
  {
    mProxyEnabled = proxyEnabled;
  }

  /**
   * @return the proxyEnabled
   */
  public boolean isProxyEnabled()
  {
    return mProxyEnabled;
  }

  /**
   * Setter for property tokenProfile.
   * @param tokenProfile New value of property tokenProfile.
   */
  public void setTokenProfile(String tokenProfile)
  {
    // Null is mapped to "TOKEN_PROFILE_UNSELECTED", so this property is never null after a set and
    // always matches its initial value when nothing is chosen.
    if (tokenProfile == null)
      mTokenProfile = "TOKEN_PROFILE_UNSELECTED";
    else
      mTokenProfile = tokenProfile;
  }

  /**
   * Getter for property tokenProfile.
   * @return Value of property tokenProfile.
   */
  public String getTokenProfile()
  {
    return mTokenProfile;
  }

  /**
   * Setter for property defaultUser.
   * @param defaultUser New value of property defaultUser.
   */
  public void setDefaultUser(String defaultUser)
  {
    mDefaultUser = defaultUser;
  }

  /**
   * Getter for property defaultUser.
   * @return Value of property defaultUser.
   */
  public String getDefaultUser()
  {
    return mDefaultUser;
  }

  /**
   * Setter for property keyStorePath.
   * @param keyStorePath New value of property keyStorePath.
   */
  public void setKeyStorePath(String keyStorePath)
  {
    mKeyStorePath = keyStorePath;
  }

  /**
   * Getter for property keyStorePath.
   * @return Value of property keyStorePath.
   */
  public String getKeyStorePath()
  {
    return mKeyStorePath;
  }

  /**
   * Setter for property keyStorePassword.
   * @param keyStorePassword New value of property keyStorePassword.
   */
  public void setKeyStorePassword(String keyStorePassword)
  {
    mKeyStorePassword = keyStorePassword;
  }

  /**
   * Getter for property keyStorePassword.
   * @return Value of property keyStorePassword.
   */
  public String getKeyStorePassword()
  {
    return mKeyStorePassword;
  }

  /**
   * Setter for property keyStoreType.
   * @param keyStoreType New value of property keyStoreType.
   */
  public void setKeyStoreType(String keyStoreType)
  {
    mKeyStoreType = keyStoreType;
  }

  /**
   * Getter for property keyStoreType.
   * @return Value of property keyStoreType.
   */
  public String getKeyStoreType()
  {
    return mKeyStoreType;
  }

  /**
   * Setter for property signatureKeyAlias.
   * @param signatureKeyAlias New value of property signatureKeyAlias.
   */
  public void setSignatureKeyAlias(String signatureKeyAlias)
  {
    mSignatureKeyAlias = signatureKeyAlias;
  }

  /**
   * Getter for property signatureKeyAlias.
   * @return Value of property signatureKeyAlias.
   */
  public String getSignatureKeyAlias()
  {
    return mSignatureKeyAlias;
  }

  /**
   * Setter for property signatureKeyPassword.
   * @param signatureKeyPassword New value of property signatureKeyPassword.
   */
  public void setSignatureKeyPassword(String signatureKeyPassword)
  {
    mSignatureKeyPassword = signatureKeyPassword;
  }

  /**
   * Getter for property signatureKeyPassword.
   * @return Value of property signatureKeyPassword.
   */
  public String getSignatureKeyPassword()
  {
    return mSignatureKeyPassword;
  }

  /**
   * @param tokenConfigurationDefault to set
   */
  public void setTokenConfigurationDefault(boolean tokenConfigurationDefault)
  {
    mTokenConfigurationDefault = tokenConfigurationDefault;
  }

  /**
   * @return whether Token Configuration is default
   */
  public boolean isTokenConfigurationDefault()
  {
    return mTokenConfigurationDefault;
  }

  /**
   * Setter for property encryptionKeyAlias.
   * @param encryptionKeyAlias New value of property encryptionKeyAlias.
   */
  public void setEncryptionKeyAlias(String encryptionKeyAlias)
  {
    mEncryptionKeyAlias = encryptionKeyAlias;
  }

  /**
   * Getter for property encryptionKeyAlias.
   * @return Value of property encryptionKeyAlias.
   */
  public String getEncryptionKeyAlias()
  {
    return mEncryptionKeyAlias;
  }

  /**
   * Setter for property encryptionKeyPassword.
   * @param encryptionKeyPassword New value of property encryptionKeyPassword.
   */
  public void setEncryptionKeyPassword(String encryptionKeyPassword)
  {
    mEncryptionKeyPassword = encryptionKeyPassword;
  }

  /**
   * Getter for property encryptionKeyPassword.
   * @return Value of property encryptionKeyPassword.
   */
  public String getEncryptionKeyPassword()
  {
    return mEncryptionKeyPassword;
  }

  /**
   * Setter for property recepientAlias.
   * @param recepientAlias New value of property recepientAlias.
   */
  public void setRecepientAlias(String recepientAlias)
  {
    this.mRecepientAlias = recepientAlias;
  }

  /**
   * Getter for property recepientAlias.
   * @return Value of property recepientAlias.
   */
  public String getRecepientAlias()
  {
    return mRecepientAlias;
  }

  /**
   * @param amlTokenIssuerName to set
   */
  public void setSamlTokenIssuerName(String amlTokenIssuerName)
  {
    this.mSamlTokenIssuerName = amlTokenIssuerName;
  }

  /**
   * @return amlTokenIssuerName
   */
  public String getSamlTokenIssuerName()
  {
    return mSamlTokenIssuerName;
  }

  /**
   * Prints all the values.
   */
  public String toString()
  {
    // Lists the connection and transport settings only. Keys, passwords, shared key and ensemble
    // credentials are not included.
    StringBuilder val = new StringBuilder(300);
    val.append(" mPrpducerName: ").append(getConnectionName()).append(" ,mProducerId: ").append(mProducerId).append(" ,mUnderlyingConnectionName: ").append(mUnderlyingConnectionName).append(" ,mProxyHost: ").append(mProxyHost).append(" ,mProxyPort: ").append(mProxyPort).append(" ,mDefaultExceutionTimeOut: ").append(mDefaultExceutionTimeOut).append(" ,mEstablishSession: ").append(mEstablishSession).append(" ,mExtAppId: ").append(getExternalAppId()).append(" ,mMapUser: ").append(mMapUser).append(" ,mProducerType: ").append(mProducerType).append(" ,mServiceId: ").append(mServiceId);
    return val.toString();
  }

  /**
   * Placeholder id assigned by the constructor until a real producer id is set.
   */
  public static final String DEFAULT_PROD_ID_UNINITIED = "__DEF___PTL__ID";
  private String mProducerId;
  /**
   * Defaults: WSRP type, default keystore, no proxy, port 0, no session, a 30 timeout, user
   * mapping on, default token configuration, "JKS" keystore type.
   */
  private String mProducerType = "TYPE_WSRP";
  private String mProducerTypeLabel;
  private String mKeystoreConfig = "TYPE_DEFAULT";
  private String mUrlEndPoint;
  private boolean mProxyEnabled = false;
  private String mProxyHost;
  private int mProxyPort = 0;
  private String mUnderlyingConnectionName;
  private String mSubscriberId;
  private boolean mEstablishSession = false;
  private int mDefaultExceutionTimeOut = 30;
  private boolean mMapUser = true;
  private String mSharedKey;
  private String mServiceId;
  private String mTokenProfile = "TOKEN_PROFILE_UNSELECTED";
  private String mSamlTokenIssuerName;
  private boolean mTokenConfigurationDefault = true;
  private String mDefaultUser;
  private String mKeyStorePath;
  private String mKeyStorePassword;
  private String mKeyStoreType = "JKS";
  private String mSignatureKeyAlias;
  private String mSignatureKeyPassword;
  private String mEncryptionKeyAlias;
  private String mEncryptionKeyPassword;
  private String mRecepientAlias;
  /**
   * Set and read only through its accessors. Nothing in this class updates it when the URL end
   * point changes.
   */
  private boolean mURLValueChanged = false;
  private String mEnsembleURL;
  private String mEnsembleUser;
  private String mEnsemblePassword;

  /**
   * @param b whether the URL value has changed
   */
  public void setUrlValueChanged(boolean b)
  {
    mURLValueChanged = b;
  }

  /**
   * @return whether the URL value has changed
   */
  public boolean isUrlValueChanged()
  {
    return mURLValueChanged;
  }

  public void setEnsembleUrl(String url)
  {
    mEnsembleURL = url;
  }

  public String getEnsembleUrl()
  {
    return mEnsembleURL;
  }

  public void setEnsembleUser(String user)
  {
    mEnsembleUser = user;
  }

  public String getEnsembleUser()
  {
    return mEnsembleUser;
  }

  public void setEnsemblePassword(String pass)
  {
    mEnsemblePassword = pass;
  }

  public String getEnsemblePassword()
  {
    return mEnsemblePassword;
  }
}
