/*
 * Holds the JSON body of the job summarize request: the grouping keys inherited from Summarize
 * plus three creation-time filters. Jackson binds each filter from the JSON property of the same
 * name and leaves it null when the body omits it. The accessors only store and return values, so
 * no time format is checked here.
 */
package oracle.sysman.core.jobs.activity.data;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CreationTimeSummarize extends Summarize {

  @JsonProperty("creationTime")
  String creationTime;

  @JsonProperty("creationTimeLessThan")
  String creationTimeLessThan;

  @JsonProperty("creationTimeGreaterThan")
  String creationTimeGreaterThan;

  public void setCreationTime(String creationTime) {
    this.creationTime = creationTime;
  }

  public String getCreationTime() {
    return creationTime;
  }

  public void setCreationTimeLessThan(String creationTimeLessThan) {
    this.creationTimeLessThan = creationTimeLessThan;
  }

  public String getCreationTimeLessThan() {
    return creationTimeLessThan;
  }

  public void setCreationTimeGreaterThan(String creationTimeGreaterThan) {
    this.creationTimeGreaterThan = creationTimeGreaterThan;
  }

  public String getCreationTimeGreaterThan() {
    return creationTimeGreaterThan;
  }

}
