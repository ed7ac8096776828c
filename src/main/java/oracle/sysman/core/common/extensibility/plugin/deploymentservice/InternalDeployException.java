package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

/**
 * The deployment service failed inside the server.
 */
public class InternalDeployException extends RuntimeException
{
  public InternalDeployException(String message)
  {
    super(message);
  }
}
