/*
 * Stand-in for the application-development framework's oracle.adf.controller.ControllerContext:
 * the current faces request's view port and the URLs of views, made by the faces view handler. Not
 * served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.adf.controller;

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

  /** The URL of a view, with or without a leading '/'. */
  public String getGlobalViewActivityURL(String viewId, boolean check) {
    FacesContext fc = FacesContext.getCurrentInstance();
    if (viewId == null || viewId.isEmpty() || fc == null)
      throw new AdfcIllegalArgumentException("No view activity " + viewId);
    String id = viewId.startsWith("/") ? viewId : "/" + viewId;
    return fc.getExternalContext().encodeActionURL(fc.getApplication().getViewHandler().getActionURL(fc, id));
  }

  public String getLocalViewActivityURL(String viewId) {
    return getGlobalViewActivityURL(viewId, true);
  }
}
