package oracle.sysman.emSDK.agent.auth;

/**
 * An authentication scheme that reaches the host over SSH as a named user.
 */
public abstract class TMSSHAuthScheme implements TMAuthScheme
{
  public abstract String getUsername();

  public abstract void setUsername(String username);

  /**
   * The SSH host to reach, for a target the agent does not manage; null for the agent's own host.
   */
  public abstract TMSSHHostInfo getSshHostInfo();

  public abstract void setSshHostInfo(TMSSHHostInfo sshHostInfo);
}
