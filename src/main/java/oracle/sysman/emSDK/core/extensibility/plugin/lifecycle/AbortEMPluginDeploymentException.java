package oracle.sysman.emSDK.core.extensibility.plugin.lifecycle;

import oracle.sysman.emSDK.core.error.EMException;

/**
 * To be used by callbacks to abort the deployment if some error occurs in the pre-deploy callback
 */
public class AbortEMPluginDeploymentException extends EMException
{
  /**
   * A pre-deploy callback throws this to stop the deployment; the other components then get their
   * pre-deploy abort callback.
   */
  private static final long serialVersionUID = 4815162342L;

  public AbortEMPluginDeploymentException(Throwable cause)
  {
    super(cause);
  }

  public AbortEMPluginDeploymentException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public AbortEMPluginDeploymentException(String message)
  {
    super(message);
  }

}
