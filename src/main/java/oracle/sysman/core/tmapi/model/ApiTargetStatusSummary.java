package oracle.sysman.core.tmapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * One period of a target's status history: the status and when the period began and ended; the
 * current period has no end, and null fields are left out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApiTargetStatusSummary
{
  private ApiTargetStatus status;
  private String timeStarted;
  private String timeEnded;

  public ApiTargetStatusSummary(ApiTargetStatus status, String timeStarted, String timeEnded)
  {
    this.status = status;
    this.timeStarted = timeStarted;
    this.timeEnded = timeEnded;
  }

  public ApiTargetStatus getStatus()
  {
    return status;
  }

  public String getTimeStarted()
  {
    return timeStarted;
  }

  public String getTimeEnded()
  {
    return timeEnded;
  }
}
