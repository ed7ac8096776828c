/*
 * Stand-in for the application server's weblogic.management.configuration.MigratableTargetMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface MigratableTargetMBean extends weblogic.management.configuration.TargetMBean
{
  weblogic.management.configuration.ServerMBean[] getAllCandidateServers();
  weblogic.management.configuration.ServerMBean getHostingServer();
  weblogic.management.configuration.ServerMBean getUserPreferredServer();
  String getName();
  weblogic.management.configuration.ClusterMBean getCluster();
  weblogic.management.configuration.ServerMBean[] getConstrainedCandidateServers();
  Object getMigrationPolicy();
}
