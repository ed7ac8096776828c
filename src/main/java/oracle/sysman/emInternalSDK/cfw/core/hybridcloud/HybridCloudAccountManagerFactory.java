package oracle.sysman.emInternalSDK.cfw.core.hybridcloud;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;

/**
 * Gives the public cloud account manager of the cloud framework. The manager is the framework
 * model's own class, which this SDK names only by class name; it works in the framework's context
 * of the current thread.
 */
public class HybridCloudAccountManagerFactory
{
  private static final HybridCloudAccountManagerFactory s_instance = new HybridCloudAccountManagerFactory();

  private HybridCloudAccountManagerFactory()
  {
  }

  public static HybridCloudAccountManagerFactory getFactoryInstance()
  {
    return s_instance;
  }

  /**
   * A new CloudAccountManager.
   */
  public CloudAccountManager getHybridAccountManager(CfwContext context) throws CfwException
  {
    String className = "oracle.sysman.cfw.core.model.impl.cloud.CloudAccountManagerImpl";
    try
    {
      return (CloudAccountManager) Class.forName(className).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new CfwException("No manager " + className, e);
    }
  }
}
