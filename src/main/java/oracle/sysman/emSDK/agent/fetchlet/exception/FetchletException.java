package oracle.sysman.emSDK.agent.fetchlet.exception;

/**
 * Raised by a fetchlet when a collection fails. An alertable failure is reported on the target;
 * an internal one is a fault of the fetchlet.
 */
public class FetchletException extends Exception
{
  public enum FetchletExceptionType
  {
    INTERNAL_EXCEPTION,
    ALERTABLE_EXCEPTION
  }

  private final FetchletExceptionType type;

  public FetchletException(FetchletExceptionType type, String message)
  {
    super(message);
    this.type = type;
  }

  public FetchletException(FetchletExceptionType type, String message, Throwable cause)
  {
    super(message, cause);
    this.type = type;
  }

  public FetchletExceptionType getType()
  {
    return type;
  }
}
