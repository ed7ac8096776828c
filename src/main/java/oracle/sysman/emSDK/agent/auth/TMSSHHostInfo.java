package oracle.sysman.emSDK.agent.auth;

/**
 * The SSH host and port to reach.
 */
public class TMSSHHostInfo
{
  public static final int DEFAULT_PORT = 22;

  private String hostname;
  private int port;
  // Whether the agent must run commands on the host as given, not wrapped in its own shell script.
  private boolean wrapForbidden;

  public TMSSHHostInfo(String hostname)
  {
    this(hostname, DEFAULT_PORT);
  }

  public TMSSHHostInfo(String hostname, int port)
  {
    this.hostname = hostname;
    this.port = port;
  }

  public String getHostname()
  {
    return hostname;
  }

  public int getPort()
  {
    return port;
  }

  public void setWrapForbidden(boolean wrapForbidden)
  {
    this.wrapForbidden = wrapForbidden;
  }

  /**
   * @throws InvalidAuthSchemeException when the host name is empty or the port is out of range
   */
  public void validate() throws InvalidAuthSchemeException
  {
    if (hostname == null || hostname.trim().isEmpty())
      throw new InvalidAuthSchemeException("SSH host name cannot be empty");
    if (port <= 0 || port > 65535)
      throw new InvalidAuthSchemeException("SSH port " + port + " is not valid");
  }

  public String toString()
  {
    return hostname + ":" + port;
  }
}
