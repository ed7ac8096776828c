/*
 * Stand-in for the application-development framework's oracle.adf.share.ADFContext: the scopes of
 * the current request. In a faces request they are the faces context's request and session maps
 * and Trinidad's page-flow scope; elsewhere each context has empty maps of its own. Its metadata
 * session is a new session on the application's one metadata repository. Not served by
 * any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.share;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import oracle.mds.core.MDSInstance;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ADFContext {
  private final Map<String, Object> _requestScope = new HashMap<String, Object>();
  private final Map<String, Object> _sessionScope = new HashMap<String, Object>();
  private final Map<String, Object> _pageFlowScope = new HashMap<String, Object>();
  private final Map<String, Object> _viewScope = new HashMap<String, Object>();

  private static final MDSInstance _mdsInstance = new MDSInstance();

  private ADFContext() {
  }

  /** The context that a program made current for its thread (initADFContext), until it resets it. */
  private static final ThreadLocal<ADFContext> _initialized = new ThreadLocal<ADFContext>();

  /**
   * Makes a new context current on this thread (its servlet context, session, request and response
   * are not kept); returns the one it replaces, or null.
   */
  public static ADFContext initADFContext(Object context, Object session, Object request, Object response) {
    ADFContext old = _initialized.get();
    _initialized.set(new ADFContext());
    return old;
  }

  /** Makes the given context, the one that initADFContext returned, current again. */
  public static void resetADFContext(ADFContext context) {
    if (context == null)
      _initialized.remove();
    else
      _initialized.set(context);
  }

  /** Whether a faces request is under way on this thread. */
  public static boolean hasCurrent() {
    return FacesContext.getCurrentInstance() != null;
  }

  /**
   * The context that this thread initialized, else, outside a faces request, a context of its own
   * empty scopes, shared with no other call.
   */
  public static ADFContext getCurrent() {
    ADFContext initialized = _initialized.get();
    return (initialized != null) ? initialized : new ADFContext();
  }

  private static ExternalContext _external() {
    FacesContext fc = FacesContext.getCurrentInstance();
    return (fc == null) ? null : fc.getExternalContext();
  }

  public Map<String, Object> getRequestScope() {
    ExternalContext ec = _external();
    return (ec != null) ? ec.getRequestMap() : _requestScope;
  }

  public Map<String, Object> getSessionScope() {
    ExternalContext ec = _external();
    return (ec != null) ? ec.getSessionMap() : _sessionScope;
  }

  public Map<String, Object> getPageFlowScope() {
    RequestContext rc = RequestContext.getCurrentInstance();
    return (rc != null) ? rc.getPageFlowScope() : _pageFlowScope;
  }

  /** The values kept while the user stays on the same page (view). */
  public Map<String, Object> getViewScope() {
    return _viewScope;
  }

  /** The environment of the current request. */
  public Environment getEnvironment() {
    return new Environment(_external());
  }

  /** A session on the application's metadata repository. */
  public Object getMDSSessionAsObject() {
    return _mdsInstance.createSession(null, null);
  }
}
