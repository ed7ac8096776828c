package oracle.sysman.core.common.extensibility.plugin;

import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;

/**
 * A deployment refused because plug-ins that the deployed ones depend on are neither deployed nor
 * deployed with them; the message lists them.
 */
public class EMPluginDependencyException extends EMPluginDeploymentException
{
  public EMPluginDependencyException(String unresolved)
  {
    super(unresolved);
  }
}
