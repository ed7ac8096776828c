/*
 * Checks HistoricalMetricsModel.getOperationsList against metric rows supplied by overriding
 * getMetricTableData, so no service is queried.
 */
package oracle.sysman.emai.model.workplace;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.testng.annotations.Test;

public class HistoricalMetricsModelTest
{
  /**
   * Builds one metric row whose upload completion delta is the given count.
   */
  private static Map<String, Object> uploads(float count)
  {
    Map<String, Object> row = new HashMap<String, Object>();
    row.put("upload.completed.emgcDelta", count);
    return row;
  }

  /**
   * The documents chart gets one series per operation that completed in the window, however many
   * metric rows report it.
   */
  @Test
  public void anOperationCompletedInSeveralRowsIsChartedOnce()
  {
    final List<Map<String, Object>> rows = Arrays.asList(uploads(3f), uploads(2f));
    HistoricalMetricsModel model = new HistoricalMetricsModel()
    {
      @Override
      public List<Map<String, Object>> getMetricTableData(String serviceName)
      {
        return rows;
      }
    };

    // Two rows with nonzero upload deltas go in. The expected result is one series, named for the
    // rate metric rather than the delta column in the rows.
    List<String[]> series = model.getOperationsList(false, "DOCLIB_ID");

    assertEquals(series.size(), 1);
    assertEquals(series.get(0), new String[] {"upload.completed.rate.gc"});
  }
}
