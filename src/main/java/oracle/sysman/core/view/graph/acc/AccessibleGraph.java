package oracle.sysman.core.view.graph.acc;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.el.MethodExpression;

import oracle.sysman.core.model.corrChart.DataSet;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;

/**
 * Interface defining the operations required for a Graph model to be used for generating accessible graph content.
 * 
 */
public interface AccessibleGraph
{
  /**
   * Each series-keyed map returned here uses the same label strings as getAccessibleSeriesLabels,
   * since the group resolves them to series variables by exact label.
   */
  public DataSet<String> getAccessibleDataSet();

  public Collection<String> getAccessibleSeriesLabels();

  public Set<String> getAccessibleStringSeries();

  public Map<String, Map<String, String>> getAccessibleThresholds();

  public String getAccessibleGroupTitle();

  public Map<String, MethodExpression> getAccessibleSeriesActions();

  public Map<String, MetricId> getAccessibleMetricIds();
}
