package oracle.sysman.ccr.common.exception;

/**
 * The request cannot be made now or was refused as malformed.
 */
public class InvalidRequestException extends CCRException
{
  public InvalidRequestException(String message)
  {
    super(message);
  }
}
