/*
 * Collects a cluster's overload-protection settings: shared work-manager capacity, failure and
 * panic action names, free-memory thresholds and stuck-thread trigger values. Every accessor
 * simply stores or returns its field.
 */
package oracle.sysman.as.wlsc.model.cvo.env.cluster.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ClusterConfigOverloadBean extends ConsoleValueObject
{
  /**
   * Starts at 65536, and maxStuckThreadTime starts at 600, so a new bean carries those values
   * instead of 0.
   */
  private int sharedCapacityForWorkManagers = 65536;
  /**
   * Both action names stay null until set, and the setters accept any string without checking it.
   */
  private String failureAction;
  private String panicAction;
  /**
   * The explicit zeros and false on these fields match Java's defaults, so removing the
   * initializers would not change a new bean's values.
   */
  private int freeMemoryPercentHighThreshold = 0;
  /**
   * Nothing here checks that the low threshold stays at or below the high one. For example, high
   * 10 and low 40 are both stored as given.
   */
  private int freeMemoryPercentLowThreshold = 0;
  
  private boolean serverFailureTriggerEnabled = false;
  private int maxStuckThreadTime = 600;
  private int stuckThreadCount = 0;

  public int getStuckThreadCount()
  {
    return stuckThreadCount;
  }

  public void setStuckThreadCount(int stuckThreadCount)
  {
    this.stuckThreadCount = stuckThreadCount;
  }

  public int getMaxStuckThreadTime()
  {
    return maxStuckThreadTime;
  }

  public void setMaxStuckThreadTime(int maxStuckThreadTime)
  {
    this.maxStuckThreadTime = maxStuckThreadTime;
  }

  public boolean isServerFailureTriggerEnabled()
  {
    return serverFailureTriggerEnabled;
  }

  public void setServerFailureTriggerEnabled(boolean serverFailureTriggerEnabled)
  {
    this.serverFailureTriggerEnabled = serverFailureTriggerEnabled;
  }

  public String getFailureAction()
  {
    return failureAction;
  }


  public void setFailureAction(String failureAction)
  {
    this.failureAction = failureAction;
  }


  public String getPanicAction()
  {
    return panicAction;
  }


  public void setPanicAction(String panicAction)
  {
    this.panicAction = panicAction;
  }

  public int getFreeMemoryPercentHighThreshold()
  {
    return freeMemoryPercentHighThreshold;
  }

  public void setFreeMemoryPercentHighThreshold(int freeMemoryPercentHighThreshold)
  {
    this.freeMemoryPercentHighThreshold = freeMemoryPercentHighThreshold;
  }

  public int getFreeMemoryPercentLowThreshold()
  {
    return freeMemoryPercentLowThreshold;
  }

  public void setFreeMemoryPercentLowThreshold(int freeMemoryPercentLowThreshold)
  {
    this.freeMemoryPercentLowThreshold = freeMemoryPercentLowThreshold;
  }

  public int getSharedCapacityForWorkManagers()
  {
    return sharedCapacityForWorkManagers;
  }

  public void setSharedCapacityForWorkManagers(int sharedCapacityForWorkManagers)
  {
    this.sharedCapacityForWorkManagers = sharedCapacityForWorkManagers;
  }
  
  
}
