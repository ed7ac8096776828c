package oracle.sysman.emSDK.page.rfs;

import java.io.Serializable;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * The message that a page hands the remote file selector: the field of the calling page that
 * receives the chosen file, the host to browse and how to log in there, and the kind of entries
 * to fetch. The selector keeps the host credentials it used under the cache key.
 */
public class RfsMsgBean implements Serializable
{
  private String m_lovName;
  private String m_hostName;
  private String m_hostUserName;
  private String m_hostPassword;
  private boolean m_useHostPrefCredsOfHostTgt;
  private boolean m_useCachedCreds;
  private String m_cacheKey;
  private String m_fetchFileType;
  private String m_retEvent;
  private String m_cancelUrl;
  private String m_returnUrl;
  private boolean m_useNGCredentialsFramework;
  private EMCredentialReference m_credentialReference;

  public String getLovName() { return m_lovName; }

  public void setLovName(String lovName) { m_lovName = lovName; }

  public String getHostName() { return m_hostName; }

  public void setHostName(String hostName) { m_hostName = hostName; }

  public String getHostUserName() { return m_hostUserName; }

  public void setHostUserName(String hostUserName) { m_hostUserName = hostUserName; }

  public String getHostPassword() { return m_hostPassword; }

  public void setHostPassword(String hostPassword) { m_hostPassword = hostPassword; }

  public boolean getUseHostPrefCredsOfHostTgt() { return m_useHostPrefCredsOfHostTgt; }

  public void setUseHostPrefCredsOfHostTgt(boolean use) { m_useHostPrefCredsOfHostTgt = use; }

  public boolean getUseCachedCreds() { return m_useCachedCreds; }

  public void setUseCachedCreds(boolean use) { m_useCachedCreds = use; }

  public String getCacheKey() { return m_cacheKey; }

  public void setCacheKey(String cacheKey) { m_cacheKey = cacheKey; }

  public String getFetchFileType() { return m_fetchFileType; }

  public void setFetchFileType(String fetchFileType) { m_fetchFileType = fetchFileType; }

  /** The event that the selector's page raises on its caller when it returns. */
  public void setRetEvent(String retEvent) { m_retEvent = retEvent; }

  public void setCancelUrl(String cancelUrl) { m_cancelUrl = cancelUrl; }

  public void setReturnUrl(String returnUrl) { m_returnUrl = returnUrl; }

  /** Whether the host credentials are named credentials (the credential reference) of the store. */
  public boolean getUseNGCredentialsFramework() { return m_useNGCredentialsFramework; }

  public void setUseNGCredentialsFramework(boolean use) { m_useNGCredentialsFramework = use; }

  public EMCredentialReference getCredentialReference() { return m_credentialReference; }

  public void setCredentialReference(EMCredentialReference ref) { m_credentialReference = ref; }
}
