/*
 * Holds one snapshot of thread pool figures as a plain mutable bean, where each field has a direct
 * getter and setter with no validation or computed values. Callers set the figures and read them
 * back unchanged.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * Beyond extending ConsoleValueObject, it only stores fields, and no method is synchronized.
 */
public class ThreadPoolTableBean extends ConsoleValueObject
{
  private int    _activeExecuteThreads;
  private int    _executeThreadTotalCount;
  /**
   * No check ties the idle count to the total count, so idle may exceed total if a caller sets it
   * that way.
   */
  private int    _executeThreadIdleCount;
  private int    _queueLength;
  private int    _pendingUserRequestCount;
  private int    _sharedCapacityForWorkManagers;
  /**
   * The completed-request and min-threads-completed counters are longs, while the other counts are
   * ints.
   */
  private long   _completedRequestCount;
  private int    _hoggingThreadCount;
  private int    _standbyThreadCount;
  /**
   * Stored as a double exactly as given, and never derived from the completed-request count.
   */
  private double _throughput;    
  private int    _minThreadsConstraintsPending;
  private long   _minThreadsConstraintsCompleted;
  /**
   * False and null respectively until set.
   */
  private boolean _suspended;
  private String _healthState;
  
  /**
   * Each setter's parameter shares its field's name, so this is required, because without it the
   * value would be assigned to the parameter and the field would keep its default.
   */
  public void setActiveExecuteThreads(int _activeExecuteThreads)
  {
    this._activeExecuteThreads = _activeExecuteThreads;
  }
  
  public int getActiveExecuteThreads()
  {
    return _activeExecuteThreads;
  }
  
  public void setExecuteThreadTotalCount(int _executeThreadTotalCount)
  {
    this._executeThreadTotalCount = _executeThreadTotalCount;
  }

  public int getExecuteThreadTotalCount()
  {
    return _executeThreadTotalCount;
  }
  

  public void setExecuteThreadIdleCount(int _executeThreadIdleCount)
  {
    this._executeThreadIdleCount = _executeThreadIdleCount;
  }

  public int getExecuteThreadIdleCount()
  {
    return _executeThreadIdleCount;
  }

  public void setQueueLength(int _queueLength)
  {
    this._queueLength = _queueLength;
  }

  public int getQueueLength()
  {
    return _queueLength;
  }
  
  public void setPendingUserRequestCount(int _pendingUserRequestCount)
  {
    this._pendingUserRequestCount = _pendingUserRequestCount;
  }

  public int getPendingUserRequestCount()
  {
    return _pendingUserRequestCount;
  }

  public void setSharedCapacityForWorkManagers(int _sharedCapacityForWorkManagers)
  {
    this._sharedCapacityForWorkManagers = _sharedCapacityForWorkManagers;
  }

  public int getSharedCapacityForWorkManagers()
  {
    return _sharedCapacityForWorkManagers;
  }

  public void setCompletedRequestCount(long _completedRequestCount)
  {
    this._completedRequestCount = _completedRequestCount;
  }

  public long getCompletedRequestCount()
  {
    return _completedRequestCount;
  }

  public void setHoggingThreadCount(int _hoggingThreadCount)
  {
    this._hoggingThreadCount = _hoggingThreadCount;
  }

  public int getHoggingThreadCount()
  {
    return _hoggingThreadCount;
  }

  public void setStandbyThreadCount(int _standbyThreadCount)
  {
    this._standbyThreadCount = _standbyThreadCount;
  }

  public int getStandbyThreadCount()
  {
    return _standbyThreadCount;
  }
  
  public void setThroughput(double _throughput)
  {
    this._throughput = _throughput;
  }

  public double getThroughput()
  {
    return _throughput;
  }
  
  public void setMinThreadsConstraintsPending(int _minThreadsConstraintsPending)
  {
    this._minThreadsConstraintsPending = _minThreadsConstraintsPending;        
  }

  public int getMinThreadsConstraintsPending()
  {
    return _minThreadsConstraintsPending;
  }
  
  public void setMinThreadsConstraintsCompleted(long _minThreadsConstraintsCompleted)
  {
    this._minThreadsConstraintsCompleted = _minThreadsConstraintsCompleted;
  }
  
  public long getMinThreadsConstraintsCompleted()
  {
    return _minThreadsConstraintsCompleted;
  }
  
  /**
   * Follows the JavaBeans boolean pattern, read back through isSuspended.
   */
  public void setSuspended(boolean _suspended)
  {
    this._suspended = _suspended;
  }
  
  public boolean isSuspended()
  {
    return _suspended;
  }
  
  public void setHealthState(String _healthState)
  {
    this._healthState = _healthState;
  }
  
  public String getHealthState()
  {
    return _healthState;
  }
}
