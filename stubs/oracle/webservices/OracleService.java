// Stand-in for the application server's web service client class (oracle.webservices.OracleService):
// a javax.xml.ws Service.
package oracle.webservices;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class OracleService extends Service
{
  protected OracleService(URL wsdlDocumentLocation, QName serviceName)
  {
    super(wsdlDocumentLocation, serviceName);
  }
}
