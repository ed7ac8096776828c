package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

/**
 * The user may not deploy plug-ins to the agent.
 */
public class InsufficientPrivilegesException extends RuntimeException
{
  public InsufficientPrivilegesException(String message)
  {
    super(message);
  }
}
