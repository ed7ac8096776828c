/*
 * Stand-in for the application-development framework's oracle.adf.controller.ControllerContext:
 * the current faces request's view port and the URLs of views, made by the faces view handler. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.adf.controller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import javax.faces.context.FacesContext;

public class ControllerContext {
  private static final ControllerContext s_instance = new ControllerContext();

  public static ControllerContext getInstance() {
    return s_instance;
  }

  /** The current request's view port, or null outside a faces request. */
  public ViewPortContext getCurrentViewPort() {
    FacesContext fc = FacesContext.getCurrentInstance();
    return (fc == null) ? null : new ViewPortContext(fc);
  }

  /** The view port of the page itself; no region's view port is kept apart here. */
  public ViewPortContext getCurrentRootViewPort() {
    return getCurrentViewPort();
  }

  /** The URL of a view, with or without a leading '/'. */
  public String getGlobalViewActivityURL(String viewId, boolean check) {
    FacesContext fc = FacesContext.getCurrentInstance();
    if (viewId == null || viewId.isEmpty() || fc == null)
      throw new AdfcIllegalArgumentException("No view activity " + viewId);
    String id = viewId.startsWith("/") ? viewId : "/" + viewId;
    return fc.getExternalContext().encodeActionURL(fc.getApplication().getViewHandler().getActionURL(fc, id));
  }

  public String getGlobalViewActivityURL(String viewId) {
    return getGlobalViewActivityURL(viewId, true);
  }

  /**
   * Task flows are not rebuilt: the URL of the task flow's view, its parameters appended as a
   * query.
   */
  public String getTaskFlowURL(boolean includeState, TaskFlowId taskFlowId, Map<String, Object> params) {
    StringBuilder url = new StringBuilder(getGlobalViewActivityURL(taskFlowId.getLocalTaskFlowId(), true));
    if (params != null) {
      char sep = url.indexOf("?") < 0 ? '?' : '&';
      for (Map.Entry<String, Object> param : params.entrySet()) {
        try {
          url.append(sep).append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
             .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
          throw new IllegalStateException(e);
        }
        sep = '&';
      }
    }
    return url.toString();
  }

  /** The view id of a view activity, as the faces view handler takes it (with a leading '/'). */
  public String getViewActivityViewID(String viewId) {
    return viewId.startsWith("/") ? viewId : "/" + viewId;
  }

  public String getLocalViewActivityURL(String viewId) {
    return getGlobalViewActivityURL(viewId, true);
  }
}
