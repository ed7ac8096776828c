/*
 * Stand-in for the application server's weblogic.management.runtime.MigratableServiceCoordinatorRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface MigratableServiceCoordinatorRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  void migrateSingleton(weblogic.management.configuration.SingletonServiceMBean arg0, weblogic.management.configuration.ServerMBean arg1);
  void startMigrateTask(weblogic.management.configuration.MigratableTargetMBean arg0, weblogic.management.configuration.ServerMBean arg1, boolean arg2);
  Object startMigrateTask(weblogic.management.configuration.MigratableTargetMBean arg0, weblogic.management.configuration.ServerMBean arg1, boolean arg2, boolean arg3, boolean arg4);
}
