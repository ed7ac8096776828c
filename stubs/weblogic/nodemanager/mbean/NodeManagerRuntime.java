/*
 * Stand-in for the application server's weblogic.nodemanager.mbean.NodeManagerRuntime, the
 * server's link to the node manager of a machine. The node manager runs on the managed hosts and
 * is not rebuilt: this one keeps the machine's node manager address and, asked for its version,
 * opens a connection to that address, failing with an IOException when no node manager listens
 * there. Only the members that this project's code calls, written from the callers.
 */
package weblogic.nodemanager.mbean;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.NodeManagerMBean;

public class NodeManagerRuntime
{
  private final String host;
  private final int port;

  private NodeManagerRuntime(String host, int port)
  {
    this.host = host;
    this.port = port;
  }

  /** The link to the node manager of the machine; null when the machine configures none. */
  public static NodeManagerRuntime getInstance(MachineMBean machine)
  {
    NodeManagerMBean nm = machine == null ? null : machine.getNodeManager();
    if (nm == null)
      return null;
    return new NodeManagerRuntime(nm.getListenAddress(), nm.getListenPort());
  }

  /** The node manager's version; fails when the node manager can't be reached. */
  public String getVersion() throws IOException
  {
    try (Socket s = new Socket())
    {
      s.connect(new InetSocketAddress(host == null ? "localhost" : host, port), 5000);
    }
    throw new IOException("The node manager at " + host + ":" + port + " does not answer version requests here");
  }
}
