/*
 * Stand-in for the provisioning library's remote operations (oracle.sysman.prov.remoteinterfaces),
 * outside code that commands other machines: an operation that failed on some nodes.
 */
package oracle.sysman.prov.remoteinterfaces.exception;

import java.util.Iterator;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;

public class ClusterException extends Exception
{
  private final ClusterResult result;

  public ClusterException(String message, ClusterResult result)
  {
    super(message);
    this.result = result == null ? new ClusterResult() : result;
  }

  public Iterator getCommandResults()
  {
    return result.getResults();
  }

  public String getErrorMessage()
  {
    return getMessage();
  }

  /** The error output of the node's command, or null when the node ran none. */
  public String getErrorMessageOnNode(String node)
  {
    return result.getResultOnNode(node) == null ? null : result.getResultOnNode(node).getErrStr();
  }

  public Iterator getFailedNodes()
  {
    return result.getFailedNodes().iterator();
  }
}
