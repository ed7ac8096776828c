/*
 * Stand-in for the application server's weblogic.management.runtime.ConnectorComponentRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface ConnectorComponentRuntimeMBean extends weblogic.management.runtime.ComponentRuntimeMBean
{
  weblogic.management.runtime.ConnectorConnectionPoolRuntimeMBean[] getConnectionPools();
  int getSuspendedState();
  weblogic.management.runtime.ConnectorInboundRuntimeMBean[] getInboundConnections();
  String getModuleId();
  void suspendAll();
  void suspend(int type);
  void resumeAll();
  void resume(int type);
}
