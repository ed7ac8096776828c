/*
 * Stand-in for the application server's weblogic.management.configuration.OsgiFrameworkMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface OsgiFrameworkMBean extends weblogic.management.configuration.DeploymentMBean
{
  java.util.Properties getInitProperties();
  weblogic.management.configuration.TargetMBean[] getTargets();
}
