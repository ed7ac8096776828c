package oracle.sysman.gcagent.comm;

/**
 * Raised when an agent answers in a protocol the client does not speak.
 */
public class ProtocolException extends Exception
{
  public ProtocolException(String message)
  {
    super(message);
  }
}
