package oracle.sysman.db.restfulapi.throttle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a resource class or method whose requests are capped per user within a time interval;
 * both the cap and the interval (seconds) are read from the OMS properties it names.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MaxUserRequestPerTimeInterval {

    /*
       Name of the OMS property holding the maximum number of requests of a user in the interval.
     */
    String maxNumberOfRequestProperty() default "";

    /*
       Name of the OMS property holding the interval, in seconds, after which the count starts over.
     */
    String resetTimeIntervalProperty() default "";

    // The filter class must have a public constructor that takes a MaxUserRequestPerTimeInterval.
    Class<? extends TimeLimitThrottleFilter> filterClass();
}
