// Stand-in for the application server's client dispatch (oracle.j2ee.ws.client.jaxws.DispatchImpl):
// hands each call on to the JAX-WS runtime's dispatch. Its request pipeline, which the test client
// runs over a message without sending it, checks that the request context names an endpoint,
// makes the message context of the outbound message and runs the binding's SOAP handlers over it.
package oracle.j2ee.ws.client.jaxws;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPMessage;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Dispatch;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.Handler;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

public class DispatchImpl<T> implements Dispatch<T>
{
  private static final String MESSAGE_PROPERTY_NAME = "oracle.j2ee.ws.context.Message";

  private final Dispatch<T> runtime;
  private List<Handler> pipeline = Collections.emptyList();

  public DispatchImpl(Dispatch<T> runtime)
  {
    this.runtime = runtime;
  }

  public T invoke(T msg)
  {
    return runtime.invoke(msg);
  }

  public javax.xml.ws.Response<T> invokeAsync(T msg)
  {
    return runtime.invokeAsync(msg);
  }

  public java.util.concurrent.Future<?> invokeAsync(T msg, javax.xml.ws.AsyncHandler<T> handler)
  {
    return runtime.invokeAsync(msg, handler);
  }

  public void invokeOneWay(T msg)
  {
    runtime.invokeOneWay(msg);
  }

  public java.util.Map<String, Object> getRequestContext()
  {
    return runtime.getRequestContext();
  }

  public java.util.Map<String, Object> getResponseContext()
  {
    return runtime.getResponseContext();
  }

  public javax.xml.ws.Binding getBinding()
  {
    return runtime.getBinding();
  }

  public javax.xml.ws.EndpointReference getEndpointReference()
  {
    return runtime.getEndpointReference();
  }

  public <E extends javax.xml.ws.EndpointReference> E getEndpointReference(Class<E> clazz)
  {
    return runtime.getEndpointReference(clazz);
  }

  private void checkForDefinitionAndConnectionProperties()
  {
    if (getRequestContext().get(BindingProvider.ENDPOINT_ADDRESS_PROPERTY) == null) {
      throw new WebServiceException("No endpoint address in the request context");
    }
  }

  private SOAPMessageContext createMessageContext(Object message)
  {
    Context context = new Context();
    context.putAll(getRequestContext());
    context.put(MessageContext.MESSAGE_OUTBOUND_PROPERTY, Boolean.TRUE);
    context.setMessage((SOAPMessage) message);
    return context;
  }

  private void initInterceptorPipeline(Map context)
  {
    pipeline = getBinding().getHandlerChain();
  }

  private void handleRequest(MessageContext context)
  {
    for (Handler handler : pipeline) {
      if (handler instanceof SOAPHandler && !((SOAPHandler) handler).handleMessage((SOAPMessageContext) context)) {
        return;
      }
    }
  }

  /** The message context of one outbound message, which holds the message under its property. */
  private static class Context extends HashMap<String, Object> implements SOAPMessageContext
  {
    private final Map<String, Scope> scopes = new HashMap<String, Scope>();

    public SOAPMessage getMessage()
    {
      return (SOAPMessage) get(MESSAGE_PROPERTY_NAME);
    }

    public void setMessage(SOAPMessage message)
    {
      put(MESSAGE_PROPERTY_NAME, message);
    }

    /**
     * allRoles is ignored, so every matching header comes back; under the JAX-WS contract, false
     * keeps only the headers for the roles being played.
     */
    public Object[] getHeaders(QName header, JAXBContext context, boolean allRoles)
    {
      try {
        List<Object> headers = new java.util.ArrayList<Object>();
        if (getMessage().getSOAPHeader() != null) {
          for (java.util.Iterator<?> it = getMessage().getSOAPHeader().getChildElements(header); it.hasNext();) {
            headers.add(context.createUnmarshaller().unmarshal((org.w3c.dom.Node) it.next()));
          }
        }
        return headers.toArray();
      } catch (Exception e) {
        throw new WebServiceException(e);
      }
    }

    /**
     * Always empty, unlike the JAX-WS contract, which gives the SOAP actor roles of the handler
     * chain's execution.
     */
    public Set<String> getRoles()
    {
      return Collections.emptySet();
    }

    /**
     * A name absent from the context is accepted here, where the JAX-WS contract throws
     * IllegalArgumentException.
     */
    public void setScope(String name, Scope scope)
    {
      scopes.put(name, scope);
    }

    /**
     * An unknown name gets HANDLER scope instead of the IllegalArgumentException of the JAX-WS
     * contract.
     */
    public Scope getScope(String name)
    {
      return scopes.getOrDefault(name, Scope.HANDLER);
    }
  }
}
