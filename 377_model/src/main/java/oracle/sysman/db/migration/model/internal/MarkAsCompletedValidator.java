/*
 * Checks a request to mark or revert completion against the execution's stored state before
 * MarkAsCompleted changes anything. validate stops at the first fatal problem: a missing execution
 * id, an id whose execution status look-up gives -1, an activity in a status that is not allowed,
 * or a SIGNOFF_INFO property whose presence does not fit the request. The presence of the
 * REVERT_STATUS key, not its value, selects the revert rules. A request that passes every check
 * gets SUCCESS with an informational message.
 */
package oracle.sysman.db.migration.model.internal;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.pafutil.PAFUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;
import oracle.sysman.emo.validation.ValidationResult.MessageType;
import oracle.sysman.emo.validation.ValidationResult.Status;
import oracle.sysman.emo.validation.ValidationUtil;

/**
 * 
 * This class validates the input for marking an activity as completed or reverting that status
 */
public class MarkAsCompletedValidator implements Validator<ValidationResult, ValidationContext> {

	/**
	 * Context keys filled by MarkAsCompleted; REVERT_STATUS is put there only for a revert.
	 */
	public static final String EXECUTION_ID = "EXECUTION_ID";
	public static final String REVERT_STATUS = "REVERT_STATUS";

	@Override
	public ValidationResult validate(ValidationContext context) throws Exception {
		ValidationResult validations = new ValidationResult();
		// readValueAndValidate has already recorded FAILURE_FATAL and the message, so an empty
		// result returns what was collected.
		String result = (String) readValueAndValidate(context, EXECUTION_ID, "Execution ID cannot be null or empty.",
				validations);
		if (ConfigDataUtil.isNullOrEmpty(result)) {
			return validations;
		}
		if (context.containsKey(EXECUTION_ID) || !ConfigDataUtil.isNullOrEmpty(context.get(EXECUTION_ID))) {
			String executionId = (String) context.get(EXECUTION_ID);
			// A status of -1 from getExecutionStatus is treated as an unknown execution.
			if (ConfigUtil.getExecutionStatus(EMExecutionContext.getExecutionContext().getConnection(),
					executionId) == -1) {
				validations.setStatus(Status.FAILURE_FATAL);
				ValidationUtil.addMessage("Invalid executionId: " + executionId, MessageType.ERROR, validations);
				return validations;
			}
			// When a TTS_PHASE property exists, status COMPLETED is also allowed; otherwise only
			// COMPLETED_WITH_ERRORS passes. For example, "completed" in any letter case passes
			// only when TTS_PHASE exists.
			boolean isTTSSplitDP = MigrationInternalApiActivityUtil.isPropertyExist(
					EMExecutionContext.getExecutionContext().getConnection(), executionId,
					"TTS_PHASE");

			String activityStatus = PAFUtil.getProcedureExecution(executionId, true).getStatus();
			// Support for split TTS DP
			if (isTTSSplitDP) {
				if (!"COMPLETED_WITH_ERRORS"
						.equalsIgnoreCase(activityStatus)
						&& !"COMPLETED".equalsIgnoreCase(activityStatus)) {
					validations.setStatus(Status.FAILURE_FATAL);
					ValidationUtil.addMessage(
							"Only activities with 'Completed with Errors' status can be marked as completed. Activity status for executionId: "
									+ executionId + " is '" + activityStatus + "'.",
							MessageType.ERROR, validations);
					return validations;
				}
			} else if (!"COMPLETED_WITH_ERRORS"
					.equalsIgnoreCase(activityStatus)) {
				validations.setStatus(Status.FAILURE_FATAL);
				ValidationUtil.addMessage(
						"Only activities with 'Completed with Errors' status can be marked as completed. Activity status for executionId: "
								+ executionId + " is '" + activityStatus + "'.",
						MessageType.ERROR, validations);
				return validations;
			}

			// The four cases: already marked plus mark, rejected; not marked plus revert,
			// rejected; already marked plus revert, and not marked plus mark, pass.
			boolean isMarkedCompleted = MigrationInternalApiActivityUtil.isPropertyExist(
					EMExecutionContext.getExecutionContext().getConnection(), executionId,
					"SIGNOFF_INFO");
			if (isMarkedCompleted && !context.containsKey(REVERT_STATUS)) {
				validations.setStatus(Status.FAILURE_FATAL);
				ValidationUtil.addMessage("Activity is already marked as completed.", MessageType.ERROR, validations);
			} else if (!isMarkedCompleted && context.containsKey(REVERT_STATUS)) {
				validations.setStatus(Status.FAILURE_FATAL);
				ValidationUtil.addMessage(
						"Revert status operation can only be performed if the activity is already marked as completed.",
						MessageType.ERROR, validations);
			}
		}
		// The last two rules set FAILURE_FATAL without returning, so this check stops them from
		// being overwritten with SUCCESS.
		if (isErrorStatus(validations)) {
			return validations;
		}
		if (!isErrorStatus(validations)) {
			validations.setStatus(Status.SUCCESS);
			ValidationUtil.addMessage("Validation Sucessful", MessageType.INFORMATION, validations);
		}
		return validations;
	}

	/**
	 * check if validation results are having any status as failure
	 *
	 * @param vResult
	 * @return boolean
	 */
	private boolean isErrorStatus(ValidationResult vResult) {
		// A null status means nothing was recorded yet and counts as no error; the match is on the
		// status name, ignoring case.
		if (vResult.getStatus() == null) {
			return false;
		}
		if (Status.FAILURE_FATAL.toString().equalsIgnoreCase(vResult.getStatus().toString())) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the value for the key, or records errMsg as a fatal error and returns null
	 * when the key is missing or its value is empty.
	 *
	 * @param context
	 * @param key
	 * @param errMsg
	 * @param validations
	 * @return Object
	 */
	private Object readValueAndValidate(ValidationContext context, String key, String errMsg,
			ValidationResult validations) {
		if (!context.containsKey(key) || ConfigDataUtil.isNullOrEmpty(context.get(key))) {
			validations.setStatus(Status.FAILURE_FATAL);
			ValidationUtil.addMessage(errMsg, MessageType.ERROR, validations);
			return null;
		}
		return context.get(key);
	}
}
