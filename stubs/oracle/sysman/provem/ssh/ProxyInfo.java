/*
 * Stand-in for the provisioning library's SSH tools (oracle.sysman.provem.ssh), outside code
 * that commands other machines: the proxy that a remote command goes through.
 */
package oracle.sysman.provem.ssh;

public class ProxyInfo
{
  private final String host;
  private final int port;
  private final String user;
  private final String password;
  private final String type;

  public ProxyInfo(String host, int port, String user, String password, String type)
  {
    this.host = host;
    this.port = port;
    this.user = user;
    this.password = password;
    this.type = type;
  }
}
