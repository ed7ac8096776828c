/*
 * Stand-in for the provisioning library's remote operations (oracle.sysman.prov.remoteinterfaces),
 * outside code that commands other machines. Commands on the local node run for real through the
 * JDK's process builder (a failed one ends in a ClusterException), the platform's command paths
 * are read from their properties files, and the nodes' reachability and SSH servers are checked
 * over the network; the sessions on remote nodes are not rebuilt: they fail.
 */
package oracle.sysman.prov.remoteinterfaces.clusterops;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.exception.NodesAliveException;
import oracle.sysman.prov.remoteinterfaces.exception.UserEquivalenceException;
import oracle.sysman.prov.remoteinterfaces.nativesystem.Paths;
import oracle.sysman.prov.remoteinterfaces.nativesystem.UserPreferences;
import oracle.sysman.prov.remoteinterfaces.result.ClusterResult;
import oracle.sysman.prov.remoteinterfaces.result.CommandResult;

public class ClusterBaseOps
{
  public static ClusterBaseOps getInstance()
  {
    return new ClusterBaseOps();
  }

  public static Paths getLocalPathsWithoutStartup(String propertiesLoc) throws FatalException
  {
    return load(propertiesLoc);
  }

  public static Paths getRemotePathsWithoutStartup(int platformId, String propertiesLoc)
      throws FatalException
  {
    return load(propertiesLoc);
  }

  private static Paths load(String propertiesLoc) throws FatalException
  {
    Properties props = new Properties();
    if (propertiesLoc == null)
      throw new FatalException("No path properties given");
    try (InputStream in = new FileInputStream(propertiesLoc))
    {
      props.load(in);
    }
    catch (IOException e)
    {
      throw new FatalException("Cannot read " + propertiesLoc + ": " + e.getMessage());
    }
    return new Paths(props);
  }

  /** Runs the command on this node; a ClusterException carries the result of a failed one. */
  public ClusterResult runCmdOnLocalNode(String cmd) throws ClusterException, FatalException
  {
    CommandResult result = new CommandResult(localNode());
    try
    {
      ProcessBuilder pb = new ProcessBuilder("/bin/sh", "-c", cmd);
      Process p = pb.start();
      ByteArrayOutputStream err = new ByteArrayOutputStream();
      Thread errReader = new Thread(() -> copy(p.getErrorStream(), err));
      errReader.start();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      copy(p.getInputStream(), out);
      errReader.join();
      result.setExitCode(p.waitFor());
      result.setOutStr(out.toString());
      result.setErrStr(err.toString());
      result.setStatus(result.getExitCode() == 0);
    }
    catch (IOException | InterruptedException e)
    {
      throw new FatalException("Cannot run " + cmd + ": " + e.getMessage());
    }
    ClusterResult cr = new ClusterResult();
    cr.addResult(result);
    if (!result.getStatus())
      throw new ClusterException("The command failed on " + result.getNodeName(), cr);
    return cr;
  }

  public void startup(String[] nodes, String user, String password, UserPreferences prefs)
      throws ClusterException, FatalException
  {
    throw remoteFailure(nodes);
  }

  public ClusterResult validateSSHEquivalence(String[] nodes, String user)
      throws UserEquivalenceException, FatalException
  {
    throw new UserEquivalenceException("Remote operations are not available on this machine");
  }

  /** Checks that each node answers within the timeout, in seconds. */
  public void areNodesAlive(String[] nodes, int timeout) throws NodesAliveException, FatalException
  {
    Map<String, String> errors = new HashMap<String, String>();
    for (String node : nodes)
    {
      try
      {
        if (!InetAddress.getByName(node).isReachable(timeout * 1000))
          errors.put(node, node + " is not reachable");
      }
      catch (IOException e)
      {
        errors.put(node, node + ": " + e.getMessage());
      }
    }
    if (!errors.isEmpty())
      throw new NodesAliveException("Nodes not alive: " + errors.keySet(), errors);
  }

  /** As areNodesAlive; the further checks that the flags ask for are not rebuilt. */
  public void areNodesAliveEx(String[] nodes, int timeout, boolean a, boolean b, boolean c)
      throws NodesAliveException, FatalException
  {
    areNodesAlive(nodes, timeout);
  }

  /** Checks that an SSH server answers on the port of each node with its banner. */
  public void checkSSHServer(String[] nodes, int port) throws ClusterException, FatalException
  {
    ClusterResult cr = new ClusterResult();
    for (String node : nodes)
    {
      CommandResult r = new CommandResult(node);
      r.setStatus(true);
      try (Socket socket = new Socket())
      {
        socket.connect(new InetSocketAddress(node, port), 10000);
        socket.setSoTimeout(10000);
        byte[] banner = new byte[4];
        int n = socket.getInputStream().readNBytes(banner, 0, 4);
        if (n < 4 || !"SSH-".equals(new String(banner, 0, 4)))
          r.setStatus(false);
      }
      catch (IOException e)
      {
        r.setStatus(false);
        r.setErrStr(e.getMessage());
      }
      cr.addResult(r);
    }
    if (cr.getStatus() != 0)
      throw new ClusterException("No SSH server on " + cr.getFailedNodes(), cr);
  }

  public void shutdown() {}

  private static ClusterException remoteFailure(String[] nodes)
  {
    ClusterResult cr = new ClusterResult();
    for (String node : nodes == null ? new String[0] : nodes)
    {
      CommandResult r = new CommandResult(node);
      r.setStatus(false);
      r.setErrStr("Remote operations are not available on this machine");
      cr.addResult(r);
    }
    return new ClusterException("Remote operations are not available on this machine", cr);
  }

  private static String localNode()
  {
    try
    {
      return InetAddress.getLocalHost().getHostName();
    }
    catch (IOException e)
    {
      return "localhost";
    }
  }

  private static void copy(InputStream in, ByteArrayOutputStream out)
  {
    try
    {
      in.transferTo(out);
    }
    catch (IOException e)
    {
      // the stream closed with the process
    }
  }
}
