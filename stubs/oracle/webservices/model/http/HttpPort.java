// Stand-in for the application server's web-service model (oracle.webservices.model.http.HttpPort):
// the http:address of a port bound to HTTP GET or POST.
package oracle.webservices.model.http;

public class HttpPort
{
  public static final String EXTENSION_TYPE = "oracle.webservices.model.http.HttpPort";

  private final String addressUrl;

  public HttpPort(String addressUrl)
  {
    this.addressUrl = addressUrl;
  }

  public String getAddressUrl()
  {
    return addressUrl;
  }
}
