/*
 * Checks a schedule's time window and then its repeat rule, so a bad time is reported before any
 * repeat error.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import java.time.Instant;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * The schedule of an automatic task's job: from timeStart to timeEnd (ISO 8601, both optional), repeated as repeatTypeDetails says.
 */
public class CalendarSchedule
{
  String timeStart;
  String timeEnd;
  CalendarRepeatTypeDetails repeatTypeDetails;

  public void setTimeStart(String timeStart)
  {
    this.timeStart = timeStart;
  }

  public String getTimeStart()
  {
    return timeStart;
  }

  public void setTimeEnd(String timeEnd)
  {
    this.timeEnd = timeEnd;
  }

  public String getTimeEnd()
  {
    return timeEnd;
  }

  public void setRepeatTypeDetails(CalendarRepeatTypeDetails repeatTypeDetails)
  {
    this.repeatTypeDetails = repeatTypeDetails;
  }

  public CalendarRepeatTypeDetails getRepeatTypeDetails()
  {
    return repeatTypeDetails;
  }

  public void validate() throws IllegalArgumentException
  {
    // Each optional time string is turned into an Instant by PerfUtils, and the two results feed
    // the range check.
    Instant start = PerfUtils.validateOptionalTimeParameter("timeStart", timeStart);
    Instant end = PerfUtils.validateOptionalTimeParameter("timeEnd", timeEnd);
    // Takes the Instants rather than the strings, so both times are converted before they are
    // compared.
    PerfUtils.validateTimeRange("timeStart", start, "timeEnd", end);
    // The repeat rule is optional here; UpdateAutoTaskDetails requires it on its own before
    // calling validate.
    if (repeatTypeDetails != null)
    {
      repeatTypeDetails.validate();
    }
  }
}
