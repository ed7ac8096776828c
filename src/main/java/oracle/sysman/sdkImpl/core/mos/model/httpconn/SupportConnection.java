/*
 * Every public request method funnels into the private send. send resolves the given URL against
 * the base URL, builds a configured connection through createConnection, and runs a lambda that
 * calls the matching EMHTTPConnection method. The shorter overloads pass null for the params,
 * headers and response map they omit. The values set through setTimeout and setProxy are read each
 * time a connection is created, so a change applies only to later requests.
 */
package oracle.sysman.sdkImpl.core.mos.model.httpconn;

import HTTPClient.NVPair;
import HTTPClient.ProtocolNotSuppException;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.mos.model.httpconn.ISupportConnection;
import oracle.sysman.emInternalSDK.core.patch.proxy.Proxy;
import oracle.sysman.emSDK.core.mos.MOSARUOAuthLoginHelper;
import oracle.sysman.emSDK.util.http.EMHTTPConnection;
import oracle.sysman.emSDK.util.http.EMHTTPException;
import oracle.sysman.sdkImpl.core.mos.model.util.ConfigWorker;

/**
 * The HTTP client of a support site: each request goes to a URL relative to the site's URL (or
 * to an absolute one), signed in as the session's user and sharing its cookies with the session's
 * other requests, through the proxy that is set, and returns the response's body; the last map
 * of a request, when given, receives the response's details (its content type and status). A
 * request that fails, or whose status is not 200, is a MOSException.
 */
public class SupportConnection implements ISupportConnection
{
  /**
   * Property read through ConfigWorker when m_timeout is negative; its value is taken as seconds,
   * like m_timeout.
   */
  private static final String PROP_NAME_READ_TIMEOUT = "oracle.sysman.emmos.read_timeout";

  /**
   * Base URL against which relative request URLs are resolved; it is fixed at construction.
   */
  private final URL m_url;
  /**
   * Proxy used for each new connection; null means connections go direct.
   */
  private Proxy m_proxy;
  /** In seconds; negative for the server's setting. */
  private float m_timeout = -1.0F;

  public SupportConnection(URL url)
  {
    m_url = url;
  }

  /** One request on a connection to the file (path and query) of its URL. */
  private interface Request
  {
    /**
     * Implemented by lambdas in the public methods, each capturing its own params, headers,
     * response map or upload stream.
     */
    Object send(EMHTTPConnection conn, String file) throws EMHTTPException;
  }

  private Object send(MOSSession session, String url, Request request) throws MOSException
  {
    URL target;
    try
    {
      target = new URL(m_url, url);
    }
    catch (MalformedURLException e)
    {
      // A malformed url fails with code 8002 before any connection is made.
      throw new MOSException("8002", "Unable to get the support site URL: " + url, e);
    }
    EMHTTPConnection conn = createConnection(session, target);
    String file = target.getFile();
    try
    {
      return request.send(conn, file.isEmpty() ? "/" : file);
    }
    catch (EMHTTPException e)
    {
      // Transport errors are rewrapped with an empty code, keeping the target URL and the cause in
      // the exception.
      throw new MOSException("", "Request to " + target + " failed: " + e.getMessage(), e);
    }
  }

  private EMHTTPConnection createConnection(MOSSession session, URL url) throws MOSException
  {
    EMHTTPConnection conn;
    try
    {
      // Without a session, the URL-only constructor is used, passing no login, password or cookie
      // store id.
      if (session == null)
        conn = new EMHTTPConnection(url);
      else
        conn = new EMHTTPConnection(url, session.getMOSLoginId(), session.getMOSPassword(),
                                    session.getCookieStoreId());
    }
    catch (ProtocolNotSuppException e)
    {
      // Code 8001 marks a URL whose protocol the HTTP client does not support.
      throw new MOSException("8001", "Unable to create EMHTTPConnection: " + url, e);
    }

    // A non-negative m_timeout takes precedence. Otherwise the property is read, and if that is
    // also negative (its default is -1), no timeout is set on the connection.
    float timeout = m_timeout;
    if (timeout < 0)
      timeout = ((Float) ConfigWorker.getPropertyValueAsNumber(Float.TYPE, PROP_NAME_READ_TIMEOUT, -1.0F)).floatValue();
    // Seconds are converted to milliseconds and truncated: 2.5 becomes 2500, and 0.0001 becomes 0.
    if (timeout >= 0)
      conn.setTimeout((int) (timeout * 1000));

    if (m_proxy != null)
    {
      conn.setCurrentProxy(m_proxy.getHost(), m_proxy.getPort());
      // Proxy credentials are added only when both user and password are set; a user without a
      // password sends no authorization header.
      if (m_proxy.getProxyUser() != null && m_proxy.getProxyPasswd() != null)
      {
        // The Basic proxy authentication value is built by MOSARUOAuthLoginHelper from the proxy
        // user and password.
        NVPair auth = new NVPair("Proxy-Authorization", "Basic "
          + MOSARUOAuthLoginHelper.getBasicAuth(m_proxy.getProxyUser(), m_proxy.getProxyPasswd()));
        // The default headers are copied into an array one longer, with the auth header appended,
        // so headers already set on the connection are kept; two defaults become three.
        NVPair[] defHeaders = conn.getDefaultHeaders();
        NVPair[] headers = new NVPair[defHeaders.length + 1];
        System.arraycopy(defHeaders, 0, headers, 0, defHeaders.length);
        headers[defHeaders.length] = auth;
        conn.setDefaultHeaders(headers);
      }
    }
    return conn;
  }

  public String doGet(MOSSession session, String url) throws MOSException
  {
    return doGet(session, url, null, null, null);
  }

  public String doGet(MOSSession session, String url, Map<String, String> params) throws MOSException
  {
    return doGet(session, url, params, null, null);
  }

  public String doGet(MOSSession session, String url, Map<String, String> params, Map<String, String> headers)
    throws MOSException
  {
    return doGet(session, url, params, headers, null);
  }

  public String doGet(MOSSession session, String url, Map<String, String> params, Map<String, String> headers,
                      Map<String, String> responseData) throws MOSException
  {
    // send returns Object, so each public method casts the result back to the type its lambda's
    // call returns.
    return (String) send(session, url, (conn, file) -> conn.doGet(file, params, headers, responseData));
  }

  public InputStream doGetAsInputStream(MOSSession session, String url) throws MOSException
  {
    return doGetAsInputStream(session, url, null, null, null);
  }

  public InputStream doGetAsInputStream(MOSSession session, String url, Map<String, String> params)
    throws MOSException
  {
    return doGetAsInputStream(session, url, params, null, null);
  }

  public InputStream doGetAsInputStream(MOSSession session, String url, Map<String, String> params,
                                        Map<String, String> headers) throws MOSException
  {
    return doGetAsInputStream(session, url, params, headers, null);
  }

  public InputStream doGetAsInputStream(MOSSession session, String url, Map<String, String> params,
                                        Map<String, String> headers, Map<String, String> responseData)
    throws MOSException
  {
    // The returned stream comes straight from the connection; this class does not close it.
    return (InputStream) send(session, url,
                              (conn, file) -> conn.doGetAsInputStream(file, params, headers, responseData));
  }

  public String doPost(MOSSession session, String url) throws MOSException
  {
    return doPost(session, url, null, null, null);
  }

  public String doPost(MOSSession session, String url, Map<String, String> params) throws MOSException
  {
    return doPost(session, url, params, null, null);
  }

  public String doPost(MOSSession session, String url, Map<String, String> params, Map<String, String> headers)
    throws MOSException
  {
    return doPost(session, url, params, headers, null);
  }

  public String doPost(MOSSession session, String url, Map<String, String> params, Map<String, String> headers,
                       Map<String, String> responseData) throws MOSException
  {
    return (String) send(session, url, (conn, file) -> conn.doPost(file, params, headers, responseData));
  }

  public InputStream doPostAsInputStream(MOSSession session, String url) throws MOSException
  {
    return doPostAsInputStream(session, url, null, null, null);
  }

  public InputStream doPostAsInputStream(MOSSession session, String url, Map<String, String> params)
    throws MOSException
  {
    return doPostAsInputStream(session, url, params, null, null);
  }

  public InputStream doPostAsInputStream(MOSSession session, String url, Map<String, String> params,
                                         Map<String, String> headers) throws MOSException
  {
    return doPostAsInputStream(session, url, params, headers, null);
  }

  public InputStream doPostAsInputStream(MOSSession session, String url, Map<String, String> params,
                                         Map<String, String> headers, Map<String, String> responseData)
    throws MOSException
  {
    return (InputStream) send(session, url,
                              (conn, file) -> conn.doPostAsInputStream(file, params, headers, responseData));
  }

  public String doUpload(MOSSession session, String url, InputStream input, int length) throws MOSException
  {
    return doUpload(session, url, input, length, null, null);
  }

  public String doUpload(MOSSession session, String url, InputStream input, int length, Map<String, String> headers)
    throws MOSException
  {
    return doUpload(session, url, input, length, headers, null);
  }

  public String doUpload(MOSSession session, String url, InputStream input, int length, Map<String, String> headers,
                         Map<String, String> responseData) throws MOSException
  {
    // The length is passed through unchanged with the stream; this class neither reads nor closes
    // the input.
    return (String) send(session, url, (conn, file) -> conn.doUpload(file, input, length, headers, responseData));
  }

  public InputStream doUploadAsInputStream(MOSSession session, String url, InputStream input, int length)
    throws MOSException
  {
    return doUploadAsInputStream(session, url, input, length, null, null);
  }

  public InputStream doUploadAsInputStream(MOSSession session, String url, InputStream input, int length,
                                           Map<String, String> headers) throws MOSException
  {
    return doUploadAsInputStream(session, url, input, length, headers, null);
  }

  public InputStream doUploadAsInputStream(MOSSession session, String url, InputStream input, int length,
                                           Map<String, String> headers, Map<String, String> responseData)
    throws MOSException
  {
    return (InputStream) send(session, url,
                              (conn, file) -> conn.doUploadAsInputStream(file, input, length, headers, responseData));
  }

  /** A connection to the site, signed in as the session's user. */
  public EMHTTPConnection getConnection(MOSSession session) throws MOSException
  {
    // Uses the base URL itself, with the same timeout and proxy settings as request connections.
    return createConnection(session, m_url);
  }

  /** The time a request may wait for the site, in seconds. */
  public void setTimeout(float timeout)
  {
    // A negative value restores the property lookup. The value is read at the next connection and
    // is not applied to connections already made.
    m_timeout = timeout;
  }

  public void setProxy(Proxy proxy)
  {
    // Null removes the proxy for later connections.
    m_proxy = proxy;
  }

  public Proxy getProxy()
  {
    return m_proxy;
  }

  public URL getURL()
  {
    return m_url;
  }
}
