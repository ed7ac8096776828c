/*
 * Holds an address, whether it is a repeater, and its proxy settings, and builds one HTTPClient
 * connection to it on construction. A non-blank proxy host in the settings is applied to that
 * connection. Static helpers keep a shared authorization prompter and encode parameter pairs as a
 * query string.
 */
package oracle.sysman.ccr.common.network;

import HTTPClient.AuthorizationPrompter;
import HTTPClient.DefaultAuthHandler;
import HTTPClient.HTTPConnection;
import HTTPClient.NVPair;
import HTTPClient.ProtocolNotSuppException;
import HTTPClient.URI;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

/**
 * An address the collector talks to (the support site or a repeater), with the proxy settings
 * (http.proxyHost, http.proxyPort) to reach it, and the HTTP connection made for it.
 */
public class EndPoint
{
  public static final int DEFAULT_READ_TIMEOUT = 60000;
  public static final int DEFAULT_CONNECT_TIMEOUT = 30000;

  private static AuthorizationPrompter s_authHandler = null;

  private URI            m_uri;
  private boolean        m_bIsRepeater;
  private Properties     m_proxyProps;
  private HTTPConnection m_connection = null;

  public EndPoint(URI uri, boolean isRepeater, Properties proxyProps)
    throws ProtocolNotSuppException
  {
    m_uri = uri;
    // Called only as a check: a URI that cannot become a URL throws IllegalStateException here,
    // before any connection is made.
    getConnectionURL();
    m_bIsRepeater = isRepeater;
    // Null settings become empty properties, so an end point built here never returns null proxy
    // properties.
    m_proxyProps = (proxyProps == null) ? new Properties() : proxyProps;
    m_connection = new HTTPConnection(uri);
    String proxyHost = m_proxyProps.getProperty("http.proxyHost");
    // A proxy is set only for a non-blank host. The port defaults to 80, and a non-numeric port
    // throws NumberFormatException from the constructor. For example, host " gw " and port "8080"
    // give gw:8080.
    if (proxyHost != null && proxyHost.trim().length() > 0)
    {
      String proxyPort = m_proxyProps.getProperty("http.proxyPort", "80");
      m_connection.setCurrentProxy(proxyHost.trim(), Integer.parseInt(proxyPort.trim()));
    }
  }

  /**
   * Shares, rather than copies, the other end point's URI, proxy properties and connection.
   */
  protected EndPoint(EndPoint other)
  {
    m_uri = other.m_uri;
    m_bIsRepeater = other.m_bIsRepeater;
    m_proxyProps = other.m_proxyProps;
    m_connection = other.m_connection;
  }

  public HTTPConnection getConnection()
  {
    return m_connection;
  }

  public URI getURI()
  {
    return m_uri;
  }

  public URL getConnectionURL()
  {
    try
    {
      return m_uri.toURL();
    }
    catch (MalformedURLException e)
    {
      throw new IllegalStateException(e.getMessage());
    }
  }

  public boolean getIsRepeater()
  {
    return m_bIsRepeater;
  }

  public Properties getProxyProperties()
  {
    return m_proxyProps;
  }

  public static AuthorizationPrompter getAuthorizationHandler()
  {
    return s_authHandler;
  }

  /**
   * Sets the prompter that answers the proxy's and the site's authorization challenges.
   */
  public static void setAuthorizationHandler(AuthorizationPrompter handler)
  {
    s_authHandler = handler;
    // The prompter is kept for getAuthorizationHandler and is also handed to HTTPClient's default
    // authorization handler.
    DefaultAuthHandler.setAuthorizationPrompter(handler);
  }

  /**
   * The pairs as a URL query string, "name=value&amp;..." with both parts URL-encoded; "" for none.
   */
  public static String getURLParamString(NVPair[] params)
  {
    StringBuffer sb = new StringBuffer();
    if (params == null)
      return "";
    try
    {
      for (int i = 0; i < params.length; i++)
      {
        // Pairs that are null or have no name are skipped, and a null value is written as empty.
        // For example, (a, null) and (b, "x y") give "a=&b=x+y".
        if (params[i] == null || params[i].getName() == null)
          continue;
        // The separator goes only before pairs after the first one written, so skipped pairs leave
        // no stray '&'.
        if (sb.length() > 0)
          sb.append('&');
        sb.append(URLEncoder.encode(params[i].getName(), "UTF-8"));
        sb.append('=');
        sb.append(URLEncoder.encode(params[i].getValue() == null ? "" : params[i].getValue(), "UTF-8"));
      }
    }
    catch (UnsupportedEncodingException e)
    {
      // Every Java runtime must support UTF-8, so this branch is not expected to run.
      throw new IllegalStateException(e.getMessage());
    }
    return sb.toString();
  }

  public String toString()
  {
    return m_uri.toExternalForm();
  }
}
