/*
 * Runs subscription searches against an IEDN facade and keeps the two result lists for later
 * reading. performFiltering clears both lists, maps the filter's consistency level onto the
 * facade's Subscription.Consistency, then calls findSubscriptions once for DB and once for JAVA
 * subscriptions. The subscriber type decides which of the two calls receives the filter's
 * criteria. The getters only return what the last performFiltering call stored, so they must be
 * read after it, and each new call overwrites both lists.
 */
package oracle.sysman.emai.model.sca.share.edn;

import java.util.List;

import oracle.soa.management.facade.edn.IEDN;
import oracle.soa.management.internal.facade.edn.Subscription;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class SubscriptionFilterHandler
{

    /**
     * Used only to record a failed search in performFiltering.
     */
    private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(SubscriptionFilterHandler.class);

    /**
     * Results of the last search, reset to null at the start of each performFiltering; after a
     * failed search they may both be null or hold only the list found before the failure.
     */
    List<Subscription> facadeDBSubscriptions =null;
    List<Subscription> facadeJavaSubscriptions =null;

    /**
     * Facade every search goes through, set once by the constructor.
     */
    IEDN edn =null;
    public SubscriptionFilterHandler(IEDN aEdn)
    {
        edn =aEdn;    
    }

     /**
      * Fills both result lists from the given filter and rethrows any failure from the facade
      * after logging it; the filter must have a non-null subscriber type.
      */
     void performFiltering(SubscriptionFilter aSubscriptionFilter) throws Exception
    {
        // Cleared first so results from an earlier search can't be mistaken for this one's if a
        // call below throws.
        facadeDBSubscriptions =null;
        facadeJavaSubscriptions =null;
        try
        {
            // Stays null when the filter has no level, and is then passed to findSubscriptions as
            // null.
            Subscription.Consistency locatorConsistency= null;
            if(aSubscriptionFilter.getConsistencyLevel()  !=null)
                locatorConsistency =  _getLocatorConsistencyLevel(aSubscriptionFilter.getConsistencyLevel());

            // A subscriber type with no case here leaves both lists null.
            switch(aSubscriptionFilter.getSubscriberType())
            {
                // Both searches use the filter's criteria; the DB search adds the DB agent name in
                // the sixth argument and the Java search adds the Java application name in the
                // ninth, with the other slots null.
                case ALL:
                    facadeDBSubscriptions =edn.findSubscriptions(Subscription.SubscriptionType.DB,
                                                                aSubscriptionFilter.getEventNameSpace(),
                                                                aSubscriptionFilter.getEventName(),
                                                                aSubscriptionFilter.getXPathFilter(),
                                                                locatorConsistency,
                                                                aSubscriptionFilter.getDbAgentName(),
                                                                null,
                                                                null,
                                                                null);

                    facadeJavaSubscriptions =edn.findSubscriptions(Subscription.SubscriptionType.JAVA,
                                                                aSubscriptionFilter.getEventNameSpace(),
                                                                aSubscriptionFilter.getEventName(),
                                                                aSubscriptionFilter.getXPathFilter(),
                                                                locatorConsistency,
                                                                null,
                                                                null,
                                                                null,
                                                                aSubscriptionFilter.getJavaAppName());
                break;
                // Only the DB search is filtered; the Java list is still filled, by a call whose
                // criteria are all null.
                case DB:
                    facadeDBSubscriptions =edn.findSubscriptions(Subscription.SubscriptionType.DB,
                                                                aSubscriptionFilter.getEventNameSpace(),
                                                                aSubscriptionFilter.getEventName(),
                                                                aSubscriptionFilter.getXPathFilter(),
                                                                locatorConsistency,
                                                                aSubscriptionFilter.getDbAgentName(),
                                                                null,
                                                                null,
                                                                null);

                    facadeJavaSubscriptions =edn.findSubscriptions(Subscription.SubscriptionType.JAVA,
                                                                 null,
                                                                 null,
                                                                 null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null);
                break;
                // Mirror of the DB case: the Java search is filtered, and the DB list comes from a
                // call with every criterion null.
                case JAVA:
                    facadeJavaSubscriptions =edn.findSubscriptions(Subscription.SubscriptionType.JAVA,
                                                        aSubscriptionFilter.getEventNameSpace(),
                                                        aSubscriptionFilter.getEventName(),
                                                        aSubscriptionFilter.getXPathFilter(),
                                                        locatorConsistency,
                                                        null,
                                                        null,
                                                        null,
                                                        aSubscriptionFilter.getJavaAppName());

                    facadeDBSubscriptions =edn.findSubscriptions(Subscription.SubscriptionType.DB,
                                                                 null,
                                                                 null,
                                                                 null,
                                                                null,
                                                                null,
                                                                null,
                                                                null,
                                                                null);
                break;
            }
        }

        catch(Exception _e)
        {
            // Logs and prints the stack trace, then rethrows the same exception so the caller sees
            // the original failure.
            _sLog.error("Exception during subscription filtering", _e );
            _e.printStackTrace();
            throw _e;
        }
    }


    /**
     * Maps the local level onto the facade enum: Immediate to IMMEDIATE, OneAndOnlyOne to
     * ONE_AND_ONLY_ONE, Guranteed to GUARANTEED_DELIVERY; any other value returns null, the same
     * as giving no level. Only called with a non-null level, since the switch would throw on null.
     */
    private Subscription.Consistency _getLocatorConsistencyLevel(ConsistencyLevel aConsistencyLevel)
    {
        Subscription.Consistency locatorConsistency=null;

        switch(aConsistencyLevel)
        {
            case Immediate :
                locatorConsistency =Subscription.Consistency.IMMEDIATE;
                break;
            case OneAndOnlyOne:
                locatorConsistency =Subscription.Consistency.ONE_AND_ONLY_ONE;
                break;
            case Guranteed:
                locatorConsistency =Subscription.Consistency.GUARANTEED_DELIVERY;
                break;
        }
        return locatorConsistency;
    }
    /**
     * Returns the list reference stored by the last search, or null if none has run or it failed
     * before this list was set.
     */
    List<Subscription>  getFacadeDBSubscriptions()
    {
        return facadeDBSubscriptions;
    }



    /**
     * Same as the DB getter, for the Java subscription list.
     */
    List<Subscription>  getFacadeJavaSubscriptions()
    {
        return facadeJavaSubscriptions;
    }
}
