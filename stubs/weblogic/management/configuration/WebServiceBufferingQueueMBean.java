/*
 * Stand-in for the application server's weblogic.management.configuration.WebServiceBufferingQueueMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface WebServiceBufferingQueueMBean extends weblogic.management.configuration.ConfigurationMBean
{
  void setEnabled(boolean enabled);
  void setTransactionEnabled(boolean transactionEnabled);
}
