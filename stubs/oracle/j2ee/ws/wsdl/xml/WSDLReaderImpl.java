// Stand-in for the application server's WSDL reader (oracle.j2ee.ws.wsdl.xml.WSDLReaderImpl): the
// served WSDL reader (wsdl4j), fetching the document through its connection settings: the proxy,
// the trust managers of an https connection and the user name and password that the
// authorization prompter gives (sent as basic authentication).
package oracle.j2ee.ws.wsdl.xml;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.xml.parsers.DocumentBuilderFactory;

import HTTPClient.NVPair;

import oracle.j2ee.ws.wsdl.conn.ConnectionConfigImpl;

import oracle.webservices.ConnectionConfig;

import org.w3c.dom.Document;

public class WSDLReaderImpl extends com.ibm.wsdl.xml.WSDLReaderImpl
{
  private final ConnectionConfig connectionConfig = new ConnectionConfigImpl();

  public WSDLReaderImpl()
  {
    setFeature("javax.wsdl.verbose", false);
  }

  public ConnectionConfig getConnectionConfiguration()
  {
    return connectionConfig;
  }

  public Definition readWSDL(String wsdlURI) throws WSDLException
  {
    try {
      URL url = new URL(wsdlURI);
      URLConnection connection = connectionConfig.getProxyAddress() == null ? url.openConnection()
                                 : url.openConnection(new Proxy(Proxy.Type.HTTP, connectionConfig.getProxyAddress()));
      if (connection instanceof HttpsURLConnection && connectionConfig.getTrustManagers() != null) {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, connectionConfig.getTrustManagers(), null);
        ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
      }
      if (connection instanceof HttpURLConnection && connectionConfig.getAuthorizationPrompter() != null) {
        NVPair credentials = connectionConfig.getAuthorizationPrompter().getUsernamePassword(null, false);
        if (credentials != null) {
          String pair = credentials.getName() + ":" + (credentials.getValue() == null ? "" : credentials.getValue());
          connection.setRequestProperty("Authorization", "Basic "
                                        + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)));
        }
      }
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setNamespaceAware(true);
      Document document;
      try (InputStream in = connection.getInputStream()) {
        document = factory.newDocumentBuilder().parse(in, wsdlURI);
      }
      return readWSDL(wsdlURI, document);
    } catch (WSDLException e) {
      throw e;
    } catch (Exception e) {
      throw new WSDLException(WSDLException.OTHER_ERROR, "Could not read " + wsdlURI, e);
    }
  }
}
