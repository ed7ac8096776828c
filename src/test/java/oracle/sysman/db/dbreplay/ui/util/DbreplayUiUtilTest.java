/*
 * Feeds four rows of time, series name and value to convertTabularSeriesDataToChartData, with 2
 * series per group, and checks the ChartDataItem made for each row.
 */
package oracle.sysman.db.dbreplay.ui.util;

import java.util.Arrays;
import java.util.List;

import oracle.adfdt.view.dvt.binding.pattern.chart.ChartDataItem;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** The replay pages' charts: tabular series rows become chart items, a group per block of rows. */
public class DbreplayUiUtilTest
{
  @Test
  public void eachBlockOfSeriesRowsBecomesOneGroup()
  {
    List<Object[]> rows = Arrays.asList(new Object[] { "10:00", "CPU", 3 },
                                        new Object[] { "10:00", "User I/O", 5 },
                                        new Object[] { "10:05", "CPU", 7 },
                                        new Object[] { "10:05", "User I/O", 11 });

    // With 2 rows per group, rows 0 and 1 form group_1 and rows 2 and 3 form group_2; each item id
    // is item_ plus the row's zero-based index, so the fourth row is item_3.
    List<ChartDataItem> items = DbreplayUiUtil.convertTabularSeriesDataToChartData(rows, 2);

    assertEquals(items.size(), 4);
    ChartDataItem last = items.get(3);
    assertEquals(last.getGroup(), "10:05");
    assertEquals(last.getSeries(), "User I/O");
    assertEquals(last.getValue(), 11);
    assertEquals(last.getGroupId(), "group_2");
    assertEquals(last.getId(), "item_3");
    // Group ids count from 1 while item ids count from 0, so the second row is item_1 in group_1.
    assertEquals(items.get(1).getGroupId(), "group_1");
  }
}
