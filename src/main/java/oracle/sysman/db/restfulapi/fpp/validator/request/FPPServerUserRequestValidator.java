/*
 * Validates requests that add, change, remove or read REST users attached to a registered server,
 * selecting checks by HTTP method name. Each write path first confirms the server id and then
 * requires a username. POST and PUT also require a password before the repository is asked whether
 * that user already exists for the server. POST fails if the user is present, while PUT and DELETE
 * fail if it is absent. Errors from that lookup become FPPRegistrationException, while rule
 * violations throw ValidationException.
 */
package oracle.sysman.db.restfulapi.fpp.validator.request;

import oracle.sysman.db.restfulapi.fpp.exception.FPPRegistrationException;
import oracle.sysman.db.restfulapi.fpp.exception.ValidationException;
import oracle.sysman.db.restfulapi.fpp.pojo.FPPRegistrationModel;
import oracle.sysman.db.restfulapi.fpp.pojo.request.CreateRestUserDetails;
import oracle.sysman.db.restfulapi.fpp.util.FPPRegistrationUtil;
import oracle.sysman.db.restfulapi.fpp.validator.util.FPPValidatorUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class FPPServerUserRequestValidator extends FPPRequestValidator
{

	private static final Logger LOGGER = Logger
	    .getLogger(FPPServerUserRequestValidator.class);

	@Override
	public void validate(String targetId, String method) throws ValidationException,
	    FPPRegistrationException
	{
		// GET only confirms the server id; every other method passes unchecked here.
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
		// A model that is not a CreateRestUserDetails throws ClassCastException; a null model
		// passes the cast, and POST and PUT then reject it as a missing payload.
		CreateRestUserDetails restUserDetails = (CreateRestUserDetails) requestModel;
		switch (method)
		{
		case "POST":
			validateRegistrationData(targetId, restUserDetails);
			break;
		case "PUT":
			validateUpdateData(targetId, restUserDetails);
			break;
		case "DELETE":
			validateDeleteData(targetId, restUserDetails);
			break;
		default:
			break;
		}

	}

	private void validateRegistrationData(String serverId,
	    CreateRestUserDetails restUserDetails) throws ValidationException,
	    FPPRegistrationException
	{
		// The server id is checked before the payload, so an unknown server is reported even when
		// the body is also missing.
		FPPValidatorUtil.validateServerId(serverId, false, getRepoConnection());

		if (restUserDetails == null)
		{
			throw new ValidationException(
			    "REQUEST_PAYLOAD_MANDATORY");
		}

		checkNullEmptyAttributes(restUserDetails);

		// Duplicate check: adding a username already registered on this server is rejected, with
		// the username and server id as message arguments.
		if (isServerUserRegistered(serverId, restUserDetails.getUsername()))
		{
			throw new ValidationException(
			    "SERVER_PROPERTY_USER_REGISTRATION_EXISTS",
			    restUserDetails.getUsername(), serverId);
		}
	}

	private void checkNullEmptyAttributes(CreateRestUserDetails restUserDetails)
	    throws ValidationException
	{
		// The username is tested before the password, so when both are empty only the username
		// error is raised.
		if (FPPRegistrationUtil.isNullOrEmpty(restUserDetails.getUsername()))
		{
			throw new ValidationException("FIELD_NULL_EMPTY_ERROR",
			    "username");
		}

		if (FPPRegistrationUtil.isNullOrEmpty(restUserDetails.getPassword()))
		{
			throw new ValidationException("FIELD_NULL_EMPTY_ERROR",
			    "password");
		}
	}

	/**
	 * Any exception from the repository lookup is rethrown as an INTERNAL_SERVER_ERROR
	 * FPPRegistrationException with its localized message, so callers see one exception type.
	 */
	private boolean isServerUserRegistered(String targetGuid, String userName)
	    throws FPPRegistrationException
	{
		try
		{
			boolean isServerUserRegistered = FPPRegistrationUtil
			    .isServerUserRegistered(targetGuid, userName, getRepoConnection());

			return isServerUserRegistered;
		}
		catch (Exception e)
		{
			throw new FPPRegistrationException(
			    "INTERNAL_SERVER_ERROR", e.getLocalizedMessage());
		}

	}

	private void validateUpdateData(String serverId,
	    CreateRestUserDetails restUserDetails) throws ValidationException,
	    FPPRegistrationException
	{
		FPPValidatorUtil.validateServerId(serverId, false, getRepoConnection());

		if (restUserDetails == null)
		{
			throw new ValidationException(
			    "REQUEST_PAYLOAD_MANDATORY");
		}

		checkNullEmptyAttributes(restUserDetails);

		// PUT requires the user to exist already, and since the POST field check runs first, the
		// password must be supplied as well.
		if (!isServerUserRegistered(serverId, restUserDetails.getUsername()))
		{
			throw new ValidationException(
			    "SERVER_USER_NOT_REGISTERED",
			    restUserDetails.getUsername(), serverId);
		}
	}

	private void validateDeleteData(String serverId,
	    CreateRestUserDetails restUserDetails) throws ValidationException,
	    FPPRegistrationException
	{
		FPPValidatorUtil.validateServerId(serverId, false, getRepoConnection());
		// Delete needs only the username, reported under the label restUser; the password is not
		// examined.
		if (FPPRegistrationUtil.isNullOrEmpty(restUserDetails.getUsername()))
		{
			throw new ValidationException(
			    "FIELD_NULL_EMPTY_ERROR", "restUser");
		}

		if (!isServerUserRegistered(serverId, restUserDetails.getUsername()))
		{
			throw new ValidationException(
			    "SERVER_USER_NOT_REGISTERED",
			    restUserDetails.getUsername(), serverId);
		}

	}

}
