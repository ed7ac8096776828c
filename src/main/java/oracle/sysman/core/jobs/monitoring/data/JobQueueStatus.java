package oracle.sysman.core.jobs.monitoring.data;

/**
 * Data object for job queue status JSON
 */
public enum JobQueueStatus
{

  /** Enabled */
  ENABLED,

  /** Disabled */
  DISABLED
}
