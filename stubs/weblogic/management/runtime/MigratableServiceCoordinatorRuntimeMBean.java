/*
 * Stand-in for the application server's weblogic.management.runtime.MigratableServiceCoordinatorRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface MigratableServiceCoordinatorRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  void migrateSingleton(weblogic.management.configuration.SingletonServiceMBean singletonService, weblogic.management.configuration.ServerMBean destination);
  void startMigrateTask(weblogic.management.configuration.MigratableTargetMBean migratableTarget, weblogic.management.configuration.ServerMBean destination, boolean jta);
  Object startMigrateTask(weblogic.management.configuration.MigratableTargetMBean migratableTarget, weblogic.management.configuration.ServerMBean destination, boolean jta, boolean sourceDown, boolean destinationDown);
}
