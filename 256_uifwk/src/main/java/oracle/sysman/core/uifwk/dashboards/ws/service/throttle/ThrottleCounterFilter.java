/*
 * Caps how many requests may run at once for a resource method, using one counter per
 * configuration property name. Before each request the limit is read from ConfigManager, a
 * CounterManager is created or its limit updated, and a slot is taken. If taking it throws
 * ThrottleLimitExceeded, the request is aborted with a TooManyRequests error. After the response,
 * the counter for the same property is decremented. The map is static, so every instance of this
 * filter that names the same property shares one counter.
 */
package oracle.sysman.core.uifwk.dashboards.ws.service.throttle;

import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;

import oracle.sysman.core.uifwk.dashboards.ws.service.ResponseStatus;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * APIThrottle based on Custom API Counter. A counter in OMS limits the number of incoming requests.
 */
public class ThrottleCounterFilter extends MaxConcurrentAccessThrottleBaseFilter{
    private final Logger logger = Logger.getLogger(ThrottleCounterFilter.class);
    /**
     * Keyed by the OMS property name from MaxConcurrentAccess.
     */
    private static volatile Map<String, CounterManager> throttledProps = new ConcurrentHashMap<>();

  public ThrottleCounterFilter(MaxConcurrentAccess maxConcurrentAccess) {
      super(maxConcurrentAccess);
  }

  @Override
    public void doPrecheckAction(ContainerRequestContext containerContext) {
        String omsPropertyName=null;
        try {
            // Make sure the counter manager instance is populated for the resource method.
            try {
                final MaxConcurrentAccess maxConcurrent = super.getMaxConcurrentAccess();

                omsPropertyName = maxConcurrent.maxNumberOfAccessCountProperty();
                final int omsDefaultValue = maxConcurrent.maxNumberOfAccessCountDefault();
                final int maxLimit =
                    ConfigManager.getInstance().getIntProperty(omsPropertyName, omsDefaultValue);

                // The containsKey check and putIfAbsent are separate steps; if two requests pass
                // the check together, putIfAbsent keeps whichever manager was stored first.
                if (!throttledProps.containsKey(omsPropertyName)) {
                    throttledProps.putIfAbsent(omsPropertyName, new CounterManager(omsPropertyName, maxLimit,1));
                }
                else {
                    CounterManager cManager=throttledProps.get(omsPropertyName);
                    // Reading the property on every request lets a changed configured limit apply
                    // to the existing counter.
                    if(cManager.getMaxAllowedCount()!=maxLimit){
                        cManager.setAllowedCount(maxLimit);
                    }
                }
            } catch (Exception e) {
                logger.severe(MessageFormat.format(
                "Error getting throttle limit using OMS property name \"{0}\": {1}",
                     omsPropertyName, e), new Object[0]);
                // Execution still goes on to isAllowed after this abort.
                abortRequest(containerContext, e.getMessage(), e);

            }
            // False means no CounterManager is registered for the property; the Exception thrown
            // below reaches the Throwable catch, which aborts with a generic error.
            boolean isAllowed = isAllowed(omsPropertyName);
            if (!isAllowed) {
                String msg= "Could not apply throttling logic due to ThrottleManager not initialized.";
                logger.severe(msg, new Object[0]);
                throw new Exception(msg);
            }
        } catch (ThrottleLimitExceeded e) {
            // ThrottleLimitExceeded can only come from isAllowed, which calls addCountFor only
            // when a manager exists, so this lookup finds it.
            CounterManager counterManager = ThrottleCounterFilter.throttledProps.get(omsPropertyName);
            String msg= MessageFormat.format(
                "You have hit the API''s maximum number of concurrent access limit of {0}.", counterManager.getMaxAllowedCount()) ;
            logger.severe(msg, new Object[0]);
            abortRequestWithMessage(containerContext,
                "TooManyRequests",
                msg,
                e,
                ResponseStatus.TOO_MANY_REQUESTS);
        }
        catch (Throwable t) {
            // abort the request in the event any other unknown exception is thrown
            abortRequest(containerContext, MessageFormat.format("Error while applying throttle limit \"{0}\"", omsPropertyName), t);
        }
    }

    @Override
    public void doPostcheckAction(ContainerRequestContext containerContext, ContainerResponseContext containerResponseContext) {

        try {
           // Uses the same property name as the precheck, so the decrement reaches the counter
           // that was incremented.
           String omsPropName= super.getMaxConcurrentAccess().maxNumberOfAccessCountProperty();
           CounterManager manager=throttledProps.get(omsPropName);
           if(manager!=null){
               manager.decrementCountFor(omsPropName);
           }
        } catch (Throwable t) {
            abortRequest(containerContext, "Error while handling outgoing response", t);

        }

    }
    /**
     * Returns false when no manager is registered; otherwise returns addCountFor's result, which
     * can throw ThrottleLimitExceeded.
     */
    public boolean isAllowed(String omsPropertyName) throws ThrottleLimitExceeded {
      CounterManager manager = throttledProps.get(omsPropertyName);
      if(manager!=null)
       return manager.addCountFor(omsPropertyName);
      else
        return false;
    }



}
