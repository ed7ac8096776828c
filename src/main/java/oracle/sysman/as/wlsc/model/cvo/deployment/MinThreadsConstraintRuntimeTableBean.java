/*
 * Carries one row of runtime statistics for a minimum-threads constraint, keyed by server name and
 * application name, for a monitoring table. It extends BaseMonitorTableBean and adds only fields
 * with plain accessors. The fields have package access, so classes in this package can read or
 * write them directly and bypass the setters.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;

public class MinThreadsConstraintRuntimeTableBean extends BaseMonitorTableBean
{

  String serverName;
  String applicationName;

  /**
   * Completed, out-of-order and wait-time values are long, while pending, executing and must-run
   * counts are int. A source count above 2,147,483,647 must be narrowed by the caller before it
   * reaches an int setter.
   */
  long   completedRequests;
  int    pendingRequests;
  int    executingRequests;
  long   outOfOrderExecutionCount;
  int    mustRunCount;
  /**
   * Both wait times are stored as raw longs in whatever unit the caller supplies; nothing here
   * converts them or checks that current stays at or below max.
   */
  long   maxWaitTime;
  long   currentWaitTime;

  public long getCompletedRequests()
  {
    return completedRequests;
  }

  public void setCompletedRequests(long completedRequests)
  {
    this.completedRequests = completedRequests;
  }

  public long getCurrentWaitTime()
  {
    return currentWaitTime;
  }

  public void setCurrentWaitTime(long currentWaitTime)
  {
    this.currentWaitTime = currentWaitTime;
  }

  public int getExecutingRequests()
  {
    return executingRequests;
  }

  public void setExecutingRequests(int executingRequests)
  {
    this.executingRequests = executingRequests;
  }

  public long getMaxWaitTime()
  {
    return maxWaitTime;
  }

  public void setMaxWaitTime(long maxWaitTime)
  {
    this.maxWaitTime = maxWaitTime;
  }

  public int getMustRunCount()
  {
    return mustRunCount;
  }

  public void setMustRunCount(int mustRunCount)
  {
    this.mustRunCount = mustRunCount;
  }

  public long getOutOfOrderExecutionCount()
  {
    return outOfOrderExecutionCount;
  }

  public void setOutOfOrderExecutionCount(long outOfOrderExecutionCount)
  {
    this.outOfOrderExecutionCount = outOfOrderExecutionCount;
  }

  public int getPendingRequests()
  {
    return pendingRequests;
  }

  public void setPendingRequests(int pendingRequests)
  {
    this.pendingRequests = pendingRequests;
  }

  /**
   * Server and application names together identify the row, but nothing rejects null or empty
   * values.
   */
  public String getServerName()
  {
    return serverName;
  }

  public void setServerName(String name)
  {
    this.serverName = name;
  }
  
  public String getApplicationName()
  {
    return applicationName;
  }

  public void setApplicationName(String name)
  {
    this.applicationName = name;
  }

}
