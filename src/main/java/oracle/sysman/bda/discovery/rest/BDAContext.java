/*
 * Keeps per-thread request state (a JDBC connection, locale, user name and, optionally, the
 * servlet request) in a ThreadLocal, so code on the same thread can reach it without passing it
 * around. Each setContext call builds a new instance and replaces the thread's previous one.
 * getContext returns that instance, or null if none is set, and removeContext clears it. Callers
 * must pair set with remove, as the REST resource does in finally, or a pooled thread keeps stale
 * state.
 */
package oracle.sysman.bda.discovery.rest;

import java.sql.Connection;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class BDAContext
{
    private static final ThreadLocal<BDAContext> _threadLocal = new ThreadLocal<BDAContext>();

    private Connection _connection;
    private Locale     _locale;
    private String     _userName;
    private String     _contextId;
    
    private HttpServletRequest _httpRequest;
    /**
     * Need to set the HttpServletRequest as well, when ever available
     * @param _httpRequest
     */
    public void setHttpRequest(HttpServletRequest _httpRequest) {
        this._httpRequest = _httpRequest;
    }
    
    public HttpServletRequest getHttpRequest(){
    	return _httpRequest;
    }

    /**
     * Private, so instances come only from the static setContext methods.
     */
    private BDAContext(){ }

    public static void setContext(Connection connection, Locale locale, String userName){
        BDAContext context = new BDAContext();

        context._connection = connection;
        context._locale     = locale;
        context._userName   = userName;

        _threadLocal.set(context);
    }

    public static void setContext(Connection connection, Locale locale, String userName,
            HttpServletRequest httpRequest){
        BDAContext context = new BDAContext();

        context._connection  = connection;
        context._locale      = locale;
        context._userName    = userName;
        context._httpRequest = httpRequest;

        _threadLocal.set(context);
    }

    public static BDAContext getContext(){
        return _threadLocal.get();
    }

    /**
     * Check if context is set
     *
     * @return
     */
    public static boolean isContextSet(){
        // Returns true only when a context exists and its connection is non-null and open.
        BDAContext ctx = _threadLocal.get();
        try{
            if(ctx ==null){
                return false;
            }
            Connection conn = ctx.getConnection();
            if(conn ==null || conn.isClosed()){
                return false;
            }
        }catch(Exception e){
            return false;
        }
        return true;
    }

    public static void removeContext(){
        _threadLocal.remove();
    }

    public Connection getConnection(){
        return _connection;
    }

    public Locale getLocale(){
        return _locale;
    }

    public String getUserName(){
        return _userName;
    }
}
