/*
 * Fills two keys with time rows and checks that get2DTimeSeries merges them into one row for each
 * distinct time, in time order, with a null where a key has no row for that time.
 */
package oracle.sysman.emSDK.chart;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.testng.annotations.Test;

/** A time series of several keys becomes one row a time, the keys' columns side by side. */
public class ChartDataSourceTest
{
  @Test
  public void theKeysTimeRowsAreMergedByTime()
  {
    // Only the merge is exercised, so getData just returns null.
    ChartDataSource source = new ChartDataSource()
    {
      protected Vector getData(boolean useCache, ServletContext context, HttpServletRequest request)
      {
        return null;
      }
    };
    // One value column for each key, so each merged row holds one cell for each key.
    source.addColumn(1, "value", "NUMBER");
    Vector dataByKey = new Vector();
    addRows(source.getDataForKey("a", dataByKey), 10, "1", 20, "2");
    addRows(source.getDataForKey("b", dataByKey), 15, "3", 20, "4");

    ArrayList rows = source.get2DTimeSeries(dataByKey);
    // The times 10, 15 and 20 from both keys form a single sorted list, and 20, which both keys
    // have, appears once.
    assertEquals(Arrays.asList(source.getTimes(rows)), Arrays.asList(new Date(10), new Date(15), new Date(20)));
    assertEquals(((ChartTimeRow) rows.get(0)).getData(), new Object[] { "1", null });
    // Key a has no row at 15 and key b none at 10, so those cells are null.
    assertEquals(((ChartTimeRow) rows.get(1)).getData(), new Object[] { null, "3" });
    assertEquals(((ChartTimeRow) rows.get(2)).getData(), new Object[] { "2", "4" });
  }

  private static void addRows(ChartDataByKey dataForKey, long time1, String value1, long time2, String value2)
  {
    ChartTimeRow row = new ChartTimeRow(new Date(time1));
    row.setData(new Object[] { value1 });
    dataForKey.addTimeRow(row);
    row = new ChartTimeRow(new Date(time2));
    row.setData(new Object[] { value2 });
    dataForKey.addTimeRow(row);
  }
}
