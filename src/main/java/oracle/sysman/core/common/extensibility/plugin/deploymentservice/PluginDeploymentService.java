package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

/**
 * The service that deploys plug-ins to the management servers and agents. Deployments to agents
 * go through the agent validation layer (see agent.validations.APDValidationLayer).
 */
public class PluginDeploymentService
{
  public PluginDeploymentService()
  {
  }
}
