package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.plugin.agentdeploy.PluginDeploymentInfo;

/**
 * Which plug-in versions can go to an agent.
 */
public final class EMPluginAgentDeploymentHelper
{
  private EMPluginAgentDeploymentHelper()
  {
  }

  /**
   * The newest version of the plug-in that the agent can take: the version deployed on the
   * management servers, at the highest revision that can go to agents; null when the plug-in is
   * not deployed on the management servers.
   */
  public static EMPlugin getLatestCompatibleVersion(String emdUrl, EMPluginId pluginId,
                                                    EMPluginContentType contentType, Connection conn)
    throws SQLException
  {
    EMPluginVersion version = EMPluginInventoryManager.getCurrentPluginDeployedVersion(pluginId, conn);
    if (version == null)
      return null;
    String revision = EMPluginInventoryManager.getAgentSideMaxDeployableRevision(pluginId.getId(), version.getVersion(), conn);
    return new EMPlugin(pluginId, version, new EMPluginRevision(revision == null ? "0" : revision));
  }

  /**
   * Checks each plug-in deployment of each agent (the map's keys are the agents' URLs) against the
   * repository and the agent and records the result in the deployment: error code 0 when it can go, else the
   * code of its EMPluginAgentDeploymentErrCode plus one, with its message. A deployment that names
   * no version gets the version deployed on the management servers.
   */
  public static void validatePluginForAgentSideDeployment(Map<String, List<PluginDeploymentInfo>> agentPluginInfoMap,
                                                          Connection conn, EMPluginDeploymentClientType clientType)
    throws SQLException
  {
    EMPluginInventoryManager inventory = new EMPluginInventoryManager();
    for (Map.Entry<String, List<PluginDeploymentInfo>> entry : agentPluginInfoMap.entrySet())
    {
      String agentName = EMPluginDeploymentUtil.getAgentNameFromEmdUrl(conn, entry.getKey());
      boolean agentUp = isAgentUp(entry.getKey());
      for (PluginDeploymentInfo info : entry.getValue())
      {
        EMPluginId pluginId = new EMPluginId(info.getPluginID());
        EMPluginVersion omsVersion = EMPluginInventoryManager.getCurrentPluginDeployedVersion(pluginId, conn);
        if (omsVersion == null)
        {
          setError(info, EMPluginAgentDeploymentErrCode.PLUGIN_NOT_ON_OMS,
                   "Plug-in " + info.getPluginID() + " is not deployed on the Management Servers.");
          continue;
        }
        if (info.getPluginVersion() == null)
          info.setPluginVersion(omsVersion.getVersion());
        if (!agentUp)
        {
          setError(info, EMPluginAgentDeploymentErrCode.AGENT_NOT_UP, "The agent " + entry.getKey() + " is not up.");
          continue;
        }
        String agentVersion = (agentName == null) ? null
          : inventory.getCurrentPluginVersionOnAgent(agentName, pluginId, conn);
        if (agentVersion != null && agentVersion.equals(info.getPluginVersion()))
        {
          setError(info, EMPluginAgentDeploymentErrCode.PLUGIN_ALREADY_DEPLOYED,
                   "Plug-in " + info.getPluginID() + " " + agentVersion + " is already deployed on agent "
                   + agentName + ".");
          continue;
        }
        info.setErrorCode(0);
        info.setErrorMsg("");
      }
    }
  }

  /**
   * Checks each plug-in undeployment of each agent (the map's keys are the agents' URLs): one whose
   * plug-in the agent doesn't have is left out (operation code 0) with that error; any other gets
   * the agent's version of the plug-in when it names none, and error code 0.
   */
  public static void validatePluginForAgentSideUndeployment(Map<String, List<PluginDeploymentInfo>> agentPluginInfoMap,
                                                            Connection conn, String user)
    throws SQLException
  {
    EMPluginInventoryManager inventory = new EMPluginInventoryManager();
    for (Map.Entry<String, List<PluginDeploymentInfo>> entry : agentPluginInfoMap.entrySet())
    {
      String agentName = EMPluginDeploymentUtil.getAgentNameFromEmdUrl(conn, entry.getKey());
      for (PluginDeploymentInfo info : entry.getValue())
      {
        String agentVersion = (agentName == null) ? null
          : inventory.getCurrentPluginVersionOnAgent(agentName, new EMPluginId(info.getPluginID()), conn);
        if (agentVersion == null)
        {
          info.setOperCode(0);
          setError(info, EMPluginAgentDeploymentErrCode.PLUGIN_NOT_ON_AGENT,
                   "Plug-in " + info.getPluginID() + " is not deployed on agent " + entry.getKey() + ".");
          continue;
        }
        if (info.getPluginVersion() == null)
          info.setPluginVersion(agentVersion);
        info.setErrorCode(0);
        info.setErrorMsg("");
      }
    }
  }

  private static boolean isAgentUp(String agentUrl)
  {
    try
    {
      return EMDClient.createRemoteEMDClient(agentUrl).ping();
    }
    catch (CommException e)
    {
      return false;
    }
  }

  private static void setError(PluginDeploymentInfo info, EMPluginAgentDeploymentErrCode code, String msg)
  {
    info.setErrorCode(code.ordinal() + 1);
    info.setErrorMsg(msg);
    info.setErrorParams(Collections.singletonList(info.getPluginID()));
  }

  /**
   * The messages of the deployments that failed their validation, one a line; null when none
   * failed. A deployment that is already on its agent fails only when skipPluginAlreadyDeployed
   * is false; the codes that a deployment ignores never fail it. The messages are the server's
   * own (English), whatever the locale.
   */
  public static String checkForValidationErrors(Map<String, List<PluginDeploymentInfo>> agentPluginInfoMap,
                                                boolean skipPluginAlreadyDeployed, Locale locale)
  {
    StringBuilder errors = new StringBuilder();
    EMPluginAgentDeploymentErrCode[] codes = EMPluginAgentDeploymentErrCode.values();
    for (List<PluginDeploymentInfo> infos : agentPluginInfoMap.values())
    {
      for (PluginDeploymentInfo info : infos)
      {
        if (info.getErrorCode() <= 0)
          continue;
        EMPluginAgentDeploymentErrCode code = codes[info.getErrorCode() - 1];
        if (skipPluginAlreadyDeployed && code == EMPluginAgentDeploymentErrCode.PLUGIN_ALREADY_DEPLOYED)
          continue;
        if (info.getIgnoreErrorCodeList() != null && info.getIgnoreErrorCodeList().contains(code))
          continue;
        if (errors.length() > 0)
          errors.append('\n');
        errors.append(info.getErrorMsg());
      }
    }
    return (errors.length() == 0) ? null : errors.toString();
  }
}
