// Stand-in for the application server's WSDL metadata of a service (oracle.j2ee.ws.common.jaxws.WSDLMetadata):
// the document's location and the connection settings it is read with.
package oracle.j2ee.ws.common.jaxws;

import java.net.URL;

import oracle.webservices.ConnectionConfig;

public class WSDLMetadata
{
  private final URL location;
  private ConnectionConfig connectionConfig;

  public WSDLMetadata(URL location)
  {
    this.location = location;
  }

  public URL getLocation()
  {
    return location;
  }

  public void setConnectionConfig(ConnectionConfig connectionConfig)
  {
    this.connectionConfig = connectionConfig;
  }

  public ConnectionConfig getConnectionConfig()
  {
    return connectionConfig;
  }
}
