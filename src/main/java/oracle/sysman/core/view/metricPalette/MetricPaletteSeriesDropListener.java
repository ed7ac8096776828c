/*
 * Reacts to a series being dropped on a chart by having the shared metric palette view refresh its
 * selection; the event goes unread.
 */
package oracle.sysman.core.view.metricPalette;

import oracle.sysman.emSDK.view.corrChart.SeriesDropEvent;
import oracle.sysman.emSDK.view.corrChart.SeriesDropListener;

public class MetricPaletteSeriesDropListener implements SeriesDropListener

{
  @Override
  public void processSeriesDrop(SeriesDropEvent event)
  {
    MetricPaletteViewImpl metricPaletteView = MetricPaletteViewImpl.getInstance();
    metricPaletteView.updateSelection();

  }
}
