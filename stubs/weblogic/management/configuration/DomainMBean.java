/*
 * Stand-in for the application server's weblogic.management.configuration.DomainMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

/**
 * Declares only part of the server's domain configuration interface: typed lookups, arrays of
 * child beans, and create and destroy methods for startup and shutdown classes. The server's
 * interface has many more members. There, lookupServerTemplate, lookupStartupClass and
 * lookupShutdownClass return typed beans, where this stub returns Object.
 */
public interface DomainMBean extends weblogic.management.configuration.ConfigurationMBean
{
  weblogic.management.configuration.ServerMBean[] getServers();
  weblogic.management.configuration.ClusterMBean[] getClusters();
  weblogic.management.configuration.MigratableTargetMBean[] getMigratableTargets();
  weblogic.management.configuration.AppDeploymentMBean[] getInternalAppDeployments();
  weblogic.management.configuration.AppDeploymentMBean lookupAppDeployment(String name);
  weblogic.management.configuration.ServerMBean lookupServer(String name);
  weblogic.management.configuration.ClusterMBean lookupCluster(String name);
  weblogic.management.configuration.JMSServerMBean lookupJMSServer(String name);
  String getAdminServerName();
  weblogic.management.configuration.JMSSystemResourceMBean[] getJMSSystemResources();
  weblogic.management.configuration.JMSInteropModuleMBean[] getJMSInteropModules();
  weblogic.management.configuration.JDBCSystemResourceMBean[] getJDBCSystemResources();
  weblogic.management.configuration.SecurityConfigurationMBean getSecurityConfiguration();
  weblogic.management.configuration.SingletonServiceMBean[] getSingletonServices();
  weblogic.management.configuration.MachineMBean[] getMachines();
  weblogic.management.configuration.MachineMBean lookupMachine(String name);
  weblogic.management.configuration.ServerTemplateMBean[] getServerTemplates();
  Object lookupServerTemplate(String name);
  weblogic.management.configuration.XMLRegistryMBean lookupXMLRegistry(String name);
  weblogic.management.configuration.XMLEntityCacheMBean lookupXMLEntityCache(String name);
  weblogic.management.configuration.JDBCSystemResourceMBean lookupJDBCSystemResource(String name);
  weblogic.management.configuration.VirtualHostMBean[] getVirtualHosts();
  weblogic.management.configuration.SelfTuningMBean getSelfTuning();
  weblogic.management.configuration.MessagingBridgeMBean[] getMessagingBridges();
  weblogic.management.configuration.JMSBridgeDestinationMBean[] getJMSBridgeDestinations();
  weblogic.management.configuration.PathServiceMBean[] getPathServices();
  weblogic.management.configuration.SAFAgentMBean[] getSAFAgents();
  weblogic.management.configuration.JMSServerMBean[] getJMSServers();
  weblogic.management.configuration.OsgiFrameworkMBean[] getOsgiFrameworks();
  void destroyStartupClass(weblogic.management.configuration.StartupClassMBean startupClass);
  void destroyShutdownClass(weblogic.management.configuration.ShutdownClassMBean shutdownClass);
  weblogic.management.configuration.StartupClassMBean[] getStartupClasses();
  weblogic.management.configuration.ShutdownClassMBean[] getShutdownClasses();
  weblogic.management.configuration.ShutdownClassMBean createShutdownClass(String name);
  weblogic.management.configuration.StartupClassMBean createStartupClass(String name);
  Object lookupStartupClass(String name);
  Object lookupShutdownClass(String name);
  weblogic.management.configuration.XMLEntityCacheMBean[] getXMLEntityCaches();
  weblogic.management.configuration.CoherenceServerMBean[] getCoherenceServers();
  weblogic.management.configuration.CoherenceServerMBean lookupCoherenceServer(String name);
  weblogic.management.configuration.CoherenceClusterSystemResourceMBean[] getCoherenceClusterSystemResources();
  weblogic.management.configuration.CoherenceClusterSystemResourceMBean lookupCoherenceClusterSystemResource(String name);
}
