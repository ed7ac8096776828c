/*
 * Collects and orders the charts of a chart set for rendering and builds the set's accessible
 * graph model. Custom state is found top-down: the panel's state holds chart set states keyed by
 * set id, and each of those holds per-chart states. getRenderedCharts uses that state to drop
 * removed charts, add the charts kept in the "customCharts" facet, and move charts that have a
 * reorder index to that position. A set is pure when every rendered child is a correlation chart.
 * Pure sets take the custom-state path, while mixed sets are wrapped child by child in definition
 * order.
 */
package oracle.sysman.core.view.corrChart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import javax.faces.component.UIComponent;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.sysman.core.model.corrChart.ChartPanelCustomState;
import oracle.sysman.core.model.corrChart.ChartSetCustomState;
import oracle.sysman.core.model.corrChart.CorrelationChartCustomState;
import oracle.sysman.core.model.timeSelector.TimeZoneUtil;
import oracle.sysman.core.view.graph.acc.AccessibleGraph;
import oracle.sysman.core.view.graph.acc.AccessibleGraphModel;
import oracle.sysman.core.view.graph.acc.BasicAccessibleGraphModel;
import oracle.sysman.core.view.graph.acc.CorrChartAccessibleGraph;
import oracle.sysman.core.view.graph.acc.StateChartAccessibleGraph;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;
import oracle.sysman.emSDK.view.corrChart.UICorrelationChart;
import oracle.sysman.emSDK.view.corrChart.UIStateChart;
import oracle.sysman.emSDK.view.corrChart.UIStateChartSet;

import org.apache.myfaces.trinidad.component.UIXGroup;

public final class ChartSetRenderUtil
{

  private ChartSetRenderUtil()
  {
  }

  private static final Logger          s_log               = Logger.getLogger(ChartSetRenderUtil.class);

  /**
   * The facet holds charts added at run time rather than declared as children; getCustomCharts
   * creates it the first time it is needed.
   */
  private static final String          CUSTOM_CHARTS_FACET = "customCharts";

  /**
   * Returns the facet's live child list, so adding to it adds charts. When the facet is absent, an
   * empty UIXGroup is created and attached first, so even a read adds the facet to the component.
   */
  public static List<UIComponent> getCustomCharts(UIChartSet chartSet)
  {
    UIComponent customCharts = chartSet.getFacet(CUSTOM_CHARTS_FACET);
    if (customCharts == null)
    {
      customCharts = new UIXGroup();
      chartSet.getFacets().put(CUSTOM_CHARTS_FACET, customCharts);
    }
    return customCharts.getChildren();
  }

  /**
   * State chart sets yield an empty list. Pure sets go through getRenderedCharts, so removals,
   * reordering and custom facet charts apply. Mixed sets keep definition order and skip custom
   * state and the facet: each rendered correlation chart becomes a CorrelationChartWrapper, each
   * other UIGraph becomes a DvtChartWrapper, and any other child is left out.
   */
  public static List<Chart> getRenderedAbstractCharts(UIChartSet chartSet)
  {
    if (chartSet instanceof UIStateChartSet)
    {
      return Collections.emptyList();
    }

    List<Chart> charts = new ArrayList<Chart>();
    if (isPure(chartSet))
    {
      for (UICorrelationChart chart : getRenderedCharts(chartSet))
      {
        charts.add(new CorrelationChartWrapper(chart));
      }
    }
    else
    {
      for (UIComponent child : chartSet.getChildren())
      {
        if (!child.isRendered())
          continue;

        if (child instanceof UICorrelationChart)
        {
          charts.add(new CorrelationChartWrapper((UICorrelationChart) child));
        }
        else if (child instanceof UIGraph)
        {
          charts.add(new DvtChartWrapper((UIGraph) child));
        }
      }
    }
    return charts;
  }

  /**
   * Charts without a reorder index keep definition order, with declared children first and facet
   * charts after them. Charts that have an index are then inserted at that index, lowest index
   * first. Example: declared A, B, C, where C has index 0, gives [A, B], and inserting C gives [C,
   * A, B].
   */
  public static List<UICorrelationChart> getRenderedCharts(UIChartSet chartSet)
  {
    List<UICorrelationChart> charts = new ArrayList<UICorrelationChart>();

    ChartSetCustomState customState = getCustomState(chartSet);
    // Without set state there is nothing to remove or reorder and no facet charts to add, so only
    // the rendered declared correlation charts are returned.
    if (customState == null)
    {
      // no user-customizable features
      for (UIComponent child : chartSet.getChildren())
      {
        if (child instanceof UICorrelationChart && child.isRendered())
        {
          charts.add((UICorrelationChart) child);
        }
      }
      return charts;
    }

    List<UICorrelationChart> reorderedCharts = new ArrayList<UICorrelationChart>();

    for (UIComponent child : chartSet.getChildren())
    {
      if (!(child instanceof UICorrelationChart))
        continue;

      UICorrelationChart chart = (UICorrelationChart) child;
      CorrelationChartCustomState chartState = CorrelationChartRenderUtil.getCustomState(
             chart,
             customState);

      // Hidden charts and charts the user removed are dropped. A negative reorder index means the
      // chart was not moved.
      if (chart.isRendered() && !chartState.removed)
      {
        if (chartState.reorderIndex >= 0)
        {
          // set aside charts with a reorder index
          reorderedCharts.add(chart);
        }
        else
        {
          // add others in order of definition
          charts.add(chart);
        }
      }
    }

    // Facet charts are not checked for rendered or removed, and each one is cast to
    // UICorrelationChart, so any other component in the facet throws ClassCastException.
    for (UIComponent chartComponent : getCustomCharts(chartSet))
    {
      UICorrelationChart chart = (UICorrelationChart) chartComponent;
      if (CorrelationChartRenderUtil.getCustomState(chart, customState).reorderIndex >= 0)
      {
        // set aside charts with a reorder index
        reorderedCharts.add(chart);
      }
      else
      {
        // add others in order of definition
        charts.add(chart);
      }
    }

    // sort the charts with reorder indexes
    if (!reorderedCharts.isEmpty())
    {
      // Ascending order matters because each insertion shifts the charts after it. Inserting the
      // lowest index first means every later index counts positions in the list as it has grown so
      // far.
      Collections.sort(reorderedCharts, new ChartOrderComparator(customState));

      // reinsert the reordered charts at their respective indexes
      for (UICorrelationChart chart : reorderedCharts)
      {
        int index = CorrelationChartRenderUtil.getCustomState(chart, customState).reorderIndex;
        // An index past the end is clamped to an append. Example: base [A], X has index 1 and Y
        // has index 5. X goes to position 1, giving [A, X]. Y's index 5 is greater than 2, so Y is
        // appended, giving [A, X, Y].
        if (index > charts.size())
        {
          if (s_log.isFinestEnabled())
          {
            s_log.finest("Chart reorder index is too high: " + index);
          }
          index = charts.size();
        }
        charts.add(index, chart);
      }
    }

    return charts;
  }

  /**
   * Orders charts by reorder index, found through the set state given at construction.
   */
  private static class ChartOrderComparator implements Comparator<UICorrelationChart>
  {
    private ChartSetCustomState m_customState;

    ChartOrderComparator(ChartSetCustomState customState)
    {
      m_customState = customState;
    }

    @Override
    public int compare(UICorrelationChart a, UICorrelationChart b)
    {
      return CorrelationChartRenderUtil.getCustomState(a, m_customState).reorderIndex
             - CorrelationChartRenderUtil.getCustomState(b, m_customState).reorderIndex;
    }
  }

  /**
   * Counts the rendered declared children of any type, leaving out correlation charts marked
   * removed in the custom state. Then every chart in the custom facet is added, with no rendered
   * or removed check. Calling this creates the facet if it is absent.
   */
  public static int getChartCount(UIChartSet chartSet)
  {
    int count = 0;

    ChartSetCustomState customState = getCustomState(chartSet);

    for (UIComponent chartComp : chartSet.getChildren())
    {
      if (chartComp.isRendered())
      {
        if (chartComp instanceof UICorrelationChart && customState != null)
        {
          CorrelationChartCustomState chartState = CorrelationChartRenderUtil.getCustomState(
                 (UICorrelationChart) chartComp,
                 customState);
          if (chartState.removed)
            // don't count charts that will not render
            continue;
        }
        count++;
      }
    }

    count += getCustomCharts(chartSet).size();

    return count;
  }

  public static boolean isLastChartSetInPanel(UIChartSet chartSet)
  {
    return ChartPanelRenderUtil.isLastChartSet(chartSet.getParentChartPanel(), chartSet);
  }

  /**
   * Rebuilds the full rendered order on each call and compares by identity with its last entry. An
   * empty set gives false.
   */
  public static boolean isLastChart(UIChartSet chartSet, UICorrelationChart chart)
  {
    List<UICorrelationChart> charts = getRenderedCharts(chartSet);

    return !charts.isEmpty() && (charts.get(charts.size() - 1) == chart);
  }

  /**
   * Returns null when the set has no parent panel, the panel has no custom state, or the panel
   * state has no entry for this set's id.
   */
  public static ChartSetCustomState getCustomState(UIChartSet chartSet)
  {
    UIChartPanel chartPanel = chartSet.getParentChartPanel();
    if (chartPanel == null)
      return null;

    ChartPanelCustomState chartPanelState = ChartPanelRenderUtil.getCustomState(chartPanel);
    if (chartPanelState == null)
      return null;

    return getCustomState(chartSet, chartPanelState);
  }

  public static ChartSetCustomState getCustomState(
         UIChartSet chartSet,
         ChartPanelCustomState chartPanelState)
  {
    String id = chartSet.getId();
    return chartPanelState.chartSetStates.get(id);
  }

  /**
   * Builds one group, with a null title, that holds every accessible graph of the set. The title
   * falls back to shortDesc, and the time range is the panel's view range. The width is the panel
   * chart width in px unless the panel resizes dynamically, in which case it is "99%". The right
   * plot margin is whatever lies right of the plot. Example: chart width 800, plot left 60, plot
   * width 700 gives a margin of 40.
   */
  public static AccessibleGraphModel getAccessibleModel(UIChartSet chartSet)
  {
    BasicAccessibleGraphModel accModel = new BasicAccessibleGraphModel();

    accModel.setAlignLinkToPlotArea(true);

    String title = chartSet.getTitle();
    if (title == null)
    {
      title = chartSet.getShortDesc();
    }
    accModel.setTitle(title);

    TimeZone timeZone = TimeZoneUtil.resolveTimeZone(chartSet.getTimeZone());
    accModel.setTimeZone(timeZone);

    UIChartPanel chartPanel = chartSet.getParentChartPanel();
    accModel.setStartTime(chartPanel.getViewTimeRange().getStart());
    accModel.setEndTime(chartPanel.getViewTimeRange().getEnd());

    boolean fixedWidth = !chartPanel.isDynamicResize();
    accModel.setGraphFixedWidth(fixedWidth);
    accModel.setGraphWidth(fixedWidth ? (chartPanel.getChartWidth() + "px") : "99%");

    ChartPanelRenderUtil.ChartPanelRenderProps chartPanelRenderProps = ChartPanelRenderUtil.getRenderProps(chartPanel);

    accModel.setRightPlotMargin(chartPanel.getChartWidth() - chartPanelRenderProps.layoutPlotLeft
           - chartPanelRenderProps.layoutPlotWidth);

    accModel.setLinkMargin(10);

    BasicAccessibleGraphModel.BasicAccessibleGraphGroup group = accModel.createGroup(null);
    for (AccessibleGraph chart : getAccessibleGraphs(chartSet))
    {
      group.addGraph(chart);
    }

    return accModel;
  }

  /**
   * Mirrors getRenderedAbstractCharts but builds accessible graphs. State chart sets are not
   * special-cased here, and UIStateChart children are handled. The UIStateChart check comes before
   * the UIGraph check, so a component that matches both gets the state-chart adapter.
   */
  static List<AccessibleGraph> getAccessibleGraphs(UIChartSet chartSet)
  {
    List<AccessibleGraph> charts = new ArrayList<AccessibleGraph>();
    if (isPure(chartSet))
    {
      for (UICorrelationChart chart : getRenderedCharts(chartSet))
      {
        charts.add(new CorrChartAccessibleGraph(chart));
      }
    }
    else
    {
      for (UIComponent child : chartSet.getChildren())
      {
        if (!child.isRendered())
          continue;

        if (child instanceof UICorrelationChart)
        {
          charts.add(new CorrChartAccessibleGraph((UICorrelationChart) child));
        }
        else if (child instanceof UIStateChart)
        {
          charts.add(new StateChartAccessibleGraph((UIStateChart) child));
        }
        else if (child instanceof UIGraph)
        {
          charts.add(new DvtChartWrapper((UIGraph) child));
        }
      }
    }
    return charts;
  }

  /**
   * Is this set made of normal correlation charts only?
   * 
   * @param chartSet
   * @return
   */
  public static boolean isPure(UIChartSet chartSet)
  {
    // Hidden children are ignored, so a set with no rendered children counts as pure.
    for (UIComponent child : chartSet.getChildren())
    {
      if (child.isRendered() && !(child instanceof UICorrelationChart))
        return false;
    }
    return true;
  }

  /**
   * Stored under "_renderProps" in the set's attribute map on first use. Later calls for the same
   * set return the same object, so field writes are visible to every caller.
   */
  public static ChartSetRenderProps getRenderProps(UIChartSet chartSet)
  {
    ChartSetRenderProps renderProps = (ChartSetRenderProps) chartSet.getAttributes().get(
           "_renderProps");
    if (renderProps == null)
    {
      renderProps = new ChartSetRenderProps();
      chartSet.getAttributes().put("_renderProps", renderProps);
    }
    return renderProps;
  }

  //
  // CLASSES
  //

  public static class ChartSetRenderProps implements Serializable
  {
    private static final long serialVersionUID           = 0L;

    public boolean            lastRenderedCharts;

    public boolean            lastRendered;

  }

}
