/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.context.AdfFacesContext: the current faces request's view scope and render
 * state, from the faces context, and its partial targets and page flow scope, Trinidad's request
 * context's. Not served
 * by any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.context;

import java.util.Map;
import java.util.TimeZone;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;

import org.apache.myfaces.trinidad.context.RequestContext;

public class AdfFacesContext {
  private final FacesContext _context;

  private AdfFacesContext(FacesContext context) {
    _context = context;
  }

  /** The context of the current faces request, or null outside one. */
  public static AdfFacesContext getCurrentInstance() {
    FacesContext fc = FacesContext.getCurrentInstance();
    return (fc == null) ? null : new AdfFacesContext(fc);
  }

  /** The view root's view map. */
  public Map<String, Object> getViewScope() {
    return _context.getViewRoot().getViewMap();
  }

  /** The page flow scope, Trinidad's request context's. */
  public Map<String, Object> getPageFlowScope() {
    return RequestContext.getCurrentInstance().getPageFlowScope();
  }

  /** The user's time zone, Trinidad's request context's. */
  public TimeZone getTimeZone() {
    return RequestContext.getCurrentInstance().getTimeZone();
  }

  /** Opens the view as a dialog, through Trinidad's request context. */
  @SuppressWarnings("unchecked")
  public void launchDialog(javax.faces.component.UIViewRoot dialogRoot, Map dialogParameters, UIComponent source,
                           boolean useWindow, Map windowProperties) {
    RequestContext.getCurrentInstance().launchDialog(dialogRoot, dialogParameters, source, useWindow, windowProperties);
  }

  /** The service that opens views as dialogs, Trinidad's request context's. */
  public DialogService getDialogService() {
    return new DialogService(RequestContext.getCurrentInstance().getDialogService());
  }

  /** The provider of the page flow scopes, Trinidad's request context's. */
  public PageFlowScopeProvider getPageFlowScopeProvider() {
    return new PageFlowScopeProvider(RequestContext.getCurrentInstance().getPageFlowScopeProvider());
  }

  /** Whether the request repaints parts of the page only, Trinidad's request context's answer. */
  public boolean isPartialRequest(FacesContext context) {
    return RequestContext.getCurrentInstance().isPartialRequest(context);
  }

  /** Whether the request posts back to the view it rendered, the faces context's answer. */
  public boolean isPostback() {
    return _context.isPostback();
  }

  /** Whether this is the view's first render, not a postback. */
  public boolean isInitialRender() {
    return !_context.isPostback();
  }

  /** The provider of the current browser window's id. */
  public WindowIdProvider getWindowIdProvider() {
    return new WindowIdProvider();
  }

  /** Runs the task once, before the phase of this request's lifecycle, through its view root. */
  public void queueTaskForBeforePhase(FacesContext context, final PhaseId phaseId, final Runnable task) {
    final javax.faces.component.UIViewRoot root = context.getViewRoot();
    root.addPhaseListener(new PhaseListener() {
      public void beforePhase(PhaseEvent event) {
        if (phaseId.equals(event.getPhaseId()) || PhaseId.ANY_PHASE.equals(phaseId)) {
          root.removePhaseListener(this);
          task.run();
        }
      }

      public void afterPhase(PhaseEvent event) {
      }

      public PhaseId getPhaseId() {
        return PhaseId.ANY_PHASE;
      }
    });
  }

  /** Closes the dialog of this request, handing its value and parameters to the page that opened it. */
  public void returnFromDialog(Object returnValue, Map<Object, Object> returnParameters) {
    RequestContext.getCurrentInstance().returnFromDialog(returnValue, returnParameters);
  }

  /** Repaints the component with the response of this (partial page) request. */
  public void addPartialTarget(UIComponent component) {
    RequestContext.getCurrentInstance().addPartialTarget(component);
  }
}
