/*
 * Stand-in for the provisioning library's remote operations (oracle.sysman.prov.remoteinterfaces),
 * outside code that commands other machines: a file operation that failed on some nodes.
 */
package oracle.sysman.prov.remoteinterfaces.exception;

import java.util.Iterator;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;

public class RemoteFileOperationException extends Exception
{
  private final ClusterResult result;

  public RemoteFileOperationException(String message, ClusterResult result)
  {
    super(message);
    this.result = result == null ? new ClusterResult() : result;
  }

  public Iterator getCommandResults()
  {
    return result.getResults();
  }
}
