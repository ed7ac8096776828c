/*
 * Stand-in for the application server's weblogic.management.configuration.FairShareRequestClassMBean, the domain
 * configuration's form of a fair-share request class of a work manager. The application server is not rebuilt; the callers only tell the
 * kinds apart. Not served by any registry.
 */
package weblogic.management.configuration;

public interface FairShareRequestClassMBean extends weblogic.management.configuration.DeploymentMBean {
}
