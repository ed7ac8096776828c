/*
 * Value record of one plan operation: an execution GUID, target type, operation kind, outcome
 * status, timestamp, target count and plan GUID. All seven fields are set only in the constructor
 * and read through getters. equals and hashCode both cover every field with null-tolerant checks,
 * so instances behave consistently as hash keys or set members.
 */
package oracle.sysman.emInternalSDK.core.patch.fu;

import java.util.Date;

public class PlanOperation {
	private String instExecGuid;
	private String targetType;
	private Operation operation;
	private Status status;
	private Date timeStamp;
	private int targetCount;
	private String planGuid;

	public PlanOperation(String instExecGuid, String targetType,
			Operation operation, Status status, Date timeStamp,
			int targetCount, String planGuid) {
		super();
		this.instExecGuid = instExecGuid;
		this.targetType = targetType;
		this.operation = operation;
		this.status = status;
		this.timeStamp = timeStamp;
		this.targetCount = targetCount;
		this.planGuid = planGuid;
	}

	public String getInstExecGuid() {
		return instExecGuid;
	}

	public String getTargetType() {
		return targetType;
	}

	public Operation getOperation() {
		return operation;
	}

	public Status getStatus() {
		return status;
	}

	public Date getTimeStamp() {
		return timeStamp;
	}

	public int getTargetCount() {
		return targetCount;
	}

	public String getPlanGuid() {
		return planGuid;
	}

	/**
	 * Two operations are equal only when every field matches; a null field equals only null, and
	 * timeStamp uses Date.equals, which compares millisecond values.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		
		if (!(obj instanceof PlanOperation))
			return false;
		
		PlanOperation other = (PlanOperation) obj;

		if (instExecGuid == null ? other.instExecGuid != null : !instExecGuid
				.equals(other.instExecGuid))
			return false;
		if (targetType == null ? other.targetType != null : !targetType
				.equals(other.targetType))
			return false;
		if (operation == null ? other.operation != null : !operation
				.equals(other.operation))
			return false;
		if (status == null ? other.status != null : !status
				.equals(other.status))
			return false;
		if (timeStamp == null ? other.timeStamp != null : !timeStamp
				.equals(other.timeStamp))
			return false;
		if (targetCount != other.targetCount)
			return false;
		if (planGuid == null ? other.planGuid != null : !planGuid
				.equals(other.planGuid))
			return false;
		
		return true;
	}

	public int hashCode() {
		// Folds the same seven fields as equals, so equal operations hash alike; each step
		// multiplies the running result by 37 and adds one field's hash, with null adding 0, and
		// int overflow simply wraps.
		final int PRIME = 37;
		int result = 1;

		result = PRIME * result
				+ (instExecGuid == null ? 0 : instExecGuid.hashCode());
		result = PRIME * result
				+ (targetType == null ? 0 : targetType.hashCode());
		result = PRIME * result
				+ (operation == null ? 0 : operation.hashCode());
		result = PRIME * result + (status == null ? 0 : status.hashCode());
		result = PRIME * result
				+ (timeStamp == null ? 0 : timeStamp.hashCode());
		result = PRIME * result + targetCount;
		result = PRIME * result + (planGuid == null ? 0 : planGuid.hashCode());
		
		return result;
	}

	/**
	 * Outcome of an operation, each carrying a fixed numeric code: SUCCESS maps to 0 and FAILURE
	 * to 1, as returned by getStatusCode.
	 */
	public static enum Status {
		SUCCESS(0), FAILURE(1);

		private int statusCode;

		private Status(int number) {
			this.statusCode = number;
		}

		public int getStatusCode() {
			return this.statusCode;
		}
	}

	/**
	 * Kinds of plan operation; their declaration order fixes each constant's ordinal.
	 */
	public static enum Operation {
		ANALYZE, DEPLOY,  PREDEPLOY, REVERT, RESTORE
	}
}
