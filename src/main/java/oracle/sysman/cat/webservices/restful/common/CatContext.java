/*
 * Keeps per-request state (repository connection, locale, user name and optionally the servlet
 * request) in a ThreadLocal, so any code on the same thread can reach it through getContext
 * without it being passed along. Each setContext call builds a new instance and replaces whatever
 * the thread held before. removeContext clears the entry; until it runs, the context stays
 * attached to the thread.
 */
package oracle.sysman.cat.webservices.restful.common;

import java.sql.Connection;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Helper context class to store anything we need for the lifetime of the request on the server side
 */
public class CatContext
{
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CatContext.class);
    /**
     * Each thread sees only the instance it stored itself, so concurrent requests on different
     * threads do not share state.
     */
    private static final ThreadLocal<CatContext> _threadLocal = new ThreadLocal<CatContext>();

    private Connection _connection;
    private Locale _locale;
    private String _userName;
    private HttpServletRequest _httpRequest;

    private CatContext()
    {
    }

    /**
     * The servlet request is left null here; getHttpRequest returns null until setHttpRequest is
     * called on the instance.
     */
    public static void setContext(Connection connection, Locale locale, String userName)
    {
        CatContext context = new CatContext();
        context._connection = connection;
        context._locale = locale;
        context._userName = userName;

        _threadLocal.set(context);
    }

    public static void setContext(Connection connection, Locale locale, String userName, HttpServletRequest httpRequest)
    {
        CatContext context = new CatContext();
        context._connection = connection;
        context._locale = locale;
        context._userName = userName;
        context._httpRequest = httpRequest;

        _threadLocal.set(context);
    }

    public static CatContext getContext()
    {
        return _threadLocal.get();
    }

    /**
     * True only when a context exists and its connection is non-null and still open. An exception
     * from isClosed is logged and reported as false, not thrown.
     */
    public static boolean isContextSet()
    {
        CatContext ctx = _threadLocal.get();
        try {
            if (ctx == null) {
                return false;
            }
            Connection conn = ctx.getConnection();
            if (conn == null || conn.isClosed()) {
                return false;
            }
            return true;
        }
        catch (Exception exp) {
            s_log.error("Error in isContextSet: " + exp.getMessage(), exp);
            return false;
        }
    }

    /**
     * Drops only the thread's reference; closing the connection is left to the caller.
     */
    public static void removeContext()
    {
        _threadLocal.remove();
    }

    public Connection getConnection()
    {
        return this._connection;
    }

    public Locale getLocale()
    {
        return this._locale;
    }

    public String getUserName()
    {
        return this._userName;
    }

    public void setHttpRequest(HttpServletRequest _httpRequest) {
        this._httpRequest = _httpRequest;
    }    

    public HttpServletRequest getHttpRequest() {
        return this._httpRequest;
    }
}
