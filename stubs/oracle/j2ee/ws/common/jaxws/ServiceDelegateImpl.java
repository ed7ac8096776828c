// Stand-in for the application server's service delegate (oracle.j2ee.ws.common.jaxws.ServiceDelegateImpl):
// hands on to the JAX-WS runtime's service of the WSDL document. A port that the document
// already holds keeps its binding when it is added again (the dispatch's endpoint address
// property then names where to send); its dispatches are OracleDispatch over DispatchImpl.
package oracle.j2ee.ws.common.jaxws;

import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.Executor;

import javax.xml.bind.JAXBContext;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Dispatch;
import javax.xml.ws.EndpointReference;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceFeature;
import javax.xml.ws.handler.HandlerResolver;
import javax.xml.ws.spi.ServiceDelegate;

import oracle.j2ee.ws.client.jaxws.DispatchImpl;

/**
 * Delegates to a JAX-WS Service created from the WSDL location and service name; the service class
 * argument is not used. addPort only records the address when the service already lists that port,
 * otherwise it adds the port there. Dispatches created by port name get any recorded address as
 * their endpoint address property, then are wrapped as OracleDispatch over DispatchImpl.
 * Endpoint-reference dispatches, ports and all other calls come straight from the service,
 * unwrapped.
 */
public class ServiceDelegateImpl extends ServiceDelegate
{
  private final Service service;
  private final WSDLMetadata metadata;
  private final java.util.Map<QName, String> addresses = new java.util.HashMap<QName, String>();

  public ServiceDelegateImpl(URL wsdlDocumentLocation, QName serviceName, Class serviceClass)
  {
    service = Service.create(wsdlDocumentLocation, serviceName);
    metadata = new WSDLMetadata(wsdlDocumentLocation);
  }

  public WSDLMetadata getWSDLMetadata()
  {
    return metadata;
  }

  public void addPort(QName portName, String bindingId, String endpointAddress)
  {
    for (Iterator<QName> ports = service.getPorts(); ports.hasNext();) {
      if (ports.next().equals(portName)) {
        addresses.put(portName, endpointAddress);
        return;
      }
    }
    service.addPort(portName, bindingId, endpointAddress);
  }

  public <T> Dispatch<T> createDispatch(QName portName, Class<T> type, Service.Mode mode)
  {
    return wrap(portName, service.createDispatch(portName, type, mode));
  }

  public <T> Dispatch<T> createDispatch(QName portName, Class<T> type, Service.Mode mode,
                                        WebServiceFeature... features)
  {
    return wrap(portName, service.createDispatch(portName, type, mode, features));
  }

  public <T> Dispatch<T> createDispatch(EndpointReference endpointReference, Class<T> type, Service.Mode mode,
                                        WebServiceFeature... features)
  {
    return service.createDispatch(endpointReference, type, mode, features);
  }

  public Dispatch<Object> createDispatch(QName portName, JAXBContext context, Service.Mode mode)
  {
    return wrap(portName, service.createDispatch(portName, context, mode));
  }

  public Dispatch<Object> createDispatch(QName portName, JAXBContext context, Service.Mode mode,
                                         WebServiceFeature... features)
  {
    return wrap(portName, service.createDispatch(portName, context, mode, features));
  }

  public Dispatch<Object> createDispatch(EndpointReference endpointReference, JAXBContext context,
                                         Service.Mode mode, WebServiceFeature... features)
  {
    return service.createDispatch(endpointReference, context, mode, features);
  }

  private <T> Dispatch<T> wrap(QName portName, Dispatch<T> dispatch)
  {
    if (addresses.get(portName) != null) {
      dispatch.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, addresses.get(portName));
    }
    return new OracleDispatch<T>(new DispatchImpl<T>(dispatch));
  }

  public <T> T getPort(QName portName, Class<T> serviceEndpointInterface)
  {
    return service.getPort(portName, serviceEndpointInterface);
  }

  public <T> T getPort(QName portName, Class<T> serviceEndpointInterface, WebServiceFeature... features)
  {
    return service.getPort(portName, serviceEndpointInterface, features);
  }

  public <T> T getPort(EndpointReference endpointReference, Class<T> serviceEndpointInterface,
                       WebServiceFeature... features)
  {
    return service.getPort(endpointReference, serviceEndpointInterface, features);
  }

  public <T> T getPort(Class<T> serviceEndpointInterface)
  {
    return service.getPort(serviceEndpointInterface);
  }

  public <T> T getPort(Class<T> serviceEndpointInterface, WebServiceFeature... features)
  {
    return service.getPort(serviceEndpointInterface, features);
  }

  public QName getServiceName()
  {
    return service.getServiceName();
  }

  public Iterator<QName> getPorts()
  {
    return service.getPorts();
  }

  public URL getWSDLDocumentLocation()
  {
    return service.getWSDLDocumentLocation();
  }

  public HandlerResolver getHandlerResolver()
  {
    return service.getHandlerResolver();
  }

  public void setHandlerResolver(HandlerResolver handlerResolver)
  {
    service.setHandlerResolver(handlerResolver);
  }

  public Executor getExecutor()
  {
    return service.getExecutor();
  }

  public void setExecutor(Executor executor)
  {
    service.setExecutor(executor);
  }
}
