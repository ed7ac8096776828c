package oracle.sysman.emSDK.core.notification;

public class AddressException extends EmailDeliveryException
{

  private static final long serialVersionUID = 1001L;

  public AddressException()
  {
  }

  public AddressException(String msg)
  {
    super(msg);
  }

  public AddressException(Exception e)
  {
    // The wrapped exception's own message is copied, and the exception itself becomes the cause.
    super(e.getMessage());
    this.initCause(e);
  }

  public AddressException(String msg, Exception e)
  {
    super(msg);
    this.initCause(e);
  }

}
