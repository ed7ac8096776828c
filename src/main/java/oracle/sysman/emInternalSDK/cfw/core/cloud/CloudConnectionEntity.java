package oracle.sysman.emInternalSDK.cfw.core.cloud;

/**
 * How the cloud framework connects to a service of a cloud account: the service's URL and the
 * account's identity domain, user name and password, read from the account's named credential.
 */
public class CloudConnectionEntity implements java.io.Serializable
{
  private String m_serviceUrl;
  private String m_userDomain;
  private String m_userName;
  private String m_userPassword;

  public String getServiceUrl()
  {
    return m_serviceUrl;
  }

  public String getUserDomain()
  {
    return m_userDomain;
  }

  public String getUserName()
  {
    return m_userName;
  }

  public String getUserPassword()
  {
    return m_userPassword;
  }
}
