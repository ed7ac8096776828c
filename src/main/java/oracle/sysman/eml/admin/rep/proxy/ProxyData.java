/*
 * Builds the data objects that the proxy setup page renders: a localized page title, an empty
 * agent state, and one dictionary holding all form values. getAgentProxyData reads the
 * session-cached ProxyBean. For a direct connection it sets only flags. For any other type it also
 * builds a table with one RowData per supported protocol, filled with that protocol's proxy values
 * and generated field ids. Any exception replaces the whole result with an error data object that
 * names a log file and the local host name.
 */
package oracle.sysman.eml.admin.rep.proxy;

import java.net.InetAddress;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * ProxyData class - encapsulates the DataObjects discovery logic for the individual UI views
 * used.
 */
public class ProxyData
{
  private static final String PAGE_TITLE = "pageTitle";

  static final String V_AGENT_TYPE           = "atype";    // agent connection type (ded./set of proxies)
  static final String V_PROT                 = "protocol"; // the protocol (http/https/...)
  static final String V_AGENT_URL            = "agentTestURL"; // the test URL used for this protocol

  static final String V_HOST                 = "hostLov";  // the list of public proxy servers

  static final String V_PORT                 = "port";
  static final String V_DONT                 = "dont";     // the hosts that the proxy url will be
                                                           // excluded for
  static final String V_USER                 = "user";     // the proxy user
  static final String V_PASS                 = "pass";     // the proxy password
  static final String V_RELM                 = "relm";     // the proxy realm

  // cache use state params
  static final String CONN_CACHE_NEVER = "never";  // never use caches
  static final String CONN_CACHE_NC = "not connected";  // use caches if not connected
  static final String CONN_CACHE_C = "connected";  // use caches if connected
  static final String CONN_CACHE_ALWAYS = "always";  // always use caches

  /**
   * Values stored under CONN_TYPE to tell the page which connection mode is current.
   */
  private static final String CURR_CONN_DIRECT = "direct";      // direct connection, no proxy
  private static final String CURR_CONN_PROXY  = "proxy";       // connection through proxy servers

  // overall state params
  static final String CONFIG_URL             = "url";
  static final String CONFIG_CACHE             = "cacheUse";
  /**
   * Values for the cacheUse parameter, distinct from the CONN_CACHE labels above.
   */
  public static final String CONFIG_CACHE_NO      = "1";
  public static final String CONFIG_CACHE_AFTER   = "2";
  public static final String CONFIG_CACHE_BEFORE  = "3";
  public static final String CONFIG_CACHE_YES     = "4";
  static final String CONN_TYPE              = "connType";
  static final String CONN_DIRECT            = "connDirect";
  static final String CONN_PROXY             = "connProxy";

  // state params for the agent
  static final String DISABLE_PROXY_AG       = "disableProxyAg";
  static final String TABLE_DATA             = "tableData";     // The name of the table element
  /**
   * Action names placed in a row's PXY_RESET field, one for each protocol.
   */
  static final String RM_HTTP_AG             = "clearHttpAgent";
  static final String RM_HTTPS_AG            = "clearHttpsAgent";

  // Strings for the neutral default table
  static final String PROTOCOL               = "protocol";
  static final String PROTOCOL_ID            = "protocolID";
  static final String PXY_HOST               = "proxyHost";
  static final String PXY_PORT               = "proxyPort";
  static final String PXY_DONT               = "dontProxy";
  static final String PXY_REALM              = "proxyRealm";
  static final String PXY_USER               = "proxyUser";
  static final String PXY_PASSWD             = "proxyPasswd";
  static final String PXY_HOST_ID            = "proxyHostID";
  static final String PXY_PORT_ID            = "proxyPortID";
  static final String PXY_DONT_ID            = "dontProxyID";
  static final String PXY_REALM_ID           = "proxyRealmID";
  static final String PXY_USER_ID            = "proxyUserID";
  static final String PXY_PASSWD_ID          = "proxyPasswdID";
  static final String PXY_RESET              = "resetAction";
  static final String PXY_SET                = "isSet";
  static final String PXY_RESET_ID           = "resetActionID";

  /**
   * One table row with a fixed key set; values is parallel to keys, and because the keys are
   * distinct strings each put or lookup touches at most one slot.
   */
  static class RowData implements DataObject
  {
    // keys strings
    static final String keys[] = {
      PROTOCOL, PXY_HOST, PXY_PORT, PXY_DONT, PXY_REALM, PXY_USER, PXY_PASSWD,
      PROTOCOL_ID, PXY_HOST_ID, PXY_PORT_ID, PXY_DONT_ID, PXY_REALM_ID, PXY_USER_ID, PXY_PASSWD_ID, PXY_RESET,
     PXY_SET, PXY_RESET_ID
    };

    private String values[] = null;

    public RowData()
    {
      // Every key starts with an empty string, so a row that is never filled still answers each
      // known key.
      values = new String[keys.length];
      for(int i = 0; i < keys.length; i++)
      {
        values[i] = new String();
      }
    }
    public void put(String k, String v)
    {
      // Keys failing Util.isValid, or not in keys, are ignored without error.
      if (Util.isValid(k))
      {
        for(int i = 0; i < keys.length; i++)
          if (k.equals(keys[i]))
            values[i] = Util.strValid(v);
      }
    }
    // returns null for unknown keys
    public Object selectValue(RenderingContext rc, Object key)
    {
      String sKey = null;
      // A key that is not a String fails the cast, and the catch turns that into a null result.
      try { sKey = (String)key; } catch (Exception e) { return null; }

      if (Util.isValid(sKey))
      {
        for(int i = 0; i < keys.length; i++)
          if (sKey.equals(keys[i]))
             return Util.strValid(values[i]);
      }

      return null;
    }
  }


  private static Logger logger = Logger.getLogger("oracle.sysman.eml.admin.rep.proxy.ProxyData");

  // returns an empty agent proxy state
  public static DataObject getAgentProxyState(RenderingContext rc, String namespaceURI, String name)
  {
    // Namespace and name are ignored; each call returns a fresh empty dictionary.
    return new DictionaryData();
  }


  // fetches the "Proxy" title
  public static DataObject getPageTitle(RenderingContext rc, String namespaceURI, String name)
  {
    DictionaryData data = new DictionaryData();
    BajaContext context = BajaRenderingContext.getBajaContext(rc);
    // The bundle is looked up for the current servlet request; getString throws
    // MissingResourceException if the title key is absent.
    final ResourceBundle bundle= NLSUtil.getBundle(PatchResourceBundle.class.getName(),context.getServletRequest());

    String pageName = bundle.getString("ADMIN_PROXY_PAGE_TITLE");
    data.put(PAGE_TITLE, pageName);
    return data;
  }


  // fetches all the necessary data at once for the form
  public static DataObject getAgentProxyData(RenderingContext rc, String namespaceURI, String name)
  {
    // Declared outside the try so the catch block can pass it to the error-text lookups.
    BajaContext bc = null;

    DictionaryData data = new DictionaryData();
    BajaContext context = BajaRenderingContext.getBajaContext(rc);
    NLSUtil.getBundle(PatchResourceBundle.class.getName(),context.getServletRequest());

    // Declared outside the try so the finally block can close it on every path.
    Connection conn = null;

    try
    {
      bc = BajaRenderingContext.getBajaContext(rc);
      // Returns the session's cached bean, or creates one loaded from the database and caches it
      // for five minutes, so repeated renders reuse the same edited state.
      ProxyBean bean = ProxyBean.getCached(bc);
      conn = Util.getConnection(bc);

      // determine the agent data
      if (bean.getAgentConnectionType() == ProxyBean.CONN_DIRECT)
      {
        // Direct mode disables the agent proxy fields and puts no TABLE_DATA into the result.
        data.put(CONN_TYPE, CURR_CONN_DIRECT);
        data.put(CONN_DIRECT, "true");
        data.put(CONN_PROXY, "false");
        data.put(DISABLE_PROXY_AG, "true");
      }
      else
      {
        // Any connection type other than CONN_DIRECT, including CONN_NONE, takes this proxy
        // branch.
        data.put(CONN_TYPE, CURR_CONN_PROXY);
        data.put(CONN_DIRECT, "false");
        data.put(CONN_PROXY, "true");
        // One row per entry in SUPPORTED_PROTOCOLS, so the table has an http row and an https row,
        // in that order.
        DataObject[] proxies = new DataObject[ProxyBean.SUPPORTED_PROTOCOLS.length];
        // Set the individual disable/enable state for agent proxies
        for(int i = 0; i < ProxyBean.SUPPORTED_PROTOCOLS.length; i++)
        {
          String protocol = ProxyBean.SUPPORTED_PROTOCOLS[i];
          int idx = Util.getProtocolIdx(protocol);
          // Reads the array slot directly rather than calling getAgentProxy, so an unset https
          // proxy is shown blank instead of copying the http settings.
          Proxy p = bean.m_agentConnProxies[idx];

          // Generate the table Data object to be used for rendering
          RowData r = new RowData();

          // For example "http" is shown as "HTTP".
          r.put(PROTOCOL,       protocol.trim().toUpperCase());
          // Each id combines "agent", the field name and the protocol, so the http and https rows
          // get distinct form field ids.
          r.put(PROTOCOL_ID, Util.getKey("agent", PROTOCOL, protocol));
          r.put(PXY_HOST_ID, Util.getKey("agent", PXY_HOST, protocol));
          r.put(PXY_PORT_ID, Util.getKey("agent", PXY_PORT, protocol));
          r.put(PXY_DONT_ID, Util.getKey("agent", PXY_DONT, protocol));
          r.put(PXY_REALM_ID, Util.getKey("agent", PXY_REALM, protocol));
          r.put(PXY_USER_ID, Util.getKey("agent", PXY_USER, protocol));
          r.put(PXY_PASSWD_ID, Util.getKey("agent", PXY_PASSWD, protocol));
          r.put(PXY_RESET_ID, Util.getKey("agent", PXY_RESET, protocol));
          if (Util.isValid(p))
          {
            // If there is a valid settings, then just display it
            r.put(PXY_HOST,       Util.strValid(p.m_hostName));
            // The numeric port becomes display text, e.g. 8080 gives "8080".
            r.put(PXY_PORT,     Integer.toString(p.m_portNumber));
            r.put(PXY_DONT,       Util.strValid(p.m_dontProxyFor));
            r.put(PXY_REALM,       Util.strValid(p.m_proxyRealm));
            r.put(PXY_USER,       Util.strValid(p.m_proxyUser));
            r.put(PXY_PASSWD,     Util.strValid(p.m_proxyPassword));
            // Marks the row as holding real settings; the reset action is chosen by a
            // case-insensitive protocol match.
            r.put(PXY_SET,     "true");
            if (protocol.equalsIgnoreCase("http"))
              r.put(PXY_RESET, RM_HTTP_AG);
            else if (protocol.equalsIgnoreCase("https"))
              r.put(PXY_RESET, RM_HTTPS_AG);
          }
          else
          {
            // A missing or invalid proxy yields a row with every value blank and PXY_SET "false".
            r.put(PXY_SET, "false");
            r.put(PXY_HOST,       Util.strValid(""));
            r.put(PXY_PORT,       Util.strValid(""));
            r.put(PXY_DONT,       Util.strValid(""));
            r.put(PXY_REALM,       Util.strValid(""));
            r.put(PXY_USER,       Util.strValid(""));
            r.put(PXY_PASSWD,     Util.strValid(""));
            r.put(PXY_RESET,      Util.strValid(""));
          }
          // Rows are stored by loop index, so the table order matches SUPPORTED_PROTOCOLS.
          proxies[i] = r;
        }
        data.put(TABLE_DATA, new ArrayDataSet(proxies));
      }
      // The test URL is set in both branches, after the type-specific keys.
      data.put(V_AGENT_URL, Util.strValid(bean.m_agentTestURL));
    }
    catch(Exception e)
    {
      // Stays null if the local host cannot be resolved, and MessageFormat then renders that
      // argument as "null".
      String hostName = null;
      try
      {
        hostName = InetAddress.getLocalHost().getHostName();

      }
      catch(Exception ehost)
      {
        logger.fine("Failed to resolve the host Name: ", ehost);
      }

      // Supplied as arguments 0 and 1 to the ERR_UNEXP_MSG pattern.
      Object[] args = {"emoms.log" , hostName};

      String hdr = Util.getPatchResource(bc, "ERR_UNEXP");
      // The message is the ERR_DATA_RET_FAIL text, a space, then the formatted ERR_UNEXP_MSG text.
      String msg = Util.getPatchResource(bc, "ERR_DATA_RET_FAIL") + " " + MessageFormat.format(Util.getPatchResource(bc, "ERR_UNEXP_MSG"), args);

      // Discards every value gathered before the failure; the page receives only the error object.
      data = EcmSessionUtil.createErrorMessage(hdr, msg, e);
      return data;
    }
    finally
    {
      // Runs after both the normal path and the catch's early return, so the connection is closed
      // either way.
      JDBCUtil.close(conn);
    }
    return data;
  }
}
