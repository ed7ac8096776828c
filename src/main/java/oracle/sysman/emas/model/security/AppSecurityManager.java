package oracle.sysman.emas.model.security;

import java.util.ArrayList;
import java.util.List;

/**
 * An AppSecurityManager is used for managing pluggable targets within EM.
 *
 */
public class AppSecurityManager
{
  /**
   * Built eagerly at class load, so CUSTOM_TARGETS must be ready before the first getInstance().
   */
  private static AppSecurityManager _instance = new AppSecurityManager();
  
  private List<String>  targetTypes;
 

  private AppSecurityManager()
  {
    // Always true in a constructor; the list is created once and seeded with the built-in custom
    // targets.
    if (targetTypes==null)
    {
      targetTypes = new ArrayList<String>();
    }
    for(int i=0;i<SecurityConstants.CUSTOM_TARGETS.length;i++)
    {
      targetTypes.add(SecurityConstants.CUSTOM_TARGETS[i]);
    }
  }

  /**
   * Returns the singleton instance of the AppSecurityManager.
   * 
   * @return 
   */
  public static AppSecurityManager getInstance()
  {
    return _instance;
  }

  /**
   * Register an application target type for Pluggable behavior.
   * 
   * @param type 
   */
  public void registerTargetType(String type)
  {
    if (type == null) 
    {
      return;
    }
    
    // Duplicates are not checked, so registering a type twice lists it twice; the list is not
    // synchronized.
    this.targetTypes.add(type);
  }

  /**
   * Get the list of currently registered target types.
   * 
   * @return 
   */
  public List<String> getRegisteredTargetTypes()
  {
    // The live list is returned, so callers can change the registered types directly.
    return targetTypes;
  }

}
