package oracle.sysman.emSDK.core.notification;

public class GatewayInstantiationException extends EmailDeliveryException
{

  private static final long serialVersionUID = 1001L;

  public GatewayInstantiationException()
  {
  }

  public GatewayInstantiationException(String msg)
  {
    super(msg);
  }

  public GatewayInstantiationException(Exception e)
  {
    // Chains e itself; initCause may be called only once, so subclasses cannot chain again.
    super(e.getMessage());
    this.initCause(e);
  }

  public GatewayInstantiationException(String msg, Exception e)
  {
    super(msg);
    this.initCause(e);
  }

}
