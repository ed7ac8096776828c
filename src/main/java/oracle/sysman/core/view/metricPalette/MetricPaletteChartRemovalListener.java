/*
 * Reacts to a chart being removed by having the shared metric palette view refresh its selection;
 * the event's contents are not read.
 */
package oracle.sysman.core.view.metricPalette;

import oracle.sysman.emSDK.view.corrChart.ChartRemovalEvent;
import oracle.sysman.emSDK.view.corrChart.ChartRemovalListener;

public class MetricPaletteChartRemovalListener implements ChartRemovalListener
{
  @Override
  public void processChartRemoval(ChartRemovalEvent event)
  {
    MetricPaletteViewImpl metricPaletteView = MetricPaletteViewImpl.getInstance();
    metricPaletteView.updateSelection();

  }
}
