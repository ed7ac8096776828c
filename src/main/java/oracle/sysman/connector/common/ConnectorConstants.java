/*
 * Shared string constants for connector code: the enabled, disabled and broken status codes, the
 * names of the two event types, one numeric job status code, the display text for each job status,
 * and a fixed GUID string used with job status.
 */
package oracle.sysman.connector.common;

public class ConnectorConstants
{
  /**
   * Status codes are held as numeric strings, so callers compare them with equals rather than as
   * numbers.
   */
  public static final String STATUS_ENABLED = "0";
  public static final String STATUS_DISABLED = "1";
  public static final String STATUS_BROKEN = "2";
  public static final String CONFIGURE_STATUS = "Configure_Status";

  public static final String EVENT_TYPE_ALERT = "Alert";
  public static final String EVENT_TYPE_JOBSTATUS = "JobStatus";
  /**
   * This is a numeric status code, kept apart from the readable job status names below, which are
   * display text rather than codes.
   */
  public static final String JOBSTATUS_CODE_COMPLETED = "5";
  public static final String JOBSTATUS_SCHEDULED = "Scheduled";
  public static final String JOBSTATUS_EXECUTING = "Running";
  public static final String JOBSTATUS_ABORTED = "Error";
  public static final String JOBSTATUS_FAILED = "Failed";
  public static final String JOBSTATUS_COMPLETED = "Succeeded";
  public static final String JOBSTATUS_SUSPENDED = "Suspended by User";
  
  public static final String JOBSTATUS_AGENTDOWN = "Suspended on Agent Unreachable";
  public static final String JOBSTATUS_STOPPED = "Stopped";
  public static final String JOBSTATUS_SUSPENDED_LOCK = "Suspended on Lock";
  public static final String JOBSTATUS_SUSPENDED_EVENT = "Suspended on Event";
  public static final String JOBSTATUS_SUSPENDED_BLACKOUT = "Suspended on Blackout";
  public static final String JOBSTATUS_STOP_PENDING = "Stop Pending";
  public static final String JOBSTATUS_SUSPEND_PENDING = "Suspend Pending";
  public static final String JOBSTATUS_INACTIVE = "Inactive";
  public static final String JOBSTATUS_QUEUED = "Queued";
  public static final String JOBSTATUS_FAILED_RETRIED = "Failed and Retried";
  public static final String JOBSTATUS_WAITING = "Waiting";
  public static final String JOBSTATUS_SKIPPED = "Skipped";
  public static final String JOBSTATUS_BROKEN_TARGET = "Suspended on Broken Target";

  public static final String TARGET_GUID_4_JOB_STATUS = "0000000000000000";
}
