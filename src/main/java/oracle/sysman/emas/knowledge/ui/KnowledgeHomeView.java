/*
 * Backs the knowledge home page, which has a modules table sorted by name and a custom correlation
 * chart panel whose edits are saved under a fixed chart set key. When the panel is bound, it is
 * hooked to the metric palette and given one listener of each of four types. Every series drop,
 * custom series change, chart removal or reorder then calls saveCharts, which writes the set
 * through the view-scoped chart toolbar. restoreCharts deletes that same set, shows a confirmation
 * and resets the palette's expansion and selection.
 */
package oracle.sysman.emas.knowledge.ui;

import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.event.FacesListener;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.corrChart.toolbar.SimpleCorrChartToolbarModel;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.corrChart.ChartRemovalEvent;
import oracle.sysman.emSDK.view.corrChart.ChartRemovalListener;
import oracle.sysman.emSDK.view.corrChart.ChartReorderEvent;
import oracle.sysman.emSDK.view.corrChart.ChartReorderListener;
import oracle.sysman.emSDK.view.corrChart.CustomSeriesChangeEvent;
import oracle.sysman.emSDK.view.corrChart.CustomSeriesChangeListener;
import oracle.sysman.emSDK.view.corrChart.SeriesDropEvent;
import oracle.sysman.emSDK.view.corrChart.SeriesDropListener;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.metricPalette.MetricPaletteCorrelationChartUtil;
import oracle.sysman.emSDK.view.metricPalette.MetricPaletteView;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.knowledge.uimodel.KnowledgeHomeModel;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class KnowledgeHomeView implements RefreshListener
{
    public CollectionModel getModules()
    {
        return m_modulesTableSortableModel;
    }
    


    /**
     * Resolves the model again and rebuilds the table from its current module list.
     */
    public void reset()
    {
       // Reset and refresh the Modules table
       initializeData();
    }

   @PostConstruct
   public void initializeData()
    {

      KnowledgeHomeModel model = (KnowledgeHomeModel)AdfUtil.resolveVariable("viewScope.emas_knowledge_KnowledgeHomeModel");
       
      List<KnowledgeHomeModel.ModuleInfo> modules = model.getModules();


      // The wrapper is rebuilt on every call, so the ascending sort on the name column is
      // reapplied each time.
      m_modulesTableSortableModel = new SortableModel(modules);
      m_modulesTableSortableModel.setSortCriteria(Collections.singletonList(new SortCriterion("name", true)));
      
    }
       
   //---------------------------------
   // Custom chart panel methods
   //---------------------------------
   public UIChartPanel getChartPanelBinding()
   {
       // Returning null lets JSF create the panel itself and pass it to setChartPanelBinding.
       return null;
   }

   /**
    * Returns true as soon as any listener in the array is an instance of the given class or a
    * subclass of it; an empty array gives false.
    */
   private static boolean hasListener(FacesListener[] listeners, Class listenerClass)
   {
       for (FacesListener l : listeners)
       {
           if (listenerClass.isInstance(l))
               return true;
       }

       return false;
   }

   /**
    * The four listener classes are static and keep no state. Each one only calls the static
    * saveCharts, which looks up the toolbar at the time of the event, so no listener holds a
    * reference to this view.
    */
   public static class SaveChartsSeriesDropListener implements SeriesDropListener
   {
       @Override
       public void processSeriesDrop(SeriesDropEvent event)
       {
           saveCharts();
       }
   }

   public static class SaveChartsCustomSeriesChangeListener implements CustomSeriesChangeListener
   {
       @Override
       public void processCustomSeriesChange(CustomSeriesChangeEvent event)
       {
           saveCharts();
       }
   }

   public static class SaveChartsChartRemovalListener implements ChartRemovalListener
   {
       @Override
       public void processChartRemoval(ChartRemovalEvent event)
       {
           saveCharts();
       }
   }

   public static class SaveChartsChartReorderListener implements ChartReorderListener
   {
       @Override
       public void processChartReorder(ChartReorderEvent event)
       {
           saveCharts();
       }
   }


   //-----------------------------------------
   // Accessing and saving custom charts
   //-----------------------------------------
   public void setChartPanelBinding(UIChartPanel chartPanel)
   {
       MetricPaletteCorrelationChartUtil.hookup(chartPanel, "emT:shcp");      
       // The binding setter can run again for the same panel, so each listener is added only when
       // none of its class is registered yet. Without these checks, a single edit could trigger
       // several saves.
       if (!hasListener(chartPanel.getSeriesDropListeners(), SaveChartsSeriesDropListener.class))
           chartPanel.addSeriesDropListener(new SaveChartsSeriesDropListener());
       if (!hasListener(chartPanel.getCustomSeriesChangeListeners(), SaveChartsCustomSeriesChangeListener.class))
           chartPanel.addCustomSeriesChangeListener(new SaveChartsCustomSeriesChangeListener());
       if (!hasListener(chartPanel.getChartRemovalListeners(), SaveChartsChartRemovalListener.class))
           chartPanel.addChartRemovalListener(new SaveChartsChartRemovalListener());
       if (!hasListener(chartPanel.getChartReorderListeners(), SaveChartsChartReorderListener.class))
           chartPanel.addChartReorderListener(new SaveChartsChartReorderListener());
   }



   
   //------------------------------------------
   // Correlation Chart / Metric Palette Methods
   //------------------------------------------
   public void metricPalettePopupFetch(PopupFetchEvent event)
   {
       // Marks the shared palette model visible when its popup content is fetched.
       MetricPaletteModel.getInstance().setVisible(true);
   }

   /**
    * Saves the current charts under the custCharts key, the same key that restoreCharts deletes.
    */
   private static void saveCharts()
   {
       SimpleCorrChartToolbarModel toolbar = (SimpleCorrChartToolbarModel)AdfUtil.resolveVariable("viewScope.emas_knowledge_SimpleChartToolbar");
       toolbar.saveChartSet("custCharts");
   }

   public void restoreCharts()
   {
       SimpleCorrChartToolbarModel toolbar = (SimpleCorrChartToolbarModel)AdfUtil.resolveVariable("viewScope.emas_knowledge_SimpleChartToolbar");
       // Deleting the saved set removes the custom charts stored under that key.
       toolbar.deleteChartSet("custCharts");

       // Issue an inline confirmation message
       ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.emas.knowledge.ui.AsKnowledgeUiMsg", NLSUtil.getClientLocale());
       // The text comes from the knowledge UI message bundle in the client's locale, and the
       // dialog is placed in the inline message layout named here.
       String confirmationMsg = bundle.getString("RESTORE_CHARTS_CONF");
       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, confirmationMsg, null, true, "emT:inlineMsgParentLayout");

       // The palette is then brought back in line: its expansion is reset first, and its selection
       // is updated afterwards.
       MetricPaletteView metricPaletteView = MetricPaletteView.getInstance();
       metricPaletteView.resetExpansion();
       metricPaletteView.updateSelection();
   }

 
   private SortableModel m_modulesTableSortableModel;
   
}
