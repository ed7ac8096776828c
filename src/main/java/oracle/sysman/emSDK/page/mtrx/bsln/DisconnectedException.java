package oracle.sysman.emSDK.page.mtrx.bsln;

/**
 * Thrown when a baseline engine cannot reach the data it works on (the repository or the target).
 */
public class DisconnectedException extends Exception
{
  public DisconnectedException(String message)
  {
    super(message);
  }
}
