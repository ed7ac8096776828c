/*
 * Deployment exception for rejected credentials; it adds no state, and each constructor passes its
 * message and cause to EMPluginDeploymentException.
 */
package oracle.sysman.emSDK.core.extensibility.plugin.deployment;

public class InvalidCredsException extends EMPluginDeploymentException
{
  private static final long serialVersionUID = 4815162342L;

  public InvalidCredsException()
  {
    super();
  }

  public InvalidCredsException(Throwable cause)
  {
    super(cause);
  }

  public InvalidCredsException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public InvalidCredsException(String message)
  {
    super(message);
  }

}
