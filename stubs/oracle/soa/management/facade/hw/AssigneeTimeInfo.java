/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.hw.AssigneeTimeInfo: the time that a user or group spent on the tasks of the human workflow engine. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade.hw;

public interface AssigneeTimeInfo
{
  enum AssigneeType
  {
    USER, GROUP
  }

  String getAssigneeName();

  AssigneeType getAssigneeType();

  float getTimeOnTaskStdDev();

  float getAverageTimeOnTask();

  int getOutstandingTasks();
}
