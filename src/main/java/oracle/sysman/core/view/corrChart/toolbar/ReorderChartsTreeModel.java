package oracle.sysman.core.view.corrChart.toolbar;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.model.corrChart.rsc.CorrChartMsg;
import oracle.sysman.core.model.corrChart.rsc.CorrChartToolbarMsg;
import oracle.sysman.core.view.corrChart.ChartPanelRenderUtil;
import oracle.sysman.core.view.corrChart.ChartSetRenderUtil;
import oracle.sysman.core.view.corrChart.CorrelationChartRenderUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.corrChart.UIChartSeries;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;
import oracle.sysman.emSDK.view.corrChart.UICorrelationChart;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * This class prodoces and holds a tree model built from the correlation chart
 * containing a tree node for each rendered series selected for display as well
 * as all group nodes representing all the chart containing sets.
 *
 */
public class ReorderChartsTreeModel
{
   public static final String BEAN_NAME = "viewScope.core_corrChartToolbarReorderChartsTreeModel";

   private TreeModel m_treeModel;

   private RowKeySet m_disclosedRowKeys;

   private RowKeySet m_selectedRowKeys;

   /**
    * Returns the view scoped instance, creating and registering it on first use. The key put into
    * view scope must match BEAN_NAME without its "viewScope." prefix, or each call would build a
    * new instance.
    */
   public static ReorderChartsTreeModel getInstance()
   {
      ReorderChartsTreeModel reorderChartsTreeModel;

      reorderChartsTreeModel = (ReorderChartsTreeModel)AdfUtil.resolveVariable(BEAN_NAME);
      if (reorderChartsTreeModel == null)
      {
         reorderChartsTreeModel = new ReorderChartsTreeModel();
         Map<String,Object> viewScope = AdfFacesContext.getCurrentInstance().getViewScope();
         viewScope.put("core_corrChartToolbarReorderChartsTreeModel", reorderChartsTreeModel);
      }

      return reorderChartsTreeModel;
   }

   /**
    * Rebuilds the tree from the currently rendered chart sets, charts and series. The panel is
    * prepared first so the rendered lists and legend labels reflect its current state.
    */
   void init(UIChartPanel chartPanel)
   {
      String chartSectionN;
      String chartN;
      String combineSeriesLabels;
      Map<String,Object> rootNode;
      List<Map<String,Object>> rootNodes;
      List<Map<String,Object>> chartNodes;
      List<Map<String,Object>> seriesNodes;
      ResourceBundle res;
      ResourceBundle coreRes;
      Locale locale;
      boolean multipleChartSets;
      List<UIChartSet> chartSets;
      List<UICorrelationChart> charts;

      ChartPanelRenderUtil.prepare(chartPanel);

      locale = NLSUtil.getClientLocale();

      res = ResourceBundle.getBundle(CorrChartToolbarMsg.class.getName(), locale);
      chartSectionN = res.getString("CHART_SECTION_N");
      chartN = res.getString("CHART_N");

      coreRes = ResourceBundle.getBundle(CorrChartMsg.class.getName(), locale);
      combineSeriesLabels = coreRes.getString("COMBINE_SERIES_LABELS");

      rootNodes = new ArrayList<Map<String,Object>>();

      chartSets = ChartPanelRenderUtil.getRenderedChartSets(chartPanel);

      // Group nodes for chart sets appear only when there is more than one set; with a single set,
      // chart nodes go straight to the root list.
      multipleChartSets = (chartSets.size() > 1);

      for (int cs = 0; cs < chartSets.size(); ++cs)
      {
         UIChartSet chartSet;
         chartSet = chartSets.get(cs);

         if (multipleChartSets)
         {
            /*
             * Create a node in the rootNodes list that is a group node containing
             * chart nodes that representing the charts in this chart set.
             */
            rootNode = new HashMap<String,Object>();
            rootNodes.add(rootNode);

            String chartSetDesc;
            chartSetDesc = chartSet.getTitle();
            // Label falls back from title to short description to a numbered default, counted from
            // 1.
            if (chartSetDesc == null)
            {
               chartSetDesc = chartSet.getShortDesc();
            }
            if (chartSetDesc == null)
            {
               chartSetDesc = MessageFormat.format(chartSectionN, Integer.valueOf(cs + 1));
            }

            rootNode.put("label", chartSetDesc);

            rootNode.put("type", "group");

            chartNodes = new ArrayList<Map<String,Object>>();
            rootNode.put("children", chartNodes);
         }
         else
         {
            // Aliasing the root list lets the chart loop below add to either level without
            // branching.
            chartNodes = rootNodes;
         }

         charts = ChartSetRenderUtil.getRenderedCharts(chartSet);
         for (int cr = 0; cr < charts.size(); ++cr)
         {
            UICorrelationChart chart;
            chart = charts.get(cr);

            /*
             * Create a node within the children of a enclosing chart set node OR
             * when the enclosing chart set node does not exist, add node directly
             * to root. The new node represnts a chart within a chart set. Its
             * children represented by series nodes representing all rendered series
             * on this chart.
             */
            rootNode = new HashMap<String,Object>();
            chartNodes.add(rootNode);

            String chartDesc;
            chartDesc = chart.getShortDesc();
            if (chartDesc == null)
            {
               chartDesc = MessageFormat.format(chartN, Integer.valueOf(cr + 1));
            }

            rootNode.put("label", chartDesc);

            seriesNodes = new ArrayList<Map<String,Object>>();

            /*
             * A "chart" node records its own index and the index of its
             * enclosing chart set.
             */
            rootNode.put("type", "chart");
            rootNode.put("chartIndex", Integer.valueOf(cr));
            rootNode.put("chartSetIndex", Integer.valueOf(cs));
            rootNode.put("children", seriesNodes);

            /*
             * We are going to add series nodes that represent all the series
             * that are rendered on the chart, in the order they appear, using
             * the legend labels computed when the chart was rendered.
             */
            CorrelationChartRenderUtil.CorrChartRequestProps chartRequestProps;
            String legendTitle;
            Map<String,String> chartLabels;

            chartRequestProps = CorrelationChartRenderUtil.getRequestProps(chart);
            legendTitle = chartRequestProps.legendTitle;
            chartLabels = chartRequestProps.legendLabels;
            // Charts with no legend labels get a chart node with an empty children list.
            if (chartLabels != null && !chartLabels.isEmpty())
            {
               List<UIChartSeries> renderedSeriesList;
               UIChartSeries series;
               String seriesId;
               String seriesLabel;

               /*
                * Maintain all series nodes for the chart, in an order that
                * matches the order the series appear within the chart.
                */

               renderedSeriesList = CorrelationChartRenderUtil.getRenderedSeries(chart);
               for (UIChartSeries renderedSeries : renderedSeriesList)
               {
                  series      = renderedSeries;
                  seriesId    = series.getSeriesId();
                  seriesLabel = chartLabels.get(seriesId);
                  // Only series with a computed legend label appear, in rendered order, so the
                  // tree matches the legend.
                  if (seriesLabel == null)
                  {
                     // series without a legend label is skipped
                     continue;
                  }

                  // When the chart has a legend title, it is combined with each series label
                  // through the message pattern.
                  if (legendTitle != null)
                  {
                     seriesLabel = MessageFormat.format(combineSeriesLabels, legendTitle, seriesLabel);
                  }

                  /*
                   * For this series on this chart, add a series type node with
                   * the series ID and the indexes of its chart and chart set.
                   */
                  rootNode = new HashMap<String,Object>();
                  seriesNodes.add(rootNode);

                  rootNode.put("label", seriesLabel);
                  rootNode.put("type", "series");
                  rootNode.put("id", seriesId);
                  // Indexes are positions in the rendered lists, not in all children, so they are
                  // only valid for the render that built this tree.
                  rootNode.put("chartIndex", Integer.valueOf(cr));
                  rootNode.put("chartSetIndex", Integer.valueOf(cs));
                  // A null children value marks the node as a leaf for the child property model.
                  rootNode.put("children", null);
               }
            }
         }
      }

      // The existing model is rewrapped rather than replaced so bound components and the row key
      // sets keep pointing at the same model.
      if (m_treeModel == null)
      {
         m_treeModel = new ChildPropertyTreeModel(rootNodes, "children");
      }
      else
      {
         m_treeModel.setWrappedData(rootNodes);
      }


      /*
       * by default, disclose all nodes and start with no selected rows.
       */
      if (m_disclosedRowKeys == null)
      {
         m_disclosedRowKeys = new RowKeySetTreeImpl();
         m_disclosedRowKeys.setCollectionModel(m_treeModel);
         // Every node starts disclosed, so the whole tree is expanded on first display.
         m_disclosedRowKeys.addAll();
      }

      if (m_selectedRowKeys == null)
      {
         m_selectedRowKeys  = new RowKeySetTreeImpl();
         m_selectedRowKeys.setCollectionModel(m_treeModel);
      }
   }

   public TreeModel getTreeModel()
   {
      return m_treeModel;
   }

   /**
    * Rebinds the set to the current model before returning it, so it resolves keys against the
    * latest data; null before init runs.
    */
   public RowKeySet getDisclosedRowKeys()
   {
      if (m_disclosedRowKeys != null)
      {
         m_disclosedRowKeys.setCollectionModel(m_treeModel);
      }
      return m_disclosedRowKeys;
   }

   /**
    * Rebinds the selection set to the current model each time; null until init has run.
    */
   public RowKeySet getSelectedRowKeys()
   {
      if (m_selectedRowKeys != null)
      {
         m_selectedRowKeys.setCollectionModel(m_treeModel);
      }
      return m_selectedRowKeys;
   }
}
