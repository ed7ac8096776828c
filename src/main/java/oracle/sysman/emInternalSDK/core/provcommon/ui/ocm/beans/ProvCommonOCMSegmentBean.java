package oracle.sysman.emInternalSDK.core.provcommon.ui.ocm.beans;

/**
 * The page segment of a deployment procedure that sets up the configuration manager (OCM) on its
 * targets: the My Oracle Support account, the proxy it is reached through, and how the segment
 * is shown and checked.
 */
public class ProvCommonOCMSegmentBean
{
  private String m_emailAddress;
  private String m_metalinkPassword;
  private String m_proxyHost;
  private String m_proxyPort;
  private String m_proxyUsername;
  private String m_proxyPassword;
  private boolean m_metalinkEnabled;
  private boolean m_connValidationReq;
  private boolean m_displayFieldMessages;
  private boolean m_review;

  /** The e-mail address that the configuration manager registers with. */
  public String getEmailAddress()
  {
    return m_emailAddress;
  }

  public void setEmailAddress(String emailAddress)
  {
    m_emailAddress = emailAddress;
  }

  /** The My Oracle Support password of that address. */
  public String getMetalinkPassword()
  {
    return m_metalinkPassword;
  }

  public void setMetalinkPassword(String metalinkPassword)
  {
    m_metalinkPassword = metalinkPassword;
  }

  /** The proxy host to reach My Oracle Support through. */
  public String getProxyHost()
  {
    return m_proxyHost;
  }

  public void setProxyHost(String proxyHost)
  {
    m_proxyHost = proxyHost;
  }

  /** The port of the proxy. */
  public String getProxyPort()
  {
    return m_proxyPort;
  }

  public void setProxyPort(String proxyPort)
  {
    m_proxyPort = proxyPort;
  }

  /** The user of the proxy. */
  public String getProxyUsername()
  {
    return m_proxyUsername;
  }

  public void setProxyUsername(String proxyUsername)
  {
    m_proxyUsername = proxyUsername;
  }

  /** The password of the proxy user. */
  public String getProxyPassword()
  {
    return m_proxyPassword;
  }

  public void setProxyPassword(String proxyPassword)
  {
    m_proxyPassword = proxyPassword;
  }

  /** Whether updates from My Oracle Support are wanted. */
  public boolean isMetalinkEnabled()
  {
    return m_metalinkEnabled;
  }

  public void setMetalinkEnabled(boolean metalinkEnabled)
  {
    m_metalinkEnabled = metalinkEnabled;
  }

  /** Whether the connection to My Oracle Support is to be checked. */
  public boolean isConnValidationReq()
  {
    return m_connValidationReq;
  }

  public void setConnValidationReq(boolean connValidationReq)
  {
    m_connValidationReq = connValidationReq;
  }

  /** Whether the validator sets a message beside each wrong field. */
  public boolean isDisplayFieldMessages()
  {
    return m_displayFieldMessages;
  }

  public void setDisplayFieldMessages(boolean displayFieldMessages)
  {
    m_displayFieldMessages = displayFieldMessages;
  }

  /** Whether the segment is shown for review (read only). */
  public boolean isReview()
  {
    return m_review;
  }

  public void setReview(boolean review)
  {
    m_review = review;
  }
}
