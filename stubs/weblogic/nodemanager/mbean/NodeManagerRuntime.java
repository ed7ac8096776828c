/*
 * Stand-in for the application server's weblogic.nodemanager.mbean.NodeManagerRuntime, the
 * server's client of the node manager of a machine. The node manager, which starts and stops the
 * servers of other machines, is not rebuilt and can't be reached from here: a plain stand-in
 * whose version query fails as an unreachable node manager's does.
 */
package weblogic.nodemanager.mbean;

import java.io.IOException;

import weblogic.management.configuration.MachineMBean;

public class NodeManagerRuntime
{
  private final MachineMBean machine;

  private NodeManagerRuntime(MachineMBean machine)
  {
    this.machine = machine;
  }

  public static NodeManagerRuntime getInstance(MachineMBean machine)
  {
    return new NodeManagerRuntime(machine);
  }

  /** The version of the machine's node manager. */
  public String getVersion() throws IOException
  {
    throw new IOException("The node manager of machine " + machine.getName() + " is not reachable");
  }
}
