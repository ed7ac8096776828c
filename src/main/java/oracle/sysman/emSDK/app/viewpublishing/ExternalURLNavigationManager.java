package oracle.sysman.emSDK.app.viewpublishing;

import java.util.Map;

/**
 * ExternalURLNavigationManager reshpnsible for registration of outcome perparers for navigation to external URL.
 * 
 */


public class ExternalURLNavigationManager extends ActivityTypeOutcomeManager
{
    /**
     * Register an Outcome preparer for external navigation. For now ExternalURLNavigationManager returns any outcome 
     * preparer for getOutcomePreparer. So registring outcome preparer is not necessary. It will be the responsibility of those
     * who call getOutcomePreparer to set the SDK_NAVI_PARAM_URL key with the value of actual URL they want 
     * to navigate to. Those who want external navigation should only register the outcome with key ExternalURLNavigationPreparer.SDK_NAVI_PARAM_URL 
     * otherwise it is not guaranteed that actual URL will bet set.
     */
    @Override
    public void registerOutcomePreparer(String key,
                                        OutcomePreparer outcomePreparer)
    {
      // Stored preparers are never read back by getOutcomePreparer below.
      getKeyToOutcomePreparer().put(key, outcomePreparer);

    }

    /**
     * Returns a new ExternalURLNavigationPreparer. 
     * The params are ignored by ExternalURLNavigationManager
     * for external urls. 
     * 
     * @param params
     * @return {@link ExternalURLNavigationPreparer}
     */
    @Override
    public OutcomePreparer getOutcomePreparer(Map params)
    {
      // A new preparer is returned on every call, whatever params hold or what is registered.
      ExternalURLNavigationPreparer externalURLNavigPreparer = new ExternalURLNavigationPreparer();
      
      return externalURLNavigPreparer;
    }


}
