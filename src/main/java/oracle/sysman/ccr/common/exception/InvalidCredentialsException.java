package oracle.sysman.ccr.common.exception;

/**
 * The support credentials were refused.
 */
public class InvalidCredentialsException extends CCRException
{
  public InvalidCredentialsException(String message)
  {
    super(message);
  }
}
