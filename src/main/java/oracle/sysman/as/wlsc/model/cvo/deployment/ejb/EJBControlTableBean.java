/*
 * Holds one row of the EJB control table as display strings plus the handle of the runtime it
 * shows; setters only store values, and nothing is computed or checked.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;

/**
 * A row of the EJB control table: an EJB's runtime on one server, its kind and its cache, pool,
 * timer and (message-driven beans) connection counts and states, as shown.
 */
public class EJBControlTableBean extends BaseMonitorTableBean
{
  /**
   * Identifies the EJB runtime on one server that this row stands for; it stays null until
   * setHandle runs.
   */
  private Handle handle;
  private String ejbName;
  private String type;
  /**
   * Counts are held as strings, so a blank or a localized text can stand where a number would be,
   * and nothing here parses them.
   */
  private String cachedBeansCurrentCount;
  private String pooledBeansCurrentCount;
  private String disabledTimerCount;
  /**
   * Both status fields stay null unless set, so rows for beans that are not message-driven can
   * leave them empty.
   */
  private String connectionStatus;
  private String mdbStatus;

  public Handle getHandle()
  {
    return handle;
  }

  public void setHandle(Handle handle)
  {
    this.handle = handle;
  }

  public String getEjbName()
  {
    return ejbName;
  }

  public void setEjbName(String ejbName)
  {
    this.ejbName = ejbName;
  }

  public String getType()
  {
    return type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getCachedBeansCurrentCount()
  {
    return cachedBeansCurrentCount;
  }

  public void setCachedBeansCurrentCount(String cachedBeansCurrentCount)
  {
    this.cachedBeansCurrentCount = cachedBeansCurrentCount;
  }

  public String getPooledBeansCurrentCount()
  {
    return pooledBeansCurrentCount;
  }

  public void setPooledBeansCurrentCount(String pooledBeansCurrentCount)
  {
    this.pooledBeansCurrentCount = pooledBeansCurrentCount;
  }

  public String getDisabledTimerCount()
  {
    return disabledTimerCount;
  }

  public void setDisabledTimerCount(String disabledTimerCount)
  {
    this.disabledTimerCount = disabledTimerCount;
  }

  public String getConnectionStatus()
  {
    return connectionStatus;
  }

  public void setConnectionStatus(String connectionStatus)
  {
    this.connectionStatus = connectionStatus;
  }

  public String getMdbStatus()
  {
    return mdbStatus;
  }

  public void setMdbStatus(String mdbStatus)
  {
    this.mdbStatus = mdbStatus;
  }
}
