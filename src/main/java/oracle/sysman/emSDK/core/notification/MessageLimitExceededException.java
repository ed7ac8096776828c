package oracle.sysman.emSDK.core.notification;

public class MessageLimitExceededException extends EmailDeliveryException
{

  private static final long serialVersionUID = 1001L;

  public MessageLimitExceededException()
  {
  }

  public MessageLimitExceededException(String msg)
  {
    super(msg);
  }

  public MessageLimitExceededException(Exception e)
  {
    // Chains e itself, so the stack trace of e is kept.
    super(e.getMessage());
    this.initCause(e);
  }

  public MessageLimitExceededException(String msg, Exception e)
  {
    super(msg);
    this.initCause(e);
  }

}
