package oracle.sysman.ccr.netmgr;

import HTTPClient.ParseException;
import HTTPClient.ProtocolNotSuppException;
import HTTPClient.URI;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Properties;

/**
 * The collector's end point: an address with its proxy settings and connection.
 */
public class EndPoint extends oracle.sysman.ccr.common.network.EndPoint
{
  public EndPoint(oracle.sysman.ccr.common.network.EndPoint endPoint)
  {
    super(endPoint);
  }

  /**
   * @throws java.net.UnknownHostException when the address's host is unknown
   * @throws ParseException when the address is not a URI
   */
  public EndPoint(EndPointAddr epa, Properties proxyProps)
    throws IOException, ParseException, ProtocolNotSuppException
  {
    super(new URI(epa.getURI().toExternalForm()), epa.getIsRepeater(), proxyProps);
    if (proxyProps == null || proxyProps.getProperty("http.proxyHost") == null)
      InetAddress.getByName(epa.getURI().getHost());
  }
}
