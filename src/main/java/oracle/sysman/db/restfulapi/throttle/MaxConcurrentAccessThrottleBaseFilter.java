package oracle.sysman.db.restfulapi.throttle;

/*
   Base of the filters (pre-service and post-service) that a MaxConcurrentAccess annotation
   registers; not used standalone.
 */
public abstract class MaxConcurrentAccessThrottleBaseFilter extends ThrottleBaseFilter {

    private MaxConcurrentAccess maxConcurrentAccess;

    public MaxConcurrentAccessThrottleBaseFilter(final MaxConcurrentAccess annotation)
    {
        maxConcurrentAccess = annotation;
    }

    public MaxConcurrentAccess getMaxConcurrentAccess() {
        return maxConcurrentAccess;
    }
}
