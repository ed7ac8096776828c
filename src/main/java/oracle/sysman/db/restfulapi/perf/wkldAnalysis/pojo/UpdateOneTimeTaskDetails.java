/*
 * A one-time task update carries only the new start time. validate checks that a given time
 * parses; a null time passes as optional.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * The new start of a one-time task's job: timeScheduled, none to start it unscheduled.
 */
@JsonTypeName("WKLD_ANALYSIS_ONE_TIME")
public class UpdateOneTimeTaskDetails extends UpdateTaskTypeDetails
{
  String timeScheduled;

  public void setTimeScheduled(String timeScheduled)
  {
    this.timeScheduled = timeScheduled;
  }

  public String getTimeScheduled()
  {
    return timeScheduled;
  }

  @Override
  public void validate() throws IllegalArgumentException
  {
    PerfUtils.validateOptionalTimeParameter("timeScheduled", timeScheduled);
  }
}
