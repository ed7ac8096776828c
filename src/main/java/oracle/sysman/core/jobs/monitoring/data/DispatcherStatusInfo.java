package oracle.sysman.core.jobs.monitoring.data;

/**
 * Data object for dispatcher status info JSON
 */
public class DispatcherStatusInfo
{
  private DispatcherStatus status;

  // The default constructor
  public DispatcherStatusInfo()
  {
    // Do nothing
  }

  /**
   * Returns null until a status is set; the default constructor leaves it unset.
   */
  public DispatcherStatus getStatus()
  {
    return status;
  }

  public void setStatus(DispatcherStatus status)
  {
    this.status = status;
  }

}
