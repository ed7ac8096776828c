/*
 * Manages outbound proxy and HTTP connection settings for a servlet application. Connection
 * parameters (test URL, timeouts, retry counts, cache usage, dump directory) are read and written
 * as name/value rows in MGMT_PARAMETERS. Stored proxy definitions are loaded from MGMT_URL_PROXY
 * into ProxyDO and then Proxy objects. A chosen proxy can be pushed into JVM system properties and
 * into HTTPClient's static proxy and authorization tables. Those system properties are
 * process-wide shared state: setToSystem writes them, removeProxyDetailsFromSystem clears them,
 * and fetchProxyFromSystem, getCurrProxyHost, getCurrProxyPort and getCurrUsedHttpProxy read them
 * back. Passwords never go into those properties, so the connection-taking fetchProxyFromSystem
 * looks them up again in the database.
 */
package oracle.sysman.emInternalSDK.core.provcommon.util;

import HTTPClient.AuthorizationInfo;
import HTTPClient.HTTPConnection;
import HTTPClient.ParseException;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.patch.PatchConsts;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class ProxyUtil
{
  /**
   * Key of the configured connection URL in MGMT_PARAMETERS; getConfigURL reads it first and
   * setConfigAgentURL writes it.
   */
  private static final String     CONN_URL                       = "HTTP_CONN_URL";
  public static final String      CONN_DEF_URL                   = "http://www.oracle.com";

  private static final String     CONN_TIMEOUT                   = "HTTP_CONN_TIMEOUT";
  private static final String     METALINK_CONN_TIMEOUT          = "HTTP_METALINK_CONN_TIMEOUT";
  /**
   * Default for both timeout keys, 5 × 60 × 1000 = 300000, returned when the stored value is
   * missing or not an integer.
   */
  public static final int         CONN_DEF_TIMEOUT               = 5 * 60 * 1000;

  private static final String     CONN_RETRY                     = "HTTP_CONN_RETRY";
  private static final String     METALINK_CONN_RETRY            = "HTTP_METALINK_CONN_RETRY";
  /**
   * Default for both retry keys, returned when the stored value is missing or not an integer.
   */
  public static final int         CONN_DEF_RETRY                 = 2;

  /**
   * Keys for the cache-usage setting and the ARU dump directory. The cache key holds one of the
   * CONFIG_CACHE_* strings below; getConfigCacheUsage falls back to CONFIG_CACHE_NO ("1") and
   * setConfigCacheUsage does not check the value against them.
   */
  private static final String     CONN_CACHE                     = "HTTP_CONN_CACHE_USE";
  private static final String     DUMP_ARU_DIR                   = "DUMP_ARU_DIR";

  // Cache usage values
  public static final String      CONFIG_CACHE_NO                = "1";
  public static final String      CONFIG_CACHE_AFTER             = "2";
  public static final String      CONFIG_CACHE_BEFORE            = "3";
  public static final String      CONFIG_CACHE_YES               = "4";

  public static final String      HTTPS_PROT                     = "https";
  public static final String      HTTP_PROT                      = "http";

  /**
   * Parallel to DEFAULT_PORTS: index i of both arrays belongs together, so http pairs with 80 and
   * https with 443. getDefaultPort and getProtocolIdx depend on the two arrays staying in the same
   * order.
   */
  public static final String[]    SUPPORTED_PROTOCOLS            = {HTTP_PROT,
  HTTPS_PROT};
  public static final int[]       DEFAULT_PORTS                  = {80, 443};

  // Sql query used.
  private static final String     FETCH_PROXY_DO                 = "SELECT PROTOCOL,HOST_NAME,PORT_NUMBER,LOCAL_HOST,IS_DEFAULT,DONT_PROXY_FOR,PROXY_REALM,decrypt(PROXY_USER),decrypt(PROXY_PASSWORD),AUTHENTICATION_TYPE FROM MGMT_URL_PROXY WHERE PROTOCOL=? AND FOR_METALINK=? ";
  /**
   * Matches only the default, non-Metalink row for the given protocol, host, port and realm; the
   * user is compared in Java by getAgentConnectionPasswd, not in SQL.
   */
  private static final String     FETCH_AGENT_PASSWD             = "SELECT decrypt(PROXY_USER), decrypt(PROXY_PASSWORD) FROM MGMT_URL_PROXY WHERE PROTOCOL=? and IS_DEFAULT='YES' and FOR_METALINK='NO' and HOST_NAME=? and PORT_NUMBER = ? and PROXY_REALM = ? ";
  private static Category        logger                         = Category.getInstance("eml.admin.rep.proxy");

  /**
   * setConfigValue runs SQL_DELETE then SQL_INSERT as a replace of one parameter row;
   * getConfigValue reads it back with SQL_SELECT.
   */
  private static final String     SQL_SELECT                     = "SELECT PARAMETER_VALUE FROM   MGMT_PARAMETERS WHERE  PARAMETER_NAME = ?";
  private static final String     SQL_DELETE                     = "DELETE MGMT_PARAMETERS WHERE  PARAMETER_NAME = ?";
  private static final String     SQL_INSERT                     = "INSERT INTO MGMT_PARAMETERS (PARAMETER_NAME, PARAMETER_VALUE) VALUES (?,              ?)";
  /**
   * Has no ORDER BY, so getConfigAgentURL takes whichever host row the database returns first.
   */
  private static final String     SQL_AGENT_URL_SELECT           = "SELECT EMD_URL FROM MGMT_TARGETS WHERE TARGET_TYPE='host' ";

  public static Connection getConnection(BajaContext context)
                                                             throws SQLException
  {
    return getConnection(context.getServletRequest());
  }

  /**
   * Looks up the ConnectionService registered in the servlet context of the request's session and
   * asks it for a connection for this request. The no-argument getSession() creates a session when
   * none exists.
   */
  public static Connection getConnection(HttpServletRequest request)
                                                                    throws SQLException
  {
    HttpSession httpSession = request.getSession();
    ServletContext ctx = httpSession.getServletContext();
    ConnectionService srv = (ConnectionService) ServiceUtil.getService(ctx,
        ConnectionService.class.getName());
    Connection conn = srv.getConnection(request);
    return conn;
  }

  public static Connection getPrivateConnection(HttpSession session)
      throws SQLException
  {
    // Same service lookup as getConnection, but reached through the session's servlet context
    // instead of a request.
    ConnectionService connSrc = (ConnectionService) ServiceUtil.getService(
        session.getServletContext(), ConnectionService.class.getName());
    return connSrc.getPrivateConnection();
  }

  public static Connection getPrivateConnection(HttpSession session,
      String emUser) throws SQLException
  {
    // Same lookup as the one-argument form; the user name is passed through to the service
    // unchanged.
    ConnectionService connSrc = (ConnectionService) ServiceUtil.getService(
        session.getServletContext(), ConnectionService.class.getName());
    return connSrc.getPrivateConnection(emUser);
  }

  public static String trim(String text)
  {
    // A null argument becomes an empty string, so callers can chain string calls without a null
    // check.
    if (text != null)
      return text.trim();
    return new String();
  }

  public static boolean isValid(String text)
  {
    // True only when the text has at least one non-whitespace character; null, "" and "   " are
    // all invalid.
    if (text != null && text.trim().length() > 0)
      return true;
    return false;
  }

  public static boolean isValid(Proxy proxy)
  {
    // A proxy counts as valid when its host name is set; port, realm and user are not checked.
    if (proxy != null && isValid(proxy.m_hostName))
      return true;
    return false;
  }

  public static boolean isValidInt(String text)
  {
    if (text != null && text.trim().length() > 0)
    {
      try
      {
        // Parses the untrimmed text, unlike intValid, so " 42" is rejected here while intValid("
        // 42") returns 42.
        Integer.parseInt(text);
        return true;
      } catch (Exception e)
      {
        return false;
      }
    }
    return false;
  }

  public static String strValid(String text)
  {
    // Non-blank text is returned unchanged, surrounding spaces included; null or blank becomes an
    // empty string, so equals and concatenation treat both alike.
    if (text != null && text.trim().length() > 0)
      return text;
    return new String();
  }

  public static int intValid(String text)
  {
    if (text != null && text.trim().length() > 0)
    {
      try
      {
        int value = Integer.parseInt(text.trim());
        return value;
      } catch (Exception e)
      {
        // -1 marks blank or non-numeric input, so a real "-1" cannot be told apart from a failure.
        return -1;
      }
    }
    return -1;
  }

  public static boolean isValidURL(String urlStr)
  {
    try
    {
      // Only checks that java.net.URL accepts the string, which needs a scheme with a known
      // handler; null also returns false, and nothing is connected.
      new URL(urlStr);
      return true;
    } catch (Exception e)
    {
      return false;
    }
  }

  /**
   * Returns the first PARAMETER_VALUE for the name. It returns null both when no row exists and
   * when the query fails; the SQLException is logged, not thrown, so callers cannot tell the two
   * apart.
   */
  private static String getConfigValue(
    Connection conn,
    String parameterName)
  {
    String log = "parameterName:" + parameterName;
    logger.debug(log);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String value = null;

    try
    {
      // Create statement
      stmt = conn.prepareStatement(SQL_SELECT);

      stmt.setString(1, parameterName);

      rs = stmt.executeQuery();

      if (rs.next())
      {
        value = rs.getString(1);
      }

    } catch (SQLException e)
    {
      logger.error(log, e);
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return value;
  }

  public static String getConfigURL(Connection conn)
  {
    // Fallback chain: the stored HTTP_CONN_URL, then the first host target's EMD_URL, then
    // CONN_DEF_URL. A blank stored URL therefore falls through to the agent URL.
    String url = getConfigValue(conn, CONN_URL);
    if (isValid(url))
      return url;

    url = getConfigAgentURL(conn);
    if (isValid(url))
      return url;

    return CONN_DEF_URL;
  }

  public static String getConfigAgentURL(
    Connection conn)
  {
    // Starting from CONN_DEF_URL means no row or a SQLException yields the default. A row whose
    // EMD_URL is null returns null, which getConfigURL then replaces with the default.
    String agentURL = CONN_DEF_URL;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // Create statement
      stmt = conn.prepareStatement(SQL_AGENT_URL_SELECT);

      rs = stmt.executeQuery();

      if (rs.next())
      {
        agentURL = rs.getString(1);
      }

    } catch (SQLException e)
    {

    } finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return agentURL;
  }

  // Directory for dumping ARU data; null when unset or set to "0"
  public static String getDumpARUDir(
    Connection conn)
  {
    String dir = getConfigValue(conn, DUMP_ARU_DIR);
    if (!isValid(dir))
      return null;
    if (dir.equals("0"))
      return null;

    return dir;
  }

  public static int getConfigAgentTimeout(
    Connection conn)
  {
    String timeout = getConfigValue(conn, CONN_TIMEOUT);
    // parseInt cannot throw here because isValidInt has already parsed the same untrimmed string.
    // Any integer passes, so a stored negative value is returned as is.
    if (isValidInt(timeout))
      return Integer.parseInt(timeout);
    return CONN_DEF_TIMEOUT;
  }

  public static int getConfigTimeout(
    Connection conn)
  {
    // There is no separate general timeout key; this returns exactly the HTTP_CONN_TIMEOUT value.
    return getConfigAgentTimeout(conn);
  }

  public static int getConfigMetalinkTimeout(
    Connection conn)
  {
    // Separate key from the agent timeout, but the same default when the value is missing or not
    // an integer.
    String timeout = getConfigValue(conn, METALINK_CONN_TIMEOUT);
    if (isValidInt(timeout))
      return Integer.parseInt(timeout);
    return CONN_DEF_TIMEOUT;
  }

  public static int getConfigAgentRetryCount(
    Connection conn)
  {
    String retry = getConfigValue(conn, CONN_RETRY);
    // Same pattern as the timeouts: a stored integer wins, anything else gives CONN_DEF_RETRY (2).
    if (isValidInt(retry))
      return Integer.parseInt(retry);
    return CONN_DEF_RETRY;
  }

  public static int getConfigRetryCount(
    Connection conn)
  {
    // There is no separate general retry key; this returns the HTTP_CONN_RETRY value.
    return getConfigAgentRetryCount(conn);
  }

  public static int getConfigMetalinkRetryCount(
    Connection conn)
  {
    String retry = getConfigValue(conn, METALINK_CONN_RETRY);
    if (isValidInt(retry))
      return Integer.parseInt(retry);
    return CONN_DEF_RETRY;
  }

  public static String getConfigCacheUsage(
    Connection conn)
  {
    // The stored string is returned without checking it against the CONFIG_CACHE_* values; a
    // missing or blank value gives CONFIG_CACHE_NO.
    String cache = getConfigValue(conn, CONN_CACHE);
    if (isValid(cache))
      return cache;
    return CONFIG_CACHE_NO;
  }

  /**
   * Replaces any rows for the name with one new row. Failures are logged and rolled back but never
   * rethrown, so every setter below returns normally even when nothing was saved.
   */
  private static void setConfigValue(
    Connection conn,
    String parameterName,
    String parameterValue)
  {
    String log = "parameterName:" + parameterName + ",parameterValue:"
        + parameterValue;
    logger.debug(log);
    PreparedStatement stmtD = null;
    PreparedStatement stmtI = null;

    try
    {
      // Auto-commit is turned off so the delete and insert commit together. It is not restored
      // afterwards, and a failure is rolled back, but the caller's connection is left in
      // manual-commit mode.
      conn.setAutoCommit(false);

      // Deleting first leaves only the row inserted next, so getConfigValue's first-row read sees
      // the new value; the delete affects nothing when no row exists yet.
      stmtD = conn.prepareStatement(SQL_DELETE);
      stmtD.setString(1, parameterName);
      stmtD.executeUpdate();

      stmtI = conn.prepareStatement(SQL_INSERT);
      stmtI.setString(1, parameterName);
      stmtI.setString(2, parameterValue);

      stmtI.executeUpdate();

      conn.commit();

    } catch (SQLException e)
    {
      logger.error(log, e);
      try
      {
        conn.rollback();
      } catch (SQLException re)
      {
        logger.error(log, re);
      }
    } finally
    {
      JDBCUtil.close(stmtD);
      JDBCUtil.close(stmtI);
    }
  }

  static void setConfigAgentURL(
    Connection conn,
    String value)
  {
    try
    {
      // Only a string java.net.URL accepts is stored; a value without a known scheme is dropped
      // with no error or log.
      new URL(value);
      setConfigValue(conn, CONN_URL, value);
    } catch (Exception e)
    {
    }
  }

  public static void setConfigDumpARUDir(
    Connection conn,
    String dir)
  {
    // Blank values are ignored, so the directory cannot be cleared with an empty string; storing
    // "0" makes getDumpARUDir return null.
    if (isValid(dir))
      setConfigValue(conn, DUMP_ARU_DIR, dir);
  }

  public static void setAgentConfigTimeout(
    Connection conn,
    int value)
  {
    // Negative values are ignored without notice; zero is stored.
    if (value >= 0)
      setConfigValue(conn, CONN_TIMEOUT, Integer.toString(value));
  }

  public static void setMetalinkConfigTimeout(
    Connection conn,
    int value)
  {
    if (value >= 0)
      setConfigValue(conn, METALINK_CONN_TIMEOUT, Integer.toString(value));
  }

  public static void setAgentConfigRetryCount(
    Connection conn,
    int value)
  {
    if (value >= 0)
      setConfigValue(conn, CONN_RETRY, Integer.toString(value));
  }

  public static void setMetalinkConfigRetryCount(
    Connection conn,
    int value)
  {
    if (value >= 0)
      setConfigValue(conn, METALINK_CONN_RETRY, Integer.toString(value));
  }

  public static void setConfigCacheUsage(
    Connection conn,
    String value)
  {
    // Stored as given with no check against the CONFIG_CACHE_* values.
    setConfigValue(conn, CONN_CACHE, value);
  }

  public static ResourceBundle getPatchResourceBundle(
    BajaContext ctx)
  {
    HttpServletRequest httpRequest = ctx.getServletRequest();
    return getPatchResourceBundle(httpRequest);
  }

  public static ResourceBundle getPatchResourceBundle(
    HttpServletRequest httpRequest)
  {
    // NLSUtil picks the bundle for the request; getString on it throws MissingResourceException
    // for an unknown key.
    return NLSUtil.getBundle(PatchResourceBundle.class.getName(), httpRequest);
  }

  // Access the resource.
  public static String getPatchResource(
    BajaContext ctx,
    String key)
  {
    HttpServletRequest httpRequest = ctx.getServletRequest();
    // Fetches the bundle again on every call; an unknown key raises MissingResourceException from
    // ResourceBundle.getString.
    return NLSUtil.getBundle(PatchResourceBundle.class.getName(), httpRequest)
        .getString(key);
  }

  static String getPatchResource(
    HttpServletRequest httpRequest,
    String key)
  {
    return NLSUtil.getBundle(PatchResourceBundle.class.getName(), httpRequest)
        .getString(key);
  }

  /**
   * Publishes one proxy as "<protocol>.<name>" system properties such as "http.proxyHost" and
   * "http.proxyPort". For http with setConnDetails it also registers the proxy and its credentials
   * with HTTPClient. A blank host instead clears every property for the protocol.
   */
  static void setToSystem(
    String protocol,
    String proxyHost,
    int port,
    String dontProxyFor,
    String realm,
    String user,
    String passwd,
    boolean isDigest,
    boolean setConnDetails
    ) throws ParseException
  {
    // Unsupported protocols change nothing; existing properties are not cleared either.
    if (isSupportedProtocol(protocol) == false)
      return;

    String protocolL = protocol.toLowerCase();

    String nonProxyHosts = null;
    String proxySetProp = new StringBuilder().append(protocolL).append(".").append(
        "proxySet").toString();
    String proxyHostProp = new StringBuilder().append(protocolL).append(".")
        .append("proxyHost").toString();
    String proxyPortProp = new StringBuilder().append(protocolL).append(".")
        .append("proxyPort").toString();
    String dontProxyProp = new StringBuilder().append(protocolL).append(".")
        .append("dontProxyFor").toString();
    String nonProxyProp = new StringBuilder().append(protocolL).append(".")
        .append("nonProxyHosts").toString();

    String proxyRealmProp = new StringBuilder().append(protocolL).append(".")
        .append("proxyRealm").toString();
    String proxyUserProp = new StringBuilder().append(protocolL).append(".")
        .append("proxyUser").toString();

    // Put proxyHost property
    if (isValid(proxyHost))
    {
      // Host and port are written only with a valid host; the port int becomes its decimal string,
      // e.g. 8080 becomes "8080".
      System.setProperty(proxySetProp, "true");
      System.setProperty(proxyHostProp, proxyHost.trim());

      String proxyPort = Integer.toString(port);
      // Put proxyPort property
      System.setProperty(proxyPortProp, proxyPort.trim());

      if (isValid(dontProxyFor))
      {
        System.setProperty(dontProxyProp, dontProxyFor);
        // Same prop is used by proxySelector                
        nonProxyHosts = dontProxyFor.replace(',', '|');
        // remove spaces in the between..
        nonProxyHosts = nonProxyHosts.replaceAll(" ", "");
        // Converts the comma list to the "|"-separated form the JDK reads from nonProxyHosts; for
        // example "a.com, b.com" becomes "a.com|b.com".
        System.setProperty(nonProxyProp, nonProxyHosts);
      }
      else
      {
        // Without exclusions, both exclusion properties are removed so values from an earlier call
        // do not linger.
        System.getProperties().remove(nonProxyProp);
        System.getProperties().remove(dontProxyProp);
      }

      // Http Connection - case
      if (protocol.equalsIgnoreCase(ProxyUtil.HTTP_PROT))
      {
        if (setConnDetails)
        {
          // HTTPClient's proxy server and exclusion list are set through static calls, so they
          // affect every HTTPConnection in the JVM. Only the http protocol updates them.
          HTTPConnection.setProxyServer(proxyHost, port);
          if (dontProxyFor != null)
          {
            // Tokens are trimmed and blank ones skipped, so "a.com,,b.com " registers a.com and
            // b.com.
            StringTokenizer st = new StringTokenizer(dontProxyFor, ",");
            while (st.hasMoreTokens())
            {
              String hostS = st.nextToken();
              String host = hostS.trim();
              if (isValid(host))
                HTTPConnection.dontProxyFor(host);
            }
          }
        }
      }

      // All three of realm, user and password are required. Only realm and user go into system
      // properties; the password goes only to AuthorizationInfo, as both digest and basic entries,
      // each once for the default context and once for PatchConsts.PATCH_CONTEXT.
      if (isValid(realm) && isValid(user) && isValid(passwd))
      {
        System.setProperty(proxyRealmProp, realm);
        System.setProperty(proxyUserProp, user);
        // Http Connection - case
        if (protocol.equalsIgnoreCase(ProxyUtil.HTTP_PROT) && setConnDetails)
        {
          AuthorizationInfo.addDigestAuthorization(proxyHost, port, realm,
            user, passwd);
          // Patch context
          AuthorizationInfo.addDigestAuthorization(proxyHost, port, realm,
            user, passwd, PatchConsts.PATCH_CONTEXT);
          AuthorizationInfo.addBasicAuthorization(proxyHost, port, realm, user,
            passwd);
          // Patch context
          AuthorizationInfo.addBasicAuthorization(proxyHost, port, realm, user,
            passwd, PatchConsts.PATCH_CONTEXT);
        }
      }
      else
      {
        // Incomplete credentials remove realm and user, so a later fetchProxyFromSystem builds a
        // proxy without authentication.
        System.getProperties().remove(proxyRealmProp);
        System.getProperties().remove(proxyUserProp);
      }
    } else
    {
      removeProxyDetailsFromSystem(protocol);
    }
  }
  
  /**
   * proxySet is set to "false" rather than removed, while the other six properties for the
   * protocol are deleted. HTTPClient's static proxy settings are not changed here.
   */
  static void removeProxyDetailsFromSystem(String protocol)
  {
    Properties prop = System.getProperties();
    if (isSupportedProtocol(protocol))
    {
      String protocolL = protocol.trim().toLowerCase();
      String proxySetProp = new StringBuilder().append(protocolL).append(".")
          .append("proxySet").toString();
      String proxyHostProp = new StringBuilder().append(protocolL).append(".")
          .append("proxyHost").toString();
      String proxyPortProp = new StringBuilder().append(protocolL).append(".")
          .append("proxyPort").toString();
      String dontProxyProp = new StringBuilder().append(protocolL).append(".")
          .append("dontProxyFor").toString();
      String nonProxyProp = new StringBuilder().append(protocolL).append(".")
          .append("nonProxyHosts").toString();

      String proxyRealmProp = new StringBuilder().append(protocolL)
          .append(".").append("proxyRealm").toString();
      String proxyUserProp = new StringBuilder().append(protocolL).append(".")
          .append("proxyUser").toString();

      prop.put(proxySetProp, "false");
      prop.remove(proxyHostProp);
      prop.remove(proxyPortProp);
      prop.remove(dontProxyProp);
      prop.remove(nonProxyProp);
      prop.remove(proxyRealmProp);
      prop.remove(proxyUserProp);
    }
  }


  public static Proxy fetchMetalinkProxy(
    Connection conn,
    String protocol
  )
      throws SQLException
  {
    // Reads the FOR_METALINK='YES' row. It returns null for an unsupported protocol, no row, or a
    // blank host, and lets SQLException propagate.
    Proxy proxy = null;
    if (isSupportedProtocol(protocol) == false)
      return proxy;
    ProxyDO proxyDO = fetchProxyDO(conn, protocol, true);
    if (proxyDO != null)
    {
      proxy = convertDOToProxy(proxyDO);
    }
    return proxy;
  }

  public static Proxy fetchAgentProxy(
    Connection conn,
    String protocol
  )
      throws SQLException
  {
    // Same as fetchMetalinkProxy but reads the FOR_METALINK='NO' row.
    Proxy proxy = null;
    if (isSupportedProtocol(protocol) == false)
      return proxy;
    ProxyDO proxyDO = fetchProxyDO(conn, protocol, false);
    if (proxyDO != null)
    {
      proxy = convertDOToProxy(proxyDO);
    }
    return proxy;
  }

  static Proxy getProxy(
    String protocol,
    String host,
    int port,
    String dont,
    String realm,
    String user,
    String passwd

  )
  {
    // Returns null for an unsupported protocol. A blank host gives an empty default proxy from
    // getDefaultProxy rather than null.
    Proxy proxy = null;
    if (isSupportedProtocol(protocol))
    {
      String prot = protocol.trim().toLowerCase();
      if (isValid(host))
      {
        // A port of zero or less is replaced by the protocol default, e.g. ("https", 0) gives 443.
        port = ((port <= 0) ? getDefaultPort(protocol) : port);
        // The authenticated variant needs only realm and user, so the password may be blank.
        // fetchProxyFromSystem relies on this, because it always passes an empty password here.
        if (isValid(realm) && isValid(user))
        {
          if (prot.equals(HTTP_PROT))
            proxy = new HttpProxy(host, port, dont, realm, user, passwd);
          else if (prot.equals(HTTPS_PROT))
            proxy = new HttpsProxy(host, port, dont, realm, user, passwd);
        } else
        {
          if (prot.equals(HTTP_PROT))
            proxy = new HttpProxy(host, port, dont);
          else if (prot.equals(HTTPS_PROT))
            proxy = new HttpsProxy(host, port, dont);
        }
      } else
      {
        proxy = getDefaultProxy(protocol);
      }
    }
    return proxy;
  }

  public static Proxy convertDOToProxy(
    ProxyDO proxyDO)
  {
    Proxy proxy = null;

    //metalinkProxy Or agentProxy
    if (proxyDO != null && isValid(proxyDO.getProxyHost()))
    {
      proxy = getProxy(proxyDO.getProtocol(), proxyDO.getProxyHost(),
        proxyDO.getProxyPort(), proxyDO.getDontProxyFor(), proxyDO.getRealm(),
        proxyDO.getUser(), proxyDO.getPasswd());
    }

    return proxy;
  }

  static Proxy fetchProxyFromSystem(
    Connection conn,
    String protocol
  )
  {
    // System properties never hold the password, so when realm and user are present the password
    // is read back from MGMT_URL_PROXY. Otherwise the proxy keeps the empty password set by the
    // one-argument overload.
    protocol.trim().toLowerCase();
    Proxy proxy = fetchProxyFromSystem(protocol);
    if (isValid(proxy) && isValid(proxy.m_proxyRealm)
        && isValid(proxy.m_proxyUser))
    {
      String passwd = getAgentConnectionPasswd(conn, protocol,
        proxy.m_hostName, proxy.m_portNumber, proxy.m_proxyRealm,
        proxy.m_proxyUser);
      proxy.setPasswd(passwd);
    }
    return proxy;
  }

  public static boolean isSupportedProtocol(
    String protocol)
  {
    // protocol must be non-null; surrounding spaces and case are ignored, so " HTTPS " is
    // supported.
    String protocolL = protocol.trim().toLowerCase();
    boolean supportedProt = false;

    for (int i = 0; i < ProxyUtil.SUPPORTED_PROTOCOLS.length; i++)
    {
      if (protocolL.equalsIgnoreCase(ProxyUtil.SUPPORTED_PROTOCOLS[i]))
        supportedProt = true;
    }
    return supportedProt;
  }

  public static int getDefaultPort(
    String protocol)
  {
    // Uses the parallel arrays: "https" matches index 1 and returns DEFAULT_PORTS[1] = 443. Any
    // other protocol returns -1.
    int DEFAULT_PORT = -1;
    String protocolL = protocol.trim().toLowerCase();
    int port = DEFAULT_PORT;
    for (int i = 0; i < ProxyUtil.SUPPORTED_PROTOCOLS.length; i++)
    {
      if (protocolL.equalsIgnoreCase(ProxyUtil.SUPPORTED_PROTOCOLS[i]))
      {
        port = ProxyUtil.DEFAULT_PORTS[i];
      }
    }
    return port;
  }

  public static int getProtocolIdx(
    String protocol)
  {
    // Index into SUPPORTED_PROTOCOLS and DEFAULT_PORTS, e.g. "http" gives 0; -1 when unsupported.
    String protocolL = protocol.trim().toLowerCase();
    int idx = -1;
    for (int i = 0; i < ProxyUtil.SUPPORTED_PROTOCOLS.length; i++)
    {
      if (protocolL.equalsIgnoreCase(ProxyUtil.SUPPORTED_PROTOCOLS[i]))
        idx = i;
    }
    return idx;
  }

  /**
   * Returns the decrypted password of the matching default non-Metalink proxy row, or "" when
   * there is no row, the stored user differs, or anything fails.
   */
  private static String getAgentConnectionPasswd(
    Connection conn,
    String protocol,
    String proxyHost,
    int port,
    String realm,
    String user
  )
  {
    String passwd = "";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(FETCH_AGENT_PASSWD);
      // The protocol is bound upper-cased, e.g. "http" is sent as "HTTP", the same form
      // fetchProxyDO uses.
      stmt.setString(1, protocol.trim().toUpperCase());
      stmt.setString(2, proxyHost);
      stmt.setInt(3, port);
      stmt.setString(4, realm);

      rs = stmt.executeQuery();
      
      if (rs.next())
      {
        String puser = rs.getString(1);
        String ppwd = rs.getString(2);
        // Only the first row is checked, and user names match case-insensitively, so "Admin"
        // matches "admin".
        if (puser.equalsIgnoreCase(user))
        {
          passwd = ppwd;
        }
      }
    } catch (Exception e)
    {
      // Any exception, SQL or otherwise, is only logged at debug level and leaves the empty-string
      // result.
      logger.debug("Error Occured While Retrieving from OMS : " + e.getMessage(), e);
    } 
    finally
    {
       JDBCUtil.close(stmt, rs);
    }
    return passwd;
  }

  /**
   * Reads the first MGMT_URL_PROXY row for the upper-cased protocol and the Metalink flag ("YES"
   * or "NO"). It returns null for an unsupported protocol, no row or a blank host. SQLException
   * propagates to the caller.
   */
  static ProxyDO fetchProxyDO(
    Connection conn,
    String protocol,
    boolean isMetalink
  )
      throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ProxyDO proxyDO = null;
    if (isSupportedProtocol(protocol) == false)
      return proxyDO;
    try
    {
      stmt = conn.prepareStatement(FETCH_PROXY_DO);
      stmt.setString(1, protocol.trim().toUpperCase());

      if (isMetalink)
        stmt.setString(2, "YES");
      else
        stmt.setString(2, "NO");

      rs = stmt.executeQuery();

      if (rs.next())
      {
        // Column indexes follow the select list of FETCH_PROXY_DO; changing that query's column
        // order requires changing these reads.
        String protocolF = rs.getString(1);
        String proxyHost = rs.getString(2);
        int port = rs.getInt(3);
        String localhost = rs.getString(4);
        String isDefault = rs.getString(5);
        String dontProxyFor = rs.getString(6);
        String realm = rs.getString(7);
        String user = rs.getString(8);
        String passwd = rs.getString(9);
        String isDigest = rs.getString(10);

        if (isValid(proxyHost))
        {
          // getInt returns 0 for a NULL port column, which this turns into the protocol default,
          // e.g. 80 for http.
          port = ((port <= 0) ? getDefaultPort(protocol) : port);
          // Credentials are kept only when realm, user and password are all non-blank; otherwise
          // the ProxyDO is built without any of them.
          if (isValid(realm) && isValid(user) && isValid(passwd))
          {
            proxyDO = new ProxyDO(protocolF, proxyHost, port, dontProxyFor,
              realm, user, passwd, isMetalink);
          } else
            proxyDO = new ProxyDO(protocolF, proxyHost, port, dontProxyFor,
              isMetalink);

          // IS_DEFAULT matches "YES" in any case; anything else leaves the flag false.
          if (isValid(isDefault) && isDefault.equalsIgnoreCase("YES"))
            proxyDO.setIsDefault(true);

          // Defaults to non-digest; set to digest only when the AUTHENTICATION_TYPE column reads
          // "YES".
          if (isValid(isDigest) && isDigest.equalsIgnoreCase("YES"))
            proxyDO.setIsDigest(true);
        }
      }
    } finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return proxyDO;
  }

  /**
   * Rebuilds a Proxy from the "<protocol>.*" system properties written by setToSystem. The
   * password is always empty here, and a missing https proxy falls back to the http one.
   */
  static Proxy fetchProxyFromSystem(
    String protocol
  )
  {
    Proxy proxy = null;
    Properties prop = System.getProperties();
    if (isSupportedProtocol(protocol) == false)
      return proxy;

    String protocolL = protocol.trim().toLowerCase();
    String proxyHostProp = new StringBuilder().append(protocolL).append(".")
        .append("proxyHost").toString();
    String proxyPortProp = new StringBuilder().append(protocolL).append(".")
        .append("proxyPort").toString();
    String dontProxyProp = new StringBuilder().append(protocolL).append(".")
        .append("dontProxyFor").toString();
    String nonProxyProp = new StringBuilder().append(protocolL).append(".")
        .append("nonProxyHosts").toString();
    String proxyRealmProp = new StringBuilder().append(protocolL).append(".")
        .append("proxyRealm").toString();
    String proxyUserProp = new StringBuilder().append(protocolL).append(".")
        .append("proxyUser").toString();

    String proxyHost = prop.getProperty(proxyHostProp);
    String proxyPort = prop.getProperty(proxyPortProp);
    String dontProxyFor = prop.getProperty(dontProxyProp);
    String nonProxyHost = prop.getProperty(nonProxyProp);
    String realm = prop.getProperty(proxyRealmProp);
    String user = prop.getProperty(proxyUserProp);
    String passwd = "";

    if (isValid(proxyHost))
    {
      // The default port is kept when the port property is missing or not a number, e.g. https
      // with no port gives 443.
      int port = getDefaultPort(protocol);
      try
      {
        port = Integer.parseInt(proxyPort);
      } catch (Exception e)
      {
      }

      // When only nonProxyHosts is set, its "|" list is turned back into a comma list, e.g.
      // "a.com|b.com" becomes "a.com,b.com".
      if (isValid(dontProxyFor) == false && isValid(nonProxyHost))
        dontProxyFor = nonProxyHost.replace('|', ',');

      proxy = getProxy(protocolL, proxyHost, port, dontProxyFor, realm, user,
        passwd);
    } else if (protocolL.equalsIgnoreCase(ProxyUtil.HTTPS_PROT))
    {
      // With no https host, a valid http proxy is reused: a new HttpsProxy is passed to _init with
      // it. The recursion stops after one level because the http call never takes this branch.
      Proxy tproxy = fetchProxyFromSystem(ProxyUtil.HTTP_PROT);
      if (isValid(tproxy))
      {
        proxy = new HttpsProxy();
        proxy._init(tproxy);
      }
    }

    return proxy;
  }

  static String getCurrProxyHost(
    String protocol
  )
  {
    // Returns the current host property for the protocol, or an empty string when the protocol is
    // unsupported or no host is set.
    if (isSupportedProtocol(protocol))
    {
      String protocolL = protocol.trim().toLowerCase();
      String hostProp = new StringBuilder().append(protocolL).append(".")
          .append("proxyHost").toString();
      String host = System.getProperty(hostProp);
      if (isValid(host))
      {
        return host;
      }
    }

    return new String();
  }

  static int getCurrProxyPort(
    String protocol
  )
  {
    // Returns 0 when the protocol is unsupported or no host is set, and the default port when the
    // port property is missing.
    if (isSupportedProtocol(protocol))
    {
      String protocolL = protocol.trim().toLowerCase();
      String hostProp = new StringBuilder().append(protocolL).append(".")
          .append("proxyHost").toString();
      String portProp = new StringBuilder().append(protocolL).append(".")
          .append("proxyPort").toString();

      String host = System.getProperty(hostProp);
      if (isValid(host))
      {
        String portPropStr = System.getProperty(portProp);
        int port = getDefaultPort(protocol);
        if (isValid(portPropStr))
        {
          try
          {
            port = Integer.parseInt(portPropStr);
          } catch (Exception e)
          {
            // An unparseable port is overwritten in the system properties with the default, e.g.
            // https.proxyPort "abc" becomes "443", and the default is returned.
            System.setProperty(portProp, new Integer(getDefaultPort(protocol))
                .toString());
          }
        }
        return port;
      }
    }
    return 0;
  }

  /**
   * Returns {source, host, port}: "system" when http.proxyHost is set, "http" when only HTTPClient
   * reports a proxy, and all three entries null when neither yields a host.
   */
  public static String[] getCurrUsedHttpProxy(
    Connection conn
  )
  {
    String P_SYSTEM = "system";
    String P_HTTP_CON = "http";
    String PROP_HTTP_HOST = "http.proxyHost";
    String PROP_HTTP_PORT = "http.proxyPort";
    String[] ret = new String[3];
    Properties props = System.getProperties();
    String host = props.getProperty(PROP_HTTP_HOST);
    if (ProxyUtil.isValid(host))
    {
      ret[0] = P_SYSTEM;
      ret[1] = host;
      String port = props.getProperty(PROP_HTTP_PORT);
      try
      {
        Integer.parseInt(port);
      } catch (Exception e)
      {
        port = new Integer(ProxyUtil.getDefaultPort(P_HTTP_CON)).toString();
        // A missing or non-numeric http.proxyPort is replaced by "80", both in the result and in
        // the system property.
        System.setProperty(PROP_HTTP_PORT, new Integer(ProxyUtil
            .getDefaultPort(P_HTTP_CON)).toString());
      }
      ret[2] = port;
    } else
    {
      // No system proxy: an HTTPConnection for the configured URL is built only to read the proxy
      // that HTTPClient would use, which setToSystem may have set statically. An invalid URL is
      // logged and leaves the result empty.
      String agentTestURL = getConfigURL(conn);
      {
        try
        {
          URL url = new URL(agentTestURL);
          HTTPConnection c = new HTTPConnection(url);
          String h = c.getProxyHost();
          if (isValid(h))
          {
            ret[0] = P_HTTP_CON;
            ret[1] = h;
            ret[2] = Integer.toString(c.getProxyPort());
          }
        } catch (Exception e)
        {
          logger.error("Could not determine currently used proxy", e);
        }
      }
    }
    return ret;
  }

  public static Proxy getDefaultProxy(
    String protocol
  )
  {
    // Returns an empty HttpProxy or HttpsProxy from the no-argument constructor, or null for an
    // unsupported protocol.
    Proxy proxy = null;
    if (isSupportedProtocol(protocol))
    {
      if (protocol.trim().equalsIgnoreCase(HTTP_PROT))
        proxy = new HttpProxy();
      else if (protocol.trim().equalsIgnoreCase(HTTPS_PROT))
        proxy = new HttpsProxy();
    }
    return proxy;
  }

  public static String getMetalinkURL(
    Connection conn)
  {
    // The connection argument is not used; the URL comes from ARUUtil.
    return ARUUtil.getARUURL();
  }

  public static boolean isSame(Proxy p1, Proxy p2)
  {
    boolean result = true;
    if (p1 != null)
    {
      if (p2 == null)
      {
        result = false;
      }
      else
      {
				// Each step runs only while the result is still true, so the first differing field
				// decides. strValid makes null and blank fields compare as equal; passwords are
				// not compared.
				result = result ? ProxyUtil.strValid(p1.getProtocol()).equals(
						ProxyUtil.strValid(p2.getProtocol())) : result;
				result = result ? ProxyUtil.strValid(p1.m_hostName).equals(
						ProxyUtil.strValid(p2.m_hostName)) : result;
				result = result ? p1.m_portNumber == p2.m_portNumber : result;
				result = result ? ProxyUtil.strValid(p1.m_dontProxyFor).equals(
						ProxyUtil.strValid(p2.m_dontProxyFor)) : result;
				result = result ? ProxyUtil.strValid(p1.m_proxyRealm).equals(
						ProxyUtil.strValid(p2.m_proxyRealm)) : result;
				result = result ? ProxyUtil.strValid(p1.m_proxyUser).equals(
						ProxyUtil.strValid(p2.m_proxyUser)) : result;
      }
    }
    return result;
  }

  /** 
   * key = identifier_name_key
   */
  public static String getKey(String identifier, String name, String key)
  {
    // Null parts become empty, so getKey("a", null, "c") gives "a__c".
    return strValid(identifier)+"_"+strValid(name)+"_"+strValid(key);
  }

  public static boolean isValidatingProxy(Proxy proxy)
  {
    // Needs a valid host, user and password; realm is not checked.
    return (isValid(proxy) && isValid(proxy.getProxyUser()) && isValid(proxy.getProxyPasswd()));
  }
}
