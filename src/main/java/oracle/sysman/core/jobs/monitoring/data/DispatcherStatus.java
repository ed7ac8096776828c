package oracle.sysman.core.jobs.monitoring.data;

/**
 * Data object for dispatcher status JSON
 */
public enum DispatcherStatus
{
  /** Down status */
  DOWN,
  /** Up status */
  UP,
  /** Disabled status */
  DISABLED;
}
