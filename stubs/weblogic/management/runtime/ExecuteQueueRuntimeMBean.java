/*
 * Stand-in for the application server's weblogic.management.runtime.ExecuteQueueRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;
public interface ExecuteQueueRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  int getExecuteThreadCurrentIdleCount();
  int getExecuteThreadTotalCount();
  int getPendingRequestCurrentCount();
  long getPendingRequestOldestTime();
  int getServicedRequestTotalCount();
}
