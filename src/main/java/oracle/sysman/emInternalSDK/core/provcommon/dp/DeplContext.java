package oracle.sysman.emInternalSDK.core.provcommon.dp;

import java.sql.Connection;

import oracle.sysman.emSDK.core.paf.PAFContext;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;

/**
 * Context holding the repository connection and the user of a deployment
 * procedure request.
 */
public class DeplContext implements PAFContext, ProvisionContext
{
    // ----------------
    // INSTANCE VARIABLES
    // ----------------
    private Connection conn;
    private String emUser;

    // ------------------------------------------------------------------------------------
    // CONSTRUCTOR METHODS
    // ------------------------------------------------------------------------------------

    /**
     * Constructor.
     * 
     * @param aConn
     *            The connection associated with the request.
     * @param aUser
     *            The logged in user associated with the request.
     */
    public DeplContext(Connection aConn, String aUser)
    {
        this.conn = aConn;
        this.emUser = aUser;
    }

    /**
     * Replaces both the connection and the user in place, so one context can be reused for a later
     * request. Anyone holding this object sees the new values from then on.
     */
    public void resetContext(Connection aConn, String aUser)
    {
        this.conn = aConn;
        this.emUser = aUser;
    }

    // ------------------------------------------------------------------------------------
    // PUBLIC METHODS
    // ------------------------------------------------------------------------------------

    public Connection getRepositoryConnection()
    {
        return this.conn;
    }

    public String getUserName()
    {
        return this.emUser;
    }
    
    /**
     * Gives the same value as getUserName, so both names always agree.
     */
    public String getCallerUsername() 
    {
        return getUserName();
    }

    /**
     * Does nothing here. A caller that asks for rollback through this context gets no effect from
     * it.
     */
    public void setRollbackOnly()
    {

    }

    /**
     * No cache manager is offered; callers get null and must handle that.
     */
    public CacheManager getCacheManager()
    {
        return null;
    }

}
