package oracle.sysman.ccr.common.exception;

/**
 * No end point to upload to could be reached.
 */
public class InvalidEndPointException extends CCRException
{
  public InvalidEndPointException(String message)
  {
    super(message);
  }
}
