package oracle.sysman.core.common.extensibility.plugin.deploymentservice.status;

/**
 * What a plug-in deployment does on its destinations.
 */
public enum EMPluginDeploymentAction
{
  DEPLOY,
  UNDEPLOY,
  DECONFIG,
  NOACTION
}
