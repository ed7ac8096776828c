package oracle.sysman.util.healthMonitor;

/**
 * Implemented by health-monitored tasks; the int result of pingPastDue is not read anywhere in
 * this class.
 */
public interface TaskCallback
{
  // called when the task was not pinged before its due time
  public int  pingPastDue();
}
