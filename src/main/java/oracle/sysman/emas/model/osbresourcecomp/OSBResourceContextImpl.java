/*
 * Fixed provisioning context that returns the connection and user name given to its constructor;
 * OSBResourceCompUtil.setSwlibContext builds one from the current execution context.
 */
package oracle.sysman.emas.model.osbresourcecomp;

import java.sql.Connection;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;

/**
 * Provision context for OSB Resource
 */
public class OSBResourceContextImpl implements ProvisionContext 
{
    private Connection _connection = null;
    private String _userName = null;
    
    public OSBResourceContextImpl (Connection connection, String userName)
    {
        _connection = connection;
        _userName = userName;
    }

    @Override
    public Connection getRepositoryConnection() throws ProvisionContextException
    {
        return _connection;
    }

    public String getCallerUsername() 
    {
        return _userName;
    }

    /**
     * Does nothing, so a rollback request leaves the connection untouched.
     */
    public void setRollbackOnly() {
    }

}
