package oracle.sysman.emSDK.model.graph;

import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * A chart data source whose series may each name a component of their target.
 */
public interface TargetComponentChartDataSource extends ChartDataSource {
  /**
   * Initialize the data source as ChartDataSource.init does, with each series' target component
   * name and type (null for a series without one).
   */
  void init(String[] targetNames, String[] targetTypes, String[] targetComponentNames,
            String[] targetComponentTypes, String[] metricNames, String[] metricColumns,
            Object[] keyValues);
}
