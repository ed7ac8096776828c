package oracle.sysman.emInternalSDK.cfw.core.request;

/**
 * Gives the request manager of the cloud framework. The manager is the framework model's own
 * class, which this SDK names only by class name; it works in the framework's context of the
 * current thread.
 */
public class RequestManagerFactory
{
  private static final RequestManagerFactory s_instance = new RequestManagerFactory();

  private RequestManagerFactory()
  {
  }

  public static RequestManagerFactory getInstance()
  {
    return s_instance;
  }

  /**
   * A new RequestManager.
   */
  public RequestManager getRequestManager()
  {
    String className = "oracle.sysman.cfw.core.model.impl.request.RequestManagerImpl";
    try
    {
      return (RequestManager) Class.forName(className).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("No manager " + className, e);
    }
  }
}
