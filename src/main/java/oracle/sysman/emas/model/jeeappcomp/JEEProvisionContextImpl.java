/*
 * Hands the software library provisioning layer a repository connection and user name fixed at
 * construction; JEECompUtil.setSwlibContext builds one from the current execution context and
 * registers it with ProvisioningRequest. Nothing here closes or commits the connection, and
 * rollback requests are ignored.
 */
package oracle.sysman.emas.model.jeeappcomp;

import java.sql.Connection;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;

public class JEEProvisionContextImpl implements ProvisionContext
{
  private Connection _connection = null;
  private String _userName = null;

  /**
   * Constructor
   * 
   * @param connection
   * @param userName
   */
  public JEEProvisionContextImpl(Connection connection, String userName)
  {
    _connection = connection;
    _userName = userName;
  }

  /**
   * (non-Javadoc)
   * 
   * @see ProvisionContext#getRepositoryConnection()
   */
  @Override
  public Connection getRepositoryConnection() throws ProvisionContextException
  {
    return _connection;
  }

  public String getCallerUsername()
  {
    return _userName;

  }

  // No-op
  public void setRollbackOnly()
  {

  }
}
