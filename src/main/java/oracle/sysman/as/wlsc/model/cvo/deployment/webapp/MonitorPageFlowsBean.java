package oracle.sysman.as.wlsc.model.cvo.deployment.webapp;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;

/**
 * A row of the page flows of a web application on one server: its class, how many were created
 * and destroyed, its number of actions and when its statistics were last reset.
 */
public class MonitorPageFlowsBean extends BaseMonitorTableBean
{
  private Handle handle;
  private String application;
  private String contextRoot;
  private long createCount;
  private long destroyCount;
  private int actionCount;
  private java.util.Date lastResetTime;

  public Handle getHandle()
  {
    return handle;
  }

  public void setHandle(Handle handle)
  {
    this.handle = handle;
  }

  public String getApplication()
  {
    return application;
  }

  public void setApplication(String application)
  {
    this.application = application;
  }

  public String getContextRoot()
  {
    return contextRoot;
  }

  public void setContextRoot(String contextRoot)
  {
    this.contextRoot = contextRoot;
  }

  public long getCreateCount()
  {
    return createCount;
  }

  public void setCreateCount(long createCount)
  {
    this.createCount = createCount;
  }

  public long getDestroyCount()
  {
    return destroyCount;
  }

  public void setDestroyCount(long destroyCount)
  {
    this.destroyCount = destroyCount;
  }

  public int getActionCount()
  {
    return actionCount;
  }

  public void setActionCount(int actionCount)
  {
    this.actionCount = actionCount;
  }

  public java.util.Date getLastResetTime()
  {
    return lastResetTime;
  }

  public void setLastResetTime(java.util.Date lastResetTime)
  {
    this.lastResetTime = lastResetTime;
  }
}
