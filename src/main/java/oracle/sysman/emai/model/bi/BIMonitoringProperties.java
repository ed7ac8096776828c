/*
 * Holds the settings for a monitoring connection as plain mutable strings: host, port, user name,
 * password, service name, type and target. Nothing is validated or parsed, so the port stays text,
 * and every field except the type stays null until its setter runs.
 */
package oracle.sysman.emai.model.bi;

public class BIMonitoringProperties
{
  private String m_host;

  private String m_port;

  private String m_username;

  private String m_password;

  private String m_serviceName;

  private String m_type;

  private String m_target;

  /**
   * Only the type starts with a default value, and setType replaces it.
   */
  public BIMonitoringProperties()
  {
    this.m_type = "Oracle";
  }

  public void setHost(String host)
  {
    this.m_host = host;
  }

  public String getHost()
  {
    return (this.m_host);
  }

  public void setPort(String port)
  {
    this.m_port = port;
  }

  public String getPort()
  {
    return (this.m_port);
  }

  public void setUsername(String username)
  {
    this.m_username = username;
  }

  public String getUsername()
  {
    return (this.m_username);
  }

  public void setPassword(String password)
  {
    this.m_password = password;
  }

  public String getPassword()
  {
    return (this.m_password);
  }

  public void setServiceName(String serviceName)
  {
    this.m_serviceName = serviceName;
  }

  public String getServiceName()
  {
    return (this.m_serviceName);
  }

  public String getType()
  {
    return (this.m_type);
  }

  public void setTarget(String target)
  {
    this.m_target = target;
  }

  public String getTarget()
  {
    return (this.m_target);
  }

  public void setType(String type)
  {
    this.m_type = type;
  }
}
