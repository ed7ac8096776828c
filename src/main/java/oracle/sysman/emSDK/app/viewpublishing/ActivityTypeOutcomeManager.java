package oracle.sysman.emSDK.app.viewpublishing;

import java.util.HashMap;
import java.util.Map;

/**
 * ActivityTypeOutcomeManager is an abstract class for outcome management. A basic concept
 * is registration of frameworks, libraries, and client applications (clients). Clients should register their
 * OutcomePreparer objects keyed their OutcomePreparer parameters. A call to 
 * {@link #getOutcomePreparer(Map)}  by a controller should resolve into an
 * instance of an outcome preparer fully initialized with their own tailor configuration
 * information based on controller params. 
 * 
 * @see OutcomePreparer
 */
public abstract class ActivityTypeOutcomeManager
{
  /**
   * This is a plain HashMap shared through getKeyToOutcomePreparer, with no synchronization;
   * subclasses read and write it directly.
   */
  private Map<String,OutcomePreparer> keyToOutcomePreparer;
  
  public ActivityTypeOutcomeManager()
  {
    keyToOutcomePreparer = new HashMap<String, OutcomePreparer>();
  }
  
  public abstract  void registerOutcomePreparer(String key, 
                                       OutcomePreparer outcomePreparer);
  
  /**
   * The params Map is raw, and each subclass decides which keys are required.
   */
  public abstract OutcomePreparer getOutcomePreparer(Map params);
  
  public Map<String, OutcomePreparer> getKeyToOutcomePreparer()
  {
    // The live map is returned, not a copy, so changes through it affect this manager.
    return keyToOutcomePreparer;
  }
}
