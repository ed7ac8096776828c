package oracle.sysman.as.wlsc.model.cvo.env.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.Handle;

/**
 * A row of the timers of a server: its timer manager, when it next expires, its period, how often
 * and when it last expired, and whether it was cancelled or stopped.
 */
public class ServerMonitoringTimersBean extends ConsoleValueObject
{
  private Handle handle;
  private String timerManagerName;
  private String timeout;
  private long period;
  private int expirationCount;
  private String lastExpirationTime;
  private String status;

  public Handle getHandle()
  {
    return handle;
  }

  public void setHandle(Handle handle)
  {
    this.handle = handle;
  }

  public String getTimerManagerName()
  {
    return timerManagerName;
  }

  public void setTimerManagerName(String timerManagerName)
  {
    this.timerManagerName = timerManagerName;
  }

  public String getTimeout()
  {
    return timeout;
  }

  public void setTimeout(String timeout)
  {
    this.timeout = timeout;
  }

  public long getPeriod()
  {
    return period;
  }

  public void setPeriod(long period)
  {
    this.period = period;
  }

  public int getExpirationCount()
  {
    return expirationCount;
  }

  public void setExpirationCount(int expirationCount)
  {
    this.expirationCount = expirationCount;
  }

  public String getLastExpirationTime()
  {
    return lastExpirationTime;
  }

  public void setLastExpirationTime(String lastExpirationTime)
  {
    this.lastExpirationTime = lastExpirationTime;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }
}
