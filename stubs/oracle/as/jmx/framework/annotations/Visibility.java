/*
 * Stand-in for the application server's JMX framework's
 * oracle.as.jmx.framework.annotations.Visibility, who sees an MBean element. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Visibility {
  VisibilityLevel value();
}
