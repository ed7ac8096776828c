/*
 * Stand-in for the application server's weblogic.management.runtime.ConnectorConnectionPoolRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface ConnectorConnectionPoolRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  weblogic.management.runtime.ConnectorConnectionRuntimeMBean[] getConnections();
  String getJNDIName();
  String getPoolName();
  void forceReset();
  void reset();
  weblogic.health.HealthState getHealthState();
}
