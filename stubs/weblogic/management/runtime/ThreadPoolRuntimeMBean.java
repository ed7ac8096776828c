/*
 * Stand-in for the application server's weblogic.management.runtime.ThreadPoolRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface ThreadPoolRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  int getExecuteThreadTotalCount();
  int getStandbyThreadCount();
  int getExecuteThreadIdleCount();
  int getQueueLength();
  int getPendingUserRequestCount();
  int getSharedCapacityForWorkManagers();
  long getCompletedRequestCount();
  int getHoggingThreadCount();
  double getThroughput();
  int getMinThreadsConstraintsPending();
  long getMinThreadsConstraintsCompleted();
  boolean isSuspended();
  weblogic.health.HealthState getHealthState();
  weblogic.management.runtime.ExecuteThread[] getExecuteThreads();
}
