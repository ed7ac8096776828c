package oracle.sysman.ccr.common.exception;

/**
 * The server has no upload to restart.
 */
public class NoSuchReqException extends CCRException
{
  public NoSuchReqException(String message)
  {
    super(message);
  }
}
