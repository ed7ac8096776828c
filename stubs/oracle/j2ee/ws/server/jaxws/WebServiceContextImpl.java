// Stand-in for the application server's oracle.j2ee.ws.server.jaxws.WebServiceContextImpl (not
// served): the context of the web service call that the current thread serves. The server is not
// here: its message context holds the servlet request that the console serves on this thread
// (ServletRequestCache), under MessageContext.SERVLET_REQUEST, the one entry that the callers read.
package oracle.j2ee.ws.server.jaxws;

import java.security.Principal;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.xml.ws.EndpointReference;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import oracle.sysman.emSDK.svlt.ServletRequestCache;

import org.w3c.dom.Element;

public class WebServiceContextImpl implements WebServiceContext
{
  private final HttpServletRequest m_request = ServletRequestCache.getInstance().getServletRequest();

  public MessageContext getMessageContext()
  {
    CallContext ctx = new CallContext();
    ctx.put(MessageContext.SERVLET_REQUEST, m_request);
    return ctx;
  }

  public Principal getUserPrincipal()
  {
    return m_request == null ? null : m_request.getUserPrincipal();
  }

  public boolean isUserInRole(String role)
  {
    return m_request != null && m_request.isUserInRole(role);
  }

  public EndpointReference getEndpointReference(Element... referenceParameters)
  {
    throw new UnsupportedOperationException("No endpoint reference without the server");
  }

  public <T extends EndpointReference> T getEndpointReference(Class<T> clazz, Element... referenceParameters)
  {
    throw new UnsupportedOperationException("No endpoint reference without the server");
  }

  private static class CallContext extends HashMap<String, Object> implements MessageContext
  {
    private final HashMap<String, Scope> m_scopes = new HashMap<String, Scope>();

    public void setScope(String name, Scope scope)
    {
      m_scopes.put(name, scope);
    }

    public Scope getScope(String name)
    {
      Scope scope = m_scopes.get(name);
      return scope == null ? Scope.HANDLER : scope;
    }
  }
}
