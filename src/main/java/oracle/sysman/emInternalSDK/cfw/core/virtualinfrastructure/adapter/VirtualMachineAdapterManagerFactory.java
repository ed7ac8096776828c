package oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterTypeManager;

/**
 * Gives the virtualization adapter and adapter type managers of the cloud framework. The managers
 * are the framework model's own classes, which this SDK names only by class name.
 */
public class VirtualMachineAdapterManagerFactory
{
  private static final VirtualMachineAdapterManagerFactory s_instance = new VirtualMachineAdapterManagerFactory();

  private VirtualMachineAdapterManagerFactory()
  {
  }

  public static VirtualMachineAdapterManagerFactory getFactoryInstance()
  {
    return s_instance;
  }

  /**
   * A new VirtualMachineAdapterManager; it works in the framework's context of the current thread.
   */
  public VirtualMachineAdapterManager getVirtualMachineAdapterManager() throws CfwException
  {
    return (VirtualMachineAdapterManager) newManager("oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManagerImpl");
  }

  /**
   * A new VirtualMachineAdapterTypeManager, working in the framework's context of the current
   * thread.
   */
  public VirtualMachineAdapterTypeManager getVirtualMachineAdapterTypeManager() throws CfwException
  {
    return (VirtualMachineAdapterTypeManager) newManager("oracle.sysman.cfw.core.model.impl.virtualinfrastructure.adapter.type.VirtualMachineAdapterTypeManagerImpl");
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
