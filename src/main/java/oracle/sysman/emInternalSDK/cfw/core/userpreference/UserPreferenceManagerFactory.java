package oracle.sysman.emInternalSDK.cfw.core.userpreference;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;

/**
 * Gives the user preference manager of the cloud framework. The manager is the framework model's
 * own class, which this SDK names only by class name.
 */
public class UserPreferenceManagerFactory
{
  private static final UserPreferenceManagerFactory s_instance = new UserPreferenceManagerFactory();

  private UserPreferenceManagerFactory()
  {
  }

  public static UserPreferenceManagerFactory getFactoryInstance()
  {
    return s_instance;
  }

  /**
   * A new UserPreferenceManager; it works in the framework's context of the current thread.
   */
  public UserPreferenceManager getUserPreferenceManager(CfwContext context) throws CfwException
  {
    String className = "oracle.sysman.cfw.core.model.impl.userpreference.UserPreferenceManagerImpl";
    try
    {
      return (UserPreferenceManager) Class.forName(className).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new CfwException("No manager " + className, e);
    }
  }
}
