/*
 * Stand-in for the application server's weblogic.management.runtime.MigrationDataRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface MigrationDataRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  long getMigrationStartTime();
  long getMigrationEndTime();
  String getServerName();
  String getMachineMigratedFrom();
  String getMachineMigratedTo();
  String getClusterName();
  String getClusterMasterName();
  int getStatus();
  String[] getMachinesAttempted();
}
