/*
 * Maps target statuses to integer codes in both directions.
 */
package oracle.sysman.core.tmapi.model;

public enum ApiTargetStatus
{
  DOWN(0), UP(1), METRIC_ERROR(2), AGENT_DOWN(3), UNREACHABLE(4), BLACKOUT(5), PENDING(6), REMOTE_HOST_UNREACHABLE(7);

  private final int value;
  
  private ApiTargetStatus(int value)
  {
    this.value = value;
  }

  public Integer getStatusCode()
  {
    return this.value;
  }

  /**
   * Indexes values() by the code, which works only because each code equals its declaration
   * position; 3 gives AGENT_DOWN, while -1 or 8 throws.
   */
  public static ApiTargetStatus valueOf(int value)
  {
    if (value < 0 || value >= values().length) {
      throw new IllegalArgumentException("Can not create target status from given status code");
    }
    return values()[value];
  }
}
