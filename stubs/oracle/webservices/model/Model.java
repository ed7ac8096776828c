// Stand-in for the application server's web-service model (oracle.webservices.model.Model): the
// services of one WSDL document, as MddsModelFactory reads them.
package oracle.webservices.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class Model
{
  private final List<Service> services = new ArrayList<Service>();

  public Model()
  {
  }

  public void addService(Service service)
  {
    services.add(service);
  }

  public Service[] getServices()
  {
    return services.toArray(new Service[0]);
  }

  public Service getService(QName name)
  {
    for (Service service : services) {
      if (service.getName().equals(name)) {
        return service;
      }
    }
    return null;
  }
}
