/*
 * Feeds BRSEMetricsHelper a metric data map and checks the cache and operation lists it builds.
 * The groups cacheStats and requestStats each hold one row of Float values under delta rollup
 * column names. One map serves both getters.
 */
package oracle.sysman.emai.model.sca.soainfra.brse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.share.decision.engine.BRSECache;
import oracle.sysman.emai.model.sca.share.decision.engine.BRSEOperationStat;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class BRSEMetricsHelperTest
{
  /**
   * In repository mode the statistics page reads the delta rollups, whose columns are named
   * .deltaCount and .deltaAverageTime; the cache and operation statistics are built from them.
   */
  @Test
  public void statisticsAreReadFromDeltaRollupRows()
  {
    Map<String, Object> cacheRow = new HashMap<String, Object>();
    cacheRow.put("Name", "rulesCache");
    // 12f and 3f are Floats while the cache getters return Integers, so these rows also test the
    // helper's conversion.
    cacheRow.put("accessCount.deltaCount", 12f);
    cacheRow.put("totalCount.deltaCount", 3f);
    Map<String, Object> requestRow = new HashMap<String, Object>();
    requestRow.put("Name", "callFunction");
    requestRow.put("count.deltaCount", 5f);
    requestRow.put("time.deltaAverageTime", 2.5f);
    Map<String, List<Map<String, Object>>> metricData = new HashMap<String, List<Map<String, Object>>>();
    metricData.put("cacheStats", Collections.singletonList(cacheRow));
    metricData.put("requestStats", Collections.singletonList(requestRow));

    BRSEMetricsHelper helper = new BRSEMetricsHelper();
    ArrayList<BRSECache> caches = helper.getCacheStatistics(metricData);
    ArrayList<BRSEOperationStat> operations = helper.getOperationStatistics(metricData);

    assertEquals(caches.size(), 1);
    // totalCount becomes the object count and accessCount the access count; because the values
    // differ, 3 and 12, a swap of the columns would fail here.
    assertEquals(caches.get(0).getObjectCount(), Integer.valueOf(3));
    assertEquals(caches.get(0).getObjectAccessCount(), Integer.valueOf(12));
    assertEquals(operations.size(), 1);
    // The count comes back as an int and the average as a Float that keeps 2.5; the operation name
    // is not asserted here.
    assertEquals(operations.get(0).getCount(), 5);
    assertEquals(operations.get(0).getAverage(), Float.valueOf(2.5f));
  }
}
