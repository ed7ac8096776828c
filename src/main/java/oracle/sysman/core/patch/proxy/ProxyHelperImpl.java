package oracle.sysman.core.patch.proxy;

import HTTPClient.AuthorizationInfo;
import HTTPClient.HTTPConnection;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.patch.proxy.Proxy;
import oracle.sysman.emInternalSDK.core.patch.proxy.ProxyHelper;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProxyUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.mos.model.util.ConfigWorker;

/**
 * The ProxyHelper that PatchHelperFactory loads by name: the proxies that the repository's
 * MGMT_URL_PROXY table holds (the support site's, FOR_METALINK 'YES', as the proxy settings page
 * stores it; the agents', FOR_METALINK 'NO'), read through ProxyUtil, and an HTTPConnection set to
 * go through one.
 */
public class ProxyHelperImpl implements ProxyHelper
{
  private static final Logger LOGGER = Logger.getLogger(ProxyHelperImpl.class);

  private static final ProxyHelperImpl s_instance = new ProxyHelperImpl();

  public static ProxyHelperImpl instance()
  {
    return s_instance;
  }

  public Proxy getProxyForMOS(Connection conn, ProxyProtocol requiredProtocol) throws SQLException
  {
    return toProxy(ProxyUtil.fetchMetalinkProxy(conn, requiredProtocol.name()));
  }

  /** The support site's HTTPS proxy, the one that the proxy settings page stores. */
  public Proxy getProxyForMOS(Connection conn) throws SQLException
  {
    return getProxyForMOS(conn, ProxyProtocol.HTTPS);
  }

  public void setMOSProxyForHTTPConnection(Connection conn, HTTPConnection httpConn) throws SQLException
  {
    setProxyForHTTPConnection(getProxyForMOS(conn), httpConn);
  }

  /** An invalid proxy leaves the connection as it is; a proxy's user signs in with basic authorization. */
  public void setProxyForHTTPConnection(Proxy proxy, HTTPConnection httpConn)
  {
    if (!isValid(proxy))
      return;
    httpConn.setCurrentProxy(proxy.getHost(), proxy.getPort());
    if (proxy.getProxyUser() != null && proxy.getProxyPasswd() != null)
    {
      AuthorizationInfo.addBasicAuthorization(proxy.getHost(), proxy.getPort(), proxy.getProxyRealm(),
                                              proxy.getProxyUser(), proxy.getProxyPasswd(), httpConn.getContext());
    }
  }

  /** The repository's proxy for the agents' connections. */
  public Proxy getProxyForAgent(Connection conn, ProxyProtocol requiredProtocol) throws SQLException
  {
    return toProxy(ProxyUtil.fetchAgentProxy(conn, requiredProtocol.name()));
  }

  public Proxy fetchMOSProxy(Connection conn, ProxyProtocol requiredProtocol) throws SQLException
  {
    return getProxyForMOS(conn, requiredProtocol);
  }

  /** Its callers pass the protocol's name ("https", "http"); any other value has no proxy. */
  public Proxy fetchMOSProxy(Connection conn, String agenttoken) throws SQLException
  {
    return toProxy(ProxyUtil.fetchMetalinkProxy(conn, agenttoken));
  }

  public boolean isValid(Proxy proxy)
  {
    return proxy != null && proxy.getHost() != null && proxy.getHost().trim().length() > 0 && proxy.getPort() > 0;
  }

  public Proxy getDefaultProxy(String httpProxy)
  {
    int colon = httpProxy.lastIndexOf(':');
    if (colon < 0)
      return new Proxy(httpProxy.trim(), -1);
    return new Proxy(httpProxy.substring(0, colon).trim(), ProxyUtil.intValid(httpProxy.substring(colon + 1)));
  }

  public String getARUURL(Connection conn)
  {
    try
    {
      return ConfigWorker.getARUURL(conn).toString();
    }
    catch (MOSException e)
    {
      LOGGER.severe("ProxyHelperImpl.getARUURL: the update site's URL is not valid.", e);
      return null;
    }
  }

  private static Proxy toProxy(oracle.sysman.emInternalSDK.core.provcommon.util.Proxy stored)
  {
    if (stored == null || !ProxyUtil.isValid(stored))
      return null;
    return new Proxy(stored.getHost(), stored.getPort(), stored.getDontProxyFor(), stored.getProxyRealm(),
                     stored.getProxyUser(), stored.getProxyPasswd());
  }
}
