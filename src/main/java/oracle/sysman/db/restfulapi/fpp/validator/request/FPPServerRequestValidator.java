/*
 * Validates requests for registering, updating, reading and deleting a server, dispatching on the
 * HTTP method name and on which arguments the request carries. A payload-only POST checks the new
 * server's name, its REST URL and agent credential properties, its REST user and its schedule. A
 * POST with an id rejects a server that is already registered, PATCH checks a schedule change for
 * a server whose sync job property is recorded, and DELETE refuses while targets are still
 * subscribed. Repository lookups all use the connection from getRepoConnection(), and failures
 * surface as a thrown ValidationException or FPPRegistrationException.
 */
package oracle.sysman.db.restfulapi.fpp.validator.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.db.restfulapi.fpp.exception.FPPRegistrationException;
import oracle.sysman.db.restfulapi.fpp.exception.ValidationException;
import oracle.sysman.db.restfulapi.fpp.pojo.FPPRegistrationModel;
import oracle.sysman.db.restfulapi.fpp.pojo.request.CreateFppServerDetails;
import oracle.sysman.db.restfulapi.fpp.pojo.request.RegistrationProperty;
import oracle.sysman.db.restfulapi.fpp.pojo.request.Schedule;
import oracle.sysman.db.restfulapi.fpp.pojo.request.ServerRegistrationProperties;
import oracle.sysman.db.restfulapi.fpp.util.FPPRegistrationUtil;
import oracle.sysman.db.restfulapi.fpp.util.ScheduleParser;
import oracle.sysman.db.restfulapi.fpp.validator.util.FPPValidatorUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class FPPServerRequestValidator extends FPPRequestValidator
{

	private static final Logger LOGGER = Logger
	    .getLogger(FPPServerRequestValidator.class);

	@Override
	public void validate(String targetId, String method) throws ValidationException,
	    FPPRegistrationException
	{
		// GET needs only a known server id, and DELETE adds the subscription check; other methods
		// pass unchecked.
		switch (method)
		{
		case "GET":
			FPPValidatorUtil.validateServerId(targetId, false, getRepoConnection());
			break;
		case "DELETE":
			validateDelete(targetId);
			break;
		default:
			break;
		}

	}

	@Override
	public void validate(FPPRegistrationModel requestModel, String method)
	    throws ValidationException, FPPRegistrationException
	{
		// A model that is not a CreateFppServerDetails throws ClassCastException here, before any
		// method is inspected.
		CreateFppServerDetails serverCreateData = (CreateFppServerDetails) requestModel;
		switch (method)
		{
		case "POST":
			validateRegistrationData(serverCreateData);
			break;

		default:
			break;
		}
	}

	@Override
	public void validate(String targetId, FPPRegistrationModel requestModel,
	    String method) throws ValidationException, FPPRegistrationException
	{
		CreateFppServerDetails serverCreateData = (CreateFppServerDetails) requestModel;

		switch (method)
		{
		case "POST":
			// The error names the server from the payload's name, not the id that was looked up.
			if (FPPValidatorUtil.isServerRegistered(targetId, getRepoConnection()))
			{
				throw new ValidationException(
				    "SERVER_REGISTRATION_EXISTS",
				    serverCreateData.getName());
			}
			break;

		case "PATCH":
			validateUpdateData(targetId, serverCreateData);
			break;
		default:
			break;
		}

	}

	private void validateRegistrationData(CreateFppServerDetails serverCreateData)
	    throws ValidationException
	{
		if (serverCreateData == null)
		{
			throw new ValidationException(
			    "REQUEST_PAYLOAD_MANDATORY");
		}

		if (FPPRegistrationUtil.isNullOrEmpty(serverCreateData.getName()))
		{
			throw new ValidationException("FIELD_NULL_EMPTY_ERROR",
			    "name");
		}

		ServerRegistrationProperties registrationProperties = serverCreateData
		    .getProperties();

		// A missing properties block, an empty REST URL or an empty agent credential all yield the
		// same error, whose argument lists both required property names joined by a comma.
		if (registrationProperties == null
		    || FPPRegistrationUtil.isNullOrEmpty(registrationProperties.getRestUrl())
		    || FPPRegistrationUtil
		        .isNullOrEmpty(registrationProperties.getAgentCredential()))
		{
			throw new ValidationException(
			    "SERVER_REGISTRATION_MANDATORY_PROPERTIES",
			    String.join(",",
			        Arrays.asList(RegistrationProperty.REST_URL.name(),
			            RegistrationProperty.AGENT_CREDENTIAL.name())));
		}
		else
		{
			String agentCred = registrationProperties.getAgentCredential();

			// Credentials without a colon skip the format check. With a colon, split drops
			// trailing empty pieces: "u:p" gives 2 parts and passes, "u:p:x" gives 3 and fails,
			// ":p" fails on its empty first part, and ":" alone gives 0 parts and fails.
			if (agentCred.contains(":"))
			{
				String[] creds = agentCred.split(":");
				if (creds.length == 0 || creds.length > 2 || (creds.length == 2
				    && creds[0].trim().isEmpty()))
				{
					throw new ValidationException(
					    "INVALID_AGENT_CREDENTIAL_PROPERTY", agentCred);
				}
			}

			// The REST user block is required, and its username and then its password must each be
			// non-empty.
			if (serverCreateData.getRestUser() == null)
			{
				throw new ValidationException(
				    "SERVER_REGISTRATION_MANDATORY_USER_DETAILS");
			}
			else
			{
				if (FPPRegistrationUtil
				    .isNullOrEmpty(serverCreateData.getRestUser().getUsername()))
				{
					throw new ValidationException(
					    "FIELD_NULL_EMPTY_ERROR", "username");
				}

				if (FPPRegistrationUtil
				    .isNullOrEmpty(serverCreateData.getRestUser().getPassword()))
				{
					throw new ValidationException(
					    "FIELD_NULL_EMPTY_ERROR", "password");
				}
			}

			// Runs last, after every field check; the parse result is ignored, so only an
			// exception from parseSchedule stops the request.
			Schedule schedule = serverCreateData.getSchedule();
			ScheduleParser.parseSchedule(schedule);
		}
	}

	/**
	 * Deletion is allowed only for a known server id that has no subscribed targets.
	 */
	private void validateDelete(String targetGuid)
	    throws ValidationException, FPPRegistrationException
	{

		FPPValidatorUtil.validateServerId(targetGuid, false, getRepoConnection());

		if (isTargetSubscribedWithFPPSeries(targetGuid))
		{
			throw new ValidationException(
			    "TARGETS_SUBSCRIBED_WITH_SERVER_IMAGES", targetGuid);
		}
	}

	private void validateUpdateData(String targetGuid,
	    CreateFppServerDetails serverCreateData) throws ValidationException
	{

		// Payload and schedule presence are checked before any repository access, so a malformed
		// body fails without a lookup.
		if (serverCreateData == null)
		{
			throw new ValidationException(
			    "REQUEST_PAYLOAD_MANDATORY");
		}

		Schedule schedule = serverCreateData.getSchedule();
		if (schedule == null)
		{
			throw new ValidationException(
			    "FIELD_NULL_EMPTY_ERROR", "schedule");
		}
		FPPValidatorUtil.validateServerId(targetGuid, false, getRepoConnection());

		// A schedule can be changed only when the server has a SYNC_JOB_SUBMISSION_GUID property
		// registered; otherwise the request is rejected as SYNC_JOB_NOT_SCHEDULED.
		if (!FPPValidatorUtil.isPropertyRegistered(targetGuid,
		    "SYNC_JOB_SUBMISSION_GUID",
		    getRepoConnection()))
		{
			throw new ValidationException(
			    "SYNC_JOB_NOT_SCHEDULED", targetGuid);
		}

		// Parsed only after the repository checks pass; as in registration, only a thrown
		// exception matters.
		ScheduleParser.parseSchedule(schedule);

	}

	/**
	 * Any exception from the lookup, checked or unchecked, is rethrown as an INTERNAL_SERVER_ERROR
	 * FPPRegistrationException carrying its localized message; the result is true when at least
	 * one target is listed.
	 */
	private boolean isTargetSubscribedWithFPPSeries(String subscriptionSeriesGuid)
	    throws FPPRegistrationException
	{
		List<String> subscribedTargets = new ArrayList<>();
		try
		{
			subscribedTargets = FPPRegistrationUtil
			    .getSubscribedTragertsForFPPSeries(subscriptionSeriesGuid,
			        getRepoConnection());
		}
		catch (Exception e)
		{
			throw new FPPRegistrationException(
			    "INTERNAL_SERVER_ERROR", e.getLocalizedMessage());
		}

		return subscribedTargets.size() > 0;
	}
}
