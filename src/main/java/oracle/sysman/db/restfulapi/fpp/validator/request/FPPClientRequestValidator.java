package oracle.sysman.db.restfulapi.fpp.validator.request;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.restfulapi.fpp.exception.FPPRegistrationException;
import oracle.sysman.db.restfulapi.fpp.exception.ValidationException;
import oracle.sysman.db.restfulapi.fpp.pojo.FPPRegistrationModel;
import oracle.sysman.db.restfulapi.fpp.pojo.request.PropertySummary;
import oracle.sysman.db.restfulapi.fpp.pojo.request.RegisterFppClientDetails;
import oracle.sysman.db.restfulapi.fpp.util.FPPRegistrationUtil;
import oracle.sysman.db.restfulapi.fpp.validator.util.FPPValidatorUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Request Validator for all FPP Client Resource requests
 */
public class FPPClientRequestValidator extends FPPRequestValidator
{
  private static final Logger LOGGER = Logger.getLogger(FPPClientRequestValidator.class);

  public FPPClientRequestValidator()
  {
  }

  @Override
  public void validate(String targetKey, String method) throws ValidationException, FPPRegistrationException
  {
    // For GET the key is a server id, checked through validateServerId. For DELETE it is a client
    // id. Other methods pass.
    switch (method) {
      case "GET":
        FPPValidatorUtil.validateServerId(targetKey, true, getRepoConnection());
        break;

      case "DELETE":
        validateDelete(targetKey);
        break;
    }
  }

  @Override
  public void validate(FPPRegistrationModel requestModel, String method) throws ValidationException, FPPRegistrationException
  {
    RegisterFppClientDetails clientDetails = (RegisterFppClientDetails) requestModel;
    switch (method) {
      case "POST":
        validateRegistrationData(clientDetails);
        // This runs only after validateRegistrationData, so the server name is known to be
        // non-empty.
        String serverId = FPPValidatorUtil.getClusterTargetGuid(clientDetails.getServerName(), getRepoConnection());
        // If the server is not already registered as a FPP server, throw a validation exception
        if (!FPPValidatorUtil.isServerRegistered(serverId, getRepoConnection()))
          throw new ValidationException("SERVER_NOT_REGISTERED", clientDetails.getServerName());
        break;
    }
  }

  @Override
  public void validate(String targetKey, FPPRegistrationModel requestModel, String method) throws ValidationException, FPPRegistrationException
  {
    RegisterFppClientDetails clientDetails = (RegisterFppClientDetails) requestModel;
    switch (method) {
      case "POST":
        // The 'clientName' passed here is a targetGuid. Check if a clientName already exists for this targetGuid.
        if (FPPValidatorUtil.isClientRegistered(targetKey, getRepoConnection())) {
          throw new ValidationException("CLIENT_REGISTRATION_EXISTS", clientDetails.getClientName());
        }

        validateClusterName(clientDetails);

        break;
    }
  }

  /**
   * Validates the Body of a request
   * 
   * 'serverName' and 'clientName' are mandatory parameters. Check to see that they are not null and empty.
   * 
   * @param clientDetails
   * @throws ValidationException
   */
  private void validateRegistrationData(RegisterFppClientDetails clientDetails) throws ValidationException
  {
    // Check if the entire payload is null
    if (clientDetails == null) {
      throw new ValidationException("REQUEST_PAYLOAD_MANDATORY");
    }

    // Check to see if "ServerName" is null or Empty
    if (FPPRegistrationUtil.isNullOrEmpty(clientDetails.getServerName())) {
      throw new ValidationException("FIELD_NULL_EMPTY_ERROR", "serverName");
    }

    // Check to see if "ClientName" is null or Empty
    if (FPPRegistrationUtil.isNullOrEmpty(clientDetails.getClientName())) {
      throw new ValidationException("FIELD_NULL_EMPTY_ERROR", "clientName");
    }
  }

  /**
   * Validation logic for deleting a client
   * 
   * @param clientId
   * @throws ValidationException
   * @throws FPPRegistrationException
   */
  private void validateDelete(String clientId) throws ValidationException, FPPRegistrationException
  {
    // Validate if Client Id is a valid FPP client(an exception is thrown from within this method if Client is not a valid FPP Client)
    FPPValidatorUtil.validateClientId(clientId, getRepoConnection());

    // Check if there are any properties associated with this client, in which case they have to be separately deleted before the client is removed from the
    // repository.
    if (isPropertyRegisteredWithClient(clientId)) {
      throw new ValidationException("PROPERTIES_REGISTERED_WITH_CLIENT", clientId);
    }
  }

  /**
   * Checks if there are any properties associated with a specific client
   * 
   * @param clientId
   * @return true if at least one property is associated with the client
   * @throws FPPRegistrationException
   */
  private boolean isPropertyRegisteredWithClient(String clientId) throws FPPRegistrationException
  {
    List<PropertySummary> propertyDetails = new ArrayList<PropertySummary>();
    try {
      // Any lookup failure is turned into an internal-server-error FPPRegistrationException.
      propertyDetails = FPPRegistrationUtil.geClientPropertyDetails(clientId, getRepoConnection());
    } catch (Exception e) {
      throw new FPPRegistrationException("INTERNAL_SERVER_ERROR", e.getLocalizedMessage());
    }

    return (propertyDetails.size() > 0);
  }

  /**
   * Validates whether the cluster for the targetGuid passed in the request is already registered with the given serverName.
   * 
   * @param clientDetails
   * @throws ValidationException
   * @throws FPPRegistrationException
   */
  private void validateClusterName(RegisterFppClientDetails clientDetails) throws ValidationException, FPPRegistrationException
  {
    String targetClusterName = null;
    // Get the cluster name based on the targetGuid passed
    try {
      // The body's clientName is used as the target guid for the cluster lookup.
      targetClusterName = FPPRegistrationUtil.getTargetClusterName(clientDetails.getClientName(), getRepoConnection());
    } catch (Exception e) {
      throw new FPPRegistrationException("INTERNAL_SERVER_ERROR", e.getLocalizedMessage());
    }

    // If the cluster is already registered with the server, throw a validation error
    if (FPPValidatorUtil.isClientTgtRegisteredWithFPPServer(clientDetails.getServerName(), targetClusterName, getRepoConnection())) {
      throw new ValidationException("CLIENT_NAME_EXISTS", targetClusterName, clientDetails.getServerName());
    }

  }

}
