package oracle.sysman.emSDK.app.viewpublishing;

import java.util.Map;

/**
 * Outcome manager of the OLD_PAGE activity type: every navigation to an older console page is
 * prepared by an OldPageNavigationPreparer from its own parameters.
 */
public class OldPageNavigationManager extends ActivityTypeOutcomeManager
{
  private final OldPageNavigationPreparer m_preparer = new OldPageNavigationPreparer();

  @Override
  public void registerOutcomePreparer(String key, OutcomePreparer outcomePreparer)
  {
    getKeyToOutcomePreparer().put(key, outcomePreparer);
  }

  @Override
  public OutcomePreparer getOutcomePreparer(Map params)
  {
    return m_preparer;
  }
}
