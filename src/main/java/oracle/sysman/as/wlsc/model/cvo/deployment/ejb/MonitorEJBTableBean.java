package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;

/**
 * <p> The Console Value Object for one row of the EJB monitoring tables: the
 * EJB's name and the handle of its component, beside the base monitoring
 * table's application, server and machine.
 */
public class MonitorEJBTableBean extends BaseMonitorTableBean {

  private String _ejbName;
  private Handle _handle;

  public MonitorEJBTableBean() {
    super();
  }

  public String getEjbName() {
    return _ejbName;
  }

  public void setEjbName(String ejbName) {
    _ejbName = ejbName;
  }

  public Handle getHandle() {
    return _handle;
  }

  public void setHandle(Handle handle) {
    _handle = handle;
  }
}
