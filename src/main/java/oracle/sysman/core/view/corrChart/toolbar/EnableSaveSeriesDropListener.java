package oracle.sysman.core.view.corrChart.toolbar;

import oracle.sysman.emSDK.view.corrChart.SeriesDropEvent;
import oracle.sysman.emSDK.view.corrChart.SeriesDropListener;
import oracle.sysman.emSDK.view.corrChart.toolbar.CorrChartToolbarView;

/**
 * A listener for enabling save action after dropping a series/line chart/state chart
 * 
 */
public class EnableSaveSeriesDropListener implements SeriesDropListener
{
   public EnableSaveSeriesDropListener()
   {
      super();
   }

   /**
    * A dropped series, line chart or state chart alters the panel, so the save action is enabled.
    */
   @Override
   public void processSeriesDrop(SeriesDropEvent e)
   {
      CorrChartToolbarView.enableSave();
   }
}
