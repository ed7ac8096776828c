/*
 * Stand-in for the application server's JMX framework's
 * oracle.as.jmx.framework.annotations.ConfigUptakePolicy, what must restart before a changed MBean
 * attribute takes effect. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.as.jmx.framework.annotations;

public enum ConfigUptakePolicy
{
  ApplicationRestart, ContainerReload, ContainerRestart, MBeanRestart
}
