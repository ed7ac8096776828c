/*
 * Stand-in for the application server's weblogic.management.configuration.JMSSystemResourceMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface JMSSystemResourceMBean extends weblogic.management.configuration.SystemResourceMBean
{
  String getName();
  weblogic.management.configuration.SubDeploymentMBean[] getSubDeployments();
  weblogic.j2ee.descriptor.wl.JMSBean getJMSResource();
  weblogic.management.configuration.SubDeploymentMBean lookupSubDeployment(String name);
  weblogic.management.configuration.TargetMBean[] getTargets();
}
