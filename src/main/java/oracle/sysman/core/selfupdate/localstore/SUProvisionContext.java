/*
 * Supplies the software library's provisioning context from a caller-given database connection;
 * LocalStoreManager.getInstance builds one and registers it through
 * ProvisioningRequest.setContext.
 */
package oracle.sysman.core.selfupdate.localstore;

import java.sql.Connection;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;

public class SUProvisionContext implements ProvisionContext
{
  private Connection _conn;

  private String m_user;

  /**
   * The caller username starts as this repository owner until setCallerUsername replaces it.
   */
  private String reposOwner = "SYSMAN";

  /**
   * Class constructor 
   * @param conn database conection
   */
  public SUProvisionContext(Connection conn) throws LocalStoreException
  {
    try
    {
      m_user = reposOwner;
      // The connection is kept as given and is never opened or closed here.
      _conn = conn;
    } catch (Exception e)
    {
      throw new LocalStoreException(e);
    }
  }

  public void setRollbackOnly()
  {
    return;
  }

  public Connection getRepositoryConnection()
  {
    return _conn;
  }

  public String getCallerUsername()
  {
    return m_user;
  }

  public void setCallerUsername(String user)
  {
    m_user = user;
  }
}
