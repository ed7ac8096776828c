/*
 * Stand-in for the application server's weblogic.management.configuration.DeploymentMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface DeploymentMBean extends weblogic.management.configuration.ConfigurationMBean
{
  weblogic.management.configuration.TargetMBean[] getTargets();
  Object setTargets(weblogic.management.configuration.TargetMBean[] targets);
}
