package oracle.sysman.emInternalSDK.cfw.core.servicetemplate;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;

/**
 * Gives the service template manager of the cloud framework. The manager is the framework model's
 * own class, which this SDK names only by class name.
 */
public class ServiceTemplateManagerFactory
{
  private static final ServiceTemplateManagerFactory s_instance = new ServiceTemplateManagerFactory();

  private ServiceTemplateManagerFactory()
  {
  }

  public static ServiceTemplateManagerFactory getFactoryInstance()
  {
    return s_instance;
  }

  /**
   * A new ServiceTemplateManager; it works in the framework's context of the current thread.
   */
  public ServiceTemplateManager getServiceTemplateManager(CfwContext context) throws CfwException
  {
    String className = "oracle.sysman.cfw.core.model.impl.servicetemplate.ServiceTemplateManagerImpl";
    try
    {
      return (ServiceTemplateManager) Class.forName(className).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new CfwException("No manager " + className, e);
    }
  }
}
