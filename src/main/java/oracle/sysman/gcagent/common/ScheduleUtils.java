package oracle.sysman.gcagent.common;

/**
 * Names of the agent's collection schedules.
 */
public final class ScheduleUtils
{
  /** The days of the week, as the agent's weekly schedules name them, from Sunday. */
  public enum DayOfWeek
  {
    SUN, MON, TUE, WED, THU, FRI, SAT
  }

  private ScheduleUtils()
  {
  }
}
