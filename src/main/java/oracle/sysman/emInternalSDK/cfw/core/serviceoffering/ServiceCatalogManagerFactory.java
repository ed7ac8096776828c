package oracle.sysman.emInternalSDK.cfw.core.serviceoffering;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;

/**
 * Gives the service catalog manager of the cloud framework. The manager is the framework model's
 * own class, which this SDK names only by class name; it works in the framework's context of the
 * current thread.
 */
public class ServiceCatalogManagerFactory
{
  private static final ServiceCatalogManagerFactory s_instance = new ServiceCatalogManagerFactory();

  private ServiceCatalogManagerFactory()
  {
  }

  public static ServiceCatalogManagerFactory getFactoryInstance()
  {
    return s_instance;
  }

  /**
   * A new ServiceCatalogManager.
   */
  public ServiceCatalogManager getServiceCatalogManager(CfwContext context) throws CfwException
  {
    String className = "oracle.sysman.cfw.core.model.impl.serviceoffering.ServiceCatalogManagerImpl";
    try
    {
      return (ServiceCatalogManager) Class.forName(className).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new CfwException("No manager " + className, e);
    }
  }
}
