/*
 * Stand-in for the provisioning library's remote operations (oracle.sysman.prov.remoteinterfaces),
 * outside code that commands other machines: nodes that did not answer.
 */
package oracle.sysman.prov.remoteinterfaces.exception;

import java.util.Map;

public class NodesAliveException extends Exception
{
  private final Map<String, String> nodeErrors;

  /** nodeErrors: the message of each node that did not answer, by node name. */
  public NodesAliveException(String message, Map<String, String> nodeErrors)
  {
    super(message);
    this.nodeErrors = nodeErrors;
  }

  /** The message of the node, or null when it answered. */
  public String getErrorMessageOnNode(String node)
  {
    return nodeErrors.get(node);
  }
}
