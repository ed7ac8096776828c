package oracle.sysman.db.restfulapi.fpp.validator.request;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.restfulapi.fpp.exception.FPPRegistrationException;
import oracle.sysman.db.restfulapi.fpp.exception.ValidationException;
import oracle.sysman.db.restfulapi.fpp.pojo.FPPRegistrationModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * All Request validators (Server/User/Client/Client Property) will extend from this class
 */
public abstract class FPPRequestValidator
{
  private static final Logger LOGGER = Logger.getLogger(FPPRequestValidator.class);

  /**
   * A repository connection instance will be needed by each of the validator methods. 
   */
  protected Connection repoConnection;

  /**
   * Obtain repository connection object
   * 
   * @return the cached repository connection, created on first use
   * @throws FPPRegistrationException
   */
  protected Connection getRepoConnection() throws FPPRegistrationException
  {
    // The connection is fetched once per validator instance and reused for every later check. This
    // class never closes it.
    if (repoConnection == null) {
      try {
        repoConnection = EMExecutionContext.getExecutionContext().getConnection();
      } catch (SQLException e) {
        // The SQL failure is logged in full. The caller receives only a REPO_CONNECTION_ERROR that
        // carries the message.
        LOGGER.severe("Error while initializing connection to repository: " + e.getMessage(), e);
        throw new FPPRegistrationException("REPO_CONNECTION_ERROR", e.getLocalizedMessage());
      }
    }
    return repoConnection;
  }

  /**
   * Validation method for HTTP Methods that does not have a message body. For instance: Get and Delete
   * 
   * @param targetKey
   *          A key unique to identifying a resource. For instance, a guid might be a targetkey for HTTP requests for the operations on a resource
   * 
   * @param method
   *          HTTP Method
   * @throws ValidationException
   * @throws FPPRegistrationException
   */
  public abstract void validate(String targetKey, String method) throws ValidationException, FPPRegistrationException;

  /**
   * Validation method for HTTP Methods of POST and PUT
   * 
   * @param requestModel
   *          Additional information related to a request might be contained in the request body. A parsed accessible java object for the request body can be
   *          passed here to the validator method
   * 
   * @param method
   *          HTTP Method
   * @throws ValidationException
   * @throws FPPRegistrationException
   */
  public abstract void validate(FPPRegistrationModel requestModel, String method) throws ValidationException, FPPRegistrationException;

  /**
   * Validation method for HTTP Methods of POST and PUT
   * 
   * @param targetKey
   *          A key unique to identifying a resource. For instance, a guid might be a targetkey for HTTP requests for the operations on a resource
   * 
   * @param requestModel
   *          Additional information related to a request might be contained in the request body. A parsed accessible java object for the request body can be
   *          passed here to the validator method
   * 
   * @param method
   *          HTTP Method
   * @throws ValidationException
   * @throws FPPRegistrationException
   */
  public abstract void validate(String targetKey, FPPRegistrationModel requestModel, String method) throws ValidationException, FPPRegistrationException;

}
