/*
 * Keeps an ordered list of HomeMetric entries; it starts as an empty ArrayList, and setMetrics
 * stores the caller's list itself.
 */
package oracle.sysman.emas.pagemodel.iam.common;

import java.util.ArrayList;
import java.util.List;

public class HomeMetricPanel {
  private List<HomeMetric> m_metrics = new ArrayList<HomeMetric>();
  
  public HomeMetricPanel() {
    super();
  }

  public void setMetrics(List<HomeMetric> metrics) {
    m_metrics = metrics;
  }

  public List<HomeMetric> getMetrics() {
    return m_metrics;
  }
}
