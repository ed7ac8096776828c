/*
 * Stand-in for the application server's weblogic.management.configuration.WorkManagerMBean, the domain
 * configuration's form of a work manager, which schedules requests on the server's threads. The application server is not rebuilt; the callers only tell the
 * kinds apart. Not served by any registry.
 */
package weblogic.management.configuration;

public interface WorkManagerMBean extends weblogic.management.configuration.DeploymentMBean {
}
