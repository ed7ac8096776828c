package oracle.sysman.core.jobs.monitoring.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Data object for job execution status called "head status" JSON.
 */
public enum JobExecutionStatus
{
  /** Status Scheduled */
  SCHEDULED_STATUS(1, HeadStatusBucket.ACTIVE),
  /** Status Executing */
  EXECUTING_STATUS(2, HeadStatusBucket.ACTIVE),
  /** Status Aborted */
  ABORTED_STATUS(3, HeadStatusBucket.INACTIVE),
  /** Status Failed */
  FAILED_STATUS(4, HeadStatusBucket.INACTIVE),
  /** Status Completed */
  COMPLETED_STATUS(5, HeadStatusBucket.INACTIVE),
  /** Status SuspendedUser */
  SUSPENDED_USER_STATUS(6, HeadStatusBucket.ACTIVE),
  /** Status SuspendedAgentDown */
  SUSPENDED_AGENT_DOWN_STATUS(7, HeadStatusBucket.ACTIVE),
  /** Status Stopped */
  STOPPED_STATUS(8, HeadStatusBucket.INACTIVE),
  /** Status SuspendedLock */
  SUSPENDED_LOCK_STATUS(9, HeadStatusBucket.ACTIVE),
  /** Status SuspendedEvent */
  SUSPENDED_EVENT_STATUS(10, HeadStatusBucket.ACTIVE),
  /** Status SuspendedBlackout */
  SUSPENDED_BLACKOUT_STATUS(11, HeadStatusBucket.ACTIVE),
  /** Status StopPending */
  STOP_PENDING_STATUS(12, HeadStatusBucket.ACTIVE),
  /** Status SuspendPending */
  SUSPEND_PENDING_STATUS(13, HeadStatusBucket.ACTIVE),
  /** Status Inactive */
  INACTIVE_STATUS(14, HeadStatusBucket.ACTIVE),
  /** Status Queued */
  QUEUED_STATUS(15, HeadStatusBucket.ACTIVE),
  /** Status FailureRetried */
  FAILURE_RETRIED_STATUS(16, HeadStatusBucket.ACTIVE),
  /** Status Waiting */
  WAITING_STATUS(17, HeadStatusBucket.ACTIVE),
  /** Status SkippedStatus */
  SKIPPED_STATUS(18, HeadStatusBucket.INACTIVE),
  /** Status DeletePending */
  DELETE_PENDING_STATUS(19, HeadStatusBucket.INACTIVE),
  /** Status Reassigned */
  REASSIGNED_STATUS(20, HeadStatusBucket.ACTIVE),
  /** Status MissingCreds */
  MISSING_CREDS_STATUS(21, HeadStatusBucket.ACTIVE),
  /** Status ActionRequired */
  ACTION_REQUIRED_STATUS(22, HeadStatusBucket.ACTIVE),
  /** Status RuntimeExceeded */
  RTL_EXCEEDED_STATUS(23, HeadStatusBucket.ACTIVE),
  /** Status StopProcessing */
  STOP_PROCESSING_STATUS(24, HeadStatusBucket.ACTIVE),
  /** Status NonStoppable */
  NON_STOPPABLE_STATUS(25, HeadStatusBucket.ACTIVE),
  /** Status TargetNotReady */
  TARGET_NOT_READY_STATUS(26, HeadStatusBucket.ACTIVE),
  /** Status Ignored */
  IGNORED_STATUS(27, HeadStatusBucket.ACTIVE),
  /** Status BrokenCA */
  BROKEN_CA_STATUS(28, HeadStatusBucket.ACTIVE),
  /** Status Invalid */
  INVALID_STATUS(29, HeadStatusBucket.ACTIVE);

  /**
   * Set up the static map for mapping integers to status enums
   */
  private static final Map<Integer, JobExecutionStatus> statusMappings;

  static
  {
    Map<Integer, JobExecutionStatus> sMappings = new HashMap<>();
    for (JobExecutionStatus s : JobExecutionStatus.values())
    {
      // A duplicate status code would silently replace the earlier constant in the map, so each
      // code must be unique.
      sMappings.put(s.value, s);
    }
    // The map is wrapped as unmodifiable so lookups cannot change after class loading.
    statusMappings = Collections.unmodifiableMap(sMappings);
  }

  /** The int value of the status */
  private int value;
  /**
   * The bucket is fixed per constant; JobQueue copies it from the head status.
   */
  private HeadStatusBucket bucket;

  /**
   * Get the JobExecutionStatus for a status code
   * 
   * @param status
   *          the status code
   * @return JobExecutionStatus
   */
  public static JobExecutionStatus getJobExecutionStatus(Integer status)
  {
    // An unknown code, or a null code, returns null rather than throwing, so callers must check
    // the result. For example, 30 gives null and 5 gives COMPLETED_STATUS.
    return statusMappings.get(status);
  }

  /**
   * jobExecution Status enum
   * 
   * @param value
   *          integer value
   */
  JobExecutionStatus(int value, HeadStatusBucket bucket)
  {
    // The value must match a status code stored outside this class; the map above is keyed on it.
    this.value = value;
    this.bucket = bucket;
  }

  /**
   * @return the bucket
   */
  public HeadStatusBucket getBucket()
  {
    return bucket;
  }

}
