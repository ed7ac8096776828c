package oracle.sysman.assistants.rcu.backend.response.exception;

/**
 * A response file could not be read, written or checked.
 */
public class ResponseFileException extends Exception
{
  public ResponseFileException(String message)
  {
    super(message);
  }
}
