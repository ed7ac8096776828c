/*
 * Maps numeric job execution status codes to named constants, and tags each constant with a queue
 * state of ACTIVE or INACTIVE. A lookup table built once from all constants turns a code into its
 * constant, and getState then gives that constant's queue state. JobQueue.setHead uses this pair
 * to derive a queue's state from its head execution.
 */
package oracle.sysman.core.jobs.monitoring.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum JobExecutionStatus {
	SCHEDULED_STATUS(1, JobQueueState.ACTIVE),
	EXECUTING_STATUS(2, JobQueueState.ACTIVE),
	ABORTED_STATUS(3, JobQueueState.INACTIVE),
	FAILED_STATUS(4, JobQueueState.INACTIVE),
	COMPLETED_STATUS(5, JobQueueState.INACTIVE),
	SUSPENDED_USER_STATUS(6, JobQueueState.ACTIVE),
	SUSPENDED_AGENT_DOWN_STATUS(7, JobQueueState.ACTIVE),
	STOPPED_STATUS(8, JobQueueState.INACTIVE),
	SUSPENDED_LOCK_STATUS(9, JobQueueState.ACTIVE),
	SUSPENDED_EVENT_STATUS(10, JobQueueState.ACTIVE),
	SUSPENDED_BLACKOUT_STATUS(11, JobQueueState.ACTIVE),
	STOP_PENDING_STATUS(12, JobQueueState.ACTIVE),
	SUSPEND_PENDING_STATUS(13, JobQueueState.ACTIVE),
	INACTIVE_STATUS(14, JobQueueState.ACTIVE),
	QUEUED_STATUS(15, JobQueueState.ACTIVE),
	FAILURE_RETRIED_STATUS(16, JobQueueState.ACTIVE),
	WAITING_STATUS(17, JobQueueState.ACTIVE),
	SKIPPED_STATUS(18, JobQueueState.INACTIVE),
	DELETE_PENDING_STATUS(19, JobQueueState.INACTIVE),
	REASSIGNED_STATUS(20, JobQueueState.ACTIVE),
	MISSING_CREDS_STATUS(21, JobQueueState.ACTIVE),
	ACTION_REQUIRED_STATUS(22, JobQueueState.ACTIVE),
	RTL_EXCEEDED_STATUS(23, JobQueueState.ACTIVE),
	STOP_PROCESSING_STATUS(24, JobQueueState.ACTIVE),
	NON_STOPPABLE_STATUS(25, JobQueueState.ACTIVE),
	TARGET_NOT_READY_STATUS(26, JobQueueState.ACTIVE),
	IGNORED_STATUS(27, JobQueueState.ACTIVE),
	BROKEN_CA_STATUS(28, JobQueueState.ACTIVE),
	INVALID_STATUS(29, JobQueueState.ACTIVE);

	private int value;
	private JobQueueState state;
	/**
	 * Code-to-constant index. The static block fills it after every constant exists, then wraps it
	 * read-only so lookups cannot alter it.
	 */
	private static final Map<Integer, JobExecutionStatus> statusMappings;
	static {
		Map<Integer, JobExecutionStatus> sMappings = new HashMap<>();
		for (JobExecutionStatus s : JobExecutionStatus.values()) {
			sMappings.put(s.value, s);
		}
		statusMappings = Collections.unmodifiableMap(sMappings);
	}

	JobExecutionStatus(int value, JobQueueState state) {
		this.value = value;
		this.state = state;
	}

	/**
	 * Looks the code up in statusMappings, so 5 gives COMPLETED_STATUS, whose state is INACTIVE. A
	 * null or unlisted code such as 30 returns null.
	 */
	public static JobExecutionStatus getJobExecutionStatus(Integer status) {
		return statusMappings.get(status);
	}

	/**
	 * @return the state
	 */
	public JobQueueState getState() {
		return state;
	}
}
