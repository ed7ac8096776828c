/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.hw.WorkflowComponent: a human task component of a deployed composite. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade.hw;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import oracle.soa.management.facade.Component;

public interface WorkflowComponent extends Component
{
  /** The assignees of the component's tasks that spent the most time on them over the period. */
  List<AssigneeTimeInfo> getTopAssigneeTimes(WorkflowServiceEngine.TimePeriod period, int count)
    throws Exception;

  /** The number of the component's tasks by outcome, between the dates (null: any). */
  Map<String, Integer> getTaskOutcomeCounts(Calendar startDate, Calendar endDate) throws Exception;

  /** The URIs of the component's task forms, by application name. */
  Map<String, WorkflowTaskFormUri> getTaskFormURI() throws Exception;

  void setTaskFormURI(Map<String, WorkflowTaskFormUri> taskFormURI) throws Exception;
}
