package oracle.sysman.emInternalSDK.cfw.core.servicefamily;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;

/**
 * Gives the service family manager of the cloud framework. The managers are the framework model's
 * own classes, which this SDK names only by class name.
 */
public class ServiceFamilyManagerFactory
{
  private static final ServiceFamilyManagerFactory s_instance = new ServiceFamilyManagerFactory();

  private ServiceFamilyManagerFactory()
  {
  }

  public static ServiceFamilyManagerFactory getFactoryInstance()
  {
    return s_instance;
  }

  /**
   * A new ServiceFamilyManager; it works in the framework's context of the current thread.
   */
  public ServiceFamilyManager getServiceFamilyManager(CfwContext context) throws CfwException
  {
    return (ServiceFamilyManager) newManager("oracle.sysman.cfw.core.model.impl.servicefamily.ServiceFamilyManagerImpl");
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
