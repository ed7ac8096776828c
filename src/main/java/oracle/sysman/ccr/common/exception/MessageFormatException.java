package oracle.sysman.ccr.common.exception;

/**
 * The server could not read the request.
 */
public class MessageFormatException extends CCRException
{
  public MessageFormatException(String message)
  {
    super(message);
  }
}
