package oracle.sysman.core.metricsbsline.model;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;

import org.testng.annotations.Test;

/**
 * Day-of-month static thresholds read from the repository and written back: the end-of-month slot
 * that repeats the last day is kept blank on the row and restored on the way out.
 */
public class StaticSettingRowTest
{
  @Test
  public void dayOfMonthEndOfMonthCriticalSurvivesRoundTrip()
  {
    String[] warn = new String[32];
    String[] crit = new String[32];
    Arrays.fill(warn, "10");
    Arrays.fill(crit, "20");
    // End of month: same warning as day 31, its own critical value.
    crit[31] = "30";

    StaticSettingRow row = StaticSettingRow.getInstance("DM", warn, crit, 1, "", "");

    assertEquals(row.getStaticThrs("DM", true)[31], "10");
    assertEquals(row.getStaticThrs("DM", false)[31], "30");
  }
}
