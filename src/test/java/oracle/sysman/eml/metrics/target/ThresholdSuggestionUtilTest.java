package oracle.sysman.eml.metrics.target;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.view.graph.ChartDataSource.ThresholdOperator;

import org.testng.annotations.Test;

/**
 * The threshold suggestion's count of the alerts that thresholds would have raised over the
 * collected samples.
 */
public class ThresholdSuggestionUtilTest
{
  private static List<MetricData> samples(double... values)
  {
    List<MetricData> data = new ArrayList<MetricData>();
    for (int i = 0; i < values.length; i++)
      data.add(new MetricData("cpu", new Date(1000L * i), Double.valueOf(values[i]), true));
    return data;
  }

  @Test
  public void alertsNeedTheOccurrencesInARowAndClearBelowTheThresholds()
  {
    Map result = new HashMap();
    // warning at 50 twice in a row, cleared; a lone critical 95 that with the next 60 makes two
    // warnings in a row; then critical twice in a row
    ThresholdSuggestionUtil.analyzeThresholds(samples(60, 70, 10, 95, 60, 96, 97), 50.0, 90.0, 2,
                                              null, -1L, -1L, result);
    assertEquals(result.get(ThresholdSuggestionUtil.WARNING_ALERT_COUNT), 2);
    assertEquals(result.get(ThresholdSuggestionUtil.CRITICAL_ALERT_COUNT), 1);
    assertEquals(result.get(ThresholdSuggestionUtil.ANALYZED_SAMPLE_COUNT), 7);
  }

  @Test
  public void lesserOperatorAndTimeWindowAreApplied()
  {
    Map result = new HashMap();
    // free space below 20 warns, below 5 is critical; only the samples from 1s to 3s count
    ThresholdSuggestionUtil.analyzeThresholds(samples(1, 15, 3, 30, 2), 20.0, 5.0, 1,
                                              Collections.singletonMap("free", ThresholdOperator.Lesser),
                                              1000L, 3000L, result);
    assertEquals(result.get(ThresholdSuggestionUtil.WARNING_ALERT_COUNT), 1);
    assertEquals(result.get(ThresholdSuggestionUtil.CRITICAL_ALERT_COUNT), 1);
    assertEquals(result.get(ThresholdSuggestionUtil.ANALYZED_SAMPLE_COUNT), 3);
  }
}
