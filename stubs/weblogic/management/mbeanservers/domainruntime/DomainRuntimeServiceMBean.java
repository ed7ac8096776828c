/*
 * Stand-in for the application server's weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.mbeanservers.domainruntime;

public interface DomainRuntimeServiceMBean extends weblogic.management.WebLogicMBean
{
  weblogic.management.configuration.DomainMBean getDomainConfiguration();
  String OBJECT_NAME = "OBJECT_NAME";
  weblogic.management.runtime.DomainRuntimeMBean getDomainRuntime();
  weblogic.management.runtime.ServerRuntimeMBean lookupServerRuntime(String name);
  weblogic.management.runtime.ServerRuntimeMBean[] getServerRuntimes();
}
