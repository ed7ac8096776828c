/*
 * Stand-in for the application server's JMX framework's
 * oracle.as.jmx.framework.annotations.Inject: a setter that the framework calls with the MBean's
 * configuration URL or data source. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Inject {
  String value();
}
