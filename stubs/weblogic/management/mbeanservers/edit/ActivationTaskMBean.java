/*
 * Stand-in for the application server's weblogic.management.mbeanservers.edit.ActivationTaskMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.mbeanservers.edit;

public interface ActivationTaskMBean extends weblogic.management.WebLogicMBean
{
  Exception getError();
  String getUser();
  long getStartTime();
  long getCompletionTime();
  int getState();
}
