/*
 * Stand-in for the application server's weblogic.management.runtime.DomainRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface DomainRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  weblogic.management.runtime.AppRuntimeStateRuntimeMBean getAppRuntimeStateRuntime();
  weblogic.management.runtime.DeployerRuntimeMBean getDeployerRuntime();
  weblogic.management.runtime.ServerLifeCycleRuntimeMBean lookupServerLifeCycleRuntime(String name);
  weblogic.management.runtime.ServiceMigrationDataRuntimeMBean[] getServiceMigrationDataRuntimes();
  weblogic.management.runtime.MigratableServiceCoordinatorRuntimeMBean getMigratableServiceCoordinatorRuntime();
  weblogic.management.runtime.MigrationDataRuntimeMBean[] getMigrationDataRuntimes();
  void restartSystemResource(weblogic.management.configuration.SystemResourceMBean resource);
  weblogic.management.runtime.CoherenceServerLifeCycleRuntimeMBean lookupCoherenceServerLifeCycleRuntime(String name);
}
