package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.mismatch;

public class EMPluginMismatchException extends Exception
{
  private static final long serialVersionUID = 1L;

  public EMPluginMismatchException()
  {
    super();
  }

  public EMPluginMismatchException(String message)
  {
    super(message);
  }

  public EMPluginMismatchException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public EMPluginMismatchException(Throwable cause)
  {
    super(cause);
  }
}
