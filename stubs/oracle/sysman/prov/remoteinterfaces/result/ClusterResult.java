/*
 * Stand-in for the provisioning library's remote operations (oracle.sysman.prov.remoteinterfaces),
 * outside code that commands other machines: the results of one command on a set of nodes.
 */
package oracle.sysman.prov.remoteinterfaces.result;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClusterResult
{
  private final Map<String, CommandResult> results = new LinkedHashMap<String, CommandResult>();

  public void addResult(CommandResult result)
  {
    results.put(result.getNodeName(), result);
  }

  public Iterator getResults()
  {
    return results.values().iterator();
  }

  public CommandResult getResultOnNode(String nodeName)
  {
    return results.get(nodeName);
  }

  /** 0 when every node passed, else 1. */
  public int getStatus()
  {
    return getFailedNodes().isEmpty() ? 0 : 1;
  }

  public List getFailedNodes()
  {
    List<String> failed = new ArrayList<String>();
    for (CommandResult r : results.values())
      if (!r.getStatus())
        failed.add(r.getNodeName());
    return failed;
  }
}
