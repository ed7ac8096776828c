package oracle.sysman.emSDK.emd.dtd;

/**
 * The agent refused a blackout that it was sent.
 */
public class BlackoutException extends Exception
{
  private static final long serialVersionUID = 1L;

  public BlackoutException(String message)
  {
    super(message);
  }
}
