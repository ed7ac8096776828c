/*
 * Stand-in for the application server's weblogic.management.mbeanservers.runtime.RuntimeServiceMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.mbeanservers.runtime;

public interface RuntimeServiceMBean extends weblogic.management.WebLogicMBean
{
  weblogic.management.configuration.DomainMBean getDomainConfiguration();
  String OBJECT_NAME = "OBJECT_NAME";
}
