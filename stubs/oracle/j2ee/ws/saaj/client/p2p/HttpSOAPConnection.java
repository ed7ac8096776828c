// Stand-in for the application server's SOAP connection over HTTP
// (oracle.j2ee.ws.saaj.client.p2p.HttpSOAPConnection): posts a SOAP message to an endpoint
// (with basic authentication when a user name is set) and reads the answer, a fault included,
// as a SOAP message of the request's version. Its Factory is the SAAJ connection factory that
// src/main/resources/META-INF/services names.
package oracle.j2ee.ws.saaj.client.p2p;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

public class HttpSOAPConnection extends SOAPConnection
{
  private String userName;
  private String password;
  private boolean allowUserInteraction;
  private boolean closed;

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public void setAllowUserInteraction(boolean allowUserInteraction)
  {
    this.allowUserInteraction = allowUserInteraction;
  }

  public SOAPMessage call(SOAPMessage request, Object endpoint) throws SOAPException
  {
    if (closed) {
      throw new SOAPException("The connection is closed");
    }
    try {
      if (request.saveRequired()) {
        request.saveChanges();
      }
      HttpURLConnection connection = (HttpURLConnection) new URL(endpoint.toString()).openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setAllowUserInteraction(allowUserInteraction);
      for (Iterator<?> it = request.getMimeHeaders().getAllHeaders(); it.hasNext();) {
        MimeHeader header = (MimeHeader) it.next();
        connection.setRequestProperty(header.getName(), header.getValue());
      }
      if (userName != null) {
        String credentials = userName + ":" + (password == null ? "" : password);
        connection.setRequestProperty("Authorization", "Basic "
                                      + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
      }
      try (OutputStream out = connection.getOutputStream()) {
        request.writeTo(out);
      }
      int status = connection.getResponseCode();
      InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      if (in != null) {
        try (InputStream stream = in) {
          stream.transferTo(body);
        }
      }
      if (body.size() == 0) {
        if (status >= 400) {
          throw new SOAPException("HTTP " + status + " " + connection.getResponseMessage() + " from " + endpoint);
        }
        return null;
      }
      MimeHeaders headers = new MimeHeaders();
      if (connection.getContentType() != null) {
        headers.addHeader("Content-Type", connection.getContentType());
      }
      String[] contentType = request.getMimeHeaders().getHeader("Content-Type");
      boolean soap12 = contentType != null && contentType.length > 0 && contentType[0].contains("application/soap+xml");
      return MessageFactory.newInstance(soap12 ? SOAPConstants.SOAP_1_2_PROTOCOL : SOAPConstants.SOAP_1_1_PROTOCOL)
                           .createMessage(headers, new ByteArrayInputStream(body.toByteArray()));
    } catch (SOAPException e) {
      throw e;
    } catch (Exception e) {
      throw new SOAPException(e);
    }
  }

  public void close() throws SOAPException
  {
    closed = true;
  }

  /** The SAAJ connection factory that makes these connections. */
  public static class Factory extends SOAPConnectionFactory
  {
    public SOAPConnection createConnection() throws SOAPException
    {
      return new HttpSOAPConnection();
    }
  }
}
