/*
 * Stand-in for the application server's weblogic.management.configuration.MaxThreadsConstraintMBean, the domain
 * configuration's form of a maximum-threads constraint of a work manager. The application server is not rebuilt; the callers only tell the
 * kinds apart. Not served by any registry.
 */
package weblogic.management.configuration;

public interface MaxThreadsConstraintMBean extends weblogic.management.configuration.DeploymentMBean {
}
