package oracle.sysman.emai.model.sca.util;

/**
 * A listen port of a SOA-INFRA target's server: its protocol (http, https, t3, t3s, ...), host and
 * port number, as the connection helpers find them.
 */
public final class Port
{
  private String _protocol;
  private String _host;
  private String _portsInUse;

  public void setProtocol(String protocol)
  {
    _protocol = protocol;
  }

  public String getProtocol()
  {
    return _protocol;
  }

  public void setHost(String host)
  {
    _host = host;
  }

  public String getHost()
  {
    return _host;
  }

  public void setPortsInUse(String portsInUse)
  {
    _portsInUse = portsInUse;
  }

  public String getPortsInUse()
  {
    return _portsInUse;
  }

  /**
   * The port as a URL's start: protocol://host:port
   */
  public String toString()
  {
    return _protocol + "://" + _host + ":" + _portsInUse;
  }
}
