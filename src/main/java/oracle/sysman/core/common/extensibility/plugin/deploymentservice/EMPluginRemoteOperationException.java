package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;

/**
 * A command that plug-in deployment runs on a management server through its central agent could
 * not be run.
 */
public class EMPluginRemoteOperationException extends EMPluginDeploymentException
{
  public EMPluginRemoteOperationException(String message)
  {
    super(message);
  }

  public EMPluginRemoteOperationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
