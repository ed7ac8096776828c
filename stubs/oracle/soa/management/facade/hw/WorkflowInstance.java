/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.hw.WorkflowInstance: an instance of a human workflow component.
 * The SOA server can't be had here. Written from the callers.
 */
package oracle.soa.management.facade.hw;

import java.util.Calendar;
import java.util.List;


public interface WorkflowInstance extends oracle.soa.management.facade.ComponentInstance
{
  String getTaskId();

  String getWorkflowState();

  String getOutcome();

  int getPriority();

  String getAcquiredBy();

  String getCreator();

  Calendar getExpirationDate();

  List<String> getAssignees();
}
