/*
 * Reacts to every chart reorder event by enabling the toolbar's save action, without reading the
 * event itself.
 */
package oracle.sysman.core.view.corrChart.toolbar;

import oracle.sysman.emSDK.view.corrChart.ChartReorderEvent;
import oracle.sysman.emSDK.view.corrChart.ChartReorderListener;
import oracle.sysman.emSDK.view.corrChart.toolbar.CorrChartToolbarView;

/**
 * A listener for enabling save action after reordering series/charts/chartSets.
 * 
 */
public class EnableSaveChartReorderListener implements ChartReorderListener
{
   public EnableSaveChartReorderListener()
   {
      super();
   }

   @Override
   public void processChartReorder(ChartReorderEvent e)
   {
      // Static call, so this listener needs no toolbar instance.
      CorrChartToolbarView.enableSave();
   }
}
