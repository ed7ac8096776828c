// Stand-in for the application server's web-service model (oracle.webservices.model.soap.SoapPort):
// the SOAP address of a port (soap:address or soap12:address).
package oracle.webservices.model.soap;

public class SoapPort
{
  public static final String EXTENSION_TYPE = "oracle.webservices.model.soap.SoapPort";

  private final String addressUrl;

  public SoapPort(String addressUrl)
  {
    this.addressUrl = addressUrl;
  }

  public String getAddressUrl()
  {
    return addressUrl;
  }
}
