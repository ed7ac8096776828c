package oracle.sysman.emSDK.app.viewpublishing;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.intg.URLGenerator;

/**
 * Outcome manager of the target home page activity: each target type registers the outcome of
 * its home page, and a navigation picks it by the "type" parameter.
 */
public class TargetHomepageViewActivityManager extends ActivityTypeOutcomeManager
{
  private final Map<String, URLGenerator> m_mobileURLGenerators = new HashMap<String, URLGenerator>();

  /** Registers the home page outcome (a navigation case or a view id) of a target type. */
  public void registerViewActivityOutcome(final String targetType, final String outcome)
  {
    registerOutcomePreparer(targetType, new OutcomePreparer()
    {
      public String getOutcome(Map params)
      {
        return outcome;
      }
    });
  }

  @Override
  public void registerOutcomePreparer(String targetType, OutcomePreparer outcomePreparer)
  {
    getKeyToOutcomePreparer().put(targetType, outcomePreparer);
  }

  /** The preparer of the type named by the "type" parameter, or null when it has none. */
  @Override
  public OutcomePreparer getOutcomePreparer(Map params)
  {
    if (params == null)
      throw new IllegalArgumentException("Map params required but not found");
    String type = (String)params.get("type");
    if (type == null)
      throw new IllegalArgumentException("Value of 'type' required but not found");
    return getKeyToOutcomePreparer().get(type);
  }

  /** The URL generator of a target type's home page for mobile browsers, or null. */
  public URLGenerator getMobileURLGenerator(String targetType)
  {
    return m_mobileURLGenerators.get(targetType);
  }
}
