/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.context.PageFlowScopeProvider: the page flow scopes of a request. It hands
 * on to Trinidad's provider of the request. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.view.rich.context;

import java.util.Map;

import javax.faces.context.FacesContext;

public class PageFlowScopeProvider {
  private final org.apache.myfaces.trinidad.context.PageFlowScopeProvider _provider;

  PageFlowScopeProvider(org.apache.myfaces.trinidad.context.PageFlowScopeProvider provider) {
    _provider = provider;
  }

  /** Starts a new page flow scope, with a copy of the current one's values when copyParent. */
  public Map<String, Object> pushPageFlowScope(FacesContext context, boolean copyParent) {
    return _provider.pushPageFlowScope(context, copyParent);
  }
}
