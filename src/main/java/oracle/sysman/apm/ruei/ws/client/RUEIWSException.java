/*
 * Checked exception for RUEI web-service client failures; getCauseMessage returns the cause's
 * message, or an empty string when there is no cause.
 */
package oracle.sysman.apm.ruei.ws.client;

public class RUEIWSException extends Exception
{
  public RUEIWSException(Throwable cause)
  {
    super(cause);
  }

  public RUEIWSException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public RUEIWSException(String message)
  {
    super(message);
  }

  public RUEIWSException()
  {
  }

  public String getCauseMessage()
  {
    Throwable cause = this.getCause();
    if (cause != null)
    {
      // This can still be null when the cause carries no message.
      return cause.getMessage();
    }
    else
    {
      return "";
    }
  }
}
