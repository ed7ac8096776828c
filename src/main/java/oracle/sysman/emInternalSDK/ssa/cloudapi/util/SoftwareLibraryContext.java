/*
 * Gives the software library the caller's EM user name and a repository connection. Both values
 * are captured once in the constructor and returned unchanged by the getters, and setRollbackOnly
 * records nothing.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi.util;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.RestServletException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.core.logging.rb.SSACloudapiRBMsg;

public class SoftwareLibraryContext implements ProvisionContext {

  private String userName = null;
  private Connection connection = null;

  
  /**
   * Builds the context from the caller's EM user and a repository connection.
   * 
   * @throws RestServletException if the repository connection cannot be obtained
   */
  public SoftwareLibraryContext(EMSecurityContext securityContext) throws RestServletException {

    // The user name is read before the connection, and an SQLException while getting the
    // connection becomes a RestServletException with HTTP code 500.
    userName = securityContext.getEMUser();
    
    try {
      connection = EMSecurityContext.getConnection();
    } catch (SQLException exception) {
      throw new RestServletException(HttpConstant.Code.C500, SSACloudapiRBMsg.GETRBMSG("EM-03666-1", new Object[0]), exception);
    }
  }

  @Override
  public Connection getRepositoryConnection() {
    return connection;
  }

  public String getCallerUsername() {
    return userName;
  }

  public void setRollbackOnly() {
  }
}
