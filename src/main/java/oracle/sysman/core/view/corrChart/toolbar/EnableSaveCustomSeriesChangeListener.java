package oracle.sysman.core.view.corrChart.toolbar;

import oracle.sysman.emSDK.view.corrChart.CustomSeriesChangeEvent;
import oracle.sysman.emSDK.view.corrChart.CustomSeriesChangeListener;
import oracle.sysman.emSDK.view.corrChart.toolbar.CorrChartToolbarView;

/**
 * A listener for enabling save action after adding a custom time series to overlay style time series chart.
 * 
 */
public class EnableSaveCustomSeriesChangeListener implements CustomSeriesChangeListener
{
   public EnableSaveCustomSeriesChangeListener()
   {
      super();
   }

   /**
    * Adding a custom series to an overlay time series chart changes what can be saved, so it
    * enables the save action.
    */
   @Override
   public void processCustomSeriesChange(CustomSeriesChangeEvent e)
   {
      CorrChartToolbarView.enableSave();
   }
}
