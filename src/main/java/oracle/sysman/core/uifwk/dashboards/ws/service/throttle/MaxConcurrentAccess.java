package oracle.sysman.core.uifwk.dashboards.ws.service.throttle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Can mark a resource class or a resource method; retained at runtime so it can be read by
 * reflection.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MaxConcurrentAccess {

    /*
       Name of the property holding the maximum number of concurrent accesses.
     */
    String maxNumberOfAccessCountProperty() default "";

    // The filter class must have a public constructor that takes a MaxConcurrentAccess.
    Class<? extends ThrottleCounterFilter> filterClass() default ThrottleCounterFilter.class;


}
