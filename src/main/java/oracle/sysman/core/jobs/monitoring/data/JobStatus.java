package oracle.sysman.core.jobs.monitoring.data;

/**
 * Data object for job status called "top status" JSON.
 */
public enum JobStatus
{
  /** Status Active */
  JOB_STATUS_ACTIVE, /** Status Suspended */
  /**
   * Each Javadoc comment sits after a comma and so documents the constant that follows it.
   */
  JOB_STATUS_SUSPENDED, /** Status Reassigned */
  JOB_STATUS_REASSIGNED, /** Status Expired */
  JOB_STATUS_EXPIRED, /** Status DeletePending */
  /**
   * The trailing comma is allowed; no more constants follow.
   */
  JOB_STATUS_DELETE_PENDING, 

}
