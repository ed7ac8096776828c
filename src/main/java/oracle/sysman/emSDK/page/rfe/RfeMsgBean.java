package oracle.sysman.emSDK.page.rfe;

import java.io.Serializable;

/**
 * The message that a page hands on to the remote file editor, as the body of an inter-page
 * message: the host and file to open, whether only to view it, the credentials to use, the size
 * limit of the file (KB), the key under which the editor caches it, and where to return.
 */
public class RfeMsgBean implements Serializable
{
  private String m_hostName;
  private boolean m_rfeViewMode;
  private boolean m_useNGCredentialsFramework;
  private String m_rfeFileName;
  private String m_cacheKey;
  private Short m_rfeFileLizeLimitKB;
  private boolean m_useHostPrefCredsOfHostTgt;
  private String m_rfeReturnUrl;
  private String m_cancelUrl;
  private boolean m_useCancelUrlDirect;

  public void setHostName(String hostName)
  {
    m_hostName = hostName;
  }

  public String getHostName()
  {
    return m_hostName;
  }

  public void setRfeViewMode(boolean rfeViewMode)
  {
    m_rfeViewMode = rfeViewMode;
  }

  public boolean isRfeViewMode()
  {
    return m_rfeViewMode;
  }

  public void setUseNGCredentialsFramework(boolean useNGCredentialsFramework)
  {
    m_useNGCredentialsFramework = useNGCredentialsFramework;
  }

  public boolean isUseNGCredentialsFramework()
  {
    return m_useNGCredentialsFramework;
  }

  public void setRfeFileName(String rfeFileName)
  {
    m_rfeFileName = rfeFileName;
  }

  public String getRfeFileName()
  {
    return m_rfeFileName;
  }

  public void setCacheKey(String cacheKey)
  {
    m_cacheKey = cacheKey;
  }

  public String getCacheKey()
  {
    return m_cacheKey;
  }

  public void setRfeFileLizeLimitKB(Short rfeFileLizeLimitKB)
  {
    m_rfeFileLizeLimitKB = rfeFileLizeLimitKB;
  }

  public Short getRfeFileLizeLimitKB()
  {
    return m_rfeFileLizeLimitKB;
  }

  public void setUseHostPrefCredsOfHostTgt(boolean useHostPrefCredsOfHostTgt)
  {
    m_useHostPrefCredsOfHostTgt = useHostPrefCredsOfHostTgt;
  }

  public boolean isUseHostPrefCredsOfHostTgt()
  {
    return m_useHostPrefCredsOfHostTgt;
  }

  public void setRfeReturnUrl(String rfeReturnUrl)
  {
    m_rfeReturnUrl = rfeReturnUrl;
  }

  public String getRfeReturnUrl()
  {
    return m_rfeReturnUrl;
  }

  public void setCancelUrl(String cancelUrl)
  {
    m_cancelUrl = cancelUrl;
  }

  public String getCancelUrl()
  {
    return m_cancelUrl;
  }

  public void setUseCancelUrlDirect(boolean useCancelUrlDirect)
  {
    m_useCancelUrlDirect = useCancelUrlDirect;
  }

  public boolean isUseCancelUrlDirect()
  {
    return m_useCancelUrlDirect;
  }
}
