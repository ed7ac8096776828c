/*
 * Stand-in for the provisioning library's SSH tools (oracle.sysman.provem.ssh), outside code
 * that commands other machines: a removal of the SSH setup that failed on some nodes.
 */
package oracle.sysman.provem.ssh;

import java.util.Map;

public class UndoSSHSetupException extends SSHSetupException
{
  public UndoSSHSetupException(String message, Map<String, String> failedCommands)
  {
    super(message, failedCommands, null);
  }
}
