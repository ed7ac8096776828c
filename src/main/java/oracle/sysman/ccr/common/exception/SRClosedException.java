package oracle.sysman.ccr.common.exception;

/**
 * The service request is closed.
 */
public class SRClosedException extends CCRException
{
  public SRClosedException(String message)
  {
    super(message);
  }
}
