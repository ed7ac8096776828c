// Stand-in for the application server's web-service model (oracle.webservices.model.Service): a
// WSDL service and its ports.
package oracle.webservices.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class Service
{
  private final QName name;
  private final List<Port> ports = new ArrayList<Port>();

  public Service(QName name)
  {
    this.name = name;
  }

  public QName getName()
  {
    return name;
  }

  public void addPort(Port port)
  {
    ports.add(port);
  }

  public Port[] getPorts()
  {
    return ports.toArray(new Port[0]);
  }

  /** The port of the given local name, or null. */
  public Port getPort(String localName)
  {
    for (Port port : ports) {
      if (port.getName().getLocalPart().equals(localName)) {
        return port;
      }
    }
    return null;
  }
}
