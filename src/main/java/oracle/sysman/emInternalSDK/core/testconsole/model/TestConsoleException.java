package oracle.sysman.emInternalSDK.core.testconsole.model;

/**
 * A failure of the test console's model: a property or the storage of a resource, test or trial
 * that could not be read or saved.
 */
public class TestConsoleException extends Exception
{
  public TestConsoleException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
