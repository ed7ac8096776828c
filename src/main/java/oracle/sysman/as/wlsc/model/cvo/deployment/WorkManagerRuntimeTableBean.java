package oracle.sysman.as.wlsc.model.cvo.deployment;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;

/**
 * Monitor row for one work manager of a server or application: its pending and completed requests.
 */
public class WorkManagerRuntimeTableBean extends BaseMonitorTableBean {

  private int pendingRequests;

  private long completedRequests;

  public WorkManagerRuntimeTableBean() {
  }

  public int getPendingRequests() {
    return pendingRequests;
  }

  public void setPendingRequests(int pendingRequests) {
    this.pendingRequests = pendingRequests;
  }

  public long getCompletedRequests() {
    return completedRequests;
  }

  public void setCompletedRequests(long completedRequests) {
    this.completedRequests = completedRequests;
  }
}
