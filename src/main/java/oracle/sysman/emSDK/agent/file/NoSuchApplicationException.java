package oracle.sysman.emSDK.agent.file;

/**
 * Raised when the agent holds no files of the named application.
 */
public class NoSuchApplicationException extends Exception
{
  public NoSuchApplicationException(String message)
  {
    super(message);
  }
}
