package oracle.sysman.core.metrics.ui;

import java.util.Set;

import javax.faces.event.AbortProcessingException;

import oracle.sysman.emSDK.view.corrChart.ChartRemovalEvent;
import oracle.sysman.emSDK.view.corrChart.ChartRemovalListener;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.util.AdfUtil;

/*
a listener for the chart bar option "Close metric"
*/
public class AllMetricsPAChartRemovalListener implements ChartRemovalListener
{

  public AllMetricsPAChartRemovalListener()
  {
  }

  /* called when user clicks to close a metric series in the flashed chart.
   * close that metric series from chart.
   */
  public void processChartRemoval(ChartRemovalEvent event) throws AbortProcessingException
  {
         // The settings bean is looked up by name each time, so the listener itself keeps no
         // state.
         String pageModelName       = "viewScope.core_metricsui_metricsettings_bean";

         MetricSettingsBean model = (MetricSettingsBean) AdfUtil.resolveVariable(pageModelName);

         // The cast assumes the event always comes from a chart panel.
         UIChartPanel uiChrtPnl = (UIChartPanel)event.getSource(); //graph comp

         //remove metric from datamodel
         Set<String> chrtSeriesSet = event.getSeriesSet();
         // Each closed series id is removed on its own, so closing several series at once removes
         // every one of them.
         for(String seriesId : chrtSeriesSet)
         {
           model.removeUserDefinedMetrics(seriesId);
         }

  }
}
