/*
 * Stand-in for the application server's weblogic.management.configuration.ClusterMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface ClusterMBean extends weblogic.management.configuration.TargetMBean
{
  weblogic.management.configuration.ServerMBean[] getServers();
  String getName();
  weblogic.management.configuration.MachineMBean[] getCandidateMachinesForMigratableServers();
}
