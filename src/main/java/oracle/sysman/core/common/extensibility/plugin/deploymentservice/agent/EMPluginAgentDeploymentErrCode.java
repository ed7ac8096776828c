package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

/**
 * Why a plug-in cannot be deployed to an agent.
 */
public enum EMPluginAgentDeploymentErrCode
{
  /** The agent does not answer. */
  AGENT_NOT_UP,
  /** The agent cannot take plug-ins now. */
  AGENT_NOT_READY,
  /** The plug-in is not deployed on the management servers, so no agent can take it. */
  PLUGIN_NOT_ON_OMS,
  /** The agent has the plug-in at the version that would be deployed. */
  PLUGIN_ALREADY_DEPLOYED,
  /** The agent does not have the plug-in that would be undeployed. */
  PLUGIN_NOT_ON_AGENT
}
