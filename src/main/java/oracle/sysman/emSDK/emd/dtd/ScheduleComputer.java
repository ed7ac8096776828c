package oracle.sysman.emSDK.emd.dtd;

/**
 * Computes the times of collection schedules.
 */
public class ScheduleComputer
{
  private ScheduleComputer()
  {
  }

  /** The current time, in milliseconds since the epoch, that due times are reckoned from. */
  public static long getCurTime()
  {
    return System.currentTimeMillis();
  }
}
