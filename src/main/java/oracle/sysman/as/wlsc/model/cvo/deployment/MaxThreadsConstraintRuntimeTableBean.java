package oracle.sysman.as.wlsc.model.cvo.deployment;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;

/**
 * Monitor row for one max-threads constraint of a server or application; its counters are fetched from the constraint's runtime bean.
 */
public class MaxThreadsConstraintRuntimeTableBean extends BaseMonitorTableBean {

  private int executingRequests;

  private int deferredRequests;

  public MaxThreadsConstraintRuntimeTableBean() {
  }

  public int getExecutingRequests() {
    return executingRequests;
  }

  public void setExecutingRequests(int executingRequests) {
    this.executingRequests = executingRequests;
  }

  public int getDeferredRequests() {
    return deferredRequests;
  }

  public void setDeferredRequests(int deferredRequests) {
    this.deferredRequests = deferredRequests;
  }
}
