/*
 * Stand-in for the application server's weblogic.management.configuration.DomainMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface DomainMBean extends weblogic.management.configuration.ConfigurationMBean
{
  weblogic.management.configuration.ServerMBean[] getServers();
  weblogic.management.configuration.ClusterMBean[] getClusters();
  weblogic.management.configuration.MigratableTargetMBean[] getMigratableTargets();
  weblogic.management.configuration.AppDeploymentMBean[] getInternalAppDeployments();
  weblogic.management.configuration.AppDeploymentMBean lookupAppDeployment(String arg0);
  weblogic.management.configuration.ServerMBean lookupServer(String arg0);
  weblogic.management.configuration.ClusterMBean lookupCluster(String arg0);
  weblogic.management.configuration.JMSServerMBean lookupJMSServer(String arg0);
  String getAdminServerName();
  weblogic.management.configuration.JMSSystemResourceMBean[] getJMSSystemResources();
  weblogic.management.configuration.JMSInteropModuleMBean[] getJMSInteropModules();
  weblogic.management.configuration.JDBCSystemResourceMBean[] getJDBCSystemResources();
  weblogic.management.configuration.SecurityConfigurationMBean getSecurityConfiguration();
}
