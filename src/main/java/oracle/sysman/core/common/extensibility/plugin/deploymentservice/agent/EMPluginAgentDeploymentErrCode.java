package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

/**
 * Why a plug-in cannot be deployed to an agent.
 */
public enum EMPluginAgentDeploymentErrCode
{
  /** The agent does not answer. */
  AGENT_NOT_UP,
  /** The agent cannot take plug-ins now. */
  AGENT_NOT_READY
}
