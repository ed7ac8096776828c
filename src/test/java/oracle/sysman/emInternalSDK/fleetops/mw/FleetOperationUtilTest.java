package oracle.sysman.emInternalSDK.fleetops.mw;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/**
 * The schedule string that a fleet operation stores, read with parseSchedule and written back
 * with parseScheduleObj.
 */
public class FleetOperationUtilTest
{
  @Test
  public void repeatingScheduleWithoutEndTimeIsWrittenBack() throws Exception
  {
    String stored = "start_time:25-03-10 10:30;tz:UTC;frequency:daily;repeat:2;";
    assertEquals(FleetOperationUtil.parseScheduleObj(FleetOperationUtil.parseSchedule(stored)), stored);
  }
}
