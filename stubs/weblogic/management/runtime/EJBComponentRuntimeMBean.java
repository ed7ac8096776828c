/*
 * Stand-in for the application server's weblogic.management.runtime.EJBComponentRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface EJBComponentRuntimeMBean extends weblogic.management.runtime.ComponentRuntimeMBean
{
  weblogic.management.runtime.EJBRuntimeMBean[] getEJBRuntimes();
  String getModuleId();
  weblogic.management.runtime.CoherenceClusterRuntimeMBean getCoherenceClusterRuntime();
  weblogic.management.runtime.WseeClientRuntimeMBean[] getWseeClientRuntimes();
  weblogic.management.runtime.WseeV2RuntimeMBean[] getWseeV2Runtimes();
}
