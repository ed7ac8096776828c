/*
 * Holds a repository connection and user name for PAF procedures and provisioning code;
 * resetContext swaps both in place. setRollbackOnly does nothing, getCacheManager returns null,
 * and the caller user name is the stored user.
 */
package oracle.sysman.emInternalSDK.core.patch;

import java.sql.Connection;

import oracle.sysman.emSDK.core.paf.PAFContext;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;

public class DeplContext implements PAFContext, ProvisionContext
{
    private Connection conn;
    private String emUser;
    
    public DeplContext(Connection aConn, String aUser)
    {
        conn = aConn;
        emUser = aUser;
    }
    
    public void resetContext(Connection aConn, String aUser)
    {
        conn = aConn;
        emUser = aUser;
    }

    public Connection getRepositoryConnection()
    {
        return conn;
    }

    public String getUserName()
    {
        return emUser;
    }

    public void setRollbackOnly()
    {
    }

    public CacheManager getCacheManager()
    {
        return null;
    }

    public String getCallerUsername()
    {
        return getUserName();
    }

}
