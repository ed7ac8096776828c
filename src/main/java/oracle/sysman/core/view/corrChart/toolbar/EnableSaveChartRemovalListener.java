package oracle.sysman.core.view.corrChart.toolbar;

import oracle.sysman.emSDK.view.corrChart.ChartRemovalEvent;
import oracle.sysman.emSDK.view.corrChart.ChartRemovalListener;
import oracle.sysman.emSDK.view.corrChart.toolbar.CorrChartToolbarView;

/**
 * A listener for enabling save action after removing a series/line chart/state chart
 * 
 */
public class EnableSaveChartRemovalListener implements ChartRemovalListener
{
   public EnableSaveChartRemovalListener()
   {
      super();
   }

   /**
    * Any removal of a series, line chart or state chart marks the chart panel as changed, so
    * saving becomes available.
    */
   @Override
   public void processChartRemoval(ChartRemovalEvent e)
   {
      CorrChartToolbarView.enableSave();
   }
}
