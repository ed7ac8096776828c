/*
 * Stand-in for the application server's JMX framework's
 * oracle.as.jmx.framework.util.ConfigObjectUptake, a holder of a configuration object. Not served
 * by any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.as.jmx.framework.util;

public interface ConfigObjectUptake<T> {
  void setConfigObject(T config);

  T getObject();
}
