package oracle.sysman.emInternalSDK.core.testconsole.model;

/**
 * A failure of the test console's model: a property or the storage of a resource, test or trial
 * that could not be read or saved. Callers catch it where they can answer it; it is unchecked.
 */
public class TestConsoleException extends RuntimeException
{
  public TestConsoleException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
