/*
 * Stand-in for the agent client's remote host checks (oracle.sysman.eml.agent.client.RemoteHostUtils):
 * a source agent on another machine checks, over SSH, a host that an agent is to be installed on
 * remotely. The management agents on other machines are not rebuilt: every check fails with an
 * exception that says so, which the callers report as a failed prerequisite.
 */
package oracle.sysman.eml.agent.client;

import java.sql.Connection;

public class RemoteHostUtils
{
  private static final String NOT_AVAILABLE = "The remote host checks of the source agent are not available on this machine";

  private RemoteHostUtils()
  {
  }

  public static String precheckRemoteHost(String agentEmdUrl, String userProfile, String adminProfile, int sshPort,
      String pdpSetting, String remoteHost, String cacheRoot, String cacheSbinRoot, String dependencyLocationOverride)
      throws Exception
  {
    throw new Exception(NOT_AVAILABLE + " (" + agentEmdUrl + ", " + remoteHost + ")");
  }

  public static String precheckRemoteHostRelocation(String hostEmdUrl, String agentEmdUrl, String credOwner,
      String userProfile, String adminProfile, int sshPort, String pdpSetting, String remoteHost, String cacheRoot,
      String cacheSbinRoot, String dependencyLocationOverride, Connection conn) throws Exception
  {
    throw new Exception(NOT_AVAILABLE + " (" + agentEmdUrl + ", " + remoteHost + ")");
  }

  public static boolean isRemoteHostRequireAdminCred(String agentEmdUrl) throws Exception
  {
    throw new Exception(NOT_AVAILABLE + " (" + agentEmdUrl + ")");
  }
}
