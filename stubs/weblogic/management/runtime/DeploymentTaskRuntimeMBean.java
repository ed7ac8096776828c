/*
 * Stand-in for the application server's weblogic.management.runtime.DeploymentTaskRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface DeploymentTaskRuntimeMBean extends weblogic.management.runtime.TaskRuntimeMBean
{
  boolean isRunning();
  String getStatus();
  String getApplicationName();
  String getApplicationVersionIdentifier();
  long getBeginTime();
  long getEndTime();
  weblogic.management.deploy.TargetStatus[] getTargets();
}
