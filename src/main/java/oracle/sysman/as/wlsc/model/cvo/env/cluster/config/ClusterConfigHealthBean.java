/*
 * Carries cluster health-check and fencing settings as four int properties, each with a getter and
 * setter that copy the value in or out unchanged. All four start at 0 until set. No range, unit or
 * ordering check between them is made here.
 */
package oracle.sysman.as.wlsc.model.cvo.env.cluster.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ClusterConfigHealthBean extends ConsoleValueObject
{
  /**
   * This is a separate field from the identically named property in ClusterConfigReplicationBean.
   * Nothing in this class keeps the two in step.
   */
  private int interClusterCommLinkHealthCheckInterval;
  private int healthCheckIntervalMillis;
  private int healthCheckPeriodsUntilFencing;
  private int fencingGracePeriodMillis;

  public int getFencingGracePeriodMillis()
  {
    return fencingGracePeriodMillis;
  }

  public void setFencingGracePeriodMillis(int fencingGracePeriodMillis)
  {
    this.fencingGracePeriodMillis = fencingGracePeriodMillis;
  }

  public int getHealthCheckIntervalMillis()
  {
    return healthCheckIntervalMillis;
  }

  public void setHealthCheckIntervalMillis(int healthCheckIntervalMillis)
  {
    this.healthCheckIntervalMillis = healthCheckIntervalMillis;
  }

  public int getHealthCheckPeriodsUntilFencing()
  {
    return healthCheckPeriodsUntilFencing;
  }

  public void setHealthCheckPeriodsUntilFencing(
      int healthCheckPeriodsUntilFencing)
  {
    this.healthCheckPeriodsUntilFencing = healthCheckPeriodsUntilFencing;
  }

  public int getInterClusterCommLinkHealthCheckInterval()
  {
    return interClusterCommLinkHealthCheckInterval;
  }

  public void setInterClusterCommLinkHealthCheckInterval(
      int interClusterCommLinkHealthCheckInterval)
  {
    this.interClusterCommLinkHealthCheckInterval = interClusterCommLinkHealthCheckInterval;
  }
}
