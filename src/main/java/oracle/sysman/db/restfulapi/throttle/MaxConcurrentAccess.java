package oracle.sysman.db.restfulapi.throttle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a resource class or method whose requests in flight are capped by the OMS property it
 * names; the filter class is built with this annotation and registered for the resource.
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MaxConcurrentAccess {

    /*
       Name of the OMS property holding the maximum number of concurrent accesses.
     */
    String maxNumberOfAccessCountProperty() default "";

    // The filter class must have a public constructor that takes a MaxConcurrentAccess.
    Class<? extends ThrottleCounterFilter> filterClass() default ThrottleCounterFilter.class;
}
