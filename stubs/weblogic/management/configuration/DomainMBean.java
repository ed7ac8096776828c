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
  weblogic.management.configuration.SingletonServiceMBean[] getSingletonServices();
  weblogic.management.configuration.MachineMBean[] getMachines();
  weblogic.management.configuration.MachineMBean lookupMachine(String arg0);
  weblogic.management.configuration.ServerTemplateMBean[] getServerTemplates();
  Object lookupServerTemplate(String arg0);
  weblogic.management.configuration.XMLRegistryMBean lookupXMLRegistry(String arg0);
  weblogic.management.configuration.XMLEntityCacheMBean lookupXMLEntityCache(String arg0);
  weblogic.management.configuration.JDBCSystemResourceMBean lookupJDBCSystemResource(String arg0);
  weblogic.management.configuration.VirtualHostMBean[] getVirtualHosts();
  weblogic.management.configuration.SelfTuningMBean getSelfTuning();
  weblogic.management.configuration.MessagingBridgeMBean[] getMessagingBridges();
  weblogic.management.configuration.JMSBridgeDestinationMBean[] getJMSBridgeDestinations();
  weblogic.management.configuration.PathServiceMBean[] getPathServices();
  weblogic.management.configuration.SAFAgentMBean[] getSAFAgents();
  weblogic.management.configuration.JMSServerMBean[] getJMSServers();
  weblogic.management.configuration.OsgiFrameworkMBean[] getOsgiFrameworks();
  void destroyStartupClass(weblogic.management.configuration.StartupClassMBean arg0);
  void destroyShutdownClass(weblogic.management.configuration.ShutdownClassMBean arg0);
  weblogic.management.configuration.StartupClassMBean[] getStartupClasses();
  weblogic.management.configuration.ShutdownClassMBean[] getShutdownClasses();
  weblogic.management.configuration.ShutdownClassMBean createShutdownClass(String arg0);
  weblogic.management.configuration.StartupClassMBean createStartupClass(String arg0);
  Object lookupStartupClass(String arg0);
  Object lookupShutdownClass(String arg0);
  weblogic.management.configuration.XMLEntityCacheMBean[] getXMLEntityCaches();
  weblogic.management.configuration.CoherenceServerMBean[] getCoherenceServers();
  weblogic.management.configuration.CoherenceServerMBean lookupCoherenceServer(String arg0);
  weblogic.management.configuration.CoherenceClusterSystemResourceMBean[] getCoherenceClusterSystemResources();
  weblogic.management.configuration.CoherenceClusterSystemResourceMBean lookupCoherenceClusterSystemResource(String arg0);
}
