package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

/**
 * The host or agent named for a deployment is not valid.
 */
public class InvalidHostException extends RuntimeException
{
  public InvalidHostException(String message)
  {
    super(message);
  }
}
