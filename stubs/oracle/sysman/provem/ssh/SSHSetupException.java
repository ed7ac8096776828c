/*
 * Stand-in for the provisioning library's SSH tools (oracle.sysman.provem.ssh), outside code
 * that commands other machines: a passwordless SSH setup that failed on some nodes.
 */
package oracle.sysman.provem.ssh;

import java.util.Map;

public class SSHSetupException extends Exception
{
  private final Map<String, String> failedCommands;

  /** failedCommands: the command that failed on each failed node, by node name. */
  public SSHSetupException(String message, Map<String, String> failedCommands, Throwable cause)
  {
    super(message, cause);
    this.failedCommands = failedCommands;
  }

  public String[] getFailedNodes()
  {
    return failedCommands.keySet().toArray(new String[0]);
  }

  public String getFailedCommandForNode(String node)
  {
    return failedCommands.get(node);
  }
}
