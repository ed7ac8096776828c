/*
 * Finds the custom state of one chart series: it walks up to the series' parent correlation chart,
 * gets that chart's custom state, and looks up the series' entry by series id. The result is null
 * when there is no parent chart, no chart state, or no entry for the id.
 */
package oracle.sysman.core.view.corrChart;

import oracle.sysman.core.model.corrChart.ChartSeriesCustomState;
import oracle.sysman.core.model.corrChart.CorrelationChartCustomState;
import oracle.sysman.emSDK.view.corrChart.UIChartSeries;
import oracle.sysman.emSDK.view.corrChart.UICorrelationChart;

public final class ChartSeriesRenderUtil
{
  private ChartSeriesRenderUtil()
  {
  }

  public static ChartSeriesCustomState getCustomState(UIChartSeries chartSeries)
  {
    UICorrelationChart chart = chartSeries.getParentChart();
    if (chart == null)
      return null;

    CorrelationChartCustomState chartState = CorrelationChartRenderUtil.getCustomState(chart);
    if (chartState == null)
      return null;

    return getCustomState(chartSeries, chartState);
  }

  public static ChartSeriesCustomState getCustomState(
         UIChartSeries chartSeries,
         CorrelationChartCustomState chartState)
  {
    String id = chartSeries.getSeriesId();
    // The map is keyed by series id, so series that share an id share one state entry.
    return chartState.childSeriesStates.get(id);
  }

}
