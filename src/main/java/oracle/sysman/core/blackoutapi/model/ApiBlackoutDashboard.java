/*
 * Carries five blackout counts for a dashboard as one JSON object. Each count is a plain
 * getter/setter pair with no computation, and an unset count stays null and is left out when
 * Jackson writes it.
 */
package oracle.sysman.core.blackoutapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ApiBlackoutDashboard {
  /**
   * No relation between the counts is enforced here. For example, totalTargetsInActiveBlackout is
   * not checked against totalTargetsInBlackout, and negative values are accepted.
   */
  private Integer totalTargetsInBlackout;
  private Integer totalTargetsInActiveBlackout;
  private Integer totalActiveBlackouts;
  private Integer totalFutureBlackouts;
  private Integer totalFailedBlackouts;

  public void setTotalTargetsInBlackout(Integer totalTargetsInBlackout) {
    this.totalTargetsInBlackout = totalTargetsInBlackout;
  }

  public Integer getTotalTargetsInBlackout() {
    return this.totalTargetsInBlackout;
  }

  public void setTotalTargetsInActiveBlackout(Integer totalTargetsInActiveBlackout) {
    this.totalTargetsInActiveBlackout = totalTargetsInActiveBlackout;
  }

  public Integer getTotalTargetsInActiveBlackout() {
    return this.totalTargetsInActiveBlackout;
  }

  public void setTotalActiveBlackouts(Integer totalActiveBlackouts) {
    this.totalActiveBlackouts = totalActiveBlackouts;
  }

  public Integer getTotalActiveBlackouts() {
    return this.totalActiveBlackouts;
  }

  public void setTotalFutureBlackouts(Integer totalFutureBlackouts) {
    this.totalFutureBlackouts = totalFutureBlackouts;
  }

  public Integer getTotalFutureBlackouts() {
    return this.totalFutureBlackouts;
  }

  public void setTotalFailedBlackouts(Integer totalFailedBlackouts) {
    this.totalFailedBlackouts = totalFailedBlackouts;
  }

  public Integer getTotalFailedBlackouts() {
    return this.totalFailedBlackouts;
  }
}
