package oracle.sysman.core.uifwk.dashboards.ws.service.throttle;

import oracle.sysman.core.uifwk.dashboards.ws.util.JsonUtil;

/*
   This class provides a base implementation for 2 filters (pre-service and post-service).
   This class is not supposed to be used standalone.
 */
public abstract class MaxConcurrentAccessThrottleBaseFilter extends ThrottleBaseFilter {

    /**
     * Stores the annotation that triggered this filter, so subclasses can read its property name
     * and filter class.
     */
    private MaxConcurrentAccess maxConcurrentAccess;

    public MaxConcurrentAccessThrottleBaseFilter(final MaxConcurrentAccess annotation)
    {
        maxConcurrentAccess = annotation;
    }

    public MaxConcurrentAccess getMaxConcurrentAccess() {
        return maxConcurrentAccess;
    }

    /**
     * Exposes the shared mapper built in the base constructor with null-skipping output and ISO
     * date format.
     */
    public JsonUtil getJsonMapper()
    {
        return jsonUtil;
    }

}
