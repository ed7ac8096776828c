package oracle.sysman.emInternalSDK.cfw.core.serviceinstance;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;

/**
 * Gives the service instance manager of the cloud framework: the cloud services' manager when
 * the current thread works in the OPC context, else the framework's own. The managers are the
 * framework model's classes, which this SDK names only by class name.
 */
public class ServiceInstanceManagerFactory
{
  private static final ServiceInstanceManagerFactory s_instance = new ServiceInstanceManagerFactory();

  private ServiceInstanceManagerFactory()
  {
  }

  public static ServiceInstanceManagerFactory getInstance()
  {
    return s_instance;
  }

  /**
   * A new ServiceInstanceManager; it works in the framework's context of the current thread.
   */
  public ServiceInstanceManager getServiceInstanceManager()
  {
    String className = CfwContext.isOPCContext()
      ? "oracle.sysman.cfw.core.model.impl.serviceinstance.cloud.CloudServiceInstanceManagerImpl"
      : "oracle.sysman.cfw.core.model.impl.serviceinstance.ServiceInstanceManagerImpl";
    try
    {
      return (ServiceInstanceManager) Class.forName(className).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("No manager " + className, e);
    }
  }
}
