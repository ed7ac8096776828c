/*
 * Stand-in for the application server's weblogic.management.configuration.WebServiceMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface WebServiceMBean extends weblogic.management.configuration.ConfigurationMBean
{
  weblogic.management.configuration.WebServiceBufferingMBean getWebServiceBuffering();
  weblogic.management.configuration.WebServicePersistenceMBean getWebServicePersistence();
}
