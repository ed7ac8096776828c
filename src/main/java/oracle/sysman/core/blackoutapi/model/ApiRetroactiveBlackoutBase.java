/*
 * Holds the request body for a retroactive blackout: a reason, start and end time strings, the
 * selected targets and a downtime flag. Jackson reads and writes it through the no-argument
 * constructor and the getters and setters. Properties that are null are left out of the JSON, and
 * the reason and targets setters reject empty input.
 */
package oracle.sysman.core.blackoutapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApiRetroactiveBlackoutBase
{
  private String reason;
  private String timeToStart;
  private String timeToEnd;
  private List<ApiBlackoutSelectedTarget> targets;
  /**
   * Starts as true, so the flag is serialized even if it is never set; setting null makes NON_NULL
   * drop it from the output.
   */
  private Boolean customTargetDowntime = true; // default

  public ApiRetroactiveBlackoutBase(){ }

  public void setTimeToStart(String timeToStart)
  {
    this.timeToStart = timeToStart;
  }
  public String getTimeToStart()
  {
    return timeToStart;
  }

  public void setTimeToEnd(String timeToEnd)
  {
    this.timeToEnd = timeToEnd;
  }
  public String getTimeToEnd()
  {
    return timeToEnd;
  }

  public void setTargets(List<ApiBlackoutSelectedTarget> targets)
  {
    if( targets == null  || targets.isEmpty() ){
      throw new IllegalArgumentException("Targets cannot be null or empty");
    }
    this.targets = targets;
  }

  public List<ApiBlackoutSelectedTarget> getTargets()
  {
    return targets;
  }

  public void setReason(String reason)
  {
    // Whitespace-only text such as "   " trims to empty and is rejected, but a valid reason is
    // stored untrimmed.
    if( reason == null || reason.trim().isEmpty() ) {
      throw new IllegalArgumentException("Reason cannot be null or empty");
    }
    this.reason = reason;
  }
  public String getReason()
  {
    return reason;
  }

  public void setCustomTargetDowntime(Boolean customTargetDowntime)
  {
    this.customTargetDowntime = customTargetDowntime;
  }
  public Boolean getCustomTargetDowntime()
  {
    return customTargetDowntime;
  }

  @Override
  public String toString()
  {
    // customTargetDowntime is not included in this text.
    return "ApiRetroactiveBlackoutBase{" +
      "reason='" + reason + '\'' +
      ", timeToStart=" + getTimeToStart() +
      ", timeToEnd=" + getTimeToEnd() +
      ", targets=" + targets +
      '}';
  }
}
