/*
 * Adapts a caller-supplied database connection and user name to ProvisionContext, and its getters
 * return both unchanged.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui.selcompsftlib.util;

import java.sql.Connection;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;

public class DbProvisioningSwlibProvisionContext implements ProvisionContext
{
  private Connection _conn;
  private String _user;

  public DbProvisioningSwlibProvisionContext(Connection conn, String userName)
  {
    _conn = conn;
    _user = userName;
  }

  public Connection getRepositoryConnection() throws ProvisionContextException
  {
   return _conn; 
  }

  public String getCallerUsername()
  {
    return _user;
  }

  /**
   * No rollback flag is kept, so a rollback request through this context has no effect.
   */
  public void setRollbackOnly(){ } 
}
