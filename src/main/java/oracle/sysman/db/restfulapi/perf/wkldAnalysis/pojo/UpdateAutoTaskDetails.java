/*
 * An auto task update needs a schedule, and, unlike CalendarSchedule on its own, it also needs the
 * repeat rule. The schedule then checks its times and rule.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import com.fasterxml.jackson.annotation.JsonTypeName;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * The new schedule of an automatic task's job.
 */
@JsonTypeName("WKLD_ANALYSIS_AUTO")
public class UpdateAutoTaskDetails extends UpdateTaskTypeDetails
{
  CalendarSchedule schedule;

  public void setSchedule(CalendarSchedule schedule)
  {
    this.schedule = schedule;
  }

  public CalendarSchedule getSchedule()
  {
    return schedule;
  }

  @Override
  public void validate() throws IllegalArgumentException
  {
    PerfUtils.validateRequiredParameter("schedule", schedule);
    // Runs after the schedule check, so getRepeatTypeDetails is never called on null.
    PerfUtils.validateRequiredParameter("schedule.repeatTypeDetails", schedule.getRepeatTypeDetails());
    schedule.validate();
  }
}
