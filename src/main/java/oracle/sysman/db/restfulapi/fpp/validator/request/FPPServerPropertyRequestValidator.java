/*
 * Checks server-property requests before they are acted on, choosing the checks by HTTP method
 * name. GET only confirms the server id. POST, PUT and DELETE with a payload first confirm the
 * server id through FPPValidatorUtil, then require a property name, then ask the repository
 * whether that name is already registered for the server. POST requires the property to be absent,
 * while PUT and DELETE require it to be present, so one repository lookup decides both outcomes.
 * Every failure is reported by throwing ValidationException with a message key and its arguments;
 * nothing is returned.
 */
package oracle.sysman.db.restfulapi.fpp.validator.request;

import oracle.sysman.db.restfulapi.fpp.exception.FPPRegistrationException;
import oracle.sysman.db.restfulapi.fpp.exception.ValidationException;
import oracle.sysman.db.restfulapi.fpp.pojo.FPPRegistrationModel;
import oracle.sysman.db.restfulapi.fpp.pojo.request.PropertySummary;
import oracle.sysman.db.restfulapi.fpp.util.FPPRegistrationUtil;
import oracle.sysman.db.restfulapi.fpp.validator.util.FPPValidatorUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class FPPServerPropertyRequestValidator extends FPPRequestValidator
{

	private static final Logger LOGGER = Logger
	    .getLogger(FPPServerPropertyRequestValidator.class);

	@Override
	public void validate(String targetId, String method) throws ValidationException,
	    FPPRegistrationException
	{
		// Method names are matched case-sensitively, so "get" falls to default and nothing is
		// checked; a null method makes the switch throw NullPointerException.
		switch (method)
		{
		case "GET":
			FPPValidatorUtil.validateServerId(targetId, false, getRepoConnection());
			break;
		default:
			break;
		}

	}

	/**
	 * Payload-only requests pass without any check for this resource.
	 */
	@Override
	public void validate(FPPRegistrationModel requestModel, String method)
	    throws ValidationException, FPPRegistrationException
	{
	}

	@Override
	public void validate(String targetId, FPPRegistrationModel requestModel,
	    String method) throws ValidationException, FPPRegistrationException
	{
		// The cast throws ClassCastException if the model is not a PropertySummary; a null model
		// passes the cast, and POST and PUT then reject it as a missing payload.
		PropertySummary propertySummary = (PropertySummary) requestModel;

		switch (method)
		{
		case "POST":
			validateRegistrationData(targetId, propertySummary);
			break;
		case "PUT":
			validateUpdateData(targetId, propertySummary);
			break;
		case "DELETE":
			validateDeleteData(targetId, propertySummary);
			break;
		default:
			break;
		}

	}

	private void validateRegistrationData(String serverId,
	    PropertySummary propertySummary) throws ValidationException,
	    FPPRegistrationException
	{
		// The server id is checked before the payload, so an unknown server is reported even when
		// the body is also missing.
		FPPValidatorUtil.validateServerId(serverId, false, getRepoConnection());

		if (propertySummary == null)
		{
			throw new ValidationException(
			    "REQUEST_PAYLOAD_MANDATORY");
		}

		// The two strings are only the field labels placed in the error message; the values tested
		// are always the summary's name and value.
		checkNullEmptyAttributes(propertySummary, "name", "value");

		// Duplicate check: registering a name that already exists for this server is rejected,
		// with the name and server id as message arguments.
		if (FPPValidatorUtil.isPropertyRegistered(serverId,
		    propertySummary.getName(), getRepoConnection()))
		{
			throw new ValidationException(
			    "SERVER_PROPERTY_USER_REGISTRATION_EXISTS",
			    propertySummary.getName(), serverId);
		}
	}

	private void validateUpdateData(String serverId, PropertySummary propertySummary)
	    throws ValidationException, FPPRegistrationException
	{
		FPPValidatorUtil.validateServerId(serverId, false, getRepoConnection());

		if (propertySummary == null)
		{
			throw new ValidationException(
			    "REQUEST_PAYLOAD_MANDATORY");
		}

		// Same null-or-empty rule as POST, but the errors carry the labels propertyName and value.
		checkNullEmptyAttributes(propertySummary, "propertyName", "value");

		// An update applies only to a property that already exists, the inverse of the POST check.
		if (!FPPValidatorUtil.isPropertyRegistered(serverId,
		    propertySummary.getName(), getRepoConnection()))
		{
			throw new ValidationException(
			    "SERVER_PROPERTY_NOT_REGISTERED",
			    propertySummary.getName(), serverId);
		}
	}

	/**
	 * The name is tested first, so when both fields are empty only the name error is raised.
	 */
	private void checkNullEmptyAttributes(PropertySummary propertySummary,
	    String attributeName, String attributeValue) throws ValidationException
	{
		if (FPPRegistrationUtil.isNullOrEmpty(propertySummary.getName()))
		{
			throw new ValidationException("FIELD_NULL_EMPTY_ERROR",
			    attributeName);
		}

		if (FPPRegistrationUtil.isNullOrEmpty(propertySummary.getValue()))
		{
			throw new ValidationException("FIELD_NULL_EMPTY_ERROR",
			    attributeValue);
		}
	}

	private void validateDeleteData(String serverId, PropertySummary propertySummary)
	    throws ValidationException, FPPRegistrationException
	{
		FPPValidatorUtil.validateServerId(serverId, false, getRepoConnection());
		// Delete requires only the name; the value is not examined.
		if (FPPRegistrationUtil.isNullOrEmpty(propertySummary.getName()))
		{
			throw new ValidationException(
			    "FIELD_NULL_EMPTY_ERROR", "propertyName");
		}

		if (!FPPValidatorUtil.isPropertyRegistered(serverId,
		    propertySummary.getName(), getRepoConnection()))
		{
			throw new ValidationException(
			    "SERVER_PROPERTY_NOT_REGISTERED",
			    propertySummary.getName(), serverId);
		}
	}

}
