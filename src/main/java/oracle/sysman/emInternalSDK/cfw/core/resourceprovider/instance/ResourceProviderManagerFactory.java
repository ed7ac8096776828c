package oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;

/**
 * Gives the resource provider and resource provider type managers of the cloud framework. The
 * managers are the framework model's own classes, which this SDK names only by class name.
 */
public class ResourceProviderManagerFactory
{
  private static final ResourceProviderManagerFactory s_instance = new ResourceProviderManagerFactory();

  private ResourceProviderManagerFactory()
  {
  }

  public static ResourceProviderManagerFactory getFactoryInstance()
  {
    return s_instance;
  }

  /**
   * A new ResourceProviderManager; it works in the framework's context of the current thread.
   */
  public ResourceProviderManager getResourceProviderManager(CfwContext context) throws CfwException
  {
    return (ResourceProviderManager) newManager("oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderManagerImpl");
  }

  /**
   * A new ResourceProviderTypeManager; it works in the framework's context of the current thread.
   */
  public ResourceProviderTypeManager getResourceProviderTypeManager(CfwContext context) throws CfwException
  {
    return (ResourceProviderTypeManager) newManager("oracle.sysman.cfw.core.model.impl.resourceprovider.type.ResourceProviderTypeManagerImpl");
  }

  /**
   * A new ResourceProviderActionManager; it works in the framework's context of the current thread.
   */
  public ResourceProviderActionManager getResourceProviderActionManager(CfwContext context) throws CfwException
  {
    return (ResourceProviderActionManager) newManager("oracle.sysman.cfw.core.model.impl.resourceprovider.action.ResourceProviderActionManagerImpl");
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
