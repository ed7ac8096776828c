package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

/**
 * The agent was denied permission to run a command of plug-in deployment on the host of a
 * management server.
 */
public class PermissionDeniedInRemoteOperationException extends EMPluginRemoteOperationException
{
  /**
   * @param command the command that was denied; the message names it
   */
  public PermissionDeniedInRemoteOperationException(String command, String message, Throwable cause)
  {
    super(message, cause);
  }
}
