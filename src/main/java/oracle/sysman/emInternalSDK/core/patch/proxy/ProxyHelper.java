package oracle.sysman.emInternalSDK.core.patch.proxy;

import HTTPClient.HTTPConnection;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Helper for proxy related operations.
 */
public interface ProxyHelper {
  /**
   * Which scheme a caller needs proxy settings for. The getProxyForMOS, getProxyForAgent and
   * fetchMOSProxy overloads that take one use it to pick the HTTP or HTTPS proxy. Adding a
   * constant means every implementation must handle it, since callers may pass any value here. A
   * null proxy and an invalid one both mean no usable proxy, so check isValid as well as null.
   */
  enum ProxyProtocol {HTTP, HTTPS}

  /**
   * Get the proxy information from the connection.
   *
   * @param conn  Connection to the respository
   * @param requiredProtocol  Protocol to check for the proxy settings
   * @return Proxy, null if no proxy is defined.
   * @throws SQLException
   */
  public Proxy getProxyForMOS(Connection conn, ProxyProtocol requiredProtocol) throws SQLException;

  /**
   * Get the proxy information from the connection.
   *
   * @param conn  Connection to the respository
   * @return Proxy, null if no proxy is defined.
   * @throws SQLException
   */
  public Proxy getProxyForMOS(Connection conn) throws SQLException;

  /**
   * Set the proxy information from MOS connection to the target HTTPConnection.
   *
   * @param conn Connection to the repository
   * @param httpConn  HTTPConnection to the target machine
   * @throws SQLException
   */   
  public void setMOSProxyForHTTPConnection(Connection conn, HTTPConnection httpConn) throws SQLException ;

  /**
   * Set the proxy. 
   *
   * @param proxy - proxy
   * @param httpConn  HTTPConnection to the target machine
   */   
  public void setProxyForHTTPConnection(Proxy proxy, HTTPConnection httpConn);

  /**
   * Get the proxy information from the agent through a call to the
   * repository (to find the agent for a given target and a call to the
   * agent to get the proxy information).
   *
   * @param conn  Connection to the respository
   * @param requiredProtocol  Protocol to check for the proxy settings
   * @return Proxy, null if no proxy is defined.
   * @throws SQLException
   */
  public Proxy getProxyForAgent(Connection conn, ProxyProtocol requiredProtocol) throws SQLException;

  /**
   * Obtain the MOS proxy configured on the agent, if it exists. It involves querying the agent.
   * Throw an exception only if there was a error querying the agent
   *
   * @param conn  Connection to the respository
   * @param requiredProtocol  Protocol to check for the proxy settings
   * @return Proxy ,null or invalid proxy if no proxy is configued on the agent.
   * @throws SQLException
   */
  public Proxy fetchMOSProxy(Connection conn, ProxyProtocol requiredProtocol) throws SQLException;
  
  /**
   * Obtain the MOS proxy configured on the agent on the given agenttoken, if it exists. It involves querying the agent.
   * Throw an exception only if there was a error querying the agent
   *
   * @param conn  Connection to the respository
   * @param agenttoken  token of the agent to query
   * @return Proxy ,null or invalid proxy if no proxy is configued on the agent.
   * @throws SQLException
   */
  public Proxy fetchMOSProxy(Connection conn, String agenttoken) throws SQLException;

  /**
   * Check the validity of the proxy.
   *
   * @param proxy Proxy
   * @return true if the proxy if valid, false otherwise.
   */
  public boolean isValid(Proxy proxy);

  /**
   * @param httpProxy proxy string in the format {host}:{port}
   * @return dummy proxy with the given host and port
   */
  public Proxy getDefaultProxy(String httpProxy);

  /**
   * Return the ARU Catalog URL of the OMS 
   *
   * @param conn Connection to the repository
   * @return OMS ARU URL
   */ 
  public String getARUURL(Connection conn);
}
