package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;

/**
 * A row of the application caches of a deployment: the application's runtime on one server, and
 * whether it has an application cache (as a localized yes or no).
 */
public class EJBControlCacheBean extends BaseMonitorTableBean {

  private Handle _handle;
  private String _server;
  private String _cachedBeansCurrentCount;

  public Handle getHandle() {
    return _handle;
  }

  public void setHandle(Handle handle) {
    _handle = handle;
  }

  public String getServer() {
    return _server;
  }

  public void setServer(String server) {
    _server = server;
  }

  public String getCachedBeansCurrentCount() {
    return _cachedBeansCurrentCount;
  }

  public void setCachedBeansCurrentCount(String cachedBeansCurrentCount) {
    _cachedBeansCurrentCount = cachedBeansCurrentCount;
  }
}
