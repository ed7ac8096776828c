// Stand-in for the application server's dispatch (oracle.j2ee.ws.common.jaxws.OracleDispatch): the
// dispatch that ServiceDelegateImpl hands out, over its delegate, a DispatchImpl.
package oracle.j2ee.ws.common.jaxws;

import javax.xml.ws.Dispatch;

import oracle.j2ee.ws.client.jaxws.DispatchImpl;

/**
 * Passes each Dispatch call straight to the wrapped DispatchImpl and returns its result, adding no
 * state or behaviour of its own.
 */
public class OracleDispatch<T> implements Dispatch<T>
{
  private final DispatchImpl<T> delegate;

  public OracleDispatch(DispatchImpl<T> delegate)
  {
    this.delegate = delegate;
  }

  public T invoke(T msg)
  {
    return delegate.invoke(msg);
  }

  public javax.xml.ws.Response<T> invokeAsync(T msg)
  {
    return delegate.invokeAsync(msg);
  }

  public java.util.concurrent.Future<?> invokeAsync(T msg, javax.xml.ws.AsyncHandler<T> handler)
  {
    return delegate.invokeAsync(msg, handler);
  }

  public void invokeOneWay(T msg)
  {
    delegate.invokeOneWay(msg);
  }

  public java.util.Map<String, Object> getRequestContext()
  {
    return delegate.getRequestContext();
  }

  public java.util.Map<String, Object> getResponseContext()
  {
    return delegate.getResponseContext();
  }

  public javax.xml.ws.Binding getBinding()
  {
    return delegate.getBinding();
  }

  public javax.xml.ws.EndpointReference getEndpointReference()
  {
    return delegate.getEndpointReference();
  }

  public <E extends javax.xml.ws.EndpointReference> E getEndpointReference(Class<E> clazz)
  {
    return delegate.getEndpointReference(clazz);
  }
}
