// Stand-in for the web services stack's client factory (the maker's, not served): makes a
// javax.xml.ws Service of the given name, to which the caller adds its ports, or of a generated
// service class.
package oracle.webservices;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class ClientFactory
{
  ClientFactory()
  {
  }

  public Service create(QName serviceName)
  {
    return Service.create(serviceName);
  }

  /** A Service of the given name, described by the WSDL at the given location. */
  public Service create(java.net.URL wsdlLocation, QName serviceName)
  {
    return Service.create(wsdlLocation, serviceName);
  }

  /** A new instance of a generated service class, made by its constructor without arguments. */
  public Service create(Class<? extends Service> serviceClass) throws Exception
  {
    return serviceClass.getDeclaredConstructor().newInstance();
  }
}
