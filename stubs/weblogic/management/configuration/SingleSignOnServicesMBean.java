/*
 * Stand-in for the application server's weblogic.management.configuration.SingleSignOnServicesMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface SingleSignOnServicesMBean extends weblogic.management.configuration.ConfigurationMBean
{
  boolean isSet(String propertyName);
  String getServiceProviderPreferredBinding();
  boolean isServiceProviderPOSTBindingEnabled();
  boolean isServiceProviderArtifactBindingEnabled();
}
