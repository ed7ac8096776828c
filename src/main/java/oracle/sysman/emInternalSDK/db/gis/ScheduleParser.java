package oracle.sysman.emInternalSDK.db.gis;

import java.io.PrintStream;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.gis.rb.GISMsgID;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Turns a fleet operation's schedule string ("key:value" pairs separated by ';': start_time,
 * end_time, frequency, tz, grace_period, ...) into a Schedule.
 */
public class ScheduleParser
{
  /**
   * A schedule without a start_time runs at once: the message DEFAULT_SCH of the bundle goes to
   * out and an immediate Schedule is returned. A schedule that does not parse (a bad time zone or
   * grace period) throws IllegalArgumentException.
   */
  public static Schedule parseSchedule(String schedule, ResourceBundle rb,
                                       PrintStream out, Logger log)
    throws Exception
  {
    if (schedule == null || !schedule.contains("start_time:"))
    {
      if (out != null)
      {
        out.println(rb.getString(GISMsgID.DEFAULT_SCH));
      }
      return new Schedule();
    }
    Schedule sch = FleetOperationUtil.parseSchedule(schedule);
    if (sch == null)
    {
      log.severe("Invalid schedule: " + schedule);
      throw new IllegalArgumentException("Invalid schedule: " + schedule);
    }
    return sch;
  }
}
