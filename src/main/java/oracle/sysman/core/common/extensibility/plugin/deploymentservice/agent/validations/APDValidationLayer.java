package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations;

import java.sql.SQLException;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMPluginAgentDeploymentErrCode;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.adapters.AddTargetDiscoveryAdapter;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;

/**
 * Checks a deployment of plug-ins to agents before it is run: each plug-in must be deployed on
 * the management servers, and each agent must answer (unless the adapter lets an agent that is
 * down pass). The deployment itself runs on the agents, which this server does not command:
 * deployJob refuses it.
 */
public class APDValidationLayer
{
  private final AddTargetDiscoveryAdapter m_adapter;
  private final EMPluginDeploymentClientType m_clientType;
  private final EMPluginDeploymentAction m_action;
  private final StringBuilder m_errors = new StringBuilder();

  public APDValidationLayer(AddTargetDiscoveryAdapter adapter, EMPluginDeploymentClientType clientType,
                            EMPluginDeploymentAction action)
  {
    m_adapter = adapter;
    m_clientType = clientType;
    m_action = action;
  }

  public void validate() throws SQLException
  {
    for (EMPlugin plugin : m_adapter.getPlugins())
    {
      if (EMPluginInventoryManager.getCurrentPluginDeployedVersion(plugin.getPluginId(), m_adapter.getConnection()) == null)
        addError("The plug-in " + plugin.getPluginId() + " is not deployed on the management servers.");
    }
    for (String agentUrl : m_adapter.getAgentUrls())
    {
      if (!isAgentUp(agentUrl) && !m_adapter.isIgnored(EMPluginAgentDeploymentErrCode.AGENT_NOT_UP))
        addError("The agent " + agentUrl + " is not up.");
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

  private void addError(String message)
  {
    if (m_errors.length() > 0)
      m_errors.append(' ');
    m_errors.append(message);
  }

  public boolean hasError()
  {
    return m_errors.length() > 0;
  }

  public String getErrorMessage()
  {
    return m_errors.toString();
  }

  /**
   * Runs the deployment job on the agents.
   * @throws EMPluginDeploymentException always: the agents are not reachable from this server
   */
  public void deployJob(String user, boolean scheduleLater, boolean ignoreWarnings, boolean waitForCompletion)
    throws EMPluginDeploymentException
  {
    throw new EMPluginDeploymentException("Deploying plug-ins (" + m_action + " for " + m_clientType + ") to the agents "
                                          + m_adapter.getAgentUrls() + " needs the agents' deployment jobs, which this installation does not run");
  }
}
