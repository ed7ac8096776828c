/*
 * Holds the JSON body shared by the execution and step summarize requests: the inherited
 * summarizeBy list plus start-time and end-time filters. Each time has an exact value, a less-than
 * bound and a greater-than bound, bound by Jackson from the JSON properties of the same names. Any
 * property missing from the body leaves its field null. The values stay strings, so no date format
 * is checked here.
 */
package oracle.sysman.core.jobs.activity.data;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StartTimeSummarize extends Summarize {

  @JsonProperty("startTime")
  String startTime;

  @JsonProperty("startTimeLessThan")
  String startTimeLessThan;

  @JsonProperty("startTimeGreaterThan")
  String startTimeGreaterThan;

  /**
   * The end-time filters mirror the start-time trio, and both sets may be given in one body.
   */
  @JsonProperty("endTime")
  String endTime;

  @JsonProperty("endTimeLessThan")
  String endTimeLessThan;

  @JsonProperty("endTimeGreaterThan")
  String endTimeGreaterThan;

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setStartTimeLessThan(String startTimeLessThan) {
    this.startTimeLessThan = startTimeLessThan;
  }

  public String getStartTimeLessThan() {
    return startTimeLessThan;
  }

  public void setStartTimeGreaterThan(String startTimeGreaterThan) {
    this.startTimeGreaterThan = startTimeGreaterThan;
  }

  public String getStartTimeGreaterThan() {
    return startTimeGreaterThan;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public String getEndTime() {
    return endTime;
  }

  public void setEndTimeLessThan(String endTimeLessThan) {
    this.endTimeLessThan = endTimeLessThan;
  }

  public String getEndTimeLessThan() {
    return endTimeLessThan;
  }

  public void setEndTimeGreaterThan(String endTimeGreaterThan) {
    this.endTimeGreaterThan = endTimeGreaterThan;
  }

  public String getEndTimeGreaterThan() {
    return endTimeGreaterThan;
  }

}
