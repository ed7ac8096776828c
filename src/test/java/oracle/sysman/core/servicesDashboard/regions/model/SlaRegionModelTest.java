/*
 * Feeds SlaRegionModel hand-built service level history periods and availability intervals and
 * checks the slot values and the per-status percentages it derives from them.
 */
package oracle.sysman.core.servicesDashboard.regions.model;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.servicesDashboard.regions.data.AvailSliData;
import oracle.sysman.core.servicesDashboard.regions.data.Last7PeriodsData;
import oracle.sysman.core.servicesDashboard.regions.data.SlaHistoryData;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The service level region's history slots and availability breakdown per window.
 */
public class SlaRegionModelTest
{
  /**
   * The 24L makes the product long arithmetic, in milliseconds.
   */
  private static final long DAY = 24L * 60 * 60 * 1000;

  @Test
  public void sloHistoryWithAPeriodOfNoActiveTimeStillFillsSevenSlots()
  {
    List<SlaHistoryData> history = new ArrayList<SlaHistoryData>();
    for (int i = 0; i < 7; i++)
    {
      SlaHistoryData period = new SlaHistoryData();
      // Period 0 has no active days; every other period is up 5 of 10 active days, which is 50
      // percent.
      period.setUpNumDays(i == 0 ? 0 : 5);
      period.setActiveNumDays(i == 0 ? 0 : 10);
      history.add(period);
    }

    Last7PeriodsData slots = new SlaRegionModel().getSloHistoryValues(history).get(0);

    Assert.assertEquals(slots.getFirst_period_data(), 50);
    // -1 marks the period without active time; since only period 0 has none, the slots run in the
    // opposite order to the list.
    Assert.assertEquals(slots.getSeventh_period_data(), -1);
  }

  @Test
  public void openIntervalIsCountedOnlyToTheEndOfAnOlderWindow()
  {
    // Read once, so the window and the intervals share one time base.
    long now = System.currentTimeMillis();
    List<AvailSliData> intervals = new ArrayList<AvailSliData>();
    intervals.add(interval(0, now - 14 * DAY, now - 10 * DAY));
    // An end of 0 becomes a null end time, leaving this interval open.
    intervals.add(interval(1, now - 10 * DAY, 0));

    List rows = new SlaRegionModel().getSliTabularData(intervals, now - 14 * DAY, now - 7 * DAY);

    // 3 days up and 4 days down inside the window
    Assert.assertEquals(((Object[]) rows.get(0))[2], Double.valueOf(42));
    // The open interval is cut at the window's end, seven days ago, giving 3 of 7 days, 42.86,
    // stored as 42, and 4 of 7, 57.14, stored as 57; the fractions are dropped, not rounded.
    Assert.assertEquals(((Object[]) rows.get(1))[2], Double.valueOf(57));
  }

  private static AvailSliData interval(int status, long start, long end)
  {
    AvailSliData data = new AvailSliData();
    data.setStatus(status);
    data.setStartTime(new Date(start));
    data.setEndTime(end == 0 ? null : new Date(end));
    return data;
  }
}
