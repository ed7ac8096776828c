/*
 * Stand-in for the application server's weblogic.management.configuration.ServerTemplateMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface ServerTemplateMBean extends weblogic.management.configuration.TargetMBean
{
  weblogic.management.configuration.ClusterMBean getCluster();
  weblogic.management.configuration.FederationServicesMBean getFederationServices();
  weblogic.management.configuration.SingleSignOnServicesMBean getSingleSignOnServices();
  String getKeyStores();
  weblogic.management.configuration.ServerStartMBean getServerStart();
  void getReliableDeliveryPolicy();
  weblogic.management.configuration.XMLRegistryMBean getXMLRegistry();
  void setXMLRegistry(Object xmlRegistry);
  void setXMLRegistry(weblogic.management.configuration.XMLRegistryMBean xmlRegistry);
  weblogic.management.configuration.XMLEntityCacheMBean getXMLEntityCache();
  void setXMLEntityCache(Object xmlEntityCache);
  void setXMLEntityCache(weblogic.management.configuration.XMLEntityCacheMBean xmlEntityCache);
  Object getDefaultFileStore();
  weblogic.management.configuration.TransactionLogJDBCStoreMBean getTransactionLogJDBCStore();
  weblogic.management.configuration.WebServiceMBean getWebService();
  weblogic.management.configuration.SSLMBean getSSL();
}
