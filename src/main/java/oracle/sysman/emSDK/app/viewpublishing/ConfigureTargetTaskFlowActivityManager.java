package oracle.sysman.emSDK.app.viewpublishing;

import java.util.Map;

public class ConfigureTargetTaskFlowActivityManager extends ActivityTypeOutcomeManager
{
  public ConfigureTargetTaskFlowActivityManager()
  {
    super();
  }
  
  /**
   * @param targetType 
   * @param configOutcome
   */
  public void registerTaskFlowActivityOutcome(String targetType, String configOutcome)
  {
    // OutcomePreparers and whether one is already existent is keyed by type
    // In the case of custom activty type we may have a flow activity that 
    // runs oldTargetConfig, and another that points to existing task flow
    // in the case one already axists, add it to the preparer
    ConfigureTargetTaskFlowActivityPreparer cap = 
      (ConfigureTargetTaskFlowActivityPreparer)
          getKeyToOutcomePreparer().get(targetType);
    // if we dont find one...
    if (cap == null)
    {
      // ...then build one
      cap = new ConfigureTargetTaskFlowActivityPreparer();
    }
    // Add the configOutcome to the existing or new one
    cap.registerOutcomeForTargetType(targetType, configOutcome);
    
    // and register this with an otuomePreparer
    registerOutcomePreparer(targetType, cap);
  }
  
  @Override
  public void registerOutcomePreparer(String targetType, OutcomePreparer outcomePreparer)
  {
    // Replaces any preparer already stored under the same key.
    getKeyToOutcomePreparer().put(targetType, outcomePreparer);
  }
  
  @Override
  public OutcomePreparer getOutcomePreparer(Map params)
  {
    if (params != null)
    {
      // The cast throws ClassCastException if "type" holds a non-String value.
      String key = (String)params.get("type");
      if (key != null)
      {
        // The cast is redundant, because the map is already typed.
        OutcomePreparer op = getKeyToOutcomePreparer().get(key);
        if (op != null)
        {
          return op;
        }
        else
        {
          // An unknown type gets an empty preparer, which is registered so later calls reuse it;
          // its getOutcome falls back to the default flow.
          ConfigureTargetTaskFlowActivityPreparer vap = new ConfigureTargetTaskFlowActivityPreparer();
          registerOutcomePreparer(key, vap);
          return vap;
        }
      }
      else
      {
        throw new IllegalArgumentException("Value of 'type' required but not found");
      }
    }
    else
    {
      throw new IllegalArgumentException("Map params required but not found");
    }
  }
}
