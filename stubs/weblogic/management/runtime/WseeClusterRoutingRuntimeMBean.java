/*
 * Stand-in for the application server's weblogic.management.runtime.WseeClusterRoutingRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface WseeClusterRoutingRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  String getLastRoutingFailure();
  long getLastRoutingFailureTime();
  int getRequestCount();
  int getRoutedRequestCount();
  int getRoutedResponseCount();
  int getRoutingFailureCount();
}
