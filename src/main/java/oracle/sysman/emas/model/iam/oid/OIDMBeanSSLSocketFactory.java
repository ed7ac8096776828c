package oracle.sysman.emas.model.iam.oid;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The SSL socket factory of the LDAP connections to the directory servers
 * ("java.naming.ldap.factory.socket"), used where the agent's trust store does not hold the
 * server's certificate (a server in SSL mode without server authentication): the connection is
 * encrypted, and the server's certificate is taken without being checked against a trust store.
 */
public class OIDMBeanSSLSocketFactory extends SSLSocketFactory
{
  private final SSLSocketFactory m_factory;

  public OIDMBeanSSLSocketFactory()
  {
    try
    {
      SSLContext context = SSLContext.getInstance("TLS");
      context.init(null, new TrustManager[] { new X509TrustManager()
        {
          public void checkClientTrusted(X509Certificate[] chain, String authType)
          {
          }

          public void checkServerTrusted(X509Certificate[] chain, String authType)
          {
          }

          public X509Certificate[] getAcceptedIssuers()
          {
            return new X509Certificate[0];
          }
        } }, null);
      m_factory = context.getSocketFactory();
    }
    catch (GeneralSecurityException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The factory that the LDAP provider asks for by the class's name. */
  public static SocketFactory getDefault()
  {
    return new OIDMBeanSSLSocketFactory();
  }

  public String[] getDefaultCipherSuites()
  {
    return m_factory.getDefaultCipherSuites();
  }

  public String[] getSupportedCipherSuites()
  {
    return m_factory.getSupportedCipherSuites();
  }

  public Socket createSocket() throws IOException
  {
    return m_factory.createSocket();
  }

  public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException
  {
    return m_factory.createSocket(s, host, port, autoClose);
  }

  public Socket createSocket(String host, int port) throws IOException
  {
    return m_factory.createSocket(host, port);
  }

  public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException
  {
    return m_factory.createSocket(host, port, localHost, localPort);
  }

  public Socket createSocket(InetAddress host, int port) throws IOException
  {
    return m_factory.createSocket(host, port);
  }

  public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
    throws IOException
  {
    return m_factory.createSocket(address, port, localAddress, localPort);
  }
}
