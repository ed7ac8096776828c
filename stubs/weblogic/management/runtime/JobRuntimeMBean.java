/*
 * Stand-in for the application server's weblogic.management.runtime.JobRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface JobRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  String getID();
  String getDescription();
  long getPeriod();
  long getTimeout();
  long getLastLocalExecutionTime();
  long getLocalExecutionCount();
  String getState();
  boolean cancel();
}
