/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.hw.WorkflowServiceEngine: the human workflow service engine of a SOA server. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade.hw;

import java.util.List;

import oracle.soa.management.facade.ServiceEngine;

public interface WorkflowServiceEngine extends ServiceEngine
{
  enum TimePeriod
  {
    DAY, WEEK, MONTH, YEAR
  }

  /** The assignees that spent the most time on tasks over the period, at most count of them. */
  List<AssigneeTimeInfo> getTopAssigneeTimes(TimePeriod period, int count) throws Exception;

  HWFTaskMailerManager getHWFTaskMailerManager() throws Exception;
}
