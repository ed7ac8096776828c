/*
 * Stand-in for the application-development framework's oracle.adf.controller.ViewPortContext: the
 * view that the current faces request shows. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.adf.controller;

import javax.faces.context.FacesContext;

public class ViewPortContext {
  private final FacesContext _context;

  ViewPortContext(FacesContext context) {
    _context = context;
  }

  public String getViewId() {
    return (_context.getViewRoot() == null) ? null : _context.getViewRoot().getViewId();
  }

  public TaskFlowContext getTaskFlowContext() {
    return new TaskFlowContext();
  }

  /** A view is bookmarkable when its task flow declares it so; no task flow is loaded here. */
  public boolean isViewBookmarkable() {
    return false;
  }

  /** The exception that a task flow of the view port raised; none is raised here. */
  public Exception getExceptionData() {
    return null;
  }

  /** Drops the exception that the view port reports; no task flow raises one here. */
  public void clearException() {
  }
}
