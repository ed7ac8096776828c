/*
 * Handles a request to mark a procedure execution as completed, or to revert that mark, by storing
 * or deleting its SIGNOFF_INFO activity property. submit parses the JSON input into a
 * MarkAsCompletedRequest and runs the validator that getValidators loads, through validations. It
 * then builds a property update from the execution's submission id, the current EM user, a
 * timestamp and optional notes. Failures while parsing, validating, looking up the context or
 * calling the store or delete helper come back as a FAILURE_FATAL response with HTTP 400 instead
 * of as exceptions, and success gives HTTP 200.
 */
package oracle.sysman.db.migration.model.internal;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.core.Response;

import oracle.sysman.db.migration.model.internal.info.ActivityPropertyUpdateRequestInfo;
import oracle.sysman.db.migration.model.internal.info.MarkAsCompletedRequest;
import oracle.sysman.db.migration.model.internal.info.MarkAsCompletedResponse;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.clouddb.MetadataUtil;
import oracle.sysman.emo.db.migration.fwk.AbstractMigrationFactory;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.util.common.configdata.ValidatorUtil;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * This class contains functionalities related to
 *     Mark an executionId as completed
 */
public class MarkAsCompleted extends AbstractMigrationFactory<String, MigrationResponsePayload> {

	private static final Logger s_log = Logger.getLogger(MarkAsCompleted.class);
	/**
	 * Class name passed to ValidatorUtil.getValidator, so it has to match the fully qualified name
	 * of MarkAsCompletedValidator.
	 */
	private final String MARK_AS_COMPLETED_VALIDATOR = "oracle.sysman.db.migration.model.internal.MarkAsCompletedValidator";


	/**
	 * Returns as soon as a step fails, so no later step runs after an earlier failure.
	 */
	@Override
	public MarkAsCompletedResponse submit(String input) throws JSONException, IOException {
		ObjectMapper oMapper = new ObjectMapper();
		MarkAsCompletedResponse response = new MarkAsCompletedResponse();
		MarkAsCompletedRequest payload = new MarkAsCompletedRequest();
		// These stay empty until validation passes; they are declared outside the try because the
		// update steps after it read them.
		String submissionId = "";
		String emUser = "";
		boolean isrevertOperation = false;
		JSONObject propertyValueJson = new JSONObject();
		try {
			payload = oMapper.readValue(input, MarkAsCompletedRequest.class);

			ValidationContext context = new ValidationContext();
			context.put(MarkAsCompletedValidator.EXECUTION_ID, payload.getExecutionId());
			if (!ConfigUtil.isNullOrEmpty(payload.getRevertStatusChange())) {
				// parseBoolean accepts only "true" in any letter case, so "TRUE" starts a revert
				// while "yes" or "1" is handled as a normal mark.
				isrevertOperation = Boolean.parseBoolean(payload.getRevertStatusChange().toLowerCase());
				if(isrevertOperation) {
					// The key is added only for a true flag because the validator tells a revert
					// from a mark by whether REVERT_STATUS is present, not by its value.
					context.put(MarkAsCompletedValidator.REVERT_STATUS, isrevertOperation);
				}
			}
			// On failure the collected validation messages are returned to the caller along with
			// the 400 status.
			ValidationResult validations = validations(context, getValidators(payload));
			if (isErrorStatus(validations)) {
				response.setStatus(ValidationResult.Status.FAILURE_FATAL.toString());
				response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
				response.setStatusMessage("Input validations failed.");
				response.setValidations(validations);
				return response;
			}

			// These look-ups sit inside the try so that a failing submission id look-up or
			// execution context leads to a 400 response rather than an exception.
			submissionId = MetadataUtil.getMetadataSubmissionId(payload.getExecutionId());
			emUser = EMExecutionContext.getExecutionContext().getEMUser();
			propertyValueJson.put("user", emUser);
			// Sign-off time is stored as epoch milliseconds.
			propertyValueJson.put("date", new Date().getTime());
			// Notes are added only for a non-empty comment, so the stored JSON holds user and date
			// and, only with a comment, notes.
			if (!ConfigUtil.isNullOrEmpty(payload.getComment())) {
				propertyValueJson.put("notes", payload.getComment());
			}

		} catch (Exception ex) {
			response.setStatus(ValidationResult.Status.FAILURE_FATAL.toString());
			response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
			response.setStatusMessage("Error while changing activity status: " + ex.getMessage());
			s_log.severe("Error while changing activity status: " + ex.getLocalizedMessage(), ex);
			return response;
		}
		ActivityPropertyUpdateRequestInfo requestInfo = new ActivityPropertyUpdateRequestInfo();
		requestInfo.setSubmissionGuid(submissionId);
		requestInfo.setExecutionGuid(payload.getExecutionId());
		// The validator checks whether this property exists to decide whether the activity is
		// already marked as completed.
		requestInfo.setPropertyName("SIGNOFF_INFO");
		requestInfo.setPropertyValue(propertyValueJson.toString());
		
		// A revert deletes SIGNOFF_INFO; the request still carries the freshly built user and date
		// JSON.
		if (!ConfigUtil.isNullOrEmpty(payload.getRevertStatusChange()) && isrevertOperation == true) {
			try {
				MigrationInternalApiActivityUtil.delelteActivityProperties(
						EMExecutionContext.getExecutionContext().getConnection(),
						EMExecutionContext.getExecutionContext().getLocale(), requestInfo);
				response.setStatusCode(Response.Status.OK.getStatusCode());
				response.setStatus(ValidationResult.Status.SUCCESS.toString());
				response.setStatusMessage("Reverted activity status to 'Completed with Errors'");
				response.setSubmissionBy(emUser);
			} catch (Exception e) {
				s_log.severe("Error while reverting migration activity status: " + e.getLocalizedMessage(), e);
				response.setStatus(ValidationResult.Status.FAILURE_FATAL.toString());
				response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
				response.setStatusMessage("Error while reverting migration activity status: " + e.getLocalizedMessage());
				response.setSubmissionBy(emUser);
				return response;
			}
		} else {
			// Validation has already rejected a mark when SIGNOFF_INFO existed, so on this path
			// the property is normally written for the first time.
			try {
				MigrationInternalApiActivityUtil.insertOrUpdateActivityProperties(
						EMExecutionContext.getExecutionContext().getConnection(),
						EMExecutionContext.getExecutionContext().getLocale(), requestInfo);
				response.setStatusCode(Response.Status.OK.getStatusCode());
				response.setStatus(ValidationResult.Status.SUCCESS.toString());
				response.setStatusMessage("Marked activity as completed");
				response.setSubmissionBy(emUser);
			} catch (Exception e) {
				s_log.severe("Error while marking activity as completed: " + e.getLocalizedMessage(), e);
				response.setStatus(ValidationResult.Status.FAILURE_FATAL.toString());
				response.setStatusCode(Response.Status.BAD_REQUEST.getStatusCode());
				response.setStatusMessage("Error while marking activity as completed: " + e.getLocalizedMessage());
				// submissionBy is set on failure too, so the response shows which user made the
				// attempt.
				response.setSubmissionBy(emUser);
				return response;
			}

		}
		return response;
	}

	/**
	 * Invoke Validations
	 * 
	 * @param context
	 * @param validators
	 * @return ValidationResult
	 * @throws Exception 
	 */
	private ValidationResult validations(ValidationContext context, List<Validator> validators) throws Exception {
		// Only each validator's results list is merged into this fresh result; the validators run
		// in list order against the same context.
		ValidationResult vResult = new ValidationResult();
		for (Validator v : validators) {
			ValidationResult vr = (ValidationResult) v.validate(context);
			vResult.addResultToList(vr.getResultsList());
		}
		return vResult;
	}

	/**
	 * Add validator class for given operation
	 * 
	 * @return List<Validator>
	 */
	public List<Validator> getValidators(MarkAsCompletedRequest payload) {

		// If the validator class cannot be loaded, the error is logged and the list is returned
		// without it; payload is not read.
		List<Validator> validators = new ArrayList<Validator>();
		try {
			validators.add(ValidatorUtil.getValidator(MARK_AS_COMPLETED_VALIDATOR));
		} catch (Exception e) {
			s_log.severe("Error while loading validators: " + e.getLocalizedMessage(), e);
		}
		return validators;
	}
}
