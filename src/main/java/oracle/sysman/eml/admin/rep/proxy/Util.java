/*
 * Static helpers shared by the proxy classes: getting a repository connection from the servlet's
 * ConnectionService, null-tolerant string checks, reading and writing single-valued settings in
 * MGMT_PARAMETERS, and loading proxy rows from MGMT_URL_PROXY. A proxy row flows from fetchProxyDO
 * into a ProxyDO, then through convertDOToProxy into getProxy, which picks an HttpProxy or
 * HttpsProxy by protocol and fills in default ports. Protocol lookups scan
 * ProxyBean.SUPPORTED_PROTOCOLS and use the same index into ProxyBean.DEFAULT_PORTS. The settings
 * helpers log or swallow SQL errors and fall back to null or defaults, while the proxy fetches let
 * SQLException propagate.
 */
package oracle.sysman.eml.admin.rep.proxy;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class Util
{
	// configuration key of the connection URL
	private final static String			CONN_URL				="HTTP_CONN_URL";
	/**
	 * Last fallback of getConfigURL, and also the value getConfigAgentURL returns when no host
	 * target row exists or its query fails.
	 */
	public final static String			CONN_DEF_URL			="http://www.oracle.com";
	// configuration key of the proxy cache usage
	private final static String			CONN_CACHE 				="HTTP_CONN_CACHE_USE";
	private static Category logger = Category.getInstance("eml.admin.rep.proxy");
	/**
	 * Takes the upper-case protocol and a 'YES'/'NO' FOR_METALINK flag; fetchProxyDO reads the
	 * columns by position, so their order here must not change.
	 */
	private final static String FETCH_PROXY_DO="SELECT PROTOCOL,HOST_NAME,"
		+"PORT_NUMBER,LOCAL_HOST,IS_DEFAULT,DONT_PROXY_FOR,PROXY_REALM,"
		+"em_crypto.decrypt(PROXY_USER),em_crypto.decrypt(PROXY_PASSWORD),AUTHENTICATION_TYPE FROM MGMT_URL_PROXY "
		+"WHERE PROTOCOL=? AND FOR_METALINK=? ";
	private static final String FETCH_AGENT_PASSWD="SELECT em_crypto.decrypt(PROXY_USER), em_crypto.decrypt(PROXY_PASSWORD) FROM MGMT_URL_PROXY "
		+"WHERE PROTOCOL=? and IS_DEFAULT='YES' and FOR_METALINK='NO' "
		+"and HOST_NAME=? and PORT_NUMBER = ? and PROXY_REALM = ? ";
	
	// SQL statements to read and write configuration parameters
	private final static String SQL_SELECT ="SELECT PARAMETER_VALUE FROM   MGMT_PARAMETERS WHERE  PARAMETER_NAME = ?";
	private final static String SQL_DELETE = "DELETE MGMT_PARAMETERS WHERE  PARAMETER_NAME = ?";
	private final static String SQL_INSERT = "INSERT INTO MGMT_PARAMETERS (PARAMETER_NAME, PARAMETER_VALUE) VALUES (?,              ?)";
	/**
	 * There is no ORDER BY, so when several host targets exist the database decides which EMD_URL
	 * comes first.
	 */
	private final static String SQL_AGENT_URL_SELECT="SELECT EMD_URL FROM MGMT_TARGETS WHERE TARGET_TYPE='host' ";
	
	public static Connection getConnection(BajaContext bajaContext) throws SQLException
	{
		return getConnection(bajaContext.getServletRequest());
	}
	/**
	 * The connection is handed to the caller open; nothing here closes it.
	 */
	public static Connection getConnection(HttpServletRequest request) throws SQLException
	{
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		ConnectionService srv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
		Connection conn = srv.getConnection(request);
		return conn;
	}	
	/*
	 * null safe
	 */
	public static String trim(String str)
	{
		if (str != null)
		{
			return str.trim();
		}
		// Returns an empty string rather than null, so callers can chain String methods on the
		// result.
		return new String();
	}
	public static boolean isValid(String str)
	{
		// Whitespace-only text counts as blank, so "  " gives false, as does null.
		if (str != null && str.trim().length() > 0)
		{
			return true;
		}
		return false;
	}
	@Deprecated
	public static boolean isValid(Proxy proxy)
	{
		// Only the host decides validity; a proxy with port 0 and no credentials still passes.
		if (proxy != null && isValid(proxy.m_hostName))
		{
			return true;
		}
		return false;	
	}
	public static boolean isValidInt(String str)
	{
		if (str != null && str.trim().length() > 0)
		{
			try
			{
				// The text is parsed untrimmed, so surrounding spaces make " 12" fail; the trim
				// above only screens out blank input.
				Integer.parseInt(str);
				return true;
			}
			catch(Exception e)
			{
				return false;
			}
		}
		return false;
	}
	/*
	 * null safe
	 */
	public static String strValid(String str)
	{
		if (str != null && str.trim().length() > 0)
		{
			// A nonblank string comes back unchanged, surrounding spaces kept; only null or blank
			// turns into an empty string.
			return str;
		}
		return new String();
	}
	public static boolean isValidURL(String urlStr)
	{
		try
		{
			// Any exception from the constructor, including for null or an unknown scheme, makes
			// the result false.
			new URL(urlStr);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}	  
	private static String getConfigValue(Connection conn, String parameterName)
	{
		final String log="parameterName:"+parameterName;
		logger.debug(log);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Stays null both when no row matches and when the query fails; errors are logged, not
		// thrown, and only the first row is read.
		String value = null;
		try
		{
			stmt = conn.prepareStatement(SQL_SELECT);
			stmt.setString(1,parameterName);
			rs = stmt.executeQuery();
			if (rs.next())
			{
				value = rs.getString(1);
			}
		}
		catch(SQLException e)
		{
			logger.error(log,e);
			return value;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return value;
	}	
	public static String getConfigURL(Connection conn)
	{
		// Tried in order: the HTTP_CONN_URL parameter, then the first host target's EMD_URL, then
		// CONN_DEF_URL. With no parameter row and a NULL EMD_URL, isValid rejects both and
		// CONN_DEF_URL is returned.
		String url = getConfigValue(conn,CONN_URL);
		if (isValid(url))
		{
			return url;
		}
		url = getConfigAgentURL(conn);
		if (isValid(url))
		{
			return url;
		}
		return CONN_DEF_URL;
	}
	public static String getConfigAgentURL(Connection conn)
	{
		String agentURL = CONN_DEF_URL;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.prepareStatement(SQL_AGENT_URL_SELECT);
			rs = stmt.executeQuery();
			if (rs.next())
			{
				// A row whose EMD_URL is NULL replaces the default with null, which getConfigURL
				// then skips.
				agentURL = rs.getString(1);
			}
		}
		catch (SQLException e)
		{
			// Any SQL error is swallowed and the default URL returned.
			return agentURL;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return agentURL;
	}
	
	@Deprecated
	public static String getConfigCacheUsage(Connection conn)
	{
		String cache = getConfigValue(conn,CONN_CACHE);
		if (isValid(cache))
		{
			return cache;
		}
		// Used when the HTTP_CONN_CACHE_USE parameter is missing, blank or unreadable.
		return "1";
	}
	/**
	 * Writes by deleting and then inserting in one transaction, so a parameter holds at most one
	 * row; on an SQL error the transaction is rolled back and the error is only logged.
	 */
	private static void setConfigValue(Connection conn, String parameterName, String parameterValue) 
	{
		final String log="parameterName:"+parameterName+",parameterValue:"+parameterValue;
		logger.debug(log);
		PreparedStatement stmtD = null;
		PreparedStatement stmtI = null;
		try
		{
			conn.setAutoCommit(false);
			
			stmtD = conn.prepareStatement(SQL_DELETE);
			stmtD.setString(1, parameterName);
			stmtD.executeUpdate();
	        
			stmtI = conn.prepareStatement(SQL_INSERT);
			stmtI.setString(1, parameterName);
			stmtI.setString(2, parameterValue);
			stmtI.executeUpdate();
	
			conn.commit();
		} 
		catch(SQLException e)
		{
			logger.error(log, e);
			try
			{
				// Undoes the delete when the insert failed, so a failed write keeps the old value;
				// a failing rollback is only logged.
				conn.rollback();
			}
			catch(SQLException re)
			{
				logger.error(log, re);
			}
			return;
		}
		finally
		{
			JDBCUtil.close(stmtD);
			JDBCUtil.close(stmtI);
		}
	}	
	static void setConfigAgentURL(Connection conn, String value)
	{
		try
		{
			// Serves as a format check: an unparseable value throws MalformedURLException, the
			// catch discards it, and the setting is left unchanged with nothing logged.
			new URL(value);
			setConfigValue(conn,CONN_URL,value);
		}
		catch(Exception e)
		{
		}

	}	
	public static ResourceBundle getPatchResourceBundle(BajaContext bajaContext)
	{
		HttpServletRequest request = bajaContext.getServletRequest();
		return getPatchResourceBundle(request);
	}
	public static ResourceBundle getPatchResourceBundle(HttpServletRequest request)
	{
		return NLSUtil.getBundle(PatchResourceBundle.class.getName(), request);
	}
	public static String getPatchResource(BajaContext bajaContext, String key)
	{
		HttpServletRequest request = bajaContext.getServletRequest();
		// ResourceBundle.getString throws MissingResourceException when the key is absent.
		return NLSUtil.getBundle(PatchResourceBundle.class.getName(), request).getString(key);
	}

	@Deprecated
	public static Proxy fetchMetalinkProxy(Connection conn, String protocol)
			throws SQLException
	{
		Proxy proxy = null;
		// Returns null for an unsupported protocol, for no matching row, or for a row whose host
		// is blank.
		if (!isSupportedProtocol(protocol))
		{
			return proxy;
		}
		ProxyDO proxyDO = fetchProxyDO(conn, protocol, true);
		if (proxyDO != null)
		{
			proxy = convertDOToProxy(proxyDO);
		}
		return proxy;
	}
	public static Proxy fetchAgentProxy(Connection conn, String protocol)
			throws SQLException
	{
		Proxy proxy = null;
		if (!isSupportedProtocol(protocol))
		{
			return proxy;
		}
		// Reads the row whose FOR_METALINK flag is 'NO'; only the first such row is used.
		ProxyDO proxyDO = fetchProxyDO(conn, protocol, false);
		if (proxyDO != null)
		{
			proxy = convertDOToProxy(proxyDO);
		}
		return proxy;
	}
	
	static Proxy getProxy(String protocol, String host, int port,
			String dont, String realm, String user, String passwd)
	{
		Proxy proxy = null;
		if (isSupportedProtocol(protocol))
		{
			String prot = protocol.trim().toLowerCase();
			
			if (isValid(host))
			{
				// A port of 0 or less takes the protocol's entry in ProxyBean.DEFAULT_PORTS, or -1
				// when no entry matches.
				port = (port<=0)?getDefaultPort(protocol):port;
				// Credentials are attached when realm and user are both nonblank; the password is
				// passed on even if blank or null.
				if (isValid(realm) && isValid(user))
				{
					if (prot.equals("http"))
					{
						proxy = new HttpProxy(host,port,dont,realm,user,passwd);
					}
					else if (prot.equals("https"))
					{
						proxy = new HttpsProxy(host,port,dont,realm,user,passwd);
					}
				}
				else 
				{
					if (prot.equals("http"))
					{
						proxy = new HttpProxy(host,port,dont);
					}
					else if (prot.equals("https"))
					{
						proxy = new HttpsProxy(host,port,dont);
					}
				}
			}
			else
			{
				// A blank host yields the protocol's no-argument proxy instead of null.
				proxy = getDefaultProxy(protocol);
			}
		}
		return proxy;
	}
	public static Proxy convertDOToProxy(ProxyDO proxyDO)
	{
		Proxy proxy = null;
		// Checking the host here as well means a blank host returns null rather than the default
		// proxy getProxy would build.
		if (proxyDO != null && isValid(proxyDO.getProxyHost()))
		{
			proxy = getProxy(proxyDO.getProtocol(),proxyDO.getProxyHost(),
				proxyDO.getProxyPort(),proxyDO.getDontProxyFor(),proxyDO.getRealm(),
				proxyDO.getUser(),proxyDO.getPasswd());
		}
		return proxy;																								   
	}
	public static boolean isSupportedProtocol(String protocol)
	{
		// Protocol must not be null, since trim would throw NullPointerException; after trimming
		// the match ignores case, so " HTTPS " matches a listed "https".
		final String protocolL = protocol.trim().toLowerCase();
		boolean supportedProt = false;
		for (int i=0;i<ProxyBean.SUPPORTED_PROTOCOLS.length;i++)
		{
			if (protocolL.equalsIgnoreCase(ProxyBean.SUPPORTED_PROTOCOLS[i]))
			{
				supportedProt = true;
			}
		}		
		return supportedProt;
	}
	public static int getDefaultPort(String protocol)
	{
		final int DEFAULT_PORT = -1;
		final String protocolL = protocol.trim().toLowerCase();
		// Stays -1 for an unlisted protocol; the loop has no break, so if a protocol were listed
		// twice the last entry's port would win.
		int port = -1;
		for (int i=0;i<ProxyBean.SUPPORTED_PROTOCOLS.length;i++)
		{
			if (protocolL.equalsIgnoreCase(ProxyBean.SUPPORTED_PROTOCOLS[i]))
			{
				port = ProxyBean.DEFAULT_PORTS[i];
			}
		}		
		return port;
	}
	public static int getProtocolIdx(String protocol)
	{
		final String protocolL = protocol.trim().toLowerCase();
		// Returns -1 when the protocol is not listed; otherwise the last matching position in
		// SUPPORTED_PROTOCOLS.
		int idx = -1;
		for (int i=0;i<ProxyBean.SUPPORTED_PROTOCOLS.length;i++)
		{
			if (protocolL.equalsIgnoreCase(ProxyBean.SUPPORTED_PROTOCOLS[i]))
			{
				idx = i;
			}
		}
		return idx;
	}
	private static String getAgentConnectionPasswd(final Connection conn,
					final String protocol, final String proxyHost,
					final int port, final String realm, final String user)
	{
		String passwd = "";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.prepareStatement(FETCH_AGENT_PASSWD);
			stmt.setString(1, protocol.trim().toUpperCase());
			stmt.setString(2, proxyHost);
			stmt.setInt(3, port);
			stmt.setString(4, realm);
			rs = stmt.executeQuery();
			if (rs.next())
			{
				String puser = rs.getString(1);
				String ppwd = rs.getString(2);
				if (puser.equalsIgnoreCase(user))
				{
					passwd = ppwd;
				}
			}
		}
		catch(Exception e)
		{
			logger.debug("Error Occured While Retrieving from OMS : "+e.getMessage(),e);
			return passwd;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return passwd;
	}
	static ProxyDO fetchProxyDO(Connection conn, String protocol, boolean isMetalink)
			throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ProxyDO proxyDO = null;
		if (!isSupportedProtocol(protocol))
		{
			return proxyDO;
		}
		try
		{
			stmt = conn.prepareStatement(FETCH_PROXY_DO);
			stmt.setString(1, protocol.trim().toUpperCase());
			if (isMetalink)
			{
				stmt.setString(2, "YES");
			}
			else
			{
				stmt.setString(2, "NO");
			}
			rs = stmt.executeQuery();
			// Only the first row is read; without ORDER BY, which row that is among several is up
			// to the database.
			if (rs.next())
			{
				String protocolF = rs.getString(1);
				String proxyHost = rs.getString(2);
				int port = rs.getInt(3);
				rs.getString(4);
				String isDefault = rs.getString(5);
				String dontProxyFor = rs.getString(6);
				String realm = rs.getString(7);
				String user = rs.getString(8);
				String passwd = rs.getString(9);
				String isDigest = rs.getString(10);
				if (isValid(proxyHost))
				{
					// Same defaulting as getProxy, so a stored port of 0 or less becomes the
					// protocol's default port.
					port = (port <= 0) ? getDefaultPort(protocol) : port;
					// Unlike getProxy, the credentialed form also needs a nonblank password; if
					// any of the three is missing, all credentials are dropped.
					if (isValid(realm) && isValid(user) && isValid(passwd))
					{
						proxyDO = new ProxyDO(protocolF, proxyHost, port,
							dontProxyFor, realm, user, passwd, isMetalink);
					}
					else
					{
						proxyDO = new ProxyDO(protocolF, proxyHost, port,
							dontProxyFor, isMetalink);
					}
					// Matched against 'YES' ignoring case; any other value, including NULL, leaves
					// the setter uncalled.
					if (isValid(isDefault) && isDefault.equalsIgnoreCase("YES"))
					{
						proxyDO.setIsDefault(true);
					}
					if (isValid(isDigest) && isDigest.equalsIgnoreCase("YES"))
					{
						proxyDO.setIsDigest(true);
					}
				}
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		return proxyDO;
	}
	public static Proxy getDefaultProxy(String protocol)
	{
		Proxy proxy = null;
		if (isSupportedProtocol(protocol))
		{
			// The comparison trims and ignores case, but a supported protocol other than http or
			// https still gives null.
			if (protocol.trim().equalsIgnoreCase("http"))
			{
				proxy = new HttpProxy();
			}
			else if (protocol.trim().equalsIgnoreCase("https"))
			{
				proxy = new HttpsProxy();
			}
		}
		return proxy;
	}
	public static String getKey(final String identifier, final String name,
			final String key)
	{
		// Each part goes through strValid, so null becomes empty and inner spaces stay:
		// getKey(null, "host", " port ") gives "_host_ port ".
		return strValid(identifier) + "_" + strValid(name) + "_" + strValid(key);
	}
	public static boolean isValidatingProxy(Proxy proxy) 
	{
		// Needs a non-null proxy with a nonblank host, user and password; the realm is not
		// checked.
		return isValid(proxy) && 
			   isValid(proxy.getProxyUser()) &&
			   isValid(proxy.getProxyPasswd());
	}
}
