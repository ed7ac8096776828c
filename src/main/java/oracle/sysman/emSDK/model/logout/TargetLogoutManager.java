package oracle.sysman.emSDK.model.logout;

import java.util.HashMap;
import java.util.Map;

/**
 * TargetLogoutManager is used to determine if a customized ITargetLogoutHandler
 * has been registered for a particular target type and then return it. If no Handler is 
 * registered for a particular target type, then the DefaultTargetLogoutHandler is used.
 * New implementations of logout handlers can be registered per target type as need be.
 */
public class TargetLogoutManager
{
  /**
   * This is the single instance of Logout Manager for a JVM
   */
  private static TargetLogoutManager logoutManager   = null;
  private Map<String, ITargetLogoutHandler> targetLogoutHandlerMap = null;
  
  /**
   * Constructs a LogoutManager and saves a pointer to the
   * single class instance
   */
  private TargetLogoutManager()
  {
    // Redundant with the assignment in getInstance, which already stores the new instance; the
    // constructor is private, so getInstance is the only way to create one.
    logoutManager = this; // the one & ONLY
  }


  /**
   * @return a reference to the single instance of the LogoutManager class
   */
  public synchronized static TargetLogoutManager getInstance()
  {

    if (logoutManager == null)
    {
      logoutManager = new TargetLogoutManager();
    }
    return logoutManager;
  }

  /**
   * A later registration for the same target type replaces the earlier handler. This method is not
   * synchronized, unlike getInstance.
   */
  public void registerTargetLogoutHandler(ITargetLogoutHandler targetLogoutHandler, String targetType)
  {
    if (targetLogoutHandlerMap == null)
    {
        targetLogoutHandlerMap = new HashMap<String, ITargetLogoutHandler>();
    }
    targetLogoutHandlerMap.put(targetType, targetLogoutHandler);
  }  

  public ITargetLogoutHandler getTargetLogoutHandler(String targetType)
  {
    ITargetLogoutHandler handler = null;

    // Before any registration there is no map; every lookup then falls through to a new default
    // handler.
    if (targetLogoutHandlerMap == null)
    {
      handler = new DefaultTargetLogoutHandler();
    }
    else
    {
      handler = targetLogoutHandlerMap.get(targetType);
    }
    
    // A new default handler is created on each call for unregistered types, so callers should not
    // rely on getting the same instance twice.
    if (handler == null)
    {
      handler = new DefaultTargetLogoutHandler();
    }
    
    return handler;
  }

}
