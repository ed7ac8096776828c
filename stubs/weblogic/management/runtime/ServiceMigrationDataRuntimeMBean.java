/*
 * Stand-in for the application server's weblogic.management.runtime.ServiceMigrationDataRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface ServiceMigrationDataRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  String getServerName();
  long getMigrationStartTime();
  int getStatus();
  long getMigrationEndTime();
  String getClusterName();
  String getCoordinatorName();
  String getMigratedFrom();
  String getMigratedTo();
  String[] getDestinationsAttempted();
}
