/*
 * Stand-in for the application server's weblogic.management.configuration.StartupClassMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface StartupClassMBean extends weblogic.management.configuration.DeploymentMBean
{
  weblogic.management.configuration.TargetMBean[] getTargets();
  Object setClassName(String className);
  Object setTargets(weblogic.management.configuration.TargetMBean[] targets);
}
