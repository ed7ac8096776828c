package oracle.sysman.ccr.common.exception;

/**
 * The service request is not known.
 */
public class InvalidSRException extends CCRException
{
  public InvalidSRException(String message)
  {
    super(message);
  }
}
