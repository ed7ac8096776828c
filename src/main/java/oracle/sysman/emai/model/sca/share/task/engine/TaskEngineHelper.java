/*
 * Turns the workflow engine's top assignee timing data into TimeConsumingUsers entries for display
 * in a given locale.
 */
package oracle.sysman.emai.model.sca.share.task.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.ServiceEngine;
import oracle.soa.management.facade.hw.AssigneeTimeInfo;
import oracle.soa.management.facade.hw.WorkflowServiceEngine;
import oracle.sysman.emai.model.sca.share.task.TimeConsumingUsers;

public class TaskEngineHelper
{
  public TaskEngineHelper()
  {
    super();
  }
  
  /**
   * Asks the locator for the workflow engine and reads its top five assignees by time over a year.
   * Returns null when the engine or its list is absent, or when any Throwable occurs, including a
   * failed cast; in that last case the stack trace is printed.
   */
  protected List<TimeConsumingUsers> getAssigneeTimeDist(Locator a_locator, Locale a_locale)
  {
   List<TimeConsumingUsers> userList = null;
   try
   {
     ServiceEngine engine = a_locator.getServiceEngine("workflow");
     if (engine != null)
     {
       List<AssigneeTimeInfo> assigneeList = ((WorkflowServiceEngine)engine).getTopAssigneeTimes(WorkflowServiceEngine.TimePeriod.YEAR, 5);
       if (assigneeList != null)
       {
         userList = new ArrayList<TimeConsumingUsers>(assigneeList.size());
         for (AssigneeTimeInfo info : assigneeList)
         {
           String name = info.getAssigneeName();
           AssigneeTimeInfo.AssigneeType type = info.getAssigneeType();
           float meanDev = info.getTimeOnTaskStdDev();
           float averageTime = info.getAverageTimeOnTask();
           int pendingTasks = info.getOutstandingTasks();
           // Average time comes before the standard deviation in this argument list, and the group
           // flag is true only for the GROUP assignee type.
           TimeConsumingUsers user = new TimeConsumingUsers(name, averageTime, meanDev, pendingTasks, (type == AssigneeTimeInfo.AssigneeType.GROUP), a_locale);
           userList.add(user);
         }
       }
     }
   }
   catch(Throwable th)
   {
     th.printStackTrace();
   }
   return userList;
 }
}
