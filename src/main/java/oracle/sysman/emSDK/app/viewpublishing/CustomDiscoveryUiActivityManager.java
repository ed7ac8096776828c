package oracle.sysman.emSDK.app.viewpublishing;

import java.util.Map;

public class CustomDiscoveryUiActivityManager extends ActivityTypeOutcomeManager
{
  public CustomDiscoveryUiActivityManager()
  {
    super();
  }
  
  /**
   * @param targetType 
   * @param outcome page or app outcome
   */
  public void registerCustomDiscoveryUiActivityOutcome(String targetType, String outcome)
  {
    // OutcomePreparers and whether one is already existent is keyed by type
    // In the case of custom activty type we may have a flow activity that 
    // runs oldTargetConfig, and another that points to existing task flow
    // in the case one already exists, add it to the preparer
    CustomDiscoveryUiActivityPreparer cdp = 
      (CustomDiscoveryUiActivityPreparer)
          getKeyToOutcomePreparer().get(targetType);
    // if we dont find one...
    if (cdp == null)
    {
      // ...then build one
      cdp = new CustomDiscoveryUiActivityPreparer();
    }
    // Add the outcome to the existing or new one
    cdp.registerOutcomeForTargetType(targetType, outcome);
    
    // and register this with an outcomePreparer
    registerOutcomePreparer(targetType, cdp);
  }
  
  @Override
  public void registerOutcomePreparer(String targetType, OutcomePreparer outcomePreparer)
  {
    getKeyToOutcomePreparer().put(targetType, outcomePreparer);
  }
  
  // return the outcome perparer given a target type
  @Override
  public OutcomePreparer getOutcomePreparer(Map params)
  {
    if (params != null)
    {
      String key = (String)params.get("type");
      if (key != null)
      {
        OutcomePreparer op = getKeyToOutcomePreparer().get(key);
        if (op != null)
        {
          return op;
        }
        else
        {
          CustomDiscoveryUiActivityPreparer cdp = new CustomDiscoveryUiActivityPreparer();
          registerOutcomePreparer(key, cdp);
          return cdp;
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
