package oracle.sysman.core.agentpush.ui.exception;

/**
 * An input of a deployment that is missing or out of its range (unchecked: the deployment's entry
 * points throw it undeclared): the message names the error code,
 * the input, the value it has and the value it needs.
 */
public class InvalidInputException extends RuntimeException
{
  public InvalidInputException(String message, String errorCode, String inputName, String actualValue,
                               String expectedValue)
  {
    super(errorCode + ": " + message + " (" + inputName + " is " + actualValue + ", expected " + expectedValue + ")");
  }
}
