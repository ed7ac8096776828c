/*
 * Holds per-activity figures (a name, a DN string, a completed count and several timing values) on
 * top of the process-level fields inherited from ProcessMetrics; EMBPMNMetricsHelper creates one
 * for each matching metric row and fills it through the setters.
 */
package oracle.sysman.emai.model.sca.bpmn;

import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;

public class ActivityMetrics extends ProcessMetrics implements SCAEntity
{
  /**
   * Stored as given; EMBPMNMetricsHelper sets it to the activity name with a leading slash. The
   * inherited getDN still returns the composite DN, not this string.
   */
  private String activityDNLocatorFormat = null;
  private String activityName = null;

  private double m_max;
  private double m_min;
  /**
   * Backs setActivityCount and getActivityCount.
   */
  private int    m_completed;
  private double m_time;
  private double m_avg;


  public void setActivityName(String activityName) {
    this.activityName = activityName;
  }
  public void setActivityDN(String activityDN) {
    this.activityDNLocatorFormat = activityDN;
  }
  public void setMaxActivityTime(double maxTime) {
    this.m_max = maxTime;
  }
  public void setMinActivityTime(double minTime) {
    this.m_min = minTime;
  }
  public void setAvgActivityTime(double avgTime) {
    this.m_avg = avgTime;
  }
  public void setActivityCount(int count) {
    this.m_completed = count;
  }
  public void setActivityTime(double time) {
    this.m_time = time;
  }

  public String getActivityName() {
    return activityName;
  }
  public String getActivityDN() {
    return activityDNLocatorFormat;
  }
  public double getMaxActivityTime() {
    return this.m_max;
  }
  public double getMinActivityTime() {
    return this.m_min;
  }
  public double getAvgActivityTime() {
    return this.m_avg;
  }
  public int getActivityCount() {
    return this.m_completed;
  }
  public double getActivityTime() {
    return this.m_time;
  }
}
