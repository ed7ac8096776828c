/*
 * Stand-in for the application server's weblogic.management.configuration.ContextRequestClassMBean, the domain
 * configuration's form of a context request class of a work manager (request classes chosen by the caller's context). The application server is not rebuilt; the callers only tell the
 * kinds apart. Not served by any registry.
 */
package weblogic.management.configuration;

public interface ContextRequestClassMBean extends weblogic.management.configuration.DeploymentMBean {
}
