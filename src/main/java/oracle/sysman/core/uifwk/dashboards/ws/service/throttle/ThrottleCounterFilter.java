package oracle.sysman.core.uifwk.dashboards.ws.service.throttle;

import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.core.Response;

import oracle.sysman.core.uifwk.dashboards.ws.util.OMSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Whenever the same @MaxConcurrentAccess annotation is associated with multiple resources
 * (HTTP endpoints), the counter increments/decrements must be thread-safe. This ensure
 * that regardless of which resource first entered this @MaxConcurrentAccess guarded code,
 * only a maximum of X threads can concurrently execute all of the marked resources,
 * where that value X is defined by @MaxConcurrentAccess.
 *
 */
public class ThrottleCounterFilter extends MaxConcurrentAccessThrottleBaseFilter {
  private final Logger logger = Logger.getLogger(ThrottleCounterFilter.class);
  /**
   * Keyed by the OMS property name, so every resource whose annotation names the same property
   * shares one counter and one limit.
   */
  private static volatile Map<String, CounterManager> throttledProps = new ConcurrentHashMap<String, CounterManager>();

    public ThrottleCounterFilter(
    MaxConcurrentAccess annotation) {
    super (annotation);
  }
  @Override
  public void doPrecheckAction (
      ContainerRequestContext containerContext) {
    String omsPropertyName = null;
    try {
      try {
          omsPropertyName = super.getMaxConcurrentAccess ().maxNumberOfAccessCountProperty();
          int maxLimit = OMSUtil.getOMSPropertyValueAsInt (omsPropertyName);
          // A counter holds one tenant, this property, whose count starts at 0; isAllowed then adds
          // this request's count. The putIfAbsent keeps a racing thread from replacing a counter
          // another thread already placed.
          if(!throttledProps.containsKey(omsPropertyName)) {
			throttledProps.putIfAbsent(omsPropertyName, new CounterManager(omsPropertyName, maxLimit, 1));
          } else {
            // The configured limit may have changed since the counter was created
            CounterManager cManager = throttledProps.get(omsPropertyName);
            // The limit is read from OMS properties on every request, so a changed value takes
            // effect on the next call without a restart.
            if(cManager.getMaxAllowedCount() != maxLimit) {
              cManager.setAllowedCount(maxLimit);
            }
          }
      } catch (Exception e) {
        logger.severe (MessageFormat.format("Error getting throttle limit using OMS property name \"{0}\": {1}",
                                            omsPropertyName, e), new Object[0]);
        // The request is aborted but execution falls through to isAllowed, which may still add a
        // count for this property.
        abortRequest (containerContext, e.getMessage (), e); // no re-throw since we add error on context already
      }

      // Returns false only when no counter exists for the property, as when reading the limit
      // failed before one was created.
      boolean isAllowed = isAllowed(omsPropertyName);
      // verify if a throttle is enabled
      if(!isAllowed) {
        String msg = "Could not apply throttling logic due to ThrottleManager not initialized.";
        logger.severe(msg, new Object[0]);
        throw new Exception(msg);
      }      
    }
    catch (ThrottleLimitExceeded e) {
		// The counter must exist here, since ThrottleLimitExceeded only comes from a counter found
		// in the map.
		CounterManager counterManager = throttledProps.get(omsPropertyName);
		String msg = MessageFormat.format("You have hit the API''s maximum number of concurrent access limit of {0}.", new Object[] {counterManager.getMaxAllowedCount()});
		logger.severe(msg, new Object[0]);
		// Over-limit requests are answered with 409 CONFLICT and the "TooManyRequests" code.
		abortRequestWithMessage(containerContext, "TooManyRequests", msg,e, Response.Status.CONFLICT);    	
    }
    catch (Throwable t) {
      abortRequest (containerContext,
                    MessageFormat.format("Error while applying throttle limit \"{0}\"", omsPropertyName),
                    t);
    }
  }
  @Override
  public void doPostcheckAction (
      ContainerRequestContext containerContext,
      ContainerResponseContext containerResponseContext) {
    try {
      // Note: no removal of the "throttledProps" counts for the Map
      String omsPropertyName = super.getMaxConcurrentAccess ().maxNumberOfAccessCountProperty();
      // A null manager means the precheck never created a counter, so there is nothing to
      // decrement.
      CounterManager manager = throttledProps.get(omsPropertyName);
      if(manager != null) {
        // This runs once per response, including for requests rejected in the precheck, so counts
        // are released whether or not the request was admitted.
        manager.decrementCountFor(omsPropertyName);
      }
    } catch (Throwable e) {
      logger.severe (MessageFormat.format("Error while handling outgoing response: {0}", e), new Object[0]);
    }
  }

	/**
	 * Adds a count for this request; the counter throws ThrottleLimitExceeded when the limit is
	 * reached.
	 */
	public boolean isAllowed(String omsPropertyName)
	throws ThrottleLimitExceeded {
		CounterManager manager = throttledProps.get(omsPropertyName);
		if (manager != null) {
			return manager.addCountFor(omsPropertyName);
		}
		return false;
	}
}
