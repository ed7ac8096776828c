/*
 * Stand-in for the application server's weblogic.management.configuration.FederationServicesMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface FederationServicesMBean extends weblogic.management.configuration.ConfigurationMBean
{
  String[] getAssertionConsumerURIs();
  java.util.Properties getUsedAssertionCacheProperties();
  String[] getIntersiteTransferURIs();
  String[] getAssertionRetrievalURIs();
  java.util.Properties getAssertionStoreProperties();
}
