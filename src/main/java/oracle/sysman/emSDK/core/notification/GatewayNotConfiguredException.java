package oracle.sysman.emSDK.core.notification;

public class GatewayNotConfiguredException extends EmailDeliveryException
{

  private static final long serialVersionUID = 1001L;

  public GatewayNotConfiguredException()
  {
  }

  public GatewayNotConfiguredException(String msg)
  {
    super(msg);
  }

  public GatewayNotConfiguredException(Exception e)
  {
    // e's message is kept and e itself becomes the cause; a null e throws NullPointerException here.
    super(e.getMessage());
    this.initCause(e);
  }

  public GatewayNotConfiguredException(String msg, Exception e)
  {
    super(msg);
    this.initCause(e);
  }

}
