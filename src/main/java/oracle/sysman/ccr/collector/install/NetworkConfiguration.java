package oracle.sysman.ccr.collector.install;

import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;
import HTTPClient.ParseException;
import HTTPClient.ProtocolNotSuppException;
import HTTPClient.URI;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.ccr.collector.util.UplinkSystemConfig;
import oracle.sysman.ccr.common.ConfigWriter;
import oracle.sysman.ccr.netmgr.EndPoint;
import oracle.sysman.ccr.netmgr.EndPointAddr;
import oracle.sysman.ccr.netmgr.NetworkException;
import oracle.sysman.ccr.netmgr.OCMEndPoint;
import oracle.sysman.ccr.util.FileSpec;

/**
 * How the collector reaches the support site: directly, through a repeater, through a proxy
 * ([user@]host:port), or not at all (disconnected). The support site's address is the setting
 * ccr.endpoint. Kept in the collector's settings as ccr.repeater, ccr.disconnected,
 * http.proxyHost, http.proxyPort, http.proxyUser and http.proxyPassword.
 */
public class NetworkConfiguration extends ConfigurationResponseInfo
{
  static final long serialVersionUID = 1L;

  /** The agent's settings file, below an agent's home, and its upload address and proxy. */
  private static final String[] AGENT_PROPERTIES = { "sysman", "config", "emd.properties" };
  private static final String AGENT_UPLOAD_URL = "REPOSITORY_URL";
  private static final String AGENT_PROXY_HOST = "REPOSITORY_PROXYHOST";
  private static final String AGENT_PROXY_PORT = "REPOSITORY_PROXYPORT";

  private static final String[] SETTINGS = { "ccr.repeater", "ccr.disconnected", "http.proxyHost",
                                             "http.proxyPort", "http.proxyUser", "http.proxyPassword" };

  private String  m_strEndPoint;
  private String  m_strRepeaterURI = null;
  private boolean m_bDisconnected = false;
  private String  m_strProxyHost = null;
  private String  m_strProxyPort = null;
  private String  m_strProxyUser = null;
  private transient byte[] m_proxyCreds = null;
  private transient EndPoint m_connection = null;

  /**
   * A direct configuration to the support site that the settings name.
   *
   * @throws RuntimeException "HTTPClient.ParseException: ..." when that address is not a URI
   */
  public NetworkConfiguration()
  {
    m_strEndPoint = UplinkSystemConfig.getInstance().getProperty("ccr.endpoint",
                                                                 OCMEndPoint.DEFAULT_OCM_SERVICE_ENDPOINT);
    try
    {
      new URI(m_strEndPoint);
    }
    catch (ParseException e)
    {
      throw new RuntimeException(e.toString());
    }
  }

  /**
   * The configuration that the given settings hold.
   */
  public NetworkConfiguration(Properties props)
  {
    this();
    m_strEndPoint = props.getProperty("ccr.endpoint", m_strEndPoint);
    m_strRepeaterURI = props.getProperty("ccr.repeater");
    m_bDisconnected = "true".equalsIgnoreCase(props.getProperty("ccr.disconnected"));
    m_strProxyHost = props.getProperty("http.proxyHost");
    m_strProxyPort = props.getProperty("http.proxyPort");
    m_strProxyUser = props.getProperty("http.proxyUser");
    String pwd = props.getProperty("http.proxyPassword");
    if (pwd != null)
      m_proxyCreds = pwd.getBytes();
  }

  /**
   * A copy, so that tests leave the original as it is.
   */
  public NetworkConfiguration(NetworkConfiguration other)
  {
    m_strEndPoint = other.m_strEndPoint;
    m_strRepeaterURI = other.m_strRepeaterURI;
    m_bDisconnected = other.m_bDisconnected;
    m_strProxyHost = other.m_strProxyHost;
    m_strProxyPort = other.m_strProxyPort;
    m_strProxyUser = other.m_strProxyUser;
    m_proxyCreds = other.m_proxyCreds;
  }

  void declineRepeater()
  {
    m_strRepeaterURI = null;
  }

  /**
   * Sends the uploads through the repeater at the URI, which must be http or https.
   */
  void setRepeaterURI(URI uri) throws InvalidValueException
  {
    String scheme = uri.getScheme();
    if (uri.getHost() == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)))
      throw new InvalidValueException(ConfigResponseMsgID.INVALID_REPEATER_ADDRESS,
                                      new String[] { uri.toExternalForm() });
    m_strRepeaterURI = uri.toExternalForm();
  }

  String getStrRepeaterURI()
  {
    return m_strRepeaterURI;
  }

  public boolean getIsRepeater()
  {
    return m_strRepeaterURI != null;
  }

  boolean isDisconnectedNetConfig()
  {
    return m_bDisconnected;
  }

  void resetProxyInformation()
  {
    m_strProxyHost = null;
    m_strProxyPort = null;
    m_strProxyUser = null;
    m_proxyCreds = null;
    m_bDisconnected = false;
  }

  void setNoProxy()
  {
    resetProxyInformation();
  }

  /**
   * Takes a proxy as [user@]host:port, or NONE for a disconnected configuration.
   *
   * @throws InvalidValueException when the port is not a number from 1 to 65535
   * @throws java.text.ParseException when the text is not of that form
   * @throws java.net.UnknownHostException when the proxy host is unknown
   */
  void setProxySpecification(String proxyStr)
    throws InvalidValueException, java.text.ParseException, java.net.UnknownHostException
  {
    resetProxyInformation();
    String spec = (proxyStr == null) ? "" : proxyStr.trim();
    if (spec.equals("NONE"))
    {
      m_bDisconnected = true;
      return;
    }
    String user = null;
    int at = spec.lastIndexOf('@');
    if (at >= 0)
    {
      user = spec.substring(0, at);
      spec = spec.substring(at + 1);
    }
    int colon = spec.lastIndexOf(':');
    if (colon <= 0 || colon == spec.length() - 1 || (user != null && user.length() == 0))
      throw new java.text.ParseException(proxyStr, Math.max(colon, 0));
    String port = spec.substring(colon + 1);
    int iPort;
    try
    {
      iPort = Integer.parseInt(port);
    }
    catch (NumberFormatException e)
    {
      throw new InvalidValueException();
    }
    if (iPort < 1 || iPort > 65535)
      throw new InvalidValueException();
    String host = spec.substring(0, colon);
    InetAddress.getByName(host);
    m_strProxyHost = host;
    m_strProxyPort = port;
    m_strProxyUser = user;
  }

  boolean requiresProxyPwd()
  {
    return m_strProxyUser != null;
  }

  void setProxyCreds(byte[] creds)
  {
    m_proxyCreds = creds;
  }

  /**
   * The address the collector talks to: the repeater if there is one, else the support site.
   */
  String getEndPointString()
  {
    return getIsRepeater() ? m_strRepeaterURI : m_strEndPoint;
  }

  /**
   * The end point that the last successful test reached, or null.
   */
  EndPoint getConnection()
  {
    return m_connection;
  }

  /**
   * Tests the connection, through the proxy if one is set, to the repeater or the support site.
   *
   * @return the end point reached, or null when the site answers with an error or the
   *         configuration is disconnected
   */
  public EndPoint testExtendedConnection() throws IOException
  {
    m_connection = null;
    if (m_bDisconnected)
      return null;
    EndPoint endPoint;
    try
    {
      endPoint = new EndPoint(new EndPointAddr(null, getIsRepeater(), new URI(getEndPointString())),
                              populateProxyProperties());
    }
    catch (ParseException e)
    {
      if (getIsRepeater())
        throw new InvalidRepeaterException(e.getMessage());
      throw new InvalidEndPointException(e.getMessage());
    }
    catch (ProtocolNotSuppException e)
    {
      if (getIsRepeater())
        throw new InvalidRepeaterException(e.getMessage());
      throw new InvalidEndPointException(e.getMessage());
    }
    if (getIsRepeater())
    {
      try
      {
        new OCMEndPoint(endPoint).processRepeaterTestRequest();
      }
      catch (NetworkException e)
      {
        throw new InvalidRepeaterException(e.getMessage());
      }
    }
    else
    {
      try
      {
        HTTPResponse response = endPoint.getConnection().Get("/");
        int status = response.getStatusCode();
        if (status == 407)
          throw new ConnectionException(s_msgBundle.getMessage(ConfigResponseMsgID.PROXY_AUTH_REQUIRED, false));
        if (status >= 500)
          return null;
      }
      catch (ModuleException e)
      {
        throw new ConnectionException(e.getMessage());
      }
    }
    m_connection = endPoint;
    return endPoint;
  }

  /**
   * Tests the connection once a proxy was given.
   */
  public EndPoint testProxyConnection() throws ConnectionException, IOException
  {
    return testExtendedConnection();
  }

  /**
   * The proxy settings (http.proxyHost, http.proxyPort), empty with no proxy.
   */
  public Properties populateProxyProperties()
  {
    Properties props = new Properties();
    if (m_strProxyHost != null)
    {
      props.setProperty("http.proxyHost", m_strProxyHost);
      props.setProperty("http.proxyPort", m_strProxyPort);
    }
    return props;
  }

  Vector verboseDisplay()
  {
    Vector v = new Vector();
    if (m_bDisconnected)
    {
      v.add(s_msgBundle.getMessage(ConfigResponseMsgID.VERBOSE_NET_DISCONNECTED, false));
      return v;
    }
    v.add(s_msgBundle.getMessage(ConfigResponseMsgID.VERBOSE_NET_ENDPOINT, false, new String[] { getEndPointString() }));
    if (m_strProxyHost != null)
      v.add(s_msgBundle.getMessage(ConfigResponseMsgID.VERBOSE_NET_PROXY, false,
                                   new String[] { m_strProxyHost, m_strProxyPort,
                                                  m_strProxyUser == null ? "" : m_strProxyUser }));
    return v;
  }

  void addConfigurationProperties(ConfigWriter installConfig, ConfigWriter derivedConfig)
  {
    if (m_bDisconnected)
    {
      installConfig.setProperty("ccr.disconnected", "true");
      return;
    }
    if (m_strRepeaterURI != null)
      installConfig.setProperty("ccr.repeater", m_strRepeaterURI);
    if (m_strProxyHost != null)
    {
      installConfig.setProperty("http.proxyHost", m_strProxyHost);
      installConfig.setProperty("http.proxyPort", m_strProxyPort);
      if (m_strProxyUser != null)
        installConfig.setProperty("http.proxyUser", m_strProxyUser);
      if (m_proxyCreds != null)
        installConfig.setProperty("http.proxyPassword", new String(m_proxyCreds));
    }
  }

  /**
   * Removes the network settings, so that a new configuration's replace them.
   */
  static void filterConfigurationProperties(ConfigWriter installConfig, ConfigWriter derivedConfig,
                                            NetworkConfiguration info)
  {
    for (int i = 0; i < SETTINGS.length; i++)
      installConfig.removeProperty(SETTINGS[i]);
  }

  /**
   * The upload addresses of the agents installed in the given homes, as repeaters; an agent
   * whose settings cannot be read or name none is left out.
   */
  public static RepeaterEndPoint[] getRepeaterEndPoints(String[] agentHomes)
  {
    List endPoints = new ArrayList();
    for (int i = 0; i < agentHomes.length; i++)
    {
      String url = loadAgentProperties(agentHomes[i]).getProperty(AGENT_UPLOAD_URL);
      if (url == null)
        continue;
      try
      {
        endPoints.add(new RepeaterEndPoint(new URL(url.trim())));
      }
      catch (MalformedURLException e)
      {
        // not an address: no repeater
      }
    }
    return (RepeaterEndPoint[]) endPoints.toArray(new RepeaterEndPoint[endPoints.size()]);
  }

  /**
   * The proxy the agent in the given home uploads through, or null when it has none.
   */
  public static ProxyInfo getProxyInfoForAgent(String agentHome)
  {
    Properties props = loadAgentProperties(agentHome);
    String host = props.getProperty(AGENT_PROXY_HOST);
    if (host == null || host.trim().length() == 0)
      return null;
    String port = props.getProperty(AGENT_PROXY_PORT);
    return new ProxyInfo(host.trim(), port == null ? null : port.trim());
  }

  private static Properties loadAgentProperties(String agentHome)
  {
    Properties props = new Properties();
    if (agentHome == null)
      return props;
    String[] path = new String[AGENT_PROPERTIES.length + 1];
    path[0] = agentHome;
    System.arraycopy(AGENT_PROPERTIES, 0, path, 1, AGENT_PROPERTIES.length);
    File file = new File(FileSpec.catfile(path));
    if (!file.isFile())
      return props;
    InputStream in = null;
    try
    {
      in = new FileInputStream(file);
      props.load(in);
    }
    catch (IOException e)
    {
      // unreadable: no settings
    }
    finally
    {
      try { if (in != null) in.close(); } catch (IOException e) { }
    }
    return props;
  }
}
