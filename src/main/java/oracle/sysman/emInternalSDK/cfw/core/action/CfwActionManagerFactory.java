/*
 * Hands out a single shared factory whose getCfwActionManager picks an implementation class name
 * by entity type and builds a new instance through reflection on each call. No manager is cached,
 * so two calls never return the same object.
 */
package oracle.sysman.emInternalSDK.cfw.core.action;

import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;

/**
 * Gives the action manager of the cloud framework for a kind of entity: resource providers,
 * virtualization adapters, service instances, target types, and any other kind.
 */
public class CfwActionManagerFactory
{
  private static final CfwActionManagerFactory s_instance = new CfwActionManagerFactory();

  private CfwActionManagerFactory()
  {
  }

  public static CfwActionManagerFactory getFactoryInstance()
  {
    return s_instance;
  }

  public CfwActionManager getCfwActionManager(CfwEntityType entityType)
  {
    // A null type gets the generic manager, the same as the default branch; a switch on a null
    // enum would throw NullPointerException.
    if (entityType == null)
      return (CfwActionManager) newManager("oracle.sysman.cfw.core.model.impl.action.GenericActionManagerImpl");
    switch (entityType)
    {
      // Resource providers and provider types share one manager class.
      case RESOURCE_PROVIDER:
      case RESOURCE_PROVIDER_TYPE:
        return (CfwActionManager) newManager("oracle.sysman.cfw.core.model.impl.resourceprovider.cloud.CloudResourceProviderActionManagerImpl");
      case VIRTUALIZATION_INFRA_ADAPTER:
        return (CfwActionManager) newManager("oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.action.AdapterActionManagerImpl");
      case SERVICE_INSTANCE:
        return (CfwActionManager) newManager("oracle.sysman.cfw.core.model.impl.serviceinstance.serviceaction.ServiceInstanceActionManagerImpl");
      case TARGET_TYPE:
        return (CfwActionManager) newManager("oracle.sysman.cfw.core.model.impl.action.TargetActionManagerImpl");
      default:
        return (CfwActionManager) newManager("oracle.sysman.cfw.core.model.impl.action.GenericActionManagerImpl");
    }
  }

  /**
   * Any reflective failure, such as a missing class or a no-argument constructor that is absent or
   * cannot be called, becomes an unchecked IllegalStateException naming the class.
   */
  private static Object newManager(String className)
  {
    try
    {
      return Class.forName(className).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("No manager " + className, e);
    }
  }
}
