/*
 * Stand-in for the application server's weblogic.management.configuration.WebServiceBufferingMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface WebServiceBufferingMBean extends weblogic.management.configuration.ConfigurationMBean
{
  weblogic.management.configuration.WebServiceRequestBufferingQueueMBean getWebServiceRequestBufferingQueue();
  weblogic.management.configuration.WebServiceResponseBufferingQueueMBean getWebServiceResponseBufferingQueue();
}
