/*
 * Holds per-request state for the current thread: a JDBC connection, a locale, a user name, and
 * optionally JAX-RS URI and header data and the servlet request. Each setContext overload builds a
 * fresh object and replaces whatever the thread held. Fields an overload does not take are
 * therefore null. A reused thread keeps its context until removeContext or the next setContext.
 */
package oracle.sysman.am.restfulapi.common;

import java.sql.Connection;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A class to set the thread local connection object for the context when required
 */
public class AmContext {
	
	private static final  Logger m_logger = Logger.getLogger(AmContext.class.getName());
	/**
	 * Each thread sees only the context it set itself. getContext returns null on a thread that
	 * never set one.
	 */
	private static final ThreadLocal<AmContext> _threadLocal = new ThreadLocal<>();

	private Connection _connection;
	private java.util.Locale _locale;
	private String _userName;

	private UriInfo _uriInfo;
	private HttpHeaders _headerParams;
	private HttpServletRequest _httpServletRequest;

	public static void setContext(Connection connection, java.util.Locale locale, String userName) {
		AmContext context = new AmContext();
		context._connection = connection;
		context._locale = locale;
		context._userName = userName;
		_threadLocal.set(context);
	}

	public static void setContext(Connection connection, java.util.Locale locale, String userName,
			UriInfo uriInfo, HttpHeaders headerParams) {
		AmContext context = new AmContext();
		context._connection = connection;
		context._locale = locale;
		context._userName = userName;
		context._uriInfo = uriInfo;
		context._headerParams = headerParams;
		_threadLocal.set(context);
	}

	public static void setContext(Connection connection, java.util.Locale locale, String userName, UriInfo uriInfo,
			HttpHeaders headerParams, HttpServletRequest httpRequest) {
		AmContext context = new AmContext();
		context._connection = connection;
		context._locale = locale;
		context._userName = userName;
		context._uriInfo = uriInfo;
		context._headerParams = headerParams;
		context._httpServletRequest = httpRequest;
		_threadLocal.set(context);
	}

	public static AmContext getContext() {
		return _threadLocal.get();
	}

	/**
	 * Reports true only for a context whose connection is non-null and still open.
	 */
	public static boolean isContextSet() {
		AmContext ctx = _threadLocal.get();
		try {
			if (ctx == null) {
				return false;
			}
			Connection conn = ctx.getConnection();
			if ((conn == null) || (conn.isClosed())) {
				return false;
			}
			return true;
		} catch (Exception exp) {
			m_logger.warning("Error setting up the AmContext", exp);
		}
		return false;
	}	


	/**
	 * Clears only the calling thread's value.
	 */
	public static void removeContext() {
		_threadLocal.remove();
	}

	public Connection getConnection() {
		return _connection;
	}

	public java.util.Locale getLocale() {
		return _locale;
	}

	public String getUserName() {
		return _userName;
	}

	public UriInfo getUriInfo() {
		return _uriInfo;
	}

	public HttpHeaders getHeaderParams() {
		return _headerParams;
	}

	public HttpServletRequest getHttpServletRequest() {
		return _httpServletRequest;
	}
}
