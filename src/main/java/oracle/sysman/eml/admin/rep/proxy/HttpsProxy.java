package oracle.sysman.eml.admin.rep.proxy;

/**
 * <code>HttpsProxy</code> contains the proxy details for HTTPS. It differs from
 * <code>HttpProxy</code> only in its default port and protocol name.
 */

public class HttpsProxy extends HttpProxy
{

  /*
   * Default HTTPS proxy port
   */
  public static final int DEFAULT_HTTPS_PORT = 443;
  /*
   * HTTPS protocol constant
   */
  public static final String PROTOCOL_HTTPS = "HTTPS";

  /**
   * Default Constructor
   */
  public HttpsProxy()
  {
  }

  /**
   * A port of zero or less becomes 443 here before HttpProxy sees it, so HttpProxy's default of 80
   * never applies.
   */
  public HttpsProxy(String hostName, int portNo, String dontProxyFor)
  {
    super(hostName, (portNo <= 0 ? DEFAULT_HTTPS_PORT : portNo), dontProxyFor);
  }

  public HttpsProxy(String hostName, int portNo, String dontProxyFor, String proxyRealm,
      String proxyUser, String proxyPasswd)
  {
    super(hostName, (portNo <= 0 ? DEFAULT_HTTPS_PORT : portNo), dontProxyFor, proxyRealm,
        proxyUser, proxyPasswd);
  }

  /*
   * return PROTOCOL_HTTPS
   */
  public String getProtocol()
  {
    // HTTPS differs from HttpProxy only in its default port and protocol name.
    return PROTOCOL_HTTPS;
  }


} // end of class
