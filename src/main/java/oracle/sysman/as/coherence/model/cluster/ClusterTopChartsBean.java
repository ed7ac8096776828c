/*
 * Wraps one raw map of performance data returned for top-metric queries; it is null until set.
 */
package oracle.sysman.as.coherence.model.cluster;

import java.util.Map;

public class ClusterTopChartsBean
{
  private Map perfDataMap = null;

  public void setPerformanceDataMap(Map performanceDataMap)
  {
    this.perfDataMap = performanceDataMap;
  }

  public Map getPerformanceDataMap()
  {
    return perfDataMap;
  }
}
