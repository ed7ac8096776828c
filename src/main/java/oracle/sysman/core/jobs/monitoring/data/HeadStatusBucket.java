package oracle.sysman.core.jobs.monitoring.data;

/**
 * The bucket assignment for the head status.  Derived from execution status.
 */
public enum HeadStatusBucket
{
  /** ACTIVE - in progress, to be run later, suspended, pending */
  ACTIVE,
  /** INACTIVE - In terminal condition */
  INACTIVE;

}
