package oracle.sysman.db.conf.targetopscore;

/**
 * A target operation (adding, modifying or promoting a target) that failed or is not supported.
 */
public class TargetOpsException extends Exception
{
  public TargetOpsException(String message)
  {
    super(message);
  }

  public TargetOpsException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
