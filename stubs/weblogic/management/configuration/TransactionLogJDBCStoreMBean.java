/*
 * Stand-in for the application server's weblogic.management.configuration.TransactionLogJDBCStoreMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.configuration;

public interface TransactionLogJDBCStoreMBean extends weblogic.management.configuration.ConfigurationMBean
{
  void setDataSource(weblogic.management.configuration.JDBCSystemResourceMBean dataSource);
  void setEnabled(boolean enabled);
}
