package oracle.sysman.eml.admin.rep.proxy;

import java.net.URL;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

/**
 * Proxy abstract class
 */

public abstract class Proxy implements DataObject
{
  private static final String SELECT_HOST = "host";
  private static final String SELECT_PORT = "port";
  private static final String SELECT_DONT = "dont";
  private static final String SELECT_RELM = "relm";
  private static final String SELECT_USER = "user";
  private static final String SELECT_PASS = "pass";

  // Regular
  protected String m_hostName = null;
  /**
   * -1 means no port; selectValue shows it as an empty string.
   */
  protected int m_portNumber = -1;
  protected String m_dontProxyFor = null;

  // Authenticated
  protected String m_proxyRealm = null;
  protected String m_proxyUser = null;
  protected String m_proxyPassword = null;

  /**
   * Get protocol type
   */
  public abstract String getProtocol();

  /**
   * Fetch the given URL through this proxy
   * 
   * @param request
   * @param url Test URL
   * @param userName
   * @param passWord
   * @param response Array receiving status code, message and content
   * @return true on success
   * @throws Exception
   */
  public abstract boolean getResource(HttpServletRequest request, URL url, String userName,
      String passWord, String response[]) throws Exception;

  /**
   * Test whether the given proxy details are appropriate or not. If any failure, returns none null
   * EventResult. Otherwise, returns null. Note: Concrete proxy class must handle check for null
   * return value
   * 
   * @param bajaContext
   * @param page
   * @param url Test URL
   * @param username Proxy username
   * @param passWord Proxy password
   * @param response Array of strings[], status code as int[0], message as string[1]
   * @return Event Result
   */
  public abstract EventResult doUIAction(BajaContext bajaContext, Page page, URL url,
      String username, String passWord, String response[]);

  /**
   * Is this connection from direct or through proxy
   * 
   * @return true - direct, false - proxy connection
   */
  public boolean isDirectConnection()
  {
    // A null host alone makes the connection direct, whatever the port or credentials hold.
    return (m_hostName == null);
  }

  /**
   * Is this validating proxy (the proxy sends a challenge in response to the connection attempt,
   * requesting authentication information)
   * 
   * @return
   */
  public boolean isValidatingProxy()
  {
    // All three must be set. A user without a realm gets no proxy authorization at all.
    return (m_proxyRealm != null && m_proxyUser != null && m_proxyPassword != null);
  }

  /**
   * Default public constructor
   */
  public Proxy()
  {
  }

  /**
   * Initialize constructor
   * 
   * @param hostName
   * @param portNo
   * @param dontProxyFor
   */
  public Proxy(String hostName, int portNo, String dontProxyFor)
  {
    m_hostName = hostName;
    m_portNumber = portNo;
    m_dontProxyFor = dontProxyFor;
  }

  /**
   * Initialize constructor (includes optional parameters)
   * 
   * @param hostName
   * @param portNo
   * @param dontProxyFor
   * @param proxyRealm
   * @param proxyUser
   * @param proxyPassword
   */
  public Proxy(String hostName, int portNo, String dontProxyFor, String proxyRealm,
      String proxyUser, String proxyPassword)
  {
    m_hostName = hostName;
    m_portNumber = portNo;
    m_dontProxyFor = dontProxyFor;
    m_proxyRealm = proxyRealm;
    m_proxyUser = proxyUser;
    m_proxyPassword = proxyPassword;
  }

  /**
   * Maps UI binding keys to field values. A non-String key, a blank key or an unknown key yields
   * null.
   */
  public Object selectValue(RenderingContext rc, Object key)
  {
    String sKey = null;
    try
    {
      sKey = (String) key;
    }
    catch (Exception e)
    {
      return null;
    }

    if (sKey == null || sKey.trim().length() == 0)
    {
      return null;
    }
    else if (sKey.equals(SELECT_HOST))
    {
      return Util.strValid(m_hostName);
    }
    else if (sKey.equals(SELECT_PORT))
    {
      // Only exactly -1 is shown as empty; any other value, even a negative one, is shown as
      // digits.
      if (m_portNumber == -1)
        return new String();
      else
        return Integer.toString(m_portNumber);
    }
    else if (sKey.equals(SELECT_DONT))
    {
      return Util.strValid(m_dontProxyFor);
    }
    else if (sKey.equals(SELECT_RELM))
    {
      return Util.strValid(m_proxyRealm);
    }
    else if (sKey.equals(SELECT_USER))
    {
      return Util.strValid(m_proxyUser);
    }
    else if (sKey.equals(SELECT_PASS))
    {
      return Util.strValid(m_proxyPassword);
    }
    else
    {
      return null;
    }
  }

  /**
   * Initialize the object with given value for internal usage
   * 
   * @param hostName
   * @param portNumber
   * @param dontProxyFor
   * @param proxyRealm
   * @param proxyUser
   * @param proxyPassword
   */
  void _init(String hostName, int portNumber, String dontProxyFor, String proxyRealm,
      String proxyUser, String proxyPassword)
  {
    // Unlike the constructors, values are passed through Util.strValid, and the port is stored
    // unchanged with no default applied.
    m_hostName = Util.strValid(hostName);
    m_portNumber = portNumber;
    m_dontProxyFor = Util.strValid(dontProxyFor);
    m_proxyRealm = Util.strValid(proxyRealm);
    m_proxyUser = Util.strValid(proxyUser);
    m_proxyPassword = Util.strValid(proxyPassword);
  }

  /**
   * Initialize the object with another Proxy object
   * 
   * @param proxy Proxy object
   */
  void _init(Proxy proxy)
  {
    // This copies field values from another proxy through the same normalization, including its
    // password.
    this._init(proxy.m_hostName, proxy.m_portNumber, proxy.m_dontProxyFor, proxy.m_proxyRealm,
        proxy.m_proxyUser, proxy.m_proxyPassword);
  }

  /**
   * Returns the Proxy Host
   */
  public String getHost()
  {
    return m_hostName;
  }

  /**
   * Returns the Proxy port
   */
  public int getPort()
  {
    return m_portNumber;
  }

  /**
   * @return the m_dontProxyFor
   */
  public String getDontProxyFor()
  {
    return m_dontProxyFor;
  }

  /**
   * set the proxy password.
   * 
   * @return void
   **/
  public void setPasswd(String passwd)
  {
    // Only the password can be changed after construction; the other fields are set by
    // constructors or _init.
    m_proxyPassword = passwd;
  }

  /*
   * Returns the proxy user if present. Else, null
   * 
   * @return String
   **/
  public String getProxyUser()
  {
    return m_proxyUser;
  }

  /*
   * Returns the proxy password if present. Else, null
   * 
   * @return String
   **/
  public String getProxyPasswd()
  {
    return m_proxyPassword;
  }

  /*
   * Returns the proxy realm if present. Else, null
   * 
   * @return String
   **/
  public String getProxyRealm()
  {
    return m_proxyRealm;
  }

} // End of class
