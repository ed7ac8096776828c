/*
 * Holds a repository JDBC connection and caller username given at construction, and returns them
 * as they are through the ProvisionContext interface. Nothing here opens or closes the connection.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import java.sql.Connection;

import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContextException;

public class SWLibContext implements ProvisionContext
{
  Connection m_conn = null;
  String m_user;

  public SWLibContext(Connection conn, String user)
  {
    m_conn = conn;
    m_user = user;
  }
  public Connection getRepositoryConnection() throws ProvisionContextException
  {
    return m_conn;
  }
  public String getCallerUsername()
  {
    return m_user;
  }
  public void setRollbackOnly()
  {
  }
}
