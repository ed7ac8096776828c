/*
 * Holds the outcome of a plan operation: the plan GUID, a PlanReturnCode, a message and a list of
 * ValidationIssue records. Every field is set once in the constructor and read only through
 * getters. The issues list is stored as passed, so later changes the caller makes to it show
 * through getValidationIssues.
 */
package oracle.sysman.emSDK.core.patch.plans;

import java.util.List;

public class PlanResult {

	private String planGuid;
	private PlanReturnCode code;
	private String message;
	private List<ValidationIssue> validationIssues;
	
	/** Plan return codes */
	public enum PlanReturnCode {
		SUCCESS,
		ALREADY_EXISTS,
		PLAN_NOT_FOUND,
		ISSUE_NOT_FOUND,
		NOT_SUPPORTED,
		ANALYSIS_IN_PROGRESS,
		NO_UPDATE_PERMISSION,
		NO_VIEW_PERMISSION,
		TEMPLATE_FROM_PLAN,
		PLAN_FROM_TEMPLATE,
		MULTIPLE_DELETE_FAILURE,
		PLAN_REFRESH_RECOMMENDED_PATCHES_ERROR,
		DELETE_CAP_WARNING,
		PREDEPLOY_IN_PROGRESS,
		DEPLOY_IN_PROGRESS,
		NO_PRIV,
		SUCCESS_PARTIAL_CREATE,
		SUCCESS_PARTIAL_EDIT,
		PLAN_NOT_CREATED,
		PLAN_NOT_UPDATED,
		HAS_IMPACTED_TARGETS,
		DELETE_HAS_IMPACTED_TARGETS,
		ALL_MEMBERS_NOT_SELECTED,
		PLAN_UNEXPECTED_FAILURE,
		UNKNOWN
	}
	
	/**
	 * One failed check. It names the target by name and type, gives the patch id and the reason,
	 * and pairs the expected value with the value found.
	 */
	public static class ValidationIssue {
		
		private String targetName;
		private String targetType;
		private String patchId;
		private String reason;
		private String expectedValue;
		private String foundValue;
		
		public ValidationIssue(String targetName, String targetType, String patchId, String reason, String expectedValue, String foundValue) {
			this.targetName = targetName;
			this.targetType = targetType;
			this.patchId = patchId;
			this.reason = reason;
			this.expectedValue = expectedValue;
			this.foundValue = foundValue;
		}

		public String getTargetName() {
			return targetName;
		}

		public String getTargetType() {
			return targetType;
		}

		public String getPatchID() {
			return patchId;
		}

		public String getReason() {
			return reason;
		}

		public String getExpectedValue() {
			return expectedValue;
		}

		public String getFoundValue() {
			return foundValue;
		}
	}
	
	/**
	 * No argument is checked, so any of them may be null. The list is kept by reference.
	 */
	public PlanResult(String planGuid, PlanReturnCode code, String message, List<ValidationIssue> validationIssues) {
		this.planGuid = planGuid;
		this.code = code;
		this.message = message;
		this.validationIssues = validationIssues;
	}

	public String getPlanGuid() {
		return planGuid;
	}
	
	public PlanReturnCode getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<ValidationIssue> getValidationIssues() {
		return validationIssues;
	}
}
