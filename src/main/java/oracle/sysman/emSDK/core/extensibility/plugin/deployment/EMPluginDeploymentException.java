/*
 * Base exception for plugin deployment failures, extended by the OMS deployment and credential
 * exceptions here. Each constructor only forwards its message, cause, error ID and arguments to
 * EMException and adds no state.
 */
package oracle.sysman.emSDK.core.extensibility.plugin.deployment;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

public class EMPluginDeploymentException extends EMException
{
  private static final long serialVersionUID = 4815162342L;

  public EMPluginDeploymentException()
  {
    super();
  }

  public EMPluginDeploymentException(Throwable cause)
  {
    super(cause);
  }

  public EMPluginDeploymentException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public EMPluginDeploymentException(String message)
  {
    super(message);
  }

  public EMPluginDeploymentException(ErrorID errorID, Object... arguments)
  {
    super(errorID, arguments);
  }
  
  public EMPluginDeploymentException(ErrorID errorId, Throwable cause, Object... arguments)
  {
    super(errorId, cause, arguments);
  }

}
