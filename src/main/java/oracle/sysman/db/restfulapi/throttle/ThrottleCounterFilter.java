/*
 * Caps how many requests may run at once for each configured property. The precheck reads the
 * current limit, then creates or updates a CounterManager for that property in a static map shared
 * by every filter instance. It reserves a slot and marks the request context as admitted. The
 * postcheck releases the slot only when that mark is present. A ThrottleLimitExceeded from the
 * reservation becomes a 429 response, and any other failure becomes a 400.
 */
package oracle.sysman.db.restfulapi.throttle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ThrottleCounterFilter extends
		MaxConcurrentAccessThrottleBaseFilter {
	private static final LoggerWrapper s_log = LoggerWrapper
			.getInstance("em.throttle");
	/**
	 * The class-name prefix keeps the marker clear of other context properties, and the
	 * property-name suffix keeps a separate marker for each limit.
	 */
	private static final String ADMITTED_PROPERTY_PREFIX = ThrottleCounterFilter.class.getName() + ".admitted.";
	/**
	 * Keyed only by property name, so every annotated resource that names the same property shares
	 * one counter.
	 */
	private static volatile Map<String, CounterManager> throttledProps = new ConcurrentHashMap();

	public ThrottleCounterFilter(final MaxConcurrentAccess annotation) {
		super(annotation);
	}

	public void doPrecheckAction(ContainerRequestContext containerContext) {

		String omsPropertyName = null;
		try {
			try {
				// OMS property name.
				omsPropertyName = super.getMaxConcurrentAccess().maxNumberOfAccessCountProperty();
				s_log.debug("ThrottleCounterFilter:doPrecheckAction: Thread:"+Thread.currentThread().getName()+":"+Thread.currentThread().getId());
				// Check on OMS Property value.
				final int maxLimit = getLimitFromOMSProperty(omsPropertyName);

				// Initialize Counter Manager.
				if (!throttledProps.containsKey(omsPropertyName)) {
					// putIfAbsent keeps a single manager when two first requests race past the
					// containsKey check; the losing thread's new manager is dropped.
					throttledProps.putIfAbsent(omsPropertyName,
							new CounterManager(omsPropertyName, maxLimit, 1));
				}
				else{
					CounterManager cManager = throttledProps.get(omsPropertyName);
					// The limit is read again on every request, so a changed property value takes
					// effect on the next call.
					if(cManager.getMaxAllowedCount() != maxLimit){
						cManager.setAllowedCount(maxLimit);
						s_log.debug("new Maximum number of concurrent session throttle limit:"+maxLimit);
					}
				}
			}
			catch (Exception e) {
				String msg = e.getMessage() == null ? "null pointer exception "
						: e.getMessage();
				s_log.error(
						"Error getting Throttle limit using OMS property name:"
								+ omsPropertyName + ":" + msg, e);
				// Wrapping sends any setup failure, even a ThrottleLimitExceeded, to the Throwable
				// handler and so to a 400 response.
				throw new Exception(e);
			}
			// Check against the limit if allowed to proceed.
			boolean isAllowed = isAllowed(omsPropertyName);
			if (!isAllowed) {
				String msg = "Could not apply throttling logic due to ThrottleManager not initialized.";
				s_log.error(msg);
				throw new Exception(msg);
			}
			// if allowed proceed with the actual request.
			containerContext.setProperty(ADMITTED_PROPERTY_PREFIX + omsPropertyName, Boolean.TRUE);
			s_log.debug("Continuing to server actual request.");

		} catch (final ThrottleLimitExceeded e) {
			s_log.error("Error while applying throttle limit:"
					+ omsPropertyName + ":" + e.getMessage(), e);
			// Reached only from isAllowed, which calls addCountFor only on an existing manager, so
			// this lookup finds one.
			final CounterManager cManager = throttledProps.get(omsPropertyName);
			String msg = String.format(
					"You have hit the API's maximum number of concurrent access limit of %s. "
							+ "Contact Enterprise Manager Administrator to adjust this limit.",
					cManager.getMaxAllowedCount());
			s_log.error(msg);
			// 429: Too Many Requests
			exceptionResponse(containerContext, msg, e,
					Response.Status.fromStatusCode(429));

		} catch (Throwable t) {
			String msg = t.getMessage() == null ? "null pointer exception "
					: t.getMessage();
			s_log.error("Error while applying throttle limit:"
					+ omsPropertyName + ":" + msg, t);
			exceptionResponse(containerContext, msg, t,
					Response.Status.BAD_REQUEST);
		}
	}

	public void doPostcheckAction(ContainerRequestContext containerContext) {
		try {
			s_log.debug("ThrottleCounterFilter:doPostcheckAction: Thread:"+Thread.currentThread().getName()+":"+Thread.currentThread().getId());
			String omsPropertyName =  super.getMaxConcurrentAccess().maxNumberOfAccessCountProperty();
			// Only a request admitted in the precheck holds a slot; a refused one gave its
			// reservation back already, so there is nothing to release.
			CounterManager manager = throttledProps.get(omsPropertyName);
			// The manager is null when no precheck for this property ever created one.
			if (manager != null && containerContext.getProperty(ADMITTED_PROPERTY_PREFIX + omsPropertyName) != null) {
				manager.decrementCountFor(omsPropertyName);
			}
		} catch (Throwable e) {
			String msg = e.getMessage() == null ? "null pointer exception "
					: e.getMessage();

			s_log.error("Error while handling outgoing rensponse :"
					+ msg, e);
		}
	}

	/**
	 * Returns the manager's addCountFor result; an unknown property throws a plain Exception
	 * instead of returning false.
	 */
	public boolean isAllowed(final String omsPropertyName)
			throws ThrottleLimitExceeded, Exception {
		boolean isAllowed = false;
		CounterManager manager = throttledProps.get(omsPropertyName);
		if (manager != null) {
			isAllowed = manager.addCountFor(omsPropertyName);
		} else {
			final String msg = "For "
					+ omsPropertyName
					+ " CounterManager is not configured."
					+ "Register PropertyDefinition metadata!";
			s_log.error(msg);
			throw new Exception(msg);
		}
		return isAllowed;
	}
}
