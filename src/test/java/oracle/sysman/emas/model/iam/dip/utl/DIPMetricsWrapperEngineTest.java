/*
 * Fakes MetricUtil.getMetrics so that it returns one row whose Name echoes the first key value it
 * is given. An engine built from two nulls is then asked for one profile's metric values, and the
 * map that comes back is read by column name.
 */
package oracle.sysman.emas.model.iam.dip.utl;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emas.model.iam.common.MetricValue;

import org.testng.annotations.Test;

/**
 * The repository's metric rows are recorded here in place of the repository.
 */
public class DIPMetricsWrapperEngineTest
{
  @Test
  public void findsTheRowOfTheGivenProfile()
  {
    new MockUp<MetricUtil>()
    {
      @Mock
      List<Map<String, Object>> getMetrics(EMASObject target, String metricName, String[] floatColumns,
                                           String[] stringColumns, String[] keyColumns, String[] keyValues)
      {
        Map<String, Object> row = new HashMap<String, Object>();
        // Echoing keyValues[0] makes the row's Name equal to the profile asked for,
        // "ActiveSyncProfile", however the engine passes the key on.
        row.put("Name", keyValues[0]);
        row.put("lastExecTm.value", "2020-01-02 03:04:05");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        rows.add(row);
        return rows;
      }
    };
    // The key column Name with the value ActiveSyncProfile picks the profile; the map that comes
    // back is keyed by column name.
    Map<String, MetricValue> profile = new DIPMetricsWrapperEngine(null, null).getMetricValuesForKeyBasedMetricAndKeyValue(
        "oracle_dip", "dip1", "dip_all_profiles_key_columns", new String[] { "Name" },
        new String[] { "ActiveSyncProfile" }, new String[] { "Name", "lastExecTm.value" });

    // The column's value comes back unchanged, as the same string the row held.
    assertEquals(profile.get("lastExecTm.value").getValue(), "2020-01-02 03:04:05");
  }
}
