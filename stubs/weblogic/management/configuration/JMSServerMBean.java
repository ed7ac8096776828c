/*
 * Stand-in for the application server's weblogic.management.configuration.JMSServerMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface JMSServerMBean extends weblogic.management.configuration.TargetMBean, weblogic.management.configuration.DeploymentMBean
{
  weblogic.management.configuration.TargetMBean[] getTargets();
  String getName();
  weblogic.management.configuration.PersistentStoreMBean getPersistentStore();
}
