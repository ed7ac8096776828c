package oracle.sysman.eml.admin.rep.proxy;

import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.eml.ecm.util.VectorDOL;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Bean used to cache any information related to the later save operation.
 */
public class ProxyBean
{
  private static final Category logger = Category.getInstance("eml.admin.rep.proxy");

  // instance marker
  private static final String BEAN = "PROXY_SETUP_BEAN";

  // Expire time (5 min) for the ProxyBean being stored
  private static final int CACHE_EXPIRATION_TIME = 5*60*1000;

  // connection types among the agents
  static final int CONN_NONE   = 0;
  static final int CONN_DIRECT = 1;
  static final int CONN_PROXY  = 2;

  // values to indicate where a Proxy object has been obtained from
  static final int GOT_FROM_NONE = 0;
  static final int GOT_FROM_DB   = 1;
  static final int GOT_FROM_ENV  = 2;
  static final int GOT_FROM_USER = 3;

  /**
   * The order here is the index order used for m_agentConnProxies, so "http" maps to slot 0 and
   * "https" to slot 1; DEFAULT_PORTS follows the same order.
   */
  public static final String SUPPORTED_PROTOCOLS[] = {"http", "https"};
  public static final int DEFAULT_PORTS[] = {80, 443 };

  // Information about agent connection
  private int m_agentConnectionType;

  // Proxy for agent, corresponds to UI parameters for agent
  Proxy m_agentConnProxies[];

  // Agent Configuration params

  // Agents test URL. Would be used for testing
  String m_agentTestURL;


  /**
   * Returns the bean kept in the session cache, or builds one from the database and caches it for
   * five minutes. Later calls within that time see any edits made on the cached copy instead of
   * rereading the database.
   */
  static ProxyBean getCached(BajaContext bajaContext)
    throws SQLException, UnknownHostException
  {
    ProxyBean bean = null;

    HttpSession session = bajaContext.getServletRequest().getSession();
    ServletContext context = session.getServletContext();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    bean = (ProxyBean)cacheMgr.getCachedObject(session, BEAN);

    if (bean == null)
    {
      bean = new ProxyBean(bajaContext);
      cacheMgr.setCachedObject(session, BEAN, bean, CACHE_EXPIRATION_TIME, 0);
    }

    return bean;
  }


  /**
   * The connection is only needed to load the current settings, and it is closed even when loading
   * throws.
   */
  private ProxyBean(BajaContext bajaContext) throws SQLException, UnknownHostException
  {
    Connection conn = null;
    try
    {
      conn = Util.getConnection(bajaContext);

      // Initialize proxy arrays
      m_agentConnProxies = new Proxy[SUPPORTED_PROTOCOLS.length];

      _loadCurrent(conn);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
  }

  /**
   * Load the current agent test URL and agent proxies.
   */
  void _loadCurrent(Connection conn) throws SQLException
  {
    // Load the agent configuration parameters
    boolean agentDirect = true;

    // If any protocol has a stored proxy, the connection type is CONN_PROXY. Otherwise it is
    // CONN_DIRECT and every slot is cleared.
    m_agentTestURL = Util.getConfigURL(conn);
    for(int i = 0; i < SUPPORTED_PROTOCOLS.length; i++)
    {
      m_agentConnProxies[i] = Util.fetchAgentProxy(conn, SUPPORTED_PROTOCOLS[i]);
      if (m_agentConnProxies[i] != null)
        agentDirect = false;
    }

    if (agentDirect)
    {
      m_agentConnectionType = CONN_DIRECT;
      for(int i = 0; i < m_agentConnProxies.length; i++)
      {
        m_agentConnProxies[i] = null;
      }
    }
    else
    {
      m_agentConnectionType = CONN_PROXY;

      // Now check empty Proxy objects and fill them with the default proxy
      for(int i = 0; i < SUPPORTED_PROTOCOLS.length; i++)
      {
        String prot = SUPPORTED_PROTOCOLS[i];
        if (m_agentConnProxies[i] == null )
        {
          // In proxy mode, a protocol with no stored proxy is given the default proxy, so each
          // slot is filled unless getDefaultProxy returns null.
          m_agentConnProxies[i] = Util.getDefaultProxy(prot);
        }
      }
    }
  }

  /**
   * Save the agent proxy for certain protocol
   */
  boolean saveAgentProxy(Connection conn, String protocol) throws SQLException, UnknownHostException
  {
    // First update the agent test URL
    Util.setConfigAgentURL(conn, m_agentTestURL);

    // The test URL is written before the protocol check, so it is saved even when this method
    // returns false for an unsupported protocol.
    ProxySelector selector = new ProxySelector();

    if (!Util.isSupportedProtocol(protocol))
      return false;

    if (m_agentConnectionType == CONN_PROXY)
    {
      int idx = Util.getProtocolIdx(protocol);
      // The table rows for the protocol are always deleted first. An invalid proxy therefore
      // leaves no row at all rather than the old one.
      selector.deleteAgentTable(conn, protocol);
      if (Util.isValid(m_agentConnProxies[idx]))
      {
        // Now save to the table modified one protocol
        selector.saveAgent(conn, m_agentConnProxies[idx], protocol);
      }
    }
    else if (m_agentConnectionType == CONN_DIRECT)
    {
      selector.deleteAgentTable(conn, protocol);
    }
    else
    {
      // Any connection type other than direct or proxy, such as CONN_NONE, saves nothing beyond
      // the test URL and reports failure.
      logBeanAgentState();  // the state is inconsistent
      return false;
    }
    return true;
  }

  /**
   * For a given protocol, return the list of related proxies for the local host.
   *
   * @param bajaContext the cabo context.
   * @param protocol the protocol of interest in stringified form (e.g "HTTP")
   * @return an instance of type <code>VectorDOL</code> holding all proxies that match the input data.
   * @throws SQLException
   *
   */
  public static VectorDOL getProxyServersByProtocol(BajaContext bajaContext, String protocol)
    throws SQLException, UnknownHostException
  {
    VectorDOL ceDOL = new VectorDOL();
    ArrayList al = null;
    ProxySelector ps = new ProxySelector();

    // Only the exact string "HTTP" is looked up; any other protocol, including "http", yields an
    // empty list.
    if("HTTP".equals(protocol))
    {
      al = ps.selectHttpProxiesForLocalHost(bajaContext.getServletRequest());
    }

    if(al != null && al.size() > 0)
    {
      for(int i=0; i < al.size(); i++)
      {
        Proxy proxy = (Proxy) al.get(i);
        ceDOL.addItem(proxy);
      }
    }
    return ceDOL;
  }

  void setAgentConnectionType(int connectionType)
  {
    this.m_agentConnectionType = connectionType;
  }

  void setAgentProxy(String protocol, String host, int port,
                     String dont, String user, String pass, String relm)
  {
    if (!Util.isSupportedProtocol(protocol))
      return;

    int idx = Util.getProtocolIdx(protocol);
    // An empty slot is left empty; values are only written into a proxy that already exists. Use
    // setDefaultAgentProxy or setAgentProxy(Proxy) to create one.
    if (m_agentConnProxies[idx] != null)
    {
      m_agentConnProxies[idx]._init(host, port, dont, relm, user, pass);
    }

  }

  void setAgentProxy(Proxy dotoProxy)
  {
    String proty = "";

    // HttpsProxy is tested first so that it is stored under "https" even if it extends HttpProxy.
    // Any other type leaves the string empty, so nothing is stored.
    if (dotoProxy instanceof HttpsProxy)
      proty = "https";
    else if (dotoProxy instanceof HttpProxy)
      proty = "http";

    if (!Util.isSupportedProtocol(proty))
      return;

    int idx = Util.getProtocolIdx(proty);
    m_agentConnProxies[idx] = dotoProxy;
  }

  void setAgentProxyNull(String protocol)
  {
    if (!Util.isSupportedProtocol(protocol))
      return;

    int idx = Util.getProtocolIdx(protocol);
    m_agentConnProxies[idx] = null;
  }

  int getAgentConnectionType()
  {
    return this.m_agentConnectionType;
  }

  Proxy getAgentProxy(String protocol)
  {
    Proxy ret = null;

    if (!Util.isSupportedProtocol(protocol))
      return ret;

     int idx = Util.getProtocolIdx(protocol);
    ret = m_agentConnProxies[idx];

    // An https proxy that is not set falls back to the http proxy settings.
    if ( (!Util.isValid(ret)) && (protocol.trim().equalsIgnoreCase("https")) )
    {
      Proxy tproxy = getAgentProxy("http");
      if (Util.isValid(tproxy))
      {
        // Construct this as a "duplicate" of the existing one.
        ret = new HttpsProxy();
        ret._init(tproxy);
      }
    }

    return ret;
  }

  /**
   * Similar to getAgentProxy, but does not fall back to wherever, if can't be
   * found it returns null
   */
  Proxy getAgentProxyAt(String protocol)
  {
    Proxy ret = null;

    if (!Util.isSupportedProtocol(protocol))
      return ret;

     int idx = Util.getProtocolIdx(protocol);
    ret = m_agentConnProxies[idx];

    return ret;
  }

  public void logBeanAgentState()
  {
  }

  void setDefaultAgentProxy(String protocol)
  {
    if (!Util.isSupportedProtocol(protocol))
      return;

    int idx = Util.getProtocolIdx(protocol);
    m_agentConnProxies[idx] = Util.getDefaultProxy(protocol);
  }

}
