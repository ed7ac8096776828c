package oracle.sysman.db.restfulapi.fpp.validator.request;

import oracle.sysman.db.restfulapi.fpp.exception.FPPRegistrationException;
import oracle.sysman.db.restfulapi.fpp.exception.ValidationException;
import oracle.sysman.db.restfulapi.fpp.pojo.FPPRegistrationModel;
import oracle.sysman.db.restfulapi.fpp.pojo.request.PropertySummary;
import oracle.sysman.db.restfulapi.fpp.util.FPPRegistrationUtil;
import oracle.sysman.db.restfulapi.fpp.validator.util.FPPValidatorUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Request Validator for all client property requests.
 */
public class FPPClientPropertyRequestValidator extends FPPRequestValidator
{
  private static final Logger LOGGER = Logger.getLogger(FPPClientPropertyRequestValidator.class);

  public FPPClientPropertyRequestValidator()
  {
    super();
  }

  /**
   * Validate method for GET property request
   */
  @Override
  public void validate(String targetKey, String method) throws ValidationException, FPPRegistrationException
  {
    // targetKey will contain Client Id in this case
    switch (method) {
      case "GET":
        // Validate if Client Id is a valid FPP client
        FPPValidatorUtil.validateClientId(targetKey, getRepoConnection());
        break;
    }
  }

  /**
   * This validator has no client-less, body-only request, so this overload does nothing.
   */
  @Override
  public void validate(FPPRegistrationModel requestModel, String method) throws ValidationException, FPPRegistrationException
  {}

  /**
   * Validate method for POST, PUT and DELETE property request.
   * 
   * targetKey will contain Client Id in this case
   */
  @Override
  public void validate(String targetKey, FPPRegistrationModel requestModel, String method) throws ValidationException, FPPRegistrationException
  {
    // The cast fails with ClassCastException for any model that is not a PropertySummary. Methods
    // other than POST, PUT and DELETE are not validated.
    PropertySummary propertySummary = (PropertySummary) requestModel;
    switch (method) {
      case "POST":
        validateRegistrationData(targetKey, propertySummary);
        break;
      case "PUT":
        validateUpdateData(targetKey, propertySummary);
        break;
      case "DELETE":
        validateDeleteData(targetKey, propertySummary);
        break;
    }
  }

  /**
   * Validation logic for Registration of a new property within a client
   * 
   * @param clientId
   * @param propertySummary
   * @throws ValidationException
   * @throws FPPRegistrationException
   */
  private void validateRegistrationData(String clientId, PropertySummary propertySummary) throws ValidationException, FPPRegistrationException
  {
    // Validate if Client Id is a valid FPP client(an exception is thrown from within this method if Client is not a valid FPP Client)
    FPPValidatorUtil.validateClientId(clientId, getRepoConnection());

    // Check for null
    if (propertySummary == null) {
      throw new ValidationException("REQUEST_PAYLOAD_MANDATORY");
    }
    // "name" and "value" are mandatory attributes for a property.
    checkNullEmptyAttributes(propertySummary, "name", "value");

    // Now that all mandatory values are present and are not null or empty, check if this property is already associated with the client, in which case a duplicate
    // entry cannot be registered
    if (FPPValidatorUtil.isPropertyRegistered(clientId, propertySummary.getName(), getRepoConnection())) {
      // property already associated with the client.
      throw new ValidationException("CLIENT_PROPERTY_REGISTRATION_EXISTS", propertySummary.getName(), clientId);
    }
  }

  /**
   * Check for Null and empty values in the property name and value
   * 
   * @param propertySummary
   * @param attributeName
   * @param attributeValue
   * @throws ValidationException
   */
  private void checkNullEmptyAttributes(PropertySummary propertySummary, String attributeName, String attributeValue) throws ValidationException
  {
    // Check if "name" is null
    if (FPPRegistrationUtil.isNullOrEmpty(propertySummary.getName())) {
      throw new ValidationException("FIELD_NULL_EMPTY_ERROR", attributeName);
    }

    // Check if "value" is null
    if (FPPRegistrationUtil.isNullOrEmpty(propertySummary.getValue())) {
      throw new ValidationException("FIELD_NULL_EMPTY_ERROR", attributeValue);
    }
  }

  /**
   * Validation logic for update of a property already associated with a client
   * 
   * @param clientId
   * @param propertySummary
   * @throws ValidationException
   * @throws FPPRegistrationException
   */
  private void validateUpdateData(String clientId, PropertySummary propertySummary) throws ValidationException, FPPRegistrationException
  {
    // Validate if Client Id is a valid FPP client(an exception is thrown from within this method if Client is not a valid FPP Client)
    FPPValidatorUtil.validateClientId(clientId, getRepoConnection());

    // Check for null
    if (propertySummary == null) {
      throw new ValidationException("REQUEST_PAYLOAD_MANDATORY");
    }
    // "name" and "value" are mandatory attributes for a property.
    checkNullEmptyAttributes(propertySummary, "propertyName", "value");

    // Now that all mandatory values are present and are not null or empty, check that this property is already associated with the client, since only an
    // existing property can be updated
    if (!FPPValidatorUtil.isPropertyRegistered(clientId, propertySummary.getName(), getRepoConnection())) {
      // property not associated with the client.
      throw new ValidationException("CLIENT_PROPERTY_NOT_REGISTERED", propertySummary.getName(), clientId);
    }

  }

  /**
   * validation logic for deleting a property from a client
   * 
   * @param clientId
   * @param propertySummary
   * @throws ValidationException
   * @throws FPPRegistrationException
   */
  private void validateDeleteData(String clientId, PropertySummary propertySummary) throws ValidationException, FPPRegistrationException
  {
    // Validate if Client Id is a valid FPP client(an exception is thrown from within this method if Client is not a valid FPP Client)
    FPPValidatorUtil.validateClientId(clientId, getRepoConnection());

    // There is no null check on propertySummary here, so a missing body fails with
    // NullPointerException. Only the name is required for a delete.
    if (FPPRegistrationUtil.isNullOrEmpty(propertySummary.getName())) {
      throw new ValidationException("FIELD_NULL_EMPTY_ERROR", "propertyName");
    }

    if (!FPPValidatorUtil.isPropertyRegistered(clientId, propertySummary.getName(), getRepoConnection())) {
      // property not associated with the client.
      throw new ValidationException("CLIENT_PROPERTY_NOT_REGISTERED", propertySummary.getName(), clientId);
    }
  }

}
