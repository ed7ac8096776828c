package oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints;

/**
 * A request of the mobile web services broke one of their checks; the message
 * says which.
 */
public class ConstraintViolationException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ConstraintViolationException(String message)
  {
    super(message);
  }
}
