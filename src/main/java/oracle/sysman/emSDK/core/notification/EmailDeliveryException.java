package oracle.sysman.emSDK.core.notification;

/**
 * Base of the e-mail delivery exceptions; callers can catch this one type for any send failure.
 */
public class EmailDeliveryException extends Exception
{

  private static final long serialVersionUID = 1000L;

  public EmailDeliveryException()
  {
  }

  public EmailDeliveryException(String msg)
  {
    super(msg);
  }

  public EmailDeliveryException(Exception e)
  {
    super(e.getMessage());
    // Takes the message of e and chains e itself, so e is kept in the
    // cause chain.
    this.initCause(e);
  }

  public EmailDeliveryException(String msg, Exception e)
  {
    super(msg);
    this.initCause(e);
  }

}
