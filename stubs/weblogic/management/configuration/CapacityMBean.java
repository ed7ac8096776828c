/*
 * Stand-in for the application server's weblogic.management.configuration.CapacityMBean, the domain
 * configuration's form of a capacity constraint of a work manager (the most requests it queues). The application server is not rebuilt; the callers only tell the
 * kinds apart. Not served by any registry.
 */
package weblogic.management.configuration;

public interface CapacityMBean extends weblogic.management.configuration.DeploymentMBean {
}
