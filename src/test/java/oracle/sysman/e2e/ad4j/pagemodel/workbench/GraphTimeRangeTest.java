package oracle.sysman.e2e.ad4j.pagemodel.workbench;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/**
 * The time window of the workbench graphs.
 */
public class GraphTimeRangeTest
{
  /**
   * A graph left at the default range shows the last five days up to now.
   */
  @Test
  public void defaultRangeCoversFiveDays()
  {
    GraphTimeRange range = new GraphTimeRange();
    range.setTimes();

    assertEquals(range.getTimeRange(), GraphTimeRange.TIME_PERIOD._5DAY);
    assertEquals(range.getDuration(), 5 * GraphTimeRange._1DAY);
  }
}
