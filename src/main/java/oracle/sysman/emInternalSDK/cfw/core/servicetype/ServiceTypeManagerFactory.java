package oracle.sysman.emInternalSDK.cfw.core.servicetype;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;

/**
 * Gives the service type manager of the cloud framework. The managers are the framework model's
 * own classes, which this SDK names only by class name.
 */
public class ServiceTypeManagerFactory
{
  private static final ServiceTypeManagerFactory s_instance = new ServiceTypeManagerFactory();

  private ServiceTypeManagerFactory()
  {
  }

  public static ServiceTypeManagerFactory getFactoryInstance()
  {
    return s_instance;
  }

  /**
   * A new ServiceTypeManager; it works in the framework's context of the current thread.
   */
  public ServiceTypeManager getServiceTypeManager(CfwContext context) throws CfwException
  {
    return (ServiceTypeManager) newManager("oracle.sysman.cfw.core.model.impl.servicetype.ServiceTypeManagerImpl");
  }

  private static Object newManager(String className) throws CfwException
  {
    try
    {
      return Class.forName(className).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new CfwException("No manager " + className, e);
    }
  }
}
