/*
 * Carries one row of runtime statistics for a request class on a given server and application, for
 * a monitoring table that extends BaseMonitorTableBean. All fields have package access and plain
 * accessors, so classes in this package can set them without going through the setters. Nothing
 * here computes one field from another.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;

public class RequestClassRuntimeTableBean extends BaseMonitorTableBean
{

  String serverName;
  String applicationName;

  /**
   * A free string with no fixed set of allowed values checked here.
   */
  String requestClassType;
  long   completedCount;
  long   totalThreadUse;
  int    pendingRequestCount;
  long   virtualTimeIncrement;
  /**
   * Stored independently of totalThreadUse and completedCount; the bean keeps no relation between
   * the three, so callers must fill them from the same sample to keep them consistent.
   */
  long   threadUseSquares;
  /**
   * These three long fields are stored as given, each defaulting to 0 until its setter is called.
   */
  long   deltaFirst;
  long   deltaRepeat;
  long   myLast;
  /**
   * The only double field, so it can hold fractional values that the long fields cannot.
   */
  double interval;

  public long getCompletedCount()
  {
    return completedCount;
  }

  public void setCompletedCount(long completedCount)
  {
    this.completedCount = completedCount;
  }

  public long getDeltaFirst()
  {
    return deltaFirst;
  }

  public void setDeltaFirst(long deltaFirst)
  {
    this.deltaFirst = deltaFirst;
  }

  public long getDeltaRepeat()
  {
    return deltaRepeat;
  }

  public void setDeltaRepeat(long deltaRepeat)
  {
    this.deltaRepeat = deltaRepeat;
  }

  public long getMyLast()
  {
    return myLast;
  }

  public void setMyLast(long myLast)
  {
    this.myLast = myLast;
  }

  public int getPendingRequestCount()
  {
    return pendingRequestCount;
  }

  public void setPendingRequestCount(int pendingRequestCount)
  {
    this.pendingRequestCount = pendingRequestCount;
  }

  public String getRequestClassType()
  {
    return requestClassType;
  }

  public void setRequestClassType(String requestClassType)
  {
    this.requestClassType = requestClassType;
  }

  public long getThreadUseSquares()
  {
    return threadUseSquares;
  }

  public void setThreadUseSquares(long threadUseSquares)
  {
    this.threadUseSquares = threadUseSquares;
  }

  public long getTotalThreadUse()
  {
    return totalThreadUse;
  }

  public void setTotalThreadUse(long totalThreadUse)
  {
    this.totalThreadUse = totalThreadUse;
  }

  public long getVirtualTimeIncrement()
  {
    return virtualTimeIncrement;
  }

  public void setVirtualTimeIncrement(long virtualTimeIncrement)
  {
    this.virtualTimeIncrement = virtualTimeIncrement;
  }

  /**
   * Returns 0.0 until setInterval is called.
   */
  public double getInterval()
  {
    return interval;
  }

  public void setInterval(double interval)
  {
    this.interval = interval;
  }
  
  /**
   * Returns null until a name is set; no check ties it to applicationName.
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
