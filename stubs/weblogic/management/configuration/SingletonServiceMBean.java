/*
 * Stand-in for the application server's weblogic.management.configuration.SingletonServiceMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface SingletonServiceMBean extends weblogic.management.configuration.ConfigurationMBean
{
  weblogic.management.configuration.ServerMBean[] getAllCandidateServers();
  weblogic.management.configuration.ClusterMBean getCluster();
  String getClassName();
  weblogic.management.configuration.ServerMBean getUserPreferredServer();
  weblogic.management.configuration.ServerMBean[] getConstrainedCandidateServers();
}
