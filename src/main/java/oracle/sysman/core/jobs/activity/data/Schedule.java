package oracle.sysman.core.jobs.activity.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Locale;

/**
 * The schedule of a job submitted through the job activity API: when it starts (and ends), in
 * the target's time zone or the one the start time names, how late it may start, and how it
 * recurs (a rule of the schedule type, iCalendar by default).
 */
public class Schedule {

  /**
   * The kinds of recurrence rules.
   */
  public enum ScheduleType {
    ICAL;

    /**
     * The type that the name gives (any case); ICAL when none is given. A name of no type throws
     * IllegalArgumentException.
     */
    public static ScheduleType fromString(String name) {
      if (name == null)
        return ICAL;
      return valueOf(name.toUpperCase(Locale.US));
    }
  }

  @JsonProperty("scheduleType")
  private String scheduleType = null;

  @JsonProperty("recurring")
  private String recurring = null;

  @JsonProperty("timeToStart")
  private String timeToStart = null;

  @JsonProperty("timeToEnd")
  private String timeToEnd = null;

  @JsonProperty("startGracePeriodInMinutes")
  private Integer startGracePeriodInMinutes = null;

  @JsonProperty("isTargetZoneUsed")
  private Boolean isTargetZoneUsed = null;

  public String getScheduleType() {
    return scheduleType;
  }

  public void setScheduleType(String scheduleType) {
    this.scheduleType = scheduleType;
  }

  public String getRecurring() {
    return recurring;
  }

  public void setRecurring(String recurring) {
    this.recurring = recurring;
  }

  public String getTimeToStart() {
    return timeToStart;
  }

  public void setTimeToStart(String timeToStart) {
    this.timeToStart = timeToStart;
  }

  public String getTimeToEnd() {
    return timeToEnd;
  }

  public void setTimeToEnd(String timeToEnd) {
    this.timeToEnd = timeToEnd;
  }

  public Integer getStartGracePeriodInMinutes() {
    return startGracePeriodInMinutes;
  }

  public void setStartGracePeriodInMinutes(Integer startGracePeriodInMinutes) {
    this.startGracePeriodInMinutes = startGracePeriodInMinutes;
  }

  public Boolean isIsTargetZoneUsed() {
    return isTargetZoneUsed;
  }

  public void setIsTargetZoneUsed(Boolean isTargetZoneUsed) {
    this.isTargetZoneUsed = isTargetZoneUsed;
  }
}
