package oracle.sysman.core.model.graph;

import static org.testng.Assert.assertEquals;

import java.util.Date;

import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.model.graph.MetricMetaObject;

import org.testng.annotations.Test;

/** The chart's point list follows the series that the chart was last set up with. */
public class MetricDataListTest
{
  @Test
  public void aMergeAfterASeriesWasDroppedLeavesItOut()
  {
    MetricMetaObject cpu = meta("cpu");
    MetricMetaObject mem = meta("mem");
    MetricDataList list = new MetricDataList();
    list.init(new MetricMetaObject[] { cpu, mem }, new Object[2], new String[] { "CPU", "Memory" });
    list.add(new MetricData("CPU", new Date(1000), 1f, false));
    list.add(new MetricData("Memory", new Date(1000), 2f, false));

    // The chart now shows CPU alone, and its new points wait for a merge.
    list.init(new MetricMetaObject[] { cpu }, new Object[1], new String[] { "CPU" });
    list.markMetricNeededMerge(new MetricDataID("h1", "", "host", "", "Load", "cpu", null));
    list.add(new MetricData("CPU", new Date(2000), 3f, false));
    list.mergeList();

    assertEquals(list.size(), 2);
    assertEquals(list.get(0).getValue(), 1f);
    assertEquals(list.get(1).getValue(), 3f);
  }

  private static MetricMetaObject meta(String column)
  {
    MetricMetaObject meta = new MetricMetaObject();
    meta.setTargetName("h1");
    meta.setTargetType("host");
    meta.setMetricName("Load");
    meta.setMetricColumn(column);
    return meta;
  }
}
