package oracle.sysman.ccr.common.exception;

/**
 * The registration key is missing or does not match the one the server holds.
 */
public class KeyMismatchException extends CCRException
{
  public KeyMismatchException(String message)
  {
    super(message);
  }
}
