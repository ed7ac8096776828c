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

  /** A new instance of a generated service class, made by its constructor without arguments. */
  public Service create(Class<? extends Service> serviceClass) throws Exception
  {
    return serviceClass.getDeclaredConstructor().newInstance();
  }
}
