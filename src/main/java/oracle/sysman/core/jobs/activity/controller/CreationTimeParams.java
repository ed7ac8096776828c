/*
 * Gathers the three creation-time query parameters of a job listing request into one object.
 * JAX-RS fills it for each request, and the controller passes it on to the processor as a single
 * argument. Each field is bound from the query parameter of the same name and stays null when the
 * request leaves that parameter out.
 */
package oracle.sysman.core.jobs.activity.controller;

import javax.ws.rs.QueryParam;

public class CreationTimeParams {

  @QueryParam("creationTime")
  String creationTime;

  @QueryParam("creationTimeLessThan")
  String creationTimeLessThan;

  @QueryParam("creationTimeGreaterThan")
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

  /**
   * Null fields print as "null", so a request carrying only creationTimeLessThan=X yields
   * CreationTimeParams[creationTime=null,creationTimeLessThan=X,creationTimeGreaterThan=null].
   */
  public String toString() {
    return "CreationTimeParams" + "[creationTime=" + creationTime + ",creationTimeLessThan=" + creationTimeLessThan +
      ",creationTimeGreaterThan=" + creationTimeGreaterThan + "]";
  }

}
