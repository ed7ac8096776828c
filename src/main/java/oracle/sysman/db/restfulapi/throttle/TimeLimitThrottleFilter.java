/*
 * Limits how many requests each logged-in user may make per interval. The annotation supplies two
 * property names, one for the request count and one for the interval. The precheck keeps one
 * SimpleRateLimiter per property-and-user key in a static map shared by all subclasses. It creates
 * or updates that limiter from the current property values, then asks it for a permit. A
 * ThrottleLimitExceeded becomes a 429 response and any other failure a 400. Subclasses supply the
 * postcheck.
 */
package oracle.sysman.db.restfulapi.throttle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public abstract class TimeLimitThrottleFilter extends
		TimeLimitThrottleBaseFilter {
	private static final LoggerWrapper s_log = LoggerWrapper
			.getInstance("em.throttle");
	/**
	 * Keys take the form "property:user" from getUniqueId, so users never share a limiter.
	 */
	private static volatile Map<String, SimpleRateLimiter> throttledProps = new ConcurrentHashMap();

	public TimeLimitThrottleFilter(
			final MaxUserRequestPerTimeInterval annotation) {
		super(annotation);
	}

	public TimeUnit getTimeUnit() {
		return TimeUnit.SECONDS;
	}

	public void doPrecheckAction(ContainerRequestContext containerContext) {

		String omsIntervalPropertyName = null;
		String omsMaxNumRequestPropertyName = null;
		try {
			try {

				// OMS property name.
				s_log.debug("TimeLimitThrottleFilter:doPrecheckAction: Thread:"+Thread.currentThread().getName()+":"+Thread.currentThread().getId());
				omsMaxNumRequestPropertyName = super
						.getMaxUserRequestPerTimeInterval()
						.maxNumberOfRequestProperty();
				omsIntervalPropertyName = super
						.getMaxUserRequestPerTimeInterval()
						.resetTimeIntervalProperty();

				// Both names are checked before use, because each is passed to
				// getLimitFromOMSProperty, and the count name is also used to build the map key.
				if (omsMaxNumRequestPropertyName == null) {
					throw new Exception(
							"MaxUserRequestPerTimeInterval annotation is missing maxNumberOfRequestProperty value");
				}
				if (omsIntervalPropertyName == null) {
					throw new Exception(
							"MaxUserRequestPerTimeInterval annotation is missing resetTimeIntervalProperty value");
				}

				// Check on OMS Property value.
				if (!throttledProps
						.containsKey(getUniqueId(omsMaxNumRequestPropertyName))) {
					final int maxLimit = getLimitFromOMSProperty(omsMaxNumRequestPropertyName);
					final int refreshInterval = getLimitFromOMSProperty(omsIntervalPropertyName);
					// putIfAbsent keeps one limiter if two first requests from the same user race;
					// the limiter is built with the current user's id.
					throttledProps
							.putIfAbsent(
									getUniqueId(omsMaxNumRequestPropertyName),
									SimpleRateLimiter.create(
											omsMaxNumRequestPropertyName,
											getUserId(containerContext),
											maxLimit, refreshInterval));
				} else {
					final int maxLimit = getLimitFromOMSProperty(omsMaxNumRequestPropertyName);
					final int refreshInterval = getLimitFromOMSProperty(omsIntervalPropertyName);
					SimpleRateLimiter limiter = throttledProps
							.get(getUniqueId(omsMaxNumRequestPropertyName));
					if ((limiter.getMaxPermits() != maxLimit)
							|| (limiter.getInterval() != refreshInterval)) {
						// Checked again under the limiter's lock so only one thread applies and
						// logs a change, and the limit and interval are set together.
						synchronized (limiter) {
							if ((limiter.getMaxPermits() != maxLimit)
									|| (limiter.getInterval() != refreshInterval)) {
								limiter.setMaxPermits(maxLimit);
								limiter.setInterval(refreshInterval);
								s_log.debug(
										"new Maximum number of user request refresh interval throttle limit:" + refreshInterval);
								s_log.debug(
										"new Maximum number of user request throttle limit:" + maxLimit);
							}
						}
					}
				}
			} // end of try.
			catch (Exception e) {
				String msg = e.getMessage() == null ? "null pointer exception "
						: e.getMessage();
				s_log.error("Error getting Throttle limit  OMS property:" + msg, e);
				// Wrapping routes every setup failure, a ThrottleLimitExceeded included, to the
				// Throwable handler, giving 400 rather than 429.
				throw new Exception(e);
			}

			// Check against the limit if allowed to proceed.
			boolean isAllowed = isAllowed(omsMaxNumRequestPropertyName,containerContext);
			// A false result is only logged here and sets no response, so a 429 comes only when
			// tryAcquire throws ThrottleLimitExceeded.
			if(isAllowed){
				s_log.debug("Continuing to serve actual request.");
			}
			else{
				s_log.info(omsMaxNumRequestPropertyName+" encountered ThrottleLimitExceeded exception");
			}

		} catch (ThrottleLimitExceeded e) {
			String msg = e.getMessage() == null ? "null pointer"
					: e.getMessage();
			s_log.error("TimeLimit ThrottleLimitExceeded:" + msg, e);
			// 429: Too Many Requests
			exceptionResponse(containerContext, msg, e,
					Response.Status.fromStatusCode(429));

		} catch (Throwable t) {
			String msg = t.getMessage() == null ? "null pointer exception "
					: t.getMessage();
			s_log.error("Error while applying throttle limit:" + msg, t);
			exceptionResponse(containerContext, msg, t,
					Response.Status.BAD_REQUEST);
		}
	}

	/**
	 * Left to subclasses; this class holds no per-request reservation to release.
	 */
	public abstract void doPostcheckAction(ContainerRequestContext ctx);

	protected String getUserId(final ContainerRequestContext containerReqContext)
			throws Exception {
		 s_log.debug("EM logged in uerid:"+TimeLimitThrottleBaseFilter.getEMUser());
		return TimeLimitThrottleBaseFilter.getEMUser();
	}

	/**
	 * Property "p" and user "u" give the key "p:u"; the user comes from the base filter's static
	 * getEMUser.
	 */
	protected String getUniqueId(final String omsPropertyName) {
		// Limiters are kept per property and per logged in user.
		s_log.debug("EM logged in uerid:"+TimeLimitThrottleBaseFilter.getEMUser());
		return omsPropertyName + ":" + TimeLimitThrottleBaseFilter.getEMUser();
	}

	protected boolean isAllowed(final String omsPropertyName , ContainerRequestContext contReqContext)
			throws ThrottleLimitExceeded, Exception {
		final SimpleRateLimiter limiter = throttledProps
				.get(getUniqueId(omsPropertyName));
		if (limiter != null) {
			// The limiter is found by the property-and-user key and is also handed the user id.
			return limiter.tryAcquire(getUserId(contReqContext));
		}
		final String msg = "For "
				+ omsPropertyName
				+ " there is no throttle rate limiter configured. Register PropertyDefinition metadata!";
		s_log.error(msg);
		throw new Exception(msg);
	}
}
