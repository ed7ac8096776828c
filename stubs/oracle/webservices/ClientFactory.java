// Stand-in for the web services stack's client factory (the maker's, not served): makes a
// javax.xml.ws Service of the given name, to which the caller adds its ports.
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
}
