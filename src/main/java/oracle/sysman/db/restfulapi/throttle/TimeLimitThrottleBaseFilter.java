package oracle.sysman.db.restfulapi.throttle;

/*
   Base of the filters (pre-service and post-service) that a MaxUserRequestPerTimeInterval
   annotation registers; not used standalone.
 */
public abstract class TimeLimitThrottleBaseFilter extends ThrottleBaseFilter {

    private MaxUserRequestPerTimeInterval maxUserRequestPerTimeInterval;

    public TimeLimitThrottleBaseFilter(final MaxUserRequestPerTimeInterval annotation)
    {
        maxUserRequestPerTimeInterval = annotation;
    }

    public MaxUserRequestPerTimeInterval getMaxUserRequestPerTimeInterval() {
        return maxUserRequestPerTimeInterval;
    }
}
