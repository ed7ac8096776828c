/*
 * Stand-in for the application server's weblogic.management.runtime.ComponentRuntimeMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.runtime;

public interface ComponentRuntimeMBean extends weblogic.management.runtime.RuntimeMBean
{
  int getDeploymentState();
  weblogic.management.runtime.WorkManagerRuntimeMBean[] getWorkManagerRuntimes();
}
