package oracle.sysman.emSDK.agent.receivelet;

/**
 * Raised when the agent cannot take what a receivelet reports.
 */
public class ReceiveletException extends Exception
{
  public ReceiveletException(String message)
  {
    super(message);
  }
}
