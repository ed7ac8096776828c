package oracle.sysman.emInternalSDK.cfw.core.setting;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;

/**
 * Gives the setting manager of the cloud framework. The manager is the framework model's own class,
 * which this SDK names only by class name; it works in the framework's context of the current
 * thread.
 */
public class SettingManagerFactory
{
  private static final SettingManagerFactory s_instance = new SettingManagerFactory();

  private SettingManagerFactory()
  {
  }

  public static SettingManagerFactory getFactoryInstance()
  {
    return s_instance;
  }

  /**
   * A new SettingManager.
   */
  public SettingManager getSettingManager(CfwContext context) throws CfwException
  {
    String className = "oracle.sysman.cfw.core.model.impl.setting.SettingManagerImpl";
    try
    {
      return (SettingManager) Class.forName(className).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new CfwException("No manager " + className, e);
    }
  }
}
