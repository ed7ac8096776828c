/*
 * Stand-in for the provisioning library's SSH tools (oracle.sysman.provem.ssh), outside code
 * that commands other machines: the passwordless SSH setup between this
 * server and the nodes. Setting it up on other machines is not rebuilt: every node fails.
 */
package oracle.sysman.provem.ssh;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import oracle.sysman.prov.remoteinterfaces.exception.ClusterException;
import oracle.sysman.prov.remoteinterfaces.exception.FatalException;
import oracle.sysman.prov.remoteinterfaces.nativesystem.UserPreferences;

public class SSHSetup
{
  private static final String NOT_AVAILABLE = "SSH setup on remote nodes is not available on this machine";

  private static int remotePlatformId;
  private static String ouiLoc;
  private static String homeDir;

  public static void setRemotePlatformId(int platformId)
  {
    remotePlatformId = platformId;
  }

  public static void setOUILoc(String loc)
  {
    ouiLoc = loc;
  }

  public static void setHomeDir(String dir)
  {
    homeDir = dir;
  }

  public SSHSetup(String password, boolean isObfuscatedPassword, String logFile, UserPreferences prefs)
      throws IOException, FatalException
  {
  }

  public void setupConnectivity(boolean overwrite, String[] nodes, String user, boolean advanced,
      String windowsUser, String windowsPassword, String windowsSshDir)
      throws SSHSetupException, ClusterException, FatalException
  {
    throw new SSHSetupException(NOT_AVAILABLE, allFailed(nodes), null);
  }

  public void dropSSHSetup(String[] nodes, String user)
      throws UndoSSHSetupException, ClusterException, FatalException
  {
    throw new UndoSSHSetupException(NOT_AVAILABLE, allFailed(nodes));
  }

  private static Map<String, String> allFailed(String[] nodes)
  {
    Map<String, String> failed = new LinkedHashMap<String, String>();
    for (String node : nodes == null ? new String[0] : nodes)
      failed.put(node, "ssh");
    return failed;
  }
}
