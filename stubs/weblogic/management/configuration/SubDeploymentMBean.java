/*
 * Stand-in for the application server's weblogic.management.configuration.SubDeploymentMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface SubDeploymentMBean extends weblogic.management.configuration.TargetInfoMBean
{
  Object getParent();
  weblogic.management.configuration.TargetMBean[] getTargets();
  weblogic.management.configuration.SubDeploymentMBean[] getSubDeployments();
  String getName();
  weblogic.management.configuration.SubDeploymentMBean lookupSubDeployment(String name);
}
