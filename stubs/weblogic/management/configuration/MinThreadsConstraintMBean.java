/*
 * Stand-in for the application server's weblogic.management.configuration.MinThreadsConstraintMBean, the domain
 * configuration's form of a minimum-threads constraint of a work manager. The application server is not rebuilt; the callers only tell the
 * kinds apart. Not served by any registry.
 */
package weblogic.management.configuration;

public interface MinThreadsConstraintMBean extends weblogic.management.configuration.DeploymentMBean {
}
