package oracle.sysman.core.common.extensibility.plugin.lifecycle;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMAgentDetails;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.SubmitAgentPluginDeployJob;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.plugindeploy.EMPluginDeplInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentContext;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentDestinationType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatusHelper;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * The removal of plug-ins from agents.
 */
public final class PluginDeconfigHelper
{
  private PluginDeconfigHelper()
  {
  }

  /** The version of the plug-in that the agent at that URL has now; null when it has none. */
  public static String getPluginVersionForAgent(Connection conn, String pluginId, String agentUrl) throws SQLException
  {
    String agentName = EMPluginDeploymentUtil.getAgentNameFromEmdUrl(conn, agentUrl);
    if (agentName == null)
      return null;
    return new EMPluginInventoryManager().getCurrentPluginVersionOnAgent(agentName, new EMPluginId(pluginId), conn);
  }

  /**
   * Records a deployment that removes the plug-in from the named agents, one deployment
   * instance for each agent that has it (at the version and revision it has), and submits the
   * agent plug-in deployment job that does it; agents that the repository doesn't know, or that
   * don't have the plug-in, are left out.
   *
   * @param locale unused: the messages are the server's own (English)
   * @param async whether the agents' removals run without being waited for
   * @return the deployment's id
   * @throws EMPluginDeploymentException when none of the agents has the plug-in
   */
  public static String submitJobForDeconfig(Connection conn, EMPluginId pluginId, String[] agentNames, Locale locale,
                                            EMPluginDeploymentClientType clientType, boolean async)
    throws SQLException, EMPluginDeploymentException
  {
    Map<String, EMAgentDetails> agents = EMAgentDetails.getAgentDetailsFromNames(Arrays.asList(agentNames), conn);
    EMPluginInventoryManager inventory = new EMPluginInventoryManager();
    Map<EMAgentDetails, EMPlugin> removals = new LinkedHashMap<EMAgentDetails, EMPlugin>();
    List<EMPluginDeploymentContext> contexts = new ArrayList<EMPluginDeploymentContext>();
    for (String agentName : agentNames)
    {
      EMAgentDetails agent = agents.get(agentName);
      String version = (agent == null) ? null : inventory.getCurrentPluginVersionOnAgent(agentName, pluginId, conn);
      if (version == null)
        continue;
      String revision = EMPluginInventoryManager.getPluginCurrentDeployedRevisionForAgent(pluginId.getId(), version,
                                                                                         agent.getAgentGuid(), conn);
      EMPlugin plugin = new EMPlugin(pluginId, new EMPluginVersion(version),
                                     new EMPluginRevision(revision == null ? "0" : revision));
      removals.put(agent, plugin);
      contexts.add(new EMPluginDeploymentContext(EMPluginDeploymentDestinationType.AGENT, agent.getAgentGuid(), plugin,
                                                 EMPluginContentType.AGENT));
    }
    if (removals.isEmpty())
      throw new EMPluginDeploymentException("None of the agents " + Arrays.toString(agentNames) + " has the plug-in "
                                            + pluginId.getId() + ".");
    String user = EMSecurityContext.getSecurityContext().getEMUser();
    int deploymentId =
      EMPluginDeploymentStatusHelper.generateDeploymentId(clientType, contexts, EMPluginDeploymentAction.DECONFIG, user, conn);
    SubmitAgentPluginDeployJob job =
      new SubmitAgentPluginDeployJob(String.valueOf(deploymentId), user, clientType, async, conn);
    for (Map.Entry<EMAgentDetails, EMPlugin> removal : removals.entrySet())
    {
      EMPlugin plugin = removal.getValue();
      EMPluginDeplInfo deconfig =
        new EMPluginDeplInfo.Builder(pluginId, plugin.getPluginVersion(), plugin.getPluginRevision(), EMPluginContentType.AGENT,
                                     EMPluginDeploymentAction.DECONFIG).deploymentId(String.valueOf(deploymentId)).build();
      job.addAgentToJob(removal.getKey(), Collections.singletonList(deconfig), async, true);
    }
    job.deploy();
    return String.valueOf(deploymentId);
  }
}
